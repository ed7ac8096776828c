/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewObjectImpl, the server
 * side of a view object: its name, definition, the values of its bind variables, and the fetch of
 * its rows. executeQuery runs the framework's fetch protocol through the collection methods that
 * subclasses override (executeQueryForCollection, hasNextForCollection, createRowFromResultSet);
 * the view's own SQL query is not run here. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewObject;

public class ViewObjectImpl implements ViewObject {
  private final String _name;
  private final ViewDefImpl _def;
  private final VariableManager _variables = new VariableManager();
  private final Map<Object, Object> _userData = new IdentityHashMap<Object, Object>();
  private final Map<Object, Boolean> _fetchComplete = new IdentityHashMap<Object, Boolean>();
  private final List<Row> _rows = new ArrayList<Row>();
  private int _currentIndex = -1;
  private String _query;
  private String _whereClause;
  private final List<Object> _whereClauseParams = new ArrayList<Object>();
  private int _maxFetchSize = -1;
  private int _rangeSize = -1;

  public ViewObjectImpl(String name, ViewDefImpl def) {
    _name = name;
    _def = def;
  }

  public ViewObjectImpl() {
    this(null, null);
  }

  /** Sets a named bind parameter of the where clause, used the next time the query runs. */
  public void setNamedWhereClauseParam(String name, Object value) {
    _variables.setVariableValue(name, value);
  }

  public Object getNamedWhereClauseParam(String name) {
    return _variables.getVariableValue(name);
  }

  /** The bind variables of this view object. */
  public VariableManager ensureVariableManager() {
    return _variables;
  }

  public ViewDefImpl getViewDef() {
    return _def;
  }

  public void setQuery(String query) {
    _query = query;
  }

  /** Called by the framework once the view object is made. */
  protected void create() {
  }

  /** The transaction of the view object's application module; none is attached here. */
  public DBTransaction getDBTransaction() {
    throw new JboException(new IllegalStateException("View object " + _name + " is not attached to an application module"));
  }

  public void setWhereClause(String whereClause) {
    _whereClause = whereClause;
  }

  /** Runs the query: opens a query collection and fetches its rows, before the first of which it stands. */
  public void executeQuery() {
    Object qc = new Object();
    _rows.clear();
    executeQueryForCollection(qc, new Object[0], 0);
    while (hasNextForCollection(qc))
      _rows.add(createRowFromResultSet(qc, null));
    _userData.remove(qc);
    _fetchComplete.remove(qc);
    _currentIndex = -1;
  }

  /** Opens the collection; the view's SQL query is not run here, so it holds no result set. */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    _fetchComplete.put(qc, Boolean.FALSE);
  }

  /** Whether the collection has another row; with no result set it has none. */
  protected boolean hasNextForCollection(Object qc) {
    setFetchCompleteForCollection(qc, true);
    return false;
  }

  /** A new row of the collection, its attributes filled from the current row of the result set. */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl row = createNewRowForCollection(qc);
    if (resultSet != null) {
      try {
        for (int i = 0; i < resultSet.getMetaData().getColumnCount(); i++)
          populateAttributeForRow(row, i, resultSet.getObject(i + 1));
      } catch (java.sql.SQLException e) {
        throw new JboException(e);
      }
    }
    return row;
  }

  protected ViewRowImpl createNewRowForCollection(Object qc) {
    return new ViewRowImpl();
  }

  protected void populateAttributeForRow(ViewRowImpl row, int index, Object value) {
    row.setAttribute(index, value);
  }

  protected Object getUserDataForCollection(Object qc) {
    return _userData.get(qc);
  }

  protected void setUserDataForCollection(Object qc, Object data) {
    _userData.put(qc, data);
  }

  protected void setFetchCompleteForCollection(Object qc, boolean complete) {
    _fetchComplete.put(qc, complete);
  }

  /** The number of rows of the last query. */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    return _rows.size();
  }

  /** The rows of the detail view object that a view link gives for one master row. */
  protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef, ViewObjectImpl accessorVO,
                                                    Row masterRow, Object[] values) {
    return new ViewRowSetImpl(accessorVO);
  }

  /** Up to maxNumOfRows fetched rows whose key is the given one. */
  public Row[] findByKey(Key key, int maxNumOfRows) {
    List<Row> found = new ArrayList<Row>();
    for (Row row : _rows) {
      if (found.size() == maxNumOfRows)
        break;
      if (key.equals(row.getKey()))
        found.add(row);
    }
    return found.toArray(new Row[found.size()]);
  }

  public void setCurrentRow(Row row) {
    _currentIndex = _rows.indexOf(row);
  }

  public Row getCurrentRow() {
    return _currentIndex < 0 ? null : _rows.get(_currentIndex);
  }

  public boolean hasNext() {
    return _currentIndex + 1 < _rows.size();
  }

  /** Makes the next row current and returns it, or null past the last. */
  public Row next() {
    if (!hasNext())
      return null;
    return _rows.get(++_currentIndex);
  }

  /** Makes the first row current and returns it, or null when there is none. */
  public Row first() {
    _currentIndex = _rows.isEmpty() ? -1 : 0;
    return getCurrentRow();
  }

  public void setMaxFetchSize(int size) {
    _maxFetchSize = size;
  }

  public void setRangeSize(int size) {
    _rangeSize = size;
  }

  /** Drops the fetched rows. */
  public void clearCache() {
    _rows.clear();
    _currentIndex = -1;
  }

  /** The attribute definitions of the view; the definition's document is not read here, so none. */
  public AttributeDef[] getAttributeDefs() {
    return new AttributeDef[0];
  }

  public AttributeDef findAttributeDef(String name) {
    for (AttributeDef def : getAttributeDefs()) {
      if (def.getName().equals(name))
        return def;
    }
    return null;
  }

  /** Sets the positional bind parameters of the where clause, used the next time the query runs. */
  public void setWhereClauseParams(Object[] values) {
    _whereClauseParams.clear();
    if (values != null) {
      for (Object value : values)
        _whereClauseParams.add(value);
    }
  }

  public void setWhereClauseParam(int index, Object value) {
    while (_whereClauseParams.size() <= index)
      _whereClauseParams.add(null);
    _whereClauseParams.set(index, value);
  }

  /** An iterator of its own over the fetched rows, before the first of them. */
  public RowSetIterator createRowSetIterator(String name) {
    final List<Row> rows = new ArrayList<Row>(_rows);
    return new RowSetIterator() {
      private int _index = -1;

      public Row getCurrentRow() {
        return _index < 0 || _index >= rows.size() ? null : rows.get(_index);
      }

      public Row getRow(Key key) {
        for (Row row : rows) {
          if (key.equals(row.getKey()))
            return row;
        }
        return null;
      }

      public boolean hasNext() {
        return _index + 1 < rows.size();
      }

      public Row next() {
        return hasNext() ? rows.get(++_index) : null;
      }

      public void closeRowSetIterator() {
        _index = rows.size();
      }
    };
  }
}
