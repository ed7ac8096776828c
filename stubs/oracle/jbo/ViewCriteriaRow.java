/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteriaRow, one row of
 * conditions of a view criteria, one condition an attribute (by index or by name). A condition is a value
 * that the attribute equals, or the text of an operator and a value: "= v", "<> v", "< v", "> v",
 * "<= v", ">= v" or "LIKE pattern" (% any text, _ one character); a value may be a SQL literal
 * ('text'). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewCriteriaRow {
  /** The conjunction that joins a row to the rows before it with AND (else they are joined with OR). */
  public static final int VCROW_CONJ_AND = 1;

  private static final Pattern OPERATOR = Pattern.compile("(?is)\\s*(LIKE|<>|<=|>=|=|<|>)\\s*(.*)");

  private final Map<Integer, Object> _conditions = new LinkedHashMap<Integer, Object>();
  private final Map<String, Object> _namedConditions = new LinkedHashMap<String, Object>();
  private final Map<String, String> _operators = new LinkedHashMap<String, String>();
  private final Map<String, ViewCriteriaItem> _items = new LinkedHashMap<String, ViewCriteriaItem>();
  private int _conjunction;
  private boolean _upperColumns;

  /** Sets the condition on the attribute at the index. */
  public void setAttribute(int index, Object condition) {
    _conditions.put(index, condition);
  }

  /** Sets the condition on the attribute of the name. */
  public void setAttribute(String name, Object condition) {
    _namedConditions.put(name, condition);
  }

  /** The condition item of the named attribute, made (operator "=", no value) when the row has none. */
  public ViewCriteriaItem ensureCriteriaItem(String name) {
    ViewCriteriaItem item = _items.get(name);
    if (item == null) {
      item = new ViewCriteriaItem(name, "=", null);
      _items.put(name, item);
    }
    return item;
  }

  /** The operator ("=", "<>", "<", ...) that compares the named attribute with its value. */
  public void setOperator(String name, String operator) {
    _operators.put(name, operator);
  }

  /** How the row is joined to the rows of the criteria before it: VCROW_CONJ_AND, else OR. */
  public void setConjunction(int conjunction) {
    _conjunction = conjunction;
  }

  public int getConjunction() {
    return _conjunction;
  }

  /** Whether the attributes' values and the conditions are compared in upper case (without regard to case). */
  public void setUpperColumns(boolean upperColumns) {
    _upperColumns = upperColumns;
  }

  /** Whether the row meets every condition of this row. */
  public boolean matches(Row row) {
    for (Map.Entry<String, Object> condition : _namedConditions.entrySet()) {
      Object value = condition.getValue();
      String operator = _operators.get(condition.getKey());
      if (operator != null && value != null)
        value = operator + " " + value;
      if (!meets(upper(row.getAttribute(condition.getKey())), upper(value)))
        return false;
    }
    for (ViewCriteriaItem item : _items.values()) {
      Object value = row.getAttribute(item.getColumnNameForQuery());
      boolean in = "IN".equalsIgnoreCase(item.getOperator());
      boolean met = false;
      for (Object condition : in ? item.getValues() : java.util.Collections.singletonList(item.getValue())) {
        if (condition != null)
          condition = (in ? "=" : item.getOperator()) + " " + condition;
        met = met || meets(upper(value), upper(condition));
      }
      if (!met)
        return false;
    }
    for (Map.Entry<Integer, Object> condition : _conditions.entrySet()) {
      if (!meets(upper(row.getAttribute(condition.getKey().intValue())), upper(condition.getValue())))
        return false;
    }
    return true;
  }

  private Object upper(Object value) {
    return (_upperColumns && value != null) ? value.toString().toUpperCase() : value;
  }

  private static boolean meets(Object value, Object condition) {
    if (condition == null)
      return value == null;
    Matcher m = OPERATOR.matcher(condition.toString());
    if (!m.matches())
      return value != null && value.toString().equals(condition.toString());
    if (value == null)
      return false;
    String operator = m.group(1).toUpperCase();
    String operand = m.group(2).trim();
    // A SQL literal ('text', a quote doubled within it) stands for its text.
    if (operand.length() > 1 && operand.startsWith("'") && operand.endsWith("'"))
      operand = operand.substring(1, operand.length() - 1).replace("''", "'");
    if (operator.equals("LIKE"))
      return value.toString().matches(likePattern(operand));
    int c = compare(value.toString(), operand);
    if (operator.equals("="))
      return c == 0;
    if (operator.equals("<>"))
      return c != 0;
    if (operator.equals("<"))
      return c < 0;
    if (operator.equals(">"))
      return c > 0;
    if (operator.equals("<="))
      return c <= 0;
    return c >= 0;
  }

  /** Numbers compare as numbers, anything else as text. */
  private static int compare(String value, String operand) {
    try {
      return new java.math.BigDecimal(value.trim()).compareTo(new java.math.BigDecimal(operand.trim()));
    } catch (NumberFormatException e) {
      return value.compareTo(operand);
    }
  }

  private static String likePattern(String like) {
    StringBuilder regex = new StringBuilder();
    for (char ch : like.toCharArray()) {
      if (ch == '%')
        regex.append(".*");
      else if (ch == '_')
        regex.append('.');
      else
        regex.append(Pattern.quote(String.valueOf(ch)));
    }
    return regex.toString();
  }
}
