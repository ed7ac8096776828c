/*
 * Reads details of container and pluggable databases for the PDB clone flow. Most queries run on a
 * repository connection that the caller owns and these methods leave open; readPdbMode instead
 * opens its own connection to a container database. Each method runs one prepared query and walks
 * every row, so the last matching row's values win. Failures are logged rather than thrown, and
 * the result is an empty map or list, null, or whatever was filled before the failure.
 * fetchDestCdb also asks PdbCloneUtil for the destination's default OMF location and marks the
 * returned ConsolidatedDB when one is set.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.DBHost;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

public class PdbSrcDestModel {
    private static final Logger s_logger = Logger.getLogger(PdbSrcDestModel.class);

    public Map<String, String> getCdbProperties(Connection reposConn, String cdbTargetName, String cdbTargetType) {
        Map<String, String> cdbPropsMap = new HashMap<String, String>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        // Inner-joins the target to two rows of its property table, one named OracleHome and one
        // named DBVersion. If the target lacks either property, or no target has that name and
        // type, no row comes back and the returned map stays empty rather than null.
        String sqlCdbProps = "SELECT mtgt.host_name, ohmtp.property_value, vmtp.property_value FROM mgmt_targets mtgt," + //$NON-NLS-1$
                " mgmt_target_properties ohmtp, mgmt_target_properties vmtp WHERE mtgt.target_guid=ohmtp.target_guid AND ohmtp.property_name='OracleHome'" +//$NON-NLS-1$
                " AND mtgt.target_guid=vmtp.target_guid AND vmtp.property_name='DBVersion' AND mtgt.target_name=? AND mtgt.target_type=?";
        try {
            pStmt = reposConn.prepareStatement(sqlCdbProps);
            pStmt.clearParameters();
            pStmt.setString(1, cdbTargetName);
            pStmt.setString(2, cdbTargetType);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                // If several rows match, each one overwrites the same three keys, so the values
                // from the last row read are the ones returned.
                cdbPropsMap.put("CDB_HOST_NAME", rs.getString(1));
                cdbPropsMap.put("CDB_ORACLE_HOME_LOCATION", rs.getString(2));
                cdbPropsMap.put("CDB_ORACLE_HOME_VERSION", rs.getString(3));
            }
        } catch(SQLException e) {
            s_logger.severe("Exception while reading container database properties: " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            // Only the statement and result set are closed here, because the repository connection
            // belongs to the caller.
            JDBCUtil.close(pStmt, rs);
        }

        return cdbPropsMap;
    }

    public List<String> fetchCdbTargetGuidList(Connection reposConn, String dbVersion, String scrCdbTargetGuid) {
        List<String> targetGuidList = new ArrayList<String>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // The SQL text is generated from the version and the source GUID, and no parameters are
        // bound afterwards, so all of the filtering lives in the generated statement.
        String sql = PDBConfigUtil.getSqlForListOfCdbs(dbVersion, scrCdbTargetGuid);
        try {
            pStmt = reposConn.prepareStatement(sql);
            pStmt.clearParameters();
            rs = pStmt.executeQuery();
            while (rs.next()) {
                targetGuidList.add(rs.getString(1));
            }
        } catch (Exception e) {
            // Every Exception is caught here, not just SQLException, so any GUIDs added before a
            // failure are still returned in the list.
            s_logger.severe("Exception while fetching CDB target GUIDs: " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return targetGuidList;
    }
    
    public String readPdbMode(Connection reposConn, String cdbTargetName, String cdbTargetType, String pdbName, EMCredential cdbCreds) { 
        String mode = null;
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // gv$pdbs can return one row per instance of a clustered database, and the loop keeps the
        // open_mode of the last row. Null is returned when no PDB has that name or when connecting
        // or querying fails.
        String sql = "SELECT open_mode FROM gv$pdbs WHERE name=?";  //$NON-NLS-1$
        try {
            // Opens a separate connection to the container database itself with the given
            // credentials, because gv$pdbs is read from that database and not from the repository.
            conn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCreds, reposConn);
            pStmt = conn.prepareStatement(sql);
            pStmt.clearParameters();
            pStmt.setString(1, pdbName);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                mode = rs.getString(1);
            }
        } catch(SQLException e) {
            s_logger.severe("Exception while reading the PDB mode: " + e.getMessage(), e); //$NON-NLS-1$
        } catch(InvalidArgumentException e2) {
            s_logger.severe("Exception while reading the PDB mode: " + e2.getMessage(), e2); //$NON-NLS-1$
        } finally {
            // Unlike the repository methods, this closes the connection too, since it was opened
            // here.
            JDBCUtil.close(conn, pStmt, rs);
        }
        return mode;
    }
    
    public ConsolidatedDB fetchDestCdb(Connection reposConn, String targetGuid) {
        ConsolidatedDB destCdb = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        // hextoraw turns the GUID, passed as a hexadecimal string, into a RAW value that can be
        // compared with target_guid.
        String sql = "SELECT target_name, target_type, host_name FROM mgmt_targets WHERE target_guid=hextoraw(?)"; //$NON-NLS-1$
        try {
            pStmt = reposConn.prepareStatement(sql);
            pStmt.clearParameters();
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();
            // Builds a new ConsolidatedDB with its host for each row, so the last match wins. With
            // no match, destCdb stays null and the OMF lookup below is skipped.
            while (rs.next()) {
                destCdb = new ConsolidatedDB(rs.getString(1), rs.getString(2));
                DBHost host = new DBHost();
                host.setName(rs.getString(3));
                destCdb.setDbHost(host);
            }

            // no target found for the GUID
            if (destCdb != null) {
                String omfLocation = PdbCloneUtil.fetchDefaultCdbOMFLocation(reposConn, destCdb.getTargetName(), destCdb.getTargetType());
                // A null or empty location leaves the OMF fields as the ConsolidatedDB constructor
                // set them. A non-empty location is stored and marks the CDB as using OMF.
                if (!DbProvCommonUtil.isNullOrEmpty(omfLocation)) {
                    destCdb.setOmfLocation(omfLocation);
                    destCdb.setUsesOmf(true);
                    s_logger.info("The destination CDB uses OMF. The storage location is: " + omfLocation); //$NON-NLS-1$
                }
            }
        } catch (SQLException e) {
            s_logger.severe("Exception while reading container database targets: " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        // Null when the GUID matches no target or the target query throws.
        return destCdb;
    }
}
