package oracle.sysman.emSDK.util.rsc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Repository aware proxy implementation that retrieves resource bundle data
 * dynamically from the local repository. The repository must follow the
 * model of the mgmt_messages table. The model assumes subsystem is
 * used to create a rough categorization of the data and uses this as the
 * key to the data stored.
 *
 */
public class MgmtMessagesHandler implements ProxyHandler
{
    private static final Log4jLogger s_log = Log4jLogger.getLogger("emSDK.util.rsc.MgmtMessagesHandler");

    /**
     * The subsystem key is used for caching.
     *
     * @see oracle.sysman.emSDK.util.rsc.ProxyHandler#getCacheKey(oracle.sysman.emSDK.util.rsc.ProxyContext)
     */
    public String getCacheKey(ProxyContext pc)
    {
        // The cache key is only the subsystem, so different locales share one key. Other contexts
        // will throw ClassCastException here.
        return ((MgmtMessagesContext)pc).getSubsystem();
    }

    /**
     * Provides the actual retrieval implementation for a sub-system resource
     * bundle. The repository is filtered for a sub-system and locale and is mapped
     * into a simple Map.
     *
     * @see oracle.sysman.emSDK.util.rsc.ProxyHandler#getMessages(oracle.sysman.emSDK.util.rsc.ProxyContext,
     * java.util.Locale)
     */
    public Map<String, String> getMessages(ProxyContext pc, Locale l)
    {
        String sql = "SELECT message_id, message from mgmt_messages WHERE subsystem=? AND language_code=?";
        String subsys = ((MgmtMessagesContext)pc).getSubsystem();
        String cc = l.getCountry();

        // A country filter is added only when the locale has a country. That keeps the SQL text
        // and the bind count consistent.
        if (cc != null && cc.trim().length() > 0)
        {
            sql += " and country_code=?";
        }

        HashMap<String,String> rscs = new HashMap<String,String>();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(sql);
            // Rows are fetched 100 at a time.
            stmt.setFetchSize(100);
            int iBind = 1;
            stmt.setString(iBind++, subsys);
            stmt.setString(iBind++, l.getLanguage());

            if (cc != null && cc.trim().length() > 0)
            {
                stmt.setString(iBind++, cc);
            }

            result = stmt.executeQuery();

            // Repeated message ids overwrite earlier rows. The last row returned wins.
            while (result != null && result.next()) {
                String mID = result.getString(1);
                String msg = result.getString(2);
                rscs.put(mID, msg);
            }
        }
        catch(Exception e)
        {
            s_log.error(e);
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        return rscs;
    }
}
