/*
 * Checks a directory-server target before a startup action. It reads the target's name and type
 * from the page context and fetches that target's response metric through MetricUtil. It stops
 * with an informational exception when no value comes back or when the value is 1. Otherwise it
 * records the startup action and the target details for the next page, and returns the parent
 * command's result aimed at the credentials page.
 */
package oracle.sysman.emas.view.iam.dsee.control;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DSEEControlNavMenuCommand extends EMNavigationMenuCommand
{
    public final static String BEAN_NAME = "emas_view_iam_dsee_DSEEControlNavMenuCommand";

    /**
     * Resolved once per instance, so the client locale in effect when the bean is created is used
     * for every message it formats.
     */
    private ResourceBundle m_bundle =
                    ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());

    private static final Logger s_log = Logger.getLogger(DSEEControlNavMenuCommand.class);

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        ContextObject co = emContext.getPageContext();

        String targetName = co.getName(); //target name
        String targetType = co.getType(); //target type

        // Stays -1 when the metric call yields no map or no entry for this target, and that
        // sentinel selects the first error branch below.
        int status = -1;

        List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();

        // This same object is reused below as the key for reading the returned map.
        MetricTargetDetail targetDetails = new MetricTargetDetail(targetName, targetType);
        targets.add(targetDetails);

        Map<MetricTargetDetail, Integer> responseValues = MetricUtil.getResponseMetrics(targets);

        // Both checks are needed: a missing entry returns null, and assigning that to the int
        // would unbox null and throw a NullPointerException.
        if (responseValues != null && responseValues.get(targetDetails) != null)
            status = responseValues.get(targetDetails);

        if (status == -1)
        {
            s_log.warning("Target status for " + targetName +
                          " is neither up or down.  The status is: " + Integer.toString(status), new Object[0]);
            String infoMessage = m_bundle.getString("INVALID_STARTUP_OP_STATUS");
            infoMessage = MessageFormat.format(infoMessage, co);
            LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
            throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
        }
        else if (status == 1)
        {
            String infoMessage = m_bundle.getString("INVALID_STARTUP_OP");
            infoMessage = MessageFormat.format(infoMessage, targetName);
            LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
            throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
        }

        RequestContext.getCurrentInstance().getPageFlowScope().put("actionId", "startup");
        InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        // The shared sdk_ipmbean parameter map carries the target name and type along with the
        // navigation.
        Map params = ipmBean.getParams();
        params.put("target", targetName);
        params.put("type", targetType);
        // The parent's result is kept but its outcome is replaced, so once the checks pass,
        // navigation always goes to the credentials page.
        EMMenuCommandResult cmdResult = super.execute(emContext);
        cmdResult.setActionOutcome("goto_as/iam/dsee/dseeControlCreds");
        return cmdResult;

    }
}
