package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Model Implementation of the General Section of the Cluster ASM Home Page.
 *
 */

public class ClusterAsmGeneralSectionVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public ClusterAsmGeneralSectionVOImpl()
  {
    super();
  }

  public final String MASTERAGENT_ATTRB = "MasterAgentHost";
  public final String CLUSTERNAME_ATTRB = "ClusterName";
  public final String CASM_VERSION_ATTRB = "ClusterAsmVersion";
  public final String CASM_STARTTIME_ATTRB = "ClusterAsmStartTimestamp";
  public final String FLEXENABLED_ATTRB = "FlexEnabled";
  
  public void initParameters(String targetName, String targetType)
  {
    setTargetName(targetName);
    setTargetType(targetType);

    this.executeQuery();
  }

  /**
   * Stores the map before the framework fetch so the single row is built from fresh data.
   */
  protected void executeQueryForCollection(final Object qc,
      final Object[] params, final int noUserParams)
  {

    storeNewResultSet(qc, retrieveParamsResultSet());
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * An empty or null cursor yields an empty map; unlike the ASM view, hasNextForCollection still
   * reports one row for it, with all attributes null.
   */
  private Map retrieveParamsResultSet()
  {
    final Map<String, Object> data = new HashMap<String, Object>();
    final String stmt = "begin emd_clusterasm.getCAsmHomeGeneralSectionInfo(?,?,?); end;";

    CallableStatement st =  getDBTransaction().createCallableStatement(stmt, 0);
    ResultSet rs = null;
    try {
      st.setObject(1, this.getTargetName());
      st.setObject(2, this.getTargetType());
      st.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
      st.execute();
      /* Initialize the added attributes for the rows */
      rs = (ResultSet) st.getObject(3);
      if (rs != null) {
        if (rs.next()) {
          
          final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
              EMExecutionContext.getExecutionContext().getLocale());

          data.put(MASTERAGENT_ATTRB, rs.getString(1));
          data.put(CLUSTERNAME_ATTRB,  rs.getString(2));
          data.put(CASM_VERSION_ATTRB, rs.getString(3));
          // Read with a UTC calendar as a timestamp, so the time of day is kept.
          data.put(CASM_STARTTIME_ATTRB, rs.getTimestamp(4, cal));
          data.put(FLEXENABLED_ATTRB, "Y".equalsIgnoreCase(rs.getString(5)));
        } 
      }
      
      
    } catch (final SQLException e) {
      throw new JboException(e);

    }finally {
      // Cursor closes before statement; a close failure replaces any earlier exception.
      try{
        if(rs != null)
          rs.close();
        if(st != null)
          st.close();
      }catch(SQLException sqle)
      {
        throw new JboException(sqle);
      }
    }
    
    return data;
  }

  protected ViewRowImpl createRowFromResultSet(final Object qc,
      final ResultSet resultSet)
  {
    final Map rs = (HashMap)getUserDataForCollection(qc);
    ViewRowImpl r = (ViewRowImpl) createNewRowForCollection(qc);
    // Populate the row attributes by consuming the user data, we represent my
    // HashMap here.
    if (rs != null) {
      populateAttributeForRow(r, 0, rs.get(MASTERAGENT_ATTRB));
      populateAttributeForRow(r, 1, rs.get(CLUSTERNAME_ATTRB));
      populateAttributeForRow(r, 2, rs.get(CASM_VERSION_ATTRB));
      populateAttributeForRow(r, 3, rs.get(CASM_STARTTIME_ATTRB));
      populateAttributeForRow(r, 4, rs.get(FLEXENABLED_ATTRB));
    }
     // Clearing the user data to null makes the next hasNextForCollection end the fetch after this
     // one row.
     setUserDataForCollection(qc, null);
    return r;
  }

  /*
   * When new result set comes in Close the existing result set and use the new
   * one
   */
  private void storeNewResultSet(final Object qc, final Map rs)
  {  
    // Closes the stored data only when it is a ResultSet; a map left from an earlier query that was
    // not fully fetched is simply replaced.
    Object existingRs = getUserDataForCollection(qc);
    if (existingRs instanceof ResultSet) {
      try {
        ((ResultSet) existingRs).close();
      } catch (final SQLException e) {
        throw new JboException(e);
      }
    }
    setUserDataForCollection(qc, rs);
    this.hasNextForCollection(qc);
  }

  /**
   * Rows exist while any user data is stored, even an empty map; null ends the fetch.
   */
  protected boolean hasNextForCollection(final Object qc)
  {
    Map data = (Map)getUserDataForCollection(qc);
    if (data != null)
      return true;
    else {
      this.setFetchCompleteForCollection(qc, true);
      return false;
    }
  }

  /**
   * Gets the attribute value for the calculated attribute QueryHitCount.
   *
   * @return the attribute value for the calculated attribute QueryHitCount
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * Gets the bind variable value for TargetName.
   *
   * @return the bind variable value for TargetName
   */
  public String getTargetName()
  {
    return (String) getNamedWhereClauseParam("TargetName");
  }

  /**
   * Sets <code>value</code> for the bind variable TargetName.
   *
   * @param value value to bind to TargetName
   */
  public void setTargetName(String value)
  {
    setNamedWhereClauseParam("TargetName", value);
  }

  /**
   * Gets the bind variable value for TargetType.
   *
   * @return the bind variable value for TargetType
   */
  public String getTargetType()
  {
    return (String) getNamedWhereClauseParam("TargetType");
  }

  /**
   * Sets <code>value</code> for the bind variable TargetType.
   *
   * @param value value to bind to TargetType
   */
  public void setTargetType(String value)
  {
    setNamedWhereClauseParam("TargetType", value);
  }

}
