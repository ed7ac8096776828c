/*
 * Holds the state behind an OID replication setup: a type string, one agreement object (fan-out
 * for "One Way" and "Two Way", multimaster for "Multi Master") and a list of per-replica maps that
 * back the replica rows. The agreement comes either from createOidReplAgreement, which builds it
 * with default replicas and two default naming contexts, or from the constructor, which derives
 * the type, rows and connection mode from an existing one. Most edits fetch the shared
 * ReplicationModel through EMObjectUtil for its resource bundle and replication context. Some
 * change only the rows, while others change the agreement first and then mirror the change in the
 * rows. Rows are matched to replicas by reference identity. setReplicaDetails must fill the
 * instance and component names before startReplicationServer uses them.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.jremtool.OidFanoutReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidMultimasterReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;
import oracle.sysman.emas.rsc.iam.OIDMsg;

public class ReplSetupModel extends EMASObject
{
  public static String BEAN_NAME = "pageFlowScope.emas_model_oid_repl_setup_model";
  /**
   * Used only to log failed instance-name lookups in setReplicaDetails.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(ReplSetupModel.class);

  /**
   * Drives the branches in createOidReplAgreement, clone and getIsMultiMasterType: "Multi Master"
   * picks the multimaster path and any other value picks the fan-out path. A model from the
   * no-argument constructor therefore starts as one-way.
   */
  private String m_replType = "One Way";
  /**
   * Either an OidFanoutReplAgreement or an OidMultimasterReplAgreement. The multimaster methods
   * cast it without a check, so calling them while a fan-out agreement is held throws
   * ClassCastException.
   */
  private OidReplAgreement m_replAgreement;
  /**
   * Holds "KeepAlive" or another mode string; setConnectionSetup mirrors it into the agreement's
   * keep-alive flag.
   */
  private String m_connectionSetup;

  private String m_errorMessage;
  /**
   * Each map is one row with keys nodeType (localized label), isPrimary, replica,
   * displayStartOptions, startReplicaServer and startBootStrap. setReplicaDetails adds
   * instanceMap, instances, instanceName, components and componentName.
   */
  private List<Map<String, Object>> m_replicaList;
  
  // Selected naming context and the replica being added
  private OidReplNamingContext m_selectedOidNamingContext;
  /**
   * Only stored and returned here; addReplica(OidReplica) takes its replica as an argument instead
   * of reading this field.
   */
  private OidReplica m_newMultiMasterReplica;
  
  /**
   * Leaves the agreement and the row list null; clone uses this constructor and then sets both.
   */
  public ReplSetupModel()
  {
	
  }
  
  /**
   * The agreement must not be null, since initReplAgreementData reads its type and keep-alive
   * flag.
   */
  public ReplSetupModel(OidReplAgreement replAgreement)
  {
	m_replAgreement = replAgreement;
	// Initialize the replica list
	initReplAgreementData();	
  }
  
  /**
   * @param replType the m_replType to set
   */
  public void setReplType(String replType)
  {
	m_replType = replType;
  }

  /**
   * @return the m_replType
   */
  public String getReplType()
  {
	return m_replType;
  }
  
  /**
   * @return replication type display string
   */
  public String getReplTypeDisplayStr()
  {
	// Stays null when the type is none of the three known strings. The bundle is looked up again
	// on each call, using the locale from ReplUtils.
	String displayStr = null;
	ResourceBundle m_res = ResourceBundle.getBundle(OIDMsg.class.getName(),ReplUtils.getLocale());
	
	if("One Way".equals(m_replType)) {
		displayStr = m_res.getString("ONE_WAY_REPLICATION");
	} else if ("Two Way".equals(m_replType)) {
		displayStr = m_res.getString("TWO_WAY_REPLICATION");;
	}
		
	if("Multi Master".equals(m_replType)) {
		displayStr = m_res.getString("MULTI_MASTER_REPLICATION");
	}
	
	return displayStr;
  }
  
  /**
   * @param newMultiMasterReplica
   */
  public void setNewMultiMasterReplica(OidReplica newMultiMasterReplica)
  {
    m_newMultiMasterReplica = newMultiMasterReplica;
  }

  /**
   *  @return newMultiMasterReplica
   */
  public OidReplica getNewMultiMasterReplica()
  {
    return m_newMultiMasterReplica;
  }  
  
  
  /**
   * @return boolean value indicating the replication type.
   */
  public boolean getIsMultiMasterType() 
  {

    // equals is called on the field, so a type set to null makes this throw NullPointerException.
    if (m_replType.equals("Multi Master")) {
      return true;
    } else {
      return false;
    }
    
  }
  
  /**
   * @return the m_replicaList
   */
  public List<Map<String, Object>> getReplicaList()
  {
	return m_replicaList;
  }

  /**
   * @param replicaList
   *          the m_replicaList to set
   */
  public void setReplicaList(List<Map<String, Object>> replicaList)
  {
	m_replicaList = replicaList;
  }

  public void addReplica() throws OidReplException
  {
    // Get the replication model
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    // The new row gets a fresh, empty replica that is not added to the agreement; only the list
    // grows.
    OidReplica replica = new OidReplica();

    // Add to the mapping 
    HashMap<String, Object> map = new HashMap<>();
	// New rows start as secondary, with start options shown and both start flags off, the same
	// defaults the row builders use.
	map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
	map.put("isPrimary", Boolean.FALSE);
	map.put("replica", replica);
	map.put("displayStartOptions", Boolean.TRUE);
	map.put("startReplicaServer", Boolean.FALSE);
	map.put("startBootStrap", Boolean.FALSE);      

    // Add to the replica list
    m_replicaList.add(map);
  } 
  
  public void addReplica(OidReplica newReplica) throws OidReplException
  {
    // A null argument is ignored, with no row added and no agreement change. The agreement is
    // updated before the row is added, so if addMultimasterReplica throws, the list stays as it
    // was.
    if (newReplica != null) {
      // Get the replication model
      ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
  
      // Add to replication agreement
      ((OidMultimasterReplAgreement)m_replAgreement).addMultimasterReplica(replModel.getReplContext(), newReplica, false);
  
      // Add to the mapping 
      HashMap<String, Object> map = new HashMap<>();
  	map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
  	map.put("isPrimary", Boolean.FALSE);
  	map.put("replica", newReplica);
  	map.put("displayStartOptions", Boolean.TRUE);
  	map.put("startReplicaServer", Boolean.FALSE);
  	map.put("startBootStrap", Boolean.FALSE);      
  
      // Add to the replica list
      m_replicaList.add(map);
    }
  }
  
  /**
   * Removes the row only; the agreement keeps the replica. The argument must be the very object
   * held in a row, because matching uses ==. If the removed replica was the agreement's primary,
   * makeFirstReplicaAsPrimary gives the primary role to whatever row is now first.
   */
  public void deleteReplica(OidReplica deleteOidReplica) throws OidReplException
  {
	// Get the replication model
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    
    // At least two replicas must remain
    if (m_replicaList.size() == 2) {      
      // The guard fires only at exactly two rows. For example, with three rows one may be removed,
      // leaving two.
      throw new OidReplException(replModel.getResBundle().getString("CANNOT_DELETE_REPLICA"));
    } else {
      for (int i = 0; i < m_replicaList.size(); i++) { 
        OidReplica replica = (OidReplica)m_replicaList.get(i).get("replica");
        boolean isPrimaryReplica = false;
        if (replica == deleteOidReplica) {
          // Primary status is asked of the agreement, not read from the row's isPrimary flag, and
          // is checked before the row is removed.
          if (((OidMultimasterReplAgreement)m_replAgreement).isPrimaryReplica(replica)) {
            isPrimaryReplica = true;
          } 
          m_replicaList.remove(i);
        } 
        if (isPrimaryReplica) {
          makeFirstReplicaAsPrimary();
        }
      }
    }
  }
  
  /**
   * Delete the replica from the agreement and from the replica list
   * @param deleteOidReplica
   * @throws OidReplException
   */
  public void deleteReplicaFromAgreement(OidReplica deleteOidReplica) throws OidReplException
  {
    // Get the replication model
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    
    // At least two replicas must remain
    if (m_replicaList.size() == 2)
    {
      // Same two-row guard as deleteReplica, checked before the agreement is touched.
      throw new OidReplException(replModel.getResBundle().getString("CANNOT_DELETE_REPLICA"));
    }
    else
    {
      ((OidMultimasterReplAgreement)m_replAgreement).deleteMultimasterReplica(replModel.getReplContext(), deleteOidReplica, null);
      
      // Reached only after deleteMultimasterReplica returned; if that call throws, every row stays
      // in place.
      for (int i = 0; i < m_replicaList.size(); i++)
      {
        OidReplica replica = (OidReplica)m_replicaList.get(i).get("replica");
        // Reference match, so only the row holding this exact object is removed.
        if (replica == deleteOidReplica)
        {
          m_replicaList.remove(i);
        }
      }
      // Refreshed last, once both the agreement and the rows no longer hold the replica.
      replModel.getReplContext().refreshQueueStatistics();
    }
  }
  
  /**
   * Relabels rows only, and the agreement is not told. The matched row becomes primary and every
   * other row secondary, so at most one row ends up primary. If no row matches, all rows become
   * secondary.
   */
  public void makePrimaryReplica(OidReplica primaryReplica)
  {
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    for (Map<String, Object> map : m_replicaList) {
      OidReplica replica = (OidReplica)map.get("replica");
      if (replica == primaryReplica) {
        map.put("nodeType", replModel.getResBundle().getString("PRIMARY_NODE"));
        map.put("isPrimary", Boolean.TRUE);
      } else {
        map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
        map.put("isPrimary", Boolean.FALSE);
      }
    }
    
  }
  
  /**
   * Make the replica primary in the agreement and in the replica list
   * @param primaryReplica
   */
  public void alterPrimaryReplica(OidReplica primaryReplica) throws OidReplException
  {
    // Get the replication model
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    ((OidMultimasterReplAgreement)m_replAgreement).alterPrimaryReplica(replModel.getReplContext(), primaryReplica);
    // Runs only after the agreement accepted the new primary; if alterPrimaryReplica throws, the
    // rows keep their old labels.
    for (Map<String, Object> map : m_replicaList)
    {
      OidReplica replica = (OidReplica)map.get("replica");
      if (replica == primaryReplica)
      {
        map.put("nodeType", replModel.getResBundle().getString("PRIMARY_NODE"));
        map.put("isPrimary", Boolean.TRUE);
      }
      else
      {
        map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
        map.put("isPrimary", Boolean.FALSE);
      }
    }
    // Refreshed after both the agreement and the rows name the new primary.
    replModel.getReplContext().refreshQueueStatistics();
  }
  
  /*
   * Creates an OID Replication agreement
   */  
  public void createOidReplAgreement(boolean createNewObject) throws OidReplException
  {
	// Needs the shared replication model for its bundle and for the host, port, DN and password
	// the default rows copy.
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	
	// Any type other than "Multi Master" takes the fan-out branch.
	if (m_replType.equals("Multi Master"))
	{
	  if(m_replAgreement != null) {
        // Switching kinds is refused unless a fresh object is requested. For example, type "Multi
        // Master" with an existing fan-out agreement and createNewObject false throws the warning
        // message, while true replaces the agreement.
        if((m_replAgreement instanceof OidFanoutReplAgreement) && !createNewObject) { 
          throw new OidReplException(replModel.getResBundle().getString("REPL_TYPE_CHANGE_WARNING_MSG")); 
        }
      }
      
      // When an agreement of the same kind exists and createNewObject is false, nothing below
      // runs, so its rows and naming contexts are kept as they are.
      if((m_replAgreement == null) || createNewObject) {
        // createMMReplicas fills only the row list, not this agreement; the public setMMReplicas()
        // pushes the rows in later.
        m_replAgreement = new OidMultimasterReplAgreement();
        
        // Default replica creation - host and DN / bindDN come from the replication model
        createMMReplicas();
        // Default naming contexts
        addDefaultNamingContext("*");
        // Each default context goes through addOidNamingContext, which may throw OidReplException
        // and leave the agreement half built.
        addDefaultNamingContext("cn=OracleContext");
      }
      
	} else {
      if (m_replAgreement != null) {
        if((m_replAgreement instanceof OidMultimasterReplAgreement) && !createNewObject) {
          // Mirror of the multimaster check: an existing multimaster agreement blocks a switch to
          // a fan-out type unless createNewObject is true.
          throw new OidReplException(replModel.getResBundle().getString("REPL_TYPE_CHANGE_WARNING_MSG")); 
        }
      }
      
      if((m_replAgreement == null) || createNewObject)
      {
        m_replAgreement = new OidFanoutReplAgreement();
        // Set one way or 2 way agreement
        if (m_replType.equals("One Way"))
        {
          // The type is set before createFOReplicas, which reads it back to decide whether the
          // supplier row shows start options. Any fan-out type other than "One Way" gets "1", for
          // example "Two Way".
          m_replAgreement.setAgreementType("0");
        }
        else
        {
          // Default 2 way
          m_replAgreement.setAgreementType("1");
        }
        
        // Default FO replica creation (supplier, consumer) - host and DN / bindDN come from the replication model
        createFOReplicas();
        
        // Default naming contexts
        addDefaultNamingContext("*");
        // Unlike createMMReplicas, createFOReplicas has already set the supplier and consumer on
        // the agreement itself.
        addDefaultNamingContext("cn=oraclecontext");
      }
	}	    
  }  
  
  public void setReplAgreement(OidReplAgreement newReplAgreement)
  {
    m_replAgreement = newReplAgreement;
  }
	
  public OidReplAgreement getReplAgreement()
  {
	return m_replAgreement;
  }
  
  public void setConnectionSetup(String connection)
  {
	// A null value leaves both the field and the agreement unchanged. Any string other than
	// "KeepAlive" turns keep-alive off. An agreement must already be set, because its flag is
	// written directly.
	if (connection != null) {
	  m_connectionSetup = connection;
	  if (connection.equals("KeepAlive")) {
		m_replAgreement.setConnKeepAlive(true);
      } else {
		m_replAgreement.setConnKeepAlive(false);
	  }
	}
  }
	
  public String getConnectionSetup()
  {
	// An unset field reads as "KeepAlive". clone relies on this, so copying a model with no value
	// turns keep-alive on in the copy.
	if (m_connectionSetup != null) {                                                                      			
	  return m_connectionSetup;
	} else {
	  return "KeepAlive";
    }  	  
  }
	
  /**
   * Builds a second model with a fresh agreement of the same kind, rows rebuilt from the old
   * agreement, and the connection, name and schedule settings copied. Naming contexts, the
   * selected context and the error message are not carried over here.
   */
  public static ReplSetupModel clone(ReplSetupModel replSetupModel)
  {
	ReplSetupModel newReplSetupModel = new ReplSetupModel();	
	newReplSetupModel.setReplType(replSetupModel.getReplType());
	OidReplAgreement oldAgreement = replSetupModel.getReplAgreement();
	// The copied type decides the agreement kind, so any type other than "Multi Master" yields a
	// fan-out copy.
	if (newReplSetupModel.getReplType().equals("Multi Master"))
	{
	  newReplSetupModel.setReplAgreement(new OidMultimasterReplAgreement());	  
      // Rows are built from the old agreement's replicas; the new agreement gets them only when
      // the public setMMReplicas() is called.
      newReplSetupModel.setMMReplicas(oldAgreement);	  
	} 
	else 
	{
	  // For fan-out, setFOReplicas reads the agreement type from the new agreement, so the old
	  // agreement's type is copied into it first.
	  newReplSetupModel.setReplAgreement(new OidFanoutReplAgreement());
	  newReplSetupModel.getReplAgreement().setAgreementType(oldAgreement.getAgreementType());
      // The rows point at the old agreement's supplier and consumer; the new agreement's own
      // supplier and consumer are not set here.
      newReplSetupModel.setFOReplicas(oldAgreement);
	}
	
	// The flag copied here is then overwritten by setConnectionSetup, so the final keep-alive
	// value follows the mode string. For example, a source whose string is "newConnection" gives
	// false even if its agreement flag was true.
	newReplSetupModel.getReplAgreement().setConnKeepAlive(oldAgreement.isConnKeepAlive());
	newReplSetupModel.setConnectionSetup(replSetupModel.getConnectionSetup()); 
	newReplSetupModel.getReplAgreement().setAgreementName(oldAgreement.getAgreementName());
    newReplSetupModel.getReplAgreement().setUpdateSchedule(oldAgreement.getUpdateSchedule());
    newReplSetupModel.getReplAgreement().setHIQSchedule(oldAgreement.getHIQSchedule());
    
	return newReplSetupModel;
  }
  
  /**
   * @return the m_selectedOidNamingContext
   */
  public OidReplNamingContext getSelectedOidNamingContext()
  {
	return m_selectedOidNamingContext;
  }

  /**
   * @param namingContext the m_selectedOidNamingContext to set
   */
  public void setSelectedOidNamingContext(
	  OidReplNamingContext namingContext)
  {
	m_selectedOidNamingContext = namingContext;
  }
    
  public void editOidNamingContext(OidReplNamingContext oldNamingContext, ReplNamingContext editNamingContext)
  {
    // The old context serves only as a key: it is found again by its included DN, and the lookup
    // must succeed, since ctx is used without a null check.
    OidReplNamingContext ctx = m_replAgreement.getNamingContext(oldNamingContext.getIncludedDN());
    
    // Turn on recording changes
    ctx.setRecordChange(true, true);
    
    ctx.setIncludedDN(editNamingContext.getIncludedDN());
    
    // For excluded DNs
    Object[] exclDNs = ctx.getExcludedDNs().toArray();
    // Removal walks an array snapshot taken by toArray, so the set being emptied is not the one
    // being iterated.
    for (int i = 0; i < exclDNs.length; i++)
    {
      String exclDN = (String)exclDNs[i];
      ctx.removeExcludedDNFromList(exclDN);
    }
    
    // The edited list replaces the old exclusions wholesale: every old entry goes first, then each
    // new one is added. A null list leaves none.
    List modifiedExclDns = editNamingContext.getExcludedDNs();
    if(modifiedExclDns != null)
    {
      for (int count = 0; count < modifiedExclDns.size(); count++)
      {
        ctx.addExcludedDNToList((String)modifiedExclDns.get(count));
      }
    }

    // For excluded Attributes
    Object[] exclAttrs = ctx.getExcludedAttrs().toArray();
    for (int i = 0; i < exclAttrs.length; i++)
    {
      String exclAttr = (String)exclAttrs[i];
      ctx.removeIncludedAttrFromList(exclAttr);
    }
    
    // A null attribute list adds nothing after the earlier removals.
    List<String> modifiedExclAttrs = editNamingContext.getExcludedAttrsList();
    if (modifiedExclAttrs != null) 
    {
      for (int count = 0; count < modifiedExclAttrs.size(); count++)
      {
        ctx.addExcludedAttrToList(modifiedExclAttrs.get(count));
      }
    }    
  }
  
  public void addOidNamingContext(OidReplNamingContext namingContext) throws OidReplException
  {
	// Adds to the current agreement, so an agreement must be set. Any OidReplException from the
	// agreement passes straight to the caller.
	m_replAgreement.addNamingContextToList(namingContext);
  }
	
  public void removeOidNamingContext(OidReplNamingContext namingContext)
  {
    m_replAgreement.removeNamingContextFromList(namingContext);
  }
    
  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }
  
  public String getErrorMessage()
  {
    return m_errorMessage;
  }
  
  /** 
   * @return map where key is included DN and value is list of excluded DN's
   */
  public Map<String, List<String>> getExcludedDNsMap()
  {
	// Each included DN maps to a new list of its excluded DNs, or to null when there are none. For
	// example, a context "*" with no exclusions yields "*" -> null. If two contexts share an
	// included DN, the later one in iteration order wins.
	Map<String, List<String>> map = new HashMap<>();
		
	for(OidReplNamingContext oidReplNamCtx : getReplAgreement().getNamingContexts()) {
	  Set<String> dn = oidReplNamCtx.getExcludedDNs();			
	  List<String> exclDNs = null;
	  if(dn != null && dn.size() > 0) {
		exclDNs = new ArrayList<>(oidReplNamCtx.getExcludedDNs());
	  }
	  map.put(oidReplNamCtx.getIncludedDN(), exclDNs);
	}
			
	return map;
  }
  
  /** 
   * @return map where key is included DN and value is list of excluded attributes
   */
  public Map<String, List<String>> getExcludedAttrsMap()
  {
	// Same shape as getExcludedDNsMap but for excluded attributes: an empty or null set maps to
	// null, not to an empty list.
	Map<String, List<String>> map = new HashMap<>();
	
	for(OidReplNamingContext oidReplNamCtx : getReplAgreement().getNamingContexts()) {
	  Set<String> attbs = oidReplNamCtx.getExcludedAttrs();			
	  List<String> exclAttrs = null;
	  if(attbs != null && attbs.size() > 0) {
		exclAttrs = new ArrayList<>(oidReplNamCtx.getExcludedAttrs());
	  }
	  map.put(oidReplNamCtx.getIncludedDN(), exclAttrs);
	}
	
	return map;
  }
  
  public void setReplicaDetails()
  {
	// Fills the instance and component keys that startReplicationServer reads; a null or empty
	// list does nothing.
	if (m_replicaList != null && m_replicaList.size() > 0) {
	  for (Map<String, Object> map : m_replicaList) {
		OidReplica replica = (OidReplica)map.get("replica");
	    Map<String, List<String>> instanceMap = null;
	    try {
		  // A failed lookup is logged and that row gets no instance keys, while later rows are
		  // still handled.
		  instanceMap = replica.getInstanceNames();
		} catch (OidReplException e) {
		  // Ignore this error for now
		  s_log.error("Unable to obtain instance name:", e);
	    }		
		if (instanceMap != null && !instanceMap.isEmpty()) {
		  // Set the instance and components names
		  map.put("instanceMap", instanceMap);
		  // The default instance is the first key in the map's own iteration order, and its first
		  // component is the default component, or "" if it has none.
		  String instanceName = instanceMap.keySet().iterator().next(); // Default to the first instance
		  String componentName = getDefaultComponentName(instanceMap, instanceName);
		  map.put("instances", getInstanceNames(instanceMap));
          map.put("instanceName", instanceName);
          map.put("components", getComponentNames(instanceMap,instanceName));
		  map.put("componentName", componentName);
		}
	  }
	}
  }
  
  public void startReplicationServer() throws OidReplException
  {
	if (m_replicaList != null && m_replicaList.size() > 0) {
	  for (Map<String, Object> map : m_replicaList) {
		// Only rows with both displayStartOptions and startReplicaServer true are started. The
		// Boolean values are unboxed, so those keys must be present in every row.
		boolean canStart = ((Boolean)map.get("displayStartOptions")).booleanValue();
		// Check the state
		if (canStart) {
		  boolean startServer = ((Boolean)map.get("startReplicaServer")).booleanValue();
		  if (startServer) {
			OidReplica replica = (OidReplica)map.get("replica");
			// These names come from setReplicaDetails; without that call they are null here.
			String instanceName = (String)map.get("instanceName");
			String compName = (String)map.get("componentName");
			boolean bootStrap = ((Boolean)map.get("startBootStrap")).booleanValue();
			try {
			  replica.startReplicationServer(instanceName, compName, bootStrap, "0");
			} catch (OidReplException e) {
			  // The first failure ends the loop, and rows already started stay started. The
			  // message is the localized prefix, host:port, a newline and the cause, for example
			  // the prefix, then "host1:3060", a line break and the cause text.
			  ResourceBundle m_res = ResourceBundle.getBundle(OIDMsg.class.getName(),ReplUtils.getLocale());
			  String hostPort = replica.getHost() + ":" + replica.getPort();		    
			  StringBuilder message = new StringBuilder();
			  message.append(m_res.getString("ERROR_UNABLE_START"));
			  message.append(hostPort).append("\n").append(e.getMessage());
			  throw new OidReplException(message.toString(), e);  
			}
		  }
		}
	  }
	}		
  }
  
  public void stopReplicationServer() throws OidReplException
  {
    if (m_replicaList != null && m_replicaList.size() > 0)
    {
      // Unlike start, every row is stopped regardless of its flags. The first failure ends the
      // loop with the same message layout under the stop prefix.
      for (Map<String, Object> map : m_replicaList)
      {
        OidReplica replica = (OidReplica)map.get("replica");
        try
        {
          replica.stopReplicationServer();
        }
        catch (OidReplException e)
        {
          ResourceBundle m_res = ResourceBundle.getBundle(OIDMsg.class.getName(),ReplUtils.getLocale());
          String hostPort = replica.getHost() + ":" + replica.getPort();
          StringBuilder message = new StringBuilder();
          message.append(m_res.getString("ERROR_UNABLE_STOP"));
          message.append(hostPort).append("\n").append(e.getMessage());
          throw new OidReplException(message.toString(), e);
        }
      }
    }
  }
  
  /**
   * @return List of selectable replica states
   */
  public List<SelectItem> getReplicaStates()
  {
	// Builds a new list on each call. The codes are fixed strings and not consecutive, so callers
	// must use each item's value, not its position.
	List<SelectItem> replStates = new ArrayList<>();
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel"); 
    ResourceBundle bundle = replModel.getResBundle();
    
    replStates.add(new SelectItem("0", bundle.getString("REPLSTATE_BOOTSTRAP")));
    replStates.add(new SelectItem("1", bundle.getString("REPLSTATE_ONLINE")));
    replStates.add(new SelectItem("2", bundle.getString("REPLSTATE_OFFLINE")));
    replStates.add(new SelectItem("6", bundle.getString("REPLSTATE_DBCOPYNODE")));
    replStates.add(new SelectItem("7", bundle.getString("REPLSTATE_SYNCSCHEMA")));
    replStates.add(new SelectItem("8", bundle.getString("REPLSTATE_BOOTSTRAP_WO_SCHEMA_SYNC")));
	return replStates;
  }
  
  /**
   * Get the default component name - this is used when starting replication server
   * @param instance map 
   * @param default instance name
   * @return default component name
   */
  private String getDefaultComponentName(Map<String, List<String>> instanceMap, String instanceName) {
	// Returns "" rather than null when the instance has no components.
	String compName = "";
	List<String> compList = instanceMap.get(instanceName);
	if (compList != null && compList.size() > 0) {
	  compName = compList.get(0);
	}
	return compName;
  }

  /**
   * @return List of instance names as select items
   */
  private List<SelectItem> getInstanceNames(Map<String, List<String>> instanceMap) {
	// Items follow the key order of the given map, the same order that picked the default
	// instance.
	List<SelectItem> instanceNames = new ArrayList<>();
	for (String s : instanceMap.keySet()) {
	  instanceNames.add(new SelectItem(s));
	}
	return instanceNames;
  }
  
  /**
   * @return List of component names of the instance as select items
   */
  private List<SelectItem> getComponentNames(Map<String, List<String>> instanceMap, String instanceName) {
	List<SelectItem> componentNames = new ArrayList<>();
	// The instance name must be a key whose value is a list, since the loop iterates it directly.
	List<String> compList = instanceMap.get(instanceName);
	for (String name : compList) {
	  componentNames.add(new SelectItem(name));
	}
	return componentNames;
  }
 
  private void createMMReplicas()
  {
	// Get the replication model
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	
	// Default to primary and secondary nodes
	m_replicaList = new ArrayList<>(2);

	// Primary node
	OidReplica replica = new OidReplica();
	
	// Primary node uses the connection details of the replication model
	replica.setHost(replModel.getHost());
    replica.setPort(replModel.getPort());
    replica.setReplDNAndBindDNForUI(replModel.getReplDN());
    replica.setBindPwd(replModel.getPassword());    
    
	// Replaces any earlier rows; the agreement is not touched here. Row 0 is primary and is the
	// only row given connection details; the secondary row starts with an empty replica.
	HashMap<String, Object> map = new HashMap<>();
	map.put("nodeType", replModel.getResBundle().getString("PRIMARY_NODE"));
	map.put("isPrimary", Boolean.TRUE);
	map.put("replica", replica);
	map.put("displayStartOptions", Boolean.TRUE);
	map.put("startReplicaServer", Boolean.FALSE);
	map.put("startBootStrap", Boolean.FALSE);
	m_replicaList.add(map);
	
	// Secondary node
	replica = new OidReplica();
    map = new HashMap<>();
	map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
	map.put("isPrimary", Boolean.FALSE);
	map.put("replica", replica);
	map.put("displayStartOptions", Boolean.TRUE);
	map.put("startReplicaServer", Boolean.FALSE);
	map.put("startBootStrap", Boolean.FALSE);
	m_replicaList.add(map);
  }
  
  private void createFOReplicas()
  {
	// Get the replication model
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	
	// Default to supplier and consumer nodes
	m_replicaList = new ArrayList<>(2);
	// Supplier
	OidReplica replica = new OidReplica();
	
	// Supplier uses the connection details of the replication model
	replica.setHost(replModel.getHost());
    replica.setPort(replModel.getPort());
    replica.setReplDNAndBindDNForUI(replModel.getReplDN());
    replica.setBindPwd(replModel.getPassword());
    
    // Primary node
	Map<String, Object> map = new HashMap<>();
    // The supplier is row 0 and the consumer row 1. Unlike createMMReplicas, both replicas are
    // also set on the agreement.
    map.put("nodeType", replModel.getResBundle().getString("SUPPLIER"));
	map.put("isPrimary", Boolean.TRUE);
	
	map.put("replica", replica);
    
    ((OidFanoutReplAgreement)m_replAgreement).setSupplier(replica);
    // The supplier shows start options only for two-way; one-way hides them, while the consumer
    // row always shows them.
    if(m_replAgreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY){      
      map.put("displayStartOptions", Boolean.FALSE);
    }else if(m_replAgreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY){
      map.put("displayStartOptions", Boolean.TRUE);
    }
	map.put("startReplicaServer", Boolean.FALSE);
	map.put("startBootStrap", Boolean.FALSE);
	
	m_replicaList.add(map);
	
	// Consumer
	replica = new OidReplica();
	map = new HashMap<>();
	map.put("nodeType", replModel.getResBundle().getString("CONSUMER"));
	map.put("isPrimary", Boolean.FALSE);
	map.put("replica", replica);
	((OidFanoutReplAgreement)m_replAgreement).setConsumer(replica);
    map.put("displayStartOptions", Boolean.TRUE);
	map.put("startReplicaServer", Boolean.FALSE);
	map.put("startBootStrap", Boolean.FALSE);
	m_replicaList.add(map);
  }
  
  /**
   * Builds the replica list from the replicas of a multimaster agreement
   * @param replAgreement
   */
  private void setMMReplicas(OidReplAgreement replAgreement)
  {
	// Get the replication model
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	
	// Replaces the rows. Each replica gets one row, in the agreement's order, labelled primary or
	// secondary as the agreement reports.
	m_replicaList = new ArrayList<>(2);
	
	List<OidReplica> replicas = ((OidMultimasterReplAgreement)replAgreement).getMultimasterReplicas();
	
	for (int i = 0; i < replicas.size(); i++)
	{
	  OidReplica replica = replicas.get(i);
	  HashMap<String, Object> map = new HashMap<>();  
	  
	  // Primary status comes from the argument agreement, which in clone is the old agreement
	  // rather than the new empty one.
	  if (((OidMultimasterReplAgreement)replAgreement).isPrimaryReplica(replica))
	  {
	    	map.put("nodeType", replModel.getResBundle().getString("PRIMARY_NODE"));
	    	map.put("isPrimary", Boolean.TRUE);
	  }
	  else
	  {
	    	map.put("nodeType", replModel.getResBundle().getString("SECONDARY_NODE"));
	  	map.put("isPrimary", Boolean.FALSE);
	  }
	  
      map.put("replica", replica);
      map.put("displayStartOptions", Boolean.TRUE);
      map.put("startReplicaServer", Boolean.FALSE);
      map.put("startBootStrap", Boolean.FALSE);		  
      m_replicaList.add(map);
	}    
  }
  
  /**
   * Builds the replica list from the supplier and consumer of a fan-out agreement
   * @param replAgreement
   */
  private void setFOReplicas(OidReplAgreement replAgreement) 
  {
	// Get the replication model
	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	
	// The supplier row comes first and the consumer row second. The supplier's start-option flag
	// is decided by the type of m_replAgreement, not of the argument, which is why clone sets the
	// new agreement's type before calling.
	m_replicaList = new ArrayList<>(2);
	
	// Supplier
	OidReplica supplier = ((OidFanoutReplAgreement)replAgreement).getSupplier();
	Map<String, Object> map = new HashMap<>();
	map.put("nodeType", replModel.getResBundle().getString("SUPPLIER"));
    map.put("isPrimary", Boolean.TRUE);	
    map.put("replica", supplier);
    if(m_replAgreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY){      
      map.put("displayStartOptions", Boolean.FALSE);
    }else if(m_replAgreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY){
      map.put("displayStartOptions", Boolean.TRUE);
    } 
    map.put("startReplicaServer", Boolean.FALSE);
    map.put("startBootStrap", Boolean.FALSE);           
    m_replicaList.add(map);    
	
	// Consumer
	OidReplica consumer = ((OidFanoutReplAgreement)replAgreement).getConsumer();
	map = new HashMap<>();	
	map.put("nodeType", replModel.getResBundle().getString("CONSUMER"));
	map.put("isPrimary", Boolean.FALSE);
	map.put("replica", consumer);
	map.put("displayStartOptions", Boolean.TRUE); // The consumer always shows the start options
	map.put("startReplicaServer", Boolean.FALSE);
    map.put("startBootStrap", Boolean.FALSE);   
	m_replicaList.add(map);	
  }

  private void makeFirstReplicaAsPrimary()
  {
    // Needs at least one row. Only row 0 is relabelled, while other rows keep their labels, and
    // the agreement is told which replica is now primary.
    ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	// The label and the isPrimary flag are both set, and setMMReplicas later reads that
	// flag.
	m_replicaList.get(0).put("nodeType", replModel.getResBundle().getString("PRIMARY_NODE"));
	m_replicaList.get(0).put("isPrimary", Boolean.TRUE);
	((OidMultimasterReplAgreement)m_replAgreement).setPrimaryReplica((OidReplica)m_replicaList.get(0).get("replica"));
  }
 
  private void initReplAgreementData()
  {
    // Set the replication type
    if (m_replAgreement instanceof OidFanoutReplAgreement) {     
      // The enum name decides: any fan-out type other than OID_ONEWAY becomes "Two Way".
      if(m_replAgreement.getAgreementType().toString().equals("OID_ONEWAY")){
        // One way
        m_replType = "One Way"; 
      } else {                       
        // Two way
        m_replType = "Two Way";
      }
      setFOReplicas(m_replAgreement);
    } else {
      // Any agreement that is not fan-out is treated as multimaster and is cast as such in
      // setMMReplicas.
      m_replType = "Multi Master";
      setMMReplicas(m_replAgreement);
    }
    
    // Sets the field directly, so the agreement's flag is not written back as setConnectionSetup
    // would do.
    if (m_replAgreement.isConnKeepAlive())
      m_connectionSetup = "KeepAlive";
    else
      m_connectionSetup = "newConnection";      
  }
  
  private void addDefaultNamingContext(String DN) throws OidReplException
  {    
    // The context is created against the current agreement, so m_replAgreement must already hold
    // the newly built agreement.
    OidReplNamingContext oidNamingContext = new OidReplNamingContext(m_replAgreement);
    oidNamingContext.setIncludedDN(DN);    
    addOidNamingContext(oidNamingContext); 
  }
    
  /** Adds the replicas of the replica list to the multimaster agreement */
  public void setMMReplicas() throws OidReplException
  {
	// Pushes every row into the agreement in list order with its isPrimary flag. This is the
	// reverse direction of the private overload, which builds rows from an agreement.
	for (Map<String, Object> map : m_replicaList) {
	  OidReplica replica = (OidReplica)map.get("replica");
	  Boolean isPrimary = (Boolean)map.get("isPrimary"); 
	  ((OidMultimasterReplAgreement)m_replAgreement).addReplicaToMultimasterList(replica, isPrimary);
	}
  }
  
  /**
   * Removes all replicas from the multimaster agreement
   * @throws OidReplException
   */
  public void deleteMMReplicas() throws OidReplException
  {
    ((OidMultimasterReplAgreement)m_replAgreement).deleteAllReplicas();
  }

  /**
   *  Returns finish text
   */
  public String getFinishText()
  {
    // Looked up on each call with the ReplUtils locale, like the other bundle reads in this class.
    ResourceBundle m_res = ResourceBundle.getBundle(OIDMsg.class.getName(),ReplUtils.getLocale());
    return m_res.getString("FINISH");
  }
  
}
