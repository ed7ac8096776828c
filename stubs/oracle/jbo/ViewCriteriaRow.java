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
  private static final Pattern OPERATOR = Pattern.compile("(?is)\\s*(LIKE|<>|<=|>=|=|<|>)\\s*(.*)");

  private final Map<Integer, Object> _conditions = new LinkedHashMap<Integer, Object>();
  private final Map<String, Object> _namedConditions = new LinkedHashMap<String, Object>();

  /** Sets the condition on the attribute at the index. */
  public void setAttribute(int index, Object condition) {
    _conditions.put(index, condition);
  }

  /** Sets the condition on the attribute of the name. */
  public void setAttribute(String name, Object condition) {
    _namedConditions.put(name, condition);
  }

  /** Whether the row meets every condition of this row. */
  public boolean matches(Row row) {
    for (Map.Entry<String, Object> condition : _namedConditions.entrySet()) {
      if (!meets(row.getAttribute(condition.getKey()), condition.getValue()))
        return false;
    }
    for (Map.Entry<Integer, Object> condition : _conditions.entrySet()) {
      if (!meets(row.getAttribute(condition.getKey().intValue()), condition.getValue()))
        return false;
    }
    return true;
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
