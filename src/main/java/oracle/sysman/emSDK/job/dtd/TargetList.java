/*
 * Represents a nested job step's target list, read from and written back to XML as a "targetList"
 * element, and turned into a PL/SQL call that records the step's targets. The allTargets flag and
 * the explicit Target elements are meant to exclude each other: addTarget and addTargetVector
 * refuse targets once the flag is true, and writeSQL emits nothing in that case. init sets the
 * flag from the element's attributes, and targets are then added one at a time. printXml writes
 * the flag and every held target, so a parsed list can be printed again.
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

public class TargetList implements XmlPrintable,
		XmlParseable 
{
	public final static String TAGNAME = "targetList";

	private final static String ATTR_ALLTARGETS = "allTargets";

	/**
	 * When true, the step receives all targets instead of the listed ones.
	 */
	boolean m_passAllTargets = false;

	/**
	 * Elements are Target objects; writeTargetParam and printXml cast each one, so other types
	 * would fail there.
	 */
	private Vector m_targets = new Vector();

	private JobType m_jobType = null;

	private final static String targetSQL = "INSERT INTO MGMT_NESTED_JOB_TARGETS(job_type_id, step_name, step_type, target_name, target_type) VALUES  (?, ?, ?, ?, ?)";
	
	public TargetList(JobType jobType) {
		this.m_jobType = jobType;
	}
	
	public TargetList(JobType jobType, boolean allTargets) {
		this.m_jobType = jobType;
		this.m_passAllTargets = allTargets;
	}
	
	public TargetList(JobType jobType, String allTargetsString) throws SAXException {
		this.m_jobType = jobType;
		setAllTargets(allTargetsString);
	}
	
	public TargetList(JobType jobType, Vector targets) {
		this.m_jobType = jobType;
		this.m_passAllTargets = false;
		this.m_targets.addAll(targets);
	}
	
	public TargetList(JobType jobType, Target target) {
		this.m_jobType = jobType;
		this.m_passAllTargets = false;
		this.m_targets.addElement(target);
	}
	
	public TargetList(TargetList targetList) {
		this.m_jobType = targetList.getJobType();
		this.m_passAllTargets = targetList.passAllTargets();
		// Copies the element references into this list's own vector, so the Target objects
		// themselves are shared with the source list.
		this.m_targets.addAll(targetList.getTargetVector());
	}
	
	/**
	 * @return Returns the jobType.
	 */
	public JobType getJobType() {
		return m_jobType;
	}
	
	/**
	 * @param jobType The jobType to set.
	 */
	public void setJobType(JobType jobType) {
		this.m_jobType = jobType;
	}
	
	/**
	 * Appends without the allTargets check made by addTarget.
	 */
	public void addTgt(Target target)
	{
		m_targets.addElement(target);
	}
	public void addTarget(Target target) throws SAXException {

		if (m_passAllTargets) {
			throw new SAXException("Cannot have targets when allTargets is set to true");
		}
		m_targets.addElement(target);
	}

	public void addTargetVector(Vector target) throws SAXException {

		if (m_passAllTargets) {
			throw new SAXException("Cannot have targets when allTargets is set to true");
		}
		m_targets.addAll(target);
	}

	
	public void init(Attributes atts) throws SAXException
	{
		String allTargetsString = atts.getValue(ATTR_ALLTARGETS);		

		// Boolean(String) yields true only for "true" in any letter case, so a missing attribute
		// (null) or any other text leaves the flag false.
		m_passAllTargets = new Boolean(allTargetsString).booleanValue();		

	}
		
	public boolean passAllTargets()
	{
		return m_passAllTargets;
	}
	
	public void setAllTargets(boolean allTargets)
	{
		m_passAllTargets = allTargets;
	}
	
	public void setAllTargets(String allTargetsString) throws SAXException
	{
		m_passAllTargets = new Boolean(allTargetsString).booleanValue();
	}
	public Target[] getTargets()
	{
		// Returns a new array, so resizing it does not touch this list, unlike getTargetVector,
		// which returns the live vector.
		Target [] t = new Target[m_targets.size()];		
		m_targets.copyInto(t);
		return t;
	}
		
	public Vector getTargetVector()
	{
		return m_targets;		
	}
		
	public void writeSQL(Writer w, String nestedJobName) throws IOException {
		// With allTargets set or no targets there is nothing to extract, so no statement is
		// written at all.
		if (m_passAllTargets || m_targets == null || m_targets.size() < 1) {
			return;
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append("EM_JOBTYPE.extract_nested_job_targets(");
		JobType.appendVariable(sql, "l_job_type_id", true);
		JobType.appendValue(sql, nestedJobName, true);
		// Each call appends one MGMT_JOB_VECTOR_PARAMS list, names first and then types, with both
		// in the same order as m_targets.
		writeTargetParam(sql, nestedJobName, true); // names
		writeTargetParam(sql, nestedJobName, false); // types
		sql.append(");").append("\n");
		
		w.write(sql.toString());
	}

	private void writeTargetParam(StringBuffer sql, String nestedJobName, boolean targetNames) {
		int numTargets = m_targets.size();
		sql.append("MGMT_JOB_VECTOR_PARAMS(");
		for (int i = 0; i < numTargets; i++) {
			Target target = (Target) m_targets.get(i);
			// The last argument is false only for the final target; with two targets it is true,
			// then false.
			JobType.appendValue(sql, targetNames ? target.getName() : target.getType(), i != numTargets-1);
		}
		sql.append(")");
		// Only the names list is followed by a comma, because the types list is the last argument
		// before ");".
		if (targetNames) {
			sql.append(",");
		}
	}
	
	public void printXml(XmlPrintWriter pw)
	{				
		pw.printIndent();
		pw.print('<');
		pw.print(TAGNAME);
		pw.printAttr(ATTR_ALLTARGETS, new Boolean(m_passAllTargets).toString());
		pw.println('>');

		pw.indentIn();	
				
		for (int i=0; i<m_targets.size(); i++)
		{			
			pw.printXml((XmlPrintable)m_targets.elementAt(i));
		}
		
		pw.indentOut();


		pw.printIndent();
		pw.endTag(TAGNAME);			
	}
}
