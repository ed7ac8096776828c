package oracle.sysman.db.audit;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.db.audit.Sql.InputDataType;
import oracle.sysman.db.audit.Sql.Parameter;
import oracle.sysman.db.audit.Sql.RunsAgainst;
import oracle.sysman.db.audit.Sql.SqlType;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Category;

/**
 * This is a class which provides utility database related services.
 * 
 *
 */
public class DbUtil
{
    public static final Integer FIRST_ROW	 = 0;
    public static final String	VALUE	 = "value";	// column name in sql result

    private static final Category s_log = Category.getInstance("db.audit");
    
    private DbUtil() {}


    /**
     * This is a method that connects to a remote database using the given credentials.
     * 
     * 
     * @param targetType - target type
     * @param targetName - target name
     * @param creds  - Java class that contains the user name and password
     * @return - connection object
     * @throws SQLException
     */
    static public EMConnection getTargetConnection( String targetType, String targetName, EMCredential creds )
	throws SQLException
    {

	DBConnectionFactory factory = (DBConnectionFactory) (Object) DBConnectionFactory.getSharedFactory( );
	EMConnection connection = null;
	connection = (EMConnection) factory.createConnection( targetName, targetType, creds );
	return connection;

    }




    public static Connection getTargetConnection( String targetName, String targetType )
	    throws SQLException
    {
	final EMSecurityContext secContext = EMSecurityContext.getSecurityContext( );
	EMTargetConnection targetConn = null;
	EMConnection conn = null;

	targetConn = secContext.getTargetConnection( targetName, targetType );
	conn = (EMConnection)targetConn.getConnection( );

	return conn;
    }





    /**
     * This is a method that returns the repository connection.
     * 
     * @return connection object
     * @throws SQLException
     */
    static public java.sql.Connection getReposConnection( ) throws SQLException
    {
	java.sql.Connection conn = EMSecurityContext.getConnection( );

	return conn;
    }


    /**
     * This method returns a number (count) from the database.
     * 
     * @param conn java.sql.Connection
     * @param sql Sql containing the count query (i.e. select count(*) from audit_actions)
     * @return - count value
     * @throws SQLException
     */
    static public int executeCountSQL( Connection conn, Sql sql )
	    throws SQLException
    {
	PreparedStatement stmt = null;
	ResultSet rs = null;
	// -2 is returned when the query yields no row, so callers can tell "no row" apart from a real
	// count of 0.
	int output = -2;

	try
	{
	    stmt = getPreparedStatement( conn, sql );
	    rs = stmt.executeQuery( );

	    if ( rs.next( ) )
	    {
		output = rs.getInt( 1 );
	    }

	}
	catch ( SQLException e )
	{
	    throw e;
	}
	finally
	{
	    JDBCUtil.close( stmt, rs );
	}

	return output;
    }



    static public List<DynaBean> executeSql( Connection conn, Sql sql )
	    throws SQLException
    {
	List<DynaBean> rows = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;

	try
	{
	    stmt = getPreparedStatement( conn, sql );

	    // Statements whose text contains "create audit policy" or "alter audit policy" run through
	    // executeUpdate even when typed SQL or PLSQL, because they return no result set. The match
	    // is case-sensitive, so upper-case text goes to executeQuery.
	    if ( sql.getSqlType().equals( SqlType.SQL_UPDATE ) || sql.getSql( ).indexOf("create audit policy") >= 0 || sql.getSql().indexOf("alter audit policy") >= 0 )
	    {
		stmt.executeUpdate( );
	    }
	    else
	    {
		rs = stmt.executeQuery( );
	    }

	    // Rows are built only for SqlType.SQL; SQL_UPDATE and PLSQL always return null. A
	    // query-typed Sql that matched the audit-policy test above leaves rs null and returns null.
	    if ( sql.getSqlType().equals( SqlType.SQL ) && rs != null )
	    {
		RowSetDynaClass rsdc = new RowSetDynaClass( rs );
		rows = rsdc.getRows( );
	    }
	}
	catch ( SQLException e )
	{
	    throw e;
	}
	finally
	{
	    JDBCUtil.close( stmt, rs );
	}

	return rows;
    }



    static public List<DynaBean> executeSql( String targetName, String targetType, Sql sql )
	    throws SQLException
    {
	// RunsAgainst on the Sql decides between the target connection and the repository connection.
	Connection conn = getConnection(targetName, targetType, sql);	
	return executeSql( conn, sql );
    }

    
    private static Connection getConnection(String targetName, String targetType, Sql sql) throws SQLException{
	Connection conn = null;
	if ( sql.getRunsAgainst( ) == RunsAgainst.TargetDatabase )
	{
	    conn = getTargetConnection( targetName, targetType );
	}
	else
	{
	    conn = getReposConnection( );
	}
	return conn;
    }
    
    static public List<DynaBean> executeMonitoringSql( String targetName, String targetType, Sql sql )
        throws SQLException
    {
        Connection conn = getMonitoringConnection(targetName, targetType, sql);  
        return executeSql( conn, sql );
    }
    
    
    private static Connection getMonitoringConnection(String targetName, String targetType, Sql sql) throws SQLException{
        String MONITORING_USER = "";
        String presentSchema = "";
        boolean userOnSyncWithSchema = false;
        Connection conn = null;
        if ( sql.getRunsAgainst( ) == RunsAgainst.TargetDatabase )
        {
            conn = getTargetConnection( targetName, targetType );
        }
        else
        {
            conn = getReposConnection( );
        }
        
        //step 1 - find the monitoring user for this db instance.
        MONITORING_USER = TargetUtils.getMonitoringUserName(targetName,  targetType);
        //step 2 - find out on which schema current session is running 
        presentSchema = retrieveCurrentSchema((EMConnection) conn);
        // The comparison ignores case because the data dictionary reports schema names in upper
        // case, while the stored user name may differ in case.
        userOnSyncWithSchema = MONITORING_USER.equalsIgnoreCase(presentSchema);
        //step 3 - if current schema is not in sync with the right user for monitoring, then switch to that schema
        if (!userOnSyncWithSchema && sql.getRunsAgainst( ) == RunsAgainst.TargetDatabase){
            // The same session is returned altered, so later statements on this connection resolve
            // unqualified names against the monitoring user's schema.
            conn = switchToSchema(MONITORING_USER,(EMConnection) conn );
        } 
        return conn;
    }
    
    public static String retrieveCurrentSchema(EMConnection connection){
        String currentSchema = "";
        PreparedStatement prepStatement = null;
        ResultSet resulset = null;
        try{
            //read the schema the current session is running on
            prepStatement = connection.prepareStatement( "SELECT sys_context('userenv', 'current_schema') AS RUNNING_SCHEMA FROM DUAL" );
            resulset = prepStatement.executeQuery( );
            // isBeforeFirst is false for an empty result, so the session schema stays "" and the
            // caller treats it as differing from the monitoring user.
            if (resulset.isBeforeFirst( ) && resulset.next( )){
                currentSchema =  resulset.getString("running_schema");
            }
        } catch (SQLException e ){
            s_log.error( "Encoutered exception while trying to retrieve current_schema.", e );
        } finally {
            JDBCUtil.close( prepStatement, resulset );
        }
        
        return currentSchema;
    }
    
    public static EMConnection switchToSchema(String schemaName, EMConnection connection) throws SQLException {
        PreparedStatement prepStatement = null;
        EMConnection updatedConn = connection;
        try{
            //change the connection to the correct schema
            prepStatement = updatedConn.prepareStatement( "ALTER SESSION SET CURRENT_SCHEMA = " + schemaName );
            prepStatement.execute( );
        } catch (SQLException e ){
            s_log.error( "Encoutered exception while switching to "+ schemaName + " schema ", e );
            throw e;
        } finally {
            JDBCUtil.close( prepStatement );
        }
        
        return updatedConn;
    }
    private static PreparedStatement getPreparedStatement( Connection conn, Sql sql )
	    throws SQLException
    {
	PreparedStatement stmt = null;

	try
	{
	    if ( sql.getSqlType().equals( SqlType.SQL ) || sql.getSqlType().equals( SqlType.SQL_UPDATE ) )
	    {
		stmt = conn.prepareStatement( sql.toString( ) );
	    }
	    else if ( sql.getSqlType().equals( SqlType.PLSQL ) )
	    {
		// For plsql return a callable statement
		stmt = conn.prepareCall( sql.toString( ) );
	    }
	    else
	    {
		// Null is returned for an unknown SqlType; the callers then fail on a null statement.
		return null;
	    }
	    
	    
	    int counter = 1;

	    // Parameters are bound in queue order to placeholders 1, 2, 3...; the queue order must
	    // match the order of "?" in the text. A parameter whose type matches no branch still
	    // consumes a position, leaving that placeholder unbound.
	    for ( Parameter param : sql.getParameters( ) )
	    {
		if ( param.inputDataType == InputDataType.STRING )
		{
		    stmt.setString( counter, String.valueOf( param.inputValue ) );
		}
		else if ( param.inputDataType == InputDataType.INT )
		{
		    // INT, BYTE and BOOLEAN values go through their string form, so any object whose
		    // toString parses is accepted; for example the value "42" binds as 42. BOOLEAN yields
		    // false for anything other than "true", ignoring case.
		    stmt.setInt( counter, Integer.valueOf( String.valueOf( param.inputValue ) ) );
		}
		else if ( param.inputDataType == InputDataType.DATE )
		{
		    // The util Date is narrowed to a SQL DATE through its millisecond value, so only the
		    // date part is bound.
		    Date date = new Date( ( (java.util.Date) param.inputValue ).getTime( ) );
		    stmt.setDate( counter, date );
		}
		else if ( param.inputDataType == InputDataType.BYTE )
		{
		    stmt.setByte( counter, Byte.valueOf( String.valueOf( param.inputValue ) ) );
		}
		else if ( param.inputDataType == InputDataType.BOOLEAN )
		{
		    stmt.setBoolean( counter, Boolean.valueOf( String.valueOf( param.inputValue ) ) );
		}
		else if ( param.inputDataType == InputDataType.SQL_ARRAY )
		{
		    stmt.setArray( counter, (ARRAY)param.inputValue );
		}

		counter++;
	    }

	    return stmt;

	}
	catch ( SQLException e )
	{
	    JDBCUtil.close( stmt );
	    throw e;
	}
	catch ( RuntimeException e )
	{
	    JDBCUtil.close( stmt );
	    throw e;
	}

    }

    /**
     * Builds a display copy of the statement with parameter values inlined. It is meant for
     * showing to users, not for execution, and returns "" for a null or blank statement.
     */
    public static String getShowSQL(Sql sql)
    {
	if (sql == null)
	    return "";

	String showSQL = sql.toString();

	if (showSQL == null || showSQL.trim().equals(""))
	    return "";

	StringBuffer newStr = new StringBuffer();
	int startPos = 0;
	for (Parameter param : sql.getParameters( ) )
	{

	    // Each parameter replaces the next "?" after the previous one, which gives the same order
	    // in which getPreparedStatement binds them. A "?" inside a literal is counted too, and
	    // fewer "?" than parameters makes indexOf return -1 and substring throw.
	    int subPos = showSQL.indexOf("?",startPos);

	    newStr.append(showSQL.substring(startPos, subPos));

	    if ( param.inputDataType == InputDataType.STRING )
	    {
		newStr.append("'"+String.valueOf( param.inputValue )+"'");
	    }
	    else if ( param.inputDataType == InputDataType.INT )
	    {
		newStr.append(String.valueOf( param.inputValue ) );
	    }
	    else if ( param.inputDataType == InputDataType.DATE )
	    {
		Date date = new Date( ( (java.util.Date) param.inputValue ).getTime( ) );
		newStr.append(date.toString());
	    }
	    else if ( param.inputDataType == InputDataType.BYTE )
	    {
		newStr.append(String.valueOf( param.inputValue ));
	    }
	    else if ( param.inputDataType == InputDataType.BOOLEAN )
	    {
		newStr.append(String.valueOf( param.inputValue ));		    
	    }
	    else if ( param.inputDataType == InputDataType.SQL_ARRAY )
	    {
		try
		{
		    // If the array cannot be dumped, nothing is written for that placeholder and the text
		    // continues.
		    newStr.append(((ARRAY)param.inputValue).dump( ));
		} catch (SQLException e)
		{
		}
		
	    }

	    startPos = subPos + 1;
	}

	// The text after the last placeholder is appended unchanged; with no parameters this is the
	// whole statement.
	newStr.append(showSQL.substring(startPos));
	
	return newStr.toString( );
    }



    static public Integer executeCountSQL( String targetName, String targetType,
	    Sql sql ) throws SQLException
    {
	int output = 0;

	Connection conn = getConnection(targetName, targetType, sql);
	output = executeCountSQL( conn, sql );

	return output;
    }




    static public String executeStringSQL( String targetName, String targetType,
	    String sql ) throws SQLException
    {
	// Executes against the target database and returns the first column of the first row, or null
	// when there is no row.
	String output = null;
	Connection conn = getTargetConnection( targetName, targetType );

	output = executeStringSQL( conn, sql );

	return output;
    }


    static public String executeStringSQL( Connection conn, String sql )
	    throws SQLException
    {
	Statement stmt =  null;;
	ResultSet rs = null;
	String output = null;

	try
	{
	    stmt = conn.createStatement( );
	    rs = stmt.executeQuery( sql );

	    if ( rs.next( ) )
	    {
		output = rs.getString( 1 );
	    }

	}
	catch ( SQLException e )
	{
	    throw e;
	}
	finally
	{
	    JDBCUtil.close( stmt, rs );
	}

	return output;
    }

    static public java.util.Date executeDateSQL( Connection conn, String sql ) throws SQLException
    {
	Statement stmt =  null;;
	ResultSet rs = null;
	Timestamp output = null;

	try
	{
	    stmt = conn.createStatement( );
	    rs = stmt.executeQuery( sql );

	    if ( rs.next( ) )
	    {
		output = rs.getTimestamp( 1 );
	    }

	}
	catch ( SQLException e )
	{
	    throw e;
	}
	finally
	{
	    JDBCUtil.close( stmt, rs );
	}

	return output;
    }


    static public java.util.Date executeDateSQL( String targetName, String targetType, String sql )
	    throws SQLException
    {
	java.util.Date output = null;
	Connection conn = getTargetConnection( targetName, targetType );
	output = executeDateSQL( conn, sql );
	
	return output;
    }



    static public List<DynaBean> executeSQL( String targetName, String targetType, String sql )
	throws SQLException
    {
	String output = null;
	List<DynaBean> rows = null;
	Connection conn = getTargetConnection( targetName, targetType );
	rows = executeSQL( conn, sql );
	return rows;
    }

    /**
     * This is a method that runs SQL against a database connection (conn)
     * and returns a list of rows (organized as per column name).
     * 
     * @param conn - java.sql.Connection
     * @param sql  - the query to run
     * @return - list of result rows
     * @throws SQLException
     */

    static public List<DynaBean> executeSQL( Connection conn, String sql )
	    throws SQLException
    {
	Statement stmt = null;
	ResultSet rs = null;
	String output = null;
	List<DynaBean> rows = null;

	try
	{
	    stmt = conn.createStatement( );
	    rs= stmt.executeQuery( sql );
	    RowSetDynaClass rsdc = new RowSetDynaClass( rs );
	    rows = rsdc.getRows( );
	}

	catch ( SQLException e )
	{
	    throw e;
	}

	finally
	{
	    JDBCUtil.close( stmt, rs );
	}

	return rows;
    }


    /**
     * Closes the result set before the statement and swallows any failure; clearing the locals has
     * no effect for the caller.
     */
    static public void close( Statement stmt, ResultSet rs )
    {
	try
	{
	    if (rs != null) { rs.close( ); }
	    if (stmt != null) { stmt.close( ); }

	    rs = null;
	    stmt = null;
	}
	catch ( Throwable e2 )
	{
	}
    }


    /**
     * Extract the first ("value") of the sql result set.
     * 
     * @param dynaBeans
     * @return the value or null
     */
    static public Object getFirstValueOrNull( List<DynaBean> dynaBeans )
    {
	// Reads the column named "value" in the first row, so the query must alias its result column
	// as VALUE; it returns null for a null or empty list.
	if (dynaBeans != null && dynaBeans.size() != 0)
	{
	    return dynaBeans.get( FIRST_ROW ).get( VALUE );
	}

	return null;
    }
    
    /**
     * This method is used to find out whether CDB option is enable on the 
     * conn or not.
     * 
     * As CDB is only enable with 12c DB so first we will check whether DB 
     * version is 12c or higher using isVersionEqualOrHigher method.
     *  
     * if it's true then target DB is 12C, and then we need to verify that
     * CDB is enable or not. if it's enable get result would be "YES" 
     *          if it's not enable result would be "NO"
     * 
     * @param    Connection 
     * @return   Enable/Disable 
     */
    public final static boolean isCDBEnabled(EMConnection conn) {    
        boolean isCDBEnabled = false; // Default
        PreparedStatement stmt = null;
        ResultSet result  = null;
        try {
	    // return false if connection is null
            if ( conn != null && conn.isVersionEqualOrHigher( "12.0" ) ) {
                stmt = conn.prepareStatement("select CDB from v$database");
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                    // A null CDB value would throw a NullPointerException here, which is not
                    // caught.
                    isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
                }
            }
        } catch (SQLException e) {
	    isCDBEnabled = false; // Default
        } finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }
        return isCDBEnabled;
    }
    
    /**
     * This method is used to find out whether user is connected to the CDB$ROOT 
     * container or not.
     * 
     * Step 1: Check whether CDB is enabled or not.
     * 
     * Step 2: Get the current container name to which user is connected
     * 
     * Step 3: Check with current container name is "CDB$ROOT"
     * 
     *   result - Yes/No
     * 
     * @param    Connection 
     * @return   Yes/No 
     * 
     */
    public final static boolean isRootContainer(String targetName, String targetType) {
        boolean isRoot = false;
        EMConnection conn = null;
        // A connection failure leaves conn null, and isCDBEnabled then returns false, so the
        // result is "not root" rather than an exception.
        try {
            conn = (EMConnection) getTargetConnection( targetName, targetType );
        } catch (SQLException e) {
        }
        if (isCDBEnabled(conn)) {
            isRoot = getCurrentContainerName(conn).equalsIgnoreCase("CDB$ROOT");
        }
        return isRoot;
    }
    

    /**
     * This method is used to get the container name of the container to which user is connected to.
     * 
     * @param    Connection 
     * @return   containerName 
     * 
     */
    public static String getCurrentContainerName(EMConnection conn) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        // The container name stays "" when conn is null or the query fails, which never equals
        // "CDB$ROOT".
        String containerName = "";
        try {
            if (conn != null) {
                stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                    containerName = result.getString(1);
                }
            } 
        } catch (SQLException e) {
            
        } finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            } 
        }
        return containerName;
    }
    
    /**
     * returns string representation of an object and returns empty string "" if object is null  
     * @param obj
     * @return
     */
    public static String getStringValue(Object obj) {
        return obj == null ? "" : obj.toString();
    }
    
    static public List<DynaBean> executeConditionalSQL( String targetName, String targetType, Sql sql1, Sql sql2, String dbVersion)
            throws SQLException
    {
        String output = null;
        List<DynaBean> rows = null;

        EMConnection conn =(EMConnection)getTargetConnection( targetName, targetType );
        // sql1 runs on databases at or above dbVersion and sql2 on older ones; both execute on the
        // target connection whatever their RunsAgainst says.
        boolean isCurrentDBVersion = conn.isVersionEqualOrHigher( dbVersion );
        
        if ( isCurrentDBVersion )
        {
	    rows = executeSql( (Connection)conn, sql1 );
        } else {
	    rows = executeSql( (Connection)conn, sql2 );
        }
        
        return rows;
    }


    /**
     * This method is used to find out the Target GUID,
     * By Passing the Target Name and the Target Type.
     * 
     * @param String - TargetName
     * @param String - TargetType
     * @return String - Target GUID for the given Target Name and Target Type.
     */
    
    public static String getTargetGUID(String targetName, String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        String sSql = " select a.TARGET_GUID "+
        " from  MGMT_TARGETS a where a.TARGET_NAME = ? "+
        " and a.TARGET_TYPE = ? ";
        
        String targetGUID = null;
        try {
             // The repository connection comes from the security context and is not closed here;
             // the result is null when no target matches.
             stmt = getReposConnection().prepareStatement(sSql);
             stmt.setString(1, targetName);
             stmt.setString(2, targetType);
             
            result = stmt.executeQuery();
             
             if ( result.next() ){
                 targetGUID = result.getString(1);
             }
        } finally {
            JDBCUtil.close(stmt, result);
        }
        
        return targetGUID;
    }
    
}
