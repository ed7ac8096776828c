package oracle.sysman.emSDK.util.logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.LogRecord;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Named logger of the console code. Messages go to the java.util.logging logger of the same
 * name; parameters fill the {0}, {1}... places of the message, and a message is looked up as a
 * key in the logger's resource bundle when it has one. Every call goes through
 * {@link #logp(Level, String, String, String, Object[], Throwable)}, which subclasses override.
 */
public class Logger
{
  private final java.util.logging.Logger m_logger;

  private Logger(String name)
  {
    m_logger = java.util.logging.Logger.getLogger(name);
  }

  /** A logger of no name, for subclasses that hand their calls on to another logger. */
  protected Logger()
  {
    m_logger = java.util.logging.Logger.getAnonymousLogger();
  }

  protected Logger(String name, String resourceBundleName)
  {
    java.util.logging.Logger logger;
    try
    {
      logger = java.util.logging.Logger.getLogger(name, resourceBundleName);
    }
    catch (MissingResourceException | IllegalArgumentException e)
    {
      logger = java.util.logging.Logger.getLogger(name);
    }
    m_logger = logger;
  }

  public static Logger getLogger(String name)
  {
    return new Logger(name);
  }

  public static Logger getLogger(String name, String resourceBundleName)
  {
    return resourceBundleName == null ? new Logger(name) : new Logger(name, resourceBundleName);
  }

  public static Logger getLogger(Class<?> c)
  {
    return new Logger(c.getName());
  }

  public static Logger getLogger(Class<?> c, String resourceBundleName)
  {
    return getLogger(c.getName(), resourceBundleName);
  }

  public String getName()
  {
    return m_logger.getName();
  }

  public Level getLevel()
  {
    java.util.logging.Level level = m_logger.getLevel();
    return level == null ? null : Level.parse(level.getName());
  }

  public void setLevel(Level level)
  {
    m_logger.setLevel(level);
  }

  public boolean isLoggable(Level level)
  {
    return m_logger.isLoggable(level);
  }

  public boolean isDebugEnabled()
  {
    return isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled()
  {
    return isLoggable(Level.FINEST);
  }

  public void debug(String msg)
  {
    fine(msg);
  }

  public void trace(String msg)
  {
    finest(msg);
  }

  /** The params are the message's parameters; a Throwable at their end is its Throwable. */
  public void severe(String msg, Object... params)
  {
    logParams(Level.SEVERE, msg, params);
  }

  public boolean isSevereEnabled()
  {
    return isLoggable(Level.SEVERE);
  }

  public void severe(String msg)
  {
    logp(Level.SEVERE, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void severe(String msg, Object param)
  {
    log(Level.SEVERE, msg, param);
  }

  public void severe(String msg, Object param, Throwable thrown)
  {
    logp(Level.SEVERE, null, null, msg, toParams(param), thrown);
  }

  /** The message of an error id: its key (e.g. "EMAS-110") in the logger's resource bundle. */
  public void severe(ErrorID errorId, Object[] params, Throwable thrown)
  {
    logp(Level.SEVERE, null, null, errorId.errorId(), params, thrown);
  }

  public boolean isWarningEnabled()
  {
    return isLoggable(Level.WARNING);
  }

  public void warning(String msg)
  {
    logp(Level.WARNING, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void warning(String msg, Object param)
  {
    log(Level.WARNING, msg, param);
  }

  public void warning(String msg, Object param, Throwable thrown)
  {
    logp(Level.WARNING, null, null, msg, toParams(param), thrown);
  }

  /** The params are the message's parameters; a Throwable at their end is its Throwable. */
  public void warning(String msg, Object... params)
  {
    logParams(Level.WARNING, msg, params);
  }

  private void logParams(Level level, String msg, Object[] params)
  {
    int n = (params == null) ? 0 : params.length;
    if (n > 0 && params[n - 1] instanceof Throwable)
      logp(level, null, null, msg, Arrays.copyOf(params, n - 1), (Throwable) params[n - 1]);
    else
      logp(level, null, null, msg, params, null);
  }

  public boolean isInfoEnabled()
  {
    return isLoggable(Level.INFO);
  }

  public void info(String msg)
  {
    logp(Level.INFO, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void info(String msg, Object param)
  {
    log(Level.INFO, msg, param);
  }

  public void info(String msg, Object param, Throwable thrown)
  {
    logp(Level.INFO, null, null, msg, toParams(param), thrown);
  }

  /** The params are the message's parameters; a Throwable at their end is its Throwable. */
  public void info(String msg, Object... params)
  {
    logParams(Level.INFO, msg, params);
  }

  public boolean isConfigEnabled()
  {
    return isLoggable(Level.CONFIG);
  }

  public void config(String msg)
  {
    logp(Level.CONFIG, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void config(String msg, Object param)
  {
    log(Level.CONFIG, msg, param);
  }

  public void config(String msg, Object param, Throwable thrown)
  {
    logp(Level.CONFIG, null, null, msg, toParams(param), thrown);
  }

  public boolean isFineEnabled()
  {
    return isLoggable(Level.FINE);
  }

  public void fine(String msg)
  {
    logp(Level.FINE, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void fine(String msg, Object param)
  {
    log(Level.FINE, msg, param);
  }

  public void fine(String msg, Object param, Throwable thrown)
  {
    logp(Level.FINE, null, null, msg, toParams(param), thrown);
  }

  public boolean isFinerEnabled()
  {
    return isLoggable(Level.FINER);
  }

  public void finer(String msg)
  {
    logp(Level.FINER, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void finer(String msg, Object param)
  {
    log(Level.FINER, msg, param);
  }

  public void finer(String msg, Object param, Throwable thrown)
  {
    logp(Level.FINER, null, null, msg, toParams(param), thrown);
  }

  public boolean isFinestEnabled()
  {
    return isLoggable(Level.FINEST);
  }

  public void finest(String msg)
  {
    logp(Level.FINEST, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void finest(String msg, Object param)
  {
    log(Level.FINEST, msg, param);
  }

  public void finest(String msg, Object param, Throwable thrown)
  {
    logp(Level.FINEST, null, null, msg, toParams(param), thrown);
  }

  public boolean isIncidentEnabled()
  {
    return isLoggable(Level.INCIDENT);
  }

  public void incident(String msg)
  {
    logp(Level.INCIDENT, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void incident(String msg, Object param)
  {
    log(Level.INCIDENT, msg, param);
  }

  public void incident(String msg, Object param, Throwable thrown)
  {
    logp(Level.INCIDENT, null, null, msg, toParams(param), thrown);
  }

  public void log(Level level, String msg)
  {
    logp(level, null, null, msg, null, null);
  }

  /** The param is the message's only parameter, its parameters if an array, or its Throwable. */
  public void log(Level level, String msg, Object param)
  {
    if (param instanceof Throwable)
      logp(level, null, null, msg, null, (Throwable) param);
    else
      logp(level, null, null, msg, toParams(param), null);
  }

  public void log(Level level, String msg, Object[] params, Throwable thrown)
  {
    logp(level, null, null, msg, params, thrown);
  }

  public void log(Level level, String msg, Object param, Throwable thrown)
  {
    logp(level, null, null, msg, toParams(param), thrown);
  }

  public void entering(String sourceClass, String sourceMethod, Object... params)
  {
    logp(Level.FINER, sourceClass, sourceMethod,
         (params == null || params.length == 0) ? "ENTRY" : "ENTRY " + paramPlaces(params.length),
         params, null);
  }

  public void exiting(String sourceClass, String sourceMethod)
  {
    logp(Level.FINER, sourceClass, sourceMethod, "RETURN", null, null);
  }

  public void exiting(String sourceClass, String sourceMethod, Object result)
  {
    logp(Level.FINER, sourceClass, sourceMethod, "RETURN {0}", new Object[] { result }, null);
  }

  public void throwing(String sourceClass, String sourceMethod, Throwable thrown)
  {
    logp(Level.FINER, sourceClass, sourceMethod, "THROW", null, thrown);
  }

  /** Logs the message at the level, with its source class and method. */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg)
  {
    logp(level, sourceClass, sourceMethod, msg, null, null);
  }

  /** Logs the message at the level, with its source and one parameter. */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param)
  {
    logp(level, sourceClass, sourceMethod, msg, new Object[] { param }, null);
  }

  /** Logs the message at the level, with its source and parameters. */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg,
                   Object[] params)
  {
    logp(level, sourceClass, sourceMethod, msg, params, null);
  }

  /** Logs the message at the level, with its source and Throwable. */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg,
                   Throwable thrown)
  {
    logp(level, sourceClass, sourceMethod, msg, null, thrown);
  }

  /**
   * Logs the message at the level, with its source, parameters and Throwable, each of which may
   * be null.
   */
  public void logp(Level level, String sourceClass, String sourceMethod, String msg,
                   Object[] params, Throwable thrown)
  {
    if (!m_logger.isLoggable(level))
      return;
    LogRecord record = new LogRecord(level, msg);
    record.setLoggerName(m_logger.getName());
    record.setSourceClassName(sourceClass);
    record.setSourceMethodName(sourceMethod);
    record.setParameters(params);
    record.setThrown(thrown);
    record.setResourceBundle(m_logger.getResourceBundle());
    record.setResourceBundleName(m_logger.getResourceBundleName());
    m_logger.log(record);
  }

  public void addHandler(Handler handler)
  {
    m_logger.addHandler(handler);
  }

  public void removeHandler(Handler handler)
  {
    m_logger.removeHandler(handler);
  }

  public void removeAllHandlers()
  {
    for (java.util.logging.Handler handler : m_logger.getHandlers())
      m_logger.removeHandler(handler);
  }

  /** The console handlers of this logger. */
  public Handler[] getHandlers()
  {
    List<Handler> handlers = new ArrayList<Handler>();
    for (java.util.logging.Handler handler : m_logger.getHandlers())
      if (handler instanceof Handler)
        handlers.add((Handler) handler);
    return handlers.toArray(new Handler[handlers.size()]);
  }

  public void setUseParentHandlers(boolean useParentHandlers)
  {
    m_logger.setUseParentHandlers(useParentHandlers);
  }

  public boolean getUseParentHandlers()
  {
    return m_logger.getUseParentHandlers();
  }

  private static Object[] toParams(Object param)
  {
    if (param == null)
      return null;
    return (param instanceof Object[]) ? (Object[]) param : new Object[] { param };
  }

  private static String paramPlaces(int count)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++)
      sb.append(i == 0 ? "{" : " {").append(i).append('}');
    return sb.toString();
  }

  public void severe(String msg, Throwable thrown)
  {
    m_logger.log(Level.SEVERE, msg, thrown);
  }
}
