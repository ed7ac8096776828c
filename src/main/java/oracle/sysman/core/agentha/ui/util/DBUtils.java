/*
 * Runs two count queries against the repository's target tables for agent pools: one checks
 * whether a pool name is already taken, the other counts pools that have member agents.
 * getConnection keeps one connection in m_conn and reuses it while it is open. Each query method
 * gets that connection, runs a prepared statement, closes the result set and statement, and then
 * calls closeConnection. That commits and closes the connection, so the next call opens a new one.
 */
package oracle.sysman.core.agentha.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.agentha.ui.logger.Logger;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class DBUtils
{
	/**
	 * Shared by both query methods. closeConnection closes it but keeps the reference, so
	 * getConnection relies on isClosed to decide whether to replace it.
	 */
	Connection m_conn = null;

	/**
	 * Counts targets whose type is bound at parameter 1 and whose name is bound at parameter 2; it
	 * always yields a single row.
	 */
	public static final String GET_POOL_NAMES = 
		
		"select distinct count(target_name) from mgmt_targets where target_type=? and target_name=?";
	
	
	/**
	 * Takes no parameters. It yields one row for each pool name and Description value that has at
	 * least one agent linked through the app_composite_contains association, ordered by agent
	 * count, smallest first.
	 */
	public static final String GET_POOL_COUNT=
		"select count(pool_tgt.TARGET_NAME) poolcount,mp.property_value Description,count(agent_tgt.target_guid) PoolAgents \n" +    		
		"from mgmt_target_properties mp,MGMT_ASSOC_INSTANCES ti \n" +    		
		"join mgmt_targets pool_tgt on pool_tgt.target_guid = ti.source_me_guid \n" +    		
		"join mgmt_targets agent_tgt on agent_tgt.target_guid = ti.dest_me_guid \n" +    		
		"left join MGMT_MASTER_AGENT ma on ma.target_guid = pool_tgt.target_guid and ma.agent_guid = agent_tgt.target_guid \n" +    		
		"and ma.end_timestamp is null \n" +    		
		"where pool_tgt.target_type= 'oracle_emd_pool' \n" +    		
		"and agent_tgt.target_type= 'oracle_emd' \n" +    		
		"and ti.assoc_type= 'app_composite_contains'and \n" +    		
		"pool_tgt.target_guid = mp.target_guid and \n" +    		
		"mp.property_type = 'INSTANCE' and \n" +    		
		"mp.property_name = 'Description' \n" +    		
		"Group by pool_tgt.TARGET_NAME,mp.property_value \n" +    		
		"order by count(agent_tgt.target_guid)";
				
	
	public Connection getConnection()
	{
		
		try {
			// If isClosed throws, the exception is printed and a new connection is opened instead.
			if (m_conn != null && !(m_conn.isClosed()))
			{
				Logger.logS("Returning existing connection"); //$NON-NLS-1$
				return m_conn;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		ConnectionService cs = ConnectionService.getInstance();
		// Waits until the connection service is valid before asking it for a private connection.
		cs.blockUntilValid();
		
		try {
			m_conn = cs.getPrivateConnection();
			Logger.logS("### BaseDAO.getConnection --- Got a connection as well. "); //$NON-NLS-1$
			return m_conn;
		} catch(SQLException e) {
			e.printStackTrace();
		}
		// Reached only after an SQLException; both query methods turn this null into an exception.
		return null;
	}
	
	public void closeConnection()
	{
		if(m_conn != null)
		{
			try {
				// A failed commit is only printed, so the close below is still attempted.
				m_conn.commit();				
			}catch(SQLException sqe){
				sqe.printStackTrace();
			}

			try
			{
				
				m_conn.close();
				
			} catch(SQLException sqe)
			{
				sqe.printStackTrace();
			}
		}
	}
	public boolean ispoolUnique(String poolName) throws Exception
	{
		
		Connection conn = getConnection();
		boolean result = true;
		
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further..."); //$NON-NLS-1$
			throw new Exception("Connection is null"); //$NON-NLS-1$
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try
		{
		
			String query = GET_POOL_NAMES;
			// Only pool targets are counted, so an agent or other target with the same name does
			// not block the pool name.
			String targetType="oracle_emd_pool";
			
			Logger.logS("SQL Get poolname Count " + query); //$NON-NLS-1$
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetType);
			stmt.setString(2, poolName);
			rs = stmt.executeQuery();
			// An empty result leaves result true, meaning the name is free.
			if(rs != null)
			{			
				if(rs.next())
				{
					// For example, a count of 0 keeps true, and a count of 1 sets false.
					int temp = rs.getInt(1);							
					// a count of one means a pool with this name already exists
					if(temp==1)
					{
						result=false;
					}
				}
			}
			
		} catch(SQLException sqe)
		{
			Logger.logS(sqe.getMessage());
			sqe.printStackTrace();
			// Rethrown as a plain Exception that carries only the message; the finally block still
			// releases everything.
			throw new Exception(sqe.getMessage());
		}finally{
			
			try{
				if(rs != null)
					rs.close();
			}catch(Exception ex){
				ex.printStackTrace();
				//ignoring this exception - nothing much we can do
			}
			
			try{
				if(stmt != null)
					stmt.close();
			}catch(Exception ex){
				ex.printStackTrace();
				//ignoring this exception - nothing much we can do
			}
			
			// Closes the shared connection, so every call ends with m_conn closed.
			if(conn != null)
				closeConnection();
		}
		return result;
	}
	
	
	/**
	 * Returns the number of rows returned, one per pool with members and a Description property;
	 * 0 when no row is returned.
	 */
	public int getpoolCount() throws Exception
	{
		
		Connection conn = getConnection();
		int result = 0;
		
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further..."); //$NON-NLS-1$
			throw new Exception("Connection is null"); //$NON-NLS-1$
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try
		{
		
			String query = GET_POOL_COUNT;
			
			Logger.logS("SQL Get poolname Count " + query); //$NON-NLS-1$
			stmt = conn.prepareStatement(query);
			// No parameters are bound because GET_POOL_COUNT has no placeholders.
			rs = stmt.executeQuery();
			if(rs != null)
			{			
				// Counts rows instead of reading a column; for example, three qualifying pools
				// give 3.
				while(rs.next())
				{
					result++;
				}
			}
			
		} catch(SQLException sqe)
		{
			Logger.logS(sqe.getMessage());
			sqe.printStackTrace();
			throw new Exception(sqe.getMessage());
		}finally{
			
			try{
				if(rs != null)
					rs.close();
			}catch(Exception ex){
				ex.printStackTrace();
				//ignoring this exception - nothing much we can do
			}
			
			try{
				if(stmt != null)
					stmt.close();
			}catch(Exception ex){
				ex.printStackTrace();
				//ignoring this exception - nothing much we can do
			}
			
			if(conn != null)
				closeConnection();
		}
		return result;
	}
	
}
