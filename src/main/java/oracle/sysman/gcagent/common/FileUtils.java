package oracle.sysman.gcagent.common;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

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
}
