/*
 * String constants shared by the OHS model classes: JMX attribute and operation names, composite
 * type and item names, map keys, target property keys and the message bundle name. Values are used
 * as exact lookup keys, so changing one breaks every reader and writer of that name on both sides
 * of the JMX call.
 */
package oracle.sysman.emas.model.ohs;

import oracle.sysman.emas.rsc.ohs.OHSMsg;

public class OHSConstants {
	
	/**
	 * Compared with TargetInstance.getType() in OHSInstancesModel to keep only members of this
	 * type.
	 */
	public static final String INSTANCE_TYPE="oracle_apache";
	/**
	 * Base name handed to LocalizedMessage together with message keys; it names the same class as
	 * RES_BNDLE_CLASS, but as a literal.
	 */
	public static final String BUNDLE = "oracle.sysman.emas.rsc.ohs.OHSMsg";
	public static final String MOD_OC4J_CACHE_SIZE="Oc4jCacheSize"; 
	public static final String MOD_OC4J_TIMEOUT="Oc4jConnTimeout";
	public static final String MOD_OC4J_USE_OHS_ERR= "Oc4jUseOHSError";
	public static final String MOD_OC4J_ENV="Oc4jEnvVars";
	public static final String MOD_PERL_MODULE= "PerlModule";
	public static final String MOD_PERL_SWITCHES = "PerlSwitches";
	public static final String MOD_PERL_PASS_ENV = "PerlPassEnv";
	public static final String MOD_PERL_REQUIRE = "PerlRequire";
	public static final String MOD_PERL_LOCATIONS = "PerlLocations";
	public static final String MOD_PERL_SEND_HEADER="sendheader";
	public static final String MOD_PERL_OPTIONS="options";
	public static final String MOD_PERL_LOCATION="locationuri";
	public static final String MOD_PERL_AUTH_HANDLER="authenhandler";
	public static final String MOD_PERL_SET_ENV="setenv";
	public static final String MOD_PERL_RESPONSE_HANDLER="responsehandler";
	/**
	 * These values repeat their own constant names, unlike the attribute-name constants above
	 * them.
	 */
	public static final String MOD_PERL_CONFIG="MOD_PERL_CONFIG";
	public static final String MOD_PERL_VS_CONFIG="MOD_PERL_VS_CONFIG";
	public static final String MOD_PERL_VS_LOCATIONS="MOD_PERL_VS_LOCATIONS";

	//Capture perform mbean
	public static final String PERFORM_PLATFORM="PERFORM_PLATFORM";
	/**
	 * The value, not the constant name, is what gets used, and here they differ:
	 * PERFORM_START_SERVICE holds "StartServers".
	 */
	public static final String PERFORM_START_SERVICE = "StartServers";
	public static final String PERFORM_MAX_CLIENT = "MaxClients";
	public static final String PERFORM_MIN_SPARE_THREADS= "MinSpareThreads";
	public static final String PERFORM_MAX_SPARE_THREADS= "MaxSpareThreads";
	public static final String PERFORM_MIN_SPARE_SERVERS= "MinSpareServers";
	public static final String PERFORM_MAX_SPARE_SERVERS= "MaxSpareServers";
	public static final String PERFORM_THREADS_PER_CHILD= "ThreadsPerChild";
	public static final String PERFORM_MAX_REQ_PER_CHILD= "MaxRequestsPerChild";
	public static final String PERFORM_KEEP_ALIVE= "KeepAlive";
	public static final String PERFORM_KEEP_ALIVE_TIMEOUT="KeepAliveTimeout";
	public static final String PERFORM_TIMEOUT="Timeout";
	public static final String PERFORM_LISTENBACKLOG="ListenBacklog";
	public static final String MPM_NAME="MpmName";
	public static final String DEFAULT_PERFORMANCE_VALUES = "DefaultPerformanceValues";
	public static final String MPM_PERFORMANCE_DIRECTIVES = "MpmPerformanceDirectives";
	
	/**
	 * OHSConfigModel reads root, user and group from the global bean and document root, admin and
	 * directory index from the virtual-host bean, and writes back all of them except the server
	 * root.
	 */
	public static final String SERVER_PROP_SRV_ROOT="ServerRoot";
	public static final String SERVER_PROP_DOC_ROOT="ServerDocumentRoot";
	public static final String SERVER_PROP_SRV_ADMIN = "ServerAdmin";
	public static final String SERVER_PROP_DIR_INDEX="ServerDirectoryIndex";
	public static final String SERVER_PROP_USER = "ServerUser";
	public static final String SERVER_PROP_GROUP= "ServerGroup";
	
	/**
	 * Virtual-host attribute holding an array of composite records, each with NAME and VALUE
	 * items.
	 */
	public static final String ALIAS="Alias";
	
	//Capture Mime Mbean
	public static final String MIME_DEFAULT_TYPE= "MimeDefaultType";
	public static final String MIME_DEFAULT_LANG= "MimeDefaultLanguage";
	public static final String MIME_ENCODINGS= "MimeEncodings";
	public static final String MIME_TYPES= "MimeTypes";
	public static final String MIME_LANGUAGES= "MimeLanguages";
	public static final String MIME_VS_ENCODINGS= "MIME_VS_ENCODINGS";
	public static final String MIME_VS_TYPES= "MIME_VS_TYPES";
	public static final String MIME_VS_LANGUAGES= "MIME_VS_LANGUAGES";
	
	
	public static final String TRUE="true";
	public static final String CONFIG_MBEANS = "configMBeans";
	public static final String GETGROUPLEVELCONFIGURATION = "getGroupLevelConfiguration";
	public static final String ISSYNCHRONIZED = "isSynchronized";
	public static final String GETSYNCGROUPNODE = "getSyncGroupNode";
	public static final String ISSYNCHRONIZEDGROUPMEMBER = "isSynchronizedGroupMember";
	public static final String OBJECTNAME = "ObjectName";
	public static final String OHSGLOBALCONFIG="OHSGlobalConfig";
	//for getting the current values of config 
	public static final String OBTAINBASEVIRTUALHOST = "obtainBaseVirtualHost";
	public static final String GETVIRTUALHOSTBYNAME =  "getVirtualHostByName";
	
	public static final String MACHINE = "Machine";
	public static final String MACHINES = "Machines";
	public static final String CREATE_INSTANCE = "createInstance";
	public static final String REMOVE_INSTANCE = "removeInstance";
	/**
	 * Unlike the plain names here, this is a complete domain:key=value object name string.
	 */
	public static final String OHS_INSTANCE_MNGR_MBEAN_NAME = "oracle.ohs:type=OHSSystemComponent,name=OHSInstanceManager";
	/**
	 * "Name" (capitalised) is the key property read from a Machine object name, while NAME "name"
	 * is a composite item name; case matters for both.
	 */
	public static final String ONAME = "Name";
	public static final String STATE = "State";
	public static final String RUNNING = "RUNNING";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	/**
	 * Several operation constants are named differently from their values, for example
	 * CONFIGUREMODULE holds "enableModule".
	 */
	public static final String ISMODCONFIGURED="isModuleEnabled";
	public static final String MOD_PERL="mod_perl";
	/**
	 * Used by OHSConfigModel as both the composite type name and its description.
	 */
	public static final String ORACLE_OHS_OHSCONFIGNAMEVALUEPAIR="oracle.ohs.OHSConfigNameValuePair";
	public static final String CONFIGUREMODULE="enableModule";	
	public static final String DISABLEMODULE="disableModule";
	/**
	 * Keys of the in-memory alias maps, not JMX item names; NAME and VALUE are the item names they
	 * are mapped to.
	 */
	public static final String URLPATH = "urlPath";
	public static final String FILEPATH = "filePath";
	/**
	 * Both operations take no arguments and are cast to String arrays by OHSConfigModel.
	 */
	public static final String LISTINSTALLEDMODULES = "listInstalledModules";
	public static final String LISTENABLEDMODULES = "listEnabledModules";
	public static final String VIRTUALHOSTNAME = "virtualHostName";
	public static final String REMOVEVIRTUALHOST = "removeVirtualHost";
	public static final String MOD_OC4J="mod_oc4j";
	public static final String PORTS="Ports";
	
	public static final String TARGET_NAME = "TARGET_NAME";
	public static final String HOST = "HOST";
	public static final String ORACLE_HOME_PATH = "ORACLE_HOME_PATH"; 
	public static final String PORT = "PORT";
	public static final String DISCO_CAT = "ORACLE_OHS";
	public static final String VERSION = "VERSION";
	public static final String CANONICALPATH = "CANONICALPATH";
	public static final String ORACLEINSTANCE="ORACLEINSTANCE";
	public static final String OHS_LOG_LOCATION = "OHS_LOG_LOCATION";      
	public static final String OHS_CONF_LOCATION = "OHS_CONF_LOCATION";      
    public static final String NM_USER = "NMUser";      
	public static final String NM_PWD = "NMPwd";      
	public static final String ODLTEXT = "ODL-Text";
	public static final String ODLXML = "ODL-XML";
	public static final String APACHE= "APACHE";
	public static final String INTERNALCATEGORY = "InternalCategory";
	public static final String OHSVERSION = "version";
	
	/**
	 * Taken from the class itself, so it follows a rename of the bundle class, which the BUNDLE
	 * literal would not.
	 */
	public static final String RES_BNDLE_CLASS = OHSMsg.class.getName();
	
	public static final String LOCATION_URI = "locationuri";
	
	public static final String WL_HOST ="wlHost";
	public static final String WL_PORT ="wlPort";
	public static final String WL_CLUSTER ="wlCluster";
	
	 public static final String PATH_PREPEND = "pathPrepend";
	 
	 public static final String SET_HANDLER= "setHandler";
	 public static final String PATH_TRIM= "pathTrim";
	 public static final String WL_TEMP_DIR="wlTempDir";
	 
	 public static final String WEBLOGIC_HANDLER = "weblogic-handler";
	 
	 
	 public static final String LOCS = "locs";
	 
	 public static final String LOCATIONS = "Locations";
	 
	 public static final String EMPTY_STRING = "";
}
