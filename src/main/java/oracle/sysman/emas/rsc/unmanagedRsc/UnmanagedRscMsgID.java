/*
 * Defines the string keys under which UnmanagedRscMsg stores its English text, and every constant
 * here has a matching row in that bundle's table. Each constant's value equals its own name.
 * Callers pass these constants to a ResourceBundle lookup instead of typing the literal key, so
 * each key's spelling lives in one place.
 */
package oracle.sysman.emas.rsc.unmanagedRsc;

/**
 * Holds only static constants; being final and having a private constructor keeps it from being
 * subclassed or instantiated.
 */
public final class UnmanagedRscMsgID
{
  // commands common to all panels
  public static final String CANCEL = "CANCEL";
  /**
   * Values are compile-time constants, so referencing classes such as UnmanagedRscMsg copy the
   * literal at compile time; changing a value here needs those classes recompiled, or their
   * lookups keep using the old key.
   */
  public static final String OK = "OK";

  // command labels on Unmanaged Resource Main page
  public static final String REGISTER = "REGISTER";
  public static final String RE_REGISTER = "RE_REGISTER";
  public static final String UN_REGISTER = "UN_REGISTER";
  public static final String  ADD_UNMANAGED_LDAP_SERVER = "ADD_UNMANAGED_LDAP_SERVER";
  public static final String  ADD_UNMANAGED_SSO_SERVER = "ADD_UNMANAGED_SSO_SERVER";
  public static final String  ADD_UNMANAGED_NETWORK_DEVICE = "ADD_UNMANAGED_NETWORK_DEVICE";
  
  // page titles and descriptions
  public static final String  UNMANAGED_RESOURCES = "UNMANAGED_RESOURCES";
  public static final String  UNMANAGED_RESOURCES_DESCRIPTION = "UNMANAGED_RESOURCES_DESCRIPTION";
  public static final String   NO_LDAPS_MESSAGE = "NO_LDAPS_MESSAGE";
  public static final String   UNMANAGED_LDAP_SERVER = "UNMANAGED_LDAP_SERVER";
  public static final String   NO_SSO_MESSAGE = "NO_SSO_MESSAGE";
  public static final String   UNMANAGED_SSO_SERVER = "UNMANAGED_SSO_SERVER";
  public static final String   NO_NETWORK_DEVICES_MESSAGE = "NO_NETWORK_DEVICES_MESSAGE";
  public static final String   UNMANAGED_NETWORK_DEVICE = "UNMANAGED_NETWORK_DEVICE";
  /**
   * From here through ADDED_NETWORK_DEVICE the bundle text contains a {0} placeholder, so callers
   * must format it with the resource name, or "{0}" shows literally.
   */
  public static final String   DELETE_LDAP_CONFIRMATION = "DELETE_LDAP_CONFIRMATION";
  public static final String   DELETE_SSO_CONFIRMATION = "DELETE_SSO_CONFIRMATION";
  public static final String   DELETE_NETWORK_DEVICE_CONFIRMATION = "DELETE_NETWORK_DEVICE_CONFIRMATION";
  public static final String   DELETED_LDAP = "DELETED_LDAP";
  public static final String   DELETED_SSO = "DELETED_SSO";
  public static final String   DELETED_NETWORK_DEVICE = "DELETED_NETWORK_DEVICE";
  public static final String   ADDED_LDAP = "ADDED_LDAP";
  public static final String   ADDED_SSO = "ADDED_SSO";
  public static final String   ADDED_NETWORK_DEVICE = "ADDED_NETWORK_DEVICE";
  
  // Input parameters
  public static final String   LDAP_INSTRUCTION_TEXT  = "LDAP_INSTRUCTION_TEXT";
  public static final String   NETWORK_DEVICE_INSTRUCTION_TEXT  = "NETWORK_DEVICE_INSTRUCTION_TEXT";
  public static final String   NAME  = "NAME";
  public static final String   HOST = "HOST";
  public static final String   PORT = "PORT";
  public static final String   TYPE = "TYPE";
  public static final String   VERSION = "VERSION";
  public static final String   SECURE = "SECURE";
  public static final String   YES = "YES";
  public static final String   NO = "NO";
  public static final String   SHOW = "SHOW";
  public static final String   USE_SSL = "USE_SSL";
  public static final String   LDAP_SERVER_TYPE = "LDAP_SERVER_TYPE";
  public static final String   MAS_URL = "MAS_URL";
  public static final String   USER_NAME = "USER_NAME";
  public static final String   PASSWORD = "PASSWORD";
  public static final String   OC4J = "OC4J";
  public static final String   VENDOR = "VENDOR";
  public static final String   LOGIN_URL = "LOGIN_URL";
  
  // Network Device types
  public static final String   FIREWALL = "FIREWALL";
  public static final String   GATEWAY = "GATEWAY";
  public static final String   LOAD_BALANCER = "LOAD_BALANCER";
  public static final String   SSL_TERMINATOR = "SSL_TERMINATOR";
  
  // LDAP server types
  public static final String   OID_LABEL = "OID_LABEL";
  public static final String   OVD_LABEL = "OVD_LABEL";
  public static final String   AD_LABEL = "AD_LABEL";
  public static final String   SUN_LABEL = "SUN_LABEL";
  public static final String   NOVELL_LABEL = "NOVELL_LABEL";
  
  // Error messages
  public static final String   ADD_LDAP_ERROR = "ADD_LDAP_ERROR";
  public static final String   ADD_SSO_ERROR = "ADD_SSO_ERROR";
  public static final String   ADD_NETWORK_DEVICE_ERROR = "ADD_NETWORK_DEVICE_ERROR";
  public static final String   UNMANAGED_RESOURCE_DATA_ERROR = "UNMANAGED_RESOURCE_DATA_ERROR";
  public static final String   LDAP_DATA_ERROR = "LDAP_DATA_ERROR";
  /**
   * The *_ALREADY_EXISTS texts take the conflicting name as {0} and ask for a different one.
   */
  public static final String   LDAP_ALREADY_EXISTS = "LDAP_ALREADY_EXISTS";
  public static final String   SSO_DATA_ERROR = "SSO_DATA_ERROR";
  public static final String   SSO_ALREADY_EXISTS = "SSO_ALREADY_EXISTS";
  public static final String   NETWORK_DEVICE_DATA_ERROR = "NETWORK_DEVICE_DATA_ERROR";
  public static final String   NETWORK_DEVICE_ALREADY_EXISTS = "NETWORK_DEVICE_ALREADY_EXISTS";
  public static final String   DELETE_RESOURCE_ERROR = "DELETE_RESOURCE_ERROR";
  
  // Table summaries
  public static final String   LDAP_TABLE_SUMMARY = "LDAP_TABLE_SUMMARY";
  public static final String   SSO_TABLE_SUMMARY = "SSO_TABLE_SUMMARY";
  public static final String   NETWORK_DEVICE_TABLE_SUMMARY = "NETWORK_DEVICE_TABLE_SUMMARY";

  /**
   * Maps to an empty string in the bundle, so a lookup returns "" rather than failing.
   */
  public static final String   NO_TEXT_LABEL = "NO_TEXT_LABEL";
  
  /**
   * Private so no instance is ever made; all access goes through the static fields.
   */
  private UnmanagedRscMsgID() { }
}
