/*
 * Holds and checks the username, password, confirmation password and role for a database
 * credential entry segment. Values arrive either through validate(PageSegmentContext), which reads
 * request parameters named by the binding getters, or through setAttributes when an existing
 * credential is edited. getAttributes then runs validate() and emits DBUserName, DBPassword and
 * DBRole attributes. getRoleList builds the role choices from preferred credential set metadata,
 * falls back to normal, sysdba and sysdg, and may narrow them to one forced role. Subclasses reuse
 * these fields through the getters and setters.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.apache.log4j.Category;

public class DBCredsTypeHandler extends EMDefaultCredTypeHandler
{
  private static final Category s_log = LoggerUtil.getCategory( LoggerUtil.SubComponent.CREDSTORE, DBCredsTypeHandler.class);

   /**
    * When this config option is "true" in any letter case, init starts the role as sysdba instead
    * of normal.
    */
   public final static String DEFAULT_SYSDBA_OPTION = "dbcred.sysdba.default";
  private String SYSDBA_ROLE_VALUE="sysdba";
  private String SYSDG_ROLE_VALUE="sysdg";
  private String NORMAL_ROLE_VALUE = "normal";
  /**
   * These localized labels are filled by init and used only for the built-in fallback role list.
   */
  private String m_normalRoleLabel = "";
  private String m_sysdbaRoleLabel = "";
  private String m_sysdgRoleLabel = ""; 

  private String m_username = "";
  private String m_password = "";
  private String m_password2  = "";
  /**
   * The role starts as normal, and clear restores that value.
   */
  private String m_role = NORMAL_ROLE_VALUE;
  /**
   * Set to null by validate(PageSegmentContext) and read back through getError.
   */
  private String m_error = "";
  
  /**
   * Init the object
   * @param String instanceName
   * @param String targetType
   * @param String credType
   * @param HashMap configOptions
   **/
  public void init(String instanceName, String targetType, String credType, HashMap configOptions)
  {
    super.init(instanceName, targetType, credType, configOptions);
    
    m_normalRoleLabel = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "NORMAL_ROLE", "NORMAL_ROLE");    
    m_sysdbaRoleLabel = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "SYSDBA_ROLE", "SYSDBA_ROLE");    
    m_sysdgRoleLabel = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "SYSDG_ROLE", "SYSDG_ROLE");   
    
    // Only the value "true", ignoring case, changes the starting role; any other value leaves
    // normal in place.
    String sysdba_as_default = getOption( DEFAULT_SYSDBA_OPTION );
    if( sysdba_as_default.equalsIgnoreCase("true"))
    {
        m_role = SYSDBA_ROLE_VALUE;
    }
  }

  /**
   * Prepare the data, if any, required for rendering the segment
   * @param pageSegmentContext
   **/
  public void prepareData(PageSegmentContext pageSegmentContext)
  {
  }


  /**
   * This is called to validate the input
   * @param PageSegmentContext psc
   **/

  public void validate(PageSegmentContext psc)
  {
    // Any earlier error is cleared before the fields are replaced from the request.
    m_error = null;
    HttpServletRequest request = psc.getHttpServletRequest();
    String un = request.getParameter(getUsernameBinding());
    String pwd = request.getParameter(getPasswordBinding());
    String pwd2 = request.getParameter(getPassword2Binding());
    String role = request.getParameter(getRoleBinding());
    
    // Absent parameters become empty strings, so validate() later reports them as missing instead
    // of the fields turning null.
    if(un == null)
      un = "";
    if(pwd == null)
      pwd = "";
    if(pwd2 == null)
      pwd2 = "";
    if(role == null)
      role = "";

    // don't update password if it's hidden
    if(pwd.equals("******"))
      pwd = m_password;
   
    // A masked confirmation keeps the stored m_password2, which setAttributes made equal to
    // m_password, so an untouched masked form still matches.
    if(pwd2.equals("******"))
      pwd2 = m_password2; 
   
    // All four fields are overwritten together; the role becomes empty when its parameter is
    // absent.
    m_username = un;
    m_password = pwd;
    m_password2 = pwd2;
    m_role = role;
  }
  
   /**
   * This returns the error in case the validation failed.
   **/
  public String getError()
  {
    return m_error;
  }

  /**
   * Lets subclasses whose validate(PageSegmentContext) replaces this one record an error, since
   * m_error is private.
   */
  public void setError(String error)
  {
    m_error = error;
  }
  
  
  /**
   * Returns the credential attributes
   * @return List
   **/

  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    // This throws before anything is built, so a credential with an empty username or password is
    // never returned; the role is not checked.
    validate();
    Vector list = new Vector();
    // The role goes out exactly as stored, not lowercased the way getRole returns it.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", m_username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", m_password.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBRole", m_role.toCharArray()));

    return list;
  }

  /**
   * Performs the validation
   **/
  public void validate() throws EMCredentialException
  {
    // Null fields pass these checks; only empty strings are rejected.
    if(m_username != null && m_username.length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Username is not available", "DB_USERNAME_EMPTY");
    if(m_password != null && m_password.length() == 0)
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available", "DB_PASSWORD_EMPTY");
    // The confirmation is checked only when password verification is required. It must then be
    // non-empty and equal to m_password, so "abc" and "abd" fail with PASSWORDS_NOT_MATCH.
    if(isPasswordVerificationRequired())
    {
      if(m_password2 != null && m_password2.length() == 0)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available", "DB_PASSWORD_EMPTY");
      if(!m_password.equals(m_password2))
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Passwords do not match", "PASSWORDS_NOT_MATCH");
    }
  }
  
  public String getUser(){
  	return m_username;
  }
  
   /**
   * Sets the username
   **/  
   public void setUsername(String m_username)  {
    this.m_username = m_username;
  }
  /**
   * Gets the username
   * @return String
   **/  
  public String getUsername()
  {
    return m_username;
  }

   /**
   * Sets the password
   **/  
  public void setPassword(String m_password)
 {
    this.m_password = m_password;
 }
 
  /**
   * Gets the password
   * @return String
   **/  
  public String getPassword()
  {
    return m_password;
  }

  /**
   * Returns a list of roles as a List
   * @return List
   **/
  public List getRoleList()
  {
    Vector list = new Vector();

    try
    {
      EMCredTypeMetadataService.getInstance();
      Collection coll = getRoleAllowedValues();
      // Precedence is sysdba, then sysdg, then normal. The first option equal to "true" decides
      // which role alone is offered and sets m_role to it. With none set, every allowed value
      // becomes an item.
      String opt_sysdba = getOption("dbcreds.force_sysdba_role");
      String opt_sysdg = getOption("dbcreds.force_sysdg_role");
      String opt_normal = getOption("dbcreds.force_normal_role");
      
      SelectItem si = null;
      for(Iterator iterator = coll.iterator(); iterator.hasNext(); )
      {
        EMLabelValue pair = (EMLabelValue)iterator.next();
        if(opt_sysdba.equals("true"))
        {
          // Matching ignores case, so a metadata value SYSDBA still selects this role, while the
          // item keeps the value as given.
          if (pair.getValue().equalsIgnoreCase(SYSDBA_ROLE_VALUE))
          {
            si = new SelectItem(pair.getValue(), pair.getLabel());
            list.add(si);
            m_role = SYSDBA_ROLE_VALUE;
            
          }
        }
        else if(opt_sysdg.equals("true"))
        {
          if (pair.getValue().equalsIgnoreCase(SYSDG_ROLE_VALUE))
          {
            si = new SelectItem(pair.getValue(), pair.getLabel());
            list.add(si);
            m_role = SYSDG_ROLE_VALUE;            
          }
        }
        else if(opt_normal.equals("true"))
        {
          if (pair.getValue().equalsIgnoreCase(NORMAL_ROLE_VALUE))
          {
            si = new SelectItem(pair.getValue(), pair.getLabel());
            list.add(si);
            m_role = NORMAL_ROLE_VALUE;            
          }
        }
        else
        {
          si = new SelectItem(pair.getValue(), pair.getLabel());
          
          list.add(si);
        }

      }
    }
    catch(EMCredentialException e)
    {
      // On a metadata failure the error is logged and the items built so far are returned.
      s_log.error("Error", e);
    }

    return list;
  }

  private Collection getRoleAllowedValues()
  {
    Vector<EMLabelValue> list = new Vector<EMLabelValue>();
    try
    {
      // Falls back to the segment's own target type when no authenticating target type is set.
      String targetType = getAuthenticatingTargetType() != null ? getAuthenticatingTargetType() : getTargetType();
      EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
      List<String> credSetNames = credTypeSvc.getPreferredCredSets(targetType, getCredType());
      Collection colValues;
      String credSetColumn = "DBRole"; // the DB Role type column name in every credential set that...
      String credSet;// ...we will need to get the role collection
      // Each preferred credential set may name its role column differently, so the DBRole type
      // column is mapped to that set's column before its values are read. Values from several sets
      // are appended in order, duplicates included.
      for (Iterator<String> i = credSetNames.iterator(); i.hasNext();)
      {
        credSet = i.next();
        credSetColumn = credTypeSvc.getCredSetColumnForTypeColumn(targetType, credSet, "DBRole");
        colValues = credTypeSvc.getCredSetColumnValues(targetType, credSet, credSetColumn);
        list.addAll(colValues);
      }
    }
    catch (EMCredentialException e1)
    {
      // A failure partway through keeps the values already gathered; the fallback below applies
      // only if none were found.
      s_log.error("Error with getRoleAllowedValues ", e1);
    } 

    // Fall back to the built-in roles when no values were found
    if (list.size() == 0)
    {
      // These labels come from init, so before init they are empty strings.
      list.add(new EMLabelValue(m_normalRoleLabel, NORMAL_ROLE_VALUE));
      list.add(new EMLabelValue(m_sysdbaRoleLabel, SYSDBA_ROLE_VALUE));
      list.add(new EMLabelValue(m_sysdgRoleLabel, SYSDG_ROLE_VALUE));
    }
    return list;
  }

  /**
   * Sets the role field
   * @param String m_role
   **/
  public void setRole(String m_role)
  {
    this.m_role = m_role;
  }

  /**
   * Gets the role field
   * @return String
   **/
  public String getRole()
  {
    // A stored SYSDBA reads back as sysdba, and a null role is returned as null.
    if (this.m_role != null)
    {
      return this.m_role.toLowerCase();
    }
    return this.m_role;
  }

  /**
   * Sets the password2 field
   * @param String m_password2
   **/ 
  public void setPassword2(String m_password2)
  {
    this.m_password2 = m_password2;
  }
 
  /**
   * Gets the password2 field
   * @return String
   **/
  public String getPassword2()
  {
    return m_password2;
  }

  /**
   * Returns the username field's id.
   * @return String
   **/
  public String getUsernameBinding()
  {
    // The instance name keeps the request parameters of several segments on one page apart;
    // instance cred1 gives username_cred1.
    return "username_" + getInstanceName();
  }

  /**
   * Returns the password field's id.
   * @return String
   **/  
  public String getPasswordBinding()
  {
    return "password_" + getInstanceName();
  }

  /**
   * Returns the password2 field's id.
   * @return String
   **/  
  public String getPassword2Binding()
  {
    return "password2_" + getInstanceName();
  }

  /**
   * Returns the role field's id.
   * @return String
   **/  
  public String getRoleBinding()
  {
    return "role_" + getInstanceName();
  }
    
  /**
   * Sets the credential attributes of this segment.
   * This is required if the segment is used for editing the credential.
   * @param List list
   **/
  public void setAttributes(List<EMCredentialAttribute> list)
  {
    Iterator it = list.iterator();

    while(it.hasNext())
    {
      EMCredentialAttribute att = (EMCredentialAttribute)it.next();
      String n = att.getAttributeName();
      // Attribute values are char arrays turned into strings, and names other than the three below
      // are ignored.
      String v = new String(att.getAttributeValue());

      // A stored DBPassword fills both password fields, so the confirmation matches when the
      // credential is edited.
      if(n.equals("DBUserName"))
        m_username = v;
      else if(n.equals("DBPassword"))
        m_password = m_password2 = v;
      else if(n.equals("DBRole"))
        m_role = v;
    }
  }

  /**
   * Resets the fields to their declared starting values; the role returns to normal even when init
   * had made sysdba the default.
   */
  public void clear()
  {
    m_username = "";
    m_password = "";
    m_password2  = "";
    m_role = NORMAL_ROLE_VALUE;
  }  
}
