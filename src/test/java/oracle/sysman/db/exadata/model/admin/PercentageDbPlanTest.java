/*
 * Checks the validation of a percentage inter-database plan: isValidIormDbPlan returns false and
 * appends its messages to the given builder. Before each test, IormPerfBean.getIormPerfBean is
 * redirected to return null and IormPerfUtil.getLocale to return US English. Messages are then
 * compared with the US bundle held in m_msgs.
 */
package oracle.sysman.db.exadata.model.admin;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The checks of a percentage inter-database plan before it is sent to the cells. The page's perf
 * bean and locale come from the faces context, which is absent here.
 */
public class PercentageDbPlanTest
{
  private final ResourceBundle m_msgs = ResourceBundle.getBundle("oracle.sysman.db.exadata.rb.ExaIormMsg", Locale.US);

  @BeforeMethod
  public void noPage()
  {
    new MockUp<IormPerfBean>()
    {
      @Mock
      IormPerfBean getIormPerfBean()
      {
        return null;
      }
    };
    new MockUp<IormPerfUtil>()
    {
      @Mock
      Locale getLocale()
      {
        return Locale.US;
      }
    };
  }

  private static PercentageDbPlanDirective directive(String dbName, String role, String level1)
  {
    PercentageDbPlanDirective directive = new PercentageDbPlanDirective();
    directive.setDbName(dbName);
    directive.setRole(role);
    // Only level 1 gets a value. The other seven of the eight levels are empty strings.
    directive.setLevelAlloc(new String[] {level1, "", "", "", "", "", "", ""});
    return directive;
  }

  @Test
  public void levelOverTheLimitIsReportedByItsNumber()
  {
    PercentageDbPlan plan = new PercentageDbPlan();
    // 60 + 50 = 110 at level 1 is over 100, so the message names level 1.
    plan.setDbPlanDirectives(Arrays.asList(directive("db1", null, "60"), directive("db2", null, "50")));
    StringBuilder errors = new StringBuilder();

    assertFalse(plan.isValidIormDbPlan(errors, m_msgs));
    assertTrue(errors.toString().contains("allocation for level 1 exceeds 100%"), errors.toString());
  }

  @Test
  public void twoPrimariesAreRepeatedRolesWhateverTheirCase()
  {
    PercentageDbPlan plan = new PercentageDbPlan();
    // "Primary" and "PRIMARY" count as the same role for db1, so the repeated-role message comes
    // first in the errors.
    plan.setDbPlanDirectives(Arrays.asList(directive("db1", "Primary", "40"), directive("db1", "PRIMARY", "40")));
    StringBuilder errors = new StringBuilder();

    assertFalse(plan.isValidIormDbPlan(errors, m_msgs));
    assertTrue(errors.toString().startsWith(m_msgs.getString("DB_WITH_REPITION_ROLES")), errors.toString());
  }
}
