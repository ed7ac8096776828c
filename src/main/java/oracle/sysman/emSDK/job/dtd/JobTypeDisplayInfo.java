/*
 * Wraps a localized value for a job type and prints it as a jobTypeDisplayInfo element that
 * contains that value's XML. The element has no attributes, so init reads nothing.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JobTypeDisplayInfo implements XmlPrintable, XmlParseable
{
	public static final String TAGNAME = "jobTypeDisplayInfo";

	private NlsValue m_NlsValue = null;
	public NlsValue getNlsValue() { return m_NlsValue; }

	public void setNlsValue(NlsValue p_NlsValue) { m_NlsValue = p_NlsValue; }

	private String m_jobTypeName = null;

	/**
	 * Package-private constructor that records only the job type name and leaves the localized
	 * value unset until setNlsValue is called.
	 */
	JobTypeDisplayInfo(String p_jobTypeName)
	{
		m_jobTypeName = p_jobTypeName;
	}

	public JobTypeDisplayInfo()
	{
	}

	public JobTypeDisplayInfo(NlsValue p_NlsValue) {
		m_NlsValue = p_NlsValue;
	}

	public void init(Attributes p_atts) throws SAXException
	{
	}

	@Override
	public void printXml(XmlPrintWriter pw) {
		pw.printIndent(); pw.print('<');pw.print(TAGNAME);

		pw.println(">");

		m_NlsValue.printXml(pw);

		pw.endTag(TAGNAME);
	}
}
