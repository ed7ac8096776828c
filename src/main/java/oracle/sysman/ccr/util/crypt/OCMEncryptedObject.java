package oracle.sysman.ccr.util.crypt;

/**
 * The result of OCMCrypt.encrypt: the encrypted text and the mechanism that made it.
 */
public class OCMEncryptedObject
{
  private static final String AES_ALG = "AES";

  private String m_strData;
  private String m_strMechanism;

  OCMEncryptedObject(String strData, String strMechanism)
  {
    m_strData = strData;
    m_strMechanism = strMechanism;
  }

  public String getencryptData()
  {
    return m_strData;
  }

  public String getencryptMechanism()
  {
    return m_strMechanism;
  }

  public static String getAesAlg()
  {
    return AES_ALG;
  }
}
