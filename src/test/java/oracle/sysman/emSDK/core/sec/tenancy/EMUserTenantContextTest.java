/*
 * Checks that the tenant context is built again when the current user's tenant changes, so a
 * context made for an earlier tenant is not handed out. JMockit replaces the bean factory with a
 * proxy whose getEMTenantByName builds a tenant of the given name. It also replaces the security
 * context, whose tenant and user come from a static field that the test switches between the two
 * getInstance calls.
 */
package oracle.sysman.emSDK.core.sec.tenancy;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.annotations.Test;

/**
 * The tenant context handed to users of two tenants, one after the other, on one server.
 */
public class EMUserTenantContextTest
{
  /**
   * Read by the mocked getUserTenant and getEMUser. It is static so the anonymous mock class can
   * reach it, and it changes between getInstance calls.
   */
  private static String s_userTenant;

  @Test
  public void aUserOfAnotherTenantGetsTheContextOfItsOwnTenant()
  {
    new MockUp<GenericBeanFactory>()
    {
      @Mock
      <E> E getImpl(Class<E> clazz)
      {
        // Every method of the proxied bean returns null except getEMTenantByName, which returns a
        // tenant named by its first argument.
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] { clazz },
            (proxy, method, args) ->
                method.getName().equals("getEMTenantByName") ? new EMTenant((String) args[0]) : null));
      }
    };
    // A one-element array lets the mock return a context that is only built after the mock is
    // installed.
    final EMSecurityContext[] current = new EMSecurityContext[1];
    new MockUp<EMSecurityContext>()
    {
      @Mock
      void $init(EMUserInfo userInfo)
      {
      }

      @Mock
      EMSecurityContext getSecurityContext()
      {
        return current[0];
      }

      @Mock
      String getUserTenant()
      {
        return s_userTenant;
      }

      @Mock
      String getEMUser()
      {
        return "user_" + s_userTenant;
      }
    };
    // The mocked $init makes the constructor do nothing, so null user info is accepted.
    current[0] = new EMSecurityContext(null);
    // Clears any context left from earlier use, so the first getInstance builds from TENANT_A.
    EMUserTenantContext.clearUserTenantContext();

    s_userTenant = "TENANT_A";
    // Builds a context for TENANT_A. The assert below shows that TENANT_B is not answered from it.
    EMUserTenantContext.getInstance();
    s_userTenant = "TENANT_B";

    assertEquals(EMUserTenantContext.getInstance().getUserTenantName(), "TENANT_B");
  }
}
