/*
 * Holds one incident's summary, severity, last-update time and issue id string. The constructor
 * fills all four at once, and the setters replace them one at a time.
 */
package oracle.sysman.am.br.facade;

import java.sql.Timestamp;

public class ProtectedDbIncidentDetail {
	private String mSummary;
	private String mSeverity;
	private Timestamp mLastUpdated;	
	private String mIssueIdStr;
	/**
	 * Stores the arguments as given, with no null checks; lastUpdated is kept by reference, not
	 * copied.
	 */
	public ProtectedDbIncidentDetail (final String summary, final String severity,final Timestamp lastUpdated, final String issueIdStr) {
		mSummary = summary;
		mSeverity = severity;
		mLastUpdated = lastUpdated;
		mIssueIdStr = issueIdStr;
	}
	public void setSummary(String Summary) {
		mSummary= Summary;
	}
	public String getSummary() {
		return mSummary;
	}
	public void setSeverity(String Severity) {
		mSeverity = Severity;
	}
	public String getSeverity() {
		return mSeverity;
	}
	public void setLastUpdated(Timestamp lastUpdated) {
		mLastUpdated= lastUpdated;
	}
	public Timestamp getLastUpdated() {
		return mLastUpdated;
	}
	/**
	 * The parameter has the same name as the field, so this. is needed; without it the parameter
	 * would be assigned to itself.
	 */
	public void setIssueIdStr(String mIssueIdStr) {
		this.mIssueIdStr = mIssueIdStr;
	}
	public String getIssueIdStr() {
		return mIssueIdStr;
	}
}
