// Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport), which no registry serves: posts the
// envelope over OkHttp (through OkGo's stand-in, so the "pda.server" setting applies here too) and
// stores the result element's text in the envelope. Connection failures surface as the platform's
// java.net.ConnectException / UnknownHostException; a SOAP fault or HTTP error as an IOException.
package org.ksoap2.transport;

import com.lzy.okgo.OkGo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTransportSE {

    private static final MediaType XML = MediaType.parse("text/xml;charset=utf-8");

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(OkGo.serverUrl(url))
                .header("SOAPAction", "\"" + soapAction + "\"")
                .post(RequestBody.create(XML, ((SoapSerializationEnvelope) envelope).toXml())).build();
        String reply;
        int code;
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
            reply = response.body() == null ? "" : response.body().string();
        }
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(reply))).getDocumentElement();
            body = firstChild(root, "Body");
        } catch (Exception e) {
            throw new IOException("HTTP " + code + ": " + e.getMessage(), e);
        }
        Element answer = body == null ? null : firstChild(body, null);
        if (answer != null && "Fault".equals(answer.getLocalName())) {
            Element fault = firstChild(answer, "faultstring");
            // A fault surfaces as a plain IOException carrying the faultstring, not as ksoap2's
            // SoapFault with its fault code and detail.
            throw new IOException(fault != null ? fault.getTextContent() : "SOAP Fault");
        }
        if (code != 200 || answer == null) {
            throw new IOException("HTTP " + code);
        }
        Element result = firstChild(answer, null);
        // Only the result element's text is stored, as a String. ksoap2 puts a parsed SoapObject
        // or SoapPrimitive in bodyIn, so nested results lose their structure here.
        envelope.bodyIn = result == null ? null : result.getTextContent();
    }

    /** First child element, by local name when one is given. */
    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }
}
