package oracle.sysman.core.event.console.pojo;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

import org.testng.annotations.Test;

public class SearchFilterTest
{
  /**
   * A view of incidents and problems gives both, each with the conditions set for its kind, the
   * values as parameters, and the default order that ViewDao replaces by the requested one.
   */
  @Test
  public void issueSearchSetsEachConditionOnItsKindsOnly() throws Exception
  {
    SearchFilter filter = new SearchFilter();
    filter.setIssueType(SearchFilter.INCIDENTS | SearchFilter.PROBLEMS);
    filter.setSeverity(Arrays.asList(SeverityCode.CRITICAL), SearchFilter.INCIDENTS);
    filter.setTargetName("db1", filter.getIssueType());
    filter.setTargetNameComparisonType(1);
    filter.setIncludeMemberTargets(0, filter.getIssueType());
    HashMap<String, Object> params = new HashMap<String, Object>();
    String sql = filter.generateSQL().getIssueViewSQL(params);

    String[] parts = sql.split(" UNION ALL ");
    assertEquals(parts.length, 2, sql);
    assertTrue(parts[0].contains("inc.SEVERITY IN (:sf1)"), parts[0]);
    assertFalse(parts[1].contains("SEVERITY IN"), parts[1]);
    assertTrue(parts[1].contains("tgt.target_name = :sf"), parts[1]);
    assertTrue(sql.endsWith(SearchSQLGenerator.ISSUE_DEFAULT_ORDER_BY), sql);
    assertEquals(params.get("sf1"), SeverityCode.CRITICAL.getInternalValue());
    assertEquals(params.get("sf2"), "db1");
    assertFalse(filter.hasEventSearch());
  }
}
