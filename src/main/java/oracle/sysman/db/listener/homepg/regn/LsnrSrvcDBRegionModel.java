/*
 * Region model for the listener services/database region that stores target name and type. Its
 * regionPreTask copies in non-null values and sets a localized title on the region from them.
 */
package oracle.sysman.db.listener.homepg.regn;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class LsnrSrvcDBRegionModel
{
  private static Logger s_log =
    Logger.getLogger(LsnrSrvcDBRegionModel.class.getName());

  private String m_targetName;
  private String m_targetType;

  public LsnrSrvcDBRegionModel()
  {
    super();
  }

  /**
   * A null argument keeps the value already held, for example one set through setTargetName. The
   * title pattern is formatted with the name and the localized type label. The method returns the
   * outcome "init_model".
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

    // If no name was ever supplied, m_targetName is still null when it is formatted into the
    // title.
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
