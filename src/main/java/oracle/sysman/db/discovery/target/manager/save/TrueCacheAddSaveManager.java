/*
 * Creates a single True Cache target in the repository from the entity the bean supplies, using
 * the execution context's connection and closing it when done.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.discovery.beans.manualadd.TrueCacheAddBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Manager to add a True Cache target.
 */
public class TrueCacheAddSaveManager {

    /**
     * Logger instance.
     */
    private static final Logger m_log = Logger.getLogger(TrueCacheAddSaveManager.class);

    /**
     * TrueCacheAddSaveManager, save method for the True Cache target entity.
     */

    public void doSave(final TrueCacheAddBean bean) throws Exception {
        m_log.info(" TrueCacheAddSaveManager : doSave called");

        // A one-element list, converted to the array that createEntities expects.
        final ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
        Connection conn = null;
       
        try {

            conn = EMExecutionContext.getExecutionContext().getConnection();
            
            // Get the ManageableEntity from bean
            final ManageableEntity dbMe = bean.getManageableEntity();
            m_log.finest(" DoAddSaveManager : ManageableEntity =>" + dbMe);
            entities.add(dbMe);
            // save main target entity
            EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]));
            
        } catch (Exception e) {
            // The exception is rethrown unchanged; the finally block still runs.
            throw e;
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            JDBCUtil.close(conn);
        }
        // Reached only when creation succeeded.
        m_log.finest(" TrueCacheAddSaveManager :completed gracefully Exiting...");
    }

}
