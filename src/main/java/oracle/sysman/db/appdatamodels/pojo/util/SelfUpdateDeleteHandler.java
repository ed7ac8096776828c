package oracle.sysman.db.appdatamodels.pojo.util;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Removes the row that SelfUpdateApplyHandler inserted for an entity.
 */
public class SelfUpdateDeleteHandler implements DeleteHandler
{
    //Logger
    Logger s_logger = Logger.getLogger( SelfUpdateApplyHandler.class);

    /**
     * The connection is kept in a field, so an instance shared across concurrent calls shares it
     * as well.
     */
    Connection conn = null;
    /**
       *<p>Performs the delete operation for SelfUpdateFramework. This Method removes
       * the entity from the entities table </p>
       * @param context handler context providing the connection
       *
       * @param entity The entity to be handled by this handler
       *
       * @exception OperationFailedException If the delete operation fails
       * @exception InsufficientPrivilegeException If the delete operation cannot be
       *  performed due to insufficient privileges
       */
    public void doDelete(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
    {
        try
        {
            String entityid = entity.getEntityId();

            conn = context.getConnection();
            // The key is cast to RAW in the same way as on insert so that it matches; an unknown
            // id deletes nothing and raises no error.
            String deleteSQL = "delete from mgmt_tdm_su_entities where entity_id = utl_raw.cast_to_raw(?)";
            ArrayList<String> params = new ArrayList<String>();
            params.add(entityid);
            
            ADMUtils.executeSQL(conn, deleteSQL, params);

        } catch(Exception e){
            s_logger.warning("ERROR:", e);
            throw new OperationFailedException(e.getMessage(), e);
        }
    }

}
