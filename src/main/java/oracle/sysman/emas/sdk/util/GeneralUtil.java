package oracle.sysman.emas.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The general helpers of the middleware pages, shared by the packages that extend it under their
 * own name (such as the deployment pages' GeneralUtil).
 */
public class GeneralUtil
{
  /**
   * Copies what remains of the input stream to the output stream; neither is closed.
   */
  public static void saveToOutputStream(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) != -1; )
      out.write(buffer, 0, n);
  }

  /**
   * True for null and for a value whose string form is empty.
   */
  public static boolean isEmpty(Object value)
  {
    return value == null || value.toString().length() == 0;
  }

  /**
   * True when the new value differs from the old one, where null and an empty value count as the
   * same (no value).
   */
  public static boolean valueChangedIgnorNull(Object newValue, Object oldValue)
  {
    if (isEmpty(newValue))
      return !isEmpty(oldValue);
    return !newValue.equals(oldValue);
  }

  /**
   * The innermost cause of the throwable (the throwable itself when it has none); null for null.
   */
  public static Throwable getRootCause(Throwable t)
  {
    Throwable root = t;
    while (root != null && root.getCause() != null && root.getCause() != root)
      root = root.getCause();
    return root;
  }

  /**
   * The message of the key in the named resource bundle, in the client's locale.
   */
  public static String getLocalizedMessage(String bundleName, String key)
  {
    return ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale()).getString(key);
  }
}
