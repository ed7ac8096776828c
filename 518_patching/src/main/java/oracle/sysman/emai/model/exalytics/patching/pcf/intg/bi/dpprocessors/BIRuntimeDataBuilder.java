/*
 * Builds the runtime configuration of a deployment procedure that applies or rolls back one patch
 * on the Oracle homes behind BI instances. buildRuntimeData creates an empty configuration for the
 * procedure, fills its "BIHome" target list with one entry per Oracle home associated with each BI
 * instance key of the map, and then sets the global variables. Per-home values come from SQL
 * queries over repository views through the inherited connection: domain facts are read once per
 * BI instance, and server facts are read per home host. The URN of the first patch in the map
 * feeds both each home's staged patch location and the global PatchData list, and it is cached on
 * that patch after the first lookup. Most helper failures are logged and rethrown as SQLException
 * or PatchStoreException, and buildRuntimeData turns any exception into SubmitFailedException.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.RuntimeDataBuilderImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.BIPCFIntgUtil;

/**
 * Uses the connection conn and the procedure manager procedureMgr from its base class; neither is
 * set here, so both must be usable before buildRuntimeData runs.
 */
public class BIRuntimeDataBuilder extends RuntimeDataBuilderImpl {

	private static final Logger LOGGER = Logger.getLogger(BIRuntimeDataBuilder.class);

	/**
	 * Hands the flag straight to the base class; nothing in this class reads it.
	 */
	public BIRuntimeDataBuilder(final Boolean isOHBasedTarget) {
		super(isOHBasedTarget);
	}

	@Override
	public ProcedureConfiguration buildRuntimeData(final Map<Target, List<Patch>> targetPatchMap, final ProcedureData procedureData,
			final OptionData optionData) throws SubmitFailedException {
		// The target list is filled before the global variables, and both work on the same
		// configuration object; when at least one home exists, the patch URN resolved in the first
		// pass is already cached on the patch for the second.
		final Procedure procedure = procedureData.getProcedure();
		ProcedureConfiguration procedureConfiguration = null;
		try {
			// Creating runtime configurationData of the DP configuration
			procedureConfiguration = procedureMgr.createProcedureConfiguration(procedure);
			// Get the handler to initially empty configuration data
			final ConfigData configData = procedureConfiguration.getConfigData();
			// Populating OH target list
			populateOracleHomeTargetList(targetPatchMap, configData, optionData);
			// Add global variables
			populateGlobalProperties(procedureConfiguration, targetPatchMap, optionData);

			return procedureConfiguration;
		} catch (final Exception e) {
			throw new SubmitFailedException("Exception in populating Runtime procedure data.", e);
		}
	}

	private void populateOracleHomeTargetList(final Map<Target, List<Patch>> targetPatchMap, final ConfigData configurationData,
			final OptionData optionData) throws LockedVariableException, ComponentException, Exception {
		// Each key is a BI instance; its own patch list is not read here, only the first patch of
		// the whole map through getPatchURN.
		final Set<Target> biInstanceTargets = targetPatchMap.keySet();
		final TargetList biHomeTargetList = configurationData.getTargetList("BIHome");

		for (final Target biInstance : biInstanceTargets) {
			// Single-element list because the association helper takes a list of targets.
			final List<Target> incomingTargets = new ArrayList<Target>();
			incomingTargets.add(biInstance);
			final List<Target> ohTargetList = BIPCFIntgUtil.getAssociatedTargetsOfType(incomingTargets, "oracle_home");
			// Only the first associated weblogic_domain is used; if none is associated, get(0)
			// throws and the whole build fails. The admin server name, admin URL and domain
			// properties below are fetched once per BI instance and shared by all of its Oracle
			// homes.
			final Target domainTarget = BIPCFIntgUtil.getAssociatedTargetsOfType(incomingTargets, "weblogic_domain").get(0);
			String domainGuid = domainTarget.getGUID();
			final String adminServerName = getAdminServerName(domainGuid);
			final String adminServerUrl = getAdminUrl(domainGuid);
			final Map<String, String> l_domainPropMap = getDomainProperties(domainGuid);
			for (final Target oracleHome : ohTargetList) {

				// Preparing Target user properties
				final oracle.sysman.emSDK.core.job.procedure.configuration.Target l_target = biHomeTargetList.createTarget();
				l_target.setName(oracleHome.getName());
				l_target.setType(oracleHome.getType());

				// Add Host and Oracle Home
				setTgtListProperty(l_target, "Host", oracleHome.getHostName());
				setTgtListProperty(l_target, "OracleHome", oracleHome.getOracleHome().getOracleHomePath());

				// add Oracle Home credentials

				// Get wanted OH cred mode
				CredentialsOptionValue.CredentialMode l_choosenHostCredMode = (CredentialsOptionValue.CredentialMode) optionData
						.getCredsModeOption().get("oracle_home");
				// Get OH Credential reference to be added to DP for OH target.
				EMCredentialReference l_credentialReference = BIPCFIntgUtil.getCredReference(l_target.getName(),
						"oracle_home", l_choosenHostCredMode, biInstance);
				// This same Oracle home credential reference is reused further down to compute the
				// staged patch location.
				l_target.addCredential(FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString(), l_credentialReference);

				// Add WebLogic Home
				setTgtListProperty(l_target, "WebLogicHome", l_domainPropMap.get("WebLogicHome"));
				// Add Domain Home
				setTgtListProperty(l_target, "DomainHome", l_domainPropMap.get("DOMAIN_HOME"));
				// Add Domain Name
				setTgtListProperty(l_target, "DomainName", l_domainPropMap.get("DomainName"));
				// Add Admin Server Name
				setTgtListProperty(l_target, "AdminServerName", adminServerName);
				// Add Admin Server URL
				setTgtListProperty(l_target, "AdminURL", adminServerUrl);
				// Add Blackout List -- the weblogic domain and the BI instance
				final List<String> l_tgtBlackoutList = new ArrayList<String>();
				// Entries use the "name | type" form; for example, a domain target named bidomain
				// gives "bidomain | weblogic_domain". TargetName is the repository target_name,
				// while DomainName holds the display name.
				l_tgtBlackoutList.add(l_domainPropMap.get("TargetName") + " | " + "weblogic_domain");
				l_tgtBlackoutList.add(biInstance.getName() + " | " + "oracle_bi_instance");
				setTgtListPropertyList(l_target, "BlackoutList", l_tgtBlackoutList);
				// Add Server name, is admin server and managed servers names.
				final Map<String, Set<String>> l_domainToServersGuidMap = getServerDomainGuids(domainGuid, oracleHome.getHostName());
				final Map<String, String> l_serverpropMap = getServerProperties(l_domainToServersGuidMap.get(domainGuid));
				// Copies the two keys built by getServerProperties, IsAdminServer and ServerName,
				// as target properties of the same names; the raw Map.Entry is why toString is
				// called.
				for (final Map.Entry entry : l_serverpropMap.entrySet()) {
					setTgtListProperty(l_target, entry.getKey().toString(), entry.getValue().toString());
				}
				// Add Instance home location
				setTgtListProperty(l_target, "InstanceHome",
						getInstanceHomeLocation(oracleHome.getGUID()));
				// Get wanted WL Domain Cred mode
				CredentialsOptionValue.CredentialMode l_choosenDomainCredMode = (CredentialsOptionValue.CredentialMode) optionData
						.getCredsModeOption().get("weblogic_domain");
				// Get WL Domain Credential reference to be added to DP for
				// OH target.
				EMCredentialReference l_wlCredReference = BIPCFIntgUtil.getCredReference(domainTarget.getName(),
						"weblogic_domain", l_choosenDomainCredMode, biInstance);
				// The domain credential is not attached to the target; its username and WLPassword
				// attribute are copied into the plain Username and Password properties.
				EMCredential wlDomainCred = l_wlCredReference.getCredential();
				setTgtListProperty(l_target, "Username",
						wlDomainCred.getTargetUsername());
				setTgtListProperty(l_target, "Password",
						String.valueOf(wlDomainCred.getAttributeValue("WLPassword")));
				// Get the URN of the patch from the target-patch map
				URN l_patchUrn = getPatchURN(targetPatchMap);
				// Build the patch location according to the staging options.
				setTgtListProperty(l_target, "StagedPatchLocation",
						getStagedPatchLocation(l_patchUrn, l_credentialReference, optionData));
				biHomeTargetList.add(l_target);
			}
		}

	}

	// Admin Server details for the weblogic domain
	private String getAdminServerName(final String domainGuid) throws SQLException {
		// Returns the ServerNames property of the domain's weblogic_j2eeserver member flagged
		// isAdminServer = YES. With several matches the last row read wins, and with none the
		// result is null.
		String adminSvrName = null;
		ResultSet l_executeQueryResultSet = null;
		PreparedStatement l_preparedStatement = null;
		try {
			final String userQuery = "WITH adminsvrdetails AS (SELECT mtp.target_guid adminserverguid "
					+ "FROM mgmt$target_flat_members mtfm, mgmt$target_properties mtp "
					+ "WHERE mtfm.aggregate_target_guid = ? AND mtfm.member_target_type = 'weblogic_j2eeserver' "
					+ "AND mtp.target_guid = mtfm.member_target_guid AND mtp.property_name = 'isAdminServer' AND mtp.property_value = 'YES') "
					+ "SELECT mtp1.property_value FROM mgmt$target_properties mtp1, adminsvrdetails ad "
					+ "WHERE ad.adminserverguid = mtp1.target_guid AND mtp1.property_name = 'ServerNames'";
			l_preparedStatement = conn.prepareStatement(userQuery);
			l_preparedStatement.setString(1, domainGuid);
			l_executeQueryResultSet = l_preparedStatement.executeQuery();

			if (null != l_executeQueryResultSet) {
				while (l_executeQueryResultSet.next()) {
					adminSvrName = l_executeQueryResultSet.getString(1);
				}
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch Admin Server details under weblogic domain with guid: "
					+ domainGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_preparedStatement, l_executeQueryResultSet);
		}

		return adminSvrName;
	}

	// Instance Home Location for the oracle home
	private String getInstanceHomeLocation(final String ohTgtGuid) throws SQLException {
		// Reads the OracleInstance property of the BI server, scheduler, presentation services,
		// cluster controller and Java host targets associated with this Oracle home. unique
		// removes duplicates; if several distinct values remain, the last row read is kept, and
		// with no match the result is null.
		String l_instHome = null;
		ResultSet l_executeQueryResultSet = null;
		PreparedStatement l_preparedStatement = null;
		try {

			final String userQuery = "SELECT unique mtp.property_value FROM gc_assoc_instances gc,"
					+ " mgmt_targets mt, mgmt$target_properties mtp" + " WHERE dest_me_guid  = ? "
					+ "AND mt.target_guid  = gc.source_me_guid"
					+ " AND mt.target_type in ('oracle_bi_server', 'oracle_bi_scheduler', 'oracle_bi_presentation_services', "
					+ "'oracle_bi_cluster_controller', 'oracle_bi_java_host') " + "AND mtp.target_guid   = mt.target_guid "
					+ "AND mtp.property_name = 'OracleInstance' ";

			l_preparedStatement = conn.prepareStatement(userQuery);
			l_preparedStatement.setString(1, ohTgtGuid);
			l_executeQueryResultSet = l_preparedStatement.executeQuery();
			if (null != l_executeQueryResultSet) {
				while (l_executeQueryResultSet.next()) {
					l_instHome = l_executeQueryResultSet.getString(1);
				}
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch Instance Home Location for oracle home with guid: "
					+ ohTgtGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_preparedStatement, l_executeQueryResultSet);
		}

		return l_instHome;
	}

	// Get properties for server
	private Map<String, String> getServerProperties(final Set<String> p_serverGuids) throws SQLException {
		// Produces two entries for the given server GUIDs: ServerName, a colon-separated list with
		// the admin server first, and IsAdminServer, "true" only if one of the servers is flagged
		// YES.
		final Map<String, String> l_propMap = new HashMap<String, String>();
		ResultSet l_executeQueryResultSet = null;
		PreparedStatement l_preparedStatement = null;
		try {
			// listagg joins each server's ServerNames and isAdminServer values ordered by property
			// name. The loop reads element 0 as the server name and element 1 as the YES/NO flag.
			final String userQuery = "SELECT mtp.target_guid, listagg(mtp.property_value, ',') WITHIN"
					+ " GROUP(ORDER BY mtp.property_name) propval" + " FROM mgmt$target_properties mtp, TABLE(?) R"
					+ " WHERE mtp.target_guid = R.COLUMN_VALUE"
					+ " AND mtp.property_name IN ('ServerNames', 'isAdminServer')" + " GROUP BY mtp.target_guid ";
			l_preparedStatement = conn.prepareStatement(userQuery);
			// The GUID set is bound as one SMP_EMD_STRING_ARRAY collection, which TABLE(?) in the
			// query unnests into one row per GUID.
			final ArrayDescriptor l_arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
			ARRAY l_serverGuidArray = null;
			l_serverGuidArray = new ARRAY(l_arrayDescriptor, conn, p_serverGuids.toArray());
			l_preparedStatement.setArray(1, l_serverGuidArray);
			l_executeQueryResultSet = l_preparedStatement.executeQuery();
			if (null != l_executeQueryResultSet) {

				final StringBuilder l_serverNames = new StringBuilder();
				String l_propVal = null;
				Boolean l_adminServerExistsOnHost = Boolean.FALSE;
				while (l_executeQueryResultSet.next()) {
					l_propVal = l_executeQueryResultSet.getString(2);
					final String[] arr = l_propVal.split(",");
					// The admin server is kept first in the list
					if (arr[1].equals("YES")) {
						if (l_serverNames.length() == 0) {
							l_serverNames.insert(0, arr[0].toString());
						} else {
							l_serverNames.insert(0, arr[0].toString() + ":");
						}
						l_adminServerExistsOnHost = Boolean.TRUE;
					} else {
						if (l_serverNames.length() == 0) {
							l_serverNames.append(arr[0]);
						} else {
							l_serverNames.append(":" + arr[0]);
						}
					}
				}
				l_propMap.put("IsAdminServer", l_adminServerExistsOnHost.toString());
				l_propMap.put("ServerName", l_serverNames.toString());
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch properties of weblogicserver(s) with guid(s):  "
					+ Arrays.toString(p_serverGuids.toArray());
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_preparedStatement, l_executeQueryResultSet);
		}
		return l_propMap;
	}

	// Get properties for domain
	private Map<String, String> getDomainProperties(final String p_domainGuid) throws SQLException {
		// DomainName takes the display name and TargetName the target name, both from the first
		// row only. Each row then adds its own property, so WebLogicHome and DOMAIN_HOME exist
		// only if the repository holds them. With no rows the map is empty and callers get null
		// for every key.
		final Map<String, String> l_propMap = new HashMap<String, String>();
		ResultSet l_executeQueryResultSet = null;
		PreparedStatement l_preparedStatement = null;
		try {
			final String userQuery = "SELECT mt.display_name, mt.target_name, mtp.property_name, mtp.property_value"
					+ " FROM mgmt_targets mt, mgmt$target_properties mtp" + " WHERE mt.target_guid = ?"
					+ " AND mt.target_guid = mtp.target_guid" + " AND mtp.property_name IN ('WebLogicHome', 'DOMAIN_HOME')";
			l_preparedStatement = conn.prepareStatement(userQuery);
			l_preparedStatement.setString(1, p_domainGuid);
			l_executeQueryResultSet = l_preparedStatement.executeQuery();
			if (null != l_executeQueryResultSet) {
				while (l_executeQueryResultSet.next()) {
					if (!l_propMap.containsKey("DomainName")) {
						l_propMap.put("DomainName", l_executeQueryResultSet.getString(1));
						l_propMap.put("TargetName", l_executeQueryResultSet.getString(2));
					}
					l_propMap.put(l_executeQueryResultSet.getString(3), l_executeQueryResultSet.getString(4));
				}
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch properties of weblogic domain with guid: "
					+ p_domainGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_preparedStatement, l_executeQueryResultSet);
		}
		return l_propMap;
	}

	// Get weblogic servers guid and there domain guid
	private Map<String, Set<String>> getServerDomainGuids(final String wldomainGuid, final String l_oracleHomeHostName)
			throws SQLException {

		// Groups server GUIDs by their domain GUID. Because the query filters on a single domain,
		// the map has at most one key, and it is empty when the domain has no servers on that
		// host.
		final Map<String, Set<String>> l_propMap = new HashMap<String, Set<String>>();
		Set<String> l_guidSet = null;
		ResultSet l_executeQueryResultSet = null;
		PreparedStatement l_preparedStatement = null;
		try {
			final String userQuery = "SELECT mtfm1.aggregate_target_guid, mtfm1.member_target_guid wlserverguids"
					+ " FROM mgmt$target_flat_members mtfm1, mgmt_targets mt" + " WHERE mtfm1.aggregate_target_guid = ?"
					+ " AND mtfm1.member_target_type = 'weblogic_j2eeserver'"
					+ " AND mt.target_guid = mtfm1.member_target_guid AND mt.host_name = ? ";
			l_preparedStatement = conn.prepareStatement(userQuery);
			l_preparedStatement.setString(1, wldomainGuid);
			l_preparedStatement.setString(2, l_oracleHomeHostName);
			l_executeQueryResultSet = l_preparedStatement.executeQuery();
			String l_domainGuid = null;
			String l_serverGuid = null;
			if (null != l_executeQueryResultSet) {
				while (l_executeQueryResultSet.next()) {
					l_domainGuid = l_executeQueryResultSet.getString(1);
					l_serverGuid = l_executeQueryResultSet.getString(2);
					// The HashSet drops duplicate server GUIDs.
					if (!l_propMap.containsKey(l_domainGuid)) {
						l_guidSet = new HashSet<String>();
						l_guidSet.add(l_serverGuid);
						l_propMap.put(l_domainGuid, l_guidSet);
					} else {
						l_propMap.get(l_domainGuid).add(l_serverGuid);
					}
				}
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch weblogic servers under weblogic domain with guid: "
					+ wldomainGuid + " on host: " + l_oracleHomeHostName;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_preparedStatement, l_executeQueryResultSet);
		}
		return l_propMap;
	}

	private void setTgtListProperty(final oracle.sysman.emSDK.core.job.procedure.configuration.Target p_target, final String p_propName,
			final String p_propVal) throws LockedVariableException {
		// Properties the procedure does not declare come back null and are skipped silently; a
		// failed set is rethrown as LockedVariableException naming the property.
		final ScalarValue l_scalarProp = (ScalarValue) p_target.getProperty(p_propName);
		if (l_scalarProp != null) {
			try {
				l_scalarProp.setActualValue(p_propVal);
			} catch (final Exception e) {
				throw new LockedVariableException("Unable to set DP TargetList property: " + p_propName, e);
			}
		}
	}

	private void setTgtListPropertyList(final oracle.sysman.emSDK.core.job.procedure.configuration.Target p_target,
			final String p_propName, final List p_propVal) throws LockedVariableException {
		// Each string becomes a new scalar appended to the list property in list order; values
		// already in the list stay.
		final ListValue l_listProp = (ListValue) p_target.getProperty(p_propName);
		if (l_listProp != null) {
			try {
				final Iterator itr = p_propVal.iterator();
				final ProcedureConfigurationManager mg = ProcedureManagerFactory.instance(conn).getConfigurationManager();
				ScalarValue sv = null;
				while (itr.hasNext()) {
					sv = mg.createScalarValue();
					sv.setActualValue((String) itr.next());
					l_listProp.add(sv);
				}
			} catch (final Exception e) {
				throw new LockedVariableException("Unable to set DP TargetList property: " + p_propName, e);
			}
		}
	}

	private String getAdminUrl(final String domainTargetGuid) throws SQLException {
		String adminUrl = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement("select p1.property_value || '://' || "
					+ "p2.property_value || ':' || p3.property_value as admin_url from mgmt$target t, "
					+ "mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3 "
					+ "where t.target_guid = p1.target_guid and t.target_guid = p2.target_guid "
					+ "and t.target_guid = p3.target_guid and p1.property_name = 'Protocol' "
					+ "and p2.property_name = 'MachineName' and p3.property_name = 'Port' and t.target_guid = hextoraw(?)");
			// hextoraw in the query converts this GUID string to RAW before it is compared with
			// target_guid.
			pStmt.setString(1, domainTargetGuid);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				adminUrl = rs.getString(1);
			}
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to fetch Admin URL for targetGuid : " + domainTargetGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new SQLException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return adminUrl;
	}

	public void populateGlobalProperties(final ProcedureConfiguration procConfiguration,
			final Map<Target, List<Patch>> targetPatchMap, final OptionData optionData) throws LockedVariableException, IOException,
			SQLException, ComponentException, Exception {
		// Get the handler to empty configuration data
		final ConfigData configData = procConfiguration.getConfigData();
		// PatchID comes from the first patch of the first list in the map, the same patch that
		// getPatchURN reads. Debug and Timeout are fixed values.
		setScalarValue(configData, "PlanGuid", (String) optionData.getOptions().get("planGuid"));
		String l_patchID = ((Patch) targetPatchMap.values().iterator().next().get(0)).getPatchID();
		setScalarValue(configData, "PatchID", l_patchID);
		setScalarValue(configData, "Debug", "true");
		// get the rollback action
		final String optionRollbackMode = (String) optionData.getOptions().get("rollbackMode");
		// Only a rollbackMode of "true", in any case, selects rollback; for example, "TRUE" gives
		// rollback, while "yes" or a missing option gives apply.
		if ((null != optionRollbackMode) && optionRollbackMode.equalsIgnoreCase(Boolean.TRUE.toString())) {
			setScalarValue(configData, "Action", "rollback");
		} else {
			setScalarValue(configData, "Action", "apply");
		}
		setScalarValue(configData, "Timeout", "100");
		// set RunOnlyPrereqs flag as true or false
		boolean isAnaylzeOperation = false;
		// Analyze runs set RunOnlyPrereqs to true, and every other operation type gets false.
		if (OptionData.OperationType.ANALYZE == optionData.getOperationType()) {
			isAnaylzeOperation = true;
		}
		setScalarValue(configData, "RunOnlyPrereqs", isAnaylzeOperation ? "true" : "false");
		final String l_stageDir = (String) optionData.getOptions().get("StageLocation");
		setScalarValue(configData, "StageDirectory", l_stageDir);
		final URN l_patchUrn = getPatchURN(targetPatchMap);
		final List<String> l_patchUrnList = new ArrayList<String>();
		l_patchUrnList.add(l_patchUrn.toString());
		// PatchData is a list variable holding exactly one URN string.
		setListValue(configData, "PatchData", l_patchUrnList);
		final String l_isStageEnabled = (String) optionData.getOptions().get("StagePatches");
		// The option text is passed through unparsed, while getStagedPatchLocation reads the same
		// option with Boolean.valueOf, where null or any text other than "true" means false.
		setScalarValue(configData, "IsStageEnabled", l_isStageEnabled);
	}

	private String getStagedPatchLocation(final URN p_patchURN, final EMCredentialReference emCreds, final OptionData optionData)
			throws PatchStoreException, SQLException {
		String patchStageLoc = null;
		// Fixed at false, so the patch store helper is always told the host is not Windows.
		final Boolean onWindows = false;
		final String stageLocOpt = (String) optionData.getOptions().get("StageLocation");
		final boolean isStageEnabled = Boolean.valueOf((String) optionData.getOptions().get("StagePatches"));
		try {
			final PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
			// The composite ID is looked up through PCHelper's connection rather than the
			// builder's conn. Any failure here is logged and rethrown as PatchStoreException.
			final PatchCompositeID compositeID = patchStoreHelper.getPatchCompositeID(PCHelper.getConnection(), p_patchURN.toString());
			patchStageLoc = patchStoreHelper.getPatchLocation(stageLocOpt, compositeID, emCreds, isStageEnabled, onWindows);
		} catch (final Exception e) {
			final String l_errMsgString = "Exception occured while trying to get the Staged Patch location.";
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new PatchStoreException(l_errMsgString, e);

		}
		return patchStageLoc;
	}

	private URN getPatchURN(final Map<Target, List<Patch>> targetPatchMap) throws SQLException, Exception,
			oracle.sysman.emSDK.swlib.component.ComponentException {
		// Takes the first patch of the first list yielded by the map's values; an empty map or an
		// empty first list throws.
		final Patch l_patch = targetPatchMap.values().iterator().next().get(0);
		URN l_patchUrn = l_patch.getUrn();

		// Resolve the URN and cache it on the patch when it is not yet known
		if (l_patchUrn == null) {
			// Resolution uses the EM user of the current connection. Storing the URN on the patch
			// lets later calls return it without querying again.
			final String emUser = PAUtils.getEMUser(conn);
			l_patchUrn = PAUtils.getPatchURN(l_patch, conn, emUser);
			l_patch.setUrn(l_patchUrn);
		}
		return l_patchUrn;
	}

	private void setListValue(final ConfigData configData, final String propName, final List<String> propValues) {
		// A missing configuration, name, variable or variable value makes this a silent no-op.
		if ((null == configData) || (null == propName)) {
			return;
		}
		final Variable dpVar = configData.getVar(propName);
		if ((null == dpVar) || (null == dpVar.getValue())) {
			return;
		}
		final ListValue listVal = (ListValue) dpVar.getValue();
		if (null == listVal) {
			return;
		}
		try {

			final Iterator itr = propValues.iterator();
			final ProcedureConfigurationManager mg = ProcedureManagerFactory.instance(conn).getConfigurationManager();
			ScalarValue sv = null;
			while (itr.hasNext()) {
				sv = mg.createScalarValue();
				sv.setActualValue((String) itr.next());
				listVal.add(sv);
			}
		} catch (final LockedVariableException e) {
			e.printStackTrace();
			LOGGER.severe(e.getMessage(), new Object[] {});
		}

	}

}
