package oracle.sysman.core.services.ui.beacon.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.services.beacon.model.BeaconAdminModel;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.beacon.BeaconResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This is  the view that creates  beacon
 */

public class BeaconAdminView
{

  public static final String BEAN_NAME = "core_view_services_beacon_BeaconAdminView";
  private static final Logger m_log = Logger.getLogger(BeaconAdminView.class);
  /**
   * Both bundles are resolved once, with the client locale current when this view object is
   * constructed.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), NLSUtil.getClientLocale());
  /**
   * Message bundle for the messages related to beacon discovery
   */
  private ResourceBundle m_beaconbundle = ResourceBundle.getBundle(BeaconResourceBundle.class.getName(), NLSUtil.getClientLocale());

  /**
   * Set only by error(); nothing shown reads it back.
   */
  private boolean failed = false;

  public BeaconAdminView()
  {

  }

  /**
   *Creates a new <code>beaconAdminModel</code>.
   * @return The model for beaconAdminModel
   */
  private BeaconAdminModel initModel()
  {
    // Looked up on every call rather than cached, so each call reflects whatever model the view
    // scope holds at that moment.
    BeaconAdminModel model = (BeaconAdminModel) EMObjectUtil
      .getEMObject("viewScope.core_model_services_beacon_BeaconAdminModel");

    return model;
  }

  /**
  * Gets the Page Header.
  * @return String header
  */
  public String getPageHeader()
  {
    return (m_bundle.getString("CREATE_BEACON"));
  }

  /**
   * Action to cancel adding the beacons.
   */
  public String cancelChanges()
  {
    // Remove the allocated Beacon Administration Model, as the operation has been canceled.
    EMObjectUtil.removeCachedDataForCurrentPage();
    return "goto_core-services-listBeacon";
  }

  /**
   * Action to add beacon information.
   * @param event ActionEvent object
   */
  public void submitChanges(ActionEvent event) throws Exception
  {
    // The model stays cached until the progress dialog closes, as the task reads it later.
    launchLongRunningTask();

  }

  /*
    * Sets the progress dialog ,fetches the data to be displayed on it and then displays it
    */
  private void launchLongRunningTask()
  {

    // Value and maximum of -1 mark the progress as indeterminate until the task finishes.
    ProgressHandler ph = new ProgressHandler();
    // The EL names must match BEAN_NAME, or the dialog cannot call back into this bean.
    ph.setMethod("#{core_view_services_beacon_BeaconAdminView.longRunningTask}");
    ph.setValue(-1L);
    ph.setMaximum(-1L);
    ph.setDisplayAllProgressTexts(true);
    String headerString =
      m_beaconbundle.getString("BCN_ADD_TARGET_PROGRESS_HEADER");
    ph.setTaskName(headerString);
    String operationStartedString =
      m_beaconbundle.getString("BCN_ADD_TARGET_STARTED");
    ph.setCurrentMessage(operationStartedString);
    ph.setSuccessAction("ok");
    ph.setOnDlgCloseMethod("#{core_view_services_beacon_BeaconAdminView.closeProgressDialog}");
    ph.launchProgress();
  }

  /**
   * Creates the beacon
   */
  public void longRunningTask()
  {
    // Runs on the dialog's callback, so it works on the handler stored by launchProgress rather
    // than creating a new one.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    String operationStartedString =
      m_beaconbundle.getString("BCN_ADD_TARGET_STARTED");

    ph.setCurrentMessage(operationStartedString);

    try
    {
      // Must complete before the success message is built, so a failure never reports success.
      initModel().createBeacon();

      String succeededString =
        m_beaconbundle.getString("BCN_ADD_TARGET_SUCCEEDED");

      String beaconName = initModel().getName();
      // The localized text takes the beacon name as argument {0}.
      String result = MessageFormat.format(succeededString, beaconName);
      ph.setCurrentMessage(result);

      ph.setStatus(ProgressHandler.Status.COMPLETED);

    }
    catch (GenSvcException ex)
    {
      // GenSvcException gets a localized, exception-specific message; any other exception falls
      // back to a generic failure text.
      m_log.severe("Exception Occured while creating beacon :" + ex.getMessage(), new Object[0]);
      String statusMessage = getErrorMessage(ex);
      error(ph, statusMessage);
      return;
    }
    catch (Exception e)
    {
      m_log.severe("Exception Occured while creating beacon :" + e.getMessage(), new Object[0]);
      String statusMessage = m_beaconbundle.getString("BCN_ADD_TARGET_FAILED");
      error(ph, statusMessage);
      return;
    }
    finally
    {
      // Runs on success and on both failure paths, so the progress value is always reset to 0.
      ph.setValue(0L);
    }

  }

  private String getErrorMessage(GenSvcException ex)
  {
    return GenSvcUtil.getErrorMessage(NLSUtil.getClientLocale(), ex);
  }

  private void error(ProgressHandler ph, String statusMessage)
  {
    ph.setCurrentMessage(statusMessage);
    ph.setStatus(ProgressHandler.Status.FAILED);
    this.failed = true;
    return;
  }

  /**
  * Reurns outcome when the progress dialog is closed.
  * @return refresh outcome String for rendering the list page.
  */
  public String closeProgressDialog()
  {
    // Remove the allocated Beacon Administration Model now that the task has run.
    EMObjectUtil.removeCachedDataForCurrentPage();
    // The outcome is the same whether the task succeeded or failed.
    String outcome = null;
    outcome = "goto_core-services-listBeacon";
    return outcome;
  }
  /**
 * Fires an action to target selector dialog and launches it
 * @param ae ActionEvent object
 */

  public void launchTargetSelector(ActionEvent ae)
  {
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    List<String> tgtSelTypes = new ArrayList<String>();
    // Only agent targets can be chosen, one at a time; returnAgent relies on single selection.
    tgtSelTypes.add("oracle_emd");

    targetSelectorUIBean.setSingleSelect(true);

    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Returns value to the target name field when one is chosen in target
   * selector dialog
   * @param e A <code>ReturnEvent</code> object of the return of the
   * agent selector.
   *
   */


  public void returnAgent(ReturnEvent e)
  {
    try
    {
      // If the OK button is pressed, the model will contain one and only one
      // selected target.
      TargetSelectorUIBean bean = (TargetSelectorUIBean) e.getReturnValue();

      // A null return value or a selection count other than one leaves the field unchanged.
      if (bean != null)
      {
        List<TargetSelectorTarget> tgtList = bean.getSelectedTargets();
        if (tgtList != null && tgtList.size() == 1)
        {
          TargetSelectorTarget tgt = tgtList.get(0);
          refreshUI(tgt.getTargetName(), e);

        }
      }
    }
    catch (Exception ex)
    {
      // Failures are only logged; the selection dialog returns without any message to the user.
      m_log.severe("Exception Occured while retrieving agent list :" + ex.getMessage(), new Object[0]);
    }

  }


  /**
   * Refresh the field agent name with selected agent name
   * @param agentName the name of the agent which will be used for creating beacon
   * @param e A <code>ReturnEvent</code> object of the return of the
   * agent selector.
   *
   */
  public void refreshUI(String agentName, ReturnEvent e)
  {
    addPPR("emT:agentName", agentName, e);
  }

  /**
   * Add partial page refresh to the RichInput Text Field
   * @param id the id of the the input text field
   * @param agentName the name of the agent which will be used for creating beacon
   * @param e A <code>ReturnEvent</code> object of the return of the
   * agent selector.
   *
   */
  public void addPPR(String id, String agentName, ReturnEvent e)
  {
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext.getCurrentInstance();
    // The id is resolved relative to the event source, so it must be reachable from that
    // component.
    RichInputText comp = (RichInputText) ((UIComponent) e.getSource()).findComponent(id);
    if (comp != null)
    {
      // Setting the submitted value, not the model value, makes the field show the agent name on
      // the partial refresh without a full submit.
      comp.setSubmittedValue(agentName);
      adfContext.addPartialTarget(comp);
    }
  }
}
