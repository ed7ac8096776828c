/*
 * Holds the recorded state of one job step as a mutable bean: each setter stores its argument
 * unchanged and each getter returns it, with no validation, so unset fields keep their Java
 * defaults (null or 0). Two methods derive values from several fields. getStepDisplayName resolves
 * a localized label from the NLS id and bundle name, then falls back to the default text and then
 * the internal name. isDispatchedToAgent combines the dispatcher id with the agent URL.
 */
package oracle.sysman.emdrep.jobs.results;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * This class represents the step log structure of a job execution, including the step system job flag.
 */
public class StepLog {
	private String m_stepName;
	private String m_targetsStr;
	private String m_command;
	private String m_iterParam;
	private String m_iterParamIndex;
	private String m_omsName;
	private String m_stepNlsid;
	/**
	 * Fallback label used by getStepDisplayName when the bundle lookup yields nothing; it is
	 * checked before m_stepName.
	 */
	private String m_stepDefault;
	private String m_jobType;
	private String m_stoppedBy;
	private String m_stopErrorMessage;
	private String m_stopBundleName;
	/**
	 * Resource bundle base name read by getStepDisplayName; it is written through
	 * setJobTypeNlsBundle, not through a setter named after this field.
	 */
	private String m_jobTypeRscBundle;

	private int m_nStatus;
	private int m_nExitCode;
	private int m_nStepType;
	private int m_nStatusDetail;
	private int m_systemJobFlag;

	private long m_stepId;
	private long m_runTime;
	private int m_maxRetryValue;
	private int m_currRetryValue;

	private String m_region;

	private String m_outputID;
	private String m_errorID;
	private String m_emdUrl;
	private String m_agentName;
	/**
	 * Only a negative value counts as agent dispatch in isDispatchedToAgent, so the default 0 does
	 * not.
	 */
	private long m_dispId;
	private Timestamp m_startDate;
	private Timestamp m_endDate;
	private Timestamp m_lastUpdated;
	private String	  m_nestedJobType;

	public void setStepName(String stepName) {
		m_stepName = stepName;
	}

	public String getStepName() {
		return m_stepName; // return internal name of the step
	}

	/**
	 * Returns the step name as it is to be displayed to the user. It will return from the Default Locale.
	 * 
	 * @return String
	 */
	public String getStepDisplayName() {
		// Reads the JVM default locale on each call, so a later Locale.setDefault changes which
		// bundle is consulted.
		return getStepDisplayName(Locale.getDefault());
	}

	/**
	 * Returns the step name as it is to be displayed to the user.
	 * 
	 * @param locale
	 *            Locale The Locale for which the step name needs to be returned.
	 * @return String
	 */
	public String getStepDisplayName(final Locale locale) {
		// construct the step display name by using the nls id and nls bundle name
		// If appropriate values are not found it will return the step default or the step name
		String stepDispName = null;
		// Catching Throwable means a missing bundle or key, or any other failure during lookup,
		// falls back to the default text instead of propagating.
		try {
			// The lookup runs only when both the key and the bundle name are non-empty according
			// to LangUtil.isEmpty; otherwise stepDispName stays null and the fallback below
			// applies.
			if (!LangUtil.isEmpty(m_stepNlsid) && !LangUtil.isEmpty(m_jobTypeRscBundle)) {
				ResourceBundle rscBndl = ResourceBundle.getBundle(m_jobTypeRscBundle, locale);
				// ResourceBundle.getString throws MissingResourceException for an absent key
				// rather than returning null, and the catch turns that into null.
				stepDispName = rscBndl.getString(m_stepNlsid);
			}
		} catch (Throwable e) {
			/* IGNORE, with exception stepDispName will point to NULL */
			stepDispName = null;
		}

		// Example: key missing from the bundle, m_stepDefault "Backup" and m_stepName "S1" gives
		// "Backup"; with m_stepDefault empty it gives "S1", and it returns null if m_stepName is
		// also unset.
		if (LangUtil.isEmpty(stepDispName)) {
			if (!LangUtil.isEmpty(m_stepDefault)) {
				stepDispName = m_stepDefault;
			} else {
				stepDispName = m_stepName;
			}
		}

		return stepDispName;
	}

	public void setSystemJobFlag(int systemJobFlag) {
		m_systemJobFlag = systemJobFlag;
	}

	public int getSystemJobFlag() {
		return m_systemJobFlag;
	}

	public void setTargetsStr(String targetsStr) {
		m_targetsStr = targetsStr;
	}

	public String getTargetsStr() {
		return m_targetsStr;
	}

	public void setCommand(String command) {
		m_command = command;
	}

	public String getCommand() {
		return m_command;
	}

	public void setIterParam(String iterPm) {
		m_iterParam = iterPm;
	}

	public String getIterParam() {
		return m_iterParam;
	}

	public void setIterParamIndex(String iterPmI) {
		m_iterParamIndex = iterPmI;
	}

	public String getIterParamIndex() {
		return m_iterParamIndex;
	}

	public void setOmsName(String omsName) {
		m_omsName = omsName;
	}

	public String getOmsName() {
		return m_omsName;
	}

	public void setStepNlsid(String stepNlsid) {
		m_stepNlsid = stepNlsid;
	}

	public String getStepNlsid() {
		return m_stepNlsid;
	}

	public void setStepDefault(String stepDefault) {
		m_stepDefault = stepDefault;
	}

	public String getStepDefault() {
		return m_stepDefault;
	}

	public void setJobType(String jobType) {
		m_jobType = jobType;
	}

	public String getJobType() {
		return m_jobType;
	}

	public void setStoppedBy(String stoppedBy) {
		m_stoppedBy = stoppedBy;
	}

	public String getStoppedBy() {
		return m_stoppedBy;
	}

	public void setStopErrorMessage(String stopErrorMessage) {
		m_stopErrorMessage = stopErrorMessage;
	}

	public String getStopErrorMessage() {
		return m_stopErrorMessage;
	}

	public void setStopBundleName(String stopBundleName) {
		m_stopBundleName = stopBundleName;
	}

	public String getStopBundleName() {
		return m_stopBundleName;
	}

	public void setNStatus(int nStatus) {
		m_nStatus = nStatus;
	}

	public int getNStatus() {
		return m_nStatus;
	}

	public void setNExitCode(int nExitCode) {
		m_nExitCode = nExitCode;
	}

	public int getNExitCode() {
		return m_nExitCode;
	}

	public void setNStepType(int nStepType) {
		m_nStepType = nStepType;
	}

	public int getNStepType() {
		return m_nStepType;
	}

	public void setNStatusDetail(int nStatusDetail) {
		m_nStatusDetail = nStatusDetail;
	}

	public int getNStatusDetail() {
		return m_nStatusDetail;
	}

	public void setRunTime(long runTime) {
		m_runTime = runTime;
	}

	public long getRunTime() {
		return m_runTime;
	}

	/**
	 * Stores the Timestamp reference as given, so later changes the caller makes to that object
	 * show through getStartDate.
	 */
	public void setStartDate(Timestamp startDate) {
		m_startDate = startDate;
	}

	public Timestamp getStartDate() {
		return m_startDate;
	}

	public void setEndDate(Timestamp endDate) {
		m_endDate = endDate;
	}

	public Timestamp getEndDate() {
		return m_endDate;
	}

	public void setRegion(String region) {
		m_region = region;
	}

	public String getRegion() {
		return m_region;
	}

	public void setOutputID(String outputID) {
		m_outputID = outputID;
	}

	public String getOutputID() {
		return m_outputID;
	}

	public void setErrorID(String errorID) {
		m_errorID = errorID;
	}

	public String getErrorID() {
		return m_errorID;
	}

	public void setStepId(long stepId) {
		m_stepId = stepId;
	}

	public long getStepId() {
		return m_stepId;
	}

	/**
	 * Supplies the bundle base name that getStepDisplayName passes to ResourceBundle.getBundle.
	 */
	public void setJobTypeNlsBundle(String nlsBundlName) {
		m_jobTypeRscBundle = nlsBundlName;
	}

	public String getJobTypeNlsBundle() {
		return m_jobTypeRscBundle;
	}

	public void setEmdUrl(String emdUrl) {
		this.m_emdUrl = emdUrl;
	}

	public String getEmdUrl() {
		return m_emdUrl;
	}

	public void setDispatcherId(long dispId) {
		this.m_dispId = dispId;
	}

	public long getDispatcherId() {
		return m_dispId;

	}

	public void setMaxRetryAttempts(int value) {
		this.m_maxRetryValue = value;
	}

	public int getMaxRetryAttempts() {
		return m_maxRetryValue;
	}

	public void setCurrentRetryAttempt(int value) {
		this.m_currRetryValue = value;
	}

	public int getCurrentRetryAttempt() {
		return m_currRetryValue;
	}

	public void setLastUpdated(Timestamp lastUpdated) {
		this.m_lastUpdated = lastUpdated;
	}

	public Timestamp getLastUpdated() {
		return m_lastUpdated;
	}

	public void setAgentName(String agentName) {
		this.m_agentName = agentName;
	}

	public String getAgentName() {
		return m_agentName;
	}

	public boolean isDispatchedToAgent() {
		// Both conditions must hold. For example, dispId -5 with a non-empty URL gives true, while
		// dispId 0 or 7, or an empty URL, gives false.
		return m_dispId < 0 && !LangUtil.isEmpty(m_emdUrl);
	}

	/**
	 * @param m_nestedJobType the m_nestedJobType to set
	 */
	public void setNestedJobType(String m_nestedJobType) {
		// The parameter shadows the field, so the this qualifier is required; without it the
		// assignment would leave the field unchanged.
		this.m_nestedJobType = m_nestedJobType;
	}

	/**
	 * @return the m_nestedJobType
	 */
	public String getNestedJobType() {
		return m_nestedJobType;
	}

}
