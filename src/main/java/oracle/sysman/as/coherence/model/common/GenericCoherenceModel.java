/*
 * Gives Coherence pages in Enterprise Manager the data they share about the current target. It
 * also caches the target instance, fetches a database connection on demand and offers debug and
 * timing log helpers. initializeData should run first: when the target name or type is unset, it
 * copies both from the page context and records whether a repository is present.
 * updateAvailability, the target-instance lookups and isManagedCluster all read that target name
 * and type. updateAvailability asks GeneralRegionBean for up-since and availability figures,
 * resolves the up-since label in the client locale and stores the results in fields that the
 * getters expose.
 */
package oracle.sysman.as.coherence.model.common;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class GenericCoherenceModel extends EMASObject {
	/**
	 * One logger under the "emas.coherence" category serves every instance and subclass.
	 */
	protected static final LoggerWrapper s_log = LoggerWrapper
			.getInstance("emas.coherence");

	/**
	 * Public and overwritten on each getConnection call, so it holds the connection from the
	 * latest call, or null if that call failed.
	 */
	public OracleConnection conn;
	public int m_duration = 0;

	private String m_upSinceLabel;
	private String m_upSince;
	/**
	 * Starts as an empty string, not null, so callers can use it without a null check.
	 */
	private String sortOrder = "";
	private String m_availabilityPercentageLabel;
	/**
	 * Also set to 0.0 when the fetched percentage cannot be parsed.
	 */
	private float m_availabilityPercentage;
	private TargetInstance m_targetInstance;
	private boolean isRepositoryEnv = false;

	@Override
	public OracleConnection getConnection() {
		// On SQLException the error is logged and the field is cleared, so callers get null, as
		// from EMObject.getConnection, and never an older connection.
		try {
			conn = (OracleConnection) EMExecutionContext.getExecutionContext()
					.getConnection();

		} catch (SQLException e) {
			s_log.error("Error while getting connection", e);
			conn = null;
		}
		return conn;
	}

	public void initializeData() {
		// Check if the target is in repository less mode
		isRepositoryEnv = !EMServletUtil.isEMRepositoryless();
		// Both fields are overwritten from the page context when either one is null, so a name set
		// alone is replaced.
		if (this.getTargetName() == null || this.getTargetType() == null) {
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject pageContext = emContext.getPageContext();
			String targetType = pageContext.getType();
			String targetName = pageContext.getName();
			this.setTargetName(targetName);
			this.setTargetType(targetType);
		}
	}

	public void updateAvailability() {
		TargetInstance inst = new TargetInstance(this.getTargetType(),
				this.getTargetName());
		GeneralRegionBean grBean = new GeneralRegionBean();
		Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
		Map<String, String> availabilityPercentage = new HashMap<String, String>();
		// The bean fills the two maps passed in, each under its LABEL_KEY and VALUE_KEY entries.
		grBean.getAvailabilityPercentageAndSinceTime(inst,availabilityPercentage, currentAvailabilitySince);

		String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
		// The label entry holds a message id, not display text, so it is looked up in the SDKUIMsg
		// bundle for the client locale.
		ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
		m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);	
		m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
		m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
		try {
			// A value such as "99.5" gives 99.5f; text that is not a number takes the first catch,
			// and a missing entry (null) takes the general catch, and both leave 0.0.
			m_availabilityPercentage = Float.valueOf(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
		} catch (NumberFormatException nfe) {
			s_log.debug("NumberFormatException while getting updateAvailability - "+ availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
			m_availabilityPercentage = 0.0f;
		} catch (Exception e) {
			s_log.error("GenericCoherenceModel::updateAvailability Error", e);
			m_availabilityPercentage = 0.0f;
		}
	}

	/** Get the target instance */
	public TargetInstance getTargetInstance() throws TargetException {
		// Only the first call does the lookup; later calls return the cached instance even if the
		// target name or type has changed since.
		if (m_targetInstance == null) {
			TargetManager tgtManager = TargetManager.getInstance();
			m_targetInstance = tgtManager.getTargetInstance(this.getTargetName(), this.getTargetType());
		}
		return m_targetInstance;
	}

	/** Get the target instance */
	public TargetInstance getTargetInstance(String targetName, String targetType) throws TargetException {
		// Shares its cache with the no-argument overload, so the arguments are used only if no
		// instance is cached yet.
		if (m_targetInstance == null) {
			TargetManager tgtManager = TargetManager.getInstance();
			m_targetInstance = tgtManager.getTargetInstance(targetName,targetType);
		}
		return m_targetInstance;
	}

	/** Get the target display name */
	public String getTargetDisplayName() throws TargetException {
		// Any TargetException from the lookup propagates to the caller.
		return getTargetInstance().getDisplayName();
	}

	/** Is the model for a managed cluster ? */
	public boolean isManagedCluster() {
		return CoherenceUtil.isManagedCluster(this.getTargetName(),this.getTargetType());
	}

	/**
	 * Logs the object's toString only when debug logging is on and the object is non-null.
	 */
	public void echo(Object obj) {
		if (s_log.isDebugEnabled())
			if (obj != null)
				s_log.debug(obj.toString());
	}

	public void logTimeStamp(String message) {
		if (s_log.isDebugEnabled()) {
			// The timestamp is built only when the message will be logged.
			Timestamp stamp = new Timestamp(System.currentTimeMillis());
			s_log.debug("EM_COH_PERF_CHK:" + this.getClass().toString() + ":"
					+ message + ":" + stamp);
		}
	}

	public void logInfoTimeStamp(String message) {
		if (s_log.isInfoEnabled()) {
			Timestamp stamp = new Timestamp(System.currentTimeMillis());
			s_log.info("EM_COH_PERF_CHK:" + this.getClass().toString() + ":"
					+ message + ":" + stamp);
		}
	}

	public void logPerfMsg(String message) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("EM_COH_PERF_CHK: " + this.getClass().toString()
					+ " : " + message);
		}
	}

	/**
	 * start should come from System.currentTimeMillis; for example, start 1000 with the clock at
	 * 1250 logs 250 ms.
	 */
	public void logPerfMsg(String methodName, long start) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("EM_COH_PERF_CHK: Execution time in ms for: "
					+ this.getClass().toString() + "." + methodName + ": "
					+ (System.currentTimeMillis() - start));
		}
	}

	public void setUpSinceLabel(String m_upSinceLabel) {
		this.m_upSinceLabel = m_upSinceLabel;
	}

	public String getUpSinceLabel() {
		return m_upSinceLabel;
	}

	public void setUpSince(String m_upSince) {
		this.m_upSince = m_upSince;
	}

	public String getUpSince() {
		return m_upSince;
	}

	public void setAvailabilityPercentageLabel(
			String m_availabilityPercentageLabel) {
		this.m_availabilityPercentageLabel = m_availabilityPercentageLabel;
	}

	public String getAvailabilityPercentageLabel() {
		return m_availabilityPercentageLabel;
	}

	public void setAvailabilityPercentage(float m_availabilityPercentage) {
		this.m_availabilityPercentage = m_availabilityPercentage;
	}

	public float getAvailabilityPercentage() {
		return m_availabilityPercentage;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setIsRepositoryEnv(boolean isRepositoryEnv) {
		this.isRepositoryEnv = isRepositoryEnv;
	}

	public boolean isIsRepositoryEnv() {
		return isRepositoryEnv;
	}

}
