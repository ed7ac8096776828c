/*
 * Loads, edits and saves the security settings of one server target over a JMX connection:
 * metadata signing options, certificate validation with its trusted certificate authorities and
 * CRLs, and the signing and encryption wallets. initializeData checks that the target is up and
 * that the user holds the Admin role. It then opens the connection, resolves the configuration,
 * certificate-list, CRL-list and admin-utility MBean names, and loads metadata, trust and wallet
 * data in that order. Setters for metadata and certificate-validation values record the property
 * names they touch in per-section change sets, so save methods write back only those names and
 * clear the sets. Wallet saves copy the current keystore properties into "old" backup properties
 * before writing the uploaded keystore.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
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
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * EMAS Model Class for OIF Server Security Config Page.
 */
public class SecurityConfigModel extends EMASObject
{
    /**
     * Public name constant with a viewScope prefix; nothing in this class reads it.
     */
    public static final String        BEAN_NAME  = "viewScope.emas_model_iam_oif_SecurityConfigModel";
    /**
     * Resolved per instance for the locale from getLocale(); supplies display text for keys such
     * as "NA", "SP", "IDP" and the three SAML protocol labels used below.
     */
    private ResourceBundle             bundle         = ResourceBundle.getBundle (OIFMsg.class.getName(),getLocale());
    private static final LoggerWrapper m_log     = LoggerWrapper.getLogger(SecurityConfigModel.class);
    /**
     * True only after initializeData finds the user lacks the Admin role on the target; reset to
     * false at the start of every initializeData call and exposed through getNotAuth.
     */
    private boolean                    m_notAuth = false;
    /**
     * When true, initializeData skips the target-down check; it must be set through setJUnit
     * before initializeData runs to have any effect.
     */
    private boolean                    m_jUnit = false;
    /**
     * Taken from getMasConn() in initializeData; every read, write and invoke below goes through
     * it, so it must be set before any fetch, save, check or delete method runs.
     */
    private MBeanServerConnection      m_mbeanServerConn;
    /**
     * Configuration MBean holding the metadata, certificate-validation and wallet properties; both
     * list MBeans below are resolved from it.
     */
    private ObjectName                 m_serverConfigMBean;
    private ObjectName                 m_certValidationCertsMBean;
    private ObjectName                 m_certValidationCRLsMBean;
    /**
     * Target of both checkWallet operations; found by an ObjectName pattern query in
     * initializeMBeans.
     */
    private ObjectName                 m_adminUtilMBean;

    // OIF server attributes
    private String                     m_oifName                          = null;

    /**
     * Taken from the Location key of the target's ObjectName; used to build the admin-utility
     * pattern and the ServerRuntime MBean name.
     */
    private String                     m_managedServerName                = null;

    private String                     m_hostname                         = null;

    /**
     * Kept as text because setPort converts the Integer attribute read from the ServerRuntime
     * MBean.
     */
    private String                     m_port                             = null;

    /**
     * Chooses both the https scheme in getMetadataURL and whether the SSL listen port replaces the
     * plain port.
     */
    private boolean                    m_sslenabled                       = false;

    private String                     m_jceenckeystoretype               = null;

    private String                     m_jcesignkeystoretype              = null;

    private String                     m_jcealiassign                     = null;

    private String                     m_jcealiasenc                      = null;

    /**
     * Backup copies of the previous signing and encryption wallet settings; fetchWalletsData
     * replaces the type and alias with the "NA" text when no backup password is stored.
     */
    private String                     m_oldjcesignkeystoretype           = null;

    private String                     m_oldjceenckeystoretype            = null;

    private String                     m_oldjcealiassign                  = null;

    private String                     m_oldjcealiasenc                   = null;

    private String                     m_oldjcekeystoresign               = null;

    private String                     m_oldjcekeystoreenc                = null;

    /**
     * Whether a signing backup exists, decided in fetchWalletsData by whether the "oldjcepwdsign"
     * password is stored rather than by the backup properties.
     */
    private boolean                    m_oldjcesignexist                  = true;

    private boolean                    m_oldjceencexist                   = true;
    
    /**
     * Keystore-kind choices for the encryption and signing uploads, defaulting to PKCS12; this
     * class only stores them through getters and setters and never sends them to the server.
     */
    private boolean                    m_encpkcs12key                     = true;
    
    private boolean                    m_encjkskey                        = false;
    
    private boolean                    m_enccustomKey                      = false;
    
    private boolean                    m_signpkcs12key                     = true;
    
    private boolean                    m_signjkskey                        = false;
    
    private boolean                    m_signcustomKey                      = false;
    
    /**
     * Keystore type chosen for a new upload; its setter also copies the value into the current
     * type, and the save methods copy it again just before writing.
     */
    private String                     m_newjceenckeystoretype               = null;
    
    private String                     m_newjcesignkeystoretype             = null;

    /**
     * Update toggles kept only for the page; no method here reads them.
     */
    private boolean                    m_jceupdatesign                    = true;

    /**
     * Entered passwords; the save methods store the non-confirmation ones with
     * OIFUtils.setWalletPassword, while the confirmation copies are only held here.
     */
    private String                     m_jcepwdsign                       = null;

    private String                     m_jcepwdsignconf                   = null;

    private String                     m_jcekeypwdsign                    = null;

    private String                     m_jcekeypwdsignconf                = null;

    private boolean                    m_jceupdateenc                     = true;

    private String                     m_jcepwdenc                        = null;

    private String                     m_jcepwdencconf                    = null;

    private String                     m_jcekeypwdenc                     = null;

    private String                     m_jcekeypwdencconf                 = null;

    // Metadata Config
    private String                     m_metadatarequiresigned            = null;

    // For UI to decide whether a confirmation message should be shown
    private boolean                    m_metadatarequiresigned_flag       = false;

    /**
     * Text "true"/"false" form of the option; its setter parses it into m_metadatasign_flag and
     * records the name in both metadata change sets.
     */
    private String                     m_metadatasign                     = null;

    // For UI to decide whether a confirmation message should be shown
    private boolean                    m_metadatasign_flag                = false;

    /**
     * Stays a string here even though its entry in m_metadataConfigParams is tagged "long".
     */
    private String                     m_descriptorvalidity               = null;
    
    /**
     * One of the values in m_providerTypes, "sp" by default; feeds only getMetadataURL and
     * getMetadataFilename.
     */
    private String                     m_metadataProviderType = null;
    
    /**
     * One of "saml10", "saml11" or "saml20", defaulting to "saml20"; used only to build the
     * metadata URL and file name.
     */
    private String                     m_metadataProviderProtocol = null;

    // TrustedCA Config
    private String                     m_certvalidationenabled            = null;

    // For UI to decide whether a confirmation message should be shown
    private boolean                    m_certvalidationenabled_flag       = false;

    /**
     * Certificates parsed from the certification list MBean; addTrustedCA and deleteTrustedCA keep
     * it in step with the server list.
     */
    private ArrayList<OIFCA>           m_trustedCAList                    = null;

    private ArrayList<OIFCRL>          m_crlList                          = null;
    
    /**
     * Option lists for the page, rebuilt on every fetchProviderMetadataData call.
     */
    private List<LabelValuePair>        m_providerTypes = null;
    
    private List<LabelValuePair>        m_providerProtocols = null;
    

    /**
     * Names of metadata properties changed through the string setters since the last load, save or
     * revert; saveMetadataConfig writes them with mode 0. It must be non-null before any recording
     * setter runs, or the add call throws NullPointerException.
     */
    private Set<String>                changedMetadataConfigParamSet;

    /**
     * Names recorded by the _flag setters; saveMetadataConfig writes these with mode 1.
     */
    private Set<String>                changedMetadataBooleanConfigParamSet;

    /**
     * Certificate-validation counterparts of the two metadata change sets, created in
     * fetchTrustCAandCRL and revertTrustedCACRLConfig.
     */
    private Set<String>                changedTrustedCACRLConfigParamSet;

    private Set<String>                changedTrustedCACRLBooleanConfigParamSet;

    /**
     * Maps each metadata property name to the type tag passed to OIFUtils; its key set is the full
     * list read on load and on revertProviderMetadataData.
     */
    private final static HashMap<String, String> m_metadataConfigParams;
    static
    {
        m_metadataConfigParams = new HashMap<String, String>();
        m_metadataConfigParams.put ("metadatarequiresigned", "boolean");
        m_metadataConfigParams.put ("metadatasign", "boolean");
        m_metadataConfigParams.put ("descriptorvalidity", "long");
    }

    /**
     * The four current wallet properties; each wallet save writes all four, so saving one wallet
     * also rewrites the other wallet's type and alias.
     */
    private final static HashMap<String, String> m_walletsConfigParams;
    static
    {
        m_walletsConfigParams = new HashMap<String, String>();
        m_walletsConfigParams.put ("jceenckeystoretype", "string");
        m_walletsConfigParams.put ("jcesignkeystoretype", "string");
        m_walletsConfigParams.put ("jcealiassign", "string");
        m_walletsConfigParams.put ("jcealiasenc", "string");
    }

    /**
     * Each backup name is "old" followed by a current property name; the save methods rely on this
     * when they strip the first three characters to find the source property.
     */
    private final static HashMap<String, String> m_walletsSignOldConfigParams;
    static
    {
        m_walletsSignOldConfigParams = new HashMap<String, String>();
        m_walletsSignOldConfigParams.put ("oldjcesignkeystoretype", "string");
        m_walletsSignOldConfigParams.put ("oldjcealiassign", "string");
        m_walletsSignOldConfigParams.put ("oldjcekeystoresign", "string");
    }

    private final static HashMap<String, String> m_walletsEncOldConfigParams;
    static
    {
        m_walletsEncOldConfigParams = new HashMap<String, String>();
        m_walletsEncOldConfigParams.put ("oldjceenckeystoretype", "string");
        m_walletsEncOldConfigParams.put ("oldjcealiasenc", "string");
        m_walletsEncOldConfigParams.put ("oldjcekeystoreenc", "string");
    }

    /**
     * Holds the single certificate-validation switch, tagged boolean, and is used as the full list
     * for load and revert.
     */
    private final static HashMap<String, String> m_trustedCACRLConfigParams;
    static
    {
        m_trustedCACRLConfigParams = new HashMap<String, String>();
        m_trustedCACRLConfigParams.put ("certvalidationenabled", "boolean");
    }

    /**
     * Returns early with nothing loaded when the target is down (unless JUnit mode is on) or when
     * the Admin role check fails, which sets m_notAuth. Every exception from the loading steps is
     * caught and logged, so a failure part-way leaves the fields set before it and the rest at
     * their earlier values.
     */
    @Override
    public void initializeData()
    {
        try
        {
            // Cleared first so a rerun after the role is granted no longer reports a denial.
            m_notAuth = false;
            // if target is down then return
            if (!getJUnit() && TargetUtil.currentTargetIsDown())
            {
                return;
            }
            // check the target role
            if (!WLSCheckRoleUtil.checkTargetRole (getTargetName(), getTargetType(), "Admin"))
            {
                m_notAuth = true;
                return;
            }
            super.initializeData();
            // Retrieve an MBeanServerConn for the target
            m_mbeanServerConn = getMasConn();
            // Order matters: every fetch uses MBean names set here, and the metadata and trust
            // fetches create the change sets that their recording setters add into.
            initializeMBeans();
            fetchProviderMetadataData();
            fetchTrustCAandCRL();
            fetchWalletsData();
        }
        catch (Exception e)
        {
            // Only the message is logged, not the stack trace.
            m_log.error ("Exception caught in initializeData() ......");
            m_log.error (e.getMessage());
        }
    }

    /**
     * Splits the target's "ObjectName" property into its Application and Location keys; for
     * example, a value with Application=app1 and Location=ms1 gives OIFName "app1" and managed
     * server "ms1".
     */
    private void initializeMBeans() throws MalformedObjectNameException, IOException, InstanceNotFoundException,
            MBeanException, ReflectionException
    {
        String objName;
        // Initialize all the System MBeans
        TargetInstance instance = TargetUtil.getTargetInstance (getTargetName(), getTargetType());
        objName = instance.getProperty ("ObjectName");
        ObjectName oifTopologyNode = new ObjectName (objName);
        setOIFName (oifTopologyNode.getKeyProperty ("Application"));
        setManagedServerName (oifTopologyNode.getKeyProperty ("Location"));
        // Must be resolved before the two list MBeans, which are looked up from it.
        setServerConfigMBean (OIFUtils.initConfigMBean (m_mbeanServerConn, "serverconfig", getOIFName(),
                getManagedServerName()));

        // Initialize the TrustedCA MBean
        setCertValidationCertsMBean (OIFUtils.retrievePropertiesList (m_mbeanServerConn, getServerConfigMBean(),
                "certvalidationcerts"));
        // Initialize the CRL MBean
        setCertValidationCRLsMBean (OIFUtils.retrievePropertiesList (m_mbeanServerConn, getServerConfigMBean(),
                "certvalidationcrls"));

        // The wildcard domain and trailing ",*" match any domain and any extra key properties;
        // with the example above the pattern reads
        // "*:Location=ms1,Application=app1,type=OIFRuntimeMBean,name=AdminUtil,*".
        ObjectName adminUtilObj = new ObjectName ("*:Location=" + getManagedServerName() + ",Application="
                + getOIFName() + ",type=OIFRuntimeMBean,name=AdminUtil,*");
        Set t = getMasConn().queryNames (adminUtilObj, null);
        Object[] obt = t.toArray();
        // Takes the first element of the query result, whose order is not defined if several names
        // match; an empty result throws ArrayIndexOutOfBoundsException, which initializeData logs
        // and which stops the load.
        setAdminUtilMBean ((ObjectName) obt[0]);
    }

    /**
     * Reads the current wallet properties and both backup sets, then decides per wallet whether
     * the backup is shown or marked missing.
     */
    private void fetchWalletsData() throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException,
            InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException,
            MalformedObjectNameException
    {
        // get the current wallet configuration properties
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, this.getServerConfigMBean(), m_walletsConfigParams.keySet(),
                this);

        // get the old signing backup properties
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, this.getServerConfigMBean(),
                m_walletsSignOldConfigParams.keySet(), this);

        // get the old encryption backup properties
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, this.getServerConfigMBean(), m_walletsEncOldConfigParams.keySet(),
                this);

        // disable old signing control config fields (no backup)
        if (!OIFUtils.isPasswordStored (m_mbeanServerConn, "oldjcepwdsign",
                this.getOIFName()))
        {
            // With no stored backup password, the "NA" text replaces the backup type and alias;
            // the backup keystore value read above is left as read.
            this.setOldjcesignkeystoretype (bundle.getString("NA"));
            this.setOldjcealiassign (bundle.getString("NA"));
            this.setOldjcesignexist (false);
        }
        else
        {
            this.setOldjcesignexist (true);
        }
        // disable old encryption control config fields (no backup)
        if (!OIFUtils.isPasswordStored (m_mbeanServerConn, "oldjcepwdenc",
                this.getOIFName()))
        {
            this.setOldjceenckeystoretype (bundle.getString("NA"));
            this.setOldjcealiasenc (bundle.getString("NA"));
            this.setOldjceencexist (false);
        }
        else
        {
            this.setOldjceencexist (true);
        }
    }
    
    /**
     * Builds the provider type and protocol option lists with their defaults, reads host, port and
     * SSL state from the ServerRuntime MBean, then loads the three metadata properties. It is
     * public and can be called again to refresh all of this.
     */
    public void fetchProviderMetadataData() throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, CertificateException,
            ClassNotFoundException, MalformedObjectNameException, AttributeNotFoundException
    {
        m_providerTypes = new ArrayList<LabelValuePair>();
        LabelValuePair labelValuePair =  new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("SP"));
        labelValuePair.setValue("sp");
        m_providerTypes.add(labelValuePair);
        labelValuePair =  new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("IDP"));
        labelValuePair.setValue("idp");
        m_providerTypes.add(labelValuePair);
        setMetadataProviderType("sp");
        
        
        m_providerProtocols = new ArrayList<LabelValuePair>();
        labelValuePair =  new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("SAML_1_0"));
        labelValuePair.setValue("saml10");
        m_providerProtocols.add(labelValuePair);

        labelValuePair =  new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("SAML_1_1"));
        labelValuePair.setValue("saml11");
        m_providerProtocols.add(labelValuePair);
        
        labelValuePair =  new LabelValuePair();
        labelValuePair.setLabel(bundle.getString("SAML_2_0"));
        labelValuePair.setValue("saml20");
        m_providerProtocols.add(labelValuePair);
        setMetadataProviderProtocol("saml20");

        // Metadata Config
        // ...Fill up all the Config parameters into Java data structures
        changedMetadataConfigParamSet = new HashSet<String> ();
        changedMetadataBooleanConfigParamSet = new HashSet<String>();

        ObjectName managedServerConfigMBean = getManagedServerRuntimeMBean();
        this.setHostname((String)m_mbeanServerConn.getAttribute(managedServerConfigMBean, "CurrentMachine"));
        // The plain port is stored first and replaced when SSL is on; for example, ListenPort 7001
        // and SSLListenPort 7002 with SSL enabled leave the port as "7002".
        this.setPort(((Integer)m_mbeanServerConn.getAttribute(managedServerConfigMBean, "ListenPort")));

        this.setSslenabled ((Boolean)m_mbeanServerConn.getAttribute(managedServerConfigMBean, "SSLListenPortEnabled"));

        if(this.isSslenabled()) {
            this.setPort(((Integer)m_mbeanServerConn.getAttribute(managedServerConfigMBean, "SSLListenPort")));
        }

        // Clearing right after the read makes freshly loaded values count as unchanged.
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_metadataConfigParams.keySet(), this);
        clearMetadataChangedConfigParamSets();

    }

    // Re-reads the metadata config from the server to support the revert action.
    public void revertProviderMetadataData() throws ClassNotFoundException, IllegalAccessException,
            InstanceNotFoundException, InvocationTargetException, IOException, MBeanException, NoSuchMethodException,
            ReflectionException
    {
        // New sets are allocated instead of cleared, and the full key set drives the reread,
        // unlike revertMetadataConfig, which rereads only changed names.
        changedMetadataConfigParamSet = new HashSet<String> ();
        changedMetadataBooleanConfigParamSet = new HashSet<String>();
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_metadataConfigParams.keySet(), this);
        clearMetadataChangedConfigParamSets();
    }

    /**
     * Loads the certificate-validation switch, then rebuilds both lists from the stored base64
     * strings; the lists are replaced on each call, never merged.
     */
    private void fetchTrustCAandCRL() throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException, CertificateException, CRLException, ClassNotFoundException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException
    {
        changedTrustedCACRLConfigParamSet = new HashSet<String>();
        changedTrustedCACRLBooleanConfigParamSet = new HashSet<String>();

        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_trustedCACRLConfigParams.keySet(),
                this);

        clearTrustedCACRLChangedConfigParamSets();
        // retrieve and initialize the trusted certificate authorities

        String[] certsList = OIFUtils.retrieveAllPropertyValues (m_mbeanServerConn, getCertValidationCertsMBean());
        m_trustedCAList = new ArrayList<OIFCA>();
        for (String certStr : certsList)
        {
            // A parse failure propagates as CertificateException and stops the load, leaving the
            // list holding only the certificates parsed so far.
            OIFCA cert = OIFCA.getInstance (certStr);
            m_trustedCAList.add (cert);
        }

        // retrieve and initialize the CRL list
        String[] crlList = OIFUtils.retrieveAllPropertyValues (m_mbeanServerConn, getCertValidationCRLsMBean());
        m_crlList = new ArrayList<OIFCRL>();
        for (String crlStr : crlList)
        {
            // Same rule for CRLs, with CRLException on a parse failure.
            OIFCRL crl = OIFCRL.getInstance (crlStr);
            m_crlList.add (crl);
        }

    }

    /**
     * Deletes the two stored backup credentials named "oldjcepwd" and "oldjcekeypwd" plus type,
     * then blanks the backup properties; for example, "sign" removes "oldjcepwdsign" and
     * "oldjcekeypwdsign".
     */
    public void deleteOldCredential(String type) throws MalformedObjectNameException, IOException,
            InstanceNotFoundException, MBeanException, ReflectionException
    {
        // reseting the config parameters in serverconfig
        OIFUtils.deleteCredential (m_mbeanServerConn, "oldjcepwd" + type, getOIFName());
        OIFUtils.deleteCredential (m_mbeanServerConn, "oldjcekeypwd" + type, getOIFName());

        // Wallet configuration
        if (type.equals ("sign"))
        {
            for (String oldParam : m_walletsSignOldConfigParams.keySet())
            {
                // An empty string is written to each backup property, such as
                // "oldjcesignkeystoretype", "oldjcealiassign" and "oldjcekeystoresign" for "sign".
                OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), oldParam, "", "string");
            }
        }
        else if (type.equals ("enc"))
        {
            for (String oldParam : m_walletsEncOldConfigParams.keySet())
            {
                OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), oldParam, "", "string");
            }
        }
    }

    /**
     * Stores the signing passwords, backs up the current signing properties, writes the uploaded
     * keystore, and then writes the four wallet properties from this model. A failure part-way
     * leaves the earlier steps on the server.
     */
    public void saveWalletsSignData(byte[] signWallet) throws MalformedObjectNameException, OpenDataException,
            InstanceNotFoundException, MBeanException, ReflectionException, IOException, Exception
    {

        OIFUtils.setWalletPassword (m_mbeanServerConn, "jcepwdsign", getOIFName(),
                this.getJcepwdsign());
        OIFUtils.setWalletPassword (m_mbeanServerConn, "jcekeypwdsign", getOIFName(),
                this.getJcekeypwdsign());

        // back up the current values into the "old" properties
        for (String key : m_walletsSignOldConfigParams.keySet())
        {
            // Removes the "old" prefix: "oldjcesignkeystoretype" becomes "jcesignkeystoretype" and
            // "oldjcekeystoresign" becomes "jcekeystoresign".
            String currentkey = key.substring (3);
            String val = OIFUtils.retrievePropertyValue (m_mbeanServerConn, getServerConfigMBean(), currentkey);
            // The backup must be taken before the keystore write below; reversed, the backup would
            // copy the new wallet instead of the previous one.
            OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), key, val,
                    m_walletsSignOldConfigParams.get (key));
        }
        Base64 signWalletB64 = new Base64();
        // The raw wallet bytes are stored as base64 text in the "jcekeystoresign" property.
        OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), "jcekeystoresign", signWalletB64.encode(signWallet), "string");
        // Makes the type written next the type chosen for this upload.
        this.setJcesignkeystoretype (this.getNewjcesignkeystoretype());
        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_walletsConfigParams.keySet(),
                m_walletsConfigParams, 0, this);
    }
    
    /**
     * Asks the admin-utility MBean's checkWallet operation about the base64-encoded wallet and
     * returns its Boolean answer. The signature array must list one type per argument in the same
     * order, because JMX chooses the operation by name and signature.
     */
    public Boolean checkWallet(byte[] wallet, String password, String type) throws InstanceNotFoundException, MBeanException,
    ReflectionException, IOException, MalformedObjectNameException
    {
        //call admin utility
        Base64 walletB64 = new Base64();
        return (Boolean) m_mbeanServerConn.invoke (getAdminUtilMBean(), "checkWallet", new Object[] {walletB64.encode(wallet), password, type},
                new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
    }
    
    /**
     * Five-argument form that also passes the key password and alias; it targets the checkWallet
     * operation whose signature has five String parameters.
     */
    public Boolean checkWallet(byte[] wallet, String password, String keypassword, String alias, String type) throws InstanceNotFoundException, MBeanException,
    ReflectionException, IOException, MalformedObjectNameException
    {
        Base64 walletB64 = new Base64();
        return (Boolean) m_mbeanServerConn.invoke (getAdminUtilMBean(), "checkWallet", new Object[] {walletB64.encode(wallet), password, keypassword, alias, type},
                new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"});
    }

    /**
     * Encryption twin of saveWalletsSignData with the same order: passwords, backup, keystore,
     * then the four wallet properties.
     */
    public void saveWalletsEncData(byte[] encWallet) throws MalformedObjectNameException, OpenDataException,
            InstanceNotFoundException, MBeanException, ReflectionException, IOException, Exception
    {

        OIFUtils.setWalletPassword (m_mbeanServerConn, "jcepwdenc", getOIFName(),
                this.getJcepwdenc());
        OIFUtils.setWalletPassword (m_mbeanServerConn, "jcekeypwdenc", getOIFName(),
                this.getJcekeypwdenc());

        // back up the current values into the "old" properties
        for (String key : m_walletsEncOldConfigParams.keySet())
        {
            // "oldjceenckeystoretype" becomes "jceenckeystoretype" and "oldjcekeystoreenc" becomes
            // "jcekeystoreenc".
            String currentkey = key.substring (3);
            String val = OIFUtils.retrievePropertyValue (m_mbeanServerConn, getServerConfigMBean(), currentkey);
            OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), key, val,
                    m_walletsEncOldConfigParams.get (key));
        }
        Base64 encWalletB64 = new Base64();
        OIFUtils.putProperty (m_mbeanServerConn, getServerConfigMBean(), "jcekeystoreenc",
                encWalletB64.encode(encWallet), "string");
        this.setJceenckeystoretype (this.getNewjceenckeystoretype());
        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_walletsConfigParams.keySet(),
                m_walletsConfigParams, 0, this);
    }

    /**
     * Writes only names recorded since the last load, save or revert: the string set with mode 0,
     * then the boolean set with mode 1. A name set through setMetadatasign sits in both sets and
     * is written in both passes. If a write throws, the sets are not cleared, so the next save
     * writes them again.
     */
    public void saveMetadataConfig() throws NoSuchMethodException, IllegalAccessException, InstanceNotFoundException,
            InvocationTargetException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException,
            ReflectionException, IOException, ClassNotFoundException
    {

        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedMetadataConfigParamSet,
                m_metadataConfigParams, 0, this);
        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedMetadataBooleanConfigParamSet,
                m_metadataConfigParams, 1, this);
        clearMetadataChangedConfigParamSets();
    }

    /**
     * Rereads only recorded names; for example, if only descriptorvalidity was changed, only that
     * property is read back before the sets are cleared.
     */
    public void revertMetadataConfig() throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            ClassNotFoundException
    {
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedMetadataConfigParamSet, this);
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedMetadataBooleanConfigParamSet,
                this);
        clearMetadataChangedConfigParamSets();
    }

    /**
     * Same two-pass write for the certificate-validation switch, clearing its change sets
     * afterward.
     */
    public void saveTrustedCACRLConfig() throws NoSuchMethodException, IllegalAccessException,
            InstanceNotFoundException, InvocationTargetException, AttributeNotFoundException,
            InvalidAttributeValueException, MBeanException, ReflectionException, IOException, ClassNotFoundException
    {

        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedTrustedCACRLConfigParamSet,
                m_trustedCACRLConfigParams, 0, this);
        OIFUtils.setMBeanData (m_mbeanServerConn, getServerConfigMBean(), changedTrustedCACRLBooleanConfigParamSet,
                m_trustedCACRLConfigParams, 1, this);
        clearTrustedCACRLChangedConfigParamSets();
    }

    /**
     * Rereads the full certificate-validation key set with fresh change sets, then clears them so
     * the reloaded value counts as unchanged.
     */
    public void revertTrustedCACRLConfig() throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            ClassNotFoundException
    {
        changedTrustedCACRLConfigParamSet = new HashSet<String>();
        changedTrustedCACRLBooleanConfigParamSet = new HashSet<String>();
        OIFUtils.retrieveMBeanData (m_mbeanServerConn, getServerConfigMBean(), m_trustedCACRLConfigParams.keySet(),
                this);
        clearTrustedCACRLChangedConfigParamSets();
    }

    /**
     * Uses the managed server name for both Name and Location in an exact name with no wildcard,
     * so the query matches at most one MBean; no match throws ArrayIndexOutOfBoundsException.
     */
    private ObjectName getManagedServerRuntimeMBean() throws MalformedObjectNameException, IOException
    {
        ObjectName configMBean = null;
        configMBean = new ObjectName ("com.bea:Name=" + getManagedServerName() + ",Location="
                + getManagedServerName() + ",Type=ServerRuntime");
        Set s = m_mbeanServerConn.queryNames (configMBean, null);
        Object[] ob = s.toArray();
        return (ObjectName) ob[0];
    }

    public String getMetadataURL()
    {
        StringBuffer urlBuffer = new StringBuffer();

        if (this.isSslenabled())
            urlBuffer.append ("https://");
        else
            urlBuffer.append ("http://");
        urlBuffer.append (this.getHostname());
        urlBuffer.append (":");
        urlBuffer.append (this.getPort());
        urlBuffer.append ("/");
        urlBuffer.append ("fed");
        urlBuffer.append ("/");
        urlBuffer.append (m_metadataProviderType);
        urlBuffer.append ("/");
        urlBuffer.append ("metadata?version=");
        urlBuffer.append (m_metadataProviderProtocol);

        return urlBuffer.toString();
    }
    
    /**
     * With the same values the result is "host1_7002_sp_saml20.xml".
     */
    public String getMetadataFilename()
    {
        StringBuffer fileBuffer = new StringBuffer();
        fileBuffer.append (this.getHostname());
        fileBuffer.append ("_");
        fileBuffer.append (this.getPort());
        fileBuffer.append ("_");
        fileBuffer.append (m_metadataProviderType);
        fileBuffer.append ("_");
        fileBuffer.append (m_metadataProviderProtocol);
        return fileBuffer.toString() + ".xml";
    }

    /**
     * Returns true only when the certificate's base64 text was not yet in the server list and has
     * now been added to both the server and m_trustedCAList.
     */
    public boolean addTrustedCA(OIFCA newCert) throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException
    {
        // Convert the certificate to the format ( <based64 string> ) to match
        // the property format in config.xml
        // Example: (MIIBqDCCARGgAwIBAgIGATb5kNdwMA0GCSqGS)
        String based64text = newCert.getBased64String();

        // Add this format to the certvalidationcerts mbean (unless the
        // certificate is already present)
        if (!OIFUtils.hasPropertyValue (m_mbeanServerConn, this.getCertValidationCertsMBean(), based64text))
        {
            // The duplicate check happens before this, so a certificate already stored is neither
            // added twice nor appended to the page list, and the method returns false.
            OIFUtils.addProperty (m_mbeanServerConn, this.getCertValidationCertsMBean(), based64text);
            m_trustedCAList.add (newCert);
            return true;
        }
        return false;
    }

    /**
     * Removes by base64 text on the server, then by equals from the page list; a certificate
     * missing from the list changes only the server.
     */
    public void deleteTrustedCA(OIFCA cert) throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException
    {
        // Convert the certificate to the format ( <based64 string> ) to match
        // the property format in config.xml
        // Example: (<based64 string>)
        String based64text = cert.getBased64String();

        // Remove the property in the certvalidationcerts mbean
        OIFUtils.removeProperty (m_mbeanServerConn, this.getCertValidationCertsMBean(), based64text);

        // Remove bean from the trustedCA list
        int index = m_trustedCAList.indexOf (cert);
        if (index != -1)
        {
            m_trustedCAList.remove (index);
        }
    }

    /**
     * Same duplicate-checked add as addTrustedCA, applied to the CRL list MBean and m_crlList.
     */
    public boolean addCRL(OIFCRL newCRL) throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException
    {
        // Convert the CRL to the format ( <based64 string> ) to match
        // the property format in config.xml
        // Example: (MIIBqDCCARGgAwIBAgIGATb5kNdwMA0GCSqGS)
        String based64text = newCRL.getBased64String();

        // Add this format to the certvalidationcrls mbean (unless the
        // CRL is already present)
        if (!OIFUtils.hasPropertyValue (m_mbeanServerConn, this.getCertValidationCRLsMBean(), based64text))
        {
            OIFUtils.addProperty (m_mbeanServerConn, this.getCertValidationCRLsMBean(), based64text);
            m_crlList.add (newCRL);
            return true;
        }
        return false;
    }

    /**
     * Removes the CRL's base64 text from the server list, then the first equal entry, if any, from
     * m_crlList.
     */
    public void deleteCRL(OIFCRL crl) throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException
    {
        // Convert the CRL to the format ( <based64 string> ) to match
        // the property format in config.xml
        // Example: (<based64 string>)
        String based64text = crl.getBased64String();

        // Remove this format from the certvalidationcrls mbean
        OIFUtils.removeProperty (m_mbeanServerConn, this.getCertValidationCRLsMBean(), based64text);

        // Remove bean from the CRL list
        int index = m_crlList.indexOf (crl);
        if (index != -1)
        {
            m_crlList.remove (index);
        }
    }

    /**
     * Null checks are needed because the sets exist only after a fetch or revert method has
     * created them.
     */
    private void clearMetadataChangedConfigParamSets()
    {
        if (changedMetadataConfigParamSet != null)
        {
            changedMetadataConfigParamSet.clear();
        }
        if (changedMetadataBooleanConfigParamSet != null)
        {
            changedMetadataBooleanConfigParamSet.clear();
        }
    }

    private void clearTrustedCACRLChangedConfigParamSets()
    {
        if (changedTrustedCACRLConfigParamSet != null)
        {
            changedTrustedCACRLConfigParamSet.clear();
        }
        if (changedTrustedCACRLBooleanConfigParamSet != null)
        {
            changedTrustedCACRLBooleanConfigParamSet.clear();
        }
    }

    public void setOIFName(String oifName)
    {
        this.m_oifName = oifName;
    }

    public String getOIFName()
    {
        return m_oifName;
    }

    public void setManagedServerName(String managedServerName)
    {
        this.m_managedServerName = managedServerName;
    }

    public String getManagedServerName()
    {
        return m_managedServerName;
    }

    public void setServerConfigMBean(ObjectName serverConfigMBean)
    {
        this.m_serverConfigMBean = serverConfigMBean;
    }

    public ObjectName getServerConfigMBean()
    {
        return m_serverConfigMBean;
    }

    public void setJcealiassign(String jcealiassign)
    {
        this.m_jcealiassign = jcealiassign;
    }

    public String getJcealiassign()
    {
        return m_jcealiassign;
    }

    public void setOldjcealiassign(String oldjcealiassign)
    {
        this.m_oldjcealiassign = oldjcealiassign;
    }

    public String getOldjcealiassign()
    {
        return m_oldjcealiassign;
    }

    public void setJcealiasenc(String jcealiasenc)
    {
        this.m_jcealiasenc = jcealiasenc;
    }

    public String getJcealiasenc()
    {
        return m_jcealiasenc;
    }

    public void setOldjcealiasenc(String oldjcealiasenc)
    {
        this.m_oldjcealiasenc = oldjcealiasenc;
    }

    public String getOldjcealiasenc()
    {
        return m_oldjcealiasenc;
    }

    public void setJcepwdsign(String jcepwdsign)
    {
        this.m_jcepwdsign = jcepwdsign;
    }

    public String getJcepwdsign()
    {
        return m_jcepwdsign;
    }

    public void setJcepwdsignconf(String jcepwdsignconf)
    {
        this.m_jcepwdsignconf = jcepwdsignconf;
    }

    public String getJcepwdsignconf()
    {
        return m_jcepwdsignconf;
    }

    public void setJcekeypwdsign(String jcekeypwdsign)
    {
        this.m_jcekeypwdsign = jcekeypwdsign;
    }

    public String getJcekeypwdsign()
    {
        return m_jcekeypwdsign;
    }

    public void setJcekeypwdsignconf(String jcekeypwdsignconf)
    {
        this.m_jcekeypwdsignconf = jcekeypwdsignconf;
    }

    public String getJcekeypwdsignconf()
    {
        return m_jcekeypwdsignconf;
    }

    public void setJcepwdenc(String jcepwdenc)
    {
        this.m_jcepwdenc = jcepwdenc;
    }

    public String getJcepwdenc()
    {
        return m_jcepwdenc;
    }

    public void setJcepwdencconf(String jcepwdencconf)
    {
        this.m_jcepwdencconf = jcepwdencconf;
    }

    public String getJcepwdencconf()
    {
        return m_jcepwdencconf;
    }

    public void setJcekeypwdenc(String jcekeypwdenc)
    {
        this.m_jcekeypwdenc = jcekeypwdenc;
    }

    public String getJcekeypwdenc()
    {
        return m_jcekeypwdenc;
    }

    public void setJcekeypwdencconf(String jcekeypwdencconf)
    {
        this.m_jcekeypwdencconf = jcekeypwdencconf;
    }

    public String getJcekeypwdencconf()
    {
        return m_jcekeypwdencconf;
    }

    public void setJceupdatesign(boolean jceupdatesign)
    {
        this.m_jceupdatesign = jceupdatesign;
    }

    public boolean getJceupdatesign()
    {
        return m_jceupdatesign;
    }

    public void setJceupdateenc(boolean jceupdateenc)
    {
        this.m_jceupdateenc = jceupdateenc;
    }

    public boolean getJceupdateenc()
    {
        return m_jceupdateenc;
    }

    public void setOldjcekeystoresign(String oldjcekeystoresign)
    {
        this.m_oldjcekeystoresign = oldjcekeystoresign;
    }

    public String getOldjcekeystoresign()
    {
        return m_oldjcekeystoresign;
    }

    public void setOldjcekeystoreenc(String oldjcekeystoreenc)
    {
        this.m_oldjcekeystoreenc = oldjcekeystoreenc;
    }

    public String getOldjcekeystoreenc()
    {
        return m_oldjcekeystoreenc;
    }

    public void setHostname(String hostname)
    {
        this.m_hostname = hostname;
    }

    public String getHostname()
    {
        return this.m_hostname;
    }
    /**
     * Stores the port as text; a null argument throws NullPointerException from toString.
     */
    public void setPort(Integer port)
    {
        this.m_port = port.toString();
    }
    public String getPort()
    {
        return this.m_port;
    }
    /**
     * Unboxes the argument, so a null value throws NullPointerException.
     */
    public void setSslenabled(Boolean sslenabled)
    {
        this.m_sslenabled = sslenabled;
    }
    public boolean isSslenabled()
    {
        return this.m_sslenabled;
    }

    /**
     * Records the name in the boolean change set even when the page calls this setter on its own.
     */
    public void setMetadatarequiresigned_flag(boolean metadatarequiresigned_flag)
    {
        changedMetadataBooleanConfigParamSet.add ("metadatarequiresigned");
        this.m_metadatarequiresigned_flag = metadatarequiresigned_flag;
    }

    public boolean isMetadatarequiresigned_flag()
    {
        return m_metadatarequiresigned_flag;
    }

    /**
     * Any text other than "true", ignoring case and including null, gives a false flag; the name
     * is recorded in both metadata change sets.
     */
    public void setMetadatarequiresigned(String metadatarequiresigned)
    {
        this.setMetadatarequiresigned_flag (Boolean.parseBoolean (metadatarequiresigned));
        changedMetadataConfigParamSet.add ("metadatarequiresigned");
        this.m_metadatarequiresigned = metadatarequiresigned;
    }

    public String getMetadatarequiresigned()
    {
        return m_metadatarequiresigned;
    }

    public void setMetadatasign_flag(boolean metadatasign_flag)
    {
        changedMetadataBooleanConfigParamSet.add ("metadatasign");
        this.m_metadatasign_flag = metadatasign_flag;
    }

    public boolean isMetadatasign_flag()
    {
        return m_metadatasign_flag;
    }

    public void setMetadatasign(String metadatasign)
    {
        this.setMetadatasign_flag (Boolean.parseBoolean (metadatasign));
        changedMetadataConfigParamSet.add ("metadatasign");
        this.m_metadatasign = metadatasign;
    }

    public String getMetadatasign()
    {
        return m_metadatasign;
    }

    /**
     * Recorded only in the string change set, so it is written only in the mode-0 pass.
     */
    public void setDescriptorvalidity(String descriptorvalidity)
    {
        changedMetadataConfigParamSet.add ("descriptorvalidity");
        this.m_descriptorvalidity = descriptorvalidity;
    }

    public String getDescriptorvalidity()
    {
        return m_descriptorvalidity;
    }
    
    /**
     * Not recorded in any change set; it affects only the metadata URL and file name.
     */
    public void setMetadataProviderType(String metadataProviderType) {
        this.m_metadataProviderType = metadataProviderType;
    }
    
    public String getMetadataProviderType() {
        return m_metadataProviderType;
    }

    public void setMetadataProviderProtocol(String metadataProviderProtocol) {
        this.m_metadataProviderProtocol = metadataProviderProtocol;
    }
    
    public String getMetadataProviderProtocol() {
        return m_metadataProviderProtocol;
    }
    
    public List<LabelValuePair> getProviderTypes() {
        return m_providerTypes;
    }
    
    public List<LabelValuePair> getProviderProtocols() {
        return m_providerProtocols;
    }

    /**
     * Records the name in the boolean certificate-validation change set.
     */
    public void setCertvalidationenabled_flag(boolean certvalidationenabled_flag)
    {
        changedTrustedCACRLBooleanConfigParamSet.add ("certvalidationenabled");
        this.m_certvalidationenabled_flag = certvalidationenabled_flag;
    }

    public boolean isCertvalidationenabled_flag()
    {
        return m_certvalidationenabled_flag;
    }

    /**
     * Parses the text into the flag and records the name in both certificate-validation change
     * sets.
     */
    public void setCertvalidationenabled(String certvalidationenabled)
    {
        this.setCertvalidationenabled_flag (Boolean.parseBoolean (certvalidationenabled));
        changedTrustedCACRLConfigParamSet.add ("certvalidationenabled");
        this.m_certvalidationenabled = certvalidationenabled;
    }

    public String getCertvalidationenabled()
    {
        return m_certvalidationenabled;
    }

    public void setCertValidationCertsMBean(ObjectName certValidationCertsMBean)
    {
        this.m_certValidationCertsMBean = certValidationCertsMBean;
    }

    public ObjectName getCertValidationCertsMBean()
    {
        return m_certValidationCertsMBean;
    }

    public void setCertValidationCRLsMBean(ObjectName certValidationCRLsMBean)
    {
        this.m_certValidationCRLsMBean = certValidationCRLsMBean;
    }

    public ObjectName getCertValidationCRLsMBean()
    {
        return m_certValidationCRLsMBean;
    }

    /**
     * Replaces the list reference; the add and delete methods then change whatever list was set
     * here.
     */
    public void setTrustedCAList(ArrayList<OIFCA> oifCerts)
    {
        this.m_trustedCAList = oifCerts;
    }

    public ArrayList<OIFCA> getTrustedCAList()
    {
        return m_trustedCAList;
    }

    public void setCrlList(ArrayList<OIFCRL> crlList)
    {
        this.m_crlList = crlList;
    }

    public ArrayList<OIFCRL> getCrlList()
    {
        return m_crlList;
    }

    public void setAdminUtilMBean(ObjectName adminUtilMBean)
    {
        this.m_adminUtilMBean = adminUtilMBean;
    }

    public ObjectName getAdminUtilMBean()
    {
        return m_adminUtilMBean;
    }

    /**
     * Queries the target state on each call, unlike the one-time check in initializeData.
     */
    public boolean isDown()
    {
        return TargetUtil.currentTargetIsDown();
    }
    
    public void setJceenckeystoretype(String jceenckeystoretype) {
        this.m_jceenckeystoretype = jceenckeystoretype;
    }
    
    public String getJceenckeystoretype() {
        return m_jceenckeystoretype;
    }
    
    public void setOldjceenckeystoretype(String oldjceenckeystoretype) {
        this.m_oldjceenckeystoretype = oldjceenckeystoretype;
    }
    
    public String getOldjceenckeystoretype() {
        return m_oldjceenckeystoretype;
    }
    
    public void setJcesignkeystoretype(String jcesignkeystoretype) {
        this.m_jcesignkeystoretype = jcesignkeystoretype;
    }
    
    public String getJcesignkeystoretype() {
        return m_jcesignkeystoretype;
    }
    
    public void setOldjcesignkeystoretype(String oldjcesignkeystoretype) {
        this.m_oldjcesignkeystoretype = oldjcesignkeystoretype;
    }
    
    public String getOldjcesignkeystoretype() {
        return m_oldjcesignkeystoretype;
    }
    
    public void setEncpkcs12key(boolean encpkcs12key) {
        this.m_encpkcs12key = encpkcs12key;
    }
    
    public boolean isEncpkcs12key() {
        return m_encpkcs12key;
    }
    
    public void setEncjkskey(boolean encjkskey) {
        this.m_encjkskey = encjkskey;
    }
    
    public boolean isEncjkskey() {
        return m_encjkskey;
    }
    
    public void setEnccustomKey(boolean enccustomKey) {
        this.m_enccustomKey = enccustomKey;
    }
    
    public boolean isEnccustomKey() {
        return m_enccustomKey;
    }
    
    public void setSignpkcs12key(boolean signpkcs12key) {
        this.m_signpkcs12key = signpkcs12key;
    }
    
    public boolean isSignpkcs12key() {
        return m_signpkcs12key;
    }
    
    public void setSignjkskey(boolean signjkskey) {
        this.m_signjkskey = signjkskey;
    }
    
    public boolean isSignjkskey() {
        return m_signjkskey;
    }
    
    public void setSigncustomKey(boolean signcustomKey) {
        this.m_signcustomKey = signcustomKey;
    }
    
    public boolean isSigncustomKey() {
        return m_signcustomKey;
    }
    
    /**
     * Also overwrites the current encryption keystore type, so the page shows the chosen type
     * before any save.
     */
    public void setNewjceenckeystoretype(String newjceenckeystoretype) {
        this.setJceenckeystoretype(newjceenckeystoretype);
        this.m_newjceenckeystoretype = newjceenckeystoretype;
    }
    
    public String getNewjceenckeystoretype() {
        return m_newjceenckeystoretype;
    }
    
    /**
     * Also overwrites the current signing keystore type.
     */
    public void setNewjcesignkeystoretype(String newjcesignkeystoretype) {
        this.setJcesignkeystoretype(newjcesignkeystoretype);
        this.m_newjcesignkeystoretype = newjcesignkeystoretype;
    }
    
    public String getNewjcesignkeystoretype() {
        return m_newjcesignkeystoretype;
    }

    public void setOldjcesignexist(boolean oldjcesignexist)
    {
        this.m_oldjcesignexist = oldjcesignexist;
    }

    public boolean getOldjcesignexist()
    {
        return m_oldjcesignexist;
    }

    public void setOldjceencexist(boolean oldjceencexist)
    {
        this.m_oldjceencexist = oldjceencexist;
    }

    public boolean getOldjceencexist()
    {
        return m_oldjceencexist;
    }
    
    /**
     * True only when the last initializeData call failed the Admin role check.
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
}
