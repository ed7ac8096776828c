/*
 * Writes an Exachk metadata file and a pipe-separated results file into a temporary folder, runs
 * ExachkParserDC on that folder as a separate program, and checks its printed counts and the
 * InvalidCheckIDs.txt it writes. A result is judged only against the key columns its check ID
 * declares in the metadata.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the data-column checker as bin/run does: a result line whose key column holds "-" is
 * reported and written to InvalidCheckIDs.txt; a column that is no key is not checked.
 */
public class ExachkParserDCRunTest
{
  /**
   * C1's key column is NodeName and its DBName is not a key; C2's key column is DBName. Two
   * definitions give the metadata count of 2.
   */
  private static final String METADATA =
    "<ExachkDefinitions releaseVersion=\"21.1\" modelVersion=\"2\">"
    + "<ExachkDefinition version=\"1\"><CheckID>C1</CheckID><CheckType>OS</CheckType>"
    + "<DataColumns><DataColumn name=\"NodeName\" isKey=\"true\"/>"
    + "<DataColumn name=\"DBName\" isKey=\"false\"/></DataColumns></ExachkDefinition>"
    + "<ExachkDefinition version=\"1\"><CheckID>C2</CheckID><CheckType>SQL</CheckType>"
    + "<DataColumns><DataColumn name=\"DBName\" isKey=\"true\"/></DataColumns></ExachkDefinition>"
    + "</ExachkDefinitions>";

  @Test
  public void reportsMissingKeyColumns() throws Exception
  {
    File dir = Files.createTempDirectory("exachkdc").toFile();
    Files.write(new File(dir, "exachk_exa_metadata.xml").toPath(), METADATA.getBytes(StandardCharsets.UTF_8));
    // Row 1 is C1 with "-" as its node, so it is invalid; its "-" DB is not flagged, because
    // DBName is not a key for C1. Row 2 is C2 with "-" as its DB, so it is invalid. Row 3 is
    // valid. Row 4's C9 is not in the metadata and adds nothing, so the invalid count is 2.
    Files.write(new File(dir, "exachk_compliance_results.csv").toPath(),
                ("C1|-|inst|-|/home|HOST|OS\n"
                 + "C2|node1|inst|-|/home|RDBMS|SQL\n"
                 + "C2|node1|inst|db1|/home|RDBMS|SQL\n"
                 + "C9|-|-|-|-|HOST|OS\n").getBytes(StandardCharsets.UTF_8));

    // The program's only argument is the folder holding both input files.
    ProgramRun run = ProgramRun.run(ExachkParserDC.class, Collections.<String, String>emptyMap(), dir.getPath());

    Assert.assertEquals(run.exitCode, 0, run.output);
    Assert.assertTrue(run.output.contains("Total Unique invalid CheckIDs = 2"), run.output);
    Assert.assertTrue(run.output.contains("Total Metadata CheckIDs = 2"), run.output);
    String invalid = new String(Files.readAllBytes(new File(dir, "InvalidCheckIDs.txt").toPath()), StandardCharsets.UTF_8);
    Assert.assertTrue(invalid.contains("exachkID = C1 NodeName = invalid InstanceName = valid DBName = valid"), invalid);
    Assert.assertTrue(invalid.contains("exachkID = C2 NodeName = valid InstanceName = valid DBName = invalid"), invalid);
  }

  @Test
  public void allValidPrintsZero() throws Exception
  {
    File dir = Files.createTempDirectory("exachkdc").toFile();
    Files.write(new File(dir, "exachk_exa_metadata.xml").toPath(), METADATA.getBytes(StandardCharsets.UTF_8));
    // C1's node is set. Its instance and DB are "-", but neither is a C1 key, so nothing is
    // invalid.
    Files.write(new File(dir, "exachk_compliance_results.csv").toPath(),
                "C1|node1|-|-|-|HOST|OS\n".getBytes(StandardCharsets.UTF_8));

    ProgramRun run = ProgramRun.run(ExachkParserDC.class, Collections.<String, String>emptyMap(), dir.getPath());

    // With nothing invalid, the output ends with 0 and no invalid-ID file is written.
    Assert.assertTrue(run.output.trim().endsWith("0"), run.output);
    Assert.assertFalse(new File(dir, "InvalidCheckIDs.txt").exists());
  }
}
