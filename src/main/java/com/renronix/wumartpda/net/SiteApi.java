/*
 * Sends a request to a SOAP web service and parses its JSON reply into a SiteMangBean. request
 * supplies a 25000 ms default timeout to requestWithError, which chains callWebService and
 * parseResponse and turns any throwable into a flag 0 bean. Connection failures come back from
 * callWebService as a Gson-serialized flag 2 bean, so they too pass through parseResponse.
 * toJsonObject builds the flat JSON passed as paramString.
 */
package com.renronix.wumartpda.net;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.utils.InputUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SiteApi {
    /**
     * 接口调用 - Webservice方式进行数据交互
     */
    public static SiteMangBean request(String ip, String orgNo, String userCode, String funcId, String paramString) {
        return requestWithError(ip, orgNo, userCode, funcId, paramString, 25000);
    }

    public static SiteMangBean request(String ip, String orgNo, String userCode, String funcId, String paramString, int timeOut) {
        return requestWithError(ip, orgNo, userCode, funcId, paramString, timeOut);
    }

    /**
     * 调接口
     *
     * @return 返回
     */
    public static SiteMangBean requestWithError(String ip, String orgNo, String userCode, String funcId, String paramString, int timeOut) {
        SiteMangBean siteMangBean;
        try {
            Object obj = callWebService(ip, orgNo, userCode, funcId, paramString, timeOut);
            // A null service response throws on toString and is caught below as flag 0.
            siteMangBean = parseResponse(obj.toString());
        } catch (Throwable e) {
            siteMangBean = new SiteMangBean();
            siteMangBean.setResultFlag(0);
            // An empty exception message falls back to a fixed failure text.
            if (StrUtils.isEmpty(e.getMessage())) {
                siteMangBean.setResultMesg("操作失败！");
            } else {
                siteMangBean.setResultMesg(e.getMessage());
            }
        }
        return siteMangBean;
    }

    /**
     * Webservice调用接口方法
     */
    public static Object callWebService(String ip, String orgNo, String userCode, String funcId, String paramString, int timeOut) {
        Object rst;
        // WCFServices
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "WCFService";
        String URL = "http://{0}:8000/GoldSoft.Mmis.WCF/GoldSoft.Mmis.WCF.WCFServices?wsdl";
        // Only {0} is substituted, so the service is reached on port 8000 of the given host.
        URL = URL.replace("{0}", ip);
        // 创建HttpTransportSE对象。传递WebService服务器地址
        try {
            // Properties go in the SOAP contract's order; orgNo and funcId must parse as integers,
            // or the NumberFormatException is reported as a crash below.
            SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            //参数根据soap包的顺序进行传值 ......
            soapRequest.addProperty("OrgNO", Integer.parseInt(orgNo));
            soapRequest.addProperty("UserCode", userCode);
            soapRequest.addProperty("FuncID", Integer.parseInt(funcId));
            soapRequest.addProperty("ParamStr", paramString);
            soapRequest.addProperty("DataTransID", Integer.parseInt("2"));
            HttpTransportSE httpTransport = new HttpTransportSE(URL, timeOut);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
            envelope.bodyOut = soapRequest;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapRequest);
            envelope.encodingStyle = "UTF-8";
            // The SOAPAction is the namespace followed by IWCFService/WCFService.
            httpTransport.call(NAMESPACE + "IWCFService" + "/" + METHOD_NAME, envelope);
            //将返回值赋值给rst
            rst = envelope.getResponse();
        } catch (Exception e) {
            //如果不是连接不上服务器则提交异常日志否则不提交
            if ((!(e instanceof ConnectException)) && (!(e instanceof UnknownHostException))) {
                // Other failures are reported and answered with a bare Object, whose toString text
                // is not JSON.
                CrashReport.postCatchedException(e);
                rst = new Object();
            } else {
                // Connect and unknown-host failures skip reporting and become flag 2 with a
                // timeout message and empty data.
                SiteMangBean mSiteMangBean = new SiteMangBean();
                mSiteMangBean.setResultFlag(2);
                mSiteMangBean.setResultMesg("连接服务器超时");
                mSiteMangBean.setJsonData("");
                rst = new Gson().toJson(mSiteMangBean);
            }
        }
        return rst;
    }

    /**
     * 接收Webservice方式完成的数据交互
     *
     * @param mJson json字符串
     * @return SiteMangBean
     */
    public static SiteMangBean parseResponse(String mJson) {
        try {
            SiteMangBean mSiteMangBean = new SiteMangBean();
            /** 1.判断传回数据是否为格式化数据 */
            if (InputUtils.isInvalidFormat(mJson)) {
                // Text that InputUtils.isInvalidFormat rejects yields flag 2 before any JSON
                // parsing.
                mSiteMangBean.setResultFlag(2);
                mSiteMangBean.setResultMesg("数据格式有误");
                return mSiteMangBean;
            }
            /** 初始化json数剧 */
            JSONObject mSoapObject = new JSONObject(new JSONTokener(mJson));
            // flag, mesg and data are required; a missing one throws, and the catch reports it and
            // returns a blank bean, while data1 is copied only if present.
            mSiteMangBean.setResultFlag(mSoapObject.getInt("flag"));
            mSiteMangBean.setResultMesg(mSoapObject.getString("mesg"));
            mSiteMangBean.setJsonData(mSoapObject.getString("data"));
            if (mSoapObject.has("data1")) {
                mSiteMangBean.setJsonData1(mSoapObject.getString("data1"));
            }
            return mSiteMangBean;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return new SiteMangBean();
        }
    }

    /**
     * 拼接json字符串
     *
     * @param value 内容值
     * @param key   键
     * @return json字符串
     */
    public static String toJsonObject(String[] value, String[] key) {
        // key and value pair by index, so value needs key.length entries; keys {a,b} with values
        // {1,2} give {"a":"1","b":"2"}, and an empty key array gives {}.
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("{");
        for (int i = 0; i < key.length; i++) {
            mStringBuffer.append("\"" + escapeJson(key[i]) + "\":");
            // A null key or value becomes the quoted text null, since escapeJson passes null
            // through.
            mStringBuffer.append("\"" + escapeJson(value[i]) + "\"");
            if (i < key.length - 1) {//不是最后一个，加逗号
                mStringBuffer.append(",");
            }
        }
        mStringBuffer.append("}");
        return mStringBuffer.toString();
    }

    /**
     * 转义json字符串中的反斜杠和引号，null原样返回
     */
    private static String escapeJson(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the added backslashes stay single:
        // a"b\c becomes a\"b\\c.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
