/*
 * Defines several hundred public static final String fields, each set to a literal spelled exactly
 * like its own field name, so writing a field in code yields that same name as a key string. The
 * class has no methods and no mutable state. It only groups keys by prefix into families for
 * applications, EJB modules, servlets and JSPs, datasources, WebCenter portal services, web
 * services, JAX-RS and connection pools, and the same suffix sets recur under several prefixes.
 * Every initializer is a literal, so each field is a compile-time constant that javac copies into
 * the classes that read it, and reading one does not initialize this class.
 */
package oracle.sysman.emai.rsc.workplace;

/**
*
* Message ID constants, which map names to the string keys for WebCenter,
* application, module, servlet, EJB, and datasource metrics.
*/

public class oracle_webcenterMsgID
{

   /**
    * Only the literal on the right reaches any lookup at run time, because the compiler copies it
    * into each class that reads the field. Renaming the field alone changes no key. Editing the
    * literal changes the key only in callers compiled afterwards, so a change to a key needs both
    * halves edited and every caller rebuilt.
    */
   public static final String oracle_application_desc           =  "oracle_application_desc";

   /**
    * These two keys share the j2ee_app_ prefix that many later families also start with, such as
    * the jrf and jee web service blocks. Matching is on the whole string, so a shared prefix links
    * keys only where some code builds or filters keys by prefix.
    */
   public static final String j2ee_app_response                 =  "j2ee_app_response";
   /**
    * Because these are compile-time constants, javac interns their values and lets them serve as
    * switch case labels. A key string that arrives at run time from elsewhere is not guaranteed to
    * be the same object, so it should be compared with equals rather than ==.
    */
   public static final String j2ee_app_status                   =  "j2ee_app_status";

   /**
    * The bare key application heads the two keys after it, which add _server_name and _state to
    * it. The same header-plus-children shape appears later with web_module, servlet_jsp, ejb_pool,
    * ejb_cache and mdb, where the header key is a prefix of each child key.
    */
   public static final String application                        = "application";
   /**
    * No two fields here hold the same key. Each literal repeats its field's name, and Java allows
    * only one field of a given name in a class, so a duplicate key could arise only if a field
    * were given a literal that differs from its name.
    */
   public static final String application_server_name           = "application_server_name";
   public static final String application_state                 = "application_state";

   /**
    * The app_overview key heads an application-level family of 34 children, each formed by
    * appending a metric name to app_overview_. Twenty-two of them form eleven pairs of a Completed
    * key and a Throughput key. The other twelve stand alone and end in Active, Percentage, Time,
    * TotalTime or Throughput. The children are split into two runs, this one and a shorter one
    * after the LDAP cache keys.
    */
   public static final String app_overview                      = "app_overview";
   public static final String app_overview_sessionActive        = "app_overview_sessionActive";
   public static final String app_overview_serviceTotalTime     = "app_overview_serviceTotalTime";
   public static final String app_overview_serviceTime          = "app_overview_serviceTime";

   /**
    * The ejbCache keys here and the ejbCache keys of ejb_module further down use identical
    * suffixes after different prefixes, so the strings never collide. This set also has an Access
    * pair, which the ejb_module cache set does not declare.
    */
   public static final String app_overview_serviceCompleted             = "app_overview_serviceCompleted";
   public static final String app_overview_serviceThroughput            = "app_overview_serviceThroughput";
   public static final String app_overview_ejbCacheActivationCompleted  = "app_overview_ejbCacheActivationCompleted";
   public static final String app_overview_ejbCacheActivationThroughput = "app_overview_ejbCacheActivationThroughput";
   public static final String app_overview_ejbCacheAccessCompleted            = "app_overview_ejbCacheAccessCompleted";
   public static final String app_overview_ejbCacheAccessThroughput           = "app_overview_ejbCacheAccessThroughput";
   public static final String app_overview_ejbCacheActive                     = "app_overview_ejbCacheActive";
   public static final String app_overview_ejbCacheMissCompleted              = "app_overview_ejbCacheMissCompleted";
   public static final String app_overview_ejbCacheMissThroughput             = "app_overview_ejbCacheMissThroughput";
   public static final String app_overview_ejbCacheHitPercentage              = "app_overview_ejbCacheHitPercentage";
   /**
    * The nine ejbPool suffixes in this run, from AccessCompleted to AvailableActive, recur in the
    * same order under ejb_module_. With pool in place of ejbPool, they also recur under ejb_pool_,
    * module_ejb_pool_ and app_ejb_pool_. Adding a pool metric to one of these five sets and not
    * the others leaves them unequal.
    */
   public static final String app_overview_ejbPoolAccessCompleted             = "app_overview_ejbPoolAccessCompleted";
   public static final String app_overview_ejbPoolAccessThroughput            = "app_overview_ejbPoolAccessThroughput";
   public static final String app_overview_ejbPoolUsedActive                  = "app_overview_ejbPoolUsedActive";
   public static final String app_overview_ejbPoolDestroyCompleted            = "app_overview_ejbPoolDestroyCompleted";
   public static final String app_overview_ejbPoolDestroyThroughput           = "app_overview_ejbPoolDestroyThroughput";
   public static final String app_overview_ejbPoolFailedCompleted             = "app_overview_ejbPoolFailedCompleted";
   public static final String app_overview_ejbPoolFailedThroughput            = "app_overview_ejbPoolFailedThroughput";
   public static final String app_overview_ejbPoolAccessSuccessPercentage     = "app_overview_ejbPoolAccessSuccessPercentage";
   public static final String app_overview_ejbPoolAvailableActive             = "app_overview_ejbPoolAvailableActive";
   /**
    * The transaction keys give Commit, Rollback and Timeout a Completed and Throughput pair each,
    * plus a CommitPercentage. The Timeout Throughput key of this family is declared further down,
    * after the LDAP cache keys. Field order has no effect on any value, because no initializer
    * reads another field.
    */
   public static final String app_overview_ejbTransactionCommitCompleted      = "app_overview_ejbTransactionCommitCompleted";
   public static final String app_overview_ejbTransactionCommitThroughput     = "app_overview_ejbTransactionCommitThroughput";
   public static final String app_overview_ejbTransactionCommitPercentage     = "app_overview_ejbTransactionCommitPercentage";
   public static final String app_overview_ejbTransactionRollbackCompleted    = "app_overview_ejbTransactionRollbackCompleted";
   public static final String app_overview_ejbTransactionRollbackThroughput   = "app_overview_ejbTransactionRollbackThroughput";
   public static final String app_overview_ejbTransactionTimeoutCompleted     = "app_overview_ejbTransactionTimeoutCompleted";


   /**
    * This latest and history pair is the first of five such pairs; the others are for last-n
    * pages, portlets, document downloads and document uploads. The two members of each pair differ
    * only in their final word, so a search on the shared stem finds both before either is renamed.
    */
   public static final String webcenter_portal_health_latest   	= "webcenter_portal_health_latest";
   public static final String webcenter_portal_health_history   = "webcenter_portal_health_history";
   /**
    * Collection_Name starts with a capital letter, like Portal_Page_Name, Portal_Space_Name,
    * Producer_Name and the two Portal_ keys near the end. Key strings compare case-sensitively, so
    * collection_name would be a different key.
    */
   public static final String Collection_Name = "Collection_Name";
  
   /**
    * The wlsCpu keys pair a current value with a Max key, an OutOfBounds key and an Incidents key.
    * The OutOfBounds key extends webcenter_wlsCpuUsage rather than the Max key. In every wls
    * group, an OutOfBounds key is exactly its base key with OutOfBounds appended.
    */
   public static final String webcenter_wlsCpuUsage = "webcenter_wlsCpuUsage";
   public static final String webcenter_wlsCpuUsageMax = "webcenter_wlsCpuUsageMax";
   public static final String webcenter_wlsCpuUsageOutOfBounds = "webcenter_wlsCpuUsageOutOfBounds";
   public static final String webcenter_wlsCpuIncidents = "webcenter_wlsCpuIncidents";

   /**
    * Three heap values, FreeCurrent, SizeCurrent and SizeMax, each have an OutOfBounds twin, and
    * one HeapIncidents key covers the group, giving seven keys in all.
    */
   public static final String webcenter_wlsHeapFreeCurrent = "webcenter_wlsHeapFreeCurrent";
   public static final String webcenter_wlsHeapFreeCurrentOutOfBounds = "webcenter_wlsHeapFreeCurrentOutOfBounds";
   public static final String webcenter_wlsHeapSizeCurrent = "webcenter_wlsHeapSizeCurrent";
   public static final String webcenter_wlsHeapSizeCurrentOutOfBounds = "webcenter_wlsHeapSizeCurrentOutOfBounds";
   public static final String webcenter_wlsHeapIncidents = "webcenter_wlsHeapIncidents";
   public static final String webcenter_wlsHeapSizeMax = "webcenter_wlsHeapSizeMax";
   public static final String webcenter_wlsHeapSizeMaxOutOfBounds = "webcenter_wlsHeapSizeMaxOutOfBounds";

   /**
    * MemYoung and the three Gc values, Count, InvPerMin and Time, each come with an OutOfBounds
    * twin, eight keys in all. Unlike the Cpu, Heap and Thread groups, these declare no Incidents
    * key of their own.
    */
   public static final String webcenter_wlsMemYoung = "webcenter_wlsMemYoung";
   public static final String webcenter_wlsMemYoungOutOfBounds = "webcenter_wlsMemYoungOutOfBounds";
   
   public static final String webcenter_wlsGcCount = "webcenter_wlsGcCount";
   public static final String webcenter_wlsGcCountOutOfBounds = "webcenter_wlsGcCountOutOfBounds";
   public static final String webcenter_wlsGcInvPerMin = "webcenter_wlsGcInvPerMin";
   public static final String webcenter_wlsGcInvPerMinOutOfBounds = "webcenter_wlsGcInvPerMinOutOfBounds";
   public static final String webcenter_wlsGcTime = "webcenter_wlsGcTime";
   public static final String webcenter_wlsGcTimeOutOfBounds = "webcenter_wlsGcTimeOutOfBounds";
  
   /**
    * The four thread and session counts here each pair with an OutOfBounds twin. Across all wls
    * groups that makes fourteen OutOfBounds keys, each formed by appending OutOfBounds to a base
    * key declared earlier in the same group.
    */
   public static final String webcenter_wlsActiveExecuteThreads = "webcenter_wlsActiveExecuteThreads";
   public static final String webcenter_wlsActiveExecuteThreadsOutOfBounds = "webcenter_wlsActiveExecuteThreadsOutOfBounds";
   public static final String webcenter_wlsActiveSessions = "webcenter_wlsActiveSessions";
   public static final String webcenter_wlsActiveSessionsOutOfBounds = "webcenter_wlsActiveSessionsOutOfBounds";
   public static final String webcenter_wlsExecuteIdleThreadCount = "webcenter_wlsExecuteIdleThreadCount";
   public static final String webcenter_wlsExecuteIdleThreadCountOutOfBounds = "webcenter_wlsExecuteIdleThreadCountOutOfBounds";
   public static final String webcenter_wlsHoggingThreadCount = "webcenter_wlsHoggingThreadCount";
   public static final String webcenter_wlsHoggingThreadCountOutOfBounds = "webcenter_wlsHoggingThreadCountOutOfBounds";

   /**
    * The JDBC, server and thread groups each pair a Health key with a key that appends
    * Availability to it. The JDBC group adds an open connection count with its OutOfBounds twin.
    * The thread group adds Count, CountMax, CountOutOfBounds and Incidents keys, while the server
    * group has only its pair.
    */
   public static final String webcenter_wlsOpenJdbcConn = "webcenter_wlsOpenJdbcConn";
   public static final String webcenter_wlsOpenJdbcConnOutOfBounds = "webcenter_wlsOpenJdbcConnOutOfBounds";
   public static final String webcenter_wlsJdbcHealth = "webcenter_wlsJdbcHealth";
   public static final String webcenter_wlsJdbcHealthAvailability = "webcenter_wlsJdbcHealthAvailability";

   public static final String webcenter_wlsServerHealth = "webcenter_wlsServerHealth";
   public static final String webcenter_wlsServerHealthAvailability = "webcenter_wlsServerHealthAvailability";

   public static final String webcenter_wlsThreadHealth = "webcenter_wlsThreadHealth";
   public static final String webcenter_wlsThreadHealthAvailability = "webcenter_wlsThreadHealthAvailability";
   /**
    * ThreadCountMax puts Max after the value name, as CpuUsageMax does, while the heap group
    * spells its maximum as HeapSizeMax. Any code that builds these keys from parts has to follow
    * each spelling exactly, since a near match is a different string.
    */
   public static final String webcenter_wlsThreadCount = "webcenter_wlsThreadCount";
   public static final String webcenter_wlsThreadCountMax = "webcenter_wlsThreadCountMax";
   public static final String webcenter_wlsThreadCountOutOfBounds = "webcenter_wlsThreadCountOutOfBounds";
   public static final String webcenter_wlsThreadIncidents= "webcenter_wlsThreadIncidents";
   
   /**
    * webcenter_wlsIncidents carries no Cpu, Heap or Thread segment, so it is a separate key from
    * the three group Incidents keys above, not a prefix of them.
    */
   public static final String webcenter_wlsIncidents= "webcenter_wlsIncidents";

   /**
    * The underscore after wls sets this key apart from every other webcenter_wls key. A prefix
    * test on webcenter_wls without the underscore matches it together with all the others, while a
    * test on webcenter_wls_ matches only this one.
    */
   public static final String webcenter_wls_timestamp= "webcenter_wls_timestamp";
   

	/**
	 * The page block starts with its latest and history pair and then name keys for the page and
	 * the space. Its metric keys mix an underscore style, such as webcenter_page_response_time,
	 * with a camel-case style, such as webcenter_pageResponseTimeMax. The two forms are separate
	 * keys and must be spelled as declared.
	 */
	public static final String webcenter_portal_lastn_pages_latest="webcenter_portal_lastn_pages_latest";
	public static final String webcenter_portal_lastn_pages_history="webcenter_portal_lastn_pages_history";
	public static final String Portal_Page_Name="Portal_Page_Name";
	public static final String Portal_Space_Name="Portal_Space_Name";
	public static final String webcenter_page_ppr = "webcenter_page_ppr";
	public static final String webcenter_page_status= "webcenter_page_status";
	public static final String webcenter_page_response_time = "webcenter_page_response_time";
    /**
     * Three keys in this class end in _oob: this one, the portlet response time key and the
     * document throughput key. Each is formed by appending _oob to its base key, which is declared
     * on the line before it.
     */
    public static final String webcenter_page_response_time_oob = "webcenter_page_response_time_oob";
	/**
	 * The Max, Availability, Performance and Incidents keys here have exact counterparts in the
	 * portlet block, where page becomes portlet. Adding one of these to pages without portlets
	 * breaks that one-to-one match.
	 */
	public static final String webcenter_pageResponseTimeMax = "webcenter_pageResponseTimeMax";
	public static final String webcenter_pageAvailability = "webcenter_pageAvailability";
	public static final String webcenter_pagePerformance = "webcenter_pagePerformance";
	public static final String webcenter_pageIncidents = "webcenter_pageIncidents";

    /**
     * This timestamp key starts with a capital letter, while portlet_request_timestamp,
     * document_download_timestamp and document_upload_timestamp start in lower case. Comparison is
     * case-sensitive, so page_request_timestamp would not match it.
     */
    public static final String Page_request_timestamp ="Page_request_timestamp";
	
	/**
	 * Besides its latest and history pair and the metric keys that mirror the page block, the
	 * portlet block carries a portlet name key and two producer keys, Producer_Name and
	 * webcenter_producer_type.
	 */
	public static final String webcenter_portal_lastn_portlets_latest="webcenter_portal_lastn_portlets_latest";
	public static final String webcenter_portal_lastn_portlets_history="webcenter_portal_lastn_portlets_history";
	public static final String webcenter_portlet_name = "webcenter_portlet_name";
	public static final String Producer_Name = "Producer_Name";
	public static final String webcenter_producer_type = "webcenter_producer_type";
	/**
	 * The portlet block has both a StatusCode key and a Status key, while the page block has only
	 * a status key. Each of the two is a full literal of its own; neither is built from the other.
	 */
	public static final String webcenter_portletStatusCode="webcenter_portletStatusCode";
	public static final String webcenter_portletStatus="webcenter_portletStatus";
	public static final String webcenter_portlet_response_time = "webcenter_portlet_response_time";
    public static final String webcenter_portlet_response_time_oob = "webcenter_portlet_response_time_oob";
	public static final String webcenter_portletResponseTimeMax = "webcenter_portletResponseTimeMax";
	public static final String webcenter_portletAvailability = "webcenter_portletAvailability";
	public static final String webcenter_portletPerformance = "webcenter_portletPerformance";
	public static final String webcenter_portletIncidents = "webcenter_portletIncidents";

    public static final String portlet_request_timestamp ="portlet_request_timestamp";
	
	/**
	 * The download block holds nine keys before its timestamp key: the latest and history pair,
	 * document name and size, a status key, a time key, a throughput key with its _oob twin, and
	 * an availability key.
	 */
	public static final String webcenter_portal_lastn_document_downloads_latest="webcenter_portal_lastn_document_downloads_latest";
	public static final String webcenter_portal_lastn_document_downloads_history = "webcenter_portal_lastn_document_downloads_history";
	public static final String webcenter_document_name = "webcenter_document_name";
	public static final String webcenter_document_size = "webcenter_document_size";
	public static final String webcenter_documentDownloadStatus = "webcenter_documentDownloadStatus";
	public static final String webcenter_document_download_time ="webcenter_document_download_time";
	public static final String webcenter_document_throughput ="webcenter_document_throughput";
    public static final String webcenter_document_throughput_oob ="webcenter_document_throughput_oob";
    public static final String webcenter_documentDownloadAvailability = "webcenter_documentDownloadAvailability";

    /**
     * The timestamp keys of the download and upload blocks share the document_ prefix but, unlike
     * the rest of those blocks, carry no webcenter_ prefix. A test on webcenter_ alone therefore
     * misses them.
     */
    public static final String document_download_timestamp ="document_download_timestamp";


    /**
     * The upload block has five keys before its timestamp: latest, history, status, upload time
     * and availability. It declares no name, size or throughput keys of its own.
     */
    public static final String webcenter_portal_lastn_document_uploads_latest="webcenter_portal_lastn_document_uploads_latest";
	public static final String webcenter_portal_lastn_document_uploads_history = "webcenter_portal_lastn_document_uploads_history";
	public static final String webcenter_documentUploadStatus = "webcenter_documentUploadStatus";
	public static final String webcenter_document_upload_time ="webcenter_document_upload_time";
	public static final String webcenter_documentUploadAvailability = "webcenter_documentUploadAvailability";
	
	public static final String document_upload_timestamp ="document_upload_timestamp";

	/**
	 * Under webcenter_security_idm_rollup, the user, LDAP and findGroupsForUser lookups each get
	 * the same eight keys: completed, time and avg, a _delta copy of each of those three, then
	 * maxTime and rate. That gives 24 keys across the three lookups.
	 */
	public static final String webcenter_security_idm_rollup = "webcenter_security_idm_rollup";
	public static final String webcenter_totalUserLookups_completed = "webcenter_totalUserLookups_completed";
	public static final String webcenter_totalUserLookups_time ="webcenter_totalUserLookups_time";
	public static final String webcenter_totalUserLookups_avg  ="webcenter_totalUserLookups_avg";
	public static final String webcenter_totalUserLookups_completed_delta ="webcenter_totalUserLookups_completed_delta";
	public static final String webcenter_totalUserLookups_time_delta ="webcenter_totalUserLookups_time_delta";
	public static final String webcenter_totalUserLookups_avg_delta  ="webcenter_totalUserLookups_avg_delta";
	public static final String webcenter_totalUserLookups_maxTime = "webcenter_totalUserLookups_maxTime";
	public static final String webcenter_totalLDAPLookups_completed = "webcenter_totalLDAPLookups_completed";
	/**
	 * The user lookup rate key sits among the LDAP keys. This matters only to a reader scanning by
	 * position, since declaration order has no effect on any value.
	 */
	public static final String webcenter_totalUserLookups_rate = "webcenter_totalUserLookups_rate";
	public static final String webcenter_totalLDAPLookups_time ="webcenter_totalLDAPLookups_time";
	public static final String webcenter_totalLDAPLookups_avg  ="webcenter_totalLDAPLookups_avg";
	public static final String webcenter_totalLDAPLookups_completed_delta ="webcenter_totalLDAPLookups_completed_delta";
	public static final String webcenter_totalLDAPLookups_time_delta ="webcenter_totalLDAPLookups_time_delta";
	public static final String webcenter_totalLDAPLookups_avg_delta  ="webcenter_totalLDAPLookups_avg_delta";
	public static final String webcenter_totalLDAPLookups_maxTime = "webcenter_totalLDAPLookups_maxTime";
	public static final String webcenter_totalLDAPLookups_rate = "webcenter_totalLDAPLookups_rate";

	
	/**
	 * findGroupsForUser has no total prefix, unlike the two lookup families above, so its keys are
	 * webcenter_findGroupsForUser_ followed by the same eight endings.
	 */
	public static final String webcenter_findGroupsForUser_completed  ="webcenter_findGroupsForUser_completed";
	public static final String webcenter_findGroupsForUser_time  ="webcenter_findGroupsForUser_time";
	public static final String webcenter_findGroupsForUser_avg  ="webcenter_findGroupsForUser_avg";
	public static final String webcenter_findGroupsForUser_completed_delta  ="webcenter_findGroupsForUser_completed_delta";
	public static final String webcenter_findGroupsForUser_time_delta    ="webcenter_findGroupsForUser_time_delta";
	public static final String webcenter_findGroupsForUser_avg_delta     ="webcenter_findGroupsForUser_avg_delta";
	public static final String webcenter_findGroupsForUser_maxTime = "webcenter_findGroupsForUser_maxTime";
	public static final String webcenter_findGroupsForUser_rate = "webcenter_findGroupsForUser_rate";

	/**
	 * The LDAP cache hit ratio has a plain key and a _delta twin, but, unlike the lookup families,
	 * no time, avg or rate keys.
	 */
	public static final String webcenter_ldapCacheHitRatio ="webcenter_ldapCacheHitRatio";
	public static final String webcenter_ldapCacheHitRatio_delta ="webcenter_ldapCacheHitRatio_delta";






   /**
    * This Timeout Throughput key completes the app_overview transaction set begun further up. The
    * keys after it add MDB message and suspend keys and work manager keys under the same
    * app_overview_ prefix, bringing that family to 34 children.
    */
   public static final String app_overview_ejbTransactionTimeoutThroughput    = "app_overview_ejbTransactionTimeoutThroughput";
   public static final String app_overview_mdbMessageCompleted  = "app_overview_mdbMessageCompleted";
   public static final String app_overview_mdbMessageThroughput = "app_overview_mdbMessageThroughput";
   public static final String app_overview_mdbSuspendThroughput = "app_overview_mdbSuspendThroughput";
   public static final String app_overview_wmProcessedThroughput      = "app_overview_wmProcessedThroughput";
   public static final String app_overview_wmPendingActive         = "app_overview_wmPendingActive";

   /**
    * The web_module header is followed by a name key and five keys that reuse app_overview
    * suffixes: sessionActive, serviceTotalTime, serviceTime, serviceThroughput and
    * serviceCompleted. Only the order of the last two differs from the app_overview run.
    */
   public static final String web_module                    = "web_module";
   public static final String web_module_name               = "web_module_name";
   public static final String web_module_sessionActive      = "web_module_sessionActive";
   public static final String web_module_serviceTotalTime   = "web_module_serviceTotalTime";
   public static final String web_module_serviceTime        = "web_module_serviceTime";
   public static final String web_module_serviceThroughput  = "web_module_serviceThroughput";
   public static final String web_module_serviceCompleted   = "web_module_serviceCompleted";

   /**
    * These six ejb_module cache keys are declared before the ejb_module header and name keys. The
    * header and its children are independent literals, so this order has no effect; a reader
    * looking for the header simply finds its cache children above it.
    */
   public static final String ejb_module_ejbCacheActivationCompleted  = "ejb_module_ejbCacheActivationCompleted";
   public static final String ejb_module_ejbCacheActivationThroughput = "ejb_module_ejbCacheActivationThroughput";
   public static final String ejb_module_ejbCacheActive         = "ejb_module_ejbCacheActive";
   public static final String ejb_module_ejbCacheMissCompleted  = "ejb_module_ejbCacheMissCompleted";
   public static final String ejb_module_ejbCacheMissThroughput = "ejb_module_ejbCacheMissThroughput";
   public static final String ejb_module_ejbCacheHitPercentage  = "ejb_module_ejbCacheHitPercentage";


   /**
    * The ejb_module pool keys after the name key repeat the nine app_overview pool suffixes in the
    * same order.
    */
   public static final String ejb_module                       = "ejb_module";
   public static final String ejb_module_name                  = "ejb_module_name";
   public static final String ejb_module_ejbPoolAccessCompleted          = "ejb_module_ejbPoolAccessCompleted";
   public static final String ejb_module_ejbPoolAccessThroughput         = "ejb_module_ejbPoolAccessThroughput";
   public static final String ejb_module_ejbPoolUsedActive               = "ejb_module_ejbPoolUsedActive";
   public static final String ejb_module_ejbPoolDestroyCompleted         = "ejb_module_ejbPoolDestroyCompleted";
   public static final String ejb_module_ejbPoolDestroyThroughput        = "ejb_module_ejbPoolDestroyThroughput";
   public static final String ejb_module_ejbPoolFailedCompleted          = "ejb_module_ejbPoolFailedCompleted";
   public static final String ejb_module_ejbPoolFailedThroughput         = "ejb_module_ejbPoolFailedThroughput";
   public static final String ejb_module_ejbPoolAccessSuccessPercentage  = "ejb_module_ejbPoolAccessSuccessPercentage";
   public static final String ejb_module_ejbPoolAvailableActive          = "ejb_module_ejbPoolAvailableActive";

   /**
    * The ejb_module transaction keys give Commit, Rollback and Timeout their Completed and
    * Throughput pairs, six keys in all, with no CommitPercentage key at this level.
    */
   public static final String ejb_module_ejbTransactionCommitCompleted    = "ejb_module_ejbTransactionCommitCompleted" ;
   public static final String ejb_module_ejbTransactionCommitThroughput   = "ejb_module_ejbTransactionCommitThroughput" ;
   public static final String ejb_module_ejbTransactionRollbackCompleted  = "ejb_module_ejbTransactionRollbackCompleted" ;
   public static final String ejb_module_ejbTransactionRollbackThroughput = "ejb_module_ejbTransactionRollbackThroughput" ;
   public static final String ejb_module_ejbTransactionTimeoutCompleted   = "ejb_module_ejbTransactionTimeoutCompleted" ;
   public static final String ejb_module_ejbTransactionTimeoutThroughput  = "ejb_module_ejbTransactionTimeoutThroughput" ;


   /**
    * The servlet_jsp family has a header, a name key, a webModuleName key and seven metrics:
    * serviceTotalTime, serviceTime, a serviceThroughput and serviceCompleted pair, serviceAvg, and
    * a reload pair. The same seven metric suffixes return under module_servlet_jsp_ and
    * app_servlet_jsp_ further down.
    */
   public static final String  servlet_jsp                = "servlet_jsp";
   public static final String  servlet_jsp_name           = "servlet_jsp_name";
   public static final String  servlet_jsp_webModuleName  = "servlet_jsp_webModuleName";
   public static final String  servlet_jsp_serviceTotalTime  = "servlet_jsp_serviceTotalTime";
   public static final String  servlet_jsp_serviceTime       = "servlet_jsp_serviceTime";
   public static final String  servlet_jsp_serviceThroughput = "servlet_jsp_serviceThroughput";
   public static final String  servlet_jsp_serviceCompleted  = "servlet_jsp_serviceCompleted";
   public static final String  servlet_jsp_serviceAvg        = "servlet_jsp_serviceAvg";
   public static final String  servlet_jsp_reloadCompleted   = "servlet_jsp_reloadCompleted";
   public static final String  servlet_jsp_reloadThroughput  = "servlet_jsp_reloadThroughput";

   /**
    * deployment_ejb_transaction heads keys that start with ejb_transaction_ rather than with the
    * header itself, so the header is not a prefix of its children here. ejb_name sits between
    * them. The seven children repeat the app_overview transaction set, including CommitPercentage.
    */
   public static final String   deployment_ejb_transaction          = "deployment_ejb_transaction"  ;
   public static final String   ejb_name                            = "ejb_name" ;
   public static final String   ejb_transaction_ejbTransactionCommitCompleted    = "ejb_transaction_ejbTransactionCommitCompleted" ;
   public static final String   ejb_transaction_ejbTransactionCommitThroughput   = "ejb_transaction_ejbTransactionCommitThroughput" ;
   public static final String   ejb_transaction_ejbTransactionRollbackCompleted  = "ejb_transaction_ejbTransactionRollbackCompleted" ;
   public static final String   ejb_transaction_ejbTransactionRollbackThroughput = "ejb_transaction_ejbTransactionRollbackThroughput" ;
   public static final String   ejb_transaction_ejbTransactionTimeoutCompleted   = "ejb_transaction_ejbTransactionTimeoutCompleted" ;
   public static final String   ejb_transaction_ejbTransactionTimeoutThroughput  = "ejb_transaction_ejbTransactionTimeoutThroughput" ;
   public static final String   ejb_transaction_ejbTransactionCommitPercentage   = "ejb_transaction_ejbTransactionCommitPercentage" ;

   /**
    * deployment_datasource likewise heads keys with the shorter prefix datasource_. Twelve of its
    * 19 metric keys form six pairs. In each pair, the Throughput key either replaces Completed in
    * the count key, as with RequestFailuresCompleted, or is appended to a count key with no
    * Completed ending, as with connectionCreated.
    */
   public static final String  deployment_datasource             = "deployment_datasource";
   public static final String  datasource_name                   = "datasource_name" ;
   public static final String  datasource_connectionInUse                = "datasource_connectionInUse"  ;
   public static final String  datasource_connectionCreated              = "datasource_connectionCreated"  ;
   public static final String  datasource_connectionCreatedThroughput    = "datasource_connectionCreatedThroughput"  ;
   public static final String  datasource_connectionPoolSizeActive       = "datasource_connectionPoolSizeActive"  ;
   public static final String  datasource_connectionRequestFailuresCompleted   = "datasource_connectionRequestFailuresCompleted"  ;
   public static final String  datasource_connectionRequestFailuresThroughput  = "datasource_connectionRequestFailuresThroughput"  ;
   public static final String  datasource_connectionRequestsCompleted    = "datasource_connectionRequestsCompleted"  ;
   public static final String  datasource_connectionRequestsThroughput   = "datasource_connectionRequestsThroughput"  ;
   public static final String  datasource_connectionSuccessPercentage    = "datasource_connectionSuccessPercentage"  ;
   public static final String  datasource_connectionRefreshFailures       = "datasource_connectionRefreshFailures" ;
   public static final String  datasource_connectionRefreshFailuresThroughput    = "datasource_connectionRefreshFailuresThroughput" ;
   public static final String  datasource_connectionLeaksCompleted        = "datasource_connectionLeaksCompleted" ;
   public static final String  datasource_connectionLeaksThroughput       = "datasource_connectionLeaksThroughput" ;
   public static final String  datasource_connectionAvailableActive               = "datasource_connectionAvailableActive"  ;
   public static final String  datasource_connectionUnavailableActive             = "datasource_connectionUnavailableActive"  ;
   public static final String  datasource_stmtCacheAddedCompleted                 = "datasource_stmtCacheAddedCompleted"  ;
   public static final String  datasource_stmtCacheAddedThroughput                = "datasource_stmtCacheAddedThroughput"  ;
   public static final String  datasource_stmtCacheSizeActive                     = "datasource_stmtCacheSizeActive"  ;
   public static final String  datasource_stmtCacheDiscardedCompleted             = "datasource_stmtCacheDiscardedCompleted"  ;
	/**
	 * These seven rate keys end in _completed_rate with nothing after it. By contrast, the doclib
	 * and people rate keys further down add _doclib or _people after that ending, so the two kinds
	 * never match each other.
	 */
	public final static String webcenter_listForums_completed_rate = "webcenter_listForums_completed_rate";
	public final static String webcenter_listTopics_completed_rate = "webcenter_listTopics_completed_rate";
	public final static String webcenter_replyTopic_completed_rate = "webcenter_replyTopic_completed_rate";
	public final static String webcenter_getPresence_completed_rate = "webcenter_getPresence_completed_rate";
	public final static String webcenter_http3xx_completed_rate = "webcenter_http3xx_completed_rate";
	public final static String webcenter_http4xx_completed_rate = "webcenter_http4xx_completed_rate";
	public final static String webcenter_http5xx_completed_rate = "webcenter_http5xx_completed_rate";
	/**
	 * oc4j_version_iprop is the first key ending in _iprop. More keys with that ending follow near
	 * the end of the class, alongside j2ee_middleware_home_prop and
	 * J2EE_Staging_directory_name_prop, which end in _prop instead. A test for one ending does not
	 * match the other.
	 */
	public final static String oc4j_version_iprop = "oc4j_version_iprop";


	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: aggregate                    //
	////////////////////////////////////////////////////////////////////////

	public final static String webcenter_community_processingTime_avg_ag_alert = "webcenter_community_processingTime_avg_ag_alert";
	/**
	 * Each of the thirteen alert keys in this section, starting with the one just above, has a
	 * twin that appends _clear. Twins differ only by that suffix, so a search on an alert key also
	 * finds its _clear partner, and both should change together.
	 */
	public final static String webcenter_community_processingTime_avg_ag_alert_clear = "webcenter_community_processingTime_avg_ag_alert_clear";

	public final static String webcenter_processingTime_avg_services_alert = "webcenter_processingTime_avg_services_alert";
	public final static String webcenter_processingTime_avg_services_alert_clear = "webcenter_processingTime_avg_services_alert_clear";

	public final static String webcenter_processingTime_avg_search_alert = "webcenter_processingTime_avg_search_alert";
	public final static String webcenter_processingTime_avg_search_alert_clear = "webcenter_processingTime_avg_search_alert_clear";

	public final static String webcenter_processingTime_avg_producer_alert = "webcenter_processingTime_avg_producer_alert";
	public final static String webcenter_processingTime_avg_producer_alert_clear = "webcenter_processingTime_avg_producer_alert_clear";

	/**
	 * For producers and for portlets, each of the http2xx through http5xx averages has an alert
	 * pair. The processingTime average adds a fifth pair per group, so each group holds ten alert
	 * keys.
	 */
	public final static String webcenter_http2xx_avg_producer_alert = "webcenter_http2xx_avg_producer_alert";
	public final static String webcenter_http2xx_avg_producer_alert_clear = "webcenter_http2xx_avg_producer_alert_clear";

	public final static String webcenter_http3xx_avg_producer_alert = "webcenter_http3xx_avg_producer_alert";
	public final static String webcenter_http3xx_avg_producer_alert_clear = "webcenter_http3xx_avg_producer_alert_clear";

	public final static String webcenter_http4xx_avg_producer_alert = "webcenter_http4xx_avg_producer_alert";
	public final static String webcenter_http4xx_avg_producer_alert_clear = "webcenter_http4xx_avg_producer_alert_clear";

	public final static String webcenter_http5xx_avg_producer_alert = "webcenter_http5xx_avg_producer_alert";
	public final static String webcenter_http5xx_avg_producer_alert_clear = "webcenter_http5xx_avg_producer_alert_clear";

	public final static String webcenter_processingTime_avg_portlets_alert = "webcenter_processingTime_avg_portlets_alert";
	public final static String webcenter_processingTime_avg_portlets_alert_clear = "webcenter_processingTime_avg_portlets_alert_clear";

	public final static String webcenter_http2xx_avg_portlets_alert = "webcenter_http2xx_avg_portlets_alert";
	public final static String webcenter_http2xx_avg_portlets_alert_clear = "webcenter_http2xx_avg_portlets_alert_clear";

	public final static String webcenter_http3xx_avg_portlets_alert = "webcenter_http3xx_avg_portlets_alert";
	public final static String webcenter_http3xx_avg_portlets_alert_clear = "webcenter_http3xx_avg_portlets_alert_clear";

	public final static String webcenter_http4xx_avg_portlets_alert = "webcenter_http4xx_avg_portlets_alert";
	public final static String webcenter_http4xx_avg_portlets_alert_clear = "webcenter_http4xx_avg_portlets_alert_clear";

	public final static String webcenter_http5xx_avg_portlets_alert = "webcenter_http5xx_avg_portlets_alert";
	public final static String webcenter_http5xx_avg_portlets_alert_clear = "webcenter_http5xx_avg_portlets_alert_clear";

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: document library              //
	////////////////////////////////////////////////////////////////////////

	// service metric
	public final static String webcenter_listFolder_completed = "webcenter_listFolder_completed";
	/**
	 * The document library covers two operations, listFolder and getItem, with
	 * webcenter_listFolder_completed just above. Each operation has completed, time, avg, maxTime
	 * and minTime keys, _delta copies of completed, time and avg, then avg_doclib and
	 * completed_rate_doclib keys. That makes ten keys per operation here, plus a time_emgcDelta
	 * key per operation declared near the Portal name keys.
	 */
	public final static String webcenter_listFolder_time = "webcenter_listFolder_time";
	public final static String webcenter_listFolder_avg = "webcenter_listFolder_avg";

	public final static String webcenter_getItem_completed = "webcenter_getItem_completed";
	public final static String webcenter_getItem_time = "webcenter_getItem_time";
	public final static String webcenter_getItem_avg = "webcenter_getItem_avg";

	public final static String webcenter_listFolder_maxTime = "webcenter_listFolder_maxTime";
	public final static String webcenter_getItem_maxTime = "webcenter_getItem_maxTime";

	/**
	 * The minTime keys appear only in this document library block; no other operation family in
	 * the class declares a minTime key.
	 */
	public final static String webcenter_listFolder_minTime = "webcenter_listFolder_minTime";
	public final static String webcenter_getItem_minTime = "webcenter_getItem_minTime";

	/**
	 * Each _delta key is its base key with _delta appended, the same pattern as in the security,
	 * people and poll blocks. The time_emgcDelta keys instead append _emgcDelta to a time key, so
	 * the two suffixes give distinct strings for the same base.
	 */
	public final static String webcenter_listFolder_completed_delta = "webcenter_listFolder_completed_delta";
	public final static String webcenter_listFolder_time_delta      = "webcenter_listFolder_time_delta"     ;
	public final static String webcenter_listFolder_avg_delta		= "webcenter_listFolder_avg_delta"      ;
	public final static String webcenter_getItem_completed_delta    = "webcenter_getItem_completed_delta"   ;
	public final static String webcenter_getItem_time_delta         = "webcenter_getItem_time_delta"        ;
	public final static String webcenter_getItem_avg_delta			= "webcenter_getItem_avg_delta"         ;


	/**
	 * These keys append _doclib after avg, and the two rate keys below append it after
	 * completed_rate. The people and poll blocks put _people or _poll in the same position.
	 */
	public final static String webcenter_listFolder_avg_doclib      = "webcenter_listFolder_avg_doclib"     ;
	public final static String webcenter_getItem_avg_doclib			= "webcenter_getItem_avg_doclib"        ;



	public final static String webcenter_listFolder_completed_rate_doclib      = "webcenter_listFolder_completed_rate_doclib"     ;
	public final static String webcenter_getItem_completed_rate_doclib			= "webcenter_getItem_completed_rate_doclib"        ;

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: group space                  //
	////////////////////////////////////////////////////////////////////////

	public final static String webcenter_gspages_rollup = "webcenter_gspages_rollup";
	/**
	 * The gspages group has a rollup key and one processingTime avg _delta key.
	 * webcenter_agg_gspages, declared under the aggregate target heading further down, is a
	 * separate string that only shares the gspages segment.
	 */
	public final static String webcenter_gspages_processingTime_avg_delta = "webcenter_gspages_processingTime_avg_delta";

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: people                       //
	////////////////////////////////////////////////////////////////////////

	// rollup metric
	public final static String webcenter_people_rollup = "webcenter_people_rollup";

	// service metric
	public final static String webcenter_publishActivity_completed = "webcenter_publishActivity_completed";
	/**
	 * Six people operations, publishActivity and five retrieve operations for Activities, Profile,
	 * Connections, Kudos and Messages, each get completed, time, avg, maxTime, completed_delta and
	 * avg_delta keys. Counting publishActivity_completed just above, this run holds 36 keys.
	 */
	public final static String webcenter_retrieveActivities_completed = "webcenter_retrieveActivities_completed";
	public final static String webcenter_retrieveProfile_completed = "webcenter_retrieveProfile_completed";
	public final static String webcenter_retrieveConnections_completed = "webcenter_retrieveConnections_completed";
	public final static String webcenter_retrieveKudos_completed = "webcenter_retrieveKudos_completed";
	public final static String webcenter_retrieveMessages_completed = "webcenter_retrieveMessages_completed";

	public final static String webcenter_publishActivity_time = "webcenter_publishActivity_time";
	public final static String webcenter_retrieveActivities_time = "webcenter_retrieveActivities_time";
	public final static String webcenter_retrieveProfile_time = "webcenter_retrieveProfile_time";
	public final static String webcenter_retrieveConnections_time = "webcenter_retrieveConnections_time";
	public final static String webcenter_retrieveKudos_time = "webcenter_retrieveKudos_time";
	public final static String webcenter_retrieveMessages_time = "webcenter_retrieveMessages_time";

	public final static String webcenter_publishActivity_avg = "webcenter_publishActivity_avg";
	public final static String webcenter_retrieveActivities_avg = "webcenter_retrieveActivities_avg";
	public final static String webcenter_retrieveProfile_avg = "webcenter_retrieveProfile_avg";
	public final static String webcenter_retrieveConnections_avg = "webcenter_retrieveConnections_avg";
	public final static String webcenter_retrieveKudos_avg = "webcenter_retrieveKudos_avg";
	public final static String webcenter_retrieveMessages_avg = "webcenter_retrieveMessages_avg";

	public final static String webcenter_publishActivity_maxTime = "webcenter_publishActivity_maxTime";
	public final static String webcenter_retrieveActivities_maxTime = "webcenter_retrieveActivities_maxTime";
	public final static String webcenter_retrieveProfile_maxTime = "webcenter_retrieveProfile_maxTime";
	public final static String webcenter_retrieveConnections_maxTime = "webcenter_retrieveConnections_maxTime";
	public final static String webcenter_retrieveKudos_maxTime = "webcenter_retrieveKudos_maxTime";
	public final static String webcenter_retrieveMessages_maxTime = "webcenter_retrieveMessages_maxTime";

	public final static String webcenter_publishActivity_completed_delta = "webcenter_publishActivity_completed_delta";
	public final static String webcenter_retrieveActivities_completed_delta = "webcenter_retrieveActivities_completed_delta";
	public final static String webcenter_retrieveProfile_completed_delta = "webcenter_retrieveProfile_completed_delta";
	public final static String webcenter_retrieveConnections_completed_delta = "webcenter_retrieveConnections_completed_delta";
	public final static String webcenter_retrieveKudos_completed_delta = "webcenter_retrieveKudos_completed_delta";
	public final static String webcenter_retrieveMessages_completed_delta = "webcenter_retrieveMessages_completed_delta";

	public final static String webcenter_publishActivity_avg_delta = "webcenter_publishActivity_avg_delta";
	public final static String webcenter_retrieveActivities_avg_delta = "webcenter_retrieveActivities_avg_delta";
	public final static String webcenter_retrieveProfile_avg_delta = "webcenter_retrieveProfile_avg_delta";
	public final static String webcenter_retrieveConnections_avg_delta = "webcenter_retrieveConnections_avg_delta";
	public final static String webcenter_retrieveKudos_avg_delta = "webcenter_retrieveKudos_avg_delta";
	public final static String webcenter_retrieveMessages_avg_delta = "webcenter_retrieveMessages_avg_delta";

	/**
	 * After that run of 36, the people keys no longer cover every operation with every suffix.
	 * time_emgcDelta and avg_people keys exist for five of the six operations, and
	 * webcenter_retrieveActivities and webcenter_retrieveMessages appear as bare operation keys.
	 * Code that joins an operation name to a suffix must check each result against these
	 * declarations.
	 */
	public final static String webcenter_people_rollup_emgcDelta = "webcenter_people_rollup_emgcDelta";
	public final static String webcenter_ServiceName_people = "webcenter_ServiceName_people";
	public final static String webcenter_Status_people = "webcenter_Status_people";
	public final static String webcenter_retrieveProfile_time_emgcDelta = "webcenter_retrieveProfile_time_emgcDelta";
	public final static String webcenter_retrieveActivities = "webcenter_retrieveActivities";
	public final static String webcenter_publishActivity_time_emgcDelta = "webcenter_publishActivity_time_emgcDelta";
	public final static String webcenter_retrieveMessages_time_emgcDelta = "webcenter_retrieveMessages_time_emgcDelta";
	public final static String webcenter_retrieveKudos_time_emgcDelta = "webcenter_retrieveKudos_time_emgcDelta";
	public final static String webcenter_retrieveConnections_time_emgcDelta = "webcenter_retrieveConnections_time_emgcDelta";

	/**
	 * The processingTime avg, Availability and Failed keys here carry no operation name. Together
	 * with the ServiceName and Status keys above, they use the same words as the poll block, which
	 * ends them in _poll instead of _people.
	 */
	public final static String webcenter_processingTime_avg_people = "webcenter_processingTime_avg_people";
	public final static String webcenter_Availability_people = "webcenter_Availability_people";
	public final static String webcenter_Failed_people = "webcenter_Failed_people";
	public final static String webcenter_retrieveProfile_avg_people = "webcenter_retrieveProfile_avg_people";
	public final static String webcenter_retrieveActivities_avg_people = "webcenter_retrieveActivities_avg_people";
	public final static String webcenter_publishActivity_avg_people = "webcenter_publishActivity_avg_people";
	public final static String webcenter_retrieveMessages = "webcenter_retrieveMessages";
	public final static String webcenter_retrieveKudos_avg_people = "webcenter_retrieveKudos_avg_people";
	public final static String webcenter_retrieveConnections_avg_people = "webcenter_retrieveConnections_avg_people";

	/**
	 * webcenter_invocations_rate_people has no operation name. The six completed_rate_people keys
	 * after it cover every operation of the block. The poll block reuses the
	 * _completed_rate_people ending for its own seven operations, and those keys stay distinct
	 * from these because their operation segments differ.
	 */
	public final static String webcenter_invocations_rate_people = "webcenter_invocations_rate_people";
	public final static String webcenter_retrieveProfile_completed_rate_people = "webcenter_retrieveProfile_completed_rate_people";
	public final static String webcenter_retrieveActivities_completed_rate_people = "webcenter_retrieveActivities_completed_rate_people";
	public final static String webcenter_publishActivity_completed_rate_people = "webcenter_publishActivity_completed_rate_people";
	public final static String webcenter_retrieveMessages_completed_rate_people = "webcenter_retrieveMessages_completed_rate_people";
	public final static String webcenter_retrieveKudos_completed_rate_people = "webcenter_retrieveKudos_completed_rate_people";
	public final static String webcenter_retrieveConnections_completed_rate_people = "webcenter_retrieveConnections_completed_rate_people";


	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: polling                      //
	////////////////////////////////////////////////////////////////////////

	// rollup metric
	public final static String webcenter_poll_rollup = "webcenter_poll_rollup";


	// service metric
	public final static String webcenter_createPoll_completed = "webcenter_createPoll_completed";
	/**
	 * Seven poll operations, createPoll, editPoll, getPollById, createResponse, analyzePoll,
	 * deletePoll and getPollResponseForUser, each get completed, time, avg, maxTime,
	 * completed_delta and avg_delta keys. That makes 42 keys in all, counting createPoll_completed
	 * just above.
	 */
	public final static String webcenter_editPoll_completed = "webcenter_editPoll_completed";
	public final static String webcenter_getPollById_completed = "webcenter_getPollById_completed";
	public final static String webcenter_createResponse_completed = "webcenter_createResponse_completed";
	public final static String webcenter_analyzePoll_completed = "webcenter_analyzePoll_completed";
	public final static String webcenter_deletePoll_completed = "webcenter_deletePoll_completed";
	public final static String webcenter_getPollResponseForUser_completed = "webcenter_getPollResponseForUser_completed";

	public final static String webcenter_createPoll_time = "webcenter_createPoll_time";
	public final static String webcenter_editPoll_time = "webcenter_editPoll_time";
	public final static String webcenter_getPollById_time = "webcenter_getPollById_time";
	public final static String webcenter_createResponse_time = "webcenter_createResponse_time";
	public final static String webcenter_analyzePoll_time = "webcenter_analyzePoll_time";
	public final static String webcenter_deletePoll_time = "webcenter_deletePoll_time";
	public final static String webcenter_getPollResponseForUser_time = "webcenter_getPollResponseForUser_time";

	public final static String webcenter_createPoll_avg = "webcenter_createPoll_avg";
	public final static String webcenter_editPoll_avg = "webcenter_editPoll_avg";
	public final static String webcenter_getPollById_avg = "webcenter_getPollById_avg";
	public final static String webcenter_createResponse_avg = "webcenter_createResponse_avg";
	public final static String webcenter_analyzePoll_avg = "webcenter_analyzePoll_avg";
	public final static String webcenter_deletePoll_avg = "webcenter_deletePoll_avg";
	public final static String webcenter_getPollResponseForUser_avg = "webcenter_getPollResponseForUser_avg";

	public final static String webcenter_createPoll_maxTime = "webcenter_createPoll_maxTime";
	public final static String webcenter_editPoll_maxTime = "webcenter_editPoll_maxTime";
	public final static String webcenter_getPollById_maxTime = "webcenter_getPollById_maxTime";
	public final static String webcenter_createResponse_maxTime = "webcenter_createResponse_maxTime";
	public final static String webcenter_analyzePoll_maxTime = "webcenter_analyzePoll_maxTime";
	public final static String webcenter_deletePoll_maxTime = "webcenter_deletePoll_maxTime";
	public final static String webcenter_getPollResponseForUser_maxTime = "webcenter_getPollResponseForUser_maxTime";

	public final static String webcenter_createPoll_completed_delta = "webcenter_createPoll_completed_delta";
	public final static String webcenter_editPoll_completed_delta = "webcenter_editPoll_completed_delta";
	public final static String webcenter_getPollById_completed_delta = "webcenter_getPollById_completed_delta";
	public final static String webcenter_createResponse_completed_delta = "webcenter_createResponse_completed_delta";
	public final static String webcenter_analyzePoll_completed_delta = "webcenter_analyzePoll_completed_delta";
	public final static String webcenter_deletePoll_completed_delta = "webcenter_deletePoll_completed_delta";
	public final static String webcenter_getPollResponseForUser_completed_delta = "webcenter_getPollResponseForUser_completed_delta";

	public final static String webcenter_createPoll_avg_delta = "webcenter_createPoll_avg_delta";
	public final static String webcenter_editPoll_avg_delta = "webcenter_editPoll_avg_delta";
	public final static String webcenter_getPollById_avg_delta = "webcenter_getPollById_avg_delta";
	public final static String webcenter_createResponse_avg_delta = "webcenter_createResponse_avg_delta";
	public final static String webcenter_analyzePoll_avg_delta = "webcenter_analyzePoll_avg_delta";
	public final static String webcenter_deletePoll_avg_delta = "webcenter_deletePoll_avg_delta";
	public final static String webcenter_getPollResponseForUser_avg_delta = "webcenter_getPollResponseForUser_avg_delta";

	/**
	 * From here on, the response operation is named getPollResponse without ForUser, so
	 * webcenter_getPollResponse_time and webcenter_getPollResponseForUser_time are two different
	 * strings. Under this naming, each of the seven operations has a time_emgcDelta, an avg_poll
	 * and a completed_rate_people key.
	 */
	public final static String webcenter_poll_rollup_emgcDelta = "webcenter_poll_rollup_emgcDelta";
	public final static String webcenter_ServiceName_poll = "webcenter_ServiceName_poll";
	public final static String webcenter_Status_poll = "webcenter_Status_poll";
	public final static String webcenter_getPollResponse_completed = "webcenter_getPollResponse_completed";
	public final static String webcenter_getPollResponse_time = "webcenter_getPollResponse_time";
	public final static String webcenter_createPoll_time_emgcDelta = "webcenter_createPoll_time_emgcDelta";
	public final static String webcenter_editPoll_time_emgcDelta = "webcenter_editPoll_time_emgcDelta";
	public final static String webcenter_getPollById_time_emgcDelta = "webcenter_getPollById_time_emgcDelta";
	public final static String webcenter_createResponse_time_emgcDelta = "webcenter_createResponse_time_emgcDelta";
	public final static String webcenter_analyzePoll_time_emgcDelta = "webcenter_analyzePoll_time_emgcDelta";
	public final static String webcenter_deletePoll_time_emgcDelta = "webcenter_deletePoll_time_emgcDelta";
	public final static String webcenter_getPollResponse_time_emgcDelta = "webcenter_getPollResponse_time_emgcDelta";
	public final static String webcenter_processingTime_avg_poll = "webcenter_processingTime_avg_poll";
	public final static String webcenter_Availability_poll = "webcenter_Availability_poll";
	public final static String webcenter_Failed_poll = "webcenter_Failed_poll";
	public final static String webcenter_createPoll_avg_poll = "webcenter_createPoll_avg_poll";
	public final static String webcenter_editPoll_avg_poll = "webcenter_editPoll_avg_poll";
	public final static String webcenter_getPollById_avg_poll = "webcenter_getPollById_avg_poll";
	public final static String webcenter_createResponse_avg_poll = "webcenter_createResponse_avg_poll";
	public final static String webcenter_analyzePoll_avg_poll = "webcenter_analyzePoll_avg_poll";
	public final static String webcenter_deletePoll_avg_poll = "webcenter_deletePoll_avg_poll";
	public final static String webcenter_getPollResponse_avg_poll = "webcenter_getPollResponse_avg_poll";
	public final static String webcenter_invocations_rate_poll = "webcenter_invocations_rate_poll";
	public final static String webcenter_createPoll_completed_rate_people = "webcenter_createPoll_completed_rate_people";
	public final static String webcenter_editPoll_completed_rate_people = "webcenter_editPoll_completed_rate_people";
	public final static String webcenter_getPollById_completed_rate_people = "webcenter_getPollById_completed_rate_people";
	public final static String webcenter_createResponse_completed_rate_people = "webcenter_createResponse_completed_rate_people";
	public final static String webcenter_analyzePoll_completed_rate_people = "webcenter_analyzePoll_completed_rate_people";
	public final static String webcenter_deletePoll_completed_rate_people = "webcenter_deletePoll_completed_rate_people";
	public final static String webcenter_getPollResponse_completed_rate_people = "webcenter_getPollResponse_completed_rate_people";



	//////////////////////////////////////////////////////////////
	//                oracle_webcenter_agg Target
	//////////////////////////////////////////////////////////////

	public final static String webcenter_agg_gspages = "webcenter_agg_gspages";

	//////////////////////////////////////////////////////////////
	//                module servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String module_servlet_jsp = "module_servlet_jsp";

	/**
	 * Under module_servlet_jsp, the keys keep webModuleName and all seven servlet_jsp metric
	 * suffixes with module_ in front. For example, module_servlet_jsp_serviceAvg is
	 * servlet_jsp_serviceAvg with that prefix added.
	 */
	public final static String module_servlet_jsp_webModuleName = "module_servlet_jsp_webModuleName";
	public final static String module_servlet_jsp_serviceTotalTime = "module_servlet_jsp_serviceTotalTime";
	public final static String module_servlet_jsp_serviceTime = "module_servlet_jsp_serviceTime";
	public final static String module_servlet_jsp_serviceThroughput = "module_servlet_jsp_serviceThroughput";
	public final static String module_servlet_jsp_serviceCompleted = "module_servlet_jsp_serviceCompleted";
	public final static String module_servlet_jsp_serviceAvg = "module_servlet_jsp_serviceAvg";

	public final static String module_servlet_jsp_reloadCompleted = "module_servlet_jsp_reloadCompleted";
	public final static String module_servlet_jsp_reloadThroughput = "module_servlet_jsp_reloadThroughput";

	//////////////////////////////////////////////////////////////
	//                app servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String app_servlet_jsp = "app_servlet_jsp";

	/**
	 * The app level has no name keys and keeps the seven metric suffixes behind app_servlet_jsp_.
	 * Together with servlet_jsp_ and module_servlet_jsp_, that gives three keys for each servlet
	 * metric.
	 */
	public final static String app_servlet_jsp_serviceTotalTime = "app_servlet_jsp_serviceTotalTime";
	public final static String app_servlet_jsp_serviceTime = "app_servlet_jsp_serviceTime";
	public final static String app_servlet_jsp_serviceThroughput = "app_servlet_jsp_serviceThroughput";
	public final static String app_servlet_jsp_serviceCompleted = "app_servlet_jsp_serviceCompleted";
	public final static String app_servlet_jsp_serviceAvg = "app_servlet_jsp_serviceAvg";

	public final static String app_servlet_jsp_reloadCompleted = "app_servlet_jsp_reloadCompleted";
	public final static String app_servlet_jsp_reloadThroughput = "app_servlet_jsp_reloadThroughput";


	//////////////////////////////////////////////////////////////
	//                deployment_servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String deployment_servlet_jsp_delta = "deployment_servlet_jsp_delta";

	/**
	 * These two keys end in _col_label, unlike every other key in the class. They sit under
	 * deployment_servlet_jsp_delta but do not start with it.
	 */
	public final static String service_deltaCompleted_col_label = "service_deltaCompleted_col_label";
	public final static String service_deltaTime_col_label = "service_deltaTime_col_label";

	//////////////////////////////////////////////////////////////
	//                deployment_module_ejb_transaction
	//////////////////////////////////////////////////////////////

	public final static String deployment_module_ejb_transaction = "deployment_module_ejb_transaction";

	/**
	 * Under deployment_module_ejb_transaction, the children start with module_ejb_transaction_,
	 * not with the header. They give Commit, Rollback and Timeout a Completed and Throughput pair
	 * each, plus CommitPercentage, seven keys as in the ejb_transaction_ set. The app set below
	 * repeats the same seven after app_ejb_transaction_.
	 */
	public final static String module_ejb_transaction_ejbTransactionCommitCompleted = "module_ejb_transaction_ejbTransactionCommitCompleted";
	public final static String module_ejb_transaction_ejbTransactionCommitThroughput = "module_ejb_transaction_ejbTransactionCommitThroughput";
	public final static String module_ejb_transaction_ejbTransactionRollbackCompleted = "module_ejb_transaction_ejbTransactionRollbackCompleted";
	public final static String module_ejb_transaction_ejbTransactionRollbackThroughput = "module_ejb_transaction_ejbTransactionRollbackThroughput";
	public final static String module_ejb_transaction_ejbTransactionTimeoutCompleted = "module_ejb_transaction_ejbTransactionTimeoutCompleted";

  public final static String module_ejb_transaction_ejbTransactionTimeoutThroughput
    = "module_ejb_transaction_ejbTransactionTimeoutThroughput";

  public final static String module_ejb_transaction_ejbTransactionCommitPercentage
    = "module_ejb_transaction_ejbTransactionCommitPercentage";

  public final static String deployment_app_ejb_transaction
    = "deployment_app_ejb_transaction";

  public final static String app_ejb_transaction_ejbTransactionCommitCompleted
    = "app_ejb_transaction_ejbTransactionCommitCompleted";

  public final static String app_ejb_transaction_ejbTransactionCommitThroughput
    = "app_ejb_transaction_ejbTransactionCommitThroughput";

  public final static String app_ejb_transaction_ejbTransactionRollbackCompleted
    = "app_ejb_transaction_ejbTransactionRollbackCompleted";

  public final static String app_ejb_transaction_ejbTransactionRollbackThroughput
    = "app_ejb_transaction_ejbTransactionRollbackThroughput";

  public final static String app_ejb_transaction_ejbTransactionTimeoutCompleted
    = "app_ejb_transaction_ejbTransactionTimeoutCompleted";

  public final static String app_ejb_transaction_ejbTransactionTimeoutThroughput
    = "app_ejb_transaction_ejbTransactionTimeoutThroughput";

  public final static String app_ejb_transaction_ejbTransactionCommitPercentage
    = "app_ejb_transaction_ejbTransactionCommitPercentage";

  /**
   * datasource_state_metric and datasource_state_state share the datasource_state_ stem. app_state
   * and app_state_state near the end follow the same header-plus-state shape without _metric.
   */
  public final static String datasource_state_metric
    = "datasource_state_metric";

  public final static String datasource_state_state
    = "datasource_state_state";

  /**
   * The application-level work manager has a name key and four metric keys: a Processed Completed
   * and Throughput pair, PendingActive and StuckActive. deployment_work_manager below has the same
   * four metrics and no name key.
   */
  public final static String deployment_app_level_work_manager
    = "deployment_app_level_work_manager";

  public final static String deployment_app_level_work_manager_name
    = "deployment_app_level_work_manager_name";

  public final static String deployment_app_level_work_manager_wmProcessedCompleted
    = "deployment_app_level_work_manager_wmProcessedCompleted";

  public final static String deployment_app_level_work_manager_wmProcessedThroughput
    = "deployment_app_level_work_manager_wmProcessedThroughput";

  public final static String deployment_app_level_work_manager_wmPendingActive
    = "deployment_app_level_work_manager_wmPendingActive";

  public final static String deployment_app_level_work_manager_wmStuckActive
    = "deployment_app_level_work_manager_wmStuckActive";

  public final static String deployment_work_manager
    = "deployment_work_manager";

  public final static String deployment_work_manager_wmProcessedCompleted
    = "deployment_work_manager_wmProcessedCompleted";

  public final static String deployment_work_manager_wmProcessedThroughput
    = "deployment_work_manager_wmProcessedThroughput";

  public final static String deployment_work_manager_wmPendingActive
    = "deployment_work_manager_wmPendingActive";

  public final static String deployment_work_manager_wmStuckActive
    = "deployment_work_manager_wmStuckActive";

  /**
   * module and app_module are bare keys whose sessionActive keys put deployment_ in front, so
   * neither is a prefix of the sessionActive key declared after it.
   */
  public final static String module
    = "module";

  public final static String deployment_module_sessionActive
    = "deployment_module_sessionActive";

  public final static String app_module
    = "app_module";

  public final static String deployment_app_module_sessionActive
    = "deployment_app_module_sessionActive";

  /**
   * The ejb_pool, module_ejb_pool and app_ejb_pool groups each pair a header with the same nine
   * pool suffixes behind their own prefix. That gives 27 metric keys, and at each level the header
   * is a prefix of its children.
   */
  public final static String ejb_pool
    = "ejb_pool";

  public final static String ejb_pool_poolAccessCompleted
    = "ejb_pool_poolAccessCompleted";

  public final static String ejb_pool_poolAccessThroughput
    = "ejb_pool_poolAccessThroughput";

  public final static String ejb_pool_poolUsedActive
    = "ejb_pool_poolUsedActive";

  public final static String ejb_pool_poolDestroyCompleted
    = "ejb_pool_poolDestroyCompleted";

  public final static String ejb_pool_poolDestroyThroughput
    = "ejb_pool_poolDestroyThroughput";

  public final static String ejb_pool_poolFailedCompleted
    = "ejb_pool_poolFailedCompleted";

  public final static String ejb_pool_poolFailedThroughput
    = "ejb_pool_poolFailedThroughput";

  public final static String ejb_pool_poolAccessSuccessPercentage
    = "ejb_pool_poolAccessSuccessPercentage";

  public final static String ejb_pool_poolAvailableActive
    = "ejb_pool_poolAvailableActive";

  public final static String module_ejb_pool
    = "module_ejb_pool";

  public final static String module_ejb_pool_poolAccessCompleted
    = "module_ejb_pool_poolAccessCompleted";

  public final static String module_ejb_pool_poolAccessThroughput
    = "module_ejb_pool_poolAccessThroughput";

  public final static String module_ejb_pool_poolUsedActive
    = "module_ejb_pool_poolUsedActive";

  public final static String module_ejb_pool_poolDestroyCompleted
    = "module_ejb_pool_poolDestroyCompleted";

  public final static String module_ejb_pool_poolDestroyThroughput
    = "module_ejb_pool_poolDestroyThroughput";

  public final static String module_ejb_pool_poolFailedCompleted
    = "module_ejb_pool_poolFailedCompleted";

  public final static String module_ejb_pool_poolFailedThroughput
    = "module_ejb_pool_poolFailedThroughput";

  public final static String module_ejb_pool_poolAccessSuccessPercentage
    = "module_ejb_pool_poolAccessSuccessPercentage";

  public final static String module_ejb_pool_poolAvailableActive
    = "module_ejb_pool_poolAvailableActive";

  public final static String app_ejb_pool
    = "app_ejb_pool";

  public final static String app_ejb_pool_poolAccessCompleted
    = "app_ejb_pool_poolAccessCompleted";

  public final static String app_ejb_pool_poolAccessThroughput
    = "app_ejb_pool_poolAccessThroughput";

  public final static String app_ejb_pool_poolUsedActive
    = "app_ejb_pool_poolUsedActive";

  public final static String app_ejb_pool_poolDestroyCompleted
    = "app_ejb_pool_poolDestroyCompleted";

  public final static String app_ejb_pool_poolDestroyThroughput
    = "app_ejb_pool_poolDestroyThroughput";

  public final static String app_ejb_pool_poolFailedCompleted
    = "app_ejb_pool_poolFailedCompleted";

  public final static String app_ejb_pool_poolFailedThroughput
    = "app_ejb_pool_poolFailedThroughput";

  public final static String app_ejb_pool_poolAccessSuccessPercentage
    = "app_ejb_pool_poolAccessSuccessPercentage";

  public final static String app_ejb_pool_poolAvailableActive
    = "app_ejb_pool_poolAvailableActive";

  /**
   * The MDB family has a message Completed and Throughput pair at three levels: mdb_, module_mdb_
   * and app_mdb_. The app-level header is app_module_mdb while its two metric keys begin app_mdb_,
   * so that header is not a prefix of its children. The suspend keys near the end extend the same
   * three prefixes.
   */
  public final static String mdb
    = "mdb";

  public final static String mdb_mdbMessageCompleted
    = "mdb_mdbMessageCompleted";

  public final static String mdb_mdbMessageThroughput
    = "mdb_mdbMessageThroughput";

  public final static String module_mdb
    = "module_mdb";

  public final static String module_mdb_mdbMessageCompleted
    = "module_mdb_mdbMessageCompleted";

  public final static String module_mdb_mdbMessageThroughput
    = "module_mdb_mdbMessageThroughput";

  public final static String app_module_mdb
    = "app_module_mdb";

  public final static String app_mdb_mdbMessageCompleted
    = "app_mdb_mdbMessageCompleted";

  public final static String app_mdb_mdbMessageThroughput
    = "app_mdb_mdbMessageThroughput";

  /**
   * The ejb_cache, module_ejb_cache and app_ejb_cache groups each carry ten suffixes: Activation,
   * Access, Miss and Passivation pairs of Completed and Throughput, plus Active and HitPercentage.
   * That gives 30 metric keys. Compared with the earlier ejb_module cache keys, these add the
   * Access and Passivation pairs.
   */
  public final static String ejb_cache
    = "ejb_cache";

  public final static String ejb_cache_cacheActivationCompleted
    = "ejb_cache_cacheActivationCompleted";

  public final static String ejb_cache_cacheActivationThroughput
    = "ejb_cache_cacheActivationThroughput";

  public final static String ejb_cache_cacheAccessCompleted
    = "ejb_cache_cacheAccessCompleted";

  public final static String ejb_cache_cacheAccessThroughput
    = "ejb_cache_cacheAccessThroughput";

  public final static String ejb_cache_cacheActive
    = "ejb_cache_cacheActive";

  public final static String ejb_cache_cacheMissCompleted
    = "ejb_cache_cacheMissCompleted";

  public final static String ejb_cache_cacheMissThroughput
    = "ejb_cache_cacheMissThroughput";

  public final static String ejb_cache_cacheHitPercentage
    = "ejb_cache_cacheHitPercentage";

  public final static String ejb_cache_cachePassivationCompleted
    = "ejb_cache_cachePassivationCompleted";

  public final static String ejb_cache_cachePassivationThroughput
    = "ejb_cache_cachePassivationThroughput";

  public final static String module_ejb_cache
    = "module_ejb_cache";

  public final static String module_ejb_cache_cacheActivationCompleted
    = "module_ejb_cache_cacheActivationCompleted";

  public final static String module_ejb_cache_cacheActivationThroughput
    = "module_ejb_cache_cacheActivationThroughput";

  public final static String module_ejb_cache_cacheAccessCompleted
    = "module_ejb_cache_cacheAccessCompleted";

  public final static String module_ejb_cache_cacheAccessThroughput
    = "module_ejb_cache_cacheAccessThroughput";

  public final static String module_ejb_cache_cacheActive
    = "module_ejb_cache_cacheActive";

  public final static String module_ejb_cache_cacheMissCompleted
    = "module_ejb_cache_cacheMissCompleted";

  public final static String module_ejb_cache_cacheMissThroughput
    = "module_ejb_cache_cacheMissThroughput";

  public final static String module_ejb_cache_cacheHitPercentage
    = "module_ejb_cache_cacheHitPercentage";

  public final static String module_ejb_cache_cachePassivationCompleted
    = "module_ejb_cache_cachePassivationCompleted";

  public final static String module_ejb_cache_cachePassivationThroughput
    = "module_ejb_cache_cachePassivationThroughput";

  public final static String app_ejb_cache
    = "app_ejb_cache";

  public final static String app_ejb_cache_cacheActivationCompleted
    = "app_ejb_cache_cacheActivationCompleted";

  public final static String app_ejb_cache_cacheActivationThroughput
    = "app_ejb_cache_cacheActivationThroughput";

  public final static String app_ejb_cache_cacheAccessCompleted
    = "app_ejb_cache_cacheAccessCompleted";

  public final static String app_ejb_cache_cacheAccessThroughput
    = "app_ejb_cache_cacheAccessThroughput";

  public final static String app_ejb_cache_cacheActive
    = "app_ejb_cache_cacheActive";

  public final static String app_ejb_cache_cacheMissCompleted
    = "app_ejb_cache_cacheMissCompleted";

  public final static String app_ejb_cache_cacheMissThroughput
    = "app_ejb_cache_cacheMissThroughput";

  public final static String app_ejb_cache_cacheHitPercentage
    = "app_ejb_cache_cacheHitPercentage";

  public final static String app_ejb_cache_cachePassivationCompleted
    = "app_ejb_cache_cachePassivationCompleted";

  public final static String app_ejb_cache_cachePassivationThroughput
    = "app_ejb_cache_cachePassivationThroughput";

  /**
   * j2ee_app_response_int extends j2ee_app_response from the top of the class with _int. As a
   * separate literal, it matches neither that key nor j2ee_app_status.
   */
  public final static String j2ee_app_response_int
    = "j2ee_app_response_int";

  /**
   * j2ee_app_jrf_endpoint heads keys that append webservice_name, name and metric segments.
   * Several metrics come in a base form and a form ending in _dl, _thr or _d, and the suffixes are
   * kept as spelled. j2ee_app_jrf_inv_throughput_min in this group lacks the endpoint segment, so
   * a prefix test on j2ee_app_jrf_endpoint misses it.
   */
  public final static String j2ee_app_jrf_endpoint
    = "j2ee_app_jrf_endpoint";

  public final static String j2ee_app_jrf_endpoint_webservice_name
    = "j2ee_app_jrf_endpoint_webservice_name";

  public final static String j2ee_app_jrf_endpoint_name
    = "j2ee_app_jrf_endpoint_name";

  public final static String j2ee_app_jrf_endpoint_faults
    = "j2ee_app_jrf_endpoint_faults";

  public final static String j2ee_app_jrf_endpoint_fault_dl
    = "j2ee_app_jrf_endpoint_fault_dl";

  public final static String j2ee_app_jrf_endpoint_fault_thr
    = "j2ee_app_jrf_endpoint_fault_thr";

  public final static String j2ee_app_jrf_endpoint_requests
    = "j2ee_app_jrf_endpoint_requests";

  public final static String j2ee_app_jrf_endpoint_inv_dl
    = "j2ee_app_jrf_endpoint_inv_dl";

  public final static String j2ee_app_jrf_inv_throughput_min
    = "j2ee_app_jrf_inv_throughput_min";

  public final static String j2ee_app_jrf_endpoint_requests_total_time
    = "j2ee_app_jrf_endpoint_requests_total_time";

  public final static String j2ee_app_jrf_endpoint_inv_time_dl
    = "j2ee_app_jrf_endpoint_inv_time_dl";

  public final static String j2ee_app_jrf_endpoint_start_time
    = "j2ee_app_jrf_endpoint_start_time";

  public final static String j2ee_app_jrf_endpoint_rp_aet
    = "j2ee_app_jrf_endpoint_rp_aet";

  public final static String j2ee_app_jrf_endpoint_rp_aet_d
    = "j2ee_app_jrf_endpoint_rp_aet_d";

  /**
   * j2ee_app_jrf_ws_prop is followed by three keys without the j2ee_app_ prefix:
   * SubjectResourcePattern_col, WSDL and MaxRequestSize. As case-sensitive strings, the last two
   * would not match wsdl or maxRequestSize.
   */
  public final static String j2ee_app_jrf_ws_prop
    = "j2ee_app_jrf_ws_prop";

  public final static String SubjectResourcePattern_col
    = "SubjectResourcePattern_col";

  public final static String WSDL
    = "WSDL";

  public final static String MaxRequestSize
    = "MaxRequestSize";

  /**
   * j2ee_app_jrf_oper heads webservice, port and operation name keys and five metrics, faults,
   * inv, inv_time, resp and rp_aet, each with a twin ending in _d. The rp_aet pair uses the
   * j2ee_app_jrf_ws_oper_ prefix rather than j2ee_app_jrf_oper_, and two more j2ee_app_jrf_oper_
   * keys close the class.
   */
  public final static String j2ee_app_jrf_oper
    = "j2ee_app_jrf_oper";

  public final static String j2ee_app_jrf_oper_webservice_name
    = "j2ee_app_jrf_oper_webservice_name";

  public final static String j2ee_app_jrf_oper_port_name
    = "j2ee_app_jrf_oper_port_name";

  public final static String j2ee_app_jrf_oper_operation_name
    = "j2ee_app_jrf_oper_operation_name";

  public final static String j2ee_app_jrf_oper_faults
    = "j2ee_app_jrf_oper_faults";

  public final static String j2ee_app_jrf_oper_faults_d
    = "j2ee_app_jrf_oper_faults_d";

  public final static String j2ee_app_jrf_oper_inv
    = "j2ee_app_jrf_oper_inv";

  public final static String j2ee_app_jrf_oper_inv_d
    = "j2ee_app_jrf_oper_inv_d";

  public final static String j2ee_app_jrf_oper_inv_time
    = "j2ee_app_jrf_oper_inv_time";

  public final static String j2ee_app_jrf_oper_inv_time_d
    = "j2ee_app_jrf_oper_inv_time_d";

  public final static String j2ee_app_jrf_oper_resp
    = "j2ee_app_jrf_oper_resp";

  public final static String j2ee_app_jrf_oper_resp_d
    = "j2ee_app_jrf_oper_resp_d";

  public final static String j2ee_app_jrf_ws_oper_rp_aet
    = "j2ee_app_jrf_ws_oper_rp_aet";

  public final static String j2ee_app_jrf_ws_oper_rp_aet_d
    = "j2ee_app_jrf_ws_oper_rp_aet_d";

  /**
   * j2ee_app_jee_ws_port_rp is the stem of a port family built from that stem plus a code. The
   * codes are used as they stand. Most metric codes have a twin formed by appending _d, for
   * example tpt and tpt_d, while the ws and port codes have none.
   */
  public final static String j2ee_app_jee_ws_port_rp
    = "j2ee_app_jee_ws_port_rp";

  public final static String j2ee_app_jee_ws_port_rp_ws
    = "j2ee_app_jee_ws_port_rp_ws";

  public final static String j2ee_app_jee_ws_port_rp_port
    = "j2ee_app_jee_ws_port_rp_port";

  public final static String j2ee_app_jee_ws_port_rp_tpt
    = "j2ee_app_jee_ws_port_rp_tpt";

  public final static String j2ee_app_jee_ws_port_rp_tpt_d
    = "j2ee_app_jee_ws_port_rp_tpt_d";

  public final static String j2ee_app_jee_ws_port_rp_ainv
    = "j2ee_app_jee_ws_port_rp_ainv";

  public final static String j2ee_app_jee_ws_port_rp_ainv_d
    = "j2ee_app_jee_ws_port_rp_ainv_d";

  public final static String j2ee_app_jee_ws_port_rp_arec
    = "j2ee_app_jee_ws_port_rp_arec";

  public final static String j2ee_app_jee_ws_port_rp_arec_d
    = "j2ee_app_jee_ws_port_rp_arec_d";

  public final static String j2ee_app_jee_ws_port_rp_tdt
    = "j2ee_app_jee_ws_port_rp_tdt";

  public final static String j2ee_app_jee_ws_port_rp_tdt_d
    = "j2ee_app_jee_ws_port_rp_tdt_d";

  public final static String j2ee_app_jee_ws_port_rp_tet
    = "j2ee_app_jee_ws_port_rp_tet";

  public final static String j2ee_app_jee_ws_port_rp_tet_d
    = "j2ee_app_jee_ws_port_rp_tet_d";

  public final static String j2ee_app_jee_ws_port_rp_trt
    = "j2ee_app_jee_ws_port_rp_trt";

  public final static String j2ee_app_jee_ws_port_rp_trt_d
    = "j2ee_app_jee_ws_port_rp_trt_d";

  /**
   * For the tdt_dl and tet_dl codes, the base key is spelled j2ee_app_jee_ws_ws_port_ while its _d
   * twin uses j2ee_app_jee_ws_port_rp_. Appending _d to those base keys therefore does not give
   * the twin, whereas trt_dl keeps the port_rp stem in both forms.
   */
  public final static String j2ee_app_jee_ws_ws_port_tdt_dl
    = "j2ee_app_jee_ws_ws_port_tdt_dl";

  public final static String j2ee_app_jee_ws_port_rp_tdt_dl_d
    = "j2ee_app_jee_ws_port_rp_tdt_dl_d";

  public final static String j2ee_app_jee_ws_ws_port_tet_dl
    = "j2ee_app_jee_ws_ws_port_tet_dl";

  public final static String j2ee_app_jee_ws_port_rp_tet_dl_d
    = "j2ee_app_jee_ws_port_rp_tet_dl_d";

  public final static String j2ee_app_jee_ws_port_rp_trt_dl
    = "j2ee_app_jee_ws_port_rp_trt_dl";

  public final static String j2ee_app_jee_ws_port_rp_trt_dl_d
    = "j2ee_app_jee_ws_port_rp_trt_dl_d";

  public final static String j2ee_app_jee_ws_port_rp_inv
    = "j2ee_app_jee_ws_port_rp_inv";

  public final static String j2ee_app_jee_ws_port_rp_inv_d
    = "j2ee_app_jee_ws_port_rp_inv_d";

  public final static String j2ee_app_jee_ws_port_rp_inv_sec
    = "j2ee_app_jee_ws_port_rp_inv_sec";

  public final static String j2ee_app_jee_ws_port_rp_inv_sec_d
    = "j2ee_app_jee_ws_port_rp_inv_sec_d";

  public final static String j2ee_app_jee_ws_port_rp_rec
    = "j2ee_app_jee_ws_port_rp_rec";

  public final static String j2ee_app_jee_ws_port_rp_rec_d
    = "j2ee_app_jee_ws_port_rp_rec_d";

  public final static String j2ee_app_jee_ws_port_rp_rec_sec
    = "j2ee_app_jee_ws_port_rp_rec_sec";

  public final static String j2ee_app_jee_ws_port_rp_rec_sec_d
    = "j2ee_app_jee_ws_port_rp_rec_sec_d";

  public final static String j2ee_app_jee_ws_port_rp_adt
    = "j2ee_app_jee_ws_port_rp_adt";

  public final static String j2ee_app_jee_ws_port_rp_adt_d
    = "j2ee_app_jee_ws_port_rp_adt_d";

  public final static String j2ee_app_jee_ws_port_rp_aet
    = "j2ee_app_jee_ws_port_rp_aet";

  public final static String j2ee_app_jee_ws_port_rp_aet_d
    = "j2ee_app_jee_ws_port_rp_aet_d";

  public final static String j2ee_app_jee_ws_port_rp_art
    = "j2ee_app_jee_ws_port_rp_art";

  public final static String j2ee_app_jee_ws_port_rp_art_d
    = "j2ee_app_jee_ws_port_rp_art_d";

  public final static String j2ee_app_jee_ws_port_rp_ait
    = "j2ee_app_jee_ws_port_rp_ait";

  public final static String j2ee_app_jee_ws_port_rp_ait_d
    = "j2ee_app_jee_ws_port_rp_ait_d";

  /**
   * No other key in the class starts with j2ee_app_jee_ws_service_rp. The operation keys after it
   * mostly use j2ee_app_jee_ws_oper_rp_, but j2ee_app_jee_ws_ws_oper_ for tdt_dl and tet_dl, and
   * none of the operation keys has a _d twin.
   */
  public final static String j2ee_app_jee_ws_service_rp
    = "j2ee_app_jee_ws_service_rp";

  public final static String j2ee_app_jee_ws_oper_rp_ws
    = "j2ee_app_jee_ws_oper_rp_ws";

  public final static String j2ee_app_jee_ws_ws_oper_tdt_dl
    = "j2ee_app_jee_ws_ws_oper_tdt_dl";

  public final static String j2ee_app_jee_ws_ws_oper_tet_dl
    = "j2ee_app_jee_ws_ws_oper_tet_dl";

  public final static String j2ee_app_jee_ws_oper_rp_trt_dl
    = "j2ee_app_jee_ws_oper_rp_trt_dl";

  public final static String j2ee_app_jee_ws_oper_rp_inv
    = "j2ee_app_jee_ws_oper_rp_inv";

  public final static String j2ee_app_jee_ws_oper_rp_rec
    = "j2ee_app_jee_ws_oper_rp_rec";

  public final static String j2ee_app_jee_ws_oper_rp_adt
    = "j2ee_app_jee_ws_oper_rp_adt";

  public final static String j2ee_app_jee_ws_oper_rp_aet
    = "j2ee_app_jee_ws_oper_rp_aet";

  public final static String j2ee_app_jee_ws_oper_rp_art
    = "j2ee_app_jee_ws_oper_rp_art";

  public final static String j2ee_app_jee_ws_oper_rp_ait
    = "j2ee_app_jee_ws_oper_rp_ait";

  /**
   * j2ee_app_jee_ws_port_prop_tpt sits among the operation keys but carries port_prop, not
   * oper_rp, so a prefix test for operation keys would not pick it up.
   */
  public final static String j2ee_app_jee_ws_port_prop_tpt
    = "j2ee_app_jee_ws_port_prop_tpt";

  public final static String j2ee_app_jee_ws_oper_rp_l
    = "j2ee_app_jee_ws_oper_rp_l";

  public final static String j2ee_app_jee_ws_oper_rp_port
    = "j2ee_app_jee_ws_oper_rp_port";

  public final static String j2ee_app_jee_ws_oper_rp_oper
    = "j2ee_app_jee_ws_oper_rp_oper";

  public final static String j2ee_app_jee_ws_oper_rp_ainv
    = "j2ee_app_jee_ws_oper_rp_ainv";

  public final static String j2ee_app_jee_ws_oper_rp_arec
    = "j2ee_app_jee_ws_oper_rp_arec";

  public final static String j2ee_app_jee_ws_oper_rp_tdt
    = "j2ee_app_jee_ws_oper_rp_tdt";

  public final static String j2ee_app_jee_ws_oper_rp_tet
    = "j2ee_app_jee_ws_oper_rp_tet";

  public final static String j2ee_app_jee_ws_oper_rp_trt
    = "j2ee_app_jee_ws_oper_rp_trt";

  /**
   * The total policy port keys give a header, a web service name, a port name and a tf metric with
   * its _d twin. The two keys after them lack the total_ segment, so j2ee_app_owsm_policy_ matches
   * only those last two keys of this group.
   */
  public final static String j2ee_app_total_owsm_policy_port_metrics
    = "j2ee_app_total_owsm_policy_port_metrics";

  public final static String j2ee_app_total_owsm_policy_port_ws_name
    = "j2ee_app_total_owsm_policy_port_ws_name";

  public final static String j2ee_app_total_owsm_policy_port_name
    = "j2ee_app_total_owsm_policy_port_name";

  public final static String j2ee_app_total_owsm_policy_port_tf
    = "j2ee_app_total_owsm_policy_port_tf";

  public final static String j2ee_app_total_owsm_policy_port_tf_d
    = "j2ee_app_total_owsm_policy_port_tf_d";

  public final static String j2ee_app_owsm_policy_metrics
    = "j2ee_app_owsm_policy_metrics";

  public final static String j2ee_app_owsm_policy_webservice_name
    = "j2ee_app_owsm_policy_webservice_name";

/**
 * String constants used as message ids for WebCenter, JRF, JEE, JAX-RS, connection pool and
 * application metrics and properties.
 */
    // jrf web services ids

    public final static String jrf_web_sevice_inv_delta = "jrf_web_sevice_inv_delta";
    /**
     * These five keys share the jrf_web_sevice_ stem: inv, invt, avg and resp each get _delta, and
     * inv also has a _thp key.
     */
    public final static String jrf_web_sevice_inv_thp = "jrf_web_sevice_inv_thp";
    public final static String jrf_web_sevice_invt_delta = "jrf_web_sevice_invt_delta";
    public final static String jrf_web_sevice_avg_delta = "jrf_web_sevice_avg_delta";
    public final static String jrf_web_sevice_resp_delta = "jrf_web_sevice_resp_delta";

    // jee applications
    public static final String j2ee_app_jee_ws_tdt_dl = "j2ee_app_jee_ws_tdt_dl";
    /**
     * These jee_ws keys contain neither port_rp nor oper_rp: three dl keys, six rp keys, then
     * re_thp and inv_thp. Although they share codes with the port and operation keys above, they
     * are different strings from all of them.
     */
    public static final String j2ee_app_jee_ws_tet_dl = "j2ee_app_jee_ws_tet_dl";
    public static final String j2ee_app_jee_ws_trt_dl = "j2ee_app_jee_ws_trt_dl";
    public static final String j2ee_app_jee_ws_rp_inv = "j2ee_app_jee_ws_rp_inv";
    public static final String j2ee_app_jee_ws_rp_rec = "j2ee_app_jee_ws_rp_rec";
    public static final String j2ee_app_jee_ws_rp_adt = "j2ee_app_jee_ws_rp_adt";
    public static final String j2ee_app_jee_ws_rp_aet = "j2ee_app_jee_ws_rp_aet";
    public static final String j2ee_app_jee_ws_rp_art = "j2ee_app_jee_ws_rp_art";
    public static final String j2ee_app_jee_ws_rp_ait = "j2ee_app_jee_ws_rp_ait";

    public static final String j2ee_app_jee_ws_re_thp = "j2ee_app_jee_ws_re_thp";
    public static final String j2ee_app_jee_ws_inv_thp = "j2ee_app_jee_ws_inv_thp";

    public final static String jrf_ws_tc_metric_name = "jrf_ws_tc_metric_name";
    /**
     * jrf_ws_tc and rest_ws_tc further down form matching pairs of a metric_name key and a name
     * key, differing only in jrf versus rest.
     */
    public final static String jrf_ws_tc_name = "jrf_ws_tc_name";

    // application log file property constants
    public final static String app_log_file_monitoring = "app_log_file_monitoring";
    /**
     * The app_log_file keys cover the file name, match and ignore patterns, timestamp, match count
     * and message. The match count has a cond key with a cond_clear twin, and the first and last
     * occurrence time keys join this family further down.
     */
    public final static String app_log_file_name = "app_log_file_name";
    public final static String app_log_file_match_pattern = "app_log_file_match_pattern";
    public final static String app_log_file_ignore_pattern = "app_log_file_ignore_pattern";
    public final static String app_log_file_timestamp = "app_log_file_timestamp";
    public final static String app_log_file_match_count = "app_log_file_match_count";
    public final static String app_log_file_message = "app_log_file_message";
    public final static String app_log_file_match_count_cond = "app_log_file_match_count_cond";
    public final static String app_log_file_match_count_cond_clear = "app_log_file_match_count_cond_clear";

    // deployment JDBC data source metric constants
    public final static String deployment_all_datasources = "deployment_all_datasources";
    /**
     * The app_datasource keys are not all datasource_ keys with app_ in front. Here the in-use key
     * ends in Active and the created key ends in Completed, while datasource_connectionInUse and
     * datasource_connectionCreated do not. This set adds statement cache Satisfied and
     * NotSatisfied pairs and connection wait keys, 23 metric keys in all.
     */
    public final static String app_datasource_connectionInUseActive = "app_datasource_connectionInUseActive";
    public final static String app_datasource_connectionCreatedCompleted = "app_datasource_connectionCreatedCompleted";
    public final static String app_datasource_connectionCreatedThroughput = "app_datasource_connectionCreatedThroughput";
    public final static String app_datasource_connectionPoolSizeActive = "app_datasource_connectionPoolSizeActive";
    public final static String app_datasource_connectionRequestFailuresCompleted = "app_datasource_connectionRequestFailuresCompleted";
    public final static String app_datasource_connectionRequestsCompleted = "app_datasource_connectionRequestsCompleted";
    public final static String app_datasource_connectionRequestsThroughput = "app_datasource_connectionRequestsThroughput";
    public final static String app_datasource_connectionSuccessPercentage = "app_datasource_connectionSuccessPercentage";
    public final static String app_datasource_connectionAvailableActive = "app_datasource_connectionAvailableActive";
    public final static String app_datasource_stmtCacheAddedCompleted = "app_datasource_stmtCacheAddedCompleted";
    public final static String app_datasource_stmtCacheAddedThroughput = "app_datasource_stmtCacheAddedThroughput";
    public final static String app_datasource_stmtCacheSizeActive = "app_datasource_stmtCacheSizeActive";
    public final static String app_datasource_stmtCacheSatisfiedCompleted = "app_datasource_stmtCacheSatisfiedCompleted";
    public final static String app_datasource_stmtCacheSatisfiedThroughput = "app_datasource_stmtCacheSatisfiedThroughput";
    public final static String app_datasource_stmtCacheNotSatisfiedCompleted = "app_datasource_stmtCacheNotSatisfiedCompleted";
    public final static String app_datasource_stmtCacheNotSatisfiedThroughput = "app_datasource_stmtCacheNotSatisfiedThroughput";
    public final static String app_datasource_stmtCacheSatisfiedPercentage = "app_datasource_stmtCacheSatisfiedPercentage";
    public final static String app_datasource_connectionWaitersActive = "app_datasource_connectionWaitersActive";
    public final static String app_datasource_connectionWaitSuccessesCompleted = "app_datasource_connectionWaitSuccessesCompleted";
    public final static String app_datasource_connectionWaitSuccessesThroughput = "app_datasource_connectionWaitSuccessesThroughput";
    public final static String app_datasource_connectionWaitsCompleted = "app_datasource_connectionWaitsCompleted";
    public final static String app_datasource_connectionWaitsThroughput = "app_datasource_connectionWaitsThroughput";
    public final static String app_datasource_connectionWaitSuccessesPercentage = "app_datasource_connectionWaitSuccessesPercentage";

    // deployment (resource adapter) connector JDBC data source metric constants
    public final static String deployment_connector_connection_pool = "deployment_connector_connection_pool";
    /**
     * Twenty metric keys follow the connector pool name. Eight activities, Close, Create,
     * DestroyError, DestroyShrink, Destroy, Satisfied, Rejected and Recycled, each get a Completed
     * and Throughput pair, and four keys, Open, Free, Unavailable and Waiters, end in Active.
     */
    public final static String connector_connection_pool_name = "connector_connection_pool_name";
    public final static String connector_connection_pool_connectionOpenActive = "connector_connection_pool_connectionOpenActive";
    public final static String connector_connection_pool_connectionCloseCompleted = "connector_connection_pool_connectionCloseCompleted";
    public final static String connector_connection_pool_connectionCloseThroughput = "connector_connection_pool_connectionCloseThroughput";
    public final static String connector_connection_pool_connectionCreateCompleted = "connector_connection_pool_connectionCreateCompleted";
    public final static String connector_connection_pool_connectionCreateThroughput = "connector_connection_pool_connectionCreateThroughput";
    public final static String connector_connection_pool_connectionDestroyErrorCompleted = "connector_connection_pool_connectionDestroyErrorCompleted";
    public final static String connector_connection_pool_connectionDestroyErrorThroughput = "connector_connection_pool_connectionDestroyErrorThroughput";
    public final static String connector_connection_pool_connectionDestroyShrinkCompleted = "connector_connection_pool_connectionDestroyShrinkCompleted";
    public final static String connector_connection_pool_connectionDestroyShrinkThroughput = "connector_connection_pool_connectionDestroyShrinkThroughput";
    public final static String connector_connection_pool_connectionDestroyCompleted = "connector_connection_pool_connectionDestroyCompleted";
    public final static String connector_connection_pool_connectionDestroyThroughput = "connector_connection_pool_connectionDestroyThroughput";
    public final static String connector_connection_pool_connectionSatisfiedCompleted = "connector_connection_pool_connectionSatisfiedCompleted";
    public final static String connector_connection_pool_connectionSatisfiedThroughput = "connector_connection_pool_connectionSatisfiedThroughput";
    public final static String connector_connection_pool_connectionRejectedCompleted = "connector_connection_pool_connectionRejectedCompleted";
    public final static String connector_connection_pool_connectionRejectedThroughput = "connector_connection_pool_connectionRejectedThroughput";
    public final static String connector_connection_pool_connectionFreeActive = "connector_connection_pool_connectionFreeActive";
    public final static String connector_connection_pool_connectionUnavailableActive = "connector_connection_pool_connectionUnavailableActive";
    public final static String connector_connection_pool_connectionWaitersActive = "connector_connection_pool_connectionWaitersActive";
    public final static String connector_connection_pool_connectionRecycledCompleted = "connector_connection_pool_connectionRecycledCompleted";
    public final static String connector_connection_pool_connectionRecycledThroughput = "connector_connection_pool_connectionRecycledThroughput";

    // deployment JMS connector metric constants
    public final static String deployment_connection_pool = "deployment_connection_pool";
    /**
     * The same twenty suffixes follow app_connection_pool_ here, under the
     * deployment_connection_pool header. This set has no name key, and the header is not a prefix
     * of its children.
     */
    public final static String app_connection_pool_connectionOpenActive = "app_connection_pool_connectionOpenActive";
    public final static String app_connection_pool_connectionCloseCompleted = "app_connection_pool_connectionCloseCompleted";
    public final static String app_connection_pool_connectionCloseThroughput = "app_connection_pool_connectionCloseThroughput";
    public final static String app_connection_pool_connectionCreateCompleted = "app_connection_pool_connectionCreateCompleted";
    public final static String app_connection_pool_connectionCreateThroughput = "app_connection_pool_connectionCreateThroughput";
    public final static String app_connection_pool_connectionDestroyErrorCompleted = "app_connection_pool_connectionDestroyErrorCompleted";
    public final static String app_connection_pool_connectionDestroyErrorThroughput = "app_connection_pool_connectionDestroyErrorThroughput";
    public final static String app_connection_pool_connectionDestroyShrinkCompleted = "app_connection_pool_connectionDestroyShrinkCompleted";
    public final static String app_connection_pool_connectionDestroyShrinkThroughput = "app_connection_pool_connectionDestroyShrinkThroughput";
    public final static String app_connection_pool_connectionDestroyCompleted = "app_connection_pool_connectionDestroyCompleted";
    public final static String app_connection_pool_connectionDestroyThroughput = "app_connection_pool_connectionDestroyThroughput";
    public final static String app_connection_pool_connectionSatisfiedCompleted = "app_connection_pool_connectionSatisfiedCompleted";
    public final static String app_connection_pool_connectionSatisfiedThroughput = "app_connection_pool_connectionSatisfiedThroughput";
    public final static String app_connection_pool_connectionRejectedCompleted = "app_connection_pool_connectionRejectedCompleted";
    public final static String app_connection_pool_connectionRejectedThroughput = "app_connection_pool_connectionRejectedThroughput";
    public final static String app_connection_pool_connectionFreeActive = "app_connection_pool_connectionFreeActive";
    public final static String app_connection_pool_connectionUnavailableActive = "app_connection_pool_connectionUnavailableActive";
    public final static String app_connection_pool_connectionWaitersActive = "app_connection_pool_connectionWaitersActive";
    public final static String app_connection_pool_connectionRecycledCompleted = "app_connection_pool_connectionRecycledCompleted";
    public final static String app_connection_pool_connectionRecycledThroughput = "app_connection_pool_connectionRecycledThroughput";

    // deployment mdb metric constants
    public final static String mdb_mdbSuspendCompleted = "mdb_mdbSuspendCompleted";
    /**
     * These keys extend the mdb_ prefix with a suspend Completed and Throughput pair, a status key
     * and a destination key.
     */
    public final static String mdb_mdbSuspendThroughput = "mdb_mdbSuspendThroughput";
    public final static String mdb_status = "mdb_status";
    public final static String mdb_jmsDestination = "mdb_jmsDestination";

    // deployment ejb metric constants
    public final static String module_mdb_mdbSuspendCompleted = "module_mdb_mdbSuspendCompleted";
    /**
     * The suspend pair repeats at the module and app levels with the module_mdb_ and app_mdb_
     * prefixes, so each level now has a message pair and a suspend pair.
     */
    public final static String module_mdb_mdbSuspendThroughput = "module_mdb_mdbSuspendThroughput";
    public final static String app_mdb_mdbSuspendCompleted = "app_mdb_mdbSuspendCompleted";
    public final static String app_mdb_mdbSuspendThroughput = "app_mdb_mdbSuspendThroughput";

    public final static String app_state = "app_state";
    public final static String app_state_state = "app_state_state";

    /**
     * This group mixes an adfc key, the doclib time_emgcDelta keys for getItem and listFolder, and
     * two Portal_ name keys. In those two, portlet and document are lower case, while
     * Portal_Page_Name and Portal_Space_Name above capitalise their second word.
     */
    public final static String adfc_taskflow_file_name = "adfc_taskflow_file_name";
    public final static String webcenter_getItem_time_emgcDelta = "webcenter_getItem_time_emgcDelta";
    public final static String webcenter_listFolder_time_emgcDelta = "webcenter_listFolder_time_emgcDelta";
    public final static String Portal_portlet_Name = "Portal_portlet_Name";
    public final static String Portal_document_Name = "Portal_document_Name";

    /**
     * These two occurrence time keys belong with the app_log_file keys above by prefix only; a
     * prefix test on app_log_file_ finds all of them.
     */
    public final static String app_log_file_first_occur_time = "app_log_file_first_occur_time";
    public final static String app_log_file_last_occur_time = "app_log_file_last_occur_time";

    /**
     * Most of these keys end in _iprop and use underscores between words, but
     * j2ee_isJRFEnabled_iprop mixes in camel case. j2ee_middleware_home_prop and
     * J2EE_Staging_directory_name_prop end in _prop, and the last starts in capitals.
     */
    public final static String j2ee_app_runtime_object_name_iprop = "j2ee_app_runtime_object_name_iprop";
    public final static String j2ee_app_runtime_object_name_noloc_iprop = "j2ee_app_runtime_object_name_noloc_iprop";
    public final static String j2ee_plan_version_iprop = "j2ee_plan_version_iprop";
    public final static String j2ee_app_application_runtime_name_iprop = "j2ee_app_application_runtime_name_iprop";
    public final static String j2ee_app_object_name_iprop = "j2ee_app_object_name_iprop";

    public final static String j2ee_app_type_iprop = "j2ee_app_type_iprop";

    public final static String j2ee_domain_home_iprop = "j2ee_domain_home_iprop";
    public final static String j2ee_is_emgc_app_iprop = "j2ee_is_emgc_app_iprop";
    public final static String j2ee_local_jee_home_iprop = "j2ee_local_jee_home_iprop";
    public final static String j2ee_middleware_home_prop = "j2ee_middleware_home_prop";
    public final static String J2EE_Staging_directory_name_prop = "J2EE_Staging_directory_name_prop";
    public final static String j2ee_isJRFEnabled_iprop = "j2ee_isJRFEnabled_iprop";
    public final static String j2ee_disco_help_iprop = "j2ee_disco_help_iprop";

    /**
     * computed_app_name carries no j2ee_ or app_ prefix, so prefix tests for either family leave
     * it out.
     */
    public final static String computed_app_name = "computed_app_name";

    // rca rule conds
    public final static String ejb_modulemdbSuspend_tp_cond = "ejb_modulemdbSuspend_tp_cond";

    /**
     * In the datasource, connection pool and MDB condition keys, each name is a metric stem plus a
     * kind segment and _cond. _tp_ appears for stems that have a Completed and Throughput pair,
     * and _active_ or _percentage_ for stems whose key ends in Active or Percentage. For example,
     * app_datasource_connectionCreatedCompleted and its Throughput twin give
     * app_datasource_connectionCreated_tp_cond.
     */
    public final static String module_ejb_status = "module_ejb_status";
    public final static String module_ejb_modulemdbSuspend_tp_cond = "module_ejb_modulemdbSuspend_tp_cond";

    public final static String app_ejb_modulemdbSuspend_tp_cond = "app_ejb_modulemdbSuspend_tp_cond";

    /**
     * Of the 23 app_datasource metric keys, seven Completed and Throughput pairs give seven _tp
     * keys, five Active keys give five _active keys, and three Percentage keys give three
     * _percentage keys, 15 in all. The RequestFailuresCompleted key has no condition key.
     */
    public final static String app_datasource_connectionInUse_active_cond = "app_datasource_connectionInUse_active_cond";
    public final static String app_datasource_connectionSuccess_percentage_cond = "app_datasource_connectionSuccess_percentage_cond";
    public final static String app_datasource_connectionAvailable_active_cond = "app_datasource_connectionAvailable_active_cond";
    public final static String app_datasource_stmtCacheSatisfied_percentage_cond = "app_datasource_stmtCacheSatisfied_percentage_cond";

    public final static String app_datasource_connectionWaiters_active_cond = "app_datasource_connectionWaiters_active_cond";
    public final static String app_datasource_connectionCreated_tp_cond = "app_datasource_connectionCreated_tp_cond";
    public final static String app_datasource_connectionRequests_tp_cond = "app_datasource_connectionRequests_tp_cond";

    public final static String app_datasource_stmtCacheAdded_tp_cond = "app_datasource_stmtCacheAdded_tp_cond";

    public final static String app_datasource_stmtCacheSatisfied_tp_cond = "app_datasource_stmtCacheSatisfied_tp_cond";

    public final static String app_datasource_stmtCacheNotSatisfied_tp_cond = "app_datasource_stmtCacheNotSatisfied_tp_cond";

    public final static String app_datasource_connectionWaitSuccesses_tp_cond = "app_datasource_connectionWaitSuccesses_tp_cond";
    public final static String app_datasource_connectionWaits_tp_cond = "app_datasource_connectionWaits_tp_cond";

    public final static String app_datasource_connectionPoolSize_active_cond = "app_datasource_connectionPoolSize_active_cond";

    public final static String app_datasource_stmtCacheSize_active_cond = "app_datasource_stmtCacheSize_active_cond";

    public final static String app_datasource_connectionWaitSuccesses_percentage_cond = "app_datasource_connectionWaitSuccesses_percentage_cond";

    /**
     * From the twenty connector pool metric keys, the eight Completed and Throughput pairs
     * collapse into eight _tp keys, and the four Active keys give four _active keys, twelve
     * condition keys in all.
     */
    public final static String connector_connection_pool_connectionOpen_active_cond = "connector_connection_pool_connectionOpen_active_cond";
    public final static String connector_connection_pool_connectionClose_tp_cond = "connector_connection_pool_connectionClose_tp_cond";
    public final static String connector_connection_pool_connectionCreate_tp_cond = "connector_connection_pool_connectionCreate_tp_cond";
    public final static String connector_connection_pool_connectionDestroyError_tp_cond = "connector_connection_pool_connectionDestroyError_tp_cond";
    public final static String connector_connection_pool_connectionDestroyShrink_tp_cond = "connector_connection_pool_connectionDestroyShrink_tp_cond";
    public final static String connector_connection_pool_connectionDestroy_tp_cond = "connector_connection_pool_connectionDestroy_tp_cond";
    public final static String connector_connection_pool_connectionSatisfied_tp_cond = "connector_connection_pool_connectionSatisfied_tp_cond";

    public final static String connector_connection_pool_connectionRejected_tp_cond = "connector_connection_pool_connectionRejected_tp_cond";
    public final static String connector_connection_pool_connectionFree_active_cond = "connector_connection_pool_connectionFree_active_cond";
    public final static String connector_connection_pool_connectionUnavailable_active_cond = "connector_connection_pool_connectionUnavailable_active_cond";
    public final static String connector_connection_pool_connectionWaiters_active_cond = "connector_connection_pool_connectionWaiters_active_cond";
    public final static String connector_connection_pool_connectionRecycled_tp_cond = "connector_connection_pool_connectionRecycled_tp_cond";

    /**
     * The app connection pool condition keys repeat the same twelve stems and kinds behind
     * app_connection_pool_, one for each pair or Active key of that family.
     */
    public final static String app_connection_pool_connectionOpen_active_cond = "app_connection_pool_connectionOpen_active_cond";
    public final static String app_connection_pool_connectionClose_tp_cond = "app_connection_pool_connectionClose_tp_cond";
    public final static String app_connection_pool_connectionCreate_tp_cond = "app_connection_pool_connectionCreate_tp_cond";
    public final static String app_connection_pool_connectionDestroyError_tp_cond = "app_connection_pool_connectionDestroyError_tp_cond";
    public final static String app_connection_pool_connectionDestroyShrink_tp_cond = "app_connection_pool_connectionDestroyShrink_tp_cond";
    public final static String app_connection_pool_connectionDestroy_tp_cond = "app_connection_pool_connectionDestroy_tp_cond";
    public final static String app_connection_pool_connectionSatisfied_tp_cond = "app_connection_pool_connectionSatisfied_tp_cond";
    public final static String app_connection_pool_connectionRejected_tp_cond = "app_connection_pool_connectionRejected_tp_cond";
    public final static String app_connection_pool_connectionFree_active_cond = "app_connection_pool_connectionFree_active_cond";
    public final static String app_connection_pool_connectionUnavailable_active_cond = "app_connection_pool_connectionUnavailable_active_cond";
    public final static String app_connection_pool_connectionWaiters_active_cond = "app_connection_pool_connectionWaiters_active_cond";
    public final static String app_connection_pool_connectionRecycled_tp_cond = "app_connection_pool_connectionRecycled_tp_cond";

    /**
     * application_state_cond appends _cond to the application_state key from the top of the class,
     * as app_log_file_match_count_cond does to its count key.
     */
    public final static String application_state_cond = "application_state_cond";

    public static final String j2ee_app_server_version_iprop = "j2ee_app_server_version_iprop";

    // Partition support
    public static final String partitionName_iprop = "partitionName_iprop";

    /**
     * partitionName_iprop and deploymentType_iprop use camel case before _iprop, unlike the
     * underscore-separated j2ee_ iprop keys above.
     */
    public static final String deploymentType_iprop = "deploymentType_iprop";

    // JAX-RS ID's
    public static final String j2ee_app_jaxrs_app = "j2ee_app_jaxrs_app";
    /**
     * The three JAX-RS keys for app, resource and method match one to one the three name keys
     * below, jaxrs_app_name, jaxrs_resource_name and jaxrs_method_name.
     */
    public static final String j2ee_app_jaxrs_resource = "j2ee_app_jaxrs_resource";
    public static final String j2ee_app_jaxrs_method = "j2ee_app_jaxrs_method";

    // JAX-RS metric and property keys
    public static final String jaxrs_app_name = "jaxrs_app_name";
    public static final String jaxrs_resource_name = "jaxrs_resource_name";
    public static final String jaxrs_method_name = "jaxrs_method_name";

    /**
     * Three raw keys, error count, total execution time and invocation count, are followed by
     * three derived keys: two throughputs and an average. The three _cond keys after them append
     * _cond to exactly those derived keys, so the raw keys have no condition key.
     */
    public static final String jaxrs_error_count = "jaxrs_error_count";
    public static final String jaxrs_execution_time_total = "jaxrs_execution_time_total";
    public static final String jaxrs_invocation_count = "jaxrs_invocation_count";

    public static final String jaxrs_invocation_throughput = "jaxrs_invocation_throughput";
    public static final String jaxrs_errorcount_throughput = "jaxrs_errorcount_throughput";
    public static final String jaxrs_execution_time_average = "jaxrs_execution_time_average";

    public static final String jaxrs_invocation_throughput_cond = "jaxrs_invocation_throughput_cond";
    public static final String jaxrs_errorcount_throughput_cond = "jaxrs_errorcount_throughput_cond";
    public static final String jaxrs_execution_time_average_cond = "jaxrs_execution_time_average_cond";

    // REST web service ids
    public final static String rest_ws_tc_metric_name = "rest_ws_tc_metric_name";
    /**
     * The REST pair mirrors jrf_ws_tc_metric_name and jrf_ws_tc_name, with rest in place of jrf.
     */
    public final static String rest_ws_tc_name = "rest_ws_tc_name";

    // JAX-WS client metric id prefix
    public static final String j2ee_app_jee_client_port_rp = "j2ee_app_jee_client_port_rp";

    // JAX-WS client metric and property keys
    public static final String j2ee_app_jee_client_port_rp_client_name = "j2ee_app_jee_client_port_rp_client_name";
    /**
     * j2ee_app_jee_client_port_rp is the stem for client and port name keys and for the tpt, inv,
     * rec, aet and art codes plus inv_sec. Unlike the server-side port_rp family, none of these
     * has a _d twin.
     */
    public static final String j2ee_app_jee_client_port_rp_port_name = "j2ee_app_jee_client_port_rp_port_name";

    public static final String j2ee_app_jee_client_port_rp_tpt = "j2ee_app_jee_client_port_rp_tpt";
    public static final String j2ee_app_jee_client_port_rp_inv = "j2ee_app_jee_client_port_rp_inv";
    public static final String j2ee_app_jee_client_port_rp_rec = "j2ee_app_jee_client_port_rp_rec";
    public static final String j2ee_app_jee_client_port_rp_aet = "j2ee_app_jee_client_port_rp_aet";
    public static final String j2ee_app_jee_client_port_rp_art = "j2ee_app_jee_client_port_rp_art";

    /**
     * The two fault keys and the three rollup keys use j2ee_app_jee_client_ without port_rp, so
     * they do not share the stem above. The rollup keys end in inv, eta and rta.
     */
    public static final String j2ee_app_jee_client_policy_fault = "j2ee_app_jee_client_policy_fault";
    public static final String j2ee_app_jee_client_total_fault = "j2ee_app_jee_client_total_fault";

    public static final String j2ee_app_jee_client_port_rp_inv_sec = "j2ee_app_jee_client_port_rp_inv_sec";

    public static final String j2ee_app_jee_client_port_rollup_inv = "j2ee_app_jee_client_port_rollup_inv";
    public static final String j2ee_app_jee_client_port_rollup_eta = "j2ee_app_jee_client_port_rollup_eta";
    public static final String j2ee_app_jee_client_port_rollup_rta = "j2ee_app_jee_client_port_rollup_rta";

    /**
     * These two keys extend j2ee_app_jrf_oper from the JRF operation block with server and app
     * name segments. Only their literal strings reach callers, so their place at the end of the
     * class has no effect.
     */
    public final static String j2ee_app_jrf_oper_server_name = "j2ee_app_jrf_oper_server_name";
    public final static String j2ee_app_jrf_oper_app_name = "j2ee_app_jrf_oper_app_name";
}
