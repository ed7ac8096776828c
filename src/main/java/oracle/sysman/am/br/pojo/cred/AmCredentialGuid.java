/*
 * Reads credential attributes from a stored guid: each getter passes the guid and a fixed
 * attribute key to CredentialUtils on every call, and no attribute value is kept in this object.
 * The target name and type are passed along with the guid for the user name, password and role
 * lookups.
 */
package oracle.sysman.am.br.pojo.cred;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

class AmCredentialGuid implements AmCredential
{
  static final long   serialVersionUID = 0L;

  private String              mCredentialGuidDelegate;
  private String              mTargetName;
  private String              mTargetType;

  /**
   * Given the credential guid, targetName, targetType will be used for
   * pulling up trusted credentials
   *
   * @param guid is cred guid (cannot be null and is used for constructing
   *   EMCredentialReference
   * @param targetName
   * @param targetType
   */
  public AmCredentialGuid(String guid, String targetName, String targetType)
  {
    // Only the guid is required; a null target name or type is accepted and passed through to the
    // lookups unchanged.
    if (guid == null)
    {
      throw new IllegalArgumentException("Illegal Args. " + "guid: " + guid);
    }
    mCredentialGuidDelegate = guid;
    mTargetName = targetName;
    mTargetType = targetType;
  }

  public String getUserName() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredGuid(mCredentialGuidDelegate, "DBUserName", mTargetName, mTargetType);
  }

  public String getPassword() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredGuid(mCredentialGuidDelegate, "DBPassword", mTargetName, mTargetType);
  }

  public String getRole() throws EMCredentialException
  {
    return CredentialUtils.getAttributeValueFromCredGuid(mCredentialGuidDelegate, "DBRole", mTargetName, mTargetType);
  }

  public String getCredentialGuid()
  {
    return mCredentialGuidDelegate;
  }

  /**
   * Builds a new reference from the guid on each call, unlike AmCredentialReference, which returns
   * the instance it was given.
   */
  public EMCredentialReference getCredentialReference() throws EMCredentialException
  {
    return CredentialUtils.createCredentialReference(mCredentialGuidDelegate);
  }

}
