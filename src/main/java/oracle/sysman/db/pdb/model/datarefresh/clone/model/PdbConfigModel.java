/*
 * Runs two single-value lookups for the clone configuration step. The first finds the Oracle Home
 * target name for a host and home path in the repository. The second reads the total size of a
 * named PDB from v$pdbs on whatever connection the caller passes. Both keep the last row when
 * several match, close only their statement and result set, and log SQLException rather than throw
 * it.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbConfigModel {
    private static final Logger s_logger = Logger.getLogger(PdbConfigModel.class);
    
    public String getOracleHomeTargetName(Connection reposConn, String hostName, String ohLocation) {
        String ohTargetName = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        // Returns null when no home matches both the host name and the location, or when the query
        // fails.
        String sqlOhTargetName = "SELECT target_name FROM mgmt$oh_home_info WHERE host_name=? AND home_location=?";
        try {
            pStmt = reposConn.prepareStatement(sqlOhTargetName);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            pStmt.setString(2, ohLocation);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                ohTargetName = rs.getString(1);
            }
        } catch(SQLException e) {
            s_logger.severe("Exception while fetching Oracle Home target name: " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return ohTargetName;
    }
    
    public long fetchPdbTotalSize(Connection conn, String srcPdbName) {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // Stays 0 when no PDB has that name or the query fails, so a returned 0 does not by itself
        // tell those cases apart from a real size of 0.
        long pdbTotalSize = 0;
        String sql = "SELECT total_size FROM v$pdbs WHERE name=?"; //$NON-NLS-1$
        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.clearParameters();
            pStmt.setString(1, srcPdbName);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                pdbTotalSize = rs.getLong(1);
            }
        } catch(SQLException e) {
            s_logger.severe("Exception while fetching total size of PDB: " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return pdbTotalSize;
    }
}
