/*
 * Handles Kerberos database credentials by reusing the parent's username, password and
 * confirmation fields through its getters and setters. They are stored under DBKerberosUserName
 * and DBKerberosPassword, and no role attribute is written or read. Form input still comes through
 * the inherited validate(PageSegmentContext). The checks match the parent's but report
 * Kerberos-specific error keys.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

import org.apache.log4j.Category;

public class DBKerberosCredsTypeHandler extends DBCredsTypeHandler
{
  private static final Category s_log = LoggerUtil.getCategory( LoggerUtil.SubComponent.CREDSTORE, DBKerberosCredsTypeHandler.class);

  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    // This calls this class's validate(), so empty values fail with the DB_KERBEROS error keys.
    validate();
    Vector list = new Vector();
 
    // The values are read through the getters because the parent's fields are private.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBKerberosUserName", getUsername().toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBKerberosPassword", getPassword().toCharArray()));
    
    return list;
  }

  public void setAttributes(List<EMCredentialAttribute> list)
  {
    Iterator it = list.iterator();
    
    while(it.hasNext())
    {
      EMCredentialAttribute att = (EMCredentialAttribute)it.next();
      String n = att.getAttributeName();
      String v = new String(att.getAttributeValue());

      // Other attribute names, including any DBRole, are ignored, so the role keeps its earlier
      // value.
      if(n.equals("DBKerberosUserName"))
      {
        setUsername(v);
      }
      else if(n.equals("DBKerberosPassword"))
      {
        // Setting both password fields makes the confirmation match when an existing credential is
        // edited.
        setPassword(v);
        setPassword2(v);
      }
      
    }
  }
  
  public void validate() throws EMCredentialException 
  {
    // Null values pass and empty strings are rejected. The confirmation is checked only when
    // password verification is required.
    if(getUsername() != null && getUsername().length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Username is not available", "DB_KERBEROS_USERNAME_EMPTY");
    if(getPassword() != null && getPassword().length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available", "DB_KERBEROS_PASSWORD_EMPTY");
    if(isPasswordVerificationRequired())
    {
      if(getPassword2() != null && getPassword2().length() == 0)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available", "DB_KERBEROS_PASSWORD_EMPTY");
      if(!getPassword().equals(getPassword2()))
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Passwords do not match", "PASSWORDS_NOT_MATCH");
    }
  }
  
}
