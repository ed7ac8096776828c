/*
 * Supplies the display text for a Portal target's menu, pages and shut down/restart confirmations
 * as a Java resource bundle. Each public constant is a lookup key, and the contents table pairs
 * each key with its English text. ResourceBundle lookups read that table through getContents, so a
 * key such as HOME_PAGE resolves to "Home Page".
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle under the base name, this class is the fallback for any key that a
 * locale-specific bundle does not override.
 */
public class PortalMenuMsg extends ListResourceBundle

{

    /**
     * Each key's string equals its constant name, so a caller may pass either the constant or the
     * literal; renaming one without the other breaks the lookup.
     */
    public static final String MAIN_MENU_NAME                     = "MAIN_MENU_NAME";

    public static final String HOME_PAGE                          = "HOME_PAGE";
    public static final String PORTAL_DAD_CONFIG                  = "PORTAL_DAD_CONFIG";
    public static final String PORTAL_CACHE_CONFIG                = "PORTAL_CACHE_CONFIG";
    public static final String PORTAL_PPE_CONFIG                  = "PORTAL_PPE_CONFIG";
    public static final String PORTAL_WIRE_CONFIG                 = "PORTAL_WIRE_CONFIG";
    public static final String PORTAL_CONFIGURATION               = "PORTAL_CONFIGURATION";
    public static final String PORTAL_PERFORMANCE                 = "PORTAL_PERFORMANCE";
    public static final String PORTAL_HISTORICAL_PERFORMANCE      = "PORTAL_HISTORICAL_PERFORMANCE";
    public static final String PORTAL_PERFORMANCE_OVERVIEW        = "PORTAL_PERFORMANCE_OVERVIEW";

    /**
     * Keys for the historical metrics page and its three sub-pages: pages, producers and portlets.
     */
    public static final String PORTAL_GENERIC_PERF_PAGES          = "PORTAL_GENERIC_PERF_PAGES";
    public static final String PORTAL_GENERIC_PERF_PAGE_MAIN      = "PORTAL_GENERIC_PERF_PAGE_MAIN";
    public static final String PORTAL_GENERIC_PERF_PAGE_PRODUCERS = "PORTAL_GENERIC_PERF_PAGE_PRODUCERS";
    public static final String PORTAL_GENERIC_PERF_PAGE_PORTLETS  = "PORTAL_GENERIC_PERF_PAGE_PORTLETS";

    /**
     * Keys for the start up, shut down and restart menu entries and their yes/no confirmation
     * dialogs; the question texts hold a {0} slot that the caller fills with the target name.
     */
    public static final String STARTUP                            = "STARTUP";
    public static final String SHUTDOWN_CONFIRM_MENU_LABEL        = "SHUTDOWN_CONFIRM_MENU_LABEL";
    public static final String SHUTDOWN_QUES_ID                   = "SHUTDOWN_QUES_ID";
    public static final String SHUTDOWN_POST_QUES_ID              = "SHUTDOWN_POST_QUES_ID";
    public static final String RESTART_CONFIRM_MENU_LABEL         = "RESTART_CONFIRM_MENU_LABEL";
    public static final String RESTART_QUES_ID                    = "RESTART_QUES_ID";
    public static final String RESTART_POST_QUES_ID               = "RESTART_POST_QUES_ID";
    public static final String CONFIRM_MENU_YES_BUTTON            = "CONFIRM_MENU_YES_BUTTON";
    public static final String CONFIRM_MENU_NO_BUTTON             = "CONFIRM_MENU_NO_BUTTON";

    public static final String PORTAL_AVAILABILITY                = "PORTAL_AVAILABILITY";

    /**
     * ListResourceBundle calls this on the first lookup to build its key table and answers later
     * lookups from that table; a key that is missing here makes getString throw
     * MissingResourceException.
     */
    public Object[][] getContents()

    {

        return contents;

    }

    /**
     * Each row is a key/value pair; a null key or value makes building the table fail with
     * NullPointerException, and a repeated key keeps only one of its values.
     */
    static final Object[][] contents = 
        {
          { MAIN_MENU_NAME, "Portal" },
          { HOME_PAGE, "Home Page" },
          { PORTAL_DAD_CONFIG, "Database Access Descriptor" },
          { PORTAL_CACHE_CONFIG, "Portal Cache" },
          { PORTAL_PPE_CONFIG, "Page Engine" },
          { PORTAL_WIRE_CONFIG, "Wire Configuration" },
          { PORTAL_CONFIGURATION, "Settings" },
          { PORTAL_PERFORMANCE, "Performance Metrics"},
          { PORTAL_HISTORICAL_PERFORMANCE, "Historical Performance Metrics"},
          { PORTAL_PERFORMANCE_OVERVIEW, "Performance Summary"},
          { PORTAL_GENERIC_PERF_PAGES, "Historical Metrics"},
          { PORTAL_GENERIC_PERF_PAGE_MAIN, "Pages"},
          { PORTAL_GENERIC_PERF_PAGE_PRODUCERS, "Producers"},
          { PORTAL_GENERIC_PERF_PAGE_PORTLETS, "Portlets"},
          { STARTUP,  "Start Up..."},
          { SHUTDOWN_CONFIRM_MENU_LABEL, "Shut Down..." },
          { SHUTDOWN_QUES_ID, "Are you sure you want to shutdown the target {0} ?" },
          { SHUTDOWN_POST_QUES_ID, "This will stop your target from working" },
          { RESTART_CONFIRM_MENU_LABEL, "Restart..." },
          { RESTART_QUES_ID, "Are you sure you want to restart the target {0} ?" },
          { RESTART_POST_QUES_ID, "This will restart your target" },
          { CONFIRM_MENU_YES_BUTTON, "Yes" },
          { CONFIRM_MENU_NO_BUTTON, "No" },
          { PORTAL_AVAILABILITY, "Availability" }
        };
}
