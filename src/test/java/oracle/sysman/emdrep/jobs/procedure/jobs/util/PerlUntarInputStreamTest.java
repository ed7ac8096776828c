/*
 * Runs PerlUntarInputStream as a separate program through ProgramRun and checks its printed
 * output, which holds two perl command lines, each under its own heading.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.jobs.procedure.jobs.util.PerlUntarInputStream" prints the one-line
 * perl untar command for /tmp/PAF, without and with a named pipe.
 */
public class PerlUntarInputStreamTest
{
  @Test
  public void printsTheCommandWithoutAndWithAPipe() throws Exception
  {
    ProgramRun r = ProgramRun.run(PerlUntarInputStream.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    // Splitting on the pipe heading yields exactly two parts only when that heading appears once,
    // so the length check also guards the indexing below.
    String[] parts = r.output.split("Version with pipe name = 'temp':");
    assertEquals(parts.length, 2, r.output);
    String noPipe = parts[0].replace("Version with no pipe:", "").trim();
    String pipe = parts[1].trim();
    assertTrue(noPipe.startsWith("perl") && noPipe.endsWith("/tmp/PAF"), noPipe);
    assertTrue(pipe.startsWith("perl") && pipe.endsWith("/tmp/PAF"), pipe);
    // Both commands share the same start and end, so only this inequality shows that the pipe name
    // changes the command.
    assertNotEquals(pipe, noPipe);
  }
}
