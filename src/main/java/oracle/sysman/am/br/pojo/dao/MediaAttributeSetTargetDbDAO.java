/*
 * Reads, creates, updates and deletes SBT media attribute sets for a tape library through JDBC.
 * Existence checks run plain count queries against RA_SBT_ATTRIBUTE_SET and RA_SBT_TEMPLATE.
 * Lookups run an anonymous PL/SQL block that returns ref cursors, and the class drains them into
 * MediaAttributeSetTargetDbEntityRow objects. Writes call DBMS_RA procedures. Each method takes a
 * caller-owned Connection, closes only the statements and result sets it opens, and reports errors
 * as DAOException.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.pojo.dao.entity.MediaAttributeSetTargetDbEntityRow;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MediaAttributeSetTargetDbDAO
{
	
	/**
	 * Loaded for the client locale; every argument-check failure below throws the EXCEPTION_ERROR
	 * text from this bundle.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",NLSUtil.getClientLocale());
	/**
	 * Matches on the name alone, with no library filter, so a set of that name in any library
	 * counts.
	 */
	private static final String VERIFY_MEDIA_ATTRIBUTE = "select count(*) from RA_SBT_ATTRIBUTE_SET where ATTRIBUTE_SET_NAME =?";
	/**
	 * Counts templates bound to one library and attribute set pair; both binds must match.
	 */
	private static final String TEMPLATES_USING_MEDIA_ATTRIBUTE = "select count(*) from RA_SBT_TEMPLATE where LIB_NAME =? and ATTRIBUTE_SET_NAME =?";
	
	/**
	 * Binds are numbered by where they appear: 1 library, 2 attribute name, 3 to 5 cursors. With a
	 * null name only cursor 3 is opened, holding the library's sets sorted by name. Otherwise
	 * cursor 4 gets the exact match and cursor 5 gets the rest of the library, sorted by name. Any
	 * error inside the block rolls back and raises a user exception.
	 */
	private String READ_MEDIA_ATTRIBUTE_PROC = " declare "+           
                                               " library_name VARCHAR2(255); "+
                                               " attribute_name VARCHAR2(255); "+
                                               " exce   EXCEPTION; "+
                                               " v_error_code NUMBER; "+
                                               " v_error_message VARCHAR2(255); "+
                                               " begin "+
                                               " library_name := ?; "+ 
                                               " attribute_name := ?; "+                                               
                                               " IF (attribute_name is NULL) THEN " +
                                               " open ? for select ATTRIBUTE_SET_KEY, ATTRIBUTE_SET_NAME, LIB_NAME, STREAMS, POOLID, "+
                                               " PARMS, SEND "+ 
                                               " from RA_SBT_ATTRIBUTE_SET where lib_name = library_name order by ATTRIBUTE_SET_NAME;  "+ 
                                               " ELSE " +
                                               " open ? for select ATTRIBUTE_SET_KEY, ATTRIBUTE_SET_NAME, LIB_NAME, STREAMS, POOLID, "+
                                               " PARMS, SEND "+                                              
                                               " from RA_SBT_ATTRIBUTE_SET where lib_name = library_name and ATTRIBUTE_SET_NAME = attribute_name; "+                                               
                                               " open ? for select ATTRIBUTE_SET_KEY, ATTRIBUTE_SET_NAME, LIB_NAME, STREAMS, POOLID, "+
                                               " PARMS, SEND "+                                              
                                               " from RA_SBT_ATTRIBUTE_SET where lib_name = library_name and ATTRIBUTE_SET_NAME !=attribute_name order by ATTRIBUTE_SET_NAME; "+                                              
                                               " END IF; "+
                                               " EXCEPTION  "+ 
                                               "  WHEN OTHERS THEN  "+  
                                               "  ROLLBACK;  "+  
                                               "  v_error_code := SQLCODE;  "+  
                                               "  v_error_message := SQLERRM; "+                                             
                                               "  raise exce; "+
                                               " END; ";
	
	private Logger mLogger = Logger.getLogger(MediaAttributeSetTargetDbDAO.class);
	                                           
	
	/**
	 * Returns true when at least one set with this name exists in any library. A null name is
	 * rejected before the connection is used.
	 */
	public boolean verifyMediaAttribute(Connection conn,String attributeName) throws DAOException
	{
		boolean isAttributeNameUsed = false;
		if (attributeName == null) 
		{
			mLogger.severe("Invalid Arguments: attributeName is null.");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}		
		 PreparedStatement prepStat = null;
	     ResultSet resultSet = null;
	    try
	    {
	    	prepStat = conn.prepareStatement(VERIFY_MEDIA_ATTRIBUTE);
	    	prepStat.setString(1, attributeName);
	    	resultSet = prepStat.executeQuery();	    	
	    	int c = 0;
	    	// A count(*) without GROUP BY yields exactly one row, so this reads a single value; c
	    	// stays 0 only if no row comes back.
	    	while (resultSet.next()) 
	    	{
	                 c = resultSet.getInt("COUNT(*)");
	        }	   
	    	if(c>0)
	    	{
	    		isAttributeNameUsed = true;
	    	}
	    	
	    }catch(SQLException sqle){    		
	    	 mLogger.severe("verifyMediaAttribute execption is: " + sqle.getMessage());
	    	 isAttributeNameUsed = false;
	    	 return isAttributeNameUsed;	       
	    }finally{	       
	    	// Runs on every path, including the early return, and leaves the connection open for
	    	// the caller.
	    	JDBCUtil.close(prepStat, resultSet);
	    }
		return isAttributeNameUsed;
	}

	

	/**
	 * Returns true when a template of the library uses the attribute set.
	 */
	public boolean checkTemplatesUsingMediaAttrSet(Connection conn,String libName,String attributeSetName) throws DAOException
	{
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{
			prepStat = conn.prepareStatement(TEMPLATES_USING_MEDIA_ATTRIBUTE);
			prepStat.setString(1, libName);
			prepStat.setString(2, attributeSetName);
			resultSet = prepStat.executeQuery();
			// next() guards an empty result; a count of 2 gives true, a count of 0 gives false.
			return resultSet.next() && resultSet.getInt(1) > 0;
		}catch(SQLException sqle){
			mLogger.severe("checkTemplatesUsingMediaAttrSet execption is: " + sqle.getMessage());
			// Unlike verifyMediaAttribute, a query failure here surfaces to the caller as a
			// DAOException.
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}finally{
			JDBCUtil.close(prepStat, resultSet);
		}
	}

	/**
	 * The library name is required, but attributeName may be null to list the whole library. Rows
	 * are built from whichever cursors the PL/SQL block opened for that case.
	 */
	public List<MediaAttributeSetTargetDbEntityRow> findMediaAttributeSetForLibrary(Connection conn,String libraryName,String attributeName) throws DAOException
	{
		if (libraryName == null) 
		{
			mLogger.severe("null Argument: libraryName: ");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		
		OracleCallableStatement procedure = null;
		ResultSet resultSet = null;
		ResultSet allResultSet = null;
		ResultSet libResultSet = null;
		ResultSet excludeLibResultSet = null;
		boolean flag = false;
		try
		{
			procedure = (OracleCallableStatement)conn.prepareCall(READ_MEDIA_ATTRIBUTE_PROC);	
			
			procedure.setString(1, libraryName);
			procedure.setString(2, attributeName);
			
			// All three cursor outputs must be registered before execute, matching placeholders 3
			// to 5 in the block.
			procedure.registerOutParameter(3, OracleTypes.CURSOR);	
			
			procedure.registerOutParameter(4, OracleTypes.CURSOR);	
			
			procedure.registerOutParameter(5, OracleTypes.CURSOR);	
			
			procedure.execute();	
			
			// Each cursor is held in its own variable so the finally block can close all three
			// after resultSet has moved on.
			allResultSet = (ResultSet) procedure.getCursor(3);
			libResultSet = (ResultSet) procedure.getCursor(4);
			excludeLibResultSet = (ResultSet) procedure.getCursor(5);
			List<MediaAttributeSetTargetDbEntityRow> returnResults =  new ArrayList<MediaAttributeSetTargetDbEntityRow>();
			// The starting cursor follows the same null test the PL/SQL block used to decide which
			// cursors to open.
			if(attributeName == null)
			{
				resultSet = allResultSet;
			}
			else
			{
				resultSet = libResultSet;
			}
			// With an attribute name, the matching set comes first, followed by the library's other sets
	        while (!flag) 
	        {
	        	 while (resultSet.next()) 
	        	 {
	     			MediaAttributeSetTargetDbEntityRow row = new MediaAttributeSetTargetDbEntityRow();
	 			    // Column values are read by name, so they don't depend on the column order in
	 			    // the select lists.
	 			    row.setAttributeSetKey(resultSet.getDouble("ATTRIBUTE_SET_KEY"));
	 			    row.setAttributeSetName(resultSet.getString("ATTRIBUTE_SET_NAME"));
	 			    row.setLibName(resultSet.getString("LIB_NAME"));
	 			    
	 			    // getInt returns 0 for SQL NULL, so the getObject check keeps an unset stream
	 			    // count distinct from zero.
	 			    if(resultSet.getObject("STREAMS") == null)
	 			    {
		 			    row.setStreams(null);	
		 			}
		 			else
		 			{
		 			    row.setStreams(resultSet.getInt("STREAMS"));	
		 			}
		 			
		 			// Same null check as STREAMS, so a missing pool id stays null rather than 0.
		 			if(resultSet.getObject("POOLID") == null)
		 			{
		 			    row.setPoolID(null);	
		 			}
		 			else
		 			{
		 			    row.setPoolID(resultSet.getInt("POOLID"));	
		 			}
		 			row.setParms(resultSet.getString("PARMS"));
		 			row.setSend(resultSet.getString("SEND"));
				
		     			returnResults.add(row);	 			   
	                 }
	        	 	// Each pass of the outer loop drains one cursor. Example: library sets A, B, C
	        	 	// with name B; pass one adds B, pass two switches to the exclude cursor and
	        	 	// adds A then C, then flag ends the loop. With a null name one pass over the
	        	 	// full list ends it.
	        	 	if(attributeName==null)
	        	 	{
	        	 		flag = true;	        	 		 
	        	 	}
	        	 	else
	        	 	{
	        	 		// Comparing references tells which cursor was just drained, so the switch
	        	 		// to the exclude cursor happens once.
	        	 		if (resultSet == libResultSet)
	        	 		{
	        	 			resultSet = excludeLibResultSet;
	             		}
	        	 		else
	        	 		{
	        	 			flag = true;
	        	 		}
	        	 	}
	        }
			return returnResults;
			
		} 
		catch (SQLException e) {
			// The original SQLException, including one raised by the PL/SQL block, is kept as the
			// cause.
			throw new DAOException(e);
		}
		finally{
			// resultSet always aliases one of the three cursors, which are then closed again
			// individually when non-null.
			JDBCUtil.close(procedure, resultSet);
			if(allResultSet!=null)
			{
				JDBCUtil.close(allResultSet);
			}
			if(libResultSet!=null)
			{
				JDBCUtil.close(libResultSet);
			}
			if(excludeLibResultSet!=null)
			{
				JDBCUtil.close(excludeLibResultSet);
			}
		}
		
	}
	
	/**
	 * The library and set names are required. streams arrives as decimal text and poolID as a
	 * nullable Integer; parms and send pass through unchanged.
	 */
	public void createMediaArttributeSet(Connection conn,String libName,String attributeSetName, String streams,Integer poolID,String parms,String send) throws DAOException 
	{		
		if (libName == null || attributeSetName==null) 
		{
			mLogger.severe("Invalid Arguments: { libName null or attributeSetName null. Streams: "+streams+", poolid: "+poolID+", parms: "+parms+", send: "+send);
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
	    CallableStatement procedure = null;
	    	    
	    try {
	    	    // The six placeholders are bound by the procedure's argument names, not by
	    	    // position, so the setter order below doesn't matter.
	    	    procedure = conn.prepareCall("{ call DBMS_RA.CREATE_SBT_ATTRIBUTE_SET(?,?, ?, ?, ?, ?) }");	    	    
	    	    procedure.setString("lib_name", libName);
	    	    procedure.setString("attribute_set_name", attributeSetName);
	    	    // Example: "4" binds 4, while null or "" binds an INTEGER NULL. Non-numeric text
	    	    // fails in the Integer constructor before the procedure runs.
	    	    if (streams != null && streams.length() >0)
        		{
	    	       procedure.setInt("streams", new Integer(streams) );
	    	    }else
	    	    {
	    	    	procedure.setNull("streams", Types.INTEGER);
	    	    }
        		
        		// A null poolID binds SQL NULL; otherwise the Integer is unboxed for setInt.
        		if (poolID != null )
        		{
	    	       procedure.setInt("poolid", poolID );
	    	    }else
	    	    {
	    	    	procedure.setNull("poolid", Types.INTEGER);
	    	    }
        		
	    	    procedure.setString("parms", parms);
	    	    procedure.setString("send", send);
	    	   
		        // No commit is issued here, so transaction handling stays with the caller's
		        // connection.
		        procedure.execute();	        

		    }  catch(SQLException sqle){
		    	 // The inputs are logged before wrapping, since the wrapped exception carries only
		    	 // the SQL error.
		    	 mLogger.severe("create library attribute exception is: " + sqle.getMessage());
		    	 mLogger.severe("create library attribute exception libName:" + libName);
		    	 mLogger.severe("create library attribute exception attributeSetName:" + attributeSetName);
		    	 mLogger.severe("create library attribute exception send:" + send);
		    	 mLogger.severe("create library attribute exception poolID:" + poolID);
		    	 mLogger.severe("create library attribute exception parameter:" + parms);
		        throw new DAOException(sqle);
		    }finally{
		    	      JDBCUtil.close(procedure);
		}
	}


	/**
	 * The set is identified by name alone, with no library argument; the other inputs follow the
	 * same null and empty rules as create.
	 */
	public void updateMediaArttributeSet(Connection conn,String attributeSetName, String streams,Integer poolID,String parms,String send) throws DAOException 
	{	
		if (attributeSetName==null) 
		{
			mLogger.severe("Invalid Arguments: { attributeSetName null. Streams: "+streams+", poolid: "+poolID+", parms: "+parms+", send: "+send);
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
	    CallableStatement procedure = null;
	    	    
	    try {
	    	    procedure = conn.prepareCall("{ call DBMS_RA.UPDATE_SBT_ATTRIBUTE_SET(?,?, ?, ?, ?) }");	    	    
	    	    procedure.setString("attribute_set_name", attributeSetName);
	    	    // Same conversion as create: "" or null binds INTEGER NULL, and digits bind their
	    	    // value.
	    	    if (streams != null && streams.length() >0)
        		{
	    	       procedure.setInt("streams", new Integer(streams) );
	    	    }else
	    	    {
	    	    	procedure.setNull("streams", Types.INTEGER);
	    	    }
        		
        		if (poolID != null )
        		{
	    	       procedure.setInt("poolid", poolID );
	    	    }else
	    	    {
	    	    	procedure.setNull("poolid", Types.INTEGER);
	    	    }
        		
	    	    procedure.setString("parms", parms);
	    	    procedure.setString("send", send);
	    	   
		        procedure.execute();	        

		    }  catch(SQLException sqle){
		    	 mLogger.severe("update library attribute exception is: " + sqle.getMessage());
		    	 mLogger.severe("update library attribute exception attributeSetName:" + attributeSetName);
		    	 mLogger.severe("update library attribute exception send:" + send);
		    	 mLogger.severe("update library attribute exception poolID:" + poolID);
		    	 mLogger.severe("update library attribute exception streams:" + streams);
		    	 mLogger.severe("update library attribute exception parameter:" + parms);
		        throw new DAOException(sqle);
		    }finally{
		    	      JDBCUtil.close(procedure);
		}
	}


	/**
	 * Deletes by name only and does not check template usage itself;
	 * checkTemplatesUsingMediaAttrSet is the separate query for that.
	 */
	public void deleteMediaArttributeSet(Connection conn,String attributeSetName) throws DAOException 
	{
		if (attributeSetName==null) 
		{
			mLogger.severe("Invalid Arguments: {  attributeSetName null. Streams: ");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
	    CallableStatement procedure = null;
	    	    
	    try {
	    	    procedure = conn.prepareCall("{ call DBMS_RA.DELETE_SBT_ATTRIBUTE_SET(?) }");	    	    
	    	    // A single placeholder, bound by position unlike the named binds in create and
	    	    // update.
	    	    procedure.setString(1, attributeSetName);	    	    
		        procedure.execute();	        
		    } 
	    catch(SQLException sqle){
		    	 mLogger.severe("update library attribute exception is: " + sqle.getMessage());
		    	 mLogger.severe("update library attribute exception attributeSetName:" + attributeSetName);
		        throw new DAOException(sqle);
		    }
	    finally{
		    	      // Only the statement is closed; the connection stays open for the caller.
		    	      JDBCUtil.close(procedure);
		}
	}
}
