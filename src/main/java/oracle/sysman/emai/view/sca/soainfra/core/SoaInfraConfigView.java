/*
 * Supplies the confirmation dialog settings used before properties are saved. These are a
 * confirmation-type title and message from the app resource bundle in the client locale, with
 * custom yes and no button label keys.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class SoaInfraConfigView {
    public static final String BEAN_NAME = "soainfra_config_view";

    public SoaInfraConfigView() {
        super();
    }

    /**
     * Returns a new instance of ConfirmationData
     */
    public ConfirmationData getConfirmationData() {
        // A new object is built on every call, so changes to one returned instance do not carry
        // over to the next.
        ConfirmationData applyConfirmData =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 "SAVE_PROPERTIES_TITLE", "PROPERTIES_SAVE_CONFIRM", NLSUtil.getClientLocale());
        applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
        applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
        return applyConfirmData;
    }
}
