/*
 * Finds one oracle_ldap target in the repository's mgmt_targets table through the caller's
 * connection and returns its name and type.
 */
package oracle.sysman.emas.model.iam.oid;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.TargetKey;

class  RepTestHelper{
    
    /* The logger instance */
    private static final LoggerWrapper s_log =
        LoggerWrapper.getLogger(RepTestHelper.class);
    
    /**
     * Always returns a TargetKey: with no matching row, or on an SQLException, its fields are left
     * unset, and both cases are only logged. rownum = 1 limits the result to a single row, with no
     * ordering.
     */
    public static TargetKey getCurrentTarget(Connection conn) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        TargetKey tk = new TargetKey();
       
        try {
            ps =
                    conn.prepareStatement(" SELECT target_name, target_type " + " FROM mgmt_targets " +
                                          " WHERE target_type = " + "'oracle_ldap'" + " and rownum = 1");
                rs = ps.executeQuery();
                if (rs.next())
                {
                     tk.setTargetName(rs.getString(1));
                    tk.setTargetType(rs.getString(2));
                }else{
                    s_log.error("No OID target is found !!!");
                }
            
        } catch (SQLException e) {
          s_log.error(e);
          return tk;
        } finally {
            // Runs on both the normal and the exception path, so the statement and result set are
            // released before either return.
            JDBCUtil.close(ps, rs);
        }
        return tk;
    }
    
    
}
