package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

/**
 * One trusted certificate of a trust credential: its alias, its subject and the certificate in
 * PEM form.
 */
public class TrustCred
{
  private String alias;
  private String subject;
  private String pemCert;

  public TrustCred()
  {
  }

  public TrustCred(String alias, String pemCert, String subject)
  {
    this.alias = alias;
    this.pemCert = pemCert;
    this.subject = subject;
  }

  public String getAlias()
  {
    return alias;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  public String getPemCert()
  {
    return pemCert;
  }

  public void setPemCert(String pemCert)
  {
    this.pemCert = pemCert;
  }
}
