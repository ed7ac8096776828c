/*
 * Looks up UI text in a single resource bundle, loaded on first use in the locale of the current
 * JSF view, or in English if that lookup throws.
 */
package oracle.sysman.apm.btm.ui.view.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class MessageBundleUtil {
  private static String MESSAGE_BUNDLE = "oracle.sysman.apm.btm.ui.ApmBtmUiMsg";
  /**
   * Cached for the life of the class, so later locale changes are not picked up.
   */
  private static ResourceBundle messageBundle;
  
  public static String getString(String key) {
    if(messageBundle == null) {
      try {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        messageBundle = ResourceBundle.getBundle(MESSAGE_BUNDLE,
                                                 facesCtx.getViewRoot().getLocale());
      } catch(Exception e1) {
        messageBundle = ResourceBundle.getBundle(MESSAGE_BUNDLE, Locale.ENGLISH);
      }
    }
    
    try {
    return messageBundle.getString(key);
    } catch (Exception e) {
    // A missing key comes back as the key itself.
    return key;
    }
  }
  
  public static String getString(String key,
                                 Object... params) {
    // Formats the text with MessageFormat, so {0}-style placeholders are filled from params.
    return MessageFormat.format(getString(key), params);
  }  
}
