package oracle.sysman.emSDK.creds;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;

/**
 * <B>This class is deprecated and planned to be removed in a later release. Please use 
 * {@link oracle.sysman.emSDK.agent.creds.DBComboCredsBean DBComboCredsBean} in {@code oracle.sysman.emSDK.agent.creds} 
 * package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.DBComboCredsBean DBComboCredsBean
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class DBComboCredsBean extends DBCredsBean
{
  /**
   * Host credentials are held separately from the database credentials inherited from DBCredsBean,
   * so both sets can be edited on one page.
   */
  private String hostUserName;
  private String hostPassword;
  private String hostUserNameError;
  private String hostPasswordError;
  /**
   * When set, validateTypeCreds neither checks for blank host credentials nor runs the host
   * credential check at its end.
   */
  private boolean skipHostVal;
  private boolean skipDBVal;

  /**
   * Empty DBComboCredsBean constructor, needed for JavaBeans.
   * The run time systems use introspection on Bean instances, and that requires
   * that the class provide a no-arg constructor explicitly.
   */
  public DBComboCredsBean()
  {
    super();
  }

  /**
   * Construct a DBComboCredsBean instance.
   * @param pageinfo a reference to the context for what the servlet is running
   * @param target the name of the desired target that we want to login to
   */
  public DBComboCredsBean(PageInfo pageinfo, String target)
  {
    super(pageinfo, target);
  }

  /**
   * Construct a DBCredsBean instance.
   * @param pageinfo a reference to the context for what the servlet is running
   * @param target the name of the desired target that we want to login to
   * @param type the name of the credential type that we want to login to
   */
  public DBComboCredsBean(PageInfo pageinfo, String target, String type)
  {
    super(pageinfo, target, type);
  }

  // Setter/Getter for username/password
  /**
   * Set the userName of the current bean.   If the current credential Set is the
   * host credential set, it sets the host user name else it calls the super's 
   * method to set the user name.
   * <p>
   * @param user the user name to set.
   * @see setHostUserName
   * @see oracle.sysman.emSDK.creds.CredsBean#setUserName
   * @see oracle.sysman.emSDK.creds.CredsBeanIterface#setUserName
   */
  public void setUserName(String user)
  {
    // While the credential set is "DBHostCreds" (as during loadCreds, saveCreds and
    // getIsPrefCreds), the generic accessors route to the host fields so CredsUtil reads and
    // writes host values through the common interface.
    if (getCredSet().equals("DBHostCreds")) 
      setHostUserName(user);
    else
      super.setUserName(user); 
  }

  
  /**
   * Return the user name or the host user name of the current bean depending on
   * the credential set.
   * <p>
   * @return the username or hostname
   * @see getHostUserName
   * @see oracle.sysman.emSDK.creds.CredsBean#getUserName
   * @see oracle.sysman.emSDK.creds.CredsBeanIterface#getUserName
   */
  public String getUserName()
  {
    if (getCredSet().equals("DBHostCreds")) 
      return getHostUserName();
    else
      return super.getUserName();
  }

  /**
   * Set the password of the current bean.  If the credential set is host creds, 
   * the password is set else super's.
   * <p>
   * @param password the password to set
   * @see setHostSecretPassword
   * @see oracle.sysman.emSDK.creds.CredsBean#setSecretPassword
   * @see oracle.sysman.emSDK.creds.CredsBeanIterface#setSecretPassword
   */
  public void setSecretPassword(String password)
  {
    if (getCredSet().equals("DBHostCreds")) 
      setHostSecretPassword(password);
    else
      super.setSecretPassword(password);  
  }

  /**
   * Return the password from the current bean.This method returns the password depending on
   * the credential set.
   * <p>
   * @return the password or host password
   * @see #getHostPassword
   * @see #getPassword
   */
  public String getPassword()
  {
    // Returns the real host password, not the "******" mask; CredsUtil relies on this when saving
    // or matching host credentials.
    if (getCredSet().equals("DBHostCreds")) 
      return getHostPassword();
    else
      return super.getPassword();
  }

  // Setter/Getter for host username/password
  /**
   * Set the host username of the current bean.
   * <p>
   * @param user the host user name to set
   * @see #getHostUserName
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public void setHostUserName(String user)
  {
    hostUserName = user;
  }

  /**
   * Return the host username of the current bean.
   * <p>
   * @return the host username
   * @see #setHostUserName
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostUserName()
  {
    return hostUserName;
  }

  /**
   * Method to set the host username error value
   * @param val the value of the username error
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #getHostUserNameError
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public void setHostUserNameError(String val)
  {
    hostUserNameError = val;
  }

  /**
   * Method to return the host username error value
   * @return the error message for the jsp
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostUserNameError()
  {
    return hostUserNameError;
  }

  /**
   * Method to return the host username error type
   * @return the type of username error
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostUserNameErrorType()
  {
    // The JSP reads "error" as the marker for a failed field; a null error message gives null,
    // which means no error.
    return (hostUserNameError != null) ? "error" : null;
  }

  /**
   * Set the host password, unless the ****** placeholder shown by the console is passed in.
   * @param password the host password to be set
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public void setHostSecretPassword(String password)
  {
    // Null and the "******" mask are ignored so that resubmitting a form with the masked field
    // does not overwrite the stored host password.
    if (password != null && !password.equals("******"))
      hostPassword = password;
  }

  /**
   * Method to return the host secret password to be viewed by the console for the ****** behavior.
   * @return the host password to pass to the .jsp page
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostSecretPassword()
  {
    // Any non-empty password is shown as "******"; null or "" is returned unchanged, so an empty
    // field stays empty.
    if (hostPassword != null && !hostPassword.equals(""))
      return "******"; // Print ****** in text box
    return hostPassword;
  }

  /**
   * Method to return the password on the current bean.
   * @return the host password
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #getHostUserNameError
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostPassword()
  {
    return hostPassword;
  }

  /**
   * Method to set the host password error value for the current bean.
   * @param val the password error value
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public void setHostPasswordError(String val)
  {
    hostPasswordError = val;
  }

  /**
   * Method to return the host password error value.
   * @return the host password error message
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #setHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostPasswordError()
  {
    return hostPasswordError;
  }

  /**
   * Method to return the host password error type for the jsp.
   * @return "error" if there is a host password error, null otherwise
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #setHostPasswordError
   * @see #getHostPasswordError
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   */
  public String getHostPasswordErrorType()
  {
    return (hostPasswordError != null) ? "error" : null;
  }

  // Overridden methods from the super
  /**
   * This method loads the credentials of the Database host assigned to corresponding db target.
   * This method also uses CredsBean.loadCreds() to load the db credentials.
   * @param pageinfo the pageinfo object reference
   * @see CredsBean#loadCreds
   */
  public void loadCreds(PageInfo pageinfo)
  {
    // Database credentials load first under the current set; the host set is then loaded by
    // temporarily switching the set.
    super.loadCreds(pageinfo);

    // Load the database host credentials
    String origset = getCredSet();
    // The set must be switched before CredsUtil runs, because the overridden accessors pick host
    // or database fields by the current set.
    setCredSet("DBHostCreds");
    try
    {
      // A SQLException is only logged at debug level, so a failed host load leaves the host fields
      // as they were and does not stop the page.
      CredsUtil.loadCreds(this);
    }
    catch (SQLException e)
    {
      m_log.debug("CredsBean.loadCreds(): Error loading credentials: " +
          e.getMessage());
    }
    finally
    {
      // Restoring in finally keeps the bean on its original set even on failure; otherwise later
      // accessor calls would keep going to the host fields.
      setCredSet(origset);
    }
  }

  /**
   * This method saves the credentials for the db host machine assigned to the db target.
   * @param pageinfo the pageinfo object reference
   */
  public final void saveCreds(PageInfo pageinfo)
  {
    // Saves the database credentials first, then saves the host credentials under the
    // "DBHostCreds" set; a save error is only logged.
    super.saveCreds(pageinfo);

    // Save the database host credentials
    String origset = getCredSet();
    setCredSet("DBHostCreds");
    try
    {
      CredsUtil.saveCreds(this);
    }
    catch (SQLException e)
    {
      m_log.debug("CredsBean.saveCreds(): Error saving credentials: " +
          e.getMessage());
    }
    finally
    {
      setCredSet(origset);
    }
  }

   /**
   * Method to set whether or not JSP framework should validate that the host crendentials are not blank.
   * @param val boolean indicating whether or not to skip host login validation 
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #setHostPasswordError
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #getSkipHostValidation
   */
  public void setSkipHostValidation(boolean val)
  {
    skipHostVal = val;
  }

  /**
   * Method to return whether the JSP framework is to validate that the host crendentials are not blank
   * @return boolean indicating whether or not to skip host login validation
   * @see #setHostUserName
   * @see #getHostUserName
   * @see #setHostUserNameError
   * @see #getHostUserNameError
   * @see #getHostUserNameErrorType
   * @see #setHostSecretPassword
   * @see #getHostSecretPassword
   * @see #getHostPassword
   * @see #setHostPasswordError
   * @see #getHostPasswordError
   * @see #getHostPasswordErrorType
   * @see #setSkipHostValidation
   */
  public boolean getSkipHostValidation()
  {
    return skipHostVal;
  }

   /** Sets whether db creds validation should be skipped.
   * @param val true to skip db creds validation
   * @see #getSkipDBValidation
   */
  public void setSkipDBValidation(boolean val)
  {
    skipDBVal = val;
  }

  public boolean getSkipDBValidation()
  {
    return skipDBVal;
  }

  
  /**
   * Validate both the db and host creds.
   * Note: If skipHostVal is set to true, then the host creds are not validated.
   * @see #setSkipHostValidation
   * @see #getSkipHostValidation
   * @see #setSkipDBValidation
   * @see #getSkipDBValidation
   * @see #setHostUserNameError
   * @see #setHostPasswordError
   * @see oracle.sysman.emSDK.creds.CredsBean#validateCreds
   * @see oracle.sysman.emSDK.creds.CredsBeanInterface#validateCreds
   */
  protected void validateTypeCreds() throws CredsException
  {
    // Errors are cleared first so a previous failure does not remain on the page after this
    // validation passes or fails for another reason.
    hostUserNameError = null;
    hostPasswordError = null;

    // Check for empty host creds
    if (!skipHostVal)
    {
      // Blank host credentials fail at once with a CredsException, before any database or host
      // check runs.
      if ( hostUserName == null || hostUserName.equals(""))
      {
        hostUserNameError = msgBundle.getString("userNameError");
        throw new CredsException(hostUserNameError);
      }
      if (hostPassword == null || hostPassword.equals(""))
      {
        hostPasswordError = msgBundle.getString("passwordError");
        throw new CredsException(hostPasswordError);
      }
    }
    
  // Check for PDP syntax
    if (!isValidPdpdata())
     throw new CredsException(CredsUtil.getRunAsRequiredErrorMessage(msgBundle));

    // Validate the database credentials
    if (!skipDBVal)
      super.validateTypeCreds();

    // Check the host credentials
    PDPRuntime pdpRuntime = null;
    try
    {
      // The PDP runtime is fetched even when skipHostVal is true, so a PDPException can still fail
      // validation in that case.
      pdpRuntime = getPDPRuntime();
    }
    catch (PDPException pdpe)
    {
      throw new CredsException(pdpe.getMessage());
    }

    // TODO: will we need a loginScript here?
    // Skip below step if skipHostVal equal to true
    if (!skipHostVal)
    {
      String[] creds = {getHostUserName(), getHostPassword()};
      // A failed host check does not throw; it only records OSDBA_REQUIRED in dbaError, which
      // callers read through verifyIsDBA.
      if (!validateHostCreds(creds, pdpRuntime))
      {
        dbaError = msgBundle.getString("OSDBA_REQUIRED");
      }
      else
        dbaError = null;
    }
  }

 /**
   * Determines whether the given credentials match the stored preferred credentials
   * @param  pageinfo reference to the context for the running servlet
   * @return true if the given credentials match the stored ones, false otherwise
   */
  public boolean getIsPrefCreds(PageInfo pageinfo) throws SQLException
  {
    // Both sets must match: it stops early when the database credentials differ and only then
    // compares the host set.
    boolean match = super.getIsPrefCreds(pageinfo);
    if (!match)
      return false;

    String origset = getCredSet();
    setCredSet("DBHostCreds");
    try
    {
      // The return value is computed before the finally block restores the original credential
      // set.
      return CredsUtil.matchCreds(this);
    }
    finally
    {
      setCredSet(origset);
    }
  }

}
