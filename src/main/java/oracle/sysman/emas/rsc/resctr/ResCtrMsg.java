/*
 * Provides the English titles and tooltips for help and documentation links on the farm, domain
 * and HTTP server pages, keyed by ResCtrMsgID constants. Comments group the table by page, and a
 * common group holds section headings such as Before You Begin and tooltips that describe each
 * kind of link. ResourceBundle.getBundle creates the class, returns it for English locales through
 * the empty ResCtrMsg_en subclass, and serves lookups from a map built from getContents on first
 * use.
 */
package oracle.sysman.emas.rsc.resctr;

import java.util.ListResourceBundle;

public class ResCtrMsg
extends ListResourceBundle
{
/**
 * Constructs this ResourceBundle.
 */
public ResCtrMsg ()
{
// getBundle creates bundles by reflection through a public no-argument constructor, so this
// constructor must keep that signature. The explicit super() does only what the implicit call
// would.
super();
}
/**
 * Returns the same static array on each call, and ListResourceBundle reads it once into its lookup
 * map, so later changes to the array are not seen by getString.
 */
public Object[][] getContents()  {
	      return contents;
 	}

  /**
   * Keys are unique across the groups, including the two OHS groups; if a key appeared twice, the
   * later pair would win in the lookup map. The final pair has no trailing comma, so a pair
   * appended after it needs one added first.
   */
  static final Object[][] contents =
  {
   // Farm
   {ResCtrMsgID.RESCTR_FARM_ABOUT,
    "About the Farm"},
   {ResCtrMsgID.RESCTR_FARM_START_STOP,
    "Starting and Stopping Oracle Fusion Middleware"},
   {ResCtrMsgID.RESCTR_FARM_ADMIN_USERS,
    "Administering Users and Security"},
   {ResCtrMsgID.RESCTR_FARM_ROUTING,
    "Managing Routing Relationships"},
   {ResCtrMsgID.RESCTR_FARM_CONCEPTS,
    "Understanding Key Oracle Fusion Middleware Farm Concepts"},
   {ResCtrMsgID.RESCTR_FARM_DEPLOY,
    "Deploying an Application Using Fusion Middleware Control"},
   {ResCtrMsgID.RESCTR_FARM_TOOLS,
    "Overview of Oracle Fusion Middleware Administration Tools"},
   {ResCtrMsgID.RESCTR_FARM_FMC_INTRO,
    "Getting Started Using Oracle Enterprise Manager Fusion Middleware Control"},
   {ResCtrMsgID.RESCTR_FARM_FMC_NAV,
    "Navigating Within Fusion Middleware Control"},

	// Domain
   {ResCtrMsgID.RESCTR_DOMAIN_FMC,
    "Manage Oracle WebLogic Server with Fusion Middleware Control"},
   {ResCtrMsgID.RESCTR_DOMAIN_WLS,
    "Manage Oracle WebLogic Server with the Administration Console"},
   {ResCtrMsgID.RESCTR_DOMAIN_START_STOP,
    "Starting and Stopping Oracle WebLogic Servers"},
   {ResCtrMsgID.RESCTR_DOMAIN_DEF,
    "What is a WebLogic Domain?"},
   {ResCtrMsgID.RESCTR_DOMAIN_SEC_CRED,
    "Manage Oracle Fusion Middleware Security Credentials"},
   {ResCtrMsgID.RESCTR_DOMAIN_SEC_PROV,
    "Configure the Security Providers for the Farm Domain"},
   {ResCtrMsgID.RESCTR_DOMAIN_AUDIT,
    "Configure the Audit Policies for the Farm Domain and Analyze the Audit Data"},
   {ResCtrMsgID.RESCTR_DOMAIN_SEC_ROLES,
    "Configure Application Security Roles and Security Policies"},
   {ResCtrMsgID.RESCTR_MBEAN_BROWSER,
    "Use the Oracle Fusion Middleware MBean Browser"},

	// OHS
   {ResCtrMsgID.RESCTR_OHS_ABOUT,
    "About Oracle HTTP Server"},
   {ResCtrMsgID.RESCTR_FILE_LOCS,
    "Specifying Server and File Locations"},
   {ResCtrMsgID.RESCTR_OHS_OTN,
    "Oracle HTTP Server Resources on the Oracle Technology Network"},

   
   // Common
   {ResCtrMsgID.RESCTR_HEAD_BEFORE,
    "Before You Begin"},
   {ResCtrMsgID.RESCTR_HEAD_TASKS,
    "Typical Administration Tasks"},
   {ResCtrMsgID.RESCTR_HEAD_OTHER,
    "Other Resources"},
   {ResCtrMsgID.RESCTR_TWODAY_TIP,
    "Link to 2 Day Administration Guide"},
   {ResCtrMsgID.RESCTR_HELP_TIP,
    "Link to Help Topic"},
   {ResCtrMsgID.RESCTR_OTN_TIP,
    "Link to the Oracle Technology Network"},
   {ResCtrMsgID.RESCTR_BOOK_LINK_TIP,
    "Link to a book in the Documentation Library"},
   {ResCtrMsgID.RESCTR_FUSION_RESOURCES,
    "Oracle Fusion Middleware Resources on the Web"},
   {ResCtrMsgID.RESCTR_FUSION_FORUMS,
    "Oracle Fusion Middleware Forums"},

   

   
   // Farm HomePage
   {ResCtrMsgID.RESCTR_FUSION_INTRO,
    "Introduction to Oracle Fusion Middleware"},
   {ResCtrMsgID.RESCTR_FUSION_CREATE_COMPS,
    "Creating Additional Middleware Components"},
   {ResCtrMsgID.RESCTR_DEPLOY_APPS,
    "Deploying Applications"},

   // OHS
   {ResCtrMsgID.RESCTR_OHS_INTRO,
    "Introduction to Oracle HTTP Server"},
   {ResCtrMsgID.RESCTR_OHS_EM_INTRO,
    "Getting Started with Managing Oracle HTTP Server with Oracle Enterprise Manager"},
   {ResCtrMsgID.RESCTR_OHS_SERVER_PROP,
    "Configuring Oracle HTTP Server Properties"},
   {ResCtrMsgID.RESCTR_OHS_MOD_WEBLOGIC,
    "Configuring mod_wl_ohs"},
   {ResCtrMsgID.RESCTR_OHS_LOGS,
    "Configuring Logs"},
   {ResCtrMsgID.RESCTR_OHS_ADV_CONF,
    "Using the Advanced Server Configuration Page"},
   {ResCtrMsgID.RESCTR_OHS_VIRTUAL_HOST,
    "Configuring a Virtual Host"},
   {ResCtrMsgID.RESCTR_DISPLAY_URL,
    "Display content from external HTTP site"},
   {ResCtrMsgID.RESCTR_OHS_FORUM,
    "General Forum"}
};

}
