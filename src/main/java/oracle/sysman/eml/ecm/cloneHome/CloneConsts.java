/*
 * Holds only public static final constants for cloning a home. These cover status images, wizard
 * page identifiers and the ordered page sequences built from them, product names and version
 * strings, map and bean key names, default exclusion patterns and working directories, and error
 * codes whose values are distinct single bits. Most values are string literals fixed at compile
 * time. The four clone configuration file paths are instead computed when the class is
 * initialized, by calling ConfigManager.getOracleHomeDir(), so loading this class depends on that
 * call returning.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Has no constructor logic and no methods; members are read as CloneConsts.NAME. Fields
 * initialized with literals or literal concatenation are compile-time constants, which Java copies
 * into each referencing class, so changing one of those values takes effect in other classes only
 * after they are recompiled.
 */
public class CloneConsts
{

 // Constants
	 public static final String S_IMG_WARNING = "/ecm/images/warningind_status.gif";
	 public static final String S_IMG_ERROR = "/ecm/images/criticalind_status.gif";
	 public static final String S_IMG_OK = "/ecm/images/okind_status.gif";
	 public static final String S_IMG_CONFIRM = "/ecm/images/confirmicon_pagetitle.gif";

	 public static final String S_CLONEPREFIX = "CLONE_";

	//Begin Constants defining Page names.
	 public static final String S_PAGE_SOURCESELECT = "ecm/cloneHome/cloneWiz_SourceSelect";
	 public static final String S_PAGE_SOURCEHOME = "ecm/cloneHome/cloneWiz_SourceHome";
	 public static final String S_PAGE_SOURCESETTINGS = "ecm/cloneHome/cloneWiz_SourceSettings";
	 public static final String S_PAGE_WORKINGDIRECTORY = "ecm/cloneHome/cloneWiz_WorkingDir";
	 public static final String S_PAGE_DESTINATION = "ecm/cloneHome/cloneWiz_SelectDestination";
	 public static final String S_PAGE_PREPOST = "ecm/cloneHome/cloneWiz_PrePost";
	 public static final String S_PAGE_CUSTOMIZEPARAMS = "ecm/cloneHome/cloneWiz_CustomizeParams";
	 public static final String S_PAGE_SCHEDULE = "ecm/cloneHome/cloneWiz_Schedule";
	 public static final String S_PAGE_REVIEW = "ecm/cloneHome/cloneWiz_Review";
	 public static final String S_PAGE_AS = "ecm/cloneHome/cloneWiz_IAS";
	 public static final String S_PAGE_DB = "ecm/cloneHome/cloneWiz_DB";
	 /**
	  * Unlike the S_PAGE_* identifiers, this value starts with a slash, so it is a path from the
	  * server root rather than a relative page name.
	  */
	 public static final String S_EM_CONSOLE_HOME_PAGE = "/em/faces/core-uifwk-console-home";
	 /**
	  * Fills the third slot of S_WIZARDCLONESEQ_HOME, the slot where the IAS and DB sequences put
	  * S_PAGE_AS and S_PAGE_DB.
	  */
	 public static final String S_PAGE_PROD_SETTINGS = "ecm/cloneHome/dummy";
	//End Constants defining PageNames.

	//Begin Constants defining the Page Sequence
	 public static final String S_WIZARDCLONESEQ_HOME[] = { S_PAGE_SOURCEHOME,
			S_PAGE_SOURCESETTINGS, S_PAGE_PROD_SETTINGS,  S_PAGE_DESTINATION, S_PAGE_CUSTOMIZEPARAMS, S_PAGE_SCHEDULE, S_PAGE_REVIEW};
	 /**
	  * The three home sequences have seven pages in the same order and differ only at index 2.
	  * Index 0 is the source home page and index 6 is the review page in each, so code that walks
	  * them by index sees the same positions for every shared page.
	  */
	 public static final String S_WIZARDCLONE_IAS_SEQ_HOME[] = { S_PAGE_SOURCEHOME,
																 S_PAGE_SOURCESETTINGS,
																 S_PAGE_AS,
																 S_PAGE_DESTINATION, 
																 S_PAGE_CUSTOMIZEPARAMS, 
																 S_PAGE_SCHEDULE, 
																 S_PAGE_REVIEW};
	 public static final String S_WIZARDCLONE_DB_SEQ_HOME[] = { S_PAGE_SOURCEHOME,
																S_PAGE_SOURCESETTINGS,
																S_PAGE_DB,
																S_PAGE_DESTINATION,
																S_PAGE_CUSTOMIZEPARAMS,
																S_PAGE_SCHEDULE,
																S_PAGE_REVIEW};

	 /**
	  * Five pages: it starts at the working-directory page instead of source home and settings,
	  * then ends with the same four pages as the home sequences. The indexes therefore shift, for
	  * example destination is index 1 here but index 3 in the home sequences.
	  */
	 public static final String S_WIZARDCLONESEQ_WORKINGDIR[] = { S_PAGE_WORKINGDIRECTORY,
			 												S_PAGE_DESTINATION, S_PAGE_CUSTOMIZEPARAMS, S_PAGE_SCHEDULE, S_PAGE_REVIEW};

	//Begin Constants defining product names and versions.
	 public static final String S_PROD_APP_SERVER = "Application Server";
	 public static final String S_PROD_BI_APP = "Business Intelligence";
	 public static final String S_PROD_DATABASE = "Database";
	 public static final String S_PROD_DB_CLIENT = "Client";
	 public static final String S_PROD_CRS = "Clusterware";
	 public static final String S_PROD_GENERIC = "Generic";
	 public static final String S_PROD_GRID_INFRA = "Grid Infrastructure";
	 public static final String S_MAX_VERSION_DB_CRS = "9.2.99.99.99";
	 public static final String S_MAX_VERSION_AS = "10.1.2.99.99";
	 public static final String S_MIN_VERSION_AS = "10.1.2.0.0";

	//Internal product names
	 public static final String S_PROD_APP_SERVER_INT = "oracle.iappserver.iapptop";
	 public static final String S_PROD_BI_APP_INT = "oracle.business.intelligence.as";
	 public static final String S_PROD_DATABASE_SERVER_INT = "oracle.server";
	 public static final String S_PROD_DATABASE_CLIENT_INT = "oracle.client";
	 public static final String S_PROD_CRS_INT = "oracle.crs";

	 public static final String S_PROD_GENERIC_VERSION = "1.0.0.0.0";
	 /**
	  * These are partial version strings. "10.1" is itself a prefix of "10.1.3", so any prefix
	  * test must try the longer value first. "11." keeps its trailing dot and so does not
	  * prefix-match a version such as "110".
	  */
	 public static final String S_PROD_10_1_VERSION = "10.1";
	 public static final String S_PROD_10_1_3_VERSION = "10.1.3";
	 public static final String S_PROD_11_VERSION = "11.";
	 public static final String S_INSTALLTYPE_CORE = "core";
	 public static final String S_INSTALLTYPE_ALLPRODUCTS = "allProducts";
	 public static final String S_PROD_10_2_VERSION = "10.2";
	//End Constants defining product names and versions.
	
	//Begin Returned status
	 public static final String S_STATUS = "status";
	 public static final String S_FAILURE = "failure";
	 public static final String S_SUCCESS = "success";

	//Return values
	 public static final String S_TRUE = "true"; 
	 public static final String S_FALSE = "false";

	//JavaBean Object keys
	 public static final String S_VALUE_KEY = "value";
	 public static final String S_STATE_KEY = "state"; 

	// Table Specific Elements
	 public static final String S_ASC = "ascending";
	 public static final String S_DESC = "descending";
	 public static final String S_SELECTED = "selected";

	/** Common EMD Types **/
	 public static final String TYPE_NUMBER = "number";
	 public static final String TYPE_STRING = "string";
	 public static final String TYPE_STRINGLIST = "stringList";
	 public static final String TYPE_BOOLEAN = "boolean";
	 public static final String TYPE_SECRET = "secret";

	 public static final String S_CLONEWIZARDOBJECT = "cloneHomeWizardObject";
	 public static final String S_CREDREF = "credRef";
	 public static final String S_TARGET = "target";
	 public static final String S_CLONECREDS = "cloneCreds";
	 /**
	  * Formed as S_CLONECREDS plus "_1". The usage names further down share the "cloneCreds_"
	  * prefix but end in _src, _dest and _dest_priv.
	  */
	 public static final String S_CLONECREDS_USAGE = "cloneCreds_1";
	 public static final String S_COMPONENT_URN = "urn";
	 public static final String S_ID = "id";
	 public static final String S_REVISION = "revision";
	 public static final String S_FILE_NAME_IN_FILESET = "fileNameInFileSet"; 

	 public static final String S_ISCLUSTERED = "isClustered";
	 public static final String S_IS_CRS = "isCRS";
	 public static final String S_LOCHOME = "locHome"; 
	 public static final String S_CREATE_LOCHOME= "createLocHome"; 
	 public static final String S_EXTEND_LOCHOME= "extendLocHome";
	 public static final String S_CREATE_HOME_NAME= "createHomeName";
	 public static final String S_EXTEND_HOME_NAME= "extendHomeName"; 
	 public static final String S_SOURCE_HOST = "sourceHost";
	 public static final String S_SOURCE_NODES = "clusterNodes";
	 public static final String S_TARGETS = "targets";
	 public static final String S_WORKINGDIR = "workingDir";
	 public static final String S_EXFILES = "exFiles";
	 /**
	  * Same value as DEF_WORKDIR_UNIX. The Windows default is kept separately in DEF_WORKDIR_WIN.
	  */
	 public static final String S_DEFWORKINGDIR = "/tmp";
	 public static final String S_LOG_EX = "*.log";
	 public static final String S_DBF_EX =  "*.dbf";
	 public static final String S_ORA_EX =  "listener.ora,sqlnet.ora,tnsnames.ora";
	 /**
	  * Expands to "*.log,*.dbf,listener.ora,sqlnet.ora,tnsnames.ora", five comma-separated entries
	  * with no spaces. The full CloneFromObject constructor uses it as the starting exclude list.
	  */
	 public static final String S_DEFEXFILES = S_LOG_EX+","+S_DBF_EX+","+S_ORA_EX;
	 public static final String S_INSTANCENAME = "instanceName";
	 public static final String S_INSTALLTYPE = "installType";
	 public static final String S_HOMESPACE = "homeSpace";
	 public static final String S_ARCHSPACE = "archSpace";
	 public static final String S_EMDURL = "emdURL";
	 public static final String S_OUIPLATFORM = "ouiPlatform";
	 public static final String S_CONTAINER_GUID = "containerguid";
	 public static final String S_TARGET_GUID = "targetguid";
	 public static final String S_ARU_ID = "aruid";
	 public static final String S_ADHOCCLONABLE = "adHocClonable";
	 public static final String S_HOMEKIND = "homeKind";
	 public static final String S_PRODUCTVERSIONS = "productVersions";
	 public static final String S_CLONERSTAGESPACE = "clonerStageSpace";
	 public static final String S_CLONERSTAGECOUNT = "clonerStageCount";
	 public static final String S_PRODUCT_INTERNAL_NAMES= "productInternalNames";
	 public static final String S_PLATFORM = "platform";
	 public static final String S_PRODUCTS = "products";
	 /**
	  * Has the same value as S_IS_RAC, so both names address one key.
	  */
	 public static final String S_ISRAC = "isRac";
	 public static final String S_PDP_RUNTIME = "pdpRuntime";

	 public static final String   DEF_WORKDIR_UNIX  = "/tmp";
	 /**
	  * The doubled backslash is a Java escape; the runtime value is C:\temp with a single
	  * backslash.
	  */
	 public static final String DEF_WORKDIR_WIN = "C:\\temp";
	 public static final String S_NOT_SET = "NotSet";

	//Common 
	 public static final String S_LOCATION = "directory";
	 public static final String S_HOME = "home";
	 public static final String S_HOST = "host";
	 public static final String S_BITLENGTH = "bitLength";
	 public static final String S_USERNAME = "username";
	 public static final String S_PASSWORD = "password";
	 /**
	  * A second key distinct from S_PASSWORD, so the two entries are stored and read
	  * independently.
	  */
	 public static final String S_HIDDENPASSWORD = "hiddenpassword";
	 public static final String S_SPACEHOME =  "spaceHome";
	 public static final String S_SPACEWORKDIR =  "spaceWorkDir";
	 public static final String S_MESSAGES = "messages";
	 public static final String S_JOBNAME = "jobName";
	 public static final String S_JOBDESC = "jobDesc";
	 /**
	  * Same value as S_SRC_HOST further down, so either name reaches the same entry.
	  */
	 public static final String S_SRCHOST = "srcHost";
	 public static final String S_SRCLOC = "srcLoc";
	 public static final String S_RETAINWORKINGDIR = "retainWorkingDir";
	 public static final String S_SOURCETYPE = "sourceType";

	 /**
	  * These IAS keys start with a capital letter, unlike most keys in this class. S_CLUSTER
	  * ("ClusterName") and S_CLUSTER_NAME ("clusterName") therefore differ only in case and are
	  * two separate keys in any case-sensitive map.
	  */
	 public static final String S_IAS_INSTALL_TYPE = "InstallType";
	 public static final String S_IAS_PRODUCT = "Product";
	 public static final String S_IAS_INSTANCE = "IASname";
	 public static final String S_IAS_INSTANCE_DEST = "iasInstanceDest";
	 public static final String S_ASINFRA_USE = "InfrastructureUse";
	 public static final String S_ASDB_USE = "DatabaseManagedClusterSupport";
	 public static final String S_CLUSTER = "ClusterName";
	 public static final String S_JOIN_CLUSTER = "joinCluster";
	 public static final String S_IASPWDOLD = "iasPwdOld";
	 public static final String S_IASPWDNEW = "iasPwdNew";
	 public static final String S_IASPWDNEW_CONFIRM = "iasPwdNewConfirm";
	 public static final String S_IASPWDREQUIRED = "iasPwdRequired";
	 public static final String S_OC4JPWDREQUIRED = "oc4jPwdRequired";
	 public static final String S_CLUSTERDETAILSREQUIRED = "clusterDetailsRequired";
	 public static final String S_CLONEBITS_PRESENT = "CloneBitsPresent";
	 public static final String S_OIDADMIN = "oidAdmin";
	 public static final String S_OIDPWD = "oidPwd";
	 public static final String S_DCMPWD = "dcmPwd";
	 public static final String S_HOME_SPACE_REQ = "homeSpaceReq";
     public static final String S_NODE = "node";
	 public static final String S_PVTIC = "pvtIC";
	 public static final String S_VIP = "vip";
	 public static final String S_IS_RAC = "isRac";
	 

	 public static final String S_RAC_MODE = "RACClone";
	 public static final String S_RAC_CREATE_MODE_OH = "newRACNodesOH";
	 public static final String S_CLUSTER_NAME = "clusterName";
	 public static final String S_OCR_LOC = "ocrLoc";
	 public static final String S_VDISK_LOC = "vdiskLoc";
	 /**
	  * Uses the {0}, {1}, {2} placeholders of java.text.MessageFormat syntax. Filling them with
	  * n1, n2 and n3 gives "n1:n2:n3:N:Y", three colon-separated values followed by two fixed
	  * fields.
	  */
	 public static final String S_TABLE_LIST_FORMAT = "{0}:{1}:{2}:N:Y";
	 public static final String S_RAC_CREATE_MODE_OH_NAME = "newRACNodesOHName";

	 
	 public static final String S_SRC_CLUSTER_NODES = "srcClusterNodes";
	 public static final String S_SRC_CLUSTER_NAME = "srcClusterName";
	 public static final String S_SRC_OH_LOC = "srcOHLoc";
	 public static final String S_SRC_OH_NAME = "srcOHName";
	 public static final String S_SRC_HOST = "srcHost";

	//Software Library source type
	 public static final String S_SRCTYPE_IOH = "InstalledHome";
	 public static final String S_SRCTYPE_SWLIB = "SoftwareLibrary";
	 public static final String S_SWLIB_COMP_NAME = "compName";
	 public static final String S_SWLIB_COMP_DESC = "compDesc"; 

	 /**
	  * Tokens wrapped in percent signs. The text of S_TARGET_HOST is %targetName%, so searches for
	  * where it is replaced should look for that text, not for the constant's name.
	  */
	 public static final String S_EMDROOT = "%emd_root%";
	 public static final String S_PERLBIN = "%perlbin%";
	 public static final String S_DEST_OH = "%oracle_home%";
	 public static final String S_TARGET_HOST = "%targetName%";
 

	//Destination Pre/Post scripts
	 public static final String S_PRESCRIPT = "preScriptLoc";
	 public static final String S_POSTSCRIPT = "postScriptLoc";
	 public static final String S_ROOTSCRIPT = "rootScriptLoc";
	 public static final String S_RENDER_ROOT = "renderRoot";
	 public static final String S_EXECUTE_ROOT = "executeRoot";
	 /**
	  * Execute flags for the pre and post scripts, with separate sudo variants for each. The root
	  * script has a render flag and an execute flag but no sudo variant.
	  */
	 public static final String S_EXECUTE_PRE = "executePre";
	 public static final String S_EXECUTE_POST = "executePost";
	 public static final String S_EXECUTE_PRE_AS_SUDO = "executePreSudo";
	 public static final String S_EXECUTE_POST_AS_SUDO = "executePostSudo";
	 public static final String S_POST_CHK = "postScriptChk";
	 public static final String S_PRE_CHK = "preScriptChk";
	 public static final String S_ROOT_CHK = "rootScriptChk";
	 public static final String S_POST_SUDO_CHK = "postSudoChk";
	 public static final String S_PRE_SUDO_RENDER = "preSudoRender";
	 public static final String S_POST_SUDO_RENDER = "postSudoRender";
	 public static final String S_PRE_SUDO_CHK = "preSudoChk";

	//Default execution modes
	 public static final String S_EXMODE_NORMAL = "normal";
	 public static final String S_EXMODE_SUDO = "sudo";
	 public static final String S_EXMODE_SKIP = "skip";

	//Advisory Patches warning
	 public static final String S_PATCH_ADV = "patchadvwarning";
	 public static final String S_PATCH_ADV_DESC = "warningdesc";
	
	//Clone configuration files under the Oracle home
	
	 public static final String S_TL_COMP_XML = ConfigManager.getOracleHomeDir()+File.separator+"clone"+File.separator+"toplevelcomps.xml";
	
	 /**
	  * Built like S_TL_COMP_XML, from the directory returned by ConfigManager.getOracleHomeDir()
	  * plus "clone" and the file name, joined with File.separator so the separator matches the
	  * running platform. For example, a home of /opt/home gives /opt/home/clone/toplevelcomps.xsd
	  * on Unix. These values are not compile-time constants, so they are read at run time and not
	  * copied into callers.
	  */
	 public static final String S_TL_COMP_XSD = ConfigManager.getOracleHomeDir()+File.separator+"clone"+File.separator+"toplevelcomps.xsd";
	
	 public static final String S_EX_FILES_XML = ConfigManager.getOracleHomeDir()+File.separator+"clone"+File.separator+"excludefiles.xml";
	
	 public static final String S_EX_FILES_XSD = ConfigManager.getOracleHomeDir()+File.separator+"clone"+File.separator+"excludefiles.xsd";
	
	//Component subtypes (based on target type).
	 public static final String S_SUBTYPE_DB = "SUB_OracleDB";
	 public static final String S_SUBTYPE_AS = "SUB_OracleAS";
	 public static final String S_SUBTYPE_CRS = "SUB_OracleCRS";

	 public static final String S_CONF_PROP_OHTARGETGUID = "ohTargetGuid"; //Oracle Home target guid
	 public static final String S_CONF_PROP_SNAPSHOTGUID = "snapshotGuid"; //Snapshot guid

	 public static final String S_HIGHEST_VER = "LATEST_MATCHING";

	//Begin creds.
	 public static final String S_SOURCE_CRED_USAGE = "cloneCreds_src";
	 public static final String S_DESTINATION_CRED_USAGE = "cloneCreds_dest";
	 public static final String S_DESTINATION_PRIV_CRED_USAGE = "cloneCreds_dest_priv";
	//End creds.

 // Env map key names
	 public static final String S_EXITVAL = "EXITVAL";
	 public static final String S_SEVERITY = "SEVERITY";
	 public static final String S_MSGTYPE = "MSGTYPE";
	 public static final String S_LABELS = "LABELS";
	 public static final String S_ERRMSG = "ERRMSG";
	 public static final String S_LOCALE = "LOCALE";
	 public static final String S_AGGREGATE_ERROR = "AGGREGATE_ERROR";
	 public static final String S_CYGWIN_NOT_INSTALLED = "CYGWIN_NOT_INSTALLED";
	 public static final String S_WORKDIR_ISRW = "WORKDIR_ISRW";
	 public static final String S_PARAM_CNT = "PARAM_CNT";
	 public static final String S_SECURE_PARAM_CNT = "SECURE_PARAM_CNT"; 
	 public static final String S_IS_HOME_READABLE = "IS_HOME_READABLE";

 // Error codes
	 public static final long S_ERR_GENERAL = 0x0001;
	 public static final long S_ERR_AGENT_INCOMPATIBLE =  0x0002;
	 public static final long S_ERR_HOME_NOT_READABLE = 0x0004;
	 public static final long S_ERR_CYGWIN_NOT_INSTALLED = 0x0008;
	 public static final long S_ERR_WORKDIR_NOT_READABLE = 0x0010;
	 public static final long S_ERR_WORKDIR_NOT_WRITABLE = 0x0020;
	 public static final long S_ERR_HOME_SPACE_UNKNOWN = 0x0040;
	 public static final long S_ERR_WORKDIR_SPACE_UNKNOWN = 0x0080;
	 public static final long S_ERR_WORKDIR_SPACE_INSUFFICIENT = 0x0100;
	 public static final long S_ERR_CLONERSTAGE = 0x0200;
	 
 //Deployment 
	 public static final int S_THRESHOLD_DEPLOYMENT = 100;
	 public static final String S_CLONE_LOC_IN_COMPANION_CD = "DISK2_ROOT/clone"; //Unix
	 public static final String S_CLONE_LOC_IN_COMPANION_CD_WIN = "DISK2_ROOT\\clone"; //Windows
	 
	 /**
	  * Unlike the bit-valued codes above, this is a String, so compare it with equals and not with
	  * a numeric mask.
	  */
	 public static final String CL_ERR_NCLONEHOMES_EXCEEDS = "20001";
	 public static final String S_SPACE_CHECK_FACTOR = "spaceCheckFactor";
	 
	 
	//SUDO
	 public static final String S_EMD_ROOT_SUDO = "emdroot";
	 public static final String S_PDP_NAME_SUDO = "SUDO";
 
	
}
