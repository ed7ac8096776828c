/*
 * Holds the key strings for the messages in Ad4jJobMsg, so callers can look up text through a
 * named constant and not a string literal. The value of each constant equals its own name, and
 * each one has a matching row in Ad4jJobMsg. Renaming a constant's value without changing the
 * bundle row breaks the lookup with MissingResourceException. The class only holds constants and
 * cannot be created.
 */
package oracle.sysman.emas.rsc.ad4jMngrDeploy;

/**
 * Declared final with a private constructor, so it cannot be subclassed or created.
 */
public final class Ad4jJobMsgID {

    /**
     * Keys for the job name and description text shown for local, remote and deployment jobs.
     */
    public static final String JOB_NAME  = "JOB_NAME";
    public static final String REMOTE_JOB_NAME  = "REMOTE_JOB_NAME";
    public static final String REMOTE_JOB_DESC  = "REMOTE_JOB_DESC";
    public static final String JVMD_DEPLOYMENT_JOB_NAME  = "JVMD_DEPLOYMENT_JOB_NAME";
    public static final String JVMD_DEPLOYMENT_JOB_DESC  = "JVMD_DEPLOYMENT_JOB_DESC";
    /**
     * Keys for the labels of the single steps of a deployment job, such as staging, copying,
     * repackaging, deploying and cleanup.
     */
    public static final String CREATE_STAGE_DIR = "CREATE_STAGE_DIR";
    public static final String APM_DELETE_JOB_DESC = "APM_DELETE_JOB_DESC";
    public static final String COPY_AD4J_MANAGER = "COPY_AD4J_MANAGER";
    public static final String COPY_MTM_SCRIPTS_MANAGER = "COPY_MTM_SCRIPTS_MANAGER";
    public static final String COPY_MTM_SCRIPTS_ENGINE_ADMINOMS = "COPY_MTM_SCRIPTS_ENGINE_ADMINOMS";
    public static final String COPY_MTM_SCRIPTS_ENGINE_REMOTE = "COPY_MTM_SCRIPTS_ENGINE_REMOTE";
    public static final String REPACKAGE = "REPACKAGE";
    public static final String DEPLOY_MANAGER = "DEPLOY_MANAGER";
    public static final String JOB_DESC = "JOB_DESC";
    public static final String CLEANUP = "CLEANUP";
    public static final String UNZIP_AD4J_ZIP = "UNZIP_AD4J_ZIP";
    public static final String REPACKAGE_DUMMY = "REPACKAGE_DUMMY";
    public static final String ENABLE_SECURE_MODE = "ENABLE_SECURE_MODE";
    public static final String CHANGE_PORT = "CHANGE_PORT";
    /**
     * Keys for the step labels of a deployment on a remote host, and of the server start and stop
     * steps.
     */
    public static final String CREATE_REMOTE = "CREATE_REMOTE";
    public static final String COPYING_JARS = "COPYING_JARS";
    public static final String COPY_ZIP = "COPY_ZIP";
    public static final String SET_CLASSPATH = "SET_CLASSPATH";
    public static final String UNZIP_REMOTE = "UNZIP_REMOTE";
    public static final String START_SERVER = "START_SERVER";
    public static final String STOP_SERVER = "STOP_SERVER";
    public static final String CLEANUP_REMOTE = "CLEANUP_REMOTE";
    /**
     * Keys for the check, status, gateway update and refresh steps that follow a deployment.
     */
    public static final String CHECK_PREREQS = "CHECK_PREREQS";
    public static final String TROUBLESHOOTING = "TROUBLESHOOTING";
    public static final String CHECK_STATUS = "CHECK_STATUS";
    public static final String UPDATE_FORWARDERS = "UPDATE_FORWARDERS";
    public static final String UPDATE_FORWARDER = "UPDATE_FORWARDER";
    public static final String REFRESH_TARGET_DOMAIN = "REFRESH_TARGET_DOMAIN";
    public static final String TARGET_DATA_REFRESHER = "TARGET_DATA_REFRESHER";
    /**
     * Keys for the column headers of the mount point and free space display.
     */
    public static final String MOUNTED_ON = "MOUNTED_ON";
    public static final String SPACE_AVAILABLE = "SPACE_AVAILABLE";
    /**
     * Keys for the upgrade and redeploy jobs, their steps and their help text.
     */
    public static final String JVMD_UPGRADE_JOB_DESC = "JVMD_UPGRADE_JOB_DESC";
    public static final String JVMD_REDEPLOY_JOB_DESC = "JVMD_REDEPLOY_JOB_DESC";
    public static final String COPY_JVMD_ENGINE = "COPY_JVMD_ENGINE";
    public static final String UNZIP_JVMD_ZIP = "UNZIP_JVMD_ZIP";
    public static final String UPGRADE_JVMD_ENGINE = "UPGRADE_JVMD_ENGINE";
    public static final String REDEPLOY_JVMD_ENGINE = "REDEPLOY_JVMD_ENGINE";
    public static final String JVMD_UPGRADE_HLP_TXT_MSG = "JVMD_UPGRADE_HLP_TXT_MSG";
    public static final String JVMD_REDEPLOY_HLP_TXT_MSG = "JVMD_REDEPLOY_HLP_TXT_MSG";
    public static final String UPGRADE = "UPGRADE";
    public static final String REDEPLOY = "REDEPLOY";
    /**
     * Keys for the job table headers, the schedule section and the confirmation and warning
     * titles.
     */
    public static final String JOB_NAME_CLM_HDR = "JOB_NAME_CLM_HDR";
    public static final String JOB_DESC_CLM_HDR = "JOB_DESC_CLM_HDR";
    public static final String JOB_START_TIME = "JOB_START_TIME";
    public static final String JOB_SCHEDULE_DETAIL = "JOB_SCHEDULE_DETAIL";
    public static final String CONFIRMATION = "CONFIRMATION";
    public static final String WARNING = "WARNING";
    public static final String JOB_SCHEDULE = "JOB_SCHEDULE";
    /**
     * Keys for the engine version, selection and identifier labels.
     */
    public static final String ENGINE_AVAILABLE_VERSION = "ENGINE_AVAILABLE_VERSION";
    public static final String ENGINE_DEPLOYED_VERSION = "ENGINE_DEPLOYED_VERSION";
    public static final String SELECT_MSG = "SELECT_MSG";
    public static final String ENGINE_ID = "ENGINE_ID";
    /**
     * Keys for the removal actions and their labels.
     */
    public static final String ENGINE_AND_APP = "ENGINE_AND_APP";
    public static final String DELETE_MSG = "DELETE_MSG";
    public static final String DELETE_SERVER = "DELETE_SERVER";
    /**
     * Keys for the step labels that run on the remote host or the admin host.
     */
    public static final String COPY_JVMD_ENGINE_REMOTE = "COPY_JVMD_ENGINE_REMOTE";
    public static final String CREATE_STAGE_DIR_ADMINOMS = "CREATE_STAGE_DIR_ADMINOMS";
    public static final String COPY_JVMD_ENGINE_ADMINOMS = "COPY_JVMD_ENGINE_ADMINOMS";
    public static final String UPGRADE_JVMD_ENGINE_REMOTE = "UPGRADE_JVMD_ENGINE_REMOTE";
    public static final String COPY_MTM_SCRIPTS_ENGINE = "COPY_MTM_SCRIPTS_ENGINE";
    public static final String SELECT_MSG_DESC = "SELECT_MSG_DESC";
    public static final String DELETE_SERVER_DESC = "DELETE_SERVER_DESC";

    /**
     * Private, so the only use of the class is through its static constants.
     */
    private Ad4jJobMsgID()
    {
    }
}
