/*
 * Backs a page that registers a metadata repository, either one stored in a database schema
 * (Oracle, SQL Server, MySQL or DB2) or one stored in a file directory. In database mode the user
 * first enters connection details and calls displayRepositoryComponents, which asks AllRepoModel
 * for the repositories in that database, fills the table and turns on registration. The user then
 * picks a row, and registerSelectedRepo registers it under the chosen name with the matching
 * vendor id. The selected row is read from the view table "emT:registerRepo391" on every call
 * rather than kept. Labels, help text and the register button depend on m_selectedType and the
 * current selection, and errors are reported as FacesMessages.
 */
package oracle.sysman.emas.view.postInstallConfig.repo;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.management.MBeanServerConnection;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.repo.AllRepoModel;
import oracle.sysman.emas.model.postInstallConfig.repo.RepositoryInfo;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Calls getMasConn, getChangeCenterManager and getLocale unqualified, so they come from
 * EMASObject; getMasConn supplies the MBean server connection that every AllRepoModel call needs.
 */
public class RegisterRepositoryModel extends EMASObject {
  private static final Logger s_log = Logger.getLogger(RegisterRepositoryModel.class.getName(), PicMsg4Log.class.getName());

  /**
   * Vendor strings are matched against m_databaseType with case-sensitive equals in both the
   * listing and registration paths, so a type that equals none of them matches no branch.
   */
  private static final String ORACLE_DB_VENDOR_STRING = "Oracle";
  private static final String SQL_SERVER_DB_VENDOR_STRING = "SqlServer";
  private static final String MySQL_VENDOR_STRING = "MySQL";
  private static final String DB2_DB_VENDOR_STRING = "ibmdb2";

  /**
   * Numeric vendor ids handed to registerMetadataDBRepository, each paired with the vendor string
   * of the same database above.
   */
  private static final int ORACLE_DB_VENDOR_ID = 0;
  private static final int SQL_SERVER_DB_VENDOR_ID = 1;
  private static final int DB2_DB_VENDOR_ID = 2;
  private static final int MYSQL_DB_VENDOR_ID = 3;

  /**
   * Starts as Oracle, so the Oracle branches apply until the page sets another type.
   */
  private String m_databaseType = ORACLE_DB_VENDOR_STRING;
  private String m_dbHostName = "";
  private String m_dbPort = "";
  private String m_dbServiceName = "";
  private String m_dbSID = "";
  private String m_dbUsername = "";
  /**
   * Login password used only to list repositories; registration uses m_selectedDBSchemaPw instead.
   */
  private String m_dbPassword = "";
  private String m_dbRole = "";
  private String m_fileBasedDir = "";
  private String m_fileBasedName = "";
  /**
   * Rows shown in the repository table; displayRepositoryComponents clears it and then replaces it
   * with the list AllRepoModel returns.
   */
  private List<RepositoryInfo> m_availableRepositories =
    new ArrayList<RepositoryInfo>();
  /**
   * Overwritten by every getSelectedRepo call from the table's current selection, so a value given
   * to setSelectedRepo lasts only until the next read.
   */
  private List<RepositoryInfo> m_selectedRepo = null;
  private String m_selectedRepoType;
  private boolean m_dbVisible = true;
  private boolean m_fileVisible = false;
  /**
   * True only after a listing has returned at least one repository; initializeData and the start
   * of each listing set it back to false, which keeps the register button disabled in database
   * mode.
   */
  private boolean m_registrationEnabled = false;

  /**
   * The value "DB" selects database mode; the checks use "DB".compareTo, so any other non-null
   * value, such as "File", is treated as file mode.
   */
  private String m_selectedType = "DB"; // db or file based?
  private String m_selectedFarm;
  /**
   * Schema password passed as the last argument of every database registration; initializeData
   * sets it to null.
   */
  private String m_selectedDBSchemaPw;
  private String m_repositoryName;

  /**
   * Bundle is resolved once, with the locale returned when the object is built, and supplies every
   * message and label below.
   */
  private ResourceBundle m_bundle =
    ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

  /**
   * Resets the form to a blank state and sets the change-center flags for this page; after it
   * runs, registration stays off until a new listing succeeds.
   */
  @Override
  public void initializeData() {

    ChangeCenterManager manager = getChangeCenterManager();
    manager.setChangeCenterTypeOfCurrentPage(1);
    manager.setShowingChangeCenterMessage(true);
    m_dbRole = "SYSDBA";
    // The field starts as "DB", so this only applies when a setter left it null or empty, and it
    // falls back to file mode.
    if(m_selectedType == null || m_selectedType.length() == 0) {
      m_selectedType = "File";
    }
    
    // The list instance is kept and cleared in place, so a caller holding the same list sees it
    // emptied.
    if (m_availableRepositories == null) {
      m_availableRepositories = new ArrayList<RepositoryInfo>();
    }
    m_availableRepositories.clear();
    m_fileBasedDir = "";
    m_fileBasedName = "";

    setDbRole("SYSDBA");
    setDbHostName("");
    setDbPort("");
    setDbServiceName("");
    setDbUsername("");
    setDbPassword("");
    setRepositoryName("");
    // Null rather than empty, so the Oracle empty-password check in registerSelectedRepo only
    // fires once the field has been submitted as an empty string.
    setSelectedDBSchemaPw(null);
    setRegistrationEnabled(false);
  }
  /**
   * Maps the current connection's secure target type to "wls" for a WebLogic domain or "was" for a
   * WebSphere cell; any other type, or a failure to obtain the factory (which is logged), gives
   * "".
   */
  public String getPlatform() {
    EMASConnectionFactory connfac = null;
    try {
      connfac = AppServerLogin.getCurrentConnectionFactory(null);
    } catch(Exception e) {
      s_log.severe(e.getLocalizedMessage(), new Object[] {});
      return "";
    }
    if ("weblogic_domain".equals(connfac.getSecureTargetType())) {
      return "wls";
    }
    else if ("websphere_cell".equals(connfac.getSecureTargetType())) {
      return "was";
    }
    else {
      return "";
    }
  }

  /**
   * In database mode the button stays disabled until a listing has succeeded, a row is selected
   * and that row is not yet registered. In file mode it is disabled while the name or directory is
   * null or empty; for example, name "repo1" with directory "" is still disabled.
   */
  public boolean isRegisterButtonDisabled() {
    if("DB".compareTo(m_selectedType) == 0) {
    if(!isRegistrationEnabled()) {
      return true;
    }

    List<RepositoryInfo> repoList = getSelectedRepo();
    if (repoList == null || repoList.size() == 0) {
      return true;
    }
    // Only the first selected row is checked; a null first entry leaves the button enabled.
    if(repoList.get(0) != null && repoList.get(0).isIsRegistered()) {
      return true;
    } else {
      return false;
    }
    }else{
      if(getFileBasedName()==null||getFileBasedName().length()<=0||getFileBasedDir()==null||getFileBasedDir().length()<=0)
          return true;
        else
          return false;
    }
  }

  /**
   * Returns the repositories navigation outcome on success, null when the registration call fails,
   * and "" for a missing name, a missing Oracle password or no usable selection. In each of those
   * cases an error message is queued.
   */
  public String registerSelectedRepo() {

    // Each getSelectedRepo call re-reads the table, so the size check and the registered check
    // both reflect the selection at submit time.
    if (getSelectedRepo().size() > 0 &&
        !getSelectedRepo().get(0).isIsRegistered())
    {
      try {
          // Only an empty name stops registration; a null name passes this check.
          if(getRepositoryName() != null && getRepositoryName().isEmpty()) {
          String msg =
            MessageFormat.format(m_bundle.getString("registerRepo_NoRepoNameMessage"),
                                 null);
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage(null, message);

          return "";
        }

        // The four vendor strings differ, so at most one of these branches runs for a given
        // database type.
        if (DB2_DB_VENDOR_STRING.equals(getDatabaseType())) {
          AllRepoModel.registerMetadataDBRepository(getMasConn(), getRepositoryName(), DB2_DB_VENDOR_ID, getDbHostName().trim(), 
                                          getDbPort().trim(), getDbServiceName().trim(), getSelectedDBSchema(), getSelectedDBSchemaPw());
        }
        if (SQL_SERVER_DB_VENDOR_STRING.equals(getDatabaseType())) {
            AllRepoModel.registerMetadataDBRepository(getMasConn(), getRepositoryName(),
                                          SQL_SERVER_DB_VENDOR_ID,
                                          getDbHostName().trim(),
                                          getDbPort().trim(),
                                          getDbServiceName().trim(),
                                          getSelectedDBSchema(),
                                          getSelectedDBSchemaPw());
          }
          // MySQL passes the schema owner in the slot the other vendors fill with the service
          // name, so the service-name field is not used here.
          if (MySQL_VENDOR_STRING.equals(getDatabaseType())){
              AllRepoModel.registerMetadataDBRepository(getMasConn(), getRepositoryName(),
                                                        MYSQL_DB_VENDOR_ID,
                                                        getDbHostName().trim(),
                                                        getDbPort().trim(),
                                                        getSelectedDBSchema(),
                                                        getSelectedDBSchema(),
                                                        getSelectedDBSchemaPw());
            }
        // Only Oracle requires a non-empty schema password before registering.
        if (ORACLE_DB_VENDOR_STRING.equals(getDatabaseType())){
         if(getSelectedDBSchemaPw()!= null && getSelectedDBSchemaPw().isEmpty()){
          String msg =
            MessageFormat.format(m_bundle.getString("registerRepo_NoRepoSchemaPwMessage"),
                                 null);
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage(null, message);

          return "";
        }
          AllRepoModel.registerMetadataDBRepository(getMasConn(), getRepositoryName(),
                                          ORACLE_DB_VENDOR_ID,
                                          getDbHostName().trim(),
                                          getDbPort().trim(),
                                          getDbServiceName().trim(),
                                          getSelectedDBSchema(),
                                          getSelectedDBSchemaPw());
        }

        // register successfully, refresh
        WLTransientTargetProvider.clearCache();
        // Clearing the transient target cache first makes the new repository appear when the list
        // reloads; for example, a name "repo1" gives the argument "mds-repo1" in the success
        // message.
        Object args[] = {"mds-" + getRepositoryName()};
        String msg =
          MessageFormat.format(m_bundle.getString("registerRepo_successMsg"),
                               args);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        return "goto_as/postInstallConfig/repo/repositories";
      } catch (Throwable e) {
        String msg = null;
        String str = e.getMessage();
        // An "MDS-90039" code in the exception text selects the authentication-alias message,
        // built with the schema password field as its argument.
        if (str != null && str.contains("MDS-90039")) {
          Object args[] = { getSelectedDBSchemaPw() };
          msg = MessageFormat.format (m_bundle.getString("registerRepo_IncorrectAuthAias"),args);        
        }else{
          msg  = e.getLocalizedMessage();
            // For SQL Server, a user-name hint is appended to the raw exception message.
            if (SQL_SERVER_DB_VENDOR_STRING.equals(getDatabaseType())) {
                msg += MessageFormat.format(m_bundle.getString("registerRepo_SqlServerUserNameErrorMessage"),
                                            null);
            }
        }
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        FacesContext.getCurrentInstance().addMessage(null, message);

        return null;
      }
    } else {
      // Reached when no row is selected or the first selected row is already registered; both
      // cases show the same message.
      String msg =
        MessageFormat.format(m_bundle.getString("registerRepo_NoComponentSelected"),
                             null);
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);

      return "";
    }
  }
  /* Registers a file based repository, rejecting an empty name or directory.
   * */
  public String registerFileBasedRepository() {
    // Rejects both null and empty values before any call to the server.
    if(m_fileBasedName == null || m_fileBasedDir == null || m_fileBasedDir.length() == 0 || m_fileBasedName.length() == 0){
      String msg =
        MessageFormat.format(m_bundle.getString("registerRepo_EmptyNameOrDir"),
                             null);
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);

      return "";
    }
    else{
      try {
        // Uses the raw field values, with no trimming, unlike the database path.
        AllRepoModel.registerMetadataFileRepository(getMasConn(), m_fileBasedName,m_fileBasedDir);
        
        // register successfully, refresh
        WLTransientTargetProvider.clearCache();
        // For example, a name "files1" gives "mds-files1" in the success message.
        Object args[] = {"mds-" + m_fileBasedName};
        String msg =
          MessageFormat.format(m_bundle.getString("registerRepo_successMsg"),
                               args);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
      } catch (Exception e) {
        
        // On failure the method returns before initializeData, so the typed name and directory
        // stay on the page for correction.
        String msg  = e.getLocalizedMessage();
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        FacesContext.getCurrentInstance().addMessage(null, message);
  
        return null;
      }
      // The form is reset only after a successful registration, clearing the fields before
      // navigating away.
      this.initializeData();
      return "goto_as/postInstallConfig/repo/repositories";
    }
  }

  /**
   * Builds the password field's label. For a WebSphere cell it names the first selected row's
   * owner, or falls back to a generic alias label when nothing is selected; other targets get the
   * schema-password label. A failure to obtain the factory is logged and gives "".
   */
  public String getPasswordDisplay() {
      EMASConnectionFactory connfac = null;
      try {
        connfac = AppServerLogin.getCurrentConnectionFactory(null);
      } catch(Exception e) {
        s_log.severe(e.getLocalizedMessage(), new Object[] {});
        return "";
      }
      if ("websphere_cell".equals(connfac.getSecureTargetType())) {
          List<RepositoryInfo> selectedRepos = getSelectedRepo();
        // assume only one
          if (selectedRepos != null && selectedRepos.size() > 0 && 
              selectedRepos.get(0) != null) {
              RepositoryInfo repo = getSelectedRepo().get(0);
              Object args[] = {repo.getOwner()};
              // Calls getSelectedRepo a second time, so the owner comes from a fresh read of the
              // table, not from selectedRepos.
              String msg = MessageFormat.format (m_bundle.getString("repositories_AuthenticationAlias"),args);
              return msg;
          }
          // Formatting with a null argument array still runs the bundle text through
          // MessageFormat, so its quoting rules apply even when there are no placeholders to fill.
          String msg = MessageFormat.format (m_bundle.getString("repositories_AuthenticationAlias2"),null);
          return msg;
      }
      else {
          String msg =
              MessageFormat.format (m_bundle.getString("registerRepo_SelectedDBSchemaPwLabel"),null);
          return msg;
      }
  }
  
  /**
   * Returns false only for a WebSphere cell; every other target type, and a failure to obtain the
   * connection factory, leaves the field secret.
   */
  public boolean isPasswordSecret() {
      EMASConnectionFactory connfac = null;
      try {
        connfac = AppServerLogin.getCurrentConnectionFactory(null);
      } catch(Exception e) {
        return true;
      }
      if ("websphere_cell".equals(connfac.getSecureTargetType())) {
        return false;
      }
      else {
        return true;
      }

  }
  
  /**
   * Lists the repositories in the entered database for the current vendor and shows them in the
   * table. A SQLException shows the driver's message and returns at once. Any other failure in a
   * vendor call is logged at fine level and ends in the generic no-components message.
   * Registration is enabled only when at least one repository comes back.
   */
  public String displayRepositoryComponents() {
    try {
        List<RepositoryInfo> allList = null;
        MBeanServerConnection connection = getMasConn();
        if (m_availableRepositories == null) {
            m_availableRepositories = new ArrayList<RepositoryInfo>();
        }
                
        m_availableRepositories.clear();
        // Disabled before querying, so every early return leaves the register button off.
        setRegistrationEnabled(false);

        if (DB2_DB_VENDOR_STRING.equals(getDatabaseType())) {
          try {
            allList =
                    AllRepoModel.getRepository4DB2Database(connection, getDbHostName(),
                                                          getDbPort(), getDbServiceName(), getDbUsername(), getDbPassword());
          } catch (SQLException e) {
              // Error code and SQL state are read but unused in the DB2, SQL Server and MySQL
              // branches; only the localized message is shown.
              s_log.fine("SQL Exception.", e);
              int errorCode = e.getErrorCode();
              String sqlState = e.getSQLState();
              String msg = e.getLocalizedMessage();
              FacesMessage message =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
              FacesContext.getCurrentInstance().addMessage(null, message);
              return "";
          } catch (Throwable e) {
            s_log.fine("Error getting Metadata Repository information.", e);
            allList = null;
        }
        }
        if (SQL_SERVER_DB_VENDOR_STRING.equals(getDatabaseType())) {
            try {
              allList =
                      AllRepoModel.getRepository4SqlServerDatabase(connection, getDbHostName(),
                                                            getDbPort(), getDbServiceName(), getDbUsername(), getDbPassword());
            } catch (SQLException e) {
                s_log.fine("SQL Exception.", e);
                int errorCode = e.getErrorCode();
                String sqlState = e.getSQLState();
                String msg = e.getLocalizedMessage();
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return "";
            } catch (Throwable e) {
              s_log.fine("Error getting Metadata Repository information.", e);
              allList = null;
          }
          }
        if (MySQL_VENDOR_STRING.equals(getDatabaseType())) {
            try {
              allList =
                      AllRepoModel.getRepository4MySQL(connection, getDbHostName(),
                                                            getDbPort(), getDbServiceName(), getDbUsername(), getDbPassword());
            } catch (SQLException e) {
                s_log.fine("SQL Exception.", e);
                int errorCode = e.getErrorCode();
                String sqlState = e.getSQLState();
                String msg = e.getLocalizedMessage();
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return "";
            } catch (Throwable e) {
              s_log.fine("Error getting Metadata Repository information.", e);
              allList = null;
          }
          }
        if (ORACLE_DB_VENDOR_STRING.equals(getDatabaseType())) {
            try {
                allList =
                        AllRepoModel.getRepository4OracleDatabase(connection, "ORACLE_" + m_dbServiceName, getDbHostName(), getDbPort(),
                                                              getDbServiceName(), getDbUsername(), getDbPassword(),
                                                              getDbRole(), null, null, null,
                                                              (short)0);           
            } catch (SQLException e) {
                s_log.fine("SQL Exception.", e);
                int errorCode = e.getErrorCode();
                String sqlState = e.getSQLState();
                String msg = e.getLocalizedMessage();
                // The SQL state and vendor code are checked as a pair: "42000" with 942 replaces
                // the text with the wrong-role message, and "08006" with 17002 keeps the driver
                // text and appends the wrong-port hint.
                if (sqlState != null && sqlState.equals("42000") &&
                    errorCode == 942) {
                    msg = MessageFormat.format (m_bundle.getString("registerRepo_WrongRoleMessage"), null);
                } else if (sqlState != null && sqlState.equals("08006") &&
                    errorCode == 17002) {
                    // The driver text is joined to the bundle text before formatting, so the whole
                    // string is parsed as one MessageFormat pattern.
                    msg = MessageFormat.format (msg.trim() + m_bundle.getString("registerRepo_WrongPortMessage"), null);
                } 
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return "";
            } catch (Throwable e) {
              s_log.fine("Error getting Metadata Repository information.", e);
              allList = null;
          }
        }

        // A null list (from a caught non-SQL failure) or an empty one ends here, with the table
        // left empty and registration disabled.
        if (allList == null || allList.size() == 0) {
            String msg =
            MessageFormat.format(m_bundle.getString("registerRepo_GetComponentsError"),
                                 null);
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage(null, message);

          return "";
        }
        // Keeps the returned list itself, so later table reads use AllRepoModel's list directly.
        m_availableRepositories = allList;

        // Clearing the selected row keys stops an old selection from pointing into the new rows,
        // and the partial target redraws the table.
        UIComponent table =
          AdfUtil.viewRoot().findComponent("emT:registerRepo391");
        if (table != null) {
          RichTable richTable = (RichTable)table;
          RowKeySet keySet = richTable.getSelectedRowKeys();
          keySet.clear();
          AdfUtil.addPartialTarget(table);
        }
        
        setRegistrationEnabled(true);
      
    } catch (Throwable e) {
        s_log.severe("exception somewhere", e);

        throw new EMSystemException (MessageType.ERROR,
                                     new LocalizedMessage("exception somewhere"),
                                     new LocalizedMessage("exception somewhere"),
                                     e);
    }
    
      
    return "";
  }


  /**
   * Collects the rows selected in the table that fired the event.
   */
  private List<RepositoryInfo> getSelectedObjects(SelectionEvent event) {
    List <RepositoryInfo> selObjs = new ArrayList<RepositoryInfo>();
    RichTable table = (RichTable)event.getComponent();
    if (table != null) {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null) {
        for (Iterator it = rowKeySet.iterator(); it.hasNext(); ) {
          // Treats each row key as an Integer row index; a key of another type would fail the
          // cast.
          Integer index = (Integer)it.next();
          if (index != null) {
            int k = index.intValue();
            RepositoryInfo fsi = (RepositoryInfo)table.getRowData(k);
            selObjs.add(fsi);
          }
        }
      }
    }
    return selObjs;
  }


  /**
   * Only queues partial refreshes of two components so that they re-render against the new
   * selection; the selection itself is read later through getSelectedRepo.
   */
  public void processSelection(SelectionEvent event) throws AbortProcessingException {
    AdfUtil.addPartialTarget("emT:registerRepo372");
    AdfUtil.addPartialTarget("emT:registerRepo500");
  }

  public void setDatabaseType(String databaseType) {
    m_databaseType = databaseType;
  }

  public String getDatabaseType() {
    return m_databaseType;
  }

  public void setDbHostName(String dbHostName) {
    m_dbHostName = dbHostName;
  }

  public String getDbHostName() {
    return m_dbHostName;
  }

  public void setDbPort(String dbPort) {
    m_dbPort = dbPort;
  }

  public String getDbPort() {
    return m_dbPort;
  }

  public void setDbServiceName(String dbServiceName) {
    m_dbServiceName = dbServiceName;
  }

  public String getDbServiceName() {
    return m_dbServiceName;
  }

  public void setDbSID(String dbSID) {
    m_dbSID = dbSID;
  }

  public String getDbSID() {
    return m_dbSID;
  }

  public void setDbUsername(String dbUsername) {
    m_dbUsername = dbUsername;
  }

  public String getDbUsername() {
    return m_dbUsername;
  }

  public void setDbRole(String dbRole) {
    m_dbRole = dbRole;
  }

  public String getDbRole() {
    return m_dbRole;
  }

  public void setAvailableRepositories(List<RepositoryInfo> availableRepositories) {
    m_availableRepositories = availableRepositories;
  }

  public List<RepositoryInfo> getAvailableRepositories() {
    return m_availableRepositories;
  }

  public void setSelectedFarm(String selectedFarm) {
    m_selectedFarm = selectedFarm;
  }

  public String getSelectedFarm() {
    return m_selectedFarm;
  }

  public void setDbPassword(String dbPassword) {
    m_dbPassword = dbPassword;
  }

  public String getDbPassword() {
    return m_dbPassword;
  }

  public void setSelectedRepo(List<RepositoryInfo> selectedRepo) {
    m_selectedRepo = selectedRepo;
  }

  /**
   * Looks up the repository table in the current view and returns its selected row data, storing
   * it in m_selectedRepo as a side effect.
   */
  public List<RepositoryInfo> getSelectedRepo() {
    FacesContext context = FacesContext.getCurrentInstance();
    String component = "emT:registerRepo391";
    UIComponent table = context.getViewRoot().findComponent(component);
    m_selectedRepo = TableUtilBean.getSelectedRowData(table);
    return m_selectedRepo;
  }

  public void setSelectedRepoType(String selectedRepoType) {
    m_selectedRepoType = selectedRepoType;
  }

  public String getSelectedRepoType() {
    return m_selectedRepoType;
  }

  public void setDbVisible(boolean dbVisible) {
    m_dbVisible = dbVisible;
  }

  public boolean isDbVisible() {
    return m_dbVisible;
  }

  public void setFileVisible(boolean fileVisible) {
    m_fileVisible = fileVisible;
  }

  public boolean isFileVisible() {
    return m_fileVisible;
  }

  public void setFileBasedDir(String fileBasedDir) {
    m_fileBasedDir = fileBasedDir;
  }

  public String getFileBasedDir() {
    return m_fileBasedDir;
  }

  public void setFileBasedName(String fileBasedName) {
    m_fileBasedName = fileBasedName;
  }

  public String getFileBasedName() {
    return m_fileBasedName;
  }

  public void setSelectedType(String selectedType) {
    m_selectedType = selectedType;
  }

  public String getSelectedType() {
    return m_selectedType;
  }


  /**
   * Chooses the database or file help text from m_selectedType.
   */
  public String getHelpContent() {
    String msg = null;
    if("DB".compareTo(m_selectedType) == 0) {
            msg =
              MessageFormat.format(m_bundle.getString("registerRepo_DB_help"),
                                   null);
    }else{
      msg =
        MessageFormat.format(m_bundle.getString("registerRepo_file_help"),
                             null);
    }
    return msg;
  }

  /**
   * Both modes use the same bundle key, so this message does not change with m_selectedType.
   */
  public String getSelectedRepositoryMessage() {
      String msg = null;
      if("DB".compareTo(m_selectedType) == 0) {
      msg =
        MessageFormat.format(m_bundle.getString("registerRepo_SelectedRepositoryMessage"),                           
                             null);
      }else{
        msg =
          MessageFormat.format(m_bundle.getString("registerRepo_SelectedRepositoryMessage"),                             
                               null);
      }
      return msg;
    }

  /**
   * A null type is written back as "DB" here, so later "DB".compareTo checks in other getters see
   * a non-null value once the header has been rendered.
   */
  public String getPageHeader() {
      String msg = null;
      if(m_selectedType==null)
          m_selectedType = "DB";
      if("DB".compareTo(m_selectedType) == 0) {
      msg =
        MessageFormat.format(m_bundle.getString("registerRepo_pageHeader_db"),
                             null);
      }else{
        msg =
          MessageFormat.format(m_bundle.getString("registerRepo_pageHeader_file"),
                               null);
      }
      return msg;
    }

  public void setSelectedDBSchemaPw(String m_selectedDBSchemaPw) {
    this.m_selectedDBSchemaPw = m_selectedDBSchemaPw;
  }

  public String getSelectedDBSchemaPw() {
    
    return m_selectedDBSchemaPw;
  }
  /**
   * Returns the owner of the first selected row, which registration passes as the schema, or ""
   * when there is no usable selection.
   */
  public String getSelectedDBSchema() {
    List<RepositoryInfo> selectedRepos = getSelectedRepo();
    if(selectedRepos != null && selectedRepos.size() > 0 && selectedRepos.get(0) != null) {
        return selectedRepos.get(0).getOwner();
    }
    return "";
  }
    /**
     * Names the selected row's owner in the password label only for an unregistered selection;
     * otherwise it uses the generic second label.
     */
    public String getPwLabel() {
      List<RepositoryInfo> selectedRepos = getSelectedRepo();
      if(selectedRepos != null && selectedRepos.size() > 0 && selectedRepos.get(0) != null && !selectedRepos.get(0).isIsRegistered()) {
        RepositoryInfo repo = getSelectedRepo().get(0);
        Object args[] = {repo.getOwner()};
        String msg = MessageFormat.format (m_bundle.getString("registerRepo_SelectedDBSchemaPwLabel"),args);
        return msg;
      }
      return MessageFormat.format (m_bundle.getString("registerRepo_SelectedDBSchemaPwLabel2"),null);
    }

    /**
     * Uses the same selection test as getPwLabel, so the schema and password labels switch between
     * specific and generic forms together.
     */
    public String getSelectedSchemaLabel() {
      List<RepositoryInfo> selectedRepos = getSelectedRepo();
      if(selectedRepos != null && selectedRepos.size() > 0 && selectedRepos.get(0) != null && !selectedRepos.get(0).isIsRegistered()) {
        RepositoryInfo repo = getSelectedRepo().get(0);
        Object args[] = {repo.getOwner()};
          return MessageFormat.format (m_bundle.getString("registerRepo_SelectedDBSchemaLabel"),args);
      }
      return MessageFormat.format (m_bundle.getString("registerRepo_SelectedDBSchemaLabel2"),null);
    }
    
    /**
     * Sizes the table from the number of listed repositories, so the height follows each new
     * listing.
     */
    public int getComponentTableHeight() {
       int numRows =  m_availableRepositories.size();
       return SDKUtil.getTableHeight(numRows, 15, true);
       
       } 

  /**
   * Private accessors keep the flag settable only by initializeData and
   * displayRepositoryComponents.
   */
  private boolean isRegistrationEnabled() {
    return m_registrationEnabled;
  }

  private void setRegistrationEnabled(boolean registrationEnabled) {
    m_registrationEnabled = registrationEnabled;
  }

    /**
     * Repository name that registerSelectedRepo registers and shows, with the "mds-" prefix, in
     * the success message.
     */
    public void setRepositoryName(String m_repositoryName) {
        this.m_repositoryName = m_repositoryName;
    }

    public String getRepositoryName() {
        return m_repositoryName;
    }
}
