/*
 * Defines shared string identifiers and default port numbers for the WebCenter plugin, grouped as
 * portlet producer and keystore types, real-time communication types, add-service wizard value
 * IDs, navigation targets, server type IDs, SES_CONFIG modes, notification connection kinds and
 * protocol defaults.
 */
package oracle.sysman.emai.model.workplace;

/**
 * Class to define a set of constants that are used by the classes of the 
 * Oracle WebCenter plugin for Enterprise Manager.
 */
public interface WorkplaceEMConstants {
	
    /**
     * The default authentication method for HTTP connection.
     */
    public static final String EXTAPP_DEFAULT_AUTH_METHOD = "POST";
    
 // ---- JSR 168/286 Portlets ---- //
    
    public static final String PTL_PRODUCER_TYPE_WSRP = "TYPE_WSRP";
    public static final String PTL_PRODUCER_TYPE_JPDK = "TYPE_JPDK";
    public static final String PTL_PRODUCER_TYPE_WEB = "TYPE_WEB";

    /**
     * The two keystore type values are distinct strings, so one field can record either the
     * default or the custom keystore choice.
     */
    public static final String PTL_KEYSTORE_TYPE_DEFAULT = "TYPE_DEFAULT";
    public static final String PTL_KEYSTORE_TYPE_CUSTOM = "TYPE_CUSTOM";

    public static final String RTC_TYPE_LCS = "LCS";
    /**
     * The stored value "OWLCS" differs from the constant's suffix, so code matching this type must
     * compare against the constant, not a literal built from its name.
     */
    public static final String RTC_TYPE_OCMS = "OWLCS";
    
    // ---- Add Service Wizard value IDs ---- //
    
    public static final String SUMMARY_VAL_ID = "SUMMARY_ID";
    /**
     * Most wizard IDs have values of the form NAME_ID, but PERSTASKS_VAL_ID keeps the _VAL_ID
     * suffix in its value, so comparisons should go through these constants.
     */
    public static final String SPACES_VAL_ID = "SPACES_ID";
    public static final String PERSTASKS_VAL_ID = "PERSTASKS_VAL_ID";
    public static final String LIFECYCLE_VAL_ID = "LIFECYCLE_ID";
    /**
     * The value is the plural WORKLISTS_ID, not WORKLIST_ID.
     */
    public static final String WORKLIST_VAL_ID = "WORKLISTS_ID";
    public static final String ENSEMBLE_VAL_ID = "ENSEMBLE_ID";
    public static final String TASKS_VAL_ID = "TASKS_ID";
    public static final String PAGE_SVC_VAL_ID = "PAGE_SVC_ID";
    public static final String NOTES_SVC_VAL_ID = "NOTES_SVC_ID";
    public static final String SEARCH_VAL_ID = "SEARCH_ID";
    public static final String RSS_VAL_ID = "RSS_ID";
    public static final String RECENTACTIVITY_VAL_ID = "RECENTACTIVITY_ID";
    public static final String ANNOUNCEMENT_VAL_ID = "ANNOUNCEMENT_ID";
    
    public static final String DOCLIB_VAL_ID = "DOCLIB_ID";
    public static final String EXT_APP_VAL_ID = "EXT_APP_ID";
    public static final String MAIL_VAL_ID = "MAIL_ID";
    public static final String DF_VAL_ID = "DF_ID";
    public static final String IMP_VAL_ID = "IMP_ID";
    public static final String LIST_VAL_ID = "LIST_ID";
    public static final String EVENTS_VAL_ID = "EVENTS_ID";
    /**
     * The value PTL_PRODUCER_ID is spelled differently from the field name.
     */
    public static final String PTLT_PROD_VAL_ID = "PTL_PRODUCER_ID";
    public static final String PORTLETS_VAL_ID = "PORTLETS_ID";
    public static final String WEBCONF_VAL_ID = "WEBCONF_ID";
    public static final String COMMEVENTS_VAL_ID = "COMMEVENTS_ID";
    public static final String PERSEVENTS_VAL_ID = "PERSEVENTS_ID";    
    public static final String POLL_VAL_ID = "POLL_ID";
    public static final String PEOPLE_VAL_ID = "PEOPLE_ID";
    public static final String OPENUSAGE_VAL_ID  ="OPENUSAGE_ID";
    
    /** default IMAP port number */
    public static final int DEFAULT_IMAP_PORT = 993;
    
    /** default SMTP port number */
    public static final int DEFAULT_SMTP_PORT = 25;

    public static final String NAVIGATION_SPACES_APP_HOMEPAGE = "goto_workplace/menu/appHome";
    public static final String NAVIGATION_SERVICE_METRICS_PAGE = "goto_ai/cat1/webcenter/serviceMetrics";
    
    public static final String NAVIGATION_CASE_IDENTIFIER = "wpNavigationRule";

    /** WebCenter Spaces server type id */
    public static final String WEBCENTER_APP_TYPE = "oracle_webcenter";

    /** Custom server type id */
    public static final String CUSTOM_APP_TYPE = "j2ee_application";
    
    public static final String SES_CONFIG_LIVE = "SES_CONFIG_LIVE";
    public static final String SES_CONFIG_CRAWL = "SES_CONFIG_CRAWL";

    /**
     * "BPEL" is the same string WorkListModel returns as its connection provider name, so changing
     * one without the other would make them disagree.
     */
    public static final String NOTIFICATION_CONN_BPEL = "BPEL";
    public static final String NOTIFICATION_CONN_MAIL = "MAIL";

    /**
     * Scheme names are lowercase, so a case-sensitive equals check against "HTTP" will not match;
     * they pair with DEFAULT_HTTP_PORT 80 and DEFAULT_HTTPS_PORT 443 below.
     */
    public static final String HTTP_PROTOCOL = "http";
    public static final String HTTPS_PROTOCOL = "https";
    
    /** default HTTP port number */
    public static final int DEFAULT_HTTP_PORT = 80;
    
    /** default HTTPS port number */
    public static final int DEFAULT_HTTPS_PORT = 443;
}
