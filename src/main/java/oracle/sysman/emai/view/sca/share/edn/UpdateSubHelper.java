/*
 * Drives the dialog for editing an existing database event subscription. The constructor takes the
 * subscription page model from EDNViewHelper and keeps the caller's SubscriberViewModel for
 * partial refreshes. launchUpdateSubscriptionPopup refreshes the LOV models of the
 * SubscriptionLOVPageModel singleton, preselects the namespace of the subscriber being modified,
 * sets update mode and shows the popup by client script. The two return handlers copy LOV
 * selections into that singleton's update beans. updateSubscription and cancelOperation both close
 * the popup by script.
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

public class UpdateSubHelper {
    
    /**
     * Fetched once in the constructor, so every handler works on the same page model and its
     * subscriber under modification.
     */
    private SubscriptionPageModel _subscriptionPageModel = null;
    
    private EDNViewHelper _ednViewHelper = new EDNViewHelper( );
    
    private SubscriberViewModel _subViewModel = null;
    
    public UpdateSubHelper(SubscriberViewModel aSubscriberViewModel) {
        
        _subscriptionPageModel =
            _ednViewHelper.getSubscriptionPageModel();
        
        _subViewModel = aSubscriberViewModel;
    }
    
    
    /**
     * The event parameter is not read; the choice comes from the namespace LOV model's selection,
     * and a null selection leaves all state untouched.
     */
    public void returnEventNameSpacesLOV(ReturnPopupEvent re) {
        StringValueBean selectedEventNS =
            (StringValueBean)((EMLovModel)SubscriptionLOVPageModel.getInstance().
                                                       getEventNSLovModel()).getSelection();

        if (selectedEventNS == null) {
            return;
        }

        // Compared with the namespace stored on the subscriber being modified. Picking that same
        // namespace skips the clear and refresh and keeps the current event name.
        if (!selectedEventNS.getValue().equals(_subscriptionPageModel.getToModifyDBSubscriberInfo().getEventNamespace())) {

            // Clear the event name so the events list is reloaded for the newly
            // selected event namespace.
            SubscriptionLOVPageModel.getInstance().setEventNameOnUpdate("");

            SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.EVENT);
        }
        SubscriptionLOVPageModel.getInstance().setEventNSValueUpdateBean(selectedEventNS);
        // Repaints the events input so it shows the cleared or kept event name after a namespace
        // is chosen.
        AdfUtil.addPartialTarget(_subViewModel.getEvnetsLOVInputUp());
    }
    
    
    
    /**
     * Works like the namespace handler but with no refresh or repaint; a null selection is
     * ignored.
     */
    public void returnEventsLOV(ReturnPopupEvent re) {
        StringValueBean selectedEvent =
            (StringValueBean)((EMLovModel)SubscriptionLOVPageModel.getInstance().
                                                       getEventLovModel()).getSelection();

        if (selectedEvent == null) {
            return;
        }

        SubscriptionLOVPageModel.getInstance().setEventValueUpdateBean(selectedEvent);
    }
    
    
    
    /**
     * Resets the subscriber under modification before hiding the popup, discarding edits. The
     * script goes through Trinidad's ExtendedRenderKitService rather than AdfUtil.
     */
    public void cancelOperation(ActionEvent ae) {
        _subscriptionPageModel.resetToModifyDBSubscriberInfo();
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
            (ExtendedRenderKitService)Service.getRenderKitService(fc,
                                                                  ExtendedRenderKitService.class);
        service.addScript(fc, "hideUpdateSubscribePopupDialog();");
    }
    
    
    
    /**
     * Success and failure each queue their own message. In both cases the popup is then hidden and
     * the database subscription table repainted, so the table refreshes even when the update
     * failed.
     */
    public void updateSubscription(ActionEvent ae) {
        try {
            _subscriptionPageModel.updateDBSubscription();

            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                         NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("EDN_UPD_SUB_PASSED_MSG"),
                                 "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        } catch (Exception _e) {
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                         NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_UPD_SUB_FAILED_MSG"),
                                 "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }


        AdfUtil.addScript("hideUpdateSubscribePopupDialog();");

        AdfUtil.addPartialTarget(_subViewModel.getDbSubTable());
    }
    
    
    
    public void launchUpdateSubscriptionPopup(ActionEvent event) {
        
        // Every LOV is refreshed first and the namespace selection is set after that. The event
        // LOV refresh then follows with the selection already in place.
        SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.ALL);
        
        StringValueBean selectedEvent =
            new StringValueBean(_subscriptionPageModel.getToModifyDBSubscriberInfo( ).getEventNamespace());
        ((EMLovModel)SubscriptionLOVPageModel.getInstance().
                                      getEventNSLovModel()).setSelection(selectedEvent);
        
        SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.EVENT);
        
        // Mode is set before the show script, so the dialog is already in update mode when it
        // opens.
        _subscriptionPageModel.setSubscriptionDialogMode(SubscriptionPageModel.SubscriptionMode.UPDATE_EXISTING);

        AdfUtil.addScript("showUpdateSubscribePopupDialog();");
    }

}
