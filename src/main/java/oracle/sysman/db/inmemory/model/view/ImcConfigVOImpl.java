/*
 * Supplies a single-row view of the instance's in-memory configuration and recent activity by
 * running one anonymous PL/SQL block in place of the view object's own query.
 * executeQueryForCollection stores the block's results in a map as the collection's user data.
 * hasNextForCollection keeps fetching while that map has entries. createRowFromResultSet copies
 * the map into one row and then swaps in an empty map, so the next check ends the fetch. Sizes
 * arrive in gigabytes and active-session figures as averages over the last five minutes.
 */
package oracle.sysman.db.inmemory.model.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ImcConfigVOImpl extends EMViewObjectImpl
{
    /**
     * Map keys shared by retrieveParamsResultSet, which fills the map, and createRowFromResultSet,
     * which reads it; both sides must use the same constant for each value.
     */
    public static final String INMEMORY_SIZE = "inmemorySize";
    public static final String INMEMORY_USED = "inmemoryUsed";
    public static final String INMEMORY_FORCE = "inmemoryForce";
    public static final String INMEMORY_QUERY = "inmemoryQuery";
    public static final String INMEMORY_MAX_POPULATE_SERVERS = "inmemoryMaxPopulateServers";
    public static final String ACTIVE_SESSIONS_CPU = "actSessCpu";
    public static final String ACTIVE_SESSIONS_IMQUERY = "actSessInMemoryQuery";
    public static final String ACTIVE_SESSIONS_IMPOPULATE = "actSessInMemoryPopulate";
    public static final String SGA_TOTAL = "sgaTotal";
	 public static final String INMEMORY_CLAUSE_DEFAULT = "inmemoryClauseDefault";
	
      @Override
    protected void executeQueryForCollection(Object qc,
                                 Object[] params,
                                 int noUserParams) {
                    
        // The user data is set before the superclass runs because the fetch methods read this map
        // instead of a JDBC result set.
        setUserDataForCollection(qc, retrieveParamsResultSet());
                        
         super.executeQueryForCollection(qc, params, noUserParams);
    }
	

									 
    /**
     * Builds the summary map from one PL/SQL call that returns a ref cursor through its only bind.
     * Each v$parameter lookup uses SELECT INTO, so a missing parameter row fails the block. Any
     * SQLException is rethrown as JboException.
     */
    private Object retrieveParamsResultSet() 
	{
		// Byte figures are divided by 1024^3, so an inmemory_size of 2147483648 becomes 2.0. The
		// active-session part classifies each ASH sample from the last five minutes that has a
		// nonzero wait_time as in-memory query, in-memory populate or regular CPU. It divides each
		// class's count by 300 seconds and pivots the classes into three columns with MAX(DECODE);
		// for example, 600 regular-CPU samples give 2.0. The outer select aggregates without GROUP
		// BY, so it still yields one row when there are no samples, leaving the values null.
		String stmt = "DECLARE " +
		"INMEMORY_SIZE NUMBER; " +
		"INMEMORY_USED NUMBER; "+
		"SGA_TOTAL NUMBER; "+
		"ACTSESS_CPU NUMBER; "+
		"ACTSESS_IMQUERY NUMBER; "+
		"ACTSESS_IMPOPULATE NUMBER; "+
		"INMEMORY_QUERY VARCHAR2(10); "+
		"INMEMORY_FORCE VARCHAR2(20); "+
		"INMEMORY_CLAUSE_DEFAULT VARCHAR2(100); "+
		"INMEMORY_MAX_POPULATE_SERVERS NUMBER; " +
		"configSummary sys_refcursor; "+
		"BEGIN "+
		"SELECT TO_NUMBER(value)/(1024*1024*1024) into INMEMORY_SIZE from v$parameter where name = 'inmemory_size'; "+ 
		"SELECT SUM(USED_BYTES)/(1024*1024*1024) into INMEMORY_USED from v$inmemory_area; "+
		"SELECT value into INMEMORY_QUERY from v$parameter where name = 'inmemory_query'; "+
		"SELECT value into INMEMORY_FORCE from v$parameter where name = 'inmemory_force'; "+
		"SELECT value into INMEMORY_CLAUSE_DEFAULT from v$parameter where name = 'inmemory_clause_default'; "+
  		"SELECT value into INMEMORY_MAX_POPULATE_SERVERS from v$parameter where name = 'inmemory_max_populate_servers'; "+
		"SELECT sum(value)/(1024*1024*1024) into SGA_TOTAL from v$sga; "+
		"SELECT MAX(DECODE(class,'REGULAR CPU',active_sess,0)) \"REGULAR CPU\", MAX(DECODE(class,'INMEMORY QUERY',active_sess,0)) \"INMEMORY QUERY\", MAX(DECODE(class,'INMEMORY POPULATE',active_sess,0)) \"INMEMORY POPULATE\" "
		+ "INTO ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE FROM "
		+ "(SELECT CASE WHEN IN_INMEMORY_QUERY='Y' THEN 'INMEMORY QUERY' WHEN IN_INMEMORY_POPULATE='Y' THEN 'INMEMORY POPULATE' ELSE 'REGULAR CPU' END class, count(*)/(5*60) active_sess FROM "
		+ "v$active_session_history WHERE sample_time > sysdate - 5/(24*60)AND sample_time < sysdate and wait_time!=0 GROUP BY IN_INMEMORY_QUERY,IN_INMEMORY_POPULATE); "
		+ "OPEN configSummary FOR SELECT INMEMORY_SIZE, INMEMORY_USED, SGA_TOTAL, INMEMORY_QUERY, INMEMORY_FORCE, INMEMORY_CLAUSE_DEFAULT, INMEMORY_MAX_POPULATE_SERVERS, ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE from dual; "+
		"? := configSummary; " + "END;";	
		
		CallableStatement st = null;
		ResultSet rs = null;
		Map<String, Object> configSummary = new HashMap<String, Object>();
		try
		{
			st = getDBTransaction().createCallableStatement(stmt, 0);
			// The single bind is the OUT ref cursor opened over dual, so the cursor holds exactly
			// one row.
			st.registerOutParameter(1, OracleTypes.CURSOR);
       
			st.execute();
			rs = (ResultSet)st.getObject(1);	
			
			// Null numeric columns read as 0 through getDouble and getInt, so an empty ASH window
			// or no used in-memory bytes gives 0.0 rather than null; the string parameters can
			// still be null.
			while (rs.next())
			{
			  configSummary.put(INMEMORY_SIZE, rs.getDouble(1));
			  configSummary.put(INMEMORY_USED, rs.getDouble(2));
			  configSummary.put(SGA_TOTAL, rs.getDouble(3));
			  configSummary.put(INMEMORY_QUERY, rs.getString(4));
			  configSummary.put(INMEMORY_FORCE, rs.getString(5));
			  configSummary.put(INMEMORY_CLAUSE_DEFAULT, rs.getString(6));
			  configSummary.put(INMEMORY_MAX_POPULATE_SERVERS, rs.getInt(7));
			  configSummary.put(ACTIVE_SESSIONS_CPU, rs.getDouble(8));
			  configSummary.put(ACTIVE_SESSIONS_IMQUERY, rs.getDouble(9));
			  configSummary.put(ACTIVE_SESSIONS_IMPOPULATE, rs.getDouble(10));
			 }
		}
		catch (SQLException sqle)
		{
		   throw new JboException(sqle);
		}
		finally
		{
		  JDBCUtil.close(st, rs);
		}
		return (Object)configSummary;
	}

    /**
     * Returns true while the user-data map holds values. Once createRowFromResultSet has replaced
     * it with an empty map, it marks the fetch complete and returns false, which gives one row per
     * query.
     */
    protected boolean hasNextForCollection(Object qc) 
	{
		Map data = (HashMap)getUserDataForCollection(qc);
		if(!(data.isEmpty()))
		   return (true);
	  	else
	  	{
	  		this.setFetchCompleteForCollection(qc,true);
          	    return (false);
	  	}
	}  

    /**
     * Reads the map from user data rather than the ResultSet argument and fills attribute indexes
     * 0 to 9 in the same order as the cursor columns, so index i sets the view's i-th attribute.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
    {     	
   		Map <String, Object> rs = (HashMap <String, Object>)getUserDataForCollection(qc);
    	ViewRowImpl r = createNewRowForCollection(qc);
		if (rs != null)
		{
			// Unboxing relies on every key being present; the map is only non-empty after the
			// cursor row has filled all ten keys.
			double inmemorySize = (Double)rs.get(INMEMORY_SIZE);
			double inmemoryUsed = (Double)rs.get(INMEMORY_USED);
		    double sgaTotal = (Double)rs.get(SGA_TOTAL);
		    String inmemoryQuery = (String)rs.get(INMEMORY_QUERY);
		    String inmemoryForce = (String)rs.get(INMEMORY_FORCE);
		    String inmemoryClauseDefault = (String)rs.get(INMEMORY_CLAUSE_DEFAULT);
			int inmemoryMaxPopulateServers = (Integer)rs.get(INMEMORY_MAX_POPULATE_SERVERS);
		    double actSessCpu = (Double)rs.get(ACTIVE_SESSIONS_CPU);
		    double actSessInMemoryQuery = (Double)rs.get(ACTIVE_SESSIONS_IMQUERY);
		    double actSessInMemoryPopulate = (Double)rs.get(ACTIVE_SESSIONS_IMPOPULATE);
			populateAttributeForRow(r, 0, inmemorySize);
			populateAttributeForRow(r, 1, inmemoryUsed);
			populateAttributeForRow(r, 2, sgaTotal);
			populateAttributeForRow(r, 3, inmemoryQuery);
			populateAttributeForRow(r, 4, inmemoryForce);
			populateAttributeForRow(r, 5, inmemoryClauseDefault);
			populateAttributeForRow(r, 6, inmemoryMaxPopulateServers);
			populateAttributeForRow(r, 7, actSessCpu);
			populateAttributeForRow(r, 8, actSessInMemoryQuery);
			populateAttributeForRow(r, 9, actSessInMemoryPopulate);
			
			// an empty map marks the single summary row as consumed
			setUserDataForCollection(qc, new HashMap<String, Object>());
		}
		return r;
	}
	
	/**
	 * Returns the superclass count unchanged.
	 */
	public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
         long value = super.getQueryHitCount(viewRowSet);
         return value;
    }
}
