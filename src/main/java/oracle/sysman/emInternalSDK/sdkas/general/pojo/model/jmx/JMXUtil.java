package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Calls on the MBeans of a managed server, for the middleware pages' models.
 */
public class JMXUtil
{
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
