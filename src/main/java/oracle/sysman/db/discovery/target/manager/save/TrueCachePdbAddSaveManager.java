package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.discovery.beans.manualadd.TrueCachePdbAddBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Manager to add TrueCachePDb , Target associations.
 */
public class TrueCachePdbAddSaveManager {

    /**
     * Logger instance.
     */
    private static final Logger m_log = Logger.getLogger(TrueCachePdbAddSaveManager.class);
    
    /**
     * Association type name for a True Cache PDB and its CDB.
     */
    public static final String TRUE_CACHE_PDB_CDB_ASSOC = "member_of_composite_app";
    

    /**
     * TrueCachePdbAddSaveManager- saving TrueCache PDB target , and its association
     * to the True Cache container.
     */

    public void doSave(final TrueCachePdbAddBean bean) throws Exception {
        // Creates the True Cache PDB target with an association from its True Cache container; the
        // connection is closed in every case.
        m_log.info(" TrueCachePdbAddSaveManager : doSave called");

        final ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
        Connection conn = null;
       
        try {

            conn = EMExecutionContext.getExecutionContext().getConnection();
            
            // Get the TrueCache PDB ManageableEntity from bean
            final ManageableEntity tcpdbMe = bean.getManageableEntity();
            m_log.finest(" TrueCachePdbAddSaveManager : ManageableEntity =>" + tcpdbMe);
           
            // Create association between TrueCache => True Cache PDB
            ManageableEntity tcMe = bean.getTrueCacheContainerManageableEntity();
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(tcMe);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(tcpdbMe);
            // The association is set on the PDB entity, which is passed to createEntities.
            tcpdbMe.setAssociations(new AssocInstance[] { assoc });
            
            // save main target entity
            entities.add(tcpdbMe);
            EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));
            
        } catch (Exception e) {
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }
        m_log.finest(" TrueCachePdbAddSaveManager :completed gracefully Exiting...");
    }
    
    
    /**
     * Runs the True Cache query; no result is read and an empty string is returned.
     */
    public String getPrimaryDbFromTrueCache(Connection conn , ManageableEntity entity)
            throws InvalidEntityException , SQLException{
        OracleCallableStatement cstmt = null;
        cstmt = (OracleCallableStatement) conn.prepareCall("select * from v$true_cache");
        try {
            cstmt.execute();
        } finally {
            cstmt.close();
        }
        return "";
    }
}
