/*
 * Declares shared constants for clone handling: product display names and internal ids, version
 * limits, attribute and request-parameter keys, default work directories, source-home kinds,
 * result keys and error bit values. It holds no state and no logic.
 */
package oracle.sysman.emInternalSDK.core.clone.util;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * The class has only public static final fields and no methods, so it is read through its field
 * names alone.
 */
@Deprecated
@DeprecatedSince("11.2.0.1")
public class CloneConstsSDK {
	// product names
	public static final String S_PROD_APP_SERVER      = "Application Server";
	public static final String S_PROD_BI_APP          = "Business Intelligence";
	public static final String S_PROD_DATABASE        = "Database";
	public static final String S_PROD_DB_CLIENT       = "Client";
	public static final String S_PROD_CRS             = "Clusterware";
	public static final String S_PROD_GENERIC         = "Generic";
	public static final String S_PROD_GRID_INFRA      = "Grid Infrastructure";

	/**
	 * These are five-part version ceilings. When versions are compared field by field, the 99
	 * fields sit above ordinary patch numbers, so a home such as 9.2.0.8.0 falls below
	 * S_MAX_VERSION_DB_CRS.
	 */
	public static final String S_MAX_VERSION_DB_CRS   = "9.2.99.99.99";
	public static final String S_MAX_VERSION_AS       = "10.1.2.99.99"; // AS cloning is limited to 10.1.2 homes
	/**
	 * Together with S_MAX_VERSION_AS, this gives the floor of the five-part 10.1.2 range.
	 */
	public static final String S_MIN_VERSION_AS       = "10.1.2.0.0";

	/**
	 * These are dotted internal product identifiers, kept apart from the display names above. The
	 * database has two of them, one for the server and one for the client.
	 */
	public static final String S_PROD_APP_SERVER_INT  = "oracle.iappserver.iapptop";
	public static final String S_PROD_BI_APP_INT      = "oracle.business.intelligence.as";
	public static final String S_PROD_DATABASE_SERVER_INT = "oracle.server";
	public static final String S_PROD_DATABASE_CLIENT_INT = "oracle.client";
	public static final String S_PROD_CRS_INT         = "oracle.crs";
	/**
	 * This is a full five-part version, unlike the shorter release strings that follow.
	 */
	public static final String S_PROD_GENERIC_VERSION = "1.0.0.0.0";
	/**
	 * These release strings have one to three parts rather than five. S_PROD_11_VERSION keeps its
	 * trailing dot, so when it is used as a prefix it matches 11.1 or 11.2 but not 110.
	 */
	public static final String S_PROD_10_1_VERSION    = "10.1";
	public static final String S_PROD_10_1_3_VERSION    = "10.1.3";
	public static final String S_PROD_11_VERSION      = "11.";
	/**
	 * These are values for an install type, not the S_INSTALLTYPE key declared below.
	 */
	public static final String S_INSTALLTYPE_CORE     = "core";
	public static final String S_INSTALLTYPE_ALLPRODUCTS     = "allProducts";
	public static final String S_PROD_10_2_VERSION    = "10.2";

	/**
	 * Attribute keys are camelCase strings, and the stored text is what matters. For example,
	 * containerguid and aruid are all lower case even though the constant names are not.
	 */
	public static final String S_INSTANCENAME         = "instanceName";
	public static final String S_INSTALLTYPE          = "installType";
	public static final String S_HOMESPACE            = "homeSpace";      // space in home space
	public static final String S_ARCHSPACE            = "archSpace";      // space in archive space
	public static final String S_EMDURL               = "emdURL";         // emd url running in that particular Oracle Home
	public static final String S_OUIPLATFORM          = "ouiPlatform";    // oui based platform id of that platform
	public static final String S_CONTAINER_GUID       = "containerguid";    // container guid
	public static final String S_ARU_ID               = "aruid";    // aru id
	public static final String S_ADHOCCLONABLE        = "adHocClonable";
	public static final String S_HOMEKIND             = "homeKind";
	public static final String S_PRODUCTVERSIONS      = "productVersions";
	public static final String S_CLONERSTAGESPACE     = "clonerStageSpace";
	public static final String S_CLONERSTAGECOUNT     = "clonerStageCount";
	public static final String S_PRODUCT_INTERNAL_NAMES     = "productInternalNames";
	public static final String S_PLATFORM                   = "platform";

	public static final String S_PRODUCTS     = "products";
	public static final String S_ISRAC              = "isRac";

	public static final String S_PDP_RUNTIME          = "pdpRuntime";

	// Home and default working directory
	public static final String DEF_WORKDIR_UNIX       = "/tmp";
	/**
	 * The doubled backslash is a Java escape, so the value at run time is C:\temp with a single
	 * separator.
	 */
	public static final String DEF_WORKDIR_WIN        = "C:\\temp";
	public static final String S_NOT_SET              = "NotSet";
	/**
	 * The key text is directory even though the constant is named S_LOCATION, so any search for
	 * the stored key must use the string.
	 */
	public static final String S_LOCATION             = "directory";
	public static final String S_HOME                 = "home";
	public static final String S_HOST                 = "host";
	public static final String S_BITLENGTH            = "bitLength";

	//Input app page request params
	public static final String S_IAS_INSTALL_TYPE     = "InstallType";
	/**
	 * These request parameter names mostly start with a capital letter, except iasInstanceDest and
	 * joinCluster, so their exact casing must be matched.
	 */
	public static final String S_IAS_PRODUCT          = "Product";
	public static final String S_IAS_INSTANCE         = "IASname";
	public static final String S_IAS_INSTANCE_DEST    = "iasInstanceDest";
	public static final String S_ASINFRA_USE          = "InfrastructureUse";
	public static final String S_ASDB_USE             = "DatabaseManagedClusterSupport";
	public static final String S_CLUSTER              = "ClusterName";
	public static final String S_JOIN_CLUSTER         = "joinCluster";

	  /**
	   * The password and requirement keys are lower camelCase, unlike the request parameter names
	   * just above.
	   */
	  public static final String S_IASPWDOLD             = "iasPwdOld";
	  public static final String S_IASPWDNEW             = "iasPwdNew";
	  public static final String S_IASPWDNEW_CONFIRM     = "iasPwdNewConfirm";
	  public static final String S_IASPWDREQUIRED        = "iasPwdRequired";
	  public static final String S_OC4JPWDREQUIRED       = "oc4jPwdRequired";
	  public static final String S_CLUSTERDETAILSREQUIRED= "clusterDetailsRequired";
	public static final String S_CLONEBITS_PRESENT    = "CloneBitsPresent";
	public static final String S_OIDADMIN = "oidAdmin";
	public static final String S_OIDPWD   = "oidPwd";
	public static final String S_DCMPWD   = "dcmPwd";


	//Info of Source Home
	public static final String S_SRCTYPE_IOH          = "InstalledHome";
	/**
	 * These are the two kinds of source home. compName and compDesc are the keys for the component
	 * fields.
	 */
	public static final String S_SRCTYPE_SWLIB        = "SoftwareLibrary";

	public static final String S_SWLIB_COMP_NAME      = "compName";
	public static final String S_SWLIB_COMP_DESC      = "compDesc";

	//Subtypes
	public static final String S_SUBTYPE_DB           = "SUB_SUB_OracleDB";
	/**
	 * All three subtype strings share the SUB_SUB_ prefix followed by a product tag.
	 */
	public static final String S_SUBTYPE_AS           = "SUB_SUB_OracleAS";
	public static final String S_SUBTYPE_CRS          = "SUB_SUB_OracleCRS";




	//Provision Profile creation
	public static final String S_HIGHEST_VER          = "LATEST_MATCHING";


	/**
	 * These are upper-case keys for result and message fields, kept separate from the camelCase
	 * attribute keys.
	 */
	public static final String S_EXITVAL              = "EXITVAL";
	public static final String S_SEVERITY             = "SEVERITY";
	public static final String S_MSGTYPE              = "MSGTYPE";
	public static final String S_LABELS               = "LABELS";
	public static final String S_ERRMSG               = "ERRMSG";
	public static final String S_LOCALE               = "LOCALE";

	public static final String S_AGGREGATE_ERROR      = "AGGREGATE_ERROR";
	public static final String S_WORKDIR_ISRW         = "WORKDIR_ISRW";

	/**
	 * Ordinary and secure parameters are counted under separate keys.
	 */
	public static final String S_PARAM_CNT            = "PARAM_CNT";
	public static final String S_SECURE_PARAM_CNT     = "SECURE_PARAM_CNT";
	public static final String S_IS_HOME_READABLE     = "IS_HOME_READABLE";

	//Error MSGTYPE constants
	public static final long S_ERR_GENERAL                   = 0x1;
	/**
	 * Together with S_ERR_GENERAL, each code is a single bit, so several can be ORed into one long
	 * and tested with a mask. For example, 0x20 | 0x100 gives 0x120, and (0x120 & 0x100) != 0
	 * detects insufficient work-directory space.
	 */
	public static final long S_ERR_AGENT_INCOMPATIBLE        = 0x2;
	public static final long S_ERR_HOME_NOT_READABLE         = 0x4;
	public static final long S_ERR_WORKDIR_NOT_READABLE      = 0x10;
	public static final long S_ERR_WORKDIR_NOT_WRITABLE      = 0x20;
	public static final long S_ERR_HOME_SPACE_UNKNOWN        = 0x40;
	public static final long S_ERR_WORKDIR_SPACE_UNKNOWN     = 0x80;
	public static final long S_ERR_WORKDIR_SPACE_INSUFFICIENT= 0x100;
	public static final long S_ERR_CLONERSTAGE               = 0x200;
	/**
	 * This path is relative to the DISK2_ROOT prefix. The two variants differ only in their
	 * separator, and the \\ in source is one backslash at run time.
	 */
	public static final String S_CLONE_LOC_IN_COMPANION_CD   = "DISK2_ROOT/clone";
	public static final String S_CLONE_LOC_IN_COMPANION_CD_WIN = "DISK2_ROOT\\clone";
}
