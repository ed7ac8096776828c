/*
 * Builds temporary file trees, sets some starting permissions, runs a FilePermissionUtil method on
 * the tree, and compares the resulting POSIX permission strings. Both tests are skipped on
 * Windows.
 */
package oracle.sysman.core.common.extensibility.plugin.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.testng.SkipException;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class FilePermissionUtilTest
{
  /**
   * Permissions as a nine-character rwx string, e.g. "rwxr-x---" for 750.
   */
  private static String perms(Path p) throws Exception
  {
    return PosixFilePermissions.toString(Files.getPosixFilePermissions(p));
  }

  /**
   * A plug-in's files get their permissions by their extension at any depth (scripts and
   * libraries 755, logs and SQL 640, the rest 600), and its directories 755.
   */
  @Test
  public void pluginFilesGetPermissionsByExtension() throws Exception
  {
    if (System.getProperty("os.name").toLowerCase().contains("win"))
      throw new SkipException("permissions are set with chmod");
    Path root = Files.createTempDirectory("pluginca");
    Path sub = Files.createDirectories(root.resolve("bin/sql"));
    Path script = Files.createFile(root.resolve("bin/run.sh"));
    Path sql = Files.createFile(sub.resolve("create.sql"));
    Path other = Files.createFile(sub.resolve("notes.txt"));
    // The nested directory starts at 700, so reading 755 afterwards shows the call changed it
    // rather than leaving a default.
    Files.setPosixFilePermissions(sub, PosixFilePermissions.fromString("rwx------"));

    // Called only on the root; the .sql and .txt files sit two directories below it, which checks
    // that the walk goes deeper than one level.
    FilePermissionUtil.setFilePermissionsRecursivelyForPluginca(root.toFile());

    assertEquals(perms(sub), "rwxr-xr-x");
    // run.sh is a script, so it gets 755 like a directory.
    assertEquals(perms(script), "rwxr-xr-x");
    assertEquals(perms(sql), "rw-r-----");
    assertEquals(perms(other), "rw-------");
  }

  /**
   * Below a log home, only what has the pattern in its path changes: its directories to 750, its
   * files to 640.
   */
  @Test
  public void logPermissionsFollowThePattern() throws Exception
  {
    if (System.getProperty("os.name").toLowerCase().contains("win"))
      throw new SkipException("permissions are set with chmod");
    // The plug-in's log directory is named by the pattern passed below, while other.log sits
    // directly in the log home without it.
    Path logHome = Files.createTempDirectory("logs");
    Path pluginLogs = Files.createDirectories(logHome.resolve("oracle.sysman.db"));
    Path log = Files.createFile(pluginLogs.resolve("deploy.log"));
    Path unrelated = Files.createFile(logHome.resolve("other.log"));
    // Starts at 666, so an unchanged result shows that a file without the pattern in its path was
    // not touched.
    Files.setPosixFilePermissions(unrelated, PosixFilePermissions.fromString("rw-rw-rw-"));

    FilePermissionUtil.setFilePermissionForLogs(logHome.toFile(), "oracle.sysman.db");

    // The log home itself also becomes 750, even though its own path does not contain the pattern.
    assertEquals(perms(logHome), "rwxr-x---");
    assertEquals(perms(pluginLogs), "rwxr-x---");
    assertEquals(perms(log), "rw-r-----");
    assertEquals(perms(unrelated), "rw-rw-rw-");
  }
}
