/*
 * Holds the keys that the class comment calls message IDs, as public static final String fields
 * with no methods or mutable state. Almost every value repeats its field name letter for letter;
 * NO_TARGET_SELECTED_SMY, NO_TARGET_SELECTED_DET and SIMG_DESC_DEPLOY differ, and the last block
 * points several names at one shared value. Each field is a compile-time constant, so javac copies
 * its value into every class that reads it. A changed value reaches those readers only once they
 * are recompiled too.
 */
package oracle.sysman.emas.rsc.mda;

/**
 * Message ID's 
 */

public class MDAMsgID 
{

	
	/**
	 * The value equals the field name here, as for most keys below, so the constant and the bare
	 * literal are equal strings. As constant expressions they are also interned, so they are the
	 * same String object.
	 */
	public static final String MDA = "MDA"; 

	public static final String NA = "NA"; 

	/**
	 * The plain and CONFIG_ menu keys are separate strings, so neither one stands in for the
	 * other.
	 */
	public static final String MDA2_TARGET_MENU_ITEM = "MDA2_TARGET_MENU_ITEM";
	
	public static final String MDA2_CONFIG_TARGET_MENU_ITEM = "MDA2_CONFIG_TARGET_MENU_ITEM";
	
	public static final String FINDINGS_SUMMARY = "FINDINGS_SUMMARY";
	
	public static final String PERFORMANCE_FINDINGS = "PERFORMANCE_FINDINGS";
	
	public static final String RESPONSE_FINDINGS = "RESPONSE_FINDINGS";
	
	/**
	 * A NO_ key follows its plain key throughout this run: RESPONSE_FINDINGS, MEMORY_FINDINGS,
	 * RELATED_TARGETS, ANALYSIS_INFO, CURRENT_CONFIG and IMPACTED_METRICS each have one.
	 * CAUSE_SUGGESTIONS pairs with NO_CAUSES instead of a NO_CAUSE_SUGGESTIONS key, and
	 * PERFORMANCE_FINDINGS has no NO_ partner.
	 */
	public static final String NO_RESPONSE_FINDINGS = "NO_RESPONSE_FINDINGS";

	public static final String FINDING_DETAILS = "FINDING_DETAILS";

	public static final String DESCRIPTION = "DESCRIPTION";
	
	public static final String FINDING = "FINDING";
	
	public static final String IMPACT = "IMPACT";

	public static final String TARGET_COMPONENT = "TARGET_COMPONENT";

	public static final String MEMORY_FINDINGS = "MEMORY_FINDINGS";

	public static final String NO_MEMORY_FINDINGS = "NO_MEMORY_FINDINGS";
		
	/**
	 * CAUSE_SUGGESTIONS (plural) and CAUSE_SUGGESTION (singular) are two different keys, four
	 * lines apart. Choosing one for the other yields a different string.
	 */
	public static final String CAUSE_SUGGESTIONS = "CAUSE_SUGGESTIONS";

	public static final String NO_CAUSES = "NO_CAUSES";
	
	public static final String CAUSE_SUGGESTION = "CAUSE_SUGGESTION";
	
	public static final String ACTION = "ACTION";

	public static final String RELATED_TARGETS = "RELATED_TARGETS";
	
	public static final String NO_RELATED_TARGETS = "NO_RELATED_TARGETS";
	
	public static final String RELATED_TARGET_NAME = "RELATED_TARGET_NAME";
	
	public static final String RELATED_TARGET_TYPE = "RELATED_TARGET_TYPE";
	
	public static final String ANALYSIS_INFO = "ANALYSIS_INFO";
	
	public static final String NO_ANALYSIS_INFO = "NO_ANALYSIS_INFO";
	
	public static final String METRIC = "METRIC";

	public static final String VALUE = "VALUE";

	public static final String CURRENT_CONFIG = "CURRENT_CONFIG";

	public static final String NO_CURRENT_CONFIG = "NO_CURRENT_CONFIG";

	public static final String ATTRIBUTE = "ATTRIBUTE";

	public static final String IMPACTED_METRICS = "IMPACTED_METRICS";

	public static final String NO_IMPACTED_METRICS = "NO_IMPACTED_METRICS"; 

	public static final String RELATED_PROBLEMS = "RELATED_PROBLEMS";

	/**
	 * PAST_6, PAST_12 and PAST_OCCURENCES are three independent keys. The digits are part of the
	 * key text and are not computed from anything.
	 */
	public static final String PAST_6 = "PAST_6";

	public static final String PAST_12 = "PAST_12";

	public static final String PAST_OCCURENCES = "PAST_OCCURENCES";

	public static final String JDBC_POOL_WAIT = "JDBC_POOL_WAIT";

	public static final String JDBC_DATA_SOURCE = "JDBC_DATA_SOURCE";

	public static final String CONNECT_STRING = "CONNECT_STRING";

	/**
	 * SUGGESTIONS is one of several suggestion-style keys. SUGGESTION, NO_SUGGESTION and the SUG*
	 * keys further down are separate strings with their own values.
	 */
	public static final String SUGGESTIONS = "SUGGESTIONS";

	public static final String WL_LOAD_REPONSE = "WL_LOAD_REPONSE";

	public static final String JDBC_LOAD_REPONSE = "JDBC_LOAD_REPONSE";

	public static final String CONFIG_TIME_ANALYSIS = "CONFIG_TIME_ANALYSIS";

	public static final String EDIT = "EDIT";

	public static final String COLLECTED_AT = "COLLECTED_AT";
	
	public static final String JDBC_EXECUTE = "JDBC_EXECUTE";
	
	public static final String CONN_LEAK = "CONN_LEAK";
	
	public static final String CONNECTION_POOL = "CONNECTION_POOL";
	
	public static final String POOL_DESCRIPTION = "POOL_DESCRIPTION";
	
	public static final String RES_TIME = "RES_TIME";
	
	public static final String REQ = "REQ";
	
	public static final String ANALYSIS_WINDOW = "ANALYSIS_WINDOW";

	/**
	 * PERFORMANCE_FINDINGS_SHORT_DESC and PERF_FINDINGS, two lines down, are both distinct from
	 * PERFORMANCE_FINDINGS above. Each shorter name holds its own value.
	 */
	public static final String PERFORMANCE_FINDINGS_SHORT_DESC = "PERFORMANCE_FINDINGS_SHORT_DESC";
	public static final String DIAGNOSTICS = "DIAGNOSTICS";
	public static final String PERF_FINDINGS = "PERF_FINDINGS";    
	public static final String TO = "TO";
	public static final String TARGET_COUNT = "TARGET_COUNT";        
	public static final String NAME = "NAME";
	/**
	 * The extra spaces before the equals sign only align the source; the value holds no spaces.
	 */
	public static final String PERFORMANCE_VALUE   = "PERFORMANCE_VALUE";      
	public static final String INTERVAL_VALUE      = "INTERVAL_VALUE";

	/**
	 * POOLSIZE, LEAK and EXEC each get a _DESC_NLS_ID key here and a matching _TEXT_NLS_ID key
	 * just below. The value is the ID name itself, for example "LEAK_DESC_NLS_ID", and not any
	 * resolved wording.
	 */
	public static final String POOL_WAIT_SUGGESTION       = "POOL_WAIT_SUGGESTION";
	public static final String POOLSIZE_DESC_NLS_ID     = "POOLSIZE_DESC_NLS_ID"; 
	public static final String LEAK_DESC_NLS_ID   = "LEAK_DESC_NLS_ID";  
	public static final String EXEC_DESC_NLS_ID   = "EXEC_DESC_NLS_ID";  

	public static final String POOLSIZE_TEXT_NLS_ID     = "POOLSIZE_TEXT_NLS_ID"; 
	public static final String LEAK_TEXT_NLS_ID   = "LEAK_TEXT_NLS_ID";  
	public static final String EXEC_TEXT_NLS_ID   = "EXEC_TEXT_NLS_ID";  

	public static final String PERF_FINDING_ANALYSIS = "PERF_FINDING_ANALYSIS";
	/**
	 * FAIL_INIT_DETAIL and FAIL_INIT, declared eight lines apart, are separate keys. One is not
	 * built from the other.
	 */
	public static final String FAIL_INIT_DETAIL = "FAIL_INIT_DETAIL";
	public static final String ENABLE_JOB_STATUS_SUMMARY = "ENABLE_JOB_STATUS_SUMMARY";
	/**
	 * The DESC1 and DESC2 suffixes are literal parts of the two key strings.
	 */
	public static final String ENABLE_JOB_STATUS_DESC1 = "ENABLE_JOB_STATUS_DESC1";
	public static final String ENABLE_JOB_STATUS_DESC2 = "ENABLE_JOB_STATUS_DESC2";
	public static final String PAGE_TITLE = "PAGE_TITLE";
	public static final String PAGE_HEADER = "PAGE_HEADER";
	public static final String TITLE_DESC = "TITLE_DESC";
	public static final String ALL_TARGET_TYPE = "ALL_TARGET_TYPE";
	public static final String FAIL_INIT = "FAIL_INIT";
	public static final String OK = "OK";
	public static final String CANCEL = "CANCEL";
	public static final String GO = "GO";
	public static final String TARGET_NAME = "TARGET_NAME";
	public static final String TYPE = "TYPE";
	
	public static final String ENABLE = "ENABLE";
	public static final String DISABLE = "DISABLE";
	public static final String CRED_WARNING = "CRED_WARNING";
	/**
	 * All four combinations of SMY/DET with ENABLE/DISABLE have their own key, and each value
	 * matches its name.
	 */
	public static final String VALIDATE_SMY_ENABLE_CMD = "VALIDATE_SMY_ENABLE_CMD";
	public static final String VALIDATE_SMY_DISABLE_CMD = "VALIDATE_SMY_DISABLE_CMD";
	public static final String VALIDATE_DET_ENABLE_CMD = "VALIDATE_DET_ENABLE_CMD";
	public static final String VALIDATE_DET_DISABLE_CMD = "VALIDATE_DET_DISABLE_CMD";
	/**
	 * The value omits the underscore between TARGET and SELECTED, so the string that comes out is
	 * "NO_TARGETSELECTED_SMY". Code must use the constant, or exactly that literal, to get an
	 * equal string. NO_TARGET_SELECTED_DET on the next line follows the same pattern.
	 */
	public static final String NO_TARGET_SELECTED_SMY = "NO_TARGETSELECTED_SMY";
	public static final String NO_TARGET_SELECTED_DET = "NO_TARGETSELECTED_DET";
	public static final String AGENT_NOT_DEPLOYED = "AGENT_NOT_DEPLOYED";
	public static final String STATUS  = "STATUS";
	
	public static final String DOMAIN_PREF_CRED = "DOMAIN_PREF_CRED";
	public static final String TO_SET_PREF_CRED = "TO_SET_PREF_CRED";
	public static final String ORACLE_WEBLOGIC_SERVER = "ORACLE_WEBLOGIC_SERVER";
	public static final String MW_DIAGNOSTICS_OPTIONS = "MW_DIAGNOSTICS_OPTIONS";
	public static final String PAGE_TEXT = "PAGE_TEXT";
	public static final String PREF_CRED_SUGGESTION = "PREF_CRED_SUGGESTION";
	public static final String DEPLOY_AGENT_SUGGESTION = "DEPLOY_AGENT_SUGGESTION";
	public static final String SELECT = "SELECT";
	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";
	public static final String ALL = "ALL";

	public static final String FAILED  = "FAILED";
	public static final String NOT_DEPLOYED  = "NOT_DEPLOYED";
	public static final String NOT_ENABLED  = "NOT_ENABLED";
	/**
	 * These six capacity and timeout keys are run-together upper-case words with no inner
	 * underscores. The values keep that exact form, for example "CONNECTIONRESERVETIMEOUT".
	 */
	public static final String CAPACITYINCREMENT = "CAPACITYINCREMENT";
	public static final String INITIALCAPACITY = "INITIALCAPACITY";
	public static final String MAXCAPACITY = "MAXCAPACITY";
	public static final String CONNECTIONRESERVETIMEOUT = "CONNECTIONRESERVETIMEOUT";
	public static final String INACTIVECONNECTIONTIMEOUT = "INACTIVECONNECTIONTIMEOUT";
	public static final String STATEMENTCACHESIZE = "STATEMENTCACHESIZE";
	
	public static final String DEPLOY_STATUS = "DEPLOY_STATUS";
	public static final String DEPLOY = "DEPLOY";
	public static final String SEARCH_TYPE = "SEARCH_TYPE";

	public static final String STATUS_ENABLE_DESC = "STATUS_ENABLE_DESC";
	public static final String INPUT_SEARCH_STR  = "INPUT_SEARCH_STR";
	/**
	 * The field name starts with S but the value does not. The string produced is
	 * "IMG_DESC_DEPLOY", while IMG_NO_ACCESS further down carries no such prefix in either name or
	 * value.
	 */
	public static final String SIMG_DESC_DEPLOY  = "IMG_DESC_DEPLOY";
	public static final String TABLE_SMY   = "TABLE_SMY";
	public static final String MDA_FINDING = "MDA_FINDING";
	public static final String MDA_CONTROL = "MDA_CONTROL";
	public static final String MDA_OPERATION = "MDA_OPERATION";
	public static final String MDA_EXCEPTION = "MDA_EXCEPTION";
	public static final String MDA_JOB_SUBMITTED = "MDA_JOB_SUBMITTED";
	public static final String MDA_OPER_SEL = "MDA_OPER_SEL";
	public static final String MDA_OPER_SUC = "MDA_OPER_SUC";
	public static final String MDA_OPER_FAIL = "MDA_OPER_FAIL";
	public static final String MDA_SUGGEST_2 = "MDA_SUGGEST_2";
	public static final String MDA_SUGGEST_3 = "MDA_SUGGEST_3";
	public static final String MDA_HIDE_MSG = "MDA_HIDE_MSG";
	public static final String IMG_NO_ACCESS = "IMG_NO_ACCESS";
	

	/**
	 * The SUG* keys take an extra space after String only in the source; their values still match
	 * their names.
	 */
	public static final String  SUGMETRIC = "SUGMETRIC";
	public static final String  SUGVALUE = "SUGVALUE";
	public static final String  SUGTEXT = "SUGTEXT";
	public static final String  NO_SUGGESTION = "NO_SUGGESTION";
	public static final String SUGGESTION = "SUGGESTION";
	public static final String INVOKECOUNT = "INVOKECOUNT";
	public static final String AVGTIME = "AVGTIME";
	public static final String NEXT = "NEXT";
	public static final String PREVIOUS = "PREVIOUS";

	/**
	 * These NLS keys follow the ID/DESC pattern. REXEC and EJB_EXEC have both keys in this group,
	 * while EXEC_NLS_ID is here and its EXEC_DESC_NLS_ID partner is declared in the earlier
	 * POOLSIZE/LEAK/EXEC block.
	 */
	public static final String REXEC_NLS_ID   = "REXEC_NLS_ID";  
	public static final String EJB_EXEC_NLS_ID   = "EJB_EXEC_NLS_ID";  

	public static final String EXEC_NLS_ID   = "EXEC_NLS_ID";  
	public static final String REXEC_DESC_NLS_ID   = "REXEC_DESC_NLS_ID";  
	public static final String EJB_EXEC_DESC_NLS_ID   = "EJB_EXEC_DESC_NLS_ID";  

	public static final String EJB_EXECUTION = "EJB_EXECUTION";
	public static final String REMOTE_EJB_EXECUTION = "REMOTE_EJB_EXECUTION";
	
	/**
	 * SYMPTOM_DESC_NLS and SYMPTOM_TEXT_NLS end in _NLS without _ID, unlike the neighbouring keys.
	 * The values keep that shorter form.
	 */
	public static final String SYMPTOM_DESC_NLS   = "SYMPTOM_DESC_NLS";  
	public static final String SYMPTOM_TEXT_NLS   = "SYMPTOM_TEXT_NLS";  


	public static final String EJB_RESOURCE = "EJB_RESOURCE"; 
	public static final String EJB_PERFORMANCE = "EJB_PERFORMANCE";              
	/**
	 * DETAILS_HEADER and SUMMARY_HEADER are generic keys beside the EJB_ and THREAD_ header keys;
	 * each of the four is its own string.
	 */
	public static final String DETAILS_HEADER = "DETAILS_HEADER";
	public static final String SUMMARY_HEADER = "SUMMARY_HEADER"; 
	public static final String EJB_DETAILS_HEADER = "EJB_DETAILS_HEADER"; 
	public static final String THREAD_DETAILS_HEADER = "THREAD_DETAILS_HEADER"; 
		

	/**
	 * THREAD_RESOURCE and THREAD_PERFORMANCE mirror EJB_RESOURCE and EJB_PERFORMANCE above, and
	 * TP_NLS_ID/TP_DESC_NLS_ID follow the same ID/DESC split as the other NLS keys.
	 */
	public static final String THREAD_FINDING = "THREAD_FINDING"; 
	public static final String THREAD_RESOURCE = "THREAD_RESOURCE"; 
	public static final String THREAD_PERFORMANCE = "THREAD_PERFORMANCE";     
	public static final String TP_NLS_ID   = "TP_NLS_ID";  
	public static final String TP_DESC_NLS_ID   = "TP_DESC_NLS_ID";  
	public static final String LOG_LINK = "LOG_LINK";
	
	/**
	 * This block has domain and cluster summary headers and display names, plus a WLS_DISPLAY_NAME
	 * key. The server, domain and cluster trio shows up again in MDA_DISABLED_* and
	 * *_SUMMARY_PAGE_TEXT further down.
	 */
	public static final String DOMAIN_SUMMARY_HEADER = "DOMAIN_SUMMARY_HEADER"; 
	public static final String CLUSTER_SUMMARY_HEADER = "CLUSTER_SUMMARY_HEADER"; 
	public static final String WLS_DISPLAY_NAME = "WLS_DISPLAY_NAME";
	public static final String WLS_CLUSTER_DISPLAY_NAME = "WLS_CLUSTER_DISPLAY_NAME";
	public static final String WLS_DOMAIN_DISPLAY_NAME = "WLS_DOMAIN_DISPLAY_NAME";
	public static final String TREE_TABLE_NO_TARGETS = "TREE_TABLE_NO_TARGETS";
	
	/**
	 * The credential keys split by host and WL domain: error text, page title and region title
	 * each get one key per side.
	 */
	public static final String HOST_CRED_ERROR = "HOST_CRED_ERROR";
	public static final String WL_DOMAIN_CRED_ERROR = "WL_DOMAIN_CRED_ERROR";
	
	public static final String HOST_REGION_TITLE = "HOST_REGION_TITLE";
	public static final String TIP = "TIP";
	
	public static final String TITLE_CRED_HOST = "TITLE_CRED_HOST";
	public static final String TITLE_CRED_WLD = "TITLE_CRED_WLD";
	public static final String WL_DOMAIN_REGION_TITLE = "WL_DOMAIN_REGION_TITLE";
	
	/**
	 * These three keys stand apart from the JDBC_CONN_*_PERCENTAGE keys further down.
	 * WAIT_SUCCESS_PERCENTAGE and JDBC_CONN_WAIT_SUCCESS_PERCENTAGE are different strings.
	 */
	public static final String CONNECTION_LEAK_THROUGHPUT = "CONNECTION_LEAK_THROUGHPUT";
	public static final String WAIT_SUCCESS_PERCENTAGE = "WAIT_SUCCESS_PERCENTAGE";
	public static final String ACTIVE_CONNECTIONS_INUSE = "ACTIVE_CONNECTIONS_INUSE";
	
	public static final String LOG_FOR_JRF = "LOG_FOR_JRF";
	
	public static final String DOMAIN_SP_JOB_TEXT = "DOMAIN_SP_JOB_TEXT";
	public static final String DOMAIN_SP_JOB_DESC = "DOMAIN_SP_JOB_DESC";
	
	public static final String GUIDELINES  = "GUIDELINES";
	
	/**
	 * There is one GUIDELINES key per topic: POOLWAIT, CONNLEAK, SQLEXEC, REJB, EJBEXEC and
	 * THREADPOOL. The bare GUIDELINES key above is a seventh, separate string.
	 */
	public static final String POOLWAIT_GUIDELINES = "POOLWAIT_GUIDELINES";
	public static final String CONNLEAK_GUIDELINES = "CONNLEAK_GUIDELINES";
	public static final String SQLEXEC_GUIDELINES = "SQLEXEC_GUIDELINES";
	public static final String REJB_GUIDELINES = "REJB_GUIDELINES";
	public static final String EJBEXEC_GUIDELINES = "EJBEXEC_GUIDELINES";
	public static final String THREADPOOL_GUIDELINES = "THREADPOOL_GUIDELINES";
	public static final String EJBMETHOD = "EJBMETHOD";
	public static final String INVOCATIONS = "INVOCATIONS";
	public static final String LOCKOBJ = "LOCKOBJ";
	public static final String THREADCNT = "THREADCNT";
	
	public static final String TP_AD4J_LINK = "TP_AD4J_LINK";
	public static final String SQL_DB_LINK = "SQL_DB_LINK";
	
	/**
	 * There is one disabled-state key per scope (server, domain, cluster). The padding spaces
	 * before the equals sign are outside the literals.
	 */
	public static final String MDA_DISABLED_SERVER    = "MDA_DISABLED_SERVER";
	public static final String MDA_DISABLED_DOMAIN    = "MDA_DISABLED_DOMAIN";
	public static final String MDA_DISABLED_CLUSTER    = "MDA_DISABLED_CLUSTER";
	public static final String LINK_TO_DEPLOYER    = "LINK_TO_DEPLOYER";
	
	public static final String SERVER_SUMMARY_PAGE_TEXT = "SERVER_SUMMARY_PAGE_TEXT";
	public static final String DOMAIN_SUMMARY_PAGE_TEXT = "DOMAIN_SUMMARY_PAGE_TEXT";
	public static final String CLUSTER_SUMMARY_PAGE_TEXT = "CLUSTER_SUMMARY_PAGE_TEXT";
	
	public static final String PAST_OCCURENCES_TOOL_TIP    = "PAST_OCCURENCES_TOOL_TIP";
	
	/**
	 * The four *_MSG keys cover exception and problem cases, and the *_UNAVAILABLE keys cover
	 * individual missing values. MDA_INVALID_HOST_CRED_MSG closes the run and differs from
	 * HOST_CRED_ERROR above.
	 */
	public static final String MDA_COMMUNICATION_EXCEPTION_MSG = "MDA_COMMUNICATION_EXCEPTION_MSG";
	public static final String MDA_SECURITY_EXCEPTION_MSG = "MDA_SECURITY_EXCEPTION_MSG";
	public static final String MDA_JVMD_PROBLEM_MSG = "MDA_JVMD_PROBLEM_MSG";
	public static final String MDA_GENERAL_EXCEPTION_MSG = "MDA_GENERAL_EXCEPTION_MSG";
	public static final String MDA_TARGET_NAME_UNAVAILABLE = "MDA_TARGET_NAME_UNAVAILABLE";
	public static final String MDA_TARGET_TYPE_UNAVAILABLE = "MDA_TARGET_TYPE_UNAVAILABLE";
	public static final String MDA_FREQUENCY_UNAVAILABLE = "MDA_FREQUENCY_UNAVAILABLE";
	public static final String MDA_JMX_SERVICE_UNAVAILABLE = "MDA_JMX_SERVICE_UNAVAILABLE";
	public static final String MDA_OPERATION_NAME_UNAVAILABLE = "MDA_OPERATION_NAME_UNAVAILABLE";
	public static final String MDA_EFFICIENCY_UNAVAILABLE = "MDA_EFFICIENCY_UNAVAILABLE";
	public static final String MDA_INEFFICIENCY_UNAVAILABLE = "MDA_INEFFICIENCY_UNAVAILABLE";
	public static final String MDA_TRUST_STORE_UNAVAILABLE = "MDA_TRUST_STORE_UNAVAILABLE";
	public static final String MDA_JAVA_PATH_UNAVAILABLE = "MDA_JAVA_PATH_UNAVAILABLE";
	public static final String MDA_INVALID_HOST_CRED_MSG = "MDA_INVALID_HOST_CRED_MSG";
	
	// For JMS Resource
	public static final String JMS_EXE_DEFAULT_DESC_NLS_ID = "JMS_EXE_DEFAULT_DESC_NLS_ID";
	/**
	 * Each JMS finding kind has four keys: DESC_NLS_ID, DESC_NLS_TEXT, RECOMMENDATION_SUMMARY and
	 * FINDING_HEADER. The EXE and WAIT sets are interleaved here. The timeout, rollback,
	 * wait-number, wait-size and wait-stuck sets below each sit together, and for the last three
	 * the summary and header prefix differs from the DESC prefix: WAIT_NUMBER goes with
	 * LARGE_NO_MSG, WAIT_SIZE with LARGE_SIZE_MSG, and WAIT_STUCK with QUEUE_STUCK.
	 */
	public static final String JMS_EXE_DEFAULT_DESC_NLS_TEXT = "JMS_EXE_DEFAULT_DESC_NLS_TEXT";
	public static final String JMS_WAIT_DEFAULT_DESC_NLS_ID = "JMS_WAIT_DEFAULT_DESC_NLS_ID";
	public static final String JMS_WAIT_DEFAULT_DESC_NLS_TEXT = "JMS_WAIT_DEFAULT_DESC_NLS_TEXT";
	public static final String JMS_RESOURCE = "JMS_RESOURCE";
	public static final String JMS_EXE_RECOMMENDATION_SUMMARY = "JMS_EXE_RECOMMENDATION_SUMMARY";
	public static final String JMS_WAIT_RECOMMENDATION_SUMMARY = "JMS_WAIT_RECOMMENDATION_SUMMARY";
	public static final String JMS_EXE_FINDING_HEADER = "JMS_EXE_FINDING_HEADER";
	public static final String JMS_WAIT_FINDING_HEADER = "JMS_WAIT_FINDING_HEADER";
	public static final String JMS_QUEUE_LOAD_REPONSE = "JMS_QUEUE_LOAD_REPONSE";
	public static final String JMS_EXE_TIME_OUT_DESC_NLS_ID = "JMS_EXE_TIME_OUT_DESC_NLS_ID";
	public static final String JMS_EXE_TIME_OUT_DESC_NLS_TEXT = "JMS_EXE_TIME_OUT_DESC_NLS_TEXT";
	public static final String JMS_TIMEOUT_RECOMMENDATION_SUMMARY = "JMS_TIMEOUT_RECOMMENDATION_SUMMARY";
	public static final String JMS_TIMEOUT_FINDING_HEADER = "JMS_TIMEOUT_FINDING_HEADER";
	public static final String JMS_EXE_ROLLBACK_DESC_NLS_ID = "JMS_EXE_ROLLBACK_DESC_NLS_ID";
	public static final String JMS_EXE_ROLLBACK_DESC_NLS_TEXT = "JMS_EXE_ROLLBACK_DESC_NLS_TEXT";
	public static final String JMS_ROLLBACK_RECOMMENDATION_SUMMARY = "JMS_ROLLBACK_RECOMMENDATION_SUMMARY";
	public static final String JMS_ROLLBACK_FINDING_HEADER = "JMS_ROLLBACK_FINDING_HEADER";
	
	public static final String JMS_WAIT_NUMBER_DESC_NLS_ID = "JMS_WAIT_NUMBER_DESC_NLS_ID";
	public static final String JMS_WAIT_NUMBER_DESC_NLS_TEXT = "JMS_WAIT_NUMBER_DESC_NLS_TEXT";
	public static final String JMS_LARGE_NO_MSG_RECOMMENDATION_SUMMARY = "JMS_LARGE_NO_MSG_RECOMMENDATION_SUMMARY";
	public static final String JMS_LARGE_NO_MSG_FINDING_HEADER = "JMS_LARGE_NO_MSG_FINDING_HEADER";
	
	public static final String JMS_WAIT_SIZE_DESC_NLS_ID = "JMS_WAIT_SIZE_DESC_NLS_ID";
	public static final String JMS_WAIT_SIZE_DESC_NLS_TEXT = "JMS_WAIT_SIZE_DESC_NLS_TEXT";
	public static final String JMS_LARGE_SIZE_MSG_RECOMMENDATION_SUMMARY = "JMS_LARGE_SIZE_MSG_RECOMMENDATION_SUMMARY";
	public static final String JMS_LARGE_SIZE_MSG_FINDING_HEADER = "JMS_LARGE_SIZE_MSG_FINDING_HEADER";
	
	public static final String JMS_WAIT_STUCK_DESC_NLS_ID = "JMS_WAIT_STUCK_DESC_NLS_ID";
	public static final String JMS_WAIT_STUCK_DESC_NLS_TEXT = "JMS_WAIT_STUCK_DESC_NLS_TEXT";
	public static final String JMS_QUEUE_STUCK_RECOMMENDATION_SUMMARY = "JMS_QUEUE_STUCK_RECOMMENDATION_SUMMARY";
	public static final String JMS_QUEUE_STUCK_FINDING_HEADER = "JMS_QUEUE_STUCK_FINDING_HEADER";
	
	/**
	 * These JMS configuration keys use the same run-together upper-case form as the JDBC capacity
	 * keys. VALUE_NOT_SET is a plain key in the same group, not a value of any of them.
	 */
	public static final String TXNTIMEOUTINSECS = "TXNTIMEOUTINSECS";
	public static final String ACKNOWLEDGEPOLICY = "ACKNOWLEDGEPOLICY";
	public static final String MAXIMUMMESSAGESIZE = "MAXIMUMMESSAGESIZE";
	public static final String CONFIG_PARAMETERS = "CONFIG_PARAMETERS";
	public static final String BYTESMAXIMUM = "BYTESMAXIMUM";
	public static final String MESSAGESMAXIMUM = "MESSAGESMAXIMUM";
	public static final String VALUE_NOT_SET = "VALUE_NOT_SET";
	
	
	
	// Property List
	public static final String JMS_TRANSACTION_TIMEOUT = "JMS_TRANSACTION_TIMEOUT";
	/**
	 * The JMS_DESTINATION_* keys come in message/byte pairs: STORED...ACTIVE,
	 * RECEIVED...THROUGHPUT and PENDING...ACTIVE. CONSUMERSACTIVE has no byte partner. The three
	 * JMS_TRANSACTION_* keys are separate from all of these.
	 */
	public static final String JMS_TRANSACTION_ROLLBACK = "JMS_TRANSACTION_ROLLBACK";
	public static final String JMS_TRANSACTION_COMMIT = "JMS_TRANSACTION_COMMIT";
	public static final String JMS_DESTINATION_CONSUMERSACTIVE = "JMS_DESTINATION_CONSUMERSACTIVE";
	public static final String JMS_DESTINATION_STOREDMESSAGESACTIVE = "JMS_DESTINATION_STOREDMESSAGESACTIVE";
	public static final String JMS_DESTINATION_RECEIVEDMESSAGESTHROUGHPUT = "JMS_DESTINATION_RECEIVEDMESSAGESTHROUGHPUT";
	public static final String JMS_DESTINATION_PENDINGMESSAGESACTIVE = "JMS_DESTINATION_PENDINGMESSAGESACTIVE";
	public static final String JMS_DESTINATION_STOREDBYTESACTIVE = "JMS_DESTINATION_STOREDBYTESACTIVE";
	public static final String JMS_DESTINATION_RECEIVEDBYTESTHROUGHPUT = "JMS_DESTINATION_RECEIVEDBYTESTHROUGHPUT";
	public static final String JMS_DESTINATION_PENDINGBYTESACTIVE = "JMS_DESTINATION_PENDINGBYTESACTIVE";
	
	public static final String MDA_FINDING_SUMMARY = "MDA_FINDING_SUMMARY";
	public static final String MISSING_URL_PARAMETER = "MISSING_URL_PARAMETER";
	
	
	
	
	/**
	 * The MDA preferences keys start here. SAVE, APPLY, DAYS and SETUP are single-word keys whose
	 * values match their names, like the other single-word keys in the class.
	 */
	public static final String MDA_PREFERENCES = "MDA_PREFERENCES";
	public static final String MDA_PURGE_SETTING_TEXT = "MDA_PURGE_SETTING_TEXT";
	public static final String SAVE = "SAVE";
	public static final String PURGE_HINT = "PURGE_HINT";
	public static final String CONFIG_SUCCESS_MESSAGE = "CONFIG_SUCCESS_MESSAGE";
	public static final String CONFIG_FAIL_MESSAGE = "CONFIG_FAIL_MESSAGE";
	public static final String UNAVAILABLE = "UNAVAILABLE";
	public static final String MIDDLEWARE_MGMT = "MIDDLEWARE_MGMT";
	
	public static final String APPLY = "APPLY";
	public static final String PURGE_DATA = "PURGE_DATA";
	public static final String DAYS = "DAYS";
	public static final String SETUP = "SETUP";
	
	/**
	 * PURGE_CONFIG, RUNTIME_CONFIG and THRESHOLDS_CONFIG are separate keys. DISABLE_MDA and
	 * DISABLE_MDA_DESC form a plain-and-DESC pair.
	 */
	public static final String PURGE_CONFIG = "PURGE_CONFIG";
	public static final String RUNTIME_CONFIG = "RUNTIME_CONFIG";
	public static final String DISABLE_MDA = "DISABLE_MDA";
	public static final String DISABLE_MDA_DESC = "DISABLE_MDA_DESC";
	
	public static final String THRESHOLDS_CONFIG = "THRESHOLDS_CONFIG";
	/**
	 * Each threshold setting has a LABEL key and a DESC key; VIOL_PCT and JMS_WAIT_THRESHOLD each
	 * have both.
	 */
	public static final String VIOL_PCT_LABEL = "VIOL_PCT_LABEL";
	public static final String VIOL_PCT_DESC = "VIOL_PCT_DESC";
	public static final String JMS_WAIT_THRESHOLD_LABEL = "JMS_WAIT_THRESHOLD_LABEL";
	public static final String JMS_WAIT_THRESHOLD_DESC = "JMS_WAIT_THRESHOLD_DESC";
	public static final String NO_TOP_METHODS_INFO = "NO_TOP_METHODS_INFO";
	
	public static final String TOP_METHODS = "TOP_METHODS";
	public static final String METHOD_NAME = "METHOD_NAME";
	public static final String CALLED_COUNT = "CALLED_COUNT";
	public static final String TOP_METHODS_INFO_MSG = "TOP_METHODS_INFO_MSG";
	public static final String ACTIVE_THREADS_CHART = "ACTIVE_THREADS_CHART";
	
	/**
	 * Each JDBC connection percentage key is followed by a _DESC key with the same stem. Three
	 * stems appear: WAIT, WAIT_SUCCESS and SUCCESS.
	 */
	public static final String JDBC_CONN_WAIT_PERCENTAGE = "JDBC_CONN_WAIT_PERCENTAGE";
	public static final String JDBC_CONN_WAIT_PERCENTAGE_DESC = "JDBC_CONN_WAIT_PERCENTAGE_DESC";
	
	public static final String JDBC_CONN_WAIT_SUCCESS_PERCENTAGE = "JDBC_CONN_WAIT_SUCCESS_PERCENTAGE";
	public static final String JDBC_CONN_WAIT_SUCCESS_PERCENTAGE_DESC = "JDBC_CONN_WAIT_SUCCESS_PERCENTAGE_DESC";
	
	public static final String JDBC_CONN_SUCCESS_PERCENTAGE = "JDBC_CONN_SUCCESS_PERCENTAGE";
	public static final String JDBC_CONN_SUCCESS_PERCENTAGE_DESC = "JDBC_CONN_SUCCESS_PERCENTAGE_DESC";
	
	public static final String ANZ_INFO_INTERVAL = "ANZ_INFO_INTERVAL";
	public static final String THRESHOLDS = "THRESHOLDS";
	public static final String CONFIGURE_LINK = "CONFIGURE_LINK";
	
	public static final String CHARTS = "CHARTS";
	public static final String METRICS_USED = "METRICS_USED";
	public static final String JDBC_WAITING_CURRENT = "JDBC_WAITING_CURRENT";
	
	
	
	/**
	 * The numeric suffixes are literal parts of the key strings and must match character for
	 * character. Nothing derives them from a counter.
	 */
	public static final String THRESHOLDS_MSG_JDBC0001 = "THRESHOLDS_MSG_JDBC0001";
	public static final String THRESHOLDS_MSG_JDBC0002 = "THRESHOLDS_MSG_JDBC0002";
	public static final String THRESHOLDS_MSG_JDBC0003  = "THRESHOLDS_MSG_JDBC0003";
	
	public static final String THRESHOLDS_MSG_TP0001 = "THRESHOLDS_MSG_TP0001";
	
	/**
	 * The JMS threshold keys are declared in the order 0001, 0011, 0012, 0002, 0021, 0022. The
	 * source order does not follow the suffix order.
	 */
	public static final String THRESHOLDS_MSG_JMS0001 = "THRESHOLDS_MSG_JMS0001";
	public static final String THRESHOLDS_MSG_JMS0011 = "THRESHOLDS_MSG_JMS0011";
	public static final String THRESHOLDS_MSG_JMS0012  = "THRESHOLDS_MSG_JMS0012";
	public static final String THRESHOLDS_MSG_JMS0002 = "THRESHOLDS_MSG_JMS0002";
	public static final String THRESHOLDS_MSG_JMS0021 = "THRESHOLDS_MSG_JMS0021";
	public static final String THRESHOLDS_MSG_JMS0022  = "THRESHOLDS_MSG_JMS0022";
	
	public static final String THRESHOLDS_MSG_EJB0001 = "THRESHOLDS_MSG_EJB0001";
	public static final String THRESHOLDS_MSG_EJB0002 = "THRESHOLDS_MSG_EJB0002";
	
	
	/**
	 * Obsolete message ids
	 */
	public static final String _OBSOLETE = "OBSOLETE";
	
	/** Obsolete message ids, no longer used */
	public static final String PURGE_LABEL = _OBSOLETE;
	
	
	/**
	 * Like PURGE_LABEL, these fields take _OBSOLETE's value, so all five hold "OBSOLETE". As
	 * compile-time constants they are the same interned object, so equals and == between any two
	 * of them are true and nothing at runtime can tell them apart.
	 */
	public static final String JDBC_THRESHOLDS = _OBSOLETE;
	public static final String PURGE_SUCCESS_MESSAGE = _OBSOLETE;
	public static final String PURGE_FAIL_MESSAGE = _OBSOLETE;
	public static final String DO_NOT_PURGE_DATA = _OBSOLETE;
}
