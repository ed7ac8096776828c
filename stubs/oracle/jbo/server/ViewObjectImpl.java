/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewObjectImpl, the server
 * side of a view object: its name, definition, where clause and bind parameters, and the fetch
 * cycle through which a programmatic view object fills its rows (executeQueryForCollection, then
 * hasNextForCollection and createRowFromResultSet until the fetch is complete). A view object of
 * an SQL query runs it on its transaction's connection. The framework's module runtime, which
 * builds view objects from their XML definitions and hands them their transaction, is not rebuilt.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers. Rows are read in turn (hasNext, next, first, the current row, an iterator of their own)
 * from the default row set; the sort order is the query's ORDER BY; a view criteria, unknown until
 * asked for by name, binds the view object's own variables, and the applied criteria that are
 * made of rows of conditions, and a row match, keep only the fetched rows that meet them. The definition's attributes are not
 * read here, so the view has no attribute definitions.
 */
package oracle.jbo.server;

import oracle.jbo.SortCriteria;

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

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

public class ViewObjectImpl implements ViewObject, RowSet {
  private static final Pattern BIND_VARIABLE = Pattern.compile(":([A-Za-z0-9_]+)");

  private String _name;
  private ViewDefImpl _def;
  private final Map<String, Object> _whereClauseParams = new HashMap<String, Object>();
  private final VariableManagerImpl _variables = new VariableManagerImpl(_whereClauseParams);
  private final ViewRowSetImpl _defaultRowSet = new ViewRowSetImpl(this);
  private String _query;
  private String _whereClause;
  private Object[] _positionalParams = new Object[0];
  private final Map<String, ViewCriteria> _criteria = new HashMap<String, ViewCriteria>();
  private final ViewCriteriaManager _criteriaManager = new ViewCriteriaManager(this);
  private String _sortBy;
  private int _currentIndex = -1;
  private int _maxFetchSize = -1;
  private int _rangeSize = -1;
  private int _rangeStart = 0;
  private boolean _executed;
  private int _queryMode = 1;
  private ApplicationModuleImpl _module;
  private RowMatch _rowMatch;
  private final List<oracle.jbo.ViewLink> _viewLinks = new ArrayList<oracle.jbo.ViewLink>();

  public ViewObjectImpl(String name, ViewDefImpl def) {
    init(name, def);
  }

  /** Names the view object and gives it its definition and the definition's query. */
  void init(String name, ViewDefImpl def) {
    _name = name;
    _def = def;
    _query = (def == null) ? null : def.getQuery();
  }

  public ViewObjectImpl() {
    this(null, null);
  }

  /** The view links made so far that join this view object, as master or as detail. */
  public oracle.jbo.ViewLink[] getViewLinks() {
    return _viewLinks.toArray(new oracle.jbo.ViewLink[0]);
  }

  void addViewLink(oracle.jbo.ViewLink link) {
    _viewLinks.add(link);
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

  /** Removes a named bind parameter of the where clause. */
  public void removeNamedWhereClauseParam(String name) {
    _whereClauseParams.remove(name);
  }

  /** The value of a named bind parameter, or null when it is not set. */
  public Object getNamedWhereClauseParam(String name) {
    return _whereClauseParams.get(name);
  }

  /** The bind variables of this view object, by name. */
  public VariableManagerImpl ensureVariableManager() {
    return _variables;
  }

  public VariableManagerImpl getVariableManager() {
    return _variables;
  }

  /** Sets each named bind parameter of the list to its value. */
  public void setNamedWhereClauseParams(oracle.jbo.AttributeList params) {
    for (String name : ((oracle.jbo.NameValuePairs) params).getAttributeNames())
      setNamedWhereClauseParam(name, params.getAttribute(name));
  }

  public ViewDefImpl getViewDef() {
    return _def;
  }

  /** The full name of the view object's definition; null when it has none. */
  public String getDefFullName() {
    return (_def == null) ? null : _def.getFullName();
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

  /** Adds the clause to the one of the query, both to hold (AND). */
  public void addWhereClause(String whereClause) {
    _whereClause = (_whereClause == null) ? whereClause : "(" + _whereClause + ") AND (" + whereClause + ")";
  }

  /** Sets all positional parameters at once; null clears them. */
  public void setWhereClauseParams(Object[] params) {
    _positionalParams = (params == null) ? new Object[0] : params.clone();
  }

  /** Sets the positional parameter at the index (0 for :1). */
  /** The positional bind parameters of the where clause. */
  public Object[] getWhereClauseParams() {
    return _positionalParams;
  }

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

  /** Sets the in-memory filter that the fetched rows must meet, with this view object's variables. */
  public void setRowMatch(RowMatch rowMatch) {
    _rowMatch = rowMatch;
  }

  public ViewRowSetImpl getDefaultRowSet() {
    return _defaultRowSet;
  }

  /** Runs the query again: the default row set is emptied and filled by the fetch cycle. */
  public void executeQuery() {
    ViewRowSetImpl rowSet = _defaultRowSet;
    prepareRowSetForQuery(rowSet);
    rowSet.reset();
    _currentIndex = -1;
    _executed = true;
    executeQueryForCollection(rowSet, _positionalParams.clone(), _positionalParams.length);
    while (!rowSet.isFetchComplete() && hasNextForCollection(rowSet)) {
      ViewRowImpl row = createRowFromResultSet(rowSet, rowSet.getResultSet());
      if (row != null && rowQualifies(row))
        rowSet.addRow(row);
    }
  }

  /** Whether a fetched row stays in the row set: it meets the view criteria and the row match. */
  protected boolean rowQualifies(ViewRowImpl row) {
    return _criteriaManager.matches(row) && (_rowMatch == null || _rowMatch.rowQualifies(row, _variables));
  }

  /** Empties the rows without running the query, as a run that gave none. */
  public void executeEmptyRowSet() {
    _defaultRowSet.reset();
    _defaultRowSet.setFetchComplete(true);
    _currentIndex = -1;
    _executed = true;
  }

  /** The number of rows; the query runs first when it has not run yet. */
  public int getRowCount() {
    if (!_executed)
      executeQuery();
    return (int)_defaultRowSet.getRowCount();
  }

  /** The rows are all fetched here, so the estimate is their count. */
  public long getEstimatedRowCount() {
    return getRowCount();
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
    String sql = getQuery();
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

  /** The SQL that the query runs: its text with its where clause and sort order, or null without a query. */
  public String getQuery() {
    if (_query == null)
      return null;
    String sql = (_whereClause == null) ? _query : "SELECT * FROM (" + _query + ") QRSLT WHERE " + _whereClause;
    if (_sortBy != null)
      sql = "SELECT * FROM (" + sql + ") QRSLT ORDER BY " + _sortBy;
    return sql;
  }

  public String getWhereClause() {
    return _whereClause;
  }

  /** Declares a named bind parameter of the where clause with its default value. */
  public void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices) {
    _whereClauseParams.put(name, defaultValue);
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

  /** A row of the result's current line, its columns in order; an empty row without a result. */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl row = createNewRowForCollection(qc);
    if (resultSet == null)
      return row;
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
    ViewRowImpl row = new ViewRowImpl();
    row.setViewObject(this);
    return row;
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

  /** Drops the data kept for the collection's run. */
  protected void releaseUserDataForCollection(Object qc, Object data) {
    ((ViewRowSetImpl)qc).setUserData(null);
  }

  public void setFetchCompleteForCollection(Object qc, boolean complete) {
    ((ViewRowSetImpl)qc).setFetchComplete(complete);
  }

  /** The number of rows that the last run of the query gave. */
  public long getQueryHitCount(ViewRowSetImpl rowSet) {
    return rowSet.getRowCount();
  }

  /** The rows of the detail view object that a view link gives for one master row. */
  protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef, ViewObjectImpl accessorVO,
                                                    Row masterRow, Object[] values) {
    return new ViewRowSetImpl(accessorVO);
  }

  /** Sorts the rows of the next run of the query by the given ORDER BY text (null: as the query gives them). */
  public void setSortBy(String sortBy) {
    _sortBy = sortBy;
  }

  /** The ORDER BY text that sorts the rows of the next run of the query; null when none is set. */
  public String getSortBy() {
    return _sortBy;
  }

  /** Sorts the rows of the next run of the query by the attributes of the criteria, in their order. */
  public void setSortCriteria(SortCriteria[] sortCriteria) {
    setSortBy(setOrderByOrSortBy(sortCriteria));
  }

  /**
   * The ORDER BY text of the criteria ("NAME, TYPE DESC"), or null for none, that sorts the rows
   * of the next run of the query.
   */
  public String setOrderByOrSortBy(SortCriteria[] sortCriteria) {
    StringBuilder sb = new StringBuilder();
    if (sortCriteria != null) {
      for (SortCriteria criteria : sortCriteria) {
        sb.append(sb.length() == 0 ? "" : ", ").append(criteria.getAttributeName())
          .append(criteria.isDescending() ? " DESC" : "");
      }
    }
    String sortBy = (sb.length() == 0) ? null : sb.toString();
    setSortBy(sortBy);
    return sortBy;
  }

  /** Moves the range to start at the row of the index (from 0); gives that index. */
  public int setRangeStart(int start) {
    _rangeStart = start;
    return start;
  }

  /** Adds the clause after the order that is set (the order, when none is set). */
  public void addOrderByClause(String orderByClause) {
    setSortBy(_sortBy == null || _sortBy.trim().length() == 0 ? orderByClause : _sortBy + ", " + orderByClause);
  }

  /** As setSortBy. */
  public void setOrderByClause(String orderByClause) {
    setSortBy(orderByClause);
  }

  /**
   * The number of rows of the query, at most roof (a negative roof sets no limit). The rows are
   * all fetched here, so the count is exact.
   */
  public long getCappedQueryHitCount(ViewRowSetImpl rowSet, Row[] boundRows, long oldCap, long roof) {
    long count = getQueryHitCount(rowSet);
    return (roof >= 0 && count > roof) ? roof : count;
  }

  /** Moves back before the first row; the rows stay. */
  public void reset() {
    _currentIndex = -1;
  }

  /** Empties the rows fetched so far. */
  public void clearCache() {
    _defaultRowSet.reset();
    _currentIndex = -1;
  }

  public boolean hasNext() {
    return _currentIndex + 1 < _defaultRowSet.getRowCount();
  }

  /** Makes the next row current and returns it, or null past the last. */
  public Row next() {
    return hasNext() ? _defaultRowSet.getRowAt(++_currentIndex) : null;
  }

  /** Makes the first row current and returns it, or null when there is none. */
  public Row first() {
    _currentIndex = _defaultRowSet.getRowCount() == 0 ? -1 : 0;
    return getCurrentRow();
  }

  public int getCurrentRowIndex() {
    return _currentIndex;
  }

  public Row getCurrentRow() {
    return _currentIndex < 0 ? null : _defaultRowSet.getRowAt(_currentIndex);
  }

  /** The range is all fetched rows: makes the row at the index current, false when there is none. */
  public boolean setCurrentRowAtRangeIndex(int index) {
    if (index < 0 || index >= getRowCount())
      return false;
    _currentIndex = index;
    return true;
  }

  public boolean setCurrentRow(Row row) {
    _currentIndex = -1;
    for (int i = 0; i < _defaultRowSet.getRowCount(); i++) {
      if (_defaultRowSet.getRowAt(i) == row)
        _currentIndex = i;
    }
    return _currentIndex >= 0;
  }

  /** Whether a row comes before the current one. */
  public boolean hasPrevious() {
    return _currentIndex > 0;
  }

  /** Makes the row before the current one current and returns it; null (before the first row) at the first. */
  public Row previous() {
    _currentIndex = Math.max(_currentIndex - 1, -1);
    return getCurrentRow();
  }

  /** Removes the current row from the rows; the row after it, if any, becomes current. */
  public void removeCurrentRow() {
    Row row = getCurrentRow();
    if (row == null)
      return;
    _defaultRowSet.removeRow((ViewRowImpl)row);
    if (_currentIndex >= _defaultRowSet.getRowCount())
      _currentIndex = (int)_defaultRowSet.getRowCount() - 1;
  }

  /** Up to maxNumOfRows fetched rows whose key is the given one. */
  public Row[] findByKey(Key key, int maxNumOfRows) {
    List<Row> found = new ArrayList<Row>();
    for (int i = 0; i < _defaultRowSet.getRowCount() && found.size() != maxNumOfRows; i++) {
      if (key.equals(_defaultRowSet.getRowAt(i).getKey()))
        found.add(_defaultRowSet.getRowAt(i));
    }
    return found.toArray(new Row[found.size()]);
  }

  /** As findByKey(key, maxNumOfRows): all the rows are fetched here, so the flag changes nothing. */
  public Row[] findByKey(Key key, int maxNumOfRows, boolean skipWhere) {
    return findByKey(key, maxNumOfRows);
  }

  /** As findByKey(key, maxNumOfRows): the cache is the fetched rows. */
  public Row[] findInCacheByKey(Key key, int maxNumOfRows) {
    return findByKey(key, maxNumOfRows);
  }

  /** The fetched row with this key, or null. */
  public Row getRow(Key key) {
    Row[] found = findByKey(key, 1);
    return found.length == 0 ? null : found[0];
  }

  /** Closes the rows: goes back before the first of them. */
  public void closeRowSet() {
    reset();
  }

  /** The iterator over the fetched rows, before the first of them. */
  public RowSetIterator getRowSetIterator() {
    return createRowSetIterator(null);
  }

  /** An iterator of its own over the fetched rows, before the first of them. */
  public RowSetIterator createRowSetIterator(String name) {
    final List<Row> rows = new ArrayList<Row>();
    for (int i = 0; i < _defaultRowSet.getRowCount(); i++)
      rows.add(_defaultRowSet.getRowAt(i));
    return new RowSetIterator() {
      private int _index = -1;

      public int getCurrentRowIndex() {
    return _currentIndex;
  }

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

      public boolean setCurrentRow(Row row) {
        if (!rows.contains(row))
          return false;
        _index = rows.indexOf(row);
        return true;
      }

      public void closeRowSetIterator() {
        _index = rows.size();
      }

      public Row previous() {
        _index = Math.max(_index - 1, -1);
        return getCurrentRow();
      }

      public void removeCurrentRow() {
        Row row = getCurrentRow();
        if (row == null)
          return;
        row.remove();
        rows.remove(_index--);
      }

      public void reset() {
        _index = -1;
      }

      public int getRowCount() {
        return rows.size();
      }

      public RowSet getRowSet() {
        return ViewObjectImpl.this;
      }

      public Row createRow() {
        return ViewObjectImpl.this.createRow();
      }

      public Row createAndInitRow(AttributeList values) {
        Row row = createRow();
        if (values instanceof NameValuePairs) {
          NameValuePairs pairs = (NameValuePairs)values;
          for (String name : pairs.getAttributeNames())
            row.setAttribute(name, pairs.getAttribute(name));
        }
        return row;
      }

      public void insertRow(Row row) {
        ViewObjectImpl.this.insertRow(row);
        rows.add(row);
      }
    };
  }

  public void setMaxFetchSize(int size) {
    _maxFetchSize = size;
  }

  /** The most rows that a query fetches; -1 for no limit. */
  public int getMaxFetchSize() {
    return _maxFetchSize;
  }

  /** The name of the view object in its module. */
  public String getName() {
    return _name;
  }

  public void setRangeSize(int size) {
    _rangeSize = size;
  }

  /** The UI hints of a criteria item in the view's query panel: the item's own. */
  public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci) {
    return vci;
  }

  /**
   * The attribute definitions of the view: those added to its definition; the definition's
   * document is not read here.
   */
  public AttributeDef[] getAttributeDefs() {
    return (_def == null) ? new AttributeDef[0] : _def.getAttributeDefs();
  }

  /** The view's own attribute definitions among its attribute definitions, in their order. */
  public ViewAttributeDefImpl[] getViewAttributeDefImpls() {
    List<ViewAttributeDefImpl> defs = new ArrayList<ViewAttributeDefImpl>();
    for (AttributeDef def : getAttributeDefs()) {
      if (def instanceof ViewAttributeDefImpl)
        defs.add((ViewAttributeDefImpl) def);
    }
    return defs.toArray(new ViewAttributeDefImpl[defs.size()]);
  }

  /** The index of the named attribute among the view's attribute definitions, or -1. */
  public int getAttributeIndexOf(String name) {
    AttributeDef[] defs = getAttributeDefs();
    for (int i = 0; i < defs.length; i++) {
      if (defs[i].getName().equals(name))
        return i;
    }
    return -1;
  }

  /** Whether the framework finds the rows by their keys; the rows here are kept as fetched either way. */
  public void setManageRowsByKey(boolean manageRowsByKey) {
  }

  /** Whether the rows are read once in order and not kept; the rows here are kept as fetched either way. */
  public void setForwardOnly(boolean forwardOnly) {
  }

  public AttributeDef findAttributeDef(String name) {
    for (AttributeDef def : getAttributeDefs()) {
      if (def.getName().equals(name))
        return def;
    }
    return null;
  }

  /** The fetched rows whose attribute of the name equals the value. */
  public Row[] getFilteredRows(String attrName, Object value) {
    List<Row> rows = new ArrayList<Row>();
    for (int i = 0; i < _defaultRowSet.getRowCount(); i++) {
      ViewRowImpl row = _defaultRowSet.getRowAt(i);
      if (value == null ? row.getAttribute(attrName) == null : value.equals(row.getAttribute(attrName)))
        rows.add(row);
    }
    return rows.toArray(new Row[rows.size()]);
  }

  /** The range is all fetched rows; the query runs first when it has not run yet. */
  public Row[] getAllRowsInRange() {
    Row[] rows = new Row[getRowCount()];
    for (int i = 0; i < rows.length; i++)
      rows[i] = _defaultRowSet.getRowAt(i);
    return rows;
  }

  public boolean isExecuted() {
    return _executed;
  }

  /** A new row of this view object, not yet in its rows. */
  public Row createRow() {
    return createNewRowForCollection(_defaultRowSet);
  }

  /** Checks each row of this view object against the validation rules of its definition. */
  public void validate() {
    for (int i = 0; i < _defaultRowSet.getRowCount(); i++)
      _defaultRowSet.getRowAt(i).validate();
  }

  /** Adds the row to the rows of this view object. */
  public void insertRow(Row row) {
    _defaultRowSet.addRow((ViewRowImpl)row);
  }

  /** The range is all fetched rows: adds the row at the index (past the last: at the end). */
  public void insertRowAtRangeIndex(int index, Row row) {
    _defaultRowSet.addRow(Math.min(index, (int)_defaultRowSet.getRowCount()), (ViewRowImpl)row);
  }

  /** The index of the row among the fetched rows, or -1. */
  public int getRangeIndexOf(Row row) {
    for (int i = 0; i < _defaultRowSet.getRowCount(); i++) {
      if (_defaultRowSet.getRowAt(i) == row)
        return i;
    }
    return -1;
  }

  /** Makes the last row current and returns it, or null when there is none. */
  public Row last() {
    _currentIndex = (int)_defaultRowSet.getRowCount() - 1;
    return getCurrentRow();
  }

  /** The view criteria of the name, over this view object's bind variables. */
  public ViewCriteria getViewCriteria(String name) {
    ViewCriteria criteria = _criteria.get(name);
    if (criteria == null) {
      criteria = new ViewCriteria(name, _variables);
      _criteria.put(name, criteria);
    }
    return criteria;
  }

  /**
   * The module that holds the view object: the one that made it with createViewObject; the module
   * runtime that would attach the others is not rebuilt.
   */
  public ApplicationModuleImpl getApplicationModule() {
    return _module;
  }

  void setApplicationModule(ApplicationModuleImpl module) {
    _module = module;
  }

  /** Removes the view object from its module and empties its rows. */
  public void remove() {
    if (_module != null)
      _module.removeViewObject(_name);
    _module = null;
    clearCache();
  }

  /**
   * The rows of the query that the view criteria matches, at most maxNumOfRows of them (-1: all),
   * in an iterator of their own; the view object's own rows stay as they are. The rows come from
   * the database whatever the query mode.
   */
  public RowIterator findByViewCriteria(ViewCriteria criteria, int maxNumOfRows, int queryMode) {
    ViewRowSetImpl rowSet = new ViewRowSetImpl(this);
    prepareRowSetForQuery(rowSet);
    executeQueryForCollection(rowSet, _positionalParams.clone(), _positionalParams.length);
    final List<Row> rows = new ArrayList<Row>();
    while ((maxNumOfRows < 0 || rows.size() < maxNumOfRows) && !rowSet.isFetchComplete()
           && hasNextForCollection(rowSet)) {
      ViewRowImpl row = createRowFromResultSet(rowSet, rowSet.getResultSet());
      if (row != null && (criteria == null || criteria.matches(row)))
        rows.add(row);
    }
    return new RowIterator() {
      private int _index = -1;

      public boolean hasNext() {
        return _index + 1 < rows.size();
      }

      public Row next() {
        return hasNext() ? rows.get(++_index) : null;
      }

      public void reset() {
        _index = -1;
      }

      public Row getRow(Key key) {
        for (Row row : rows) {
          if (key.equals(row.getKey()))
            return row;
        }
        return null;
      }

      public Row createRow() {
        return ViewObjectImpl.this.createRow();
      }

      public void insertRow(Row row) {
        ViewObjectImpl.this.insertRow(row);
        rows.add(row);
      }

      public int getRowCount() {
        return rows.size();
      }

      public Row getCurrentRow() {
        return _index < 0 || _index >= rows.size() ? null : rows.get(_index);
      }

      public boolean setCurrentRow(Row row) {
        _index = rows.indexOf(row);
        return _index >= 0;
      }

      public void removeCurrentRow() {
        Row row = getCurrentRow();
        if (row != null)
          rows.remove(_index--);
      }

      public Row createAndInitRow(AttributeList values) {
        return ViewObjectImpl.this.createAndInitRow(values);
      }
    };
  }

  /** A new view criteria of this view object, over its bind variables. */
  public ViewCriteria createViewCriteria() {
    return new ViewCriteria(null, _variables);
  }

  /** Applies the view criteria when the query next runs, beside those applied (append) or in their place. */
  public void applyViewCriteria(ViewCriteria criteria, boolean append) {
    _criteriaManager.applyViewCriteria(criteria, append);
  }

  /** Takes off the view criteria applied to the view object. */
  public void clearViewCriterias() {
    _criteriaManager.applyViewCriteria(null, false);
  }

  /** Applies the view criteria of the name in place of those applied; null applies none. */
  public void setApplyViewCriteriaName(String name) {
    _criteriaManager.applyViewCriteria(name == null ? null : getViewCriteria(name), false);
  }

  /** Applies the view criteria of the name beside those applied (append) or in their place. */
  public void setApplyViewCriteriaName(String name, boolean append) {
    _criteriaManager.applyViewCriteria(name == null ? null : getViewCriteria(name), append);
  }

  /** Applies the view criteria of the names in place of those applied; null applies none. */
  public void setApplyViewCriteriaNames(String[] names) {
    _criteriaManager.applyViewCriteria(null, false);
    for (int i = 0; names != null && i < names.length; i++)
      _criteriaManager.applyViewCriteria(getViewCriteria(names[i]), true);
  }

  /** The names of the applied view criteria. */
  public String[] getApplyViewCriteriaNames() {
    return _criteriaManager.getApplyViewCriteriaNames();
  }

  /** Stops applying the view criteria of the name. */
  public void removeApplyViewCriteriaName(String name) {
    _criteriaManager.removeApplyViewCriteriaName(name);
  }

  /** Where the query looks for rows: database tables (1), view rows (2), entity rows (4), or a sum. */
  public void setQueryMode(int queryMode) {
    _queryMode = queryMode;
  }

  public int getQueryMode() {
    return _queryMode;
  }

  /**
   * The rows of the alternate key. Alternate keys are declared in the view object's XML definition,
   * which is not read here: as the entity definition's findByAltKey, it ends with a JboException.
   */
  public RowIterator findByAltKey(String keyName, Key key, int maxRows, boolean skipWS) {
    throw new JboException("Alternate key " + keyName + " is not available for " + getName(), null, null);
  }

  /** The rows of the alternate key's value, in the named row set (the view object's own, whatever its name). */
  public RowIterator findByAltKey(String rowSetName, String keyName, Key key, int maxRows, boolean skipWS) {
    return findByAltKey(keyName, key, maxRows, skipWS);
  }

  /** Drops the where clause added at run time and its positional parameters. */
  public void clearWhereState() {
    setWhereClause(null);
    setWhereClauseParams(null);
  }

  /** The definition of the attribute at the index. */
  public AttributeDef getAttributeDef(int index) {
    return getAttributeDefs()[index];
  }

  /** Closes the default iterator: it moves back before the first row; the rows stay. */
  public void closeRowSetIterator() {
    reset();
  }

  public ViewCriteriaManager getViewCriteriaManager() {
    return _criteriaManager;
  }
}
