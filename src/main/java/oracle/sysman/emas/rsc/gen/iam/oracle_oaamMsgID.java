/*
 * Holds a flat table of public static final String constants, and each value is spelled exactly
 * like its own field name, so using a field and writing the matching literal give the same string.
 * The class has no methods and no instance state, and its fields are compile-time constants that
 * other classes read directly. The fields fall into runs that share a name prefix and a small set
 * of suffixes such as Completed, Throughput, Active, Percentage, _cond and _cond_clear. Several
 * runs repeat one suffix set under different prefixes, and nothing here depends on call order or
 * on shared mutable state.
 */
package oracle.sysman.emas.rsc.gen.iam;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would hold
 * nothing, since every member is static. Each field is a constant variable set from a string
 * literal. Reading one does not trigger class initialization, and the compiler copies the literal
 * into every class that refers to it. After editing a value here, recompile the classes that use
 * it, or they keep the old text.
 */
public class oracle_oaamMsgID
{
   /**
    * Four variants are built from one base. _WITH_KEY is appended to the plain form and to the
    * NO_ROW_CLEAR form. Worked case: EMAGENT_DEFAULT_MESSAGE + "_WITH_KEY" is a constant
    * expression, so Java interns its result. That result is the same object
    * EMAGENT_DEFAULT_MESSAGE_WITH_KEY refers to, and == between them is true.
    */
   public final static String EMAGENT_DEFAULT_MESSAGE	= "EMAGENT_DEFAULT_MESSAGE";
   public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY	= "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
   public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE	= "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
   public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY	= "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
   /**
    * This NAME and DESC pair is upper case. Java string comparison is case-sensitive, so equals
    * against a lower-case spelling of either value returns false.
    */
   public final static String ORACLE_ADAPTIVE_ACCESS_MANAGER_NAME	= "ORACLE_ADAPTIVE_ACCESS_MANAGER_NAME";
   public final static String ORACLE_ADAPTIVE_ACCESS_MANAGER_DESC	= "ORACLE_ADAPTIVE_ACCESS_MANAGER_DESC";
   /**
    * The value j2ee_app_response_int is j2ee_app_response with _int appended. A
    * startsWith(j2ee_app_response) test therefore accepts both strings, and only equals separates
    * them.
    */
   public final static String j2ee_app_response	= "j2ee_app_response";
   public final static String j2ee_app_status	= "j2ee_app_status";
   public final static String j2ee_app_response_int	= "j2ee_app_response_int";
   /**
    * app_overview heads a run in which each member is the head value, an underscore and a suffix.
    * Worked case: app_overview + "_sessionActive" has the same text as app_overview_sessionActive.
    * Because both parts are constants, the concatenation is interned to that same object.
    */
   public final static String app_overview	= "app_overview";
   /**
    * These five service and session suffixes reappear under web_module_ below, in a different
    * order. Order has no runtime effect: constant values do not depend on declaration position,
    * and reflection returns fields in no particular order.
    */
   public final static String app_overview_sessionActive	= "app_overview_sessionActive";
   public final static String app_overview_serviceTotalTime	= "app_overview_serviceTotalTime";
   public final static String app_overview_serviceTime	= "app_overview_serviceTime";
   public final static String app_overview_serviceCompleted	= "app_overview_serviceCompleted";
   public final static String app_overview_serviceThroughput	= "app_overview_serviceThroughput";
   /**
    * From here the suffixes start with ejb and name cache, pool or transaction items. Most items
    * come as a Completed and Throughput pair. ejbCacheActive, ejbCacheHitPercentage,
    * ejbPoolUsedActive, ejbPoolAccessSuccessPercentage, ejbPoolAvailableActive and
    * ejbTransactionCommitPercentage stand alone. Code that expects every item to come as a pair
    * must handle Active and Percentage suffixes separately.
    */
   public final static String app_overview_ejbCacheActivationCompleted	= "app_overview_ejbCacheActivationCompleted";
   public final static String app_overview_ejbCacheActivationThroughput	= "app_overview_ejbCacheActivationThroughput";
   public final static String app_overview_ejbCacheAccessCompleted	= "app_overview_ejbCacheAccessCompleted";
   public final static String app_overview_ejbCacheAccessThroughput	= "app_overview_ejbCacheAccessThroughput";
   public final static String app_overview_ejbCacheActive	= "app_overview_ejbCacheActive";
   public final static String app_overview_ejbCacheMissCompleted	= "app_overview_ejbCacheMissCompleted";
   public final static String app_overview_ejbCacheMissThroughput	= "app_overview_ejbCacheMissThroughput";
   public final static String app_overview_ejbCacheHitPercentage	= "app_overview_ejbCacheHitPercentage";
   public final static String app_overview_ejbPoolAccessCompleted	= "app_overview_ejbPoolAccessCompleted";
   public final static String app_overview_ejbPoolAccessThroughput	= "app_overview_ejbPoolAccessThroughput";
   public final static String app_overview_ejbPoolUsedActive	= "app_overview_ejbPoolUsedActive";
   public final static String app_overview_ejbPoolDestroyCompleted	= "app_overview_ejbPoolDestroyCompleted";
   public final static String app_overview_ejbPoolDestroyThroughput	= "app_overview_ejbPoolDestroyThroughput";
   public final static String app_overview_ejbPoolFailedCompleted	= "app_overview_ejbPoolFailedCompleted";
   public final static String app_overview_ejbPoolFailedThroughput	= "app_overview_ejbPoolFailedThroughput";
   public final static String app_overview_ejbPoolAccessSuccessPercentage	= "app_overview_ejbPoolAccessSuccessPercentage";
   public final static String app_overview_ejbPoolAvailableActive	= "app_overview_ejbPoolAvailableActive";
   public final static String app_overview_ejbTransactionCommitCompleted	= "app_overview_ejbTransactionCommitCompleted";
   public final static String app_overview_ejbTransactionCommitThroughput	= "app_overview_ejbTransactionCommitThroughput";
   public final static String app_overview_ejbTransactionCommitPercentage	= "app_overview_ejbTransactionCommitPercentage";
   public final static String app_overview_ejbTransactionRollbackCompleted	= "app_overview_ejbTransactionRollbackCompleted";
   public final static String app_overview_ejbTransactionRollbackThroughput	= "app_overview_ejbTransactionRollbackThroughput";
   public final static String app_overview_ejbTransactionTimeoutCompleted	= "app_overview_ejbTransactionTimeoutCompleted";
   public final static String app_overview_ejbTransactionTimeoutThroughput	= "app_overview_ejbTransactionTimeoutThroughput";
   /**
    * The mdb and wm suffixes close this run. Later fields reuse the same suffix text under other
    * prefixes, for example mdb_mdbSuspendThroughput and deployment_work_manager_wmPendingActive.
    * Stripping prefixes therefore maps several different fields to one suffix string.
    */
   public final static String app_overview_mdbMessageCompleted	= "app_overview_mdbMessageCompleted";
   public final static String app_overview_mdbMessageThroughput	= "app_overview_mdbMessageThroughput";
   public final static String app_overview_mdbSuspendThroughput	= "app_overview_mdbSuspendThroughput";
   public final static String app_overview_wmProcessedThroughput	= "app_overview_wmProcessedThroughput";
   public final static String app_overview_wmPendingActive	= "app_overview_wmPendingActive";
   /**
    * web_module heads web_module_name and five suffixes that match the first five app_overview
    * suffixes. Replacing the prefix app_overview_ with web_module_ gives a declared field for each
    * of those five. web_module_name has no app_overview counterpart.
    */
   public final static String web_module	= "web_module";
   public final static String web_module_name	= "web_module_name";
   public final static String web_module_sessionActive	= "web_module_sessionActive";
   public final static String web_module_serviceTotalTime	= "web_module_serviceTotalTime";
   public final static String web_module_serviceTime	= "web_module_serviceTime";
   public final static String web_module_serviceThroughput	= "web_module_serviceThroughput";
   public final static String web_module_serviceCompleted	= "web_module_serviceCompleted";
   /**
    * ejb_module_name is followed by 21 EJB suffixes, all of which also occur under app_overview_.
    * The app_overview run has 24, so three suffixes have no ejb_module_ field:
    * ejbCacheAccessCompleted, ejbCacheAccessThroughput and ejbTransactionCommitPercentage. Worked
    * case: swapping the prefix of app_overview_ejbPoolAvailableActive gives the declared
    * ejb_module_ejbPoolAvailableActive. Doing the same to app_overview_ejbCacheAccessCompleted
    * gives a name with no field in this class.
    */
   public final static String ejb_module	= "ejb_module";
   public final static String ejb_module_name	= "ejb_module_name";
   public final static String ejb_module_ejbCacheActivationCompleted	= "ejb_module_ejbCacheActivationCompleted";
   public final static String ejb_module_ejbCacheActivationThroughput	= "ejb_module_ejbCacheActivationThroughput";
   public final static String ejb_module_ejbCacheActive	= "ejb_module_ejbCacheActive";
   public final static String ejb_module_ejbCacheMissCompleted	= "ejb_module_ejbCacheMissCompleted";
   public final static String ejb_module_ejbCacheMissThroughput	= "ejb_module_ejbCacheMissThroughput";
   public final static String ejb_module_ejbCacheHitPercentage	= "ejb_module_ejbCacheHitPercentage";
   public final static String ejb_module_ejbPoolAccessCompleted	= "ejb_module_ejbPoolAccessCompleted";
   public final static String ejb_module_ejbPoolAccessThroughput	= "ejb_module_ejbPoolAccessThroughput";
   public final static String ejb_module_ejbPoolUsedActive	= "ejb_module_ejbPoolUsedActive";
   public final static String ejb_module_ejbPoolDestroyCompleted	= "ejb_module_ejbPoolDestroyCompleted";
   public final static String ejb_module_ejbPoolDestroyThroughput	= "ejb_module_ejbPoolDestroyThroughput";
   public final static String ejb_module_ejbPoolFailedCompleted	= "ejb_module_ejbPoolFailedCompleted";
   public final static String ejb_module_ejbPoolFailedThroughput	= "ejb_module_ejbPoolFailedThroughput";
   public final static String ejb_module_ejbPoolAccessSuccessPercentage	= "ejb_module_ejbPoolAccessSuccessPercentage";
   public final static String ejb_module_ejbPoolAvailableActive	= "ejb_module_ejbPoolAvailableActive";
   public final static String ejb_module_ejbTransactionCommitCompleted	= "ejb_module_ejbTransactionCommitCompleted";
   public final static String ejb_module_ejbTransactionCommitThroughput	= "ejb_module_ejbTransactionCommitThroughput";
   public final static String ejb_module_ejbTransactionRollbackCompleted	= "ejb_module_ejbTransactionRollbackCompleted";
   public final static String ejb_module_ejbTransactionRollbackThroughput	= "ejb_module_ejbTransactionRollbackThroughput";
   public final static String ejb_module_ejbTransactionTimeoutCompleted	= "ejb_module_ejbTransactionTimeoutCompleted";
   public final static String ejb_module_ejbTransactionTimeoutThroughput	= "ejb_module_ejbTransactionTimeoutThroughput";
   /**
    * servlet_jsp heads nine members: name, webModuleName and seven service and reload suffixes.
    * The seven suffixes appear again under module_servlet_jsp_, which keeps webModuleName but has
    * no name entry, and under app_servlet_jsp_, which has neither. The three levels therefore
    * carry nine, eight and seven fields.
    */
   public final static String servlet_jsp	= "servlet_jsp";
   public final static String servlet_jsp_name	= "servlet_jsp_name";
   public final static String servlet_jsp_webModuleName	= "servlet_jsp_webModuleName";
   public final static String servlet_jsp_serviceTotalTime	= "servlet_jsp_serviceTotalTime";
   public final static String servlet_jsp_serviceTime	= "servlet_jsp_serviceTime";
   public final static String servlet_jsp_serviceThroughput	= "servlet_jsp_serviceThroughput";
   public final static String servlet_jsp_serviceCompleted	= "servlet_jsp_serviceCompleted";
   public final static String servlet_jsp_serviceAvg	= "servlet_jsp_serviceAvg";
   public final static String servlet_jsp_reloadCompleted	= "servlet_jsp_reloadCompleted";
   public final static String servlet_jsp_reloadThroughput	= "servlet_jsp_reloadThroughput";
   /**
    * deployment_servlet_jsp_delta_int and deployment_servlet_jsp_delta sit on either side of three
    * entries ending in _col_label. Those three carry no deployment_servlet_jsp_ prefix, so a
    * prefix search for that block returns the two delta values but not them. Of the two delta
    * values, the _int one is the longer string, so startsWith(deployment_servlet_jsp_delta)
    * matches both.
    */
   public final static String deployment_servlet_jsp_delta_int	= "deployment_servlet_jsp_delta_int";
   public final static String service_deltaCompleted_col_label	= "service_deltaCompleted_col_label";
   public final static String service_deltaTime_col_label	= "service_deltaTime_col_label";
   public final static String interval_col_label	= "interval_col_label";
   public final static String deployment_servlet_jsp_delta	= "deployment_servlet_jsp_delta";
   /**
    * The header deployment_ejb_transaction is not a prefix of its members, which begin
    * ejb_transaction_. A search by the header text alone finds the header plus the three
    * deployment_ejb_transaction_ condition values much further down, not these members.
    */
   public final static String deployment_ejb_transaction	= "deployment_ejb_transaction";
   /**
    * ejb_name sits between the header and the members and lacks the ejb_transaction_ prefix. A
    * startsWith(ejb_transaction_) scan returns the seven members below without it.
    */
   public final static String ejb_name	= "ejb_name";
   public final static String ejb_transaction_ejbTransactionCommitCompleted	= "ejb_transaction_ejbTransactionCommitCompleted";
   public final static String ejb_transaction_ejbTransactionCommitThroughput	= "ejb_transaction_ejbTransactionCommitThroughput";
   public final static String ejb_transaction_ejbTransactionRollbackCompleted	= "ejb_transaction_ejbTransactionRollbackCompleted";
   public final static String ejb_transaction_ejbTransactionRollbackThroughput	= "ejb_transaction_ejbTransactionRollbackThroughput";
   public final static String ejb_transaction_ejbTransactionTimeoutCompleted	= "ejb_transaction_ejbTransactionTimeoutCompleted";
   public final static String ejb_transaction_ejbTransactionTimeoutThroughput	= "ejb_transaction_ejbTransactionTimeoutThroughput";
   /**
    * CommitPercentage is the only suffix in this run without a Completed or Throughput partner.
    * The module and app transaction runs further down repeat the same seven suffixes in the same
    * order, ending with this one. The nth entry of each run therefore matches the nth entry here.
    */
   public final static String ejb_transaction_ejbTransactionCommitPercentage	= "ejb_transaction_ejbTransactionCommitPercentage";
   /**
    * deployment_datasource heads 35 datasource_ members, beginning with datasource_name. Most
    * connection and statement-cache items come as a Completed and Throughput pair, with Active
    * entries and exactly three Percentage entries among them: connectionSuccess,
    * stmtCacheSatisfied and connectionWaitSuccesses.
    */
   public final static String deployment_datasource	= "deployment_datasource";
   public final static String datasource_name	= "datasource_name";
   /**
    * datasource_connectionInUse, datasource_connectionCreated and
    * datasource_connectionRefreshFailures end in a bare item name, with no Completed, Throughput
    * or Active suffix. The last two are each a prefix of the Throughput field beside them, so a
    * startsWith check on either also matches that Throughput field.
    */
   public final static String datasource_connectionInUse	= "datasource_connectionInUse";
   public final static String datasource_connectionCreated	= "datasource_connectionCreated";
   public final static String datasource_connectionCreatedThroughput	= "datasource_connectionCreatedThroughput";
   public final static String datasource_connectionPoolSizeActive	= "datasource_connectionPoolSizeActive";
   public final static String datasource_connectionRequestFailuresCompleted	= "datasource_connectionRequestFailuresCompleted";
   public final static String datasource_connectionRequestFailuresThroughput	= "datasource_connectionRequestFailuresThroughput";
   public final static String datasource_connectionRequestsCompleted	= "datasource_connectionRequestsCompleted";
   public final static String datasource_connectionRequestsThroughput	= "datasource_connectionRequestsThroughput";
   public final static String datasource_connectionSuccessPercentage	= "datasource_connectionSuccessPercentage";
   public final static String datasource_connectionRefreshFailures	= "datasource_connectionRefreshFailures";
   public final static String datasource_connectionRefreshFailuresThroughput	= "datasource_connectionRefreshFailuresThroughput";
   public final static String datasource_connectionLeaksCompleted	= "datasource_connectionLeaksCompleted";
   public final static String datasource_connectionLeaksThroughput	= "datasource_connectionLeaksThroughput";
   public final static String datasource_connectionAvailableActive	= "datasource_connectionAvailableActive";
   public final static String datasource_connectionUnavailableActive	= "datasource_connectionUnavailableActive";
   public final static String datasource_stmtCacheAddedCompleted	= "datasource_stmtCacheAddedCompleted";
   public final static String datasource_stmtCacheAddedThroughput	= "datasource_stmtCacheAddedThroughput";
   public final static String datasource_stmtCacheSizeActive	= "datasource_stmtCacheSizeActive";
   public final static String datasource_stmtCacheDiscardedCompleted	= "datasource_stmtCacheDiscardedCompleted";
   public final static String datasource_stmtCacheDiscardedThroughput	= "datasource_stmtCacheDiscardedThroughput";
   public final static String datasource_stmtCacheSatisfiedCompleted	= "datasource_stmtCacheSatisfiedCompleted";
   public final static String datasource_stmtCacheSatisfiedThroughput	= "datasource_stmtCacheSatisfiedThroughput";
   public final static String datasource_stmtCacheNotSatisfiedCompleted	= "datasource_stmtCacheNotSatisfiedCompleted";
   public final static String datasource_stmtCacheNotSatisfiedThroughput	= "datasource_stmtCacheNotSatisfiedThroughput";
   public final static String datasource_stmtCacheSatisfiedPercentage	= "datasource_stmtCacheSatisfiedPercentage";
   /**
    * datasource_state is a prefix of datasource_state_metric, datasource_state_state and
    * datasource_state_state_cond further down. A startsWith test on this value therefore matches
    * four fields, and only equals isolates this one.
    */
   public final static String datasource_state	= "datasource_state";
   public final static String datasource_connectionWaitersActive	= "datasource_connectionWaitersActive";
   public final static String datasource_connectionWaitFailuresCompleted	= "datasource_connectionWaitFailuresCompleted";
   public final static String datasource_connectionWaitFailuresThroughput	= "datasource_connectionWaitFailuresThroughput";
   public final static String datasource_connectionWaitSuccessesCompleted	= "datasource_connectionWaitSuccessesCompleted";
   public final static String datasource_connectionWaitSuccessesThroughput	= "datasource_connectionWaitSuccessesThroughput";
   public final static String datasource_connectionWaitsCompleted	= "datasource_connectionWaitsCompleted";
   public final static String datasource_connectionWaitsThroughput	= "datasource_connectionWaitsThroughput";
   public final static String datasource_connectionWaitSuccessesPercentage	= "datasource_connectionWaitSuccessesPercentage";
   /**
    * Four entries run from resource_usage to resource_cpu_pct, with kb and percent interleaved.
    * OIM_RESOURCE_USAGE and its three siblings near the end of the class repeat this shape in
    * upper case behind an OIM_ prefix. Neither equals nor equalsIgnoreCase treats a lower-case
    * value here as equal to an OIM_ value.
    */
   public final static String resource_usage	= "resource_usage";
   public final static String resource_memory_kb	= "resource_memory_kb";
   /**
    * kb, like percent, ms, ops and msecs elsewhere, has no block prefix. Its position inside the
    * resource_ run changes nothing. Equal string literals are interned to one object, so this
    * constant and any "kb" literal in another class are the same reference.
    */
   public final static String kb	= "kb";
   public final static String resource_memory_pct	= "resource_memory_pct";
   public final static String percent	= "percent";
   public final static String resource_cpu_pct	= "resource_cpu_pct";
   /**
    * Logins heads a run built from base names (LoginBlocked, LoginSuccess, LoginTotal,
    * LoginFailed, LoginChallenged) plus optional endings _raw, _persec and _delta_persec. Bases
    * and endings do not combine fully; the next comments list which combinations exist.
    */
   public final static String Logins	= "Logins";
   /**
    * All four _raw entries exist: Blocked, Success, Total and Failed. Only LoginSuccess and
    * LoginFailed also have _persec and _delta_persec forms. Worked case: LoginSuccess + "_persec"
    * gives a declared value, while LoginTotal + "_persec" names no field here.
    */
   public final static String LoginBlocked_raw	= "LoginBlocked_raw";
   public final static String LoginSuccess_raw	= "LoginSuccess_raw";
   public final static String LoginTotal_raw	= "LoginTotal_raw";
   public final static String LoginFailed_raw	= "LoginFailed_raw";
   public final static String LoginSuccess_persec	= "LoginSuccess_persec";
   public final static String LoginFailed_persec	= "LoginFailed_persec";
   /**
    * The bare base forms follow. LoginChallenged appears only in its bare form and in its
    * percentage forms, with no _raw, _persec or _delta_persec entry. Loops that build names from
    * bases and endings must skip the combinations that are not declared.
    */
   public final static String LoginBlocked	= "LoginBlocked";
   public final static String LoginSuccess_delta_persec	= "LoginSuccess_delta_persec";
   public final static String LoginFailed_delta_persec	= "LoginFailed_delta_persec";
   public final static String LoginSuccess	= "LoginSuccess";
   public final static String LoginTotal	= "LoginTotal";
   public final static String LoginFailed	= "LoginFailed";
   public final static String LoginChallenged	= "LoginChallenged";
   /**
    * Each percentage has two spellings, a CamelCase one such as LoginFailedPercent and an
    * underscore one such as Login_Failed_percent. They are different strings, so equals between
    * them is false, and each caller must use the spelling its counterpart compares against.
    * Adjacent lines do not always share a base: Login_Blocked_percent sits between
    * LoginChallengedPercent and LoginBlockedPercent, so match entries by name text, not by
    * position.
    */
   public final static String LoginSucessPercent	= "LoginSucessPercent";
   public final static String Login_Success_percent	= "Login_Success_percent";
   public final static String LoginFailedPercent	= "LoginFailedPercent";
   public final static String Login_Failed_percent	= "Login_Failed_percent";
   public final static String LoginChallengedPercent	= "LoginChallengedPercent";
   public final static String Login_Blocked_percent	= "Login_Blocked_percent";
   public final static String LoginBlockedPercent	= "LoginBlockedPercent";
   public final static String Login_Challenged_percent	= "Login_Challenged_percent";
   /**
    * Seven bare suffixes are declared here, and the six groups below append them to their group
    * names. Both parts are constants, so ProcessRules + MaxTime is a constant expression. Its
    * interned result is the very object ProcessRulesMaxTime refers to, and == between them is
    * true.
    */
   public final static String ActiveThreads	= "ActiveThreads";
   public final static String AvgExecutionTime	= "AvgExecutionTime";
   public final static String Completed	= "Completed";
   public final static String MaxActive	= "MaxActive";
   public final static String MaxTime	= "MaxTime";
   public final static String MinTime	= "MinTime";
   public final static String TotalTime	= "TotalTime";
   /**
    * Six groups follow: ProcessRules, RunTimes_Execution, Rules_Execution, UpdateAuthStatus,
    * Models_Execution and UpdateLog. Each has a head entry, then the seven suffixes plus
    * Completed_del, which makes nine names per group. Models_Execution has ten because ms sits
    * inside it.
    */
   public final static String ProcessRules	= "ProcessRules";
   public final static String ProcessRulesActiveThreads	= "ProcessRulesActiveThreads";
   public final static String ProcessRulesAvgExecutionTime	= "ProcessRulesAvgExecutionTime";
   public final static String ProcessRulesCompleted	= "ProcessRulesCompleted";
   /**
    * Completed_del appends _del to the Completed form. A Completed_raw form exists, further down,
    * for five of the six groups. UpdateLog has none, so UpdateLogCompleted + "_raw" names no
    * field.
    */
   public final static String ProcessRulesCompleted_del	= "ProcessRulesCompleted_del";
   public final static String ProcessRulesMaxActive	= "ProcessRulesMaxActive";
   public final static String ProcessRulesMaxTime	= "ProcessRulesMaxTime";
   public final static String ProcessRulesMinTime	= "ProcessRulesMinTime";
   public final static String ProcessRulesTotalTime	= "ProcessRulesTotalTime";
   /**
    * The group name contains an underscore, and the suffixes do not start with one. Splitting
    * RunTimes_ExecutionMaxTime at its first underscore gives RunTimes and ExecutionMaxTime, not
    * the group and its suffix. To separate group from suffix, match against the known group names
    * instead.
    */
   public final static String RunTimes_Execution	= "RunTimes_Execution";
   public final static String RunTimes_ExecutionActiveThreads	= "RunTimes_ExecutionActiveThreads";
   public final static String RunTimes_ExecutionAvgExecutionTime	= "RunTimes_ExecutionAvgExecutionTime";
   public final static String RunTimes_ExecutionCompleted	= "RunTimes_ExecutionCompleted";
   public final static String RunTimes_ExecutionCompleted_del	= "RunTimes_ExecutionCompleted_del";
   public final static String RunTimes_ExecutionMaxActive	= "RunTimes_ExecutionMaxActive";
   public final static String RunTimes_ExecutionMaxTime	= "RunTimes_ExecutionMaxTime";
   public final static String RunTimes_ExecutionMinTime	= "RunTimes_ExecutionMinTime";
   public final static String RunTimes_ExecutionTotalTime	= "RunTimes_ExecutionTotalTime";
   /**
    * ProcessRules and Rules_Execution both contain the text Rules. A case-sensitive
    * contains("Rules") test matches 20 fields: nine in each group, plus ProcessRulesCompleted_raw
    * and Rules_ExecutionCompleted_raw. The lower-case oaam _rules_ entries below do not match.
    */
   public final static String Rules_Execution	= "Rules_Execution";
   public final static String Rules_ExecutionActiveThreads	= "Rules_ExecutionActiveThreads";
   public final static String Rules_ExecutionAvgExecutionTime	= "Rules_ExecutionAvgExecutionTime";
   public final static String Rules_ExecutionCompleted	= "Rules_ExecutionCompleted";
   public final static String Rules_ExecutionCompleted_del	= "Rules_ExecutionCompleted_del";
   public final static String Rules_ExecutionMaxActive	= "Rules_ExecutionMaxActive";
   public final static String Rules_ExecutionMaxTime	= "Rules_ExecutionMaxTime";
   public final static String Rules_ExecutionMinTime	= "Rules_ExecutionMinTime";
   public final static String Rules_ExecutionTotalTime	= "Rules_ExecutionTotalTime";
   /**
    * UpdateAuthStatus and UpdateLog share the text Update. startsWith("Update") selects 19 fields:
    * nine per group plus UpdateAuthStatusCompleted_raw. A narrower test must include the full
    * group name.
    */
   public final static String UpdateAuthStatus	= "UpdateAuthStatus";
   public final static String UpdateAuthStatusActiveThreads	= "UpdateAuthStatusActiveThreads";
   public final static String UpdateAuthStatusAvgExecutionTime	= "UpdateAuthStatusAvgExecutionTime";
   public final static String UpdateAuthStatusCompleted	= "UpdateAuthStatusCompleted";
   public final static String UpdateAuthStatusCompleted_del	= "UpdateAuthStatusCompleted_del";
   public final static String UpdateAuthStatusMaxActive	= "UpdateAuthStatusMaxActive";
   public final static String UpdateAuthStatusMaxTime	= "UpdateAuthStatusMaxTime";
   public final static String UpdateAuthStatusMinTime	= "UpdateAuthStatusMinTime";
   public final static String UpdateAuthStatusTotalTime	= "UpdateAuthStatusTotalTime";
   public final static String Models_Execution	= "Models_Execution";
   public final static String Models_ExecutionActiveThreads	= "Models_ExecutionActiveThreads";
   public final static String Models_ExecutionAvgExecutionTime	= "Models_ExecutionAvgExecutionTime";
   /**
    * ms sits between two Models_Execution entries but has no group prefix. A
    * startsWith(Models_Execution) test excludes it, while any grouping by declared position would
    * include it.
    */
   public final static String ms	= "ms";
   public final static String Models_ExecutionCompleted	= "Models_ExecutionCompleted";
   public final static String Models_ExecutionCompleted_del	= "Models_ExecutionCompleted_del";
   public final static String Models_ExecutionMaxActive	= "Models_ExecutionMaxActive";
   public final static String Models_ExecutionMaxTime	= "Models_ExecutionMaxTime";
   public final static String Models_ExecutionMinTime	= "Models_ExecutionMinTime";
   public final static String Models_ExecutionTotalTime	= "Models_ExecutionTotalTime";
   public final static String UpdateLog	= "UpdateLog";
   public final static String UpdateLogActiveThreads	= "UpdateLogActiveThreads";
   public final static String UpdateLogAvgExecutionTime	= "UpdateLogAvgExecutionTime";
   public final static String UpdateLogCompleted	= "UpdateLogCompleted";
   public final static String UpdateLogCompleted_del	= "UpdateLogCompleted_del";
   public final static String UpdateLogMaxActive	= "UpdateLogMaxActive";
   public final static String UpdateLogMaxTime	= "UpdateLogMaxTime";
   public final static String UpdateLogMinTime	= "UpdateLogMinTime";
   public final static String UpdateLogTotalTime	= "UpdateLogTotalTime";
   /**
    * The names ending in _iprop are spread over three places in the class: these four, two more
    * after the _raw run and two near the end, eight in all. An endsWith("_iprop") test is the only
    * way the shown names bring all eight together, since their prefixes differ (version, j2ee_,
    * partitionName, server_type).
    */
   public final static String version_iprop	= "version_iprop";
   public final static String version_cat_iprop	= "version_cat_iprop";
   public final static String j2ee_monMode_iprop	= "j2ee_monMode_iprop";
   public final static String partitionName_iprop	= "partitionName_iprop";
   /**
    * Four label-style entries in mixed case follow. WEBLOGIC_HOME_LABEL and WEBLOGIC_HOME_NAME
    * differ only in their last word, and the two CamelCase entries carry no shared prefix with
    * anything else.
    */
   public final static String serverNameLabel	= "serverNameLabel";
   public final static String appNameLabel	= "appNameLabel";
   public final static String WEBLOGIC_HOME_LABEL	= "WEBLOGIC_HOME_LABEL";
   public final static String WEBLOGIC_HOME_NAME	= "WEBLOGIC_HOME_NAME";
   /**
    * The _clear entry is its partner's value with _clear appended. The long run of pairs below
    * follows the same rule, so for any X there, X + "_clear" is the declared partner. As a
    * constant expression, that concatenation is the identical interned object.
    */
   public final static String Response_Status_down	= "Response_Status_down";
   public final static String Response_Status_down_clear	= "Response_Status_down_clear";
   /**
    * From here to oaam_LoginBlockedPercent_cond_clear, every entry belongs to an adjacent pair, X
    * and X_clear, 54 pairs in all. An infix splits them into sets: none (10 pairs), _up (7),
    * _process (7), _run (2), _cp (5), _rules (7), _model (2), _pol (5), and the login set (9).
    * 10+7+7+2+5+7+2+5+9 gives the 54.
    */
   public final static String oaam_total_cpu_uasge_cond	= "oaam_total_cpu_uasge_cond";
   public final static String oaam_total_cpu_uasge_cond_clear	= "oaam_total_cpu_uasge_cond_clear";
   public final static String oaam_total_memory_uasge_cond	= "oaam_total_memory_uasge_cond";
   public final static String oaam_total_memory_uasge_cond_clear	= "oaam_total_memory_uasge_cond_clear";
   public final static String oaam_total_memory_uasge_pct_cond	= "oaam_total_memory_uasge_pct_cond";
   public final static String oaam_total_memory_uasge_pct_cond_clear	= "oaam_total_memory_uasge_pct_cond_clear";
   public final static String oaam_total_active_threads_cond	= "oaam_total_active_threads_cond";
   public final static String oaam_total_active_threads_cond_clear	= "oaam_total_active_threads_cond_clear";
   public final static String oaam_avg_exec_time_cond	= "oaam_avg_exec_time_cond";
   public final static String oaam_avg_exec_time_cond_clear	= "oaam_avg_exec_time_cond_clear";
   public final static String oaam_total_request_complete_cond	= "oaam_total_request_complete_cond";
   public final static String oaam_total_request_complete_cond_clear	= "oaam_total_request_complete_cond_clear";
   public final static String oaam_max_active_threads_cond	= "oaam_max_active_threads_cond";
   public final static String oaam_max_active_threads_cond_clear	= "oaam_max_active_threads_cond_clear";
   public final static String oaam_max_time_cond	= "oaam_max_time_cond";
   public final static String oaam_max_time_cond_clear	= "oaam_max_time_cond_clear";
   public final static String oaam_min_time_cond	= "oaam_min_time_cond";
   public final static String oaam_min_time_cond_clear	= "oaam_min_time_cond_clear";
   public final static String oaam_total_time_cond	= "oaam_total_time_cond";
   public final static String oaam_total_time_cond_clear	= "oaam_total_time_cond_clear";
   /**
    * The _up set repeats seven of the base measures: total_active_threads, avg_exec_time,
    * total_request_complete, max_active_threads, max_time, min_time and total_time. _up is placed
    * just before _cond, so oaam_ + m + "_up_cond" gives each one. The three base cpu and memory
    * entries have no _up form.
    */
   public final static String oaam_total_active_threads_up_cond	= "oaam_total_active_threads_up_cond";
   public final static String oaam_total_active_threads_up_cond_clear	= "oaam_total_active_threads_up_cond_clear";
   public final static String oaam_avg_exec_time_up_cond	= "oaam_avg_exec_time_up_cond";
   public final static String oaam_avg_exec_time_up_cond_clear	= "oaam_avg_exec_time_up_cond_clear";
   public final static String oaam_total_request_complete_up_cond	= "oaam_total_request_complete_up_cond";
   public final static String oaam_total_request_complete_up_cond_clear	= "oaam_total_request_complete_up_cond_clear";
   public final static String oaam_max_active_threads_up_cond	= "oaam_max_active_threads_up_cond";
   public final static String oaam_max_active_threads_up_cond_clear	= "oaam_max_active_threads_up_cond_clear";
   public final static String oaam_max_time_up_cond	= "oaam_max_time_up_cond";
   public final static String oaam_max_time_up_cond_clear	= "oaam_max_time_up_cond_clear";
   public final static String oaam_min_time_up_cond	= "oaam_min_time_up_cond";
   public final static String oaam_min_time_up_cond_clear	= "oaam_min_time_up_cond_clear";
   public final static String oaam_total_time_up_cond	= "oaam_total_time_up_cond";
   public final static String oaam_total_time_up_cond_clear	= "oaam_total_time_up_cond_clear";
   /**
    * The _process set uses the same seven measures and the same infix position as _up. Worked
    * case: m = min_time gives oaam_min_time_process_cond, with oaam_min_time_process_cond_clear on
    * the next line.
    */
   public final static String oaam_total_active_threads_process_cond	= "oaam_total_active_threads_process_cond";
   public final static String oaam_total_active_threads_process_cond_clear	= "oaam_total_active_threads_process_cond_clear";
   public final static String oaam_avg_exec_time_process_cond	= "oaam_avg_exec_time_process_cond";
   public final static String oaam_avg_exec_time_process_cond_clear	= "oaam_avg_exec_time_process_cond_clear";
   public final static String oaam_total_request_complete_process_cond	= "oaam_total_request_complete_process_cond";
   public final static String oaam_total_request_complete_process_cond_clear	= "oaam_total_request_complete_process_cond_clear";
   public final static String oaam_max_active_threads_process_cond	= "oaam_max_active_threads_process_cond";
   public final static String oaam_max_active_threads_process_cond_clear	= "oaam_max_active_threads_process_cond_clear";
   public final static String oaam_max_time_process_cond	= "oaam_max_time_process_cond";
   public final static String oaam_max_time_process_cond_clear	= "oaam_max_time_process_cond_clear";
   public final static String oaam_min_time_process_cond	= "oaam_min_time_process_cond";
   public final static String oaam_min_time_process_cond_clear	= "oaam_min_time_process_cond_clear";
   public final static String oaam_total_time_process_cond	= "oaam_total_time_process_cond";
   public final static String oaam_total_time_process_cond_clear	= "oaam_total_time_process_cond_clear";
   /**
    * The _run pairs cover only the two thread measures. The _cp pairs cover the other five, but cp
    * sits in different places: after avg_ in oaam_avg_cp_exec_time_cond, mid-name in
    * oaam_total_cp_complete_cond, and after the measure in oaam_max_time_cp_cond. The template
    * oaam_ + m + "_cp_cond" is right for max_time, min_time and total_time only.
    */
   public final static String oaam_total_active_threads_run_cond	= "oaam_total_active_threads_run_cond";
   public final static String oaam_total_active_threads_run_cond_clear	= "oaam_total_active_threads_run_cond_clear";
   public final static String oaam_max_active_threads_run_cond	= "oaam_max_active_threads_run_cond";
   public final static String oaam_max_active_threads_run_cond_clear	= "oaam_max_active_threads_run_cond_clear";
   public final static String oaam_avg_cp_exec_time_cond	= "oaam_avg_cp_exec_time_cond";
   public final static String oaam_avg_cp_exec_time_cond_clear	= "oaam_avg_cp_exec_time_cond_clear";
   public final static String oaam_total_cp_complete_cond	= "oaam_total_cp_complete_cond";
   public final static String oaam_total_cp_complete_cond_clear	= "oaam_total_cp_complete_cond_clear";
   public final static String oaam_max_time_cp_cond	= "oaam_max_time_cp_cond";
   public final static String oaam_max_time_cp_cond_clear	= "oaam_max_time_cp_cond_clear";
   public final static String oaam_min_time_cp_cond	= "oaam_min_time_cp_cond";
   public final static String oaam_min_time_cp_cond_clear	= "oaam_min_time_cp_cond_clear";
   public final static String oaam_total_time_cp_cond	= "oaam_total_time_cp_cond";
   public final static String oaam_total_time_cp_cond_clear	= "oaam_total_time_cp_cond_clear";
   /**
    * The _rules pairs use the seven _up measures with the infix in the same place, so oaam_ + m +
    * "_rules_cond" holds for all seven. Worked case: m = total_request_complete gives
    * oaam_total_request_complete_rules_cond.
    */
   public final static String oaam_total_active_threads_rules_cond	= "oaam_total_active_threads_rules_cond";
   public final static String oaam_total_active_threads_rules_cond_clear	= "oaam_total_active_threads_rules_cond_clear";
   public final static String oaam_avg_exec_time_rules_cond	= "oaam_avg_exec_time_rules_cond";
   public final static String oaam_avg_exec_time_rules_cond_clear	= "oaam_avg_exec_time_rules_cond_clear";
   public final static String oaam_total_request_complete_rules_cond	= "oaam_total_request_complete_rules_cond";
   public final static String oaam_total_request_complete_rules_cond_clear	= "oaam_total_request_complete_rules_cond_clear";
   public final static String oaam_max_active_threads_rules_cond	= "oaam_max_active_threads_rules_cond";
   public final static String oaam_max_active_threads_rules_cond_clear	= "oaam_max_active_threads_rules_cond_clear";
   public final static String oaam_max_time_rules_cond	= "oaam_max_time_rules_cond";
   public final static String oaam_max_time_rules_cond_clear	= "oaam_max_time_rules_cond_clear";
   public final static String oaam_min_time_rules_cond	= "oaam_min_time_rules_cond";
   public final static String oaam_min_time_rules_cond_clear	= "oaam_min_time_rules_cond_clear";
   public final static String oaam_total_time_rules_cond	= "oaam_total_time_rules_cond";
   public final static String oaam_total_time_rules_cond_clear	= "oaam_total_time_rules_cond_clear";
   /**
    * The split matches _run and _cp: _model carries the two thread measures and _pol carries the
    * other five. pol sits where cp sat, as in oaam_avg_pol_exec_time_cond,
    * oaam_total_pol_complete_cond and oaam_max_time_pol_cond.
    */
   public final static String oaam_total_active_threads_model_cond	= "oaam_total_active_threads_model_cond";
   public final static String oaam_total_active_threads_model_cond_clear	= "oaam_total_active_threads_model_cond_clear";
   public final static String oaam_max_active_threads_model_cond	= "oaam_max_active_threads_model_cond";
   public final static String oaam_max_active_threads_model_cond_clear	= "oaam_max_active_threads_model_cond_clear";
   public final static String oaam_avg_pol_exec_time_cond	= "oaam_avg_pol_exec_time_cond";
   public final static String oaam_avg_pol_exec_time_cond_clear	= "oaam_avg_pol_exec_time_cond_clear";
   public final static String oaam_total_pol_complete_cond	= "oaam_total_pol_complete_cond";
   public final static String oaam_total_pol_complete_cond_clear	= "oaam_total_pol_complete_cond_clear";
   public final static String oaam_max_time_pol_cond	= "oaam_max_time_pol_cond";
   public final static String oaam_max_time_pol_cond_clear	= "oaam_max_time_pol_cond_clear";
   public final static String oaam_min_time_pol_cond	= "oaam_min_time_pol_cond";
   public final static String oaam_min_time_pol_cond_clear	= "oaam_min_time_pol_cond_clear";
   public final static String oaam_total_time_pol_cond	= "oaam_total_time_pol_cond";
   public final static String oaam_total_time_pol_cond_clear	= "oaam_total_time_pol_cond_clear";
   /**
    * The login pairs use two styles. Five counts use lower-case underscore names (blocked,
    * success, total, failed, challenged). Four percentages reuse the exact spelling of the
    * Login...Percent fields above. Worked case: "oaam_" + LoginFailedPercent + "_cond" is a
    * constant expression equal to, and interned as, oaam_LoginFailedPercent_cond.
    */
   public final static String oaam_login_blocked_cond	= "oaam_login_blocked_cond";
   public final static String oaam_login_blocked_cond_clear	= "oaam_login_blocked_cond_clear";
   public final static String oaam_login_success_cond	= "oaam_login_success_cond";
   public final static String oaam_login_success_cond_clear	= "oaam_login_success_cond_clear";
   public final static String oaam_total_login_cond	= "oaam_total_login_cond";
   public final static String oaam_total_login_cond_clear	= "oaam_total_login_cond_clear";
   public final static String oaam_login_failed_cond	= "oaam_login_failed_cond";
   public final static String oaam_login_failed_cond_clear	= "oaam_login_failed_cond_clear";
   public final static String oaam_login_challenged_cond	= "oaam_login_challenged_cond";
   public final static String oaam_login_challenged_cond_clear	= "oaam_login_challenged_cond_clear";
   public final static String oaam_LoginSucessPercent_cond	= "oaam_LoginSucessPercent_cond";
   public final static String oaam_LoginSucessPercent_cond_clear	= "oaam_LoginSucessPercent_cond_clear";
   public final static String oaam_LoginFailedPercent_cond	= "oaam_LoginFailedPercent_cond";
   public final static String oaam_LoginFailedPercent_cond_clear	= "oaam_LoginFailedPercent_cond_clear";
   public final static String oaam_LoginChallengedPercent_cond	= "oaam_LoginChallengedPercent_cond";
   public final static String oaam_LoginChallengedPercent_cond_clear	= "oaam_LoginChallengedPercent_cond_clear";
   public final static String oaam_LoginBlockedPercent_cond	= "oaam_LoginBlockedPercent_cond";
   public final static String oaam_LoginBlockedPercent_cond_clear	= "oaam_LoginBlockedPercent_cond_clear";
   /**
    * ApplicationRuntimeName stands alone in CamelCase with no prefix shared with the fields around
    * it, so no prefix-based grouping in this class includes it.
    */
   public final static String ApplicationRuntimeName	= "ApplicationRuntimeName";
   /**
    * The header value is a prefix of all nine members below and of no other field, so startsWith
    * on it returns exactly ten values, itself included. Within the run, requests is also a prefix
    * of requests_average_time and requests_total_time, so matching on the requests member must use
    * equals.
    */
   public final static String j2ee_app_webservices_endpoint	= "j2ee_app_webservices_endpoint";
   public final static String j2ee_app_webservices_endpoint_webservice_name	= "j2ee_app_webservices_endpoint_webservice_name";
   public final static String j2ee_app_webservices_endpoint_name	= "j2ee_app_webservices_endpoint_name";
   public final static String j2ee_app_webservices_endpoint_faults	= "j2ee_app_webservices_endpoint_faults";
   public final static String j2ee_app_webservices_endpoint_requests	= "j2ee_app_webservices_endpoint_requests";
   public final static String j2ee_app_webservices_endpoint_requests_average_time	= "j2ee_app_webservices_endpoint_requests_average_time";
   public final static String j2ee_app_webservices_endpoint_requests_total_time	= "j2ee_app_webservices_endpoint_requests_total_time";
   public final static String j2ee_app_webservices_endpoint_service_throughput	= "j2ee_app_webservices_endpoint_service_throughput";
   public final static String j2ee_app_webservices_endpoint_service_time	= "j2ee_app_webservices_endpoint_service_time";
   public final static String j2ee_app_webservices_endpoint_start_time	= "j2ee_app_webservices_endpoint_start_time";
   /**
    * Six measures each get three entries, ending _col_label, _col_sname and _col_desc, in that
    * order. ops follows the invocation-count triple and msecs follows the dispatch-time triple;
    * neither carries a prefix. startsWith(j2ee_app_weblogic_ws) returns 21 values: the header,
    * webservice_name, endpoint_name and the 18 triple members.
    */
   public final static String j2ee_app_weblogic_ws_endpoint	= "j2ee_app_weblogic_ws_endpoint";
   public final static String j2ee_app_weblogic_ws_webservice_name	= "j2ee_app_weblogic_ws_webservice_name";
   public final static String j2ee_app_weblogic_ws_endpoint_name	= "j2ee_app_weblogic_ws_endpoint_name";
   public final static String j2ee_app_weblogic_ws_invocation_count_col_label	= "j2ee_app_weblogic_ws_invocation_count_col_label";
   public final static String j2ee_app_weblogic_ws_invocation_count_col_sname	= "j2ee_app_weblogic_ws_invocation_count_col_sname";
   public final static String j2ee_app_weblogic_ws_invocation_count_col_desc	= "j2ee_app_weblogic_ws_invocation_count_col_desc";
   public final static String ops	= "ops";
   public final static String j2ee_app_weblogic_ws_response_count_col_label	= "j2ee_app_weblogic_ws_response_count_col_label";
   public final static String j2ee_app_weblogic_ws_response_count_col_sname	= "j2ee_app_weblogic_ws_response_count_col_sname";
   public final static String j2ee_app_weblogic_ws_response_count_col_desc	= "j2ee_app_weblogic_ws_response_count_col_desc";
   public final static String j2ee_app_weblogic_ws_response_error_count_col_label	= "j2ee_app_weblogic_ws_response_error_count_col_label";
   public final static String j2ee_app_weblogic_ws_response_error_count_col_sname	= "j2ee_app_weblogic_ws_response_error_count_col_sname";
   public final static String j2ee_app_weblogic_ws_response_error_count_col_desc	= "j2ee_app_weblogic_ws_response_error_count_col_desc";
   public final static String j2ee_app_weblogic_ws_dispatch_time_total_col_label	= "j2ee_app_weblogic_ws_dispatch_time_total_col_label";
   public final static String j2ee_app_weblogic_ws_dispatch_time_total_col_sname	= "j2ee_app_weblogic_ws_dispatch_time_total_col_sname";
   public final static String j2ee_app_weblogic_ws_dispatch_time_total_col_desc	= "j2ee_app_weblogic_ws_dispatch_time_total_col_desc";
   public final static String msecs	= "msecs";
   public final static String j2ee_app_weblogic_ws_execution_time_total_col_label	= "j2ee_app_weblogic_ws_execution_time_total_col_label";
   public final static String j2ee_app_weblogic_ws_execution_time_total_col_sname	= "j2ee_app_weblogic_ws_execution_time_total_col_sname";
   public final static String j2ee_app_weblogic_ws_execution_time_total_col_desc	= "j2ee_app_weblogic_ws_execution_time_total_col_desc";
   public final static String j2ee_app_weblogic_ws_response_time_total_col_label	= "j2ee_app_weblogic_ws_response_time_total_col_label";
   public final static String j2ee_app_weblogic_ws_response_time_total_col_sname	= "j2ee_app_weblogic_ws_response_time_total_col_sname";
   public final static String j2ee_app_weblogic_ws_response_time_total_col_desc	= "j2ee_app_weblogic_ws_response_time_total_col_desc";
   /**
    * The header value is a prefix of all eleven members that follow. The members mix name entries
    * (module, webservice, port, operation) with counts, times, active and size entries, so code
    * that treats the run as uniform numbers must skip the four name entries.
    */
   public final static String j2ee_app_webservices_operation	= "j2ee_app_webservices_operation";
   public final static String j2ee_app_webservices_operation_module_name	= "j2ee_app_webservices_operation_module_name";
   public final static String j2ee_app_webservices_operation_webservice_name	= "j2ee_app_webservices_operation_webservice_name";
   public final static String j2ee_app_webservices_operation_port_name	= "j2ee_app_webservices_operation_port_name";
   public final static String j2ee_app_webservices_operation_operation_name	= "j2ee_app_webservices_operation_operation_name";
   public final static String j2ee_app_webservices_operation_faults	= "j2ee_app_webservices_operation_faults";
   public final static String j2ee_app_webservices_operation_invocation_completed	= "j2ee_app_webservices_operation_invocation_completed";
   public final static String j2ee_app_webservices_operation_invocation_avg_time	= "j2ee_app_webservices_operation_invocation_avg_time";
   public final static String j2ee_app_webservices_operation_invocation_total_time	= "j2ee_app_webservices_operation_invocation_total_time";
   public final static String j2ee_app_webservices_operation_active	= "j2ee_app_webservices_operation_active";
   public final static String j2ee_app_webservices_operation_request_avg_size	= "j2ee_app_webservices_operation_request_avg_size";
   public final static String j2ee_app_webservices_operation_response_avg_size	= "j2ee_app_webservices_operation_response_avg_size";
   /**
    * Fourteen members follow: policy name, category and version with webservice and port entries,
    * four categories that each have a _faults and a _successes entry, and total_policy_faults. The
    * header text is not a prefix of the members. A parallel fourteen-member run under
    * j2ee_app_webservices_policy_enforcement_ appears below; compare the two suffix lists entry by
    * entry when changing either.
    */
   public final static String j2ee_ap_ws_policy_enforcement_metrics	= "j2ee_ap_ws_policy_enforcement_metrics";
   public final static String j2ee_app_ws_policy_enforcement_webservice_name	= "j2ee_app_ws_policy_enforcement_webservice_name";
   public final static String j2ee_app_ws_policy_enforcement_port_name	= "j2ee_app_ws_policy_enforcement_port_name";
   public final static String j2ee_app_ws_policy_enforcement_policy_name	= "j2ee_app_ws_policy_enforcement_policy_name";
   public final static String j2ee_app_ws_policy_enforcement_policy_category	= "j2ee_app_ws_policy_enforcement_policy_category";
   public final static String j2ee_app_ws_policy_enforcement_policy_version	= "j2ee_app_ws_policy_enforcement_policy_version";
   public final static String j2ee_app_ws_policy_enforcement_authentication_faults	= "j2ee_app_ws_policy_enforcement_authentication_faults";
   public final static String j2ee_app_ws_policy_enforcement_authentication_successes	= "j2ee_app_ws_policy_enforcement_authentication_successes";
   public final static String j2ee_app_ws_policy_enforcement_authorization_faults	= "j2ee_app_ws_policy_enforcement_authorization_faults";
   public final static String j2ee_app_ws_policy_enforcement_authorization_successes	= "j2ee_app_ws_policy_enforcement_authorization_successes";
   public final static String j2ee_app_ws_policy_enforcement_confidentiality_faults	= "j2ee_app_ws_policy_enforcement_confidentiality_faults";
   public final static String j2ee_app_ws_policy_enforcement_confidentiality_successes	= "j2ee_app_ws_policy_enforcement_confidentiality_successes";
   public final static String j2ee_app_ws_policy_enforcement_integrity_faults	= "j2ee_app_ws_policy_enforcement_integrity_faults";
   public final static String j2ee_app_ws_policy_enforcement_integrity_successes	= "j2ee_app_ws_policy_enforcement_integrity_successes";
   public final static String j2ee_app_ws_policy_enforcement_total_policy_faults	= "j2ee_app_ws_policy_enforcement_total_policy_faults";
   /**
    * mds_j2ee_application_rollup is followed by seven entries with no shared prefix: three
    * IOs...rate values and two throughput and time pairs. The five ending in _rate or _time
    * reappear with a _msg suffix near the end of the class, and the two _throughput entries do
    * not.
    */
   public final static String mds_j2ee_application_rollup	= "mds_j2ee_application_rollup";
   public final static String IOsPerMOGet_rate	= "IOsPerMOGet_rate";
   public final static String IOsPerDocumentGet_rate	= "IOsPerDocumentGet_rate";
   public final static String IOsPerMOContentGet_rate	= "IOsPerMOContentGet_rate";
   public final static String getMetadataObject_throughput	= "getMetadataObject_throughput";
   public final static String getMetadataObject_time	= "getMetadataObject_time";
   public final static String MetadataUpdate_throughput	= "MetadataUpdate_throughput";
   public final static String MetadataUpdate_time	= "MetadataUpdate_time";
   /**
    * The header value is a prefix of each of the fourteen members here. Its fourteen entries run
    * in the same order as the earlier j2ee_app_ws_policy_enforcement_ run, so the nth entry of
    * each names the same item.
    */
   public final static String j2ee_app_webservices_policy_enforcement_metrics	= "j2ee_app_webservices_policy_enforcement_metrics";
   public final static String j2ee_app_webservices_policy_enforcement_webservice_name	= "j2ee_app_webservices_policy_enforcement_webservice_name";
   public final static String j2ee_app_webservices_policy_enforcement_port_name	= "j2ee_app_webservices_policy_enforcement_port_name";
   public final static String j2ee_app_webservices_policy_enforcement_policy_name	= "j2ee_app_webservices_policy_enforcement_policy_name";
   public final static String j2ee_app_webservices_policy_enforcement_policy_category	= "j2ee_app_webservices_policy_enforcement_policy_category";
   public final static String j2ee_app_webservices_policy_enforcement_policy_version	= "j2ee_app_webservices_policy_enforcement_policy_version";
   public final static String j2ee_app_webservices_policy_enforcement_authentication_faults	= "j2ee_app_webservices_policy_enforcement_authentication_faults";
   public final static String j2ee_app_webservices_policy_enforcement_authentication_successes	= "j2ee_app_webservices_policy_enforcement_authentication_successes";
   public final static String j2ee_app_webservices_policy_enforcement_authorization_faults	= "j2ee_app_webservices_policy_enforcement_authorization_faults";
   public final static String j2ee_app_webservices_policy_enforcement_authorization_successes	= "j2ee_app_webservices_policy_enforcement_authorization_successes";
   public final static String j2ee_app_webservices_policy_enforcement_confidentiality_faults	= "j2ee_app_webservices_policy_enforcement_confidentiality_faults";
   public final static String j2ee_app_webservices_policy_enforcement_confidentiality_successe	= "j2ee_app_webservices_policy_enforcement_confidentiality_successe";
   public final static String j2ee_app_webservices_policy_enforcement_integrity_faults	= "j2ee_app_webservices_policy_enforcement_integrity_faults";
   public final static String j2ee_app_webservices_policy_enforcement_integrity_successes	= "j2ee_app_webservices_policy_enforcement_integrity_successes";
   public final static String j2ee_app_webservices_policy_enforcement_total_policy_faults	= "j2ee_app_webservices_policy_enforcement_total_policy_faults";
   /**
    * Five groups get a Completed_raw form: Models_Execution, ProcessRules, RunTimes_Execution,
    * Rules_Execution and UpdateAuthStatus. These are declared far from their groups, so a
    * positional scan of a group misses them, while startsWith on the group name finds them.
    */
   public final static String Models_ExecutionCompleted_raw	= "Models_ExecutionCompleted_raw";
   public final static String ProcessRulesCompleted_raw	= "ProcessRulesCompleted_raw";
   public final static String RunTimes_ExecutionCompleted_raw	= "RunTimes_ExecutionCompleted_raw";
   public final static String Rules_ExecutionCompleted_raw	= "Rules_ExecutionCompleted_raw";
   public final static String UpdateAuthStatusCompleted_raw	= "UpdateAuthStatusCompleted_raw";
   /**
    * Two of the eight _iprop entries; the other six are declared elsewhere in the class.
    */
   public final static String j2ee_isJRFEnabled_iprop	= "j2ee_isJRFEnabled_iprop";
   public final static String server_type_iprop	= "server_type_iprop";
   /**
    * Here the header is the member prefix without its trailing underscore, so module_servlet_jsp +
    * "_serviceTime" gives the declared module_servlet_jsp_serviceTime. The same header + "_" +
    * suffix rule holds for app_servlet_jsp below.
    */
   public final static String module_servlet_jsp	= "module_servlet_jsp";
   public final static String module_servlet_jsp_webModuleName	= "module_servlet_jsp_webModuleName";
   public final static String module_servlet_jsp_serviceTotalTime	= "module_servlet_jsp_serviceTotalTime";
   public final static String module_servlet_jsp_serviceTime	= "module_servlet_jsp_serviceTime";
   public final static String module_servlet_jsp_serviceThroughput	= "module_servlet_jsp_serviceThroughput";
   public final static String module_servlet_jsp_serviceCompleted	= "module_servlet_jsp_serviceCompleted";
   public final static String module_servlet_jsp_serviceAvg	= "module_servlet_jsp_serviceAvg";
   public final static String module_servlet_jsp_reloadCompleted	= "module_servlet_jsp_reloadCompleted";
   public final static String module_servlet_jsp_reloadThroughput	= "module_servlet_jsp_reloadThroughput";
   public final static String app_servlet_jsp	= "app_servlet_jsp";
   public final static String app_servlet_jsp_serviceTotalTime	= "app_servlet_jsp_serviceTotalTime";
   public final static String app_servlet_jsp_serviceTime	= "app_servlet_jsp_serviceTime";
   public final static String app_servlet_jsp_serviceThroughput	= "app_servlet_jsp_serviceThroughput";
   public final static String app_servlet_jsp_serviceCompleted	= "app_servlet_jsp_serviceCompleted";
   public final static String app_servlet_jsp_serviceAvg	= "app_servlet_jsp_serviceAvg";
   public final static String app_servlet_jsp_reloadCompleted	= "app_servlet_jsp_reloadCompleted";
   public final static String app_servlet_jsp_reloadThroughput	= "app_servlet_jsp_reloadThroughput";
   /**
    * The members begin module_ejb_transaction_, not the header text. The conditions further down
    * use deployment_module_ejb_transaction_, and for the percentage one
    * dep_module_ejb_transaction_. Three different prefixes therefore lead to the module
    * transaction entries.
    */
   public final static String deployment_module_ejb_transaction	= "deployment_module_ejb_transaction";
   public final static String module_ejb_transaction_ejbTransactionCommitCompleted	= "module_ejb_transaction_ejbTransactionCommitCompleted";
   public final static String module_ejb_transaction_ejbTransactionCommitThroughput	= "module_ejb_transaction_ejbTransactionCommitThroughput";
   public final static String module_ejb_transaction_ejbTransactionRollbackCompleted	= "module_ejb_transaction_ejbTransactionRollbackCompleted";
   public final static String module_ejb_transaction_ejbTransactionRollbackThroughput	= "module_ejb_transaction_ejbTransactionRollbackThroughput";
   public final static String module_ejb_transaction_ejbTransactionTimeoutCompleted	= "module_ejb_transaction_ejbTransactionTimeoutCompleted";
   public final static String module_ejb_transaction_ejbTransactionTimeoutThroughput	= "module_ejb_transaction_ejbTransactionTimeoutThroughput";
   public final static String module_ejb_transaction_ejbTransactionCommitPercentage	= "module_ejb_transaction_ejbTransactionCommitPercentage";
   /**
    * The app level follows the module pattern. The header is deployment_app_ejb_transaction, the
    * members start app_ejb_transaction_, and the percentage condition below starts
    * dep_app_ejb_transaction_.
    */
   public final static String deployment_app_ejb_transaction	= "deployment_app_ejb_transaction";
   public final static String app_ejb_transaction_ejbTransactionCommitCompleted	= "app_ejb_transaction_ejbTransactionCommitCompleted";
   public final static String app_ejb_transaction_ejbTransactionCommitThroughput	= "app_ejb_transaction_ejbTransactionCommitThroughput";
   public final static String app_ejb_transaction_ejbTransactionRollbackCompleted	= "app_ejb_transaction_ejbTransactionRollbackCompleted";
   public final static String app_ejb_transaction_ejbTransactionRollbackThroughput	= "app_ejb_transaction_ejbTransactionRollbackThroughput";
   public final static String app_ejb_transaction_ejbTransactionTimeoutCompleted	= "app_ejb_transaction_ejbTransactionTimeoutCompleted";
   public final static String app_ejb_transaction_ejbTransactionTimeoutThroughput	= "app_ejb_transaction_ejbTransactionTimeoutThroughput";
   public final static String app_ejb_transaction_ejbTransactionCommitPercentage	= "app_ejb_transaction_ejbTransactionCommitPercentage";
   /**
    * Both values start with datasource_state, the earlier datasource_ member, so they fall under
    * any startsWith test written for that member.
    */
   public final static String datasource_state_metric	= "datasource_state_metric";
   public final static String datasource_state_state	= "datasource_state_state";
   /**
    * The application-level set has a name entry and four wm suffixes, and deployment_work_manager
    * has the same four suffixes without a name entry. The conditions below drop the word level
    * (deployment_app_work_manager_...), so this header is not a prefix of them. The plain
    * deployment_work_manager header does prefix its own conditions.
    */
   public final static String deployment_app_level_work_manager	= "deployment_app_level_work_manager";
   public final static String deployment_app_level_work_manager_name	= "deployment_app_level_work_manager_name";
   public final static String deployment_app_level_work_manager_wmProcessedCompleted	= "deployment_app_level_work_manager_wmProcessedCompleted";
   public final static String deployment_app_level_work_manager_wmProcessedThroughput	= "deployment_app_level_work_manager_wmProcessedThroughput";
   public final static String deployment_app_level_work_manager_wmPendingActive	= "deployment_app_level_work_manager_wmPendingActive";
   public final static String deployment_app_level_work_manager_wmStuckActive	= "deployment_app_level_work_manager_wmStuckActive";
   public final static String deployment_work_manager	= "deployment_work_manager";
   public final static String deployment_work_manager_wmProcessedCompleted	= "deployment_work_manager_wmProcessedCompleted";
   public final static String deployment_work_manager_wmProcessedThroughput	= "deployment_work_manager_wmProcessedThroughput";
   public final static String deployment_work_manager_wmPendingActive	= "deployment_work_manager_wmPendingActive";
   public final static String deployment_work_manager_wmStuckActive	= "deployment_work_manager_wmStuckActive";
   /**
    * module is one of the shortest values and a prefix of every module_... field, such as
    * module_servlet_jsp and module_ejb_pool. startsWith(module) therefore matches far more than
    * the session entry beside it. The session field itself begins deployment_module_, not module_.
    */
   public final static String module	= "module";
   public final static String deployment_module_sessionActive	= "deployment_module_sessionActive";
   public final static String app_module	= "app_module";
   public final static String deployment_app_module_sessionActive	= "deployment_app_module_sessionActive";
   /**
    * Nine pool suffixes repeat under ejb_pool_, module_ejb_pool_ and app_ejb_pool_. The member
    * suffixes start with pool, as in poolAccessCompleted. The conditions further down spell the
    * same items with ejbPool, as in ejb_pool_ejbPoolAccess_tp_cond, so a condition name is not a
    * member name with something appended.
    */
   public final static String ejb_pool	= "ejb_pool";
   public final static String ejb_pool_poolAccessCompleted	= "ejb_pool_poolAccessCompleted";
   public final static String ejb_pool_poolAccessThroughput	= "ejb_pool_poolAccessThroughput";
   public final static String ejb_pool_poolUsedActive	= "ejb_pool_poolUsedActive";
   public final static String ejb_pool_poolDestroyCompleted	= "ejb_pool_poolDestroyCompleted";
   public final static String ejb_pool_poolDestroyThroughput	= "ejb_pool_poolDestroyThroughput";
   public final static String ejb_pool_poolFailedCompleted	= "ejb_pool_poolFailedCompleted";
   public final static String ejb_pool_poolFailedThroughput	= "ejb_pool_poolFailedThroughput";
   public final static String ejb_pool_poolAccessSuccessPercentage	= "ejb_pool_poolAccessSuccessPercentage";
   public final static String ejb_pool_poolAvailableActive	= "ejb_pool_poolAvailableActive";
   public final static String module_ejb_pool	= "module_ejb_pool";
   public final static String module_ejb_pool_poolAccessCompleted	= "module_ejb_pool_poolAccessCompleted";
   public final static String module_ejb_pool_poolAccessThroughput	= "module_ejb_pool_poolAccessThroughput";
   public final static String module_ejb_pool_poolUsedActive	= "module_ejb_pool_poolUsedActive";
   public final static String module_ejb_pool_poolDestroyCompleted	= "module_ejb_pool_poolDestroyCompleted";
   public final static String module_ejb_pool_poolDestroyThroughput	= "module_ejb_pool_poolDestroyThroughput";
   public final static String module_ejb_pool_poolFailedCompleted	= "module_ejb_pool_poolFailedCompleted";
   public final static String module_ejb_pool_poolFailedThroughput	= "module_ejb_pool_poolFailedThroughput";
   public final static String module_ejb_pool_poolAccessSuccessPercentage	= "module_ejb_pool_poolAccessSuccessPercentage";
   public final static String module_ejb_pool_poolAvailableActive	= "module_ejb_pool_poolAvailableActive";
   public final static String app_ejb_pool	= "app_ejb_pool";
   public final static String app_ejb_pool_poolAccessCompleted	= "app_ejb_pool_poolAccessCompleted";
   public final static String app_ejb_pool_poolAccessThroughput	= "app_ejb_pool_poolAccessThroughput";
   public final static String app_ejb_pool_poolUsedActive	= "app_ejb_pool_poolUsedActive";
   public final static String app_ejb_pool_poolDestroyCompleted	= "app_ejb_pool_poolDestroyCompleted";
   public final static String app_ejb_pool_poolDestroyThroughput	= "app_ejb_pool_poolDestroyThroughput";
   public final static String app_ejb_pool_poolFailedCompleted	= "app_ejb_pool_poolFailedCompleted";
   public final static String app_ejb_pool_poolFailedThroughput	= "app_ejb_pool_poolFailedThroughput";
   public final static String app_ejb_pool_poolAccessSuccessPercentage	= "app_ejb_pool_poolAccessSuccessPercentage";
   public final static String app_ejb_pool_poolAvailableActive	= "app_ejb_pool_poolAvailableActive";
   /**
    * The mdb entries come in three levels, but the app header is app_module_mdb while its members
    * start app_mdb_. Worked case: app_module_mdb + "_mdbMessageCompleted" names no field, while
    * app_mdb_mdbMessageCompleted does.
    */
   public final static String mdb	= "mdb";
   public final static String mdb_mdbMessageCompleted	= "mdb_mdbMessageCompleted";
   public final static String mdb_mdbMessageThroughput	= "mdb_mdbMessageThroughput";
   public final static String module_mdb	= "module_mdb";
   public final static String module_mdb_mdbMessageCompleted	= "module_mdb_mdbMessageCompleted";
   public final static String module_mdb_mdbMessageThroughput	= "module_mdb_mdbMessageThroughput";
   public final static String app_module_mdb	= "app_module_mdb";
   public final static String app_mdb_mdbMessageCompleted	= "app_mdb_mdbMessageCompleted";
   public final static String app_mdb_mdbMessageThroughput	= "app_mdb_mdbMessageThroughput";
   /**
    * Ten cache suffixes repeat under ejb_cache_, module_ejb_cache_ and app_ejb_cache_. They
    * include cachePassivationCompleted and cachePassivationThroughput, which the app_overview_ and
    * ejb_module_ runs above do not have.
    */
   public final static String ejb_cache	= "ejb_cache";
   public final static String ejb_cache_cacheActivationCompleted	= "ejb_cache_cacheActivationCompleted";
   public final static String ejb_cache_cacheActivationThroughput	= "ejb_cache_cacheActivationThroughput";
   public final static String ejb_cache_cacheAccessCompleted	= "ejb_cache_cacheAccessCompleted";
   public final static String ejb_cache_cacheAccessThroughput	= "ejb_cache_cacheAccessThroughput";
   public final static String ejb_cache_cacheActive	= "ejb_cache_cacheActive";
   public final static String ejb_cache_cacheMissCompleted	= "ejb_cache_cacheMissCompleted";
   public final static String ejb_cache_cacheMissThroughput	= "ejb_cache_cacheMissThroughput";
   public final static String ejb_cache_cacheHitPercentage	= "ejb_cache_cacheHitPercentage";
   public final static String ejb_cache_cachePassivationCompleted	= "ejb_cache_cachePassivationCompleted";
   public final static String ejb_cache_cachePassivationThroughput	= "ejb_cache_cachePassivationThroughput";
   public final static String module_ejb_cache	= "module_ejb_cache";
   public final static String module_ejb_cache_cacheActivationCompleted	= "module_ejb_cache_cacheActivationCompleted";
   public final static String module_ejb_cache_cacheActivationThroughput	= "module_ejb_cache_cacheActivationThroughput";
   public final static String module_ejb_cache_cacheAccessCompleted	= "module_ejb_cache_cacheAccessCompleted";
   public final static String module_ejb_cache_cacheAccessThroughput	= "module_ejb_cache_cacheAccessThroughput";
   public final static String module_ejb_cache_cacheActive	= "module_ejb_cache_cacheActive";
   public final static String module_ejb_cache_cacheMissCompleted	= "module_ejb_cache_cacheMissCompleted";
   public final static String module_ejb_cache_cacheMissThroughput	= "module_ejb_cache_cacheMissThroughput";
   public final static String module_ejb_cache_cacheHitPercentage	= "module_ejb_cache_cacheHitPercentage";
   public final static String module_ejb_cache_cachePassivationCompleted	= "module_ejb_cache_cachePassivationCompleted";
   public final static String module_ejb_cache_cachePassivationThroughput	= "module_ejb_cache_cachePassivationThroughput";
   public final static String app_ejb_cache	= "app_ejb_cache";
   public final static String app_ejb_cache_cacheActivationCompleted	= "app_ejb_cache_cacheActivationCompleted";
   public final static String app_ejb_cache_cacheActivationThroughput	= "app_ejb_cache_cacheActivationThroughput";
   public final static String app_ejb_cache_cacheAccessCompleted	= "app_ejb_cache_cacheAccessCompleted";
   public final static String app_ejb_cache_cacheAccessThroughput	= "app_ejb_cache_cacheAccessThroughput";
   public final static String app_ejb_cache_cacheActive	= "app_ejb_cache_cacheActive";
   public final static String app_ejb_cache_cacheMissCompleted	= "app_ejb_cache_cacheMissCompleted";
   public final static String app_ejb_cache_cacheMissThroughput	= "app_ejb_cache_cacheMissThroughput";
   public final static String app_ejb_cache_cacheHitPercentage	= "app_ejb_cache_cacheHitPercentage";
   public final static String app_ejb_cache_cachePassivationCompleted	= "app_ejb_cache_cachePassivationCompleted";
   public final static String app_ejb_cache_cachePassivationThroughput	= "app_ejb_cache_cachePassivationThroughput";
   /**
    * Twelve members, with no header declared for this prefix. Each one maps to a condition pair
    * below by a fixed rule. A name ending Throughput drops that word and takes _tp_cond, so
    * connectionCloseThroughput gives app_connection_pool_connectionClose_tp_cond. A name ending
    * Active drops that word and takes _active_cond, so connectionOpenActive gives
    * app_connection_pool_connectionOpen_active_cond.
    */
   public final static String app_connection_pool_connectionOpenActive	= "app_connection_pool_connectionOpenActive";
   public final static String app_connection_pool_connectionCloseThroughput	= "app_connection_pool_connectionCloseThroughput";
   public final static String app_connection_pool_connectionCreateThroughput	= "app_connection_pool_connectionCreateThroughput";
   public final static String app_connection_pool_connectionDestroyErrorThroughput	= "app_connection_pool_connectionDestroyErrorThroughput";
   public final static String app_connection_pool_connectionDestroyShrinkThroughput	= "app_connection_pool_connectionDestroyShrinkThroughput";
   public final static String app_connection_pool_connectionDestroyThroughput	= "app_connection_pool_connectionDestroyThroughput";
   public final static String app_connection_pool_connectionSatisfiedThroughput	= "app_connection_pool_connectionSatisfiedThroughput";
   public final static String app_connection_pool_connectionRejectedThroughput	= "app_connection_pool_connectionRejectedThroughput";
   public final static String app_connection_pool_connectionFreeActive	= "app_connection_pool_connectionFreeActive";
   public final static String app_connection_pool_connectionUnavailableActive	= "app_connection_pool_connectionUnavailableActive";
   public final static String app_connection_pool_connectionWaitersActive	= "app_connection_pool_connectionWaitersActive";
   public final static String app_connection_pool_connectionRecycledThroughput	= "app_connection_pool_connectionRecycledThroughput";
   /**
    * Twelve condition pairs follow, in the same item order as the twelve members above, so the nth
    * pair belongs to the nth member.
    */
   public final static String app_connection_pool_connectionOpen_active_cond	= "app_connection_pool_connectionOpen_active_cond";
   public final static String app_connection_pool_connectionOpen_active_cond_clear	= "app_connection_pool_connectionOpen_active_cond_clear";
   public final static String app_connection_pool_connectionClose_tp_cond	= "app_connection_pool_connectionClose_tp_cond";
   public final static String app_connection_pool_connectionClose_tp_cond_clear	= "app_connection_pool_connectionClose_tp_cond_clear";
   public final static String app_connection_pool_connectionCreate_tp_cond	= "app_connection_pool_connectionCreate_tp_cond";
   public final static String app_connection_pool_connectionCreate_tp_cond_clear	= "app_connection_pool_connectionCreate_tp_cond_clear";
   public final static String app_connection_pool_connectionDestroyError_tp_cond	= "app_connection_pool_connectionDestroyError_tp_cond";
   public final static String app_connection_pool_connectionDestroyError_tp_cond_clear	= "app_connection_pool_connectionDestroyError_tp_cond_clear";
   public final static String app_connection_pool_connectionDestroyShrink_tp_cond	= "app_connection_pool_connectionDestroyShrink_tp_cond";
   public final static String app_connection_pool_connectionDestroyShrink_tp_cond_clear	= "app_connection_pool_connectionDestroyShrink_tp_cond_clear";
   public final static String app_connection_pool_connectionDestroy_tp_cond	= "app_connection_pool_connectionDestroy_tp_cond";
   public final static String app_connection_pool_connectionDestroy_tp_cond_clear	= "app_connection_pool_connectionDestroy_tp_cond_clear";
   public final static String app_connection_pool_connectionSatisfied_tp_cond	= "app_connection_pool_connectionSatisfied_tp_cond";
   public final static String app_connection_pool_connectionSatisfied_tp_cond_clear	= "app_connection_pool_connectionSatisfied_tp_cond_clear";
   public final static String app_connection_pool_connectionRejected_tp_cond	= "app_connection_pool_connectionRejected_tp_cond";
   public final static String app_connection_pool_connectionRejected_tp_cond_clear	= "app_connection_pool_connectionRejected_tp_cond_clear";
   public final static String app_connection_pool_connectionFree_active_cond	= "app_connection_pool_connectionFree_active_cond";
   public final static String app_connection_pool_connectionFree_active_cond_clear	= "app_connection_pool_connectionFree_active_cond_clear";
   public final static String app_connection_pool_connectionUnavailable_active_cond	= "app_connection_pool_connectionUnavailable_active_cond";
   public final static String app_connection_pool_connectionUnavailable_active_cond_clear	= "app_connection_pool_connectionUnavailable_active_cond_clear";
   public final static String app_connection_pool_connectionWaiters_active_cond	= "app_connection_pool_connectionWaiters_active_cond";
   public final static String app_connection_pool_connectionWaiters_active_cond_clear	= "app_connection_pool_connectionWaiters_active_cond_clear";
   public final static String app_connection_pool_connectionRecycled_tp_cond	= "app_connection_pool_connectionRecycled_tp_cond";
   public final static String app_connection_pool_connectionRecycled_tp_cond_clear	= "app_connection_pool_connectionRecycled_tp_cond_clear";
   /**
    * This is one of three mdbSuspend condition pairs; the ejb_ and app_ejb_ ones appear further
    * down. All three keep module inside the suffix (modulemdbSuspend), so only the leading level
    * text tells them apart.
    */
   public final static String module_ejb_modulemdbSuspend_tp_cond	= "module_ejb_modulemdbSuspend_tp_cond";
   public final static String module_ejb_modulemdbSuspend_tp_cond_clear	= "module_ejb_modulemdbSuspend_tp_cond_clear";
   /**
    * These twelve pairs follow the app_connection_pool rule and order under the prefix
    * connector_connection_pool_. They are declared before their own header and members, which has
    * no effect on any value.
    */
   public final static String connector_connection_pool_connectionOpen_active_cond	= "connector_connection_pool_connectionOpen_active_cond";
   public final static String connector_connection_pool_connectionOpen_active_cond_clear	= "connector_connection_pool_connectionOpen_active_cond_clear";
   public final static String connector_connection_pool_connectionClose_tp_cond	= "connector_connection_pool_connectionClose_tp_cond";
   public final static String connector_connection_pool_connectionClose_tp_cond_clear	= "connector_connection_pool_connectionClose_tp_cond_clear";
   public final static String connector_connection_pool_connectionCreate_tp_cond	= "connector_connection_pool_connectionCreate_tp_cond";
   public final static String connector_connection_pool_connectionCreate_tp_cond_clear	= "connector_connection_pool_connectionCreate_tp_cond_clear";
   public final static String connector_connection_pool_connectionDestroyError_tp_cond	= "connector_connection_pool_connectionDestroyError_tp_cond";
   public final static String connector_connection_pool_connectionDestroyError_tp_cond_clear	= "connector_connection_pool_connectionDestroyError_tp_cond_clear";
   public final static String connector_connection_pool_connectionDestroyShrink_tp_cond	= "connector_connection_pool_connectionDestroyShrink_tp_cond";
   public final static String connector_connection_pool_connectionDestroyShrink_tp_cond_clear	= "connector_connection_pool_connectionDestroyShrink_tp_cond_clear";
   public final static String connector_connection_pool_connectionDestroy_tp_cond	= "connector_connection_pool_connectionDestroy_tp_cond";
   public final static String connector_connection_pool_connectionDestroy_tp_cond_clear	= "connector_connection_pool_connectionDestroy_tp_cond_clear";
   public final static String connector_connection_pool_connectionSatisfied_tp_cond	= "connector_connection_pool_connectionSatisfied_tp_cond";
   public final static String connector_connection_pool_connectionSatisfied_tp_cond_clear	= "connector_connection_pool_connectionSatisfied_tp_cond_clear";
   public final static String connector_connection_pool_connectionRejected_tp_cond	= "connector_connection_pool_connectionRejected_tp_cond";
   public final static String connector_connection_pool_connectionRejected_tp_cond_clear	= "connector_connection_pool_connectionRejected_tp_cond_clear";
   public final static String connector_connection_pool_connectionFree_active_cond	= "connector_connection_pool_connectionFree_active_cond";
   public final static String connector_connection_pool_connectionFree_active_cond_clear	= "connector_connection_pool_connectionFree_active_cond_clear";
   public final static String connector_connection_pool_connectionUnavailable_active_cond	= "connector_connection_pool_connectionUnavailable_active_cond";
   public final static String connector_connection_pool_connectionUnavailable_active_cond_clear	= "connector_connection_pool_connectionUnavailable_active_cond_clear";
   public final static String connector_connection_pool_connectionWaiters_active_cond	= "connector_connection_pool_connectionWaiters_active_cond";
   public final static String connector_connection_pool_connectionWaiters_active_cond_clear	= "connector_connection_pool_connectionWaiters_active_cond_clear";
   public final static String connector_connection_pool_connectionRecycled_tp_cond	= "connector_connection_pool_connectionRecycled_tp_cond";
   public final static String connector_connection_pool_connectionRecycled_tp_cond_clear	= "connector_connection_pool_connectionRecycled_tp_cond_clear";
   /**
    * The header is followed by a name entry and the same twelve suffixes as the
    * app_connection_pool members. Eight Completed forms for the Throughput items appear further
    * down.
    */
   public final static String deployment_connector_connection_pool	= "deployment_connector_connection_pool";
   public final static String connector_connection_pool_name	= "connector_connection_pool_name";
   public final static String connector_connection_pool_connectionOpenActive	= "connector_connection_pool_connectionOpenActive";
   public final static String connector_connection_pool_connectionCloseThroughput	= "connector_connection_pool_connectionCloseThroughput";
   public final static String connector_connection_pool_connectionCreateThroughput	= "connector_connection_pool_connectionCreateThroughput";
   public final static String connector_connection_pool_connectionDestroyErrorThroughput	= "connector_connection_pool_connectionDestroyErrorThroughput";
   public final static String connector_connection_pool_connectionDestroyShrinkThroughput	= "connector_connection_pool_connectionDestroyShrinkThroughput";
   public final static String connector_connection_pool_connectionDestroyThroughput	= "connector_connection_pool_connectionDestroyThroughput";
   public final static String connector_connection_pool_connectionSatisfiedThroughput	= "connector_connection_pool_connectionSatisfiedThroughput";
   public final static String connector_connection_pool_connectionRejectedThroughput	= "connector_connection_pool_connectionRejectedThroughput";
   public final static String connector_connection_pool_connectionFreeActive	= "connector_connection_pool_connectionFreeActive";
   public final static String connector_connection_pool_connectionUnavailableActive	= "connector_connection_pool_connectionUnavailableActive";
   public final static String connector_connection_pool_connectionWaitersActive	= "connector_connection_pool_connectionWaitersActive";
   public final static String connector_connection_pool_connectionRecycledThroughput	= "connector_connection_pool_connectionRecycledThroughput";
   /**
    * Fifteen pairs map to the fifteen app_datasource_ members below. The rule extends the
    * connection pool one with a third case: a name ending Percentage drops that word and takes
    * _percentage_cond. Worked case: connectionSuccessPercentage gives
    * app_datasource_connectionSuccess_percentage_cond, and connectionPoolSizeActive gives
    * app_datasource_connectionPoolSize_active_cond.
    */
   public final static String app_datasource_connectionInUse_active_cond	= "app_datasource_connectionInUse_active_cond";
   public final static String app_datasource_connectionInUse_active_cond_clear	= "app_datasource_connectionInUse_active_cond_clear";
   public final static String app_datasource_connectionSuccess_percentage_cond	= "app_datasource_connectionSuccess_percentage_cond";
   public final static String app_datasource_connectionSuccess_percentage_cond_clear	= "app_datasource_connectionSuccess_percentage_cond_clear";
   public final static String app_datasource_connectionAvailable_active_cond	= "app_datasource_connectionAvailable_active_cond";
   public final static String app_datasource_connectionAvailable_active_cond_clear	= "app_datasource_connectionAvailable_active_cond_clear";
   public final static String app_datasource_stmtCacheSatisfied_percentage_cond	= "app_datasource_stmtCacheSatisfied_percentage_cond";
   public final static String app_datasource_stmtCacheSatisfied_percentage_cond_clear	= "app_datasource_stmtCacheSatisfied_percentage_cond_clear";
   public final static String app_datasource_connectionWaiters_active_cond	= "app_datasource_connectionWaiters_active_cond";
   public final static String app_datasource_connectionWaiters_active_cond_clear	= "app_datasource_connectionWaiters_active_cond_clear";
   public final static String app_datasource_connectionCreated_tp_cond	= "app_datasource_connectionCreated_tp_cond";
   public final static String app_datasource_connectionCreated_tp_cond_clear	= "app_datasource_connectionCreated_tp_cond_clear";
   public final static String app_datasource_connectionRequests_tp_cond	= "app_datasource_connectionRequests_tp_cond";
   public final static String app_datasource_connectionRequests_tp_cond_clear	= "app_datasource_connectionRequests_tp_cond_clear";
   public final static String app_datasource_stmtCacheAdded_tp_cond	= "app_datasource_stmtCacheAdded_tp_cond";
   public final static String app_datasource_stmtCacheAdded_tp_cond_clear	= "app_datasource_stmtCacheAdded_tp_cond_clear";
   public final static String app_datasource_stmtCacheSatisfied_tp_cond	= "app_datasource_stmtCacheSatisfied_tp_cond";
   public final static String app_datasource_stmtCacheSatisfied_tp_cond_clear	= "app_datasource_stmtCacheSatisfied_tp_cond_clear";
   public final static String app_datasource_stmtCacheNotSatisfied_tp_cond	= "app_datasource_stmtCacheNotSatisfied_tp_cond";
   public final static String app_datasource_stmtCacheNotSatisfied_tp_cond_clear	= "app_datasource_stmtCacheNotSatisfied_tp_cond_clear";
   public final static String app_datasource_connectionWaitSuccesses_tp_cond	= "app_datasource_connectionWaitSuccesses_tp_cond";
   public final static String app_datasource_connectionWaitSuccesses_tp_cond_clear	= "app_datasource_connectionWaitSuccesses_tp_cond_clear";
   public final static String app_datasource_connectionWaits_tp_cond	= "app_datasource_connectionWaits_tp_cond";
   public final static String app_datasource_connectionWaits_tp_cond_clear	= "app_datasource_connectionWaits_tp_cond_clear";
   public final static String app_datasource_connectionPoolSize_active_cond	= "app_datasource_connectionPoolSize_active_cond";
   public final static String app_datasource_connectionPoolSize_active_cond_clear	= "app_datasource_connectionPoolSize_active_cond_clear";
   public final static String app_datasource_stmtCacheSize_active_cond	= "app_datasource_stmtCacheSize_active_cond";
   public final static String app_datasource_stmtCacheSize_active_cond_clear	= "app_datasource_stmtCacheSize_active_cond_clear";
   public final static String app_datasource_connectionWaitSuccesses_percentage_cond	= "app_datasource_connectionWaitSuccesses_percentage_cond";
   public final static String app_datasource_connectionWaitSuccesses_percentage_cond_clear	= "app_datasource_connectionWaitSuccesses_percentage_cond_clear";
   /**
    * The fifteen members run in a different item order from their condition pairs above; for
    * example, connectionCreatedThroughput comes second here but sixth there. Pair them by applying
    * the name rule, not by position.
    */
   public final static String app_datasource_connectionInUseActive	= "app_datasource_connectionInUseActive";
   public final static String app_datasource_connectionCreatedThroughput	= "app_datasource_connectionCreatedThroughput";
   public final static String app_datasource_connectionPoolSizeActive	= "app_datasource_connectionPoolSizeActive";
   public final static String app_datasource_connectionRequestsThroughput	= "app_datasource_connectionRequestsThroughput";
   public final static String app_datasource_connectionSuccessPercentage	= "app_datasource_connectionSuccessPercentage";
   public final static String app_datasource_connectionAvailableActive	= "app_datasource_connectionAvailableActive";
   public final static String app_datasource_stmtCacheAddedThroughput	= "app_datasource_stmtCacheAddedThroughput";
   public final static String app_datasource_stmtCacheSizeActive	= "app_datasource_stmtCacheSizeActive";
   public final static String app_datasource_stmtCacheSatisfiedThroughput	= "app_datasource_stmtCacheSatisfiedThroughput";
   public final static String app_datasource_stmtCacheNotSatisfiedThroughput	= "app_datasource_stmtCacheNotSatisfiedThroughput";
   public final static String app_datasource_stmtCacheSatisfiedPercentage	= "app_datasource_stmtCacheSatisfiedPercentage";
   public final static String app_datasource_connectionWaitersActive	= "app_datasource_connectionWaitersActive";
   public final static String app_datasource_connectionWaitSuccessesThroughput	= "app_datasource_connectionWaitSuccessesThroughput";
   public final static String app_datasource_connectionWaitsThroughput	= "app_datasource_connectionWaitsThroughput";
   public final static String app_datasource_connectionWaitSuccessesPercentage	= "app_datasource_connectionWaitSuccessesPercentage";
   /**
    * These are the ejb_ and app_ejb_ levels of the mdbSuspend condition pair. Each _clear value is
    * its partner plus _clear.
    */
   public final static String ejb_modulemdbSuspend_tp_cond	= "ejb_modulemdbSuspend_tp_cond";
   public final static String ejb_modulemdbSuspend_tp_cond_clear	= "ejb_modulemdbSuspend_tp_cond_clear";
   public final static String app_ejb_modulemdbSuspend_tp_cond	= "app_ejb_modulemdbSuspend_tp_cond";
   public final static String app_ejb_modulemdbSuspend_tp_cond_clear	= "app_ejb_modulemdbSuspend_tp_cond_clear";
   /**
    * module_ejb_status_clear is module_ejb_status with _clear appended, the same pairing rule used
    * by the condition entries.
    */
   public final static String module_ejb_status	= "module_ejb_status";
   public final static String module_ejb_status_clear	= "module_ejb_status_clear";
   /**
    * deployment_connection_pool is not a prefix of deployment_connector_connection_pool, because
    * connection and connector differ, and no field begins with deployment_connection_pool_.
    * Lookups by this header's prefix find only the header.
    */
   public final static String deployment_connection_pool	= "deployment_connection_pool";
   /**
    * mdbSuspendThroughput is declared under the app_mdb_, module_mdb_ and mdb_ levels, not in that
    * level order. mdb_status sits among them and matches startsWith(mdb_) like the suspend
    * entries.
    */
   public final static String app_mdb_mdbSuspendThroughput	= "app_mdb_mdbSuspendThroughput";
   public final static String mdb_status	= "mdb_status";
   public final static String module_mdb_mdbSuspendThroughput	= "module_mdb_mdbSuspendThroughput";
   public final static String mdb_mdbSuspendThroughput	= "mdb_mdbSuspendThroughput";
   /**
    * deployment_all_datasources stands alone; no field begins with its text plus an underscore.
    */
   public final static String deployment_all_datasources	= "deployment_all_datasources";
   /**
    * Eight Completed forms follow. Seven match app_datasource_ Throughput members above.
    * connectionRequestFailuresCompleted has no app_datasource_ Throughput member or condition
    * pair, so a loop that derives conditions from Completed names must handle that one separately.
    */
   public final static String app_datasource_connectionCreatedCompleted	= "app_datasource_connectionCreatedCompleted";
   public final static String app_datasource_connectionRequestFailuresCompleted	= "app_datasource_connectionRequestFailuresCompleted";
   public final static String app_datasource_connectionRequestsCompleted	= "app_datasource_connectionRequestsCompleted";
   public final static String app_datasource_stmtCacheAddedCompleted	= "app_datasource_stmtCacheAddedCompleted";
   public final static String app_datasource_stmtCacheSatisfiedCompleted	= "app_datasource_stmtCacheSatisfiedCompleted";
   public final static String app_datasource_stmtCacheNotSatisfiedCompleted	= "app_datasource_stmtCacheNotSatisfiedCompleted";
   public final static String app_datasource_connectionWaitSuccessesCompleted	= "app_datasource_connectionWaitSuccessesCompleted";
   public final static String app_datasource_connectionWaitsCompleted	= "app_datasource_connectionWaitsCompleted";
   /**
    * These eight Completed forms match exactly the eight Throughput members of the connector pool.
    * The four Active members have no Completed form.
    */
   public final static String connector_connection_pool_connectionCloseCompleted	= "connector_connection_pool_connectionCloseCompleted";
   public final static String connector_connection_pool_connectionCreateCompleted	= "connector_connection_pool_connectionCreateCompleted";
   public final static String connector_connection_pool_connectionDestroyErrorCompleted	= "connector_connection_pool_connectionDestroyErrorCompleted";
   public final static String connector_connection_pool_connectionDestroyShrinkCompleted	= "connector_connection_pool_connectionDestroyShrinkCompleted";
   public final static String connector_connection_pool_connectionDestroyCompleted	= "connector_connection_pool_connectionDestroyCompleted";
   public final static String connector_connection_pool_connectionSatisfiedCompleted	= "connector_connection_pool_connectionSatisfiedCompleted";
   public final static String connector_connection_pool_connectionRejectedCompleted	= "connector_connection_pool_connectionRejectedCompleted";
   public final static String connector_connection_pool_connectionRecycledCompleted	= "connector_connection_pool_connectionRecycledCompleted";
   /**
    * The app_connection_pool Completed forms cover the same eight Throughput items, in the same
    * order as the connector Completed forms above.
    */
   public final static String app_connection_pool_connectionCloseCompleted	= "app_connection_pool_connectionCloseCompleted";
   public final static String app_connection_pool_connectionCreateCompleted	= "app_connection_pool_connectionCreateCompleted";
   public final static String app_connection_pool_connectionDestroyErrorCompleted	= "app_connection_pool_connectionDestroyErrorCompleted";
   public final static String app_connection_pool_connectionDestroyShrinkCompleted	= "app_connection_pool_connectionDestroyShrinkCompleted";
   public final static String app_connection_pool_connectionDestroyCompleted	= "app_connection_pool_connectionDestroyCompleted";
   public final static String app_connection_pool_connectionSatisfiedCompleted	= "app_connection_pool_connectionSatisfiedCompleted";
   public final static String app_connection_pool_connectionRejectedCompleted	= "app_connection_pool_connectionRejectedCompleted";
   public final static String app_connection_pool_connectionRecycledCompleted	= "app_connection_pool_connectionRecycledCompleted";
   /**
    * mdbSuspendCompleted is declared under the mdb_, module_mdb_ and app_mdb_ levels. These
    * complete the Completed and Throughput pairing with the suspend throughput entries above.
    */
   public final static String mdb_mdbSuspendCompleted	= "mdb_mdbSuspendCompleted";
   public final static String module_mdb_mdbSuspendCompleted	= "module_mdb_mdbSuspendCompleted";
   public final static String app_mdb_mdbSuspendCompleted	= "app_mdb_mdbSuspendCompleted";
   /**
    * This is the upper-case, OIM_-prefixed version of the four resource_ entries. The value text
    * differs from the lower-case set in both case and prefix.
    */
   public final static String OIM_RESOURCE_USAGE	= "OIM_RESOURCE_USAGE";
   public final static String OIM_RESOURCE_MEMORY_KB	= "OIM_RESOURCE_MEMORY_KB";
   public final static String OIM_RESOURCE_MEMORY_PCT	= "OIM_RESOURCE_MEMORY_PCT";
   public final static String OIM_RESOURCE_CPU_PCT	= "OIM_RESOURCE_CPU_PCT";
   /**
    * app_state is a prefix of app_state_state. application_state_cond does not start with
    * app_state, and no _clear partner is declared for it.
    */
   public final static String app_state	= "app_state";
   public final static String app_state_state	= "app_state_state";
   public final static String application_state_cond	= "application_state_cond";
   /**
    * mdb_jmsDestination starts with mdb_. startsWith(mdb_) therefore matches six fields: it,
    * mdb_status, and the two message and two suspend entries. The bare mdb header does not match.
    */
   public final static String mdb_jmsDestination	= "mdb_jmsDestination";
   /**
    * The header is followed by eight members: name, match and ignore patterns, timestamp, match
    * count, message, and a _cond and _cond_clear pair. The oaam_log_file_ run below repeats these
    * eight under its own prefix and adds two occur_time entries.
    */
   public final static String app_log_file_monitoring	= "app_log_file_monitoring";
   public final static String app_log_file_name	= "app_log_file_name";
   public final static String app_log_file_match_pattern	= "app_log_file_match_pattern";
   public final static String app_log_file_ignore_pattern	= "app_log_file_ignore_pattern";
   public final static String app_log_file_timestamp	= "app_log_file_timestamp";
   public final static String app_log_file_match_count	= "app_log_file_match_count";
   public final static String app_log_file_message	= "app_log_file_message";
   public final static String app_log_file_match_count_cond	= "app_log_file_match_count_cond";
   public final static String app_log_file_match_count_cond_clear	= "app_log_file_match_count_cond_clear";
   /**
    * oaam_log_file_ has ten members: the eight app_log_file_ suffixes plus first_occur_time and
    * last_occur_time. Swapping the prefix therefore maps every app_log_file_ member to a declared
    * oaam_log_file_ field, but not the reverse.
    */
   public final static String oaam_log_file_monitoring	= "oaam_log_file_monitoring";
   public final static String oaam_log_file_name	= "oaam_log_file_name";
   public final static String oaam_log_file_match_pattern	= "oaam_log_file_match_pattern";
   public final static String oaam_log_file_ignore_pattern	= "oaam_log_file_ignore_pattern";
   public final static String oaam_log_file_timestamp	= "oaam_log_file_timestamp";
   public final static String oaam_log_file_match_count	= "oaam_log_file_match_count";
   public final static String oaam_log_file_message	= "oaam_log_file_message";
   public final static String oaam_log_file_match_count_cond	= "oaam_log_file_match_count_cond";
   public final static String oaam_log_file_match_count_cond_clear	= "oaam_log_file_match_count_cond_clear";
   public final static String oaam_log_file_first_occur_time	= "oaam_log_file_first_occur_time";
   public final static String oaam_log_file_last_occur_time	= "oaam_log_file_last_occur_time";
   /**
    * computed_app_name stands alone. It does not start with app_ or j2ee_, so prefix scans on
    * those miss it.
    */
   public final static String computed_app_name	= "computed_app_name";
   public final static String j2ee_simple_appname_iprop	= "j2ee_simple_appname_iprop";
   public final static String j2ee_app_version_iprop	= "j2ee_app_version_iprop";
   /**
    * Two triples follow. The first, under j2ee_app_jee_ws_port_rollup_, ends ait, rec and inv. The
    * second, under j2ee_app_webservices_port_, ends ait, flt and inv. The shared endings do not
    * make the entries equal; only the full strings identify them.
    */
   public final static String j2ee_app_jee_ws_port_rollup_ait	= "j2ee_app_jee_ws_port_rollup_ait";
   public final static String j2ee_app_jee_ws_port_rollup_rec	= "j2ee_app_jee_ws_port_rollup_rec";
   public final static String j2ee_app_jee_ws_port_rollup_inv	= "j2ee_app_jee_ws_port_rollup_inv";
   public final static String j2ee_app_webservices_port_ait	= "j2ee_app_webservices_port_ait";
   public final static String j2ee_app_webservices_port_flt	= "j2ee_app_webservices_port_flt";
   public final static String j2ee_app_webservices_port_inv	= "j2ee_app_webservices_port_inv";
   /**
    * These three mdbMessage condition entries follow the mdbSuspend level prefixes (ejb_,
    * module_ejb_, app_ejb_). Unlike those, they are declared without _clear partners, and the same
    * holds for the condition entries from here on.
    */
   public final static String ejb_modulemdbMessage_tp_cond	= "ejb_modulemdbMessage_tp_cond";
   public final static String module_ejb_modulemdbMessage_tp_cond	= "module_ejb_modulemdbMessage_tp_cond";
   public final static String app_ejb_modulemdbMessage_tp_cond	= "app_ejb_modulemdbMessage_tp_cond";
   /**
    * There are six condition entries per level across ejb_pool_, module_ejb_pool_ and
    * app_ejb_pool_, 18 in all. Throughput items take _tp_cond, Active items take _active_cond, and
    * AccessSuccess takes _percentage_cond. Worked case: the pool member poolFailedThroughput
    * corresponds to ejb_pool_ejbPoolFailed_tp_cond.
    */
   public final static String ejb_pool_ejbPoolAccess_tp_cond	= "ejb_pool_ejbPoolAccess_tp_cond";
   public final static String ejb_pool_ejbPoolDestroy_tp_cond	= "ejb_pool_ejbPoolDestroy_tp_cond";
   public final static String ejb_pool_ejbPoolFailed_tp_cond	= "ejb_pool_ejbPoolFailed_tp_cond";
   public final static String ejb_pool_ejbPoolUsed_active_cond	= "ejb_pool_ejbPoolUsed_active_cond";
   public final static String ejb_pool_ejbPoolAccessSuccess_percentage_cond	= "ejb_pool_ejbPoolAccessSuccess_percentage_cond";
   public final static String ejb_pool_ejbPoolAvailable_active_cond	= "ejb_pool_ejbPoolAvailable_active_cond";
   public final static String module_ejb_pool_ejbPoolAccess_tp_cond	= "module_ejb_pool_ejbPoolAccess_tp_cond";
   public final static String module_ejb_pool_ejbPoolDestroy_tp_cond	= "module_ejb_pool_ejbPoolDestroy_tp_cond";
   public final static String module_ejb_pool_ejbPoolFailed_tp_cond	= "module_ejb_pool_ejbPoolFailed_tp_cond";
   public final static String module_ejb_pool_ejbPoolUsed_active_cond	= "module_ejb_pool_ejbPoolUsed_active_cond";
   public final static String module_ejb_pool_ejbPoolAccessSuccess_percentage_cond	= "module_ejb_pool_ejbPoolAccessSuccess_percentage_cond";
   public final static String module_ejb_pool_ejbPoolAvailable_active_cond	= "module_ejb_pool_ejbPoolAvailable_active_cond";
   public final static String app_ejb_pool_ejbPoolAccess_tp_cond	= "app_ejb_pool_ejbPoolAccess_tp_cond";
   public final static String app_ejb_pool_ejbPoolDestroy_tp_cond	= "app_ejb_pool_ejbPoolDestroy_tp_cond";
   public final static String app_ejb_pool_ejbPoolFailed_tp_cond	= "app_ejb_pool_ejbPoolFailed_tp_cond";
   public final static String app_ejb_pool_ejbPoolUsed_active_cond	= "app_ejb_pool_ejbPoolUsed_active_cond";
   public final static String app_ejb_pool_ejbPoolAccessSuccess_percentage_cond	= "app_ejb_pool_ejbPoolAccessSuccess_percentage_cond";
   public final static String app_ejb_pool_ejbPoolAvailable_active_cond	= "app_ejb_pool_ejbPoolAvailable_active_cond";
   /**
    * Three servlet entries per level (service_time, service_tp, reload_tp) under
    * deployment_servlet_jsp_, deployment_module_servlet_jsp_ and deployment_app_servlet_jsp_.
    * These prefixes begin with deployment_, unlike the servlet_jsp_, module_servlet_jsp_ and
    * app_servlet_jsp_ members.
    */
   public final static String deployment_servlet_jsp_service_time_cond	= "deployment_servlet_jsp_service_time_cond";
   public final static String deployment_servlet_jsp_service_tp_cond	= "deployment_servlet_jsp_service_tp_cond";
   public final static String deployment_servlet_jsp_reload_tp_cond	= "deployment_servlet_jsp_reload_tp_cond";
   public final static String deployment_module_servlet_jsp_service_time_cond	= "deployment_module_servlet_jsp_service_time_cond";
   public final static String deployment_module_servlet_jsp_service_tp_cond	= "deployment_module_servlet_jsp_service_tp_cond";
   public final static String deployment_module_servlet_jsp_reload_tp_cond	= "deployment_module_servlet_jsp_reload_tp_cond";
   public final static String deployment_app_servlet_jsp_service_time_cond	= "deployment_app_servlet_jsp_service_time_cond";
   public final static String deployment_app_servlet_jsp_service_tp_cond	= "deployment_app_servlet_jsp_service_tp_cond";
   public final static String deployment_app_servlet_jsp_reload_tp_cond	= "deployment_app_servlet_jsp_reload_tp_cond";
   /**
    * There are four transaction entries per level, twelve in all. At the module and app levels the
    * percentage entry starts dep_ rather than deployment_.
    * startsWith(deployment_module_ejb_transaction_) therefore returns three of the four module
    * entries.
    */
   public final static String deployment_ejb_transaction_ejbTransactionCommit_percentage_cond	= "deployment_ejb_transaction_ejbTransactionCommit_percentage_cond";
   public final static String deployment_ejb_transaction_ejbTransactionCommit_tp_cond	= "deployment_ejb_transaction_ejbTransactionCommit_tp_cond";
   public final static String deployment_ejb_transaction_ejbTransactionRollback_tp_cond	= "deployment_ejb_transaction_ejbTransactionRollback_tp_cond";
   public final static String deployment_ejb_transaction_ejbTransactionTimeout_tp_cond	= "deployment_ejb_transaction_ejbTransactionTimeout_tp_cond";
   public final static String dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond	= "dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond";
   public final static String deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond	= "deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond";
   public final static String deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond	= "deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond";
   public final static String deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond	= "deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond";
   public final static String dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond	= "dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond";
   public final static String deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond	= "deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond";
   public final static String deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond	= "deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond";
   public final static String deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond	= "deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond";
   /**
    * Nineteen deployment_datasource_ condition entries follow. They cover most datasource_ members
    * using the Active, Percentage and Throughput to _active, _percentage and _tp rules. They begin
    * with the header text deployment_datasource, not the members' datasource_ prefix.
    */
   public final static String deployment_datasource_connectionInUse_active_cond	= "deployment_datasource_connectionInUse_active_cond";
   public final static String deployment_datasource_connectionSuccess_percentage_cond	= "deployment_datasource_connectionSuccess_percentage_cond";
   public final static String deployment_datasource_connectionAvailable_active_cond	= "deployment_datasource_connectionAvailable_active_cond";
   public final static String deployment_datasource_connectionUnavailable_active_cond	= "deployment_datasource_connectionUnavailable_active_cond";
   public final static String deployment_datasource_stmtCacheSatisfied_percentage_cond	= "deployment_datasource_stmtCacheSatisfied_percentage_cond";
   public final static String deployment_datasource_connectionWaiters_active_cond	= "deployment_datasource_connectionWaiters_active_cond";
   public final static String deployment_datasource_connectionWaitSuccesses_percentage_cond	= "deployment_datasource_connectionWaitSuccesses_percentage_cond";
   public final static String deployment_datasource_connectionCreated_tp_cond	= "deployment_datasource_connectionCreated_tp_cond";
   public final static String deployment_datasource_connectionRequestFailures_tp_cond	= "deployment_datasource_connectionRequestFailures_tp_cond";
   public final static String deployment_datasource_connectionRequests_tp_cond	= "deployment_datasource_connectionRequests_tp_cond";
   public final static String deployment_datasource_connectionRefreshFailures_tp_cond	= "deployment_datasource_connectionRefreshFailures_tp_cond";
   public final static String deployment_datasource_connectionLeaks_tp_cond	= "deployment_datasource_connectionLeaks_tp_cond";
   public final static String deployment_datasource_stmtCacheAdded_tp_cond	= "deployment_datasource_stmtCacheAdded_tp_cond";
   public final static String deployment_datasource_stmtCacheDiscarded_tp_cond	= "deployment_datasource_stmtCacheDiscarded_tp_cond";
   public final static String deployment_datasource_stmtCacheSatisfied_tp_cond	= "deployment_datasource_stmtCacheSatisfied_tp_cond";
   public final static String deployment_datasource_stmtCacheNotSatisfied_tp_cond	= "deployment_datasource_stmtCacheNotSatisfied_tp_cond";
   public final static String deployment_datasource_connectionWaitFailures_tp_cond	= "deployment_datasource_connectionWaitFailures_tp_cond";
   public final static String deployment_datasource_connectionWaitSuccesses_tp_cond	= "deployment_datasource_connectionWaitSuccesses_tp_cond";
   public final static String deployment_datasource_connectionWaits_tp_cond	= "deployment_datasource_connectionWaits_tp_cond";
   /**
    * datasource_state_state_cond is datasource_state_state with _cond appended. It is the fourth
    * value matched by startsWith(datasource_state).
    */
   public final static String datasource_state_state_cond	= "datasource_state_state_cond";
   /**
    * Three entries per work manager level. The app level drops the word level from its header
    * text, so startsWith(deployment_app_level_work_manager) does not return these three.
    */
   public final static String deployment_app_work_manager_wmPending_active_cond	= "deployment_app_work_manager_wmPending_active_cond";
   public final static String deployment_app_work_manager_wmStuck_active_cond	= "deployment_app_work_manager_wmStuck_active_cond";
   public final static String deployment_app_work_manager_wmProcessed_tp_cond	= "deployment_app_work_manager_wmProcessed_tp_cond";
   public final static String deployment_work_manager_wmPending_active_cond	= "deployment_work_manager_wmPending_active_cond";
   public final static String deployment_work_manager_wmStuck_active_cond	= "deployment_work_manager_wmStuck_active_cond";
   public final static String deployment_work_manager_wmProcessed_tp_cond	= "deployment_work_manager_wmProcessed_tp_cond";
   /**
    * The condition spelling session_active differs from the member spelling sessionActive, and the
    * app entry drops module from its name. Neither condition is a member value with a suffix
    * appended.
    */
   public final static String deployment_module_session_active_cond	= "deployment_module_session_active_cond";
   public final static String deployment_app_session_active_cond	= "deployment_app_session_active_cond";
   /**
    * There are six cache condition entries per level, 18 in all. Their prefixes are ejb_,
    * module_ejb_ and app_ejb_, not the members' ejb_cache_, module_ejb_cache_ and app_ejb_cache_.
    * startsWith(ejb_cache_) therefore finds the members but none of these.
    */
   public final static String ejb_ejbCache_active_cond	= "ejb_ejbCache_active_cond";
   public final static String ejb_ejbCacheHit_percentage_cond	= "ejb_ejbCacheHit_percentage_cond";
   public final static String ejb_ejbCacheActivation_tp_cond	= "ejb_ejbCacheActivation_tp_cond";
   public final static String ejb_ejbCacheAccess_tp_cond	= "ejb_ejbCacheAccess_tp_cond";
   public final static String ejb_ejbCacheMiss_tp_cond	= "ejb_ejbCacheMiss_tp_cond";
   public final static String ejb_ejbCachePassivation_tp_cond	= "ejb_ejbCachePassivation_tp_cond";
   public final static String module_ejb_ejbCache_active_cond	= "module_ejb_ejbCache_active_cond";
   public final static String module_ejb_ejbCacheHit_percentage_cond	= "module_ejb_ejbCacheHit_percentage_cond";
   public final static String module_ejb_ejbCacheActivation_tp_cond	= "module_ejb_ejbCacheActivation_tp_cond";
   public final static String module_ejb_ejbCacheAccess_tp_cond	= "module_ejb_ejbCacheAccess_tp_cond";
   public final static String module_ejb_ejbCacheMiss_tp_cond	= "module_ejb_ejbCacheMiss_tp_cond";
   public final static String module_ejb_ejbCachePassivation_tp_cond	= "module_ejb_ejbCachePassivation_tp_cond";
   public final static String app_ejb_ejbCache_active_cond	= "app_ejb_ejbCache_active_cond";
   public final static String app_ejb_ejbCacheHit_percentage_cond	= "app_ejb_ejbCacheHit_percentage_cond";
   public final static String app_ejb_ejbCacheActivation_tp_cond	= "app_ejb_ejbCacheActivation_tp_cond";
   public final static String app_ejb_ejbCacheAccess_tp_cond	= "app_ejb_ejbCacheAccess_tp_cond";
   public final static String app_ejb_ejbCacheMiss_tp_cond	= "app_ejb_ejbCacheMiss_tp_cond";
   public final static String app_ejb_ejbCachePassivation_tp_cond	= "app_ejb_ejbCachePassivation_tp_cond";
   /**
    * Each value is an earlier IOs or metadata entry with _msg appended. Worked case:
    * IOsPerMOGet_rate + "_msg" is a constant expression interned to the same object as
    * IOsPerMOGet_rate_msg.
    */
   public final static String IOsPerMOGet_rate_msg	= "IOsPerMOGet_rate_msg";
   public final static String IOsPerDocumentGet_rate_msg	= "IOsPerDocumentGet_rate_msg";
   public final static String IOsPerMOContentGet_rate_msg	= "IOsPerMOContentGet_rate_msg";
   public final static String getMetadataObject_time_msg	= "getMetadataObject_time_msg";
   public final static String MetadataUpdate_time_msg	= "MetadataUpdate_time_msg";
   /**
    * There are three jaxrs headers (app, resource, method), three jaxrs_ name entries, and six
    * value entries. The three condition entries below are jaxrs_invocation_throughput,
    * jaxrs_errorcount_throughput and jaxrs_execution_time_average with _cond appended. The raw
    * count and total entries have no condition form.
    */
   public final static String j2ee_app_jaxrs_app	= "j2ee_app_jaxrs_app";
   public final static String j2ee_app_jaxrs_resource	= "j2ee_app_jaxrs_resource";
   public final static String j2ee_app_jaxrs_method	= "j2ee_app_jaxrs_method";
   public final static String jaxrs_app_name	= "jaxrs_app_name";
   public final static String jaxrs_resource_name	= "jaxrs_resource_name";
   public final static String jaxrs_method_name	= "jaxrs_method_name";
   public final static String jaxrs_error_count	= "jaxrs_error_count";
   public final static String jaxrs_execution_time_total	= "jaxrs_execution_time_total";
   public final static String jaxrs_invocation_count	= "jaxrs_invocation_count";
   public final static String jaxrs_invocation_throughput	= "jaxrs_invocation_throughput";
   public final static String jaxrs_errorcount_throughput	= "jaxrs_errorcount_throughput";
   public final static String jaxrs_execution_time_average	= "jaxrs_execution_time_average";
   /**
    * These three condition entries have no _clear partners. Each one is a declared value plus
    * "_cond", so == holds between, for example, jaxrs_execution_time_average + "_cond" and
    * jaxrs_execution_time_average_cond.
    */
   public final static String jaxrs_invocation_throughput_cond	= "jaxrs_invocation_throughput_cond";
   public final static String jaxrs_errorcount_throughput_cond	= "jaxrs_errorcount_throughput_cond";
   public final static String jaxrs_execution_time_average_cond	= "jaxrs_execution_time_average_cond";
   /**
    * The header value j2ee_app_jee_client_port_rp is a prefix of the eight _rp_ entries that
    * follow, including _inv_sec. The two fault entries and the three _rollup_ entries begin
    * j2ee_app_jee_client_ but not this header, so a search on the header misses them.
    */
   public final static String j2ee_app_jee_client_port_rp	= "j2ee_app_jee_client_port_rp";
   public final static String j2ee_app_jee_client_port_rp_client_name	= "j2ee_app_jee_client_port_rp_client_name";
   public final static String j2ee_app_jee_client_port_rp_port_name	= "j2ee_app_jee_client_port_rp_port_name";
   public final static String j2ee_app_jee_client_port_rp_tpt	= "j2ee_app_jee_client_port_rp_tpt";
   public final static String j2ee_app_jee_client_port_rp_inv	= "j2ee_app_jee_client_port_rp_inv";
   public final static String j2ee_app_jee_client_port_rp_rec	= "j2ee_app_jee_client_port_rp_rec";
   public final static String j2ee_app_jee_client_port_rp_aet	= "j2ee_app_jee_client_port_rp_aet";
   public final static String j2ee_app_jee_client_port_rp_art	= "j2ee_app_jee_client_port_rp_art";
   public final static String j2ee_app_jee_client_policy_fault	= "j2ee_app_jee_client_policy_fault";
   public final static String j2ee_app_jee_client_total_fault	= "j2ee_app_jee_client_total_fault";
   /**
    * j2ee_app_jee_client_port_rp_inv_sec extends j2ee_app_jee_client_port_rp_inv, so a startsWith
    * test on the _inv value matches both, and only equals separates them.
    */
   public final static String j2ee_app_jee_client_port_rp_inv_sec	= "j2ee_app_jee_client_port_rp_inv_sec";
   public final static String j2ee_app_jee_client_port_rollup_inv	= "j2ee_app_jee_client_port_rollup_inv";
   public final static String j2ee_app_jee_client_port_rollup_eta	= "j2ee_app_jee_client_port_rollup_eta";
   public final static String j2ee_app_jee_client_port_rollup_rta	= "j2ee_app_jee_client_port_rollup_rta";
   /**
    * The header is followed by four members, all in upper case with the JAXRSAPP_CONFIG_ prefix.
    * Java string comparison is case-sensitive, so a lower-case spelling of any of these values is
    * a different string, and equals against it returns false.
    */
   public final static String JAXRSAPP_CONFIG	= "JAXRSAPP_CONFIG";
   public final static String JAXRSAPP_CONFIG_APPLICATIONENABLED	= "JAXRSAPP_CONFIG_APPLICATIONENABLED";
   public final static String JAXRSAPP_CONFIG_WADLGENERATIONENABLED	= "JAXRSAPP_CONFIG_WADLGENERATIONENABLED";
   public final static String JAXRSAPP_CONFIG_RESOURCEPATTERN	= "JAXRSAPP_CONFIG_RESOURCEPATTERN";
   public final static String JAXRSAPP_CONFIG_WADLURL	= "JAXRSAPP_CONFIG_WADLURL";
}
