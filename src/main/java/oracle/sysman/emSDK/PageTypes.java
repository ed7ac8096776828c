package oracle.sysman.emSDK;

/**
 * Page type names are plain string constants, so callers compare them by value with equals rather
 * than by reference. Each value matches its constant name except where noted, so renaming a
 * constant does not change what is sent or stored.
 */
public final class PageTypes
{
    /**
     * Changing any value here changes the key that callers look pages up by, so existing lookups
     * would stop matching. Add new names rather than edit old ones.
     */
    public static final String ALL_METRICS                      = "ALL_METRICS";
    public static final String METRIC_DETAILS                   = "METRIC_DETAILS";
    /**
     * The spelling METRIC_INDEX_DETAILS is the stored key. Keep it exactly as it is even when the
     * name reads oddly.
     */
    public static final String METRIC_INDEX_DETAILS              = "METRIC_INDEX_DETAILS";
    public static final String AVAILABILITY                     = "AVAILABILITY";
    public static final String ALERT_DETAILS                    = "ALERT_DETAILS";
    /**
     * ALERT_CYCLE_DETAILS and ALERT_DETAILS are separate keys. Neither is a prefix match for the
     * other, because comparison is on the whole string.
     */
    public static final String ALERT_CYCLE_DETAILS              = "ALERT_CYCLE_DETAILS";
    public static final String REEVALUATE_ALERT                 = "REEVALUATE_ALERT";
    public static final String BLACKOUTS                        = "BLACKOUTS";
    public static final String USER_DEFINED_METRICS             = "USER_DEFINED_METRICS";
    public static final String METRIC_ADVANCE_SETTINGS          = "METRIC_ADVANCE_SETTINGS";
    public static final String METRIC_ADVANCE_SETTINGS_TABLE    = "METRIC_ADVANCE_SETTINGS_TABLE";
    /**
     * STOP_BLACKOUT and STOP_SINGLE_BLACKOUT are distinct values. Code that handles one does not
     * receive the other.
     */
    public static final String STOP_BLACKOUT                    = "STOP_BLACKOUT";
    public static final String STOP_SINGLE_BLACKOUT             = "STOP_SINGLE_BLACKOUT";
    public static final String CREATE_BLACKOUT                  = "CREATE_BLACKOUT";
    public static final String LOG_FL_ALERTS                    = "LOG_FL_ALERTS";
    public static final String METRIC_ERRORS                    = "METRIC_ERRORS";
    public static final String MANAGE_THRESHOLDS                = "MANAGE_THRESHOLDS";
    /**
     * TARGET_FOLDER is the last of the general pages. The grouped sections below follow the same
     * one-constant-per-page rule.
     */
    public static final String TARGET_FOLDER                    = "TARGET_FOLDER";

    // Oracle home page
    public static final String ORACLE_HOME                      = "ORACLE_HOME";

    // IAS Farm Home Page
    public static final String IAS_FARM                         = "IAS_FARM";

    // IAS Ports List Page
    public static final String IAS_PORTS                        = "IAS_PORTS";

/**
 * IAS_J2EE_APPS represents the IAS J2EE Apps page.
*/
    public static final String IAS_J2EE_APPS                     = "IAS_J2EE_APPS";


    /**
     * TARGETS differs from the TargetTypes constants. It names a page, not a target type, so it
     * must not be compared against target type strings.
     */
    public static final String TARGETS                          = "TARGETS";
    /**
     * PATCH_WIZARD and CLONE_HOME are page keys only, with no relation to the similarly named
     * target types.
     */
    public static final String PATCH_WIZARD                     = "PATCH_WIZARD";
    public static final String CLONE_HOME                       = "CLONE_HOME";
    /**
     * OC4J_APPLICATION names a single application page, and OC4J_APPS_LIST names the list page.
     * They are two separate keys.
     */
    public static final String OC4J_APPLICATION                 = "OC4J_APPLICATION";
    public static final String OC4J_APPS_LIST                   = "OC4J_APPS_LIST";
    

/**
 * ADVISORY represents the "Advisory Central" page.
*/
    public static final String ADVISORY                          = "ADVISORY";



// =================================================================================================
// Policies
// =================================================================================================

    public static final String TARGET_CONFIG            = "TARGET_CONFIG";                  // poltype-target
    /**
     * The trailing poltype markers group these policy pages by what they are scoped to. Keep new
     * entries in the matching block so the grouping stays readable.
     */
    public static final String TARGET_ACCESS            = "TARGET_ACCESS";                  // poltype-target
    public static final String DEPLOYMENTS              = "DEPLOYMENTS";                    // poltype-target
    public static final String PATCH_CACHE              = "PATCH_CACHE";                    // poltype-target
    public static final String MISSING_CONFIG           = "MISSING_CONFIG";                 // poltype-target
    /**
     * CONFIG_HISTORY_CUSTOM is its own key and is not the same value as CONFIG_HISTORY further
     * down.
     */
    public static final String CONFIG_HISTORY_CUSTOM    = "CONFIG_HISTORY_CUSTOM";          // poltype-target

    /**
     * Pages in this block are marked poltype-policy, while the block above is marked
     * poltype-target.
     */
    public static final String POLICY_VIOLATIONS        = "POLICY_VIOLATIONS";              // poltype-policy
    public static final String POLICY_ASSOCIATIONS      = "POLICY_ASSOCIATIONS";            // poltype-policy
    public static final String POLICY_ERRORS            = "POLICY_ERRORS";                  // poltype-policy
    public static final String POLICY_VIEW_RULE         = "POLICY_VIEW_RULE";               // poltype-policy
    public static final String POLICY_VIEW_SETTINGS     = "POLICY_VIEW_SETTINGS";           // poltype-policy
    public static final String POLICY_TRENDOVERVIEW     = "POLICY_TRENDOVERVIEW";           // poltype-policy
    public static final String POLICY_VIOL_EXEMPT       = "POLICY_VIOL_EXEMPT";             // poltype-policy
    public static final String POLICY_VIOL_DETAILS      = "POLICY_VIOL_DETAILS";            // poltype-policy
    /**
     * POLICY_VIOL_ADD_COMMENT uses the abbreviated VIOL form, as do the two entries above it. The
     * exact spelling is the key.
     */
    public static final String POLICY_VIOL_ADD_COMMENT  = "POLICY_VIOL_ADD_COMMENT";        // poltype-policy


    /**
     * The wizard pages are marked poltype-none, meaning neither a target nor a policy marker
     * applies.
     */
    public static final String WIZARD_POLICY_GROUP      = "WIZARD_POLICY_GROUP";            // poltype-none
    public static final String WIZARD_ADD_POLICIES      = "WIZARD_ADD_POLICIES";            // poltype-none

// =================================================================================================
// Management System
// =================================================================================================
    public static final String MANAGEMENT_SYSTEM                   = "MANAGEMENT_SYSTEM";

//===========================================================================================
// Oracle Products Page
//===========================================================================================
     public static final  String ORACLE_PRODUCTS = "ORACLE_PRODUCTS";
//===========================================================================================
// OS Registered Software Page
//===========================================================================================
     public static final String OSREG = "OSREG";
//===========================================================================================
// Installed Patchsets Page
//===========================================================================================
     public static final String PATCHSETS_INSTALLED = "PATCHSETS_INSTALLED";
//===========================================================================================
// OS Components Page
//===========================================================================================
     public static final String OSCOMPONENTS = "OSCOMPONENTS";
//===========================================================================================
// Patches page
//===========================================================================================
     public static final String OSPATCHES = "OSPATCHES";
//===========================================================================================
// Property Settings Page
//===========================================================================================
     public static final String OSPROPERTYSETTINGS = "OSPROPERTYSETTINGS";
//===========================================================================================
// Property Changes Page
//===========================================================================================
     public static final String OSPROPERTYCHANGES = "OSPROPERTYCHANGES";
//===========================================================================================
// Hardware Details Page
//===========================================================================================
     public static final String HARDWARESUMMARIES = "HARDWARESUMMARIES";
//===========================================================================================
// Network Details Page
//===========================================================================================
     public static final String NICCONFIGS = "NICCONFIGSE";
//===========================================================================================
// File Systems Page
//===========================================================================================
     public static final String FSYSTEMS = "FSYSTEMS";


//=================================
// COMMON DEFAULT PAGES
//=================================
     public final static String CSA_SEARCH = "CSA_SEARCH";
     /**
      * These default pages share the naming pattern of the rest of the class. The value repeats
      * the constant name exactly.
      */
     public final static String DB_SEARCH = "DB_SEARCH";
     public final static String DB_USAGE_SEARCH = "DB_USAGE_SEARCH";
     /**
      * EDIT_SERVICE_DEFN keeps the abbreviated DEFN in its value, so lookups must use that exact
      * form.
      */
     public final static String EDIT_SERVICE_DEFN = "EDIT_SERVICE_DEFN";

     //=================================
     // AGGREGATE SERVICE PAGES
     //=================================
     public final static String AGG_SERVICE_HOME_PAGE = "AGG_SERVICE_HOME_PAGE";

//=====================================
// Oracle Component Page
//=====================================
     public final static String ORACLE_COMPONENT = "ORACLE_COMPONENT";


//=====================================
// BASELINES
//=====================================
    public final static String BASELINE_ADMIN = "BASELINE_ADMIN";
    /**
     * The baseline pages are three separate keys, and all share the BASELINE_ prefix in both name
     * and value.
     */
    public final static String BASELINE_NORMALIZATION = "BASELINE_NORMALIZATION";
    /**
     * BASELINE_METRICS is a page key and has no relation to the metric name constants in
     * SqlConstants.
     */
    public final static String BASELINE_METRICS = "BASELINE_METRICS";

    // Reports page
    public final static String REPORTS = "REPORTS";

//=====================================
// Jobs
//=====================================
    public final static String JOB_EXECUTION = "JOB_EXECUTION";
    /**
     * JOBS_MAIN_GENERAL and JOBS_PAGE (defined further down) are different values, even though
     * both relate to jobs.
     */
    public final static String JOBS_MAIN_GENERAL = "JOBS_MAIN_GENERAL";

    /**
     * SL_DETAILS_PAGE is used as it stands. Its value repeats the name.
     */
    public final static String SL_DETAILS_PAGE = "SL_DETAILS_PAGE";


    // configuration template
    public final static String TEMPLATE_MAIN_SETUP_PAGE = "TEMPLATE_MAIN_SETUP_PAGE";
    /**
     * The template pending and past change pages are separate keys from TEMPLATE_MAIN_SETUP_PAGE.
     */
    public final static String TEMPLATE_PENDING_CHANGES_PAGE = "TEMPLATE_PENDING_CHANGES_PAGE";
    /**
     * Unlike most keys in this class, the three template values end in _PAGE.
     */
    public final static String TEMPLATE_PAST_CHANGES_PAGE = "TEMPLATE_PAST_CHANGES_PAGE";

    // Page name for editing the members of a group
    public final static String GROUPS_SYSTEM_HOME_PAGE_EDIT_MEMBERS = "GROUPS_SYSTEM_HOME_PAGE.EDIT_MEMBERS";

   
// =================================================================================================
// Generic Properties - type:generic  E.g. host hardware and os type are generic properties
// =================================================================================================
    public static final String GENERIC_PROPERTIES   = "GENERIC_PROPERTIES";

    /**
     * HARDWARE and OPERATINGSYSTEM are the generic property names the section comment gives as
     * examples. Note that OPERATINGSYSTEM is written without a separator.
     */
    public static final String HARDWARE = "HARDWARE";
    public static final String OPERATINGSYSTEM = "OPERATINGSYSTEM";

// =================================================================================================
// Configuration Pages
// =================================================================================================


    /**
     * SAVE_CONFIG represents the SDK subroad for saving a configuration viewer
    */
    public static final String SAVE_CONFIG          = "SAVE_CONFIG";

    /**
     * REFRESH_CONFIG represents the SDK subroad for refreshing a configuration viewer
    */
    public static final String REFRESH_CONFIG = "REFRESH_CONFIG";

    /**
     * SAVED_CONFIG represents the SDK subroad for restoring a saved configuration viewer
    */
    public static final String SAVED_CONFIG = "SAVED_CONFIG";

    /**
     * COMPARE_CONFIG_FIRSTCONFIG represents the SDK subroad for the compare configurations
     * subroad that displays the first configuration
    */
    public static final String COMPARE_CONFIG_FIRSTCONFIG = "COMPARE_CONFIG_FIRSTCONFIG";

    /**
     * COMPARE_CONFIG_SECONDCONFIG represents the SDK subroad for the compare configurations
     * subroad that displays the second configuration to compare
    */
    public static final String COMPARE_CONFIG_SECONDCONFIG = "COMPARE_CONFIG_SECONDCONFIG";

    /**
     * COMPARE_CONFIG_WIZ_FIRSTCONFIG represents the SDK subroad for the compare configurations
     * wizard subroad that displays the first configuration to compare
    */
    public static final String COMPARE_CONFIG_WIZ_FIRSTCONFIG = "COMPARE_CONFIG_WIZ_FIRSTCONFIG";

    /**
     * SEARCH_PAGE represents the SDK subroad for displaying the search
     * configuration page
    */
    public static final String SEARCH_PAGE = "SEARCH_PAGE";

    /**
     * SAVE_TO_FILE represents the SDK subroad for saving a configuration
     * viewer's information to a file
    */
    public static final String SAVE_TO_FILE = "SAVE_TO_FILE";

    /**
     * CONFIG_HISTORY represents the SDK subroad for displaying the
     * configuration history
    */
    public static final String CONFIG_HISTORY   = "CONFIG_HISTORY";
    
    /**
     * SEARCH_CONFIGURATION represents the subroad for searching the configuration search page.
    */
    public static final String SEARCH_CONFIGURATION = "SEARCH_CONFIGURATION";
    
    /**
     * SEARCH_SQL represents the subroad for searching the sql page.
     */
    public static final String SEARCH_SQL = "SEARCH_SQL";
     
     /**
      * SQL_SEARCH represents the subroad for viewing the sql page
      */
    public static final String SQL_SEARCH = "SQL_SEARCH";
    
    /**
     * CONFIG_VIEW represents the subroad for the configuration viewer
    */
    public static final String CONFIG_VIEW = "CONFIG_VIEW";
    
    /**
     * CONFIG_VIEW_COMPARE represents the subroad for the compare wizard
     * configuration viewer
    */
    public static final String CONFIG_VIEW_COMPARE = "CONFIG_VIEW_COMPARE";
    
    /**
     * CONFIG_VIEW_CHILDREN represents the SDK offset for
     * the child target configuration viewer
    */
    public static final String CONFIG_VIEW_CHILDREN = "CONFIG_VIEW_CHILDREN";
    
    /**
     * CONFIG_COMPARE_CHILDREN represents the SDK offset for
     * the child target configuration compare wizard
    */
    public static final String CONFIG_COMPARE_CHILDREN = "CONFIG_COMPARE_CHILDREN";

// Topology legend offset
    public static final String TOPOLOGY_LEGEND_PAGE = "TOPOLOGY_LEGEND_PAGE";

    // System Dashboard
    public static final String SYSTEM_DASHBOARD = "SYSTEM_DASHBOARD";

    /**
     * PDP_MAIN_PAGE represents the PDP main page.
    */
    public static final String PDP_MAIN_PAGE = "PDP_MAIN_PAGE";

    /**
     * REPOS_RESYNC represents the Repository Resynchronization page.
    */
    public static final String REPOS_RESYNC = "REPOS_RESYNC";
    
    /** 
     * REPOS_RESYNC_HIST represents the Repository Resynchronization History page.
    */
    public static final String REPOS_RESYNC_HIST = "REPOS_RESYNC_HIST";
    
    /** 
     * REPOS_RESYNC_HIST_SUMM represents the Repository Resynchronization History Summary page.
    */
    public static final String REPOS_RESYNC_HIST_SUMM = "REPOS_RESYNC_HIST_SUMM";


    /**
    * BLACKOUTS_TARGET represents the page displaying blackouts for a *particular* target
    */
    public static final String BLACKOUTS_TARGET = "BLACKOUTS_TARGET";

   /**
    * RFE_PAGE represents the page displaying Request a New Feature page
    */
    public static final String RFE_PAGE = "RFE_PAGE";

   /**
    * EVENT_DETAILS represents the page displaying the details of an event
    */
    public static final String EVENT_DETAILS = "EVENT_DETAILS";

   /**
    * JOBS_PAGE represents the jobs page
    */
    public static final String JOBS_PAGE = "JOBS_PAGE";

   /**
    * USER_DEFINED_METRIC represents the page displaying a user defined
    * metric
    */
    public static final String USER_DEFINED_METRIC = "USER_DEFINED_METRIC";

   /**
    * DEFAULT_TEMPLATE_PAGE The default page for a template target
    */
    public static final String DEFAULT_TEMPLATE_PAGE = "DEFAULT_TEMPLATE_PAGE";

   /**
    * SYSTEM_ADMIN_PAGE
    * The System administration page.
    */
    public static final String SYSTEM_ADMIN_PAGE = "SYSTEM_ADMIN_PAGE";


   /**
    * EDIT_SYSTEM_PAGE
    * The page for editing a System
    */
    public static final String EDIT_SYSTEM_PAGE = "EDIT_SYSTEM_PAGE";

   /**
    * SYSTEMS_COMPONENTS_PAGE
    * This displays the components of a System
    */
    public static final String SYSTEMS_COMPONENTS_PAGE = "SYSTEMS_COMPONENTS_PAGE";

   /**
    * SYSTEM_CHARTS_PAGE
    * This displays the charts for a System
    */
    public static final String SYSTEM_CHARTS_PAGE = "SYSTEM_CHARTS_PAGE";

   /**
    * SYSTEM_TOPOLOGY_PAGE
    * This displays the topology of a System
    */
    public static final String SYSTEM_TOPOLOGY_PAGE = "SYSTEM_TOPOLOGY_PAGE";

}
