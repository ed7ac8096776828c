package oracle.sysman.util.jdk;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helpers.
 */
public class URLUtil
{
  private URLUtil()
  {
  }

  /** The URL that the text spells, such as an agent's URL. */
  public static URL getURL(String spec) throws MalformedURLException
  {
    return new URL(spec.trim());
  }
}
