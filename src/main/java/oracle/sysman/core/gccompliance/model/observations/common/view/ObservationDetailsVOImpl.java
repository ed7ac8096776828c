/*
 * Shows one observation's stored details as a two-column Name/Value list for a map-based view
 * object that reports through CCCReportingIF. getCustomQuery selects the observation's GUID and
 * its OBS_DETAILS character large object by the GUID that setCustomParameters binds. getData runs
 * that query on the current transaction and turns the result into row maps keyed by the names that
 * getAttributeNames returns. The first row holds the GUID, and the rest come from parsing the
 * details text line by line.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.QueryCollection;
import oracle.sysman.core.gccompliance.model.observations.common.CCCReportingIF;
import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplMap;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ObservationDetailsVOImpl extends  CCCViewObjectImplMap implements CCCReportingIF
{
	
	/** Logger.  */
	private static Logger logger = Logger.getLogger(ObservationDetailsVOImpl.class );

	/**
	 * Sequences that getData replaces in each parsed value: the first with '=' and the second with
	 * a carriage-return character.
	 */
	private static String agent_escape_sequence_for_equals = "84D2B682C37F8A042E02556B60451E2B";
	private static String agent_escape_sequence_for_newline = "F37D09F101ECF141BAECFD19524F7392";

	/**
	 * Holds the list built by the most recent getAttributeNames call.
	 */
	List<String> attributeNames;

	public ObservationDetailsVOImpl()
	{
	}
	
	public  void  printVariables()
	{
		if (logger.isFineEnabled()) 
		{
			logger.fine("getp_observationguid - " + getp_observationguid());
		}
	}
	
	protected  String getCustomQuery() 
	{
		
		StringBuffer query = new StringBuffer("");
			query.append("SELECT /*TL_100601_ObservationDetailsVO*/ \n")
				.append("t.OBS_GUID,\n")
				.append("t.OBS_DETAILS\n")
				.append("FROM EM_CCC_OBSERVATION t\n")
				.append("WHERE t.OBS_GUID=?\n");		
			
		return query.toString();
	}
	
	protected void setCustomParameters( PreparedStatement st ) throws SQLException
	{
		int i=0;
		
		st.setObject( i + 1, getp_observationguid());
	}
	
	/**
	 * Runs the query and returns one map per output row, each with Name and Value keys. When no
	 * observation matches, the list is empty. The result set and statement are closed in finally
	 * whether the query succeeds or fails. An SQLException is logged together with the query text
	 * and rethrown as JboException.
	 */
	public List<Map<String,Object>> getData(QueryCollection queryColl,
			Object[] params, int noUserParams)
	{
		PreparedStatement st=null;
		ResultSet rs=null;
		try {
			
			String query = getCustomQuery();
			
			printVariables();
			
			if (logger.isFineEnabled()) 
			{
				logger.fine("callPreparedStatement.Query:\n "+ query );
			}

			
			st = getDBTransaction().createPreparedStatement(query, -1);
			
			setCustomParameters(st);
			
			rs = st.executeQuery(); 

			List<Map<String,Object>> results = new ArrayList<Map<String,Object>>();
			
			String[] lArray = null;
			Clob obsDetailsClob;
			String line="";
			HashMap<String,Object> row = new HashMap<String,Object>();
			String value = null;
			// Only the first result row is read.
			if(rs.next())
			{
				//Setting the Observation GUID
				row.put("Name", "Observation GUID");
				row.put("Value", rs.getString("OBS_GUID"));
				results.add(row);
				
				//Below Code is to Process OBS_DETAILS CLOB Data  
				obsDetailsClob = rs.getClob("OBS_DETAILS");
				if(obsDetailsClob != null)
				{
					 BufferedReader clobBuffer = new BufferedReader(obsDetailsClob.getCharacterStream());
					 try 
					 {
						 // A line becomes a row only when it contains '='; lines without one are
						 // skipped.
						 while ((line = clobBuffer.readLine()) != null)
						 {
							 // The limit of 2 keeps any later '=' in the value, so "a=b=c" gives
							 // Name "a" and Value "b=c".
							 lArray = line.split("=",2);//Splitting the line by First Occurence of '='
							 if(lArray != null && lArray.length == 2)//Checking if the split is ensuring the 2 elements
							 {
								 row = new HashMap<String,Object>();
								 row.put("Name", lArray[0]);
								 char newLine = 0x0d;
								 value = lArray[1];
								 if(value!=null)
								 {
									// The escaped '=' is restored only after the split, so it
									// never acts as the separator between name and value.
									value = value.replaceAll(agent_escape_sequence_for_equals, "=");
									value = value.replaceAll(agent_escape_sequence_for_newline, String.valueOf((char)0x0d));
								 }
								 row.put("Value",value);
								 results.add(row);
							 }
						 }
					 } 
					 catch (IOException e) { e.printStackTrace();}
					 finally
					 {
						 // The reader is closed and the CLOB freed even after a read error. An
						 // IOException only prints its stack trace, so rows parsed before it are
						 // still returned.
						 try { clobBuffer.close(); } catch (IOException e) { e.printStackTrace(); }
						 obsDetailsClob.free();
					 }
				}
			}
			
			return results;
		} 
		catch (SQLException ex) 
		{
			logger.warning("**************************************************", new Object[0]);
			logger.severe("SQL Exception during ObservationDetailsVOImpl query "+ex.getMessage(), new Object[0]);
			logger.warning("callPreparedStatement.Query:\n "+ getCustomQuery(), new Object[0]);
			logger.warning("**************************************************", new Object[0]);
			throw new JboException(ex);
		} 
		finally
	    {
			JDBCUtil.close(rs);
			JDBCUtil.close(st);
	    }
	}
	
	@Override
	public List<String> getAttributeNames()
	{
		// Builds a new list on each call, holding the same two keys that getData puts in every row
		// map.
		attributeNames = new ArrayList<String>();
		attributeNames.add("Name");
		attributeNames.add("Value");
	    return attributeNames;
	}
	
	public String getp_observationguid() 
	{
		return (String) ensureVariableManager().getVariableValue("p_observationguid");
	}

	public void setp_observationguid(String value) 
	{
		ensureVariableManager().setVariableValue("p_observationguid", value);
	}

}
