/*
 * Handles database credentials that authenticate with a keystore. It keeps its own keystore
 * location, keystore type, password and confirmation password in place of the inherited username
 * and password. validate(PageSegmentContext) reads the four request parameters named by the
 * userwallet binding getters, and setAttributes loads a stored credential. getAttributes runs
 * validate() before emitting DBPkiUserWallet, DBPkiUserWalletType and DBPkiUserWalletPassword.
 * getUserwalletTypeList supplies the keystore type choices.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.apache.log4j.Category;

public class DBPkiCredsTypeHandler extends DBCredsTypeHandler
{
  private static final Category s_log = LoggerUtil.getCategory( LoggerUtil.SubComponent.CREDSTORE, DBPkiCredsTypeHandler.class);
  /**
   * These fields start empty and become null only if a setter is passed null.
   */
  private String m_userwallet  = "";
  private String m_userwalletType  = "";
  private String m_userwalletPassword  = "";
  private String m_userwalletPassword2 = "";

  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    validate();
    Vector list = new Vector();
 
    // The confirmation password is not emitted; only the first password is stored with the
    // credential.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWallet", m_userwallet.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletType", m_userwalletType.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletPassword", m_userwalletPassword.toCharArray()));
    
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

      // Attribute names other than the three below are ignored.
      if(n.equals("DBPkiUserWallet"))
      {
        m_userwallet = v;
      }
      else if(n.equals("DBPkiUserWalletType"))
      {
        m_userwalletType = v;
      }
      else if(n.equals("DBPkiUserWalletPassword"))
      {
        // Both password fields take the stored value, so the confirmation matches when the
        // credential is edited.
        m_userwalletPassword = m_userwalletPassword2 = v;
      }
    }
  }
  
  public void validate() throws EMCredentialException 
  {
    // The keystore and its type must not be empty strings. The password is checked only when
    // verification is required, and then its confirmation must be non-empty and equal to it.
    if(m_userwallet != null && m_userwallet.length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "User keystore is not available", "DB_PKI_USERWALLET_EMPTY");
    if(m_userwalletType != null && m_userwalletType.length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "User keystore type is not available", "DB_PKI_USERWALLET_TYPE_EMPTY");
    if(isPasswordVerificationRequired())
    {
      if(m_userwalletPassword2 != null && m_userwalletPassword2.length() == 0)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available", "DB_PKI_USERWALLET_PASSWORD_EMPTY");
      if(!m_userwalletPassword.equals(m_userwalletPassword2))
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Passwords do not match", "PASSWORDS_NOT_MATCH");
    }
  }

  public void validate(PageSegmentContext psc)
  {
    // setError is used because the error field is private to the parent.
    setError(null);
    HttpServletRequest request = psc.getHttpServletRequest();
    String uw = request.getParameter(getUserwalletBinding());
    String uw_type = request.getParameter(getUserwalletTypeBinding());
    String uw_pwd = request.getParameter(getUserwalletPasswordBinding());
    String uw_pwd2 = request.getParameter(getUserwalletPassword2Binding());
    
    // Absent parameters become empty strings, so validate() later reports them as missing.
    if(uw == null)
      uw = "";
    if(uw_type == null)
      uw_type = "";
    if(uw_pwd == null)
      uw_pwd = "";
    if(uw_pwd2 == null)
      uw_pwd2 = "";

    // don't update password if it's hidden
    if(uw_pwd.equals("******"))
      uw_pwd = m_userwalletPassword;
   
    // A masked confirmation keeps the stored m_userwalletPassword2.
    if(uw_pwd2.equals("******"))
      uw_pwd2 = m_userwalletPassword2; 
   
    // A mismatch only records an error here, and both values are still stored. For example, "a"
    // and "b" set the error, and a later validate() throws PASSWORDS_NOT_MATCH.
    if(isPasswordVerificationRequired())
    {
      if(!uw_pwd.equals(uw_pwd2))
      {
        setError("Passwords don't match");
      }
    }
    else
    {
      // Without verification the confirmation copies the password, so an empty confirmation next
      // to "a" becomes "a".
      uw_pwd2 = uw_pwd;
    }

    m_userwallet = uw;
    m_userwalletType = uw_type;
    m_userwalletPassword = uw_pwd;
    m_userwalletPassword2 = uw_pwd2;
  }

  public List getUserwalletTypeList()
  {
    // Each call builds a fresh list. Each entry is a new map whose label and value keys hold the
    // same text, in the order JKS, PKCS12, SSO.
    ArrayList list = new ArrayList();
    HashMap map = new HashMap();

    map.put("label", "JKS");
    map.put("value", "JKS");
    list.add(map);
    
    map = new HashMap();
    map.put("label", "PKCS12");
    map.put("value", "PKCS12");
    list.add(map);

    map = new HashMap();
    map.put("label", "SSO");
    map.put("value", "SSO");
    list.add(map);

    return list;
  }

  public String getUserwallet()
  {
    return m_userwallet;
  }

  public void setUserwallet(String userwallet)
  {
    m_userwallet = userwallet;
  }  

  public String getUserwalletType()
  {
    return m_userwalletType;
  }

  public void setUserwalletType(String userwalletType)
  {
    m_userwalletType = userwalletType;
  }  

  public String getUserwalletPassword()
  {
    return m_userwalletPassword;
  }

  public void setUserwalletPassword(String userwalletPassword)
  {
    m_userwalletPassword = userwalletPassword;
  }  

  public String getUserwalletPassword2()
  {
    return m_userwalletPassword2;
  }

  public void setUserwalletPassword2(String userwalletPassword2)
  {
    m_userwalletPassword2 = userwalletPassword2;
  }  

  public String getUserwalletBinding()
  {
    // The instance name keeps the parameters of several segments on one page apart; instance cred1
    // gives userwallet_cred1.
    return "userwallet_" + getInstanceName();
  }

  public String getUserwalletTypeBinding()
  {
    return "userwalletType_" + getInstanceName();
  }

  public String getUserwalletPasswordBinding()
  {
    return "userwalletPassword_" + getInstanceName();
  }

  public String getUserwalletPassword2Binding()
  {
    return "userwalletPassword2_" + getInstanceName();
  }
}
