package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Stores each applied self-update entity, together with its first archive as a BLOB, in
 * mgmt_tdm_su_entities.
 */
public class SelfUpdateApplyHandler implements ApplyHandler
{
    //Logger
    Logger s_logger = Logger.getLogger( SelfUpdateApplyHandler.class);

    /**
       *<p>Performs the apply operation for SelfUpdateFramework. This Method inserts the entity,
       * together with its first archive, in the database entities table </p>
       * @param context handler context providing the connection
       *
       * @param entity The entity to be handled by this handler
       *
       * @exception OperationFailedException If the apply operation fails
       * @exception InsufficientPrivilegeException If the apply operation cannot be
       *  performed due to insufficient privileges
       */
    public void doApply(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
    {
        String entityid = "";
        String etname = "";
        String ettype = "";
        String etversion = "";
        String etfilename = "";
        String description = "";
        InputStream inputstream = null;
        Connection conn = null;
        PreparedStatement insertSQL = null;
        try {
            conn = context.getConnection();

            entityid = entity.getEntityId();
            etversion = entity.getVersion();
            description = entity.getDescription();

            // The entity must carry template_name and template_type attributes; a missing one
            // fails and surfaces as OperationFailedException.
            etname = entity.getAttribute("template_name").getValue();
            ettype = entity.getAttribute("template_type").getValue();

            List<EntityArchive> archs = entity.getArchiveList();
            Iterator<EntityArchive> archIter = archs.listIterator();
            // Only the first archive is stored. With no archives the file name stays empty and the
            // BLOB is bound from a null stream.
            if (archIter.hasNext()) {
                EntityArchive arch = archIter.next();
                etfilename = arch.getFileName();
                inputstream = entity.getArchiveStream(conn, arch);
            }
            insertSQL = conn.prepareStatement("insert into mgmt_tdm_su_entities (entity_id, et_name, et_type, et_version, et_filename, description, input_stream)" +
                    " values (utl_raw.cast_to_raw(?),?,?,?,?,?,?)") ;
            insertSQL.setString(1,entityid);
            insertSQL.setString(2, etname);
            insertSQL.setString( 3, ettype);
            insertSQL.setString(4, etversion);
            insertSQL.setString(5, etfilename);
            insertSQL.setString( 6, description);
            insertSQL.setBlob(7, inputstream);

            insertSQL.executeUpdate();

        } catch (Exception e) {
            s_logger.warning("ERROR:", e);
            // Every failure, including a missing attribute, is reported to the framework as
            // OperationFailedException. No commit is issued here.
            throw new OperationFailedException(e.getMessage(), e);
        } 
        finally
        {
            // The statement and archive stream are closed; the connection belongs to the handler context.
            JDBCUtil.close(insertSQL);
            if (inputstream != null) {
                try { inputstream.close(); } catch (Exception e) { s_logger.warning("ERROR:", e); }
            }
        }
    }

}
