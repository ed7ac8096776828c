/*
 * Collects the string and int constants used across the diagnostic agent code, on top of those
 * inherited from JVMDConstants, so that DiagAgentConstants.X also reaches inherited names. They
 * cover agent type and application names, target type strings, target property names, jar and
 * certificate file names, path labels, job and flow keys, UI column labels, engine property keys,
 * and a few separators and OS values.
 */
package oracle.sysman.emas.model.diagagent;

import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;

// Class for declaring valid constants

public class DiagAgentConstants extends JVMDConstants {

  public static final String OTHER = "Other";
	/**
	 * ADP_AGENT_NAME and JVMD_AGENT_NAME are the only agentType values JobSubmitterFactory
	 * accepts; any other string makes it throw.
	 */
	public static final String ADP_AGENT_NAME = "ADP";
  public static final String JVMD_AGENT_NAME = "JVMD";


	public static final String ADP_AGENT_APP_NAME = "Acsera";
  public static final String JVMD_AGENT_APP_NAME = "javadiagnosticagent";

	public static final String HOST_TARGET_TYPE = "host";
	public static final String WEBLOGIC_TARGET_TYPE_DOMAIN = "weblogic_domain";
	public static final String WEBLOGIC_TARGET_TYPE_CLUSTER = "weblogic_cluster";
	/**
	 * OcammUtilWrapper checks target types against WEBLOGIC_TARGET_TYPE_SERVER before any ADP
	 * lookup, while DiagDeploymentUtil writes the same value as a literal inside its SQL.
	 */
	public static final String WEBLOGIC_TARGET_TYPE_SERVER = "weblogic_j2eeserver";
	public static final String COMP_VERSION = "version";
  public static final String PORT = "Port";
  public static final String PROTOCOL = "Protocol";
	public static final String ATTRIB_SSL_LISTEN_PORT = "SSLListenPort";
	/**
	 * OcammUtilWrapper reads the ListenPort property through ATTRIB_LISTEN_PORT and parses it as
	 * an int, so a non-numeric value makes those lookups return their neutral result.
	 */
	public static final String ATTRIB_LISTEN_PORT = "ListenPort";

  public static final String DOMAIN_HOME = "DOMAIN_HOME";
  public static final String WL_HOME = "WebLogicHome";
  public static final String WL_MW_HOME = "MiddlewareHome";
	public static final String J2EE_APPLICATION = "j2ee_application";

	//Property Keys
	public static final String PROP_REFRESH_WLD_JOB_NAME = "PROP_REFRESH_WLD_JOB_NAME";
	public static final String PROP_REFRESH_WLD_JOB_OWNER = "PROP_REFRESH_WLD_JOB_OWNER";
	public static final String PROP_REFRESH_WLD_JOB_LAST_RUN = "PROP_REFRESH_WLD_JOB_LAST_RUN";
		public static final String WEBLOGIC_JAR = "weblogic.jar";
    public static final String WLFULLCLIENT_JAR = "wlfullclient.jar";
    public static final String JVMD_ENGINE_CERT_NAME = "jvmdengine.crt";
    public static final String OMS_CERT_NAME = "oms.crt";
    public static final String SLB_CERT_NAME = "slb.crt";
    /**
     * As a shell operator, && runs the next command only when the previous one exits with status
     * zero.
     */
    public static final String SHELL_CMD_SEPARATOR = "&&";
    public static final String EMD_ROOT_LABEL = "%emd_root%";
    public static final String SYSMAN_LABEL = "sysman";
    public static final String SERVER_LABEL = "server";
    public static final String LIB_LABEL = "lib";
    public static final String JLIB_LABEL = "jlib";
    public static final String WLJMXCLIENT_JAR = "wljmxclient.jar";
    public static final String WLCIPHER_JAR = "wlcipher.jar";
    public static final String CRYPTOJ_JAR = "cryptoj.jar";
    public static final String WEBSERVICECLIENT_SSL_JAR = "webserviceclient+ssl.jar";
    public static final String WEBSERVICECLIENTSSL_JAR = "webserviceclientssl.jar";
    public static final String DUMMY = "dummy";

    /**
     * COMMA includes a trailing space, so joining "a" and "b" with it gives "a, b".
     */
    public static final String COMMA = ", ";
    public static final String COLON = ":";

    public static final String FWD_SLASH = "/";

    //Constants for the JOB MODEL
    public static final String AD4J_EXECUTION_ID = "ad4jExecId";
    public static final String CAMM_EXECUTION_ID = "cammExecId";

    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    public static final String IS_SLB_REPOS_VALUE = "1";
    public static final String AD4J_JOB_NAME = "ad4jJobName";
    public static final String CAMM_JOB_NAME = "cammJobName";
    //FLOW Related Constants

    public static final String MGR_VERSION_VIEW = "goto_as_cammmgr_mgrversion";
    public static final String MGR_VERSION_VIEW_URL = "as/cammmgr/mgrversion";
    public static final String BULK_DIAG_WIZARD_VIEW = "goto_bulkdiagagent_wizard";


    public static final String  URL_BACK="urlBack";
    public static final String AGENT_COUNT = "totalReporterCount";
    public static final String STALE_AGENT_COUNT = "staleReporterCount";
    public static final String TABLE_ID = "domTbl";
    public static final String DEPLOY_MODE = "DEPLOY";
    public static final String UNDEPLOY_MODE = "UNDEPLOY";
    public static final String UPGRADE_MODE = "UPGRADE";

    public static final String BLANK = "";
		public static final String DASH = "-";
    public static final String SINGLE = "SINGLE";
    public static final String BULK = "BULK";
    public static final String UNDERSCORE = "_";
    public static final String  HOST_PREFIX= "Host";
    public static final String DOMAIN_PREFIX = "Domain";
		/**
		 * In java.text.MessageFormat syntax, formatting this pattern with "h1" and "admin" gives
		 * "h1 - admin".
		 */
		public static final String CRED_MSG_PATTERN = "{0} - {1}";
    public static final String NAME ="Name";
    public static final String HOST = "Host";
    public static final String PLATFORM ="Platform";
    public static final String ADP_VERSION ="ADP Version";
    public static final String JVMD_VERSION ="JVMD Version";
		/**
		 * The value is the string AGENT_DIR_NOT_REQUIRED, which differs from the constant's own
		 * name.
		 */
		public static final String JVMD_NOT_REQUIRED =
    "AGENT_DIR_NOT_REQUIRED";
		public static final String ACSERA_AGENT = "AcseraAgent";
		public static final String ACTIVE_STATE_JVMD = "Active";
    public static final String JVMD_BUILD_NUMBER_PROP="jvmd_agent_build_number";

		public static final String PROTOCOL_KEY= "protocol";

    public static final String EMD_EM_STAGE_DIR = "%emd_emstagedir%";

    public static final String TRUE="true";



    public static final String DOMAIN_GUID = "domain_guid";
    public static final String ADMIN_GUID = "admin_guid";
    public static final String AGENT_DIR = "agentDir";

    public static final String MGMT_TARGET_GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";

    //Custom props from UI
    public static final String ENGINES = "engines";
    public static final String ENGINESERVERS = "engineServers";
		//Agent Location
    public static final String AGENT_PROP_WLS_HOME_KEY = "wls_home";
		//IS BEA or ORACLE HOME
    public static final String AGENT_PROP_WL_HOME_KEY = "wl_home";
		//Admin Server URL
    public static final String AGENT_PROP_WL_ADMIN_URL = "wls_admin_url";

    public static final String ENGINENAME_KEY = "engineName";
    public static final String ENGINEIP_KEY  = "engineIp";
    public static final String ENGINEPORT_KEY = "enginePort";
    public static final String URL_KEY = "url";
    public static final String IS_SLB = "is_slb";
    public static final String REPORTERS_KEY = "reporters";
    public static final String MULTIPLE_KEY="multiple";
    /**
     * These are lower-case protocol values, separate from the PROTOCOL and PROTOCOL_KEY key names
     * above.
     */
    public static final String PROTOCOL_T3 = "t3";
    public static final String PROTOCOL_T3S = "t3s";


    public static final String ADV_SERVER_HOST = "advancedHost";

    /**
     * With COMMA these build list text: SQUARE_OPENING_BRACKET + "a" + COMMA + "b" +
     * SQUARE_CLOSING_BRACKET gives "[a, b]".
     */
    public static final String SQUARE_OPENING_BRACKET = "[";
    public static final String SQUARE_CLOSING_BRACKET = "]";


    public static final String DEFAULT_LIB_DIRECTORY_LINUX = "/tmp";
    /**
     * LINUX_OS holds a full OS name, while PREFIX_WINDOWS_OS holds only the lower-case prefix
     * "win".
     */
    public static final String LINUX_OS = "Linux";
    public static final String PREFIX_WINDOWS_OS = "win";
    /**
     * The only int constant declared in this class; every other member is a String.
     */
    public static final int LIMIT_NUMBER_OF_DOMAINS = 20;
    /**
     * In SQL LIKE, % matches any run of characters, so the pattern "dom" + WILD_CARD_SEARCH
     * matches "dom", "domain1" and so on.
     */
    public static final String WILD_CARD_SEARCH = "%";


}
