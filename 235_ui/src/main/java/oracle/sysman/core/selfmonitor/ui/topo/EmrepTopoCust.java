package oracle.sysman.core.selfmonitor.ui.topo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.selfmonitor.ui.util.Target;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ecm.model.topo.EcmTopoLink;
import oracle.sysman.emSDK.core.ecm.model.topo.EcmTopoNode;
import oracle.sysman.emSDK.core.ecm.model.topo.IEcmTopoCustomStructure;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * EmrepTopoCust will implement IEcmTopoCustomStructure interface
 * to create custom structure of EMREP Topology graph
 */
public class EmrepTopoCust implements IEcmTopoCustomStructure
{ 
    /**
     * Targets whose nodes were already removed by this instance. It keeps checkAndRemoveTargetNode
     * from removing a shared parent twice when several j2ee_application links point to it. It is
     * never cleared, so it lasts as long as the object.
     */
    private HashSet<Target> removedTargets = new HashSet<Target>();
    
    private Log4jLogger mLog = Log4jLogger.getLogger(EmrepTopoCust.class);

    /**
     * default constructor
     */
    public EmrepTopoCust()
    {
    }

    /**
     * This implementation removes from EMREP Topology the links of j2ee_application
     * targets whose parent is returned by get_topology_data, together with those parent nodes
     * @param links
     * @param uiFactory
     */
    public void alterGraphStructure(HashSet<EcmTopoLink> links, 
                                    UIFactory uiFactory) 
    {
        // Queried once per call before the loop. On a SQLException this is an empty set, so no
        // links are removed but the oracle_oms adjustment still runs.
        HashSet<Target> targetsToRemove = getTargetsToRemove();
        mLog.debug("EmrepTopoCust: targetsToRemove= " + targetsToRemove);
                            
        // The iterator only reads the set; removal goes through uiFactory, not it.remove(), so the
        // links set itself is not changed here.
        Iterator<EcmTopoLink> it = links.iterator();
        while( it.hasNext() )
        {
            EcmTopoLink topoLink = (EcmTopoLink)it.next();
            Link link = (Link)topoLink.getLink();
            EcmTopoNode source = topoLink.getSource();
            TargetNode sourceNode = (TargetNode)source.getGraphObject();
            // The parent can be null; each use below checks for null first.
            TargetNode sourceParent = (TargetNode)sourceNode.getParent();
            EcmTopoNode dest = topoLink.getDest();
            TargetNode destNode = (TargetNode)dest.getGraphObject();
            TargetNode destParent = (TargetNode)destNode.getParent();
            mLog.debug("Link Start - ****");
            mLog.debug("source= " + source.getEntityName() + " - " + source.getEntityType());
            if( sourceParent != null )
                mLog.debug("sourceParent= " + sourceParent.getTargetName() + " - " + sourceParent.getTargetType());
            mLog.debug("dest= " + dest.getEntityName() + " - " + dest.getEntityType());
            if( destParent != null )
                mLog.debug("destParent= " + destParent.getTargetName() + " - " + destParent.getTargetType());
            
            //An oracle_oms parent of a weblogic_j2eeserver node does not use member incidents
            if( sourceNode.getTargetType().equals("weblogic_j2eeserver") &&
                sourceParent != null && sourceParent.getTargetType().equals("oracle_oms") )
            {
                mLog.debug("Setting setUseMemberIncidents(false) for oracle_oms." + sourceParent.getTargetName());
                sourceParent.setUseMemberIncidents(false);
            }

            //Logic to remove the link and the parent node of a j2ee_application if that target has to be removed
            if( sourceNode.getTargetType().equals("j2ee_application") &&
                sourceParent != null &&
                targetsToRemove.contains(new Target(sourceParent.getTargetName(), 
                                                    sourceParent.getTargetType())) )
            {
                //we have to remove the link and the parent node
                mLog.debug("This link and parent node have to be removed.");
                // The link is removed for every matching j2ee_application. The parent node is
                // removed only once, guarded by removedTargets.
                uiFactory.removeNodeLink(link);
                checkAndRemoveTargetNode(sourceParent, uiFactory);
            }
            mLog.debug("Link End - ********");
        }
    }

    /**
     * check if it is already removed, otherwise remove it
     * @param tNode
     * @param uiFactory
     */
    private void checkAndRemoveTargetNode(TargetNode tNode,
                                          UIFactory uiFactory)
    {
        String targetName = tNode.getTargetName();
        String targetType = tNode.getTargetType();
        Target tgt = new Target(targetName, targetType);
        // Target equality is by name and type, so a fresh Target built from the same node matches
        // the stored one.
        if( removedTargets.contains(tgt) )
        {
            mLog.debug("Already removed: " + tgt);
        }
        else
        {
            mLog.debug("Removing " + tgt);
            
            // The second argument is passed as true.
            uiFactory.removeNodeLink(tNode, true);
            removedTargets.add(tgt);                
        }
    }

    /**
     * Call MTM procedure get_topology_data to fetch the list of targets 
     * to be removed from EMREP Topology
     * @return HashSet
     */
    private HashSet<Target> getTargetsToRemove() 
    {
        OracleCallableStatement stmt = null;
        OracleConnection dbConn = null;
    
        ResultSet result =  null;
    
        try 
        {
            String qry =  "begin em_mtm_pkg.get_topology_data(?); end;";
      
            // Getting a connection
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
        
            // -10 is the Oracle JDBC type code for a REF CURSOR, which getCursor(1) then reads as
            // a ResultSet.
            stmt.registerOutParameter(1, -10);
            stmt.execute(); 
            result = stmt.getCursor(1);
                
            HashSet<Target> targetsToRemove = new HashSet<Target>();
            while( result.next() ) 
            {
                String targetName = result.getString(1);
                // The wasNull checks keep SQL NULL as a Java null. Target handles null names and
                // types in equals and hashCode, so rows with NULLs still deduplicate.
                if( result.wasNull() )
                    targetName = null;
                String targetType = result.getString(2);
                if( result.wasNull() )
                    targetType = null;
                Target tgt = new Target(targetName, targetType);
                targetsToRemove.add(tgt);            }

            return targetsToRemove;
        }
        catch( SQLException se ) 
        {
            mLog.error(se);        
        }
        finally 
        {
            // Closes the connection, statement and cursor on both the success path and the
            // exception path; the return inside try still runs this first.
            JDBCUtil.close(dbConn,stmt,result);
        }
        // Reached only after a SQLException; callers always get a non-null set.
        return new HashSet<Target>();
    }

}
