/*
 * Declares the message keys for weblogic_domain_partition as public static final String fields,
 * each set to a literal that spells its own field name, so other code can name a key through the
 * compiler instead of retyping the string. There are no methods and no instance state. Fields are
 * grouped by name prefix, such as datasource_, jms_server_, jta, work_manager, rcm_ and their
 * partition_ copies, and all the _cond keys come after the others. Each field is a compile-time
 * constant that javac copies into every class that reads it, so a changed value reaches those
 * classes only after they are recompiled.
 */
package oracle.sysman.eml.rsc.gen;

/** weblogic_domain_partitionMsgID contains message IDs
    @see weblogic_domain_partitionMsg
 */
public class weblogic_domain_partitionMsgID {
   /**
    * The value is exactly the identifier, and that holds for every field in this class. Renaming a
    * field does not change its literal, so after a rename the identifier and the stored key
    * differ, and text stored under the old string is still found only through the unchanged
    * literal.
    */
   public static final String weblogic_domain_partition_name = "weblogic_domain_partition_name";
   /**
    * The keys from here to monMode_iprop, plus ObjectName_prop after them, are the only ones in
    * this class ending in _iprop or _prop. The rest of the class follows a group-then-members
    * layout.
    */
   public static final String partitionName_iprop = "partitionName_iprop";
   public static final String DOMAIN_HOME_iprop = "DOMAIN_HOME_iprop";
   public static final String isJRFEnabled_iprop = "isJRFEnabled_iprop";
   public static final String version_iprop = "version_iprop";
   public static final String MiddlewareHome_iprop = "MiddlewareHome_iprop";
   public static final String ServerNames_iprop = "ServerNames_iprop";
   public static final String monMode_iprop = "monMode_iprop";
   public static final String ObjectName_prop = "ObjectName_prop";
   /**
    * A bare group key comes first, and its member keys repeat it followed by an underscore and a
    * suffix. partition_state, datasource, jms, jms_server and work_manager below use the same
    * layout, while jta and rcm_resources have members whose prefix differs from the group name.
    */
   public static final String partition_response = "partition_response";
   public static final String partition_response_status = "partition_response_status";
   public static final String partition_state = "partition_state";
   public static final String partition_state_state = "partition_state_state";
   /**
    * Every key from here to datasource_connectionCreatedTime begins with datasource_ and ends in a
    * camel-case stem. The _cond keys further down spell the same stems differently, for example
    * datasource_connectionCreatedThroughput against datasource_connectionCreated_tp_cond. No key
    * can be built by appending a fixed suffix to another, so each must be taken from its own
    * constant.
    */
   public static final String datasource = "datasource";
   public static final String datasource_name = "datasource_name";
   public static final String datasource_connectionInUse = "datasource_connectionInUse";
   public static final String datasource_connectionCreatedThroughput = "datasource_connectionCreatedThroughput";
   public static final String datasource_connectionPoolSizeActive = "datasource_connectionPoolSizeActive";
   public static final String datasource_connectionRequestFailuresThroughput = "datasource_connectionRequestFailuresThroughput";
   public static final String datasource_connectionRequestsThroughput = "datasource_connectionRequestsThroughput";
   public static final String datasource_connectionSuccessPercentage = "datasource_connectionSuccessPercentage";
   public static final String datasource_connectionRefreshFailuresThroughput = "datasource_connectionRefreshFailuresThroughput";
   public static final String datasource_connectionLeaksThroughput = "datasource_connectionLeaksThroughput";
   public static final String datasource_connectionAvailableActive = "datasource_connectionAvailableActive";
   public static final String datasource_connectionUnavailableActive = "datasource_connectionUnavailableActive";
   public static final String datasource_stmtCacheAddedThroughput = "datasource_stmtCacheAddedThroughput";
   public static final String datasource_stmtCacheSizeActive = "datasource_stmtCacheSizeActive";
   public static final String datasource_stmtCacheDiscardedThroughput = "datasource_stmtCacheDiscardedThroughput";
   public static final String datasource_stmtCacheSatisfiedThroughput = "datasource_stmtCacheSatisfiedThroughput";
   public static final String datasource_stmtCacheNotSatisfiedThroughput = "datasource_stmtCacheNotSatisfiedThroughput";
   public static final String datasource_stmtCacheSatisfiedPercentage = "datasource_stmtCacheSatisfiedPercentage";
   public static final String datasource_connectionWaitersActive = "datasource_connectionWaitersActive";
   public static final String datasource_connectionWaitFailuresThroughput = "datasource_connectionWaitFailuresThroughput";
   public static final String datasource_connectionWaitSuccessesThroughput = "datasource_connectionWaitSuccessesThroughput";
   public static final String datasource_connectionWaitsThroughput = "datasource_connectionWaitsThroughput";
   public static final String datasource_connectionWaitSuccessesPercentage = "datasource_connectionWaitSuccessesPercentage";
   public static final String datasource_connectionWaitPercent = "datasource_connectionWaitPercent";
   public static final String datasource_connectionCreatedTime = "datasource_connectionCreatedTime";
		
   /**
    * Apart from this group key, the only partition_datasource_ keys in the class are the _cond
    * keys further down. There are no partition_datasource_ counterparts of the datasource_ member
    * keys above.
    */
   public static final String partition_datasource = "partition_datasource";

   /**
    * The jms group has two member keys of its own before the jms_server group starts.
    * jms_server_summary is declared further down, after partition_work_manager, rather than next
    * to these.
    */
   public static final String jms = "jms";
   public static final String jms_connectionsActive = "jms_connectionsActive";
   public static final String jms_serversActive = "jms_serversActive";
   /**
    * Every member from here to jms_server_sessionPoolsActive repeats this group key as its prefix.
    * Each is a separate literal, so renaming the group key does not reach them.
    */
   public static final String jms_server = "jms_server";
   public static final String jms_server_name = "jms_server_name";
   public static final String jms_server_bytesStoredActive = "jms_server_bytesStoredActive";
   public static final String jms_server_bytesPageableActive = "jms_server_bytesPageableActive";
   public static final String jms_server_bytesPagedInThroughput = "jms_server_bytesPagedInThroughput";
   public static final String jms_server_bytesPagedOutThroughput = "jms_server_bytesPagedOutThroughput";
   public static final String jms_server_bytesPendingActive = "jms_server_bytesPendingActive";
   public static final String jms_server_bytesReceivedThroughput = "jms_server_bytesReceivedThroughput";
   public static final String jms_server_destinationsActive = "jms_server_destinationsActive";
   public static final String jms_server_messagesStoredActive = "jms_server_messagesStoredActive";
   public static final String jms_server_messagesPagedInThroughput = "jms_server_messagesPagedInThroughput";
   public static final String jms_server_messagesPagedOutThroughput = "jms_server_messagesPagedOutThroughput";
   public static final String jms_server_messagesPendingActive = "jms_server_messagesPendingActive";
   public static final String jms_server_messagesReceivedThroughput = "jms_server_messagesReceivedThroughput";
   public static final String jms_server_sessionPoolsActive = "jms_server_sessionPoolsActive";
   /**
    * Unlike the groups above, jta members do not repeat the group key with an underscore: most
    * start with jtaTransaction, and transactionsActive, transactionCommitThroughput and
    * transactionRollbackThroughput start with neither. A text search for jta_ therefore finds only
    * the jta_jta..._cond keys further down, not this group or its members.
    */
   public static final String jta = "jta";
   public static final String transactionsActive = "transactionsActive";
   public static final String jtaTransactionCommitTime = "jtaTransactionCommitTime";
   public static final String transactionCommitThroughput = "transactionCommitThroughput";
   public static final String jtaTransactionCommitPercentage = "jtaTransactionCommitPercentage";
   public static final String jtaTransactionAbandonedThroughput = "jtaTransactionAbandonedThroughput";
   public static final String jtaTransactionHeuristicThroughput = "jtaTransactionHeuristicThroughput";
   public static final String jtaTransactionRollbackAppThroughput = "jtaTransactionRollbackAppThroughput";
   public static final String jtaTransactionRollbackResourceThroughput = "jtaTransactionRollbackResourceThroughput";
   public static final String jtaTransactionRollbackSystemThroughput = "jtaTransactionRollbackSystemThroughput";
   public static final String jtaTransactionRollbackTimeoutThroughput = "jtaTransactionRollbackTimeoutThroughput";
   public static final String transactionRollbackThroughput = "transactionRollbackThroughput";
   public static final String jtaTransactionProcessedThroughput = "jtaTransactionProcessedThroughput";
   /**
    * Only work_manager_name repeats the group prefix. The three metric keys after it start with
    * wm, a stem that the work_manager_ and partition_work_manager_ condition keys further down
    * embed in their names.
    */
   public static final String work_manager = "work_manager";
   public static final String work_manager_name = "work_manager_name";
   public static final String wmProcessedThroughput = "wmProcessedThroughput";
   public static final String wmPendingActive = "wmPendingActive";
   public static final String wmStuckActive = "wmStuckActive";

   /**
    * partition_work_manager has no member keys of its own in this class; only its three _cond keys
    * at the end carry the prefix.
    */
   public static final String partition_work_manager = "partition_work_manager";
   public static final String jms_server_summary = "jms_server_summary";

   /**
    * Members of rcm_resources use the shorter prefix rcm_res_, and those of rcm_thread_issues
    * below use rcm_thr_. Neither group key is a prefix of its members, so a search by group name
    * misses them.
    */
   public static final String rcm_resources = "rcm_resources";
   public static final String rcm_res_cpuPercentage = "rcm_res_cpuPercentage";
   public static final String rcm_res_memoryAllocatedThroughput = "rcm_res_memoryAllocatedThroughput";
   public static final String rcm_res_memoryValue = "rcm_res_memoryValue";
   public static final String rcm_res_threadsActive = "rcm_res_threadsActive";
   public static final String rcm_res_socketOpensThroughput = "rcm_res_socketOpensThroughput";
   public static final String rcm_res_socketsActive = "rcm_res_socketsActive";
   public static final String rcm_res_networkReadsThroughput = "rcm_res_networkReadsThroughput";
   public static final String rcm_res_networkWritesThroughput = "rcm_res_networkWritesThroughput";
   public static final String rcm_res_filesActive = "rcm_res_filesActive";
   public static final String rcm_res_fileReadsThroughput = "rcm_res_fileReadsThroughput";
   public static final String rcm_res_fileWritesThroughput = "rcm_res_fileWritesThroughput";

   public static final String rcm_thread_issues = "rcm_thread_issues";
   public static final String rcm_thr_deadlockedThreadsActive = "rcm_thr_deadlockedThreadsActive";
   public static final String rcm_thr_stuckThreadsActive = "rcm_thr_stuckThreadsActive";
   public static final String rcm_thr_hoggingThreadsActive = "rcm_thr_hoggingThreadsActive";

   /**
    * The same two strings are also declared as fields of weblogic_nodemanagerMsgID. They are
    * separate constants, so changing a value here leaves that class, and weblogic_nodemanagerMsg
    * which takes its keys from it, unaffected.
    */
   public static final String Response_Status_down = "Response_Status_down"; 
   public static final String Response_Status_down_clear = "Response_Status_down_clear";

   /**
    * The _cond keys start here. partition_state_state_cond is the only one formed by appending
    * _cond unchanged to a member key above.
    */
   public static final String partition_state_state_cond = "partition_state_state_cond";

   /**
    * All rcm_res_ keys above except rcm_res_memoryValue have a condition key here named from a
    * shortened stem, as rcm_res_cpuPercentage with rcm_cpu_percentage_cond or
    * rcm_res_socketsActive with rcm_sockets_active_cond show. No condition key in this class is
    * named after the rcm_thr_ keys.
    */
   public static final String rcm_cpu_percentage_cond = "rcm_cpu_percentage_cond";
   public static final String rcm_memoryAllocated_tp_cond = "rcm_memoryAllocated_tp_cond";
   public static final String rcm_threads_active_cond = "rcm_threads_active_cond";
   public static final String rcm_socketOpens_tp_cond = "rcm_socketOpens_tp_cond";
   public static final String rcm_sockets_active_cond = "rcm_sockets_active_cond";
   public static final String rcm_networkReads_tp_cond = "rcm_networkReads_tp_cond";
   public static final String rcm_networkWrites_tp_cond = "rcm_networkWrites_tp_cond";
   public static final String rcm_files_active_cond = "rcm_files_active_cond";
   public static final String rcm_fileReads_tp_cond = "rcm_fileReads_tp_cond";
   public static final String rcm_fileWrites_tp_cond = "rcm_fileWrites_tp_cond";

   /**
    * These names take the stems of the datasource_ member keys above and turn a trailing Active,
    * Throughput, Percentage, Percent or Time into _active, _tp, _percentage, _per or _ti. For
    * example, datasource_connectionCreatedTime leads to datasource_connectionCreated_ti_cond. The
    * pattern is only observed, not enforced by anything, so take each name from its constant.
    */
   public static final String datasource_connectionInUse_active_cond = "datasource_connectionInUse_active_cond";
   public static final String datasource_connectionCreated_tp_cond = "datasource_connectionCreated_tp_cond";
   public static final String datasource_connectionCreated_ti_cond = "datasource_connectionCreated_ti_cond";
   public static final String datasource_connectionPoolSize_active_cond = "datasource_connectionPoolSize_active_cond";
   public static final String datasource_connectionRequestFailures_tp_cond = "datasource_connectionRequestFailures_tp_cond";
   public static final String datasource_connectionRequests_tp_cond = "datasource_connectionRequests_tp_cond";
   public static final String datasource_connectionSuccess_percentage_cond = "datasource_connectionSuccess_percentage_cond";
   public static final String datasource_connectionRefreshFailures_tp_cond = "datasource_connectionRefreshFailures_tp_cond";
   public static final String datasource_connectionLeaks_tp_cond = "datasource_connectionLeaks_tp_cond";
   public static final String datasource_connectionAvailable_active_cond = "datasource_connectionAvailable_active_cond";
   public static final String datasource_connectionUnavailable_active_cond = "datasource_connectionUnavailable_active_cond";
   public static final String datasource_stmtCacheAdded_tp_cond = "datasource_stmtCacheAdded_tp_cond";
   public static final String datasource_cstmtCacheSize_active_cond = "datasource_cstmtCacheSize_active_cond";
   public static final String datasource_stmtCacheDiscarded_tp_cond = "datasource_stmtCacheDiscarded_tp_cond";
   public static final String datasource_stmtCacheSatisfied_tp_cond = "datasource_stmtCacheSatisfied_tp_cond";
   public static final String datasource_stmtCacheNotSatisfied_tp_cond = "datasource_stmtCacheNotSatisfied_tp_cond";
   public static final String datasource_stmtCacheSatisfied_percentage_cond = "datasource_stmtCacheSatisfied_percentage_cond";
   public static final String datasource_connectionWaiters_active_cond = "datasource_connectionWaiters_active_cond";
   public static final String datasource_connectionWaitFailures_tp_cond = "datasource_connectionWaitFailures_tp_cond";
   public static final String datasource_connectionWaitSuccesses_tp_cond = "datasource_connectionWaitSuccesses_tp_cond";
   public static final String datasource_connectionWaits_tp_cond = "datasource_connectionWaits_tp_cond";
   public static final String datasource_connectionWait_per_cond = "datasource_connectionWait_per_cond";
   public static final String datasource_connectionWaitSuccesses_percentage_cond = "datasource_connectionWaitSuccesses_percentage_cond";

   /**
    * Most of these repeat a datasource_..._cond name with partition_ in front, but fewer of them
    * are declared. There is no partition_datasource_connectionLeaks_tp_cond or
    * partition_datasource_connectionRefreshFailures_tp_cond, so code walking the datasource_
    * conditions cannot count on a partition_ counterpart for each.
    */
   public static final String partition_datasource_connectionInUse_active_cond = "partition_datasource_connectionInUse_active_cond";
   public static final String partition_datasource_connectionPoolSize_active_cond = "partition_datasource_connectionPoolSize_active_cond";
   public static final String partition_datasource_connectionCreated_tp_cond = "partition_datasource_connectionCreated_tp_cond";
   public static final String partition_datasource_connectionRequests_tp_cond = "partition_datasource_connectionRequests_tp_cond";
   public static final String partition_datasource_connectionSuccess_percentage_cond = "partition_datasource_connectionSuccess_percentage_cond";
   public static final String partition_datasource_connectionAvailable_active_cond = "partition_datasource_connectionAvailable_active_cond";
   public static final String partition_datasource_stmtCacheAdded_tp_cond = "partition_datasource_stmtCacheAdded_tp_cond";
   public static final String partition_datasource_stmtCacheSize_active_cond = "partition_datasource_stmtCacheSize_active_cond";
   public static final String partition_datasource_stmtCacheSatisfied_percentage_cond = "partition_datasource_stmtCacheSatisfied_percentage_cond";
   public static final String partition_datasource_stmtCacheSatisfied_tp_cond = "partition_datasource_stmtCacheSatisfied_tp_cond";
   public static final String partition_datasource_stmtCacheNotSatisfied_tp_cond = "partition_datasource_stmtCacheNotSatisfied_tp_cond";
   public static final String partition_datasource_connectionWaiters_active_cond = "partition_datasource_connectionWaiters_active_cond";
   public static final String partition_datasource_connectionWaitSuccesses_percentage_cond = "partition_datasource_connectionWaitSuccesses_percentage_cond";
   public static final String partition_datasource_connectionWaitSuccesses_tp_cond = "partition_datasource_connectionWaitSuccesses_tp_cond";
   public static final String partition_datasource_connectionWaits_tp_cond = "partition_datasource_connectionWaits_tp_cond";
   public static final String partition_datasource_connectionWait_per_cond = "partition_datasource_connectionWait_per_cond";

   /**
    * Named from the jms member stems jms_connectionsActive and jms_serversActive, with the
    * trailing Active turned into _active.
    */
   public static final String jms_connections_active_cond = "jms_connections_active_cond";
   public static final String jms_servers_active_cond = "jms_servers_active_cond";

   /**
    * In this group the _tp keys end in _tp_cond_2, and jms_server_messagesPagedOut_tp_cond_ ends
    * in _tp_cond_, in both identifier and value. The partition_ copies below end in _tp_cond. No
    * rule here maps one spelling to another, so a lookup must use each constant exactly as
    * declared.
    */
   public static final String jms_server_bytesStored_active_cond = "jms_server_bytesStored_active_cond";
   public static final String jms_server_bytesPageable_active_cond = "jms_server_bytesPageable_active_cond";
   public static final String jms_server_bytesPagedIn_tp_cond_2 = "jms_server_bytesPagedIn_tp_cond_2";
   public static final String jms_server_bytesPagedOut_tp_cond_2 = "jms_server_bytesPagedOut_tp_cond_2";
   public static final String jms_server_bytesPending_active_cond = "jms_server_bytesPending_active_cond";
   public static final String jms_server_bytesReceived_tp_cond_2 = "jms_server_bytesReceived_tp_cond_2";
   public static final String jms_server_destinations_active_cond = "jms_server_destinations_active_cond";
   public static final String jms_server_messagesStored_active_cond = "jms_server_messagesStored_active_cond";
   public static final String jms_server_messagesPagedIn_tp_cond_2 = "jms_server_messagesPagedIn_tp_cond_2";
   public static final String jms_server_messagesPagedOut_tp_cond_ = "jms_server_messagesPagedOut_tp_cond_";
   public static final String jms_server_messagesPending_active_cond = "jms_server_messagesPending_active_cond";
   public static final String jms_server_messagesReceived_tp_cond_2 = "jms_server_messagesReceived_tp_cond_2";
   public static final String jms_server_sessionPools_active_cond = "jms_server_sessionPools_active_cond";

   /**
    * Each jms_server_..._cond key above has a partition_ copy here in the same order, thirteen in
    * all, with the trailing _2 or _ dropped from the _tp names. Keeping the two lists parallel
    * means adding a copy here for any new jms_server condition key.
    */
   public static final String partition_jms_server_bytesStored_active_cond = "partition_jms_server_bytesStored_active_cond";
   public static final String partition_jms_server_bytesPageable_active_cond = "partition_jms_server_bytesPageable_active_cond";
   public static final String partition_jms_server_bytesPagedIn_tp_cond = "partition_jms_server_bytesPagedIn_tp_cond";
   public static final String partition_jms_server_bytesPagedOut_tp_cond = "partition_jms_server_bytesPagedOut_tp_cond";
   public static final String partition_jms_server_bytesPending_active_cond = "partition_jms_server_bytesPending_active_cond";
   public static final String partition_jms_server_bytesReceived_tp_cond = "partition_jms_server_bytesReceived_tp_cond";
   public static final String partition_jms_server_destinations_active_cond = "partition_jms_server_destinations_active_cond";
   public static final String partition_jms_server_messagesStored_active_cond = "partition_jms_server_messagesStored_active_cond";
   public static final String partition_jms_server_messagesPagedIn_tp_cond = "partition_jms_server_messagesPagedIn_tp_cond";
   public static final String partition_jms_server_messagesPagedOut_tp_cond = "partition_jms_server_messagesPagedOut_tp_cond";
   public static final String partition_jms_server_messagesPending_active_cond = "partition_jms_server_messagesPending_active_cond";
   public static final String partition_jms_server_messagesReceived_tp_cond = "partition_jms_server_messagesReceived_tp_cond";
   public static final String partition_jms_server_sessionPools_active_cond = "partition_jms_server_sessionPools_active_cond";

   /**
    * All jta conditions use the prefix jta_jta, even where the member key with the same stem lacks
    * it, as with jta_jtaTransactions_active_cond and transactionsActive. jtaTransactionCommitTime
    * becomes jta_jtaTransactionCommit_time_cond, with _time where the datasource group uses _ti.
    */
   public static final String jta_jtaTransactions_active_cond = "jta_jtaTransactions_active_cond";
   public static final String jta_jtaTransactionCommit_time_cond = "jta_jtaTransactionCommit_time_cond";
   public static final String jta_jtaTransactionCommit_percentage_cond = "jta_jtaTransactionCommit_percentage_cond";
   public static final String jta_jtaTransactionCommit_tp_cond = "jta_jtaTransactionCommit_tp_cond";
   public static final String jta_jtaTransactionAbandoned_tp_cond = "jta_jtaTransactionAbandoned_tp_cond";
   public static final String jta_jtaTransactionHeuristic_tp_cond = "jta_jtaTransactionHeuristic_tp_cond";
   public static final String jta_jtaTransactionRollbackApp_tp_cond = "jta_jtaTransactionRollbackApp_tp_cond";
   public static final String jta_jtaTransactionRollbackResource_tp_cond = "jta_jtaTransactionRollbackResource_tp_cond";
   public static final String jta_jtaTransactionRollbackSystem_tp_cond = "jta_jtaTransactionRollbackSystem_tp_cond";
   public static final String jta_jtaTransactionRollbackTimeout_tp_cond = "jta_jtaTransactionRollbackTimeout_tp_cond";
   public static final String jta_jtaTransactionRollback_tp_cond = "jta_jtaTransactionRollback_tp_cond";
   public static final String jta_jtaTransactionProcessed_tp_cond = "jta_jtaTransactionProcessed_tp_cond";
   /**
    * The work_manager conditions embed the wm stems without the Active or Throughput ending. The
    * three partition_work_manager keys after them repeat the same stems in the same order under
    * the partition_ prefix.
    */
   public static final String work_manager_wmPending_active_cond = "work_manager_wmPending_active_cond";
   public static final String work_manager_wmStuck_active_cond = "work_manager_wmStuck_active_cond";
   public static final String work_manager_wmProcessed_tp_cond = "work_manager_wmProcessed_tp_cond";
   public static final String partition_work_manager_wmPending_active_cond = "partition_work_manager_wmPending_active_cond";
   public static final String partition_work_manager_wmStuck_active_cond = "partition_work_manager_wmStuck_active_cond";
   public static final String partition_work_manager_wmProcessed_tp_cond = "partition_work_manager_wmProcessed_tp_cond";
}
