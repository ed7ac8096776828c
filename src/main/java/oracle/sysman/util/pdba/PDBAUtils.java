/*
 * Reads an enable flag from an install properties file under the Oracle home, and calls
 * EM_LCM_ADMIN database functions to check whether a user is an LCM admin and to find the
 * session's LCM admin user. Overloads without a logger pass the class logger, and a null logger
 * turns logging off. Database errors go to the caller, while a file error only turns the flag off.
 */
package oracle.sysman.util.pdba;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBAUtils
{

    private static final Logger s_log = Logger.getLogger(PDBAUtils.class);

    private static final String LCM_ADMIN_VALID_SQL          = "select EM_LCM_ADMIN.is_lcm_adminuser(?) from dual";
    private static final String GET_LAST_LCM_USER_SQL        = "select EM_LCM_ADMIN.get_session_lcm_adminuser() from dual";

    public static final String  INSTALLER_PROPERTIES_PATH    = "install" + File.separator + "install.properties";

    public static boolean getPDBAdminUserEnabledProperty()
    {
        return getPDBAdminUserEnabledProperty(s_log);
    }

    public static boolean getPDBAdminUserEnabledProperty(Logger logger)
    {
        // No separator is added after the home directory, so the path resolves only when that
        // value ends with one.
        String installProperties = ConfigManager.getOracleHomeDir() + INSTALLER_PROPERTIES_PATH;
        boolean pdbEnabled = false;
        String propertyName = "PDBA_ADMIN_ENABLED";

        try (InputStream input = new FileInputStream(installProperties)) {
            Properties prop = new Properties();
            prop.load(input);
            // Boolean.valueOf is true only for "true" in any case, so a missing or differently
            // spelled property gives false.
            pdbEnabled = Boolean.valueOf(prop.getProperty(propertyName));
        } catch (final IOException ex) {
            // A missing or unreadable file leaves the flag false.
            if (logger != null) {
                logger.severe("Could not retrieve " + propertyName + " property from " + installProperties + " file. Defaulting to pdb admin user disabled.");
            }
        }

        return pdbEnabled;
    }

    public static boolean isLCMAdminUser(Connection conn, String dbUser) throws SQLException
    {
        return isLCMAdminUser(conn, dbUser, s_log);
    }

    public static boolean isLCMAdminUser(Connection conn, String dbUser, Logger logger) throws SQLException
    {
        // Only a result of 1 counts as an admin; the -1 for no row and any other code give false.
        return (checkLCMAdminUser(conn, dbUser, logger) == 1);
    }

    public static int checkLCMAdminUser(Connection conn, String dbUser, Logger logger) throws SQLException
    {
        // Stays -1 when the query returns no row.
        int returnCode = -1;

        try (final PreparedStatement preparedStatement = conn.prepareStatement(LCM_ADMIN_VALID_SQL)) {
            preparedStatement.setString(1, dbUser);
            try (final ResultSet resultSet = preparedStatement.executeQuery()) {
                while (resultSet.next()) {
                    // With several rows the last one wins, and SQL NULL reads as 0 under JDBC.
                    returnCode = resultSet.getInt(1);
                }
            }
        }

        if (logger != null) {
            logger.info("Returning is_lcm_adminuser for " + dbUser + " as " + returnCode);
        }
        return returnCode;
    }

    public static String getSessionLCMAdminUser(Connection conn) throws SQLException
        {
        // Returned when no row comes back; a row holding SQL NULL gives null instead.
        String lcmUser = "SYS";

        try (final PreparedStatement preparedStatement = conn.prepareStatement(GET_LAST_LCM_USER_SQL)) {
            try (final ResultSet resultSet = preparedStatement.executeQuery()) {
                while (resultSet.next()) {
                    lcmUser = resultSet.getString(1);
                }
            }
        }

        return lcmUser;
    }
}
