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

public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

	private boolean isWindows = false;
	/**
	 * Prefix plus a new GUID per instance, so each run of this step gets its own session tag.
	 */
	private final String sessionTS = "MASSDB-" + createGuid();
	public static final String VAL_SEP = ",";
	public static final String CRED_SEP = ":";
	private final String SIDB = "SIDB";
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
	private Map<String, String> nameValueMap = null;
	private String patchList = null;
	public static final String DB_COMPONENT = "DB_COMPONENT";
	public static final String HAS_HOME = "HAS_HOME";
	public static final String ALL_EMERGENCY = "EMERGENCY";
	public static final String ALL_DEPLOY = "DEPLOY";
	public static final String PERCENTAGE = "%";
	private String osdbagrp = null;
	private String osopergrp = null;
	private String osbackupdbagrp = null;
	private String osdgdbagrp = null;
	private String oskmdbagrp = null;
	private String osracdbagrp = null;
	private String osinstallgrp = null;
	private String mInputData = null;
	/**
	 * Kept as the raw input string; only the EXEC_MODE variable derived from it is normalised.
	 */
	private String prereqs_only = "false";
	private String nonrolling = "false";
	private boolean isRestoreGI = false;
	private Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>>();
	private final String GET_VERSION_IF_SQL = "SELECT ID FROM DB_GI_VERSIONS WHERE EXTERNAL_ID = ?";
	private final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
	private final String GET_HOME_GUID_FROM_PATH_FOR_HOST = "SELECT A.TARGET_GUID FROM MGMT$TARGET_PROPERTIES A, MGMT$TARGET B WHERE A.TARGET_TYPE = ('oracle_home') AND A.TARGET_GUID = B.TARGET_GUID and a.property_value = ? and a.property_name = 'INSTALL_LOCATION' and b.host_name=?";
	private final String GET_DST_HOME_LOCATION = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES  WHERE PROPERTY_NAME='INSTALL_LOCATION'  AND TARGET_GUID    =   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID    =     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME   =       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= (select target_type from mgmt_targets where target_guid = ?)       AND SOURCE_TARGET_NAME  = (select target_name from mgmt_targets where target_guid = ?)       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";
	public static final String SQL_GET_TARGET_TYPE = "SELECT TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?) ";
	private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )"; 
	public static final String GET_DATABASE_VERSION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='DBVersion'  AND    TARGET_GUID    = ?";
	public static final String GET_CLUSTER_VERSION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='CRSVersion'  AND    TARGET_GUID    = hextoraw(?)"; 
	public static final String GET_RDBMS_HOME_LOCATION = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='OracleHome'  AND    TARGET_GUID    = ?";
	private static final String FETCH_INSTANCE_BY_HOME_GUID = "SELECT target.TARGET_NAME INSTANCE  FROM MGMT_TARGETS target,"
			+ "GC$ASSOC_INSTANCES ASSOC  WHERE  ASSOC.DEST_ME_GUID=HEXTORAW(?)   "
			+ "AND ASSOC.ASSOC_TYPE='installed_at'   AND target.TARGET_GUID=ASSOC.SOURCE_ME_GUID" + "  AND target.TARGET_TYPE=?";
	protected List<String> guidList = null;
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
	protected ArrayList<String> mTargetGuidList;
	protected List<String> mPatchList;
	protected String mNormalCredGuid;
	protected String mNormalCredName;
	protected String mGINormalCredGuid;
	protected String mDBCredGuid;
	protected String mDBCredName;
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
	private String mGoldImageUrn;
	private String blackoutTargetListStr = "";
	private String blackoutDBTargetListStr = "";
	private List<String> nodeList = null;
	/**
	 * Defaults to true until set otherwise.
	 */
	private boolean isLastNodeIncluded = true;
	/**
	 * Defaults to "true" when the input has no startupAfterSwitch line; otherwise the raw value is
	 * kept as given.
	 */
	private String startupDatabase = "true";
	private List<String> blackoutTargetList = new ArrayList<String>();
	private List<String> blackoutDBGuidList = new ArrayList<String>();
	private String prefCredSetTargetType = null;
	private String prefCredSetname = null;
	private String prefRootCredSetName = null;
	private String sourceHomeVersion = null;
	private String sourceOracleHome = null;
	private String sourceHostName = null;
	private String fppDeployOptions = null;
	private String fppRestUser = null;
	private String datafileLocation = null;
	private String templateName = null;
	public static final String MAINT_PURPOSE_DEPLOY_DB_SOFTWARE_FPP = "DEPLOY_DB_SOFTWARE_FPP";
	private boolean isFPP = false;
	private Map<String, String> FPPVariables = null;
	private String homeNamePrefix = null;
	private static final String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";
	private static final String GET_CLUSTER_NODE_SQL = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";

	
	
	/**
	 * Reads the maintenance window's targets, keeps the input data, and builds mTargetGuidList
	 * from the targets that aren't cloud targets.
	 */
	protected void setInputData() throws ProcedureException, SQLException {
		String inputData = null;		
		mTargetGuidList = new ArrayList<String>();
		List<GIMaintenanceWindowTarget> maintTargets = null;

		//First get the input data: obtain the targets of the maintenance window.
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		// A window with no targets stops the procedure here, so later steps never run against an
		// empty target list.
		if (maintTargets.size() < 1) {
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}

		for (GIMaintenanceWindowTarget tgt : maintTargets) {

			// mInputData is overwritten on each pass, so only the last target's input data is kept
			// for loadDPVariables.
			mInputData = tgt.getmInputDataNVP();
			if (mInputData != null) {
				mInputData = mInputData.replace("\r", "");
			}
			//Populate target guid list
			String targetGuid = tgt.getmTargetGuid();
			// Cloud targets are logged and left out of mTargetGuidList but not treated as errors.
			// If every target is a cloud target, the list ends up empty without an exception.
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
	 * Parses the input data kept by setInputData into job variables and fields. With no input data
	 * it returns and changes nothing.
	 */
	protected void loadDPVariables() throws ProcedureException {
		//Obtain the actual user input data.
		if (mInputData == null) {
			return;
		}

		// Input is one name=value pair per line. Carriage returns were already stripped in
		// setInputData, so CRLF input doesn't leave a trailing "\r" on values.
		String lines[] = mInputData.split("\n");

		for (String line : lines) {
			// Splits on every "=", so a value that itself contains "=" gives more than two parts.
			// Only PATCH_LIST and FPP_DEPLOY_OPTIONS keep such a value, taken as everything after
			// the first "="; any other such line is dropped whole.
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
				// Every parsed pair is first stored as a job variable under its own name; the
				// branches below only add aliases, typed fields or derived variables on top of
				// that.
				setVariableValue(name, value);
				// Either spelling ends up in NEW_ORACLE_HOME_LIST, so later steps read a single
				// variable whichever name the input used.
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
					setVariableValue("host_creds", value);
				} else if (name.equalsIgnoreCase("PRIV_CREDS_NAME")) {
					mRootCredName = value;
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
					// The name/value pair has already been stored above, so skipping here only
					// leaves this entry out of the typed fields.
					continue;
				}else if (name.equalsIgnoreCase("ORACLE_HOME_NORMAL_CREDSET_NAME")) {
					prefCredSetname = value;
				} else if (name.equalsIgnoreCase("ORACLE_HOME_ROOT_CREDSET_NAME")) {
					prefRootCredSetName = value;
				} else if (name.equalsIgnoreCase("db_name")) {
					// Names are matched case-insensitively and the first matching branch wins, so
					// this second db_name branch is never reached.
					cdbName = value;
				} else if (name.equalsIgnoreCase("db_name")) {
					cdbName = value;
				} else if (name.equalsIgnoreCase("DESTINATION_CDB")) {
					destCdb = value;
					setVariableValue("DESTINATION_CDB", value);
				} else if (name.equalsIgnoreCase("target_type")) {
					targetType = value;
				} else if (name.equalsIgnoreCase("TARGET_LIST")) {
					setVariableValue("target_name", value);
					mtargetName = value;
				} else if (name.equalsIgnoreCase("ATTACH_HOME")) {
					setVariableValue("ATTACH_HOME", value);
				} else if (name.equalsIgnoreCase("IS_REDEPLOY")) {
					setVariableValue("IS_REDEPLOY", value);
				} else if (name.equalsIgnoreCase("PREREQS_ONLY")) {
					// EXEC_MODE is PREREQ only for a case-insensitive "true"; any other value,
					// including empty, selects PREREQ_DEPLOY.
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
					// Normalised so the field is only ever "true" or "false"; anything
					// unrecognised counts as false.
					nonrolling = "true".equalsIgnoreCase(value) ? "true" : "false";
				}else if (name.equalsIgnoreCase("FPP_DEPLOY_OPTIONS")) {
					fppDeployOptions = value;
				}else if (name.equalsIgnoreCase("FPP_REST_USER")) {
					fppRestUser = value;
				}else if (name.equalsIgnoreCase("IMAGE_TYPE")) {
					// Only IMAGE_TYPE equal to FPP, ignoring case, turns FPP mode on; any other
					// value turns it off again, so the last IMAGE_TYPE line wins.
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

}
