/*
 * Holds four short counts for one compliance-violation summary on the dashboard. They are set once
 * through the constructor and can be read or replaced afterwards through plain accessors.
 */
package oracle.sysman.core.system.model;

/**
 *  Class contains SysDashComplianceViolations structure
 *
 */
public class SysDashComplianceViolations 
{
	/**
	 * Each count is a short, so it must stay within -32768..32767. Every setter stores its value
	 * exactly as given, with no check.
	 */
	private short strInfoCount;
	private short strWarnCount;
	private short strCritCount;
	private short strCompliCount;
	
	/**
	 * Constructor
	 * @param strInfoCount
	 * @param strWarnCount
	 * @param strCritCount
	 * @param strCompliCount
	 */
	
	public SysDashComplianceViolations(short strInfoCount, short strWarnCount, short strCritCount, short strCompliCount)
	{		
		// Assignment goes through the setters rather than the fields, so construction and later
		// updates share one path.
		setStrInfoCount(strInfoCount);
		setStrWarnCount(strWarnCount);
		setStrCritCount(strCritCount);
		setStrCompliCount(strCompliCount);
	}

	public void setStrInfoCount(short strInfoCount) {
		this.strInfoCount = strInfoCount;
	}

	public short getStrInfoCount() {
		return strInfoCount;
	}

	public void setStrWarnCount(short strWarnCount) {
		this.strWarnCount = strWarnCount;
	}

	public short getStrWarnCount() {
		return strWarnCount;
	}

	public void setStrCritCount(short strCritCount) {
		this.strCritCount = strCritCount;
	}

	public short getStrCritCount() {
		return strCritCount;
	}
	public void setStrCompliCount(short strCompliCount) {
		this.strCompliCount = strCompliCount;
	}

	public short getStrCompliCount() {
		return strCompliCount;
	}
	

	
}
