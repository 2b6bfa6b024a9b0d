/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization): writes bodyOut as a
 * SOAP 1.1 envelope and reads the answer: getResponse gives the text of the answer element's first
 * child (a String), or throws the answer's SoapFault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request as SOAP 1.1 XML. */
    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Header/><v:Body>");
        xml.append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        for (Map.Entry<String, Object> p : call.properties.entrySet()) {
            xml.append('<').append(p.getKey()).append(" i:type=\"d:string\">")
                    .append(escape(String.valueOf(p.getValue()))).append("</").append(p.getKey()).append('>');
        }
        xml.append("</n0:").append(call.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    public Object getResponse() throws SoapFault {
        Element body = (Element) bodyIn;
        if (body == null) {
            return null;
        }
        Element answer = firstElement(body);
        if (answer == null) {
            return null;
        }
        if ("Fault".equals(answer.getLocalName())) {
            Element code = child(answer, "faultcode");
            Element text = child(answer, "faultstring");
            throw new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
        }
        Element value = firstElement(answer);
        return value == null ? null : value.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(((Element) n).getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
