package oracle.sysman.emSDK.sec.authz;

import java.util.Map;

import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;

/**
 * A target connection that answers permission and role questions about the target it is
 * connected to, the secure target.
 */
public interface TargetSecurityManager
{
  public String getSecureTargetName();

  public String getSecureTargetType();

  /**
   * The answer to give when a permission can't be checked.
   */
  public boolean getDefaultValue();

  public boolean checkTargetPermission(TargetPermissionDescription permDesc) throws Exception;

  public Map<TargetPermissionDescription, Boolean> checkTargetPermission(TargetPermissionDescription[] list)
    throws Exception;

  public boolean checkTargetRole(TargetRoleDescription roleDesc) throws Exception;

  public Map<TargetRoleDescription, Boolean> checkTargetRole(TargetRoleDescription[] list) throws Exception;
}
