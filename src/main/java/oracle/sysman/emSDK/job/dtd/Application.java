/*
 * Holds the config of one named application. Attr entries must have unique names, and Info entries
 * must have unique statement IDs that refer to an existing schedulable entity in the owning
 * JobType. init requires the name attribute, and validate requires at least one attr or info.
 * writeSQL and printXml both handle every attr before any info.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds config info for an individual application.
 */
public class Application implements XmlPrintable, XmlParseable {

    public static final String TAGNAME = "application";
    public static final String ATTR_NAME = "name";

    private JobType m_jobType  = null;
    private String m_name  = null;
    private List m_attrs  = new ArrayList();
    private List m_infos  = new ArrayList();
    /**
     * These sets mirror the two lists for duplicate detection; each add updates a list and its set
     * together.
     */
    private Set m_attrNames = new HashSet();
    private Set m_stmtIDs = new HashSet();

    public Application(JobType jobType) {
        m_jobType = jobType;
    }

    public void init(Attributes atts)
            throws SAXException {
        // The assignment inside the condition stores the name and detects a missing one. Extra
        // attributes are not rejected here, unlike in Attr.
        if ((m_name = atts.getValue(ATTR_NAME)) == null)
            throw new SAXException("\"" + ATTR_NAME + "\" missing in " + TAGNAME);
    }

    public String getName() {
        return m_name;
    }

    public void addAttr(Attr attr) throws SAXException {

        String attrName = attr.getName();
        if (m_attrNames.contains(attrName))
            throw new SAXException("Attribute with name " + attrName + " already exists");

        m_attrNames.add(attrName);
        m_attrs.add(attr);
    }

    public void addInfo(Info info) throws SAXException {

        String infoStmtID = info.getStmtID();
        // Duplicates are checked before existence, so a repeated ID reports "already exists" even
        // if it also names no statement.
        if (m_stmtIDs.contains(infoStmtID))
            throw new SAXException("Information for \"" + infoStmtID + "\" statement already exists");

        // The referenced statement must already be known to the JobType when the info is added, so
        // it has to be registered first.
        if (m_jobType.getSchedulableEntity(infoStmtID) == null)
            throw new SAXException("Invalid reference \"" + infoStmtID + "\" to non-existent statement");

        m_stmtIDs.add(infoStmtID);
        m_infos.add(info);
    }

    public void validate()
            throws SAXException {
        if (m_attrs.isEmpty() && m_infos.isEmpty())
            throw new SAXException("Invalid application usage - no \"info\" or \"attr\" child entries found");
    }

    public void writeSQL(Writer w) throws IOException
    {
        Iterator it = m_attrs.iterator();
        while(it.hasNext())
        {
            Attr attr = (Attr)it.next();
            // Application-level attrs pass a single space as the statement name.
            attr.writeSQL(w, m_name, " ");
        }

        Iterator it1 = m_infos.iterator();
        while(it1.hasNext())
        {
            Info info = (Info)it1.next();
            info.writeSQL(w, m_name);
        }
    }

    public void printXml(XmlPrintWriter pw) {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.printAttr(ATTR_NAME, m_name);
        pw.println(">");

        // Each non-empty group is indented, then followed by printIndent so that the next group or
        // the end tag starts at the outer level.
        int sz = m_attrs.size();
        if (sz > 0) {
            pw.indentIn();
            for (int i = 0; i < sz; i++)
                pw.printXml((XmlPrintable) m_attrs.get(i));

            pw.indentOut();
            pw.printIndent();
        }

        sz = m_infos.size();
        if (sz > 0) {
            pw.indentIn();
            for (int i = 0; i < sz; i++)
                pw.printXml((XmlPrintable) m_infos.get(i));

            pw.indentOut();
            pw.printIndent();
        }

        pw.endTag(TAGNAME);
    }

}
