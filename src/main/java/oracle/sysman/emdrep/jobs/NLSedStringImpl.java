package oracle.sysman.emdrep.jobs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.NLSedString;

/**
 * This is the default implementation of NLSedString for Job Service.
 * <p>
 * <strong>
 * Thread safety has not been validated on this class.
 * Do not assume this class to be thread safe.
 * </strong>
 * </p>
 */
@SuppressWarnings("serial")
public class NLSedStringImpl implements NLSedString, Cloneable
{
    // empty Singleton
    private final static NLSedStringImpl EMPTY = new NLSedStringImpl();
    // default NLSResolver
    private final static NLSResolver FIXED_RESOLVER = new DefaultResolver();

    /**
     * Each field may be null. Resolution rules for null or blank ids are in
     * ResourceBundleResolver.
     */
    private final String m_nlsid;
    private final String m_default;
    private NLSResolver m_resolver;

    public static NLSedStringImpl getEmpty()
    {
        return EMPTY;
    }

    /////////////////////////////////
    // object construction

    public NLSedStringImpl()
    {
        this(null);
    }

    public NLSedStringImpl(final String defaultStr)
    {
        // The cast picks the resolver constructor. A null resolver becomes DefaultResolver, which
        // returns only the default string.
        this(null, defaultStr, (NLSResolver)null);
    }

    public NLSedStringImpl(final String nlsid, final String resBundleName)
    {
        // The id and the bundle are given, but there is no default string. If the lookup fails,
        // resolution falls back to the id itself.
        this(nlsid, null, resBundleName);
    }

    public NLSedStringImpl(final String nlsid, final String defaultStr, final String resBundleName)
    {
        this(nlsid, defaultStr, new DefaultResourceBundleResolver(resBundleName));
    }

    public NLSedStringImpl(final String nlsid, final String defaultStr, final NLSResolver resolver)
    {
        // NB: an empty nlsid is handled in the resolver
        m_nlsid = nlsid;
        m_default = defaultStr;
        setResolver(resolver);
    }

    /////////////////////////////////
    // from NLSedString

    @Override
    public String getID()
    {
        return m_nlsid;
    }

    @Override
    public String getDefaultString()
    {
        return m_default;
    }

    /////////////////////////////////
    // public methods

    public void setResolver(NLSResolver resolver)
    {
        // null is allowed for resolver- defaults to a resolver object
        // corresponding to "no NLS available".
        m_resolver = (null != resolver) ? resolver : FIXED_RESOLVER;
    }

    public NLSResolver getResolver()
    {
        return m_resolver;
    }

    /////////////////////////////////
    // from NLSedString

    /**
     * Obtain a NLS'ed String value. The resulting value depends on the implementation of {@link #m_resolver}.
     */
    @Override
    public String getString(Locale locale)
    {
        return m_resolver.resolveNLS(this, locale);
    }

    /**
     * Obtain a NLS'ed String value. The resulting value depends on the implementation of {@link #m_resolver}.
     */
    @Override
    public String getString()
    {
        // unspecified locale- resolver should use the system default, or ignore it
        return getString(Locale.getDefault());
    }

    /**
     * Clones this object.
     */
    // NB: Do not override #equals or #hashcode. Clone() should ensure value equality, but not
    // identity equality.
    @Override
    public NLSedStringImpl clone()
    {
        NLSedStringImpl ret;

        try
        {
            // Shallow copy: the clone shares the resolver instance with the original.
            ret = (NLSedStringImpl)super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            ret = new NLSedStringImpl(m_nlsid, m_default, m_resolver);
        }
        return ret;
    }

    /////////////////////////////////
    // internal helper

    protected static boolean isEmpty(String s)
    {
        // Whitespace-only strings count as empty, so a blank id or bundle name is treated as
        // absent.
        return null == s || "".equals(s.trim());
    }

    /////////////////////////////////
    // inner class, NLS resolver

    public interface NLSResolver
    {
        /**
         * Obtain an implementation- defined NLS'ed String value.
         * @param nlsString The NLSedString to 'resolve'.
         * @param locale The locale in which to get the resolved string.
         *               May be NULL, in which case default locale is used.
         *               Implementations may ignore this parameter.
         */
        String resolveNLS(final NLSedStringImpl nlsString, final Locale locale);
    }

    /**
     * Default {@link NLSResolver}: uses the default String passed at construction time only.
     */
    public static class DefaultResolver implements NLSResolver
    {
        @Override
        public String resolveNLS(final NLSedStringImpl nlsString, final Locale locale)
        {
            return nlsString.getDefaultString();
        }
    }

    /**
     * {@link NLSResolver} skeleton that uses the ID passed at construction time.
     * @see NLSedStringImpl.DefaultResourceBundleResolver
     */
    public static abstract class ResourceBundleResolver implements NLSResolver
    {
        /**
         * Perform a lookup on the ID.
         * @param nlsString The NLSedStringImpl whose ID value is to be resolved.
         * @param locale The locale to resolve within. May be null, which means
         *         "unspecified"; the system default Locale is then used.
         */
        @Override
        public final String resolveNLS(NLSedStringImpl nlsString, final Locale locale)
        {
            final String resolved;
            {
                // resolve nlsstring against builtin default, using nlsid
                String translated = nlsString.getDefaultString();
                final String msgid = nlsString.getID();
                // A blank id skips the bundle, and the result may be null if there is no default
                // either.
                if (isEmpty(msgid))
                {
                    // nlsid not provided- use the translated(=default) string
                    resolved = translated;
                }
                else
                {
                    final Locale lcl = (null != locale) ? locale : Locale.getDefault();
                    // Order of precedence: bundle value, then default string, then the id itself.
                    final String val = resolveUsingBundle(lcl, msgid);
                    if (null != val)
                        // replace using NLS mechanism
                        translated = val;
                    if (null == translated)
                        // no default string- fall back to using msgid
                        translated = msgid;

                    resolved = translated;
                }
            }
            return resolved;
        }

        /**
         * Resolve the message id against the specific resource bundle implementation class.
         * @param locale Locale in which to resolve messageID. Never null.
         * @param msgid Message id to resolve. Never empty.
         * @return A String containing the associated value, or NULL if no default associated
         *        with the key.
         */
        protected abstract String resolveUsingBundle(final Locale locale, final String msgid);
    }

    /**
     * {@link ResourceBundleResolver} that uses a ResourceBundle to resolve message ID values.
     */
    public static class DefaultResourceBundleResolver
        extends ResourceBundleResolver
    {
        private final String m_bundle;

        public DefaultResourceBundleResolver(final String resBundle)
        {
            m_bundle = resBundle;
        }

        protected DefaultResourceBundleResolver()
        {
            this(null);
        }

        @Override
        protected final String resolveUsingBundle(final Locale locale, final String msgid)
        {
            try {
                final ResourceBundle rb = getResourceBundle(locale);
                // look up in the bundle by NLS ID in specified locale
                return (null == rb) ? null : rb.getString(msgid);
            }
            catch (final MissingResourceException mre) {
                // catch no data avail exception. Substitution falls back to default.
            }

            // no default associated with msgid id- no substitution should occur.
            return null;
        }

        protected ResourceBundle getResourceBundle(Locale locale)
        {
            // A blank bundle name means there is no bundle, so the lookup always misses.
            return isEmpty(m_bundle)
                ? null : ResourceBundle.getBundle(m_bundle, locale);
        }
    }
}
