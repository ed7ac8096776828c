/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.SamlTokenType: the SAML token of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class SamlTokenType
{
  private String version;
  private SamlConfirmationEnumType confirmationType;
  private NameIdFormatEnumType nameidFormat;
  private boolean isSigned;
  private boolean isEncrypted;

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public SamlConfirmationEnumType getConfirmationType()
  {
    return confirmationType;
  }

  public void setConfirmationType(SamlConfirmationEnumType confirmationType)
  {
    this.confirmationType = confirmationType;
  }

  public NameIdFormatEnumType getNameidFormat()
  {
    return nameidFormat;
  }

  public void setNameidFormat(NameIdFormatEnumType nameidFormat)
  {
    this.nameidFormat = nameidFormat;
  }

  public boolean isIsSigned()
  {
    return isSigned;
  }

  public void setIsSigned(boolean isSigned)
  {
    this.isSigned = isSigned;
  }

  public boolean isIsEncrypted()
  {
    return isEncrypted;
  }

  public void setIsEncrypted(boolean isEncrypted)
  {
    this.isEncrypted = isEncrypted;
  }
}
