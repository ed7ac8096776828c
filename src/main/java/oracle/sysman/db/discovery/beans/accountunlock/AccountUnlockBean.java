/*
 * Drives a UI flow that unlocks a database monitoring account and sets its new password. init
 * records the target name, type, property list and instance list, and prepares the credential
 * segment bean. validateConfirmPassword checks the two typed passwords. validateSyncLogin opens a
 * connection with the credential from the segment bean and keeps it in m_syncConnection.
 * AlterDbmPasswordInDatabase runs ALTER USER over that connection, and the two save methods write
 * the results to the repository. init must succeed before either validation can return true, and
 * validateSyncLogin must run before AlterDbmPasswordInDatabase can do anything.
 */
package oracle.sysman.db.discovery.beans.accountunlock;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class AccountUnlockBean
{
  /**
   * Set only by a successful init. While it is false, both validate methods return false at once.
   */
  private boolean                        beanInitialized             = false;

  private static Logger                  m_log                       = Logger.getLogger(AccountUnlockBean.class);
  /**
   * Created on the first init and reused by later ones, which retarget it. validateSyncLogin reads
   * the login credential from it, and saveCredentialReference reads the reference to store.
   */
  private EMCredsSegmentBean             m_credsSegmentBean;
  /**
   * Opened by validateSyncLogin, which closes any earlier value before opening a new one.
   * AlterDbmPasswordInDatabase runs its statement on whatever this holds.
   */
  private EMConnection                   m_syncConnection;

  private String                         m_targetName;
  private String                         m_targetType;
  /**
   * The four wallet fields are set only by the nine-argument init. Only validateSyncLogin reads
   * them, for a secure connect descriptor on the two cloud target types.
   */
  private String                         m_keyWalletLocation;
  private String                         m_keyWalletPassword;
  private String                         m_trustWalletLocation;
  private String                         m_trustWalletPassword;
  private String                         m_newDbsnmpPassword;
  private String                         m_confirmDbsnmpPassword;

  /**
   * Searched by property name. The loops in validateSyncLogin, AlterDbmPasswordInDatabase and
   * saveNewMonitoringPassword keep the last match for a name, while getPropertyValue returns the
   * first. With two "Port" entries, 1521 then 1522, the first method sees 1522 and the second sees
   * 1521.
   */
  private List<TargetEntityProperty>     m_allProperties;

  /**
   * Raw list. For the "rac_database" type, getConnStrBuilder casts each element to
   * RacInstanceTargetEntity.
   */
  private List                           m_instances;

  /**
   * True only when init got mode "edit", in any letter case. saveNewMonitoringPassword writes the
   * monitoring credential only when this is true.
   */
  private boolean                        m_isEdit;

  private static final int               MAX_CHECKS_FOR_COMPLETION   = 300;

  /**
   * Refreshed from DBUtil.showServiceName on every init that gets past its null check. It decides
   * whether ServiceName is read into connection details.
   */
  private boolean                        m_showServiceName           = false;

  /**
   * Initializes the AccountUnlockBean object
   * 
   * @param targetName
   * @param targetType
   * @param instances
   * @param allProperties
   * @param mode
   * @throws EMCredentialException
   */
  public void init(String targetName, String targetType, List instances,
                   List<TargetEntityProperty> allProperties, String mode)
    throws EMCredentialException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "init", new Object[] {
          targetName, targetType, allProperties, mode });
    }

    // The early return changes nothing. On a fresh bean, a null here leaves beanInitialized false,
    // and on a reused bean the earlier target stays in effect.
    if (targetName == null || targetType == null || allProperties == null)
    {
      return;
    }
    m_showServiceName = DBUtil.showServiceName();
    // In non-edit mode the credential bean gets an empty target name instead of targetName, both
    // when it is first created and when it is retargeted.
    if (m_credsSegmentBean == null)
    {
      if ("edit".equalsIgnoreCase(mode))
      {
        m_credsSegmentBean = createCredsSegmentBean(targetName, targetType);
      }
      else
      {
        m_credsSegmentBean = createCredsSegmentBean("",
                                                    targetType);
      }
    }
    else
    {
      // A reused bean keeps the settings from createCredsSegmentBean. Only its target changes, and
      // applyInputSettings is called again so the new target takes effect.
      if ("edit".equalsIgnoreCase(mode))
      {
        m_credsSegmentBean.setTarget(targetName, targetType);
      }
      else
      {
        m_credsSegmentBean.setTarget("", targetType);
      }
      m_credsSegmentBean.applyInputSettings();
    }
    m_targetName = targetName;
    m_targetType = targetType;
    m_instances = instances;
    m_allProperties = allProperties;

    // equalsIgnoreCase returns false for a null mode, so a null mode leaves m_isEdit false.
    if ("edit".equalsIgnoreCase(mode))
    {
      m_isEdit = true;
    }
    else
    {
      m_isEdit = false;
    }

    // Set only after every field above is assigned.
    beanInitialized = true;

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "init");
    }

    return;
  }

  /**
   * Initializes the AccountUnlockBean object for a secured target with added
   * params for wallet location & password
   * 
   * @param targetName
   * @param targetType
   * @param instances
   * @param allProperties
   * @param mode
   * @param keyLoc
   * @param keyPass
   * @param trustLoc
   * @param trustPass
   * @throws EMCredentialException
   */
  public void init(String targetName, String targetType, List instances,
                   List<TargetEntityProperty> allProperties, String mode,
                   String keyLoc, String keyPass, String trustLoc,
                   String trustPass) throws EMCredentialException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "init", new Object[] {
          targetName, targetType, allProperties, mode });
    }

    // Same steps as the five-argument init, plus storing the wallet settings. If this early return
    // is taken, the wallet fields keep the values from any earlier call.
    if (targetName == null || targetType == null || allProperties == null)
    {
      return;
    }
    m_showServiceName = DBUtil.showServiceName();
    if (m_credsSegmentBean == null)
    {
      if ("edit".equalsIgnoreCase(mode))
      {
        m_credsSegmentBean = createCredsSegmentBean(targetName, targetType);
      }
      else
      {
        m_credsSegmentBean = createCredsSegmentBean("",
                                                    targetType);
      }
    }
    else
    {
      if ("edit".equalsIgnoreCase(mode))
      {
        m_credsSegmentBean.setTarget(targetName, targetType);
      }
      else
      {
        m_credsSegmentBean.setTarget("", targetType);
      }
      m_credsSegmentBean.applyInputSettings();
    }
    m_targetName = targetName;
    m_targetType = targetType;
    m_instances = instances;
    m_allProperties = allProperties;

    if ("edit".equalsIgnoreCase(mode))
    {
      m_isEdit = true;
    }
    else
    {
      m_isEdit = false;
    }

    beanInitialized = true;

    // Assigned after beanInitialized becomes true. Nothing reads them until validateSyncLogin, so
    // the order is harmless.
    this.m_keyWalletLocation = keyLoc;
    this.m_keyWalletPassword = keyPass;
    this.m_trustWalletLocation = trustLoc;
    this.m_trustWalletPassword = trustPass;
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "init");
    }

    return;
  }

  /**
   * Creates a EMCredSegmentBean object for the specified target
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws EMCredentialException
   */
  private EMCredsSegmentBean createCredsSegmentBean(String targetName,
                                                    String targetType)
    throws EMCredentialException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "createCredsSegmentBean",
                     new Object[] { targetName, targetType });
    }

    EMCredsSegmentBean credsBean = null;
    // The bean is built with an empty name and configured in edit mode for the "TARGETS" stripe.
    // It allows new credentials but never saves them on its own; saving is left to
    // saveCredentialReference and the user's save choice.
    credsBean = EMCredentialObjectFactory.createCredsSegmentBean("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
    credsBean.setStripeName("TARGETS");
    credsBean.setTitle("");
    credsBean.setInstruction(null);
    credsBean.setNewCredAllowed(true);
    credsBean.setAuthenticatingTargetType(targetType);
    credsBean.setAlwaysSaveNewCred(false);
    credsBean.setNewCredNamePrefix("");
    // setTarget comes after the other setters, and applyInputSettings is called last so that all
    // of them take effect. init repeats this same pair when it retargets an existing bean.
    credsBean.setTarget(targetName, targetType);
    credsBean.applyInputSettings();
    if (m_log.isFineEnabled())
    {
      m_log.fine("EMCredsSegmentBean created for " + targetName + " - "
                 + targetType);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "createCredsSegmentBean",
                    new Object[] { credsBean });
    }

    return credsBean;
  }

  /**
   * Validates that the new password and confirm password match
   * 
   * @return
   */
  public boolean validateConfirmPassword()
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "validateConfirmPassword",
                     new Object[0]);
    }

    if (beanInitialized == false)
    {
      if (m_log.isFinerEnabled())
      {
        m_log.finer("Bean not initialized. Returning from validateConfirmPassword");
      }
      return false;
    }

    String password = getNewDbsnmpPassword();
    String confirmPassword = getConfirmDbsnmpPassword();

    // A null new password fails. A non-null password with a null confirmation also fails, because
    // equals(null) is false. Two empty strings pass here, but AlterDbmPasswordInDatabase then
    // skips the empty password and returns false.
    if (password == null || password.equals(confirmPassword) == false)
    {
      if (m_log.isFinerEnabled())
      {
        m_log.exiting(this.getClass().getName(), "validateConfirmPassword",
                      "false");
      }
      return false;
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "validateConfirmPassword",
                    "true");
    }

    return true;
  }

  /**
   * Validates user credentials provided before attempting to unlock the user
   * 
   * @return
   * @throws Exception
   */
  public boolean validateSyncLogin() throws Exception
  {
    // Never changed, so this method returns true whenever it does not throw or hit the
    // uninitialized check.
    boolean success = true;
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "validateSyncLogin",
                     new Object[0]);
    }

    if (beanInitialized == false)
    {
      if (m_log.isFinerEnabled())
      {
        m_log.finer("Bean not initialized. Returning from validateSyncLogin");
      }
      return false;
    }

    String host = null;
    String port = null;
    String sid = null;
    String prefConnectString = null;
    String connectString = null;
    String serviceName = null;

    // A single pass collects all six connection details. Any detail with no matching property
    // stays null.
    for (TargetEntityProperty p : m_allProperties)
    {
      if ("MachineName".equals(p.getPropertyName()))
      {
        host = p.getPropertyValue();
      }
      if ("Port".equals(p.getPropertyName()))
      {
        port = p.getPropertyValue();
      }
      if ("SID".equals(p.getPropertyName()))
      {
        sid = p.getPropertyValue();
      }
      // ServiceName is picked up only when the service-name flag is on and the target is one of
      // the two types tested here. Otherwise serviceName stays null.
      if (getShowServiceName()
          && (m_targetType.equals("oracle_database") || m_targetType.equals("oracle_farsync"))
          && "ServiceName".equals(p.getPropertyName()))
      {
        serviceName = p.getPropertyValue();
      }
      if ("PreferredConnectString".equals(p.getPropertyName()))
      {
        prefConnectString = p.getPropertyValue();
      }
      if ("ConnectDescriptor".equals(p.getPropertyName()))
      {
        connectString = p.getPropertyValue();
      }
    }
    if (m_log.isFinerEnabled())
    {
      m_log.finer("host = " + host);
      m_log.finer("port = " + port);
      m_log.finer("sid = " + sid);
      m_log.finer("servicename = " + serviceName);
      m_log.finer("prefConnectString = " + prefConnectString);
      m_log.finer("connectString = " + connectString);
    }

    // Any connection from an earlier call is closed before a new login attempt replaces it.
    if (m_syncConnection != null)
    {
      JDBCUtil.close(m_syncConnection);
    }
    
    try
    {
      // Username, password and role come from the credential the user chose or entered in the
      // segment bean, not from m_allProperties.
      EMCredential dbCreds = m_credsSegmentBean.getCredentialReference()
                                               .getCredential();
      String username = new String(
                                   dbCreds.getAttributeValue("DBUserName"));
      String password = new String(
                                   dbCreds.getAttributeValue("DBPassword"));
      String role = new String(
                               dbCreds.getAttributeValue("DBRole"));
      if (m_log.isFinerEnabled())
      {
        m_log.finer("username = " + username);
        m_log.finer("role = " + role);
      }
      // For the two cloud target types, the ConnectDescriptor property replaces the preferred
      // connect string. A secure descriptor connects through the wallet fields, with "JKS" as the
      // store type for both trust and key stores. Any other descriptor falls back to
      // getConnection.
      if(m_targetType.equals("oracle_cloud_atp")||m_targetType.equals("oracle_cloud_adw"))
      {
      	prefConnectString = connectString;
        if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString))
        {
          m_syncConnection = (EMConnection)DBConnectionUtil.getConnectionForSecuredTarget(connectString, username, password, role,
        		    m_trustWalletLocation, m_keyWalletLocation, m_trustWalletPassword, m_keyWalletPassword, "JKS", "JKS", false);
        }
        else
        {
          m_syncConnection = getConnection(host, port, sid, prefConnectString,
                                           username, password, role, serviceName);
        }
        
      }
      else
      {
      // All other target types connect through getConnection, which builds its descriptor from the
      // target properties.
      m_syncConnection = getConnection(host, port, sid, prefConnectString,
                                       username, password, role, serviceName);
      }

      if (m_log.isFineEnabled())
      {
        m_log.fine("SyncConnection obtained successfully for the given connection details and credentials");
      }
    }
    catch (Exception e)
    {
      // The exception is logged and rethrown, so a failed login reaches the caller as an
      // exception, not as a false return.
      m_log.severe("Exception while validating connection", e);
      throw e;
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "validateSyncLogin",
                    new Object[] { success });
    }

    return success;
  }

  /**
   * Opens the target connection from the descriptor that getConnStrBuilder builds out of
   * m_allProperties and m_instances, using the given user name, password and role.
   */
  private EMConnection getConnection(String host, String port, String sid,
                                     String prefConnectString, String userName,
                                     String password, String role,
                                     String serviceName) throws Exception
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "getConnection",
                     new Object[0]);
    }

    EMConnection connection = null;
    Connection reposConn = null;
    try
    {
      // A repository connection is fetched from the security context. The finally block closes it
      // whether or not the target connection opens.
      EMSecurityContext.getSecurityContext();
      reposConn = EMSecurityContext.getConnection();

      DBConnectionStringBuilder strBldr = getConnStrBuilder();

      connection = (EMConnection)DBConnectionUtil.getConnection(strBldr,
                                                                userName,
                                                                password, role,
                                                                false);
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "getConnection");
    }
    return connection;
  }

  @SuppressWarnings("unchecked")
  private DBConnectionStringBuilder getConnStrBuilder()
  {
    DBConnectionStringBuilder connStrBuilder = null;

    // A single-instance target uses the SID property, plus ServiceName when the flag is on, and
    // one listener built from MachineName, Port and Protocol.
    if (m_targetType.equals("oracle_database"))
    {
      connStrBuilder = DBConnectionStringBuilder.getInstance();
      connStrBuilder.setSid(getPropertyValue("SID"));
      if(getShowServiceName())
      {
    	  connStrBuilder.setServiceName(getPropertyValue("ServiceName"));
      }

      // An invalid listener is only logged. The builder is still returned, just without that
      // listener.
      try
      {
        connStrBuilder.addListener(getPropertyValue("MachineName"),
                                   getPropertyValue("Port"),
                                   getPropertyValue("Protocol"));
      }
      catch (InvalidArgumentException e)
      {
        m_log.severe("InvalidArgumentException in getConnStrBuilder", e);
      }
    }
    else if (m_targetType.equals("rac_database"))
    {
      connStrBuilder = DBConnectionStringBuilder.getInstance();
      connStrBuilder.setServiceName(getPropertyValue("ServiceName"));

      for (Object racInstance : m_instances)
      { 
        try
        {
          TargetInstance tgtInst = ((RacInstanceTargetEntity)racInstance).getTargetInstance();
          connStrBuilder.addListener(tgtInst.getProperty("MachineName"),
                                     tgtInst.getProperty("Port"),
                                     tgtInst.getProperty("Protocol"));
        }
        catch (InvalidArgumentException e)
        {
          m_log.severe("InvalidArgumentException in getConnStrBuilder", e);
        }
      }
      connStrBuilder.useLoadBalance();
    }

    // Null for any target type other than the two tested above.
    return connStrBuilder;
  }

  /**
   * Get the property value for the given property name.
   * 
   * @param propName
   *          - name of the property
   * @return value of the property if found else null
   */
  private String getPropertyValue(String propName)
  {
    // Linear scan that returns the first property whose name matches exactly, with case counting.
    for (TargetEntityProperty prop : m_allProperties)
    {
      if (prop.getPropertyName().equals(propName))
      {
        return prop.getPropertyValue();
      }
    }

    return null;
  }

  /**
   * Unlock the dbsnmp account and alter the dbsnmp password in the
   * database
   * 
   * @return
   * @throws SQLException
   * @throws CheckFailedException
   */
  public boolean AlterDbmPasswordInDatabase() throws SQLException,
      CheckFailedException
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(),
                     "AlterDbmPasswordInDatabase", new Object[0]);
    }

    // Defaults to "dbsnmp" when no UserName property exists. If several exist, the last one wins.
    String username = "dbsnmp";
    for (TargetEntityProperty p : m_allProperties)
    {
      if ("UserName".equals(p.getPropertyName()))
      {
        username = p.getPropertyValue();
      }
    }

    EMConnection connection = m_syncConnection;
    boolean succeeded = false;
    boolean enquoteCapital = false;
    String password = m_newDbsnmpPassword;
    // With no open connection, or with a null or empty new password, the database is not touched
    // and the method returns false.
    if (connection != null && password != null && password.length() != 0)
    {
      CallableStatement stmt = null;
      try
      {
        // unlock the dbsnmp account and alter the password
        String unlockUser = new StringBuilder()
            .append(" declare ")
            .append("    l_username VARCHAR2(40); ")
            .append("   l_password VARCHAR2(1024); ")
            .append(" begin ")
            .append("    l_username := ? ; ")
            .append("   l_password := ? ; ")
            .append("   if instr(l_password, '\"') > 0 then ")
            .append("     raise_application_error(-20001, 'Invalid password'); ")
            .append("   end if; ")
            .append("   execute immediate 'ALTER USER  ' || sys.dbms_assert.simple_sql_name(l_username) || ' IDENTIFIED BY ")
            .append(" \"").append("' || l_password || '\" ")
            .append("  ACCOUNT UNLOCK ';").append("  end; ").toString();
        // The block binds the user name and password as parameters. It raises -20001 if the
        // password contains a double quote, because the password is placed inside double quotes in
        // the ALTER USER text; for example, ab"c is rejected before any DDL runs. The user name is
        // passed through dbms_assert.simple_sql_name before it is joined into the statement.
        stmt = connection.prepareCall(unlockUser);
        // Bind order matches the block: 1 is l_username and 2 is l_password.
        stmt.setString(1, username);
        stmt.setString(2, password);
        stmt.execute();
        // succeeded becomes true only after execute and commit both finish without an exception.
        connection.commit();
        succeeded = true;
      }
      catch (SQLException e)
      {
        m_log.severe("SQLException in AlterDbmPasswordInDatabase", e);
        // Both exception types are logged and rethrown. The finally block still closes the
        // statement.
        throw e;
      }
      catch (CheckFailedException e)
      {
        m_log.severe("CheckFailedException in AlterDbmPasswordInDatabase", e);
        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(),
                    "AlterDbmPasswordInDatabase",
                    new Object[] { succeeded });
    }

    return succeeded;
  }

  /**
   * Sets the new DBSNMP password in the monitoring credential of the targets
   */
  @SuppressWarnings("unchecked") public void saveNewMonitoringPassword()
      throws Exception
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(),
                     "saveNewMonitoringPassword", new Object[0]);
    }

    // This repository connection is closed before this method returns.
    EMConnection repConn = (EMConnection)Utils.getReposConnection();
    try
    {

    TargetEntityProperty username = null;
    TargetEntityProperty password = null;
    TargetEntityProperty role = null;

    // Null entries are skipped. The names matched are "UserName", "password" in lower case, and
    // "Role". A later entry with the same name replaces an earlier one.
    for (TargetEntityProperty p : m_allProperties)
    {
      if (p == null)
      {
        continue;
      }
      if (p.getPropertyName()
           .equals("UserName"))
      {
        username = p;
        continue;
      }
      else if (p.getPropertyName()
                .equals("password"))
      {
        password = p;
        continue;
      }
      else if (p.getPropertyName().equals("Role"))
      {
        role = p;
        continue;
      }
    }

    if (m_log.isFinerEnabled())
    {
      m_log.finer("username = "
                  + ((username != null) ? username.getPropertyValue() : "null"));
      m_log.finer("role = "
                  + ((role != null) ? role.getPropertyValue() : "null"));
    }

    if (password != null)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Setting the new password in the in-memory object");
      }
      // The in-memory password property is updated in every mode, so getAllProperties returns the
      // new password even when no credential is written.
      password.setPropertyValue(m_newDbsnmpPassword);
    }

    // The monitoring credential is written only in edit mode and only when all three properties
    // were found. Otherwise the method only updates the in-memory property.
    if ((m_isEdit == true) && (username != null) && (password != null)
        && (role != null))
    {
      // TargetUtilFactory turns the target type, user name, new password and role into a
      // credential name and credential object. setMonitoringCredential stores that pair for this
      // target on repConn.
      NameValuePair<String, EMCredential> credInfo = TargetUtilFactory.instance()
                                                                      .getMonitoringCredNameNCredentialObject(m_targetType,
                                                                                                              username.getPropertyValue(),
                                                                                                              password.getPropertyValue(),
                                                                                                              role.getPropertyValue());

      EMCredentialService credService = EMSecurityContext.getCredentialService();

      credService.setMonitoringCredential(repConn, m_targetName,
                                          m_targetType, credInfo.getName(),
                                          credInfo.getValue());
      if (m_log.isFineEnabled())
      {
        m_log.fine("Set the monitoring credentials for targetName = "
                   + m_targetName + " and targetType = " + m_targetType);
      }
    }
    }
    finally
    {
      // The repository connection is closed on every path, including when the credential service
      // throws.
      JDBCUtil.close(repConn);
    }
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(),
                    "saveNewMonitoringPassword");
    }

  }

  /**
   * Save the credential reference as a normal credential in the Repository
   * 
   * @throws EMCredentialException
   * @throws SQLException
   */
  public void saveCredentialReference() throws EMCredentialException,
      SQLException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(),
                     "saveCredentialReference", new Object[0]);
    }

    EMCredentialReference credRef = m_credsSegmentBean.getCredentialReference();
    // Only a newly entered credential that the user chose to save is stored. A reference to an
    // existing credential leaves the repository unchanged.
    if ((credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        && m_credsSegmentBean.isSaveCredSelected())
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService svc = EMSecurityContext.getCredentialService();

      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        svc.saveCredentialReference(conn, credRef);
        // Committed before the finally block closes the connection.
        conn.commit();
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "saveCredentialReference");
    }

  }

  /**
   * @param m_credsSegmentBean
   *          the m_credsSegmentBean to set
   */
  public void setCredsSegmentBean(EMCredsSegmentBean m_credsSegmentBean)
  {
    // A bean set here is reused by the next init, which retargets it and calls applyInputSettings
    // again.
    this.m_credsSegmentBean = m_credsSegmentBean;
  }

  /**
   * @return the m_credsSegmentBean
   */
  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return m_credsSegmentBean;
  }

  /**
   * @param m_isEdit
   *          the m_isEdit to set
   */
  public void setIsEdit(boolean m_isEdit)
  {
    // Overrides the value that init derived from mode, which saveNewMonitoringPassword reads.
    this.m_isEdit = m_isEdit;
  }

  /**
   * @return the m_isEdit
   */
  public boolean isIsEdit()
  {
    return m_isEdit;
  }

  /**
   * @param m_newDbsnmpPassword
   *          the m_newDbsnmpPassword to set
   */
  public void setNewDbsnmpPassword(String m_newDbsnmpPassword)
  {
    this.m_newDbsnmpPassword = m_newDbsnmpPassword;
  }

  /**
   * @return the m_newDbsnmpPassword
   */
  public String getNewDbsnmpPassword()
  {
    return m_newDbsnmpPassword;
  }

  /**
   * @param m_confirmDbsnmpPassword
   *          the m_confirmDbsnmpPassword to set
   */
  public void setConfirmDbsnmpPassword(String m_confirmDbsnmpPassword)
  {
    this.m_confirmDbsnmpPassword = m_confirmDbsnmpPassword;
  }

  /**
   * @return the m_confirmDbsnmpPassword
   */
  public String getConfirmDbsnmpPassword()
  {
    return m_confirmDbsnmpPassword;
  }

  /**
   * @return the m_allProperties
   */
  public List<TargetEntityProperty> getAllProperties()
  {
    // Returns the same list init received, including any password that saveNewMonitoringPassword
    // has written into it.
    return m_allProperties;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Reports the flag that init last read from DBUtil.showServiceName.
   */
  private boolean getShowServiceName()
  {
    return this.m_showServiceName;
  }
}
