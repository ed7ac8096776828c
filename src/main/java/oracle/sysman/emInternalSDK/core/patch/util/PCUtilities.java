/*
 * Static helpers for the patch-plan flow, falling into four groups. The first reads and writes
 * repository tables through JDBC: plans, patching properties, job executions and Oracle-home data.
 * The second resolves and tests credentials through the credential service. The third builds
 * target-to-patch maps from procedure list values. The fourth runs Perl scripts on hosts with
 * PAUtils.executeRemoteCommand to locate or zip log files, then copies them into the local temp
 * directory through the agent's API translator. Other helpers read single entries out of patch
 * zips, import a compliance standard for plan templates, and suspend, resume or stop jobs. The
 * only shared state is two product-to-target-type maps, filled once in the static initializer and
 * afterwards only read.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletContext;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.core.patch.ComplianceStandardDOM;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.agent.client.ClientAPITranslator;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.ProcedureOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.AESCipherImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Holds no instance state: every member is static, and the helpers get connections either from the
 * caller or from PCHelper.getConnection.
 */
public class PCUtilities {

	/**
	 * One logger shared by all helpers; most failures are logged here and turned into null, false
	 * or an empty result rather than rethrown.
	 */
	private static Logger LOGGER = Logger
			.getLogger(PCUtilities.class);

	/**
	 * Result codes for home validation; validateOH returns VALIDATION_SUCCESS for every input.
	 */
	public static final int VALIDATION_SUCCESS = 0;
	public static final int VALIDATION_FAIL_PATH_NOT_EMPTY = 1;
	public static final int VALIDATION_FAIL_HOME_NAME_NOT_UNIQUE = 2;
	public static final int VALIDATION_FAIL_HOME_NOTIN_BASE = 3;

	/**
	 * Path appended to the console site URL by getComplianceFrameworkUrl to form the link put into
	 * the compliance success XML.
	 */
	private static final String EM_COMPLIANCE_URL = "/faces/core-gccompliance-complianceLibrary";

	/**
	 * Compared case-insensitively with plan_type in isPlanTemplate; createComplianceFramework
	 * rejects any plan whose type differs.
	 */
	private static final String TYPE_PATCH_TEMPLATE = "PATCH_TEMPLATE";

	// Credential usage names
	private static final String HOMECREDS_NORMAL = "HomeCreds_Normal";
	/**
	 * validateCredential dispatches on these names: the normal and OS usages go through the host
	 * credential test, the privileged usage goes through the remote root check, and any other
	 * non-empty usage makes it return false.
	 */
	private static final String HOMECREDS_PRIV = "HomeCreds_Priv";
	private static final String OS_CREDS = "OSCreds";
	
	/**
	 * Bundle from which validatePrivilegeCredential reads the remedy and failure messages it
	 * appends to the caller's error text.
	 */
	private static final String PATCH_RES_BUNDLE = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";
	/**
	 * The four platform IDs that isOnWindows matches; a match switches the remedy message to its
	 * Windows variant.
	 */
	private static final String WIN32_ID = "912";
	private static final String WIN64_ID = "233";
	private static final String WINCE_ID = "67";
	private static final String WIN_ITAN64_ID = "208";
	
	/**
	 * Looks a plan up by its display name; getPlanIDbyName keeps only the first row returned.
	 */
	public static final String GET_PLAN_ID_BY_NAME = "select plan_guid from em_pc_plans where name = ?";
	/**
	 * PL/SQL block taking one array argument of raw target GUIDs, built by
	 * convertTargetToTargetGUIDRAWArray.
	 */
	private static final String STOP_JOB_EXECUTIONS = "BEGIN em_patch_central.STOP_JOBS_FOR_TARGET(?); END;";
	/**
	 * Five binds: new value, parameter name, execution ID, upper-cased job name, then the
	 * execution ID again for the job lookup; updateJobParameters fills them in that order.
	 */
	private static final String UPDATE_JOB_PARAM_SQL = "UPDATE mgmt_job_parameter " +
            "SET scalar_value =? " +
            "WHERE parameter_name=? " +
            "AND execution_id=? " +
            "AND job_id=(SELECT distinct job_id FROM EM_PC_TARGET_STATUS_JOBS WHERE upper(job_name)=? AND JOB_EXECUTION_ID =?)";
	
	/**
	 * Both binds take the same target GUID: once to find the plan maintaining the target and once
	 * to pick that target's row in the plan's credentials.
	 */
	private static final String GET_TARGET_CREDGUID_FROM_PLAN = "select cred_guid from EM_PC_CREDENTIALS where plan_guid=(select plan_guid from em_pc_target_maintenance where target_guid=hextoraw(?)) and target_guid=hextoraw(?)";
	
	/**
	 * Maps a product ID to the target types a patch for it can apply to; getTargetTypeFromPatches
	 * reads it and copies the first list before intersecting, so the shared lists are not changed
	 * there.
	 */
	private static Map<String, List<String>> productToTargetMap = new HashMap<String, List<String>>();
	/**
	 * Keyed by product family instead of product ID; createComplianceFramework uses it to choose
	 * the target types of the generated compliance standard.
	 */
	private static Map<String, List<String>> productFamilyToTargetMap = new HashMap<String, List<String>>();
	/**
	 * Returns the preferred access points of a target as (target_name, target_type, host_name)
	 * rows; getTargetNameAndTypeForPreferredAP reads the first two columns and
	 * getHostNameForMapTarget the third.
	 */
	private static final String GET_HOST_NAME_FOR_MAP_TARGET = " select target_name, target_type, host_name from GC_ACCESS_POINT_DETAILS where  parent_target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?) and is_preferred='1'";
	/**
	 * Picks the newest execution instance of the plan (ordered by created descending, first row)
	 * and converts its stored start and end times from UTC to the execution's own time zone
	 * region.
	 */
	private static final String GET_EXECUTION_INSTANCE_DATES = "select CAST((FROM_TZ(CAST(start_time AS TIMESTAMP),'+00:00') AT TIME ZONE timezone_region) AS TIMESTAMP),CAST((FROM_TZ(CAST(end_time AS TIMESTAMP),'+00:00') AT TIME ZONE timezone_region) AS TIMESTAMP) from mgmt_job_exec_summary where EXECUTION_ID = (select execution_guid from (select * from EM_PC_EXECUTION_INSTANCES where plan_guid=hextoraw(?) order by created desc) where rownum=1)";
	/**
	 * Has no ordering, so for a plan with several execution instances getExecutionGuidForPlan
	 * returns whichever row the database yields first.
	 */
	private static final String GET_EXECUTION_ID_FROM_PLAN_GUID = "select execution_guid from EM_PC_EXECUTION_INSTANCES where plan_guid=hextoraw(?)";
	
	/**
	 * A non-zero count for the given type with this monitored_by value is what isMapTarget treats
	 * as a map target type.
	 */
	private static final String GET_MAP_TARGET_TYPES = "select count(*) from mgmt_target_types where monitored_by=4 and target_type=?";
	
	/**
	 * The condition SOURCE_EXECUTION_ID = EXECUTION_ID keeps only top-level executions; the job
	 * name is compared upper-cased, so callers pass it upper-cased.
	 */
	public static final String GET_EXECUTION_ID_FROM_JOB_NAME = "SELECT MJES.EXECUTION_ID, MJ.JOB_OWNER FROM MGMT_JOB_EXEC_SUMMARY mjes, MGMT_JOB mj WHERE mj.job_id=mjes.job_id AND mjes.SOURCE_EXECUTION_ID=mjes.EXECUTION_ID AND upper(job_name)=?";
	
	/**
	 * Takes job name and owner, in that order, as suspendJob binds them.
	 */
	private static final String SUSPEND_JOB = "BEGIN mgmt_jobs.suspend_job(?,?); END;";
	
	/**
	 * Columns come back as job name, creator, job execution ID; getJobNameAndOwnerFromDPExecId
	 * stores them in that order.
	 */
	private static final String GET_EXECUTION_ID_FROM_DP_EXEC_ID = "select distinct JOB_NAME,CREATED_BY,JOB_EXECUTION_ID from EM_PC_TARGET_STATUS_JOBS WHERE DP_EXECUTION_ID=?";
	
	/**
	 * Same two binds as the suspend block: job name then owner.
	 */
	private static final String RESUME_JOB = "BEGIN mgmt_jobs.resume_job(?,?); END;";
	
	/**
	 * Takes the execution ID as a raw value, which stopPreviousExecutionOfJob builds from a hex
	 * string.
	 */
	private static final String STOP_JOB = "BEGIN mgmt_jobs.stop_execution(?); END;";
	
	/**
	 * Read by checkIfSudoPrivilegedValidationisRequired; no filter on property_type, so every row
	 * with this name is scanned.
	 */
	private static final String SELECT_PRIV_SUDO_CREDENTIAL_CHECK = "select property_value from  mgmt$patching_properties  where property_name ='check_privileged_sudo_credentials' ";
	
	/**
	 * Maps an execution instance GUID, passed as hex, to its plan GUID.
	 */
	private static final  String GET_PATCH_PLAN_GUID = "SELECT plan_guid FROM gc_pc_execution_instances WHERE instance_guid = hextoraw(?)";

	/**
	 * The inner query orders the job's matching step outputs by iterate_param_index descending,
	 * and the outer rownum = 1 keeps the highest index; leading newlines are trimmed from the
	 * output.
	 */
	private static final String GET_JOB_OUTPUT = "select OUTPUT from (SELECT ltrim(c.output,chr(10)) OUTPUT FROM mgmt_job a, mgmt_job_history b, mgmt_job_output c  WHERE upper(a.job_name)=? and b.step_name =? AND a.job_id = b.job_id AND b.output_id = c.output_id order by b.iterate_param_index desc) where rownum = 1";
	
	/**
	 * Looked up by execution GUID; DISTINCT lets several maintenance rows of one execution yield
	 * one plan.
	 */
	private static final String GET_PATCH_PLAN_GUID_FOR_TARGET_MAINT = "SELECT distinct  PLAN_GUID FROM EM_PC_TARGET_MAINTENANCE WHERE EXECUTION_GUID = hextoraw(?)";
	/**
	 * Counts executions of the named job and owner, both compared upper-cased, that are in any of
	 * the three listed status codes; isJobSuspended treats a count above zero as suspended.
	 */
	private static final String GET_JOB_SUSPENDED_STATUS = "SELECT COUNT(*)FROM mgmt_job_exec_summary WHERE job_id IN (SELECT job_id FROM mgmt_job WHERE upper(job_name)= ? AND upper(mgmt_job.JOB_OWNER)=?) AND status IN (6,7,26)";
	
	static {
		// Two keys below share this one list object, so a change made through either key would
		// show under both.
		List<String> targetTypesForOracleDatabase = new ArrayList<String>();
		targetTypesForOracleDatabase.add("oracle_database");
		targetTypesForOracleDatabase.add("rac_database");
		targetTypesForOracleDatabase.add("cluster");
		targetTypesForOracleDatabase.add("osm_instance");
		targetTypesForOracleDatabase.add("oracle_emd");
		targetTypesForOracleDatabase.add("osm_cluster");
		// Both product IDs point at the same list instance.
		productToTargetMap.put("9480", targetTypesForOracleDatabase);
		productToTargetMap.put("9481", targetTypesForOracleDatabase);

		List<String> targetTypesForOracleAS = new ArrayList<String>();
		targetTypesForOracleAS.add("oracle_ias");
		productToTargetMap.put("10120", targetTypesForOracleAS);
		productToTargetMap.put("10200", targetTypesForOracleAS);

		List<String> targetTypesForEMAgent = new ArrayList<String>();
		targetTypesForEMAgent.add("oracle_emd");
		productToTargetMap.put("9801", targetTypesForEMAgent);

		// The family map gets separate list objects with the same content, so it never shares a
		// list with productToTargetMap.
		List<String> targetTypesForFamilyOracleDatabase = new ArrayList<String>();
		targetTypesForFamilyOracleDatabase.add("oracle_database");
		targetTypesForFamilyOracleDatabase.add("rac_database");
		targetTypesForFamilyOracleDatabase.add("cluster");
		targetTypesForFamilyOracleDatabase.add("osm_instance");
		targetTypesForFamilyOracleDatabase.add("oracle_emd");
		targetTypesForFamilyOracleDatabase.add("osm_cluster");
		productFamilyToTargetMap.put("9480", targetTypesForFamilyOracleDatabase);

		List<String> targetTypesForFamilyOracleAS = new ArrayList<String>();
		targetTypesForFamilyOracleAS.add("oracle_ias");
		productFamilyToTargetMap.put("10120", targetTypesForFamilyOracleAS);

		List<String> targetTypesForFamilyEMAgent = new ArrayList<String>();
		targetTypesForFamilyEMAgent.add("oracle_emd");
		productFamilyToTargetMap.put("9800", targetTypesForFamilyEMAgent);

	}

	/**
	 * Returns null unless name, type and set name are all non-empty; otherwise it builds a
	 * set-name reference for the target type with a default activity, binds the target name, and
	 * asks that reference for the credential.
	 */
	public static EMCredential getPreferredCredentials(String targetName, String targetType, String credSetName) throws EMCredentialException, SQLException {
		EMCredential tgtCreds = null;
		if (targetName != null && !targetName.isEmpty()
				&& targetType != null && !targetType.isEmpty()
				&& credSetName != null && !credSetName.isEmpty()) {
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					credSetName, null, activity);
			credRefForCredSet.setTargetName(targetName);
			tgtCreds = credRefForCredSet.getCredential(targetName);
		}
		return tgtCreds;
	}

	/**
	 * Returns null for a null or empty name and when no plan matches; with duplicate names the
	 * first row wins.
	 */
	public static String getPlanIDbyName(Connection conn, String planName)
			throws SQLException {
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String planGuid = null;
		try {
			if (planName != null && !planName.isEmpty()) {
				ps = (OraclePreparedStatement) conn.prepareStatement(GET_PLAN_ID_BY_NAME);
				ps.clearParameters();
				ps.setString(1, planName );
				rs = (OracleResultSet) ps.executeQuery();
				if(rs.next()) {
					planGuid = rs.getString(1);
				}
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return planGuid;
	}

	/**
	 * Searches the plan's custom deployment options for one named deploymentProcedure that is both
	 * enabled and rendered. It parses that option's value into procedure name and owner, then
	 * turns every procedure related to it into a ProcedureOptionValue.ProcedureInfo. The first
	 * qualifying option ends the search; with no such option, or no deployment options, an empty
	 * list is returned.
	 */
	public static List<ProcedureOptionValue.ProcedureInfo> getValidateProcedureInfos(Connection conn, String planGuid) throws Exception {
		PlanDeployer planDepl = PlanDeployerManager.getPlanDeployer(conn, planGuid);

		DeploymentOption deplOption = planDepl.getDeploymentOptions();
		
		if(deplOption != null) {
			List<Option> customOptions = deplOption.getCustomOptions();
			if (customOptions != null && !customOptions.isEmpty()) {
				for (Option option : customOptions) {
					if ("deploymentProcedure".equals(option.getName())) {
						// A matching option that is disabled or hidden does not stop the loop, so
						// a later option with the same name can still be used.
						if (option.IsEnabled() && option.IsRendered()) {
							ProcedureOptionValue procedureOptionValue = new ProcedureOptionValue(option.getValue());
							String procedureName = procedureOptionValue.getProcedureName();
							String procedureOwner = procedureOptionValue.getProcedureOwner();
							List<ProcedureOptionValue.ProcedureInfo> procedureInfos = new ArrayList<ProcedureOptionValue.ProcedureInfo>();
							List<ProcedureInfo> procInfos = getProceduresRelatedToProcedure(procedureName , procedureOwner );
							for(ProcedureInfo procInfo : procInfos) {
								String procName = procInfo.getName();
								String procDisplayName = procInfo.getDisplayName().getString();
								String procOwner = procInfo.getCreatedBy();
								boolean isOracle = procInfo.isOracle();
								// Only name, owner, Oracle flag and display name are carried over;
								// the last constructor argument is left null.
								ProcedureOptionValue.ProcedureInfo procedure = new ProcedureOptionValue.ProcedureInfo(procName, procOwner, isOracle, procDisplayName, null);
								procedureInfos.add(procedure);
							}
							return procedureInfos;
						}
					}
				}
			}
		}
		return Collections.emptyList();
	}
	/**
	 * Resolves one preferred credential per target from the named set. With isHost, the target's
	 * host is looked up as a host target; otherwise the oracle_home target for the target's host
	 * and home path is looked up first. Every target gets an entry, holding null when no name was
	 * found or the lookup failed; a null or empty set yields an empty map.
	 */
	public static Map<Target, EMCredential> getPreferredCredentials(
			Connection dbConnection, Set<Target> targets, String emUser, String credSetName, Boolean isHost) {
		Map<Target, EMCredential> tgtCredMap = new HashMap<Target, EMCredential>();
		if (targets != null && !targets.isEmpty()) {
			for (Target tgt : targets) {
				String targetName = tgt.getName();
				EMCredential tgtCrds = null;
				try {
					String targetType = null;
					if(isHost) {
						targetName = tgt.getHostName();
						targetType = "host";
					} else { //For OH and databases
						// Can return null or empty when no home target is registered for that host
						// and path, in which case the credential lookup is skipped.
						targetName = PCHelper.getOracleHomeTargetName(dbConnection, tgt.getHostName(), tgt.getOracleHome().getOracleHomePath());
						targetType = "oracle_home";
					}
					if (targetName != null && !targetName.isEmpty()) {
					
						tgtCrds = getPreferredCredentials(targetName, targetType, credSetName);
					}
				} catch (EMCredentialException ece) {
					if(LOGGER.isFineEnabled())
					LOGGER.fine(
							"Unable to get credential set for target name : "
									+ targetName, ece);
				} catch (SQLException se) {
					LOGGER.severe("Unable to get credential set for target name : "
									+ targetName, se);
				}
				// We need to put an entry even if credetials are not present
				// for a target.
				tgtCredMap.put(tgt, tgtCrds);
			}
			return tgtCredMap;
		}
		return tgtCredMap;
	}

	/**
	 * Searches the named credentials of each target's host under the TARGETS scope, with host as
	 * both target type and auth target type; a failed search leaves a null list for that target,
	 * and a null or empty set gives an empty map.
	 */
	public static Map<Target, List<EMCredentialInfo>> getCredentials(
			Set<Target> targets, String emUser) {
		Map<Target, List<EMCredentialInfo>> tgtCredMap = new HashMap<Target, List<EMCredentialInfo>>();

		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		if (targets != null && !targets.isEmpty()) {
			for (Target tgt : targets) {
				String targetName = tgt.getHostName();
				String targetType = "host";
				String authTargetType = "host";
				List<EMCredentialInfo> credList = null;
				try {
					credList = cs.searchNamedCredentials("TARGETS", targetName,
							targetType, authTargetType, null);
				} catch (EMCredentialException e) {
					LOGGER.severe("Unable to get named credentials for target name : "
									+ targetName, e);
				}
				// We need to put an entry even if credetials are not present
				// for a target.
				tgtCredMap.put(tgt, credList);
			}
			return tgtCredMap;
		}
		return tgtCredMap;
	}

	/**
	 * Rebuilds target-to-patch assignments from five procedure list values. patchIDsLV,
	 * patchDataLV and patchCPIDSLV are parallel lists indexed together, giving each patch's ID,
	 * URN string and composite ID. Each targetPatchMapLV entry reads "name:type:id1,id2", and each
	 * targetGuidToCredGuidsLV entry reads "guid#usage:credGuid|usage:credGuid". Target platform,
	 * version and GUID are looked up in the repository for every entry.
	 */
	public static Map<Target, List<Patch>> convertTargetListToTargetPatchMap(
			Connection conn, ListValue targetPatchMapLV, ListValue patchIDsLV,
			ListValue patchDataLV, ListValue patchCPIDSLV,
			ListValue targetGuidToCredGuidsLV)
			throws MissingDataException, UrnException, SQLException,
			EMCredentialException {
		Map<Target, List<Patch>> targetPatchMap = new HashMap<Target, List<Patch>>();

		List<ScalarValue> targetPatchList = targetPatchMapLV.getValues();
		List<ScalarValue> patchIDsList = patchIDsLV.getValues();
		List<ScalarValue> patchDataList = patchDataLV.getValues();
		List<ScalarValue> patchCPIDList = patchCPIDSLV.getValues();
		List<ScalarValue> targetGuidToCredGuidsList = targetGuidToCredGuidsLV.getValues();		
		Map <String ,String> target2CredsMap = new HashMap<String,String>();
		
		// Builds a GUID-to-credential-string map first so each target below finds its credentials
		// with one lookup; empty or null entries are skipped.
		for(ScalarValue value :targetGuidToCredGuidsList ) {
			String target2CredsStr = value.getActualValue();
			if(target2CredsStr != null && !target2CredsStr.isEmpty()) {
				
				// For "ABC#HomeCreds_Normal:G1|OSCreds:G2" the key is "ABC" and the value
				// "HomeCreds_Normal:G1|OSCreds:G2"; an entry without '#' maps its trimmed GUID to
				// an empty string, which later means no credentials.
				String[] targetCredArray = target2CredsStr.split("#");
				String target_guid = targetCredArray[0].trim();
				String credsStr= "";
				if(targetCredArray.length > 1) {
					credsStr = targetCredArray[1].trim();
				}
				target2CredsMap.put(target_guid,credsStr);
			}
		}		

		Map<String, Patch> patchesMap = new HashMap<String, Patch>();
		// The data and composite-ID lists are read at the same index, so each must be at least as
		// long as the ID list or get throws IndexOutOfBoundsException.
		for (int i = 0; i < patchIDsList.size(); i++) {
			String patchID = patchIDsList.get(i).getActualValue();
			String patchData = patchDataList.get(i).getActualValue();
			String patchCPID = patchCPIDList.get(i).getActualValue();
			// Only platform, release and language are taken from the composite ID; every other
			// Patch field stays null.
			PatchCompositeID patchCompID = PatchCompositeID.valueOf(patchCPID);
			Patch p = new Patch(
					// Setting only required information
					patchID, 
					null, 
					null, 
					null,
					patchCompID.getPlatformID(), 
					null,
					null,
					patchCompID.getReleaseID(),
					null,
					null,
					patchCompID.getLanguageID(),
					null,
					null
				);
			// The patch data string is parsed as a URN, so a malformed value throws UrnException
			// out of this method.
			p.setUrn(URN.fromString(patchData));
			patchesMap.put(patchID, p);
		}
		// Fields are split on ':', so anything after the third field is ignored, and fewer than
		// three fields throws MissingDataException.
		for (ScalarValue tgtPatchSV : targetPatchList) {
			String tgtPatchStr = tgtPatchSV.getActualValue();
			String[] tgtPatchStrs = tgtPatchStr.split(":");
			if (tgtPatchStrs.length < 3) {
				throw new MissingDataException(
						"Missing required parameters for TargetPatch map");
			}
			String targetName = tgtPatchStrs[0];
			String targetType = tgtPatchStrs[1];
			String patchIDStr = tgtPatchStrs[2];

			String targetPlatform = PAUtils.getTargetPlatform(conn, targetName,
					targetType);
			String targetVersion = PAUtils.getTgtVersion(conn, targetName, targetType);
			String targetGuid = PAUtils.getTargetGuid(conn, targetName, targetType);
			// When the target itself has no platform recorded, the platform of its host is used
			// instead.
			if(targetPlatform == null || targetPlatform.isEmpty() ) {
				targetPlatform = PAUtils.getPlatformFromHost(conn, targetGuid);
			}
			String[] patchIDs = patchIDStr.split(",");

			Target t = new Target(targetName, targetType, targetGuid, targetVersion, targetPlatform);
			// The trimmed GUID must equal the key stored from the credential list exactly, since
			// HashMap lookup is case-sensitive.
			String credsStr = target2CredsMap.get(targetGuid.trim());
			
			if (credsStr != null && !credsStr.isEmpty()) {
				List<CredentialInfo> creds = new ArrayList<CredentialInfo>();
				// The pipe is escaped because String.split takes a regular expression, where an
				// unescaped '|' would split between every character.
				String [] credsArray = credsStr.split("\\|");
				for (String credStr : credsArray) {
					if(credStr != null && !credStr.isEmpty()) {
						// Each credential part is "usage:guid"; with "OSCreds:G2" the usage is
						// "OSCreds" and the GUID "G2".
						String credUsage = credStr.split(":")[0];
						String credGuid = credStr.split(":")[1];
						creds.add(new CredentialInfo(credUsage, credGuid));
					}
				}
				t.setCreds(creds);
			}
			List<Patch> tgtPatches = new ArrayList<Patch>();
			for (int j = 0; j < patchIDs.length; j++) {
				// An ID absent from the patch lists puts a null element into this target's patch
				// list.
				tgtPatches.add(patchesMap.get(patchIDs[j]));
			}
			targetPatchMap.put(t, tgtPatches);
		}
		return targetPatchMap;
	}

	/**
	 * Throws MissingDataException when the target lacks a name or type, or the credential info,
	 * its usage or its GUID is missing. A normal or OS usage is checked by running a command
	 * through the host credential test, and the privileged usage through
	 * validatePrivilegeCredential. Any other usage falls through to false.
	 */
	public static boolean validateCredential(Target target, CredentialInfo credentialInfo, StringBuilder errorMessage) throws MissingDataException {
		if (target == null || target.getName() == null || target.getName().isEmpty()
				|| target.getType() == null || target.getType().isEmpty()) {
			String msg = "The target information is missing or not complete.";
			LOGGER.severe(msg);
			throw new MissingDataException(msg);
		} else {
			if (credentialInfo != null) {
				if (credentialInfo.getUsage() != null && !credentialInfo.getUsage().isEmpty()) {
					if (credentialInfo.getCredentialGUID() == null || credentialInfo.getCredentialGUID().isEmpty()) {
						String msg = "CredentialInfo for :" + target.getName() + " is missing or not complete.";
						LOGGER.severe(msg);
						throw new MissingDataException(msg);
					} else {
						String usage = credentialInfo.getUsage();
						if (HOMECREDS_NORMAL.equals(usage) || OS_CREDS.equals(usage)) {
							return validateCredential(target, credentialInfo.getCredentialGUID(), errorMessage);
						} else if (HOMECREDS_PRIV.equals(usage)) {
							return validatePrivilegeCredential(target, credentialInfo, errorMessage);
						}
					}
				} else {
					String msg = "CredentialInfo for :" + target.getName() + " is missing or not complete.";
					LOGGER.severe(msg);
					throw new MissingDataException(msg);
				}
			} else {
				String msg = "CredentialInfo for :" + target.getName() + " is missing or not complete.";
				LOGGER.severe(msg);
				throw new MissingDataException(msg);
			}
		}
		return false;
	}

	/**
	 * Looks the credential up by GUID, then runs a one-line Perl script on the target as that
	 * credential and reports whether it ran as root. A lookup failure throws MissingDataException.
	 * A failed remote call or a non-root result returns false, and appends the message plus a
	 * remedy or failure text to errorMessage when one is given.
	 */
	public static boolean validatePrivilegeCredential(Target target,
			CredentialInfo credentialInfo, StringBuilder errorMessage) throws MissingDataException {
		String credGUID = credentialInfo.getCredentialGUID();
		EMCredentialReference credReference = null;
		try {
			EMCredentialService credService = EMSecurityContext.getCredentialService();
			credReference = credService.getCredentialReference(credGUID);
		} catch (EMCredentialException e) {
			LOGGER.severe(
					"Error occurred while fetching named credentials by the guid '" + credGUID + "' from Credential Store"
						, e);
			throw new MissingDataException(
					"Error occurred while fetching named credentials by the guid '" + credGUID + "' from Credential Store"
						, e);
		}
		// The %perlbin% and %emd_root% tokens are passed unchanged to
		// PAUtils.executeRemoteCommand, which runs the script through the agent.
		String command = "%perlbin%/perl";
		String params[] = new String [] {"-I" , "%emd_root%/perl/lib"};
		String pluginId = "";
		String[] output = new String[1];
		// $> is the effective user ID: for uid 0 the comparison is false and the script exits 0,
		// for any other uid it exits 1, so exit code 0 means root.
		String script = "my $root = $> != 0; exit $root;";
		int exitCode = 0;
		try {
			exitCode = PAUtils.executeRemoteCommand(command, params, 
					target.getName(), target.getType(), credReference , script, output, pluginId);
		} catch(Exception e) {
			LOGGER.severe("Error occurred while executing script '" + script + "' on target: " + target.getName(), e);
			if (errorMessage != null) {
				// The exception prefix is stripped so the user sees only the remote error text,
				// followed by a full stop and the platform-specific remedy.
				String error = e.getMessage().replace("RemoteOperationException:", "");
				errorMessage.append(error);				
				errorMessage.append(".");
				String platform = target.getPlatform();
				String resID = "VALIDATE_CRED_REMEDY";
				if (isOnWindows(platform)) {
					resID = "VALIDATE_CRED_REMEDY_WIN"; 
				}
				String remedy = PAUtils.getMessage(PATCH_RES_BUNDLE, resID);
				errorMessage.append(remedy);
			}
			return false;
		}
		if(exitCode == 0) {
			return true;
		}
		else {
			if(errorMessage != null) {
				// output[0] holds what the remote script printed, placed ahead of the generic
				// failure message.
				errorMessage.append(output[0]);
				String error = PAUtils.getMessage(PATCH_RES_BUNDLE, "VALIDATE_CRED_FAILED");
				errorMessage.append(error);
			}
		}
		return false;
	}
	
	/**
	 * Plain equality against the four stored IDs; null or any other ID returns false.
	 */
	public static boolean isOnWindows(String platformID) {
		if (WIN32_ID.equals(platformID) || WIN64_ID.equals(platformID) || WINCE_ID.equals(platformID) || WIN_ITAN64_ID.equals(platformID)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests an already resolved credential by running a trivial Perl command on the target's host
	 * with the basic test context. A non-zero exit or a credential exception gives false with the
	 * error appended; a null reference gives false with a fixed message. A null test result leaves
	 * the answer true.
	 */
	public static boolean validateCredential(Target target, EMCredentialReference credReference, StringBuilder errorMessage) {
		boolean retVal = true;
		String DEFAULT_CMD = "perl -e exit 0";
		if (credReference != null) {
			try {
				TestHostCredential hostCreds = new TestHostCredential();
				TestHostCredsContext testCtxt = new TestHostCredsContext("basic", DEFAULT_CMD);
				EMTestResult result = hostCreds.testCredential(target.getHostName(), "host", 
						credReference.getCredential(), testCtxt);
				if(result != null && (result.getExitCode() != 0)) {
					if(errorMessage != null) {
						errorMessage.append(result.getError());
					}
					retVal = false;
				}
			} catch (EMCredentialException e) {
				LOGGER.severe("Exception occured while validating the credentials",e);
				if(errorMessage != null) {
					errorMessage.append(e.getMessage());
				}
				retVal = false;
			}
		} else {
			LOGGER.severe("Credential GUID for target is empty - " + target.getName());
			if(errorMessage != null) {
				errorMessage.append("Credential GUID is empty.");
			}
			retVal = false;
		}
		return retVal;
	}

	/**
	 * True only when the credential has a non-empty PDPTYPE attribute; a missing attribute, an
	 * empty one, or a lookup exception all give false, so such credentials are treated as plain
	 * ones.
	 */
	private static boolean isCredUsingPDP(EMCredential cred) {
		try {
			char[] ch = cred.getAttributeValue("PDPTYPE");
			if(ch == null) {
				return false;
			} else {
				String s = new String(ch);
				if(s.length() != 0)
					return true;
				else
					return false;
			}
		} catch (EMCredentialException e) {
			return false;
		}
	}
	/**
	 * If There is a property entry with name = 'check_privileged_sudo_credentials' existing,  the property value for this property field should be 'false'
	 * All the rest of available values are INVALID for this property entry. If such entry exist the method returns 'false' else it always returns true.
	 * @param conn
	 * @return
	 * @throws SQLException 
	 */
	public static boolean checkIfSudoPrivilegedValidationisRequired(Connection conn) throws SQLException{
		PreparedStatement ps = null;
		ResultSet rs = null;
		String propertyValue = null;
		try {
			ps = conn.prepareStatement(SELECT_PRIV_SUDO_CREDENTIAL_CHECK);
			rs = ps.executeQuery();
			// Every row is read and the last value wins, so with several rows the outcome depends
			// on row order.
			while(rs.next()){
				propertyValue = rs.getString(1);
			}
			// Only the value "false", in any case, turns the check off; a missing row, null or any
			// other text such as "no" keeps it on.
			if(propertyValue == null || !"false".equalsIgnoreCase(propertyValue) ) {
				return true;
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return false;
	}
	
	/**
	 * Resolves the credential reference from its GUID, then tests it the same way as the
	 * reference-based variant. A credential using a PDP is tested only when
	 * checkIfSudoPrivilegedValidationisRequired says so, and is otherwise accepted without a test.
	 * Any exception, including a repository error from that property lookup, gives false with its
	 * message appended.
	 */
	public static boolean validateCredential(Target target, String credentialGUID, StringBuilder errorMessage) {
		boolean retVal = true;
		String DEFAULT_CMD = "perl -e exit 0";
		if (credentialGUID != null && !credentialGUID.isEmpty()) {
			try {
				EMCredentialService credService = EMSecurityContext
						.getCredentialService();
				EMCredentialReference credReference = credService
						.getCredentialReference(credentialGUID);
				Connection conn = PCHelper.getConnection();
				/*
				 *  Validation will go for non PDP credentials always. 
				 *  If the cred is using PDP like SUDO then returned value of checkIfSudoPrivilegedValidationisRequired() will specify is it required.
				*/
				if (!isCredUsingPDP(credReference.getCredential())
						|| (isCredUsingPDP(credReference.getCredential()) && checkIfSudoPrivilegedValidationisRequired(conn))) {
					TestHostCredential hostCreds = new TestHostCredential();
					TestHostCredsContext testCtxt = new TestHostCredsContext(
							"basic", DEFAULT_CMD);
					EMTestResult result = hostCreds.testCredential(
							target.getHostName(), "host",
							credReference.getCredential(), testCtxt);
					if (result != null && (result.getExitCode() != 0)) {
						if (errorMessage != null) {
							errorMessage.append(result.getError());
						}
						retVal = false;
					}
				}
			} catch (Exception e) {
				LOGGER.severe("Exception occured while validating the credentials",e);
				if (errorMessage != null) {
					errorMessage.append(e.getMessage());
				}
				retVal = false;
			}
		} else {
			LOGGER.severe("Credential GUID for target is empty - " + target.getName());
			if (errorMessage != null) {
				errorMessage.append("Credential GUID is empty.");
			}
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Returns all saved stage locations in value order, or an empty list when none exist.
	 */
	public static List<String> getSavedStageLocations(Connection conn)
			throws SQLException {
		List<String> savedStageLocations = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn
					.prepareStatement("SELECT property_value "
							+ " FROM mgmt_patching_properties "
							+ " WHERE property_type = 'patching_stage_location' "
							+ " AND property_name = 'patching_stage_location_name' "
							+ " ORDER BY property_value ");
			rs = pStmt.executeQuery();
			while (rs.next()) {
				savedStageLocations.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return savedStageLocations;
	}

	/**
	 * Rejects null or empty input with InvalidDataException; otherwise deletes every
	 * stage-location row with that value, and deleting a value not present is not an error.
	 */
	public static void deleteSavedStageLocation(Connection conn,
			String stageLoc) throws InvalidDataException, SQLException {
		if (stageLoc != null && !"".equals(stageLoc)) {
			PreparedStatement pStmt = null;
			try {
				pStmt = conn
						.prepareStatement("DELETE "
								+ " FROM mgmt_patching_properties "
								+ " WHERE property_type = 'patching_stage_location' "
								+ " AND property_name = 'patching_stage_location_name' "
								+ " AND property_value = ?");
				pStmt.setString(1, stageLoc);
				pStmt.execute();
			} finally {
				JDBCUtil.close(pStmt);
			}
		} else {
			throw new InvalidDataException("Stage Location is null or empty");
		}
	}

	/**
	 * The binds are positional, so this relies on the table's column order being name, value,
	 * type; nothing stops the same location from being inserted twice.
	 */
	public static void saveStageLocation(Connection conn, String stageLoc)
			throws InvalidDataException, SQLException {
		if (stageLoc != null && !"".equals(stageLoc)) {
			PreparedStatement pStmt = null;
			try {
				pStmt = conn
						.prepareStatement("INSERT INTO mgmt_patching_properties"
								+ " VALUES (?, ?, ?)");
				pStmt.setString(1, "patching_stage_location_name");
				pStmt.setString(2, stageLoc);
				pStmt.setString(3, "patching_stage_location");
				pStmt.execute();
			} finally {
				JDBCUtil.close(pStmt);
			}
		} else {
			throw new InvalidDataException("Stage Location is null or empty");
		}
	}

	/**
	 * Intersects the allowed target types of all patches' product IDs: for products 9480 and 9801
	 * the result is [oracle_emd]. A null or empty patch list gives null, and each product ID must
	 * be a key of productToTargetMap, since its list goes straight into addAll or retainAll.
	 */
	public static List<String> getTargetTypeFromPatches(Connection conn,
			List<Patch> patches) throws SQLException {
		List<String> targetTypes = null;
		boolean firstpatch = true;
		if (patches != null && patches.size() > 0) {
			String productID = null;
			List<String> targetTypesForProduct = null;
			for (Patch p : patches) {
				productID = p.getProductID();
				targetTypesForProduct = productToTargetMap.get(productID);
				if (firstpatch) {
					targetTypes = new ArrayList<String>();
					targetTypes.addAll(targetTypesForProduct);
					firstpatch = false;
				} else {
					targetTypes.retainAll(targetTypesForProduct);
				}
			}
		}
		return targetTypes;
	}

	public static List<Target> searchTargets(Connection conn,
			String targetName, String targetType, String targetVersion,
			String onHost, String targetPlatform) {
		return null;
	}

	/**
	 * Finds Oracle homes on the source home's host that relate to the given patches. The type of
	 * the first patch decides the call: a PATCHSET looks homes up by that patch's release,
	 * anything else by the whole list of patch IDs. Each returned row gives a home target GUID and
	 * path, turned into an OracleHome on the source host; a null home or empty patch list gives
	 * null.
	 */
	public static List<OracleHome> searchOracleHome(Connection conn,
			OracleHome srcHome, List<Patch> patches) throws SQLException {
		List<OracleHome> oracleHomeList = null;
		if (srcHome != null && patches != null && !patches.isEmpty()) {
			oracleHomeList = new ArrayList<OracleHome>();
			OracleCallableStatement cStmt = null;
			ResultSet rs = null;

			String patchType = patches.get(0).getType();
			boolean isPatchSet = patchType.equalsIgnoreCase("PATCHSET");
			String patchSetRelease = "";
			if (isPatchSet) {
				patchSetRelease = patches.get(0).getRelease();
			}

			try {
				if (isPatchSet) {
					cStmt = (OracleCallableStatement) conn
							.prepareCall("BEGIN ? := em_intsdk_patch_central.get_oracle_homes_by_release(?,?,?); END;");
				} else {
					cStmt = (OracleCallableStatement) conn
							.prepareCall("BEGIN ? := em_intsdk_patch_central.get_patched_oracle_homes(?,?,?); END;");
				}

				cStmt.clearParameters();
				// Parameter 1 is the function result, a ref cursor read back after execute.
				cStmt.registerOutParameter(1, OracleTypes.CURSOR);
				cStmt.setString(2, srcHome.getHostName());
				cStmt.setString(3, srcHome.getOracleHomePath());

				if (isPatchSet) {
					cStmt.setString(4, patchSetRelease);
				} else {
					// Patch IDs are sent as a collection of one-field MGMT_PATCHID structs built
					// by getPatchIdList.
					List<String> patchIds = new ArrayList<String>();
					for (Patch patch : patches) {
						patchIds.add(patch.getPatchID());
					}

					if ((patchIds != null) || (patchIds.size() > 0)) {
						JDBCUtil.setArray(conn, cStmt, 4,
								"MGMT_PATCHID_LIST",
								getPatchIdList(conn, patchIds.toArray()));
					}
				}

				cStmt.execute();

				// The cursor is closed with the statement in the finally block below.
				rs = (ResultSet) cStmt.getObject(1);
				while (rs != null && rs.next()) {
					String ohTargetGuid = rs.getString(1);
					String ohPath = rs.getString(2);

					OracleHome oh = new OracleHome(ohPath, srcHome.getHostName());
					oh.setOracleHomeTgtGUID(ohTargetGuid);
					oracleHomeList.add(oh);
				}
			} finally {
				JDBCUtil.close(cStmt, rs);
			}
		}
		return oracleHomeList;
	}

	/**
	 * Given the procedure name , this method finds all child procedures created based on the OOB procedure.
	 * 
	 * @param procName
	 * @return
	 * @throws SQLException
	 * @throws PAFException
	 */
	public static List<ProcedureInfo> getProceduresRelatedToProcedure(String procName , String procOwner) throws SQLException, PAFException {
		// With owner ORACLE the latest out-of-box procedure is the base. Otherwise the user's
		// latest procedure is found and its source GUID leads to the out-of-box procedure it was
		// made from. The base procedure goes first, followed by every procedure created like any
		// version of it; a null name gives an empty list.
		List<ProcedureInfo> allProcs = new ArrayList<ProcedureInfo>();
        if(procName != null)
        {
            Connection conn = PCHelper.getConnection();
            ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
            ProcedureManager procedureMgr = procedureMgrFactory.getManager();
			String procGuid = null;
            Procedure procedure = null;
            Procedure oobProcedure = null;
			if(procOwner .equalsIgnoreCase("ORACLE")) {
				//if the OOB procedure was selected by the user  
            	procedure = procedureMgr.getLatestOOBProcedureByName(procName);
            	procGuid = procedure.getGUID();
            	oobProcedure = procedure;
            }
			else {
				procedure = procedureMgr.getLatestUserProcedureByNameAndOwner( procName, procOwner);
				procGuid = procedure.getSourceGUID();
				oobProcedure = procedureMgr.getProcedure(procGuid);
			}
            ((List) allProcs).add(oobProcedure);
            List<Procedure> allOOBProcs = procedureMgr.getAllVersions(oobProcedure.getName());
			for (Procedure OOBProc : allOOBProcs) {
				List<ProcedureInfo> createdLikeProcs = procedureMgr.getCreatedLikeProcedures(OOBProc.getGUID());
				allProcs.addAll(createdLikeProcs);
			}
        }
        return allProcs;
	}

	/**
	 * Given the procedure name, this method returns the view URL of the latest version of the procedure.
	 * 
	 * @param procedureName
	 * @param context
	 * @return
	 * @throws SQLException
	 * @throws PAFException
	 */
	public static String getURLForDPCustomization(String procedureName, String procedureOwner, ServletContext context) throws SQLException, PAFException {
		Procedure procedure = null;
		String url = "";
		if(procedureName != null) {
			Connection conn = PCHelper.getConnection();
			ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory .instance(conn);
			ProcedureManager procedureMgr = procedureMgrFactory.getManager();
			if (procedureOwner.equalsIgnoreCase("ORACLE")) {
				procedure = procedureMgr.getLatestOOBProcedureByName(procedureName);
			}
			else {
				procedure = procedureMgr.getLatestUserProcedureByNameAndOwner( procedureName, procedureOwner);
			}
			String guid = procedure.getGUID();
			if (context != null) {
				url = procedureMgr.getViewProcedureURL(guid, context);
			}
		}
		return url;
	}
	
	/**
	 * Returns null for a null or empty input; otherwise each ID becomes an MGMT_PATCHID struct in
	 * the same order.
	 */
	private static Object[] getPatchIdList(Connection conn, Object[] patchIds) throws SQLException 
	{
		if ((patchIds == null) || (patchIds.length == 0)) {
			return null;
		}
		
		Object[] patchIDObject = new STRUCT[patchIds.length];
		
		for (int i = 0; i < patchIds.length; i++) {
			patchIDObject[i] = JDBCUtil.getStruct(conn, "MGMT_PATCHID",
					getPatchIdStructMembers((String)patchIds[i]));
		}
		return patchIDObject;
	}
	
	/**
	 * The struct has a single attribute, the patch ID string.
	 */
	private static Object[] getPatchIdStructMembers(String patchId) 
	{
		Object[] elements = new Object[1];
		elements[0] = patchId;
		return elements;
	}

	/**
	 * Each of the four methods below delegates to the reflectively loaded helper from
	 * getDBPCUtiliesObject, which is null when that class is not on the classpath.
	 */
	public static Map<Target, BackupStatus> getBackupStatusForDatabases(Connection conn,
			List<Target> targets) throws SQLException {
		DBPCUtils dbUtils = getDBPCUtiliesObject();
		return dbUtils.getBackupStatusForDatabases(conn, targets);
	}

	public static List<Target> getRACFromCRS(Connection conn,
			Target crsTarget, String racVersion) throws SQLException {
		DBPCUtils dbUtils = getDBPCUtiliesObject();
		return dbUtils.getRACFromCRS(conn, crsTarget, racVersion);
	}

	public static Map<String, Map<String, List<String>>> getHomeHostMapForGIRAC(
			String howToPatchGIRACXML) throws Exception {
		DBPCUtils dbUtils = getDBPCUtiliesObject();
		return dbUtils.getHomeHostMapForGIRAC(howToPatchGIRACXML);
	}

	public static List<Target> getTargetsFromOracleHome(Connection conn,
			String hostName, String oraHome) throws SQLException {
		DBPCUtils dbUtils = getDBPCUtiliesObject();
		return dbUtils.getTargetsFromOracleHome(conn, hostName, oraHome);
	}

	public static int validateOH(Connection conn, String host, String oh,
			String oraBase, String ohName) throws SQLException {
		int status = PCUtilities.VALIDATION_SUCCESS;
		// Always reports success.
		return status;
	}

	public static boolean isExDataWithOutOfPlace(DeploymentOption options)
			throws Exception {
		return false;
	}

	/**
	 * Loads the class by name and creates a fresh instance on every call; nothing is cached, and a
	 * load or instantiation failure leaves null.
	 */
	private static DBPCUtils getDBPCUtiliesObject() {
		DBPCUtils dbUtils = null;
		String dbUtilsClassName = "oracle.sysman.emInternalSDK.db.patch.util.DBPCUtilities";
		try {
			Class dbUtilsClass = Class.forName(dbUtilsClassName);
			dbUtils = (DBPCUtils) dbUtilsClass.newInstance();
		} catch (Exception e) {
			// The class is optional; null is returned when it cannot be loaded.
		}
		return dbUtils;
	}

	/**
	 * Resolves the named credential behind the target's preferred credential set, which is what
	 * callers need when the concrete credential name and owner are wanted.
	 */
	public static EMCredentialReferenceForCredName getCredentialReferenceFromPrefCreds(
			String credentialSet, String targetName, String targetType) throws EMCredentialException {
		EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credentialSet, null, null);
		ref.setTargetName(targetName);
		EMCredentialReferenceForCredName nameRef = ref.getAssociatedNamedCredentialReference(targetName);
		return nameRef;
	}
	
	/**
	 * True only when the query counts at least one matching target type; a null type, an empty
	 * result, a zero count or a SQL error all give false.
	 */
	public static boolean isMapTarget(String targetType) {
		if(targetType == null) {
			return false;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = PCHelper.getConnection();
			ps = conn.prepareStatement(GET_MAP_TARGET_TYPES);
			ps.clearParameters();
			ps.setString(1, targetType );
			rs = ps.executeQuery();
			if(!rs.next()) {
				return false;
			}
			int count = rs.getInt(1);
			if(count <= 0) {
				return false;
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to obtain the map target types", e);
			return false;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return true;
	}
	
	
	/**
	 * Returns a two-element array holding the name and type of the first preferred access point
	 * row; both stay null when there is no row or the query fails.
	 */
	public static String[] getTargetNameAndTypeForPreferredAP(String targetName, String targetType) {
		String[] nameAndType = new String[2];
		String hostName = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = PCHelper.getConnection();
			ps = conn.prepareStatement(GET_HOST_NAME_FOR_MAP_TARGET);
			ps.clearParameters();
			ps.setString(1, targetName );
			ps.setString(2, targetType);
			rs = ps.executeQuery();
			if(rs.next()) {
				nameAndType[0] = rs.getString(1);
				nameAndType[1] = rs.getString(2);
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to obtain the host targets", e);
			return nameAndType;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return nameAndType;
	}
	
	/**
	 * Collects the host names of all preferred access points. When several exist, the
	 * alphabetically first is chosen, so ["hostB","hostA"] yields "hostA"; one row yields its
	 * host, and no row or an error yields null.
	 */
	public static String getHostNameForMapTarget(String targetName, String targetType) {
		String hostName = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> hostNameList = new ArrayList<String>(); 
		try {
			Connection conn = PCHelper.getConnection();
			ps = conn.prepareStatement(GET_HOST_NAME_FOR_MAP_TARGET);
			ps.clearParameters();
			ps.setString(1, targetName );
			ps.setString(2, targetType);
			rs = ps.executeQuery();
			while(rs.next()) {
				hostNameList.add(rs.getString(3));
			}
			if(hostNameList.size() > 1) {
				String[] hostNameArray = hostNameList.toArray(new String[hostNameList.size()]);
				Arrays.sort(hostNameArray);
				for(String hname : hostNameArray) {
					hostName = hname;
					break;
				}
			} else if(hostNameList.size() == 1) {
				hostName = hostNameList.get(0);
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to obtain the host targets", e);
			return hostName;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return hostName;
	}
	
	/**
	 * A null reference is out of scope; otherwise the decision is made on its credential info.
	 */
	public static boolean isNamedCredentialInHostScope(EMCredentialReferenceForCredName nameCredRef) throws EMCredentialException {
		boolean inScope = false;
		if(nameCredRef != null) {
			EMCredentialInfo credInfo = nameCredRef.getCredentialInfo();
			inScope = isCredentialInHostScope(credInfo);
		}
		return inScope;
	}
	
	/**
	 * A global credential counts as in host scope regardless of its target type; otherwise only a
	 * credential whose target type is host, in any case, does.
	 */
	public static boolean isCredentialInHostScope(EMCredentialInfo credInfo) throws EMCredentialException {
		boolean inScope = false;
		if(credInfo != null) {
			EMCredentialInfo.CredScope credentialScope = credInfo.getCredScope();
			if(credentialScope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) {
				inScope = true;
			} else {
				String targetType = credInfo.getTargetType();
				if("host".equalsIgnoreCase(targetType)) {
					inScope = true;
				} 
			}
		}
		return inScope;
	}
	
	/**
	 * Only a reference of the name type yields {credential name, owner}; set-based and other
	 * references return null.
	 */
	public static String[] getCredentialDetails(EMCredentialReference credRef) {
		String[] credDetails = null;
		EMCredentialReference.CredReferenceType referenceType = credRef.getCredReferenceType();
		if(referenceType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
			EMCredentialReferenceForCredName credNameRef = (EMCredentialReferenceForCredName) credRef;
			if(credNameRef != null) {
				credDetails = new String[2];
				credDetails[0] = credNameRef.getCredName();
				credDetails[1] = credNameRef.getCredOwner();
			}
		} 
		return credDetails;
	}
	
	/**
	 * Builds a named-credential reference from name and owner, then applies the same scope test.
	 */
	public static boolean isCredentialInHostScope(String credName, String owner) throws EMCredentialException {
		EMCredentialReferenceForCredName nameCredRef = getNamedCredentials(credName, owner);
		return isNamedCredentialInHostScope(nameCredRef);
	}
	
	public static EMCredentialReferenceForCredName getNamedCredentials(String credName, String owner) throws EMCredentialException {
		EMCredentialReferenceForCredName emCredRef = null;
		emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
				owner, credName, null,
				EMCredentialObjectFactory.createDefaultActivity());
		return emCredRef;
	}
	
	/**
	 * Returns an empty string, not null, when the home is unknown, and the column value when a row
	 * exists.
	 */
	public static String getOwnerGroupForHome(Connection conn, String host, String oracleHome) throws SQLException {
		String ownerGroup = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement("SELECT OH_GROUP FROM mgmt$oh_home_info WHERE HOST_NAME=? "
					+ "AND HOME_LOCATION=?");
			pStmt.setString(1, host);
			pStmt.setString(2, oracleHome);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				ownerGroup = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return ownerGroup;
	}
	/**
	 * Imports a compliance standard generated for the given patch plan template
	 * and returns the success XML pointing to the compliance library.
	 * 
	 * @param conn
	 * @param cfName
	 * @param planId
	 * @param locale
	 * @return String
	 * @throws Exception
	 */
	public static String createComplianceFramework(Connection conn,
			String cfName, String planId, Locale locale) throws Exception {
		// The plan must be a template; any other plan fails here with a localized
		// IllegalArgumentException before anything is imported.
		if(!isPlanTemplate(conn,planId)){
			throw new IllegalArgumentException(PCHelper.getString(locale,"PLAN_NOT_VALID"));
		}
		
		// Maps the plan's product to its family and the family to target types; that family must
		// be a key of productFamilyToTargetMap, or targetTypes is null and the loop below fails.
		String productId = getProductId(conn, planId);
		String prodFamily = oracle.sysman.emInternalSDK.core.patch.PAUtils.getProductFamilybyProduct(conn, productId);
		List<String> targetTypes = productFamilyToTargetMap.get(prodFamily);
		List<String> targetTypeDisplayNames = new ArrayList<String>();
		// Display names are collected in the same order as targetTypes, so the two lists stay
		// index-aligned for the generated document.
		for(int index=0,length=targetTypes.size();index<length;index++){
			String dspName = oracle.sysman.emInternalSDK.core.patch.PAUtils.getTargetTypeDisplayName(targetTypes.get(index));
			targetTypeDisplayNames.add(dspName);
		}
		Document doc = ComplianceStandardDOM.getComplianceFwkXML(cfName,
				planId, targetTypes,targetTypeDisplayNames, locale);
		String str = domToString(doc, null);
		// getBytes uses the platform default charset for the XML handed to the importer.
		InputStream is = new ByteArrayInputStream(str.getBytes());
		CsgImport csg = new CsgImport();
		csg.doImport(conn, false, is, false, null);
		// The returned success XML carries the compliance library URL built from the console site
		// URL.
		doc = ComplianceStandardDOM.getSuccessXML(cfName,
				getComplianceFrameworkUrl());
		return domToString(doc, null);
	}

	/**
	 * Serializes a DOM with an identity transform, omitting the XML declaration, indenting, and
	 * adding a DOCTYPE system ID only when one is given; a null document throws
	 * NullPointerException.
	 */
	private static String domToString(Document doc, String systemDocType)
			throws Exception {
		// parameter checking
		if (doc == null) {
			throw new NullPointerException("node cannot be null");
		}

		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StringWriter swriter = new StringWriter();
		StreamResult result = new StreamResult(swriter);

		// identity translation -- no changing to the xml itself
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		if (systemDocType != null) {
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
					systemDocType);
		}

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(source, result);
		swriter.close();

		return swriter.toString();
	}

	private static String getComplianceFrameworkUrl() {
		String url = ConsoleUtil.getSiteUrl();
		url = url + EM_COMPLIANCE_URL;
		return url;
	}

	/**
	 * Reads every distinct product ID of the plan and keeps the last one, so a plan spanning
	 * several products yields whichever row comes last.
	 */
	private static String getProductId(Connection conn, String planId)
			throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String prodId = null;
		try {
			pStmt = conn
					.prepareStatement("SELECT DISTINCT product_id FROM gc$em_pc_plan_patches WHERE plan_guid= hextoraw(?)");
			pStmt.setString(1, planId);
			rs = pStmt.executeQuery();
			while (rs.next()) {
				prodId = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return prodId;
	}

	/**
	 * True only when the plan exists and its type equals PATCH_TEMPLATE ignoring case.
	 */
	private static boolean isPlanTemplate(Connection conn, String planId)
			throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String planType = null;
		try {
			pStmt = conn
					.prepareStatement("SELECT plan_type FROM gc$em_pc_plans WHERE plan_guid= hextoraw(?)");
			pStmt.setString(1, planId);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				planType = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return (planType != null && planType
				.equalsIgnoreCase(TYPE_PATCH_TEMPLATE));
	}

	/**
	 * Resolves the patch's software library URN as the current repository user and then reads the
	 * file as the URN-based variant does.
	 */
	public static InputStream getPatchFileStream(Connection conn, Patch patch, String fileName) 
									throws oracle.sysman.emSDK.swlib.component.ComponentException,SQLException, Exception
	{
		String emUser = oracle.sysman.emInternalSDK.core.patch.PAUtils.getEMUser(conn);							
		URN patchUrn = oracle.sysman.emInternalSDK.core.patch.PAUtils.getPatchURN(patch, conn, emUser);
		return PCUtilities.getPatchFileStream(conn, patchUrn, fileName);
	}							

	
	/**
	 * Reads only the first zip stream the patch store returns and scans its entries for the first
	 * whose name contains fileName. The matching entry is copied into memory, so every stream can
	 * be closed before returning. Returns null when the store yields no streams or no entry
	 * matches.
	 */
	public static InputStream getPatchFileStream(Connection conn, URN patchUrn, String fileName) throws  oracle.sysman.emSDK.swlib.component.ComponentException,SQLException, Exception {
		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		List<InputStream> patchStreamList = patchStoreHelper.getPatchZipStreamByURN(patchUrn.toString(), conn);
		InputStream patchStream = null;
		if(patchStreamList != null && !patchStreamList.isEmpty()) {
			patchStream = patchStreamList.get(0);
			ZipInputStream zipIS = new ZipInputStream(patchStream);
			try {
				ZipEntry entry = null;
				while ((entry = zipIS.getNextEntry()) != null) {
					String eFileName = entry.getName();
					// A substring match, so "bundle.xml" also matches an entry such as
					// "1234/etc/config/bundle.xml".
					if (eFileName.indexOf(fileName) != -1) {
						break;
					}
				}
				// When the loop ends without a match, entry is null and the method returns null.
				return entry == null ? null : readBytes(entry,zipIS);
			} finally {
				try {
					zipIS.close();
				} catch (IOException e) {
					LOGGER.fine("Unable to close the patch zip stream", e);
				}
				closeStreams(patchStreamList);
			}
		}
		return null;
	}	
	
	private static ByteArrayInputStream readBytes (ZipEntry ze, ZipInputStream zStream) throws Exception{
		int len = -1;
		// An entry that does not report its size is read until the stream ends.
		if (ze.getSize() < 0) {
			return new ByteArrayInputStream(zStream.readAllBytes());
		}
		// Otherwise the buffer is sized from the entry header. The loop
		// reads until the buffer is full or the stream ends.
		byte[] data = new byte[(int)ze.getSize()];
		int off = 0;
		// For a 10-byte entry, a first read of 4 moves off to 4, the next read asks for 6; once
		// off reaches 10 the requested length is 0, read returns 0 and the loop ends.
		while((len = zStream.read(data, off, (int)ze.getSize()-off)) > 0){
			off += len;
		}
		ByteArrayInputStream iStream = new ByteArrayInputStream(data);
		return iStream;
	}

	/**
	 * Null streams are skipped, and close failures are logged at fine level only, so one failure
	 * does not stop the rest from closing.
	 */
	private static void closeStreams(List<InputStream> streams) {
		for (InputStream is : streams) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LOGGER.fine("Unable to close the patch stream", e);
				}
			}
		}
	}

	/**
	 * Defaults to true when the property is missing, empty or the query fails; otherwise
	 * Boolean.parseBoolean decides, so only "true" in any case gives true and a value like "yes"
	 * gives false.
	 */
	public static boolean printCommandAlso(Connection conn) {
		String GET_CMD_PRINT_PROP = "SELECT property_value FROM mgmt_patching_properties WHERE property_name='PRINT_CMD_ALSO' AND property_type='dpgenerator'";
		String printCommandStr = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
		pStmt = conn.prepareStatement(GET_CMD_PRINT_PROP);
		rs = pStmt.executeQuery();
		if(rs.next()) {
			printCommandStr = rs.getString(1);
		}
		} catch (SQLException e) {
			return true;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		if(printCommandStr == null || printCommandStr.isEmpty()) {
			return true;
		} else {
			boolean printCommand = Boolean.parseBoolean(printCommandStr);
			return printCommand;
		}
	}
	
	/** This method retrieves the required instance of class Deploy
	 * @param deployClassName class name of the required Deploy instance.
	 * @return Required Deploy instance.
	 * @throws PatchingCentralFwkException if unable to instantiate Deploy class
	 */
	public static Deploy getDeployInstance(String deployClassName)
			throws PatchingCentralFwkException {
		return PCPlanHelper.getDeployInstance(deployClassName);
	}

	/**
	 * Returns null when no home is recorded at that location on that host.
	 */
	public static String getOUIHomeName(Connection conn, String srcOH, String hostName) throws SQLException {
		String GET_OUI_HOME_NAME = "SELECT OUI_HOME_NAME FROM mgmt$oh_home_info WHERE HOME_LOCATION = ? AND HOST_NAME = ?";
		String homeName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(GET_OUI_HOME_NAME);
			pStmt.setString(1,srcOH);
			pStmt.setString(2,hostName);
			rs = pStmt.executeQuery();
			if(rs.next()) {
				homeName  = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return homeName;
	}
	
	/**
	 * Positional binds, so the table's columns must be in name, value, type order; no check for an
	 * existing row is made.
	 */
	public static void insertPatchingProperty(Connection conn, String propertyName, String propertyValue, String propertyType) throws SQLException {
		String INSERT_PATCH_PROPERTIES="INSERT INTO mgmt_patching_properties VALUES(?, ?, ?)";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(INSERT_PATCH_PROPERTIES);
			pStmt.setString(1,propertyName);
			pStmt.setString(2,propertyValue);
			pStmt.setString(3,propertyType);
			pStmt.execute();
		} finally {
			JDBCUtil.close(pStmt);
		}
	}

	/**
	 * Changes every row matching name and type; when none match, nothing is written and no row is
	 * inserted.
	 */
	public static void updatePatchingProperty(Connection conn, String propertyName, String propertyValue, String propertyType) throws SQLException {
		String INSERT_PATCH_PROPERTIES="UPDATE mgmt_patching_properties SET property_value=? WHERE property_name=? and property_type=?";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(INSERT_PATCH_PROPERTIES);
			pStmt.setString(1,propertyValue);
			pStmt.setString(2,propertyName);
			pStmt.setString(3,propertyType);
			pStmt.execute();
		} finally {
			JDBCUtil.close(pStmt);
		}
	}

	/**
	 * Removes every row with the given name and type.
	 */
	public static void deletePatchingProperty(Connection conn, String propertyName, String propertyType) throws SQLException {
		String INSERT_PATCH_PROPERTIES="DELETE FROM mgmt_patching_properties WHERE property_name=? AND property_type=?";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(INSERT_PATCH_PROPERTIES);
			pStmt.setString(1,propertyName);
			pStmt.setString(2,propertyType);
			pStmt.execute();
		} finally {
			JDBCUtil.close(pStmt);
		}
	}
	/**
	 * Returns the first matching value or null when there is none.
	 */
	public static String getValueFromPatchingProperty(Connection conn, String propertyName, String propertyType) throws SQLException {
		String INSERT_PATCH_PROPERTIES="SELECT property_value FROM mgmt_patching_properties WHERE property_name=? AND property_type=?";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String propertyValue = null;
		try {
			pStmt = conn.prepareStatement(INSERT_PATCH_PROPERTIES);
			pStmt.setString(1,propertyName);
			pStmt.setString(2,propertyType);
			rs = pStmt.executeQuery();
			if(rs.next()) {
				propertyValue = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return propertyValue;
	}
	
	/**
	 * Same scheme as the stage locations, under the dispatcher_location type and name.
	 */
	public static List<String> getSavedDispatcherLocations(Connection conn)
			throws SQLException {
		List<String> savedDispatcherLocations = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn
					.prepareStatement("SELECT property_value "
							+ " FROM mgmt_patching_properties "
							+ " WHERE property_type = 'dispatcher_location' "
							+ " AND property_name = 'dispatcher_location_name' "
							+ " ORDER BY property_value ");
			rs = pStmt.executeQuery();
			while (rs.next()) {
				savedDispatcherLocations.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return savedDispatcherLocations;
	}

	/**
	 * Rejects null or empty input; deletes every row with that dispatcher location value.
	 */
	public static void deleteSavedDispatcherLocation(Connection conn,
			String dispatcherLoc) throws InvalidDataException, SQLException {
		if (dispatcherLoc != null && !"".equals(dispatcherLoc)) {
			PreparedStatement pStmt = null;
			try {
				pStmt = conn
						.prepareStatement("DELETE "
								+ " FROM mgmt_patching_properties "
								+ " WHERE property_type = 'dispatcher_location' "
								+ " AND property_name = 'dispatcher_location_name' "
								+ " AND property_value = ?");
				pStmt.setString(1, dispatcherLoc);
				pStmt.execute();
			} finally {
				JDBCUtil.close(pStmt);
			}
		} else {
			throw new InvalidDataException(
					"Dispatcher Location is null or empty");
		}
	}

	/**
	 * Positional insert of name, value, type; a duplicate value is not checked for.
	 */
	public static void saveDispatcherLocation(Connection conn,
			String dispatcherLoc) throws InvalidDataException, SQLException {
		if (dispatcherLoc != null && !"".equals(dispatcherLoc)) {
			PreparedStatement pStmt = null;
			try {
				pStmt = conn
						.prepareStatement("INSERT INTO mgmt_patching_properties"
								+ " VALUES (?, ?, ?)");
				pStmt.setString(1, "dispatcher_location_name");
				pStmt.setString(2, dispatcherLoc);
				pStmt.setString(3, "dispatcher_location");
				pStmt.execute();
			} finally {
				JDBCUtil.close(pStmt);
			}
		} else {
			throw new InvalidDataException(
					"Dispatcher Location is null or empty");
		}
	}

	/**
	 * Merges newDO into oldDO in place, common and custom options separately; either side being
	 * null leaves oldDO untouched.
	 */
	public static void updateDeploymentOptions(DeploymentOption oldDO, DeploymentOption newDO) {
		if((oldDO == null) || (newDO == null)) {
			return;
		}
		updateDeploymentOptions(oldDO.getCommonOptions(), newDO.getCommonOptions());
		updateDeploymentOptions(oldDO.getCustomOptions(), newDO.getCustomOptions());
	}
	
	/**
	 * Removes old options whose names occur among the new ones, then appends all new options: old
	 * [a,b,c] with new [b,d] becomes [a,c,b,d]. Null lists or an empty new list change nothing.
	 */
	private static void updateDeploymentOptions(List<Option> oldOpts, List<Option> newOpts) {
		if((oldOpts == null) || (newOpts == null) || newOpts.isEmpty()) {
			return;
		}
		Set<String> set = new HashSet<String>(7);
		for(Option option: newOpts) {
			set.add(option.getName());	
		}
		int i = 0;
		final int size = set.size();
		for(Iterator<Option> it = oldOpts.iterator(); it.hasNext();) {
			Option opt = it.next();
			if(set.contains(opt.getName())) {
				it.remove();
				++i;
				// The scan stops once as many old options have been removed as there are distinct
				// new names, so with old [b,b] and new [b] only the first b goes and the result is
				// [b,b].
				if(i == size) {
					break;
				}
			}
		}
		oldOpts.addAll(newOpts);
	}

	/**
	 * Returns null when the instance is unknown.
	 */
	public static String getPatchPlanGuid(Connection repConn, String instanceGuid) throws SQLException {
		String planGuid = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    try {
	      ps = repConn.prepareStatement(GET_PATCH_PLAN_GUID);	
	      ps.setString(1, instanceGuid);	
	      rs = ps.executeQuery();	
	      if (rs.next()) {	
	        planGuid = rs.getString(1);	
	      }	
	    } finally {	
	      JDBCUtil.close(ps, rs);	
	    }	
	    return planGuid;
	}
	
	/**
	 * Scheduled maps to SCHEDULED, executing and all suspended or action-required codes to
	 * RUNNING, completed to SUCCEEDED; every other code, including null, maps to FAILED.
	 */
	public static InstanceStatus getInstanceStatus(String statusCode) {
		InstanceStatus instanceStatus;
		if(String.valueOf(Status.SCHEDULED.getCode()).equals(statusCode)) {
			instanceStatus = InstanceStatus.SCHEDULED;
		} else if(String.valueOf(Status.EXECUTING.getCode()).equals(statusCode) || String.valueOf(Status.SUSPENDED_USER.getCode()).equals(statusCode)
				|| String.valueOf(Status.SUSPENDED_AGENT_DOWN.getCode()).equals(statusCode) || String.valueOf(Status.SUSPENDED_LOCK.getCode()).equals(statusCode)
				|| String.valueOf(Status.SUSPENDED_EVENT.getCode()).equals(statusCode) || String.valueOf(Status.ACTION_REQUIRED.getCode()).equals(statusCode)
				|| String.valueOf(Status.SUSPENDED_BLACKOUT.getCode()).equals(statusCode)) {
			instanceStatus = InstanceStatus.RUNNING;
		} else if(String.valueOf(Status.COMPLETED.getCode()).equals(statusCode)) {
			instanceStatus = InstanceStatus.SUCCEEDED;
		} else {
			instanceStatus = InstanceStatus.FAILED;
		}
		return instanceStatus;
	}

	/**
	 * Job name is upper-cased to match upper(job_name); the step name must match exactly. Returns
	 * null when no output exists.
	 */
	public static String getJobOutput(Connection repConn, String jobName, String stepName) throws SQLException {
		String jobOutput = null;
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    try {
	      ps = repConn.prepareStatement(GET_JOB_OUTPUT);	
	      ps.setString(1, jobName.toUpperCase());
	      ps.setString(2, stepName);
	      rs = ps.executeQuery();	
	      if (rs.next()) {	
	        jobOutput = rs.getString(1);	
	      }	
	    } finally {	
	      JDBCUtil.close(ps, rs);	
	    }	
	    return jobOutput;
	}
	
	/**
	 * This method returns the ExecutionId as well as JobOwner of the given job
	 * @param conn
	 * @param jobName
	 * @return String array, where 1st element will be executionId and 2nd an
	 * 		   element will be JobOwner)
	 */
	public static String[] getJobExecGuidAndJobOwnerFromJobName(Connection conn, String jobName) {
		String[] jobExecId = new String[2];
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(GET_EXECUTION_ID_FROM_JOB_NAME);
			ps.setString(1,jobName.toUpperCase());
			rs = ps.executeQuery();
			// Only the first top-level execution is taken; when there is no row or the query
			// fails, both array slots stay null.
			if(rs.next()) {
				jobExecId[0] = rs.getString(1);
				jobExecId[1] = rs.getString(2);
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to get the executionID for the job - ",jobName, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return jobExecId;
	}
	
	/**
	 * Returns the latest Instance guid for the given Execution Guid
	 * @param executionGuid
	 * @param repConn
	 * @return
	 * @throws MissingDataException
	 */
	public static String getLatestInstanceGuid(String executionGuid, Connection repConn) throws MissingDataException, DBOperationFailedException {
		String instanceGuid = null;
		if(executionGuid != null && !executionGuid.isEmpty()) { 
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String query = "SELECT INSTANCE_GUID FROM EM_PC_EXECUTION_INSTANCES epei "
											+ "WHERE EPEI.EXECUTION_GUID=? "
											+ "AND created =(SELECT MAX(created) "
											+ "FROM EM_PC_EXECUTION_INSTANCES epei1 "
											+ "WHERE PLAN_GUID  =epei.PLAN_GUID)";
			try {
				// The subquery picks the newest creation time across all instances of the same
				// plan, so only an instance that is the plan's newest is returned; rows are read
				// to the end and the last one wins.
				stmt = repConn.prepareStatement(query);
				stmt.setString(1, executionGuid);
				rs = stmt.executeQuery();
				while(rs.next()) {
					instanceGuid = rs.getString(1);
				}
			} catch (SQLException sqle) {
				String errMsg = "Exception while fetching Instance GUID execution GUID :" + executionGuid;
				LOGGER.severe(errMsg, sqle);
				// SQL failures are logged and rethrown as DBOperationFailedException carrying the
				// execution GUID.
				throw new DBOperationFailedException(errMsg, sqle);
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		} else {
			String errMsg = "executionGuid is either null or empty string";
			throw new MissingDataException(errMsg);
		}
		return instanceGuid;
	}
	
	public static String getInstanceStatusCode(String executionGuid, Connection repConn) throws MissingDataException, DBOperationFailedException {
		String status = null;
		if(executionGuid != null && !executionGuid.isEmpty()) { 
			PreparedStatement stmt = null;
			ResultSet rs = null;
			// Matches only the top-level execution row of the job.
			String query = "select status from MGMT_JOB_EXEC_SUMMARY WHERE EXECUTION_ID=? AND EXECUTION_ID=SOURCE_EXECUTION_ID";
			try {
				stmt = repConn.prepareStatement(query);
				stmt.setString(1, executionGuid);
				rs = stmt.executeQuery();
				while(rs.next()) {
					// A NULL status column is returned as null rather than "0", which getInt alone
					// would give.
					status = (rs.getObject(1) != null ) ? Integer.valueOf(rs.getInt(1)).toString() : null;
				}
			} catch (SQLException sqle) {
				String errMsg = "Exception while fetching status of job for execution GUID :" + executionGuid;
				LOGGER.severe(errMsg, sqle);
				throw new DBOperationFailedException(errMsg, sqle);
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		} else {
			String errMsg = "executionGuid is either null or empty string";
			throw new MissingDataException(errMsg);
		}
		return status;
	}
	
	/**
	 * Copies log files from hosts into the local temp directory and groups them by host. When
	 * remote zipping is requested and a plugin ID is given, each host's files are first zipped
	 * there and the single zip is fetched. Otherwise each file is fetched on its own, and its map
	 * value "localName,description" names the local copy and its description. Hosts without a
	 * credential reference or whose copy fails are left out.
	 */
	public static Map<String, Map<File, String>> getLogFileFromHost(Map<String, Map<String, String>> filesToBeFetchedFromHost, 
			Map<String, EMCredentialReference> credReference, String pluginId, boolean zipFilesonRemote, String targetTypeDisplayName) {
		Map<String, Map<File, String>> hostToFilesMap = new HashMap<String, Map<File,String>>();
		if(filesToBeFetchedFromHost != null && !filesToBeFetchedFromHost.isEmpty() &&
				credReference != null && !credReference.isEmpty()) {
			Connection conn = null;
			try {
				// A connection failure is only logged; conn stays null and is passed on to the
				// fetches.
				conn = PCHelper.getConnection();
			} catch(SQLException se) {
				LOGGER.severe("Unable to get Connection Object");
			}
			Map<String, String> zippedFilesOnHost = null;
			if(zipFilesonRemote && (pluginId != null) && !pluginId.isEmpty()) {
				zippedFilesOnHost = zipGivenFiles(filesToBeFetchedFromHost, credReference, pluginId, targetTypeDisplayName);
				for(String hostName: zippedFilesOnHost.keySet()) {
					EMCredentialReference credRef = null;
					if(credReference.containsKey(hostName)) {
						credRef = credReference.get(hostName);
					} else {
						LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
						continue;
					}
					TMAuthScheme authScheme = getAuthScheme(credRef);
					String fileAtHost = zippedFilesOnHost.get(hostName);
					String fileNameOnOMS = "";
		            // Takes the last path segment: for "/tmp/db_host1_x.zip" it is
		            // "db_host1_x.zip", and the local name below becomes "db_host1_x".
		            String splitLoc = fileAtHost.split("/")[(fileAtHost.split("/").length)!=1?fileAtHost.split("/").length-1:0];
		            // A segment with no dot after its first character leaves the name empty, and
		            // getFileFromHost then uses "tempFile".
		            if(splitLoc.lastIndexOf(".")>0 && splitLoc.lastIndexOf(".")<splitLoc.length()) {
		            	fileNameOnOMS = splitLoc.substring(0, splitLoc.lastIndexOf("."));
		            }
		            File fileAtOMS = getFileFromHost(conn, hostName, authScheme, fileAtHost, fileNameOnOMS);
		            if(fileAtOMS == null) {
		            	continue;
		            }
		            // The inner map is mutated in place; the put back stores the same object
		            // again.
		            if(hostToFilesMap.containsKey(hostName)) {
		            	Map<File, String> map = hostToFilesMap.get(hostName);
		            	map.put(fileAtOMS, "Complete Logs of the last completed operation.");
		            	hostToFilesMap.put(hostName,map);
		            } else {
		            	Map<File, String> map = new HashMap<File, String>();
		            	map.put(fileAtOMS, "Complete Logs of the last completed operation.");
		            	hostToFilesMap.put(hostName, map);
		            }
				}
			} else {
				for(String hostName:filesToBeFetchedFromHost.keySet()) {
					EMCredentialReference credRef = null;
					if(credReference.containsKey(hostName)) {
						credRef = credReference.get(hostName);
					} else {
						LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
						continue;
					}
					TMAuthScheme authScheme = getAuthScheme(credRef);
					Map<String,String> remoteFileToOMSFileMap = filesToBeFetchedFromHost.get(hostName);
					for(String fileAtHost: remoteFileToOMSFileMap.keySet()) {
						String file = remoteFileToOMSFileMap.get(fileAtHost);
						// Only the text after the first comma is the description: "run_log,Run
						// log" gives name "run_log" and description "Run log", and "a,b,c" gives
						// "b".
						String[] fileSplit = file.split(",");
						String description = "";
						if(fileSplit.length > 1) {
							description = fileSplit[1];
						}
						File fileAtOMS = getFileFromHost(conn, hostName, authScheme, fileAtHost, fileSplit[0]);
						if(fileAtOMS == null) {
							continue;
						}
						if(hostToFilesMap.containsKey(hostName)) {
							Map<File, String> map = hostToFilesMap.get(hostName);
							map.put(fileAtOMS, description);
							hostToFilesMap.put(hostName,map);
						} else {
							Map<File, String> map = new HashMap<File, String>();
							map.put(fileAtOMS, description);
							hostToFilesMap.put(hostName,map);
						}
					}
				}
			}
		}
		return hostToFilesMap;
	}
	
	public static Map<String, Map<File, String>> getLogFileFromHost(Map<String, Map<String, String>> filesToBeFetchedFromHost, 
			Map<String, EMCredentialReference> credReference, String pluginId, String planGuid, boolean zipFilesonRemote, String targetTypeDisplayName) {
		Map<String, Map<File, String>> hostToFilesMap = new HashMap<String, Map<File,String>>();
		// Looked up before the argument checks, so this query runs even when nothing will be
		// fetched.
		Date[] starttimeAndEndtimeOfExecutionInstanceArray = getStartAndEndTimeFromPlanGuid(planGuid);
		if(filesToBeFetchedFromHost != null && !filesToBeFetchedFromHost.isEmpty() &&
				credReference != null && !credReference.isEmpty()) {
			Connection conn = null;
			try {
				conn = PCHelper.getConnection();
			} catch(SQLException se) {
				LOGGER.severe("Unable to get Connection Object");
			}
			Map<String, String> zippedFilesOnHost = null;
			if(zipFilesonRemote && (pluginId != null) && !pluginId.isEmpty()) {
				// Start and end come from the latest execution instance of the plan. If none is
				// found, both are null and the files are zipped without a time filter.
				if (starttimeAndEndtimeOfExecutionInstanceArray[0] == null || starttimeAndEndtimeOfExecutionInstanceArray[1] == null) {
					zippedFilesOnHost = zipGivenFiles(filesToBeFetchedFromHost, credReference, pluginId, targetTypeDisplayName);
				} else {
					zippedFilesOnHost = zipGivenFiles(filesToBeFetchedFromHost, credReference, pluginId, starttimeAndEndtimeOfExecutionInstanceArray[0], starttimeAndEndtimeOfExecutionInstanceArray[1], targetTypeDisplayName);
				}
				for(String hostName: zippedFilesOnHost.keySet()) {
					EMCredentialReference credRef = null;
					if(credReference.containsKey(hostName)) {
						credRef = credReference.get(hostName);
					} else {
						LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
						continue;
					}
					TMAuthScheme authScheme = getAuthScheme(credRef);
					String fileAtHost = zippedFilesOnHost.get(hostName);
					String fileNameOnOMS = "";
		            String splitLoc = fileAtHost.split("/")[(fileAtHost.split("/").length)!=1?fileAtHost.split("/").length-1:0];
		            if(splitLoc.lastIndexOf(".")>0 && splitLoc.lastIndexOf(".")<splitLoc.length()) {
		            	fileNameOnOMS = splitLoc.substring(0, splitLoc.lastIndexOf("."));
		            }
		            File fileAtOMS = getFileFromHost(conn, hostName, authScheme, fileAtHost, fileNameOnOMS);
		            if(fileAtOMS == null) {
		            	continue;
		            }
		            if(hostToFilesMap.containsKey(hostName)) {
		            	Map<File, String> map = hostToFilesMap.get(hostName);
		            	map.put(fileAtOMS, "Complete Logs of the last completed operation.");
		            	hostToFilesMap.put(hostName,map);
		            } else {
		            	Map<File, String> map = new HashMap<File, String>();
		            	map.put(fileAtOMS, "Complete Logs of the last completed operation.");
		            	hostToFilesMap.put(hostName, map);
		            }
				}
			} else {
				for(String hostName:filesToBeFetchedFromHost.keySet()) {
					EMCredentialReference credRef = null;
					if(credReference.containsKey(hostName)) {
						credRef = credReference.get(hostName);
					} else {
						LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
						continue;
					}
					TMAuthScheme authScheme = getAuthScheme(credRef);
					Map<String,String> remoteFileToOMSFileMap = filesToBeFetchedFromHost.get(hostName);
					for(String fileAtHost: remoteFileToOMSFileMap.keySet()) {
						String file = remoteFileToOMSFileMap.get(fileAtHost);
						String[] fileSplit = file.split(",");
						String description = "";
						if(fileSplit.length > 1) {
							description = fileSplit[1];
						}
						File fileAtOMS = getFileFromHost(conn, hostName, authScheme, fileAtHost, fileSplit[0]);
						if(fileAtOMS == null) {
							continue;
						}
						if(hostToFilesMap.containsKey(hostName)) {
							Map<File, String> map = hostToFilesMap.get(hostName);
							map.put(fileAtOMS, description);
							hostToFilesMap.put(hostName,map);
						} else {
							Map<File, String> map = new HashMap<File, String>();
							map.put(fileAtOMS, description);
							hostToFilesMap.put(hostName,map);
						}
					}
				}
			}
		}
		return hostToFilesMap;
	}
	
	/**
	 * Returns null for a null reference or when the reference cannot produce an auth scheme; the
	 * exception is only logged.
	 */
	public static TMAuthScheme getAuthScheme(EMCredentialReference credRef) {
		TMAuthScheme authScheme = null;
		try {
			if(credRef != null) {
				authScheme = credRef.getTMAuthScheme();
			}
		} catch(Exception ce) {
			LOGGER.severe("Error occured: " , ce);
		}
		return authScheme;
	}
	
	/*
	 *  This function should get the file specified in remoteFile from the host 
	 *  and copies it locally to OMS with the name fileName
	 *  
	 *  Looks up the agent translator for the host and delegates to the translator based variant.
	 */
	public static File getFileFromHost(Connection conn, String hostName, TMAuthScheme authScheme, 
			String remoteFile, String fileName) {
		File newFile = null;
		if(fileName == null || fileName.isEmpty()) {
			fileName = "tempFile";
		}
		try { 
			// Resolves the host's agent URL and its API translator here, so one method can be used
			// without the caller managing an agent client.
			String emdURL = PAUtils.getEMDURL(conn, hostName, "host");
			EMDClient client = EMDClient.createRemoteEMDClient(emdURL);
	    	ClientAPITranslator translator = client.getAPITranslator();
	    	return PCUtilities.getFileFromHost(conn, hostName, authScheme, remoteFile, fileName, translator);
		} catch (Exception e) {
			LOGGER.severe("Unknown exception occured: ", e);
			return null;
		}
	}
	

	/*
	 *  This function should get the file specified in remoteFile from the host 
	 *  and copies it locally to OMS with the name fileName
	 */
	public static File getFileFromHost(Connection conn, String hostName, TMAuthScheme authScheme, 
			String remoteFile, String fileName, ClientAPITranslator translator) {
		File newFile = null;
		if(fileName == null || fileName.isEmpty()) {
			fileName = "tempFile";
		}
		try {
			RemoteOperationInputStream result = null;
        	if(translator != null) {
        		result = translator.remoteGet(authScheme, remoteFile, false);
        	} else {
        		throw new Exception("The agent does not support TMClient.");
        	}
            String extension = ".tmp";
            String splitLoc = remoteFile.split("/")[(remoteFile.split("/").length)!=1?remoteFile.split("/").length-1:0];
            if(splitLoc.lastIndexOf(".")>0 && splitLoc.lastIndexOf(".")<splitLoc.length()) {
            	extension = splitLoc.substring(splitLoc.lastIndexOf("."));
            }
            String systemTempDir = System.getProperty("java.io.tmpdir");
        	String tempFileName = systemTempDir + File.separator + fileName + extension;
        	newFile = new File(tempFileName);
			try {
				FileOutputStream fos = new FileOutputStream(newFile);
				try {
					byte[] buf = new byte[4096]; 
					int len;
					// Copies in 4 KB chunks until read returns zero or less.
					while((len=result.read(buf))>0) {
						fos.write(buf, 0, len);
					}
				} finally {
					fos.close();
				}
			} finally {
				// The remote stream is closed after the local file, even when writing fails.
				result.close();
			}
           	return newFile ;
		} catch (SQLException se) {
			LOGGER.severe("Communication error while connecting with host: " , se);
		} catch (CommException comme) {
			LOGGER.severe("Communication error while connecting with host: " , comme);
		} catch (RemoteOperationException re) {
			LOGGER.severe("Failed to get file from the machine: " , re);
		} catch (FileNotFoundException foe)  {
			LOGGER.severe("Failed to get file from the machine: " , foe);
		} catch (IOException ioe) {
			LOGGER.severe("Failed while transferring file to OMS: " , ioe);
		} catch (Exception e) {
			LOGGER.severe("Unknown exception occured: ", e);
		} catch (Throwable t) {
			// Errors are swallowed as well; the caller gets null.
		}
		return null;
	}
	/**
	 * Zips each host's requested files on the host and returns host name to zip path. For each
	 * host a Perl script finds the files, copies them with their parent paths into a temp
	 * directory, zips it, limits the zip to mode 0600, deletes the directory and prints a marker
	 * line. Hosts without a credential, failed runs and runs without the marker get no entry.
	 */
	public static Map<String, String> zipGivenFiles(Map<String, Map<String, String>> filesToBeFetchedFromHost, 
			Map<String, EMCredentialReference> credReferenceMap, String pluginId, String targetTypeDisplayName) {
		Map<String, String> zipFiles = new HashMap<String, String>();
		for(String hostName:filesToBeFetchedFromHost.keySet()) {
			Map<String, String> remoteFilesMap = filesToBeFetchedFromHost.get(hostName);
			int dotIndex = hostName.indexOf(".");
			// The domain is cut at the first dot: "host1.dom" becomes "host1", and a name without
			// dots is used whole.
			String shortHostName = dotIndex >= 0 ? hostName.substring(0, dotIndex) : hostName;
			String destDirOnHost = "/tmp/" + targetTypeDisplayName + "_" + shortHostName + 
					"_Software_Update" + new SimpleDateFormat("yy-MM-dd-HH:mm:ss").format(new java.util.Date());
			// Escaped so the path can sit inside a Perl double-quoted string without
			// interpolation.
			destDirOnHost = escapePerlString(destDirOnHost);
			String zipFile = destDirOnHost + ".zip";
			List<String> dirs = new ArrayList<String>();
			List<String> files = new ArrayList<String>();
			for(String remoteFile: remoteFilesMap.keySet()) {
				// "/u01/app/x.log" splits into directory "/u01/app" and file "x.log"; a path with
				// no slash, or with its only slash at position 0, is left out.
				if(remoteFile.lastIndexOf("/")>0 && remoteFile.lastIndexOf("/")<remoteFile.length()) {
					dirs.add(remoteFile.substring(0, remoteFile.lastIndexOf("/")));
					files.add(remoteFile.substring(remoteFile.lastIndexOf("/")+1));
				}
			}
			// Both lists are joined with commas and split again inside Perl, so index i of the
			// file list is searched under index i of the directory list, and no path or name may
			// contain a comma.
			String dirList = escapePerlString(convertToCommaSeparatedValue(dirs));
			String fileList = escapePerlString(convertToCommaSeparatedValue(files));
			// Each file name is used as an unanchored Perl regex against names under its
			// directory, so "x.log" also matches "x.log.1"; symlinks are resolved and their
			// targets are copied instead.
			String script = "use strict;\n" +
					"use warnings;\n" +
					"use File::Find;\n" +
					"my $d = \"" + dirList + "\";\n" +
					"my $f = \"" + fileList + "\";\n" +
					"my @dirs = split(\",\", $d);\n" +
					"my @files = split(\",\", $f);\n" +
					"my @list;\n" +
					"my $dir = \"" + destDirOnHost + "\";\n" + 
					"my $zipName = \"" + zipFile + "\";\n" +
					"mkdir $dir;\n" +
					"for(my $idx=0; $idx<=$#dirs; $idx++)\n" + 
					"{\n" +
					"    find( sub{\n" +
					"            push @list, $File::Find::name if -f $_ && $_ =~ m/$files[$idx]/ },\n" +
					"            $dirs[$idx] );\n}\n" +
					"foreach(@list)\n{\n" +
					"  if(-l $_)\n  {\n" +
					"    my $file = File::Spec->rel2abs( readlink($_));\n" +
					"    system(\"cp --parent $file $dir\");\n" +
					"  }\n" +
					"  else\n" +
					"  {\n" +
					"   system(\"cp --parents $_ $dir\");\n" +
					"  }\n" +
					"}\n" +
					"system(\"zip -r $zipName $dir &> /dev/null\");\n" +
					"chmod 0600, $zipName;\n" +
					"system(\"rm -rf $dir\");\n" +
					"print \"ZIPFILE,\".$zipName.\",FINISH\\n\";";
			String command = "%perlbin%/perl";
			String params[] = new String[] {"-I", "%emd_root%/perl/lib"};
			String[] output = new String[1];
			int exitCode = 0;
			try {
				EMCredentialReference credRef = null;
				if(credReferenceMap.containsKey(hostName)) {
					credRef = credReferenceMap.get(hostName);
				} else {
					LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
					continue;
				}
				exitCode = PAUtils.executeRemoteCommand(command, params, hostName, "host", 
						credRef, script, output, pluginId);
			} catch (Exception e) {
				LOGGER.severe("Error occurred while executing script '" + script + "' on target: " + hostName, e);
				exitCode = 1;
			}
			if(exitCode == 0) {
				// Only a line shaped like "ZIPFILE,<path>,FINISH" counts; the captured path has
				// all whitespace removed.
				String[] outputLines = output[0].split("\n");
				int outputLength = outputLines.length;
				for(int i=0; i<outputLength; i++){
					if(outputLines[i].matches("(.*)ZIPFILE(.*)")) {
						Pattern pattern = Pattern.compile("ZIPFILE,(.*?),FINISH");
						Matcher matcher = pattern.matcher(outputLines[i]);
						if(matcher.find()) {
							String file = matcher.group(1).replaceAll("\\s", "");
							zipFiles.put(hostName,file);
						}
					}
				}
			} else {
				LOGGER.severe("Zip File not found");
			}
		}
		return zipFiles;
	}

	/**
	 * Returns the Zip file at hostname. Only the specified files in the given directories between the specified times 
	 * come to the zip file. 
	 * @param filesToBeFetchedFromHost
	 * @param credReferenceMap
	 * @param pluginId
	 * @param startTime
	 * @param endTime
	 * @param targetTypeDisplayName
	 * @return
	 */
	public static Map<String, String> zipGivenFiles(Map<String, Map<String, String>> filesToBeFetchedFromHost, 
			Map<String, EMCredentialReference> credReferenceMap, String pluginId, 
			java.util.Date startTime, java.util.Date endTime, String targetTypeDisplayName) {
		Map<String, String> zipFiles = new HashMap<String, String>();
		for(String hostName:filesToBeFetchedFromHost.keySet()) {
			Map<String, String> remoteFilesMap = filesToBeFetchedFromHost.get(hostName);
			int dotIndex = hostName.indexOf(".");
			String shortHostName = dotIndex >= 0 ? hostName.substring(0, dotIndex) : hostName;
			String destDirOnHost = "/tmp/" + targetTypeDisplayName + "_" + shortHostName +
					"_Software_Update_" + new SimpleDateFormat("yy-MM-dd-HH:mm:ss").format(new java.util.Date());
			destDirOnHost = escapePerlString(destDirOnHost);
			String zipFile = destDirOnHost + ".zip";
			List<String> dirs = new ArrayList<String>();
			List<String> files = new ArrayList<String>();
			for(String remoteFile: remoteFilesMap.keySet()) {
				if(remoteFile.lastIndexOf("/")>0 && remoteFile.lastIndexOf("/")<remoteFile.length()) {
					dirs.add(remoteFile.substring(0, remoteFile.lastIndexOf("/")));
					files.add(remoteFile.substring(remoteFile.lastIndexOf("/")+1));
				}
			}
			String dirList = escapePerlString(convertToCommaSeparatedValue(dirs));
			String fileList = escapePerlString(convertToCommaSeparatedValue(files));
			LOGGER.severe("Fetching files: " + fileList + " from directories: " + dirList + 
					" between time interval " + startTime.getTime()/1000 + " - " + endTime.getTime()/1000);
			// Example: start 1000, end 2000 and host time 5000 give delta 3000, so start becomes
			// 1000+3000-300 = 3700 and end 5000; with host time 2300 the delta of 300 is within
			// 600 and nothing moves.
			String script = "use strict;\n" +
					"use warnings;\n" +
					"use File::Find;\n" +
					"use Time::Piece;\n" +
					"my $oms_start_time="+String.valueOf(startTime.getTime()/1000)+";\n" +
					"my $oms_end_time="+String.valueOf(endTime.getTime()/1000)+";\n" +
					"my $current=time;\n"+
					"if($oms_end_time < $current)\n"+
					"{\n"+
					"   my $delta = $current - $oms_end_time;\n"+
					"   if($delta > 600)\n"+
					"   {\n"+
					"     $oms_start_time = $oms_start_time + $delta - 300;\n"+
					"     $oms_end_time = $oms_end_time + $delta;\n"+
					"   }\n"+
					"}\n"+
					"else\n"+
					"{\n"+
					"   my $delta = $oms_end_time - $current;\n"+
					"   if($delta > 600)\n"+
					"   {\n"+
					"     $oms_start_time = $oms_start_time - $delta;\n"+
					"     $oms_end_time = $oms_end_time - $delta + 300;\n"+
					"   }\n"+
					"}\n"+
					"my $d = \"" + dirList + "\";\n" +
					"my $f = \"" + fileList + "\";\n" +
					"my @dirs = split(\",\", $d);\n" +
					"my @files = split(\",\", $f);\n" +
					"my @list;\n" +
					"my $dir = \"" + destDirOnHost + "\";\n" +
					"my $zipName = \"" + zipFile + "\";\n" +
					"mkdir $dir;\n" +
					"for(my $idx=0; $idx<=$#dirs; $idx++)\n" +
					"{\n" +
					"                find( sub{\n" +
					"            push @list, $File::Find::name if -f $_ && $_ =~ m/$files[$idx]/ },\n" +
					"            $dirs[$idx] );\n}\n" +
					"foreach(@list)\n{\n" +
					"        my @file_info=stat($_);\n" +
					"        my $fileEpochTime=$file_info[9];\n" +
					"         if ($fileEpochTime >= $oms_start_time  && $fileEpochTime <= $oms_end_time)\n" +
					"          {\n" +
					"  if(-l $_)\n  {\n" +
					"    my $file = File::Spec->rel2abs( readlink($_));\n" +
					"    system(\"cp --parent $file $dir\");\n" +
					"  }\n" +
					"  else\n" +
					"  {\n" +
					"   system(\"cp --parents $_ $dir\");\n" +
					"  }\n" +
					"          }\n" +
					" }\n" +
					"system(\"zip -r $zipName $dir &> /dev/null\");\n" +
					"chmod 0600, $zipName;\n" +
					"system(\"rm -rf $dir\");\n" +
					"print \"ZIPFILE,\".$zipName.\",FINISH\\n\";\n"+
					"sub find_delta \n" +
					"{\n" +
					"my $oms_time_zone = shift @_;\n" +
					"my $format = '%a %b %d %H:%M:%S %Y';\n" + 
					"my $host_date=localtime();\n" +
					"my $host_strp_time=Time::Piece->strptime(\"$host_date\", $format);\n" +
					"local $ENV{TZ} = $oms_time_zone;\n" +
					"my $oms_date=localtime();\n" +
					"my $oms_strp_time= Time::Piece->strptime($oms_date, $format);\n" +
					"my $diff = $host_strp_time - $oms_strp_time;\n" +
					"return $diff;\n" +
					"}\n";
			String command = "%perlbin%/perl";
			String params[] = new String[] {"-I", "%emd_root%/perl/lib"};
			String[] output = new String[1];
			int exitCode = 0;
			try {
				EMCredentialReference credRef = null;
				if(credReferenceMap.containsKey(hostName)) {
					credRef = credReferenceMap.get(hostName);
				} else {
					LOGGER.severe("Credential Reference Not Found for the host:" + hostName );
					continue;
				}
				exitCode = PAUtils.executeRemoteCommand(command, params, hostName, "host", 
						credRef, script, output, pluginId);
			} catch (Exception e) {
				LOGGER.severe("Error occurred while executing script '" + script + "' on target: " + hostName, e);
				exitCode = 1;
			}
			if(exitCode == 0) {
				String[] outputLines = output[0].split("\n");
				int outputLength = outputLines.length;
				for(int i=0; i<outputLength; i++){
					if(outputLines[i].matches("(.*)ZIPFILE(.*)")) {
						Pattern pattern = Pattern.compile("ZIPFILE,(.*?),FINISH");
						Matcher matcher = pattern.matcher(outputLines[i]);
						if(matcher.find()) {
							String file = matcher.group(1).replaceAll("\\s", "");
							zipFiles.put(hostName,file);
						}
					}
				}
			} else {
				LOGGER.severe("Zip File not found");
			}
			LOGGER.severe("######OUTPUT START##############");
			LOGGER.severe(output[0]);
			LOGGER.severe("######OUTPUT END##############");
		}
		return zipFiles;
	}

	/**
	 * Converts the hostToFilesMap to targetGuidToFilesMap
	 * @param hostToFilesMap
	 * @param targetToPatch
	 * @return
	 */
	public static Map<String, Map<File, String>> convertToTargetGuidMap(Map<String, Map<File, String>> hostToFilesMap,
			Map<Target, List<Patch>> targetToPatch) {
		// Matches each host name against target names ignoring case and re-keys its files by that
		// target's GUID. When several targets match, the one met first in the map's iteration
		// order is used; hosts with no matching target are dropped.
		Map<String, Map<File, String>> targetGuidToOMSFileMap = new HashMap<String, Map<File, String>>();
		for(String hostName : hostToFilesMap.keySet()) {
			for(Target tgt : targetToPatch.keySet()) {
				if(tgt.getName().equalsIgnoreCase(hostName)) {
					targetGuidToOMSFileMap.put(tgt.getGUID(), hostToFilesMap.get(hostName));
					break;
				}
			}
		}
		return targetGuidToOMSFileMap;
	}
	
	/**
	 * Backslash-escapes \ " $ and @, so 'a"$b' becomes 'a\"\$b' and stays literal inside a Perl
	 * double-quoted string.
	 */
	private static String escapePerlString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '\\' || c == '"' || c == '$' || c == '@') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static String convertToCommaSeparatedValue(List<String> lst) {
		String separator = ",";
	    // Capacity is sized for every element plus one separator each, so the builder never grows.
	    int total = lst.size() * separator.length();
	    for (String s : lst)
	        total += s.length();
	    StringBuilder sb = new StringBuilder(total);
	    for (String s : lst)
	        sb.append(separator).append(s);
	    // Every element is written with a leading separator, and the first separator is then cut
	    // off. For ["a","b"] the buffer holds ",a,b" and the result is "a,b". An empty list
	    // gives an empty string.
	    final String result = sb.length() == 0 ? "" : sb.substring(separator.length());
	    return result;
	}

	
	/**
	 * Calls the patch store helper to get the location of the patch, based on user's
	 * choice of cache or stage location.
	 * @param patchData
	 * @param conn
	 * @param normalCredGuid
	 * @param isStagePatches
	 * @param stageDir
	 * @return the location of the patch.
	 * @throws LockedVariableException 
	 */
	public static String getPatchLocation(String patchData, Connection conn, String normalCredGuid, String isStagePatches, String stageDir) throws LockedVariableException {

		// Returns null when the credential GUID is null or the patch store or credential service
		// fails; only "true" in any case for isStagePatches requests staging, because
		// Boolean.valueOf parses it.
		PatchCompositeID patchTmpId = null;
		String tmpPatchLoc = null;
		try {
			EMCredentialService credService = EMSecurityContext
					.getCredentialService();
			if (normalCredGuid != null) {
				EMCredentialReference credReference = credService
						.getCredentialReference(normalCredGuid);
				PatchStoreHelper patchStoreHelper = PatchHelperFactory
						.getPatchStoreHelper();
				patchTmpId = getPatchCompID(patchData, conn);
				tmpPatchLoc = patchStoreHelper.getPatchLocation(
						stageDir, patchTmpId,
						credReference,
						Boolean.valueOf(isStagePatches).booleanValue(), false);
			}
		} catch (PatchStoreException e) {
				LOGGER.severe("Patch Location not Present.", e);
		} catch (EMCredentialException e) {
				LOGGER.severe("Creds exception .", e);
		}
		return tmpPatchLoc;
	}

	/**
	 * Returns null when the patch is not in the software library or the user lookup fails; the
	 * failures are only logged.
	 */
	public static PatchCompositeID getPatchCompID(String patchData, Connection conn) {
		Connection dbConnection = conn;
		PatchCompositeID patchCompId = null;
		try {
			PAUtils.getEMUser(dbConnection);
			PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
			patchCompId = patchStoreHelper.getPatchCompositeID(dbConnection, patchData);
		} catch (SQLException e) {
			LOGGER.severe("SQLException while fetching User");
		} catch (PatchStoreException e) {
			LOGGER.severe("Patch not present in Software Library");
		}
		return patchCompId;
	}
	
	/**
	 * Names the local copy after the remote file without its extension, falling back to "tempFile"
	 * when there is no extension.
	 */
	public static File fetchFileFromHost(String absFileLocation, EMCredentialReference credRef, Connection conn, String hostName) {
		TMAuthScheme authScheme = getAuthScheme(credRef);
		String fileName = "";
        String splitLoc = absFileLocation.split("/")[(absFileLocation.split("/").length)!=1?absFileLocation.split("/").length-1:0];
        if(splitLoc.lastIndexOf(".")>0 && splitLoc.lastIndexOf(".")<splitLoc.length()) {
        	fileName = splitLoc.substring(0, splitLoc.lastIndexOf("."));
        }
        File fileAtOMS = getFileFromHost(conn, hostName, authScheme, absFileLocation, fileName);
        return fileAtOMS;
	}
	
	/**
	 * Gets an option in the mentioned list with the mentioned value
	 * 
	 * @param options - List of options to search 
	 * @param optionName - The name of the option to retrieve
	 * @return - Option if exists, NULL otherwise
	 */
	public static Option getRequiredOption(List<Option> options, String optionName) {
		// Returns the first option whose name equals optionName exactly, or null; each option must
		// have a non-null name.
		Option option = null;
		for (Option anOption : options) {
			if (anOption.getName().equals(optionName)) {
				option = anOption;
				break;
			}
		}
		return option;
	}


	
	private static Date[] getStartAndEndTimeFromPlanGuid(String planGuid) {
		// Both slots stay null for a null or empty GUID, when the plan has no execution, or when
		// the query fails.
		Date[] execInstanceDates = new Date[2];
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		try {
			Connection conn = PCHelper.getConnection();
			if (planGuid != null && !planGuid.isEmpty()) {
				ps = (OraclePreparedStatement) conn.prepareStatement(GET_EXECUTION_INSTANCE_DATES);
				ps.clearParameters();
				ps.setString(1, planGuid );
				rs = (OracleResultSet) ps.executeQuery();
				if(rs.next()) {
					// The timestamps are read whole, so the time of day is kept in these
					// values.
					Timestamp startTs = rs.getTimestamp(1);
					Timestamp endTs = rs.getTimestamp(2);
					execInstanceDates[0] = startTs != null ? new Date(startTs.getTime()) : null;
					execInstanceDates[1] = endTs != null ? new Date(endTs.getTime()) : null;
				}
			}
		} catch (SQLException e) {
			LOGGER.severe("SQL Exception while fetching start date and end date dates for Execution Instance using Query = " + GET_EXECUTION_INSTANCE_DATES, e);
			return execInstanceDates;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return execInstanceDates;
	}
	/**
	 * Compares smallerVersion and greaterVersion component by component.
	 * It will return true if smallerVersion < greaterVersion, or if both
	 * versions match over their common components and includeLimit is true.
	 * @param smallerVersion
	 * @param greaterVersion
	 * @param includeLimit
	 * @return
	 */
	public static boolean isPatchReleaseApplicable(String smallerVersion, String greaterVersion, boolean includeLimit) {
		// Commas and hyphens become dots first, so "11-2,0" compares as "11.2.0".
		smallerVersion = smallerVersion.replaceAll("[-,]", ".");
		greaterVersion = greaterVersion.replaceAll("[-,]", ".");
		String[] components1 = smallerVersion.split("\\.");
		String[] components2 = greaterVersion.split("\\.");

		final int length = Math.min(components1.length, components2.length);
		for (int i = 0; i < length; i++) {
			Integer result = new Integer(components1[i]).compareTo(Integer
					.parseInt(components2[i]));
			if (result == 0) {
				continue;
			} else if (result == 1) {
				return false;
			} else {
				return true;
			}

		}
		return includeLimit;
	}
	
	/**
	 * A missing name or owner is reported as SQLException; a failed call is logged and rethrown
	 * wrapped in a new SQLException.
	 */
	public static void suspendJob(String jobName, String jobOwner, Connection repConn) throws SQLException {
		if(jobName == null || jobOwner == null || jobName.isEmpty() || jobOwner.isEmpty()) {
			String errMsg = "Either JobName or JobOwner is not valid";
			LOGGER.severe(errMsg);
			throw new SQLException(errMsg);
		} else {
			LOGGER.severe("Suspending job with jobName :"+jobName + " jobOwner :" + jobOwner);
			PreparedStatement stmt = repConn.prepareStatement(SUSPEND_JOB);
			try {
				stmt.setString(1, jobName);
				stmt.setString(2, jobOwner);
				stmt.execute();
			} catch (SQLException e) {
				String errMsg = "Exception while suspending for the job " + jobName;
				LOGGER.severe(errMsg,e);
				throw new SQLException(e);
			} finally {
				JDBCUtil.close(stmt);
			}
		}
	}
	
	/**
	 * Returns {job name, creator, job execution ID} from the first row; the slots stay null when
	 * nothing matches or the query fails, which is only logged.
	 */
	public static String[] getJobNameAndOwnerFromDPExecId(String dpExecutionId, Connection repConn) throws SQLException {
		LOGGER.severe("DEBUG INFO : DP Execution Id to pick the Job Id is " + dpExecutionId);
		String[] jobNameAndJobOwner = new String[3];
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = repConn.prepareStatement(GET_EXECUTION_ID_FROM_DP_EXEC_ID);
			ps.setString(1,dpExecutionId);
			rs = ps.executeQuery();
			if(rs.next()) {
				jobNameAndJobOwner[0] = rs.getString(1);
				jobNameAndJobOwner[1] = rs.getString(2);
				jobNameAndJobOwner[2] = rs.getString(3);
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to get the executionID from the DP EXECUTION ID- ",dpExecutionId 
					+" using query :"+GET_EXECUTION_ID_FROM_DP_EXEC_ID, e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return jobNameAndJobOwner;
	}
	
	/**
	 * Waits for the job to reach a suspended state, up to fifteen minutes, before asking for the
	 * resume; after the wait times out the resume is attempted anyway.
	 */
	public static void resumeJob(String[] jobNameAndJobOwner, Connection repConn) throws SQLException {
		String jobName = jobNameAndJobOwner[0];
		String jobOwner = jobNameAndJobOwner[1];
		if(jobOwner == null || jobOwner.isEmpty() || jobName == null || jobName.isEmpty()) {
			String errMsg = "Either Job name or Job Owner is not valid for job to be resumed";
			LOGGER.severe(errMsg);
			throw new SQLException(errMsg);
		}
		waitForJobToBeSuspended(jobName, jobOwner, repConn);
		LOGGER.severe("JobName of the job to be resumed :" +jobName);
		OracleCallableStatement stmt = (OracleCallableStatement) repConn.prepareCall(RESUME_JOB);
		try {
			stmt.setString(1, jobName);
			stmt.setString(2, jobOwner);
			stmt.execute();
		} catch (SQLException e) {
			String errMsg = "Exception while resuming Job for the jobname " + jobName;
			LOGGER.severe(errMsg);
			throw new SQLException(e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * The execution ID must be a hex string; it is converted to raw bytes for the stop call, and
	 * failures are rethrown wrapped.
	 */
	public static void stopPreviousExecutionOfJob(String jobExecId, Connection repConn) throws SQLException {
		LOGGER.severe("Stopping Job execution with Job Exec id :" + jobExecId);
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) repConn.prepareCall(STOP_JOB);
			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(jobExecId)));
			stmt.execute();
		} catch (SQLException e) {
			String errMsg = "Exception while stopping Job execution with job exec Id: " + jobExecId;
			LOGGER.severe(errMsg, e);
			throw new SQLException(e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	
	/**
	 * Converts the GUIDs of the given targets into a PC_TARGET_GUID_ARRAY of RAW values.
	 * @param conn
	 * @param targets
	 * @throws SQLException 
	 */
	public static ARRAY convertTargetToTargetGUIDRAWArray(Connection conn, Set<Target> targets) throws SQLException {
		// Each target's GUID must be a hex string; the array keeps the set's iteration order.
		RAW[] targetGUIDRAWArray = new RAW[targets.size()];
		int indx = 0;
		for(Target tgt:targets) {
			String targetGUID = tgt.getGUID();
			targetGUIDRAWArray[indx++] = new RAW(RAW.hexString2Bytes(targetGUID));
		}
		return JDBCUtil.getArray(conn, "PC_TARGET_GUID_ARRAY", targetGUIDRAWArray);
	}
	/**
	 * This method is used to stop all the previous executions of Jobs of the specified targets.
	 * @param targets
	 */
	public static void stopAllPreviousExecutionsOfMonitoringJob(Set<Target> targets) {
		OracleCallableStatement stmt = null;
		Connection conn = null;
		
		List tgtGuids = new ArrayList();
		for(Target tgt:targets) {
			tgtGuids.add(tgt.getGUID());
		}
		
		try {
			conn = PCHelper.getConnection();
			ARRAY cellGuids = convertTargetToTargetGUIDRAWArray(conn, targets);
			stmt = (OracleCallableStatement) conn.prepareCall(STOP_JOB_EXECUTIONS);
			stmt.setARRAY(1, cellGuids);
			stmt.execute();
		} catch (SQLException e) {
			String errMsg = "Exception while stopping previous executions of Jobs for targetList: "
					+ convertToCommaSeparatedValue(tgtGuids);
			LOGGER.severe(errMsg, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the credential GUID recorded for this target in the plan that maintains it, or null
	 * when none exists or the query fails.
	 */
	public static String getCredentialGuidFromPlan(String tgtGuid) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = PCHelper.getConnection();
			ps = conn.prepareStatement(GET_TARGET_CREDGUID_FROM_PLAN);
			ps.clearParameters();
			ps.setString(1, tgtGuid);
			ps.setString(2, tgtGuid);
			rs = ps.executeQuery();
			if(!rs.next()) {
				return null;
			}
			String credGuid = rs.getString(1);
			return credGuid;
		} catch (SQLException se) {
			LOGGER.severe("Unable to get the repository connection.", se);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return null;
	}


	/**
	 * The map keys are the job parameter names for which the parameter is to be updated.
	 * The map values correspond to the jobparameter values which are to be updated. 
	 * @param jobName
	 * @param jobExecId
	 * @param paramToValueMap
	 * @param repConn
	 * @throws SQLException
	 */
	public static void updateJobParameters(String jobName, String jobExecId, Map<String, String> paramToValueMap, Connection repConn) throws SQLException {
		PreparedStatement pStmt = null;
		
		try {
			pStmt = repConn.prepareStatement(UPDATE_JOB_PARAM_SQL);
			for(String paramName: paramToValueMap.keySet()) {
				pStmt.setString(1, paramToValueMap.get(paramName));
				pStmt.setString(2,paramName);
				pStmt.setString(3,jobExecId);
				pStmt.setString(4,jobName.toUpperCase());
				pStmt.setString(5,jobExecId);
				pStmt.execute();
			}
		} catch (SQLException e) {
			String errMsg = "Exception while updating  Job parameter with job exec Id: " + jobExecId
					+ " and name " + jobName;
			LOGGER.severe(errMsg, e);
			throw new SQLException(e);
		} finally {
			JDBCUtil.close(pStmt);
		}
	}
	
	
	/**
	 * Finds files on a host with a Perl script and copies them locally. It searches the
	 * comma-separated directories to depthForLookup levels below them for names matching
	 * fileRegex, keeping either every match or only the most recently modified. Each found file is
	 * fetched into the temp directory. Missing directory, credential, host or connection returns
	 * null; otherwise a list, possibly empty, is returned.
	 */
	public static List<File> fetchFileFromHost(String directory, EMCredentialReference credRef, Connection conn,
			String hostName, String fileRegex, boolean findOnlyLatestWithMatchingFileRegex, String pluginId, int depthForLookup) 
	{
		if(directory == null  || directory.isEmpty() ) {
			LOGGER.severe("[fetchFileFromHost] Directory given is Empty.  Nothing to fetch.");
			return null; // nothing to do.
		}
		else
		{
			if( credRef == null || hostName == null || hostName.isEmpty() || conn == null )
			{
				LOGGER.severe("[fetchFileFromHost] Invalid Parameters");
				return null;
			}
			else
			{
				if(fileRegex == null || fileRegex.isEmpty() ){
					// An empty pattern becomes ".*", so every regular file within the depth limit
					// matches.
					fileRegex = ".*" ;
				}
				String command = "%perlbin%/perl";
				String params[] = new String[] {"-I", "%emd_root%/perl/lib"};
				String[] output = new String[1];
				// For "/u01/app/logs", split on '/' gives 4 fields, so min depth is 3; with
				// depthForLookup 1 the max depth is 4. Entries are read in the directory itself (3
				// slashes) and in its direct subdirectories, where only non-directories are kept,
				// so the search goes one level down.
				String script = "use strict;\n" + 
									"use File::Find;\n" +
									"my $dir=\"" + escapePerlString(directory) +"\";\n" +
									"my $file=\"" + escapePerlString(fileRegex) + "\";\n" +
									"my $needLatest = \"" + String.valueOf(findOnlyLatestWithMatchingFileRegex) + "\";\n" + 
									"my @dirs = split(/,/, $dir);\n" +
									"my $lengthOfPath = scalar(split(/\\//, $dir));\n" +
									"$lengthOfPath = $lengthOfPath - 1;\n" +
									"my $relativeDepth = " + depthForLookup + " ;\n\n" + 
									"my $min_depth = $lengthOfPath; \n" +
									"my $max_depth = $lengthOfPath + $relativeDepth;\n" +
									"my @list;\n" + 
									"foreach my $d (@dirs)\n" +
									"{\n" +
									"  find( {\n" +
									"    preprocess => \\&preprocess,\n" +
									"    wanted => \\&wanted,\n" +
									"  }, $d);\n\n" +
									"  sub preprocess {\n" +
									"    my $depth = $File::Find::dir =~ tr[/][];\n" +
									"    return @_ if $depth < $max_depth;\n" +
									"    return grep { not -d } @_ if $depth == $max_depth;\n" +
									"    return;\n" +
									"  }\n\n" +
									"  sub wanted {\n" +
									"    my $depth = $File::Find::dir =~ tr[/][];\n" +
									"    return if $depth < $min_depth;\n" +
									"    if($_ =~ m/$file/){\n" +
									"      push @list, $File::Find::name if -f $_\n" +
									"    }\n" +
									"  }\n" +
									"}\n\n" +
									"my $retFile = \"\";\n" +
									"foreach(@list)\n" +
									"{\n" +
									"  if($retFile eq \"\" ||  (-M $retFile > -M $_)) {\n" + 
									"   $retFile = $_;\n"+
									"  }\n" +
									"  if($needLatest ne \"true\") {\n" +
									"    print \"FILE##$_\\n\"\n" +
									"  }\n" +
									"}\n\n" +
									"if($needLatest eq \"true\") {\n" +
									"  print \"FILE##$retFile\\n\";\n" +
									"}";
								
				int exitCode = 0;
				List<String> files = new ArrayList<String>();
				try {
					exitCode = PAUtils.executeRemoteCommand(command, params, hostName,"host", credRef, script, output, pluginId);
				} catch(Exception e) {
					LOGGER.severe("Error occurred while executing script '" + script + "' on target: " + hostName, e);
					exitCode = 1;
				}
				if(exitCode == 0) {
					String[] outputLines = output[0].split("\n");
					int outputLength = outputLines.length;
					for(int i=0; i<outputLength; i++) {
						// Only lines carrying the "FILE##" prefix count, and the text after "##"
						// is the path.
						if(outputLines[i].matches("(.*)FILE##(.*)")) {
							String[] splits = outputLines[i].split("##");
							if(splits.length > 1) {
								files.add(splits[1]);
							}
						}
					}
				}
				TMAuthScheme authScheme = getAuthScheme(credRef);
				// Appending the current time in milliseconds to each local name keeps these copies
				// apart from earlier fetches of files with the same name.
				String timeStamp = ""+(new  java.util.Date().getTime());
				List<File> returnFiles = new ArrayList<File>();
				try {
					String emdURL = PAUtils.getEMDURL(conn, hostName, "host");
					EMDClient client = EMDClient.createRemoteEMDClient(emdURL);
					ClientAPITranslator translator = client.getAPITranslator();
					for(String file:files) {
						String fileNamePrefixOnOMS = "tmpFile";
						// A file without an extension keeps the fixed prefix "tmpFile", without
						// the timestamp.
						String splitLoc = file.split("/")[(file.split("/").length)!=1?file.split("/").length-1:0];
						if(splitLoc.lastIndexOf(".")>0 && splitLoc.lastIndexOf(".")<splitLoc.length()) {
							fileNamePrefixOnOMS = splitLoc.substring(0, splitLoc.lastIndexOf(".")) + "_" + timeStamp;
						}
						File fileAtOMS = getFileFromHost(conn, hostName, authScheme, file, fileNamePrefixOnOMS, translator);
						if(fileAtOMS != null) {
							returnFiles.add(fileAtOMS);
						}
					}
				} catch (Exception e) {
					LOGGER.severe("Unknown exception occured: ", e);
				}
				return returnFiles;
			}
		}
	}

	
	public static EMCredentialReference getCredReferenceForHost(String hostName) {
		EMSecurityContext.getCredentialService();
		EMCredentialReference credReference = null;
		try {
			// Hosts always use the normal host preferred credential set.
			String credSetName = "HostCredsNormal";
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
					credSetName, null, activity);
			credRefForCredSet.setTargetName(hostName);
			credReference = credRefForCredSet.getAssociatedNamedCredentialReference(hostName);
		} catch (EMCredentialException e) {
			LOGGER.severe("Exception while setting the credentials", e);
		}
		return credReference;
	}
	
	
	/**
	 * Uses the type of whichever target the map's iterator returns first and replaces spaces with
	 * underscores, so "Database Instance" becomes "Database_Instance"; an empty or null map gives
	 * "".
	 */
	public static String getDisplayTargetType(Map<Target, List<Patch>> targetToPatch , String pluginID) {
		if(targetToPatch != null && !targetToPatch.isEmpty()) {
			String targetTypeDisplayName = PAUtils.getTargetTypeDisplayName(targetToPatch.keySet().iterator().next().getType(),pluginID);
			return targetTypeDisplayName.replaceAll(" ", "_");
		}
		return "";
	}
	
	/**
	 * The splitter is a regex; each part gets an upper-case first letter and lower-cased rest:
	 * "PATCH_plan" with "_" gives "PatchPlan". Every part must be non-empty, since charAt(0) fails
	 * on an empty one.
	 */
	public static String toCamelCase(String str, String splitter) {
		String[] splits = null;
		if(splitter != null && !splitter.isEmpty()) {
			splits = str.split(splitter);
		} else {
			splits = new String[]{str};
		}
		StringBuffer sb = new StringBuffer();
		for (String s : splits) {
			sb.append(Character.toUpperCase(s.charAt(0)));
			if (s.length() > 1) {
				sb.append(s.substring(1, s.length()).toLowerCase());
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns null for an empty GUID or no row; the query is unordered, so with several executions
	 * any one may come back.
	 */
	public static String getExecutionGuidForPlan(Connection conn, String planGuid) throws SQLException {
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String executionGuid = null;
		try {
			if (planGuid != null && !planGuid.isEmpty()) {
				ps = (OraclePreparedStatement) conn.prepareStatement(GET_EXECUTION_ID_FROM_PLAN_GUID);
				ps.clearParameters();
				ps.setString(1, planGuid );
				rs = (OracleResultSet) ps.executeQuery();
				if(rs.next()) {
					executionGuid = rs.getString(1);
				}
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return executionGuid;
	}
	
	/**
	 * The argument is matched against EXECUTION_GUID of the maintenance table; null when nothing
	 * matches.
	 */
	public static String getPatchPlanGuidForTargetMaint(Connection repConn, String instanceGuid) throws SQLException {
		String planGuid = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    try {
	      ps = repConn.prepareStatement(GET_PATCH_PLAN_GUID_FOR_TARGET_MAINT);	
	      ps.setString(1, instanceGuid);	
	      rs = ps.executeQuery();	
	      if (rs.next()) {	
	        planGuid = rs.getString(1);	
	      }	
	    } finally {	
	      JDBCUtil.close(ps, rs);	
	    }	
	    return planGuid;
	}
	
	/**
	 * Returns true if both versions match over their common components.
	 * @param smallerVersion
	 * @param greaterVersion
	 * @return
	 */
	public static boolean isPatchReleaseApplicableForRollback(String smallerVersion, String greaterVersion) {
		smallerVersion = smallerVersion.replaceAll("[-,]", ".");
		greaterVersion = greaterVersion.replaceAll("[-,]", ".");
		String[] components1 = smallerVersion.split("\\.");
		String[] components2 = greaterVersion.split("\\.");

		final int length = Math.min(components1.length, components2.length);
		for (int i = 0; i < length; i++) {
			Integer result = new Integer(components1[i]).compareTo(Integer
					.parseInt(components2[i]));
			if (result == 0) {
				continue;
			} else {
				return false;
			}

		}
		return true;
	}

	
	
	/**
	 * Escapes backslash, double quote, backtick and dollar characters so the
	 * script can be used inside a double-quoted shell argument.
	 * Already escaped characters may get escaped twice.
	 * @param cmdScript
	 * @return
	 */
	public static StringBuilder escapeSpecialCharsHostCommand(StringBuilder cmdScript) {
		// Backslashes are doubled first, so backslashes added by the later passes are not doubled
		// again; each search resumes two characters on, past the pair just written. 'a"$b' becomes
		// 'a\"\$b'.
		StringBuilder retStr = new StringBuilder(cmdScript);
		int index = -1;
		index = retStr.indexOf("\\", index);
        while (index != -1) {
            retStr.replace(index, index + 1, "\\\\");
            index = retStr.indexOf("\\", index + 2);
        }

        index = -1;
        index = retStr.indexOf("\"", index);
        while (index != -1) {
            retStr.replace(index, index + 1, "\\\"");
            index = retStr.indexOf("\"", index + 2);
        }

        index = -1;
        index = retStr.indexOf("`", index);
        while (index != -1) {
            retStr.replace(index, index + 1, "\\`");
            index = retStr.indexOf("`", index + 2);
        }
        index = -1;
        index = retStr.indexOf("$", index);
        while (index != -1) {
            retStr.replace(index, index + 1, "\\$");
            index = retStr.indexOf("$", index + 2);
        }
        return retStr;
	}
	
	/**
	 * Polls every 30 seconds for up to 15 minutes (30 checks) and returns without error on
	 * timeout; an interrupted sleep does not advance the counter, so that round is not counted.
	 */
	public static void waitForJobToBeSuspended(String jobName, String jobOwner, Connection repConn) {
		int timeout = 15*60*1000;
		int interval = 30*1000;
		boolean ok = false;	
		
		for (int time = 0; time < timeout; ) {
			ok = isJobSuspended(jobName, jobOwner, repConn);
			if (ok) {
				break;
			}
			try {
				Thread.sleep(interval);
				time = time + interval;
			} catch (Exception e) {
				LOGGER.severe("Error while checking for whether the job is suspended or not during resumeJob.", e);
			}
		}
	}
	
	/**
	 * True only when at least one execution of the job is in a suspended status; no row, a zero
	 * count or a SQL error gives false.
	 */
	public static boolean isJobSuspended(String jobName, String jobOwner, Connection conn) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(GET_JOB_SUSPENDED_STATUS);
			ps.clearParameters();
			ps.setString(1, jobName.toUpperCase() );
			ps.setString(2, jobOwner.toUpperCase());
			rs = ps.executeQuery();
			if(!rs.next()) {
				return false;
			}
			int count = rs.getInt(1);
			if(count <= 0) {
				return false;
			}
		} catch (SQLException e) {
			LOGGER.severe("Failed to obtain the map target types", e);
			return false;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return true;
	}
	
	public static void setKeyMappingForTheCommand(String keyValue, Option keyMapperOption, Option cipherKeyOption) {
		// Non-word characters are removed first. A value over 24 characters yields three random
		// 8-character slices joined by '-'. For 30 characters, nextInt(22) picks starts 0 to 21,
		// so every slice ends by index 29. Shorter values are used whole.
		keyValue = keyValue.replaceAll("[^\\w]", "");
		int keyValueLength = keyValue.length();
		String key = "";
		if(keyValueLength > 24) {
			SecureRandom randomGenerator = new SecureRandom();
	        for (int idx = 1; idx <= 3; ++idx){
	          int randomInt = randomGenerator.nextInt(keyValueLength - 8);
	          if(!key.isEmpty()) {
		          key += "-";
	          }
	          key += keyValue.substring(randomInt, randomInt + 8);
	        }
		} else {
			key = keyValue;
		}
		// When the cipher option has a value, it is decrypted to a key, and the derived key is
		// encrypted with it before being stored.
		if(cipherKeyOption != null && !cipherKeyOption.getValue().isEmpty()) {
			String cipherKey = AESCipherImpl.decrypt(cipherKeyOption.getValue(), "<CIPHER_KEY_PASSPHRASE>");
			key = AESCipherImpl.encrypt(key,cipherKey);
		}
		String keyMapperOptionValue = keyMapperOption.getValue();
		if(keyMapperOptionValue == null) {
			keyMapperOptionValue = "";
		}
		// A non-empty existing mapping gets '_' before the new key, so keys pile up in the
		// option's value.
		if(!keyMapperOptionValue.isEmpty()) {
			keyMapperOptionValue += "_";
		}
		keyMapperOptionValue += key;
		keyMapperOption.setValue(keyMapperOptionValue);
	}
	
	public static boolean isGIHomePresent(Connection conn, List<String> targetGuidList) throws SQLException {
		int count = 0;
		boolean isGiHome = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		StringBuilder sb = new StringBuilder();
		// One "?," is appended per GUID and the last comma cut off, so three GUIDs give "?,?,?";
		// the list must be non-empty, or the substring call throws.
		for(String tgtGuid : targetGuidList) {
			sb.append("?,");
		}
		String tgtGuidList = sb.substring(0, sb.lastIndexOf(","));
		String GET_GI_OH_TYPE_COUNT = "select count(*) from MGMT$OH_COMPONENT where target_guid in ("+ tgtGuidList +") and COMPONENT_NAME='oracle.crs'";
		try {
			pStmt = conn.prepareStatement(GET_GI_OH_TYPE_COUNT);
			int paramIndex = 1;
			for(String tgtGuid : targetGuidList) {
				pStmt.setString(paramIndex++, tgtGuid);
			}
			rs = pStmt.executeQuery();
			if(rs.next()) {
				count = rs.getInt(1);
				if(count > 0) {
					isGiHome = true;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return isGiHome;
	}
	
	/**
	 * True when none of the named homes has the crs component or the count equals the list size: 3
	 * names with a count of 3 or 0 give true, a count of 1 gives false. The list must be
	 * non-empty.
	 */
	public static boolean checkIfAllHomesAreOfSameType(Connection conn, List<String> tgtNameList) throws SQLException {
		int count = 0;
		boolean isSameType = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		StringBuilder sb = new StringBuilder();
		for(String tgtName : tgtNameList) {
			sb.append("?,");
		}
		String targetNames = sb.substring(0, sb.lastIndexOf(","));
		String GET_GI_OH_TYPE_COUNT = "select count(*) from MGMT$OH_COMPONENT where target_name in ("+ targetNames +") and COMPONENT_NAME='oracle.crs'";
		try {
			pStmt = conn.prepareStatement(GET_GI_OH_TYPE_COUNT);
			int paramIndex = 1;
			for(String tgtName : tgtNameList) {
				pStmt.setString(paramIndex++, tgtName);
			}
			rs = pStmt.executeQuery();
			if(rs.next()) {
				count = rs.getInt(1);
				if(count == 0 || count == tgtNameList.size()) {
					isSameType = true;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return isSameType;
	}
	
	/**
	 * Any failure resolving the URN or reading the zip is logged and reported as false.
	 */
	public static boolean isSystemPatchWithBundleXML(Connection conn,Patch patch) {
		try{
			String emUser = PAUtils.getEMUser(conn);							
			URN patchUrn = PAUtils.getPatchURN(patch, conn, emUser);
			return isSystemPatchWithBundleXML(conn,patchUrn);
		} catch (Exception e) {
			LOGGER.severe("Unable to fetch the patchURN or the Bundle.xml");
			return false;
		}
	}
	
	/**
	 * A null URN gives false; otherwise the answer is whether any zip entry name contains
	 * "bundle.xml".
	 */
	public static boolean isSystemPatchWithBundleXML(Connection conn,URN patchUrn) {
		// A system patch carries a bundle.xml in its zip.
		try{
			if(patchUrn == null) {
				return false;
			}
			InputStream bundleStream = null;
			bundleStream = PCUtilities.getPatchFileStream(conn, patchUrn, "bundle.xml");
			if(bundleStream != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			LOGGER.severe("Unable to fetch the patchURN or the Bundle.xml");
			return false;
		}
	}
	
	/**
	 * Returns the string "true" when any patch of any target has the bundle file, else "false";
	 * every patch is still checked after a hit.
	 */
	public static String isSystemPatchWithBundleXML(Connection conn, Map<Target, List<Patch>> targetToPatch) {
		String isSystemPatch = "false";
		for(Target tgt : targetToPatch.keySet()) {
			List<Patch> patches = targetToPatch.get(tgt);
			for(Patch patch : patches) {
				if(isSystemPatchWithBundleXML(conn, patch)) {
					isSystemPatch = "true";
				}
			}
		}
		return isSystemPatch;
	}
}
