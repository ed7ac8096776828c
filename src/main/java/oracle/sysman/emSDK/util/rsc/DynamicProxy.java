package oracle.sysman.emSDK.util.rsc;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Repository resource bundle proxy for a given locale and proxy context.
 *
 */
public class DynamicProxy extends ReposRscProxy
  {
    private Locale       m_locale;
    private ProxyContext m_ctxt;

    /**
     * Instantiates a proxy for a given locale for use with the type provided
     * by the context.
     *
     * @param ctxt proxy context
     * @param locale the locale to use
     *
     */
    public DynamicProxy(ProxyContext ctxt, Locale locale)
    {
      super();
      m_ctxt = ctxt;
      m_locale = locale;
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ReposRscProxy#getLanguageCode()
     */
    public String getLanguageCode()
    {
      // Returns an empty string for a locale with no language. That case cannot be null.
      return m_locale.getLanguage();
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ReposRscProxy#getCountryCode()
     */
   public String getCountryCode()
    {
      // Returns an empty string when the locale has no country.
      return m_locale.getCountry();
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ReposRscProxy#getContext()
     */
    public ProxyContext getContext()
    {
      return m_ctxt;
    }

   /**
     * Sets the parent resource bundle.
     *
     * @param parent the parent resource bundle
     *
     */
    public void initParent(ResourceBundle parent)
    {
      super.setParent(parent);
    }
  }
