package oracle.sysman.emSDK.util.rsc;

import java.util.List;

/**
 * Default ProxyDelight context. This context can be used when there is no
 * special requirements on defining a proxy delight resource bundle and the
 * caching strategy is based on the type only.
 *
 */
public class DefaultContext implements ProxyContext
{
    /**
     * The type selects the handler. This context has no other cache identity.
     */
    private String m_type;

    /**
     * Instantiates a default context with the given type.
     *
     * @param type the type of resource
     *
     */
    public DefaultContext(String type)
    {
        m_type = type;
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ProxyContext#getType()
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ProxyContext#setParams(java.util.List)
     */
    public void setParams(List<String> inputs)
    {
    }
}
