package oracle.sysman.core.common.autonomous;

import java.util.ArrayList;
import java.util.List;

/**
 * One parameter of a tnsnames.ora entry: a name with either a value, as in PROTOCOL=tcps, or the
 * parameters it holds, as in DESCRIPTION=(ADDRESS=...)(CONNECT_DATA=...).
 */
public class Parameter
{
  private final String name;
  private String value;
  private final List<Parameter> parameters = new ArrayList<Parameter>();

  public Parameter(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  /** The parameters this one holds, in their order; a parser adds to it. */
  public List<Parameter> getParameters()
  {
    return parameters;
  }

  /** The parameter as tnsnames.ora writes it, without its outer parentheses: NAME=value or NAME=(...)(...). */
  public String toString()
  {
    StringBuilder sb = new StringBuilder(name).append('=');
    if (parameters.isEmpty())
      return sb.append(value == null ? "" : value).toString();
    for (Parameter p : parameters)
      sb.append('(').append(p).append(')');
    return sb.toString();
  }
}
