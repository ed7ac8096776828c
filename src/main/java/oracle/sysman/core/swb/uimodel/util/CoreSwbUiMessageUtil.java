/*
 * Looks up msgId in the bundle for the current execution context's locale and fills its
 * placeholders via MessageFormat; an unknown id throws MissingResourceException.
 */
package oracle.sysman.core.swb.uimodel.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class CoreSwbUiMessageUtil {

	public static final String RESOURCE_BUNDLE = "oracle.sysman.core.swb.uimodel.CoreSwbUiModelMsg";

	public static String getLocalizedString(final String msgId, final Object... arguments) {
		final ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, EMExecutionContext
				.getExecutionContext().getLocale());
		return MessageFormat.format(resourceBundle.getString(msgId), arguments);
	}

}
