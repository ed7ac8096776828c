/*
 * Turns one update or upgrade request for database, RAC, SIHA or cluster targets into one fleet
 * operation submission per target and folds the outcomes into a single response. Request-wide
 * gates run first: required inputs, then the maintenance window; failing either returns at once
 * with the input targets marked cancelled. Each remaining target then goes through its own checks,
 * a choice of purpose and optional migration settings. Each target's properties and a print stream
 * that buffers its output go to a FleetOperationHelper. The error messages, submission beans and
 * validation beans gathered by the loop then become either a prerequisites-only response or a
 * submission response with an HTTP status.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.update;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DbProvUpgradeToPDB;
import oracle.sysman.db.restfulapi.fleetmaint.types.PropertyIgnoreCase;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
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
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Class to handle the update database and update gimr operations
 */
public class UpdateOperationHandler extends BaseOperationHandler
{

    /**
     * The request as received; both the per-target loop and the property helpers read it, and
     * nothing in this class changes it.
     */
    private UpdateOperationInput fleetData;

    /**
     * Operation name from the caller; only the value UPGRADE_DB (any case) changes the path, by
     * sending non-cluster targets into the upgrade purpose branch.
     */
    private String               operation;

    private static final Logger  s_log             = Logger.getLogger(UpdateOperationHandler.class);

    /**
     * Lower bound for the local-undo check: a source database below this version cannot migrate
     * into a destination CDB that has local undo enabled.
     */
    private static final String  DB_12_2_BASE_VERSION  = "12.2.0.0.0";

    /**
     * Stores the input and operation name without checking them; the checks happen in
     * performOperation.
     */
    public UpdateOperationHandler(UpdateOperationInput input, String operation)
    {
        this.fleetData = input;
        this.operation = operation;
    }

    /**
     * Runs the whole request and returns the response to send. The returns before the try block
     * leave directly. Any return inside the try block still passes through finally, and the value
     * returned there is what the caller gets.
     */
    @Override
    public FleetOperationResponse performOperation()
    {
        FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
        
        String[] targets = null;
		Map<String, String> DBToPDBMap = null;
		// Boolean.TRUE.equals turns a missing flag into false, so only an explicit true selects
		// prerequisites-only mode.
		boolean prereqOnlyMode = Boolean.TRUE.equals(fleetData.isPrerequisitesOnly());
		if (prereqOnlyMode) {
			fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}
		boolean skipRemoteHostValidations = Boolean.TRUE.equals(fleetData.getIsSkipRemoteHostValidations());

		// Runs before any repository lookup, so a request with no name, no targets or no type
		// costs no database work.
		List<String> mandatoryEmptyFields = validateMandatoryInputsForUpdate(fleetData);
		if(!mandatoryEmptyFields.isEmpty()) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOpResponse;
		}

        // When database-to-PDB pairs are given they supply the targets and the plain target list
        // is not used. A target named twice keeps the PDB name of its last pair, and targets are
        // then processed in HashMap key order rather than input order.
        List<DBToPDBData> DBToPDBDataList = fleetData.getDatabaseToPdbData();
        if (null != DBToPDBDataList && DBToPDBDataList.size() > 0) {
			DBToPDBMap = new HashMap<String, String>();
			for (DBToPDBData dBToPDBData : DBToPDBDataList) {
				DBToPDBMap.put(dBToPDBData.getTargetName(),
						dBToPDBData.getDestPDBName());
			}
			targets = DBToPDBMap.keySet().toArray(new String[0]);
		}
		else
        targets = fleetData.getTargetList().toArray(new String[0]);
        // The set drops repeated names only for the maintenance query; the loop below still walks
        // the full array.
        Set<String> setOfTargets = new HashSet<String>(Arrays.asList(targets));
        Set<String> targetsInMaintenance = null;
        // A SQLException here is only logged: targetsInMaintenance stays null and the request goes
        // on as if no target were under maintenance.
        try {
			targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
					EMExecutionContext.getExecutionContext().getConnection(), setOfTargets, fleetData.getTargetType());
		} catch (SQLException e) {
			s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
		}

        // One target under maintenance is enough to stop the whole request. None of the other
        // targets gets submitted.
        if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
			boolean prereqOnlyModeDpSubmission = false;
			try {
				// Unlike the lookup above, a failure in this check ends the request with
				// INTERNAL_ERROR, because the response code cannot be chosen without its result.
				prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
						EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance,
						fleetData.getTargetType());
			} catch (SQLException ex) {
				s_log.severe("Error while checking if the currently executing deployment procedure was submitted in "
						+ "prereq-only mode: " + ex.getMessage());

				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR,
						ex.getMessage());

				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				return fleetOpResponse;
			}

			// Decide if the response should be of type MAINTENANCE_WINDOW_VALIDATION or MAINTENANCE_WINDOW_OPERATION
			String code = prereqOnlyModeDpSubmission ? FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION
					: FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;
			// For example, db1 and db2 under maintenance give the text "db1,db2", with the order
			// set by the set's iteration.
			String tgtList = String.join(",", targetsInMaintenance);
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, code, tgtList);

			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOpResponse;
		}

        // Inherited step, called only after both request-wide gates have passed and before any
        // per-target work starts.
        removeCancelledTargetsAndSetCancelledResponse(fleetOpResponse, targets);

		// State shared by all loop iterations: tgtValidationList is filled only in
		// prerequisites-only mode. targetSubmissionList is keyed by target name and type.
		// isBadRequest turns true on the first failed target and is never cleared.
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();
		// Left null until the first target reaches the FPP check; the Boolean wrapper tells "not
		// yet computed" apart from false.
		Boolean isFPPImage = null;
		try {
			// An output buffer and print stream are opened before the loop and again for each
			// target, and each pair is closed at the end of that target's submission.
			setContext();
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			// Called before the loop, which reads the inherited repository connection and GI
			// manager.
			initializeManager();
			// Each failing per-target check records its message through
			// addOrUpdateOpTargetSubmissionBean and moves on with continue, so one bad target does
			// not stop the others. Only the FPP option error and the node-list conflict end the
			// whole request.
			for (String iterTargetName : targets) {
				responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
				// Each target gets a fresh buffer, so the text captured after submission holds
				// only that target's output.
				os = new ByteArrayOutputStream();
				ps = new PrintStream(os);
               
                // A target unknown to the repository is reported as TARGET_NOT_IN_EM and skipped
                // before any other lookup uses its GUID.
                String targetGuid = ConfigUtil.findTargetGuid(m_repConn, iterTargetName, fleetData.getTargetType());
                if (targetGuid == null || targetGuid.isEmpty()) {
                    String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_IN_EM,
                            iterTargetName);
                    responseString.append(eMsg);
                    isBadRequest = true;
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(),
                            eMsg);
                    continue;
                }
                String type = fleetData.getTargetType();
                // Returns null when the target passes; otherwise the returned text is both
                // appended to the log text and stored as the target's error.
                String validateString = DbFleetOperationsUtil.validateTargetsHomogeneity(iterTargetName,
                        type, fleetData);
                if(validateString != null) {
                    responseString.append(validateString);
                    responseString.append("\nStatus : Failed");
                    isBadRequest = true;
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(),
                         validateString);
                    continue;
                }

				// Properties are rebuilt for every target, so values set for one target, such as
				// DEST_PDB_NAME or purpose, never carry over to the next.
				PropertyIgnoreCase props = new PropertyIgnoreCase();
				setProperties(fleetData, props);
				if (fleetData.getFppRestUser() != null) {
					props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
				}
				// Decided from the first target that reaches this line and reused for all later
				// targets, so the FPP option check runs with the same answer for the whole
				// request.
				isFPPImage = (isFPPImage == null) ? FPPUtil.isFPPImage(targetGuid) : isFPPImage;
                if (isFPPImage != null && isFPPImage) {
					// An FPP option error ends the request, not just this target, and every input
					// target is marked cancelled.
					String errorMsg = validateAndSetFPPOptions(fleetData, props);
					if (errorMsg != null) {
						isBadRequest = true;
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(errorMsg);
						fleetOpResponse.setErrorMessages(errMsgs);
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
						return fleetOpResponse;
					}
				}

                // Determine the purpose; GIMR update and upgrade are selected
                // by the GIMR operation
                String purpose = null;
                String targetType = fleetData.getTargetType();

                String gimrOperation = null;
                boolean isDBVersion20c = false;
                String imageVersion = null;
                String mImageId = null;
                
				// GIMR operations apply only to cluster targets, and only the prefix of the
				// upper-cased value counts. For example, "upgrade_19c" gives UPGRADE_GIMR, while a
				// value starting with neither word leaves purpose null.
				if (fleetData.getGimrOperation() != null && targetType.equalsIgnoreCase("cluster")) {
					gimrOperation = fleetData.getGimrOperation().toUpperCase();
                    if(gimrOperation.startsWith("UPDATE"))
                    {
                        purpose = "UPDATE_GIMR";
                    }
                    else if(gimrOperation.startsWith("UPGRADE"))
                    {
                        purpose = "UPGRADE_GIMR";
                    }
                }
                else if(targetType.equalsIgnoreCase("cluster") && fleetData.getGimrOperation() == null) {
					purpose = "UPDATE_GI";
                }
                else if (operation.equalsIgnoreCase("UPGRADE_DB"))
                {
                    // With the non-CDB-to-PDB flag set, no subscription lookup is made and
                    // isDBVersion20c stays false.
                    if (Boolean.TRUE.equals(fleetData.getIsNonCdbToPdb()))
                    {
                        if (targetType.equalsIgnoreCase("rac_database"))
                        {
                            purpose = "UPGRADE_RACDB";
                        }
                        else if (targetType.equalsIgnoreCase("oracle_database"))
                        {
                            purpose = "UPGRADE_DB";
                        }
                    }
                    else
                    {
                        // Get the subscription details
						List<GISubscriptionObject> subscriptionList = null;

                        // Get subscribed image of targetname;
						subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);

                        // If there is no subscription, check whether target is
						// single instance or RAC.
                        // For example, if single instance target is passed, then
						// check whether RAC is subscribed
						if (subscriptionList == null || subscriptionList.size() == 0) {
							// For example, an oracle_database target with no single-instance
							// subscription is looked up again as rac_database; any other type
							// passes a null type to this second lookup.
							String alterImageType = null;
							if (targetType.equalsIgnoreCase("oracle_database"))
								alterImageType = "rac_database";
							else if (targetType.equalsIgnoreCase("rac_database"))
								alterImageType = "oracle_database";
							subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, alterImageType);

						}

                        // A target with no subscription under either type cannot be given an image
                        // version, so it fails with TARGET_NOT_SUBSCRIBED_TO_IMAGE.
                        if (subscriptionList.isEmpty()) {
                            responseString.append("Target '" +iterTargetName+"' is not subscribed to any image.");
                            isBadRequest = true;
                            String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE,iterTargetName);
                            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType,
                                                              eMsg);
                            continue;
                        }
						// Only the first subscription's image ID is used; the loop breaks after
						// one element.
						for (Iterator iterator = subscriptionList.iterator(); iterator.hasNext();)
                        {
							GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator.next();
                            // getImageId
                            mImageId = subscriptionObj.getmImageId();
                            break;
                        }

                        // Get RDBMS version of image
						imageVersion = ConfigUtil.getRdbmsVersionForImage(m_repConn, mImageId);

                        // This flag is also read later, where it alone is enough to switch on PDB
                        // migration for the target.
                        isDBVersion20c = ConfigUtil.isDbVersion20cOrGreater(imageVersion);
                        
                        if(isDBVersion20c)
                        {

							// On this path a rac_database target gets UPGRADE_RACDB and an
							// oracle_database target gets UPGRADE_DB, as in the non-CDB branch
							// above.
							if (targetType.equalsIgnoreCase("rac_database"))
                                purpose = "UPGRADE_RACDB";
							else if (targetType.equalsIgnoreCase("oracle_database"))
                                purpose = "UPGRADE_DB";
                            
                        }
                        else
                        {
                        // For RAC as target type, purpose is UPDATE_RACDB
							if (targetType.equalsIgnoreCase("rac_database"))
                                purpose = "UPDATE_RACDB";

                            // For SINGLE INSTANCE as target type, purpose is

                            // UPDATE_DB

							else if (targetType.equalsIgnoreCase("oracle_database"))
                                purpose = "UPDATE_DB";
                        }
                        
                    }
                }
                else if(targetType.equalsIgnoreCase("rac_database"))
                {
                    purpose = "UPDATE_RACDB";
                }
                else if(targetType.equalsIgnoreCase("oracle_database"))
                {
                    purpose = "UPDATE_DB";
                }
                else if(targetType.equalsIgnoreCase("has"))
                {
                    purpose = "UPDATE_SIHA";
                }

                // only primary targets to be handled
                String dgRoleOptionValue = fleetData.getDgRole();

                // A null flag counts as false, so the standby check runs unless the caller turns
                // it off explicitly.
                boolean ignoreStandbyPrereq = (fleetData.getIsIgnoreStandbyPrerequisites() != null &&
                        							fleetData.getIsIgnoreStandbyPrerequisites()) ? true : false;

                // Only a primary Data Guard role, matched in any case, triggers the standby check;
                // other roles and a missing role skip it.
                if (!ignoreStandbyPrereq && dgRoleOptionValue != null) {
					if (dgRoleOptionValue.equalsIgnoreCase("primary")) {
						// Get destination home location from inputs provided to
						// call this API. This is useful to compare home
						// between primary db and standby dbs
						String nodeList = fleetData.getNodeList();
						// The destination home is derived from the purpose, which is why this
						// check comes after the purpose has been decided.
						String destHomelocation = DbFleetOperationsUtil.getDestinationHomeProperty(m_repConn,
								iterTargetName, type, purpose, nodeList);
						String[] guidAndHost = DbFleetOperationsUtil.getTargetGuidAndHostName(m_repConn, iterTargetName,
								type);
						// The first element of the pair is passed as the GUID and the second as
						// the host. A primary whose standbys are not at the destination home's
						// patch level is skipped with STANDBY_NOT_PATCHED_AT_SAME_LEVEL.
						if (!DbFleetOperationsUtil.validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0],
								guidAndHost[1], destHomelocation)) {
							s_log.severe("Error: All the standby databases for target: " + iterTargetName
									+ " are not patched at the same level as destination home " + destHomelocation);
							responseString.append("\n Standby databases for the primary database " + iterTargetName
									+ " are not patched at same level as destination home " + destHomelocation
									+ ".So, this primary database will be skipped");
							isBadRequest = true;
							String eMsg = DbFleetOperationsUtil.getMessage(
									FleetOperationsMsgID.STANDBY_NOT_PATCHED_AT_SAME_LEVEL, iterTargetName,
									destHomelocation);
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName,
									fleetData.getTargetType(), eMsg);
							continue;
						}

					}
				}

				// Written before the upgrade block, because that block may set a different purpose
				// under the same key.
				props.setProperty("purpose", purpose);
				// Database upgrades get migration settings here; GIMR upgrades are left out and
				// need none.
				if(purpose != null && purpose.startsWith("UPGRADE") && !purpose.equalsIgnoreCase("UPGRADE_GIMR"))
                {
					Boolean migrateDbPDB = null;
					String srcDbVersion = null;
					String databaseSID = null;
					TargetManager targetMgr = TargetManager.getInstance();
					TargetInstance srcTargetInst = null;
					// DBVersion feeds the local-undo check and SID gives the default PDB name
					// further down.
					srcTargetInst = targetMgr.getTargetInstance(iterTargetName, targetType);
					srcDbVersion = srcTargetInst.getProperty("DBVersion");
					databaseSID = srcTargetInst.getProperty("SID");
                    migrateDbPDB = fleetData.getIsNonCdbToPdb();
					// Migration into a PDB runs when the subscribed image is 20c or later, or when
					// the caller asked for non-CDB-to-PDB explicitly.
					if (isDBVersion20c || (!ConfigDataUtil.isNullOrEmpty(migrateDbPDB) && migrateDbPDB.equals(Boolean.TRUE)))
                    {
						String migrateType = fleetData.getMigrateType();
						// A missing migration type or DBCLONE both end up as DBCLONE and are
						// written to the properties; any other type is passed only to the
						// DbProvUpgradeToPDB constructor.
						if (ConfigDataUtil.isNullOrEmpty(migrateType)
								|| migrateType.equalsIgnoreCase("DBCLONE")) {
							props.setProperty("migration_type", "DBCLONE");
							migrateType = "DBCLONE";
						}

                        // Receives this target's print stream, so anything it prints ends up in
                        // the target's captured output.
                        DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(ps, migrateType);
						String destCDB = ConfigUtil.isSuccessorCDBExists(targetGuid, m_repConn);
						// Without a successor CDB the target fails with
						// DESTINATION_CDB_TARGET_MANDATORY, unless skipValidations is true; in
						// that case the CDB properties below are left out.
						if (ConfigDataUtil.isNullOrEmpty(destCDB)
								&& (fleetData.isSkipValidations() == null || !fleetData.isSkipValidations())) {
							responseString
									.append("Destination CDB target for the target " + iterTargetName
											+ " is mandatory." + "Use ATTACH_CDB to attach the destination CDB");
							responseString.append("\nStatus : Failed");
							isBadRequest = true;
							String eMsg = DbFleetOperationsUtil.getMessage(
									FleetOperationsMsgID.DESTINATION_CDB_TARGET_MANDATORY, iterTargetName);
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
							continue;
						}

						// A result of -1 is taken as the source being below 12.2. Such a source is
						// then refused when the destination CDB reports local undo enabled.
						if (VersionUtil.compareVersions(srcDbVersion, DB_12_2_BASE_VERSION) == -1
								&& !ConfigDataUtil.isNullOrEmpty(destCDB)) {
							// The credential is resolved against the destination CDB, using the
							// caller's database credential and the DBCredsSYSDBA set.
							EMCredentialReference srcDbCredRef = ConfigUtil.getCredentialReference(
									fleetData.getDatabaseCredential(), destCDB, targetType,
									"DBCredsSYSDBA");
							boolean localUndo = ConfigUtil.isLocalUndoEnabled(destCDB, targetType,
									srcDbCredRef.getCredential(), EMSecurityContext.getConnection());
							if (localUndo) {
								responseString.append("Source database version is "
										+ srcDbVersion + ". Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
								responseString.append("\nStatus : Failed");
								isBadRequest = true;
								String eMsg = DbFleetOperationsUtil
										.getMessage(FleetOperationsMsgID.DESTINATION_CDB_UNDO_ENABLED, srcDbVersion);
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType,
										eMsg);
								continue;
							}

						}
						// PDB name precedence: the pair for this target, then destinationPdbName,
						// then the source SID, then the target name. For example, target "sales"
						// with SID "SALES1" and neither of the first two gives "SALES1".
						if (null != DBToPDBMap) {
							props.setProperty("DEST_PDB_NAME",
									DBToPDBMap.get(iterTargetName));
						} else {
							String destPDBName = fleetData.getDestinationPdbName();
							if (!ConfigDataUtil.isNullOrEmpty(destPDBName)) {
								props.setProperty("DEST_PDB_NAME", destPDBName);
							} else {
								props.setProperty("DEST_PDB_NAME", !ConfigDataUtil.isNullOrEmpty(databaseSID)
										? databaseSID : iterTargetName);
							}
						}
						if (!ConfigDataUtil.isNullOrEmpty(destCDB)) {
							props.setProperty("DEST_CDB_NAME", destCDB);

							props.setProperty("DEST_CDB_TYPE", targetType);
						}
						// The destination CDB credential falls back to the general database
						// credential when absent.
						if(fleetData.getDestinationCdbCredential() != null)
                        {
							props.setProperty("DEST_CDB_CRED", fleetData.getDestinationCdbCredential());

						} else if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDatabaseCredential())) {
							props.setProperty("DEST_CDB_CRED", fleetData.getDatabaseCredential());
							
						}
						// The destination host credential falls back to the normal host credential
						// when absent.
						if(fleetData.getDestinationHostCredential() != null)
                        {
							props.setProperty("DEST_HOST_CRED", fleetData.getDestinationHostCredential());
							
						} else if (!ConfigDataUtil.isNullOrEmpty(fleetData.getNormalCredential())) {
							props.setProperty("DEST_HOST_CRED", fleetData.getNormalCredential());
							
						}
						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDestinationWorkingDirectory())) {
							props.setProperty("DEST_WORK_DIR", fleetData.getDestinationWorkingDirectory());
							
						}
						// setProperties already writes DELETE_SRC_DB for any non-null value; here
						// it is written again only when the value is non-empty.
						if(!ConfigDataUtil.isNullOrEmpty(fleetData.getDeleteSourceDatabase()))
                        {
							props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());

						}
						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDestinationPdbDisplayName())) {
							props.setProperty("DEST_PDB_DISPLAY_NAME",
									fleetData.getDestinationPdbDisplayName());
							
						}
						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getPdbAdminName())) {
							props.setProperty("PDB_ADMIN_NAME", fleetData.getPdbAdminName());
							
						}

						// Runs only after every migration property is in props, since it validates
						// the assembled set.
						dbUpgrade.validateInputsForMigration(props);
					} else {
						// Upgrade purposes that do not lead to migration fall back to an update:
						// UPDATE_DB for oracle_database and UPDATE_RACDB for every other type.
						if (targetType.equalsIgnoreCase("oracle_database")) {
							props.setProperty("purpose", "UPDATE_DB");
						} else {
						props.setProperty("purpose", "UPDATE_RACDB");
						}
					}
				}

				// For rolling/non-rolling-
				Boolean rollingArgValue = fleetData.isRolling();
				// non_rolling is the inverse of the rolling input. For example, rolling=true
				// writes "false", rolling=false writes "true", and a missing rolling writes "".
				Boolean nonRollingArgValue = null;

				if (!ConfigDataUtil.isNullOrEmpty(rollingArgValue)) {
					nonRollingArgValue = !rollingArgValue;
				}

				props.setProperty("non_rolling", nonRollingArgValue != null ? nonRollingArgValue.toString() : "");

				// A node list is accepted only for rolling patches. Non-rolling with nodes ends
				// the whole request with NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES.
				if (!ConfigDataUtil.isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue) {
					if (fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty()) {

						isBadRequest = true;
						populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());

						DbFleetOperationsUtil.getErrorResponse(fleetOpResponse, DbFleetOperationsUtil
								.getMessage(FleetOperationsMsgID.NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES));
						return fleetOpResponse;

					}
				}

				responseString.append("Iter target name:" + iterTargetName);
				// Each submission carries exactly one target, even when the request names several.
				props.setProperty("target_list", iterTargetName);
				FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
				// A return value of 0 is treated as success; anything else is reported as
				// OPERATION_NOT_COMPLETED.
				int retValue = opHelper.performOperation(true);
				// The helper wrote to ps, which sends its bytes into os, so os now holds this
				// target's output. The output is then closed before the next target opens a new
				// pair.
				String opSubmissionMessage = os.toString("UTF8");
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();

                // Construct the response after the API call
				FleetOpTargetValidationBean tgtValidationBean = DbFleetOperationsUtil
						.getFleetOpTgtValidationBean(opHelper.getFleetOpTgtValidationBean());
                // All the validations have already happened, setting these
				// parameters to null
                
				if(!prereqOnlyMode) {
					tgtValidationBean.setTargetList(null);
					tgtValidationBean.setTargetType(null);
				}
				if (retValue == 0) {
					// In case of prereqs_only=true and skipRemoteHostValidations=true option,
					// no DP gets submitted, and only prereq validations get executed in-process.
					// Thus, the response should capture that no DP was submitted and all the validations are in SUCCESS state.
					if (prereqOnlyMode && skipRemoteHostValidations) {
						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						// The job ID is looked up by the target's GUID, resolved again through the
						// execution context connection.
						String jobId = DbFleetOperationsUtil.findJobId(
								ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),
										iterTargetName, targetType));

						responseString.append("\n Job ID: " + jobId + "\n");

						String dpExecutionUrl = null;
						String dpTrackingUrl = null;

						// Links are built only when a job ID is found. Without one, a normal
						// submission is still recorded as SUCCESS with null links, and in
						// prerequisites-only mode no validation bean is added for this target.
						if (jobId != null && !jobId.isEmpty()) {
							String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
							dpExecutionUrl = dpExecUrl;
							dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);

							// Adds a BACKEND_VALIDATIONS entry with status SUBMITTED and links to
							// the job, next to the validations the helper already returned.
							if (prereqOnlyMode) {
								// Create a new Validation Bean for backend (DP related) Validations
								List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();

								FleetOpValidationBean validationBean = new FleetOpValidationBean();
								validationBean.setId("BACKEND_VALIDATIONS");
								validationBean
										.setName(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
								validationBean.setDescription(DbFleetOperationsUtil
										.getMessage(FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
								validationBean.setStatus("SUBMITTED");
								validationBean.setLinks(DbFleetOperationsUtil.getLinks(dpExecUrl, dpTrackingUrl));

								validations.add(validationBean);
								tgtValidationBean.setValidations(validations);

								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);

								tgtValidationList.add(tgtValidationBean);
							}
						}

						if (!prereqOnlyMode) {
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, null,
									iterTargetName, targetType, "SUCCESS", opSubmissionMessage, dpExecutionUrl,
									dpTrackingUrl, tgtValidationBean);
						}
					}
				} else {
					String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
					// In prerequisites-only mode the failure only goes to the log; the target's
					// validation bean is still returned, carrying whatever the helper produced.
					if (prereqOnlyMode) {
						// OMSLogging the Operation not completed Error Message
						s_log.severe(errMsg);
						// The same message need not be set into response.
						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						isBadRequest = true;
						// Outside prerequisites-only mode the target is recorded as ERROR with the
						// helper's output, and the request's status becomes BAD_REQUEST.
						String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
						responseString.append("\n\n" + eMsg);
						responseString.append("\nStatus : Failed");
						addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg,
								iterTargetName, targetType, "ERROR", opSubmissionMessage, null, null,
								tgtValidationBean);
					}
				}
			}
		} catch (Exception e) {
			// Keeps the output the current target produced before the exception, so the log text
			// still shows how far that target got.
			try {
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
				s_log.info(responseString.toString());
			}
			// The exception is added to the request-level error list. Targets handled before it
			// keep their own entries, and the targets after it are not processed.
			List<String> errors = fleetOpResponse.getErrorMessages();
			errors.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_UPDATE_OPERATION,
					e.getLocalizedMessage()));
			fleetOpResponse.setErrorMessages(errors);
		} finally {
			// The final response is always built here, whatever happened above
			if (prereqOnlyMode) {
				// In prerequisites-only mode the response carries the validation beans gathered so
				// far; no submission beans or HTTP status are set here.
				fleetOpResponse.setTargetValidations(tgtValidationList);
				return fleetOpResponse;
			} else {
				// Any failed target turns the whole response into BAD_REQUEST; otherwise it is
				// ACCEPTED, even when some targets were cancelled earlier.
				populateCancelledTargets(fleetOpResponse, targetSubmissionList);
				return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList,
						isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
			}
		}
	}

	/**
	 * Returns the names of the required fields that are missing; an empty list means the input
	 * passes. The target list is required only when no database-to-PDB data is given; an empty
	 * list counts as none given.
	 */
	private List<String> validateMandatoryInputsForUpdate(UpdateOperationInput data) {
		List<String> mandatoryEmptyFields =	new ArrayList<String>();
		if(ConfigDataUtil.isNullOrEmpty(data.getName())) {
			mandatoryEmptyFields.add("name");
		}
		if((null == data.getDatabaseToPdbData() || data.getDatabaseToPdbData().isEmpty())
				&& ConfigDataUtil.isNullOrEmpty(data.getTargetList())) {
			mandatoryEmptyFields.add("targetList");
		}
		if(ConfigDataUtil.isNullOrEmpty(data.getTargetType())) {
			mandatoryEmptyFields.add("targetType");
		}
		return mandatoryEmptyFields;
	}

    /**
     * Copies each optional input that is present into props under the key the fleet operation
     * reads, with Boolean inputs written as "true" or "false". Inputs left null are not written.
     * The per-target loop adds purpose, migration and target keys on top of these.
     */
    private void setProperties(UpdateOperationInput fleetData,
            PropertyIgnoreCase props) throws Exception {

        if (fleetData.getName() != null) {
			props.setProperty("name", fleetData.getName());
        }

        if (fleetData.getDescription() != null)
        {
			props.setProperty("description", fleetData.getDescription());
        }

        if (fleetData.getDeploymentProcedureNamePrefix() != null) {
			props.setProperty("procedure_name_prefix",
					fleetData.getDeploymentProcedureNamePrefix());
        }
        if (fleetData.isSkipCVUChecks() != null) {
			props.setProperty("SKIP_CVU_CHECK", fleetData.isSkipCVUChecks().toString());
        }
        if (fleetData.isSkipPrerequisites() != null) {
			props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.isSkipPrerequisites().toString());
        }
        if (fleetData.getDispatcherLocation() != null) {
			props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
        }
        // Start and end times are copied only when a schedule object exists and the given time in
        // it is set.
        if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null) {
			props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
        }
        if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToEnd() != null) {
			props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());
        }

        if (fleetData.getDestinationOracleHomeLocation() != null) {
			props.setProperty("DESTINATION_ORACLE_HOME_LOCATION",
					fleetData.getDestinationOracleHomeLocation());
		}

       if (fleetData.getIsForce() != null) {
			props.setProperty("force", fleetData.getIsForce().toString());
        }

        // Set the metadata-gather correction option
        if(fleetData.getMetadataCheckCorrection() != null)
        {
			props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
        }

        // Set the working directory option
        if(fleetData.getWorkingDirectory() != null)
        {
			props.setProperty("workingDir", fleetData.getWorkingDirectory());
        }
        
        //Set Target Type 
		if (fleetData.getTargetType() != null) {
			props.setProperty("target_type", fleetData.getTargetType());
        }

		if (fleetData.getNormalCredential() != null) {
			props.setProperty("normal_credential", fleetData.getNormalCredential());
        }
		if (fleetData.getPrivilegeCredential() != null) {
			props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
        }

		if (fleetData.getWindowsSecurityCredential() != null) {
			props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
        }
 
		if (fleetData.getIsSkipWindowsHomeAccountTypeCheck() != null) {
			props.setProperty("skip_win_creds",
					fleetData.getIsSkipWindowsHomeAccountTypeCheck().toString());
        }
		// The source wallet password is written under two keys, srcWalletPassword here and
		// SRC_WALLET_PWD further down.
		if (fleetData.getSourceWalletPassword() != null) {
			props.setProperty("srcWalletPassword", fleetData.getSourceWalletPassword());
        }
		if (fleetData.getDestinationWalletPassword() != null) {
			props.setProperty("destWalletPassword", fleetData.getDestinationWalletPassword());
        }
		if (fleetData.getDatabaseCredential() != null) {
			props.setProperty("database_credential", fleetData.getDatabaseCredential());
        }

        // Sql sequence
		if (fleetData.getSqlSequence() != null) {
			props.setProperty("sql_seq", fleetData.getSqlSequence());
        }
        // Startup Standby Option
		if (fleetData.getStartupStandby() != null) {
			props.setProperty("startupStandby", fleetData.getStartupStandby());
        }

        // Source working directory
		if (fleetData.getSourceWorkingDirectory() != null) {
			props.setProperty("SRC_WORK_DIR", fleetData.getSourceWorkingDirectory());
        }
        
        // Delete source database option
		if (fleetData.getDeleteSourceDatabase() != null) {
			props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());
        }
        
		if (fleetData.getNodeList() != null) {
			props.setProperty("node_list", fleetData.getNodeList());
        }

		if (fleetData.getDgRole() != null) {
			props.setProperty("dataguard_role", fleetData.getDgRole());
        }

		if (fleetData.getIsEnableDataguard() != null) {
			props.setProperty("enableDG", fleetData.getIsEnableDataguard().toString());
        }
        
        // Enable FSFO option
		if (fleetData.getIsEnableFSFO() != null) {
			props.setProperty("enableFSFO", fleetData.getIsEnableFSFO().toString());
        }

		if (fleetData.getIsDisableDataguard() != null) {
			props.setProperty("disableDG", fleetData.getIsDisableDataguard().toString());
        }

		if (fleetData.getStandbyStartOption() != null) {
			props.setProperty("STANDBY_START_OPTION", fleetData.getStandbyStartOption());
        }

		if (fleetData.getPrimaryDatabaseHostCredential() != null) {
			props.setProperty("primary_dbhost_creds",
					fleetData.getPrimaryDatabaseHostCredential());
        }

		if (fleetData.getIsStartupAfterSwitch() != null) {
			props.setProperty("startupAfterSwitch", fleetData.getIsStartupAfterSwitch().toString());
        }

		if (fleetData.getIsStartupDatabase() != null) {
			props.setProperty("startupDatabase", fleetData.getIsStartupDatabase().toString());
        }
        if (fleetData.isSkipSwitchDatabase() != null) {
			props.setProperty("skipSwitch", fleetData.isSkipSwitchDatabase().toString());
        }

		if (fleetData.isPrerequisitesOnly() != null) {
			props.setProperty("PREREQS_ONLY", fleetData.isPrerequisitesOnly().toString());
		}

		if (fleetData.getIsSkipRemoteHostValidations() != null) {
			props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",
					fleetData.getIsSkipRemoteHostValidations().toString());
		}

		if (fleetData.isSkipValidations() != null) {
			props.setProperty("SKIP_VALIDATIONS", fleetData.isSkipValidations().toString());
		}

		// The new home location is set only when the skip-validations flag is true.
		if (fleetData.getNewOracleHomeLocation() != null && Boolean.TRUE.equals(fleetData.isSkipValidations())) {
			props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLocation());
		}

		if (fleetData.getNewOracleHomeLocation() != null && Boolean.TRUE.equals(fleetData.isSkipValidations())) {
			props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLocation());
		}

		if (fleetData.getCustomPreScriptURN() != null) {
			props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
		}

		if (fleetData.getCustomPostScriptURN() != null) {
			props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
		}

		if (fleetData.getIsRunPreScriptAsRoot() != null) {
			props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getIsRunPreScriptAsRoot().toString());
		}

		if (fleetData.getIsRunPostScriptAsRoot() != null) {
			props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getIsRunPostScriptAsRoot().toString());
		}

		// startupAfterSwitch is also written from isStartupAfterSwitch above. This call runs
		// second, so with both inputs given it is the later write.
		if (fleetData.getIsStartupDatabaseAfterSwitch() != null) {
			props.setProperty("startupAfterSwitch", fleetData.getIsStartupDatabaseAfterSwitch().toString());
		}

		if (fleetData.getIsSkipLocalSaveState() != null) {
			props.setProperty("skipLocalSaveState", fleetData.getIsSkipLocalSaveState().toString());
        }

		if (fleetData.getBlackoutguid() != null) {
			props.setProperty("blackoutguids", fleetData.getBlackoutguid());
        }

		if (fleetData.getSourceWalletPassword() != null) {
			props.setProperty("SRC_WALLET_PWD", fleetData.getSourceWalletPassword());
        }

		if (fleetData.getDrainTimeout() != null) {
			props.setProperty("drain_timeout", fleetData.getDrainTimeout());
		}

		// An empty parallelism string is treated like a missing one.
		if (fleetData.getParallelism() != null && !fleetData.getParallelism().isEmpty()) {
			props.setProperty("PARALLELISM", fleetData.getParallelism());
        }

        // account types
		Boolean virtual = fleetData.getIsVirtualAccount().booleanValue();
		Boolean builtin = fleetData.getIsBuiltinAccount().booleanValue();

        if(virtual)
        {
			props.setProperty("is_virtual_account", virtual.toString());
        }
        else if (builtin)
        {
			props.setProperty("is_builtin_account", builtin.toString());
        }
        else if(fleetData.getWindowsCredential() != null && !fleetData.getWindowsCredential().isEmpty())
        {
			props.setProperty("windows_sec_credential", fleetData.getWindowsCredential());
		}
	}

	/**
	 * Checks the caller's prerequisites-only flag against the FPP options and stores those options
	 * as JSON in FPP_OPTIONS. Returns the error text, or null when they agree. The options are
	 * stored even when the check fails.
	 */
	private String validateAndSetFPPOptions(UpdateOperationInput fleetData, PropertyIgnoreCase props)
			throws Exception {
		Map<String, Object> fppOptionMap = fleetData.getFppOptions();
		if (fppOptionMap == null) {
			fppOptionMap = new HashMap<String, Object>();
		}
		String errorMsg = null;
		Map<String, Object> fleetDataMap = new HashMap<String, Object>();
		// FPPUtil reads the prerequisites flag from this one-entry map instead of from the request
		// object.
		fleetDataMap.put("isPrerequisitesOnly", fleetData.isPrerequisitesOnly());
		boolean valid = FPPUtil.validateAndSetPrereqsMode(fleetDataMap, fppOptionMap);
		if (!valid) {
			errorMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR);
		}
		// An empty or missing options map writes no FPP_OPTIONS key.
		if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap)) {
			String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
			props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
		}
		return errorMsg;
	}
    /**
     * Records only an error message for a target; with no submission details, the full overload
     * stops before touching the submissions list.
     */
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType, String errorMsg) {
        addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType,
                errorMsg, null, null, null, null, null, null, null);
    }

    /**
     * Finds or creates the target's submission bean and adds any error lines. When a submission
     * target, type and status are all given, it also finds or creates the submission entry and
     * sets its status, HTTP code, messages, links and validations. Repeated calls for one target
     * add to the same bean instead of replacing it.
     */
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType, String errorMsg, String opSubTargetName,
            String opSubTargetType, String opSubStatus, String subMessage, String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations) {
        // For example, target db1 of type oracle_database gives the key "db1_oracle_database", so
        // the same name under a different type gets its own bean.
        String key = targetName + "_" + targetType;
        FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);

        if (tgtSubBean == null) {
            tgtSubBean = new FleetOpTargetSubmissionBean();
            tgtSubBean.setTargetList(Arrays.asList(targetName));
            tgtSubBean.setTargetType(targetType);
            tgtSubList.put(key, tgtSubBean);
        }

        if (!ConfigDataUtil.isNullOrEmpty(errorMsg)) {
            List<String> erorMsgs = tgtSubBean.getErrorMessages();
            if (erorMsgs == null) {
                erorMsgs = new ArrayList<>();
                tgtSubBean.setErrorMessages(erorMsgs);
            }
            // Multi-line text becomes separate entries; for example, "a\nb" adds "a" and "b".
            List<String> errorList = Arrays.asList(errorMsg.split("\n"));
            erorMsgs.addAll(errorList);
        }

        if (opSubTargetName == null || opSubTargetType == null || opSubStatus == null) {
            return;
        }

        List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
        if (submissions == null) {
            submissions = new ArrayList<>();
            tgtSubBean.setSubmissions(submissions);
        }

        FleetOpSubmissionBean submissionBean = null;
        // An existing submission for the same target and type is reused, so a second call updates
        // that entry instead of adding another.
        for (FleetOpSubmissionBean sBean : submissions) {
			if (sBean.getTargetList().contains(opSubTargetName) && opSubTargetType.equals(sBean.getTargetType())) {
                submissionBean = sBean;
                break;
            }
        }
        if (submissionBean == null) {
            submissionBean = new FleetOpSubmissionBean();
            submissions.add(submissionBean);
        }
        submissionBean.setTargetList(Arrays.asList(opSubTargetName));
        submissionBean.setTargetType(opSubTargetType);
        // SUCCESS maps to 202 and ERROR to 400; any other status leaves the HTTP code unset.
        if (opSubStatus != null) {
            submissionBean.setStatus(opSubStatus);
			if (opSubStatus.equals("SUCCESS")) {
                submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
			} else if (opSubStatus.equals("ERROR")) {
                submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            }
        }

        if (!ConfigDataUtil.isNullOrEmpty(subMessage)) {
            List<String> msgList = submissionBean.getMessages();
            if (msgList == null) {
                msgList = new ArrayList<>();
                submissionBean.setMessages(msgList);
            }
            List<String> messageList = Arrays.asList(subMessage.split("\n"));
            msgList.addAll(messageList);
        }
        DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
        
        // The validation bean is normalized before being attached, the same step used for beans in
        // prerequisites-only mode.
        if(subValidations != null){
        	DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
        	submissionBean.setTargetValidation(subValidations);
        }
    }
}
