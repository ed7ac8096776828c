/*
 * Stores and reads per-component configuration parameters in the em_comp_config_params repository
 * table. Each row is keyed by component, the EM release version read from ORACLE_HOME, and an OMS
 * id, where GLOBAL_OMS_ID marks rows that belong to no single OMS. Plain string values go into
 * param_value, and the contents of files named by path go into param_value_blob. Nothing here
 * commits, so the caller's connection owns the transaction.
 */
package oracle.sysman.emctl.config.auth;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ConfigParamsStoreUtil {
	/**
	 * Sentinel OMS id for global rows; the same literal is used for global OMS properties in
	 * ConfigSAMLForCurrOMS.
	 */
	public static final int GLOBAL_OMS_ID = -9999;
	
	private static final String DELETE_PARAMS = "DELETE FROM em_comp_config_params WHERE component = ? AND em_version = ? AND oms_id = ?";
	private static final String INSERT_PARAMS = "INSERT INTO em_comp_config_params (component, em_version, oms_id, param_name, param_value) VALUES (?,?,?,?,?)";
	private static final String INSERT_FILE_PARAM = "INSERT INTO em_comp_config_params (component, em_version, oms_id, param_name, param_value_blob) VALUES (?,?,?,?,?)";
	private static final String SELECT_PARAMS = "SELECT param_name, param_value FROM em_comp_config_params WHERE component = ? AND em_version = ? AND oms_id = ?";

	
	public static void storeParamsForOMS(Connection conn, String component, int omsId, HashMap<String, String> params, HashMap<String, String> fileParams) throws Exception {
		String oracleHome = System.getProperty("ORACLE_HOME");
        // Tying rows to the current release version means a store replaces only this version's
        // rows, and a fetch never sees rows written by another version.
        String emVersion = CoreOMSConfigAssistantUtil.getOMSReleaseVersion(oracleHome);
		// Order matters: storeParams deletes every row for this component, version and OMS, blob
		// rows included, so file rows stored first would be wiped.
		storeParams(conn, component, emVersion, omsId, params);
		storeFileParams(conn, component, emVersion, omsId, fileParams);
	}
	
	public static void storeGlobalParams(Connection conn, String component, HashMap<String, String> params, HashMap<String, String> fileParams) throws Exception {
		String oracleHome = System.getProperty("ORACLE_HOME");
        String emVersion = CoreOMSConfigAssistantUtil.getOMSReleaseVersion(oracleHome);		
		storeParams(conn, component, emVersion, GLOBAL_OMS_ID, params);
		storeFileParams(conn, component, emVersion, GLOBAL_OMS_ID, fileParams);
	}

	public static Map<String, String> fetchParamsForOMS(Connection conn, String component, int omsId) throws Exception {
		String oracleHome = System.getProperty("ORACLE_HOME");
        String emVersion = CoreOMSConfigAssistantUtil.getOMSReleaseVersion(oracleHome);				
		return fetchParams(conn, component, emVersion, omsId);
	}
	
	public static Map<String, String> fetchGlobalParams(Connection conn, String component) throws Exception {
		String oracleHome = System.getProperty("ORACLE_HOME");
        String emVersion = CoreOMSConfigAssistantUtil.getOMSReleaseVersion(oracleHome);		
		return fetchParams(conn, component, emVersion, GLOBAL_OMS_ID);
	}

	private static void storeParams(Connection conn, String component, String emVersion, int omsId, HashMap<String, String> params) throws SQLException {
		OraclePreparedStatement stmt;
		// Replace semantics: all existing rows for the key triple are removed before any insert,
		// so keys absent from params disappear.
		OraclePreparedStatement delStmt = (OraclePreparedStatement) conn.prepareStatement(DELETE_PARAMS);
		try { 
			delStmt.setString(1, component);
			delStmt.setString(2, emVersion);
			delStmt.setInt(3, omsId);
			delStmt.executeUpdate();
		} finally {
			JDBCUtil.close(delStmt);
		}
		
		// A null or empty map therefore just clears the component's rows.
		if(params == null || params.size() == 0) {
			return;
		}
		
		stmt = (OraclePreparedStatement) conn.prepareStatement(INSERT_PARAMS);
		Set<String> keys = params.keySet();
		try {
			for(String key : keys) {
				// Each key becomes one batched insert, sent to the database in a single
				// executeBatch.
				stmt.clearParameters();
				stmt.setString(1, component);
				stmt.setString(2, emVersion);
				stmt.setInt(3, omsId);
				stmt.setString(4, key); 
				stmt.setString(5, params.get(key));
				stmt.addBatch();
			}
			stmt.executeBatch();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Only param_name and param_value are selected; blob contents are not returned.
	 */
	private static Map<String, String> fetchParams(Connection conn,
			String component, String emVersion, int omsId) throws SQLException {
		ResultSet rs = null;
		Map<String, String> params = new HashMap<String, String>();
		OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(SELECT_PARAMS);
		
		try {
			stmt.setString(1, component);
			stmt.setString(2, emVersion);
			stmt.setInt(3, omsId);
			
			rs = stmt.executeQuery();
			while(rs.next()) {
				// If two rows share a param_name, the row read last wins in the map.
				params.put(rs.getString(1), rs.getString(2));
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		return params;
	}
	
	private static void storeFileParams(Connection conn, String component, String emVersion, int omsId, HashMap<String, String> fileParams) throws SQLException, IOException {
		// Unlike storeParams this deletes nothing, so it relies on storeParams having cleared the
		// rows first; map values are file paths.
		if(fileParams == null || fileParams.size() == 0) {
			return;
		}
		
		OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(INSERT_FILE_PARAM);
		try {			
			Set<String> keys = fileParams.keySet();
			InputStream in = null;
			for(String key : keys) {
				try {
					stmt.setString(1, component);
					stmt.setString(2, emVersion);
					stmt.setInt(3, omsId);
					stmt.setString(4, key);
					in = new FileInputStream(fileParams.get(key));
					// The file's bytes are streamed into the blob column; a missing file throws
					// FileNotFoundException and stops the remaining inserts.
					stmt.setBlob(5, in);
					stmt.executeUpdate();
				} finally {
					if(in != null) {
						in.close();
					}
				}
			}
		} finally {
			JDBCUtil.close(stmt);
		}

	}
	
}
