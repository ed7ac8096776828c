package oracle.sysman.emctl.util;

public class EmctlConstants
{
  /**
   * Not final, so any code can change this server name at run time.
   */
  public static String EM_SERVER_NAME = "srv1";

  public static final String SYSMAN_PWD_PROMPT  = "Enter Enterprise Manager Root (SYSMAN) Password : ";
  public static final String ADMIN_PWD_PROMPT  = "Enter Admin User's Password : ";
  public static final String EMBIPWS_PWD_PROMPT  = "Enter EMBIPWS Password : ";
  public static final String NODEMGR_PWD_PROMPT  = "Enter Node Manager Password : ";
  public static final String BISYSTEM_PWD_PROMPT  = "Enter BISystemUser Password : ";

  public static final String ORACLE_HOME        = "ORACLE_HOME";
  public static final String DEBUG              = "debug";
  public static final String INSTANCE_HOME      = "INSTANCE_HOME";

  public static final String MISSING_ORACLE_HOME_MSG = "Missing value of property ORACLE_HOME";
  public static final String INVALID_ORACLE_HOME_MSG = "ORACLE_HOME directory doesn't exist";

  public static final String MISSING_INSTANCE_HOME_MSG = "Missing value of property INSTANCE_HOME";
  public static final String INVALID_INSTANCE_HOME_MSG = "INSTANCE_HOME directory doesn't exist";

  public static final String INVALID_SYSMAN_PWD_MSG = "SYSMAN password provided is invalid";
  public static final String SYSMAN_ACCOUNT_LOCKED_MSG = "SYSMAN account in repository database is locked. Unlock the account.";

  public static final String SECURE_WLS_AUDIT_OP = "SECURITY_COMM_SECURE_WLS";
  public static final String SECURE_WLS_SUCCESS_MSG = "Secured WLS successfully";
  public static final String SECURE_WLS_FAILED_MSG = "Securing WLS failed";

  //Standard Oracle errorcode when user provided an invalid password
  public static final int INVALID_SYSMAN_PWD_ERR_CODE = 1017;
  //Standard Oracle errorcode when the SYSMAN account in repository database is locked
  public static final int SYSMAN_ACCOUNT_LOCKED_ERR_CODE = 28000;

  //Command line parameter names
  public static final String ADMIN_HOST = "admin_host";
  public static final String ADMIN_PORT = "admin_port";
  public static final String ADMIN_USER = "admin_user";
  public static final String ADMIN_PWD = "admin_pwd";
  public static final String NODEMGR_PWD = "nodemgr_pwd";
  public static final String SYSMAN_PWD = "sysman_pwd";

  // The SYSMAN Mbeans user name defined inside Weblogic server
  public static final String SYSMAN = "sysman";

    //Names of the weblogic runtime MBean servers
    public static final String DOMAIN_RUNTIME_MBEANSERVER =
        "weblogic.management.mbeanservers.domainruntime";
    public static final String RUNTIME_MBEANSERVER =
        "weblogic.management.mbeanservers.runtime";
    // Name of the weblogic edit MBean server
    public static final String EDIT_MBEANSERVER =
        "weblogic.management.mbeanservers.edit";
    // Name of the MBean used to get the Edit Service
    public static final String EDIT_SERVICE_MBEAN =
        "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean";
    //The MBean used to configure WebLogic
    public static final String CONFIGURATION_MANAGER = "ConfigurationManager";
    //Name of the method used to start an Edit session
    public static final String START_EDIT_METHOD = "startEdit";
    //Type of Java Integer in Java
    public static final String TYPE_JAVA_LANG_INTEGER = "java.lang.Integer";
    //signature that is used to call the startEdit() method
    public static final String[] START_EDIT_SIG =
    { TYPE_JAVA_LANG_INTEGER, TYPE_JAVA_LANG_INTEGER };

    //The default amount of time to wait between various actions 
    //in the mbeans
    //Some actions take really long to execute in the Mbeans, so need to
    //specify the timeout for such cases
    public static final int MBEAN_DEFAULT_WAITTIME = 60000; //60 seconds
    public static final int MBEAN_DEFAULT_TIMEOUT = 300000; //300 seconds
  
    public static final String STRING_CLASS = String.class.getName ();

    /**
     * Kept as a string unlike the millisecond values above; its unit is not set here.
     */
    public static final String TIMEOUT = "900";
    public static final String COMP_TYPE_OHS = "OHS";
    
    // Files used for OHS
    public static final String OMS_UNAVAILABLE_PAGE = "omsunavailable.html";
    public static final String BIP_UNAVAILABLE_PAGE = "bipunavailable.html";

    // Oracle Wallet Constants

    public static final String   EWALLET_P12           = "ewallet.p12";
    /**
     * The auto-login wallet file, readable without the wallet password.
     */
    public static final String   CWALLET_SSO           = "cwallet.sso";

    //Constants related to JDBC connections
    public static final String   ORACLE_JDBC_USER_PROP = "user";
    public static final String   ORACLE_JDBC_PASSWORD_PROP = "password";
    public static final String   ORACLE_JDBC_CONN_TIMEOUT_PROP= "oracle.net.CONNECT_TIMEOUT";
    /**
     * Milliseconds passed as a string property value: 30000 is 30 seconds.
     */
    public static final String   JDBC_CONN_TIMEOUT_VAL= "30000";
  
    //The name of the connection program
    public static final String EMCTL                  = "EMCTL";  
    //Property set on the connection that appears in the v$session table
    public static final String ORACLE_JDBC_PROGRAM_PROP = "v$session.program";

    public static final String UNDEFINED_PORT    = "-1";
}
