package oracle.sysman.emSDK.app.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/** LocalizedMessage is the object the will be returned for any EMApplicationExceptions. 
 * Objects of this type can either give the full message(ie concise and details) or resolve the same into messages in specific locales.
 * 
 */

public class LocalizedMessage
{

    /**
     * When this is set, it takes precedence over any bundle name and key.
     */
    private String m_localizedMessage;

    private String m_bundleName;

    private String m_bundleKey;

    private Object[] m_args;

    public LocalizedMessage()
    {

    }

    public LocalizedMessage(String bundleName, String bundleKey, Object[] args)
    {
        m_args = args;
        m_bundleKey = bundleKey;
        m_bundleName = bundleName;
    }

    public LocalizedMessage(String bundleName, String bundleKey)
    {
        this(bundleName, bundleKey, null);
    }

    public LocalizedMessage(String localizedMessage)
    {
        m_localizedMessage = localizedMessage;
    }

    public void setBundleName(String bundleName)
    {
        m_bundleName = bundleName;
    }

    public String getBundleName()
    {
        return m_bundleName;
    }

    public void setBundleKey(String bundleKey)
    {
        m_bundleKey = bundleKey;
    }

    public String getBundleKey()
    {
        return m_bundleKey;
    }

    public void setArgs(Object[] args)
    {
        m_args = args;
    }

    public Object[] getArgs()
    {
        return m_args;
    }

    public void setLocalizedMessage(String localizedMessage)
    {
        m_localizedMessage = localizedMessage;
    }

    public String getLocalizedMessage()
    {
        return m_localizedMessage;
    }

    /**
     * Is this message valid for localization
     * @return if this message is not null and is valid for localization
     */
    public boolean isValid()
    {
        // This is true when a literal message exists, or when both the bundle name and key exist;
        // the ternary only restates the boolean.
        return m_localizedMessage != null
                || (m_bundleName != null && m_bundleKey != null) ? true : false;
    }

    /*
     * TakeCare: let's make this object printable
     */

    @Override
    public String toString()
    {
        // Always renders in US English, whatever the user's locale.
        return getValue(Locale.US);
    }

    /**
     * Get the value of this message. Mfirst. It is possible there is a
     * pre-existing message, whose value will be returned. Otherwise, the
     * message will be dynamically composed using the specified locale
     * @param locale
     *                the locale from where the message will be pulled
     * @return the localized message
     */
    public String getValue(Locale locale)
    {
        // A preset message is returned as is, without formatting, so args are not applied to it.
        if (m_localizedMessage != null)
        {
            return m_localizedMessage;
        }
        else
        {
            // Returns null when the bundle name, key or locale is missing; toString can then
            // return null.
            if (m_bundleName != null && m_bundleKey != null && locale != null)
            {
                // Throws MissingResourceException when the bundle or key is not found.
                ResourceBundle rb = ResourceBundle.getBundle(m_bundleName,
                                                             locale);

                // With null args, the pattern is still processed by MessageFormat, so quotes and
                // braces follow its rules.
                return MessageFormat.format(rb.getString(m_bundleKey), m_args);
            }
            else
            {
                return null;
            }
        }

    }

}
