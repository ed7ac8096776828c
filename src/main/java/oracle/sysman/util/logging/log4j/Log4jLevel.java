package oracle.sysman.util.logging.log4j;

import org.apache.log4j.Level;

/**
 * The log4j levels under the names that the callers of Log4jLogger.log use
 * (Log4jLevel.INFO, Log4jLevel.DEBUG, ... are log4j's own).
 */
public class Log4jLevel extends Level
{
  private static final long serialVersionUID = 1L;

  protected Log4jLevel(int level, String levelName, int syslogEquivalent)
  {
    super(level, levelName, syslogEquivalent);
  }
}
