/*
 * Feeds two raw comparison rows to SysCmpResults and counts the structured drift entries. Both
 * rows name the member OraDB19Home1 on each side and differ only in their parent host and diff
 * count, so grouping by member name alone would merge them into one entry, where the test expects
 * two.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import org.testng.annotations.Test;

public class SysCmpResultsTest
{
  /** Two Oracle homes of the same name on different hosts stay two drift entries. */
  @Test
  public void sameNamedMembersUnderDifferentParentsKeepTheirOwnDriftEntries()
  {
    SysCmpResults results = new SysCmpResults();
    // hostA has 3 differences and hostB has none.
    results.setRawData(Arrays.asList(row("hostA", "3"), row("hostB", "0")));
    results.structureDriftRes();
    assertEquals(results.getDriftStructuredData().size(), 2);
  }

  private static SysCmpResult row(String parentName, String diffCount)
  {
    SysCmpResult row = new SysCmpResult();
    row.setRootFirstTargetName("sys1");
    row.setRootSecondTargetName("sys2");
    row.setTargetType("oracle_home");
    row.setTranslatedTargetType("Oracle Home");
    row.setParentType("host");
    row.setFirstMemberTargetName("OraDB19Home1");
    row.setFirstMemberParentName(parentName);
    row.setSecondMemberTargetName("OraDB19Home1");
    row.setSecondMemberParentName(parentName);
    row.setMapType("M");
    row.setDiffCount(diffCount);
    row.setCmpRsltId("1");
    return row;
  }
}
