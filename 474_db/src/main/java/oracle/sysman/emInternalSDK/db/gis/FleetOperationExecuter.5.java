package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.TargetOperations;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

@SuppressWarnings("PMD.AvoidThrowingNewInstanceOfSameException")
public class FleetOperationExecuter implements EMWork
{

	Properties mProperties = null;

	Connection mConnection = null;

	// Maintenance Window Related Variables
	private GIManager mGIManager = null;
	private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
	private Schedule mStartSchedule = null;
	private String mStartScheduleStr = null;
	private String mSuspendedModeMsg = null;

	private String mMWName = null;
	private String mMWDesc = null;

	protected String mMWPurpose = null;

	private String mCommaSeparatedTargetNameList = null;
	private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
	private String mTargetType = null;

	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
	private Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();

	List<TargetOperations> tgtOperationList = new LinkedList<TargetOperations>();

	private String mVersionId = null;

	private Map<String, Properties> tgtGuidProperties;
	
	private List<String> errors = new ArrayList<String>();

	/**
	 * This method submits the operation as a maintenance window.
	 *
	 * @return 0 on success or when there are no targets, -14 on failure
	 */
	protected int submitOperation()
	{
	    int flag = 0;
	    List<GIMaintenanceWindowsDefObj> maintDefList = new ArrayList<GIMaintenanceWindowsDefObj>();
	    List<GIMaintenanceWindowTarget> maintTargets = null;
	    String maintWindowId = null;

	    // With no targets nothing is submitted and the method reports success (0), not failure.
	    if (mTargetNameGuidMap.size() < 1) {
	        return flag;
	    }

	    maintTargets = new ArrayList<GIMaintenanceWindowTarget>();
	    try {
	        Map<String, String> targetMapToUse = null;
	        // Software deployment purposes other than CDB and Exadata software windows are keyed
	        // by Oracle home, so the home map is used instead of the target map.
	        if ((mMWPurpose.contains("DEPLOY")
	            && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
	            && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")
	            && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")
	            && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))) {
	            targetMapToUse = mOracleHomeNameGuidMap;
	        } else if (mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
	            || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
	            // Listener migration and rollback target only the listener named in the
	            // lsnr_target_name property, looked up as an oracle_listener target.
	            targetMapToUse = new HashMap();
	            String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
	            String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
	            targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
	        } else {
	            targetMapToUse = mTargetNameGuidMap;
	        }
	        for (Map.Entry<String, String> entry : targetMapToUse.entrySet()) {

	            String submissionData = getSubmissionData();
	            String targetGuid = entry.getValue();
	            // PDB update, upgrade and rollback use per-target properties when they exist for
	            // the GUID; other targets keep the shared submission data.
	            if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")
	                || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")
	                || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
	                && null != tgtGuidProperties && tgtGuidProperties.containsKey(targetGuid)) {

	                submissionData = getSubmissionData(tgtGuidProperties.get(targetGuid));
	            }
	            maintTargets.add(new GIMaintenanceWindowTarget("", "1",
	                "", "1", targetGuid, submissionData, ""));
	        }
	        maintDefList.add(new GIMaintenanceWindowsDefObj("", "1",
	            mVersionId, getFormattedDateCurrentDate(), "1", "1",
	            mStartScheduleStr, mStartScheduleStr, "none",
	            EMExecutionContext.getExecutionContext().getEMUser(), mMWName, mMWDesc, mMWPurpose));
	        try {
	            String procPurpose = null;
	            String procName =
	                (String) mProperties.get("procedure_name_prefix");
	            String prereqsOnlyMode = (String) mProperties
	                .get("PREREQS_ONLY");
	            if (null != prereqsOnlyMode
	                && "true".equalsIgnoreCase(prereqsOnlyMode)) {
	                // Prerequisite-only runs get a "_Prereqs" suffix, or just "Prereqs" when no
	                // prefix was given.
	                procName =
	                    (isNullOrEmpty(procName)) ? ("Prereqs") : (procName + "_Prereqs");
	            }
	            // Purposes starting with "PS_" map to "Upgrade"; the named CDB and Exadata
	            // purposes keep their full text; any other purpose uses the text before its first
	            // underscore, e.g. "UPDATE_PDB" gives "UPDATE".
	            if (mMWPurpose.contains("DEPLOY_CDB")) {
	                procPurpose = "DEPLOY_CDB";
	            } else if (mMWPurpose.startsWith("PS_")) {
	                procPurpose = "Upgrade";
	            } else if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")) {
	                procPurpose = "DEPLOY_EXADATA_SOFTWARE";
	            } else if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) {
	                procPurpose = "UPDATE_EXADATA_SOFTWARE";
	            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
	                procPurpose = "ROLLBACK_EXADATA_SOFTWARE";
	            } else {
	                procPurpose = mMWPurpose.split("_")[0];
	            }
	            // Targets whose procedure instance name is rejected are dropped before the window
	            // is created, so one bad name does not fail the whole operation.
	            removeInvalidInstanceNames(maintTargets,
	                getInvalidInstanceNames(maintTargets, procName, procPurpose));

	            // If every target was dropped there is nothing to schedule, so -14 is returned
	            // before any timezone check or window creation.
	            if (maintTargets.size() <= 0) {
	                String errMsg = "No valid targets to create maintenance window";
	                writeMessage(errMsg);
	                errors.add(errMsg);
	                return -14;
	            } else {
	                // The window's instance name is built from the first target name up to its
	                // first dot, e.g. "db1.example" gives "db1".
	                mGIMaintenanceWindowManager.setProcedureInstanceName(
	                    getDefaultInstanceName(getFirstTargetName().split("\\.")[0], procName,
	                        procPurpose));
	            }
	        } catch (Exception e) {
				// A failure while naming the procedure is recorded but does not stop creation of
				// the window.
				s_log.severe("Exception in setting procedure name", e);
				String errMsg = "Exception while setting the procedure name: " + e.getLocalizedMessage();
				errors.add(errMsg);
	        }
	        // Only go on when each target and its agent are on the same timezone.
	        List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
	        for (String targetName : targetNameList) {
	            // The target type is passed with a leading "%" wildcard. Result 1 means same
	            // timezone, 2 aborts the whole submission, 3 means a remote agent, and any other
	            // value is only logged.
	            int tz_check_result = mGIManager.validateAgentTimezone(mConnection, targetName,
	                "%" + mTargetType);
	            String tz_check_msg = "Target " + targetName;
	            if (tz_check_result == 1) {
	                tz_check_msg = tz_check_msg + " and it's agent are on same timezone";
	            } else if (tz_check_result == 2) {
	                tz_check_msg =
	                    tz_check_msg
	                        + " and it's agent are on different timezones. Please ensure they both are on same timezone";
	                throw new Exception(tz_check_msg);
	            } else if (tz_check_result == 3) {
	                tz_check_msg = tz_check_msg + " is managed by a remote agent";
	            } else {
	                tz_check_msg = tz_check_msg + "'s agent timezone could not be checked";
	            }
	            s_log.info(tz_check_msg);
	        }
	  
	        // This call is reached only when no target reported a timezone mismatch.
	        maintWindowId = mGIMaintenanceWindowManager.createMaintenanceWindow(maintDefList,
	            mStartSchedule, null, true, maintTargets, tgtOperationList);

	        // A suspended-mode message, when set, replaces the usual success message.
	        if (!isNullOrEmpty(mSuspendedModeMsg)) {
	            writeMessage(mSuspendedModeMsg);
	        } else {
	            writeMessage("Operation '" + mMWName
	                + "' created successfully. ");
	        }
	        // It gives information about the targets of a maintenance window
	        if (null != maintWindowId) {
	            mGIMaintenanceWindowManager
	                .getMaintenanceWindowTargets(maintWindowId, 0);
	        }
	        return 0;
	    } catch (Exception e) {
	        // Any failure, including a timezone mismatch, is reported to the user, added to the
	        // error list and returned as -14.
	        writeMessage("Unable to create maintenance window, check the OMS log for details:" + e.getMessage());
			String errMsg = "Exception while creating maintenance window: " + e.getLocalizedMessage();
            errors.add(errMsg);
	        return -14;
	    }
	}

	private boolean validateDBVersion(List<String> targetNameList, String targetType) {
		// Oracle home targets skip version validation.
		if ("oracle_home".equalsIgnoreCase(targetType)) {
			return true;
		}
		// The first target with an invalid version, or whose version cannot be read, makes the
		// whole check return false.
		for (String targetName : targetNameList) {
			try {
				String targetVersion =
						TargetUtil.getTargetProperty(targetName, targetType,
								"orcl_gtp_target_version");
				if (!ConfigUtil.versionValidate(targetVersion)) {
					writeMessage("Target: " + targetName + " has invalid version: " + targetVersion);
					return false;
				}
			} catch (Exception e) {
				writeMessage("Could not fetch version. Check OMS logs for more details");
				s_log.severe("Could not fetch version: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	private void removeInvalidInstanceNames(
			List<GIMaintenanceWindowTarget> targets,
			List<GIMaintenanceWindowTarget> toRemove) {
		// Relies on equals() of GIMaintenanceWindowTarget to match the entries that were collected
		// as invalid.
		targets.removeAll(toRemove);
	}

	private List<GIMaintenanceWindowTarget> getInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets,
			String procName, String procPurpose) {
		List<GIMaintenanceWindowTarget> toRemove = new ArrayList<GIMaintenanceWindowTarget>();
		String mTargetGuid = null;
		String mTargetName = null;
		String instanceName = null;
		String tgtName = null;
		for (GIMaintenanceWindowTarget obj : targets) {
			mTargetGuid = obj.getmTargetGuid();
			mTargetName = getTargetNameByGuid(mTargetGuid);
			// A GUID missing from the target map gives a null name, which is passed on unchanged
			// and ends up as the text "null" in the instance name.
			tgtName =  ( (!isNullOrEmpty(mTargetName)) ? mTargetName.split("\\.")[0] : mTargetName);
			instanceName = getDefaultInstanceName(tgtName, procName, procPurpose);
			if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName)) {
				writeMessage("Target " + mTargetName + " will be removed from this operation. Check log for details.");
				toRemove.add(obj);
			}
		}
		return toRemove;
	}

	private String getTargetNameByGuid(String guid) {
		// Linear reverse lookup; if several names share a GUID, whichever entry the map yields
		// first wins.
		for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
			if (guid.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * This method generates default instance name.
	 */
	private String getDefaultInstanceName(String targetName, String procName,
			String procPurpose) {
		// With prefix "P", purpose "UPDATE" and target "db1" this gives "P_UPDATE_db1"; without a
		// prefix, "Fleet_UPDATE_db1".
		String instanceName =
				((isNullOrEmpty(procName)) ? ("Fleet" + "_" + procPurpose + "_" + targetName)
						: (procName + "_" + procPurpose + "_" + targetName));
		// If the full name is not a valid instance name, fall back to the shorter name.
		if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName)
				&& !isNullOrEmpty(procName)) {
			// The shorter fallback "P_UPDATE" is not re-validated here; callers check it with
			// isValidInstanceName.
			instanceName = procName + "_" + procPurpose;
		}
		return instanceName;
	}

	public boolean isValidInstanceName(String targetName, String procName, String procPurpose) {
		String instanceName = getDefaultInstanceName(targetName, procName, procPurpose);
		return mGIMaintenanceWindowManager.isValidInstanceName(instanceName);
	}

}
