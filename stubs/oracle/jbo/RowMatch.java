/*
 * Stand-in for the business-components framework's oracle.jbo.RowMatch, an in-memory filter of a
 * view object's rows written as a where clause over its attribute names. Not served by any
 * registry: only the members that this project's code calls, written from the callers. The clause
 * is conditions "Attribute = :variable" or "Attribute = literal" joined by "and"; a row qualifies
 * when each attribute equals the value of its bind variable (or the literal), compared as text.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RowMatch {
  private static final Pattern CONDITION =
    Pattern.compile("\\s*([A-Za-z0-9_]+)\\s*=\\s*(?::([A-Za-z0-9_]+)|'([^']*)'|([^\\s']+))\\s*");

  private final String _whereClause;
  private final List<String[]> _conditions = new ArrayList<String[]>();

  public RowMatch(String whereClause) {
    _whereClause = whereClause;
    for (String part : whereClause.split("(?i)\\s+and\\s+")) {
      Matcher m = CONDITION.matcher(part);
      if (!m.matches())
        throw new JboException("Unsupported row match condition: " + part);
      _conditions.add(m.group(2) != null ? new String[] { m.group(1), m.group(2), null }
                                         : new String[] { m.group(1), null, m.group(3) != null ? m.group(3) : m.group(4) });
    }
  }

  public String getWhereClause() {
    return _whereClause;
  }

  /** Whether the row meets every condition; a variable's value is taken from the variables. */
  public boolean rowQualifies(Row row, VariableManager variables) {
    for (String[] c : _conditions) {
      Object expected = (c[1] != null) ? variables.getVariableValue(c[1]) : c[2];
      Object actual = row.getAttribute(c[0]);
      if (expected == null || actual == null || !String.valueOf(actual).equals(String.valueOf(expected)))
        return false;
    }
    return true;
  }
}
