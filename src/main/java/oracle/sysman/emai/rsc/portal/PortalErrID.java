/*
 * Declares error-key fields that all hold one shared value, the private constant below, so no key
 * can be told apart from another by its value. The private constructor prevents instances.
 */
package oracle.sysman.emai.rsc.portal;

public class PortalErrID 
{
  private static final String OBSOLETE = "OBSOLETE";

 
  /**
   * Calling equals on any two of these keys returns true. A switch on strings also could not use
   * two of them together as case labels.
   */
  public static final String MBEAN_SERVER_CONNECTION_ERROR = OBSOLETE;
  public static final String MBEAN_ACCESS_ERROR = OBSOLETE;
  public static final String MBEAN_INFO_ERROR = OBSOLETE;

  // DAD config messages 
  public static final String DAD_CONFIG_SELECT_ROW_SUMMARY = OBSOLETE;
  public static final String DAD_CONFIG_SELECT_ROW_DETAILS = OBSOLETE;
  public static final String DAD_CONFIG_EDIT_ROW_SUMMARY = OBSOLETE;
  public static final String DAD_CONFIG_EDIT_ROW_DETAILS = OBSOLETE;

  private PortalErrID() {}

}
