/*
 * Builds a password credential of the GenericPassword type under the <system> target type. The
 * static factory wraps the password string as a single character-array attribute named
 * GENERIC_PASSWORD. It hands the list to the constructor, which passes the fixed target and
 * credential type to the base class.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.generic;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

/**
 * A password that belongs to no one target type (the &lt;system&gt; type's GenericPassword
 * credentials).
 */
public class GenericPassword extends EMCredentialImpl
{
  public static final String CRED_TYPE_NAME = "GenericPassword";
  public static final String PASSWORD = "GENERIC_PASSWORD";

  public static GenericPassword createGenericPassword(String password) throws EMCredentialException
  {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    // A null password throws NullPointerException here, before any credential is built.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(PASSWORD, password.toCharArray()));
    return new GenericPassword(list);
  }

  public GenericPassword(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super("<system>", CRED_TYPE_NAME, atts);
  }
}
