/*
 * String constants for deployment: the SOA infra application name and its shared MDS package path,
 * OAR module type names, database connection string template keys, and the attribute and operation
 * names of the db pojo; constants inherited from DeployConstants are also reachable through this
 * class.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;

/**
 * Constants related to application deployment
 * 
 */
public class DeploymentConstants extends DeployConstants {
	public static String SOA_INFRA_APP_NAME = "soa-infra";

	public static String SOA_INFRA_SHARED_MDS_PACKAGE_NAME = "/soa/shared";

	public static String OAR_MODULE_TYPE_MDS = "metadata";

	public static String OAR_MODULE_TYPE_SCA = "sca";

	public static String OAR_MODULE_TYPE_PERSISTENCE = "persistence";

	public static String DB_CONNET_STR_JAVA_TEMPLATE = "JAVA_TEMPLATE";

	public static String DB_CONNET_STR_C_TEMPLATE = "C_TEMPLATE";

	// attributes of db pojo
	public static final String ATTR_DB_SERVER_VENDOR = "Vendor";

	public static final String ATTR_DB_SCHEMA_NAME = "SchemaName";

	public static final String ATTR_DB_SCHEMA_TYPE = "SchemaType";

	public static final String ATTR_DB_SCHEMA_USERID = "UserID";

	// operation of db pojo
	public static final String OP_DB_SCHEMA_GETDEFAULTURL = "getDefaultURL";
}
