/*
 * Backs an admin page that reads and edits authentication engine settings kept in JMX config
 * MBeans, reached over the connection from getMasConn. initializeData checks that the target is up
 * and that the user holds the Admin role, finds the config MBeans from the target's ObjectName,
 * and then fills the model through the fetch methods in a set order. Page bindings call the
 * setters, and most of them record the changed parameter name in one of two sets, so
 * saveServerConfigData writes back only the edited parameters. The per-engine enable flags, the
 * set of engines in use and the default engine together decide which entries may leave
 * m_defaultAuthnEnginesList, which is written back as the full enabled engine list. Custom engines
 * are held as a live list plus a copy taken at fetch time, and saveCustomAuthnEngines compares the
 * two index by index.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Methods not declared here, such as getMasConn, getTargetName, getTargetType, getLocale and the
 * base initializeData, come from EMASObject or its supertypes.
 */
public class AuthnEnginesConfigModel extends EMASObject {
	public static final String BEAN_NAME = 
		"viewScope.emas_model_iam_oif_AuthnEnginesConfigModel";

	/**
	 * Resolved once per instance with the locale that getLocale returns at construction. Every
	 * label in the choice lists and engine entries is looked up here, and a missing key makes
	 * getString throw MissingResourceException.
	 */
	private ResourceBundle bundle = 
		ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
	
	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(AuthnEnginesConfigModel.class);

	/**
	 * Set only when the role check in initializeData fails. In that case nothing is fetched and
	 * every list, MBean name and change set stays null, so the page has to consult getNotAuth
	 * before using the model.
	 */
	private boolean m_notAuth = false;
	
	/**
	 * When true, initializeData skips only the target-down check. The role check and all MBean
	 * calls still run.
	 */
	private boolean m_jUnit = false;
	
	/**
	 * The seven MBean names below are set in initializeData and never change afterwards. Every
	 * later read or write goes through them, so they stay null if initializeData returns early or
	 * fails before reaching them.
	 */
	private ObjectName m_authnEnginesConfigMBean;
	private ObjectName m_enabledAuthnEnginesConfigMBean;
	private ObjectName m_authnMechsConfigMBean;
	private ObjectName m_spEnginesConfigMBean;
	private ObjectName m_enabledSPEnginesConfigMBean;
	private ObjectName m_adminUtlRuntimeMBean;
	private ObjectName m_serverConfigMBean;
	
	/**
	 * Stored engine ID of the default engine. The enable setters and getCustomAuthnEngineList call
	 * toString or equals on it, so it has to be loaded before any engine is turned off.
	 */
	private Object m_defaultauthnengine = null;
	private ArrayList<HTTPHeaderAttr> m_httpheaderattrcollectorList = null;
	
	/**
	 * Each of these fields matches by name a key in m_authnEnginesConfigParams.
	 * retrieveMBeanDataNew and setMBeanData receive this object together with those keys, so
	 * renaming a field or its accessors breaks that pairing.
	 */
	private Object m_ossouseruniqueid = null;
	private Object m_ossologouturl = null;
	private Object m_ossologoutenabled = null;
	private Object m_oamuseruniqueid = null;
	private Object m_oamlogoutenabled = null;
	private Object m_oamlogoutclearcookie = null;
	private Object m_oamcookiedomain = null;
	private Object m_oamlogoutredirectenabled = null;
	private Object m_oamlogoutredirecturl = null;
	private Object m_httpheaderuseruniqueid = null;
	private Object m_httpheaderlogoutenabled = null;
	private Object m_httpheaderlogoutredirecturl = null;
	private Object m_ldapconnectionurls = null;
	private Object m_ldapbinddn = null;
	/**
	 * Bind DN as stored when fetchCreds last ran. It is the empty string when no LDAP password is
	 * stored.
	 */
	private String m_ldapbinddn_orig = null;
	/**
	 * Holds the mask "******" while a stored password exists. saveServerConfigCreds reads that
	 * exact mask as "keep the stored password".
	 */
	private Object m_ldappassword = null;
	private Object m_ldappasswordconfirm = null;
	private Object m_ldapusercredentialid = null;
	private Object m_ldapuseruniqueid = null;
	private Object m_ldappersonobjectclass = null;
	private Object m_ldapbasedn = null;
	private Object m_ldapmaxconnections = null;
	private Object m_ldapconnectionwaittimeout = null;
	private Object m_rdbmssecjdbcaddress = null;
	private Object m_rdbmssecjdbcdriver = null;
	private Object m_rdbmstablejndiname = null;
	private Object m_rdbmstablelogintable = null;
	private Object m_rdbmstableloginidcolumn = null;
	private Object m_rdbmstableloginpasswordcolumn = null;
	private Object m_rdbmstablepassworddigestalg = null;
	private Object m_rdbmstableuseruniqueid = null;
	private Object m_infocardassertionusermapping = null;
	private Object m_infocardincludeauthnmech = null;
	private Object m_infocardmultiplecarddisplay = null;
	private Object m_infocardpersonalcardauthnmech = null;
	
	/**
	 * This is the only parameter of the spengines MBean. Its changes go to
	 * changedSPEnginesConfigParamSet, not to changedConfigParamSet.
	 */
	private Object m_proxyauthnmechanism = null;
	
	/**
	 * Engine IDs listed under "authnengines" in the authnmechs config. The enable setters refuse
	 * to turn off an engine found here, and getCustomAuthnEngineList forces such custom engines to
	 * enabled.
	 */
	private HashSet<String> m_authnMechsInUse = null;
	
	private String m_oifName = null;
	
	/**
	 * Key under which the LDAP bind credential is stored. It is always passed together with the
	 * value of getOIFName.
	 */
	private static final String LDAPPASSWORD = "ldappassword";
	
	/**
	 * Becomes true whenever setLdappassword or setLdappasswordConf runs, and is reset by
	 * fetchCreds and clearCreds. testLDAPConnection uses it to choose between the typed
	 * credentials and the stored ones.
	 */
	private boolean m_ldappasswordchange = false;
	
	/**
	 * Built-in engine flags. Each one is changed only through its setter, which also keeps the
	 * matching entry of m_defaultAuthnEnginesList in step.
	 */
	private boolean m_ossoenabled = false;
	private boolean m_oamenabled = false;
	private boolean m_httpheaderenabled = false;
	private boolean m_ldapenabled = false;
	private boolean m_rdbmssecenabled = false;
	private boolean m_rdbmstableenabled = false;
	private boolean m_infocardenabled = false;
	private boolean m_fedssoproxyenabled = false;
	private boolean m_jaasenabled = false;
	
	private List<LabelValuePair> m_ossoUserUniqueIDAttrList = null;
	private List<LabelValuePair> m_passDigestAlgList = null; 
	/**
	 * Serves both as the choice list for the default engine and as the set of enabled engines.
	 * saveServerConfigData writes its values, in list order, as the whole enabled engine list.
	 */
	private List<LabelValuePair> m_defaultAuthnEnginesList = null;
	private String[] m_authnMechsList = null;
	
	/**
	 * Live custom engines bound to the page. The entry at index i matches the copy at the same
	 * index in m_customAuthnEngineListOld, and saveCustomAuthnEngines relies on that order.
	 */
	private ArrayList<CustomSPAuthnEngine> m_customAuthnEngineList = null;
	
	private ArrayList<CustomSPAuthnEngine> m_customAuthnEngineListOld = null;
	/**
	 * Maps a custom engine ID to its display name. fetchEnabledAuthnEngines reads it to label
	 * custom entries, so it has to be filled by fetchCustomAuthnEngines first.
	 */
	private HashMap<String,String> m_customAuthnEngineIDNameMap = null;
	
	/**
	 * Form holder for the engine being added. addCustomAuthnEngine stamps it with a new ID, writes
	 * it, then replaces it with an empty one.
	 */
	private CustomSPAuthnEngine m_newCustomAuthnEngine = null;
	
	/**
	 * All instances share one generator. Calls to nextBytes are serialized on PRNG_LOCK.
	 */
	private static final SecureRandom PRNG = new SecureRandom();
	private static final Object PRNG_LOCK = new Object();
	private static final String HEX_DIGITS = "0123456789abcdef";
	
	/**
	 * Names of parameters edited since the last load or save. They are created by
	 * fetchAuthnEnginesConfigData, and a tracked setter called before that point hits a null set.
	 */
	private Set<String> changedConfigParamSet;
	private Set<String> changedSPEnginesConfigParamSet;
	
	/**
	 * Maps each parameter name to the type string ("string", "boolean" or "long") that
	 * setMBeanData receives. The key set also drives retrieveMBeanDataNew. Example:
	 * ldapmaxconnections is sent as "long".
	 */
	private static final HashMap<String, String> m_authnEnginesConfigParams = new HashMap<String, String>();
	static {
		m_authnEnginesConfigParams.put("defaultauthnengine", "string");
		m_authnEnginesConfigParams.put("ossouseruniqueid", "string");
		m_authnEnginesConfigParams.put("ossologoutenabled", "boolean");
		m_authnEnginesConfigParams.put("ossologouturl", "string");
		m_authnEnginesConfigParams.put("oamuseruniqueid", "string");
		m_authnEnginesConfigParams.put("oamlogoutenabled", "boolean");
		m_authnEnginesConfigParams.put("oamlogoutclearcookie", "boolean");
		m_authnEnginesConfigParams.put("oamcookiedomain", "string");
		m_authnEnginesConfigParams.put("oamlogoutredirectenabled", "boolean");
		m_authnEnginesConfigParams.put("oamlogoutredirecturl", "string");
		m_authnEnginesConfigParams.put("httpheaderuseruniqueid", "string");
		m_authnEnginesConfigParams.put("httpheaderlogoutenabled", "boolean");
		m_authnEnginesConfigParams.put("httpheaderlogoutredirecturl", "string");
		m_authnEnginesConfigParams.put("ldapconnectionurls", "string");
		m_authnEnginesConfigParams.put("ldapusercredentialid", "string");
		m_authnEnginesConfigParams.put("ldapuseruniqueid", "string");
		m_authnEnginesConfigParams.put("ldappersonobjectclass", "string");
		m_authnEnginesConfigParams.put("ldapbasedn", "string");
		m_authnEnginesConfigParams.put("ldapmaxconnections", "long");
		m_authnEnginesConfigParams.put("ldapconnectionwaittimeout", "long");
		m_authnEnginesConfigParams.put("rdbmssecjdbcaddress", "string");
		m_authnEnginesConfigParams.put("rdbmssecjdbcdriver", "string");
		m_authnEnginesConfigParams.put("rdbmstablejndiname", "string");
		m_authnEnginesConfigParams.put("rdbmstablelogintable", "string");
		m_authnEnginesConfigParams.put("rdbmstableloginidcolumn", "string");
		m_authnEnginesConfigParams.put("rdbmstableloginpasswordcolumn", "string");
		m_authnEnginesConfigParams.put("rdbmstablepassworddigestalg", "string");
		m_authnEnginesConfigParams.put("rdbmstableuseruniqueid", "string");
		m_authnEnginesConfigParams.put("infocardassertionusermapping", "boolean");
		m_authnEnginesConfigParams.put("infocardincludeauthnmech", "boolean");
		m_authnEnginesConfigParams.put("infocardmultiplecarddisplay", "boolean");
		m_authnEnginesConfigParams.put("infocardpersonalcardauthnmech", "string");
	}
		
	private static final HashMap<String, String> m_spEnginesConfigParams = new HashMap<String, String>();
	static {
		m_spEnginesConfigParams.put("proxyauthnmechanism", "string");
	}
	
	@Override
	public void initializeData() {
		try {
			// With the target down, the method returns before the role check, so m_notAuth stays
			// false while all data stays null.
			if (!isJUnit() && TargetUtil.currentTargetIsDown()) {
				return;
			}
			// Check to see if the user selected targed is authorised to view this page 
			if (!WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin")) {
				// The flag lets the page tell a denied user apart from a target that is down. Both
				// cases leave the model empty.
				m_notAuth = true;
				return;
			}
			// clearCreds runs after the base initialization so that the password fields start
			// empty. fetchCreds later puts in the mask if a credential is stored.
			super.initializeData();
			clearCreds();
			
			// The target's "ObjectName" property supplies the Location and Application keys. Every
			// MBean looked up below is scoped by these two keys.
			TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
			String objName = instance.getProperty("ObjectName");
			ObjectName oifTopologyNode = new ObjectName(objName);
			setOIFName(oifTopologyNode.getKeyProperty("Application"));
			// The pattern leaves the domain open and ends with ",*", so a runtime MBean with extra
			// key properties still matches.
			ObjectName adminUtilObj = new ObjectName("*:Location=" + oifTopologyNode.getKeyProperty("Location") + 
												",Application=" + oifTopologyNode.getKeyProperty("Application") + 
												",type=OIFRuntimeMBean,name=AdminUtil,*");
			Set t = getMBeanServerConnection().queryNames(adminUtilObj,null);
			Object[] obt = t.toArray();
			// The first match is taken. The order of a query result set is unspecified, and an
			// empty result throws ArrayIndexOutOfBoundsException, which the catch below logs.
			setAdminUtlRuntimeMBean((ObjectName)obt[0]);
			setServerConfigMBean(OIFUtils.initConfigMBean(getMBeanServerConnection(), "serverconfig", getOIFName(), oifTopologyNode.getKeyProperty("Location")));
			setAuthnEnginesConfigMBean(OIFUtils.initConfigMBean(getMBeanServerConnection(), "authnengines", getOIFName(), oifTopologyNode.getKeyProperty("Location")));
			// The enabled-engines list MBean is looked up under the authnengines config MBean, so
			// it must be set after that MBean. The same holds for the enabled SP engines under
			// spengines.
			setEnabledAuthnEnginesConfigMBean(OIFUtils.retrievePropertiesList(getMBeanServerConnection(), getAuthnEnginesConfigMBean(), "enabledauthnengines"));
			setAuthnMechsConfigMBean(OIFUtils.initConfigMBean(getMBeanServerConnection(), "authnmechs", getOIFName(), oifTopologyNode.getKeyProperty("Location")));
			setSPEnginesConfigMBean(OIFUtils.initConfigMBean(getMBeanServerConnection(), "spengines", getOIFName(), oifTopologyNode.getKeyProperty("Location")));
			setEnabledSPEnginesConfigMBean(OIFUtils.retrievePropertiesList(getMBeanServerConnection(), getSPEnginesConfigMBean(), "enabledspengines"));
			// Order matters here. Config data comes first because it creates the change sets and
			// loads the default engine. The ID map is created before fetchCustomAuthnEngines fills
			// it, and fetchEnabledAuthnEngines runs last because it reads the map to label custom
			// entries.
			fetchAuthnEnginesConfigData();
			fetchHTTPHeaderAttrCollector();
			fetchAuthnEnginesInUsed();
			fetchCreds();
			m_newCustomAuthnEngine = new CustomSPAuthnEngine();
			m_customAuthnEngineIDNameMap = new HashMap<String, String>();
			fetchCustomAuthnEngines();
			fetchEnabledAuthnEngines();
		}
		catch (Exception e) {
			// Only the message is logged. Fields set before the failure keep their values and
			// later ones stay null, so the page can be half filled.
			m_log.error("Exception caught in initializeData() ......");
			m_log.error(e.getMessage());
		}
	}
	
	private MBeanServerConnection getMBeanServerConnection() {
		return getMasConn();
	}
	
	public void fetchAuthnEnginesConfigData() throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException, InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException, MalformedObjectNameException {
		
		// Both sets have to exist before any tracked setter runs during loading.
		changedConfigParamSet = new HashSet<String>();
		changedSPEnginesConfigParamSet = new HashSet<String>();
		
		m_ossoUserUniqueIDAttrList = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair = new LabelValuePair();
		// The label comes from the bundle. The value is the token stored in the config, for
		// example "remoteuser".
		labelValuePair.setLabel(bundle.getString("PROXY_REMOTE_USER"));
		labelValuePair.setValue("remoteuser");
		m_ossoUserUniqueIDAttrList.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("OSSO_USER_GUID"));
		labelValuePair.setValue("guid");
		m_ossoUserUniqueIDAttrList.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("OSSO_USER_DN"));
		labelValuePair.setValue("dn");
		m_ossoUserUniqueIDAttrList.add(labelValuePair);
		
		m_passDigestAlgList = new ArrayList<LabelValuePair>();
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("NONE"));
		labelValuePair.setValue("none");
		m_passDigestAlgList.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("MD5"));
		labelValuePair.setValue("md5");
		m_passDigestAlgList.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("SHA"));
		labelValuePair.setValue("sha");
		m_passDigestAlgList.add(labelValuePair);
		
		// The list MBean hangs under the authnmechs config. Its values become the mechanism
		// choices returned by getAuthnMechsList.
		ObjectName authnMechanismsListMBean = OIFUtils.retrievePropertiesList(getMBeanServerConnection(), getAuthnMechsConfigMBean(), "enabledauthnmechanisms");
		m_authnMechsList = null;
		m_authnMechsList = OIFUtils.retrieveAllPropertyValues(getMBeanServerConnection(), authnMechanismsListMBean);
				
        // Loads every key of each parameter map into this object. The empty last argument is the
        // same one setMBeanData receives on save.
        OIFUtils.retrieveMBeanDataNew(getMBeanServerConnection(), getAuthnEnginesConfigMBean(), m_authnEnginesConfigParams.keySet(), this, "");
        OIFUtils.retrieveMBeanDataNew(getMBeanServerConnection(), getSPEnginesConfigMBean(), m_spEnginesConfigParams.keySet(), this, "");
        
        // Emptied after loading so that values read from the MBeans are not counted as edits. Only
        // setter calls after this point are saved.
        changedConfigParamSet.clear();
        changedSPEnginesConfigParamSet.clear();
	}
	
	private void fetchHTTPHeaderAttrCollector() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// A fresh list is created each time. When the server config has no such list MBean, it
		// stays empty rather than null.
		m_httpheaderattrcollectorList = new ArrayList<HTTPHeaderAttr>();
		ObjectName httpHeaderAttrCollectorListMBean = OIFUtils.retrievePropertiesList(getMBeanServerConnection(), getServerConfigMBean(), "httpheaderattrcollector");
		String[] httpHeaderAttrCollectorArray;
		if (httpHeaderAttrCollectorListMBean != null) {
			httpHeaderAttrCollectorArray = OIFUtils.retrieveAllPropertyValues(getMBeanServerConnection(), httpHeaderAttrCollectorListMBean);
			for (String property : httpHeaderAttrCollectorArray) {
				// Each stored property string is wrapped as one HTTPHeaderAttr, in the order the
				// MBean returns the values.
				HTTPHeaderAttr newAttr = new HTTPHeaderAttr(property);
				m_httpheaderattrcollectorList.add(newAttr);
			}
		}
	}
	
	/**
	 * Replaces the whole stored list with the current one. Existing values are removed, or the
	 * list MBean is created if it is missing, and then every entry is added in list order; an
	 * empty list leaves the stored list empty.
	 */
	public void updateHTTPHeaderAttrCollector() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		ObjectName httpHeaderAttrCollectorListMBean = OIFUtils.retrievePropertiesList(getMBeanServerConnection(), getServerConfigMBean(), "httpheaderattrcollector");
		if (httpHeaderAttrCollectorListMBean != null) {
			OIFUtils.removeAllPropertiesValue(getMBeanServerConnection(), httpHeaderAttrCollectorListMBean);
		}
		else {
			httpHeaderAttrCollectorListMBean = OIFUtils.createPropertiesList(getMBeanServerConnection(), getServerConfigMBean(), "httpheaderattrcollector");
		}
		for (HTTPHeaderAttr attr : m_httpheaderattrcollectorList) {
			OIFUtils.addProperty(getMBeanServerConnection(), httpHeaderAttrCollectorListMBean, attr.getAttr());
		}
	}
	
	public void fetchCreds() throws MalformedObjectNameException, IOException, InstanceNotFoundException, MBeanException, ReflectionException {
		// Reset first so that, when no credential is stored, the original bind DN reads as the
		// empty string.
		setLdapbinddn_orig("");
		if (OIFUtils.isPasswordStored(getMBeanServerConnection(), LDAPPASSWORD, getOIFName())) {
            // The real password is never loaded. The mask stands in for it, and
            // saveServerConfigCreds and testLDAPConnection both account for it.
            setLdappassword("******");
            setLdappasswordConf("******");
			setLdapbinddn(OIFUtils.retrieveUsername(getMasConn(), LDAPPASSWORD, getOIFName()));
			// Keeps the stored bind DN so that the page can compare a later edit against it.
			setLdapbinddn_orig(getLdapbinddn().toString());
		}
		// Must come last, because setLdappassword and setLdappasswordConf above both set the
		// change flag to true.
		setLdappasswordchange(false);
	}
	
	public void fetchEnabledAuthnEngines() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// The flags are not reset here. revertData calls clearEnabledAuthnEngines first, while
		// initializeData starts from the field defaults, which are all false.
		m_defaultAuthnEnginesList = new ArrayList<LabelValuePair>();
		String[] enabledAuthnEnginesList;
		enabledAuthnEnginesList = OIFUtils.retrieveAllPropertyValues(getMBeanServerConnection(), getEnabledAuthnEnginesConfigMBean());
		m_defaultAuthnEnginesList.clear();
		LabelValuePair labelValuePair;
		for (String authnEngine : enabledAuthnEnginesList) {
			labelValuePair = new LabelValuePair();
			// Each known token turns on its built-in flag, and that setter adds the matching
			// choice entry. Example: "ldap" calls setLdapenabled(true), which adds the LDAP label
			// with value "ldap" unless it is already present.
			if (authnEngine.compareTo("osso") == 0) {
				setOssoenabled(true);
			}
			else if (authnEngine.compareTo("oam") == 0) {
				setOamenabled(true);
			}
			else if (authnEngine.compareTo("httpheader") == 0) {
				setHttpheaderenabled(true);
			}
			else if (authnEngine.compareTo("ldap") == 0) {
				setLdapenabled(true);
			}
			else if (authnEngine.compareTo("rdbmssec") == 0) {
				setRdbmssecenabled(true);
			}
			else if (authnEngine.compareTo("rdbmstable") == 0) {
				setRdbmstableenabled(true);
			}
			else if (authnEngine.compareTo("infocard") == 0) {
				setInfocardenabled(true);
			}
			else if (authnEngine.compareTo("proxy") == 0) {
				setFedssoproxyenabled(true);
			}
			else if (authnEngine.compareTo("jaas") == 0) {
				setJaasenabled(true);
			}
			else {
				// Any other value is taken as a custom engine ID. If the ID is missing from the
				// map, the name is null and the label reads "null (ID)".
				setCustomAuthnEngineEnabled(m_customAuthnEngineIDNameMap.get(authnEngine), authnEngine, true);
			}
		}
	}
	
	public void fetchAuthnEnginesInUsed() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		//retrieve authentication engines currently in use
		m_authnMechsInUse = new HashSet<String>();
		ObjectName authnEnginesObj;
		// Reads the engine IDs referenced by the authnmechs config. Duplicates collapse in the
		// set.
		authnEnginesObj = OIFUtils.retrievePropertiesList(getMasConn(), getAuthnMechsConfigMBean(), "authnengines");
		String[] authnEnginesList;
		authnEnginesList = OIFUtils.retrieveAllPropertyValues(getMasConn(), authnEnginesObj);
		for (String authnEngine : authnEnginesList) {
			m_authnMechsInUse.add(authnEngine);
		}
	}
	
	public void fetchCustomAuthnEngines() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		ObjectName customAuthnEngineObj;
		customAuthnEngineObj = OIFUtils.retrievePropertiesMap(getMasConn(), getAuthnEnginesConfigMBean(), "customizedauthnengines");
		ObjectName[] customAuthnEngineList;
		// Each entry is a properties map MBean named by the engine ID, and each field is read from
		// it separately.
		customAuthnEngineList = OIFUtils.retrieveAllPropertiesMap(getMasConn(), customAuthnEngineObj);
		m_customAuthnEngineList = new ArrayList<CustomSPAuthnEngine>();
		m_customAuthnEngineListOld = new ArrayList<CustomSPAuthnEngine>();
		for (ObjectName authnEngine : customAuthnEngineList) {
			CustomSPAuthnEngine customEngine = new CustomSPAuthnEngine();
			customEngine.setName(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "authnEngineName"));
			customEngine.setEngineID(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "authnEngineID"));
			// Boolean.parseBoolean gives true only for "true", ignoring case. A missing or null
			// value reads as false.
			customEngine.setEnabled(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "enabled")));
			customEngine.setWebContext(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "webContext"));
			customEngine.setLoginPath(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "loginRelativePath"));
			customEngine.setLogoutPath(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "logoutRelativePath"));
			customEngine.setLogoutEnabled(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "logoutEnabled")));
			m_customAuthnEngineIDNameMap.put(customEngine.getEngineID(), customEngine.getName());
			m_customAuthnEngineList.add(customEngine);
			//make a copy to check for later changes
			CustomSPAuthnEngine customEngineCopy = new CustomSPAuthnEngine(customEngine);
			m_customAuthnEngineListOld.add(customEngineCopy);
		}
	}
	
	public void addCustomAuthnEngine() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		String newID = "";
		// IDs are drawn again until none clashes with an engine in m_customAuthnEngineList.
		do {
			newID = generateNewEngineID();
		} while (duplicateID(newID));
		getNewCustomAuthnEngine().setEngineID(newID);
		
		ObjectName customAuthnEnginesObj = OIFUtils.retrievePropertiesMap(getMasConn(), getAuthnEnginesConfigMBean(), "customizedauthnengines");
		// The new map is keyed by the engine ID, which is also stored inside it as authnEngineID.
		ObjectName newAuthnEngineObj = OIFUtils.createPropertiesMap(getMasConn(), customAuthnEnginesObj, getNewCustomAuthnEngine().getEngineID());
		
		// Each field is written at once, with booleans sent as "true" or "false" plus type
		// "boolean". The returned strings are not used.
		String val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "authnEngineName", getNewCustomAuthnEngine().getName(), "string");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "authnEngineID", getNewCustomAuthnEngine().getEngineID(), "string");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "enabled", String.valueOf(getNewCustomAuthnEngine().getEnabled()), "boolean");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "webContext", getNewCustomAuthnEngine().getWebContext(), "string");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "loginRelativePath", getNewCustomAuthnEngine().getLoginPath(), "string");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "logoutRelativePath", getNewCustomAuthnEngine().getLogoutPath(), "string");
		val = OIFUtils.putProperty(getMasConn(), newAuthnEngineObj, "logoutEnabled", String.valueOf(getNewCustomAuthnEngine().getLogoutEnabled()), "boolean");
		
		m_customAuthnEngineIDNameMap.put(getNewCustomAuthnEngine().getEngineID(), getNewCustomAuthnEngine().getName());

		// An enabled new engine is added to the stored enabled list right away, not at
		// saveServerConfigData, and is also added to the default engine choices.
		if (getNewCustomAuthnEngine().getEnabled()) {
			OIFUtils.addProperty(getMBeanServerConnection(), getEnabledAuthnEnginesConfigMBean(), getNewCustomAuthnEngine().getEngineID());
			setCustomAuthnEngineEnabled(getNewCustomAuthnEngine().getName(), getNewCustomAuthnEngine().getEngineID(), true);
		}
		m_newCustomAuthnEngine = new CustomSPAuthnEngine();
	}
	
	public boolean deleteCustomAuthnEngine(CustomSPAuthnEngine customEngine) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// The ID is removed from the stored enabled list first. The boolean result of that call is
		// not what the method returns.
		boolean val = OIFUtils.removeProperty(getMBeanServerConnection(), getEnabledAuthnEnginesConfigMBean(), customEngine.getEngineID());
		// Walks backwards so that removing an entry does not shift the entries not yet checked.
		for (int index = m_defaultAuthnEnginesList.size() - 1; index >= 0; index--) {
			if (m_defaultAuthnEnginesList.get(index).getValue().compareTo(customEngine.getEngineID()) == 0) {
				m_defaultAuthnEnginesList.remove(index);
			}
		}
		m_customAuthnEngineIDNameMap.remove(customEngine.getEngineID());
		
		ObjectName customAuthnEnginesObj = OIFUtils.retrievePropertiesMap(getMasConn(), getAuthnEnginesConfigMBean(), "customizedauthnengines");
		// Returns the result of destroying the engine's map under customizedauthnengines.
		return OIFUtils.destroyPropertiesMap(getMasConn(), customAuthnEnginesObj, customEngine.getEngineID());
	}
	
	private String generateNewEngineID() {
	
		// Five random bytes become ten hex digits, which allows 16^10, or about 1.1 × 10^12,
		// distinct IDs.
		byte[] bytes = new byte[5];
		
		synchronized(PRNG_LOCK) {
			PRNG.nextBytes(bytes);
		}
		
		StringBuffer sb = new StringBuffer();
		
		for (int i=0; i<bytes.length; i++) {
			// The & 0xff keeps negative bytes from sign-extending. Example: byte 0xA7 is -89, and
			// -89 >> 4 is -6, which charAt would reject; with the mask, 167 >> 4 = 10 gives 'a'
			// and 0xA7 & 0x0f = 7 gives '7'.
			sb.append(HEX_DIGITS.charAt((bytes[i] & 0xff) >> 4));
			sb.append(HEX_DIGITS.charAt(bytes[i] & 0x0f));
		}
		// Upper-cased, so "a7…" becomes "A7…". duplicateID compares case-sensitively against these
		// upper-case IDs.
		return sb.toString().toUpperCase();
	}
	
	private boolean duplicateID(String id) {
		// With no custom engines loaded, every generated ID counts as unique.
		if (m_customAuthnEngineList.size() == 0) {
			return false;
		}
		else {
			for (CustomSPAuthnEngine spEngine : m_customAuthnEngineList) {
				if (id.compareTo(spEngine.getEngineID()) == 0) {
					return true;
				}
			}
			return false;
		}
	}
	
	public void updateDefaultAuthnEngine() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Writes the default engine straight to the MBean, apart from the change set. A null
		// default engine throws on toString.
		OIFUtils.putProperty(getMBeanServerConnection(), getAuthnEnginesConfigMBean(), "defaultauthnengine", getDefaultauthnengine().toString(), "string");
	}
	
	public void saveServerConfigData() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException {	
		// The stored enabled list is cleared and then rebuilt from the choice list, so an engine
		// missing from m_defaultAuthnEnginesList ends up disabled.
		OIFUtils.removeAllPropertiesValue(getMBeanServerConnection(), getEnabledAuthnEnginesConfigMBean());
		for (LabelValuePair enabledAuthnEngine : m_defaultAuthnEnginesList) {
			OIFUtils.addProperty(getMBeanServerConnection(), getEnabledAuthnEnginesConfigMBean(), enabledAuthnEngine.getValue());
		}
		
		//add/remove proxy to/from enabled sp engines, if necessary
		boolean proxyEnabled = OIFUtils.hasPropertyValue(getMBeanServerConnection(), getEnabledSPEnginesConfigMBean(), "proxy");
		if (this.isFedssoproxyenabled() && !proxyEnabled) {
			OIFUtils.addProperty(getMBeanServerConnection(), getEnabledSPEnginesConfigMBean(), "proxy");
		}
		else if (!this.isFedssoproxyenabled() && proxyEnabled) {
			OIFUtils.removeProperty(getMBeanServerConnection(), getEnabledSPEnginesConfigMBean(), "proxy");
		}
		
		// Only names in the change sets are written, each converted by the type in its parameter
		// map.
		OIFUtils.setMBeanData(getMBeanServerConnection(), getAuthnEnginesConfigMBean(), changedConfigParamSet, m_authnEnginesConfigParams, this, "");
		OIFUtils.setMBeanData(getMBeanServerConnection(), getSPEnginesConfigMBean(), changedSPEnginesConfigParamSet, m_spEnginesConfigParams, this, "");
		
		// Cleared after writing so that a second save without edits writes no parameters.
		changedConfigParamSet.clear();
    	changedSPEnginesConfigParamSet.clear();
	}
	
	public void saveServerConfigCreds() throws InstanceNotFoundException, IOException, MBeanException, MalformedObjectNameException, OpenDataException, ReflectionException, Exception {
		// A null password throws on toString before anything is written.
		String password = getLdappassword().toString();
		// The mask means the user did not retype the password, so the stored one is read back and
		// saved with the possibly changed bind DN.
		if (password.equals("******")) {
			password = OIFUtils.retrieveCredential(getMBeanServerConnection(), LDAPPASSWORD, getOIFName());
		}
		OIFUtils.setPassword(getMBeanServerConnection(), LDAPPASSWORD, getOIFName(), password, getLdapbinddn().toString(), null);
		// Refreshes the mask and the original bind DN from the store, and resets the change flag.
		fetchCreds();
	}
	
	public void saveCustomAuthnEngines() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		ObjectName customAuthnEnginesObj = OIFUtils.retrievePropertiesMap(getMasConn(), getAuthnEnginesConfigMBean(), "customizedauthnengines");
		for (int i = 0; i < m_customAuthnEngineList.size(); i++) {
			// Equality of CustomSPAuthnEngine decides whether an engine is examined at all. Each
			// field is then compared on its own, and only changed fields are written.
			if (!m_customAuthnEngineList.get(i).equals(m_customAuthnEngineListOld.get(i))) {
				ObjectName authnEngine = OIFUtils.retrievePropertiesMap(getMasConn(), customAuthnEnginesObj, m_customAuthnEngineList.get(i).getEngineID());
				String oldVal = "";
				if (m_customAuthnEngineList.get(i).getEnabled() != m_customAuthnEngineListOld.get(i).getEnabled()) {
					Boolean val = m_customAuthnEngineList.get(i).getEnabled();
					oldVal = OIFUtils.putProperty(getMasConn(), authnEngine, "enabled", val.toString(), "boolean");
				}
				// compareTo throws on a null web context, login path or logout path in the live
				// list.
				if (m_customAuthnEngineList.get(i).getWebContext().compareTo(m_customAuthnEngineListOld.get(i).getWebContext()) != 0) {
					oldVal = OIFUtils.putProperty(getMasConn(), authnEngine, "webContext", m_customAuthnEngineList.get(i).getWebContext(), "string");
				}
				if (m_customAuthnEngineList.get(i).getLoginPath().compareTo(m_customAuthnEngineListOld.get(i).getLoginPath()) != 0) {
					oldVal = OIFUtils.putProperty(getMasConn(), authnEngine, "loginRelativePath", m_customAuthnEngineList.get(i).getLoginPath(), "string");
				}
				if (m_customAuthnEngineList.get(i).getLogoutPath().compareTo(m_customAuthnEngineListOld.get(i).getLogoutPath()) != 0) {
					oldVal = OIFUtils.putProperty(getMasConn(), authnEngine, "logoutRelativePath", m_customAuthnEngineList.get(i).getLogoutPath(), "string");
				}
				if (m_customAuthnEngineList.get(i).getLogoutEnabled() != m_customAuthnEngineListOld.get(i).getLogoutEnabled()) {
					Boolean val = m_customAuthnEngineList.get(i).getLogoutEnabled();
					oldVal = OIFUtils.putProperty(getMasConn(), authnEngine, "logoutEnabled", val.toString(), "boolean");
				}
				//no changes to authn engine name or ID
			}
		}
	}
	
	public void revertData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, MalformedObjectNameException {
		
  		//refresh MBean data
  		OIFUtils.retrieveMBeanDataNew(getMBeanServerConnection(), getAuthnEnginesConfigMBean(), m_authnEnginesConfigParams.keySet(), this, "");
  		OIFUtils.retrieveMBeanDataNew(getMBeanServerConnection(), getSPEnginesConfigMBean(), m_spEnginesConfigParams.keySet(), this, "");
  		changedConfigParamSet.clear();
  		changedSPEnginesConfigParamSet.clear();

  		// Runs the built-in setters with false. Engines that are the default or in use cannot be
  		// turned off, so their flags stay true.
  		clearEnabledAuthnEngines();
		clearCreds();
		
		// Rebuilds the choice lists, the mechanism list, the in-use set and the credentials, in
		// the same order as initializeData.
		fetchAuthnEnginesConfigData();
		fetchAuthnEnginesInUsed();
		fetchCreds();
		
		m_newCustomAuthnEngine = new CustomSPAuthnEngine();
		// The ID map is recreated before fetchCustomAuthnEngines refills it, so IDs of deleted
		// engines do not remain.
		m_customAuthnEngineIDNameMap = new HashMap<String, String>();
		fetchCustomAuthnEngines();
		fetchEnabledAuthnEngines();
		
	}
	
	private void clearCreds() {
        // setLdappassword and setLdappasswordConf both set the change flag, so it is reset last.
        setLdappassword("");
        setLdappasswordConf("");
        setLdappasswordchange(false);
	}
	
	/**
	 * Covers only the built-in engines. Custom engine enable flags live in CustomSPAuthnEngine and
	 * are not touched here.
	 */
	private void clearEnabledAuthnEngines() {
		  setOssoenabled(false);
		  setOamenabled(false);
		  setHttpheaderenabled(false);
		  setLdapenabled(false);
		  setRdbmssecenabled(false); 
		  setRdbmstableenabled(false);
		  setInfocardenabled(false);
		  setFedssoproxyenabled(false);
		  setJaasenabled(false);
	}
	
    public boolean testJNDIConnection(String name) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException    {
        // Calls "checkRDBMSConnection" on the runtime MBean found in initializeData, passing the
        // JNDI name as a String. A null result throws on unboxing.
        Boolean valid = (Boolean)getMasConn().invoke(getAdminUtlRuntimeMBean(),
          "checkRDBMSConnection", new Object[] {name}, new String[] {"java.lang.String"});
        return valid.booleanValue();
    }
	
	public void setAuthnEnginesConfigMBean(ObjectName authnEnginesConfigMBean) {
		this.m_authnEnginesConfigMBean = authnEnginesConfigMBean;
	}

	public ObjectName getAuthnEnginesConfigMBean() {
		return m_authnEnginesConfigMBean;
	}
	
	public void setEnabledAuthnEnginesConfigMBean(ObjectName enabledAuthnEnginesConfigMBean) {
		this.m_enabledAuthnEnginesConfigMBean = enabledAuthnEnginesConfigMBean;
	}

	public ObjectName getEnabledAuthnEnginesConfigMBean() {
		return m_enabledAuthnEnginesConfigMBean;
	}
	
	public void setAuthnMechsConfigMBean(ObjectName authnMechsConfigMBean) {
		this.m_authnMechsConfigMBean = authnMechsConfigMBean;
	}

	public ObjectName getAuthnMechsConfigMBean() {
		return m_authnMechsConfigMBean;
	}
	
	public void setSPEnginesConfigMBean(ObjectName spEnginesConfigMBean) {
		this.m_spEnginesConfigMBean = spEnginesConfigMBean;
	}
	
	public ObjectName getSPEnginesConfigMBean() {
		return m_spEnginesConfigMBean;
	}
	
	public void setEnabledSPEnginesConfigMBean(ObjectName enabledSPEnginesConfigMBean) {
		this.m_enabledSPEnginesConfigMBean = enabledSPEnginesConfigMBean;
	}

	public ObjectName getEnabledSPEnginesConfigMBean() {
		return m_enabledSPEnginesConfigMBean;
	}
	
  public void setAdminUtlRuntimeMBean(ObjectName adminUtlRuntimeMbean)   {
    this.m_adminUtlRuntimeMBean = adminUtlRuntimeMbean;
  }

  public ObjectName getAdminUtlRuntimeMBean()   {
    return this.m_adminUtlRuntimeMBean;
  }

	public void setServerConfigMBean(ObjectName serverConfigMBean) {
		this.m_serverConfigMBean = serverConfigMBean;
	}
	
	public ObjectName getServerConfigMBean() {
		return m_serverConfigMBean;
	}
	
	public void setDefaultauthnengine(Object defaultauthnengine){
		// Names go into a set, so setting the same parameter twice, or to an unchanged value,
		// still marks it once for saving.
		changedConfigParamSet.add("defaultauthnengine");
		this.m_defaultauthnengine =  defaultauthnengine;
	}

	public Object getDefaultauthnengine(){
		return m_defaultauthnengine;
	}

	public void setOssouseruniqueid(Object ossouseruniqueid){
		changedConfigParamSet.add("ossouseruniqueid");
		this.m_ossouseruniqueid =  ossouseruniqueid;
	}

	public Object getOssouseruniqueid(){
		return m_ossouseruniqueid;
	}

	public void setOssologouturl(Object ossologouturl){
		changedConfigParamSet.add("ossologouturl");
		this.m_ossologouturl =  ossologouturl;
	}

	public Object getOssologouturl(){
		return m_ossologouturl;
	}

	public void setOssologoutenabled(Object ossologoutenabled){
		changedConfigParamSet.add("ossologoutenabled");
		this.m_ossologoutenabled =  ossologoutenabled;
	}

	public Object getOssologoutenabled(){
		return m_ossologoutenabled;
	}

	public void setOamuseruniqueid(Object oamuseruniqueid){
		changedConfigParamSet.add("oamuseruniqueid");
		this.m_oamuseruniqueid =  oamuseruniqueid;
	}

	public Object getOamuseruniqueid(){
		return m_oamuseruniqueid;
	}
	
	public void setOamlogoutenabled(Object oamlogoutenabled){
		changedConfigParamSet.add("oamlogoutenabled");
		this.m_oamlogoutenabled =  oamlogoutenabled;
	}

	public Object getOamlogoutenabled(){
		return m_oamlogoutenabled;
	}

	public void setOamlogoutclearcookie(Object oamlogoutclearcookie){
		changedConfigParamSet.add("oamlogoutclearcookie");
		this.m_oamlogoutclearcookie =  oamlogoutclearcookie;
	}

	public Object getOamlogoutclearcookie(){
		return m_oamlogoutclearcookie;
	}
	
	public void setOamcookiedomain(Object oamcookiedomain){
		changedConfigParamSet.add("oamcookiedomain");
		this.m_oamcookiedomain =  oamcookiedomain;
	}

	public Object getOamcookiedomain(){
		return m_oamcookiedomain;
	}
	
	public void setOamlogoutredirectenabled(Object oamlogoutredirectenabled){
		changedConfigParamSet.add("oamlogoutredirectenabled");
		this.m_oamlogoutredirectenabled =  oamlogoutredirectenabled;
	}

	public Object getOamlogoutredirectenabled(){
		return m_oamlogoutredirectenabled;
	}

	public void setOamlogoutredirecturl(Object oamlogoutredirecturl){
		changedConfigParamSet.add("oamlogoutredirecturl");
		this.m_oamlogoutredirecturl =  oamlogoutredirecturl;
	}

	public Object getOamlogoutredirecturl(){
		return m_oamlogoutredirecturl;
	}

	public void setHttpheaderuseruniqueid(Object httpheaderuseruniqueid){
		changedConfigParamSet.add("httpheaderuseruniqueid");
		this.m_httpheaderuseruniqueid =  httpheaderuseruniqueid;
	}

	public Object getHttpheaderuseruniqueid(){
		return m_httpheaderuseruniqueid;
	}

	public void setHttpheaderlogoutenabled(Object httpheaderlogoutenabled){
		changedConfigParamSet.add("httpheaderlogoutenabled");
		this.m_httpheaderlogoutenabled =  httpheaderlogoutenabled;
	}

	public Object getHttpheaderlogoutenabled(){
		return m_httpheaderlogoutenabled;
	}

	public void setHttpheaderlogoutredirecturl(Object httpheaderlogoutredirecturl){
		changedConfigParamSet.add("httpheaderlogoutredirecturl");
		this.m_httpheaderlogoutredirecturl =  httpheaderlogoutredirecturl;
	}

	public Object getHttpheaderlogoutredirecturl(){
		return m_httpheaderlogoutredirecturl;
	}

	public void setLdapconnectionurls(Object ldapconnectionurls){
		changedConfigParamSet.add("ldapconnectionurls");
		this.m_ldapconnectionurls =  ldapconnectionurls;
	}

	public Object getLdapconnectionurls(){
		return m_ldapconnectionurls;
	}

	public void setLdapbinddn(Object ldapbinddn){
		// Not tracked in any change set. The bind DN is saved only through saveServerConfigCreds.
		this.m_ldapbinddn =  ldapbinddn;
	}

	public Object getLdapbinddn(){
		return m_ldapbinddn;
	}

	public void setLdappassword(Object ldappassword){
		// Any call counts as a change, including one that sets the mask again.
		setLdappasswordchange(true);
		this.m_ldappassword =  ldappassword;
	}
	
	public Object getLdappassword(){
		return m_ldappassword;
	}

	public void setLdappasswordConf(Object ldappasswordconfirm){
		setLdappasswordchange(true);
		this.m_ldappasswordconfirm =  ldappasswordconfirm;
	}

	public Object getLdappasswordConf(){
		return m_ldappasswordconfirm;
	}
	
	public void setLdappasswordchange(boolean ldappasswordchange) {
		this.m_ldappasswordchange = ldappasswordchange;
	}
	
	public boolean isLdappasswordchange() {
		return m_ldappasswordchange;
	}
	
	public void setLdapusercredentialid(Object ldapusercredentialid){
		changedConfigParamSet.add("ldapusercredentialid");
		this.m_ldapusercredentialid =  ldapusercredentialid;
	}

	public Object getLdapusercredentialid(){
		return m_ldapusercredentialid;
	}

	public void setLdapuseruniqueid(Object ldapuseruniqueid){
		changedConfigParamSet.add("ldapuseruniqueid");
		this.m_ldapuseruniqueid =  ldapuseruniqueid;
	}

	public Object getLdapuseruniqueid(){
		return m_ldapuseruniqueid;
	}

	public void setLdappersonobjectclass(Object ldappersonobjectclass){
		changedConfigParamSet.add("ldappersonobjectclass");
		this.m_ldappersonobjectclass =  ldappersonobjectclass;
	}

	public Object getLdappersonobjectclass(){
		return m_ldappersonobjectclass;
	}

	public void setLdapbasedn(Object ldapbasedn){
		changedConfigParamSet.add("ldapbasedn");
		this.m_ldapbasedn =  ldapbasedn;
	}

	public Object getLdapbasedn(){
		return m_ldapbasedn;
	}

	public void setLdapmaxconnections(Object ldapmaxconnections){
		changedConfigParamSet.add("ldapmaxconnections");
		this.m_ldapmaxconnections =  ldapmaxconnections;
	}

	public Object getLdapmaxconnections(){
		return m_ldapmaxconnections;
	}

	public void setLdapconnectionwaittimeout(Object ldapconnectionwaittimeout){
		changedConfigParamSet.add("ldapconnectionwaittimeout");
		this.m_ldapconnectionwaittimeout =  ldapconnectionwaittimeout;
	}

	public Object getLdapconnectionwaittimeout(){
		return m_ldapconnectionwaittimeout;
	}

	public void setRdbmssecjdbcaddress(Object rdbmssecjdbcaddress){
		changedConfigParamSet.add("rdbmssecjdbcaddress");
		this.m_rdbmssecjdbcaddress =  rdbmssecjdbcaddress;
	}

	public Object getRdbmssecjdbcaddress(){
		return m_rdbmssecjdbcaddress;
	}

	public void setRdbmssecjdbcdriver(Object rdbmssecjdbcdriver){
		changedConfigParamSet.add("rdbmssecjdbcdriver");
		this.m_rdbmssecjdbcdriver =  rdbmssecjdbcdriver;
	}

	public Object getRdbmssecjdbcdriver(){
		return m_rdbmssecjdbcdriver;
	}

	public void setRdbmstablejndiname(Object rdbmstablejndiname){
		changedConfigParamSet.add("rdbmstablejndiname");
		this.m_rdbmstablejndiname =  rdbmstablejndiname;
	}

	public Object getRdbmstablejndiname(){
		return m_rdbmstablejndiname;
	}

	public void setRdbmstablelogintable(Object rdbmstablelogintable){
		changedConfigParamSet.add("rdbmstablelogintable");
		this.m_rdbmstablelogintable =  rdbmstablelogintable;
	}

	public Object getRdbmstablelogintable(){
		return m_rdbmstablelogintable;
	}

	public void setRdbmstableloginidcolumn(Object rdbmstableloginidcolumn){
		changedConfigParamSet.add("rdbmstableloginidcolumn");
		this.m_rdbmstableloginidcolumn =  rdbmstableloginidcolumn;
	}

	public Object getRdbmstableloginidcolumn(){
		return m_rdbmstableloginidcolumn;
	}

	public void setRdbmstableloginpasswordcolumn(Object rdbmstableloginpasswordcolumn){
		changedConfigParamSet.add("rdbmstableloginpasswordcolumn");
		this.m_rdbmstableloginpasswordcolumn =  rdbmstableloginpasswordcolumn;
	}

	public Object getRdbmstableloginpasswordcolumn(){
		return m_rdbmstableloginpasswordcolumn;
	}

	public void setRdbmstablepassworddigestalg(Object rdbmstablepassworddigestalg){
		changedConfigParamSet.add("rdbmstablepassworddigestalg");
		this.m_rdbmstablepassworddigestalg =  rdbmstablepassworddigestalg;
	}

	public Object getRdbmstablepassworddigestalg(){
		return m_rdbmstablepassworddigestalg;
	}

	public void setRdbmstableuseruniqueid(Object rdbmstableuseruniqueid){
		changedConfigParamSet.add("rdbmstableuseruniqueid");
		this.m_rdbmstableuseruniqueid =  rdbmstableuseruniqueid;
	}

	public Object getRdbmstableuseruniqueid(){
		return m_rdbmstableuseruniqueid;
	}

	public void setInfocardassertionusermapping(Object infocardassertionusermapping){
		changedConfigParamSet.add("infocardassertionusermapping");
		this.m_infocardassertionusermapping =  infocardassertionusermapping;
	}

	public Object getInfocardassertionusermapping(){
		return m_infocardassertionusermapping;
	}

	public void setInfocardincludeauthnmech(Object infocardincludeauthnmech){
		changedConfigParamSet.add("infocardincludeauthnmech");
		this.m_infocardincludeauthnmech =  infocardincludeauthnmech;
	}
	
	public Object getInfocardincludeauthnmech(){
		return m_infocardincludeauthnmech;
	}
	
	public void setInfocardmultiplecarddisplay(Object infocardmultiplecarddisplay){
		changedConfigParamSet.add("infocardmultiplecarddisplay");
		this.m_infocardmultiplecarddisplay =  infocardmultiplecarddisplay;
	}

	public Object getInfocardmultiplecarddisplay(){
		return m_infocardmultiplecarddisplay;
	}

	public void setInfocardpersonalcardauthnmech(Object infocardpersonalcardauthnmech){
		changedConfigParamSet.add("infocardpersonalcardauthnmech");
		this.m_infocardpersonalcardauthnmech =  infocardpersonalcardauthnmech;
	}

	public Object getInfocardpersonalcardauthnmech(){
		return m_infocardpersonalcardauthnmech;
	}

	public void setProxyauthnmechanism(Object proxyauthnmechanism){
		// Tracked in the SP engines change set, so saveServerConfigData writes it to the spengines
		// MBean.
		changedSPEnginesConfigParamSet.add("proxyauthnmechanism");
		this.m_proxyauthnmechanism = proxyauthnmechanism;
	}
	
	public Object getProxyauthnmechanism() {
		return m_proxyauthnmechanism;
	}
	
	//custom properties
	public List<LabelValuePair> getOssoUserUniqueIDAttrList() {
		// Built by fetchAuthnEnginesConfigData and null until then.
		return m_ossoUserUniqueIDAttrList;
	}
	
	public List<LabelValuePair> getPassDigestAlgList() {
		return m_passDigestAlgList;
	}
	
	public String[] getAuthnMechsList() {
		return m_authnMechsList;
	}
	
	/**
	 * The same list instance the enable setters edit and saveServerConfigData writes.
	 */
	public List<LabelValuePair> getDefaultAuthnEnginesList() {
		return m_defaultAuthnEnginesList;
	}
	
	/**
	 * Enabling adds a list entry unless one with the same value is already present.
	 * Disabling removes the entry only when the engine is neither the default nor in use by a
	 * mechanism. Otherwise the flag is forced back to true. The same pattern repeats in the
	 * setters below. A null default engine throws here.
	 */
	public void setOssoenabled(boolean ossoenabled) {
		if (ossoenabled) {
			if (!hasDefaultAuthnEngine("osso")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("OSSO"));
				labelValuePair.setValue("osso");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("osso") != 0) && 
				 (!getAuthnMechsInUse().contains("osso"))) {
				// The index-- after a removal rechecks the slot the next entry slid into. Example:
				// with [osso, ldap, osso], removing index 0 makes ldap index 0, and it is checked
				// on the next pass before the later osso is reached and removed.
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("osso") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			ossoenabled = true;
		}
		// The flag stores the resolved value, which is true when disabling was refused.
		m_ossoenabled = ossoenabled;
	}
	
	public boolean isOssoenabled() {
		return m_ossoenabled;
	}
	
	/**
	 * Exact, case-sensitive match on the stored value. The labels are ignored.
	 */
	private boolean hasDefaultAuthnEngine(String value) {
		for (LabelValuePair lvp : m_defaultAuthnEnginesList) {
			if (lvp.getValue().compareTo(value) == 0) {
				return true;
			}
		}
		return false;
	}
	
	public void setOamenabled(boolean oamenabled)
	{
		if (oamenabled) {
			if (!hasDefaultAuthnEngine("oam")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				// Same pattern as setOssoenabled, with the OAM label key and the value "oam".
				labelValuePair.setLabel(bundle.getString("OAM"));
				labelValuePair.setValue("oam");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("oam") != 0) && 
				 (!getAuthnMechsInUse().contains("oam"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("oam") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			oamenabled = true;
		}
		m_oamenabled = oamenabled;
	}
	
	public boolean isOamenabled() {
		return m_oamenabled;
	}
	
	public void setHttpheaderenabled(boolean httpheaderenabled) {
		if (httpheaderenabled) {
			if (!hasDefaultAuthnEngine("httpheader")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("HTTPHEADER"));
				labelValuePair.setValue("httpheader");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("httpheader") != 0) && 
				 (!getAuthnMechsInUse().contains("httpheader"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("httpheader") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			httpheaderenabled = true;
		}
		m_httpheaderenabled = httpheaderenabled;
	}
	
	public boolean isHttpheaderenabled() {
		return m_httpheaderenabled;
	}
	
	public void setLdapenabled(boolean ldapenabled) {
		if (ldapenabled) {
			if (!hasDefaultAuthnEngine("ldap")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("LDAP"));
				labelValuePair.setValue("ldap");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("ldap") != 0) && 
				 (!getAuthnMechsInUse().contains("ldap"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("ldap") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			ldapenabled = true;
		}
		m_ldapenabled = ldapenabled;
	}
	
	public boolean isLdapenabled() {
		return m_ldapenabled;
	}
	
	public void setRdbmssecenabled(boolean rdbmssecenabled) {
		if (rdbmssecenabled) {
			if (!hasDefaultAuthnEngine("rdbmssec")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("RDBMSSEC"));
				labelValuePair.setValue("rdbmssec");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("rdbmssec") != 0) && 
				 (!getAuthnMechsInUse().contains("rdbmssec"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("rdbmssec") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			rdbmssecenabled = true;
		}
		m_rdbmssecenabled = rdbmssecenabled;
	}
	
	public boolean isRdbmssecenabled() {
		return m_rdbmssecenabled;
	}
	
	public void setRdbmstableenabled(boolean rdbmstableenabled) {
		if (rdbmstableenabled) {
			if (!hasDefaultAuthnEngine("rdbmstable")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("RDBMSTABLE"));
				labelValuePair.setValue("rdbmstable");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("rdbmstable") != 0) && 
				 (!getAuthnMechsInUse().contains("rdbmstable"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("rdbmstable") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			rdbmstableenabled = true;
		}
		m_rdbmstableenabled = rdbmstableenabled;
	}
	
	public boolean isRdbmstableenabled() {
		return m_rdbmstableenabled;
	}
	
	public void setInfocardenabled(boolean infocardenabled) {
		if (infocardenabled) {
			if (!hasDefaultAuthnEngine("infocard")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("INFOCARD"));
				labelValuePair.setValue("infocard");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("infocard") != 0) && 
				 (!getAuthnMechsInUse().contains("infocard"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("infocard") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			infocardenabled = true;
		}
		m_infocardenabled = infocardenabled;
	}
	
	public boolean isInfocardenabled() {
		return m_infocardenabled;
	}
	
	/**
	 * Besides the choice entry, this flag decides whether saveServerConfigData adds or removes
	 * "proxy" in the enabled SP engines list.
	 */
	public void setFedssoproxyenabled(boolean fedssoproxyenabled) {
		if (fedssoproxyenabled) {
			if (!hasDefaultAuthnEngine("proxy")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("PROXY"));
				labelValuePair.setValue("proxy");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("proxy") != 0) && 
				 (!getAuthnMechsInUse().contains("proxy"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("proxy") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			fedssoproxyenabled = true;
		}
		m_fedssoproxyenabled = fedssoproxyenabled;
	}
	
	public boolean isFedssoproxyenabled() {
		return m_fedssoproxyenabled;
	}
	
	public void setJaasenabled(boolean jaasenabled) {
		if (jaasenabled) {
			if (!hasDefaultAuthnEngine("jaas")) {
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(bundle.getString("JAAS"));
				labelValuePair.setValue("jaas");
				m_defaultAuthnEnginesList.add(labelValuePair);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo("jaas") != 0) && 
				 (!getAuthnMechsInUse().contains("jaas"))) {
				for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
					if (m_defaultAuthnEnginesList.get(index).getValue().compareTo("jaas") == 0) {
						m_defaultAuthnEnginesList.remove(index);
						index--;
					}
				}
		}
		else {
			//engine is still in use, so it stays enabled
			jaasenabled = true;
		}
		m_jaasenabled = jaasenabled;
	}
	
	public boolean isJaasenabled() {
		return m_jaasenabled;
	}
	
	/**
	 * Custom engines have no flag field here. The label joins the name and ID, for example name
	 * "Kiosk" with ID "3FA0C19B2E" gives "Kiosk (3FA0C19B2E)".
	 */
	public void setCustomAuthnEngineEnabled(String name, String engineId, boolean customenabled) {
		if (customenabled) {
			if (!hasDefaultAuthnEngine(engineId)) {
				LabelValuePair lvp = new LabelValuePair();
				lvp.setLabel(name + " (" + engineId + ")");
				lvp.setValue(engineId);
				m_defaultAuthnEnginesList.add(lvp);
			}
		}
		//only handle remove if default authn does not equal or is not in use by an sso engine
		else if ((getDefaultauthnengine().toString().compareTo(engineId) != 0) && 
				 (!getAuthnMechsInUse().contains(engineId))) {
			for (int index = 0; index < m_defaultAuthnEnginesList.size(); index++) {
				if (m_defaultAuthnEnginesList.get(index).getValue().compareTo(engineId) == 0) {
					m_defaultAuthnEnginesList.remove(index);
					index--;
				}
			}
		}
		return;
	}
	
	public void setOIFName(String oifName) {
		m_oifName = oifName;
	}
	
	public String getOIFName() {
		return m_oifName;
	}
	
	public ArrayList<CustomSPAuthnEngine> getCustomAuthnEngineList() {
		// Each call forces engines that are in use or are the default back to enabled. That change
		// then differs from the fetch-time copy, so saveCustomAuthnEngines writes enabled=true for
		// them.
		for (CustomSPAuthnEngine customAuthnEngine : m_customAuthnEngineList) {
			if (getAuthnMechsInUse().contains(customAuthnEngine.getEngineID()) || getDefaultauthnengine().equals(customAuthnEngine.getEngineID())) {
				customAuthnEngine.setEnabled(true);
			}
		}
		return m_customAuthnEngineList;
	}
	
	public void setNewCustomAuthnEngine(CustomSPAuthnEngine newCustomAuthnEngine) {
		this.m_newCustomAuthnEngine = newCustomAuthnEngine;
	}
	
	public CustomSPAuthnEngine getNewCustomAuthnEngine() {
		return m_newCustomAuthnEngine;
	}
	
	public HashSet<String> getAuthnMechsInUse() {
		return m_authnMechsInUse;
	}
	
	public Set<String> getChangedConfigParamSet() {
		// Returns the live set, so callers see, and can change, what the next save will write.
		return changedConfigParamSet;
	}
	
	public boolean testLDAPConnection() throws MalformedObjectNameException, IOException, InstanceNotFoundException, MBeanException, ReflectionException {
		//uses stored credentials unless password change is indicated
		if (isLdappasswordchange()) {
			return OIFUtils.testLDAPConnection(getMasConn(), getLdapconnectionurls().toString().trim(), getLdapbinddn().toString().trim(), getLdappassword().toString().trim());
		}
		else {
			return OIFUtils.testLDAPConnection(getMasConn(), getLdapconnectionurls().toString().trim(), OIFUtils.retrieveUsername(getMBeanServerConnection(), LDAPPASSWORD, getOIFName()), OIFUtils.retrieveCredential(getMBeanServerConnection(), LDAPPASSWORD, getOIFName()));
		}
	}
	
	public boolean getNotAuth(){
		return m_notAuth;
	}
	
	public void setJUnit(boolean jUnit) {
		// Has to be set before initializeData to skip its target-down check.
		this.m_jUnit = jUnit;
	}
	
	public boolean isJUnit() {
		return m_jUnit;
	}
	
	public void setLdapbinddn_orig(String ldapbinddn_orig){
		this.m_ldapbinddn_orig = ldapbinddn_orig;
	}
	
	public String getLdapbinddn_orig(){
		return m_ldapbinddn_orig;
	}
	
	public void setHttpheaderattrcollectorList(ArrayList<HTTPHeaderAttr> httpheaderattrcollectorList) {
		// Replaces the list that updateHTTPHeaderAttrCollector later writes in full.
		m_httpheaderattrcollectorList = httpheaderattrcollectorList;
	}
	
	public ArrayList<HTTPHeaderAttr> getHttpheaderattrcollectorList() {
		return m_httpheaderattrcollectorList;
	}
}
