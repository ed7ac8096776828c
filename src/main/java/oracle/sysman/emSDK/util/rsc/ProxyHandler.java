package oracle.sysman.emSDK.util.rsc;

import java.util.Locale;
import java.util.Map;

/**
 * Interface describing methods needed to load a proxied resource bundle.
 *
 */
public interface ProxyHandler
{
    /**
     * Return the key that categorizes the resource bundle for caching
     * purposes. The cache key must be able to uniquely identify the
     * table.
     *
     * @param ctxt the context under which the cache key should be returned
     *
     * @return cache key
     */
    public String getCacheKey(ProxyContext ctxt);

    /**
     * Returns the messages to use as the simple resource bundle for the given
     * locale.
     *
     * @param ctxt the context under which the messages should be returned
     * @param locale the locale to use
     *
     * @return messages for the given locale
     */
    public Map<String, String> getMessages(ProxyContext ctxt, Locale locale);

}
