/*
 * Builds the delete confirmation dialog data for BTM targets, naming the BTM system that owns the
 * target in the question text. The system name is the target itself when its type is the system
 * type, otherwise the name of the first composite that contains it. The method then gathers the
 * system's member names and formats a localized question. It returns a map holding the
 * ConfirmationData and the action handler bean name. If resolving the system name fails, the
 * inherited default data is returned instead.
 */
package oracle.sysman.apm.intg.btm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Custom target config handler for customizing delete confirmation message of composite BTM targets.
 */
public class BTMTargetConfigHandler extends TargetConfigHandler
{
    /**
     * Bean name returned under ACTIONHANDLER in the result map.
     */
    private static final String BTMBEAN = "apm_view_businessapp_btmTargetBean";
    /**
     * System target type, used both to recognize a system target and to query the system's
     * members.
     */
    private static final String BTMSYS_TYPE = "oracle_btm_sys";

    @Override
    public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties)
    {
        String targetName = (String) properties.get("target");
        String targetType = (String) properties.get("type");
		
        HttpServletRequest req = (HttpServletRequest) request;

        List<String> targetNames = new ArrayList<String>();

        String sysName = null;
        try
        {
            // resolve the owning BTM system for non-system targets
            if (BTMSYS_TYPE.equals(targetType))
            {
                sysName = targetName;
            }
            else
            {
                TargetManager mgr = TargetManager.getInstance();
                Collection<TargetInstance> instances = mgr.getComposites(targetName, targetType);
                Iterator<TargetInstance> iterator = instances.iterator();
                // Only the first composite is used; an empty collection makes next() throw, which
                // leaves sysName null so the catch falls back.
                TargetInstance parent = iterator.next();
                sysName = parent.getName();
            }
            // The list starts with the system name and then receives each member's name.
            targetNames.add(sysName);

            // get the members
            TargetManager mgr = TargetManager.getInstance();
            Collection<TargetInstance> instances = mgr.getMembers(sysName, BTMSYS_TYPE);
            for (TargetInstance members : instances)
            {
                targetNames.add(members.getName());
            }
        }
        catch (Throwable e)
        {
            // A failure after the system name was found is swallowed and the dialog is still
            // built; a failure before it returns the parent class's result.
            if (sysName == null)
            {
                return super.getDeleteConfirmationData(context, request, properties);
            }
        }

        ResourceBundle resourceBundle = NLSUtil.getBundle("oracle.sysman.apm.rsc.businessapp.BusinessAppMsg", req);
        TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType);
        // The raw system name is reshaped by buildNameForDisplay with the "_BTM System" suffix
        // argument, and the result fills placeholder {0} of DELETE_BTM_TGT_MSG.
        sysName = APMUtils.buildNameForDisplay(sysName, "_BTM System");
        String question = MessageFormat.format(resourceBundle.getString("DELETE_BTM_TGT_MSG"),
                new String[] { sysName });

        // Besides the bundle and key, the dialog gets its shown text set explicitly from the
        // already formatted question.
        ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                "oracle.sysman.apm.rsc.businessapp.BusinessAppMsg", "DELETE_BTM_TGT_MSG", null,
                NLSUtil.getClientLocale());
        confirmationData.setQuestionText(question);

        // Raw map with the same two keys the BA and RUEI handlers return.
        Map deleteConfirmData = new HashMap();
        deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
        deleteConfirmData.put("ACTIONHANDLER", BTMBEAN);
        return deleteConfirmData;
    }

}
