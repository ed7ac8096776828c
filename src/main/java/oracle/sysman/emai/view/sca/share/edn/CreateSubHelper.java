/*
 * Drives the subscription-creation popup: opening it, handling the event namespace and event picks
 * from the list-of-values popups, and creating or cancelling the subscription. All handlers share
 * one SubscriptionPageModel, which holds the pending subscriber info and the selection lock, and
 * the SubscriptionLOVPageModel singleton, which holds the list models and their chosen values. The
 * expected order is launch, then namespace and event picks, then create or cancel. Create and
 * cancel both clear the lock, reset the pending info and hide the popup through a client script.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.StringValueBean;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionLOVPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionPageModel;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class CreateSubHelper
{
  /**
   * Resolved once in the constructor through the "viewScope.edn_subscription_page_model" lookup
   * and reused by every handler.
   */
  private SubscriptionPageModel _subscriptionPageModel = null;
  private EDNViewHelper _ednViewHelper = new EDNViewHelper();
  //backingBean
  private SubscriberViewModel _subViewModel = null;
  public CreateSubHelper(SubscriberViewModel aSubscriberViewModel)
  {
    _subscriptionPageModel = _ednViewHelper.getSubscriptionPageModel();
    _subViewModel = aSubscriberViewModel;
  }

  public void returnEventNameSpacesLOV(ReturnPopupEvent re)
  {
    // The pick is read from the LOV model's selection, not from the popup event.
    StringValueBean selectedEventNS =
      (StringValueBean)((EMLovModel)SubscriptionLOVPageModel.getInstance().getEventNSLovModel()).getSelection();

    // A null selection, as when nothing was picked, leaves all state unchanged.
    if(selectedEventNS == null) {
      return;
    } else {
      //if user not selected the same event namespace as one which was selected earlier
      //then refresh the event list and set the value of eventName to "" so that user must select event name
      if(!selectedEventNS.getValue().equals(_subscriptionPageModel.getNewDBSubscriberInfo().getEventNamespace())) {

        // This runs only when the picked namespace differs from the one already on the pending
        // subscriber info. For example, stored "nsA" and picked "nsB" clears the event name and
        // reloads the event list; picking "nsA" again keeps the chosen event.
        SubscriptionLOVPageModel.getInstance().setEventNameOnCreate("");
        SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.EVENT);
      }
      SubscriptionLOVPageModel.getInstance().setEventNSValueBean(selectedEventNS);
      // Re-renders the events LOV input so it shows the cleared name and the new list.
      AdfUtil.addPartialTarget(_subViewModel.getEvnetsLOVInputCr());
    }
  }

  public void returnEventsLOV(ReturnPopupEvent re)
  {
    StringValueBean selectedEvent =
      (StringValueBean)((EMLovModel)SubscriptionLOVPageModel.getInstance().getEventLovModel()).getSelection();

    if(selectedEvent == null) {
      return;
    } else {
      // An event pick only stores the value; nothing else depends on it here.
      SubscriptionLOVPageModel.getInstance().setEventValueBean(selectedEvent);
    }
  }

  public void cancelOperation(ActionEvent ae)
  {
    //disable lock on event namespace and event name list box
    _subscriptionPageModel.setLockEventSelection(false);

    // Discards whatever was entered so the next launch starts empty.
    _subscriptionPageModel.initializeNewDBSubscriberInfo();

    /* To close subscribe popup window
     * Register the script on FacesContext of current request */

    FacesContext fc = FacesContext.getCurrentInstance();
    // The script is queued on the current request's render kit and runs in the browser after the
    // response.
    ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc,
                                                                                             ExtendedRenderKitService.class);
    service.addScript(fc, "hideSubscribePopupDialog();");
  }

  public void createSubscription(ActionEvent ae)
  {
    // The lock is released before the create attempt, so it is cleared even when creation throws.
    try {
      //disable lock on event namesapce and event name list box
      _subscriptionPageModel.setLockEventSelection(false);

      //do subscription to database
      _subscriptionPageModel.createDBSubscription();
      //set success message
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("EDN_CR_SUB_PASSED_MSG"), "");
      // A null client id makes this a page-level message rather than one tied to a component.
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (Exception _e) {
      //set failure message
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
      // Any exception from the create becomes the same generic error message; its details are not
      // shown.
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_CR_SUB_FAILED_MSG"), "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    // Runs after success or failure, so a failed attempt still loses the entered values.
    _subscriptionPageModel.initializeNewDBSubscriberInfo();

    //get list of events
    try {
      // The events list is refreshed separately; a failure here only adds its own error and does
      // not stop the popup closing.
      _subViewModel.getEventsPageModel().filterEvents();
    } catch (Exception _e) {
      //show error message that events not found
      ResourceBundle rb =
          ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_EVENT_LIST_ERROR"), "");
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    AdfUtil.addScript("hideSubscribePopupDialog();");

    AdfUtil.addPartialTarget(_subViewModel.getDbSubTable());
    // Literal client id path of the events table; it must match the page structure, or the table
    // will not re-render.
    AdfUtil.addPartialTarget("emTemplate:eventIncludeID:eventPCID:eventsTrTableID");
  }

  public void launchCreateSubscriptionPopup(ActionEvent event)
  {
    //disable lock on event namesapce and event name list box
    _subscriptionPageModel.setLockEventSelection(false);

    _subscriptionPageModel.initializeNewDBSubscriberInfo();

    // Every list model is reloaded so a fresh popup does not show lists from an earlier session.
    SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.ALL);
    _subscriptionPageModel.setSubscriptionDialogMode(SubscriptionPageModel.SubscriptionMode.CREATE_FRESH);

    // The popup is shown only after the model is reset and the mode is set, so it renders in
    // create mode with empty values.
    AdfUtil.addScript("showSubscribePopupDialog();");
  }
}
