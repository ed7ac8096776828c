package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * View object whose rows come from emd_osm.getDGUsage rather than its own SQL; the fetched rows
 * are kept as collection user data and handed out one per createRowFromResultSet call.
 */
public class OsmSitemapDGUsageVOImpl extends EMViewObjectImpl
{

  /**
   * Shared across collections; cleared on each execute so the new key set is walked from the
   * start.
   */
  private Iterator it = null;

  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.jbo.server.SQLBuilderImpl#executeQueryForCollection(java.lang.Object
   * , java.lang.Object[], int)
   */
  @SuppressWarnings({ "unchecked", "deprecation" })
  protected void executeQueryForCollection(Object qc, Object[] params,
      int noUserParams)
  {
    // User data must be set before the superclass executes, because the framework then calls
    // hasNextForCollection and createRowFromResultSet, which read it.
    it = null;
    setUserDataForCollection(qc, retrieveDiskGroupUsage());
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /*
   * Calls emd_osm.getDGUsage and keys each disk group usage row by its disk
   * group name plus a running index.
   */
  private Map<String, Map<String, Object>> retrieveDiskGroupUsage()
  {
    Map<String, Object> data = null;
    Map<String, Map<String, Object>> usageMaps = new LinkedHashMap<String, Map<String, Object>>();

    String stmt = "begin emd_osm.getDGUsage(?,?,?);end;";
    CallableStatement st = getDBTransaction().createCallableStatement(stmt, 0);
    ResultSet rs = null;

    try
    {

      st.registerOutParameter(3, OracleTypes.CURSOR);
      st.setObject(1, gettargetName());
      st.setObject(2, gettargetType());

      st.execute();
      rs = (ResultSet) st.getObject(3);
      String dgName = "";
      // The index starts at 0 and grows by one per row, so rows for the same disk group stay
      // distinct, e.g. "DATA0", "DATA1".
      for (int i = 0; (rs != null) && rs.next();)
      {
        data = new HashMap<String, Object>();
        dgName = rs.getString(1);
        data.put("DgName", dgName);
        data.put("DbName", rs.getString(2));
        data.put("TotalMB", rs.getString(3));
        data.put("PhysicalMB", rs.getString(4));

        // LinkedHashMap keeps insertion order, so rows reach the view in cursor order.
        usageMaps.put(dgName + i++, data);
      }
    } catch (SQLException e)
    {
      throw new JboException(e);
    } finally
    {
      // Runs on success and on failure, so the statement and cursor are closed even when a
      // JboException is thrown.
      JDBCUtil.close(st, rs);
    }
    return usageMaps;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.jbo.server.ViewObjectImpl#hasNextForCollection(java.lang.Object
   * )
   */
  @SuppressWarnings("unchecked")
  protected boolean hasNextForCollection(Object qc)
  {
    // If the user data is null and no iterator exists yet, it.hasNext() below throws a
    // NullPointerException.
    Map<String, Map<String, Object>> usage = (HashMap<String, Map<String, Object>>) getUserDataForCollection(qc);
    if (usage != null && it == null)
    {
      it = usage.keySet().iterator();
    }
    // When the keys are used up, the collection is marked fetch complete so no further rows are
    // requested.
    if (it.hasNext())
    {
      return true;
    } else
    {
      this.setFetchCompleteForCollection(qc, true);
      return false;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.jbo.server.ViewObjectImpl#createRowFromResultSet(java.lang.
   * Object , java.sql.ResultSet)
   */
  @SuppressWarnings("unchecked")
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {

    Map<String, Map<String, Object>> rs = (HashMap<String, Map<String, Object>>) getUserDataForCollection(qc);
    if (it == null)
    {
      // Covers a first call that reaches here before hasNextForCollection created the iterator.
      it = rs.keySet().iterator();
    }
    ViewRowImpl row = null;
    Map<String, Object> r = null;

    if (it.hasNext())
    {
      r = rs.get(it.next());
      // A null row value returns a null row even though a key was used up.
      if (r != null)
      {
        row = this.createNewRowForCollection(qc);
        this.populateAttributeForRow(row, 0, r.get("DgName"));
        this.populateAttributeForRow(row, 1, r.get("DbName"));
        this.populateAttributeForRow(row, 2, r.get("TotalMB"));
        this.populateAttributeForRow(row, 3, r.get("PhysicalMB"));
      }
      return row;
    } else
    {
      this.setFetchCompleteForCollection(qc, true);
      return row;
    }
  }

  /**
   * Returns -1 for an unfinished forward-only row set; a scrollable one is first fetched in full
   * via getRowCount.
   */
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    oracle.jbo.server.QueryCollection qc = viewRowSet.getQueryCollection();
    if (!viewRowSet.isFetchComplete())
    {
      if (viewRowSet.isScrollable() != true)
        return -1;
      viewRowSet.getRowCount();
      // The full fetch can replace the query collection, so it is read again before its size is
      // taken.
      qc = viewRowSet.getQueryCollection(); // reload qc for the new load
    }
    return qc.size();
  }

  /*
   * Sets the bind variables and re-executes the query.
   */
  public void initParams(String targetName, String targetType)
  {
    settargetName(targetName);
    settargetType(targetType);
    // Re-running the query calls executeQueryForCollection, which calls the procedure again with
    // the new values.
    this.executeQuery();
  }

  /**
   * Returns the bind variable value for targetName.
   * 
   * @return bind variable value for targetName
   */
  public String gettargetName()
  {
    return (String) getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets <code>value</code> for bind variable targetName.
   * 
   * @param value
   *          value to bind as targetName
   */
  public void settargetName(String value)
  {
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Delegates to the default capped query hit count of the superclass.
   */
  @Override
  public long getCappedQueryHitCount(ViewRowSetImpl rs, Row[] boundRows,
      long oldCap, long roof)
  {

    // Overrides only to call the superclass; the result is returned unchanged.
    long value = super.getCappedQueryHitCount(rs, boundRows, oldCap, roof);
    return value;
  }

  /**
   * Returns the bind variable value for targetType.
   * 
   * @return bind variable value for targetType
   */
  public String gettargetType()
  {
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets <code>value</code> for bind variable targetType.
   * 
   * @param value
   *          value to bind as targetType
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }


}
