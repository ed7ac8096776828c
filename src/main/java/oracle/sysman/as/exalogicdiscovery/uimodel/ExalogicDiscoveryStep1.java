/*
 * Validates an agent, its plugin version and a system name against the repository, then runs agent
 * discovery for the system and keeps the results for later calls. discoveryExalogic is the centre:
 * it asks the agent for targets, then builds the system tree, manageable entities, an agent
 * factory and a discovered-target tree, storing them in instance fields and on the DiscoveryInput.
 * populateAgentsToFactory and populateManageableEntities read that stored state, so they must run
 * after a discovery that processed targets. Methods that open a connection take it from the
 * execution context and close it in a finally block, while getAgentPlatformVersion leaves its
 * caller's connection open.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment.TargetAgentFactory;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicSystemInfo;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExalogicDiscoveryStep1
{
  // Resourcebundle for Discovery Wizard Step1
  public static final String UI_MSG_BUNDLE =
    "oracle.sysman.as.exalogicdiscovery.uimodel.rsc.ExalogicDiscoveryUiMsg";
  /**
   * Static, so every constructor call replaces the bundle for all instances, and the static
   * discoverHostsOfMWM reads whichever locale's bundle was loaded last.
   */
  private static ResourceBundle m_bundle;
  // Logger
  private static LoggerWrapper s_log =
    LoggerWrapper.getLogger(ExalogicDiscoveryStep1.class);
  private static final String PLUGIN_VERSION_ERROR = "pluginVersionError";
  /**
   * When this exact value is passed as the required minimum, a failed check reports
   * FOXTROT_AGENT_PLUGIN_VERSION_ERROR.
   */
  private static final String MIN_FMW_PLUGIN_VERSION_FOR_FOXTROT = "12.1.0.6.0";
  
  /**
   * Loads the bundle for the locale and starts with an empty target tree, count map and error
   * list, so getDiscoveredTargetTree, getTargetCountMap, getErrorList and getCount work before any
   * discovery.
   */
  public ExalogicDiscoveryStep1(Locale locale)
  {
    m_bundle =
        ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    m_discoveredExalogicInfo = new ExalogicDiscoveredTargetInfo();
    m_targetCountMap = new HashMap();
    m_errorList = new ArrayList<String>();
  }
  /**
   * Holds the text of agent warnings whose script name is SOME_COMPONENTS_NOT_DISCOVERED_ERROR;
   * filled by populateErrorList and rendered by getErrorList.
   */
  private List<String> m_errorList = null;
  /**
   * Joins the target property table with the targets table to read the Version property of one
   * target, bound by name and then by type.
   */
  private static final String s_getAgentVersionDetailsSQL = 
    " select t.property_value from gc$target_properties t, " +
    "mgmt_targets p where t.target_guid = p.target_guid and p.target_name = ? " +
    "and p.target_type = ? and t.property_name ='Version'";

  /**
   * Returns the Version property of the named agent (type oracle_emd) from the first matching row,
   * or null when no row matches or the query fails, in which case the SQL error is only logged.
   * Only the statement and result set are closed here.
   */
  public String getAgentPlatformVersion(String agentTargetName,
                                        Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String retVal = null;
    try
    {
      pstmt = conn.prepareStatement(s_getAgentVersionDetailsSQL);
      pstmt.setString(1, agentTargetName);
      pstmt.setString(2, "oracle_emd");
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(null, pstmt, rs);
    }
    return retVal;
  }
  /**
   * Returns the hosts recorded for the given id; a null id yields an empty list without touching
   * the database. Any lookup failure is logged and rethrown as EMSystemException with the
   * DISCOVERY_EXCEPTION text, which needs m_bundle loaded by a constructor.
   */
  public static List<HostInfo> discoverHostsOfMWM(String m_mwmId) throws SQLException
  {
    List<HostInfo> m_hosts = new ArrayList<HostInfo>();
    if (m_mwmId != null)
    {
      Connection conn = getConnection();
      try
      {
        m_hosts = DiscoveryUtil.getHostsForMWMId(conn, m_mwmId);
      }
      catch (Exception ex)
      {
        s_log.error("Error while retrieving all hosts from database having the exalogic id  ");
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("DISCOVERY_EXCEPTION")),
                                         new LocalizedMessage(""),  ex);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    return m_hosts;
  }
  //Runs the agent discovery for the system. When the agent results are usable it builds
  //the system tree, its manageable entities and agent assignment; otherwise the first
  //agent warning is raised as an error.
  public void discoveryExalogic(DiscoveryInput pDiscInput)
    throws Exception
  {
    s_log.debug("Enter discoveryExalogic");
    
    // Filled by discoverAgentMonTargets as a side effect with the agent's warnings; the branches
    // below and the catch block decide on its size.
    Vector lDiscoveryWarningVector = new Vector();
    String lProgressMsg = "";
    boolean okToProcess = false;
    Vector lAgentDiscoveredTgt = new Vector();
    
    s_log.debug("Discovery Input: ");
    s_log.debug("Exalogic Name: " + pDiscInput.getName());
    String cnHost ="";
    
    Connection conn = null;
    TargetInstance agentInstance = null;
    ExalogicSystemInfo exalogicSystem = null;
    try
    {
      conn = getConnection();
      // On first discovery through the exaware path, the named agent's host is recorded on the
      // input as the cnHost before discovery runs.
      if(!pDiscInput.isReDiscovery() && "exaware".equals(pDiscInput.getDiscoverBy())){
        TargetManager lTMngr =
        TargetManager.getInstance(); 
        agentInstance =
          lTMngr.getTargetInstance(pDiscInput.getAgentDisplayName(), "oracle_emd", conn);
        cnHost =  agentInstance.getHost();       
        pDiscInput.setCnHost(cnHost);
      }
    
      // On rediscovery through the same path, the repository decides whether the existing system
      // is SI based, which later switches on correlation of manageable entities.
      if(pDiscInput.isReDiscovery() && "exaware".equals(pDiscInput.getDiscoverBy())){
        Boolean isSISystem =
          ExalogicDiscoveryHelper.isSIBasedsSystem(pDiscInput.getName(), pDiscInput.isOpcmDiscovery(), conn);

        pDiscInput.setSIBasedSystem(isSISystem);
      }
      lAgentDiscoveredTgt =
          ExalogicDiscoveryHelper.discoverAgentMonTargets(pDiscInput, ExalogicDiscoveryHelper.getDiscoveryCategory(pDiscInput), lDiscoveryWarningVector /* Discovery Warning Messages from Agent */
                                                     );

      s_log.debug("Discovered Tgt Size: " + lAgentDiscoveredTgt.size());
      s_log.debug("Discovered Warning Size:" + lDiscoveryWarningVector.size());
     
      // The raw count is stored before any check, so it is set even when the result is then
      // rejected.
      pDiscInput.setTargetCount(lAgentDiscoveredTgt.size());
      // For other discovery modes, no warnings and no targets throws NO_TARGET_DISCOVERED, any
      // warning aborts through displayDiscoveryWarnings, and only a warning-free result with
      // targets goes on.
      if(!"exaware".equals(pDiscInput.getDiscoverBy())) {
      if (lDiscoveryWarningVector.size() == 0) {
        if (lAgentDiscoveredTgt == null || lAgentDiscoveredTgt.size() == 0) {

          lProgressMsg = m_bundle.getString("NO_TARGET_DISCOVERED");
          s_log.error("Discovery Error in Agent. lAgentDiscoveredTgt.size() = 0 and lDiscoveryWarningVector.size() = 0");
          throw new Exception(lProgressMsg);
        }
        okToProcess = true;
      } else {
        okToProcess = false;
        displayDiscoveryWarnings(pDiscInput.isOpcmDiscovery()
                                 ? "opcm_system" : "exalogic_system",
                                 lDiscoveryWarningVector);
      }
    } else {
          // The exaware path needs at least two targets and tolerates warnings: one target is
          // rejected, while two targets with warnings are processed. When rejected with an empty
          // warning vector, displayDiscoveryWarnings returns without throwing and the method ends
          // with nothing processed.
          if (lAgentDiscoveredTgt == null || lAgentDiscoveredTgt.size() < 2) {
            okToProcess = false;
            displayDiscoveryWarnings(pDiscInput.isOpcmDiscovery()
                                     ? "opcm_system" : "exalogic_system",
                                     lDiscoveryWarningVector);
          } else 
          okToProcess = true;
        }
    if (okToProcess) {
      // Reuses the agent target stored on the input if there is one, otherwise looks it up by
      // display name.
      if (pDiscInput.getAgentTgt() == null) {
      TargetManager lTMngr =
      TargetManager.getInstance();
        agentInstance =
          lTMngr.getTargetInstance(pDiscInput.getAgentDisplayName(), "oracle_emd", conn);
      } else {
      agentInstance = pDiscInput.getAgentTgt();
      }
      try{
        
        
        // Builds the system tree from the agent's targets; the discovered-target count is then
        // taken from the input rather than from the vector size.
        exalogicSystem=  ExalogicDiscoveryHelper.processDiscoveredTargets(lAgentDiscoveredTgt, agentInstance, pDiscInput,m_bundle,conn);
    	m_noOfTargetsDiscovered = pDiscInput.getNoOfDiscoveredTargets(); 
        if(exalogicSystem != null){
          TargetManager tgtManager= TargetManager.getInstance();
          // A fresh association map is filled by getChildManageableEntity along with the entity
          // list, replacing results of any earlier run on this instance.
          m_AssocMap= new HashMap();
          m_meList = exalogicSystem.getChildManageableEntity(m_AssocMap);
 
          // For SI-based systems the entities get correlation identifiers, and those the helper
          // returns are removed from the rack children and kept as m_brokenTargets.
          if(pDiscInput.isSIBasedSystem()){
            List<EntityResult> brokenMEs = ExalogicDiscoveryHelper.setCorrelationIdentifier(m_meList,conn);      
            m_brokenTargets = exalogicSystem.removeBrokenRackChilds(brokenMEs,m_bundle);
          }       
            // First discovery passes true and the agent display name; rediscovery passes false and
            // no agent name.
            if(!pDiscInput.isReDiscovery()){
              factory= TargetAgentFactory.build(pDiscInput.getName(), !pDiscInput.isReDiscovery(), pDiscInput.getAgentDisplayName(), conn);
            }else{
              factory= TargetAgentFactory.build(pDiscInput.getName(), !pDiscInput.isReDiscovery(), conn);
            }
            // Only component-level warnings are kept for display; in the exaware path these can
            // accompany a processed result.
            populateErrorList(lDiscoveryWarningVector);
            exalogicSystem.populateAgents(factory);
            // Turns the system into the tree shown to the user and fills m_targetCountMap with
            // counts per status.
            m_discoveredExalogicInfo = exalogicSystem.getTargetInfo(conn,m_bundle,pDiscInput.isReDiscovery(),tgtManager,m_targetCountMap);
          }
        }catch(Exception e){
        // Only the message is rethrown, so callers see the text without the cause; the full stack
        // trace is logged here.
        lProgressMsg = e.getMessage();
        s_log.error("Discovery Error while processing the tragets", e);
        throw new Exception(lProgressMsg);
      }
      
    
      // Results are stored on the input only when targets were processed, and later steps read the
      // system from there.
      pDiscInput.setDiscWarnVector(lDiscoveryWarningVector);
      pDiscInput.setAgentDiscTgt(lAgentDiscoveredTgt);
      pDiscInput.setExalogicSystem(exalogicSystem);
    }
    } catch (Exception ex) {
      // With no warnings, or with any warnings present, the caught exception propagates to the
      // caller unchanged.
      if (lDiscoveryWarningVector.size() == 0 &&
          (lAgentDiscoveredTgt == null || lAgentDiscoveredTgt.size() == 0)) {
        throw ex;
      } else if (lDiscoveryWarningVector.size() == 0 &&
                 lAgentDiscoveredTgt.size() > 0) {
        throw ex;
      } else if (lDiscoveryWarningVector.size() > 0) {
        throw ex;
      } else {
        String[] lArgs = { String.valueOf(ex.getMessage()) };
        boolean[] lShallTrArray = { false };
        lProgressMsg = DiscoveryUtil.getRBMessage(m_bundle, "FAILED_FIND_TARGET_CHECK_HOST",
                                                  lArgs, lShallTrArray);
        s_log.error("Exception in discovery", ex);
        throw new Exception(lProgressMsg);
      }
    } finally {
      // The connection is closed on success, rejection and failure alike.
      JDBCUtil.close(conn);
    }
   
  }
  
    
  
  /**
   * Sets one master and one slave agent on every target in the factory, storing a null slave as an
   * empty string, then pushes the assignment into the system tree. Requires a factory and a system
   * left by a discoveryExalogic call that processed targets.
   */
  public void populateAgentsToFactory(String masterAgent, String slaveAgent,DiscoveryInput discInput){
    this.getFactory().setMasterAgentForAllTargets(masterAgent);
    this.getFactory().setSlaveAgentForAllTargets(slaveAgent==null ? "" : slaveAgent);
    discInput.getExalogicSystem().populateAgents(this.getFactory());
  }
  
  /**
   * Throws for the first warning only, with a message the helper picks from the system type and
   * the warning's script name, so later warnings are never reached. An empty vector returns
   * normally.
   */
  private void displayDiscoveryWarnings(String type, Vector<DiscoveryWarning> lDiscoveryWarningVector) throws Exception{
    String lProgressMsg =null;
    s_log.info("Exalogic discovery failed. Please check emagent_perl.trc log for more details.");
    for (
       Iterator iterator = lDiscoveryWarningVector.iterator();
       iterator.hasNext(); ) {
    DiscoveryWarning warn =
    (DiscoveryWarning)iterator.next();
    lProgressMsg = ExalogicDiscoveryHelper.getDiscoveryErrorMsg( type, warn.getScriptName(), 
                                                            warn.getWarning(), m_bundle);
    
    s_log.warn("Disocvery Error Code: " + warn.getScriptName() + " Error Message: " +
              warn.getWarning());
    s_log.error("Disocvery Error Code: " + warn.getScriptName() + " Error Message: " +
        warn.getWarning());
    s_log.debug("Error Happened in agent: " +
                                           lProgressMsg);
    throw new Exception(lProgressMsg);
    }
  }
  
  /**
   * Keeps the text of each SOME_COMPONENTS_NOT_DISCOVERED_ERROR warning and drops the rest;
   * repeated calls append, so entries from earlier discoveries stay.
   */
  private void populateErrorList(Vector<DiscoveryWarning> lDiscoveryWarningVector){
    for (DiscoveryWarning warn:lDiscoveryWarningVector){
     if("SOME_COMPONENTS_NOT_DISCOVERED_ERROR".equals(warn.getScriptName()))
      m_errorList.add(warn.getWarning());
    }
  }
  
  /**
   * Refreshes the system's entities, then appends its slave entities to m_meList, so the list set
   * by discoveryExalogic must exist; each call appends the slave entities again.
   */
  public void populateManageableEntities(DiscoveryInput discInput) throws TargetException, EntityException, SQLException{
    discInput.getExalogicSystem().updateME();
    List<ManageableEntity> slaveMEs =  new ArrayList<ManageableEntity>();
    discInput.getExalogicSystem().populateSlaveMEList(slaveMEs);
    this.getMeList().addAll(slaveMEs);
  }

  //This function checks that the agent target exists and is reachable, and returns its target instance
  public TargetInstance validateAgent(Object value,
                            ResourceBundle pBundle) throws Exception
  {
    Connection conn = null;
    // The value must be a String; surrounding whitespace is trimmed before lookup.
    String lAgentName = ((String) value).trim();
    TargetInstance agentInstance = null;
    try
    {
      String lEMDURL = null;
      conn = getConnection();

      TargetManager lTMngr =
        TargetManager.getInstance();
      
      agentInstance  =
              lTMngr.getTargetInstance(lAgentName, "oracle_emd", conn);
      lEMDURL  =
              agentInstance.getEmdUrl();
      // Asking the agent for its own target instances serves only as a reachability probe: the
      // result is discarded and a communication failure surfaces as CommException.
      EMDClient lEMDClient =
        EMDClient.createRemoteEMDClient(lEMDURL);
      lEMDClient.getTargetInstances("oracle_emd");

    }
    catch (TargetException ex)
    {
      // In these messages {0} is the agent name and {1} the underlying exception message.
      String summaryMsg =
        MessageFormat.format(pBundle.getString("AGENT_NOT_FOUND"),
                                              new Object[] { lAgentName });
      String detailMsg =
        MessageFormat.format(pBundle.getString("AGENT_NOT_FOUND_DETAILS"),
                                              new Object[] { lAgentName, ex.getMessage() });
      throw DiscoveryUtil.getValidationException(/* EM Validation Exception  */
        summaryMsg,
        detailMsg);
    }
    catch (CommException ex)
    {
      String summaryMsg =
        MessageFormat.format(pBundle.getString("ERR_STEP1_FAIL_AGENT_CON_1"),
                                              new Object[] { lAgentName });
      String detailMsg =
        MessageFormat.format(pBundle.getString("AGENT_UNREACHABLE_DETAILS"),
                                              new Object[] { lAgentName, ex.getMessage() });
      throw DiscoveryUtil.getValidationException(/* EM Validation Exception  */
        summaryMsg,
        detailMsg);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return agentInstance;
  }
  
  //This function validates whether the agent has the required fmw plugin or agent version, if not throw error message
  public void validatePluginRequired(String agentName,
                                ResourceBundle pBundle,
                                String minAgentVersion,
                                String minFmwPluginVersion) throws Exception
    {
      Connection conn = null;
      String fmwMonitoringPluginVersion = null;
      String agentPlatformVersion = null;
      try
      {
        conn = getConnection();
        
        // Try the FMW way of getting the discovery plugin version on the target
        try
        {
          // When this lookup throws IllegalArgumentException, the agent's platform version from
          // the repository is checked instead, and the plugin check below is skipped because the
          // plugin version stays null.
          fmwMonitoringPluginVersion =
            FMWPlugin.getAgentDiscoveryPluginVersion(agentName);
        }
        catch (IllegalArgumentException e)
        {
          agentPlatformVersion = getAgentPlatformVersion(agentName, conn);
          // Versions are compared as strings with String.compareTo, character by character; for
          // example a minimum of 13.1.0.0.0 against 12.1.0.5.0 gives a positive result and fails.
          // A null platform version makes compareTo throw NullPointerException, which propagates
          // unchanged.
          if ((minAgentVersion != null) &&
              (minAgentVersion.compareTo(agentPlatformVersion) > 0))
          {
            throw new Exception(
                                PLUGIN_VERSION_ERROR);
          }
        }
        // if Plugin version is of lower version than required then throw an error
        if(fmwMonitoringPluginVersion != null && minFmwPluginVersion!=null && new EMPluginVersion(minFmwPluginVersion).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0)
        {
          // For example, a minimum of 13.1.1.0.0 against an installed 12.1.0.7.0 compares greater
          // than zero and lands here.
          throw new Exception(PLUGIN_VERSION_ERROR);
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      catch(Exception e){
        // The internal marker is mapped to a localized message by the requested minimum:
        // 12.1.0.6.0, 13.1.1.0.0 and 13.2.1.0.0 each have their own key, and any other minimum
        // gets AGENT_PLUGIN_VERSION_ERR_DETAIL. Other exceptions pass through unchanged.
        if(PLUGIN_VERSION_ERROR.equals(e.getMessage())){
          if(minFmwPluginVersion.compareTo(MIN_FMW_PLUGIN_VERSION_FOR_FOXTROT) == 0){
            throw new Exception(pBundle.getString("FOXTROT_AGENT_PLUGIN_VERSION_ERROR"));
          } else if(minFmwPluginVersion.compareTo("13.1.1.0.0") == 0){
            throw new Exception(pBundle.getString("SI_AGENT_PLUGIN_VERSION_ERROR"));
            }
            else if(minFmwPluginVersion.compareTo("13.2.1.0.0") == 0){
            throw new Exception(pBundle.getString("AGENT_PLUGIN_VERSION_FOR_OPCM_DISCOVERY"));
            }
            throw new Exception(pBundle.getString("AGENT_PLUGIN_VERSION_ERR_DETAIL"));
        }
        else{
          throw e;
        }
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
  
  //This function validates whether the exalogic name is already in use or not, if it is than throw name in use error message
  public String validateExalogicName(Object value, String type, ResourceBundle pBundle) throws Exception
  {
    Connection conn = null;
    String validExalogicName= "";
    // The untrimmed text goes to the basic name check, while the trimmed text goes through
    // getTargetName for the existence lookup.
    String exalogicName=value.toString();
    try
    {
      // this might thrown SQL Exception
      conn = getConnection();
      // Basic check to see if the target name specified is workable.
      DiscoveryUtil.validateTargetName( exalogicName, pBundle);

      boolean isTgtExists =
          ExalogicDiscoveryHelper.isTargetExists(type,
                                        ExalogicDiscoveryHelper.getTargetName(value.toString().trim()),
                                        conn);
      // A target of this type and name already exists in the repository.
      if (isTgtExists)
      {
        // The message key depends on the type: opcm_system gets OPCM_SYSTEM_EXISTS_EXCEPTION and
        // any other type gets SYSTEM_EXISTS_EXCEPTION, with an empty detail.
        throw DiscoveryUtil.getValidationException( /* EM Validation Exception  */
                                               pBundle.getString("opcm_system".equals(type)
                                                                 ? "OPCM_SYSTEM_EXISTS_EXCEPTION"
                                                                 : "SYSTEM_EXISTS_EXCEPTION"),
                                               "");
      }
    }
    catch (Exception ex)
    {
      s_log.error("Exalogic Name Error", ex);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // validExalogicName is never reassigned, so a passing name returns its initial value and
    // failures are signalled only by exceptions.
    return validExalogicName;
  }
  /**
   * Copied from the input after processing in discoveryExalogic; stays 0 when no targets were
   * processed.
   */
  private int m_noOfTargetsDiscovered = 0;

  public void setNoOfTargetsDiscovered(int m_noOfTargetsDiscovered)
  {
    this.m_noOfTargetsDiscovered = m_noOfTargetsDiscovered;
  }

  public int getNoOfTargetsDiscovered()
  {
    return m_noOfTargetsDiscovered;
  }
  /**
   * Rediscovery lists OracleCompute first, and Echo and Physical always follow. Platinum is
   * appended only when the configuration property parses as true, ignoring case, so TRUE adds it
   * while yes or a missing property does not.
   */
  public List<LabelValue> getExalogicTypeDropDown(DiscoveryInput discInput){
    List<LabelValue> retu = new ArrayList<LabelValue>();
    ConfigManager cm = ConfigManager.getInstance();
    String enablePlatinumDiscoveryOption = cm.getProperty("oracle.sysman.emas.exalogic.EnablePlatinumDiscovery");
    if(discInput.isReDiscovery()){
      retu.add(new LabelValue(m_bundle.getString("ORACLE_COMPUTE_CATEGORY"),"OracleCompute"));
    }
    retu.add(new LabelValue(m_bundle.getString("OPSCENTER_CATEGORY"),"Echo"));
    retu.add(new LabelValue(m_bundle.getString("PHYSICAL_CATEGORY"),"Physical"));
    // platinum based discovery is offered only when enabled in the configuration
    if(null != enablePlatinumDiscoveryOption && !enablePlatinumDiscoveryOption.equals("") && Boolean.parseBoolean(enablePlatinumDiscoveryOption))
      retu.add(new LabelValue(m_bundle.getString("PLATINUM_CATEGORY"),"Platinum"));
    return retu;
  }
  /**
   * Returns the execution context's connection; an SQLException is logged and null is returned, so
   * callers get no exception from here.
   */
  private static Connection getConnection() throws SQLException
  {
    Connection conn = null;
    try
    {
      conn =
          EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException ex)
    {
      s_log.error("Error while creating connection");
    }
    return conn;
  }
  /**
   * Status-to-count totals filled by getTargetInfo during discoveryExalogic; starts empty.
   */
  private Map<ExalogicTargetDiscoveryStatus, Integer>  m_targetCountMap;

  public Map<ExalogicTargetDiscoveryStatus, Integer> getTargetCountMap()
  {
    return m_targetCountMap;
  }
  private ExalogicDiscoveredTargetInfo m_discoveredExalogicInfo;

  



  /**
   * Both arguments are ignored: it returns the tree built by the last processed discovery, or the
   * empty one from the constructor.
   */
  public ExalogicDiscoveredTargetInfo getDiscoveredTargetTree(ExalogicSystemInfo pExalogicSystem, boolean isRediscovery) throws Exception
  { 
    return m_discoveredExalogicInfo;
  }

  /**
   * Filled through getChildManageableEntity in discoveryExalogic and null until then.
   */
  private Map<String, Map<ManageableEntity, List<ManageableEntity>>> m_AssocMap;
  public Map<String, Map<ManageableEntity, List<ManageableEntity>>> getAssocMap()
  {
    return m_AssocMap;
  }

  /**
   * Entity list produced in discoveryExalogic; populateManageableEntities appends slave entities
   * to it.
   */
  private List<ManageableEntity> m_meList; 
  public List<ManageableEntity> getMeList()
  {
    return m_meList;
  }
  /**
   * Agent assignment built in discoveryExalogic; populateAgentsToFactory reads it through
   * getFactory, so a replacement set via setFactory is the one used.
   */
  private TargetAgentFactory factory; 

  public void setFactory(TargetAgentFactory factory)
  {
    this.factory = factory;
  }

  public TargetAgentFactory getFactory()
  {
    return factory;
  }
  /**
   * Wraps the collected warnings in HTML: with warnings A and B the result is the body start tags,
   * a paragraph with the ISSUES_SEEN text, list items A and B, a paragraph with ADDITIONAL_INFO,
   * then the end tags. Warning text is inserted as is.
   */
  public String getErrorList(){
    String htmlStartTag = "<html><body>";
    String htmlEndTag = "</body></html>";
    StringBuilder retu  = new StringBuilder("");
    retu = retu.append(htmlStartTag);
    retu.append("<p>"+m_bundle.getString("ISSUES_SEEN") + "</p>");
    for(String error: m_errorList){
        retu.append("<li>" + error + "</li>");
    }
    retu.append("<p>"+m_bundle.getString("ADDITIONAL_INFO") + "</p>");
    return retu.toString() + htmlEndTag;
  }
  
  /**
   * Number of entries getErrorList will list.
   */
  public int getCount(){
    return m_errorList.size();
  }

  /**
   * Entities removed as broken during SI-based discovery; null unless that branch ran or
   * setBrokenTargets was called.
   */
  private Collection<ExalogicDiscoveredTargetInfo> m_brokenTargets;

  public void setBrokenTargets(Collection<ExalogicDiscoveredTargetInfo> m_brokenTargets)
  {
    this.m_brokenTargets = m_brokenTargets;
  }

  public Collection<ExalogicDiscoveredTargetInfo> getBrokenTargets()
  {
    return m_brokenTargets;
  }

}
