package oracle.sysman.emai.view.sca.share.instance.component;

import org.apache.log4j.Logger;

/**
 * Creates handlers by reflection from the class name configured for a view.
 */
public final class ComponentInstanceHandlerFactory
{
    private static final Logger _log = Logger.getLogger(ComponentInstanceHandlerFactory.class);

    public static ComponentInstanceHandler getComponentInstanceHandler(ComponentInstanceContext context)
    {
        return getComponentInstanceHandlerByClassName(context.getView().getHandlerClass());
    }

    public static ComponentInstanceHandler getComponentInstanceHandlerByClassName(String className)
    {
        ComponentInstanceHandler handler = null;

        try
        {
            @SuppressWarnings("unchecked")
            Class<ComponentInstanceHandler> handlerClass = (Class<ComponentInstanceHandler>)Class.forName(className);
            // Needs a public no-argument constructor. Any failure, such as an unknown class, an
            // abstract class or a wrong type, is logged and null is returned, so callers must
            // check for null.
            handler = handlerClass.newInstance();
        }
        catch (Exception e)
        {
            _log.error("Error while getting handler " + className, e);
        }

        return handler;
    }
}
