/*
 * Checks that the status sort keys of two system rows, each with one member in a different status
 * type, order them consistently: they are not equal and reversing the comparison flips the sign.
 */
package oracle.sysman.core.system.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;

public class SysDashRowDataTest
{
  @Test
  public void statusSortOrdersRowsWhoseMembersHaveDifferentStatusTypes()
  {
    // One system has a member in an unlisted status (7), the other a member that is down.
    SysDashRowData withUnlisted = row("sysA", (short)7);
    SysDashRowData withDown = row("sysB", (short)0);

    Comparable a = withUnlisted.getSortMap().get("status");
    Comparable b = withDown.getSortMap().get("status");

    int ab = a.compareTo(b);
    int ba = b.compareTo(a);
    assertTrue(ab != 0);
    // Antisymmetry is required for the keys to sort reliably; comparing only one direction would
    // miss a key that treats both as greater.
    assertEquals(Integer.signum(ba), -Integer.signum(ab));
  }

  private static SysDashRowData row(String name, short statusType)
  {
    SysDashRowData row = new SysDashRowData(name, "generic_system");
    List<SysDashMemberStatus> statuses = new ArrayList<SysDashMemberStatus>();
    statuses.add(new SysDashMemberStatus(statusType, (short)1));
    row.setSysDashMemberStatus(statuses);
    return row;
  }
}
