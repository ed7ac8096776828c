/*
 * Sets up discovery for domains of type "glassfish_domain", with server targets
 * "glassfish_j2eeserver" and cluster targets "glassfish_cluster", by filling in the hooks of
 * FMWDiscoveryBase. The discovery input comes from one of three sources: a caller's input bean,
 * explicit host, port and credential values, or an existing repository target whose properties and
 * stored "DomainCredsMonitoring" credential are read back before init() runs. During a run,
 * runDiscoveryChecksIfAny rejects listed domain versions. runDiscoveryValidations checks the
 * agent's "oracle.sysman.emas" plug-in version and builds an extra agent classpath.
 * setCredentialSets moves the domain's "UserName"/"password" properties into a monitoring
 * credential under that same set name.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.emPlugin.EMDeployedPluginInfoAg;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.emPlugin.EMPluginInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.util.FMWCPUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.rsc.DiscoverySDKMsg;
import oracle.sysman.emas.sdk.rsc.GFDiscoverySDKMsg;

@SuppressWarnings("serial")
public class GFDiscovery extends FMWDiscoveryBase
{

  /**
   * Class tag passed to LogHelper.log so that log lines from this class carry this name.
   */
  private static String sCls = "sdk.model.discovery.GFDiscovery";

  private static final Logger m_log = Logger.getLogger(WLDiscovery.class);
  
  /**
   * Domain target property names for the login. setCredentialSets reads and strips them, and
   * getMapIgnoredPropertiesS lists them. setExtraTargetPropAfterDisc also writes the "password"
   * name, as an encrypted property.
   */
  private static String PROP_DOM_USER = "UserName";
  private static String PROP_DOM_PSWD = "password";
  
  /**
   * Returned by getDefaultProtocol for this target family.
   */
  private static String DEFAULT_PROTOCOL = "https";
  
  /**
   * Agent jlib jars added to the extra classpath when the plug-in version's real value is at least
   * VERSION_PS4.
   */
  private static String[] AG_JLIB_JARS = new String[]
    {
     "jersey-client-1.9-SNAPSHOT.jar",
     "jersey-core-1.9-SNAPSHOT.jar",
     "jersey-json-1.9-SNAPSHOT.jar",
     "jersey-server-1.9-SNAPSHOT.jar",
     "wsclient_muws.jar",
     "slf4j-api-1.7.5.jar",
     "com.oracle.jersey.fmw.client.jar",
     "com.bea.core.logging.debug.jar",
     "antlr4-runtime-4.7.2.jar",
     "jsurfer-core-1.6.0.jar",
     "jsurfer-jackson-1.6.0.jar",
     "jackson-core-2.11.2.jar",
     "jackson-annotations-2.11.2.jar",
     "jackson-databind-2.11.2.jar"
    };
  
	/**
	 * Jar list used instead of AG_JLIB_JARS when the plug-in real version is at least VERSION_PS2
	 * but below VERSION_PS4.
	 */
	private static String[] AG_JLIB_JARS_OLD = new String[]
    {
     "jersey-client-1.9-SNAPSHOT.jar",
     "jersey-core-1.9-SNAPSHOT.jar",
     "jersey-json-1.9-SNAPSHOT.jar",
     "jersey-server-1.9-SNAPSHOT.jar",
     "wsclient_muws.jar",
     "json-path-0.5.5.jar",
     "json-smart-1.0.9.jar"
    };
  
  /**
   * Added from AGENT_JAR_PATH ahead of the jlib jars whenever the agent version check passes,
   * whatever the version.
   */
  private static String[] AG_JARS = new String[]
    {
     "emWsSDK.jar"
    };  
  
  private static final List<String> VERSIONS_NOT_SUPPORTED = new ArrayList<String>();

  static
  {
    
    VERSIONS_NOT_SUPPORTED.add("3.1.2");
    
  }
  
  /**
   * Thresholds compared with the double from FMWDiscoveryBaseUtil.getDomainVersionRealNumberVal.
   * Below VERSION_PS2 discovery fails, below VERSION_PS4 the older jar list is used, and anything
   * else gets the newer list.
   */
  private static final double VERSION_PS2 = 12.104;
  private static final double VERSION_PS4 = 12.108;
  
  /**
   * Only the first constructor passes this to setClassForAgDiscovery; the other two constructors
   * in this class do not call it.
   */
  protected String m_classForAgDiscovery = "oracle.sysman.emInternalSDK.as.fmw.discovery.discover.GlassFishDiscovery";

  /**
   * Constructor to perform discovery on a provided domain.
   * It also sets the class used for agent discovery.
   *
   * @param pDiscInput - discovery input by caller
   * @param pRepoConnection
   */
  public GFDiscovery(DiscoveryInputOMSBeanBase pDiscInput, Connection pRepoConnection)
  {
    super(pDiscInput, pRepoConnection);
    this.setClassForAgDiscovery(m_classForAgDiscovery);
  }

  /**
   *
   * Constructor to perform discovery
   *
   * @param pHost - Host name
   * @param pPort - Port
   * @param pUserName - User name
   * @param pPassword - Password
   * @param pFarmPrefix - Farm Prefix
   * @param pEMDUrlDiscovery - EMD Url Discovery for the AdminServer agent
   * @param pRepoConnection - OracleJDBC connection
   */
  public GFDiscovery(String pHost, String pPort, String pUserName, String pPassword,
      String pFarmPrefix, String pEMDUrlDiscovery, OracleConnection pRepoConnection)
  {
    super(pHost, pPort, pUserName, pPassword, pFarmPrefix, pEMDUrlDiscovery, pRepoConnection);
  }
  
  /*
   * Constructor that loads the discovery input from an existing repository target
   */
  public GFDiscovery(String pMWRootTargetName, String pMWRootTargetType, OracleConnection pRepoConnection) throws Exception
  {
    // Runs the no-argument superclass constructor, then rebuilds the discovery input from the
    // stored target rather than from caller values.
    m_targetManager = TargetManager.getInstance();

    TargetInstance lFMWRootTargetRepo = m_targetManager.getTargetInstance(pMWRootTargetName,
        pMWRootTargetType, pRepoConnection);
    String lEMDCientURL = lFMWRootTargetRepo.getEmdUrl();

    // Host and port come from the target's "MachineName" and "Port" properties.
    m_hostname = lFMWRootTargetRepo.getProperty("MachineName");
    m_port = lFMWRootTargetRepo.getProperty("Port");
    
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    // Reads the credential set that setCredentialSets stores under "DomainCredsMonitoring". The
    // "typeUsername" and "typePassword" attributes come back as char arrays and are turned into
    // Strings.
    EMCredential credentials = cs.getMonitoringCredential(pRepoConnection, pMWRootTargetName, pMWRootTargetType, "DomainCredsMonitoring");
    m_username =  new String(credentials.getAttributeValue("typeUsername"));
    m_password =  new String(credentials.getAttributeValue("typePassword"));
    

    m_farmPrefix = this.getFarmPrefix(lFMWRootTargetRepo);
    m_emdURLDisco = lEMDCientURL;
    m_repositoryConnection = pRepoConnection;
    m_jmxProtocol = lFMWRootTargetRepo.getProperty("Protocol");
    String discoverDownServers = lFMWRootTargetRepo.getProperty("DiscoverDownServers");
    boolean lDiscDownServer = true;
    // Only the word "false", trimmed and in any letter case, turns down-server discovery off. For
    // example, " FALSE " gives false, while a missing property or "no" leaves it true.
    if (discoverDownServers != null && discoverDownServers.trim().equalsIgnoreCase("false") ) lDiscDownServer = false;
    m_discoInput.setDiscoverDownServers(lDiscDownServer);
    
    // Copies the same target's settings into m_discoInput, fetching the credential again, before
    // init() runs on the populated fields.
    this.setDiscoveryInputParams(lFMWRootTargetRepo, pRepoConnection);
    this.init();
    
  }


  @Override
  public String getServerTargetType()
  {
    return "glassfish_j2eeserver";
  }

  @Override
  public String getClusterTargetType()
  {
    return "glassfish_cluster";
  }
  
  @Override
  public String getDomainTargetType()
  {
    return "glassfish_domain";
  }

  @Override
  protected String getDefaultProtocol()
  {
    return DEFAULT_PROTOCOL;  
  }
  
  @Override
  protected void validateDiscoveryInput() throws Exception
  {
  }
  
  @Override
  protected boolean isSameDomain(TargetInstance pDomain1, TargetInstance pDomain2) throws Exception
  {
    boolean retu = true;
    
    String lCompProp = "serviceURL";
    
    String lNewValue = pDomain1.getProperty(lCompProp);
    
    String lExistValue = pDomain2.getProperty(lCompProp);
    
    // Two domains count as the same only when their "serviceURL" properties match, ignoring letter
    // case; no other property is compared.
    if (!lNewValue.equalsIgnoreCase(lExistValue)) retu = false;
    
    return retu;
  }
  
  /**
   * Call this method to load resource bundles from the server side
   */
  private static ResourceBundle getResourceBundleDisc(Locale pLocale)
  {
    Locale lLocale = pLocale; // Use the client's locale
    // A null locale falls back to English before the DiscoverySDKMsg bundle is loaded.
    if (lLocale == null) lLocale = Locale.ENGLISH;
    return ResourceBundle.getBundle(DiscoverySDKMsg.class.getName(), lLocale);
  } //  getResourceBundleDisc
  
  @Override
  protected void setCredentialSets(FMWTargetsTreeModifier pFTTM, Connection pCon) throws Exception
  {
    // Only the first "glassfish_domain" node is handled. A null or empty list leaves every node
    // unchanged.
    List<MWTargetNodeDisc> lNodeList = pFTTM.getMWTargetNodeDiscList("glassfish_domain");
    
    if (JUtil.isNullOrEmpty(lNodeList) ) return;
    
    //store in preferred credential set.
    MWTargetNodeDisc lDomainNode = lNodeList.get(0);
    
    TargetInstance lDomainInst = lDomainNode.getTargetInstance();
    
    String lUId = lDomainInst.getProperty(PROP_DOM_USER);
    String lPwdUId = lDomainInst.getProperty(PROP_DOM_PSWD);
    
    // Both the user name and the password must be non-empty; otherwise the properties stay on the
    // target and no credential is built.
    if (JUtil.isNullOrEmpty(lUId) || JUtil.isNullOrEmpty(lPwdUId) ) return;
    
    //remove and store in credential set
    TargetProperties lProps = lDomainInst.getProperties();
    
    // The plain-text login properties are removed from the target's properties and kept only in
    // the credential built below.
    lProps.removeProperty(PROP_DOM_USER);
    lProps.removeProperty(PROP_DOM_PSWD);

    // create the credentials attribute
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("typeUsername", lUId.toCharArray()));
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("typePassword", lPwdUId.toCharArray()));
    
    // create the entire NamedCredential
    EMCredential  lEC = EMCredentialObjectFactory.createCredential("glassfish_domain", "MonitorCreds", atts);

    HashMap lDomainCreds = new HashMap();
   
         
    // The map key is the credential set name that later getMonitoringCredential calls look up.
    lDomainCreds.put("DomainCredsMonitoring", lEC);
    lDomainNode.setMonitoringCredentials(lDomainCreds);
  }

  @Override
  public Map<String, List<String>> getMapIgnoredPropertiesS(String pTargetType)
  {
    // A new map is built on each call, and pTargetType is not consulted. Any type gets back the
    // two login property names keyed under "glassfish_domain".
    Map<String, List<String>> retu = new HashMap<String, List<String>>();
    
    List<String> lList = new ArrayList<String>();
    
    lList.add(PROP_DOM_USER);
    lList.add(PROP_DOM_PSWD);
    
    retu.put("glassfish_domain", lList);
    
    return retu;
  }

  @Override
  protected void processPluginsForStep(int pStepId)
  {
  
  }

  @Override
  public void setDiscoveryInputParams(TargetInstance pInstance, Connection pCon) throws Exception
  {
    super.m_repositoryConnection = pCon;

    // Marks this run as a refresh of an already known target.
    m_isUseCaseRefresh = true; 
   
    TargetManager lTMngr = TargetManager.getInstance();
    
    // The target must already exist in the repository. If the lookup returns null, a
    // NullPointerException with a message is thrown on purpose, before m_discoInput is touched.
    TargetInstance lInst = lTMngr.getTargetInstance(pInstance.getName(), pInstance.getType());

    if (lInst == null)
    {
      m_log.log(Level.FINE, "Target not found in repository");
      throw new NullPointerException("Target doesn't exist.");
    }

    // Creates the input bean when none exists, so that the setters below have something to fill.
    if(m_discoInput  == null)
      m_discoInput = new DiscoveryInputOMSBeanBase();
    
    m_discoInput.setHostname(pInstance.getProperty("MachineName"));
    m_discoInput.setPort(pInstance.getProperty("Port"));
    
    
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    // The credential set name and attribute names here match those written by setCredentialSets.
    EMCredential credentials = cs.getMonitoringCredential(m_repositoryConnection, pInstance.getName(), pInstance.getType(), "DomainCredsMonitoring");
    String lUserName =  new String(credentials.getAttributeValue("typeUsername"));
    m_discoInput.setUsername(lUserName);
    String lPswd =  new String(credentials.getAttributeValue("typePassword"));
    m_discoInput.setPassword(lPswd);
    
    
    m_discoInput.setEmdURLDisco(pInstance.getEmdUrl());
    
    m_discoInput.setProtocol(pInstance.getProperty("Protocol"));
    
    // The farm prefix is read from the "farmPrefix" property, and the system parameter from
    // "externalParam".
    m_discoInput.setFarmPrefix(pInstance.getProperty("farmPrefix"));
    
    m_discoInput.setSystemParam(pInstance.getProperty("externalParam"));
  }
  
  @Override
  protected void setResourceBundle()
  {
    m_bundle = ResourceBundle.getBundle(GFDiscoverySDKMsg.class.getName(), m_locale);
  }

  @Override
  public void setLocale(Locale pValue)
  {
    m_locale = pValue;
    // Stores the locale and reloads the bundle, so messages thrown later, such as the version
    // errors, use the new locale.
    m_bundle = ResourceBundle.getBundle(GFDiscoverySDKMsg.class.getName(), m_locale);
  }
  
  /**
   * This help to set additional properties if any.
   * Currently sets the encrypted password property on the domain target.
   * @param pInstance
   * @throws Exception
   */
  @Override
  protected void setExtraTargetPropAfterDisc(TargetInstance pInstance) throws Exception
  {
    // A null instance is ignored.
    if (pInstance == null) 
      return;
    
    String lType = pInstance.getType();
    TargetProperties lProps = pInstance.getProperties();    
    // Only the domain target gets the input's password as an encrypted "password" property; other
    // target types are left unchanged.
    if (this.getDomainTargetType().equals(lType))
    {  
      TargetProperty pass = new TargetProperty("password" , m_discoInput.getPassword());
      pass.setEncrypted(true);
      lProps.setProperty(pass);
      return;
    }
  }
  
  @Override
  protected void runDiscoveryChecksIfAny() throws Exception
  {
    String lMthd = "runDiscoveryChecksIfAny";
    // When the domain's "version" string is in VERSIONS_NOT_SUPPORTED, the run logs at SEVERE and
    // throws with the ERROR_VERSION_NOT_SUPPORTED message, which stops discovery.
    String lVersion = m_domainInstance.getProperty("version");
    if (VERSIONS_NOT_SUPPORTED.contains(lVersion) )
    {
      LogHelper.log(m_log, Level.SEVERE, sCls, lMthd, "Discovery not supported for GlassFish Version 3.1.2");                            
        
      String lRBMsg = m_bundle.getString("ERROR_VERSION_NOT_SUPPORTED");
    
      throw new Exception(lRBMsg);
      
    }
  }
  
  @Override
  protected void runDiscoveryValidations(Connection pCon) throws Exception
  {
    String lMthd = "runDiscoveryValidations";
    // Without an agent URL, every check is skipped and no extra classpath is set.
    if (m_discoInput == null || m_discoInput.getEmdURLDisco() == null) return;
    
    List<String> lAgEMDUrlListForRepoTgts = new ArrayList<String>();
    lAgEMDUrlListForRepoTgts.add(m_discoInput.getEmdURLDisco());
    
    List<String> lListPluginIds = new ArrayList();
    lListPluginIds.add("oracle.sysman.emas");
    
    // Asks for plug-in data for one agent URL and one plug-in id. The result is keyed by agent
    // name.
    Map<String, EMDeployedPluginInfoAg> lPluginInfo = EMDeployedPluginInfoAg.getAgentInfoAsMapWithPluginInfo(pCon, lAgEMDUrlListForRepoTgts, lListPluginIds);
    if (JUtil.isNullOrEmpty(lPluginInfo) ) return;
    Set<String> lAgentSet = lPluginInfo.keySet();
    if (lAgentSet.isEmpty()) return;
    
    Iterator it = lAgentSet.iterator();
    
    // Only the first agent in the key set is examined.
    String lAgentName = (String)it.next();
    
    EMDeployedPluginInfoAg lPInfoAg = lPluginInfo.get(lAgentName);
    
    Map<String, EMPluginInfo> lEMPinfoMap = lPInfoAg.getEmPluginInfo();
    if (JUtil.isNullOrEmpty(lEMPinfoMap)) return;
    
    EMPluginInfo lEMPluginInfo = lEMPinfoMap.get("oracle.sysman.emas");
    // If the "oracle.sysman.emas" plug-in data is missing, the method returns without building a
    // classpath.
    if (lEMPluginInfo == null) return;
    String lVersion = lEMPluginInfo.getVersion();
           
    double lRealVersion = FMWDiscoveryBaseUtil.getDomainVersionRealNumberVal(lVersion);
    
    // A version below VERSION_PS2 is logged and raises AGENT_VERSION_NOT_SUPPORTED, with the raw
    // version string placed into the message.
    if (lRealVersion < VERSION_PS2)
    {
      LogHelper.log(m_log, Level.SEVERE, sCls, lMthd, "Discovery not supported with agent Version " + lVersion );                            
        
      String lRBMsg = MessageFormat.format(m_bundle.getString("AGENT_VERSION_NOT_SUPPORTED"), lVersion);
    
      throw new Exception(lRBMsg);
    }
          
    List lCPList = new ArrayList();
    
    String lPath = null;
    
    // The AGENT_JAR_PATH jar goes in first, and the jlib jars follow in array order. That order is
    // kept in the joined classpath.
    for (int i=0 ; i<AG_JARS.length ; i++)
    {
      lPath = FMWCPUtil.getJarWithFullPath("AGENT_JAR_PATH", AG_JARS[i]);
      lCPList.add(lPath);
    }
    
    // For example, a real value of 12.105 is below 12.108, so the old jar list is used; 12.108 or
    // higher takes the AG_JLIB_JARS branch.
    if (lRealVersion < VERSION_PS4)
    {
      for (int i=0 ; i<AG_JLIB_JARS_OLD.length ; i++)
      {
        lPath = FMWCPUtil.getJarWithFullPath("AGENT_JLIB_PATH", AG_JLIB_JARS_OLD[i]);
        lCPList.add(lPath);
      }  
    }
    else
    {
      for (int i=0 ; i<AG_JLIB_JARS.length ; i++)
      {
        lPath = FMWCPUtil.getJarWithFullPath("AGENT_JLIB_PATH", AG_JLIB_JARS[i]);
        lCPList.add(lPath);
      }
    }
    
    // The full paths are joined by FMWCPUtil.toClassPath and handed to setAdditionalJarAfterCP on
    // the input bean.
    String lCPStr = FMWCPUtil.toClassPath(lCPList);
    
    m_discoInput.setAdditionalJarAfterCP(lCPStr);
    
  }

}
