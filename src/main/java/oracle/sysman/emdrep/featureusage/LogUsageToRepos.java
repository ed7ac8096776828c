/*
 * Timer task that drains the usage cache and writes all its entries in one call to the
 * em_fu.LOG_URL_USAGES database procedure. Each run takes the current cache while an empty one is
 * swapped in, then returns early if it holds nothing or no system connection can be had. Otherwise
 * it turns each key and count into a five-field row, wraps the rows in an Oracle ARRAY of type
 * MGMT_LICENSE_USAGE_OBJ_TABLE and executes the call. SQL errors are logged rather than thrown,
 * and the statement and connection are closed after each attempt.
 */
package oracle.sysman.emdrep.featureusage;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class LogUsageToRepos extends TimerTask
{
    private Logger mLog = Logger.getLogger(LogUsageToRepos.class);

    public LogUsageToRepos()
    {
    }

    public void run()
    {
        Connection conn = null;
        ConcurrentHashMap<CacheKey, CacheVal> cache;
        // The cache is swapped before a connection is tried, so counts from a run that has no
        // connection or a failed call are not retried.
        cache = LicenseUsageCache.getCacheAndReplaceWithNew();

        // Nothing was logged since the last run, so no database work is done.
        if(cache.size() == 0)
            return;

        try
        {
            // The servlet context is the one captured by the first LicenseUsageLog call that
            // passed one.
            ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(LicenseUsageLog.servCtxt, ConnectionService.class.getName());
            conn = connSrc.getSystemConnection();
        }
        catch(SQLException e)
        {
            mLog.log(Level.SEVERE, "feature_usage: Error in getting system connection  ", e);
        }

        // Without a connection the usage cannot be stored; avoid killing the timer thread
        if(conn == null)
            return;
        
        logUsage(cache, conn);
    }


    public void logUsage(ConcurrentHashMap<CacheKey, CacheVal> cache, Connection conn)
    {
        OracleCallableStatement stmt = null;

        try
        {
            Object[][] usageInfoArray = getUsageInfo(cache);
            String logSQL = "BEGIN em_fu.LOG_URL_USAGES(?); END;";
            stmt = (OracleCallableStatement) conn.prepareCall(logSQL);

            // create the structure to be passed to oracle.sql.ARRAY
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("MGMT_LICENSE_USAGE_OBJ_TABLE", conn);
            // Each row of usageInfoArray becomes one element of the database array type.
            ARRAY usageArray = new ARRAY(descriptor, conn, usageInfoArray);
            stmt.setArray(1, usageArray); 

            stmt.execute();
        }
        catch(SQLException e)
        {
            mLog.log(Level.SEVERE, "feature_usage: error in storing usage to the repos ", e);
        }
        finally
        {
            close(stmt);
            // logUsage closes the connection it is given, so the caller must not use it
            // afterwards.
            close(conn);
        }
    }

    /**
     * Builds one row per key in the order pack label, target type, target name, URL, count; a key
     * (P, /x, db1, oracle_database) with count 3 gives {P, oracle_database, db1, /x, 3}.
     */
    Object[][] getUsageInfo(ConcurrentHashMap<CacheKey, CacheVal> cache)
    {
        // The array is sized from size() and filled from a snapshot of the key set taken next.
        int size = cache.size();
        Object[][] logArray = new Object[size][5];

        int cnt = 0;
        Object [] keys = cache.keySet().toArray();
        int length = keys.length;
        for(int i = 0; i < length; ++i)
        {
            CacheKey key = (CacheKey)keys[i];
            CacheVal val = cache.get(key);

            // The int count is autoboxed to an Integer to fit the Object row.
            Object[] attributes = {key.getPackLabel(), key.getTargetType(), key.getTargetName(), key.getUrl(), val.getCnt()};
            logArray[cnt] = attributes;
            cnt++;
        }
                                                                                                
        return logArray;
    }

    /**
     * Close failures are logged and swallowed, so in logUsage the connection is still closed after
     * the statement fails to close.
     */
    void close(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (Exception e) 
            {
                mLog.log(Level.SEVERE, "feature_usage: Error in closing the statement ", e);
            }
        }
    }

    void close(Connection con)
    {
        if (con != null)
        {
            try
            {
                con.close();
            }
            catch (Exception e) 
            {
                mLog.log(Level.SEVERE, "feature_usage: Error in closing the connection ", e);
            }
        }
    }
}
