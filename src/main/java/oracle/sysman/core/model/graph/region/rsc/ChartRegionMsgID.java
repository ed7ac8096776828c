/*
 * Holds the message keys for the chart region bundle ChartRegionMsg. Each constant's value equals
 * its own name, and that value must match a key row in ChartRegionMsg's contents for lookups to
 * find text. The class is final with a private constructor, so it serves only as a namespace for
 * these constants.
 */
package oracle.sysman.core.model.graph.region.rsc;

/**
 * Message ID's for the chart region related messages.
 */
public final class ChartRegionMsgID
{
	/**
	 * Prevent instantiations
	 */
	private ChartRegionMsgID()
	{}

	/**
	 * Titles for the performance chart and its forecast and trend analysis controls.
	 */
	public static final String PERFORMANCE_METRIC_CHART 					= "PERFORMANCE_METRIC_CHART";
	public static final String FORECAST 									= "FORECAST";
	public static final String ENABLE_TREND_ANALYSIS						= "ENABLE_TREND_ANALYSIS";
	public static final String TREND_ANALYSIS_TYPE							= "TREND_ANALYSIS_TYPE";
	/**
	 * The two trend analysis choices: project when the data reaches a given value, or project the
	 * value at a given future time.
	 */
	public static final String TREND_ANALYSIS_PROJECT_BY_VALUE				= "TREND_ANALYSIS_PROJECT_BY_VALUE";
	public static final String TREND_ANALYSIS_PROJECT_BY_TIME				= "TREND_ANALYSIS_PROJECT_BY_TIME";
	public static final String SPECIFIED_VALUE								= "SPECIFIED_VALUE";
	public static final String SPECIFIED_TIME								= "SPECIFIED_TIME";
	public static final String FUTURE_TIME									= "FUTURE_TIME";
	/**
	 * Future time choices, measured forward from the current moment.
	 */
	public static final String ONE_DAY										= "ONE_DAY";
	public static final String ONE_WEEK										= "ONE_WEEK";
	public static final String ONE_MONTH									= "ONE_MONTH";
	/**
	 * Look-back choices, measured backward from the current moment, for a recent period of data.
	 */
	public static final String LAST_ONE_DAY									= "LAST_ONE_DAY";
	public static final String LAST_ONE_WEEK								= "LAST_ONE_WEEK";
	public static final String LAST_ONE_MONTH								= "LAST_ONE_MONTH";
	public static final String SELECT_TARGET								= "SELECT_TARGET";
	/**
	 * Annotation patterns take three arguments in the order {0}, {1}, {2}. The BY_TIME text places
	 * argument {2} first. OUT_OF_RANGE uses only {0} and {1}.
	 */
	public static final String TREND_ANALYSIS_ANNOTATION_BY_TIME			= "TREND_ANALYSIS_ANNOTATION_BY_TIME";
	public static final String TREND_ANALYSIS_ANNOTATION_BY_VALUE			= "TREND_ANALYSIS_ANNOTATION_BY_VALUE";
	public static final String TREND_ANALYSIS_OUT_OF_RANGE					= "TREND_ANALYSIS_OUT_OF_RANGE";
	/**
	 * Labels for choosing which span of collected data the trend analysis is based on.
	 */
	public static final String START_DATE									= "START_DATE";
	public static final String END_DATE										= "END_DATE";
	public static final String DATE_RANGE_BASIS								= "DATE_RANGE_BASIS";
	public static final String ALL_AVAILABLE_DATA							= "ALL_AVAILABLE_DATA";
	public static final String RECENT_PERIOD_OF_TIME						= "RECENT_PERIOD_OF_TIME";
	public static final String SPECIFIC_DATE_RANGE							= "SPECIFIC_DATE_RANGE";
	/**
	 * Texts shown in place of a chart while data is missing, loading or failing. NO_DATA_ERROR
	 * takes the error detail as argument {0}.
	 */
	public static final String NO_DATA_AVAILABLE							= "NO_DATA_AVAILABLE";
	public static final String NO_DATA_AVAILABLE_REPOLESS					= "NO_DATA_AVAILABLE_REPOLESS";
	public static final String NO_DATA_ERROR								= "NO_DATA_ERROR";
	public static final String NO_DATA_FETCHING							= "NO_DATA_FETCHING";
	/**
	 * Shown instead of trend analysis when no repository is in use, matching
	 * NO_DATA_AVAILABLE_REPOLESS for chart data.
	 */
	public static final String	TREND_ANALYSIS_REPOLESS						= "TREND_ANALYSIS_REPOLESS";
	/**
	 * Setup hint shown while the chart region has no configuration.
	 */
	public static final String NOT_CONFIGURED 								= "NOT_CONFIGURED";
	/**
	 * Scope choices for availability customization: all targets, one target type, or one aggregate
	 * target.
	 */
	public static final String AVAIL_CUST_ALL_TARGETS                       = "AVAIL_CUST_ALL_TARGETS";
	public static final String AVAIL_CUST_TYPE_SPECIFY                      = "AVAIL_CUST_TYPE_SPECIFY";
	public static final String AVAIL_CUST_TARGET_SPECIFY                    = "AVAIL_CUST_TARGET_SPECIFY";
	/**
	 * Related link entries come in pairs: a short title key and an *_INFO or details key whose
	 * text starts with a space.
	 */
	public static final String ADDITIONAL_INFORMATION                       = "ADDITIONAL_INFORMATION";
	public static final String ADDITIONAL_INFORMATION_DETAILS               = "ADDITIONAL_INFORMATION_DETAILS";
	public static final String METRIC_DETAILS                               = "METRIC_DETAILS";
	public static final String VIEW_OTHER_PERIODS                           = "VIEW_OTHER_PERIODS";
	public static final String ANALYZE_METRICS                              = "ANALYZE_METRICS";
	public static final String ANALYZE_METRICS_INFO                         = "ANALYZE_METRICS_INFO";
	public static final String TARGET_HOMEPAGE                              = "TARGET_HOMEPAGE";
	public static final String TARGET_HOMEPAGE_INFO                         = "TARGET_HOMEPAGE_INFO";
	public static final String ANALYZE_LOGS                                 = "ANALYZE_LOGS";
	public static final String ANALYZE_LOGS_INFO                            = "ANALYZE_LOGS_INFO";
	/**
	 * Names for regions and dialog labels.
	 */
	public static final String SELECTED_SERIES                              = "SELECTED_SERIES";
	public static final String PERFORMANCE_METRIC_CHART_REGION              = "PERFORMANCE_METRIC_CHART_REGION";
	public static final String PERSONALIZATION                              = "PERSONALIZATION";
	public static final String AVAILABILITY_PIE_CHART_REGION                = "AVAILABILITY_PIE_CHART_REGION";
	public static final String RELATIVE_TIME                                = "RELATIVE_TIME";
	public static final String ADD_DIALOG_LABEL                             = "ADD_DIALOG_LABEL";
	/**
	 * Failure texts. ERR_OBTAIN_CONNECTION takes the failure detail as argument {0}, while the
	 * other two take no arguments.
	 */
	public static final String NO_ENOUGH_DATA                               = "NO_ENOUGH_DATA";
	public static final String ERR_OBTAIN_METRIC_METADATA                   = "ERR_OBTAIN_METRIC_METADATA";
	public static final String ERR_OBTAIN_CONNECTION                        = "ERR_OBTAIN_CONNECTION";
}
