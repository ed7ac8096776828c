package oracle.sysman.core.common.util;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Hands the records of java.util.logging to log4j, under the same logger name, so that the
 * command-line tools log in one place.
 */
public class JulLogHandler extends Handler
{
  public void publish(LogRecord record)
  {
    if (record == null || !isLoggable(record))
      return;
    String name = record.getLoggerName() == null ? "" : record.getLoggerName();
    String msg = (getFormatter() != null) ? getFormatter().formatMessage(record) : record.getMessage();
    Logger.getLogger(name).log(toLog4j(record.getLevel()), msg, record.getThrown());
  }

  /** SEVERE is ERROR, WARNING is WARN, INFO and CONFIG are INFO, the finer levels DEBUG. */
  static Priority toLog4j(Level level)
  {
    int v = level.intValue();
    if (v >= Level.SEVERE.intValue())
      return org.apache.log4j.Level.ERROR;
    if (v >= Level.WARNING.intValue())
      return org.apache.log4j.Level.WARN;
    if (v >= Level.CONFIG.intValue())
      return org.apache.log4j.Level.INFO;
    return org.apache.log4j.Level.DEBUG;
  }

  public void flush()
  {
  }

  public void close()
  {
  }
}
