/*
 * Declares string constants on one class that cannot be instantiated, each a public static final
 * String set from a literal. Every value except ALREADY_REGISTERED repeats its field name
 * character for character. The class keeps no state and has no methods, so the only way to reach a
 * key is a static reference such as CammmgrMsgID.CANCEL. Because each field is a compile-time
 * constant, javac copies the literal into every class that reads it, and that shapes how edits
 * spread.
 */
package oracle.sysman.emas.rsc.cammmgr;

/**
 *  Message IDs for CAMM and RSC manager
 */

public final class CammmgrMsgID {

    /**
     * The empty private constructor stops any other code from creating an instance, and the final
     * modifier on the class stops subclassing. Together they leave the static fields as the
     * class's whole surface, and nothing else ever needs to be built or set up before a key is
     * read.
     */
    private CammmgrMsgID() {

    }
    /**
     * Like every field after it, this is a constant variable: static, final, of type String, and
     * set from a literal. Javac inlines the literal at each use site in other classes, so editing
     * a value here changes only callers that are recompiled with this class. A caller compiled
     * earlier keeps the old text.
     */
    public static final String MIDDLEWARE_MGMT           = "MIDDLEWARE_MGMT";

    /**
     * The value spells the same text as the field name, and so do its neighbours. A search for the
     * literal therefore finds the same places as a search for the field. Keeping that pairing when
     * a key is added or renamed keeps the two searches in step.
     */
    public static final String UPGRADE_JVMD_ENGINE        = "UPGRADE_JVMD_ENGINE";
    public static final String DEPLOY_CAMM_MANAGER        = "DEPLOY_CAMM_MANAGER";
    /**
     * HOST_NAME, HOST and MANAGER_HOST, declared further down, are three separate keys with three
     * different literals. Picking one of them does not stand in for the others.
     */
    public static final String HOST_NAME                  = "HOST_NAME";
    public static final String MANAGER_NAME               = "MANAGER_NAME";
    public static final String MANAGER_DETAILS            = "MANAGER_DETAILS";
    public static final String MANAGER_DETAIL_TEXT        = "MANAGER_DETAIL_TEXT";
    public static final String INSTALLATION_PATH          = "INSTALLATION_PATH";
    public static final String CONFIGURATION_NAME         = "CONFIGURATION_NAME";
    public static final String DATABASE_NAME              = "DATABASE_NAME";
    public static final String USERNAME                   = "USERNAME";
    /**
     * The value is only the identifier text shown here and holds no credential. The same is true
     * of USERNAME and NORMAL_PASSWORD.
     */
    public static final String PASSWORD                   = "PASSWORD";
    public static final String URL_FORMAT                 = "URL_FORMAT";
    public static final String CONNECTOR_TYPE             = "CONNECTOR_TYPE";
    public static final String CONNECTOR_DBMS             = "CONNECTOR_DBMS";
    public static final String HOST                       = "HOST";
    public static final String PORT                       = "PORT";
    public static final String DB_SID_LOCAL_NAME          = "DB_SID_LOCAL_NAME";
    public static final String INSTALL_OCAMM_MANAGER      = "INSTALL_OCAMM_MANAGER";
    /**
     * Several keys come in a base form and a suffixed form with its own literal: CANCEL with
     * CANCEL_DESC, INSTALL with INSTALL_DESC, ADP with ADP_TEXT, and DATABASE_CONFIGURATION with
     * DATABASE_CONFIGURATION_TEXT. Each suffixed key is a separate entry, so a caller that needs
     * both texts must reference both fields.
     */
    public static final String CANCEL                     = "CANCEL";
    public static final String CANCEL_DESC                = "CANCEL_DESC";
    public static final String BACK                       = "BACK";
    public static final String NEXT                       = "NEXT";
    public static final String PREVIOUS                   = "PREVIOUS";
    public static final String UP                         = "UP";
    public static final String DOWN                       = "DOWN";
    /**
     * STATUS, MANAGER_STATUS and JOB_STATUS are distinct keys. Nothing in the class links them, so
     * a caller has to reference the exact one it means.
     */
    public static final String STATUS                     = "STATUS";
    public static final String TABLE                     = "TABLE";
    public static final String RADIONBUTTON_NEWMANAGERSERVER="RADIONBUTTON_NEWMANAGERSERVER";
    public static final String RADIOBUTTON_EXISTINGSERVER="RADIOBUTTON_EXISTINGSERVER";
    public static final String RETURN="RETURN";
    public static final String INSTALL_OCAMM_MANAGER_TEXT="INSTALL_OCAMM_MANAGER_TEXT";
    public static final String HOST_DETAILS="HOST_DETAILS";
    public static final String DATABASE_CONFIGURATION= "DATABASE_CONFIGURATION";
    public static final String DATABASE_CONFIGURATION_TEXT="DATABASE_CONFIGURATION_TEXT";
    public static final String DATABASE_DETAILS="DATABASE_DETAILS";
    public static final String INSTALL="INSTALL";
    public static final String INSTALL_DESC="INSTALL_DESC";
    public static final String TEST_CONNECTION= "TEST_CONNECTION";
    public static final String HOST_CREDENTIALS="HOST_CREDENTIALS";
    public static final String REMOTE_HOST_CREDENTIALS="REMOTE_HOST_CREDENTIALS";
    public static final String DOMAIN_CREDENTIALS="DOMAIN_CREDENTIALS";
    public static final String HOST_CREDENTIALS_DETAILS="HOST_CREDENTIALS_DETAILS";
    public static final String CREDENTIALS="CREDENTIALS";
    public static final String CREDENTIALS_DETAILS="CREDENTIALS_DETAILS";
    public static final String CREDENTIALS_DETAILS_DELETE="CREDENTIALS_DETAILS_DELETE";
    public static final String TYPE="TYPE";
    public static final String USE_PREFFERED_CREDENTIALS="USE_PREFFERED_CREDENTIALS";
    public static final String OVERRIDE_PREFFERED_CREDENTIALS="OVERRIDE_PREFFERED_CREDENTIALS";
    public static final String NORMAL_USERNAME="NORMAL_USERNAME";
    public static final String NORMAL_PASSWORD="NORMAL_PASSWORD";
    public static final String TEST_CONNECTION_RESULT="TEST_CONNECTION_RESULT";
    public static final String TEST_SUCCESSFUL="TEST_SUCCESSFUL";
    public static final String TEST_FAIL="TEST_FAIL";
    public static final String CAMM_MANAGER_PORT="CAMM_MANAGER_PORT";
    /**
     * The CAMM_MANAGER_PORT stem has three forms: the bare key, a _JAVAPROVIDER form and a
     * _REMOTESERVICECONTROLLER form. The later port families use _JAVAPROVIDER and the shorter
     * _RSC. So the same two variants end in different suffix text depending on the stem, and each
     * literal has to be matched as written.
     */
    public static final String CAMM_MANAGER_PORT_JAVAPROVIDER="CAMM_MANAGER_PORT_JAVAPROVIDER";
    public static final String CAMM_MANAGER_PORT_REMOTESERVICECONTROLLER="CAMM_MANAGER_PORT_REMOTESERVICECONTROLLER";
    public static final String LOG_LOCATION="LOG_LOCATION";
    public static final String APM_VERSIONS="APM_VERSIONS";
    public static final String ADP="ADP";
    public static final String AD4J="AD4J";
    public static final String ADP_TEXT="ADP_TEXT";
    public static final String AD4J_TEXT="AD4J_TEXT";
    public static final String AGENT_SERVER_NAME="AGENT_SERVER_NAME";
    public static final String AGENT_VERSION="AGENT_VERSION";
    public static final String AGENT_DOMAIN_NAME="AGENT_DOMAIN_NAME";
    public static final String MANAGER_IP="MANAGER_IP";
    public static final String MANAGER_ID="MANAGER_ID";
    public static final String MANAGER_STATUS="MANAGER_STATUS";
    public static final String MANAGER_HOST="MANAGER_HOST";
    public static final String MANAGER_PORT="MANAGER_PORT";
    public static final String MANAGER_SSLPORT="MANAGER_SSLPORT";
    public static final String MANAGER_VERSION="MANAGER_VERSION";
    public static final String OVERVIEW_ADP="OVERVIEW_ADP";
    public static final String OVERVIEW_JVM="OVERVIEW_JVM";
    public static final String AVAILABILITY="AVAILABILITY";
    public static final String MTM_APM="MTM_APM";
    public static final String DIAGNOSTICS_MANAGERS="DIAGNOSTICS_MANAGERS";
    public static final String SERVER="SERVER";
    public static final String PROGRESS_PAGE_TITLE="PROGRESS_PAGE_TITLE";
    public static final String PROGRESS_PAGE_HEADING="PROGRESS_PAGE_HEADING";
    public static final String HOME_PAGE_TITLE="HOME_PAGE_TITLE";
    public static final String PROGRESS_PAGE_HEADER="PROGRESS_PAGE_HEADER";
    public static final String EXECUTING_JOB="EXECUTING_JOB";
    public static final String JOB_STATUS="JOB_STATUS";
    /**
     * From NO_DISK_SPACE through ERRORSETTING_CRED, most names join their words with no separator,
     * as in MANAGERLISTENPORTEMPTY or SERVERALREADYEXIST. A few keys in the run still contain
     * underscores. A caller has to supply the exact joined literal, because no
     * underscore-separated alias exists for these keys.
     */
    public static final String NO_DISK_SPACE="NO_DISK_SPACE";
    public static final String NO_RAM="NO_RAM";
    public static final String PREFCREDNOTSETWLS="PREFCREDNOTSETWLS";
    public static final String PREFCREDNOTSETHOST="PREFCREDNOTSETHOST";
    public static final String MANAGERLISTENPORTEMPTY="MANAGERLISTENPORTEMPTY";
    public static final String SERVERPORTSAME="SERVERPORTSAME";
    public static final String INVALIDMANAGERLISTENPORT="INVALIDMANAGERLISTENPORT";
    public static final String PORTINUSE="PORTINUSE";
    public static final String LISTENPORTINUSE="LISTENPORTINUSE";
    public static final String SSLLISTENPORTINUSE="SSLLISTENPORTINUSE";
    /**
     * The _JAVAPROVIDER keys here and the _RSC keys that follow repeat MANAGERLISTENPORTEMPTY,
     * INVALIDMANAGERLISTENPORT and PORTINUSE with a suffix, three per variant. Adding another
     * variant in the same pattern means adding all three keys to keep the families parallel.
     */
    public static final String MANAGERLISTENPORTEMPTY_JAVAPROVIDER="MANAGERLISTENPORTEMPTY_JAVAPROVIDER";
    public static final String INVALIDMANAGERLISTENPORT_JAVAPROVIDER="INVALIDMANAGERLISTENPORT_JAVAPROVIDER";
    public static final String PORTINUSE_JAVAPROVIDER="PORTINUSE_JAVAPROVIDER";
    public static final String MANAGERLISTENPORTEMPTY_RSC="MANAGERLISTENPORTEMPTY_RSC";
    public static final String INVALIDMANAGERLISTENPORT_RSC="INVALIDMANAGERLISTENPORT_RSC";
    public static final String PORTINUSE_RSC="PORTINUSE_RSC";
    public static final String SERVERNAME_EMPTY="SERVERNAME_EMPTY";
    public static final String SELECTEDSERVER_EMPTY="SELECTEDSERVER_EMPTY";
    public static final String SERVERALREADYEXIST="SERVERALREADYEXIST";
    public static final String INVALIDSERVERNAME="INVALIDSERVERNAME";
    public static final String LISTENPORT_EMPTY="LISTENPORT_EMPTY";
    public static final String LISTENPORTSSL_EMPTY="LISTENPORTSSL_EMPTY";
    public static final String INVALIDSSLLISTENPORTNUM="INVALIDSSLLISTENPORTNUM";
    public static final String INVALIDLISTENPORTNUM="INVALIDLISTENPORTNUM";
    public static final String ERRORSETTING_CRED="ERRORSETTING_CRED";
    public static final String VIRTUAL_SERVER="VIRTUAL_SERVER";
    public static final String SELECT_AGENTS="SELECT_AGENTS";
    public static final String DEPLOY_DAGENT="DEPLOY_DAGENT";
    /**
     * SCHEDULED, EXECUTING, ABORTED, FAILED, COMPLETED, SUSPENDED_AGENT_DOWN and MISSING_CREDS
     * form a run of seven keys. The class gives them no numeric code or ordering beyond where they
     * are declared, so any mapping from another value to one of these keys has to live in the code
     * that uses them.
     */
    public static final String SCHEDULED="SCHEDULED";
    public static final String EXECUTING="EXECUTING";
    public static final String ABORTED="ABORTED";
    public static final String FAILED="FAILED";
    public static final String COMPLETED="COMPLETED";
    public static final String SUSPENDED_AGENT_DOWN="SUSPENDED_AGENT_DOWN";
    public static final String MISSING_CREDS="MISSING_CREDS";
    public static final String DEPLOY_ADP_MANAGER="DEPLOY_ADP_MANAGER";
    public static final String DEPLOYMENTOPTIONS="DEPLOYMENTOPTIONS";
    public static final String CREATENEWSERVER="CREATENEWSERVER";
    public static final String DEPLOYONNONOMSSERVER="DEPLOYONNONOMSSERVER";
    public static final String MANAGEDSERVERDETAILS="MANAGEDSERVERDETAILS";
    public static final String CLONEMSG="CLONEMSG";
    public static final String NEWMANAGEDSERVERNAME="NEWMANAGEDSERVERNAME";
    public static final String SERVERLISTENPORT="SERVERLISTENPORT";
    public static final String SSLLISTENPORT="SSLLISTENPORT";
    public static final String SERVERSONHOSTMC="SERVERSONHOSTMC";
    public static final String NONOMSSAMEHOSTSERVERHELPTEXT="NONOMSSAMEHOSTSERVERHELPTEXT";
    public static final String NEWSERVERDETAILS="NEWSERVERDETAILS";
    public static final String JOB_DESC="JOB_DESC";
    /**
     * JOB_DESC and JOB_DESC_REMOTE are separate keys. The same plain-versus-_REMOTE split appears
     * again for ADP_UPGRADE_JOB_DESC and ADP_REDEPLOY_JOB_DESC, which gives two distinct literals
     * per description.
     */
    public static final String JOB_DESC_REMOTE="JOB_DESC_REMOTE";
    public static final String UNZIP_ADPMANAGER_ZIP="UNZIP_ADPMANAGER_ZIP";
    public static final String UNZIP_ADPMANAGER_ADMIN="UNZIP_ADPMANAGER_ADMIN";
    public static final String MODIFY_WEBLOGIC_POLICY="MODIFY_WEBLOGIC_POLICY";
    public static final String MODIFY_CONFIG_PROPERTY="MODIFY_CONFIG_PROPERTY";
    public static final String MODIFY_CONFIG_PROPERTY_ADMIN="MODIFY_CONFIG_PROPERTY_ADMIN";
    public static final String REPACKAGE_DUMMY="REPACKAGE_DUMMY";
    public static final String DEPLOY_ADP_MANAGER_JOB="DEPLOY_ADP_MANAGER_JOB";
    public static final String REGISTER_ADP_MANAGER_IN_GC="REGISTER_ADP_MANAGER_IN_GC";
    public static final String TROUBLESHOOT="TROUBLESHOOT";
    public static final String CHECK_PRE_REQS="CHECK_PRE_REQS";
    public static final String REFRESH_TARGET_DOMAIN="REFRESH_TARGET_DOMAIN";
    public static final String CREATE_STAGE_DIR="CREATE_STAGE_DIR";
    public static final String CREATE_REMOTE="CREATE_REMOTE";
    public static final String COPY_JARS="COPY_JARS";
    public static final String COPY_ZIP="COPY_ZIP";
    public static final String UNZIP_REMOTE="UNZIP_REMOTE";
    public static final String SET_CLASSPATH="SET_CLASSPATH";
    public static final String STOP_MANAGED_SERVER="STOP_MANAGED_SERVER";
    public static final String START_MANAGED_SERVER="START_MANAGED_SERVER";
    /**
     * The four credential title keys, REMOTECREDTITLE, ADMINCREDTITLE, HOSTCREDTITLE and
     * WLCREDTITLE, are independent of HOST_CREDENTIALS, REMOTE_HOST_CREDENTIALS and CREDENTIALS
     * declared earlier. Each of these seven keys carries its own literal.
     */
    public static final String REMOTECREDTITLE="REMOTECREDTITLE";
    public static final String ADMINCREDTITLE="ADMINCREDTITLE";
    public static final String HOSTCREDTITLE="HOSTCREDTITLE";
    public static final String WLCREDTITLE="WLCREDTITLE";
    public static final String ADPREGISTERSUCCESS = "ADPREGISTERSUCCESS";
    public static final String ADPREGISTERUNSUCCESS ="ADPREGISTERUNSUCCESS";
    public static final String CREATE_MANAGED_SERVER="CREATE_MANAGED_SERVER";
    /**
     * YES and NO have counterparts YES_SMALL and NO_SMALL further down, each with a different
     * literal. The two pairs are separate keys and cannot be swapped for one another.
     */
    public static final String YES="YES";
    public static final String NO="NO";
    public static final String WARNING="WARNING";
    public static final String TARGET_DATA_REFRESHER="TARGET_DATA_REFRESHER";

    // General APM terms
    public static final String JVMD_ENGINE                 = "JVMD_ENGINE";
    /**
     * Singular and plural forms are separate keys: JVMD_ENGINE just above and JVMD_ENGINES here,
     * and the same for ADP_ENGINE, RUEI_SYSTEM and BTM_SYSTEM. The class does no counting, so
     * choosing between the forms by number is left to the caller.
     */
    public static final String JVMD_ENGINES                = "JVMD_ENGINES";
    public static final String ADP_ENGINE                  = "ADP_ENGINE";
    public static final String ADP_ENGINES                 = "ADP_ENGINES";
    public static final String RUEI_SYSTEMS                = "RUEI_SYSTEMS";
    public static final String RUEI_SYSTEM                 = "RUEI_SYSTEM";
    public static final String BTM_SYSTEMS                 = "BTM_SYSTEMS";
    public static final String BTM_SYSTEM                  = "BTM_SYSTEM";
    public static final String RUEI                        = "RUEI";
    public static final String BTM                         = "BTM";
    public static final String NAME                        = "NAME";
    /**
     * Unlike every other field, this value does not repeat the field name: it has a space where
     * the name has an underscore. Any entry reached through this key must carry the spaced text
     * "ALREADY REGISTERED" exactly.
     */
    public static final String ALREADY_REGISTERED          = "ALREADY REGISTERED";
    public static final String APM_COMP_TBL_SUMMARY        = "APM_COMP_TBL_SUMMARY";
    public static final String ENGINE_UPGRADE_WARNING      = "ENGINE_UPGRADE_WARNING";
    public static final String ENGINE_REDEPLOY_SHORT_DESC  = "ENGINE_REDEPLOY_SHORT_DESC";
    public static final String ADP_UPGRADE_JOB_DESC        = "ADP_UPGRADE_JOB_DESC";
    public static final String ADP_REDEPLOY_JOB_DESC       = "ADP_REDEPLOY_JOB_DESC";
    public static final String ADP_UPGRADE_JOB_DESC_REMOTE = "ADP_UPGRADE_JOB_DESC_REMOTE";
    public static final String ADP_REDEPLOY_JOB_DESC_REMOTE= "ADP_REDEPLOY_JOB_DESC_REMOTE";
    /**
     * COPY_CONFIG_FILE and COPY_CONFIG_FILE_FROM_REMOTE, declared later, are two keys with
     * different literals. They share the same stem but do not resolve to one another.
     */
    public static final String COPY_CONFIG_FILE            = "COPY_CONFIG_FILE";
    public static final String UNZIP_ADPENGINE_ZIP         = "UNZIP_ADPENGINE_ZIP";
    public static final String UPGRADE_ADP_ENGINES         = "UPGRADE_ADP_ENGINES";
    public static final String REDEPLOY_ADP_ENGINES        = "REDEPLOY_ADP_ENGINES";
    /**
     * CLEANUP and CLEANUP_ADMINOMS follow a plain-versus-_ADMINOMS suffix pattern. The PUSH keys
     * further down use the same pattern and add a third _REMOTE form.
     */
    public static final String CLEANUP                     = "CLEANUP";
    public static final String CLEANUP_ADMINOMS            = "CLEANUP_ADMINOMS";
    public static final String MANAGE_DIAGAGENT            = "MANAGE_DIAGAGENT";
    public static final String MANAGE_DIAGAGENT_DESC       = "MANAGE_DIAGAGENT_DESC";
    public static final String MANAGE_DIAGAGENT_DISABLE_DESC = "MANAGE_DIAGAGENT_DISABLE_DESC";
    public static final String DIAGAGENT_STALE_INFO_S       = "DIAGAGENT_STALE_INFO_S"; // for singular
    public static final String DIAGAGENT_STALE_INFO_P       = "DIAGAGENT_STALE_INFO_P"; // for plural
    public static final String DIAGAGENT_LATEST             = "DIAGAGENT_LATEST";
    public static final String STALE_COUNT                  = "STALE_COUNT";            // for singular
    public static final String STALE_COUNTS                 = "STALE_COUNTS";           // for plural

    /**
     * APM_TITLE and the three agent label keys, JVMD_AGENT_LABEL, ADP_AGENT_LABEL and
     * DIAG_AGENT_LABEL, are independent keys. SLB_LABEL and SLB_TABLE_SUMMARY just below likewise
     * each hold their own literal.
     */
    public static final String APM_TITLE                   = "APM_TITLE";
    public static final String JVMD_AGENT_LABEL            = "JVMD_AGENT_LABEL";
    public static final String ADP_AGENT_LABEL             = "ADP_AGENT_LABEL";
    public static final String DIAG_AGENT_LABEL            = "DIAG_AGENT_LABEL";
    public static final String SLB_LABEL                   = "SLB_LABEL";
    public static final String SLB_TABLE_SUMMARY           = "SLB_TABLE_SUMMARY";

    public static final String JVMD_STATUS_OHS_DOWN        = "JVMD_STATUS_OHS_DOWN";
    public static final String JVMD_STATUS_DOWN            = "JVMD_STATUS_DOWN";
    public static final String LOAD_BALANCER_URL           = "LOAD_BALANCER_URL";

    public static final String ASSOCIATED_ENGINE           = "ASSOCIATED_ENGINE";

    public static final String REDEPLOY                    = "REDEPLOY";
    public static final String REMOVE                      = "REMOVE";
    public static final String UPGRADE                     = "UPGRADE";

    public static final String NA                          = "NA";
    public static final String COPY_CONFIG_FILE_FROM_REMOTE= "COPY_CONFIG_FILE_FROM_REMOTE";
    public static final String UNZIP_ADPENGINE_ADMIN       = "UNZIP_ADPENGINE_ADMIN";
    public static final String CREATE_ADMIN                = "CREATE_ADMIN";
    /**
     * Each PUSH key comes in three forms: plain, _ADMINOMS and _REMOTE. That gives six distinct
     * literals across the JVMD zip and MTM scripts zip families, and a new family in the same
     * pattern needs all three forms.
     */
    public static final String PUSH_JVMD_ZIP               = "PUSH_JVMD_ZIP";
    public static final String PUSH_JVMD_ZIP_ADMINOMS      = "PUSH_JVMD_ZIP_ADMINOMS";
    public static final String PUSH_JVMD_ZIP_REMOTE        = "PUSH_JVMD_ZIP_REMOTE";
    public static final String PUSH_MTM_SCRIPTS_ZIP        = "PUSH_MTM_SCRIPTS_ZIP";
    public static final String PUSH_MTM_SCRIPTS_ZIP_ADMINOMS  = "PUSH_MTM_SCRIPTS_ZIP_ADMINOMS";
    public static final String PUSH_MTM_SCRIPTS_ZIP_REMOTE    = "PUSH_MTM_SCRIPTS_ZIP_REMOTE";
    public static final String UNZIP_JVMD_ZIP                 = "UNZIP_JVMD_ZIP";
    public static final String VALIDATE_ENGINE_PROPERTIES     = "VALIDATE_ENGINE_PROPERTIES";

    public static final String APM_DELETE_JOB_DESC         = "APM_DELETE_JOB_DESC";
    public static final String DELETE_FROM_TABLE           = "DELETE_FROM_TABLE";
    public static final String DELETE_ENGINES              = "DELETE_ENGINES";

    public static final String EM_TARGET_NOT_EXIST_MSG="EM_TARGET_NOT_EXIST_MSG";
    /**
     * The numbered TITLE_n and TEXT_n keys run from 1 to 3 in matching pairs. The unnumbered
     * DEPLOY_DIAGNOSTICS_MANAGER_TITLE and DEPLOY_DIAGNOSTICS_MANAGER_TEXT near the end of the
     * class are separate keys and not aliases of pair 1.
     */
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TITLE_1 = "DEPLOY_DIAGNOSTICS_MANAGER_TITLE_1";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TEXT_1= "DEPLOY_DIAGNOSTICS_MANAGER_TEXT_1";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TITLE_2="DEPLOY_DIAGNOSTICS_MANAGER_TITLE_2";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TEXT_2="DEPLOY_DIAGNOSTICS_MANAGER_TEXT_2";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TITLE_3="DEPLOY_DIAGNOSTICS_MANAGER_TITLE_3";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TEXT_3="DEPLOY_DIAGNOSTICS_MANAGER_TEXT_3";

    //begin balancer messages
    public static final String JVMD_SLB = "JVMD_SLB";
    public static final String ADD_JVMD_SLB = "ADD_JVMD_SLB";
    /**
     * SLB_URL, LBR_URL and LOAD_BALANCER_URL are three distinct keys with different literals.
     * SLB_URL_FORMAT and SLB_URL_SHORT_DES are further separate keys built on the SLB_URL stem.
     */
    public static final String SLB_URL = "SLB_URL";
    public static final String MARK_SELECTED_DEFAULT = "MARK_SELECTED_DEFAULT";
    public static final String CONFIRMATION = "CONFIRMATION";
    public static final String MARK_DEFAULT = "MARK_DEFAULT";

    /**
     * MARK_DEFAULT, MARK_DEFAULT_SHORT_MSG and MARK_SELECTED_DEFAULT are separate keys.
     * IS_DEFAULT, DEFAULT, DEFAULT_ENGINE_WARN and JVMD_ENGINE_DEF add four more, so each
     * default-related text has its own literal.
     */
    public static final String MARK_DEFAULT_SHORT_MSG = "MARK_DEFAULT_SHORT_MSG";
    public static final String IS_DEFAULT = "IS_DEFAULT";
    public static final String DEFAULT = "DEFAULT";

    public static final String WARNING_MSG = "WARNING_MSG";
    public static final String WARNING_RM_SLB = "WARNING_RM_SLB";
    /**
     * YES_SMALL pairs with NO_SMALL declared later, apart from YES and NO. Both pairs must stay as
     * written, because each field's literal is its own key.
     */
    public static final String YES_SMALL = "YES_SMALL";
    public static final String CONSIDER_ADD_SLB = "CONSIDER_ADD_SLB";
    public static final String NO_JVMD_ENG_WARN = "NO_JVMD_ENG_WARN";

    public static final String ADD = "ADD";
    public static final String SLB_URL_FORMAT = "SLB_URL_FORMAT";
    public static final String SLB_URL_SHORT_DES = "SLB_URL_SHORT_DES";

    public static final String PASS_FORWARDER = "PASS_FORWARDER";
    public static final String CONFIGURED_FOR_JVMD = "CONFIGURED_FOR_JVMD";
    public static final String NEED_CONFIG = "NEED_CONFIG";

    public static final String JVMD_FORWARDER = "JVMD_FORWARDER";
    /**
     * The end-point keys are spelled two ways. JVMD_END_POINT, JVMD_DEFAULT_END_POINT,
     * CURR_JVMD_END_POINT and SERVICE_END_POINT use END_POINT, while SERVICE_ENDPOINT_MSG uses
     * ENDPOINT as one word. Each literal has to be matched as written.
     */
    public static final String JVMD_END_POINT = "JVMD_END_POINT";
    public static final String FORWARDER_NAME = "FORWARDER_NAME";

    public static final String SERVICE_ENDPOINT_MSG = "SERVICE_ENDPOINT_MSG";

    public static final String SEL_JVMD_ENGINE = "SEL_JVMD_ENGINE";
    public static final String LBR_URL = "LBR_URL";
    public static final String CONFIG_FWRD_TITLE = "CONFIG_FWRD_TITLE";
    public static final String NO_SMALL = "NO_SMALL";

    /**
     * CONF_FOR_JVMD and CONFIGURED_FOR_JVMD, declared earlier, are different keys.
     * GATEWAY_CONF_FOR_JVMD, NOT_CONF_FOR_JVMD and JVMD_DEFAULT_END_POINT each pair with their own
     * _DESC key.
     */
    public static final String CONF_FOR_JVMD = "CONF_FOR_JVMD";
    public static final String GATEWAY_CONF_FOR_JVMD = "GATEWAY_CONF_FOR_JVMD";
    public static final String GATEWAY_CONF_FOR_JVMD_DESC = "GATEWAY_CONF_FOR_JVMD_DESC";
    public static final String NOT_CONF_FOR_JVMD = "NOT_CONF_FOR_JVMD";
    public static final String NOT_CONF_FOR_JVMD_DESC = "NOT_CONF_FOR_JVMD_DESC";
    public static final String JVMD_DEFAULT_END_POINT = "JVMD_DEFAULT_END_POINT";
    public static final String JVMD_DEFAULT_END_POINT_DESC = "JVMD_DEFAULT_END_POINT_DESC";

    public static final String CURR_JVMD_END_POINT = "CURR_JVMD_END_POINT";
    public static final String NOT_MATCH_HINT = "NOT_MATCH_HINT";
    public static final String FWD_JOB_SUB_MSG = "FWD_JOB_SUB_MSG";
    public static final String JVMD_ENGINE_DEF = "JVMD_ENGINE_DEF";
    public static final String CONF_FWD_SHORT_DESC = "CONF_FWD_SHORT_DESC";

    /**
     * FORWARDER_ENGINE_DEL_ERR_MSG and FORWARDER_ENGINE_SEL_ERR_MSG differ only in DEL versus SEL.
     * A typo in a caller's choice of field will not fail to compile, because both names exist; it
     * will silently pick the other literal.
     */
    public static final String FORWARDER_ENGINE_DEL_ERR_MSG = "FORWARDER_ENGINE_DEL_ERR_MSG";
    public static final String FORWARDER_ENGINE_SEL_ERR_MSG = "FORWARDER_ENGINE_SEL_ERR_MSG";

    public static final String SERVICE_END_POINT = "SERVICE_END_POINT";
    public static final String GATEWAY_CONF_JOB = "GATEWAY_CONF_JOB";
    public static final String DEFAULT_ENGINE_WARN = "DEFAULT_ENGINE_WARN";
    public static final String DELETE_WARNING = "DELETE_WARNING";


    //end balancer messages

     public static final String DEPLOY_DIAGNOSTICS_MANAGER_TITLE="DEPLOY_DIAGNOSTICS_MANAGER_TITLE";
    public static final String DEPLOY_DIAGNOSTICS_MANAGER_TEXT = "DEPLOY_DIAGNOSTICS_MANAGER_TEXT";
    /**
     * The value is only an identifier string and holds no duration or number. The class defines no
     * timeout amount anywhere.
     */
    public static final String APM_SETUP_TIMEOUT="APM_SETUP_TIMEOUT";
    public static final String CONFIGURE_DESC = "CONFIGURE_DESC";
    /**
     * Nothing in the class depends on the order in which fields are declared, so new keys can go
     * in any position. Callers still compiled against old inlined literals need recompiling only
     * when an existing value changes.
     */
    public static final String DIAGNOSE_ENGINE = "DIAGNOSE_ENGINE";



}
