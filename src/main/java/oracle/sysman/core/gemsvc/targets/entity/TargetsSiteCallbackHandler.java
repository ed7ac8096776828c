/*
 * Reacts to global EM site lifecycle callbacks, where only deregistration does work: it removes
 * the site's targets through a stored procedure on a private connection. The registration,
 * attribute-change and connect-service callbacks are left empty.
 */
package oracle.sysman.core.gemsvc.targets.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.GlobalEMCallbackHandler;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetsSiteCallbackHandler extends GlobalEMCallbackHandler
{

    private final static Logger logger = Logger.getLogger(TargetsSiteCallbackHandler.class.getName());

    public void onSiteRegistration(Site site)
    {
    }

    public void onSiteDeregistration(Site site)
    {
        ConnectionService connSvc = ConnectionService.getInstance();
        Connection conn = null;
        PreparedStatement stmt = null;

        logger.fine("Received callback on site deregistration");
        logger.fine("Deleting all targets for site " + site);

        try
        {
            conn = connSvc.getPrivateConnection();
            // The anonymous PL/SQL block takes the site display name as its single bind value, so
            // targets are matched by display name.
            stmt = conn.prepareStatement("begin em_federation_util.delete_all_targets_for_site(?); end;");
            stmt.setString(1, site.getDisplayName());
            stmt.executeUpdate();
            // The explicit commit makes the deletion durable, and it is skipped if any earlier
            // step throws.
            conn.commit();
        }
        catch (SQLException se)
        {
            // SQL failures are logged and swallowed, so the callback returns normally and its
            // caller gets no exception.
            logger.severe("Error while deleting targets on site de-registration " + se.getMessage(), se);
        }
        finally
        {
            // Runs on every path, so the connection and statement are released whether or not the
            // delete succeeded.
            JDBCUtil.close(conn, stmt);
        }
    }

    public void onSiteAttributeChange(Site site, Site site1)
    {
    }

    public void onEMConnectServiceEnabled()
    {
    }

    public void onEMConnectServiceDisabled()
    {
    }
}
