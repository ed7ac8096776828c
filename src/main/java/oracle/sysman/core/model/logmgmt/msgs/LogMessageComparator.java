/*
 * Orders target log messages by ascending timestamp and breaks ties by comparing message text, so
 * messages with equal times sort alphabetically.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.util.Comparator;

/**
 * Compares two objects of type TargetLogMessage.
 */
public class LogMessageComparator implements Comparator<TargetLogMessage>
{
  public int compare(TargetLogMessage targetLogMessage1, TargetLogMessage targetLogMessage2)
  {
    // Only the sign of the timestamp difference is used, reduced to 1 or -1.
    long timestampDiff = targetLogMessage1.getLogMessage().getTimestamp() - targetLogMessage2.getLogMessage().getTimestamp();
    if (timestampDiff > 0)
    {
      return 1;
    }
    else if (timestampDiff < 0)
    {
      return -1;
    }
    return targetLogMessage1.getLogMessage().getMessageText().compareTo(targetLogMessage2.getLogMessage().getMessageText());
    
  }
}
