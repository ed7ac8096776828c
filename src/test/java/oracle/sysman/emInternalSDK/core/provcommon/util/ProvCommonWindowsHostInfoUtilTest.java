/*
 * Runs the utility as a separate program with no extra environment settings and checks that it
 * exits with status zero and prints nothing.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonWindowsHostInfoUtil" starts
 * and, as its main holds nothing, ends at once.
 */
public class ProvCommonWindowsHostInfoUtilTest
{
  @Test
  public void startsAsAProgram() throws Exception
  {
    ProgramRun r = ProgramRun.run(ProvCommonWindowsHostInfoUtil.class, Collections.<String, String>emptyMap());
    // The program's output is the failure message, so a non-zero exit shows what it printed.
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output, "");
  }
}
