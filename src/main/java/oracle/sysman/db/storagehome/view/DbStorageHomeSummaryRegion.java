/*
 * Sets the summary region's title to the "SUMMARY" string from the storage home bundle, localized
 * with the execution context's locale. It also holds the target name and type for binding.
 */
package oracle.sysman.db.storagehome.view;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DbStorageHomeSummaryRegion 
{
  public DbStorageHomeSummaryRegion() {
    super();
  }

  public void setTarget(String m_target) 
  {
    this.m_target = m_target;
  }

  public String getTarget() 
  {
    return m_target;
  }

  private String m_target = null;


  public void setType(String m_type) 
  {
    this.m_type = m_type;
  }

  public String getType() 
  {
    return m_type;
  }

  private String m_type = null;


  /**
   * tn and tp are not used, so target and type keep their earlier values.
   */
  public String regionPreTask(Object tn, Object tp) 
  {
    
    ResourceBundle rb   = ProxyUtil.getBundle("oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg",
                                              EMExecutionContext.getExecutionContext().getLocale());
    String         title = rb.getString("SUMMARY");
    RegionUtil.setRegionTitle(title);
    return "init_model";
  }
}
