/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.UsernameTokenType: the user name token of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class UsernameTokenType
{
  private PasswordEnumType passwordType;
  private boolean addNonce;
  private boolean addCreated;
  private boolean isSigned;
  private boolean isEncrypted;

  public PasswordEnumType getPasswordType()
  {
    return passwordType;
  }

  public void setPasswordType(PasswordEnumType passwordType)
  {
    this.passwordType = passwordType;
  }

  public boolean isAddNonce()
  {
    return addNonce;
  }

  public void setAddNonce(boolean addNonce)
  {
    this.addNonce = addNonce;
  }

  public boolean isAddCreated()
  {
    return addCreated;
  }

  public void setAddCreated(boolean addCreated)
  {
    this.addCreated = addCreated;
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
