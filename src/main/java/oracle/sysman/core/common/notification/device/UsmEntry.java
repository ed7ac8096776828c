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
}
