package oracle.sysman.emSDK.creds;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.eml.creds.CredsException;

/**
 * <B>This class is deprecated and planned to be removed in a later release. Please use 
 * {@link oracle.sysman.emSDK.agent.creds.DBCredsBean DBCredsBean} in {@code oracle.sysman.emSDK.agent.creds} 
 * package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.DBCredsBean DBCredsBean
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class DBCredsBean extends CredsBean
{
  /**
   * Defaults to the single-instance database type; getTargetTypeLC treats any other value as the
   * RAC label.
   */
  private String credType = "oracle_database";
  public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";
  public static final String DB_CREDS_NORMAL = "DBCredsNormal";
  public static final String ROLE_SWITCH_EVENT = "roleSwitch";
  private String defCredSet;
  /**
   * Set by subclass validation and read back through verifyIsDBA; null means no DBA error.
   */
  protected String dbaError;
  private boolean saveConn;
  /**
   * Set by reloadCreds and cleared on the next getSecretPassword call, so it lasts for one form
   * render only.
   */
  private boolean roleSwitch = false;
  private boolean passwordChanged;
  private boolean userChanged;
  private String connectString;
  private boolean showNormal = true;

  /**
   * Empty DBCredsBean constructor, needed for JavaBeans.
   * The run time systems use introspection on Bean instances, and that requires
   * that the class provide a no-arg constructor explicitly.
   */
  public DBCredsBean()
  {
    super();
  }

  /**
   * Construct a DBCredsBean instance which will load
   * stored credentials for the "Normal" role.
   * <p>
   * @param pageinfo page information context
   * @param target the name of the desired target
   * @see #initCreds
   */
  public DBCredsBean(PageInfo pageinfo, String target)
  {
    super(pageinfo, target);
  }

  /**
   * Construct a DBCredsBean instance.
   * <p>
   * @param pageinfo page information context
   * @param target the name of the desired target
   * @param type the name of the credential type that we want to login to
   * @see #initCreds
   */
  public DBCredsBean(PageInfo pageinfo, String target, String type)
  {
    credType = type;
    initCreds(pageinfo, target);
  }

  /** Construct a DBCredsBean instance.
   * <p>
   * @param pageinfo page information context
   * @param target the name of the desired target
   * @param type the name of the credential type that we want to login to
   * @param set the default credential set
   *  @see #initCreds
  */
  public DBCredsBean(PageInfo pageinfo, String target, String type, String set)
  {
    credType = type;
    setDefaultCredSet(set);
    initCreds(pageinfo, target);
  }

  /**
   * Initialize the DBCredsBean with the names of the current context
   * and desired target, using the given credential type.
   * @param pageinfo the pageinfo object reference
   * @param target the name of the desired target that we want to login to
   * @param type the name of the credential type that we want to login to
   * @see #initCreds(PageInfo, String, String, String)
   * @see CredsBean#initCreds
   */
  public void initCreds(PageInfo pageinfo, String target, String type)
  {
    credType = type;
    initCreds(pageinfo, target);
  }

  /**
   * Initialize the DBCredsBean with the names of the current context
   * and desired target, using the given credential type and default credential set.
   * @param pageinfo page information context
   * @param target the name of the desired target that we want to login to
   * @param type the name of the credential type that we want to login to
   * @param set default credential Set that we want to load and set
   * @see CredsBean#initCreds
   */
  public void initCreds(PageInfo pageinfo, String target, String type, String set)
  {
    credType = type;
    setDefaultCredSet(set);
    initCreds(pageinfo, target);
  }

  /**
   * Implement method for returning the credential type
   * @return credType the credential type
   */
  public String getCredType()
  {
    return credType;
  }
  
  /**
   * Set the credential type 
   * @param type the credential type
   */
  public void setCredType(String type)
  {
    credType = type;
  }

  /**
   * Implemented to return the default credential set
   * @return defCredSet the default credential set, usually "DBCredsSYSDBA" or
   * "DBCredsNormal"
   */
  public String getDefaultCredSet()
  {
    // If default credential set not set, default to the basic one
    if (defCredSet == null)
     defCredSet =  DB_CREDS_NORMAL;
    // A null default is replaced by DB_CREDS_NORMAL and stored, so later calls return the same
    // value.
    return defCredSet;
  }

  /**
   * Set the default credential set
   * @param set the credential set passed in
   */
  public void setDefaultCredSet(String set)
  {
    defCredSet = set;
    // Throws NullPointerException for a null set. Picking SYSDBA or SYSASM also sets the matching
    // role; any other set leaves the role unchanged.
    if (set.equals(DB_CREDS_SYSDBA))
      setRole("sysdba");
    else if (set.equals("DBCredsSYSASM"))
      setRole("sysasm");
  }

  /**
   * Returns whether database credentials should be used when executing jsp
   * pages with this instance as its bean
   * @return Always returns true for this class.
   * @see DBHostCredsBean#getDBLogin
   * @see HostCredsBean#getDBLogin
   */
  public boolean getDBLogin()
  {
    return true;
  }

  /**
   * Set whether or not the database connection should be saved after
   * validation.
   * @param val boolean value indicating whether or not to save the DB connection
   * @see #saveDBConnection
   * @see #validateCreds(PageInfo)
   */
  public void saveDBConnection(boolean val)
  {
    saveConn = val;
  }

  /**
   * Implemented to store whether or not the connection should be saved in case
   * validation was successful.
   * @param pageinfo Context that the servlet uses
   * @param saveconn boolean value indicating whether or not to save the DB connection
   * @see oracle.sysman.emSDK.creds.CredsBean#validateCreds(PageInfo)
   * @see oracle.sysman.emSDK.creds.CredsBeanInterface#validateCreds(PageInfo)
   */
  public String validateCreds(PageInfo pageinfo, boolean saveconn)
  {
    // Stored in the field because validateTypeCreds takes no arguments and reads saveConn there.
    saveConn = saveconn; // store for later use
    return validateCreds(pageinfo);
  }

  /**
   * Validate the database credentials, keeping the connection if saveConn is set.
   * @throws CredsException if user name, password validation fails
   */
  protected void validateTypeCreds() throws CredsException
  {
    validateDBCreds(saveConn);
  }

   /**
   * Returns the last error message from a DBA verification attempt
   * @return Returns a string containing the name of the error,
   * null if there is no error.
   * @see oracle.sysman.emSDK.creds.CredsBean#verifyIsDBA
   * @see oracle.sysman.emSDK.creds.CredsBeanInterface#verifyIsDBA
   */
  public String verifyIsDBA()
  {
    return dbaError;
  }

  
  /**
   * @return The localized lower case target type label for this jsp bean: the database
   *         label for oracle_database, the RAC database label otherwise. This is required
   *         as the bean is common for both DB and RAC target types
   */
  public String getTargetTypeLC() 
  {
    return credType.equals("oracle_database")? msgBundle.getString("DB_TARGET_LC"):
                                               msgBundle.getString("DB_RAC_TARGET_LC");    
  }


  /**
   * Method to get the DB connectString.
   */
  public String getConnectString()
  {
    return connectString;
  }

  /**
   * Method to set the DB connectString.
   */
  public void setConnectString(String val)
  {
    connectString = val;
  }

  // Loads the credential set of the selected role unless the user name or password was changed.
  public void reloadCreds(PageInfo pageinfo)
  {  
    // Returns at once for DB-admin-only pages, leaving the loaded credentials unchanged.
    if (LoginUtil.isDBAdminOnly(pageinfo)) return;
    
    setSavePrefCredsDisabled(false);
    roleSwitch = true;
    String role = getRole();
    // Credentials the user has typed are never replaced by stored ones; stored credentials for the
    // new role load only when neither field was edited.
    if (role!=null && !userChanged && !passwordChanged)
    {
      if (role.equalsIgnoreCase("sysdba"))
      {
        setCredSet(DB_CREDS_SYSDBA);
        loadCreds(pageinfo);
      }
      else if (role.equalsIgnoreCase("normal"))
      {
        setCredSet(DB_CREDS_NORMAL);
        loadCreds(pageinfo);
      }
      else if(role.equalsIgnoreCase("sysoper"))
      {
        // SYSOPER has no stored credential set here, so saving preferred credentials is turned off
        // and locked instead.
        setSavePrefCreds(false);
        setSavePrefCredsDisabled(true);
      }
      else if(role.equalsIgnoreCase("sysasm"))
      {
        setCredSet("DBCredsSYSASM");
        loadCreds(pageinfo);
      }
    }
  }

  /**
   * Implemented to get the secret password for the current credential set in the bean. Further,
   * it also reinitializes previous state of roleSwitch
   * @return String The password for the current credential set
   * @see #setSecretPassword
   */
  public String getSecretPassword()
  {
    String ret;
    // After a role switch with an edited password, the real password is returned so the user's
    // typed value is shown instead of being masked.
    if (roleSwitch && passwordChanged)
    {
      roleSwitch = false;
      ret = getPassword();
    }
    else
      ret = super.getSecretPassword();
    // Cleared on every call, so the unmasked value is returned at most once per role switch.
    roleSwitch = false;
    return ret;
  }

  /**
   * Implemented to set the secret password, recording whether it differs from the
   * current password.
   * @param password the password described above.
   * @see #getSecretPassword
   */
  public void setSecretPassword(String password)
  {
    // The "******" mask is what the form sends back unchanged, so ignoring it keeps the loaded
    // password and leaves passwordChanged alone.
    if (password != null && !password.equals("******"))
    {
      // Check if the password has been changed from what was initially loaded
      if ((getPassword() == null && !password.equals("")) ||
                    (getPassword() != null
                      && !password.equals(getPassword())))
        passwordChanged = true;
      super.setSecretPassword(password);
    }
  }

  /**
   * Sets the username and records whether it differs from the current one.
   * @param userName the username set by the console
   */
  public void setUserName(String userName)
  {
    // A null new value never counts as a change; from null, only a non-empty name counts.
    if ((getUserName() == null && userName != null && !userName.equals("")) ||
                  (getUserName() != null && userName != null
                      && !userName.equals(getUserName())))
      userChanged = true;
    super.setUserName(userName);
  } 

 /**
   * Method for determining whether the base databse login credential set should be shown.
   * @return the value in showNormal
   * @see #setShowNormal
   */
  public boolean getShowNormal()
  {
    return showNormal;
  }

  /**
   * Method for setting whether the base database login credential set should be shown.
   * By default, the value is set to true.
   * @param val the value to set showNormal to
   * @see #getShowNormal
   */
  public void setShowNormal(boolean val)
  {
    showNormal = val;
  }
  
  /**
   * Method for determining whether the SYSDBA credential set should be shown.
   * @return the boolean value on whether the SYSDBA creds must be shown.
   */
  public boolean getShowSysDba()
  {
    return true; // SYSDBA is shown by default
  }
  
  /**
   * Method for determining whether the SYSASM credential set should be shown.
   * @return the boolean value on whether the SYSASM creds submust be shown.
   */
  public boolean getShowSysAsm()
  {
    return false; // SYSASM is not shown by default
  }

  public void loadCreds(PageInfo pageinfo)
  {
    super.loadCreds(pageinfo);
    // Freshly loaded values become the new baseline, so reloadCreds may replace them on a later
    // role switch.
    userChanged = false;
    passwordChanged = false;
  }

  /**
   * Reload the credentials when the user switches roles on NG login.
   * @param pageInfo The PageInfo object.
   * @param bean The DBCredsBean/DBHostCreds object corresponding to the current I/O invoking
   * reloadCreds.
   */
  public static void reloadCreds(PageInfo pageInfo, DBCredsBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Request parameters are bound to the bean first, so changes in the submitted fields are
    // recorded before the reload decides anything.
    BeanUtil.setPropertiesFromRequest(bean, request, errors);
    // Any binding error skips the reload, leaving the bean with the values just bound.
    if (errors.isEmpty())
      bean.reloadCreds(pageInfo);
  }

}
