package oracle.sysman.emSDK.sec.authz;

import java.util.Map;

import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;

/**
 * A connection to a secured target that answers, for the user it was opened as, whether that
 * user holds permissions and roles on the target. The answer that stands when a check fails is
 * getDefaultValue().
 */
public interface TargetSecurityManager
{
    String getSecureTargetName();

    String getSecureTargetType();

    boolean getDefaultValue();

    boolean checkTargetPermission(TargetPermissionDescription permDesc) throws Exception;

    Map<TargetPermissionDescription, Boolean> checkTargetPermission(TargetPermissionDescription[] list)
        throws Exception;

    boolean checkTargetRole(TargetRoleDescription roleDesc) throws Exception;

    Map<TargetRoleDescription, Boolean> checkTargetRole(TargetRoleDescription[] list) throws Exception;
}
