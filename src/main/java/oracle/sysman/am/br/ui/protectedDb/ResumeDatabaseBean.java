/*
 * Backs the resume-protected-database screen. It holds the selected database's identity, state and
 * reserved space, shows the main, confirmation and error popups, and submits the
 * "AmResumeProtectDB" deployment procedure when the user approves. initTargetSelector loads the
 * reserved space through the "getProtectedDbInfo" operation binding. getExistingReservedSpace
 * rounds that value to two decimals on every read, handleOkButtonPressed validates it, and the
 * submission sends it with the size unit appended. handleOkButtonPressed and handleConfirmation
 * both call submitResumeDeploymentProcedure and then refresh the protected database page and the
 * session refresh flag; buildDPConfirmationMessage reports the outcome.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.am.br.facade.protectedDb.ProtectedDbInfoBean;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Handles the resume protected database operation: shows the popups and submits the resume
 * deployment procedure with the database and its reserved space.
 */
public class ResumeDatabaseBean extends AbstractProtectedDatabaseOperation
{
  private String                    m_raTargetName               = null; // Repository Admin name
  /**
   * Key used both to look up the reserved space and as the submitted unique name; when a DB target
   * name is set it must be non-null, because it is compared with equalsIgnoreCase.
   */
  private String                    m_dbUniqueName               = null;
  /**
   * Target name and type are sent only when the name differs from the unique name, ignoring case,
   * which is the pluggable database case.
   */
  private String                    m_dBTargetName               = null;
  private String                    m_dBTargetType               = null;
  private String                    m_protectionPolicyName       = null;
  /**
   * Raw value as loaded or written back; readers go through getExistingReservedSpace, which rounds
   * it, and null means no value is known.
   */
  private Double                    m_existingReservedSpace      = null;
  /**
   * showPopup opens the main popup only when this equals "SUSPENDED", ignoring case; any other
   * value, including null, gives an error dialog.
   */
  private String                    m_dbState                    = null;

  // error popup
  private RichPopup                 m_errorPopup                 = null;
  private RichOutputFormatted       m_errorText                  = null;

  private static Logger             m_logger                     = Logger.getLogger(ResumeDatabaseBean.class);
  /**
   * Resolved once per bean instance with the client locale at construction, so later locale
   * changes are not picked up by this bean's messages.
   */
  private ResourceBundle            mResourceBundle              = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                                                                            NLSUtil.getClientLocale());
  /**
   * The three popups are bound from the page; the show and cancel methods dereference them with no
   * null check, so the binding must exist before those actions fire.
   */
  private RichPopup                 m_popup                      = null;
  private RichPopup                 m_popupConfirmation          = null;
  private RichPopup                 m_popupError                 = null;

  public ResumeDatabaseBean()
  {
    // The class-wide logger is handed to the superclass so both log under this class.
    super(m_logger);
  }

  public void initTargetSelector()
  {
    // Without a unique name nothing is loaded, and the reserved-space and minimum fields keep
    // their previous values.
    if (m_dbUniqueName != null)
    {
      setReservedSpace(m_dbUniqueName);
    }
  }

  /**
   * Handle the yes and no button pressing of confirmation dialog, submit the resume database schedule job operation
   * 
   * @param event
   */
  public void handleConfirmation(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        // The page refresh runs only after submission returns; submission reports its own failures
        // in a dialog, so this catch mainly sees refresh errors.
        submitResumeDeploymentProcedure();
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
        // A current-time string gives a new flag value on each call, so the session bean sees a
        // change even on repeated resumes.
        refreshRegion(String.valueOf(System.currentTimeMillis()));
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.getMessage());
        String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        return;
      }
    }
    else
    // if we press no button, do not handle the operation
    {
      // Any outcome other than yes only logs; nothing is submitted or refreshed.
      m_logger.fine("Resume PDB canceled by user (after showing confirmation) for the database: " + m_dbUniqueName);
    }
  }

  private void submitResumeDeploymentProcedure()
  {
    String submissionID = null;
    String executionID = null;
    String procedureName = null;

    try
    {
      // Looks up the newest version of the procedure by name, using the repository connection from
      // the current execution context.
      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
      Connection repConn = exeContext.getConnection();
      ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
      Procedure p = pm.getLatestProcedureByName("AmResumeProtectDB");

      // With no procedure found, an error dialog is shown and nothing is submitted or reported
      // through buildDPConfirmationMessage.
      if (p == null)
      {
        String message = MessageFormat.format(mResourceBundle.getString("PROCEDURE_NOT_EXIST"),
                                              "RESUME_PROTECTED_DB");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
      }
      else
      {
        ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
        ConfigData configData = pc.getConfigData();

        // get repository admin target name
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        // The repository admin target name is read from the EM page context, not from
        // m_raTargetName.
        String raTargetName = pageContext.getName();

        TargetList pdbTargetList = configData.getTargetList("databaseList");
        // Exactly one target entry is built for the "databaseList" target list.
        Target pdbTargetItem = pdbTargetList.createTarget();

        // The credential reference comes from the HTTP session's connection info for the page's
        // target; its GUID fills both the per-target "raUserGuid" and the global "raAdminGuid".
        EMCredentialReference raAdminCredRef = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(AdfUiUtils.getTargetNameFromEmPageContext()).getAmCredential().getCredentialReference();

        String sDbUniqueName = getDbUniqueName();

        // bind values to global target list
        ((ScalarValue) pdbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
        ((ScalarValue) pdbTargetItem.getProperty("emUser")).setActualValue(AdfUiUtils.getCurrentLoginUser());
        ((ScalarValue) pdbTargetItem.getProperty("raUserGuid")).setActualValue(raAdminCredRef.getReferenceGuid());
        ((ScalarValue) pdbTargetItem.getProperty("dbUniqueName")).setActualValue(sDbUniqueName);
        ((ScalarValue) pdbTargetItem.getProperty("operationType")).setActualValue("RESUME");

        // For PDB when PDB_TARGET_NAME is not the same as DB_UNIQUE_NAME
        if (!AmBrUtil.isEmpty(getDBTargetName()) && !sDbUniqueName.equalsIgnoreCase(getDBTargetName()))
        {
          ((ScalarValue) pdbTargetItem.getProperty("dbTargetName")).setActualValue(getDBTargetName());
          ((ScalarValue) pdbTargetItem.getProperty("dbTargetType")).setActualValue(getDBTargetType());
        }

        Double dReservedSpace = getExistingReservedSpace();

        // Zero is still sent, while null or negative leaves the property unset. Example: a stored
        // 10.5 with unit "GB" becomes the string "10.5GB", because the Double is converted by
        // string concatenation.
        if (dReservedSpace != null && dReservedSpace >= 0)
        {
          ((ScalarValue) pdbTargetItem.getProperty("reservedSpace")).setActualValue(dReservedSpace
                                                                                    + getSizeUnit());
        }

        // The entry is added only after all its properties are set.
        pdbTargetList.add(pdbTargetItem);

        @SuppressWarnings("unchecked")
        final ListValue<ScalarValue> listProp = (ListValue<ScalarValue>) configData.getVar("dbUniqueNameList").getValue();
        ObjectNameConverter conv = new ObjectNameConverter();
        // The unique name passes through ObjectNameConverter with a null context and component
        // before going into the "dbUniqueNameList" variable, so this list may hold a different
        // form than the target entry's dbUniqueName.
        final String dbUniqueName = (String) conv.getAsString(null, null, sDbUniqueName);
        final ScalarValue scalVar = pm.createScalarValue();
        scalVar.setActualValue(dbUniqueName);
        listProp.add(scalVar);

        // bind values to global variables
        ((ScalarValue) configData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCredRef.getReferenceGuid());
        ((ScalarValue) configData.getVar("raTargetName").getValue()).setActualValue(raTargetName);

        // Submit the procedure
        // provide a unique job name to avoid submission name conflict
        procedureName = AmBrUtil.generateProcedureName("RESUME_PROTECTED_DB", null, null);

        // A null submission ID is treated as a failed submission.
        submissionID = pm.submitProcedure(pc, procedureName);

        // get the execution id of the submission
        if (submissionID != null)
        {
          ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList<ProcedureExecutionInfo>) pm.getExecutionInfosBySubmissionID(submissionID);

          // If no execution info comes back, executionID stays null, and
          // buildDPConfirmationMessage then shows the failure text even though isSuccess is true.
          if (execInfo != null && execInfo.size() > 0)
          {
            executionID = execInfo.get(0).getGUID();
            m_logger.fine("submitProcedure() procedure submitted with submissionID=" + submissionID + ",executionId="
                          + executionID);
          }

          buildDPConfirmationMessage(procedureName, true, executionID, null);
        }
        else
        {
          m_logger.fine("submitProcedure() procedure not found");
          buildDPConfirmationMessage(procedureName, false, executionID, null);
        }
      }
    }
    catch (Exception e)
    {
      // procedureName may still be null here if the exception came before the name was generated;
      // the failure message is then formatted with null.
      m_logger.severe(e.getMessage(), e);

      try
      {
        buildDPConfirmationMessage(procedureName, false, executionID, e.getMessage());
      }
      catch (Exception ex)
      {
        // A failure while building the dialog is only logged, so the user may see nothing.
        m_logger.severe(e.getMessage(), ex);
      }
    }
  }

  public void handleCancelButtonPressed(ActionEvent ae)
  {
    if (ae != null && ae.getComponent() != null)
    {
      m_logger.fine("ActionEvent: " + ae.getComponent().getId());
    }
    // Only hides the main popup; no state is reset.
    m_popup.cancel();
  }

  public void handleOkButtonPressed(ActionEvent ae)
  {
    // Cleared by either validation failure below; submission runs only while it stays true.
    boolean bSubmitReuest = true;

    if (ae != null && ae.getComponent() != null)
    {
      m_logger.fine("ActionEvent: " + ae.getComponent().getId());
    }

    try
    {
      // Writing back the rounded value means the checks below see what will actually be sent. This
      // is skipped only when autotune is on and the reserved space is missing or not positive.
      if (!isAutotuneReservedSpace() || (getReservedSpace() != null && getReservedSpace() > 0))
      {
        // After this write-back, m_existingReservedSpace holds the two-decimal value, so the
        // checks below test the same value the submission sends.
        setReservedSpace(getExistingReservedSpace());
        getRsIntroMsg();
      }

      // Example: autotune off and reserved space 0 rejects with INVALID_RES_SPACE_EDIT, citing the
      // minimum reserved space rounded to two decimals.
      if (!isAutotuneReservedSpace() && (m_existingReservedSpace == null || m_existingReservedSpace <= 0))
      {
        bSubmitReuest = false;
        String msg = MessageFormat.format(mResourceBundle.getString("INVALID_RES_SPACE_EDIT"),
                                          AmBrUtil.roundDoubleToTwoDecimal(mMinReservedSpace));
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
      }
      else if (m_existingReservedSpace != null && m_existingReservedSpace > 0 && getExistingReservedSpace() <= 0)
      {
        // Covers a positive raw value that rounds to zero or below; this can remain when the
        // write-back above was skipped.
        bSubmitReuest = false;
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, mResourceBundle.getString("INVALID_TWO_DECIMAL_VALUE"), "");
      }

      // With autotune on and no reserved space, submission still proceeds and the procedure gets
      // no reservedSpace property.
      if (bSubmitReuest)
      {
        submitResumeDeploymentProcedure();
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
        refreshRegion(String.valueOf(System.currentTimeMillis()));
      }
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.getMessage());
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, AmBrUtil.getSingleLineExceptionMessage(ex), "");
      return;
    }
  }

  private void refreshRegion(String flag)
  {
    // The session bean is resolved by its EL name on each call.
    AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
    sessionBean.setProtectedDbTFRefreshFlag(flag);
  }

  public void setRaTargetName(String m_raTargetName)
  {
    this.m_raTargetName = m_raTargetName;
  }

  public String getRaTargetName()
  {
    return m_raTargetName;
  }

  public void setDbUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
  }

  public String getDisplayDbUniqueName()
  {
    String sResult = getDbUniqueName();

    // Example: target "PDB1" with unique name "DB1" is formatted through
    // DISPLAY_PDB_TARGET_DBUNIQUE_NAME, with the target name first and the unique name second.
    if (!AmBrUtil.isEmpty(getDBTargetName()) && !sResult.equalsIgnoreCase(getDBTargetName()))
    {
      sResult = MessageFormat.format(mResourceBundle.getString("DISPLAY_PDB_TARGET_DBUNIQUE_NAME"),
                                     getDBTargetName(), getDbUniqueName());
    }

    return sResult;
  }

  private void setReservedSpace(String dbUniqueName)
  {
    // Null is rejected with the generic EXCEPTION_ERROR text instead of querying the binding.
    if (dbUniqueName == null)
    {
      m_logger.severe("Illegal Args. dbUniqueName: " + dbUniqueName);
      throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }

    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding oprt = bc.getOperationBinding("getProtectedDbInfo");
    oprt.getParamsMap().put("dbUniqueName", dbUniqueName);
    // Runs the page's "getProtectedDbInfo" operation synchronously; the result is cast and
    // dereferenced, so the binding must return a ProtectedDbInfoBean.
    oprt.execute();

    ProtectedDbInfoBean bean = (ProtectedDbInfoBean) oprt.getResult();

    // set reserved space
    mReservedSpace = bean.getReservedSpace();

    // The loaded value feeds both the superclass field and this bean's existing-space field, so
    // both start equal.
    setExistingReservedSpace(mReservedSpace);
    // calculate min reserved size
    mMinReservedSpace = calcLargestDBSpaceNew(getDBTargetName());
  }

  @Override
  public void validateReservedSpace(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    Double inObj = (Double) object;
    // The check runs before the superclass validation. Zero and negative values skip it and are
    // left to the superclass.
    if (inObj > 0 && AmBrUtil.roundDoubleToTwoDecimal(inObj) <= 0)
    {
      // a positive value that rounds to zero at two decimals is rejected
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, mResourceBundle.getString("NOT_VALID_VALUE"),
                                              mResourceBundle.getString("INVALID_TWO_DECIMAL_VALUE"));
      throw new ValidatorException(message);
    }

    super.validateReservedSpace(facesContext, uIComponent, object);
  }

  /**
   * Calculate the new min reservedSpace: the size of the given database target from the database size map,
   * or 0 if it is not known.
   */
  protected double calcLargestDBSpaceNew(String dbTargetName)
  {
    // Returns the mapped size for the target only when it is greater than zero. Example: 250.0 in
    // the map gives 250.0, while an absent entry or -1.0 gives 0.0.
    double largestResSpace = 0.0;

    Map<String, Double> dbSizeMap = createDBSizeMap();
    Double size = dbSizeMap.get(dbTargetName);
    if (size != null && size > largestResSpace)
    {
      largestResSpace = size;
    }

    return largestResSpace;
  }

  // error popup
  public void setErrorPopup(RichPopup errorPopup)
  {
    m_errorPopup = errorPopup;
  }

  public RichPopup getErrorPopup()
  {
    return m_errorPopup;
  }

  public void setErrorText(RichOutputFormatted errorText)
  {
    m_errorText = errorText;
  }

  public RichOutputFormatted getErrorText()
  {
    return m_errorText;
  }

  // main popup
  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }

  public void showPopup(ActionEvent actionEvent)
  {
    if (actionEvent != null && actionEvent.getComponent() != null)
    {
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());
    }

    if ("SUSPENDED".equalsIgnoreCase(m_dbState))
    {
      m_popup.show(new RichPopup.PopupHints());
    }
    else
    {
      m_logger.fine("Database state is not suspened: " + m_dbState);
      // The message gets the display name, which may combine target and unique name, and the state
      // text localized through AmBrUtil.
      String errMsg = MessageFormat.format(mResourceBundle.getString("RESUME_PROTECTED_DATABASE_NOT_ALLOWED"),
                                           getDisplayDbUniqueName(), AmBrUtil.getDbStateLocale(m_dbState));
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "", true);
    }
  }

  public void setDBTargetName(String dBTargetName)
  {
    m_dBTargetName = dBTargetName;
  }

  public String getDBTargetName()
  {
    return m_dBTargetName;
  }

  public void setDBTargetType(String dBTargetType)
  {
    m_dBTargetType = dBTargetType;
  }

  public String getDBTargetType()
  {
    return m_dBTargetType;
  }

  @Override
  public void showPopupConfirmation(ActionEvent actionEvent)
  {
    if (actionEvent != null && actionEvent.getComponent() != null)
    {
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());
    }

    // Shown unconditionally; unlike showPopup, the database state is not checked here.
    m_popupConfirmation.show(new RichPopup.PopupHints());
  }

  @Override
  public void setPopupConfirmation(RichPopup popupConfirmation)
  {
    m_popupConfirmation = popupConfirmation;
  }

  @Override
  public RichPopup getPopupConfirmation()
  {
    return m_popupConfirmation;
  }

  public void showPopupError(ActionEvent actionEvent)
  {
    if (actionEvent != null && actionEvent.getComponent() != null)
    {
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());
    }

    // Shown unconditionally; no error text is set here.
    m_popupError.show(new RichPopup.PopupHints());
  }

  public void setPopupError(RichPopup popupError)
  {
    m_popupError = popupError;
  }

  public RichPopup getPopupError()
  {
    return m_popupError;
  }

  public void setProtectionPolicyName(String m_protectionPolicyName)
  {
    this.m_protectionPolicyName = m_protectionPolicyName;
  }

  public String getProtectionPolicyName()
  {
    return m_protectionPolicyName;
  }

  public void setDbState(String m_dbState)
  {
    this.m_dbState = m_dbState;
  }

  public String getDbState()
  {
    return m_dbState;
  }

  public void setAutotuneReservedSpace(boolean autotuneReservedSpace)
  {
    m_autotuneReservedSpace = autotuneReservedSpace;
  }

  public boolean getIsAutotuneReservedSpace()
  {
    return isAutotuneReservedSpace();
  }

  public boolean isAutotuneReservedSpace()
  {
    return m_autotuneReservedSpace;
  }

  public String getAutotuneReservedSpace()
  {
    // These two strings are also resource keys, looked up by getAutotuneReservedSpaceLocale.
    return isAutotuneReservedSpace() ? "YES" : "NO";
  }

  public String getAutotuneReservedSpaceLocale()
  {
    return mResourceBundle.getString(getAutotuneReservedSpace());
  }

  public void setExistingReservedSpace(Double dExistingReservedSpace)
  {
    m_existingReservedSpace = dExistingReservedSpace;
  }

  public Double getExistingReservedSpace()
  {
    // Rounds on every read; null stays null, so callers must check for null before unboxing.
    return ((m_existingReservedSpace != null) ? AmBrUtil.roundDoubleToTwoDecimal(m_existingReservedSpace) : null);
  }

  public void setSizeUnit(String SizeUnit)
  {
    // The unit is appended to the number with no separator when the procedure is submitted.
    this.mSizeUnit = SizeUnit;
  }

  public String getSizeUnit()
  {
    return this.mSizeUnit;
  }

  public Locale getLocale()
  {
    // Comes from the execution context, which may differ from the client locale used to load
    // mResourceBundle.
    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /**
   * Helper method to display the submission confirmation message appropriately
   * 
   * @param jobName
   * @param isSuccess
   * @param executionID
   * @param errorMsg
   *          optional error/exception message
   */
  public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID, String errorMsg)
    throws Exception
  {
    Object[] args = null;
    String message;
    AdfUtil.MESSAGE_TYPE messageType;
    // Success requires a non-empty execution ID, because the message links to that execution.
    if (isSuccess && executionID != null && executionID.length() > 0)
    {
      // arrange parameters for creating message
      args = new Object[2];
      // PROC_SUBMIT_SUCCESS takes the execution link as argument 0 and the job name as argument 1.
      args[0] = AmBrUtil.getDPUrl(executionID);
      args[1] = jobName;

      message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);

      messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
    }
    else
    {
      args = new Object[1];
      args[0] = jobName;

      message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_FAILED"), args);

      // A non-empty error text is added on its own line after the failure message.
      if (errorMsg != null && errorMsg.length() > 0)
      {
        message = message.concat("\n" + errorMsg);
      }

      messageType = AdfUtil.MESSAGE_TYPE.ERROR;
    }

    // The message is post-processed by AmBrUtil.getMessageUrl before display.
    message = AmBrUtil.getMessageUrl(message);

    // The same text is passed as both the summary and the detail of the dialog.
    AdfUtil.showMessageDialog(messageType, message, message, true);
  }
}
