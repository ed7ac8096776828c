/*
 * Keeps one process-wide map from reflected methods to the DebugHandler to use for each. Methods
 * with no registered handler fall back to a DefaultDebugHandler.
 */
package oracle.sysman.emdrep.jobs.framework.debug;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emdrep.jobs.framework.debug.impl.DefaultDebugHandler;

/**
 * Registry for DebugHandlers.  Default is {@link DefaultDebugHandler}
 */
public class DebugHandlerRegistry
{
  private static DebugHandlerRegistry instance;
  private Map<Method, DebugHandler> m_registry;
  
  private DebugHandlerRegistry()
  {
    m_registry = new HashMap<Method, DebugHandler>();
  }
  
  /**
   * Lazy singleton; synchronized so concurrent first calls share one registry.
   */
  public static synchronized DebugHandlerRegistry instance()
  {
    if ( instance == null )
    {
      instance = new DebugHandlerRegistry();
    }
    
    return instance;
  }
  
  public void registerHandler(Method m, DebugHandler handler)
  { 
    // Registering again for the same method replaces the earlier handler.
    m_registry.put( m, handler );
  }
  
  public boolean contains( Method m )
  {
    return m_registry.containsKey( m );
  }
  
  public DebugHandler getHandler(Method m)
  {
    DebugHandler handler = m_registry.get( m );
    // The fallback is created anew on each lookup and is not stored, so contains still reports
    // false for that method.
    if ( handler == null )
    {
      handler = new DefaultDebugHandler();
    }
    
    return handler;
  }
}
