package oracle.sysman.emdrep.jobs.framework.debug.impl;

import java.lang.reflect.Method;

import oracle.sysman.emdrep.jobs.framework.debug.DebugHandler;

/**
 * Default debug handler implementation that does nothing.
 *
 */
public class DefaultDebugHandler extends DebugHandler
{
  /**
   * Does nothing.
   * 
   * @param thisObject this object
   * @param method method
   * @param args arguments
   * 
   * {@inheritDoc}
   */
  @Override
  public void handleDebug(Object thisObject, Method method, Object[] args)
  {  
  }  
}
