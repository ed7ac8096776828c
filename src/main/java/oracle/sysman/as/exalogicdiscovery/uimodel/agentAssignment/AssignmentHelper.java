/*
 * Reads from the management repository views which agent is master and which is slave for each
 * member of a named system, and for the system target itself, and returns them keyed by target.
 * The query unions two joins: one reaches members of the listed types through the flat-members
 * view, and the other matches the system target by name. Each join pairs the master row of a
 * target with a non-master row of the same target GUID, so a target with no non-master agent
 * yields no row.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AssignmentHelper {

	 private static final String GET_AGENT_FOR_EXALOGIC_MEMBERS =   
			  " select  mt1.target_name , mt1.target_type, mt1.agent_name as Master_Agent, mt2.agent_name as Slave_Agent     " +
			  " from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2 , mgmt$target_flat_members mtfm    " +
			  " where mtfm.aggregate_target_name = ?    " +
			  " and mtfm.aggregate_target_type= ?    " +
			  " and mtfm.member_target_type in ('oracle_ibnetwork','oracle_exa_ilom','oracle_exa_pdu','oracle_ibswitch','oracle_exa_cisco_switch','exa_rack')      " +
			  " and mt1.target_type = mtfm.member_target_type    " +
			  " and mt2.target_type = mtfm.member_target_type    " +
			  " and mt1.agent_is_master = '1'    " +
			  " and mt1.target_guid = mt2.target_guid     " + 
			  " and mt2.agent_is_master = '0'   " +
			  " union   " +
			  " select  mt1.target_name , mt1.target_type, mt1.agent_name as Master_Agent, mt2.agent_name as Slave_Agent   " +
			  " from  mgmt$agents_monitoring_targets mt1, mgmt$agents_monitoring_targets mt2   " +
			  " where mt1.target_name = ?   " +			  
			  " and mt1.target_type= ?   " +
			  " and mt1.agent_is_master = '1'     " + 
			  " and mt1.target_guid = mt2.target_guid     " +
			  " and mt2.agent_is_master = '0' "  ;
	   

	 private static LoggerWrapper s_log = LoggerWrapper.getLogger(oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment.AssignmentHelper.class);
	
	 public static Map<TargetKey, Agents> getAgentsForExalogicMembers(String pSystemTarget, Connection conn) {
			ResultSet rs = null;
			PreparedStatement stmt = null;
			Map<TargetKey, Agents> targetMap=null;
			try {
				targetMap= new HashMap<TargetKey, Agents>();
				stmt = conn.prepareStatement(AssignmentHelper.GET_AGENT_FOR_EXALOGIC_MEMBERS);
				// The name gets a leading slash and is bound, with type exalogic_system, to both
				// halves of the query; a name el01 is matched as /el01.
				String name = "/"+pSystemTarget;
				stmt.setString(1, name);
				stmt.setString(2, "exalogic_system");
				stmt.setString(3, name);
				stmt.setString(4, "exalogic_system");
				rs = stmt.executeQuery();
				while (rs.next()) {
					TargetKey  key = new TargetKey(rs.getString(1),rs.getString(2));
					Agents agent = new Agents(rs.getString(3),rs.getString(4));
					// A later row for the same target replaces the earlier one, so only one slave
					// agent is kept per target even when several exist.
					targetMap.put(key, agent);
				}
				
			} catch (SQLException e) {
				// On a SQL failure the error is logged and the map built so far, possibly empty,
				// is returned instead of an exception.
				s_log.error("Error occured at AgentAssignment Helper"+e);
			}finally {
				// Only the statement and result set are passed here; the caller's connection is
				// not.
				JDBCUtil.close(stmt, rs);
			}
			return targetMap;
		}
}
