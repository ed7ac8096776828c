package oracle.sysman.emInternalSDK.db.gis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This singleton runs parameterized SQL on the connection taken from the current execution
 * context. Each call opens and closes its own connection.
 */
public class EMRepoSQLOperation {

	/**
	 * The volatile modifier lets the double-checked locking in getInstance publish the instance
	 * fully built to other threads.
	 */
	private static volatile EMRepoSQLOperation INSTANCE = null;
	private static final Logger LOGGER = Logger.getLogger(EMRepoSQLOperation.class);
	
	/*
	 * Private constructor for this class
	 */
    private EMRepoSQLOperation() {

    }
    
    /**
     * Returns the instance of the EMRepoSQLOperation class for performing the Repository operations
     * 
     * @return EMRepoSQLOperation instance
     */
    public static EMRepoSQLOperation getInstance() {
		if (null == INSTANCE) {
			synchronized (EMRepoSQLOperation.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// creating an instance.
				if (null == INSTANCE) {
					INSTANCE = new EMRepoSQLOperation();
				}
			}
		}
		return INSTANCE;
	}
    
    /**
	 * Executes the passed SELECT sql statement and returns the result list
	 * containing data as list of rows
	 * 
	 * @param sqlStatement
	 *            : SQL statement which needs to be executed for fetching
	 *            the data
	 * @param params            : Optional parameters to the Select SQL statement
	 *            
	 */
    public List<List<Object>> executeSelectQuery(String sqlStatement, Object... params) throws SQLException {
    	
    	ResultSet resultSet = null ;
 		Connection conn = null;
 		PreparedStatement preparedStatement = null;	
 		// The list is returned empty, never null, when the context has no connection or the query
 		// matches no rows.
 		List<List<Object>> data = new ArrayList<List<Object>>();
 		List<Object> rowData = null;
 		
 		try{
 			conn = EMExecutionContext.getExecutionContext().getConnection();
 			
 			if(null != conn){
 				
 				//Creating a prepared Statement for the sql query
 				preparedStatement = conn.prepareStatement(sqlStatement);
 				
 				//framing the prepared statement SQL query with the passed params
 				frameSqlStatement(preparedStatement,params);
 				
 				//Execute the select sql query
 				resultSet = preparedStatement.executeQuery();
 				
 				// The column count is read once from the metadata, so every row list has the same
 				// length, with values in select-list order and SQL NULLs kept as null.
 				ResultSetMetaData metaData = resultSet.getMetaData();
            	int columnSize = metaData.getColumnCount();
            	
            	while (resultSet.next()) {
            		rowData = new ArrayList<Object>();
            		for(int i =1; i<=columnSize; i++){
            			rowData.add(resultSet.getObject(i));
            		}
            		data.add(rowData);
            	}
            	//close open resources
            	preparedStatement.close();
            	resultSet.close();
            	conn.close();
 			}//if ends
 				
 		} catch (SQLException e) {
 			LOGGER.severe("SQL Exception raised while executing the statement " + sqlStatement);
 			throw e;
 		} finally {
 			// The finally block closes resources again even after the explicit closes above. It is
 			// the only close when an exception skips them.
 			JDBCUtil.close(preparedStatement, resultSet);
 			if(null != conn){
 				JDBCUtil.close(conn);
 			}
 		}
 		
 		return data;
 	}
    
    
    /**
	 * Executes the passed sql statement which is not a SELECT query. 
	 * @param updateStatement
	 *            :Prepared statement sql query
	 * @param params
	 *            : Optional parameters to the prepared sql query
	 *         
	 */
    public Boolean executeQuery(String updateStatement, Object... params) throws SQLException {
    	
		Connection conn = null;
		PreparedStatement preparedStatement = null;	
		int result = 0;
		
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();	
			if(null != conn){
				//Creating a prepared Statement for the update query
				preparedStatement = conn.prepareStatement(updateStatement);
				
				//framing the prepared statement SQL query with the passed params
				frameSqlStatement(preparedStatement,params);
				
				//Execute the update sql query
				result = preparedStatement.executeUpdate();
	    		// The commit is explicit because the update would not otherwise be made durable on
	    		// this connection.
	    		conn.commit();
	    		
	    		preparedStatement.close();
	    		conn.close();
			}
				
		} catch (SQLException e) {
			LOGGER.severe("SQL Exception raised while executing the update statement"+ updateStatement);
			throw e;
		} finally {
			
			JDBCUtil.close(preparedStatement);
			if(null != conn){
				JDBCUtil.close(conn);
			}
		}
		
		// Returns true only when at least one row was affected. A missing connection, or
		// statements that report zero rows, give false.
		if(result  != 0){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	
	/**
	 * Method to frame the prepared statement sql query with the values passed
	 * @param PreparedStatement sqlStatement
	 * 				instance of PreparedStatement with the sql query
	 * @param Object .. params
	 * 				Optional parameters for the sql query
	 * 
	 */
	private void frameSqlStatement(PreparedStatement sqlStatement, Object... params)throws SQLException{
		
		// Null or empty params leave the statement as prepared, which fits SQL with no
		// placeholders.
		if(params ==null || params.length==0){
			return;
		}
		try{
			//Method to set the params to frame the SQL statement
			for(int iterate= 1; iterate<=params.length; iterate++){	
				sqlStatement.setObject(iterate, params[iterate-1]);	
			}
		}
		catch(Exception e){
			LOGGER.severe("SQL Exception raised while framing the prepared statement "+ sqlStatement.toString());
			// Any binding failure, not only SQLException, is rethrown as an SQLException with a
			// fixed message. The original cause is not attached.
			throw new SQLException("SQL Exception raised while executing the update query.");
		}
	}
	//End of class EMRepoSQLOperation
}
