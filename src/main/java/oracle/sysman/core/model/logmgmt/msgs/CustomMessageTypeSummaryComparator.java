package oracle.sysman.core.model.logmgmt.msgs;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.logmgmt.SearchTag;

/**
 * Compares two objects of type CustomMessageTypeSummary.
 */
public class CustomMessageTypeSummaryComparator implements Comparator<CustomMessageTypeSummary>
{
  /**
   * Orders first by the hash of the key sets, then by the values column by column in the first map's
   * key iteration order.
   */
  public int compare(CustomMessageTypeSummary summary1, CustomMessageTypeSummary summary2)
  {
    Map<SearchTag, String> groupByColumnsSummary1 = summary1.getMessageTypeSummary().getSummaryColumnValues();
    Map<SearchTag, String> groupByColumnsSummary2 = summary2.getMessageTypeSummary().getSummaryColumnValues();
    // The hash codes are compared directly rather than subtracted.
    int keyHash1 = groupByColumnsSummary1.keySet().hashCode();
    int keyHash2 = groupByColumnsSummary2.keySet().hashCode();
    int keyDiff = (keyHash1 < keyHash2) ? -1 : ((keyHash1 == keyHash2) ? 0 : 1);
    if (keyDiff != 0)
    {
      return keyDiff;
    }
    StringBuffer buf1 = new StringBuffer("");
    StringBuffer buf2 = new StringBuffer("");
    for (Iterator it = groupByColumnsSummary1.keySet().iterator() ; it.hasNext() ;)
    {
      SearchTag tag = (SearchTag) it.next();
      buf1.append(groupByColumnsSummary1.get(tag));
      // A column absent from the second map appends the text "null" to its buffer.
      buf2.append(groupByColumnsSummary2.get(tag));
      int valueDiff = String.valueOf(groupByColumnsSummary1.get(tag)).compareTo(
          String.valueOf(groupByColumnsSummary2.get(tag)));
      if (valueDiff != 0)
      {
        return valueDiff;
      }
    }
    return buf1.toString().compareTo(buf2.toString());
  }
}
