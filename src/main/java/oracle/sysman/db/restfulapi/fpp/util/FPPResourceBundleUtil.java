package oracle.sysman.db.restfulapi.fpp.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Resolves localized messages from the FPP registration bundle using the locale of the current EM
 * execution context.
 */
public class FPPResourceBundleUtil {

  private FPPResourceBundleUtil() {}

  /**
   * Returns the message String corresponding to the specified key
   * 
   * @param key
   *            The key to retrieve the message from properties file
   * @param params
   *            parameters for the message
   * @return message corresponding to the key
   */
  public static String getMessage(String key, Object... params) {

    // The locale comes from the per-request execution context, so messages follow the caller's
    // language rather than the server default.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(FPPRegistrationConstants.FPP_REGISTRATION_BUNDLE_NAME, locale);
    // A call with no varargs passes an empty array, not null, so it still goes through
    // MessageFormat and any apostrophes in the text are treated as quotes.
    if (params == null) {
      // A missing key raises MissingResourceException from the bundle, unhandled here.
      return bundle.getString(key);
    }
    else {
      return MessageFormat.format(bundle.getString(key), params);
    }
  }
  
    
}
