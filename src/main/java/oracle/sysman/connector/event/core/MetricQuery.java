/*
 * Reads target and metric metadata from the repository tables MGMT_METRICS, MGMT_TARGETS and
 * MGMT_TARGET_PROPERTIES, filtered by one target type. Each method accepts a caller's connection.
 * When that connection is null or already closed, the method takes one from the shared
 * ConnectionFactory instance and closes it in its finally block, while a caller's open connection
 * is left open. Any exception during the query is logged and turned into a null return, so callers
 * must check for null as well as for an empty collection.
 */
package oracle.sysman.connector.event.core;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MetricQuery {
	private static final Category logger = Category.getInstance("MetricQuery.class");

	/**
	 * Returns the distinct, trimmed metric names defined for targetType. The set also merges names
	 * that differ only by surrounding spaces, so SQL rows "CPU " and "CPU" end up as a single
	 * element.
	 */
	public HashSet getAllMetricInformation(Connection conn,String targetType) throws SQLException{
		if(conn != null && conn.isClosed())
		{
			conn = null ;
		}
		// Records whether this method owns the connection; only an owned connection is closed in
		// finally, so a caller's connection stays usable for further calls.
		boolean createConnection = (conn == null);
		String sql = "Select distinct METRIC_NAME from MGMT_METRICS where TARGET_TYPE = ?";
		HashSet metricNameList = new HashSet();
		CallableStatement stmt = null;
		ResultSet resultSet = null ;
		try{
			if(createConnection && conn == null) 
			{
				ConnectionFactory connFactory = (ConnectionFactory)EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();				
			}
			stmt = conn.prepareCall(sql);
			stmt.setString(1, targetType);
			resultSet = stmt.executeQuery();
			while(resultSet.next()){
				// JDBC column labels are case-insensitive, so "Metric_NAME" reads the METRIC_NAME
				// column.
				String tmp = resultSet.getString("Metric_NAME");
				metricNameList.add(tmp.trim());
			}
			return metricNameList ;
		}catch(Exception e){
			logger.error("getAllMetricInformation(String)", e);
			e.printStackTrace();
			return null ;
		}
		finally
		{
			if(resultSet != null) JDBCUtil.close(resultSet);
			if(stmt != null) JDBCUtil.close(stmt);
			// Closes only a connection this method opened itself and that is still open.
			if(createConnection && conn != null && !conn.isClosed()){
				conn.close();
			}
		}
	}
	/**
	 * Returns the distinct trimmed target names of targetType in the order the database yields
	 * them; a null TARGET_NAME makes trim throw, which the catch turns into a null result.
	 */
	public List getAllTargets(Connection conn,String targetType) throws SQLException
	{		
		if(conn != null && conn.isClosed())
		{
			conn = null ;
		}
		boolean createConnection = (conn == null);
		String selectSql = "Select distinct TARGET_NAME from MGMT_TARGETS where TARGET_TYPE = ? ";		 
		ArrayList targetNameList = new ArrayList();		
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try{
			if(createConnection && conn == null) 
			{
				ConnectionFactory connFactory = (ConnectionFactory)EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();						
			}			
			logger.debug(" getAllTargets createConnection conn " + conn.isClosed());
			stmt = conn.prepareStatement(selectSql);
			stmt.setString(1, targetType);
			resultSet = stmt.executeQuery();
			while(resultSet.next())
			{				
				String tmp = resultSet.getString("TARGET_NAME");
				targetNameList.add(tmp.trim());
			}
			resultSet.close();
			stmt.close();
			return targetNameList ;
		}catch(Exception e){
			logger.error("getAllTargets(String)", e);
			e.printStackTrace();
			return null ;
		}
		finally
		{
			if(stmt != null) JDBCUtil.close(stmt);
			if(resultSet != null) JDBCUtil.close(resultSet);
			if(createConnection && conn != null  && !conn.isClosed())
			{
				conn.close();								
			}
		}
	}
	/**
	 * Maps each target name of targetType to its HOSTNAME property by joining targets to their
	 * property rows on target_guid.
	 */
	public Map getTargetsHostMap(Connection conn,String targetType) throws SQLException
	{
		
		if(conn != null ) 
		{
			logger.debug(" Conn is closed ?  : " +  conn.isClosed() );
			if(conn.isClosed())
			{
				conn = null ;				
			}
		}
		boolean createConnection = (conn == null);
		String selectSql = "Select TARGET_NAME , PROPERTY_VALUE "
			+"  from MGMT_TARGETS m , MGMT_TARGET_PROPERTIES p "
			+"  where "
			+"  p.PROPERTY_NAME = 'HOSTNAME' "
			+"  and m.target_type = ? "
			+"  and m.target_guid = p.target_guid";
		logger.debug(" selectSql : "  + selectSql );
		Map targetHostNameMap = new HashMap();
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try{
			if(createConnection && conn == null) 
			{
				ConnectionFactory connFactory = (ConnectionFactory)EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();						
			}
			stmt = conn.prepareStatement(selectSql);
			stmt.setString(1, targetType);
			resultSet = stmt.executeQuery();
			while(resultSet.next())
			{				
				String name = resultSet.getString("TARGET_NAME");
				String hostname = resultSet.getString("PROPERTY_VALUE");
				// Rows with a null name or host are skipped; when a name appears twice the later
				// row wins, so rows (db1, h1) then (db1, h2) leave db1 mapped to h2.
				if(name != null && hostname != null ) 
				{
					targetHostNameMap.put(name,hostname);
				}
			}
			resultSet.close();
			stmt.close();
			return targetHostNameMap ;
		}catch(Exception e){
			logger.error("getAllTargets(String)", e);
			e.printStackTrace();
			return null ;
		}
		finally
		{
			if(stmt != null) JDBCUtil.close(stmt);
			if(resultSet != null) JDBCUtil.close(resultSet);
			// As in the other methods, only a connection opened here is closed, leaving a
			// caller-supplied one open.
			if(createConnection && conn != null  && !conn.isClosed())
			{
				conn.close();								
			}
		}
			
	}
}
