/*
 * Supplies the English display text for the MBean Browser screens as a
 * java.util.ListResourceBundle: the standard bundle machinery calls getContents, reads the shared
 * contents table of key/value pairs, and answers key lookups from it. The table holds button
 * labels, table headers, tree node names, filter labels, legend and hint text, and success and
 * error messages. Some values carry {0} or {1} placeholders, and a few carry bold markup; the
 * bundle returns both unchanged, so any substitution or rendering is left to the code that reads
 * the string.
 */
package oracle.sysman.emas.rsc.browser;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass with a public no-argument constructor, this class can be found
 * by ResourceBundle.getBundle under its fully qualified class name. Locale variants named with a
 * locale suffix on this class name would take precedence for their locale and fall back to this
 * bundle for keys they do not define. A key missing here as well makes ResourceBundle.getString
 * throw MissingResourceException. Every value in the table is a String, so getString as well as
 * getObject can read any key.
 */
public class MBeanBrowserMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method lazily, on the first key lookup or key listing, and
   * copies the pairs into its own lookup map, so later lookups do not walk the array. Each row
   * must be a two-element array holding a String key and then a non-null value; a null key or
   * value makes the bundle's loading step throw NullPointerException.
   */
  public Object[][] getContents() 
  {
    // The shared static array itself is returned on every call, not a fresh copy, so every
    // instance of this bundle reads the same table.
    return contents;
  }

  /**
   * Rows are loaded into a map in array order. When a key appears more than once, the later row
   * replaces the earlier one, so "oc4j_persist_config", listed first with "Current Time Limit" and
   * later with "Currency Time Limit", resolves to "Currency Time Limit". Keys are case-sensitive:
   * "persistPolicy" and "persistpolicy" are separate entries, and a caller must use the exact
   * spelling. A value such as "{0} of {1}" comes back as written; after formatting with the
   * arguments 3 and 10 it reads "3 of 10". The comma after the last row is legal in a Java array
   * initializer and adds no extra row.
   */
  static final Object[][] contents = 
  {
    { "NO_TEXT", "" },
    { "NEXT", "Next" },
    { "BACK", "Back" },
    { "CANCEL", "Cancel" },
    { "RETURN", "Return" },
    { "OK", "OK" },
    { "REVERT", "Revert" },
    { "APPLY", "Apply" },
    { "APPLY_CHANGE", "Apply Change" },
    { "INVOKE", "Invoke" },
    { "ADD", "Add" },
    { "DELETE", "Delete" },
    { "ROW_NUMBER", "Row Number" },
    { "DONE", "Done" },
    { "CLOSE", "Close" },
    { "MSG_OUTOF_RANGE", "The data entered is out of range." },
    
    // Display values for NameValuePairs and dashes
    { "NONE", "None" },
    { "UNAVAILABLE", "Unavailable" },
    { "NO_VALUE", "(No value)" },
    { "EMPTY_STRING", "(Empty string)" },
    { "EMPTY_ARRAY", "(Empty array)" },
    { "EMPTY_COLLECTION", "(Empty collection)" },
    { "EMPTY_MAP", "(Empty map)" },

    // Data type name
    { "BOOLEAN", "boolean" },
    { "BYTE", "byte" },
    { "CHAR", "char" },
    { "DOUBLE", "double" },
    { "FLOAT", "float" },
    { "INT", "int" },
    { "LONG", "long" },
    { "SHORT", "short" },
    { "ARRAY", "array" },

    // Data Type Descriptions
    { "DATATYPE_DESC_ARRAY_OF", "Array of {0}" },
    { "DATATYPE_DESC_ARRAY_OF_ARRAYS", "Array of arrays of {0}" },
    { "DATATYPE_DESC_COLLECTION", "Collection" },
    { "DATATYPE_DESC_COLLECTION_OF", "Collection of {0}" },

    // Labels for OC4J and application nodes
    { "OC4J_LABEL", "OC4J" },
    { "APP_HOME_LABEL", "Application" },
		
    // Default breadcrumb
    { "PROPERTY_PAGE_BREADCRUMB_FORMAT", "{0}: {1}" },

    // Related link to the already visited mbean
    { "RELATED_LINK_LABEL", "Related Link: " },

    /////////////////////////////////////////////////////////////////////////
    // Legend messages
    /////////////////////////////////////////////////////////////////////////
    { "LEGEND_VALUE_CHANGED", "Indicates item has been modified" },
    { "LEGEND_NEED_RESTART_ON_UPDATE", "The change to the attribute will not take effect until after a restart of the application or component." },
    { "LEGEND_REQUIRE_RESTART_NOW", "This attribute has been changed. A restart is needed for the new value to take effect." },
    { "LEGEND_NEED_RESTART_ON_INOVKE", "The result of calling the operation will not take effect until after a restart of the application or component." },
    { "LEGEND_REQUIRE_RESTART_NOW_INVOKE", "The operation has been performed. A restart is needed for the change to take effect." },
    { "LEGEND_WLS_ATTRIBUTE_DYNAMIC", "Modification to this attribute may require a server restart." },
    { "LEGEND_WLS_OPERATION_DYNAMIC", "Invocation of this operation may require a server restart." },

    // Messages displayed in the CDT tables
    { "TABLE_NO_ROW_FOUND", "(No items found)" },
    { "TABLE_NO_ITEM_SPECIFIED", "(No items specified)" },
    { "NOT_AVAILABLE", "Not Available" },
    { "TIP_APPLYTO_ALL_KEYS", "Apply to all keys" },
    { "TIP_APPLYTO_ALL_ELEMENTS", "Apply to all elements" },
    { "MBEAN_SEARCH_NOT_FOUND", "(No MBeans found)" },

    // Message that displayed to user to indicate that search result is too big to be shown
    { "SEARCH_RESULT_TOO_BIG_MSG", "The search returned too many results to all be displayed. Adjust the search criteria to reduce the number of mbeans returned." },

    // Descriptions for hints messages
    { "SHORTDESC_ATTR_APPRESTART", "The change to the attribute will not take effect until after a restart of the containing application." },
    { "SHORTDESC_ATTR_CONTAINER_RELOAD", "The change to the attribute will not take effect until after a reload of the component associated with the MBean." },
    { "SHORTDESC_ATTR_CONTAINER_RESTART", "The change to the attribute will not take effect until after a restart of the application server container or component associated with the MBean." },
    { "SHORTDESC_ATTR_MBEAN_RESTART", "The change to the attribute will not take effect until after a restart of the MBean." },
    { "SHORTDESC_OPER_APPRESTART", "The result of calling the operation will not take effect until after a restart of the containing application." },
    { "SHORTDESC_OPER_CONTAINER_RELOAD", "The result of calling the operation will not take effect until after a reload of the component associated with the MBean." },
    { "SHORTDESC_OPER_CONTAINER_RESTART", "The result of calling the operation will not take effect until after a restart of the application server container or component associated with the MBean." },
    { "SHORTDESC_OPER_MBEAN_RESTART", "The result of calling the operation will not take effect until after a restart of the MBean." },

    { "PAGE_HELP_LINK_TEXT", "For an introduction to the capabilities of the MBean Browser, see " },
    { "PAGE_HELP_LINK_LINK_TEXT", "About the MBean Browser." },

    // UI corresponding labels
    { "VIEW_DATA", "View Data" },
    { "MANUAL_REFRESH", "Manual Refresh" },
    { "REFRESH_TEMPLATE_SEC", "{0} Second Refresh" },
    { "REFRESH_TEMPLATE_MIN", "{0} Minute Refresh" },
    { "PAGE_REFRESHED", "Page Refreshed" },

    // Auto generated column name for topology table: value, key, element
    { "COL_NAME_KEY", "Key" },
    { "COL_NAME_ELEMENT", "Element" },
    { "TABLE_ROW_DELETE_SHORT_DESC", "Delete row" },

    // Miscellaneous labels, including those for the large or multiline text field
    { "ERROR_POPUP_TITLE", "Error" },
    { "SUBSCRIBE", "Subscribe" },
    { "TYPE_OF_KEYS", "Type of Keys" },
    { "TYPE_OF_VALUES", "Type of Elements" },
    { "BTN_USE_MULTI_LINE_EDITOR", "Use Multiple Line Editor" },
    { "BTN_USE_SINGLE_LINE_EDITOR", "Use Single Line Editor" },

    /////////////////////////////////////////////////////////////////////////////////////
    // Tree panel
    /////////////////////////////////////////////////////////////////////////////////////
    
    // Top level entries of mbean directory screen 
    { "MBEAN", "MBean" },
    { "MBEAN_ATTRIBUTE", "Attribute" },
    { "MBEAN_OPERATION", "Operation" },
    { "MBEAN_NOTIF", "Notification" },
    { "MBEAN_STATISTIC", "Statistic" },
    { "MBEAN_NAME", "MBean Name" }, 
    { "DESCRIPTION", "Description" },
    { "NAME", "Name" },
    { "TYPE", "Type" },
    { "VALUE", "Value" },
    { "SELECTED", "Selected" },
		
    // Tree nodes
    { "TREE_NODE_MAS_MBEANS", "Topology and Service MBeans" },
    { "TREE_NODE_CONFIG_MBEANS", "Configuration MBeans" },
    { "TREE_NODE_RUNTIME_MBEANS", "Runtime MBeans" },
    { "TREE_NODE_WLS_CONFIG_MBEANS", "Configuration MBeans" },
    { "TREE_NODE_WLS_RUNTIME_MBEANS", "Runtime MBeans" },
    { "TREE_NODE_APP_MBEANS", "Application Defined MBeans" },
    { "SHORT_DESC_FOLDER_NODE", "Folder" }, 
    { "TREE_NODE_JBOSS_SYS_MBEANS", "JBoss System MBeans" },
    { "TREE_NODE_WAS_SYS_MBEANS", "WebSphere System MBeans" },

    ////////////////////////////////////////////////////////////////////////////////////
    // MBeanDetailsPage
    ////////////////////////////////////////////////////////////////////////////////////
	
    // Headings for pages
    { "JMX_MBEAN_BROWSERS_HDR", "MBean Browser" },
    { "MBEAN_BROWSERS_HDR", "System MBean Browser" },
    { "APP_MBEANS_HDR", "Application MBeans" },
    { "IAS_MBEAN_BROWSERS_HDR", "Cluster MBean Browser" },
    { "GENERAL_HDR", "General" },
    { "MBEANS_HDR", "MBeans" },
		
    // MBeans List of Values
    { "MBEANS_LOV_TITLE", "MBean" },

    // Label for First masthead
    { "NAME_COL", "Name" },
    { "DESC_COL", "Description" },
    { "ATTRIBUTES_COL", "Attributes" },
    { "OPERATIONS_COL", "Operations" },
    { "NOTIFICATIONS_COL", "Notifications" },

    // Tabs for MBeanDetailsPage
    { "ATTRIBUTES_TAB", "Attributes ({0})" },
    { "OPERATIONS_TAB", "Operations ({0})" },
    { "NOTIFICATIONS_TAB", "Notifications ({0})" },
    
    // Name value for notifications subscribed
    { "NOTIFICATIONS_SUBSCRIBED", "Subscribed" },

    // UI Texts for mbean introspection
    { "MBEAN_MSG_NO_MBEANS_FOUND", "No mbeans found" },
    { "MBEAN_MSG_SELECT_A_MBEAN", "Select a mbean from the mbean tree to view and edit." },
    { "MBEAN_MSG_NO_MBEANS_DETAILS", "MBean details are unavailable." },
    { "VIEW_BY_VISIBILITY", "View By Visibility" },

    // MBean search page
    { "MBEAN_SEARCH", "MBean Search" },
    { "SEARCH", "Search" },
    { "SEARCH_TYPE", "Search Type" },
    { "SEARCH_CRITERIA", "Search Criteria" },
    { "FIND", "Find" },
    { "EXIT_SEARCH", "Exit Search" },
    { "SEARCH_RESULT", "Search Result" },
    { "MBEAN_NAME_SEARCH", "MBean Name" },
    { "ATTRIBUTES_SEARCH", "Attributes" },
    { "OPERATIONS_SEARCH", "Operations" },
    { "JMX_STYLE_SEARCH", "JMX Syntax" },
    { "NOTIFICATION_TYPE_SEARCH", "Notification Type" },

    // Short description for browsing search result
    { "FOUND_NAV_PREVIOUS_SHOERT_DESC", "Previous MBean" },
    { "FOUND_NAV_NEXT_SHOERT_DESC", "Next MBean" },
    { "MSG_FOUND_NAV", "{0} of {1}" },
    { "MSG_FOUND_NUMBER", "{0} MBeans found" },

    // Short description for refresh tree data icon
    { "REFRESH_TREE_SHOERT_DESC", "Refresh cached tree data" },

    // Dialog title for edit parameter
    { "FILTER_SETTINGS", "Filtering Settings" },
    { "OPER_EDIT_PARAM_DIALOG_TITLE", "Edit Parameter:" },

    // Labels for key type and value type for map or hash map
    { "KEY_TYPE_LABEL", "Type of Keys" },
    { "VALUE_TYPE_LABEL", "Type of Elements" },

    // Short description for filter setting icon
    { "FILTER_BTN_SHORT_DESC", "View and configure the filters applied to MBean Browser" },
    { "FILTER_PAGE_MSG", "Use this page to view and configure the filtering options applied to MBean Browser." },

    // short desc for object name filter text box
    { "SHORT_DESC_OBJECT_NAME_FILTER", "One or more JMX object name patterns to filter the MBeans discovered by the MBean Browser.  If specified, only the MBeans that match one of the pattern will be shown.  To specify multiple JMX patterns for the filter, enter each JMX pattern on a separate line. " },
    { "HIDE_MBEANINFO_LABEL", "Hide MBean Information" },
    { "SHOW_MBEANINFO_LABEL", "Show MBean Information" },
    { "MBEAN_ATTR_TABLE_NO_ATTRS", "(No Attributes Found)" },
    { "MBEAN_OPER_TABLE_NO_ATTRS", "(No Operations Found)" },
    { "MBEAN_NOTIF_TABLE_NO_ATTRS", "(No Notifications Found)" },
    { "MBEAN_STATISTIC_TABLE_NO_ATTRS", "(No Statistics Found)" },

    // cell labels for filtering by visibility
    { "FILTER_BY_VISIBILITY_LABEL", "View By Visibility" },
    { "SHOW_INTERNAL_LABEL", "Show Internals" },

    // Labels for filter panel
    { "MBEAN_PATTERN_LABEL", "JMX Patterns" },
    { "MBEAN_OOB_FILTER_PATTERN_LABEL", "Predefined MBean Filters" },

    // Labels for relations
    { "RELATION_TAB", "Relations ({0})" },
    { "RELATION_NAME", "Relation" },

    // Use for old relation MBeans
    { "RELATION_SOURCE_ROLE", "Source Role" },

    // For new relation MBeans
    { "RELATION_ASSOCIATED_MBEANS", "Associated MBeans" },
    { "RELATION_ASSOCIATED_MBEANS_ROLE", "Roles" },
    { "RELATION_ASSOCIATED_MBEANS_MBEANS", "MBeans" },

    // Default tab for MBeanDetailsPage
    { "MBEAN_DETAILS_HDR", "MBean Details" },

    // Messages for each tables; Accessibility:Table Summary
    { "MBEAN_STAT_TABLE_SUMMARY", "This table lists all statistics of selected mbean." },
    { "MBEAN_ATTR_TABLE_SUMMARY", "This table lists all attributes of selected mbean." },
    { "MBEAN_OPER_TABLE_SUMMARY", "This table lists all operations of selected mbean." },
    { "MBEAN_NOTIF_TABLE_SUMMARY", "This table lists all notifications of selected mbean." },
    { "MBEAN_RELATION_TABLE_SUMMARY", "This table lists all relations of selected mbean." },
    { "MBEAN_OPER_PARAM_TABLE_SUMMARY", "This table lists all parameters of mbean operation : {0}." },
    { "MBEAN_CLUSTER_LOV_HGRID_SUMMARY", "This table lists all MBeans that match the search criteria." },

    // Messages for AttributeDetailsPage
    { "ATTRIBUTE_DETAILS_HDR", "Attribute Details" },
    { "ATTRIBUTE_NAME", "Attribute Name" },
    { "ATTRIBUTE_ACCESS", "Access" },
    { "RESTART", "Restart {0}" },
    { "RESTART_OC4J", "OC4J" },
    { "RESTART_APPLICATION", "Application" },
    { "RESTART_COMPONENT", "Component" },
    // Message displayed when a wls config mbean attribute is modified
    { "REQUIRE_RESTART_NOW_MSG", "This attribute has been changed. A restart of {0} is required for the new value to take effect." },

    // Editor for specific type
    { "RUNTIME_VALUE", "Runtime Value" },
    { "TIP_RUNTIME_VALUE", "This value is the current runtime value that will be in effect until a restart is performed." },
    { "BTN_ATTRIBUTE_SHOW_GRAPHS", "Show Graphs" },
    { "BTN_ATTRIBUTE_HIDE_GRAPHS", "Hide Graphs" },
    { "ATTRIBUTE_DETAILS_HEADER", "Attribute: {0}" },
    { "TIP_ENTER_STR_FOR_COMPLEX_DATA", "Enter a String parameter. It will be converted using the constructor for this complex type that accepts a String parameter." },
    { "TIP_ATTRIBUTE_SHOW_GRAPHS", "You may need to refresh the page for the chart to come up." },

    // Table summary for displaying attribute's value of collection type
    { "ATTR_COLLECTION_TABLE_SUMMAY", "This table lists the value entries of the mbean attribute : {0}." },

    // Messages for OperationDetailsPage
    { "OPERATION_DETAILS_HDR", "Operation Details" },
    { "OPERATION_PARAMETERS", "Parameters" },
    { "OPERATION_NAME", "Operation Name" },
    { "OPERATION_RETURN_TYPE", "Return Type" },
    { "OPERATION_RESULT", "Return Value" },
    { "OPERATION_NO_PARAM_FOUND", "(No parameters found)" },
    { "OPERATION_MSG_CANNOT_INVOKED", "This operation cannot be invoked because it requires one or more parameter types that are not supported." },
    { "OPERATION_BTN_INVOKE_OPERATION", "Invoke Operation" },

    // Message displayed after the operation that changed SAMW config has been performed
    { "OPERATION_REQUIRE_RESTART_NOW_MSG", "This operation has been performed. A restart of {0} is required for the result to take effect." },

    // Messages for operation details page
    { "OPERATION_DETAILS_HEADER", "Operation: {0}" },

    // Table summary for displaying operation's return value of collection type
    { "OPER_VALUE_COLLECTION_TABLE_SUMMAY", "This table displays the return value of the mbean operation invocation." },

    // Message for CollectionEditor page, DatatypeEditor page
    { "PARAMETER_NAME", "Parameter Name" },
    { "PARAMETER_TYPE", "Parameter Type" },
    { "PARAMETER_DESC", "Parameter Description" },
    { "PARAMETER_EDITOR_HDR", "Operation Details : Edit Parameter" },
    { "PARAMETER_EDITOR_SHORTDESC", "Click to edit parameter" },

    // Message displayed in attribute page for the attribute of unsupported type
    { "ATTRIBUTE_MSG_NOT_EDITABLE", "This attribute is not editable because it is of an unsupported type." },

    // Table summary for the operation parameter of collection type
    { "OPER_PARAM_COLLECTION_TABLE_SUMMAY", "Use this table to enter the value entries of the operation parameter : {0}." },

    // Messages displayed in MBeanNotutficationPage
    { "SUBSCRIBE_MSG_CONFIRMATION", "MBean notification subscriptions have been updated successfully." },
    { "SUBSCRIBE_SELECT_SHORTDESC", "Subscribe/unsubscribe notification" },

    // UI messages for mbeaninfo tables
    { "MBEANINFO_MBEAN_CLASS_NAME", "Class Name" },
    { "MBEANINFO_MBEAN_DESC", "Description" },
    { "MBEANINFO_ATTR_NAME", "Name" },
    { "MBEANINFO_ATTR_DESC", "Description" },
    { "MBEANINFO_ATTR_TYPE", "Type" },
    { "MBEANINFO_ATTR_ACCESS", "Readable / Writable" },
    { "MBEANINFO_OPER_NAME", "Name" },
    { "MBEANINFO_OPER_DESC", "Description" },
    { "MBEANINFO_OPER_RETURN_TYPE", "Return Type" },
    { "MBEANINFO_OPER_SIGNATURE", "Signature" },
    { "MBEANINFO_NOTIF_NAME", "Name" },
    { "MBEANINFO_NOTIF_DESC", "Description" },
    { "MBEANINFO_NOTIF_TYPE", "Notification Types" },
    { "MBEANINFO_MBEAN_SUBHEADER", "MBean" },
    { "MBEANINFO_ATTRIBUTES_SUBHEADER", "Attributes ({0})" },
    { "MBEANINFO_OPERATIONS_SUBHEADER", "Operations ({0})" },
    { "MBEANINFO_NOTIFICATIONS_SUBHEADER", "Notifications ({0})" },

    // WLS Addition related messages
    { "MBEANINFO_ATTR_DEFAULT_VALUE", "Default Value" },
    { "MBEANINFO_ATTR_MIN_VALUE", "Min Value" },
    { "MBEANINFO_ATTR_MAX_VALUE", "Max Value" },
    { "MBEANINFO_ATTR_UNITS", "Unit" },
    { "MBEANINFO_ATTR_UPTAKE_REQ", "Require Restart" },
    { "MBEANINFO_ATTR_WLS_DYNAMIC", "Dynamic" },
    { "CHILD_NODE_LABEL_PREFIX_OF_ARRAY_TABULAR_OPENTYPE", "Element" },

    // Message displayed to indicate whether the operation is executed correctly
    { "MSG_OPERATION_SUCCESSFUL", "Operation executed successfully." },
    { "MSG_OPERATION_PARTIAL_SUCCESS", "Operation executed successfully on {0}, but failed on {1}." },

    // Message displayed to indicate whether the attribute is updated corectly
    { "MSG_ATTRIBUTE_SET_SUCCESSFUL", "Attribute has been updated successfully." },
    { "MSG_ATTRIBUTE_PARTIAL_SUCCESS", "Attribute has been updated successfully on {0}, but failed on {1}." },

    // Message display attributes update confirmation of all attributes
    { "MSG_ATTRIBUTES_SET_SUCCESSFUL", "Following attributes have been updated successfully." },
    { "MSG_ATTRIBUTES_PARTIAL_SUCCESS", "Attributes have been partially updated. Some attributes are not being updated properly." },

    // Messages to describe the case when the entered data is invalid as far as the server is concerned
    { "ATTRIBUTES_NOT_ACCEPTED_BY_SERVER", "The following attributes have not been updated properly. The server has not accepted the data entered." },

    // Attributes updated Messages
    { "ATTRIBUTES_UPDATED_SUC", "Attributes \"{0}\" have been updated successfully." },
    { "ATTRIBUTES_UPDATED_PARTITIAL_SUC", "Attribute updates have been performed. However some attributes have not been updated properly." },
    { "ATTRIBUTES_UPDATED_NONE", "Attribute updates have been performed. However no attributes have been updated properly." },
    { "ATTRIBUTES_UPDATED_LIST", "The following attributes have been updated : " },
    { "ATTRIBUTES_NOT_UPDATED_LIST", "The following attributes have not been updated : " },
    { "ATTRIBUTES_NO_DATA_UPDATED", "No data updated" },

    // Attribute Validation Message
    { "ATTRIBUTE_VALIDATION_OUT_OF_RANGE", "Out of range" },
    
    // General Error Messages
    { "ERROR_CANNOT_START_EDIT", "Error occurred while starting the edit session." },
    { "ERROR_NOT_EDITOR", "You attempt to edit MBeans without having a edit session." },
    { "ERROR_ACTIVATION_ERROR", "Activation does not complete properly. " },
    { "ATTRIBUTE_SET_ERROR", "Error occurred while updating attribute." },
    { "ATTRIBUTES_SET_ERROR", "Error occurred while updating attributes."},
    { "OPERATION_ERROR", "Error occurred while executing operation." },
    { "NOTIFICATION", "Error occurred while subscribe notifications." },
    { "PREPARE_PAGE_ERROR", "Error occurred while preparing page." },

    // Messages used for invokable attribute (mainly used in attribute induced operation)
    { "ATTRIBUTE_NOT_BEEN_SET", "The following attributes have not been updated properly: "},
    { "MSG_INVALID_DATA", "The data entered is invalid." },
    { "MSG_INVALID_DATA_DATA_TYPE", "The data entered is not a valid \"{0}\"." }, 
    { "MSG_INVALID_DATA_IN_TABLE", "The data entered for row {0} is invalid." },
    { "MSG_INVALID_DATA_DATA_TYPE_IN_TABLE", "The data entered for row {0} not a valid \"{1}\"."},
    { "MSG_INVALID_OBJECTNAME", "The data entered is not a valid ObjectName or ObjectName pattern."},
    { "MSG_INVALID_DATA_BY_SERVER", "The data entered has not been accepted by the server." }, 
    { "INVALID_ATTRIBUTE_VALUE", "Attribute has not been updated. The data entered is invalid"},
    { "ATTRIBUTE_NOT_BEEN_SET_BY_SERVER", "Attribute has not been updated. The data entered has not been accepted by the server." },
    { "ATTRIBUTE_NOT_UPDATED_BY_ERROR", "Attribute has not been updated. An error occurred when updating attributes."},
    
    // Message displayed upon accessing an relation mbean whose source role is not defined in the source mbean of the relation MBean
    { "NO_MBEAN_FOUND_FOR_LINK", "Cannot find selected mbean {0}. The mbean is either newly registered and has not been discovered by MBeanBrowser or has been deleted from mbean server. To discover the newly registered mbean, use the \"Refresh cached tree data\" icon from the toolbar to refresh the cached mbean tree. " },

    // Message used to reported when the operation cannot be executed with further information
    { "OPERATION_EXEC_FAILED_WITH_MSG", "Failed to execute operation. {0}" },
    { "OPERATION_EXEC_FAILED_WITHOUT_MSG", "Failed to execute operation." },

    // Message for invalid parameter
    { "OPERATION_INVALID_PARAM", "The data entered for following parameters are invalid." },
    { "OPERATION_INVALID_PARAM_TEMP", "The data entered for following parameters are invalid: {0}." },

    // Message for data entered invalid
    { "COLLECTION_EDITOR_INVALID_DATA", "The data entered is invalid." },

    // Messages used for statistic locator ui
    { "STATISTIC_DETAILS_HDR", "Statistic: {0}" },
    { "STATISTIC_DETAILS_SUB_HDR", "Details" },

    { "STATISTICS_TAB", "Statistics ({0})" },
    
    { "Name", "Name" },
    { "Type", "Type" },
    { "Description", "Description" },
    { "Unit", "Unit" },
    { "LastSampleTime", "LastSampleTime" },
    { "StartTime", "StartTime" },
    { "Count", "Count" },
    { "MaxTime", "MaxTime" },
    { "MinTime", "MinTime" },
    { "TotalTime", "TotalTime" },
    { "HighWaterMark", "HighWaterMark" },
    { "LowWaterMark", "LowWaterMark" },
    { "Current", "Current" },
    { "UpperBound", "UpperBound" },
    { "LowerBound", "LowerBound" },

    // label for button to show time-series graph for one or more attributes in statistics
    { "BTN_STATISTC_SHOW_GRAPHS", "Show Graphs" },
    { "CHAT_TITLE_MATRIC_VALUE", "Metric Value" },
    { "TIP_STATISTC_SHOW_GRAPHS", "You may need to refresh the page for data to be shown in the chart." },

    // Attrinbutes of extendedPersistPolicy Complex Type
    { "extendedPersistPolicy", "Extended Persist Policy" },
    { "requireRestart", "Require Restart" }, 
    { "persistPolicy", "Persist Policy" },
    { "persistPeriod", "Persist Period"  },
    { "persistLocation", "Persist Location" },
    { "oc4j_persist_config", "Current Time Limit" },
    { "extendedpersistPolicy", "Extended Persist Policy" },
    { "requirerestart", "Require Restart" }, 
    { "persistpolicy", "Persist Policy" },
    { "persistperiod", "Persist Period"  },
    { "persistlocation", "Persist Location" },
    { "oc4j_persist_config", "Currency Time Limit" },
      
    { "Never", "Never" },
    { "OnUpdate", "On Update" },
    { "NoMoreOfterThan", "No More Often Than" },
    { "oc4jRestart", "OC4J Restart" },
    { "applicationRestart", "Application Restart" },
    { "mbeanRestart", "MBean Restart" },

    /////////////////////////////////////////////////////////////////////////////
    // Msgs to be displayed when the mbean has been deprecated
    /////////////////////////////////////////////////////////////////////////////
    { "MBEAN_DEPRECATED_MSG", "<B>This MBean has been deprecated.</B>" },
    { "MBEAN_DEPRECATED_WITH_REPLACEMENT_MSG", "<B>This MBean has been deprecated.</B> Use {0} instead." },
    { "MBEAN_ATTR_DEPRECATED_MSG", "<B>This attribute has been deprecated.</B>" },
    { "MBEAN_ATTR_DEPRECATED_WITH_REPLACEMENT_MSG", "<B>This attribute has been deprecated.</B> Use {0} instead." },
    { "MBEAN_OPER_DEPRECATED_MSG", "<B>This operation has been deprecated.</B>" },
    { "MBEAN_OPER_DEPRECATED_WITH_REPLACEMENT_MSG", "<B>This operation has been deprecated.</B> Use {0} instead." },

    { "DATA_VIEWER_LABEL_ELEMENT", "Element"},

    ///////////////////////////////////////////////////////////////////////////
    // Messages for visibility radio group
    ///////////////////////////////////////////////////////////////////////////
    { "VISIBILITY_ALL", "All" },
    { "VISIBILITY_ADVANCED", "Advanced" },
    { "VISIBILITY_INFREQUENT", "Infrequent" },
    { "VISIBILITY_BASIC", "Basic" },
    { "VISIBILITY_RESERVED", "Reserved" },
	
    // Started session could not be obtained
    { "ERROR_ACTIVE_LOCK", "The domain configuration has been locked by another administration tool or user. Retry after making sure that the lock is released. In most cases, you (or the other user) can unlock the domain configuration using the Change Center in the WebLogic Administration Console for this domain." },
    { "CONTROL_IN_TABLE_CELL_ATTR_VALUE_LABEL", "The value of attribute {0}"},
    { "CONTROL_IN_TABLE_CELL_PARAM_VALUE_LABEL", "The value of parameter {0}"},
    { "CONTROL_IN_TABLE_CELL_ROW_VALUE_LABEL", "The element value of row {0}"},
    { "CONTROL_IN_TABLE_CELL_ROW_KEY_LABEL", "The key value of row {0}"},
    { "DS_ISDOWN_PAGE_ALT_MSG", "The MBean Browser is not available because the domain is down."},
    { "MSG_SESSION_NONPARTICIPATE_MBEAND", "The changes made on this mbean are not managed by the configuration session. The changes will be applied immediately. You cannot undo the changes from the Change Center." },
    
    // filter configuration Dialog
    { "FILTER_SELECT_BTN", "Select" },
    { "FILTER_APPLY_BTN", "Apply" },
    { "CLEAR_FILTER_HINT", "Clear filters" },
    { "OOB_FILTER_SELECT_TITLE", "Select a Pre-configured Filter" },
    { "OOB_FILTER_SELECT_HINT", "Select a pre-configured filter. Once selected, the JMX patterns of the selected filter will be displayed below. You can edit the patterns further if needed." },
    { "NO_FILTER_SELECTED", "No filter selected" },
    
    // labels for pre-configured filter
    { "PATTERN_LABEL_CONFIG_DOMAIN", "Configuration MBean: Domain MBean" },
    { "PATTERN_LABEL_CONFIG_SERVER", "Configuration MBean: Server MBeans" },
    { "PATTERN_LABEL_CONFIG_SERVER_AND_CHILDREN", "Configuration MBean: Server MBeans and Children" },
    { "PATTERN_LABEL_CONFIG_CLUSTER", "Configuration MBean: Cluster MBeans" },
    { "PATTERN_LABEL_CONFIG_CLUSTER_AND_SERVER", "Configuration MBean: Cluster MBeans and Server MBeans" },
    { "PATTERN_LABEL_CONFIG_APPDEPLOYMENT", "Configuration MBean: AppDeployment MBeans" },
    { "PATTERN_LABEL_CONFIG_COHERENCE", "Configuration MBean: CoherenceClusterSystemResource MBeans and Children" },
    { "PATTERN_LABEL_CONFIG_JDBC", "Configuration MBean: JDBCSystemResource MBeans and Children" },
    { "PATTERN_LABEL_CONFIG_JMSMODULE_AND_RESOURCES", "Configuration MBean: JMSSystemResource MBeans and Children" },
    { "PATTERN_LABEL_CONFIG_SEURITY", "Configuration MBean : Security MBeans" },
    
    { "PATTERN_LABEL_RUNTIME_DOMAIN", "Runtime MBean: DomainRuntime MBean" },
    { "PATTERN_LABEL_RUNTIME_SERVER", "Runtime MBean: ServerRuntime MBeans" },
    { "PATTERN_LABEL_RUNTIME_SERVER_AND_CHILDREN", "Runtime MBean: ServerRuntime MBeans and Children" },
    { "PATTERN_LABEL_RUNTIME_APPLICATION", "Runtime MBean: ApplicationRuntime MBeans" },
    { "PATTERN_LABEL_RUNTIME_APPLICATION_AND_CHILDREN", "Runtime MBean: ApplicationRuntime MBeans and Children" },
    { "PATTERN_LABEL_RUNTIME_JDBC", "Runtime MBean: JDBC Runtime MBeans" },
    { "PATTERN_LABEL_RUNTIME_JMS", "Runtime MBean: JMS Runtime MBeans" },

    { "PATTERN_LABEL_ORACLE", "All Oracle MBeans" },
    { "PATTERN_LABEL_ADF_AND_MDS", "ADF and MDS MBeans" },
    { "PATTERN_LABEL_DMS", "DMS MBeans" },
    { "PATTERN_LABEL_JRF", "JRF MBeans" },
    { "PATTERN_LABEL_JVM", "JVM Platform MBeans" },
    { "PATTERN_LABEL_COHERENCE", "Native Coherence MBeans" },
    { "PATTERN_LABEL_WSM", "WSM MBeans" },
	  
  };
}
