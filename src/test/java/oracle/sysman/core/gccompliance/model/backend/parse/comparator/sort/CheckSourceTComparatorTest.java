/*
 * Checks how CheckSourceTComparator decides whether the key columns of a repository query changed.
 * It compares two check sources and looks for CRITICAL_QUERY among the operations found.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;

import org.testng.annotations.Test;

public class CheckSourceTComparatorTest
{
  @Test
  public void testRepositoryQueryKeyColumns()
  {
    CheckSourceTComparator comparator = new CheckSourceTComparator();
    // Identical definitions with no key column list on either side are unchanged.
    assertFalse(comparator.getRuleOperations(repositoryCheck(null), repositoryCheck(null), null)
        .contains(RuleOperationEnum.CRITICAL_QUERY));
    // Key columns are matched one by one, whatever their order.
    assertFalse(comparator.getRuleOperations(repositoryCheck("b;a"), repositoryCheck("a;b"), null)
        .contains(RuleOperationEnum.CRITICAL_QUERY));
    // Joined together, both sides read "abc", but split on ";" the columns are "ab" and "c"
    // against "a" and "bc", so the query counts as changed.
    assertTrue(comparator.getRuleOperations(repositoryCheck("ab;c"), repositoryCheck("a;bc"), null)
        .contains(RuleOperationEnum.CRITICAL_QUERY));
  }

  private static CheckSourceT repositoryCheck(String keyColumns)
  {
    RepositoryCheckDefinitionT rcd = new RepositoryCheckDefinitionT();
    // Both sides share the same SQL, so only the key column list can differ.
    rcd.setSqlSource("select target_guid, value from mgmt$metric_current");
    rcd.setKeyColumnList(keyColumns);
    CheckSourceT cs = new CheckSourceT();
    cs.setRepositoryCheckDefinition(rcd);
    return cs;
  }
}
