/*
 * Default English texts for the pie widget, keyed by the OperationsPieChartMsgID constants. Each
 * of the seven status entries takes the count as {0}, and the total line takes the overall count.
 */
package oracle.sysman.core.pie.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing all the messages used by operations Pie chart widget 
 * 
 */

public class OperationsPieChartMsg extends ListResourceBundle {
	
	@Override
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Status keys must equal each OperationState name upper-cased, because labels are looked up
	 * that way; COMPLETE displays as "Passed".
	 */
	static final Object[][] contents = {
		{OperationsPieChartMsgID.FAILED, "Failed({0})"},
		{OperationsPieChartMsgID.COMPLETE, "Passed({0})"},
		{OperationsPieChartMsgID.PENDING, "Pending({0})"},
		{OperationsPieChartMsgID.EXECUTING, "Executing({0})"},
		{OperationsPieChartMsgID.ABORTED, "Aborted({0})"},
		{OperationsPieChartMsgID.STOPPED, "Stopped({0})"},
		{OperationsPieChartMsgID.SUSPENDED, "Suspended({0})"},
        {OperationsPieChartMsgID.TTLAPPLOP, "Total Apply Operations : {0}"},
        {OperationsPieChartMsgID.NOTE, "Note: This region displays data for past 6 months"},
        {OperationsPieChartMsgID.OPSTATUS, "Operation Status"},
        {OperationsPieChartMsgID.STATUS, "Status"},
        { OperationsPieChartMsgID.OVERALL_STATUS, "Overall Apply Operation Status"}
    };
}
