/*
 * Stand-in for the application server's file helpers, weblogic.utils.FileUtils (its library is not
 * served by a registry): the members that the callers use, on the JDK and commons-io.
 */
package weblogic.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils
{
  /** A new, empty folder in the directory (null: the JDK's temporary folder), its name starting with the prefix. */
  public static File createTempDir(String prefix, File directory) throws IOException
  {
    return (directory == null) ? Files.createTempDirectory(prefix).toFile()
                               : Files.createTempDirectory(directory.toPath(), prefix).toFile();
  }

  /** Deletes the file, or the folder with all it holds; true when it is gone. */
  public static boolean remove(File f)
  {
    org.apache.commons.io.FileUtils.deleteQuietly(f);
    return !f.exists();
  }

  /** Copies the file, or the folder with all it holds. */
  public static void copy(File from, File to) throws IOException
  {
    if (from.isDirectory())
      org.apache.commons.io.FileUtils.copyDirectory(from, to);
    else
      org.apache.commons.io.FileUtils.copyFile(from, to);
  }
}
