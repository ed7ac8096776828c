package oracle.sysman.emInternalSDK.webservices.rs.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log of the REST client: the java.util.logging logger of this package.
 */
public class RESTLogger
{
  private static final Logger LOGGER = Logger.getLogger(RESTLogger.class.getPackage().getName());

  public static void log(Level level, String msg)
  {
    LOGGER.log(level, msg);
  }

  public static void log(Level level, String msg, Throwable thrown)
  {
    LOGGER.log(level, msg, thrown);
  }
}
