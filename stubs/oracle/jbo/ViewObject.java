/*
 * Stand-in for the business-components framework's oracle.jbo.ViewObject, the client interface of
 * a query and its rows, which the framework implements from the view object's definition. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo;

public interface ViewObject extends RowSet {
  void setWhereClause(String whereClause);

  void executeQuery();

  /** Sorts the rows of the next run of the query by the given ORDER BY text. */
  void setOrderByClause(String orderByClause);

  /** Sorts the rows of the next run of the query by the given attribute names. */
  void setSortBy(String sortBy);

  boolean hasNext();

  Row next();

  void setMaxFetchSize(int size);

  void setRangeSize(int size);

  void clearCache();

  AttributeDef[] getAttributeDefs();

  AttributeDef findAttributeDef(String name);

  void setWhereClauseParams(Object[] values);

  void setWhereClauseParam(int index, Object value);

  void setNamedWhereClauseParam(String name, Object value);

  /** Sets each named bind parameter of the list to its value. */
  default void setNamedWhereClauseParams(AttributeList params) {
    for (String name : ((NameValuePairs) params).getAttributeNames())
      setNamedWhereClauseParam(name, params.getAttribute(name));
  }

  /** The row sets of the view object: its own rows. */
  default RowSet[] getRowSets() {
    return new RowSet[] { this };
  }

  Object getNamedWhereClauseParam(String name);

  RowSetIterator createRowSetIterator(String name);

  /** An iterator over all the rows of the row set, not only its current range, from the first. */
  default RowSetIterator getAllRowsIterator(RowSet rowSet) {
    RowSetIterator all = rowSet.createRowSetIterator(null);
    all.reset();
    return all;
  }

  /** The manager of the view's bind variables. */
  VariableManager ensureVariableManager();

  Row[] getFilteredRows(String attrName, Object value);

  /** The rows of the current range. */
  Row[] getAllRowsInRange();

  /** Whether the query has run. */
  boolean isExecuted();

  Row createRow();

  /** A new row with the attribute values, not yet in the rows. */
  default Row createAndInitRow(AttributeList values) {
    Row row = createRow();
    if (values instanceof NameValuePairs) {
      NameValuePairs pairs = (NameValuePairs)values;
      for (String name : pairs.getAttributeNames())
        row.setAttribute(name, pairs.getAttribute(name));
    }
    return row;
  }

  void insertRow(Row row);

  /** Inserts the row at the index of the current range. */
  void insertRowAtRangeIndex(int index, Row row);

  /** The module that holds the view object. */
  ApplicationModule getApplicationModule();

  /** The full name of the view object's definition. */
  String getDefFullName();

  ViewCriteriaManager getViewCriteriaManager();

  /** The view criteria of the view object: its manager's default one. */
  default ViewCriteria getViewCriteria() {
    return getViewCriteriaManager().getViewCriteria();
  }

  /** The number of rows. */
  int getRowCount();

  /** The number of rows that the query is estimated to return. */
  long getEstimatedRowCount();

  /** The SQL that the query runs. */
  String getQuery();

  ViewCriteria createViewCriteria();

  void applyViewCriteria(ViewCriteria criteria, boolean append);

  /** Applies the view criteria in place of those applied; null applies none. */
  default void applyViewCriteria(ViewCriteria criteria) {
    applyViewCriteria(criteria, false);
  }

  /** Removes the view object from its module. */
  void remove();

  void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices);

  /** Makes the first row current and returns it, or null when there is none. */
  Row first();

  boolean setCurrentRow(Row row);

  /** The query runs on the database's tables. */
  int QUERY_MODE_SCAN_DATABASE_TABLES = 1;
  /** The query runs on the view rows in memory. */
  int QUERY_MODE_SCAN_VIEW_ROWS = 2;
  /** The query runs on the entity rows in the cache. */
  int QUERY_MODE_SCAN_ENTITY_ROWS = 4;

  /** How the query runs: on the database (1), on the rows in memory (2), on the entity cache (4), or a sum of these. */
  void setQueryMode(int queryMode);

  void removeCurrentRow();
}
