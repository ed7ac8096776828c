/*
 * Backs a service details page: returns the outcome that navigates back to the dashboard, mirrors
 * disclosure events onto show-detail components, and serves the target name and type, preferring
 * the current page's request parameters over values stored by the setters.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ServiceDetailsView
{
  private static final Category m_log = Category.getInstance(ServiceDetailsView.class.getName());

  private String m_targetName;
  private String m_targetType;
  /*
   * navigation back to dashboard 
   * 
   */
  public String  navigateToDashboard() {
   
    return "core-servicesDashboard-servicesDashboardContainer-dashboard_container";
  
  }

  public void tabSelected(DisclosureEvent disclosureEvent) {
    
    // The event source must be a UIXShowDetail; its disclosed state is set to match whether the
    // event expanded or collapsed it.
    UIXShowDetail plotComp = (UIXShowDetail)disclosureEvent.getComponent();
    if(disclosureEvent.isExpanded())
      plotComp.setDisclosed(true);
    else
      plotComp.setDisclosed(false);
     
  }
  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }
  
  public String getTargetName() {
    
    ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();

      Map<String, Object> paramMap = pageContext.getParamMap();
      
      // A present "targetName" parameter overwrites the field, so later calls without it still
      // return that value; otherwise the setter's value, or null, is returned.
      m_targetName =  paramMap.get("targetName") == null ? m_targetName : paramMap.get("targetName").toString();
      
    return m_targetName;
  }

  public void setTargetType(String targetType) {
    this.m_targetType = targetType;
  }

  public String getTargetType() {

    ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
    
    Map<String, Object> paramMap = pageContext.getParamMap();
    
    // Same rule as the name, using the "targetType" parameter.
    m_targetType =  paramMap.get("targetType") == null ? m_targetType : paramMap.get("targetType").toString();
    
    return m_targetType;
  }
}
