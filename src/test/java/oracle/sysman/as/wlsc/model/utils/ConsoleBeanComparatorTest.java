/*
 * Checks that a comparator obtained from ConsoleBeanComparator.getInstance keeps sorting ascending
 * after a descending one has been requested, so comparators handed to different tables don't share
 * one direction.
 */
package oracle.sysman.as.wlsc.model.utils;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.testng.annotations.Test;

public class ConsoleBeanComparatorTest
{
  /** A comparator keeps its direction when another table asks for one sorting the other way. */
  @Test
  public void testComparatorKeepsItsOwnDirection()
  {
    Comparator ascending = ConsoleBeanComparator.getInstance(ConsoleBeanComparator.SORT_ASCENDING, null);
    // Requesting a descending comparator is the step under test; its result is not kept, and only
    // the ascending comparator sorts below.
    ConsoleBeanComparator.getInstance(ConsoleBeanComparator.SORT_DESCENDING, null);
    List<String> names = new ArrayList<String>(Arrays.asList("ms2", "AdminServer", "ms1"));

    Collections.sort(names, ascending);

    assertEquals(names, Arrays.asList("AdminServer", "ms1", "ms2"));
  }
}
