/*
 * Lists three SELinux modes, each returning its own name as its code. toString returns that code,
 * getFromString parses it back into a constant, and getLocalizedValue uses it as the bundle key.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.Locale;
import java.util.ResourceBundle;

public enum SELinuxOptions 
{
  Disabled {
    private String value = "Disabled";

    public String getValue() {
      return this.value;
    }

  },

  Enforcing {
    private String value = "Enforcing";

    public String getValue() {
      return this.value;
    }

  },

  Permissive {
    private String value = "Permissive";

    public String getValue() {
      return this.value;
    }
  };

  private String value;

  /**
   * Each constant body overrides this, so every constant supplies its own code.
   */
  public abstract String getValue();

  public String toString()
  {
    return getValue();
  }

  /**
   * The match is case-sensitive, so "enforcing" yields null. A null argument throws
   * NullPointerException because equals is called on it.
   */
  public static SELinuxOptions getFromString(String tgtType)
  {
    if (tgtType.equals(Disabled.getValue()))
      return Disabled;
    if (tgtType.equals(Enforcing.getValue()))
      return Enforcing;
    if (tgtType.equals(Permissive.getValue())) {
      return Permissive;
    }
    return null;
  }

  public String getLocalizedValue(Locale locale)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.core.provbmp.common.rb.ProvBMPDisklessMsg", locale);
    return bundle.getString(getValue());
  }
}
