/*
 * Models one discovered rack target and turns it into a ManageableEntity for registration. The
 * constructors copy identity, host, agent URL, time zone and properties from a discovered
 * TargetInstance and add a MetricSrc property. getTargetInfo classifies the target as new,
 * unmodified or modified and tallies that status, consulting the repository only on rediscovery.
 * getME lazily builds and caches the entity through toManageableEntity and generateME, and
 * updateME then assigns master and slave agents to it, possibly creating a second entity for AP
 * types. The parent rack, exa system entity and monitoring credentials must be set before getME or
 * updateME reach the code that reads them.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryUtil;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicConstants;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveredTargetInfo;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveryHelper;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicTargetDiscoveryStatus;
import oracle.sysman.as.exalogicdiscovery.uimodel.MonitoringCredentials;
import oracle.sysman.as.exalogicdiscovery.uimodel.TargetStatusInfo;
import oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment.Agents;
import oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment.TargetAgentFactory;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExaTarget {
  private String m_targetGuid;
  private String m_targetName;
  private String m_targetDisplayName;
  private String m_targetType;
  /**
   * The instance as discovered; on rediscovery it is compared with the repository copy to decide
   * whether the target changed.
   */
  private TargetInstance m_discoveredTgtInstance;
  private ExalogicRackInfo m_parentRack;
  private String m_emdUrl;
  private String m_host;
  private String m_TZRegion;
  /**
   * Cached entity built on the first getME call; updateAgentsonME later changes its agent and
   * possibly its name in place.
   */
  private ManageableEntity m_ME;
  /**
   * Second entity that updateAgentsonME creates for AP targets that have a slave agent;
   * populateSlaveMEList hands it out.
   */
  private ManageableEntity m_slaveME;
  private Map<String, String> m_parentAssoc;
  private TargetProperties m_tgtProperties;
  private Agents m_agents;
  /**
   * Built lazily from name and type; once built it keeps those values, even if setTargetName is
   * called later.
   */
  private TargetKey m_targetKey;
  private boolean m_existInEM;
  /**
   * Starts true and is overwritten by each verifyTarget call.
   */
  private boolean m_valid = true;
  /**
   * Cache for getTargetInfo; while non-null, getTargetInfo returns it without reclassifying or
   * recounting.
   */
  private ExalogicDiscoveredTargetInfo m_targetInfo;
  private String m_parentName;

  private ManageableEntity m_exaSystem;

  /**
   * Status, rack position and size are only stored here and written out by printSchemaXml.
   */
  private int m_status;
  private String m_objectName;
  private int m_rackPostion;
  private int m_size;
  private String m_temperature;
  private Map<String, Double> m_performance;

  /**
   * Holds the full caution message that setWarning builds, not the value passed to it.
   */
  private String m_warning;
  /**
   * Repository copy of this target, loaded on first use; null means not loaded yet or not found.
   */
  private TargetInstance m_repoTargetInstance;

  /**
   * Set by getTargetInfo and used as the key when counting.
   */
  private ExalogicTargetDiscoveryStatus m_targetDiscoveryStatus;
  private String m_mapTargetType;
  private LocationDescriptor m_locDesc;
  
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(ExaTarget.class);

  private MonitoringCredentials m_monitoringCredentials;

  private TargetStatusInfo m_statusInfo;

  public ExaTarget()
  {
  }

  /**
   * pInstance must not be null, because every field is read from it. The stored properties get a
   * MetricSrc entry holding discoveryType, which is added last so that the properties are already
   * in place.
   */
  public ExaTarget(TargetInstance pInstance, Map<String, String> pParentAssoc, boolean pExistInEm, String discoveryType)
  {
    setTargetDisplayName(pInstance.getDisplayName());
    setTargetName(pInstance.getName());
    setTargetType(pInstance.getType());
    setTgtProperties(pInstance.getProperties());
    setEmdUrl(pInstance.getEmdUrl());
    setHost(pInstance.getHost());
    setTZregion(pInstance.getTZRegion());
    setTargetInfo(null);
    this.m_parentAssoc = pParentAssoc;
    setExistInEM(pExistInEm);
    this.m_discoveredTgtInstance = pInstance;
    addAdditionalTargetProperties(getTgtProperties(), discoveryType);
  }

  public ExaTarget(TargetInstance pInstance, String discoveryType)
  {
    // Assumes no parent associations and that the target is not yet in EM.
    this(pInstance, null, false, discoveryType);
  }

  public ExaTarget(TargetInstance pInstance, Map<String, String> pParentAssoc, String discoveryType)
  {
    this(pInstance, pParentAssoc, false, discoveryType);
  }


  /**
   * Checks the mandatory properties through the helper, passing pErrorMsg along. The result is
   * kept in m_valid, so isValid reports the outcome of the latest check.
   */
  public boolean verifyTarget(ArrayList<String> pErrorMsg)
  {
    boolean retu =
      ExalogicDiscoveryHelper.verifyManditoryTargetProperties(this.getTgtProperties(), null,
          this.getTargetName(), this.getTargetType(),
                                                              pErrorMsg);
    m_valid = retu;
    return retu;
  }


  /**
   * With convertName set, the target's own name field is rewritten from the parent name before the
   * entity is built. Later getTargetName calls then return the converted name as well.
   */
  public ManageableEntity toManageableEntity(String parentName, boolean convertName)
  {
    if (convertName)
    setTargetName(ExalogicDiscoveryHelper.getTargetName(parentName, getTargetName()));
    ManageableEntity lME = generateME();
    return lME;
  }

  public ManageableEntity generateME() { return generateME(null); }

  /**
   * Builds the entity from this target's fields. A non-null agent replaces only the agent URL and
   * host name; the time zone stays the target's own.
   */
  public ManageableEntity generateME(TargetInstance agent) {
    ManageableEntity lME = new ManageableEntity(getTargetType(), getTargetName());
    lME.setDisplayName(getTargetDisplayName());
    lME.setHostName(getHost());
    lME.setAgent(getEmdUrl());
    lME.setTimeZone(getTZregion());
    
    if(agent != null){
    	lME.setAgent(agent.getEmdUrl());
    	lME.setHostName(agent.getHost());
    }

    // Starts empty so that a credential failure, which is only logged, leaves the entity without
    // credentials rather than aborting the build.
    HashMap<String, EMCredential> credMap = new HashMap<>();
    try {
        credMap =  ExalogicDiscoveryHelper.getCredentialsForTarget(getTargetType(),getMonitoringCredentials(), this.isVirtualOrHybrid());
    } catch (EMCredentialException e) {
        s_log.error("Exception while creating ManageableEntity for AP " + getTargetName() + "of type" + getTargetType() +": "  + e.getMessage() );
    }
    if(credMap.size()>0){
        lME.setMonitoringCredentials(credMap);
    }


    //Create an ME similar to one on AP and put it as parent entity for ME on MAP
    if (isAPTarget()) {
        ManageableEntity parentME = new ManageableEntity(ExalogicDiscoveryHelper.getMAPTargetType(getTargetType()), getTargetName());
        parentME.setDisplayName(getTargetDisplayName());
        parentME.setHostName(getHost());
        parentME.setAgent(getEmdUrl());
        parentME.setTimeZone(getTZregion());
        lME.setParentEntity(parentME);
    }
    TargetProperties lProps = getTgtProperties();
    List<TargetProperty> lPropList = new ArrayList<>();
    Enumeration lPropItr = lProps.elements();

    String cnHostIP = null; //Properties to be set for it to decide on the dispatch URL to be set..
    String cnHostName = null;
    while (lPropItr.hasMoreElements()) {
      TargetProperty tgtProp = (TargetProperty)lPropItr.nextElement();
      String tgtPropValue = tgtProp.getValue();
      // Properties with a null or blank value are dropped from the entity. A property with a null
      // type is given the type INSTANCE before it is kept.
      if (tgtPropValue != null && !tgtPropValue.trim().equals("")) {
        String propType = tgtProp.getType();
        if (propType == null) {
          tgtProp.setType("INSTANCE");
        }
        // For ILOM targets, computeNodeIP and computeNodeHost are held back from the entity; they
        // are used only to decide the dispatch URL below.
        if(lME.getType().equals("oracle_si_server_ilom") && (tgtProp.getName().equals("computeNodeIP") || tgtProp.getName().equals("computeNodeHost"))){
            if(tgtProp.getName().equals("computeNodeIP")){
                cnHostIP = tgtProp.getValue();
            }
            else{
                cnHostName = tgtProp.getValue();
            }
        }
        else {
          lPropList.add(tgtProp);
        }
      }
    }
    TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()];
    lPropList.toArray(lPropsArray);
    lME.setProperties(lPropsArray);

    //If sideband is not working set the dispatch URL to HMP if the compute node is local to the agent
    if(cnHostIP != null && cnHostName != null) {
        if(getParentRack().isHasSideBandIssue()){
            if(ExalogicDiscoveryHelper.isComputeNodeLocalToAgent(lME, cnHostName, cnHostIP)){
                String hmpDispatchUrl = "hmp://" + cnHostIP;
                TargetProperty newDispatchURLProp = new TargetProperty("dispatch.url",hmpDispatchUrl);
                ExalogicDiscoveryHelper.updatePropInME(lME, newDispatchURLProp);
            }
        }
    }
    return lME;
  }


  void addAdditionalTargetProperties(TargetProperties pProps, String value) {
    TargetProperty metricProp = new TargetProperty("MetricSrc", value);
    pProps.setProperty(metricProp);
  }

  /**
   * The map argument is not read; the result is a one-element list holding this target's entity,
   * built first if needed.
   */
  public List<ManageableEntity> getChildManageableEntity(Map<String, Map<ManageableEntity, List<ManageableEntity>>> pAssocMemMap) {
    List<ManageableEntity> meList = new ArrayList<>();
     meList.add(getME());
    return meList;
  }

  /**
   * Appends one Target element. Temperature is written only when it is non-null, and the Caution
   * metric only when the warning is non-empty.
   */
  public void printSchemaXml(StringBuffer xml) {
    xml.append("<Target type=\"" + DiscoveryUtil.getTypeTag(getTargetType()) + "\">");
    xml.append("<Name>" + getTargetDisplayName() + "</Name>\n");
    xml.append("<UNum>" + getRackPostion() + "</UNum>\n");
    xml.append("<Status>" + getStatus() + "</Status>\n");
    xml.append("<Size>" + getSize() + "</Size>\n");
    if(getTemperature() != null)
      xml.append("<Temperature>" + getTemperature() + "</Temperature>\n");
    if(!DiscoveryUtil.isEmptyString(getWarning()))
      xml.append("<Performance>\n<Metric name=\"Caution\" units=\"\">" + getWarning() + "</Metric>\n</Performance>\n");
    xml.append("</Target>");
  }

  //Find out the target instances those are already present in the repository.
  private void repoTargetInstance(Connection conn, TargetManager tgtManager) throws SQLException {
          m_repoTargetInstance =  ExalogicDiscoveryHelper.getTargetInstanceFromRepo(tgtManager,getTargetName(),getTargetType(),this.isAPTarget(),conn);
    }


  /**
   * Also resets m_existInEM from the lookup, overriding the value given to the constructor. A
   * missing repository entry gives NEW_TARGET; otherwise the helper's comparison chooses
   * UNMODIFIED_TARGET or MODIFIED_TARGET.
   */
  private ExalogicTargetDiscoveryStatus compareDiscoveredAndRepoTargetInstance(Connection conn, TargetManager tgtManager) throws SQLException {
        TargetInstance ti = getRepoTargetInstance(conn,tgtManager);
        if(ti == null) 
        {
              setExistInEM(false);
              //we have to create the target
              m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.NEW_TARGET;

        }
        else
        {
            setExistInEM(true);
            //we have to compare the target Instance with repo,discovered one.
            boolean compareResult = ExalogicDiscoveryHelper.compareTargetInstance(ti, getDiscoveredTgtInstance());
                  if (compareResult) 
                  {
                          m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET;
                  } 
                  else 
                  {
                          m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.MODIFIED_TARGET;
                  }
        }
        return m_targetDiscoveryStatus;
  }



  /**
   * Because the result is cached, each target is classified and counted once, no matter how often
   * this is called.
   */
  public ExalogicDiscoveredTargetInfo getTargetInfo(Connection conn, ResourceBundle pBundle, boolean isReDiscovery, TargetManager tgtManager,
                                                    Map<ExalogicTargetDiscoveryStatus, Integer> pCount) throws SQLException {
    if (m_targetInfo != null) return m_targetInfo;

    // On first discovery no database access happens: the existInEM flag alone decides, and conn
    // and tgtManager are not used.
    if (!isReDiscovery) 
    {
      if (isExistInEM()) {
        m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET;
      } 
      else 
      {
        m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.NEW_TARGET;
      }
    } 
    else 
    {
      compareDiscoveredAndRepoTargetInstance(conn,tgtManager);
    }
    getCount(pCount);
    m_targetInfo =
        new ExalogicDiscoveredTargetInfo(this, getTargetDiscoveryStatus(),
                                           pBundle);

    return m_targetInfo;
  }



  /**
   * Increments the tally for the current status. For example, an empty map gets the value 1, and
   * an existing 2 becomes 3. A stored 0 is treated like a missing entry and becomes 1.
   */
  public void getCount(Map<ExalogicTargetDiscoveryStatus, Integer> pCountMap) {
    Integer count = pCountMap.get(m_targetDiscoveryStatus);
    if (count == null || count == 0) {
      // entry doesn't exist in Map
      count = new Integer(1);
      pCountMap.put(m_targetDiscoveryStatus, count);
    } else {
      count++;
      pCountMap.put(m_targetDiscoveryStatus, count);
    }
  }


  /**
   * A null factory leaves m_agents null, which makes updateAgentsonME leave the entity unchanged.
   */
  public void populateAgents(TargetAgentFactory pAgentFactory) {
    Agents agents = null;
    if (pAgentFactory != null) {
      agents = pAgentFactory.getAgents(new TargetKey(m_targetName, m_targetType));

    }
    m_agents = agents;
  }


  /**
   * Adds to the caller's list and returns that same list; nothing is added when no slave entity
   * exists.
   */
  public List<ManageableEntity> populateSlaveMEList(List<ManageableEntity> meList) {
    if(getSlaveME() != null){
      meList.add(getSlaveME());
    }
    return meList;
  }


  /**
   * Builds the entity if needed, then assigns agents to it in place, so the returned reference is
   * not needed.
   */
  public void updateME() throws TargetException, EntityException {
    ManageableEntity me = null;
    me = updateAgentsonME(getME());
  }

  /**
   * Rack entities and targets without agents are returned unchanged. Otherwise the master agent is
   * looked up as an oracle_emd target and becomes the entity's agent. The lookup result is used
   * directly, so the agent must exist.
   */
  public ManageableEntity updateAgentsonME(ManageableEntity me) throws TargetException,
                                                           EntityException {
    String masterAgent = null;
    String slaveAgent = null;
    if (!me.getType().equals("oracle_si_rack") && getAgents() != null) {
      masterAgent = getAgents().getMasterAgent();
      // Only the first slave agent is used; an empty slave collection makes next() throw.
      slaveAgent = getAgents().getSlaveAgents().iterator().next().toString();
      TargetInstance agent = null;
      try {
        agent = TargetManager.getInstance().getTargetInstance(masterAgent, "oracle_emd");
        String masterAgentHost = agent.getHost();
        me.setAgent(agent.getEmdUrl());
          if (slaveAgent != null && slaveAgent.length() > 0) {
              agent = TargetManager.getInstance().getTargetInstance(slaveAgent, "oracle_emd");
              // AP targets get a separate entity for the slave agent. Non-AP targets keep one
              // entity and just record the slave agent URL on it.
              if(isAPTarget()){
                  //A separate ME is created for the slave agent; the "-AP2" suffix goes to
                  //the ME whose agent is not on the compute node host.
                  ManageableEntity slaveME = generateME(agent);
                  String name = slaveME.getName();
                  // Needs the exa system entity with a CnHost property. Example: with master agent
                  // host cn1 and CnHost cn1, the slave entity is named X-AP2 and the master keeps
                  // X; otherwise the master becomes X-AP2 and the slave keeps X.
                  String cnHost = ExalogicDiscoveryHelper.getPropFromME(this.getExaSystem(), "CnHost").getValue();
                  if(ExalogicDiscoveryHelper.compareHostNames(masterAgentHost, cnHost)){
                     name = name.concat("-AP2");
                  }
                  else{
                     me.setName(me.getName().concat("-AP2"));
                  }
                  slaveME.setName(name);
                  // The slave's parent takes the name and identifier of the master's parent, so
                  // both point to the same MAP target, reached through the slave agent's URL and
                  // host.
                  slaveME.getParentEntity().setAgent(agent.getEmdUrl());
                  slaveME.getParentEntity().setHostName(agent.getHost());
                  slaveME.getParentEntity().setName(me.getParentEntity().getName());
                  slaveME.getParentEntity().setIdentifier(me.getParentEntity().getIdentifier());
                  this.setSlaveME(slaveME);
              }
              else{
                  me.setSlaveAgent(agent.getEmdUrl());
              }
          }

      }
      catch (TargetException e) { throw e; }
      catch (EntityException e) { throw e; }
    }
    return me;
  }

  
  /**
   * Registers the master agent with the factory, then reloads m_agents so that later agent
   * assignment sees it; a null factory does nothing.
   */
  public void setMasterAgent(TargetAgentFactory pAgentFactory, String pMasterAgent) {
    if (pAgentFactory != null) {
      pAgentFactory.addMasterAgent(getTargetKey(), pMasterAgent);
      m_agents = pAgentFactory.getAgents(getTargetKey());
    }
  }
  
  public void setSlaveAgent(TargetAgentFactory pAgentFactory, String pSlaveAgent) {
    if (pAgentFactory != null) {
      pAgentFactory.addMasterAgent(getTargetKey(), pSlaveAgent);
      m_agents = pAgentFactory.getAgents(getTargetKey());
    }
  }

  public TargetKey getTargetKey() {
    if (m_targetKey == null) {
      m_targetKey = new TargetKey(this.m_targetName, this.m_targetType);
    }
    return m_targetKey;
  }

  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetDisplayName(String m_targetDisplayName) {
    this.m_targetDisplayName = m_targetDisplayName;
  }

  public String getTargetDisplayName() {
    return m_targetDisplayName;
  }

  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setEmdUrl(String m_emdUrl) {
    this.m_emdUrl = m_emdUrl;
  }

  public String getEmdUrl() {
    return m_emdUrl;
  }

  public void setHost(String m_host) {
    this.m_host = m_host;
  }

  public String getHost() {
    return m_host;
  }

  public void setTgtProperties(TargetProperties m_tgtProperties) {
    this.m_tgtProperties = m_tgtProperties;
  }

  public TargetProperties getTgtProperties() {
    return m_tgtProperties;
  }

  public void setValid(boolean m_valid) {
    this.m_valid = m_valid;
  }

  public boolean isValid() {
    return m_valid;
  }


  public void setME(ManageableEntity m_ME) {
    this.m_ME = m_ME;
  }

  /**
   * AP and non-MAP SI types keep their name; all other types are renamed using the parent name.
   */
  public ManageableEntity getME() {
    boolean convertName = !isSIComponent();
    return getME(convertName);
  }

  /**
   * Only the first call builds the entity, so its convertName decides the naming; later calls
   * return the cached entity and ignore the flag.
   */
  public ManageableEntity getME(boolean convertName) {
    if (m_ME == null) {
      m_ME = toManageableEntity(getParentName(), convertName);
    }
    return m_ME;
  }


  public void setParentAssoc(Map<String, String> m_parentAssoc) {
    this.m_parentAssoc = m_parentAssoc;
  }

  public Map<String, String> getParentAssoc() {
    return m_parentAssoc;
  }

  public void setExistInEM(boolean m_existInEM) {
    this.m_existInEM = m_existInEM;
  }

  public boolean isExistInEM() {
    return m_existInEM;
  }


  public void setTargetInfo(ExalogicDiscoveredTargetInfo m_targetInfo) {
    this.m_targetInfo = m_targetInfo;
  }


  public void setParentName(String m_parentName) {
    this.m_parentName = m_parentName;
  }

  public String getParentName() {
    return m_parentName;
  }

  public void setTargetGuid(String m_targetGuid) {
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid() {
    return m_targetGuid;
  }

  public void setStatus(int m_status) {
    this.m_status = m_status;
  }

  public int getStatus() {
    return m_status;
  }

  public void setObjectName(String m_objectName) {
    this.m_objectName = m_objectName;
  }

  public String getObjectName() {
    return m_objectName;
  }

  public void setRackPostion(int m_rackPostion) {
    this.m_rackPostion = m_rackPostion;
  }

  public int getRackPostion() {
    return m_rackPostion;
  }
  

  public void setSize(int m_size) {
    this.m_size = m_size;
  }

  public int getSize() {
    return m_size;
  }

  public void setExaSystem(ManageableEntity m_exaSystem) {
    this.m_exaSystem = m_exaSystem;
  }

  public ManageableEntity getExaSystem() {
    return m_exaSystem;
  }

  public void setStatusInfo(TargetStatusInfo m_statusInfo) {
    this.m_statusInfo = m_statusInfo;
  }

  public TargetStatusInfo getStatusInfo() {
    return m_statusInfo;
  }


  public void setTemperature(String m_temperature) {
    this.m_temperature = m_temperature;
  }

  public String getTemperature() {
    return m_temperature;
  }


  public void setPerformance(Map<String, Double> m_performance) {
    this.m_performance = m_performance;
  }

  public Map<String, Double> getPerformance() {
    return m_performance;
  }

  /**
   * A null lookup result is not cached, so a target missing from the repository is looked up again
   * on every call.
   */
  private TargetInstance getRepoTargetInstance(Connection conn,TargetManager tgtManager) throws SQLException {
    if(this.m_repoTargetInstance == null) repoTargetInstance(conn,tgtManager);
    return m_repoTargetInstance;
  }

  private TargetInstance getDiscoveredTgtInstance() { return m_discoveredTgtInstance; }

  public ExalogicTargetDiscoveryStatus getTargetDiscoveryStatus() {
    return m_targetDiscoveryStatus;
  }
  
  /**
   * The argument is a type: the stored message embeds its type tag. For example, an expected type
   * whose tag is T is stored as "Asset mismatch.Expected asset is T.".
   */
  public void setWarning(String m_warning) {
    this.m_warning = "Asset mismatch.Expected asset is "+DiscoveryUtil.getTypeTag(m_warning)+".";
  }
  
  public String getWarning() {
    return this.m_warning;
  }

  public Agents getAgents() {
    return m_agents;
  }

  public void setMapTargetType(String m_typeIdentifier) { m_mapTargetType = m_typeIdentifier; }

  /**
   * Reads m_ME directly, so getME must have run first. AP entities report their parent's name; all
   * others report the target name.
   */
  public String getMapTargetName() { 
    if(m_ME.getParentEntity() != null) { 
    return m_ME.getParentEntity().getName(); 
    }
    else{
        return getTargetName();
    }
  }
  
  /**
   * True only for AP targets whose parent entity's name no longer equals its discovered name. Also
   * reads m_ME directly.
   */
  public boolean isMAPPreExisting()
  {
  	Boolean bMapPreExisting = Boolean.FALSE;
  	ManageableEntity parentME = m_ME.getParentEntity();
  	
  	if(isAPTarget() && parentME != null && !parentME.getDiscoveredName().equals(parentME.getName()))
  		{
  		bMapPreExisting = Boolean.TRUE;
  		}
  	return bMapPreExisting;
  	
  }

  public String getMapTargetType() { return m_mapTargetType; }

  public void setLocDesc(LocationDescriptor m_locDesc) { this.m_locDesc = m_locDesc; }

  public LocationDescriptor getLocDesc() { return m_locDesc; }

  public void setTZregion(String m_TZRegion) { this.m_TZRegion = m_TZRegion; }

  public String getTZregion() { return m_TZRegion; }
  
  public boolean isAPTarget(){
      // AP status depends only on membership of the target type in SI_AP_TARGETS.
      return ExalogicConstants.SI_AP_TARGETS.contains(getTargetType());
  }

  public void setSlaveME(ManageableEntity m_slaveME) {
    this.m_slaveME = m_slaveME;
  }

  public ManageableEntity getSlaveME() {
    return m_slaveME;
  }
  
  public void setMonitoringCredentials(MonitoringCredentials m_monitoringCredentials) {
    this.m_monitoringCredentials = m_monitoringCredentials;
  }

  public MonitoringCredentials getMonitoringCredentials() {
    return m_monitoringCredentials;
  }
  
  public boolean isSIComputeNode(){
  	// True only for ILOM targets whose GearType matches Server, ignoring case.
  	if ("oracle_si_server_ilom".equals(getTargetType()) && 
  			getTgtProperties().getValue("GearType") != null && getTgtProperties().getValue("GearType").equalsIgnoreCase("Server")){
  		return Boolean.TRUE;
  	}
  return Boolean.FALSE;
  }
  
  public boolean isVirtualOrHybrid() {
	  // The DeploymentType comparison is case-sensitive. generateME passes the result to the
	  // credential lookup.
	  if("virtual".equals(m_tgtProperties.getValue("DeploymentType")) ||"hybrid".equals(m_tgtProperties.getValue("DeploymentType")) )
	       return Boolean.TRUE;
	  return Boolean.FALSE;
  }

  public void setParentRack(ExalogicRackInfo m_parentRack) {
    this.m_parentRack = m_parentRack;
  }

  public ExalogicRackInfo getParentRack() {
    return m_parentRack;
  }
  
  /**
   * Decides in getME whether the entity name is converted using the parent name.
   */
  private boolean isSIComponent(){
  	return (isAPTarget() || ExalogicConstants.SI_NONMAP_TARGETS.contains(getTargetType()));
  }
}
