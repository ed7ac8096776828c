package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterValue;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.Variable;

/**
 * Represents a simple expression, terminal (literal) or otherwise.
 * Expressions (except for terminals) result in variable look-ups.
 */
public class SimpleExpression
{
  /**
   * A variable name between % signs may hold no % and no space, so "% x %" is not a variable.
   */
  private static final String REGEX_SCALAR = "%[^% ]+%";
  private static final String REGEX_S_OR_V = REGEX_SCALAR + "(\\[[^\\]]+\\])?";
  private static final String REGEX_PERCENT_ESCAPE = "%%";

  private static final Pattern PATTERN_SCALAR = Pattern.compile(REGEX_SCALAR);
  private static final Pattern PATTERN_S_OR_V = Pattern.compile(REGEX_S_OR_V);
  /**
   * %% is tried first so that an escaped percent is never taken as the start of a variable.
   */
  private static final Pattern PATTERN_ALL = Pattern.compile(REGEX_PERCENT_ESCAPE + '|' + REGEX_S_OR_V);

  /**
   * This shared instance is found by identity in evaluate, so %% only keeps its escape when it is
   * this very object.
   */
  private static final SimpleExpression PERCENT = new SimpleExpression("%");

  private final String m_value;
  private final boolean m_literal;
  private final SimpleExpression m_index;

  /**
   * Substitutes variables, in the form %myvariable%, for their values.
   * If a variable begins and ends with a single % sign, but the context doesn't define it,
   * then the sequence of expressions resulting are kept literally.
   * A %% sequence is kept as %% if the context preserves percents, and is
   * reduced to a single % otherwise.
   *
   * @param exprString The string containing zero or more expressions.
   * @param context The definition of context-based resolution.
   * @return The given string, with %myvariable% expressions swapped out for their values.
   */
  public static String evaluate(final String exprString, final VariableResolver context)
  {
    if (exprString == null)
    {
      return "";
    }

    final List<SimpleExpression> exprList = parse(exprString);
    return evaluate(context, exprList);
  }

  private static String evaluate(final VariableResolver context,
                                 final List<SimpleExpression> exprs)
  {
    final StringBuilder buf = new StringBuilder();
    for (final SimpleExpression expr : exprs)
    {
      final Object value = expr.evaluate(context);
      if (value != null)
        buf.append(value.toString());
    }
    return buf.toString();
  }

  /**
   * Parses the given segment into subparts. Each subpart will be one of:
   * <ul>
   *   <li>a terminal standing for %%</li>
   *   <li>a simple terminal containing zero or more characters</li>
   *   <li>a simple expression containing variable name text, optionally with an index</li>
   *   <li>a complex expression containing index values which are themselves expressions</li>
   * </ul>
   * @param exprString The string containing expressions to be parsed.
   * @return The list of parsed expressions, which may be chained together.
   */
  public static List<SimpleExpression> parse(String exprString)
  {
    final List<SimpleExpression> retval = new ArrayList<SimpleExpression>();

    final Matcher matcher = PATTERN_ALL.matcher(exprString);
    int beginIndex = 0;
    while (matcher.find())
    {
      final int endIndex = matcher.start();
      // The text between two matches becomes a literal; two matches that touch give no empty
      // literal.
      if (endIndex > beginIndex)
      {
        final String literal = exprString.substring(beginIndex, endIndex);
        retval.add(new SimpleExpression(literal));
      }
      beginIndex = matcher.end();
      final String variable = exprString.substring(endIndex, beginIndex);
      retval.add(extract(variable, true));
    }

    // Pick up any stuff after the last match.
    if (beginIndex < exprString.length())
      retval.add(new SimpleExpression(exprString.substring(beginIndex)));

    return retval;
  }

  public static boolean hasVariableReferences(String exprString)
  {
    final Matcher m = PATTERN_S_OR_V.matcher(exprString);
    return m.find();
  }

  /**
   * Defines a literal.
   * @param value The literal value.
   */
  public SimpleExpression(final String value)
  {
    this(value, true);
  }

  /**
   * Defines a terminal or contextual variable lookup.
   * @param value The string defining the literal value or variable name, depending on 
   *          the value of <code>literal</code>.
   * @param literal If <code>true</code>, then the string represents a literal value.
   *          Otherwise, it represents a variable name.
   */
  public SimpleExpression(final String value, final boolean literal)
  {
    m_value = value;
    m_literal = literal;
    m_index = null;
  }

  /**
   * Defines a vector variable lookup with a literal index.
   * @param varname The variable name.
   * @param index The literal index, i.e., "4".
   */
  public SimpleExpression(final String varname, final String index)
  {
    this(varname, index, true);
  }

  /**
   * Defines a vector variable lookup.
   * @param varname The variable name.
   * @param index The literal string index, i.e., "Feb", or
   *              the name of another variable, i.e., "colname",
   *              or the name of an undeclared variable like "k"
   *              which has nothing defined for it in the
   *              calling context.
   * @param literalIndex Whether index is a literal like "Feb" or a variable name
   *          like "colname" or an undeclared variable "k".
   */
  public SimpleExpression(final String varname, final String index, final boolean literalIndex)
  {
    this(varname, new SimpleExpression(index, literalIndex));
  }

  /**
   * Defines a vector variable lookup.
   * @param varname The variable name.
   * @param index The simple expression acting as the index.
   */
  public SimpleExpression(final String varname, final SimpleExpression index)
  {
    m_value = varname;
    m_literal = false;
    m_index = index;
  }

  /**
   * Indicates whether this expression is a literal, like "bird".
   * @return <code>true</code> if this expression is a literal.
   */
  public boolean isLiteral()
  {
    return m_literal;
  }

  /**
   * Indicates whether this expression is a complex variable e.g., %food%[animal].
   * @return <code>true</code> if this expression is a variable that starts with
   *         a lookup for an index.
   */
  public boolean isVector()
  {
    return (m_index != null);
  }

  /**
   * Indicates whether this expression is a simple variable e.g., %food%.
   * @return <code>true</code> if this expression is a variable that is not a vector,
   *         and is not a literal.
   */
  public boolean isScalar()
  {
    return ((m_index == null) && !m_literal);
  }

  /**
   * Computes the value of this expression.
   * @param context The context of overrides.
   * @return A value, or <code>null</code>.
   */
  public Object evaluate(final VariableResolver context)
  {
    if (isLiteral())
    {
      // %% becomes "%%" when percents are preserved and "%" otherwise; all other literals are
      // returned as they are.
      return ((this != PERCENT) || !context.preservePercents()) ? m_value : REGEX_PERCENT_ESCAPE;
    }

    // An unresolved variable is rebuilt as %name% and its index is evaluated again, so "%x%[%i%]"
    // with only i defined gives "%x%[3]" when i is 3.
    if (context.ignoreResolution(m_value))
    {
      // No variable name defined. Leave unchanged.
      String literal = '%' + m_value + '%';
      if (isVector())
        literal += encloseIndex(m_index.evaluate(context));
      return literal;
    }

    Object retval = null;

    try
    {
      Parameter p = (Parameter) context.getVariable(m_value);

      if (p == null)
      {// unknown variable: use an empty placeholder parameter
        // An unknown but resolvable name falls through with an empty placeholder, so an indexed
        // lookup gives empty or null instead of an error.
        p = new Parameter(m_value, "", true);
      }
      else if (p.getType() == JobEngineConstants.ValueType.SCALAR)
      {
        return evaluateScalar(p.getScalarValue(), context);
      }

      int index = 0;
      if (isVector())
      {
        final Object obj = m_index.evaluate(context);

        // Convert to a numeric index, if possible.
        final Integer indexObj = extractIndex(obj);

        // If it's not numeric, just leave intact.
        if (indexObj == null)
        {
          // A non-numeric index resolves element 1 and then appends the index text, so %v%[abc]
          // gives the first element followed by "[abc]".
          final SimpleExpression[] multiExprs =
          {
              new SimpleExpression(m_value, "1"), new SimpleExpression(encloseIndex(obj))
          };
          return evaluate(context, Arrays.<SimpleExpression> asList(multiExprs));
        }
        // Index 1 maps to position 0; index 0 or a negative index goes past the bounds, is caught
        // below and gives null.
        index = indexObj.intValue() - 1; // expression indexes are 1-based
      }

      if (p.isVector())
      {
        final ParameterValue v = (ParameterValue) p.getVector().get(index);
        if (v != null)
          retval = v.getValue();
      }
    }
    catch (final SQLException e)
    {
      // Ignore all exceptions and just return a null.
    }
    catch (final ArrayIndexOutOfBoundsException e)
    {
      // Ignore all exceptions and just return a null.
    }
    return retval;
  }

  private static String encloseIndex(final Object obj)
  {
    // A null index gives "[]" rather than "[null]".
    return "[" + ((obj == null) ? "" : obj) + ']';
  }

  @Override
  public int hashCode()
  {
    // Agrees with equals, which also compares the literal flag; that flag is left out here but
    // does not break the contract.
    return m_value.hashCode() + ((m_index == null) ? 0 : m_index.hashCode());
  }

  @Override
  public boolean equals(final Object o)
  {
    if (o instanceof SimpleExpression)
    {
      final SimpleExpression other = (SimpleExpression) o;
      return (m_literal == other.m_literal) && m_value.equals(other.m_value)
             && ((m_index == null && other.m_index == null) || (m_index != null && m_index.equals(other.m_index)));
    }
    return false;
  }

  @Override
  public String toString()
  {
    final StringBuilder buf = new StringBuilder();
    buf.append(m_value);
    if (m_literal)
    {
      buf.insert(0, '\"').append('\"');
    }
    else if (isVector())
    {
      buf.append('[').append(m_index.toString()).append(']');
    }
    return buf.insert(0, ' ').append(' ').toString();
  }

  private Object evaluateScalar(final Object retval, final VariableResolver context)
  {
    // No index present, or not requested index, so just use it.
    if (isScalar())
      return retval;

    Object obj = m_index.evaluate(context);

    // If the index evaluates to nothing, keep an empty index.
    if (obj == null)
    {
      obj = "";
    }
    else
    {
      // A numeric index only matches a scalar at position 1.
      final Integer index = extractIndex(obj);
      // For a scalar only index 1 returns the value; any other number gives null, while
      // non-numeric text is appended in brackets.
      if (index != null)
        return ((index.intValue() == 1) ? retval : null);
    }
    return retval + "[" + obj + "]";
  }

  private Integer extractIndex(final Object obj)
  {
    Integer indexNum = null;
    if (obj instanceof String)
    {
      try
      {
        // Only String indexes can be numeric; an index of any other type is treated as
        // non-numeric.
        indexNum = Integer.valueOf((String) obj);
      }
      catch (final NumberFormatException e)
      {
        // Ignore non-numeric indexes. Non-numeric indexes return null, as
        // for vectors, non-existent indexes return null too.
      }
    }
    return (indexNum == null) ? null : indexNum.intValue();
  }

  private static SimpleExpression extract(final String expr, final boolean vecMatched)
  {
    if (REGEX_PERCENT_ESCAPE.equals(expr))
      return PERCENT;

    // Scalar match.
    final Matcher m = PATTERN_SCALAR.matcher(expr);
    if (m.matches())
    {
      // e.g,
      // %myvar%
      // +++++++
      final String varname = expr.substring(1, m.end() - 1);
      return new SimpleExpression(varname, false);
    }

    // Vector match.
    if (vecMatched && (m.find(0)) || m.lookingAt())
    {
      // e.g.,
      // %myvar%[0]
      // ++++++++++
      final String indexExpr = expr.substring(m.end() + 1, expr.length() - 1);
      final String varname = expr.substring(1, m.end() - 1);
      // The index text is parsed again as a scalar, a literal or %%, so %a%[%b%] looks b up first.
      final SimpleExpression index = extract(indexExpr, false);
      return new SimpleExpression(varname, index);
    }

    // Its just a literal value string.
    return new SimpleExpression(expr);
  }

  public static class MapBasedVariableResolver implements VariableResolver
  {
    protected final Map<String, String> m_props;

    public MapBasedVariableResolver(final Map<String, String> props)
    {
      m_props = props;
    }

    public boolean ignoreResolution(final String varName)
    {
      // Only a key that is present is resolved; a key mapped to null is still resolved and then
      // yields null from getVariable.
      return (varName == null || !m_props.containsKey(varName));
    }

    public boolean preservePercents()
    {
      return true;
    }

    public Variable getVariable(final String varName)
    {
      if (varName == null || "".equals(varName))
        return null;
      final String value = m_props.get(varName);
      return (value == null) ? null : new Parameter(varName, value);
    }
  }

  public static class MultiVariableResolver implements VariableResolver
  {
    private final List<VariableResolver> m_resolvers = new ArrayList<VariableResolver>();
    private final boolean m_preservePercents;

    /**
     * Create a multi-variable resolver.
     * @param preservePercents If <code>true</code>, then percent signs are preserved/restored.
     *                         If <code>false</code>, then %% sequences are simplified to %.
     */
    public MultiVariableResolver(final boolean preservePercents)
    {
      m_preservePercents = preservePercents;
    }

    public void addResolver(final VariableResolver resolver)
    {
      if (resolver != null)
      {
        m_resolvers.add(resolver);
      }
    }

    public boolean ignoreResolution(final String varName)
    {
      // A name is ignored only if every resolver ignores it; with no resolvers, every name is
      // ignored.
      boolean ignore = true;
      if (varName == null || "".equals(varName))
        return ignore;
      for (final VariableResolver resolver : m_resolvers)
        ignore &= resolver.ignoreResolution(varName);
      return ignore;
    }

    public boolean preservePercents()
    {
      return m_preservePercents;
    }

    public Variable getVariable(final String varName) throws SQLException
    {
      if (varName == null || "".equals(varName))
        return null;
      // The first resolver that returns a variable wins, so the order in which resolvers are added
      // sets the precedence.
      for (final VariableResolver resolver : m_resolvers)
      {
        if (resolver.ignoreResolution(varName))
          continue;
        final Variable v = resolver.getVariable(varName);
        if (v != null)
          return v;
      }
      return null;
    }
  }

  /**
   * Resolves variable names.
   */
  public static interface VariableResolver
  {
    /** Determines whether this resolver has no binding for the given name. */
    public boolean ignoreResolution(String varName);
    /** Returns whether %% sequences are kept as %% rather than reduced to %. */
    public boolean preservePercents();
    /** Given a name that this resolver recognizes, returns a variable. */
    public Variable getVariable(String varName) throws SQLException;
  }
}
