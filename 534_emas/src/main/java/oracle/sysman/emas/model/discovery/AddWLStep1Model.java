/*
 * Backs the first page of a middleware domain discovery wizard: it holds connection details,
 * credentials and discovery options, then hands them to an AddWLStep2Model that performs the
 * discovery. initializeData prefills host, port, protocol and agent from a target GUID passed
 * through the inter-page message bean, and copies advanced options from that same bean. Setters
 * trim input and ignore null, and the password setters ignore the mask "******" so it never
 * overwrites the stored char array. validate, discover and discoverAndSave build the step-2 model
 * from the current fields through initStep2Model, so fields must be set before those calls.
 * Progress goes to the shared MessageStore, and results go back into the caller's map.
 */
package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDataProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

/**
 * AddWLStep1Model class is a root class for UI.
 * It holds the connection details entered in the first step of the
 * domain discovery wizard and starts the discovery.
 */
public class AddWLStep1Model extends EMASObject
{
  /////////////////////////////////
  //  CONSTANTS
  /////////////////////////////////
  public static final String BEAN_NAME = "emas_model_discovery_AddWLStep1Model";

  /////////////////////////////////
  //  FIELDS
  /////////////////////////////////
  private static final Logger m_log = Logger.getLogger(AddWLStep1Model.class);

  /**
   * Filled by the UI setters, which trim and ignore null, or by setHostAndPortFromTargetGuid from
   * the stored properties of the target.
   */
  private String m_hostname;
  private String m_guid;
  /**
   * Kept as a string; when null, getPort fills it with the default port of the current middleware
   * type.
   */
  private String m_port;
  private String m_username;
  /**
   * null means no password was entered, which getPassword reports as an empty string; otherwise
   * the value is only exposed through a fixed mask.
   */
  private char[] m_password;
  private String m_serviceURL;
  /**
   * When null, getFarmPrefix fetches it through the data provider for the current middleware type.
   */
  private String m_farmPrefix;
  
  /**
   * Advanced options; setAdvParams may overwrite these defaults from the inter-page message bean,
   * and initStep2Model copies them into the discovery input.
   */
  private boolean m_isDiscoverDownServers = false;
  private boolean m_isRaiseIncidentEnabled = false;
  private boolean m_isDiscoverAppVersions = true;
  private boolean m_isRefreshJobEnabled = false;
  private boolean m_isUseHostNameInServiceURL = false;
  /**
   * When still null, initializeData or setMwType sets it to the bundle's "t3" entry.
   */
  private String m_jmxProtocol;
  /* emd url of the agent used for discovery */
  private String m_emdURLDisco;
  /**
   * setAgent sets this to the same trimmed value as m_emdURLDisco.
   */
  private String m_discoAgentTargetName;
  /**
   * Resolved from the emd URL by setAgent, or taken from the instance passed to
   * setAgentTargetForDiscovery.
   */
  private String m_agentTargetName = null;

  private String m_systemParam = null;
  private String m_returnURL = null;
  private String m_returnId = null;
  /**
   * Navigation outcome that cancelChanges falls back to when neither a return id nor a return URL
   * is known.
   */
  private String m_returnId_default = "goto_loginPage";

  private String m_nodeMgrUsername;
  private char[] m_nodeMgrPassword;
  
  /**
   * Agent instance found by setAgent or given to setAgentTargetForDiscovery; it stays at its
   * previous value when the lookup finds nothing.
   */
  private TargetInstance m_agentForDisco;   

  private String  m_fileKeyStore = null;
  private String  m_extraJar = null;
  /**
   * getWeblogicDomainVersion caches its first successful result here and does not query again.
   */
  private String  m_wlDomainVersion = null;
  private String message;
  private boolean isError;
  private TargetInstance fmwFarm;
  private ResourceBundle m_bundle;
  private Vector m_targetsList;
  private String m_debugFileName;
  /**
   * Holds two entries; initProtocolList rebuilds it each time the bundle is reloaded.
   */
  private SelectItem[] m_protocolList = null;
  /**
   * setAgent uses it to resolve an emd URL into an agent target instance.
   */
  private FMWExternalComMngr m_exComMngr = new FMWExternalComMngr();
  /**
   * Selects the resource bundle, the farm prefix data provider and the default port; it is passed
   * to those lookups as is, including null.
   */
  private String m_mwType = null;
  /**
   * Created on demand by initStep2Model. discover and discoverAndSave reuse an existing one, while
   * validate always replaces it. Settings changed after the model exists therefore reach discovery
   * only through the system parameters, debug file name and init map, which those methods apply
   * again.
   */
  private AddWLStep2Model m_step2Model = null;

  /* constants for interpagemessage and target lookup */
  private static final String ENTITY_GUID = "entityGuids";
  /**
   * Key used to read the return id from the message bean params in
   * setInitialParamsForAutoDiscoFlow and getReturnId.
   */
  private static final String RETURN_ID = "returnId";
  /**
   * These column and table names are joined into the lookup query in setHostAndPortFromTargetGuid.
   */
  private static final String TARGET_NAME = "ENTITY_NAME";
  private static final String TARGET_TYPE = "ENTITY_TYPE";
  private static final String GC_MANAGEABLE_ENTITIES = "gc_manageable_entities";
  private static final String TARGET_GUID = "entity_guid";
  private static final String EMD_URL = "emd_url";
  
  
  public static final String MW_TYPE = "MW_TYPE";
  
  /**
   * Constructor
   */
  public AddWLStep1Model()
  {
    // m_mwType is still null at this point; setMwType and initializeData reload the bundle once
    // the type is known.
    isError = false;
    m_bundle = getResourceBundle();
  }

  /**
   * Initialize model
   */
  @Override
  public void initializeData()
  {
    isError = false;
    // Runs before setAdvParams, so a non-null value under AddWLStep2Model.RETURN_ID replaces the
    // return id read here.
    setInitialParamsForAutoDiscoFlow();
    setAdvParams();
    // Reloaded because the middleware type may have been set since construction; initProtocolList
    // and the "t3" default below read this bundle.
    m_bundle = getResourceBundle();
    initProtocolList();
    
    // Falls back to the bundle's "t3" entry only when neither the target's Protocol property nor
    // an earlier setter supplied a protocol.
    if (m_jmxProtocol == null)
    {
      m_jmxProtocol = m_bundle.getString("t3");
    }
    
    // Swaps the home return URL for its basic variant when the simple target list page is chosen
    // under the given preference key.
    if("goto_as-fmwhome-fmwHome".equals(m_returnURL) &&
        WLSUtils.shouldShowSimpleTargetListPage("oracle.sysman.emas.MWpageChoice"))
    {
      m_returnURL = "goto_as-fmwhome-fmwHomeBasic";
    }
  }
  
  public String getHostname()
  {
    return m_hostname;
  }
  
  /**
   * A null argument keeps the previous value; an empty string is stored.
   */
  public void setHostname(String hostname)
  {
    if (hostname != null)
    {
      m_hostname = hostname.trim();
    }
  }
  
  public String getGuid()
  {
    return m_guid;
  }
  
  public void setGuid(String guid)
  {
    if (guid != null)
    {
      m_guid = guid.trim();
    }
  }
  
  /**
   * Fetched from the database once. Any failure is swallowed and leaves the field null, so the
   * next call tries again.
   */
  public String getFarmPrefix()
  {
    if (m_farmPrefix == null)
    {
      try
      {
        Connection lCon = getConnection();
        
        FMWDataProvider lDataProvider = FMWFactory.getFMWDiscoveryDataProvider(getMwType());
        m_farmPrefix = lDataProvider.getUniqueFarmPrefix(lCon);
      }
      catch(Exception e)
      {
        //do nothing
      }
    }
    
    return m_farmPrefix;    
  }
  
  public void setFarmPrefix(String farmPrefix)
  {
    if (farmPrefix != null)
    {
      m_farmPrefix = farmPrefix.trim();
    }
  }
  
  public String getJmxProtocol()
  {
    return m_jmxProtocol;
  }
  
  /**
   * Null or empty input keeps the current protocol. The check runs before trimming, so a string of
   * spaces is stored as an empty string.
   */
  public void setJmxProtocol(String pValue)
  {
    if ((pValue != null) && (!pValue.isEmpty()))
    {
      m_jmxProtocol = pValue.trim();
    }
  }
  
  /**
   * Lazily applies the default port of the current middleware type and caches it, so a later
   * setMwType does not change a port already filled in.
   */
  public String getPort()
  {
    if (m_port == null)
    {
      MWType lMwType = FMWFactory.getMWType(getMwType());
      m_port = lMwType.getDefaultPort();      
    }

    return m_port;
  }
  
  public void setPort(String pPort)
  {
    // Same rule as setJmxProtocol: the emptiness check runs before trimming.
    if ((pPort != null) && (!pPort.isEmpty()))
    {
      m_port = pPort.trim();
    }
  }

  public String getUsername()
  {
    return m_username;
  }
  
  public void setUsername(String pUserName)
  {
    if (pUserName != null)
    {
      m_username = pUserName.trim();
    }
  }
  
  /**
   * Never returns the stored password: it returns an empty string when none is set, otherwise the
   * fixed mask, which setPassword ignores when the form posts it back.
   */
  public String getPassword()
  {
    if (m_password == null)
    {
      return "";
    }
    
    return "******";
  }
  
  /**
   * Null, empty or the mask itself leaves the stored password unchanged, so resubmitting a form
   * that shows the mask keeps the original. The value is not trimmed.
   */
  public void setPassword(String pPassword)
  {
    if ((pPassword != null) && (!pPassword.isEmpty()))
    {
      if (!"******".equals(pPassword))
      {
        m_password = pPassword.toCharArray();
      }
    }
  }
  
  /**
   * discover and discoverAndSave call this after a failure, so the password must be entered again.
   */
  public void setPasswordNull()
  {
    m_password = null;
  }

  public void setNodeMgrPasswordNull()
  {
    m_nodeMgrPassword = null;
  }

  public String getServiceURL()
  {
    return m_serviceURL;
  }
  
  public void setServiceURL(String pServiceURL)
  {
    if (pServiceURL != null)
    {
      m_serviceURL = pServiceURL.trim();
    }
  }
  
  public String getAgent()
  {
    return m_emdURLDisco;
  }  
  
  /**
   * Stores the value both as the discovery emd URL and as the agent name, then looks up the agent
   * instance; when found, the agent target name becomes the instance name. Null or empty input
   * changes nothing. A failed lookup is logged, and the URL stays set while the instance and name
   * keep their earlier values.
   */
  public void setAgent(String agent)
  {
    if ((agent == null) || (agent.isEmpty()))
    {
      return;
    }

    m_discoAgentTargetName = agent.trim();
    m_emdURLDisco = m_discoAgentTargetName;        
    
    //get the agent target name from emd url.
    try
    {  
      TargetInstance lInstance = m_exComMngr.getAgentTargetInstance(m_emdURLDisco);
      if (lInstance == null)
      {
        return;
      }
     
      m_agentForDisco = lInstance;
      m_agentTargetName =  m_agentForDisco.getName();  
    }
    catch(Throwable th)
    {
      _error("Failed to get agent target name", th);   
    }                
  }

  public String getAgentTargetName()
  {
    return m_agentTargetName;
  }  
  
  public void setAgentTargetName(String agent)
  {
    if (agent != null)
    {
      m_agentTargetName = agent.trim();
    }
  }

  public TargetInstance getAgentTargetForDiscovery()
  {
    return m_agentForDisco;
  }
  
  /**
   * Unlike setAgent, this takes the emd URL from the instance itself; pAgent must be non-null.
   */
  public void setAgentTargetForDiscovery(TargetInstance pAgent)
  {
    m_agentForDisco = pAgent;
    m_emdURLDisco = pAgent.getEmdUrl();
    m_agentTargetName =  m_agentForDisco.getName(); 
  }
  
  public String getFileKeyStore()
  {
    return m_fileKeyStore;
  }

  public void setFileKeyStore(String pFileKeyStore)
  {
    m_fileKeyStore = pFileKeyStore;
  }
  
  public String getExtraJar()
  {
    return m_extraJar;
  }
  
  public void setExtraJar(String pExtraJar)
  {
    m_extraJar = pExtraJar;
  } 
 
  public String getSystemParam()
  {
    return m_systemParam;
  }
  
  public void setSystemParam(String pSystemParam)
  {
    m_systemParam = pSystemParam;
  }  
  
  public String getReturnURL()
  {
    return m_returnURL;
  }
  
  public void setReturnURL(String pReturnURL)
  {
    if (pReturnURL != null)
    {
      m_returnURL = pReturnURL.trim();
    }
  }  
  
  public TargetInstance getFarm()
  {
    return fmwFarm;
  }
  
  public String getMessage()
  {
    return message;
  }
   
  public boolean getError()
  {
    return isError;
  }
  
  /**
   * Reads the return id from the message bean if it is not yet known. The default is used only
   * when both the id and the URL are null, so with a URL and no id the result is null.
   */
  public String cancelChanges()
  {  
    m_returnId = getReturnId();
    if (m_returnId ==null && m_returnURL == null)
      m_returnId = m_returnId_default;       
      
    return m_returnId;
  }
  
  public String getNodeMgrUsername()
  {
    return m_nodeMgrUsername;
  }
  
  public void setNodeMgrUsername(String pNodeMgrUserName)
  {
    if (pNodeMgrUserName != null)
    {
      m_nodeMgrUsername = pNodeMgrUserName.trim();
    }
  }  
  
  public String getNodeMgrPassword()
  {
    if (m_nodeMgrPassword == null)
    {
      return "";
    }
    return "******";
  }
  
  /**
   * Same rule as setPassword: null, empty or the mask keeps the stored node manager password.
   */
  public void setNodeMgrPassword(String pNodeMgrPassword)
  { 
    if ((pNodeMgrPassword != null)&&(!pNodeMgrPassword.isEmpty()))
    {      
      if ("******".equals(pNodeMgrPassword))
      {         
        return;
      }
      else
      {  
        m_nodeMgrPassword = pNodeMgrPassword.toCharArray();
      }
    } 
  }
	
  /**
   * Builds a separate step-2 model from the current fields just to read the version, then caches
   * it. Any failure, including no password set, is logged and rethrown as an Exception that
   * carries the localized FAILED_FIND_TARGET_CHECK_HOST message and the original cause.
   */
  public String getWeblogicDomainVersion() throws Exception
  {
    if (m_wlDomainVersion == null)
    {
      try
      {
        String lPswd = String.copyValueOf(m_password);      
        AddWLStep2Model lDiscoModel = new AddWLStep2Model(m_hostname, m_port, m_username, lPswd, m_farmPrefix,
                                                          m_emdURLDisco,  m_guid);      
        m_wlDomainVersion = lDiscoModel.getWeblogicDomainVersion();
      }
      catch(Throwable th)
      {
        _error("getWeblogicDomainVersion failed", th);      
        String[] lArgs = {String.valueOf(th.getMessage())};
        boolean [] lShallTrArray = {false};
        String lMsg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_FIND_TARGET_CHECK_HOST", lArgs, lShallTrArray);
        throw new Exception(lMsg, th);        
      }
    }    
    
    return m_wlDomainVersion;
  }
  
  
  /**
   * Runs discovery without saving. It reports the start, adds the debug log file to the system
   * parameters, reuses or builds the step-2 model, discovers, then writes the root target name and
   * type into pMap. The final progress call passes 12 when the other-page button is visible,
   * otherwise 11. On failure both passwords are cleared and the localized error is reported with
   * 12.
   */
  public void discover(Map<String, Object> pMap, String pMessageStoreId)
  {
    MessageStore lMessageStore = MessageStore.getInstance();
    ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(),
                             this.getLocale());
      
    String lProgressMsg = "";
    
    // marks the beginning of discovery operation
    AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                    102, -1, 3);

    //Add the debug information to System Parameters        
    String lSysPWithFile = getSysParamWithDebugFileInfo(m_debugFileName, m_systemParam);
    // The helper returns null both when the debug file is already present and on error, and
    // returns the input unchanged when no debug file is set, so the field changes only when an
    // update is needed.
    if(!JUtil.isNullOrEmpty(lSysPWithFile))
    {
      m_systemParam = lSysPWithFile;
    }
    
    try
    {
      // fails early when no password has been set
      String.copyValueOf(m_password);

      if(m_step2Model == null) {
        m_step2Model = initStep2Model();
      }

      // Applied even to a reused step-2 model, because the system parameters may have just gained
      // the debug file option.
      m_step2Model.getDiscoveryBase().getDiscoveryInput().setSystemParam(m_systemParam);

      if(!JUtil.isNullOrEmpty(m_debugFileName))
      {
        m_step2Model.getDiscoveryBase().getDiscoveryInput().setDebugFileName(m_debugFileName);
      }
      
      // Set the OMS bean initialization properties, if any.         
      m_step2Model.setDiscoInitInfo(pMap);
                      
      // get the progress region parameter in order to correctly simulate
      // pressing the navigation buttons based on user's choice 
      ProgressRegionParam lProgressRegionParam = (ProgressRegionParam)pMap.get("progressRegionParam");
      
      // pMap must hold a ProgressRegionParam under "progressRegionParam"; it is dereferenced after
      // discovery to choose the final progress call.
      TargetInstance lRoot = m_step2Model.discoverTargets(lProgressRegionParam, lMessageStore, pMessageStoreId);
      
      // Reached only when discoverTargets returns without throwing.
      AddWLStep2Model.cacheProvideKey(m_hostname, m_port, m_username, m_farmPrefix);      

      if(lRoot != null) {
        // The caller reads the root target from pMap under "target" and "type" after this method
        // returns; a null root leaves pMap untouched.
        Map paras = pMap;
        paras.put("target", lRoot.getName());
        paras.put("type", lRoot.getType());
      }                  

      // The count goes into FOUND_TARGETS_N as a string; for example, 4 found targets give the
      // argument "4".
      int lFoundTargetsCount = m_step2Model.getTargetsFound();

      String[] lArgs = {String.valueOf(lFoundTargetsCount)};
      boolean [] lShallTrArray = {false};
      lProgressMsg = AddWLStep2Model.getRBMessage(m_bundle, "FOUND_TARGETS_N", 
                                                  lArgs, lShallTrArray);    
    
      // shows the number of targets found on the progress bar
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                     102, -1, 3);      

      
      /////////////////////////////////////////
      // based on user's choice of buttons on 
      // the progress bar, continue
      /////////////////////////////////////////
      if ( lProgressRegionParam.isNavigateToOtherPageButtonVisible() ) 
      {        
        // Checked before the next-step button, so when both buttons are visible this branch wins
        // and passes 12 instead of 11.
        lProgressMsg = m_bundle.getString("CLICK_ANY_BUTTON_TO_CONTINUE");
        AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                       103, 12,
                       3); 
        
        return;
      }
      
      if ( lProgressRegionParam.isNavigateToNextStepButtonVisible() )
      {
        lProgressMsg = m_bundle.getString("CLICK_ANY_BUTTON_TO_CONTINUE");
        AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                       103, 11,
                       3); 
        return;
      }   
      
      // When neither button is visible, the call passes the same 11 as the next-step case but uses
      // the CLICK_CONT_TO_ASN_TGT message.
      lProgressMsg = m_bundle.getString("CLICK_CONT_TO_ASN_TGT");
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                     103, 11,
                     3);                               
    }
    catch (Throwable th)
    {      
      // Both passwords are cleared after any failure, so getPassword and getNodeMgrPassword show
      // empty fields until the user enters them again.
      setPasswordNull();
      setNodeMgrPasswordNull();
      _error("Disocvery failed", th);   
      lProgressMsg = th.getLocalizedMessage();        
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                     103, 12,
                     3);   
    }
  }
  
  /**
   * Logs at SEVERE_FINEST with a single null parameter; a null message is dropped.
   */
  private static void _error(String pMsg)
  {
    if (pMsg != null)
    {
      Object lParam = null;
      m_log.log(Level.SEVERE_FINEST, pMsg, new Object[]{lParam});
    }
  }

  /**
   * A null message means nothing is logged, even when pTh is given.
   */
  private static void _error(String pMsg, Throwable pTh)
  {
    if (pMsg != null)
    {
      m_log.log(Level.SEVERE_FINEST, pMsg, pTh);
    }
  }
  
  /**
   * Acts only while host or port is still unset, so values entered earlier survive
   * re-initialization. It reads the return id and target GUID from the message bean; with a GUID
   * it loads host, port, protocol and agent from that target, then records the GUID.
   */
  private void setInitialParamsForAutoDiscoFlow()
  {
    if ((m_hostname == null) || (m_port == null))
    {
      InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean"); 
      Map lParams = ipmBean.getParams();
      ipmBean.setParams(lParams);
      String guid = null;

      if ( (lParams != null) && (lParams.size() > 0) )
      {
        m_returnId = lParams.get(RETURN_ID) == null ? null : lParams.get(RETURN_ID).toString();
        guid = lParams.get(ENTITY_GUID) == null ? null : lParams.get(ENTITY_GUID).toString();
        //If target guid exists set hostname and port
        if (guid != null)
        {
          setHostAndPortFromTargetGuid(guid);
          setGuid(guid);
        }
      }      
    }
  }

  
  /**
   * Reads the message bean only while the id is unknown, then caches it; a missing or empty params
   * map leaves it null.
   */
  private String getReturnId()
  {
    if (m_returnId == null)
    {
      InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean"); 
      Map lParams = ipmBean.getParams();
      
      if ((lParams!= null) && (lParams.size() > 0) )
      {
        m_returnId = lParams.get(RETURN_ID) == null ? null : lParams.get(RETURN_ID).toString();
      }      
    }
    
    return m_returnId;
  }
  
  /**
   * Looks up the target's name, type and agent emd URL by GUID, sets the agent from that URL, then
   * copies the MachineName, Port and Protocol properties through the normal setters, so null or
   * empty values keep the existing fields. SQL and other errors are logged and end the method. The
   * result set and statement are closed in finally.
   */
  private void setHostAndPortFromTargetGuid(String guid)
  {
    String lMthNm = "setHostAndPortFromTargetGuid";
    String   targetName = null;
    String   targetType = null;
    String   emdUrl = null;

    Connection   conn = getConnection();
    if(conn == null) 
    {
      _error(lMthNm + " ERROR: Could not get connection, not proceeding further...");
    }

    PreparedStatement    stmt = null;
    ResultSet    rs = null;
        
    try 
    {
      // Only the GUID is bound as a parameter. The query reads SELECT
      // ENTITY_NAME,ENTITY_TYPE,emd_url FROM gc_manageable_entities WHERE entity_guid=?
      String query = "SELECT " + TARGET_NAME + ',' + TARGET_TYPE + ',' + EMD_URL + ' ' + "FROM " + GC_MANAGEABLE_ENTITIES + ' ' + "WHERE " + TARGET_GUID + "=?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();

      // Only the first matching row is used; with no row, only the error below is logged.
      if((rs != null) && (rs.next()))
      {
        targetName = rs.getString(1);
        targetType = rs.getString(2);
        emdUrl = rs.getString(3);              
        // A null emd URL becomes an empty string, which setAgent ignores, leaving the agent
        // unchanged.
        this.setAgent(emdUrl == null ? "" : emdUrl);
       
        EntityManager lEMgr = EntityManager.instance();
        ManageableEntity me = new ManageableEntity(targetType,targetName);
        TargetProperty[] tp = lEMgr.getProperties(conn, me);
        if(tp != null)
        {
          for(int i = 0;i < tp.length;i++)
          {
            // Names are compared case-sensitively, other properties are ignored, and a later
            // duplicate property overwrites an earlier one.
            if(tp[i].getName().equals("MachineName"))
            {
              setHostname(tp[i].getValue());
            }
            else if(tp[i].getName().equals("Port")) 
            {
              setPort(tp[i].getValue());
            }
            else if(tp[i].getName().equals("Protocol")) 
            {
              setJmxProtocol(tp[i].getValue());
            }
          }
        }
      }        
      else 
      {
        _error(lMthNm + "Unable to retrieve hostname  from target guid  ");
      }
    }
    catch(SQLException sqe)
    {
      _error(lMthNm, sqe);   
      return;
    }
    catch(Exception te)
    {
      _error(lMthNm, te);   
      return;
    }    
    finally 
    {      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }
  
  
  public FMWExternalComMngr getFMWExternalComMngr()
  {
    return m_exComMngr;
  }
  
  public void setDiscoverDownServers(boolean isDiscoverDownServers)
  {
    m_isDiscoverDownServers = isDiscoverDownServers;
  }

  public boolean isDiscoverDownServers()
  {
    return m_isDiscoverDownServers;
  }

  public void setRaiseIncident(boolean pValue)
  {
    m_isRaiseIncidentEnabled = pValue;
  }

  public boolean isRaiseIncident()
  {
    return m_isRaiseIncidentEnabled;
  }
  
  public void setDiscoverAppVersions(boolean isDiscoverAppVersions)
  {
    m_isDiscoverAppVersions = isDiscoverAppVersions;
  }

  public boolean isDiscoverAppVersions()
  {
    return m_isDiscoverAppVersions;
  }

  public void setRefreshJobEnabled(boolean pRefreshJobEnabled)
  {
    m_isRefreshJobEnabled = pRefreshJobEnabled;
  }

  public boolean isRefreshJobEnabled()
  {
    return m_isRefreshJobEnabled;
  }

  public void setUseHostNameInServiceURL(boolean pUseHostName)
  {
    m_isUseHostNameInServiceURL = pUseHostName;
  }
  
  public boolean isUseHostNameInServiceURL()
  {
    return m_isUseHostNameInServiceURL;
  }
  
  public void setDebugFileName(String pDebugFileName)
  {
    m_debugFileName = pDebugFileName;
  }
  
  public String getDebugFileName()
  {
    return m_debugFileName;
  }
  
  /**
   * Makes the system parameter string carry -DFMWDiscoveryAgLogFile=<pDFN>. It returns pSysParam
   * unchanged when there is no debug file, appends the option when it is absent, and returns null
   * when the option already names pDFN. Otherwise it removes the old option and appends the new
   * one at the end. Any exception yields null, which callers treat as no change.
   */
  private String getSysParamWithDebugFileInfo(String pDFN, String pSysParam)
  {
    String lSystemParam = pSysParam;
    String lPNLogFile;
    int lIndexBf;
    String lBfPrt;
    String lEndPrt;
    int lStIndex;
    int lEndIndex;
    String lFileName;
    
    try
    {
      if (JUtil.isNullOrEmpty(pDFN)) return pSysParam;
    
      lPNLogFile = "-DFMWDiscoveryAgLogFile";
      if (JUtil.isNullOrEmpty(lSystemParam)) lSystemParam="";
      if (!lSystemParam.contains(lPNLogFile))
      {
        // For example, "-Dx=1" with a.log becomes "-Dx=1 -DFMWDiscoveryAgLogFile=a.log"; null
        // parameters give " -DFMWDiscoveryAgLogFile=a.log" with a leading space.
        lSystemParam = lSystemParam+" "+lPNLogFile + "=" + pDFN;
        return lSystemParam;
      }
      
      
      // The +1 skips the equals sign; the value then runs to the next "-D" or to the end of the
      // string.
      lStIndex = lSystemParam.indexOf(lPNLogFile)+lPNLogFile.length()+1;
      lEndIndex = lSystemParam.indexOf("-D", lStIndex);
      // the log file parameter may be the last one
      if (lEndIndex < 0) lEndIndex = lSystemParam.length();
      lFileName = lSystemParam.substring(lStIndex, lEndIndex);      
      lFileName = lFileName.trim();
      // null here means the value already matches, so callers keep their current string.
      if (pDFN.equals(lFileName)) return null;

      
      lIndexBf = lSystemParam.indexOf(lPNLogFile);      
      lBfPrt = lSystemParam.substring(0, lIndexBf);
      lEndPrt = lSystemParam.substring(lEndIndex);      
      // For example, "-DFMWDiscoveryAgLogFile=old.log -Dx=1" with new.log has an empty part before
      // and "-Dx=1" after, giving " -Dx=1 -DFMWDiscoveryAgLogFile=new.log".
      lSystemParam = lBfPrt+" "+lEndPrt+" "+lPNLogFile + "=" + pDFN;
      
      return lSystemParam;
      
    }
    catch(Throwable th)
    {
      lSystemParam=null;
      
      return lSystemParam;
    }
    
  }
  
  public String getMwType()
  {
    return m_mwType;
  }
  
  /**
   * Changing the type reloads the bundle and protocol list. The protocol is set only if still
   * null, and a port or farm prefix already cached is not reset.
   */
  public void setMwType(String pMWType)
  {
    if (pMWType != null)
    {
      m_mwType = pMWType.trim();
      m_bundle = getResourceBundle();
      initProtocolList();
      if (m_jmxProtocol == null)
      {
        m_jmxProtocol = m_bundle.getString("t3");
      }
    }
  }  
  
  /**
   * getPort fills in the default port before a fresh step-2 model is built, replacing any existing
   * one. That model's discovery base then resolves the root target over a database connection; any
   * exception reaches the caller.
   */
  public TargetInstance validate() throws Exception
  {
    TargetInstance retu = null;
   
    getHostname();
    getPort();
    
    m_step2Model = initStep2Model();
    
    retu = m_step2Model.getDiscoveryBase().getRootTarget(getConnection());
    
    return retu;
  }
  
  /**
   * The bundle is chosen by the current middleware type and the locale.
   */
  public ResourceBundle getResourceBundle()
  {
    ResourceBundle lBundle = null;
    
    lBundle = AddWLStep2Model.initializeResourceBundle(m_mwType, getLocale());
        
    return lBundle;
  }
  
  public String getResourceBundleName() throws Exception
  {
    String retu = "";
   
    retu = AddWLStep2Model.initializeResourceBundleName(false, m_mwType);
   
    return retu;
  }
      
  public void setStep2Model(AddWLStep2Model pStep2Model)
  {
    m_step2Model = pStep2Model;
  }
  
  public AddWLStep2Model getStep2Model()
  {
    return m_step2Model;
  }
  
  /**
   * Copies the current fields into a new discovery input and model. The main password must be set,
   * or String.copyValueOf throws NullPointerException; the node manager password is optional.
   * Fields changed afterwards do not reach the returned model.
   */
  private AddWLStep2Model initStep2Model()
  {
    DiscoveryInputOMSBeanBase lDiscInput = new DiscoveryInputOMSBeanBase(m_hostname, m_port, 
                                                  m_username, String.copyValueOf(m_password), 
                                                  m_farmPrefix, m_emdURLDisco);
    
    lDiscInput.setDiscoverDownServers(m_isDiscoverDownServers);
    lDiscInput.setDiscoverAppVersions(m_isDiscoverAppVersions);
    lDiscInput.setRefreshJobEnabled(m_isRefreshJobEnabled);
    lDiscInput.setHostNameInServiceURL(m_isUseHostNameInServiceURL);
    lDiscInput.setProtocol(getJmxProtocol());
    lDiscInput.setServiceURL(getServiceURL());
    lDiscInput.setSystemParam(getSystemParam());
    lDiscInput.setMwType(getMwType());    
    lDiscInput.setNMUsername(m_nodeMgrUsername);
    if(m_nodeMgrPassword != null)
    {
      lDiscInput.setNMPassword(String.copyValueOf(m_nodeMgrPassword));
    }    
    AddWLStep2Model lDiscoModel = new AddWLStep2Model(lDiscInput, getGuid());
    lDiscoModel.setReturnURL(getReturnURL());    
    lDiscoModel.setFeatureName("discovery");
    lDiscoModel.setJmxProtocol(getJmxProtocol());
    lDiscoModel.setGuid(getGuid());
    lDiscoModel.setReturnId(m_returnId);
    lDiscInput.setRaiseIncident(m_isRaiseIncidentEnabled);    
    return lDiscoModel;
  }
  
  /**
   * Return if refresh job is applicable
   * @throws Exception
   * @return boolean 
   */
  public boolean isRefreshJobApplicable() throws Exception
  {
    // Only glassfish_domain gives false; weblogic_domain, oracle_ias_farm, null and any other type
    // give true.
    boolean retu = true;    
    String lMWType = getMwType();
    
    if ((lMWType!= null)&&
        (!lMWType.equals("weblogic_domain"))&&
        (!lMWType.equals("oracle_ias_farm")))
    {
      if(lMWType.equals("glassfish_domain"))
      {
        retu = false;
      }      
    }
    
    return retu;
  }

  /**
   * Return if host name in Service URL is applicable
   * @throws Exception
   * @return boolean 
   */
  public boolean isHostNameInServiceURLApplicable() throws Exception
  {
    // Same rule as isRefreshJobApplicable: only glassfish_domain gives false.
    boolean retu = true;    
    String lMWType = getMwType();
    
    if ((lMWType!= null)&&
        (!lMWType.equals("weblogic_domain"))&&
        (!lMWType.equals("oracle_ias_farm")))
    {
      if(lMWType.equals("glassfish_domain"))
      {
        retu = false;
      }      
    }
    
    return retu;
  }
  
  public boolean isDiscAppVersionsEnabled() throws Exception
  {
    // Only glassfish_domain gives false; a null type gives true.
    boolean retu = true;    
    String lMWType = getMwType();
    
    if ((lMWType!= null)&&
        (!lMWType.equals("weblogic_domain"))&&
        (!lMWType.equals("oracle_ias_farm")))
    {
      if(lMWType.equals("glassfish_domain"))
      {
        retu = false;
      }      
    }
    
    return retu;
  }

  public boolean isDiscDownServersEnabled() throws Exception
  {
    // Only glassfish_domain gives false; a null type gives true.
    boolean retu = true;    
    String lMWType = getMwType();
    
    if ((lMWType!= null)&&
        (!lMWType.equals("weblogic_domain"))&&
        (!lMWType.equals("oracle_ias_farm")))
    {
      if(lMWType.equals("glassfish_domain"))
      {
        retu = false;
      }      
    }
    
    return retu;
  }

  public SelectItem[] getProtocolList()
  {
    return m_protocolList;
  }

  /**
   * Values and labels both come from the bundle entries t3 and t3s, so m_bundle must be loaded
   * first; a missing key throws MissingResourceException.
   */
  private void initProtocolList()
  {
    m_protocolList = new SelectItem[2];    
    m_protocolList[0] = new SelectItem(m_bundle.getString("t3"), m_bundle.getString("t3"));
    m_protocolList[1] = new SelectItem(m_bundle.getString("t3s"), m_bundle.getString("t3s"));
  }
  
  /**
   * Copies each advanced option present in the message bean params into the fields, and absent
   * keys keep their current values. Flag entries must be Boolean and text entries String, or the
   * cast throws ClassCastException.
   */
  private void setAdvParams()
  {
    InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean"); 
    Map lParams = ipmBean.getParams();

    if (lParams == null)
    {
      return;
    }
    
    if (lParams.get(AddWLStep2Model.DISCOVER_DOWN_SERVERS) != null)
    {
      m_isDiscoverDownServers = ((Boolean)lParams.get(AddWLStep2Model.DISCOVER_DOWN_SERVERS)).booleanValue();
    }
    
    if (lParams.get(AddWLStep2Model.DISCOVER_APP_VERSIONS) != null)
    {
      m_isDiscoverAppVersions = ((Boolean)lParams.get(AddWLStep2Model.DISCOVER_APP_VERSIONS)).booleanValue();
    }

    if (lParams.get(AddWLStep2Model.ENABLE_AUTOMATIC_REFRESH) != null)
    {
      m_isRefreshJobEnabled = ((Boolean)lParams.get(AddWLStep2Model.ENABLE_AUTOMATIC_REFRESH)).booleanValue();
    }

    if (lParams.get(AddWLStep2Model.USE_HOSTNAME_IN_SERVICEURL) != null)
    {
      m_isUseHostNameInServiceURL = ((Boolean)lParams.get(AddWLStep2Model.USE_HOSTNAME_IN_SERVICEURL)).booleanValue();
    }
    
    if (lParams.get(AddWLStep2Model.SERVICE_URL) != null)
    {
      m_serviceURL = (String)lParams.get(AddWLStep2Model.SERVICE_URL);
    }
    
    if (lParams.get(AddWLStep2Model.RETURN_ID) != null)
    {
      m_returnId = (String)lParams.get(AddWLStep2Model.RETURN_ID);
    }
    
    if (lParams.get(AddWLStep2Model.RETURN_URL) != null)
    {
      m_returnURL = (String)lParams.get(AddWLStep2Model.RETURN_URL);
    }

    if (lParams.get(AddWLStep2Model.RAISE_INCIDENT) != null)
    {
      m_isRaiseIncidentEnabled = ((Boolean)lParams.get(AddWLStep2Model.RAISE_INCIDENT)).booleanValue();
    }
    
    if (lParams.get(AddWLStep2Model.NODE_MGR_USERNAME) != null)
    {
      m_nodeMgrUsername = (String)lParams.get(AddWLStep2Model.NODE_MGR_USERNAME);
    }
  }
  
  
  /**
   * Follows the same flow as discover, but the step-2 model discovers and saves in one call and
   * also receives pMap. There is no found-count message, the end call always passes 11 whatever
   * buttons are visible, and a failure clears only the main password.
   */
  public void discoverAndSave(Map<String, Object> pMap, String pMessageStoreId)
  {
    MessageStore lMessageStore = MessageStore.getInstance();
    String lProgressMsg = "";
    
    // marks the beginning of discovery operation
    AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                    102, -1, 3);

    //Add the debug information to System Parameters        
    String lSysPWithFile = getSysParamWithDebugFileInfo(m_debugFileName, m_systemParam);
    if(!JUtil.isNullOrEmpty(lSysPWithFile))
    {
      m_systemParam = lSysPWithFile;
    }
    
    try
    {             

      if(m_step2Model == null)
      {
        m_step2Model = initStep2Model();
      }
      
      m_step2Model.getDiscoveryBase().getDiscoveryInput().setSystemParam(m_systemParam);

      if(!JUtil.isNullOrEmpty(m_debugFileName))
      {
        m_step2Model.getDiscoveryBase().getDiscoveryInput().setDebugFileName(m_debugFileName);
      }
      
      // Set the OMS bean initialization properties, if any.         
      m_step2Model.setDiscoInitInfo(pMap);
                      
      // get the progress region parameter in order to correctly simulate
      // pressing the navigation buttons based on user's choice 
      ProgressRegionParam lProgressRegionParam = (ProgressRegionParam)pMap.get("progressRegionParam");
      
      TargetInstance lRoot = m_step2Model.discoverAndSaveTargets(lProgressRegionParam, pMap, 
                                                          lMessageStore, pMessageStoreId);
      
      if(lRoot != null) 
      {
        Map paras = pMap;
        paras.put("target", lRoot.getName());
        paras.put("type", lRoot.getType());
      } 
            
      // updates  progress bar
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                     102, -1, 3);                  
      
      // mark the end of discovery operation
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                      103, 
                      11,
                      3);                               
    }
    catch (Throwable th)
    {      
      setPasswordNull();
      _error("Disocvery failed", th);   
      lProgressMsg = th.getLocalizedMessage();        
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                     103, 12,
                     3);   
    }
  } 
  
  /**
   * Any exception, including one from the connection lookup, yields false.
   */
  public boolean isPaasAgent(String pEmdUrl)
  {
    boolean retu = false;
    
    try
    {
      new PaasApi();       
      retu = PaasApi.isPaasAgent(pEmdUrl, getConnection());
    }
    catch(Exception e)
    {
      retu = false;
    }

    return retu;
  }
}
