/*
 * Page-flow bean holding one component type string, null until set through its accessor.
 */
package oracle.sysman.emai.view.soa.regions;

public class ServiceEngineView {
  
  public static String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_ServiceEngineView";
  
  private String compType = null;
  
  public void setCompType(String type) {
    this.compType = type;
  }

  public String getCompType() {
    return compType;
  }
  
}
