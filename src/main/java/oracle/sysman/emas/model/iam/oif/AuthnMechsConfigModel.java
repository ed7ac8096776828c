/*
 * Loads, edits and saves authentication mechanism settings through JMX config MBeans of the target
 * application, holding them as lists a page can bind to. initializeData checks that the target is
 * up and that the user has the Admin role, then resolves five config MBeans from the target's
 * ObjectName. It then calls fetchData, which reads the default mechanism, the custom and enabled
 * engines, the local mechanism list and three protocol mappings. Each fetched list is paired with
 * a snapshot copy, and the save methods compare the two by index and write back only what differs.
 * The add, move and delete methods write straight to the MBeans and keep the parallel property
 * lists aligned by position.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Most config is read and written through OIFUtils calls on m_mbeanServerConn, so every MBean
 * field must be set by initializeData before any fetch, add, delete or save method runs.
 */
public class AuthnMechsConfigModel extends EMASObject
{

  public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_AuthnMechsConfigModel";
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(AuthnMechsConfigModel.class);

  /**
   * Built at construction from getLocale(), so labels use the locale in force when the model is
   * created.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());

  /**
   * Set to true only when the Admin role check in initializeData fails. It is reset to false at
   * the start of each initializeData call.
   */
  private boolean m_notAuth = false;
  /**
   * When true, initializeData skips the target-down check. Set through setJUnit.
   */
  private boolean m_jUnit = false;

  /**
   * The mechanism lists come in pairs: the unprefixed list is the one being edited, and the _old
   * list holds copies made at fetch time. saveLocalAuthnMechs and saveProtocolAuthnMechs compare
   * the two entry by entry at the same index.
   */
  private ArrayList<AuthnMechs> m_authnMechs_local;
  private ArrayList<AuthnMechs> m_authnMechs_old_local;
  private ArrayList<AuthnMechs> m_authnMechs_saml20;
  private ArrayList<AuthnMechs> m_authnMechs_old_saml20;
  private ArrayList<AuthnMechs> m_authnMechs_saml1x;
  private ArrayList<AuthnMechs> m_authnMechs_old_saml1x;
  private ArrayList<AuthnMechs> m_authnMechs_wsfed11;
  private ArrayList<AuthnMechs> m_authnMechs_old_wsfed11;

  /**
   * Names of the local mechanisms. Filled by fetchLocalAuthnMechs and kept in step by
   * addLocalAuthnMech and deleteLocalAuthnMech, so it covers mechanisms added since the last
   * fetch.
   */
  private HashSet<String> m_authnMechsHash_local;
  /**
   * The _old value is the fetch-time snapshot that saveDefaultAuthnMech compares against. It is
   * updated after each successful write.
   */
  private String m_defaultAuthnMech = null;
  private String m_defaultAuthnMech_old = null;

  /**
   * Form holders for a new entry. newProtocolAuthnMech is replaced with a blank one after each
   * addProtocolAuthnMechs call.
   */
  private AuthnMechs newLocalAuthnMech = null;
  private AuthnMechs newProtocolAuthnMech = null;

  /**
   * Maps a local mechanism name to its position in the authnmechanisms list, stored as a decimal
   * string such as "0" or "1".
   */
  private HashMap<String, String> localAuthnMechIndexMap = null;

  /**
   * This is the engine value, not a display label. fetchAuthnEngines puts it first in
   * m_authnEnginesList, paired with the localized DEFAULT_AUTHN_ENGINE label.
   */
  private static String DEFAULT_AUTHN_ENGINE = "defaultengine";
  /**
   * Holds a display label, either localized or "name (id)", not the raw engine id.
   */
  private String m_defaultAuthnEngine = "";
  private List<LabelValuePair> m_authnEnginesList = null;
  private String[] m_localAuthnMechsList;

  private ArrayList<String> m_enabledAuthnMechsList = null;

  /**
   * Custom engine id to display name, filled by fetchCustomAuthnEngines. fetchAuthnEngines reads
   * it for any id missing from authnEngineToBundleID, so the custom fetch must run first.
   */
  private HashMap<String, String> m_customAuthnEngineIDNameMap = null;

  private MBeanServerConnection m_mbeanServerConn;
  private ObjectName m_serverConfigConfigMBean;
  private ObjectName m_authnMechsConfigMBean;
  private ObjectName m_authnEnginesConfigMBean;
  private ObjectName m_spEnginesConfigMBean;
  private ObjectName m_spGlobalConfigMBean;

  /**
   * Built-in engine ids mapped to OIFMsg bundle keys. Any id not in this map is treated as a
   * custom engine.
   */
  public final static HashMap<String, String> authnEngineToBundleID = new HashMap<String, String>();
  static
  {
    authnEngineToBundleID.put("defaultengine", "DEFAULT_AUTHN_ENGINE");
    authnEngineToBundleID.put("osso", "OSSO");
    authnEngineToBundleID.put("oam", "OAM");
    authnEngineToBundleID.put("httpheader", "HTTPHEADER");
    authnEngineToBundleID.put("ldap", "LDAP");
    authnEngineToBundleID.put("rdbmssec", "RDBMSSEC");
    authnEngineToBundleID.put("rdbmstable", "RDBMSTABLE");
    authnEngineToBundleID.put("infocard", "INFOCARD");
    authnEngineToBundleID.put("proxy", "PROXY");
    authnEngineToBundleID.put("jaas", "JAAS");
  }

  /**
   * A down target returns before anything else, leaving all lists and MBean names null. A failed
   * role check sets m_notAuth and also returns early. Every exception is logged and swallowed, so
   * callers see no failure except fields that stay unset.
   */
  @Override
  public void initializeData()
  {
    try
    {
      m_notAuth = false;
      if (!getJUnit())
      {
        if (TargetUtil.currentTargetIsDown())
          return;
      }
  
      if (!WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin"))
      {
        m_notAuth = true;
        return;
      }
      
      // The lists below are created fresh here because the fetch methods only append to them.
      // Calling a fetch again without this step would duplicate entries.
      super.initializeData();

      m_authnMechs_local = new ArrayList<AuthnMechs>();
      m_authnMechs_old_local = new ArrayList<AuthnMechs>();

      m_authnMechs_saml20 = new ArrayList<AuthnMechs>();
      m_authnMechs_old_saml20 = new ArrayList<AuthnMechs>();

      m_authnMechs_saml1x = new ArrayList<AuthnMechs>();
      m_authnMechs_old_saml1x = new ArrayList<AuthnMechs>();

      m_authnMechs_wsfed11 = new ArrayList<AuthnMechs>();
      m_authnMechs_old_wsfed11 = new ArrayList<AuthnMechs>();

      m_authnMechsHash_local = new HashSet<String>();
      m_customAuthnEngineIDNameMap = new HashMap<String, String>();

      newLocalAuthnMech = new AuthnMechs();
      newProtocolAuthnMech = new AuthnMechs("", "", false);

      localAuthnMechIndexMap = new HashMap<String, String>();

      m_mbeanServerConn = getMasConn();

      // The target's ObjectName property supplies the Application and Location key values that
      // OIFUtils.initConfigMBean uses to find each named config MBean.
      TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      String objName = instance.getProperty("ObjectName");
      ObjectName oifTopologyNode = new ObjectName(objName);

      setServerConfigConfigMBean(OIFUtils.initConfigMBean(getMasConn(), "serverconfig",
          oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));
      setAuthnEnginesConfigMBean(OIFUtils.initConfigMBean(getMasConn(), "authnengines",
          oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));
      setAuthnMechsConfigMBean(OIFUtils.initConfigMBean(getMasConn(), "authnmechs",
          oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));
      setSPEnginesConfigMBean(OIFUtils.initConfigMBean(getMasConn(), "spengines",
          oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));
      setSPGlobalConfigMBean(OIFUtils.initConfigMBean(getMasConn(), "spglobal",
          oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));

      fetchData();
    }
    catch (Exception e)
    {
      m_log.error("exception caught in initializeData() ......");
      m_log.error(e.getMessage());
    }
  }

  /**
   * The order matters: fetchCustomAuthnEngines must run before fetchAuthnEngines, which labels
   * custom engines from the map it fills. The first exception stops the remaining fetches and is
   * only logged.
   */
  public void fetchData()
  {
    try
    {
      fetchDefaultAuthnMech();
      fetchCustomAuthnEngines();
      fetchAuthnEngines();
      fetchLocalAuthnMechs();
      fetchSAML20AuthnMechs();
      fetchSAML1xAuthnMechs();
      fetchWSFed11AuthnMechs();
    }
    catch (Exception e)
    {
      m_log.error("Exception caught in fetchData() ......");
      m_log.error(e.getMessage());
    }
  }

  /**
   * Saves the value as the snapshot as well, so saveDefaultAuthnMech writes nothing until
   * setDefaultAuthnMech changes it.
   */
  public void fetchDefaultAuthnMech() throws InstanceNotFoundException, MBeanException, ReflectionException,
      IOException
  {
    setDefaultAuthnMech(OIFUtils.retrievePropertyValue(m_mbeanServerConn, getServerConfigConfigMBean(),
        "defaultauthnmechanism"));
    m_defaultAuthnMech_old = getDefaultAuthnMech();
  }

  /**
   * Builds the engine choice list. It starts with one fixed default entry, then adds one entry per
   * enabled engine id.
   */
  public void fetchAuthnEngines() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    //---- Get default authentication engine.
    String defaultAuthnEngine =
        OIFUtils.retrievePropertyValue(m_mbeanServerConn, getAuthnEnginesConfigMBean(), "defaultauthnengine");
    // For example, "ldap" maps to bundle key "LDAP" and gets its localized text. A custom id
    // "eng1" named "Engine One" gives "Engine One (eng1)". An id missing from both maps gives
    // "null (eng1)", because HashMap.get returns null.
    String defaultAuthnEngineLabel = AuthnMechsConfigModel.authnEngineToBundleID.get(defaultAuthnEngine);
    if (defaultAuthnEngineLabel == null)
    {
      setDefaultAuthnEngine(m_customAuthnEngineIDNameMap.get(defaultAuthnEngine) + " (" + defaultAuthnEngine + ")");
    }
    else
    {
      setDefaultAuthnEngine(bundle.getString(defaultAuthnEngineLabel));
    }

    //---- Get all the enabled authentication engines
    ObjectName enabledAuthnEnginesMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnEnginesConfigMBean(), "enabledauthnengines");
    String[] enabledAuthnEnginesList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, enabledAuthnEnginesMBean);

    m_authnEnginesList = new ArrayList<LabelValuePair>();
    LabelValuePair labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("DEFAULT_AUTHN_ENGINE"));
    labelValuePair.setValue(DEFAULT_AUTHN_ENGINE);
    m_authnEnginesList.add(labelValuePair);

    String authnEngineLabel = null;
    for (String enableAuthnEngine : enabledAuthnEnginesList)
    {
      labelValuePair = new LabelValuePair();
      labelValuePair.setValue(enableAuthnEngine);
      authnEngineLabel = AuthnMechsConfigModel.authnEngineToBundleID.get(enableAuthnEngine);
      if (authnEngineLabel == null)
      {
        labelValuePair.setLabel(m_customAuthnEngineIDNameMap.get(enableAuthnEngine) + " (" + enableAuthnEngine + ")");
      }
      else
      {
        labelValuePair.setLabel(bundle.getString(authnEngineLabel));
      }
      m_authnEnginesList.add(labelValuePair);
    }
  }

  /**
   * Reads every entry of the customizedauthnengines properties map and records authnEngineID to
   * authnEngineName. A repeated id keeps the last name read. The map is never cleared here.
   */
  public void fetchCustomAuthnEngines() throws InstanceNotFoundException, MBeanException, ReflectionException,
      IOException
  {
    ObjectName customAuthnEngineObj =
        OIFUtils.retrievePropertiesMap(getMasConn(), getAuthnEnginesConfigMBean(), "customizedauthnengines");

    ObjectName[] customAuthnEngineList = OIFUtils.retrieveAllPropertiesMap(getMasConn(), customAuthnEngineObj);
    for (ObjectName authnEngine : customAuthnEngineList)
    {
      m_customAuthnEngineIDNameMap.put(OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "authnEngineID"),
          OIFUtils.retrievePropertyValue(getMasConn(), authnEngine, "authnEngineName"));
    }
  }

  /**
   * The authnmechanisms and authnengines lists are parallel: entry i of one pairs with entry i of
   * the other. The engines list must be at least as long as the names list, or indexing throws
   * ArrayIndexOutOfBoundsException.
   */
  public void fetchLocalAuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    //---- Get all local authentication mechanisms
    ObjectName authnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
    m_localAuthnMechsList = null;
    m_localAuthnMechsList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnMechanismsMBean);

    ObjectName authnEnginesMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnengines");
    String[] authnEnginesList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnEnginesMBean);

    //----- Get the list of enabled authentication mechanisms.
    ObjectName enabledAuthnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "enabledauthnmechanisms");
    // Rebuilt on each call, unlike m_authnMechs_local and the other collections filled below,
    // which are only appended to.
    m_enabledAuthnMechsList = new ArrayList<String>();
    String[] enableAuthnMechsList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, enabledAuthnMechanismsMBean);

    // The set gives constant-time membership checks in the loop below. The list keeps the server's
    // order for getEnabledAuthnMechsList.
    HashSet enabledAuthnMechsHashSet = new HashSet<String>();
    for (String authnMechName : enableAuthnMechsList)
    {
      enabledAuthnMechsHashSet.add(authnMechName);
      m_enabledAuthnMechsList.add(authnMechName);
    }

    AuthnMechs authnMech = null;
    // For example, names [A, B], engines [ldap, oam] and enabled [B] give A with ldap and B with
    // oam. Only B gets setEnabled(true), and the index map records A to "0" and B to "1".
    for (int index = 0; index < m_localAuthnMechsList.length; index++)
    {
      authnMech = new AuthnMechs();
      authnMech.setAuthnMechName(m_localAuthnMechsList[index]);
      authnMech.setAuthnEngine(authnEnginesList[index]);
      if (enabledAuthnMechsHashSet.contains(authnMech.getAuthnMechName()))
      {
        authnMech.setEnabled(true);
      }

      localAuthnMechIndexMap.put(authnMech.getAuthnMechName(), Integer.toString(index));

      m_authnMechsHash_local.add(authnMech.getAuthnMechName());
      m_authnMechs_local.add(authnMech);

      // A separate copy goes into the snapshot, so edits made through the bound list objects do
      // not change the _old entries used for comparison.
      AuthnMechs authnMechCopy = new AuthnMechs(authnMech);
      m_authnMechs_old_local.add(authnMechCopy);
    }
  }

  public void fetchSAML20AuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    fetchProtocolAuthnMechs("saml20fedauthnmechanisms", "saml20localauthnmechanisms", m_authnMechs_saml20,
        m_authnMechs_old_saml20);
  }

  public void fetchSAML1xAuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    fetchProtocolAuthnMechs("saml1xfedauthnmechanisms", "saml1xlocalauthnmechanisms", m_authnMechs_saml1x,
        m_authnMechs_old_saml1x);
  }
  
  public void fetchWSFed11AuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    fetchProtocolAuthnMechs("wsfed11fedauthnmechanisms", "wsfed11localauthnmechanisms", m_authnMechs_wsfed11,
        m_authnMechs_old_wsfed11);
  }

  /**
   * Pairs the federation mechanism list with the local mechanism list by index. The local value is
   * stored in the AuthnMechs engine field. The local list must be at least as long as the
   * federation list. Results are appended to the lists passed in, which are not cleared first.
   */
  private void fetchProtocolAuthnMechs(String fedAuthnMechsMBeanName, String localAuthnMechsMBeanName,
      ArrayList<AuthnMechs> currentList, ArrayList<AuthnMechs> savedList) throws InstanceNotFoundException,
      MBeanException, ReflectionException, IOException
  {
    ObjectName fedAuthnMechsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), fedAuthnMechsMBeanName);
    String[] fedAuthnMechsList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, fedAuthnMechsMBean);

    ObjectName localAuthnMechsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), localAuthnMechsMBeanName);
    String[] localAuthnMechsList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, localAuthnMechsMBean);

    AuthnMechs authnMech = null;
    for (int index = 0; index < fedAuthnMechsList.length; index++)
    {
      authnMech = new AuthnMechs();
      authnMech.setAuthnMechName(fedAuthnMechsList[index]);
      authnMech.setAuthnEngine(localAuthnMechsList[index]);

      currentList.add(authnMech);

      AuthnMechs authnMechCopy = new AuthnMechs(authnMech);
      savedList.add(authnMechCopy);
    }
  }

  /**
   * An index of -1 calls addProperty without a position. Any other value is passed as the position
   * to both the name list and the engine list, so the two stay paired.
   */
  public void addLocalAuthnMech(int index) throws InstanceNotFoundException, MBeanException, ReflectionException,
      IOException
  {
    ObjectName authnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
    ObjectName authnEnginesMBean =  OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnengines");

    ObjectName enabledAuthnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "enabledauthnmechanisms");

    if (index != -1)
    {
      OIFUtils.addProperty(m_mbeanServerConn, authnMechanismsMBean, getNewLocalAuthnMech().getAuthnMechName(), index);
      OIFUtils.addProperty(m_mbeanServerConn, authnEnginesMBean, getNewLocalAuthnMech().getAuthnEngine(), index);
    }
    else
    {
      OIFUtils.addProperty(m_mbeanServerConn, authnMechanismsMBean, getNewLocalAuthnMech().getAuthnMechName());
      OIFUtils.addProperty(m_mbeanServerConn, authnEnginesMBean, getNewLocalAuthnMech().getAuthnEngine());
    }

    // The name set is updated at once so later checks see the new mechanism. m_authnMechs_local
    // and the index map are left unchanged.
    m_authnMechsHash_local.add(getNewLocalAuthnMech().getAuthnMechName());

    if (getNewLocalAuthnMech().isEnabled())
    {
      OIFUtils
          .addProperty(m_mbeanServerConn, enabledAuthnMechanismsMBean, getNewLocalAuthnMech().getAuthnMechName());
    }

    // Update the "SSO Enabled" "IDP Mapping" fields
    ObjectName ssoAuthnMechMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPGlobalConfigMBean(), "authnmechssomappingmech");
    ObjectName idpMappingMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPGlobalConfigMBean(), "authnmechssomappingidp");

    // Appends a matching pair to the two SSO mapping lists, so the new mechanism at the end of one
    // lines up with "defaultssoidp" at the end of the other.
    OIFUtils.addProperty(m_mbeanServerConn, ssoAuthnMechMBean, getNewLocalAuthnMech().getAuthnMechName());
    OIFUtils.addProperty(m_mbeanServerConn, idpMappingMBean, "defaultssoidp");
  }

  /**
   * Registers the new local mechanism for the access-manager SP engine. It adds the id, a derived
   * scheme name at the same position of the parallel name list, and a scheme properties map with
   * level 1 and created set to false.
   */
  public void addLocalAuthnMechToSPEngines() throws InstanceNotFoundException, MBeanException, ReflectionException,
      IOException
  {
    ObjectName oamlocalauthnmechidMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechid");
    ObjectName oamlocalauthnmechnameMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechname");
    ObjectName oamauthnschemesMBean =
        OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamauthnschemes");

    OIFUtils.addProperty(m_mbeanServerConn, oamlocalauthnmechidMBean, getNewLocalAuthnMech().getAuthnMechName());

    String schemeName = getNewLocalAuthnMech().getAuthnMechName();
    // For example, "oracle.fed:authentication:pwd:x" becomes "OIF-pwd:x" and then "OIF-pwd-x".
    // "myMech" becomes "OIF-myMech". "OIF-a:b" only has its colons replaced and becomes "OIF-a-b".
    if (schemeName.indexOf("oracle.fed:authentication:") == 0)
    {
      schemeName = schemeName.replaceFirst("oracle.fed:authentication:", "OIF-");
    }
    if (schemeName.indexOf("OIF-") != 0)
    {
      schemeName = "OIF-" + schemeName;
    }
    schemeName = schemeName.replaceAll(":", "-");

    OIFUtils.addProperty(m_mbeanServerConn, oamlocalauthnmechnameMBean, schemeName);

    ObjectName schemeObj = OIFUtils.createPropertiesMap(m_mbeanServerConn, oamauthnschemesMBean, schemeName);

    OIFUtils.putProperty(getMasConn(), schemeObj, "oamauthnmechlevel", "1", "long");
    OIFUtils.putProperty(getMasConn(), schemeObj, "oamauthnmechcreated", "false", "boolean");
  }

  /**
   * Both parallel lists are changed with the same indexes, so each name keeps its engine. The
   * enabled list is keyed by name and needs no change.
   */
  public void moveLocalAuthnMech(int currentIndex, int newIndex) throws InstanceNotFoundException, MBeanException,
      ReflectionException, IOException
  {
    ObjectName authnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
    ObjectName authnEnginesMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnengines");

    // Remove from oldIndex and add in Newindex
    String removedName = OIFUtils.removeProperty(m_mbeanServerConn, authnMechanismsMBean, currentIndex);
    String removedEngine = OIFUtils.removeProperty(m_mbeanServerConn, authnEnginesMBean, currentIndex);

    OIFUtils.addProperty(m_mbeanServerConn, authnMechanismsMBean, removedName, newIndex);
    OIFUtils.addProperty(m_mbeanServerConn, authnEnginesMBean, removedEngine, newIndex);

  }

  /**
   * Removes the mechanism from every place that refers to it: the name set, both parallel lists at
   * index, the enabled list by name, the SSO mapping pair, and the access-manager id, name and
   * scheme map. The caller must pass the index and the mechanism that match each other.
   */
  public void deleteLocalAuthnMech(int index, AuthnMechs selectedLocalAuthnMech) throws InstanceNotFoundException, MBeanException,
      ReflectionException, IOException, AttributeNotFoundException
  {
    ObjectName authnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
    ObjectName authnEnginesMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnengines");

    // Remove from list
    ObjectName enabledAuthnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "enabledauthnmechanisms");

    m_authnMechsHash_local.remove(selectedLocalAuthnMech.getAuthnMechName());
    OIFUtils.removeProperty(m_mbeanServerConn, authnMechanismsMBean, index);
    OIFUtils.removeProperty(m_mbeanServerConn, authnEnginesMBean, index);
    
    OIFUtils.removeProperty(m_mbeanServerConn, enabledAuthnMechanismsMBean, selectedLocalAuthnMech.getAuthnMechName());

    // Update the "SSO Enabled" "IDP Mapping" fields
    ObjectName ssoAuthnMechMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPGlobalConfigMBean(), "authnmechssomappingmech");
    ObjectName idpMappingMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPGlobalConfigMBean(), "authnmechssomappingidp");

    // The SSO mapping position is found by name, not taken from index, because those two lists can
    // be ordered apart from the mechanism list. The same position is removed from both so the
    // pairs stay aligned.
    int idpMappingIndex =
        OIFUtils.indexOf(m_mbeanServerConn, ssoAuthnMechMBean, selectedLocalAuthnMech.getAuthnMechName());
    OIFUtils.removeProperty(m_mbeanServerConn, ssoAuthnMechMBean, idpMappingIndex);
    OIFUtils.removeProperty(m_mbeanServerConn, idpMappingMBean, idpMappingIndex);

    // Update related OAM SP Engines
    ObjectName oamlocalauthnmechidMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechid");
    int oamIndex =
        OIFUtils.indexOf(m_mbeanServerConn, oamlocalauthnmechidMBean, selectedLocalAuthnMech.getAuthnMechName());
    // A negative index means the mechanism has no access-manager entry to clean up.
    if (oamIndex < 0)
      return;
    OIFUtils.removeProperty(m_mbeanServerConn, oamlocalauthnmechidMBean, oamIndex);
    
    ObjectName oamlocalauthnmechnameMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechname");
    // The scheme name is read before its entry is removed, because it is the key needed to destroy
    // the matching scheme properties map.
    String schemeName = OIFUtils.retrievePropertyValue(m_mbeanServerConn, oamlocalauthnmechnameMBean, oamIndex);
    OIFUtils.removeProperty(m_mbeanServerConn, oamlocalauthnmechnameMBean, oamIndex);
    
    ObjectName oamauthnschemesMBean =
      OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamauthnschemes");
    OIFUtils.destroyPropertiesMap(m_mbeanServerConn, oamauthnschemesMBean, schemeName);
  }

  /**
   * Writes pending edits in a fixed order: default mechanism, local mechanisms, then each
   * protocol's mappings. An exception stops the steps that follow, leaving earlier writes in
   * place.
   */
  public void saveAuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    saveDefaultAuthnMech();
    saveLocalAuthnMechs();
    saveProtocolAuthnMechs("saml20", m_authnMechs_old_saml20, m_authnMechs_saml20);
    saveProtocolAuthnMechs("saml1x", m_authnMechs_old_saml1x, m_authnMechs_saml1x);
    saveProtocolAuthnMechs("wsfed11", m_authnMechs_old_wsfed11, m_authnMechs_wsfed11);
  }

  public void saveDefaultAuthnMech() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    // compareTo needs both values to be non-null, so a fetch must have set them. The snapshot is
    // updated only after the write succeeds.
    if (getDefaultAuthnMech().compareTo(m_defaultAuthnMech_old) != 0)
    {
      OIFUtils.putProperty(m_mbeanServerConn, getServerConfigConfigMBean(), "defaultauthnmechanism", getDefaultAuthnMech(), "string");
      m_defaultAuthnMech_old = getDefaultAuthnMech();
    }
  }

  /**
   * Walks the edited list by index against the snapshot, which must have at least as many entries.
   * The entry-level equals check skips unchanged rows, and each changed field is then written on
   * its own.
   */
  public void saveLocalAuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    ObjectName authnMechanismsMBean =
      OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
    ObjectName authnEnginesMBean =
      OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnengines");
    
    // Get the list of enabled authentication mechanisms.
    ObjectName enabledAuthnMechanismsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "enabledauthnmechanisms");

    for (int index = 0; index < m_authnMechs_local.size(); index++)
    {
      if (!m_authnMechs_local.get(index).equals(m_authnMechs_old_local.get(index)))
      {
        if (!m_authnMechs_local.get(index).getAuthnEngine().equals(m_authnMechs_old_local.get(index).getAuthnEngine()))
        {
          // An engine change is written as a remove followed by an add at the same index. This
          // keeps it at the position that pairs it with its mechanism name.
          OIFUtils.removeProperty(m_mbeanServerConn, authnEnginesMBean, index);
          OIFUtils.addProperty(m_mbeanServerConn, authnEnginesMBean, m_authnMechs_local.get(index).getAuthnEngine(), index);
        }

        if (m_authnMechs_local.get(index).isEnabled() != m_authnMechs_old_local.get(index).isEnabled())
        {
          if (m_authnMechs_local.get(index).isEnabled())
          {
            // The enabled list is changed by name, so this toggles membership and does not depend
            // on position.
            OIFUtils.addProperty(m_mbeanServerConn, enabledAuthnMechanismsMBean, m_authnMechs_local.get(index).getAuthnMechName());
          }
          else
          {
            OIFUtils.removeProperty(m_mbeanServerConn, enabledAuthnMechanismsMBean, m_authnMechs_local.get(index).getAuthnMechName());
          }
        }
      }
    }
  }

  /**
   * The list names are built from the protocol prefix. For example, "saml20" gives
   * "saml20fedauthnmechanisms" and "saml20localauthnmechanisms", the same lists
   * fetchSAML20AuthnMechs reads. Both values are appended so they stay paired. The in-memory
   * protocol lists are not changed.
   */
  public void addProtocolAuthnMechs(String protocol) throws InstanceNotFoundException, MBeanException,
      ReflectionException, IOException
  {
    String fedAuthnMechsName = protocol + "fedauthnmechanisms";
    String localAuthnMechsName = protocol + "localauthnmechanisms";

    ObjectName fedAuthnMechsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), fedAuthnMechsName);
    ObjectName localAuthnMechsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), localAuthnMechsName);

    OIFUtils.addProperty(m_mbeanServerConn, fedAuthnMechsMBean, getNewProtocolAuthnMech().getAuthnMechName());
    OIFUtils.addProperty(m_mbeanServerConn, localAuthnMechsMBean, getNewProtocolAuthnMech().getAuthnEngine());

    newProtocolAuthnMech = new AuthnMechs("", "", false);
  }

  /**
   * Removes the same index from the federation list and the local list, so the remaining pairs
   * stay aligned.
   */
  public void deleteProtocolAuthnMechs(String protocol, int index,String authnMechName) throws InstanceNotFoundException, MBeanException,
      ReflectionException, IOException
  {
    String fedAuthnMechsName = protocol + "fedauthnmechanisms";
    String localAuthnMechsName = protocol + "localauthnmechanisms";

    ObjectName fedAuthnMechsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), fedAuthnMechsName);
    ObjectName localAuthnMechsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), localAuthnMechsName);

    OIFUtils.removeProperty(m_mbeanServerConn, fedAuthnMechsMBean, index);
    OIFUtils.removeProperty(m_mbeanServerConn, localAuthnMechsMBean, index);
  }

  /**
   * Only the local side of each pair is compared and written. Changed entries are replaced by
   * remove-then-add at the same index. currentList drives the loop, so savedList must be at least
   * as long.
   */
  public void saveProtocolAuthnMechs(String protocol, ArrayList<AuthnMechs> savedList, ArrayList<AuthnMechs> currentList)
      throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    String localAuthnMechsName = protocol + "localauthnmechanisms";
    ObjectName localAuthnMechsMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), localAuthnMechsName);

    int savedListCount = savedList.size();
    int currentListCount = currentList.size();
    
    for (int index = 0; index < currentList.size(); index++)
    {
      if (!currentList.get(index).equals(savedList.get(index)))
      {
        if (!currentList.get(index).getAuthnEngine().equals(savedList.get(index).getAuthnEngine()))
        {
          OIFUtils.removeProperty(m_mbeanServerConn, localAuthnMechsMBean, index);
          OIFUtils.addProperty(m_mbeanServerConn, localAuthnMechsMBean, currentList.get(index).getAuthnEngine(), index);
        }
      }
    }
  }

  /**
   * Returns true as soon as one entry of the named properties list equals authnMechName, with both
   * sides trimmed. An empty list returns false.
   */
  public boolean isAuthnMechUsedForProtocolAuthnMechs(ObjectName configMBean, String propertiesListName,
      String authnMechName) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    ObjectName authnMechsPropertiesListMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, configMBean, propertiesListName);
    String[] authnMechsList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnMechsPropertiesListMBean);
    for (String authnMech : authnMechsList)
    {
      if (authnMechName.trim().compareTo(authnMech.trim()) == 0)
        return true;
    }

    return false;
  }

  /**
   * Compares a single attribute value with the name, both trimmed. A null attribute value would
   * throw when trimmed.
   */
  public boolean isAuthnMechUsedForSPEngine(ObjectName configMBean, String attrName, String authnMechName)
      throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    String authnMech = OIFUtils.retrievePropertyValue(m_mbeanServerConn, configMBean, attrName);
    if (authnMech.trim().compareTo(authnMechName.trim()) == 0)
      return true;

    return false;
  }

  /**
   * Looks up the mechanism's position in the oamlocalauthnmechid list, then reads the scheme name
   * at the same position of the parallel name list. It returns true only if a scheme map with that
   * Name has oamauthnmechcreated set to "true". Boolean.parseBoolean gives false for null or any
   * other text, and new schemes start as "false".
   */
  public boolean isAuthnMechUserForOAMSPEngine(String authnMechName) throws InstanceNotFoundException, MBeanException,
      ReflectionException, IOException, AttributeNotFoundException
  {
    ObjectName oamlocalauthnmechidMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechid");
    int index = OIFUtils.indexOf(m_mbeanServerConn, oamlocalauthnmechidMBean, authnMechName);
    if (index < 0)
      return false;

    ObjectName oamlocalauthnmechnameMBean =
        OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamlocalauthnmechname");
    String schemeName = OIFUtils.retrievePropertyValue(m_mbeanServerConn, oamlocalauthnmechnameMBean, index);

    ObjectName oamauthnschemesMBean =
        OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getSPEnginesConfigMBean(), "oamauthnschemes");
    ObjectName[] localSchemeObjList = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, oamauthnschemesMBean);

    for (ObjectName localSchemeObj : localSchemeObjList)
    {
      String localScheme = (String) OIFUtils.getAttribute(m_mbeanServerConn, localSchemeObj, "Name");
      if (localScheme.equals(schemeName))
      {
        String created = OIFUtils.retrievePropertyValue(m_mbeanServerConn, localSchemeObj, "oamauthnmechcreated");
        if (Boolean.parseBoolean(created))
          return true;
      }
    }

    return false;
  }

  /**
   * Returns "spEngineName (spEngineID)" for the first custom SP engine whose authnMechanism equals
   * the trimmed name, or null if none matches. Only the argument is trimmed; the stored value is
   * compared as read.
   */
  public String isAuthnMechUsedForCustomSPEngines(ObjectName configMBean, String propertiesMapName,
      String authnMechName) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    ObjectName authnMechsPropertiesMapMBean =
        OIFUtils.retrievePropertiesMap(m_mbeanServerConn, configMBean, propertiesMapName);
    ObjectName[] customizedSPEngineList =
        OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, authnMechsPropertiesMapMBean);
    for (ObjectName customizedSPEngine : customizedSPEngineList)
    {
      if (authnMechName.trim().equals(
          OIFUtils.retrievePropertyValue(m_mbeanServerConn, customizedSPEngine, "authnMechanism")))
        return OIFUtils.retrievePropertyValue(m_mbeanServerConn, customizedSPEngine, "spEngineName") + " ("
            + OIFUtils.retrievePropertyValue(m_mbeanServerConn, customizedSPEngine, "spEngineID") + ")";
    }

    return null;
  }

  public void setServerConfigConfigMBean(ObjectName serverConfigConfigMBean)
  {
    m_serverConfigConfigMBean = serverConfigConfigMBean;
  }

  public ObjectName getServerConfigConfigMBean()
  {
    return m_serverConfigConfigMBean;
  }

  public void setAuthnMechsConfigMBean(ObjectName authnMechsConfigMBean)
  {
    m_authnMechsConfigMBean = authnMechsConfigMBean;
  }

  public ObjectName getAuthnMechsConfigMBean()
  {
    return m_authnMechsConfigMBean;
  }

  public void setAuthnEnginesConfigMBean(ObjectName authnEnginesConfigMBean)
  {
    m_authnEnginesConfigMBean = authnEnginesConfigMBean;
  }

  public ObjectName getAuthnEnginesConfigMBean()
  {
    return m_authnEnginesConfigMBean;
  }

  public void setSPEnginesConfigMBean(ObjectName spEnginesConfigMBean)
  {
    this.m_spEnginesConfigMBean = spEnginesConfigMBean;
  }

  public ObjectName getSPEnginesConfigMBean()
  {
    return m_spEnginesConfigMBean;
  }

  public void setSPGlobalConfigMBean(ObjectName spGlobalConfigMBean)
  {
    this.m_spGlobalConfigMBean = spGlobalConfigMBean;
  }

  public ObjectName getSPGlobalConfigMBean()
  {
    return m_spGlobalConfigMBean;
  }

  public void setDefaultAuthnEngine(String defaultAuthnEngine)
  {
    m_defaultAuthnEngine = defaultAuthnEngine;
  }

  public String getDefaultAuthnEngine()
  {
    return m_defaultAuthnEngine;
  }

  /**
   * Return the authentication engines list
   * @return authentication engines list
   */
  public List<LabelValuePair> getAuthnEnginesList()
  {
    return m_authnEnginesList;
  }

  public void setAuthnMechs_local(ArrayList<AuthnMechs> authnMechs_local)
  {
    m_authnMechs_local = authnMechs_local;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_local()
  {
    return m_authnMechs_local;
  }

  public void setAuthnMechs_old_local(ArrayList<AuthnMechs> authnMechs_old_local)
  {
    m_authnMechs_old_local = authnMechs_old_local;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_old_local()
  {
    return m_authnMechs_old_local;
  }

  public void setAuthnMechs_saml20(ArrayList<AuthnMechs> authnMechs_saml20)
  {
    m_authnMechs_saml20 = authnMechs_saml20;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_saml20()
  {
    return m_authnMechs_saml20;
  }

  public void setAuthnMechs_old_saml20(ArrayList<AuthnMechs> authnMechs_old_saml20)
  {
    m_authnMechs_old_saml20 = authnMechs_old_saml20;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_old_saml20()
  {
    return m_authnMechs_old_saml20;
  }

  public void setAuthnMechs_saml1x(ArrayList<AuthnMechs> authnMechs_saml1x)
  {
    m_authnMechs_saml1x = authnMechs_saml1x;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_saml1x()
  {
    return m_authnMechs_saml1x;
  }

  public void setAuthnMechs_old_saml1x(ArrayList<AuthnMechs> authnMechs_old_saml1x)
  {
    m_authnMechs_old_saml1x = authnMechs_old_saml1x;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_old_saml1x()
  {
    return m_authnMechs_old_saml1x;
  }

  public void setAuthnMechs_wsfed11(ArrayList<AuthnMechs> authnMechs_wsfed11)
  {
    m_authnMechs_wsfed11 = authnMechs_wsfed11;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_wsfed11()
  {
    return m_authnMechs_wsfed11;
  }

  public void setAuthnMechs_old_wsfed11(ArrayList<AuthnMechs> authnMechs_old_wsfed11)
  {
    m_authnMechs_old_wsfed11 = authnMechs_old_wsfed11;
  }

  public ArrayList<AuthnMechs> getAuthnMechs_old_wsfed11()
  {
    return m_authnMechs_old_wsfed11;
  }

  public String[] getLocalAuthnMechsList()
  {
    return m_localAuthnMechsList;
  }

  public void setNewLocalAuthnMech(AuthnMechs param)
  {
    newLocalAuthnMech = param;
  }

  public AuthnMechs getNewLocalAuthnMech()
  {
    return newLocalAuthnMech;
  }

  public void setNewProtocolAuthnMech(AuthnMechs param)
  {
    newProtocolAuthnMech = param;
  }

  public AuthnMechs getNewProtocolAuthnMech()
  {
    return newProtocolAuthnMech;
  }

  /**
   * Values are positions stored as strings, for example "2", as set in fetchLocalAuthnMechs.
   */
  public HashMap getLocalAuthnMechIndexMap()
  {
    return localAuthnMechIndexMap;
  }

  public void setDefaultAuthnMech(String defaultAuthnMech)
  {
    m_defaultAuthnMech = defaultAuthnMech;
  }

  public String getDefaultAuthnMech()
  {
    return m_defaultAuthnMech;
  }

  public HashSet<String> getAuthnMechsHash_local()
  {
    return m_authnMechsHash_local;
  }

  /**
   * When enabled is true the name is appended without checking for an existing entry. When false,
   * matching entries are removed unless the name is the current default mechanism. That case needs
   * getDefaultAuthnMech to be non-null.
   */
  public void setDefaultAuthnMechList(String name, boolean enabled)
  {

    //  Update m_enabledAuthnMechsList based on the enable/disable status when the enabled check box changes
    if (enabled)
    {
      m_enabledAuthnMechsList.add(name);
    }
    else
    // Remove from m_enabledAuthnMechsList when disabled
    {

      // only remove it when it is not the default mechanism
      if (getDefaultAuthnMech().toString().compareTo(name) != 0)
      {
        for (int index = 0; index < m_enabledAuthnMechsList.size(); index++)
        {
          if (m_enabledAuthnMechsList.get(index).compareTo(name) == 0)
          {
            m_enabledAuthnMechsList.remove(index);
          }
        }
      }
    }

  }

  public ArrayList<String> getEnabledAuthnMechsList()
  {
    return m_enabledAuthnMechsList;
  }

  /**
   * True means the last initializeData call stopped at the Admin role check and loaded no data.
   */
  public boolean getNotAuth()
  {
    return m_notAuth;
  }

  public void setJUnit(boolean jUnit)
  {
    m_jUnit = jUnit;
  }

  public boolean getJUnit()
  {
    return m_jUnit;
  }
}
