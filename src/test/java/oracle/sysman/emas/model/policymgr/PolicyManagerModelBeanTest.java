package oracle.sysman.emas.model.policymgr;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.reflect.Proxy;

import oracle.wsm.policymanager.IUpdateService;
import oracle.wsm.policymanager.PolicyManagerException;

import org.testng.annotations.Test;

public class PolicyManagerModelBeanTest
{
  /**
   * A policy whose delete the store refuses is still in the store, so it stays in the cached
   * policy list that the policy table shows.
   */
  @Test
  public void keepsPolicyListedWhenStoreDeleteFails() throws Exception
  {
    PolicyManagerModelBean model = new PolicyManagerModelBean();
    PolicyInfo pi = new PolicyInfo();
    model.addPolicy(pi);
    model._wsmUpdateService = (IUpdateService) Proxy.newProxyInstance(
        IUpdateService.class.getClassLoader(), new Class<?>[] { IUpdateService.class },
        (proxy, method, args) -> { throw new PolicyManagerException("store unavailable"); });

    try
    {
      model.deletePolicy(pi);
      fail("the failed store delete was not reported");
    }
    catch (PolicyDeletionException expected)
    {
    }

    assertTrue(model.getPolicies().contains(pi));
  }
}
