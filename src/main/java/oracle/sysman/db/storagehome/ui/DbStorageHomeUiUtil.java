/*
 * Looks up UI strings in the storage home message bundle, using the locale of the current JSF
 * view, and can format them or raise them as application errors. Formatting, lookup and error
 * reporting are layered: showError with a key formats the message, formatting calls the plain
 * lookup, and the plain lookup reads the locale, so every call needs an active FacesContext.
 */
package oracle.sysman.db.storagehome.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

import org.apache.log4j.Category;

public final class DbStorageHomeUiUtil
{
  public DbStorageHomeUiUtil()
  {
  }

  public static String getMessage(String szKey, Object... args)
  {
    String szMsg = getMessage(szKey);
    // Placeholders in the bundle text are filled from args in order; for example "Size {0}" with 5
    // gives "Size 5".
    szMsg = MessageFormat.format(szMsg, args);
    return szMsg;
  }

  
  public static String getMessage(String szKey)
  {
    ResourceBundle rb = null;
    Locale locale = null;
    locale = getLocale();
    try {
      rb = ResourceBundle.getBundle("oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg", locale);
      return rb.getString(szKey);
    }
    catch (MissingResourceException e) {
      s_log.error(e, e);
    }
    // A missing bundle or key is logged and gives null instead of throwing.
    return null;
  }
  
  
  public static Locale getLocale()
  {
    FacesContext fc      = FacesContext.getCurrentInstance();
    Locale       oloLang = fc.getViewRoot().getLocale();
    return oloLang;
  }
  

  public static void showError(String messageKey, Object... params)
  {
    String errorMessage = getMessage(messageKey, params);
    showError(errorMessage);
  }
  
  public static void showError(String msgStr)
  {
    EMApplicationExceptionMessage msg = 
      new EMApplicationExceptionMessage(MessageType.ERROR,
                                        new LocalizedMessage(msgStr),
                                        null);
    // This method never returns normally, so callers can treat it as ending the current action.
    throw new EMApplicationException(msg);
  }

  private static Category s_log = Category.getInstance(DbStorageHomeUiUtil.class);
}
