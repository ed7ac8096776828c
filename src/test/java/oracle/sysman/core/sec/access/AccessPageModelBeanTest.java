/*
 * Builds AccessPageModelBean under a JMockit mock-up that skips its constructor body and returns a
 * fixed list of policies from getEditedAccessPolicies. A search then sets the grantee text and
 * collects, in order, the grantees of the displayed policies.
 */
package oracle.sysman.core.sec.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The grantee search of the access page, on a bean whose page-flow lookups are left out and whose
 * edited policies are the given grantees.
 */
public class AccessPageModelBeanTest
{
  private static AccessPageModelBean beanWithGrantees(String... grantees)
  {
    final List<AccessPolicy> policies = new ArrayList<AccessPolicy>();
    for (String grantee : grantees)
    {
      policies.add(new AccessPolicy(new EMAccessPolicy("TARGET", grantee, "VIEW_TARGET"), Locale.ENGLISH));
    }
    // The mock-up applies to every bean created while it is active, and each call of this helper
    // installs another one.
    new MockUp<AccessPageModelBean>()
    {
      @Mock
      void $init()
      {
      }

      @Mock
      List<AccessPolicy> getEditedAccessPolicies()
      {
        return policies;
      }
    };
    return new AccessPageModelBean();
  }

  private static List<String> search(AccessPageModelBean bean, String text)
  {
    bean.setSearchGranteeName(text);
    List<String> names = new ArrayList<String>();
    for (AccessPolicy policy : bean.getDisplayAccessPolicies())
    {
      names.add(policy.getGrantee());
    }
    return names;
  }

  @Test
  public void wildcardGranteeSearchMatchesLikeAPattern()
  {
    AccessPageModelBean bean = beanWithGrantees("ADMIN", "SYSADMIN_OPS", "ABC");

    // "**" keeps all three grantees; "*admin*" matches ADMIN and SYSADMIN_OPS, so matching ignores
    // case; "AB*BC" rejects ABC because AB and BC cannot share the one B, so at least ABBC is
    // needed.
    Assert.assertEquals(search(bean, "**"), Arrays.asList("ADMIN", "SYSADMIN_OPS", "ABC"));
    Assert.assertEquals(search(bean, "*admin*"), Arrays.asList("ADMIN", "SYSADMIN_OPS"));
    Assert.assertEquals(search(bean, "AB*BC"), Collections.emptyList());
  }
}
