/*
 * Builds the worklist driver's message table at lookup time from two sources: the XMPP driver's
 * static rows, minus those whose keys mark them as XMPP-only, followed by this class's own rows.
 * The metric texts that both drivers share are therefore defined once, in the XMPP bundle, and any
 * new row there reaches this bundle unless its key carries an excluded prefix.
 */
package oracle.sysman.emai.rsc.sdp;

import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;

/**
 * Message resources for the worklist driver target; keys are mirrored by
 * oracle_sdpmessagingdriver_worklistMsgID. The application metrics that every messaging driver
 * shares take their texts from the XMPP driver's bundle; the driver's own rows follow.
 */
public class oracle_sdpmessagingdriver_worklistMsg
       extends ListResourceBundle
{
  /**
   * A new merged array is built on each call. The superclass calls this when it builds its lookup
   * map, and the rows themselves are shared with the two source tables.
   */
  public Object[][] getContents() {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Reads the XMPP class's package-private static table directly, so that class must be loadable
    // for this bundle to load.
    for (Object[] row : oracle_sdpmessagingdriver_xmppMsg._contents)
    {
      String key = (String) row[0];
      // The prefix test is exact and case-sensitive. A key such as
      // XMPP_Driver_Performance_SendingTimeCond is dropped, while xmpp_driver_x or a plain key
      // such as Sent is kept.
      if (!key.startsWith("XMPP_Driver") && !key.startsWith("oracle_sdpmessagingdriver_xmpp"))
        rows.add(row);
    }
    // The worklist rows come last. If a kept XMPP row has the same key as one of these, the
    // superclass's map keeps the later entry, so the worklist text wins.
    for (Object[] row : _contents)
      rows.add(row);
    // A zero-length second dimension is enough here: toArray only needs the row type, and each
    // element is an existing row array.
    return rows.toArray(new Object[rows.size()][]);
  }


  /**
   * Each Cond text takes the measured value as {0}. Its _clear partner repeats the same text
   * behind a CLEARED prefix, so the two must be edited together.
   */
  static final Object[][] _contents = {
    {"oracle_sdpmessagingdriver_worklistNLSID", "Worklist Driver"},
    {"oracle_sdpmessagingdriver_worklistShortName", "Worklist Driver"},
    {"oracle_sdpmessagingdriver_worklistDescription", "User Messaging Worklist Driver"},
    {"worklist_driver_message_counts_inst", "Message Counts"},
    {"Received", "Messages Received"},
    {"ReceivingFailed", "Messages Received Failed"},
    {"ReceivedSuccessfulCount", "Messages Received Successfully"},
    {"SendingFailed", "Messages Sent Failed"},
    {"Sent", "Messages Sent"},
    {"SentSuccessfulCount", "Messages Sent Successfully"},
    {"worklist_driver_performance_inst", "Driver Performance"},
    {"ReceivingErrorRatio", "Error Ratio for Received Messages (%)"},
    {"ReceivingThroughput", "Receiving Throughput (Messages/Second)"},
    {"ReceivingTime", "Receiving Latency (ms)"},
    {"SendingErrorRatio", "Error Ratio for Sent Messages (%)"},
    {"SendingThroughput", "Sending Throughput (Messages/Second)"},
    {"SendingTime", "Sending Latency (ms)"},
    {"WORKLIST_Driver_Performance_ReceivingErrorRatioCond", "The receiving error ratio is {0}%."},
    {"WORKLIST_Driver_Performance_ReceivingErrorRatioCond_clear", "CLEARED - The receiving error ratio is {0}%."},
    {"WORKLIST_Driver_Performance_ReceivingTimeCond", "The receiving latency is {0} ms."},
    {"WORKLIST_Driver_Performance_ReceivingTimeCond_clear", "CLEARED - The receiving latency is {0} ms."},
    {"WORKLIST_Driver_Performance_ReceivingThroughputCond", "The receiving throughput is {0} messages/second."},
    {"WORKLIST_Driver_Performance_ReceivingThroughputCond_clear", "CLEARED - The receiving throughput is {0} messages/second."},
    {"WORKLIST_Driver_Performance_SendingErrorRatioCond", "The sending error ratio is {0}%."},
    {"WORKLIST_Driver_Performance_SendingErrorRatioCond_clear", "CLEARED - The sending error ratio is {0}%."},
    {"WORKLIST_Driver_Performance_SendingTimeCond", "The sending latency is {0} ms."},
    {"WORKLIST_Driver_Performance_SendingTimeCond_clear", "CLEARED - The sending latency is {0} ms."},
    {"WORKLIST_Driver_Performance_SendingThroughputCond", "The sending throughput is {0} messages/second."},
    {"WORKLIST_Driver_Performance_SendingThroughputCond_clear", "CLEARED - The sending throughput is {0} messages/second."},
  };
}
