/*
 * Holds one info element: a required stmtID attribute plus a list of attr children, each with a
 * different name. It can print itself back as XML or have each child write SQL tagged with the
 * statement id. init must run first to set stmtID, addAttr is then called once per child, and
 * validate rejects an info that has no children.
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

public class Info implements XmlPrintable, XmlParseable
{
	public static final String TAGNAME = "info";
	private static final String ATTR_STMTID = "stmtID";
	private String m_stmtID = null;
	private List m_attrs = new ArrayList();
	private Set m_attrNames = new HashSet(); // To prevent duplicates


	public Info()
	{
		// Nothing
	}
	
	public void init(Attributes atts) throws SAXException
	{
		// Rejects a missing stmtID first. Once stmtID is known to be present, a count above one
		// means some other attribute was supplied.
		if ((m_stmtID  = atts.getValue(ATTR_STMTID)) == null) {
			throw new SAXException("\"stmtID\" missing in info");
		}
		// Just to be sure
		if (atts.getLength() > 1) {
			throw new SAXException("Unexpected attributes in info. Only stmtID supported");
		}
	}
	
	
	public String getStmtID() 
	{
		return m_stmtID;
	}
	
	public void addAttr(Attr attr) throws SAXException
	{
		String attrName = attr.getName();
		
		// A repeated name throws before either collection changes, so the name set and the list
		// stay in step.
		if (m_attrNames.contains(attrName)) {
			throw new SAXException("Attribute with name \"" + attrName + "\" already exists");
		}
		
		m_attrNames.add(attrName);

		m_attrs.add(attr);
	}

	public void validate() throws SAXException
	{
		if (m_attrs.isEmpty()) {
			throw new SAXException("Invalid info usage - no \"attr\" child entries found");
		}
	}

	public void writeSQL(Writer w, String appName) throws IOException
	{
		Iterator it = m_attrs.iterator();
		
		while(it.hasNext()) {
			Attr attr = (Attr) it.next();
			// SQL is written in the same order the attrs were added.
			attr.writeSQL(w, appName, m_stmtID);
		}		
	}	

	public void printXml(XmlPrintWriter pw)
	{
		pw.printIndent(); pw.print('<'); pw.print(TAGNAME);

		pw.printAttr(ATTR_STMTID, m_stmtID);

		pw.println(">");
		pw.indentIn();
		
		Iterator it = m_attrs.iterator();

		while(it.hasNext()) {
			Attr attr = (Attr) it.next();
			attr.printXml(pw);
		}
		
		pw.indentOut();
		pw.endTag(TAGNAME);
	}

}
