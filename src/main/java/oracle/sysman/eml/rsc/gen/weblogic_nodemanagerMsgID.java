/*
 * Defines the keys for the weblogic_nodemanagerMsg contents table, each constant holding a string
 * equal to its own name, and each used there in exactly one row. Being compile-time constants, the
 * values are inlined into every class that reads them, so changing one takes effect there only
 * after recompiling.
 */
package oracle.sysman.eml.rsc.gen;

/** weblogic_nodemanagerMsgID contains message IDs
    @see weblogic_nodemanagerMsg
 */
public class weblogic_nodemanagerMsgID {
  public static final String WEBLOGIC_NODEMANAGER_LABEL = "WEBLOGIC_NODEMANAGER_LABEL";
  public static final String WEBLOGIC_NODEMANAGER_NAME = "WEBLOGIC_NODEMANAGER_NAME";
  public static final String WEBLOGIC_NODEMANAGER_RESPONSE = "WEBLOGIC_NODEMANAGER_RESPONSE";
  public static final String WEBLOGIC_NODEMANAGER_STATUS_LABEL = "WEBLOGIC_NODEMANAGER_STATUS_LABEL";
  public static final String WEBLOGIC_NODEMANAGER_STATUS_DESC = "WEBLOGIC_NODEMANAGER_STATUS_DESC";
  public static final String nodemanager_creds = "nodemanager_creds";
  public static final String creds_username = "creds_username";
  public static final String creds_password = "creds_password";
  public static final String nodemanager_monitor_creds = "nodemanager_monitor_creds";
  public static final String NMHost_prop = "NMHost_prop";
  public static final String NMPort_prop = "NMPort_prop";
  public static final String MiddlewareHome_prop = "MiddlewareHome_prop";
  public static final String UserName_iprop = "UserName_iprop";
  public static final String password_iprop = "password_iprop";
  public static final String DomainNames_prop = "DomainNames_prop";
  public static final String NMType_prop = "NMType_prop";
  public static final String VERSION = "VERSION";
  public static final String Response_Status_down = "Response_Status_down";
  public static final String Response_Status_down_clear = "Response_Status_down_clear";
  /**
   * Its text in weblogic_nodemanagerMsg is the only one holding a {0} placeholder, so it is the
   * key that takes one formatting argument.
   */
  public static final String Response_Status_down_with_error = "Response_Status_down_with_error";
}
