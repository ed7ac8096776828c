package oracle.sysman.emo.util.rconfig;

import org.apache.log4j.Logger;

/**
 * The log of the database configuration steps that run the remote configuration tool (rconfig):
 * the server's log4j logger "em.rconfig".
 */
public class RConfigLogger
{
  private static final Logger s_log = Logger.getLogger("em.rconfig");

  public static void debug(String msg)
  {
    s_log.debug(msg);
  }

  public static void debug(String msg, Throwable t)
  {
    s_log.debug(msg, t);
  }

  public static void info(String msg)
  {
    s_log.info(msg);
  }

  public static void error(String msg)
  {
    s_log.error(msg);
  }
}
