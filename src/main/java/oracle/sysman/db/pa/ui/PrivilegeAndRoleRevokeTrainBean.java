/*
 * Drives the multi-step wizard that builds privilege and role revoke scripts. The constructor
 * fixes the localized stop labels. doNext and doNextToReviewPage set the step-disable flags from
 * the model's options, and processSubmit saves the scripts through the model, then shows either a
 * confirmation or a localized error. The model is looked up in page flow scope on every call, so
 * all handlers share state through it rather than through fields here. Cancel and a successful
 * submit both copy the model's target name and type into the inter-page message bean.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.pa.model.PrivilegeAndRoleRevokeScriptModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PrivilegeAndRoleRevokeTrainBean extends AbstractTrainViewBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAndRoleRevokeTrainBean.class);

  /**
   * Maps the keys step1 to step6 to localized labels. doNext compares the current step name
   * against these labels without regard to case, so its branches fire only when the train's step
   * names equal these strings.
   */
  private HashMap<String, String>  m_stopNames           = null;
  private ResourceBundle           m_msgBundle           = null;

  // FLAGS TO DISABLE PAGE
  private boolean                  disableSelectGranteesStep = false;
  /**
   * All four flags start false, so every step is enabled until doNext runs on the first step.
   * Within this class they change only in doNext and doNextToReviewPage, and the view reads them
   * through the is getters.
   */
  private boolean                  disableSysPrivsStep       = false;
  private boolean                  disableObjPrivsStep       = false;
  private boolean                  disableRolesStep          = false;


  /**
   * Constructor
   */
  public PrivilegeAndRoleRevokeTrainBean()
  {
    // The bundle is loaded once with the client locale at construction, so the stop labels and
    // window title keep that locale for the life of the bean.
    Locale locale = NLSUtil.getClientLocale();
    m_msgBundle = ResourceBundle.getBundle("oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg", locale);

    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", m_msgBundle.getString("DETAILS_REVOKE_PRIVILEGE_SCRIPT"));
    m_stopNames.put("step2", m_msgBundle.getString("SELECT_GRANTEE_REVOKE_PRIVILEGE_SCRIPT"));
    m_stopNames.put("step3", m_msgBundle.getString("SYS_PRIV_REVOKE_PRIVILEGE_SCRIPT"));
    m_stopNames.put("step4", m_msgBundle.getString("OBJ_PRIV_REVOKE_PRIVILEGE_SCRIPT"));
    m_stopNames.put("step5", m_msgBundle.getString("ROLES_REVOKE_PRIVILEGE_SCRIPT"));
    m_stopNames.put("step6", m_msgBundle.getString("REVIEW_REVOKE_PRIVILEGE_SCRIPT"));
  }

  /**
   * Method to get the PrivilegeAndRoleRevokeScriptModel
   */
  public PrivilegeAndRoleRevokeScriptModel getModel()
  {
    // Resolved on every call rather than cached, so each handler works on whatever model currently
    // sits in page flow scope.
    return (PrivilegeAndRoleRevokeScriptModel) AdfUtil.resolveVariable("pageFlowScope.db_pa_revokeScript_model");
  }

  /**
   * Method to get the windowTitle
   */
  public String getWindowTitle()
  {
    return m_msgBundle.getString("GENERATE_REVOKE_SCRIPT");
  }

  /**
   * This method provides value that need to be known to wizard launcher
   *
   * @return Object
   */
  public Object getResult()
  {
    // The wizard launcher receives no value from this wizard.
    return null;
  }

  /**
   * Method to get the wizard name
   */
  public String getProcessName()
  {
    return m_msgBundle.getString("GENERATE_REVOKE_SCRIPT");
  }

  /**
   * Process the cancel
   *
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent)
  {
    // Cancel saves nothing. It only hands the target back so the calling page can restore its
    // context.
    setTargetNameAndTypeInIpmBean();
  }

  /**
   * Update the Interpage message bean with the target information
   */
  private void setTargetNameAndTypeInIpmBean()
  {
    // Map.put overwrites any earlier "target" and "type" entries, so calling this on both cancel
    // and submit is harmless.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    Map params = ipmBean.getParams();

    params.put("target", revokeScriptModel.getTargetName());
    params.put("type", revokeScriptModel.getTargetType());
  }

  /**
   * Process done
   *
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
    // The bundle is reloaded here with the client locale current at submit time, not the one
    // captured in the constructor.
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
    String msgId = null;

    try
    {
      revokeScriptModel.saveRevokeScripts();
    }
    catch (SQLException e)
    {
      // The error summary is formatted with the policy name as argument {0}.
      final String key = "ERROR_GENERATE_SCRIPT";
      msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
      Object[] args = { revokeScriptModel.getPolicyName() };
      String msg1 = msgFmt.format(args);

      EMApplicationExceptionMessage appMsg = null;
      // ORA-00001 is Oracle's unique-constraint violation, so the detail shows the
      // DUPLICATE_SCRIPT_NAME text instead of the raw driver message. Every other SQLException
      // shows its own localized message.
      if (e.getMessage().contains("ORA-00001"))
      {
        appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg1),
                                                   new LocalizedMessage(resourceBundle.getString("DUPLICATE_SCRIPT_NAME")));
      }
      else
      {
        appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg1),
                                                   new LocalizedMessage(e.getLocalizedMessage()));
      }

      // Throwing here skips the success dialog and the target update below, so the inter-page bean
      // is only written after a save that succeeds.
      throw new EMApplicationException(appMsg, e);
    }

    final String key = "SCRIPT_CREATED_SUCCESSFULLY_MSG";
    // The success text is formatted with the script name as argument {0}, unlike the error text,
    // which uses the policy name.
    Object[] args = { revokeScriptModel.getScriptName() };

    msgId = resourceBundle.getString(key);
    MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
    String msg1 = msgFmt.format(args);

    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Script created successfully.", msg1, true);

    setTargetNameAndTypeInIpmBean();
  }

  /**
   * Initializes the data for the page
   */
  public void initializeData()
  {
    s_log.debug("Initializing Data for TrainBean: IN");
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    // Delegates the page setup entirely to the model, which holds all wizard data.
    revokeScriptModel.initializeData();
  }
  
  /**
   * 
   * @return Next stage of wizard
   */
  public String doNextToReviewPage()
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();

    // Jumping to review skips every selection page, so all four steps are disabled. The privileges
    // to revoke are then computed from the current model state before advancing.
    setDisableSelectGranteesStep(true);
    setDisableObjPrivsStep(true);
    setDisableSysPrivsStep(true);
    setDisableRolesStep(true);

    revokeScriptModel.initializePrivilegesToBeRevoked();

    return super.doNext();
  }

  /**
   * @return Next stage of wizard
   */
  @Override
  public String doNext()
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();

    // Leaving step1, each option equal to "FEW" enables its selection step, and any other value
    // disables it. For example, granteeOption "ALL" with objPrivOption "FEW" disables grantee
    // selection, computes the privileges at once, and enables the object privilege step.
    if (this.getCurrentStepName().equalsIgnoreCase(this.getStopNames().get("step1")))
    {
      // CHECK IF SELECT ALL OR NONE
      if (revokeScriptModel.getGranteeOption().equals("FEW"))
      {
        setDisableSelectGranteesStep(false);
      }
      else
      {
        // Disable step
        setDisableSelectGranteesStep(true);
        // Step2 is skipped in this case, and leaving step2 is what normally triggers this
        // computation, so it has to run here.
        revokeScriptModel.initializePrivilegesToBeRevoked();
      }

      if (revokeScriptModel.getObjPrivOption().equals("FEW"))
      {
        setDisableObjPrivsStep(false);
      }
      else
      {
        setDisableObjPrivsStep(true);
      }

      if (revokeScriptModel.getSysPrivOption().equals("FEW"))
      {
        setDisableSysPrivsStep(false);
      }
      else
      {
        setDisableSysPrivsStep(true);
      }

      if (revokeScriptModel.getGrantedRoleOption().equals("FEW"))
      {
        setDisableRolesStep(false);
      }
      else
      {
        setDisableRolesStep(true);
      }
    }
    else if (this.getCurrentStepName().equalsIgnoreCase(this.getStopNames().get("step2")))
    {
      // Recomputed on leaving step2, so the later steps work from the grantee selection made on
      // that page.
      revokeScriptModel.initializePrivilegesToBeRevoked();
    }

    // Any other step advances with no change to the flags or the model.
    return super.doNext();
  }

  /**
   * @return Previous stage of wizard
   */
  @Override
  public String doPrev()
  {
    // Going back leaves the flags as they were, so steps disabled on the way forward stay disabled
    // until step1 is left again.
    return super.doPrev();
  }

  /**
   * @param stopNames the stopNames to set
   */
  public void setStopNames(HashMap<String, String> stopNames)
  {
    // Replacing the map changes the labels doNext matches against, so the new map should keep the
    // step1 and step2 keys.
    this.m_stopNames = stopNames;
  }

  /**
   * @return the stopNames
   */
  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }

  /**
   * @param disableSelectGranteesStep the disableSelectGranteesStep to set
   */
  public void setDisableSelectGranteesStep(boolean disableSelectGranteesStep)
  {
    this.disableSelectGranteesStep = disableSelectGranteesStep;
  }

  /**
   * @return the disableSelectGranteesStep
   */
  public boolean isDisableSelectGranteesStep()
  {
    return disableSelectGranteesStep;
  } 

  /**
   * @param disableSysPrivsStep the disableSysPrivsStep to set
   */
  public void setDisableSysPrivsStep(boolean disableSysPrivsStep)
  {
    this.disableSysPrivsStep = disableSysPrivsStep;
  }

  /**
   * @return the disableSysPrivsStep
   */
  public boolean isDisableSysPrivsStep()
  {
    return disableSysPrivsStep;
  }

  /**
   * @param disableObjPrivsStep the disableObjPrivsStep to set
   */
  public void setDisableObjPrivsStep(boolean disableObjPrivsStep)
  {
    this.disableObjPrivsStep = disableObjPrivsStep;
  }

  /**
   * @return the disableObjPrivsStep
   */
  public boolean isDisableObjPrivsStep()
  {
    return disableObjPrivsStep;
  }

  /**
   * @param disableRolesStep the disableRolesStep to set
   */
  public void setDisableRolesStep(boolean disableRolesStep)
  {
    this.disableRolesStep = disableRolesStep;
  }

  /**
   * @return the disableRolesStep
   */
  public boolean isDisableRolesStep()
  {
    return disableRolesStep;
  }

  /**
   * This handler and the select-all and select-none handlers after it delegate straight to the
   * model, which owns the selection state shown on each page.
   */
  public void onSelectAllUsers(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectAllUsers();
  }

  public void onSelectNoneUsers(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectNoneUsers();
  }

  public void onSelectAllRoles(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectAllRoles();
  }

  public void onSelectNoneRoles(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectNoneRoles();
  }

  public void onSelectAllSystemPrivileges(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectAllSystemPrivileges();
  }

  public void onSelectNoneSystemPrivileges(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectNoneSystemPrivileges();
  }

  public void onSelectAllGrantedRoles(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectAllGrantedRoles();
  }

  public void onSelectNoneGrantedRoles(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectNoneGrantedRoles();
  }
  
  public void onSelectAllObjectPrivileges(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectAllObjectPrivileges();
  }

  public void onSelectNoneObjectPrivileges(ActionEvent actionEvent)
  {
    PrivilegeAndRoleRevokeScriptModel revokeScriptModel = this.getModel();
    revokeScriptModel.selectNoneObjectPrivileges();
  }
}
