package oracle.sysman.core.tmapi.service;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Message lookup of a REST service in the bundle that it names: as RestfulUtil does for the
 * TMApiMsg bundle, the localized text in the current user's locale and the English text for logs,
 * each "{i}" replaced by the i-th argument.
 */
public class RestfulMessageUtil {

    private final String bundleName;

    public RestfulMessageUtil(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getLocalizedMessage(String msgId, Object... args) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        return fill(ResourceBundle.getBundle(bundleName, locale).getString(msgId), args);
    }

    public String getMessage(String msgId, Object... args) {
        return fill(ResourceBundle.getBundle(bundleName, Locale.ENGLISH).getString(msgId), args);
    }

    private static String fill(String msg, Object... args) {
        for (int i = 0; i < args.length; ++i) {
            msg = msg.replace("{" + i + "}", args[i].toString());
        }
        return msg;
    }
}
