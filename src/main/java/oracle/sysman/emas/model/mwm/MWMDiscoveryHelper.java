/*
 * Static helpers for discovery. They turn discovered TargetInstance objects into ManageableEntity
 * objects, save those entities and their associations through EntityManager and
 * AssociationManager, run repository queries and PL/SQL deletion calls, and drive a progress
 * popup. saveTargetAndAssoc saves the entities before any association that links them. For
 * progress, getProgressRegionParam builds the parameter that launchProgressPopup publishes before
 * queuing the work, and showProgress then appends messages to the store with the matching id. Most
 * methods use the caller's connection and close only their own statements and result sets, while
 * getExalogicPhyiscalWithIDAndName gets and closes its own connection.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class MWMDiscoveryHelper
{
  /**
   * The only static state. It is used to log errors before rethrowing and to write debug traces.
   */
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMDiscoveryHelper.class);

  /**
   * Copies the list into an array in iteration order, because createEntities takes an array. Each
   * of the three checked exceptions is logged and then rethrown unchanged, so callers still see
   * the original type. A null list fails at size() before the try block can log anything.
   */
  public static void saveTargetViaEntityManager(List<ManageableEntity> p_mEntities, Connection conn) 
  throws EntityException, SQLException, EMPluginDeploymentException{

    s_log.debug("saveTargetViaEntityManager called:");
    try {
      EntityManager lEntityMgr = EntityManager.instance();
      ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];
      int i = 0;
      for(ManageableEntity me: p_mEntities)
      {
        lMEntityArr[i++] = me;
      }
      // Works on the caller's connection and neither commits nor closes it, so transaction control
      // stays with the caller.
      lEntityMgr.createEntities(conn, lMEntityArr, true);
    } catch (EntityException e) {
      s_log.error(e.getMessage(), e);
      throw e;
    }
    catch (SQLException e) {
      s_log.error(e.getMessage(), e);
      throw e;
    } catch (EMPluginDeploymentException e) {
      s_log.error(e.getMessage(), e);
      throw e;
    }
  }
  
  /**
   * This method persist the given source and destination target list.
   * @param conn
   * @param src
   * @param dest
   * @param assocType
   * @throws AssociationException
   * @throws SQLException
   */
  @SuppressWarnings("unchecked")
  public static void saveAssociations(Connection conn, ManageableEntity src, List dest, String assocType) 
        throws AssociationException, SQLException
  {
    // A null src fails here with a NullPointerException before any save is attempted.
    s_log.debug("saveAssociations:src:"+src.getName());
    s_log.debug("saveAssociations:dest size:"+dest.size());
    // The array is sized exactly, so toArray fills it in place. Because dest is a raw List, an
    // element that is not a ManageableEntity fails here with an ArrayStoreException.
    ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
    dest.toArray(destMEArr);

    AssociationManager mgr = AssociationManager.instance();

    // Every destination is linked to the one source under assocType in a single call, with null as
    // the last argument.
    mgr.saveAssocInstances(conn, assocType, src, destMEArr, null);
  }
  
  /**Converts this TargetInstance to a ManageableEntity instance.
   * @return ManageableEntity object instance
   */
  public static ManageableEntity toManageableEntity(TargetInstance pTarget
      , String pEMDURL, String pHost, String bEMDURL)
  {
    // Type and name are copied directly; the display name is copied only when it is non-empty, so
    // otherwise the entity keeps its own default.
    ManageableEntity lME = new ManageableEntity(pTarget.getType(), pTarget.getName());
    if (pTarget.getDisplayName() != null && pTarget.getDisplayName().length() > 0){
      lME.setDisplayName(pTarget.getDisplayName());
    }
    lME.setAgent(pEMDURL);
    lME.setHostName(pHost);
    // Agent and host are set even when they are null, but the slave agent is set only when one is
    // supplied.
    if (bEMDURL != null)
      lME.setSlaveAgent(bEMDURL);
    
    // Drops properties whose value is null, empty or only whitespace, and gives an untyped
    // property the type INSTANCE. The type is set on the source TargetInstance's own property
    // object. Example: A="x" with no type and B="  " leaves only A, typed INSTANCE. A null
    // property set fails at elements().
    TargetProperties lProps = pTarget.getProperties();
    List<TargetProperty> lPropList = new ArrayList<TargetProperty>();
    Enumeration lPropItr = lProps.elements();
    while(lPropItr.hasMoreElements())
    {
      TargetProperty tgtProp = (TargetProperty) lPropItr.nextElement();
      String tgtPropValue = tgtProp.getValue();
      if(tgtPropValue != null && !tgtPropValue.trim().equals(""))
        {
          String propType = tgtProp.getType();
          if(propType == null)
            tgtProp.setType("INSTANCE");
          lPropList.add(tgtProp);
        }
      }
      TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()]; 
      lPropList.toArray(lPropsArray);
      lME.setProperties(lPropsArray);
      
      return lME;         
    }
    
    /**
     * Convenience overload: no agent, host or slave agent is set on the entity.
     */
    public static ManageableEntity toManageableEntity(TargetInstance pTarget)
    {
      return toManageableEntity(pTarget, null, null, null);                 
  }
  
  /**
   * Sets only the agent URL, leaving host and slave agent null.
   */
  public static ManageableEntity toManageableEntity(TargetInstance pTarget, String pEMDURL)
  {
    return toManageableEntity(pTarget, pEMDURL, null, null);            
  }
  
  /**
   * Builds a fresh parameter on each call with a fixed layout, the cancel button hidden, every
   * progress text shown, and a new MWMProgressCompleteListener that handles completion.
   */
  public static ProgressRegionParam getProgressRegionParam(String pTaskName
      , String pMessageStoreId, String pSuccessAction) {
    ProgressRegionParam param = new ProgressRegionParam();
    MWMProgressCompleteListener pcl = new MWMProgressCompleteListener();
    
    param.setTaskName(pTaskName);
    param.setCancelButtonVisible(false);
    param.setPollInterval(1000);
    param.setMessageStoreId(pMessageStoreId);
    param.setWindowHeight(300);
    param.setRows(9);
    param.setColumns(90);
    param.setWindowWidth(512);
    param.setDisplayAllProgressTexts(true);
    param.setSuccessAction(pSuccessAction);
    param.setProgressCompleteListener(pcl);
    
    return param;
  }
  
  public static void launchProgressPopup(ProgressRegionParam pParam, WorkWrapper pWrapper)
  {
    // The view is looked up by its EL name; if that name does not resolve, the next line fails on
    // null.
    ProgressRegionView view = (ProgressRegionView) 
        AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
    
    // Clears the completion flag before the new work is queued and before the param is published
    // to pageFlowScope as "progressRegionParam", so the popup opens in an unfinished state.
    view.setTaskComplete(false);
    
    RequestContext.getCurrentInstance().getPageFlowScope().put(
                   "progressRegionParam", pParam);

    // Queues the wrapper on the shared WorkManager before the popup is shown; the method returns
    // without waiting for the work.
    WorkManager.getInstance().addWork(pWrapper);
    
    ProgressRegionView.showProgressRegionPopup();
  }
  
  /**
   * Appends one message to the store with a newline added to info. Passing -1 for status or
   * messageType leaves that field at its default. Example: showProgress(store, id, "Saving", lc,
   * -1, -1) sets only the id, "Saving\n" and the lifecycle.
   */
  public static void showProgress(MessageStore store, String messageStoreId, 
      String info, int lifecycle, int status, int messageType)
  {
     ProgressMessage progMsg = new ProgressMessage();  
     progMsg.setMessageStoreIdentifier(messageStoreId);  
     progMsg.setInfo(info + "\n");  
     progMsg.setTaskLifeCycle(lifecycle);  
     // -1 means the value is not set
     if (status != -1) {
       progMsg.setTaskStatus(status);  
     }
     if (messageType != -1) {
       progMsg.setMessageType(messageType);  
     }
     store.addMessage(progMsg);  
  }
  
  /**
   * Returns ArrayLists having list of Server's remote ap targets.
   * @param targetName name of the aggregate target
   * @param targetType type of the aggregate target
   * @param conn database connection
   * @return ArrayList
   * @throws Exception
   */
  
   public static ArrayList<TargetInstance> fetchServerRemoteAPs(String targetName, String targetType
                                                               ,Connection conn) throws Exception {
      
      // Returns an empty list, not null, when no access point matches.
      ArrayList<TargetInstance> apList = new ArrayList<TargetInstance>();
      
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      
      try{     
        // Joins access-point rows to the flattened membership of the aggregate, keeping only
        // access points whose parent is a member and whose type is the one bound to the first
        // parameter.
        pstmt = conn.prepareStatement(
            "select ap.target_name, ap.target_type from "+
            "gc_access_point_details ap, mgmt$target_flat_members assoc where "+
            "ap.parent_target_guid = assoc.member_target_guid and ap.target_type "+
            "= ? and assoc.aggregate_target_name = ? and assoc.aggregate_target_type = ? ");
        pstmt.setString(1, "oracle_si_server_ilom");
        pstmt.setString(2, targetName); 
        pstmt.setString(3, targetType);
        rs = pstmt.executeQuery();
        while(rs.next()){
            String name = rs.getString(1);
            String type = rs.getString(2); 
            // TargetInstance takes the type first and the name second, the reverse of the selected
            // column order.
            apList.add(new TargetInstance(type, name));
        } 
        
      }catch(SQLException ex){ 
         throw ex;
      }
      finally{
        // Closes the statement and result set on every path; null is passed in place of the
        // connection, so the connection stays open.
        JDBCUtil.close(null, pstmt, rs); 
      }
      return apList;
    }
   
   /**
    * Wrapper method to delete a target using API
    * MGMT_ADMIN.delete_target(targetName, targetType)
    * @param targetName, name of target to be deleted
    * @param targetType, type of target to be deleted
    * @param conn, database connection,
    * @throws Exception
    */
    public static void deleteTarget(String targetName,
        String targetType, Connection conn) throws Exception{  
      
      // Anonymous PL/SQL block that calls mgmt_admin.delete_target with the name and type bound in
      // that order. Nothing is committed here.
      String sql = "begin mgmt_admin.delete_target(?,?); end;";   
      OracleCallableStatement stmt = null;
      try{
        // The cast needs the Oracle driver's statement; any other driver's statement would throw
        // ClassCastException.
        stmt = (OracleCallableStatement) conn.prepareCall(sql);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);   
        stmt.execute();    
      }catch(Exception ex){
        throw ex;
      }
      finally{
        // Only the statement is closed, so the caller keeps the connection and its transaction.
        JDBCUtil.close(stmt);
      }
    }
    
    public static void deleteExalogicSystem(String targetName, String targetType , String[] childToBeDeleted ,
        Connection conn) throws Exception{  
      
      // Like deleteTarget, but the third argument carries the names of the children to delete
      // along with the system.
      String sql = "begin emas_mwm_util.delete_exalogic_target(?,?,?); end;";   
      OracleCallableStatement stmt = null;
      try{
        stmt = (OracleCallableStatement) conn.prepareCall(sql);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        // Binds the Java string array as a database collection of type SMP_EMD_STRING_ARRAY.
        JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", childToBeDeleted);
        stmt.execute();
      }catch(Exception ex){
        throw ex;
      }
      finally{
        JDBCUtil.close(stmt);
      }
    }
    
    /**
     * This method validate if all manditory target properties set Or not
     * @param pProperties (All properties set for this target)
     * @param pManditoryProp  (Properties name will be checked)
     * @param pTargetName   (Target Name for which properties need to checked)
     * @param pTargetType   (Target Type of for which properties need to be checked)
     * @param pErrorString  (Developer inteded error msg if properties missing)
     * @return boolean
     */

    public static boolean verifyManditoryTargetProperties(TargetProperties pProperties
                                                          ,Collection<String> pManditoryProp
                                                          ,String pTargetName,String pTargetType
                                                          ,List<String> pErrorString){
      
      // With no mandatory names the check passes even when pProperties is null.
      if(pManditoryProp == null || pManditoryProp.size() == 0)
        return true;
      
       if (pProperties == null)
        return false;
      
      // Stops at the first mandatory name that is missing or blank. Example: mandatory {A, B} with
      // A="x" and B="  " returns false when B is checked.
      for(String property : pManditoryProp){
        TargetProperty tgtProp = pProperties.findProperty(property);
        
        if(tgtProp == null)//property is not set
          return false;
        
        String tgtPropValue = tgtProp.getValue();
        
        if(tgtPropValue == null || tgtPropValue.trim().length() == 0) // property value is not set
          return false;
      }    
      return true;
    }
    
    /**Calculates Target Name with its parent target name. Can be used if we know parent target name.
     * @param pParentTargetName
     * @param pChildTargetName
     * @return
     */
    public static String getTargetName(String pParentTargetName,String pChildTargetName){
      
      // Case trace: (null, "a ") gives "/a"; ("", "b") gives "b"; ("p ", "c") gives "p/c"; ("p",
      // "") and ("p", null) give null. The parent's length is tested before trimming, so ("  ",
      // "c") gives "/c".
      String retu = null;
       if(pParentTargetName == null){
         retu = pChildTargetName == null ? null: ("/" + pChildTargetName.trim());
       }else if(pChildTargetName != null && pParentTargetName.length() == 0){
         retu = pChildTargetName.trim();
       }else if(pChildTargetName != null && pChildTargetName.length() > 0){
         retu = pParentTargetName.trim() + "/"+pChildTargetName.trim();
       }
      return retu;
    }
    
    /**Calculates Target Name Target name. Can be used if we Don't know parent target name.
     * @param pTargetName
     * @return
     */
    public static String getTargetName(String pTargetName){
       // A name with no known parent gets a leading slash, as in "x" becoming "/x"; a null name
       // stays null.
       return getTargetName(null, pTargetName);
    }
    
    /**Returns TargetInstance matching targetName and Type from DB(Repos)
     * @param tgtManager
     * @param targetName
     * @param targetType
     * @param conn
     * @return
     */
    public static TargetInstance getTargetInstanceFromRepo(TargetManager tgtManager,
        String targetName, String targetType, Connection conn) {
        
        // Callers get null both when the target does not exist and when the lookup throws
        // TargetException. The exception is logged only at debug level, so the two cases cannot be
        // told apart.
        TargetInstance tgtInstance = null;
        try {
          tgtInstance = tgtManager.getTargetInstance(targetName, targetType, conn);
        } catch (TargetException ex) {
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Error occured", ex);
          }
        }
        if(tgtInstance == null && s_log.isDebugEnabled()){
          s_log.debug("No target found of type:"+targetType + " and name:"+targetName);
        }
        return tgtInstance; 
    }
    
    /**Compare 2 MWM target instances and return if all properties of old target instance
     * match with new target instance.
     * @param pOldTargetInstance
     * @param pNEWTargetInstance
     * @return
     */
    public static boolean compareTargetInstance(TargetInstance pOldTargetInstance,
                                                TargetInstance pNEWTargetInstance){    
      // A null on either side counts as a mismatch, even when both are null.
      if(pOldTargetInstance == null || pNEWTargetInstance == null ){
        return false;
      }
      
      boolean retu = true;
      TargetProperties newProperties = pNEWTargetInstance.getProperties();
      TargetProperties oldProperties = pOldTargetInstance.getProperties();
      
      // Walks only the old properties. An old property absent from the new instance, or a property
      // only in the new one, does not affect the result. Example: old {A=1, B=2} against new {A=1,
      // C=3} gives true, and against new {A=1, B=3} gives false.
      Enumeration oldProList = oldProperties.elements();
      while(oldProList.hasMoreElements()){
        TargetProperty oldTp = (TargetProperty)oldProList.nextElement(); 
        String oldPropValue = oldTp.getValue();
        String oldPropName = oldTp.getName();
        TargetProperty newTp = null;
        String newPropValue = null;
        newTp = newProperties.findProperty(oldPropName);
        if(newTp != null){
          // Reads the value through the new property set by name rather than from newTp.
          newPropValue = newProperties.getValue(oldPropName);
          //Assuming old target properties and their new differ here...
          //we identify 2 targets are different
          if(oldPropValue != null && oldPropValue.equals(newPropValue))
            continue;
          
          //If both old and new property is null then treat both as same.
          if(oldPropValue == null && newPropValue == null)
            continue;
          
           // The loop goes on after the first mismatch, but the result stays false once set.
           if(retu){retu = false;}
         
        }
      }
      
      return retu;
    }
    
    /**
     * Saves given list of target and corresponding associations
     * @param meList
     * @param assocMap
     * @param conn
     * @throws Exception
     */
    public static void saveTargetAndAssoc(List<ManageableEntity> meList,
                                          Map<String, Map<ManageableEntity, List<ManageableEntity>>> assocMap
                                          ,Connection conn)throws Exception{
      // Nothing is saved when meList is null, not even the associations. Entities are saved first
      // so that association ends exist when the links are written.
      try{
        
        if(meList != null){
          saveTargetViaEntityManager(meList, conn);
          if(assocMap != null && assocMap.size() > 0){
            // assocMap is keyed by association type, then by source entity, and holds the children
            // list for each source. Each non-empty list becomes one saveAssociations call on the
            // same connection; null or empty lists are skipped.
            Set<String> assocTypes = assocMap.keySet();
            for(String assoc : assocTypes){
              Map<ManageableEntity, List<ManageableEntity>> parentChild = assocMap.get(assoc);
              if(parentChild != null){
                Set<ManageableEntity > parents = parentChild.keySet();
                for(ManageableEntity sourceTarget :parents){
                  List<ManageableEntity> children = parentChild.get(sourceTarget);
                  if(children != null && children.size() > 0){
                    saveAssociations(conn, sourceTarget, children, assoc);
                  }
                }
              }
            }
          }
            
        }
         
      }catch(Exception ex){
        throw ex;
      }
    }
    
    /**
     * Builds an exalogic system target with the given name and exalogic ID,
     * with an exalogic rack target for the same ID as its child.
     * Returns the exalogic system target object.
     * @param targetName
     * @param exalogicID
     * @param host
     * @param emdUrl
     * @param version
     * @return MWMExalogicSystemInfo
     * @throws SQLException
     */
    public static MWMExalogicSystemInfo getExalogicPhyiscalWithIDAndName(String targetName,String exalogicID 
                                                                         ,String host,String emdUrl,String version)
    throws SQLException{
      
      
      Connection conn = null;
      MWMExalogicSystemInfo exalogicSys = null;
      try{
        
        //create exalogic system target..
        TargetInstance exaInstance = new TargetInstance(
                    "exalogic_system", targetName);
       
        exaInstance.setHost(host);
        exaInstance.setEmdUrl(emdUrl);
        
        exaInstance.setDisplayName(targetName);
        
        
        // The connection is taken from the execution context and is needed only by the rack info
        // constructor. It is closed in finally before the method returns, even on failure.
        conn = EMExecutionContext.getExecutionContext().getConnection();
        exaInstance.addProperty(new TargetProperty("ExalogicId",exalogicID));
        exaInstance.addProperty(new TargetProperty("DiscoveryType","direct"));
        exaInstance.addProperty(new TargetProperty("version",version));

        exalogicSys = new MWMExalogicSystemInfo(exaInstance,"direct");
       
        Collection<MWMExaTarget> racks = new ArrayList<MWMExaTarget>();
        // One rack child is created, named by exalogicID and carrying that ID as RackId, so the
        // system always has exactly one rack.
        TargetInstance rackInstance = new TargetInstance("exa_rack",exalogicID);
        rackInstance.setHost(host);
        rackInstance.setEmdUrl(emdUrl);
        rackInstance.setDisplayName(exalogicID);
        
        rackInstance.addProperty(new TargetProperty("RackId",exalogicID));
        rackInstance.addProperty(new TargetProperty("version",version));
        MWMExalogicSystemInfo rackSys = new MWMExalogicRackInfo(rackInstance,conn);
        racks.add(rackSys);
        exalogicSys.setChildren(racks);
      }
      finally{      
        JDBCUtil.close(conn);
      }
      
      return exalogicSys;
      
    }
    
    /**
     * This methiod will return hashMap having Target key(name,type) as Key and it's Master and Slave Agents as values
     * @param name
     * @param type
     * @param conn
     * @param isMultiAgent
     * @return
     * @throws SQLException
     */
    public static Map<TargetKey, Agents> getExalogicTargetAgentMap(String name,String type
                                                                   ,Connection conn,boolean isMultiAgent) throws SQLException{
      ResultSet rs = null;
      PreparedStatement stmt = null;
      Map<TargetKey, Agents> targetMap = null;
      Agents agent = null;
      TargetKey key = null;
      try{
        
        // The map is created before any query runs, so the method returns an empty map, not null,
        // when no rows match.
        targetMap = new HashMap<TargetKey, Agents>();
        
        if(isMultiAgent){
          // Pairs each target's master agent ('1') with a non-master agent ('0') on the same
          // target GUID. The pairing covers members of the listed Exalogic component types and the
          // aggregate target itself; UNION drops duplicate rows.
          stmt = conn.prepareStatement(
            " select  mt1.target_name , mt1.target_type, mt1.agent_emd_url as Master_Agent, mt2.agent_emd_url as Slave_Agent "+
          "     from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2 , mgmt$target_flat_members mtfm "+
          "    where mtfm.aggregate_target_name = ? "+
          "    and mtfm.aggregate_target_type= ? "+
          "    and mtfm.member_target_type in ("+
          "'oracle_ibnetwork','oracle_exa_ilom','oracle_exa_pdu','oracle_ibswitch','oracle_exa_cisco_switch','exa_rack')" + 
          "       and mt1.target_type = mtfm.member_target_type "+
          "    and mt2.target_type = mtfm.member_target_type "+
          "    and mt1.agent_is_master = '1' "+
          "    and mt1.target_guid = mt2.target_guid  "+
          "    and mt2.agent_is_master = '0' "+
        "   union "+
        "   select  mt1.target_name , mt1.target_type, mt1.agent_emd_url as Master_Agent, mt2.agent_emd_url as Slave_Agent "+
        "   from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2 "+
        "   where mt1.target_name = ?"+
        "    and mt1.target_type= ?"+
        "    and mt1.agent_is_master = '1' "+
          "     and mt1.target_guid = mt2.target_guid  "+
          "    and mt2.agent_is_master = '0' ");
        }
        else{
          // Single-agent variant: only the master agent's URL, for the same member types and the
          // aggregate itself.
          stmt = conn.prepareStatement("select mt.target_name, mt.target_type, mt.agent_emd_url "+
          "    from mgmt$target_flat_members mtfm, mgmt$agents_monitoring_targets mt "+
          "    where mtfm.aggregate_target_name= ? "+
          "    and mtfm.aggregate_target_type= ? "+
          "    and mtfm.member_target_name = mt.target_name "+
          "    and mtfm.member_target_type = mt.target_type "+
          "    and member_target_type in ("+
          "'oracle_ibnetwork','oracle_exa_ilom','oracle_exa_pdu','oracle_ibswitch','oracle_exa_cisco_switch','exa_rack')\n"+
        "    and mt.agent_is_master = '1'"+
        "  union" +
        "  select mt.target_name, mt.target_type, mt.agent_emd_url" +
        "  from mgmt$agents_monitoring_targets mt" +
        "  where target_name = ?"+
        "    and target_type = ?"+
        "    and agent_is_master= '1' ");
        
        }
        
        
        // Both queries take the same four binds: name and type for the membership part, then again
        // for the target's own row.
        stmt.setString(1, name);
        stmt.setString(2, type);
        stmt.setString(3, name);
        stmt.setString(4, type);
        rs = stmt.executeQuery();
        while(rs.next()){
          key = new TargetKey(rs.getString(1), rs.getString(2));
          if(isMultiAgent){
            // In multi-agent mode a target with several non-master agents yields several rows with
            // the same key, and put keeps the last one read.
            agent = new Agents(rs.getString(3),rs.getString(4));
          }
          else{
            agent = new Agents(rs.getString(3));
          }
          targetMap.put(key, agent);
        }
      }
      catch(SQLException e)
      {
        s_log.error("Error occured at AgentAssignment Helper"+e);
        throw(e);
      }
      finally{
        JDBCUtil.close( stmt, rs);
      }
      return targetMap;
    }
}
