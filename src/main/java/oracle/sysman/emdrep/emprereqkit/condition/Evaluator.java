package oracle.sysman.emdrep.emprereqkit.condition;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;

import oracle.sysman.emdrep.emprereqkit.core.ConditionHandler;

/**
 * Evaluates a prerequisite's condition once its variables are replaced and its spaces removed
 * (ConditionHandler.compileCondition), e.g. "10.1.0.3LT10.1.0.4" or
 * "(11.2GE10.2)AND'Y'EQ'Y'".
 *
 * <pre>
 * S        := or EOF
 * or       := and ( "OR" and )*
 * and      := not ( "AND" not )*
 * not      := "NOT" not | primary
 * primary  := "(" or ")" | "true" | "false" | operand relop operand
 * relop    := "LT" | "LE" | "GT" | "GE" | "EQ" | "NE"
 * operand  := version (digits and dots, compared field by field as numbers) | 'text'
 * </pre>
 *
 * Texts are only compared for equality (EQ, NE); a version and a text are never equal.
 */
public class Evaluator
{
  private static final String[] REL_OPS = { "LT", "LE", "GT", "GE", "EQ", "NE" };

  private final String m_text;
  private int m_pos;

  public Evaluator(Reader in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[512];
    for (int n; (n = in.read(buf)) != -1;)
      sb.append(buf, 0, n);
    m_text = sb.toString();
  }

  /** The value of the whole condition. */
  public boolean S() throws ParseException
  {
    boolean value = or();
    if (m_pos != m_text.length())
      throw error("end of condition");
    return value;
  }

  private boolean or() throws ParseException
  {
    boolean value = and();
    while (accept("OR"))
      value = and() | value;
    return value;
  }

  private boolean and() throws ParseException
  {
    boolean value = not();
    while (accept("AND"))
      value = not() & value;
    return value;
  }

  private boolean not() throws ParseException
  {
    if (accept("NOT"))
      return !not();
    return primary();
  }

  private boolean primary() throws ParseException
  {
    if (accept("("))
    {
      boolean value = or();
      if (!accept(")"))
        throw error("')'");
      return value;
    }
    if (accept("true"))
      return true;
    if (accept("false"))
      return false;
    String left = operand();
    for (String op : REL_OPS)
    {
      if (accept(op))
        return compare(left, op, operand());
    }
    throw error("a relational operator");
  }

  private String operand() throws ParseException
  {
    int start = m_pos;
    if (m_pos < m_text.length() && m_text.charAt(m_pos) == '\'')
    {
      int end = m_text.indexOf('\'', m_pos + 1);
      if (end == -1)
        throw error("the end of the text");
      m_pos = end + 1;
      return m_text.substring(start, m_pos);
    }
    while (m_pos < m_text.length() && (Character.isDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '.'))
      m_pos++;
    if (m_pos == start || m_text.charAt(start) == '.' || m_text.charAt(m_pos - 1) == '.')
      throw error("a version or a quoted text");
    return m_text.substring(start, m_pos);
  }

  private static boolean compare(String left, String op, String right)
  {
    boolean leftText = left.startsWith("'");
    boolean rightText = right.startsWith("'");
    if (leftText || rightText)
    {
      boolean equal = left.equals(right);
      if ("EQ".equals(op))
        return equal;
      if ("NE".equals(op))
        return !equal;
      throw new IllegalArgumentException(op + " compares versions only: " + left + op + right);
    }
    boolean greater = ConditionHandler.compareGreater(left, right);
    boolean less = ConditionHandler.compareGreater(right, left);
    if ("LT".equals(op))
      return less;
    if ("LE".equals(op))
      return !greater;
    if ("GT".equals(op))
      return greater;
    if ("GE".equals(op))
      return !less;
    if ("EQ".equals(op))
      return !greater && !less;
    return greater || less;
  }

  private boolean accept(String token)
  {
    if (m_text.startsWith(token, m_pos))
    {
      m_pos += token.length();
      return true;
    }
    return false;
  }

  private ParseException error(String expected)
  {
    return new ParseException("Expected " + expected + " at " + m_pos + " of " + m_text, m_pos);
  }
}
