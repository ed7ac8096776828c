/*
 * Drives VisualReportModel with JMockit: the ReportService loads return rows built as
 * LazyDynaBeans, the model is initialized for policy P1, and then it is asked for SCOTT's
 * children. Role nodes come from the privilege paths. A role is marked revoked when the user's
 * current role map does not list it. PolicyService is mocked so the model's calls to it return
 * defaults.
 */
package oracle.sysman.db.pa.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Array;
import java.util.Arrays;
import java.util.List;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.pa.common.TreeItem;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.pa.service.ReportService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.testng.annotations.Test;

public class VisualReportModelTest
{
  @Mocked
  ReportService reportService;
  @Mocked
  PolicyService policyService;

  /**
   * Arguments alternate name and value; for example, row("a", 1, "b", 2) sets a=1 and b=2. An odd
   * count fails on the last name.
   */
  private static DynaBean row(Object... namesAndValues)
  {
    LazyDynaBean bean = new LazyDynaBean();
    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      bean.set((String) namesAndValues[i], namesAndValues[i + 1]);
    }
    return bean;
  }

  /**
   * Only getArray answers, returning the names; every other Array method returns null.
   */
  private static Array path(final String... names)
  {
    return (Array) Proxy.newProxyInstance(Array.class.getClassLoader(), new Class<?>[] { Array.class },
                                          (proxy, method, args) -> "getArray".equals(method.getName()) ? names : null);
  }

  /**
   * A role that the user no longer holds is shown as revoked even when a role the user still holds
   * has a name that contains it, such as DBA beside DBA_ADMIN.
   */
  @Test
  public void roleRevokedFromTheUserIsShownRevoked() throws Exception
  {
    new Expectations()
    {{
      reportService.loadUnusedUsers("P1");
      // The four count columns are BigDecimal, as numeric columns read from a database would be.
      result = Arrays.asList(row("username", "SCOTT", "unc", BigDecimal.ONE, "uc", BigDecimal.ZERO,
                                 "unoc", BigDecimal.ZERO, "uoc", BigDecimal.ZERO));
      reportService.loadRoleMap();
      // SCOTT currently holds only DBA_ADMIN; DBA appears in a path below but not here.
      result = Arrays.asList(row("grantee", "SCOTT", "granted_role", "DBA_ADMIN"));
      reportService.loadUnusedSysChildNodes("SCOTT", "P1");
      // Each path starts with the user and ends with a role. "DBA" is contained in "DBA_ADMIN", so
      // a containment test against the role map would wrongly treat DBA as still held.
      result = Arrays.asList(row("sys_priv", "CREATE TABLE", "path", path("SCOTT", "DBA")),
                             row("sys_priv", "CREATE VIEW", "path", path("SCOTT", "DBA_ADMIN")));
    }};
    VisualReportModel model = new VisualReportModel();
    model.setPolicyName("P1");
    model.initializeData();
    model.populateChild("SCOTT");

    // The first top node is SCOTT, and its children are the roles, expected in the order of the
    // rows above.
    List<TreeItem> roles = ((List<TreeItem>) model.getInstance()).get(0).getChildren();
    assertEquals(roles.get(0).getText(), "DBA");
    assertTrue(roles.get(0).isRevoked());
    assertEquals(roles.get(1).getText(), "DBA_ADMIN");
    assertFalse(roles.get(1).isRevoked());
  }
}
