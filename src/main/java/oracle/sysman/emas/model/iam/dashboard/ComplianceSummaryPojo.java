/*
 * Holds one compliance standard's summary row as strings, plus a nullable score, for display.
 * getCS turns the score into cigar chart data that draws the score against its remainder up to
 * 100, and returns null when no score was set.
 */
package oracle.sysman.emas.model.iam.dashboard;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Utility Pojo class to get aggregated information for Oracle IdM components 
 */
public class ComplianceSummaryPojo  {
	
	private String m_complianceLabel;
	private String m_criticalEvals;
	private String m_warnEvals;
	private String m_compliantEvals;
	private String m_criticalViols;
	private String m_warnViols;
	private String m_minorWarViols;

	private String m_nodeType;
	private String m_author;
	private String m_version;
	private String iname;
	private Object m_CS;

	/**
	 * Stays null when the query's score column is NULL, which turns off the chart in getCS.
	 */
	private Integer m_complianceScore;
	
	// Setters and getters
	public void setComplianceLabel(String m_complianceLabel) {
		this.m_complianceLabel = m_complianceLabel;
	}
	public String getComplianceLabel() {
		return m_complianceLabel;
	}
	public void setCriticalEvals(String m_criticalEvals) {
		this.m_criticalEvals = m_criticalEvals;
	}
	public String getCriticalEvals() {
		return m_criticalEvals;
	}
	public void setWarnEvals(String m_warnEvals) {
		this.m_warnEvals = m_warnEvals;
	}
	public String getWarnEvals() {
		return m_warnEvals;
	}
	public void setCompliantEvals(String m_compliantEvals) {
		this.m_compliantEvals = m_compliantEvals;
	}
	public String getCompliantEvals() {
		return m_compliantEvals;
	}
	public void setCriticalViols(String m_criticalViols) {
		this.m_criticalViols = m_criticalViols;
	}
	public String getCriticalViols() {
		return m_criticalViols;
	}
	public void setWarnViols(String m_warnViols) {
		this.m_warnViols = m_warnViols;
	}
	public String getWarnViols() {
		return m_warnViols;
	}

	public void setComplianceScore(Integer m_complianceScore) {
		this.m_complianceScore = m_complianceScore;
	}
	public Integer getComplianceScore() {
		return m_complianceScore;
	}


	public void setMinorWarViols(String m_minorWarViols) {
		this.m_minorWarViols = m_minorWarViols;
	}
	public String getMinorWarViols() {
		return m_minorWarViols;
	}

	public void setNodeType(String m_nodeType) {
		this.m_nodeType = m_nodeType;
	}
	public String getNodeType() {
		return m_nodeType;
	}


	public void setAuthor(String m_author) {
		this.m_author = m_author;
	}
	public String getAuthor() {
		return m_author;
	}


	public void setVersion(String m_version) {
		this.m_version = m_version;
	}
	public String getVersion() {
		return m_version;
	}
	public void setIname(String m_iName) {
		this.iname = m_iName;
	}
	public String getIname() {
		return iname;
	}
	public void setCS(Object m_CS) {
		this.m_CS = m_CS;
	}
	public Object getCS() {
		// No score means no chart: null is returned before any chart object is built.
		if (getComplianceScore()==null) return null;
		StackedCigar cs = null;
		// cigar chart of the compliance score against the remainder up to 100
		cs = new StackedCigar();
	    				 
		// Draws a 100-pixel-wide bar, 10 pixels high, with a border; its width matches the
		// 100-point scale of the segments below.
		cs.setWidthInPixel(100);
		cs.setHeight(10);
		cs.setUseBorder(true);
		
		// Two stacked segments that add up to 100: a score of 72 gives a 72-unit score segment and
		// a 28-unit empty one.
		cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score", this.getComplianceScore()));
		cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty", 100 - this.getComplianceScore()));
		
		

		// Returns the chart data built from the two segments, not the StackedCigar itself.
		return cs.getChartData();
	}

}
