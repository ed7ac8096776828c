/*
 * Holds UI text either as a fixed string or as a resource-bundle name, key and format arguments,
 * and turns it into display text. getLocalizedValue returns the fixed string when set; otherwise
 * it loads the bundle for the client locale, removes the first '&' when an access key is flagged,
 * and formats the arguments. A missing bundle or key falls back to the key itself.
 */
package oracle.sysman.core.landing.uimodel;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class Message
{
	static private Logger s_log = Logger.getLogger(Message.class);
	private String m_nonI18NString;
	private boolean m_hasAccessKey = false;

	private String m_bundleName;
	private String m_bundleKey;
	private Object[] m_args;

	public Message(String bundleName, String bundleKey, Object... args)
	{
		m_args = args;
		m_bundleKey = bundleKey;
		m_bundleName = bundleName;
		// Bundle-based messages start with the access-key flag on, so the first '&' is stripped
		// unless setHasAccessKey(false) is called.
		m_hasAccessKey = true;
	}

	Message(String nonI18NString)
	{
		m_nonI18NString = nonI18NString;
	}

	public boolean isEmpty()
	{
		// Empty only when the bundle reference is incomplete and the fixed string is null or "".
		return (((m_bundleName == null) || (m_bundleKey == null)) && ((m_nonI18NString == null) || ("".equals(m_nonI18NString))));
	}

	public void setHasAccessKey(boolean hasAccessKey)
	{
		m_hasAccessKey = hasAccessKey;
	}

	@Override
	public String toString()
	{
		if (m_nonI18NString != null)
			return m_nonI18NString;
		else
		{
			return (m_bundleName == null ? "" : m_bundleName) + " : " + (m_bundleKey == null ? "" : m_bundleKey);
		}
	}

	public String getLocalizedValue()
	{
		if (m_nonI18NString != null)
			return m_nonI18NString;
		else
		{
			Locale locale = NLSUtil.getClientLocale();
			if (m_bundleName == null || "".equals(m_bundleName))
			{
				return m_bundleKey;
			}
			if (m_bundleKey != null && locale != null)
			{
				ResourceBundle rb;
				try
				{
					rb = ResourceBundle.getBundle(m_bundleName, locale);
					String rawMessage = rb.getString(m_bundleKey);
					if (m_hasAccessKey)
						rawMessage = rawMessage.replaceFirst("&", "");
					return MessageFormat.format(rawMessage, m_args);
				}
				catch (MissingResourceException e)
				{
					s_log.fine("missing resource " + m_bundleName + ":" + m_bundleKey);
				}
			}
			return m_bundleKey;
		}
	}
	public static final Message EMPTY_MESSAGE = new Message("");
}
