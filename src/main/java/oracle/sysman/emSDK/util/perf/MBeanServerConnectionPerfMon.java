package oracle.sysman.emSDK.util.perf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An MBean server connection that times each call it hands on, and logs the time at FINE with
 * the call and the connection's user.
 */
public interface MBeanServerConnectionPerfMon extends MBeanServerConnection
{
  /** Sets the user the connection's calls are logged for. */
  void setConnectionUser(String user);

  /**
   * Opens a statistic context of that name on the current thread: the MBean server calls that the
   * thread makes until endStatisticContext are counted and timed together.
   */
  static void startStatisticContext(String name)
  {
    StatisticContext.CURRENT.set(new StatisticContext(name));
  }

  /** Closes the current thread's statistic context, if any, and logs its calls and their time. */
  static void endStatisticContext()
  {
    StatisticContext ctx = StatisticContext.CURRENT.get();
    if (ctx == null)
      return;
    StatisticContext.CURRENT.remove();
    Logger log = Logger.getLogger(MBeanServerConnectionPerfMon.class.getName());
    if (ctx.m_calls > 0 && log.isFineEnabled())
      log.fine(ctx.m_name + ": " + ctx.m_calls + " MBean server calls took " + ctx.m_time + " ms");
  }

  /** The connection, wrapped in one that times its calls. */
  static MBeanServerConnection addPerfMon(final MBeanServerConnection conn)
  {
    if (conn instanceof MBeanServerConnectionPerfMon)
      return conn;
    final Logger log = Logger.getLogger(MBeanServerConnectionPerfMon.class.getName());
    InvocationHandler handler = new InvocationHandler()
    {
      private volatile String m_user;

      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
      {
        if ("setConnectionUser".equals(method.getName()))
        {
          m_user = (String) args[0];
          return null;
        }
        long start = System.currentTimeMillis();
        try
        {
          return method.invoke(conn, args);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        finally
        {
          StatisticContext ctx = StatisticContext.CURRENT.get();
          if (ctx != null)
          {
            ctx.m_calls++;
            ctx.m_time += System.currentTimeMillis() - start;
          }
          if (log.isFineEnabled())
            log.fine("MBean server call " + method.getName() + " of user " + m_user + " took "
                     + (System.currentTimeMillis() - start) + " ms");
        }
      }
    };
    return (MBeanServerConnection) Proxy.newProxyInstance(
      MBeanServerConnectionPerfMon.class.getClassLoader(),
      new Class<?>[] { MBeanServerConnectionPerfMon.class }, handler);
  }
}
