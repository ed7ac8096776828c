package oracle.sysman.core.common.notification.device;

/**
 * A user of the SNMP version 3 user-based security model (USM) of the notification devices, and
 * the protocols (RFC 3414, RFC 3826) that such a user may authenticate and encrypt with.
 */
public class UsmEntry
{
  /** The authentication protocols, as the repository stores them (by name). */
  public enum AuthProtocol
  {
    MD5("MD5"),
    SHA("SHA");

    private final String displayValue;

    AuthProtocol(String displayValue)
    {
      this.displayValue = displayValue;
    }

    public String getDisplayValue()
    {
      return displayValue;
    }
  }

  /** The privacy (encryption) protocols, as the repository stores them (by name). */
  public enum PrivProtocol
  {
    DES("DES"),
    AES("AES");

    private final String displayValue;

    PrivProtocol(String displayValue)
    {
      this.displayValue = displayValue;
    }

    public String getDisplayValue()
    {
      return displayValue;
    }
  }

  /**
   * The security levels of a user (RFC 3411's values and names); their names for a reader are
   * the entries of the bundle UsmEntryMsg under their codes.
   */
  public enum SecurityLevel
  {
    NO_AUTH_NO_PRIV(1, "noAuthNoPriv"),
    AUTH_NO_PRIV(2, "authNoPriv"),
    AUTH_PRIV(3, "authPriv");

    private final int intValue;
    private final String code;

    SecurityLevel(int intValue, String code)
    {
      this.intValue = intValue;
      this.code = code;
    }

    /** The level's value, as the repository stores it. */
    public int getIntValue()
    {
      return intValue;
    }

    /** The level's name, as a choice of the pages holds it. */
    public String getCode()
    {
      return code;
    }

    /** The level's name for a reader of the locale. */
    public String getLocalizedValue(java.util.Locale locale)
    {
      return java.util.ResourceBundle.getBundle(UsmEntry.class.getPackage().getName() + ".UsmEntryMsg",
          locale).getString(code);
    }
  }

  private String userName;
  private SecurityLevel securityLevel;
  private AuthProtocol authProtocol;
  private PrivProtocol privProtocol;

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setSecurityLevel(SecurityLevel securityLevel)
  {
    this.securityLevel = securityLevel;
  }

  /** The authentication protocol, null for none. */
  public void setAuthProtocol(AuthProtocol authProtocol)
  {
    this.authProtocol = authProtocol;
  }

  /** The privacy protocol, null for none. */
  public void setPrivProtocol(PrivProtocol privProtocol)
  {
    this.privProtocol = privProtocol;
  }
}
