/*
 * Runs BaseCommonUtility as a program, with no extra environment and a temporary health check XML
 * path as its only argument, then checks its exit code and printed lines.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** The health check file reader, run as bin/run starts it. */
public class BaseCommonUtilityTest
{
  @Test
  public void printsEachSubcomponentOfTheFile() throws Exception
  {
    File xml = File.createTempFile("healthcheck", ".xml");
    xml.deleteOnExit();
    // The file has two SUBCOMPONENT elements: the first holds LISTENER with a nested PORT, the
    // second holds DATABASE and NOTE. The expected lines name each subcomponent by its first child
    // and its position counted from 1.
    Files.write(xml.toPath(), ("<HEALTHCHECK>\n  <SUBCOMPONENT>\n    <LISTENER>\n      <PORT>1521</PORT>\n"
        + "    </LISTENER>\n  </SUBCOMPONENT>\n  <SUBCOMPONENT>\n    <DATABASE/>\n    <NOTE/>\n"
        + "  </SUBCOMPONENT>\n</HEALTHCHECK>\n").getBytes(StandardCharsets.UTF_8));

    ProgramRun r = ProgramRun.run(BaseCommonUtility.class, Collections.<String, String>emptyMap(), xml.getPath());

    // The program's output is passed as the failure message, so a failing run shows what it
    // printed.
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("LISTENER : SUBCOMPONENT (1)"), r.output);
    assertTrue(r.output.contains("DATABASE : SUBCOMPONENT (2)"), r.output);
  }
}
