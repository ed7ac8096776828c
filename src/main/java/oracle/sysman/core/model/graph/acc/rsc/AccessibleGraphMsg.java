package oracle.sysman.core.model.graph.acc.rsc;

import java.util.ListResourceBundle;

/**
 * Messages for the accessible graph view. Keys must equal AccessibleGraphMsgID values, and texts
 * with {0} or {1} are MessageFormat patterns, so "{0} - {1}" with 5 and 10 reads "5 - 10".
 */
public class AccessibleGraphMsg extends ListResourceBundle
{

	/**
	 * Get the message contents.
	 *
	 * @return the content of message
	 */
	public Object[][] getContents()
	{
		return s_contents;
	}

	/**
	 * holds all the key strings for different messages.
	 */
	private static final Object[][] s_contents = {
		{AccessibleGraphMsgID.TABLE_VIEW_LINK, "Table View"},
		{AccessibleGraphMsgID.TIME, "Time"},
		{AccessibleGraphMsgID.TIME_OR_THRESHOLD, "Time or Threshold"},
		{AccessibleGraphMsgID.THRESHOLD_N, "Threshold {0}"},
		{AccessibleGraphMsgID.DEFAULT_TITLE, "Chart Data"},
		{AccessibleGraphMsgID.NO_DATA, "No data available"},
		{AccessibleGraphMsgID.SHOW_LAST_KNOWN_VALUES, "Show last known values"},
		{AccessibleGraphMsgID.RANGE, "{0} - {1}"},
	};

}
