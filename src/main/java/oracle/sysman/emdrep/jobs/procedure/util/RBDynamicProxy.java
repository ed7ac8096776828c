package oracle.sysman.emdrep.jobs.procedure.util;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.util.rsc.DynamicProxy;
import oracle.sysman.emSDK.util.rsc.ProxyCacheManager;
import oracle.sysman.emSDK.util.rsc.ProxyContext;
import oracle.sysman.emSDK.util.rsc.ProxyHandler;
import oracle.sysman.emSDK.util.rsc.ProxyManager;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;

/**
 * A subclass of <code>DynamicProxy</code>, this class provides main NLS resource bundle contents that are
 * desired for a particular locale.  It does this by using the <code>getHandler(context)</code> method for the
 * given context, to make a call to <code>getMessages(context, locale)</code>.  The corresponding
 * <code>ProxyHandler</code> retrieves the data, and returns a <code>Map</code> of key/value pairs
 * for the particular locale that was requested.
 */
public class RBDynamicProxy extends DynamicProxy
{
  private static final String DUMMY_KEY = ":::";
  private static final String PAF_KEY = "_PAF_";
  private static ProxyCacheManager pcm = null;

  public RBDynamicProxy(ProxyContext pc, Locale l)
  {
    super(pc, l);
    pcm = ProxyCacheManager.getManager();
  }

  @Override
  public synchronized Object handleGetObject(String key)
  {
    if (key == null)
    {
      throw new NullPointerException();
    }

    ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
    Locale l = new Locale(getLanguageCode(), getCountryCode());
    
    String cKey = ph.getCacheKey(getContext());
    cKey = getCacheKey(cKey);
    
    // no map exists for this key
    if(DUMMY_KEY.equals(cKey))
      return null;

    // Maps are cached per locale, so a key such as "_PAF_base:fr:FR:" holds only that locale's
    // messages.
    Map<String, String> rscs = pcm.getProxyMap(cKey);    
    // A forced reload replaces a cached map even when one exists, so stale translations are
    // refetched.
    boolean shouldReload = PAFDepot.instance().shouldForceReloadNLSCache(cKey);

    if (rscs == null || shouldReload)
    {
      loadContents(shouldReload);
      rscs = pcm.getProxyMap(cKey);
      // If the handler supplied no map, the lookup yields null rather than failing, letting a
      // parent bundle answer.
      if (rscs == null)
      {
        return null;
      }
    }
    Object val = rscs.get(key);
    return (val);
  }
  private String getCacheKey(String key)
  {
    // The result has the form PAF prefix, base key, language, country, each followed by a colon;
    // for base "B", language "de" and empty country it is "_PAF_B:de::".
    StringBuffer sb = new StringBuffer(key);

    sb.append(":");
    sb.append(getLanguageCode());

    sb.append(":");
    sb.append(getCountryCode());

    sb.append(":");
    return PAF_KEY + sb.toString();
  }
  /**
   * This method attempts to reload the proxy contents if it is null or if it is stale.
   */
  private void loadContents(boolean shouldReload)
  {
    ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
    Locale l = new Locale(getLanguageCode(), getCountryCode());
    // the cache key incorporates the locale to differentiate between individual locale specific contents
    String cKey = ph.getCacheKey(getContext());
    cKey = getCacheKey(cKey);
    if (pcm != null)
    {
      Object rscs = pcm.getProxyMap(cKey);
      // Without a forced reload an existing map is kept, so repeated misses do not refetch
      // messages.
      if (!shouldReload && rscs != null)
      {
        return;
      }
    }
    pcm.put(cKey, ph.getMessages(getContext(), l));
  }

  public void invalidate()
  {
    ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
    invalidate(ph.getCacheKey(getContext()));
  }
  /**
   * The key passed is the handler's base key, not the locale-qualified key built by getCacheKey.
   */
  public static void invalidate(String cacheKeyBase)
  {
    if (cacheKeyBase == null)
    {
      return;
    }
    pcm.removeProxyKey(cacheKeyBase);
  }
}
