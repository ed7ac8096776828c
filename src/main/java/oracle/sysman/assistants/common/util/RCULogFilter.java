package oracle.sysman.assistants.common.util;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

/**
 * Lets through the log records that carry a message or an exception.
 */
public class RCULogFilter implements Filter
{
  public boolean isLoggable(LogRecord record)
  {
    return record.getMessage() != null || record.getThrown() != null;
  }
}
