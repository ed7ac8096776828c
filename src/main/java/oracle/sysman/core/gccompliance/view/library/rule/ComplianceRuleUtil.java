/*
 * Static lookups against the repository that map a target's guid to its name, its name and type to
 * its guid, and a saved configuration's name to its snapshot guid. The two Connection-based
 * methods run on the caller's JDBC connection, and the two DBTransaction-based ones prepare their
 * statements through the ADF transaction. Each method binds its arguments, reads only the first
 * row and closes the result set and statement in finally, leaving the connection or transaction
 * open for the caller. No state is kept between calls. On a query failure getTargetName returns a
 * value, while the others throw an unchecked exception.
 */
package oracle.sysman.core.gccompliance.view.library.rule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ComplianceRuleUtil
{
    /**
     * The bound string goes through hextoraw, so it matches only when it is the guid's hex text.
     */
    private static final String GET_TARGET_NAME = 
        "select target_name from mgmt_targets where target_guid=hextoraw(?) ";

    /**
     * Name and type are compared exactly, including case, unlike the lookup in
     * getTargetGuidFromName.
     */
    private static final String GET_TARGET_GUID = 
        "select target_guid from mgmt_targets where target_name = ? and target_type = ?";

    /**
     * Both sides are lowered, so the saved name matches case-insensitively, while target_type must
     * match exactly.
     */
    private static final String GET_SAVED_SNAPSHOT_GUID = 
        "select CONTAINER_SNAPSHOT_GUID from gc$ecm_saved_config where lower(name) = lower(?) and target_type = ?";

    /**
     * Returns null when no target has this guid and an empty string when the query throws, so
     * callers can tell "not found" from "failed".
     */
    public static String getTargetName(Connection conn, Raw targetGuid)
    {
        String targetName = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_NAME);
            // The guid is bound as text, which the SQL turns back into a raw value with hextoraw.
            stmt.setString(1, targetGuid.toString());
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
                targetName = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            // The SQLException is not rethrown, and only the empty string signals the failure.
            targetName = "";
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return targetName;
    }

    /**
     * Returns the target guid as a string, or null when no target matches; a query failure is
     * rethrown as an unchecked exception.
     */
    public static String getTargetGuid(Connection conn, String targetName, String targetType)
    {
        String targetGuid = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try
        {
            stmt =
                    (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_GUID);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
                targetGuid = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return targetGuid;
    }
    /**
     * Returns the guid of the target with the given type and name (case-insensitive), or null if none matches.
     * @param txn
     * @param targetName
     * @param targetType
     */
    public static Raw getTargetGuidFromName(DBTransaction txn, String targetName, String targetType)
    {
        Raw testTargetGuid = null;
        StringBuilder sb = new StringBuilder("select target_guid, target_name from mgmt_targets t  ");
        sb.append("where t.target_type = ? and lower(t.target_name) = lower(?) ");
        // The EXISTS passes when the target is licensed for one of the listed packs, or, through
        // the UNION ALL branch, when its type is absent from mgmt_licensable_target_types, so
        // targets of unlicensable types are never filtered out.
        sb.append("and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ");
        sb.append(" UNION ALL ");
        sb.append("SELECT 1 FROM mgmt_targets ht WHERE ht.target_type = ? AND NOT EXISTS( SELECT 1 FROM mgmt_licensable_target_types WHERE target_type = ? ) ) ");
        String hierQuery = sb.toString();
        OracleCallableStatement call = null;
        OraclePreparedStatement hierstmt = (OraclePreparedStatement) txn.createPreparedStatement(hierQuery, 1);
        OracleResultSet hierresult = null;

        try
        {
            // Binds in placeholder order: the type, then the name, then the type twice for the
            // unlicensable-type branch. Passing type "X" sets parameters 1, 3 and 4 to "X".
            hierstmt.setString(1, targetType);
            hierstmt.setString(2, targetName);
            hierstmt.setString(3, targetType) ;
            hierstmt.setString(4, targetType) ;
            hierstmt.execute();
            hierresult = (OracleResultSet) hierstmt.getResultSet();
            if (hierresult.next())
            {
                // Only the first matching row is used, so if names differ only by case, which
                // target is returned depends on row order.
                testTargetGuid = new Raw((RAW) hierresult.getRAW("target_guid"));
    		}
        }
        catch (SQLException se)
        {
            // The SQLException is turned into whatever ComplianceUtil.setSQLException returns,
            // which is thrown here.
            throw ComplianceUtil.setSQLException(se);
        }
        finally
        {
            JDBCUtil.close(hierstmt, hierresult);
        }

        return testTargetGuid;
    }

    /**
     * returns the container_snapshot_guid corrsponding to a saved config in the gc$ecm_saved_config table
     * @param txn
     * @param savedConfigName
     * @param targetType
     * @return
     */
    public static Raw getSavedSnapshotGuid(DBTransaction txn, String savedConfigName, String targetType)
    {
        Raw snapshotGuid = null;
        String hierQuery = GET_SAVED_SNAPSHOT_GUID;
        OracleCallableStatement call = null;
        OraclePreparedStatement hierstmt = (OraclePreparedStatement) txn.createPreparedStatement(hierQuery, 1);
        OracleResultSet hierresult = null;

        try
        {
            // Parameter 1 is the saved name and 2 the target type, matching the order in
            // GET_SAVED_SNAPSHOT_GUID.
            hierstmt.setString(1, savedConfigName);
            hierstmt.setString(2, targetType);
            hierstmt.execute();
            hierresult = (OracleResultSet) hierstmt.getResultSet();
            if (hierresult.next())
            {
                // Takes the first match only, so several saved configs whose names differ only in
                // case resolve to just one of them.
                snapshotGuid = new Raw((RAW) hierresult.getRAW("CONTAINER_SNAPSHOT_GUID"));
            }
        }
        catch (SQLException se)
        {
            // Unlike getTargetGuidFromName, the failure is wrapped in a plain RuntimeException.
            throw new RuntimeException(se);
        }
        finally
        {
            JDBCUtil.close(hierstmt, hierresult);
        }

        return snapshotGuid;

    }

}
