/*
 * Names the two root-server kinds with fixed string codes, turns a code back into its constant,
 * and looks up a display label in a message bundle keyed by that code.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.Locale;
import java.util.ResourceBundle;

public enum RootServerType 
{
  NFS_ROOT_SERVER {
    private String value = "CONFIG_NFS_ROOT_SERVER";

    public String getValue() {
      return this.value;
    }
  },

  FILER {
    private String value = "FILER";

    public String getValue() {
      return this.value;
    }
  };

  private String value;

  public String getValue() {
    return this.value;
  }

  public void setValue(String val) {
    this.value = val;
  }

  /**
   * The match is exact and case-sensitive, so "CONFIG_NFS_ROOT_SERVER" yields NFS_ROOT_SERVER, and
   * any other text, including null, yields null.
   */
  public static RootServerType getFromString(String tgtType) {
    if (NFS_ROOT_SERVER.getValue().equals(tgtType))
      return NFS_ROOT_SERVER;
    if (FILER.getValue().equals(tgtType)) {
      return FILER;
    }
    return null;
  }

  public String getLocalizedValue(Locale locale)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.core.provbmp.common.rb.ProvBMPDisklessMsg", locale);
    // getString throws MissingResourceException if the bundle lacks the key.
    return bundle.getString(getValue());
  }
}
