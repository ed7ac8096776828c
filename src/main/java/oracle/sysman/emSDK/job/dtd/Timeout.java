/*
 * Holds a job's timeout as a "timeout" XML element: a required whole number of minutes plus an
 * action taken when it expires. init validates the parsed attributes, and printXml writes both
 * values back out.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Timeout implements XmlPrintable,
		XmlParseable {
	
	public static final String TAGNAME = "timeout";
	
	static final String ATTR_Minutes = "minutes";
	
	static final String ATTR_Action = "action";
	
	private static final String ACTION_ABORT = "abort";

	private static final String ACTION_FAILURE = "failure";

	private static final String ACTION_SUCCESS = "success";

	private static final String [] ACTIONS = {ACTION_ABORT, ACTION_FAILURE, ACTION_SUCCESS};
	
	private static final String INVALID_ATTRS_ERR = "Invalid attributes for \"" + TAGNAME + "\". Valid attributes are \""
						+ ATTR_Action + "\" and \""+ATTR_Minutes + "\"";
	
	private int m_minutes = 0;

	private String m_action;
	
	private static final Category m_log = Category.getInstance("em.jobs");

	public void init(Attributes atts) throws SAXException
	{
		
		// Minutes is required, so a missing or non-numeric value fails before the action is
		// checked.
		m_minutes = getIntAttr(atts, ATTR_Minutes);
		m_action = atts.getValue(ATTR_Action);
		// When action is absent, minutes must be the only attribute: minutes="5" plus any other
		// attribute gives a length of 2 and is rejected.
		if (m_action == null){
			// Default value is abort. If only one attribute is defined, it would be the default attribute
			m_action = ACTION_ABORT; 
			if (atts.getLength() > 1) {
				throw new SAXException(INVALID_ATTRS_ERR);
			}
		}else {
			// do the check.
			boolean valid = false;
			// The match is case-sensitive, and the loop stops at the first action that equals the
			// value.
			for (int i=0; i< ACTIONS.length && !valid; i++) {
				valid |= ACTIONS[i].equals(m_action);
			}
			if (! valid) {
				throw new SAXException("Unexpected value " + m_action + " for " + ATTR_Action + ". Valid values are \"" + ACTION_ABORT + "\", \""
					+ ACTION_FAILURE + "\" and \"" + ACTION_SUCCESS +"\"");
			}
		}
		// At most minutes and action are allowed, so a third attribute is rejected even when
		// action is valid.
		if (atts.getLength() > 2) {
			throw new SAXException(INVALID_ATTRS_ERR);
		}		
	}
		
	
	private int getIntAttr(Attributes atts, String attr) throws SAXException {
		String value = atts.getValue(attr);
		if (value == null) {
			throw new SAXException ("Missing value for required attribute \"" 
								+ attr +"\" under " + TAGNAME);
		}
		try {
			// An empty value skips parsing and falls through to the same error as text that is not
			// a number. Integer.valueOf accepts a leading sign, so "-3" yields -3.
			if (0 < value.length()) {
				return Integer.valueOf(value).intValue();
			}		
		}catch (NumberFormatException e) {
		}
		throw new SAXException ("Unable to convert \"" + value 
								+ "\" into integer for " + attr);
	}
	
	
	public int getMinutes()
	{
		return m_minutes;
	}
	
	public void setMinutes(int minutes)
	{
		this.m_minutes = minutes;
	}

	public String getAction() {
		return m_action;
	}

	/**
	 * Unlike init, this does not check the value against the three allowed actions.
	 */
	public void setAction(String action) {
		m_action = action;
	}

	public void printXml(XmlPrintWriter pw)
	{				
		pw.printIndent();
		pw.print('<');
		pw.print(TAGNAME);
		pw.printAttr(ATTR_Minutes, m_minutes);
		pw.printAttr(ATTR_Action, m_action);
		pw.println("/>");
	}

}
