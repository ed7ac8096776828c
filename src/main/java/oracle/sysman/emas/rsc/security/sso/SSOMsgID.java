package oracle.sysman.emas.rsc.security.sso;

/**
 * Resource Strings ID class for SSO
 */
public final class SSOMsgID {
  /** SSO configuration page title */
  public static final String SSO_PAGE_TITLE = "SSO_PAGE_TITLE";

  /** SSO configuration page Help text */
  public static final String SSO_PAGE_HELPTEXT = "SSO_PAGE_HELPTEXT";

  /** SSO provider*/
  public static final String SSO_PROVIDER = "SSO_PROVIDER";
  
  /**SSO provider help text*/
  public static final String SSO_PROVIDER_HELPTEXT = "SSO_PROVIDER_HELPTEXT";

  /**SSO provider type*/
  public static final String SSO_PROVIDER_TYPE = "SSO_PROVIDER_TYPE";
  
  /**Java Single Sign-On*/
  public static final String TYPE_JAVASSO = "TYPE_JAVASSO";
  
  /**Oracle Single Sign-On*/
  public static final String TYPE_ORACLESSO = "TYPE_ORACLESSO"; 
  
  /**Oracle Access Manager*/
  public static final String TYPE_ACESSMANAGER = "TYPE_ACESSMANAGER";
  
  /**Kerberos Authentication*/
  public static final String TYPE_KERBEROS = "TYPE_KERBEROS";
  
  /**Custom Single Sign-On*/
  public static final String TYPE_CUSTOMSSO = "TYPE_CUSTOMSSO";
  
  /**HTTP_COOKIE */
  public static final String HTTP_COOKIE = "HTTP_COOKIE";
  
  /**HTTP_HEADER */
  public static final String HTTP_HEADER = "HTTP_HEADER";
    
  /**HTTP_REQUEST */
  public static final String HTTP_REQUEST = "HTTP_REQUEST";
  
  /**AES_128_CBC*/
  public static final String AES_128_CBC = "AES_128_CBC";
  
  /**AES_192_CBC*/
  public static final String AES_192_CBC = "AES_192_CBC";
  
  /**AES_256_CBC*/
  public static final String AES_256_CBC = "AES_256_CBC";
    
  /**DES_EDE_CBC*/
  public static final String DES_EDE_CBC = "DES_EDE_CBC";

  /**Provider Attributes: Java Single Sign-On*/
  public static final String ATTRIBUTE_JSSO_TITLE = "ATTRIBUTE_JSSO_TITLE"; 
  
  /**Provider Attributes: Oracle Single Sign-On*/
  public static final String ATTRIBUTE_OSSO_TITLE = "ATTRIBUTE_OSSO_TITLE"; 
  
  /**Provider Attributes: Oracle Access Manager*/
  public static final String ATTRIBUTE_OAM_TITLE = "ATTRIBUTE_OAM_TITLE";   
  
  /**Provider Attributes: Kerberos Authentication*/
  public static final String ATTRIBUTE_KERBEROS_TITLE = "ATTRIBUTE_KERBEROS_TITLE";   
  
  /**Provider Attributes: Custom Single Sign-On*/
  public static final String ATTRIBUTE_CUSTOM_TITLE = "ATTRIBUTE_CUSTOM_TITLE";   
  
  /**Java Single Sign-On helptext*/
  public static final String ATTRIBUTE_JSSO_HELPTEXT = "ATTRIBUTE_JSSO_HELPTEXT";    
  
  /**Oracle Single Sign-On helptext*/
  public static final String ATTRIBUTE_OSSO_HELPTEXT = "ATTRIBUTE_OSSO_HELPTEXT"; 
  
  /**Oracle Access Manager helptext*/
  public static final String ATTRIBUTE_OAM_HELPTEXT = "ATTRIBUTE_OAM_HELPTEXT"; 
  
  /**Kerberos Authentication helptext*/
  public static final String ATTRIBUTE_KERBEROS_HELPTEXT = "ATTRIBUTE_KERBEROS_HELPTEXT"; 
  
  /**Custom Single Sign-On helptext*/
  public static final String ATTRIBUTE_CUSTOM_HELPTEXT = "ATTRIBUTE_CUSTOM_HELPTEXT"; 
  
  /**Custom Provider*/
  public static final String CUSTOMPROVIDER = "CUSTOMPROVIDER";
  
  /**Properties*/
  public static final String PROPERTIES = "PROPERTIES";
  
  /**Shared Symmetric Key*/
  public static final String SHARED_SYM_KEY = "SHARED_SYM_KEY";
  
  /**Key Type*/
  public static final String KEY_TYPE = "KEY_TYPE";
  
  /**Java SSO Login URL*/
  public static final String JSSO_LOGINURL = "JSSO_LOGINURL";
  
  /**Java SSO Logout URL*/
  public static final String JSSO_LOGOUTURL = "JSSO_LOGOUTURL";
  
  /**Oracle SSO Login URL*/
  public static final String OSSO_LOGINURL = "OSSO_LOGINURL";
  
  /**Oracle SSO Logout URL*/
  public static final String OSSO_LOGOUTURL = "OSSO_LOGOUTURL";
  
  /**COREid SSO Login URL*/
  public static final String OAM_LOGINURL = "OAM_LOGINURL";
  
  /**COREid SSO Logout URL*/
  public static final String OAM_LOGOUTURL = "OAM_LOGOUTURL";
  
  /**Custom SSO Login URL*/
  public static final String CUSTOM_LOGINURL = "CUSTOM_LOGINURL";
  
  /**Custom SSO Logout URL*/
  public static final String CUSTOM_LOGOUTURL = "CUSTOM_LOGOUTURL";
  
  /**Session Timeout (secs)*/
  public static final String SESSION_TIMEOUT = "SESSION_TIMEOUT";
    
  /**Number of Login Attempts*/
  public static final String NO_LOGIN_ATTEMPTS = "NO_LOGIN_ATTEMPTS";
    
  /**Test Login URL*/
  public static final String TEST_LOGINURL = "TEST_LOGINURL";
      
  /**Provider Class*/
  public static final String PROVIDER_CLASS = "PROVIDER_CLASS";
    
  /**Description*/
  public static final String DESCRIPTION = "DESCRIPTION";
     
  /**Instances running SSO*/
  public static final String INSTANCES_SSO = "INSTANCES_SSO";
      
  /**Identity Store Provider*/
  public static final String IDENTITY_STORE_PROVIDER = "IDENTITY_STORE_PROVIDER";
  
  /**Principal*/
  public static final String PRINCIPAL = "PRINCIPAL";
  
  /**Keytab File*/
  public static final String KEYTAB_FILE = "KEYTAB_FILE";
  
  /**Service Name*/
  public static final String SERVICE_NAME = "SERVICE_NAME";
  
  /**Provider*/
  public static final String STORE_PROVIDER_PROVIDER = "STORE_PROVIDER_PROVIDER";
  
  /**Location*/
  public static final String STORE_PROVIDER_LOCATION = "STORE_PROVIDER_LOCATION";
  
  /**Scope*/
  public static final String STORE_PROVIDER_SCOPE = "STORE_PROVIDER_SCOPE";
  
  /**Change Provider*/
  public static final String STORE_PROVIDER_CHANGEPROVIDER = "STORE_PROVIDER_CHANGEPROVIDER";
  
  /**Participating Applications*/
  public static final String PARTICIPATE_APPS_TITLE = "PARTICIPATE_APPS_TITLE";
  
  /**Participating applications helptext*/
  public static final String PARTICIPATE_APPS_HELPTEXT = "PARTICIPATE_APPS_HELPTEXT";
  
  /**Name*/
  public static final String TABLECOL_NAME = "TABLECOL_NAME";
  
  /**SSO Enabled*/
  public static final String TABLECOL_SSO_ENABLED = "TABLECOL_SSO_ENABLED";
  
  /**OC4J Instance*/
  public static final String TABLECOL_OC4JINSTANCE = "TABLECOL_OC4JINSTANCE";
  
  /**Remove*/
  public static final String TOOLBAR_REMOVE = "TOOLBAR_REMOVE";
  
  /** Add*/
  public static final String TOOLBAR_ADD  = "TOOLBAR_ADD";
  
  /** Property Name*/
  public static final String PROPERTY_NAME  = "PROPERTY_NAME";
  
  /** Value*/
  public static final String VALUE = "VALUE";
  
  /** Confirm Remove*/
  public static final String DIALOG_CONFIRMREMOVE_TITLE = "DIALOG_CONFIRMREMOVE_TITLE";
  
  /**Are you sure to delete the selected property?*/
  public static final String DIALOG_CONFIRMREMOVE_TEXT = "DIALOG_CONFIRMREMOVE_TEXT";
  
  /** Add New Property*/
  public static final String DIALOG_ADDNEWPROP_TITLE = "DIALOG_ADDNEWPROP_TITLE";
  
  /** Cancel*/
  public static final String BUTTON_CANCEL = "BUTTON_CANCEL";
  
  /** Reset*/
  public static final String BUTTON_RESET = "BUTTON_RESET";
  
  /** Apply*/
  public static final String BUTTON_APPLY = "BUTTON_APPLY";
  
  /** Custom Properties*/
  public static final String CUSTOM_PROPS = "CUSTOM_PROPS";
  
  /**Generate new symmetric key*/
  public static final String GENERATE_NEW_SYMKEY = "GENERATE_NEW_SYMKEY";
  
  /**Access SDK Install Path*/
  public static final String ACCESS_SDK_INSTALL_PATH = "ACCESS_SDK_INSTALL_PATH";
  
  /**IDM Name*/
  public static final String CUSTOMIDM_NAME = "CUSTOMIDM_NAME";
  
  /**Token Collector Class*/
  public static final String TOKEN_COLLECTOR_CLASS = "TOKEN_COLLECTOR_CLASS";
  
  /**Token Asserter Class*/
  public static final String TOKEN_ASSERTER_CLASS = "TOKEN_ASSERTER_CLASS";
  
  /**Subject Asserter Class*/
  public static final String SUBJECT_ASSERTER_CLASS = "SUBJECT_ASSERTER_CLASS";
  
  /**Token Type*/
  public static final String TOKEN_TYPE = "TOKEN_TYPE";

  /** Failed to get %s object. */
  public static final String ERROR_MSG_GET_OBJECT = "ERROR_MSG_GET_OBJECT";
  
  /** %s object has been initialized successfully. */
  public static final String MSG_OBJECT_INITIALIZED  = "MSG_OBJECT_INITIALIZED";
  
  /** Failed to configure OAM. */
  public static final String ERROR_MSG_CONFIGURE_OAM  = "ERROR_MSG_CONFIGURE_OAM";
  
  /** Failed to configure Java Single Sign-on. */
  public static final String ERROR_MSG_CONFIGURE_JSSO  = "ERROR_MSG_CONFIGURE_JSSO";
  
  /** Failed to configure Oracle Single Sign-on. */
  public static final String ERROR_MSG_CONFIGURE_OSSO  = "ERROR_MSG_CONFIGURE_OSSO";
  
  /**Failed to configure customer IDM %s.*/
  public static final String ERROR_MSG_CONFIGURE_CUSTOMIDM  = "ERROR_MSG_CONFIGURE_CUSTOMIDM";
  
  /**Failed to get current Single Sign-on configuration.*/
  public static final String ERROR_MSG_GET_SSOCONFIG  = "ERROR_MSG_GET_SSOCONFIG";
  
  /**Failed to get Farm ObjectName.*/
  public static final String ERROR_MSG_GET_FARMOBJECTNAME  = "ERROR_MSG_GET_FARMOBJECTNAME";
  
  /**Failed to get all applications participating in SSO.*/
  public static final String ERROR_MSG_GET_SSOAPPLICATIONS  = "ERROR_MSG_GET_SSOAPPLICATIONS";
  
  /**Failed to get all instances running on SSO.*/
  public static final String ERROR_MSG_GET_INSTANCES_RUNNING_ON_SSO  = "ERROR_MSG_GET_INSTANCES_RUNNING_ON_SSO";
  
  /**All OC4J Instances*/
  public static final String ALL_OC4J_INSTANCES  = "ALL_OC4J_INSTANCES";
  
  /**The key %s already exists. Choose different name.*/
  public static final String MSG_PROPKEY_EXIST_DETAIL  = "MSG_PROPKEY_EXIST_DETAIL";
  
  /**The key already exists.*/
  public static final String MSG_PROPKEY_EXIST_SUMMARY  = "MSG_PROPKEY_EXIST_SUMMARY";
  
  /**You must enter a property key name.*/
  public static final String PROPERTY_KEY_REQUIRED_MSG  = "PROPERTY_KEY_REQUIRED_MSG";
  
  /** You must enter a property value.*/
  public static final String PROPERTY_VALUE_REQUIRED_MSG  = "PROPERTY_VALUE_REQUIRED_MSG";
  
  /** Failed to enable SSO configuration for the partner application.*/
  public static final String ERROR_MSG_ENABLE_SSO_CONFIG  = "ERROR_MSG_ENABLE_SSO_CONFIG";
 
  /** Identity store provider should be configured to OID before Oracle Single Sign-On configuration. 
   *  Go to identity store provider page and make identity store configured to OID. */
  public static final String MSG_OID_IDSTORE_NOTCONFIGURED = "MSG_OID_IDSTORE_NOTCONFIGURED";
  
  /** Failed to get a kerberos loginmodule configuration. Login module name : */
  public static final String ERROR_MSG_GET_LOGINMODULE_INFO = "ERROR_MSG_GET_LOGINMODULE_INFO";
  
  /** This operation will require Middleware Admin Server to be restarted. EM status will also not change until restart. */
  public static final String MSG_CONFIRM_SSO_CONFIGURATION  = "MSG_CONFIRM_SSO_CONFIGURATION";
  
  /**Single Sign-On provider you selected has been configured. The Middleware Administration Server needs to be restarted to make the change effective. */
  public static final String INFO_MSG_SUCCEED_SSOCONFIG  = "INFO_MSG_SUCCEED_SSOCONFIG";
  
  /**Single Sign-On provider you selected has been configured. The application needs to be restarted to make the change effective. */
  public static final String INFO_MSG_SUCCEED_APPLEVEL_SSOCONFIG  = "INFO_MSG_SUCCEED_APPLEVEL_SSOCONFIG";
  
  /** {1} is not a valid integer value.*/
  public static final String MSG_VALID_INTEGER_VALUE   = "MSG_VALID_INTEGER_VALUE";
  
  /** Error occurred during initializing data.*/
  public static final String ERROR_MSG_INITIALIZE_DATA   = "ERROR_MSG_INITIALIZE_DATA";
 
  /** The JPS config mbean does not exist. Check whether the JPS config mbean is registered successfully.*/
  public static final String ERROR_MSG_JPSCONFIG_DOESNOT_EXIST   = "ERROR_MSG_JPSCONFIG_DOESNOT_EXIST";
  
  /** Failed to update kerberos authentication config.*/
  public static final String ERROR_MSG_UPDATE_KERBEROS_AUTH   = "ERROR_MSG_UPDATE_KERBEROS_AUTH";
  
  /** This table shows all applications participating to Single Sign-On authentication.*/
  public static final String PARTNERAPPS_TABLE_SUMMARY   = "PARTNERAPPS_TABLE_SUMMARY";
  
  /** This table shows custom properties for Single Sign-On configuration.   */
  public static final String CUSTOMPROPS_TABLE_SUMMARY   = "CUSTOMPROPS_TABLE_SUMMARY";

  /** The applications you selected are configured to participate in Single Sign-On authentication and authorization. The applications need to be restarted to make the change effective.   */
  public static final String INFO_MSG_SUCCEED_SSO_PARTNERAPP   = "INFO_MSG_SUCCEED_SSO_PARTNERAPP";
  
  /** There is no SSO server node registered in the Farm. To complete Oracle Single Sign-On configuration, you must register a SSO server node. Are you sure to proceed this configuration?   */
  public static final String CONFIRM_MSG_PROCEED_OSSO_CONFIG   = "CONFIRM_MSG_PROCEED_OSSO_CONFIG";
  
  /** Register mod_osso as a Partner Application   */
  public static final String MODOSSO_DETAILS_TITLE   = "MODOSSO_DETAILS_TITLE";
  
  /** The mod_osso Oracle HTTP Server plug-in module must be registered with Oracle Single Sign-On Server as a partner application. To register mod_osso as an Oracle Single Sign-On Server partner application, you can navigate to the registration page by using the table below.   */
  public static final String MODOSSO_DETAILS_HELPTEXT   = "MODOSSO_DETAILS_HELPTEXT";
  
  /** Failed to retrieve OSSO partner application details.   */
  public static final String ERROR_MSG_RETRIEVE_OSSO_PARTNERAPP_DETAILS   = "ERROR_MSG_RETRIEVE_OSSO_PARTNERAPP_DETAILS";
  
  /** Server level registration   */
  public static final String REGISTER_SERVERLEVEL   = "REGISTER_SERVERLEVEL";
  
  /** Virtual host level registration   */
  public static final String REGISTER_VHLEVEL   = "REGISTER_VHLEVEL";
  
  /** Register a mod_osso partner application   */
  public static final String REGISTER_MODOSSO_PARTENERAPP   = "REGISTER_MODOSSO_PARTENERAPP";
  
  /** Unregister the selected mod_osso partner application   */
  public static final String UNREGISTER_MODOSSO_PARTENERAPP   = "UNREGISTER_MODOSSO_PARTENERAPP";

  
  /** private constructor*/
  private SSOMsgID() {
   
  }
}
