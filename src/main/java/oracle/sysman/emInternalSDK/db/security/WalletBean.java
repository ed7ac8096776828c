package oracle.sysman.emInternalSDK.db.security;

/**
 * A database's TDE keystore as the database reports it (V$ENCRYPTION_WALLET): its kind (a file
 * wallet or a hardware module), location, status and wallet type; the constants are the values
 * that the database reports.
 */
public class WalletBean
{
  public enum KeystoreTypes
  {
    WALLET,
    HSM;

    /** The value as the database reports it. */
    public String getValue()
    {
      return name();
    }
  }

  public enum WalletStatus
  {
    OPEN,
    OPEN_NO_MASTER_KEY,
    OPEN_UNKNOWN_MASTER_KEY_STATUS,
    CLOSED,
    NOT_AVAILABLE,
    UNDEFINED;

    /** The value as the database reports it. */
    public String getValue()
    {
      return name();
    }
  }

  public enum WalletTypes
  {
    PASSWORD,
    AUTOLOGIN,
    LOCAL_AUTOLOGIN,
    UNKNOWN;

    /** The value as the database reports it. */
    public String getValue()
    {
      return name();
    }
  }

  private KeystoreTypes m_keystoreType = null;
  private String m_location = null;
  private WalletStatus m_status = null;
  private WalletTypes m_walletType = null;

  public KeystoreTypes getKeystoreType()
  {
    return m_keystoreType;
  }

  public void setKeystoreType(KeystoreTypes keystoreType)
  {
    m_keystoreType = keystoreType;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setLocation(String location)
  {
    m_location = location;
  }

  public WalletStatus getStatus()
  {
    return m_status;
  }

  public void setStatus(WalletStatus status)
  {
    m_status = status;
  }

  public WalletTypes getWalletType()
  {
    return m_walletType;
  }

  public void setWalletType(WalletTypes walletType)
  {
    m_walletType = walletType;
  }
}
