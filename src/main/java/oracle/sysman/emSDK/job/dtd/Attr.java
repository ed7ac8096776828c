/*
 * Parses an "attr" element whose name and value attributes are both required and are the only ones
 * allowed. writeSQL turns it into an INSERT into MGMT_JOB_APPLICATION_INFO, using the application
 * and statement names the caller supplies. printXml writes it back as an empty element.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Application specific config info
 */

public class Attr implements XmlPrintable, XmlParseable {

    private static final String INSERT_SQL =
            "INSERT INTO MGMT_JOB_APPLICATION_INFO(job_type_id, application_name, stmt_id, att_name, att_value) ";

    public static final String TAGNAME = "attr";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_VALUE = "value";

    private String m_name = null;
    private String m_value = null;

    public void init(Attributes atts)
            throws SAXException {
        // The name is checked first, so an element missing both attributes reports only the
        // missing name.
        if ((m_name = atts.getValue(ATTR_NAME)) == null)
            throw new SAXException("\"" + ATTR_NAME + "\" missing in " + TAGNAME);

        if ((m_value = atts.getValue(ATTR_VALUE)) == null)
            throw new SAXException("\"" + ATTR_VALUE + "\" missing in " + TAGNAME);

        // This runs after both required attributes are found, so a length over two means an extra
        // attribute. For example, name, value and type gives a length of 3 and fails.
        if (atts.getLength() > 2)
            throw new SAXException("Unexpected attributes in " + TAGNAME + ". Only " + ATTR_NAME + " and " + ATTR_VALUE + " supported");
    }

    public String getName() {
        return m_name;
    }

    public String getValue() {
        return m_value;
    }

    public void writeSQL(Writer w, String appName, String stmtName)
            throws IOException {

        // Values follow the column order of INSERT_SQL: the job type id, appended as the variable
        // l_job_type_id rather than a literal, then appName, stmtName, name and value. Only the
        // last value passes false.
        StringBuffer sql = new StringBuffer(INSERT_SQL);
        sql.append(" VALUES\n\t( ");

        JobType.appendVariable(sql, "l_job_type_id", true);
        JobType.appendValue(sql, appName, true);
        JobType.appendValue(sql, stmtName, true);
        JobType.appendValue(sql, m_name, true);
        JobType.appendValue(sql, m_value, false);

        sql.append(" );\n\n");

        w.write(sql.toString());
    }

    public void printXml(XmlPrintWriter pw) {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.printAttr(ATTR_NAME, m_name);
        pw.printAttr(ATTR_VALUE, m_value);
        // Self-closing, since an attr element has no children.
        pw.println("/>");
    }

}
