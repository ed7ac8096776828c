package oracle.sysman.emas.model.sslconfig;

/**
 * One entry of a component's wallet (a user certificate, a trusted certificate or a certificate
 * request), or the description of a new certificate or request to make: its alias, key size and
 * distinguished name.
 */
public class CertificateInfo
{
  /** certificateType of a user certificate, a trusted certificate and a certificate request. */
  public static final String USER_CERTIFICATE = "Certificate";
  public static final String TRUSTED_CERTIFICATE = "Trusted Certificate";
  public static final String CERTIFICATE_REQUEST = "Certificate Request";

  private String m_alias;
  private String m_certificateType;
  private String m_type;
  private String m_distName;
  private int m_keySize;
  private DNInfo m_dnInfo;

  public void setAlias(String alias)
  {
    m_alias = alias;
  }

  public String getAlias()
  {
    return m_alias;
  }

  public void setCertificateType(String certificateType)
  {
    m_certificateType = certificateType;
  }

  public String getCertificateType()
  {
    return m_certificateType;
  }

  /** The entry's type as the pages show it. */
  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  /** The subject's distinguished name; for a new entry, that of its DNInfo. */
  public void setDistName(String distName)
  {
    m_distName = distName;
  }

  public String getDistName()
  {
    if (m_distName == null && m_dnInfo != null)
    {
      return m_dnInfo.toString();
    }
    return m_distName;
  }

  public void setKeySize(int keySize)
  {
    m_keySize = keySize;
  }

  public int getKeySize()
  {
    return m_keySize;
  }

  public void setDnInfo(DNInfo dnInfo)
  {
    m_dnInfo = dnInfo;
  }

  public DNInfo getDnInfo()
  {
    return m_dnInfo;
  }
}
