/*
 * Defines the lookup keys for the DiagAgentJobMsg resource bundle as public String constants, each
 * holding exactly its own field name. A caller passes, say, DiagAgentJobMsgID.CLEAN_UP to
 * getString, and the bundle matches the row whose key is that same string. The class holds no
 * state and cannot be instantiated or subclassed. Because the fields are compile-time constants,
 * javac copies their values into every class that uses them, so changing a value needs those
 * classes recompiled as well as the bundle.
 */
package oracle.sysman.emas.rsc.diagagent;

public final class DiagAgentJobMsgID {

  /**
   * The bundle's HashMap lookup matches keys exactly and case-sensitively. Having both the bundle
   * rows and the callers refer to these constants, rather than to literal strings, keeps the two
   * sides in step.
   */
  public static final String JOB_DESC = "JOB_DESC";
  public static final String DEP_HTTPDEP_TARGETS = "DEP_HTTPDEP_TARGETS";
  public static final String DEP_HTTPDEP_TARGET = "DEP_HTTPDEP_TARGET";
  public static final String DEP_CAMM_TARGETS = "DEP_CAMM_TARGETS";
  public static final String DEP_CAMM_TARGET = "DEP_CAMM_TARGET";
  public static final String STOP_MNG_SERVERS = "STOP_MNG_SERVERS";
  public static final String STOP_MNG_SERVER = "STOP_MNG_SERVER";
  public static final String STOP_WLS_ADMIN = "STOP_WLS_ADMIN";
  public static final String START_WLS_ADMIN = "START_WLS_ADMIN";
  public static final String START_MNG_SERVERS = "START_MNG_SERVERS";
  public static final String START_MNG_SERVER = "START_MNG_SERVER";
  public static final String CREATE_TEMP_DIR = "CREATE_TEMP_DIR";
  public static final String COPY_AD4J_WALLET = "COPY_AD4J_WALLET";
  public static final String CREATE_JAMAGENT_WAR = "CREATE_JAMAGENT_WAR";
  public static final String DEPLOY_AD4J = "DEPLOY_AD4J";
  public static final String UNDEPLOY_AD4J = "UNDEPLOY_AD4J";
  public static final String CREATE_AD4J = "CREATE_AD4J";
  public static final String CREATE_WAR = "CREATE_WAR";
  /**
   * The three CAMM_DEPLOYMENT_* keys are separate entries that map to one identical text, "ADP
   * Agent Deployment", in DiagAgentJobMsg. A locale variant may still give job type, name and
   * description different texts.
   */
  public static final String CAMM_DEPLOYMENT_JOB_TYPE = "CAMM_DEPLOYMENT_JOB_TYPE";
  public static final String CAMM_DEPLOYMENT_JOB_DESCRIPTION = "CAMM_DEPLOYMENT_JOB_DESCRIPTION";
  public static final String CAMM_DEPLOYMENT_JOB_NAME = "CAMM_DEPLOYMENT_JOB_NAME";
  public static final String BULK_CAMM_DEPLOYMENT_JOB_NAME = "BULK_CAMM_DEPLOYMENT_JOB_NAME";
  public static final String BULK_CAMM_DELETE_JOB_NAME = "BULK_CAMM_DELETE_JOB_NAME";
  public static final String BULK_CAMM_DEPLOYMENT_JOB_DESC = "BULK_CAMM_DEPLOYMENT_JOB_DESC";
  public static final String BULK_CAMM_DELETE_JOB_DESC = "BULK_CAMM_DELETE_JOB_DESC";
  public static final String CONFIG_CAMM_RES = "CONFIG_CAMM_RES";
  public static final String STOP_CAMM_MGR = "STOP_CAMM_MGR";
  public static final String START_CAMM_MGR = "START_CAMM_MGR";
  public static final String START_CAMM_MGR_IF_STOP = "START_CAMM_MGR_IF_STOP";
  public static final String AD4J_DEPLOYMENT_JOB_NAME = "AD4J_DEPLOYMENT_JOB_NAME";
  public static final String AD4J_DEPLOYMENT_JOB_TYPE = "AD4J_DEPLOYMENT_JOB_TYPE";
  public static final String AD4J_DEPLOYMENT_JOB_DESCRIPTION = "AD4J_DEPLOYMENT_JOB_DESCRIPTION";
  public static final String BULK_AD4J_DEPLOYMENT_JOB_NAME = "BULK_AD4J_DEPLOYMENT_JOB_NAME";
  public static final String BULK_AD4J_DELETE_JOB_NAME = "BULK_AD4J_DELETE_JOB_NAME";
  public static final String BULK_AD4J_DEPLOYMENT_JOB_DESC = "BULK_AD4J_DEPLOYMENT_JOB_DESC";
  public static final String BULK_AD4J_DELETE_JOB_DESC = "BULK_AD4J_DELETE_JOB_DESC";
  /**
   * The CAMM_RESCONF_ERR and CAMM_RESCONF_RETRY texts end in "at : " with no placeholder, so any
   * detail after them must be concatenated by the caller rather than filled in by MessageFormat.
   */
  public static final String CAMM_RESCONF_SUC = "CAMM_RESCONF_SUC";
  public static final String CAMM_RESCONF_ERR = "CAMM_RESCONF_ERR";
  public static final String CAMM_RESCONF_RETRY = "CAMM_RESCONF_RETRY";
  public static final String WEBLOGIC_JAR_PATH_NULL = "WEBLOGIC_JAR_PATH_NULL";
  public static final String NO_JVMD_MANAGER = "NO_JVMD_MANAGER";
  public static final String MANAGER_NOT_PARSED = "MANAGER_NOT_PARSED";
  public static final String ERROR_SUBMITTING_CAMM_JOB = "ERROR_SUBMITTING_CAMM_JOB";
  public static final String ERROR_SAVING_CREDS = "ERROR_SAVING_CREDS";
  public static final String ERROR_SETTING_TARGET = "ERROR_SETTING_TARGET";
  public static final String ERROR_CHECKING_CAMM_STOP = "ERROR_CHECKING_CAMM_STOP";
  public static final String CREATE_STAGE_DIR = "CREATE_STAGE_DIR";
  public static final String CREATE_STAGE_DIR_FOR_LOGS = "CREATE_STAGE_DIR_FOR_LOGS";
  public static final String COPY_ADP_AGENT_ZIP = "COPY_ADP_AGENT_ZIP";
  /**
   * Differs from COPY_ADP_AGENT_ZIP only by its suffix, yet its text is "Copying Deployer Zip", a
   * different step label.
   */
  public static final String COPY_ADP_AGENT_ZIP1 = "COPY_ADP_AGENT_ZIP1";
  public static final String ERR_IMPROPER_MANAGER_REG = "ERR_IMPROPER_MANAGER_REG";
  public static final String START_CAMM_MGR_SERVER_IF_STOP = "START_CAMM_MGR_SERVER_IF_STOP";
  public static final String CLEAN_UP = "CLEAN_UP";
  public static final String CLEAN_UP_FOR_LOGS = "CLEAN_UP_FOR_LOGS";
  public static final String TROUBLESHOOT = "TROUBLESHOOT";
  public static final String COPY_JAVADIAGNOSTICAGENT_EAR = "COPY_JAVADIAGNOSTICAGENT_EAR";
  public static final String COPY_JAMAGENT_WAR = "COPY_JAMAGENT_WAR";
  public static final String COPY_SSL_CERT = "COPY_SSL_CERT";
  public static final String COPY_OMS_CERT = "COPY_OMS_CERT";
  public static final String COPY_SLB_CERT = "COPY_SLB_CERT";
  public static final String CHECK_FILE_EXISTENCE = "CHECK_FILE_EXISTENCE";
  public static final String REFRESH_TARGET_DOMAIN = "REFRESH_TARGET_DOMAIN";
  public static final String ERR_PREP_PARAM = "ERR_PREP_PARAM";
  public static final String ERR_FETCH_HCRED = "ERR_FETCH_HCRED";
  public static final String ERR_FETCH_WCRED = "ERR_FETCH_WCRED";
  public static final String ERR_FETCH_EMHCRED = "ERR_FETCH_EMHCRED";
  public static final String ERR_FETCH_EMWCRED = "ERR_FETCH_EMWCRED";
  public static final String TARGET_DATA_REFRESHER = "TARGET_DATA_REFRESHER";
  public static final String CREATE_SCRIPT_DIR = "CREATE_SCRIPT_DIR";
  public static final String PUSH_JARS = "PUSH_JARS";
  /**
   * All four COPYJARS texts end in a newline, so joining them into one output puts each on its own
   * line. COPYJARS_MESSAGE2 and COPYJARS_MESSAGE4 each take the transferred file as {0}.
   */
  public static final String COPYJARS_MESSAGE1 = "COPYJARS_MESSAGE1";
  public static final String COPYJARS_MESSAGE2 = "COPYJARS_MESSAGE2";
  public static final String COPYJARS_MESSAGE3 = "COPYJARS_MESSAGE3";
  public static final String COPYJARS_MESSAGE4 = "COPYJARS_MESSAGE4";
  public static final String COPY_JVMD_ZIP="COPY_JVMD_ZIP";
  public static final String EXTRACT_MTM="EXTRACT_MTM";
  public static final String DELETE_APP_TARGET_JVMD = "DELETE_APP_TARGET_JVMD";
  public static final String DELETE_APP_TARGET_ADP = "DELETE_APP_TARGET_ADP";
  public static final String DELETE_JVMD_TARGET = "DELETE_JVMD_TARGET";
  /**
   * Most DELETE_, UPDATE_ and DISABLE_MDA_ keys come in sets: a per-target success or failure text
   * with the target as {0}, a list text with the targets as {0}, and count texts taking a number
   * as {0}. Under MessageFormat, a count passed as the Integer 1200 is rendered with the locale's
   * grouping, giving "1,200 JVM Target(s) ..." for an English locale.
   */
  public static final String DELETE_JVMD_TARGET_SUCCESS = "DELETE_JVMD_TARGET_SUCCESS";
  public static final String DELETE_JVMD_TARGET_FAILURE = "DELETE_JVMD_TARGET_FAILURE";
  public static final String DELETE_JVM_TARGET_LIST = "DELETE_JVM_TARGET_LIST";
  public static final String DELETE_JVMD_SUC_COUNT = "DELETE_JVMD_SUC_COUNT";
  public static final String DELETE_JVMD_FAIL_COUNT = "DELETE_JVMD_FAIL_COUNT";
  public static final String UPDATE_JVMD_TARGET_SUCCESS = "UPDATE_JVMD_TARGET_SUCCESS";
  public static final String UPDATE_JVMD_TARGET_FAILURE = "UPDATE_JVMD_TARGET_FAILURE";
  public static final String UPDATE_JVM_TARGET_LIST = "UPDATE_JVM_TARGET_LIST";
  public static final String UPDATE_JVMD_SUC_COUNT = "UPDATE_JVMD_SUC_COUNT";
  public static final String UPDATE_JVMD_FAIL_COUNT = "UPDATE_JVMD_FAIL_COUNT";
  /**
   * DELETE_APP_TARGET_SUCCESS and DELETE_APP_TARGET_FAILURE take the application target as {0} and
   * the server as {1}. The variants ending in 1 take only the application target as {0}, and
   * MessageFormat silently ignores a second argument passed to them.
   */
  public static final String DELETE_APP_TARGET_SUCCESS = "DELETE_APP_TARGET_SUCCESS";
  public static final String DELETE_APP_TARGET_FAILURE = "DELETE_APP_TARGET_FAILURE";
  public static final String DELETE_APP_SERVER_FAILURE = "DELETE_APP_SERVER_FAILURE";
  public static final String DELETE_APP_TARGET_LIST = "DELETE_APP_TARGET_LIST";
  public static final String DELETE_APP_SUC_COUNT = "DELETE_APP_SUC_COUNT";
  public static final String DELETE_APP_FAIL_COUNT = "DELETE_APP_FAIL_COUNT";
  public static final String DELETE_APP_TARGET_SUCCESS1 = "DELETE_APP_TARGET_SUCCESS1";
  public static final String DELETE_APP_TARGET_FAILURE1 = "DELETE_APP_TARGET_FAILURE1";
  public static final String DELETE_APP_TARGET_LIST1 = "DELETE_APP_TARGET_LIST1";
  public static final String UNDEP_CAMM_TARGET = "UNDEP_CAMM_TARGET";
  public static final String DISABLE_MDA_TARGET_SUCCESS = "DISABLE_MDA_TARGET_SUCCESS";
  public static final String DISABLE_MDA_TARGET_FAILURE = "DISABLE_MDA_TARGET_FAILURE";
  public static final String DISABLE_MDA_TARGET_LIST = "DISABLE_MDA_TARGET_LIST";
  public static final String DISABLE_MDA_SUC_COUNT = "DISABLE_MDA_SUC_COUNT";
  public static final String DISABLE_MDA_FAIL_COUNT = "DISABLE_MDA_FAIL_COUNT";
  public static final String DISABLE_MDA_FAILURE = "DISABLE_MDA_FAILURE";
  public static final String DISABLE_MDA_FOR_TARGET = "DISABLE_MDA_FOR_TARGET";
  /**
   * These keys map to a per-step failure line, a failure header, a success header and a status
   * label. The CALCUALTE_FAILED_STEP_MSG text wraps step {0}, target {1} and type {2} in double
   * quotes written as \" escapes, which MessageFormat leaves unchanged.
   */
  public static final String CALCUALTE_FAILED_STEP_MSG = "CALCUALTE_FAILED_STEP_MSG";
  public static final String CALCUALTE_FAILED_STEP_HEADER = "CALCUALTE_FAILED_STEP_HEADER";
  public static final String CALCUALTE_SUCCESS_STEP_HEADER = "CALCUALTE_SUCCESS_STEP_HEADER";
  public static final String CALCUALTE_JOB_STATUS_LABEL = "CALCUALTE_JOB_STATUS_LABEL";

  /**
   * Being private, empty and the only constructor, it stops any instance from being created
   * outside the class. Together with the final modifier, this leaves the static fields as the only
   * way to use the class.
   */
  private DiagAgentJobMsgID()
  {
  }
}
