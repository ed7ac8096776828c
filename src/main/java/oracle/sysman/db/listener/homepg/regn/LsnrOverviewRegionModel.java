/*
 * Region model for the listener overview that keeps the target name and type. Before rendering,
 * regionPreTask takes these values and sets the region title from a localized SDK header pattern.
 */
package oracle.sysman.db.listener.homepg.regn;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class LsnrOverviewRegionModel
{
  private static Logger s_log =
    Logger.getLogger(LsnrOverviewRegionModel.class.getName());

  private String m_targetName;
  private String m_targetType;

  public LsnrOverviewRegionModel()
  {
    super();
  }

  /**
   * Null arguments leave the earlier name or type in place, which may have come from the setters.
   * The title is built from the name and the localized type label and is then set on the region.
   * The method returns the outcome string "init_model".
   */
  public String regionPreTask(Object tn, Object tp)
  {
    if (tn != null)
    {
      this.m_targetName = tn.toString();
    }

    if (tp != null)
    {
      this.m_targetType = tp.toString();
    }

    ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
      EMExecutionContext.getExecutionContext().getLocale());

    // The name and type label fill placeholders 0 and 1 of the header pattern, in that order.
    String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), this.m_targetName,
      TargetMetricUtil.getLocalizedTargetTypeLabel(this.m_targetType));

    RegionUtil.setRegionTitle(title);

    return "init_model";
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

}
