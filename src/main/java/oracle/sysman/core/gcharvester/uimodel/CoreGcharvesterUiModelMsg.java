/*
 * Supplies the English display texts for the Support Identifier assignment pages as a
 * ListResourceBundle, where each row maps a key to its text. ResourceBundle.getBundle finds this
 * class by name, builds its lookup table from getContents, and answers getString from that table.
 * The keys are the values of the constants in CoreGcharvesterUiModelMsgID. RBUtil.evalNlsid reads
 * them and falls back to a default text when a key is missing.
 */
package oracle.sysman.core.gcharvester.uimodel;

import java.util.ListResourceBundle;

/**
 * getBundle finds a locale-specific sibling class with a suffix such as _fr before this base
 * class, and uses this class when none exists.
 */
public class CoreGcharvesterUiModelMsg extends ListResourceBundle
{
	/**
	 * The public no-argument constructor must stay, because getBundle creates the bundle by
	 * reflection through it.
	 */
	public CoreGcharvesterUiModelMsg()
	{
		super();
	}
	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the table for every later reader.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Each row is {key, text}, and ListResourceBundle rejects a null key or value when it builds
	 * its table. Texts with {0} are MessageFormat patterns for a count of days, targets or Oracle
	 * homes. evalNlsid returns them unformatted, so the caller must format them. LAST_RUN and
	 * NEXT_RUN begin with a space, and NEXT_RUN also ends with one; trimming them would run words
	 * together when they are joined with other text.
	 */
	static final Object contents[][] = {
			{ "TITLE", "My Oracle Support - Support Identifier Assignment" },
			{ "ASSOCTARGETS", "Associated targets"},
			{ "ASSOCTARGETS_TIP", "Associated targets table" },
			{ "OCMREGIS_TIP", "Main OCM registration table" },
			{ "TARGETNAME", "Target Name" },
			{ "TARGETTYPE", "Target Type"},
			{ "CSIASSIGN", "Support Identifier Assignment" },
			{ "CSICHOICE", "CSI Choice" },
			{ "CSISEARCH", "CSI Search" },
			{ "SEARCH", "Search" },
			{ "SEARCH_TIP", "Search Button" },
			{ "ASSIGN", "Assign..." },
			{ "ASSIGN_TIP", "Assign Button" },
			{ "VIEW", "View" },
			{ "SHOWOH", "Show Oracle Homes" },
			{ "GO", "Go" },
			{ "GO_TIP", "Go Button" },
			{ "SELECT", "Select" },
			{ "ORACLEHOME", "Oracle Home" },
			{ "HOSTNAME", "Host Name" },
			{ "CSI", "Support Identifier" },
			{ "UNSELECTED", "No Selection" },
			{ "NO_DATA", "No data to display." },
			{ "ACCESS_DENIED", "Access denied."},
			{ "NO_CSIS_FOUND", "No CSI found for this user."},
			{ "RESET_TIP", "Reset Button" },
			{ "DB_CONNECTION_FAILURE", "Unable to get database connection, Check Log for errors."},
			{  "CCR_AUTH_FAILURE", "CCR authentication failed, Check Log for errors."},
			{  "NETWORK_FAILURE", "Network failure, Check Log for errors." },
			{  "PRIV_FAILURE", "You don't have the privilege to do this operation. "},
			{  "UNKOWN_ERROR", "Unknown problem,  Check Log for errors."},
			{  "MOS_ERROR", "Unable to get MOS details,  Check Log for errors."},
			{  "HARV_ERROR", "Unable to get Harvester job status, Check Log for errors."},
			{  "NO_MOS_CREDS", "My Oracle Support preferred credential has not been set. Please set My Oracle Support preferred credential to perform Support Identifier Assignment."},
			{  "MOS_OFFLINE", "My Oracle Support connection is in offline mode"  },
			{  "TYPE_NOT_SUPPORTED", "Support Identifier Assignment is not supported for these targets."  },
			{ "SUMMARY_ASSOCTARGTS", "This table displays harvestable target types and target names belonging to an oracle home"},
			{ "SUMMARY_OCMREGISMAIN", "This table displays oracle homes belonging to hosts , Their associated CSIs and associated targets via popup."},
			{ "SUMMARY_OCMREGISSELECTED", "This table displays oracle home,hostname and CSI (Assigned/Unassigned) and gives the provision of assigning the oracle home to another CSI."},
			{  "OH_CHOICE_ALL", "All" },
			{  "OH_CHOICE_UNAUTH", "Unauthenticated" },
			{  "OH_CHOICE_ASSIGN", "Assigned" },
			{  "OH_CHOICE_UNASSIGN", "Unassigned" },
			{ "LAST_RUN", " The last run was on "},
			{ "NEXT_RUN", " and next scheduled run is on "},
			{ "RUNNING", "GC harvester is running normally." },
			{ "CURRENT_RUN", "GC harvester is currently running." },
			{ "NEVER_RAN", "GC Harvester has never run."},
			{ "NOT_RUNNING", "GC Harvester has not run in the last {0}  days."},
			{ "CSI_ASSIGN", "Support Identifier has been assigned for {0} Oracle homes. The changes in the Customer Support Identifiers will be reflected in My Oracle Support after the next Harvester run."},
			{ "CSI_ASSIGN_TGTS", "Support Identifier has been successfully assigned for {0} target(s). The changes in the Customer Support Identifiers will be reflected in My Oracle Support after the next Harvester run."},
			{ "CSI_NOT_SUPPORTED_TGTS", "Support Identifier Assignment is not supported for {0} selected target(s)."},
			{ "CSI_NO_PRIVILEGE", "Support Identifier was not assigned for {0} selected target(s) due to insufficient privilege."},
			{ "CSIPROBLEM", "Problem in assigning Support Identifier."},
			{ "MOSPROBLEM", "Error in getting MOS preferred credentials"}
	};
}
