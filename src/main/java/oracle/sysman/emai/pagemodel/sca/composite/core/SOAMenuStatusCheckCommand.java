/*
 * Blocks a menu navigation when the page's target reports itself down. The inherited result is
 * built first, then the target's response metric is read. On a status of 0, a localized warning
 * dialog is shown and all navigation parameters are cleared. Subclasses can override isTargetDown
 * to apply a different test.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class SOAMenuStatusCheckCommand
    extends EMNavigationMenuCommand
{
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SOAMenuStatusCheckCommand.class);

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult result = super.execute(emContext);

        // Only a confirmed down status blocks the menu; a missing status, or an error while
        // reading it, lets the navigation proceed unchanged.
        if (isTargetDown(emContext))
        {
            // target is down. Get the locale
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			
            // Both dialog texts come from the application message bundle in the execution
            // context's locale.
            String header = ResourceUtils.getAppMessage("SOA_INFRA_MENU_UNAVAILABLE_SUMM",
                                                   locale);
            String details = ResourceUtils.getAppMessage("SOA_INFRA_MENU_UNAVAILABLE_DESC",
                                                        locale);
			
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, header, details, true);

            // clear the params
            Map<String, String> params = result.getParamsMap();
            // The result's own map is emptied in place and set back, leaving the navigation with
            // no parameters.
            params.clear();
            result.setParamsMap(params);
        }
		
        return result;
    }

    protected boolean isTargetDown(EMContext emContext)
    {
        ContextObject co = emContext.getPageContext();
        String target = co.getName();
        String type = co.getType();
		
        try
        {
            // The metric utility takes a list and returns a map keyed by the target details, so
            // the single target is wrapped in a one-element list. The status is then looked up
            // with the same instance. The result is true only for a status equal to 0; null or any
            // other value gives false.
            MetricTargetDetail metricTarget = new MetricTargetDetail(target, type);		
            List<MetricTargetDetail> metricTargets = new ArrayList<MetricTargetDetail>();
            metricTargets.add(metricTarget);
            Map<MetricTargetDetail, Integer> responseMetrics = MetricUtil.getResponseMetrics(metricTargets);
            Integer statusVal = responseMetrics.get(metricTarget);
            // a status of 0 means the target is down
            if ((null != statusVal) && (statusVal.equals(0) == true))
            {
                return true;
            }
        }
        catch (Throwable ex)
        {
            // Any throwable is logged with the target name and type and treated as not down, so a
            // failed status check never blocks the menu.
            _sLog.error("Error retrieving the status of " + target + "," + type, ex);
            return false;
        }
        return false;
    }
}
