package oracle.sysman.emSDK.util.rsc;

import java.util.List;

/**
 * Defines the context for a proxied resource bundle instance. Use for
 * aiding in instantiation of the resource bundle and for extra-resource
 * caching strategies.
 *
 */
public interface ProxyContext
{
    /**
     * Return the type. This should be the name that the handler supports. If
     * no handler is registered using the type, then no processing will occur.
     *
     * Ideally type is defined in a meaningful and universal constant.
     *
     * @return string type
     */
    public String getType();

    /**
     * Provide any extra information specific to instantiating the resource
     * bundle. A context sensitive caching approach may also use the parameters
     * as part of the caching identifier.
     *
     * Items 'known' to the system will be at the beginning of the list.
     *
     * @param inputs list of parameters
     */
    public void setParams(List<String> inputs);
}
