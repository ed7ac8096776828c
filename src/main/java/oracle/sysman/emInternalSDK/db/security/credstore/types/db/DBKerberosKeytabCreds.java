/*
 * Holds database credentials made of a Kerberos user name and a keytab file path, each stored as a
 * char-array attribute of the base database credential type. The static factory validates both
 * values and then wraps them in attributes for an oracle_database credential. The role is read
 * back separately and falls back to Normal when it is unset.
 */
package oracle.sysman.emInternalSDK.db.security.credstore.types.db;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.types.db.BaseDBCreds;

public class DBKerberosKeytabCreds extends BaseDBCreds {
  public static final String CRED_TYPE_NAME          = "DBKerberosKeytabCreds";
  public static final String DBKEYTABUSERNAME =  "DBKerberosKeytabUserName";
  public static final String DBKEYTABFILE     =  "DBKerberosKeytabFile";
  public static final String DBROLE     =  "DBRole";

  /**
   * validateCredentials either returns true or throws, so on return the list always holds both
   * attributes. No DBRole attribute is added here, so getRole reports Normal for a credential
   * built this way.
   */
  public static DBKerberosKeytabCreds createDBKerberosKeytabCreds(String username, String keytabfile) throws EMCredentialException {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    if (validateCredentials(username, keytabfile)) {
      list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBKEYTABUSERNAME, username.toCharArray()));
      list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBKEYTABFILE, keytabfile.toCharArray()));
    }
    return new DBKerberosKeytabCreds(list);
  }

  public DBKerberosKeytabCreds(List<EMCredentialAttribute> atts) throws EMCredentialException {
    super("oracle_database", CRED_TYPE_NAME, atts);
  }

  public DBKerberosKeytabCreds(String targetType, String credType, List<EMCredentialAttribute> atts) throws EMCredentialException {
    super(targetType, credType, atts);
  }

	/**
	 * Only null and zero-length values are rejected, so a user name made of a single space passes.
	 */
	public static boolean validateCredentials(String username, String keytabfile) throws EMCredentialException
	  {
	    if ((username == null) || (username.length() == 0))
	      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Username cannot be empty");
	    if ((keytabfile == null) || (keytabfile.length() == 0))
	      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "KeytabFile cannot be empty");

	    return true;
	  }

	private String getAttribute(String att)
	  {
	    // A missing attribute becomes an empty string, so callers never get null from this helper.
	    char[] val = super.getAttributeValue(att);
	    if (val == null) {
	      return "";
	    }
	    return new String(val);
	  }

  public String getRole() {
	    String role = getAttribute(DBROLE);
	    // Whitespace-only roles count as unset: a stored role of two spaces trims to length 0 and
	    // yields Normal.
	    if((role== null) || (role.trim().length() <=0))
	    	return "Normal";

		return role;
	  }
}
