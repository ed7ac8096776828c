/*
 * Models a password-based host login credential. Static factories turn plain strings into a list
 * of credential attributes and pass it to a constructor that gives BaseHostCreds the target type
 * "host" and this class's type name. Getters read the user name and password back, returning an
 * empty string when the attribute is absent; BaseHostCreds.getEffectiveUser falls back to
 * getUsername when RUNAS is empty. validateCredential checks user name and password first, then
 * runs the inherited PDP checks, which may look up the target's PDP setting and remove or rewrite
 * PDPTYPE, RUNAS and PROFILE.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.host;

import java.util.List;
import java.util.Vector;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

import org.apache.log4j.Category;

/**
 * Class to store the host credential information namely username password and access
 * privileges.
 * 
 */
public class HostCreds extends BaseHostCreds
{

  /**
   * Hides BaseHostCreds.s_log, so an unqualified s_log inside this class resolves to a category
   * for HostCreds, not the base class.
   */
  public static final Category	s_log				= LoggerUtil.getCategory(
														LoggerUtil.SubComponent.CREDSTORE,
														HostCreds.class);

  public static final String		CRED_TYPE_NAME		= "HostCreds";
  /**
   * HostSSHCreds keeps its user name under a different key, so each class's getUsername reads only
   * its own attribute.
   */
  public static final String		HOSTUSERNAME		= "HostUserName";

  public static final String		HOSTPASSWORD		= "HostPassword";

  /**
   * Both arguments must be non-null because toCharArray is called on each. With no PDPTYPE
   * attribute, getPrivtype yields NONE, and RUNAS and PROFILE read as empty, so the inherited PDP
   * checks pass.
   */
  public static HostCreds createHostCreds(String username, String password) throws
                                                                                               EMCredentialException
  {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTUSERNAME,
                                                                        username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTPASSWORD,
                                                                        password.toCharArray()));

    return new HostCreds(list);
  }

  public static HostCreds createHostCreds(String username, String password,
                                                        String pdptype, String runas,
                                                        String profile) throws
                                                                                       EMCredentialException
  {
    // Nulls become empty strings so toCharArray can be called. An empty PDPTYPE is not the same as
    // an absent one: getPrivtype substitutes NONE only when getAttributeValue returns null, and an
    // empty privtype fails validation with PRIVTYPE_EMPTY.
    if (pdptype == null)
      pdptype = "";

    if (runas == null)
      runas = "";

    if (profile == null)
      profile = "";

    // Example: (u, p, "SUDO", "root", null) yields five attributes with PROFILE empty, which the
    // SUDO branch of validation requires.
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTUSERNAME,
                                                                        username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(HOSTPASSWORD,
                                                                        password.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(PDPTYPE,
                                                                        pdptype.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(RUNAS,
                                                                        runas.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(PROFILE,
                                                                        profile.toCharArray()));

    return new HostCreds(list);
  }

  public HostCreds(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super("host", CRED_TYPE_NAME, atts);
  }

  public HostCreds(String targetType, String credType,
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
    // Returning "" for a missing attribute means the empty check in validateCredential catches
    // missing and empty user names alike.
    char[] val = super.getAttributeValue(HOSTUSERNAME);
    if (val == null)
      return "";
    else
      return new String(val);
  }

  /**
   * Get the password for a host login credential
   * 
   * @return password as string
   */
  public String getPassword()
  {
    char[] val = super.getAttributeValue(HOSTPASSWORD);
    if (val == null)
      return "";
    else
      return new String(val);
  }

  /**
   * Validate the credential data. Username and password must be set, then the
   * host specific validation of BaseHostCreds is done.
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
    // These checks run before super.validateCredential, so a credential without a user name or
    // password is rejected before any target PDP lookup over a database connection and before any
    // PDP attribute is removed.
    String un = getUsername();
    String pwd = getPassword();

    if (un == null || un.length() == 0)
    {
      throw new EMCredentialException(
                                      EMCredentialException.ErrorCode.InvalidInput,
                                      "Username cannot be empty",
                                      "USERNAME_EMPTY");
    }

    if (pwd == null || pwd.length() == 0)
    {
      throw new EMCredentialException(
                                      EMCredentialException.ErrorCode.InvalidInput,
                                      "Password cannot be empty",
                                      "PASSWORD_EMPTY");
    }

    super.validateCredential(info);
  }

}
