/*
 * Stand-in for the web services manager's
 * oracle.wsm.security.policy.schema.SignedEncryptedPartsType (security policy schema): the parts
 * and elements that one operation signs and encrypts. Not served by any registry: only the members
 * this project's code calls, written from its callers.
 */
package oracle.wsm.security.policy.schema;

public class SignedEncryptedPartsType
{
  private String op;
  private PartsType signedParts;
  private ElementsType signedElements;
  private PartsType encryptedParts;
  private ElementsType encryptedElements;

  /** The operation the settings apply to. */
  public String getOp()
  {
    return op;
  }

  public PartsType getSignedParts()
  {
    return signedParts;
  }

  public ElementsType getSignedElements()
  {
    return signedElements;
  }

  public PartsType getEncryptedParts()
  {
    return encryptedParts;
  }

  public ElementsType getEncryptedElements()
  {
    return encryptedElements;
  }
}
