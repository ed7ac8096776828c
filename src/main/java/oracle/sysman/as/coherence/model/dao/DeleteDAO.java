/*
 * Sorts target GUIDs by state using the repository. verifyTargetsState builds one query with a
 * placeholder per GUID and joins each target to its current availability and its optional
 * isMgmtNode property. It then files every returned target into lists stored under fixed keys of a
 * map.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DeleteDAO extends GenericDAO implements ICoherenceDAO{

	private static final LoggerWrapper m_log = new LoggerWrapper(
														DeleteDAO.class);
	
	/**
	 * The query is split around the IN list so that the right number of placeholders can go
	 * between VERIFY_TARGET_STATE1 and VERIFY_TARGET_STATE2. The outer join keeps targets without
	 * an isMgmtNode property, whose value then reads 'false'.
	 */
	private static final String VERIFY_TARGET_STATE1 = 
			"select tmp.*, "
			+ "NVL(props.property_value, 'false') property_value "
			+ "from "
			+ "(select tgt.target_guid, "
			+ "tgt.target_name, "
			+ "tgt.target_type, "
			+ "tgt.host_name, "
			+ "avail.current_status, "
			+ "tgt.display_name, "
			+ "tgt.type_display_name "
			+ "from mgmt_targets tgt, mgmt_current_availability avail "
			+ "where avail.target_guid = tgt.target_guid "
			+ "and tgt.target_guid in (";

	private static final String VERIFY_TARGET_STATE2 = 
			")) tmp "
			+ "LEFT OUTER JOIN mgmt_target_properties props on "
			+ "(tmp.target_guid = props.target_guid "
			+ "and props.property_name = 'isMgmtNode')";
	
		
	/**
	 * Returns lists under MGMT_TARGETS, NO_DOWN_TARGETS and DOWN_TARGETS, and a key is present
	 * only when its list has a member. GUIDs not found, or without an availability row, appear in
	 * no list.
	 */
	public Map<String, List<TargetInfo>> verifyTargetsState(List<String> tgtIDs, OracleConnection conn) throws SQLException

	{

		Map<String, List<TargetInfo>> validatedTargets = new HashMap<String, List<TargetInfo>>();
		
		
		
		// This also guards the query build: with no ids, sb would be empty and substring(0, -1)
		// would throw.
		if (tgtIDs == null || tgtIDs.size() <= 0)

			return validatedTargets;
		
	
		
		PreparedStatement ps = null;
		
		ResultSet result = null;
		
		StringBuilder sb = new StringBuilder(); 
		
		
		List<TargetInfo> noDownTgtList = null;
		List<TargetInfo> downTgtList = null;
		 
		// Three ids give "?,?,?,"; the trailing comma is cut when the query is built, so the IN
		// list reads (?,?,?).
		for(int i=0; i<tgtIDs.size(); i++)
		{
			sb.append("?,");
		}
		
		try 
		{
			String query = VERIFY_TARGET_STATE1 + sb.substring(0, sb.length()-1) + VERIFY_TARGET_STATE2;
			
			ps = conn.prepareStatement(query); 
			
			int i = 0;
			
			// Parameters are bound from index 1 in list order, matching the placeholders one to
			// one.
			for(String cacheTgt : tgtIDs)
			{
				i++;
				ps.setString(i, cacheTgt);
			}
			
			
			result = ps.executeQuery();
			
			while (result.next()) 
			{
				TargetInfo member = new TargetInfo();
				member.setTargetName(result.getString("target_name"));
				String tgtType = result.getString("target_type");
				member.setTargetType(tgtType);
				member.setDisplayName(result.getString("display_name"));
				member.setDisplayType(result.getString("type_display_name"));
				member.setTargetGuid(result.getString("target_guid"));
				// Host name is filled only for oracle_coherence_node targets; every other type
				// gets an empty string.
				if (tgtType != null && tgtType.equals("oracle_coherence_node"))
					member.setHostname(result.getString("host_name"));
				else
					member.setHostname("");
				int status = result.getInt("current_status");
				member.setStatusInt(status);

				String isMgmtNode = result.getString("property_value");

				// A management node goes into MGMT_TARGETS and also into one of the two status
				// lists below.
				if (isMgmtNode != null && isMgmtNode.equalsIgnoreCase("true")) 
				{
					List<TargetInfo> mgmtList = validatedTargets.get("MGMT_TARGETS");
					
					if (mgmtList == null) 
					{
						mgmtList = new ArrayList<TargetInfo>();
						
						validatedTargets.put("MGMT_TARGETS", mgmtList);
					}
					
					mgmtList.add(member);
				}

				// Only status 0 counts as down; any other value goes to NO_DOWN_TARGETS.
				if (status != 0)
				{
					if(noDownTgtList == null)
					{
						noDownTgtList = new ArrayList<TargetInfo>();
						validatedTargets.put("NO_DOWN_TARGETS", noDownTgtList);
					}
					
						noDownTgtList.add(member);
				} 
				else 
				{
					if(downTgtList == null)
					{
						downTgtList = new ArrayList<TargetInfo>();
						validatedTargets.put("DOWN_TARGETS", downTgtList);
					}
					
					downTgtList.add(member);
				}

				

			}
		} 
		catch(Exception e) 
		{
			// Any failure is logged and the map built so far is returned, so callers cannot tell a
			// partial result from a complete one.
			m_log.error("Error in validating targets ", e);
			return validatedTargets;
			
		}
		finally 
		{
			JDBCUtil.close(ps, result);
		}
		return validatedTargets;
	}
}
