/*
 * Drives the service search region. The search model in page-flow scope is seeded with target
 * types and with the selected service GUIDs decoded from a region parameter. Searches re-render
 * the "servicesList" component through a partial refresh. A selection change is written to the
 * model, the page context and the region parameter. It also prunes the performance and usage
 * metric choices, which are held as encoded strings in region parameters, down to services still
 * in the model's all-services map, and republishes them as maps in the page context.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.servicesDashboard.regions.model.SvcSearchBean;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ServiceSearchView {
  private static Logger m_log = Logger.getLogger(ServiceSearchView.class);

  public ServiceSearchView() {
    super();
  }
  
  public void initializeSearchServices() throws Exception{
  
    // Target types are set up before the saved selection is restored; any failure is logged and
    // rethrown to the caller.
    try{
      this.getSearchSvcModel().initSvcTgtTypes();
      this.getSearchSvcModel().setSelectedTargetGuiIds(getSelectedTargetGuids());
      
    }catch(Exception ex){
      m_log.severe("Exception occured in ServicesListRegionModel:initializeModel" + ex, new Object[] { });
          
      throw ex;
    }
  
  }

  private List<String> getSelectedTargetGuids() {
    // Returns an empty list when the region parameter is absent; otherwise the value, with EL
    // stripped, is decoded into a mutable list of GUIDs.
    String encodedGuids = RegionUtil.getRegionParameter("selectedTargetGuiIds");
    encodedGuids = ServiceDashboardUtil.removeELFromParameter(encodedGuids);
    List<String> selectedTargetGuiIds = new ArrayList<String>();
    
    if(encodedGuids!=null){
    String[] decodedGuids = RegionUtil.decodeKeyValues(encodedGuids);
    selectedTargetGuiIds = new ArrayList<String>(Arrays.asList(decodedGuids));
    }
    
    return selectedTargetGuiIds;
  }
  
  public SvcSearchBean getSearchSvcModel(){
    SvcSearchBean model = null;
    // Resolved afresh on every call, so all callers share whichever bean is stored under
    // "searchServices".
    model = (SvcSearchBean)AdfUtil.resolveVariable("pageFlowScope.searchServices");
    return model;
  }
  
  
  public void handleSearch(ActionEvent ae) throws SQLException {
    
    // A SQLException from the search is only logged, so the list is still refreshed and the
    // exception never reaches the caller.
    try {
      getSearchSvcModel().searchServices();
    }  catch (SQLException e) {
      m_log.severe("Exception occurred while getting monitoring beacons" + e.getMessage(), new Object[]{});
    }
    refreshUIById("servicesList");
  }
  
  public void refreshUIById(String id){
    // With no FacesContext or no component of that id, nothing is refreshed.
    refreshUI(findComponentInRoot(id));
  }
  
  public void refreshUI(UIComponent comp){
    if(comp !=null)
      AdfUtil.addPartialTarget(comp);
  }
  
  public UIComponent findComponentInRoot(String id){
    UIComponent component = null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if( facesContext != null ){
      UIComponent root =  facesContext.getViewRoot( );
      component = findComponent(root, id);
    }
 return component;
   }
  
  /**
   * Depth-first search over facets and children, checking the base first; returns the first
   * component whose id matches, or null. The id must not be null.
   */
  public UIComponent findComponent(UIComponent base, String id){

    //Is the "base" the component we are looking for?
    if( id.equals(base.getId()) ) return base;

    UIComponent children = null;
    UIComponent result = null;
    Iterator childrens = base.getFacetsAndChildren();
    while (childrens.hasNext() && (result == null) ) {
      children = (UIComponent) childrens.next();
      if ( id.equals(children.getId()) ) {
        result = children;
        break;
      }
      result = findComponent(children, id);
      if (result != null) {
        break;
      }
    }
    return result;
  }
  
  public List getSelectedServicesList() {
    return this.getSearchSvcModel().getSelectedTargetGuiIds();
  }
  
  public void setSelectedServicesList(List<String> selGuidList) {
    
    // A null selection is treated as an empty list.
    if(selGuidList==null)
      selGuidList = new ArrayList<String>();
      // The selection goes to the model, then to the page context, then drives metric pruning, and
      // finally is encoded into the "selectedTargetGuiIds" region parameter that
      // getSelectedTargetGuids reads back.
      this.getSearchSvcModel().setSelectedTargetGuiIds(selGuidList);
      saveSelectedTargetsInViewSession(selGuidList);
      validateMetricsOfOldServices(selGuidList);
      if(selGuidList!=null){
        String[] svcGuids = selGuidList.toArray(new String[0]);
        String encodedGuids = RegionUtil.encodeKeyValues(svcGuids);
      
       RegionUtil.setRegionParameter("selectedTargetGuiIds", encodedGuids);
      }
      
  }

  private void saveSelectedTargetsInViewSession(List<String> selectedTargetGuiIds){
    ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();   
    // The selection is published under "SelectedTargets", together with DASHBOARD_FLAG set to
    // "TRUE".
    pageContext.getParamMap().put("SelectedTargets", selectedTargetGuiIds);
   pageContext.getParamMap().put("DASHBOARD_FLAG", "TRUE");

 }
  
  
  private void validateMetricsOfOldServices(List<String> selectedTargetGuiIds){
      Map<String, List<String>> allPerfMetricData = new HashMap<String, List<String>>();
      Map<String, List<String>> allUsageMetricData = new HashMap<String, List<String>>();
      
        // With no services selected, both metric region parameters are cleared and empty maps are
        // published below.
        if(selectedTargetGuiIds==null || selectedTargetGuiIds.size()==0){
            RegionUtil.setRegionParameter("selectedPerfMetrics", null);
            RegionUtil.setRegionParameter("selectedUsageMetrics", null);
        }
        else{
            String encodedPerfMetrics = RegionUtil.getRegionParameter("selectedPerfMetrics");
            encodedPerfMetrics = ServiceDashboardUtil.removeELFromParameter(encodedPerfMetrics);
          
            String encodedUsageMetrics = RegionUtil.getRegionParameter("selectedUsageMetrics");
            encodedUsageMetrics = ServiceDashboardUtil.removeELFromParameter(encodedUsageMetrics);
          
            allPerfMetricData = extractEncodedValues("selectedPerfMetrics", encodedPerfMetrics);
            allUsageMetricData = extractEncodedValues("selectedUsageMetrics", encodedUsageMetrics);
            
          //keep only the metrics of services that are still in the services list
            Map<String, String> allServicesMap = getSearchSvcModel().getAllServicesList();
            // Drops entries whose service GUID is not a key of the all-services map; for example,
            // stored entries for g1 and g2 with only g1 listed keep just g1.
            allPerfMetricData.keySet().retainAll(allServicesMap.keySet());
            allUsageMetricData.keySet().retainAll(allServicesMap.keySet());
            
            flushAllMetricsToRegionUtil(allPerfMetricData, "selectedPerfMetrics");
            flushAllMetricsToRegionUtil(allUsageMetricData, "selectedUsageMetrics");
        
        }
     
    ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();   
    pageContext.getParamMap().put("perfMetricsParam", allPerfMetricData);  
    pageContext.getParamMap().put("usageMetricsParam", allUsageMetricData);
      
  }
  
  
  private Map<String, List<String>> extractEncodedValues(String contextParam, String encodedMetrics){
    
      String targetGuiId = null;
      Map<String, List<String>> allMetricData = new HashMap<String, List<String>>(); 
    
      // Null or blank input yields an empty map. Entries are split on "&&&", each
      // "guid<><>metrics", with the metrics split on "@@@". For example, "g1<><>a@@@b@@@&&&g2<><>"
      // gives {g1=[a, b]}: String.split drops trailing empty strings, so g2 splits into one part
      // and is skipped.
      if (encodedMetrics != null && !encodedMetrics.trim().equals("")) {
        String[] singleServiceAllMetrics = encodedMetrics.split("&&&");
        if(singleServiceAllMetrics!=null && singleServiceAllMetrics.length>0){
          for(String singleServiceAllMetricsString: singleServiceAllMetrics){
            String[] splitString = singleServiceAllMetricsString.split("<><>");
            if(splitString!=null && splitString.length>1){
                 targetGuiId = splitString[0];
                 String[] singleMetricData = splitString[1].split("@@@");
                 // Arrays.asList gives a fixed-size list; a repeated GUID keeps its last entry.
                 allMetricData.put(targetGuiId, Arrays.asList(singleMetricData));
              }
          }
        }
      }
    
    return allMetricData;
    
  }
  
  
  private void flushAllMetricsToRegionUtil(Map<String, List<String>> selectedMetricData, String regionUtilParam){
        
      // Writes the format extractEncodedValues reads, with trailing separators, so {g1=[a, b]}
      // becomes "g1<><>a@@@b@@@&&&". Order follows HashMap iteration, an empty map writes an empty
      // string, and null metric lists are skipped.
      StringBuilder allServicesMetricData = new StringBuilder();
    
      for(String targetGuiId : selectedMetricData.keySet()){
        List<String> metricList = selectedMetricData.get(targetGuiId);
        if(metricList!=null){
          StringBuilder singleServiceAllMetricsData = new StringBuilder();
          
          singleServiceAllMetricsData.append(targetGuiId).append("<><>");
          
          for(String metric: metricList){
            singleServiceAllMetricsData.append(metric).append("@@@");
          }
          allServicesMetricData.append(singleServiceAllMetricsData).append("&&&");
        }
      }
      
      RegionUtil.setRegionParameter(regionUtilParam,allServicesMetricData.toString() );
  }

}
