/*
 * Holds a flat table of public string constants in one class that has no methods beyond an empty
 * constructor and no instance state, so callers read each value through the class name. Nearly
 * every value is its own identifier spelled out, so a caller that logs or passes the value gets
 * the same text it named in source. The exceptions are messages_per_sec, whose text is
 * messages/sec, and a long run of fields that all hold OBSOLETE. Names fall into families that
 * share a prefix and a repeated set of suffixes, and many condition names are paired with a twin
 * ending in _clear. Every field is static final and assigned once from a literal, so there is no
 * mutable shared state and no call order to keep.
 */
package oracle.sysman.emai.rsc.sdp;

/**
 * Each member is a static final String set from a literal, which makes it a compile-time constant:
 * javac copies the literal into any class that reads it instead of loading this class at run time.
 * A change to a value here reaches a caller only once that caller is compiled again, and a stale
 * class file keeps the old text. Equal literals are also interned by the JVM, so two fields with
 * the same text refer to one String object and compare equal even with ==.
 */
public class oracle_sdpmessagingdriver_worklistMsgID
{
    /**
     * The first four entries form two pairs in which one name adds _WITH_KEY to the other, and the
     * NO_ROW_CLEAR pair repeats that pattern. Each value copies its own name, so
     * EMAGENT_DEFAULT_MESSAGE yields the text EMAGENT_DEFAULT_MESSAGE. A caller that needs the
     * keyed form must pick the second field of the pair, because nothing here derives one from the
     * other.
     */
    public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
    /**
     * These three entries are the only fields whose names begin with the class's own prefix,
     * oracle_sdpmessagingdriver_worklist, followed by NLSID, ShortName and Description. As with
     * the rest of the table, the value is the identifier itself. Renaming one of these fields
     * without editing its literal would leave name and text out of step, and callers would keep
     * receiving the old text.
     */
    public static final String oracle_sdpmessagingdriver_worklistNLSID = "oracle_sdpmessagingdriver_worklistNLSID";
    public static final String oracle_sdpmessagingdriver_worklistShortName = "oracle_sdpmessagingdriver_worklistShortName";
    public static final String oracle_sdpmessagingdriver_worklistDescription = "oracle_sdpmessagingdriver_worklistDescription";
    /**
     * j2ee_app_response_int is j2ee_app_response with _int appended, but nothing computes it at
     * run time. Each literal stands on its own, so the two strings are unrelated as far as equals
     * is concerned, and editing one does not change the other.
     */
    public static final String j2ee_app_response = "j2ee_app_response";
    public static final String j2ee_app_status = "j2ee_app_status";
    public static final String j2ee_app_response_int = "j2ee_app_response_int";
    /**
     * app_overview starts the first family: a bare prefix entry followed by entries of the form
     * app_overview_ plus a metric name. A caller that builds a full name by concatenation, for
     * example app_overview + "_" + "sessionActive", gets a string equal by value to
     * app_overview_sessionActive. That string is not the same object unless it is interned, so
     * comparisons against built names need equals rather than ==.
     */
    public static final String app_overview = "app_overview";
    public static final String app_overview_sessionActive = "app_overview_sessionActive";
    public static final String app_overview_serviceTotalTime = "app_overview_serviceTotalTime";
    public static final String app_overview_serviceTime = "app_overview_serviceTime";
    public static final String app_overview_serviceCompleted = "app_overview_serviceCompleted";
    public static final String app_overview_serviceThroughput = "app_overview_serviceThroughput";
    /**
     * The ejbCache block shows the suffix scheme used throughout the file: Completed/Throughput
     * pairs for Activation, Access and Miss, a lone Active entry and a HitPercentage entry. The
     * same suffixes recur under ejb_module_, ejb_cache_, module_ejb_cache_ and app_ejb_cache_, but
     * not every family carries every member. ejb_module_, for instance, has no CacheAccess pair.
     */
    public static final String app_overview_ejbCacheActivationCompleted = "app_overview_ejbCacheActivationCompleted";
    public static final String app_overview_ejbCacheActivationThroughput = "app_overview_ejbCacheActivationThroughput";
    public static final String app_overview_ejbCacheAccessCompleted = "app_overview_ejbCacheAccessCompleted";
    public static final String app_overview_ejbCacheAccessThroughput = "app_overview_ejbCacheAccessThroughput";
    public static final String app_overview_ejbCacheActive = "app_overview_ejbCacheActive";
    public static final String app_overview_ejbCacheMissCompleted = "app_overview_ejbCacheMissCompleted";
    public static final String app_overview_ejbCacheMissThroughput = "app_overview_ejbCacheMissThroughput";
    public static final String app_overview_ejbCacheHitPercentage = "app_overview_ejbCacheHitPercentage";
    /**
     * The ejbPool entries are Completed/Throughput pairs for Access, Destroy and Failed,
     * UsedActive and AvailableActive as single entries, and AccessSuccessPercentage, nine in all.
     * The ejb_module_ family below repeats these nine suffixes in exactly this order. A caller
     * that pairs overview and module entries by suffix therefore finds one match for each.
     */
    public static final String app_overview_ejbPoolAccessCompleted = "app_overview_ejbPoolAccessCompleted";
    public static final String app_overview_ejbPoolAccessThroughput = "app_overview_ejbPoolAccessThroughput";
    public static final String app_overview_ejbPoolUsedActive = "app_overview_ejbPoolUsedActive";
    public static final String app_overview_ejbPoolDestroyCompleted = "app_overview_ejbPoolDestroyCompleted";
    public static final String app_overview_ejbPoolDestroyThroughput = "app_overview_ejbPoolDestroyThroughput";
    public static final String app_overview_ejbPoolFailedCompleted = "app_overview_ejbPoolFailedCompleted";
    public static final String app_overview_ejbPoolFailedThroughput = "app_overview_ejbPoolFailedThroughput";
    public static final String app_overview_ejbPoolAccessSuccessPercentage = "app_overview_ejbPoolAccessSuccessPercentage";
    public static final String app_overview_ejbPoolAvailableActive = "app_overview_ejbPoolAvailableActive";
    /**
     * Transaction entries come as Commit, Rollback and Timeout Completed/Throughput pairs plus
     * CommitPercentage. Here CommitPercentage sits right after the Commit pair. In the
     * ejb_transaction_, module_ejb_transaction_ and app_ejb_transaction_ families it comes last,
     * and the ejb_module_ family has no CommitPercentage at all. Code that walks these names by
     * position rather than by name would therefore reach different members in different families.
     */
    public static final String app_overview_ejbTransactionCommitCompleted = "app_overview_ejbTransactionCommitCompleted";
    public static final String app_overview_ejbTransactionCommitThroughput = "app_overview_ejbTransactionCommitThroughput";
    public static final String app_overview_ejbTransactionCommitPercentage = "app_overview_ejbTransactionCommitPercentage";
    public static final String app_overview_ejbTransactionRollbackCompleted = "app_overview_ejbTransactionRollbackCompleted";
    public static final String app_overview_ejbTransactionRollbackThroughput = "app_overview_ejbTransactionRollbackThroughput";
    public static final String app_overview_ejbTransactionTimeoutCompleted = "app_overview_ejbTransactionTimeoutCompleted";
    public static final String app_overview_ejbTransactionTimeoutThroughput = "app_overview_ejbTransactionTimeoutThroughput";
    /**
     * The overview family ends with mdb and wm entries. mdbMessage has both a Completed and a
     * Throughput entry, while mdbSuspend has only Throughput. The wm entries are
     * ProcessedThroughput and PendingActive, with no ProcessedCompleted. The
     * deployment_app_level_work_manager_ family further down does include wmProcessedCompleted, so
     * the two sets are not interchangeable.
     */
    public static final String app_overview_mdbMessageCompleted = "app_overview_mdbMessageCompleted";
    public static final String app_overview_mdbMessageThroughput = "app_overview_mdbMessageThroughput";
    public static final String app_overview_mdbSuspendThroughput = "app_overview_mdbSuspendThroughput";
    public static final String app_overview_wmProcessedThroughput = "app_overview_wmProcessedThroughput";
    public static final String app_overview_wmPendingActive = "app_overview_wmPendingActive";
    /**
     * web_module is a bare prefix entry followed by a _name entry and five metric entries. The
     * suffixes sessionActive, serviceTotalTime, serviceTime, serviceThroughput and
     * serviceCompleted match the first five of app_overview_. The exception is order: here
     * Throughput comes before Completed, the reverse of the overview.
     */
    public static final String web_module = "web_module";
    public static final String web_module_name = "web_module_name";
    public static final String web_module_sessionActive = "web_module_sessionActive";
    public static final String web_module_serviceTotalTime = "web_module_serviceTotalTime";
    public static final String web_module_serviceTime = "web_module_serviceTime";
    public static final String web_module_serviceThroughput = "web_module_serviceThroughput";
    public static final String web_module_serviceCompleted = "web_module_serviceCompleted";
    /**
     * ejb_module opens with a prefix entry and ejb_module_name, then reuses the overview's
     * ejbCache, ejbPool and ejbTransaction suffix text unchanged. Because the suffix text is
     * identical, swapping the prefix app_overview_ for ejb_module_ turns one family's name into
     * the other's. A suffix that one family lacks, such as ejbCacheAccessCompleted, yields a
     * string that no field here holds.
     */
    public static final String ejb_module = "ejb_module";
    public static final String ejb_module_name = "ejb_module_name";
    public static final String ejb_module_ejbCacheActivationCompleted = "ejb_module_ejbCacheActivationCompleted";
    public static final String ejb_module_ejbCacheActivationThroughput = "ejb_module_ejbCacheActivationThroughput";
    public static final String ejb_module_ejbCacheActive = "ejb_module_ejbCacheActive";
    public static final String ejb_module_ejbCacheMissCompleted = "ejb_module_ejbCacheMissCompleted";
    public static final String ejb_module_ejbCacheMissThroughput = "ejb_module_ejbCacheMissThroughput";
    public static final String ejb_module_ejbCacheHitPercentage = "ejb_module_ejbCacheHitPercentage";
    public static final String ejb_module_ejbPoolAccessCompleted = "ejb_module_ejbPoolAccessCompleted";
    public static final String ejb_module_ejbPoolAccessThroughput = "ejb_module_ejbPoolAccessThroughput";
    public static final String ejb_module_ejbPoolUsedActive = "ejb_module_ejbPoolUsedActive";
    public static final String ejb_module_ejbPoolDestroyCompleted = "ejb_module_ejbPoolDestroyCompleted";
    public static final String ejb_module_ejbPoolDestroyThroughput = "ejb_module_ejbPoolDestroyThroughput";
    public static final String ejb_module_ejbPoolFailedCompleted = "ejb_module_ejbPoolFailedCompleted";
    public static final String ejb_module_ejbPoolFailedThroughput = "ejb_module_ejbPoolFailedThroughput";
    public static final String ejb_module_ejbPoolAccessSuccessPercentage = "ejb_module_ejbPoolAccessSuccessPercentage";
    public static final String ejb_module_ejbPoolAvailableActive = "ejb_module_ejbPoolAvailableActive";
    public static final String ejb_module_ejbTransactionCommitCompleted = "ejb_module_ejbTransactionCommitCompleted";
    public static final String ejb_module_ejbTransactionCommitThroughput = "ejb_module_ejbTransactionCommitThroughput";
    public static final String ejb_module_ejbTransactionRollbackCompleted = "ejb_module_ejbTransactionRollbackCompleted";
    public static final String ejb_module_ejbTransactionRollbackThroughput = "ejb_module_ejbTransactionRollbackThroughput";
    public static final String ejb_module_ejbTransactionTimeoutCompleted = "ejb_module_ejbTransactionTimeoutCompleted";
    public static final String ejb_module_ejbTransactionTimeoutThroughput = "ejb_module_ejbTransactionTimeoutThroughput";
    /**
     * servlet_jsp carries a name entry, a webModuleName entry, four service entries, an extra
     * serviceAvg entry and a reload Completed/Throughput pair. The module_servlet_jsp_ and
     * app_servlet_jsp_ families later reuse these suffixes but drop the name entry.
     * app_servlet_jsp_ also drops webModuleName.
     */
    public static final String servlet_jsp = "servlet_jsp";
    public static final String servlet_jsp_name = "servlet_jsp_name";
    public static final String servlet_jsp_webModuleName = "servlet_jsp_webModuleName";
    public static final String servlet_jsp_serviceTotalTime = "servlet_jsp_serviceTotalTime";
    public static final String servlet_jsp_serviceTime = "servlet_jsp_serviceTime";
    public static final String servlet_jsp_serviceThroughput = "servlet_jsp_serviceThroughput";
    public static final String servlet_jsp_serviceCompleted = "servlet_jsp_serviceCompleted";
    public static final String servlet_jsp_serviceAvg = "servlet_jsp_serviceAvg";
    public static final String servlet_jsp_reloadCompleted = "servlet_jsp_reloadCompleted";
    public static final String servlet_jsp_reloadThroughput = "servlet_jsp_reloadThroughput";
    /**
     * deployment_servlet_jsp_delta_int and deployment_servlet_jsp_delta bracket three entries
     * whose names end in _col_label. These are the only three fields in the class with that
     * suffix, so a search for _col_label finds exactly this group.
     */
    public static final String deployment_servlet_jsp_delta_int = "deployment_servlet_jsp_delta_int";
    public static final String service_deltaCompleted_col_label = "service_deltaCompleted_col_label";
    public static final String service_deltaTime_col_label = "service_deltaTime_col_label";
    public static final String interval_col_label = "interval_col_label";
    public static final String deployment_servlet_jsp_delta = "deployment_servlet_jsp_delta";
    /**
     * deployment_ejb_transaction is followed by ejb_name and seven ejb_transaction_ entries. The
     * members drop the deployment_ part of the bare entry's text. Concatenating the bare entry
     * with a suffix, as in deployment_ejb_transaction + "_ejbTransactionCommitCompleted",
     * therefore gives a string that matches no field.
     */
    public static final String deployment_ejb_transaction = "deployment_ejb_transaction";
    public static final String ejb_name = "ejb_name";
    public static final String ejb_transaction_ejbTransactionCommitCompleted = "ejb_transaction_ejbTransactionCommitCompleted";
    public static final String ejb_transaction_ejbTransactionCommitThroughput = "ejb_transaction_ejbTransactionCommitThroughput";
    public static final String ejb_transaction_ejbTransactionRollbackCompleted = "ejb_transaction_ejbTransactionRollbackCompleted";
    public static final String ejb_transaction_ejbTransactionRollbackThroughput = "ejb_transaction_ejbTransactionRollbackThroughput";
    public static final String ejb_transaction_ejbTransactionTimeoutCompleted = "ejb_transaction_ejbTransactionTimeoutCompleted";
    public static final String ejb_transaction_ejbTransactionTimeoutThroughput = "ejb_transaction_ejbTransactionTimeoutThroughput";
    public static final String ejb_transaction_ejbTransactionCommitPercentage = "ejb_transaction_ejbTransactionCommitPercentage";
    /**
     * deployment_datasource and datasource_name come before the datasource_ members, another place
     * where the bare entry's prefix differs from its members'. Most members are
     * Completed/Throughput pairs, but datasource_connectionCreated and
     * datasource_connectionRefreshFailures have no Completed suffix beside their Throughput twins.
     * Compare app_datasource_connectionCreatedCompleted further down, which spells the same idea
     * with the suffix.
     */
    public static final String deployment_datasource = "deployment_datasource";
    public static final String datasource_name = "datasource_name";
    /**
     * datasource_connectionInUse has no Active suffix here, while the app family's equivalent is
     * app_datasource_connectionInUseActive. Code that maps between the two families has to handle
     * this rename explicitly, because appending Active to this value gives a string no datasource_
     * field holds.
     */
    public static final String datasource_connectionInUse = "datasource_connectionInUse";
    public static final String datasource_connectionCreated = "datasource_connectionCreated";
    public static final String datasource_connectionCreatedThroughput = "datasource_connectionCreatedThroughput";
    public static final String datasource_connectionPoolSizeActive = "datasource_connectionPoolSizeActive";
    public static final String datasource_connectionRequestFailuresCompleted = "datasource_connectionRequestFailuresCompleted";
    public static final String datasource_connectionRequestFailuresThroughput = "datasource_connectionRequestFailuresThroughput";
    public static final String datasource_connectionRequestsCompleted = "datasource_connectionRequestsCompleted";
    public static final String datasource_connectionRequestsThroughput = "datasource_connectionRequestsThroughput";
    public static final String datasource_connectionSuccessPercentage = "datasource_connectionSuccessPercentage";
    public static final String datasource_connectionRefreshFailures = "datasource_connectionRefreshFailures";
    public static final String datasource_connectionRefreshFailuresThroughput = "datasource_connectionRefreshFailuresThroughput";
    public static final String datasource_connectionLeaksCompleted = "datasource_connectionLeaksCompleted";
    public static final String datasource_connectionLeaksThroughput = "datasource_connectionLeaksThroughput";
    public static final String datasource_connectionAvailableActive = "datasource_connectionAvailableActive";
    public static final String datasource_connectionUnavailableActive = "datasource_connectionUnavailableActive";
    /**
     * The stmtCache group has Added, Discarded, Satisfied and NotSatisfied pairs, a SizeActive
     * entry and SatisfiedPercentage. Because Not sits between stmtCache and Satisfied,
     * contains("stmtCacheSatisfied") matches only the three Satisfied entries.
     * contains("Satisfied") would also pick up the NotSatisfied pair.
     */
    public static final String datasource_stmtCacheAddedCompleted = "datasource_stmtCacheAddedCompleted";
    public static final String datasource_stmtCacheAddedThroughput = "datasource_stmtCacheAddedThroughput";
    public static final String datasource_stmtCacheSizeActive = "datasource_stmtCacheSizeActive";
    public static final String datasource_stmtCacheDiscardedCompleted = "datasource_stmtCacheDiscardedCompleted";
    public static final String datasource_stmtCacheDiscardedThroughput = "datasource_stmtCacheDiscardedThroughput";
    public static final String datasource_stmtCacheSatisfiedCompleted = "datasource_stmtCacheSatisfiedCompleted";
    public static final String datasource_stmtCacheSatisfiedThroughput = "datasource_stmtCacheSatisfiedThroughput";
    public static final String datasource_stmtCacheNotSatisfiedCompleted = "datasource_stmtCacheNotSatisfiedCompleted";
    public static final String datasource_stmtCacheNotSatisfiedThroughput = "datasource_stmtCacheNotSatisfiedThroughput";
    public static final String datasource_stmtCacheSatisfiedPercentage = "datasource_stmtCacheSatisfiedPercentage";
    /**
     * datasource_state has no metric suffix. It is a different string from datasource_state_metric
     * and datasource_state_state further down, even though all three start with the same text.
     */
    public static final String datasource_state = "datasource_state";
    /**
     * Wait entries come as Failures, Successes and total Waits pairs, plus WaitersActive and
     * WaitSuccessesPercentage. Metric names here end in Percentage with a capital P, while the
     * condition names later use _percentage_cond in lower case. A case-sensitive match must use
     * the right spelling for each kind of name.
     */
    public static final String datasource_connectionWaitersActive = "datasource_connectionWaitersActive";
    public static final String datasource_connectionWaitFailuresCompleted = "datasource_connectionWaitFailuresCompleted";
    public static final String datasource_connectionWaitFailuresThroughput = "datasource_connectionWaitFailuresThroughput";
    public static final String datasource_connectionWaitSuccessesCompleted = "datasource_connectionWaitSuccessesCompleted";
    public static final String datasource_connectionWaitSuccessesThroughput = "datasource_connectionWaitSuccessesThroughput";
    public static final String datasource_connectionWaitsCompleted = "datasource_connectionWaitsCompleted";
    public static final String datasource_connectionWaitsThroughput = "datasource_connectionWaitsThroughput";
    public static final String datasource_connectionWaitSuccessesPercentage = "datasource_connectionWaitSuccessesPercentage";
    /**
     * worklist_driver_message_counts_inst is followed by six entries with capitalized names and no
     * prefix at all: Received, ReceivingFailed, ReceivedSuccessfulCount and the matching Sent
     * trio. Their values equal their short names, so the text Sent, for example, is told apart
     * from other values only because no other field in the class holds it.
     */
    public static final String worklist_driver_message_counts_inst = "worklist_driver_message_counts_inst";
    public static final String Received = "Received";
    public static final String ReceivingFailed = "ReceivingFailed";
    public static final String ReceivedSuccessfulCount = "ReceivedSuccessfulCount";
    public static final String Sent = "Sent";
    public static final String SendingFailed = "SendingFailed";
    public static final String SentSuccessfulCount = "SentSuccessfulCount";
    /**
     * worklist_driver_performance_inst is followed by Receiving and Sending entries for
     * ErrorRatio, Throughput and Time. The unit entries messages_per_sec and ms are interleaved
     * only among the Receiving entries, so each unit field appears once and the Sending entries
     * have none beside them.
     */
    public static final String worklist_driver_performance_inst = "worklist_driver_performance_inst";
    public static final String ReceivingErrorRatio = "ReceivingErrorRatio";
    public static final String ReceivingThroughput = "ReceivingThroughput";
    /**
     * This is the one live field whose value differs from its name: messages_per_sec holds
     * messages/sec, with a slash that cannot appear in a Java identifier. The later field
     * messages_sec holds messages_sec, so a caller gets messages/sec from the first and
     * messages_sec from the second, and equals between them is false.
     */
    public static final String messages_per_sec = "messages/sec";
    public static final String ReceivingTime = "ReceivingTime";
    public static final String ms = "ms";
    public static final String SendingErrorRatio = "SendingErrorRatio";
    public static final String SendingThroughput = "SendingThroughput";
    public static final String SendingTime = "SendingTime";
    /**
     * Names ending in _iprop and _prop begin here. j2ee_app_version_iprop, j2ee_app_name_iprop,
     * version_cat_iprop and j2ee_monMode_iprop use _iprop, object_name_prop uses _prop, and
     * serverNames has neither. endsWith("prop") matches both suffixes, while endsWith("_prop")
     * matches only object_name_prop, since an _iprop name has an i before prop.
     */
    public static final String j2ee_app_version_iprop = "j2ee_app_version_iprop";
    public static final String j2ee_app_name_iprop = "j2ee_app_name_iprop";
    public static final String version_cat_iprop = "version_cat_iprop";
    public static final String object_name_prop = "object_name_prop";
    public static final String serverNames = "serverNames";
    public static final String j2ee_monMode_iprop = "j2ee_monMode_iprop";
    /**
     * Response_Status_down and its _clear twin are the first condition pair. In this stretch, up
     * to the WORKLIST_ conditions, each condition name is directly followed by a partner that adds
     * _clear. The pairing exists only in the names, since each value is an independent literal.
     */
    public static final String Response_Status_down = "Response_Status_down";
    public static final String Response_Status_down_clear = "Response_Status_down_clear";
    /**
     * The deployment_overview_ conditions form nine pairs: session active, service time, ejbCache
     * active and hit percentage, ejbPool used, access-success and available, transaction commit
     * percentage, and wmPending active. Their middle segments use a spelling such as
     * ejbCacheHit_percentage rather than the metric's ejbCacheHitPercentage. As a result,
     * appending _cond to a metric name does not produce a condition name.
     */
    public static final String deployment_overview_session_active_cond = "deployment_overview_session_active_cond";
    public static final String deployment_overview_session_active_cond_clear = "deployment_overview_session_active_cond_clear";
    public static final String deployment_overview_service_time_cond = "deployment_overview_service_time_cond";
    public static final String deployment_overview_service_time_cond_clear = "deployment_overview_service_time_cond_clear";
    public static final String deployment_overview_ejbCache_active_cond = "deployment_overview_ejbCache_active_cond";
    public static final String deployment_overview_ejbCache_active_cond_clear = "deployment_overview_ejbCache_active_cond_clear";
    public static final String deployment_overview_ejbCacheHit_percentage_cond = "deployment_overview_ejbCacheHit_percentage_cond";
    public static final String deployment_overview_ejbCacheHit_percentage_cond_clear = "deployment_overview_ejbCacheHit_percentage_cond_clear";
    public static final String deployment_overview_ejbPoolUsed_active_cond = "deployment_overview_ejbPoolUsed_active_cond";
    public static final String deployment_overview_ejbPoolUsed_active_cond_clear = "deployment_overview_ejbPoolUsed_active_cond_clear";
    public static final String deployment_overview_ejbPoolAccessSuccess_percentage_cond = "deployment_overview_ejbPoolAccessSuccess_percentage_cond";
    public static final String deployment_overview_ejbPoolAccessSuccess_percentage_cond_clear = "deployment_overview_ejbPoolAccessSuccess_percentage_cond_clear";
    public static final String deployment_overview_ejbPoolAvailable_active_cond = "deployment_overview_ejbPoolAvailable_active_cond";
    public static final String deployment_overview_ejbPoolAvailable_active_cond_clear = "deployment_overview_ejbPoolAvailable_active_cond_clear";
    public static final String deployment_overview_ejbTransactionCommit_percentage_cond = "deployment_overview_ejbTransactionCommit_percentage_cond";
    public static final String deployment_overview_ejbTransactionCommit_percentage_cond_clear = "deployment_overview_ejbTransactionCommit_percentage_cond_clear";
    public static final String deployment_overview_wmPending_active_cond = "deployment_overview_wmPending_active_cond";
    public static final String deployment_overview_wmPending_active_cond_clear = "deployment_overview_wmPending_active_cond_clear";
    /**
     * The web_module_ and ejb_module_ condition pairs follow the overview ones for their own
     * metrics: two pairs for web_module and five for ejb_module. Neither has transaction or
     * wmPending conditions in this block.
     */
    public static final String deployment_web_module_session_active_cond = "deployment_web_module_session_active_cond";
    public static final String deployment_web_module_session_active_cond_clear = "deployment_web_module_session_active_cond_clear";
    public static final String deployment_web_module_service_time_cond = "deployment_web_module_service_time_cond";
    public static final String deployment_web_module_service_time_cond_clear = "deployment_web_module_service_time_cond_clear";
    public static final String deployment_ejb_module_ejbCache_active_cond = "deployment_ejb_module_ejbCache_active_cond";
    public static final String deployment_ejb_module_ejbCache_active_cond_clear = "deployment_ejb_module_ejbCache_active_cond_clear";
    public static final String deployment_ejb_module_ejbCacheHit_percentage_cond = "deployment_ejb_module_ejbCacheHit_percentage_cond";
    public static final String deployment_ejb_module_ejbCacheHit_percentage_cond_clear = "deployment_ejb_module_ejbCacheHit_percentage_cond_clear";
    public static final String deployment_ejb_module_ejbPoolUsed_active_cond = "deployment_ejb_module_ejbPoolUsed_active_cond";
    public static final String deployment_ejb_module_ejbPoolUsed_active_cond_clear = "deployment_ejb_module_ejbPoolUsed_active_cond_clear";
    public static final String deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond = "deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond";
    public static final String deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond_clear = "deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond_clear";
    public static final String deployment_ejb_module_ejbPoolAvailable_active_cond = "deployment_ejb_module_ejbPoolAvailable_active_cond";
    public static final String deployment_ejb_module_ejbPoolAvailable_active_cond_clear = "deployment_ejb_module_ejbPoolAvailable_active_cond_clear";
    /**
     * servlet_jsp and ejb_transaction each get a single condition pair here. More conditions for
     * these families, named with _tp_cond, appear later without _clear partners.
     */
    public static final String deployment_servlet_jsp_service_time_cond = "deployment_servlet_jsp_service_time_cond";
    public static final String deployment_servlet_jsp_service_time_cond_clear = "deployment_servlet_jsp_service_time_cond_clear";
    public static final String deployment_ejb_transaction_ejbTransactionCommit_percentage_cond = "deployment_ejb_transaction_ejbTransactionCommit_percentage_cond";
    public static final String deployment_ejb_transaction_ejbTransactionCommit_percentage_cond_clear = "deployment_ejb_transaction_ejbTransactionCommit_percentage_cond_clear";
    /**
     * Seven datasource condition pairs follow: InUse, Success percentage, Available, Unavailable,
     * stmtCacheSatisfied percentage, Waiters and WaitSuccesses percentage. The first uses an
     * _active segment even though the matching metric field datasource_connectionInUse has no
     * Active suffix.
     */
    public static final String deployment_datasource_connectionInUse_active_cond = "deployment_datasource_connectionInUse_active_cond";
    public static final String deployment_datasource_connectionInUse_active_cond_clear = "deployment_datasource_connectionInUse_active_cond_clear";
    public static final String deployment_datasource_connectionSuccess_percentage_cond = "deployment_datasource_connectionSuccess_percentage_cond";
    public static final String deployment_datasource_connectionSuccess_percentage_cond_clear = "deployment_datasource_connectionSuccess_percentage_cond_clear";
    public static final String deployment_datasource_connectionAvailable_active_cond = "deployment_datasource_connectionAvailable_active_cond";
    public static final String deployment_datasource_connectionAvailable_active_cond_clear = "deployment_datasource_connectionAvailable_active_cond_clear";
    public static final String deployment_datasource_connectionUnavailable_active_cond = "deployment_datasource_connectionUnavailable_active_cond";
    public static final String deployment_datasource_connectionUnavailable_active_cond_clear = "deployment_datasource_connectionUnavailable_active_cond_clear";
    public static final String deployment_datasource_stmtCacheSatisfied_percentage_cond = "deployment_datasource_stmtCacheSatisfied_percentage_cond";
    public static final String deployment_datasource_stmtCacheSatisfied_percentage_cond_clear = "deployment_datasource_stmtCacheSatisfied_percentage_cond_clear";
    public static final String deployment_datasource_connectionWaiters_active_cond = "deployment_datasource_connectionWaiters_active_cond";
    public static final String deployment_datasource_connectionWaiters_active_cond_clear = "deployment_datasource_connectionWaiters_active_cond_clear";
    public static final String deployment_datasource_connectionWaitSuccesses_percentage_cond = "deployment_datasource_connectionWaitSuccesses_percentage_cond";
    public static final String deployment_datasource_connectionWaitSuccesses_percentage_cond_clear = "deployment_datasource_connectionWaitSuccesses_percentage_cond_clear";
    /**
     * The WORKLIST_ condition pairs use an upper-case prefix and end in Cond with a capital C,
     * while every other condition name in the class uses lower-case cond. Six pairs cover
     * Receiving and Sending for ErrorRatio, Time and Throughput. A case-sensitive
     * contains("_cond") misses all twelve, and endsWith("Cond") finds exactly the six non-clear
     * names.
     */
    public static final String WORKLIST_Driver_Performance_ReceivingErrorRatioCond = "WORKLIST_Driver_Performance_ReceivingErrorRatioCond";
    public static final String WORKLIST_Driver_Performance_ReceivingErrorRatioCond_clear = "WORKLIST_Driver_Performance_ReceivingErrorRatioCond_clear";
    public static final String WORKLIST_Driver_Performance_ReceivingTimeCond = "WORKLIST_Driver_Performance_ReceivingTimeCond";
    public static final String WORKLIST_Driver_Performance_ReceivingTimeCond_clear = "WORKLIST_Driver_Performance_ReceivingTimeCond_clear";
    public static final String WORKLIST_Driver_Performance_ReceivingThroughputCond = "WORKLIST_Driver_Performance_ReceivingThroughputCond";
    public static final String WORKLIST_Driver_Performance_ReceivingThroughputCond_clear = "WORKLIST_Driver_Performance_ReceivingThroughputCond_clear";
    public static final String WORKLIST_Driver_Performance_SendingErrorRatioCond = "WORKLIST_Driver_Performance_SendingErrorRatioCond";
    public static final String WORKLIST_Driver_Performance_SendingErrorRatioCond_clear = "WORKLIST_Driver_Performance_SendingErrorRatioCond_clear";
    public static final String WORKLIST_Driver_Performance_SendingTimeCond = "WORKLIST_Driver_Performance_SendingTimeCond";
    public static final String WORKLIST_Driver_Performance_SendingTimeCond_clear = "WORKLIST_Driver_Performance_SendingTimeCond_clear";
    public static final String WORKLIST_Driver_Performance_SendingThroughputCond = "WORKLIST_Driver_Performance_SendingThroughputCond";
    public static final String WORKLIST_Driver_Performance_SendingThroughputCond_clear = "WORKLIST_Driver_Performance_SendingThroughputCond_clear";
    /**
     * From here through odl_log_alert_message_cond_clear, every field holds the same text,
     * OBSOLETE, whatever its name. Because equal literals are interned, all of these fields refer
     * to one String object. A map keyed by their values ends up with a single entry, and neither
     * equals nor == can tell one from another; only the field name in source separates them.
     */
    public static final String j2ee_app_overview_rollup = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_session_active = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_processRequest_active = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_processRequest_time = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_processRequest_throughput = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_ejbMethod_active = "OBSOLETE";
    public static final String oc4j_instance_rollup_ejbMethod_time_App = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_ejbMethod_time = "OBSOLETE";
    public static final String j2ee_app_overview_rollup_startTime_value = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_name = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_session_active = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_processRequest_active = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_processRequest_time = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_processRequest_throughput = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_processRequest_completed = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_classLoad_time = "OBSOLETE";
    public static final String j2ee_app_web_module_rollup_client_time = "OBSOLETE";
    /**
     * The servlet, jsp and delta names in this run keep their own spellings, such as the
     * eweb_module segment in the two delta_rollup families. Since each value is OBSOLETE, those
     * spellings never reach a caller as text; renaming one of these fields changes source
     * references only.
     */
    public static final String j2ee_app_servlet_rollup = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_name = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_web_module = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_active = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_throughput = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_time = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_completed = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_averageTime = "OBSOLETE";
    public static final String j2ee_app_servlet_rollup_service_totalTime = "OBSOLETE";
    public static final String j2ee_app_servlet_delta_rollup = "OBSOLETE";
    public static final String j2ee_app_servlet_delta_rollup_name = "OBSOLETE";
    public static final String j2ee_app_servlet_delta_rollup_eweb_module = "OBSOLETE";
    public static final String j2ee_app_servlet_delta_rollup_service_deltaCompleted = "OBSOLETE";
    public static final String j2ee_app_servlet_delta_rollup_service_deltaTime = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_jsp_name = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_web_module = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_name_isMultiThreaded = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_activeInstances_value = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_availableInstances_value = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_active = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_throughput = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_time = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_averageTime = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_completed = "OBSOLETE";
    public static final String j2ee_app_jsp_rollup_service_totalTime = "OBSOLETE";
    public static final String j2ee_app_jsp_delta_rollup = "OBSOLETE";
    public static final String j2ee_app_jsp_delta_rollup_name = "OBSOLETE";
    public static final String j2ee_app_jsp_delta_rollup_eweb_module = "OBSOLETE";
    public static final String j2ee_app_jsp_delta_rollup_service_deltaCompleted = "OBSOLETE";
    public static final String j2ee_app_jsp_delta_rollup_service_deltaTime = "OBSOLETE";
    /**
     * The ejb rollup names mix several prefixes in one run: j2ee_app_ejb_module_rollup,
     * oc4j_ejb_rollup, j2ee_app_ejb_rollup_ and oc4j_instance_rollup_. The mix matters only to
     * source readers, because each value is the same OBSOLETE text.
     */
    public static final String j2ee_app_ejb_module_rollup = "OBSOLETE";
    public static final String j2ee_app_ejb_module_rollup_name = "OBSOLETE";
    public static final String j2ee_app_ejb_module_rollup_ejbMethod_active = "OBSOLETE";
    public static final String j2ee_app_ejb_module_ejbMethod_time_EJB_M = "OBSOLETE";
    public static final String j2ee_app_ejb_module_rollup_ejbMethod_thoughput = "OBSOLETE";
    public static final String oc4j_ejb_rollup = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_ejb_name = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_ejb_module = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_type = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_persistence = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_ejbMethod_active = "OBSOLETE";
    public static final String oc4j_instance_rollup_ejbMethod_time_EJB = "OBSOLETE";
    public static final String j2ee_app_ejb_rollup_ejbMethod_thoughput = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_method_name = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_ejb = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_ejb_module = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_service_active = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_service_throughput = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_service_time = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_service_completed = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_overhead_time = "OBSOLETE";
    public static final String j2ee_app_ejb_method_rollup_service_totalTime = "OBSOLETE";
    /**
     * The ejb_method_delta entries use the deltaCompleted and deltaTime wording also seen in the
     * live service_deltaCompleted_col_label and service_deltaTime_col_label entries. Unlike those
     * labels, these hold OBSOLETE, so code that matches on delta wording in values finds nothing
     * here.
     */
    public static final String j2ee_app_ejb_method_delta = "OBSOLETE";
    public static final String j2ee_app_ejb_method_delta_method_name = "OBSOLETE";
    public static final String j2ee_app_ejb_method_delta_ejb = "OBSOLETE";
    public static final String j2ee_app_ejb_method_delta_ejb_module = "OBSOLETE";
    public static final String j2ee_app_ejb_method_delta_service_deltaCompleted = "OBSOLETE";
    public static final String j2ee_app_ejb_method_delta_service_deltaTime = "OBSOLETE";
    /**
     * The odl entries include six _rate names (ierror, error, warning, notification, trace and
     * unknown) and a message_alert group, all holding OBSOLETE. The matching _rate_message
     * condition pairs further down hold the same text, so odl_lmt_error_rate and
     * odl_lmt_error_rate_message_clear, for example, are equal strings.
     */
    public static final String odl_lmt_summary = "OBSOLETE";
    public static final String odl_lmt_ierror_rate = "OBSOLETE";
    public static final String odl_lmt_error_rate = "OBSOLETE";
    public static final String odl_lmt_warning_rate = "OBSOLETE";
    public static final String odl_lmt_notification_rate = "OBSOLETE";
    public static final String odl_lmt_trace_rate = "OBSOLETE";
    public static final String odl_lmt_unknown_rate = "OBSOLETE";
    public static final String odl_message_alert = "OBSOLETE";
    public static final String odl_message_alert_rule_name = "OBSOLETE";
    public static final String odl_message_alert_occurrence_time = "OBSOLETE";
    public static final String odl_message_alert_occurrence_count = "OBSOLETE";
    public static final String odl_log_message_event = "OBSOLETE";
    public static final String odl_message_alert_matching_text = "OBSOLETE";
    /**
     * The MAS and farm property names also hold OBSOLETE, including four ending in _prop. A caller
     * that picks fields by the _prop suffix and then reads their values gets OBSOLETE for these
     * rather than their names.
     */
    public static final String MAS_toplogyNodeIDLabel = "OBSOLETE";
    public static final String MAS_metricToplogyNodeIDLabel = "OBSOLETE";
    public static final String farm_topology_node_id_prop = "OBSOLETE";
    public static final String mas_oracle_home_prop = "OBSOLETE";
    public static final String mas_version_prop = "OBSOLETE";
    public static final String mas_farm_guid_prop = "OBSOLETE";
    /**
     * Condition pairs with _clear partners continue inside the OBSOLETE run, under the overview,
     * web_mod, ejb_mod, ejb, servlet, jsp and ejb_method prefixes. Both members of every pair hold
     * OBSOLETE. A caller that forms a clear name by appending _clear to a trigger's value would
     * therefore get OBSOLETE_clear, a string no field holds.
     */
    public static final String overview_ear_session_active = "OBSOLETE";
    public static final String overview_ear_session_active_clear = "OBSOLETE";
    public static final String overview_processRequest_active = "OBSOLETE";
    public static final String overview_processRequest_active_clear = "OBSOLETE";
    public static final String overview_processRequest_time = "OBSOLETE";
    public static final String overview_processRequest_time_clear = "OBSOLETE";
    public static final String overview_ejbMethod_active = "OBSOLETE";
    public static final String overview_ejbMethod_active_clear = "OBSOLETE";
    public static final String overview_ejbMethod_time = "OBSOLETE";
    public static final String overview_ejbMethod_time_clear = "OBSOLETE";
    public static final String web_mod_session_active = "OBSOLETE";
    public static final String web_mod_session_active_clear = "OBSOLETE";
    public static final String web_mod_processRequest_active = "OBSOLETE";
    public static final String web_mod_processRequest_active_clear = "OBSOLETE";
    public static final String web_mod_processRequest_time = "OBSOLETE";
    public static final String web_mod_processRequest_time_clear = "OBSOLETE";
    public static final String ejb_mod_ejbMethod_active = "OBSOLETE";
    public static final String ejb_mod_ejbMethod_active_clear = "OBSOLETE";
    public static final String ejb_mod_ejbMethod_time = "OBSOLETE";
    public static final String ejb_mod_ejbMethod_time_clear = "OBSOLETE";
    public static final String ejb_ejbMethod_active = "OBSOLETE";
    public static final String ejb_ejbMethod_active_clear = "OBSOLETE";
    public static final String ejb_ejbMethod_time = "OBSOLETE";
    public static final String ejb_ejbMethod_time_clear = "OBSOLETE";
    public static final String servlet_service_active = "OBSOLETE";
    public static final String servlet_service_active_clear = "OBSOLETE";
    public static final String servlet_service_time = "OBSOLETE";
    public static final String servlet_service_time_clear = "OBSOLETE";
    public static final String jsp_service_active = "OBSOLETE";
    public static final String jsp_service_active_clear = "OBSOLETE";
    public static final String jsp_service_time = "OBSOLETE";
    public static final String jsp_service_time_clear = "OBSOLETE";
    public static final String ejb_method_ejbMethod_active = "OBSOLETE";
    public static final String ejb_method_ejbMethod_active_clear = "OBSOLETE";
    public static final String ejb_method_ejbMethod_time = "OBSOLETE";
    public static final String ejb_method_ejbMethod_time_clear = "OBSOLETE";
    public static final String odl_lmt_ierror_rate_message = "OBSOLETE";
    public static final String odl_lmt_ierror_rate_message_clear = "OBSOLETE";
    public static final String odl_lmt_error_rate_message = "OBSOLETE";
    public static final String odl_lmt_error_rate_message_clear = "OBSOLETE";
    public static final String odl_lmt_warning_rate_message = "OBSOLETE";
    public static final String odl_lmt_warning_rate_message_clear = "OBSOLETE";
    public static final String odl_lmt_notification_rate_message = "OBSOLETE";
    public static final String odl_lmt_notification_rate_message_clear = "OBSOLETE";
    public static final String odl_lmt_trace_rate_message = "OBSOLETE";
    public static final String odl_lmt_trace_rate_message_clear = "OBSOLETE";
    public static final String odl_lmt_unknown_rate_message = "OBSOLETE";
    public static final String odl_lmt_unknown_rate_message_clear = "OBSOLETE";
    /**
     * odl_log_alert_message_cond and its clear twin close the run of OBSOLETE values. The next
     * entry, module_servlet_jsp, returns to the rule that a value equals its own name.
     */
    public static final String odl_log_alert_message_cond = "OBSOLETE";
    public static final String odl_log_alert_message_cond_clear = "OBSOLETE";
    /**
     * These names are the servlet_jsp_ names with module_ or app_ in front. For example, "module_"
     * + "servlet_jsp_serviceAvg" gives module_servlet_jsp_serviceAvg, which is exactly the value
     * of that field. The bare entries module_servlet_jsp and app_servlet_jsp follow the same rule.
     */
    public static final String module_servlet_jsp = "module_servlet_jsp";
    public static final String module_servlet_jsp_webModuleName = "module_servlet_jsp_webModuleName";
    public static final String module_servlet_jsp_serviceTotalTime = "module_servlet_jsp_serviceTotalTime";
    public static final String module_servlet_jsp_serviceTime = "module_servlet_jsp_serviceTime";
    public static final String module_servlet_jsp_serviceThroughput = "module_servlet_jsp_serviceThroughput";
    public static final String module_servlet_jsp_serviceCompleted = "module_servlet_jsp_serviceCompleted";
    public static final String module_servlet_jsp_serviceAvg = "module_servlet_jsp_serviceAvg";
    public static final String module_servlet_jsp_reloadCompleted = "module_servlet_jsp_reloadCompleted";
    public static final String module_servlet_jsp_reloadThroughput = "module_servlet_jsp_reloadThroughput";
    public static final String app_servlet_jsp = "app_servlet_jsp";
    public static final String app_servlet_jsp_serviceTotalTime = "app_servlet_jsp_serviceTotalTime";
    public static final String app_servlet_jsp_serviceTime = "app_servlet_jsp_serviceTime";
    public static final String app_servlet_jsp_serviceThroughput = "app_servlet_jsp_serviceThroughput";
    public static final String app_servlet_jsp_serviceCompleted = "app_servlet_jsp_serviceCompleted";
    public static final String app_servlet_jsp_serviceAvg = "app_servlet_jsp_serviceAvg";
    public static final String app_servlet_jsp_reloadCompleted = "app_servlet_jsp_reloadCompleted";
    public static final String app_servlet_jsp_reloadThroughput = "app_servlet_jsp_reloadThroughput";
    /**
     * deployment_module_ejb_transaction and deployment_app_ejb_transaction open families whose
     * members drop deployment_ and are named module_ejb_transaction_ and app_ejb_transaction_.
     * Each family has the same seven suffixes as ejb_transaction_, in the same order, with
     * CommitPercentage last.
     */
    public static final String deployment_module_ejb_transaction = "deployment_module_ejb_transaction";
    public static final String module_ejb_transaction_ejbTransactionCommitCompleted = "module_ejb_transaction_ejbTransactionCommitCompleted";
    public static final String module_ejb_transaction_ejbTransactionCommitThroughput = "module_ejb_transaction_ejbTransactionCommitThroughput";
    public static final String module_ejb_transaction_ejbTransactionRollbackCompleted = "module_ejb_transaction_ejbTransactionRollbackCompleted";
    public static final String module_ejb_transaction_ejbTransactionRollbackThroughput = "module_ejb_transaction_ejbTransactionRollbackThroughput";
    public static final String module_ejb_transaction_ejbTransactionTimeoutCompleted = "module_ejb_transaction_ejbTransactionTimeoutCompleted";
    public static final String module_ejb_transaction_ejbTransactionTimeoutThroughput = "module_ejb_transaction_ejbTransactionTimeoutThroughput";
    public static final String module_ejb_transaction_ejbTransactionCommitPercentage = "module_ejb_transaction_ejbTransactionCommitPercentage";
    public static final String deployment_app_ejb_transaction = "deployment_app_ejb_transaction";
    public static final String app_ejb_transaction_ejbTransactionCommitCompleted = "app_ejb_transaction_ejbTransactionCommitCompleted";
    public static final String app_ejb_transaction_ejbTransactionCommitThroughput = "app_ejb_transaction_ejbTransactionCommitThroughput";
    public static final String app_ejb_transaction_ejbTransactionRollbackCompleted = "app_ejb_transaction_ejbTransactionRollbackCompleted";
    public static final String app_ejb_transaction_ejbTransactionRollbackThroughput = "app_ejb_transaction_ejbTransactionRollbackThroughput";
    public static final String app_ejb_transaction_ejbTransactionTimeoutCompleted = "app_ejb_transaction_ejbTransactionTimeoutCompleted";
    public static final String app_ejb_transaction_ejbTransactionTimeoutThroughput = "app_ejb_transaction_ejbTransactionTimeoutThroughput";
    public static final String app_ejb_transaction_ejbTransactionCommitPercentage = "app_ejb_transaction_ejbTransactionCommitPercentage";
    /**
     * datasource_state_metric and datasource_state_state repeat the word state. Together with
     * datasource_state above and datasource_state_state_cond below, four fields start with
     * datasource_state, so a prefix test on that text matches all four.
     */
    public static final String datasource_state_metric = "datasource_state_metric";
    public static final String datasource_state_state = "datasource_state_state";
    /**
     * The two work-manager families differ in shape. deployment_app_level_work_manager has a _name
     * entry and members that keep its full prefix, while deployment_work_manager has no _name
     * entry. Both carry the same four suffixes in the same order: wmProcessedCompleted,
     * wmProcessedThroughput, wmPendingActive and wmStuckActive.
     */
    public static final String deployment_app_level_work_manager = "deployment_app_level_work_manager";
    public static final String deployment_app_level_work_manager_name = "deployment_app_level_work_manager_name";
    public static final String deployment_app_level_work_manager_wmProcessedCompleted = "deployment_app_level_work_manager_wmProcessedCompleted";
    public static final String deployment_app_level_work_manager_wmProcessedThroughput = "deployment_app_level_work_manager_wmProcessedThroughput";
    public static final String deployment_app_level_work_manager_wmPendingActive = "deployment_app_level_work_manager_wmPendingActive";
    public static final String deployment_app_level_work_manager_wmStuckActive = "deployment_app_level_work_manager_wmStuckActive";
    public static final String deployment_work_manager = "deployment_work_manager";
    public static final String deployment_work_manager_wmProcessedCompleted = "deployment_work_manager_wmProcessedCompleted";
    public static final String deployment_work_manager_wmProcessedThroughput = "deployment_work_manager_wmProcessedThroughput";
    public static final String deployment_work_manager_wmPendingActive = "deployment_work_manager_wmPendingActive";
    public static final String deployment_work_manager_wmStuckActive = "deployment_work_manager_wmStuckActive";
    /**
     * module and app_module are bare prefixes, each followed by one sessionActive entry whose
     * prefix is deployment_module_ or deployment_app_module_ instead. A caller holding the text
     * module cannot reach deployment_module_sessionActive by appending a suffix alone.
     */
    public static final String module = "module";
    public static final String deployment_module_sessionActive = "deployment_module_sessionActive";
    public static final String app_module = "app_module";
    public static final String deployment_app_module_sessionActive = "deployment_app_module_sessionActive";
    /**
     * The ejb_pool, module_ejb_pool and app_ejb_pool families share nine suffixes in the same
     * order, and each bare entry prefixes its members exactly. For example, ejb_pool +
     * "_poolUsedActive" equals the value of ejb_pool_poolUsedActive. These families spell the
     * segment pool where the overview and ejb_module families use ejbPool, so a search for ejbPool
     * misses all three.
     */
    public static final String ejb_pool = "ejb_pool";
    public static final String ejb_pool_poolAccessCompleted = "ejb_pool_poolAccessCompleted";
    public static final String ejb_pool_poolAccessThroughput = "ejb_pool_poolAccessThroughput";
    public static final String ejb_pool_poolUsedActive = "ejb_pool_poolUsedActive";
    public static final String ejb_pool_poolDestroyCompleted = "ejb_pool_poolDestroyCompleted";
    public static final String ejb_pool_poolDestroyThroughput = "ejb_pool_poolDestroyThroughput";
    public static final String ejb_pool_poolFailedCompleted = "ejb_pool_poolFailedCompleted";
    public static final String ejb_pool_poolFailedThroughput = "ejb_pool_poolFailedThroughput";
    public static final String ejb_pool_poolAccessSuccessPercentage = "ejb_pool_poolAccessSuccessPercentage";
    public static final String ejb_pool_poolAvailableActive = "ejb_pool_poolAvailableActive";
    public static final String module_ejb_pool = "module_ejb_pool";
    public static final String module_ejb_pool_poolAccessCompleted = "module_ejb_pool_poolAccessCompleted";
    public static final String module_ejb_pool_poolAccessThroughput = "module_ejb_pool_poolAccessThroughput";
    public static final String module_ejb_pool_poolUsedActive = "module_ejb_pool_poolUsedActive";
    public static final String module_ejb_pool_poolDestroyCompleted = "module_ejb_pool_poolDestroyCompleted";
    public static final String module_ejb_pool_poolDestroyThroughput = "module_ejb_pool_poolDestroyThroughput";
    public static final String module_ejb_pool_poolFailedCompleted = "module_ejb_pool_poolFailedCompleted";
    public static final String module_ejb_pool_poolFailedThroughput = "module_ejb_pool_poolFailedThroughput";
    public static final String module_ejb_pool_poolAccessSuccessPercentage = "module_ejb_pool_poolAccessSuccessPercentage";
    public static final String module_ejb_pool_poolAvailableActive = "module_ejb_pool_poolAvailableActive";
    public static final String app_ejb_pool = "app_ejb_pool";
    public static final String app_ejb_pool_poolAccessCompleted = "app_ejb_pool_poolAccessCompleted";
    public static final String app_ejb_pool_poolAccessThroughput = "app_ejb_pool_poolAccessThroughput";
    public static final String app_ejb_pool_poolUsedActive = "app_ejb_pool_poolUsedActive";
    public static final String app_ejb_pool_poolDestroyCompleted = "app_ejb_pool_poolDestroyCompleted";
    public static final String app_ejb_pool_poolDestroyThroughput = "app_ejb_pool_poolDestroyThroughput";
    public static final String app_ejb_pool_poolFailedCompleted = "app_ejb_pool_poolFailedCompleted";
    public static final String app_ejb_pool_poolFailedThroughput = "app_ejb_pool_poolFailedThroughput";
    public static final String app_ejb_pool_poolAccessSuccessPercentage = "app_ejb_pool_poolAccessSuccessPercentage";
    public static final String app_ejb_pool_poolAvailableActive = "app_ejb_pool_poolAvailableActive";
    /**
     * The mdb families are uneven. mdb and module_mdb prefix their members as expected, but
     * app_module_mdb is followed by members named app_mdb_, so that bare entry and its members do
     * not share a prefix. Suspend and status entries for these families appear further down, after
     * the connection pool blocks.
     */
    public static final String mdb = "mdb";
    public static final String mdb_mdbMessageCompleted = "mdb_mdbMessageCompleted";
    public static final String mdb_mdbMessageThroughput = "mdb_mdbMessageThroughput";
    public static final String module_mdb = "module_mdb";
    public static final String module_mdb_mdbMessageCompleted = "module_mdb_mdbMessageCompleted";
    public static final String module_mdb_mdbMessageThroughput = "module_mdb_mdbMessageThroughput";
    public static final String app_module_mdb = "app_module_mdb";
    public static final String app_mdb_mdbMessageCompleted = "app_mdb_mdbMessageCompleted";
    public static final String app_mdb_mdbMessageThroughput = "app_mdb_mdbMessageThroughput";
    /**
     * The three ejb_cache families add a Passivation pair that the overview and ejb_module
     * families lack, giving ten members each: Activation, Access, Miss and Passivation pairs, plus
     * cacheActive and cacheHitPercentage. In all three, the bare entry prefixes its members
     * exactly.
     */
    public static final String ejb_cache = "ejb_cache";
    public static final String ejb_cache_cacheActivationCompleted = "ejb_cache_cacheActivationCompleted";
    public static final String ejb_cache_cacheActivationThroughput = "ejb_cache_cacheActivationThroughput";
    public static final String ejb_cache_cacheAccessCompleted = "ejb_cache_cacheAccessCompleted";
    public static final String ejb_cache_cacheAccessThroughput = "ejb_cache_cacheAccessThroughput";
    public static final String ejb_cache_cacheActive = "ejb_cache_cacheActive";
    public static final String ejb_cache_cacheMissCompleted = "ejb_cache_cacheMissCompleted";
    public static final String ejb_cache_cacheMissThroughput = "ejb_cache_cacheMissThroughput";
    public static final String ejb_cache_cacheHitPercentage = "ejb_cache_cacheHitPercentage";
    public static final String ejb_cache_cachePassivationCompleted = "ejb_cache_cachePassivationCompleted";
    public static final String ejb_cache_cachePassivationThroughput = "ejb_cache_cachePassivationThroughput";
    public static final String module_ejb_cache = "module_ejb_cache";
    public static final String module_ejb_cache_cacheActivationCompleted = "module_ejb_cache_cacheActivationCompleted";
    public static final String module_ejb_cache_cacheActivationThroughput = "module_ejb_cache_cacheActivationThroughput";
    public static final String module_ejb_cache_cacheAccessCompleted = "module_ejb_cache_cacheAccessCompleted";
    public static final String module_ejb_cache_cacheAccessThroughput = "module_ejb_cache_cacheAccessThroughput";
    public static final String module_ejb_cache_cacheActive = "module_ejb_cache_cacheActive";
    public static final String module_ejb_cache_cacheMissCompleted = "module_ejb_cache_cacheMissCompleted";
    public static final String module_ejb_cache_cacheMissThroughput = "module_ejb_cache_cacheMissThroughput";
    public static final String module_ejb_cache_cacheHitPercentage = "module_ejb_cache_cacheHitPercentage";
    public static final String module_ejb_cache_cachePassivationCompleted = "module_ejb_cache_cachePassivationCompleted";
    public static final String module_ejb_cache_cachePassivationThroughput = "module_ejb_cache_cachePassivationThroughput";
    public static final String app_ejb_cache = "app_ejb_cache";
    public static final String app_ejb_cache_cacheActivationCompleted = "app_ejb_cache_cacheActivationCompleted";
    public static final String app_ejb_cache_cacheActivationThroughput = "app_ejb_cache_cacheActivationThroughput";
    public static final String app_ejb_cache_cacheAccessCompleted = "app_ejb_cache_cacheAccessCompleted";
    public static final String app_ejb_cache_cacheAccessThroughput = "app_ejb_cache_cacheAccessThroughput";
    public static final String app_ejb_cache_cacheActive = "app_ejb_cache_cacheActive";
    public static final String app_ejb_cache_cacheMissCompleted = "app_ejb_cache_cacheMissCompleted";
    public static final String app_ejb_cache_cacheMissThroughput = "app_ejb_cache_cacheMissThroughput";
    public static final String app_ejb_cache_cacheHitPercentage = "app_ejb_cache_cacheHitPercentage";
    public static final String app_ejb_cache_cachePassivationCompleted = "app_ejb_cache_cachePassivationCompleted";
    public static final String app_ejb_cache_cachePassivationThroughput = "app_ejb_cache_cachePassivationThroughput";
    /**
     * percent and messages_sec stand outside any family. Each is spelled the same as its field, so
     * no mapping is needed between field and text, unlike the earlier messages_per_sec.
     */
    public static final String percent = "percent";
    public static final String messages_sec = "messages_sec";
    /**
     * server_type_iprop and isJRFEnabled_prop use the two property suffixes side by side. The
     * later j2ee_isJRFEnabled_iprop differs from isJRFEnabled_prop in both prefix and suffix, so
     * the two are separate strings and matching one never finds the other.
     */
    public static final String server_type_iprop = "server_type_iprop";
    public static final String isJRFEnabled_prop = "isJRFEnabled_prop";
    /**
     * No condition from here until the app_log_file pair has a _clear partner. Most of these names
     * end in _tp_cond, _active_cond or _percentage_cond. The first three use ejb_modulemdb with no
     * underscore between module and mdb, so splitting them on _ does not give the same parts as
     * the mdb metric names.
     */
    public static final String ejb_modulemdbMessage_tp_cond = "ejb_modulemdbMessage_tp_cond";
    public static final String module_ejb_modulemdbMessage_tp_cond = "module_ejb_modulemdbMessage_tp_cond";
    public static final String app_ejb_modulemdbMessage_tp_cond = "app_ejb_modulemdbMessage_tp_cond";
    /**
     * Each of the three pool families gets six conditions in the same order: Access, Destroy and
     * Failed with _tp_cond, then Used, AccessSuccess and Available. The segment here is ejbPool
     * even though the matching metric families spell pool. ejb_pool_poolUsedActive and
     * ejb_pool_ejbPoolUsed_active_cond therefore cannot be paired by a simple text rule.
     */
    public static final String ejb_pool_ejbPoolAccess_tp_cond = "ejb_pool_ejbPoolAccess_tp_cond";
    public static final String ejb_pool_ejbPoolDestroy_tp_cond = "ejb_pool_ejbPoolDestroy_tp_cond";
    public static final String ejb_pool_ejbPoolFailed_tp_cond = "ejb_pool_ejbPoolFailed_tp_cond";
    public static final String ejb_pool_ejbPoolUsed_active_cond = "ejb_pool_ejbPoolUsed_active_cond";
    public static final String ejb_pool_ejbPoolAccessSuccess_percentage_cond = "ejb_pool_ejbPoolAccessSuccess_percentage_cond";
    public static final String ejb_pool_ejbPoolAvailable_active_cond = "ejb_pool_ejbPoolAvailable_active_cond";
    public static final String module_ejb_pool_ejbPoolAccess_tp_cond = "module_ejb_pool_ejbPoolAccess_tp_cond";
    public static final String module_ejb_pool_ejbPoolDestroy_tp_cond = "module_ejb_pool_ejbPoolDestroy_tp_cond";
    public static final String module_ejb_pool_ejbPoolFailed_tp_cond = "module_ejb_pool_ejbPoolFailed_tp_cond";
    public static final String module_ejb_pool_ejbPoolUsed_active_cond = "module_ejb_pool_ejbPoolUsed_active_cond";
    public static final String module_ejb_pool_ejbPoolAccessSuccess_percentage_cond = "module_ejb_pool_ejbPoolAccessSuccess_percentage_cond";
    public static final String module_ejb_pool_ejbPoolAvailable_active_cond = "module_ejb_pool_ejbPoolAvailable_active_cond";
    public static final String app_ejb_pool_ejbPoolAccess_tp_cond = "app_ejb_pool_ejbPoolAccess_tp_cond";
    public static final String app_ejb_pool_ejbPoolDestroy_tp_cond = "app_ejb_pool_ejbPoolDestroy_tp_cond";
    public static final String app_ejb_pool_ejbPoolFailed_tp_cond = "app_ejb_pool_ejbPoolFailed_tp_cond";
    public static final String app_ejb_pool_ejbPoolUsed_active_cond = "app_ejb_pool_ejbPoolUsed_active_cond";
    public static final String app_ejb_pool_ejbPoolAccessSuccess_percentage_cond = "app_ejb_pool_ejbPoolAccessSuccess_percentage_cond";
    public static final String app_ejb_pool_ejbPoolAvailable_active_cond = "app_ejb_pool_ejbPoolAvailable_active_cond";
    /**
     * Servlet conditions come in three sets. deployment_servlet_jsp_ has service and reload
     * _tp_cond entries, with its time condition given earlier with a clear twin.
     * deployment_module_servlet_jsp_ and deployment_app_servlet_jsp_ each add a service_time
     * condition as well. The condition names keep the deployment_ prefix, while the module and app
     * metric names do not.
     */
    public static final String deployment_servlet_jsp_service_tp_cond = "deployment_servlet_jsp_service_tp_cond";
    public static final String deployment_servlet_jsp_reload_tp_cond = "deployment_servlet_jsp_reload_tp_cond";
    public static final String deployment_module_servlet_jsp_service_time_cond = "deployment_module_servlet_jsp_service_time_cond";
    public static final String deployment_module_servlet_jsp_service_tp_cond = "deployment_module_servlet_jsp_service_tp_cond";
    public static final String deployment_module_servlet_jsp_reload_tp_cond = "deployment_module_servlet_jsp_reload_tp_cond";
    public static final String deployment_app_servlet_jsp_service_time_cond = "deployment_app_servlet_jsp_service_time_cond";
    public static final String deployment_app_servlet_jsp_service_tp_cond = "deployment_app_servlet_jsp_service_tp_cond";
    public static final String deployment_app_servlet_jsp_reload_tp_cond = "deployment_app_servlet_jsp_reload_tp_cond";
    /**
     * Each transaction family has three _tp_cond entries. The module and app percentage conditions
     * use the shorter dep_ prefix, while their siblings keep deployment_. Because _ sorts before
     * l, an alphabetical sort puts the two dep_ names ahead of every deployment_ name, away from
     * their neighbours in source.
     */
    public static final String deployment_ejb_transaction_ejbTransactionCommit_tp_cond = "deployment_ejb_transaction_ejbTransactionCommit_tp_cond";
    public static final String deployment_ejb_transaction_ejbTransactionRollback_tp_cond = "deployment_ejb_transaction_ejbTransactionRollback_tp_cond";
    public static final String deployment_ejb_transaction_ejbTransactionTimeout_tp_cond = "deployment_ejb_transaction_ejbTransactionTimeout_tp_cond";
    public static final String dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond = "dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond";
    public static final String deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond = "deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond";
    public static final String deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond = "deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond";
    public static final String deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond = "deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond";
    public static final String dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond = "dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond";
    public static final String deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond = "deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond";
    public static final String deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond = "deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond";
    public static final String deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond = "deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond";
    /**
     * Twelve datasource _tp_cond conditions cover Created, RequestFailures, Requests,
     * RefreshFailures, Leaks, the four stmtCache pairs and the three wait pairs. Unlike the
     * datasource active and percentage conditions earlier, none of these has a _clear twin.
     */
    public static final String deployment_datasource_connectionCreated_tp_cond = "deployment_datasource_connectionCreated_tp_cond";
    public static final String deployment_datasource_connectionRequestFailures_tp_cond = "deployment_datasource_connectionRequestFailures_tp_cond";
    public static final String deployment_datasource_connectionRequests_tp_cond = "deployment_datasource_connectionRequests_tp_cond";
    public static final String deployment_datasource_connectionRefreshFailures_tp_cond = "deployment_datasource_connectionRefreshFailures_tp_cond";
    public static final String deployment_datasource_connectionLeaks_tp_cond = "deployment_datasource_connectionLeaks_tp_cond";
    public static final String deployment_datasource_stmtCacheAdded_tp_cond = "deployment_datasource_stmtCacheAdded_tp_cond";
    public static final String deployment_datasource_stmtCacheDiscarded_tp_cond = "deployment_datasource_stmtCacheDiscarded_tp_cond";
    public static final String deployment_datasource_stmtCacheSatisfied_tp_cond = "deployment_datasource_stmtCacheSatisfied_tp_cond";
    public static final String deployment_datasource_stmtCacheNotSatisfied_tp_cond = "deployment_datasource_stmtCacheNotSatisfied_tp_cond";
    public static final String deployment_datasource_connectionWaitFailures_tp_cond = "deployment_datasource_connectionWaitFailures_tp_cond";
    public static final String deployment_datasource_connectionWaitSuccesses_tp_cond = "deployment_datasource_connectionWaitSuccesses_tp_cond";
    public static final String deployment_datasource_connectionWaits_tp_cond = "deployment_datasource_connectionWaits_tp_cond";
    /**
     * datasource_state_state_cond and the later application_state_cond are the only conditions
     * whose tail is _state_cond rather than a tp, active or percentage form.
     */
    public static final String datasource_state_state_cond = "datasource_state_state_cond";
    /**
     * Each work-manager family gets Pending active, Stuck active and Processed _tp_cond entries.
     * The app conditions are named deployment_app_work_manager_, without the _level_ segment that
     * the matching metric family deployment_app_level_work_manager_ carries.
     */
    public static final String deployment_app_work_manager_wmPending_active_cond = "deployment_app_work_manager_wmPending_active_cond";
    public static final String deployment_app_work_manager_wmStuck_active_cond = "deployment_app_work_manager_wmStuck_active_cond";
    public static final String deployment_app_work_manager_wmProcessed_tp_cond = "deployment_app_work_manager_wmProcessed_tp_cond";
    public static final String deployment_work_manager_wmPending_active_cond = "deployment_work_manager_wmPending_active_cond";
    public static final String deployment_work_manager_wmStuck_active_cond = "deployment_work_manager_wmStuck_active_cond";
    public static final String deployment_work_manager_wmProcessed_tp_cond = "deployment_work_manager_wmProcessed_tp_cond";
    /**
     * These two conditions sit beside the session metrics declared under module and app_module.
     * The app condition has no _module_ segment, although deployment_app_module_sessionActive
     * does.
     */
    public static final String deployment_module_session_active_cond = "deployment_module_session_active_cond";
    public static final String deployment_app_session_active_cond = "deployment_app_session_active_cond";
    /**
     * Eleven overview _tp_cond entries follow, one for each Throughput entry of app_overview
     * except serviceThroughput and mdbSuspendThroughput. Cache Access is listed before Activation
     * here, the reverse of the metric order, so pairing these with the metrics by position gives
     * wrong matches.
     */
    public static final String deployment_overview_ejbCacheAccess_tp_cond = "deployment_overview_ejbCacheAccess_tp_cond";
    public static final String deployment_overview_ejbCacheActivation_tp_cond = "deployment_overview_ejbCacheActivation_tp_cond";
    public static final String deployment_overview_ejbCacheMiss_tp_cond = "deployment_overview_ejbCacheMiss_tp_cond";
    public static final String deployment_overview_ejbPoolAccess_tp_cond = "deployment_overview_ejbPoolAccess_tp_cond";
    public static final String deployment_overview_ejbPoolDestroy_tp_cond = "deployment_overview_ejbPoolDestroy_tp_cond";
    public static final String deployment_overview_ejbPoolFailed_tp_cond = "deployment_overview_ejbPoolFailed_tp_cond";
    public static final String deployment_overview_ejbTransactionCommit_tp_cond = "deployment_overview_ejbTransactionCommit_tp_cond";
    public static final String deployment_overview_ejbTransactionRollback_tp_cond = "deployment_overview_ejbTransactionRollback_tp_cond";
    public static final String deployment_overview_ejbTransactionTimeout_tp_cond = "deployment_overview_ejbTransactionTimeout_tp_cond";
    public static final String deployment_overview_mdbMessage_tp_cond = "deployment_overview_mdbMessage_tp_cond";
    public static final String deployment_overview_wmProcessed_tp_cond = "deployment_overview_wmProcessed_tp_cond";
    /**
     * The eight ejb_module _tp_cond entries match the eight Throughput entries of the ejb_module_
     * metric family one for one and in the same order.
     */
    public static final String deployment_ejb_module_ejbCacheActivation_tp_cond = "deployment_ejb_module_ejbCacheActivation_tp_cond";
    public static final String deployment_ejb_module_ejbCacheMiss_tp_cond = "deployment_ejb_module_ejbCacheMiss_tp_cond";
    public static final String deployment_ejb_module_ejbPoolAccess_tp_cond = "deployment_ejb_module_ejbPoolAccess_tp_cond";
    public static final String deployment_ejb_module_ejbPoolDestroy_tp_cond = "deployment_ejb_module_ejbPoolDestroy_tp_cond";
    public static final String deployment_ejb_module_ejbPoolFailed_tp_cond = "deployment_ejb_module_ejbPoolFailed_tp_cond";
    public static final String deployment_ejb_module_ejbTransactionCommit_tp_cond = "deployment_ejb_module_ejbTransactionCommit_tp_cond";
    public static final String deployment_ejb_module_ejbTransactionRollback_tp_cond = "deployment_ejb_module_ejbTransactionRollback_tp_cond";
    public static final String deployment_ejb_module_ejbTransactionTimeout_tp_cond = "deployment_ejb_module_ejbTransactionTimeout_tp_cond";
    /**
     * The ejb_, module_ejb_ and app_ejb_ condition groups each have six entries for the ten
     * ejb_cache metrics: an active condition, a hit-percentage condition and one _tp_cond for each
     * of the four pairs. Their prefixes drop the _cache segment, so ejb_ejbCacheMiss_tp_cond lines
     * up with ejb_cache_cacheMissThroughput only through the shared Miss wording.
     */
    public static final String ejb_ejbCache_active_cond = "ejb_ejbCache_active_cond";
    public static final String ejb_ejbCacheHit_percentage_cond = "ejb_ejbCacheHit_percentage_cond";
    public static final String ejb_ejbCacheActivation_tp_cond = "ejb_ejbCacheActivation_tp_cond";
    public static final String ejb_ejbCacheAccess_tp_cond = "ejb_ejbCacheAccess_tp_cond";
    public static final String ejb_ejbCacheMiss_tp_cond = "ejb_ejbCacheMiss_tp_cond";
    public static final String ejb_ejbCachePassivation_tp_cond = "ejb_ejbCachePassivation_tp_cond";
    public static final String module_ejb_ejbCache_active_cond = "module_ejb_ejbCache_active_cond";
    public static final String module_ejb_ejbCacheHit_percentage_cond = "module_ejb_ejbCacheHit_percentage_cond";
    public static final String module_ejb_ejbCacheActivation_tp_cond = "module_ejb_ejbCacheActivation_tp_cond";
    public static final String module_ejb_ejbCacheAccess_tp_cond = "module_ejb_ejbCacheAccess_tp_cond";
    public static final String module_ejb_ejbCacheMiss_tp_cond = "module_ejb_ejbCacheMiss_tp_cond";
    public static final String module_ejb_ejbCachePassivation_tp_cond = "module_ejb_ejbCachePassivation_tp_cond";
    public static final String app_ejb_ejbCache_active_cond = "app_ejb_ejbCache_active_cond";
    public static final String app_ejb_ejbCacheHit_percentage_cond = "app_ejb_ejbCacheHit_percentage_cond";
    public static final String app_ejb_ejbCacheActivation_tp_cond = "app_ejb_ejbCacheActivation_tp_cond";
    public static final String app_ejb_ejbCacheAccess_tp_cond = "app_ejb_ejbCacheAccess_tp_cond";
    public static final String app_ejb_ejbCacheMiss_tp_cond = "app_ejb_ejbCacheMiss_tp_cond";
    public static final String app_ejb_ejbCachePassivation_tp_cond = "app_ejb_ejbCachePassivation_tp_cond";
    /**
     * deployment_all_datasources is followed by app_datasource_ members, a prefix the bare entry
     * does not share. The family is a subset of the datasource_ metrics with renames. It has no
     * RequestFailuresThroughput, RefreshFailures, Leaks, stmtCacheDiscarded,
     * connectionUnavailableActive or WaitFailures entry.
     */
    public static final String deployment_all_datasources = "deployment_all_datasources";
    public static final String app_datasource_connectionInUseActive = "app_datasource_connectionInUseActive";
    public static final String app_datasource_connectionCreatedCompleted = "app_datasource_connectionCreatedCompleted";
    public static final String app_datasource_connectionCreatedThroughput = "app_datasource_connectionCreatedThroughput";
    public static final String app_datasource_connectionPoolSizeActive = "app_datasource_connectionPoolSizeActive";
    public static final String app_datasource_connectionRequestFailuresCompleted = "app_datasource_connectionRequestFailuresCompleted";
    public static final String app_datasource_connectionRequestsCompleted = "app_datasource_connectionRequestsCompleted";
    public static final String app_datasource_connectionRequestsThroughput = "app_datasource_connectionRequestsThroughput";
    public static final String app_datasource_connectionSuccessPercentage = "app_datasource_connectionSuccessPercentage";
    public static final String app_datasource_connectionAvailableActive = "app_datasource_connectionAvailableActive";
    public static final String app_datasource_stmtCacheAddedCompleted = "app_datasource_stmtCacheAddedCompleted";
    public static final String app_datasource_stmtCacheAddedThroughput = "app_datasource_stmtCacheAddedThroughput";
    public static final String app_datasource_stmtCacheSizeActive = "app_datasource_stmtCacheSizeActive";
    public static final String app_datasource_stmtCacheSatisfiedCompleted = "app_datasource_stmtCacheSatisfiedCompleted";
    public static final String app_datasource_stmtCacheSatisfiedThroughput = "app_datasource_stmtCacheSatisfiedThroughput";
    public static final String app_datasource_stmtCacheNotSatisfiedCompleted = "app_datasource_stmtCacheNotSatisfiedCompleted";
    public static final String app_datasource_stmtCacheNotSatisfiedThroughput = "app_datasource_stmtCacheNotSatisfiedThroughput";
    public static final String app_datasource_stmtCacheSatisfiedPercentage = "app_datasource_stmtCacheSatisfiedPercentage";
    public static final String app_datasource_connectionWaitersActive = "app_datasource_connectionWaitersActive";
    public static final String app_datasource_connectionWaitSuccessesCompleted = "app_datasource_connectionWaitSuccessesCompleted";
    public static final String app_datasource_connectionWaitSuccessesThroughput = "app_datasource_connectionWaitSuccessesThroughput";
    public static final String app_datasource_connectionWaitsCompleted = "app_datasource_connectionWaitsCompleted";
    public static final String app_datasource_connectionWaitsThroughput = "app_datasource_connectionWaitsThroughput";
    public static final String app_datasource_connectionWaitSuccessesPercentage = "app_datasource_connectionWaitSuccessesPercentage";
    /**
     * deployment_connector_connection_pool and connector_connection_pool_name head a family of
     * twenty metric entries. deployment_connection_pool heads the app_connection_pool_ family,
     * which has the same twenty suffixes in the same order but no _name entry.
     */
    public static final String deployment_connector_connection_pool = "deployment_connector_connection_pool";
    public static final String connector_connection_pool_name = "connector_connection_pool_name";
    public static final String connector_connection_pool_connectionOpenActive = "connector_connection_pool_connectionOpenActive";
    public static final String connector_connection_pool_connectionCloseCompleted = "connector_connection_pool_connectionCloseCompleted";
    public static final String connector_connection_pool_connectionCloseThroughput = "connector_connection_pool_connectionCloseThroughput";
    public static final String connector_connection_pool_connectionCreateCompleted = "connector_connection_pool_connectionCreateCompleted";
    public static final String connector_connection_pool_connectionCreateThroughput = "connector_connection_pool_connectionCreateThroughput";
    /**
     * DestroyError and DestroyShrink both begin with Destroy, and the plain Destroy pair follows
     * them. A prefix match on connector_connection_pool_connectionDestroy therefore returns six
     * entries, not two.
     */
    public static final String connector_connection_pool_connectionDestroyErrorCompleted = "connector_connection_pool_connectionDestroyErrorCompleted";
    public static final String connector_connection_pool_connectionDestroyErrorThroughput = "connector_connection_pool_connectionDestroyErrorThroughput";
    public static final String connector_connection_pool_connectionDestroyShrinkCompleted = "connector_connection_pool_connectionDestroyShrinkCompleted";
    public static final String connector_connection_pool_connectionDestroyShrinkThroughput = "connector_connection_pool_connectionDestroyShrinkThroughput";
    public static final String connector_connection_pool_connectionDestroyCompleted = "connector_connection_pool_connectionDestroyCompleted";
    public static final String connector_connection_pool_connectionDestroyThroughput = "connector_connection_pool_connectionDestroyThroughput";
    public static final String connector_connection_pool_connectionSatisfiedCompleted = "connector_connection_pool_connectionSatisfiedCompleted";
    public static final String connector_connection_pool_connectionSatisfiedThroughput = "connector_connection_pool_connectionSatisfiedThroughput";
    public static final String connector_connection_pool_connectionRejectedCompleted = "connector_connection_pool_connectionRejectedCompleted";
    public static final String connector_connection_pool_connectionRejectedThroughput = "connector_connection_pool_connectionRejectedThroughput";
    public static final String connector_connection_pool_connectionFreeActive = "connector_connection_pool_connectionFreeActive";
    public static final String connector_connection_pool_connectionUnavailableActive = "connector_connection_pool_connectionUnavailableActive";
    public static final String connector_connection_pool_connectionWaitersActive = "connector_connection_pool_connectionWaitersActive";
    public static final String connector_connection_pool_connectionRecycledCompleted = "connector_connection_pool_connectionRecycledCompleted";
    public static final String connector_connection_pool_connectionRecycledThroughput = "connector_connection_pool_connectionRecycledThroughput";
    public static final String deployment_connection_pool = "deployment_connection_pool";
    public static final String app_connection_pool_connectionOpenActive = "app_connection_pool_connectionOpenActive";
    public static final String app_connection_pool_connectionCloseCompleted = "app_connection_pool_connectionCloseCompleted";
    public static final String app_connection_pool_connectionCloseThroughput = "app_connection_pool_connectionCloseThroughput";
    public static final String app_connection_pool_connectionCreateCompleted = "app_connection_pool_connectionCreateCompleted";
    public static final String app_connection_pool_connectionCreateThroughput = "app_connection_pool_connectionCreateThroughput";
    public static final String app_connection_pool_connectionDestroyErrorCompleted = "app_connection_pool_connectionDestroyErrorCompleted";
    public static final String app_connection_pool_connectionDestroyErrorThroughput = "app_connection_pool_connectionDestroyErrorThroughput";
    public static final String app_connection_pool_connectionDestroyShrinkCompleted = "app_connection_pool_connectionDestroyShrinkCompleted";
    public static final String app_connection_pool_connectionDestroyShrinkThroughput = "app_connection_pool_connectionDestroyShrinkThroughput";
    public static final String app_connection_pool_connectionDestroyCompleted = "app_connection_pool_connectionDestroyCompleted";
    public static final String app_connection_pool_connectionDestroyThroughput = "app_connection_pool_connectionDestroyThroughput";
    public static final String app_connection_pool_connectionSatisfiedCompleted = "app_connection_pool_connectionSatisfiedCompleted";
    public static final String app_connection_pool_connectionSatisfiedThroughput = "app_connection_pool_connectionSatisfiedThroughput";
    public static final String app_connection_pool_connectionRejectedCompleted = "app_connection_pool_connectionRejectedCompleted";
    public static final String app_connection_pool_connectionRejectedThroughput = "app_connection_pool_connectionRejectedThroughput";
    public static final String app_connection_pool_connectionFreeActive = "app_connection_pool_connectionFreeActive";
    public static final String app_connection_pool_connectionUnavailableActive = "app_connection_pool_connectionUnavailableActive";
    public static final String app_connection_pool_connectionWaitersActive = "app_connection_pool_connectionWaitersActive";
    public static final String app_connection_pool_connectionRecycledCompleted = "app_connection_pool_connectionRecycledCompleted";
    public static final String app_connection_pool_connectionRecycledThroughput = "app_connection_pool_connectionRecycledThroughput";
    /**
     * Suspend pairs for the three mdb families sit here, apart from the mdbMessage entries.
     * mdb_status has no module_mdb_ or app_mdb_ twin, and the nearby module_ejb_status uses the
     * ejb family wording instead.
     */
    public static final String mdb_mdbSuspendCompleted = "mdb_mdbSuspendCompleted";
    public static final String mdb_mdbSuspendThroughput = "mdb_mdbSuspendThroughput";
    public static final String mdb_status = "mdb_status";
    public static final String module_mdb_mdbSuspendCompleted = "module_mdb_mdbSuspendCompleted";
    public static final String module_mdb_mdbSuspendThroughput = "module_mdb_mdbSuspendThroughput";
    public static final String app_mdb_mdbSuspendCompleted = "app_mdb_mdbSuspendCompleted";
    public static final String app_mdb_mdbSuspendThroughput = "app_mdb_mdbSuspendThroughput";
    /**
     * The suspend conditions keep the ejb_modulemdb spelling used by the message conditions at the
     * start of the condition block, again under plain, module_ and app_ prefixes.
     */
    public static final String ejb_modulemdbSuspend_tp_cond = "ejb_modulemdbSuspend_tp_cond";
    public static final String module_ejb_status = "module_ejb_status";
    public static final String module_ejb_modulemdbSuspend_tp_cond = "module_ejb_modulemdbSuspend_tp_cond";
    public static final String app_ejb_modulemdbSuspend_tp_cond = "app_ejb_modulemdbSuspend_tp_cond";
    /**
     * Fifteen conditions cover the app_datasource_ family: five active, three percentage and seven
     * _tp_cond entries. Unlike the deployment_datasource_ conditions, they have no Unavailable or
     * RequestFailures entry, matching the gaps in the app_datasource_ metrics. They do add
     * PoolSize and stmtCacheSize active conditions, which the deployment_datasource_ set lacks.
     */
    public static final String app_datasource_connectionInUse_active_cond = "app_datasource_connectionInUse_active_cond";
    public static final String app_datasource_connectionSuccess_percentage_cond = "app_datasource_connectionSuccess_percentage_cond";
    public static final String app_datasource_connectionAvailable_active_cond = "app_datasource_connectionAvailable_active_cond";
    public static final String app_datasource_stmtCacheSatisfied_percentage_cond = "app_datasource_stmtCacheSatisfied_percentage_cond";
    public static final String app_datasource_connectionWaiters_active_cond = "app_datasource_connectionWaiters_active_cond";
    public static final String app_datasource_connectionCreated_tp_cond = "app_datasource_connectionCreated_tp_cond";
    public static final String app_datasource_connectionRequests_tp_cond = "app_datasource_connectionRequests_tp_cond";
    public static final String app_datasource_stmtCacheAdded_tp_cond = "app_datasource_stmtCacheAdded_tp_cond";
    public static final String app_datasource_stmtCacheSatisfied_tp_cond = "app_datasource_stmtCacheSatisfied_tp_cond";
    public static final String app_datasource_stmtCacheNotSatisfied_tp_cond = "app_datasource_stmtCacheNotSatisfied_tp_cond";
    public static final String app_datasource_connectionWaitSuccesses_tp_cond = "app_datasource_connectionWaitSuccesses_tp_cond";
    public static final String app_datasource_connectionWaits_tp_cond = "app_datasource_connectionWaits_tp_cond";
    public static final String app_datasource_connectionPoolSize_active_cond = "app_datasource_connectionPoolSize_active_cond";
    public static final String app_datasource_stmtCacheSize_active_cond = "app_datasource_stmtCacheSize_active_cond";
    public static final String app_datasource_connectionWaitSuccesses_percentage_cond = "app_datasource_connectionWaitSuccesses_percentage_cond";
    /**
     * The connector_connection_pool_ and app_connection_pool_ condition sets have twelve entries
     * each, in the same order. Open, Free, Unavailable and Waiters use _active_cond, and the eight
     * Completed/Throughput pairs (Close, Create, DestroyError, DestroyShrink, Destroy, Satisfied,
     * Rejected and Recycled) use _tp_cond.
     */
    public static final String connector_connection_pool_connectionOpen_active_cond = "connector_connection_pool_connectionOpen_active_cond";
    public static final String connector_connection_pool_connectionClose_tp_cond = "connector_connection_pool_connectionClose_tp_cond";
    public static final String connector_connection_pool_connectionCreate_tp_cond = "connector_connection_pool_connectionCreate_tp_cond";
    public static final String connector_connection_pool_connectionDestroyError_tp_cond = "connector_connection_pool_connectionDestroyError_tp_cond";
    public static final String connector_connection_pool_connectionDestroyShrink_tp_cond = "connector_connection_pool_connectionDestroyShrink_tp_cond";
    public static final String connector_connection_pool_connectionDestroy_tp_cond = "connector_connection_pool_connectionDestroy_tp_cond";
    public static final String connector_connection_pool_connectionSatisfied_tp_cond = "connector_connection_pool_connectionSatisfied_tp_cond";
    public static final String connector_connection_pool_connectionRejected_tp_cond = "connector_connection_pool_connectionRejected_tp_cond";
    public static final String connector_connection_pool_connectionFree_active_cond = "connector_connection_pool_connectionFree_active_cond";
    public static final String connector_connection_pool_connectionUnavailable_active_cond = "connector_connection_pool_connectionUnavailable_active_cond";
    public static final String connector_connection_pool_connectionWaiters_active_cond = "connector_connection_pool_connectionWaiters_active_cond";
    public static final String connector_connection_pool_connectionRecycled_tp_cond = "connector_connection_pool_connectionRecycled_tp_cond";
    public static final String app_connection_pool_connectionOpen_active_cond = "app_connection_pool_connectionOpen_active_cond";
    public static final String app_connection_pool_connectionClose_tp_cond = "app_connection_pool_connectionClose_tp_cond";
    public static final String app_connection_pool_connectionCreate_tp_cond = "app_connection_pool_connectionCreate_tp_cond";
    public static final String app_connection_pool_connectionDestroyError_tp_cond = "app_connection_pool_connectionDestroyError_tp_cond";
    public static final String app_connection_pool_connectionDestroyShrink_tp_cond = "app_connection_pool_connectionDestroyShrink_tp_cond";
    public static final String app_connection_pool_connectionDestroy_tp_cond = "app_connection_pool_connectionDestroy_tp_cond";
    public static final String app_connection_pool_connectionSatisfied_tp_cond = "app_connection_pool_connectionSatisfied_tp_cond";
    public static final String app_connection_pool_connectionRejected_tp_cond = "app_connection_pool_connectionRejected_tp_cond";
    public static final String app_connection_pool_connectionFree_active_cond = "app_connection_pool_connectionFree_active_cond";
    public static final String app_connection_pool_connectionUnavailable_active_cond = "app_connection_pool_connectionUnavailable_active_cond";
    public static final String app_connection_pool_connectionWaiters_active_cond = "app_connection_pool_connectionWaiters_active_cond";
    public static final String app_connection_pool_connectionRecycled_tp_cond = "app_connection_pool_connectionRecycled_tp_cond";
    /**
     * app_state and app_state_state share a prefix, but the condition beside them spells
     * application_state_cond in full. startsWith("app_state") therefore finds the two metric names
     * and not the condition.
     */
    public static final String app_state = "app_state";
    public static final String app_state_state = "app_state_state";
    public static final String application_state_cond = "application_state_cond";
    /**
     * mdb_jmsDestination stands apart from the other mdb_ entries. startsWith("mdb_") finds six
     * fields: this one, the mdbMessage and mdbSuspend pairs, and mdb_status.
     */
    public static final String mdb_jmsDestination = "mdb_jmsDestination";
    /**
     * The app_log_file_ group has a monitoring entry and eight field names, then the only
     * condition pair after the OBSOLETE run that has a _clear twin. app_log_file_match_count is a
     * prefix of both condition names, so startsWith on it matches three fields.
     */
    public static final String app_log_file_monitoring = "app_log_file_monitoring";
    public static final String app_log_file_name = "app_log_file_name";
    public static final String app_log_file_match_pattern = "app_log_file_match_pattern";
    public static final String app_log_file_ignore_pattern = "app_log_file_ignore_pattern";
    public static final String app_log_file_timestamp = "app_log_file_timestamp";
    public static final String app_log_file_match_count = "app_log_file_match_count";
    public static final String app_log_file_message = "app_log_file_message";
    public static final String app_log_file_first_occur_time = "app_log_file_first_occur_time";
    public static final String app_log_file_last_occur_time = "app_log_file_last_occur_time";
    public static final String app_log_file_match_count_cond = "app_log_file_match_count_cond";
    public static final String app_log_file_match_count_cond_clear = "app_log_file_match_count_cond_clear";
    /**
     * The closing block returns to property names, most ending in _iprop. canonical_path_prop,
     * oracle_instance_prop, j2ee_middleware_home_prop and J2EE_Staging_directory_name_prop end in
     * _prop instead. The last starts with upper-case J2EE where the others use j2ee, so a
     * case-sensitive startsWith("j2ee") misses it.
     */
    public static final String canonical_path_prop = "canonical_path_prop";
    public static final String oracle_instance_prop = "oracle_instance_prop";
    /**
     * j2ee_app_runtime_object_name_iprop and j2ee_app_runtime_object_name_noloc_iprop differ only
     * by the _noloc segment, and j2ee_app_object_name_iprop further down has no _runtime. These
     * are three separate values, and none is a substring of another.
     */
    public static final String j2ee_app_runtime_object_name_iprop = "j2ee_app_runtime_object_name_iprop";
    public static final String j2ee_app_runtime_object_name_noloc_iprop = "j2ee_app_runtime_object_name_noloc_iprop";
    public static final String j2ee_simple_appname_iprop = "j2ee_simple_appname_iprop";
    public static final String j2ee_plan_version_iprop = "j2ee_plan_version_iprop";
    public static final String j2ee_internal_app_iprop = "j2ee_internal_app_iprop";
    public static final String j2ee_app_application_runtime_name_iprop = "j2ee_app_application_runtime_name_iprop";
    public static final String j2ee_app_object_name_iprop = "j2ee_app_object_name_iprop";
    public static final String j2ee_app_type_iprop = "j2ee_app_type_iprop";
    public static final String j2ee_domain_home_iprop = "j2ee_domain_home_iprop";
    public static final String j2ee_is_emgc_app_iprop = "j2ee_is_emgc_app_iprop";
    public static final String j2ee_local_jee_home_iprop = "j2ee_local_jee_home_iprop";
    public static final String j2ee_middleware_home_prop = "j2ee_middleware_home_prop";
    public static final String J2EE_Staging_directory_name_prop = "J2EE_Staging_directory_name_prop";
    public static final String j2ee_isJRFEnabled_iprop = "j2ee_isJRFEnabled_iprop";
    public static final String j2ee_disco_help_iprop = "j2ee_disco_help_iprop";
    /**
     * computed_app_name is the one entry in the closing block with neither _prop nor _iprop, so a
     * suffix filter over this block leaves it out.
     */
    public static final String computed_app_name = "computed_app_name";
    public static final String j2ee_app_server_version_iprop = "j2ee_app_server_version_iprop";
    public static final String partitionName_iprop = "partitionName_iprop";

    /**
     * Public no-argument constructor with an empty body. Every field is static, so an instance
     * carries no state, and code reaches each value through the class name whether or not an
     * instance exists.
     */
    public oracle_sdpmessagingdriver_worklistMsgID()
    {}
}
