/*
 * Handles the save-configuration dialog. Launching it asks the deployment manager to generate a
 * name and opens the dialog through a client-side script. Confirming it saves the interview data
 * and shows an information message saying whether the record was created or updated.
 */
package oracle.sysman.emas.view.javaeeprov;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;

public class SaveConfigView extends BaseView {

    public void launchSaveDialog(ActionEvent ae) {
       DeploymentManager dMan = getDeploymentManager();
       dMan.generateDPName();
       AdfUtil.addScript("showSaveConfigDialog();");
    }
   
    public void saveConfiguration(DialogEvent event) {
        DeploymentManager dMan = getDeploymentManager();
        dMan.saveInterviewData();
        // The master flag decides which message is shown: "created" when it is set, "updated"
        // otherwise.
        if (dMan.isMasterDp()) { 
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      null,getResource("SAVE_CONFIG_DP_CREATED"));
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      null,getResource("SAVE_CONFIG_DP_UPDATED"));
        }
    }

}
