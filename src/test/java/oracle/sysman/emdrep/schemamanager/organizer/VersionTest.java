/*
 * Runs Version as a program on four version strings and checks the printed list, which is ordered
 * numerically part by part: 12.1.0.4.0 precedes 12.1.0.10.0 because 4 < 10, even though "10" sorts
 * before "4" as text.
 */
package oracle.sysman.emdrep.schemamanager.organizer;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.schemamanager.organizer.Version VERSION...": prints the versions
 * in ascending order, compared number by number.
 */
public class VersionTest
{
  @Test
  public void sortsVersionsNumerically() throws Exception
  {
    ProgramRun r = ProgramRun.run(Version.class, Collections.<String, String>emptyMap(),
                                  "13.5.0.0.0", "12.1.0.10.0", "13.1.0.0.0", "12.1.0.4.0");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output.trim(), "[12.1.0.4.0, 12.1.0.10.0, 13.1.0.0.0, 13.5.0.0.0]");
  }
}
