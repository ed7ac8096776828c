/*
 * Backs the driver tuning page: apply looks up DriverTuneConfigModel in the view scope, calls its
 * apply, and turns any exception into an error dialog whose summary and details come from the
 * localized message bundle.
 */
package oracle.sysman.emai.view.sdp;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.DriverTuneConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

/**
 * This class represents the ViewBean class of 'Driver Tune Configuration' page
 */
public class DriverTuneConfigViewBean
{
   public DriverTuneConfigViewBean()
   {
   }
   
   /**
    * The entry point for user to apply configuration change 
    *
    */
   public void apply()
   {
      Locale locale = NLSUtil.getClientLocale(); 
      // The bundle is loaded outside the try block so the failure messages are available in the
      // catch block.
      ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
      try
      {
         DriverTuneConfigModel model = (DriverTuneConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdriver_tune_config_model");
         // A failure in the lookup or in apply is caught by the same handler.
         model.apply();
      }
      catch (Exception e)
      {
         String sumMsg = rb.getString("CHANGE_CONFIG_FAIL_SUMMARY");
         String detMsg = rb.getString("CHANGE_CONFIG_FAIL_DETAILS");
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);
      }
   }   
}
