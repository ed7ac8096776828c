/*
 * Builds the promote results for a discovery run on a single host. It queries the repository for
 * database, listener, PDB and related targets on the selected host that are not listed as
 * oracle_database members in mgmt$rac_memberships, fills in their host, agent URL and missing
 * attributes, and wraps them in a TargetEntityList. promote then prunes that same list when the
 * selected entities are PDBs: it keeps only managed CDBs that would add one of those PDBs and
 * drops child PDBs the repository already holds. It also flags the bean when any selected entity
 * is a RAC database. The two constructor fields are the only shared state, and promote reads both.
 */
package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SingleHostWidePromoteHandler implements IPromoteHandler
{
    private static final Log4jLogger m_log = Log4jLogger.getLogger(SingleHostWidePromoteHandler.class );
  
    /**
     * Host and cluster names keyed by a role string; only the "host" key is read here, and only
     * one name from its set is used.
     */
    HashMap<String, Set<String>> m_hostNClusterNamesMap = null ;
    /**
     * GUIDs of the entities being promoted; their count is compared with the PDBs found for them,
     * and they are checked for the rac_database type.
     */
    String[] m_entityGuidArray = null;
    /**
     * Constructor
     * @param hostNClusterNamesMap 
     * @param entityGuidArray 
     */
    public SingleHostWidePromoteHandler(HashMap<String, Set<String>> hostNClusterNamesMap, String[] entityGuidArray)
    {
        this.m_hostNClusterNamesMap = hostNClusterNamesMap;
        this.m_entityGuidArray = entityGuidArray;
    }

    /**
     * Populates the orphan targets on the host
     * and sets them as the promote results
     * Return: null always
     */
    @Override
    public String promote(DbDiscoveryPromoteBean promoteBean)
    {
        
        // Population must come before pruning, because pruning removes entities from the very list
        // object that becomes the promote result.
        TargetEntityList allTargets = this.populateRelatedTargets();
        this.handlePromotedPdbFromManagedCdb(allTargets);
        promoteBean.setPromoteResults(allTargets);
        promoteBean.setIsSinlgleClusterWideDiscovery(false);
        // Runs after the results are set and only adds a popup flag to the bean; it never changes
        // the target list.
        this.validatePresenceOfClusterDbs(promoteBean);
        
        // Callers get no outcome string; all results travel through the bean.
        return null;
    }

    /**
     * Mutates allTargets in place. Pruning applies only when the PDB list found for the selected
     * GUIDs has as many entries as the GUID array; otherwise the list stays as populated.
     */
    private void handlePromotedPdbFromManagedCdb(TargetEntityList allTargets) 
    {
        //if there are no targets
        if(allTargets == null)
        {
            return;
        }
        
        //if no databases
        List<ITargetEntity> targets = allTargets.getTargetEntities("oracle_database");
        if (!Utils.isValidCollectionObject(targets))
        {
            return;
        }
        
        //if no promoted pdbs
        List<String> pdbsGettingPromoted = DiscoverySQLUtil.getPdbsGettingPromoted(this.m_entityGuidArray);

        // A count mismatch, for example two GUIDs but only one PDB name returned, leaves the list
        // untouched.
        if (pdbsGettingPromoted == null || pdbsGettingPromoted.size() == 0 || pdbsGettingPromoted.size() != this.m_entityGuidArray.length)
        {
            return;
        }
        
        // CDBs that would add at least one selected PDB; a CDB is added at most once.
        List<ITargetEntity> entitiesToBeRetained = new ArrayList<>();
        // Per CDB, the PDB children the repository already holds; these are stripped only from
        // retained CDBs.
        Map<ITargetEntity, List<TargetInstance>> removeChildrenList = new HashMap<>();
        for(ITargetEntity t : targets)
        {
            //if not an existing target
            if(t == null || !t.isExistingTarget()) 
            {
                continue; 
            }
          //checking whether the children of db_target are existing_child_target or not
            List<TargetInstance> children = t.getChildTargets();
            List<TargetInstance> existingChildren = t.getExistingChildTarget();
            
            if(children == null)
            {
                continue;
            }
            List<ManageableEntity> discoveredEntities = new ArrayList<>();
            for(TargetInstance tgtInstance : children)
            {
                // Each child gets its CDB's GUID as the CDBTargetGuid property before conversion;
                // this is skipped when the CDB has no GUID.
                if(t.getTgtInstance().getGUID() != null)
                {
                    tgtInstance.addProperty(new TargetProperty("CDBTargetGuid", t.getTgtInstance().getGUID()));
                }
                Target tgt = TargetUtilFactory.instance().getTarget(tgtInstance);
                ManageableEntity me = tgt.asManageableEntity();
                discoveredEntities.add(me);
            }
            try
            {
                // Resolution fills in an entity GUID for each child that is already in the
                // repository; failures are logged and this CDB is skipped, so it is not retained.
                EntityManager.instance().resolveEntities(oracle.sysman.db.rac.util.Utils.getReposConnection(), discoveredEntities);
            }
            catch(EntityException | SQLException e)
            {
                m_log.error("SingleHostWidePromoteHandler-handlePromotedPdbFromManagedCdb-error", e);
                continue;
            }
            List<String> existingChildrenNamesFromRepos = new ArrayList<>();
            for(ManageableEntity me : discoveredEntities)
            {
                // A non-empty GUID after resolution marks a child as already in the repository.
                // PDB names are later matched against its discovered name.
                if(me.getEntityGuid() != null && me.getEntityGuid().length() > 0)
                {
                    existingChildrenNamesFromRepos.add(me.getDiscoveredName());
                }
            }
            for(TargetInstance instance : children)
            {
                //if child is a pdb and not an already promoted child
                if ((instance != null) && (instance.getType().equals("oracle_pdb")) && ((existingChildren == null) || (!existingChildren.contains(instance))))
                {
                	// if pdb is already promoted separately and exists
                    if (existingChildrenNamesFromRepos.contains(instance.getName()))
                    {
                        if (removeChildrenList.containsKey(t))
                        {
                            removeChildrenList.get(t).add(instance);
                        }
                        else
                        {
                            List<TargetInstance> tmp = new ArrayList<>();
                            tmp.add(instance);
                            removeChildrenList.put(t, tmp);
                        }
                    }
                    else
                    {
                        // A tombstoned PDB shows a warning dialog naming it. It does not make the
                        // CDB retained, even when it is among the PDBs being promoted.
                        boolean isRelocated = DiscoverAndPromoteOps.isPDBTombstoned(instance);
                        if (isRelocated)//Ignore the TOMBSTONED PDB
                        {
                            ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());                             
                            String message = dbconfigBundle.getString("IGNORE_TOMBSTONED_PDB");
                            MessageFormat msgFmt = new MessageFormat(message);
                            message =  msgFmt.format(new String []{ instance.getName() });  
                            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, message, true);
                            continue;
                        }
                        //is it part of the promoted entities
                        if(pdbsGettingPromoted.contains(instance.getName()) && !entitiesToBeRetained.contains(t))
                        {
                            entitiesToBeRetained.add(t);
                        }
                    }
                }
            }
        }
      
        // Repository-known PDBs are pruned only from retained CDBs; any other CDB that still has
        // children is dropped below.
        for(ITargetEntity t : entitiesToBeRetained)
        {
            if(removeChildrenList.containsKey(t))
            {
                for(TargetInstance ti : removeChildrenList.get(t))
                {
                    t.removeChildTarget(ti);
                }
            }
        }
        //retain only the targets in entitiesToBeRetained
        if(entitiesToBeRetained != null && entitiesToBeRetained.size() > 0)
        {
            List<ITargetEntity> allTargetEntities = allTargets.getTargetEntities();
            List<ITargetEntity> entitiesToBeRemoved = new ArrayList<>();
            for(ITargetEntity t : allTargetEntities)
            {
                // Any non-retained entity with children is dropped, whatever its type, while
                // childless entities stay. Example: retained CDB A, CDB B with children, childless
                // listener L; B is removed, and A and L remain.
                if(t != null && !entitiesToBeRetained.contains(t) && t.getChildTargets().size() > 0)
                {
                    entitiesToBeRemoved.add(t);
                }
            }
            allTargetEntities.removeAll(entitiesToBeRemoved);
        }
        else
        {
            // With nothing retained, every oracle_database entity is removed and entities of other
            // types stay.
            allTargets.getTargetEntities().removeAll(targets);
        }
    }

    /**
     * Sets the popup flag only when a match is found; a false result leaves the bean's flag as it
     * was.
     */
    private void validatePresenceOfClusterDbs(DbDiscoveryPromoteBean promoteBean)
    {
        Connection conn = Utils.getReposConnection();
        boolean clusterDbsPresent = areClusterDbsPresent(conn, this.m_entityGuidArray);
        if (clusterDbsPresent)
        {
            promoteBean.setDoShowNoManagedClusterPopup(true);
        }
        
    }
 
    /**
     * Returns true when at least one given GUID belongs to a rac_database entity. On any exception
     * the error is logged and the value found so far is returned, which is false if nothing
     * matched yet.
     */
    private boolean areClusterDbsPresent(Connection conn, String[] entityGuidArray)
    {
        boolean clusterDbFound = false;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        
        try{
            
            stmt = (OraclePreparedStatement)conn.prepareStatement("select entity_name, entity_guid, load_timestamp, entity_type from gc_manageable_entities WHERE entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en )  order by load_timestamp DESC");     
            // The GUIDs are bound as one TARGET_GUID_ARRAY collection, which the query unnests
            // with TABLE(CAST ...), so any number of GUIDs uses a single statement.
            JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
            result = (OracleResultSet)stmt.executeQuery();
            
            while(result.next()){
                String targetType = result.getString(4); //entity_type variable
                // Scanning goes on after a match, so the load_timestamp ordering has no effect on
                // the result.
                if("rac_database".equals(targetType))
                {
                    clusterDbFound = true;
                }                           
            }
        }
        catch(Exception e)
        {
            m_log.error("Exception in areClusterDbsPresent", e);
        }
        finally
        {
                JDBCUtil.close(stmt, result);
        }            
        return clusterDbFound;
    }

    
    
    /** This will popuate targets on the selected host
     * 
     */
    private TargetEntityList populateRelatedTargets() 
    {   
        TargetEntityList allTargets = new TargetEntityList();
        // Selects rows with manage_status '1' and one of the listed types on one host. It excludes
        // names listed as oracle_database members in mgmt$rac_memberships.
        String SQL = 
                "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid " +
                "FROM gc_manageable_entities ent " +
                "WHERE manage_status='1' " +
                "AND entity_type IN ('oracle_database','oracle_listener', 'osm_instance','oracle_pdb', 'osm_proxy', 'osm_ioserver', 'oracle_farsync') " +
                "AND host_name=? " +
                "AND NOT EXISTS (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";
        // Only the first entry of the "host" set is queried; if that key is missing or empty, no
        // targets are populated.
        Set<String> hostNames = m_hostNClusterNamesMap.get("host");
        if (hostNames == null || hostNames.isEmpty())
        {
            return allTargets;
        }
        List<String> hostNamesList = new ArrayList<String>(hostNames);
        // When the set holds several names, which one comes first depends on the set's iteration
        // order.
        String stmtValStr = hostNamesList.get(0);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
                
        try
        {
            // This connection serves both the query and the attribute populators, and the finally
            // block closes it.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, stmtValStr);
            rs = stmt.executeQuery();
            HashMap<String, ArrayList<TargetInstance>> hostToTgtMap = new HashMap<String, ArrayList<TargetInstance>>(10);
            ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
            while (rs.next())
            {
                String name         = rs.getString(1);
                String type        = rs.getString(2);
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
                
                // Rows are grouped by host name; because the query filters on a single host, any
                // returned rows form one group.
                if (!hostToTgtMap.containsKey(tgtHostName))
                {
                    hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));
                }
                hostToTgtMap.get(tgtHostName).add(inst);
            }
            
            // Each target's host and agent URL are overwritten from a per-host lookup, replacing
            // the emd_url read from the query.
            for(String host : hostToTgtMap.keySet())
            {
                this.addTargetHostNEmdUrls(host, hostToTgtMap.get(host));
                tgtList.addAll(hostToTgtMap.get(host));
            }
            
            // Grouping by type lets each type's populator run once over all targets of that type.
            HashMap<String, ArrayList<TargetInstance>> typeAndTgtsMap = new HashMap<String, ArrayList<TargetInstance>>(5);
            
            for(TargetInstance inst: tgtList)
            {
                String type = inst.getType();
                
                if(!typeAndTgtsMap.containsKey(type))
                {
                    typeAndTgtsMap.put(type, new ArrayList<TargetInstance>(10));
                }
                ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
                tgts.add(inst);
            }
            
            for(String type : typeAndTgtsMap.keySet())
            {
                MEAttributesPopulator populator = TargetUtilFactory.instance().getTargetAttributePopulator(type);
                ArrayList<TargetInstance> tgts = typeAndTgtsMap.get(type);
                // Must run while the connection is still open, before the finally block closes it.
                populator.populateMissingAtribute(conn, tgts);
            }
            // Reached only if every earlier step succeeded. Otherwise the exception is logged and
            // allTargets is returned without the queried targets.
            allTargets.updateTargetEntities(tgtList.toArray(new TargetInstance[0]));
        }
        catch (Exception ex)
        {
            m_log.error("SingleHostWidePromoteHandler-populateRelatedTargets-error", ex);
        }
        finally
        {
            JDBCUtil.close(conn, stmt, rs);
        }        

        return allTargets;      
    }

    
    /**
     * Looks up the agent URL once per host, then sets that URL and the host name on every target
     * in the list.
     */
    private void addTargetHostNEmdUrls(String host, List<TargetInstance> targetList)
    {

        String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
        
        for (TargetInstance target: targetList)
        {
            target.setHost(host);
            target.setEmdUrl(emdUrl);
        }
    }

}
