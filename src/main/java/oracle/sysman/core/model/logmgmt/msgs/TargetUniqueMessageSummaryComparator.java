package oracle.sysman.core.model.logmgmt.msgs;

import java.util.Comparator;

/**
 * Comparator to compare TargetUniqueMessageSummary objects
 */
public class TargetUniqueMessageSummaryComparator implements Comparator<TargetUniqueMessageSummary>
{
  /**
   * Comparison method to compare two TargetUniqueMessageSummary objects
   * @Param summary1 TargetUniqueMessageSummary object 1
   * @Param summary2 TargetUniqueMessageSummary object 2
   * @return Returns a negative integer, zero, or a positive integer 
   * as the summary1 object is less than, equal to, or greater than 
   * the summary2 object.
   */
  @Override
  public int compare (TargetUniqueMessageSummary summary1, TargetUniqueMessageSummary summary2)
  {
    // Compare by message type first.
    int primaryCompareResult = summary1.getUniqueMessageSummary().getMessageType().compareTo(summary2.getUniqueMessageSummary().getMessageType());
    // Types are ordered by the natural order of the message-type enum. Within the same type, a
    // higher count sorts first.
    if (primaryCompareResult == 0) {
      // If message types are the same, compare them by the number of occurrences.
      long msgCountDiff = summary1.getUniqueMessageSummary().getMessageCount() - 
                          summary2.getUniqueMessageSummary().getMessageCount();
      // The sign is inverted so that larger counts come earlier. For example, counts 10 and 3 give
      // a difference of 7, and the method returns -1.
      if (msgCountDiff > 0) {
        return -1;
      }
      else if (msgCountDiff < 0) {
        return 1;
      }
      else {
        return 0;
      }
    }
    else {
      return primaryCompareResult;
    }
  }

}
