package oracle.sysman.emas.view.mwm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.mwm.MWMDiscoveryHelper;
import oracle.sysman.emas.model.mwm.MWMSystemDeleteModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * View bean for the system delete page; it runs the deletion as an async task shown in a progress
 * popup.
 */
public class MWMSystemDeleteView
{
    private MWMSystemDeleteModel m_model;

    // logging
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMSystemDeleteView.class);

    //To cache the resource bundle of the view.
    private ResourceBundle m_bundle;

     //Returns the resource bundle of UI strings to display
    private ResourceBundle getResourceBundle()
    {
        // The bundle is loaded once, using the model's locale at the time of the first call.
        if (m_bundle == null)
        {
            m_bundle =
                 ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg",
                                          getModel().getLocale());
        }
        return m_bundle;
    }
  
    /**
     * Returns or creates the model for this page
     * @return the model for this page
     */
    public MWMSystemDeleteModel getModel()
    {
        // fetch the EMAS Model object from across the pages
        if (m_model == null)
        {
            m_model = (MWMSystemDeleteModel)EMObjectUtil.getEMObject(MWMSystemDeleteModel.BEAN_NAME);
        }
        return m_model;
    }

    /**
     * Delete button action
     */
    public String delete()
    {

        // Start the async process
        launchProgressPopupDeleteTargets();

        // An empty outcome leaves the page where it is while the progress popup runs the deletion.
        return "";
    }

    
     /**
     * cancel operation on the page
     * @return null for page navigation
     */
     public String cancel()
     {
        try 
        {
           //Construct the URL for going to the target home page
           Map pageUrlMap = new HashMap<String, String>();
           pageUrlMap.put("target", getModel().getTargetName());
           pageUrlMap.put("type", getModel().getTargetType());
            //go back to target home page
           NavigationUtil.redirectToPage(IntegrationManager.getTargetHomepageURL(getModel().getTargetType(), pageUrlMap));
        } 
        catch (Exception ex) {
            s_log.log(Level.SEVERE, "", ex);
        }
       return null;
    }
    
     /**
      * Returns the deletion message to show on the page
      * @return the deletion message
      */
     public String getDeleteDisplayMsg(){
         // Argument 0 is the target name and argument 1 is the localized target type label.
         return  MessageFormat.format(getResourceBundle().getString("DELETE_EXALOGIC"), getModel().getTargetName(),
                                      TargetMetricUtil.getLocalizedTargetTypeLabel(getModel().getTargetType()));

     }
    /**
     * Calls async task to delete the Exalogic Targets
     * @return empty string
     */
    private String launchProgressPopupDeleteTargets()
    {
        try
        {
            // The current user is registered with the message store, so the progress messages
            // belong to that user.
            EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            String userName = securityContext.getEMUser();

            //initialize a MessageStoreId and send to subsequent pages.
            String lMessageStoreId =
                MessageStore.getInstance().register("mwmDeletingExalogicTargets", userName);
            //Construct the task name
            String lTaskName =  MessageFormat.format(getResourceBundle().getString("DELETE_SYSTEM"), 
                                          TargetMetricUtil.getLocalizedTargetTypeLabel(getModel().getTargetType()));  

            String lSuccessAction = "goto_core-allsystems-page";

            // After the task succeeds, the progress region navigates to the all-systems page.
            ProgressRegionParam param =
                MWMDiscoveryHelper.getProgressRegionParam(lTaskName, lMessageStoreId,
                                                              lSuccessAction);
            Map<String, Object> lMap = new HashMap<String, Object>();
            lMap.put("progressRegionParam", param);
            
            // The parameter map goes into page flow scope as "pageParam" and is also passed to the
            // task, so the popup and the deletion share the same map.
            RequestContext.getCurrentInstance().getPageFlowScope().put("pageParam", lMap);
            

            WorkWrapper wrapper = new WorkWrapper();
            wrapper.setProcessingObject(getModel());
            wrapper.setMethod("deleteExaSystem");
            // These argument types must match the parameters of the model's deleteExaSystem
            // method, which is called by name via reflection.
            wrapper.setArgTypes(new Class[] { Map.class, String.class });
            wrapper.setArgs(new Object[] { lMap, lMessageStoreId });

            MWMDiscoveryHelper.launchProgressPopup(param, wrapper);
        }  catch (Throwable th) {
            // Every failure, including Errors, is logged and swallowed, so the caller still gets
            // an empty string.
            s_log.log(Level.SEVERE,"",th);
        }

        return "";
    }
}
