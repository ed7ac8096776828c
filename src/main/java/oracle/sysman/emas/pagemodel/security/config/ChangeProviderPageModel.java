/*
 * Backs a page that either moves a target's security stores to a new LDAP or database server or
 * edits the settings of the policy and credential stores already configured. initializeData sets
 * defaults, builds the two server-type choices and calls loadData. In edit mode loadData reads the
 * current store options through the JPS config MBean; otherwise it fetches the configured data
 * sources. The page binds form fields through the accessors. checkConnection and the four
 * reassociate methods each pack those fields into a string map for ChangeProviderAdminBean and
 * record the result in processComplete. applyEditChanges instead sends only the cache and failover
 * values that differ from those loaded, along with custom properties added and removed.
 */
package oracle.sysman.emas.pagemodel.security.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.config.ChangeProviderAdminBean;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.rsc.unmanagedRsc.UnmanagedRscMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Extends EMJpsASObject, from which it takes the target name and type, the MBean connections,
 * resource-bundle loading and throwsEMSystemException. Implements TemplateModelCustomization so
 * the template's title follows the editing flag.
 */
public class ChangeProviderPageModel extends EMJpsASObject implements TemplateModelCustomization
{

	/**
	 * Messages are keyed in SecurityLogMsg, for example EM-01051, which is logged when
	 * initialization fails.
	 */
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
	
	//Default cache properties
	private static boolean ENABLE_REFRESH_DEF = true;
	private static boolean ENABLE_LAZY_LOAD = true;
	private static boolean ENABLE_UPDATE_CACHE_INCREMENTALLY_DEF = true;
	private static long ROLEMEMBER_CACHE_SIZE_DEF = 1000L;
	private static long PERMISSION_CACHE_SIZE_DEF = 1000L;
	/**
	 * The two times are held in seconds. loadProviderData divides the server value by 1000, and
	 * compareAndAddLongProp multiplies by 1000 on the way back, so 43200 is sent as 43200000. The
	 * two cache sizes above are sent unchanged.
	 */
	private static long FORCED_REFRESH_TIME_DEF = 43200L;
	private static long REFRESH_POLLING_TIME_DEF = 600L;
	
	//Default failover properties for database store
	private static long FAILOVER_RETRY_TIMES_DEF = 3L;
	/**
	 * These defaults are compared and sent only when serverType is DB_ORACLE.
	 */
	private static long FAILOVER_RETRY_INTERVAL_DEF = 15L;
	
	
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_ChangeProvider";

	/**
	 * The SecurityConfigMsg bundle loaded in initializeData, used for every label and message
	 * lookup after that. It must be set before generatePageTitle or loadProviderData run.
	 */
	private ResourceBundle rscBundle;
	/**
	 * Store-kind flags exposed to the page. loadData resets them to LDAP-based, and no method here
	 * reads them.
	 */
	private boolean bXMLBased;
	private boolean bLDAPBased;
	private boolean bDBBased;
	/**
	 * Parsed from text by setEditing. It chooses between loading existing store settings and
	 * listing data sources, picks the page title, and decides whether removed properties are
	 * queued for the server. It must be set before initializeData for loadData and the title to
	 * see it.
	 */
	private boolean editing;
	private String pageTitle;
	private String callerType;
	private String callerTarget;
	private String idStoreXMLLocation;
	private String policyStoreXMLLocation;
	private String customXMLRealm;
	private String credXMLLocation;
	private String ldapHost;
	private String ldapPort;
	private boolean ldapSSL;
	private String ldapUserDN;
	private String ldapPwd;
	private String ldapConfirmPwd;
	private String ldapSubscriber;
	
	//The JPS root name of the store
	private String jpsRootName;
	
	//The domain of the Weblogic server
	private String wlsDomainName;
	
	//flag to indicate that a new policy domain needs to be created with reassociation
	private boolean newPolicyDomain;
	
	//server type : OID or Database
	private String serverType;
	
	//label for the editCP
	private String serverTypeLabel;
	
	/**
	 * Choices for the server-type selector, built in initializeData with the values OID and
	 * DB_ORACLE. serverType holds the value chosen from them.
	 */
	private List<LabelValuePair> serverTypes;
	
	//the DS JNDI name for a database based store
	private String datasourceName;
	
	/**
	 * On the DB_ORACLE path, true makes each reassociate method send ldapUserDN and ldapPwd as
	 * admin and password alongside the data source name. initializeData resets it to false.
	 */
	private boolean datasourceProtected;
	
	
	//list of DS for a Weblogic server
	private List<PropertyKeyValuePair> dsList;
	
	/**
	 * The chosen entry of dsList. setDBValues looks up data source details by its key.
	 */
	private PropertyKeyValuePair selectedDS;
	
	//Parameters to set cache values
	
	private List<PropertyKeyValuePair> custProperties;
	/**
	 * Filled only in edit mode by removeCustomProperty with copies of removed entries, then passed
	 * to updatePolicyCredentialStores by applyEditChanges.
	 */
	private List<PropertyKeyValuePair> custPropertiesToRemove;
	/**
	 * Shared by removeCustomProperty and removeCredCustomProperty. Both clear it after removing.
	 */
	private PropertyKeyValuePair selectedProperty;
	
	
	/**
	 * Current cache values bound to the form. The matching Old fields keep the values last loaded,
	 * so applyEditChanges can send only what changed.
	 */
	private boolean enableRefresh;
	private boolean enableLazyLoad;
	private boolean updateCacheIncrementally;
	private long roleMemberCacheSize;
	private long permissionCacheSize;
	private long forcedRefreshTime;
	private long refreshPollingTime;
	
	/**
	 * Start as the defaults and are overwritten together with the current field when
	 * loadProviderData finds the key on the server.
	 */
	private boolean enableRefreshOld;
	private boolean enableLazyLoadOld;
	private boolean updateCacheIncrementallyOld;
	private long roleMemberCacheSizeOld;
	private long permissionCacheSizeOld;
	private long forcedRefreshTimeOld;
	private long refreshPollingTimeOld;
	
	/**
	 * Credential-store options read from the server, less the keys filtered in loadProviderData,
	 * plus any the user adds. reassociateCredentialStore copies them into its map, and
	 * applyEditChanges sends them with the policy-store update.
	 */
	private List<PropertyKeyValuePair> credCustProperties;
	private List<PropertyKeyValuePair> credCustPropertiesToRemove;
	
	/**
	 * Database failover settings, sent unconverted and only for DB_ORACLE.
	 */
	private long failoverRetryTimes;
	private long failoverRetryInterval;
	private long failoverRetryTimesOld;
	private long failoverRetryIntervalOld;
	
	
	/**
	 * Input for a property being added, shared by addNewCustomProperty and
	 * addNewCredCustomProperty. Each clears both fields after adding.
	 */
	private String newProperty;
	private String newPropertyValue;
	
	//flag to verify if the prerequisite steps are completed for a reassociation
	private boolean processComplete;

	//driver class of data source
	private String driverName;
	
	//URL of database instance
	private String urlValue;
	
	//Database user name
	private String dbUsername;
	
	//Database password
	private char [] dbPassword;
	
	//Flag to indicate if a JDBC Driver is selected
	private boolean driverSelected;
	
	//ODBC DSN
	private String odbcDsn;
	
	//Database password confirmation
	private char [] dbPasswordConfirm;
	
	//Keystore path for encryption
	private String ksName;
	
	//Keystore password for encrption
	private char [] ksPassword;

	/**
	 * Sets the current and Old cache fields to the same defaults, so in create mode nothing counts
	 * as changed until the user edits. Any exception from the setup or from loadData is logged as
	 * EM-01051 and passed to throwsEMSystemException with the text from SecurityLogMsg.
	 */
	public void initializeData(){
		super.initializeData();
		// Loaded before generatePageTitle and loadData, both of which read it.
		this.rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
		try{
			this.pageTitle = generatePageTitle();
			
			//Initially, the cache properties show the default values
			this.enableRefresh = ENABLE_REFRESH_DEF;
			this.enableRefreshOld = this.enableRefresh;
			this.enableLazyLoad = ENABLE_LAZY_LOAD;
			this.enableLazyLoadOld = this.enableLazyLoad;
			this.updateCacheIncrementally = ENABLE_UPDATE_CACHE_INCREMENTALLY_DEF;
			this.updateCacheIncrementallyOld = this.updateCacheIncrementally;
			this.roleMemberCacheSize = ROLEMEMBER_CACHE_SIZE_DEF;
			this.roleMemberCacheSizeOld = this.roleMemberCacheSize;
			this.permissionCacheSize = PERMISSION_CACHE_SIZE_DEF;
			this.permissionCacheSizeOld = this.permissionCacheSize;
			this.forcedRefreshTime = FORCED_REFRESH_TIME_DEF;
			this.forcedRefreshTimeOld = this.forcedRefreshTime;
			this.refreshPollingTime = REFRESH_POLLING_TIME_DEF;
			this.refreshPollingTimeOld = this.refreshPollingTime;
			
			
			//Default values for database failover
			this.failoverRetryTimes = FAILOVER_RETRY_TIMES_DEF;
			this.failoverRetryTimesOld = this.failoverRetryTimes;
			this.failoverRetryInterval = FAILOVER_RETRY_INTERVAL_DEF;
			this.failoverRetryIntervalOld = this.failoverRetryInterval;
			
			this.datasourceProtected = false;
			this.serverTypes = new ArrayList<LabelValuePair>();
			// Two entries in this order. The default selection below relies on index 0 being the
			// OID entry.
			LabelValuePair lv = new LabelValuePair();
			
			//OID label requires a different resource bundle
			ResourceBundle rb = loadResourceBundle(UnmanagedRscMsg.class.getName());
			
			//Create a value-label pair for OID and add it to list
			lv.setLabel(rb.getString("OID_LABEL"));
			lv.setValue("OID");
			this.serverTypes.add(lv);
			
			//Create a value-label for Database and add it to list
			lv = new LabelValuePair();
			lv.setLabel(this.rscBundle.getString("DATABASE"));
			lv.setValue("DB_ORACLE");
			this.serverTypes.add(lv);
			
			//OID is the default server type
			this.serverType = this.serverTypes.get(0).getValue();
			this.serverTypeLabel = rb.getString("OID_LABEL");

			// Runs last because it uses rscBundle and, in edit mode, overwrites the defaults just
			// set.
			loadData();
			
		}catch(Exception e){
			s_log.severe("EM-01051", e);
			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}
		
		String msg = String.format(this.rscBundle.getString("MSG_OBJECT_INITIALIZED"), ChangeProviderPageModel.class.getName());
		s_log.info(msg, new Object[]{});
	}
	
	/**
	 * Looks up the shared ChangeProviderAdminBean from view scope on each call. Every MBean
	 * operation on the stores goes through this bean.
	 */
	private ChangeProviderAdminBean getModelObject(){
		return (ChangeProviderAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_ChangeProvider");
	}
	
	/**
	 * Reports a missing model bean through throwsEMSystemException. It then derives the domain
	 * name, resets the form, and takes the edit or create path according to editing.
	 */
	private void loadData() throws Exception {
		ChangeProviderAdminBean modelobj = getModelObject();
		if (modelobj == null) {
			throwsEMSystemException(this.rscBundle.getString("ERROR_MSG_MODELOBJ_NOT_FOUND"),
					null);
		}

		// For a target named "dom/cfg", lastIndexOf finds the slash and wlsDomainName becomes
		// "cfg". A name with no slash is used whole. In edit mode a farm name found on the server
		// replaces this value.
		if(this.getTargetName() != null){
			//The target name can come in the form Domain/DeploymentConfiguration
			//We need to extract the part after the last '/'
			int nIdx = getTargetName().lastIndexOf("/");
			if (nIdx < 0)
				this.wlsDomainName = getTargetName();
			else
				this.wlsDomainName = getTargetName().substring(nIdx + 1);
		}
		
		this.bXMLBased = false;
		this.bLDAPBased = true;
		this.bDBBased = false;
		this.processComplete = false;
		// The reset comes before loadProviderData so that values read from the server are not
		// cleared again.
		this.resetLDAPSearchProperties();

		if (editing) {
			loadProviderData();
		}
		else if(JpsOpenTypeUtil.isWebLogicContext(getTargetName(), getTargetType()) && this.dsList == null) {
			//create time
			this.dsList = modelobj.getConfiguredDataSources(getEditMBeanConnection());
		}
	}
	
	/**
	 * Clears connection, JPS root and data source inputs to empty strings and zero-length arrays,
	 * so the password getters, which read the array length, have arrays to read. newPolicyDomain
	 * returns to true. ldapSSL and dbUsername are left as they were.
	 */
	private void resetLDAPSearchProperties(){
		this.jpsRootName = "";
		this.newProperty = "";
		this.newPropertyValue = "";
		this.ldapUserDN = "";
		this.ldapPwd = "";
		this.ldapConfirmPwd = "";
		this.ldapSubscriber = "";
		this.ldapHost = "";
		this.ldapPort = "";
		this.newPolicyDomain = true;
		this.selectedDS = null;
		this.driverName = "";
		this.urlValue = "";
		this.odbcDsn = "";
		this.driverSelected = false;
		this.dbPassword = new char[0];
		this.dbPasswordConfirm = new char[0];
		this.ksName = "";
		this.ksPassword = new char[0];
	}

	/**
	 * Reads the default JPS context from the config MBean, then the POLICY_STORE service: first
	 * its first property set, then its own options, and finally the CREDENTIAL_STORE options.
	 * Recognized keys fill the matching fields, and unrecognized policy-store keys go to
	 * custProperties. If no config MBean is found, the method returns with the form left at its
	 * defaults.
	 */
	private void loadProviderData() throws Exception {

		ArrayList<ObjectName> onames = new ArrayList<ObjectName>();
		MBeanServerConnection mbconn = getMasConn();
		ObjectName jpsConfigObj = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
		if (jpsConfigObj == null) {
			// no JPS config MBean found: nothing to load, no exception raised here
		}
		else {
			CompositeData srvInst = null;
			String defContext = null;
			String ldapUrl = null;
			// If the DefaultContext attribute is absent, defContext stays null and null is passed
			// as the context name to getServiceConfig for both services.
			CompositeData defaultCtx =
					(CompositeData) JMXUtil.getAttributeValue(mbconn, jpsConfigObj, "DefaultContext");

			if (defaultCtx != null) {
				defContext = (String) defaultCtx.get("name");
			}

			//deal with service instances
			srvInst =
					(CompositeData) mbconn.invoke(jpsConfigObj, "getServiceConfig", new Object[] { defContext,
							"POLICY_STORE" }, new String[] { "java.lang.String", "java.lang.String" });
			if (srvInst != null) {
				// continue only for policy store
				String[] propRefs = (String [])srvInst.get("prop_set_ref");
				// Only the first property-set reference is read; any further references are
				// ignored.
				if(propRefs != null && propRefs.length > 0){
					String propSetRef = propRefs[0];
					CompositeData propSet = (CompositeData) 
							getMasConn().invoke(jpsConfigObj, "getPropertySet", new Object [] {propSetRef}, new String [] {"java.lang.String"});
					if(propSet != null){
						CompositeData dbProps = (CompositeData)propSet.get("Options");
						if(dbProps != null){
							// Each option is a CompositeData with Key and Value items. Entries
							// with a null key or value are skipped.
							CompositeData [] inprops = (CompositeData [])dbProps.get("options");
							if(inprops != null){
								for(CompositeData inprop : inprops){
									String key = (String)inprop.get("Key");
									if(key != null){
										String val = (String)inprop.get("Value");
										if (val != null){
											// The property set is read before the store's own
											// options below, so a key present in both ends up with
											// the value from the options.
											if(key.equals("oracle.security.jps.ldap.root.name"))
												jpsRootName = val;
											else if (key.equals("oracle.security.jps.farm.name"))
												wlsDomainName = val;
											else if(key.equals("datasource.jndi.name"))
												datasourceName = val;
											else if (key.equals("ldap.url"))
												ldapUrl = val;
											else if(key.equals("jdbc.driver"))
												driverName = val;
											else if(key.equals("jdbc.url"))
												urlValue = val;
											else if(key.equals("odbcdsn"))
												odbcDsn = val;
											else if(key.equals("server.type")){
												// Any value other than "OID" gets the database
												// label. An "OID" value keeps the label set in
												// initializeData.
												serverType = val;
												//Server type is DATABASE
												if(serverType != null && !serverType.equals("OID")){
													serverTypeLabel = this.rscBundle.getString("DATABASE");
												}
											}
												
											
										}
									}
								}
							}
						}
					}
				}

				
				//now process the props
				CompositeData srvPrv = (CompositeData) srvInst.get("provider");
				CompositeData props = (CompositeData)srvInst.get("props");
				if (srvPrv != null) {
					String provClass = (String) srvPrv.get("class");
					Map<String, String> mapStoreTypes = JpsMXBeanUtil.prepareStoreTypeMap();
					// Options are processed only for providers that the store-type map does not
					// mark as XML. mapStoreTypes.get(provClass) needs an entry for the provider
					// class.
					if (!mapStoreTypes.get(provClass).equals("XML") && props != null) {
						CompositeData[] opts = (CompositeData[]) props.get("options");
						if (opts != null) {
							// Created on first use and then appended to; it is not cleared here.
							if (this.custProperties == null)
								this.custProperties = new ArrayList<PropertyKeyValuePair>();
							for (CompositeData opt : opts) {
								String key = (String) opt.get("Key");
								if (key != null) {
									String val = (String) opt.get("Value");
									// bootstrap.security.principal.key is dropped, so it never
									// reaches custProperties.
									if (val != null && !key.equals("bootstrap.security.principal.key")) {
										if(key.equals("policystore.type")){
											this.serverType = val;
											//Server type is DATABASE
											if(this.serverType != null && !this.serverType.equals("OID")){
												this.serverTypeLabel = this.rscBundle.getString("DATABASE");
											}
										}
										else if (key.equals("ldap.url")) {
											ldapUrl = val;
										}
										else if (key.equals("oracle.security.jps.ldap.root.name"))
											this.jpsRootName = val;
										else if (key.equals("oracle.security.jps.farm.name"))
											this.wlsDomainName = val;
										else if(key.equals("oracle.security.jps.policystore.rolemember.cache.size")){
											// Long.valueOf throws NumberFormatException on a
											// non-numeric value. That ends the load and reaches
											// the catch in initializeData.
											this.roleMemberCacheSize = Long.valueOf(val);
											this.roleMemberCacheSizeOld = this.roleMemberCacheSize;
										}
										else if(key.equals("oracle.security.jps.policystore.policy.lazy.load.enable")){
											// Boolean.valueOf returns true only for "true" in any
											// letter case, so any other text reads as false.
											this.enableLazyLoad = Boolean.valueOf(val);
											this.enableLazyLoadOld = this.enableLazyLoad;
										}
										else if(key.equals("oracle.security.jps.policystore.policy.cache.size")){
											this.permissionCacheSize = Long.valueOf(val);
											this.permissionCacheSizeOld = this.permissionCacheSize;
										}
										else if(key.equals("oracle.security.jps.policystore.cache.updateable")){
											this.updateCacheIncrementally = Boolean.valueOf(val);
											this.updateCacheIncrementallyOld = this.updateCacheIncrementally;
										}
										else if(key.equals("oracle.security.jps.policystore.refresh.enable")){
											this.enableRefresh = Boolean.valueOf(val);
											this.enableRefreshOld = this.enableRefresh;
										}
										else if(key.equals("oracle.security.jps.policystore.refresh.purge.timeout")){
											//this is milliseconds unconverted form server side
											this.forcedRefreshTime = Long.valueOf(val)/1000L;
											this.forcedRefreshTimeOld = this.forcedRefreshTime;
										}
										else if(key.equals("oracle.security.jps.ldap.policystore.refresh.interval")){
											//this is milliseconds unconverted form server side
											this.refreshPollingTime = Long.valueOf(val)/1000L;
											this.refreshPollingTimeOld = this.refreshPollingTime;	
										}
										else if(key.equals("failover.retry.times")){
											this.failoverRetryTimes = Long.valueOf(val);
											this.failoverRetryTimesOld = this.failoverRetryTimes;
										}
										else if(key.equals("failover.retry.interval")){
											this.failoverRetryInterval = Long.valueOf(val);
											this.failoverRetryIntervalOld = this.failoverRetryInterval;
										}
										else {
											PropertyKeyValuePair lv = new PropertyKeyValuePair();
											lv.setKey(key);
											lv.setValue(val);
											this.custProperties.add(lv);
										}
									}
								}
							}
						}
						//in case of LDAP store, dig out host port separately
						if (ldapUrl != null) {
							int index = 0;
							if ((index = ldapUrl.indexOf(":")) > 0) {
								String protocol = ldapUrl.substring(0, index);
								if (protocol.equalsIgnoreCase("ldaps")) {
									this.ldapSSL = true;
								}
								String hostPort = ldapUrl.substring(index + 3, ldapUrl.length());
								if (hostPort != null) {
									if ((index = hostPort.lastIndexOf(":")) > 0) {
										this.ldapHost = hostPort.substring(0, index);
										this.ldapPort = hostPort.substring(index + 1, hostPort.length());
									}
								}
							}
						}
					}
				}
			}
			
			//Now get the credential store parameters
			srvInst =
					(CompositeData) mbconn.invoke(jpsConfigObj, "getServiceConfig", new Object[] { defContext,
							"CREDENTIAL_STORE" }, new String[] { "java.lang.String", "java.lang.String" });
			// Credential-store options are read whatever happened on the policy-store side, using
			// the same defContext. The keys excluded below are left out of credCustProperties;
			// unlike the policy-store loop, an entry with a null value is still added.
			if (srvInst != null) {
				// continue only for credential store
				CompositeData srvPrv = (CompositeData) srvInst.get("provider");
				CompositeData props = (CompositeData)srvInst.get("props");
				if (srvPrv != null && props != null) {
					CompositeData [] opts = (CompositeData [])props.get("options");
					if(opts != null){
						if (this.credCustProperties == null)
							this.credCustProperties = new ArrayList<PropertyKeyValuePair>();
						for(CompositeData opt : opts){
							String key = (String)opt.get("Key");
							if(key != null) {
								String val = (String)opt.get("Value");
								//filter out the JPS parameters
								if(!key.equals("oracle.security.jps.ldap.root.name") && !key.equals("oracle.security.jps.farm.name") &&
										!key.equals("ldap.url") && !key.equals("bootstrap.security.principal.key") &&
										!key.equals("credstore.type")){
									PropertyKeyValuePair lv = new PropertyKeyValuePair();
									lv.setKey(key);
									lv.setValue(val);
									this.credCustProperties.add(lv);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the editing flag as it stands when called, so setEditing must run first for the edit
	 * title to appear.
	 */
	private String generatePageTitle() {
		if (editing) {
			return this.rscBundle.getString("EDIT_PROVIDER_BROWSER_TITLE");
		}
		else {
			return this.rscBundle.getString("CHANGE_PROVIDER_BROWSER_TITLE");
		}
	}

	/**
	 * Rebuilds the title from editing rather than using pageTitle, so a value given through
	 * setPageTitle does not reach the template.
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
		pageTempl.setPageTitle(generatePageTitle());
		return pageTempl;
	}
	
	/**
	 * Appends key and value to custProperties only when value differs from the reference value.
	 * custProperties must be non-null, which both callers ensure first. Nothing is removed, so
	 * entries added earlier for the same key stay in the list.
	 */
	private void compareAndAddBooleanProp(String key, boolean defValue, boolean value){
		if(value != defValue){
			PropertyKeyValuePair prop = new PropertyKeyValuePair();
			prop.setKey(key);
			prop.setValue(Boolean.toString(value));
			custProperties.add(prop);
		}
	}
	
	/**
	 * Converts seconds back to milliseconds. A forced refresh time of 3600 against a reference of
	 * 43200 adds the value "3600000".
	 */
	private void compareAndAddLongProp(String key, long defValue, long value){
		if(value != defValue){
			PropertyKeyValuePair prop = new PropertyKeyValuePair();
			prop.setKey(key);
			prop.setValue(Long.toString(value * 1000L));
			custProperties.add(prop);
		}
	}
	
	public String getKsName() {
		return ksName;
	}

	public void setKsName(String ksName) {
		String temp = ksName.substring(0, ksName.lastIndexOf("/"));
		this.ksName = temp;
	}

	/**
	 * Used for cache sizes and failover values, which are sent as entered.
	 */
	private void compareAndAddLongPropNoConvert(String key, long defValue, long value){
		if(value != defValue){
			PropertyKeyValuePair prop = new PropertyKeyValuePair();
			prop.setKey(key);
			prop.setValue(Long.toString(value));
			custProperties.add(prop);
		}
	}
	
	
	//Method to applyEditChanges
	public void applyEditChanges(){
		
		// Edit-mode save. Appends to custProperties each cache setting that differs from its
		// loaded value, plus the failover pair for DB_ORACLE. It then passes the LDAP connection
		// fields and both the add and remove lists to updatePolicyCredentialStores in one call.
		// Nothing happens if the model bean is missing.
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			// Uses the model bean's own connection, not this page's getMasConn.
			MBeanServerConnection mbconn = modelobj.getMasConn();
			if(this.custProperties == null)
				this.custProperties = new ArrayList<PropertyKeyValuePair>();
			//First add the cache properties to the custom properties
			//ONLY if the values have been changed from the loaded values.
			compareAndAddBooleanProp("oracle.security.jps.policystore.refresh.enable", this.enableRefreshOld,this.enableRefresh);
			compareAndAddBooleanProp("oracle.security.jps.policystore.policy.lazy.load.enable", this.enableLazyLoadOld, this.enableLazyLoad);
			compareAndAddBooleanProp("oracle.security.jps.policystore.cache.updateable", this.updateCacheIncrementallyOld, this.updateCacheIncrementally);
			compareAndAddLongPropNoConvert("oracle.security.jps.policystore.rolemember.cache.size", this.roleMemberCacheSizeOld, this.roleMemberCacheSize);
			compareAndAddLongPropNoConvert("oracle.security.jps.policystore.policy.cache.size", this.permissionCacheSizeOld, this.permissionCacheSize);
			compareAndAddLongProp("oracle.security.jps.policystore.refresh.purge.timeout", this.forcedRefreshTimeOld, this.forcedRefreshTime);
			compareAndAddLongProp("oracle.security.jps.ldap.policystore.refresh.interval", this.refreshPollingTimeOld, this.refreshPollingTime);
			
			// serverType must be non-null here. The failover pair applies only to DB_ORACLE.
			if(this.serverType.equals("DB_ORACLE")){
				compareAndAddLongPropNoConvert("failover.retry.times", this.failoverRetryTimesOld, this.failoverRetryTimes);
				compareAndAddLongPropNoConvert("failover.retry.interval", this.failoverRetryIntervalOld, this.failoverRetryInterval);
			}
			
			// Empty lists replace null, so the model bean receives lists for both removal
			// arguments.
			if(this.custPropertiesToRemove == null)
				this.custPropertiesToRemove = new ArrayList<PropertyKeyValuePair>();
			if(this.credCustPropertiesToRemove == null)
				this.credCustPropertiesToRemove = new ArrayList<PropertyKeyValuePair>();
			
			modelobj.updatePolicyCredentialStores(mbconn, this.serverType, this.ldapUserDN, this.ldapPwd, this.ldapHost, this.ldapPort, this.ldapSSL, this.jpsRootName, 
					this.custProperties, this.custPropertiesToRemove,
					this.credCustProperties, this.credCustPropertiesToRemove);
		}
	
	}
	
	
	/**
	 * Checks the new store before reassociation. For OID or DB_ORACLE, it first appends to
	 * custProperties each cache and failover value that differs from the built-in defaults;
	 * reassociatePolicyStore later copies these into its map. Only OID is tested here, through the
	 * model bean with the LDAP URL, DN, password and JPS root, so for DB_ORACLE connected stays
	 * true. Any other server type, or a missing bean, also returns true.
	 */
	public boolean checkConnection(){
		ChangeProviderAdminBean modelobj = getModelObject();
		boolean connected = true;
		
		// The stored progress handler, to which the result message is written.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		if(modelobj != null && (this.serverType.equals("OID") || this.serverType.equals("DB_ORACLE"))){
			
			//Add the properties before the verify procedure
			
			if(this.custProperties == null)
				this.custProperties = new ArrayList<PropertyKeyValuePair>();
			if(this.credCustProperties == null)
				this.credCustProperties = new ArrayList<PropertyKeyValuePair>();
			
			// Compared against the static defaults rather than the Old fields, because a new store
			// has no loaded values.
			compareAndAddBooleanProp("oracle.security.jps.policystore.refresh.enable", ENABLE_REFRESH_DEF,this.enableRefresh);
			compareAndAddBooleanProp("oracle.security.jps.policystore.policy.lazy.load.enable", ENABLE_LAZY_LOAD, this.enableLazyLoad);
			compareAndAddBooleanProp("oracle.security.jps.policystore.cache.updateable", ENABLE_UPDATE_CACHE_INCREMENTALLY_DEF, this.updateCacheIncrementally);
			compareAndAddLongPropNoConvert("oracle.security.jps.policystore.rolemember.cache.size", ROLEMEMBER_CACHE_SIZE_DEF, this.roleMemberCacheSize);
			compareAndAddLongPropNoConvert("oracle.security.jps.policystore.policy.cache.size", PERMISSION_CACHE_SIZE_DEF, this.permissionCacheSize);
			compareAndAddLongProp("oracle.security.jps.policystore.refresh.purge.timeout", FORCED_REFRESH_TIME_DEF, this.forcedRefreshTime);
			compareAndAddLongProp("oracle.security.jps.ldap.policystore.refresh.interval", REFRESH_POLLING_TIME_DEF, this.refreshPollingTime);
			
			if(this.serverType.equals("DB_ORACLE")){
				compareAndAddLongPropNoConvert("failover.retry.times", FAILOVER_RETRY_TIMES_DEF, this.failoverRetryTimes);
				compareAndAddLongPropNoConvert("failover.retry.interval", FAILOVER_RETRY_INTERVAL_DEF, this.failoverRetryInterval);
			}
			
			
			
			 //Get the base config MBean
			ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(this.getMasConn(), getTargetName(), getTargetType());
			
			// Without a JPS config MBean, no check is made, no message is written, and the result
			// stays true.
			if(objName != null){
				String ldapUrl = this.getLDAPUrl();
				
				//if the server type is not database, ldap authentication status is checked. For the
				//database server type, the datasource access status will be returned.
				if(!this.serverType.equals("DB_ORACLE")){
					connected = modelobj.checkConnection(ph, objName, ldapUrl, this.ldapUserDN, this.ldapPwd, this.jpsRootName); 
				}
				
				if(!connected){
					if(this.serverType.equals("DB_ORACLE")){
						ph.setCurrentMessage(String.format(this.rscBundle.getString(connected ? "MSG_DB_ACCESS_SUCCESS" : "MSG_DB_ACCESS_FAILURE"), 
								this.ldapHost));
					}else{
						//for OID
						ph.setCurrentMessage(String.format(this.rscBundle.getString(connected ? "MSG_LDAP_AUTH_SUCCESS" : "MSG_LDAP_AUTH_FAILURE"), 
								ldapUrl));

					}
				}else{
					//connection successful
					if(!this.serverType.equals("DB_ORACLE")){
						// Success text is written only for LDAP. A database selection leaves the
						// handler's message as it was.
						ph.setCurrentMessage(String.format(this.rscBundle.getString("MSG_LDAP_AUTH_SUCCESS"), ldapUrl));
					}
				}
			}
		}
		
		// Saved in processComplete. Each reassociate method overwrites it with its own result.
		this.processComplete = connected;
		return connected;
		
	}
	
	/**
	 * Builds the string map for the policy-store move: secure flag, JPS root, server type,
	 * optional key file path, domain, every custom property, the JDBC entries when a driver was
	 * chosen, then the connection entries. HashMap keeps the last put, so a custom property named
	 * domain replaces the domain set above, and datasourcename, admin and password put last win
	 * over both.
	 */
	public boolean reassociatePolicyStore(ProgressHandler ph){
		boolean ret = true;
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			//Prepare the input data for invoking the MBean call
			String ldapUrl = null;
			Map<String, String> mp = new HashMap<String, String>();
			mp.put("secure", "true");
	
			//policy store properties
			mp.put("jpsroot", this.jpsRootName);
			mp.put("servertype", this.serverType);
			// keyFilePath is sent only when a key store path was given.
			if(this.ksName != null && this.ksName.length() > 0){
				mp.put("keyFilePath", this.ksName);
			}
			mp.put("domain", this.wlsDomainName);
			
			if(this.custProperties != null && this.custProperties.size() > 0){
				for(int j=0;j<this.custProperties.size();j++)
					mp.put(this.custProperties.get(j).getKey(), this.custProperties.get(j).getValue());
			}
			
			//Set values for the data source properties for database server types
			List<PropertyKeyValuePair> dsProperties = new ArrayList<PropertyKeyValuePair>();
			if(this.driverSelected){
				// The password char array is turned into a String because the map holds only
				// strings.
				dsProperties = this.setDataSourceProperties(this.driverName, this.urlValue, this.dbUsername, new String(this.dbPassword), this.odbcDsn);
			}
			
			
			
			//Set values for the data source properties for database server types
			if(dsProperties != null && dsProperties.size() > 0){
				for(int j=0;j<dsProperties.size();j++)
					mp.put(dsProperties.get(j).getKey(), dsProperties.get(j).getValue());
			}
			
			if(this.serverType.equals("DB_ORACLE")){
				mp.put("datasourcename", this.datasourceName);
				// On the database path, the LDAP credential fields serve as the data source's
				// admin and password, sent only when datasourceProtected is true.
				if(this.datasourceProtected){
					mp.put("admin", this.ldapUserDN);
					mp.put("password", this.ldapPwd);
				}
			}else{
				// Non-database types send a URL rebuilt by getLDAPUrl from ldapSSL, host and port,
				// together with the bind DN and password.
				ldapUrl = this.getLDAPUrl();
				mp.put("ldapurl", ldapUrl);
				mp.put("admin", this.ldapUserDN);
				mp.put("password", this.ldapPwd);
			}
			
			//Get the base config MBean
			ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(this.getMasConn(), getTargetName(), getTargetType());
			
			//Call the MBean method
			ret = modelobj.reassociatePolicyStore(ph, objName, mp, this.serverType, this.newPolicyDomain, this.getKsPassword());
		}
		
		this.processComplete = ret;
		return ret;
	}
	
	
	//Set the credential store of the Weblogic domain to be that of the chosen Weblogic domain
	//on this page.
	public boolean reassociateCredentialStore(ProgressHandler ph){
		// Builds the same kind of map as reassociatePolicyStore, but puts the connection entries
		// first and uses credCustProperties instead of custProperties. Those custom entries can
		// therefore replace secure, jpsroot, servertype, domain, admin or password. The JDBC
		// entries, put last, replace any of them in turn.
		boolean ret = true;
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			Map<String, String> credmap = new HashMap<String, String>();
			if(this.serverType.equals("DB_ORACLE")){
				if(this.datasourceProtected){
					credmap.put("admin", this.ldapUserDN);
					credmap.put("password", this.ldapPwd);
				}
				
				credmap.put("datasourcename", this.datasourceName);
			}else{
				credmap.put("ldapurl", this.getLDAPUrl());
				credmap.put("admin", this.ldapUserDN);
				credmap.put("password", this.ldapPwd);
			}
			credmap.put("secure", "true");
			credmap.put("jpsroot", this.jpsRootName);
			credmap.put("servertype", this.serverType);
			credmap.put("domain", this.wlsDomainName);
			
			if(this.ksName != null && this.ksName.length() > 0){
				credmap.put("keyFilePath", this.ksName);
			}
			
			
			//Custom properties
			if(this.credCustProperties != null && this.credCustProperties.size() > 0){
				for(int j=0;j<this.credCustProperties.size();j++)
					credmap.put(this.credCustProperties.get(j).getKey(), this.credCustProperties.get(j).getValue());
			}
			
			//Set values for the data source properties for database server types
			List<PropertyKeyValuePair> dsProperties = new ArrayList<PropertyKeyValuePair>();
			if(this.driverSelected){
				dsProperties = this.setDataSourceProperties(this.driverName, this.urlValue, this.dbUsername, new String(this.dbPassword), this.odbcDsn);
			}
			
			//Set values for the data source properties for database server types
			if(dsProperties != null && dsProperties.size() > 0){
				for(int j=0;j<dsProperties.size();j++)
					credmap.put(dsProperties.get(j).getKey(), dsProperties.get(j).getValue());
			}
			
			
			//Get the base config MBean
			ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(this.getMasConn(), getTargetName(), getTargetType());
			
			//Call the MBean operation
			ret = modelobj.reassociateCredentialStore(ph, objName, credmap, this.serverType, this.newPolicyDomain, this.getKsPassword());
		}
		
		this.processComplete = ret;
		return ret;
	}
	
	/**
	 * Uses the same fixed and connection entries as the credential map but adds no custom
	 * properties. JDBC entries are added when a driver was chosen, and the result replaces
	 * processComplete.
	 */
	public boolean reassociateKeyStore(ProgressHandler ph){
		boolean ret = true;
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			Map<String, String> keymap = new HashMap<String, String>();
			if(this.serverType.equals("DB_ORACLE")){
				if(this.datasourceProtected){
					keymap.put("admin", this.ldapUserDN);
					keymap.put("password", this.ldapPwd);
				}
				
				keymap.put("datasourcename", this.datasourceName);
			}else{
				keymap.put("ldapurl", this.getLDAPUrl());
				keymap.put("admin", this.ldapUserDN);
				keymap.put("password", this.ldapPwd);
			}
			keymap.put("secure", "true");
			keymap.put("jpsroot", this.jpsRootName);
			keymap.put("servertype", this.serverType);
			keymap.put("domain", this.wlsDomainName);
			
			if(this.ksName != null && this.ksName.length() > 0){
				keymap.put("keyFilePath", this.ksName);
			}
			
			
			//Set values for the data source properties for database server types
			List<PropertyKeyValuePair> dsProperties = new ArrayList<PropertyKeyValuePair>();
			if(this.driverSelected){
				dsProperties = this.setDataSourceProperties(this.driverName, this.urlValue, this.dbUsername, new String(this.dbPassword), this.odbcDsn);
			}
			
			//Set values for the data source properties for database server types
			if(dsProperties != null && dsProperties.size() > 0){
				for(int j=0;j<dsProperties.size();j++)
					keymap.put(dsProperties.get(j).getKey(), dsProperties.get(j).getValue());
			}
			
			
			
			//Get the base config MBean
			ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(this.getMasConn(), getTargetName(), getTargetType());

			//Call the MBean method
			ret = modelobj.reassociateKeyStore(ph, objName, keymap, this.serverType, this.newPolicyDomain, this.getKsPassword());
		}
		
		this.processComplete = ret;
		return ret;
	}

	/**
	 * Builds the same map as reassociateKeyStore and passes it, with newPolicyDomain and the key
	 * store password, to the audit-store operation.
	 */
	public boolean reassociateAuditStore(ProgressHandler ph){
		boolean ret = true; 
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			Map<String, String> auditmap = new HashMap<String, String>();
			if(this.serverType.equals("DB_ORACLE")){
				if(this.datasourceProtected){
					auditmap.put("admin", this.ldapUserDN);
					auditmap.put("password", this.ldapPwd);
				}
				
				auditmap.put("datasourcename", this.datasourceName);
			}else{
				auditmap.put("ldapurl", this.getLDAPUrl());
				auditmap.put("admin", this.ldapUserDN);
				auditmap.put("password", this.ldapPwd);
			}
			auditmap.put("secure", "true");
			auditmap.put("jpsroot", this.jpsRootName);
			auditmap.put("servertype", this.serverType);
			
			auditmap.put("domain", this.wlsDomainName);
			
			if(this.ksName != null && this.ksName.length() > 0){
				auditmap.put("keyFilePath", this.ksName);
			}
			
			//Set values for the data source properties for database server types
			List<PropertyKeyValuePair> dsProperties = new ArrayList<PropertyKeyValuePair>();
			if(this.driverSelected){
				dsProperties = this.setDataSourceProperties(this.driverName, this.urlValue, this.dbUsername, new String(this.dbPassword), this.odbcDsn);
			}
			
			//Set values for the data source properties for database server types
			if(dsProperties != null && dsProperties.size() > 0){
				for(int j=0;j<dsProperties.size();j++)
					auditmap.put(dsProperties.get(j).getKey(), dsProperties.get(j).getValue());
			}

			//Get the base config MBean
			ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(this.getMasConn(), getTargetName(), getTargetType());
			
			//Call the MBean method
			ret = modelobj.reassociateAuditStore(ph, objName, auditmap, this.serverType,this.newPolicyDomain, this.getKsPassword());
		}
		
		this.processComplete = ret;
		return ret;
	}
	
	
	
	public String getLDAPUrl(){
		String url = ((this.ldapSSL) ? "ldaps://" : "ldap://");
		url = url + this.ldapHost;
		url = url + ":";
		url = url + this.ldapPort;
		return url;
	}
	
	
	
	/**
	 * Fills the driver name and JDBC URL from the first two entries returned for the selected data
	 * source's key. selectedDS must be set, and the list must hold at least two entries.
	 */
	public void setDBValues(){
		ChangeProviderAdminBean modelobj = getModelObject();
		List<String> finalStr = modelobj.getDataSourceDetails(modelobj.getMasConn(), this.getSelectedDS().getKey());
		this.setDriverName(finalStr.get(0));
		this.setUrlValue(finalStr.get(1));
	}
	
	/**
	 * Passes the raw host, port and SSL flag rather than the URL from getLDAPUrl. Returns false
	 * when no model bean exists.
	 */
	public boolean testLDAPConnection(){
		ChangeProviderAdminBean modelobj = getModelObject();
		if(modelobj != null){
			return modelobj.testLDAPConnection(modelobj.getMasConn(), 
				this.ldapHost,
				this.ldapPort,
				this.ldapSSL,
				this.ldapUserDN,
				this.ldapPwd);
		}
		
		return false;
	}
	
	/**
	 * Ignores a null or empty name. The key is trimmed but the value is not. The key is not
	 * checked with containsPropKey, so a repeated key adds a second entry.
	 */
	public void addNewCustomProperty(){
		if(this.newProperty == null || this.newProperty.equals(""))
			return;
		
		if(this.custProperties == null)
			this.custProperties = new ArrayList<PropertyKeyValuePair>();
		PropertyKeyValuePair lvp = new PropertyKeyValuePair();
		lvp.setKey(this.newProperty.trim());
		lvp.setValue(this.newPropertyValue);
		this.custProperties.add(lvp);
		this.newProperty = "";
		this.newPropertyValue = "";
		
		
	}
	
	/**
	 * Same rules as addNewCustomProperty, but the entry goes to the credential-store list.
	 */
	public void addNewCredCustomProperty(){
		if(this.newProperty == null || this.newProperty.equals(""))
			return;
		
		if(this.credCustProperties == null)
			this.credCustProperties = new ArrayList<PropertyKeyValuePair>();
		PropertyKeyValuePair lvp = new PropertyKeyValuePair();
		lvp.setKey(this.newProperty.trim());
		lvp.setValue(this.newPropertyValue);
		this.credCustProperties.add(lvp);
		this.newProperty = "";
		this.newPropertyValue = "";
		
	}
	
	/**
	 * Exact, case-sensitive key match. Returns false when the list has not been created.
	 */
	public boolean containsPropKey(String keyName){
		if(this.custProperties == null)
			return false;
		
		for(PropertyKeyValuePair lvp : this.custProperties){
			if(lvp.getKey().equals(keyName))
				return true;
		}
		
		return false;
	}
	
	public boolean containsCredPropKey(String keyName){
		if(this.credCustProperties == null)
			return false;
		
		for(PropertyKeyValuePair lvp : this.credCustProperties){
			if(lvp.getKey().equals(keyName))
				return true;
		}
		
		return false;
	}
	
	/**
	 * In edit mode, a copy of the selected entry is queued in custPropertiesToRemove so that
	 * applyEditChanges passes it to the model bean as a removal. In create mode it is only dropped
	 * from the list. The selection is cleared in both cases.
	 */
	public void removeCustomProperty(){
		if(this.selectedProperty == null || this.custProperties == null)
			return;
		
		if(!this.editing)
			this.removePropFromList(this.custProperties, this.selectedProperty);
		else{
			if(this.custPropertiesToRemove == null)
				this.custPropertiesToRemove = new ArrayList<PropertyKeyValuePair>();
			PropertyKeyValuePair lvp = new PropertyKeyValuePair();
			lvp.setKey(this.selectedProperty.getKey());
			lvp.setValue(this.selectedProperty.getValue());
			this.custPropertiesToRemove.add(lvp);
			this.removePropFromList(this.custProperties, this.selectedProperty);
		}
		this.selectedProperty = null;
	}
	
	
	/**
	 * Same as removeCustomProperty for the credential-store list and its removal queue.
	 */
	public void removeCredCustomProperty(){
		if(this.selectedProperty == null || this.credCustProperties == null)
			return;
		
		if(!this.editing)
			this.removePropFromList(this.credCustProperties, this.selectedProperty);
		else{
			if(this.credCustPropertiesToRemove == null)
				this.credCustPropertiesToRemove = new ArrayList<PropertyKeyValuePair>();
			PropertyKeyValuePair lvp = new PropertyKeyValuePair();
			lvp.setKey(this.selectedProperty.getKey());
			lvp.setValue(this.selectedProperty.getValue());
			this.credCustPropertiesToRemove.add(lvp);
			this.removePropFromList(this.credCustProperties, this.selectedProperty);
		}
		this.selectedProperty = null;
	}
	
	/**
	 * Removes the first entry whose key equals pkv's key. When none matches, remove(null) leaves
	 * the list unchanged as long as it holds no null entry.
	 */
	private void removePropFromList(List<PropertyKeyValuePair> list, PropertyKeyValuePair pkv){
		PropertyKeyValuePair ret = null;
		for(PropertyKeyValuePair item : list){
			if(item.getKey().equals(pkv.getKey())){
				ret = item;
				break;
			}
		}
		
		list.remove(ret);
		
	}
	
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setBXMLBased(boolean bXMLBased) {
		this.bXMLBased = bXMLBased;
	}

	public boolean isBXMLBased() {
		return bXMLBased;
	}

	public void setBLDAPBased(boolean bLDAPBased) {
		this.bLDAPBased = bLDAPBased;
	}

	public boolean isBLDAPBased() {
		return bLDAPBased;
	}

	public void setPolicyStoreXMLLocation(String param) {
		this.policyStoreXMLLocation = param;
	}

	public String getPolicyStoreXMLLocation() {
		return policyStoreXMLLocation;
	}

	public void setIdStoreXMLLocation(String param) {
		this.idStoreXMLLocation = param;
	}

	public String getIdStoreXMLLocation() {
		return idStoreXMLLocation;
	}


	public void setCustomXMLRealm(String customXMLRealm) {
		this.customXMLRealm = customXMLRealm;
	}

	public String getCustomXMLRealm() {
		return customXMLRealm;
	}

	/**
	 * Used as the LDAP bind DN and also as the admin entry for a protected database data source.
	 */
	public void setLdapUserDN(String ldapUserDN) {
		this.ldapUserDN = ldapUserDN;
	}

	public String getLdapUserDN() {
		return ldapUserDN;
	}

	public void setLdapPwd(String ldapPwd) {
		this.ldapPwd = ldapPwd;
	}

	public String getLdapPwd() {
		return ldapPwd;
	}

	public void setLdapConfirmPwd(String ldapConfirmPwd) {
		this.ldapConfirmPwd = ldapConfirmPwd;
	}

	public String getLdapConfirmPwd() {
		return ldapConfirmPwd;
	}

	public void setLdapSubscriber(String newLdapSubscriber) {
		this.ldapSubscriber = newLdapSubscriber;
	}

	public String getLdapSubscriber() {
		return ldapSubscriber;
	}

	public void setJpsRootName(String newjpsRootName) {
		this.jpsRootName = newjpsRootName;
	}

	public String getJpsRootName() {
		return jpsRootName;
	}



	public void setCredXMLLocation(String newcredXMLLocation) {
		this.credXMLLocation = newcredXMLLocation;
	}

	public String getCredXMLLocation() {
		return credXMLLocation;
	}

	public void setNewProperty(String newnewProperty) {
		this.newProperty = newnewProperty;
	}

	public String getNewProperty() {
		return newProperty;
	}

	public void setBDBBased(boolean newbOIDBased) {
		this.bDBBased = newbOIDBased;
	}

	public boolean isBDBBased() {
		return bDBBased;
	}

	public void setCallerType(String callerType) {
		this.callerType = callerType;
	}

	public String getCallerType() {
		return callerType;
	}

	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}

	public ResourceBundle getRscBundle() {
		return rscBundle;
	}

	/**
	 * Replaces the list reference; later adds and removals work on the list passed in.
	 */
	public void setCustProperties(List<PropertyKeyValuePair> custProperties) {
		this.custProperties = custProperties;
	}

	public List<PropertyKeyValuePair> getCustProperties() {
		return custProperties;
	}

	public void setSelectedProperty(PropertyKeyValuePair selectedProperty) {
		this.selectedProperty = selectedProperty;
	}

	public PropertyKeyValuePair getSelectedProperty() {
		return selectedProperty;
	}

	public void setNewPropertyValue(String newPropertyValue) {
		this.newPropertyValue = newPropertyValue;
	}

	public String getNewPropertyValue() {
		return newPropertyValue;
	}

	public void setProcessComplete(boolean processComplete) {
		this.processComplete = processComplete;
	}

	public boolean isProcessComplete() {
		return processComplete;
	}

	/**
	 * A null argument leaves the flag unchanged. Any text other than "true", in any letter case,
	 * sets it to false.
	 */
	public void setEditing(String editing) {
		if(editing == null)
			return;
		this.editing = Boolean.parseBoolean(editing);
		
	}

	/**
	 * Returned as the text "true" or "false", the same form setEditing accepts.
	 */
	public String getEditing() {
		return Boolean.toString(editing);
	}

	public void setLdapHost(String ldapHost) {
		this.ldapHost = ldapHost;
	}

	public String getLdapHost() {
		return ldapHost;
	}

	public void setLdapPort(String ldapPort) {
		this.ldapPort = ldapPort;
	}

	public String getLdapPort() {
		return ldapPort;
	}

	public void setLdapSSL(boolean ldapSSL) {
		this.ldapSSL = ldapSSL;
	}

	public boolean isLdapSSL() {
		return ldapSSL;
	}

	public void setWlsDomainName(String wlsDomainName) {
		this.wlsDomainName = wlsDomainName;
	}

	public String getWlsDomainName() {
		return wlsDomainName;
	}

	public void setNewPolicyDomain(boolean newPolicyDomain) {
		this.newPolicyDomain = newPolicyDomain;
	}

	public boolean isNewPolicyDomain() {
		return newPolicyDomain;
	}

	public void setCredCustProperties(List<PropertyKeyValuePair> credCustProperties) {
		this.credCustProperties = credCustProperties;
	}

	public List<PropertyKeyValuePair> getCredCustProperties() {
		return credCustProperties;
	}

	/**
	 * The cache setters change only the current fields. The Old copies stay as loaded, so
	 * applyEditChanges can detect the change.
	 */
	public void setEnableRefresh(boolean enableRefresh) {
		this.enableRefresh = enableRefresh;
	}

	public boolean isEnableRefresh() {
		return enableRefresh;
	}

	public void setEnableLazyLoad(boolean enableLazyLoad) {
		this.enableLazyLoad = enableLazyLoad;
	}

	public boolean isEnableLazyLoad() {
		return enableLazyLoad;
	}

	public void setUpdateCacheIncrementally(boolean updateCacheIncrementally) {
		this.updateCacheIncrementally = updateCacheIncrementally;
	}

	public boolean isUpdateCacheIncrementally() {
		return updateCacheIncrementally;
	}

	public void setRoleMemberCacheSize(long roleMemberCacheSize) {
		this.roleMemberCacheSize = roleMemberCacheSize;
	}

	public long getRoleMemberCacheSize() {
		return roleMemberCacheSize;
	}

	public void setPermissionCacheSize(long permissionCacheSize) {
		this.permissionCacheSize = permissionCacheSize;
	}

	public long getPermissionCacheSize() {
		return permissionCacheSize;
	}

	/**
	 * Entered in seconds and multiplied by 1000 when sent.
	 */
	public void setForcedRefreshTime(long forcedRefreshTime) {
		this.forcedRefreshTime = forcedRefreshTime;
	}

	public long getForcedRefreshTime() {
		return forcedRefreshTime;
	}

	public void setRefreshPollingTime(long refreshPollingTime) {
		this.refreshPollingTime = refreshPollingTime;
	}

	public long getRefreshPollingTime() {
		return refreshPollingTime;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	public String getDatasourceName() {
		return datasourceName;
	}

	/**
	 * A non-null list set here stops loadData from fetching the data sources in create mode.
	 */
	public void setDsList(List<PropertyKeyValuePair> dsList) {
		this.dsList = dsList;
	}

	public List<PropertyKeyValuePair> getDsList() {
		return dsList;
	}

	

	/**
	 * Several methods call equals on serverType, so it needs a value; initializeData starts it as
	 * "OID".
	 */
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public String getServerType() {
		return serverType;
	}

	public void setServerTypes(List<LabelValuePair> serverTypes) {
		this.serverTypes = serverTypes;
	}

	public List<LabelValuePair> getServerTypes() {
		return serverTypes;
	}

	public void setFailoverRetryTimes(long failoverRetryTimes) {
		this.failoverRetryTimes = failoverRetryTimes;
	}

	public long getFailoverRetryTimes() {
		return failoverRetryTimes;
	}

	public void setFailoverRetryInterval(long failoverRetryInterval) {
		this.failoverRetryInterval = failoverRetryInterval;
	}

	public long getFailoverRetryInterval() {
		return failoverRetryInterval;
	}

	public void setSelectedDS(PropertyKeyValuePair selectedDS) {
		this.selectedDS = selectedDS;
	}

	public PropertyKeyValuePair getSelectedDS() {
		return selectedDS;
	}

	public void setDatasourceProtected(boolean datasourceProtected) {
		this.datasourceProtected = datasourceProtected;
	}

	public boolean isDatasourceProtected() {
		return datasourceProtected;
	}

	public void setServerTypeLabel(String serverTypeLabel) {
		this.serverTypeLabel = serverTypeLabel;
	}

	public String getServerTypeLabel() {
		return serverTypeLabel;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setUrlValue(String urlValue) {
		this.urlValue = urlValue;
	}

	public String getUrlValue() {
		return urlValue;
	}

	public void setDbUsername(String dbUsername) {
		this.dbUsername = dbUsername;
	}

	public String getDbUsername() {
		return dbUsername;
	}

	/**
	 * Kept as a char array. getDbPassword and the reassociate methods turn it back into a String.
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword.toCharArray();
	}
	
	public void setKsPassword(String ksPassword) {
		this.ksPassword = ksPassword.toCharArray();
	}
	/**
	 * Passed to every reassociate operation. The zero-length array left by
	 * resetLDAPSearchProperties yields "".
	 */
	public String getKsPassword() {
		if(this.ksPassword.length == 0)
			return "";
		return new String(this.ksPassword);
	}

	public String getDbPassword() {
		if(this.dbPassword.length == 0)
			return "";
		return new String(this.dbPassword);
	}

	/**
	 * When true, each reassociate method adds the JDBC entries built from driverName, urlValue,
	 * dbUsername, the database password and odbcDsn.
	 */
	public void setDriverSelected(boolean driverSelected) {
		this.driverSelected = driverSelected;
	}

	public boolean isDriverSelected() {
		return driverSelected;
	}

	public void setOdbcDsn(String odbcDsn) {
		this.odbcDsn = odbcDsn;
	}

	public String getOdbcDsn() {
		return odbcDsn;
	}

	public void setDbPasswordConfirm(String dbPasswordConfirm) {
		this.dbPasswordConfirm = dbPasswordConfirm.toCharArray();
	}

	public String getDbPasswordConfirm() {
		if(this.dbPasswordConfirm.length == 0)
			return "";
		return new String(this.dbPasswordConfirm);
	}
	
	/**
	 * Builds the JDBC entries without changing any field: jdbcdriver, jdbcurl, dbUser, dbPassword
	 * and, when odbcDsn is non-empty, odbcdsn. The reassociate methods put these after the custom
	 * properties, so they win on key clashes.
	 */
	private List<PropertyKeyValuePair> setDataSourceProperties(String driverName, String urlValue, String dbUsername, String dbPassword, String odbcDsn){
		List<PropertyKeyValuePair> dsProperties = new ArrayList<PropertyKeyValuePair>();
		
		PropertyKeyValuePair  dName = new PropertyKeyValuePair();
		dName.setKey("jdbcdriver");
		dName.setValue(driverName);
		
		PropertyKeyValuePair url = new PropertyKeyValuePair();
		url.setKey("jdbcurl");
		url.setValue(urlValue);
		
		PropertyKeyValuePair dUN = new PropertyKeyValuePair();
		dUN.setKey("dbUser");
		dUN.setValue(dbUsername);
		
		PropertyKeyValuePair dPass = new PropertyKeyValuePair();
		dPass.setKey("dbPassword");
		dPass.setValue(dbPassword);

		PropertyKeyValuePair odbc = new PropertyKeyValuePair();
		odbc.setKey("odbcdsn");
		// The odbc pair is always created, even without a DSN, but it is added only when the DSN
		// is non-empty.
		if(odbcDsn != null)
			odbc.setValue(odbcDsn);
		
		dsProperties.add(dName);
		dsProperties.add(url);
		dsProperties.add(dUN);
		dsProperties.add(dPass);
		if(odbcDsn != null && odbcDsn.length() > 0)
			dsProperties.add(odbc);
		
		return dsProperties;
	}
	
	
		
}
