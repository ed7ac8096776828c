/*
 * Declares the string keys used by ResCtrMsg's table as compile-time String constants, grouped by
 * page under comments, with most values equal to their constant's name. The class is final and its
 * only constructor is private, so it serves only as a holder of constants. Because javac copies
 * each constant into the classes that read it, changing a value means recompiling those classes as
 * well as the bundle.
 */
package oracle.sysman.emas.rsc.resctr;

public final class ResCtrMsgID
{

// Farm
public static final String RESCTR_FARM_ABOUT                =    "RESCTR_FARM_ABOUT";
/**
 * The farm keys from RESCTR_FARM_ABOUT through RESCTR_FARM_FMC_NAV match the Farm group at the top
 * of ResCtrMsg's table, where the order has no effect on lookup.
 */
public static final String RESCTR_FARM_START_STOP           =    "RESCTR_FARM_START_STOP";
public static final String RESCTR_FARM_ADMIN_USERS          =    "RESCTR_FARM_ADMIN_USERS";
public static final String RESCTR_FARM_CREATE_COMPS         =    "RESCTR_FARM_CREATE_COMPS";
public static final String RESCTR_FARM_ROUTING              =    "RESCTR_FARM_ROUTING";
public static final String RESCTR_FARM_CONCEPTS             =    "RESCTR_FARM_CONCEPTS";
public static final String RESCTR_FARM_DEPLOY               =    "RESCTR_FARM_DEPLOY";
public static final String RESCTR_FARM_TOOLS                =    "RESCTR_FARM_TOOLS";
public static final String RESCTR_FARM_FMC_INTRO            =    "RESCTR_FARM_FMC_INTRO";
public static final String RESCTR_FARM_FMC_NAV              =    "RESCTR_FARM_FMC_NAV";

// Domain
public static final String RESCTR_DOMAIN_FMC                =    "RESCTR_DOMAIN_FMC";
/**
 * RESCTR_MBEAN_BROWSER sits under Domain here and in the table, though its name has no DOMAIN
 * part. Group comments are only layout and do not change the key.
 */
public static final String RESCTR_DOMAIN_WLS                =    "RESCTR_DOMAIN_WLS";
public static final String RESCTR_DOMAIN_START_STOP         =    "RESCTR_DOMAIN_START_STOP";
public static final String RESCTR_DOMAIN_DEF                =    "RESCTR_DOMAIN_DEF";
public static final String RESCTR_DOMAIN_SEC_CRED           =    "RESCTR_DOMAIN_SEC_CRED";
public static final String RESCTR_DOMAIN_SEC_PROV           =    "RESCTR_DOMAIN_SEC_PROV";
public static final String RESCTR_DOMAIN_AUDIT              =    "RESCTR_DOMAIN_AUDIT";
public static final String RESCTR_DOMAIN_SEC_ROLES          =    "RESCTR_DOMAIN_SEC_ROLES";
public static final String RESCTR_MBEAN_BROWSER             =    "RESCTR_MBEAN_BROWSER";

// OHS
public static final String RESCTR_OHS_ABOUT               =    "RESCTR_OHS_ABOUT";
public static final String RESCTR_FILE_LOCS               =    "RESCTR_FILE_LOCS";
public static final String RESCTR_OHS_OTN                 =    "RESCTR_OHS_OTN";

/**
 * These heading and tooltip keys are not tied to one page, which matches the Common group they
 * fall under in ResCtrMsg's table.
 */
public static final String RESCTR_HEAD_BEFORE              =    "RESCTR_HEAD_BEFORE";
public static final String RESCTR_HEAD_TASKS               =    "RESCTR_HEAD_TASKS";
public static final String RESCTR_HEAD_OTHER               =    "RESCTR_HEAD_OTHER";
public static final String RESCTR_TWODAY_TIP          =    "RESCTR_TWODAY_TIP";
public static final String RESCTR_HELP_TIP            =    "RESCTR_HELP_TIP";
public static final String RESCTR_OTN_TIP             =    "RESCTR_OTN_TIP";
/**
 * The value here is RESCTR_BOOK_LINK, not the constant's name, so the bundle entry is stored and
 * found under that string. Renaming the constant alone leaves the key unchanged.
 */
public static final String RESCTR_BOOK_LINK_TIP            =    "RESCTR_BOOK_LINK";
public static final String RESCTR_FUSION_RESOURCES         =    "RESCTR_FUSION_RESOURCES";
public static final String RESCTR_FUSION_FORUMS            =    "RESCTR_FUSION_FORUMS";
public static final String RESCTR_FUSION_INTRO             =    "RESCTR_FUSION_INTRO";
/**
 * RESCTR_FUSION_CREATE_COMPS and RESCTR_FARM_CREATE_COMPS are distinct keys. ResCtrMsg stores the
 * Creating Additional Middleware Components text under the FUSION one.
 */
public static final String RESCTR_FUSION_CREATE_COMPS      =    "RESCTR_FUSION_CREATE_COMPS";
public static final String RESCTR_DEPLOY_APPS              =    "RESCTR_DEPLOY_APPS";



/**
 * To give a key here its text, add a pair under the same string to ResCtrMsg. getString throws
 * MissingResourceException for a key that no bundle in the chain holds.
 */
public static final String RESCTR_INTRO_TO_OC4J                 = "RESCTR_INTRO_TO_OC4J";
public static final String RESCTR_OVERVIEW_MANAGING_OC4J        = "RESCTR_OVERVIEW_MANAGING_OC4J";
public static final String RESCTR_PERFORMANCE_CHARTS            = "RESCTR_PERFORMANCE_CHARTS";
public static final String RESCTR_INTRO_TO_SECURITY             = "RESCTR_INTRO_TO_SECURITY";
public static final String RESCTR_OVERVIEW_SECURITY             = "RESCTR_OVERVIEW_SECURITY";
public static final String RESCTR_FUSION_CREATE_ADDL            = "RESCTR_FUSION_CREATE_ADDL";

public static final String RESCTR_METADATA_SERVICES_INTRO            = "RESCTR_METADATA_SERVICES_INTRO";

public static final String RESCTR_APPSERVER_OVERVIEW           = "RESCTR_APPSERVER_OVERVIEW";
public static final String RESCTR_FARM_OVERVIEW                = "RESCTR_FARM_OVERVIEW";
public static final String RESCTR_FARM_TOPO                    = "RESCTR_FARM_TOPO";

// OC4J HomePage
public static final String RESCTR_ABOUT_OC4J                    = "RESCTR_ABOUT_OC4J";
public static final String RESCTR_OC4J_WEB_RESOURCES            = "RESCTR_OC4J_WEB_RESOURCES";
public static final String RESCTR_CREATE_DS                     = "RESCTR_CREATE_DS";
public static final String RESCTR_OC4J_FORUM                    = "RESCTR_OC4J_FORUM";
public static final String RESCTR_MORE                          = "RESCTR_MORE";

// AS HomePage
public static final String RESCTR_AS_ABOUT                  = "RESCTR_AS_ABOUT";
public static final String RESCTR_MANAGE_INST               = "RESCTR_MANAGE_INST";

// J2EE Instance Home
public static final String RESCTR_INTRO_JVM              = "RESCTR_INTRO_JVM";
public static final String RESCTR_MANAGE_JVM             = "RESCTR_MANAGE_JVM";
public static final String RESCTR_JVM_WEB_RESOURCES      = "RESCTR_JVM_WEB_RESOURCES";
public static final String RESCTR_JVM_PERFORMANCE        = "RESCTR_JVM_PERFORMANCE";

// OHS HomePage
   public static final String RESCTR_OHS_INTRO               = "RESCTR_OHS_INTRO";
   public static final String RESCTR_OHS_EM_INTRO            = "RESCTR_OHS_EM_INTRO";
   public static final String RESCTR_OHS_SERVER_PROP         = "RESCTR_OHS_SERVER_PROP";
   public static final String RESCTR_OHS_MOD_WEBLOGIC        = "RESCTR_OHS_MOD_WEBLOGIC";
   public static final String RESCTR_OHS_LOGS                = "RESCTR_OHS_LOGS";
   public static final String RESCTR_OHS_ADV_CONF            = "RESCTR_OHS_ADV_CONF";
   public static final String RESCTR_OHS_VIRTUAL_HOST        = "RESCTR_OHS_VIRTUAL_HOST";
   public static final String RESCTR_DISPLAY_URL            = "RESCTR_DISPLAY_URL";
   public static final String RESCTR_OHS_FORUM            = "RESCTR_OHS_FORUM";
   



// Placeholders for obsoleted tips; do not use them in your code.

public static final String OVERVIEW_GROUP_MANAGEMENT                  = "OBSOLETE";
/**
 * All six placeholders share the value OBSOLETE, so they are equal strings and name the same key.
 * ResCtrMsg's table has no entry under that key.
 */
public static final String RECOMMENDATION_USING_GROUPS                = "OBSOLETE";
public static final String USING_GROUPS_CONFIGURATION                 = "OBSOLETE";
public static final String USING_GROUPS_DEPLOY                        = "OBSOLETE";
public static final String USING_GROUPS_ORGANIZE                      = "OBSOLETE";
public static final String GROUPS_AND_ROUTING                         = "OBSOLETE";



   
// private constructor 
private ResCtrMsgID()  
{
// avoid instantiation
}  
   
   
   
   
} // enclass
