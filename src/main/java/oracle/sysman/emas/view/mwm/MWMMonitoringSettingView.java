package oracle.sysman.emas.view.mwm;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMMonitoringSettingModel;
import oracle.sysman.emas.rsc.mwm.MWMMsg;

/**
 *  Bean for the Monitoring Settings page
 */
public class MWMMonitoringSettingView {

    // logging
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMMonitoringSettingView.class);

    private MWMMonitoringSettingModel m_model;

    public static String BEAN_NAME = "emas_view_mwm_MWMMonitoringSettingView";

    public MWMMonitoringSettingView() {}
  
  /**
   * Looks the model up by its bean name on first use and caches it in this bean.
   */
  private MWMMonitoringSettingModel getModel()
  {
        // fetch the EMAS Model object from across the pages
        if (m_model==null) {
            m_model = (MWMMonitoringSettingModel)EMObjectUtil.getEMObject(MWMMonitoringSettingModel.BEAN_NAME);
        }
        return m_model;
    }

    /**
     * Method for the OK button to persist the monitoring properties
     * @return return navigation to the Exalogic Home Page
     */
    public String submit()
    {
        try
        {
            // The isFoxtrot flag decides which of the two update paths is used to save the
            // monitoring properties.
            if(getModel().isFoxtrot()) {
                getModel().updateFoxtrotExalogicMonProps();
            } else {
                getModel().updateMonitoringProperties();
            }
            //Construct the URL parameters for the target home page
            Map pageUrlMap = new HashMap<String, String>();
            pageUrlMap.put("target", getModel().getTargetName());
            pageUrlMap.put("type", getModel().getTargetType());

            //Show the confirmation message for succesful modification of monitoring credentials
            ResourceBundle bundle = ResourceBundle.getBundle(MWMMsg.class.getName(), NLSUtil.getClientLocale());
            // The resource bundle is loaded for the client locale, so the dialog text follows the
            // user's language.
            String summary = bundle.getString("SET_MONITORING_CONFIGURATION");
            String detailedMsg = bundle.getString("MON_CRED_SUCC");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, summary, detailedMsg, true, "emT:inlineMsgParentLayout");

            // Setting the target name/type in IPMB for the next page

            InterPageMessageBean ipmb =(InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
            // The target name and type are put into the inter-page message bean so the home page
            // knows which target to show.
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", getModel().getTargetName());
            ipmbMap.put("type", getModel().getTargetType());
          
            // Returning this outcome sends the user to the middleware home page after a successful
            // save.
            return "goto_as/mwm/mwmHome";
        }
        catch (Exception e)
        {
            // wrap the error into an EMSystemException
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                        new LocalizedMessage(""), e);
        }
    }

     /**
     * cancel operation on the page
     * @return null for page navigation
     */
     public String cancel()
     {
         // Failures while building the URL or redirecting are reported as an EMSystemException;
         // otherwise the method returns null.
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
             // wrap the error into an EMSystemException
             throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(ex.getMessage()),
                                         new LocalizedMessage(""), ex);
         }
         // A null outcome keeps JSF on the current view; the move to another page comes only from
         // the redirect.
         return null;
     }

    /**
     * get the return URL (params to the consuming page) or (if none supplied) default to target home
     * @return the URL to return to if the page has been drilled into via a link
     */
    private String getReturnUrl() {
        // check for the return URL
        String returnUrl = getModel().getReturnURL();

        //if empty use the default target home page
        if(null == returnUrl || returnUrl.length() == 0) {
            // An empty return URL is treated the same as a null one.
            Map pageUrlMap = new HashMap<String, String>();
            pageUrlMap.put("target", getModel().getTargetName());
            pageUrlMap.put("type", getModel().getTargetType());
            returnUrl = IntegrationManager.getTargetHomepageURL(getModel().getTargetType(), pageUrlMap);
        }
        return returnUrl;
    }
}
