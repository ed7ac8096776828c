package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents parameter info for a given job step.
 * 
 *
 */
public class ParamInfo
    implements
        XmlPrintable,
        XmlParseable
{
	/**
	 * Element name used both when printing and, by name, when parsing.
	 */
	public static final String TAGNAME = "paramInfo";
	private JobType m_jobType = null;
	private Vector m_paramSources = new Vector();
	/**
	 * Package-private so other classes in this package can read the owning step directly.
	 */
	SchedulableEntity m_owningStep = null;

	// ----------------------------------------------------------------
	// Public Methods
	// ----------------------------------------------------------------
	
	/** 
	 * ParamInfo constructor
	 * 
     * @param jobType job type
     * @param owningStep owning step for which the paraminfo
     * belongs to 
	 * 
	 */
	public ParamInfo(JobType jobType, SchedulableEntity owningStep)
	{
		m_jobType = jobType;
		m_owningStep = owningStep;
	}
	/** 
	 * Initializes from the XML attributes; no attributes are read.
	 * 
	 * 
	 */
	public void init(Attributes atts) throws SAXException
	{
		// No-op.
	}
	/** 
	 * Returns the job type to which this param info
	 * object belongs.
	 * 
	 * @return JobType
	 */
	public JobType getJobType()
	{
		return m_jobType;
	}
	/** 
	 * Sets the job type
	 * 
	 * 
	 * @param jobType
	 */
	public void setJobType(JobType jobType)
	{
		m_jobType = jobType;
	}

	/** 
	 * Returns the owning step of this param info
	 * object
	 * 
	 * 
	 * @return SchedulableEntity
	 */
	public SchedulableEntity getOwningStep()
	{
		return m_owningStep;
	}
	/** 
	 * Sets the owning step
	 * 
	 * @param owningStep
	 */
	public void setOwningStep(SchedulableEntity owningStep)
	{
		m_owningStep = owningStep;
	}
	/** 
	 * Adds a parameter source
	 * 
	 * 
	 * @param source source to be added
	 */
	public void addParamSource(ParamSource source)
	{
		m_paramSources.addElement(source);
	}
	/** 
	 * Adds a parameter source vector
	 * 
	 * @param sources parameter sources to be added
	 * 
	 */
	public void addParamSourceVector(Vector sources)
	{
		// Elements are appended in the vector's order; a null vector throws NullPointerException.
		m_paramSources.addAll(sources);
	}
	/** 
	 * Returns the param sources
	 * 
	 * 
	 * @return Vector
	 */
	public Vector getParamSourceVector()
	{
		// Returns the live vector, so callers that change it change this object.
		return m_paramSources;
	}

	/** 
	 *  Prints the Xml representation of the paraminfo 
	 * to output stream.
	 *  Output is: 
	 *  <paramInfo>
	 *     <paramsource></paramsource>
	 *     <paramsource></paramsource>
	 *     .
	 *     .
	 *     .
	 *  </paramInfo>
	 * 
	 * @param pw Destination stream
	 */
	public void printXml(XmlPrintWriter pw)
	{
		pw.printIndent();
		pw.print('<');
		pw.print(TAGNAME);
		pw.println(">");

		int sz = m_paramSources.size();

		pw.indentIn();
		for (int i = 0; i < sz; i++) {
			// Every source must implement XmlPrintable or this cast fails.
			pw.printXml((XmlPrintable) m_paramSources.elementAt(i));
		}
		pw.indentOut();

		pw.printIndent();
		pw.endTag(TAGNAME);
	}

	/** 
	 * Writes sql statements for paraminfo params
	 * to destination writer  
	 * 
	 * @param w Destination writer
	 * @param owningStep owning step for which the 
	 * paramsource sql is being written
	 * @throws IOException
	 * @exception IOException If write fails
	 */
	public void writeSQL(Writer w, SchedulableEntity owningStep)
			throws IOException
	{
		StringBuffer sb = new StringBuffer();

		JobType.comment(sb, "PARAMINFO ENTRIES FOR STEP " + owningStep.getName(), 0);

		// The heading is written before any source, so a failing source leaves a partial script
		// behind.
		w.write(sb.toString());

		int sz = m_paramSources.size();

		for (int i = 0; i < sz; i++) {
			ParamSource ps = (ParamSource) m_paramSources.elementAt(i);

			// Sources are numbered from 1 in insertion order; the owningStep argument is used
			// rather than the stored field.
			ps.writeSQL(w, i + 1, owningStep);
		}

	}
}
