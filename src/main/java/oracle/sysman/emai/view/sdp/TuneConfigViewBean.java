/*
 * Applies the tuning configuration held in a view-scope model and, when anything is thrown, shows
 * a localized error dialog instead of letting the exception escape.
 */
package oracle.sysman.emai.view.sdp;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.TuneConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class TuneConfigViewBean {

    public void apply() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);

        try {
            // If the view-scope object is absent or of another type, the failure is caught below
            // and ends in the same dialog.
            TuneConfigModel model =
                (TuneConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_tune_config_model");

            model.apply();
        }
        catch(Exception e) {
            String sumMsg = rb.getString("CHANGE_CONFIG_FAIL_SUMMARY");
            String detMsg = rb.getString("CHANGE_CONFIG_FAIL_DETAILS");

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);
        }
    }
}
