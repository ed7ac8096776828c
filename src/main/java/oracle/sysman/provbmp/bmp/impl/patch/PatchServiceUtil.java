package oracle.sysman.provbmp.bmp.impl.patch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.HostPatchMgr;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The host patching of the bare metal provisioning.
 */
public class PatchServiceUtil
{
    private static Logger logger = Logger.getLogger(PatchServiceUtil.class.getName());

    /**
     * The host patching groups that provisioned hosts can join; null when there are none or they
     * can't be read.
     */
    public static PatchGroup[] getPatchingGroups()
    {
        try
        {
            // The connection is the execution context's, which stays open.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            return HostPatchMgr.getHostPatchGroups(conn, null);
        }
        catch (SQLException e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
    }
}
