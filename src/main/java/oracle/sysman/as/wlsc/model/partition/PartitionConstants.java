/*
 * Holds the string keys, operation names, URL fragments and HTTP status codes that code building
 * or reading WebLogic REST payloads for domain partitions can share. Every member is a public
 * static final compile-time constant, so the class has no state, no behaviour and no required call
 * order. Java copies such constants into each class that uses them, so changing a value means
 * recompiling every class that references it, not only this one.
 */
package oracle.sysman.as.wlsc.model.partition;

/**
 * Constants relating to WLS REST APIs for domain partitions.
 *
 */
public class PartitionConstants
{
    // Partition REST resource attribute names.
    public static final String ATTR_SEC_CONFIG = "SecurityConfiguration";
    /**
     * "Realms" and "Realm" are different keys, so looking up the wrong one misses the entry
     * instead of failing.
     */
    public static final String ATTR_REALMS = "Realms";
    public static final String ATTR_REALM = "Realm";
    public static final String ATTR_NOTES = "Notes";
    public static final String ATTR_AVAILABLE_TARGETS = "AvailableTargets";
    public static final String ATTR_PARTITION_TEMPLATES = "PartitionTemplates";
    /**
     * This plural key is a separate value from ATTR_RESOURCE_GROUP_TEMPLATE
     * ("ResourceGroupTemplate"); the two differ only by the trailing "s".
     */
    public static final String ATTR_RGTS = "ResourceGroupTemplates";
    public static final String ATTR_SELFTUNING = "SelfTuning";
    public static final String ATTR_PARTITIONS = "Partitions";
    public static final String ATTR_VIRTUAL_TARGETS = "VirtualTargets";
    public static final String ATTR_SYSTEM_FILE_SYSTEM = "SystemFileSystem";
    public static final String ATTR_PRIMARY_IDD = "PrimaryIdentityDomain";

    // Partition System File System attributes.
    public static final String ATTR_FILE_SYSTEM_ROOT = "Root";
    /**
     * Generic words such as "Root" and "Preserved" can appear as fields of other resources too, so
     * a match on one of these keys alone cannot tell which resource a payload describes.
     */
    public static final String ATTR_FILE_SYSTEM_CREATE_ON_DEMAND = "CreateOnDemand";
    public static final String ATTR_FILE_SYSTEM_PRESERVED = "Preserved";

    // JTA attributes.
    public static final String ATTR_NAME_JTA_PARTITION = "JTAPartition";
    public static final String ATTR_NAME_DEPLOYMENT_PLAN_PATH = "ResourceDeploymentPlanPath";
    /**
     * Same value as ATTR_DEFAULT_DATASOURCE further down, so both constants select the same key;
     * changing only one of them makes them stop matching.
     */
    public static final String ATTR_NAME_DEFAULT_DATASOURCE = "DefaultDatasource";
    /**
     * The key names its unit, so a value of 30 under it means thirty seconds.
     */
    public static final String ATTR_NAME_JTA_TIMEOUT_SECS = "TimeoutSeconds";

    // Partition work manager attributes.
    public static final String ATTR_PARTITION_WMS = "PartitionWorkManagers";
    public static final String ATTR_FAIR_SHARE = "FairShare";
    public static final String ATTR_MAX_THREADS = "MaxThreadsConstraint";
    /**
     * The value ends in "Cap" although the constant name does not, so the key actually sent or
     * read is "MinThreadsConstraintCap".
     */
    public static final String ATTR_MIN_THREADS = "MinThreadsConstraintCap";
    public static final String ATTR_SHARED_CAP = "SharedCapacityPercent";

    // Partition and resource group resource attribute.
    public static final String ATTR_DEFAULT_TARGETS = "DefaultTargets";
    /**
     * "Targets" is also the ending of "DefaultTargets", "AvailableTargets" and "VirtualTargets",
     * so a check with endsWith or contains would match all four; only equals picks this key alone.
     */
    public static final String ATTR_TARGETS = "Targets";

    // Partition resource attributes.
    public static final String ATTR_RESOURCE_GROUP_TEMPLATE = "ResourceGroupTemplate";
    public static final String ATTR_RESOURCE_GROUPS = "ResourceGroups";

    // Resource group resource attributes.
    public static final String ATTR_JDBC_RESOURCES = "JDBCSystemResources";
    /**
     * Not the singular of ATTR_JDBC_RESOURCES ("JDBCSystemResources"); that singular is
     * ATTR_JDBC_SYSTEM_RESOURCE ("JDBCSystemResource").
     */
    public static final String ATTR_JDBC_RESOURCE = "JDBCResource";
    public static final String ATTR_DATASOURCE_PARAMS = "JDBCDataSourceParams";
    public static final String ATTR_JNDI_NAMES = "JNDINames";

    public static final String ATTR_DATASOURCE_PARTITION = "DataSourcePartition";
    /**
     * Equal compile-time String constants refer to the same interned string, so this and
     * ATTR_NAME_DEFAULT_DATASOURCE compare equal even with ==.
     */
    public static final String ATTR_DEFAULT_DATASOURCE = "DefaultDatasource";
    public static final String ATTR_DATASOURCE_FOR_JS = "DataSourceForJobScheduler";
    public static final String ATTR_JOB_SCHEDULER_TABLE_NAME = "JobSchedulerTableName";

    // Resource group work manager attributes.
    public static final String ATTR_MAX_CONCURRENT_THREADS = "MaxConcurrentNewThreads";
    public static final String ATTR_MAX_CONCURRENT_REQUESTS = "MaxConcurrentLongRunningRequests";

    // JDBC resource attributes.
    public static final String ATTR_USER = "User";
    public static final String ATTR_PASSWORD = "Password";
    /**
     * Same value as ATTR_LCM_ENDPOINT_URL, so a "URL" key alone cannot show whether it belongs to
     * a JDBC resource or an endpoint.
     */
    public static final String ATTR_URL = "URL";
    public static final String ATTR_DATA_SOURCE_NAME = "DataSourceName";

    // Partition resource management attributes.
    public static final String ATTR_PARTITION_WORK_MGR_REF = "PartitionWorkManagerRef";
    public static final String ATTR_PARTITION_WORK_MGR = "PartitionWorkManager";
    public static final String ATTR_RESOURCE_MANAGEMENT = "ResourceManagement";
    public static final String ATTR_RESOURCE_MANAGER = "ResourceManager";
    public static final String ATTR_RESOURCE_MANAGERS = "ResourceManagers";
    public static final String ATTR_RESOURCE_MGR_REF = "ResourceManagerRef";

    // Partition resource management endpoints
    public static final String ATTR_LCM_ENDPOINTS = "EndPoints";
    public static final String ATTR_LCM_ENDPOINT_URL = "URL";

    // Partition work manager resource attributes.
    public static final String ATTR_VALUE = "Value";

    // Resource manager resource attributes.
    public static final String ATTR_TRIGGER = "Trigger";
    public static final String ATTR_ACTION = "Action";

    // Resource group work resource attributes.
    public static final String ATTR_FAIR_SHARE_CONSTRAINT = "FairShareConstraint";

    // FileStore REST resource attributes.
    public static final String ATTR_FILE_STORE = "FileStore";

    // JDBC store REST resource attributes.
    public static final String ATTR_JDBC_STORE = "JDBCStore";

    // SAF REST resource attributes.
    public static final String ATTR_SAF_AGENT = "SAFAgent";
    public static final String ATTR_MESSAGE_BUFFER_SIZE = "MessageBufferSize";

    // Paging in JMS server REST resource attributes.
    public static final String ATTR_PAGING_DIRECTORY = "PagingDirectory";
    public static final String ATTR_CACHE_DIRECTORY = "CacheDirectory";
    /**
     * "Directory" is also the ending of the PagingDirectory and CacheDirectory values, so the same
     * exact-match rule as for "Targets" applies.
     */
    public static final String ATTR_DIRECTORY = "Directory";

    // Foreign server REST resource attributes.
    public static final String ATTR_FOREIGN_SERVER = "ForeignServer";
    /**
     * A dotted, fully qualified type name rather than a short key, so a comparison must match the
     * whole package path as well as the class name.
     */
    public static final String ATTR_FOREIGN_SERVER_WLS = "weblogic.j2ee.descriptor.wl.ForeignServerBean";

    // JMS bridge destination REST resource attributes.
    public static final String ATTR_JMS_BRIDGE_DESTINATION = "JMSBridgeDestination";

    // JMS server REST resource attributes.
    public static final String ATTR_JMS_SERVER = "JMSServer";

    // JMS system resource REST resource attributes.
    public static final String ATTR_JMS_SYSTEM_RESOURCE = "JMSSystemResource";

    // JDBC system resource REST resource attributes.
    public static final String ATTR_JDBC_SYSTEM_RESOURCE = "JDBCSystemResource";

    // JMS resource REST resource attributes.
    public static final String ATTR_JMS_RESOURCE = "JMSResource";
    public static final String ATTR_FOREIGN_SERVERS = "ForeignServers";

    // Foreign server REST resource attributes.
    public static final String ATTR_CONNECTION_URL = "ConnectionURL";
    public static final String ATTR_INIT_CTX_FACTORY = "InitialContextFactory";
    public static final String ATTR_JNDI_PROPS_CREDENTIAL = "JNDIPropertiesCredential";
    public static final String ATTR_FOREIGN_CONN_FACTORY = "ForeignConnectionFactory";
    public static final String ATTR_FOREIGN_DESTINATION = "ForeignDestination";
    public static final String ATTR_FOREIGN_DESTINATION_WLS = "weblogic.j2ee.descriptor.wl.ForeignDestinationBean";
    /**
     * Same value as ATTR_FOREIGN_CONN_FACTORY, so the two constants are interchangeable.
     */
    public static final String ATTR_FOREIGN_CONNECTION_FACTORY = "ForeignConnectionFactory";
    public static final String ATTR_FOREIGN_CONNECTION_FACTORY_WLS = "weblogic.j2ee.descriptor.wl.ForeignConnectionFactoryBean";
    public static final String ATTR_LOCAL_JNDI_NAME = "LocalJNDIName";
    public static final String ATTR_REMOTE_JNDI_NAME = "RemoteJNDIName";
    public static final String ATTR_USERNAME = "Username";
    public static final String ATTR_PREFIX_NAME = "PrefixName";
    public static final String ATTR_COH_CACHES_SHARED = "Shared";
    public static final String ATTR_COH_CACHES_CACHE_NAME = "CacheName";
    public static final String ATTR_COH_CACHES_APPLICATION_NAME = "ApplicationName";

    // Suffixs used by partition related resources.
    public static final String PARTITION_RES_OVERRIDES_ATTR_SUFFIX = "Overrides";
    /**
     * Adding a suffix to a resource key builds a derived key: ATTR_JDBC_SYSTEM_RESOURCE plus
     * "Overrides" gives "JDBCSystemResourceOverrides", and plus "Override" gives
     * "JDBCSystemResourceOverride". The plural and singular forms differ only by the final "s".
     */
    public static final String PARTITION_RES_OVERRIDE_NAME_SUFFIX = "Override";

    // Prefix used in creating REST operation names.
    public static final String CREATE_OPERATION_NAME_PREFIX = "create";

    // Partition specific REST operations.
    public static final String OPER_CREATE_PARTITION = "createPartition";
    /**
     * The create names follow CREATE_OPERATION_NAME_PREFIX plus a type name: "create" plus
     * "ResourceGroup" gives exactly OPER_CREATE_RESOURCE_GROUP.
     */
    public static final String OPER_CREATE_PARTITION_FROM_TEMPLATE = "createPartitionFromTemplate";
    public static final String OPER_CREATE_RESOURCE_GROUP = "createResourceGroup";
    public static final String OPER_EXPORT_PARTITION = "exportPartition";
    public static final String OPER_IMPORT_PARTITION = "importPartition";
    public static final String OPER_CREATE_PARTITION_WM = "createPartitionWorkManager";
    /**
     * The removal operations use a "destroy" prefix, so they cannot be built from
     * CREATE_OPERATION_NAME_PREFIX. Each pairs with a create constant through the shared type
     * name, for example createTrigger and destroyTrigger.
     */
    public static final String OPER_DELETE_PARTITION_WM = "destroyPartitionWorkManager";
    public static final String OPER_CREATE_RESOURCE_MANAGER = "createResourceManager";
    public static final String OPER_DELETE_RESOURCE_MANAGER = "destroyResourceManager";
    public static final String OPER_CREATE_TRIGGER = "createTrigger";
    public static final String OPER_DELETE_TRIGGER = "destroyTrigger";
    public static final String OPER_CREATE_FAIR_SHARE_CONSTRAINT = "createFairShareConstraint";
    public static final String OPER_DELETE_FAIR_SHARE_CONSTRAINT = "destroyFairShareConstraint";

    // Character used as the start symbol for a full URI.
    public static final String URI_START_CHAR = "/";

    // REST response codes.
    public static final int REST_RESPONSE_SUCCESS = 200;
    /**
     * 201 is the standard HTTP Created status. A create call can answer with it instead of 200, so
     * a check against REST_RESPONSE_SUCCESS alone would count such a create as failed.
     */
    public static final int REST_RESPONSE_CREATED = 201;
    /**
     * 401 is the standard HTTP Unauthorized status, sent when the request's credentials are
     * missing or rejected.
     */
    public static final int REST_RESPONSE_AUTH_FAILED = 401;

    // Other REST resource related strings.
    public static final String LIFECYCLE_URL = "/latest";
    /**
     * Equals LIFECYCLE_URL followed by "/environments", and RUNTIMES_URL likewise adds
     * "/runtimes". All three begin with URI_START_CHAR, so they are paths from the server root.
     */
    public static final String ENVIRONMENTS_URL = "/latest/environments";
    public static final String RUNTIMES_URL = "/latest/runtimes";
    /**
     * Starts with its own slash, so it can be joined directly without a separator: LIFECYCLE_URL
     * plus PARTITIONS_SUFFIX gives "/latest/partitions", and adding another "/" there would
     * produce a double slash.
     */
    public static final String PARTITIONS_SUFFIX = "/partitions";
}
