package oracle.sysman.emo.util.rec;

import oracle.sysman.emo.util.EMLogger;

/**
 * The encryption settings of a backup: whether disk backups are encrypted, whether backups to a
 * recovery appliance are, the modes (transparent, through the database's wallet, and password),
 * the algorithm, and the password with its confirmation as the form gives them.
 */
public class RmanEncryption
{
  protected final EMLogger m_logger;
  private boolean m_encryptBackup;
  private boolean m_sbtEncryptBackupToRa;
  private boolean m_transparentEncryptionMode = true;
  private boolean m_passwordEncryptionMode;
  private String m_defaultEncryptionAlgorithm;
  private String m_encryptedPassword;
  private String m_confirmEncryptedPassword;

  public RmanEncryption(EMLogger logger)
  {
    m_logger = logger;
  }

  public boolean getEncryptBackup()
  {
    return m_encryptBackup;
  }

  public void setEncryptBackup(boolean encrypt)
  {
    m_encryptBackup = encrypt;
  }

  public boolean isSbtEncryptBackupToRa()
  {
    return m_sbtEncryptBackupToRa;
  }

  public void setSbtEncryptBackupToRa(boolean encrypt)
  {
    m_sbtEncryptBackupToRa = encrypt;
  }

  public boolean getTransparentEncryptionMode()
  {
    return m_transparentEncryptionMode;
  }

  public void setTransparentEncryptionMode(boolean mode)
  {
    m_transparentEncryptionMode = mode;
  }

  public boolean getPasswordEncryptionMode()
  {
    return m_passwordEncryptionMode;
  }

  public void setPasswordEncryptionMode(boolean mode)
  {
    m_passwordEncryptionMode = mode;
  }

  public String getDefaultEncryptionAlgorithm()
  {
    return m_defaultEncryptionAlgorithm;
  }

  public void setDefaultEncryptionAlgorithm(String algorithm)
  {
    m_defaultEncryptionAlgorithm = algorithm;
  }

  public String getEncryptedPassword()
  {
    return m_encryptedPassword;
  }

  public String getConfirmEncryptedPassword()
  {
    return m_confirmEncryptedPassword;
  }

  /** The password as the form's secret field gives it. */
  public void setSecretEncryptedPassword(String password)
  {
    m_encryptedPassword = password;
  }

  public String getSecretEncryptedPassword()
  {
    return m_encryptedPassword;
  }

  public void setSecretConfirmEncryptedPassword(String password)
  {
    m_confirmEncryptedPassword = password;
  }

  public String getSecretConfirmEncryptedPassword()
  {
    return m_confirmEncryptedPassword;
  }

  /**
   * The password for a Perl q'' string: its backslashes and single quotes escaped.
   */
  public String getEncryptedPasswordWithQuotes()
  {
    if (m_encryptedPassword == null)
      return "";
    return m_encryptedPassword.replace("\\", "\\\\").replace("'", "\\'");
  }
}
