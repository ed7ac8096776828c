/*
 * Defines shared constant values for the group pages. These are chart type codes, generic column
 * names, page segment paths, dashboard and status property names, and value names used for status
 * and capacity settings. GroupChartInfo.equals branches on two of the chart type codes.
 */
package oracle.sysman.eml.target.grps;

public final class GroupConstants {
	public static final String GROUP_PAGE_SEGMENTS_UINODE	= "GROUP_PAGE_SEGMENTS_UINODE";
	
	/**
	 * Stored in GroupChartInfo's chart type. Selected-targets and summary-metric charts get extra
	 * checks in GroupChartInfo.equals.
	 */
	public static final int GROUP_CHART_SELECTED_TARGETS 	= 1;
	public static final int GROUP_CHART_PEAK_TARGETS 		= 2;
	public static final int GROUP_CHART_HIGHEST_AVG_TARGETS = 3;
	public static final int GROUP_CHART_LOWEST_AVG_TARGETS 	= 4;
	public static final int GROUP_CHART_SUMMARY_METRIC 		= 5;
	
	/**
	 * Names for the fixed generic columns of the group table, apart from the metric and property
	 * columns that GroupColumnInfo describes.
	 */
	public static final String GENERIC_COLUMN_NAME 			= "targetName";
	public static final String GENERIC_COLUMN_TYPE 			= "typeName";
	public static final String GENERIC_COLUMN_STATUS 		= "status";
	public static final String GENERIC_COLUMN_ALERTS 		= "alerts";
	public static final String GENERIC_COLUMN_POL_VIOL		= "policyviolation";
	public static final String GENERIC_COLUMN_POL_COMP		= "policycompliance";
	
	public static final String GROUP_TYPE 					= "test";
	public static final String SYSTEM_TYPE 					= "test";
	
	public static final String COLUMNS_LIST_SEGMENT 		= "target/groups/admin/columns/columnsListSegment";
	public static final String GROUP_CHARTS_LIST_SEGMENT	= "GROUP_CHARTS_LIST_SEGMENT";
	public static final String DASHBOARD_SEGMENT			= "target/groups/admin/dashboardSegment";
	
	public static final String REFRESH_TIME_PROP			= "Dashboard_Refresh_Time";
	public static final String VIEW_TYPE_PROP				= "Dashboard_View_Type";
	public static final String ALERT_TABLE_PROP				= "Dashboard_Alert_Table";
	
	/**
	 * Two alternative value names, percentage and number.
	 */
	public static final String PERCENTAGE	= "percentage";
	public static final String NUMBER		= "number";
	
	public static final String UP_DEFINITION = "UP";
	public static final String DOWN_DEFINITION = "DOWN";
	public static final String STATUS_DEFINITION = "status";
	
	public static final String STATUS_CRITERION_VALUE_RED_GROUP = "1"; 
	
	/**
	 * Property names for group status tracking and capacity settings.
	 */
	public static final String GROUP_STATUS_TRACKED				= "group_status_tracked";
	public static final String GROUP_STATUS_CRITERION			= "group_status_criterion";
	public static final String GROUP_STATUS_CRITERION_VALUE		= "group_status_criterion_value";
	public static final String IS_CAPACITY_GROUP				= "is_capacity_group";	
	public static final String PERCENTAGE_DEFAULT_VALUE			= "50";
	
	public static final String ACCESS_TAB_SEGMENT			= "target/groups/admin/accessSegment";
	
}
