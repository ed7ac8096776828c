/*
 * Bridges the TM client logging interface onto Log4j. The factory hands out a new adapter per
 * request, and each adapter forwards every call unchanged to a Log4j logger obtained for the
 * requesting class.
 */
package oracle.sysman.eml.agent.client;

import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Logger factory implementation that is based on Log4j.
 */
public class LoggerFactory extends TMClientManager.LoggerFactoryBase
{
  /**
   * Implementation of the {@link Logger} interface that supplies its implementation 
   * by delegating to a Log4j binding implementation.
   */
  @SuppressWarnings("deprecation")
  static class LoggerAdapter implements Logger
  {
    public LoggerAdapter(Class<?> c, @SuppressWarnings("unused") String area)
    {
      // Only the class argument is used to obtain the Log4j logger that every level method below
      // forwards to.
      m_logger = Log4jLogger.getLogger(c);
    }
    
    @Override
    public void debug(String msg)
    {
      m_logger.debug(msg);
    }

    @Override
    public void debug(String msg, Throwable th)
    {
      m_logger.debug(msg, th);
    }

    @Override
    public void error(String msg)
    {
      m_logger.error(msg);
    }

    @Override
    public void error(String msg, Throwable th)
    {
      m_logger.error(msg, th);
    }

    public void fatal(String msg)
    {
      m_logger.fatal(msg);
    }

    public void fatal(String msg, Throwable th)
    {
      m_logger.fatal(msg, th);
    }

    @Override
    public void info(String msg)
    {
      m_logger.info(msg);
    }

    @Override
    public void info(String msg, Throwable th)
    {
      m_logger.info(msg, th);
    }

    /**
     * Debug guards in callers such as Loader and AgentMetadata rely on this flag to skip building
     * their formatted messages.
     */
    @Override
    public boolean isDebugEnabled()
    {
      return  m_logger.isDebugEnabled();
    }

    @Override
    public boolean isTraceEnabled()
    {
      return  m_logger.isDebugEnabled();
    }

    @Override
    public void trace(String msg)
    {
      m_logger.trace(msg);
    }

    public void trace(String msg, Throwable th)
    {
      m_logger.trace(msg, th);
    }

    @Override
    public void warn(String msg)
    {
      m_logger.warn(msg);
    }

    @Override
    public void warn(String msg, Throwable th)
    {
      m_logger.warn(msg, th);
    }
    
    /**
     * Assigned once in the constructor; it is the adapter's only state.
     */
    private final Log4jLogger m_logger;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The returned {@link Logger} implementation delegates to a {@link Log4jLogger}.
   */
  public Logger getLogger(Class<?> c, String area)
  {
    // A fresh adapter is built on every call and nothing is cached here.
    return  new LoggerAdapter(c, area);
  }
  
}
