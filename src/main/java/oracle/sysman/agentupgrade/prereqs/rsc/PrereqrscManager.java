/*
 * Looks up prerequisite messages by key in the PrereqMsg bundle for the default locale, with an
 * optional MessageFormat pass to fill placeholders.
 */
package oracle.sysman.agentupgrade.prereqs.rsc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class PrereqrscManager
{
  private static ResourceBundle _resourceBundle = null;

  public static String getStringFromResource(String id, String[] args) {
    ResourceBundle rb = ResourceBundle.getBundle(PrereqMsg.class.getName(), Locale.getDefault());
    // rb.getString throws MissingResourceException for a key absent from the bundle.
    return MessageFormat.format(rb.getString(id), args);
  }

  public static String getStringFromResource(String id)
  {
    ResourceBundle rb = ResourceBundle.getBundle(PrereqMsg.class.getName(), Locale.getDefault());
    return rb.getString(id);
  }
}
