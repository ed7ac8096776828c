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

/**
 * View object whose rows are disk group size figures from EMD_OSM.getOsmSitemapDgInfo, kept as
 * collection user data.
 */
public class OsmSitemapDgInfoVOImpl extends EMViewObjectImpl
{
  
  /**
   * Shared across collections and reset each time a collection query is executed.
   */
  private Iterator it= null;
  

  /**
   * This is the default constructor.
   */
  public OsmSitemapDgInfoVOImpl()
  {    
  };

  @SuppressWarnings("deprecation")
	protected void create()
	{
	  	// Clears the defined query and select clause so the framework has no SQL of its own to
	  	// run; rows come only from the procedure.
	  	this.getViewDef().setQuery(null);
	  	this.getViewDef().setSelectClause(null);
		this.setQuery(null);
		
	}
  
  @SuppressWarnings({ "deprecation", "unchecked" })
  protected void executeQueryForCollection(Object qc, Object[] params,
     int noUserParams)
  {
    // Must precede the superclass call, which goes on to fetch rows through hasNextForCollection.
    it = null;
    setUserDataForCollection(qc, retrieveParamsResultSet());
    super.executeQueryForCollection(qc, params, noUserParams);
  }
 /*
  *  To access Oracle SP - EMD_OSM.getOsmSitemapDgInfo in order to retrieve
  * meta data related to disk group
  */

  private Map<String,Map<String, Object>> retrieveParamsResultSet() 
  {
    String stmt = "begin EMD_OSM.getOsmSitemapDgInfo(?,?,?);end;";
    Map<String, Object> usageMap = null;
    Map<String, Map<String, Object>> usageMaps = new HashMap<String, Map<String, Object>>();
    CallableStatement st = getDBTransaction().createCallableStatement(stmt, 0);
    ResultSet rs = null;

    try 
    {
      st.setObject(1, gettargetName());
      st.setObject(2, gettargetType());
      st.registerOutParameter(3, OracleTypes.CURSOR);
      st.execute();
      rs = (ResultSet) st.getObject(3);
      for (; (rs != null) && rs.next(); ) 
      {
          usageMap = new HashMap<String, Object>();
          usageMap.put("dgName", rs.getString(1));
          // getFloat returns 0 for a SQL NULL, so a missing size shows as 0.0.
          usageMap.put("totalSize", rs.getFloat(2));
          usageMap.put("freeSize", rs.getFloat(3));
          
          // Keyed by disk group name alone, so a later row with the same name replaces the earlier
          // one.
          usageMaps.put(rs.getString(1), usageMap);
      }
    } catch (SQLException e) {
      throw new JboException(e);
    } 
    finally 
    {
      // Always closes the statement and cursor, including when the call fails.
      JDBCUtil.close(st, rs);  
    }
    return usageMaps;
  }
  
  @SuppressWarnings("unchecked")
  protected boolean hasNextForCollection(Object qc)
  {
    Map<String, Map<String, Object>> rs = (HashMap<String, Map<String, Object>>)getUserDataForCollection(qc);
    boolean nextOne = false;
    try
    {    	
    	if ((it==null) && (rs != null))
    	{
    		it = rs.keySet().iterator();
    	}
    	// Throws if both the iterator and the user data are null; the exception is rethrown as a
    	// JboException.
    	nextOne = it.hasNext();
    	if(nextOne == false)
    		this.setFetchCompleteForCollection(qc, true);
    	return nextOne;
    }
    catch (Exception s)
    {
      throw new JboException(s);
    } 
  }
  
  @SuppressWarnings("unchecked")
 protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
  {
           
        Map<String, Map<String,Object>> rs = (HashMap<String,Map<String,Object>>)getUserDataForCollection(qc);
        if(it == null)
        	it = rs.keySet().iterator();
        ViewRowImpl r = null;
        Map<String,Object> row = null;
        if(it.hasNext())
        {
	    	// Throws a NullPointerException, wrapped as a JboException, if the key maps to a null
	    	// value.
	    	row = rs.get(it.next());
		    try
		    {        	
		    	r = this.createNewRowForCollection(qc);
		    	this.populateAttributeForRow(r, 0, row.get("dgName"));
		    	this.populateAttributeForRow(r, 1, row.get("totalSize"));
		    	this.populateAttributeForRow(r, 2, row.get("freeSize"));        	
		    	return r;
		    }catch (Exception s) 
		    {
		    	throw new JboException(s);
		    }
        }
        else
        	this.setFetchCompleteForCollection(qc, true);
	    return r;
  }
  
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    oracle.jbo.server.QueryCollection qc = viewRowSet.getQueryCollection();
    if (!viewRowSet.isFetchComplete())
      {
      if (viewRowSet.isScrollable() != true)
        return -1;
      // getRowCount fetches the remaining rows, so qc.size() below counts all of them.
      viewRowSet.getRowCount();
      qc = viewRowSet.getQueryCollection(); // reload qc for the new load
      }
    return qc.size();
  }


  
  /**
   * Returns the bind variable value for targetType.
   * @return bind variable value for targetType
   */
  public String gettargetType() {
    return (String)getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets <code>value</code> for bind variable targetType.
   * @param value value to bind as targetType
   */
  public void settargetType(String value) {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * Returns the bind variable value for targetName.
   * @return bind variable value for targetName
   */
  public String gettargetName() {
    return (String)getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets <code>value</code> for bind variable targetName.
   * @param value value to bind as targetName
   */
  public void settargetName(String value) {
    setNamedWhereClauseParam("targetName", value);
  }
  
  /*
   * Sets the bind variables and re-executes the query.
  */
  public void initParamValues(String targetName, String targetType)
  {
      settargetName(targetName);
      settargetType(targetType);
      // Re-execution calls the procedure again with the new bind values.
      this.executeQuery();
  }
}
