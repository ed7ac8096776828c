/*
 * Prepares the flex summary region by storing the target name and type and setting the region
 * title to the localized target-context header, filled with the name and the target type label.
 */
package oracle.sysman.crs.cluster.homepg.region;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class FlexSummRegionModel
{
  private String              m_targetName;
  private String              m_targetType;

  public String regionPreTask(Object tn, Object tp)
  {
    // A null argument keeps the earlier value; the fixed outcome init_model is returned either
    // way.
    if (tn != null)
    {
      m_targetName = tn.toString();
    }
    if (tp != null)
    {
      m_targetType = tp.toString();
    }

    ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
        EMExecutionContext.getExecutionContext().getLocale());
    String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), m_targetName,
        TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));
    RegionUtil.setRegionTitle(title);

    return "init_model";    
  }
}
