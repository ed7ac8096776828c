package oracle.sysman.emSDK.swb;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.uiProvider.standard.StandardUiProvider;

/**
 * The UI provider factory, which contains references to all UI providers.
 * This is implemented as a singleton.
 * <p>
 *
 */
public class UiProviderFactory
{
    /*
     ****************************************************************************
     * Private data members
     ****************************************************************************
     */

    //The logger instance
    private static Logger s_logger = Logger.getLogger(UiProviderFactory.class);

    //Singleton instance of SWB standard UI provider factory
    private static UiProviderFactory s_instance = null;

    // The registered UI providers
    private Map< String, Class<? extends IUiProvider> > m_uiProviders = null;

    /*
     ****************************************************************************
     * Public Members
     ****************************************************************************
     */

    public static synchronized UiProviderFactory getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new UiProviderFactory();
        }
        return s_instance;
    }

    /**
     * Default Constructor
     */
    public UiProviderFactory()
    {
        m_uiProviders = new HashMap<String, Class<? extends IUiProvider> >();
    }

    /**
     * Register a UI provider class with the factory
     * @param targetType The target type that this UI provider is associated with
     * @param refUi The indirect UI provider that is associated with the given target
     */
    public synchronized void registerUiProvider(String targetType, Class<? extends IUiProvider> refUi)
    {
        // Registering again for the same target type replaces the earlier provider class.
        m_uiProviders.put(targetType,refUi);
    }

    /**
     * Returns the UI provider associated with the specified PageInfo object. This is a reference UI provider (IUiProvider),
     * which can be used to lookup the "actual" provider (BaseUiProvider) for SWB processing. This is done automatically
     * based on targetType and targetName,
     * @param pInfo The non-null page info object to get a reference UI provider for
     * @return A non-null UI provider reference
     */
    public IUiProvider getUiProvider(PageInfo pInfo)
    {
        @SuppressWarnings("unchecked")
        Map<String,String> pageProps = pInfo.getProperties();
        // Missing "target" or "type" properties arrive as null, and a null type gets the default
        // provider.
        String targetName = pageProps.get("target");
        String targetType = pageProps.get("type");

        IUiProvider uiProvider = getUiProvider(targetType, targetName);

        return uiProvider;
    }

    /**
     * Returns the UI provider associated with the specified HTTP servlet request object. This is a reference UI provider
     * (IUiProvider), which can be used to lookup the "actual" provider (BaseUiProvider) for SWB processing.
     * @param servletRequest The non-null servlet request object to get a reference UI provider for
     * @return A non-null UI provider reference
     */
    public IUiProvider getUiProvider(HttpServletRequest servletRequest)
    {
        String targetName = servletRequest.getParameter("target");
        String targetType = servletRequest.getParameter("type");

        IUiProvider uiProvider = getUiProvider(targetType,targetName);

        return uiProvider;
    }

    /**
     * Returns the UI provider associated with the specified target object. This is a reference UI provider (IUiProvider),
     * which can be used to lookup the "actual" provider (BaseUiProvider) for SWB processing.
     * @param target The non-null target object to get a reference UI provider for
     * @return A non-null UI provider reference
     */
    public IUiProvider getUiProvider(Target target)
    {
        IUiProvider uiProvider = getUiProvider(target.getTargetType(),target.getTargetName());

        return uiProvider;
    }


    /**
     * Returns a UI provider for the specified target. If no UI provider was
     * found in the registry then the default UI provider is returned.
     * (StandardUiProvider). This is the fast-access version and should
     * be used for all normal SWB processing.
     *
     * @param targetType the non-null target type for which to get the UI provider
     * @param targetName the non-null target name for which to get the UI provider
     * @return A UI provider instance with its context set to the specified target.
     */
    public synchronized IUiProvider getUiProvider(String targetType, String targetName)
    {
        IUiProvider result = getUiProvider(targetType);

        if(result != null)
        {
            // Context is set on the fresh instance, so each call gets a provider bound to this
            // target name and type.
            result.setContext(targetType, targetName);
        }
        else
        {
            //Log an error
            String warning = String.format("Unable to find SWB UI provider for target type " +
                    "'%s' (target name '%s').", targetType, targetName);
            // Reached only if the private lookup returns null, which its fallback prevents.
            s_logger.severe(warning);
        }

        return result;
    }
    
    /**
     * Return True if the target type has a registered UI provider, false otherwise
     * @param targetType the non-null target type
     * @return true if the target type has a UI provider, false otherwise
     */
    public synchronized boolean hasUiProvider(String targetType)
    {
    	// A type that falls back to the default provider is not counted as having one.
    	return (m_uiProviders.get(targetType) != null);
    }

    /**
     * Returns a UI provider for the specified target. If no UI provider was
     * found in the registry then the default UI provider is returned.
     * (StandardUiProvider)
     *
     * @param targetType the non-null target type for which to get the UI provider
     * @return A non-null UI provider instance
     */
    private synchronized IUiProvider getUiProvider(String targetType)
    {
        IUiProvider result = null;
        try
        {
            //Grab the reference to the indirect UI provider, or the default if none is found in the reg
            Class<? extends IUiProvider> refUiProvider = m_uiProviders.get(targetType);
            if(refUiProvider != null)
            {
                // A new provider is created on every lookup, so the per-target context set by the
                // caller is never shared. The class needs a public no-arg constructor.
                result = refUiProvider.newInstance();
            }
            else
            {
                //If not found then use the default standard SWB UI provider
            	result = new StandardUiProvider();
            }
        }
        catch (IllegalAccessException e)
        {
            // Reflection failures are wrapped as unchecked, so callers see a RuntimeException
            // instead of a null provider.
            throw new RuntimeException("Error instantiating UI provider of type: " + targetType,e);
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException("Error instantiating UI provider of type: " + targetType,e);
        }

        return result;
    }
}
