/*
 * Holds shared string keys for deployment options and procedure variables, plus fixed option
 * values and procedure names; nothing here computes or checks anything. Callers must spell keys
 * exactly as given, since they are matched as plain strings.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

public class DpIntgConstants
{
 /*
  * *********Option Names ***************
  */

  public static final String STAGE_DIR_VAR_NAME = "stageDir";
  public static final String OPATCH_UPGRADE_VAR_NAME = "runOpatchUpgrade";
  public static final String CLEANUP_BACKUP_VAR_NAME = "cleanupBackup";
  public static final String SQL_SCRIPT_VAR_NAME = "sqlScript";
  public static final String CONFIGURE_OCM_VAR_NAME = "configureOcm";
  public static final String METALINK_ID = "metalinkId";
  public static final String METALINK_PWD = "metalinkPwd";
  public static final String PROXY_SERVER = "proxyServer";
  public static final String PROXY_PORT = "proxyPort";
  public static final String PROXY_USER = "proxyUser";
  public static final String PROXY_PWD = "proxyPwd";
  public static final String IS_PATCH_SET = "isPatchSet";
  public static final String RUN_ONLY_PREREQS = "runOnlyPrereqs";
  public static final String IS_STAGE_ENABLED = "isStageEnabled";
  public static final String BLACKOUT_ASSOC_TGTS = "blackoutAssocTgts";
  public static final String PATCH_OPTS="patchOpts";
  public static final String IS_WINDOWS="isWindows";
  public static final String RUN_APPLY="runApply";
  public static final String RUN_ROLLBACK="runRollback";
  public static final String RUN_PRE_DEPLOY="runPreDeploy";
  public static final String RUN_DEPLOY="runDeploy";
  public static final String IS_CLONE_AND_PATCH="isCloneAndPatch";
  public static final String ORA_HOME="oraHome";
  public static final String RAC_HOME="racHome";
  public static final String PATCH_IDS="patchIDs";
  public static final String PATCH_SRCS="patchSrcs";
  public static final String PATCH_DATA="patchData";
  public static final String PATCH_CPIDS="patchCPIDs";
  public static final String PATCH_STAGE_LOCS="patchStageLocs";
  public static final String PATCH_RELEASES = "patchReleases";
  public static final String PATCH_TYPES = "patchTypes";
  public static final String INSTANCES="instances";

  /**
   * Boolean option values are written as these strings because options travel as String-to-String
   * maps, as OptionData shows.
   */
  public static final String TRUE_VALUE="true";
  public static final String FALSE_VALUE="false";

  public static final String HOST_TGT_TYPE = "host";
  public static final String EMPTY = "";
  public static final String ROLLBACK_PATCH_SEP = ",";
  public static final String ORACLE_HOME_PROPERTY = "OracleHome";

  /**
   * Differs from IS_PATCH_SET only in the case of the letter S, so in case-sensitive maps the two
   * are separate keys.
   */
  public static final String IS_PATCHSET = "isPatchset";
  public static final String ROLLBACK_PATCH_DATA = "rollbackPatchData";

  public static final String ROLLBACK_IDS_VAR_NAME = "rollbackPatchIds";

  public static final String TARGET_LIST_NAME_HOST = "hostBeingPatched";
  public static final String TARGET_LIST_NAME_HOME = "homeBeingPatched";

  public static final String ORA_TGT_VAR_NAME ="oracleHomeTargetName";
  public static final String OH_TGT_VERSION_PROP="version";


  /**
   * A literal word, distinct from EMPTY, which is the zero-length string.
   */
  public static final String EMPTY_STRING_LIST_VALUE = "emptyString";
  public static final String HOST_NAME = "hostName";

  public static final String ONLY_MIGRATE = "onlyMigrate";
  public static final String CLONE_ORA_HOME = "cloneOraHome";
  public static final String PREREQ_ORA_HOME = "prereqOraHome";
  public static final String OPTION_DEPLOYMENT_PROCEDURE = "deploymentProcedure";

  /**
   * An int, unlike the string constants around it; nothing in this class applies it.
   */
  public static final int PAF_INSTANCE_NAME_LIMIT = 64;

  public static final String IS_ROOT_SCRIPT_PRESENT = "isRootScriptPresent";
  public static final String PATCH_DB_FROM_BUNDLE = "applyDBPatchesFromBundle";

  public static final String DYNAMIC_CONFIG_DATA = "dynamicConfigData";

  /**
   * Written in snake_case, unlike the camelCase keys around it, so a camelCase spelling will not
   * match.
   */
  public static final String PLAN_GUID = "plan_guid";
  public static final String PLAN_OPERATION = "plan_operation";
  public static final String IS_OH_BASED_TARGET = "isOHBasedTarget";
  public static final String PATCH_TARGET_EDITABLE = "isPatchTargetEditable";

  public static final String PATCH_ID = "patchId";
  public static final String HOME_CREDS = "homeCreds";
  public static final String HOME_CREDENTIALS = "normalCredGuid";
  /**
   * Same text as HOME_CREDS_NORMAL below, so either constant matches the same value.
   */
  public static final String HOME_NORMAL_CREDENTIALS = "HomeCreds_Normal";
  public static final String HOST_CREDS = "hostCreds";
  public static final String TARGET_PATCH_MAP = "targetPatchMap";
  public static final String FINAL_STAGE_DIR = "finalStageDir";
  public static final String TARGETGUID_TO_CREDGUIDS = "targetGuid2CredGuids";

  public static final String REPLACED_STAGE_DIR = "replacedStageDir";

  /*
   * ******************Option Custom Values ****************
   */
  public static final String HOME_CREDS_NORMAL = "HomeCreds_Normal";
  /**
   * Unlike its home counterpart, this value has no underscore.
   */
  public static final String HOST_CREDS_NORMAL = "HostCredsNormal";


  public static final String DEFAULT_OH_BASED_PROCEDURE_NAME = "DEFAULT_OH_BASED_PROCEDURE";
  public static final String DEFAULT_OH_LESS_PROCEDURE_NAME = "DEFAULT_OH_LESS_PROCEDURE";

  public static final String OPERATION_TYPE = "operationType";

  public static final String SIHA_MANAGED_DB_UNIQUE_NAMES = "sihaManagedDBNames";
}
