/*
 * Holds only public static final String and int constants and has no methods. They cover target
 * type names, association names, query-parameter and metric keys, status labels and codes, and
 * federation metric and operation names. Every value is a compile-time constant, so the Java
 * compiler copies it into each class that reads it. A changed value therefore reaches those
 * classes only after they are recompiled too. Several constants share one value, so code that
 * holds only the value cannot tell which name produced it.
 */
package oracle.sysman.as.coherence.model.common;

public class CoherenceConstants 
{
	// Node view By Machine Drop Down Name contant
	public static final String COHERENCE_NODE_METRIC_MACHINE_NAME = "MachineName"; 

	// Member metric constant
	public static final String COHERENCE_NODE_METRIC_MEMBER_NAME = "MemberName"; 
	/**
	 * Holds the same "Id" string as DEP_MEMBER_ID_NAME below, so the two are equal under equals().
	 */
	public static final String COHERENCE_NODE_METRIC_ID = "Id";  

	// Cluster Metric Constant
	public static final String COHERENCE_CLUSTER_METRIC_CLUSTER_NAME = "ClusterName";

	// Node Metric Constant
	public static final String COHERENCE_NODE_TARGET_NAME = "TargetName";

	//  Name Constants used for Processing DEP Association  
	public static final String DEP_MEMBER_ID_NAME = "Id";
	/**
	 * These association keys are lower case, unlike the capitalised metric names "MemberName" and
	 * "MachineName" above. A plain equals() between the two groups therefore never matches.
	 */
	public static final String DEP_MEMBER_MEMBER_NAME = "member"; 
	public static final String DEP_MEMBER_MACHINE_NAME = "machine"; 
	public static final String na = "n/a";
	
	public static final String ON_HOST = "ON_HOST";
	/**
	 * MachineName and COHERENCE_NODE_METRIC_MACHINE_NAME hold the same value, so they are
	 * interchangeable in any string comparison.
	 */
	public static final String MachineName = "MachineName";
	

	//Coherence Target Types
	public static final String ORACLE_COHERENCE_CLUSTER = "oracle_coherence";
	/**
	 * Like ORACLE_COHERENCE_CLUSTER above, these target type values are what BOFactoryBean matches
	 * with equalsIgnoreCase. Changing only their case does not alter which business object it
	 * builds, but any other spelling change does.
	 */
	public static final String ORACLE_COHERENCE_NODE = "oracle_coherence_node";
	public static final String ORACLE_COHERENCE_CACHE = "oracle_coherence_cache";
	public static final String HOST = "host";	
	public static final String ORACLE_COHERENCE_SERVICE = "oracle_coherence_service";
	/**
	 * BOFactoryBean maps this type only when EMServletUtil.isEMRepositoryless() returns false, and
	 * yields null for it in the other branch.
	 */
	public static final String ORACLE_COHERENCE_APPLICATION = "oracle_coherence_application";
	
	/**
	 * BOFactoryBean maps this value and WEBLOGIC_DOMAIN_PARTITION in both of its branches.
	 */
	public static final String ORACLE_COHERENCE_CACHE_PARTITION = "oracle_coherence_cache_partition";	
	public static final String WEBLOGIC_DOMAIN_PARTITION = "weblogic_domain_partition";
	
	//Assoication Target Types

	//Standalone
	//APP_COMPOSITE_CONTAINS    application_contains  deployed_on

	public static final String CLUSTER_TO_NODE_ASSOC = "app_composite_contains";
	/**
	 * Association names are not unique. CACHE_TO_NODE_ASSOC and CACHE_PARTITION_TO_NODE_ASSOC are
	 * both "deployed_on". CLUSTER_TO_NODE_ASSOC, CLUSTER_TO_CACHE_PARTITION_ASSOC and
	 * DOMAIN_PART_TO_CACHE_PART_ASSOC are all "app_composite_contains".
	 */
	public static final String CACHE_TO_NODE_ASSOC = "deployed_on";
	public static final String CACHE_PARTITION_TO_NODE_ASSOC = "deployed_on";

	/**
	 * CLUSTER_TO_CACHE_ASSOC is the only association here whose value is "application_contains".
	 */
	public static final String CLUSTER_TO_CACHE_ASSOC = "application_contains";
	public static final String CLUSTER_TO_CACHE_PARTITION_ASSOC  = "app_composite_contains";
	public static final String DOMAIN_PART_TO_CACHE_PART_ASSOC  = "app_composite_contains";
	
	
	//Deployment Type
	public static final String DEPLOY_TYPE_STAND_ALONE = "StandaloneCoherence";
	public static final String DEPLOY_TYPE_CONTAINER= "Container";; 

	//Home Page Default Metric
	public static final int HOME_PAGE_DEFAULT = -9999;
	
	//TimeFrame Constants
	public static final int REALTIME = -1; 
	/**
	 * ONE_DAY, SEVEN_DAYS and THIRTY_ONE_DAYS equal the day counts in their names. REALTIME is -1,
	 * the same value as NEG_VALUE, so it never equals any of them.
	 */
	public static final int ONE_DAY = 1; 
	public static final int SEVEN_DAYS = 7; 
	public static final int THIRTY_ONE_DAYS = 31; 
	
	//STATUS CONSTANTS
	public static final int UP_STATUS_CODE = 1; 
	/**
	 * UP_STATUS_CODE and DOWN_STATUS_CODE are 1 and 0, the same numbers as MONITORED and
	 * UNMONITORED further down.
	 */
	public static final int DOWN_STATUS_CODE = 0; 
	/**
	 * ALL_STATUS_CODE is -9999, the same as HOME_PAGE_DEFAULT, so an int alone does not show which
	 * of the two was meant.
	 */
	public static final int ALL_STATUS_CODE = -9999; 
	
	//Primary Backup Constants
	public static final String MACHINE_SAFE = "MACHINE-SAFE";
	/**
	 * These labels pair by name with the _NUM int codes further down: ENDANGERED 5, NODE_SAFE 10,
	 * MACHINE_SAFE 15, RACK_SAFE 20 and SITE_SAFE 25.
	 */
	public static final String ENDANGERED  = "ENDANGERED";
	public static final String NODE_SAFE = "NODE-SAFE";
	public static final String RACK_SAFE = "RACK-SAFE";
	public static final String SITE_SAFE = "SITE-SAFE";

	//Query Params
	public static final int MAX_TOP_TARGETS = 10;
	public static final int NEG_VALUE = -1; 
	public static final String HAS_EXTENDED_MBEAN = "hasExtendedMbeanName"; 
	public static final String MGMT_NODE_TARGET = "mgmtNodeTarget"; 
	/**
	 * CLUSTER_NAME repeats the value of COHERENCE_CLUSTER_METRIC_CLUSTER_NAME above, and
	 * TARGET_NAME repeats COHERENCE_NODE_TARGET_NAME.
	 */
	public static final String CLUSTER_NAME = "ClusterName"; 
	public static final String SERVICE_NAME = "ServiceName"; 
	public static final String CACHE_NAME = "CacheName"; 
	public static final String DOMAIN_PARTITION = "DomainPartition"; 
	public static final String DOMAIN_PARTITION_TGT_NAME = "DomainPartitionTgtName"; 
	public static final String NUM_CACHES = "NumCaches"; 
	public static final String NUM_SERVICES = "NumServices"; 

	public static final String VERSION = "version";
	public static final String DEPLOY_TYPE = "DeploymentType";
	public static final String TARGET_GUID = "TargetGuid";
	public static final String TARGET_NAME = "TargetName";
	public static final String TARGET_TYPE = "TargetType";	
	public static final String DISPLAY_NAME = "DisplayName";	
	public static final String SORT_ORDER = "SortOrder";	
	public static final String TOTAL = "TOTAL";

	public static final String STORAGE = "STORAGE";
	public static final String NON_STORAGE = "NON_STORAGE";

	public static final String ASCENDING = "asc";
	public static final String DESCENDING = "desc";
	
	public static final String BACK = "back";
	public static final String FRONT = "front";
	
	public static final String HIGHUNITS = "HIGHUNITS";
	public static final String LOWUNITS = "LOWUNITS";

	//Navigation CACHE SERVICE NAMES
	public static final String CACHE = "Cache";
	public static final String SERVICE = "Service";
	public static final String TIER = "Tier";

	public static final String CONN = "Connection";
	public static final String CONN_MGR = "Connection Manager";
	
	public static final String DOMAIN_PART_CACHE = "Domain Partition Cache";

	/**
	 * V34_PLUS is a String, while UNKNOWN is an int of 100, the same value as DEFAULT_STATUS_NUM.
	 */
	public static final String V34_PLUS 	= "34plus";
	public static final int	   UNKNOWN 		= 100;
	
	//Status Constants
	public static final String UP 	      = "Up";
	/**
	 * These labels are capitalised words, and AGENT_DOWN and AGENT_UNREACH contain spaces, so an
	 * exact comparison must keep that spelling.
	 */
	public static final String DOWN       = "Down";
	public static final String ERROR      = "Error";
	public static final String BLACKOUT   = "Blackout";
	public static final String PENDING    = "Pending";
	public static final String UNKNOWN_STATUS = "Unknown";
    public static final String AGENT_DOWN = "Agent Down";
    public static final String AGENT_UNREACH = "Agent Unreachable";
    
    /**
     * Each of the four SEL_ keys equals its own constant name written as a string.
     */
    public static final String SEL_METRIC = "SEL_METRIC";
    public static final String SEL_TGT_TYPE = "SEL_TGT_TYPE";
    public static final String SEL_SORT_ORDER = "SEL_SORT_ORDER";
    public static final String SEL_DISPLAY_METRIC = "SEL_DISPLAY_METRIC";
    
    public static final String ENABLE_START_STOP_MENU_ITEM = "Enabled_Start_Stop_Menu_Item";
    public static final String NO_START_STOP_MENU_ITEM = "No_Start_Stop_Menu_Item";
    
    public static final int COLOR_SLIDER_GREEN_TO_RED = 3; 
    /**
     * COLOR_SLIDER_GREEN_TO_RED is an int, but the bounds COLOR_SLIDER_MIN and COLOR_SLIDER_MAX
     * are the Strings "0" and "100". Numeric use of the bounds needs a parse such as
     * Integer.parseInt first.
     */
    public static final String COLOR_SLIDER_MIN = "0";
    public static final String COLOR_SLIDER_MAX = "100";
    
	public static final String NODE_HOME_VIEW_ID = "goto_as-coh-node-home";
	public static final String CACHE_HOME_VIEW_ID = "goto_as-coh-cache-home";

	//onhome constants
	public static final int MONITORED = 1; 
	public static final int UNMONITORED = 0; 
	public static final String IS_HOST_MONITORED = "IS_HOST_MONITORED"; 
	public static final String HOST_MACHINE_NAME = "HOST_MACHINE_NAME"; 
	public static final String HOST_USER_NAME = "HOST_USER_NAME"; 
	public static final String CRED_SET_NAME = "CRED_SET_NAME"; 
	public static final String HOST_CRED_GUID = "HOST_CRED_GUID"; 
	public static final String LOG_FILE_DIRECTORY = "LOG_FILE_DIRECTORY";
	/**
	 * Unlike the constants around it, LOG_FILE_WILD_CARD_STRING holds a file-name pattern with a *
	 * wildcard and a .log suffix rather than a key name.
	 */
	public static final String LOG_FILE_WILD_CARD_STRING = "-*.log";
	public static final String IS_LOG_CONFIGURED = "isLogConfigured";
	public static final String ARCHIVE_LOCATION = "ARCHIVE_LOCATION";

	
	//Cluster view Constants
	public static final String NODES				 = "NODES";
	/**
	 * Each cluster view key equals its own name, except TOTAL_HITS_PER_MIN, whose value is
	 * "AGG_HIT_PER_MIN".
	 */
	public static final String CACHES				 = "CACHES";
	public static final String SERVICES				 = "SERVICES";
	public static final String HOSTS 				 = "HOSTS";
	public static final String PARTITION_CACHE 		 = "PARTITION_CACHE";
	public static final String NUM_OF_CACHES		 = "NUM_OF_CACHES";
	public static final String NUM_OF_NODES  		 = "NUM_OF_NODES"; 
	public static final String NUM_OF_OBJECTS		 = "NUM_OF_OBJECTS";	
	public static final String CPU_USAGE			 = "CPU_USAGE";	
	public static final String AGG_CACHE_OBJECTS	 = "AGG_CACHE_OBJECTS";
	public static final String AGG_MEMORY_MB		 = "AGG_MEMORY_MB";
	public static final String AGG_EVICTION			 = "AGG_EVICTION";
	public static final String AGG_GET_PER_MIN		 = "AGG_GET_PER_MIN";
	public static final String AGG_PUT_PER_MIN		 = "AGG_PUT_PER_MIN";
	public static final String AGG_MISS_PER_MIN		 = "AGG_MISS_PER_MIN";
	public static final String GET_TO_HIT_RATIO		 = "GET_TO_HIT_RATIO";
	public static final String SEND_SUCC_RATE		 = "SEND_SUCC_RATE";
	public static final String RECV_SUCC_RATE		 = "RECV_SUCC_RATE";
	public static final String MEMORY_AVAIL_MB		 = "MEMORY_AVAIL_MB";
	public static final String MEMORY_USED_MB		 = "MEMORY_USED_MB";
	public static final String MEMORY_USED_PERCENT   = "MEMORY_USED_PERCENT";
	public static final String CPU_LOAD     		 = "CPU_LOAD";
	public static final String MEMORY_USED  		 = "MEMORY_USED";
	public static final String NET_READ_RATE		 = "NET_READ_RATE";
	public static final String NET_WRITE_RATE		 = "NET_WRITE_RATE";
	public static final String TOT_TASK_BACK		 = "TOT_TASK_BACK";
	public static final String AVG_ACTIVE_THREAD	 = "AVG_ACTIVE_THREAD";
	public static final String AVG_IDLE_THREAD       = "AVG_IDLE_THREAD";
	public static final String MAX_MEMORY_MB  		 = "MAX_MEMORY_MB";
	public static final String STATUS  		         = "STATUS";
	public static final String PART_END      		 = "PART_END";
	public static final String TOTAL_HITS_PER_MIN    = "AGG_HIT_PER_MIN";	

	/**
	 * Kept as a dotted String, so ordering it against another version with String.compareTo is
	 * lexical, not numeric.
	 */
	public static final String AGENT_VERSION_13_1   = "13.1.1.0.0";
	
	//Domen Partition Type
    public static final String WEBLOGIC_J2EESERVER  = "weblogic_j2eeserver";
    
    //Constants for Toggle Link
    public static final String TRUE  = "true";    
    /**
     * TRUE and FALSE are the strings "true" and "false", not Boolean values, and
     * Boolean.parseBoolean reads them back as true and false.
     */
    public static final String FALSE = "false";   
    
    
    //Containers Constatns
    public static final int MACHINE_SAFE_NUM = 15;   
    /**
     * The _NUM codes rise in steps of five from ENDANGERED_NUM to SITE_SAFE_NUM. Comparing two
     * codes with < or > orders them ENDANGERED, NODE_SAFE, MACHINE_SAFE, RACK_SAFE, SITE_SAFE.
     */
    public static final int ENDANGERED_NUM = 5;   
    public static final int NODE_SAFE_NUM = 10;   
    public static final int RACK_SAFE_NUM = 20;   
    public static final int SITE_SAFE_NUM = 25;
    /**
     * DEFAULT_STATUS_NUM, at 100, is above every named code in this group.
     */
    public static final int DEFAULT_STATUS_NUM = 100;

	//ARC Federation Metric Names:
	public final static String BYTES_REC_PER_SEC = "BytesReceivedSecs";
	/**
	 * Several federation totals have a companion whose value adds the suffix Delta, for example
	 * "TotalMegaBytesSent" and "TotalMegaBytesSentDelta".
	 */
	public final static String MESSAGES_APPLY_TIME = "MsgApplyTimePercentileMillis";
	public final static String MESSAGES_REC_PER_SEC = "MsgsReceivedSecs";
	public final static String RECORD_BACKLOG_DELAY_TIME = "RecordBacklogDelayTimePercentileMillis";
	public final static String TOTAL_MEGABYTES_REC = "TotalMegaBytesReceived";
	public final static String TOTAL_ENTRIES_REC = "TotalEntriesReceived";
	public final static String TOTAL_MESSAGES_REC = "TotalMsgReceived";
	public final static String TOTAL_MESSAGES_UNACKNOWLEGED = "TotalMsgUnacked";
	public final static String TOTAL_RECORDS_REC = "TotalRecordsReceived";
	public final static String BYTES_SENT_PER_SEC = "BytesSentSecs";
	public final static String CURRENT_BANDWIDTH_MBPS = "CurrentBandwidth";
	public final static String MESSAGES_SENT_PER_SEC = "MsgsSentSecs";
	public final static String STATE = "State";
	public final static String TOTAL_MEGABYTES_SENT = "TotalMegaBytesSent";
	public final static String TOTAL_ENTRIES_SENT = "TotalEntriesSent";
	public final static String TOTAL_MESSAGES_SENT = "TotalMsgSent";
	/**
	 * FED_STATUS is "Status" and differs from STATUS ("STATUS") only in case, so equalsIgnoreCase
	 * cannot tell them apart.
	 */
	public final static String FED_STATUS = "Status";
	public final static String MEGA_BYTES_SENT_DELTA = "TotalMegaBytesSentDelta";
	public final static String ENTRIES_SENT_DELTA = "TotalEntriesSentDelta";
	public final static String MSG_SENT_DELTA = "TotalMsgSentDelta";
	public final static String MSG_UNACKED_DELTA = "TotalMsgUnackedDelta";
	public final static String RECORDS_SENT_DELTA = "TotalRecordsSentDelta";
	public final static String MAX_BANDWIDTH = "MaxBandwidth";
	public final static String MEGA_BYTES_RECEIVED_DELTA = "TotalMegaBytesReceivedDelta";
	public final static String ENTRIES_RECEIVED_DELTA = "TotalEntriesReceivedDelta";
	public final static String MSG_RECEIVED_DELTA = "TotalMsgReceivedDelta";
	public final static String RECORDS_RECEIVED_DELTA = "TotalRecordsReceivedDelta";
	public final static String CLS_TARGET_NAME = "ClsTargetName";
	/**
	 * FED_ORIGIN and FED_DESTINATION are upper case, unlike the federation metric names above
	 * them.
	 */
	public final static String FED_ORIGIN = "ORIGIN";
	public final static String FED_DESTINATION = "DESTINATION";
	
	//Federation Operation names:
	public final static String OP_STOP = "stop";
	/**
	 * Operation names are lower-camel-case strings such as "replicateAll", unlike the upper-case
	 * and capitalised keys elsewhere in this class.
	 */
	public final static String OP_START = "start";
	public final static String OP_PAUSE = "pause";
	public final static String OP_REPORT_STATE = "reportState";
	public final static String OP_REPLICATE_ALL = "replicateAll";
	public final static String OP_RET_PEND_INC_MSGS = "retrievePendingIncomingMessages";
	public final static String OP_RET_PEND_OUT_MSGS = "retrievePendingOutgoingMessages";
}
