/*
 * Models an SSH key-based host login credential: a user name with public and private key,
 * optionally with PDP type, run-as user and profile. Static factories build the attribute list and
 * pass it to a constructor that gives BaseHostCreds the target type "host" and this class's type
 * name. The getters have no fallback, so each attribute they read must be present.
 * validateCredential checks the private key format unless a configuration property turns that off,
 * then runs the inherited PDP checks; it does not itself test the user name or keys for emptiness.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.host;

import java.util.List;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.ValidateSSHPvtKey;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

/**
 * Class to store the SSH host credential information: the username and the SSH
 * key pair.
 * 
 */
public class HostSSHCreds extends BaseHostCreds
{
  
  public static final String	CRED_TYPE_NAME	= "HostSSHCreds";
  /**
   * Differs from HostCreds' "HostUserName"; getUsername here, and through it getEffectiveUser,
   * reads only this key.
   */
  public static final String		HOSTUSERNAME	= "USERNAME";
  public static final String		SSH_PVT_KEY		= "SSH_PVT_KEY";
  public static final String		SSH_PUB_KEY		= "SSH_PUB_KEY";

  /**
   * Boolean configuration property read on every validateCredential call; when it reads true the
   * private key format check is skipped.
   */
  private static final String		SKIP_SSH_PVTKEY_VALIDATE =
                                                               "_em.security.credstore.sshcreds.skip_sshpvtkey_validation";

  /**
   * All three arguments must be non-null because toCharArray is called on each. With PDPTYPE
   * absent, getPrivtype yields NONE and RUNAS and PROFILE read as empty, so the inherited PDP
   * checks pass.
   */
  public static HostSSHCreds createHostSSHCreds(String username, String pubKey,
                                                          String pvtKey) throws
                                                                                        EMCredentialException
  {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTUSERNAME,
                                                                        username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(SSH_PUB_KEY,
                                                                        pubKey.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(SSH_PVT_KEY,
                                                                        pvtKey.toCharArray()));

    return new HostSSHCreds(list);
  }

  public static HostSSHCreds createHostSSHCreds(String username, String pubKey,
                                                          String pvtKey, String pdptype,
                                                          String runas, String profile) throws
                                                                                        EMCredentialException
  {

    // Nulls become empty strings so toCharArray can be called; an empty PDPTYPE then fails with
    // PRIVTYPE_EMPTY, since getPrivtype substitutes NONE only for a null value. Example: (u, pub,
    // key, "POWERBROKER", null, "prof") as a non-global credential for a named target whose PDP
    // setting is POWERBROKER leaves RUNAS empty with a profile set, so the base class drops
    // PDPTYPE, RUNAS and PROFILE and stores PDPTYPE NONE.
    if (pdptype == null)
      pdptype = "";

    if (runas == null)
      runas = "";

    if (profile == null)
      profile = "";

    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTUSERNAME,
                                                                        username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(SSH_PUB_KEY,
                                                                        pubKey.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(SSH_PVT_KEY,
                                                                        pvtKey.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(PDPTYPE,
                                                                        pdptype.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(RUNAS,
                                                                        runas.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(PROFILE,
                                                                        profile.toCharArray()));

    return new HostSSHCreds(list);
  }

  public HostSSHCreds(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    // Same target type "host" as HostCreds, but with this class's own type name.
    super("host", CRED_TYPE_NAME, atts);
  }

  public HostSSHCreds(String targetType, String credType,
                                    List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super(targetType, credType, atts);
  }

  /**
   * Get the username for a host login credential
   * 
   * @return username as String
   */
  @Override
  public String getUsername()
  {
    // No null check: a missing USERNAME attribute makes the String constructor throw
    // NullPointerException, and getEffectiveUser reaches this whenever RUNAS is empty.
    char[] val = super.getAttributeValue(HOSTUSERNAME);
    return new String(val);
  }

  /**
   * Get the public key for a sshuser cred
   * 
   * @return public key
   */
  public String getPublicKey()
  {
    char[] val = super.getAttributeValue(SSH_PUB_KEY);
    return new String(val);
  }

  /**
   * Get the private key for a sshuser cred
   * 
   * @return private key
   */
  public String getPrivateKey()
  {
    // Also unchecked for null; validateCredential calls it whenever the skip property is not true,
    // so the private key attribute must then be present.
    char[] val = super.getAttributeValue(SSH_PVT_KEY);
    return new String(val);
  }

  /**
   * Validate the credential data. First the SSH private key is validated unless
   * this is switched off by configuration, then validateCredential of parent
   * BaseHostCreds is called.
   * 
   * @param info
   *          -
   *          EMCredentialInfo
   * @exception EMCredentialException
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl#validateCredential(oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo)
   */
  @Override
  public void validateCredential(EMCredentialInfo info) throws EMCredentialException
  {
    ConfigManager cm = ConfigManager.getInstance();
    boolean skipSSHPvtKeyValidation =
                                      cm.getBooleanProperty(SKIP_SSH_PVTKEY_VALIDATE,
                                                            false);

    // The format check runs before the inherited PDP checks, so an invalid key is rejected before
    // any target PDP lookup or attribute rewriting.
    if (!skipSSHPvtKeyValidation)
    {
     
      String pvtkey = getPrivateKey();
      if (!ValidateSSHPvtKey.validateKey(pvtkey))
      {
        throw new EMCredentialException(
                                        EMCredentialException.ErrorCode.InvalidInput,
                                        "SSH private key is invalid or has"
                                                + "invalid format.",
                                        "PVTKEY_INVALID_FORMAT");
      }
    }
    // The base-class checks run last and may remove PDPTYPE, RUNAS and PROFILE from this object or
    // set PDPTYPE to NONE.
    super.validateCredential(info);

  }
}
