/*
 * Supplies the English texts of the secure repository configuration's messages as a list resource
 * bundle, keyed by each SecureOMRMsgID's name(). localizedMessageOf finds this bundle by the class
 * name and returns one text.
 */
package oracle.sysman.core.sec.config.omr;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The texts of the secure repository connection configuration's messages.
 */
public class SecureOMRMsg extends ListResourceBundle {
  /**
   * Each key must match a SecureOMRMsgID constant's name(). An ID with no row here makes getString
   * throw MissingResourceException.
   */
  private static final Object[][] contents = {
    { SecureOMRMsgID.GENERIC_ERROR.name(), "The secure repository connection configuration could not be processed. See the log for details." },
    { SecureOMRMsgID.KEYSTORE_IS_MISSING.name(), "The key store of the repository connection cannot be read." },
    { SecureOMRMsgID.KEYSTORE_PASSWORD_PROMPT.name(), "Key store password: " },
    { SecureOMRMsgID.TRUSTSTORE_PASSWORD_PROMPT.name(), "Trust store password: " },
  };

  @Override
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * The text of the message in the default locale.
   */
  public static String localizedMessageOf(SecureOMRMsgID id) {
    return ResourceBundle.getBundle(SecureOMRMsg.class.getName()).getString(id.name());
  }
}
