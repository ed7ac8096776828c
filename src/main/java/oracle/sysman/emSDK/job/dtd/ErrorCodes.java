/*
 * Collects the error codes declared for one job type, in the order they were added, and renders
 * them either as SQL insert statements tied to the job type id variable or as an errorCodes XML
 * element that wraps each code's own XML. The element has no attributes, so init reads nothing.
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

public class ErrorCodes implements XmlPrintable, XmlParseable
{
	public static final String TAGNAME = "errorCodes";

	private Vector m_errorCodes = new Vector();
	private JobType m_jobType = null;

	public ErrorCodes(JobType jobType)
	{
		m_jobType = jobType;
	}


	public void addErrorCode(ErrorCode errorCode)
	{
		m_errorCodes.addElement(errorCode);
	}

	public void init(Attributes atts) throws SAXException
	{
	}

	public ErrorCode[] getErrorCodes() {
		// Copies into a new array, so changes to the returned array do not reach the stored list.
		// Zero codes give an empty array.
		ErrorCode[] e = new ErrorCode[m_errorCodes.size()];
		m_errorCodes.copyInto(e);
		return e;
	}

	public void writeSQL(Writer w) throws IOException
	{
		String SQL = "insert into MGMT_JOB_DISPLAY_ERROR_CODES(job_type_id, id, nlsid, default_value) ";
		int i;

		int numErrorCodes = m_errorCodes.size();

		// With no codes, nothing at all is written to the writer.
		if (numErrorCodes > 0 ) {
			StringBuffer sql = new StringBuffer();

			for (i=0; i< numErrorCodes; i++) {
				sql.append("insert into MGMT_JOB_DISPLAY_ERROR_CODES(job_type_id, id, nlsid, default_value) ");

				ErrorCode errorCode = (ErrorCode) m_errorCodes.elementAt(i);

				sql.append(" VALUES\n\t( ");
				// Refers to l_job_type_id by name rather than by value, so the output depends on
				// that variable being declared in the surrounding SQL.
				JobType.appendVariable (sql, "l_job_type_id", true );
				JobType.appendValue (sql, errorCode.getId(), true );
				JobType.appendValue (sql, errorCode.getNlsId(), true );
				JobType.appendValue (sql, errorCode.getDefaultValue(), false);

				sql.append(" );\n\n");

			}

			w.write(sql.toString());
		}
	}

	public void printXml(XmlPrintWriter pw)
	{
		pw.printIndent();
		pw.print('<');
		pw.print (TAGNAME);
		pw.println('>');
		pw.indentIn();

		for (int i=0; i< m_errorCodes.size(); i++)
		{
			pw.printXml((XmlPrintable) m_errorCodes.elementAt(i));
		}

		pw.indentOut();
		pw.printIndent();
		pw.endTag(TAGNAME);
	}
}
