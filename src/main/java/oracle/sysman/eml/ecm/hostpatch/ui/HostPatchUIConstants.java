package oracle.sysman.eml.ecm.hostpatch.ui;

import java.awt.Color;

/**
 * 
 * All the constants that are used in host patch webapp go here.
 *
 */
public final class HostPatchUIConstants {

	public static final int COMPLIANCE_SUBTAB_IDX = 0;
	public static final int ADV_SUBTAB_IDX = 1;
	public static final int SETP_SUBTAB_IDX = 2;
	/**
	 * Index 3 is skipped, so these are not a contiguous 0..n range and cannot size an array.
	 */
	public static final int EPATCH_SUBTAB_IDX = 4;

	//generic request parameters
	public static final String HEADER = "header";

	/**
	 * Package-private keys, visible only to classes in the ui package.
	 */
	static final String UI_BEAN = "uiBean";
	static final String WIZ_HEADER = "wizHeader";
	static final String GROUPS_HOME_DEST = "groupsHomeDest";
	static final String COMPLIANCE_HOME_DEST = "complianceHomeDest";
	static final String GROUPSET_CRED_PAGE = "ecm/hostpatch/groupSetCredentials";
	static final String UNDOPATCHING_CRED_PAGE = "ecm/hostpatch/undoPatchingCreds";

	//cache expiration time, 15 minutes 
	static final int CACHE_EXPIRATION_TIME = 900000;

	// default table block size
	public static final int DEFAULT_BLOCK_SIZE = 25;

	// wiz table block size for wizards
	public static final int WIZ_TABLE_BLOCK_SIZE = 10;

	//minimum table block size
	static final int MIN_TABLE_BLOCK_SIZE = 5;

	//shuttle tokenizer
	static final String SHUTTLE_TOKENIZER = ";";

	//shuttle ids
	static final String LEADING_SHUTTLE_ITEMS = ":leading:items";
	/**
	 * Appended to a shuttle id to name the item list on each side.
	 */
	static final String TRAILING_SHUTTLE_ITEMS = ":trailing:items";

	//leading shuttle events
	static final String ADD_EVENT = "add";
	static final String SEARCH_EVENT = "search";

	//trailing shuttle events
	static final String REMOVE_EVENT = "remove";

	//host target name pattern table column name
	static final String GROUP_REGEX = "groupRegex";

	// new column created when selected values in q and q/a table are transferred
	// to the right side table (trailing)... selected values will have the column id with suffix
	// as the following
	static final String COL_SELECTED = ":selected";

	//configure event
	static final String CONFIGURE_EVENT = "configure";

	//wiz columns
	static final String QUESTION_TEXT = "questionText";
	/**
	 * Question text and post-question text are separate wizard columns.
	 */
	static final String POST_QUESTION_TEXT = "postQuestionText";

	//apply event from credentials wizard page
	public static final String EVENT_APPLY_ENTER_CREDENTIALS = "apply";

	//cancel event from credentials wizard page
	public static final String EVENT_CANCEL_ENTER_CREDENTIALS = "cancel";

	//column length.
	static final String COL_LENGTH = ":length";

	//edit group event id
	static final String EDIT_GROUP = "editGroup";
	//create group event id
	public static final String CREATE_GROUP = "createGroup";

	// form param name for the hosts regex
	static final String HOST_REGEX = "hostRegex";

	//package states
	static final int NUM_PKG_STATES = 4;
	/**
	 * These indexes address PKG_STATES_MSG_IDS and PKG_STATES_COLORS, so all three must keep the
	 * same order. For example, index 2 gives "ROGUE" and "downColor". NUM_PKG_STATES must equal
	 * the array length, which is 4.
	 */
	static final int PKG_COMPLIANCE_UNKNOWN_IDX = 0;
	static final int OUT_OF_DATE_PKG_IDX = 1;
	static final int ROGUE_PKG_IDX = 2;
	static final int COMPLIANT_PKG_IDX = 3;

	//package states message ids
	static final String[] PKG_STATES_MSG_IDS = new String[]{"UNKNOWN", "OUT_OF_DATE", "ROGUE", "UP_TO_DATE"};
	//package states colors
	static final String[] PKG_STATES_COLORS = new String[]{"unknownColor", "warningColor", "downColor", "upColor"};

	//host states
	static final int NUM_HOST_STATES = 3;
	/**
	 * These indexes address HOST_STATES_MSG_IDS and HOST_STATES_COLORS in the same order; index 1
	 * gives "NON_COMPLIANT" and "downColor". NUM_HOST_STATES must stay 3.
	 */
	static final int COMPLIANCE_UNKNOWN_HOST_IDX = 0;
	static final int NON_COMPLIANT_HOST_IDX = 1;
	static final int COMPLIANT_HOST_IDX = 2;

	//host states message ids
	static final String[] HOST_STATES_MSG_IDS = new String[]{"COMPLIANCE_UNKNOWN", "NON_COMPLIANT", "COMPLIANT"};
	//host states colors
	static final String[] HOST_STATES_COLORS = new String[]{"unknownColor", "downColor", "upColor"};

	//icon background color
	static final java.awt.Color BACKGROUND_COLOR = new java.awt.Color(247, 247, 231);

	//parameters for the filter items
	static final String FILTER = "filter";

	// filter items
	static final String FILTER_ALL_HOSTS = "allHosts";
	/**
	 * Values of the FILTER request parameter, one for each host compliance state plus all hosts.
	 */
	static final String FILTER_COMPLIANT_HOSTS = "compliantHosts";
	static final String FILTER_NON_COMPLIANT_HOSTS = "nonCompliantHosts";
	static final String FILTER_COMPLIANCE_UNKNOWN = "complianceUnknown";

	//days for the last week's and month's data
	static final int FILTER_LAST_SEVEN_DAYS = 7;
	/**
	 * A window of 31 days covers any calendar month.
	 */
	static final int FILTER_LAST_THIRTY_ONE_DAYS = 31;

	//error fields
	static final String ERROR = "error";
	/**
	 * Keys for the message box and error details shown to the user.
	 */
	static final String SHOW_MSG = "showMsg";
	static final String MSG_TYPE = "msgType";
	static final String MSG_TEXT = "msgText";
	static final String MSG_BOX_RENDER = "msgBoxRender";
	static final String MSG_BOX_CHILD_DATA = "msgBoxChildData";
	static final String JOBS_NAMES_AND_LINKS = "jobsNamesAndLinks";
	static final String TEXT = "text";
	static final String LINK = "link";
	static final String RESET = "reset";
	static final String STACK_TRACE = "stackTrace";

	//maximum length of a job parameter
	static final int MAX_JOB_PARAM_LENGTH = 4000;

	// pre and post script check boxes
	public static final String PRE_SCRIPT_CHK_BX = "preScriptChkBx";
	/**
	 * Pre and post names come in pairs, and each pair must stay distinct.
	 */
	public static final String POST_SCRIPT_CHK_BX = "postScriptChkBx";

	//actions for the pre and post script check boxes
	public static final String EVENT_CLK_PRE_SCRIPT_CHK_BX = "clkPreScriptChkBx";
	/**
	 * Event ids fired when the matching check box is clicked.
	 */
	public static final String EVENT_CLK_POST_SCRIPT_CHK_BX = "clkPostScriptChkBx";

	//location of the prescript and postscript
	public static final String PRE_SCRIPT_LOC = "preScriptLocation";
	/**
	 * Form parameters that carry the script paths entered by the user.
	 */
	public static final String POST_SCRIPT_LOC = "postScriptLocation";

	//flags for the unchecked prescript and postscript check boxes
	public static final String IS_PRE_SCRIPT_UNCHKD = "isPreScriptUnChkd";
	/**
	 * Flags recording that a script check box is unchecked.
	 */
	public static final String IS_POST_SCRIPT_UNCHKD = "isPostScriptUnChkd";

	//check boxes for applying prescript and postscript as root
	public static final String APPLY_PRE_AS_ROOT_CHK_BX = "applyPreAsRootChkBx";
	/**
	 * Check boxes that request the script be run as root.
	 */
	public static final String APPLY_POST_AS_ROOT_CHK_BX = "applyPostAsRootChkBx";

	//flags to render different pages
	public static final String RENDER_SCRIPT_PAGE = "renderScripts";
	public static final String RENDER_CREDS_PAGE = "renderCredentials";
	/**
	 * Each of these flags controls whether one wizard page is rendered.
	 */
	public static final String RENDER_SCH_PAGE = "renderSchedule";

	//selected package names.
	public static final String SEL_PKGS = "selectedPkgs";

	//channels page home destination
	public static final String ULN_CHANNELS_HOME_DEST = "ULNChannelsHomeDest";

	//channel name.
	public static final String CHANNEL_NAME = "channelName";

	//staging server name.
	public static final String STAGING_SERVER = "stagingServer";

	//event id for deploy
	public static final String DEPLOY_EVENT = "deploy";

	//package channels page home destination
	public static final String PKG_CHANNELS_HOME_DEST = "pkgChannelsHomeDest";

	//config file channels page home destination
	public static final String CFG_FILE_CHANNELS_HOME_DEST = "cfgFileChannelsHomeDest";

	//patching tab home destination
	public static final String PATCHING_TAB_HOME_DEST = "patchingTabHomeDest";

	//setup tab home destination
	public static final String SETUP_TAB_DEST = "setupTabDest";

	//advisories tab home destination
	public static final String ADV_TAB_DEST = "advTabDest";

	//update tool yum
	public static final String UPDT_TOOL_YUM = "yum";

	//update tool up2date
	public static final String UPDT_TOOL_UP2DATE = "up2date";

	//help id for the setup page
	public static final String HELP_ID_SETUP = "patlinux_cs_linux_patching_setup";

	//flag to check whether patching header is rendered or not
	public static final String HEADER_RENDERED = "headerRendered";

	//credentials set names
	public static final String HOST_PREF_PRIV_CREDS_SET = "HostCredsPriv";
	/**
	 * Names of the stored preferred-credential sets, one for privileged and one for normal host
	 * login.
	 */
	public static final String HOST_PREF_NORML_CREDS_SET = "HostCredsNormal";

}
