package oracle.sysman.gcagent.common;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers shared by the agent's classes.
 */
public final class FileUtils
{
  private FileUtils()
  {
  }

  /**
   * Joins path parts with the platform's separator.
   */
  public static String connect(String[] parts)
  {
    StringBuilder path = new StringBuilder();
    for (String part : parts)
    {
      if (path.length() > 0)
        path.append(File.separator);
      path.append(part);
    }
    return path.toString();
  }

  public static String connect(String dir, String name)
  {
    return connect(new String[] { dir, name });
  }

  /**
   * Closes the stream, if any, ignoring a failure to close.
   */
  public static void silentClose(Closeable c)
  {
    if (c == null)
      return;
    try
    {
      c.close();
    }
    catch (IOException x)
    {
      // nothing to do
    }
  }

  /**
   * Deletes a file or a directory with all it holds; true when everything was deleted.
   */
  public static boolean recursiveDelete(File file)
  {
    boolean result = true;
    File[] children = file.isDirectory() ? file.listFiles() : null;
    if (children != null)
    {
      for (File child : children)
        result = recursiveDelete(child) && result;
    }
    return file.delete() && result;
  }

  /**
   * Copies a file, replacing the destination.
   */
  public static void copy(File source, File destination) throws IOException
  {
    Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
