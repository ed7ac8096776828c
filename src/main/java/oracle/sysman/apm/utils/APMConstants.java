/*
 * Collects shared constants: engine and target type names, target property keys, discovery XML tag
 * names, credential settings, privilege names, health thresholds and availability keys. As
 * interface fields they are implicitly public, static and final.
 */
package oracle.sysman.apm.utils;

import oracle.sysman.emSDK.view.graph.StackedCigar;

public interface APMConstants {

        /**
         * The two engine type values accepted by APMContext.getSystemTargetType.
         */
        String RUEI = "RUEI";
        String BTM  = "BTM";

        //Sphere monitoring Engines
        String EUS  = "EUS";
        String EUS_DISPLAY_TYPE = "End User Service";

        //WSDL STRINGS
        String RUEI_WSDL_LOC = "/ruei/service.php?endPoint=uxDiscoveryService&wsdl";
        /**
         * Both WSDL locations are paths starting with '/', not full URLs.
         */
        String BTM_WSDL_LOC = "/btmcentral/sphere/discoveryService/?wsdl";

        // AB target Types
        String BA_EM_TYPE            = "apm_ba_service";
        /**
         * APMContext maps RUEI to RUEI_SYS_EMTYPE and BTM to BTM_SYS_EMTYPE, and getTargetName
         * searches targets of BA_EM_TYPE.
         */
        String BTM_SPHERE_EMTYPE     = "oracle_btm_sphere";
        String BTM_SYS_EMTYPE        = "oracle_btm_sys";
        String RUEI_SYS_EMTYPE       = "oracle_ruei_sys";
        String RUEI_REP_EMTYPE       = "oracle_ruei_reporter";
        String RUEI_COL_EMTYPE       = "oracle_ruei_collector";
        String RUEI_PRO_EMTYPE       = "oracle_ruei_processor";
        String RUEI_EUS_EMTYPE       = "oracle_end_user_service";
        String AGENT_EMTYPE          = "oracle_emd";

        // AB target Properties
        String TGTPROP_HOSTNAME = "HostName";
        String TGTPROP_PORT = "Port";
        String TGTPROP_SSL = "isSsl";
        String TGTPROP_VERSION = "Version";
        String TGTPROP_BUILDINFO = "BuildInfo";
        String TGTPROP_ENDPOINT = "Response.ServiceEndpoint";
        String TGTPROP_SECURITY = "Response.SecurityPolicy";
        String TGTPROP_CRED_GUID = "credentialGuid";
        String TGTPROP_SID = "SID";
        String TGTPROP_MACHINE_NAME = "MachineName";
        String TGTPROP_USER_NAME = "UserName";
        String TGTPROP_PASSWORD = "password";
        String TGTPROP_ROLE ="Role";
        String TGTPROP_ORACLE_HOME = "OracleHome";
        String TGTPROR_EUS_GUID = "eusGUID";
        String TGTPROP_TYPE = "Type";
        //Apache config file path  property
		String TGTPROP_APACHE_CONFIG_FILE_PATH = "ConfigFilePath";
		String TGTPROP_APACHE_BINARIES_HOME = "BinariesHome";

        //Displayable Types
        String BTM_SPHERE_WSTYPE     = "BTM Sphere Engine";
        /**
         * Display names for the engine target types above, in the same order, starting from the
         * sphere engine.
         */
        String BTM_SYS_WSTYPE        = "BTM System";
        String RUEI_SYS_WSTYPE       = "RUEI System";
        String RUEI_REP_WSTYPE       = "RUEI Reporter Engine";
        String RUEI_COL_WSTYPE       = "RUEI Collector Engine";
        String RUEI_PRO_WSTYPE       = "RUEI Processor Engine";

        //Discovery Web Service XML tag names
        String DISCWS_COMP_LIST      = "componentList";
        String DISCWS_REF_RSRC       = "referencedResources";
        String DISCWS_BASE_ADDR      = "baseAddress";
        String DISCWS_PROV_SERV      = "providedServices";
        String DISCWS_WSDL_URL       = "wsdlUrl";
        String DISCWS_SERV_NAME      = "serviceName";
        String DISCWS_VERSION        = "version";
        String DISCWS_BUILD_INFO     = "buildInfo";

        //Credential related constants
        String CRED_TYPE            = "AliasCredential";
        /**
         * Settings for stored engine credentials: the credential type and set, the user and
         * password attribute names, the stripe and usage, and a name prefix.
         */
        String CRED_SET             = "UserCredentialSet";
        String CRED_ATTR_USER       = "Alias";
        String CRED_ATTR_PASS       = "Password";
        String CRED_STRIPE          = "AppPerfMgmt"; // stripe
        String CRED_USAGE           = "AppPerfMgmtCredSec"; //usage
        String CRED_NAME_PREFIX     = "ApmCred";
        
        // ------------Status. Java Part---------------------
        String STATUS_SERVICE = "StatusService";
        // WebService security properties
        String  BASIC_AUTH = "BASIC_AUTHENTICATION";

        // APM service messages
        String SESDIAG_INSUFFICIENT_PRIVILEGES = "Insufficient Privileges";
    
        String APM_PRIVILEGE_CLASS = "APM";
        String APM_PRIVILEGE_VIEW_BA_MENU_ITEM = "VIEW_BA_MENU_ITEM";

        // Privileges used by session diagnostics
        String APM_PRIVILEGE_ACCESS_APM_SESSION_DIAG = "ACCESS_APM_SESSION_DIAG";
        String APM_PRIVILEGE_ASSOCIATE_APM_ENTITIES = "ASSOCIATE_APM_ENTITIES";
        String APM_PRIVILEGE_VIEW_APM_PAYLOAD = "VIEW_APM_PAYLOAD";

        String APM_PRIVILEGE_ACCESS_APM_SESSION_METRICS = "OBSOLETE";

        // Constants for setting the gauge color (and other
        //relevant UI elements)
        int HEALTH_MAX = 100;
        /**
         * HEALTH_MAX and HEALTH_MIN bound a 0 to 100 health scale. HEALTH_UNKNOWN (-10) lies below
         * it, so it cannot match a real value. HEALTH_COLLECTION_PERIOD is 60 * 1000 = 60000 ms.
         */
        int    HEALTH_MIN        = 0;

    // Special characters for APM engine names
    String APM_ENG_NAME_SPECIAL_CHARS = "-_.";

        /**
         * Both suffixes begin with an underscore, one per engine type.
         */
        String REGISTERED_RUEI_SUFIX = "_Oracle Real User Experience Insight";
        String REGISTERED_BTM_SUFIX = "_BTM System";

        // Constants for metric extensions
        String URL_EM_SYSTEM_ID = "emSystemID";
        /**
         * APM_HEALTH_TYPE is the string "0", not a number.
         */
        String URL_EM_VERSION = "emVersion";
        String APM_HEALTH = "apm_health";
        String APM_HEALTH_TYPE = "0";

        /**
         * Thresholds at 40 and 80 inside the 0 to 100 health scale, dividing it into three bands.
         */
        int    critical_warning = 40;
        int warning_ok = 80;

    /**
     * Seven image names indexed by state in the order of the trailing comments, from index 0 for
     * UP to index 6 for metric collection error; IMAGE_UNKNOWN is used for both PENDING and metric
     * collection error.
     */
    String[] StateColorFileChipNames = { StackedCigar.IMAGE_DOWN, // UP
            StackedCigar.IMAGE_UP, // DOWN
            StackedCigar.IMAGE_ERROR, // ESA
            StackedCigar.IMAGE_UNMONITORED, // UNKNOWN
            StackedCigar.IMAGE_UNKNOWN, // PENDING
            StackedCigar.IMAGE_BLACKOUT, // BLACKOUT
            StackedCigar.IMAGE_UNKNOWN, // Metric Collection error
    };
    // Ping System every 1 min
    long HEALTH_COLLECTION_PERIOD = 60 * 1000;

        /**
         * System health not available due to some error.
         */
        int HEALTH_UNKNOWN = -10;

        //Availability type keys
        String SYSTEM_BASED = "system_based_availability";
        /**
         * Each availability key has a display name below, in the same order: system, tests,
         * sub-services.
         */
        String SVC_TEST_BASED_AVAIL = "service_test_based_availability";
        String SUB_SVC_BASED_AVAIL = "subsvc_based_availability";

        //These are Display names
        String SYSTEM_BASED_DISPLAY = "System";
        String SVC_TEST_BASED_AVAIL_DISPLAY = "Tests";
        String SUB_SVC_BASED_AVAIL_DISPLAY = "SubServices";

    String MAX_ROW_LIMIT = "maxRowLimitHit";
}
