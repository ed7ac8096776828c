/*
 * Holds an SLA region's user-defined title in a field and mirrors it into the "userDefinedTitle"
 * region parameter.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class SlaEditBean {
  public SlaEditBean() {
  }
  
  private String userDefinedTitle;
  
  public void setUserDefinedTitle(String userDefinedTitle){
    RegionUtil.setRegionParameter ( "userDefinedTitle" , userDefinedTitle );
    this.userDefinedTitle = userDefinedTitle;
  }
  
  public String getUserDefinedTitle(){
    return this.userDefinedTitle;
  }
  
  public void initializeData(){
    String title = RegionUtil.getRegionParameter("userDefinedTitle");
    title = ServiceDashboardUtil.removeELFromParameter(title);
    // The saved title, stripped of EL, passes through the setter, which writes it back to the
    // region parameter.
    setUserDefinedTitle(title);
  }
   
}
