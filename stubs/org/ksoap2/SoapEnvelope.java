// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (the library is served by no registry here).
// Written from the app's calls: only the SOAP 1.1 version constant and what the transport needs.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1 (ActivityCartable passes the literal 110). */
    public static final int VER11 = 110;

    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD = "http://www.w3.org/2001/XMLSchema";
    protected static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /**
     * Ignores version and always writes the SOAP 1.1 namespaces; the real SoapEnvelope picks its
     * envelope and encoding namespaces by version.
     */
    public SoapEnvelope(int version) {
    }

    /** Writes the whole envelope; the body comes from {@link #writeBody}. Used by HttpTransportSE. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        writeBody(sb);
        sb.append("</v:Body>");
        sb.append("</v:Envelope>");
        return sb.toString();
    }

    protected void writeBody(StringBuilder sb) {
    }

    /** Reads the reply's Body element; HttpTransportSE hands it over after parsing. */
    public void parseBody(org.w3c.dom.Element body) throws java.io.IOException {
    }

    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
