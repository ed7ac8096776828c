/*
 * Runs PrereqResultParser as a separate program against a results file at a fixed name and checks
 * its printed report. One test writes a document with a set that refers to a second set, runs the
 * parser and deletes the file. It then checks that the display names, a problem text and the
 * failed severe check are printed, while a check outside the sets is not. The other test runs with
 * no file present and expects the not-found message, still with exit code zero.
 */
package oracle.sysman.core.agentpush.ui.prereq;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * bin/run oracle.sysman.core.agentpush.ui.prereq.PrereqResultParser reads the prerequisite results
 * in the file named C:\em_prereqs.xml (a relative name here: in the working directory) and prints
 * those of the set oracle.sysman.top.agent_Complete, with the sets it refers to.
 */
public class PrereqResultParserTest
{
  /**
   * The agent set refers to disk directly and to ports through the set named more; other belongs
   * to no set, so its display name must stay out of the output.
   */
  private static final String RESULTS =
    "<PREREQUISITETESTS>"
    + "<PREREQUISITESET NAME=\"oracle.sysman.top.agent_Complete\"><PREREQUISITEREF NAME=\"disk\"/>"
    + "<PREREQUISITESETREF NAME=\"more\"/></PREREQUISITESET>"
    + "<PREREQUISITESET NAME=\"more\"><PREREQUISITEREF NAME=\"ports\"/></PREREQUISITESET>"
    + prereq("disk", "Disk space", "Error", "<RESULT VALUE=\"Failed\" TEXT=\"1 GB free\"/>")
    + prereq("ports", "Ports", "Warning", "<RESULT VALUE=\"Passed\" TEXT=\"ok\"/>")
    + prereq("other", "Not in the set", "Error", "")
    + "</PREREQUISITETESTS>";

  private static final File FILE = new File("C:\\em_prereqs.xml");

  @Test
  public void printsTheResultsOfTheAgentSet() throws Exception
  {
    Files.write(FILE.toPath(), RESULTS.getBytes(StandardCharsets.UTF_8));
    ProgramRun r;
    try
    {
      r = ProgramRun.run(PrereqResultParser.class, instanceHome());
    }
    finally
    {
      // Deleting in finally removes the file even when the run throws, so the file cannot leak
      // into the missing-file test.
      Files.delete(FILE.toPath());
    }
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("=========Disk space"), r.output);
    assertTrue(r.output.contains("=========Problem of disk"), r.output);
    assertTrue(r.output.contains("=========Ports"), r.output);
    // disk has severity Error and a Failed result, and the report words that case as a SEVERE
    // prereq that has failed.
    assertTrue(r.output.contains("disk is a SEVERE prereq and has failed"), r.output);
    assertFalse(r.output.contains("Not in the set"), r.output);
  }

  @Test
  public void missingResultsFileIsReported() throws Exception
  {
    // The first test always deletes the file, so it should be absent here whichever test runs
    // first.
    assertFalse(FILE.exists(), FILE.getAbsolutePath());
    ProgramRun r = ProgramRun.run(PrereqResultParser.class, instanceHome());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("prereq result file not found"), r.output);
  }

  /**
   * Builds one PREREQUISITE element whose description, problem and recommendation texts are
   * derived from the name; for example, disk gives the problem text Problem of disk, which the
   * first test looks for.
   */
  private static String prereq(String name, String displayName, String severity, String result)
  {
    return "<PREREQUISITE NAME=\"" + name + "\" EXTERNALNAME=\"" + displayName + "\" EXTERNALNAMEID=\"n@b\" SEVERITY=\""
      + severity + "\"><DESCRIPTION TEXT=\"Checks " + name + "\" TEXTID=\"d@b\"/><PROBLEM TEXT=\"Problem of "
      + name + "\" TEXTID=\"p@b\"/><RECOMMENDATION TEXT=\"Fix " + name + "\" TEXTID=\"r@b\"/>" + result + "</PREREQUISITE>";
  }

  /**
   * Each run gets a fresh temporary directory as INSTANCE_HOME.
   */
  private static Map<String, String> instanceHome() throws Exception
  {
    return Collections.singletonMap("INSTANCE_HOME", Files.createTempDirectory("prereqs").toString());
  }
}
