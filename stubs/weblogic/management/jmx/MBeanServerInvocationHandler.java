/*
 * Stand-in for the application server's weblogic.management.jmx.MBeanServerInvocationHandler, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.jmx;

public class MBeanServerInvocationHandler
{
  /** A proxy of the MBean of that name, as javax.management builds it. */
  public static Object newProxyInstance(javax.management.MBeanServerConnection connection,
                                        javax.management.ObjectName objectName)
  {
    return javax.management.MBeanServerInvocationHandler.newProxyInstance(connection, objectName,
                                                                           weblogic.management.WebLogicMBean.class, false);
  }

  /** The JMX name of a proxy made by newProxyInstance, else null. */
  public static javax.management.ObjectName getObjectName(Object proxy)
  {
    if (proxy instanceof java.lang.reflect.Proxy) {
      Object handler = java.lang.reflect.Proxy.getInvocationHandler(proxy);
      if (handler instanceof javax.management.MBeanServerInvocationHandler)
        return ((javax.management.MBeanServerInvocationHandler) handler).getObjectName();
    }
    return null;
  }

  /** The proxies keep no cache here: nothing to clear. */
  public static void clearCache(javax.management.MBeanServerConnection connection)
  {
  }
}
