/*
 * Holds one name/value pair read from a sourceParam element and prints it back as a self-closing
 * element with the same two attributes.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SourceParam implements XmlPrintable, XmlParseable {

    public static final String TAGNAME = "sourceParam";
    private static final String ATTR_NAME  = "name";
    private static final String ATTR_VALUE = "value";
    private JobType m_jobType = null;
    private String m_name = null;
    private String m_value = null;

    public SourceParam(JobType jobType) {
        m_jobType = jobType;
    }

    public SourceParam(JobType jobType, String name, String value) {
        m_jobType = jobType;
        m_name = name;
        m_value = value;
    }

    /**
     * Both attributes are required; each is assigned inside its test, so when only value is
     * missing the SAXException is thrown after m_name has already been set.
     */
    public void init(Attributes atts) throws SAXException {
        if ((m_name = atts.getValue(ATTR_NAME)) == null)
            throw new SAXException("\""+ATTR_NAME+"\" missing in "+TAGNAME);
        if ((m_value = atts.getValue(ATTR_VALUE)) == null)
            throw new SAXException("\""+ATTR_VALUE+"\" missing in "+TAGNAME);
    }

    public JobType getJobType() { return m_jobType; }

    public void setJobType(JobType jt) { m_jobType = jt; }

    public String getName() { return m_name; }

    public void setName(String name) { m_name = name; }

    public String getValue() { return m_value; }

    public void setValue(String value) { m_value = value; }


    /**
     * A null name or value is passed to printAttr as it stands; the one-argument constructor
     * leaves both null until init or the setters run.
     */
    public void printXml(XmlPrintWriter pw) {

        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.printAttr(ATTR_NAME, m_name);
        pw.printAttr(ATTR_VALUE, m_value);
        pw.println("/>");
    }



}
