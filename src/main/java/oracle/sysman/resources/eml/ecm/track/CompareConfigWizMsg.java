/*
 * Supplies default English text as a ListResourceBundle, pairing each key constant from
 * CompareConfigWizMsgID with its display string. The keys cover wizard steps, buttons, column
 * labels, messages and job result pages. ResourceBundle.getBundle loads this class for its base
 * name, ListResourceBundle turns the table from getContents into a lookup map, and getString
 * answers from that map. Some values carry {0} or {1} placeholders, which callers fill in after
 * lookup.
 */
package oracle.sysman.resources.eml.ecm.track;

import java.util.ListResourceBundle;

/**
 * Its name has no locale suffix, so this is the base bundle of its family.
 * ResourceBundle.getBundle uses it for any locale with no more specific bundle, and makes it the
 * parent of locale-specific classes or properties files with the same base name, so keys they lack
 * fall back to this text. A key missing here as well makes getString throw
 * MissingResourceException. getBundle creates the class reflectively, so it must stay public with
 * a public no-argument constructor, here the implicit one.
 */
public class CompareConfigWizMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once, on the first lookup, and copies every pair into its own
     * hash map. A null key or value in the table then throws NullPointerException. If a key
     * appeared twice, the later row would replace the earlier one without any error.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. The lookup map is built only once
        // per bundle instance, so changing the array afterwards would not alter strings that
        // instance already serves.
        return contents;
    }
    /**
     * Each row is a two-element array holding the key, then the text. Every constant in
     * CompareConfigWizMsgID has exactly one row, and the rows need not follow that class's order.
     * Some keys share text: LBL_NAME, LBL_TARGET_NAME and LBL_DISPLAY_TARGET_NAME all read Target
     * Name. They stay separate entries, so a translation can word each one differently. The
     * {0}/{1} values follow java.text.MessageFormat syntax, so if formatted that way, any
     * apostrophe added to them must be doubled.
     */
    static final Object[][] contents = {
    	{ CompareConfigWizMsgID.COMPARE_CONFIGURATIONS_HDR, "Compare Configurations" },
    	{ CompareConfigWizMsgID.COMPARE_FIRST_CONFIG_HDR,"Compare Configurations: First Configuration" },
		{ CompareConfigWizMsgID.COMPARE_SECOND_CONFIG_HDR, "Compare Configurations: Second Configuration" },
		{ CompareConfigWizMsgID.ADDMORE_CONFIGS_HDR, "Compare Configurations: Add Configurations" },
    	{ CompareConfigWizMsgID.TITLE_COMPARE_FIRST_CONFIG,"Oracle Enterprise Manager - Compare Configurations: First Configuration" },
		{ CompareConfigWizMsgID.TITLE_COMPARE_SECOND_CONFIG, "Oracle Enterprise Manager - Compare Configurations: Second Configuration" },
		{ CompareConfigWizMsgID.TITLE_ADDMORE_CONFIGS, "Oracle Enterprise Manager - Compare Configurations: Add Configurations" },
		{ CompareConfigWizMsgID.COMPARE_WIZ_FIRSTCONFIG, "First Configuration"},
    	{ CompareConfigWizMsgID.COMPARE_WIZ_COMPARISONCONFIGS,"Comparison Configurations" },
    	{ CompareConfigWizMsgID.COMPARE_WIZ_SCHEDULE, "Schedule" },
    	{ CompareConfigWizMsgID.COMPARE_WIZ_REVIEW, "Review" },
    	{ CompareConfigWizMsgID.CTX_FIRST_CONFIG_TARGET_LBL, "First Configuration Target" },
    	{ CompareConfigWizMsgID.CTX_FIRST_CONFIG_TARGET_TYPE_LBL, "First Configuration Target Type" },
    	{ CompareConfigWizMsgID.CTX_FIRST_CONFIG_TARGET_COLLECTED_LBL, "Collected" },
    	{ CompareConfigWizMsgID.SEARCH_NO_LBL, "" },
    	{ CompareConfigWizMsgID.SEARCH_CONFIG_LBL, "Search" },
		{ CompareConfigWizMsgID.SEARCH_LATEST_CONFIG_LBL, "Latest Configurations" },
		{ CompareConfigWizMsgID.SEARCH_SAVED_CONFIG_LBL, "Saved Configurations" },
    	{ CompareConfigWizMsgID.BTN_COMPARE_CONFIGURATION, "Compare Configuration" },	
    	{ CompareConfigWizMsgID.BTN_COMPARE_CONFIGURATION_JOB, "Compare to Multiple Configurations(Job)" },	
    	{ CompareConfigWizMsgID.BTN_GO_SEARCH, "Go" },	
    	{ CompareConfigWizMsgID.BTN_ADD_CONFIGURATIONS, "Add Configurations" },	
    	{ CompareConfigWizMsgID.BTN_IMPORT_CONFIG, "Import" },	
    	{ CompareConfigWizMsgID.MSG_NO_ITEMS_FOUND, "(No configurations)" },
    	{ CompareConfigWizMsgID.MSG_SELECT_ROW, "Select Row" },
    	{ CompareConfigWizMsgID.MSG_NOT_AVAILABLE, "n/a" },
    	{ CompareConfigWizMsgID.MSG_ERROR, "Error" },
    	{ CompareConfigWizMsgID.MSG_WARNING, "Warning" },
    	{ CompareConfigWizMsgID.MSG_NOSELECT, "You must select at least one comparison configuration to continue." },
    	{ CompareConfigWizMsgID.MSGHDR_NOSELECT, "No Comparison Configuration Selected" },
    	{ CompareConfigWizMsgID.MSG_NOSELECT_SINGLE, "You must select one comparison configuration to compare." }, 
    	{ CompareConfigWizMsgID.MSG_SCHEDULE_PAST, "One time schedule for this job is in past, please select other schedule time." },
    	{ CompareConfigWizMsgID.MSGHDR_SCHEDULE_PAST, "Job schedule time is in past" },
    	{ CompareConfigWizMsgID.MSG_COMPARE_JOB_CONFIRM, "Configuration comparison job \"{0}\" successfully submitted. Click OK to continue to view job results." },
    	{ CompareConfigWizMsgID.LBL_CONFIG_GUID, "Configuration Guid" },
    	{ CompareConfigWizMsgID.LBL_SNAPSHOT_TYPE, "Snapshot Type" },
    	{ CompareConfigWizMsgID.LBL_DISPLAY_TARGET_NAME, "Target Name" },
    	{ CompareConfigWizMsgID.LBL_DISPLAY_TARGET_TYPE, "Target Type" },
    	{ CompareConfigWizMsgID.LBL_TARGET_NAME, "Target Name" },
    	{ CompareConfigWizMsgID.LBL_TARGET_TYPE, "Target Type" },
    	{ CompareConfigWizMsgID.LBL_COLLECTED_TIME, "Collected" },
    	{ CompareConfigWizMsgID.LBL_NAME, "Target Name" },
    	{ CompareConfigWizMsgID.LBL_TYPE, "Target Type" },
    	{ CompareConfigWizMsgID.LBL_SNAP_TYPE, "Configuration Type" },
    	{ CompareConfigWizMsgID.LBL_SAVED_TIME, "Saved to Repository" },
    	{ CompareConfigWizMsgID.LBL_DESC, "Description" },
    	{ CompareConfigWizMsgID.LBL_OWNER, "Owner" },
    	{ CompareConfigWizMsgID.LBL_SCHEDULE, "Scheduled" },
    	{ CompareConfigWizMsgID.LBL_JOBNAME, "Job Name" },
    	{ CompareConfigWizMsgID.LBL_COLLECTED_BEFORE, "Collected Before" },
    	{ CompareConfigWizMsgID.LBL_COLLECTED_AFTER, "Collected After" },
    	{ CompareConfigWizMsgID.LBL_LIST_TARGETS, "List of Targets" },
    	{ CompareConfigWizMsgID.LBL_COLL_TIME_LATEST, "Latest Configuration" },
		{ CompareConfigWizMsgID.LBL_COLL_TIME_UNAVAILABLE, "Unavailable" },
		{ CompareConfigWizMsgID.TXT_MULTIPLE_CONFIGS, "<multiple configurations>" },
		{ CompareConfigWizMsgID.HDR_TARGET_SEL, "Select Targets" },
		 { CompareConfigWizMsgID.COMPARED_CONFIGURATION_LABEL,"Compared Configuration" },
		{CompareConfigWizMsgID.COMPARISON_RESULT_COLUMN_HDR,"Comparison Result" },
		{ CompareConfigWizMsgID.CONFIGURATION_FOR_COLUMN_HDR,"Configuration For" },
		{ CompareConfigWizMsgID.MULTI_CONFIGS_COMPARISON_RESULTS_SUMMARY_PAGE_HDR,"Scheduled Configurations Comparison Summary" },
		{CompareConfigWizMsgID.ALL_TARGETS,"All Targets"},
		{CompareConfigWizMsgID.HOST_TARGET,"Host"},
		{CompareConfigWizMsgID.DATABASE_TARGET,"Database"},
		{CompareConfigWizMsgID.IAS_TARGET,"Application Server"},
		{ CompareConfigWizMsgID.COMPARE_JOBNAME, "Configuration Comparison Job {0}" },
		{ CompareConfigWizMsgID.COMPARE_JOBDESC, "Compare configurations: {0} to {1}" },
		 {CompareConfigWizMsgID.FIRST_CONFIG_PAGE_INFO,"Select the First Configuration to compare."},
		 { CompareConfigWizMsgID.SECOND_CONFIG_PAGE_INFO,"Select the Second Configuration to compare with First Configuration." },
		 { CompareConfigWizMsgID.COMPARISON_CONFIGS_PAGE_INFO,"The following configurations will be compared with the First Configuration Target. Click Add Configurations to populate the list."},
		 { CompareConfigWizMsgID.ADDMORE_CONFIGS_PAGE_INFO,"Search and select one or more configurations to be compared with First Configuration." },
		 { CompareConfigWizMsgID.COMPARISON_CONFIGS_REVIEW_PAGE_INFO,"First Configuration will be scheduled to be compared with the following Configurations." },   	
		{  CompareConfigWizMsgID.MSG_NO_JOB_RESULT,"Comparison Job has been scheduled, Please refresh to view comparison job results summary." },
		{  CompareConfigWizMsgID.MSG_COMPARE_URL_NOT_FOUND,"Comparison for {0} configurations completed successfully but Comparison Results Page could not be found." },
		{ CompareConfigWizMsgID.ERROR_MSG_TITLE, "Error" }, 
		{ CompareConfigWizMsgID.WARNING_MSG_TITLE, "Warning" }, 
		{ CompareConfigWizMsgID.INFO_MSG_TITLE, "Information" }, 
		{ CompareConfigWizMsgID.TITLE_VIEW_URL_MISSING, "Missing View Config Page" }, 
		{ CompareConfigWizMsgID.TITLE_COMPARE_URL_MISSING, "Missing Comparison Result Page" }, 
		{ CompareConfigWizMsgID.MSG_VIEW_URL_MISSING, "Cannot find view configuration details page for {0}" }, 
		{ CompareConfigWizMsgID.MSG_COMPARE_URL_MISSING, "Cannot find view configuration comparison details for {0}" }, 
		{ CompareConfigWizMsgID.MSG_FIRST_CONFIG_INFO_ERROR_HDR, "Error in locating first configuration in the repository:" }, 
		{ CompareConfigWizMsgID.MSG_FIRST_CONFIG_INFO_ERROR, "Cannot load data for the first configuration.  Either no configuration data is available for the current target, the session has expired, or the selected first configuration has been updated or deleted from the repository. Select a different configuration or press Cancel to exit the comparison wizard." },
		{ CompareConfigWizMsgID.MSG_FIRST_CONFIG_NOSELECT, "No configuration selected. Select first configuration to continue with comparison." },
		{ CompareConfigWizMsgID.SUMMARY_SELECTCONFIGITEM, "This table displays a list of configurations from which you can select to compare." },
		{ CompareConfigWizMsgID.SUMMARY_SELECTEDCONFIGITEMS, "This table displays a list of selected comparison configurations." },
		{ CompareConfigWizMsgID.MSG_REMOVE_ERROR, "Selected row is not valid any more." },
		{ CompareConfigWizMsgID.REMOVE_ERROR, "Error in removing" },
		{ CompareConfigWizMsgID.COMPARE_PROGRESS_PAGE_STEP_MSG, " Comparing Targets Configuration" },
		{ CompareConfigWizMsgID.COMPARE_PROGRESS_PAGE_PAGE_HEADER, " Comparing Selected Configurations " },
		{ CompareConfigWizMsgID.COMPARE_PROGRESS_PAGE_PRIMARY_MSG, " Comparison of {0} configurations is in progress " },
		{ CompareConfigWizMsgID.COMPARE_PROGRESS_PAGE_SECONDARY_MSG, " This operation may take a while to complete, depending upon the amount of configuration information to be compared. " },
		{ CompareConfigWizMsgID.MSG_FAILED_JOB_RESULT, "Comparison Job has failed. Please check the Job Summary tab to see the reason for failure." },
		{ CompareConfigWizMsgID.MSG_SKIPPED_JOB_RESULT, "Comparison Job has been skipped. This can happen when there was an execution scheduled at a given time but the EM OMS or the EM repository was down at that time. Please check the Job Summary tab to see the details." }
    };  
}
