/*
 * Handles the Yes/No dialog used by the Site Guard configuration and operation plan pages. When
 * Yes is pressed, it reads the pending event name from page-flow scope under EVENT_NAME and runs
 * the matching page-model or view action on configurations, credentials, scripts or operation
 * plans. Configuration save, delete and role reversal are followed by reinitializing the
 * credential and script page models. Plan deletion, prechecks, health-check stopping and role
 * reversal catch their own exceptions and show error dialogs; failures in other branches reach the
 * outer catch and become a JSF error message.
 */
package oracle.sysman.ai.siteguard.ui.view;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationPlanPageModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ConfigConfirmListener implements ConfirmationDlgListener {
  private static final Logger LOGGER = Logger.getLogger(ConfigConfirmListener.class);

  public static final String BEAN_NAME = "ai_siteguard_config_confirmation_view";
  /**
   * Page-flow scope key whose value selects one of the event branches below; a value matching no
   * branch does nothing.
   */
  public static final String EVENT_NAME = "SiteGuardConfirmationEvent";
  
  public static final String SAVE_OR_UPDATE_CONFIGURATION_EVENT = "save_or_update_configuration";
  public static final String DELETE_CONFIGURATION_EVENT = "delete_configuration";
  public static final String REVERSE_ROLE_EVENT = "reverse_role";
  public static final String REMOVE_STANDBY_SYSTEMS_EVENT = "remove_standby_systems";
  public static final String DELETE_CREDENTIAL_EVENT = "delete_credential";
  public static final String DELETE_SCRIPT_EVENT = "delete_script";
  public static final String DELETE_OPERATION_PLAN_EVENT = "delete_operation_plan";
  public static final String EDIT_OPERATION_PLAN_EVENT = "edit_operation_plan";
  public static final String RUN_PRECHECKS_EVENT = "run_prechecks";
  public static final String STOP_HEALTH_CHECK_EVENT = "stop_healthcheck";
  /**
   * Template with two %s slots, filled with the second and third entries of a procedure run's
   * status array; the advanced confirmation listener uses it as well.
   */
  public static final String PROVISIONING_AND_PATCHING_URL = "/em/faces/core-jobs-procedureExecutionTracking?instanceGUID=%s&executionGUID=%s";
  
  public ConfigConfirmListener() {
  }

  public void handleConfirmation(ActionEvent ae) {
    RequestContext af = RequestContext.getCurrentInstance();
    String eventStr = (String)af.getPageFlowScope().get(EVENT_NAME);
    // Shared error text for whichever branch runs; an empty string means no failure was recorded.
    String error = "";
    // These two early returns happen before the try, so on them the application module is not
    // released.
    if (!ae.getComponent().getId().equals("sdk_cnf_yes_id"))
      return;
    if (eventStr == null)
      return;
    try {
      if (eventStr.equals(DELETE_CREDENTIAL_EVENT)) {
        ViewUtil.getCredentialsConfigPageModel().deleteCredential();
      } else if (eventStr.equals(DELETE_SCRIPT_EVENT)) {
          ViewUtil.getScriptsConfigPageModel().deleteScript();
          // The script branch refreshes the page after deleting; the credential branch above does
          // not.
          RefreshBean.refreshPage();
      } else if (eventStr.equals(SAVE_OR_UPDATE_CONFIGURATION_EVENT)) {
        // After the save, the credential and script page models are initialized again; if the save
        // throws, both reloads are skipped and the outer catch reports the error.
        ViewUtil.getGeneralConfigPageModel().saveSiteConfiguration();
        ViewUtil.getCredentialsConfigPageModel().initializeData();
        ViewUtil.getScriptsConfigPageModel().initializeData();
      } else if (eventStr.equals(DELETE_CONFIGURATION_EVENT)) {
        ViewUtil.getGeneralConfigPageModel().deleteSiteConfiguration();
        ViewUtil.getCredentialsConfigPageModel().initializeData();
        ViewUtil.getScriptsConfigPageModel().initializeData();
        // After deletion the two page models are reloaded and the page refreshed, and only then is
        // the info message from bundle key CONFIG_DELETE_SUCCESSFUL queued.
        RefreshBean.refreshPage();
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                  ViewUtil.getStringFromBundle("CONFIG_DELETE_SUCCESSFUL"), "");
          FacesContext.getCurrentInstance().addMessage(null, message);
          
      } else if (eventStr.equals(REMOVE_STANDBY_SYSTEMS_EVENT)) {
          GeneralConfigView configView = new GeneralConfigView();
          // Removing standby systems goes through a newly created GeneralConfigView rather than a
          // page model.
          configView.saveSiteConfigurationFork1();
      } else if (eventStr.equals(DELETE_OPERATION_PLAN_EVENT)) {
          OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
          String status = "";
          // Failures here are caught locally and shown as an error dialog, so they never reach the
          // outer catch's JSF message.
          try {
              status = pageModel.deleteOperationPlan();
          } catch (ValidationException v) {
              error = v.getMessage();
              LOGGER.warning(v.getMessage(), v);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(v);
              }
          } catch (Exception e) {
              error = e.getMessage();
              LOGGER.severe(e.getMessage(), e);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(e);
              }
          }
          if (!StringUtil.isEmpty(error)) {
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
          }
          // A non-empty status string from the delete is shown as a confirmation; on failure
          // status stays empty, so only the error dialog appears.
          if(!StringUtil.isEmpty(status)){
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status);
          }
          ViewUtil.setDefaultKeySet(0);
      }  else if (eventStr.equals(RUN_PRECHECKS_EVENT)) {
          OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
          String[] status = null;
          try {
              status = pageModel.runPrechecks();
          } catch (ValidationException v) {
              error = v.getMessage();
              LOGGER.warning(v.getMessage(), v);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(v);
              }
          } catch (SiteGuardProcedureException pe) {
              error = pe.getMessage();
              LOGGER.warning(pe.getMessage(), pe);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(pe);
              }
          } catch (Exception e) {
              error = e.getMessage();
              LOGGER.severe(e.getMessage(), e);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(e);
              }
          }
          if (!StringUtil.isEmpty(error)) {
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
          }
          // status[0] is the message, and status[1] and status[2] fill the URL template; for {m,
          // A, B} the link ends in instanceGUID=A&executionGUID=B.
          if(status != null && status.length > 0){
              // show the status with a link to the procedure execution tracking page
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status[0], String.format(PROVISIONING_AND_PATCHING_URL, status[1], status[2]));
          }

          // Called after both success and failure of the prechecks.
          ViewUtil.setDefaultKeySet(0);
      } else if (eventStr.equals(EDIT_OPERATION_PLAN_EVENT)) {
          OperationPlanView opPlanView = ViewUtil.getOperationPlanView();
          // Editing needs no model call here; the view rebuilds its details section for editing.
          opPlanView.refreshDetailsSectionForEdit();
      } else if (eventStr.equals(STOP_HEALTH_CHECK_EVENT)) {
          OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
          String status = "";
          try {
              // Handled like plan deletion: a non-empty status string is confirmed on success, and
              // an error dialog is shown on failure.
              status = pageModel.stopHealthcheck();
          } catch (ValidationException v) {
              error = v.getMessage();
              LOGGER.warning(v.getMessage(), v);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(v);
              }
          } catch (Exception e) {
              error = e.getMessage();
              LOGGER.severe(e.getMessage(), e);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(e);
              }
          }
          if (!StringUtil.isEmpty(error)) {
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
          }
          if (!StringUtil.isEmpty(status)) {
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status);
          }
          ViewUtil.setDefaultKeySet(0);
      } else if (eventStr.equals(REVERSE_ROLE_EVENT)){
          try{
              // A failure in the role reversal skips the reloads and page refresh that follow,
              // because all of them share this try.
              ViewUtil.getGeneralConfigPageModel().reverseRole();
              ViewUtil.getCredentialsConfigPageModel().initializeData();
              ViewUtil.getScriptsConfigPageModel().initializeData();
              RefreshBean.refreshPage();
          } catch (ValidationException v) {
              error = v.getMessage();
              LOGGER.warning(v.getMessage(), v);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(v);
              }
          } catch (Exception e) {
              error = e.getMessage();
              LOGGER.severe(e.getMessage(), e);
              if(StringUtil.isEmpty(error)){
                  error = ViewUtil.getStackTrace(e);
              }
          }
          if (!StringUtil.isEmpty(error)) {
              ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
          }else{
              FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                      ViewUtil.getStringFromBundle("CONFIG_SET_AS_PRIMARY_SUCCESSFUL"), "");
              FacesContext.getCurrentInstance().addMessage(null, message);
          }
      }
  }  catch (Exception e) {
      // Exceptions not caught inside a branch, for example from deleting a credential or saving
      // the configuration, become a page-level error message with the exception's message as
      // summary.
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    }finally {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
}
