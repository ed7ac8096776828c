/*
 * Loads failure group details for one target through EMD_OSM.getOsmFailgroupInfo and serves them
 * as view rows without running a SQL query of its own. executeQueryForCollection runs the
 * procedure, stores the resulting map as the collection's user data and resets the iterator.
 * hasNextForCollection and createRowFromResultSet then walk that map's keys, producing one row per
 * key, and mark the fetch complete once the keys run out. The iterator is a field, so every
 * collection of this view object shares it, and the reset on each execute is what starts the walk
 * over.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class OsmSitemapFGVOImpl extends EMViewObjectImpl
{
	/**
	 * Shared across collections and reset on each execute so new results are iterated.
	 */
	private Iterator it = null;
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) 
	{
	    setUserDataForCollection(qc, retrieveParamsResultSet());
	    // The iterator is cleared after the new map is stored, so the next hasNextForCollection or
	    // createRowFromResultSet builds a fresh iterator over these results instead of continuing
	    // over the previous map's keys.
	    it = null;
	    super.executeQueryForCollection(qc, params, noUserParams);
	}
	
	private Object retrieveParamsResultSet()
	{
		String stmt = "begin EMD_OSM.getOsmFailgroupInfo(?,?);end;";
	    CallableStatement st = getDBTransaction().createCallableStatement(stmt, 0);
	    ResultSet rs = null;
	    Map <String, Object> fg = null ;
	    // A HashMap is used, so rows reach the view in the hash order of their keys rather than in
	    // cursor order.
	    Map<String ,Map <String, Object>> fgs = new HashMap<String ,Map <String, Object>>();
	    String fgString = "";
    
	    try 
	    {	      
	      // The failure groups come back as a cursor in out parameter 2, and the target GUID bind
	      // variable is the only input.
	      st.registerOutParameter(2, OracleTypes.CURSOR);
	      st.setObject(1, gettargetGuid());
	      st.execute();
	      rs = (ResultSet) st.getObject(2);
	      while (rs != null && rs.next()) 
	        {
	    		  fg = new HashMap<String,Object>();
	    		  fg.put("diskGroup", rs.getString(1));
	    		  fgString = rs.getString(2);
	    		  fg.put("failureGroup", fgString);
	    		  // getInt yields 0 when a count column is SQL NULL.
	    		  fg.put("availDiskCount", rs.getInt(3));
	    		  fg.put("totalDiskCount", rs.getInt(4));
	    		  // Keyed by disk group and failure group name, so identically named failure
	    		  // groups in different disk groups are kept apart.
	    		  fgs.put(rs.getString(1) + "/" + fgString,fg);
	        }
	    } 
	    catch (SQLException e) 
	    {
	      throw new JboException(e);
	    } 
	    finally 
	    {
	    	JDBCUtil.close(st, rs);
	    }
    
	    return fgs;
	
	}
	
	  @SuppressWarnings({ "unchecked", "deprecation" })
	  protected boolean hasNextForCollection(Object qc) 
	  {
		    Map<String, Map <String, Object>> rs = (HashMap<String,Map <String, Object>>)getUserDataForCollection(qc);
		    boolean nextOne = false;
		    try {
		        if ((it==null) && (rs != null))
		    	  it = rs.keySet().iterator();
		        // This returns true while keys remain; on the first false it flags the fetch
		        // complete, so the framework stops asking for rows.
		        nextOne = it.hasNext();
		        if(nextOne == false)
		        		this.setFetchCompleteForCollection(qc, true);
		        return nextOne;
		    
		    } catch (Exception s) {
		          throw new JboException(s);
		    } 
	  }
	  
	  @SuppressWarnings("unchecked")
	 protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
		  {
		   
		    // The resultSet argument is ignored, and rows come only from the map stored as user
		    // data. Each call consumes one key: keys DATA/FG1 and DATA/FG2 give two rows, and a
		    // third call finds none, marks the fetch complete and returns null.
		    Map<String, Map<String,Object>> dbs = (HashMap<String,Map<String,Object>>)getUserDataForCollection(qc);
		    if(it == null)
		    	it = dbs.keySet().iterator();
		    Map<String,Object>  row = new HashMap<String, Object>();
		    ViewRowImpl r = null;	    
		       if(it.hasNext())
		       {
		    	row = dbs.get(it.next());
			    try
			    {        	
			    	r = this.createNewRowForCollection(qc);
			    	this.populateAttributeForRow(r, 0, row.get("diskGroup"));	    	
			    	this.populateAttributeForRow(r, 1, row.get("failureGroup"));
			    	// Attribute 2 takes the total count and attribute 3 the available count, which
			    	// is the reverse of the cursor's column order (available in column 3, total in
			    	// column 4).
			    	this.populateAttributeForRow(r, 2, row.get("totalDiskCount"));
			    	this.populateAttributeForRow(r, 3, row.get("availDiskCount"));
			    	return r;
			    }catch (Exception s) 
			    {
			    	throw new JboException(s);
			    }
		       }
		       else
		       {
		    	  this.setFetchCompleteForCollection(qc, true);
		       }
		    return r;
		  }

	  @Override
	  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
	  {
	    oracle.jbo.server.QueryCollection qc = viewRowSet.getQueryCollection();
	    // While rows are still unfetched, a non-scrollable row set answers -1 without counting.
	    // Otherwise getRowCount is called and the query collection is read again before its size
	    // is returned.
	    if (!viewRowSet.isFetchComplete())
	      {
	      if (viewRowSet.isScrollable() != true)
	        return -1;
	      viewRowSet.getRowCount();
	      qc = viewRowSet.getQueryCollection(); // reload qc for the new load
	      }
	    return qc.size();
	  }
	
  /**
   * This is the default constructor.
   */
  public OsmSitemapFGVOImpl()
  {
  }
 
  /**
   * Returns the bind variable value for targetGuid.
   * @return bind variable value for targetGuid
   */
  public String gettargetGuid() {
    return (String)getNamedWhereClauseParam("targetGuid");
  }
  
  /**
   * Sets <code>value</code> for bind variable targetGuid.
   * @param value value to bind as targetGuid
   */
  public void settargetGuid(String value) {
    setNamedWhereClauseParam("targetGuid", value);
  }
  
  public void initParams(String targetGuid)
  {
      // The GUID must be set before executeQuery, because retrieveParamsResultSet reads it back
      // through gettargetGuid during execution.
      settargetGuid(targetGuid);
      this.executeQuery();
  }
}
