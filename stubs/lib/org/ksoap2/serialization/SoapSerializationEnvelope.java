// Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization): writes bodyOut as a
// SOAP 1.1 envelope and hands back the text of the reply's result element from getResponse().
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style, the only one written here: the method's children in its namespace (default xmlns). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The result element's text, or null when the reply held none. */
    public Object getResponse() {
        return bodyIn;
    }

    /** The request document that HttpTransportSE posts. */
    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
                .append('<').append(call.getName()).append(" xmlns=\"").append(escape(call.getNamespace())).append("\">");
        for (Map.Entry<String, Object> property : call.getProperties().entrySet()) {
            xml.append('<').append(property.getKey()).append('>')
                    .append(escape(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(call.getName()).append('>')
                .append("</soap:Body></soap:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
