/*
 * Prepares the OAM service status region: it sets a localized region title built from the target
 * name and the OAM target type label, then picks a navigation outcome from the name passed in. A
 * null or blank name yields the not-configured outcome; any other name is stored and yields the
 * outcome that initializes the region model.
 */
package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class OAMServiceStatusRegionView
{
  /**
   * Used both to look up the localized target type label for the title and as the value returned
   * by getTargetType.
   */
  private final String OAM_SERVER_TYPE = "oracle_oam";
  
  private String      m_targetName;

  public String oamServiceStatusRegionPreTask(Object name)
  {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", EMExecutionContext.getExecutionContext().getLocale());
    String regtionTitle = MessageFormat.format(rb.getString("SERVICE_STATUS"), new Object[]
    { this.getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(OAM_SERVER_TYPE) });
    RegionUtil.setRegionTitle(regtionTitle);

    // Null and whitespace-only names, e.g. "  ", both lead to the not-configured outcome and leave
    // the stored name unchanged.
    if (name == null)
      return "oamServiceStatus_region_not_configured";
    
    if (name.toString().trim().equals(""))
      return "oamServiceStatus_region_not_configured";
    else
    {
      // The raw name is stored, not its trimmed form.
      this.setTargetName(name.toString());

      return "init_oamServiceStatus_region_model";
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

    public String getTargetType() {
       
        return OAM_SERVER_TYPE;
    }
}
