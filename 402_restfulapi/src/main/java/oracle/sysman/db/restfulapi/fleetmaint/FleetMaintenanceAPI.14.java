package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DbProvUpgradeToPDB;
import oracle.sysman.db.restfulapi.fleetmaint.types.PropertyIgnoreCase;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Class to handle fleet maintenance REST APIs
 *
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {

  private static final Logger   s_log    = Logger.getLogger(FleetMaintenanceAPI.class);

  private Connection            m_repConn        = null;

  private GIManager             mGIManager             = null;

  /**
   * Common method to call the respective GI/RAC/DB update/upgrade methods.
   *
   * @param fleetData the operation input
   * @param operation the requested operation
   * @return the validation or submission response
   */
  @SuppressWarnings({ "unchecked", "deprecation" })
  private Response performOperation(UpdateOperationData fleetData, String operation) {

    // Response object returned to the caller.
    FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
    String[] targets = null;
    Map<String, String> DBToPDBMap = null;
    boolean prereqOnlyMode = false;

    if (fleetData.getPrereqsOnly() != null) {
      prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
      fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
    }

    boolean skipRemoteHostValidations = false;
    if (fleetData.getSkipRemoteHostValidations() != null) {
      skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
    }

    // Validate the mandatory parameters to the operation
    List<String> syntaxErrors = validateMandatoryInputsForUpdate(fleetData);
    if (!syntaxErrors.isEmpty()) {
      fleetOpResponse.setErrorMessages(syntaxErrors);
      return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
    }

    // Parse the target names.
    List<DBToPDBData> DBToPDBDataList = fleetData.getDbToPDBData();

    // When per-target PDB data is given, its target names replace targetName. Duplicate names keep
    // the last destination PDB, and the order of targets follows the HashMap, not the input list.
    if (null != DBToPDBDataList && DBToPDBDataList.size() > 0) {
      DBToPDBMap = new HashMap<String, String>();
      for (DBToPDBData dBToPDBData : DBToPDBDataList) {
        DBToPDBMap.put(dBToPDBData.getTargetName(), dBToPDBData.getDestPDBName());
      }
      targets = DBToPDBMap.keySet().toArray(new String[0]);
    } else {
      // With no DB-to-PDB data, targetName is a comma-separated list. Spaces around the commas are
      // not trimmed, and a blank piece stays in the list as an empty name.
      targets = fleetData.getTargetName().split(",");
    }

    // The set drops duplicate names only for the maintenance checks; the loop below still goes
    // over the original array, repeats included.
    Set<String> setOfTargets = new HashSet<String>();
    for (String iterTargetName : targets) {
      setOfTargets.add(iterTargetName);
    }

    Set<String> targetsInMaintenance = null;

    try {
      targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), setOfTargets,
              fleetData.getTargetType());
    } catch (SQLException e) {
      s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
    }

    // If either lookup throws a SQLException, it is only logged. A failed maintenance lookup
    // leaves the set null and lets the request go on; a failed prereq check picks the "under
    // maintenance" wording.
    if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
      boolean prereqOnlyModeDpSubmission = false;
      try {
        prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext().getConnection(),
                targetsInMaintenance, fleetData.getTargetType());
      } catch (SQLException e) {
        s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + e.getMessage());
      }

      // The wording depends on whether the running deployment procedure was submitted only to run
      // validations.
      String errMsg = prereqOnlyModeDpSubmission ? "Operation cannot be submitted because validations are currently running on the following targets: "
              : "Operation cannot be submitted because the following targets are currently under maintenance: ";
      StringBuilder tgtListBuilder = new StringBuilder();
      for (String iterTargetName : targetsInMaintenance) {
        tgtListBuilder.append(iterTargetName).append(", ");
      }

      String tgtList = tgtListBuilder.toString();
      // Trimming removes only the trailing space, and the cut uses the untrimmed length, so the
      // text keeps the comma after the last name: for "a, b, " the result is "a, b,".
      tgtList = tgtList.trim().substring(0, tgtList.length() - 1);

      List<String> errMsgs = new ArrayList<String>();
      errMsgs.add(errMsg.concat(tgtList));
      // Targets already under maintenance reject the whole request before any target is processed.
      fleetOpResponse.setErrorMessages(errMsgs);

      return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
    }

    // Validation results collected in prereq-only mode
    List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();

    Response res = null;
    StringBuilder responseString = new StringBuilder();
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    boolean isBadRequest = false;
    Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();

    try {
      setContext();
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      initializeManager();
      for (String iterTargetName : targets) {
        responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
        // A target with no GUID for the given type goes to the "not found" branch at the end of
        // the loop.
        String targetGuid = ConfigUtil.findTargetGuid(m_repConn, iterTargetName, fleetData.getTargetType());
        if (targetGuid != null && !targetGuid.isEmpty()) {
          // The EM repository target cannot be part of the operation.
          if (ConfigUtil.isRepositoryTarget(m_repConn, iterTargetName)) {
            String eMsg = "Target '" + iterTargetName + "' is identified as EM Repository Target. Remove it from the list.";
            responseString.append(eMsg);
            responseString.append("\nStatus : Failed");
            isBadRequest = true;
            res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), eMsg);
            continue;
          }
          // Prepare the properties
          PropertyIgnoreCase props = new PropertyIgnoreCase();
          if (fleetData.getName() != null) {
            props.setProperty("name", fleetData.getName());
          }
          if (fleetData.getDescription() != null) {
            props.setProperty("description", fleetData.getDescription());
          }
          if (fleetData.getDpNamePrefix() != null) {
            props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
          }
          if (fleetData.getSkipCVUChecks() != null) {
            props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
          }
          if (fleetData.getSkipPrerequisiteChecks() != null) {
            props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrerequisiteChecks());
          }
          if (fleetData.getDispatcherLocation() != null) {
            props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
          }
          if (fleetData.getStartSchedule() != null) {
            props.setProperty("start_schedule", fleetData.getStartSchedule());
          }
          if (fleetData.getEndSchedule() != null) {
            props.setProperty("end_schedule", fleetData.getEndSchedule());
          }
          if (fleetData.getDestinationOracleHomeLocation() != null) {
            props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
          }
          if (fleetData.getForce() != null) {
            props.setProperty("force", fleetData.getForce());
          }
          if (fleetData.getMetadataCheckCorrection() != null) {
            props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
          }

          String purpose = null;
          String targetType = fleetData.getTargetType();
          String gimrOperation = null;
          String migrateDatabase = null;
          boolean isDBVersion20c = false;
          String imageVersion = null;
          String mImageId = null;

          // Only cluster targets reach the GIMR and GI purposes. A GIMR operation that starts with
          // neither UPDATE nor UPGRADE leaves purpose null.
          if (fleetData.getGimrOperation() != null && targetType.equalsIgnoreCase("cluster")) {
            gimrOperation = fleetData.getGimrOperation().toUpperCase();
            if (gimrOperation.startsWith("UPDATE")) {
              purpose = "UPDATE_GIMR";
            } else if (gimrOperation.startsWith("UPGRADE")) {
              purpose = "UPGRADE_GIMR";
            }
          } else if (targetType.equalsIgnoreCase("cluster") && fleetData.getGimrOperation() == null) {
            purpose = "UPDATE_GI";
          } else {
            if (operation.equalsIgnoreCase("UPGRADE_DB")) {
              // For NonCdB to PDB Migration
              if ("true".equalsIgnoreCase(fleetData.getNonCdbToPdb())) {
                if (targetType.equalsIgnoreCase("rac_database"))
                  purpose = "UPGRADE_RACDB";
                else if (targetType.equalsIgnoreCase("oracle_database"))
                  purpose = "UPGRADE_DB";
							} else {
								// The CDB check and the subscription-based choice of purpose apply
								// only to non-CDB targets on the upgrade path. For a CDB, purpose
								// stays null.
								boolean isCDB = ConfigUtil.isTargetCdb(m_repConn, iterTargetName, targetType, targetGuid);

								if (!isCDB) {

									// check the subscriptions
									List<GISubscriptionObject> subscriptionList = null;

									subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
									// Fall back to the subscriptions of the other database target type
									if (subscriptionList == null || subscriptionList.size() == 0) {
										String alterImageType = null;
										if (targetType.equalsIgnoreCase("oracle_database")) {
											alterImageType = "rac_database";
										} else if (targetType.equalsIgnoreCase("rac_database")) {
											alterImageType = "oracle_database";
										}
										subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, alterImageType);
									}
									// The check only guards an empty list, so it assumes the
									// fallback lookup returns a list rather than null.
									if (subscriptionList.isEmpty()) {
										responseString.append("Target '" + iterTargetName + "' is not subscribed to any image.");
										responseString.append("\nStatus : Failed");
										isBadRequest = true;
										String eMsg = "Target '" + iterTargetName + "' is not subscribed to any image.";
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
										continue;
									}

									// Only the first subscription's image is used; any others are
									// ignored.
									for (Iterator iterator = subscriptionList.iterator(); iterator.hasNext();) {
										GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator
												.next();
										mImageId = subscriptionObj.getmImageId();
										break;
									}

									imageVersion = ConfigUtil.getRdbmsVersionForImage(m_repConn, mImageId);
									// The image's RDBMS version decides between an upgrade and an
									// update purpose. isDBVersion20c also chooses the migration
									// branch further down.
									isDBVersion20c = ConfigUtil.isDbVersion20cOrGreater(imageVersion);

									if (isDBVersion20c) {
										if (targetType.equalsIgnoreCase("rac_database")) {
											purpose = "UPGRADE_DB";
										} else if (targetType.equalsIgnoreCase("oracle_database")) {
											purpose = "UPGRADE_RACDB";
										}
									} else {

										if (targetType.equalsIgnoreCase("rac_database")) {
											purpose = "UPDATE_RACDB";
										} else if (targetType
												.equalsIgnoreCase("oracle_database")) {
											purpose = "UPDATE_DB";
										}
									}
								}
							}
            } else {
              // update db workflow
              if (targetType.equalsIgnoreCase("rac_database")) {
                purpose = "UPDATE_RACDB";
              } else if (targetType.equalsIgnoreCase("oracle_database")) {
                purpose = "UPDATE_DB";
              } else if (targetType.equalsIgnoreCase("has")) {
                purpose = "UPDATE_SIHA";
              }
            }
          }

          props.setProperty("purpose", purpose);
          if (fleetData.getWorkingDirectory() != null) {
            props.setProperty("workingDir", fleetData.getWorkingDirectory());
          }
          if (fleetData.getTargetType() != null) {
            props.setProperty("target_type", fleetData.getTargetType());
          }
          if (fleetData.getNormalCredString() != null) {
            props.setProperty("normal_credential", fleetData.getNormalCredString());
          }
          if (fleetData.getPrivCredString() != null) {
            props.setProperty("privilege_credential", fleetData.getPrivCredString());
          }
          if (fleetData.getWinSecCredString() != null) {
            props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());
          }
          if (fleetData.getSkipWinCreds() != null) {
            props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());
          }
          if (fleetData.getSrcWalletPassword() != null) {
            props.setProperty("srcWalletPassword", fleetData.getSrcWalletPassword());
          }
          if (fleetData.getDestWalletPassword() != null) {
            props.setProperty("destWalletPassword", fleetData.getDestWalletPassword());
          }
          if (fleetData.getDbCredString() != null) {
            props.setProperty("database_credential", fleetData.getDbCredString());
          }
          if (fleetData.getSql_Seq() != null) {
            props.setProperty("sql_seq", fleetData.getSql_Seq());
          }
          if (fleetData.getStartupStandby() != null) {
            props.setProperty("startupStandby", fleetData.getStartupStandby());
          }
          if (fleetData.getSrcWorkDir() != null) {
            props.setProperty("SRC_WORK_DIR", fleetData.getSrcWorkDir());
          }
          if (fleetData.getDeleteSourceDatabase() != null) {
            props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());
          }

          // GIMR upgrades are left out of this database-only handling, which reads DBVersion and
          // SID from the source target instance.
          if (purpose != null && purpose.startsWith("UPGRADE") && !purpose.equalsIgnoreCase("UPGRADE_GIMR")) {

            String migrateDbPDB = null, srcDbVersion = null, databaseSID = null;
            TargetManager targetMgr = TargetManager.getInstance();

            TargetInstance srcTargetInst = null;
            srcTargetInst = targetMgr.getTargetInstance(iterTargetName, targetType);
            srcDbVersion = srcTargetInst.getProperty("DBVersion");
            databaseSID = srcTargetInst.getProperty("SID");

            // Validations for NoncdbToPDB migration
            migrateDbPDB = fleetData.getNonCdbToPdb();

            // Below 20c, and without an explicit non-CDB to PDB request, an UPGRADE purpose is
            // turned back into a plain update for the target's type. Any type other than
            // oracle_database becomes UPDATE_RACDB.
            if (!isDBVersion20c && (isNullOrEmpty(migrateDbPDB) || !migrateDbPDB.equalsIgnoreCase("true"))) {

              if (targetType.equalsIgnoreCase("oracle_database"))
                props.setProperty("purpose", "UPDATE_DB");
              else
                props.setProperty("purpose", "UPDATE_RACDB");

            } else {
              // validating input values for non cdb to pdb
              String migrateType = fleetData.getMigrateType();
              // Only an empty value or DBCLONE sets migration_type. Any other migrate type is
              // passed to DbProvUpgradeToPDB without setting the property.
              if (isNullOrEmpty(migrateType) || migrateType.equalsIgnoreCase("DBCLONE")) {
                //Defaulting to DBCLONE now
                props.setProperty("migration_type", "DBCLONE");
                migrateType = "DBCLONE";
              }

              DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(ps, migrateType);

              String destCDB = ConfigUtil.isSuccessorCDBExists(targetGuid, m_repConn);

              // The destination CDB comes from the repository's successor link. It may be missing
              // only when skipValidations is "true".
              if (isNullOrEmpty(destCDB) && (fleetData.getSkipValidations() == null || !fleetData.getSkipValidations().equalsIgnoreCase("true"))) {
                responseString.append("Destination CDB target for the target " + iterTargetName + " is mandatory"
                    + ".Use ATTACH_CDB to attach the destination CDB");
                responseString.append("\nStatus : Failed");
                isBadRequest = true;
                String eMsg = "Destination CDB target for the target " + iterTargetName + " is mandatory"
                    + ". Use ATTACH_CDB to attach the destination CDB";
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
                continue;
              }

              // Validation for Local Undo
              // a source database older than 12.2 needs a destination CDB without local undo
              if (VersionUtil.compareVersions(srcDbVersion, "12.2.0.0.0") == -1 && !isNullOrEmpty(destCDB)) {
                // The SYSDBA credential reference is resolved against the destination CDB, using
                // the database credential string from the request.
                EMCredentialReference srcDbCredRef = ConfigUtil.getCredentialReference(fleetData.getDbCredString(), destCDB, targetType,
                    "DBCredsSYSDBA");
                boolean localUndo = ConfigUtil.isLocalUndoEnabled(destCDB, targetType, srcDbCredRef.getCredential(), EMSecurityContext.getConnection());

                if (localUndo) {
                  responseString.append("Source database version is "+srcDbVersion+". Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
                  responseString.append("\nStatus : Failed");
                  isBadRequest = true;
                  String eMsg = "Source database version is "+srcDbVersion+". Destination CDB has local undo enabled. Disable the local undo for the destination CDB";
                  addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
                  continue;
                }
              }

              // if destpdbname is not specified, the destination pdb defaults to the SID, or to the target name
              if (null != DBToPDBMap) {
                props.setProperty("DEST_PDB_NAME", DBToPDBMap.get(iterTargetName));
              } else {
                String destPDBName = fleetData.getDestPdbName();
                if (!isNullOrEmpty(destPDBName))
                  props.setProperty("DEST_PDB_NAME", destPDBName);
                else
                  props.setProperty("DEST_PDB_NAME", (!isNullOrEmpty(databaseSID)) ? databaseSID : iterTargetName);
              }

              // use the successor CDB of the source database from the repository as destination CDB
              if (!isNullOrEmpty(destCDB)) {
                props.setProperty("DEST_CDB_NAME", destCDB);
                props.setProperty("DEST_CDB_TYPE", targetType);
              }

              // The destination CDB and host credentials fall back to the source database and
              // normal host credentials when they are not given.
              if (fleetData.getDestCdbCred() != null) {
                props.setProperty("DEST_CDB_CRED", fleetData.getDestCdbCred());
              } else if (!isNullOrEmpty(fleetData.getDbCredString())) {
                props.setProperty("DEST_CDB_CRED", fleetData.getDbCredString());
              }

              if (fleetData.getDestHostCred() != null) {
                props.setProperty("DEST_HOST_CRED", fleetData.getDestHostCred());
              } else if (!isNullOrEmpty(fleetData.getNormalCredString())) {
                props.setProperty("DEST_HOST_CRED", fleetData.getNormalCredString());
              }

              if (!isNullOrEmpty(fleetData.getDestWorkDir()))
                props.setProperty("DEST_WORK_DIR", fleetData.getDestWorkDir());

              if (!isNullOrEmpty(fleetData.getDeleteSourceDatabase()))
                props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());

              if (!isNullOrEmpty(fleetData.getDestPDBDisplayName()))
                props.setProperty("DEST_PDB_DISPLAY_NAME", fleetData.getDestPDBDisplayName());

              if (!isNullOrEmpty(fleetData.getPDBAdminName()))
                props.setProperty("PDB_ADMIN_NAME", fleetData.getPDBAdminName());

              // The migration inputs are checked against the properties gathered so far; this runs
              // only on the migration branch.
              dbUpgrade.validateInputsForMigration(props);
            }
          }

          String rollingArgValue = fleetData.getRolling();
          // The non-rolling value is the opposite of rolling flag
          String nonRollingArgValue = rollingArgValue;
          if (isNullOrEmpty(nonRollingArgValue)) {
            nonRollingArgValue = "";
          }
          if (!isNullOrEmpty(rollingArgValue)) {
            if (rollingArgValue.equalsIgnoreCase("true")) {
              nonRollingArgValue = "false";
            } else if (rollingArgValue.equalsIgnoreCase("false")) {
              nonRollingArgValue = "true";
            } else {
              return getErrorResponse(fleetOpResponse, "Invalid value for rolling flag");
            }
          }

          // Boolean.valueOf is true only for "true", ignoring case, so null or any other text
          // counts as false. A virtual account takes precedence over a built-in account, and both
          // take precedence over a Windows credential.
          Boolean virtual = Boolean.valueOf(fleetData.getIsVirtualAccount());
          Boolean builtin = Boolean.valueOf(fleetData.getIsBuiltinAccount());
          if (virtual) {
            props.setProperty("is_virtual_account", virtual.toString());
          } else if (builtin) {
            props.setProperty("is_builtin_account", builtin.toString());
          } else if (fleetData.getWindowsCredString() != null && !fleetData.getWindowsCredString().isEmpty()) {
            props.setProperty("windows_sec_credential", fleetData.getWindowsCredString());
          }

          props.setProperty("non_rolling", nonRollingArgValue);
          if (fleetData.getNodeList() != null) {
            props.setProperty("node_list", fleetData.getNodeList());
          }
          if (fleetData.getDgRole() != null) {
            props.setProperty("dataguard_role", fleetData.getDgRole());
          }
          if (fleetData.getEnableDG() != null) {
            props.setProperty("enableDG", fleetData.getEnableDG());
          }
          if (fleetData.getEnableFSFO() != null) {
            props.setProperty("enableFSFO", fleetData.getEnableFSFO());
          }
          if (fleetData.getDisableDG() != null) {
            props.setProperty("disableDG", fleetData.getDisableDG());
          }
          if (fleetData.getStandbyStartOption() != null) {
            props.setProperty("STANDBY_START_OPTION", fleetData.getStandbyStartOption());
          }
          if (fleetData.getPrimaryDbHostCreds() != null) {
            props.setProperty("primary_dbhost_creds", fleetData.getPrimaryDbHostCreds());
          }
          if (fleetData.getStartupAfterSwitch() != null && !fleetData.getStartupAfterSwitch().isEmpty()) {
            props.setProperty("startupAfterSwitch", fleetData.getStartupAfterSwitch());
          }
          // Database state to be started
          if (fleetData.getStartupDatabase() != null && !fleetData.getStartupDatabase().isEmpty()) {
            props.setProperty("startupDatabase", fleetData.getStartupDatabase());
          }
          if (fleetData.getSkipSwitchDatabase() != null) {
            props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());
          }
          if (fleetData.getPrereqsOnly() != null) {
            props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
          }

          // User input for remote host pre validation checks
          if (fleetData.getSkipRemoteHostValidations() != null) {
            props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
          }
          if (fleetData.getSkipValidations() != null) {
            props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
          }
          // Parameters for multiple oracle home support
          if (fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations())) {
            props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
          }
          if (fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations())) {
            props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLoc());
          }
			if (fleetData.getCustomPreScriptURN() != null) {
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
			}
			if (fleetData.getCustomPostScriptURN() != null) {
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
			}
			if (fleetData.getRunPreScriptAsRoot() != null) {
				props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
			}
			if (fleetData.getRunPostScriptAsRoot() != null) {
				props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
			}

          // Check whether nodelist is given when rolling is false, then it is invalid.
          // Nodelist is applicable only for rolling workflow.
          if (!isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue.equalsIgnoreCase("true")
              && (fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())) {
            return getErrorResponse(fleetOpResponse, "\n Node list is applicable only for rolling patches.");
          }
          // startupDBAfterSwitch is set after startupAfterSwitch, so it overrides that value when
          // both are given.
          if (fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty()) {
            props.setProperty("startupAfterSwitch", fleetData.getStartupDBAfterSwitch());
          }

          if (fleetData.getSkipLocalSaveState() != null && !fleetData.getSkipLocalSaveState().isEmpty()) {
            props.setProperty("skipLocalSaveState", fleetData.getSkipLocalSaveState());
          }

          if (fleetData.getBlackoutguid() != null) {
            props.setProperty("blackoutguids", fleetData.getBlackoutguid());
          }

          if (fleetData.getSrcWalletPassword() != null) {
            // set source wallet password
            props.setProperty("SRC_WALLET_PWD", fleetData.getSrcWalletPassword());
          }
          if (fleetData.getDrainTimeout() != null) {
            props.setProperty("drain_timeout", fleetData.getDrainTimeout());
          }

          if (fleetData.getParallelism() != null && !fleetData.getParallelism().isEmpty()) {
            props.setProperty("PARALLELISM", fleetData.getParallelism());
          }

          // FPP REST user and additional FPP options
					if (fleetData.getFppRestUser() != null) {
						props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
          }
          // A missing FPP option map is replaced by an empty one before serialising. FPP_OPTIONS
          // is set only when the result is non-empty.
          Map<String, Object> fppOptionMap = fleetData.getFppOptions();
          if (fppOptionMap == null) {
            fppOptionMap = new HashMap<String, Object> ();
          }
          String fppAdditionalOptions = mapToJsonString(fppOptionMap);
          if (!isNullOrEmpty(fppAdditionalOptions)) {
            props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
          }

          String type = fleetData.getTargetType();
          // A non-null string means the target failed the homogeneity check, and that string is
          // the error message.
          String validateString = validateTargetsHomogeneity(iterTargetName, type, fleetData);
          // validate for source and destination homogeneity
          if (validateString != null) {
            responseString.append(validateString);
            responseString.append("\nStatus : Failed");
            isBadRequest = true;

            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, validateString);
            continue;
          }

          // For a primary database, skip the target unless all its standby databases
          // are patched at the level of the destination home
          String dgRoleOptionValue = fleetData.getDgRole();
          // The standby check is skipped only when ignoreStandbyPrereq is "true", ignoring case,
          // or when the data guard role is not primary.
          boolean ignoreStandbyPrereq = fleetData.getIgnoreStandbyPrereq() != null && !fleetData.getIgnoreStandbyPrereq().isEmpty()
              && fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true");
          if (!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary")) {
            String nodeList = fleetData.getNodeList();
            String destHomelocation = getDestinationHomeProperty(m_repConn, iterTargetName, type, purpose, nodeList);
            String[] guidAndHost = getTargetGuidAndHostName(m_repConn, iterTargetName, type);
            // guidAndHost is read as {GUID, host name}. The destination home is found from the
            // purpose and the node list.
            if (!validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0], guidAndHost[1], destHomelocation)) {
              s_log.severe("Error: All the standby databases for target: " + iterTargetName + " are not patched at the same level as destination home " + destHomelocation);
              responseString.append("\n Standby databases for this primary database " + iterTargetName
                  + "are not patched at same level." + "This target will be skipped");
              responseString.append("\nStatus : Failed");
              isBadRequest = true;
              String eMsg = "Standby databases for this primary database " + iterTargetName
                  + "are not patched at same level." + " This target will be skipped";
              addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
              continue;
            }
          }

          responseString.append("Iter target name:" + iterTargetName);

          // Pick each individual target
          props.setProperty("target_list", iterTargetName);

          // Submit the operation for this target
          FleetOperationHelper opHelper     = new FleetOperationHelper(props, m_repConn, ps);
          FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn, ps);
          // The purpose is read back from props because the update fallback above may have
          // replaced the purpose variable's value.
          boolean isValidName   = opExecuter.isValidInstanceName(iterTargetName, fleetData.getDpNamePrefix(), props.getProperty("purpose"));

          if (!isValidName) {
            String targetTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of target name " + iterTargetName + " exceeds length permitted for procedure name.";
            responseString.append(targetTooLongMsg);
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, targetTooLongMsg);
          }

          // 99 is a non-zero marker that makes a target with an over-long procedure name take the
          // failure branch below without performing the operation.
          int retValue = !isValidName ? 99 : opHelper.performOperation();
          // Everything the helper printed to ps is gathered in os, so the text is read only after
          // performOperation has returned.
          String opSubmissionMessage = os.toString("UTF8");

          responseString.append(os.toString("UTF8"));

          // os and ps are closed at the end of each target, although the same objects are used for
          // every target in the loop.
          os.flush();
          os.close();
          ps.close();

          FleetOpTargetValidationBean tgtValidationBean = opHelper.getFleetOpTgtValidationBean();

          if (retValue == 0) {
            // With both prereq-only and remote host validations skipped, no procedure is
            // submitted, so the validation bean alone is the result.
            if (prereqOnlyMode && skipRemoteHostValidations) {
              // Just validations, need to examine the validation output and get the entire validation details.
              // This is applicable only for scenario when skipremotehost checks = true and no operation just prereq only workflow
              setTargetValidationBeanProperties(tgtValidationBean);
              tgtValidationList.add(tgtValidationBean);
            } else {
              // Update/Upgrade operation submitted.
              String jobId = findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), iterTargetName, targetType));
              responseString.append("\n Job ID: " + jobId + "\n");
              String dpExecutionUrl = null;

              if (jobId != null && !jobId.isEmpty()) {

                String dpExecUrl = getExecutionUrl(jobId);
                dpExecutionUrl = dpExecUrl;

                // In prereq-only mode a submitted procedure is reported as an extra validation
                // entry named BACKEND_VALIDATIONS, which carries the execution URL.
                if (prereqOnlyMode) {
                  // Get the current validation list. Need to add the message regarding the remote host validations also.
                  List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
                  FleetOpValidationBean validationBean = new FleetOpValidationBean();
                  validationBean.setId("BACKEND_VALIDATIONS");
                  validationBean.setName("Backend validations");
                  validationBean.setDescription("The deployment procedure for performing backend validations is submitted.");
                  validationBean.setStatus("SUBMITTED");
                  validationBean.setProcedureExecutionUrl(dpExecUrl);
                  validations.add(validationBean);
                  tgtValidationBean.setValidations(validations);
                  setTargetValidationBeanProperties(tgtValidationBean);
                  tgtValidationList.add(tgtValidationBean);
                }
                else {
                  String prString = getPrintString(purpose,                          // purpose
                                                         iterTargetName);                   // target name
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("\n" + prString + "\nBrowser:\n" + dpExecUrl);
                  responseString.append("\nStatus : Success \n");
                  String dpExecMsg = "\n" + prString + "\nBrowser:\n" + dpExecUrl;
                  opSubmissionMessage = opSubmissionMessage + dpExecMsg;
                }
              }
              // Submissions are recorded only outside prereq-only mode. The message includes the
              // procedure URL when a job ID was found.
              if (!prereqOnlyMode) {
                // Messages printed to the output stream are returned with the submission result
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, null,
                    iterTargetName, targetType, "SUCCESS", opSubmissionMessage,
                    dpExecutionUrl, tgtValidationBean);
              }
            }
          } else {
            String errMsg = "Operation could not be completed.";
            // In prereq-only mode a failed operation is reported through its validation bean and
            // does not set isBadRequest.
            if (prereqOnlyMode) {
              s_log.severe("Operation could not be completed.");
              setTargetValidationBeanProperties(tgtValidationBean);
              tgtValidationList.add(tgtValidationBean);
            } else {
              isBadRequest = true;
              String eMsg = "ERROR: Operation could not be completed. Check OMS logs for details.";
              responseString.append("\n\n" + eMsg);
              responseString.append("\nStatus : Failed");

              addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg,
                  iterTargetName, targetType, "ERROR", opSubmissionMessage,
                  null, tgtValidationBean);
            }
          }
        }
        else
        {
          String eMsg = "Target '" + iterTargetName + "' is not found in EM. Check the target name.";
          responseString.append(eMsg);
          responseString.append("\nStatus : Failed");
          isBadRequest = true;
          // A target unknown to EM is recorded as failed, and processing goes on with the next
          // target.
          res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
          addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), eMsg);
        }
      }
    } catch (Exception e) {
      // Captured output is appended before the streams are closed, so the helper's messages still
      // reach the log if closing fails.
      try {
        responseString.append(os.toString("UTF8"));
        os.flush();
        os.close();
        ps.close();
      }
      catch (Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
        s_log.info(responseString.toString());
      }
      // This assumes getErrorMessages returns a list that can be changed; the exception text is
      // added to the errors already collected.
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);

    } finally {
      // This runs after the early returns inside the try too, but a return statement's value is
      // fixed before finally runs, so those error responses still reach the caller. In prereq-only
      // mode the result is the list of validations; otherwise it is the submission map, sent as
      // BAD_REQUEST if any target failed and ACCEPTED if none did.
      if (prereqOnlyMode) {
        res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
      } else {
        res = getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest?Response.Status.BAD_REQUEST:Response.Status.ACCEPTED);
      }
    }

    // The finally block always replaces res, so any response built inside the loop is never what
    // this method returns.
    return res;
  }

}
