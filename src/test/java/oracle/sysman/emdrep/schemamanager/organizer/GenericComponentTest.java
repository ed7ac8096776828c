/*
 * Builds component trees in temporary directories and runs GenericComponent as a program on them,
 * checking what it prints. Components come after those they depend on, and within each component
 * its create-tagged SQL files are listed by ascending seq. Each file is written by write, which
 * first creates the parent folders. The first test covers ordering and untagged files; the second
 * adds the upgrade argument with no repository version.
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
 * "bin/run oracle.sysman.emdrep.schemamanager.organizer.GenericComponent ROOT sql sql": the
 * components below ROOT (a component.xml each) in the order of their dependencies, each with its
 * files of the create action in the order of their seq.
 */
public class GenericComponentTest
{
  @Test
  public void ordersComponentsAndFiles() throws Exception
  {
    File root = Files.createTempDirectory("components").toFile();
    write(root, "ext/component.xml", "<component name=\"ext\" version=\"13.5.0.0.0\">\n"
          + "<depends name=\"core\" version=\"13.5.0.0.0\"/>\n</component>\n");
    write(root, "core/component.xml", "<component name=\"core\" version=\"13.5.0.0.0\">\n</component>\n");
    write(root, "core/sql/b_tables.sql", "-- <sql type=\"create\" seq=\"20\"/>\n");
    write(root, "core/sql/a_types.sql", "-- <sql type=\"create\" seq=\"10\"/>\n");
    write(root, "ext/sql/ext.sql", "-- <sql type=\"create\" seq=\"5\"/>\n");
    // notes.sql carries no sql tag, so the expected list below holds only the three tagged files.
    write(root, "ext/sql/notes.sql", "no tag here\n");

    ProgramRun r = ProgramRun.run(GenericComponent.class, Collections.<String, String>emptyMap(),
                                  root.getPath(), "sql", "sql");
    assertEquals(r.exitCode, 0, r.output);
    String core = new File(root, "core/sql").getPath() + File.separator;
    String ext = new File(root, "ext/sql").getPath() + File.separator;
    // a_types.sql (seq 10) precedes b_tables.sql (seq 20) within core. ext.sql (seq 5) still comes
    // last because ext depends on core, so files are ordered by component first and by seq second.
    assertTrue(r.output.contains("List:[" + core + "a_types.sql, " + core + "b_tables.sql, " + ext + "ext.sql]"),
               r.output);
    // The number after each name is 0 for core, which depends on nothing, and 1 for ext, which
    // depends on core.
    assertTrue(r.output.contains("[core,0,[],13.5.0.0.0]\n[ext,1,[core],13.5.0.0.0]"), r.output);
    assertTrue(r.output.contains("ext\n------------------\nlength:1\n"), r.output);
  }

  @Test
  public void upgradesWithTheRepositoryVersionOmitted() throws Exception
  {
    File root = Files.createTempDirectory("components").toFile();
    write(root, "core/component.xml", "<component name=\"core\" version=\"13.5.0.0.0\">\n</component>\n");
    write(root, "core/sql/a_types.sql", "-- <sql type=\"create\" seq=\"10\"/>\n");

    ProgramRun r = ProgramRun.run(GenericComponent.class, Collections.<String, String>emptyMap(),
                                  root.getPath(), "sql", "sql", "upgrade");
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("[core,0,[],13.5.0.0.0]"), r.output);
  }

  private static void write(File root, String path, String text) throws Exception
  {
    File f = new File(root, path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }
}
