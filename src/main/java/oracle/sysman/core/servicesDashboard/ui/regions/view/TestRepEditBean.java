/*
 * Holds a test report region's user-defined title in a field and mirrors it into the
 * "userDefinedTitle" region parameter.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class TestRepEditBean {
  public TestRepEditBean() {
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
    // The stored title, with EL removed, goes through the setter, so the region parameter is
    // rewritten with the cleaned value.
    setUserDefinedTitle(title);
  }
   
}
