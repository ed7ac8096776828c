package oracle.sysman.as.asreplay.model.vo.common;

import java.sql.ResultSet;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This is an extension to the ViewObjectImpl class for supporting custom datasource
 * protocols other than JDBC.  ProgrammaticViewObjects should override
 * getProgrammaticResultSet(), which returns an instance of
 * ProgrammaticResultSet that will store the non-jdbc data.
 * 
 */
public abstract class ProgrammaticViewObject extends EMViewObjectImpl
{
  public static final String ID_ATTR = "RowId";
  
  private ProgrammaticResultSet _rows;
  
  public ProgrammaticViewObject()
  {
    super();
    _rows = new ProgrammaticResultSetImpl();
  }
  
  /**
   * Override super executeQueryForCollection() in order to pull data from our
   * resultset.  Pass in the params and this is where getProgrammaticResultSet()
   * will be called.
   */
  protected void executeQueryForCollection(Object rowset, Object[] params, int noUserParams)
  {
    // The result set must be replaced before the fetch position is reset, because setFetchPos
    // compares against the new row count to mark an empty result as complete at once.
    _rows = getProgrammaticResultSet(params);
    setFetchPos(rowset, 0);
    super.executeQueryForCollection(rowset, params, noUserParams);
  }
  
  /**
   * method to tell us if there is another row that can be fetched in this collection.
   * This fires (and determines if the lotp in fetchFromCollection runs) before
   * createRowFromResultSet, which may modify the iterator information
   */
  protected boolean hasNextForCollection(Object rowset) 
  {
    // The fetch position stored on the rowset is the next row to hand out, so fetching stops once
    // it reaches the row count.
    return getFetchPos(rowset) < _rows.getRowCount();
  }
  
  /**
   * create a row given the rowSet and resultSet.  For a programmatic view object, the
   * rowSet accounted for the return position of the next row to return in our
   * fetchPos variable.  The ResultSet is not useful in this case.  Create a row and
   * populate the attributes from the data in our _rows ResultSet.
   */
  protected ViewRowImpl createRowFromResultSet(Object rowset, ResultSet rs)
  {
    ViewRowImpl r = createNewRowForCollection(rowset);
    int pos = getFetchPos(rowset);
    // Every key in the map is offered to addRowAttribute; keys with no matching attribute are
    // skipped there.
    Map<String, Object> row = _rows.getRow(pos);
    for (String key : row.keySet()) 
    {
      addRowAttribute(r, key, row.get(key));
    }
    // RowId is set after the map values, so it always holds the row position, for example 3 for
    // the fourth row, even if the map has a RowId key.
    addRowAttribute(r, ID_ATTR, new oracle.jbo.domain.Number(pos));
    // Moving the position forward marks the fetch complete when it reaches the row count, for
    // example after row 4 of 5.
    setFetchPos(rowset, pos+1);
    return r;
  }

  /**
   * Helper method that will take the attribute name and value to set.  This
   * method is public so that subclasses can override it, for example to transform
   * an object before it is set.
   */
  public void addRowAttribute(ViewRowImpl r, String key, Object value) 
  {
    int attrIndex = getAttributeIndexOf(key);  
    // A negative index means the view object has no attribute of that name, and the value is
    // dropped without error.
    if (attrIndex >= 0) 
    {
      populateAttributeForRow(r, attrIndex,  value);
    }
  }
  
  /**
   * Call super.create then turn off the ViewDef query in favor of our own source of
   * row information.
   */
  protected void create()
  {
    super.create();
    // Clearing the query and select clause keeps the framework from building SQL, since all rows
    // come from the programmatic result set.
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    // Rows are managed by key, and the only key each row is given here is RowId.
    setManageRowsByKey(true);
  }
  
  /**
   * As a non-jdbc view object, return the _rows size since that is the hit count
   * for this query.  If you find that your rows are paging improperly, override
   * this method to return the correct value.
   */

  @Override
  public long getQueryHitCount(ViewRowSetImpl arg0)
  {
    // The hit count comes from the rows already loaded, so it reflects only the most recent
    // executeQueryForCollection.
    return _rows.getRowCount();
  }

  
  private void setFetchPos(Object rowset, int pos) 
  {

    // The null check covers the case where a subclass returned no result set; the fetch is then
    // never marked complete here.
    if (_rows != null && pos == _rows.getRowCount()) 
    {
      setFetchCompleteForCollection(rowset, true);
    }
    setUserDataForCollection(rowset, new Integer(pos));
  }
  private int getFetchPos(Object rowset) 
  {
    // The user data must be an Integer set by setFetchPos; unboxing throws if the rowset was never
    // positioned.
    return (Integer) getUserDataForCollection(rowset);
  }
  
  /**
   * This is the method to override to load a List of Maps.  The List contains rows, and each
   * Map in the List contains a Map whose keys match up to corresponding View Object
   * attribute names, and the values those attributes should be set to
   */
  public abstract ProgrammaticResultSet getProgrammaticResultSet(Object[] params) throws JboException;  

  /**
   * Return the number of rows held by the programmatic result set as the
   * estimated row count, instead of relying on a SQL statement that is not
   * relevant for our programmatic result set.
   * 
   * @return long for the row count in this result set
   */
  public long getEstimatedRowCount()
  {
    return _rows.getRowCount();
  }



}
