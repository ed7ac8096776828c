/*
 * A deployment-procedure compute step that turns a fleet maintenance window into the procedure
 * variables and target lists that later steps consume. execute() drives it in a fixed order: it
 * builds the window and image managers, reads the window id, purpose and each window target's
 * name=value input, then copies that input into procedure variables and fields. It then branches
 * on the purpose into software deploy, update or rollback, or CDB create/attach processing, and
 * ends with the FPP REST step data. The methods pass results to each other through instance
 * fields: homeinfoMap, guidList, mNewOracleHomeLocation, the node list and the blackout strings,
 * so a method that reads a field must run after the method that fills it.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.StringTokenizer;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import java.util.Iterator;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import java.text.SimpleDateFormat;
import java.util.Date;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.db.provisioning.model.util.PatchPlanParserUtil;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPSeriesInfo;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;


public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

	/**
	 * Set only by setPlatformInfo from the NOT_WINDOWS variable. Until execute() calls that
	 * method, every reader sees the non-Windows default.
	 */
	private boolean isWindows = false;
	/**
	 * Computed once per step instance as "MASSDB-" followed by a random UUID of 32 hex digits with
	 * its hyphens removed. It is written to SESSION_TS only when that variable is still empty.
	 */
	private final String sessionTS = "MASSDB-" + createGuid();
	/**
	 * Separates the values of list inputs such as node_list, and is the join character for most of
	 * the lists built here.
	 */
	public static final String VAL_SEP = ",";
	public static final String CRED_SEP = ":";
	private final String SIDB = "SIDB";
	/**
	 * Source-home facts keyed by home kind. The shown code only ever uses the key "SIDB", which
	 * getOracleHomeInfo or getOracleHomeInfoPatching fills. getGoldImageInfo and every
	 * build*Targets method read that entry, so they must run after it exists.
	 */
	private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();
	public static final String ORACLE_BASE = "ORACLE_BASE";

	public static final String ORACLE_HOME = "ORACLE_HOME";
	public static final String GI_ORACLE_HOME = "GI_ORACLE_HOME";
	public static final String WINSEC_CREDS = "windows_sec_credential";
	public static final String VIRTUAL = "is_virtual_account";
	public static final String BUILTIN = "is_builtin_account";
	public static final String VERSION = "VERSION";
	public static final String TARGET_HOST_LIST = "TARGET_HOST_LIST";
	public static final String HOST_TARGET_LIST = "CLEANUP_TARGET_LIST";
	public static final String SS_DBA_GRP = "SS_DBA_GRP";
	public static final String SS_OPER_GRP = "SS_OPER_GRP";
	public static final String SS_ASM_GRP = "SS_ASM_GRP";
	public static final String SS_BKP_GRP = "SS_BKP_GRP";
	public static final String SS_DGD_GRP = "SS_DGD_GRP";
	public static final String SS_KMT_GRP = "SS_KMT_GRP";
	public static final String SS_INST_GRP = "SS_INST_GRP";
	public static final String OS_RAC_GRP = "OS_RAC_GRP";
	public static final String DISK_STRING = "DISK_STRING";
	/**
	 * Name/value pairs parsed from patchList by parse(), which the emergency target builders call.
	 */
	private Map<String, String> nameValueMap = null;
	/**
	 * Raw PATCH_LIST value from the window input, kept whole even when it holds "=" characters.
	 */
	private String patchList = null;
	public static final String DB_COMPONENT = "DB_COMPONENT";
	public static final String HAS_HOME = "HAS_HOME";
	public static final String ALL_EMERGENCY = "EMERGENCY";
	public static final String ALL_DEPLOY = "DEPLOY";
	public static final String PERCENTAGE = "%";
	/**
	 * The seven GIMR group fields are filled only from the *_GROUP_GIMR inputs. They replace
	 * discovered groups only for DEPLOY_GIMR_SOFTWARE, and only when all seven are non-empty.
	 */
	private String osdbagrp = null;
	private String osopergrp = null;
	private String osbackupdbagrp = null;
	private String osdgdbagrp = null;
	private String oskmdbagrp = null;
	private String osracdbagrp = null;
	private String osinstallgrp = null;
	/**
	 * Name=value text of the window target that setInputData processed last, with carriage returns
	 * removed. loadDPVariables parses it, and updateOracleHomeValueInWinMaint rewrites it and
	 * stores it back.
	 */
	private String mInputData = null;
	/**
	 * Kept as the strings "true"/"false" rather than booleans because callers compare them with
	 * equalsIgnoreCase against the raw input.
	 */
	private String prereqs_only = "false";
	private String nonrolling = "false";
	/**
	 * Set from the RESTORE_GI input. In the GI rollback flow it switches node selection to the
	 * nodes recorded by the previous update.
	 */
	private boolean isRestoreGI = false;
	/**
	 * Existing blackouts keyed by detail string, as returned by
	 * DbProvisioningUtil.getExistingBlackoutDetails for the targets about to be blacked out.
	 */
	private Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>>();
	private final String GET_VERSION_IF_SQL = "SELECT ID FROM DB_GI_VERSIONS WHERE EXTERNAL_ID = ?";
	private final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
	private final String GET_HOME_GUID_FROM_PATH_FOR_HOST = "SELECT A.TARGET_GUID FROM MGMT$TARGET_PROPERTIES A, MGMT$TARGET B WHERE A.TARGET_TYPE = ('oracle_home') AND A.TARGET_GUID = B.TARGET_GUID and a.property_value = ? and a.property_name = 'INSTALL_LOCATION' and b.host_name=?";
	/**
	 * Starts at the home installed for the target and follows DB_GI_OH_LINEAGE from each home to
	 * its successor down to the leaf, returning that leaf home's install location. Both binds take
	 * the target GUID.
	 */
	private final String GET_DST_HOME_LOCATION = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES  WHERE PROPERTY_NAME='INSTALL_LOCATION'  AND TARGET_GUID    =   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID    =     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME   =       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= (select target_type from mgmt_targets where target_guid = ?)       AND SOURCE_TARGET_NAME  = (select target_name from mgmt_targets where target_guid = ?)       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";
	public static final String SQL_GET_TARGET_TYPE = "SELECT TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?) ";
	/**
	 * Takes the install location of the old home recorded in the target's newest
	 * DB_GI_TGT_LCM_HISTORY row, found by its maximum ACTION_DATE. Both binds take the target
	 * GUID.
	 */
	private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )"; 
	public static final String GET_DATABASE_VERSION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='DBVersion'  AND    TARGET_GUID    = ?";
	public static final String GET_CLUSTER_VERSION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='CRSVersion'  AND    TARGET_GUID    = hextoraw(?)"; 
	public static final String GET_RDBMS_HOME_LOCATION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='OracleHome'  AND    TARGET_GUID    = ?";
	private static final String FETCH_INSTANCE_BY_HOME_GUID = "SELECT target.TARGET_NAME INSTANCE  FROM MGMT_TARGETS target,"
			+ "GC$ASSOC_INSTANCES ASSOC  WHERE  ASSOC.DEST_ME_GUID=HEXTORAW(?)   "
			+ "AND ASSOC.ASSOC_TYPE='installed_at'   AND target.TARGET_GUID=ASSOC.SOURCE_ME_GUID" + "  AND target.TARGET_TYPE=?";
	/**
	 * Oracle home GUIDs that remain after cloud targets are filtered out, set by getOracleHomeInfo
	 * or getOracleHomeInfoPatching. setDeployType's fallback, the cluster builders, the RAC
	 * reference node lookup and performvalidationOperation iterate it.
	 */
	protected List<String> guidList = null;
	/**
	 * Maps a target name to its type for every blackout started in this run. It is checked before
	 * each start, so a name listed under both cluster and database entries gets one blackout only.
	 */
	Hashtable blackOutTargets = new Hashtable();
	public static final String CLUSTER_NAME = "CLUSTER_NAME";
	// Maintenance Windows Input Parameters.
	protected String mMaintenanceWindowId = null;
	protected String mMaintenanceWindowPurpose;
	protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	protected GIManager mGIManager = null;
	protected static final Logger logger = Logger.getLogger(MassDbProvInitializeDP.class);
	protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;
	protected String mNewOracleHomeLocation;
	protected String mImage_id;
	protected String mDeployType;
	protected String mGimrType;
	/**
	 * Maintenance window target GUIDs without the cloud targets. Several lookups take its first
	 * element as the representative target, so they need at least one entry.
	 */
	protected ArrayList<String> mTargetGuidList;
	protected List<String> mPatchList;
	protected String mNormalCredGuid;
	protected String mNormalCredName;
	protected String mGINormalCredGuid;
	protected String mDBCredGuid;
	protected String mDBCredName;
	/**
	 * The three Windows account inputs and the skip flag feed both the procedure variables and the
	 * account-type validation in verifyTypeAccount.
	 */
	protected String winSecCredName = null;
	protected String isVirtualAccount = null;
	protected String isBuiltinAccount = null;
	protected String mSkipWinCreds = null;
	protected String cdbPrefix;
	protected String cdbName;
	protected String destCdb;
	protected String targetType;
	protected String mtargetName;
	protected String mRootCredGuid;
	protected String mRootCredName;
	/**
	 * External id of the gold image from GOLD_IMAGE_URN. Version id, destination version, release
	 * version, image id and component path are all looked up by it.
	 */
	private String mGoldImageUrn;
	/**
	 * Accumulates "name:type," entries for cluster-side targets across addPatchTargetList's host
	 * loop. setPatchingVariables trims the trailing comma before splitting it.
	 */
	private String blackoutTargetListStr = "";
	/**
	 * Same "name:type," format for RAC databases and their instances, filled by
	 * addDBBlackoutTargets.
	 */
	private String blackoutDBTargetListStr = "";
	/**
	 * Hosts from the node_list input. Null or empty means every cluster host is processed, and
	 * addPatchTargetList can shrink it during a GI restore.
	 */
	private List<String> nodeList = null;
	/**
	 * Cleared by initLastNodeIncluded when some cluster host outside the node list is not on the
	 * new home. It decides whether the cluster target and osm_cluster entries are blacked out per
	 * host or listed with the last node.
	 */
	private boolean isLastNodeIncluded = true;
	/**
	 * From startupAfterSwitch. Any value other than "false" also puts the database blackout GUIDs
	 * into the blackoutguids list.
	 */
	private String startupDatabase = "true";
	/**
	 * Blackout GUIDs started for cluster-side targets, and later for databases as well, written to
	 * blackoutguids.
	 */
	private List<String> blackoutTargetList = new ArrayList<String>();
	private List<String> blackoutDBGuidList = new ArrayList<String>();
	/**
	 * Preferred credential set inputs. The "HostCredsNormal" set name makes the home-info methods
	 * skip named credentials and use per-host preferred ones.
	 */
	private String prefCredSetTargetType = null;
	private String prefCredSetname = null;
	private String prefRootCredSetName = null;
	/**
	 * Taken from the first home that reports a version in the home-info pass, and reused for
	 * SOURCE_HOME_VERSION, the SIHA upgrade check and the GIMR check.
	 */
	private String sourceHomeVersion = null;
	/**
	 * Install location of the last home processed by getOracleHomeInfo. The patching variant reads
	 * it for group discovery, and checkGimrValidity needs it.
	 */
	private String sourceOracleHome = null;
	private String sourceHostName = null;
	private String fppDeployOptions = null;
	private String fppRestUser = null;
	private String datafileLocation = null;
	private String templateName = null;
	public static final String MAINT_PURPOSE_DEPLOY_DB_SOFTWARE_FPP = "DEPLOY_DB_SOFTWARE_FPP";
	/**
	 * True when IMAGE_TYPE is FPP. It skips the session timestamp, the work-directory suffix,
	 * dispatcher staging and root credentials, and enables the REST working-copy path in GI
	 * update/rollback.
	 */
	private boolean isFPP = false;
	/**
	 * Options sent in the FPP GI update/rollback payload, derived from FPP_OPTIONS and extended
	 * with revert, sourceHome or ignorewcpatches.
	 */
	private Map<String, String> FPPVariables = null;
	private String homeNamePrefix = null;
	private static final String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";
	private static final String GET_CLUSTER_NODE_SQL = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";

	
	
	/**
	 * Fills mTargetGuidList and mInputData from the window's targets. It must run after
	 * mMaintenanceWindowId is known and before loadDPVariables, which parses mInputData.
	 */
	protected void setInputData() throws ProcedureException, SQLException {
		String inputData = null;		
		mTargetGuidList = new ArrayList<String>();
		List<GIMaintenanceWindowTarget> maintTargets = null;

		//First get the input data: obtain the targets of the maintenance window.
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		if (maintTargets.size() < 1) {
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}

		for (GIMaintenanceWindowTarget tgt : maintTargets) {

			// mInputData is overwritten on each pass, so the input parsed later is the last
			// target's text, whether or not that target is a cloud target.
			mInputData = tgt.getmInputDataNVP();
			if (mInputData != null) {
				mInputData = mInputData.replace("\r", "");
			}
			//Populate target guid list
			String targetGuid = tgt.getmTargetGuid();
			// Cloud (PaaS) targets are only logged. Leaving them out of mTargetGuidList keeps
			// every later lookup on non-cloud targets.
			if (PaasApi
					.isPaasTarget(targetGuid, getConn())) {
				String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
				String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud";
				writeDebugMsgToJobLog(message);
			} else {
				mTargetGuidList.add(tgt.getmTargetGuid());
			}
		}


	}

	/**
	 * Parses one "name=value" pair per line. Every name becomes a procedure variable under its own
	 * name, and selected names are also copied into fields or into a second variable. An absent
	 * input leaves all fields at their defaults.
	 */
	protected void loadDPVariables() throws ProcedureException {
		//Obtain the actual user input data.
		if (mInputData == null) {
			return;
		}

		// Lines were split on "\n" only after setInputData removed "\r", so Windows line ends
		// leave no stray characters in values.
		String lines[] = mInputData.split("\n");

		for (String line : lines) {
			// String.split drops trailing empty parts. "NAME=" therefore gives one part and an
			// empty value, while "=x" gives two parts with an empty name.
			String pair[] = line.split("=");
			String name = "";
			String value = "";
			if (pair.length == 2) {
				name = pair[0];
				value = pair[1];
			} else if (pair.length == 1) {
				name = pair[0];
			}else if (pair.length > 2) {
				if(pair[0].equalsIgnoreCase("PATCH_LIST") || pair[0].equalsIgnoreCase("FPP_DEPLOY_OPTIONS")){
					name = pair[0];
					value = line.substring(line.indexOf("=")+1);
				}else{
					continue;
				}
			} else
				continue;

			try {
				writeDebugMsgToJobLog("\n\n" + name + " | " + value);
				// Written before the per-name handling, so even names that are only mirrored into
				// fields, or skipped by continue, exist as variables.
				setVariableValue(name, value);
				// Either key sets both NEW_ORACLE_HOME_LIST and mNewOracleHomeLocation, so later
				// code reads the location from whichever input carried it.
				if (name.equalsIgnoreCase("NEW_ORACLE_HOME_LOCATION") || name.equalsIgnoreCase("NEW_ORACLE_HOME_LIST")) {
					setVariableValue("NEW_ORACLE_HOME_LIST", value);
					mNewOracleHomeLocation = value;
				} else if (name.equalsIgnoreCase("IMAGE_ID")) {
					mImage_id = value;
				} else if (name.equalsIgnoreCase("NORMAL_CREDS_GUID")) {
					mNormalCredGuid = value;
				} else if (name.equalsIgnoreCase("GI_NORMAL_CREDS_GUID")) {
					mGINormalCredGuid = value;
				}
                else if (name.equalsIgnoreCase("PRIVILEDGE_CREDS_GUID")) {
					mRootCredGuid = value;
				}else if (name.equalsIgnoreCase("GOLD_IMAGE_URN")) {
					mGoldImageUrn = value;
				} else if (name.equalsIgnoreCase("node_list")) {
					// The node list is split on commas, for example "n1,n2" gives [n1, n2]. A null
					// nodeList means no restriction.
					nodeList = DbProvCommonUtil.explodeString(value, VAL_SEP);
				} else if (name.equalsIgnoreCase("startupAfterSwitch")) {
					startupDatabase = value;
				}  else if (name.equalsIgnoreCase("DB_CREDS_GUID")) {
					mDBCredGuid = value;
				}  else if (name.equalsIgnoreCase("DB_CREDS_NAME")) {
					mDBCredName = value;
				}  else if (name.equalsIgnoreCase("db_prefix")) {
					cdbPrefix = value;
				} else if (name.equalsIgnoreCase("NORMAL_CREDS_NAME")) {
					mNormalCredName = value;
					// Also stored as host_creds, the variable that fetchCredRef reads in
					// getOracleHomeInfoPatching.
					setVariableValue("host_creds", value);
				} else if (name.equalsIgnoreCase("PRIV_CREDS_NAME")) {
					mRootCredName = value;
					// Also stored as privilege_creds, read for root credentials in the patching
					// home-info pass.
					setVariableValue("privilege_creds", value);
				} else if (name.equalsIgnoreCase(WINSEC_CREDS)) {
					winSecCredName = value;
					setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
				} else if (name.equalsIgnoreCase(VIRTUAL)) {
					isVirtualAccount = value;
					setVariableValue("DB_WINDOWS_VIRTUAL_ACCOUNT", isVirtualAccount);
				} else if (name.equalsIgnoreCase(BUILTIN)) {
					isBuiltinAccount = value;
					setVariableValue("DB_WINDOWS_BUILTIN_ACCOUNT", isBuiltinAccount);
				} else if (name.equalsIgnoreCase("skip_win_creds")) {
					mSkipWinCreds = value;
					setVariableValue("DB_WINDOWS_SKIP_WIN_CREDS", mSkipWinCreds);
				}else if (name.equalsIgnoreCase("homeNamePrefix")) {
					homeNamePrefix = value;
					setVariableValue("homeNamePrefix", homeNamePrefix);
				} else if (name.equalsIgnoreCase("CREDSET_TARGET_TYPE")) {
					prefCredSetTargetType = value;
				} else if (name.equalsIgnoreCase("ORACLE_HOME_TARGET_DETAILS")) {
					// ORACLE_HOME_TARGET_DETAILS is already a variable from the line above.
					// setPatchingVariables reads it back from the variable rather than from a
					// field.
					continue;
				}else if (name.equalsIgnoreCase("ORACLE_HOME_NORMAL_CREDSET_NAME")) {
					prefCredSetname = value;
				} else if (name.equalsIgnoreCase("ORACLE_HOME_ROOT_CREDSET_NAME")) {
					prefRootCredSetName = value;
				} else if (name.equalsIgnoreCase("db_name")) {
					cdbName = value;
				} else if (name.equalsIgnoreCase("db_name")) {
					cdbName = value;
				} else if (name.equalsIgnoreCase("DESTINATION_CDB")) {
					destCdb = value;
					setVariableValue("DESTINATION_CDB", value);
				} else if (name.equalsIgnoreCase("target_type")) {
					targetType = value;
				} else if (name.equalsIgnoreCase("TARGET_LIST")) {
					// TARGET_LIST is stored as target_name and kept in mtargetName. The target
					// GUID, cluster name and FPP server lookups use that name with targetType.
					setVariableValue("target_name", value);
					mtargetName = value;
				} else if (name.equalsIgnoreCase("ATTACH_HOME")) {
					setVariableValue("ATTACH_HOME", value);
				} else if (name.equalsIgnoreCase("IS_REDEPLOY")) {
					setVariableValue("IS_REDEPLOY", value);
				} else if (name.equalsIgnoreCase("PREREQS_ONLY")) {
					// PREREQS_ONLY=true gives EXEC_MODE PREREQ and any other value gives
					// PREREQ_DEPLOY, while the raw value stays in prereqs_only for the blackout
					// and path-resolution checks.
					setVariableValue("EXEC_MODE", "true".equalsIgnoreCase(value) ? "PREREQ" : "PREREQ_DEPLOY");
					prereqs_only = value;
				} else if (name.equalsIgnoreCase("EXTERNAL_STAGE_LOCATION")) {
					setVariableValue("EXTERNAL_STAGE_LOCATION", value);
				} else if (name.equalsIgnoreCase("PATCH_LIST")) {
					patchList = value;
					setVariableValue("PATCH_LIST", value);
				}else if (name.equalsIgnoreCase("OSDBA_GROUP_GIMR")) {
					osdbagrp = value;
				} else if (name.equalsIgnoreCase("OSOPER_GROUP_GIMR")) {
					osopergrp = value;
				} else if (name.equalsIgnoreCase("OSBACKUPDBA_GROUP_GIMR")) {
					osbackupdbagrp = value;
				} else if (name.equalsIgnoreCase("OSDGDBA_GROUP_GIMR")) {
					osdgdbagrp = value;
				} else if (name.equalsIgnoreCase("OSKMDBA_GROUP_GIMR")) {
					oskmdbagrp = value;
				} else if (name.equalsIgnoreCase("OSRACDBA_GROUP_GIMR")) {
					osracdbagrp = value;
				} else if (name.equalsIgnoreCase("OSINSTALL_GROUP_GIMR")) {
					osinstallgrp = value;
				} else if (name.equalsIgnoreCase("non_rolling")) {
					// Only a case-insensitive "true" counts; any other text normalizes to "false".
					nonrolling = "true".equalsIgnoreCase(value) ? "true" : "false";
				}else if (name.equalsIgnoreCase("FPP_DEPLOY_OPTIONS")) {
					fppDeployOptions = value;
				}else if (name.equalsIgnoreCase("FPP_REST_USER")) {
					fppRestUser = value;
				}else if (name.equalsIgnoreCase("IMAGE_TYPE")) {
					// Any IMAGE_TYPE other than FPP, case-insensitive, leaves isFPP false.
					isFPP = "FPP".equalsIgnoreCase(value);
				}
				else if (name.equalsIgnoreCase("RESTORE_GI")) {
					isRestoreGI = "true".equalsIgnoreCase(value);
				}
				else if (name.equalsIgnoreCase("DATA_FILE_LOCATION")) {
					datafileLocation =value;
				}
				else if (name.equalsIgnoreCase("TEMPLATE_INTERNAL_PATH")) {
					templateName =value;
				}
			} catch (LockedVariableException lveEx) {
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
				throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
			}

		}

	}


 
 
  
  
  
  


  /**
   * Creates DP variables, processes the bean and populates the values for CVU checks
   */
  public Object execute() throws ProcedureException
  {
    // Every failure below, checked or not, is rethrown as one ProcedureException that carries the
    // cause's message text.
    try {
    	// Both managers use the step's connection and must exist before the purpose and target
    	// lookups that follow.
    	giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
    	mGIManager = new GIManager(getConn());
      
      {
        writeDebugMsgToJobLog("\nStarting pre processing routine...");
        writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
      }

      // Get the Maintenance window id
      mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
      {
        writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
        writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
      }

      // Get the Maintenance window purpose
      setMaintenanceWindowsPurpose();
      {
        writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
        writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
      }
      // Must follow the purpose lookup and precede loadDPVariables, which parses the mInputData
      // filled here.
      setInputData();

      {
        writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
      }
      // Load all the values extracted from the mw
      loadDPVariables();
      // loadDPVariables already stored RESTORE_GI with its raw text. This writes the canonical
      // lowercase "true" whenever the flag was accepted case-insensitively.
      if(isRestoreGI) {
    	  setVariableValue("RESTORE_GI","true");
      }
      {
        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
      }
      
      writeDebugMsgToJobLog("New Oracle Home Location "+mNewOracleHomeLocation);
        writeDebugMsgToJobLog("\n\t Getting execution mode...");
        // For non-rolling it should be for serial execution
      String executionMode = "false".equalsIgnoreCase(nonrolling) ? "serial" : "parallel";
      setVariableValue("EXECUTION_MODE",executionMode);

        writeDebugMsgToJobLog("\n\t Execution mode is " + executionMode );
      
      // When the input gave no new home location, it asks GIManager for the LOCATION of the
      // destination home of the named target. A non-empty answer becomes both the field and
      // NEW_ORACLE_HOME_LIST.
      if(DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation)) {
    	  String tgtGuid = DbProvCommonUtil.getTargetGuid(mtargetName, targetType);
    	  String destHomeLoc = null;
    	  if(!DbProvCommonUtil.isNullOrEmpty(tgtGuid))
    	  {
    		  destHomeLoc = mGIManager.getDestHomeProp(tgtGuid, mtargetName, targetType, "LOCATION");
    	  }
    	  if(!DbProvCommonUtil.isNullOrEmpty(destHomeLoc)) {
    		  setVariableValue("NEW_ORACLE_HOME_LIST", destHomeLoc);
    		  mNewOracleHomeLocation = destHomeLoc;
    	  }
      }
      
        writeDebugMsgToJobLog("\n\t Setting version ID...");
      // setVersionId needs mGoldImageUrn, which loadDPVariables filled.
      setVersionId();

      // Must precede setWorkDirLoc's caller guards, setDispatchLoc and the target builders, all of
      // which branch on isWindows.
      setPlatformInfo();

      // The FPP path relies on the REST server's working copies rather than the dispatcher session
      // directory, so no session timestamp is set.
      if(!isFPP){
    	  setSessionTS();
      }
        
      // Appends a per-run subdirectory to WORK_DIR_LOC for non-FPP runs, so the dispatch location
      // set next is unique.
      setWorkDirLoc();
      
      if (!isWindows && !isFPP) 
      {
        setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
      }
      
      // Deploy, undeploy and emergency deploy purposes share one pipeline: deploy type, home info,
      // GIMR check, optional validations, versions, and then the target list for that deploy type.
      if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UNDEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
      {
        // Invocation of deploy software processing ...
        
        // init variable for deployment ...
        setDeployType();
        //if perform validation of OH

        getOracleHomeInfo();

        // Acts only when the purpose is UPDATE_GI or contains GIMR. In this branch that means
        // DEPLOY_GIMR_SOFTWARE.
        checkGimrValidity();
        
        // Pre-deploy validations run for the four regular deploy purposes only, not for undeploy,
        // GIMR or emergency purposes.
        if("DEPLOY_DB_SOFTWARE".equals(mMaintenanceWindowPurpose) 
        		|| "DEPLOY_RAC_SOFTWARE".equals(mMaintenanceWindowPurpose)
        		|| "DEPLOY_SIHA_SOFTWARE".equals(mMaintenanceWindowPurpose)
        		|| "DEPLOY_GI_SOFTWARE".equals(mMaintenanceWindowPurpose)){
        	performvalidationOperation();
        }

        String destOHVersion = getDestHomeVersion();

        // Emergency purposes take the version of the first window target's home instead of the
        // gold image version, so mTargetGuidList must not be empty.
        if (!mMaintenanceWindowPurpose.contains("EMERGENCY")) {
        	destOHVersion = getDestHomeVersion();
        }else{
        	String ohTargetGuid = mTargetGuidList.get(0);
        	writeDebugMsgToJobLog("\nOracle TargetGuid="+ohTargetGuid);
        	destOHVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), ohTargetGuid);
        }
        
        writeDebugMsgToJobLog("\nOracle Home Version="+destOHVersion);
        setVariableValue("DEST_HOME_VERSION",destOHVersion);
        writeDebugMsgToJobLog("\nSource Home Version="+sourceHomeVersion);
        setVariableValue("SOURCE_HOME_VERSION",sourceHomeVersion);
        
        try {
        	// The image's RELEASE_VERSION property is preferred. When it is missing,
        	// DEST_RU_VERSION falls back to the destination home version.
        	String destRUVersion = getReleaseVersion();
        	writeDebugMsgToJobLog("\nDestination Home Release Version="+destRUVersion);
        	if(!DbProvCommonUtil.isNullOrEmpty(destRUVersion)) {
        		setVariableValue("DEST_RU_VERSION",destRUVersion);
        	}else {
        		setVariableValue("DEST_RU_VERSION",destOHVersion);
        	}
        }catch(SQLException e) {
     		writeToErrLogAndThrowException(
     				"Error occurred while get release version for image: " + mGoldImageUrn);
        }
        
        // For SIHA, compares the source and destination versions and sets INSTALL_OPTION to
        // SIHA_UPGRADE when a newer release is deployed.
        if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")){
        	setupgradeFlagForSIHA(sourceHomeVersion, destOHVersion);
        }
        
        // The component path is added to homeinfoMap["SIDB"], so it must run after
        // getOracleHomeInfo created that entry. Emergency and FPP deployments do not take the
        // image from the software library.
        if(!mMaintenanceWindowPurpose.contains("EMERGENCY") && !isFPP) {
        	getGoldImageInfo();
        }

        // mDeployType, set by setDeployType above, selects which target list is built and which
        // variables the deploy steps receive.
        if (mDeployType.equals("RAC_DATABASE") || mDeployType.equals("GRID_INFRASTRUCTURE") || mDeployType.equals("GIMR_DATABASE")) {
          buildClusterTargets();
        }else if (mDeployType.equals("SIDB")) {
          buildSIDBTargets();
        }else if(mDeployType.equals("SIHA")) {
          buildSIHATargets();
        }else if ("EMER_SIDB".equalsIgnoreCase(mDeployType)) {
            buildEmerSIDBTargets();
          }
        else if ("EMER_RAC_DATABASE".equalsIgnoreCase(mDeployType)) {
            buildEmerClusterTargets();
          }
        
        // Recomputed after the builders because they may have changed variables that
        // setDispatchLoc reads.
        if (!isWindows && !isFPP) 
        {
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
        }
       }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")      
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI"))
      {
        // Invocation of Update or Rollback processing...

        // init variable for update/Rollback
        // Set various variables for CVU Prereqs of the update gold image and oracle homes updated
        setPatchingVariables();
        
        // Get OracleHome info in case of update
        getOracleHomeInfoPatching();

        //Perform CVU Platform Check for both Update and Rollback Operation
        String tgtList = getVariableValueAsString("CVU_TARGET_LIST");
        
        
        // CVU_TARGET_LIST was written by getOracleHomeInfoPatching as comma-separated host names.
        // All of those hosts must share one platform.
        List<String> tgtHostList = DbProvCommonUtil.explodeString(tgtList, ",");
        // Sets PLATFORM_DIR and picks the CVU components for that platform.
        setPlatformDetails(tgtHostList);
        
          
      }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB"))
      {
        // Invocation of CDB Container processing...
        try
        {
          //Invoke DBClient for Containerization
          buildCDBTargetList();

        }
        catch (InvalidEntityException e1)
        {
          // The CDB builder's repository and entity errors are each wrapped so that execute
          // reports them as a ProcedureException.
          throw new ProcedureException(e1.getMessage(), e1);
        }
        catch (SQLException e1)
        {
          throw new ProcedureException(e1.getMessage(), e1);
        }
        catch (EntityException e1)
        {
          throw new ProcedureException(e1.getMessage(), e1);
        }
      }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB"))
      {
        //retrieve the Home path provided by user
        checkIfCDBHomeMatchesVersionID();

        // ATTACH_CDB first confirms that the home, or the destination CDB's home, matches the
        // subscribed version. That check can move mNewOracleHomeLocation and cdbName before the
        // target list is built.
        try
        {
          //Invoke DBClient for Plugging CDB
          buildCDBTargetList();

        }
        catch (InvalidEntityException | SQLException e)
        {
          // Logged to the job log as well as thrown, so the operator sees the entity or SQL
          // message in the step output.
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
        catch (EntityException e)
        {
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
      }
      // Runs for every purpose. It only writes REST data when the image series is FPP and
      // ATTACH_HOME is not true, and otherwise marks the integration type or returns.
      setDeployRestStepData();
      
    }catch(Exception e) {
    	 // The original exception's message is appended to a fixed prefix, so the job output shows
    	 // what failed.
    	 throw new ProcedureException("Error occurred in the execute funtions. Check OMS logs for details"+e.getMessage());
    }
    // if we reach here then all steps have been computed
    return null;
  }
  
  /**
   * Resolves the gold image URN to its internal software library path and stores it as
   * DB_COMPONENT under homeinfoMap["SIDB"], which the builders copy to each target.
   */
  private void getGoldImageInfo() throws ProcedureException 
  {
	  String goldImageURN = this.mGoldImageUrn;
	  // An empty URN is an error here, because the deploy targets cannot name a component without
	  // it.
	  if(!DbProvCommonUtil.isNullOrEmpty(goldImageURN))
	  {
		  try{
			  URN compURN = URN.fromString(goldImageURN);
			  ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			  String path = null;
			  path = compMgr.getComponentInternalPath(compURN);

			  // Assumes the SIDB entry exists. In execute, getOracleHomeInfo creates it when at
			  // least one non-cloud home is listed.
			  homeinfoMap.get("SIDB").put("DB_COMPONENT", path);
			  writeDebugMsgToJobLog("\n\nComponent path is:"+path);
		  } catch (UrnException e) {
			  writeToErrLogAndThrowException(
					  "Error while getting URN from URN string: " + goldImageURN);
		  } catch (ComponentException e) {
			  writeToErrLogAndThrowException(
					  "Error while getting Component");
		  }
	  }else{
		  writeToErrLogAndThrowException("GOLD_IMAGE_URN can not be null, please set it and retry");
	  }
  }
  
  /**
   * Chooses the generic and platform-specific CVU component paths and records whether CVU bits
   * exist in the software library. A missing component turns off the product checks instead of
   * failing the step.
   */
  private void setCVUComponents(String platform) throws ProcedureException 
  {
	  // With platform directory P, the default paths are "CVU Prerequisite-fixup
	  // components/all_platforms/CVU Generic Prerequisite-Fixup component" and "CVU
	  // Prerequisite-fixup components/P/CVU OSD Prerequisite-Fixup component".
	  String genericCVU = "CVU Prerequisite-fixup components/all_platforms/CVU Generic Prerequisite-Fixup component";
	  String osdCVU = "CVU Prerequisite-fixup components/"+platform+'/'+"CVU OSD Prerequisite-Fixup component";
	  // If a copy exists under "Database Provisioning CVU Downloads/", that prefixed path is used
	  // instead of the default one.
	  if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + genericCVU, true))
	   genericCVU = "Database Provisioning CVU Downloads/" + genericCVU;

	  if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + osdCVU, true))
	   osdCVU = "Database Provisioning CVU Downloads/" + osdCVU;
	  
	  try {
		  setVariableValue("GENERIC_CVU_COMP", genericCVU);
		  
		  //Provide User Selected CVU Component for Generic Prereq
		  //Need to override the default Generic CVU component instead of picking it up from the EM repository
		  writeDebugMsgToJobLog("\n\nUser provided CVU component:"+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
		  // A user-named component is kept only if it exists in the software library. Otherwise
		  // CUSTOM_CVU_COMPONENT is overwritten with the platform-specific default.
		  if(!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_CVU_COMPONENT")) && DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"), true))
		  {	  
			  writeDebugMsgToJobLog("\n\nUser provided CVU component will be used:"+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
		  }	else{
			  setVariableValue("CUSTOM_CVU_COMPONENT", osdCVU);
			  writeDebugMsgToJobLog("\n\nSetting default value for component");
			  writeDebugMsgToJobLog("\n\nDefault CVU component will be used: "+osdCVU);
		  }	  
	  } catch (LockedVariableException ve) {
		// Built-in variable; a failure to set it is ignored
	}
	  writeDebugMsgToJobLog("\n\nGeneric CVU Component : "+genericCVU);
	  
	  // An empty RUN_CVU_FROM_OH defaults to "true", so CVU runs from the Oracle home unless the
	  // input disables it.
	  String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
	  if(DbProvCommonUtil.isNullOrEmpty(cvuFromOH)) 
	  {
		  cvuFromOH = "true"; 
	  }
	  try {	  
		  // A locked RUN_CVU_FROM_OH is fatal, unlike the component variables above, whose
		  // failures are ignored.
		  setVariableValue("RUN_CVU_FROM_OH", cvuFromOH);
	  } catch (LockedVariableException ve) {
		String errMsg = "Cant set value to variable: RUN_CVU_FROM_OH";
		writeErrMsgToJobLog("\n\n" + errMsg);
		throw new ProcedureException(errMsg);
	  }

	  if(!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false")) 
	  {
		  writeDebugMsgToJobLog("\n\nPlatform specific CVU Component: "+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
	  }
	  writeDebugMsgToJobLog("\n\nRUN CVU FROM OH: "+cvuFromOH);

	  /*
	   * Following code check whether CVU is present or not in the software library. If CVU components is not present 
	   * there in software library, product dependent prerequisites will be skipped otherwise product dependent 
	   * prerequisite checks will be performed.
	   */
	  if(!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"), true) && cvuFromOH.equalsIgnoreCase("false"))
	  {
		  // Reached only when CVU must come from the software library (RUN_CVU_FROM_OH is false)
		  // and the chosen component is absent. It sets SKIP_CVU_CHECK and
		  // IS_CVU_PRESENT_SWLIB=false so that later steps skip the product checks.
		  try 
		  {
			setVariableValue("SKIP_CVU_CHECK", "true");
			setVariableValue("IS_CVU_PRESENT_SWLIB", "false");
			//For debug info
			writeDebugMsgToJobLog("OSD CVU bits not found in software library"); 
		  } catch (LockedVariableException ve) {
			//Ignore
		  }
		  writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: " +  platform + " are not present in software library. "
		  						+ "Product dependant Prerequisites depend upon these binaries. Product dependant prerequisite checks will be skipped"
		  						+ " due to non-availability of CVU Binaries.");
	  }else
	  {
		  // Any other case marks CVU as present, including RUN_CVU_FROM_OH=true with no component
		  // in the library.
		  try 
		  {	
			setVariableValue("IS_CVU_PRESENT_SWLIB", "true");
			//For debug info
			writeDebugMsgToJobLog("OSD CVU bits found in software library"); 
		  } catch (LockedVariableException ve) {
			//ignore	
		  }
	  }
  }
  
  /**
   * Requires every target host to report the same platform, then sets PLATFORM_DIR and the CVU
   * components from it. Without platform data it falls back to a default Linux platform directory.
   */
  private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
  {
	  List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
	  if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0))
      {
	      // All targets must share the same platform
	      for (int i = 0; i < (tgtPlatforms.size() - 1); i++)
	      {
	        // Each platform is compared with the next one. By transitivity this proves all are
	        // equal: for three hosts it checks 0 against 1 and 1 against 2.
	        if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
	        {
	        	writeErrMsgToJobLog("\n\n");
	        	// A mixed platform list stops the step, because one CVU component set cannot serve
	        	// them all.
	        	throw new ProcedureException("");
	        }
	      } //for
	      // Get the common platform object
	      DbProvCommonPlatform platform = tgtPlatforms.get(0);

	      try {
	    	  // The platform's directory name for its ARU id names both PLATFORM_DIR and the OSD
	    	  // CVU component folder.
	    	  String platformDir = platform.getDirectoryNameForAruId();
	    	  setVariableValue("PLATFORM_DIR", platformDir);
	    	  writeDebugMsgToJobLog("\n\nPlatform name is  : "+platformDir);
	    	  //SETTING CVU FOR PLATFORM
	    	  setCVUComponents(platformDir);
	    	  
	    	  writeDebugMsgToJobLog("\n\nThe platform selected is not windows : " + getVariableValueAsString("NOT_WINDOWS"));	    	  
	      } catch (LockedVariableException ve) {
	    	  String errMsg = "Cant set val var: NOT_WINDOWS";
	    	  writeErrMsgToJobLog("\n\n" + errMsg);
	    	  throw new ProcedureException(errMsg);
	      }
      }
      else
      {
		  // With no platform rows, NOT_WINDOWS=true and PLATFORM_DIR=linux32 are set, and CVU
		  // components are not chosen.
		  writeDebugMsgToJobLog("Unable to retrieve platform details for the given target. Please verify if the repository contains the required data for the query\n");
	      writeErrMsgToJobLog("\n\nDP_ERR_TGT_PLAT_GET_ERR");
	      try {
	          //SET default values as Linux and Default Platform
	    	  setVariableValue("NOT_WINDOWS", "true");
	    	  setVariableValue("PLATFORM_DIR", "linux32");
		  } catch (LockedVariableException ve) {
		      String errMsg = "DP_ERR_CANT_SET_VAR_VAL: NOT_WINDOWS";
		      writeErrMsgToJobLog("\n\n" + errMsg);
		      throw new ProcedureException(errMsg);
		  }
      }
  }

    /*
     * Holds the collected Oracle home values (base, version, hosts, groups)
     * keyed by home kind
     */

    private void getOracleHomeInfoPatching()
            throws ProcedureException, EMCredentialException, CredentialException {
        // Update and rollback start from the new home path instead of window targets. The path,
        // together with the first node (or the first cluster member of the first target), selects
        // the home's GUID, so the list normally holds one GUID.
        String oracleHomeList = getHomeGuidFromPath(mNewOracleHomeLocation);
        // The raw GUID is recorded before cloud filtering, like the deploy variant does with the
        // window targets.
        try {
            setVariableValue("ORACLE_HOME_TARGET_LIST", oracleHomeList);
        }
        catch (LockedVariableException e1) {
            throw new ProcedureException("Error in setting Oracle home list");
        }


        oracleHomeList = filterOutOPCTargets(oracleHomeList, "oracle_home", true);
        if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {

            writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
            guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
            Set<String> hostSet = new HashSet<>();
            Map<String, String> homeValueMap = new HashMap<>();
            String oracleBase = null;
            String version = null;
            String dbaGroup = null;
            String operGroup = null;
            String bkpGroup = null;
            String dgdGroup = null;
            String kmtGroup = null;
            String asmGroup = null;
            String instGroup = null;
            String osRacGroup = null;
            // Each processed home adds a host target carrying its credentials and DBA group to
            // CLEANUP_TARGET_LIST.
            TargetList hostTargetList = getTargetList("CLEANUP_TARGET_LIST");
            List<String> cvuTargetList = new ArrayList<String>();
            Boolean isNamedcredReferenceSet = true;
            /**
             * Fetching Host credentials
             */
            EMCredentialReference credReference = null;
            EMCredentialReference credRootReference = null;

            // Named credentials come from the host_creds and privilege_creds variables unless the
            // preferred set is HostCredsNormal. In that case both references stay null.
            if (!"HostCredsNormal".equalsIgnoreCase(prefCredSetname)) {
                credReference = fetchCredRef("host_creds", null);
                credRootReference = fetchCredRef("privilege_creds", null);
            }


            // A null named reference switches to preferred credentials looked up per host inside
            // the loop.
            if (credReference == null) {
                isNamedcredReferenceSet = false;
            }


            for (String homeguid : guidList) {
                try {
                    String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
                    if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
                        TargetInstance tgtInst = TargetManager.getInstance()
                                .getTargetInstance(homeName, "oracle_home");
                        // ORACLE_BASE and version are taken from the first home that reports them.
                        // Later homes do not overwrite them.
                        if (DbProvCommonUtil.isNullOrEmpty(oracleBase)) {
                            oracleBase = tgtInst.getProperty("ORACLE_BASE");
                            writeDebugMsgToJobLog("\n\nOracle Base is : " + oracleBase);
                        }
                        String host = tgtInst.getHost();
                        // After the loop, sourceHostName holds the host of the last home
                        // processed. checkGimrValidity reads it.
                        sourceHostName = host;
                        hostSet.add(host);
                        String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
                        writeDebugMsgToJobLog("\n\nInstalled Oracle Home is : " + oracleHome);
                        if (DbProvCommonUtil.isNullOrEmpty(version)) {
                            version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), homeguid);
                            sourceHomeVersion = version;
                            writeDebugMsgToJobLog("\n\nVersion is : " + version);
                        }

                        // For UPDATE_GI the cluster HAS target's preferred host credential is
                        // used; other purposes use the credential associated with that Oracle
                        // home.
                        if (!isNamedcredReferenceSet) {
                            if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) {
                                credReference = getClusterHASPreferredCreds(host);
                            } else {
                                credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
                                writeDebugMsgToJobLog("\n\n Got preferred cred for oracle home  :" + oracleHome);
                            }
                        }
                        boolean isDBType_OracleHome = false;
                        // Runs only when the input target type is oracle_home and a database
                        // deploy type is set. A non-Enterprise Edition home stops the step.
                        if (!DbProvCommonUtil.isNullOrEmpty(targetType) && "oracle_home".equalsIgnoreCase(targetType)) {
                            String requestType = null;
                            if (!DbProvCommonUtil.isNullOrEmpty(mDeployType) && !"GRID_INFRASTRUCTURE".equalsIgnoreCase(mDeployType) && !"SIHA".equalsIgnoreCase(mDeployType)) {
                                requestType = "DB";
                                isDBType_OracleHome = true;

                                if (!ConfigUtil.isOracleHomeEnterpriseEdition(oracleHome, host, credReference, requestType)) {
                                    throw new ProcedureException("\n Oracle Home " + oracleHome + " is not Enterprise edition home. Fleet does not support any edition other than enterprise edition.\n");
                                }
                            }

                        }
                        // A "%" in the new home path means a placeholder still needs resolving.
                        // Resolution replaces mNewOracleHomeLocation, so later homes find no "%"
                        // and the remote script runs once; it is skipped in prerequisite-only
                        // mode.
                        if (!"true".equalsIgnoreCase(prereqs_only) && mNewOracleHomeLocation.contains("%")) {
                            String primaryHost = host;
                            // for cluster targets use the RAC reference node to resolve the Oracle Home location
                            if (isDeployClusterTargets(mDeployType)) {
                                // For cluster deploy types the path is resolved on the computed
                                // RAC reference node, so every node gets the same folder name.
                                primaryHost = getRACReferenceNode(guidList);
                            }
                            writeDebugMsgToJobLog(
                                    "\nReferrence host to calculate the Oracle Home location " + primaryHost);
                            resolveOracleHomeLocation(primaryHost, credReference, isDBType_OracleHome);
                        }


                        // Only DEPLOY_GIMR_SOFTWARE uses the GIMR group inputs, and only if all
                        // seven are given. A partial set falls through to discovery on the host.
                        if (!DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowPurpose)
                                && mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
                            if (!DbProvCommonUtil.isNullOrEmpty(osdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osopergrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osbackupdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osdgdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(oskmdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osracdbagrp)
                                    && !DbProvCommonUtil.isNullOrEmpty(osinstallgrp)) {
                                dbaGroup = osdbagrp;
                                operGroup = osopergrp;
                                bkpGroup = osbackupdbagrp;
                                dgdGroup = osdgdbagrp;
                                kmtGroup = oskmdbagrp;
                                asmGroup = osracdbagrp;
                                instGroup = osinstallgrp;
                            }
                        }
                        EMTestResult result = null;

                        // A test result with a non-zero exit code becomes a TestCredentialFailed
                        // exception, reported through writeToErrLogAndThrowException with the host
                        // name.
                        try {
                            result = DbProvCommonUtil.validateTargetCredential(host, "host", credReference);
                            if (result != null && result.getExitCode() != 0) {
                                throw new EMCredentialException(
                                        EMCredentialException.ErrorCode.TestCredentialFailed, "\n" +
                                        "Credential check failed for target "
                                                + host + "\n");
                            } else {
                                writeDebugMsgToJobLog("\nCredential check passed for target " + host + "\n");
                            }
                        }
                        catch (EMCredentialException e) {
                            writeToErrLogAndThrowException("Target credential validation failed: " + e.getMessage());
                        }


                        // Groups are discovered once, on the first home whose dbaGroup is still
                        // empty. The script output lines "KEY:group" load as Properties because
                        // ':' separates key and value: "SS_DBA_GRP:dba" gives SS_DBA_GRP=dba.
                        if (DbProvCommonUtil.isNullOrEmpty(dbaGroup)) {
                            InputStream inputStream = new ByteArrayInputStream(
                                    getGroupConfigInOriginalOracleHome(credReference, host, sourceOracleHome)
                                            .getBytes("UTF-8"));
                            Properties props = new Properties();
                            props.load(inputStream);
                            dbaGroup = props.getProperty("SS_DBA_GRP");
                            operGroup = props.getProperty("SS_OPER_GRP");
                            bkpGroup = props.getProperty("SS_BKP_GRP");
                            dgdGroup = props.getProperty("SS_DGD_GRP");
                            kmtGroup = props.getProperty("SS_KMT_GRP");
                            asmGroup = props.getProperty("SS_ASM_GRP");
                            osRacGroup = props.getProperty("OS_RAC_GRP");
                            // The install group comes from oraInst.loc under this home, not from
                            // osdbagrp.
                            instGroup = getInstGroupInOriginalOracleHome(credReference, host, oracleHome);
                        }

                        if (DbProvCommonUtil.isNullOrEmpty(dbaGroup) && DbProvCommonUtil.isNullOrEmpty(operGroup)
                                && DbProvCommonUtil.isNullOrEmpty(bkpGroup) && DbProvCommonUtil.isNullOrEmpty(dgdGroup)
                                && DbProvCommonUtil.isNullOrEmpty(kmtGroup) && DbProvCommonUtil.isNullOrEmpty(asmGroup)
                                && DbProvCommonUtil.isNullOrEmpty(instGroup)) {
                            // Only when all seven groups are empty does this throw. It is caught
                            // below and reported as a group lookup error.
                            throw new IOException("\n All Groups found retrieved null values, please check they are correctly set and retry. \n");
                        }

                        // The host target gets os_creds and, for non-FPP runs, root_creds, plus
                        // the DBA group, for the later patching steps.
                        Target hostTarget = createTarget(hostTargetList);
                        hostTarget.setName(host);
                        cvuTargetList.add(host);
                        hostTarget.setType("host");
                        addEMCredRefToTarget(hostTarget, "os_creds", credReference, false);

                        if (!isFPP) {
                            addEMCredRefToTarget(hostTarget, "root_creds", credRootReference, false);
                        }
                        setTargetPropertyForStringVal(hostTarget, "SS_DBA_GRP", dbaGroup);
                        hostTargetList.add(hostTarget);
                    }

                }
                catch (SQLException e) {
                    writeToErrLogAndThrowException(
                            "Error occurred while get target properties for oraclehome: " + homeguid);
                }
                catch (TargetException e) {
                    writeToErrLogAndThrowException(
                            "Error occurred while get target properties for oraclehome: " + homeguid);
                }
                catch (UnsupportedEncodingException ue) {
                    writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
                }
                 catch (IOException ioe) {
                     writeToErrLogAndThrowException("Error while getting group information.");
                 }
                // CVU_TARGET_LIST is rewritten after each home with every host seen so far, so it
                // is complete once the last home is done.
                String cvuTargetListImplode = DbProvCommonUtil.implodeList(cvuTargetList, ",");
                 try {
                     setVariableValue("CVU_TARGET_LIST", cvuTargetListImplode);
                 }
                     catch (LockedVariableException e1) {
                         writeDebugMsgToJobLog("\n\n Error Setting the Computed Variable CVU_TARGET_LISTSOURCE_HOME_LOCATION" + e1.getMessage());
                     throw new ProcedureException("\n Error Setting the Computed Variable CVU_TARGET_LISTSOURCE_HOME_LOCATION",e1);
                 }
            }
            // The merged values go into homeinfoMap["SIDB"], replacing any earlier entry, for the
            // builders and getSourceHomeGroupsCSV.
            homeValueMap.put("ORACLE_BASE", oracleBase);
            homeValueMap.put("VERSION", version);
            List<String> hostList = new ArrayList<String>(hostSet);
            String hosts = DbProvCommonUtil.implodeList(hostList, ",");
            writeDebugMsgToJobLog("\n\ntarget host list is : " + hosts);
            homeValueMap.put("TARGET_HOST_LIST", hosts);
            homeValueMap.put("SS_DBA_GRP", dbaGroup);
            homeValueMap.put("SS_OPER_GRP", operGroup);
            homeValueMap.put("SS_BKP_GRP", bkpGroup);
            homeValueMap.put("SS_DGD_GRP", dgdGroup);
            homeValueMap.put("SS_KMT_GRP", kmtGroup);
            homeValueMap.put("SS_ASM_GRP", asmGroup);
            homeValueMap.put("OS_RAC_GRP", osRacGroup);
            homeValueMap.put("SS_INST_GRP", instGroup);
            writeDebugMsgToJobLog("\n SS_DBA_GRP" + dbaGroup+"\n");
            writeDebugMsgToJobLog("\n SS_OPER_GRP" + operGroup+"\n");
            writeDebugMsgToJobLog("\n SS_BKP_GRP" + bkpGroup+"\n");
            writeDebugMsgToJobLog("\n SS_DGD_GRP" + dgdGroup+"\n");
            writeDebugMsgToJobLog("\n SS_KMT_GRP" + kmtGroup+"\n");
            writeDebugMsgToJobLog("\n SS_ASM_GRP" + asmGroup+"\n");
            writeDebugMsgToJobLog("\n SS_INST_GRP" + instGroup+"\n");
            writeDebugMsgToJobLog("\n OS_RAC_GRP:" + osRacGroup+"\n");
            homeinfoMap.put("SIDB", homeValueMap);
                try {
                    // Written after the loop so SOURCE_HOME_VERSION holds the first reported
                    // version even when no later step sets it.
                    setVariableValue("SOURCE_HOME_VERSION", sourceHomeVersion);
                }
                catch (LockedVariableException e) {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variable SOURCE_HOME_VERSION" + e.getMessage());
                    throw new ProcedureException("\n Error Setting the Computed Variable SOURCE_HOME_VERSION",e);
                }

            writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
        }
    }


	// Home details (ORACLE_BASE, VERSION, host list, OS groups) keyed by home kind

	private void getOracleHomeInfo() throws ProcedureException, EMCredentialException, CredentialException
	{
		/** Everything here is in GUIDs */
		
		String oracleHomeList = DbProvCommonUtil.implodeList(mTargetGuidList, ",");
		// Records all window targets, cloud ones included, before filtering. Only the filtered
		// list is processed further.
		try {
			setVariableValue("ORACLE_HOME_TARGET_LIST", oracleHomeList);
        } catch (LockedVariableException e) {	
        	throw new ProcedureException("Error in setting Oracle home list");
        }

		// drop OPC targets from the home list
		 oracleHomeList = filterOutOPCTargets(oracleHomeList, "oracle_home", true);
		 
		 // If every target was a cloud target, nothing else runs and homeinfoMap gets no SIDB
		 // entry.
		 if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeList))
		 {
			 writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
			 
			 guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
	
			 Set<String> hostSet = new HashSet<String>();
			 Map<String, String> homeValueMap = new HashMap<String, String>();
	
			 String oracleBase = null;
			 String version = null;
	            
			 String dbaGroup = null;
			 String operGroup = null;
			 String bkpGroup = null;
			 String dgdGroup = null;
			 String kmtGroup = null;
			 String asmGroup = null;
			 String instGroup = null;
			 String osRacGroup = null;
			 
			 // Each home adds a host target with os_creds to CLEANUP_TARGET_LIST. This variant
			 // attaches no root credentials.
			 TargetList hostTargetList = getTargetList("CLEANUP_TARGET_LIST");
	         
	         // -------------- fetch the common named credential once --------------
	         	Boolean isNamedcredReferenceSet = true;
	         	EMCredentialReference credReference = null;
	         	// The common named credential is read once from ORACLE_HOME_NORMAL_CRED_NAME,
	         	// unless the preferred set is HostCredsNormal.
	         	if(!"HostCredsNormal".equalsIgnoreCase(prefCredSetname))
				{
	         		credReference = fetchCredRef("ORACLE_HOME_NORMAL_CRED_NAME", null); 
				}
	            
	            if(credReference == null) {	
	            	isNamedcredReferenceSet = false;
	            }
	                 
	            for (String homeguid : guidList) 
	            {
					try 
					{
						String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
						if(!DbProvCommonUtil.isNullOrEmpty(homeName))
						{
							TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
							// get Oracle base from the home target instance
							if(DbProvCommonUtil.isNullOrEmpty(oracleBase))
							{
								oracleBase = tgtInst.getProperty("ORACLE_BASE");
								writeDebugMsgToJobLog("\n\nOracle Base is : " + oracleBase);
							}
							
							// get all host names from the target instances
							String host = tgtInst.getHost();
							sourceHostName = host;
							hostSet.add(host);
	                     
							// get the Oracle home Install location 
							String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
							writeDebugMsgToJobLog("\n\nInstalled Oracle Home is : " + oracleHome);
							// SOURCE_HOME_LOCATION and sourceOracleHome are overwritten for each
							// home, so both end up holding the last home's location.
							sourceOracleHome = oracleHome;
							
							//setting computed variable oracle home location
							try
				            {
				                setVariableValue ("SOURCE_HOME_LOCATION", oracleHome);
				            }
				            catch (LockedVariableException e)
				            {
				            	writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION" + e.getMessage());
				                throw new ProcedureException("\n Error Setting the Computed VariableSOURCE_HOME_LOCATION",e);
				            }	       
				            
							// get version from any target instances - they should belong to same home
							if(DbProvCommonUtil.isNullOrEmpty(version))
							{
								version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), homeguid);
								sourceHomeVersion = version;
								writeDebugMsgToJobLog("\n\nVersion is : " + version);
								
							}
							
							// Without a named credential, GI and GIMR deploys use the cluster HAS
							// preferred credential; other deploys use the one associated with this
							// home.
							if(!isNamedcredReferenceSet) {
								if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")){
									credReference = getClusterHASPreferredCreds(host);
								}else {
									credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
									writeDebugMsgToJobLog("\n\n Got preferred cred for oracle home  :"+ oracleHome);
								}
								
							}
							
							boolean isDBType_OracleHome = false;
							if(!DbProvCommonUtil.isNullOrEmpty(targetType) && "oracle_home".equalsIgnoreCase(targetType)) {
								String requestType = null; 
								if(!DbProvCommonUtil.isNullOrEmpty(mDeployType) && 
								   !"GRID_INFRASTRUCTURE".equalsIgnoreCase(mDeployType) && !"SIHA".equalsIgnoreCase(mDeployType)) {
									
									requestType = "DB";
									isDBType_OracleHome = true;
	
									// Fleet operations on oracle_home targets accept only
									// Enterprise Edition database homes. Any other edition aborts
									// the step.
									if(!ConfigUtil.isOracleHomeEnterpriseEdition(oracleHome, host, credReference, requestType)) {
										throw new ProcedureException ("\n Oracle Home "	+ oracleHome + " is not Enterprise edition home. " + 
																									   "Fleet does not support any edition other than enterprise edition.\n");
									}
								}
							}
							
							//calculate the Oracle_home location.
							if(!"true".equalsIgnoreCase(prereqs_only) && mNewOracleHomeLocation.contains("%")){
								// Resolving replaces mNewOracleHomeLocation with a path without
								// "%", so this block runs for the first home only. Cluster deploys
								// resolve on the RAC reference node instead of this home's host.
								String primaryHost = host;
								if(isDeployClusterTargets(mDeployType)){
									primaryHost = getRACReferenceNode(guidList);
								}
								writeDebugMsgToJobLog("\nReferrence host to calculate the Oracle Home location " + primaryHost);
								resolveOracleHomeLocation(primaryHost, credReference, isDBType_OracleHome);
							}
									
							if(!DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowPurpose) && 
									mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
								// The GIMR group inputs are used only when all seven are present.
								// Otherwise the groups are discovered from the source home below.
								if(!DbProvCommonUtil.isNullOrEmpty(osdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osopergrp) && !DbProvCommonUtil.isNullOrEmpty(osbackupdbagrp) 
										&& !DbProvCommonUtil.isNullOrEmpty(osdgdbagrp) && !DbProvCommonUtil.isNullOrEmpty(oskmdbagrp) && 
										!DbProvCommonUtil.isNullOrEmpty(osracdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osinstallgrp)){
									dbaGroup = osdbagrp;
									operGroup = osopergrp;
									bkpGroup = osbackupdbagrp;
									dgdGroup = osdgdbagrp;
									kmtGroup = oskmdbagrp;
									asmGroup = osracdbagrp;
									instGroup = osinstallgrp;									
								}
							}
							
							// ---------- Validating the credentials --------------
							EMTestResult result = null;
							try {
								// A credential test with a non-zero exit is turned into an
								// exception and reported with the host name before any remote
								// script runs.
								result = DbProvCommonUtil.validateTargetCredential(host,"host", credReference);
								if(result != null && result.getExitCode() != 0)
								{
									throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
											"\nCredential check failed for target " + host + "\n");
								}
								writeDebugMsgToJobLog("\nCredential check passed for target " + host + "\n");
							} 
							catch (EMCredentialException e)	{
								writeToErrLogAndThrowException("Target credential validation failed: " + e.getMessage());
							}
							
							// ---------- Fetching the groups owners from original home location--------
							if(DbProvCommonUtil.isNullOrEmpty(dbaGroup)){
								// Groups are read once, from the first home processed, with that
								// home's credential and location.
								InputStream inputStream = new ByteArrayInputStream(getGroupConfigInOriginalOracleHome(credReference, host, oracleHome).getBytes("UTF-8"));
	
								Properties props = new Properties();
								props.load(inputStream);
								dbaGroup = props.getProperty("SS_DBA_GRP");
								operGroup = props.getProperty("SS_OPER_GRP");
								bkpGroup = props.getProperty("SS_BKP_GRP");
								dgdGroup = props.getProperty("SS_DGD_GRP");
								kmtGroup = props.getProperty("SS_KMT_GRP");
								asmGroup = props.getProperty("SS_ASM_GRP");
								osRacGroup = props.getProperty("OS_RAC_GRP"); 
								instGroup = getInstGroupInOriginalOracleHome(credReference, host, oracleHome);
							}
							
							if(DbProvCommonUtil.isNullOrEmpty(dbaGroup) && DbProvCommonUtil.isNullOrEmpty(operGroup)
									&& DbProvCommonUtil.isNullOrEmpty(bkpGroup) && DbProvCommonUtil.isNullOrEmpty(dgdGroup) && DbProvCommonUtil.isNullOrEmpty(kmtGroup)
									&& DbProvCommonUtil.isNullOrEmpty(asmGroup) && DbProvCommonUtil.isNullOrEmpty(instGroup)) {
								// Fails only when every group came back empty; any single
								// discovered group is enough to continue.
								throw new IOException("\n All Groups found retrieved null values, please check they are correctly set and retry. \n");
							}
							
							// One host target per home. The host name may repeat when several
							// homes share a host.
							Target hostTarget = createTarget(hostTargetList);
	                        hostTarget.setName(host);
	                        hostTarget.setType("host");
	                        
	                        // attach the host credential as the target's OS credential
	                        addEMCredRefToTarget(hostTarget, "os_creds", credReference, false);
	                        
	                        hostTargetList.add(hostTarget);
							
						}
					} 
					catch (SQLException e)
					{
						writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
					}  
					catch (TargetException e) 
					{
						writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
					} 
					catch (UnsupportedEncodingException e) {
						writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
					} 
					catch (IOException e) {
						writeToErrLogAndThrowException("Error while getting group information.");
					}
	        		
	        	}
			 
	        // Values collected across homes are stored under SIDB for the deploy builders, the
	        // group CSV and getOracleBase.
	        homeValueMap.put("ORACLE_BASE", oracleBase);
	        homeValueMap.put("VERSION", version);
	        List<String> hostList = new ArrayList<String>(hostSet);
	        String hosts = DbProvCommonUtil.implodeList(hostList, ",");
	        writeDebugMsgToJobLog("\n\ntarget host list is : " + hosts);
	        homeValueMap.put("TARGET_HOST_LIST", hosts);
	        
	        homeValueMap.put("SS_DBA_GRP", dbaGroup);
	        homeValueMap.put("SS_OPER_GRP", operGroup);
	        homeValueMap.put("SS_BKP_GRP", bkpGroup);
	        homeValueMap.put("SS_DGD_GRP", dgdGroup);
	        homeValueMap.put("SS_KMT_GRP", kmtGroup);
	        homeValueMap.put("SS_ASM_GRP", asmGroup);
	        homeValueMap.put("OS_RAC_GRP", osRacGroup);
	        homeValueMap.put("SS_INST_GRP", instGroup);
	        writeDebugMsgToJobLog("\n SS_DBA_GRP" + dbaGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_OPER_GRP" + operGroup + "\n");
			writeDebugMsgToJobLog("\n SS_BKP_GRP" + bkpGroup + "\n");
			writeDebugMsgToJobLog("\n SS_DGD_GRP" + dgdGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_KMT_GRP" + kmtGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_ASM_GRP" + asmGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_INST_GRP" + instGroup + "\n");
			writeDebugMsgToJobLog("\n OS_RAC_GRP:" + osRacGroup + "\n");
			
	        homeinfoMap.put("SIDB", homeValueMap);

			writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
			
		 }
	    		
	}


	/**
	 * Builds a Perl snippet that runs the home's bin/osdbagrp with each of -d, -o, -a, -b, -g, -k
	 * and -r and prints the result as SS_DBA_GRP, SS_OPER_GRP, SS_ASM_GRP, SS_BKP_GRP, SS_DGD_GRP,
	 * SS_KMT_GRP and OS_RAC_GRP lines. It returns the script output, or "" when the remote call
	 * gives no result.
	 */
	private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome) {
		String grpInfo = "";
		String osdbagrp = oracleHome + "/bin/osdbagrp";
		String perlScript = "$grp = `"+ osdbagrp + " -d`;print "+"\""+ "SS_DBA_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -o`;print "+"\""+"SS_OPER_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -a`;print "+"\""+
				"SS_ASM_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -b`;print "+"\""+"SS_BKP_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -g`;print "+"\""+"SS_DGD_GRP"+":\".$grp.\"\n\";$grp = `"
				+ osdbagrp + " -k`;print "+"\""+"SS_KMT_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -r`;print "+"\""+"OS_RAC_GRP"+":\".$grp.\"\n\";";
		
		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if(result != null) {
			grpInfo = result.getOutput();
		}
		return grpInfo;
	}


	/**
	 * Reads oraInst.loc under the home and prints the value of its inst_group line. When the file
	 * cannot be opened the script prints "oinstall", and a null remote result yields "".
	 */
	private String getInstGroupInOriginalOracleHome(EMCredentialReference credReference, String hostName,
			String oracleHome) {
        String oraInst = oracleHome +"/oraInst.loc";
        String instGroup = "";
        String perlScript = "if (open(CHECKER,\""+ oraInst + "\")){\n" + 
        		"my(@tokens) = <CHECKER>;\n" + 
        		"close(CHECKER);\n" + 
        		"foreach (@tokens){\n" + 
        		"my ($key, $value) = split(\"=\",$_);\n" + 
        		"if( $key eq \"inst_group\" ){\n" + 
        		" print $value;\n" + 
        		"}}}\n" + 
        		"else{\n" + 
        		"print \"oinstall\";\n" + 
        		"}";
        RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if(result != null) {
			instGroup = result.getOutput();
		}
		return instGroup;
	}


	/**
	 * Reads the named credential from the variable named by nameCredVar and the preferred set name
	 * from prefCredVar. Either can be null, and both go to getEMCredRef for a host credential.
	 * Callers treat a null result as no named credential.
	 */
	protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException {
		EMCredentialReference ref = null;
		String credName = null;
		String prefCredSetName = null;
		if(!DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
			credName = getVariableValueAsString(nameCredVar);
		} 
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
			prefCredSetName = getVariableValueAsString(prefCredVar);
		} 
		
		if (credName != null) {
        	writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
        }
		if (prefCredSetName != null) {
        	writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
        }
		
		try {
			// The target name argument is null, so the reference is not tied to a host here.
			// Callers attach it to each host target.
			ref = getEMCredRef(credName, null, "host", prefCredSetName);
		}
		catch (EMCredentialException e) {
			writeToErrLogAndThrowException("Error occurred while fetching credentials.");
		} 		
		return ref;
	}




	
	/**
	 * Builds the list of target specific Create and Relocate  info.
	 *
	 * @throws EntityException
	 */
	private void buildCDBTargetList() throws ProcedureException, SQLException, InvalidEntityException, EntityException
	{
		// For each window target, builds one host target in CDB_DEPLOY_TARGET_LIST carrying the
		// CDB name and type, credentials, mode CREATE, work directory, new home and base, the new
		// SID, the data file location and the template path.
		writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION START ****** ");
		// ********************FETCH THE LIST OF TARGETS FOR WHICH DEPLOYMENT NEEDS TO BE DONE********************
		TargetList targetList = getTargetList("CDB_DEPLOY_TARGET_LIST");
		
		// for each source DataBase targets, fetch the source host and the related information, storing the same to targetList
		if(!mTargetGuidList.isEmpty())
		{
			 for(String cdbTargetGuid : mTargetGuidList){
				String cdbTarget = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), cdbTargetGuid);
				String tgtType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), cdbTargetGuid);
				String instanceTargetName = cdbTarget;
				new ManageableEntity(tgtType, instanceTargetName);
				// The host comes from the reference host of the CDB target, so the CDB is created
				// or relocated on that host.
				String host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), cdbTarget, tgtType);
				writeDebugMsgToJobLog("\nCDB Target Host : "+host);
				Target innerTarget = createTarget(targetList);
				//set the source host the target host
				innerTarget.setName(host);
				innerTarget.setType("host");
				
				writeDebugMsgToJobLog("\n" + "\tCreating target list for host: " + host + "\n");

				setTargetPropertyForStringVal(innerTarget, "CDB_TARGET", cdbTarget);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Target set to " + getStringTargetProperty(innerTarget, "CDB_TARGET") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "CDB_TARGET_TYPE", tgtType);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Target Type set to " + getStringTargetProperty(innerTarget, "CDB_TARGET_TYPE") + "\n");
				
				String normalCredName = mNormalCredName;
				setTargetPropertyForStringVal(innerTarget, "SRC_HOST_NC", normalCredName);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Host Credname set to " + getStringTargetProperty(innerTarget, "SRC_HOST_NC") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "SRC_CDB_NC", mDBCredName);
				writeDebugMsgToJobLog("\n" + "\t\t "	+ "Source CDB DB Credname set to " + getStringTargetProperty(innerTarget, "SRC_CDB_NC") + "\n");
	
				setTargetPropertyForStringVal(innerTarget, "MODE", "CREATE");
				writeDebugMsgToJobLog("\n" + "\t\t " + "Mode set to " + getStringTargetProperty(innerTarget, "MODE") + "\n");
				
				// WORK_DIR_LOC here already carries the per-run suffix added by setWorkDirLoc.
				setTargetPropertyForStringVal(innerTarget, "WORKING_DIR", getVariableValueAsString("WORK_DIR_LOC"));	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Work directory set to " + getStringTargetProperty(innerTarget, "WORKING_DIR") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "NEW_OH_LOCATION", mNewOracleHomeLocation);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Destination OH set to " + getStringTargetProperty(innerTarget, "NEW_OH_LOCATION") + "\n");
				
				// The Oracle base is looked up for the new home location on this host, not taken
				// from homeinfoMap.
				String ohBase=DbProvCommonTargetUtil.getOracleBase(getConn(), host, mNewOracleHomeLocation);
				setTargetPropertyForStringVal(innerTarget, "NEW_OH_BASE", ohBase);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Destination OH base set to " + getStringTargetProperty(innerTarget, "NEW_OH_BASE") + "\n");
				
				//set the sid prefix, get a unique sid for the prefix and set the same to the targetList
				DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
				//fetch a list of all existing db target names
				List<String> existingSids = sidGen.getExistingEMTargetSid(getConn(), host);
				// In-progress SIDs for the prefix join the exclusion list, so two concurrent runs
				// do not both choose the same new SID.
				List<String> inprogSids = sidGen.getInProgressSids(getConn(), cdbPrefix, null);
				existingSids.addAll(inprogSids);	
				if(!DbProvCommonUtil.isNullOrEmpty(cdbPrefix))
				{
					boolean newSidUnique = false;
					String newSid = null;
					// Generates an 8-character SID from the prefix that avoids the known names. If
					// the repository already has that SID it is added to the exclusions and
					// another is generated, until one is not found.
					while(!newSidUnique){
						newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);
						
						//check for the uniqueness of the SID
						List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), newSid);
						if(existingSidsEx.contains(newSid)){
							existingSids.add(newSid);
						}
						else{
							newSidUnique  = true;
						}
					}
					// An empty generated SID means none could be formed from the prefix; the
					// message states the prefix limit of 5 characters.
					if(DbProvCommonUtil.isNullOrEmpty(newSid)){
						throw new ProcedureException("Unable to get a new SID. Check for the prefix length. It should be max of 5 characters");
					}
		
					setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", newSid);	
					writeDebugMsgToJobLog("\n" + "\t\t " + "New CDB SID set to " + getStringTargetProperty(innerTarget, "NEW_CDB_SID") + "\n");
					
					int result = 0;
					// Registers the SID through EM_GOLD_IMAGE.addInProgressDeployDB so later runs
					// see it in getInProgressSids.
					result = addSidToInProgressList(getConn(), newSid, cdbTargetGuid, host);
					writeDebugMsgToJobLog("\n" + "\t\t" + "Added the SID " + newSid + " to the inprogress table");
				}
				else if(!DbProvCommonUtil.isNullOrEmpty(cdbName))
				{
				    // With an explicit db_name, any existing or in-progress SID that starts with
				    // it is rejected except for ATTACH_CDB. For example, db_name ORCL is rejected
				    // when ORCL2 exists.
				    List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), cdbName);
				    existingSidsEx.addAll(inprogSids);
				    if(null != existingSidsEx){
						for(String s : existingSidsEx)
						{
							if(s.startsWith(cdbName)){
								if (!mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")){
								throw new ProcedureException("\nDB SID provided already exists in EM");
								}
							}
						}
				    }
				    
				    
					setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", cdbName);	
					writeDebugMsgToJobLog("\n" + "\t\t " + "New CDB SID set to " + getStringTargetProperty(innerTarget, "NEW_CDB_SID") + "\n");
				}
					
				// Data file location and template path come straight from the window input and may
				// be null.
				setTargetPropertyForStringVal(innerTarget, "DATA_FILE_LOCATION", datafileLocation);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Data file location set to " + getStringTargetProperty(innerTarget, "DATA_FILE_LOCATION") + "\n");
				
				
				setTargetPropertyForStringVal(innerTarget, "TEMPLATE_INTERNAL_PATH", templateName);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Template path set to " + getStringTargetProperty(innerTarget, "TEMPLATE_INTERNAL_PATH") + "\n");
				
				targetList.add(innerTarget);	
			 }
		}
	
		writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION END ****** \n\n");
	}

	/**
	 * Calls EM_GOLD_IMAGE.addInProgressDeployDB(sid, cdb guid, host, out number) and returns the
	 * out value as an int. intValueExact throws if the number has a fraction or does not fit in an
	 * int.
	 */
	private int addSidToInProgressList(Connection conn, String sid,String cdbTargetGuid, String hostname) throws SQLException {
		int result = 0;
		String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.addInProgressDeployDB(?,?,?,?); END;";
		CallableStatement cStmt = null;
		ResultSet rs = null;
		try {
			cStmt = conn.prepareCall(ADD_SID_TO_INPROG);
			cStmt.clearParameters();
			cStmt.registerOutParameter(4, Types.NUMERIC);
			cStmt.setString(1, sid);
			cStmt.setString(2, cdbTargetGuid);
			cStmt.setString(3,hostname);
			cStmt.execute();
			Object o = cStmt.getObject(4);
			result = ((BigDecimal) o).intValueExact();
		} finally {
			JDBCUtil.close(cStmt,rs);
		}
		return result;
	}
	
	/**
	 * Builds the SIDB target list, one target per new Oracle home.
	 *
	 * @throws ProcedureException the procedure exception
	 */
	private void buildSIDBTargets() throws ProcedureException
	{
		// Builds one host target per new home location in SIDB_TARGET_LIST. Each carries the
		// source groups, base and component from homeinfoMap and the destination home version, and
		// the same loop also sets ENABLE_ROOH and the Windows account variables.
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
		//Get the target list
		TargetList targetList = getTargetList("SIDB_TARGET_LIST");
		
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
		{
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
			//for each new oracle home data, fetch the source host and the related information, storing the same to targetList
			for(String home: homeList)
			{
				Target innerTarget = createTarget(targetList);
				Map<String,String> propMap = homeinfoMap.get("SIDB");
				// TARGET_HOST_LIST is the comma-joined host list of the source homes. For
				// single-instance deploys it is expected to be one host name, used as the target
				// name.
				String hostName = propMap.get("TARGET_HOST_LIST");
				innerTarget.setName(hostName);
				innerTarget.setType("host");
				writeDebugMsgToJobLog("\n" + "\tCreating target list for oracle home: " + home + "\n");	
				// Each target gets its own session id, separate from the step-level SESSION_TS.
				setTargetPropertyForStringVal(innerTarget,"SESSION_TS","MASSDB-"+createGuid());
				try
				{
					String normalCredName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
					// A credential lookup failure is only logged, and the target is still added
					// without defaultHostCred.
					EMCredentialReference os_creds = ConfigDataUtil.getCredentialReference(normalCredName, hostName, "host", prefCredSetname);
					innerTarget.addCredential("defaultHostCred", os_creds);
				}
				catch(Exception e)
				{
					writeErrMsgToJobLog("\nError while getting host credential reference.");
					logger.severe("Error while getting host credential reference."+e.getMessage());
				}
				
				String hasHome = null;
				try {
					// The HAS home is optional. HAS_HOME is set only when one is found, and a
					// query failure is logged without stopping.
					hasHome = DbProvCommonUtil.getHASTarget(getConn(), hostName);
					
				} catch (SQLException e) {
					writeErrMsgToJobLog("\nUnable to get has home for host: " + hostName);
					logger.severe("Unable to get has home for host:" + hostName + "\n" + e.getMessage());
				}
				
				setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST",propMap.get("TARGET_HOST_LIST"));
				setTargetPropertyForStringVal(innerTarget,"SS_INST_GRP" ,propMap.get("SS_INST_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP" ,propMap.get("SS_DBA_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP" ,propMap.get("SS_OPER_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP" ,propMap.get("SS_BKP_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP" ,propMap.get("SS_DGD_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP" ,propMap.get("SS_KMT_GRP"));
				setTargetPropertyForStringVal(innerTarget,"OS_RAC_GRP" ,propMap.get("OS_RAC_GRP"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE" ,propMap.get("ORACLE_BASE"));
		
				setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME",home);
				// VERSION is the destination home version computed in execute, unlike the cluster
				// builder, which uses the source version.
				setTargetPropertyForStringVal(innerTarget, "VERSION"  , getVariableValueAsString("DEST_HOME_VERSION"));
				setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT",propMap.get("DB_COMPONENT"));
				if(!DbProvCommonUtil.isNullOrEmpty(hasHome))
					setTargetPropertyForStringVal(innerTarget, "HAS_HOME", hasHome);
				targetList.add(innerTarget);
				
				// VERSION must be non-null and begin with an integer before the first '.';
				// otherwise parsing throws.
				String version = propMap.get("VERSION"); 
				StringTokenizer strToken = new StringTokenizer(version,".");
				Integer.valueOf(Integer.parseInt(strToken.nextToken()));
				boolean isRooh = false;
				String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
				// ENABLE_ROOH reflects whether the source home on the listed host is read-only,
				// and is rewritten on each home of the loop.
				isRooh = isReadOnlyOracleHome(propMap.get("TARGET_HOST_LIST"), srcOracleHome);
				try 
				{
					setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
					writeDebugMsgToJobLog("\n\n" + "ENABLE_ROOH" + " = "+ getVariableValueAsString("ENABLE_ROOH"));
				} 
				catch (LockedVariableException e) 
				{
					throw new ProcedureException("Error in setting enable Read Only Oracle home DP variable");
				}

				if(isWindows){
					try{
						// When a Windows credential name was given, the value stored by
						// loadDPVariables is read back from WIN_SEC_NAMED_CRED_NAME and written
						// again.
						if (!DbProvCommonUtil.isNullOrEmpty(winSecCredName)){
							winSecCredName = getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
							setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
							writeDebugMsgToJobLog("\n\n"+ " winSecCredName" + " : " + winSecCredName);
						} 
						if(!DbProvCommonUtil.isNullOrEmpty(isVirtualAccount)){
							setVariableValue("WIN_VIRTUAL_ACCOUNT", isVirtualAccount);
						} 
						writeDebugMsgToJobLog("\n\n"+ " isVirtualAccount" + " : " + isVirtualAccount);
						if(!DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)){
							setVariableValue("WIN_BUILTIN_ACCOUNT", isBuiltinAccount);
						} 
						writeDebugMsgToJobLog("\n\n"+ " isBuiltinAccount" + " : " + isBuiltinAccount);
					}
					catch(LockedVariableException e) {
						throw new ProcedureException("Error in setting Windows security credentials");
					}
	
					// The account type check runs only for non-emergency deploy purposes other
					// than DEPLOY_CDB whose input target type is oracle_database.
					if(!mMaintenanceWindowPurpose.contains("EMERGENCY")){
						if(mMaintenanceWindowPurpose.contains("DEPLOY")){
							if(!mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")
									&& targetType.equalsIgnoreCase("oracle_database")){
								validateTypeAccounts();
							}
						}
					}
				}
		
			}
		}
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
	}
	
	/**
	 * Boolean.parseBoolean is true only for "true", so a missing or other NOT_WINDOWS value makes
	 * isWindows true. For example, null gives isWindows=true, and "TRUE" gives false.
	 */
	private void setPlatformInfo(){
		String isNotWindowsString = getVariableValueAsString("NOT_WINDOWS");
		isWindows = !Boolean.parseBoolean(isNotWindowsString);
	}
	
	/**
	 * Sets SESSION_TS only if it is empty, so a value already present, from the input or a
	 * previous run, is kept.
	 */
	private void setSessionTS() throws ProcedureException {
		if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS"))){
			try {
				setVariableValue("SESSION_TS", sessionTS);
				writeDebugMsgToJobLog("\n\n" + "Timestamp variable to uniquely identify this session is set to: " + sessionTS);
			} catch (LockedVariableException e) {
				String errMsg = "Can not set Session TS";
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}
	
	
	
	
	
	/**
	 * Returns the GUID of the oracle_home target installed at targetPath on one host, or null if
	 * none. The host is the first node_list entry or else the first cluster member of the first
	 * window target, so mTargetGuidList must be non-empty.
	 */
	private String getHomeGuidFromPath(String targetPath) throws ProcedureException
	{
		String homeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String hostName = null;
			if(nodeList != null && !nodeList.isEmpty() && nodeList.size() > 0)
	        {
				hostName = nodeList.get(0);
				writeDebugMsgToJobLog("Fetch Oracle Home guid from Node ="+hostName);
					
			}
			else {
				List<String> clusterHost =  getHostListForTgtGuid(mTargetGuidList.get(0));
					
				// The cluster member list must not be empty, otherwise get(0) fails before the
				// query runs.
				hostName = clusterHost.get(0);
				writeDebugMsgToJobLog("Fetch Oracle Home guid from Host ="+hostName);
				
			}
		
			String query =	"SELECT A.TARGET_GUID" +
						" FROM MGMT$TARGET_PROPERTIES A, MGMT$TARGET B" +
						" WHERE A.TARGET_TYPE = ('oracle_home')"  +
						" AND A.TARGET_GUID = B.TARGET_GUID " +
						"and a.property_value = ? and a.property_name = 'INSTALL_LOCATION' and b.host_name=?";
			stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, targetPath);
			stmt.setString(2, hostName);
			rs = stmt.executeQuery();
			// Only the first matching row is used; the path is expected to match one home on the
			// chosen host.
			if (rs.next()) {
				
				homeGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			return homeGuid;
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get home GUID");
			throw new ProcedureException("Unable to get home GUID");
		}
	}
	
	/**
	 * Returns the name of the host target that the given target is hosted_by, or null. The GUID is
	 * bound through hextoraw, so it must be a hex string.
	 */
	private String getHostGuidForDbGuid(String databaseGuid) throws ProcedureException
	{
		String hostGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String query = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
	        stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, databaseGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				
				hostGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: "+se.getMessage());
		}

		
		return hostGuid;
	}
	
	/**
	 * Starts a blackout for one target through DbProvisioningUtil, named by createBlackoutName
	 * from index and target name, and returns its GUID. Any failure becomes a ProcedureException.
	 */
	private String startBlackout(String targetName,String targetType, String index) throws ProcedureException
	{
		String blackoutGuid = "";
		try {
			List<String> tgtNames = new ArrayList<String>();
			tgtNames.add(targetName);
			String blackoutName = createBlackoutName(index,targetName).toString();
			blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, "10", "0", blackoutName, (blackoutName + "Desc"));
			writeDebugMsgToJobLog("\nBlackout Step:: Start Blackout: Name:" + blackoutName + " :Guid: " + blackoutGuid);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}
		return blackoutGuid;
	}

	/**
	 * Stores in MAINTENANCE_VERSION_ID the ID of the DB_GI_VERSIONS row whose EXTERNAL_ID is the
	 * gold image URN. With no match, the variable is set to null.
	 */
	protected void setVersionId() throws ProcedureException {
		String goldImageURN = mGoldImageUrn;
		String versionID = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String query = "SELECT ID FROM DB_GI_VERSIONS WHERE EXTERNAL_ID = ?";
	        stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, goldImageURN);
			rs = stmt.executeQuery();
			if (rs.next()) {
				versionID = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: "+se.getMessage());
		}

		try {
			setVariableValue("MAINTENANCE_VERSION_ID", versionID);
		} 
		catch (LockedVariableException e) {
			logger.severe("Unable to set Version ID: "+e.getMessage());
			throw new ProcedureException("Unable to set th Version ID: "+e.getMessage());
		} 

	
	}
	
	




    // Compares the patch level of each target's Oracle home (and, if it differs, of the destination
    // CDB's home) with the version subscribed by the maintenance window, and stores the home lists.
    private void checkIfCDBHomeMatchesVersionID() throws SQLException, TargetException, ProcedureException,
            LockedVariableException {
        List<String> ohTgtGuids = null;
        List<String> newOhTgtGuids = null;
        // For each target's home, the home hash is compared with the hash of the window's
        // subscribed version. When they differ, the destination CDB's home must match instead, and
        // that home becomes the new home location.
        mMaintenanceWindowTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        for (GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets) {
            String targetGuid = maintTarget.getmTargetGuid();
            writeDebugMsgToJobLog("\n Processing for Target Guid : " + targetGuid);
            Map<String, String> homeLocation = DbProvCommonTargetUtil.getOracleHomeLocation(getConn(), targetGuid);

            if (homeLocation.isEmpty()) {
                throw new ProcedureException("Unable to retrieve the home for the target");
            }
            for (Map.Entry<String, String> me : homeLocation.entrySet()) {
                String homeTgtName = me.getKey();
                writeDebugMsgToJobLog("\n\t OH Target Name : " + homeTgtName);
                String hashCodeOfHome = mGIManager.generateHashCode(homeTgtName);
                String homeLoc = me.getValue();
                writeDebugMsgToJobLog("\n\t OH Location : " + homeLoc);
                writeDebugMsgToJobLog("\n\t OH Hashcode : " + hashCodeOfHome);
                // The subscribed version id is read from the first window definition on every
                // pass. An empty id skips the comparison and the variable writes for this home.
                String versionID = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId)
                        .get(0).getmVersionId();
                writeDebugMsgToJobLog("\n\t Version ID for Maintenance Window : " + versionID);

                if (!DbProvCommonUtil.isNullOrEmpty(versionID)) {
                    GIVersionObject verObj = mGIManager.getVersion(versionID);
                    if (null != verObj) {
                        writeDebugMsgToJobLog("\n\t Version Hashcode : " + verObj.getmHashCode());
                        if (!verObj.getmHashCode().equalsIgnoreCase(hashCodeOfHome)) {
                            writeDebugMsgToJobLog("\n\t The target is not in the same patch level as the version");
                            writeDebugMsgToJobLog("\n\t Checking if the target CDB  " + destCdb
                                    + " is in the same patch level");
                            // The destination CDB is looked up by its name and the input target
                            // type, so destCdb must name a target of that type.
                            Map<String, String> newCDBHomeLocation = DbProvCommonTargetUtil
                                    .getOracleHomeLocation(getConn(), DbProvCommonUtil.getTargetGuid(destCdb, targetType));
                            for (Map.Entry<String, String> me1 : newCDBHomeLocation.entrySet()) {
                                String newCDBHomeTgtName = me1.getKey();
                                writeDebugMsgToJobLog("\n\t\t OH Target Name : " + newCDBHomeTgtName);
                                String newCDBHashCodeOfHome = mGIManager.generateHashCode(newCDBHomeTgtName);
                                String newCDBHomeLoc = me1.getValue();
                                writeDebugMsgToJobLog("\n\t\t OH Location : " + newCDBHomeLoc);
                                writeDebugMsgToJobLog("\n\t\t OH Hashcode : " + newCDBHashCodeOfHome);
                                // Both the new home location and cdbName come from the destination
                                // CDB, so the following buildCDBTargetList plugs into that CDB's
                                // home and SID.
                                mNewOracleHomeLocation = newCDBHomeLoc;
                                cdbName = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), destCdb,
                                        targetType, "DBName");
                                writeDebugMsgToJobLog("\n\t\t CDB DB Name : " + cdbName);
                                if (!verObj.getmHashCode().equalsIgnoreCase(newCDBHashCodeOfHome)) {
                                    writeDebugMsgToJobLog(
                                            "\n\t The target is not in the same patch level as the version");
                                    // If the destination CDB's home also has a different hash, the
                                    // attach cannot use either home and the step fails.
                                    throw new ProcedureException("The CDB " + destCdb
                                            + " is not in the same patch level as the version subscribed");
                                } else {
                                    if (null == newOhTgtGuids) {
                                        newOhTgtGuids = new ArrayList();
                                    }
                                    // This list holds home locations, not GUIDs, and ends up in
                                    // NEW_ORACLE_HOME_LIST.
                                    newOhTgtGuids.add(mNewOracleHomeLocation);
                                }
                            }
                        } else {
                            writeDebugMsgToJobLog(
                                    "\n\t The target is already on the same patch level as the version. Nothing to do");
                        }
                        // Every home with a known version object is added to
                        // ORACLE_HOME_TARGET_LIST whether or not its hash matched.
                        if (null == ohTgtGuids) {
                            ohTgtGuids = new ArrayList();
                        }
                        ohTgtGuids.add(DbProvCommonUtil.getTargetGuid(homeTgtName, "oracle_home"));
                        writeDebugMsgToJobLog("\n\t Adding the target " + homeTgtName + " to the home target list");
                    }
                    if (null != ohTgtGuids) {
                        String ohTgtGuidStr = DbProvCommonUtil.implodeList(ohTgtGuids, ",");
                        // Both lists are rewritten after each home with everything collected so
                        // far, so the final values cover all targets processed.
                        setVariableValue("ORACLE_HOME_TARGET_LIST", ohTgtGuidStr, getExecData());
                    }
                    if (null != newOhTgtGuids) {
                        String newohTgtGuidStr = DbProvCommonUtil.implodeList(newOhTgtGuids, ",");
                        setVariableValue("NEW_ORACLE_HOME_LIST", newohTgtGuidStr, getExecData());
                    }
                }
            }
        }
    }

    /**
     * Returns a random UUID as 32 hex characters, hyphens removed. It is used for session and
     * target-level SESSION_TS values.
     */
    private static String createGuid() {
        String guid = UUID.randomUUID().toString().replace("-", "");
        return guid;
    }

    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        // The purpose comes from the first definition of the window. A window without definitions
        // fails here with an index error.
        mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();

        try {
            setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
        } catch (LockedVariableException e) {
            logger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }

    // Builds a blackout name from the index, the current date and time, the target name and AM/PM.
    private static StringBuffer createBlackoutName(String index, String targetName) {
        // Produces "BLK_<index>_<day>_<month>_<year>_<hour>:<min>:<sec>:<ms>_<target>_<AM|PM>".
        // The hour comes from Calendar.HOUR (0 to 11), hence the AM/PM suffix; no field is
        // zero-padded, and the target name is cut to 100 characters.
        Calendar calendar = new GregorianCalendar(new Locale("en"));
        StringBuffer name = new StringBuffer("BLK_" + index + "_");
        name.append(calendar.get(Calendar.DATE));
        name.append("_");
        // Calendar months count from 0, so 1 is added to get the calendar month number.
        name.append(calendar.get(Calendar.MONTH) + 1);
        name.append("_");
        name.append(calendar.get(Calendar.YEAR));
        name.append("_");
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        name.append(calendar.get(Calendar.SECOND));
        name.append(":");
        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");
        name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
        name.append("_");
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            name.append("AM");
        } else {
            name.append("PM");
        }
        return name;
    }






    
    





    // new home for rac and database





    

    
    

    
    

    

    
    

    
    private void setPatchingVariables() throws ProcedureException, SQLException
    {
        // Builds the update and rollback variables: per-target destination home, old and new home
        // GUIDs, credentials and LCM records. For UPDATE_GI and ROLLBACK_GI it then also builds
        // the cluster node targets, the FPP REST data and the blackouts.
        mMaintenanceWindowTargets =  giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        try
        {
            // Collect target, host and home lists
            String commaSeparatedTargetList = null;
            List<String> targetList = new ArrayList<String>();
            List<String> hostList = new ArrayList<String>();
            List<String> oldOHGuidList = new ArrayList<String>();
            List<String> newOHGuidList = new ArrayList<String>();
            List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
            List<String> targetToDestHomeList = new ArrayList<String>();
            List<String> targetToCredentialList = new ArrayList<String>();
            String destRUVersion = null;

            // Looping up the target for collection of information
            for(GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets)
            {

                String targetGuid = maintTarget.getmTargetGuid();
                // Do not prepare for a PAAS target
                if (PaasApi.isPaasTarget(targetGuid, getConn())) {
                    String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                    String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud.";
                    writeDebugMsgToJobLog(message);
                    continue;
                }

                String imageId = null;
                if(!DbProvCommonUtil.isNullOrEmpty(mGoldImageUrn)) {
                    // The image id restricts the destination-home lookup to the chosen gold image
                    // instead of the newest image version.
                    imageId = getImageIdWithUrn(mGoldImageUrn);
                }
                // Updates take the destination home recorded for the image. Database and SIHA
                // rollbacks switch to the target's current OracleHome property, and ROLLBACK_GI
                // uses the location from the input.
                String newHomeLocation = getDestinationHomeLocation(targetGuid, imageId);
                if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                    newHomeLocation = getRDBMLocation(targetGuid);
                }
                if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                    newHomeLocation = mNewOracleHomeLocation;
                }
                // Each entry reads "targetGuid#homeLocation" and is published as targetToDestHome.
                targetToDestHomeList.add(targetGuid + "#" + newHomeLocation);
                targetList.add(maintTarget.getmTargetGuid());
                hostList.add(getHostGuidForDbGuid(maintTarget.getmTargetGuid()));
                String oldHomeGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), maintTarget.getmTargetGuid());
                oldOHGuidList.add(oldHomeGuid);
                // The new home GUID may be empty when the new home is not registered yet. In that
                // case DEST_RU_VERSION keeps the version from the last target whose new home was
                // found.
                String newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, newHomeLocation, getConn());
                newOHGuidList.add(newHomeGuid);
                if (!DbProvCommonUtil.isNullOrEmpty(newHomeGuid)) { // newHomeGuid may not be available yet
                    destRUVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), newHomeGuid);
                }
                // Each record stores target, old and new home, a "yyyy-MM-dd HH:mm:ss" timestamp
                // and the purpose. Only the update purposes below write these records to the LCM
                // history.
                lcmRecords.add(new GITargetLCMObject(maintTarget.getmTargetGuid(), oldHomeGuid, newHomeGuid, getFormattedDateCurrentDate(), "DP", "GUID", mMaintenanceWindowPurpose));
            }
            commaSeparatedTargetList = DbProvCommonUtil.implodeList(targetList,",");
            if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA") ) {
                // update the LCM infomation for targets
                giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
            }
            setVariableValue("migrateListener","true");
            // targetGuid is published as a list variable, and DATABASE_TARGET_LIST as the same
            // GUIDs joined with commas.
            setListValuetoDPVariable("targetGuid", targetList, getExecData());
            setVariableValue("DATABASE_TARGET_LIST", DbProvCommonUtil.implodeList(targetList,","));
            setVariableValue("OLD_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(oldOHGuidList,","));
            setVariableValue("NEW_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(newOHGuidList,","));
            setVariableValue("NEW_ORACLE_HOME_LOCATION", mNewOracleHomeLocation);
            writeDebugMsgToJobLog("\nDestination Home Version=" + destRUVersion);
            setVariableValue("DEST_RU_VERSION", destRUVersion);

            setListValuetoDPVariable("targetToDestHome", targetToDestHomeList, getExecData());
            // UPDATE_GI uses the GI normal credential; all other purposes use the database one.
            // The single entry reads "guid1,guid2#normalCred:rootCred".
            String credsToBeUsed = mNormalCredGuid;
            if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") ) {
                credsToBeUsed = mGINormalCredGuid;
            }
            targetToCredentialList.add(commaSeparatedTargetList + "#" + credsToBeUsed + ":" + mRootCredGuid);
            setListValuetoDPVariable("targetToCredential", targetToCredentialList, getExecData());
            
            if ( mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                try {
                    // The first processed target is treated as the cluster: its hosts, old home
                    // and database list drive the node targets.
                    String clusterTargetGuid = targetList.get(0);
                    String sourceHomeLocation = null;

                    List<String> clusterHosts = getHostListForTgtGuid(targetList.get(0));                    

                       if (null == oldOHGuidList || oldOHGuidList.isEmpty()) {
                                writeErrMsgToJobLog("Source oracle home location unable to set");
                                throw new ProcedureException("Unable to retrieve the source oracle home location");
                       }
            
                    // SOURCE_HOME_LOCATION is first set from the first old home. Later branches
                    // can replace it.
                    sourceHomeLocation = setSourceOracleHome(oldOHGuidList.get(0)); 
                    
                    String destWorkingCopy = null;
                    String sourceWorkingCopy = null;
                    String URL = null;
                    String payload = null;
                    String fppAdditionalOptions = null;
                    String clusterTragetGuid = null;
                    String FPPServerGuid = null;
                    String FPPRestCredGuid = null;
                    String sslTrustAll = null;
                    String fppCertificate = null;

                    // The FPP path needs the destination working copy, the REST URL, payload,
                    // credential, SSL settings and timeouts for the REST update or rollback.
                    if(isFPP) {

                        //Get the destination working copy (which is used for FPP operations)
                        clusterTragetGuid = DbProvCommonUtil.getTargetGuid(mtargetName, this.targetType);
                        writeDebugMsgToJobLog("\nFPP: Cluster target GUID for cluster " + mtargetName + ":" + clusterTragetGuid);
                       
                        String ohGuid = null;
                         
                        if(isRestoreGI){

                            // For a restore, the destination is the new home recorded for the
                            // image; if none is registered, the cluster's current home is used.
                            String homeLocation = getDestinationHomeLocation(clusterTragetGuid, mImage_id);
                            String oldHomeGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), clusterTragetGuid);
                            ohGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, homeLocation, getConn());
                            //Fall back to the current home when no new home is found
                            if(DbProvCommonUtil.isNullOrEmpty(ohGuid)){
                                ohGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), clusterTragetGuid);
                            }
                           
                        }else{               
                            // Without a restore, the destination is the new home of the first
                            // target, which can be empty if that home is not registered yet.
                            ohGuid = newOHGuidList.get(0);                    
                        }
                        
                        FPPServerGuid = FPPUtil.getFPPServer(clusterTragetGuid);
                        destWorkingCopy = FPPUtil.getWorkingCopy(ohGuid, getConn());

                        //populate WCName if WCName is not populated in repository or new homes are not registered with WCName
                        try {                                                       
                            // If the repository has no working copy name for the destination home,
                            // it is read from the FPP server and associated with the home targets.
                            // A failure here is only logged, and the check after this block
                            // decides.
                            if (DbProvCommonUtil.isNullOrEmpty(destWorkingCopy) ) { 
                                writeDebugMsgToJobLog("\nFetching destination working copy during operation: " + mMaintenanceWindowPurpose);                                
                                String destClusterName = FPPUtil.getClusterNameFromTargetName(mtargetName, getConn());  
                                writeDebugMsgToJobLog("\nCluster name of destination: " + destClusterName);
                                
                                //populate the WCName
                                destWorkingCopy = FPPUtil.fetchWorkingCopyNameUsingRHPCTL(destClusterName, FPPServerGuid, mNewOracleHomeLocation, getConn()); 
                            
                                writeDebugMsgToJobLog("\nWorking copy name retrieved from FPP server: " + destWorkingCopy); 
                                if (!DbProvCommonUtil.isNullOrEmpty(destWorkingCopy) ) {
                                    //Set the wc name against all targets which are using the dest oracle home
                                    writeDebugMsgToJobLog("\nTarget name for cluster: " + mtargetName);
                                    boolean isWCAssociated = FPPUtil.associateWorkingCopyWithOracleHomeInRepos(mtargetName, mNewOracleHomeLocation, destWorkingCopy, getConn());                     
                                    if (isWCAssociated) {
                                        writeDebugMsgToJobLog("\nWorking copy name is successfully associated with oracle home targets");
                                    } else {
                                        writeDebugMsgToJobLog("\nWorking copy name could not be associated with oracle home targets");
                                    } 
                                }
                            }
                        } catch (ProcedureException e) {
                            writeDebugMsgToJobLog("\nFPP: Could not fetch destination working Copy details. Error - " + e.getLocalizedMessage());
                        }
                        
                        // The REST operation cannot name its destination without a working copy,
                        // so the step stops.
                        if(DbProvCommonUtil.isNullOrEmpty(destWorkingCopy)){
                            writeDebugMsgToJobLog("\nFPP: Destination Working Copy is required for Update/Rollback");  
                            throw new ProcedureException("Destination Working Copy is required for Update/Rollback from FPP");
                            
                        }else {
                            writeDebugMsgToJobLog("\nFPP: Destination Working Copy is:" + destWorkingCopy);
                        }

                        //Check the source home for this host
                        String hostName = null;
                        if (nodeList != null && !nodeList.isEmpty() && nodeList.size() > 0) {
                            hostName = nodeList.get(0);
                        }
                        
                        // ORACLE_HOME_TARGET_DETAILS holds "host:homeName" entries separated by
                        // ';'. With a node given, the source home becomes the home listed for that
                        // host. For example, with "h1:OH1;h2:OH2" and node h2, the source is OH2.
                        String oldOHTgtDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
                        List<String> oldOHTgtDetailsList = DbProvCommonUtil.explodeString(oldOHTgtDetails, ";");
                        List<String> splitString = null;
                        String ohTgtGuid = null;
                        if (!DbProvCommonUtil.isNullOrEmpty(hostName)) {
                            for (String str : oldOHTgtDetailsList) {
                                splitString = DbProvCommonUtil.explodeString(str, ":");                                
                                ohTgtGuid = DbProvCommonUtil.getTargetGuid(splitString.get(1), "oracle_home");                               
                                if (splitString.get(0).equals(hostName)) {
                                    sourceHomeLocation = setSourceOracleHome(ohTgtGuid); 
                                    break;
                                }
                            } 
                        } else {
                        	ohTgtGuid=oldOHGuidList.get(0);
                        }                      
                        
                        // A restore does not look up a source working copy, so the payload below
                        // gets revert=true instead.
                        if(!isRestoreGI) {
                        	sourceWorkingCopy = FPPUtil.getWorkingCopy(oldOHGuidList.get(0), getConn());
                        }
                        
                        if( !DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy)){
                            writeDebugMsgToJobLog("\nFPP: Source Working Copy is:" + sourceWorkingCopy);
                        }
                        
                        // The URL is built from the server and the source and destination working
                        // copies; the source may be empty.
                        URL = FPPUtil.getPatchGIURL(FPPServerGuid, sourceWorkingCopy, destWorkingCopy, getConn());
                        setVariableValue("REST_URL", URL);
                        writeDebugMsgToJobLog("\nFPP: REST endpoint is:" + URL);

                        fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");

                        FPPVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
                        if (FPPVariables == null) {
                            FPPVariables = new HashMap<String, String>();
                        }

                        //without a source working copy, use revert or an explicit source home
                        if( DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy)){                        
                            // Without a source working copy, a restore asks the server to revert,
                            // and an update names the source home path instead.
                            if (isRestoreGI) {
                                FPPVariables.put("revert", "true");
                            } else {
                                FPPVariables.put("sourceHome", sourceHomeLocation);
                            }
                        }

                        //rollback without restore ignores working copy patches
                        if (mMaintenanceWindowPurpose.toUpperCase().contains("ROLLBACK") && !isRestoreGI) {
                            // A rollback that is not a restore sets ignorewcpatches=true in the
                            // payload.
                            if (FPPVariables == null) {
                                FPPVariables = new HashMap<String, String>();
                            }
                            FPPVariables.put("ignorewcpatches", "true");
                        }

                        payload = FPPUtil.getPayload(FPPVariables);
                        setVariableValue("REST_PAYLOAD", payload);
                        writeDebugMsgToJobLog("\nFPP:REST payload is:" + payload);

                        FPPRestCredGuid = FPPUtil.getFPPServerCredguid(FPPServerGuid, fppRestUser, getConn());
                        setVariableValue("REST_CRED_GUID", FPPRestCredGuid);
                        writeDebugMsgToJobLog("\nFPP:REST cred guid is:" + FPPRestCredGuid);

                        sslTrustAll = FPPUtil.getFppProperty(FPPServerGuid, "SSL_TRUST_ALL");
                        setVariableValue("SSL_TRUST_ALL", sslTrustAll);

                        // When SSL_TRUST_ALL is absent or false, the server certificate is stored
                        // so the REST step can trust it.
                        if(sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)){
                            writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
                            fppCertificate = FPPUtil.getFppCertificate(FPPServerGuid);
                            setVariableValue("FPP_CERTIFICATE", fppCertificate);
                        }
                        
                        String timeout = FPPUtil.getFppProperty(FPPServerGuid, "CONNECT_TIMEOUT_IN_MS");
                        String pollingTimeout = FPPUtil.getFppProperty(FPPServerGuid, "POLLING_TIMEOUT_IN_MINS");
                        
                        // Timeouts are copied only when the server defines them, leaving the
                        // procedure defaults otherwise.
                        if (timeout != null && !timeout.trim().equals("")) {
                            setVariableValue("TIMEOUT_IN_MS", timeout);
                        }
                        if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
                            setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
                        }
                    }
                   
                    // validate the cluster nodes
                    writeDebugMsgToJobLog("\nValidating nodes...");
                    // The node names reported by the cluster must match monitored hosts before any
                    // node targets are built.
                    validateNodesCluster(targetList.get(0), clusterHosts, credsToBeUsed, sourceHomeLocation);                       

                    List<String> dbList = getDbList(clusterTargetGuid);
                    // Builds first, last, middle and all-host targets with credentials, and fills
                    // blackoutTargetListStr with each host's targets.
                    addPatchTargetList(clusterHosts, credsToBeUsed, mRootCredGuid, clusterTargetGuid, sourceHomeLocation, dbList);
                    setVariableValue("HOST_NAME_LIST", DbProvCommonUtil.implodeList(clusterHosts,","));
                    writeDebugMsgToJobLog("\nHost Lists :"+ DbProvCommonUtil.implodeList(clusterHosts,","));
                    writeDebugMsgToJobLog("\nFirst Node :"+ clusterHosts.get(0));

                    if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) {
                        setVariableValue("ACTION", "update");
                    }
                    else {
                        setVariableValue("ACTION", "rollback");
                    }
                    //Find an old home that differs from the new home to use as source home
                    if(null != oldOHGuidList && !oldOHGuidList.isEmpty() && isRestoreGI) {                                                                    
                        // For a restore, the first old home whose location differs from the new
                        // home is used as the source. setSourceOracleHome writes
                        // SOURCE_HOME_LOCATION on each try.
                        boolean sourceHomeFound = false;
                        for(int i=0; i < oldOHGuidList.size(); i++) { 
                           sourceHomeLocation = setSourceOracleHome(oldOHGuidList.get(i));
                           if(sourceHomeLocation != null && !sourceHomeLocation.equalsIgnoreCase(mNewOracleHomeLocation)) {
                               sourceHomeFound = true;
                               break;
                           }
                        }
                        
                        //fall back to the higher version home as source home
                        if(!sourceHomeFound) {
                            // When every old home equals the new location, the rollback scripts
                            // run from the cluster's higher-version home instead.
                            writeDebugMsgToJobLog("\nTarget source home location is same as destination home location.\nGrid rollback script will be running from higher version home.");
                            try {
                                sourceHomeLocation = DbProvisioningUtil.getHigherVersionTargetHomeLocation(clusterTargetGuid); 
                                
                            } catch(Exception e) {
                                throw new ProcedureException("Error while fetching source home location." + e.getMessage());
                            }
                            setVariableValue("SOURCE_HOME_LOCATION", sourceHomeLocation);
                            writeDebugMsgToJobLog("\nThe source oracle home location is :" + getVariableValueAsString("SOURCE_HOME_LOCATION")); 
                        }
                        
                    }
                    // Database and instance blackout entries are collected only when the run will
                    // change something.
                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        addDBBlackoutTargets(dbList);
                    }   
                    // Removes the trailing comma that each appended "name:type," entry leaves, so
                    // the split does not produce an empty entry.
                    if (!DbProvCommonUtil.isNullOrEmpty(blackoutDBTargetListStr)) {
                        //remove last comma
                        blackoutDBTargetListStr = blackoutDBTargetListStr.substring(0, blackoutDBTargetListStr.length()-1);
                    }
                    writeDebugMsgToJobLog("\n Blackout DB List:" + blackoutDBTargetListStr);

                    if (!DbProvCommonUtil.isNullOrEmpty(blackoutTargetListStr)) {
                        //remove last comma
                        blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);
                    }
                    writeDebugMsgToJobLog("\n Blackout target List:" + blackoutTargetListStr);

                    
                    //get the list of targets to be fed as input to blackout details function
                    List<String> allBlackoutClusterTargetList = DbProvCommonUtil.explodeString(blackoutTargetListStr,",");
                    List<String> allBlackoutDbTargetList = DbProvCommonUtil.explodeString(blackoutDBTargetListStr, ",");
                    List<String> blackoutTagetList = new ArrayList<String> ();
                   
                    if (allBlackoutClusterTargetList != null && !allBlackoutClusterTargetList.isEmpty()) {
                        blackoutTagetList.addAll(allBlackoutClusterTargetList);
                    }
                    if (allBlackoutDbTargetList != null && !allBlackoutDbTargetList.isEmpty()) {
                        blackoutTagetList.addAll(allBlackoutDbTargetList);
                    }

                    writeDebugMsgToJobLog("\nAll blackout target list:" + DbProvCommonUtil.implodeList(blackoutTagetList,","));
                    
                    try {
                        // Existing blackouts on these targets are looked up so they are reported
                        // and not started twice.
                        blackoutDetailsMap = DbProvisioningUtil.getExistingBlackoutDetails(blackoutTagetList);
                    } catch(Exception e) {
                        throw new ProcedureException("Error while fetching existing blackout details." + e.getMessage());
                    }
                    
                    String existingBlackOutTargetDetails = null;
                    List<String> existingBlackOutTargetNameList = new ArrayList<String>();
                    
                    if (!blackoutDetailsMap.isEmpty() && blackoutDetailsMap.size() > 0) {
                        writeDebugMsgToJobLog("\n Following blackout(s) alreay exists for the target.. \n ");                                                
                        String blackoutDetails = null;
                        for (Map.Entry<String, List<String>> entry : blackoutDetailsMap.entrySet()) {
                            List<String> targetDetails = entry.getValue();

                            blackoutDetails = entry.getKey();
                            if (targetDetails != null && targetDetails.size() > 0) {
                                for (int i = 0; i < targetDetails.size(); i++) {
                                    if (targetDetails.get(i) != null) {
                                        blackoutDetails = blackoutDetails + "\t" + targetDetails.get(i);
                                    }

                                }
                                // Detail lists with at least five items give "name:type" from
                                // items 2 and 3, the same format as the blackout lists, so
                                // matching targets can be removed below.
                                if (targetDetails.size() >= 5 && targetDetails.get(2) != null && targetDetails.get(3) != null) {
                                    existingBlackOutTargetNameList.add(targetDetails.get(2) + ":" +targetDetails.get(3));
                                }
                            }
                            // Each blackout's details are joined with tabs, and blackouts are
                            // separated by commas, for existingblackoutdetails.
                            if (DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails)) {
                                existingBlackOutTargetDetails = blackoutDetails;
                            } else {
                                existingBlackOutTargetDetails = existingBlackOutTargetDetails + "," +blackoutDetails;
                            }


                            writeDebugMsgToJobLog("\n" + blackoutDetails);
                            blackoutDetails = null;

                        }

                    }
                    setVariableValue("existingblackoutdetails", existingBlackOutTargetDetails);

                    if (allBlackoutClusterTargetList != null && !allBlackoutClusterTargetList.isEmpty()) {
                        writeDebugMsgToJobLog("\nAll blackout cluster target list :" + DbProvCommonUtil.implodeList(allBlackoutClusterTargetList,","));
                        writeDebugMsgToJobLog("\n Existing target name list :" + DbProvCommonUtil.implodeList(existingBlackOutTargetNameList,","));
                        for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {                           
                            // Targets already in a blackout are removed from the cluster list so
                            // no second blackout is started for them.
                            if (allBlackoutClusterTargetList.contains(existingBlackOutTargetNameList.get(i)))
                            {
                                allBlackoutClusterTargetList.remove(existingBlackOutTargetNameList.get(i));
                            }
                        }
                    }
                    
                    if (allBlackoutDbTargetList != null && !allBlackoutDbTargetList.isEmpty()) {
                        writeDebugMsgToJobLog("\n All blackout DB target list :" + DbProvCommonUtil.implodeList(allBlackoutDbTargetList,","));  
                        for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {
                            if (allBlackoutDbTargetList.contains(existingBlackOutTargetNameList.get(i))) 
                            {
                                allBlackoutDbTargetList.remove(existingBlackOutTargetNameList.get(i));
                            }
                        }
                    }
                    
                    //start the blackouts
                    int index = 1;

                    // The index grows for every list entry, including skipped ones, and carries
                    // over to the database loop. For example, cluster entries A and B get 1 and 2,
                    // and database entry C gets 3.
                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        for (String item : allBlackoutClusterTargetList)
                        {
                            List<String> tmp2 = DbProvCommonUtil.explodeString(item,":");
                            String targetName = tmp2.get(0);
                            String targetType = tmp2.get(1);
                            // blackOutTargets keys on the name alone, so a name already blacked
                            // out under any type is skipped.
                            if (!blackOutTargets.containsKey(targetName))
                            {

                                blackOutTargets.put(targetName, targetType);

                                String blackoutGuid = startBlackout(targetName, targetType, ""+index);
                                writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");

                                blackoutTargetList.add(blackoutGuid);

                            }
                            index++;
                        }
                    }
                    
                    //Start the blackout for DB targets
                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        for (String item : allBlackoutDbTargetList)
                        {
                            List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");
                            String targetName = tmp2.get(0);
                            String targetType = tmp2.get(1);
                            if (!blackOutTargets.containsKey(targetName))
                            {
                    
                                blackOutTargets.put(targetName, targetType);
                    
                                String blackoutGuid = startBlackout(targetName, targetType, ""+index);
                                writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");
                    
                                blackoutDBGuidList.add(blackoutGuid);
                    
                            }
                            index++;
                        }
                    }
                                    
                    // Database blackout GUIDs are added to blackoutguids unless startupAfterSwitch
                    // is "false".
                    if(startupDatabase != null && !startupDatabase.equalsIgnoreCase("false") && blackoutDBGuidList != null) {
                        blackoutTargetList.addAll(blackoutDBGuidList);    
                    }
                    
                    //added the var for blackout target list
                    setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
                    // The GUIDs are published both as a list variable and as a comma-joined
                    // string.
                    setVariableValue("blackoutguids_string", DbProvCommonUtil.implodeList(blackoutTargetList, ","), getExecData());
                    setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false", getExecData());
                    setVariableValue("startupAfterSwitch", startupDatabase, getExecData());

                } 
                catch(CredentialException e){
                    // Credential, SQL and locked-variable failures are logged and rethrown with
                    // the fixed "maintenance purpuse" message plus the cause text.
                    logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
                    throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
                } 
                catch (EMCredentialException e) {
                    logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
                    throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());

                }                 
            }
        } catch (SQLException e) {
            logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        } catch(LockedVariableException e) {
            logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }






	/**
	 * Builds one CONFIG_TARGET_LIST entry per new home, named after the home path, with the source
	 * home's groups, base, component and ASM group and the destination home version.
	 */
	private void buildSIHATargets() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
		TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
		String newOracleHomeList = this.getVariableValueAsString("NEW_ORACLE_HOME_LIST");

		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

			for (String home : homeList) {
				Target innerTarget = this.createTarget(targetList);
				//set target
				innerTarget.setName(home);
				innerTarget.setType("host");
				writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

				setTargetPropertyForStringVal(innerTarget,"SESSION_TS", "MASSDB-" + createGuid());
				Map<String, String> propMap = homeinfoMap.get("SIDB");
				setTargetPropertyForStringVal(innerTarget,"TARGET_HOST_LIST", propMap.get("TARGET_HOST_LIST"));
				setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE", propMap.get("ORACLE_BASE"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", home);
				// VERSION here is the destination home version, while the cluster builder copies
				// the source version.
				setTargetPropertyForStringVal(innerTarget,"VERSION", this.getVariableValueAsString("DEST_HOME_VERSION"));
				setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT", propMap.get("DB_COMPONENT"));
				setTargetPropertyForStringVal(innerTarget,"SS_ASM_GRP", propMap.get("SS_ASM_GRP"));

				targetList.add(innerTarget);
			}	
		}		
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
	}

	/**
	 * For each new home and each cluster of the source homes, it adds one CONFIG_TARGET_LIST entry
	 * and one FPP_OH_HOST_TARGET_LIST entry per cluster host. For example, 2 homes and 1 cluster
	 * of 3 hosts give 2 config targets and 6 host entries.
	 */
	private void buildClusterTargets() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");
		TargetList targetList = this.getTargetList("CONFIG_TARGET_LIST");
		TargetList fppOHHostTargetList = getTargetList("FPP_OH_HOST_TARGET_LIST");

		String newOracleHomeList = this.getVariableValueAsString("NEW_ORACLE_HOME_LIST");

		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
			// Groups source-home hosts by cluster, from the guidList set during the home-info
			// pass.
			Map<String, HashSet<String>> clusterMap = getClusterHost(guidList);
			Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
			
			for (String home : homeList) 
			{
				// A new iterator is taken for every home, because each home must visit every
				// cluster again.
				Iterator iterator = entrySet.iterator();
		        while(iterator.hasNext()) {
		        	String diskString = null;
		        	Map.Entry<String, HashSet<String>> entry = (Map.Entry<String, HashSet<String>>)iterator.next();
					String clusterName = entry.getKey();
					
					String GIHome = "";
					String GIVersion = "";
					if(!DbProvCommonUtil.isNullOrEmpty(clusterName))
					{
						try {
							TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
							// The GI home is the cluster target's OracleHome property. If the
							// cluster target lookup fails, GIHome stays "" and processing
							// continues.
							GIHome = tgtInst.getProperty("OracleHome");
							writeDebugMsgToJobLog("\nGI home is " + GIHome);
							GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), clusterName , "cluster", "CRSVersion");
							writeDebugMsgToJobLog("\nGI version is " + GIVersion);
						} catch (TargetException e) {
							writeErrMsgToJobLog("\nfailed to get home for gi target \n");
							
						}catch (SQLException e)
						{
							writeErrMsgToJobLog("\nfailed to get CRS version \n");
							logger.severe("failed to get CRS version " + e.getMessage());
							throw new ProcedureException("Failed to get CRS version" + e.getMessage());
						}
					}
					
					HashSet<String> hostSet = entry.getValue();
					List<String> hostList = new ArrayList<String>(hostSet); 

					String hostSetStr = DbProvCommonUtil.implodeList(hostList, ",");
					
					// ASM disk paths of the cluster are comma-joined; a lookup failure yields "".
					diskString = getDiskStringforCluster(clusterName);
					writeDebugMsgToJobLog("\nDisk String for cluster "+clusterName+" is "+diskString);

					Target innerTarget = this.createTarget(targetList);
					//set target
					innerTarget.setName(home);
					innerTarget.setType("host"); 
					writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

					setTargetPropertyForStringVal(innerTarget,"SESSION_TS", "MASSDB-" + createGuid());
					Map<String, String> propMap = homeinfoMap.get("SIDB");
					setTargetPropertyForStringVal(innerTarget,"TARGET_HOST_LIST", hostSetStr);
					setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_INST_GRP", propMap.get("SS_INST_GRP"));
					setTargetPropertyForStringVal(innerTarget,"OS_RAC_GRP", propMap.get("OS_RAC_GRP"));
					setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE", propMap.get("ORACLE_BASE"));
					setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", home);
					setTargetPropertyForStringVal(innerTarget,"GI_ORACLE_HOME", GIHome);
					setTargetPropertyForStringVal(innerTarget,"VERSION", propMap.get("VERSION"));
					setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT", propMap.get("DB_COMPONENT"));
					setTargetPropertyForStringVal(innerTarget,"SS_ASM_GRP", propMap.get("SS_ASM_GRP"));
					setTargetPropertyForStringVal(innerTarget,"CLUSTER_NAME", clusterName);
					setTargetPropertyForStringVal(innerTarget,"DISK_STRING", diskString);

					// GI_PRODUCT_VERSION is set from DEST_HOME_VERSION, not from the CRS version
					// read above.
					String giDestVersion = this.getVariableValueAsString("DEST_HOME_VERSION");
					setTargetPropertyForStringVal(innerTarget,"GI_PRODUCT_VERSION", giDestVersion);
					writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, "SS_DBA_GRP")+
		                    "\nOPER=" + getStringTargetProperty(innerTarget, "SS_OPER_GRP")+
		                    "\nSS_BKP_GRP=" + getStringTargetProperty(innerTarget, "SS_BKP_GRP")+
		                    "\nSS_DGD_GRP=" + getStringTargetProperty(innerTarget, "SS_DGD_GRP")+
		                    "\nSS_KMT_GRP=" + getStringTargetProperty(innerTarget, "SS_KMT_GRP")+
		                    "\nSS_ASM_GRP=" + getStringTargetProperty(innerTarget, "SS_ASM_GRP")+
		                    "\nSS_INST_GRP=" + getStringTargetProperty(innerTarget, "SS_INST_GRP")+
		                    "\nDISK_STRING=" + getStringTargetProperty(innerTarget, "DISK_STRING")+"\n");

					targetList.add(innerTarget);

					for(String hostName: hostList)
					{
						Target ohHostTarget = fppOHHostTargetList.createTarget();
						ohHostTarget.setName(hostName);
						ohHostTarget.setType("host");
						fppOHHostTargetList.add(ohHostTarget);
					}

					// For RAC deploys, ENABLE_ROOH reflects whether the source home on the
					// cluster's first listed host is read-only.
					if(mDeployType.equals("RAC_DATABASE"))
					{
						String hostName = hostList.get(0);
						String version = propMap.get("VERSION");
						StringTokenizer strToken = new StringTokenizer(version, ".");
						Integer versionMajor = Integer.parseInt(strToken.nextToken());
						boolean isRooh = false;
					
					    String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
					    isRooh = isReadOnlyOracleHome(hostName, srcOracleHome);

					    try {
						    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
						    writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
						} catch (LockedVariableException e) {
						    throw new ProcedureException("Error in setting enable rooh home DP variable");
						}
					}
		        }
			}
		}

		writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
	}

	/**
	 * Maps each cluster name to the hosts of the given homes: home, then its hosted_by host, then
	 * that host's member_of_cluster cluster. Each association must exist, because the first
	 * element of each list is taken.
	 */
	private Map<String, HashSet<String>> getClusterHost(List<String> guidList) throws ProcedureException {
		Map<String, HashSet<String>> clusterHostSet = new HashMap<String, HashSet<String>>();

		for(String homeguid: guidList)
		{
			try {
				String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
				
				if(!DbProvCommonUtil.isNullOrEmpty(homeName))
				{
					ManageableEntity dbme = new ManageableEntity("oracle_home", homeName);					
					List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(), dbme, "hosted_by");
					dbme = assocList.get(0).getDestination();
					assocList = EntityManager.instance().getAssociations(getConn(), dbme, "member_of_cluster");
					dbme = assocList.get(0).getDestination();
					String clusterName = dbme.getName();
					
					TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
					String host = tgtInst.getHost();
					
					// The host set for a cluster is created the first time that cluster appears,
					// then shared by its later homes.
					HashSet hostSet = clusterHostSet.get(clusterName);
					if(null == hostSet){
						clusterHostSet.put(clusterName, new HashSet<String>());
					}
					clusterHostSet.get(clusterName).add(host);
				}
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
			} catch (TargetException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
			} catch (EntityException e) {
				writeToErrLogAndThrowException("Error occurred while get assocInstance for oraclehome: " + homeguid);
			}		
		}

		return clusterHostSet;
	}


	/**
	 * For non-FPP runs, adds a unique subdirectory to WORK_DIR_LOC with the right separator and a
	 * trailing one. For example, "/tmp/w" becomes "/tmp/w/<nanoTime>/", and "C:\w" becomes
	 * "C:\w\<nanoTime>\". FPP runs write the value back unchanged.
	 */
	private void setWorkDirLoc() {
		String workDirLoc = this.getVariableValueAsString("WORK_DIR_LOC");

		if (isFPP == false){
		    // A leading "/" selects Unix separators; any other start, such as a drive letter,
		    // selects backslashes.
		    if(workDirLoc.startsWith("/")) {
		    	workDirLoc = workDirLoc + "/" + System.nanoTime();  
		    	if(!workDirLoc.endsWith("/")) {
		    		workDirLoc = workDirLoc + "/";
		    	}  			
		    }
		    else{
		    	workDirLoc = workDirLoc + "\\" + System.nanoTime();  
		    	if(!workDirLoc.endsWith("\\")) {
		    		workDirLoc = workDirLoc + "\\";
		    	}  			
		    }
		}

		try {
			setVariableValue("WORK_DIR_LOC", workDirLoc);
			writeDebugMsgToJobLog("\n work dir loc set to " + workDirLoc + "\n");

			// IS_PRE_STAGED is only read for the log, with an empty value shown as "false".
			String isPreStaged = this.getVariableValueAsString("IS_PRE_STAGED");
			
			if(DbProvCommonUtil.isNullOrEmpty(isPreStaged)) {
				isPreStaged = "false";
			}
			
			writeDebugMsgToJobLog("\n Are root scripts and dispatcher pre-staged: " + isPreStaged + "\n");

		} catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error occurred during set variable value for workDir loc\n");
		}
	}

	/**
	 * Set Deploy type 
	 */
	public void setDeployType() {

		// Maps deploy purposes to DEPLOY_TYPE and GIMR_TYPE. Without a purpose, or for cleanup
		// purposes, the type is derived from the first home's components instead.
		if((mMaintenanceWindowPurpose != null) && 
				(!mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) && 
				(!mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP"))) {
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) {
				mDeployType = "SIDB";
			}
			else if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
				mDeployType	= "RAC_DATABASE";
				mGimrType = "NOGIMR";
			}
			else if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
				mDeployType = "GIMR_DATABASE";
				mGimrType = "LOCALGIMRSWONLY";
			}

			if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
				mDeployType = "GRID_INFRASTRUCTURE";
				mGimrType = "NOGIMR";
			}

			if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) {
				mDeployType = "SIHA";
				mGimrType = "NOGIMR";
			}

            if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) {
                mDeployType = "EMER_SIDB";
            }
            if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
                mDeployType = "EMER_RAC_DATABASE";
                mGimrType = "NOGIMR";
            }
		}
		else {  //  no purpose, CLEANUP_SOFTWARE or CLEANUP: derive the type from the first home
			// With no purpose or a cleanup purpose, the first home decides: oracle.server means a
			// database, oracle.crs means clusterware, and a CLUSTER_NODES value longer than two
			// characters means a cluster.
			if(( null != guidList ) && (guidList.size() > 0))
			{
			  String firstGuid = guidList.get(0);

			  try {
			    // database or clusterware home
			    List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid, 
				  "select component_name from mgmt$oh_component where component_name in(" +
				  "'oracle.server','oracle.crs'" +
				  ") and target_guid=hextoraw(?)", "component_name");

				// The home must have an oracle.server or oracle.crs component row and a
				// CLUSTER_NODES property row; get(0) needs both lists non-empty.
				String compName = compNames.get(0);	

				List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid, 
					"select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' " +
					"and target_guid=hextoraw(?)", "property_value");

				String nodeName = nodeNames.get(0);	

				if(compName.equals("oracle.server")) {
				    // Length above two counts as a real node list. For example, a one-node value
				    // "ab" gives SIDB, and "n1,n2" gives RAC_DATABASE.
				    if((null != nodeName) && (nodeName.length() > 2)) {
						mDeployType = "RAC_DATABASE"; 		
				    }
				    else {
						mDeployType = "SIDB";
				    }
				}
				else if(compName.equals("oracle.crs")) {
					if((null != nodeName) && (nodeName.length() > 2)) {
					    mDeployType = "GRID_INFRASTRUCTURE";
					}
					else {
					    mDeployType = "SIHA";
					}
				}
			  } catch(SQLException e) {
				writeErrMsgToJobLog("\n\n Error occurred during set variable value for deploy type \n" + e.getMessage());
			  }
			}
		}

		writeDebugMsgToJobLog("\n Deploy type is : " + mDeployType);
		writeDebugMsgToJobLog("\n GIMR type is : " + mGimrType);
		// DEPLOY_TYPE is written even when null; GIMR_TYPE only when some purpose set it.
		try {
			setVariableValue("DEPLOY_TYPE", mDeployType);
			if(!DbProvCommonUtil.isNullOrEmpty(mGimrType)) {
				setVariableValue("GIMR_TYPE", mGimrType);
			}
		} catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error occurred during set variable value for deploy type \n" + e.getMessage());
		}
	}

	/**
	 * Returns the name of the target with this GUID, or null for a null or empty GUID without
	 * querying. If several rows match, the last one read wins.
	 */
	public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException {
		String targetName = null;
		if (guid !=null && guid.isEmpty() == false) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
			try {
				pStmt = conn.prepareStatement(query);
				pStmt.clearParameters();
				pStmt.setString(1, guid);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					targetName = rs.getString("TARGET_NAME");
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}
		return targetName;
	}


  

  /**
   * This method is used to compute the target and secure properties that are required for patching functionality.
   * 
   * @param clusterHostList - List of all the cluster hosts
   * @param normalCredGuid - The normal credential GUID. In case of pref credential scenario, it will be pref_creds.
   * @param privCredGuid - The root credential GUID. In case of pref credential scenario, it will be pref_creds.
   * @param clusterTargetGuid - The cluster GUID that is being patched.
   * @param sourceHomeLocation - The source Grid home location
   * @param dbList - The list of RAC Databases that needs to be patched.
   * @throws ProcedureException
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws SQLException
   * @throws LockedVariableException
   */
  private void addPatchTargetList(List<String> clusterHostList, String normalCredGuid, String privCredGuid,
      String clusterTargetGuid, String sourceHomeLocation, List<String> dbList) throws ProcedureException, CredentialException,
      EMCredentialException, SQLException, LockedVariableException
  {
    // hostsForConfig holds every processed host. giFirstNode and giLastNode hold one host each,
    // hostsToUpdate holds the rest, and FPP_HOST_LIST holds the REST host.
    TargetList tgtList = getTargetList("hostsForConfig");
    TargetList gifirstnode = getTargetList("giFirstNode");
    TargetList fppHostList = getTargetList("FPP_HOST_LIST");
    TargetList gilastnode = getTargetList("giLastNode");
    TargetList tgtListSubset = getTargetList("hostsToUpdate");
    List<RACInstanceInfo> listOfInstanceInfo = null;
    
    // For GI update or rollback, collects each RAC database's instances with their host, SID, home
    // location and DB name, so that DB_LIST can tell each node which databases it runs.
    if ((mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) || (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")))
    {
      listOfInstanceInfo = new ArrayList<RACInstanceInfo>(); 
      for (String dbTarget : dbList)
      {
        List<RACInstanceInfo> info = createRACInstanceInfo(dbTarget);
        
        String targetGuid = DbProvCommonUtil.getTargetGuid(dbTarget, "rac_database");
        String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
        
        // check for null home location and try to correct it.
        if (DbProvCommonUtil.isNullOrEmpty(homeLoc)) 
        {
          // When a database has no home location, home associations are validated with correction
          // enabled, then read again. A location still missing stops the step.
          String metadataCheckCorrection = "true"; // defaulting it to true, as this is
                                                   // the fall back code, where
                                                   // we need to always check and correct
          HashMap<String, String> map = new HashMap<String, String>();
          map.put(dbTarget, "rac_database");
          writeDebugMsgToJobLog("The Oracle Home location is null for the target database " + dbTarget + ". Correcting the association for this target");
          ConfigUtil.validateOHAssocs(getConn(), map, Boolean.parseBoolean(metadataCheckCorrection));
          
          // Check again for homeLoc if not set log exception
          homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
          if (DbProvCommonUtil.isNullOrEmpty(homeLoc)) 
          {
            writeToErrLogAndThrowException("Oracle Home associations for the target database, " + dbTarget
                + ", could not be corrected. Please resolve the issue and retry this step.");
          }
          
        }
        
        // Get DB Name property instead and set as db_sid.
        String dbName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbTarget, "rac_database", "DBName");               
        for (RACInstanceInfo instInfo: info)
        {
          // Every instance of the database gets the same home location and DBName, and all are
          // added to one list across databases.
          instInfo.setOracleHome(homeLoc);
          instInfo.setRacDBSID(dbName);
          listOfInstanceInfo.add(instInfo);
        }
      }
    }
    
    List<String> succeededNodes = new ArrayList<String>();
    List<String> failedNodes = new ArrayList<String>();
    List<String> notExecutedNodes = new ArrayList<String>();
    
    // A non-FPP GI restore reads which nodes the previous GI update completed or failed. With
    // neither kind of node, nothing needs rolling back.
    if(null!= clusterTargetGuid && isRestoreGI && !isFPP)
    {
      succeededNodes = FleetOperationsUtil.getPrevUpdateGridSuccAndFailedNodes(getConn(), clusterTargetGuid,"SUCCEEDED");
      failedNodes = FleetOperationsUtil.getPrevUpdateGridSuccAndFailedNodes(getConn(), clusterTargetGuid,"FAILED");
      if(succeededNodes.isEmpty() && failedNodes.isEmpty())
      {
        throw new ProcedureException("Rollback GI is not required. Since cluster is already running from source oracle home in all the cluster nodes.");
      }
      // Hosts in neither list were never touched by the previous update.
      for (String clusterHost: clusterHostList)
      {
          if( (succeededNodes!= null && !succeededNodes.contains(clusterHost.toString())) && (failedNodes!= null && !failedNodes.contains(clusterHost.toString())) ){
              notExecutedNodes.add(clusterHost);
          }
      }      
      if( (nodeList != null) && !nodeList.isEmpty())
      {
        // Drop the succeeded and failed nodes that are not in the node list.
        if(succeededNodes != null && !succeededNodes.isEmpty())
        {
          // Nodes outside node_list are removed from both lists. The index is stepped back after
          // each removal so the next element is not skipped.
          for(int j=0; j<succeededNodes.size(); j++)
          {
            if(!nodeList.contains(succeededNodes.get(j)))
            {
              succeededNodes.remove(succeededNodes.get(j));
              j--;
            }
          }
        }
        if(failedNodes != null && !failedNodes.isEmpty())
        {
          for(int j=0; j<failedNodes.size(); j++)
          {
            if(!nodeList.contains(failedNodes.get(j)))
            {
              failedNodes.remove(failedNodes.get(j));
              j--;
            }
          }
        }
        List<String> nodesToBeRemoved = new ArrayList<String>();
        if(notExecutedNodes != null && !notExecutedNodes.isEmpty())
        {
          for(int i=0; i<notExecutedNodes.size(); i++)
          {
            if(nodeList.contains(notExecutedNodes.get(i)))
            {
              nodesToBeRemoved.add(notExecutedNodes.get(i));
            }
          }
          // This part of code helps to avoid execution of rollback steps,
          // If the given nodes are already running from source oracle home.
          if(nodesToBeRemoved != null && !nodesToBeRemoved.isEmpty() && nodeList.size() == nodesToBeRemoved.size())
          {
          // If every given node was untouched by the previous update, there is nothing to restore
          // on them.
          throw new ProcedureException("Cluster is already running from source oracle home in all the given nodes.\n" + " Please check the node list provided ");
          }
          if(nodesToBeRemoved != null && !nodesToBeRemoved.isEmpty())
          {
            if(nodesToBeRemoved.size() > 1)
            {
              writeDebugMsgToJobLog("\n "+DbProvCommonUtil.implodeList(nodesToBeRemoved, ",") +" nodes are part of node list. \n ");
              writeDebugMsgToJobLog("But rollback pre/post scripts are not required to be executed in these nodes.");
            }
            else
            {
              writeDebugMsgToJobLog("\n "+DbProvCommonUtil.implodeList(nodesToBeRemoved, ",") +" node is part of node list.");
              writeDebugMsgToJobLog("\n But rollback pre/post scripts are not required to be executed in this node.");
              writeDebugMsgToJobLog("\n This node is removed from node list.");
            }
            // Untouched nodes are dropped from nodeList itself, so the node checks, host loop and
            // database blackouts that follow skip them.
            nodeList.removeAll(nodesToBeRemoved);
          }
        }
      }
      if(succeededNodes != null && !succeededNodes.isEmpty())
      {
        for(int j=0; j<succeededNodes.size(); j++)
        {
          writeDebugMsgToJobLog("\nSucceeded Node "+ j + " :" + succeededNodes.get(j));
        }
      }
      if(failedNodes != null && !failedNodes.isEmpty())
      {
        for(int j=0; j<failedNodes.size(); j++)
        {
          writeDebugMsgToJobLog("\nFailed Node "+ j + " :" + failedNodes.get(j));
        }
      }
    }
    
    if ((null != clusterHostList) && (!clusterHostList.isEmpty()))
    {
      EMCredentialReference normalemCredRef = null;
      EMCredentialReference privemCredRef = null;
      EMCredentialService credServ = EMSecurityContext.getCredentialService();

      // The "pref_creds" marker leaves the reference null here; it is resolved per host inside the
      // host loop.
      if (!"pref_creds".equalsIgnoreCase(normalCredGuid))
      {
        normalemCredRef = credServ.getCredentialReference(normalCredGuid);
      }
      if (!"pref_creds".equalsIgnoreCase(privCredGuid))
      {
        privemCredRef = credServ.getCredentialReference(privCredGuid);
      }
      
      Target firstnode = null;
      Target lastnode = null;
      String firstNode = null;
      Target fppHost = null;
      // GI restore node choice. With a node list, the first node is the first listed node that
      // failed, else the first that succeeded, and the last node is another listed succeeded node,
      // else failed one. For example, nodes [n1,n2,n3], failed [n2] and succeeded [n3] give first
      // n2 and last n3.
      if (isRestoreGI && !isFPP) {
        if( (nodeList != null) && !nodeList.isEmpty())
        {
          // If failed nodes is not empty, then FleetOps will chose first failed node from the restore node list as first node.
          // If failed nodes is empty, then FleetOps will chose first successful node from the restore node list as first node.
          List<String> sucAndFailedNodes = new ArrayList<String>();
          sucAndFailedNodes.addAll(succeededNodes);
          sucAndFailedNodes.addAll(failedNodes);
          
          // Every given node must belong to the cluster before the first and last nodes are chosen
          // from it.
          validateNodeList(clusterHostList);
          initLastNodeIncluded(clusterHostList);
          boolean firstNodeFromSucNodeList = false;
          if(failedNodes != null && !failedNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(failedNodes.contains(nodeList.get(i)))
              {
                  firstnode = gifirstnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
          if(firstnode == null && succeededNodes != null && !succeededNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(succeededNodes.contains(nodeList.get(i)))
              {
                firstnode = gifirstnode.createTarget(nodeList.get(i), "host");
                firstNodeFromSucNodeList = true;
                break;
              }
            }
          }
          // No failed or succeeded node in the given list means the listed nodes already run from
          // the source home.
          if(firstnode == null)
          {
            throw new ProcedureException("Could not find first node from the node list.\n" + " The cluster may already be running from source oracle home in the node list. \n" + " Please check the node list provided ");
          }

          if(succeededNodes != null && !succeededNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(!nodeList.get(i).equalsIgnoreCase(firstnode.getName()) && succeededNodes.contains(nodeList.get(i)))
              {
                  lastnode = gilastnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
          if(lastnode == null && failedNodes != null && !failedNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(!nodeList.get(i).equalsIgnoreCase(firstnode.getName()) && failedNodes.contains(nodeList.get(i)))
              {
                  lastnode = gilastnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
        }
        else
        {
          // Without a node list, the first failed node, or else the first succeeded node, leads.
          boolean firstNodeFromSucNodeList = false;
          if(failedNodes != null && !failedNodes.isEmpty())
          {
            // If failed nodes list is not empty, then choose first fail node from failedNodes list as first Node
            firstnode = gifirstnode.createTarget(failedNodes.get(0), "host");
          }
          else if(succeededNodes != null && !succeededNodes.isEmpty())
          {
            // If failed nodes list is empty, then choose first success node from succeededNodes list as first Node
            firstnode = gifirstnode.createTarget(succeededNodes.get(0), "host");
            firstNodeFromSucNodeList = true;
          }
          else
          {
            throw new ProcedureException("Rollback GI is not required. Since cluster is already running from source oracle home only in all the cluster nodes.");
          }
          // The last node is the first succeeded node when a failed node leads. Otherwise it is
          // the last succeeded node, if more than one, or else the last failed node, if more than
          // one.
          if(succeededNodes != null && !succeededNodes.isEmpty() && !firstNodeFromSucNodeList)
          {
            lastnode = gilastnode.createTarget(succeededNodes.get(0), "host");
          }
          else if(succeededNodes != null && !succeededNodes.isEmpty() && firstNodeFromSucNodeList && succeededNodes.size()>1)
          {
            lastnode = gilastnode.createTarget(succeededNodes.get(succeededNodes.size()-1), "host");
          }
          else if(failedNodes != null && !failedNodes.isEmpty() && failedNodes.size()>1)
          {
            lastnode = gilastnode.createTarget(failedNodes.get(failedNodes.size()-1), "host");
          }
        }
      }
      else
      {
        // Outside a restore, the first and last entries of the node list, or of all cluster hosts,
        // become the first and last nodes. A single host gives no last node.
        if( (nodeList != null) && !nodeList.isEmpty())
        {
          validateNodeList(clusterHostList);
          initLastNodeIncluded(clusterHostList);
          firstnode = gifirstnode.createTarget(nodeList.get(0), "host");
          if (nodeList.size() > 1) 
          {
            lastnode = gilastnode.createTarget(nodeList.get(nodeList.size() - 1), "host");
          }
        }
        else 
        {
            firstnode = gifirstnode.createTarget(clusterHostList.get(0), "host");
            if (clusterHostList.size() > 1) 
            {
              lastnode = gilastnode.createTarget(clusterHostList.get(clusterHostList.size() - 1), "host");
            }
        }
      }
      if(isFPP)
      {
        // FPP REST calls run from the first cluster host with the normal credential, and that
        // host's work directory is verified or replaced.
        fppHost = fppHostList.createTarget(clusterHostList.get(0), "host");
        addEMCredRefToTarget(fppHost, "defaultHostCred", normalemCredRef, false);
        writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - " + clusterHostList.get(0));
        verifyAndSetFPPWorkingDirectory(clusterHostList.get(0), normalemCredRef);
      }
      
      writeDebugMsgToJobLog("\nFirst Node: " + firstnode.getName());
      if(lastnode != null)
      {
        writeDebugMsgToJobLog("\nLast Node: " + lastnode.getName());
      }
      
      for (String hostname : clusterHostList)
      {
        writeDebugMsgToJobLog("\n Processing host name:" + hostname);
        // Hosts outside a non-empty node list get no target and no blackout entries.
        if(((nodeList != null) && !nodeList.isEmpty()) && !nodeList.contains(hostname))
        {
          writeDebugMsgToJobLog("\nHost " + hostname + " is not part of node list and will be skipped.");
          continue;
        }
        /* in case of rollback, skip the hosts that are neither failed nor succeeded ones */
        if(isRestoreGI && !failedNodes.contains(hostname) && !succeededNodes.contains(hostname))
        {
          // During a restore, hosts that the previous update never touched are skipped.
          writeDebugMsgToJobLog("\n Skipping the host " + hostname +", since rollback is not required on this host. \n");
          continue;
        }
        writeDebugMsgToJobLog("\nCreating a target for Patching with the hostname :" + hostname );
        Target tgt = tgtList.createTarget(hostname, "host");
        writeDebugMsgToJobLog("\nHostname [" + hostname + "] was added to List " + "hostsForConfig" );
        
        // For all hosts that is not the gifirstnode or gilast node, then add it to a subset list.
        Target tgt2 = null;
        // A host is a middle node, added to hostsToUpdate, only when it is neither the first nor
        // the last node and a last node exists.
        if(!hostname.equals(firstnode.getName()) && lastnode != null && !hostname.equals(lastnode.getName()))
        {
          tgt2 = tgtListSubset.createTarget(hostname, "host");
          writeDebugMsgToJobLog("\nHostname [" + hostname + "] was added to List " + "hostsToUpdate" );
        }
        // With preferred credentials, each host uses the named credential associated with its
        // cluster's HAS target HostCreds preference.
        if ("pref_creds".equalsIgnoreCase(normalCredGuid))
        {
          // Look up the preferred normal credentials of the cluster
          String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(),hostname);
          EMCredentialReferenceForCredSet prefCred =(EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, clusterTarget, "has", "HostCreds");
          normalemCredRef = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
        }
        // Each credential and property is written to the host's hostsForConfig target and mirrored
        // onto the host's role target: first, last or middle.
        addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
        if(hostname.equals(firstnode.getName()))
        {
          addEMCredRefToTarget(firstnode, "os_creds", normalemCredRef, false);
        }
        else if(lastnode!= null && hostname.equals(lastnode.getName()))
        {
          addEMCredRefToTarget(lastnode, "os_creds", normalemCredRef, false);
        }
        else
        {
          addEMCredRefToTarget(tgt2, "os_creds", normalemCredRef, false);
        }
        
        /* Skip setting the root_creds and noroot properties when FPP is involved */
        if(!isFPP)
        {
          // Preferred root credentials are looked up per host in the set named by the
          // ORACLE_HOME_ROOT_CREDSET_NAME input.
          if ("pref_creds".equalsIgnoreCase(privCredGuid))
          {
            // Look up the preferred root credentials of the host
            privemCredRef = getPreferredCredentials(hostname, "host", prefRootCredSetName);
          }
          addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);
          if(hostname.equals(firstnode.getName()))
          {
            addEMCredRefToTarget(firstnode, "root_creds", privemCredRef, false);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            addEMCredRefToTarget(lastnode, "root_creds", privemCredRef, false);
          }
          else
          {
            addEMCredRefToTarget(tgt2, "root_creds", privemCredRef, false);
          }
          
          // Marks on each target whether root access is available through the given root
          // credential, for the steps that run root scripts.
          setNoRootAccessTgtProp(tgt, privemCredRef);
          if(hostname.equals(firstnode.getName()))
          {
            setNoRootAccessTgtProp(firstnode, privemCredRef);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            setNoRootAccessTgtProp(lastnode, privemCredRef);
          }
          else
          {
            setNoRootAccessTgtProp(tgt2, privemCredRef);
          }
        }
        String target_list_for_cluster = null; 
        // This host's targets on the source home, plus the cluster when the last node is included,
        // are both stored as TARGETS and appended to the cluster blackout string.
        target_list_for_cluster =  getTargetsList(hostname, sourceHomeLocation, clusterTargetGuid);
        // Append the targets of this host to the blackout variable.
        blackoutTargetListStr = blackoutTargetListStr + target_list_for_cluster + ",";
        // When some outside host stays on the old home, the cluster target is appended for every
        // host. The name repeats, but blackOutTargets starts only one blackout per name.
        if(!isLastNodeIncluded)
        {
          // lastNodeIncluded is false. Means we have to append also clusterwaretarget name to blackout variable.
          blackoutTargetListStr = blackoutTargetListStr + getTargetNamebyGUID(getConn(),clusterTargetGuid) + ":cluster" + ",";
        }
        setTargetPropertyForStringVal(tgt, "TARGETS", target_list_for_cluster);
        if(hostname.equals(firstnode.getName()))
        {
          setTargetPropertyForStringVal(firstnode, "TARGETS", target_list_for_cluster);
        }
        else if(lastnode!= null && hostname.equals(lastnode.getName()))
        {
          setTargetPropertyForStringVal(lastnode, "TARGETS", target_list_for_cluster);
        }
        else
        {
          setTargetPropertyForStringVal(tgt2, "TARGETS", target_list_for_cluster);
        }

        if(listOfInstanceInfo!=null && listOfInstanceInfo.size()>0)
        {
          // DB_LIST tells this host which databases run from which home, in the createDBhomeString
          // format.
          String startDBString = createDBhomeString(hostname, listOfInstanceInfo);
          writeDebugMsgToJobLog("\nDB List string for host " + hostname + " is " + startDBString);
          setTargetPropertyForStringVal(tgt, "DB_LIST", startDBString);
          if(hostname.equals(firstnode.getName()))
          {
            setTargetPropertyForStringVal(firstnode, "DB_LIST", startDBString);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            setTargetPropertyForStringVal(lastnode, "DB_LIST", startDBString);
          }
          else
          {
            setTargetPropertyForStringVal(tgt2, "DB_LIST", startDBString);
          }
        }
      }
    }
  }
  

  /**
   * Returns "name:type" entries for the host's targets that have any property equal to the home
   * location. The types are ASM, HAS, listener and proxy, plus osm_cluster and the cluster target
   * itself when the last node is included. For example:
   * "asm1:osm_instance,LISTENER:oracle_listener,clu:cluster".
   */
  private String getTargetsList (String hostName, String oracleHomeLocation, String clusterTargetGuid) throws SQLException, LockedVariableException 
  {
    // OSM and has
    String sql = null;
    if(isLastNodeIncluded)
    {
      sql = "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE "+ 
            "FROM MGMT$TARGET_PROPERTIES A, "+
            "  MGMT$TARGET B " +
            "WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
            "AND A.TARGET_GUID    = B.TARGET_GUID " +
            "AND B.HOST_NAME      = ? " +
            "AND PROPERTY_VALUE   = ? ";
    }
    else
    {
      sql = "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE "+ 
            "FROM MGMT$TARGET_PROPERTIES A, "+
            "  MGMT$TARGET B " +
            "WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
            "AND A.TARGET_GUID    = B.TARGET_GUID " +
            "AND B.HOST_NAME      = ? " +
            "AND PROPERTY_VALUE   = ? ";
    }
    StringBuilder targetsList = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {      
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters ();
      stmt.setString(1, hostName);
      stmt.setString(2, oracleHomeLocation);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        targetsList.append(rs.getString(1)).append(",");
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }    

    // The cluster target is appended only when every node ends up on the new home, so only then is
    // the whole cluster blacked out with this host.
    if(isLastNodeIncluded)
    {
      targetsList = targetsList.append (getTargetNamebyGUID (getConn(), clusterTargetGuid)+ ":cluster" );
    }
    writeDebugMsgToJobLog("\nTarget list for the source cluster :" + targetsList);
    String targetList = targetsList.toString();
    // Without the cluster suffix the list ends with a comma, which is removed here.
    if(targetList.endsWith(","))
    {
      targetList = targetList.substring(0, targetList.length() - 1);
    }
    return targetList;

  }



  

  // List of targets which should be blacked out, as "name:type," entries



  /**
   * setSourceOracleHome gets the source oracle home location for the given oracle home guid
   * and stores it in the SOURCE_HOME_LOCATION variable
   * 
   * @param ohGuid
   * @return location attribute, null if it can't be retrieved
   * @throws SQLException, LockedVariableException
   */
  private String setSourceOracleHome(String ohGuid) throws SQLException, LockedVariableException
  {
    // SQL to get the home location of Oracle Homes that are available for cloning  
    String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = " + "'ORACLE_HOME' AND TARGET_GUID = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String homeLocation = null;
    try
    {
      // Reads the home's ORACLE_HOME clone property. SOURCE_HOME_LOCATION is written even when no
      // row exists, which sets it to null.
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();

      // bind passed oracle home GUID with the bind variable  
      stmt.setString(1, ohGuid);
      rs = stmt.executeQuery();

      // only one location is expected
      if (rs.next())
      {
        homeLocation = rs.getString(1);
      }
      // set the sourcehome location variable in the computational step
      setVariableValue("SOURCE_HOME_LOCATION", homeLocation);

      writeDebugMsgToJobLog("\nThe source oracle home location is :" + getVariableValueAsString("SOURCE_HOME_LOCATION"));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return homeLocation;
  }

  /**
   * Returns the comma-joined names of targets of the given type installed_at the home GUID, for
   * example "db1,db2", or "" when there are none.
   */
  public String getDatabaseInstanseByHome(Connection conn, String dbHomeGuid, String targetType) throws ProcedureException
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String instList = "";
    try
    {

      stmt = conn
          .prepareStatement("SELECT target.TARGET_NAME INSTANCE "
              + " FROM MGMT_TARGETS target,GC$ASSOC_INSTANCES ASSOC " + " WHERE  ASSOC.DEST_ME_GUID=HEXTORAW(?)  "
              + " AND ASSOC.ASSOC_TYPE='installed_at'  "
              + " AND target.TARGET_GUID=ASSOC.SOURCE_ME_GUID "
              + " AND target.TARGET_TYPE=?");

      stmt.clearParameters();
      stmt.setString(1, dbHomeGuid);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        final String dbInst = rs.getString(1);
        instList = instList + dbInst + ",";
      }
    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to fetch the oracle home target guid " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(instList)) {
     instList = instList.substring(0, instList.length() - 1); 
    }
    return instList;
  }
  

  /**
   * Returns the names of the hosts that the cluster_contains association links to the target GUID,
   * empty when none.
   */
  private List<String> getHostListForTgtGuid(String tgtGuid) throws ProcedureException
  {

    List<String> hostnames = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B"
        + " where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains'"
        + " and A.DEST_ME_GUID = B.TARGET_GUID";

    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        hostnames.add(rs.getString(1));
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    return hostnames;
  }

  /**
   * @param targetName
   * @param targetType
   * @return true unless the database has a DBVersion outside the 11.1.0.x list
   * @throws ProcedureException
   */
  private boolean ignoreThisDatabase(String targetName, String targetType) throws ProcedureException
  {
    // Returns false as soon as the target has a DBVersion outside the listed 11.1.0.x releases.
    // For example, 12.1.0.2.0 gives false, while 11.1.0.7.0, or no DBVersion row, gives true.
    boolean result = true;

    int count = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT COUNT(*) FROM MGMT$TARGET_PROPERTIES "
        + " WHERE TARGET_NAME = ? and TARGET_TYPE = ? "
        + " AND PROPERTY_NAME = 'DBVersion' AND PROPERTY_VALUE "
        + " NOT IN ('11.1.0.7.0', '11.1.0.6.0','11.1.0.5.0','11.1.0.4.0','11.1.0.3.0','11.1.0.2.0','11.1.0.1.0')";
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        count = rs.getInt(1);
      }
      if (count > 0)
      {

        result = false;
      }

    }
    catch (SQLException se)
    {
      logger.severe("ignoreThisDatabase: " + se.getMessage());
      throw new ProcedureException("ignoreThisDatabase: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return result;
  }

  /**
   * Returns the RAC database targets running on the cluster
   * 
   * @param tgtGuid
   * @return dbList
   * @throws ProcedureException
   */

  private List<String> getDbList(String tgtGuid) throws ProcedureException
  {
    // Lists the full names of RAC databases that run_on_cluster the cluster with this GUID. The
    // first column, the name cut before its first '.', is not what gets added.
    List<String> dbList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT SUBSTR( "
        + " SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') - 1) ,"
        + " SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE " + " FROM MGMT$TARGET_ASSOCIATIONS"
        + " WHERE SOURCE_TARGET_TYPE = 'rac_database' AND ASSOC_DEF_NAME "
        + "      = 'runs_on_cluster' AND ASSOC_TARGET_NAME    = (select target_name from mgmt$target where mgmt$target.TARGET_GUID = ?)"
        + " AND ASSOC_TARGET_TYPE    = 'cluster'";
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String trimmedTargetName = rs.getString(1);
        final String untrimmedTargetName = rs.getString(2);
        if (DbProvCommonUtil.isNullOrEmpty(trimmedTargetName) )
        {
           trimmedTargetName = untrimmedTargetName;
        }
        dbList.add(untrimmedTargetName);
      }
    }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive db list: " + se.getMessage());
      throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return dbList;
  }

  /**
   * @param tgtGuid
   * @param imageId
   * @return Dest Home Location
   * @throws ProcedureException
   */

  private String getDestinationHomeLocation(String tgtGuid, String imageId) throws ProcedureException
  {
    // Calls EM_GOLD_IMAGE.get_dest_home_property with the target GUID, two null arguments,
    // property LOCATION and the optional image id, and returns the sixth (OUT) parameter.
    OracleCallableStatement cstmt = null;
    String destHomeProp = null;
    try
    {
      cstmt = (OracleCallableStatement) this.getConn().prepareCall(
          "BEGIN " + "EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?);" + " END;");

      cstmt.setString(1, tgtGuid);
      cstmt.setString(2, null);
      cstmt.setString(3, null);
      cstmt.setString(4, "LOCATION");
      // fetch the property from the selected Gold image instead
      // of latest version of image available
      if (!DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        cstmt.setString(5, imageId);
      }
      else
      {
        cstmt.setString(5, null);
      }

      cstmt.registerOutParameter(6, Types.VARCHAR);
      cstmt.execute();

      destHomeProp = cstmt.getString(6);
       }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    return destHomeProp;
  }

  private String getFormattedDateCurrentDate()
  {
    // The format matches the timestamp in GITargetLCMObject records, in local time.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final Date now = new Date();
    return dateFormat.format(now);
  }

  /**
   * Returns the target's OracleHome property, or null when it has none. Database rollbacks use it
   * as their destination home.
   */
  private String getRDBMLocation(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = this.getConn().prepareStatement(
          "  SELECT PROPERTY_VALUE " + "    FROM MGMT$TARGET_PROPERTIES "
              + "    WHERE PROPERTY_NAME='OracleHome' " + " AND    TARGET_GUID    = ?");
      stmt.clearParameters();

      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {

        return rs.getString(1);
      }
      else
      {
        return null;
      }

    }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive destination version: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * @param val - comma-separated target guids
   * @param targetType - Associated target type
   * @param isValTargetGuid - <code>true</code> if target guids; if target names <code>false</code>
   * @return comma-separated non-Oracle Cloud target guids {@link String}
   */
  protected String filterOutOPCTargets(String val, String targetType, boolean isValTargetGuid)
  {
    // Keeps the order of the comma-separated list and drops entries whose target is a cloud (PaaS)
    // target. With GUID input, each entry is first resolved to its target instance.
    TargetInstance ti = null;
  
    List<String> targetsList = DbProvCommonUtil.explodeString(val, ",");
    List<String> filteredList = new ArrayList<String>(targetsList.size());

    for (String target : targetsList)
    {
      if (isValTargetGuid)
      {
        try
        {
          ti = DbProvCommonUtil.getTargetInstance(target);
        }
        catch (SQLException e)
        {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for " + "target guid: " + target);
          logger.severe("Unable to fetch the target details from repository for " + "target guid: " + target);
        }
        catch (TargetException e)
        {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for " + "target guid: " + target);
          logger.severe("Unable to fetch the target details from repository for " + "target guid: " + target);
        }
      }

      if(PaasTargetAPI.isPaasTarget(getConn() , ti.getName(), ti.getType()))
      {
        String message = "\nIgnoring target :" + target + " ( " + targetType + ") as cloud maintenance operations are not supported on Oracle Cloud.";
        writeDebugMsgToJobLog(message);
      }
      else
      {
         filteredList.add(target);
      }
    }
    String value = DbProvCommonUtil.implodeList(filteredList, ",");
    return value;
  }

  /**
   * Each map entry is an instance target name mapped to [host, SID]. The home location and DB name
   * are filled in later by addPatchTargetList.
   */
  private List<RACInstanceInfo> createRACInstanceInfo(String dbTarget) throws SQLException
  {
    List<RACInstanceInfo> listOfinstanceInfo = new ArrayList<RACInstanceInfo>();
    Map<String, List<String>> instInfo = DbProvCommonTargetUtil.getInstanceInfo(this.getConn(), dbTarget);
    for (Map.Entry<String, List<String>> entry : instInfo.entrySet())
    {
      RACInstanceInfo info = new RACInstanceInfo();
      info.setInstanceTargetName(entry.getKey());
      info.setHostName(entry.getValue().get(0));
      info.setSid(entry.getValue().get(1));
      info.setRacDBTargetName(dbTarget);
      listOfinstanceInfo.add(info);
    }
    return listOfinstanceInfo;
  }

  /**
   * Groups the host's instances by home into "home:dbName@sid@isRacOne" items, with '#' between
   * databases and ',' between homes. For example: "/u01/db:orcl@orcl1@false#hr@hr1@false". Homes
   * come out in HashMap order.
   */
  private String createDBhomeString(String hostname, List<RACInstanceInfo> listOfInstanceInfo)
  {
    Map<String, String> homeDBInfoMap = new HashMap<String, String>();
    StringBuilder finalString = new StringBuilder();
    for (RACInstanceInfo instance : listOfInstanceInfo)
    {
      if (instance.getHostName().equalsIgnoreCase(hostname))
      {
        String newvalue = null;
        boolean isRacOne = isRacOne(instance.getRacDBTargetName());
        if (homeDBInfoMap.containsKey(instance.getOracleHome()))
        {
          String existingValue = homeDBInfoMap.get(instance.getOracleHome());
          newvalue = existingValue + instance.getRacDBSID() + "@" + instance.getSid() + "@" + (isRacOne?"true":"false") + "#";
        }
        else
        {
          newvalue = instance.getOracleHome() + ":" + instance.getRacDBSID() + "@" + instance.getSid() + "@" + (isRacOne?"true":"false") + "#";
        }
        homeDBInfoMap.put(instance.getOracleHome(), newvalue);
      }
    }
    for (Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet())
    {
      // Removes the '#' that each entry leaves at its end.
      String value = homeEntry.getValue().substring(0,homeEntry.getValue().length()-1);
      finalString = finalString.append(value).append(",");
    }
    String retValue = finalString.toString();
    //remove comma
    if (retValue!=null && !retValue.trim().isEmpty() )
    {
      retValue = retValue.substring(0, retValue.length()-1);
    }
    return retValue;
  }

  /**
   * Validate if nodes passed in the nodelist belong to the cluster
   * @param clusterHosts {@link List}-
   * @throws ProcedureException
   */
  private void validateNodeList(List<String> clusterHosts) throws ProcedureException
  {
    // Every node in node_list must be a host of the cluster being patched; the first stray node
    // stops the step.
    for (String node : this.nodeList)
    {
      if (!clusterHosts.contains(node))
      {
        writeErrMsgToJobLog("Node " + node + " does not belong to the cluster for this cluster target.");
        throw new ProcedureException("Node " + node + " does not belong to the cluster for this cluster target.");
      }
    }
  }

  /**
   *  Sets isLastNodeIncluded to false if a cluster host outside the node list
   *  has an oracle home location other than the new oracle home location.
   * @param clusterHosts
   * @throws SQLException
   * @throws ProcedureException
   */
  private void initLastNodeIncluded(List<String> clusterHosts) throws SQLException, ProcedureException
  {
    // If any host outside the node list has a HAS home other than the new home, the whole cluster
    // will not be on the new home after this run, so the last-node flag is cleared.
    for (String host : clusterHosts)
    {
      if (!this.nodeList.contains(host))
      {
        String hasTargetName = DbProvCommonUtil.getHASTargetName(this.getConn(), host);
        String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(),
            DbProvCommonUtil.getTargetGUID(hasTargetName, "has")));
        if (!homeLoc.equalsIgnoreCase(this.mNewOracleHomeLocation))
        {
          this.isLastNodeIncluded = false;
          break;
        }
      }
    }
  }

  /**
   * From the list of database target names prepare the list of db home location for the home location on them.
   * @param dbList
   * @throws SQLException
   */
  private List<String> getHomeLocList(List<String> dbList) throws SQLException
  {
    // Distinct home locations of the RAC databases, in first-seen order.
    List<String> homeList = new ArrayList<String>();
    for (String db : dbList)
    {
      String targetGuid = DbProvCommonUtil.getTargetGuid(db, "rac_database");
      String homeLoc = DbProvCommonUtil
          .getOHLocation(this.getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
      if (!homeList.contains(homeLoc))
      {
        homeList.add(homeLoc);
      }
    }

    return homeList;
  }

  /**
   * For the database targets which needs to be blacked out, iterate over the list of instance names and add them to the blackout target list.
   * @param dbList
   * @throws SQLException
   */
  private void addDBBlackoutTargets(List<String> dbList) throws SQLException
  {
    // Appends "db:rac_database," for each database and "instance:oracle_database," for each
    // instance. When a node list is given, only instances on listed hosts are added.
    for (String db : dbList)
    {
      Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), db);
      this.blackoutDBTargetListStr += db + ":" + "rac_database" + ",";
      if ((this.nodeList != null) && (this.nodeList.size() > 0))
      {
        for (Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
        {
          String hostName = instance.getValue().get(0);
          if (this.nodeList.contains(hostName))
          {
            this.blackoutDBTargetListStr += instance.getKey() + ":" + "oracle_database" + ",";
          }
        }
      }
      else
      {
        for (Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
        {
          this.blackoutDBTargetListStr += instance.getKey() + ":" + "oracle_database" + ",";
        }
      }
    }
  }

  /**
   * From node name and the home location get the home guid.
   * @param installLoc
   * @param clusterHost
   * @return homeGuid
   * @throws SQLException
   */
  private String getOracleHomeOnHost(String installLoc, String clusterHost) throws SQLException
  {
    // Returns the GUID of the target on that host whose INSTALL_LOCATION equals installLoc; with
    // several rows, the last one wins.
    String sql = "select target_guid from mgmt_targets "
        + "   where host_name=? and target_guid in "
        + "   (select target_guid from mgmt$target_properties where property_name='INSTALL_LOCATION' and property_value=?)";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String homeGuid = null;
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.setString(1, clusterHost);
      stmt.setString(2, installLoc);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        homeGuid = rset.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return homeGuid;
  }

  /*
   * Checks whether the database is a RAC One Node database
   */
  private boolean isRacOne(String dbTargetName)
  {

    // Asks EMD_RAC.get_database_type for the database. Only the value "RACOneNode" counts, and an
    // SQL error is logged and treated as not RAC One Node.
    boolean isRacOne = false;
    String PROCEDURE_get_racone = "BEGIN EMD_RAC.get_database_type(?,?); END;";
    OracleCallableStatement cstmt = null;
    String dbType = null;
    try
    {
      cstmt = (OracleCallableStatement) this.getConn().prepareCall(PROCEDURE_get_racone);
      cstmt.setString(1, dbTargetName);
      cstmt.registerOutParameter(2, Types.VARCHAR);
      cstmt.execute();

      dbType = cstmt.getString(2);
      isRacOne = !DbProvCommonUtil.isNullOrEmpty(dbType) && dbType.equalsIgnoreCase("RACOneNode");

    }
    catch (SQLException se)
    {
      logger.severe("Error in getImage. " + se.getMessage());
      isRacOne = false;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return isRacOne;
  }

  /**
   * @param clusterName
   * @return comma-separated ASM disk paths of the cluster, "" on error
   * @throws ProcedureException
   */
  private String getDiskStringforCluster(String clusterName) throws ProcedureException
  {
    // Joins the ASM disk paths of the osm_cluster whose ClusterName property matches. For example
    // "/dev/a,/dev/b". An SQL error returns "".
    String sql = "select path from GP_DB_ASM_DISK_ECM where CM_TARGET_NAME = "
        + "(select TARGET_NAME from MGMT$TARGET_PROPERTIES where TARGET_TYPE = 'osm_cluster' "
        + "and PROPERTY_NAME = 'ClusterName' and PROPERTY_VALUE = ?)";

    StringBuilder disksString = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();

      stmt.setString(1, clusterName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        disksString.append(rs.getString(1)).append(",");
      }
    }
    catch (SQLException se)
    {
      logger.warning("Unable to retreive Disk String: " + se.getMessage());
      writeDebugMsgToJobLog("\nUnable to get Disk Location for cluster " + clusterName);
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    String diskString = disksString.toString();
    if (diskString.endsWith(","))
    {
      diskString = diskString.substring(0, diskString.length() - 1);
    }
    return diskString;
  }

  /**
   * @return version of the gold image
   * @throws SQLException
   */
  private String getDestHomeVersion() throws SQLException
  {
    // Looks up the version of the gold image whose version row has this URN as external id; with
    // several rows, the last one read wins.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String destHomeVersion = null;
    String sql = "select  version  from DB_GI_DEFINITIONS db, DB_GI_VERSIONS gi where \n"
        + " external_id= ?  and \n"
        + "gi.image_id=db.id";

    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.setString(1, this.mGoldImageUrn);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        destHomeVersion = rset.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return destHomeVersion;

  }

  /**
   *  checks for upgrade with SIHA. sets INSTALL_OPTION to SIHA_UPGRADE if SIHA upgrade
   * @param sourceVersion
   * @param destVersion
   * @throws ProcedureException
   */
  private void setupgradeFlagForSIHA(String sourceVersion, String destVersion) throws ProcedureException
  {
    boolean isUpgrade = false;
    // Both versions must be non-null and contain a '.', otherwise substring fails.
    String majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
    String majorCurrHomeVersion = sourceVersion.substring(0, sourceVersion.lastIndexOf("."));
    final boolean isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);

    if (isDBVersion18c)
    {
      final StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
      final Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
      final StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
      final Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
      if (destBaseVersion > currBaseVersion)
        isUpgrade = true;
    }
    if ((isDBVersion18c && isUpgrade) || ((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion))))
    {
    try
    {
      setVariableValue("INSTALL_OPTION", "SIHA_UPGRADE");
    }
    catch (LockedVariableException e)
    {
      writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION" + e.getMessage());
        throw new ProcedureException("\n Error Setting the Computed VariableSOURCE_HOME_LOCATION", e);
      }
    }
  }


    

    public static boolean isDbVersion18cOrGreater(String dbVersion){

        boolean isVersion18 = false;

        StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());

        if(baseVersion >= 18){
            isVersion18 = true;
        }
        return isVersion18;
    }
    
    /**
     * Emergency single-instance variant: one SIDB_TARGET_LIST entry per new home, named after the
     * home path, with source groups and the source VERSION. After the loop the patch list is
     * parsed into nameValueMap.
     */
    private void buildEmerSIDBTargets() throws ProcedureException {

        writeDebugMsgToJobLog("\n\n**** MASS Emergency SIDB TARGET LIST CREATION START ****** ");

        List<String> homeList;

        TargetList targetList = getTargetList("SIDB_TARGET_LIST");
        Target innerTarget = null;

        //Fetching new oracle home list from the computed variable
        String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
        if (!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
            homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

            //Iterartion through each element of newHomeList
            for (String home : homeList) {

                innerTarget = createTarget(targetList); //Creating target
                innerTarget.setName(home);

                innerTarget.setType("host");

                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

                //setting the values for the chosen targets in targetList.
                setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
                Map<String, String> propMap = homeinfoMap.get("SIDB");                
                // The HAS home lookup uses the comma-joined source host list as its host name.
                String hostName = propMap.get("TARGET_HOST_LIST");
                String hasHome = null;
                try {
                    hasHome = DbProvCommonUtil.getHASTarget(getConn(), hostName);
                } catch (SQLException e) {
                    writeErrMsgToJobLog("\nUnable to get has home for host: " + hasHome);
                    logger.severe("Unable to get has home for host:" + hasHome+" \n" + e.getMessage());
                }
                setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", propMap.get("TARGET_HOST_LIST"));
                setTargetPropertyForStringVal(innerTarget, "SS_INST_GRP", propMap.get("SS_INST_GRP"));                
                setTargetPropertyForStringVal(innerTarget, "SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", propMap.get("ORACLE_BASE"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", home);
                setTargetPropertyForStringVal(innerTarget, "VERSION", propMap.get("VERSION"));
                
                String version = propMap.get("VERSION");

                StringTokenizer strToken = new StringTokenizer(version, ".");
                Integer baseVersion = Integer.parseInt(strToken.nextToken());

                boolean isRooh=false;
                
                String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
                
                isRooh = isReadOnlyOracleHome(propMap.get("TARGET_HOST_LIST"), srcOracleHome);
                try {
                    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
                   writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
                 
                } catch(LockedVariableException e) {
                    throw new ProcedureException("Error in setting enable ReadOnly oracle home DP variable");
                }
                if (!DbProvCommonUtil.isNullOrEmpty(hasHome)) {
                    setTargetPropertyForStringVal(innerTarget, "HAS_HOME", hasHome);
                }

                if (isWindows) {
                    try {
                        // Without a Windows credential name in the input, the name comes from
                        // getWindowsCredentials for the listed host and this home.
                        if (DbProvCommonUtil.isNullOrEmpty(winSecCredName)) {
                            winSecCredName =
                                    getWindowsCredentials(propMap.get("TARGET_HOST_LIST"), home);
                            setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
                            writeDebugMsgToJobLog("\n\n winSecCredName : " + winSecCredName);
                        }
                        if (!DbProvCommonUtil.isNullOrEmpty(isVirtualAccount)) {
                            setVariableValue("DB_WINDOWS_VIRTUAL_ACCOUNT", isVirtualAccount);
                        }
                        writeDebugMsgToJobLog("\n\n isVirtualAccount : " + isVirtualAccount);
                        if (!DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)) {
                            setVariableValue("DB_WINDOWS_VIRTUAL_ACCOUNT",
                                             isBuiltinAccount);
                        }
                        writeDebugMsgToJobLog("\n\n isBuiltinAccount : " + isBuiltinAccount);                        
                    } catch (LockedVariableException e) {
                        throw new ProcedureException("Error in setting Windows secure credentials");
                    }
                }
                targetList.add(innerTarget);
            }
        }

        try{
        // PATCH_LIST is parsed after every target is added. Here a parse failure is reported
        // through writeToErrLogAndThrowException, while the cluster variant only logs it.
        parse(patchList);
        } catch (PatchCLIException e){
            writeToErrLogAndThrowException("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage() + e);
        }

        writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
    }

    /**
     * Emergency RAC variant: for each new home and each cluster, one CONFIG_TARGET_LIST entry with
     * the cluster's GI home and CRS version, disk string and source groups. It also sets
     * DB_REF_HOST_NAME and ENABLE_ROOH from the first host.
     */
    private void buildEmerClusterTargets() throws ProcedureException {
        writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");

        List<String> homeList;

        TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
        Target innerTarget = null;
                
        //Fetching new oracle home list from the computed variable
        String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
        if (!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
            homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

            Map<String, HashSet<String>> clusterMap = getClusterHost(this.guidList);
            Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
            //Iterartion through each element of newHomeList
            for (String home : homeList) {
            Iterator iterator = entrySet.iterator();
            
                while (iterator.hasNext()){
                
                    String diskString = null;
                    Map.Entry<String, HashSet<String>> entry = (Map.Entry) iterator.next();
                    
                    String clusterName = entry.getKey();
                    String GIHome = "";
                    String GIVersion = "";
                    if (!DbProvCommonUtil.isNullOrEmpty(clusterName)) {
                        try {
                    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
                             GIHome = tgtInst.getProperty("OracleHome");
                        
                    writeDebugMsgToJobLog("\nGI home is " + GIHome);
                        GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(),
                                                                                    clusterName,
                                                                                    "cluster",
                                                                                    "CRSVersion");
                    
                    writeDebugMsgToJobLog("\nGI version is " + GIVersion);
                        } catch (TargetException e) {
                        writeErrMsgToJobLog("\nfailed to get home for gi target \n");
                        } catch (SQLException e) {
                        writeErrMsgToJobLog("\nfailed to get CRS version \n");
                        logger.severe("failed to get CRS version " + e.getMessage());
                        throw new ProcedureException("Failed to get CRS version" +
                                                     e.getMessage());
                    }
                    }
                    /*Code to get the hostnames for the cluster*/
                    HashSet<String> hostSet = entry.getValue();
                    List<String> hostList = new ArrayList<String>(hostSet);
                    // DB_REF_HOST_NAME is the first host in the cluster's set, which is a HashSet,
                    // so the order is not fixed.
                    String dbRefHostName = hostList.get(0);
                    try {
                        setVariableValue("DB_REF_HOST_NAME", dbRefHostName);
                    } catch (LockedVariableException e) {
                        writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableDB_REF_HOST_NAME" + e.getMessage());
                        throw new ProcedureException("\n Error Setting the Computed VariableDB_REF_HOST_NAME",e);
                    }
                    String hostSetStr = DbProvCommonUtil.implodeList(hostList, ",");
                    
                    diskString = getDiskStringforCluster(clusterName);
                writeDebugMsgToJobLog("\nDisk String for cluster " + clusterName + " is " + diskString);
                innerTarget = createTarget(targetList); //Creating target
                innerTarget.setName(home);

                innerTarget.setType("host");

                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

                //setting the values for the chosen targets in targetList.
                setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
                
                Map<String, String> propMap = homeinfoMap.get("SIDB");
                setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", hostSetStr);
                setTargetPropertyForStringVal(innerTarget, "SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
                setTargetPropertyForStringVal(innerTarget, "SS_INST_GRP", propMap.get("SS_INST_GRP"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", propMap.get("ORACLE_BASE"));
                setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", home);
                setTargetPropertyForStringVal(innerTarget, "GI_ORACLE_HOME", GIHome);
                setTargetPropertyForStringVal(innerTarget, "VERSION", propMap.get("VERSION"));
                setTargetPropertyForStringVal(innerTarget, "DB_COMPONENT", propMap.get("DB_COMPONENT"));   
                setTargetPropertyForStringVal(innerTarget, "SS_ASM_GRP", propMap.get("SS_ASM_GRP"));
                setTargetPropertyForStringVal(innerTarget, "CLUSTER_NAME", clusterName);
                setTargetPropertyForStringVal(innerTarget, "DISK_STRING", diskString);
                // Unlike the regular cluster builder, GI_PRODUCT_VERSION here is the cluster's
                // CRSVersion property.
                setTargetPropertyForStringVal(innerTarget, "GI_PRODUCT_VERSION", GIVersion);
               
                writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, "SS_DBA_GRP") + 
                        "\nOPER=" + getStringTargetProperty(innerTarget, "SS_OPER_GRP") + 
                        "\nSS_BKP_GRP=" + getStringTargetProperty(innerTarget, "SS_BKP_GRP") +
                        "\nSS_DGD_GRP=" + getStringTargetProperty(innerTarget, "SS_DGD_GRP") + 
                        "\nSS_KMT_GRP=" + getStringTargetProperty(innerTarget, "SS_KMT_GRP") +
                        "\nSS_ASM_GRP=" + getStringTargetProperty(innerTarget, "SS_ASM_GRP") +
                        "\nSS_INST_GRP=" + getStringTargetProperty(innerTarget, "SS_INST_GRP") +
                        "\nDISK_STRING=" + getStringTargetProperty(innerTarget, "DISK_STRING") + "\n");
                
                targetList.add(innerTarget);

                String hostName = hostList.get(0);
                String version = propMap.get("VERSION");

                StringTokenizer strToken = new StringTokenizer(version, ".");
                Integer baseVersion = Integer.parseInt(strToken.nextToken());

                boolean isRooh=false;
                
                String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
                
                isRooh = isReadOnlyOracleHome(hostName, srcOracleHome);
                try {
                    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
                    writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
                } catch(LockedVariableException e) {
                    throw new ProcedureException("Error in setting enable rooh home DP variable");
                }

                }
            }
        }
      
        try {
            parse(patchList);
        }catch(PatchCLIException e){
            writeErrMsgToJobLog("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage() + e);
        }
        
        writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
    }


    public void parse(String properties) throws PatchCLIException{
        // Replaces nameValueMap with the parsed patch plan; a null or bad string surfaces as
        // PatchCLIException from the parser.
        nameValueMap = PatchPlanParserUtil.parse(properties);
    }

    /**
     * When WIN_SEC_NAMED_CRED_NAME is non-empty, replaces it with "credName:owner" of the
     * credential associated with the home on the host. Otherwise the variable's value is returned
     * as is. Lookup errors are logged and leave the value read so far.
     */
    public String getWindowsCredentials(String host, String oracleHome) {

        String winSecNamedCred = null;
        try {
            winSecNamedCred = getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
            if (!DbProvCommonUtil.isNullOrEmpty(winSecNamedCred)) {
                EMCredentialReference dbWindowsSecureCredential =
                    DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
                winSecNamedCred = ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredName
                () +
                        ":" +
                        ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredOwner();
            }
        } catch (SQLException e) {
            writeErrMsgToJobLog("Error occurred in setting variable value for windows security credential.\n");
        } catch (EMCredentialException ece) {
            writeDebugMsgToJobLog("Windows Security credentials are not set\n");
        }
        return winSecNamedCred;
    }

    public boolean isReadOnlyOracleHome(String host, String oracleHome) throws ProcedureException {
        boolean isROOH =false;
        
        writeDebugMsgToJobLog("\n\nChecking the source home is ROOH");
        writeDebugMsgToJobLog("\n\nOracle Home" + oracleHome + "\n HostName="+ host);
        
        try {
        // Reads the read-only home configuration of the home on the host from the repository; any
        // failure stops the step.
        ROOHConfig roohConfig  = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), oracleHome, host);
        isROOH  = roohConfig.isROOH();
        return isROOH;
        } catch(Exception e) {
            writeDebugMsgToJobLog("\"Error occurred while checking the source home is ROOH." + e.getMessage());
            throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
        }
    }
    /**
     * Runs olsnodes from the source home on a cluster host and matches each reported node to an EM
     * host target whose name contains it, case-insensitively. For example, node "rac1" matches
     * host "rac1.example.com". Any cluster host, or node_list entry, left without a match stops
     * the step.
     */
    private void validateNodesCluster(String tgtGuid, List<String> clusterHosts, String credsToBeUsed, String oracleHome) throws ProcedureException, EMCredentialException{

        if(clusterHosts != null && !clusterHosts.isEmpty()){
            writeDebugMsgToJobLog("\n Hosts associated to this cluster: " + clusterHosts.toString());
            List<String> hostNodes = getNodesFromHost(clusterHosts, credsToBeUsed, oracleHome);
            if(hostNodes != null && !hostNodes.isEmpty()){
                writeDebugMsgToJobLog("\n Nodes found in host: " + hostNodes.toString());
                writeDebugMsgToJobLog("\n Retrieving hostnames from repository...");

                Map<String, String> nodesEM = null;
                try{
                    
                    nodesEM = FleetOperationsUtil.getClusterHostDetails(getConn(), tgtGuid);
                } catch(SQLException e){
                    String errMsg = "Error while fetching host details from the cluster: "+ e.getLocalizedMessage();
                    logger.severe(errMsg);
                    throw new ProcedureException(errMsg);
                }
                if(nodesEM != null && !nodesEM.isEmpty()){
                    writeDebugMsgToJobLog("\n Hostnames found in EM: " + nodesEM.keySet().toString());
                    writeDebugMsgToJobLog("\n Comparing nodes...");
                    List<String> hostTargetNames = new ArrayList<String>();
                    List<String> compare = new ArrayList<String>();
                    // Map each node to the EM host target whose name contains it
                    for (String node : hostNodes) {
                        for (Map.Entry<String, String> entry : nodesEM.entrySet()) {
                            if (entry.getKey().toLowerCase().contains(node.toLowerCase())) {                            
                                writeDebugMsgToJobLog("\n Target name for " + node + " is " +
                                                      entry.getValue().toString());
                                hostTargetNames.add(entry.getValue());
                            }                      
                        }                    
                    }
                    compare.clear();
                    compare.addAll(clusterHosts);
                    // When fewer nodes matched than were reported, the run continues only with a
                    // node list whose entries were all matched, together with every cluster host.
                    // The check below then uses the node list alone.
                    if (hostTargetNames.size() != hostNodes.size()) {
                        if (nodeList == null || nodeList.isEmpty()) {
                            writeDebugMsgToJobLog("\n Target names was not found for all nodes.");
                            writeDebugMsgToJobLog("\n Please review that all nodes are being monitored and associated to this cluster.\n");
                            writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                            throw new ProcedureException(" Target names was not found for all Nodes. \n");

                        } else {
                            compare.addAll(nodeList);
                            compare.removeAll(hostTargetNames);
                            if (!compare.isEmpty()) {
                                writeDebugMsgToJobLog("\n Target names was not found for all nodes.\n");
                                writeDebugMsgToJobLog("\n Please review that all nodes are being monitored and associated to this cluster.\n");
                                writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                                throw new ProcedureException(" Target names was not found for all Nodes. \n");
                            }
                            compare.clear();
                            compare.addAll(nodeList);
                        }                            
                    }
                    // Whatever is left after removing the matched names is unmonitored and fails
                    // the step.
                    compare.removeAll(hostTargetNames);

                    if (compare.isEmpty()) {
                        writeDebugMsgToJobLog("\n All nodes is being monitored. \n");
                    } else {
                        writeDebugMsgToJobLog("\n These nodes are not being monitored. \n" +
                                              compare.toString());
                        writeErrMsgToJobLog("\n There are nodes  not being monitored. \n" +
                                            compare.toString());
                        throw new ProcedureException(" These nodes are not being monitored. \n" +
                                                     compare.toString());
                    }

                } else{
                    String errMsg = "There are no hostnames registered to this cluster.";
                    writeErrMsgToJobLog("There are no hostnames registered to this cluster.");
                    throw new ProcedureException("There are no hostnames registered to this cluster.");
                }
            } else{
                // If no cluster host returned a node list, validation is skipped instead of
                // failing.
                writeDebugMsgToJobLog("Nodes can not be found in this cluster.Skipping node validation.");
            }
        } else{
            writeErrMsgToJobLog("There is no host associated to this cluster.");
            throw new ProcedureException("There is no host associated to this cluster.");
        }
    }    





    

  //Get all the node for the given host.
    private List<String> getNodesFromHost(List<String> hostList , String credsToBeUsed , String oracleHome) throws ProcedureException , EMCredentialException
    {
		// Tries the hosts in order and returns the node names printed by the first host whose
		// olsnodes output holds no "PRCO" error text. With "pref_creds", each host uses its
		// cluster's HAS preferred credential.
		EMCredentialReference normalemCredRef = null ;
		EMCredentialService credServ = EMSecurityContext.getCredentialService();
		if(!"pref_creds".equalsIgnoreCase(credsToBeUsed))
		{
			normalemCredRef = credServ.getCredentialReference(credsToBeUsed);	
		}
	writeDebugMsgToJobLog("\nCreds to be used :"+credsToBeUsed);
        RemoteOperationResult result = null ;
	String command = oracleHome+ "/bin/olsnodes";
	writeDebugMsgToJobLog("\nCommand: "+command);
        String[] args = null ;
        String stdin = "";
        String output = null ;
    	List<String> nodeList = new ArrayList<String>();
        try 
	{
	  for(String host : hostList)
	  {
            if("pref_creds".equalsIgnoreCase(credsToBeUsed))
             {
		  normalemCredRef = getClusterHASPreferredCreds(host);
             }			
	    writeDebugMsgToJobLog("\nTrying to connect to: "+host);
            result = ConfigUtil.executeRemoteOp(host , "host", normalemCredRef, command, args, stdin, false);	     
            writeDebugMsgToJobLog("\nCommand executed succesfully");	
            if (result != null)
            {
                output = result.getOutput() ; 
            }     
            if (output != null)     
	    {  
              // Output containing a PRCO error code is logged, and the next host is tried.
              if(output.contains("PRCO"))
              {
	       	writeDebugMsgToJobLog("\n There is an error retrieving the cluster nodes in the host "+host +"\n"+output);
	      	continue ;	
	      }  
              // Each output line is taken as one node name.
              String[] nodes = output.split("\n");
              for(String node : nodes)
              {
	       	nodeList.add(node);	
              }
          	if(nodeList != null && !nodeList.isEmpty())
          	{
			break ;
	  	}
	    }			
	  }
	  return nodeList ;
        }
        catch (Exception ex) 
        {
			ex.printStackTrace();
	  		writeErrMsgToJobLog("Error running command in host." + ex.getMessage());
	  		throw new ProcedureException(ex.toString());
        }
    }

    private Map<String , String> getHostNamesForTgtGuid(String tgtGuid) throws ProcedureException
    {		
	  // Maps each cluster member's os.hostname property to its host target name.
	  Map<String , String> hostnames = new HashMap<String , String>();	
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String sql = "select C.PROPERTY_VALUE,B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B , MGMT$TARGET_PROPERTIES C where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID and C.TARGET_GUID =B.TARGET_GUID and C.PROPERTY_NAME = 'os.hostname'" ;
      try
      {
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1,tgtGuid);
      rs = stmt.executeQuery();
      while(rs.next())
      {
		hostnames.put(rs.getString(1),rs.getString(2));
     }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return hostnames ;
    }
    catch (SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
  	}
	private void performvalidationOperation() throws ProcedureException
    {
    	// The subscribed version id, ATTACH_HOME and IS_REDEPLOY come from procedure variables,
    	// not from fields.
    	String versionId = getVariableValueAsString("DB_PROV_PROFILE_DBVERSIONID");
		String attachHome = getVariableValueAsString("ATTACH_HOME") ;
		
		Boolean isRedeploy = Boolean.valueOf(getVariableValueAsString("IS_REDEPLOY")) ;

		String homeName = null;
		String errMsg = null;
		writeDebugMsgToJobLog("\n\t*********Performing validations on oracle home target lists*********");
		for (String homeguid : guidList)
		{
			String checkLinegae = null;
			try
			{
				// On a real (non-prerequisite) redeploy, lineage rows from this home to the
				// subscribed version are logged and then deleted through
				// EM_GOLD_IMAGE.delete_oh_lineage, so the version can be deployed again.
				if(isRedeploy && !("true".equalsIgnoreCase(prereqs_only)))
				{
					EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();

					// Log the lineage records that are about to be purged
					List<List<Object>> lineageRecord = sqlOperation.executeSelectQuery("SELECT SUCCESSOR_OH_GUID FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?", new Object[]{ homeguid, versionId});
					if (null != lineageRecord )
					{
						logger.info("\nPurging the below record from OH Lineage table. To redeploy the software." );
						for (List<Object> successorOHDetails : lineageRecord) {
							if (null != successorOHDetails && null != successorOHDetails.get(0)) {
								logger.info("\nOH_GUID="+homeguid + ", SUCCESSOR_OH_GUID="+successorOHDetails.get(0).toString() + ", SUCCESSOR_OH_VERSION_ID="+versionId);
							}
						}
					}

					sqlOperation.executeQuery("BEGIN EM_GOLD_IMAGE.delete_oh_lineage(?,?,?); END;", new Object[]{homeguid, null, versionId});
				}

				homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),homeguid);
				writeDebugMsgToJobLog("\n\n Now validating target Oracle home : " + homeName );
				validateSrcOracleHome(homeguid);
				writeDebugMsgToJobLog("\n Checking if version lower than current version is to be deployed");
				// Deploying a version older than the one the home already has is rejected.
				boolean isLess =  FleetCommonValidations.iSVersionLowerThanCurrent(mGIManager , mImage_id,versionId ,homeguid);
				
				if(isLess)
			 	{
					errMsg = "\n\tCurrent version of the gold image is already deployed for the target A version lower than current version cannot be deployed.";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
					
			 	}
				writeDebugMsgToJobLog("\n Check passed");
			}
			catch (SQLException se)
			{
				errMsg = "\nError checking if current version of image is deployed"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			try
			{	
				// checkLinegae becomes "true" when the home has a lineage successor whose target
				// no longer exists. Only in that case are the location and provisioned checks
				// below skipped.
				String successorGuid =	mGIManager.checkIfLinegaeGuidExist(homeguid);
				String tgtName = null;
				if(!FleetOperationsUtil.isNullOrEmpty(successorGuid))
				{
					 tgtName = mGIManager.checkIfTargetExist(successorGuid);
				}		
				if(!FleetOperationsUtil.isNullOrEmpty(successorGuid) && FleetOperationsUtil.isNullOrEmpty(tgtName))
				{
					checkLinegae = "true";
				}
				
			}
			catch (SQLException se)
			{
			    errMsg = "\nError checking if LinegaeGuid exist"
				+ se.getMessage();
			    logger.severe(errMsg);
			    throw new ProcedureException(errMsg);
			}
			if(FleetOperationsUtil.isNullOrEmpty(checkLinegae) )
			{
				validateOhLocationAlreadyExist(homeguid ,attachHome);
				verifyOracleHomeLocationOnHost(homeguid , attachHome);
				// A redeploy skips the check that the home is already provisioned for this
				// version, since it is meant to deploy it again.
				if(!isRedeploy)
				{
					validateOhProvisionedForGivenVersion(homeguid,versionId);
				}

			}	
			// Only database and RAC deploys check what is already installed at the target
			// location.
			if("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMaintenanceWindowPurpose) || "DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(mMaintenanceWindowPurpose))
			{
				verifyIfImageVersionAlreadyDeployed(homeguid,versionId,attachHome);
			}
		  
		}	
	
		writeDebugMsgToJobLog("\n\t********* Performing validations end *********");

	}
	/**
	 * Decides from the version deployed at the new location on the home's host. A different
	 * version fails; the same version fails unless attach_home=true; and nothing deployed with
	 * attach_home=true fails too, since there is nothing to attach.
	 */
	private void verifyIfImageVersionAlreadyDeployed(String guid , String mVersionId ,String mAttachHome) throws ProcedureException
	{
		String deployedVersion = null ;
		String errMsg = null;
		String hostName = null;
		try
		{
			hostName = FleetOperationsUtil.getTargetInstance(guid).getHost() ;
		}
		catch (SQLException se)
		{
		    errMsg = "\n Error fetching host for oracle home"
			+ se.getMessage();
		    logger.severe(errMsg);
		    throw new ProcedureException(errMsg);
		}
		catch (TargetException se)
		{
		    errMsg = "\n Error fetching host for oracle home"
			+ se.getMessage();
		    logger.severe(errMsg);
		    throw new ProcedureException(errMsg);
		}
		
		try
		{
			deployedVersion = FleetOperationsUtil.getDeployedVersionForLoc(getConn(),mNewOracleHomeLocation,hostName);
			if(FleetOperationsUtil.isNullOrEmpty(deployedVersion) == false && FleetOperationsUtil.isNullOrEmpty(mVersionId) == false)
			{
				if(!deployedVersion.equalsIgnoreCase(mVersionId))
				{
					String message = "\nA different version is deployed at the given location, Do the cleanup first or provide another location";
					writeErrMsgToJobLog(message);
					throw new ProcedureException(message);          
				}
			
				else if("true".equalsIgnoreCase(mAttachHome))
				{
					writeDebugMsgToJobLog("\nSame Version of image is already deployed on the given location, continuing operation as <attach_home> is set to true>.");         
				}
				else
				{
					String message = "\nSame Version of image is already deployed on the given location, Use flag <attach_home=true> to attach to already deployed home";
					writeErrMsgToJobLog(message);
					throw new ProcedureException(message);
				} 	
			}
			if(FleetOperationsUtil.isNullOrEmpty(deployedVersion) && "true".equalsIgnoreCase(mAttachHome)) 
			{
				String msg = "\nYou can attach to the same version of deployed home at given location";
				writeErrMsgToJobLog(msg);
				throw new ProcedureException(msg);
			}
		}	
		catch (SQLException se)
		{
			// An "invalid hex number" SQL error is reported as bad lineage metadata in
			// DB_GI_OH_LINEAGE.
			if(se.getMessage().contains("invalid hex number"))
			{
				errMsg = "Error getting deployed version of oracle home at location " + mNewOracleHomeLocation + "\n Incorrect Lineage Metadata exists in DB_GI_OH_LINEAGE table.";

			}
			else {
				errMsg = "Error getting deployed version of oracle home at location " + mNewOracleHomeLocation + "\n"+ se.getMessage();
			}
			logger.severe(errMsg);
			throw new ProcedureException(errMsg);
		  }
	}

	/**
	 * Checks that the user can view the source home target and that the inventory reports a
	 * component version for it. A failed repository lookup is only logged, while missing
	 * permission or version stops the step.
	 */
	private void validateSrcOracleHome(String oracleHomeGuid) throws ProcedureException
	{

		TargetInstance oracleHomeTargetInst = null;
		String errMsg = null;
		String hostName = null;
		String oracleHomeLoc = null;

		try
		{
			oracleHomeTargetInst = FleetOperationsUtil.getTargetInstanceFromGuid(getConn(), oracleHomeGuid);

			writeDebugMsgToJobLog("\n Check if EM user has view permission on oracle home target");
			boolean userPermission = FleetCommonValidations.isUserViewPermissionOnTarget(oracleHomeTargetInst.getName(), "oracle_home");
			if (!userPermission)
			{
				errMsg = "The logged in user does not have view privileges on the source Oracle home target.";
				writeErrMsgToJobLog(errMsg);
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			else {
				writeDebugMsgToJobLog("\n Check passed");
			}
		}
		catch (SQLException sqle)
		{
			errMsg = "Error while validating source Oracle home target: " + sqle.getMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
		}
		catch (TargetException te)
		{
			errMsg = "Error while validating source Oracle home target: " + te.getMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
		}

		hostName = oracleHomeTargetInst.getHost();
		oracleHomeLoc = oracleHomeTargetInst.getProperty("INSTALL_LOCATION");

		try
		{
			writeDebugMsgToJobLog("\n Check component version of the source Oracle home");
			String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(getConn(), hostName, oracleHomeLoc);
			if (FleetOperationsUtil.isNullOrEmpty(compVersion))
			{
				errMsg = "No component version found for Oracle home associated with the target '" + hostName + "'.";
				writeErrMsgToJobLog(errMsg);
				logger.severe("Oracle home component version not found for host '" + hostName + "' and Oracle home path '" + oracleHomeLoc +  "' in the mgmt$oh_inv_summary view.");
				throw new ProcedureException(errMsg);
			}
			writeDebugMsgToJobLog("\n Check passed");
		}
		catch (SQLException e)
		{
			errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
			throw new ProcedureException(errMsg);
		}
	}
	private void validateOhLocationAlreadyExist(String homeguid , String attachHome) throws ProcedureException
	{
		String errMsg;
		String hostName;
		try
		{
			// Skipped for attach_home=true or an empty location. Otherwise any registered home
			// already at the location on the source home's host stops the step.
			if(FleetOperationsUtil.isNullOrEmpty(mNewOracleHomeLocation) == false && !"true".equalsIgnoreCase(attachHome))
			{
				writeDebugMsgToJobLog("\n Checking if oracle home location already exist");
				hostName = FleetOperationsUtil.getTargetInstance(homeguid).getHost();
				int count = FleetOperationsUtil.getOhLocationCount(getConn(),hostName,mNewOracleHomeLocation);
				if(count !=0)
				{
					errMsg = "\t\nOracle home location already exist [" + mNewOracleHomeLocation + "]";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
				writeDebugMsgToJobLog("\n Check passed");
			}
			}
				catch (SQLException se)
			{
				errMsg = "\nError checking oracle home location exist"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			catch (TargetException se)
			{
				errMsg = "\nError checking oracle home location exist"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}		
	}
	private void validateOhProvisionedForGivenVersion(String homeguid , String versionId)	throws ProcedureException
	{
		String errMsg;
		try
		{	
			writeDebugMsgToJobLog("\n Checking if oracle home is already provisoned  for given gold image version.");
			// A non-empty GUID means a home for this version already exists; its location is put
			// in the error.
			String newHomeGuid =	mGIManager.checkIfVersionIsDeployed(homeguid,versionId);
			if(!FleetOperationsUtil.isNullOrEmpty(newHomeGuid))
			{
			    	String homeLoc  =  FleetOperationsUtil.getOHLocation(getConn(),newHomeGuid);
					errMsg = "\n\tOracle home is already provisioned for this target for given gold image version at location "+ homeLoc + ".";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
			}
			else {
				writeDebugMsgToJobLog("\n Check passed");
			}
			
		}
		catch (SQLException se)
		{
			errMsg = "\nError checking if version is already deployed"
			+ se.getMessage();
		  logger.severe(errMsg);
		  throw new ProcedureException(errMsg);
		  }
	}
	private void verifyOracleHomeLocationOnHost(String homeGuid , String attachHome) throws ProcedureException
	{
	String errMsg;
	String hostName = null ;
	 if(!DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation) && !"true".equalsIgnoreCase(attachHome) )                                            
		{   
		   // Check for the empty location on the host.
		   // The location is passed as a single-quoted Perl literal so it is never interpolated.
		String checkHome = "my $oracleHome='" + mNewOracleHomeLocation.replace("\\", "\\\\").replace("'", "\\'")
					+ "';"
					+ "if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\")"
					+ "{my @dir_files=<\"$oracleHome/*\">;"
					+ "if(@dir_files){print \"false\";}"
					+ "else{print \"true\";}}"
					+ "elsif(! -e \"$oracleHome\"){print \"true\";}"
					+ "else{print \"false\";}";    
			EMCredentialReferenceForCredSet credRefForCredSet = null;
	  		EMCredentialReference os_creds = null;
			RemoteOperationResult homeResult = null;
			String output ="";
			String normalCredName;
			String tokens[] = new String[2];
			normalCredName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			writeDebugMsgToJobLog("\n Checking if oracle home location is empty");
			
			if (!DbProvCommonUtil.isNullOrEmpty(normalCredName)) 
			{      
			 // A named credential is given as two parts joined by ':', and both parts go to the
			 // credential factory. Without one, the tokens stay null and the preferred credential
			 // set for the host is used.
			 tokens = normalCredName.split(":");      
			}
			try 
			{	      
				hostName = FleetOperationsUtil.getTargetInstance(homeGuid).getHost();			
		      	if (!DbProvCommonUtil.isNullOrEmpty(tokens[0])&& !DbProvCommonUtil.isNullOrEmpty(tokens[1])) 
		      	{         
				  // This is used when host named credentials are passed
		         	os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(tokens[1], tokens[0], null, EMCredentialObjectFactory.createDefaultActivity());      
		      	}
			  	else 
			  	{
				  // This is used when no named credentials are passed and preferred creds are to be used 
					credRefForCredSet = getCredentialCredSet(hostName,"host",prefCredSetname);
					os_creds = credRefForCredSet;
			  	}
		       }
		       catch (EMCredentialException e) 
		       {         
			   	errMsg = "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed" + e.getLocalizedMessage();
			   	logger.severe(errMsg);
		       }							
			   catch(Exception e)
          		   {
               			errMsg = "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed" + e.getLocalizedMessage();
               			logger.severe(errMsg);
           		   }

		      // Connect to remote host to check whether the given location has home or not.

		      try 
		      {         
			  homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkHome, new String[0]);
		      }
		      catch (Exception e) 
		      { 
			errMsg = "Error while connecting to remote host " + hostName + " to verify given location" + e.getLocalizedMessage();	
			logger.severe(errMsg);        
		      }    	
   		      if (homeResult != null)
	  	      {
	      		 output = homeResult.getOutput();
			} 
                      writeDebugMsgToJobLog("Home check result is"+output+"\n"); 
		      // Only a printed "false" blocks the deploy.
		      if ("false".equals(output))
		      {         
			      errMsg = "Given location for Oracle home '" + mNewOracleHomeLocation + "' is not empty on the host " + hostName + ".";
			      logger.severe(errMsg);
			      throw new ProcedureException(errMsg);      
		      } 
		      else 
		      {          
		       	  writeDebugMsgToJobLog("\n Check passed");
		      }
	   	}
	}

//---------------- Getting credset reference for a particular target-------//
	
 private EMCredentialReferenceForCredSet getCredentialCredSet(String targetName , String targetType ,String prefCredsetName) throws EMCredentialException
  {
    // Builds a reference to the preferred credential set of that name for the target type and
    // binds it to the target name. Failures are logged and rethrown.
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      credRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredsetName, null, EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);
	return credRefForCredSet ;
    }
    catch (EMCredentialException emCredentialException)
    {
      String errMsg = "Error while fetching credential reference";
      logger.severe(emCredentialException.getMessage() + errMsg);
      throw emCredentialException;
    }
    
  }







	/* Source home information keyed by home type, e.g.
	 *  "SIDB" : 	{"ORACLE_BASE" : "<oracle_base>"}
	 * */






	/* This method looks up the image id for the given gold image external id.
	 *
	 * */
	private String getImageIdWithUrn(String goldImageUrn) throws SQLException {

		// Returns the image id of the version whose external id is the URN; with several rows, the
		// last one read wins.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String imageId = null;

		final String sql = "select gi.image_id from DB_GI_DEFINITIONS db, DB_GI_VERSIONS gi where \n " +
				"external_id= ?  and gi.image_id=db.id";
		try {
			stmt = getConn().prepareStatement(sql);
			stmt.setString(1, goldImageUrn);
			rset = stmt.executeQuery();

			while(rset.next()) {
				imageId = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}


		return imageId;

	}

	/* This Function returns Account type for windows owning Home.
	 *  Checks Input account type parameters and sets to one of VIRTUAL, LOCAL, BUILTIN or UNDEFINED */
	private String getWindowsAccounType() {

		// Priority follows the checks below: a non-empty virtual flag gives VIRTUAL, then builtin
		// gives BUILTIN, then a credential name gives LOCAL. A deploy with none of the three
		// returns UNDEFINED after logging the accepted inputs.
		String type = "UNDEFINED";

		//If Home Account type parameters are empty and deploy mode==deploy
		if(DbProvCommonUtil.isNullOrEmpty(winSecCredName) && DbProvCommonUtil.isNullOrEmpty(isVirtualAccount) &&
				DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)
				&& mMaintenanceWindowPurpose.contains("DEPLOY")) {

			writeDebugMsgToJobLog("\n There is no Home account type specified for deploy.\n");

			writeDebugMsgToJobLog("\n Specify a Home account type with one of the following parameters: \n");

			writeDebugMsgToJobLog("\n [windows_sec_credential] \n");

			writeDebugMsgToJobLog("\n [is_virtual_account] \n");

			writeDebugMsgToJobLog("\n [is_builtin_account] \n");

			return type;
		}


		if( !(DbProvCommonUtil.isNullOrEmpty(isVirtualAccount))) 		  	
			type = "VIRTUAL";
		else if( !DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount) ) 
			type = "BUILTIN";
		else if( !DbProvCommonUtil.isNullOrEmpty(winSecCredName)) type = "LOCAL";


		return type;

	}

	/* This function compares the Windows account type owning the source home of the target
	 * with the account type the user specified.
	 * */
	private int validateTypeAccounts() throws ProcedureException {

		// Compares the Windows account type of the named target's home with the input only for
		// oracle_database targets. It returns -48 when the target or its host cannot be read, and
		// otherwise returns verifyTypeAccount's result.
		int retVal =0 ;
		String targetGuid;
		String targetName;
		String host=null;
		String targetType = null;
		TargetInstance tgt = null;
		targetGuid  = DbProvCommonUtil.getTargetGuid(mtargetName, this.targetType);
		targetName  = mtargetName;

		try {

			tgt = FleetOperationExecuter.getTargetInstance(targetGuid);
			host = tgt.getHost();
			targetType = tgt.getType();
		}
		catch (TargetException e) {

			writeDebugMsgToJobLog(" \n  Error getting host for target: "+targetGuid);
			return -48 ;
		}
		catch(SQLException se)
		{
			return -48 ;
		}

		//Only applicable for Database targets
		if(targetType.equalsIgnoreCase("oracle_database"))
		{
			retVal = verifyTypeAccount( targetGuid, targetName, host);
		}

		return retVal;
	}

	/**
	 * Skipped when skip_win_creds is true or PowerShell is missing on the host. Otherwise the
	 * detected account type of the home must equal the one derived from the inputs, or the step
	 * stops.
	 */
	private int verifyTypeAccount( String targetGuid, String targetName, String host) throws ProcedureException {

		int retVal = 0;

		//Skip the validation when requested
		if( Boolean.parseBoolean(mSkipWinCreds) ) {
			writeDebugMsgToJobLog("\n\n  [skip_win_creds] flag is true, Windows Home account type validation is skipped.");
			return retVal;
		}

		writeDebugMsgToJobLog (" \n \n \n Validation of Home account type for the target: "+targetName);
		writeDebugMsgToJobLog ("  \n  Host: "+host);
		String ncreds = this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");

		Boolean isPS = null;
		EMCredentialReference credReference = null;

		try
		{
			// The home's named credential is used if given. Otherwise the home's associated
			// credential is used, then the host's preferred credential.
			if( !(FleetOperationsUtil.isNullOrEmpty(ncreds)) ) {
				credReference = FleetOperationsUtil.getNamedCredentialCredSet(ncreds);
			}
			else
			{
				//verify home creds
				credReference =	DbProvCommonUtil.getAssocCredNameForOracleHome(host,DbProvCommonUtil.getOHLocation(getConn(),DbProvCommonUtil.getHomeGuidForDB(targetName,targetType,getConn())));
				if(credReference == null)
				{
					//verify host creds
					credReference = FleetOperationsUtil.getCredentialReferenceForHost(host,prefCredSetname,ncreds);
				}
			}
			isPS = FleetOperationsUtil.isPowerShellInstalled(host,credReference);
		}
		catch(Exception e)
		{
			throw new ProcedureException("Not able to check PowerShell on the host" + e.getMessage());
		}

		if( !isPS ) {

			writeDebugMsgToJobLog("\n    Validation of Home account type was skipped.");
			writeDebugMsgToJobLog("\n    **** PowerShell is not detected in system. ***");
			writeDebugMsgToJobLog("\n    Be sure that a right Home account type was specified.");
			return retVal;

		}

		String inputAccountType = getWindowsAccounType();

		writeDebugMsgToJobLog (" \n  Home account type specified: "+inputAccountType);

		String location = null;

		try {
			location = FleetOperationsUtil.getOHLocationByDbGuid(getConn(), targetGuid);
		} catch (SQLException e) {
			throw new ProcedureException("\nUnable to get the OH location.\n" + e.getMessage() );
		}

		writeDebugMsgToJobLog ("  \n  Source Home Location: "+location);

		String sid = null;

		try {

			sid = FleetOperationExecuter.getTargetInstance(targetGuid).getProperty("SID");
		}
		catch (SQLException se)  {
			writeDebugMsgToJobLog("\n Unable to get  SID: " + se.getMessage() );
		} catch (TargetException te) {
			writeDebugMsgToJobLog("\n Unable to get  SID: " + te.getMessage() );
		}

		// Returns -48 without comparing when the SID or home location is unknown.
		if( DbProvCommonUtil.isNullOrEmpty(sid) || DbProvCommonUtil.isNullOrEmpty(location) ) {

			return -48 ;
		}

		String hostAccounType = null;

		//Get Windows Account type
		try {

			hostAccounType = FleetOperationsUtil.getWindowsOHAccountType(location, host, sid,credReference);
		}
		catch(Exception  e) {

			writeErrMsgToJobLog ("\n\n"+e.getMessage());
			throw new ProcedureException("\nNot able to detect Windows Home Account type."+
					"\nSpecify the flag [skip_win_creds] as true to skip this check\n");
		}

		writeDebugMsgToJobLog (" \n Home account type detected: "+hostAccounType + "\n\n") ;

		if( hostAccounType == null || !hostAccounType.equals(inputAccountType) ) {

			throw new ProcedureException("\n Home account type specified and detected for the target [" + targetName +"] are not same. "+
					"\n Specify the flag [skip_win_creds] as true to skip this validation and deploy." );

		}

		writeDebugMsgToJobLog("\n Home account type specified and detected are same.");

		return retVal;
	}

	/**
	 * Fills the FPP deploy REST variables. Images outside an FPP series only get
	 * FLEET_INTG_TYPE=FM. For FPP images it finds the server (the target itself or its client's
	 * server) and the series, then sets the working copy options, PAYLOAD and the SSL settings.
	 */
	private void setDeployRestStepData() throws Exception {
		String seriesId = mImage_id;
		//First check if the image type is FPP
		String serverTargetGuid = null, clientName = null, clientTargetGuid = null;
		FPPSeriesInfo info = null;
		EMCredentialReference osCreds = null;
		// Any failure while finding the server or series, including a missing server, is treated
		// as a Fleet-managed image and ends this method without error.
		try {
			if (!oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.isFPPSeries(seriesId)) {
				//The image is of Fleet management
				this.setVariableValue("FLEET_INTG_TYPE", "FM");
				writeDebugMsgToJobLog("\n Set variable: FLEET_INTG_TYPE Value: FM");
				return;
			}
			String attachHome = this.getVariableValueAsString("ATTACH_HOME");
			// attach_home reuses an existing home, so no FPP deploy inputs are set.
			if ("true".equalsIgnoreCase(attachHome)) {
				writeDebugMsgToJobLog("\n Step attach_home will not honour any inputs specific" +
						" to FPP operation.\n");
				return;
			}
			String targetGuid = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getServerTarget(mtargetName, targetType);
			boolean isFPPServer = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.isFPPServer(targetGuid);
			if (!isFPPServer) {
				Map<String, String> clientServerInfo = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getClientAndServer(mtargetName, targetType);
				if (clientServerInfo.containsKey("serverTargetGuid"))
					serverTargetGuid = clientServerInfo.get("serverTargetGuid");
				if (clientServerInfo.containsKey("clientName"))
					clientName = clientServerInfo.get("clientName");
				if (clientServerInfo.containsKey("clientTargetGuid"))
					clientTargetGuid = clientServerInfo.get("clientTargetGuid");
			} else {
				serverTargetGuid = targetGuid;
			}
			if (serverTargetGuid == null || serverTargetGuid.trim().equals(""))
				throw new Exception("Unable to determine the server for " + mtargetName);
			//Get the series information
			info = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getSeriesInfo(seriesId, serverTargetGuid);
			if (info == null) {
				logger.fine("Fleet management image. Returning...");
				return;
			}
			if (clientTargetGuid!= null && !clientTargetGuid.trim().equals("")) {
				// REST calls go to the client cluster when there is one, otherwise to the server
				// itself; the credential used there is returned.
				osCreds = setFPPHostTargetList(clientTargetGuid);
			} else {
				osCreds = setFPPHostTargetList(serverTargetGuid);
			}
		} catch (Exception e) {
			//Treated as a Fleet management image.
			logger.fine("Fleet management image. Returning...");
			return;
		}
		writeDebugMsgToJobLog("\n\n Setting Deploy REST Step data...");
		//Let's lookup image and set up data for deploy job.
		Map<String, Object> wcInfo = this.getWorkingCopyInfo(info, clientName, osCreds);
		// Turns the series and working copy options into REST variables, then adds the server's
		// timeouts when defined.
		Map<String, String> fppVars = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.populateFPPVariables(info, wcInfo, fppRestUser);
		String timeout = FPPUtil.getFppProperty(serverTargetGuid, "CONNECT_TIMEOUT_IN_MS");
		String pollingTimeout = FPPUtil.getFppProperty(serverTargetGuid, "POLLING_TIMEOUT_IN_MINS");
		if (timeout != null && !timeout.trim().equals("")) {
            fppVars.put("TIMEOUT_IN_MS", timeout );
        }
		if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
            fppVars.put("POLLING_TIMEOUT_IN_MINS", pollingTimeout );
        }
		//Let's set values for all of these variables now
		fppVars.forEach((key,value)->{
			logger.info("Key: " + key + ", Value: " + value);
			try {
				String valueString = value;

				if(valueString.contains(",")) {
						// Commas in a value are escaped with a backslash so the procedure does not
						// split it. For example, "a,b" becomes "a\,b".
						valueString = valueString.replaceAll(",","\\\\,");
				}

					this.setVariableValue(key, valueString);
					writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);


			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e.getMessage());
			}
		});
		// The payload is built from the same working copy map used for the variables above.
		String payload = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getDeployPayload(wcInfo);
		this.setVariableValue("PAYLOAD", payload );
		this.writeDebugMsgToJobLog("\n Set variable: PAYLOAD, Value: \n" + payload );
		//Set SSL certificate
		String sslTrustAll = FPPUtil.getFppProperty(serverTargetGuid, "SSL_TRUST_ALL");
		this.setVariableValue("SSL_TRUST_ALL", sslTrustAll);
		if (sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {
			this.writeDebugMsgToJobLog("\n\nSetting SSL certificate as SSL trust all is disabled\n");
			String fppCertificate = FPPUtil.getFppCertificate(serverTargetGuid);
			this.setVariableValue("FPP_CERTIFICATE", fppCertificate);
		}
	}

	/**
	 * Builds the working copy request from the FPP_DEPLOY_OPTIONS JSON. Recognized keys get
	 * defaults or checks and are removed from the options; all remaining options are copied in at
	 * the end unchanged.
	 */
	private Map<String, Object> getWorkingCopyInfo(FPPSeriesInfo info, String clientName, EMCredentialReference osCreds
	) throws Exception {
		//Get options
		Map<String, Object> fppOptions = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.jsonStringToMap(fppDeployOptions);
		Map<String, Object> wcInfo = new HashMap<>();
		wcInfo.put("imageName", oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getCurrentImage(info));
		// eval defaults to false; ignorePrereq is only sent when not evaluating.
		boolean eval = (boolean)getValueFromOptions("eval", fppOptions, false);
		wcInfo.put("eval", eval);
		if (fppOptions.containsKey("eval"))
			fppOptions.remove("eval");
		if(!eval){
			boolean ignorePrereq = (boolean)getValueFromOptions("ignorePrereq", fppOptions, false);
			wcInfo.put("ignorePrereq", ignorePrereq);
		}
		if (fppOptions.containsKey("ignorePrereq"))
			fppOptions.remove("ignorePrereq");
		String node = (String)getValueFromOptions("node", fppOptions, "");
		if (node != null && !node.trim().equals(""))
			wcInfo.put("node", node);
		if (fppOptions.containsKey("node"))
			fppOptions.remove("node");
		// storagetype defaults to LOCAL.
		String storageType = (String)getValueFromOptions("storagetype", fppOptions, "LOCAL");
		wcInfo.put("storagetype", storageType);
		if (fppOptions.containsKey("storagetype"))
			fppOptions.remove("storagetype");
		String oracleBase = getOracleBase();
		// The source Oracle base is used unless the options name oracleBase, which then arrives
		// through putAll below.
		if (oracleBase != null && !oracleBase.trim().equals("")
				&& !fppOptions.containsKey("oracleBase")) {
			wcInfo.put("oracleBase", oracleBase);
		}
		String wcName = (String)getValueFromOptions("workingcopy", fppOptions, "");
		// A working copy name and a new home path are required; either missing ends the method and
		// makes setDeployRestStepData fail.
		if (wcName == null || wcName.trim().equals(""))
			throw new Exception("Working copy name is a mandatory parameter.");
		wcInfo.put("workingcopy", wcName);
		if (fppOptions.containsKey("workingcopy"))
			fppOptions.remove("workingcopy");
		if (this.mNewOracleHomeLocation == null || this.mNewOracleHomeLocation.trim().equals(""))
			throw new Exception("Path for new home is mandatory.");
		wcInfo.put("path", this.mNewOracleHomeLocation);
		if (fppOptions.containsKey("path"))
			fppOptions.remove("path");
		String softwareOnly = (String)getValueFromOptions("softwareOnly", fppOptions, "");
		if (softwareOnly != null && !softwareOnly.trim().equals("")) {
			wcInfo.put("softwareOnly", softwareOnly);
		} else {
			// Without softwareOnly in the options, database targets get a configured deploy
			// ("false") and any other target type a software-only one ("true").
			if ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType)) {
				wcInfo.put("softwareOnly", "false");
			} else {
				wcInfo.put("softwareOnly", "true");
			}
		}

		if (fppOptions.containsKey("softwareOnly"))
			fppOptions.remove("softwareOnly");
		//Get client name
		String client = (String)getValueFromOptions("client", fppOptions, "");
		// The client from the options wins; otherwise the client found for the target is used.
		// With neither, the working copy goes to the server.
		if (client == null || client.trim().equals(""))
			client = clientName;
		if (client != null && !client.trim().equals("")) {
			wcInfo.put("client", client);
		} else {
			logger.info("Client name is not found. Working copy will be deployed at the server.");
		}
		if (fppOptions.containsKey("client"))
			fppOptions.remove("client");
		//set user for deployed working copy
		try {
			if (wcInfo.containsKey("softwareOnly"))
				softwareOnly = (String)wcInfo.get("softwareOnly");
			else
				softwareOnly = null;
			// For non-software-only deploys, the user name of the host credential becomes the
			// working copy owner. A credential error is only logged.
			if (softwareOnly == null || softwareOnly.trim().equalsIgnoreCase("false")) {
				String user = ConfigUtil.getHostUsername(osCreds);
				if (user != null && !user.trim().equals(""))
					wcInfo.put("user", user);
			}
			if (fppOptions.containsKey("user"))
				fppOptions.remove("user");
		} catch (EMCredentialException emce) {
			logger.severe("Error while getting oracle home user:" + emce.getLocalizedMessage(), emce);
		}

		//set groups for deployed working copy
		String groups = (String)getValueFromOptions("groups", fppOptions);
		// Without groups in the options, the source home's groups are sent as CSV, except for
		// cluster targets.
		if (groups == null) {
			// Derive the groups of the source home
			groups = this.getSourceHomeGroupsCSV();
			/* Pass GROUPS clause only if source home groups are non-empty
			*  and the target is not a cluster  */
			if (groups != null && !groups.trim().isEmpty() && !"cluster".equalsIgnoreCase(this.targetType)) {
				wcInfo.put("groups", groups);
			}
		}

		wcInfo.putAll(fppOptions);

		return wcInfo;
	}

	/**
	 * Splits "k1:v1;k2:v2" into a map. For example, "a:1;b:2" gives {a=1, b=2}, and an item such
	 * as "c:d:e" without exactly one ':' is skipped. Null or blank input returns null.
	 */
	private Map<String, String> deriveDeployOptions() {
		if (fppDeployOptions != null && !fppDeployOptions.trim().equals("")) {
			Map<String, String> options = new HashMap<>();
			String[] optionList = fppDeployOptions.split(";");
			for (String option : optionList) {
				String[] keyVal = option.split(":");
				if (keyVal.length == 2)
					options.put(keyVal[0], keyVal[1]);
			}
			return options;
		}
		return null;
	}

	private Object getValueFromOptions(String key, Map<String, Object> fppOptions) {
		if (fppOptions.containsKey(key))
			return fppOptions.get(key);
		return null;
	}

	/**
	 * A key that is absent or mapped to null yields the default. A null default leaves the result
	 * null.
	 */
	private Object getValueFromOptions(String key, Map<String, Object> fppOptions, Object defaultValue) {
		Object o = getValueFromOptions(key, fppOptions);
		if (o == null && defaultValue != null)
			o = defaultValue;
		return o;
	}

	/**
	 * Needs homeinfoMap["SIDB"]; returns null when it holds no ORACLE_BASE.
	 */
	private String getOracleBase() {
		Map<String, String> ohMap = homeinfoMap.get("SIDB");
		if (ohMap.containsKey("ORACLE_BASE")) {
			return ohMap.get("ORACLE_BASE");
		}
		return null;
	}

	/**
	 * Uses the host of the cluster target named by the GUID as the FPP REST host, with the home's
	 * named or preferred host credential. It fills FPP_HOST_TARGET_LIST and the OH host list,
	 * checks the work directory, and returns the credential, which is null if its lookup failed.
	 */
	private EMCredentialReference setFPPHostTargetList(String targetGuid) throws Exception {
		TargetList fppHostTargetList;
		Target fppHostTarget;
		writeDebugMsgToJobLog("\n Creating target list for FPP");
		fppHostTargetList = this.getTargetList("FPP_HOST_TARGET_LIST");
		fppHostTarget = fppHostTargetList.createTarget();
		String clusterTarget = getClusterTarget(targetGuid);
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(clusterTarget, "cluster");

		String masterHost = targetInstance.getHost();
		writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - " + masterHost);
		fppHostTarget.setName(masterHost);
		fppHostTarget.setType("host");
		EMCredentialReference os_creds = null;
		try {
			String normalCredName = this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			os_creds = ConfigDataUtil.getCredentialReference(normalCredName, fppHostTarget.getName(),
					"host", prefCredSetname);
			fppHostTarget.addCredential("defaultHostCred", os_creds);
		} catch (Exception e) {
			logger.severe("Error while getting host credential reference.", e);
		}
		fppHostTargetList.add(fppHostTarget);
		setFPPOHHostTargetList(clusterTarget);
		writeDebugMsgToJobLog("\n Target list for FPP created successfully");

		verifyAndSetFPPWorkingDirectory(masterHost, os_creds);
		return os_creds;
	}





	/**
	 * Only single-instance deploys list every host of the cluster here; other deploy types get
	 * this list from buildClusterTargets.
	 */
	private void setFPPOHHostTargetList(String clusterTarget) throws Exception {
		TargetList targetList;
		Target ohHostTarget;
		if (mDeployType.equals("SIDB")) {
			targetList = this.getTargetList("FPP_OH_HOST_TARGET_LIST");
			List<String> clusterHostTargets = ConfigUtil.getClusterHostList(
					this.getConn(), clusterTarget, "cluster");
			for (String hostName : clusterHostTargets) {
				ohHostTarget = targetList.createTarget();
				ohHostTarget.setName(hostName);
				ohHostTarget.setType("host");
				targetList.add(ohHostTarget);
			}
		}
	}








	// This file is an excerpt of a larger class. It holds the methods that resolve the Oracle home
	// location, record it in the maintenance window, verify the work directory, check GIMR
	// compatibility for a gold image, and look up cluster and release details.
	// Members used here but declared elsewhere in the class:
	//   private Map<String, HashSet<String>> getClusterHost(List<String> guidList) throws ProcedureException
	//   private String getImageIdWithUrn(String goldImageUrn) throws SQLException
	
	
	private String getClusterTarget(String clusterTargetGuid) throws Exception {
		// Returns the name of the target with this GUID (bound via hextoraw), or null when none
		// exists. Any error is logged and rethrown with the GUID.
		String sql = "SELECT target_name FROM mgmt_targets WHERE target_guid = hextoraw(?)";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, clusterTargetGuid);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			return rs.getString(1);
		}
		catch (Exception e)
		{
			logger.severe("Error while getting cluster target for guid: " + clusterTargetGuid, e);
			throw new Exception("Error while getting cluster target for guid: " + clusterTargetGuid + ". Error: " + e.getLocalizedMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	/**
	 * Builds the FPP groups clause from the source groups, for example
	 * "OSDBA=dba,OSOPER=oper,OSBACKUP=backupdba". Empty groups are left out, and a missing SIDB
	 * entry gives "".
	 */
	private String getSourceHomeGroupsCSV() {
		StringBuilder sb = new StringBuilder();
		if (!homeinfoMap.containsKey("SIDB"))
			return sb.toString();
		
		Map<String, String> groupMap = homeinfoMap.get("SIDB");
		if(groupMap ==null || groupMap.isEmpty())
			return sb.toString();
		
		String dbaGrp = groupMap.get("SS_DBA_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(dbaGrp)) {
			sb.append("OSDBA=").append(dbaGrp);
		}
		String operGrp = groupMap.get("SS_OPER_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(operGrp)) {
			sb.append(",").append("OSOPER=").append(operGrp);
		}
		String bkpGrp = groupMap.get("SS_BKP_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(bkpGrp)) {
			sb.append(",").append("OSBACKUP=").append(bkpGrp);
		}	
		String dgdGrp = groupMap.get("SS_DGD_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(dgdGrp)) {
			sb.append(",").append("OSDG=").append(dgdGrp);
		}
		String kmtGrp = groupMap.get("SS_KMT_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(kmtGrp)) {
			sb.append(",").append("OSKM=").append(kmtGrp);
		}
		
		String osRacGrp = groupMap.get("OS_RAC_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(osRacGrp)) {
			sb.append(",").append("OSRAC=").append(osRacGrp);
		}
		return sb.toString(); 
	}
	
	private void resolveOracleHomeLocation (String hostName, EMCredentialReference hostCredRef, boolean isDBType_OracleHome) throws SQLException, ProcedureException 
	{
		// The location is resolved from a "%U%" suffix only; any other "%" left in the path fails
		// at the end of this method.
		if (mNewOracleHomeLocation == null) return;

		final String UID = "%U%";
		char separator = '/';

		if (mNewOracleHomeLocation.contains(UID)) 
		{
			
			// "%U%" is removed from the end. For example, "/u01/app/product/db_%U%" leaves parent
			// "/u01/app/product" and folder prefix "db_".
			mNewOracleHomeLocation = mNewOracleHomeLocation.substring(0, mNewOracleHomeLocation.length() - UID.length());

			if(isWindows) separator = '\\';

			int pathLastSeparator = mNewOracleHomeLocation.lastIndexOf(separator);
			String parentFolder   = mNewOracleHomeLocation.substring(0, pathLastSeparator);
			String folderName     = mNewOracleHomeLocation.substring(pathLastSeparator + 1, mNewOracleHomeLocation.length());
			String pathInfo = "";
			
			// Set to 1 when the perl script should create the folder used as Oracle Home:
			// for database target types, or when the source is an Oracle home.
			int createDirCondn = 0;
			// Database target types, or an oracle_home source with a database deploy type, let the
			// script create the new folder. Otherwise it only computes the path.
			if ("oracle_database".equals(targetType) || "rac_database".equals(targetType) || isDBType_OracleHome) 
			{
				createDirCondn = 1;
				writeDebugMsgToJobLog("\n\nDirectory will be created in this step. ");
			}

			// Uses only core perl modules.
			// Step 1: Check the parent folder: validate_parent_folder
		    // Step 2: Logic to determine and create the new folder path: determine_and_create_unique_home_path
		    // Step 3: Handle errors caught by the main method: main
			
			// Escape the folders for use inside perl single-quoted strings
			String quotedParentFolder = parentFolder.replace("\\", "\\\\").replace("'", "\\'");
			String quotedFolderName   = folderName.replace("\\", "\\\\").replace("'", "\\'");
			
			// The script takes the highest number N among existing entries named prefix+digits and
			// uses N+1; with db_1 and db_3 present it picks db_4. An empty prefix uses purely
			// numeric names. If mkdir fails because the folder now exists, it retries up to 60
			// times one second apart.
			String perlScript = "use strict; use warnings; use File::Spec; use File::Path qw(mkpath);"
					+ " my $homePath='" + quotedParentFolder + "'; my $homeFolder='" + quotedFolderName + "'; my $max_path_resolve_retries=60; my $retry_sleep=1; "
		            + "sub validate_parent_folder { unless (-d $homePath) { if (" + createDirCondn + " eq 0) { my $new_path; if ($homeFolder eq '') { $new_path = File::Spec->catdir($homePath, \"1\"); } else { $new_path = File::Spec->catdir($homePath, $homeFolder . \"1\"); } print \"PATH=$new_path\\n\"; exit 0; } if (mkpath($homePath,0755)) { print \"Successfully created parent folder: $homePath\\n\"; } else { die \"Failed to create parent folder $homePath: $!\\n\"; } } } "
					+ "sub determine_and_create_unique_home_path { my $retries=0; while ($retries<$max_path_resolve_retries) { my $next_num=0; my $new_folder; my $new_path;"
					+ " opendir(my $hp,$homePath) or die \"Unable to open the parent directory $homePath: $!\"; my @folders=readdir($hp); closedir($hp); my @candidates; foreach my $entry (@folders) { next if $entry eq '.' or $entry eq '..';"
					+ " if ($homeFolder eq '') { push @candidates,$entry if $entry=~/^\\d+$/; } else { push @candidates,$1 if $entry=~/^\\Q$homeFolder\\E(\\d+)$/; } } "
					+ "my @numbers=grep { /^\\d+$/ } @candidates; my @sorted=sort { $b <=> $a } @numbers; $next_num=($sorted[0]||0)+1;"
					+ " $new_folder=$homeFolder.$next_num; $new_path=File::Spec->catdir($homePath,$new_folder); if (" + createDirCondn + " eq 0) { print \"PATH=$new_path\\n\"; return 1; } "
					+ "print \"Attempting to create: $new_path\\n\"; if (mkdir($new_path)) { chmod 0755,$new_path; print \"PATH=$new_path\\n\"; return 1; } else { my $error_message=$!; if (-d $new_path) { warn \"Directory $new_path already exists. Another process likely created it. Retrying number determination ($retries)...\\n\"; } else { die \"Failed to create directory $new_path: $error_message\\n\"; } } "
					+ "$retries++; sleep($retry_sleep); } die \"Failed to determine and create unique home path after $max_path_resolve_retries retries\\n\"; }"
					+ " sub main { validate_parent_folder(); determine_and_create_unique_home_path(); } "
					+ "eval { main(); }; if ($@) { warn \"Script failed: $@\"; exit 1; } exit 0;";
			
			LocalDateTime now = LocalDateTime.now();
		    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.nnnnnnnnn");
		    String formattedDateTime1 = now.format(formatter);
			logger.fine("\nTo determine the Oracle Home path: \nStart date and time : " + formattedDateTime1);
			
			try 
			{
				RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(hostCredRef, hostName, perlScript);
				now = LocalDateTime.now();
				String formattedDateTime2 = now.format(formatter);
				logger.fine("\nEnd date and time : " + formattedDateTime2);
				if (result != null && result.getOutput() != null) {
                    writeDebugMsgToJobLog("\nResult Exit value is " + result.getExitVal());
                    writeDebugMsgToJobLog("\nScript output on host \n" + result.getOutput());
                    InputStream inputStream = new ByteArrayInputStream(result.getOutput().getBytes("UTF-8"));
                    Properties props = new Properties();
                    // The output is loaded as Properties so that the "PATH=..." line gives the
                    // resolved path; the script's other lines become unrelated keys.
                    props.load(inputStream);
                    String resolvedPath = props.getProperty("PATH");

					// A non-zero exit, a missing PATH or a path outside the parent folder means
					// the placeholder was not resolved.
					if (result.getExitVal() != 0 || DbProvCommonUtil.isNullOrEmpty(resolvedPath) || ! resolvedPath.startsWith(parentFolder)) {
                        throw new ProcedureException("Issue occur while resolving the " + UID + " in Home path using perl script ");
                    } else {
                        writeDebugMsgToJobLog("\nOracle Home location has been resolved to " + resolvedPath + " referring the host " + hostName);
                        // Update the home location in the maintenance window input data
                        updateOracleHomeValueInWinMaint(resolvedPath);
                    }
                }
			} catch (Exception e) {
				String errorMessage = "Issue occur while resolving the " + UID + " in Home path using perl script";
				logger.severe(errorMessage, e);
                throw new ProcedureException(errorMessage);
			}
		}
		// Any variable still left in the path could not be resolved
		if (mNewOracleHomeLocation.contains("%")) {
			writeDebugMsgToJobLog("\n Invalid variables were present in Oracle homepath  :" + mNewOracleHomeLocation);
			throw new ProcedureException("Invalid variables were present in Oracle homepath  :" + mNewOracleHomeLocation);
		}
	}
	
	private void updateOracleHomeValueInWinMaint(String resolvedHomeLocation) throws SQLException,  ProcedureException
	{
		// Without input data there is nothing stored to rewrite, so the resolved path is not kept
		// either.
		if (mInputData == null) return;
		// Puts back the "%U%" removed earlier, so the field again matches the text stored in the
		// window input.
		mNewOracleHomeLocation += "%U%";
		List<GIMaintenanceWindowTarget> maintTargets = null;
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets (mMaintenanceWindowId, 1);
		if (maintTargets.size() < 1)
		{
			writeDebugMsgToJobLog ("\n\nNo targets are added to the maintenance windows");
			throw new ProcedureException("\nNo targets are added to the maintenance windows");
		}
		for (GIMaintenanceWindowTarget tgt : maintTargets)
		{
			mInputData = tgt.getmInputDataNVP();
			if (mInputData.contains(mNewOracleHomeLocation))
			{
				// Only the first occurrence is replaced, and the path is quoted so its characters
				// are not read as regex syntax. For example, "...=/u01/p/db_%U%" becomes
				// "...=/u01/p/db_4". Storing it makes later reads of the window input get the
				// resolved path.
				mInputData = mInputData.replaceFirst(Pattern.quote(mNewOracleHomeLocation), Matcher.quoteReplacement(resolvedHomeLocation));
				EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
				String updateStatement = "Update DB_GI_TGT_MAINT_WINDOW_TGTS_E set input_data_nvp = ? where maint_window_id = ? and target_guid = ?";
				boolean updateStatus = sqlOperation.executeQuery (updateStatement, mInputData, tgt.getmMaintenanceWindowId(), tgt.getmTargetGuid());
				if (updateStatus == false)
				{
					throw new ProcedureException("Oracle home unique id not get updated in windows maintenance table.");
				}
						
			}
		}
		// After every matching row is updated, the field and NEW_ORACLE_HOME_LIST hold the
		// resolved path.
		mNewOracleHomeLocation = resolvedHomeLocation;
		try {
			setVariableValue("NEW_ORACLE_HOME_LIST", mNewOracleHomeLocation, getExecData());
		} catch (LockedVariableException e) {
			throw new ProcedureException("Failed while setting the destination oracle home");
		}
	}

	/**
	 * Keeps WORK_DIR_LOC only if the host reports it as a usable directory. A blank value or any
	 * other answer switches to the agent's staging directory on that host.
	 */
	private void verifyAndSetFPPWorkingDirectory(String hostName, EMCredentialReference os_creds) throws ProcedureException {
		String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
		writeDebugMsgToJobLog("\nFPP: verifying work directory location - " + workDirLoc + " on host - " + hostName);
		String output = "";
		try {
			// verification is not done for blank or null working directory locations 
			if (!DbProvCommonUtil.isNullOrEmpty(workDirLoc)) {
				output = ConfigUtil.verifyDirectoryOnHost(hostName, os_creds, workDirLoc);
			}

			if (!"true".equals(output)) {
				writeDebugMsgToJobLog("\nFPP: Specified work directory location is not available, setting it to default agent staging directory");
				workDirLoc = getStageDirectory(hostName);
				setVariableValue("WORK_DIR_LOC", workDirLoc);
				writeDebugMsgToJobLog("\nFPP: work directory location is set to " + workDirLoc);
			} else {
				writeDebugMsgToJobLog("\nFPP: verified work directory location successfully");
			}
		} catch (Exception e) {
			throw new ProcedureException("Error while verifying/setting working directory on the remote host " + hostName, e);
		}
	}

	/*
	  GIMR is de-supported from 23ai onwards: GIMR operations are rejected for such images, and
	  a GI update to such an image is blocked while GIMR is still configured on the cluster.
	*/
	private void checkGimrValidity() throws SQLException, ProcedureException {
		// GIMR deploys and GI updates are checked against the gold image version. From 23ai on,
		// GIMR operations are rejected, and a GI update is blocked while GIMR is still configured
		// on the source cluster.
		if ("UPDATE_GI".equals(mMaintenanceWindowPurpose) || 
				mMaintenanceWindowPurpose.contains("GIMR")) {
			String imageId = null;
			if (!DbProvCommonUtil.isNullOrEmpty(mGoldImageUrn)) {
				imageId = getImageIdWithUrn(mGoldImageUrn);
			}
			
			// The image id must be found from the gold image URN, otherwise its version cannot be
			// checked.
			if (DbProvCommonUtil.isNullOrEmpty(imageId)) {
				writeDebugMsgToJobLog("\n Unable to find the image id using gold image URN.");
				throw new ProcedureException("\n Unable to find the image id using gold image URN.");
			}
			GIObject giObject = null;
			String imageVersion = null;
			boolean isImageVersionGreaterThan23c = false;
			try {
				giObject = mGIManager.getImage(imageId);
				imageVersion = giObject.getmVersion();
			} catch (SQLException e) {
				writeDebugMsgToJobLog("\n Unable to fetch image object using image id");
				throw new ProcedureException("\n Unable to fetch image object using image id." + e.getMessage());
			}
			
			try {
				if (DbProvCommonUtil.isNullOrEmpty(imageVersion)) {
					writeDebugMsgToJobLog("\n Unable to find image version.");
					throw new ProcedureException("\nUnable to find image version.");
				}
				isImageVersionGreaterThan23c = ConfigUtil.isDbVersion23cOrGreater(imageVersion);
			} catch (Exception e) {
				writeDebugMsgToJobLog("\n Unable to find whether the image version is greater than 23 or not");
				throw new ProcedureException("\n Unable to fetch image object using image id." + e.getMessage());
			}
			
			if (isImageVersionGreaterThan23c && mMaintenanceWindowPurpose.contains("GIMR")) {
				String errMsg = "GIMR is de-supported from 23ai cluster onwards. " + mMaintenanceWindowPurpose + " fleet operation is not valid.";
				writeDebugMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			String normalCredName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			boolean isGimrConfigured = false;
			
			// GIMR existence is only checked if the image is of 23ai or above. 
			
			if (isImageVersionGreaterThan23c) {
				// The GIMR configuration check needs the source home location, host and version
				// collected in the home-info pass.
				if (DbProvCommonUtil.isNullOrEmpty(sourceOracleHome) || DbProvCommonUtil.isNullOrEmpty(sourceHostName) || DbProvCommonUtil.isNullOrEmpty(sourceHomeVersion)) {
					String errMsg = "\n Unable to check whether GIMR is configured for the cluster because of invalid value for source " +
										"target oracle home location / version / host name.\n ";
					logger.severe(errMsg);
					writeDebugMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
				isGimrConfigured = ConfigUtil.checkIfGIMRConfigured(sourceOracleHome, sourceHostName, 
						normalCredName, sourceHomeVersion);

			}
			
			if (isGimrConfigured && isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMaintenanceWindowPurpose)) {
				String errMsg = "GIMR is configured for this cluster. Run the reposcript to export CHA models and delete the GIMR before proceeding fleet operation.\n";
				logger.severe(errMsg);
				writeDebugMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}
	
	/**
	 * True for deploy types installed across a cluster: RAC databases, GI and GIMR.
	 */
	private boolean isDeployClusterTargets(String mDeployType) {
		return "RAC_DATABASE".equals(mDeployType) ||
			"GRID_INFRASTRUCTURE".equals(mDeployType) ||
			"GIMR_DATABASE".equals(mDeployType)? true : false;
		
	}
	
	private String getRACReferenceNode(List<String> homeguid) throws ProcedureException {
		try
		{
			// Only the first cluster in map order is used. Its hosts are sorted by name before
			// DLMCommonUtil picks the reference node, so the choice does not depend on set order.
			Map<String, HashSet<String>> clusterMap = getClusterHost(homeguid);
			List<String> nodeList = new ArrayList<String>();
			String clusterName = null;
			// Only the first cluster is used
			for (Map.Entry<String, HashSet<String>> entry : clusterMap.entrySet()) 
			{
				clusterName = entry.getKey();
	            HashSet<String> nodeOrderSet = entry.getValue();
	            for(String node : nodeOrderSet)
	            	nodeList.add(node);
	            Collections.sort(nodeList);
	            break;
	        }
			return DLMCommonUtil.computeRacReferenceNode(getConn(), clusterName, nodeList);

		} catch (Exception e) {
			throw new ProcedureException("Failed to get the RAC referrence node.");
		}
	}
	
	private EMCredentialReference getClusterHASPreferredCreds(String host) throws EMCredentialException, CredentialException, SQLException {
		EMCredentialReference credReference = null;
		// Uses the named credential linked to the HostCreds preferred set of the host's HAS
		// target.
		String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), host);
		EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, clusterTarget, "has", "HostCreds");
	    credReference = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
	    	 
	    if(!DbProvCommonUtil.isNullOrEmpty(clusterTarget)) {
			writeDebugMsgToJobLog("\n\n Got preferred cred for cluster target  :" + clusterTarget );
		} 
	    
	    return credReference;
	}
	
	/**
	 * Returns the image's RELEASE_VERSION property for the gold image URN; with several rows, the
	 * last one read wins. Errors are logged and give null, so the caller falls back to the home
	 * version.
	 */
	private String getReleaseVersion() throws SQLException {

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet  rset = null;
		String destRUVersion = null;
		String sql = "SELECT property_value FROM db_gi_ver_properties_e,db_gi_properties_def \n" +
		"WHERE version_id = (select id FROM db_gi_versions WHERE external_id = ?) AND\n" +
		"db_gi_ver_properties_e.property_id = db_gi_properties_def.property_id AND property_name = 'RELEASE_VERSION'";

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, mGoldImageUrn);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				destRUVersion = rset.getString(1);
			}
		}
		catch (Exception e)
		{
			logger.severe("Error while getting ru version for image : " + mGoldImageUrn, e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt, rset);
		}
		return destRUVersion;
	}
}
