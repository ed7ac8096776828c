/*
 * Supplies the default-locale display strings for menu entries, performance-metric pages and
 * start, stop, shut-down and restart confirmations as one ListResourceBundle. Each row of the
 * contents table pairs a String key with its text, and most keys come from the public constants
 * declared below, so callers and the table share one spelling. ResourceBundle lookup calls
 * getContents, turns the rows into its own key map on first use, and then answers getString calls
 * from that map.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class WorkplaceAppMenuMsg extends ListResourceBundle {
   /**
    * Kept public and without arguments because ResourceBundle.getBundle creates the bundle
    * reflectively through this constructor when it resolves the family name.
    */
   public WorkplaceAppMenuMsg() {
   }

   /**
    * Hands back the shared static table itself rather than a copy; ListResourceBundle reads it
    * when it first builds its lookup map, so the rows should be treated as read-only.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each row is {key, text}; keys must be Strings and should be unique, since a repeated key
    * would let the later row replace the earlier one in the lookup map. Referencing the constants
    * declared further down works despite their position because they are compile-time constants
    * inlined here.
    */
   static final Object[][] contents = {
    //-----------------------------------------------------------------
    // Menu
    //-----------------------------------------------------------------
         {WorkplaceAppMenuMsg.MAIN_MENU_NAME                                 ,"WebCenter Portal"},
         {WorkplaceAppMenuMsg.PORTALTOOLS_MAIN_MENU_NAME                     ,"Portlet Producer"},
         {WorkplaceAppMenuMsg.ANALYTICS_MAIN_MENU_NAME                       ,"Analytics"},
         {WorkplaceAppMenuMsg.ACTIVITYGRAPH_MAIN_MENU_NAME                   ,"Activity Graph"},
         {WorkplaceAppMenuMsg.PERSONALIZATION_MAIN_MENU_NAME                 ,"Personalization Services"},
         {WorkplaceAppMenuMsg.DISCUSSIONS_MAIN_MENU_NAME                     ,"Discussions"},
         {WorkplaceAppMenuMsg.HOME_PAGE                                      ,"Spaces Home Page"},
         {WorkplaceAppMenuMsg.WEBCENTER_COMMON_VIEWS                         ,"Common Views"},

         {WorkplaceAppMenuMsg.START_WEBCENTER_APPLICATION                    ,"Start the Spaces Application"},
         {WorkplaceAppMenuMsg.STOP_WEBCENTER_APPLICATION                     ,"Stop the Spaces Application"},

         {WorkplaceAppMenuMsg.PERF_WEBCENTER_APPLICATION                     ,"Performance"},

         {WorkplaceAppMenuMsg.ADMIN_WEBCENTER_APPLICATION_MAIN               ,"Settings"},
         {WorkplaceAppMenuMsg.APP_GLOBAL_SETTINGS                            ,"Application Configuration"},
         {WorkplaceAppMenuMsg.WEBCENTER_SERVICES_CONFIG                      , "Service Configuration"},

         {WorkplaceAppMenuMsg.WEBCENTER_SERVICES_METRICS                     ,"Overall Service Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_GROUP_SPACE__METRICS                 ,"Overall Space Metrics"},
         {"WEBCENTER_GROUP_SPACE_PAGE_METRICS"                               ,"Overall Page Metrics"},
         {"WEBCENTER_PAGE_METRICS"                                           ,"Overall Page Metrics"},

         {WorkplaceAppMenuMsg.WEBCENTER_RECENT_WLS_METRICS                   ,"Recent WebLogic Server Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_RECENT_PAGE_METRICS                  ,"Recent Page Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_RECENT_PORTLET_METRICS               ,"Recent Portlet Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_RECENT_DOCUMENT_METRICS              ,"Recent Document Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_HISTORICAL_GROUP_SPACE__METRICS      ,"Historical Space Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_HISTORICAL_GROUP_SPACE_PAGE_METRICS  ,"Historical Page Metrics"},
         {WorkplaceAppMenuMsg.WEBCENTER_HISTORICAL_SERVICE_METRICS           ,"Historical Service Metrics"},

         {WorkplaceAppMenuMsg.WEBCENTER_PERFORMANCE_OVERVIEW                 ,"Performance Summary"},

         {WorkplaceAppMenuMsg.WEBCENTER_APP_IMPORT                           ,"Application Import"},
         {WorkplaceAppMenuMsg.WEBCENTER_APP_EXPORT                           ,"Application Export"},

         {WorkplaceAppMenuMsg.WEBCENTER_REGISTER_PRODUCER                    ,"Register Producer"},

         {WorkplaceAppMenuMsg.WEBCENTER_LOG_VIEWER                           ,"Log Viewer"},

         {WorkplaceAppMenuMsg.STARTUP                                        ,"Start Up..."},
         {WorkplaceAppMenuMsg.SHUTDOWN_CONFIRM_MENU_LABEL                    ,"Shut Down..."},
         {WorkplaceAppMenuMsg.SHUTDOWN_QUES_ID                               ,"Are you sure you want to shut down the target {0} ?"},
         {WorkplaceAppMenuMsg.SHUTDOWN_POST_QUES_ID                          ,"This will stop your target from working"},

         {WorkplaceAppMenuMsg.RESTART_CONFIRM_MENU_LABEL                     ,"Restart..."},
         {WorkplaceAppMenuMsg.RESTART_QUES_ID                                ,"Are you sure you want to restart the target {0} ?"},
         {WorkplaceAppMenuMsg.RESTART_POST_QUES_ID                           ,"This will restart your target"},

         {WorkplaceAppMenuMsg.CONFIRM_MENU_YES_BUTTON                        ,"Yes"},
         {WorkplaceAppMenuMsg.CONFIRM_MENU_NO_BUTTON                         ,"No"},
         {WorkplaceAppMenuMsg.SECURITY_CONFIG                                ,"Security"},
   };

   /**
    * Each constant's value is the exact lookup key, so callers pass these rather than literals; a
    * key with no row in contents would make getString throw MissingResourceException.
    */
   public static final String MAIN_MENU_NAME = "MAIN_MENU_NAME";
   public static final String PORTALTOOLS_MAIN_MENU_NAME = "PORTALTOOLS_MAIN_MENU_NAME";
   public static final String ACTIVITYGRAPH_MAIN_MENU_NAME = "ACTIVITYGRAPH_MAIN_MENU_NAME";
   public static final String ANALYTICS_MAIN_MENU_NAME = "ANALYTICS_MAIN_MENU_NAME";
   public static final String PERSONALIZATION_MAIN_MENU_NAME = "PERSONALIZATION_MAIN_MENU_NAME";
   public static final String DISCUSSIONS_MAIN_MENU_NAME = "DISCUSSIONS_MAIN_MENU_NAME";
   public static final String HOME_PAGE = "HOME_PAGE";
   public static final String WEBCENTER_COMMON_VIEWS = "WEBCENTER_COMMON_VIEWS";


   public static final String START_WEBCENTER_APPLICATION = "START_WEBCENTER_APPLICATION";
   public static final String STOP_WEBCENTER_APPLICATION = "STOP_WEBCENTER_APPLICATION";

   public static final String PERF_WEBCENTER_APPLICATION = "PERF_WEBCENTER_APPLICATION";

   public static final String ADMIN_WEBCENTER_APPLICATION_MAIN = "ADMIN_WEBCENTER_APPLICATION_MAIN";
   public static final String APP_GLOBAL_SETTINGS = "APP_GLOBAL_SETTINGS";
   public static final String WEBCENTER_SERVICES_CONFIG = "WEBCENTER_SERVICES_CONFIG";

   
   public static final String WEBCENTER_SERVICES_METRICS = "WEBCENTER_SERVICES_METRICS";
   /**
    * The constant name has a doubled underscore but the key it holds has a single one, so lookups
    * go by the value WEBCENTER_GROUP_SPACE_METRICS; the same holds for the historical variant
    * below. Two other metric rows in the table, WEBCENTER_GROUP_SPACE_PAGE_METRICS and
    * WEBCENTER_PAGE_METRICS, use literal keys with no constant here and both map to the same text.
    */
   public static final String WEBCENTER_GROUP_SPACE__METRICS = "WEBCENTER_GROUP_SPACE_METRICS";
   public static final String WEBCENTER_HISTORICAL_GROUP_SPACE__METRICS = "WEBCENTER_HISTORICAL_GROUP_SPACE_METRICS";
   public static final String WEBCENTER_HISTORICAL_GROUP_SPACE_PAGE_METRICS = "WEBCENTER_HISTORICAL_GROUP_SPACE_PAGE_METRICS";
   public static final String WEBCENTER_HISTORICAL_SERVICE_METRICS = "WEBCENTER_HISTORICAL_SERVICE_METRICS";
   
   public static final String WEBCENTER_PERFORMANCE_OVERVIEW = "WEBCENTER_PERFORMANCE_OVERVIEW";

   public static final String WEBCENTER_APP_IMPORT = "WEBCENTER_APP_IMPORT";
   public static final String WEBCENTER_APP_EXPORT = "WEBCENTER_APP_EXPORT";

   public static final String WEBCENTER_REGISTER_PRODUCER = "WEBCENTER_REGISTER_PRODUCER";

   public static final String WEBCENTER_LOG_VIEWER = "WEBCENTER_LOG_VIEWER";

   /**
    * Startup has only a label, unlike shutdown and restart, which each have a menu label, a
    * question and a follow-up line.
    */
   public static final String STARTUP = "STARTUP";
   public static final String SHUTDOWN_CONFIRM_MENU_LABEL = "SHUTDOWN_CONFIRM_MENU_LABEL";
   /**
    * The matching text holds a {0} placeholder that the bundle returns untouched; the caller fills
    * in the target name, e.g. MessageFormat.format(text, "t1") gives "Are you sure you want to
    * shut down the target t1 ?". The POST key supplies the follow-up sentence.
    */
   public static final String SHUTDOWN_QUES_ID = "SHUTDOWN_QUES_ID";
   public static final String SHUTDOWN_POST_QUES_ID = "SHUTDOWN_POST_QUES_ID";
   public static final String RESTART_CONFIRM_MENU_LABEL = "RESTART_CONFIRM_MENU_LABEL";
   /**
    * Same {0} pattern as the shutdown question, filled with the target name by the caller.
    */
   public static final String RESTART_QUES_ID = "RESTART_QUES_ID";
   public static final String RESTART_POST_QUES_ID = "RESTART_POST_QUES_ID";

   public static final String CONFIRM_MENU_YES_BUTTON = "CONFIRM_MENU_YES_BUTTON";
   public static final String CONFIRM_MENU_NO_BUTTON = "CONFIRM_MENU_NO_BUTTON";
   public static final String SECURITY_CONFIG = "SECURITY_CONFIG";


   /**
    * Declared after the others yet listed among the metrics rows in the table; row order in
    * contents has no effect on lookup, since keys are resolved by name.
    */
   public static final String WEBCENTER_RECENT_WLS_METRICS = "WEBCENTER_RECENT_WLS_METRICS";
   public static final String WEBCENTER_RECENT_PAGE_METRICS = "WEBCENTER_RECENT_PAGE_METRICS";
   public static final String WEBCENTER_RECENT_PORTLET_METRICS = "WEBCENTER_RECENT_PORTLET_METRICS";
   public static final String WEBCENTER_RECENT_DOCUMENT_METRICS = "WEBCENTER_RECENT_DOCUMENT_METRICS";


}
