/*
 * Builds and reads a user name and password credential of the GenericUsernamePassword type under
 * the <system> target type. The factory wraps both strings as character-array attributes and
 * passes them to the constructor. getUsername and getPassword turn the stored attributes back into
 * Strings through value.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.generic;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

/**
 * A user name and password that belong to no one target type (the &lt;system&gt; type's
 * GenericUsernamePassword credentials).
 */
public class GenericUsernamePassword extends EMCredentialImpl
{
  public static final String CRED_TYPE_NAME = "GenericUsernamePassword";
  public static final String USERNAME = "GenericUserName";
  /**
   * This attribute name equals GenericPassword's CRED_TYPE_NAME text, not that class's attribute
   * name GENERIC_PASSWORD, so the two credential types use different password attribute names.
   */
  public static final String PASSWORD = "GenericPassword";

  public GenericUsernamePassword(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super("<system>", CRED_TYPE_NAME, atts);
  }

  /** The credential of this user name and password. */
  public static GenericUsernamePassword createGenericUsernamePassword(String username, String password)
    throws EMCredentialException
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    // Neither argument has a null fallback, unlike the role in DBCreds: a null user name or
    // password throws NullPointerException.
    atts.add(EMCredentialObjectFactory.createCredentialAttribute(USERNAME, username.toCharArray()));
    atts.add(EMCredentialObjectFactory.createCredentialAttribute(PASSWORD, password.toCharArray()));
    return new GenericUsernamePassword(atts);
  }

  public String getUsername()
  {
    return value(USERNAME);
  }

  public String getPassword()
  {
    return value(PASSWORD);
  }

  /** A missing attribute reads as empty. */
  private String value(String name)
  {
    char[] val = super.getAttributeValue(name);
    // A new String is built on each call and copies the characters, so callers never hold the
    // stored array.
    return (val == null) ? "" : new String(val);
  }
}
