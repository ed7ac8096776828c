/*
 * Compares a listed permission with null actions against two otherwise equal ones built by the
 * constructor, whose last argument differs.
 */
package oracle.sysman.emas.model.security.policy;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * The comparison by which the policy pages find a permission that is already listed.
 */
public class PermissionInfoTest
{
  @Test
  public void comparesAPermissionWithoutActionsAsOneWithNoActions()
  {
    PermissionInfo lListed = new PermissionInfo();
    lListed.setPermissionClass("oracle.security.jps.ResourcePermission");
    lListed.setTargetUrl("resourceType=report,resourceName=sales");
    lListed.setActions(null);

    // An empty last argument matches the null actions, while read in the next check does not.
    assertTrue(lListed.equals(new PermissionInfo("oracle.security.jps.ResourcePermission",
        "resourceType=report,resourceName=sales", "", "")));
    assertFalse(lListed.equals(new PermissionInfo("oracle.security.jps.ResourcePermission",
        "resourceType=report,resourceName=sales", "", "read")));
  }
}
