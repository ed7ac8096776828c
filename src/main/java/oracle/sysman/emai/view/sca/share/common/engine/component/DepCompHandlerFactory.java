/*
 * Creates DepCompHandler instances reflectively: the context's view names a handler class, which
 * is loaded by name and built with its no-argument constructor. Each call returns a new handler,
 * and any failure is logged and returns null.
 */
package oracle.sysman.emai.view.sca.share.common.engine.component;

import org.apache.log4j.Logger;

public class DepCompHandlerFactory
{

  static private final Logger _log = Logger.getLogger(DepCompHandlerFactory.class);
  

  public static DepCompHandler getDepCompHandler(DepCompViewContext depCompViewContext)
  {
    _log.debug("Deployed ComponentContext :" + depCompViewContext.getView());
    return getDepCompHandlerByClassName(depCompViewContext.getView().getHandlerClass());
  }

  public static DepCompHandler getDepCompHandlerByClassName(String className)
  {
    DepCompHandler depCompHandler = null;
    try
    {
      _log.debug("Loading class for :" + className);
      Class depCompHandlerClass = Class.forName(className);
      // newInstance needs an accessible no-argument constructor. A class that is not a
      // DepCompHandler fails the cast and ends up in the catch block.
      depCompHandler = (DepCompHandler)depCompHandlerClass.newInstance();
      return depCompHandler;
    }
    catch (Exception e)
    {
      _log.error("Error while getting handler ", e);
    }

    return null;
  }

}
