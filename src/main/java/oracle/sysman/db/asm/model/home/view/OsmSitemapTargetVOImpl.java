/*
 * Fetches the descriptive properties of one target through emd_osm.getOsmTargetInfo and exposes
 * them as a single view row. executeQueryForCollection stores a map built from the first cursor
 * row as the collection's user data. hasNextForCollection reports a row while that user data is
 * non-null. createRowFromResultSet builds the row and then clears the user data, so the next
 * hasNextForCollection call returns false and ends the fetch. Call initParamValues, or set both
 * bind variables, before executing.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class OsmSitemapTargetVOImpl extends EMViewObjectImpl
{	
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) 
	{
	    // The procedure runs again on every execute, so the row follows the current targetName and
	    // targetType bind values.
	    setUserDataForCollection(qc, retrieveParamsResultSet());
	    super.executeQueryForCollection(qc, params, noUserParams);
	}

	private Map<String, Object> retrieveParamsResultSet() {
		
		Map<String, Object> data = new HashMap<String, Object>();
	    String stmt = "begin emd_osm.getOsmTargetInfo(?,?,?);end;";
	    
	    CallableStatement st = getDBTransaction().createCallableStatement(stmt, 0);
	    ResultSet rs = null;
	     
	    try 
	    {
	      
	      // The procedure takes the name and type in parameters 1 and 2 and returns a cursor in
	      // parameter 3.
	      st.registerOutParameter(3, OracleTypes.CURSOR);
	      st.setObject(1, gettargetName());
	      st.setObject(2, gettargetType());
	    
	      
	      st.execute();
	      rs = (ResultSet) st.getObject(3);
	      // Only the first row is used
	      if ((rs != null) && rs.next()) 
	      {
	    	  // Columns 1 to 10 are read in order; createRowFromResultSet later maps them to
	    	  // attribute indexes 8 and 9, then 0 through 7.
	    	  data.put("TargetName",rs.getString(1));
	    	  data.put("TargetType",rs.getString(2));
	    	  data.put("TargetGuid",rs.getString(3));
	    	  data.put("TypeMetaVer",rs.getString(4));
	    	  data.put("HostName", rs.getString(5));
	    	  data.put("CatProp1",rs.getString(6));
	    	  data.put("CatProp2", rs.getString(7));
	    	  data.put("CatProp3",rs.getString(8));
	    	  data.put("CatProp4",rs.getString(9));
	    	  data.put("CatProp5",rs.getString(10));
	      }
	    } catch (SQLException e) {
	      throw new JboException(e);
	    } 
	    finally 
	    {
	      JDBCUtil.close(st, rs);  
	    }
	    
	    // When the cursor is empty, the returned map is empty but not null, so
	    // hasNextForCollection still reports one row and that row is created with none of these
	    // attributes populated.
	    return data;
		}
	
	
	@SuppressWarnings("unchecked")
	protected boolean hasNextForCollection(Object qc) 
	{
	    Map<String, Object> rs = (HashMap<String,Object>)getUserDataForCollection(qc);
	    
	    /* Only one row is built from emd_osm.getOsmTargetInfo.
	     * The user data is cleared once that row has been created.
	     */
	    
	    if (rs != null)
		    return true;
	    else  
	    {     	
		    this.setFetchCompleteForCollection(qc, true);	    
	        return false;
	     }
	}

 protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
 {    
	    Map<String, Object> rs = (HashMap<String,Object>)getUserDataForCollection(qc);
        // The row is created before the null check, so it is returned even without user data. The
        // resultSet argument is never read.
        ViewRowImpl r = this.createNewRowForCollection(qc);
	    if(rs !=null)
	    {
	    	this.populateAttributeForRow(r, 8, rs.get("TargetName"));
	    	this.populateAttributeForRow(r, 9, rs.get("TargetType"));
	    	this.populateAttributeForRow(r, 0, rs.get("TargetGuid"));
	    	this.populateAttributeForRow(r, 1, rs.get("TypeMetaVer"));    	
	    	this.populateAttributeForRow(r, 2, rs.get("HostName"));
	    	this.populateAttributeForRow(r, 3, rs.get("CatProp1"));
	    	this.populateAttributeForRow(r, 4, rs.get("CatProp2"));
	    	this.populateAttributeForRow(r, 5, rs.get("CatProp3"));
	    	this.populateAttributeForRow(r, 6, rs.get("CatProp4"));
	    	this.populateAttributeForRow(r, 7, rs.get("CatProp5"));    	
	    }
	    // Clearing the user data is what limits the fetch to one row: the following
	    // hasNextForCollection sees null and marks the fetch complete.
	    setUserDataForCollection(qc, null);
	    return r;
	  }
  	 
  
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    oracle.jbo.server.QueryCollection qc = viewRowSet.getQueryCollection();
    // While rows are still unfetched, a non-scrollable row set answers -1 without counting.
    // Otherwise getRowCount is called and the query collection is read again before its size is
    // returned.
    if (!viewRowSet.isFetchComplete())
    {
      if (viewRowSet.isScrollable() != true)
        return -1;
      viewRowSet.getRowCount();
      qc = viewRowSet.getQueryCollection(); // reload qc for the new load
    }
    return qc.size();
  }

  public void initParamValues(String targetName,String targetType)
  {
	  // The bind values must be set first, because the procedure call reads them back through
	  // gettargetName and gettargetType.
	  settargetName(targetName);
	  settargetType(targetType);
      this.executeQuery();
  }

	/**
	* This is the default constructor.
	*/
	public OsmSitemapTargetVOImpl()
	{
	}

	/**
	* Returns the bind variable value for targetName.
	* @return bind variable value for targetName
	*/
	public String gettargetName()
	{
	return (String)getNamedWhereClauseParam("targetName");
	}

	/**
	* Sets <code>value</code> for bind variable targetName.
	* @param value value to bind as targetName
	*/
	public void settargetName(String value)
	{
	setNamedWhereClauseParam("targetName", value);
	}

	/**
	* Returns the bind variable value for targetType.
	* @return bind variable value for targetType
	*/
	public String gettargetType()
	{
	return (String)getNamedWhereClauseParam("targetType");
	}

	/**
	* Sets <code>value</code> for bind variable targetType.
	* @param value value to bind as targetType
	*/
	public void settargetType(String value)
	{
	setNamedWhereClauseParam("targetType", value);
	}
}
