/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewObjectImpl, the server
 * side of a view object: its name, definition, where clause and bind parameters, and the fetch
 * cycle through which a programmatic view object fills its rows (executeQueryForCollection, then
 * hasNextForCollection and createRowFromResultSet until the fetch is complete). A view object of
 * an SQL query runs it on its transaction's connection. The framework's module runtime, which
 * builds view objects from their XML definitions and hands them their transaction, is not rebuilt.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.JboException;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteriaItem;

public class ViewObjectImpl {
  private static final Pattern BIND_VARIABLE = Pattern.compile(":([A-Za-z0-9_]+)");

  private final String _name;
  private final ViewDefImpl _def;
  private final Map<String, Object> _whereClauseParams = new HashMap<String, Object>();
  private final VariableManager _variables = new VariableManager() {
    public Object getVariableValue(String name) {
      return _whereClauseParams.get(name);
    }

    public void setVariableValue(String name, Object value) {
      _whereClauseParams.put(name, value);
    }
  };
  private final ViewRowSetImpl _defaultRowSet = new ViewRowSetImpl();
  private String _query;
  private String _whereClause;
  private Object[] _positionalParams = new Object[0];

  public ViewObjectImpl(String name, ViewDefImpl def) {
    _name = name;
    _def = def;
  }

  public ViewObjectImpl() {
    this(null, null);
  }

  /** Called once the view object is made; a subclass sets up its query here. */
  protected void create() {
  }

  public ViewObjectImpl getViewObject() {
    return this;
  }

  /**
   * The transaction of the module that holds this view object. The module runtime that would hand
   * it over is not rebuilt, so a view object has none here.
   */
  public DBTransaction getDBTransaction() {
    return null;
  }

  /** Sets a named bind parameter of the where clause, used the next time the query runs. */
  public void setNamedWhereClauseParam(String name, Object value) {
    _whereClauseParams.put(name, value);
  }

  /** The value of a named bind parameter, or null when it is not set. */
  public Object getNamedWhereClauseParam(String name) {
    return _whereClauseParams.get(name);
  }

  /** The bind variables of this view object, by name. */
  public VariableManager ensureVariableManager() {
    return _variables;
  }

  public void setQuery(String query) {
    _query = query;
  }

  /** The mode in which the query text is taken; the text is always taken whole here. */
  public void setFullSqlMode(int mode) {
  }

  /** The clause added to the query (null removes it); positional parameters are :1, :2, ... */
  public void setWhereClause(String whereClause) {
    _whereClause = whereClause;
  }

  /** Sets all positional parameters at once; null clears them. */
  public void setWhereClauseParams(Object[] params) {
    _positionalParams = (params == null) ? new Object[0] : params.clone();
  }

  /** Sets the positional parameter at the index (0 for :1). */
  public void setWhereClauseParam(int index, Object value) {
    if (index >= _positionalParams.length) {
      Object[] params = new Object[index + 1];
      System.arraycopy(_positionalParams, 0, params, 0, _positionalParams.length);
      _positionalParams = params;
    }
    _positionalParams[index] = value;
  }

  /** The SQL of one item of a view criteria: its column, operator and value (a bind variable). */
  public String getCriteriaItemClause(ViewCriteriaItem item) {
    if (item == null)
      return null;
    return "( " + item.getColumnNameForQuery() + " " + item.getOperator() + " " + item.getValue() + " )";
  }

  public ViewRowSetImpl getDefaultRowSet() {
    return _defaultRowSet;
  }

  /** Runs the query again: the default row set is emptied and filled by the fetch cycle. */
  public void executeQuery() {
    ViewRowSetImpl rowSet = _defaultRowSet;
    prepareRowSetForQuery(rowSet);
    rowSet.reset();
    executeQueryForCollection(rowSet, _positionalParams.clone(), _positionalParams.length);
    while (!rowSet.isFetchComplete() && hasNextForCollection(rowSet)) {
      ViewRowImpl row = createRowFromResultSet(rowSet, rowSet.getResultSet());
      if (row != null)
        rowSet.addRow(row);
    }
  }

  /** Called before each run of the query on the row set. */
  public void prepareRowSetForQuery(ViewRowSetImpl rowSet) {
  }

  /**
   * Opens the query's result for the collection: the query with its where clause on the
   * transaction's connection. Each bind variable of the text (:1, :2, ... positional, :name named)
   * takes its value from the parameters ({name, value} pairs for named ones) or, for a name, from
   * the named where clause parameters. A view object without a query, or outside a transaction,
   * opens none.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int numUserParams) {
    DBTransaction transaction = getDBTransaction();
    if (_query == null || transaction == null)
      return;
    String sql = (_whereClause == null) ? _query : "SELECT * FROM (" + _query + ") QRSLT WHERE " + _whereClause;
    Map<String, Object> named = new HashMap<String, Object>(_whereClauseParams);
    for (int i = 0; params != null && i < params.length; i++) {
      if (params[i] instanceof Object[] && ((Object[])params[i]).length == 2)
        named.put(String.valueOf(((Object[])params[i])[0]), ((Object[])params[i])[1]);
      else
        named.put(String.valueOf(i + 1), params[i]);
    }
    List<Object> values = new ArrayList<Object>();
    Matcher m = BIND_VARIABLE.matcher(sql);
    while (m.find())
      values.add(named.get(m.group(1)));
    try {
      PreparedStatement stmt = transaction.createPreparedStatement(m.replaceAll("?"), 0);
      for (int i = 0; i < values.size(); i++)
        stmt.setObject(i + 1, values.get(i));
      ((ViewRowSetImpl)qc).setResultSet(stmt.executeQuery());
    } catch (SQLException e) {
      throw new JboException(e);
    }
  }

  /** Whether the collection's result has another row; at its end the fetch is complete. */
  protected boolean hasNextForCollection(Object qc) {
    ResultSet rs = ((ViewRowSetImpl)qc).getResultSet();
    try {
      boolean next = rs != null && rs.next();
      if (!next)
        setFetchCompleteForCollection(qc, true);
      return next;
    } catch (SQLException e) {
      throw new JboException(e);
    }
  }

  /** A row of the result's current line, its columns in order. */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl row = createNewRowForCollection(qc);
    try {
      ResultSetMetaData md = resultSet.getMetaData();
      for (int i = 0; i < md.getColumnCount(); i++) {
        row.setAttribute(md.getColumnLabel(i + 1), resultSet.getObject(i + 1));
        populateAttributeForRow(row, i, resultSet.getObject(i + 1));
      }
    } catch (SQLException e) {
      throw new JboException(e);
    }
    return row;
  }

  protected ViewRowImpl createNewRowForCollection(Object qc) {
    return new ViewRowImpl();
  }

  protected void populateAttributeForRow(ViewRowImpl row, int index, Object value) {
    row.populateAttribute(index, value);
  }

  public void setUserDataForCollection(Object qc, Object data) {
    ((ViewRowSetImpl)qc).setUserData(data);
  }

  public Object getUserDataForCollection(Object qc) {
    return ((ViewRowSetImpl)qc).getUserData();
  }

  public void setFetchCompleteForCollection(Object qc, boolean complete) {
    ((ViewRowSetImpl)qc).setFetchComplete(complete);
  }

  /** The number of rows that the last run of the query gave. */
  public long getQueryHitCount(ViewRowSetImpl rowSet) {
    return rowSet.getRowCount();
  }
}
