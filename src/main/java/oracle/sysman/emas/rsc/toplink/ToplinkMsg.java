/*
 * Supplies the English text for the TopLink session pages as a fixed table of key and text pairs
 * that the standard ResourceBundle lookup serves by key. ResourceBundle.getBundle treats this
 * class as the base bundle, and ToplinkMsg_en inherits getContents, so English lookups get these
 * same entries. The table puts an error triple (message, cause and action sharing the 501 number)
 * ahead of the UI labels and messages. Keys must match the string constants in ToplinkMsgID
 * exactly, since a lookup for an absent key throws MissingResourceException. Values holding {0}
 * are patterns with one argument slot, filled for example with a list of sessions or classes, or
 * with a log type.
 */
package oracle.sysman.emas.rsc.toplink;

import java.util.ListResourceBundle;

/**
 * The default locale bundle for the TopLink messages (English).
 */
public class ToplinkMsg extends ListResourceBundle
{

  /*
      Interface method
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this when a bundle instance first needs its lookup table and copies
    // every pair into its own map, so that instance's entries are fixed after the first lookup.
    // Each row must be a two-element array of a non-null String key and a non-null value; a null
    // in either place makes loading fail with NullPointerException. If a key appeared twice, the
    // later row would replace the earlier one in that map. ToplinkMsg_en inherits this method, so
    // it returns the same static array.
    return contents;
  }

  /*
      Message catalog
   */
  static final Object[][] contents = {
  //application exceptions : messages, causes, actions
  {"EM-00501",        "TopLink Sessions were not found" },
  {"CAUSE-00501",     "TopLink MBeans were not found" },
  {"ACTION-00501",    "Ensure that the application has been accessed to register the MBeans. Make sure that "
                     +"\"-Declipselink.register.dev.mbean=true\" and \"-Declipselink.register.run.mbean=true\" "
                     +"are part of $JAVA_OPTIONS" },
  //UI labels and messages
  {"TITLE",        "TopLink Sessions"},
  {"TOPLINK_SESSION",        "TopLink Session"},
  {"TOPLINK_SESSION_SUMMARY","TopLink Sessions : Summary"},
  {"TOPLINK","TopLink"},
  {"SELECT_MODULE","Select Module"},
  {"INVALIDATE_SESSION", "Invalidate Caches"},
  {"CLEAR_SESSION","Clear Caches"},
  {"INVALIDATE_CACHE", "Invalidate Caches"},
  {"CLEAR_CACHE","Clear Caches"},
  {"CANCEL","Cancel"},
  {"APPLY","Apply"},
  {"CLEAR","Clear"},
  {"INVALIDATE","Invalidate"},
  {"SESSION_NAME","Session Name"},
  {"SESSION_TYPE","Session Type"},
  {"SESSION_MODULE","Module"},
  {"CONNECTED_SINCE","Connected Since"},
  {"CACHED_OBJECTS","Cached Objects"},
  {"MONITORING_MODE","Monitoring Mode"},
  {"LOG_LEVEL","Log Level"},
  {"JDBC_CONNECTION_DETAILS","JDBC Connection Details"},
  {"CLASS_NAME","Class Name"},
  {"PACKAGE_NAME","Package Name"},
  {"CACHE_TYPE","Cache Type"},
  {"CONFIGURED_SIZE","Configured Size"},
  {"CONNECTION_DETAILS","Connection Details"},
  {"GENERAL","General"},
  {"JDBC_CONFIGURATION","JDBC Configuration"},
  {"MONITORING_TYPE","Monitoring Mode"},
  {"INITIAL_LOG_LEVEL","Initial Log level"},
  {"CURRENT_LOG_LEVEL","Current Log Level"},
  {"DATA_SOURCE","Data Source"},
  {"DATABASE_PLATFORM","Database Platform"},
  {"DATABASE_LOCATION","Database Location"},
  {"JDBC_URL","JDBC URL"},
  {"DRIVER","JDBC Driver"},
  {"POOL_TYPE","Pool Type"},
  {"INITIAL_WEIGHT","Initial Weight"},
  {"CURRENT_WEIGHT","Current Weight"},
  {"STATUS","Status"},
  {"SAVE", "Save"},
  {"OK","OK"},
  {"GO","Go"},
  {"ALL","All"},
  {"NONE","None"},
  {"CONNECTED","Connected"},
  {"NOT_CONNECTED","Not Connected"},
  {"NO_ECLIPSELINK_SESSIONS","This application does not have any TopLink sessions."},
  {"CHANGES_SAVED","Your changes were saved"},
  {"EDIT_ADMIN","Edit"},
  {"DMS","DMS (Dynamic Monitoring Service)"},
  {"ADMINISTRATION","TopLink Session: Administration"},
  {"DISABLE_LOG_LEVEL_REASON","Log Level can be modified only if Log Type is EclipseLink. It is currently set to {0}."},
  {"ENABLE_LOG","Enable Logging"},
  {"ENABLE_LOG_PERF_PROFILER","Enable Log Performance Profiler"},
  {"LOG_TYPE_INFO","Type of Log Information"},
  {"WRITE_LOG","Write to Log File Now"},
  {"RELATED_LINKS", "Related Links"},
  {"INIT_ERROR","Error When initializing toplink sessions"},
  {"ERROR_SAVE_ADMIN","An error occurred while saving the changes"},
  {"ERROR_TITLE","Error"},
  {"ERROR_INVALIDATE_CACHE","An error occurred while invalidating the caches"},
  {"ERROR_INVALIDATE_SESSION","An error occurred while invalidating the sessions"},
  {"ERROR_PRINT_LOG","An error occurred while printing the logs"},
  {"ERROR_SEARCH_CLASSES","An error occurred while searching for classes"},
  {"SEARCH_BY_CLASSNAME","Search by Class Name"},
  {"ENABLE_LOG_DEPENDENCY","This can be modified only if Monitoring Mode is set to 'TopLink'"},
  {"MODIFY_WEIGHT_DEPENDENCY","This can be modified only if Monitoring Mode is set to 'DMS'"},
  {"PERF_MSG","Can impact performance depending on activity level."},
  {"NO_CLASSES","No Classes found"},
  {"PERSISTENT_CLASSES", "Persistent Classes"},
  {"PERSISTENT_CLASSES_TABLE","This table lists the Classes belonging to the session"},
  {"SESSION_LIST_TABLE","This table lists all the sessions"},
  {"LOG_INFO", "Useful for debugging purposes. Use Write to Log File Now button to periodically get summary information."},
  {"LOG_FILE_UPDATED","TopLink summary written to log file."},
  {"INVALIDATE_SESSION_EXP","This will cause data for all cached objects under the following sessions to be refreshed from the datasource: {0}"},
  {"INVALIDATE_SESSION_EXP_GEN","This will cause data for all cached objects under the selected sessions to be refreshed from the datasource"},
  {"INVALIDATE_SESSION_SUCCESS","Cached objects under the following sessions have been refreshed from the datasource: {0}"},
  {"CLEAR_SESSION_EXP","This will destroy all objects associated with the following sessions: {0}"},
  {"CLEAR_SESSION_EXP_GEN","This will destroy all objects associated with the selected sessions"},
  {"INVALIDATE_CACHE_EXP","This will cause data for all the cached objects from the following classes to be refreshed from the datasource: {0}"},
  {"INVALIDATE_CACHE_EXP_GEN","This will cause data for all the cached objects from the selected classes to be refreshed from the datasource"},
  {"INVALIDATE_CACHE_SUCCESS","Cached objects from the following classes have been refreshed from the datasource: {0}"},
  {"LINK_TO_WLS_CONSOLE_USER_MGMT","To view a list of JPA persistence units, use the {0}"},
  {"CLEAR_CACHE_EXP","This will destroy all the objects for the following classes {0}"},
  {"SELECT_ATLEAST_ONE_SESSION","Please select at least one session from the table"},
  {"SELECT_ATLEAST_ONE_CLASS","Please select at least one class from the table"},
  {"CLEAR_CACHE_EXP_GEN","This will destroy all the objects for the selected classes"},
  {"TOPLINK_DESCRIPTION","TopLink is a persistence framework that may be used directly or through JPA. When used through JPA then each named persistence unit corresponds to a specific TopLink session."},
  };
}
