/*
 * Looks up UI message text in a fixed resource bundle for the locale of the current execution
 * context, and fills placeholders with MessageFormat when values are given.
 */
package oracle.sysman.core.notif.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class CoreNotifUtil {

  private static final String RESOURCE_BUNDLE_SOURCE = "oracle.sysman.core.notif.ui.CoreNotifUiMsg";

  public static String getResourceBundleString(final String key) {
    return getResourceBundleString(key, null);
  }

  public static String getResourceBundleString(final String key,
      final Object[] values) {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE_SOURCE, locale);

    // With no values, the bundle text is returned raw, so braces and apostrophes in it are not
    // processed as MessageFormat syntax.
    if (values == null) {
      return rb.getString(key);
    } else {
      return MessageFormat.format(rb.getString(key), values);
    }
  }
}
