/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteriaItem, one condition of
 * a view criteria: a column, an operator and a value. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class ViewCriteriaItem {
  private final String _columnNameForQuery;
  private final String _operator;
  private final Object _value;

  public ViewCriteriaItem(String columnNameForQuery, String operator, Object value) {
    _columnNameForQuery = columnNameForQuery;
    _operator = operator;
    _value = value;
  }

  public String getColumnNameForQuery() {
    return _columnNameForQuery;
  }

  public String getOperator() {
    return _operator;
  }

  public Object getValue() {
    return _value;
  }
}
