package oracle.sysman.sdkImpl.core.mext.model.util;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;

/**
 * Whether the signed-in user may create metric extensions: the CREATE_MEXT privilege for those
 * that run on agents, CREATE_REPO_MEXT for those that run in the repository.
 */
public class MextCheckPermission
{
  public static boolean hasCreatePermission()
  {
    return EMAuthzService.checkEMTargetPermission("CREATE_MEXT");
  }

  public static boolean hasCreateRepoPermission()
  {
    return EMAuthzService.checkEMTargetPermission("CREATE_REPO_MEXT");
  }
}
