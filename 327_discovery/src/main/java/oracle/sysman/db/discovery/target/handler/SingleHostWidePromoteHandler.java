package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.MEAttributesPopulator;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Handles a promote whose selected targets sit on a single host with no cluster behind them, so
 * discovery is limited to that one host.
 */
public class SingleHostWidePromoteHandler implements IPromoteHandler{

  private static final Log4jLogger m_log = Log4jLogger.getLogger(SingleHostWidePromoteHandler.class);
  HashMap<String, Set<String>> m_hostNClusterNamesMap;
  String[] m_entityGuidArray;
  public SingleHostWidePromoteHandler(HashMap<String, Set<String>> hostNClusterNamesMap, String[] entityGuidArray)
  {
    m_hostNClusterNamesMap = hostNClusterNamesMap;
    m_entityGuidArray = entityGuidArray;
  }

  @Override
    /**
     * Populate the Target Entities related to given host
     */
    public String promote(DbDiscoveryPromoteBean promoteBean)
    {
        TargetEntityList allTargets = populateRelatedTargets();
        
        /* Once targets are discovered, we have to just discover the MOVED pdbs on target instances in Step#2. 
           So we will remove the discovered targets which are already present expect those promoted PDBs
         */
        handlePromotedPdbFromManagedCdb(allTargets);
        
        //set the TargetEntitieList to PromoteBean
        promoteBean.setPromoteResults(allTargets);
        //Set Single cluster wide discovery false
        promoteBean.setIsSinlgleClusterWideDiscovery(false);
        
        validatePresenceOfClusterDbs(promoteBean);
        
        return null;
    }
  
  
  /**
   * When every selected guid is a PDB, keeps only the existing databases that carry a new,
   * non-tombstoned PDB being promoted. All other entities are then dropped from the list. If no
   * database qualifies, the list is left as it was.
   */
  private void handlePromotedPdbFromManagedCdb(TargetEntityList allTargets)
  {
    if(allTargets == null)
      return;
    
    List<ITargetEntity> targets = allTargets.getTargetEntities("oracle_database");
    //If it is empty .Then nothing to do
    if(!Utils.isValidCollectionObject(targets))
      return;
   
    List<String> pdbsGettingPromoted = DiscoverySQLUtil.getPdbsGettingPromoted(m_entityGuidArray);
    
    //If NO PDB is getting promoted OR all are root CDBs only.then nothing to do
    if(pdbsGettingPromoted == null || pdbsGettingPromoted.size() ==0 || pdbsGettingPromoted.size() != m_entityGuidArray.length)
      return;
    
    List<ITargetEntity> entitiesToBeRetained = new ArrayList<>();
    for(ITargetEntity t :targets)
    {
      // Only databases already managed are candidates, because the filter is about PDBs moved onto
      // a managed CDB.
      if(t == null || !t.isExistingTarget())
        continue;
      List<TargetInstance> children = t.getChildTargets();
      List<TargetInstance> existingChildren = t .getExistingChildTarget();
      if(children == null)
        continue;

      for(TargetInstance instance : children)
      {
          if(instance == null)
            continue;
          
          // A child counts as new only if it is a PDB absent from the database's existing
          // children. The check relies on TargetInstance equality for contains.
          if(instance.getType().equals("oracle_pdb")  && 
              (existingChildren == null || !existingChildren.contains(instance)))
          {
            // A tombstoned PDB gets a warning dialog and is skipped, so it can never cause its
            // database to be retained.
            boolean isRelocated =DiscoverAndPromoteOps.isPDBTombstoned(instance);
            
            // isRelocated is true ,pdb is already replicated and part of already discovered cluster on some other node. Need to ignore it. 
            //Target should not be considered for further processing.
            
            if(isRelocated)
            {
              ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
              String message = dbconfigBundle.getString("IGNORE_TOMBSTONED_PDB");
              
              MessageFormat msgFmt = new MessageFormat(message);
              message = msgFmt.format(new String[] { instance.getName()});

              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, message, true);
              continue;
              
            }
            /*Check if this PDB is the one which is being promoted 
             * We have to retain target only if it has pdb getting promoted.
            */
            if(pdbsGettingPromoted.contains(instance.getName()))
            {
              //Add the targets to RetainList
              entitiesToBeRetained.add(t);
              //break as we need to retain full target. No need to check for further PDB's. 
              break;
              }
          }
      }
    }
    
    //If entitiesToBeRetained then remove the rest of the targets from promote Results
    if(entitiesToBeRetained != null && entitiesToBeRetained.size() >0)
    {
      // The list is changed in place, so this assumes getTargetEntities() returns the live backing
      // list of allTargets.
      List<ITargetEntity> allTargetEntities = allTargets.getTargetEntities();
      List<ITargetEntity> entitiesToBeRemoved = new ArrayList<>();
      
      for(ITargetEntity t: allTargetEntities)
      {
        // Null entries are never added to the removal list, so they stay in the results.
        if(t != null && !entitiesToBeRetained.contains(t))
          entitiesToBeRemoved.add(t);
      }
      
      allTargetEntities.removeAll(entitiesToBeRemoved);
    }
    
  }

  /**
   * Asks the UI to show the no-managed-cluster popup when any selected guid is a RAC database.
   */
  private void validatePresenceOfClusterDbs(DbDiscoveryPromoteBean promoteBean)
  {
    Connection conn = Utils.getReposConnection();
    boolean clusterDbsPresent = areClusterDbsPresent(conn, m_entityGuidArray);
    if(clusterDbsPresent)
    {
      promoteBean.setDoShowNoManagedClusterPopup(true);
    }
}
  
  
  private boolean areClusterDbsPresent(Connection conn, String[] entityGuidArray)
  {
    boolean clusterDbFound = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      String SQL = "select entity_name, entity_guid, load_timestamp, entity_type from gc_manageable_entities "
          + "WHERE entity_guid in ( "
          + "SELECT /*+ cardinality(en 50)*/* FROM "
          + "TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)"
          + "en ) "
          + " order by load_timestamp DESC";
      
      
      // The guid array is bound as one TARGET_GUID_ARRAY collection, so a single statement covers
      // any number of guids. The cardinality hint assumes about 50 of them.
      stmt = (OraclePreparedStatement) conn.prepareStatement(SQL);
      JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
      result = (OracleResultSet) stmt.executeQuery();
      // Every row is read even after a match, because the flag only ever turns true.
      while (result.next())
      {
        String targetType = result.getString(4);
        if("rac_database".equals(targetType))
         clusterDbFound = true;
      }
    }
    catch (Exception e)
    {
      m_log.error("Exception in areClusterDbsPresent", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return clusterDbFound;
  }

    /**
     * populate Target Entity List with targets related to given host
     */
    private TargetEntityList populateRelatedTargets()
    {
      TargetEntityList allTargets = new TargetEntityList();

      // Excludes instances that are RAC members, so cluster instances are never promoted through
      // the single-host path.
      String SQL = "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid FROM gc_manageable_entities ent "
              + "WHERE manage_status='1' "
              + "AND entity_type IN ('oracle_database','oracle_listener', 'osm_instance','oracle_pdb', 'osm_proxy', 'osm_ioserver', 'oracle_farsync') "
              + "AND host_name=? "
              + "AND NOT EXISTS "
              + "(select * from mgmt$rac_memberships where member_target_name=entity_name "
              + "AND member_target_type='oracle_database')";
      
      // Only the first host is queried. The factory routes here only when at most one host name
      // was found. If the map has no host name, no targets are populated.
      Set<String> hostNames = m_hostNClusterNamesMap.get("host");
      if(hostNames == null || hostNames.isEmpty())
        return allTargets;
      List<String> hostNamesList = new ArrayList<String>(hostNames);
      String stmtValStr = hostNamesList.get(0);
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try 
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(SQL);
        stmt.setString(1, stmtValStr);
        rs = stmt.executeQuery();
        HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<String, ArrayList<TargetInstance>>(10);
        ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
        while(rs.next()){
          String name = rs.getString(1);
          String type = rs.getString(2);
          String displayName = rs.getString(3);
          String tgtHostName = rs.getString(4);
          String emd_url = rs.getString(5);
          String tz = rs.getString(6);
          TargetInstance inst = new TargetInstance();
          inst.setType(type);
          inst.setName(name);
          inst.setDisplayName(displayName);
          inst.setHost(tgtHostName);
          inst.setEmdUrl(emd_url);
          inst.setTZRegion(tz);
          if(!hostToTgtMap.containsKey(tgtHostName))
            hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));
          hostToTgtMap.get(tgtHostName).add(inst);
        }
        // Expensive call (need to cache).
        for(String host : hostToTgtMap.keySet())
        {
          addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
          tgtList.addAll(hostToTgtMap.get(host));
        }
        // group targets by type
        HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap = new HashMap<String, ArrayList<TargetInstance>>(5);
        for(TargetInstance inst : tgtList)
        {
          String type = inst.getType();
          if(!typeAndTgtsMap.containsKey(type))
            typeAndTgtsMap.put(type, new ArrayList<TargetInstance>(10));
          ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
          tgts.add(inst);
        }
        
        // populate missing attributes (tzregion) through the existing handlers.
        for(String type : typeAndTgtsMap.keySet())
        {
          MEAttributesPopulator populator = TargetUtilFactory.instance().getTargetAttributePopulator(type);
          ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
          populator.populateMissingAtribute(conn, tgts);
        }
        // Reached only if every step succeeds. Any failure leaves allTargets empty rather than
        // partly filled.
        allTargets.updateTargetEntities(tgtList.toArray(new TargetInstance[]{}));
      } catch (Exception ex) {
        m_log.error("SingleHostWidePromoteHandler-populateRelatedTargets-error", ex);
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
      return allTargets;
    }

    
    // Sets the host and its emd url on every target of that host.
    private void addTargetHostNEmdUrls(String host, List<TargetInstance> targetList)
    {
        String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
        for (TargetInstance target : targetList)
        {
            target.setHost(host);
            target.setEmdUrl(emdUrl);
        }
    }
}
