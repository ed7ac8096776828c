/*
 * Holds repository queries for SOA provisioning: two public composite-listing statements for
 * callers, plus methods that read an agent's Oracle home or availability status by host or by
 * monitored target. Each method prepares its statement through getStatement, binds its parameters
 * and keeps the value from the last row read. Each one closes its result set and statement in a
 * finally block. The two host-based methods use the caller's connection and throw SQLException,
 * while getAgentStatusFromTargetName takes its connection from the execution context and returns
 * null on failure.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SOAProvSQLUtil {
	
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");

	/**
	 * Takes six parameters, bound as three (target type, name LIKE pattern) pairs, one pair per
	 * property subquery in order. A composite is listed only when it has all three properties
	 * CompositeName, CompositeRevision and CompositeDomain, since the subqueries are inner-joined
	 * on target_guid.
	 */
	public final static String GET_COMPOSITES_SQL = 
		" SELECT cn.compositeName AS        CompositeName,          cr.CompositeRevision AS        CompositeRevision,          cm.CompositeDomain AS        CompositeDomain,         t.target_name as TargetName       FROM          (SELECT target_guid,             property_value AS           compositeName           FROM mgmt_target_properties           WHERE property_name = 'CompositeName'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ?               AND target_name LIKE ? )          )        cn,            (SELECT target_guid,             property_value AS           CompositeRevision           FROM mgmt_target_properties           WHERE property_name = 'CompositeRevision'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ?              AND target_name LIKE ?)          )        cr,            (SELECT target_guid,             property_value AS           CompositeDomain           FROM mgmt_target_properties           WHERE property_name = 'CompositeDomain'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ?              AND target_name LIKE ?)          )        cm,         mgmt_targets t  WHERE cn.target_guid = cr.target_guid and cm.target_guid = cn.target_guid and t.target_guid = cn.target_guid";
    
	/**
	 * Takes one parameter, the parent oracle_soainfra target name. The left join keeps composites
	 * that have no matching config row; with a match, entity Foo at revision 1.0 reads Foo/1.0.
	 */
	public final static String GET_COMPOSITE_TC_SQL = 
		"select (gcm.entity_name || \'/\' || scc.SOAINFRA_COMPOSITE_REVISION) as ENTITY_NAME from gc_manageable_entities gcm LEFT JOIN (CM$MGMT_SOA_COMPOSITE_CONFIG scc) ON (gcm.ENTITY_NAME = scc.COMPOSITE_ID and gcm.parent_me_name = scc.CM_TARGET_NAME and gcm.parent_me_type = scc.CM_TARGET_TYPE) where gcm.entity_type= 'soa_composite' and gcm.parent_me_name= ? and gcm.parent_me_type= 'oracle_soainfra' ";
		
	/**
	 * Parameters are the agent target type, the host name and the property name, and the query
	 * matches that property on every agent target of the host.
	 */
	private static final String GET_AGENT_ORACLE_HOME_SQL = " SELECT PROPERTY_VALUE AS OH  FROM MGMT_TARGET_PROPERTIES  WHERE TARGET_GUID IN   (SELECT TARGET_GUID    FROM MGMT_TARGETS    WHERE TARGET_TYPE = ?    AND HOST_NAME = ? )  AND PROPERTY_NAME = ? ";
	
	private static final String GET_AGENT_STATUS_SQL = " SELECT CURRENT_STATUS  AS STATUS FROM MGMT_CURRENT_AVAILABILITY  WHERE TARGET_GUID IN   (SELECT TARGET_GUID    FROM MGMT_TARGETS    WHERE TARGET_TYPE = ?    AND HOST_NAME = ? )";
	
	/**
	 * Parameters are the target name and type. The query returns the availability of the target
	 * reached through that target's monitored_by association.
	 */
	private static final String GET_AGET_STATUS_FROM_TARGET_NAME = "SELECT av.CURRENT_STATUS  AS STATUS FROM MGMT_CURRENT_AVAILABILITY av, mgmt_targets mgmt, gc_assoc_instances assoc where mgmt.target_name = ? and mgmt.target_type = ? and assoc.assoc_type='monitored_by' and assoc.SOURCE_ME_GUID = mgmt.TARGET_GUID and av.TARGET_GUID = assoc.DEST_ME_GUID";
	
	/**
	 * Returns null when no row matches. When several agents on the host match, the last row read
	 * wins, and the query sets no order.
	 */
	public static String getAgentOracleHome(Connection conn, String hostName) throws SQLException {
	    String oh = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {

			stmt = getStatement(conn,GET_AGENT_ORACLE_HOME_SQL);
			stmt.setString(1, SOAProvConstants.AGENT_TARGET_TYPE);
            stmt.setString(2,hostName);
            stmt.setString(3, SOAProvConstants.ORACLE_HOME);
		
			result = stmt.executeQuery();
			while (result.next()) {
				oh = result.getString("OH");
			}
			// We are intentionally not closing the connection, which is one  based on user,
			// we are closing the result set and statement in a finally block, the perfromace impact cost
			// should be negligible
		} finally {
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
		return oh;		
	}
	
	
	/**
	 * Statements are scroll-insensitive and read-only, and the caller must close the returned
	 * statement.
	 */
	public static PreparedStatement getStatement(Connection conn, String query) throws SQLException {
		PreparedStatement stmt = conn
		.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
		return stmt;
	}
	
	/**
	 * Has the same shape as getAgentOracleHome: null when no row matches, and the last row read
	 * when several do.
	 */
	public static String getAgentStatus(Connection conn, String hostName) throws SQLException {
	    String status = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {

			stmt = getStatement(conn,GET_AGENT_STATUS_SQL);
			stmt.setString(1, SOAProvConstants.AGENT_TARGET_TYPE);
            stmt.setString(2,hostName);
			result = stmt.executeQuery();
			while (result.next()) {
				status = result.getString("STATUS");
			}
			
			// We are intentionally not closing the connection, which is one  based on user,
			// we are closing the result set and statement in a finally block, the perfromace impact cost
			// should be negligible
		} finally {
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
		return status;		
	}
	/**
	 * A SQLException is logged and swallowed, so a null result means either no matching row or a
	 * failed query.
	 */
	public static String getAgentStatusFromTargetName(String targetName, String targetType) {
			String status = null;
			PreparedStatement stmt = null;
			ResultSet result = null;
			Connection conn = null;
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				stmt = getStatement(conn, GET_AGET_STATUS_FROM_TARGET_NAME);
				stmt.setString(1, targetName);
				stmt.setString(2,targetType);
				result = stmt.executeQuery();
				while (result.next()) {
					status = result.getString("STATUS");
				}
				
				// We are intentionally not closing the connection, which is one  based on user,
				// we are closing the result set and statement in a finally block, the perfromace impact cost
				// should be negligible
			} catch (SQLException e) {
				s_log.severe("Prov - getAgentStatusFromTargetName , Sql exception while getting the agent status", e);
			} finally {
				JDBCUtil.close(result);
				JDBCUtil.close(stmt);
			}
			return status;		
		}
		
	
}
