/*
 * Saves OKV cluster and server targets, along with their nodes, to the repository from add and
 * edit beans. Each method that writes takes the connection from the current execution context and
 * closes it in a finally block, so no state is kept between calls. The cluster methods build each
 * selected node of type oracle_kv_server through the bean and link it to the cluster in both
 * directions. They then create all such nodes in one batched call. The edit paths move monitoring
 * credentials off the entity before saving its properties, then store them through the credential
 * service one set at a time.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.conf.targetopscore.TargetOpsException;
import oracle.sysman.db.discovery.beans.manualadd.OKVAddBean;
import oracle.sysman.db.discovery.beans.manualadd.OKVServerAddBean;
import oracle.sysman.db.discovery.beans.manualadd.RowSelectorBean;
import oracle.sysman.db.discovery.beans.mntrconfig.OKVEditBean;
import oracle.sysman.db.discovery.beans.mntrconfig.OKVServerEditBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class OKVAddSaveManager
{
  private static final Logger m_log = Logger.getLogger(OKVAddSaveManager.class);
  
  /**
   * This is the association type from the cluster entity to each node it contains; the reverse
   * link uses cluster_member.
   */
  public static final String OKVCLUSTER_TO_NODE_ASSOC_NAME = "cluster_contains";
  
  /**
   * Applies an edit to an existing cluster: saves its properties, stores its monitoring
   * credentials, refreshes the credentials of nodes already registered, and creates newly selected
   * nodes with their associations. Every node entry must carry each key read below. A missing key
   * makes entry.get return null, and the getPropertyValue call then fails.
   */
  public void doModify(OKVEditBean bean) throws Exception
  {
    m_log.info(" OKVAddSaveManager : doSave called");
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> nodeEntities = new ArrayList<ManageableEntity>();
    List<AssocInstance> associations;
    Connection conn = null;
    try
    {
      //get current conn from ctx
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
              
      ManageableEntity dbMe = bean.getManageableEntity();
      // credentials are saved separately, after the properties
      HashMap<String, EMCredential> credsMap = new HashMap<String, EMCredential>();
      // The credentials are copied first and then cleared, so saveProperties sees an entity
      // without them while the copy keeps them for the credential service. Each key is passed on
      // as the credential set name.
      credsMap.putAll(dbMe.getMonitoringCredentials());
      dbMe.getMonitoringCredentials().clear();
      
      
      m_log.finest(" DoAddSaveManager : ManageableEntity =>" + dbMe );
      entities.add(dbMe);
      
      //save properties of the entity in the repository
      EntityManager.instance().saveProperties(conn, entities.toArray(new ManageableEntity[0]));
      if(!credsMap.isEmpty()){
        for(Map.Entry<String, EMCredential> credsObject : credsMap.entrySet()){
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), credsObject.getKey(), credsObject.getValue());
        }
      }
      // The credentials of existing nodes are stored under each node's own target name and type.
      for(int i = 0; i < bean.getExistingNodes().size(); i++)
      {
        LinkedHashMap<String, TargetEntityProperty> entry = bean.getExistingNodes().get(i);
        // Node values are read by fixed keys, and the node type is always oracle_kv_server,
        // whatever the entry holds.
        String okvNode = entry.get("nodeIpAddress").getPropertyValue();
        String nodeTargetName = entry.get("targetName").getPropertyValue();
        String nodeTargetType = "oracle_kv_server";
        String nodeName = entry.get("nodeName").getPropertyValue();
        
        String snmpUserName = entry.get("authUser").getPropertyValue();
        String snmpPassword = entry.get("authPwd").getPropertyValue();
        String snmpAgentPort = entry.get("AgentPort").getPropertyValue();
        String snmpTimeout = entry.get("Timeout").getPropertyValue();
        
        // The node entity is built only to get its monitoring credentials. It is neither saved nor
        // created, so only the credentials of existing nodes change here.
        ManageableEntity nodeMe = bean.getClusterNodeME(nodeTargetType, nodeTargetName, okvNode, nodeName, snmpUserName, snmpPassword, snmpAgentPort, snmpTimeout);
        for(Map.Entry<String, EMCredential> credsObject : nodeMe.getMonitoringCredentials().entrySet()){
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.setMonitoringCredential(conn, nodeTargetName, nodeTargetType, credsObject.getKey(), credsObject.getValue());
        }
      }
              
      for(int i = 0; i < bean.getNodes().size(); i++)
      {
        // only add the selected nodes
        if(bean.getNodeSelectionStatus().get(i).getPropertySelected()){
          LinkedHashMap<String, TargetEntityProperty> entry = bean.getNodes().get(i);
          String okvNode = entry.get("nodeIpAddress").getPropertyValue();
          String nodeTargetName = entry.get("targetName").getPropertyValue();
          String nodeTargetType = "oracle_kv_server";
          String nodeName = entry.get("nodeName").getPropertyValue();
          
          String snmpUserName = entry.get("authUser").getPropertyValue();
          String snmpPassword = entry.get("authPwd").getPropertyValue();
          String snmpAgentPort = entry.get("AgentPort").getPropertyValue();
          String snmpTimeout = entry.get("Timeout").getPropertyValue();
          
          ManageableEntity nodeMe = bean.getClusterNodeME(nodeTargetType, nodeTargetName, okvNode, nodeName, snmpUserName, snmpPassword, snmpAgentPort, snmpTimeout);
          nodeEntities.add(nodeMe);
                   
          associations = new ArrayList<AssocInstance>();
          
          // Each node is linked both ways: cluster_contains from cluster to node and
          // cluster_member from node to cluster. A new list per node keeps the associations from
          // being shared between nodes.
          AssocInstance associationToCluster = new AssocInstance();
          associationToCluster.setAssocType(OKVCLUSTER_TO_NODE_ASSOC_NAME);
          associationToCluster.setSource(dbMe);
          associationToCluster.setDestination(nodeMe);
          associations.add(associationToCluster);
          AssocInstance memberOfCluster = new AssocInstance();
          memberOfCluster.setAssocType("cluster_member");
          memberOfCluster.setSource(nodeMe);
          memberOfCluster.setDestination(dbMe);
          
          associations.add(memberOfCluster);
          
          nodeMe.setAssociations(associations.toArray(new AssocInstance[0]));
          
        }  
            
      }
      
      // All selected nodes are created in one call, after the cluster's properties are saved. When
      // none is selected, no call is made.
      if(nodeEntities.size() > 0)
      {
        EntityManager.instance().createEntities(conn, nodeEntities.toArray(new ManageableEntity[0]));
      }
    }
    finally
    {
      // Closes the context connection on success and on failure. The finest log after it runs only
      // on success, because an exception propagates past it.
      JDBCUtil.close(conn);
    }  
    m_log.finest(" OKVAddSaveManager :completed gracefully Exiting...");
  }
  
  /**
   * Registers a single OKV server target by creating the bean's entity in one createEntities call,
   * with no nodes, associations or separate credential step.
   */
  public void doSaveOKVServer(OKVServerAddBean bean) throws Exception
  {
    m_log.info(" OKVServerAddSaveManager : doSave called");
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
         
    Connection conn = null;
    try
    {
      //get current conn from ctx
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      
      ManageableEntity dbMe = bean.getManageableEntity();
      
      m_log.finest(" DoAddSaveManager : ManageableEntity =>" + dbMe );
      entities.add(dbMe);
      
      //create the entities in the repository
      EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));
   
    }
    finally
    {
      JDBCUtil.close(conn);
    }  
    m_log.finest(" OKVAddSaveManager :completed gracefully Exiting...");
  }
  
  /**
   * Registers a new cluster by creating its entity in a first call and the selected nodes, whose
   * associations point to it, in a second. Unlike doModify, it does not strip monitoring
   * credentials from the entity or store them separately.
   */
  public void doSave(OKVAddBean bean) throws Exception
  {
    m_log.info(" OKVAddSaveManager : doSave called");
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> nodeEntities = new ArrayList<ManageableEntity>();
    List<AssocInstance> associations;
    Connection conn = null;
    try
    {
      //get current conn from ctx
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      
      ManageableEntity dbMe = bean.getManageableEntity();
      
      m_log.finest(" DoAddSaveManager : ManageableEntity =>" + dbMe );
      entities.add(dbMe);
      
      //create the entities in the repository
      EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));
      
      //add new nodes and their association with the cluster
      for(int i = 0; i < bean.getNodes().size(); i++)
      {
        // only add the selected nodes
        if(bean.getNodeSelectionStatus().get(i).getPropertySelected()){
          LinkedHashMap<String, TargetEntityProperty> entry = bean.getNodes().get(i);
          String okvNode = entry.get("nodeIpAddress").getPropertyValue();
          String nodeTargetName = entry.get("targetName").getPropertyValue();
          String nodeTargetType = "oracle_kv_server";
          String nodeName = entry.get("nodeName").getPropertyValue();
          
          String snmpUserName = entry.get("authUser").getPropertyValue();
          String snmpPassword = entry.get("authPwd").getPropertyValue();
          String snmpAgentPort = entry.get("AgentPort").getPropertyValue();
          String snmpTimeout = entry.get("Timeout").getPropertyValue();
          
          ManageableEntity nodeMe = bean.getClusterNodeME(nodeTargetType, nodeTargetName, okvNode, nodeName, snmpUserName, snmpPassword, snmpAgentPort, snmpTimeout);
          nodeEntities.add(nodeMe);
                   
          associations = new ArrayList<AssocInstance>();
          
          AssocInstance associationToCluster = new AssocInstance();
          associationToCluster.setAssocType(OKVCLUSTER_TO_NODE_ASSOC_NAME);
          associationToCluster.setSource(dbMe);
          associationToCluster.setDestination(nodeMe);
          associations.add(associationToCluster);
          AssocInstance memberOfCluster = new AssocInstance();
          memberOfCluster.setAssocType("cluster_member");
          memberOfCluster.setSource(nodeMe);
          memberOfCluster.setDestination(dbMe);
          
          associations.add(memberOfCluster);
          
          nodeMe.setAssociations(associations.toArray(new AssocInstance[0]));
          
        }  
            
      }
      
      if(nodeEntities.size() > 0)
      {
        EntityManager.instance().createEntities(conn, nodeEntities.toArray(new ManageableEntity[0]));
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }  
    m_log.finest(" OKVAddSaveManager :completed gracefully Exiting...");
  }
  
  /**
   * Not supported; always throws a TargetOpsException.
   * @param bean
   * @return
   * @throws TargetOpsException
   * @throws SQLException
   * @throws OperationException
   * @throws InsufficientPrivilegesException
   * @throws EntityException
   * @throws CommException
   */
  public ManageableEntity doTargetAddition(OKVAddBean bean) throws TargetOpsException, SQLException, OperationException,
      InsufficientPrivilegesException, EntityException, CommException
  {
    throw new TargetOpsException("Not supported yet");
  }
  
  /**
   * Saves the properties of an existing OKV server. Its monitoring credentials are always removed
   * from the entity before the save, but they are stored through the credential service only when
   * the bean reports no node-name property.
   */
  public void doModifyOKVServer(OKVServerEditBean bean) throws Exception
  {
    m_log.info(" OKVAddSaveManager : doModifyOKVServer called");
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> nodeEntities = new ArrayList<ManageableEntity>();
    Connection conn = null;
    try
    {
      //get current conn from ctx
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
              
      ManageableEntity dbMe = bean.getManageableEntity();
      // credentials are saved separately, after the properties
      HashMap<String, EMCredential> credsMap = new HashMap<String, EMCredential>();
      credsMap.putAll(dbMe.getMonitoringCredentials());
      dbMe.getMonitoringCredentials().clear();
      
      
      m_log.finest(" doModifyOKVServer : ManageableEntity =>" + dbMe );
      entities.add(dbMe);
      
      //save properties of the entity in the repository
      EntityManager.instance().saveProperties(conn, entities.toArray(new ManageableEntity[0]));
     
      // When isNodeNamePropertyExist() returns true, the credentials copied above are dropped
      // without being stored.
      if(!bean.isNodeNamePropertyExist() && !credsMap.isEmpty()){
        for(Map.Entry<String, EMCredential> credsObject : credsMap.entrySet()){
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), credsObject.getKey(), credsObject.getValue());
        }
      }
      
    }
    finally
    {
      JDBCUtil.close(conn);
    }  
    m_log.finest(" OKVAddSaveManager :completed gracefully Exiting...");
  }
}
