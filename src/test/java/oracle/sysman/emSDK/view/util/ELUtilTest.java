package oracle.sysman.emSDK.view.util;

import oracle.sysman.emSDK.pagemodel.EMContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A page's permission checks, evaluated on a request that has no current page context.
 */
public class ELUtilTest
{
  @Test
  public void permissionChecksWithoutAPageContextDeny()
  {
    EMContext.setCurrentEMContext(null);
    Assert.assertFalse(ELUtil.userHasPermission("oracle.apps.ldap.target.permission.TargetPerm", "view"));
    Assert.assertFalse(ELUtil.userHasServicePermission("oracle.apps.groupRolesGrid.permission.GroupRolesGridPerm",
        "oracle.apps.ldap.target.permission.TargetPerm", "view"));
  }
}
