package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx;

import java.util.Hashtable;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * JMX utilities of the middleware pages.
 */
public final class JMXUtil
{
  private JMXUtil()
  {
  }

  /**
   * The object name of the given domain and key properties; a pattern (",*" after the
   * properties) matches every name that has them, whatever other keys it has.
   *
   * @throws IllegalArgumentException when the domain, a key or a value can't stand in a name
   */
  public static ObjectName createObjectName(String domain, Map<String, String> props,
                                            boolean isPattern)
  {
    try
    {
      if (!isPattern)
        return new ObjectName(domain, new Hashtable<String, String>(props));
      StringBuilder name = new StringBuilder(domain).append(':');
      for (Map.Entry<String, String> prop : props.entrySet())
        name.append(prop.getKey()).append('=').append(prop.getValue()).append(',');
      return new ObjectName(name.append('*').toString());
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
