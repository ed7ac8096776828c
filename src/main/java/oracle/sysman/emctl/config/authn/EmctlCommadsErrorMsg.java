/*
 * Supplies the English text for each EmctlCommadsErrorMsgID as a list resource bundle keyed by
 * constant name; both lookups load the bundle by its class name on every call, and the second
 * fills MessageFormat placeholders from the given parameters.
 */
package oracle.sysman.emctl.config.authn;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class EmctlCommadsErrorMsg extends ListResourceBundle {
	/**
	 * Each key is String.valueOf of a constant, which equals its name() because the enum does not
	 * override toString, so lookups by key.name() match; all five constants have a row, so none of
	 * them raises MissingResourceException.
	 */
	final static String[][] contents = {
			{
				String.valueOf(EmctlCommadsErrorMsgID.INVALID_NUMBER_OF_ARGUMENTS), "Invalid number of arguments"
			},
			{
				String.valueOf(EmctlCommadsErrorMsgID.ADMIN_SERVER_REQUIRED),  "Could not connect to admin server. Please check secure.log"
			},
			{
				String.valueOf(EmctlCommadsErrorMsgID.PASSWORD_READING_ERROR),  "Error reading password from console"
			},
			{
				String.valueOf(EmctlCommadsErrorMsgID.SYSTEM_ERROR),  "Unexpected error"
			},
			{
				String.valueOf(EmctlCommadsErrorMsgID.PROVIDERS_ALREADY_EXISTS),  "Provider already registered. To regenerate keys pass the argument recycle_keys"
			}
		};

	static String localizedMessageOf(EmctlCommadsErrorMsgID key) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emctl.config.authn.EmctlCommadsErrorMsg");
		return resourceBundle.getString(key.name());
	}

	static String localizedMessageOf(EmctlCommadsErrorMsgID key, Object[] parameters) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emctl.config.authn.EmctlCommadsErrorMsg");
		return MessageFormat.format(resourceBundle.getString(key.name()), parameters);
	}

	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
