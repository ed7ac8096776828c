/*
 * Checks that the target auth service answers a permission listed twice in one bulk check. It uses
 * a proxy security manager that grants every permission passed in and an empty cache of size 10.
 */
package oracle.sysman.emSDK.sec.targetauth;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.sec.authz.TargetSecurityManager;
import oracle.sysman.emdrep.util.LRUCache;

import org.testng.annotations.Test;

public class EMTargetAuthServiceTest
{
  /** A permission listed twice and not yet cached is asked of the target once and answered. */
  @Test
  public void aPermissionListedTwiceIsAnswered() throws Exception
  {
    // The proxy ignores which method is called and maps every element of args[0] to TRUE, so each
    // call must pass an array as its first argument.
    TargetSecurityManager tsm = (TargetSecurityManager) Proxy.newProxyInstance(
        TargetSecurityManager.class.getClassLoader(), new Class<?>[] { TargetSecurityManager.class },
        (proxy, method, args) -> {
          Map<Object, Boolean> granted = new HashMap<Object, Boolean>();
          for (Object p : (Object[]) args[0])
            granted.put(p, Boolean.TRUE);
          return granted;
        });
    TargetPermissionDescription view = new TargetPermissionDescription("TargetPermission", "VIEW", "h1", "host", null);
    Map<TargetPermissionDescription, Boolean> result =
        new EMTargetAuthService(tsm, new LRUCache(10)).checkTargetPermissionEx(new TargetPermissionDescription[] { view, view });
    assertEquals(result.get(view), Boolean.TRUE);
  }
}
