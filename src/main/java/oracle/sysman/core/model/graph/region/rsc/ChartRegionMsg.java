/*
 * Supplies the English text for the chart region screens as a ListResourceBundle keyed by the
 * ChartRegionMsgID constants. Callers fetch a text by ID through ResourceBundle. Texts holding
 * {0}, {1} or {2} are java.text.MessageFormat patterns, so the caller formats them with arguments
 * after lookup. Those texts cover trend annotations, the fetch error and the connection error. The
 * two trend annotation patterns use the same argument indexes in a different word order. With the
 * arguments ("Load", "80", "Friday"), BY_VALUE gives "Load will reach 80 on Friday" and BY_TIME
 * gives "On Friday Load will reach 80".
 */
package oracle.sysman.core.model.graph.region.rsc;

import java.util.ListResourceBundle;

/**
 * Each row of the contents table is a key, then its text. ListResourceBundle copies the rows into
 * a map on first lookup and throws NullPointerException if any key or text is null. When a key
 * appears in two rows, the later row's text replaces the earlier one in that map. Several link
 * texts, such as VIEW_OTHER_PERIODS and the *_INFO entries, begin with a space, and that space is
 * part of the returned string.
 */
public class ChartRegionMsg extends ListResourceBundle
{

	/**
	 * Get the message contents.
	 *
	 * @return the contents of message
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy. ListResourceBundle reads it
		// once when building its lookup map, so changing the array afterwards does not change
		// texts already loaded. The field has package access, so other classes in this package can
		// read the same rows directly.
		return contents;
	}

	/**
	 * Holds all the key strings for different messages.
	 */
	static final Object[][] contents = {
		{ChartRegionMsgID.PERFORMANCE_METRIC_CHART								,"Performance Metric Chart"},
		{ChartRegionMsgID.FORECAST													,"Forecast"},
		{ChartRegionMsgID.ENABLE_TREND_ANALYSIS									,"Enable Trend Analysis"},
		{ChartRegionMsgID.TREND_ANALYSIS_TYPE									,"Trend Analysis Type"},
		{ChartRegionMsgID.TREND_ANALYSIS_PROJECT_BY_VALUE						,"Project the time at which the data will reach a particular value"},
		{ChartRegionMsgID.SPECIFIED_VALUE											,"Specified Value"},
		{ChartRegionMsgID.SPECIFIED_TIME											,"Specified Time"},
		{ChartRegionMsgID.TREND_ANALYSIS_PROJECT_BY_TIME							,"Project the value of the data at a future point in time"},
		{ChartRegionMsgID.FUTURE_TIME												,"Future Time"},
		{ChartRegionMsgID.ONE_DAY													,"1 Day From Now"},
		{ChartRegionMsgID.ONE_WEEK												,"7 Days From Now"},
		{ChartRegionMsgID.ONE_MONTH												,"1 Month From Now"},
		{ChartRegionMsgID.LAST_ONE_DAY											,"Last 1 Day"},
		{ChartRegionMsgID.LAST_ONE_WEEK											,"Last 7 Days"},
		{ChartRegionMsgID.LAST_ONE_MONTH											,"Last Month"},
		{ChartRegionMsgID.SELECT_TARGET											,"Select Target"},
		{ChartRegionMsgID.NO_DATA_AVAILABLE										,"No data available"},
		{ChartRegionMsgID.NO_DATA_AVAILABLE_REPOLESS								,"Data is not available in repository less mode"},
		{ChartRegionMsgID.NO_DATA_ERROR											,"Error fetching data : {0}"},
		{ChartRegionMsgID.NO_DATA_FETCHING										,"Fetching Data..."},
		{ChartRegionMsgID.TREND_ANALYSIS_REPOLESS								,"Trend analysis is not available in repository less mode"},
		{ChartRegionMsgID.NOT_CONFIGURED 		 									,"Performance Metric Chart is not configured. Enter page edit mode and press edit icon at the top right of this region to configure the Performance Metric Chart."},
		{ChartRegionMsgID.SELECT_TARGET											,"Select Target"},
		{ChartRegionMsgID.TREND_ANALYSIS_ANNOTATION_BY_TIME						,"On {2} {0} will reach {1}"},
		{ChartRegionMsgID.TREND_ANALYSIS_ANNOTATION_BY_VALUE						,"{0} will reach {1} on {2}"},
		{ChartRegionMsgID.TREND_ANALYSIS_OUT_OF_RANGE							,"{0} reaching {1} is out of range"},
		{ChartRegionMsgID.START_DATE												,"Start Date"},
		{ChartRegionMsgID.END_DATE												,"End Date"},
		{ChartRegionMsgID.DATE_RANGE_BASIS										,"Date Range as Basis for Trend Analysis"},
		{ChartRegionMsgID.ALL_AVAILABLE_DATA										,"All Available Data"},
		{ChartRegionMsgID.RECENT_PERIOD_OF_TIME									,"Recent period of time"},
		{ChartRegionMsgID.SPECIFIC_DATE_RANGE										,"Specific Date Range"},
		{ChartRegionMsgID.AVAIL_CUST_ALL_TARGETS									,"For all targets on the system"},
		{ChartRegionMsgID.AVAIL_CUST_TYPE_SPECIFY									,"For the specific target type:"},
		{ChartRegionMsgID.AVAIL_CUST_TARGET_SPECIFY								,"For the specific aggregate target:"},
		{ChartRegionMsgID.ADDITIONAL_INFORMATION									,"Related Links"},
		{ChartRegionMsgID.ADDITIONAL_INFORMATION_DETAILS							,"Additional Information related to this metric is available:"},
		{ChartRegionMsgID.METRIC_DETAILS											,"Metric Details"},
		{ChartRegionMsgID.VIEW_OTHER_PERIODS										," View other time periods, metric alert history..."},
		{ChartRegionMsgID.ANALYZE_METRICS											,"Problem Analysis"},
		{ChartRegionMsgID.ANALYZE_METRICS_INFO									," Diagnose the problem by looking at other related infrastructure metrics..."},
		{ChartRegionMsgID.TARGET_HOMEPAGE											,"Target Home"},
		{ChartRegionMsgID.TARGET_HOMEPAGE_INFO									," Go to target homepage"},
		{ChartRegionMsgID.ANALYZE_LOGS											,"Log Messages"},
		{ChartRegionMsgID.ANALYZE_LOGS_INFO										," Analyze the logs for the duration corresponding to the metric chart..."},
		{ChartRegionMsgID.SELECTED_SERIES                                         ,"Selected Series"},
		{ChartRegionMsgID.PERFORMANCE_METRIC_CHART_REGION                         ,"Performance Metric Chart Region"},
		{ChartRegionMsgID.PERSONALIZATION                                         ,"Personalization"},
		{ChartRegionMsgID.AVAILABILITY_PIE_CHART_REGION                           ,"Availability Pie Chart Region"},
		{ChartRegionMsgID.RELATIVE_TIME                                           ,"Relative Time"},
		{ChartRegionMsgID.ADD_DIALOG_LABEL                                        ,"Add..."},
		{ChartRegionMsgID.NO_ENOUGH_DATA                                          ,"There is not enough data to render graph."},
		{ChartRegionMsgID.ERR_OBTAIN_METRIC_METADATA                              ,"Unable to obtain definition for the selected metrics."},
		{ChartRegionMsgID.ERR_OBTAIN_CONNECTION                                   ,"Failed to get repository connection: {0}."},
	};
}
