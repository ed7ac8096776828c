package oracle.sysman.emSDK.util.rsc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class supplies manager functionality to register proxy elements and
 * perform resource bundle proxy oriented work.
 *
 */
public class ProxyManager
{
    /** Registered contexts by type. */
    private static Map<String, ProxyContext> m_contexts = new HashMap<String, ProxyContext>();

    /** Handler map. */
    private static Map<String, ProxyHandler> m_handlers = new HashMap<String, ProxyHandler>();

    /** Singleton instance. */
    private static ProxyManager pm = new ProxyManager();

    /** The local or private repository definition for handling specialized
     *  proxy mappings. We provide this as a default out of the box.
     */
    public static final String MGMT_MESSAGES_HANDLER = "mgmt_messages";

    /*
     * Load out of the box list of proxy handlers.
     */
    static
    {
        // Runs when the class loads, so the mgmt_messages type is always available.
        register(MGMT_MESSAGES_HANDLER, new MgmtMessagesHandler());
        registerContext(MGMT_MESSAGES_HANDLER, new MgmtMessagesContext());
    }

    /**
     * Constructor.
     */
    public ProxyManager()
    {
    }
    
    /**
     * Returns the singleton instance to perform private repository work.
     *
     * @return ProxyManager  the singleton instance
     */
    public static ProxyManager getManager()
    {
        return pm;
    }
    
    /**
     * Return the set of proxy handling types.
     *
     * @return Set  Set of all types registered
     *
     */
    public Set<String> getRegisteredTypes()
    {
        // This is the live key set of the handler map, so it reflects later registrations.
        return m_handlers.keySet();
    }

    /**
     * Registers a handler to an associated type.
     */
    public static void register(String type, ProxyHandler ph)
    {
        // A later registration for the same type replaces the earlier handler.
        m_handlers.put(type, ph);
    }

    /**
     * Returns a proxy handler if found for the given proxy context.
     * 
     * @param ctxt the context for the handler
     * 
     */
    public ProxyHandler getHandler(ProxyContext ctxt)
    {
        // Returns null when no handler is registered for the context's type.
        return m_handlers.get(ctxt.getType());
    }

    /**
     * Registers a context.
     * 
     * @param type the type of the context
     * @param ctxt the proxy context for the given type
     * 
     */
    public static void registerContext(String type, ProxyContext ctxt)
    {
        m_contexts.put(type, ctxt);
    }
    
    /**
     * Returns a context object based on the given type.
     *
     * @param type the type for the context
     * @param params the context parameters to use
     *
     */
    public ProxyContext getContext(String type, List<String> params)
    {
        // A registered context is a single shared instance. setParams changes it for every caller,
        // so concurrent callers with different parameters affect each other.
        ProxyContext pc = m_contexts.get(type);

        if (pc == null)
        {
            // An unknown type gets a new DefaultContext, which ignores the parameters.
            pc = new DefaultContext(type);
        }

        pc.setParams(params);
        return pc;
    }
}
