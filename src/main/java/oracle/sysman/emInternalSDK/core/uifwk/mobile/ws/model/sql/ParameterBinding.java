package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

/**
 * A value bound to a named parameter of a query. The client name is the name the request gave it
 * (and the filter it restricts); a binding that restricts no column (paging, for one) is no
 * condition of the WHERE clause.
 */
public class ParameterBinding
{
  private final String clientName;
  private final Object value;
  private final ParameterType type;
  private final boolean condition;
  private String parameterName;

  public ParameterBinding(String clientName, Object value, ParameterType type, boolean condition)
  {
    this.clientName = clientName;
    this.value = value;
    this.type = type;
    this.condition = condition;
    this.parameterName = clientName;
  }

  public String getClientName()
  {
    return clientName;
  }

  public Object getValue()
  {
    return value;
  }

  public ParameterType getType()
  {
    return type;
  }

  /** Whether the value restricts the filter's column in the WHERE clause. */
  public boolean isCondition()
  {
    return condition;
  }

  /** The name of the parameter in the SQL: the client name, numbered when it binds several values. */
  public String getParameterName()
  {
    return parameterName;
  }

  public void setParameterName(String parameterName)
  {
    this.parameterName = parameterName;
  }
}
