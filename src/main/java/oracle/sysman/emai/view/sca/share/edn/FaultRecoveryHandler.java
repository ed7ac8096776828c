/*
 * Applies a retry or abort to EDN faults and reports each outcome as a localized faces message.
 * applyFault reads the action held in the faults page model, runs the matching private helper,
 * then resets the EDN fault model. launchSingleFaultRecoveryPopup stores one row's fault in that
 * same page model and asks the client to open the recovery popup. getAllRecoveryActions supplies
 * the two choices whose values applyFault compares against.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.fault.EDNFault;
import oracle.sysman.emai.model.sca.share.edn.EDNFaultModel;
import oracle.sysman.emai.model.sca.share.edn.FaultRecoveryModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.FaultsPageModel;
import oracle.sysman.emai.view.sca.fault.EDNFaultVO;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean that applies the recovery action chosen in the faults page model and reports the
 * outcome as a faces message.
 */
public class FaultRecoveryHandler{
    
    /**
     * Prefix for singleRecoveryMethod, so changing it changes the method expression text handed to
     * pages.
     */
    private static final String BEAN_NAME = "edn_fault_recovery_handler";

    /**
     * Method expression name, e.g. "edn_fault_recovery_handler.launchSingleFaultRecoveryPopup",
     * for pages binding single-fault recovery.
     */
    public static final String singleRecoveryMethod = BEAN_NAME + ".launchSingleFaultRecoveryPopup";
    
    //------------------------
  
    private EDNViewHelper _ednViewHelper = new EDNViewHelper();

    /**
     * The page model's action is the receiver of equals, so a null action throws before either
     * helper or the model reset runs.
     */
    public void applyFault(ActionEvent ae) {
        System.out.println("Apply Fault");
        
        FaultsPageModel myFaultsPageModel = 
           _ednViewHelper.getFaultsPageModel();
        
        // Any action other than RETRY or ABORT does nothing, but the fault model is still reset
        // below.
        if(myFaultsPageModel.getFaultRecoveryAction().
                equals(FaultRecoveryModel.FaultRecoveryAction.RETRY))
            retryFault(ae);
       
        else if(myFaultsPageModel.getFaultRecoveryAction().
                equals(FaultRecoveryModel.FaultRecoveryAction.ABORT))
            abortFault(ae); 
        
        //All or single, reset the model
        EDNFaultModel myEDNFaultModel = 
            _ednViewHelper.getEDNFaultModel();
        // Reset runs whether recovery worked or failed, since both helpers catch their own
        // exceptions.
        myEDNFaultModel.resetFaultModel();
    }

    public void launchSingleFaultRecoveryPopup() {         
        // The request map lives only for the current request, so the fault attribute must be set
        // during the same request that calls this method.
        Map<String, Object> map = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();

        FaultsPageModel myFaultsPageModel = 
           _ednViewHelper.getFaultsPageModel();
                          
        // The row's fault comes in under the request attribute "fault"; if absent, the earlier
        // single fault stays and the popup opens anyway.
        if (map.get("fault") != null){
            EDNFaultVO myEDNFaultVO = (EDNFaultVO)map.get("fault");
            // getFault() is cast to EDNFault, so a row whose VO holds another fault type fails
            // here with a ClassCastException and no popup script is queued.
            myFaultsPageModel.setSingleRecoveryFault((EDNFault)myEDNFaultVO.getFault());
        }
                          
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        // This only queues a script on the response; the popup opens in the browser once the
        // response is rendered, not during this call.
        service.addScript(fc, "showFaultRecoveryPopupDialog();"); 
    }

    private void retryFault(ActionEvent ae) {
        try {
            FaultRecoveryModel myFaultRecoveryModel = 
                _ednViewHelper.getFaultRecoveryModel();
            // Which faults are retried is decided inside FaultRecoveryModel; this method only
            // turns the outcome into a message.
            myFaultRecoveryModel.retryFault();
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                 rb.getString("EDN_FAULT_RETRY_PASSED_MSG"),"");
            FacesContext.getCurrentInstance().addMessage(null, message);  
            
            FaultsPageModel myFaultsPageModel = 
               _ednViewHelper.getFaultsPageModel();
            
            //reset Recovery Action 
            myFaultsPageModel.setFaultRecoveryAction(
                    FaultRecoveryModel.FaultRecoveryAction.RETRY);
            
            } catch (Exception _e) {       
            // Any exception from the model, checked or unchecked, ends up here and is shown as one
            // error message with an empty detail; nothing is logged or rethrown.
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                 rb.getString("EDN_FAULT_RETRY_FAILED_MSG"),"");
            FacesContext.getCurrentInstance().addMessage(null, message); 
        }
    }

    private void abortFault(ActionEvent ae) {
        try{
            FaultRecoveryModel myFaultRecoveryModel = 
                _ednViewHelper.getFaultRecoveryModel();
            myFaultRecoveryModel.abortFault();
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                 rb.getString("EDN_FAULT_ABORT_PASSED_MSG"),"");
            FacesContext.getCurrentInstance().addMessage(null, message);  
            
            FaultsPageModel myFaultsPageModel = 
               _ednViewHelper.getFaultsPageModel();
            
            //reset Recovery Action 
            myFaultsPageModel.setFaultRecoveryAction(
                    FaultRecoveryModel.FaultRecoveryAction.RETRY);
            
        } catch(Exception _e) {            
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                 rb.getString("EDN_FAULT_ABORT_FAILED_MSG"),"");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }    
    }
        
       public List<SelectItem> getAllRecoveryActions() { 
        // The bundle is looked up on each call with the client locale, so the labels follow the
        // user's locale each time the list is built.
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        // Option order sets the display order, RETRY first.
        List<SelectItem> allRecoveryActions = 
            new ArrayList<SelectItem>(2);
        // Item values are the enum constants themselves, the same type applyFault compares with
        // equals, so a picked option matches without conversion.
        allRecoveryActions.add(new SelectItem(FaultRecoveryModel.FaultRecoveryAction.RETRY,rb.getString("EDN_RETRY")));
        allRecoveryActions.add(new SelectItem(FaultRecoveryModel.FaultRecoveryAction.ABORT,rb.getString("EDN_ABORT")));
        return allRecoveryActions;
    }
    
    /**
     * Exposes the constant through a getter so EL expressions can read the method expression
     * string.
     */
    public String getSingleRecoveryMethod ()  { 
        return singleRecoveryMethod; 
    } 
    
}
