package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.creds.RemoteCtrl;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.log4j.Category;

/**
 * Abstract bean superclass for all target credentials
 * 
 * @deprecated since 11.1.0.0
 * 
 */
@Deprecated
@DeprecatedSince(value = "11.1.0.0")
public abstract class CredsBean implements CredsBeanInterface
{
  public static final Category        m_log                  = Category.getInstance("eml.creds");

  private static ConnectionFactory    s_connFactory          = new ConnectionFactory();

  private String                      targetName;
  private String                      containerTargetName;
  private String                      userName;
  private String                      mPassword;
  private String                      userNameError;
  private String                      passwordError;
  private String                      credSet;
  private int                         selectedRole;
  private boolean                     savePrefCreds;
  protected ResourceBundle            msgBundle;
  protected ResourceBundle            jobsBundle;
  private boolean                     userSet;
  private boolean                     saveSet;
  private boolean                     repMode;
  private boolean                     origRepMode;
  private boolean                     noForm;
  private boolean                     roleDisabled;
  private boolean                     userNameDisabled;
  private boolean                     savePrefCredsDisabled;
  private PageInfo                    pageInfo;
  private Connection                  dbConn;
  private String                      connectMsg;
  private String                      labelWidth             = Integer.toString(25) + "%";
  protected String                    hostPdp                = null;
  protected Locale                    locale                 = Locale.getDefault();
  private boolean                     m_showPdpSegement      = true;
  private String                      pdpName                = null;
  private String                      runAs                  = null;
  private String                      profile                = null;
  private String                      emptyRunAsError        = null;

  /**
   * Set the run as PDP column value
   * 
   * @param runAs
   */
  public void setRunAs(String runAs)
  {
    this.runAs = runAs;
  }

  /**
   * Set the profile PDP column value
   * 
   * @param profile
   */
  public void setProfile(String profile)
  {
    this.profile = profile;
  }

  /**
   * Set the PDP name
   * 
   * @param pdpName
   */
  public void setPdpName(String pdpName)
  {
    this.pdpName = pdpName;
  }

  /**
   * Default constructor
   */
  public CredsBean()
  {
  }

  /**
   * Constructor
   * 
   * @param pageinfo
   * @param target
   */
  public CredsBean(PageInfo pageinfo, String target)
  {
    initCreds(pageinfo, target);
  }

  /**
   * Constructor
   * 
   * @param pageinfo
   * @param target
   * @param ctarget
   */
  public CredsBean(PageInfo pageinfo, String target, String ctarget)
  {
    initCreds(pageinfo, target, ctarget);
  }

  /**
   * Initialize credentials
   * 
   * @param pageinfo
   * @param target
   * @param ctarget
   */
  public void initCreds(PageInfo pageinfo, String target, String ctarget)
  {
    // The container name is set before delegating, because the two-argument init ends by loading
    // credentials, which may read it.
    containerTargetName = ctarget;
    initCreds(pageinfo, target);
  }

  /**
   * Initialize credentials
   * 
   * @param pageinfo
   * @param target
   */
  public void initCreds(PageInfo pageinfo, String target)
  {
    targetName = target;
    // The bundles are loaded before loadCreds, because the validation and error paths read
    // msgBundle and jobsBundle.
    msgBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), pageinfo.getServletRequest());
    jobsBundle = NLSUtil.getBundle(JobsResource.class.getName(), pageinfo.getServletRequest());
    credSet = getDefaultCredSet();
    // Both flags start equal. origRepMode then caps every later setRepMode call, so a
    // DB-admin-only session can never switch repository mode on.
    repMode = origRepMode = !LoginUtil.isDBAdminOnly(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();
    locale = NLSUtil.getClientLocale(request);
    // This runs last, so targetName, credSet and repMode are already set when CredsUtil.loadCreds
    // and getHostPdpName read this bean.
    loadCreds(pageinfo);
    // This is reset after loading, so each init starts with the checkbox enabled regardless of
    // earlier state.
    savePrefCredsDisabled = false;
  }

  /**
   * Get current PDP values from UI
   * 
   * @return array of cred rows containing RUNAS, PROFILE and PDP name
   */
  @Override
  public CredRowRecord[] getPdpValues()
  {
    List list = null;
    CredRowRecord[] rows = null;
    // The result is null unless a PDP name and at least one of RUNAS or PROFILE are set. A PDP
    // name alone yields null, not a one-row array.
    if (pdpName != null && pdpName.length() > 0)
    {
      list = new ArrayList();
      if (runAs != null && runAs.length() > 0)
      {
        list.add(new CredRowRecord("RUNAS", runAs));
      }
      if (profile != null && profile.length() > 0)
      {
        list.add(new CredRowRecord("PROFILE", profile));
      }
      // Just want to make sure that we only return if there is at least
      // one row to return
      if (list.size() > 0)
      {
        // The PDP row is always appended last. Example: runAs and pdpName set gives [RUNAS, PDP];
        // all three set gives [RUNAS, PROFILE, PDP].
        list.add(new CredRowRecord("PDP", pdpName));
        rows = new CredRowRecord[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
          rows[i] = (CredRowRecord) list.get(i);
        }
      }
    }
    return rows;
  }

  /**
   * Set PDP values in bean UI
   * 
   * @param recs
   *          array of cred rows containing RUNAS, PROFILE and PDP name
   */
  @Override
  public void setPdpValues(CredRowRecord[] recs)
  {
    // A column missing from recs sets the matching field to whatever CredsUtil returns for it. All
    // three fields are overwritten on every call.
    pdpName = CredsUtil.getPdpValueByColumn(recs, "PDP");
    runAs = CredsUtil.getPdpValueByColumn(recs, "RUNAS");
    profile = CredsUtil.getPdpValueByColumn(recs, "PROFILE");
  }

  @Override
  public PageInfo getPageInfo()
  {
    return pageInfo;
  }

  /**
   * Get the target name for this bean
   * 
   * @return the name
   */
  @Override
  public String getCredTarget()
  {
    return targetName;
  }

  /**
   * Get the lowercase target type for this bean
   * 
   * @return null in this base class
   */
  public String getTargetTypeLC()
  {
    return null;
  }

  /**
   * Set the target name for this bean
   * 
   * @param target
   *          name
   */
  public void setCredTarget(String target)
  {
    targetName = target;
  }

  /**
   * Get the container target name, if there is one
   * 
   * @return the name
   */
  @Override
  public String getCredContainerTarget()
  {
    return containerTargetName;
  }

  /**
   * Get the selected credential set.
   * 
   * @return the credential set to process
   */
  @Override
  public String getCredSet()
  {
    return credSet;
  }

  /**
   * Get the default credential set for this bean.
   * 
   * @return the default credential set
   */
  public abstract String getDefaultCredSet();

  /**
   * Set the selected credential set
   * 
   * @param val
   *          the credential set
   */
  @Override
  public void setCredSet(String val)
  {
    credSet = val;
  }

  /**
   * If preferred credentials is checked
   * 
   * @return yes/no
   */
  @Override
  public boolean getSavePrefCreds()
  {
    // A user name typed into the form without the checkbox being submitted means the box was
    // unchecked, so the saved preference is cleared. Both flags are reset after each read, so this
    // inference applies to one submission only.
    if (userSet && !saveSet)
      savePrefCreds = false;
    userSet = false;
    saveSet = false;
    return savePrefCreds;
  }

  /**
   * Set preferred credentials yes/no
   * 
   * @param val
   *          yes/no
   */
  @Override
  public void setSavePrefCreds(boolean val)
  {
    saveSet = true;
    savePrefCreds = val;
  }

  @Override
  public String getUserName()
  {
    return userName;
  }

  @Override
  public void setUserName(String user)
  {
    // Values pushed in by loadCreds run with noForm set. They must not count as user input, or
    // getSavePrefCreds would clear the preference on every load.
    if (!noForm) // Not user input while stored values are being loaded.
      userSet = true;

    userName = user;
  }

  @Override
  public String getSecretPassword()
  {
    // A non-empty password is never echoed to the page; the fixed mask is returned instead. Null
    // and empty are returned as they are.
    if (mPassword != null && !mPassword.equals(""))
      return "******";
    else
      return mPassword;
  }

  @Override
  public void setSecretPassword(String password)
  {
    // When the mask comes back unchanged from the form, the stored password is kept. A null also
    // leaves it unchanged, but an empty string clears it.
    if (password != null && !password.equals("******"))
      mPassword = password;
  }

  @Override
  public String getPassword()
  {
    return mPassword;
  }

  /**
   * If user has DB login
   * 
   * @return yes/no
   */
  @Override
  public boolean getDBLogin()
  {
    return false; // Default to no dblogin for this bean.
  }

  /**
   * Get repository mode yes/no
   * 
   * @return yes/no
   */
  @Override
  public boolean getRepMode()
  {
    return repMode;
  }

  /**
   * Set repository mode yes/no. If set to true, and the original repository mode is false, then the
   * repository mode is false.
   * 
   * @param newmode
   *          the requested mode
   */
  public void setRepMode(boolean newmode)
  {

    // Example: origRepMode false with newmode true gives false; origRepMode true with newmode
    // false gives false.
    repMode = (newmode && origRepMode);
  }

  /**
   * Get selected role of UI
   * 
   * @return index of role
   */
  @Override
  public int getSelectedRole()
  {
    return selectedRole;
  }

  /**
   * Set selected role of UI
   * 
   * @param val
   *          index of role
   */
  @Override
  public void setSelectedRole(int val)
  {
    selectedRole = val;
  }

  /**
   * Set role selection by role String
   * 
   * @param role
   *          role name, matched case-insensitively against CredsUtil.ROLES
   */
  public void setRole(String role)
  {
    // An unmatched role name leaves the current selection unchanged. The first case-insensitive
    // match wins.
    for (int j = 0; j < CredsUtil.ROLES.length; j++)
    {
      if (CredsUtil.ROLES[j].equalsIgnoreCase(role))
      {
        setSelectedRole(j);
        break;
      }
    }
  }

  /**
   * Get the actual role being used
   * 
   * @return role
   */
  public String getRole()
  {
    int index = getSelectedRole();
    // The selected index is used unchecked, so it must lie within CredsUtil.ROLES.
    return CredsUtil.ROLES[index];
  }

  /**
   * Set connection message
   * 
   * @param val
   *          connection message
   */
  public void setConnectMsg(String val)
  {
    connectMsg = val;
  }

  /**
   * Get connection message
   * 
   * @return connection message
   */
  @Override
  public String getConnectMsg()
  {
    return connectMsg;
  }

  /**
   * Determine if connection message is to be displayed. If there is a value set, display, else not
   * 
   * @return true if value exists
   */
  @Override
  public boolean getShowConnMsg()
  {
    return (connectMsg != null);
  }

  /**
   * Return whether normal mode is shown. Always true in this base class.
   * 
   * @return true if normal mode allowed
   */
  @Override
  public boolean getShowNormal()
  {
    return true;
  }

  /**
   * If role combo box disabled
   * 
   * @return disabled yes/no
   */
  @Override
  public boolean getRoleDisabled()
  {
    return roleDisabled;
  }

  /**
   * Set role disabled yes/no
   * 
   * @param val
   *          disabled yes/no
   */
  public void setRoleDisabled(boolean val)
  {
    roleDisabled = val;
  }

  /**
   * If user name disabled
   * 
   * @return disabled yes/no
   */
  @Override
  public boolean getUserNameDisabled()
  {
    return userNameDisabled;
  }

  /**
   * Set user name disabled yes/no
   * 
   * @param val
   *          disabled yes/no
   */
  public void setUserNameDisabled(boolean val)
  {
    userNameDisabled = val;
  }

  /**
   * If preferred credentials checkbox disabled
   * 
   * @return disabled yes/no
   */
  @Override
  public boolean getSavePrefCredsDisabled()
  {
    return savePrefCredsDisabled;
  }

  /**
   * Set preferred credentials checkbox disabled yes/no
   * 
   * @param val
   *          disabled yes/no
   */
  public void setSavePrefCredsDisabled(boolean val)
  {
    savePrefCredsDisabled = val;
  }

  /**
   * Get user name error.
   * 
   * @return value set
   */
  @Override
  public String getUserNameError()
  {
    return userNameError;
  }

  /**
   * Set user name error value
   * 
   * @param val
   *          the message to display
   */
  public void setUserNameError(String val)
  {
    userNameError = val; // Setup the error message
  }

  /**
   * Determine if there is a user name error.
   * 
   * @return "error" if an error exists, else null
   */
  @Override
  public String getUserNameErrorType()
  {
    if (userNameError != null)
      return "error";
    else
      return null;
  }

  /**
   * Get password error.
   * 
   * @return value set
   */
  @Override
  public String getPasswordError()
  {
    return passwordError;
  }

  /**
   * Set password error value
   * 
   * @param val
   *          the message to display
   */
  public void setPasswordError(String val)
  {
    passwordError = val; // Setup the error message
  }

  /**
   * Determine if there is a password error.
   * 
   * @return "error" if an error exists, else null
   */
  @Override
  public String getPasswordErrorType()
  {
    if (passwordError != null)
      return "error";
    else
      return null;
  }

  /**
   * Get creds label width
   * 
   * @return width including percent sign
   */
  @Override
  public String getCredsLabelWidth()
  {
    return labelWidth;
  }

  /**
   * Set creds label width
   * 
   * @param val
   *          width
   */
  public void setCredsLabelWidth(String val)
  {
    // The percent sign is always appended, so callers pass a bare number. Example: "30" is stored
    // as "30%"; the default is "25%".
    labelWidth = val + "%";
  }

  public boolean getIsPrefCreds(PageInfo pageinfo) throws SQLException
  {
    // pageInfo is stored before the match, because CredsUtil.matchCreds receives this bean and may
    // read it.
    pageInfo = pageinfo;

    return CredsUtil.matchCreds(this);
  }

  /**
   * Method to be implemented for specific type validation.
   * 
   * @throws CredsException
   */
  protected abstract void validateTypeCreds() throws CredsException;

  /**
   * Checks if the db validation has to be skipped This can be set by individual beans, default is
   * just return false
   */
  public boolean getSkipDBValidation()
  {
    return false;
  }

  /**
   * Validate the PDP row data and return the appropriate validation error
   * 
   * @param request
   *          the request object. This is null when called from the batch side
   * @return the error message, or null if the PDP data is acceptable
   */
  protected String validatePdpInfo(HttpServletRequest request)
  {
    // The rows are built from the current runAs, profile and pdpName fields. They stay null when
    // only a PDP name is set, and that case falls through to return null.
    CredRowRecord[] pdpRows = getPdpValues();
    // So there is no PDP info. Figure out if this is ok
    if (pdpName == null || pdpName.length() == 0)
    {
      // No PDP is an ok scenario, lets move on
      return null;
    }
    else if (pdpRows != null)
    {
      // check if all cols are empty
      boolean allColsAreEmpty = true;
      for (int i = 0; i < pdpRows.length; i++)
      {
        CredRowRecord row = pdpRows[i];
        if (row.getCredentialValue() != null || row.getCredentialValue().length() > 0)
        {
          allColsAreEmpty = false;
          break;
        }
      }
      if (allColsAreEmpty)
      {
        return null;
      }
      if (!isValidPdpData(pdpName, pdpRows))
      {
        // The batch side has no request, so it falls back to the bundle loaded at init.
        ResourceBundle bundle = null;
        if (request != null)
          bundle = NLSUtil.getBundle(
              oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), request);
        else
          bundle = this.jobsBundle;

        return bundle.getString("PDP_REQUIRED_COL_MISSING");
      }
    }
    return null;
  }

  /**
   * Determine if the PDP data has values for all mandatory columns
   * 
   * @param pdpName
   * @param recs
   */
  private boolean isValidPdpData(String pdpName, CredRowRecord[] recs)
  {
    // Required columns are counted from the PDP metadata. Supplied values count only when
    // non-blank after trimming and when their column name matches exactly.
    CredentialManager credM = CredentialManager.getInstance();
    PdpMetadata metadata = credM.getPdpMetadata(pdpName);
    // For every col check if values are passed
    List columsList = metadata.getPdpMetadataColumns();
    int requiredValCount = 0;
    int notNullValCount = 0;
    int optionalValCount = 0;
    // For Every column in the metadata
    for (int n = 0; n < columsList.size(); n++)
    {
      PdpMetadataColumn column = (PdpMetadataColumn) columsList.get(n);
      String pdpcolName = column.getPdpColumnName();

      if (column.getIsRequired())
      {
        requiredValCount++;
      }
      // Check if they have been passed in from the recs
      for (int kk = 0; kk < recs.length; kk++)
      {
        CredRowRecord rec = recs[kk];
        if (rec.getCredentialSetColumn().equals(pdpcolName))
        {
          if (rec.getCredentialValue() != null && !rec.getCredentialValue().trim().equals(""))
          {
            if (column.getIsRequired())
            {
              notNullValCount++;
            }
            else
            {
              optionalValCount++;
            }
          }
        }
      }
    }
    // Example: with 2 required columns, 2 non-blank required values and any optional values give
    // true. One required value gives false. No values at all give true.
    if ((notNullValCount == 0 && optionalValCount == 0)
        || (optionalValCount == 0 && notNullValCount == requiredValCount)
        || (optionalValCount >= 0 && notNullValCount == requiredValCount))
    {
      return true;
    }
    return false;
  }

  /**
   * Common field and database validation before applying the changes
   * 
   * @param pageinfo
   * @return the error message, or null if valid
   */
  public String validateCreds(PageInfo pageinfo)
  {
    // Both error fields are cleared first, so a message left over from an earlier submission is
    // not shown again.
    pageInfo = pageinfo;
    userNameError = null;
    passwordError = null;

    // Skipping DB validation skips only the field checks. The type-specific validation below still
    // runs.
    if (getSkipDBValidation())
    {
    }
    else
    {
      // The checks run in a fixed order, and only the first failing message is returned: user
      // name, then password, then PDP data.
      if (userName == null || userName.equals(""))
      {
        userNameError = msgBundle.getString("userNameError");
        return userNameError;
      }
      if (mPassword == null || mPassword.equals(""))
      {
        passwordError = msgBundle.getString("passwordError");
        return passwordError;
      }
      // The PDP error is stored, not just returned, because getPdpUIData passes it on to the UI
      // rows.
      emptyRunAsError = validatePdpInfo(pageInfo.getServletRequest());
      if (emptyRunAsError != null)
        return emptyRunAsError;
    }

    try
    {
      // A CredsException from the subclass is turned into the returned message. Any other
      // exception propagates.
      validateTypeCreds();
    }
    catch (CredsException e)
    {
      return e.getMessage();
    }
    return null;
  }

  /**
   * Common field and database validation before applying the changes
   * 
   * @param repConn
   * @param omsPerlPath
   * @return the error message, or null if valid
   */
  public String validateCreds(OracleConnection repConn, String omsPerlPath)
  {
    userNameError = null;
    passwordError = null;

    if (getSkipDBValidation())
    {
    }
    else
    {
      if (userName == null || userName.equals(""))
      {
        userNameError = msgBundle.getString("userNameError");
        return userNameError;
      }
      if (mPassword == null || mPassword.equals(""))
      {
        passwordError = msgBundle.getString("passwordError");
        return passwordError;
      }
      // A null request makes validatePdpInfo use the bundle loaded at init.
      emptyRunAsError = validatePdpInfo(null);
      if (emptyRunAsError != null)
        return emptyRunAsError;
    }

    try
    {
      // The base implementation accepts everything. Subclasses override it to validate through the
      // agent.
      validateTypeCreds(repConn, omsPerlPath);
    }
    catch (CredsException e)
    {
      return e.getMessage();
    }
    return null;
  }

  /**
   * Method to be implemented for specific type validation when agent is used for validation
   * 
   * @param repConn
   * @throws CredsException
   */
  protected void validateTypeCreds(OracleConnection repConn, String omsPerlPath)
      throws CredsException
  {
  }

  /**
   * Load the bean from a DBAccess connection with the current creds for this target, if the values
   * are available, or from the preferred credentials as appropriate.
   * 
   * @param pageinfo
   *          the database information for connection.
   */
  public void loadCreds(PageInfo pageinfo)
  {
    // Without repository mode nothing is loaded. pageInfo and hostPdp keep their previous values,
    // which is null for a fresh bean.
    if (!repMode)
      return; // Cannot load certs if not in repmode.
    pageInfo = pageinfo;
    Connection repconn = null;
    try
    {
      // noForm is restored in the finally block, so even a failed load never leaves setUserName
      // ignoring real form input.
      noForm = true; // Values set while loading are not user input.
      CredsUtil.loadCreds(this); // Load the values from the fields, if available

      // Get the host PDP for this target, will return null if none.
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo
          .getServletRequest().getSession().getServletContext(), ConnectionService.class.getName());
      // The repository connection is closed in finally whatever the outcome. On a SQLException,
      // values already loaded from the fields are kept and hostPdp keeps its old value.
      repconn = connSrv.getConnection(pageInfo.getServletRequest());
      hostPdp = CredsUtil.getHostPdpName(repconn, targetName, getCredType());
    }
    catch (SQLException e)
    {
      m_log.error("CredsBean.loadCreds(): Error loading credentials: " + e.getMessage());
      return;
    }
    finally
    {
      noForm = false;
      JDBCUtil.close(repconn);
    }
  }

  /**
   * Save the changed target creds for this bean, based on the user's information.
   * 
   * @param pageinfo
   *          the database information for connection.
   */
  public void saveCreds(PageInfo pageinfo)
  {
    // Without repository mode the save is silently skipped. Callers get no signal that nothing was
    // written.
    if (!repMode)
      return; // Cannot save certs if not in repmode.
    pageInfo = pageinfo;

    try
    {
      CredsUtil.saveCreds(this);
    }
    catch (SQLException e)
    {
      // SQL errors are logged and not rethrown, so callers cannot tell that a save failed.
      m_log.error("CredsBean.saveCreds(): Error saving credentials: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Save the changed target creds for this bean, based on the user's information. This method is
   * for when a database connect is used.
   * 
   * @param repConn
   *          the repository connection
   * @param emUserName
   *          the effective user name
   */
  public void saveCreds(OracleConnection repConn, String emUserName)
  {
    if (!repMode)
      return; // Cannot save certs if not in repmode.

    try
    {
      CredsUtil.saveCreds(this, repConn, emUserName);
    }
    catch (SQLException e)
    {
      m_log.error("CredsBean.saveCreds(): Error saving credentials: " + e.getMessage());
    }
  }

  public Connection getDBConnection()
  {
    return dbConn;
  }

  protected void validateDBCreds(boolean saveconn) throws CredsException
  {
    // pageInfo must already be set, normally by validateCreds or loadCreds, or this dereference
    // fails.
    HttpServletRequest request = pageInfo.getServletRequest();
    // Any previously opened target connection is closed before a new attempt replaces it.
    if (dbConn != null)
      JDBCUtil.close(dbConn);
    Connection repconn = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        pageInfo.getServletContext(), ConnectionService.class.getName());
    try
    {
      String tnsaddr = null;
      repconn = connSrv.getConnection(request);
      // Is this a RAC or another type?
      if (getCredType().equals("rac_database"))
        tnsaddr = CredsUtil.getRacTNSAddr(repconn, getCredTarget());
      else
        tnsaddr = CredsUtil.getTNSAddr(repconn, getCredTarget(), getCredType());

      if (tnsaddr == null)
      {
        Object[] args =
        { getCredTarget(), getTargetTypeLC() };
        String msg = MessageFormat.format(msgBundle.getString("NO_CONNECT_DESC_ERROR"), args);
        throw new CredsException(msg);
      }

      // Get the role from the selected index
      int index = getSelectedRole();
      String role = CredsUtil.ROLES[index];

      // Create the connection descriptor and attempt connection
      dbConn = s_connFactory.createConnection(CredsUtil.formDescriptor(tnsaddr), getUserName(),
          getPassword(), role, false);
    }
    catch (SQLException e)
    {
      // Any SQLException, including one from the TNS lookup, is reported as a connect failure for
      // this user. The driver message appears only in the debug log.
      Object[] args =
      { getTargetTypeLC(), getCredTarget(), getUserName() };
      String msg = MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Connect error n1 " + e.getMessage());
      }
      throw new CredsException(msg);
    }
    finally
    {
      // With saveconn false the new connection only proves that the credentials work and is closed
      // at once. With true it stays open for getDBConnection, and the caller then owns it.
      if (!saveconn)
        JDBCUtil.close(dbConn);
      JDBCUtil.close(repconn);
    }
  }

  /**
   * @deprecated use validateHostCreds with pdp params information
   * 
   * @param creds
   * @throws CredsException
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  protected boolean validateHostCreds(String[] creds) throws CredsException
  {
    return validateHostCreds(creds, null, null, null);
  }

  /**
   * Validate the host credentials
   * 
   * 
   * @param creds
   *          name and password
   * @param pdpRuntime
   *          containing runas, profile, and PDP name. This may be null
   * @throws CredsException
   */
  protected boolean validateHostCreds(String[] creds, PDPRuntime pdpRuntime) throws CredsException
  {
    return validateHostCreds(creds, pdpRuntime, null, null);
  }

  /**
   * Validate the host credentials
   * 
   * 
   * @param creds
   *          name and password
   * @param pdpRuntime
   *          containing runas, profile, and PDP name. This may be null
   * @param repconn
   *          the repository connection, or null to obtain one from the request
   * @param omsPerlPath
   *          the OMS perl path, or null
   * 
   * @throws CredsException
   */
  protected boolean validateHostCreds(String[] creds, PDPRuntime pdpRuntime,
      OracleConnection repconn, String omsPerlPath) throws CredsException
  {
    HttpServletRequest request = null;
    ConnectionService connSrv = null;
    // Passing either a repository connection or a perl path means this is not a servlet call. In
    // that case the request stays null and no ConnectionService is looked up.
    if (repconn == null && omsPerlPath == null)
    {
      request = pageInfo.getServletRequest();
    }
    // The argument order is type, target, user name, which the message patterns below consume
    // positionally. For database targets the first two slots are replaced, so the message names
    // the host and leaves the target slot empty.
    Object[] args =
    { getCredType(), getCredTarget(), creds[0] };

    // Database targets report the host in messages
    if (getCredType().equals("oracle_database") || getCredType().equals("rac_database"))
    {
      args[0] = msgBundle.getString("host");
      args[1] = "";
    }
    if (repconn == null && omsPerlPath == null)
    {
      connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
          ConnectionService.class.getName());
    }
    boolean validate = false;
    try
    {
      if (repconn == null && omsPerlPath == null && request != null)
      {
        repconn = (OracleConnection) connSrv.getConnection(request);
      }
      // This is reached only when neither a connection nor a perl path was given and the
      // request-based lookup produced none.
      if (repconn == null && omsPerlPath == null)
      {
        throw new CredsException(msgBundle.getString("REPOSITORY_CONNECTION_ERROR"));
      }

      // Try and verify using the host credentials
      RemoteCtrl.verifyHostCredentials(repconn, request, getCredTarget(), getCredType(), creds,
          msgBundle, pdpRuntime);
      validate = true;
    }
    catch (Exception e)
    {
      // A CredsException from the first verification is rethrown at once as CONNECT_ERROR, without
      // the embedded-console retry. Only other exception types reach the retry path.
      if (e instanceof CredsException)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Connection error 2 " + e.getMessage());
        }
        String msg = MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
        throw new CredsException(msg);
      }

      // This message is formatted before the retry, so the SQLException path of the retry reports
      // the original attempt error. A CredsException from the retry switches to CONNECT_ERROR and
      // appends the underlying message instead.
      String msg = MessageFormat.format(msgBundle.getString("CONNECT_ATTEMPT_ERROR"), args);

      // In embedded DB console mode, retry using the configured EMD_URL.
      if (EMServletUtil.isEmbeddedDBConsoleMode(null))
      {
        ConfigManager mgr = ConfigManager.getInstance();
        // Without a configured EMD_URL there is nothing to retry against, so the raw exception
        // message is surfaced.
        if (mgr == null || (mgr.getProperty("EMD_URL") == null))
          throw new CredsException(e.getMessage());

        // SA mode, try again with the target EMD_URL. Set SA URL, get emdSID and Oracle Home
        RemoteCtrl.setSAEmdUrl(mgr.getProperty("EMD_URL"));
        mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
        System.getProperty("ORACLE_HOME");
        try
        {
          // Try and verify using the host credentials
          RemoteCtrl.verifyHostCredentials(repconn, request, getCredTarget(), getCredType(), creds,
              msgBundle, pdpRuntime);
          validate = true;
        }
        catch (SQLException exc)
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Connect error n2 " + exc.getMessage());
          }
          throw new CredsException(msg);
        }
        catch (CredsException exc)
        {
          msg = MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
          throw new CredsException(msg + exc.getMessage());
        }
        finally
        {
          // The SA URL is a static setting on RemoteCtrl. It is reset whether the retry succeeds
          // or fails, so later verifications do not keep using the EMD_URL override.
          RemoteCtrl.setSAEmdUrl(null);
        }
      }
      else
      {
        throw new CredsException(msg);
      }
    }
    return validate;
  }

  /**
   * @deprecated use validateOHCreds with pdp params information
   * 
   * @param creds
   * @throws CredsException
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  protected boolean validateOHCreds(String[] creds) throws CredsException
  {
    return validateOHCreds(creds, null);
  }

  /**
   * Validate the oracle home credentials
   * 
   * 
   * @param creds
   *          name and password
   * @param pdpRuntime
   *          containing runas, profile, and PDP name. This may be null
   * @throws CredsException
   */
  protected boolean validateOHCreds(String[] creds, PDPRuntime pdpRuntime) throws CredsException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The type name is looked up in msgBundle, so every credential type using this method needs a
    // matching key.
    Object[] args =
    { msgBundle.getString(getCredType()), getCredTarget(), creds[0] };

    OracleConnection repconn = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        pageInfo.getServletContext(), ConnectionService.class.getName());
    try
    {
      repconn = (OracleConnection) connSrv.getConnection(request);
      // Both failure types are rethrown as localized CredsExceptions. The repository connection
      // obtained here is not closed in this method.
      return RemoteCtrl.verifyOHCredentials(repconn, request, getCredTarget(), getCredType(),
          getCredContainerTarget(), creds, msgBundle, pdpRuntime);
    }
    catch (SQLException e)
    {
      String msg = MessageFormat.format(msgBundle.getString("CONNECT_ATTEMPT_ERROR"), args);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Connect error n5 " + e.getMessage());
      }
      throw new CredsException(msg);
    }
    catch (CredsException e)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Connect error n6 " + e.getMessage());
      }
      String msg = MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
      throw new CredsException(msg);
    }
  }

  /**
   * Return a PDPRuntime object from the UI data. This will not validate the object.
   * 
   * @return PDPRuntime initialized per UI if PDP is used, or null if not
   */
  protected PDPRuntime getPDPRuntime() throws PDPException
  {
    // Check if one or more of the PDP UI values are populated. If not, return null
    if (!isPdpUsed())
    {
      return null;
    }

    // Create a new instance to populate.
    PDPRuntime pdpRuntime = new PDPRuntime();

    // Add the PDP properties
    if ((profile != null) && (! "".equals(profile.trim())))
    {
      NVProperty nVProperty = new NVProperty("PROFILE", profile);
      pdpRuntime.addPDPProperty(nVProperty);
    }
    pdpRuntime.setPDPName(pdpName);
    pdpRuntime.setRunAs(runAs);
    return pdpRuntime;
  }

  /**
   * Determine if the PDP data entered is complete or fixable.
   */
  final protected boolean isValidPdpdata()
  {
    return CredsUtil.isValidPdpInfo(pdpName, runAs, profile);
  }

  public List getPdpUIData() throws SQLException
  {
    return CredsUtil.getPdpUIData(locale, getPdpValues(), hostPdp, emptyRunAsError);
  }

  public boolean isPdpSupportEnabled()
  {
    CredentialManager cr = CredentialManager.getInstance();
    // A missing CredentialManager is treated as support being off.
    return cr != null && cr.isPdpSupportEnabledForProduct();
  }

  public void setShowPdpSegement(boolean showPdpSegement)
  {
    m_showPdpSegement = showPdpSegement;
  }

  /**
   * This will determine the credentials page will display a segment with Run-as PDP stuff
   */
  public boolean isShowPdpSegement()
  {
    // The segment needs product support, the bean flag and a host PDP. hostPdp is null until
    // loadCreds finds one.
    return isPdpSupportEnabled() && m_showPdpSegement && hostPdp != null;
  }

  /**
   * Determine if the PDP data displayed through the UI is filled in: a PDP name other than NONE
   * and a run-as value.
   * 
   * @return true if pdp data is applicable
   */
  public boolean isPdpUsed()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("isPdpUsed called  pdpName $" + pdpName + "$  " + runAs + " $" + runAs + "$  "
          + profile + " $" + profile + "$  ");
    }
    boolean pdpUsed = true;
    // There is no data then
    if (pdpName == null || "".equals(pdpName.trim()) || "NONE".equals(pdpName) || runAs == null
        || "".equals(runAs.trim()))
    {
      pdpUsed = false;
    }

    return pdpUsed;
  }

  /**
   * Return a PDPRuntime object from the passed in data, treated as trusted.
   * 
   * @param pdpDataNoUserName
   *          the string data as {name:runAs}
   * 
   * @return PDPRuntime initialized from the data, or null if there is none
   */
  public static PDPRuntime getPartialPdpRuntime(String pdpDataNoUserName) throws CredException,
      PDPException
  {
    return getPartialPdpRuntime(pdpDataNoUserName, true);
  }

  /**
   * Return a PDPRuntime object from the passed in data, completed through RemoteCtrl.
   * 
   * @param pdpDataNoUserName
   *          the string data as {name:runAs}
   * @param isTrusted
   *          passed on to RemoteCtrl when completing the runtime
   * @return PDPRuntime initialized from the data, or null if there is none
   */
  public static PDPRuntime getPartialPdpRuntime(String pdpDataNoUserName, boolean isTrusted)
      throws CredException, PDPException
  {
    CredentialManager cm = CredentialManager.getInstance();
    CredRowRecord[] rows = cm.getPdpValues(pdpDataNoUserName);
    // Null rows mean there is no PDP data, so nothing is built and RemoteCtrl is not called.
    if (rows == null)
      return null;
    PDPRuntime pdpRuntime = new PDPRuntime();

    for (int i = 0; i < rows.length; i++)
    {
      CredRowRecord credRowRecord = rows[i];
      String credRowName = credRowRecord.getCredentialSetColumn();
      String credValue = credRowRecord.getCredentialValue();
      // Column names other than PDP, RUNAS and PROFILE are ignored. A repeated PDP or RUNAS row
      // overwrites the earlier one.
      if ("PDP".equals(credRowName))
      {
        pdpRuntime.setPDPName(credValue);
      }
      else if ("RUNAS".equals(credRowName))
      {
        pdpRuntime.setRunAs(credValue);
      }
      else if ("PROFILE".equals(credRowName))
      {
        pdpRuntime.addPDPProperty(new NVProperty("PROFILE", credValue));
      }
    }
    // pdpRuntime now has the PDP data we need to get the username and password
    RemoteCtrl.getPDPRuntime(pdpRuntime, isTrusted);
    return pdpRuntime;
  }

  /**
   * Set the current PDPRuntime as Trusted.
   * 
   * @return trusted PDPRuntime initialized from bean fields
   */
  public PDPRuntime getTrustedPdpRuntime() throws CredException, PDPException
  {
    // This is null when PDP is not used, and that null is passed on to RemoteCtrl as it is.
    PDPRuntime pdpRuntime = this.getPDPRuntime();
    RemoteCtrl.setPDPRuntimeTrusted(pdpRuntime);
    return pdpRuntime;
  }

  /**
   * Return a trusted PDPRuntime object from the passed in object.
   * 
   * @param rt
   *          the base Runtime object
   * 
   * @return the trusted PDPRuntime object, or null if rt is null.
   */
  public static PDPRuntime getTrustedPDPRuntime(PDPRuntime rt) throws CredException, PDPException
  {
    if (rt == null)
      return null;
    if (rt != null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("getTrustedPDPRuntime called Pdp $" + rt.getPDPName() + "$ RunAs $"
            + rt.getRunas());
    }

    RemoteCtrl.setPDPRuntimeTrusted(rt);
    // The flag is forced to true in case RemoteCtrl did not set it, so callers always receive a
    // trusted runtime.
    if (!rt.getTrusted())
    {
      rt.setTrusted(true);
    }
    return rt;
  }
}
