/*
 * Builds a temporary tree base/logs containing a.log, b.trc and old/c.log, runs CompressionUtil
 * with the base directory, flags, -o output, patterns and an input path relative to the base, and
 * reads back the sorted names of the zip's entries. Exclusion and inclusion patterns are absolute
 * paths. Entry names start at the input path, not at the base directory. A run that mixes -i and
 * -x must fail without creating the zip.
 */
package oracle.sysman.emctl.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The compression utility, run as "bin/run oracle.sysman.emctl.oms.CompressionUtil BASE_DIR
 * [-q] [-r] -o ZIP [-x PATTERN | -i PATTERN]... INPUT".
 */
public class CompressionUtilTest
{
  /**
   * Each call makes a new tree, so runs never see another test's zip. old/c.log gives a nested
   * file for -r, -x and -i to act on.
   */
  private static File tree() throws Exception
  {
    File base = Files.createTempDirectory("compress").toFile();
    File logs = new File(base, "logs");
    new File(logs, "old").mkdirs();
    Files.write(new File(logs, "a.log").toPath(), "a".getBytes());
    Files.write(new File(logs, "b.trc").toPath(), "b".getBytes());
    Files.write(new File(logs, "old/c.log").toPath(), "c".getBytes());
    return base;
  }

  /**
   * A TreeSet makes the comparison independent of entry order. Because the expected sets hold only
   * file paths, equality also shows that no directory entries are written.
   */
  private static Set<String> entries(File zip) throws Exception
  {
    Set<String> names = new TreeSet<String>();
    try (ZipFile z = new ZipFile(zip))
    {
      for (ZipEntry e : Collections.list(z.entries()))
        names.add(e.getName());
    }
    return names;
  }

  @Test
  public void zipsTheTreeLessItsExclusions() throws Exception
  {
    File base = tree();
    // -o is given base/out without an extension, yet the archive read back is out.zip, so ".zip"
    // is added. The next test passes out.zip and gets the same file, so the extension is not
    // doubled.
    File zip = new File(base, "out.zip");
    // The absolute path of logs/old leaves out that whole subtree, including c.log, while -r still
    // takes in the rest of logs.
    String excluded = new File(base, "logs").getAbsolutePath() + File.separator + "old";
    ProgramRun r = ProgramRun.run(CompressionUtil.class, Collections.<String, String>emptyMap(),
                                  base.getPath(), "-q", "-r", "-o", new File(base, "out").getPath(),
                                  "-x", excluded, "logs");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(entries(zip), new TreeSet<String>(java.util.Arrays.asList("logs/a.log", "logs/b.trc")));
  }

  @Test
  public void inclusionsKeepOnlyWhatMatches() throws Exception
  {
    File base = tree();
    File zip = new File(base, "out.zip");
    String pattern = new File(base, "logs").getAbsolutePath() + File.separator + "*.log";
    ProgramRun r = ProgramRun.run(CompressionUtil.class, Collections.<String, String>emptyMap(),
                                  base.getPath(), "-r", "-o", zip.getPath(), "-i", pattern, "logs");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(entries(zip), Collections.singleton("logs/a.log"));
  }

  @Test
  public void entriesAreTheInputFollowedByThePathBelowIt() throws Exception
  {
    // The base directory is named mylogs, so the entries "logs/..." come from the input argument,
    // not from the base directory's own name.
    File base = new File(Files.createTempDirectory("compress").toFile(), "mylogs");
    new File(base, "logs/em").mkdirs();
    Files.write(new File(base, "logs/em/a.log").toPath(), "a".getBytes());
    Files.write(new File(base, "logs/top.txt").toPath(), "t".getBytes());
    // The zip is placed beside the base directory rather than inside it.
    File zip = new File(base.getParentFile(), "out.zip");
    ProgramRun r = ProgramRun.run(CompressionUtil.class, Collections.<String, String>emptyMap(),
                                  base.getPath(), "-q", "-r", "-o", zip.getPath(), "logs");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(entries(zip), new TreeSet<String>(java.util.Arrays.asList("logs/em/a.log", "logs/top.txt")));
    // The second run writes to the same zip without -r, using a single file as input. Only
    // logs/top.txt remains afterwards, so the archive is rewritten rather than added to.
    r = ProgramRun.run(CompressionUtil.class, Collections.<String, String>emptyMap(),
                       base.getPath(), "-q", "-o", zip.getPath(), "logs/top.txt");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(entries(zip), Collections.singleton("logs/top.txt"));
  }

  @Test
  public void refusesInclusionsWithExclusionsBeforeWritingAnything() throws Exception
  {
    File base = tree();
    File zip = new File(base, "out.zip");
    // -i and -x together are refused with a nonzero exit, and no out.zip exists afterwards.
    ProgramRun r = ProgramRun.run(CompressionUtil.class, Collections.<String, String>emptyMap(),
                                  base.getPath(), "-r", "-o", zip.getPath(), "-i", "x", "-x", "y", "logs");
    assertNotEquals(r.exitCode, 0);
    assertFalse(zip.exists());
  }
}
