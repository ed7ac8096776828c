package oracle.sysman.db.sensitivedbs.ui;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jbo.Row;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Backing bean for the general page of the new ADM flow. Ok and Import create the ADM at once from
 * a template or an upload; Next validates and moves on to the schemas or job page.
 */
public class SDBNewADMGen extends SDBNewADM
{
  /* Log */
  private static Logger m_log = Logger.getLogger(SDBNewADMGen.class);

  /* Locals */
  private UploadedFile uploadedFile = null;
  /**
   * Stream for the desktop upload, opened when a file is picked. It is closed after any import
   * attempt, so another pick is needed before the next import.
   */
  private InputStream inputStream = null;
  /**
   * Outcomes read by the page after the listener runs. Null means stay on the current page; the
   * listener resets them at the start of each attempt.
   */
  private String nextAction = null;
  private String okAction = null;

  public SDBNewADMGen()
  {
  }

  /*
   * Trigger page initialization
   */
  public void setInitialize(String param)
  {
    // No extra init needed here
  }

  /*
   * Got action from a button click, and need to perform some processing...
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }

    // Ok and Import share one path, and the selected import radio decides which source is used.
    if (id.equals("bOk") || id.equals("bImport"))
    {
      assignToNewAdmOk();
    }
    else if (id.equals("bNext"))
    {
      assignToNewAdmNext();
    }
  }

  /*
   * Process Ok selection for Assign to New ADM
   */
  private void assignToNewAdmOk()
  {
    String name = (String) ((RichInputText) AdfUtil.findComponent("emT:itName")).getValue();
    String desc = (String) ((RichInputText) AdfUtil.findComponent("emT:itDesc")).getValue();
    // Only null or empty is rejected. A name made of blanks passes.
    if ((name == null) || (name.length() <= 0))
    {
      String msg = SDBUiUtils.getMessage("NAME_REQUIRED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    else
    {
      // If neither import radio is selected, nothing happens and no message is shown.
      if (isImportLibrarySelected())
      {
        processSwlibFile(name, desc);
      }
      else if (isImportDesktopSelected())
      {
        processDesktopFile(name, desc);
      }
    }
  }

  /*
   * Return true if ADM name already exists.
   */
  public static boolean admNameExists(final String admName)
  {
    // Any lookup failure is logged and treated as "name free", so this never throws. A real
    // duplicate can still fail later on the primary key.
    String ddrmId = null;
    boolean nameExists = false;

    try
    {
      ddrmId = SDBSQLBean.getDdrmIdForAdmName(admName);
    }
    catch (Exception e)
    {
      m_log.warning("Exception with ADM name check: " + admName, e);
    }
    if (ddrmId != null && ddrmId.length() > 0)
    {
      nameExists = true;
    }

    return nameExists;
  }
  
  /*
   * Return monitoring credentials for a target in the repository.
   */
  
  private static Object getMonitoringCreds(String targetName, String targetType)
  {
	  // On failure this returns the exception message instead of a credential, so callers cannot
	  // tell the two apart by type alone.
	  Connection rpConn = null;
	  Object returnValue=null;
	    try
	    {
	        rpConn = SDBSQLBean.getRepositoryConnection();
	        EMCredentialService cs = EMSecurityContext.getCredentialService();
	        returnValue = cs.getMonitoringCredential(rpConn,
	                                               targetName,
	                                               targetType,
	                                               "DBCredsMonitoring");

	    }
	    catch (Exception e)
	    {
	    	returnValue = e.getMessage();
	    }
	    finally
	    {
	      if (rpConn != null)
	      {
	        try
	        {
	          rpConn.close();
	        }
	        catch (Exception e)
	        {
	          m_log.warning("Repository connection close exception", e);
	        }
	      }
	    }
	    return returnValue;
	  }
  

  /*
   * Process I Know Which Application Suite Matches This Database selection for Assign to New ADM
   *
   * CST goes on to the schemas page, other suites go on to the job page.
   *
   * Set nextAction to next page to go to. Return null for nextAction if we are
   * to stay on the same page.
   */
  private void assignToNewAdmNext()
  {
    // Clear the outcome first so that any failed check below keeps the user on this page.
    nextAction = null;

    SDBAssignADMBean bean = getAssignAdmBean();
    String admName = bean.getAdmName();
    String appSuite = bean.getAppSuite();
    String targetName = bean.getTargetName();
    String targetType = bean.getTargetType();
    // Checks run in order and the first failure stops the rest. The name must be non-empty and
    // unique, a suite must be chosen, and the user needs job privileges on the target before any
    // credential setup.
    if (admName == null || admName.length() == 0)
    {
      String msg = SDBUiUtils.getMessage("NAME_REQUIRED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    else if (appSuite == null || appSuite.length() == 0)
    {
      String msg = SDBUiUtils.getMessage("APPLICATION_SUITE_REQUIRED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    else if (admNameExists(admName))
    {
      String msg = SDBUiUtils.getMessage("ADM_NAME_NOT_UNIQUE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    else if (!SDBUiUtils.hasPrivsToCreateJobWithCreds(targetName, targetType))
    {
      String msg = SDBUiUtils.getMessage("MDCOLL_NEED_CR_JOB_PRIVS");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    else if (appSuite.equals("CST"))
    {
      String msgDbCreds = SDBUiUtils.initDbCredsBean(bean, m_log);
      if (msgDbCreds == null)
      {
        nextAction = "goto-sdbnewadmsch";
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgDbCreds, msgDbCreds);
      }
    }
    else
    {
      String msgDbCreds = SDBUiUtils.initDbCredsBean(bean,m_log);
      if (msgDbCreds == null)
      {
        nextAction = "goto-sdbnewadmjob";
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgDbCreds, msgDbCreds);
      }
    }
  }

  /*
   * Return action for Next button processing.
   */
  public String getActionForNext()
  {
    return nextAction;
  }

  /*
   * Return action for Ok button processing.
   */
  public String getActionForOk()
  {
    return okAction;
  }

  /*
   * Return true if select radio button is selected.
   */
  public boolean isSourceImportSelected()
  {
    return ((RichSelectBooleanRadio) AdfUtil.findComponent("emT:rImport")).isSelected();
  }

  /*
   * Return true if select radio button is selected.
   */
  public boolean isSourceMDCJobSelected()
  {
    return ((RichSelectBooleanRadio) AdfUtil.findComponent("emT:rMDCJob")).isSelected();
  }

  /*
   * Return true if select radio button is selected.
   */
  public boolean isImportLibrarySelected()
  {
    return ((RichSelectBooleanRadio) AdfUtil.findComponent("emT:rLibrary")).isSelected();
  }

  /*
   * Return true if select radio button is selected.
   */
  public boolean isImportDesktopSelected()
  {
    return ((RichSelectBooleanRadio) AdfUtil.findComponent("emT:rDesktop")).isSelected();
  }

  /*
   * Return true if the Import From SW LIB selection is to be disabled.
   */
  public boolean isDisableLibraryRadio()
  {
    // The MDC job source and the import sources are exclusive. While the job source is selected,
    // both import radios are disabled.
    if (isSourceMDCJobSelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the Import From SW LIB selection is to be disabled.
   */
  public boolean isDisableLibraryOption()
  {
    // An import option is disabled when the other import radio is selected, so only one template
    // source can be edited at a time.
    if (isSourceMDCJobSelected() || isImportDesktopSelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the Import From Desktop File selection is to be disabled.
   */
  public boolean isDisableDesktopRadio()
  {
    if (isSourceMDCJobSelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the Import From Desktop File selection is to be disabled.
   */
  public boolean isDisableDesktopOption()
  {
    if (isSourceMDCJobSelected() || isImportLibrarySelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the I Know Which Application Suite This Application Matches selection is to be disabled.
   */
  public boolean isDisableAppSuiteOption()
  {
    if (isSourceImportSelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the skip reference relationships selection is to be disabled.
   */
  public boolean isDisableSkipRefRel()
  {
    if (isSourceImportSelected())
    {
      return true;
    }

    return false;
  }

  /*
   * Return true if the Next button is visible. 
   */
  public boolean isNextButtonVisible()
  {
    if (isSourceMDCJobSelected())
    {
      return true;
    }
    return false;
  }

  /*
   * Return true if the Ok button is visible. 
   */
  public boolean isOkButtonVisible()
  {
    // Ok serves library imports and Import serves desktop imports. At most one of them is visible
    // at once.
    if (isSourceImportSelected() && isImportLibrarySelected())
    {
      return true;
    }
    return false;
  }

  /*
   * Return true if the Import button is visible. 
   */
  public boolean isImportButtonVisible()
  {
    if (isSourceImportSelected() && isImportDesktopSelected())
    {
      return true;
    }
    return false;
  }

  /*
   * Get a datamodel XML file stored inside the repository that is being used as a template.
   *
   * Returns the input stream, or null if it could not be located.
   */
  private InputStream getSwlibFileInputStream(final String id, final Connection conn) throws SQLException
  {
    // Returns null when no row matches the id. The caller passes that null straight to the import.
    PreparedStatement statement = null;
    ResultSet result = null;

    InputStream is = null;
    try
    {
      statement = conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
      statement.setString(1, id);
      result = statement.executeQuery();
      if (result.next())
      {
        // The stream is taken from the blob before the result set and statement are closed in
        // finally. Whether it stays readable depends on the driver.
        Blob row = result.getBlob(1);
        is = row.getBinaryStream();
      }
    }
    catch (SQLException e)
    {
      m_log.warning("Error getting input stream for template with id: " + id, e);
      // The exception is rethrown wrapped after logging, so the caller builds its own user
      // message.
      throw new SQLException(e);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(statement);
    }

    return is;
  }

  /*
   * Create ADM by importing a swlib file with the datamodel.
   *
   * Shows an error dialog if we had a problem, or sets okAction to return home if successful.
   */
  private void processSwlibFile(final String admName, final String admDesc)
  {
    // Reset so that a failure leaves the user on the page.
    okAction = null;

    SDBAssignADMBean bean = getAssignAdmBean();

    // Create shell ADM and on success import the template
    String msg = null;
    String filename = null;
    // A null selection means no template was chosen and gives the SWLIB_FILE_REQUIRED error.
    Integer idx = (Integer) ((RichSelectOneChoice) AdfUtil.findComponent("emT:cTemplate")).getValue();
    if (idx != null)
    {
      Connection rpConn = null;
      try
      {
        rpConn = SDBSQLBean.getRepositoryConnection();
        // The shell ADM is created before the template is read. If the import then fails, the
        // shell is not committed here, but the connection is closed without an explicit rollback.
        String ddrmId = SDBUiUtils.createShellAdm(rpConn, bean.getTargetGuid(), admName, admDesc, "Unknown", "IMPORTED");

        InputStream is = null;
        try
        {
          DCIteratorBinding it = SDBUiUtils.getIterator("SelfUpdateTemplate1Iterator");
          Row row = it.getCurrentRow();
          String templateId = (String) row.getAttribute("TemplateId");
          filename = (String) row.getAttribute("FileName");

          is = getSwlibFileInputStream(templateId, rpConn);
          StringBuffer errors = new StringBuffer();
          // The commit comes only after a successful import, so the shell and its imported content
          // are committed together.
          ADMUtils.importADM(rpConn, ddrmId, is, errors, true);

          // Commit
          rpConn.commit();

          // For a data-discovery flow the new ADM is linked to the discovery job, after the
          // commit.
          if (bean.getAssignAdmType().equals("DDISC"))
          {
            SDBSQLBean.addAdmToJob(ddrmId, bean.getDiscoveryJobId().toString());
          }
        }
        catch (Exception e)
        {
          msg = SDBUiUtils.getMessage("IMPORT_SWLIB_EXC", e.getMessage());
          m_log.warning(msg, e);
        }
        finally
        {
          if (is != null)
          {
            try
            {
              is.close();
            }
            catch (Exception e)
            {
              m_log.warning("Input stream close exception", e);
            }
          }
        }
      }
      catch (Exception e)
      {
        // Check for duplicate name exception
        String eMsg = e.getMessage();
        // A duplicate name surfaces as a violation of this primary key during shell creation. It
        // is mapped to the friendly message and is not logged.
        if (eMsg != null && eMsg.contains("DB_DDRM_DEFS_PK"))
        {
          msg = SDBUiUtils.getMessage("ADM_NAME_NOT_UNIQUE");
        }
        else
        {
          msg = SDBUiUtils.getMessage("CREATE_ADM_SWLIB_EXC", e.getMessage());
          m_log.warning(msg, e);
        }
      }
      finally
      {
        if (rpConn != null)
        {
          try
          {
            rpConn.close();
          }
          catch (Exception e)
          {
            m_log.warning("Repository connection close exception", e);
          }
        }
      }
    }
    else
    {
      msg = SDBUiUtils.getMessage("SWLIB_FILE_REQUIRED");
    }

    // A null msg means success. The info text is placed in pageFlowScope for the return page to
    // show.
    if (msg == null)
    {
      String targetName = bean.getTargetName();
      msg = SDBUiUtils.getMessage("ASSIGN_ADM_SWLIB_INFO", admName, targetName, filename);
      SDBUiUtils.putObjectOnPageFlowScope("returnMsg", msg);
      okAction = "goto-return";
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }

  }

  /*
   * Create ADM from imported desktop file with the datamodel.
   *
   * Shows an error dialog if we had a problem, or sets okAction to return home if successful.
   */
  private void processDesktopFile(final String admName, final String admDesc)
  {
    okAction = null;

    SDBAssignADMBean bean = getAssignAdmBean();

    // Create shell ADM and on success import the template
    String msg = null;
    String filename = null;
    // A null stream means no file was picked, or opening the picked file failed.
    if (inputStream != null)
    {
      Connection rpConn = null;
      try
      {
        rpConn = SDBSQLBean.getRepositoryConnection();
        // Same sequence as the library import: create the shell, import, commit, then link to a
        // discovery job if needed.
        String ddrmId = SDBUiUtils.createShellAdm(rpConn, bean.getTargetGuid(), admName, admDesc, "Unknown", "IMPORTED");

        try
        {
          filename = uploadedFile.getFilename();
          StringBuffer errors = new StringBuffer();
          ADMUtils.importADM(rpConn, ddrmId, inputStream, errors, true);

          // Commit
          rpConn.commit();

          if (bean.getAssignAdmType().equals("DDISC"))
          {
            SDBSQLBean.addAdmToJob(ddrmId, bean.getDiscoveryJobId().toString());
          }
        }
        catch (Exception e)
        {
          msg = SDBUiUtils.getMessage("IMPORT_DESKTOP_EXC", e.getMessage());
          m_log.warning(msg, e);
        }
        finally
        {
          // The stream is closed and the field is cleared, so a second Import needs a new pick.
          if (inputStream != null)
          {
            try
            {
              inputStream.close();
            }
            catch (Exception e)
            {
              m_log.warning("Input stream close exception", e);
            }
            inputStream = null;
          }
        }
      }
      catch (Exception e)
      {
        // Check for duplicate name exception
        String eMsg = e.getMessage();
        if (eMsg != null && eMsg.contains("DB_DDRM_DEFS_PK"))
        {
          msg = SDBUiUtils.getMessage("ADM_NAME_NOT_UNIQUE");
        }
        else
        {
          msg = SDBUiUtils.getMessage("CREATE_ADM_DESKTOP_EXC", e.getMessage());
          m_log.warning(msg, e);
        }
      }
      finally
      {
        if (rpConn != null)
        {
          try
          {
            rpConn.close();
          }
          catch (Exception e)
          {
            m_log.warning("Repository connection close exception", e);
          }
        }
      }
    }
    else
    {
      msg = SDBUiUtils.getMessage("DESKTOP_FILE_REQUIRED");
    }

    if (msg == null)
    {
      String targetName = bean.getTargetName();
      msg = SDBUiUtils.getMessage("ASSIGN_ADM_DESKTOP_INFO", admName, targetName, filename);
      SDBUiUtils.putObjectOnPageFlowScope("returnMsg", msg);
      okAction = "goto-return";
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }

  }

  /*
   * Set file when user has selected it from local desktop.
   */
  public void importFileSelected(ValueChangeEvent valueChangeEvent)
  {
    uploadedFile = (UploadedFile) valueChangeEvent.getNewValue();
    try
    {
      // Any earlier upload's stream is closed before it is replaced. On any failure both fields
      // are cleared, which makes the import report that a file is required.
      if (inputStream != null)
      {
        inputStream.close();
      }
      inputStream = uploadedFile.getInputStream();
    }
    catch (Exception e)
    {
      uploadedFile = null;
      inputStream = null;
    }
  }
}
