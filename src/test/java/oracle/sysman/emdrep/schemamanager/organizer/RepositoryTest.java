/*
 * Runs the organizer programs against temporary directories. Repository is given a component class
 * name that cannot be found, and the test checks that this is written to emschema.log below the
 * ORACLE_HOME passed in the environment, while the run still exits with 0. GenericComponent is run
 * on two components that name each other as dependencies, and the test checks that the cycle
 * neither fails the run nor raises either score above 0.
 */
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

  @Test
  public void scoresComponentsThatDependOnEachOtherAsZero() throws Exception
  {
    File root = Files.createTempDirectory("components").toFile();
    write(root, "a/component.xml", "<component name=\"a\" version=\"1.0\">\n<depends name=\"b\" version=\"1.0\"/>\n");
    write(root, "b/component.xml", "<component name=\"b\" version=\"1.0\">\n<depends name=\"a\" version=\"1.0\"/>\n");
    ProgramRun r = ProgramRun.run(GenericComponent.class, Collections.<String, String>emptyMap(),
                                  root.getPath(), "sql", "sql");
    assertEquals(r.exitCode, 0, r.output);
    // With the cycle, neither component is placed after the other, so both print 0 in the score
    // position and keep their dependency lists, [b] and [a].
    assertTrue(r.output.contains("[a,0,[b],1.0]") && r.output.contains("[b,0,[a],1.0]"), r.output);
  }

  private static void write(File root, String path, String text) throws Exception
  {
    File f = new File(root, path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }
}
