/*
 * Defines a catalog of String constants and nothing else, with no methods and no state that
 * changes at run time. Most constants are message identifiers whose value is the same text as the
 * field name; for example, NEXT holds "NEXT". A smaller set holds raw strings that differ from
 * their identifiers: descriptor field names, persistence policy values, restart kinds and
 * statistic names. Every field is a static final String set from a literal, so each is a
 * compile-time constant that the Java compiler copies into the class files of callers. A changed
 * value reaches a caller only after that caller is recompiled.
 */
package oracle.sysman.emas.rsc.browser;

/**
 * Declared final, so no subclass can add fields that hide these names; callers reach each constant
 * through the class name, as in MBeanBrowserMsgID.OK.
 */
public final class MBeanBrowserMsgID
{

  //
  // Command message ids.
  //

  public static final String NO_TEXT = "NO_TEXT";

  // Wizard command labels.
  public static final String NEXT = "NEXT";
  /**
   * Each wizard label's value repeats its field name exactly. Renaming a field while keeping its
   * literal keeps the key that callers pass unchanged, and changing the literal changes the key
   * even if the name stays.
   */
  public static final String BACK = "BACK";
  public static final String CANCEL = "CANCEL";
  public static final String RETURN = "RETURN";
  public static final String OK = "OK";

  /**
   * These action identifiers follow the same pattern, with each value being its own uppercase
   * name. Because they are compile-time constant Strings, they can also serve as case labels in a
   * switch on a String.
   */
  public static final String REVERT = "REVERT";
  public static final String INVOKE = "INVOKE";
  public static final String APPLY_CHANGE = "APPLY_CHANGE";
  public static final String APPLY = "APPLY";
  public static final String SUBSCRIBE = "SUBSCRIBE";

  /**
   * The row-editing identifiers keep the name-equals-value pattern, so ADD yields "ADD" and
   * ROW_NUMBER yields "ROW_NUMBER".
   */
  public static final String ADD = "ADD";
  public static final String DELETE = "DELETE";
  public static final String ROW_NUMBER = "ROW_NUMBER";


  /**
   * DONE and CLOSE are separate strings, so a caller that tests for one will not match the other.
   */
  public static final String DONE = "DONE";
  public static final String CLOSE = "CLOSE";

  /**
   * There is one identifier for each of the eight Java primitive type names, plus ARRAY. The
   * values are uppercase words, not the Java keywords, so "INT".equals("int") is false and a raw
   * type name never matches these directly.
   */
  public static final String BOOLEAN = "BOOLEAN";
  public static final String BYTE = "BYTE";
  public static final String CHAR = "CHAR";
  public static final String DOUBLE = "DOUBLE";
  public static final String FLOAT = "FLOAT";
  public static final String INT = "INT";
  public static final String LONG = "LONG";
  public static final String SHORT = "SHORT";
  public static final String ARRAY = "ARRAY";

  /**
   * The four data-type description identifiers are distinct values, so ARRAY_OF, ARRAY_OF_ARRAYS,
   * COLLECTION_OF and plain COLLECTION can each be told apart with equals.
   */
  public static final String DATATYPE_DESC_ARRAY_OF = "DATATYPE_DESC_ARRAY_OF";
  public static final String DATATYPE_DESC_ARRAY_OF_ARRAYS = "DATATYPE_DESC_ARRAY_OF_ARRAYS";
  public static final String DATATYPE_DESC_COLLECTION_OF = "DATATYPE_DESC_COLLECTION_OF";
  public static final String DATATYPE_DESC_COLLECTION = "DATATYPE_DESC_COLLECTION";


  /**
   * The legend identifier for a changed value follows the same pattern as the other identifiers,
   * so its value is its own name.
   */
  public static final String LEGEND_VALUE_CHANGED = "LEGEND_VALUE_CHANGED";

  // Error messages

  public static final String TABLE_NO_ROW_FOUND = "TABLE_NO_ROW_FOUND";
  public static final String TABLE_NO_ITEM_SPECIFIED = "TABLE_NO_ITEM_SPECIFIED";

  /**
   * NOT_AVAILABLE and UNAVAILABLE read alike but hold different strings, so they are not
   * interchangeable in a comparison or lookup.
   */
  public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
  public static final String UNAVAILABLE = "UNAVAILABLE";
  /**
   * EMPTY_STRING holds the text of its own name, not a zero-length string, so it cannot stand in
   * where "" is expected.
   */
  public static final String NO_VALUE = "NO_VALUE";
  public static final String EMPTY_STRING = "EMPTY_STRING";

  /**
   * There is one identifier per container kind, array, collection and map, and each has its own
   * distinct value.
   */
  public static final String EMPTY_ARRAY = "EMPTY_ARRAY";
  public static final String EMPTY_COLLECTION = "EMPTY_COLLECTION";
  public static final String EMPTY_MAP = "EMPTY_MAP";

  /**
   * VIEW_DATA keeps the identifier pattern, so its value is its own name.
   */
  public static final String VIEW_DATA = "VIEW_DATA";

  // page refresh labels
  public static final String MANUAL_REFRESH = "MANUAL_REFRESH";
  /**
   * Seconds and minutes each get their own identifier, so the unit is chosen by which constant a
   * caller passes, not by anything stored in the value.
   */
  public static final String REFRESH_TEMPLATE_SEC = "REFRESH_TEMPLATE_SEC";
  public static final String REFRESH_TEMPLATE_MIN = "REFRESH_TEMPLATE_MIN";
  public static final String PAGE_REFRESHED = "PAGE_REFRESHED";

  /**
   * The key column and the element column each have their own identifier, so a table header for a
   * map and one for a list can use different text.
   */
  public static final String COL_NAME_KEY = "COL_NAME_KEY";
  public static final String COL_NAME_ELEMENT = "COL_NAME_ELEMENT";

  /**
   * The two short-description identifiers share the SHORT_DESC_ prefix and are otherwise distinct
   * values.
   */
  public static final String SHORT_DESC_FOLDER_NODE = "SHORT_DESC_FOLDER_NODE";
  public static final String SHORT_DESC_OBJECT_NAME_FILTER = "SHORT_DESC_OBJECT_NAME_FILTER";

  /**
   * ATTRIBUTE_NOT_BEEN_SET is a different string from ATTRIBUTE_NOT_BEEN_SET_BY_SERVER further
   * down, so the two are looked up separately.
   */
  public static final String ATTRIBUTE_NOT_BEEN_SET = "ATTRIBUTE_NOT_BEEN_SET";

  //
  // Invalid data and failure messages.
  //
  public static final String MSG_INVALID_DATA = "MSG_INVALID_DATA";
  /**
   * The four MSG_INVALID_DATA identifiers cover two yes-or-no choices, with or without DATA_TYPE
   * and with or without IN_TABLE. That makes 2 × 2 = 4 values, one per combination.
   */
  public static final String MSG_INVALID_DATA_DATA_TYPE = "MSG_INVALID_DATA_DATA_TYPE";
  public static final String MSG_INVALID_DATA_IN_TABLE = "MSG_INVALID_DATA_IN_TABLE";
  public static final String MSG_INVALID_DATA_DATA_TYPE_IN_TABLE = "MSG_INVALID_DATA_DATA_TYPE_IN_TABLE";
  /**
   * MSG_INVALID_OBJECTNAME and INVALID_OBJECT_NAME further down are separate strings, so code
   * using one will not find text stored under the other.
   */
  public static final String MSG_INVALID_OBJECTNAME = "MSG_INVALID_OBJECTNAME";

  /**
   * The _BY_SERVER identifiers here are distinct from the similarly named ones without that
   * suffix, so the two families never collide.
   */
  public static final String MSG_INVALID_DATA_BY_SERVER = "MSG_INVALID_DATA_BY_SERVER";
  public static final String INVALID_ATTRIBUTE_VALUE = "INVALID_ATTRIBUTE_VALUE";
  /**
   * MSG_OUTOF_RANGE is a separate key from ATTRIBUTE_VALIDATION_OUT_OF_RANGE further down; neither
   * value equals the other.
   */
  public static final String MSG_OUTOF_RANGE = "MSG_OUTOF_RANGE";
  public static final String ATTRIBUTE_NOT_BEEN_SET_BY_SERVER = "ATTRIBUTE_NOT_BEEN_SET_BY_SERVER";
  public static final String ATTRIBUTE_NOT_UPDATED_BY_ERROR = "ATTRIBUTE_NOT_UPDATED_BY_ERROR";
  /**
   * The WITH_MSG and WITHOUT_MSG pair gives a caller two separate keys, so which one is used is
   * decided by the caller, not by these values.
   */
  public static final String OPERATION_EXEC_FAILED_WITH_MSG = "OPERATION_EXEC_FAILED_WITH_MSG";

  public static final String OPERATION_EXEC_FAILED_WITHOUT_MSG = "OPERATION_EXEC_FAILED_WITHOUT_MSG";
  public static final String OPERATION_INVALID_PARAM = "OPERATION_INVALID_PARAM";
  /**
   * OPERATION_INVALID_PARAM_TEMP differs from OPERATION_INVALID_PARAM only by its suffix, yet the
   * two are distinct strings.
   */
  public static final String OPERATION_INVALID_PARAM_TEMP = "OPERATION_INVALID_PARAM_TEMP";
  public static final String COLLECTION_EDITOR_INVALID_DATA = "COLLECTION_EDITOR_INVALID_DATA";

  /**
   * The MBean, attribute, operation and notification identifiers each hold their own name as text.
   */
  public static final String MBEAN = "MBEAN";
  public static final String MBEAN_ATTRIBUTE = "MBEAN_ATTRIBUTE";
  public static final String MBEAN_OPERATION = "MBEAN_OPERATION";
  public static final String MBEAN_NOTIF = "MBEAN_NOTIF";
  public static final String MBEAN_NAME = "MBEAN_NAME";

  /**
   * These short generic identifiers are plain words, so a prefix test such as startsWith on
   * "MBEAN_" never matches them.
   */
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String NAME = "NAME";
  public static final String TYPE = "TYPE";
  public static final String VALUE = "VALUE";

  // for map type value.
  public static final String TYPE_OF_KEYS = "TYPE_OF_KEYS";
  public static final String TYPE_OF_VALUES = "TYPE_OF_VALUES";

  /**
   * NONE holds the four-letter text of its name, not null, so a null check will not detect it.
   */
  public static final String NONE = "NONE";

  /**
   * There are eight tree-node identifiers, and all share the TREE_NODE_ prefix. A
   * startsWith("TREE_NODE_") test matches exactly these eight and no other constant here.
   */
  public final static String TREE_NODE_MAS_MBEANS = "TREE_NODE_MAS_MBEANS";
  public final static String TREE_NODE_CONFIG_MBEANS = "TREE_NODE_CONFIG_MBEANS";
  public final static String TREE_NODE_RUNTIME_MBEANS = "TREE_NODE_RUNTIME_MBEANS";
  public final static String TREE_NODE_WLS_CONFIG_MBEANS = "TREE_NODE_WLS_CONFIG_MBEANS";
  public final static String TREE_NODE_WLS_RUNTIME_MBEANS = "TREE_NODE_WLS_RUNTIME_MBEANS";
  public final static String TREE_NODE_APP_MBEANS = "TREE_NODE_APP_MBEANS";
  public final static String TREE_NODE_JBOSS_SYS_MBEANS = "TREE_NODE_JBOSS_SYS_MBEANS";
  public final static String TREE_NODE_WAS_SYS_MBEANS = "TREE_NODE_WAS_SYS_MBEANS";

  // for apply to table column
  public final static String TIP_APPLYTO_ALL_KEYS = "TIP_APPLYTO_ALL_KEYS";
  public final static String TIP_APPLYTO_ALL_ELEMENTS = "TIP_APPLYTO_ALL_ELEMENTS";
  public final static String TABLE_ROW_DELETE_SHORT_DESC = "TABLE_ROW_DELETE_SHORT_DESC";

  // for error popup window title
  public final static String ERROR_POPUP_TITLE = "ERROR_POPUP_TITLE";

  //
  // MBean Browser Pages
  //
  public final static String APP_MBEANS_HDR = "APP_MBEANS_HDR";
  /**
   * The _HDR, _COL and _TAB suffixes group page identifiers by name only; nothing in the values
   * enforces the grouping.
   */
  public final static String GENERAL_HDR = "GENERAL_HDR";
  public final static String MBEANS_HDR = "MBEANS_HDR";
  public final static String NAME_COL = "NAME_COL";
  public final static String DESC_COL = "DESC_COL";
  public final static String ATTRIBUTES_COL = "ATTRIBUTES_COL";
  public final static String OPERATIONS_COL = "OPERATIONS_COL";
  public final static String NOTIFICATIONS_COL = "NOTIFICATIONS_COL";

  /**
   * NOTIFICATIONS_SUBSCRIBED sits beside the three tab identifiers but holds its own distinct
   * value.
   */
  public final static String ATTRIBUTES_TAB = "ATTRIBUTES_TAB";
  public final static String OPERATIONS_TAB = "OPERATIONS_TAB";
  public final static String NOTIFICATIONS_TAB = "NOTIFICATIONS_TAB";
  public final static String NOTIFICATIONS_SUBSCRIBED = "NOTIFICATIONS_SUBSCRIBED";

  /**
   * MBEAN_TABLE_NO_MBEAN_FOUND, MBEAN_MSG_NO_MBEANS_FOUND, MBEAN_NOT_FOUND and
   * MBEAN_SEARCH_NOT_FOUND are four different strings, so each names a separate message.
   */
  public final static String MBEAN_TABLE_NO_MBEAN_FOUND = "MBEAN_TABLE_NO_MBEAN_FOUND";
  public final static String MBEAN_TABLE_SUMMARY = "MBEAN_TABLE_SUMMARY";
  public final static String MBEAN_MSG_NO_MBEANS_FOUND = "MBEAN_MSG_NO_MBEANS_FOUND";
  public final static String MBEAN_MSG_SELECT_A_MBEAN = "MBEAN_MSG_SELECT_A_MBEAN";
  public final static String MBEAN_MSG_NO_MBEANS_DETAILS = "MBEAN_MSG_NO_MBEANS_DETAILS";

  /**
   * The search identifiers here and in the next two groups keep the name-equals-value pattern.
   */
  public final static String VIEW_BY_VISIBILITY = "VIEW_BY_VISIBILITY";
  public final static String MBEAN_SEARCH = "MBEAN_SEARCH";
  public final static String SEARCH = "SEARCH";

  public final static String SEARCH_CRITERIA = "SEARCH_CRITERIA";
  public final static String SEARCH_TYPE = "SEARCH_TYPE";
  public final static String FIND = "FIND";
  public final static String EXIT_SEARCH = "EXIT_SEARCH";
  public final static String SEARCH_RESULT = "SEARCH_RESULT";

  /**
   * There are five search-kind identifiers, each a distinct value, so one kind can be picked with
   * a single equals test.
   */
  public final static String MBEAN_NAME_SEARCH = "MBEAN_NAME_SEARCH";
  public final static String ATTRIBUTES_SEARCH = "ATTRIBUTES_SEARCH";
  public final static String OPERATIONS_SEARCH = "OPERATIONS_SEARCH";
  public final static String JMX_STYLE_SEARCH = "JMX_STYLE_SEARCH";
  public final static String NOTIFICATION_TYPE_SEARCH = "NOTIFICATION_TYPE_SEARCH";

  /**
   * There is one table-summary identifier per table on the details page: attributes, operations,
   * notifications and operation parameters.
   */
  public final static String MBEAN_DETAILS_HDR = "MBEAN_DETAILS_HDR";
  public final static String MBEAN_ATTR_TABLE_SUMMARY = "MBEAN_ATTR_TABLE_SUMMARY";
  public final static String MBEAN_OPER_TABLE_SUMMARY = "MBEAN_OPER_TABLE_SUMMARY";
  public final static String MBEAN_NOTIF_TABLE_SUMMARY = "MBEAN_NOTIF_TABLE_SUMMARY";
  public final static String MBEAN_OPER_PARAM_TABLE_SUMMARY = "MBEAN_OPER_PARAM_TABLE_SUMMARY";

  /**
   * ATTRIBUTE_DETAILS_HDR is a different string from ATTRIBUTE_DETAILS_HEADER further down.
   */
  public final static String ATTRIBUTE_DETAILS_HDR = "ATTRIBUTE_DETAILS_HDR";
  public final static String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
  public final static String ATTRIBUTE_ACCESS = "ATTRIBUTE_ACCESS";
  public final static String ATTRIBUTE_MSG_NOT_EDITABLE = "ATTRIBUTE_MSG_NOT_EDITABLE";

  /**
   * These RESTART_ identifiers are message keys. They are distinct from the raw restart values
   * such as oc4jRestart further down, so "RESTART_OC4J" never equals "oc4jRestart".
   */
  public final static String RESTART = "RESTART";
  public final static String RESTART_OC4J = "RESTART_OC4J";
  public final static String RESTART_APPLICATION = "RESTART_APPLICATION";
  public final static String RESTART_COMPONENT = "RESTART_COMPONENT";
  public final static String REQUIRE_RESTART_NOW_MSG = "REQUIRE_RESTART_NOW_MSG";

  /**
   * RUNTIME_VALUE and TIP_RUNTIME_VALUE further down are separate keys.
   */
  public final static String RUNTIME_VALUE = "RUNTIME_VALUE";
  public final static String ATTR_COLLECTION_TABLE_SUMMAY = "ATTR_COLLECTION_TABLE_SUMMAY";

  /**
   * OPERATION_DETAILS_HDR is a different string from OPERATION_DETAILS_HEADER further down.
   */
  public final static String OPERATION_DETAILS_HDR = "OPERATION_DETAILS_HDR";
  public final static String OPERATION_PARAMETERS = "OPERATION_PARAMETERS";
  public final static String OPERATION_NAME = "OPERATION_NAME";
  public final static String OPERATION_RETURN_TYPE = "OPERATION_RETURN_TYPE";
  public final static String OPERATION_RESULT = "OPERATION_RESULT";
  public final static String OPERATION_NO_PARAM_FOUND = "OPERATION_NO_PARAM_FOUND";
  public final static String OPERATION_MSG_CANNOT_INVOKED = "OPERATION_MSG_CANNOT_INVOKED";
  public final static String OPERATION_BTN_INVOKE_OPERATION = "OPERATION_BTN_INVOKE_OPERATION";
  public final static String OPERATION_REQUIRE_RESTART_NOW_MSG = "OPERATION_REQUIRE_RESTART_NOW_MSG";
  public final static String OPER_VALUE_COLLECTION_TABLE_SUMMAY = "OPER_VALUE_COLLECTION_TABLE_SUMMAY";

  /**
   * The parameter identifiers keep the name-equals-value pattern.
   */
  public final static String PARAMETER_EDITOR_SHORTDESC = "PARAMETER_EDITOR_SHORTDESC";
  public final static String PARAMETER_NAME = "PARAMETER_NAME";
  public final static String PARAMETER_TYPE = "PARAMETER_TYPE";
  public final static String PARAMETER_DESC = "PARAMETER_DESC";

  public final static String PARAMETER_EDITOR_HDR = "PARAMETER_EDITOR_HDR";
  public final static String OPER_PARAM_COLLECTION_TABLE_SUMMAY = "OPER_PARAM_COLLECTION_TABLE_SUMMAY";

  /**
   * The two subscription identifiers are distinct values.
   */
  public final static String SUBSCRIBE_MSG_CONFIRMATION = "SUBSCRIBE_MSG_CONFIRMATION";
  public final static String SUBSCRIBE_SELECT_SHORTDESC = "SUBSCRIBE_SELECT_SHORTDESC";

  /**
   * The relation identifiers share the RELATION_ prefix; the three ASSOCIATED_MBEANS forms differ
   * only by suffix but are separate strings.
   */
  public final static String RELATION_TAB = "RELATION_TAB";
  public final static String RELATION_NAME = "RELATION_NAME";
  public final static String RELATION_SOURCE_ROLE = "RELATION_SOURCE_ROLE";
  public final static String RELATION_ASSOCIATED_MBEANS = "RELATION_ASSOCIATED_MBEANS";
  public final static String RELATION_ASSOCIATED_MBEANS_ROLE = "RELATION_ASSOCIATED_MBEANS_ROLE";
  public final static String RELATION_ASSOCIATED_MBEANS_MBEANS = "RELATION_ASSOCIATED_MBEANS_MBEANS";

  /**
   * MSG_ATTRIBUTE_SET_SUCCESSFUL and MSG_ATTRIBUTES_SET_SUCCESSFUL further down differ by one
   * letter, and the same holds for ATTRIBUTE_SET_ERROR and ATTRIBUTES_SET_ERROR here. Each pair is
   * two separate keys.
   */
  public final static String MSG_OPERATION_SUCCESSFUL = "MSG_OPERATION_SUCCESSFUL";
  public final static String MSG_ATTRIBUTE_SET_SUCCESSFUL = "MSG_ATTRIBUTE_SET_SUCCESSFUL";
  public final static String ATTRIBUTE_SET_ERROR = "ATTRIBUTE_SET_ERROR";
  public final static String ATTRIBUTES_SET_ERROR = "ATTRIBUTES_SET_ERROR";

  public final static String OPERATION_ERROR = "OPERATION_ERROR";
  public final static String NOTIFICATION_ERROR = "NOTIFICATION";
  public final static String PREPARE_PAGE_ERROR = "PREPARE_PAGE_ERROR";
  public final static String NO_MBEAN_FOUND_FOR_LINK = "NO_MBEAN_FOUND_FOR_LINK";

  /**
   * Unlike the message identifiers, these hold camel-case names such as persistPolicy rather than
   * their own identifiers. Any change of spelling or case changes the exact string every caller
   * receives.
   */
  public static final String MODEL_MBEAN_FIELD_NAME_EXTENDED_PERSIST_POLICY = "extendedPersistPolicy";
  public static final String MODEL_MBEAN_FIELD_NAME_REQUIRE_RESTART = "requireRestart";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_POLICY = "persistPolicy";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_PERIOD = "persistPeriod";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_LOC = "persistLocation";
  public static final String MODEL_MBEAN_FIELD_NAME_CURRENT_TIME_LIMIT = "oc4j_persist_config";

  public static final String MODEL_MBEAN_FIELD_NAME_EXTENDED_PERSIST_POLICY_LS = "extendedpersistPolicy";
  /**
   * Each of these holds the all-lowercase spelling of its counterpart above. For example,
   * "persistPeriod".toLowerCase() gives "persistperiod", which equals
   * MODEL_MBEAN_FIELD_NAME_PERSIST_PERIOD_LS. A lowercased name therefore matches these constants
   * and no longer matches the mixed-case ones.
   */
  public static final String MODEL_MBEAN_FIELD_NAME_REQUIRE_RESTART_LS = "requirerestart";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_POLICY_LS = "persistpolicy";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_PERIOD_LS = "persistperiod";
  public static final String MODEL_MBEAN_FIELD_NAME_PERSIST_LOC_LS = "persistlocation";
  /**
   * This constant holds the same value as its counterpart above, because that value already has no
   * capitals.
   */
  public static final String MODEL_MBEAN_FIELD_NAME_CURRENT_TIME_LIMIT_LS = "oc4j_persist_config";

  /**
   * Policy values are stored as mixed-case words, for example Never and OnUpdate, and compared as
   * text; they are not message keys.
   */
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_NEVER = "Never";
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_ONUPDATE = "OnUpdate";
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_NO_MORE_OFTER_THAN = "NoMoreOfterThan";

  /**
   * These are lowercase forms of the three policy values above: Never becomes never and OnUpdate
   * becomes onupdate.
   */
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_NEVER_LS = "never";
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_ONUPDATE_LS = "onupdate";
  public static final String MODEL_MBEAN_FIELD_VALUE_PERSIST_NO_MORE_OFTER_THAN_LS = "nomoreofterthan";

  /**
   * The three restart kinds are held as camel-case words, one per scope: server, application and
   * MBean.
   */
  public static final String MODEL_MBEAN_FIELD_VALUE_OC4J_RESTART = "oc4jRestart";
  public static final String MODEL_MBEAN_FIELD_VALUE_APP_RESTART = "applicationRestart";
  public static final String MODEL_MBEAN_FIELD_VALUE_MBEAN_RESTART = "mbeanRestart";

  // deprecation messages
  public static final String MBEAN_DEPRECATED_MSG = "MBEAN_DEPRECATED_MSG";
  /**
   * Each deprecation target, whether MBean, attribute or operation, has a plain identifier and a
   * WITH_REPLACEMENT identifier, six in all.
   */
  public static final String MBEAN_DEPRECATED_WITH_REPLACEMENT_MSG = "MBEAN_DEPRECATED_WITH_REPLACEMENT_MSG";
  public static final String MBEAN_ATTR_DEPRECATED_MSG = "MBEAN_ATTR_DEPRECATED_MSG";
  public static final String MBEAN_ATTR_DEPRECATED_WITH_REPLACEMENT_MSG = "MBEAN_ATTR_DEPRECATED_WITH_REPLACEMENT_MSG";
  public static final String MBEAN_OPER_DEPRECATED_MSG = "MBEAN_OPER_DEPRECATED_MSG";
  public static final String MBEAN_OPER_DEPRECATED_WITH_REPLACEMENT_MSG = "MBEAN_OPER_DEPRECATED_WITH_REPLACEMENT_MSG";

  /**
   * There are separate legend identifiers for attributes and operations: one pair for needing a
   * restart later and one for needing it now, plus a dynamic legend for each.
   */
  public final static String LEGEND_NEED_RESTART_ON_UPDATE = "LEGEND_NEED_RESTART_ON_UPDATE";
  public final static String LEGEND_REQUIRE_RESTART_NOW = "LEGEND_REQUIRE_RESTART_NOW";
  public final static String LEGEND_NEED_RESTART_ON_INOVKE = "LEGEND_NEED_RESTART_ON_INOVKE";
  public final static String LEGEND_REQUIRE_RESTART_NOW_INVOKE = "LEGEND_REQUIRE_RESTART_NOW_INVOKE";
  public final static String LEGEND_WLS_ATTRIBUTE_DYNAMIC = "LEGEND_WLS_ATTRIBUTE_DYNAMIC";
  public final static String LEGEND_WLS_OPERATION_DYNAMIC = "LEGEND_WLS_OPERATION_DYNAMIC";

  /**
   * These link, breadcrumb and label identifiers follow the same pattern, with each value being
   * its own name.
   */
  public final static String RELATED_LINK_LABEL = "RELATED_LINK_LABEL";
  public final static String OC4J_LABEL = "OC4J_LABEL";
  public final static String PROPERTY_PAGE_BREADCRUMB_FORMAT = "PROPERTY_PAGE_BREADCRUMB_FORMAT";
  public final static String APP_HOME_LABEL = "APP_HOME_LABEL";
  public final static String FILTER_SETTINGS = "FILTER_SETTINGS";

  /**
   * OPER_EDIT_PARAM_DIALOG_TITLE keeps the name-equals-value pattern.
   */
  public final static String OPER_EDIT_PARAM_DIALOG_TITLE = "OPER_EDIT_PARAM_DIALOG_TITLE";

  /**
   * The key-type and value-type labels are separate from TYPE_OF_KEYS and TYPE_OF_VALUES above;
   * the four strings are all distinct.
   */
  public final static String KEY_TYPE_LABEL = "KEY_TYPE_LABEL";
  public final static String VALUE_TYPE_LABEL = "VALUE_TYPE_LABEL";
  public final static String FILTER_BTN_SHORT_DESC = "FILTER_BTN_SHORT_DESC";
  public final static String HIDE_MBEANINFO_LABEL = "HIDE_MBEANINFO_LABEL";
  public final static String SHOW_MBEANINFO_LABEL = "SHOW_MBEANINFO_LABEL";

  /**
   * There are four empty-table identifiers, one each for attributes, operations, notifications and
   * statistics, all ending in _NO_ATTRS.
   */
  public final static String MBEAN_ATTR_TABLE_NO_ATTRS = "MBEAN_ATTR_TABLE_NO_ATTRS";
  public final static String MBEAN_OPER_TABLE_NO_ATTRS = "MBEAN_OPER_TABLE_NO_ATTRS";
  public final static String MBEAN_NOTIF_TABLE_NO_ATTRS = "MBEAN_NOTIF_TABLE_NO_ATTRS";
  public final static String MBEAN_STATISTIC_TABLE_NO_ATTRS = "MBEAN_STATISTIC_TABLE_NO_ATTRS";

  /**
   * The two pattern labels, MBEAN_PATTERN_LABEL and MBEAN_OOB_FILTER_PATTERN_LABEL, are distinct
   * strings, as are the visibility and internal labels.
   */
  public final static String FILTER_BY_VISIBILITY_LABEL = "FILTER_BY_VISIBILITY_LABEL";
  public final static String SHOW_INTERNAL_LABEL = "SHOW_INTERNAL_LABEL";
  public final static String MBEAN_PATTERN_LABEL = "MBEAN_PATTERN_LABEL";
  public final static String MBEAN_OOB_FILTER_PATTERN_LABEL = "MBEAN_OOB_FILTER_PATTERN_LABEL";
  public final static String FILTER_PAGE_MSG = "FILTER_PAGE_MSG";

  /**
   * There are three header identifiers for the browser page, each with its own value.
   */
  public final static String JMX_MBEAN_BROWSERS_HDR = "JMX_MBEAN_BROWSERS_HDR";
  public final static String MBEAN_BROWSERS_HDR = "MBEAN_BROWSERS_HDR";
  public final static String IAS_MBEAN_BROWSERS_HDR = "IAS_MBEAN_BROWSERS_HDR";

  /**
   * MBEAN_STATISTIC keeps the name-equals-value pattern.
   */
  public final static String MBEAN_STATISTIC = "MBEAN_STATISTIC";

  /**
   * The found-navigation and found-count messages have their own keys, separate from the previous
   * and next short descriptions further down.
   */
  public final static String MSG_FOUND_NAV = "MSG_FOUND_NAV";
  public final static String MSG_FOUND_NUMBER = "MSG_FOUND_NUMBER";

  public final static String SELECTED = "SELECTED";

  /**
   * The tooltip identifiers here share the TIP_ prefix with the other tooltips in this class.
   */
  public final static String TIP_RUNTIME_VALUE = "TIP_RUNTIME_VALUE";

  public final static String TIP_ENTER_STR_FOR_COMPLEX_DATA = "TIP_ENTER_STR_FOR_COMPLEX_DATA";

  /**
   * The attribute set and the operation set below use the same four suffixes: APPRESTART,
   * CONTAINER_RELOAD, CONTAINER_RESTART and MBEAN_RESTART. This keeps the two sets parallel.
   */
  public final static String SHORTDESC_ATTR_APPRESTART = "SHORTDESC_ATTR_APPRESTART";
  public final static String SHORTDESC_ATTR_CONTAINER_RELOAD = "SHORTDESC_ATTR_CONTAINER_RELOAD";
  public final static String SHORTDESC_ATTR_CONTAINER_RESTART = "SHORTDESC_ATTR_CONTAINER_RESTART";
  public final static String SHORTDESC_ATTR_MBEAN_RESTART = "SHORTDESC_ATTR_MBEAN_RESTART";

  public final static String SHORTDESC_OPER_APPRESTART = "SHORTDESC_OPER_APPRESTART";
  public final static String SHORTDESC_OPER_CONTAINER_RELOAD = "SHORTDESC_OPER_CONTAINER_RELOAD";
  public final static String SHORTDESC_OPER_CONTAINER_RESTART = "SHORTDESC_OPER_CONTAINER_RESTART";
  public final static String SHORTDESC_OPER_MBEAN_RESTART = "SHORTDESC_OPER_MBEAN_RESTART";

  /**
   * These MBEANINFO_ identifiers label fields of MBean metadata: class and description for the
   * MBean, then name, description and type for each attribute, operation and notification.
   */
  public final static String MBEANINFO_MBEAN_CLASS_NAME = "MBEANINFO_MBEAN_CLASS_NAME";
  public final static String MBEANINFO_MBEAN_DESC = "MBEANINFO_MBEAN_DESC";
  public final static String MBEANINFO_ATTR_NAME = "MBEANINFO_ATTR_NAME";
  public final static String MBEANINFO_ATTR_DESC = "MBEANINFO_ATTR_DESC";
  public final static String MBEANINFO_ATTR_TYPE = "MBEANINFO_ATTR_TYPE";
  public final static String MBEANINFO_ATTR_ACCESS = "MBEANINFO_ATTR_ACCESS";
  public final static String MBEANINFO_OPER_NAME = "MBEANINFO_OPER_NAME";
  public final static String MBEANINFO_OPER_DESC = "MBEANINFO_OPER_DESC";
  public final static String MBEANINFO_OPER_RETURN_TYPE = "MBEANINFO_OPER_RETURN_TYPE";
  public final static String MBEANINFO_OPER_SIGNATURE = "MBEANINFO_OPER_SIGNATURE";
  public final static String MBEANINFO_NOTIF_NAME = "MBEANINFO_NOTIF_NAME";
  public final static String MBEANINFO_NOTIF_DESC = "MBEANINFO_NOTIF_DESC";
  public final static String MBEANINFO_NOTIF_TYPE = "MBEANINFO_NOTIF_TYPE";

  /**
   * There are four subheader identifiers, one per section: MBean, attributes, operations and
   * notifications.
   */
  public final static String MBEANINFO_MBEAN_SUBHEADER = "MBEANINFO_MBEAN_SUBHEADER";
  public final static String MBEANINFO_ATTRIBUTES_SUBHEADER = "MBEANINFO_ATTRIBUTES_SUBHEADER";;
  public final static String MBEANINFO_OPERATIONS_SUBHEADER = "MBEANINFO_OPERATIONS_SUBHEADER";
  public final static String MBEANINFO_NOTIFICATIONS_SUBHEADER = "MBEANINFO_NOTIFICATIONS_SUBHEADER";
  /**
   * The default, minimum, maximum, units and related attribute details each have a distinct key.
   */
  public final static String MBEANINFO_ATTR_DEFAULT_VALUE = "MBEANINFO_ATTR_DEFAULT_VALUE";
  public final static String MBEANINFO_ATTR_MIN_VALUE = "MBEANINFO_ATTR_MIN_VALUE";
  public final static String MBEANINFO_ATTR_MAX_VALUE = "MBEANINFO_ATTR_MAX_VALUE";
  public final static String MBEANINFO_ATTR_UNITS = "MBEANINFO_ATTR_UNITS";
  public final static String MBEANINFO_ATTR_UPTAKE_REQ = "MBEANINFO_ATTR_UPTAKE_REQ";
  public final static String MBEANINFO_ATTR_WLS_DYNAMIC = "MBEANINFO_ATTR_WLS_DYNAMIC";

  /**
   * CHILD_NODE_LABEL_PREFIX_OF_ARRAY_TABULAR_OPENTYPE keeps the name-equals-value pattern despite
   * its length.
   */
  public final static String CHILD_NODE_LABEL_PREFIX_OF_ARRAY_TABULAR_OPENTYPE = "CHILD_NODE_LABEL_PREFIX_OF_ARRAY_TABULAR_OPENTYPE";

  // attribute update result messages
  public final static String ATTRIBUTES_NOT_ACCEPTED_BY_SERVER = "ATTRIBUTES_NOT_ACCEPTED_BY_SERVER";
  /**
   * The update-result identifiers cover full success, partial success and no update, plus lists of
   * updated and not-updated attributes. Each is a separate key.
   */
  public final static String ATTRIBUTES_UPDATED_SUC = "ATTRIBUTES_UPDATED_SUC";
  public final static String ATTRIBUTES_UPDATED_PARTITIAL_SUC = "ATTRIBUTES_UPDATED_PARTITIAL_SUC";
  public final static String ATTRIBUTES_UPDATED_NONE = "ATTRIBUTES_UPDATED_NONE";
  public final static String ATTRIBUTES_UPDATED_LIST = "ATTRIBUTES_UPDATED_LIST";
  public final static String ATTRIBUTES_NOT_UPDATED_LIST = "ATTRIBUTES_NOT_UPDATED_LIST";
  public final static String ATTRIBUTES_NO_DATA_UPDATED = "ATTRIBUTES_NO_DATA_UPDATED";
  public final static String ATTRIBUTE_VALIDATION_OUT_OF_RANGE = "ATTRIBUTE_VALIDATION_OUT_OF_RANGE";

  /**
   * The editor errors and the two editor-switch buttons follow the same identifier pattern.
   */
  public final static String ERROR_CANNOT_START_EDIT = "ERROR_CANNOT_START_EDIT";
  public final static String ERROR_NOT_EDITOR= "ERROR_NOT_EDITOR";
  public final static String ERROR_ACTIVATION_ERROR= "ERROR_ACTIVATION_ERROR";
  public final static String BTN_USE_MULTI_LINE_EDITOR = "BTN_USE_MULTI_LINE_EDITOR";
  public final static String BTN_USE_SINGLE_LINE_EDITOR = "BTN_USE_SINGLE_LINE_EDITOR";

  public final static String MBEAN_SEARCH_NOT_FOUND="MBEAN_SEARCH_NOT_FOUND";
  
  /**
   * SEARCH_RESULT_TOO_BIG_MSG is a message key only; no size limit is stored in this class.
   */
  public final static String SEARCH_RESULT_TOO_BIG_MSG="SEARCH_RESULT_TOO_BIG_MSG";
  
  ////////////////////////////////////////////////////////////////////
  //
  // Statistics MessageID's
  //
  ////////////////////////////////////////////////////////////////////

  public final static String STATISTIC_DETAILS_HDR = "STATISTIC_DETAILS_HDR";
  /**
   * The statistics header and tab identifiers are message keys, unlike the STATISTC_ constants
   * just below.
   */
  public final static String STATISTIC_DETAILS_SUB_HDR = "STATISTIC_DETAILS_SUB_HDR";
  public final static String STATISTICS_TAB = "STATISTICS_TAB";

  /**
   * These STATISTC_ constants hold mixed-case words such as Count and MaxTime rather than their
   * own names, so editing one changes the exact text callers get.
   */
  public final static String STATISTC_UNIT = "Unit";
  public final static String STATISTC_NAME = "Name";
  public final static String STATISTC_TYPE = "Type";
  public final static String STATISTC_DESC = "Description";
  public final static String STATISTC_START_TIME = "StartTime";
  public final static String STATISTC_LAST_SAMPLING_TIME = "LastSampleTime";
  public final static String STATISTC_COUNT = "Count";
  public final static String STATISTC_MAXTIME = "MaxTime";
  public final static String STATISTC_MINTIME = "MinTime";
  public final static String STATISTC_TOTALTIME = "TotalTime";
  public final static String STATISTC_HIGHT_WATER_MARK = "HighWaterMark";
  public final static String STATISTC_LOW_WATER_MARK = "LowWaterMark";
  public final static String STATISTC_CURRENT = "Current";
  public final static String STATISTC_UPPER_BOUND = "UpperBound";
  public final static String STATISTC_LOWER_BOUND = "LowerBound";

  /**
   * The show-graphs button for statistics is separate from the attribute show and hide buttons
   * below.
   */
  public final static String BTN_STATISTC_SHOW_GRAPHS = "BTN_STATISTC_SHOW_GRAPHS";

  public final static String BTN_ATTRIBUTE_SHOW_GRAPHS = "BTN_ATTRIBUTE_SHOW_GRAPHS";
  public final static String BTN_ATTRIBUTE_HIDE_GRAPHS = "BTN_ATTRIBUTE_HIDE_GRAPHS";

  public final static String TIP_ATTRIBUTE_SHOW_GRAPHS = "TIP_ATTRIBUTE_SHOW_GRAPHS";
  public final static String TIP_STATISTC_SHOW_GRAPHS = "TIP_STATISTC_SHOW_GRAPHS";
  

  /**
   * The remaining identifiers in this block keep the name-equals-value pattern, misspellings
   * included. Correcting the spelling in a value would change the key that callers pass.
   */
  public final static String CHAT_TITLE_MATRIC_VALUE = "CHAT_TITLE_MATRIC_VALUE";
  public final static String ATTRIBUTE_DETAILS_HEADER="ATTRIBUTE_DETAILS_HEADER";
  public final static String OPERATION_DETAILS_HEADER="OPERATION_DETAILS_HEADER";
  public final static String FOUND_NAV_PREVIOUS_SHOERT_DESC="FOUND_NAV_PREVIOUS_SHOERT_DESC";
  public final static String FOUND_NAV_NEXT_SHOERT_DESC="FOUND_NAV_NEXT_SHOERT_DESC";
  public final static String REFRESH_TREE_SHOERT_DESC="REFRESH_TREE_SHOERT_DESC";
  
  /**
   * There is one table-summary identifier each for relations, statistics and the cluster list,
   * plus labels for the data viewer, help link and MBean list title.
   */
  public final static String MBEAN_RELATION_TABLE_SUMMARY = "MBEAN_RELATION_TABLE_SUMMARY";
  public final static String MBEAN_STAT_TABLE_SUMMARY = "MBEAN_STAT_TABLE_SUMMARY";
  public final static String MBEAN_CLUSTER_LOV_HGRID_SUMMARY = "MBEAN_CLUSTER_LOV_HGRID_SUMMARY";
  public final static String DATA_VIEWER_LABEL_ELEMENT = "DATA_VIEWER_LABEL_ELEMENT";
  public final static String PAGE_HELP_LINK_TEXT = "PAGE_HELP_LINK_TEXT";
  public final static String PAGE_HELP_LINK_LINK_TEXT = "PAGE_HELP_LINK_LINK_TEXT";
  public final static String MBEANS_LOV_TITLE = "MBEANS_LOV_TITLE";

  /**
   * There are three cluster messages, for no attribute, no writable attribute and no operation,
   * each with its own key.
   */
  public static final String CLUSTER_MBEAN_MSG_NO_ATTRIBUTE="CLUSTER_MBEAN_MSG_NO_ATTRIBUTE";
  public static final String CLUSTER_MBEAN_MSG_NO_WRITABLE_ATTRIBUTE="CLUSTER_MBEAN_MSG_NO_WRITABLE_ATTRIBUTE";
  public static final String CLUSTER_MBEAN_MSG_NO_OPERATION="CLUSTER_MBEAN_MSG_NO_OPERATION";
  public static final String INVALID_OBJECT_NAME="INVALID_OBJECT_NAME";
  
  /**
   * The PARTIAL_SUCCESS and SET_SUCCESSFUL keys here are distinct from the similarly named ones
   * earlier, for example MSG_ATTRIBUTE_SET_SUCCESSFUL versus MSG_ATTRIBUTES_SET_SUCCESSFUL.
   */
  public static final String MBEAN_NOT_FOUND="MBEAN_NOT_FOUND";
  public static final String MSG_OPERATION_PARTIAL_SUCCESS="MSG_OPERATION_PARTIAL_SUCCESS";;
  public static final String MSG_ATTRIBUTE_PARTIAL_SUCCESS="MSG_ATTRIBUTE_PARTIAL_SUCCESS";;
  public static final String MSG_ATTRIBUTES_SET_SUCCESSFUL="MSG_ATTRIBUTES_SET_SUCCESSFUL";;
  public static final String MSG_ATTRIBUTES_PARTIAL_SUCCESS="MSG_ATTRIBUTES_PARTIAL_SUCCESS";;
  
  public static final String SHORT_DESC_MBEAN_NAME_LOV="SHORT_DESC_MBEAN_NAME_LOV";
  
  // visibility levels
  public static final String VISIBILITY_ALL = "VISIBILITY_ALL";
  /**
   * The visibility values carry no ordering. Sorting them as strings gives ADVANCED, ALL, BASIC,
   * INFREQUENT, RESERVED, which is alphabetical order and not an order of levels.
   */
  public static final String VISIBILITY_ADVANCED = "VISIBILITY_ADVANCED";
  public static final String VISIBILITY_INFREQUENT = "VISIBILITY_INFREQUENT";
  public static final String VISIBILITY_BASIC = "VISIBILITY_BASIC";
  public static final String VISIBILITY_RESERVED = "VISIBILITY_RESERVED";

  /**
   * ERROR_ACTIVE_LOCK keeps the name-equals-value pattern.
   */
  public static final String ERROR_ACTIVE_LOCK = "ERROR_ACTIVE_LOCK";
   
  // labels for value controls inside table cells
  public static final String CONTROL_IN_TABLE_CELL_ATTR_VALUE_LABEL = "CONTROL_IN_TABLE_CELL_ATTR_VALUE_LABEL";
  /**
   * There are four cell-control labels: attribute value, parameter value, row value and row key,
   * each a distinct string.
   */
  public static final String CONTROL_IN_TABLE_CELL_PARAM_VALUE_LABEL = "CONTROL_IN_TABLE_CELL_PARAM_VALUE_LABEL";
  public static final String CONTROL_IN_TABLE_CELL_ROW_VALUE_LABEL= "CONTROL_IN_TABLE_CELL_ROW_VALUE_LABEL";
  public static final String CONTROL_IN_TABLE_CELL_ROW_KEY_LABEL= "CONTROL_IN_TABLE_CELL_ROW_KEY_LABEL";

  /**
   * The remaining identifiers in this block follow the same pattern, so each value is its own
   * name.
   */
  public static final String DS_ISDOWN_PAGE_ALT_MSG= "DS_ISDOWN_PAGE_ALT_MSG";

  public static final String MSG_SESSION_NONPARTICIPATE_MBEAND= "MSG_SESSION_NONPARTICIPATE_MBEAND";
    
  
  ////////////////////////////////////////////////////////////////////
  //
  // MessageID's for the MBean filter feature
  //
  ////////////////////////////////////////////////////////////////////
  
  public static final String NO_FILTER_SELECTED = "NO_FILTER_SELECTED";
  
  /**
   * The filter hint, button and selection identifiers are distinct values that share no common
   * prefix.
   */
  public static final String CLEAR_FILTER_HINT = "CLEAR_FILTER_HINT";
  
  public static final String FILTER_SELECT_BTN = "FILTER_SELECT_BTN";
  public static final String FILTER_APPLY_BTN = "FILTER_APPLY_BTN";
  public static final String OOB_FILTER_SELECT_HINT = "OOB_FILTER_SELECT_HINT";
  public static final String OOB_FILTER_SELECT_TITLE = "OOB_FILTER_SELECT_TITLE";

  ////////////////////////////////////////////////////////////////////
  //
  // MessageID's for the MBean filter pattern labels
  //
  ////////////////////////////////////////////////////////////////////
  
  public static final String PATTERN_LABEL_CONFIG_DOMAIN ="PATTERN_LABEL_CONFIG_DOMAIN";
  /**
   * There are ten configuration pattern labels, all beginning PATTERN_LABEL_CONFIG_. A startsWith
   * test on that prefix picks out exactly these.
   */
  public static final String PATTERN_LABEL_CONFIG_SERVER ="PATTERN_LABEL_CONFIG_SERVER";
  public static final String PATTERN_LABEL_CONFIG_SERVER_AND_CHILDREN ="PATTERN_LABEL_CONFIG_SERVER_AND_CHILDREN";
  public static final String PATTERN_LABEL_CONFIG_CLUSTER ="PATTERN_LABEL_CONFIG_CLUSTER";
  public static final String PATTERN_LABEL_CONFIG_CLUSTER_AND_SERVER ="PATTERN_LABEL_CONFIG_CLUSTER_AND_SERVER";
  public static final String PATTERN_LABEL_CONFIG_APPDEPLOYMENT ="PATTERN_LABEL_CONFIG_APPDEPLOYMENT";
  public static final String PATTERN_LABEL_CONFIG_COHERENCE ="PATTERN_LABEL_CONFIG_COHERENCE";
  public static final String PATTERN_LABEL_CONFIG_JDBC ="PATTERN_LABEL_CONFIG_JDBC";
  public static final String PATTERN_LABEL_CONFIG_JMSMODULE_AND_RESOURCES ="PATTERN_LABEL_CONFIG_JMSMODULE_AND_RESOURCES";
  public static final String PATTERN_LABEL_CONFIG_SEURITY ="PATTERN_LABEL_CONFIG_SEURITY";

  
  /**
   * There are seven runtime pattern labels, all beginning PATTERN_LABEL_RUNTIME_, which keeps them
   * apart from the configuration set above.
   */
  public static final String PATTERN_LABEL_RUNTIME_DOMAIN ="PATTERN_LABEL_RUNTIME_DOMAIN";
  public static final String PATTERN_LABEL_RUNTIME_SERVER ="PATTERN_LABEL_RUNTIME_SERVER";
  public static final String PATTERN_LABEL_RUNTIME_SERVER_AND_CHILDREN ="PATTERN_LABEL_RUNTIME_SERVER_AND_CHILDREN";
  public static final String PATTERN_LABEL_RUNTIME_APPLICATION ="PATTERN_LABEL_RUNTIME_APPLICATION";
  public static final String PATTERN_LABEL_RUNTIME_APPLICATION_AND_CHILDREN ="PATTERN_LABEL_RUNTIME_APPLICATION_AND_CHILDREN";
  public static final String PATTERN_LABEL_RUNTIME_JDBC ="PATTERN_LABEL_RUNTIME_JDBC";
  public static final String PATTERN_LABEL_RUNTIME_JMS ="PATTERN_LABEL_RUNTIME_JMS";
  
  /**
   * There are seven further pattern labels that carry neither the CONFIG_ nor the RUNTIME_ infix.
   * In all, 10 + 7 + 7 = 24 pattern labels are defined.
   */
  public static final String PATTERN_LABEL_ORACLE ="PATTERN_LABEL_ORACLE";
  public static final String PATTERN_LABEL_ADF_AND_MDS ="PATTERN_LABEL_ADF_AND_MDS";
  public static final String PATTERN_LABEL_COHERENCE ="PATTERN_LABEL_COHERENCE";
  public static final String PATTERN_LABEL_DMS ="PATTERN_LABEL_DMS";
  public static final String PATTERN_LABEL_JRF ="PATTERN_LABEL_JRF";
  public static final String PATTERN_LABEL_JVM ="PATTERN_LABEL_JVM";
  public static final String PATTERN_LABEL_WSM ="PATTERN_LABEL_WSM";

}
