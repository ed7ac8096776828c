/*
 * Runs StringUtil's main through ProgramRun with no environment entries and checks its output. The
 * pattern has single values and the range 10..20. The number 15 falls inside the range and
 * matches; 25 falls between 20 and 30 and does not.
 */
package oracle.sysman.migration.v41.v92.util;

import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/** "bin/run oracle.sysman.migration.v41.v92.util.StringUtil PATTERN NUMBER": a number against values and ranges. */
public class StringUtilTest
{
  @Test
  public void matchesANumberInARange() throws Exception
  {
    ProgramRun r = ProgramRun.run(StringUtil.class, Collections.<String, String>emptyMap(), "1,5,10..20,30", "15");
    assertTrue(r.output.contains("Number matches pattern"), r.output);
    r = ProgramRun.run(StringUtil.class, Collections.<String, String>emptyMap(), "1,5,10..20,30", "25");
    assertTrue(r.output.contains("Number does not match pattern"), r.output);
  }
}
