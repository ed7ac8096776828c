/*
 * Looks up one localized string by bundle name, key and locale, and returns a caller-supplied
 * default instead of throwing.
 */
package oracle.sysman.core.gcharvester.uimodel.entity;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Logger;

public class RBUtil {
	private RBUtil() {
	}

	private static final Logger s_log = Logger
			.getLogger("oracle.sysman.core.gcharvestor.uimodel.entity.RBUtil");

	public static final String evalNlsid(String bundle, String nlsid,
			Locale locale, String defaultValue) {
		String value = defaultValue;

		// A null bundle or locale skips the lookup. A null nlsid loads the bundle but still yields
		// defaultValue. A missing bundle or key is logged and also yields the default. For
		// example, key GO in CoreGcharvesterUiModelMsg gives "Go".
		if ((bundle != null) && (locale != null)) {
			try {
				ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
				if ((rb != null) && (nlsid != null)) {
					value = rb.getString(nlsid);
				}

			} catch (MissingResourceException e) {
				s_log.severe(
						"Unable to find the resource bundle or nlsid is not in resource bundle "
								+ e.getMessage(), new Object[0]);
			}
		}

		return value;
	}
}
