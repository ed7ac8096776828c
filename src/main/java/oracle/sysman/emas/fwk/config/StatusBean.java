/*
 * Decides whether the page's target counts as down, reading its status code either from the
 * view-scoped context header or, while a configuration apply is in progress, from freshly fetched
 * response metrics.
 */
package oracle.sysman.emas.fwk.config;

import java.util.Collections;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StatusBean
{

	/*
	 * Is the parent target down at this point? return true
	 */
	public boolean isDown()
	{
		Integer status = -1;
		if (!ConfigTemplateViewBean.isDuringApply())
		{
			status = (Integer) AdfUtil.evaluateExpression(
					"#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", Integer.class);
		}
		else
		{
			String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
			String targetName = EMContext.getCurrentEMContext().getPageContext().getName();
			// The lookup below uses this same detail object as the map key; a target missing from
			// the map yields null.
			MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
			Map<MetricTargetDetail, Integer> responseMap = MetricUtil
					.getResponseMetrics(Collections.singletonList(mtd));
			status = responseMap.get(mtd);
		}

		// A null status from either source is reported as not down, rather than as down.
		if (status == null)
		{
			return false; // no status info
		}
		else
		{
			// ascontrol_si SI_SERVER_STATUS_TOOLTIP_DOWN = "6";
			// ascontrol_si SI_SERVER_STATUS_TOOLTIP_BLACKOUT = "515";
			// Pending is -1, Unknown is 0
			return (status <= 0 || status == 6 || status == 515 || status == 25);
		}
	}
}
