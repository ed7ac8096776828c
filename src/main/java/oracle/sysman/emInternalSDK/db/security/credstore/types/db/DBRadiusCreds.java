/*
 * Holds database credentials for RADIUS login: a user name, a password and a role, each kept as a
 * char-array attribute of the base database credential type. The factory requires all three values
 * before it builds an oracle_database credential. During validation, a non-empty role is checked
 * case-insensitively against the allowed values that the credential type metadata lists for the
 * role column. An empty role is instead rewritten to normal and stored.
 */
package oracle.sysman.emInternalSDK.db.security.credstore.types.db;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.types.db.BaseDBCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;

public class DBRadiusCreds extends BaseDBCreds {
  public static final String CRED_TYPE_NAME =  "DBRadiusCreds";
  public static final String DBUSERNAME     =  "DBUserName";
  public static final String DBPASSWORD     =  "DBPassword";
  public static final String DBROLE         =  "DBRole";

  /**
   * All three values, role included, must be non-empty. validateCredentials checks user name, then
   * password, then role, and throws on the first empty one.
   */
  public static DBRadiusCreds createDBRadiusCreds(String username, String password, String role) throws EMCredentialException {
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    if (validateCredentials(username, password, role)) {
      list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBUSERNAME, username.toCharArray()));
      list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBPASSWORD, password.toCharArray()));
      list.addElement(EMCredentialObjectFactory.createCredentialAttribute(DBROLE, role.toCharArray()));
    }
    return new DBRadiusCreds(list);
  }

  public DBRadiusCreds(List<EMCredentialAttribute> atts) throws EMCredentialException {
    super("oracle_database", CRED_TYPE_NAME, atts);
  }

  public DBRadiusCreds(String targetType, String credType, List<EMCredentialAttribute> atts) throws EMCredentialException {
    super(targetType, credType, atts);
  }

  public static boolean validateCredentials(String username, String password, String role) throws EMCredentialException
  {
    if ((username == null) || (username.length() == 0))
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Username cannot be empty");
    if ((password == null) || (password.length() == 0))
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password cannot be empty");
    if ((role == null) || (role.length() == 0))
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Role cannot be empty");

    return true;
  }

  private String getAttribute(String att)
  {
    // An absent attribute is returned as an empty string, so the getters below never return null.
    char[] val = super.getAttributeValue(att);
    if (val == null) {
      return "";
    }
    return new String(val);
  }

  public String getUsername() {
    return getAttribute(DBUSERNAME);
  }

  public String getPassword() {
    return getAttribute(DBPASSWORD);
  }

  public String getRole() {
    return getAttribute(DBROLE);
  }

  /** {@inheritDoc} */
  @Override
  public void validateCredential(EMCredentialInfo info) throws EMCredentialException {
	String role = getRole();
    super.validateCredential( info );
	
	// Because a missing role reads as an empty string, an unset role always takes the else branch
	// that applies the default.
	if(role != null && role.length() > 0){
		EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
		// Allowed roles come from the metadata registered for this credential's own target type
		// and type name. A credential built with the three-argument constructor is therefore
		// checked against the list for the types it was given.
		EMCredTypeMetadata credTypeMeta = credTypeSvc.getCredTypeMetadata(getTargetType(), getCredTypeName());
		EMCredTypeColumnMetaData credTypeColMeta = credTypeMeta.getColumnMetaData(DBROLE);
		Collection<? extends EMLabelValue> colValues = credTypeColMeta.getAllowedValues();
		
		Set<String> distinctColValues = new HashSet<>();
		for(EMLabelValue colValue : colValues){
			try{
				// Values are upper-cased into a set so the comparison ignores case: allowed values
				// Normal and SYSDBA become NORMAL and SYSDBA, so a role of sysdba matches.
				distinctColValues.add(colValue.getValue().toUpperCase());
			}catch(Exception e){
				// allowed values that can't be read are skipped
			}
		}
		
		// If no allowed value could be read, the set stays empty and any non-empty role is
		// accepted.
		if(distinctColValues != null && distinctColValues.size() > 0){
			if(!distinctColValues.contains(role.toUpperCase())){
				Object[] args = { DBROLE};
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue, "Invalid value for column name:" + DBROLE,
														"INVALID_CRED_COLUMN_VALUE", args);
			}
		}
	}else{
		/* An empty role is stored as normal. */
		role = "normal";
		// The default is written back into the credential, so a later getRole returns normal
		// instead of an empty string.
		setAttributeValue(DBROLE, role.toCharArray());
	}
  }
}
