package oracle.sysman.assistants.rcu.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces %NAME% in a text with the variable's value: first from the given map, then from the
 * variables of the PropertyManager. A name that neither knows stays as it is, so that text such
 * as a LIKE pattern passes unchanged.
 */
public class VariableSubstUtil
{
  private static final Pattern VARIABLE = Pattern.compile("%([A-Za-z_][A-Za-z0-9_.]*)%");

  public static String substituteVariables(String text)
  {
    return substitute(text, null);
  }

  public static String substituteVariables(String text, HashMap<String, String> variables)
    throws VariableSubstException
  {
    return substitute(text, variables);
  }

  private static String substitute(String text, HashMap<String, String> variables)
  {
    if (text == null)
      return null;
    Matcher m = VARIABLE.matcher(text);
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      String name = m.group(1);
      String value = (variables != null) ? variables.get(name) : null;
      if (value == null)
        value = getVariable(name);
      m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  public static String getVariable(String name)
  {
    return PropertyManager.getVariable(name);
  }
}
