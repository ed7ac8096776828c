/*
 * Supplies Logger instances, either from a pluggable class found by reflection or from an adapter
 * onto java.util.logging. initImplementation looks up the static method and stores it in a
 * volatile field, so threads calling getLogger afterwards see it. getLogger invokes that method on
 * every call and, if the call throws, falls back to a new adapter named after the class.
 */
package oracle.sysman.emSDK.agent.logging;

import java.lang.reflect.Method;
import java.util.logging.Level;

/**
 * Hands out the SDK's loggers. By default they write to java.util.logging; once an implementation
 * class is named, its static getSDKLogger(Class, String) supplies them.
 */
public final class LoggerFactory
{
  /**
   * Stays unchanged when initImplementation fails, because the lookup throws before the
   * assignment.
   */
  private static volatile Method s_impl;

  private LoggerFactory()
  {
  }

  /**
   * Names the class whose static getSDKLogger(Class, String) supplies the loggers from now on.
   */
  public static void initImplementation(String className)
    throws ClassNotFoundException, NoSuchMethodException
  {
    s_impl = Class.forName(className).getMethod("getSDKLogger", Class.class, String.class);
  }

  public static Logger getLogger(Class<?> cls)
  {
    // Read once into a local, so the null check and the invocation use the same method even if
    // another thread replaces it.
    Method impl = s_impl;
    if (impl != null)
    {
      try
      {
        // The method is static, so the target is null, and the String argument is always passed as
        // null.
        return (Logger) impl.invoke(null, cls, null);
      }
      catch (Exception x)
      {
        // falls back to the default logger
      }
    }
    return new JdkLogger(java.util.logging.Logger.getLogger(cls.getName()));
  }

  /**
   * Maps trace to FINER, debug to FINE, info to INFO, warn to WARNING, and both error and fatal to
   * SEVERE.
   */
  private static class JdkLogger implements Logger
  {
    private final java.util.logging.Logger m_log;

    JdkLogger(java.util.logging.Logger log)
    {
      m_log = log;
    }

    public void trace(String msg) { m_log.log(Level.FINER, msg); }
    public void trace(String msg, Throwable th) { m_log.log(Level.FINER, msg, th); }
    public void debug(String msg) { m_log.log(Level.FINE, msg); }
    public void debug(String msg, Throwable th) { m_log.log(Level.FINE, msg, th); }
    public void info(String msg) { m_log.log(Level.INFO, msg); }
    public void info(String msg, Throwable th) { m_log.log(Level.INFO, msg, th); }
    public void warn(String msg) { m_log.log(Level.WARNING, msg); }
    public void warn(String msg, Throwable th) { m_log.log(Level.WARNING, msg, th); }
    public void error(String msg) { m_log.log(Level.SEVERE, msg); }
    public void error(String msg, Throwable th) { m_log.log(Level.SEVERE, msg, th); }
    public void fatal(String msg) { m_log.log(Level.SEVERE, msg); }
    public void fatal(String msg, Throwable th) { m_log.log(Level.SEVERE, msg, th); }
    public boolean isDebugEnabled() { return m_log.isLoggable(Level.FINE); }
    public boolean isTraceEnabled() { return m_log.isLoggable(Level.FINER); }
  }
}
