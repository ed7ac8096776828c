/*
 * Supplies the English display text for the upgradability report pages as a ListResourceBundle
 * keyed by the strings in DbUpgradeReportViewMsgID. Lookups through getString or getObject follow
 * the standard ListResourceBundle path, which reads getContents on first use and then answers from
 * the map it builds. For a key absent from the table, getString raises MissingResourceException.
 * As the base class of its bundle family, it is what ResourceBundle.getBundle falls back to when
 * no locale-specific subclass is found. Each ID constant's value equals its own name, so the
 * literal "SELECT_TARGET_TITLE" key in the first row matches the SELECT_TARGET_TITLE constant.
 */
package oracle.sysman.db.provupgrade.ui.rb;

import java.util.ListResourceBundle;

/**
 * List resource bundle for upgrade messages
 */
public class DbUpgradeReportViewMsg extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this when it first needs the table and caches the pairs itself, so
	 * the array is read once per bundle instance, not on every lookup.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy. A change any caller makes to it
		// before an instance first loads would show up in every instance that loads afterwards.
		return contents;
	}

	/**
	 * Each row is a pair, with the key from DbUpgradeReportViewMsgID first and the English text
	 * second. Rows run by page area: action notices, report list labels and columns, the
	 * create-report form, the target selection table, RAC check labels, quick links and
	 * navigation, then the detail table. A key with no row here is not found at lookup. Keys must
	 * be unique, because when the map is built a later duplicate row replaces the earlier one. The
	 * compiler joins the two literals of UPG_DETAIL_DESC2 into one value.
	 */
	static final Object[][] contents =
	{
			{ "SELECT_TARGET_TITLE", "Search and select targets" },

			
			{ DbUpgradeReportViewMsgID.INFO_DELETE_TARGET_HDR,
					"Delete Target" },
			{ DbUpgradeReportViewMsgID.INFO_DELETE_TARGET_SUCESS_MSG,
					"Delete Target Success." },
			{ DbUpgradeReportViewMsgID.INFO_DELETE_TARGET_FAIL_MSG,
					"Delete Target Failed."},
			{ DbUpgradeReportViewMsgID.INFO_SUBMIT_REPORT_HDR,
					"Submit Report" },
			{ DbUpgradeReportViewMsgID.INFO_SUBMIT_REPORT_SUCESS_MSG,
					"Submit Report success, the instance name is:" },
			{ DbUpgradeReportViewMsgID.INFO_SUBMIT_REPORT_FAIL_MSG,
					"Failed to submit the report, please check the env and try again." },		
			{ DbUpgradeReportViewMsgID.UPG_REPORT_NAME, "Upgradability Reports"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.DB_UPGRADE_REPORT,  "Database Upgradability Report"/*NonNLS*/},			
			{ DbUpgradeReportViewMsgID.UPG_REPORT_TYPE, "Report"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_TARGET_TYPE, "Target"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_RERUN, "Rerun"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DELETE, "Delete..."/*NonNLS*/},
			{DbUpgradeReportViewMsgID.UPG_NEW, "Create New..."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CONFIRM_DELETE, "Confirm Delete Report"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CONFIRM_DELETE_QUES, "Do you want to delete selected reports?"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CONFIRM_RERUN_TITLE, "Confirm Re-Run Report"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CONFIRM_RERUN_QUES, "Do you want to Re-Run the selected reports?"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_FILTER, "Filter"/*NonNLS*/},

			{ DbUpgradeReportViewMsgID.UPG_EMPTY_TABLE, "no upgrade reports found"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_REPORT, "Report"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_TGT_NAME, "Target Names"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_DESC, "Description"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_SCORE, "Compliance Score"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_DP_NAME, "Procedure Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_STATUS, "Status"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_TARGETS, "Targets"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_OWNDER, "Owner"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_CO_CREATED_TIME, "Created"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_VERSIN_CHECK, "New Version Check"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_VERSIN_AVAILABLE, "New Image Version Available..."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_REPORT_DESC, "Providing a first class upgradability report for the targets that are planned to be upgraded which will help the administrators to plan their upgrade."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_LIFE_TIME_TITLE, "Lifetime Support"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_END_OF_LIFE, "Database approaching End of Life"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_OUT_OF_SUPPORT, "Database Out of Extended Support"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CHECK_UPG, "Check for upgrade now..."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_LAST_REPORT_RUN, "Last Report Run:"/*NonNLS*/},
			
			{ DbUpgradeReportViewMsgID.UPG_CREATE_UPG_REPORT, "Create a upgradability report"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CREATE_REPORT_DESC, "Select the target and create upgrade reports."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CREATE_REPORT_NAME, "Report Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CREATE_REPORT_DESCRPTION, "Report Description"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_TO_VERSION, "Upgrade To Version"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CREDENTIAL, "Credential"/*NonNLS*/},
		
			{ DbUpgradeReportViewMsgID.UPG_ADD_TARGET, "Add Target"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DELETE_TARGET, "Delete Target"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DELETE_TARGET_CONFIRM_TIT, "Confirm Delete Targets"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DELETE_TARGET_CONFIRM_MSG, "Do you want to delete the selected targets?"},
			{ DbUpgradeReportViewMsgID.UPG_SELECTED_TARGET, "Selected Targets"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_NO_TARGET, "no targets selected"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_TARGET_NAME, "Target Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_TARGET_TYPE, "Target Type"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_TARGET_HOST, "Host Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_ORACLE_HOME, "Oracle Home"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_VERSION, "Version"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_CRED_NAME, "Credential Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_NAME_CRED, "Named Credentials"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CO_WORK_DIR, "Working Directory"/*NonNLS*/},
			
			{ DbUpgradeReportViewMsgID.UPG_RAC_CHECK_UTIL, "RAC Check Utility Available"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_RAC_CHECK_LATEST, "Check for latest..."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_RAC_CHECK_VERSION, "Versions:11.2.0.3,11.2.0.4,12.1.0.1,12.1.0.2"},
			{ DbUpgradeReportViewMsgID.UPG_RAC_CHECK_CREATED, "Created:"/*NonNLS*/},
			
			{ DbUpgradeReportViewMsgID.UPG_QUICK_LINKS, "Quick Links"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CERTIFICATION, "Certifications"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CHECK_MOS, "Upgrade pre-req check MOS Note"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_CHECK_UPLOAD, "Upload RAC check Utility"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_ALL_TARGET, "All Targets"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DATABASE, "Database"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_MAINTEN, "Maintenance"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_UPGRADABILITY, "Upgradability"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_SEPARATION, "  |  "/*NonNLS*/},

			{ DbUpgradeReportViewMsgID.UPG_DETAIL_DESC1, "Select each row to check the details report below."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_DESC2, "System Health Score is derived using following formula:" +
				"Every check has 10 points,Failure will deduct 10 points,Warning will deduct 5 points,Info will deduct 3 points,Skip will deduct 3 points."/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_TARGET_NAME, "Target Name"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_SCORE, "Compliance Score"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_PASS, "Pass"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_FAIL, "Fail"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_INFO, "Info"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_CO_WARNING, "Warning"/*NonNLS*/},
			{ DbUpgradeReportViewMsgID.UPG_DETAIL_REP_NAME, "Report Names"/*NonNLS*/},

			{ DbUpgradeReportViewMsgID.UPG_DETAIL_NO_REP, "No Reports Found"/*NonNLS*/},
			
			
			{ DbUpgradeReportViewMsgID.UPG_NULL_LABEL, ""}
			};
}
