/*
 * Lists three provisioning target kinds with string codes, parses a code back into its constant,
 * and looks up a localized label using the code as the bundle key.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.Locale;
import java.util.ResourceBundle;

public enum TargetType 
{
  MAC {
    private String value = "MAC";

    public String getValue() {
      return this.value;
    }

  },

  SUBNET {
    private String value = "SUBNET";

    public String getValue() {
      return this.value;
    }

  },

  RE_IMAGE {
    private String value = "RE_IMAGE";

    public String getValue() {
      return this.value;
    }
  };

  private String value;

  public abstract String getValue();

  /**
   * The match ignores case, so "subnet" and "Subnet" both give SUBNET. Unknown text gives null,
   * and a null argument throws NullPointerException.
   */
  public static TargetType getFromString(String tgtType)
  {
    if (tgtType.equalsIgnoreCase(MAC.getValue()))
      return MAC;
    if (tgtType.equalsIgnoreCase(SUBNET.getValue()))
      return SUBNET;
    if (tgtType.equalsIgnoreCase(RE_IMAGE.getValue())) {
      return RE_IMAGE;
    }
    return null;
  }

  public String getLocalizedValue(Locale locale)
  {
    // The key is always the upper-case code, such as RE_IMAGE, whatever case the parsed text had.
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.core.provbmp.common.rb.ProvBMPDisklessMsg", locale);
    return bundle.getString(getValue());
  }
}
