package oracle.sysman.emSDK.agent.util.param;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * One parameter that an add-on (such as a fetchlet) reads from its request, by name.
 */
public class AddonParameter
{
  private final String name;
  private final boolean required;
  private final boolean secret;
  private final boolean caseSensitive;

  public AddonParameter(String name, boolean required, boolean secret)
  {
    this(name, required, secret, true);
  }

  public AddonParameter(String name, boolean required, boolean secret, boolean caseSensitive)
  {
    this.name = name;
    this.required = required;
    this.secret = secret;
    this.caseSensitive = caseSensitive;
  }

  public String getName()
  {
    return name;
  }

  /**
   * The parameter's value in the request, or null when it is not there.
   * @throws IllegalArgumentException when a required parameter is not there
   */
  public String getStringValue(Properties request)
  {
    String value = (request == null) ? null : request.getProperty(name);
    if (value == null && required)
      throw new IllegalArgumentException("Missing parameter " + name);
    return value;
  }

  /**
   * The parameter's value in the request as a number, or defaultValue when it is not there or
   * empty.
   * @throws FetchletException when the value is not a whole number
   */
  public int getIntValue(Properties request, int defaultValue) throws FetchletException
  {
    String value = getStringValue(request);
    if (value == null || value.trim().isEmpty())
      return defaultValue;
    try
    {
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException x)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "Parameter " + name + " is not a number: " + value, x);
    }
  }
}
