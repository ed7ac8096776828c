/*
 * Reads name/value attribute pairs from the repository into a HashMap, either for a job type or
 * for one job execution's parameters. Each overload prepares its query and binds the ids. It then
 * copies column one to the key and column two to the value, and closes the statement and result
 * set in a finally block.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GetCustomAttributes extends DataAccessObject {
    private static final String NULL_EXEC_ID                = "0000000000000000";
    private static final String GET_CUSTOM_ATTRS_QUERY      = "SELECT att_name, att_value FROM MGMT_JOB_APPLICATION_INFO WHERE job_type_id = ?";
    private static final String GET_EXEC_CUSTOM_ATTRS_QUERY = "SELECT parameter_name, scalar_value FROM MGMT_JOB_PARAMETER WHERE job_id = ? AND execution_id = ?";
    
    public GetCustomAttributes() {
    }
    
    /**
     * Looks up attributes by job type id. No rows give an empty map, and a repeated att_name keeps
     * the value of the row read last.
     */
    public Map<String,String> getCustomAttributes(Connection conn, String guid)
        throws SQLException {
        PreparedStatement pstmt   = conn.prepareStatement(GET_CUSTOM_ATTRS_QUERY);
        ResultSet         rs      = null;
        
        try {
            setRawParam(pstmt, 1, guid);
            
            rs = pstmt.executeQuery();
            
            Map<String,String> m = new HashMap<String,String>();
            
            while (rs.next()) {
                m.put(rs.getString(1), rs.getString(2));
            }
            
            return m;
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
    }
    
    public Map<String,String> getCustomAttributes(Connection conn, String jobId, String execId)
        throws SQLException {
        PreparedStatement pstmt = conn.prepareStatement(GET_EXEC_CUSTOM_ATTRS_QUERY);
        ResultSet         rs    = null;
        
        // A null execution id is swapped for the NULL_EXEC_ID constant, because an equality test
        // against SQL NULL in the WHERE clause would never match.
        if (execId == null) {
            execId = NULL_EXEC_ID;
        }
        
        try {
            setRawParam(pstmt, 1, jobId);
            setRawParam(pstmt, 2, execId);
            
            rs = pstmt.executeQuery();
            
            Map<String,String> m = new HashMap<String,String>();
            
            while (rs.next()) {
                m.put(rs.getString(1), rs.getString(2));
            }
            
            return m;
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
    }
}
