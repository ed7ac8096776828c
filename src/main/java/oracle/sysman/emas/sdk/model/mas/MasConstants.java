/*
 * Names used to address topology nodes and admin services over JMX: domain names, dotted node type
 * paths, relationship, service, attribute and operation names, and ObjectName query patterns. Most
 * node paths are built by appending segments to FARM_ROOT_NODE, so each one reads as a chain from
 * the root down to the node. Every field is a compile-time constant, so javac copies its value
 * into the classes that use it, and those classes must be recompiled after a value changes.
 */
package oracle.sysman.emas.sdk.model.mas;

public class MasConstants
{

	public static final String STANDALONE_MAS_NAME = "standalone";

	/**
	 * The SEARCH_ patterns below repeat this literal instead of referencing the field, so editing
	 * it here leaves them unchanged.
	 */
	public static final String TOPOLOGY_DOMAIN = "OracleAS_Topology_Nodes";

	public static final String TOPOLOGY_DOMAIN_PRT = "oracle.as.management.topology.node";

	public static final String SERVICES_DOMAIN = "OracleAS_Admin_Services";

	public static final String SERVICES_DOMAIN_PRT = "oracle.as.management.services";

	public static final String OC4J_CONFIG_DOMAIN = "oracle.oc4j.config";

	public static final String FARM_SCOPE = "farm_scope";

	public static final String OC4J_SCOPE = "oc4j_scope";

	public static final String OC4J_GROUP_SCOPE = "oc4j_group_scope";

	/**
	 * Same value as TYPE_KEY, but the two are separate fields, so changing one does not change the
	 * other.
	 */
	public static final String TOPOLOGY_NODE_TYPE_KEY = "type";

	public static final String NAME_KEY = "name";

	public static final String TYPE_KEY = "type";

	public static final String OC4J_COMPONENT_KEY = "OC4JComponent";

	public static final String OC4J_APPLICATION_KEY = "OC4JApplication";

	public static final String RESOURCE_ADAPTER_KEY = "ResourceArchiveTopologyNode";

	public static final String AS_INSTANCE_KEY = "AsInstance";

	public static final String FARM_KEY = "Farm";

	public static final String BASE_CLASS_KEY = "baseClass";

	public static final String FARM_ROOT_NODE = "FarmRoot";

	/**
	 * Evaluates to "FarmRoot.Farm"; the node paths below extend it one segment at a time.
	 */
	public static final String FARM_NODE = FARM_ROOT_NODE + ".Farm";

	/**
	 * The admin server sits directly under the root ("FarmRoot.AdminServer"), beside the farm
	 * rather than inside it.
	 */
	public static final String MAS_NODE = FARM_ROOT_NODE + ".AdminServer";

	public static final String ASINSTALL_NODE = FARM_NODE + ".ASInstall";

	public static final String ASINSTANCE_NODE = FARM_NODE + ".ASInstance";

	public static final String ADMINAGENT_NODE = ASINSTANCE_NODE + ".AdminAgent";

	/**
	 * Example: ASINSTANCE_NODE + ".OC4JComponent" gives "FarmRoot.Farm.ASInstance.OC4JComponent".
	 */
	public static final String OC4J_INSTANCE_NODE = ASINSTANCE_NODE + ".OC4JComponent";

	public static final String OHS_INSTANCE_NODE = ASINSTANCE_NODE + ".OHSComponent";

	public static final String GROUP_NODE = FARM_NODE + ".Group";

	/**
	 * Adds two segments at once, giving "FarmRoot.Farm.FarmApplicationRoot.FarmApplication"; the
	 * FarmApplicationRoot level has no constant of its own.
	 */
	public static final String FARM_APP_NODE = FARM_NODE + ".FarmApplicationRoot.FarmApplication";

	public static final String FARM_APP_VERSION_NODE = FARM_APP_NODE + ".FarmApplicationVersion";

	public static final String OC4J_APP_NODE = OC4J_INSTANCE_NODE + ".OC4JApplication";

	/**
	 * Group applications sit under a GroupConfig level, so this path differs from OC4J_APP_NODE
	 * even though both end in ".OC4JApplication".
	 */
	public static final String GROUP_APP_NODE = GROUP_NODE + ".GroupConfig.OC4JApplication";

	/**
	 * Deepest path here:
	 * "FarmRoot.Farm.ASInstance.OC4JComponent.OC4JApplication.ResourceArchiveTopologyNode".
	 */
	public static final String OC4J_RAR_NODE = OC4J_APP_NODE + ".ResourceArchiveTopologyNode";

	public static final String SHARED_LIB_NODE = FARM_NODE + ".FarmSharedLibraryRoot.FarmSharedLibrary";

	public static final String SHARED_LIB_VER_NODE = SHARED_LIB_NODE + ".FarmSharedLibraryVersion";

	public static final String MDS_FILE_REPO_NODE = FARM_NODE + ".MDSFileRepository";

	public static final String MDS_DB_REPO_NODE = FARM_NODE + ".MDSDBRepository";

	/**
	 * Relationship names are bare type names, not paths under FARM_ROOT_NODE.
	 */
	public static final String MDS_DEPLOYED_APP_PARTITION_REL_NODE = "MDSDeployedAppPartitionRelationship";

	public static final String MDS_SHARED_APP_PARTITION_REL_NODE = "MDSSharedAppPartitionRelationship";

	public static final String APP_SHARED_LIB_REL = "ApplicationSharedLibraryRelationship";

	public static final String CONFIGURATION_REL = "ConfigurationRelationship";

	/**
	 * Written as a literal, though it equals SERVER_CONFIG_MBEAN_TYPE + ".WebSiteConfig".
	 */
	public static final String WEBSITE_CONFIG_MBEAN_TYPE = "ServerConfig.WebSiteConfig";

	public static final String SERVER_CONFIG_MBEAN_TYPE = "ServerConfig";

	public static final String APP_CONFIG_MBEAN_TYPE = "ApplicationConfig";

	public static final String PROCESS_CONTROL_SERVICE = "ProcessControlService";

	public static final String CONFIGURATION_SERVICE = "ConfigurationService";

	public static final String METRIC_SERVICE = "MetricService";

	public static final String RESOURCE_DISCOVERY_CONFIGURATION_SERVICE = "ResourceDiscoveryConfigurationService";

	public static final String RESOURCE_DISCOVERY_SERVICE = "ResourceDiscoveryService";

	public static final String SHARED_LIBRARY_SERVICE = "SharedLibraryService";

	public static final String FILE_UPLOADER_SERVICE = "FileUploaderService";

	public static final String MDS_MAS_SERVICE = "MDSMASService";

	public static final String CANONICAL_PATH_ATTRIBUTE = "CanonicalPath";

	public static final String USER_VISIBLE_NAME = "UserVisibleName";

	public static final String ATTR_INTERNAL_ID = "InternalID";

	public static final String IS_SYNC_GROUP_MEMBER = "isSynchronizedGroupMember";

	public static final String OP_PROVIDERS = "providers";

	public static final String OP_USERS = "users";

	public static final String OP_GET_PARENT = "getParent";

	public static final String OP_CHILDREN = "children";

	public static final String OP_IS_HOMEGENEOUS = "isHomogeneous";

	public static final String OP_HAS_MEMBERS = "hasMembers";

	public static final String OP_MEMBERS = "members";

	public static final String OP_BEGIN_UPLOAD = "beginUpload";

	public static final String OP_UPLOAD = "upload";

	public static final String OP_END_UPLOAD = "endUpload";

	public static final String OP_GET_CANONICAL_PATH = "getCanonicalPath";

	public static final String OP_GET_INTERNAL_ID = "getInternalID";

	public static final String OP_CONFIG_MBEANS = "configMBeans";

	public static final String OP_USER_VIS_PROP_VALUE = "userVisiblePropertyValue";

	public static final String OP_RELATION_TO_USERS = "relationshipsToUsers";

	public static final String OP_RELATION_TO_PROVIDERS = "relationshipsToProviders";

	public static final String OP_RELATION_GETUSER = "getUser";

	public static final String OP_RELATION_GETPROVIDER = "getProvider";

	public static final String OP_GET_SYNC_GROUP = "getSyncGroup";


	// Search expressions

	public static final String SEARCH_OC4J = "OracleAS_Topology_Nodes:type="+ FARM_NODE + ".ASInstance.OC4JComponent,*";
	/**
	 * Evaluates to "OracleAS_Topology_Nodes:type=FarmRoot.Farm.Group,*"; the trailing ",*" lets
	 * the ObjectName pattern match names that carry more key properties besides type. SEARCH_OC4J
	 * spells out FARM_NODE + ".ASInstance.OC4JComponent", which has the same value as
	 * OC4J_INSTANCE_NODE.
	 */
	public static final String SEARCH_GROUP = "OracleAS_Topology_Nodes:type="+ GROUP_NODE + ",*";
	public static final String SEARCH_SHARED_LIB = "OracleAS_Topology_Nodes:type=" + SHARED_LIB_NODE + ",*";

	/**
	 * Builds the same type value as SHARED_LIB_VER_NODE by repeating its last segment instead of
	 * referencing that field.
	 */
	public static final String SEARCH_SHARED_LIB_VER = "OracleAS_Topology_Nodes:type=" + SHARED_LIB_NODE + ".FarmSharedLibraryVersion,*";

	/**
	 * The private constructor blocks instantiation, since the class only holds constants.
	 */
	private MasConstants()
	{

	}

	/**
	 * Uses "/", unlike the "." that joins segments of the node type paths above.
	 */
	public static final String CANONICAL_PATH_SEPARATOR = "/";

	public static final String MDS_FILE_REPO_TYPE = "File-Based Repository";

	public static final String MDS_DB_REPO_TYPE = "Database-Based Repository";

}
