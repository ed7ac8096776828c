/*
 * Picks a ResourceBundle by name after converting the locale with NLSUtilImpl.getDLFLocale. Names
 * starting with "REPOS" get a repository-backed RBDynamicProxy, and any other name goes to the
 * standard ResourceBundle.getBundle lookup.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.emSDK.util.rsc.ProxyContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class RBProxyUtil extends ProxyUtil
{
  public static ResourceBundle getBundle(String bundleName, Locale l) 
  {
    // Uses ":" as the default delimiter.
    return getBundle(bundleName, l, ":");
  }
  public static ResourceBundle getBundle(String bundleName, Locale l, String delim) 
  {
    // non DLF locale to DLF locale conversion
    l = NLSUtilImpl.getDLFLocale(l);
    // repository based bundles
    if (bundleName.startsWith("REPOS"))
    {
      // Builds a ProxyContext from the name and delimiter, then delegates to the proxy overload
      // below.
      return getBundle(oracle.sysman.emSDK.util.rsc.ProxyUtil.getContext(bundleName,delim), l);
    }
    else
    {
      return ResourceBundle.getBundle(bundleName, l);
    }
  }
  public static ResourceBundle getBundle(ProxyContext pc, Locale l)
  {
    // non DLF locale to DLF locale conversion
    l = NLSUtilImpl.getDLFLocale(l);
    RBDynamicProxy dp = new RBDynamicProxy(pc, l);
    // Only the language is compared, so en_US also gets no parent. A non-English proxy gets an
    // English proxy as its parent, so a key it lacks falls back to the English text through the
    // standard ResourceBundle parent chain.
    if (!Locale.ENGLISH.getLanguage().equals(l.getLanguage()))
    {
      dp.initParent(new RBDynamicProxy(pc, Locale.ENGLISH));
    }
    return dp;
  }
}
