/*
 * Runs five diagnostic checks for a target and reports each one as a GefHealthCheck with an
 * output, a result and a suggested user action. validate dispatches an action name to its check
 * method. getValidationActions builds placeholder entries in a fixed order without running any
 * check. When a check really runs, it first asks the static chain cache in GEFValidationData,
 * under this instance's cacheKey, whether its prerequisite action recorded SUCCESS or INFO, and it
 * skips itself otherwise. Every path that runs a check writes that check's own status back to the
 * cache, so prerequisites must run before the checks that depend on them.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationModule;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each check takes the repository connection, target name, type, host and analytics id from the
 * helper returned by the inherited getHelper, and reads every user-visible text from the shared
 * resource bundle.
 */
public class GEFOMSValidationModule extends GEFValidationModule {

	/**
	 * Constant names, via toString, are the action strings accepted by validate and the action
	 * keys stored in the chain cache, so renaming a constant changes both.
	 */
	public static enum OMS_DIAG_ACTION {
		TGT_AVAIL_STS, // Target Availability Status
		HST_CRD_CHK, // Host credential Checks
		MTR_CRD_CHK, // Monitoring Credential Checks
		OCI_CRD_CHK_OMS, // Check analytic OCI credentials
		DB_PGN_AVL // Check Compatible DB plugin deployed

	}

	/**
	 * Static, so the client locale is read once when the class is initialized, and every later
	 * instance reuses that bundle whatever locale is current then.
	 */
	private static ResourceBundle m_configBundle = ResourceBundle
			.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());

	private static final Logger s_log = Logger.getLogger(GEFOMSValidationModule.class);
	/**
	 * Maps each action to the name of the action that must have succeeded before it, or to null
	 * when it has no prerequisite; isPreReqSuccess reads it and getValidationActions iterates its
	 * keys.
	 */
	protected static Map<OMS_DIAG_ACTION, String> genericOMSValidationActions;
	/**
	 * Holds the names of all five actions as strings, filled once in the static block.
	 */
	protected static Set<String> actionSet;
	/**
	 * Key of this run's status map in GEFValidationData. That cache keeps at most five keys, so if
	 * five other keys are first written between two checks of this run, this key is evicted and
	 * the later check finds no prerequisite status and is skipped.
	 */
	private String cacheKey;

	static {

		// LinkedHashMap keeps insertion order, which getValidationActions reproduces:
		// TGT_AVAIL_STS, HST_CRD_CHK, MTR_CRD_CHK, OCI_CRD_CHK_OMS, DB_PGN_AVL. Each prerequisite
		// is inserted before the actions that depend on it.
		genericOMSValidationActions = new LinkedHashMap<OMS_DIAG_ACTION, String>();

		// A null prerequisite makes isPreReqSuccess return true, so the availability check always
		// runs.
		genericOMSValidationActions.put(OMS_DIAG_ACTION.TGT_AVAIL_STS, null);
		genericOMSValidationActions.put(OMS_DIAG_ACTION.HST_CRD_CHK, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString());
		genericOMSValidationActions.put(OMS_DIAG_ACTION.MTR_CRD_CHK, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString());
		// The OCI check depends on the host credential check, not directly on availability. If the
		// host check is skipped, it records SKIPPED, which does not count as success, so the OCI
		// check is skipped as well.
		genericOMSValidationActions.put(OMS_DIAG_ACTION.OCI_CRD_CHK_OMS, OMS_DIAG_ACTION.HST_CRD_CHK.toString());
		genericOMSValidationActions.put(OMS_DIAG_ACTION.DB_PGN_AVL, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString());

		actionSet = new HashSet<String>();
		actionSet.add(OMS_DIAG_ACTION.TGT_AVAIL_STS.toString());
		actionSet.add(OMS_DIAG_ACTION.HST_CRD_CHK.toString());
		actionSet.add(OMS_DIAG_ACTION.MTR_CRD_CHK.toString());
		actionSet.add(OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString());
		actionSet.add(OMS_DIAG_ACTION.DB_PGN_AVL.toString());

	}

	/**
	 * With this constructor cacheKey stays null, and statuses are stored and looked up under the
	 * null key of the cache's HashMap.
	 */
	public GEFOMSValidationModule() {
	}

	/**
	 * Runs that share a cacheKey share one status map, so a check can see prerequisite results
	 * written by another instance built with the same key.
	 */
	public GEFOMSValidationModule(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	@Override
	public GefHealthCheck validate(String action, boolean initialize) {
		GefHealthCheck healthCheck = null;

		// valueOf throws IllegalArgumentException for a name that is not one of the five
		// constants, and NullPointerException for null, before any check runs.
		switch (OMS_DIAG_ACTION.valueOf(action)) {
		case TGT_AVAIL_STS:
			return targetAvailibilityStatus(initialize);
		case HST_CRD_CHK:
			return hostCredCheck(initialize);
		case MTR_CRD_CHK:
			return monitoringCredCheck(initialize);
		case OCI_CRD_CHK_OMS:
			return ociCredCheck(initialize);
		case DB_PGN_AVL:
			return dbPluginCheck(initialize);
		default:
			return healthCheck;
		}
	}

	@Override
	public Map<String, GefHealthCheck> getValidationActions() {
		// LinkedHashMap so callers receive the entries in the prerequisite order of
		// genericOMSValidationActions.
		Map<String, GefHealthCheck> actionMap = new LinkedHashMap<>();
		Set<OMS_DIAG_ACTION> actions = genericOMSValidationActions.keySet();
		// Passes initialize=true, so each check returns only a RUNNING placeholder and neither
		// reads nor writes the chain cache.
		actions.forEach(action -> {
			GefHealthCheck check = actionMap.put(action.toString(), validate(action.toString(), true));
		});
		return actionMap;
	}

	/*****************************************************************************
	 *
	 * This method will return GefHealthCheck object
	 *
	 * @param init
	 * @return
	 *
	 *****************************************************************************/
	private GefHealthCheck targetAvailibilityStatus(boolean init) {
		GefHealthCheck healthCheck = new GefHealthCheck();
		healthCheck.setDiagAction(OMS_DIAG_ACTION.TGT_AVAIL_STS.toString());
		healthCheck.setHealthCheckName(m_configBundle.getString("TARGET_AVAILABILITY_STATUS"));

		// Init mode returns before the helper, the prerequisite lookup and the cache update, so
		// nothing is recorded for this action.
		if (init) {
			setGenericArrtibutes(healthCheck);
			return healthCheck;
		}

		GEFValidationHelper helper = getHelper();

		// TGT_AVAIL_STS has no prerequisite, so this lookup always returns true and the skip
		// branch is not taken.
		boolean preReqCheck = isPreReqSuccess(cacheKey, OMS_DIAG_ACTION.TGT_AVAIL_STS);
		if (!preReqCheck) {
			skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}

		try {
			int availabilityStatus = GefUtils.getTargetStatus(helper.getReposConnection(), helper.getTargetGuid());

			// Only a status of exactly 1 counts as success. Any other value, including 0, reports
			// ERROR and records ERROR, which blocks every check that depends on availability.
			if (availabilityStatus == 1) {

				healthCheck.setHealthCheckOutput("Ok");
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString(),
						GEFValidationData.ValidationStatus.SUCCESS);

			} else {
				healthCheck.setHealthCheckOutput(m_configBundle.getString("TARGET_UNAVAIABLE"));
				healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("TARGET_UNAVAIABLE_ACTN"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString(),
						GEFValidationData.ValidationStatus.ERROR);
			}

		} catch (SQLException e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.targetAvailibilityStatus. " + e.getMessage()));
			healthCheck.setHealthCheckOutput(e.getMessage());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("TARGET_UNAVAIABLE_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.TGT_AVAIL_STS.toString(),
					GEFValidationData.ValidationStatus.ERROR);

		}
		return healthCheck;
	}

	/*****************************************************************************
	 *
	 * This method will return GefHealthCheck object
	 *
	 * @param init
	 * @return
	 *
	 *****************************************************************************/
	private GefHealthCheck hostCredCheck(boolean init) {
		GefHealthCheck healthCheck = new GefHealthCheck();
		healthCheck.setDiagAction(OMS_DIAG_ACTION.HST_CRD_CHK.toString());
		healthCheck.setHealthCheckName(m_configBundle.getString("HOST_PREF_CRED_CHECK"));
		if (init) {
			setGenericArrtibutes(healthCheck);
			return healthCheck;
		}
		GEFValidationHelper helper = getHelper();

		boolean preReqCheck = isPreReqSuccess(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK);
		if (!preReqCheck) {
			skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}

		try {

			GefAnalytics anaInfo = GefDbApi.getAnalyticInfo(helper.getReposConnection(), helper.getAnalyticsId());
			// The check is skipped only when both conditions hold: the analytic has no extract
			// type (null or empty) and the target's host is not the OMS host. Either a defined
			// extract type or a target on the OMS host lets the credential checks run.
			if ((anaInfo.getAnalyticTypeExtract() == null || anaInfo.getAnalyticTypeExtract().isEmpty())
					&& !GEFJobUtils.getOMSHost().equals(helper.getHost())) {
				skipHeathCheck(healthCheck, m_configBundle.getString("NOT_APPLICABLE_FOR_TARGET"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
						GEFValidationData.ValidationStatus.SKIPPED);
				return healthCheck;
			}
		} catch (SQLException e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.hostCredCheck. " + e.getMessage()));

			healthCheck.setHealthCheckOutput(e.getMessage());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("HOST_PREF_CRED_NOT_SET_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.ERROR);
			return healthCheck;
		}

		EMCredentialReference hostCredRef = null;

		try {
			// A lookup failure is reported as credentials not set, with the host name appended to
			// the bundle text. A reference that is returned still goes through the validation call
			// below.
			hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
		} catch (EMCredentialException e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.hostCredCheck. " + e.getMessage()));

			healthCheck.setHealthCheckOutput(m_configBundle.getString("HOST_PREF_CRED_NOT_SET") + helper.getHost());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("HOST_PREF_CRED_NOT_SET_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.ERROR);
			return healthCheck;
		}

		try {
			// Only IllegalArgumentException is turned into an invalid-credential result here.
			// SUCCESS is recorded only after both the lookup and this validation pass.
			GefUtils.validatePrefCred(hostCredRef, helper.getHost(), "host");
		} catch (IllegalArgumentException e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.hostCredCheck. " + e.getMessage()));

			healthCheck.setHealthCheckOutput(m_configBundle.getString("HOST_PREF_CRED_INVALID") + helper.getHost());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("HOST_PREF_CRED_NOT_SET_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.ERROR);
			return healthCheck;
		}

		healthCheck.setHealthCheckOutput("Ok");
		healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
		healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
		GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.HST_CRD_CHK.toString(),
				GEFValidationData.ValidationStatus.SUCCESS);
		return healthCheck;

	}

	/*****************************************************************************
	 *
	 * This method will return GefHealthCheck object
	 *
	 * @param init
	 * @return
	 *
	 *****************************************************************************/
	private GefHealthCheck monitoringCredCheck(boolean init) {
		GefHealthCheck healthCheck = new GefHealthCheck();
		healthCheck.setDiagAction(OMS_DIAG_ACTION.MTR_CRD_CHK.toString());
		healthCheck.setHealthCheckName(m_configBundle.getString("MONITORING_CRED_CHECK"));
		if (init) {
			setGenericArrtibutes(healthCheck);
			return healthCheck;
		}

		GEFValidationHelper helper = getHelper();

		boolean preReqCheck = isPreReqSuccess(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK);
		if (!preReqCheck) {
			skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}

		// Only the three database target types are checked. Any other type is recorded as SKIPPED,
		// not ERROR, which still blocks any check that takes this one as prerequisite.
		if (!helper.getTargetType().equals("oracle_database")
				&& !helper.getTargetType().equals("rac_database")
				&& !helper.getTargetType().equals("oracle_pdb")) {
			skipHeathCheck(healthCheck, m_configBundle.getString("NOT_APPLICABLE_FOR_TARGET"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}

		try {
			String testResult = GefUtils.isMonitoringCredentialValid(helper.getReposConnection(),
					helper.getTargetName(), helper.getTargetType());

			// Success needs this exact text, ignoring case. A null result or any other message,
			// for example a failure text, takes the ERROR branch with the target name appended.
			if (testResult != null && testResult.equalsIgnoreCase("Test Successful.")) {
				healthCheck.setHealthCheckOutput("Ok");
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK.toString(),
						GEFValidationData.ValidationStatus.SUCCESS);

			} else {
				healthCheck.setHealthCheckOutput(
						m_configBundle.getString("MONITORING_CRED_INVALID") + helper.getTargetName());
				healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("MONITORING_CRED_INVALID_ACTN"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK.toString(),
						GEFValidationData.ValidationStatus.ERROR);
			}

		} catch (Exception e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.monitoringCredCheck. " + e.getMessage()));
			healthCheck.setHealthCheckOutput(e.getMessage());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("MONITORING_CRED_INVALID_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.MTR_CRD_CHK.toString(),
					GEFValidationData.ValidationStatus.ERROR);
		}
		return healthCheck;
	}

	/*****************************************************************************
	 *
	 * This method will return GefHealthCheck object
	 *
	 * @param init
	 * @return
	 *
	 *****************************************************************************/
	private GefHealthCheck ociCredCheck(boolean init) {
		GefHealthCheck healthCheck = new GefHealthCheck();
		healthCheck.setDiagAction(OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString());
		healthCheck.setHealthCheckName(m_configBundle.getString("OCI_CRED_VALIDATION"));
		if (init) {
			setGenericArrtibutes(healthCheck);
			return healthCheck;
		}

		GEFValidationHelper helper = getHelper();
		// The prerequisite here is HST_CRD_CHK, so the host credential check must already have
		// recorded SUCCESS or INFO under the same cacheKey.
		boolean preReqCheck = isPreReqSuccess(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS);
		if (!preReqCheck) {
			skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}
		try {

			// The response is expected as status:message. For "Ok:done", the split gives ["Ok",
			// "done"] and the check succeeds. For "Failed:bad key", "bad key" becomes the output.
			// A null response throws and is handled by the catch below.
			String[] response = GefUtils
					.testAnalyticOCICred(helper.getReposConnection(), helper.getAnalyticsId()).split(":");
			// String.split drops trailing empty strings, so "Ok:" yields one element. A message
			// that contains a further colon yields more than two. Both cases land in the
			// UNABLE_TO_DETERMINE branch.
			if (response.length == 2) {
				if (response[0].equals("Ok")) {
					healthCheck.setHealthCheckOutput("Ok");
					healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
					healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
					GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString(),
							GEFValidationData.ValidationStatus.SUCCESS);

				} else {
					healthCheck.setHealthCheckOutput(response[1]);
					healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
					healthCheck.setSuggestedUsrAction(m_configBundle.getString("OCI_USER_ACTION"));
					GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString(),
							GEFValidationData.ValidationStatus.ERROR);
				}
			} else {
				// Shown to the user as a WARNING, but recorded in the cache as ERROR, so dependent
				// checks still treat it as a failure. No suggested action is set on this path.
				healthCheck.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
				healthCheck.setHealthCheckResult(m_configBundle.getString("WARNING"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString(),
						GEFValidationData.ValidationStatus.ERROR);
			}
		} catch (Exception e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.ociCredCheck. " + e.getMessage()));
			healthCheck.setHealthCheckOutput(e.getMessage());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("OCI_USER_ACTION"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.OCI_CRD_CHK_OMS.toString(),
					GEFValidationData.ValidationStatus.ERROR);
		}
		return healthCheck;
	}

	/*****************************************************************************
	 *
	 * This method will return GefHealthCheck object
	 *
	 * @param init
	 * @return
	 *
	 *****************************************************************************/
	private GefHealthCheck dbPluginCheck(boolean init) {
		GefHealthCheck healthCheck = new GefHealthCheck();
		healthCheck.setDiagAction(OMS_DIAG_ACTION.DB_PGN_AVL.toString());
		healthCheck.setHealthCheckName(m_configBundle.getString("DB_PLUGIN_VERSION_CHECK"));
		if (init) {
			setGenericArrtibutes(healthCheck);
			return healthCheck;
		}

		GEFValidationHelper helper = getHelper();

		boolean preReqCheck = isPreReqSuccess(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL);
		if (!preReqCheck) {
			skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL.toString(),
					GEFValidationData.ValidationStatus.SKIPPED);
			return healthCheck;
		}

		try {

			// When no extractor is defined for this analytic and target type, the plugin check
			// does not apply and is recorded as SKIPPED.
			if (!GefUtils.isExtractorDefined(helper.getReposConnection(), helper.getAnalyticsId(),
					helper.getTargetType())) {
				skipHeathCheck(healthCheck, m_configBundle.getString("NOT_APPLICABLE_FOR_TARGET"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL.toString(),
						GEFValidationData.ValidationStatus.SKIPPED);
				return healthCheck;
			}
			// The plugin is looked up for the target's host, not for the target itself. A null
			// answer means none was found and is reported as ERROR.
			String dbPlugin = GEFJobUtils.getCurrentPlugin(helper.getReposConnection(), helper.getHost(),
					"host");

			if (dbPlugin != null) {
				healthCheck.setHealthCheckOutput(m_configBundle.getString("DB_PLUGIN_VERSION") + dbPlugin);
				healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL.toString(),
						GEFValidationData.ValidationStatus.SUCCESS);

			} else {
				healthCheck.setHealthCheckOutput(m_configBundle.getString("DB_PLUGIN_UNAVAILABLE"));
				healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
				healthCheck.setSuggestedUsrAction(m_configBundle.getString("DB_PLUGIN_UNAVAILABLE_ACTN"));
				GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL.toString(),
						GEFValidationData.ValidationStatus.ERROR);
			}
		} catch (Exception e) {
			s_log.severe(String.format("Error in GEFOMSValidationModule.dbPluginCheck. " + e.getMessage()));
			healthCheck.setHealthCheckOutput(e.getMessage());
			healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			healthCheck.setSuggestedUsrAction(m_configBundle.getString("DB_PLUGIN_UNAVAILABLE_ACTN"));
			GEFValidationData.updateChainCache(cacheKey, OMS_DIAG_ACTION.DB_PGN_AVL.toString(),
					GEFValidationData.ValidationStatus.ERROR);
		}
		return healthCheck;
	}

	/**
	 * Shared placeholder for init mode: output and result both show the bundle's RUNNING text, and
	 * the suggested action is a dash.
	 */
	private void setGenericArrtibutes(GefHealthCheck healthCheck) {
		healthCheck.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
		healthCheck.setHealthCheckResult(m_configBundle.getString("RUNNING"));
		healthCheck.setSuggestedUsrAction("-");
	}

	private boolean isPreReqSuccess(String cacheKey, OMS_DIAG_ACTION curAction) {
		// A null entry means the action has no prerequisite, so it passes. TGT_AVAIL_STS is the
		// only such action.
		if (genericOMSValidationActions.get(curAction) != null) {
			String preReq = genericOMSValidationActions.get(curAction);
			// Returns true only for SUCCESS or INFO recorded under this key. A missing entry,
			// SKIPPED or ERROR returns false, which makes the caller skip its own check and record
			// SKIPPED.
			return GEFValidationData.isValidationStatusSuccess(cacheKey, preReq);
		}
		return true;
	}

	/**
	 * The reason for the skip goes into the suggested-action field, while output and result both
	 * show SKIPPED. The object is returned only for chaining, and callers ignore it.
	 */
	private static GefHealthCheck skipHeathCheck(GefHealthCheck heathcheckObj, String message) {
		heathcheckObj.setHealthCheckOutput(m_configBundle.getString("SKIPPED"));
		heathcheckObj.setHealthCheckResult(m_configBundle.getString("SKIPPED"));
		heathcheckObj.setSuggestedUsrAction(message);
		return heathcheckObj;
	}

}
