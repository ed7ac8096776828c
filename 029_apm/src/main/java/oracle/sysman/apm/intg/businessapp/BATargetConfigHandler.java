/*
 * Supplies the delete confirmation dialog for business application targets. It formats a localized
 * question with the target name, wraps the question in ConfirmationData and returns it with the
 * action handler bean name. When the delete did not come from the services menu, the dialog also
 * gets a completion id for the services region popup.
 */
package oracle.sysman.apm.intg.businessapp;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Custom target config handler for customizing delete confirmation message of composite BA targets.
 */
public class BATargetConfigHandler extends TargetConfigHandler
{
    /**
     * Bean name returned under ACTIONHANDLER.
     */
    private static final String BABEAN = "apm_view_businessapp_baTargetBean";
    /**
     * Completion id set on the dialog only when the outcome is not from the menu.
     */
    private static final String SVC_REGION_ID_CONF = "emT:svcRgn:confirmPopup";

    @SuppressWarnings("rawtypes")
    @Override
    public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties)
    {
        String targetName = (String) properties.get("target");
        HttpServletRequest req = (HttpServletRequest) request;
        ResourceBundle resourceBundle = NLSUtil.getBundle("oracle.sysman.apm.rsc.businessapp.BusinessAppMsg", req);
        // The name goes through APMUtils.splitLongName before it fills {0} of DELETE_BA_TGT_MSG.
        targetName = APMUtils.splitLongName(targetName);
        String question = MessageFormat.format(resourceBundle.getString("DELETE_BA_TGT_MSG"), targetName);

        ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                "oracle.sysman.apm.rsc.businessapp.BusinessAppMsg", "DELETE_BA_TGT_MSG", null,
                NLSUtil.getClientLocale());
        confirmationData.setQuestionText(question);
        // The check takes no request argument, so the menu origin comes from GenSvcUtil rather
        // than from this method's parameters.
        boolean fromServicesPage = GenSvcUtil.isOutcomeFromMenu();
        if (!fromServicesPage)
        {
            confirmationData.setCompleteId(SVC_REGION_ID_CONF);
        }

        Map deleteConfirmData = new HashMap();
        deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
        deleteConfirmData.put("ACTIONHANDLER", BABEAN);
        return deleteConfirmData;
    }

}
