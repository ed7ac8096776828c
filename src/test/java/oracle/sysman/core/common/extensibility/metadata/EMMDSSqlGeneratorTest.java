/*
 * Runs EMMDSSqlGenerator as a separate program through ProgramRun, with ORACLE_HOME pointing at a
 * temporary home. home() lays that out with a version file and a service registry that names
 * TableListService under the id "tables". The tests check the exit code and console output, the
 * generated SQL files and the log file, for a good run, a run with failures, and arguments the
 * program refuses.
 */
package oracle.sysman.core.common.extensibility.metadata;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The metadata service's SQL generator, run as "bin/run
 * oracle.sysman.core.common.extensibility.metadata.EMMDSSqlGenerator FILE[:FILE...] OUT_DIR SERVICE
 * fresh|upgrade [LOG]" with -DORACLE_HOME: the home's registry of services
 * (sysman/sdk_registration/metadata_services.xmlp) names the service's class, here the tests'
 * TableListService.
 */
public class EMMDSSqlGeneratorTest
{
  /**
   * Each call makes a new temporary directory, so runs do not share output. The registry's
   * sdkLevel shows up in the SQL header that TableListService writes.
   */
  private static File home(String sdkLevel) throws Exception
  {
    File oh = Files.createTempDirectory("mdsgen").toFile();
    new File(oh, "sysman/sdk_registration").mkdirs();
    new File(oh, "sysman/config").mkdirs();
    write(new File(oh, "sysman/config/emVersion.xml"), "<EMVersion><Product coreVersion=\"13.5.0.0.0\"/></EMVersion>");
    write(new File(oh, "sysman/sdk_registration/metadata_services.xmlp"),
          "<MetadataServices><MetadataService id=\"tables\" class=\"" + TableListService.class.getName()
          + "\" sdkLevel=\"" + sdkLevel + "\"/></MetadataServices>");
    return oh;
  }

  private static File write(File f, String text) throws Exception
  {
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  private static ProgramRun run(File oh, String... args) throws Exception
  {
    // ORACLE_HOME reaches the program as a system property, not as an argument.
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", oh.getPath());
    return ProgramRun.run(EMMDSSqlGenerator.class, props, args);
  }

  @Test
  public void generatesTheSqlOfEachInstanceFile() throws Exception
  {
    File oh = home("addon");
    File a = write(new File(oh, "jobs.xml"), "<Tables><Table name=\"JOBS\"/><Table name=\"STEPS\"/></Tables>");
    File b = write(new File(oh, "users.xml"), "<Tables><Table name=\"USERS\"/></Tables>");
    File out = new File(oh, "out");
    // The two instance files are joined with the platform path separator. The remaining arguments
    // are the output directory, the service id, the mode and the log file.
    ProgramRun r = run(oh, a + File.pathSeparator + b, out.getPath(), "tables", "upgrade", new File(oh, "gen.log").getPath());
    assertEquals(r.exitCode, 0, r.output);
    // Each file's SQL goes to the output directory, named from the file's base name plus the
    // header type. For example, jobs.xml becomes jobs_schema_create_tables.sql.
    assertTrue(r.output.contains("Generated the following files from " + a + ": \n" + new File(out, "jobs_schema_create_tables.sql")), r.output);
    assertTrue(r.output.contains(new File(out, "users_schema_create_tables.sql").getPath()), r.output);
    // The header holds the SDK level and the mode (given as "upgrade", written as UPGRADE),
    // followed by one statement per Table in document order.
    assertEquals(new String(Files.readAllBytes(new File(out, "jobs_schema_create_tables.sql").toPath()), StandardCharsets.UTF_8),
                 "-- addon UPGRADE\nCREATE TABLE JOBS (id NUMBER);\nCREATE TABLE STEPS (id NUMBER);\n");
  }

  @Test
  public void reportsEachFailureOfAFileAndGoesOn() throws Exception
  {
    File oh = home("addon");
    // A Table with no name fails validation for this file only. The run reports it, points to the
    // log and goes on to good.xml.
    File bad = write(new File(oh, "bad.xml"), "<Tables><Table/></Tables>");
    File good = write(new File(oh, "good.xml"), "<Tables><Table name=\"T\"/></Tables>");
    File log = new File(oh, "gen.log");
    ProgramRun r = run(oh, bad + File.pathSeparator + good, new File(oh, "out").getPath(), "tables", "fresh", log.getPath());
    assertTrue(r.output.contains("MDS validation failed. See " + log + " for more details."), r.output);
    assertTrue(r.output.contains("Generated the following files from " + good), r.output);
    assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("Table without a name"));

    // An id missing from the registry is a registration failure: the log names it and no output
    // directory is created.
    r = run(oh, good.getPath(), new File(oh, "out2").getPath(), "nosuch", "fresh", log.getPath());
    assertTrue(r.output.contains("MDS registration failed."), r.output);
    assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("Metadata Service nosuch does not exists"));
    assertFalse(new File(oh, "out2").exists());
  }

  @Test
  public void refusesWrongArguments() throws Exception
  {
    File oh = home("addon");
    File good = write(new File(oh, "good.xml"), "<Tables/>");
    // Only two arguments, so the program prints the usage text and exits with 1.
    ProgramRun r = run(oh, good.getPath(), "out");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.startsWith("Usage: "), r.output);

    r = run(oh, new File(oh, "missing.xml").getPath(), "out", "tables", "fresh");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Error: Input file " + new File(oh, "missing.xml") + " does not exist or is not readable"), r.output);

    // Upper-case "FRESH" is refused, while "fresh" and "upgrade" in lower case are accepted above.
    r = run(oh, good.getPath(), "out", "tables", "FRESH", new File(oh, "gen.log").getPath());
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Unknown config mode"), r.output);
  }
}
