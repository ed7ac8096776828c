package oracle.sysman.eml.ip;

/**
 * This interface holds constants shared by various components in IP
 */
public interface IPConstants
{
	/** the string used to identify Oracle Reports related messages */
	static final String MESSAGE_SUBSYSTEM = "REPORTS";

	/**
	 * String that denotes when an MethodInvoker returns diagnostic information
	 */
	static final String INFO_TABLE_KEY = "info";

	/**
	 * String that denotes when an MethodInvoker returns a warning
	 */
	static final String WARNING_TABLE_KEY = "warnings";

	/**
	 * String that denotes when an MethodInvoker returns results
	 */
	static final String ERROR_TABLE_KEY = "errors";

	/**
	 * The implementation class name of the object passed into the
	 * {@link ReportElementRenderContext#setContext} method of an
	 * ElemRenderContext
	 */
	static final String ELEM_RENDER_CONTEXT =
			"oracle.sysman.eml.ip.render.elem.ElemRenderContext";

	/**
	 * Name of the link factory for report links
	 */
	static final String IP_LINK_FACTORY_NAME = "ipreports";

	/**
	 * Attribute name for the event to report back to the client
	 */
	static final String EVENT = "event";

	/**
	 * Attribute name for the action to take on a report
	 */
	static final String REPORT_ACTION_PARAM = "action";

	/**
	 * Attribute names for the ID and key of the report
	 */
	static final String REPORT_GUID_PARAM = "reportID";
	/**
	 * Request attribute name paired with REPORT_GUID_PARAM. The ID and the key travel as two
	 * separate attributes, so a caller that reads one does not get the other.
	 */
	static final String REPORT_KEY_PARAM = "reportKEY";

	/**
	 * Attribute name for the version GUID of the report
	 */
	static final String REPORT_VERSION_GUID_PARAM = "versionID";

	/**
	 * Attribute name for the owner of the report
	 */
	static final String REPORT_OWNER_PARAM = "owner";

	/**
	 * Attribute name for the title of the report
	 */
	static final String REPORT_TITLE_PARAM = "title";

	/**
	 * Attribute name for the target guid
	 */
	static final String REPORT_TARGET_GUID_PARAM = "targetGuid";

	/**
	 * Attribute name of a category or subcategory param
	 */
	static final String REPORT_MEMBERS_OF_PARAM = "membersOf";

	/**
	 * Parameter value for generating a report preview
	 */
	static final String REPORT_ACTION_GEN_PARAM = "generate";

	/**
	 * Parameter value for restoring a report definition
	 */
	static final String REPORT_ACTION_RESTORE_PARAM = "restore";

	/**
	 * Parameter value for specifying that the caller only wants to restore a
	 * previously generated copy to resubmit the job now using currently set
	 * viewer parameters, only if there is a closed copy available to use.
	 */
	static final String RESTORE_LATEST_COPY_IF_AVAILABLE = "latest_copy";

	/**
	 * Parameter value for saving a report definition
	 */
	static final String REPORT_ACTION_SAVE_PARAM = "save";

	/**
	 * Parameter value for saving and generating a report definition
	 */
	static final String REPORT_ACTION_SAVE_AND_GEN_PARAM = "genAndSave";

	/**
	 * Parameter value for generating a report preview
	 */
	static final String REPORT_ACTION_PREVIEW_PARAM = "preview";

	/**
	 * Value of the REPORT_ACTION_PARAM attribute, like the other REPORT_ACTION_* values. It is
	 * compared as an exact string, so renaming it breaks any page that submits the literal.
	 */
	static final String REPORT_ACTION_CREATE_LIKE = "createLike";

	/**
	 * Used to indicate that this request is for just the report itself, no
	 * other HTML content from reports navigator
	 */
	static final String REPORT_PRINTABLE_PAGE = "printablePage";

	/**
	 * Attribute name for the application mode
	 */
	static final String REPORT_APPLICATION_MODE_PARAM = "applicationMode";

	/**
	 * Attribute name for the report category
	 */
	static final String REPORT_CATEGORY_PARAM = "category";

	/**
	 * Attribute name for the report sub-category
	 */
	static final String REPORT_SUBCATEGORY_PARAM = "subcategory";

	/**
	 * Attribute name for the report description
	 */
	static final String REPORT_DESCRIPTION_PARAM = "description";

	/**
	 * Attribute name for the element type's ID value
	 */
	static final String ELEMENT_ID = "elementID";

	/**
	 * Attribute name for the element type's name (class name)
	 */
	static final String ELEMENT_NAME = "elementName";

	/**
	 * Attribute name for the element type's type
	 */
	static final String ELEMENT_TYPE = "elementType";

	/**
	 * Attribute name for the element type's description
	 */
	static final String ELEMENT_DESC = "elementDescription";

	/**
	 * Attribute name for the nlsid-ized element type's display name
	 */
	static final String ELEMENT_DISPLAY_NAME = "elementDisplayName";

	/**
	 * Attribute name for the nlsid-ized element type's display type
	 */
	static final String ELEMENT_DISPLAY_TYPE = "elementDisplayType";

	/**
	 * Attribute name for the nlsid-ized element type's description
	 */
	static final String ELEMENT_DISPLAY_DESC = "elementDisplayDescription";

	/**
	 * Attribute name for the element type's image location
	 */
	static final String ELEMENT_IMAGE = "elementImage";

	/**
	 * Attribute name for the element type's target count
	 */
	static final String ELEMENT_COUNT = "elementCount";

	/**
	 * Attribute name for a report element's list of targets
	 */
	static final String ELEMENT_TARGETS = "elementTargets";

	/**
	 * Attribute name for a report element's layout order
	 */
	static final String ELEMENT_ORDER = "elementOrder";

	/**
	 * Attribute name for a report element's layout row
	 */
	static final String ELEMENT_ROW = "elementRow";

	/**
	 * Attribute name for a report element's layout header
	 */
	static final String ELEMENT_HEADER = "elementHeader";

	/**
	 * Attribute name for a report element's layout header nlsid
	 */
	static final String ELEMENT_HEADER_NLSID = "elementHeaderNlsid";

	/**
	 * Attribute name for a set of parameters
	 */
	static final String ELEMENT_PARAMETERS = "elementParameters";

	/**
	 * M_elementControllerClassName
	 */
	static final String ELEMENT_CONTROLLER_CLASS_NAME =
			"elementControllerClassName";

	/**
	 * M_elementParamControllerClassNames (all of the elem param controller
	 * class names, delimited)
	 */
	static final String ELEMENT_PARAM_CONTROLLER_CLASS_NAMES =
			"elementParamControllerClassNames";

	/**
	 * reportID of the element being edited
	 */
	static final String ELEMENT_REPORT_ID = "elementReportID";

	/**
	 * elementSelected variable
	 */
	static final String ELEMENT_SELECTED = "selected";

	/**
	 * comma seperated list of target names, updated on JSP pass
	 */
	static final String ELEMENT_TARGET_NAMES = "elementTargetNames";

	/**
	 * Categories Names in the categories table
	 */
	static final String CATEGORY_NAMES = "categoryNames";

	/**
	 * IDs of the categories in the categories table
	 */
	static final String CATEGORY_VALUES = "categoryValues";

	/**
	 * Aliases of the categories in the categories table. These aliases will be
	 * used in the DIV ids for the JSPs.
	 */
	static final String CATEGORY_ALIASES = "categoryAliases";

	/**
	 * Subcategories Names in the sub categories table
	 */
	static final String SUBCATEGORY_NAMES = "subcategoryNames";

	/**
	 * IDs of the subcategories in the sub categories table
	 */
	static final String SUBCATEGORY_VALUES = "subcategoryValues";

	/**
	 * Aliases of the categories in the sub categories table. These aliases will
	 * be used in the DIV ids for the JSPs.
	 */
	static final String SUBCATEGORY_ALIASES = "subcategoryAliases";

	/**
	 * Generic key that most components use to store a text value to be
	 * displayed on a screen
	 */
	static final String TEXT_KEY = "text";

	/**
	 * Generic key that most components use to store a value in a hashtable
	 */
	static final String VALUE_KEY = "value";

	/**
	 * Generic key name to bag the destination that the user has requested.
	 * Obviously this is just a constant name for the use of the framework and
	 * not an actual URL. (IP uses it to show useful pages after actions such as
	 * saving and archiving reports)
	 */
	static final String DESTINATION_KEY = "destination";

	/**
	 * refer to time as UTC time
	 */
	static final String UTC_TIMEZONE = "UTC";

	/**
	 * Name of the Report Definitions Table
	 */
	static final String REPORT_DEF_TABLE = "MGMT_IP_REPORT_DEF";

	/**
	 * Name of the Report Definition Elements Table
	 */
	static final String REPORT_DEF_ELEMENTS_TABLE =
			"MGMT_IP_REPORT_DEF_ELEMENTS";

	/**
	 * Name of the Report Element Type Definition Table
	 */
	static final String REPORT_ELEM_TYPE_DEF_TABLE =
			"MGMT_IP_REPORT_ELEM_DEF";

	/**
	 * Name of the Report Element Parameter Table
	 */
	static final String REPORT_ELEM_PARAMS_TABLE =
			"MGMT_IP_REPORT_ELEM_PARAMS";

	/**
	 * Name of the Report Element Targets Table
	 */
	static final String REPORT_ELEM_TARGETS_TABLE =
			"MGMT_IP_REPORT_ELEM_TARGETS";

	/**
	 * Name of the Storage for Generated Reports
	 */
	static final String REPORT_STORED_REPORT_TABLE =
			"MGMT_IP_STORED_REPORT";

	/**
	 * Name of the Purge Policy Table
	 */
	static final String REPORT_ELEM_PURGE_POLICY_TABLE =
			"MGMT_IP_PURGE_POLICY";

	/**
	 * Name of the email info table
	 */
	static final String REPORT_EMAIL_TABLE = "MGMT_IP_EMAIL_REPORT";

	/**
	 * Name of the Report Element Default Parameters Table
	 */
	static final String REPORT_ELEM_DEFAULT_PARAMS =
			"MGMT_IP_ELEM_DEFAULT_PARAMS";

	/**
	 * Name of the Table for storing report definition icon images
	 */
	static final String REPORT_ELEM_IMAGE_TABLE =
			"MGMT_IP_REPORT_ELEM_IMAGE";

	/**
	 * Name of the JIT target types associated with a report definition
	 */
	static final String REPORT_DEF_JIT_TYPES =
			"MGMT_IP_REPORT_DEF_JIT_TYPES";

	/**
	 * Name of the report element parameter class names table
	 */
	static final String REPORT_ELEM_PARAM_CLASSES =
			"MGMT_IP_ELEM_PARAM_CLASSES";

	/**
	 * The {@link ReportDefinitionBean} should be bagged under this key
	 */
	static final String REPORT_DEF_BEAN_KEY = "ReportDefinitionBeanKey";

	/**
	 * Property name for enabling the reports UI
	 */
	static final String ENABLE_REPORTS_UI = "em.ip.ui.enable";

	/**
	 * System property to determine if user has enabled checking of report
	 * privileges at the get/set/save level. Off by default.
	 */
	static final String ENFORCE_IP_REPORT_PRIVILEGES =
			"oracle.sysman.ip.report.privileges";

	/**
	 * Name of the privilege that is necessary to view a report. Always fully
	 * qualified when used in the APIs in order to account for restoring the
	 * EM_MOS connection.
	 */
	static final String VIEW_IP_REPORT_PRIVILEGE = "VIEW_IP_REPORT";

	/**
	 * Name of the privilege that is necessary to save, restore, or preview your
	 * own reports. Always fully qualified when used in the APIs in order to
	 * account for restoring the EM_MOS connection.
	 */
	static final String AUTHOR_IP_REPORT_PRIVILEGE = "AUTHOR_IP_REPORT";

	/**
	 * Name of the privilege that is necessary to schedule reports
	 */
	static final String SCHEDULE_IP_REPORT_PRIVILEGE = "SCHEDULE_IP_REPORT";

	/**
	 * Show {@link ReportTransferAPI#SCHEDULING_ON_DEMAND_ONLY} scheduling mode
	 * on the UI.
	 */
	static final String ON_DEMAND_MODE = "ON_DEMAND_MODE";

	/**
	 * Show {@link ReportTransferAPI#SCHEDULING_TARGET_LIST} scheduling mode on
	 * the UI.
	 */
	static final String TARGET_LIST_MODE = "TARGET_LIST_MODE";

	/**
	 * Basically indicates that you support a page which selects from a target
	 * tree and allows you to choose any type.
	 */
	static final String ANY_TYPE = "any_type";

	/**
	 * Basically indicates that you do not support a page which selects from a
	 * target tree and allows you to choose any type, because your element does
	 * not respond to a target and therefore does not try to be generic.
	 */
	static final String NO_TYPES = "no_types";

	/**
	 * Most common typed generator for SQL-backed user-added reports
	 */
	static final String USER_TABLE_FROM_SQL =
			"oracle.sysman.eml.ip.render.elem.UserTableRenderController";

	/**
	 * Most common typed generator for SQL-backed user-added charts
	 */
	static final String USER_CHART_FROM_SQL =
			"oracle.sysman.eml.ip.render.elem.UserChartRenderController";

	/**
	 * Key to store the user's SQL statement in their report element definition
	 * as a parameter
	 */
	static final String SQL_STATEMENT_PARAM =
			"oracle.sysman.eml.ip.render.elem.sqlStatement";

	/**
	 * Key to store the user's named SQL statement in their report element
	 * definition as a parameter
	 */
	static final String SQL_NAMED_STATEMENT_PARAM =
			"oracle.sysman.eml.ip.render.elem.NamedSqlStatement";

	/**
	 * Key to state that the injected statement will be PL/SQL
	 */
	static final String SQL_STATEMENT_IS_PLSQL =
			"oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql";

	/**
	 * Key to store whether or not the user's SQL statement is to be bound to a
	 * single target or the array of selected targets. Value is 'true' if bound
	 * to an individual target, 'false' if bound to the entire set. Stored under
	 * the {@link #SQL_STATEMENT_PARAM} key.
	 * 
	 * @see #TRUE
	 * @see #FALSE
	 */
	static final String SQL_STATEMENT_BIND_SINGLE_TARGET =
			"oracle.sysman.eml.ip.render.elem.sqlStatement.bindSingleTarget";

	/**
	 * Key to store whether or not user wants multi-target support wrapped into
	 * array and substituted for binds marked for multi-target support. This
	 * substitution will occur instead of the single target substitution with
	 * ?BIND_TARGET_GUID? parameters.
	 * 
	 * @see #TRUE
	 * @see #FALSE
	 */
	static final String SQL_STATEMENT_BIND_MULTI_TARGETS =
			"oracle.sysman.eml.ip.render.elem.sqlStatement.bindMultiTargets";

	/**
	 * Key to identify whether the report element should have a header or not,
	 * and what the text in the header is
	 */
	static final String HEADER_PARAM =
			"oracle.sysman.eml.ip.render.elem.headerParam";

	/**
	 * Key to identify the uploaded file attachment that could be optionally
	 * uploaded when you create a user report
	 */
	static final String UPLOADED_FILE = "uploadedFile";

	/**
	 * Key to identify the image that should make up the background of an Image
	 * report element
	 */
	static final String IMAGE_PARAM =
			"oracle.sysman.eml.ip.render.elem.ImageParam";

	/**
	 * Key to identify the time period that should be used for a report
	 * element's data.
	 * 
	 * @see ReportElementTimePeriod
	 */
	static final String TIME_PERIOD_PARAM = "oracle.sysman.eml.ip.render.elem.TimePeriodParam";

	/**
	 * Key to identify the time period that should be used for a report's data
	 * when saved or generated. Please see {@link #SAVEORGEN_TIMEZONE_PARAM}
	 * 
	 * @see ReportElementTimePeriod
	 */
	static final String SAVEORGEN_TIME_PARAM = "saveOrGenTimeParam";

	/**
	 * Key to identify the time zone of the time period that should be used for
	 * a report's data when saved or generated.
	 */
	static final String SAVEORGEN_TIMEZONE_PARAM = "saveOrGenTimeZoneParam";

	/**
	 * Predefined relative time period values
	 */
	static final String TIME_PERIOD_LAST_24_HOURS = "0:0";
	/**
	 * Predefined relative time periods share the format of TIME_PERIOD_LAST_24_HOURS. Their values
	 * may be stored with saved definitions, so keep the literals stable once they are in use.
	 */
	static final String TIME_PERIOD_LAST_7_DAYS = "0:1";
	/**
	 * Same format as the two periods above. Add new predefined periods as new literals rather than
	 * renumbering existing ones.
	 */
	static final String TIME_PERIOD_LAST_31_DAYS = "0:2";

	/**
	 * ObjectParam that contains the timezone region for the time period of the
	 * start and end timestamps of the {@link #TIME_PERIOD_PARAM}.
	 */
	static final String TIMEZONE_REGION_PARAM = "oracle.sysman.eml.ip.render.elem.TimezoneRegion";
	/**
	 * Parameter key naming which time period option an element uses. Like the other keys below, it
	 * lives in the element's parameter map under this exact string.
	 */
	static final String TIME_PERIOD_OPTION_PARAM = "oracle.sysman.eml.ip.render.elem.TimePeriodOption";
	/**
	 * Parameter key for a user-customised time period on an element.
	 */
	static final String TIME_PERIOD_USERCUST_PARAM = "oracle.sysman.eml.ip.render.elem.TimePeriodUserCust";
	/**
	 * Parameter key whose value is TIME_PERIOD_OPTION_USE_INHERIT or
	 * TIME_PERIOD_USE_ELEMENT_SPECIFIC. The two values share this key's text as their prefix.
	 */
	static final String TIME_PERIOD_OPTION_INHERIT_PARAM = "oracle.sysman.eml.ip.render.elem.TimePeriodOption.InheritOrOverride";
	/**
	 * Value for TIME_PERIOD_OPTION_INHERIT_PARAM: the element takes the report-level time period.
	 */
	static final String TIME_PERIOD_OPTION_USE_INHERIT = "oracle.sysman.eml.ip.render.elem.TimePeriodOption.InheritOrOverride.InheritReportTimePeriod";
	/**
	 * Value for TIME_PERIOD_OPTION_INHERIT_PARAM: the element keeps its own time period instead of
	 * the report's.
	 */
	static final String TIME_PERIOD_USE_ELEMENT_SPECIFIC = "oracle.sysman.eml.ip.render.elem.TimePeriodOption.InheritOrOverride.UseElementTimePeriod";
	/**
	 * Parameter key whose value is one of the three SET_TARGETS_OPTION_USE_* constants that
	 * follow.
	 */
	static final String SET_TARGETS_OPTION_INHERIT_PARAM = "oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride";
	/**
	 * Value for SET_TARGETS_OPTION_INHERIT_PARAM: the element uses the targets selected by the
	 * viewer.
	 */
	static final String SET_TARGETS_OPTION_USE_INHERIT = "oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.InheritTargetsSelectedByViewer";
	/**
	 * Value for SET_TARGETS_OPTION_INHERIT_PARAM: the element uses all targets.
	 */
	static final String SET_TARGETS_OPTION_USE_ALL_TARGETS = "oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.UseAllTargets";
	/**
	 * Value for SET_TARGETS_OPTION_INHERIT_PARAM: the element uses the targets stored on the
	 * element itself.
	 */
	static final String SET_TARGETS_OPTION_USE_ELEMENT_TARGETS = "oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.UseElementTargets";

	/**
	 * The default style to use for all annotations
	 */
	static final String DEFAULT_ANNOTATION_STYLE = "OraTipText";

	/**
	 * Maximum length for category name
	 */
	static final String TABLE_MAX_CATEGORY_LENGTH = "100";

	/**
	 * Maximum length for report definition title
	 */
	static final String TABLE_MAX_TITLE_LENGTH = "100";

	/**
	 * Maximum length for report definition description
	 */
	static final String TABLE_MAX_DESC_LENGTH = "500";

	/**
	 * The prefix to use on bindvar names so that when you re-order them after
	 * the fact it is easier to order them properly than if you just started
	 * always with some # the way the original system did.
	 */
	static final String BIND_PARAM_PREFIX = "bindVar";

	/**
	 * Prefix for meta parameters so that everyone knows to get a handle on
	 * these bad boys. In your sensitive parameter map, if ever you want to get
	 * something, just const it by adding on this prefix and then asking for it
	 * later on.
	 * <p>
	 * Please see the documentation in UserElement to see how you can define
	 * your meta parameters to the overall system. You have to tell everybody
	 * about them, if anyone else ever has to go dig them out. ;-)
	 * <p>
	 * The system doesn't do any checking of these parameters and, in fact,
	 * returns whatever it finds.
	 */
	static final String METAPARAM_ALLOWS_MIXED_TARGET_TYPES = "oracle.sysman.eml.ip.render.elem.metaParam.allowsMixedTargetTypes";
	/**
	 * Meta parameter listing the target types an element accepts. It shares the metaParam prefix
	 * described above, and values come back unchecked.
	 */
	static final String METAPARAM_ALLOWED_TARGET_TYPES = "oracle.sysman.eml.ip.render.elem.metaParam.allowedTargetTypes";
	/**
	 * Meta parameter saying whether the element supports all targets. Any value stored under this
	 * key is returned without validation.
	 */
	static final String METAPARAM_SUPPORTS_ALL_TARGETS = "oracle.sysman.eml.ip.render.elem.metaParam.supportsAllTargets";
	/**
	 * Meta parameter holding the lower bound on selected targets. It is read back as whatever was
	 * stored, so any numeric parsing is the reader's job.
	 */
	static final String METAPARAM_MIN_TARGETS_ALLOWED = "oracle.sysman.eml.ip.render.elem.metaParam.minTargetsAllowed";
	/**
	 * Meta parameter holding the upper bound on selected targets. Like the minimum, nothing here
	 * checks that it is numeric or not below the minimum.
	 */
	static final String METAPARAM_MAX_TARGETS_ALLOWED = "oracle.sysman.eml.ip.render.elem.metaParam.maxTargetsAllowed";

	/**
	 * Normally this isn't a parameter on your element, but rather something set
	 * into the context when the user is asked to provide some targets. Since
	 * the pages would like to cache this data, it is easiest to get it from the
	 * parameter map where any code can then find it. Value is a {@link String}
	 * of the one type set.
	 */
	static final String BOUND_TARGET_TYPE_PARAM = "oracle.sysman.eml.ip.render.elem.boundTargetType";

	/**
	 * Indicates whether the user has indicated that times should be adjusted to
	 * be the same as in the Console or not.
	 * <ol>
	 * <li>{@link Boolean#TRUE} - times should be adjusted to match the Console
	 * page (user didn't specify they wanted to change the current time in the
	 * saved time section)</li>
	 * <li>{@link Boolean#FALSE} - times should not be adjusted with this
	 * notation. This one is used when a user just inserts a filler date as a
	 * side-effect of specifying a relative time and actually what they really
	 * mean is a relative time based on the current time that is different from
	 * what the Console reflects. (allows Saved time card to be default, but have
	 * working Generate time card with a relative time that is different from
	 * console)</li>
	 * </ol>
	 */
	static final String ADJUST_TIME_PARAM = "oracle.sysman.eml.ip.render.elem.adjustTimes";

	/**
	 * String version of "true", which is what EM views as truth mostly in pages
	 * now we can't use javascript:true|false
	 */
	public static final String TRUE = "true";

	/**
	 * String version of "false", which is what EM views as truth mostly in
	 * pages now we can't use javascript:true|false
	 */
	public static final String FALSE = "false";

	/**
	 * No policy is enabled when this policy mode is set
	 */
	public static final String NO_POLICY_MODE = "NO_POLICY_MODE";

	/**
	 * Keep days mode indicates that only DAYS mode of purging is in effect.
	 */
	public static final String KEEP_DAYS_MODE = "KEEP_DAYS_MODE";

	/**
	 * Keep versions mode indicates that only versions mode of purging is in
	 * effect.
	 */
	public static final String KEEP_VERSIONS_MODE = "KEEP_VERSIONS_MODE";

	/**
	 * Indicates the email record is absent
	 */
	public static final int NO_EMAIL_RECORD = 0;

	/**
	 * Indicates the email enabled column is TRUE
	 */
	public static final int EMAIL_ENABLED_ON = 1;

	/**
	 * Indicates the email enabled column is FALSE
	 */
	public static final int EMAIL_ENABLED_OFF = 2;

	/**
	 * indicates the publish message matrix - should not include guid of the
	 * report version in message text as a query param
	 */
	public static final int PUBLISH_STATUS_ONLY = 1;

	/**
	 * indicates the publish message matrix - should include guid of the report
	 * version in message text as a query param
	 */
	public static final int PUBLISH_STATUS_AND_ERROR_MSG = 2;

	/**
	 * Time-to-live for reports JSP passthroughs (300 seconds == 5 minutes)
	 */
	public static final int REPORTS_AUTH_TTL = 300;

	/**
	 * Identifies that a report's display style is BLAF
	 */
	static final String BLAF_STYLE = "BLAF";

	/**
	 * Identifies that a report's display style is DASHBOARD
	 */
	static final String DASHBOARD_STYLE = "DASHBOARD";

	/**
	 * Global default JSP for generating/viewing report
	 */
	public static final String REPORTS_RENDER_JSP =
			"ip/render/previewReport.jsp";

	/**
	 * Global default JSP for "just in time" requesting targets
	 */
	public static final String REPORTS_RENDER_REQUEST_JSP =
			"ip/render/justInTimeSelectTargets.jsp";

	/**
	 * Global default JSP for getting the previous copies
	 */
	public static final String REPORTS_PREVIOUS_COPIES_JSP =
			"ip/nav/published.jsp";

	/**
	 * Global default JSP for making the General Edit screen
	 */
	public static final String REPORTS_EDIT_GENERAL_JSP =
			"ip/edit/editRepDefGeneralPage.jsp";

	/**
	 * Global default JSP for making the Elements Edit screen
	 */
	public static final String REPORTS_EDIT_ELEMENTS_JSP =
			"ip/edit/editRepDefElementsPage.jsp";

	/**
	 * Global default JSP for making the Publish Edit screen
	 */
	public static final String REPORTS_EDIT_PUBLISH_JSP =
			"ip/edit/editRepDefPublishPage.jsp";

	/**
	 * Global default JSP for making the Access Edit screen
	 */
	public static final String REPORTS_EDIT_ACCESS_JSP =
			"ip/edit/editRepDefAccessPage.jsp";

	/**
	 * Global default JSP for getting administrative reports viewer
	 */
	public static final String REPORTS_ADMIN_JSP =
			"ip/reports.jsp";

	/**
	 * Global default JSP for getting public reports viewer
	 */
	public static final String REPORTS_PUBLIC_JSP =
			"ip/nav/publicUser.jsp";

	/**
	 * Global default JSP for getting determining JIT target selection for an
	 * element.
	 */
	public static final String REPORTS_EDIT_ELEMENT_SELECTION_JSP =
			"ip/edit/elementSelection.jsp";

	/**
	 * Global default JSP for setting the parameters of an element.
	 */
	public static final String REPORTS_EDIT_ELEMENT_PARAMETERS_JSP =
			"ip/edit/setParameters.jsp";

	/**
	 * Global default JSP for setting the layout of an element.
	 */
	public static final String REPORTS_EDIT_ELEMENT_LAYOUT_JSP =
			"ip/edit/setLayout.jsp";

	/**
	 * Used to adding/editing a reportCatgeory
	 */
	public static final String REPORTS_EDIT_GENERAL_ADD_CATEGORY_JSP =
			"ip/edit/addCategory.jsp";

	/**
	 * Used when permission is denied
	 */
	public static final String REPORTS_PERMISSION_DENIED_ERROR_JSP =
			"ip/permissionDeniedErrorPage.jsp";

	/**
	 * Used when permission is denied in editing report jsp context
	 */
	public static final String REPORTS_PERMISSION_DENIED_EDIT_ERROR_JSP =
			"ip/edit/permissionDeniedErrorPage.jsp";

	/**
	 * Used when permission is denied in nav jsp context
	 */
	public static final String REPORTS_PERMISSION_DENIED_NAV_ERROR_JSP =
			"ip/nav/permissionDeniedErrorPage.jsp";

	/**
	 * Branding image for the reports pages
	 */
	public static final String REPORTS_BRANDING_IMAGE =
			"/em/images/reportsBranding.gif";

	/**
	 * Prefix for binds in stored SQL statements
	 */
	public static final String EMIP_BIND_PREFIX = "??EMIP_BIND_";

	/**
	 * Postfix for binds in stored SQL statements
	 */
	public static final String EMIP_BIND_POSTFIX = "??";

	/**
	 * Stored SQL statements bind representing a single target GUID
	 */
	public static final String EMIP_BIND_TARGET_GUID =
			"??EMIP_BIND_TARGET_GUID??";

	/**
	 * Stored SQL statements bind representing a comma-separated part of an IN
	 * list constructor
	 */
	public static final String EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS =
			"??EMIP_BIND_COMMA_SEPARATED_TARGET_GUIDS??";

	/**
	 * Stored SQL statements single-character prefix for a stored <b>user
	 * parameter</b> substitution. For information on how this is used, read the
	 * report element's parameter definition. You can get the constant to search
	 * for by taking the name of a parameter and adding this const on to begin
	 * it, and then adding {@link #EMIP_BIND_POSTFIX} to end it.
	 */
	public static final String EMIP_BIND_PARAM = "??EMIP_BIND_PARAM";

	/**
	 * Stored SQL statements SQL date formatted string binding for start date of
	 * viewable date period
	 */
	public static final String EMIP_BIND_START_DATE =
			"??EMIP_BIND_START_DATE??";

	/**
	 * Stored SQL statements SQL date formatted string binding for end date of
	 * viewable date period
	 */
	public static final String EMIP_BIND_END_DATE =
			"??EMIP_BIND_END_DATE??";

	/**
	 * Stored SQL statements timezone ID binding for the time period specified
	 * by the report's time constants. This value should be used to translate
	 * what to display the periods as.
	 */
	public static final String EMIP_BIND_TIMEZONE_REGION =
			"??EMIP_BIND_TIMEZONE_REGION??";

	/**
	 * Stored SQL statements special result cursor binding for PL/SQL statements
	 * that return a result cursor for which we want to facilitate the
	 * consumption of during rendering
	 */
	public static final String EMIP_BIND_RESULTS_CURSOR =
			"??EMIP_BIND_RESULTS_CURSOR??";

	/**
	 * Stored SQL statements special array of target GUIDs for PL/SQL
	 * statements
	 */
	public static final String EMIP_BIND_TARGET_GUID_ARRAY =
			"??EMIP_BIND_TARGET_GUID_ARRAY??";

	/**
	 * Stored SQL statements special viewer locale which maps to StringUtilities
	 * LOCALE_COUNTRY
	 */
	public static final String EMIP_BIND_LOCALE_COUNTRY =
			"??EMIP_BIND_LOCALE_COUNTRY??";

	/**
	 * Stored SQL statements special viewer locale which maps to StringUtilities
	 * LOCALE_LANGUAGE
	 */
	public static final String EMIP_BIND_LOCALE_LANGUAGE =
			"??EMIP_BIND_LOCALE_LANGUAGE??";

	/**
	 * Key used to flag an error raised while saving element parameters. It is a plain string key
	 * alongside the other status keys below.
	 */
	public static final String ERROR_SAVING_PARAMETERS =
			"errorSavingParameters";

	/**
	 * Status that everything is succesful
	 */
	public static final int VALIDATION_STATUS_SUCCESS = 0;

	/**
	 * Status that there are errors that should stop processing
	 */
	public static final int VALIDATION_STATUS_ERRORS = 1;

	/**
	 * Status that there are warnings, but these are not critical and you should
	 * allow processing to continue
	 */
	public static final int VALIDATION_STATUS_WARNINGS = 2;

	/**
	 * Warning array pointer
	 */
	public static final String VALIDATION_WARNING_ARRAY = "warningArray";

	/**
	 * Attribute/Variable name for the hGridRootNode
	 */
	public static final String HGRID_ROOT_NODE = "hGridRootNode";

	/**
	 * Report definition bean attribute name
	 */
	public static final String REPORT_DEFINITION_BEAN =
			"ReportDefinitionBean";

	/**
	 * Root node type
	 */
	public static final String ROOT_NODE_TYPE = "ROOT_NODE_TYPE";

	/**
	 * Category node type
	 */
	public static final String CATEGORY_NODE_TYPE = "CATEGORY_NODE_TYPE";

	/**
	 * Subcategory node type
	 */
	public static final String SUBCATEGORY_NODE_TYPE =
			"SUBCATEGORY_NODE_TYPE";

	/**
	 * Report node type
	 */
	public static final String REPORT_NODE_TYPE = "REPORT_NODE_TYPE";

	/**
	 * Event for a RDEF editor bundle specifying that an element has been added
	 */
	public static final String CREATE_EVENT_COMPLETE =
			"createComplete";

	/**
	 * Event for a RDEF editor bundle specifying that an element has been edited
	 */
	public static final String EDIT_EVENT_COMPLETE = "editComplete";

	/**
	 * Event signalling a successful create
	 */
	public static final String SUCCESSFUL_CREATE_EVENT =
			"successfulCreate";

	/**
	 * Event signalling a successful edit
	 */
	public static final String SUCCESSFUL_EDIT_EVENT = "successfulEdit";

	/**
	 * Event signalling a cancelled create
	 */
	public static final String CREATE_CANCELLED_EVENT =
			"createCancelled";

	/**
	 * edit status variable
	 */
	public static final String EDIT_STATUS = "editStatus";

	/**
	 * create status variable
	 */
	public static final String CREATE_STATUS = "createStatus";

	/**
	 * create status hashmap variable
	 */
	public static final String CREATE_EDIT_EXCEPTION_MSG =
			"createExceptionMsg";

	/**
	 * Show report event
	 */
	public static final String SHOW_REPORT_EVENT = "showReport";

	/**
	 * target type of webapp to be used in for accessing the formsapp based on
	 * webapp target on a host
	 */
	public static final String EM_WEBAPP_TARGET_TYPE = "website";

	/**
	 * target type of formsapp to be used in for accessing the formsapp based on
	 * webapp target on a host
	 */
	public static final String EM_FORMSAPP_TARGET_TYPE = "formsapp";
	/**
	 * Request param for no caching the forms fallback URL
	 */
	public static final String IP_NOCACHE_QUERY_PARAM = "ip_nocache";

	/**
	 * Folder name for BI Publisher report metadata
	 */
	public static final String EM_BIP_METADATA_SUBFOLDER = "bipublisherreport";

}
