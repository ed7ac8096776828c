/*
 * Holds the string keys that Topology Viewer code uses to look up its localized text, grouped by
 * where the text appears: menu bar, tier labels, sidebar filters, toolbar, dialogs, tooltips, JDBC
 * data source details, and Exalogic and OPCM support. Each live key is a public static final
 * String whose value spells its own field name, so a key seen in bundle text or in a log maps
 * straight back to its constant. Retired keys stay as deprecated constants, and all of them hold
 * the single value "obsolete". The class holds no state and has no behaviour, so callers need no
 * order of calls.
 */
package oracle.sysman.emas.rsc.topology;

/**
 * Message keys for the Topology Viewer resource bundle.
 */
public final class TopologyViewerMsgID
{
	/**
	 * The constructor is private and empty, so no instance can be made from outside the class, and
	 * the class is final, so it cannot be subclassed; the type serves only as a holder of
	 * constants.
	 */
	private TopologyViewerMsgID()
	{
	}

	// Menu Bar Labels
	public static final String ROUTING_TOPOLOGY           = "ROUTING_TOPOLOGY";
	/**
	 * Every non-deprecated constant here keeps one rule: its value is the same text as its field
	 * name. These are compile-time constants, so Java copies the value into each class that reads
	 * them. Editing a value therefore only takes effect in a caller once that caller is
	 * recompiled, while renaming a field changes nothing at run time.
	 */
	public static final String PRODUCTS_TOPOLOGY          = "PRODUCTS_TOPOLOGY";
	public static final String HIERARCHICAL               = "HIERARCHICAL";
	public static final String EXPAND_ALL                 = "EXPAND_ALL";
	public static final String COLLAPSE_ALL               = "COLLAPSE_ALL";
	public static final String EXPAND_ALL_GROUPS          = "EXPAND_ALL_GROUPS";
	public static final String COLLAPSE_ALL_GROUPS        = "COLLAPSE_ALL_GROUPS";
	public static final String HIER_TOPDOWN               = "HIER_TOPDOWN";
	public static final String HIER_LEFTRIGHT             = "HIER_LEFTRIGHT";
	public static final String NAVIGATOR                  = "NAVIGATOR";
	public static final String SHOW_ALL_APPS              = "SHOW_ALL_APPS";
	public static final String HIDE_ALL_APPS              = "HIDE_ALL_APPS";
	public static final String SHOW_ENTIRE_FARM           = "SHOW_ENTIRE_FARM";
	public static final String SHOW_ENTIRE_DOMAIN         = "SHOW_ENTIRE_DOMAIN";
	/**
	 * The farm and domain actions each have a plain _DESC key and a _MULTI_DESC key. The
	 * deprecated SHOW_ENTIRE_FARM_MULTI and SHOW_ENTIRE_DOMAIN_MULTI near the end of the class
	 * hold "obsolete", so the live text for these actions is keyed only by the _DESC forms.
	 */
	public static final String SHOW_ENTIRE_FARM_DESC      = "SHOW_ENTIRE_FARM_DESC";
	public static final String SHOW_ENTIRE_FARM_MULTI_DESC      = "SHOW_ENTIRE_FARM_MULTI_DESC";
	public static final String SHOW_ENTIRE_DOMAIN_DESC    = "SHOW_ENTIRE_DOMAIN_DESC";
	public static final String SHOW_ENTIRE_DOMAIN_MULTI_DESC    = "SHOW_ENTIRE_DOMAIN_MULTI_DESC";
	/**
	 * The deprecated RETURN_TO_CURRENT_TARGET further down holds "obsolete", so this _DESC key is
	 * the only live key for this action.
	 */
	public static final String RETURN_TO_CURRENT_TARGET_DESC = "RETURN_TO_CURRENT_TARGET_DESC";

	/**
	 * VIEW_BY sits with the three routing keys that follow it: middleware, application and host.
	 */
	public static final String VIEW_BY                    = "VIEW_BY";
	public static final String MIDDLEWARE_ROUTING         = "MIDDLEWARE_ROUTING";
	public static final String APPLICATION_ROUTING        = "APPLICATION_ROUTING";
	public static final String HOST_ROUTING               = "HOST_ROUTING";

	// Tier labels
	public static final String TRAFFIC_DIRECTOR_TIER        = "TRAFFIC_DIRECTOR_TIER";
	public static final String WEB_CACHE_TIER               = "WEB_CACHE_TIER";
	public static final String HTTP_SERVER_TIER             = "HTTP_SERVER_TIER";
	public static final String MIDDLEWARE_TIER              = "MIDDLEWARE_TIER";
	public static final String APPLICATION_TIER             = "APPLICATION_TIER";
	public static final String METADATA_REPOSITORY_TIER     = "METADATA_REPOSITORY_TIER";
	public static final String JDBC_DATASOURCE_TIER         = "JDBC_DATASOURCE_TIER";
	public static final String DATABASE_SERVICE_TIER        = "DATABASE_SERVICE_TIER";
	public static final String BUSINESS_INTELLIGENCE_TIER    = "BUSINESS_INTELLIGENCE_TIER";
	public static final String COHERENCE_TIER               = "COHERENCE_TIER";
	public static final String DATABASE_TIER                = "DATABASE_TIER";

	/**
	 * Unlike its neighbours this key ends in _FORMAT, the suffix it shares with RUNNING_ON_FORMAT,
	 * QUALIFY_NAME_FORMAT and the others in the parameterized block near the end.
	 */
	public static final String LIST_TIERS_FORMAT          = "LIST_TIERS_FORMAT";

	/**
	 * These headings start the sidebar filter keys. Each category below has a parallel set: a NO_
	 * key, a SHOW_ key, a _FILTER key and a HIDE_SHOW_ALL_ key, as with NO_DOMAINS, SHOW_DOMAIN,
	 * DOMAINS_FILTER and HIDE_SHOW_ALL_DOMAINS. A new filter category needs a full set to match.
	 */
	public static final String NODE_TYPES                 = "NODE_TYPES";
	public static final String HOSTS                      = "HOSTS";
	public static final String DOMAINS                    = "DOMAINS";
	public static final String PRODUCTS                   = "PRODUCTS";
	public static final String SIDEBAR                    = "SIDEBAR";
	public static final String HIDE_SIDEBAR               = "HIDE_SIDEBAR";
	public static final String SHOW_HIDE_FILTERS          = "SHOW_HIDE_FILTERS";

	/**
	 * Node types and hosts have only a NO_ and a SHOW_ key each, with no _FILTER or HIDE_SHOW_ALL_
	 * key like the domain and product sets below.
	 */
	public static final String NODE_TYPE                  = "NODE_TYPE";
	public static final String NO_NODE_TYPES              = "NO_NODE_TYPES";
	public static final String SHOW_NODE_TYPE             = "SHOW_NODE_TYPE";
	public static final String NO_HOSTS                   = "NO_HOSTS";
	public static final String SHOW_HOST                  = "SHOW_HOST";

	public static final String NO_DOMAINS                 = "NO_DOMAINS";
	public static final String SHOW_DOMAIN                = "SHOW_DOMAIN";
	public static final String DOMAINS_FILTER             = "DOMAINS_FILTER";
	public static final String HIDE_SHOW_ALL_DOMAINS      = "HIDE_SHOW_ALL_DOMAINS";

	/**
	 * Products add two keys the other categories lack, ENABLE_FILTER and
	 * ENABLE_PRODUCTS_FILTER_DESC, next to the usual NO_, SHOW_, _FILTER and HIDE_SHOW_ALL_ set.
	 */
	public static final String FILTER_PRODUCTS            = "FILTER_PRODUCTS";
	public static final String ENABLE_FILTER              = "ENABLE_FILTER";
	public static final String ENABLE_PRODUCTS_FILTER_DESC= "ENABLE_PRODUCTS_FILTER_DESC";
	public static final String PRODUCT                    = "PRODUCT";
	public static final String NO_PRODUCTS                = "NO_PRODUCTS";
	public static final String SHOW_PRODUCT               = "SHOW_PRODUCT";
	public static final String PRODUCTS_FILTER            = "PRODUCTS_FILTER";
	public static final String HIDE_SHOW_ALL_PRODUCTS     = "HIDE_SHOW_ALL_PRODUCTS";

	/**
	 * These are general action labels. Each value is a plain word, so any code that needs the same
	 * word looks it up through this one key rather than through a copy of its own.
	 */
	public static final String RESET                      = "RESET";
	public static final String RESET_TO_DEFAULTS          = "RESET_TO_DEFAULTS";
	public static final String SELECT_ALL                 = "SELECT_ALL";
	public static final String REFRESH                    = "REFRESH";
	public static final String REFRESH_METRICS            = "REFRESH_METRICS";
	public static final String OPEN                       = "OPEN";
	public static final String CLOSE                      = "CLOSE";

	// Toolbar Items
	public static final String TOOLBAR                    = "TOOLBAR";
	public static final String J2EE_APPLICATIONS          = "J2EE_APPLICATIONS";
	public static final String REMOVE_ROUTE_HILITING      = "REMOVE_ROUTE_HILITING";
	public static final String SAVE                       = "SAVE";
	public static final String SAVEAS                     = "SAVEAS";
	public static final String PRINT                      = "PRINT";
	public static final String FIND                       = "FIND";

	// Labels for Components layout in Topology Panel Header: ROUTING ... OVERLAYS
	public static final String ROUTING                    = "ROUTING";
	public static final String OVERLAYS                   = "OVERLAYS";

	// Tooltips for Automatic Refresh Button 
	public static final String AUTO_REFRESH_ENABLE        = "AUTO_REFRESH_ENABLE";
	public static final String AUTO_REFRESH_DISABLE       = "AUTO_REFRESH_DISABLE";

	// Topology Viewer Dialog Labels
	public static final String NAME                       = "NAME";
	public static final String MORE                       = "MORE";
	public static final String TARGET_STATUS                 = "TARGET_STATUS";

	// Context-Menu and Dialog Labels
	public static final String SHOW_UP_TARGETS               = "SHOW_UP_TARGETS";
	public static final String NO_UP_TARGETS                 = "NO_UP_TARGETS";
	public static final String UP_TARGET                     = "UP_TARGET";
	public static final String TYPE                          = "TYPE";
	public static final String STOP                          = "STOP";
	public static final String START                         = "START";
	public static final String RESTART                       = "RESTART";
	public static final String SHOW_DOWN_TARGETS             = "SHOW_DOWN_TARGETS";
	public static final String NO_DOWN_TARGETS               = "NO_DOWN_TARGETS";
	public static final String DOWN_TARGET                   = "DOWN_TARGET";
	public static final String SHOW_UNKNOWN_TARGETS          = "SHOW_UNKNOWN_TARGETS";
	public static final String NO_TARGETS_FOUND              = "NO_TARGETS_FOUND";
	public static final String TARGET                        = "TARGET";
	public static final String LOGS                          = "LOGS";
	public static final String SHOW_TARGETS_WITH_LOGS        = "SHOW_TARGETS_WITH_LOGS";
	public static final String NO_MSGS_FOUND                 = "NO_MSGS_FOUND";
	public static final String STATUS                        = "STATUS";
	public static final String ERRORS                        = "ERRORS";
	public static final String INCIDENT_ERRORS               = "INCIDENT_ERRORS";
	public static final String WARNINGS                      = "WARNINGS";

	// Tooltips for Overlays
	public static final String UP_TARGETS                     = "UP_TARGETS";
	public static final String DOWN_TARGETS                   = "DOWN_TARGETS";
	public static final String UNKNOWN_TARGETS                = "UNKNOWN_TARGETS";
	public static final String ERROR_MSGS_LOGS                = "ERROR_MSGS_LOGS";
	public static final String WARN_MSGS_LOGS                 = "WARN_MSGS_LOGS";

	public static final String PORTS                          = "PORTS";

	// Tooltips for ToolBar Icons
	public static final String TBAR_LOG_ERRORS                = "TBAR_LOG_ERRORS";
	public static final String TBAR_LOG_WARNINGS              = "TBAR_LOG_WARNINGS";
	public static final String TBAR_DOWN                      = "TBAR_DOWN";
	public static final String TBAR_UP                        = "TBAR_UP";
	public static final String TBAR_UNKNOWN                   = "TBAR_UNKNOWN";
	public static final String TBAR_OTHER                     = "TBAR_OTHER";

	public static final String PCS_STATUS_ERROR               = "PCS_STATUS_ERROR";

	// Tooltips with entity statistics appear on mouse entering topology component
	public static final String TTIP_J2EE_APPLICATIONS         = "TTIP_J2EE_APPLICATIONS";
	public static final String TTIP_INSTANCE                  = "TTIP_INSTANCE";
	public static final String TTIP_ERROR_MSGS                = "TTIP_ERROR_MSGS";
	public static final String TTIP_WARNING_MSGS             = "TTIP_WARNING_MSGS";

	/**
	 * LOG_MSGS and TTIP_LOG_MSGS differ only by the TTIP_ prefix. By the grouping above, that
	 * prefix marks the key used for the mouse-over statistics tooltip.
	 */
	public static final String LOG_MSGS                       = "LOG_MSGS";
	public static final String TTIP_LOG_MSGS                  = "TTIP_LOG_MSGS";
	public static final String OTHER_TARGETS                  = "OTHER_TARGETS";
	public static final String TARGET_NAME                    = "TARGET_NAME";
	public static final String TARGET_TYPE                    = "TARGET_TYPE";
	public static final String STOP_TARGET                    = "STOP_TARGET";
	public static final String RESTART_TARGET                 = "RESTART_TARGET";
	public static final String START_TARGET                   = "START_TARGET";

	// Datasource Tooltip
	public static final String JNDI_NAMES                     = "JNDI_NAMES";
	public static final String DS_PARAMETERS                  = "DS_PARAMETERS";
	public static final String CONNECT_POOL_PARMS             = "CONNECT_POOL_PARMS";
	public static final String DS_TIP_TEXT                    = "DS_TIP_TEXT";

	// Multi-Datasource
	public static final String MULTIDS_TIP_TEXT               = "MULTIDS_TIP_TEXT";
	public static final String DATASOURCES                    = "DATASOURCES";

	// JDBC DataSource Dialog Fields
	public static final String JDBC_DATASOURCE                = "JDBC_DATASOURCE";
	public static final String JDBC_DATASOURCES               = "JDBC_DATASOURCES";
	public static final String JDBC_GLOBAL_TRANS_PROTOCOL     = "JDBC_GLOBAL_TRANS_PROTOCOL";
	public static final String DS_NAME                        = "DS_NAME";
	public static final String JDBC_DRIVER_NAME               = "JDBC_DRIVER_NAME";
	public static final String JDBC_URL                       = "JDBC_URL";
	public static final String JDBC_DRIVER_PARMS              = "JDBC_DRIVER_PARMS";
	public static final String JDBC_CONNECT_TIMEOUT           = "JDBC_CONNECT_TIMEOUT";
	public static final String JDBC_INIT_CAPACITY             = "JDBC_INIT_CAPACITY";
	public static final String JDBC_MAX_CAPACITY              = "JDBC_MAX_CAPACITY";
	public static final String JDBC_STMT_CACHE_SIZE           = "JDBC_STMT_CACHE_SIZE";
	public static final String JDBC_STMT_CACHE_TYPE           = "JDBC_STMT_CACHE_TYPE";
	public static final String JDBC_STMT_TIMEOUT              = "JDBC_STMT_TIMEOUT";
	public static final String TITLE_UNKNOWN_STATUS           = "TITLE_UNKNOWN_STATUS";

	public static final String ORACLE_INTERNAL                = "ORACLE_INTERNAL";
	public static final String LDAPDB_TIP_TEXT                = "LDAPDB_TIP_TEXT";

	/**
	 * These connection detail keys are plain words such as HOST, PORT and SID. Each value again
	 * equals its name, so SID looks up the entry named SID.
	 */
	public static final String HOST                           = "HOST";
	public static final String PORT                           = "PORT"; 
	public static final String LISTEN_PORT                    = "LISTEN_PORT"; 
	public static final String SSL_LISTEN_PORT                = "SSL_LISTEN_PORT";
	public static final String SERVICE_NAME                   = "SERVICE_NAME";
	public static final String SERVER                         = "SERVER";
	public static final String INSTANCE_NAME                  = "INSTANCE_NAME";
	public static final String SID                            = "SID";
	public static final String PROTOCOL                       = "PROTOCOL";

	public static final String RESOURCE_CENTER                = "RESOURCE_CENTER";
	public static final String DATABASE_INSTANCE              = "DATABASE_INSTANCE";
	public static final String CLUSTER_DATABASE               = "CLUSTER_DATABASE";

	// displayed in brackets at the end of manageability messages, to indicate that there is a 'More' link.
	public static final String MORE_LINK_TIP                  = "MORE_LINK_TIP";

	public static final String NO_JRF_APPLIED_TIP             = "NO_JRF_APPLIED_TIP";

	public static final String REPOSITORY_TYPE                = "REPOSITORY_TYPE";
	public static final String NO_GLOBAL_TRANS                = "NO_GLOBAL_TRANS";
	public static final String LOGGING_LAST_RESOURCE          = "LOGGING_LAST_RESOURCE";
	public static final String EMULATE_TWO_PHASE              = "EMULATE_TWO_PHASE";
	public static final String TWO_PHASE                      = "TWO_PHASE";
	public static final String ONE_PHASE                      = "ONE_PHASE";

	/**
	 * DEPLOYED_ON and MEMBER_OF read as relation labels, and WEBLOGIC_DOMAIN follows them. Their
	 * text is held in the bundle, not here.
	 */
	public static final String DEPLOYED_ON                    = "DEPLOYED_ON";
	public static final String MEMBER_OF                      = "MEMBER_OF";
	public static final String WEBLOGIC_DOMAIN                = "WEBLOGIC_DOMAIN";

	public static final String APPLICATION_DEPLOYMENTS        = "APPLICATION_DEPLOYMENTS";
	public static final String METADATA_REPOSITORIES          = "METADATA_REPOSITORIES";
	public static final String FUSION_APPLICATIONS            = "FUSION_APPLICATIONS";
	public static final String SCHEDULING_SERVICES            = "SCHEDULING_SERVICES";
	public static final String USER_MESSAGING_SERVICE         = "USER_MESSAGING_SERVICE";
	public static final String WEBCENTER                      = "WEBCENTER";
    public static final String RESOURCE_ADAPTERS              = "RESOURCE_ADAPTERS";

	public static final String NODES                          = "NODES";
	public static final String CACHES                         = "CACHES";

	// Exalogic Support
	public static final String EXALOGIC                       = "EXALOGIC";
	public static final String EXALOGIC_FILTER                = "EXALOGIC_FILTER";

	public static final String EXALOGIC_TARGETS                 = "EXALOGIC_TARGETS";
	public static final String HIDE_SHOW_ALL_EXALOGIC           = "HIDE_SHOW_ALL_EXALOGIC";
	public static final String NO_EXALOGIC_TARGETS              = "NO_EXALOGIC_TARGETS";
	public static final String SHOW_EXALOGIC_TARGET             = "SHOW_EXALOGIC_TARGET";

	// These strings are deprecated and refer to obsolete terminology.
	@Deprecated public static final String SWITCHES_AND_STORAGE               = "obsolete";
	@Deprecated public static final String IB_SWITCHES                        = "obsolete";
	@Deprecated public static final String STORAGE_APPLIANCES                 = "obsolete";

	/**
	 * The singular IB_SWITCH and STORAGE_APPLIANCE are live keys, unlike the deprecated plural
	 * IB_SWITCHES and STORAGE_APPLIANCES just above, which hold "obsolete".
	 */
	public static final String VM_SERVERS                     = "VM_SERVERS";
	public static final String IB_SWITCH                      = "IB_SWITCH";
	public static final String STORAGE_APPLIANCE              = "STORAGE_APPLIANCE";

	// OPCM Support (Compute Nodes)
	public static final String OPCM                           = "OPCM";
	public static final String OPCM_FILTER                    = "OPCM_FILTER";

	/**
	 * The OPCM set mirrors the Exalogic set above it, key for key: the _TARGETS, HIDE_SHOW_ALL_,
	 * NO_ and SHOW_ keys.
	 */
	public static final String OPCM_TARGETS                 = "OPCM_TARGETS";
	public static final String HIDE_SHOW_ALL_OPCM           = "HIDE_SHOW_ALL_OPCM";
	public static final String NO_OPCM_TARGETS              = "NO_OPCM_TARGETS";
	public static final String SHOW_OPCM_TARGET             = "SHOW_OPCM_TARGET";

	/* **********************************************************
	 * parameterized and deprecated message types start here
	 ************************************************************/
	// parameterized
	public static final String ROUTING_GROUP_DESC             = "ROUTING_GROUP_DESC";
	/**
	 * These keys sit under the parameterized heading. The arguments each one takes are defined by
	 * the text stored for it, not by anything declared here.
	 */
	public static final String TARGET_NOT_DISCOVERED          = "TARGET_NOT_DISCOVERED";
	public static final String NO_NODES						  = "NO_NODES";
	public static final String RUNNING_ON_FORMAT              = "RUNNING_ON_FORMAT";

	/**
	 * Each of these, like every other deprecated key, holds "obsolete" in place of its own name,
	 * so a lookup through any of them uses the one key "obsolete".
	 */
	@Deprecated public static final String ERROR      						  = "obsolete";
	@Deprecated public static final String ERROR_BUILDING_MODEL               = "obsolete";
	@Deprecated public static final String ERROR_BUILDING_MODEL_LONG          = "obsolete";

	@Deprecated public static final String COMPUTE_NODES                      = "obsolete";

	@Deprecated public static final String SHARED_ROUTING      = "obsolete";	// deprecated
	@Deprecated public static final String NO_ROUTING          = "obsolete";
	@Deprecated public static final String ROUTING_GROUP       = "obsolete";	// deprecated
	@Deprecated public static final String SIMILAR_WEB_CACHES                 = "obsolete";
	@Deprecated public static final String SIMILAR_HTTP_SERVERS               = "obsolete";
	@Deprecated public static final String SIMILAR_MIDDLEWARE                 = "obsolete";
	@Deprecated public static final String SIMILAR_APPLICATIONS               = "obsolete";
	@Deprecated public static final String SIMILAR_METADATA_REPOSITORIES      = "obsolete";

	@Deprecated public static final String SIMILAR_DATASOURCES                = "obsolete";
	@Deprecated public static final String SIMILAR_DATABASES                  = "obsolete";
	@Deprecated public static final String SIMILAR_TARGETS                    = "obsolete";

	/**
	 * These three format keys, together with LIST_TIERS_FORMAT and RUNNING_ON_FORMAT, are the
	 * _FORMAT keys in this class.
	 */
	public static final String QUALIFY_NAME_FORMAT  		  = "QUALIFY_NAME_FORMAT";
	public static final String LABEL_WITH_COUNT_FORMAT   	  = "LABEL_WITH_COUNT_FORMAT";
	public static final String COMBINE_LABELS_FORMAT     	  = "COMBINE_LABELS_FORMAT";

	// Menu items for "Show Products" menu
	public static final String MRU1                           = "MRU1";
	public static final String MRU2                           = "MRU2";
	public static final String MRU3                           = "MRU3";
	public static final String MRU4                           = "MRU4";
	public static final String MRU5                           = "MRU5";

	/**
	 * This last run of deprecated keys also holds "obsolete". Among them, SHOW_ENTIRE_FARM_MULTI,
	 * SHOW_ENTIRE_DOMAIN_MULTI and RETURN_TO_CURRENT_TARGET have live _DESC counterparts declared
	 * near the top.
	 */
	@Deprecated public static final String SHOW_NODES                         = "obsolete";
	// Storage Labels used for Exalogic
	@Deprecated public static final String STORAGE                            = "obsolete";
	@Deprecated public static final String SHOW_ENTIRE_FARM_MULTI             = "obsolete";
	@Deprecated public static final String SHOW_ENTIRE_DOMAIN_MULTI           = "obsolete";
	@Deprecated public static final String RETURN_TO_CURRENT_TARGET           = "obsolete";	
	@Deprecated public static final String UNMANAGED_TARGET_DESC              = "obsolete";

	@Deprecated public static final String UNMANAGED_DATABASE                 = "obsolete";
	@Deprecated public static final String NODE_GROUP_DESC                    = "obsolete";

}
