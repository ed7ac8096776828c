/*
 * Defines the template-collection action names and security class string, and forwards each
 * constructor's name and action to EMPermission.
 */
package oracle.sysman.core.tc.uimodel.access;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

public class TCPermission extends EMPermission {
  /**
   * Action strings meant for the constructors' action argument.
   */
  public final static String CREATE_TC        = "CREATE_TC";
  public final static String VIEW_ANY_TC      = "VIEW_ANY_TC";
  public final static String VIEW_TC          = "VIEW_TC";
  public final static String FULL_TC          = "FULL_TC";
  public static final String TC_SECURITY_CLASS = "TEMPLATECOLLECTION";

  public TCPermission(String membername, String action) {
    super(membername, action);
  }

  public TCPermission(String action) {
    super(action);
  }

  public TCPermission(String groupName, String groupType, String action) {
    super(groupName, action);
  }
}
