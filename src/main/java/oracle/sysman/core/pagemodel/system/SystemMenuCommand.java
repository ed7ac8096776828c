package oracle.sysman.core.pagemodel.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;

/**
 * Menu command of the system pages, with the repository's check of the current user's
 * privilege on a system target.
 */
public class SystemMenuCommand extends EMNavigationMenuCommand
{
    /**
     * Calls the repository privilege check for the current user; any non-zero result means the
     * privilege is granted.
     */
    public static boolean hasPriv(Connection repConn, String privName, String targetName, String targetType) throws SQLException
    {
        CallableStatement stmt = null;
        try
        {
            stmt = repConn.prepareCall("begin ? := GC$USER.check_target_priv(?,?,?); end; ");
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.setString(2, privName);
            stmt.setString(3, targetName);
            stmt.setString(4, targetType);
            stmt.execute();
            return stmt.getInt(1) != 0;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Whether the current user holds the target privilege privName, on no particular target (such
     * as CREATE_ANY_USER_AGGREGATE).
     */
    public static boolean checkPermission(String privName)
    {
        return EMAuthzService.checkEMTargetPermission(privName);
    }
}
