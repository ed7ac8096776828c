/*
 * Loads the summary data for a database service target from the repository: its service name and
 * version from the target's property rows, and the guid, name and type of the database target that
 * contains it. initializeData drives the work by reading two properties through a lazily filled
 * name-to-value map, then running the association query, then marking the object initialized. Each
 * query obtains a connection and closes it in a finally block. Every failure is only logged at
 * finer level, leaving the affected fields null. The getters return whatever initializeData
 * stored, so they are null until it has run.
 */
package oracle.sysman.db.service.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbServiceHomeModel extends EMObject 
{
    private String m_serviceName;          // service Name
    private String m_dbVersion;            // db Version
    private String m_assocDbGuid;          // guid of the associated db target
    private String m_assocDbName;          // name of associated db target
    private String m_assocDbType;          // type of associated db target

    private static Logger s_log =
        Logger.getLogger(DbServiceHomeModel.class);

    
    /**
     * Maps PROPERTY_NAME to PROPERTY_VALUE for this target; null until a reload first obtains a
     * connection, and replaced by a fresh map on each later reload.
     */
    private HashMap<String, String> tgtPropHash ; // Target Properties
    /**
     * Binds the target name as parameter 1 and the target type as parameter 2, joining on
     * TARGET_GUID so one row comes back per property of that target.
     */
    public static final String getDbServiceTgtPropsSQL = 
                     "SELECT p.PROPERTY_NAME, p.PROPERTY_VALUE " + 
                     " FROM MGMT_TARGET_PROPERTIES p, " +
                     " MGMT_TARGETS tgts " +
                     " WHERE p.TARGET_GUID = tgts.TARGET_GUID " +
                     " AND tgts.TARGET_NAME = ? AND tgts.TARGET_TYPE = ? ";

    /**
     * Returns the target that is the source of an app_composite_contains association whose
     * destination is the target named by parameters 1 and 2; only the first row is read.
     */
    public static String getAssocDbTgtSQL =
                     "SELECT tgt.TARGET_GUID, tgt.TARGET_NAME, tgt.TARGET_TYPE " +
                     "  FROM MGMT_TARGETS tgt, GC_ASSOC_INSTANCES assoc, MGMT_TARGETS srct " +
                     "  WHERE assoc.SOURCE_ME_GUID = tgt.TARGET_GUID " +
                     "  AND srct.TARGET_NAME = ? and srct.TARGET_TYPE = ? "+
                     " AND assoc.ASSOC_TYPE = 'app_composite_contains' " +
                     "  AND assoc.DEST_ME_GUID = srct.TARGET_GUID ";


    /**
     * Both property lookups share one map, so normally only the first triggers a query; the
     * helpers log their failures instead of throwing, so setInitialized(true) is reached even when
     * fields stay null.
     */
    public void initializeData()
    {
        m_serviceName =    getDbServiceTgtProp("service_name");
        m_dbVersion =      getDbServiceTgtProp("Version");
        getAssocDbTargetInfo();
        setInitialized(true);
    }

    // get the target Property for Db Service Target
    private String getDbServiceTgtProp(String prop)
    {
        // A key the target does not have forces a full reload, so looking up an absent property
        // queries the repository again on every call.
        if(tgtPropHash==null || !tgtPropHash.containsKey(prop))
        {
            populatePropHash();
        }
        // Remains null only if no reload has yet obtained a connection, because the map is created
        // just after the connection null check.
        if (tgtPropHash == null)
        {
            return null;
        }
        return tgtPropHash.get(prop);
    }

    // Get the target properties for the DB Service target
    private void populatePropHash()
    {
        PreparedStatement stmt  = null;
        ResultSet         result = null;

        EMConnection reposConn = null;
        String property = null;
        try
        {
            // The connection comes from the inherited getConnection and is closed in the finally
            // block along with the statement and result set.
            reposConn = (EMConnection)getConnection();
            if (reposConn == null)
            {
                return;
            }
            // A new map replaces the old one only once a connection exists; if the query then
            // fails, the map holds just the rows read before the failure.
            tgtPropHash = new HashMap<String, String>();
            stmt        = reposConn.prepareCall(getDbServiceTgtPropsSQL);
            stmt.setString(1, this.getTargetName());
            stmt.setString(2, this.getTargetType());
            result      = stmt.executeQuery();

            while (result.next())
            {
                // If a property name appears twice, the value from the last row read is kept.
                tgtPropHash.put(result.getString(1), result.getString(2));
            }
        }
        catch (Exception e)
        {
            s_log.finer("Error in DbServiceHomeModel.populatePropHash " + e.toString(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
            JDBCUtil.close(reposConn);
        }
    }
    /*
     * Looks up the database target associated to this dbservice target
     * and stores its guid, name and type.
     */
    public void getAssocDbTargetInfo()
    {
        String target = this.getTargetName();
        String type   = this.getTargetType();
        Connection reposConn       = null;
        PreparedStatement stmt     = null;
        ResultSet result           = null;

        try
        {
            // Unlike populatePropHash, this method takes its connection from the security context;
            // both methods close theirs in finally.
            reposConn = EMSecurityContext.getConnection();
            if (reposConn == null)
            {
                return;
            }
            stmt        = reposConn.prepareCall(getAssocDbTgtSQL);
            stmt.setString(1, target);
            stmt.setString(2, type);
            result      = stmt.executeQuery();
            // With no matching row, the three assoc fields keep their previous values, which are
            // null on first use.
            if (result.next())
            {
              m_assocDbGuid = result.getString(1);
              m_assocDbName = result.getString(2);
              m_assocDbType = result.getString(3);
            }
        }
        catch (Exception e)
        {
            s_log.finer("Error in DbServiceHomeModel.getAssocDbTargetInfo" + e.toString(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
            JDBCUtil.close(reposConn);
        }
    }

    public String getAssocDbName()
    {
        return m_assocDbName;
    }

    public String getAssocDbType()
    {
        return m_assocDbType;
    }

    public String getServiceName()
    {
        return m_serviceName;
    }

    public String getDbVersion()
    {
        return m_dbVersion;
    }

}
