/*
 * Validates an optional recovery catalog and a set of database targets for a job step, then
 * appends the surviving targets, with resolved credentials and repository details, to the
 * "finalDbTargets" job variable. execute reads job variables and, when a catalog is used, checks
 * the catalog database and its credential and copies the catalog's facts into execution data. It
 * then expands composite groups into member targets and looks up all targets in one bulk call.
 * Successive filters remove targets from one shared list, and each removal adds an entry to three
 * parallel skip lists. initializeTargetDetail runs last and relies on the details that
 * populateTargetDetailsInObject filled in.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;

/**
 * A job step function whose execute returns null on success and reports any failure as a
 * ProcedureException.
 */
public class InitUpdateRCS extends BrBaseDP implements Function {

	private static EMLogger m_logger = new EMLogger("InitUpdateRCS.class");

	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
		m_logger.debug("Starting InitUpdateRCS.execute()");
		try {
			writeOutput(RecUtils.getHeader());
			// The context is set before the writer is built because the writer is constructed from
			// getExecutionContext().
			setExecutionContext(execContext);
			String emUser = execContext.getJobOwner();
			Connection repConn = execContext.getConnection();
			writer = new JobOutputWriter(getExecutionContext(), repConn);

			ExecutionData data = execContext.getExecutionData();
			ResourceBundle catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), NLSUtil.getClientLocale());
			writer.writeDebugMsgToJobLog(catalogBundle.getString("VALIDATING_RCS"));

			String rcCatalogGuid = null;
			String rcDbGuid = null;
			String rcCredGuid = null;
			String rcVersion = null;
			String rcConnStr = null;
			String vpcBaseGuid = null;
			String rcDbTypeDisplayname = null;
			String rcHostName = null;
			String rcDbStatus = null;

			// These reads go through the overriding getVariableValueAsString, so each input value
			// is also echoed to the job output.
			String isSharedSettings = getVariableValueAsString("IS_SHARED_SETTING");
			String isUsingRc = getVariableValueAsString("IS_USING_RC");
			Integer keepRmanDays = null;
			String keepDays = getVariableValueAsString("KEEP_RMAN_DAYS");
			// A null or empty KEEP_RMAN_DAYS leaves keepRmanDays null; non-numeric text throws
			// NumberFormatException, which the outer catch turns into a ProcedureException.
			if (keepDays != null && !keepDays.isEmpty()) {
				keepRmanDays = Integer.parseInt(keepDays);
			}
			String catalogDbName = getVariableValueAsString("CATALOG_DB_NAME");
			String catalogDbType = getVariableValueAsString("CATALOG_DB_TYPE");
			String vpcUser = getVariableValueAsString("VPC_USER");
			String baseUser = getVariableValueAsString("BASE_CATALOG_USER");
			List<String> emUsers = getVariableValueAsListOfString("EM_USER_LIST");
			writer.writeDebugMsgToJobLog("EM_USER_LIST: " + emUsers + "\n");

			// The catalog branch runs only when IS_USING_RC equals "true" ignoring case; null or
			// any other value skips it and leaves every rc* local null.
			if ("true".equalsIgnoreCase(isUsingRc)) {
				rcDbGuid = RecUtils.getTargetGUID(catalogDbName, catalogDbType, repConn);
				// An empty GUID means the name/type pair did not resolve to a known target.
				if (LangUtil.isEmpty(rcDbGuid)) {
					m_logger.error(MessageFormat.format("No catalog db found for catalog db name {0} and catalog db type {1}",
							new String[] { catalogDbName, catalogDbType }));
					writer.writeToErrLogAndThrowException("CATALOG_DB_NOT_FOUND",
							new String[] { catalogDbName, catalogDbType });
				}

				m_logger.debug("Validating RCDB and Cred access");
				boolean[] arr = RecUtils.hasAccessOnRcdbAndCred(repConn, emUser, catalogDbName, catalogDbType, vpcUser, baseUser);

				// arr[0] reports access to the catalog target and arr[1] access to the credential;
				// target access is checked first, so only one of the two messages is written.
				if (!arr[0]) {
					writer.writeToErrLogAndThrowException("MISSING_PRIV_TARGET",
							new String[] { emUser, catalogDbName, catalogDbType });
				} else if (!arr[1]) {
					writer.writeToErrLogAndThrowException("MISSING_PRIV_CRED",
							new String[] { emUser, vpcUser == null ? baseUser : vpcUser });
				}

				// The catalog details are copied into locals because rcVersion is needed again
				// later by filterTargetByRcVersion.
				VpcCatalogInfo rcInfo = RecUtils.getCatalogInfo(repConn, rcDbGuid, baseUser, vpcUser);
				rcCatalogGuid = rcInfo.getRcvcatGuid();
				rcCredGuid = rcInfo.getRcCredsGUID();
				rcVersion = rcInfo.getRcvcatVersion();
				rcConnStr = rcInfo.getRcvcatConnectStr();
				vpcBaseGuid = rcInfo.getVpcBaseGuid();
				rcDbTypeDisplayname = rcInfo.getTargetTypeDisplayName();
				rcHostName = rcInfo.getHost();
				rcDbStatus = rcInfo.getAvailability();

				// GET_CREDENTIAL is checked on the catalog credential's GUID, separately from the
				// credential access test above.
				boolean hasPrivilege = RecUtils.verifyTargetPrivilegeForEMUser(repConn, rcCredGuid,
						"GET_CREDENTIAL");
				if (!hasPrivilege) {
					writer.writeToErrLogAndThrowException(CatalogMsg.class.getName(), "MISSING_PRIVILEGE_MSG",
							new String[] { emUser });
				}

				// The catalog facts are stored in the execution data under fixed variable names.
				// Values that came back null are passed on as they are.
				setVariableValue("CATALOG_DB_GUID", rcDbGuid, data);
				setVariableValue("RC_GUID", rcCatalogGuid, data);
				setVariableValue("RC_CRED_GUID", rcCredGuid, data);
				setVariableValue("RC_VERSION", rcVersion, data);
				setVariableValue("RC_CONNECT_STR", rcConnStr, data);
				setVariableValue("VPC_BASE_GUID", vpcBaseGuid, data);
				setVariableValue("RC_DB_TYPE_DISPLAY_NAME", rcDbTypeDisplayname, data);
				setVariableValue("RC_HOST_NAME", rcHostName, data);
				setVariableValue("RC_DB_STATUS", rcDbStatus, data);
			} else {
				m_logger.debug("IS_USING_RC is null or FALSE, RCDB and Cred validation not required.");
			}

			writer.writeDebugMsgToJobLog(catalogBundle.getString("VALIDATING_TARGET"));

			// The three skip lists are parallel, so index i in each describes the same skipped
			// target; every filter below appends to all three together.
			List<TargetDetails> targetList = new ArrayList<>();
			List<TargetDetails> notSupportedTargets = new ArrayList<>();
			List<String> groupTargets = new ArrayList<>();
			Map<String, String> groupHostCredMap = new HashMap<>();
			Map<String, String> groupDbCredMap = new HashMap<>();
			List<String> skipTargetName = new ArrayList<>();
			List<String> skipTargetType = new ArrayList<>();
			List<String> skipTargetReason = new ArrayList<>();

			// The seeded entries count toward the size threshold that decides whether the skip
			// summary is printed at the end.
			initSkipMsgHeaders(skipTargetName, skipTargetType, skipTargetReason);

			if (arglist != null) {
				// A first argument that is not a TargetList is rejected with
				// IllegalArgumentException, which the outer catch converts.
				if (!(arglist[0] instanceof TargetList)) {
					m_logger.error("InitUpdateRCS.execute() Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
				}

				TargetList dbTargetsList = (TargetList) arglist[0];
				List<Target> dbTargets = dbTargetsList.getValues();
				// Keys are the name followed by the upper-cased type. For example, "db1" with
				// "oracle_database" and "db1" with "ORACLE_DATABASE" both give
				// "db1ORACLE_DATABASE", so the second is dropped; names still compare
				// case-sensitively.
				Set<String> targetSet = new HashSet<String>();
				for (Target dbTarget : dbTargets) {
					String targetName = dbTarget.getName();
					String targetType = dbTarget.getType();
					if (targetSet.contains(targetName + targetType.toUpperCase())) {
						m_logger.debug("Found duplicate targetName - " + targetName + " and targetType - " + targetType);
						continue;
					}
					targetSet.add(targetName + targetType.toUpperCase());
					// These are credential names, not credentials; they are resolved into
					// references only in initializeTargetDetail.
					String dbCred = getTargetScalarValue(dbTarget, "DB_CRED");
					String hostCred = getTargetScalarValue(dbTarget, "DB_HOST_CRED");
					m_logger.debug("Initializing details for Target Name-" + targetName + " Target Type- " + targetType
							+ " Using DbCred: " + dbCred + " and HostCred: " + hostCred);

					// Single-instance and cluster databases go straight into targetList. Composite
					// groups are held back with their credentials for expansion. Any other type is
					// recorded as skipped and kept in notSupportedTargets only for the printed
					// input table.
					if ("oracle_database".equalsIgnoreCase(targetType)
							|| "rac_database".equalsIgnoreCase(targetType)) {
						TargetDetails td = new TargetDetails(targetName, targetType, dbCred, hostCred);
						targetList.add(td);
					} else if ("composite".equalsIgnoreCase(targetType)) {
						groupTargets.add(targetName);
						groupHostCredMap.put(targetName, hostCred);
						groupDbCredMap.put(targetName, dbCred);
					} else {
						// target type is not supported.
						m_logger.error("Target type is " + targetType + " which is not supported, skipping target -"
								+ targetName);
						skipTargetName.add(targetName);
						skipTargetType.add(targetType);
						skipTargetReason.add(MessageFormat.format(m_resourceBundle.getString("TARGET_TYPE_NOT_SUPPORTED"),
								new String[] { targetType}));
						TargetDetails td = new TargetDetails(targetName, targetType, dbCred, hostCred);
						notSupportedTargets.add(td);
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("TARGET_TYPE_NOT_SUPPORTED"),
								new String[] { targetType}));
					}
				}

				// A copy is used so the input table shows unsupported targets too without adding
				// them to targetList.
				List<TargetDetails> temp = new ArrayList<TargetDetails>(targetList);
				temp.addAll(notSupportedTargets);
				printTargetsAndCredsSpecified(temp, groupTargets, groupHostCredMap, groupDbCredMap);

				Map<String, List<AbstractMap.SimpleEntry<String, String>>> groupsTargetMap = null;
				if (!groupTargets.isEmpty()) {
					// Only groups that were actually selected are queried; with none,
					// groupsTargetMap stays null and expansion is skipped.
					groupsTargetMap = RecUtils.getDbsFromGroups((EMConnection) repConn, groupTargets);
				}

				List<TargetDetails> targetsFromGroup = new ArrayList<>();
				if (groupsTargetMap != null) {
					// Each member inherits its group's credentials. targetSet.add returns false
					// for a key already seen, so a member already selected directly or found in an
					// earlier group is skipped. For example, if group G holds db1 and db2 and db1
					// was also picked directly, only db2 is added with G's credentials; member
					// types are not filtered here.
					for (Map.Entry<String, List<AbstractMap.SimpleEntry<String, String>>> entry : groupsTargetMap.entrySet()) {
						String groupName = entry.getKey();
						String groupHostCreds = groupHostCredMap.get(groupName);
						String groupDbCreds = groupDbCredMap.get(groupName);
						List<AbstractMap.SimpleEntry<String, String>> targetsInGroup = entry.getValue();
						if (targetsInGroup != null) {
							for (AbstractMap.SimpleEntry<String, String> tgt : targetsInGroup) {
								if (!targetSet.add(tgt.getKey() + tgt.getValue().toUpperCase())) {
									m_logger.debug("Found duplicate targetName - " + tgt.getKey() + " and targetType - "
											+ tgt.getValue());
									continue;
								}
								TargetDetails td = new TargetDetails(tgt.getKey(), tgt.getValue(), groupDbCreds,
										groupHostCreds);
								targetList.add(td);
								targetsFromGroup.add(td);
							}
						}
					}
				}
				// The second table is printed only when expansion actually added targets.
				if (!targetsFromGroup.isEmpty()) {
					printTargetsFoundFromGroups(targetsFromGroup, catalogBundle);
				}

				// final validations from here
				List<String> allTargetName = targetList.stream().map(TargetDetails::getTargetName).collect(Collectors.toList());
				List<String> allTargetType = targetList.stream().map(TargetDetails::getTargetType).collect(Collectors.toList());

				List<Map<String, String>> targetDetails = RecUtils.getTargetDetailsInBulkForEMUser(repConn, allTargetName,
						allTargetType, emUser);
				// An empty or null result aborts the whole job, even though some targets were
				// accepted above.
				if (targetDetails == null || targetDetails.isEmpty()) {
					writer.writeToErrLogAndThrowException("NO_TARGETS_FOUND", null);
				}
				// Targets that got no matching row keep a null GUID, so the next call removes them
				// as not found in EM.
				populateTargetDetailsInObject(targetList, targetDetails);
				filterTargetFromListWithNullGuid(targetList, skipTargetName, skipTargetType, skipTargetReason,
						catalogBundle.getString("TARGET_NOT_FOUND_IN_EM"));

				// check user has DB_RECOVERY_ADMIN privilege
				List<String> inputGuids = targetList.stream().map(TargetDetails::getTargetGuid).collect(Collectors.toList());
				List<String> updatedGuids = RecUtils.filterTargetListByPrivilege(repConn, inputGuids, emUser,
						"DB_RECOVERY_ADMIN");

				// filterTargetFromList removes each target whose GUID is absent from updatedGuids,
				// using the message formatted with the EM user as the reason.
				filterTargetFromList(updatedGuids, targetList, skipTargetName, skipTargetType, skipTargetReason,
						MessageFormat.format(catalogBundle.getString("MISSING_PRIVILEGE"), emUser));

				// check version compatibility of target with given catalog, has shared settings
				// check privilege
				if (isUsingRc != null && "true".equalsIgnoreCase(isUsingRc)) {
					if (isSharedSettings != null && "true".equalsIgnoreCase(isSharedSettings)) {
						// For sharedSettings check for DB_MANAGE_SHARED_RC_SETTINGS privilege

						updatedGuids = RecUtils.filterTargetListByPrivilege(repConn, updatedGuids, emUser,
								"DB_MANAGE_SHARED_RC_SETTINGS");
						filterTargetFromList(updatedGuids, targetList, skipTargetName, skipTargetType, skipTargetReason,
								MessageFormat.format(catalogBundle.getString("MISSING_PRIVILEGE_SHARED"), emUser));

					}
					// version compatibility check only when catalog specified is not none
					filterTargetByRcVersion(targetList, rcVersion, skipTargetName, skipTargetType, skipTargetReason,
							catalogBundle);
				}

				// updatedGuids can still hold targets that the version check removed; that is
				// harmless because filterTargetFromList only removes from what is left in
				// targetList.
				updatedGuids = RecUtils.bulkFilterRAConfiguredDbs(repConn, updatedGuids, emUser);
				filterTargetFromList(updatedGuids, targetList, skipTargetName, skipTargetType, skipTargetReason,
						m_resourceBundle.getString("RA_CONFIGURED_TARGET_SKIPPED"));

				// print skip summary
				if (skipTargetName.size() > 2) {
					printSkipSummary(skipTargetName, skipTargetType, skipTargetReason);
				}
				writer.writeDebugMsgToJobLog(
						MessageFormat.format(catalogBundle.getString("UPDATE_RCS_TARGET_COUNT"), targetList.size()));
				// This runs last, so only targets that passed every filter reach the output
				// variable.
				initializeTargetDetail(targetList, emUser);
			} else {
				m_logger.debug("Args list is null in ValidateDbTargetForRCS");
				writer.writeDebugMsgToJobLog(m_resourceBundle.getString("EMPTY_TARGET_LIST"));
			}

		} catch (Exception e) {
			// The exception and its stack trace go to m_logger; the ProcedureException carries
			// only the message text.
			m_logger.error("Error in InitUpdateRCS.execute(): ", e);
			writeOutput(e.toString());
			throw new ProcedureException(e.getMessage());
		}

		return null;
	}

	/**
	 * Overriding here for Logging purpose
	 */
	@Override
	public String getVariableValueAsString(final String variableName) {
		String variableValue = super.getVariableValueAsString(variableName);
		writeOutput(variableName + " : " + variableValue);
		return variableValue;
	}

	/**
	 * Appends one Target per surviving TargetDetails to the TargetList held in the
	 * "finalDbTargets" variable. The database credential is resolved against the target's own type
	 * and the host credential against "host". If either lookup fails, that target is logged and
	 * skipped without raising an error, so the output can be shorter than the count printed
	 * earlier.
	 */
	private void initializeTargetDetail(List<TargetDetails> targetDetails, String emUser) throws Exception {
		Variable<TargetList> databaseList = getExecutionData().getVar("finalDbTargets");
		TargetList dbTargetList = databaseList.getValue();

		for (TargetDetails target : targetDetails) {
			String dbCred = target.getDbCred();
			String hostCred = target.getHostCred();
			String targetName = target.getTargetName();
			String targetType = target.getTargetType();

			EMCredentialReference dbCredRef;
			try {
				dbCredRef = RecUtils.retrieveCredRefUsingCredName(dbCred, emUser, targetName, targetType, targetType);
			} catch (Exception e) {
				m_logger.error("Exception initializing db creds for targetName - " + targetName + " targetType - " + targetType,
						e);
				writer.writeErrMsgToJobLog(MessageFormat.format(
						m_resourceBundle.getString("INVALID_OR_MISSING_CRED"),
						new String[] { "database", dbCred, targetName, targetType }));
				continue;
			}

			EMCredentialReference hostCredRef;
			try {
				hostCredRef = RecUtils.retrieveCredRefUsingCredName(hostCred, emUser, targetName, targetType,
						"host");
			} catch (Exception e) {
				m_logger.error("Exception initializing host creds for targetName - " + targetName + " targetType - " + targetType,
						e);
				writer.writeErrMsgToJobLog(MessageFormat.format(
						m_resourceBundle.getString("INVALID_OR_MISSING_CRED"),
						new String[] { "host", hostCred, targetName, targetType }));
				continue;
			}

			// The entry is created from the list but added only at the end, after its credentials
			// and properties are set.
			Target dbTargetItem = dbTargetList.createTarget();
			dbTargetItem.setName(targetName);
			dbTargetItem.setType(targetType);
			dbTargetItem.addCredential("dbCred", dbCredRef);
			dbTargetItem.addCredential("dbHostCred", hostCredRef);

			// The overriding setTargetScalarValue drops null values, so details the bulk lookup
			// did not return are left off the target.
			setTargetScalarValue(dbTargetItem, "TARGET_GUID", target.getTargetGuid());
			setTargetScalarValue(dbTargetItem, "TARGET_DB_VERSION", target.getTargetDbVersion());
			setTargetScalarValue(dbTargetItem, "PRIMARY_DG_STATUS", target.getPrimaryDgStatus());
			setTargetScalarValue(dbTargetItem, "TARGET_ROLE", target.getDbRole());
			setTargetScalarValue(dbTargetItem, "PRIMARY_UNQNAME", target.getPrimaryDbUniqueName());
			setTargetScalarValue(dbTargetItem, "PRIMARY_MODE", target.getPrimaryOpenMode());
			setTargetScalarValue(dbTargetItem, "PRIMARY_DB_GUID", target.getPrimaryDbGuid());
			setTargetScalarValue(dbTargetItem, "PRIMARY_TARGET_NAME", target.getPrimaryDbTargetName());
			setTargetScalarValue(dbTargetItem, "PRIMARY_TARGET_TYPE", target.getPrimaryDbTargetType());
			setTargetScalarValue(dbTargetItem, "PRIMARY_CONN_STR", target.getPrimaryDbConnString());
			setTargetScalarValue(dbTargetItem, "HAS_SHARED_RCS", target.getHasSharedSettings());
			setTargetScalarValue(dbTargetItem, "HAS_USER_RCS", target.getHasUserSettings());

			dbTargetList.add(dbTargetItem);
		}
	}

	/**
	 * Overriding this method to exclude properties with null value.
	 */
	@Override
	protected void setTargetScalarValue(final Target target, final String propertyName, final String propertyValue)
			throws LockedVariableException {
		if (propertyValue != null)
			super.setTargetScalarValue(target, propertyName, propertyValue);
		else
			m_logger.debug("Found null value for Property Name: " + propertyName);
	}

	/**
	 * Matches each bulk-lookup row to a target by name and type and copies the row's values into
	 * that target. Rows with no matching target are ignored. If two rows match the same target,
	 * the later row's values overwrite the earlier ones.
	 */
	private void populateTargetDetailsInObject(List<TargetDetails> targetList, List<Map<String, String>> targetDetails) {
		for (Map<String, String> targetInfo : targetDetails) {
			String targetName = targetInfo.get("targetName");
			String targetType = targetInfo.get("targetType");

			TargetDetails tg = RecUtils.getTargetByNameAndTypeFromList(targetName, targetType, targetList);
			if (tg != null) {
				tg.setTargetGuid(targetInfo.get("targetGuid"));
				tg.setDbRole(targetInfo.get("dbRole"));
				tg.setPrimaryDbUniqueName(targetInfo.get("primaryDbUniqueName"));
				tg.setPrimaryOpenMode(targetInfo.get("primaryOpenMode"));
				tg.setTargetDbVersion(targetInfo.get("targetDbVersion"));
				tg.setPrimaryDgStatus(targetInfo.get("primaryDgStatus"));
				tg.setPrimaryDbGuid(targetInfo.get("primaryDbGuid"));
				tg.setPrimaryDbTargetName(targetInfo.get("primaryDbTargetName"));
				tg.setPrimaryDbTargetType(targetInfo.get("primaryDbTargetType"));
				tg.setPrimaryDbConnString(targetInfo.get("primaryDbConnString"));
				tg.setHasSharedSettings(targetInfo.get("hasSharedSettings"));
				tg.setHasUserSettings(targetInfo.get("hasUserSettings"));
			}
		}
	}

	/**
	 * Removes targets the catalog version cannot serve. A standby is removed first if its own
	 * version does not support standby registration, or else if the catalog version ranks below
	 * 23.0.0.0.0. Every remaining target is then removed when rcVersion ranks below its database
	 * version.
	 */
	private void filterTargetByRcVersion(List<TargetDetails> targetList, String rcVersion, List<String> skipTargetName,
			List<String> skipTargetType, List<String> skipTargetReason, ResourceBundle catalogBundle) {
		Iterator<TargetDetails> iterator = targetList.iterator();
		while (iterator.hasNext()) {
			TargetDetails target = iterator.next();
			String targetName = target.getTargetName();
			String targetType = target.getTargetType();
			String databaseRole = target.getDbRole();
			String targetDbVersion = target.getTargetDbVersion();

			// The role comparison ignores case, so "STANDBY" and "standby" take the same path.
			if ("Standby".equalsIgnoreCase(databaseRole)) {
				if (!RecUtils.getIsStandbyRegistrationToRCSupported(targetDbVersion)) {
					skipTargetName.add(targetName);
					skipTargetType.add(targetType);
					skipTargetReason.add(catalogBundle.getString("STBY_REG_NOT_SUPPORTED_MSG"));
					iterator.remove();
					// continue keeps a removed standby from also reaching the general comparison
					// and getting a second skip entry.
					continue;
				} else {
					if (VersionUtil.compareVersions(rcVersion, "23.0.0.0.0") < 0) {
						skipTargetName.add(targetName);
						skipTargetType.add(targetType);
						skipTargetReason.add(catalogBundle.getString("RC_VERSION_NOT_SUPPORTED_MSG"));
						iterator.remove();
						continue;
					}
				}
			}

			// A negative result means the catalog is older than the target. For example, rcVersion
			// 19.0.0.0.0 with targetDbVersion 21.0.0.0.0 removes the target.
			if (VersionUtil.compareVersions(rcVersion, targetDbVersion) < 0) {
				skipTargetName.add(targetName);
				skipTargetType.add(targetType);
				skipTargetReason.add(catalogBundle.getString("RC_VERSION_NOT_SUPPORTED"));
				iterator.remove();
			}
		}
	}

	/**
	 * Removes targets whose GUID is null or empty, recording the one given reason for each; the
	 * iterator's remove avoids ConcurrentModificationException.
	 */
	private void filterTargetFromListWithNullGuid(List<TargetDetails> targetList, List<String> skipTargetName,
			List<String> skipTargetType, List<String> skipTargetReason, String reason) {

		Iterator<TargetDetails> iterator = targetList.iterator();
		while (iterator.hasNext()) {
			TargetDetails target = iterator.next();

			if (target.getTargetGuid() == null || target.getTargetGuid().isEmpty()) {
				skipTargetName.add(target.getTargetName());
				skipTargetType.add(target.getTargetType());
				skipTargetReason.add(reason);
				iterator.remove();
			}
		}
	}

	/**
	 * Removes each target whose GUID is not in updatedGuids, recording the same reason for every
	 * removal. The contains check is a linear scan per target, comparing with equals.
	 */
	private void filterTargetFromList(List<String> updatedGuids, List<TargetDetails> targetList,
			List<String> skipTargetName, List<String> skipTargetType, List<String> skipTargetReason, String reason) {

		Iterator<TargetDetails> iterator = targetList.iterator();
		while (iterator.hasNext()) {
			TargetDetails target = iterator.next();

			if (!updatedGuids.contains(target.getTargetGuid())) {
				skipTargetName.add(target.getTargetName());
				skipTargetType.add(target.getTargetType());
				skipTargetReason.add(reason);
				iterator.remove();
			}
		}
	}

	/**
	 * Builds four columns (name, type, host credential, database credential) for getTabularFormat.
	 * Each column is a heading, a dash row as long as the heading, then the values. Group rows
	 * come after target rows in the same order in every column, so rows stay aligned; null
	 * credentials appear as null entries.
	 */
	protected void printTargetsAndCredsSpecified(List<TargetDetails> targetList, List<String> groupTargets,
			Map<String, String> groupHostCredMap, Map<String, String> groupDbCredMap) {
		// A raw array is used because Java cannot create arrays of a generic type such as
		// List<String>.
		List<String>[] arr = new List[4];
		// initialize name, type, hostCred and dbCred list.
		arr[0] = new ArrayList<String>();

		String nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_NAME");
		arr[0].add(nlsedHeading);
		arr[0].add(getNDashes(nlsedHeading.length()));

		List<String> allTargetName = targetList.stream().map(TargetDetails::getTargetName).collect(Collectors.toList());
		arr[0].addAll(allTargetName);
		arr[0].addAll(groupTargets);

		arr[1] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_TYPE");
		arr[1].add(nlsedHeading);
		arr[1].add(getNDashes(nlsedHeading.length()));
		List<String> allTargetType = targetList.stream().map(TargetDetails::getTargetType).collect(Collectors.toList());
		arr[1].addAll(allTargetType);

		// Every group row gets the literal type "composite", one for each entry added to the name
		// column.
		for (int i = 0; i < groupTargets.size(); i++) {
			arr[1].add("composite");
		}

		arr[2] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("HOST_CREDS");
		arr[2].add(nlsedHeading);
		arr[2].add(getNDashes(nlsedHeading.length()));
		List<String> allHostCred = targetList.stream().map(TargetDetails::getHostCred).collect(Collectors.toList());
		arr[2].addAll(allHostCred);

		for (String groupName : groupTargets) {
			arr[2].add(groupHostCredMap.get(groupName));
		}

		arr[3] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("DB_CREDS");
		arr[3].add(nlsedHeading);
		arr[3].add(getNDashes(nlsedHeading.length()));
		List<String> allDbCred = targetList.stream().map(TargetDetails::getDbCred).collect(Collectors.toList());
		arr[3].addAll(allDbCred);

		for (String groupName : groupTargets) {
			arr[3].add(groupDbCredMap.get(groupName));
		}

		writer.writeDebugMsgToJobLog(m_resourceBundle.getString("INITIALIZE_TARGET"));
		writer.writeDebugMsgToJobLog("\n" + RecUtils.getTabularFormat(arr));
	}

	/**
	 * Uses the same four-column layout as printTargetsAndCredsSpecified, but for members found
	 * through groups, under a heading taken from the catalog bundle.
	 */
	private void printTargetsFoundFromGroups(List<TargetDetails> targetsFromGroup, ResourceBundle catalogBundle) {
		List<String>[] arr = new List[4];
		// initialize name, type, hostCred and dbCred list.
		arr[0] = new ArrayList<String>();

		String nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_NAME");
		arr[0].add(nlsedHeading);
		arr[0].add(getNDashes(nlsedHeading.length()));

		List<String> allTargetName = targetsFromGroup.stream().map(TargetDetails::getTargetName).collect(Collectors.toList());
		arr[0].addAll(allTargetName);

		arr[1] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("PRE_SUMMARIZE_TGT_TYPE");
		arr[1].add(nlsedHeading);
		arr[1].add(getNDashes(nlsedHeading.length()));
		List<String> allTargetType = targetsFromGroup.stream().map(TargetDetails::getTargetType).collect(Collectors.toList());
		arr[1].addAll(allTargetType);

		arr[2] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("HOST_CREDS");
		arr[2].add(nlsedHeading);
		arr[2].add(getNDashes(nlsedHeading.length()));
		List<String> allHostCred = targetsFromGroup.stream().map(TargetDetails::getHostCred).collect(Collectors.toList());
		arr[2].addAll(allHostCred);

		arr[3] = new ArrayList<String>();

		nlsedHeading = m_resourceBundle.getString("DB_CREDS");
		arr[3].add(nlsedHeading);
		arr[3].add(getNDashes(nlsedHeading.length()));
		List<String> allDbCred = targetsFromGroup.stream().map(TargetDetails::getDbCred).collect(Collectors.toList());
		arr[3].addAll(allDbCred);

		writer.writeDebugMsgToJobLog(catalogBundle.getString("DB_TARGET_FROM_GROUP"));
		writer.writeDebugMsgToJobLog("\n" + RecUtils.getTabularFormat(arr));
	}

}
