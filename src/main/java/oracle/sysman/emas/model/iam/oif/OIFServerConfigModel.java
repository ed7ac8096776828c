package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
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
 * This class is the model for the server configuration page of Oracle Identity Federation.
 *
 * <p>In addition to defining the model for the page,
 * this class also has the low-level methods to retrieve
 * data from the MBeans.
 *
 *
 */
public class OIFServerConfigModel extends EMASObject {

	/**
	 * The bundle is resolved once, when the object is constructed, using the locale reported at
	 * that moment; a later locale change does not relabel the encryption method list.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), this.getLocale());
    /**
     * The name of this iBean.
     *
     * <p>MAy be used by the rest of the application to access
     * this object.
     */
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_OIFServerConfigModel";

    /**
     * Logger
     */
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIFServerConfigModel.class);

    /**
     * Used to communication to the app server.
     */
    private MBeanServerConnection m_mbeanServerConn;

    /**
     * The server configuration MBean of this OIF instance.
     */
    private ObjectName m_serverConfigConfigMBean;

    /**
     * Application Name
     */
    private String m_oifName = null;

    /**
     * TRUE if the user lacks the admin role on the target
     */
    private boolean m_notAuth = false;

    /**
     * Junit testing flag
     */
    private boolean m_jUnit = false;

    /**
     * hostname
     */
    private Object m_hostname = null;

    /**
     * port
     */
    private Object m_port = null;

    /**
     * sslenabled
     */
    private Object m_sslenabled = null;

    /**
     * forcessl
     */
    private Object m_forcessl = null;

    /**
     * soapport
     */
    private Object m_soapport = null;

    /**
     * soapsslenabled
     */
    private Object m_soapsslenabled = null;

    /**
     * soapforcessl
     */
    private Object m_soapforcessl = null;

    /**
     * soaprequiresslcert
     */
    private Object m_soaprequiresslcert = null;

    /**
     * sessiontimeout
     */
    private Object m_sessiontimeout = null;

    /**
     * requesttimeout
     */
    private Object m_requesttimeout = null;

    /**
     * serverclockdrift
     */
    private Object m_serverclockdrift = null;

    /**
     * defaultencryptionmethod
     */
    private Object m_defaultencryptionmethod = null;

    /**
     * soapmaxconnections
     */
    private Object m_soapmaxconnections = null;

    /**
     * soapmaxconnectionsperhost
     */
    private Object m_soapmaxconnectionsperhost = null;

    /**
     * slofailonerror
     */
    private Object m_slofailonerror = null;

    /**
     * sloreturnstatus
     */
    private Object m_sloreturnstatus = null;

    /**
     * sloonlylocal
     */
    private Object m_sloonlylocal = null;

    /**
     * sloparallel
     */
    private Object m_sloparallel = null;

    /**
     * proxyenabled
     */
    private Object m_proxyenabled = null;

    /**
     * proxyhost
     */
    private Object m_proxyhost = null;

    /**
     * proxyport
     */
    private Object m_proxyport = null;

    /**
     * proxyuser
     */
    private Object m_proxyuser = null;

    /**
     * proxypassword
     */
    private Object m_proxypassword = null;
    /**
     * proxypasswordconf
     */
    private Object m_proxypasswordconf = null;
    /**
     * proxypasswordchanged
     */
    private boolean m_proxypasswordchanged = false;
    /**
     * nonproxyhosts
     */
    private Object m_nonproxyhosts = null;
    /**
     * wlsidnkeypwd
     */
    private Object m_wlsidnkeypwd = null;
    /**
     * wlsidnkeypwdchanged
     */
    private boolean m_wlsidnkeypwdchanged = false;
    /**
     * wlstrustkeypwd
     */
    private Object m_wlstrustkeypwd = null;
    /**
     * wlstrustkeypwdchanged
     */
    private boolean m_wlstrustkeypwdchanged = false;
    /**
     * proxypassword
     */
    private static final String PROXYPASSWORD = "proxypassword";
    /**
     * IDNKEYPWD
     */
    private static final String IDNKEYPWD = "wlsclientsslkeystorepwd";
    /**
     * TRUSTKEYPWD
     */
    private static final String TRUSTKEYPWD = "wlsclientssltruststorepwd";


    /**
     * m_defaultencryptionmethodList
     */
    private List<LabelValuePair> m_defaultencryptionmethodList;
    
    /**
     * used to keep track of modified attributes.
     */
    private Set<String> changedConfigParamSet;
    
    /**
     * Mapping of server config attributes and attribute types
     */
    private static final HashMap<String, String> m_serverConfigParams = new HashMap<String, String>();

    static {
        // Keys must match the attribute names exposed by the server config MBean and the setter
        // names on this class, because OIFUtils reads and writes by these keys; the type tag tells
        // the write path how to convert the value.
        m_serverConfigParams.put("hostname", "string");
        m_serverConfigParams.put("port", "long");
        m_serverConfigParams.put("sslenabled", "boolean");
        m_serverConfigParams.put("forcessl", "boolean");
        m_serverConfigParams.put("soapport", "long");
        m_serverConfigParams.put("soapsslenabled", "boolean");
        m_serverConfigParams.put("soapforcessl", "boolean");
        m_serverConfigParams.put("soaprequiresslcert", "boolean");
        m_serverConfigParams.put("sessiontimeout", "long");
        m_serverConfigParams.put("requesttimeout", "long");
        m_serverConfigParams.put("serverclockdrift", "long");
        m_serverConfigParams.put("defaultencryptionmethod", "string");
        m_serverConfigParams.put("soapmaxconnections", "long");
        m_serverConfigParams.put("soapmaxconnectionsperhost", "long");
        m_serverConfigParams.put("proxyenabled", "boolean");
        m_serverConfigParams.put("proxyhost", "string");
        m_serverConfigParams.put("proxyport", "long");
        m_serverConfigParams.put("proxyuser", "string");
        m_serverConfigParams.put("nonproxyhosts", "string");
        m_serverConfigParams.put("slofailonerror", "boolean");
        m_serverConfigParams.put("sloreturnstatus", "boolean");
        m_serverConfigParams.put("sloonlylocal", "boolean");
        m_serverConfigParams.put("sloparallel", "boolean");
    }

    @Override
    public void initializeData() {
        try {
            // Reset on every call so an earlier authorization failure does not persist once the
            // role check passes.
            m_notAuth = false;
            // When the target is down, initialization stops here and leaves the MBean connection
            // and changedConfigParamSet null, so any setter that records a change would throw.
            // JUnit mode skips this check.
            if (!(this.getJUnit()) && TargetUtil.currentTargetIsDown()) {
                return;
            }
            // Without the Admin role, nothing is loaded and the page can read getNotAuth() to
            // explain why the fields are empty.
            if (!WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), "Admin")) {
                m_notAuth = true;
                return;
            }
            super.initializeData();
            this.m_mbeanServerConn = this.getMasConn();

            // get access to the OIF server
            final TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
            final String objName = instance.getProperty("ObjectName");
            ObjectName oifTopologyNode = null;

            // The Application and Location key properties of the target's ObjectName identify
            // which OIF instance's serverconfig MBean to bind to.
            oifTopologyNode = new ObjectName(objName);
            this.setOIFName(oifTopologyNode.getKeyProperty("Application"));

            this.setServerConfigConfigMBean(OIFUtils.initConfigMBean(this.getMasConn(), "serverconfig", this.getOIFName(),
                    oifTopologyNode.getKeyProperty("Location")));
            // Config data must be fetched before credentials, because fetchServerConfigData
            // creates changedConfigParamSet, which every attribute setter writes into.
            this.fetchServerConfigData();
            this.fetchCreds();
        }
        catch (final Exception e) {
            // Every failure, including a malformed ObjectName, is only logged, so the page can
            // render with partially loaded data.
            m_log.error("Exception caught in initializeData() ......");
            m_log.error(e.getMessage());
        }

    }

    /**
     * Fetch the data from the MBean to set the attributes in this object.
     *
     * @throws InstanceNotFoundException  if influenced runs into an error
     * @throws MBeanException             if influenced runs into an error
     * @throws ReflectionException        if influenced runs into an error
     * @throws IOException                if influenced runs into an error
     */
    private void fetchServerConfigData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {

        // The set is created before the MBean read because retrieveMBeanDataNew fills fields
        // through these setters, and each setter adds its key.
        this.changedConfigParamSet = new HashSet<String>();
        this.m_defaultencryptionmethodList = new ArrayList<LabelValuePair>();
        LabelValuePair labelValuePair = new LabelValuePair();

        labelValuePair = new LabelValuePair();
        labelValuePair.setLabel( bundle.getString("AES_128_CBC"));
        // The value is the XML Encryption algorithm URI that is stored in the MBean; the label
        // comes from the resource bundle for display.
        labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes128-cbc");
        this.m_defaultencryptionmethodList.add(labelValuePair);

        labelValuePair = new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("AES_192_CBC"));
        labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes192-cbc");
        this.m_defaultencryptionmethodList.add(labelValuePair);

        labelValuePair = new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("AES_256_CBC"));
        labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes256-cbc");
        this.m_defaultencryptionmethodList.add(labelValuePair);

        labelValuePair = new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("TRI_DES_CBC"));
        labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#tripledes-cbc");
        this.m_defaultencryptionmethodList.add(labelValuePair);

        OIFUtils.retrieveMBeanDataNew(this.m_mbeanServerConn, this.getServerConfigConfigMBean(), m_serverConfigParams.keySet(), this, "");
        // The initial load goes through the setters and marks every attribute as changed, so the
        // set is cleared to treat the loaded state as unmodified.
        clearChangedParamSet();
    }

    /**
     * Save the data from this object to the MBean.
     *
     * @throws NoSuchMethodException  if influenced runs into an error
     * @throws IllegalAccessException if influenced runs into an error
     * @throws InstanceNotFoundException if influenced runs into an error
     * @throws InvocationTargetException if influenced runs into an error
     * @throws AttributeNotFoundException if influenced runs into an error
     * @throws InvalidAttributeValueException if influenced runs into an error
     * @throws MBeanException if influenced runs into an error
     * @throws ReflectionException if influenced runs into an error
     * @throws IOException if influenced runs into an error
     */
    public void saveServerConfigData() throws NoSuchMethodException, IllegalAccessException, InstanceNotFoundException, InvocationTargetException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException, ClassNotFoundException {
        // Only attributes whose setters ran since the last load or save are written; the type map
        // drives the value conversion.
        OIFUtils.setMBeanData(this.m_mbeanServerConn, this.getServerConfigConfigMBean(), this.changedConfigParamSet, m_serverConfigParams, this, "");
        clearChangedParamSet();
    }

    /**
     * fetch the credentials from store
     *
     * @throws MalformedObjectNameException if influenced runs into an error
     * @throws IOException if influenced runs into an error
     * @throws InstanceNotFoundException if influenced runs into an error
     * @throws MBeanException if influenced runs into an error
     * @throws ReflectionException if influenced runs into an error
     */
    public void fetchCreds() throws MalformedObjectNameException, IOException, InstanceNotFoundException, MBeanException, ReflectionException {
        // Only whether a password is stored is checked; the actual secret is never read, and a
        // placeholder of asterisks is shown instead.
        if (OIFUtils.isPasswordStored(this.m_mbeanServerConn, IDNKEYPWD, this.getOIFName())) {
            setWlsidnkeypwd("******");
        }

        if (OIFUtils.isPasswordStored(this.m_mbeanServerConn, TRUSTKEYPWD, this.getOIFName())) {
            setWlstrustkeypwd("******");
        }

        if (OIFUtils.isPasswordStored(this.m_mbeanServerConn, PROXYPASSWORD, this.getOIFName())) {
            // The confirmation field is filled too, so that both fields match when the form is
            // shown.
            setProxypassword("******");
            setProxypasswordConf("******");
        }

        // The placeholder setters above raise the changed flags, so the flags are reset to keep
        // the masks from being saved as real passwords.
        this.setWlsidnkeypwdchanged(false);
        this.setWlstrustkeypwdchanged(false);
        this.setProxypasswordchanged(false);
    }

    /**
     * Save the Server Config credentials (ex: proxypassword) to store
     *
     * @throws InstanceNotFoundException  if influenced runs into an error
     * @throws IOException                if influenced runs into an error
     * @throws MBeanException             if influenced runs into an error
     * @throws MalformedObjectNameException if influenced runs into an error
     * @throws OpenDataException          if influenced runs into an error
     * @throws ReflectionException        if influenced runs into an error
     * @throws Exception                  if influenced runs into an error
     */
    public void saveServerConfigCreds() throws InstanceNotFoundException, IOException, MBeanException, MalformedObjectNameException, OpenDataException, ReflectionException, Exception {
        // Unlike saveWLSCreds, this runs without checking the changed flag; a null or empty proxy
        // password deletes the stored credential. A non-empty password also requires a non-null
        // proxy user.
        if ((this.getProxypassword() != null) && (this.getProxypassword().toString().compareTo("") != 0)) {
            OIFUtils.setPassword(this.m_mbeanServerConn, PROXYPASSWORD, this.getOIFName(), this.getProxypassword().toString(), this.getProxyuser().toString(), null);
        }
        else {
            OIFUtils.deleteCredential(this.m_mbeanServerConn, PROXYPASSWORD, this.getOIFName());
        }

        // Setting the fields to empty strings also marks them as changed through the setters, so
        // the flag has to be reset after them.
        this.setProxypassword("");
        this.setProxypasswordConf("");
        this.setProxypasswordchanged(false);

    }

    /**
     * Save the WLS client SSL keystore and truststore passwords to store
     *
     * @throws InstanceNotFoundException  if influenced runs into an error
     * @throws IOException                if influenced runs into an error
     * @throws MBeanException             if influenced runs into an error
     * @throws MalformedObjectNameException if influenced runs into an error
     * @throws OpenDataException          if influenced runs into an error
     * @throws ReflectionException        if influenced runs into an error
     * @throws Exception                  if influenced runs into an error
     */
    public void saveWLSCreds() throws InstanceNotFoundException, IOException, MBeanException, MalformedObjectNameException, OpenDataException, ReflectionException, Exception {
        // The key is written only when the user touched the field; otherwise the stored password
        // stays as it is, even though the field still holds the asterisk mask.
        if (this.getWlsidnkeypwdchanged()) {
            // When the field is marked changed but is empty or null, the stored keystore password
            // is deleted.
            if ((this.getWlsidnkeypwd() != null) && (this.getWlsidnkeypwd().toString().compareTo("") != 0)) {
                OIFUtils.setPassword(this.m_mbeanServerConn, IDNKEYPWD, this.getOIFName(), this.getWlsidnkeypwd().toString(), null, null);
            }
            else {
                OIFUtils.deleteCredential(this.m_mbeanServerConn, IDNKEYPWD, this.getOIFName());
            }
        }
        // The field is cleared whether or not anything was saved, so the masked value is not shown
        // again until fetchCreds runs.
        this.setWlsidnkeypwd("");
        this.setWlsidnkeypwdchanged(false);

        if (this.getWlstrustkeypwdchanged()) {
            if ((this.getWlstrustkeypwd() != null) && (this.getWlstrustkeypwd().toString().compareTo("") != 0)) {
                OIFUtils.setPassword(this.m_mbeanServerConn, TRUSTKEYPWD, this.getOIFName(), this.getWlstrustkeypwd().toString(), null, null);
            }
            else {
                OIFUtils.deleteCredential(this.m_mbeanServerConn, TRUSTKEYPWD, this.getOIFName());
            }
        }
        this.setWlstrustkeypwd("");
        this.setWlstrustkeypwdchanged(false);
    }

    /**
     * Reloads the changed attributes from the MBean and clears the credentials.
     *
     * @throws InstanceNotFoundException if influenced runs into an error
     * @throws MBeanException if influenced runs into an error
     * @throws ReflectionException if influenced runs into an error
     * @throws IOException if influenced runs into an error
     */
    public void revertData()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
        // Only the attributes that were edited are re-read from the MBean, which restores them
        // without reloading the whole configuration.
        OIFUtils.retrieveMBeanDataNew(this.m_mbeanServerConn, this.getServerConfigConfigMBean(), this.changedConfigParamSet, this, "");
        clearChangedParamSet();
        clearCreds();
        // clearCreds raises the changed flags through the setters, so all three flags are reset
        // after it.
        this.setProxypasswordchanged(false);
        this.setWlsidnkeypwdchanged(false);
        this.setWlstrustkeypwdchanged(false);
    }

    /**
     * Clears list of changed attributes for server configuration.
     */
    private void clearChangedParamSet() {
        if (changedConfigParamSet != null) {
            changedConfigParamSet.clear();
        }
    }

    /**
     * Each setter called here also marks its password as changed; callers have to reset the flags
     * afterwards.
     */
    private void clearCreds() {
        setWlstrustkeypwd("");
        setWlsidnkeypwd("");
        setProxypassword("");
        setProxypasswordConf("");

    }

    /**
     * Set the OIF Name.
     *
     * @param oifName the OIF Name
     */
    public void setOIFName(final String oifName) {
        this.m_oifName = oifName;
    }

    /**
     * Get the OIF Name.
     *
     * @return   oifName the OIF Name
     */
    public String getOIFName() {
        return this.m_oifName;
    }

    /**
     * Set the Server Configuration MBean.
     *
     * @param serverConfigConfigMBean  MBean defining server configuration
     */
    public void setServerConfigConfigMBean(final ObjectName serverConfigConfigMBean) {
        this.m_serverConfigConfigMBean = serverConfigConfigMBean;
    }

    /**
     * Get the Server Configuration MBean.
     *
     * @return serverConfig  MBean defining server configuration
     */
    public ObjectName getServerConfigConfigMBean() {
        return this.m_serverConfigConfigMBean;
    }

    /**
     * Set the hostname
     *
     * @param hostname  the hostname
     */
    public void setHostname(final Object hostname) {
        // Every attribute setter records its key so that saveServerConfigData writes it; this
        // throws NullPointerException if called before fetchServerConfigData has created the set.
        this.changedConfigParamSet.add("hostname");
        this.m_hostname = hostname;
    }

    /**
     * Get the hostname
     *
     *  @return the hostname
     */
    public Object getHostname() {
        return this.m_hostname;
    }

    /**
     * Set the port
     *
     * @param port  the port
     */
    public void setPort(final Object port) {
        this.changedConfigParamSet.add("port");
        this.m_port = port;
    }

    /**
     * Get the port
     *
     *  @return the port
     */
    public Object getPort() {
        return this.m_port;
    }

    /**
     * Set the sslenabled
     *
     * @param sslenabled  the sslenabled
     */
    public void setSslenabled(final Object sslenabled) {
        this.changedConfigParamSet.add("sslenabled");
        this.m_sslenabled = sslenabled;
    }

    /**
     * Get the sslenabled
     *
     *  @return the sslenabled
     */
    public Object getSslenabled() {
        return this.m_sslenabled;
    }

    /**
     * Set the forcessl
     *
     * @param forcessl  the forcessl
     */
    public void setForcessl(final Object forcessl) {
        this.changedConfigParamSet.add("forcessl");
        this.m_forcessl = forcessl;
    }

    /**
     * Get the forcessl
     *
     *  @return the forcessl
     */
    public Object getForcessl() {
        return this.m_forcessl;
    }

    /**
     * Set the soapport
     *
     * @param soapport  the soapport
     */
    public void setSoapport(final Object soapport) {
        this.changedConfigParamSet.add("soapport");
        this.m_soapport = soapport;
    }

    /**
     * Get the soapport
     *
     *  @return the soapport
     */
    public Object getSoapport() {
        return this.m_soapport;
    }

    /**
     * Set the soapsslenabled
     *
     * @param soapsslenabled  the soapsslenabled
     */
    public void setSoapsslenabled(final Object soapsslenabled) {
        this.changedConfigParamSet.add("soapsslenabled");
        this.m_soapsslenabled = soapsslenabled;
    }

    /**
     * Get the soapsslenabled
     *
     *  @return the soapsslenabled
     */
    public Object getSoapsslenabled() {
        return this.m_soapsslenabled;
    }

    /**
     * Set the soapforcessl
     *
     * @param soapforcessl  the soapforcessl
     */
    public void setSoapforcessl(final Object soapforcessl) {
        this.changedConfigParamSet.add("soapforcessl");
        this.m_soapforcessl = soapforcessl;
    }

    /**
     * Get the soapforcessl
     *
     *  @return the soapforcessl
     */
    public Object getSoapforcessl() {
        return this.m_soapforcessl;
    }

    /**
     * Set the soaprequiresslcert
     *
     * @param soaprequiresslcert  the soaprequiresslcert
     */
    public void setSoaprequiresslcert(final Object soaprequiresslcert) {
        this.changedConfigParamSet.add("soaprequiresslcert");
        this.m_soaprequiresslcert = soaprequiresslcert;
    }

    /**
     * Get the soaprequiresslcert
     *
     *  @return the soaprequiresslcert
     */
    public Object getSoaprequiresslcert() {
        return this.m_soaprequiresslcert;
    }

    /**
     * Set the serverclockdrift
     *
     * @param serverclockdrift  the serverclockdrift
     */
    public void setServerclockdrift(final Object serverclockdrift) {
        this.changedConfigParamSet.add("serverclockdrift");
        this.m_serverclockdrift = serverclockdrift;
    }

    /**
     * Get the serverclockdrift
     *
     *  @return the serverclockdrift
     */
    public Object getServerclockdrift() {
        return this.m_serverclockdrift;
    }

    /**
     * Set the sessiontimeout
     *
     * @param sessiontimeout  the sessiontimeout timeout
     */
    public void setSessiontimeout(final Object sessiontimeout) {
        this.changedConfigParamSet.add("sessiontimeout");
        this.m_sessiontimeout = sessiontimeout;
    }

    /**
     * Get the sessiontimeout
     *
     *  @return the sessiontimeout
     */
    public Object getSessiontimeout() {
        return this.m_sessiontimeout;
    }

    /**
     * Set the requesttimeout
     *
     * @param requesttimeout  the requesttimeout
     */
    public void setRequesttimeout(final Object requesttimeout) {
        this.changedConfigParamSet.add("requesttimeout");
        this.m_requesttimeout = requesttimeout;
    }

    /**
     * Get the requesttimeout
     *
     *  @return the requesttimeout
     */
    public Object getRequesttimeout() {
        return this.m_requesttimeout;
    }

    /**
     * Get the defaultencryptionmethod list
     *
     *  @return the list
     */
    public List<LabelValuePair> getDefaultencryptionmethodList() {
        return this.m_defaultencryptionmethodList;
    }

    /**
     * Set the defaultencryptionmethod
     *
     * @param defaultencryptionmethod  the defaultencryptionmethod
     */
    public void setDefaultencryptionmethod(final Object defaultencryptionmethod) {
        this.changedConfigParamSet.add("defaultencryptionmethod");
        this.m_defaultencryptionmethod = defaultencryptionmethod;
    }

    /**
     * Get the defaultencryptionmethod
     *
     *  @return the defaultencryptionmethod
     */
    public Object getDefaultencryptionmethod() {
        return this.m_defaultencryptionmethod;
    }

    /**
     * Set the soapmaxconnections
     *
     * @param soapmaxconnections  maximum number of connections
     */
    public void setSoapmaxconnections(final Object soapmaxconnections) {
        this.changedConfigParamSet.add("soapmaxconnections");
        this.m_soapmaxconnections = soapmaxconnections;
    }

    /**
     * Get the soapmaxconnections
     *
     *  @return the soapmaxconnections
     */
    public Object getSoapmaxconnections() {
        return this.m_soapmaxconnections;
    }

    /**
     * Set the soapmaxconnectionsperhost
     *
     * @param soapmaxconnectionsperhost  maximum number of connections per host
     */
    public void setSoapmaxconnectionsperhost(final Object soapmaxconnectionsperhost) {
        this.changedConfigParamSet.add("soapmaxconnectionsperhost");
        this.m_soapmaxconnectionsperhost = soapmaxconnectionsperhost;
    }

    /**
     * Get the soapmaxconnectionsperhost
     *
     *  @return the soapmaxconnectionsperhost
     */
    public Object getSoapmaxconnectionsperhost() {
        return this.m_soapmaxconnectionsperhost;
    }

    /**
     * Set the slofailonerror
     *
     * @param slofailonerror  the slofailonerror
     */
    public void setSlofailonerror(final Object slofailonerror) {
        this.changedConfigParamSet.add("slofailonerror");
        this.m_slofailonerror = slofailonerror;
    }

    /**
     * Get the slofailonerror
     *
     *  @return the slofailonerror
     */
    public Object getSlofailonerror() {
        return this.m_slofailonerror;
    }

    /**
     * Set the sloreturnstatus
     *
     * @param sloreturnstatus  the sloreturnstatus
     */
    public void setSloreturnstatus(final Object sloreturnstatus) {
        this.changedConfigParamSet.add("sloreturnstatus");
        this.m_sloreturnstatus = sloreturnstatus;
    }

    /**
     * Get the sloreturnstatus
     *
     *  @return the sloreturnstatus
     */
    public Object getSloreturnstatus() {
        return this.m_sloreturnstatus;
    }

    /**
     * Set the sloonlylocal
     *
     * @param sloonlylocal  the sloonlylocal
     */
    public void setSloonlylocal(final Object sloonlylocal) {
        this.changedConfigParamSet.add("sloonlylocal");
        this.m_sloonlylocal = sloonlylocal;
    }

    /**
     * Get the sloonlylocal
     *
     *  @return the sloonlylocal
     */
    public Object getSloonlylocal() {
        return this.m_sloonlylocal;
    }

    /**
     * Set the sloparallel
     *
     * @param sloparallel  the sloparallel
     */
    public void setSloparallel(final Object sloparallel) {
        this.changedConfigParamSet.add("sloparallel");
        this.m_sloparallel = sloparallel;
    }

    /**
     * Get the sloparallel
     *
     *  @return the sloparallel
     */
    public Object getSloparallel() {
        return this.m_sloparallel;
    }

    /**
     * Set the proxyenabled
     *
     * @param proxyenabled  the proxyenabled
     */
    public void setProxyenabled(final Object proxyenabled) {
        this.changedConfigParamSet.add("proxyenabled");
        this.m_proxyenabled = proxyenabled;
    }

    /**
     * Get the proxyenabled
     *
     *  @return the proxyenabled
     */
    public Object getProxyenabled() {
        return this.m_proxyenabled;
    }

    /**
     * Set the proxyhost
     *
     * @param proxyhost  the proxyhost
     */
    public void setProxyhost(final Object proxyhost) {
        this.changedConfigParamSet.add("proxyhost");
        this.m_proxyhost = proxyhost;
    }

    /**
     * Get the proxyhost
     *
     *  @return the proxyhost
     */
    public Object getProxyhost() {
        return this.m_proxyhost;
    }

    /**
     * Set the proxyport
     *
     * @param proxyport  the proxyport
     */
    public void setProxyport(final Object proxyport) {
        this.changedConfigParamSet.add("proxyport");
        this.m_proxyport = proxyport;
    }

    /**
     * Get the proxyport
     *
     *  @return the proxyport
     */
    public Object getProxyport() {
        return this.m_proxyport;
    }


    /**
     * Set the proxyuser
     *
     * @param proxyuser  the proxyuser
     */
    public void setProxyuser(final Object proxyuser) {
        this.changedConfigParamSet.add("proxyuser");
        this.m_proxyuser = proxyuser;
    }

    /**
     * Get the proxyuser
     *
     *  @return the proxyuser
     */
    public Object getProxyuser() {
        return this.m_proxyuser;
    }

    /**
     * Set the proxypassword
     *
     * @param proxypassword  the proxypassword
     */
    public void setProxypassword(final Object proxypassword) {
        // Password setters raise a boolean flag instead of adding to changedConfigParamSet, so
        // passwords never go through the MBean attribute write and are saved only by the
        // credential methods.
        this.setProxypasswordchanged(true);

        this.m_proxypassword = proxypassword;
    }

    /**
     * Get the proxypassword
     *
     *  @return the proxypassword
     */
    public Object getProxypassword() {
        return this.m_proxypassword;
    }

    /**
     * Set the proxypasswordconf
     *
     * @param proxypasswordconf  the proxypasswordconf
     */
    public void setProxypasswordConf(final Object proxypasswordconf) {
        this.setProxypasswordchanged(true);
        this.m_proxypasswordconf = proxypasswordconf;
    }

    /**
     * Get the proxypasswordconf
     *
     *  @return the proxypasswordconf
     */
    public Object getProxypasswordConf() {
        return this.m_proxypasswordconf;
    }

    /**
     * Set the proxypasswordchanged
     *
     * @param proxypasswordchanged  the proxypasswordchanged
     */
    public void setProxypasswordchanged(final boolean proxypasswordchanged) {
        this.m_proxypasswordchanged = proxypasswordchanged;
    }

    /**
     * Get the proxypasswordchanged
     *
     *  @return the proxypasswordchanged
     */
    public boolean getProxypasswordchanged() {
        return this.m_proxypasswordchanged;
    }

    /**
     * Set the nonproxyhosts
     *
     * @param nonproxyhosts  the nonproxyhosts
     */
    public void setNonproxyhosts(final Object nonproxyhosts) {
        this.changedConfigParamSet.add("nonproxyhosts");
        this.m_nonproxyhosts = nonproxyhosts;
    }

    /**
     * Get the nonproxyhosts
     *
     *  @return the nonproxyhosts
     */
    public Object getNonproxyhosts() {
        return this.m_nonproxyhosts;
    }

    /**
     * Set the wlsidnkeypwd
     *
     * @param wlsidnkeypwd  the wlsidnkeypwd
     */
    public void setWlsidnkeypwd(final Object wlsidnkeypwd) {
        this.setWlsidnkeypwdchanged(true);
        this.m_wlsidnkeypwd = wlsidnkeypwd;

    }

    /**
     * Get the wlsidnkeypwd
     *
     *  @return the wlsidnkeypwd
     */
    public Object getWlsidnkeypwd() {
        return this.m_wlsidnkeypwd;
    }

    /**
     * Set the wlstrustkeypwd
     *
     * @param wlstrustkeypwd  the wlstrustkeypwd
     */
    public void setWlstrustkeypwd(final Object wlstrustkeypwd) {
        this.setWlstrustkeypwdchanged(true);
        this.m_wlstrustkeypwd = wlstrustkeypwd;

    }

    /**
     * Get the wlstrustkeypwd
     *
     *  @return the wlstrustkeypwd
     */
    public Object getWlstrustkeypwd() {
        return this.m_wlstrustkeypwd;
    }

    /**
     * Set the wlsidnkeypwdchanged
     *
     * @param wlsidnkeypwdchanged  the wlsidnkeypwdchanged
     */
    public void setWlsidnkeypwdchanged(final boolean wlsidnkeypwdchanged) {
        this.m_wlsidnkeypwdchanged = wlsidnkeypwdchanged;
    }

    /**
     * Get the wlsidnkeypwdchanged
     *
     *  @return the wlsidnkeypwdchanged
     */
    public boolean getWlsidnkeypwdchanged() {
        return this.m_wlsidnkeypwdchanged;
    }

    /**
     * Set the wlstrustkeypwdchanged
     *
     * @param wlstrustkeypwdchanged  the wlstrustkeypwdchanged
     */
    public void setWlstrustkeypwdchanged(final boolean wlstrustkeypwdchanged) {
        this.m_wlstrustkeypwdchanged = wlstrustkeypwdchanged;
    }

    /**
     * Get the wlstrustkeypwdchanged
     *
     *  @return the wlstrustkeypwdchanged
     */
    public boolean getWlstrustkeypwdchanged() {
        return this.m_wlstrustkeypwdchanged;
    }

    public boolean getNotAuth() {
        return this.m_notAuth;
    }

    public void setJUnit(final boolean jUnit) {
        this.m_jUnit = jUnit;
    }

    public boolean getJUnit() {
        return this.m_jUnit;
    }

}
