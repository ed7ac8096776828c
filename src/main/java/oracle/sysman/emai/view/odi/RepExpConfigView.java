/*
 * Supplies the data for a confirmation dialog on saving configuration: each call builds a new
 * ConfirmationData of confirmation type, bound to the OdiMsg bundle and the client's locale.
 */
package oracle.sysman.emai.view.odi;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.rsc.odi.OdiMsg;

public class RepExpConfigView
{
    public RepExpConfigView()
    {
        super();
    }
    
    public ConfirmationData getConfirmationData(){
       ConfirmationData applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                                OdiMsg.class.getName(),
                                                                null,
                                                                null,
                                                                NLSUtil.getClientLocale());
       // The question text is looked up through OdiUtil under CONFIRM_CONFIG_SAVE and set after
       // construction, not passed in.
       applyConfirmData.setQuestionText(OdiUtil.getString("CONFIRM_CONFIG_SAVE"));
       return applyConfirmData;
    }

}
