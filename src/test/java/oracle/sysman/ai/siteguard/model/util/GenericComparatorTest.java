/*
 * Checks GenericComparator two ways: through its main method, run as a separate program, and
 * directly as a Comparator that sorts Plan objects by a named field.
 */
package oracle.sysman.ai.siteguard.model.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.ai.siteguard.model.util.GenericComparator" prints the creation dates of
 * four sample plans, then the same dates sorted newest first.
 */
public class GenericComparatorTest
{
  @Test
  public void sortsTheSamplePlansNewestFirst() throws Exception
  {
    // The child program runs in UTC so that the printed dates do not depend on the host's time
    // zone.
    ProgramRun r = ProgramRun.run(GenericComparator.class, Collections.<String, String>singletonMap("user.timezone", "UTC"));
    assertEquals(r.exitCode, 0, r.output);
    // The output is split at its first blank line: the unsorted dates come before it and the
    // sorted ones after it. \\R matches any line break.
    String[] parts = r.output.split("\\R\\R", 2);
    assertTrue(parts[0].matches("(?s).*1979.*1971.*1974.*1975.*"), r.output);
    assertTrue(parts[1].matches("(?s).*1979.*1975.*1974.*1971.*"), r.output);
  }

  @Test
  public void nullFieldsSortFirstAndAscendingIsTheDefault()
  {
    Plan a = new Plan();
    a.setPlanName("b");
    Plan b = new Plan();
    Plan c = new Plan();
    c.setPlanName("a");
    List<Plan> plans = new ArrayList<Plan>(Arrays.asList(a, b, c));
    Collections.sort(plans, new GenericComparator("planName"));
    // b has no name and sorts first; c, named "a", comes before a, named "b", so the order is
    // ascending.
    assertEquals(plans, Arrays.asList(b, c, a));
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void aBlankSortFieldIsRefused()
  {
    // A field name of only whitespace is refused with IllegalArgumentException, thrown no later
    // than this compare call.
    new GenericComparator(" ").compare(new Plan(), new Plan());
  }
}
