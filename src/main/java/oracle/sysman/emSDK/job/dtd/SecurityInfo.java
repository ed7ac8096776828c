/*
 * Keeps the privileges of one job type under a securityInfo element: privileges are added singly
 * or from a vector, printed as nested XML children, and written as SQL after a section comment.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityInfo implements XmlPrintable, XmlParseable {

    public static final String TAGNAME = "securityInfo";

    private JobType m_jobType = null;
    /**
     * Entries must be Privilege objects, since writeSQL casts each one to Privilege and printXml
     * casts each to XmlPrintable.
     */
    private Vector m_privileges = new Vector();

    public SecurityInfo(JobType jobType) {
        m_jobType = jobType;
    }
    /**
     * Nothing to initialise; required by XmlParseable.
     */
    public void init(Attributes atts) throws SAXException {
    }

    public void addPrivilege(Privilege privilege) {
        m_privileges.addElement(privilege);
    }

    public void addPrivilegeVector(Vector privileges) {
        // Appends every element of the given vector in order, keeping duplicates.
        m_privileges.addAll(privileges);
    }

    /**
     * Returns the internal vector itself, so a caller's changes alter what is later printed and
     * written.
     */
    public Vector getPrivilegeVector() {
        return m_privileges;
    }

    public JobType getJobType() {
        return m_jobType;
    }

    public void setJobType(JobType jt) {
        m_jobType = jt;
    }

    public void printXml(XmlPrintWriter pw) {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.println(">");
        int sz = m_privileges.size();
        pw.indentIn();
        // Children are printed between indentIn and indentOut so they nest inside the opening tag;
        // an empty list yields only the opening and closing tags.
        for (int i = 0; i<sz; i++) {
            pw.printXml((XmlPrintable)m_privileges.elementAt(i));
        }
        pw.indentOut();
        pw.println("");
        pw.printIndent();
        pw.endTag(TAGNAME);

    }

    public void writeSQL(Writer w) throws IOException {
        StringBuffer sb = new StringBuffer();
        JobType.comment(sb, "SECURITY INFO ENTRIES", 0);
        w.write(sb.toString());
        int sz = m_privileges.size();
        for(int i = 0; i < sz; i++) {
            ((Privilege)m_privileges.elementAt(i)).writeSQL(w);
        }
    }




}
