package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx;

import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * JMX utilities of the middleware pages: object names, and calls on the MBeans of a managed server.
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

  /**
   * The result of the MBean's operation, called with these parameters of the types that the
   * signature names; a failed call is thrown as a runtime exception with its cause.
   */
  public static Object invokeOperation(MBeanServerConnection connection, ObjectName name,
                                       String operation, Object[] params, String[] signature)
  {
    try
    {
      return connection.invoke(name, operation, params, signature);
    }
    catch (Exception e)
    {
      throw new RuntimeException("Operation " + operation + " of " + name + " failed", e);
    }
  }
}
