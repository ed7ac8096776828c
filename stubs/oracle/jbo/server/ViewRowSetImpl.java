/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowSetImpl, the rows of
 * one run of a view object's query, with the data that the view object keeps for the run and the
 * row set's own bind variables. Its aggregate functions (sum) serve the expression language. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.server;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewRowSetImpl {
  private final List<ViewRowImpl> _rows = new ArrayList<ViewRowImpl>();
  private final Map<String, Object> _variables = new HashMap<String, Object>();
  private Object[] _whereClauseParams = new Object[0];
  private Object _userData;
  private boolean _fetchComplete;
  private ResultSet _resultSet;
  private final ViewObjectImpl _viewObject;

  public ViewRowSetImpl() {
    this(null);
  }

  public ViewRowSetImpl(ViewObjectImpl viewObject) {
    _viewObject = viewObject;
  }

  /** The view object whose rows these are. */
  public ViewObjectImpl getViewObject() {
    return _viewObject;
  }

  public void setNamedWhereClauseParam(String name, Object value) {
    _variables.put(name, value);
  }

  /** Sets the row set's own positional parameters of the where clause; null clears them. */
  public void setWhereClauseParams(Object[] params) {
    _whereClauseParams = (params == null) ? new Object[0] : params.clone();
  }

  /**
   * Sets the parameters of the row set's next run: its positional parameters and its named bind
   * variables; with replace, the named variables set before are dropped first. Null positional
   * parameters clear them; null named ones add none.
   */
  public void setExecuteParameters(Object[] params, Map<String, Object> namedParams, boolean replace) {
    if (replace)
      _variables.clear();
    if (namedParams != null)
      _variables.putAll(namedParams);
    setWhereClauseParams(params);
  }

  void reset() {
    _rows.clear();
    _userData = null;
    _fetchComplete = false;
    _resultSet = null;
  }

  void addRow(ViewRowImpl row) {
    _rows.add(row);
  }

  void addRow(int index, ViewRowImpl row) {
    _rows.add(index, row);
  }

  void removeRow(ViewRowImpl row) {
    _rows.remove(row);
  }

  ViewRowImpl getRowAt(int index) {
    return _rows.get(index);
  }

  public long getRowCount() {
    return _rows.size();
  }

  Object getUserData() {
    return _userData;
  }

  void setUserData(Object data) {
    _userData = data;
  }

  public boolean isFetchComplete() {
    return _fetchComplete;
  }

  /** All the fetched rows are kept, so the row set can always be scrolled back and counted. */
  public boolean isScrollable() {
    return true;
  }

  /** The collection of the rows fetched so far. */
  public QueryCollection getQueryCollection() {
    return new QueryCollection(this);
  }

  void setFetchComplete(boolean complete) {
    _fetchComplete = complete;
  }

  ResultSet getResultSet() {
    return _resultSet;
  }

  void setResultSet(ResultSet resultSet) {
    _resultSet = resultSet;
  }

  /** Closes the row set: its rows and its query's result are let go; the next run fetches anew. */
  public void closeRowSet() {
    _rows.clear();
    _fetchComplete = false;
    if (_resultSet != null) {
      try {
        _resultSet.close();
      } catch (java.sql.SQLException e) {
        // the result is let go all the same
      }
      _resultSet = null;
    }
  }

  /** The fetched rows (the range is all rows). */
  public oracle.jbo.Row[] getAllRowsInRange() {
    return _rows.toArray(new oracle.jbo.Row[_rows.size()]);
  }

  /** The sum of the named attribute over the rows; rows without a number there add nothing. */
  public BigDecimal sum(String attrName) {
    BigDecimal total = BigDecimal.ZERO;
    for (ViewRowImpl row : _rows) {
      Object value = row.getAttribute(attrName);
      if (value instanceof Number)
        total = total.add(new BigDecimal(value.toString()));
    }
    return total;
  }

  /** The row set's own bind variables, by name. */
  public oracle.jbo.VariableManager ensureVariableManager() {
    return new VariableManagerImpl(_variables);
  }

  /** The iterators of the master row sets of a detail row set; the stand-in links no masters. */
  public oracle.jbo.RowSetIterator[] getMasterRowSetIterators() {
    return new oracle.jbo.RowSetIterator[0];
  }
}
