package oracle.sysman.emSDK.core.targetUI;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * PreferencesUtil is a collection of utilities for preferences. At this point,
 * the utilities are for accessing cross-target preferences. Use:
 *
 * <pre>
 * PreferencesUtil.updateUserPreferViewOption(context, viewOption);
 * PreferencesUtil.getUserPreferViewOption(context);
 * </pre>
 *
 * The preferences are stored per em user; the current em user is used
 * as the USER_NAME of the preference.
 */
public class PreferencesUtil implements oracle.sysman.eml.mntr.Constants
{
    /*
     * The "page" for the cross target databases page
     */
    private static final String PAGE_DATABASES = "PAGE_DATABASES";

    /*
     * The preference name for the view option
     */
    private static final String DATABASES_VIEW_OPTION = "DATABASES_VIEW_OPTION";

    /*
     * Updates a user's preference value. May add a new preference
     * for the page and preference name or replace an existing preference.
     */
    private static final String  updateSql = "begin db_preferences.updatePrefs(?, ?, ?, ?, ?); end;";

    /**
     * Gets the current em user, matched against USER_NAME in the db_user_preferences rows
     */
    private static final String  getUserNameSql = "(MGMT_USER.get_current_em_user)";

    /**
     * Gets the user's preference value
     */
    private static final String  getPreferenceValueSql = "SELECT PREFERENCE_NAME, PREFERENCE_VALUE " + " FROM DB_USER_PREFERENCES " + " WHERE " + " TARGET_NAME = ? AND TARGET_TYPE = ? " + " AND PREFERENCE_NAME = ? AND USER_NAME = " + getUserNameSql;

    /**
     * Gets the em connection from a RenderingContext
     *
     */
    private static EMConnection getEMConnection(RenderingContext context) throws SQLException
    {
        // The RenderingContext overload only unwraps the BajaContext; the connection lookup itself
        // lives in the BajaContext overload.
        BajaContext bjaContext = BajaRenderingContext.getBajaContext(context);
        return getEMConnection(bjaContext);
    }

    /**
     * Gets the em connection from a BajaContext
     */
    private static EMConnection getEMConnection(BajaContext bjaContext) throws SQLException
    {
        // The ServletContext fetched here is not used; the connection comes from the
        // ConnectionService and the request alone.
        ServletContext sc = (ServletContext) bjaContext.getService(ServletContext.class, null);
        HttpServletRequest request = bjaContext.getServletRequest();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bjaContext, ConnectionService.class.getName());
        // The cast assumes the ConnectionService hands out EMConnection instances for this
        // request.
        EMConnection conn = (EMConnection) connSrv.getConnection(request);
        return conn;

    }

    /**
     * Gets the em connection from servlet and request objects
     */
    private static EMConnection getEMConnection(ServletContext context, HttpServletRequest request) throws SQLException
    {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        EMConnection conn = (EMConnection) connSrv.getConnection(request);
        return conn;
    }

    /**
     * Use to update the databases page view option for the user.
     * @param context
     * @param viewOption the view option to store, or null
     */
    public static void updateUserPreferViewOption(BajaContext context, String viewOption) throws SQLException
    {
        EMConnection conn = getEMConnection(context);
        // Every overload stores under the same fixed target name, target type, page and preference
        // name, so they all read and write one row per user.
        updatePreference(conn, "viewOption", "oracle_database", PAGE_DATABASES, DATABASES_VIEW_OPTION, viewOption);
    }

    /**
     * Use to update the databases page view option for the user.
     * @param context
     * @param viewOption the view option to store, or null
     */
    public static void updateUserPreferViewOption(RenderingContext context, String viewOption) throws SQLException
    {
        EMConnection conn = getEMConnection(context);
        updatePreference(conn, "viewOption", "oracle_database", PAGE_DATABASES, DATABASES_VIEW_OPTION, viewOption);
    }

    /**
     * Use to update the databases page view option for the user.
     * @param context
     * @param request
     * @param viewOption the view option to store, or null
     */
    public static void updateUserPreferViewOption(ServletContext context, HttpServletRequest request, String viewOption) throws SQLException
    {
        EMConnection conn = getEMConnection(context, request);
        updatePreference(conn, "viewOption", "oracle_database", PAGE_DATABASES, DATABASES_VIEW_OPTION, viewOption);
    }

    /**
     * Use to get the user's prefered view option for the databases page.
     * @param context
     * @return null if none is stored, otherwise the stored view option
     */
    public static String getUserPreferViewOption(BajaContext context) throws SQLException
    {
        String viewOption = null;
        EMConnection conn = getEMConnection(context);
        Properties properties = getPreference(conn, "viewOption", "oracle_database", PAGE_DATABASES, DATABASES_VIEW_OPTION);
        if (properties != null)
        {
            viewOption = properties.getProperty(DATABASES_VIEW_OPTION);
        }
        return viewOption;
    }

    /**
     * Use to get the user's prefered view option for the databases page.
     * @param context
     * @return null if none is stored, otherwise the stored view option
     */
    public static String getUserPreferViewOption(RenderingContext context) throws SQLException
    {
        String viewOption = null;
        EMConnection conn = getEMConnection(context);
        Properties properties = getPreference(conn, "viewOption", "oracle_database", PAGE_DATABASES, DATABASES_VIEW_OPTION);
        if (properties != null)
        {
            viewOption = properties.getProperty(DATABASES_VIEW_OPTION);
        }
        return viewOption;
    }

    /**
     * Called by the updateUserPreferViewOption() code, and by the database pages' own preferences
     */
    public static void updatePreference(oracle.sysman.emSDK.core.util.jdbc.EMConnection connection, String targetName, String targetType, String pageName, String preferenceName, String preferenceValue) throws SQLException
    {
        PreparedStatement sqlStmt = null;
        // A missing connection is reported as a bare SQLException with no message, before any
        // statement is prepared.
        if (connection == null)
        {
            throw new SQLException();
        }
        try
        {
            sqlStmt = connection.prepareStatement(updateSql);
            // Only targetName is checked; when it is null both target columns are bound as NULL,
            // even if targetType was given.
            if (targetName == null)
            {
                sqlStmt.setNull(1, Types.VARCHAR);
                sqlStmt.setNull(2, Types.VARCHAR);
            }
            else
            {
                sqlStmt.setString(1, targetName);
                sqlStmt.setString(2, targetType);
            }
            sqlStmt.setString(3, pageName);
            sqlStmt.setString(4, preferenceName);
            // A null value is bound as a typed VARCHAR NULL so that the procedure call still gets
            // all five arguments.
            if (preferenceValue == null)
            {
                sqlStmt.setNull(5, Types.VARCHAR);
            }
            else
            {
                sqlStmt.setString(5, preferenceValue);
            }
            sqlStmt.execute();
        }
        finally
        {
            // The statement is closed even when execute throws; the connection is left open for
            // its owner.
            JDBCUtil.close(sqlStmt);
        }
    }

    /**
     * Called by the getUserPreferViewOption() code
     */
    private static Properties getPreference(EMConnection connection, String targetName, String targetType, String pageName, String preferenceName) throws SQLException
    {
        PreparedStatement sqlStmt = null;
        ResultSet result = null;
        Properties properties = null;
        try
        {
            // The null check sits inside the try, so the finally block still runs; it then closes
            // only null handles.
            if (connection == null)
            {
                throw new SQLException();
            }
            // pageName is not bound here; the query matches only target name, target type,
            // preference name and the current user.
            sqlStmt = connection.prepareStatement(getPreferenceValueSql);
            sqlStmt.setString(1, targetName);
            sqlStmt.setString(2, targetType);
            sqlStmt.setString(3, preferenceName);
            result = sqlStmt.executeQuery();
            // A new Properties is built on every row, so when several rows match, only the last
            // row survives.
            while (result.next())
            {
                String name = result.getString(1);
                String value = result.getString(2);
                // A matched row with a null name or value still yields an empty Properties, not
                // null, so callers read a null property rather than a null result.
                properties = new Properties();
                if (name != null && value != null)
                {
                    properties.setProperty(name, value);
                }
            }
        }
        finally
        {
            JDBCUtil.close(sqlStmt, result);
        }
        return properties;
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance("eml.mntr.target");
}
