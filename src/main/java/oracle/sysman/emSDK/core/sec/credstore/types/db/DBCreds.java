/*
 * Builds and reads a database login credential for the oracle_database target type, stored as
 * three attributes: user name, password and role. The static factory turns the strings into
 * character-array attributes and passes them to the constructor, which fixes the target type and
 * the DBCreds credential type. The getters read each attribute back as a String.
 */
package oracle.sysman.emSDK.core.sec.credstore.types.db;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

/**
 * A database login: user name, password and the role to connect as (NORMAL, SYSDBA, ...).
 */
public class DBCreds extends EMCredentialImpl
{
  public static final String CRED_TYPE_NAME = "DBCreds";
  public static final String DBUSERNAME = "DBUserName";
  public static final String DBPASSWORD = "DBPassword";
  public static final String DBROLE = "DBRole";

  public static DBCreds createDBCreds(String username, String password, String role)
    throws EMCredentialException
  {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBUSERNAME, username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBPASSWORD, password.toCharArray()));
    // A null role is stored as an empty value, so all three attributes always exist; a null user
    // name or password throws NullPointerException at toCharArray instead.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBROLE,
                                                                        (role == null ? "" : role).toCharArray()));
    return new DBCreds(list);
  }

  public DBCreds(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    // The target type is hard-coded, so an attribute list given straight to this constructor is
    // also tied to oracle_database.
    super("oracle_database", CRED_TYPE_NAME, atts);
  }

  public String getUsername()
  {
    return value(DBUSERNAME);
  }

  public String getPassword()
  {
    return value(DBPASSWORD);
  }

  public String getRole()
  {
    return value(DBROLE);
  }

  /** A missing attribute reads as empty. */
  private String value(String name)
  {
    char[] val = super.getAttributeValue(name);
    // new String copies the characters, so the returned text does not share the stored array.
    return (val == null) ? "" : new String(val);
  }
}
