/*
 * Holds one parameter value as a string and writes it as the character data of a paramValue
 * element; the element carries no attributes, so init reads nothing.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterValue implements XmlPrintable,
        XmlParseable {
    public static final String TAGNAME = "paramValue";

    private String             m_paramValue;

    public ParameterValue() {
        m_paramValue = null;
    }

    public ParameterValue(String val) {
        m_paramValue = val;
    }

    public void setValue(String value) {
        m_paramValue = value;
    }

    public String getValue() {
        return m_paramValue;
    }

    public void init(Attributes atts) throws SAXException {

    }

    public void printXml(XmlPrintWriter pw) {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        // no attribute

        pw.println(">");
        // store value in pcdata
        pw.printPCData(this.m_paramValue);
        // Ends the line after the character data, so the closing tag starts on a line of its own.
        pw.println("");

        pw.printIndent();
        pw.printIndent();
        pw.endTag(TAGNAME);
    }
}
