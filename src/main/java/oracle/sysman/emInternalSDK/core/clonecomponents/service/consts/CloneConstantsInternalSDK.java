/*
 * Groups the string and numeric constants that the clone components use: product display names and
 * internal names, version bounds and prefixes, property keys for home and instance details, source
 * types, response-object keys and error bit flags. The class holds no state and no methods, and
 * every field is a compile-time constant, so each value is copied into the classes that reference
 * it. Several values repeat strings in CloneOhCompConstants, so the two classes only stay in step
 * if both are edited together.
 */
package oracle.sysman.emInternalSDK.core.clonecomponents.service.consts;

public class CloneConstantsInternalSDK
{

  /**
   * Short product names. For every one except S_PROD_GENERIC there is a
   * CLONE_SUPPORTED_PROD_*_DISP value further down that adds an "Oracle" prefix, so the two sets
   * are not interchangeable.
   */
  public static final String S_PROD_APP_SERVER = "Application Server";
  public static final String S_PROD_BI_APP     = "Business Intelligence";
  public static final String S_PROD_DATABASE   = "Database";
  public static final String S_PROD_DB_CLIENT  = "Client";
  public static final String S_PROD_CRS        = "Clusterware";
  public static final String S_PROD_GENERIC    = "Generic";
  public static final String S_PROD_GRID_INFRA = "Grid Infrastructure";
  
  /**
   * Five-part dotted versions; S_MIN_VERSION_AS and S_MAX_VERSION_AS share the 10.1.2 prefix and
   * differ only in their last two parts, 0.0 against 99.99.
   */
  public static final String S_MAX_VERSION_DB_CRS   = "9.2.99.99.99";
  public static final String S_MAX_VERSION_AS       = "10.1.2.99.99";
  public static final String S_MIN_VERSION_AS       = "10.1.2.0.0";

   /**
    * Internal product names in dotted form, distinct from the display strings above;
    * S_PROD_GENERIC_VERSION at the end of this group is a five-part version, not a name.
    */
   public static final String S_PROD_APP_SERVER_INT = "oracle.iappserver.iapptop";
   public static final String S_PROD_BI_APP_INT     = "oracle.business.intelligence.as";
   public static final String S_PROD_DATABASE_SERVER_INT          = "oracle.server";
   public static final String S_PROD_DATABASE_CLIENT_INT          = "oracle.client";
   public static final String S_PROD_CRS_INT        = "oracle.crs";
   public static final String S_PROD_GENERIC_VERSION = "1.0.0.0.0";

   /**
    * Partial versions of two or three parts. S_PROD_10_1_VERSION is itself a prefix of
    * S_PROD_10_1_3_VERSION, so a prefix match against "10.1" also accepts 10.1.3 values.
    * S_PROD_11_VERSION keeps its trailing dot.
    */
   public static final String S_PROD_10_1_VERSION   = "10.1";
   public static final String S_PROD_10_1_3_VERSION = "10.1.3";
   public static final String S_PROD_11_VERSION     = "11.";
   public static final String S_INSTALLTYPE_CORE    = "core";
   public static final String S_INSTALLTYPE_ALLPRODUCTS = "allProducts";
   public static final String S_PROD_10_2_VERSION    = "10.2";

   /**
    * Property key names. Many of them equal a CP_ constant in CloneOhCompConstants: for example,
    * S_HOMESPACE and CP_HOME_SPACE both hold "homeSpace", and S_CLONERSTAGECOUNT and
    * CP_CLONER_STG_CNT both hold "clonerStageCount".
    */
   public static final String S_INSTANCENAME      = "instanceName";
   public static final String S_INSTALLTYPE       = "installType";
   public static final String S_HOMESPACE         = "homeSpace";
   public static final String S_ARCHSPACE         = "archSpace";
   public static final String S_EMDURL            = "emdURL";
   public static final String S_OUIPLATFORM       = "ouiPlatform";
   public static final String S_CONTAINER_GUID    = "containerguid";
   public static final String S_ARU_ID            = "aruid";
   public static final String S_ADHOCCLONABLE     = "adHocClonable";
   public static final String S_HOMEKIND          = "homeKind";
   public static final String S_PRODUCTVERSIONS   = "productVersions";
   public static final String S_CLONERSTAGESPACE  = "clonerStageSpace";
   public static final String S_CLONERSTAGECOUNT  = "clonerStageCount";
   public static final String S_PRODUCT_INTERNAL_NAMES = "productInternalNames";
   public static final String S_PLATFORM          = "platform";
   public static final String S_PRODUCTS          = "products";
   public static final String S_ISRAC             = "isRac";
   public static final String S_PDP_RUNTIME       = "pdpRuntime";
   /**
    * Default work directories per platform; the doubled backslash in the Java source gives the
    * runtime value C:\temp.
    */
   public static final String DEF_WORKDIR_UNIX    = "/tmp";
   public static final String DEF_WORKDIR_WIN     = "C:\\temp";
   public static final String S_NOT_SET           = "NotSet";
   
   
   /**
    * Here the Java name and the value diverge: S_LOCATION holds "directory" and S_IAS_INSTANCE
    * holds "IASname", so search for the value, not the name, when tracing a key. The password
    * entries hold key names, not passwords.
    */
   public static final String S_LOCATION          = "directory";
   public static final String S_HOME              = "home";
   public static final String S_HOST              = "host";
   public static final String S_BITLENGTH         = "bitLength";   
   public static final String S_IAS_INSTALL_TYPE  = "InstallType";
   public static final String S_IAS_PRODUCT       = "Product";
   public static final String S_IAS_INSTANCE      = "IASname";
   public static final String S_IAS_INSTANCE_DEST= "iasInstanceDest";
   public static final String S_ASINFRA_USE       = "InfrastructureUse";
   public static final String S_ASDB_USE          = "DatabaseManagedClusterSupport";
   public static final String S_CLUSTER           = "ClusterName";
   public static final String S_JOIN_CLUSTER      = "joinCluster";
   public static final String S_IASPWDOLD         = "iasPwdOld";
   public static final String S_IASPWDNEW         = "iasPwdNew";
   public static final String S_IASPWDNEW_CONFIRM = "iasPwdNewConfirm";
   public static final String S_IASPWDREQUIRED    = "iasPwdRequired";
   public static final String S_OC4JPWDREQUIRED    = "oc4jPwdRequired";
   public static final String S_CLUSTERDETAILSREQUIRED ="clusterDetailsRequired";
   public static final String S_CLONEBITS_PRESENT  = "CloneBitsPresent";
   public static final String S_OIDADMIN           = "oidAdmin";
   public static final String S_OIDPWD             = "oidPwd";
   public static final String S_DCMPWD             = "dcmPwd";


   /**
    * Source types and subtypes; the three S_SUBTYPE_ values are repeated word for word in
    * CloneOhCompConstants.
    */
   public static final String S_SRCTYPE_IOH   = "InstalledHome";
   public static final String S_SRCTYPE_SWLIB = "SoftwareLibrary";
   public static final String S_SWLIB_COMP_NAME    = "compName";
   public static final String S_SWLIB_COMP_DESC    = "compDesc";
   public static final String S_SUBTYPE_DB  = "SUB_SUB_OracleDB";
   public static final String S_SUBTYPE_AS  = "SUB_SUB_OracleAS";
   public static final String S_SUBTYPE_CRS = "SUB_SUB_OracleCRS";
   public static final String S_HIGHEST_VER = "LATEST_MATCHING";

   // CONSTANTS FROM RESPONSE OBJECT
   public static final String S_EXITVAL        = "EXITVAL";
   /**
    * Keys read from a response object, all in upper case, unlike the mixed-case property keys
    * above.
    */
   public static final String S_SEVERITY       = "SEVERITY";
   public static final String S_MSGTYPE        = "MSGTYPE";
   public static final String S_LABELS         =  "LABELS";
   public static final String S_ERRMSG         = "ERRMSG";
   public static final String S_LOCALE         = "LOCALE";
   public static final String S_AGGREGATE_ERROR = "AGGREGATE_ERROR";
   public static final String S_WORKDIR_ISRW   = "WORKDIR_ISRW";
   public static final String S_PARAM_CNT      = "PARAM_CNT";
   public static final String S_SECURE_PARAM_CNT = "SECURE_PARAM_CNT";
   public static final String S_IS_HOME_READABLE = "IS_HOME_READABLE";
   
   /**
    * Single-bit flags, so several can be ORed into one mask and tested with a bitwise AND. A home
    * that is not readable together with a work directory that is not writable gives 0x04 | 0x20 =
    * 0x24, and 0x24 & S_ERR_HOME_NOT_READABLE is nonzero.
    */
   public static final  long     S_ERR_GENERAL                                           = 0x00000001;
   public static final  long     S_ERR_AGENT_INCOMPATIBLE                = 0x00000002;
   public static final  long     S_ERR_HOME_NOT_READABLE                 = 0x00000004;
   public static final  long     S_ERR_WORKDIR_NOT_READABLE              = 0x00000010;
   public static final  long     S_ERR_WORKDIR_NOT_WRITABLE              = 0x00000020;
   public static final  long     S_ERR_HOME_SPACE_UNKNOWN                = 0x00000040;
   public static final  long     S_ERR_WORKDIR_SPACE_UNKNOWN             = 0x00000080;
   public static final  long     S_ERR_WORKDIR_SPACE_INSUFFICIENT        = 0x00000100;
   public static final  long     S_ERR_CLONERSTAGE                       = 0x00000200;

   /**
    * One relative path, written with Unix and with Windows separators.
    */
   public static final String  S_CLONE_LOC_IN_COMPANION_CD     = "DISK2_ROOT/clone";
   public static final String  S_CLONE_LOC_IN_COMPANION_CD_WIN = "DISK2_ROOT\\clone";
   public static final String  S_CLONE_OH_SELECTOR_RETURN_BEAN_PARAM = "selectedOhCompBean";

    // OH CLONE supported products display name
    public final static String CLONE_SUPPORTED_PROD_DB_DISP      = "Oracle Database";                                     
    /**
     * Display names; unlike the S_PROD_ values each one begins with "Oracle", and there is none
     * for the generic product.
     */
    public final static String CLONE_SUPPORTED_PROD_DB_CLIENT_DISP      = "Oracle Client";                                     
    public final static String CLONE_SUPPORTED_PROD_CRS_DISP     = "Oracle Clusterware";                                  
    public final static String CLONE_SUPPORTED_PROD_GI_DISP      = "Oracle Grid Infrastructure";                          
    public final static String CLONE_SUPPORTED_PROD_AS_DISP      = "Oracle Application Server";                 
    public final static String CLONE_SUPPORTED_PROD_BI_DISP      = "Oracle Business Intelligence";    

  /**
   * Lower-case platform type values, matching the two platforms that have a default work directory
   * above.
   */
  public final static String CLONE_PLATFORM_TYPE_UNIX          = "unix";
  public final static String CLONE_PLATFORM_TYPE_WINDOWS       = "windows";

}
