/*
 * Holds the string values that event listing code shares. Sort keys are paired with column names.
 * Each filter value comes with a message key and default English text for its label. Every member
 * is a public static String field, and the class has no methods, so it carries no state logic or
 * call order.
 */
package oracle.sysman.core.event.mobile.util;

/**
 * Every field is static, so callers read it through the class name without creating an instance.
 */
public class EventConstants {

    //Event Sort criteria
    public static String ISSUE_SORT_CREATION_DATE = "createdDate";
    public static String ISSUE_SORT_ESCALATED_LEVEL = "escalation";
    public static String ISSUE_SORT_LAST_UPDATED_DATE = "lastUpdatedDate";
    public static String ISSUE_SORT_OWNER = "owner";
    public static String ISSUE_SORT_PRIORITY = "priority";
    public static String ISSUE_SORT_RESOLUTION_STATE = "resolution";
    public static String ISSUE_SORT_SEVERITY = "severity";
    public static String ISSUE_SORT_SUMMARY_MSG = "summary";
    public static String ISSUE_SORT_TARGET_NAME = "targetName";
    public static String ISSUE_SORT_TARGET_TYPE = "targetType";
    
    /**
     * Column names paired with the ISSUE_SORT_* keys above by shared suffix; keep the two lists in
     * step.
     */
    public static String ISSUE_COLUMN_CREATION_DATE = "CREATION_DATE";
    /**
     * A key and its column are matched by suffix, not by turning the key string into a column
     * name. For example, SUMMARY_MSG pairs "summary" with "SUMMARY_MSG", and ESCALATED_LEVEL pairs
     * "escalation" with "ESCALATED_LEVEL".
     */
    public static String ISSUE_COLUMN_ESCALATED_LEVEL = "ESCALATED_LEVEL";
    public static String ISSUE_COLUMN_LAST_UPDATED_DATE = "LAST_UPDATED_DATE";
    public static String ISSUE_COLUMN_OWNER = "OWNER";
    public static String ISSUE_COLUMN_PRIORITY = "PRIORITY";
    public static String ISSUE_COLUMN_RESOLUTION_STATE = "RESOLUTION_STATE";
    public static String ISSUE_COLUMN_SEVERITY = "SEVERITY";
    public static String ISSUE_COLUMN_SUMMARY_MSG = "SUMMARY_MSG";
    public static String ISSUE_COLUMN_TARGET_NAME = "TARGET_NAME";
    public static String ISSUE_COLUMN_TARGET_TYPE = "TARGET_TYPE";
    
    //Event Filter Constants Names
  	public static String FILTER_TYPE_ACKNOWLEDGED ="acknowledged"; 
  	/**
  	 * Each *_UI field is a message key, and the *_UI_DEFAULT field next to it is the English text
  	 * for that key.
  	 */
  	public static String FILTER_TYPE_ACKNOWLEDGED_UI ="ASSIGNED_AND_ACKNOWLEDGED";
  	public static String FILTER_TYPE_ACKNOWLEDGED_UI_DEFAULT = "Assigned and Acknowledged";
  	public static String FILTER_TYPE_UNACKNOWLEDGED ="unacknowledged";
  	/**
  	 * Message key for the unacknowledged filter label. The "Unacknowledged" default appears when
  	 * the lookup falls back.
  	 */
  	public static String FILTER_TYPE_UNACKNOWLEDGED_UI ="UNACKNOWLEDGED";
	public static String FILTER_TYPE_UNACKNOWLEDGED_UI_DEFAULT = "Unacknowledged";

	//Clear properties
	public static String FILTER_TYPE_AUTO_CLEAR = "auto";
  	/**
  	 * Neither clear value has a *_UI or *_UI_DEFAULT pair here.
  	 */
  	public static String FILTER_TYPE_MANUAL_CLEAR ="manual"; 

	//Target Life cycle Status Filter UI
	public static String FILTER_TYPE_TARGET_LIFECYCLE_NONE = "none";
	public static String FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI = "NO_STATUS_ASSIGNED";
	public static String FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI_DEFAULT = "No Status Assigned";


	//Yes - No UI
	public static String LABEL_UI_NO = "NO";
	public static String LABEL_UI_NO_DEFAULT ="No"; 
	public static String LABEL_UI_YES = "YES";
	public static String LABEL_UI_YES_DEFAULT ="Yes"; 
	/**
	 * This label has a key and a default but no matching filter value in this class.
	 */
	public static String LABEL_UI_NO_OWNER = "NO_OWNER";
	public static String LABEL_UI_NO_OWNER_DEFAULT = "No Owner";

   //Age Properties
	
	public static String FILTER_TYPE_AGE_DAY = "day";
  	public static String FILTER_TYPE_AGE_DAY_UI ="LESS_THAN_A_DAY";
	public static String FILTER_TYPE_AGE_DAY_UI_DEFAULT = "<1 day";
	
	public static String  FILTER_TYPE_AGE_WEEK = "week";
	public static String  FILTER_TYPE_AGE_WEEK_UI = "IN_BETWEEN_1_7_DAYS";
	public static String  FILTER_TYPE_AGE_WEEK_UI_DEFAULT = "1-7 days";
	
	public static String FILTER_TYPE_AGE_MONTH = "month"; 
	public static String FILTER_TYPE_AGE_MONTH_UI = "IN_BETWEEN_8_30_DAYS";
	public static String FILTER_TYPE_AGE_MONTH_UI_DEFAULT = "8-30 days";
	
	/**
	 * "months" differs from "month" only by its final s.
	 */
	public static String FILTER_TYPE_AGE_MONTHS = "months";
	public static String FILTER_TYPE_AGE_MONTHS_UI = "GREATER_THAN_30_DAYS";
	public static String FILTER_TYPE_AGE_MONTHS_UI_DEFAULT = ">30 days";
	
	

}
