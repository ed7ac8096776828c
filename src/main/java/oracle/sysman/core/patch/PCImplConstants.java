/*
 * Holds the string and numeric constants the patching code shares: a JAXB package name, the
 * default deploy service type and class, repository error codes and a sentinel plan patch ID,
 * names of repository object types, a procedure name, and the software library paths of the agent
 * patching directives.
 */
package oracle.sysman.core.patch;

public class PCImplConstants {
    public static final String TARGET_PATCHING_JAXB_PKG =
        "oracle.sysman.core.patch.registration.targetPatchingJaxb";

    public static final String DEFAULT_SERVICE_TYPE = "Deploy";
    /**
     * This is a fully qualified class name, so it can be passed to Class.forName, as
     * PCPlanHelper.getDeployInstance(String) does with names of this form.
     */
    public static final String DEFAULT_SERVICE_INF_CLASS =
        "oracle.sysman.emInternalSDK.core.patch.common.Deploy";
    public static final String EMPTY = "";

    /**
     * This is a sentinel meaning "no plan patch ID"; it is -1 so it cannot collide with a real,
     * non-negative ID.
     */
    static final long INVALID_PLAN_PATCH_ID = -1;
    /**
     * These three codes fall within the 20000 to 20999 range Oracle reserves for errors raised by
     * application code, so they are compared with the error code of a caught SQLException rather
     * than with ordinary ORA codes.
     */
    static final int REG_EXISTS_ERR_CODE = 20001;
    static final int REG_ABSENT_ERR_CODE = 20002;
    static final int PLAN_ABSENT_ERROR_CODE = 20003;

    /**
     * Each name below is paired with an _ARRAY counterpart where the code carries a collection of
     * that object, such as REMEDY_TYPE and REMEDY_TYPE_ARRAY.
     */
    public static String DEPL_TYPE_NAME = "PC_PLAN_DEPLOYMENT";
    public static String OPTION_TYPE_NAME  = "PC_DEPL_OPTION";
    public static String ARRAY_OPTION_TYPE_NAME = "PC_DEPL_OPTION_ARRAY";
    public static String HOMOGENEOUS_RULE_TYPE_NAME = "PC_HOMOGENEOUS_RULE";
    public static String CREDENTIAL_TYPE = "PC_CREDS";
    public static String CREDENTIAL_TYPE_ARRAY = "PC_CRED_ARRAY";
    public static String ORACLE_HOME_TYPE = "PC_ORACLE_HOME";
    public static String ORACLE_HOME_TYPE_ARRAY = "PC_ORACLE_HOME_ARRAY";
    public static String TARGET_TYPE = "PC_TARGET";
    public static String ASSOC_TGT_TYPE = "PC_ASSOCIATED_TARGET";
    public static String ASSOC_TGT_ARRAY = "PC_ASSOCIATED_TARGET_ARRAY";

    public static String TGT_ASSOC_TGT_TYPE = "PC_TARGET_ASSOC_TARGET";
    public static String TGT_ASSOC_TGT_ARRAY = "PC_TARGET_ASSOC_TARGET_ARRAY";


    public static String ANALYSIS_TYPE = "PC_ANALYSIS_RESULT";
    public static String ANALYSIS_TYPE_ARRAY = "PC_ANALYSIS_RESULT_ARRAY";

    public static String REMEDY_TYPE = "PC_REMEDY";
    public static String REMEDY_TYPE_ARRAY = "PC_REMEDY_ARRAY";
    public static String REMEDY_DETAIL_TYPE = "PC_REMEDY_DETAILS";
    public static String REMEDY_DETAIL_TYPE_ARRAY = "PC_REMEDY_DETAILS_ARRAY";
    public static String EXEC_INSTANCE_TYPE = "PC_EXEC_INSTANCE";
    public static String PLAN_OPERATION_TYPE = "PC_PLAN_OPERATION";
    public static String EXEC_INSTANCE_TYPE_ARRAY = "PC_EXEC_INSTANCE_ARRAY";
    public static String PATCHES_TYPE_ARRAY = "EM_PC_PATCH_ARRAY";
    public static String PATCH_TYPE = "EM_PC_PATCH_OBJ";

    public static String LOG_FILES_DETAILS_TYPE = "PC_TARGET_LOGS";
    public static String LOG_FILES_ARRAY_TYPE = "PC_TARGET_LOGS_ARRAY";

    public static final String OH_PATCH_PROCEDURE = "PATCH_ORACLE_HOME";
    public static final String OPTION_CONTITUENT_TI = "OPTION_CONTITUENT_TI";

    // Agent patching directive paths
    public static final String AGENTPATCH_DEFAULT_SCRIPT =
    "Patching/Agent/All/Generic/Directives/Agent Patching Driver Script";
    public static final String AGENTPATCH_EMDPATCH_SCRIPT =
    "Patching/Agent/All/Generic/Directives/Agent Patching Executor Script";
    public static final String AGENTPATCH_POST_SCRIPT =
    "Patching/Agent/All/Generic/Directives/Agent Patching Post Script";
    public static final String AGENTPATCH_PREREQ_SCRIPT =
    "Patching/Common/All/Generic/Directives/Run Patchtool Prerequisite checks on the target";
    public static final String OPATCH_UPGRADE_SCRIPT =
    "Patching/Common/All/Generic/Directives/Configure OPatch";
    public static final String AGENTPATCH_ALL_SCRIPTS_ZIP =
    "Patching/Agent/All/Generic/Directives/Agent Patching Scripts Zip";
    public static final String AGENTPATCHER_ALL_SCRIPTS_ZIP =
    "Patching/Agent/All/Generic/Directives/Agent Patcher Scripts Zip";
    /**
     * This is the display value used when a field has no real data, in contrast to EMPTY, which is
     * the empty string.
     */
    public static final String NOT_AVAILABLE = "Not Available";
}
