package oracle.sysman.as.asreplay.pojo;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class AsreplayPojoUtil {
  private static Logger m_log = Logger.getLogger(AsreplayPojoUtil.class);

  private AsreplayPojoUtil() {
    // Empty
  }

  /**
   * Returns an SSL socket factory that validates certificate chains with the
   * platform's default trust managers, or null if the SSL context could not
   * be created.
   */
  public static SSLSocketFactory getNonValidatingSocketFactory() {
    try {
      // use the platform's default trust managers
      SSLContext ctx = SSLContext.getInstance("SSL");
      ctx.init(null, null, null);
      return ctx.getSocketFactory();
    } catch (NoSuchAlgorithmException e) {
      // The SSL protocol version specified is not available in this
      // environment.
      logError(m_log, Level.FINE, "SSL protocol is not available.", e);
    } catch (KeyManagementException e) {
      // Context initialization failed.
      logError(m_log, Level.FINE, "Context initialization failed.", e);
    }
    return null;
  }

  /**
   * Logs the message and throwable if the given level is loggable.
   *
   * @param log
   *          The logger to use.
   * @param level
   *          The log level.
   * @param msg
   *          The message to log.
   * @param thrown
   *          The throwable to log.
   */
  public static void logError(Logger log, Level level, String msg,
    Throwable thrown) {
    if (log.isLoggable(level)) {
      log.log(level, msg, thrown);
    }
  }

  /**
   * Helper method to get the path separator.
   *
   * @param path
   *          The file path string.
   *
   * @return The file path separator which is either "/" or "\\".
   */
  public static String getFilePathSeparator(String path) {
    String pathSeparator = "/";
    if (path != null && !path.contains(pathSeparator)) {
      pathSeparator = "\\";
    }
    return pathSeparator;
  }
}
