package oracle.sysman.emdrep.schemamanager.organizer;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.schemamanager.organizer.Repository ROOT CLASS" organizes ROOT
 * with the component class named; a class that can't be found is logged in the schema manager's
 * log under ORACLE_HOME.
 */
public class RepositoryTest
{
  @Test
  public void logsAComponentClassNotFound() throws Exception
  {
    File home = Files.createTempDirectory("oh").toFile();
    File root = Files.createTempDirectory("components").toFile();
    ProgramRun r = ProgramRun.run(Repository.class, Collections.singletonMap("ORACLE_HOME", home.getPath()),
                                  root.getPath(), "no.such.Component");
    assertEquals(r.exitCode, 0, r.output);
    String log = new String(Files.readAllBytes(new File(home, "sysman/log/schemamanager/emschema.log").toPath()), "UTF-8");
    assertTrue(log.contains("Could not find class:no.such.Component"), log);
  }
}
