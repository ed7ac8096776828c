/*
 * Prepares the orchestration region: it stores the target name and type, sets a localized region
 * title, and returns the outcome that chooses the region's next step. A null or blank name gives
 * the plain title and the not-configured outcome.
 */
package oracle.sysman.emas.view.iam.oim;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class OIMOrchRegionView
{
	private String m_targetName;
	private String m_targetType;

	public OIMOrchRegionView()
	{
		super();
	}

	public String oimorchRegionPreTask(Object name, Object type)
	{

		ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OIMMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		// Example: a name of "  " trims to empty, so the else branch runs; any non-blank name
		// takes this branch.
		if (name != null && !name.toString().trim().equals(""))
		{

			if (name != null)
			{
				setTargetName(name.toString());
			}

			// A null type leaves the earlier stored type in place, and that value is then used for
			// the type label.
			if (type != null)
			{
				setTargetType(type.toString());
			}

			// The target name fills the first argument of the ORCH_INST pattern, and the localized
			// type label fills the second.
			String regtionTitle = MessageFormat.format(
					rb.getString("ORCH_INST"),
					getTargetName(),
					TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));

			RegionUtil.setRegionTitle(regtionTitle);
			return "init_oimorch_region_model";

		}
		else
		{
			String regtionTitle = rb.getString("ORCH_INST");
			RegionUtil.setRegionTitle(regtionTitle);
			return "oimorch_region_not_configured"; // No target is configured for the region.
		}

	}

	public void setTargetName(String m_targetName)
	{
		this.m_targetName = m_targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTargetType(String m_targetType)
	{
		this.m_targetType = m_targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

}
