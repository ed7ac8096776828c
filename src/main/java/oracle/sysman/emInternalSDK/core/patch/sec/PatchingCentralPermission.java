/*
 * Wraps EMPermission for patching privileges, with or without a resource id; both constructors
 * pass their arguments straight to the superclass.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

public class PatchingCentralPermission extends EMPermission {

  public PatchingCentralPermission(String resourceID, String privilege) {
    super(resourceID, privilege);
  }

  public PatchingCentralPermission(String privilege) {
    super(privilege);
  }
}
