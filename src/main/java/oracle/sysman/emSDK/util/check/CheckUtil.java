package oracle.sysman.emSDK.util.check;

import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

/**
 * Checks of values that come from outside before they are used.
 */
public class CheckUtil
{
  private CheckUtil()
  {
  }

  /**
   * True if the text is a path of this file system that climbs out of no folder: not empty, no
   * NUL character, and no ".." part.
   */
  public static boolean isValidPath(String path)
  {
    if (path == null || path.length() == 0 || path.indexOf('\0') >= 0)
      return false;
    try
    {
      Paths.get(path);
    }
    catch (InvalidPathException e)
    {
      return false;
    }
    for (String part : path.split("[/\\\\]"))
      if ("..".equals(part))
        return false;
    return true;
  }

  /**
   * The value, if it can stand in an HTTP header: a line break in it would end the header and
   * start another.
   */
  public static String validateHTTPHeaderValue(String value)
  {
    if (value != null && (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0))
      throw new CheckFailedException("Invalid HTTP header value: " + value.replace('\r', ' ').replace('\n', ' '));
    return value;
  }
}
