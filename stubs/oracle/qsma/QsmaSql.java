/*
 * Stand-in for the SQL analyzer's oracle.qsma.QsmaSql, here its pretty printer of a SQL text. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers. Each main clause starts a line at the indent and its words wrap at the width, the lines
 * that go on indented by two more; text within quotes is kept whole.
 */
package oracle.qsma;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QsmaSql {
  private static final Set<String> CLAUSES = new HashSet<String>(Arrays.asList(
      "SELECT", "FROM", "WHERE", "AND", "OR", "GROUP", "ORDER", "HAVING", "UNION", "MINUS", "INTERSECT",
      "INSERT", "VALUES", "UPDATE", "SET", "DELETE", "MERGE", "CONNECT", "START", "WITH"));

  public String prettyPrint(String sql, int indent, int width) {
    StringBuilder out = new StringBuilder();
    StringBuilder line = new StringBuilder();
    String margin = spaces(indent);
    for (String word : words(sql)) {
      boolean clause = CLAUSES.contains(word.toUpperCase());
      if (clause || (line.length() > 0 && line.length() + 1 + word.length() > width)) {
        if (line.length() > 0)
          out.append(line).append('\n');
        line.setLength(0);
        line.append(clause ? margin : margin + "  ");
      } else if (line.length() > 0) {
        line.append(' ');
      } else {
        line.append(margin);
      }
      line.append(word);
    }
    return out.append(line).toString();
  }

  /** The words of the text, split at white space outside quotes. */
  private static List<String> words(String sql) {
    List<String> words = new ArrayList<String>();
    StringBuilder word = new StringBuilder();
    char quote = 0;
    for (char c : sql.toCharArray()) {
      if (quote == 0 && Character.isWhitespace(c)) {
        if (word.length() > 0)
          words.add(word.toString());
        word.setLength(0);
        continue;
      }
      if (c == '\'' || c == '"')
        quote = (quote == 0) ? c : (quote == c ? 0 : quote);
      word.append(c);
    }
    if (word.length() > 0)
      words.add(word.toString());
    return words;
  }

  private static String spaces(int n) {
    char[] s = new char[Math.max(n, 0)];
    Arrays.fill(s, ' ');
    return new String(s);
  }
}
