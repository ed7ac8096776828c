/*
 * Holds an exception's plain text together with an optional resource bundle name, message key and
 * format arguments, and renders them for a locale. getLocalizedMessage looks the key up in the
 * bundle, replaces any LocalizedLabel argument with its text for that locale, and formats the
 * result with MessageFormat. If the key, the bundle name, the bundle or the entry is missing, it
 * returns the plain text.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ExceptionMessage
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(ExceptionMessage.class);
  private String mMsg = null;
  private String mBundleName = null;
  private String mNLSID = null;
  private Object[] mArgs = null;

  /**
   * Set once in the constructor so getLocalizedMessage can skip copying the arguments when none of
   * them is a LocalizedLabel.
   */
  private boolean mIncludesLabels = false;

  public ExceptionMessage(String msg)
  {
    this.mMsg = msg;
  }

  public ExceptionMessage(String msg, String bundleName, String nlsID, Object[] args) {
    this.mMsg = msg;
    this.mBundleName = bundleName;
    this.mNLSID = nlsID;
    this.mArgs = args;
    // Stops at the first LocalizedLabel, since one is enough to need per-locale conversion.
    if (this.mArgs != null)
      for (int i = 0; i < this.mArgs.length; i++) {
        if ((this.mArgs[i] instanceof LocalizedLabel)) {
          this.mIncludesLabels = true;
          break;
        }
      }
  }

  public String getMessage()
  {
    return this.mMsg;
  }

  public String getBundleName()
  {
    return this.mBundleName;
  }

  public String getNLSID() {
    return this.mNLSID;
  }

  public Object[] getArguments() {
    return this.mArgs;
  }

  public String getLocalizedMessage(Locale locale) {
    // A null locale means the JVM default locale.
    if (locale == null) {
      locale = Locale.getDefault();
    }

    // Without both a key and a bundle name there is nothing to look up, so the plain text is
    // returned unformatted.
    if ((this.mNLSID == null) || ("".equals(this.mNLSID)) || (this.mBundleName == null) || ("".equals(this.mBundleName))) {
      return this.mMsg;
    }

    String msg = null;
    ResourceBundle bundle = null;
    try {
      // Any lookup failure is caught, logged at debug level only, and handled as a missing bundle.
      bundle = ResourceBundle.getBundle(this.mBundleName, locale);
    }
    catch (Exception e) {
      bundle = null;

      if (m_log.isDebugEnabled()) {
        m_log.debug("Unable to find rsc bundle: " + this.mBundleName);
      }
    }

    if (bundle == null) {
      return this.mMsg;
    }

    try
    {
      msg = bundle.getString(this.mNLSID);
    }
    catch (MissingResourceException mre) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Unable to find rsc:" + this.mBundleName + ":" + this.mNLSID);
      }
      return this.mMsg;
    }

    if (msg != null) {
      Object[] args = getArguments();
      if ((args != null) && (this.mIncludesLabels)) {
        // Converts into a new array so the stored arguments keep their LocalizedLabel objects for
        // later calls with other locales.
        Object[] updArgs = new Object[args.length];

        for (int i = 0; i < args.length; i++) {
          if ((args[i] instanceof LocalizedLabel))
            updArgs[i] = ((LocalizedLabel)args[i]).getLocalizedLabel(locale);
          else {
            updArgs[i] = args[i];
          }
        }
        args = updArgs;
      }

      // Example: pattern "Target {0} failed" with args {"db1"} gives "Target db1 failed". With
      // null args the placeholders stay as written, and an apostrophe in the bundle text is a
      // MessageFormat quote, so a literal one must be doubled.
      msg = MessageFormat.format(msg, args);
    }
    else {
      return this.mMsg;
    }

    return msg;
  }
}
