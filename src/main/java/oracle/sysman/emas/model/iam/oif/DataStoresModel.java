/*
 * Backs a page that shows and edits the data stores of one target. It reads, over the MBean server
 * connection from getMasConn, which discovery provider class each store uses, along with the
 * related datastore config properties, and writes back only what changed. initializeData must run
 * first. It resolves the MBean object names, turns each provider class name into a short code
 * through discoveryProviderMap, records those codes as the prev values, and loads property values
 * and types plus a snapshot copy. Each save method compares the current code with its prev code to
 * decide whether to switch provider classes. It then calls changeConfigXML, which uses
 * dataStoreConfigMap to choose the keys for that code and writes those whose trimmed value differs
 * from the snapshot.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oif.util.Common;

/**
 * State is kept per instance except for the two static maps, which all instances share and which
 * the static blocks fill once.
 */
public class DataStoresModel extends EMASObject {

    /**
     * The logger is keyed to OIFServerConfigModel's class, so messages from this model appear
     * under that class's logging category.
     */
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIFServerConfigModel.class);

    public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_DataStoresModel";

    /**
     * Set by initializeData when the current user lacks the Admin role on the target; it is
     * cleared at the start of every initializeData call.
     */
    private boolean m_notAuth = false;

    /**
     * When true, initializeData skips the isDown check and proceeds even when the status lookup
     * reports the target as down.
     */
    private boolean m_jUnit = false;

    /**
     * Store selections are held as short codes that discoveryProviderMap translates; these
     * starting codes stay in effect only until initializeData replaces each one with the code read
     * from the server.
     */
    private String fedDataStore = "f3";
    private String userDataStore = "u2";
    private String sessionDataStore = "s0";
    private String msgDataStore = "m0";
    private String cfgDataStore = "c2";
    /**
     * Codes captured by initializeData; each save method writes a new provider class only when the
     * current code differs from its prev code.
     */
    private String prevUserDataStore, prevFedDataStore, prevSessionDataStore, prevMsgDataStore, prevCfgDataStore;

    /**
     * Set by the caller before an LDAP test or save; the save methods read it with
     * toString().trim(), so it must be non-null when u0 or f0 is saved, and they reset it to null
     * after storing it.
     */
    private String ldapPassword = null;

    /**
     * Resolved in initializeData: the datastore config MBean that holds the property keys, the
     * user and federation discovery provider MBeans, and the AdminUtil runtime MBean used for JNDI
     * tests.
     */
    private ObjectName datastoreConfigObject, userDataConfigObject, fedDataConfigObject,adminUtilObject;

    /**
     * The target's own MBean name; its Location and Application key properties build every other
     * MBean query pattern.
     */
    private ObjectName oifTopoObject;

    /**
     * dataValues holds the editable property values by key, dataValuesOld is a copy taken at the
     * end of initializeData for change detection, and dataTypes holds the type name each property
     * is written back with.
     */
    private HashMap<String, String> dataValues, dataValuesOld, dataTypes;

    /**
     * Lookup shared by all instances. User and federation stores map provider class name to code
     * and back, session and message stores map class name to code only, and the config store maps
     * the strings false and true to c0 and c1 and back.
     */
    public static HashMap<String,String> discoveryProviderMap = new HashMap<String,String>();

    /**
     * Parallel to sessionMemory and sessionDB: entry i names the provider MBean whose class
     * becomes sessionMemory[i] for s0 or sessionDB[i] for s1; the last two entries receive the
     * same class name as each other.
     */
    private String[] sessionDataTypes = {"ActiveIdentityProviderFederationDiscovery",
        "ActiveServiceProviderFederationDiscovery", "SessionDiscovery", "ProfileStateDiscovery",
        "ProviderFederationDiscovery.setTemporaryProviderFederationDiscovery",
        "ProviderFederationDiscovery.setTransientProviderFederationDiscovery"};

    private String[] sessionMemory = {
        "oracle.security.fed.jvt.discovery.model.session.MemoryActiveIdentityProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.session.MemoryActiveServiceProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.session.MemorySessionDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.profilestate.MemoryProfileStateDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.user.MemoryProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.user.MemoryProviderFederationDiscoveryProvider"
    };

    private String[] sessionDB = {
        "oracle.security.fed.jvt.discovery.model.session.RDBMSActiveIdentityProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.session.RDBMSActiveServiceProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.session.RDBMSSessionDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.profilestate.RDBMSProfileStateDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.user.RDBMSTmpProviderFederationDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.user.RDBMSTmpProviderFederationDiscoveryProvider"
    };

    /**
     * Parallel to msgStoreMemory and msgStoreDB in the same way: index 0 is the artifact provider
     * and index 1 the blob provider.
     */
    private String[] msgStoreDataTypes = {"ArtifactDiscovery", "BlobDiscovery"};

    private String[] msgStoreMemory = {
        "oracle.security.fed.jvt.discovery.model.artifact.MemoryArtifactDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.profilestate.MemoryBlobDiscoveryProvider"
    };

    private String[] msgStoreDB = {
        "oracle.security.fed.jvt.discovery.model.artifact.RDBMSArtifactDiscoveryProvider",
        "oracle.security.fed.jvt.discovery.model.profilestate.RDBMSBlobDiscoveryProvider"
    };

    static {
        // Each class name and its code are entered in both directions, so initializeData can read
        // a class into a code and the save methods can turn a code back into a class.
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.LDAPUserDiscoveryProvider", "u0");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.RDBMSUserDiscoveryProvider", "u1");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.ShadowUserDiscoveryProvider", "u2");
        discoveryProviderMap.put("u0", "oracle.security.fed.jvt.discovery.model.user.LDAPUserDiscoveryProvider");
        discoveryProviderMap.put("u1", "oracle.security.fed.jvt.discovery.model.user.RDBMSUserDiscoveryProvider");
        discoveryProviderMap.put("u2", "oracle.security.fed.jvt.discovery.model.user.ShadowUserDiscoveryProvider");

        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.LDAPProviderFederationDiscoveryProvider",
                "f0");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.RDBMSProviderFederationDiscoveryProvider",
                "f1");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.XmlProviderFederationDiscoveryProvider",
                "f2");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.user.NameFormatProviderFederationDiscoveryProvider",
                "f3");
        discoveryProviderMap.put("f0",
                "oracle.security.fed.jvt.discovery.model.user.LDAPProviderFederationDiscoveryProvider");
        discoveryProviderMap.put("f1",
                "oracle.security.fed.jvt.discovery.model.user.RDBMSProviderFederationDiscoveryProvider");
        discoveryProviderMap.put("f2",
                "oracle.security.fed.jvt.discovery.model.user.XmlProviderFederationDiscoveryProvider");
        discoveryProviderMap.put("f3",
                "oracle.security.fed.jvt.discovery.model.user.NameFormatProviderFederationDiscoveryProvider");

        // Session and message codes go in one direction only, since their save methods take class
        // names from the parallel arrays rather than from this map.
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.session.MemorySessionDiscoveryProvider", "s0");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.session.RDBMSSessionDiscoveryProvider", "s1");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.artifact.MemoryArtifactDiscoveryProvider", "m0");
        discoveryProviderMap.put("oracle.security.fed.jvt.discovery.model.artifact.RDBMSArtifactDiscoveryProvider", "m1");

        // The config store is chosen by the boolean property configrdbmsenabled rather than a
        // provider class, so its string value maps to c0 or c1.
        discoveryProviderMap.put("false", "c0");
        discoveryProviderMap.put("true", "c1");
        discoveryProviderMap.put("c0", "false");
        discoveryProviderMap.put("c1", "true");
    }

    /**
     * Property keys in the datastore config MBean that belong to each store code; changeConfigXML
     * writes only the keys listed for the selected code.
     */
    static String[] userldapprops = {"userldapserverurls", "userldapusername", "userldapuseridattr", "userldapuserdescriptionattr", "userldappersonobjclass",
        "userldapbasedn", "userldapmaxconnections", "userldapconnectionwaittimeout"};

    static String[] userrdbmsprops = {"userrdbmsjndiname", "userrdbmstablename", "userrdbmsuseridattr", "userrdbmsuserdescriptionattr"};

    static String[] fedldapprops = {"fedldapserverurls", "fedldapusername", "fedldapuserfedrecordcontext", "fedldapcontainerclass",
        "fedldapmaxconnections", "fedldapconnectionwaittimeout"};

    static String[] fedrdbmsprops = {"fedrdbmsjndiname"};

    static String[] sessionrdbmsprops = {"transientrdbmsjndiname"};

    static String[] cfgrdbmsprops = {"configrdbmsjndiname"};

    /**
     * Codes with no entry here, such as u2, f2, f3, s0, m0 and c0, carry no properties, so
     * changeConfigXML writes nothing for them.
     */
    static HashMap<String, Object> dataStoreConfigMap = new HashMap<String, Object>();
    static {
        dataStoreConfigMap.put("u0", userldapprops);
        dataStoreConfigMap.put("u1", userrdbmsprops);

        dataStoreConfigMap.put("f0", fedldapprops);
        dataStoreConfigMap.put("f1", fedrdbmsprops);

        dataStoreConfigMap.put("s1", sessionrdbmsprops);

        // The message code m1 shares the session key array, so both stores read and write the same
        // transientrdbmsjndiname property.
        dataStoreConfigMap.put("m1", sessionrdbmsprops);

        dataStoreConfigMap.put("c1", cfgrdbmsprops);
    }

    @Override
    public void initializeData() {
        try {
            m_notAuth = false;
            if (!getJUnit() && this.isDown()) {
                return;
            }
            // Without the Admin role on this target nothing is loaded and only m_notAuth is set;
            // on either early return, dataValues and the other fields keep whatever an earlier
            // call left in them.
            if (!WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), "Admin")) {
                this.m_notAuth = true;
                return;
            }
            super.initializeData();

            dataValues = new HashMap<String, String>();
            dataTypes = new HashMap<String, String>();

            TargetInstance instance =
                TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
            String objName = instance.getProperty("ObjectName");
            this.setOIFTopoObject(new ObjectName(objName));
			
			// Builds a wildcard pattern from the target's Location and Application and takes the
			// first match as the AdminUtil MBean; with no match, indexing the empty array throws
			// and the catch below logs it.
			ObjectName adminUtilObj = new ObjectName("*:Location=" + this.getOIFTopoObject().getKeyProperty("Location") + ",Application="+
													this.getOIFTopoObject().getKeyProperty("Application") + ",type=OIFRuntimeMBean,name=AdminUtil,*");
			Set t = (Set)this.getMasConn().queryNames(adminUtilObj,null);
			Object[] obt = t.toArray();
			this.adminUtilObject = (ObjectName) obt[0]; 
            // get DiscoveryProvider MBean name
            // get providerClassName value from DiscoveryProvider Mbean and finally set appropriate value

            // for user data store
            this.userDataConfigObject =
                    OIFUtils.retrieveDiscoveryProvider(this.getMasConn(), "UserDiscovery",
                                                       getOIFTopoObject().getKeyProperty("Application"),
                                                       getOIFTopoObject().getKeyProperty("Location"), 1);
            // A provider class name that is absent from discoveryProviderMap yields a null code
            // here.
            this.userDataStore =
                    this.discoveryProviderMap.get(OIFUtils.retrieveClassName(this.getMasConn(), this.userDataConfigObject));
            // Recording the code as prev lets saveUserDataStore skip the class change while the
            // selection is untouched.
            this.setPrevUserDataStoreType(this.userDataStore);

            // for federated record data store
            this.fedDataConfigObject =
                    OIFUtils.retrieveDiscoveryProvider(this.getMasConn(),
                                                       "ProviderFederationDiscovery.setPersistentProviderFederationDiscovery",
                                                       getOIFTopoObject().getKeyProperty("Application"),
                                                       getOIFTopoObject().getKeyProperty("Location"), 3);
            this.fedDataStore =
                    this.discoveryProviderMap.get(OIFUtils.retrieveClassName(this.getMasConn(), this.fedDataConfigObject));
            this.setPrevFedDataStoreType(this.fedDataStore);

            // for session data store
            ObjectName session =
                OIFUtils.retrieveDiscoveryProvider(this.getMasConn(), "SessionDiscovery",
                                                   getOIFTopoObject().getKeyProperty("Application"),
                                                   getOIFTopoObject().getKeyProperty("Location"), 1);
            this.sessionDataStore =
                    this.discoveryProviderMap.get(OIFUtils.retrieveClassName(this.getMasConn(), session));
            this.setPrevSessionDataStoreType(this.sessionDataStore);

            // for msg data store
            ObjectName msg =
                OIFUtils.retrieveDiscoveryProvider(this.getMasConn(), "ArtifactDiscovery",
                                                   getOIFTopoObject().getKeyProperty("Application"),
                                                   getOIFTopoObject().getKeyProperty("Location"), 1);
            this.msgDataStore =
                    this.discoveryProviderMap.get(OIFUtils.retrieveClassName(this.getMasConn(), msg));
            this.setPrevMsgDataStoreType(this.msgDataStore);

            //for config data store
            this.datastoreConfigObject =
                    OIFUtils.initConfigMBean(this.getMasConn(), "datastore",
                                             getOIFTopoObject().getKeyProperty("Application"),
                                             getOIFTopoObject().getKeyProperty("Location"));

            // The boolean property comes back as the string true or false, which
            // discoveryProviderMap turns into c1 or c0.
            this.cfgDataStore =
                    this.discoveryProviderMap.get(OIFUtils.retrievePropertyValue(this.getMasConn(),
                                                                                 this.datastoreConfigObject,
                                                                                 "configrdbmsenabled"));
            this.setPrevCfgDataStoreType(this.cfgDataStore);

            // load key, value pairs
            for (String dataStoreType : this.dataStoreConfigMap.keySet()) {
                String[] props = (String[]) this.dataStoreConfigMap.get(dataStoreType);
                for (String key : props) {
                    String val =
                        OIFUtils.retrievePropertyValue(this.getMasConn(), this.datastoreConfigObject,
                                                       key);
                    this.dataValues.put(key, val);
                  
                    val =
                        OIFUtils.retrievePropertyType(this.getMasConn(), this.datastoreConfigObject,
                                                      key);
                    this.dataTypes.put(key, val);
                }
            }

            // The LDAP usernames are taken from the stored credentials for the two password keys,
            // replacing whatever the datastore config MBean returned for those keys.
            this.dataValues.put("userldapusername",
                                OIFUtils.retrieveUsername(this.getMasConn(), "userldappassword",
                                                          getOIFTopoObject().getKeyProperty("Application")));
            this.dataValues.put("fedldapusername",
                                OIFUtils.retrieveUsername(this.getMasConn(), "fedldappassword",
                                                          getOIFTopoObject().getKeyProperty("Application")));
            
            // The copy must come after every put, including the usernames, so that changeConfigXML
            // treats only edits made after loading as changes.
            this.dataValuesOld = new HashMap<String, String>(this.dataValues);
            
        } catch (Exception e) {
            m_log.error("Exception caught in initializeData() ......");
            m_log.error(e.getMessage());
        }
    }

      /**
       * Invokes checkRDBMSConnection on the AdminUtil MBean found by initializeData, passing the
       * JNDI name as a String, and unboxes the Boolean it returns.
       */
      public boolean testJNDIConnection(String name) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

        Boolean valid =
            (Boolean) this.getMasConn().invoke(this.adminUtilObject, "checkRDBMSConnection", new Object[] { name },
                                               new String[] { "java.lang.String" });
        return valid;
    }

    /**
     * Tests with the password held in ldapPassword, trimmed, so the caller sets it first with
     * setLdapPassword.
     */
    public boolean testLDAPConnection(String url, String username) {
        return OIFUtils.testLDAPConnection(this.getMasConn(), url, username, this.getLdapPassword().toString().trim());
    }

    /**
     * Switches the provider class first, then writes the code's edited properties, and for LDAP
     * stores the password under userldappassword with the trimmed username before clearing it. For
     * example, moving from u2 to u0 sets the class to LDAPUserDiscoveryProvider, writes any edited
     * userldap keys, then stores the password.
     */
    public void saveUserDataStore() throws Exception {
        if (!this.userDataStore.equals(this.prevUserDataStore)) {
            OIFUtils.changeClassNameTo(this.getMasConn(), this.userDataConfigObject,
                                       this.discoveryProviderMap.get(this.userDataStore));
        }

        this.changeConfigXML(this.userDataStore);

        if (this.userDataStore.compareTo("u0") == 0) {
            OIFUtils.setPassword(this.getMasConn(), "userldappassword",
                                 getOIFTopoObject().getKeyProperty("Application"), this.getLdapPassword().toString().trim(),
                                 this.dataValues.get("userldapusername").trim(), null);
            this.setLdapPassword(null);
        }
    }

    /**
     * Same sequence as saveUserDataStore for the federation provider, with f0 as the LDAP case and
     * fedldappassword as the credential key.
     */
    public void saveFedDataStore() throws Exception {
      
        if (!this.fedDataStore.equals(this.prevFedDataStore)) {
            OIFUtils.changeClassNameTo(this.getMasConn(), this.fedDataConfigObject,
                                       this.discoveryProviderMap.get(this.fedDataStore));
        }

        this.changeConfigXML(this.fedDataStore);

        if (this.fedDataStore.compareTo("f0") == 0) {
            OIFUtils.setPassword(this.getMasConn(), "fedldappassword",
                                 getOIFTopoObject().getKeyProperty("Application"), this.getLdapPassword().toString().trim(),
                                 this.dataValues.get("fedldapusername").trim(), null);
            this.setLdapPassword(null);
        }
    }

    public void saveSessionDataStore() throws MalformedObjectNameException, IOException,
                                               InstanceNotFoundException, MBeanException,
                                               ReflectionException {
        // The class switch runs only when the code changed; it updates all six session-related
        // provider MBeans, each found by a wildcard query on its name and taking the first match.
        if (!this.sessionDataStore.equals(this.prevSessionDataStore)) {
            for (int i = 0; i < this.sessionDataTypes.length; i++) {

                ObjectName sessionDataConfigObject =
                    new ObjectName("*:Location=" + getOIFTopoObject().getKeyProperty("Location") +
                                   ",Application=" + getOIFTopoObject().getKeyProperty("Application") +
                                   ",name=" + this.sessionDataTypes[i] + ",OIFConfigMBean=Datastore,*");
                Set s = (Set) this.getMasConn().queryNames(sessionDataConfigObject, null);
                Object[] ob = s.toArray();
                sessionDataConfigObject = (ObjectName) ob[0];

                // Only s0 and s1 have class arrays; any other code leaves the MBeans as they are.
                if (this.sessionDataStore.equals("s0")) {
                    OIFUtils.changeClassNameTo(this.getMasConn(), sessionDataConfigObject,
                                               this.sessionMemory[i]);
                } else {
                    if (this.sessionDataStore.equals("s1")) {
                        OIFUtils.changeClassNameTo(this.getMasConn(), sessionDataConfigObject,
                                                   this.sessionDB[i]);
                    }
                }
            }
        }

        // Runs even when the code is unchanged, so an edited JNDI name for s1 is still written; s0
        // has no keys, so nothing is written for it.
        this.changeConfigXML(this.sessionDataStore);
    }

    public void saveMsgDataStore() throws MalformedObjectNameException, IOException,
                                          InstanceNotFoundException, MBeanException,
                                          ReflectionException {
        // Mirrors saveSessionDataStore over the two message-store provider MBeans, pairing each
        // name with the memory or RDBMS class at the same index.
        if (!this.msgDataStore.equals(this.prevMsgDataStore)) {
            for (int i = 0; i < this.msgStoreDataTypes.length; i++) {
                ObjectName msgDataConfigObject =
                    new ObjectName("*:Location=" + getOIFTopoObject().getKeyProperty("Location") +
                                   ",Application=" + getOIFTopoObject().getKeyProperty("Application") +
                                   ",name=" + this.msgStoreDataTypes[i] + ",OIFConfigMBean=Datastore,*");

                Set s = (Set) this.getMasConn().queryNames(msgDataConfigObject, null);
                Object[] ob = s.toArray();
                msgDataConfigObject = (ObjectName) ob[0];

                if (this.msgDataStore.equals("m0")) {
                    OIFUtils.changeClassNameTo(this.getMasConn(), msgDataConfigObject,
                                               this.msgStoreMemory[i]);
                } else if (this.msgDataStore.equals("m1")) {
                    OIFUtils.changeClassNameTo(this.getMasConn(), msgDataConfigObject,
                                               this.msgStoreDB[i]);
                }

            }
        }
        // For m1 this writes transientrdbmsjndiname, the same key the session store uses.
        this.changeConfigXML(this.msgDataStore);
    }

    public void saveConfigDataStore() throws InstanceNotFoundException, MBeanException,
                                             ReflectionException, IOException {


        // The code is turned back into the string true or false, so c1 writes true, and the value
        // is stored as a boolean property rather than as a class name.
        if (!this.cfgDataStore.equals(this.prevCfgDataStore)) {
            OIFUtils.putProperty(this.getMasConn(), this.datastoreConfigObject,
                                 "configrdbmsenabled", this.discoveryProviderMap.get(this.cfgDataStore),
                                 "boolean");
        }

        // For c1 this writes configrdbmsjndiname if it was edited; c0 has no keys.
        this.changeConfigXML(this.cfgDataStore);
    }

    /**
     * For each key listed under the code, writes the current value with its recorded type when its
     * trimmed form differs from the trimmed snapshot of the last initializeData. For example, a
     * loaded 10 edited to " 10 " is not written, while 20 is written. Every key must be present in
     * both dataValues and dataValuesOld, since trim is called on each.
     */
    public void changeConfigXML(String type) throws InstanceNotFoundException, MBeanException,
                                                    ReflectionException, IOException {
        String[] currentValues = (String[]) this.dataStoreConfigMap.get(type);

        if (currentValues != null) {
            for (String key : currentValues) {
                if (this.dataValues.get(key).trim().compareTo(this.dataValuesOld.get(key).trim()) !=
                    0) {
                    OIFUtils.putProperty(this.getMasConn(), this.datastoreConfigObject, key,
                                         this.dataValues.get(key), this.dataTypes.get(key));

                }
            }
        }
    }

    /**
     * Discards edits by reloading every code, value, type and snapshot from the server;
     * initializeData logs its own failures instead of throwing them.
     */
    public void revertData() throws InstanceNotFoundException, MBeanException, ReflectionException,
                                    IOException, ClassNotFoundException, IllegalAccessException,
                                    InvocationTargetException, NoSuchMethodException {
        this.initializeData();
    }

    /**
     * Replaces the whole value map, and the parameter shadows the static map of the same name.
     * dataValuesOld is left as it is, so changeConfigXML still compares against the loaded
     * snapshot.
     */
    public void setProperty(HashMap discoveryProviderMap) {
        this.dataValues = discoveryProviderMap;
    }

    /**
     * Returns the live map, so edits made through it are what the save methods write.
     */
    public HashMap getProperty() {
        return this.dataValues;
    }

    public void setUserDataStoreType(String type) {
        this.userDataStore = type;
    }

    public String getUserDataStoreType() {
        return this.userDataStore;
    }

    public String getFedDataStoreType() {
        return fedDataStore;
    }

    public void setFedDataStoreType(String val) {
        fedDataStore = val;
    }

    public String getSessionDataStoreType() {
        return sessionDataStore;
    }

    public void setSessionDataStoreType(String val) {
        sessionDataStore = val;
    }

    public String getMsgDataStoreType() {
        return msgDataStore;
    }

    public void setMsgDataStoreType(String val) {
        msgDataStore = val;
    }

    public String getCfgDataStoreType() {
        return cfgDataStore;
    }

    public void setCfgDataStoreType(String val) {
        cfgDataStore = val;
    }

    public void setOIFTopoObject(ObjectName param) {
        this.oifTopoObject = param;
    }

    public ObjectName getOIFTopoObject() {
        return this.oifTopoObject;
    }

    public void setLdapPassword(String param) {
        this.ldapPassword = param;
    }

    public String getLdapPassword() {
        return this.ldapPassword;
    }
    
    /**
     * Reads the status twice; the target counts as up only when the status is above zero and not
     * 6, so zero, negative values and 6 all count as down.
     */
    public boolean isDown() {
		if(Common.getResponseStatus(this.getTargetName(),this.getTargetType()) > 0 && Common.getResponseStatus(this.getTargetName(),this.getTargetType()) != 6) {
			return false;
		}
		else
			return true;
	}
    
    /**
     * True after initializeData found the caller lacks the Admin role, in which case no data was
     * loaded.
     */
    public boolean getNotAuth() {
		return this.m_notAuth;
	}
    
    public void setJUnit(boolean jUnit) {
    	this.m_jUnit = jUnit;
    }
    
    public boolean getJUnit() {
    	return this.m_jUnit;
    }
   
    /**
     * initializeData calls each prev setter with the code it has just read, and the save methods
     * compare against that value.
     */
    public void setPrevUserDataStoreType(String param) {
        this.prevUserDataStore = param;
    }

    public String getPrevUserDataStoreType() {
        return this.prevUserDataStore;
    }

    public void setPrevFedDataStoreType(String param) {
        this.prevFedDataStore = param;
    }

    public String getPrevFedDataStoreType() {
        return this.prevFedDataStore;
    }

    public void setPrevSessionDataStoreType(String param) {
        this.prevSessionDataStore = param;
    }

    public String getPrevSessionDataStoreType() {
        return this.prevSessionDataStore;
    }
    
    public void setPrevMsgDataStoreType(String param) {
        this.prevMsgDataStore = param;
    }

    public String getPrevMsgDataStoreType() {
        return this.prevMsgDataStore;
    }

    public void setPrevCfgDataStoreType(String param) {
        this.prevCfgDataStore = param;
    }

    public String getPrevCfgDataStoreType() {
        return this.prevCfgDataStore;
    }

}
