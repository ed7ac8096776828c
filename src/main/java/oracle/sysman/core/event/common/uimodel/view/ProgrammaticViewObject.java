package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * **********************************************************************************************************************************
 * ProgrammaticViewObject
 *
 * This is the base class used to implement core VO functionality. This base class contains all of the Sdk Specific aspects.
 * ***********************************************************************************************************************************
 */

public abstract class ProgrammaticViewObject extends EMViewObjectImpl
{

  //this is the Id attribute of the VO
  public static final String ID_ATTR = "RowId";

  //This holds the table rows returned by getProgrammaticResultSet
  private ProgrammaticResultSet rows = new ProgrammaticResultSetImpl();

  /**
   * executeQueryForCollection
   *
   * This is an overrideen method which loads the rows from getProgrammaticResultSet, resets the fetch position
   * and then calls its super.
   * 
   * @param rowset Object
   * @param params Object[]
   * @param noUserParams int
   */
  protected void executeQueryForCollection(Object rowset, Object[] params, int noUserParams)
  {
    // Rows must be loaded before setFetchPos, which compares the position against the new row
    // count.
    rows = this.getProgrammaticResultSet(params);
    // With zero rows, position 0 equals the count, so the collection is marked fetch-complete at
    // once.
    setFetchPos(rowset, 0);
    super.executeQueryForCollection(rowset, params, noUserParams);

  }

  /**
   * hasNextForCollection
   *
   * This method reurns the result of whether or not the row set has a next value set
   * 
   * @param rowset Object
   * @return boolean indicated whether there exists another row to be fetched in this resultset
   */
  protected boolean hasNextForCollection(Object rowset)
  {
    // Fetching stops once the stored position reaches the row count.
    return getFetchPos(rowset) < rows.getRowCount();
  }

  /**
   * createRowFromResultSet
   *
   * This method returns a new row form this result set
   * 
   * @param rowset Object
   * @param rs ResultSet
   * @return ViewRowImpl
   */
  protected ViewRowImpl createRowFromResultSet(Object rowset, ResultSet rs)
  {
    ViewRowImpl r = createNewRowForCollection(rowset);

    int pos = getFetchPos(rowset);

    // Only keys matching a view attribute are copied; the rest are ignored by addRowAttribute.
    Map<String, Object> row = rows.getRow(pos);

    for (String key : row.keySet())
    {
      addRowAttribute(r, key, row.get(key));
    }

    // Add the row Id for detection by the addRowAttribute method
    addRowAttribute(r, ID_ATTR, new oracle.jbo.domain.Number(pos));
    // Moving to the next position after the last row marks the fetch complete.
    setFetchPos(rowset, pos + 1);
    return r;
  }

  /**
   * addRowAttribute
   *
   * This method is designed to add a Row Attribute based upon the passed key
   * 
   * @param r ViewRowImpl
   * @param key String
   * @param value Object
   */
  public void addRowAttribute(ViewRowImpl r, String key, Object value)
  {
    // Names not defined on the view give a negative index and are skipped without error.
    int attrIndex = getAttributeIndexOf(key);

    if (attrIndex >= 0)
      populateAttributeForRow(r, attrIndex, value);
  }

  /**
   * create
   *
   * This is an ovveriden method which inturn calls its super. This method also resets the viewDef and SetsManageRowsByKey to true
   */
  protected void create()
  {
    super.create();

    //Super's implementation checks if there is no query defined for the View Definition and if so creates a default select clause
    //for the View Definition based on the attributes. This happens to be invalid: to avoid this, set the query for the View Definition
    //and the select clause both to null.
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    // Rows are tracked by key, which the RowId attribute set from the row position provides.
    setManageRowsByKey(true);
  }

  /**
   * getQueryHitCount
   *
   * This meothod returns the row count of the resultset.
   * 
   * @param viewRowSet ViewRowSetImpl
   * @return long
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    return rows.getRowCount();
  }

  /**
   * setFetchPos
   *
   * This method sets the fetch postion of the underlying resultset
   * 
   * @param rowset Object
   * @param Integer pos
   */
  private void setFetchPos(Object rowset, int pos)
  {
    // Setting the position equal to the row count is what ends fetching for this collection.
    if (rows != null && pos == rows.getRowCount())
      setFetchCompleteForCollection(rowset, true);
    setUserDataForCollection(rowset, new Integer(pos));
  }

  /**
   * getFetchPos
   *
   * This method returns the postion of the fetch point in the underlying result set
   * 
   * @param rowset Object
   * @return int
   */
  private int getFetchPos(Object rowset)
  {
    // Fails if the position was never set, so executeQueryForCollection must run before any fetch.
    return ((Integer) getUserDataForCollection(rowset)).intValue();
  }

  /**
   * getProgrammaticResultSet
   *
   * This is the method upon which one overrides in order to populate the VO.
   * @param params Object[]
   * @return ProgrammaticResultSet
   */
  abstract public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) throws JboException;

  /**
   * getEstimatedRowCount
   *
   * This method returns the Estimated RowCount based upon the result set's row count
   * 
   * @return long
   */
  public long getEstimatedRowCount()
  {
    return rows.getRowCount();
  }

}
