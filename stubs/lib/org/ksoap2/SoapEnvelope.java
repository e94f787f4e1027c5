// Stand-in for ksoap2's SoapEnvelope (org.ksoap2.SoapEnvelope), which no registry serves: the
// version constant and the outgoing body that SiteApi sets, plus the reply the transport stores.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER10 = 100;
    /** The SOAP 1.1 envelope namespace that SoapSerializationEnvelope writes. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    /** The reply's result text, set by HttpTransportSE.call. */
    public Object bodyIn;
    public String encodingStyle;

    /** Only SOAP 1.1 (VER10) is written. */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
