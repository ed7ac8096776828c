/*
 * Runs SQL against named databases and works out which registered database a JDBC URL points at,
 * all through static methods. Each statement method maps "adminDB" to "dict" and borrows a
 * connection from DbConnection under that name, unless the caller passes one. It then binds
 * parameters as strings or as types chosen by a parallel array of one-letter codes, runs the
 * statement, and releases only the connections it borrowed. Results come back as DAL_ codes that
 * are also stored in the shared static errorCode; failures are logged and rethrown. getDBConnParam
 * splits a URL into host, port, SID and service, and for some requests hands them to searchDB,
 * which matches them against listener entries in DbConnection.dbDefHash and may add a new entry
 * there.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.e2e.model.ad4j.remote.CommonUtil;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;

/**
 * Holds no instance state; every member is static, and the DAL_ codes below are the values
 * getOperationResult turns into messages.
 */
public class DbDAL
{
	private static Ad4jLogger s_Logger = Ad4jLogger.getInstance(DbDAL.class);
	
    /**
     * These are plain static ints, while getOperationResult switches on the literal numbers 0 to
     * 10, so the values here must keep matching those case labels.
     */
    public static int	DAL_SUCCESS = 0;
    public static int	DAL_INSERT_ERR = 1;
    public static int	DAL_NO_DBNAME_ERR = 2;
    public static int	DAL_NO_DBQUERY_ERR = 3;
    public static int	DAL_DB_EXISTS_ERR = 4;
    public static int	DAL_CHILD_REC_EXISTS_ERR = 5;
    public static int	DAL_REC_EXISTS_ERR = 6;
    public static int	DAL_REC_NOT_EXISTS_ERR = 7;
    public static int	DAL_VALUE_LARGE_ERR = 8;
    public static int   DAL_UNKNOWN_ERR = 9;
    public static int   DAL_NULL_NOT_ALLOWED = 10;
    
    /**
     * Last result of any operation here, shared by every caller: each operation sets it before
     * returning or throwing. Besides DAL_ codes it can hold a row count from
     * doDBOperationAndReturnRowCount, or a vendor error code after a getDBData SQLException.
     * Starts as DAL_UNKNOWN_ERR.
     */
    public static int errorCode = DAL_UNKNOWN_ERR;
    /**
     * Off at zero. Above zero, the string-bound operations time their statement and, past 1000 ms,
     * log the time, the bind values and a stack trace.
     */
    public static int jamsqltiming = 0;
	
	/**
	 * Empty bind array for statements without parameters. doDBOperationWithConnAsArg reads
	 * bindVars.length without a null check, so the no-bind overloads pass this instead of null.
	 */
	public static String[] zeroArr = new String[0];
	public static String[] nullArr = null;
	

	
    /**
     * Turns a DAL_ code into an HTML fragment for display. Values outside 0 to 10, such as a row
     * count or vendor error code left in errorCode, fall to the default "Error" text.
     */
    public static String getOperationResult(int result)
    {
        String resultString="";

        switch(result)
        {
        case 0:
             resultString="success";
             break;
        case 1:
             resultString="<font color=red>Insert Error</font>";
             break;

        case 2:
             resultString="<font color=red>No Database Name</font>";
             break;
        case 3:
             resultString="<font color=red>No Database Query</font>";
             break;
        case 4:
             // Case 4 is DAL_DB_EXISTS_ERR, which getDBData sets when no connection can be
             // obtained for the named database.
             resultString="<font color=red>Database Does Not Exist</font>";
             break;
        case 5:
             resultString="<font color=red>Pool contains JVMs and cannot be deleted</font>";
             break;
        case 6:
             resultString="<font color=red>Duplicate Record Exists</font>";
             break;
        case 7:
             resultString="<font color=red>Record Does Not Exist</font>";
             break;
        case 8:
             resultString="<font color=red>Given Value Is Too Large</font>";
             break;
        case 9:
             resultString="<font color=red>Unknown Error</font>";
             break;
        case 10:
             resultString="<font color=red>Null not allowed in Primary Field</font>";
             break;
        default:
             resultString="<font color=red>Error</font>";
             break;

        }

        // The markup is upper-cased along with the text, in the default locale: code 7 yields
        // "<FONT COLOR=RED>RECORD DOES NOT EXIST</FONT>" and code 0 yields "SUCCESS".
        return (resultString.toUpperCase(Locale.getDefault()));
    }


    /**
     * Runs a callable statement with in parameters only, on a pooled connection, and returns
     * DAL_SUCCESS, or a DAL_ code for empty input. With desc, "I" binds an int, "L" a long and any
     * other code a string; without desc every value is a string.
     */
    public static int doPLSQL(String dbName,String dbQuery,String[] bindVars,String[] desc) throws SQLException,JamConException
    {
        String currentDB="";
        
        // "adminDB", in any letter case, is the alias for the pool named "dict"; a null dbName
        // throws NullPointerException here.
        if(dbName.equalsIgnoreCase("adminDB"))
            currentDB="dict";
        else
            currentDB=dbName;

        // An empty name or query is reported through the return value, not an exception, and no
        // connection is taken.
        if(currentDB.equals(""))
            return (errorCode = DAL_NO_DBNAME_ERR);
        if(dbQuery.equals(""))
            return (errorCode = DAL_NO_DBQUERY_ERR);

        s_Logger.debug("doPLSQL in DB: "+currentDB+", dbQuery = "+dbQuery);

        CallableStatement pst=null;
        Connection prodconn = null;
        try
        {
            // The borrowed connection must go back through DbConnection.release in the finally
            // block on every path.
            prodconn=DbConnection.get(currentDB);
            long startTime=0;
            long endTime=0;

            // The clock starts after the connection is obtained, so only preparing, binding and
            // executing are timed.
            if(jamsqltiming>0){
            startTime=System.currentTimeMillis();
            }
            pst=prodconn.prepareCall(dbQuery);
	    // A null bindVars binds nothing, so the call text must then have no placeholders.
	    if (bindVars!=null)
	    {
		if (desc==null)
		{
		    for (int i=0;i<bindVars.length;i++) 
		    {
			pst.setString(i+1,bindVars[i]);
		    }
		}
		else
		{
		    for (int i=0;i<bindVars.length;i++) 
		    {
				// desc is read in step with bindVars and needs at least as many entries.
				if (desc[i].equals("I"))
				  {
				      try 
					  {
					      // JDBC parameters are numbered from 1, hence i+1. A value like "12a"
					      // raises NumberFormatException, which is logged and rethrown. It is
					      // unchecked and not one of the caught types below, but the finally block
					      // still closes the statement and releases the connection.
					      pst.setInt(i+1, Integer.valueOf(bindVars[i]).intValue());
					  } catch(NumberFormatException excp) {
					      s_Logger.warn("dbDAL.doPLSQL:Bind Variable ["+i+"] = "+bindVars[i]+" is not an integer");
					      throw excp;
					  }
				  }
				else if (desc[i].equals("L"))
				{
				    try 
					{
					    pst.setLong(i+1, Long.parseLong(bindVars[i]));
					} catch(NumberFormatException excp) {
					    s_Logger.warn("dbDAL.doPLSQL:Bind Variable ["+i+"] = "+bindVars[i]+" is not a Long");
					    throw excp;
					}
				}
			else 
			{
				pst.setString(i+1,bindVars[i]);
			}
	    }

	    }
    }
	    
            pst.execute();
            if(jamsqltiming>0){
            endTime=System.currentTimeMillis();
            // The threshold is fixed at 1000 ms; faster statements log nothing even with timing
            // on.
            if((endTime-startTime)>1000){
            s_Logger.info("" + (endTime-startTime)+ " ms for "  + dbQuery + "\n" );
	    if (bindVars != null)
	      {
	    if (desc==null)
	      {
		for (int i=0;i<bindVars.length;i++) 
		  {		   
		    s_Logger.info("Bind " +i + " S " +bindVars[i]);
		  }
	      }
	    else
	      {
		for (int i=0;i<bindVars.length;i++) 
		  {
		    s_Logger.info("Bind " +i + " "+desc[i]+ " " +bindVars[i]);
		  }
	      }
	      }
	    // The exception is created and caught only so the warning carries the current stack, which
	    // shows who called the slow statement.
	    try {
		throw new Exception("SQL Stack");
	    }
	    catch (Exception e)
		{
		    s_Logger.warn(e.getMessage(),e);
		}
            }
            }
            // Success is recorded only after execute returns without throwing.
            errorCode = DAL_SUCCESS;

            // Closing here and nulling the reference keeps the finally block from closing the
            // statement a second time.
            pst.close();
            pst=null;
        }
        catch(JamConException excp)
        {
            // Comes from DbConnection.get; errorCode is set to DAL_UNKNOWN_ERR before the
            // exception goes on to the caller.
            s_Logger.warn("JamConException caught in running "+dbQuery,excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        catch(SQLException excp)
        {
            // The log carries the vendor error code and SQLState; the exception itself is rethrown
            // unchanged.
            s_Logger.warn("DB Access Layer SQL Exception in running "+dbQuery+" ErrorCode: "+excp.getErrorCode()+" SQLState:"+excp.getSQLState(),excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if(pst!=null)
            {
                try {
                    pst.close();
                    pst=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing SQL Statement: " + dbQuery,e );
                }
            }
            
            if (prodconn != null)
            {
                // Released under the same resolved name it was borrowed with, so "adminDB" calls
                // return the connection to "dict".
                DbConnection.release(currentDB, prodconn);
            }
        }

        return errorCode;

    }


    /**
     * Executes ddl like create,alter drop etc.
     */
    public static int doDDL(String dbName,String dbQuery) throws SQLException,JamConException
    {
        // Same name resolution and empty-input checks as doPLSQL; DDL takes no bind values.
        String currentDB="";
	
        if(dbName.equalsIgnoreCase("adminDB"))
            currentDB="dict";
        else
            currentDB=dbName;

        if(currentDB.equals(""))
            return (errorCode = DAL_NO_DBNAME_ERR);
        if(dbQuery.equals(""))
            return (errorCode = DAL_NO_DBQUERY_ERR);

        s_Logger.debug("doDDL in  DB: "+currentDB+" dbQuery = "+dbQuery);

        Statement st=null;
        Connection prodconn = null;

	 
        try
        {
            prodconn=DbConnection.get(currentDB);
            long startTime=0;
            long endTime=0;
            boolean autoCommit = false;

            if(jamsqltiming>0){
            startTime=System.currentTimeMillis();
            }
	    // A plain Statement takes no bind values, so dbQuery runs exactly as given and any values
	    // must already be in its text.
	    st=prodconn.createStatement();
	    st.execute(dbQuery);
            if(jamsqltiming>0){
            endTime=System.currentTimeMillis();
            // Unlike the bind-using methods, the slow-statement log has no bind lines here.
            if((endTime-startTime)>1000){
            s_Logger.info("" + (endTime-startTime)+ " ms for "  + dbQuery + "\n" );
	    try {
		throw new Exception("SQL Stack");
	    }
	    catch (Exception e)
		{
		    s_Logger.warn(e.getMessage(),e);
		}
            }
            }
            errorCode = DAL_SUCCESS;

            st.close();
            st=null;
        }
        catch(JamConException excp)
        {
            s_Logger.warn("JAM Console DB Layer Exception: "+dbQuery,excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        catch(SQLException excp)
        {
            s_Logger.warn("DB Access Layer SQL Exception: "+dbQuery+" ErrorCode: "+excp.getErrorCode()+" SQLState:"+excp.getSQLState(),excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if(st!=null)
            {
                try {
                    st.close();
                    st=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing SQL Statement:" + dbQuery,e);
                }
            }
            if (prodconn != null)
            {
                // The connection is released whether the statement succeeded or threw.
                DbConnection.release(currentDB, prodconn);
            }
        }

        return errorCode;
    }

    /**
     * Runs a statement with no parameters: zeroArr and a null desc reach
     * doDBOperationWithConnAsArg, which then binds nothing.
     */
    public static int doDBOperation(String dbName, String dbQuery) throws SQLException, JamConException
    {
        String[] desc = null;
        return doDBOperation(dbName,dbQuery,zeroArr,desc);
    }

    /**
     * Every bind value is set as a string, since desc is null.
     */
    public static int doDBOperation(String dbName,String dbQuery,String[] bindVars) throws SQLException,JamConException
    {
        String[] desc = null;
        return doDBOperation(dbName,dbQuery,bindVars,desc);
    }

    /**
     * Executes a DML statement on the given connection, or on a pooled connection of dbName when conn is null.
     * Returns the affected row count when returnRowCount is set, otherwise a DAL status code.
     */
    private static int doDBOperationWithConnAsArg(String dbName,String dbQuery,String[] bindVars,String[] desc,Connection conn, boolean returnRowCount) 
    throws SQLException,JamConException
    {
        // Stays empty when the caller gives a connection; it is only needed to borrow and release
        // a pooled one.
        String currentDB="";
        
        s_Logger.debug("doDBOperationWithOptionalConnArg: DB="+currentDB+", dbQuery=[" + dbQuery + "], bindVars="+Arrays.toString(bindVars)+",conn="+conn);
        // With a caller's connection the name and query checks are skipped, so dbName may be null,
        // as the Connection overload of doDBOperation passes.
        if(conn==null)
        {
        	if(dbName.equalsIgnoreCase("adminDB"))
        		currentDB="dict";
        	else
        		currentDB=dbName;
        	
        	if(currentDB.equals(""))
        		return (errorCode = DAL_NO_DBNAME_ERR);
        	if(dbQuery.equals(""))
        		return (errorCode = DAL_NO_DBQUERY_ERR);
        }

        PreparedStatement pst=null;
        Connection prodconn = null;
        long startTime=0;
        long endTime=0;
        ResultSet rs = null;
        try
        {
        	if (conn==null) {
        		prodconn=DbConnection.get(currentDB);
        	} else {
        		prodconn=conn;
        	}
            if(jamsqltiming>0){
                startTime=System.currentTimeMillis();
            }
            pst=prodconn.prepareStatement(dbQuery);
			// bindVars must not be null here; without desc every value binds as a string.
			if (desc==null) {
			    for (int i=0;i<bindVars.length;i++) {
			    	pst.setString(i+1,bindVars[i]);
			    }
			} else {
	            for (int i=0;i<bindVars.length;i++) {
	                if (desc[i].equals("I")) {
	                	try {
	                		pst.setInt(i+1, Integer.valueOf(bindVars[i]));
	                	} catch(NumberFormatException excp) {
	                		s_Logger.warn("dbDAL.doDBOperation:Bind Variable ["+i+"] = "+bindVars[i]+" is not an integer");
	                		throw excp;
	                	}
	                } else if (desc[i].equals("L")) {
	                	try {
	                		pst.setLong(i+1, Long.parseLong(bindVars[i]));
	                	} catch(NumberFormatException excp) {
	                		s_Logger.warn("dbDAL.doDBOperation:Bind Variable ["+i+"] = "+bindVars[i]+" is not a Long");
	                		throw excp;
	                	}
	                } else if (desc[i].equals("B")) {
	                	try {
	                		
	                		FileInputStream nzfis = null;                                            
	                		File nzfile = new File(bindVars[i]);
	                		nzfis = new FileInputStream(nzfile);
	                		pst.setBinaryStream(i+1, nzfis, (int)nzfile.length());
	                	} catch (FileNotFoundException e) {
	                		s_Logger.warn("Db operation to  insert the wallet in the database failed, could not find the wallet file");
	                	}                
	                } else if(desc[i].equals("D")) {
	                	try {
	                		Date dt = new Date(Long.valueOf(bindVars[i]));
	                		pst.setDate(i+1,dt,CommonUtil.defaulTimeZone);
	                	} catch(Exception e) {
	                		s_Logger.warn(" Failed to parse date string : "+e);
	                	}           
	                	
	                }else if(desc[i].equals("T")) {
	                	try {
	                		long ts = Long.parseLong(bindVars[i]);
	                		Timestamp timestamp = new Timestamp(ts);
	                		pst.setTimestamp(i+1,timestamp,CommonUtil.defaulTimeZone);
	                	} catch(Exception e) {
	                		s_Logger.warn(" Failed to parse timestamp string : "+e);
	                	}
	                } else 	{
	                    pst.setString(i+1,bindVars[i]);
	                }
			    }
			}
			// executeUpdate returns the count of affected rows. With returnRowCount that count
			// replaces the status: updating 3 rows returns 3, which must not be read as
			// DAL_NO_DBQUERY_ERR. Otherwise a negative count maps to DAL_INSERT_ERR and anything
			// else to DAL_SUCCESS.
			int com = pst.executeUpdate();
			if(returnRowCount)
				errorCode = com;
	        else if (com < 0)
	            errorCode = DAL_INSERT_ERR;
	        else
	            errorCode = DAL_SUCCESS;
	        
			pst.close(); pst=null;
        	
            // The measured time here also covers the statement close just above.
            if(jamsqltiming>0){
                endTime=System.currentTimeMillis();
                if((endTime-startTime)>1000){
                	s_Logger.info("" + (endTime-startTime)+ " ms for "  + dbQuery );
        		    if (desc==null) {
        			    for (int i=0;i<bindVars.length;i++) {		   
        			    	s_Logger.info("Bind " +i + " S " +bindVars[i]);
        			    }
        		    } else {
        			    for (int i=0;i<bindVars.length;i++) {
        			    	s_Logger.info("Bind " +i + " "+desc[i]+ " " +bindVars[i]);
        			    }
        		    }
        		    try {
        			    throw new Exception("SQL Stack");
        		    }catch (Exception e) {
        		    	s_Logger.warn(e.getMessage(),e);
        		    }
            	}
            }
        }
        catch(NumberFormatException excp)
        {
            s_Logger.warn("NumberFormatException for :" + dbQuery, excp);
            if(bindVars!=null)
            {
                for(int i=0;i<bindVars.length;i++)
                    s_Logger.info("bindVar[" + i + "] = " + bindVars[i]);
            }
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        catch(JamConException excp)
        {
            s_Logger.warn("JamConException for:" + dbQuery, excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        catch(SQLException excp)
        {
            s_Logger.warn("DB Access Layer SQL Exception:" + dbQuery + " ErrorCode: " + excp.getErrorCode() + " SQLState:"+excp.getSQLState(),excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if(rs!=null)
            {
                try {
                    rs.close();
                    rs=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing SQL Statement:" + dbQuery,e);
                }
            }
            if(pst!=null)
            {
                try {
                    pst.close();
                    pst=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing SQL Statement:" + dbQuery,e);
                }
            }
            // Only a connection borrowed here is released; a caller's connection stays open, and
            // nothing here commits or rolls it back.
            if ((conn==null) && (prodconn != null))
            {
                DbConnection.release(currentDB, prodconn);
            }
            
        }

        return errorCode;
    }
    
    /**
     * Uses a pooled connection and returns a DAL_ status.
     */
    public static int doDBOperation(String dbName,String dbQuery,String[] bindVars,String[] desc) throws SQLException,JamConException
    {	
    	return doDBOperationWithConnAsArg(dbName, dbQuery, bindVars, desc, null, false);
    }
    
    /**
     * Same as doDBOperation but returns the affected row count, which is also left in errorCode.
     */
    public static int doDBOperationAndReturnRowCount(String dbName,String dbQuery,String[] bindVars,String[] desc) throws SQLException,JamConException
    {
    	return doDBOperationWithConnAsArg(dbName, dbQuery, bindVars, desc, null, true);
    }

    /**
     * Runs on the caller's connection, which is neither released nor committed here.
     */
    public static int doDBOperationWithConnAsArg(String dbName,String dbQuery,String[] bindVars,String[] desc, Connection conn) 
    throws SQLException,JamConException {
    	return doDBOperationWithConnAsArg(dbName, dbQuery, bindVars,desc,conn,false);
    }

    /**
     * Appends all rows of a parameterless query to dispData. Like the other overloads, it only
     * supplies defaults to the full getDBData: no connection, no desc, no skipped rows, rowlimit
     * -1 for no limit, and SQL errors logged in detail.
     */
    public static int getDBData(String dbName,String dbQuery,Vector  dispData) throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,null,null,null,false,0,-1,true);
    }
    
    /**
     * Skips skiprows rows before collecting up to rowlimit rows.
     */
    public static int getDBData(String dbName,String dbQuery,Vector  dispData,String[] bindVars,String[] desc,int skiprows, int rowlimit) throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,desc,false,skiprows, rowlimit,true);
    }

    public static int getDBData(String dbName,String dbQuery,Vector  dispData,String[] bindVars,String[] desc,int rowlimit) throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,desc,false,0,rowlimit,true);
    }

    public static int getDBData(String dbName,String dbQuery,Vector  dispData,String[] bindVars, int rowlimit) throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,null,false,0,rowlimit,true);
    }

    public static int getDBData(String dbName,String dbQuery,Vector  dispData,String[] bindVars, String[] desc, boolean disableSeqScan) 
    throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,desc,disableSeqScan,0,-1,true);
    }
    
    public static int getDBData(String dbName,String dbQuery,Vector  dispData, String[] bindVars,String[] desc) 
    throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,desc,false,0,-1,true);
    }
    
    public static int getDBData(String dbName,String dbQuery,Vector  dispData, String[] bindVars) 
    throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,null,null,false,0,-1,true);
    }
    
    /**
     * Reads through the caller's connection, which is left open.
     */
    public static int getDBDataUsingConnectionAsArg(String dbName,String dbQuery,Vector  dispData, String[] bindVars, Connection conn) 
    throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars,conn,null,false,0,-1,true);
    }
    
    /**
     * With displayException false, SQL failures skip the detailed warning but are still thrown to
     * the caller.
     */
    public static int getDBData(String dbName,String dbQuery,Vector  dispData, String[] bindVars, int rowlimit, boolean displayException) 
    throws SQLException,JamConException
    {
        return getDBData(dbName,dbQuery,dispData,bindVars, (Connection)null, null, false, 0, rowlimit,displayException);
    }
    
    /**
     * Rows are appended to dispData flat and in row order, columnCount values per row, each read
     * with getString: a 2-column, 3-row result adds 6 elements. The column count is not returned,
     * so callers must know the query's shape; dispData is not cleared first.
     */
    public static int getDBData(String dbName,String dbQuery,Vector  dispData,String[] bindVars,Connection conn, String[] desc, boolean disableSeqScan, int skiprows, int rowlimit, boolean displayException) throws SQLException,JamConException
    {
        int columnCount=1;
        s_Logger.debug("getDBData: DB="+dbName+", dbQuery=[" + dbQuery + "], bindVars="+Arrays.toString(bindVars));
        long startTime=0;
        long endTime=0;
        String currentDB="";

        // Name and query checks run only when no connection is passed in.
        if(conn==null)
        {
        	if(dbName.equalsIgnoreCase("adminDB"))
        		currentDB="dict";
        	else
        		currentDB=dbName;
        	

        	if(currentDB.equals("") || currentDB==null)
        		return (errorCode = DAL_NO_DBNAME_ERR);

        	if(dbQuery.equals(""))
        		return (errorCode = DAL_NO_DBQUERY_ERR);

        }
        // The clock starts before the connection is obtained, so here the wait for a pooled
        // connection counts toward the 1000 ms threshold.
        if(jamsqltiming>0){
        	startTime=System.currentTimeMillis();
        }
        Connection prodconn = null;
          
        PreparedStatement pst=null;
        ResultSet rs = null;

        try
        {
        	/**
        	 * Connection failures are flagged with DAL_DB_EXISTS_ERR, so the SQLException handler
        	 * below rethrows them without further logging.
        	 */
        	try
        	{
        		if (conn==null) {
        			prodconn=DbConnection.get(currentDB);
        		} else {
        			prodconn=conn;
        		}
        	}
        	catch(SQLException excp)
        	{
        		errorCode = DAL_DB_EXISTS_ERR;
        		throw excp;
        	}
        	catch(JamConException e)
            {
        		errorCode = DAL_DB_EXISTS_ERR;
        		throw e;
            }

            pst=prodconn.prepareStatement(dbQuery);
            
	    // A null bindVars binds nothing. The desc codes here are "I", "L" and "T"; anything else,
	    // including "D" or "B", binds as a string.
	    if (bindVars!=null)
	    {
		if (desc==null)
		{
		    for (int i=0;i<bindVars.length;i++) 
		    {
			pst.setString(i+1,bindVars[i]);
		    }
		}
		else
		{
		      for (int i=0;i<bindVars.length;i++) 
		      {
				 if (desc[i].equals("I"))
				   {
					try 
					{
						pst.setInt(i+1, Integer.valueOf(bindVars[i]));
					} catch(NumberFormatException excp) {
						s_Logger.warn("dbDAL.getDBData:Bind Variable ["+i+"] = "+bindVars[i]+" is not an Int");
						throw excp;
					}
				   }
				else if (desc[i].equals("L"))
				{
				    try 
					{
				    	pst.setLong(i+1, Long.parseLong(bindVars[i]));
					} catch(NumberFormatException excp) {
						s_Logger.warn("dbDAL.getDBData:Bind Variable ["+i+"] = "+bindVars[i]+" is not a Long");
						throw excp;
					}
				}
				else if (desc[i].equals("T"))
				{
				    try 
					{
				    	// "T" takes epoch milliseconds; non-numeric text is logged and rethrown as
				    	// NumberFormatException.
				    	long ts = Long.parseLong(bindVars[i]);
                		Timestamp timestamp = new Timestamp(ts);
                        pst.setTimestamp(i+1,timestamp,CommonUtil.defaulTimeZone);
					} catch(NumberFormatException excp) {
						s_Logger.warn("dbDAL.getDBData:Bind Variable ["+i+"] = "+bindVars[i]+" is not a timestamp");
						throw excp;
					}
				}
				else {
					pst.setString(i+1,bindVars[i]);
				}
		     }
		 }

	    }
          
            rs=pst.executeQuery();

            ResultSetMetaData rsmd=rs.getMetaData();
            columnCount=rsmd.getColumnCount();
            int numRows = 0;
            
            // Moves past up to skiprows rows. If the result is shorter, the loop stops at its end
            // and the next loop copies nothing.
            while((numRows < skiprows) && rs.next() ) {
                numRows++;
            }
            numRows = 0;
            // rs.next() runs before the limit test. With rowlimit 2 the tests go 0<2 and 1<2, then
            // 2<2 fails, so two rows are copied. With rowlimit -1 every row passes the second
            // test; 0 or any other negative value copies none.
            while(rs.next() && ( (numRows++ < rowlimit) || rowlimit == -1))
            {
                for(int i=0;i<columnCount;i++)
                {
                	// An SQL NULL is added as a null element, keeping each row's positions.
                	dispData.addElement(rs.getString(i+1));
                }
            }

            if(jamsqltiming>0){
	    endTime=System.currentTimeMillis();
	    if (endTime-startTime>1000) {
	    s_Logger.info("" + (endTime-startTime)+ " ms for "  + dbQuery );
	    if (bindVars != null)
	      {
		if (desc==null)
		  {
		    for (int i=0;i<bindVars.length;i++) 
		      {		   
			s_Logger.info("Bind " +i + " S " +bindVars[i]);
		      }
		  }
		else
		  {
		    for (int i=0;i<bindVars.length;i++) 
		      {
			s_Logger.info("Bind " +i + " "+desc[i]+ " " +bindVars[i]);
		      }
		  }
	      }
	    // Statements starting with EXPLAIN (matched without trimming leading spaces) get the time
	    // and binds logged but no stack trace.
	    if (!dbQuery.toUpperCase(Locale.getDefault()).startsWith("EXPLAIN"))
		{
		    try {
			throw new Exception("Slow SQL Statement");
		    }catch (Exception e) {
			s_Logger.warn(e.getMessage(),e);
		    }
		}
	}
            }

            errorCode = DAL_SUCCESS;
        }
        catch(NumberFormatException excp)
        {
            s_Logger.warn("NumberFormatException for :" + dbQuery, excp);
            if(bindVars!=null)
            {
                for(int i=0;i<bindVars.length;i++)
                    s_Logger.info("bindVar[" + i + "] = " + bindVars[i]);
            }
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        catch(SQLException excp)
        {
        	// A connection failure flagged by the inner handler is passed on without further
        	// logging.
        	if(errorCode == DAL_DB_EXISTS_ERR)
        	{
        		throw excp;
        	}
			if(displayException) {
				s_Logger.warn("SQLException for:" + dbQuery);
				if(bindVars!=null) {
					  for(int i=0;i<bindVars.length;i++)
						  s_Logger.info("bindVar[" + i + "] = " + bindVars[i]);
				  }
				  s_Logger.warn("ErrorCode: " + excp.getErrorCode() + " SQLState:"+excp.getSQLState(),excp);
				  errorCode = DAL_UNKNOWN_ERR;
			}
			 // Whatever the display setting, errorCode ends up as the vendor error code of the
			 // exception, not a DAL_ status.
			 errorCode = excp.getErrorCode();
			  throw excp;
        }
        catch(JamConException e)
        {
            // For the "dict" database, a connection-layer failure is also recorded in adminJam
            // under the lock on diagCode. diagStatus is lowered to 3 if it is above that, and
            // entry 3 of diagCode and diagMesg get 0 and the exception message.
            if ( currentDB.equals("dict") ) {
            	synchronized(adminJam.diagCode)
            	{
            		if ( adminJam.diagStatus > 3 )
            			adminJam.diagStatus = 3;
                    adminJam.diagCode[3] = 0;
                    adminJam.diagMesg[3] = e.getMessage();
            	}
            }

            s_Logger.warn("Exception " + e.getMessage() + " in dbDAL.getDBData()");
            throw e;
        }
        finally
        {
            if(rs!=null)
            {
                try {
                    rs.close();
                    rs=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing DB Result Set for :" + dbQuery,e);
                }
            }
            if(pst!=null)
            {
                try {
                    pst.close();
                    pst=null;
                } catch(Exception e) {
                    s_Logger.warn("Exception closing SQL Statement:" + dbQuery, e);
                }
            }
            
            // Released only when borrowed here.
            if ((conn==null) && (prodconn != null))
            {
                DbConnection.release(currentDB, prodconn);
            }
        }

        
        return errorCode;
    }
    

    /**
     * Runs one statement as a batch, one row of bindVars per execution, each row typed by the
     * matching row of desc ("I", "L", "T", else string). It then commits or rolls back on the
     * borrowed connection.
     */
    public static int doBatchDBOperation(String dbName,String dbQuery,String[][] bindVars,String[][] desc) throws SQLException,JamConException
    {
        String currentDB="";
        if(dbName.equalsIgnoreCase("adminDB"))
            currentDB="dict";
        else
            currentDB=dbName;


        if(currentDB.equals(""))
            return (errorCode = DAL_NO_DBNAME_ERR);
        if(dbQuery.equals(""))
            return (errorCode = DAL_NO_DBQUERY_ERR);

        PreparedStatement pst=null;
        Connection prodconn = null;
        ResultSet rs = null;

        try
        {
            prodconn=DbConnection.get(currentDB);

            pst=prodconn.prepareStatement(dbQuery);
            
            // Binding happens only when desc is non-null and has one row per bindVars row.
            // Otherwise no rows are added, the batch executes empty, and no commit follows.
            if(desc!=null && desc.length == bindVars.length)
            {
            	for(int j=0;j<bindVars.length;j++){
            		// A row whose code count differs from its value count stops the row loop; rows
            		// already added are still executed and committed below.
            		if(desc[j].length != bindVars[j].length){
                            s_Logger.error("dbDAL.doBatchDBOperation: Bind variable description is missing");
                            errorCode = DAL_UNKNOWN_ERR;
                            break;
            		}
            		for (int i=0;i<bindVars[j].length;i++)
                        {
            		  	if (desc[j][i].equals("I"))
                            {
                                try {
                                    pst.setInt(i+1, Integer.valueOf(bindVars[j][i]));
                                } catch(NumberFormatException excp) {
                                    s_Logger.error("DbDAL.doBatchDBOperation:Bind Variable ["+i+"] = "+bindVars[j][i]+" is not an integer");
                                    throw excp;
                                }
                            }
                            else if (desc[j][i].equals("L"))
                            {
                                try {
                                    pst.setLong(i+1, Long.parseLong(bindVars[j][i]));
                                } catch(NumberFormatException excp) {
                                    s_Logger.error("dbDAL.doBatchDBOperation:Bind Variable ["+i+"] = "+bindVars[j][i]+" is not a Long");
                                    throw excp;
                                }
                                }else if(desc[j][i].equals("T")){
                                try {
                                    Timestamp t = new Timestamp(Long.parseLong(bindVars[j][i]));
                                    pst.setTimestamp(i+1,t,CommonUtil.defaulTimeZone);
                                } catch(NumberFormatException excp) {
                                    s_Logger.error("dbDAL.doBatchDBOperation:Bind Variable ["+i+"] = "+bindVars[j][i]+" is not a Long");
                                    throw excp;
                                    }
                            }
                            else
                            {
                                pst.setString(i+1,bindVars[j][i]);
                            }
                    			
            	    }
            		// Each row's bound values are captured into the batch, so the same statement
            		// is reused for the next row.
            		pst.addBatch();
            	}
                    	
            }
            // executeBatch returns one update count per batched row.
            int [] cnt = pst.executeBatch();
	    if (cnt.length < 0)
	    {
	      errorCode = DAL_INSERT_ERR;
	      prodconn.rollback();
	    }
	    else
	    {
                errorCode = DAL_SUCCESS;
	        // The commit happens only when at least one row ran.
	        if (cnt.length > 0)
			prodconn.commit();
	    }
  	    pst.close();
  	    pst=null;
        }
        catch(NumberFormatException excp)
        {
            s_Logger.error("JAM Console DB Layer Exception:\n"+dbQuery,excp);
            errorCode = DAL_UNKNOWN_ERR;
            // The connection is rolled back before the exception is rethrown, so the failed batch
            // is undone before the connection goes back to the pool.
            if(prodconn!=null)
                prodconn.rollback();
            throw excp;
        }
        catch(SQLException excp)
        {
            s_Logger.error("DB Access Layer SQL Exception:\n"+dbQuery+" "+excp.getErrorCode()+" "+excp.getSQLState()+" "+excp.getMessage(),excp);
            if(prodconn!=null)
                prodconn.rollback();
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if(rs!=null)
            {
                try {
                    rs.close();
                    rs=null;
                } catch(Exception e) {
                    s_Logger.error("Exception closing SQL Statement:\n" + dbQuery + "\n" + e.getMessage());
                }
            }
            if(pst!=null)
            {
                try {
                    pst.close();
                    pst=null;
                } catch(Exception e) {
                    s_Logger.error("Exception closing SQL Statement:\n" + dbQuery + "\n" + e.getMessage());
                }
            }
    
            if(prodconn!=null)
            {
                
                // Released on every path, after any commit or rollback.
                DbConnection.release(currentDB, prodconn);
            }
        }

        return errorCode;
    }

    
    /**
     * requestArgs holds the database name, an action and, for "delete", a JAM_JVM id. Only
     * "delete" runs anything. For any other action the name and query stay empty, and
     * doDBOperation returns DAL_NO_DBNAME_ERR (2) without touching a database.
     */
    public static int processRequest(String[] requestArgs) throws Exception
    {
        String dbQuery="";
        String dbName="";
        String[] bindVars=zeroArr;
        // requestArgs must have at least two entries, and three for "delete".
        if(requestArgs[1].equals("delete"))
        {
            dbName=requestArgs[0];
            dbQuery = "delete from JAM_JVM where jam_jvm_id=?";
            bindVars = new String[] {requestArgs[2]};
        }
        return doDBOperation(dbName,dbQuery,bindVars);
    }

    /**
     * Maps a lookup's signature (URL, ch, host IP and port joined) to the time in milliseconds of
     * its last failure. Only monitoring requests read or write it, and as a ConcurrentHashMap it
     * is shared by concurrent callers.
     */
    private static ConcurrentHashMap <String, Long> noMatchingDBCache = new ConcurrentHashMap <String, Long>();
    
    /**
     * 
     * Parses a JDBC URL and returns the connection parameter selected by ch.
     * For ch 0, 1 and 7 the parsed values are matched against the registered databases.
     *
     * @param dbUrl db jdbc url
     * @param ch what to be returned in from this method
     * @param dbhostip db host ip
     * @param dbport db port
     * @param monitoringRequest if set, failed lookups are cached and identical calls within 5 seconds fail at once
     * @return the requested parameter
     * @throws JamConException if the URL cannot be parsed or no matching database is found
     */
    public static String getDBConnParam(String dbUrl, int ch, String dbhostip, String dbport, boolean monitoringRequest)throws JamConException
    {	
        String dburl = dbUrl;
        String oracle_sid="";
        String machine="";
        String port="";
        String service_name="";

        /**
         * 0 - osUser of the matching db
         * 1 - dbname of the matching db
         * 2 - host from dburl
         * 3 - port from dburl
         * 4 - oracle_sid from dburl
         * 5 - service_name from dburl
         * 7 - first value returned by Jam.matchagentDB, or -1
         * 10 - host:port:sid:service from dburl
         */
        String logMessage = " dburl="+dburl+",ch="+ch+",dbhostip="+dbhostip+",dbport="+dbport;
        // Stays true unless a failure is caught; the finally block uses it to drop a stale cache
        // entry after a success.
        boolean foundMatchingDB=true;
        boolean doNotUpdateCache=false;
        // ch is part of the key, so failures are remembered separately for each requested
        // parameter.
        String dbSignature = dburl + ch + dbhostip + dbport;
        Long noMatchingDBLastChecked=null;
        try{

        //For monitoring requests, arguments that found no match are cached and
        //the lookup is skipped if they are passed again within 5 seconds
        noMatchingDBLastChecked = noMatchingDBCache.get(dbSignature);
        if ( monitoringRequest)
        {
            if ( noMatchingDBLastChecked != null)
            {
                long currentTimeStamp = System.currentTimeMillis();
                Ad4jLogger.s_xtierLogger.debug( "Found entry in timestamp cache noMatchingDBCache for "+logMessage);
                Ad4jLogger.s_xtierLogger.trace( "Last checked:"+noMatchingDBLastChecked+"/current time:"+currentTimeStamp);
                // Within 5000 ms of the recorded failure the call fails without parsing.
                // doNotUpdateCache keeps the catch block from renewing the time, so the window
                // counts from the recorded failure instead of sliding with each repeated call.
                if ( noMatchingDBLastChecked > currentTimeStamp - 5000)
                {
                    Ad4jLogger.s_xtierLogger.trace( "Returning from getDBConnParam() as this method is called with same args for "+logMessage+ " in less than 5 seconds from pervious call");
                    doNotUpdateCache = true;
                    foundMatchingDB=false;
                    throw new JamConException("no matching database found");
                }else{
                    Ad4jLogger.s_xtierLogger.trace( "Will try to match again for "+dbSignature);
                    // After the window the time is renewed before the retry, and the finally block
                    // drops the entry if the retry succeeds.
                    noMatchingDBCache.put(dbSignature, new Long(currentTimeStamp));
                }
            }else{
                Ad4jLogger.s_xtierLogger.trace( "Not found in noMatchingDBCache for "+logMessage);
            }
        }

        // A null or empty URL is rejected before any parsing; for monitoring requests this is
        // cached as a failure too.
        if (dbUrl == null || dbUrl.equals("")) {
            Ad4jLogger.s_xtierLogger.trace( "error parsing empty URL "  + dbUrl);
            throw new JamConException("error parsing empty URL "  + dbUrl);
        }

        // The new Weblogic pattern where the URL has a ';' and all params are separated by '='
        if(dbUrl.indexOf("portNumber") != -1)
        {
            StringTokenizer parseurl_weblogic = new StringTokenizer(dburl,";",false);
            // This form must split into exactly four ';' fields, each "name=value". Only the
            // values are kept, by position: the second is the port, the third the SID, the fourth
            // the host, and the first is ignored. For "a=x;portNumber=1521;b=s1;c=h1" that gives
            // port 1521, SID s1 and host h1.
            if(parseurl_weblogic.countTokens() != 4)
            {
                Ad4jLogger.s_xtierLogger.trace( "error parsing URL, no ';' "  + dbUrl);
                throw new JamConException("error parsing URL, no ';' "  + dbUrl);
            }
            String tokens_weblogic[] = new String[4];
            tokens_weblogic[0] = parseurl_weblogic.nextToken();
            tokens_weblogic[1] = parseurl_weblogic.nextToken();
            tokens_weblogic[2] = parseurl_weblogic.nextToken();
            tokens_weblogic[3] = parseurl_weblogic.nextToken();
            String[] token_vals = new String[4];
            for(int ii = 0; ii < 4; ii++)
            {
                StringTokenizer parsetokens = new StringTokenizer(tokens_weblogic[ii],"=",false);
                // The name part is dropped; a field with no '=' makes nextToken throw
                // NoSuchElementException, which is not a JamConException.
                parsetokens.nextToken();
                token_vals[ii] = parsetokens.nextToken();
            }
            oracle_sid = token_vals[2];
            machine = token_vals[3];
            port = token_vals[1];
            // Only ch 10, 4 and 5 return here; ch 5 gives an empty service, because this form sets
            // none. Other ch values go on below, where the ':' split is skipped and z stays 0.
            if(ch==10)
                return (machine+":"+port+":"+oracle_sid+":");
            else if( ch == 4)
                return oracle_sid;
            else if( ch == 5 )
                return service_name;
        }

        // Dual Parser to handle both Thin driver and OCI driver JDBC URL's.

        boolean isService = false;
        int urlslash ;
	    // Removes the "//" after '@', then turns the first '/' into ':'.
	    // "jdbc:oracle:thin:@//h:1521/svc" becomes "jdbc:oracle:thin:@h:1521:svc", which splits
	    // into six fields; isService later moves "svc" from the SID to the service name.
	    if((urlslash=((dburl).indexOf("@//")))!=-1) {
	        dburl = dburl.substring(0, urlslash + 1) + dburl.substring(urlslash + 3);
	        // Handles URLs of the form:
	        //jdbc:oracle:oci8:@//machine:1546:sid
	        //jdbc:oracle:thin:@//machine:1546:service
	        if((urlslash=((dburl).indexOf("/")))!=-1) {
                isService = true;
	        	StringBuffer currColBuf=new StringBuffer(dburl);
        	    int idx=dburl.indexOf("/");
        	    currColBuf.deleteCharAt(idx);
        	    // The ':' is inserted unless the character now at that index is a low surrogate.
        	    if(!Character.isLowSurrogate(currColBuf.charAt(idx)))
        	    	currColBuf.insert(idx, ':');
        	    
        	    dburl=currColBuf.toString();
	        }
	    }

        boolean slashPresentInUrl = false;
        // A "://" must follow ":@"; the slashes are dropped and the next '/' becomes ':'
	    if((urlslash=((dburl).indexOf("://")))!=-1) {
	        int urlat ;
	        // Here the slashes follow "://" rather than "@//", and ":@" must also appear or the
	        // URL is rejected. The text between ":@" and "://" is dropped and, as above, the first
	        // remaining '/' becomes ':'.
	        if((urlat=((dburl).indexOf(":@")))!=-1) {
		        dburl=dburl.substring(0, urlat+2)+dburl.substring(urlslash+3); // To remove / char in the url
		        if((urlslash=((dburl).indexOf("/")))!=-1) {
		        	StringBuffer currColBuf=new StringBuffer(dburl);
		        	int idx=dburl.indexOf("/");
		        	currColBuf.deleteCharAt(idx);
		        	if(!Character.isLowSurrogate(currColBuf.charAt(idx)))
		        		currColBuf.insert(idx, ":");
		        	dburl=currColBuf.toString();
		        }
	        } else {
                Ad4jLogger.s_xtierLogger.trace("error parsing URL, no '@' " + dburl);
                throw new JamConException("error parsing URL, no '@' "  + dburl);
            }
	    } else {
	        // A '/' is noted only here; the five-field form below requires it.
	        if((urlslash=((dburl).lastIndexOf("/")))!=-1) {
                slashPresentInUrl = true;
            }
        }

        // Split the URL into its ':' separated fields
        StringTokenizer url = new StringTokenizer(dburl,":",false);
        // StringTokenizer skips empty fields, and '@' stays attached to the host field, as in
        // "@h"; the host parsing below strips it.
        String[] tdbname = new String[url.countTokens()];

        int z = 0;

        // If the DB URL has the new Weblogic pattern, this code would be skipped
        if(dbUrl.indexOf("portNumber") == -1)
        {
            while (url.hasMoreTokens())
            {
                tdbname[z] = url.nextToken();
                z++;
            }
            // Accepted field counts are six for "jdbc:oracle:thin:@h:1521:orcl", five for
            // "jdbc:oracle:thin:@h:1521/svc", and four for a parenthesised descriptor after "@"
            // that contains no ':'.
            if(( z != 6 ) && ((z != 4) && (z != 5)))
            {
                Ad4jLogger.s_xtierLogger.trace("Error parsing DB URL="+dburl+". It doesn't have string \"portNumber\" but does not have 4,5 or 6 \":\" separated fields");
                throw new JamConException("Error parsing DB URL="+dburl+". It doesn't have string \"portNumber\" but does not have 4,5 or 6 \":\" separated fields");
            }
        }

        // Handling the service format db URL.
        if(z ==5)
        {
            if(!slashPresentInUrl)
            {
                Ad4jLogger.s_xtierLogger.trace("Error parsing DB URL="+dburl+". It has 5 \":\" separated fields but  no \"/\" as expected");
   		        throw new JamConException("Error parsing DB URL="+dburl+". It has 5 \":\" separated fields but  no \"/\" as expected");
            }

            // The whole last field is lowercased, then split at its first '/': "1521/Svc" gives
            // port "1521" and service "svc".
            String portSlashService = tdbname[z-1].toLowerCase(Locale.getDefault());
            int indexOfSlash = portSlashService.indexOf("/");
            if((portSlashService == null) || (indexOfSlash == -1))
            {
                Ad4jLogger.s_xtierLogger.trace("Error parsing DB URL="+dburl+". It has 5 \":\" separated fields but  no \"/\" in the last token as expected");
   		        throw new JamConException("Error parsing DB URL="+dburl+". It has 5 \":\" separated fields but  no \"/\" in the last token as expected");
            }

            oracle_sid = "";
            port = portSlashService.substring(0,indexOfSlash);
            service_name = portSlashService.substring(indexOfSlash+1,portSlashService.length());
            // The host is parsed only for the parameters that need it: 0, 1, 2 and 10.
            if(ch == 0 ||  ch == 1 || ch == 2 || ch == 10)
            {
                String hostToParse = tdbname[z-2];
                StringTokenizer host = new StringTokenizer(hostToParse,"@");
                String h[] = new String[host.countTokens()];
                int ab = 0;
                while (host.hasMoreTokens())
                {
                    h[ab] = host.nextToken();
                    ab++;
                }
                // The last '@'-separated piece is the host, so "@h" yields "h".
                machine = h[ab-1];
            }
        }

	    if(z == 6)
	    {
            // With six fields, the last is the SID (lowercased), the one before it the port, and
            // the one before that the host.
            oracle_sid = tdbname[z-1].toLowerCase(Locale.getDefault());
            port = tdbname[z-2];
            if(ch == 0 || ch == 1 || ch == 2 || ch == 10)
            {
		        String hostToParse = tdbname[z-3];
		        StringTokenizer host = new StringTokenizer(hostToParse,"@");
		        String h[] = new String[host.countTokens()];
		        int ab = 0;
		        while (host.hasMoreTokens())
                {
                    h[ab] = host.nextToken();
                    ab++;
                }
	            machine = h[ab-1];
            }
	    }
	    else if(z == 4)
	    {

            //Thin OCI Driver
            String oci_url = tdbname[3];
            // Keywords are searched in a lowercased copy, but values are cut from the original, so
            // their case is kept unless lowercased later, as service and SID are.
            String oci_urlower = oci_url.toLowerCase(Locale.getDefault());

            int hostStart = oci_urlower.indexOf("host");
            if(hostStart == -1)
            {
                Ad4jLogger.s_xtierLogger.trace("Error parsing Thin OCI driver DB URL(which has 4 colon separated fields)="+dburl+" as it does not have string \"host\"");
   		        throw new JamConException("Error parsing Thin OCI driver DB URL(which has 4 colon separated fields)="+dburl+" as it does not have string \"host\"");
            }
            // The host value is the text after the first '=' up to the next ')', trimmed: "(HOST =
            // db1)(PORT=1521)" gives "db1".
            String host_string = oci_url.substring(hostStart);
            int endOfHost = host_string.indexOf(")");
            StringTokenizer split_host_string = new StringTokenizer(host_string,")");
            if(split_host_string.hasMoreTokens())
            {
                String host_name = split_host_string.nextToken();
                StringTokenizer split_host_name = new StringTokenizer(host_name,"=");
                split_host_name.nextToken();
                String host = split_host_name.nextToken();
                machine = host.trim();
            }
            // The port is taken the same way from the first "port" at or after index endOfHost of
            // the lowercased URL.
            int portStart = oci_urlower.indexOf("port",endOfHost);
            if(portStart == -1)
            {
                Ad4jLogger.s_xtierLogger.trace("port token not found in [" + endOfHost + "] in JDBC URL [" + dburl + "]");
                throw new JamConException("port token not found in [" + endOfHost + "] in JDBC URL [" + dburl + "]");
            }
            String port_string = oci_url.substring(portStart);
            StringTokenizer split_port_string = new StringTokenizer(port_string,")");
            if(split_port_string.hasMoreTokens())
            {
                String port_name = split_port_string.nextToken();
                StringTokenizer split_port_name = new StringTokenizer(port_name,"=");
                split_port_name.nextToken();
                String port_str = split_port_name.nextToken();
                port = port_str.trim();
            }

            /**
             * The URL may give service_name, a SID, or both.
             */
            int serviceStart = oci_urlower.indexOf("service_name");
            
            // The SID may be given as ORACLE_SID, INSTANCE_NAME or SID
            int sidForm1Start = oci_urlower.indexOf("oracle_sid"); //in case of standard OCI8 and Thin driver URL when oracle_sid keyword is used
            int sidForm2Start = oci_urlower.indexOf("instance_name"); //in case of thin driver URL when instance_name keyword is used to indicate sid
            int sidForm3Start = oci_urlower.indexOf("sid"); //in case the simple form SID is used
            
            int sidStart = -1;
            
            // Precedence is oracle_sid, then instance_name, then plain sid.
            if(sidForm1Start != -1) sidStart = sidForm1Start;
            else if(sidForm2Start != -1) sidStart = sidForm2Start;
            else sidStart = sidForm3Start;

            // a plain "sid" only counts when it starts a "(" group
            if (sidForm3Start!=-1 && sidStart==sidForm3Start) {
            	// A plain "sid" counts only when the nearest non-space character before it is '('.
            	// In "(HOST=sidney)" the first "sid" follows '=' and is ignored.
            	int index=sidStart-1;
            	while ((index!=-1) && oci_urlower.charAt(index) == ' ') index--;
            	if(oci_urlower.charAt(index) != '(') {
            		sidStart=-1;
            	}
            }

            // At least one of service name or SID must be found, or the URL is rejected.
            if(serviceStart == -1 && sidStart == -1){
                Ad4jLogger.s_xtierLogger.trace("service_name/oracle_sid/sid not found in [" +oci_urlower+ "] from JDBC URL [" + dburl + "]" );
                throw new JamConException("service_name/oracle_sid/sid not found in [" +oci_urlower+ "] from JDBC URL [" + dburl + "]" );
            }
            // Both a service name and a SID may be set; ch 10 returns them together.
            if(serviceStart != -1){
                String service_string = oci_url.substring(serviceStart);
                StringTokenizer split_service_string = new StringTokenizer(service_string,")");
                if(split_service_string.hasMoreTokens()){
                String service_pair = split_service_string.nextToken();
                StringTokenizer split_service_name = new StringTokenizer(service_pair,"=");
                split_service_name.nextToken();
                //remove spaces and convert to lower case
                service_name = split_service_name.nextToken().trim().toLowerCase(Locale.getDefault());
                }
            }
            if(sidStart != -1){
                String sid_string = oci_url.substring(sidStart);
                StringTokenizer split_sid_string = new StringTokenizer(sid_string,")");
                if(split_sid_string.hasMoreTokens()){
                String service_pair = split_sid_string.nextToken();
                StringTokenizer split_oracle_sid = new StringTokenizer(service_pair,"=");
                split_oracle_sid.nextToken();
                //remove spaces and convert to lower case
                oracle_sid = split_oracle_sid.nextToken().trim().toLowerCase(Locale.getDefault());
            }
        }

	    }

        // With "@//host:port/service" the value parsed into oracle_sid is the service name
        if(isService){
            service_name = oracle_sid;
            oracle_sid = "";
        }

	if (oracle_sid==null) {
	    oracle_sid="";
	}
	if (service_name==null) {
	    service_name="";
	}
            
        // ch 10 joins host, port, SID and service with ':', and any of them may be empty.
        if(ch==10)
            return ((machine!=null?machine:"")+":"+(port!=null?port:"")+":"+(oracle_sid!=null?oracle_sid:"")+":"+(service_name!=null?service_name:""));
        else if(ch==4)
            return oracle_sid;
        else if(ch==5)
            return service_name;
        else if(ch==2)
            return machine;
        else if(ch==3)
        {
            // z is 0 for the portNumber form, and that form and the four- and five-field forms all
            // set port; for six fields the port field is read from the tokens again.
            if(z==4 || z==0 || z==5)
                return port;
            else
                return tdbname[z-2];
        }
        else if(ch==0 || ch==1 || ch==7)
        {
    	Vector DBInfo = null;
        // Only ch 0, 1 and 7 look up a registered database, using both the agent's host IP and the
        // URL's host.
        String dbname=searchDB(dbhostip, machine, port, service_name, oracle_sid) ;
        
        Ad4jLogger.s_xtierLogger.debug("Got DB Name="+dbname+" from searchDB() after matching (host ip from agent params="+dbhostip+" / hostname from URL="+machine+"), port="+port+", service name="+service_name+", SID="+oracle_sid) ;
        boolean isDBAgentRequired = true;
        ConcurrentHashMap<String, Object> dbDefValMap = null;
    	    if(dbname!=null && !"".equals(dbname))
    	    {
    	    // The entry in DbConnection.dbDefHash holds the database's settings under keys such as
    	    // "osUser", "dbName" and "lsnrCfg".
    	    dbDefValMap = (ConcurrentHashMap<String, Object>)DbConnection.dbDefHash.get(dbname);
            if(ch==0)
            {
                return (String)dbDefValMap.get("osUser");
            }
            else if(ch==1)
            {
                //return dbname,without the " cur" at the end
                String dbName = (String) dbDefValMap.get("dbName");
                // Registered names end in " cur", so "sales cur" returns "sales".
                return dbName.substring(0, dbName.length()-4);
            }
            else
            {
            	// Reached only for ch 7. When DbConnection reports the port column for this
            	// database, Jam.matchagentDB is skipped, DBInfo stays null and "-1" is returned.
            	if(DbConnection.checkIfPortColumnPresent(dbname))
            	{
            		isDBAgentRequired = false;
            	}
            }
    	    if(isDBAgentRequired)
    	    {
    	    	    DBInfo = Jam.matchagentDB(dbhostip, dbport, service_name, oracle_sid);
    	    }

            if(ch == 7)
            {
            	if(DBInfo == null)
            	{
            		return "-1";
            	}
            	else
            		return (String)DBInfo.elementAt(0);
            }

            }

            // Every branch with a matched name returns above, so this is reached only when
            // searchDB found no name.
            if(dbname==null || dbname.equals("")|| DBInfo == null ||DBInfo.size() < 2)
            {
            	Ad4jLogger.s_xtierLogger.debug( "dbDAL.getDBConnParam() : No database matching [" + dbhostip + "],service [" + service_name + "] or sid [" + oracle_sid + "], port [" + dbport + "] found in registered DBs");
           		throw new JamConException("no matching database found");
            }
        }
        // Any ch not handled above, such as 6, ends here.
        Ad4jLogger.s_xtierLogger.trace("request for ["+ch+"] cannot be handled");
        throw new JamConException("request for ["+ch+"] cannot be handled");
        }
        catch (JamConException e)
        {
        	// Every failure of a monitoring request, parse errors included, stamps the signature
        	// with the current time, except a failure raised by the cache check itself.
        	if(monitoringRequest && !doNotUpdateCache)
        	{
        		Ad4jLogger.s_xtierLogger.debug( "Add to noMatchingDBCache:"+dbSignature);
             	foundMatchingDB = false;
            	noMatchingDBCache.put(dbSignature, new Long(System.currentTimeMillis()));
        	}
        	throw e;
        }finally
        {
        	// A successful monitoring call removes the signature's entry, if it had one, so the
        	// next failure starts a fresh window.
        	if(monitoringRequest && foundMatchingDB )
        	{
        		if(noMatchingDBLastChecked != null)
        		{
        			Ad4jLogger.s_xtierLogger.debug( "removing from noMatchingDBCache:"+dbSignature);
        			noMatchingDBCache.remove(dbSignature);	
        		}
        	}
        }
    }

    /**
     * Retrieve the dbname from instance id.
     *
     * @param dbname registered database name without the " cur" suffix
     * @param inst_id instance id
     * @return the matching dbname, or an empty string
     */
    public static String getDBNameFromInstanceID(String dbname,String inst_id)
    {
        Vector dbdata = new Vector();
        String dbn="";
        try {
            // The instance name is read from v$instance through the registered connection named
            // "<dbname> cur".
            getDBData(dbname+" cur","select instance_name from v$instance ",dbdata,new String[] {inst_id});
            if(dbdata!=null && dbdata.size()>0 && dbdata.elementAt(0)!= null)
            {
                // the instance name is looked up among the registered databases
                return searchSID(((dbdata.elementAt(0)).toString()));
            }
            else
                return "";
        } catch(Exception e) {
            // Any failure is logged and yields "".
            s_Logger.warn("Exception in getDBNameFromInstanceID() :",e);
            return "";
        }
    }
    
    /**
     * Returned the dbname of given sid if found otherwise returned empty string after iterating through dbdefs.
     * 
     *
     * @param sid oracle sid
     * @return the dbname without the " cur" suffix, or an empty string
     */
    public static String searchSID(String sid)
    {
        
        // Entries are tried in the map's enumeration order, skipping "dict". The first whose
        // "oracleSID" equals sid ignoring case wins, and its name loses the 4-character " cur"
        // suffix.
        Enumeration dbdefs = DbConnection.dbDefHash.elements();
        ConcurrentHashMap<String, Object> dbDefValMap = null;
        while(dbdefs.hasMoreElements())
        {
            dbDefValMap = (ConcurrentHashMap<String, Object>)dbdefs.nextElement();
            if(dbDefValMap==null)
            {
                continue;
            }
            String dbName = (String)dbDefValMap.get("dbName");
            if(!"dict".equals(dbName))
            {
            if(sid.equalsIgnoreCase((String)dbDefValMap.get("oracleSID")))
                return dbName.substring(0,dbName.length()-4);
            }
        }
        return "";
    }
    
    /**
     * 
     * Builds a normalized thin JDBC URL from the host, port, SID and service parsed out of dbUrl
     * by getDBConnParam(). An overlong service part is truncated.
     *
     * @param dbUrl db jdbc url
     * @param dbhostip db host ip
     * @param dbport app db Port
     * @param monitoringRequest passed on to getDBConnParam()
     * @return the normalized JDBC URL
     * @throws JamConException if the URL cannot be parsed
     */
        public static String getNormalizedJDBCURL(String dbUrl, String dbhostip, String dbport, boolean monitoringRequest) throws JamConException
        {
            // Four separate parses of the same URL. ch 2 to 5 never reach searchDB, but with
            // monitoringRequest each has its own cache entry and may fail from it.
            String host = getDBConnParam(dbUrl,2,dbhostip,dbport,monitoringRequest);
            String port= getDBConnParam(dbUrl,3,dbhostip,dbport,monitoringRequest);
            String oracleSID=getDBConnParam(dbUrl,4,dbhostip,dbport,monitoringRequest);
            String service=getDBConnParam(dbUrl,5,dbhostip,dbport,monitoringRequest);
            String hostPortSidService = host + ":" + port + ":" + oracleSID + ":" + service;
            // Over 1024 characters the combined string is cut, and the service becomes the text
            // after its last ':'. A cut at a comma in the service list keeps the names before it;
            // a cut at the last ':' leaves the service empty, so the SID is used instead.
            if (hostPortSidService.length()>1024) {
            	hostPortSidService = getTruncatedHostPortSidService(hostPortSidService);
            	service=hostPortSidService.substring((hostPortSidService.lastIndexOf(":")+1));
            }
            return getJDBCUrlFromHostPortSIDService(host, port, oracleSID, service);
        }

        /**
         * Builds "jdbc:oracle:thin:@//host:port:service" with ':' before the service. For host
         * "dbhost.sub", port "1521", SID "" and service "sales.sub" it returns
         * "jdbc:oracle:thin:@//dbhost:1521:sales".
         */
        public static String getJDBCUrlFromHostPortSIDService(String host, String port, String oracleSID, String service) {
        	boolean isIp = false;
        	//check if host is valid name or ip address
        	if (host != null){
	            // If the IP check throws, the host is treated as a name; a null host becomes empty
	            // and counts as an IP, so nothing is cut from it.
	            try {
	                if (EngineUtil.isValiIpAddress(host)){
	                    isIp=true;   
	                }
	                
	            } catch (Exception e) {
	                s_Logger.debug(e.getMessage());
	            }
        	}
            else {
                host="";
                isIp=true;
            }
            
            // Host names lose everything from the first '.'; IP addresses keep their dots.
            if(!isIp && host.contains(".")) {
                host = host.substring(0, host.indexOf("."));
                
            }
            
            if(port == null) port = "";
            if(oracleSID == null) oracleSID = "";
            // A blank service falls back to the SID; a service with a domain keeps only the part
            // before its first '.'.
            if(service == null || service.isEmpty() || service.trim().isEmpty()) {
                service = oracleSID;
            } else if(service.contains(".")) {
                service = service.substring(0, service.indexOf("."));
            }
             
            return "jdbc:oracle:thin:@//"+host+":"+port+":"+service;
            
        }
        
        /**
         * The caller must pass more than 1024 characters, or substring throws. With a ',' in the
         * first 1024 the text is cut before the last one; otherwise it keeps everything through
         * the last ':', leaving an empty final field, or returns "" if there is no ':'.
         */
        public static String getTruncatedHostPortSidService(String hostPortSidService) {
        	hostPortSidService = hostPortSidService.substring(0,1024);
        	if (hostPortSidService.contains(",")) {
        		hostPortSidService = hostPortSidService.substring(0,hostPortSidService.lastIndexOf(","));
        	}
        	else {
        		hostPortSidService = hostPortSidService.substring(0,hostPortSidService.lastIndexOf(":")+1);
        	}
        	return hostPortSidService;
        }
        
        /**
         * 
         * Searches the registered databases in dbDefHash for a listener configuration matching the given
         * host (name or IP), port and SID or service name, and returns the matching dbName.
         * 
         * Databases with "-oracle_database" in the name are checked first, the others second.
         * Finally the VIP lists of the "-oracle_database" databases are checked; on a match a new
         * configuration entry with the caller's host name and IP is added to that database.
         *
         * @param hostIpAddrFromAgentParam host ip address or name from agent params
         * @param hostNameFromJdbcUrl host from jdbcurl
         * @param dbportFromJdbcUrl port from jdbcurl
         * @param dbServiceFromJdbcUrl service name
         * @param dbSidFromJdbcUrl Oracle SID
         * @return dbname, or an empty string
         */
    public static String searchDB(String hostIpAddrFromAgentParam, String hostNameFromJdbcUrl, String dbportFromJdbcUrl, String dbServiceFromJdbcUrl, String dbSidFromJdbcUrl)
    {
        String dbName = "";
        // Without a host from either source, a port, or a service or SID, nothing can match and ""
        // is returned.
        if ((hostIpAddrFromAgentParam == null && hostNameFromJdbcUrl == null) || dbportFromJdbcUrl == null || (dbServiceFromJdbcUrl == null && dbSidFromJdbcUrl ==  null) ) {
            return dbName;
        }
        if(dbSidFromJdbcUrl == null) dbSidFromJdbcUrl = "";
        if(dbServiceFromJdbcUrl == null) dbServiceFromJdbcUrl = "";
        // Only the part of the service before its first '.' is compared with the listener entries.
        if(dbServiceFromJdbcUrl.contains(".")) {
            dbServiceFromJdbcUrl=dbServiceFromJdbcUrl.substring(0, dbServiceFromJdbcUrl.indexOf("."));

        }
        if (hostNameFromJdbcUrl == null) hostNameFromJdbcUrl = "";
        
        /**
         * hostIpAddrFromAgentParam can be either ip or machine name.
         * if it is same as of machine name, then add it to machine set.
         */
        Set<String> ipsToMatchSetLowerCase = new HashSet<String>();
		Set<String> machinesToMatchSetLowerCase = new HashSet<String>();
		StringBuilder machinesNamesCommaSeparatedLowerCase = new StringBuilder();
		StringBuilder ipsCommaSeparatedLowerCase = new StringBuilder();

        try{
			// Each host value goes into one of two lowercased sets depending on whether it is a
			// valid IP. Names lose their domain first, so "DBHost.sub" is stored as "dbhost"; the
			// comma-joined strings are only for log messages.
			if(!EngineUtil.isValiIpAddress(hostIpAddrFromAgentParam)){
				if(hostIpAddrFromAgentParam.contains(".")) {
					hostIpAddrFromAgentParam=hostIpAddrFromAgentParam.substring(0, hostIpAddrFromAgentParam.indexOf("."));
				}
				machinesToMatchSetLowerCase.add(hostIpAddrFromAgentParam.toLowerCase(Locale.getDefault()));
				machinesNamesCommaSeparatedLowerCase.append(hostIpAddrFromAgentParam.toLowerCase(Locale.getDefault()) + ",");
			}
			else{
				ipsToMatchSetLowerCase.add(hostIpAddrFromAgentParam.toLowerCase(Locale.getDefault()));
				ipsCommaSeparatedLowerCase.append(hostIpAddrFromAgentParam.toLowerCase(Locale.getDefault()) + ",");
			}
        }catch (Exception e) {
			//hostIpAddrFromAgentParam may be null; it is then left out of the match
		}
		
        try{
			if(EngineUtil.isValiIpAddress(hostNameFromJdbcUrl)){
				ipsToMatchSetLowerCase.add(hostNameFromJdbcUrl.toLowerCase(Locale.getDefault()));
				ipsCommaSeparatedLowerCase.append(hostNameFromJdbcUrl.toLowerCase(Locale.getDefault()) + ",");
			}
			else{
				if(hostNameFromJdbcUrl.contains(".")) {
					hostNameFromJdbcUrl=hostNameFromJdbcUrl.substring(0, hostNameFromJdbcUrl.indexOf("."));
				}
				machinesToMatchSetLowerCase.add(hostNameFromJdbcUrl.toLowerCase(Locale.getDefault()));
				machinesNamesCommaSeparatedLowerCase.append(hostNameFromJdbcUrl.toLowerCase(Locale.getDefault()) + ",");
			}
		}catch (Exception e) {
			//a failed check leaves hostNameFromJdbcUrl out of the match
		}
        
        /**
         * Custom dbs are the registered dbs without "-oracle_database" in the name; they are matched in a second pass.
         */
		Set<String> customDbs = new HashSet<String>();
        // First pass: only entries whose name ends in " cur" and that have a listener list are
        // considered. Names containing "-oracle_database" are matched now; the rest are kept for
        // the second pass.
        Enumeration dbdefs = DbConnection.dbDefHash.elements();
        ConcurrentHashMap<String, Object> dbDefValMap =null;
        while(dbdefs.hasMoreElements()) {
            dbDefValMap = (ConcurrentHashMap<String, Object>)dbdefs.nextElement();
            if(dbDefValMap== null || !((String)dbDefValMap.get("dbName")).endsWith(" cur")){ 
				continue;
			}
			// Each listener entry is an array holding host name, IP, port, SID or service, and
			// type, by position.
			CopyOnWriteArrayList<String[]> lsnrCfgList = (CopyOnWriteArrayList<String[]>)dbDefValMap.get("lsnrCfg");
			if(lsnrCfgList == null){
				continue;
			}
			dbName = (String)dbDefValMap.get("dbName");
			if(dbName.contains("-oracle_database")) {
				Iterator<String[]> lsnrCfgListIter;
				lsnrCfgListIter = lsnrCfgList.iterator();
				while(lsnrCfgListIter.hasNext()){
					String[] lsnrCfgArr = lsnrCfgListIter.next();
					//compare the listener configuration with the parameters passed in
					Ad4jLogger.s_xtierLogger.debug("dbDAL.searchDB(): " + dbName + ": "+"Comparing ( database hostname="+lsnrCfgArr[0]+" with hostname(s) from agent="+machinesNamesCommaSeparatedLowerCase.toString()+" OR database IP=" +
							lsnrCfgArr[1] + " with IP(s) from agent=" + ipsCommaSeparatedLowerCase.toString()+")" + " AND Database port="+lsnrCfgArr[2] + " with port from agent=" +
							dbportFromJdbcUrl + " AND Database Sid/Service=" + lsnrCfgArr[3] + " with Sid/Service from agent=" 
							+dbSidFromJdbcUrl +"/"+ dbServiceFromJdbcUrl);
					// An entry matches when its host name is among the caller's names or its IP
					// among the caller's IPs, its port equals the URL port, and its SID/service
					// equals the URL's service or SID, all ignoring case. The first match in
					// enumeration order is returned.
					if((machinesToMatchSetLowerCase.contains(lsnrCfgArr[0].toLowerCase(Locale.getDefault())) || ipsToMatchSetLowerCase.contains(lsnrCfgArr[1].toLowerCase(Locale.getDefault())))
							&& (lsnrCfgArr[2].equalsIgnoreCase(dbportFromJdbcUrl)) 
							&& (lsnrCfgArr[3].equalsIgnoreCase(dbServiceFromJdbcUrl) || lsnrCfgArr[3].equalsIgnoreCase(dbSidFromJdbcUrl))){
						s_Logger.trace("Match found for ( database hostname="+lsnrCfgArr[0]+" with hostname(s) from agent="+machinesNamesCommaSeparatedLowerCase.toString()+" OR database IP=" +
								lsnrCfgArr[1] + " with IP(s) from agent=" + ipsCommaSeparatedLowerCase.toString()+")" + " AND Database port="+lsnrCfgArr[2] + " with port from agent=" +
								dbportFromJdbcUrl + " AND Database Sid/Service=" + lsnrCfgArr[3] + " with Sid/Service from agent=" 
								+dbSidFromJdbcUrl +"/"+ dbServiceFromJdbcUrl + " matched with database : " + dbName);
						return dbName;
					}
						
				}
			}else {
				customDbs.add(dbName);
			}
		}
		
	    /**
	     * Second pass over the custom dbs with the same matching rules.
		 */
    
    			Iterator customDbItr = customDbs.iterator();
    			dbDefValMap = null;
    			while(customDbItr.hasNext()) {
	    			// Each kept name is looked up again as a key of dbDefHash and matched by the
	    			// same rule.
	    			dbDefValMap = (ConcurrentHashMap<String, Object>)DbConnection.dbDefHash.get(customDbItr.next());
	                if(dbDefValMap==null || !((String)dbDefValMap.get("dbName")).endsWith(" cur"))
	                {
	            		continue;
	            	}
	            	CopyOnWriteArrayList<String[]> lsnrCfgList = (CopyOnWriteArrayList<String[]>)dbDefValMap.get("lsnrCfg");
	            	dbName = (String)dbDefValMap.get("dbName");
					Iterator<String[]> lsnrCfgListIter=lsnrCfgList.iterator();
					if(lsnrCfgListIter!=null) {
				    	while(lsnrCfgListIter.hasNext())
				    	{
				    		String[] lsnrCfgArr = lsnrCfgListIter.next();
				    		Ad4jLogger.s_xtierLogger.debug("dbDAL.searchDB(): " + dbName + ": "+"Comparing ( database hostname="+lsnrCfgArr[0]+" with hostname(s) from agent="+machinesNamesCommaSeparatedLowerCase.toString()+" OR IP=" +
				    						lsnrCfgArr[1] + " with IP(s) from agent=" + ipsCommaSeparatedLowerCase.toString()+")" + " AND Database port="+lsnrCfgArr[2] + " with port from agent=" +
				    						dbportFromJdbcUrl + " AND Database Sid/Service=" + lsnrCfgArr[3] + " with Sid/Service from agent=" 
				    						+dbSidFromJdbcUrl +"/"+ dbServiceFromJdbcUrl);
				    		if((machinesToMatchSetLowerCase.contains(lsnrCfgArr[0].toLowerCase(Locale.getDefault())) || ipsToMatchSetLowerCase.contains(lsnrCfgArr[1].toLowerCase(Locale.getDefault())))
				    						&& (lsnrCfgArr[2].equalsIgnoreCase(dbportFromJdbcUrl)) 
				    						&& (lsnrCfgArr[3].equalsIgnoreCase(dbServiceFromJdbcUrl) || lsnrCfgArr[3].equalsIgnoreCase(dbSidFromJdbcUrl))){
				    			s_Logger.trace("( database hostname="+lsnrCfgArr[0]+" with hostname(s) from agent="+machinesNamesCommaSeparatedLowerCase.toString()+" OR IP=" +
				    					lsnrCfgArr[1] + " with IP(s) from agent=" + ipsCommaSeparatedLowerCase.toString()+")" + " AND Database port="+lsnrCfgArr[2] + " with port from agent=" +
				    					dbportFromJdbcUrl + " AND Database Sid/Service=" + lsnrCfgArr[3] + " with Sid/Service from agent=" 
				    					+dbSidFromJdbcUrl +"/"+ dbServiceFromJdbcUrl + " matched with database : " + dbName);
				    			return dbName;
				    		}
				    	}
					}
			   }
    	
    	/** Compare the listener configurations with the VIP list of each database.
    	 *  If host, port and sid or service match, a new configuration entry with the
    	 *  caller's host name and IP is added so that later lookups match directly.
    	 */
    	    	   	        
        dbdefs = DbConnection.dbDefHash.elements();
        // Third pass, reached only when no listener entry matched directly.
        dbDefValMap=null;
        
        CopyOnWriteArrayList<String[]> vipList=null;
        // Allocated once per call; the method returns right after adding it, so at most one new
        // entry is added per call.
        String newCfgArr[] = new String[5]; //this array will be used to construct the new config collection using wildcards
        CopyOnWriteArrayList<String[]> lsnrCfgList = null;
        
        customDbs.clear();
        
        while(dbdefs.hasMoreElements()) 
		{
            dbDefValMap = (ConcurrentHashMap<String, Object>)dbdefs.nextElement(); 
            if(dbDefValMap== null || !((String)dbDefValMap.get("dbName")).endsWith(" cur")){
				continue;
			}
			 lsnrCfgList = (CopyOnWriteArrayList<String[]>)dbDefValMap.get("lsnrCfg");
			dbName = (String)dbDefValMap.get("dbName");
			
			//get the vip list for this database
			if(dbName.contains("-oracle_database")) {              //custom dbs are not checked here
				// VIP lists are cached per database in DbConnection.dbInstance2VipMap. A list read
				// from the database is stored even when empty, so it is not read again, and
				// databases with an empty list are skipped.
				vipList = DbConnection.dbInstance2VipMap.get(dbName);       //vip list for this database , map is maintained at DbConnection level
				
				if(vipList==null)
				{
					vipList = DbConnection.getVipListFromDB(dbName);    //if not populated load the vip list table corresponding to this database name
					DbConnection.dbInstance2VipMap.put(dbName,vipList);
				}
				
				if(vipList.isEmpty()){
					continue;
				}
				
				//Iterate over the config collections for this database to find the matching config collection
				Iterator<String[]> lsnrCfgListIter=lsnrCfgList.iterator();
				while(lsnrCfgListIter.hasNext())
				{
					String[] lsnrCfgArr = lsnrCfgListIter.next();
					HashSet lsnrConfigHostNamesSet = new HashSet<String>();
					lsnrConfigHostNamesSet.add(lsnrCfgArr[0]);
					HashSet lsnrConfigIPsSet = new HashSet<String>();
					lsnrConfigIPsSet.add(lsnrCfgArr[1]);
					// The host test is left to EngineUtil.vipListContainsIpsandMachines with the
					// entry's host and IP and the caller's names and IPs; port and SID/service are
					// compared as in the first passes.
					if (
							EngineUtil.vipListContainsIpsandMachines(vipList, lsnrConfigHostNamesSet, lsnrConfigIPsSet, false, machinesToMatchSetLowerCase, ipsToMatchSetLowerCase, true)
							&&
						(lsnrCfgArr[2].equalsIgnoreCase(dbportFromJdbcUrl)) //DB port from jdbc url
							&&    
						(lsnrCfgArr[3].equalsIgnoreCase(dbServiceFromJdbcUrl) || lsnrCfgArr[3].equalsIgnoreCase(dbSidFromJdbcUrl))
					)
					{
						//Copy remaining elements 2, 3 and 4 from the config collection
						for(int i=2;i<5;i++)
						{
							newCfgArr[i]=lsnrCfgArr[i];
						}
						//host name and IP are filled in from the caller's values below
						newCfgArr[0]="";
						newCfgArr[1]="";
						s_Logger.trace("VIPlist of database="+dbName+" contains matching config collection hostname/IP and hostname/IP from agent, Port="+dbportFromJdbcUrl+", (SID="+dbSidFromJdbcUrl+" OR service="+dbServiceFromJdbcUrl);
						// The first non-empty name and IP come from HashSets, so when both the
						// agent parameter and the URL gave one, which one is stored is not fixed.
						if(machinesToMatchSetLowerCase.size() >= 1) { //take the first non-empty host name
							for(String machineName : machinesToMatchSetLowerCase) {
								if(machineName != null && !"".equals(machineName)) {
									newCfgArr[0]=machineName;
									break;
								}
							}
					}
						if(ipsToMatchSetLowerCase.size() >= 1) {               //take the first non-empty ip
							for(String ip : ipsToMatchSetLowerCase) {
								if(ip != null && !"".equals(ip)) {
									newCfgArr[1]=ip;
									break;
								}
							}
						}
						// With neither a name nor an IP there is nothing to store, so the next
						// entry is tried. If only one is known it is copied into the other field,
						// so a caller with only a name stores that name in both.
						if("".equals(newCfgArr[0]) && "".equals(newCfgArr[1])) continue;

					/**if only one of hostname and ip is known, use it for both.**/
					if("".equals(newCfgArr[0])) {
						newCfgArr[0]=newCfgArr[1];
					}
					if("".equals(newCfgArr[1])) {
						newCfgArr[1]=newCfgArr[0];
					}
						// The new entry goes into the database's shared listener list, so a later
						// call with the same host, port and SID/service matches it in the first
						// pass. The list is a CopyOnWriteArrayList, so the iterator in use keeps
						// its snapshot.
						lsnrCfgList.add(newCfgArr);
						Ad4jLogger.s_xtierLogger.debug("New Config collection added for database="+dbName+". HostName="+newCfgArr[0]+", HostIP="+newCfgArr[1]+", Port="+newCfgArr[2]+", SID/Service="+newCfgArr[3]+",Type="+newCfgArr[4]);
											
						return dbName;
					}

				}
									                
			}
		}
        return "";
    }

    /**
     * Returns the connection's previous auto-commit setting and turns auto-commit off; pass the
     * returned value to unsetAutoCommitFlag when done.
     */
    public static boolean setAutoCommitFlag(Connection conn) throws SQLException{
        boolean autoCommitFlag=true;
        autoCommitFlag=conn.getAutoCommit();
        conn.setAutoCommit(false);
        return autoCommitFlag;
    }

    
    /**
     * Restores the setting saved by setAutoCommitFlag; a failure is only logged.
     */
    public static void unsetAutoCommitFlag(Connection conn, boolean autoCommitFlag){
        try {
            conn.setAutoCommit(autoCommitFlag);
        } catch (SQLException e) {
            s_Logger.warn("Failed to revert auto commit flag. ", e);
        }
        
    }
    


    /**
     * Set by the JVM diagnostics unit tests: the console's pages then skip their calls to the
     * engine's MBeans.
     */
    public static boolean JUTestMode = false;

    /**
     * Runs a query on the given connection (the console's repository connection, which stays
     * open) with its bind values as objects. Each row comes back as an array of its column
     * values: a date or timestamp column as a Timestamp, any other column as its string (null
     * for SQL NULL). A failure is logged and thrown as a DALException (unchecked).
     */
    public static List<Object[]> executeQuery(Connection conn, String dbQuery, Object[] bindVals)
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            pst = conn.prepareStatement(dbQuery);
            // The array is wrapped as a list for bindObjects; a null array binds nothing.
            bindObjects(pst, bindVals == null ? null : Arrays.asList(bindVals));
            rs = pst.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            while (rs.next())
            {
                Object[] row = new Object[cols];
                for (int i = 0; i < cols; i++)
                {
                    // The type is checked per column from the metadata, so date and timestamp
                    // columns keep their time values instead of a string formatted by the driver.
                    int type = md.getColumnType(i + 1);
                    if (type == Types.DATE || type == Types.TIMESTAMP || type == Types.TIMESTAMP_WITH_TIMEZONE)
                        row[i] = rs.getTimestamp(i + 1);
                    else
                        row[i] = rs.getString(i + 1);
                }
                rows.add(row);
            }
        }
        catch(SQLException excp)
        {
            s_Logger.warn("DB Access Layer SQL Exception in running " + dbQuery + " ErrorCode: " + excp.getErrorCode() + " SQLState:" + excp.getSQLState(), excp);
            // The SQLException is wrapped in the unchecked DALException, which is why this method
            // declares no checked exceptions.
            throw new DALException(excp);
        }
        finally
        {
            if (rs != null)
                try { rs.close(); } catch(Exception e) { s_Logger.warn("Exception closing result set: " + dbQuery, e); }
            if (pst != null)
                try { pst.close(); } catch(Exception e) { s_Logger.warn("Exception closing SQL Statement: " + dbQuery, e); }
        }
        // An empty result gives an empty list, never null.
        return rows;
    }

    /** executeQuery on a pooled connection of dbName ("adminDB" means "dict"). */
    public static List<Object[]> executeQuery(String dbName, String dbQuery, List<?> bindVals) throws SQLException, JamConException
    {
        // A null dbName also selects "dict".
        String currentDB = (dbName == null || dbName.equalsIgnoreCase("adminDB")) ? "dict" : dbName;
        // Obtained before the try, so if DbConnection.get throws there is nothing to release.
        Connection prodconn = DbConnection.get(currentDB);
        try
        {
            return executeQuery(prodconn, dbQuery, bindVals == null ? null : bindVals.toArray());
        }
        finally
        {
            // The connection goes back to the pool even when executeQuery throws DALException.
            DbConnection.release(currentDB, prodconn);
        }
    }

    /** A failed query of executeQuery, with its SQLException as cause. */
    public static class DALException extends RuntimeException
    {
        public DALException(SQLException cause)
        {
            // The message is copied from the SQLException.
            super(cause.getMessage(), cause);
        }
    }

    /** Binds each value by its own type; a null binds SQL NULL. */
    private static void bindObjects(PreparedStatement pst, List<?> bindVals) throws SQLException
    {
        // A null list binds nothing. Values [5, null, "x"] bind as setObject(1, 5), setNull(2,
        // VARCHAR) and setObject(3, "x"), so the driver picks the SQL type from each Java type.
        if (bindVals == null)
            return;
        for (int i = 0; i < bindVals.size(); i++)
        {
            Object val = bindVals.get(i);
            if (val == null)
                pst.setNull(i + 1, Types.VARCHAR);
            else
                pst.setObject(i + 1, val);
        }
    }

    /**
     * Runs a DML statement with its bind values as objects, on conn when it is given (the caller
     * keeps it), else on a pooled connection of dbName ("adminDB" means "dict"). Returns a DAL_
     * status.
     */
    public static int doDBOperation(Connection conn, String dbName, String dbQuery, List<?> bindVals) throws SQLException, JamConException
    {
        // Only the query is checked; a null name or "adminDB" selects "dict".
        String currentDB = (dbName == null || dbName.equalsIgnoreCase("adminDB")) ? "dict" : dbName;
        if (dbQuery == null || dbQuery.equals(""))
            return (errorCode = DAL_NO_DBQUERY_ERR);
        s_Logger.debug("doDBOperation: DB=" + currentDB + ", dbQuery=[" + dbQuery + "], bindVals=" + bindVals + ",conn=" + conn);
        Connection prodconn = null;
        PreparedStatement pst = null;
        try
        {
            // A caller's connection is used as is and remains the caller's to commit and close.
            prodconn = (conn != null) ? conn : DbConnection.get(currentDB);
            pst = prodconn.prepareStatement(dbQuery);
            bindObjects(pst, bindVals);
            // Any non-negative update count, zero included, counts as success.
            errorCode = (pst.executeUpdate() < 0) ? DAL_INSERT_ERR : DAL_SUCCESS;
        }
        catch(SQLException excp)
        {
            s_Logger.warn("DB Access Layer SQL Exception:" + dbQuery + " ErrorCode: " + excp.getErrorCode() + " SQLState:" + excp.getSQLState(), excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if (pst != null)
                try { pst.close(); } catch(Exception e) { s_Logger.warn("Exception closing SQL Statement:" + dbQuery, e); }
            // Only a borrowed connection is released.
            if (conn == null && prodconn != null)
                DbConnection.release(currentDB, prodconn);
        }
        return errorCode;
    }

    public static int doDBOperation(String dbName, String dbQuery, List<?> bindVals) throws SQLException, JamConException
    {
        // Always runs on a pooled connection of dbName.
        return doDBOperation(null, dbName, dbQuery, bindVals);
    }

    public static int doDBOperation(String dbQuery, List<?> bindVals) throws SQLException, JamConException
    {
        // Always runs on a pooled connection of "dict".
        return doDBOperation(null, "adminDB", dbQuery, bindVals);
    }

    /** A DML statement on the caller's connection, its binds typed as in doDBOperation. */
    public static int doDBOperation(Connection conn, String dbQuery, String[] bindVars, String[] desc) throws SQLException, JamConException
    {
        // No name is needed because the caller's connection is used; with a connection given, the
        // empty-query check is skipped too.
        return doDBOperationWithConnAsArg(null, dbQuery, bindVars, desc, conn, false);
    }

    /**
     * Runs a procedure call whose parameters are typed by desc: "I" an int, "L" a long, "O" a
     * string out parameter, anything else a string in parameter. The out parameters' values are
     * added to resultList in their order.
     */
    public static int doPLSQL(String dbName, String dbQuery, String[] bindVars, String[] desc, List resultList) throws SQLException, JamConException
    {
        // The "A" code needs type names that only doOraclePLSQL takes; here they are null.
        return doOraclePLSQL(dbName, dbQuery, bindVars, desc, resultList, null, null);
    }

    /**
     * doPLSQL with, for "A", an out parameter of the collection type tableTypeName, whose elements
     * are of the object type structTypeName: it is added to resultList as an ArrayList of rows,
     * each row the element's attribute values.
     */
    public static int doOraclePLSQL(String dbName, String dbQuery, String[] bindVars, String[] desc, List resultList,
                                    String structTypeName, String tableTypeName) throws SQLException, JamConException
    {
        String currentDB = (dbName == null || dbName.equalsIgnoreCase("adminDB")) ? "dict" : dbName;
        if (dbQuery == null || dbQuery.equals(""))
            return (errorCode = DAL_NO_DBQUERY_ERR);
        s_Logger.debug("doOraclePLSQL in DB: " + currentDB + ", dbQuery = " + dbQuery);
        CallableStatement pst = null;
        Connection prodconn = null;
        try
        {
            prodconn = DbConnection.get(currentDB);
            pst = prodconn.prepareCall(dbQuery);
            // Out parameters still need a slot in bindVars, whose value is ignored, so that n
            // covers them. bindVars {"5", ""} with desc {"I", "O"} binds 5 to parameter 1,
            // registers parameter 2 as VARCHAR, and adds its value to resultList after the call.
            int n = (bindVars == null) ? 0 : bindVars.length;
            for (int i = 0; i < n; i++)
            {
                // Without desc every parameter is a string in parameter, so nothing is added to
                // resultList.
                String code = (desc == null) ? "S" : desc[i];
                if (code.equals("I"))
                    pst.setInt(i + 1, Integer.parseInt(bindVars[i]));
                else if (code.equals("L"))
                    pst.setLong(i + 1, Long.parseLong(bindVars[i]));
                else if (code.equals("O"))
                    pst.registerOutParameter(i + 1, Types.VARCHAR);
                else if (code.equals("A"))
                    pst.registerOutParameter(i + 1, Types.ARRAY, tableTypeName);
                else
                    pst.setString(i + 1, bindVars[i]);
            }
            pst.execute();
            // Out values are read only after execute, in parameter order, so resultList lines up
            // with the "O" and "A" codes in desc.
            for (int i = 0; i < n; i++)
            {
                String code = (desc == null) ? "S" : desc[i];
                if (code.equals("O"))
                    resultList.add(pst.getString(i + 1));
                else if (code.equals("A"))
                {
                    ArrayList<Object[]> rows = new ArrayList<Object[]>();
                    // A null array still adds an empty row list, keeping resultList's positions.
                    java.sql.Array arr = pst.getArray(i + 1);
                    // Struct elements become their attribute arrays; any other element becomes a
                    // one-value row.
                    if (arr != null)
                        for (Object elem : (Object[]) arr.getArray())
                            rows.add(elem instanceof java.sql.Struct ? ((java.sql.Struct) elem).getAttributes() : new Object[] { elem });
                    resultList.add(rows);
                }
            }
            errorCode = DAL_SUCCESS;
        }
        catch(SQLException excp)
        {
            // Failures are logged and rethrown. A NumberFormatException from "I" or "L" passes out
            // unlogged, but the finally block still closes the statement and releases the
            // connection.
            s_Logger.warn("DB Access Layer SQL Exception in running " + dbQuery + " ErrorCode: " + excp.getErrorCode() + " SQLState:" + excp.getSQLState(), excp);
            errorCode = DAL_UNKNOWN_ERR;
            throw excp;
        }
        finally
        {
            if (pst != null)
                try { pst.close(); } catch(Exception e) { s_Logger.warn("Exception closing SQL Statement: " + dbQuery, e); }
            if (prodconn != null)
                DbConnection.release(currentDB, prodconn);
        }
        return errorCode;
    }
}
