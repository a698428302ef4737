// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (the library is
// served by no registry here). Written from the app's calls: it writes the request object as a SOAP 1.1
// body, in the .NET form when dotNet is set and with xsi:type on each property unless implicitTypes is
// set, and gives back the text of the reply's Result element.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the method element in the .NET form: its namespace as the default one, shared by the properties. */
    public boolean dotNet;
    /** Leaves out the xsi:type attribute on each property. */
    public boolean implicitTypes;

    private Object bodyOut;
    private String response;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The text of the first child of the reply's response element (e.g. LoginUserResult inside
     * LoginUserResponse), or null when there is none or it is nil. A SOAP fault throws.
     */
    public Object getResponse() throws IOException {
        // The real envelope throws a SoapFault (an IOException) here and returns the parsed
        // object, such as a SoapPrimitive; this one throws a plain IOException and returns a bare
        // String.
        if (fault != null) {
            throw new IOException("SOAP fault: " + fault);
        }
        return response;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject so = (SoapObject) bodyOut;
        String prefix = dotNet ? "" : "n0:";
        sb.append('<').append(prefix).append(so.name);
        if (dotNet) {
            sb.append(" xmlns=\"").append(escape(so.namespace)).append('"');
        } else {
            sb.append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(escape(so.namespace)).append('"');
        }
        sb.append('>');
        for (int i = 0; i < so.propertyNames.size(); i++) {
            String name = so.propertyNames.get(i);
            Object value = so.propertyValues.get(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (!implicitTypes) {
                sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
            }
            sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append("</").append(prefix).append(so.name).append('>');
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        return "string";
    }

    @Override
    public void parseBody(Element body) throws IOException {
        response = null;
        fault = null;
        Element first = firstElement(body);
        if (first == null) {
            return;
        }
        if ("Fault".equals(localName(first))) {
            Element faultString = null;
            for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && "faultstring".equals(localName(n))) {
                    faultString = (Element) n;
                }
            }
            fault = faultString != null ? faultString.getTextContent() : first.getTextContent();
            return;
        }
        Element result = firstElement(first);
        if (result == null || "true".equals(result.getAttributeNS(XSI, "nil"))) {
            return;
        }
        // Keeps only the flattened text, even when the result has child elements; the real
        // envelope builds a SoapObject from them.
        response = result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }
}
