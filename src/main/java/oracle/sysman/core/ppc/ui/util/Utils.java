/*
 * Static JDBC helpers that load the targets associated with a policy group, either as EMTarget
 * objects or as bare GUIDs, and resolve a list of GUIDs into EMTargets. Each helper falls back to
 * the execution context's connection when passed null. Each binds its values as statement
 * parameters and builds one result entry per returned row. The statement and result set are closed
 * in a finally block, but the connection is not passed to that close call.
 */
package oracle.sysman.core.ppc.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class Utils 
{
    /**
     * Get list of targets associated to the policy group id.
     *
     * @param policyGroupId policy group id
     */
    public static List<EMTarget> getEmTargetsAssociatedToPolicyGroup(Connection conn, long policyGroupId) throws SQLException
    {
        // An empty list is returned when the policy group has no associated targets.
        List<EMTarget> targets = new ArrayList<EMTarget>();

        if (conn == null)
        {
            // A null connection is replaced by the one from the current execution context.
            conn = getConnection();
        }

        // The subquery filters mgmt_targets by GUID, so an associated GUID that has no row in
        // mgmt_targets yields no EMTarget.
        String sql = "select target_name, target_type, target_guid from mgmt_targets where target_guid in (select target_guid from em_ppc_tgt_plcy_grp_assocs where policy_group_id = ?)";
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            EMTarget target = null;
            String name = null;
            String type = null;
            String guid = null;

            ps = conn.prepareStatement(sql);
            ps.setLong(1, policyGroupId);
            rs = ps.executeQuery();

            // Rows are read in database order because the query has no ORDER BY.
            while (rs.next())
            {
                name = rs.getString(1);
                type = rs.getString(2);
                guid = rs.getString(3);

                target = new EMTarget(name, type, guid);
                targets.add(target);
            }
        }
        finally
        {
            // This runs even when prepare or execute fails, and any SQLException still reaches the
            // caller.
            JDBCUtil.close(ps, rs);
        }

        return targets;
    }
    
    
    /**
     * Get list of target GUIDs associated to the policy group id.
     *
     * @param policyGroupId policy group id
     */
    public static List<String> getTargetGuidsAssociatedToPolicyGroup(Connection conn, long policyGroupId) throws SQLException
    {
        List<String> targetGuids = new ArrayList<String>();

        if (conn == null)
        {
            conn = getConnection();
        }

        // Unlike the method above, this reads only the association table, so it returns one GUID
        // per association row whether or not mgmt_targets has that target.
        String sql = "select target_guid from em_ppc_tgt_plcy_grp_assocs where policy_group_id = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            String targetGuid = null;

            ps = conn.prepareStatement(sql);
            ps.setLong(1, policyGroupId);
            rs = ps.executeQuery();

            while (rs.next())
            {
                targetGuid = rs.getString(1);
                targetGuids.add(targetGuid);
            }
        }
        finally
        {
            // The statement and result set are closed on both normal and failed paths.
            JDBCUtil.close(ps, rs);
        }

        return targetGuids;
    }
    
    
    
    /**
     * Get list of EMTargets based on target guids
     */
        
    public static List<EMTarget> getEmTargets(Connection conn, List<String> guids) throws SQLException
    {
        List<EMTarget> targets = new ArrayList<EMTarget>();

        // an empty IN list is not valid SQL
        if (guids.isEmpty())
        {
            return targets;
        }

        if (conn == null)
        {
            conn = getConnection();
        }
        
        // The flag puts a comma before every placeholder except the first, so three GUIDs give "in
        // (?,?,?)".
        boolean first = true;      
        
        StringBuilder sb = new StringBuilder();
        
        sb.append("select target_name, target_type, target_guid from mgmt_targets where target_guid in (");
        for (int i = 0; i < guids.size(); i++) 
        {
            if(first) 
            {
              first = false; 
            } 
            else 
            {
              sb.append(",");
            }
            
            sb.append("?");
        }
        
        sb.append(")");
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            EMTarget target = null;
            String name = null;
            String type = null;
            String guid = null;

            ps = conn.prepareStatement(sb.toString());
            for (int i = 0; i < guids.size(); i++)
            {
                // JDBC parameter indexes start at 1, so list element i binds to placeholder i+1.
                ps.setString(i+1,guids.get(i));
            }
            
            rs = ps.executeQuery();

            // Only GUIDs found in mgmt_targets produce an EMTarget, so the result can be shorter
            // than the input list.
            while (rs.next())
            {
                name = rs.getString(1);
                type = rs.getString(2);
                guid = rs.getString(3);

                target = new EMTarget(name, type, guid);
                targets.add(target);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return targets;
    }

    /**
     * Get connection
     */
    private static Connection getConnection() throws SQLException
    {
        // Shared fallback used by all three helpers when the caller passes no connection.
        return EMExecutionContext.getExecutionContext().getConnection();
    }

}
