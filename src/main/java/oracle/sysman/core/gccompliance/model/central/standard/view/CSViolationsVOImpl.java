package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the named bind variables rootCsGuid, targetName,
 * targetType, plang and pcountry, all read and written through the framework's named where-clause
 * parameters.
 */
public class CSViolationsVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CSViolationsVOImpl()
  {
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public oracle.jbo.domain.Raw getrootCsGuid()
  {
    // The cast fails with a ClassCastException if the bind variable was set to anything other than
    // a Raw.
    return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("rootCsGuid");
  }

  /**
   * Sets the value of the named bind variable in this view object.
   * 
   * @param value
   *          The value to assign to the bind variable
   */
  public void setrootCsGuid(oracle.jbo.domain.Raw value)
  {
    // The new value takes effect only when the query runs again.
    setNamedWhereClauseParam("rootCsGuid", value);
  }

  /**
   * Executes the query associated with this ViewObject.
   * 
   * @param qc
   *          The query collection
   * @param params
   *          The array of parameters
   * @param noUserParams
   *          The number of user parameters
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    // Pure delegation; it exists as a hook for per-query work, and whatever is added here must
    // still call super or no rows are fetched.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Determines if there is a next record available in the ViewObject.
   * 
   * @param qc
   *          The query collection
   * @return
   *          True if more records are available
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // Pure delegation; returning anything but the super result would end or prolong row fetching
    // for the collection.
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * Creates a ViewRow from a record in the ViewObject.
   * 
   * @param qc
   *          The query collection
   * @param resultSet
   *          The result set
   * @return
   *          The new row
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // Each fetched database row becomes a ViewRowImpl here; the localized attributes are worked
    // out later, in the row class getters, not at creation.
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * Gets the number of records returned by the query associated with this ViewRowSet.
   * 
   * @param viewRowSet
   *          The ViewRowSet that realizes the query
   * @return
   *          The number of records
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // The count comes from the framework unchanged, so it reflects the bind values in force when
    // the row set runs its query.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String getplang()
  {
    // Only a getter exists for plang and pcountry, so this class offers no typed setter for them.
    return (String) getNamedWhereClauseParam("plang");
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String getpcountry()
  {
    return (String) getNamedWhereClauseParam("pcountry");
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String gettargetName()
  {
    return (String) getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets the value of the named bind variable in this view object.
   * 
   * @param value
   *          The value to assign to the bind variable
   */
  public void settargetName(String value)
  {
    // Set together with targetType before running the query, since the two narrow the rows to one
    // target.
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String gettargetType()
  {
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets the value of the named bind variable in this view object.
   * 
   * @param value
   *          The value to assign to the bind variable
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }
}
