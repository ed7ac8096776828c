package oracle.sysman.sdkImpl.cfw.core.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;

/**
 * Finds the handler of the cloud framework for a handler type. The plug-ins' handler factories
 * are those that the class path lists as providers of HandlerFactory
 * (META-INF/services/oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory); each handles
 * the types it supports. Any other type is handled by the framework's own factory, the XaaS
 * handler factory of the cloud framework's model.
 */
public class HandlerManager
{
  private static final String DEFAULT_FACTORY =
    "oracle.sysman.cfw.core.model.impl.handler.xaas.XaaSHandlerFactory";

  private static Map<HandlerType, HandlerFactory> s_factories;
  private static HandlerFactory s_defaultFactory;

  private static synchronized Map<HandlerType, HandlerFactory> getRegisteredFactories()
  {
    if (s_factories == null)
    {
      Map<HandlerType, HandlerFactory> factories = new LinkedHashMap<HandlerType, HandlerFactory>();
      for (HandlerFactory factory : ServiceLoader.load(HandlerFactory.class))
      {
        for (HandlerType type : factory.getSupportedHandlerTypes())
          factories.put(type, factory);
      }
      s_factories = factories;
    }
    return s_factories;
  }

  private static synchronized HandlerFactory getDefaultFactory() throws CfwException
  {
    if (s_defaultFactory == null)
    {
      try
      {
        s_defaultFactory = (HandlerFactory) Class.forName(DEFAULT_FACTORY).getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        throw new CfwException("No default handler factory " + DEFAULT_FACTORY, e);
      }
    }
    return s_defaultFactory;
  }

  /**
   * The handler of the type: that of the plug-in factory that supports the type, else the
   * framework's own.
   */
  public static Handler getHandler(HandlerType type) throws CfwException
  {
    HandlerFactory factory = getRegisteredFactories().get(type);
    if (factory == null)
      factory = getDefaultFactory();
    return factory.getHandler(type);
  }

  /**
   * The plug-in factories of the handler types of the kind of entity, one for each type; a
   * factory that supports several such types is in the list once for each.
   */
  public static List<HandlerFactory> getHandlerFactories(CfwEntityType entityType)
  {
    List<HandlerFactory> factories = new ArrayList<HandlerFactory>();
    for (Map.Entry<HandlerType, HandlerFactory> entry : getRegisteredFactories().entrySet())
    {
      if (entry.getKey().getHandlerType() == entityType)
        factories.add(entry.getValue());
    }
    return factories;
  }
}
