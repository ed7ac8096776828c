package oracle.sysman.core.common.extensibility.util;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.util.ConsoleUtil;

/**
 * Resource strings of the console's bundles, including those of plug-ins, by bundle name, locale
 * and key. An application apart from the console (the event system's microservices) keeps the
 * bundles that it had from the console in a cache folder (the setting
 * oracle.sysman.core.rb.cacheDir, else remote_resource_bundles in the temporary folder), which is
 * ready once its stale files are gone or, in a planned downtime, kept as they are.
 */
public class RemoteResourceBundle
{
  private static final File s_cacheDir = new File(System.getProperty("oracle.sysman.core.rb.cacheDir",
      new File(System.getProperty("java.io.tmpdir"), "remote_resource_bundles").getPath()));

  private static volatile boolean s_cacheReady = false;

  /** The cache's files are used as they are. */
  public static void setCacheInReadyState()
  {
    s_cacheReady = true;
  }

  /**
   * Deletes the files of the cache, which a console of an earlier run gave, so that the bundles
   * are had again from the console that runs now; the cache is then ready.
   */
  public static void deleteStaleFilesFromCacheInMS()
  {
    File[] files = s_cacheDir.listFiles();
    if (files != null)
    {
      for (File file : files)
      {
        if (file.isFile())
          file.delete();
      }
    }
    setCacheInReadyState();
  }

  /**
   * Whether the console's REST services (below the site URL, at websvcs/restful) answer: a reply
   * without a server error, within ten seconds.
   */
  public static boolean isConsoleAppRestServiceAvailable()
  {
    try
    {
      HttpURLConnection conn = (HttpURLConnection)new URL(ConsoleUtil.getSiteUrl() + "/websvcs/restful/").openConnection();
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      int code = conn.getResponseCode();
      conn.disconnect();
      return code > 0 && code < 500;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The string of the key in the bundle; MissingResourceException when there is none. */
  public static String getString(String bundleName, Locale locale, String key)
  {
    return ResourceBundle.getBundle(bundleName, locale).getString(key);
  }

  /** The string of the key in the bundle, or the default when the bundle or key is missing. */
  public static String getString(String bundleName, Locale locale, String key, String defaultValue)
  {
    try
    {
      return getString(bundleName, locale, key);
    }
    catch (MissingResourceException e)
    {
      return defaultValue;
    }
  }
}
