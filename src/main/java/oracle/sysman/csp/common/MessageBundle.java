/*
 * Looks up message text for one facility and locale, keeping one shared instance per facility and
 * locale pair in a static map. getInstance finds or builds that instance through
 * createMessageBundle, which loads an optional local bundle and a required system bundle. Each
 * lookup tries the local bundle first and then the system one. getMessage falls back to "<null>"
 * and logs a warning when neither bundle has the key, while getOptionalMessage returns null.
 */
package oracle.sysman.csp.common;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Return a locale-specific messages from a facility's resource bundle.  First the local resources are checked
 * then the messages in the system are checked.
 *
 */
public class MessageBundle {
	private static Logger s_logger = Logger.getLogger(MessageBundle.class, "resources/CommonMsg");
	private final static String RESOURCE_LOCATION = "resources";
	private final static String LOCAL_RESOURCE_LOCATION = "local";
	protected ResourceBundle 	m_resBundle = null;
	protected ResourceBundle 	m_localBundle = null;
	private String 				m_facility = null;
	private Locale 				m_locale = null;
	private static Map 			m_hBundles = new HashMap(); 
	private static Locale 		m_defLocale = Locale.getDefault();

	public static MessageBundle getInstance(String facility) {
		return getInstance(facility, m_defLocale);
	}
	public static MessageBundle getInstance(String facility, Locale locale) {
		MessageBundle bndl = null;
		// Cache key joins facility and locale, so facility "abc" with Locale.US gives "abc|en_US";
		// a null locale throws here.
		String bundleString = facility + "|" + locale.toString();
		// Holding the map lock across lookup and creation means concurrent callers for the same
		// key get one shared instance.
		synchronized (m_hBundles) {
			bndl = (MessageBundle) m_hBundles.get(bundleString);
			if (bndl == null) {
				bndl = createMessageBundle(facility, locale);
				m_hBundles.put(bundleString, bndl);
			}
		}
		
		return bndl;
	}

	protected static MessageBundle createMessageBundle(String facility, Locale locale) {

		MessageBundle bundle = new MessageBundle(facility, locale);
		// For facility "abc" these resolve to bundle base names "resources.abcMsg" and
		// "local.abcMsg".
		String sysName = RESOURCE_LOCATION + "." + bundle.m_facility + "Msg";
		String localName = LOCAL_RESOURCE_LOCATION + "." + bundle.m_facility + "Msg";	
		try {
			bundle.m_localBundle = ResourceBundle.getBundle(localName, locale);
		} catch (MissingResourceException e) {
			// ignore
		}

		// No catch here, so a missing system bundle propagates out of getInstance and nothing is
		// cached for that key.
		bundle.m_resBundle = ResourceBundle.getBundle(sysName, locale);
		return bundle;
	}

	protected MessageBundle(String facility, Locale locale) {
		m_facility = facility;
		m_locale = locale;
	}

	
	private String getCode(String key) {
		// Facility "abc" and key "E1" give the code "ABC:E1".
		return getFacility().toUpperCase() + ":" + key;
	}
	
	public String getMessage(String key) {
		return getMessage(key, false);
	}

	public String getOptionalMessage(String key) {
		String msg = null;
		if (m_localBundle != null) {
			try {
				msg = m_localBundle.getString(key);
				return msg;
			} catch (MissingResourceException e) {
			}
		}

		if (msg == null) {
			try {
				msg = getResourceBundle().getString(key);
			} catch (MissingResourceException e) {
			}
		}

		return msg;
	}

	public String getMessage(String key, boolean errNum) {
		String msg = null;
		if (m_localBundle != null) {
			try {
				msg = m_localBundle.getString(key);
			} catch (MissingResourceException e) {
			}
		}

		if (msg == null) {
			try {
				msg = getResourceBundle().getString(key);
			} catch (MissingResourceException e) {
				msg = "<null>";
				s_logger.warning(CommonMsgID.LOCAL_MESSAGE_NOT_FOUND.getName(), 
						new Object[] {getCode(key)} );
			}
		}
		
		if (!errNum) {
			return msg;
		} else {
			return getCode(key) + ": " + msg;
		}		
	}

	public String getMessage(String key, boolean errNum, Object[] args) {
		// The "<null>" fallback is formatted too, and single quotes in a message act as
		// MessageFormat quoting.
		return MessageFormat.format(getMessage(key, errNum), args);
	}

	public String getFacility() {
		return m_facility;
	}

	public Locale getLocale() {
		return m_locale;
	}

	public ResourceBundle getResourceBundle() {
		return m_resBundle;
	}
}
