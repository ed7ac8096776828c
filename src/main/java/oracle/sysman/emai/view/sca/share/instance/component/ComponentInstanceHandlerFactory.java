package oracle.sysman.emai.view.sca.share.instance.component;

/**
 * Creates handlers by reflection from the class name configured for a view.
 */
public final class ComponentInstanceHandlerFactory
{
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
            // abstract class or a wrong type, is swallowed and null is returned, so callers must
            // check for null.
            handler = handlerClass.newInstance();
        }
        catch (Exception e)
        {
        }

        return handler;
    }
}
