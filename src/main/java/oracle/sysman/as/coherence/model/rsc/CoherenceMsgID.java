/*
 * Gathers over four hundred public static final String keys into one class that cannot be
 * instantiated, so other code can name a key by field instead of repeating the literal text.
 * Nearly every value spells its own field name exactly; the comments below point out where the
 * value differs. Holds no mutable state and has no methods, so callers need no order of calls or
 * setup. Each field is a compile-time constant, and Java copies such values into every class that
 * reads them when that class is compiled, so a changed value reaches a caller only once the caller
 * is recompiled too.
 */
package oracle.sysman.as.coherence.model.rsc;

/**
 * Not declared final, but its only constructor is private, so no other top-level class can extend
 * it or create it; every member is a static String read through the class name.
 */
public class CoherenceMsgID
{

  // This class just contains constants; no need for creating objects
  private CoherenceMsgID()
  {

  }

  /**
   * Value equals field name for this and the following constants; renaming a field breaks callers
   * at compile time, while changing a value silently changes the key that recompiled callers use.
   */
  public static final String SUMMARY                          = "SUMMARY";
  public static final String GENERAL                          = "GENERAL";
  public static final String SERVICES_TAB                     = "SERVICES_TAB";
  public static final String HOSTS_TAB                        = "HOSTS_TAB";
  public static final String PERF_AND_USAGE                   =  "PERF_AND_USAGE";
  public static final String KEY_INDICATORS                   = "KEY_INDICATORS";
  public static final String CLUSTER                          =  "CLUSTER";
  public static final String NODES                            =  "NODES";
  /**
   * The tab characters in this and several later declarations are only alignment whitespace; they
   * are outside the string literal and do not become part of the value.
   */
  public static final String CACHE		                      = "CACHE";
  /**
   * SVC_NAME, SERV_NAME and NAME are three separate keys with three separate values, so code that
   * looks one up must use the exact field it means; they cannot be swapped.
   */
  public static final String SVC_NAME                         =  "SVC_NAME";
  public static final String SVC_TYPE                         =  "SVC_TYPE";
  public static final String SVC_STATUS                       =  "SVC_STATUS";
  public static final String SVC_NUM_NODES                    =  "SVC_NUM_NODES";
  public static final String STORAGE_ENABLED_NODES            =  "STORAGE_ENABLED_NODES";
  public static final String ENDANGERED_NODES                 =  "ENDANGERED_NODES";
  public static final String NUM_CACHES                       =  "NUM_CACHES";
  public static final String ACTIVE_TXNS                      =  "ACTIVE_TXNS";
  /**
   * HOST, HOSTS and HOSTNAME are distinct keys; each value equals its field name, so a lookup
   * written with HOST will never match text stored under HOSTS.
   */
  public static final String HOST                             =  "HOST";
  /**
   * NUM_NODES and NUM_CACHES here are different keys from NUM_OF_NODES and NUM_OF_CACHES declared
   * further down, even though the names differ only by OF.
   */
  public static final String NUM_NODES                        =  "NUM_NODES";
  public static final String CPU_USED                         =  "CPU_USED";
  public static final String MEM_USED                         =  "MEM_USED";
  /**
   * TOTAL_NODES, STORAGE_NODES and NON_STORAGE_NODES are separate from the shorter TOTAL, STORAGE
   * and NON_STORAGE keys and from the ALL_NODES_*_CATEGORY keys; all three sets coexist with
   * different values.
   */
  public static final String TOTAL_NODES                      =  "TOTAL_NODES";
  public static final String STORAGE_NODES                    =  "STORAGE_NODES";
  public static final String NON_STORAGE_NODES                =  "NON_STORAGE_NODES";
  public static final String PROXY_NODES                      =  "PROXY_NODES";
  public static final String PROXY_CONNECTIONS                =  "PROXY_CONNECTIONS";
  /**
   * CACHES and CACHES_KEY are different keys, as are NODES and NODES_KEY and SERVICES and
   * SERVICES_KEY; the _KEY forms appear later in the class.
   */
  public static final String CACHES                           =  "CACHES";
  public static final String TOTAL_OBJECTS                    =  "TOTAL_OBJECTS";
  public static final String TOTAL_MEMORY_MB                  =  "TOTAL_MEMORY_MB";
  public static final String EXTEND_MBEAN                     =  "EXTEND_MBEAN";
  public static final String CACHE_USAGE                      =  "CACHE_USAGE";
  public static final String CACHE_SIZE                       =  "CACHE_SIZE";
  public static final String CACHE_QUERY                      =  "CACHE_QUERY";
  public static final String CACHE_STORAGE                    =  "CACHE_STORAGE";
  public static final String SERVICES                         =  "SERVICES";
  public static final String NAME                             =  "NAME";
  public static final String PERS_TYPE                        =  "PERS_TYPE";
  public static final String COMPONENTS                       =  "COMPONENTS";
  /**
   * TOTAL_GETS, TOTAL_HITS, TOTAL_MISSES and TOTAL_PUTS are separate from TOTAL_GETS_NUM and
   * TOTAL_PUTS_NUM declared later and from the plain GETS, PUTS, HITS and MISSES keys; each name
   * maps to its own value.
   */
  public static final String TOTAL_GETS	                      = "TOTAL_GETS";
  public static final String TOTAL_HITS	                      = "TOTAL_HITS";
  public static final String TOTAL_MISSES	                  = "TOTAL_MISSES";
  public static final String TOTAL_PUTS	                      = "TOTAL_PUTS";
  public static final String TOTAL_PRUNES	                  = "TOTAL_PRUNES";
  public static final String QUEUE	                          = "QUEUE";
  public static final String TOTAL_EVICTIONS	              = "TOTAL_EVICTIONS";
  public static final String TOTAL_EVENTS_DISPATCHED	      = "TOTAL_EVENTS_DISPATCHED";
  /**
   * OBJECTS, UNITS and MEMORY are single-word keys; MEMORY_GB below is a separate key from both
   * MEMORY and the stand-alone GB key near the end of the class.
   */
  public static final String OBJECTS                          = "OBJECTS";
  public static final String UNITS                            = "UNITS";
  public static final String MEMORY                           = "MEMORY";
  public static final String MEMORY_GB                        = "MEMORY_GB";
  public static final String TOTAL_HIGH_LOW_UNITS             = "TOTAL_HIGH_LOW_UNITS";
  public static final String NON_OPT_QUERIES                  = "NON_OPT_QUERIES";
  public static final String OPT_QUERIES                      = "OPT_QUERIES";
  /**
   * SERV_NAME is its own key, separate from SVC_NAME above, even though both end in NAME.
   */
  public static final String SERV_NAME                        = "SERV_NAME";
  public static final String SERVICE                          = "SERVICE";
  public static final String TIER                             = "TIER";
  public static final String LOADER                           = "LOADER";
  /**
   * TASK_BACKLOG here, TASKS_BACKLOG, TASK_BACKLOG_MAX, TOT_TASK_BACK and the NODE_ and
   * CLUSTER_SERVICE_TASK_BACKLOG keys are six separate values; they differ by as little as one
   * letter, so copy the field name exactly.
   */
  public static final String TASK_BACKLOG                     = "TASK_BACKLOG";
  /**
   * Follows the pattern of a base key plus a matching _TITLE key, repeated for NODE_DETAILS and
   * SERVICE_DETAILS below; adding a new details key means adding both members of the pair.
   */
  public static final String CACHE_DETAILS                    = "CACHE_DETAILS";
  public static final String CACHE_DETAILS_TITLE              = "CACHE_DETAILS_TITLE";
  /**
   * ROW_COUNT and ROW_COU, declared further down, have different values, so they are two keys
   * rather than one spelled two ways; merging them would change what each caller looks up.
   */
  public static final String ROW_COUNT                        =  "ROW_COUNT";
  public static final String EMPTY_CONTENT                    =  "EMPTY_CONTENT";
  public static final String SUMMARY_CONTENT                  =  "SUMMARY_CONTENT";
  public static final String NODE_DETAILS                     =  "NODE_DETAILS";
  public static final String NODE_DETAILS_TITLE               =  "NODE_DETAILS_TITLE";
  /**
   * STOP_NODE and RESET_STATISTICS are separate from the START, STOP, START_NEW_NODE and REMOVE
   * keys declared later.
   */
  public static final String STOP_NODE                        =  "STOP_NODE";
  public static final String RESET_STATISTICS                 =  "RESET_STATISTICS";
  public static final String RECEIVER_SUCCESS                 =  "RECEIVER_SUCCESS";
  public static final String PUBLISHER_SUCCESS                =  "PUBLISHER_SUCCESS";
  public static final String HEAP_AFTER_GC                    =  "HEAP_AFTER_GC";
  /**
   * CPU_PERCENTAGE, CPU_PERCENT, NODE_CPU_PERCENT, CPU_USED, CPU_USAGE and CPU_LOAD are six
   * distinct keys; their values differ, so choosing the wrong one yields a different entry, not an
   * error.
   */
  public static final String CPU_PERCENTAGE                   =  "CPU_PERCENTAGE";
  /**
   * The short GETS, PUTS, HITS, MISSES, READS and WRITES keys are distinct from the TOTAL_ and
   * _PER_MIN forms declared elsewhere in the class.
   */
  public static final String PUTS		                      = "PUTS";
  public static final String GETS		                      = "GETS";
  public static final String HITS		                      = "HITS";
  public static final String MISSES                           = "MISSES";
  public static final String READS		                      = "READS";
  public static final String WRITES		                      = "WRITES";
  /**
   * MEMORY_AVAILABLE_MB here and MEMORY_AVAIL_MB later are two keys with two values, as are
   * HEAP_AFTER_GC and NODE_HEAP_AFTER_GC.
   */
  public static final String MEMORY_AVAILABLE_MB              = "MEMORY_AVAILABLE_MB";
  public static final String SERVICE_DETAILS                  = "SERVICE_DETAILS";
  public static final String SERVICE_DETAILS_TITLE            = "SERVICE_DETAILS_TITLE";
  /**
   * TYPE, STATUS and STATE are three separate keys; STATUS_HEADER and NAME_HEADER further down are
   * separate again.
   */
  public static final String TYPE                             = "TYPE";
  public static final String STATUS                           = "STATUS";
  public static final String THREADS                          = "THREADS";
  public static final String IDLE_THREADS                     = "IDLE_THREADS";
  public static final String TASKS_BACKLOG                    = "TASKS_BACKLOG";
  public static final String HUNG_TASKS                       = "HUNG_TASKS";
  public static final String AVERAGE_REQUEST_DURATION         = "AVERAGE_REQUEST_DURATION";
  public static final String NOT_AVAIL                        = "NOT_AVAIL";
  /**
   * One _HOME_TITLE key each for CLUSTER, NODE and CACHE; SERVICE_HOME later in the class has no
   * _TITLE suffix and is a different key shape.
   */
  public static final String CLUSTER_HOME_TITLE               = "CLUSTER_HOME_TITLE";
  public static final String NODE_HOME_TITLE                  = "NODE_HOME_TITLE";
  public static final String CACHE_HOME_TITLE                 = "CACHE_HOME_TITLE";
  /**
   * FRONT_TAB and BACK_TAB are separate from the plain BACK key declared near the end of the
   * class.
   */
  public static final String FRONT_TAB                        = "FRONT_TAB";
  public static final String BACK_TAB                         = "BACK_TAB";
  /**
   * COH_CLUSTER here and ORACLE_COHERENCE_CLUSTER later are distinct values, as are COH_TOPOLOGY
   * and COHERENCE_TOPOLOGY.
   */
  public static final String COH_CLUSTER		              = "COH_CLUSTER";
  public static final String CONN_PERF			              = "CONN_PERF";
  public static final String APPLICATIONS			          = "APPLICATIONS";
  public static final String ADMINISTRATION			          = "ADMINISTRATION";
  public static final String CLUSTER_NAME                     = "CLUSTER_NAME";
  public static final String PRODUCT_EDITION                  = "PRODUCT_EDITION";
  public static final String MBEAN_SERVER_HOST                = "MBEAN_SERVER_HOST";
  public static final String VIEW_COMBO_LABEL                 = "VIEW_COMBO_LABEL";
  public static final String MEMORY_AND_CPU                   = "MEMORY_AND_CPU";
  public static final String CPU_PERCENT                      = "CPU_PERCENT";
  public static final String CACHE_DATA_MGMT                  = "CACHE_DATA_MGMT";
  public static final String COH_SERVICE                      = "COH_SERVICE";
  /**
   * Distinct from ROW_COUNT above; the value is exactly ROW_COU.
   */
  public static final String ROW_COU                          = "ROW_COU";
  public static final String TABLE_DATA	        	          = "TABLE_DATA";
  public static final String HOSTS				              = "HOSTS";
  /**
   * IMG1, IMG2 and HEADER_TEXT are plain keys whose values equal their field names, like the rest
   * of this block.
   */
  public static final String IMG1		        	          = "IMG1";
  public static final String IMG2		        	          = "IMG2";
  public static final String HEADER_TEXT  		              = "HEADER_TEXT";
  /**
   * Field names of the CACHE_-prefixed metric keys in this block do not all match their values
   * letter for letter, so when adding or looking up an entry for one of them, use the value as
   * written rather than the field name.
   */
  public static final String CACHE_TOTAL_MEMORY_MB            = "CACHE_TOTAL_MEMORY_MB";
  public static final String CACHE_TOTAL_CACHE_OBJECTS        = "CACHE_TOTAL_CACHE_OBJECTS";
  public static final String CACHE_EVICTION_COUNT             = "CACHE_EVICTION_COUNT";
  public static final String CACHE_EVENTS_DISPATCHED          = "CACHE_EVENTS_DISPATCHED";
  public static final String CACHE_TOTAL_GETS_DELTA           = "CACHE_TOTAL_GETS_DELTA";
  public static final String CACHE_CACHE_MISSES_DELTA         = "CACHES_CACHE_MISSES_DELTA";
  public static final String CACHE_TOTAL_PUTS_DELTA           = "CACHES_TOTAL_PUTS_DELTA";
  public static final String CACHE_HITS_GETS_RATIO            = "CACHES_HITS_GETS_RATIO";
  public static final String CACHE_QUEUE_SIZE                 = "CACHES_QUEUE_SIZE";
  /**
   * The NODE_-prefixed metric keys repeat several metric words also used by the CACHE_ keys above,
   * such as TOTAL_GETS_DELTA and EVICTION_COUNT, but each prefix gives a separate value.
   */
  public static final String NODE_SEND_SUCCESS_RATE           = "NODE_SEND_SUCCESS_RATE";
  public static final String NODE_RECEIVE_SUCCESS_RATE        = "NODE_RECEIVE_SUCCESS_RATE";
  public static final String NODE_CPU_PERCENT                 = "NODE_CPU_PERCENT";
  public static final String NODE_TOTAL_GETS_DELTA            = "NODE_TOTAL_GETS_DELTA";
  public static final String NODE_TOTAL_HITS_DELTA            = "NODE_TOTAL_HITS_DELTA";
  public static final String NODE_TOTAL_PUTS_DELTA            = "NODE_TOTAL_PUTS_DELTA";
  public static final String NODE_TOTAL_MISSES_DELTA          = "NODE_TOTAL_MISSES_DELTA";
  public static final String NODE_EVICTION_COUNT              = "NODE_EVICTION_COUNT";
  public static final String NODE_HEAP_AFTER_GC               = "NODE_HEAP_AFTER_GC";
  /**
   * The four NODE_SERVICE_ keys, for active threads, idle threads, endangered partitions and task
   * backlog, are mirrored one for one by the four CLUSTER_SERVICE_ keys below; keep the two sets
   * in step when adding a metric.
   */
  public static final String NODE_SERVICE_ACTIVE_THREADS      = "NODE_SERVICE_ACTIVE_THREADS";
  public static final String NODE_SERVICE_IDLE_THREADS        = "NODE_SERVICE_IDLE_THREADS";
  public static final String NODE_SERVICE_ENDANGERED_PARTITIONS               = "NODE_SERVICE_ENDANGERED_PARTITIONS";
  public static final String NODE_SERVICE_TASK_BACKLOG        = "NODE_SERVICE_TASK_BACKLOG";
  /**
   * Counterpart of the NODE_SERVICE_ group above, with the same four suffixes under a
   * CLUSTER_SERVICE_ prefix.
   */
  public static final String CLUSTER_SERVICE_ACTIVE_THREADS   = "CLUSTER_SERVICE_ACTIVE_THREADS";
  public static final String CLUSTER_SERVICE_IDLE_THREADS     = "CLUSTER_SERVICE_IDLE_THREADS";
  public static final String CLUSTER_SERVICE_ENDANGERED_PARTITIONS     = "CLUSTER_SERVICE_ENDANGERED_PARTITIONS";
  public static final String CLUSTER_SERVICE_TASK_BACKLOG     = "CLUSTER_SERVICE_TASK_BACKLOG";
  /**
   * CLUSTER_MEMORY_USAGE and CLUSTER_MEMORY_AVAIL are separate from the MEMORY_USED,
   * MEMORY_USED_MB and MEMORY_AVAIL_MB keys declared later.
   */
  public static final String CLUSTER_MEMORY_USAGE             = "CLUSTER_MEMORY_USAGE";
  public static final String CLUSTER_MEMORY_AVAIL             = "CLUSTER_MEMORY_AVAIL";
  /**
   * Five base keys each with a matching _DESC key follow: CLUSTER, NODE, CACHE, BACK_CACHE and
   * FRONT_CACHE, all ending in TOP_COMPONENTS; a new scope needs both halves of its pair.
   */
  public static final String CLUSTER_TOP_COMPONENTS           = "CLUSTER_TOP_COMPONENTS";
  public static final String CLUSTER_TOP_COMPONENTS_DESC      = "CLUSTER_TOP_COMPONENTS_DESC";
  public static final String NODE_TOP_COMPONENTS              = "NODE_TOP_COMPONENTS";
  public static final String NODE_TOP_COMPONENTS_DESC         = "NODE_TOP_COMPONENTS_DESC";
  public static final String CACHE_TOP_COMPONENTS             = "CACHE_TOP_COMPONENTS";
  public static final String CACHE_TOP_COMPONENTS_DESC        = "CACHE_TOP_COMPONENTS_DESC";
  public static final String BACK_CACHE_TOP_COMPONENTS        = "BACK_CACHE_TOP_COMPONENTS";
  public static final String BACK_CACHE_TOP_COMPONENTS_DESC   = "BACK_CACHE_TOP_COMPONENTS_DESC";
  public static final String FRONT_CACHE_TOP_COMPONENTS       = "FRONT_CACHE_TOP_COMPONENTS";
  public static final String FRONT_CACHE_TOP_COMPONENTS_DESC  = "FRONT_CACHE_TOP_COMPONENTS_DESC";
  /**
   * CATEGORY is a single key; the ALL_NODES_ keys below add a DEFAULT value and three _CATEGORY
   * values named TOT, STORAGE and NONSTORAGE.
   */
  public static final String CATEGORY                         = "CATEGORY";
  public static final String ALL_NODES_DEFAULT                = "ALL_NODES_DEFAULT";
  public static final String ALL_NODES_TOT_CATEGORY           = "ALL_NODES_TOT_CATEGORY";
  public static final String ALL_NODES_STORAGE_CATEGORY       = "ALL_NODES_STORAGE_CATEGORY";
  public static final String ALL_NODES_NONSTORAGE_CATEGORY    = "ALL_NODES_NONSTORAGE_CATEGORY";
  /**
   * TOTAL, STORAGE and NON_STORAGE are short keys distinct from both the ALL_NODES_ forms just
   * above and the _NODES forms near the top of the class.
   */
  public static final String TOTAL                            = "TOTAL";
  public static final String STORAGE                          = "STORAGE";
  public static final String NON_STORAGE                      = "NON_STORAGE";
  /**
   * ALL_CACHES_DEFAULT and ALL_SERVICES_DEFAULT pair with ALL_NODES_DEFAULT above;
   * ALL_CACHES_TOT_CATEGORY is declared much further down, apart from the matching
   * ALL_NODES_TOT_CATEGORY.
   */
  public static final String ALL_CACHES_DEFAULT               = "ALL_CACHES_DEFAULT";
  public static final String ALL_SERVICES_DEFAULT             = "ALL_SERVICES_DEFAULT";
  /**
   * MBEAN_ENABLE and MBEAN_DISABLE are separate from CLUSTER_CONTROL_ENABLE,
   * CLUSTER_CONTROL_DISABLE, ENABLED and DISABLED, which appear later with different values.
   */
  public static final String MBEAN_ENABLE                     = "MBEAN_ENABLE";
  public static final String MBEAN_DISABLE                    = "MBEAN_DISABLE";
  /**
   * START_NEW_NODE, START and STOP each have a matching _MSG key declared further down, and
   * START_NEW_NODE and STOP_NODE also have _HOST_TABLE_MSG keys.
   */
  public static final String START_NEW_NODE                   = "START_NEW_NODE";
  public static final String START                            = "START";
  public static final String STOP                             = "STOP";
  public static final String HINT_MSG                         = "HINT_MSG";
  public static final String PERF_TREND                       = "PERF_TREND";
  /**
   * MANAGEMENT_NODE is distinct from MANAGED_NODE_MSG and MANAGED_SERVER later in the class.
   */
  public static final String MANAGEMENT_NODE                  = "MANAGEMENT_NODE";
  /**
   * Five base keys with matching _DESC keys follow, for CLUSTER, CACHE, BACK_CACHE, FRONT_CACHE
   * and NODE summaries; this mirrors the five TOP_COMPONENTS pairs above in scope, though the
   * order differs.
   */
  public static final String CLUSTER_SUMMARY                  = "CLUSTER_SUMMARY";
  public static final String CLUSTER_SUMMARY_DESC             = "CLUSTER_SUMMARY_DESC";
  public static final String CACHE_SUMMARY                    = "CACHE_SUMMARY";
  public static final String CACHE_SUMMARY_DESC               = "CACHE_SUMMARY_DESC";
  public static final String BACK_CACHE_SUMMARY               = "BACK_CACHE_SUMMARY";
  public static final String BACK_CACHE_SUMMARY_DESC          = "BACK_CACHE_SUMMARY_DESC";
  public static final String FRONT_CACHE_SUMMARY              = "FRONT_CACHE_SUMMARY";
  public static final String FRONT_CACHE_SUMMARY_DESC         = "FRONT_CACHE_SUMMARY_DESC";
  public static final String NODE_SUMMARY                     = "NODE_SUMMARY";
  public static final String NODE_SUMMARY_DESC                = "NODE_SUMMARY_DESC";
  /**
   * HOST_CPU_LOAD, HOST_MEM_USED_PCT and the two HOST_TOTAL_NETWORK_ rate keys are separate from
   * the shorter CPU_LOAD, NET_READ_RATE and NET_WRITE_RATE keys declared later.
   */
  public static final String HOST_CPU_LOAD                    = "HOST_CPU_LOAD";
  public static final String HOST_MEM_USED_PCT                = "HOST_MEM_USED_PCT";
  public static final String HOST_TOTAL_NETWORK_READ_RATE     = "HOST_TOTAL_NETWORK_READ_RATE";
  public static final String HOST_TOTAL_NETWORK_WRITE_RATE    = "HOST_TOTAL_NETWORK_WRITE_RATE";
  /**
   * The keys from APP_PAGE to CLUSTER_SESSION_CACHE form one group; APPLICATION here and
   * APPLICATIONS above are two different keys.
   */
  public static final String APP_PAGE                         = "APP_PAGE";
  public static final String ATTRIBUTE                        = "ATTRIBUTE";
  public static final String SESSIONS                         = "SESSIONS";
  public static final String UPDATE                           = "UPDATE";
  public static final String SERVLET                          = "SERVLET";
  public static final String APPLICATION                      = "APPLICATION";
  public static final String LOCAL_ATTR_CACHE                 = "LOCAL_ATTR_CACHE";
  public static final String LOCAL_SESSION_CACHE              = "LOCAL_SESSION_CACHE";
  public static final String OVERFLOW_CACHE                   = "OVERFLOW_CACHE";
  public static final String CLUSTER_SESSION_CACHE            = "CLUSTER_SESSION_CACHE";
  /**
   * The _MSG partners of START_NEW_NODE, START and STOP above, followed by the two _HOST_TABLE_MSG
   * keys.
   */
  public static final String START_NEW_NODE_MSG               = "START_NEW_NODE_MSG";
  public static final String START_MSG                        = "START_MSG";
  public static final String STOP_MSG                         = "STOP_MSG";
  public static final String START_NEW_NODE_HOST_TABLE_MSG    = "START_NEW_NODE_HOST_TABLE_MSG";
  public static final String STOP_NODE_HOST_TABLE_MSG         = "STOP_NODE_HOST_TABLE_MSG";
  /**
   * TOTAL_GETS_NUM and TOTAL_PUTS_NUM are separate from TOTAL_GETS and TOTAL_PUTS above;
   * TOTAL_READS and TOTAL_WRITES have no _NUM form.
   */
  public static final String TOTAL_GETS_NUM                   = "TOTAL_GETS_NUM";
  public static final String TOTAL_PUTS_NUM                   = "TOTAL_PUTS_NUM";
  public static final String TOTAL_READS                      = "TOTAL_READS";
  public static final String TOTAL_WRITES                     = "TOTAL_WRITES";
  /**
   * The seven _PER_MIN keys cover gets, puts, hits, misses, prunes, reads and writes; MISS_PER_MIN
   * is singular while the other counted words in this block are not all singular, so copy each
   * field name exactly.
   */
  public static final String GETS_PER_MIN                     = "GETS_PER_MIN";
  public static final String PUTS_PER_MIN                     = "PUTS_PER_MIN";
  public static final String HITS_PER_MIN                     = "HITS_PER_MIN";
  public static final String MISS_PER_MIN                     = "MISS_PER_MIN";
  public static final String PRUNE_PER_MIN                    = "PRUNE_PER_MIN";
  public static final String READ_PER_MIN                     = "READ_PER_MIN";
  public static final String WRITE_PER_MIN                    = "WRITE_PER_MIN";
  /**
   * HITS_TO_GET_RATIO, GET_TO_HIT_RATIO and CACHE_HITS_GETS_RATIO are three separate keys even
   * though the words are close; each has its own value.
   */
  public static final String HITS_TO_GET_RATIO                = "HITS_TO_GET_RATIO";
  /**
   * PART_END, PART_UN and PART_VUL are kept exactly as named; each value equals its field name.
   */
  public static final String PART_END                         = "PART_END";
  public static final String PART_UN                          = "PART_UN";
  public static final String PART_VUL                         = "PART_VUL";
  /**
   * The keys from THREAD_AVG_ACT_COUNT to PENDING_REQ_AGG are separate from AVG_ACTIVE_THREAD,
   * AVG_IDLE_THREAD and the TASK_ keys declared elsewhere.
   */
  public static final String THREAD_AVG_ACT_COUNT             = "THREAD_AVG_ACT_COUNT";
  public static final String TASK_EXE_PER_MIN                 = "TASK_EXE_PER_MIN";
  public static final String TASK_BACKLOG_MAX                 = "TASK_BACKLOG_MAX";
  public static final String TASK_DUR_AVG                     = "TASK_DUR_AVG";
  public static final String MAX_HUNG_TASK_DUR                = "MAX_HUNG_TASK_DUR";
  /**
   * The _AGG suffix appears on four keys in this block; the AGG_ prefix keys further down form a
   * different set with different values.
   */
  public static final String TIMEOUT_TASK_PER_MIN_AGG         = "TIMEOUT_TASK_PER_MIN_AGG";
  public static final String TIMEOUT_REQ_PER_MIN_AGG          = "TIMEOUT_REQ_PER_MIN_AGG";
  public static final String REQ_PER_MIN_AGG                  = "REQ_PER_MIN_AGG";
  public static final String MAX_PENDING_REQ_TIME             = "MAX_PENDING_REQ_TIME";
  public static final String MAX_REQ_DUR                      = "MAX_REQ_DUR";
  public static final String PENDING_REQ_AGG                  = "PENDING_REQ_AGG";
  /**
   * Seven AVG_*_TIME keys follow, one each for hit, get, put, miss, read, write and prune,
   * matching the seven _PER_MIN subjects above.
   */
  public static final String AVG_HIT_TIME                     = "AVG_HIT_TIME";
  public static final String AVG_GET_TIME                     = "AVG_GET_TIME";
  public static final String AVG_PUT_TIME                     = "AVG_PUT_TIME";
  public static final String AVG_MISS_TIME                    = "AVG_MISS_TIME";
  public static final String AVG_READ_TIME                    = "AVG_READ_TIME";
  public static final String AVG_WRITE_TIME                   = "AVG_WRITE_TIME";
  public static final String AVG_PRUNE_TIME                   = "AVG_PRUNE_TIME";
  /**
   * UNKNOWN and NOT_AVAIL are two separate keys with different values.
   */
  public static final String UNKNOWN                 = "UNKNOWN";
  /**
   * Pairs with ALL_NODES_TOT_CATEGORY above but is declared here, apart from the other ALL_CACHES_
   * key.
   */
  public static final String ALL_CACHES_TOT_CATEGORY          = "ALL_CACHES_TOT_CATEGORY";
  public static final String CLUSTER_INFO_MSG                = "CLUSTER_INFO_MSG";
  public static final String REFRESH_CLUSTER          = "REFRESH_CLUSTER";
  public static final String CONFIRM_CHANGE_STATS            = "CONFIRM_CHANGE_STATS";
  /**
   * The three _KEY constants are distinct from CACHES, NODES and SERVICES; each value keeps the
   * _KEY suffix.
   */
  public static final String CACHES_KEY               = "CACHES_KEY";
  public static final String NODES_KEY                = "NODES_KEY";
  public static final String SERVICES_KEY             = "SERVICES_KEY";
  /**
   * CLUSTER_CONTROL has _ENABLE and _DISABLE partners, distinct from the MBEAN_ and ENABLED or
   * DISABLED keys.
   */
  public static final String CLUSTER_CONTROL          = "CLUSTER_CONTROL";
  public static final String CLUSTER_CONTROL_ENABLE   = "CLUSTER_CONTROL_ENABLE";
  public static final String CLUSTER_CONTROL_DISABLE  = "CLUSTER_CONTROL_DISABLE";
  public static final String SERVICE_HOME                     = "SERVICE_HOME";
  /**
   * The REMOVE_ group pairs each action key with a _MSG key, REMOVE with REMOVE_MSG and REMOVE_ALL
   * with REMOVE_ALL_MSG, plus an INSTRUCTION key for the down-members view and one for
   * confirmation.
   */
  public static final String REMOVE_DOWN_MEMBERS              = "REMOVE_DOWN_MEMBERS";
  public static final String REMOVE_DOWN_MEMBERS_INSTRUCTION  = "REMOVE_DOWN_MEMBERS_INSTRUCTION";
  public static final String REMOVE                           = "REMOVE";
  public static final String REMOVE_MSG                       = "REMOVE_MSG";
  public static final String REMOVE_ALL                       = "REMOVE_ALL";
  public static final String REMOVE_ALL_MSG                   = "REMOVE_ALL_MSG";
  public static final String REMOVE_CONFIRMATION              = "REMOVE_CONFIRMATION";
  public static final String REMOVE_CONFIRM_INSTRUCTION       = "REMOVE_CONFIRM_INSTRUCTION";
  /**
   * HOSTNAME, DOWN_SINCE, DOWN_MEMBERS and NOT_DOWN_MEMBERS are plain keys whose values equal
   * their names.
   */
  public static final String HOSTNAME                         = "HOSTNAME";
  public static final String DOWN_SINCE                       = "DOWN_SINCE";
  public static final String DOWN_MEMBERS                     = "DOWN_MEMBERS";
  public static final String NOT_DOWN_MEMBERS                 = "NOT_DOWN_MEMBERS";
  /**
   * COH_TOPOLOGY and COH_NODE_TOPOLOGY are separate from the four COHERENCE_*_TOPOLOGY keys below;
   * CLUSTER_TO_NODE, CLUSTER_TO_CACHE and PARTITION_CACHE sit between them.
   */
  public static final String COH_TOPOLOGY		              = "COH_TOPOLOGY";
  public static final String COH_NODE_TOPOLOGY		      = "COH_NODE_TOPOLOGY";
  public static final String CLUSTER_TO_NODE                  = "CLUSTER_TO_NODE";
  public static final String CLUSTER_TO_CACHE		      = "CLUSTER_TO_CACHE";
  /**
   * PARTITION_CACHE, PARTITION_CACHE_KEY, PARTITION_CACHES, PART_CACHES, PART_CACHE and
   * PART_SPECIFIC_CACHES are six separate keys spread through the class, so a near match is still
   * a different value.
   */
  public static final String PARTITION_CACHE		      = "PARTITION_CACHE";
  public static final String ORACLE_COHERENCE_CLUSTER         = "ORACLE_COHERENCE_CLUSTER";
  public static final String COHERENCE_TOPOLOGY               = "COHERENCE_TOPOLOGY";
  public static final String COHERENCE_NODE_TOPOLOGY          = "COHERENCE_NODE_TOPOLOGY";
  public static final String COHERENCE_CACHE_TOPOLOGY         = "COHERENCE_CACHE_TOPOLOGY";
  public static final String COHERENCE_CACHE_PARTITION_TOPOLOGY       = "COHERENCE_CACHE_PARTITION_TOPOLOGY";
  /**
   * HEATMAP and HEAT_MAP_PAGE differ by an underscore and are two keys; the keys after them follow
   * the same value-equals-name rule.
   */
  public static final String HEATMAP                          = "HEATMAP";
  public static final String HEAT_MAP_PAGE                    = "HEAT_MAP_PAGE";
  public static final String TARGET_TYPE                      = "TARGET_TYPE";
  public static final String CELL_SIZE_PARAM                  = "CELL_SIZE_PARAM";
  public static final String METRIC_FILTER                    = "METRIC_FILTER";
  public static final String VIEW_BY			      = "VIEW_BY";
  public static final String UNMONITORED_HOST_MSG             = "UNMONITORED_HOST_MSG";
  /**
   * The NUM_OF_ keys are separate from NUM_CACHES and NUM_NODES near the top of the class.
   */
  public static final String NUM_OF_CACHES                    = "NUM_OF_CACHES";
  public static final String NUM_OF_NODES                     = "NUM_OF_NODES";
  public static final String NUM_OF_OBJECTS                   = "NUM_OF_OBJECTS";
  public static final String CPU_USAGE                        = "CPU_USAGE";
  /**
   * The AGG_ keys here cover cache objects, memory, eviction and four per-minute rates; the
   * federation AGG_ keys near the end are a separate set.
   */
  public static final String AGG_CACHE_OBJECTS                = "AGG_CACHE_OBJECTS";
  public static final String AGG_MEMORY_MB                    = "AGG_MEMORY_MB";
  public static final String AGG_EVICTION                     = "AGG_EVICTION";
  public static final String AGG_GET_PER_MIN                  = "AGG_GET_PER_MIN";
  public static final String AGG_HIT_PER_MIN                  = "AGG_HIT_PER_MIN";
  public static final String AGG_PUT_PER_MIN                  = "AGG_PUT_PER_MIN";
  public static final String AGG_MISS_PER_MIN                 = "AGG_MISS_PER_MIN";
  /**
   * Distinct from HITS_TO_GET_RATIO above even though the two names use the same words in reverse
   * order.
   */
  public static final String GET_TO_HIT_RATIO                 = "GET_TO_HIT_RATIO";
  /**
   * SEND_SUCC_RATE and RECV_SUCC_RATE are separate from NODE_SEND_SUCCESS_RATE and
   * NODE_RECEIVE_SUCCESS_RATE above.
   */
  public static final String SEND_SUCC_RATE                   = "SEND_SUCC_RATE";
  public static final String RECV_SUCC_RATE                   = "RECV_SUCC_RATE";
  /**
   * The four MEMORY_ keys from here through MEMORY_USED are all separate from each other and from
   * MEMORY_AVAILABLE_MB and MAX_MEMORY_MB.
   */
  public static final String MEMORY_AVAIL_MB                  = "MEMORY_AVAIL_MB";
  public static final String MEMORY_USED_MB                   = "MEMORY_USED_MB";
  public static final String MEMORY_USED_PERCENT              = "MEMORY_USED_PERCENT";
  public static final String CPU_LOAD                         = "CPU_LOAD";
  public static final String MEMORY_USED                      = "MEMORY_USED";
  public static final String NET_READ_RATE                    = "NET_READ_RATE";
  public static final String NET_WRITE_RATE                   = "NET_WRITE_RATE";
  /**
   * TOT_TASK_BACK is one more backlog key, separate from TASK_BACKLOG, TASKS_BACKLOG and
   * TASK_BACKLOG_MAX.
   */
  public static final String TOT_TASK_BACK                    = "TOT_TASK_BACK";
  public static final String AVG_ACTIVE_THREAD                = "AVG_ACTIVE_THREAD";
  public static final String AVG_IDLE_THREAD                  = "AVG_IDLE_THREAD";
  public static final String MAX_MEMORY_MB                    = "MAX_MEMORY_MB";
  /**
   * NAME_HEADER and STATUS_HEADER are separate from the plain NAME and STATUS keys.
   */
  public static final String NAME_HEADER                      = "NAME_HEADER";
  public static final String STATUS_HEADER                    = "STATUS_HEADER";
  /**
   * From here to CLUSTER_LOG_CONFIG_SAVED the keys cover host credentials and log file
   * configuration, including titles, field labels and error keys, each value equal to its name.
   */
  public static final String SELECT_HOST_CREDS_SEGMENT_INST_MSG  = "SELECT_HOST_CREDS_SEGMENT_INST_MSG";
  public static final String CONFIGURE_LOGS_TITLE              = "CONFIGURE_LOGS_TITLE";
  public static final String USER_NAME                         = "USER_NAME";
  public static final String CRED_SET_NAME                     = "CRED_SET_NAME";
  public static final String ASSIGN_HOST_CREDS                 = "ASSIGN_HOST_CREDS";
  public static final String ASSIGN_ARC_LOCATION               = "ASSIGN_ARC_LOCATION";
  public static final String LOG_FILE_DIR                      = "LOG_FILE_DIR";
  public static final String ARCHIVE_LOG_CONFIG_HDR_MSG        = "ARCHIVE_LOG_CONFIG_HDR_MSG";
  public static final String HOST_CREDENTIALS                  = "HOST_CREDENTIALS";
  public static final String ARCHIVE_LOG_CONFIG_HDR            = "ARCHIVE_LOG_CONFIG_HDR";
  /**
   * The keys from NOT_MONITORED_BY_EM through LOG_CONFIG_NOT_AVAILABLE are separate error and
   * status keys; SAVE_CRED_ERROR and SAVE_LOG_CONFIG_ERROR are distinct and each must be matched
   * exactly.
   */
  public static final String NOT_MONITORED_BY_EM               = "NOT_MONITORED_BY_EM";
  public static final String HOST_CREDS_NOT_AVAILABLE          = "HOST_CREDS_NOT_AVAILABLE";
  public static final String LOG_FILE_NOT_CONFIGURED           = "LOG_FILE_NOT_CONFIGURED";
  public static final String INVALID_LOG_CONFIGURED            = "INVALID_LOG_CONFIGURED";
  public static final String HOST_LOGIN_ERROR                  = "HOST_LOGIN_ERROR";
  public static final String SAVE_CRED_ERROR                  = "SAVE_CRED_ERROR";
  public static final String SAVE_LOG_CONFIG_ERROR            = "SAVE_LOG_CONFIG_ERROR";
  public static final String NO_MONITORED_HOSTS_AVAILABLE            = "NO_MONITORED_HOSTS_AVAILABLE";
  public static final String LOG_CONFIG_NOT_AVAILABLE            = "LOG_CONFIG_NOT_AVAILABLE";
  public static final String LOG_FILE_NAME            = "LOG_FILE_NAME";
  public static final String NODE_NAME            = "NODE_NAME";
  public static final String NO_NODES_AVAILABLE            = "NO_NODES_AVAILABLE";
  public static final String CLUSTER_LOG_CONFIG_SAVED            = "CLUSTER_LOG_CONFIG_SAVED";
  /**
   * NOTHING_TO_SAVE stands alone; CLUSTER_LOG_CONFIG_SAVED just above is a different key.
   */
  public static final String NOTHING_TO_SAVE            = "NOTHING_TO_SAVE";
  /**
   * DOMAIN_PARTITION, MANAGED_SERVER and the NODE_VIEW_LOGS and MANAGED_ keys that follow keep
   * values equal to their names.
   */
  public static final String DOMAIN_PARTITION            = "DOMAIN_PARTITION";
  public static final String MANAGED_SERVER            = "MANAGED_SERVER";
  public static final String NODE_VIEW_LOGS            = "NODE_VIEW_LOGS";
  public static final String MANAGED_NODE_MSG            = "MANAGED_NODE_MSG";
  public static final String MANAGED_SERVER_LOG_LINK            = "MANAGED_SERVER_LOG_LINK";
  /**
   * COH_CACHES, PART_SPECIFIC_CACHES and SHARED_CACHES are three separate keys, apart from the
   * PARTITION_ keys that follow.
   */
  public static final String COH_CACHES              = "COH_CACHES";
  public static final String PART_SPECIFIC_CACHES    = "PART_SPECIFIC_CACHES";
  public static final String SHARED_CACHES           = "SHARED_CACHES";
  public static final String PARTITION_CACHE_KEY     = "PARTITION_CACHE_KEY";
  public static final String PARTITION_CACHES        = "PARTITION_CACHES";
  public static final String PARTITION_TYPE          = "PARTITION_TYPE";
  public static final String PART_CACHES             = "PART_CACHES";
  public static final String SELECT_ONE_TARGET       = "SLECT_ONE_TARGET";
  /**
   * REMOVE_TARGET_FAILED and REMOVE_TARGET_SUCCESS each have a _MSG partner; the four values equal
   * their field names.
   */
  public static final String REMOVE_TARGET_FAILED    = "REMOVE_TARGET_FAILED";
  public static final String REMOVE_TARGET_FAILED_MSG = "REMOVE_TARGET_FAILED_MSG";
  public static final String REMOVE_TARGET_SUCCESS    = "REMOVE_TARGET_SUCCESS";
  public static final String REMOVE_TARGET_SUCCESS_MSG = "REMOVE_TARGET_SUCCESS_MSG";
  /**
   * LABEL_TEXT, BACK and the keys that follow through PART_CACHE are plain keys; BACK is distinct
   * from BACK_TAB.
   */
  public static final String LABEL_TEXT               = "LABEL_TEXT";
  public static final String BACK                     = "BACK";
  public static final String CACHE_SINGLE             = "CACHE_SINGLE";
  public static final String CONNECTION               = "CONNECTION";
  public static final String CONN_MANAGER             = "CONN_MANAGER";
  public static final String PART_CACHE               = "PART_CACHE";
  /**
   * DEPLOY_TYPE and VERSION are followed by MANAGED and STAND_ALONE; MANAGED is a separate key
   * from MANAGED_SERVER and MANAGED_NODE_MSG.
   */
  public static final String DEPLOY_TYPE               = "DEPLOY_TYPE";
  public static final String VERSION                   = "VERSION";
  public static final String MANAGED                   = "MANAGED";
  public static final String STAND_ALONE               = "STAND_ALONE";
  /**
   * KILO, MEGA, GIGA, TERA and PETA are five separate keys, followed by UNIT, which is distinct
   * from the plural UNITS above.
   */
  public static final String KILO                      = "KILO";
  public static final String MEGA                      = "MEGA";
  public static final String GIGA                      = "GIGA";
  public static final String TERA                      = "TERA";
  public static final String PETA                      = "PETA";
  public static final String UNIT                      = "UNIT";
  public static final String PART_SERVICES             = "PART_SERVICES";
  /**
   * MB and GB are short keys separate from MEMORY_GB and the many _MB-suffixed keys.
   */
  public static final String MB                        = "MB";
  public static final String GB                        = "GB";
  /**
   * TOTAL_MEMORY and NODE_MEMORY are separate from TOTAL_MEMORY_MB and MEMORY above.
   */
  public static final String TOTAL_MEMORY              = "TOTAL_MEMORY";
  public static final String NODE_MEMORY               = "NODE_MEMORY";
  /**
   * The keys from BYTES_REC_PER_SECOND to TOTAL_MESSAGES_UNAKNOWLEGED cover received data, records
   * and messages; the receive rate keys end in PER_SECOND while the send rate keys further down
   * end in PER_SEC.
   */
  public static final String BYTES_REC_PER_SECOND      = "BYTES_REC_PER_SECOND";
  public static final String TOTAL_BYTES_REC           = "TOTAL_BYTES_REC";
  public static final String MESSAGES_REC_PER_SECOND   = "MESSAGES_REC_PER_SECOND";
  public static final String RECORD_BACKLOG_DELAY_TIME_MS = "RECORD_BACKLOG_DELAY_TIME_MS";
  public static final String TOTAL_ENTRIES_RECEIVED    = "TOTAL_ENTRIES_RECEIVED";
  public static final String MESSAGE_APPLY_TIME_MS     = "MESSAGE_APPLY_TIME_MS";
  public static final String TOTAL_RECORDS_RECEIVED    = "TOTAL_RECORDS_RECEIVED";
  /**
   * TOTAL_RECORDS_SENT sits among the received keys; the other sent keys appear after the two FED_
   * table message keys.
   */
  public static final String TOTAL_RECORDS_SENT        = "TOTAL_RECORDS_SENT";
  public static final String TOTAL_MESSAGES_RECEIVED   = "TOTAL_MESSAGES_RECEIVED";
  /**
   * The value is spelled exactly as the field name, UNAKNOWLEGED included, and
   * AGG_MESSAGES_UNAKNOWLEGED below uses the same spelling.
   */
  public static final String TOTAL_MESSAGES_UNAKNOWLEGED   = "TOTAL_MESSAGES_UNAKNOWLEGED";
  /**
   * Two table keys for origin and destination, followed by FED_ORG_TBL_MSG and FED_DEST_TBL_MSG,
   * which pair with them in the same order.
   */
  public static final String FEDERATION_ORIGIN_SVC_TABLE   = "FEDERATION_ORIGIN_SVC_TABLE";
  public static final String FEDERATION_DESTINATION_SVC_TABLE   = "FEDERATION_DESTINATION_SVC_TABLE";
  public static final String FED_ORG_TBL_MSG            ="FED_ORG_TBL_MSG";
  public static final String FED_DEST_TBL_MSG           ="FED_DEST_TBL_MSG";
  /**
   * Sent-side keys: BYTES_SENT_PER_SEC and MESSAGES_SENT_PER_SEC use the shorter PER_SEC ending,
   * unlike the received keys above.
   */
  public static final String BYTES_SENT_PER_SEC         ="BYTES_SENT_PER_SEC";
  public static final String CURRENT_BW_MBPS            ="CURRENT_BW_MBPS";
  public static final String TOTAL_ENTRIES_SENT         ="TOTAL_ENTRIES_SENT";
  public static final String TOTAL_BYTES_SENT           ="TOTAL_BYTES_SENT";
  public static final String MESSAGES_SENT_PER_SEC      ="MESSAGES_SENT_PER_SEC";
  public static final String TOTAL_MESSAGES_SENT        ="TOTAL_MESSAGES_SENT";
  /**
   * STATE is separate from STATUS and from FED_STAT_OK, FED_STAT_WARN and FED_STAT_ERROR below.
   */
  public static final String STATE                             = "STATE";
  public static final String FEDERATION_SERVICE               = "FEDERATION_SERVICE";
  /**
   * ENABLED and DISABLED are distinct from MBEAN_ENABLE, MBEAN_DISABLE and the CLUSTER_CONTROL_
   * pair.
   */
  public static final String ENABLED               = "ENABLED";
  public static final String DISABLED              = "DISABLED";
  public static final String FEDERATION               = "FEDERATION";
  /**
   * Three FED_STAT_ keys for OK, WARN and ERROR, followed by a plain ERROR key that is separate
   * from FED_STAT_ERROR.
   */
  public static final String FED_STAT_OK               = "FED_STAT_OK";
  public static final String FED_STAT_WARN               = "FED_STAT_WARN";
  public static final String FED_STAT_ERROR               = "FED_STAT_ERROR";
  public static final String ERROR               = "ERROR";
  /**
   * The federation AGG_ keys mirror the received and sent TOTAL_ keys above, such as AGG_BYTES_REC
   * for TOTAL_BYTES_REC and AGG_RECORDS_SENT for TOTAL_RECORDS_SENT, with different values.
   */
  public static final String AGG_BYTES_REC               = "AGG_BYTES_REC";
  public static final String AGG_ENTRIES_RECEIVED               = "AGG_ENTRIES_RECEIVED";
  public static final String AGG_RECORDS_RECEIVED    = "AGG_RECORDS_RECEIVED";
  public static final String AGG_MESSAGES_RECEIVED    = "AGG_MESSAGES_RECEIVED";
  public static final String AGG_MESSAGES_UNAKNOWLEGED = "AGG_MESSAGES_UNAKNOWLEGED";
  public static final String AGG_ENTRIES_SENT          = "AGG_ENTRIES_SENT";
  public static final String AGG_BYTES_SENT            = "AGG_BYTES_SENT";
  public static final String AGG_MESSAGES_SENT         = "AGG_MESSAGES_SENT";
  public static final String AGG_RECORDS_SENT          = "AGG_RECORDS_SENT";
  /**
   * REMOTE_CLUSTER_NAME is separate from CLUSTER_NAME and from REMOTE_PARTICIPANT below.
   */
  public static final String REMOTE_CLUSTER_NAME       = "REMOTE_CLUSTER_NAME";
  /**
   * FED_SERVICE_AVBL and FED_SERVICE_UNAVBL are a pair of keys; FEDERATION_SERVICE above is a
   * separate key.
   */
  public static final String FED_SERVICE_AVBL          = "FED_SERVICE_AVBL";
  public static final String FED_SERVICE_UNAVBL        = "FED_SERVICE_UNAVBL";
  /**
   * TOTAL_MEGABYTES_REC and TOTAL_MEGABYTES_SENT are separate from TOTAL_BYTES_REC and
   * TOTAL_BYTES_SENT.
   */
  public static final String TOTAL_MEGABYTES_REC       = "TOTAL_MEGABYTES_REC";
  public static final String TOTAL_MEGABYTES_SENT      = "TOTAL_MEGABYTES_SENT";
  /**
   * Seven OP_ keys, one per federation operation, each with a matching OP_*_MSG key below and a
   * Fed_ success and error pair further down.
   */
  public static final String OP_STOP                   = "OP_STOP";
  public static final String OP_START                  = "OP_START";
  public static final String OP_PAUSE                  = "OP_PAUSE";
  public static final String OP_REPORT_STATE           = "OP_REPORT_STATE";
  public static final String OP_REPLICATE_ALL           = "OP_REPLICATE_ALL";
  public static final String OP_RET_PEND_INC_MSGS        = "OP_RET_PEND_INC_MSGS";
  public static final String OP_RET_PEND_OUT_MSGS        = "OP_RET_PEND_OUT_MSGS";
  /**
   * Unlike most keys here, each OP_*_MSG value is not its field name: the middle part is the
   * operation word in mixed case, so OP_STOP_MSG holds OP_stop_MSG and OP_RET_PEND_INC_MSGS_MSG
   * holds OP_retrievePendingIncomingMessages_MSG; that middle word matches the one in the Fed_
   * keys below, such as stop in Fed_stop_suc.
   */
  public static final String OP_STOP_MSG               = "OP_stop_MSG";
  public static final String OP_START_MSG              = "OP_start_MSG";
  public static final String OP_PAUSE_MSG              = "OP_pause_MSG";
  public static final String OP_REPORT_STATE_MSG       = "OP_reportState_MSG";
  public static final String OP_REPLICATE_ALL_MSG           = "OP_replicateAll_MSG";
  public static final String OP_RET_PEND_INC_MSGS_MSG       = "OP_retrievePendingIncomingMessages_MSG";
  public static final String OP_RET_PEND_OUT_MSGS_MSG       = "OP_retrievePendingOutgoingMessages_MSG";
  /**
   * OPERATION, FEDERATION_OPERATION, GO_BUTTON and REMOTE_PARTICIPANT are plain keys whose values
   * equal their names.
   */
  public static final String OPERATION                 = "OPERATION";
  public static final String FEDERATION_OPERATION      = "FEDERATION_OPERATION";
  public static final String GO_BUTTON                 = "GO_BUTTON";
  public static final String REMOTE_PARTICIPANT        = "REMOTE_PARTICIPANT";
  /**
   * Mixed-case field names whose values match them exactly; each operation word, such as stop,
   * gets one _suc key and one _err key.
   */
  public static final String Fed_stop_suc              = "Fed_stop_suc";
  public static final String Fed_stop_err              = "Fed_stop_err";
  public static final String Fed_start_suc             = "Fed_start_suc";
  public static final String Fed_start_err             = "Fed_start_err";
  public static final String Fed_pause_suc             = "Fed_pause_suc";
  public static final String Fed_pause_err             = "Fed_pause_err";
  /**
   * The operation words reportState and replicateAll keep their inner capitals in both the field
   * names and the values, matching the OP_reportState_MSG and OP_replicateAll_MSG values above.
   */
  public static final String Fed_reportState_suc       = "Fed_reportState_suc";
  public static final String Fed_reportState_err       = "Fed_reportState_err";
  public static final String Fed_replicateAll_suc      = "Fed_replicateAll_suc";
  public static final String Fed_replicateAll_err      = "Fed_replicateAll_err";


  /**
   * The last two operation pairs use the full words retrievePendingIncomingMessages and
   * retrievePendingOutgoingMessages, matching the middle parts of the OP_RET_PEND_ _MSG values
   * above.
   */
  public static final String Fed_retrievePendingIncomingMessages_suc      = "Fed_retrievePendingIncomingMessages_suc";
  public static final String Fed_retrievePendingIncomingMessages_err      = "Fed_retrievePendingIncomingMessages_err";
  public static final String Fed_retrievePendingOutgoingMessages_suc      = "Fed_retrievePendingOutgoingMessages_suc";
  public static final String Fed_retrievePendingOutgoingMessages_err      = "Fed_retrievePendingOutgoingMessages_err";

  /**
   * SELECT_HOST_CREDENTIALS and SELECT_HOST_CREDS_MSG are separate from
   * SELECT_HOST_CREDS_SEGMENT_INST_MSG and HOST_CREDENTIALS declared earlier.
   */
  public static final String SELECT_HOST_CREDENTIALS           = "SELECT_HOST_CREDENTIALS";
  public static final String SELECT_HOST_CREDS_MSG             = "SELECT_HOST_CREDS_MSG";
  /**
   * CONFIRMATION is separate from REMOVE_CONFIRMATION and CONFIRM_CHANGE_STATS; each value equals
   * its field name.
   */
  public static final String CONFIRMATION                      = "CONFIRMATION";



}
