/*
 * Backing bean for a region that lists the Coherence clusters of a group, draws a status pie chart
 * and links each cluster to its console pages. The group model is not held here: every method
 * reads it again from page flow scope, and most of them return null, 0 or nothing when it is
 * absent. The table's SelectableTableModel is cached in page flow scope under COH_TBL_MODEL, and
 * the filter handlers drop that cache, refilter the group model, ask for a partial refresh of
 * "clusterTable" and then recompute the detail region from the first row. The URL getters all
 * build on selectedCohTarget, which the page sets before reading them.
 */
package oracle.sysman.as.coherence.ui.exalogic;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.as.coherence.model.dvo.CoherenceClusterInfo;
import oracle.sysman.as.coherence.model.exalogic.CoherenceGroupRegionModel;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RegionNavBean;
import oracle.sysman.emas.model.mwm.MWMUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class CoherenceGroupRegionView extends BaseView
{
  public static final String BEAN_NAME = "emas_view_coherence_region_CoherenceGroupRegionView";
  
  /**
   * Target name of the cluster that the URL getters and getSelectedCluster act on; while it is
   * null, getSelectedCluster finds no cluster.
   */
  private String selectedCohTarget;
  
  //Table Selection model 
  private boolean m_firstServerTableBinding = true;
  /**
   * Holds the last table model read from, or stored into, page flow scope.
   */
  private SelectableTableModel selectableModel; 
  /**
   * Page flow scope key of the cached table model; removing it makes the next
   * getFilteredClusterList build a fresh model.
   */
  private static final String COH_TBL_MODEL = "COH_TBL_MODEL";
  
  /**
   * These fields hold page-supplied values that getAlertsPageURL, getPoliciesPageURL and
   * getStatusPageURL copy into their URL parameter maps unchanged, null included.
   */
  private String alertPageType;
  private String curStatus;
  private String alertType;
  private String memberStatus;
  private String policySeverityType;
  private String policyPageEvent;
  private String pageType;
  
  
  public void setSelectedCohTarget(String selectedCohTarget)
  {
    this.selectedCohTarget = selectedCohTarget;
  }



  /**
   * Returns null when no cluster in the unfiltered list matches selectedCohTarget; otherwise a
   * node performance URL in selected mode that lists the cluster's weak nodes.
   */
  public String getWeakNodesURL() throws Exception
  {
    CoherenceClusterInfo selectedCluster = getSelectedCluster();
    
    if ( selectedCluster == null )
    {
      return null;
    }

    return getSelectedNodesURL(selectedCluster.getWeakNodeSet(), "NO_WEAK_NODE");
  }
  

  /**
   * Same flow as getWeakNodesURL, but passes the storage-enabled nodes under the session key
   * "STORAGE_ENABLED_NODES".
   */
  public String getStorageNodesURL() throws Exception
  {
    CoherenceClusterInfo selectedCluster = getSelectedCluster();
    
    if ( selectedCluster == null )
    {
      return null;
    }
    
    return getSelectedNodesURL(selectedCluster.getStorageEnabledNodeSet(), "STORAGE_ENABLED_NODES");
  }

  /**
   * Hands the node names to the next page through the HTTP session rather than the URL: the names
   * go under msgId and a localized banner goes under msgId+"topMessageKey". The selectedNodesKey
   * query parameter then names that key. For example, msgId "NO_WEAK_NODE" fills the session keys
   * "NO_WEAK_NODE" and "NO_WEAK_NODEtopMessageKey" and adds selectedNodesKey=NO_WEAK_NODE to the
   * URL.
   */
  private String getSelectedNodesURL(Set    nodeSet,
                                     String msgId) throws Exception
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();                
    
    HttpServletRequest sRequest = (HttpServletRequest) fContext.getExternalContext().getRequest();
    HttpSession session = sRequest.getSession();

    // toArray into a String[] requires every element of nodeSet to be a String; any other element
    // type makes it throw ArrayStoreException.
    session.setAttribute(msgId, (String[])nodeSet.toArray(new String[0]));
    session.setAttribute(msgId+"topMessageKey", getMessage(msgId));
    
    // Path properties identifying the target; the other node, home and cache URL builders use the
    // same three.
    Map      props = new HashMap<String, String>();
    props.put("target", selectedCohTarget);
    props.put("type", "oracle_coherence");
    props.put("ctxType", "applicationServers");
    
    Map queryParams = new HashMap<String,String>();
    queryParams.put("selectedMode", "true");
    queryParams.put("selectedNodesKey", msgId);
    
    return URLUtil.getURL(getQualifiedPath(sContext,"ias/coherence/nodePerformance"), props, queryParams);
  }

  

  /**
   * Builds the group home URL from the group model's target name, type and selected status. With
   * no model, only selectedStatus is sent, so the result carries just selectedStatus=1.
   */
  public String getCoherenceGroupHomeURL()
  {
    CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
    
    Map<String,String> urlParams = new HashMap<String,String>();
    
    String status = null;
    if ( groupModel != null )
    {
      urlParams.put("target", groupModel.getTargetName());
      urlParams.put("type", groupModel.getTargetType());
      status = groupModel.getSelectedStatus();
    }
    
    // Falls back to "1" both when the model is missing and when it has no selected status.
    if ( status == null )
    {
      status = "1";
    }
    
    urlParams.put("selectedStatus", status);
    
    String url = RegionNavBean.getUrlWithParams("as_coherence_group_home", urlParams);
    
    return url;
  }
  
  
  /**
   * Differs from getNodePerfPageURL and getAllCachesPageURL only in the page path; all three send
   * no query parameters.
   */
  public String getCoherenceHomeURL()
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();          
    
    Map      props = new HashMap<String, String>();
    props.put("target", selectedCohTarget);
    props.put("type", "oracle_coherence");
    props.put("ctxType", "applicationServers");
    
    Map queryParams = new HashMap<String,String>();    
    return URLUtil.getURL(getQualifiedPath(sContext,"ias/coherence/home"), props, queryParams);
  }
  

  /**
   * Unlike getSelectedNodesURL, this sends no selectedMode or selectedNodesKey and writes nothing
   * to the session.
   */
  public String getNodePerfPageURL()
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();          
    
    Map      props = new HashMap<String, String>();
    props.put("target", selectedCohTarget);
    props.put("type", "oracle_coherence");
    props.put("ctxType", "applicationServers");
    
    Map queryParams = new HashMap<String,String>();    
    return URLUtil.getURL(getQualifiedPath(sContext,"ias/coherence/nodePerformance"), props, queryParams);
  }

  /**
   * Same target properties as the other builders, aimed at the all-caches performance page.
   */
  public String getAllCachesPageURL()
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();          
    
    Map      props = new HashMap<String, String>();
    props.put("target", selectedCohTarget);
    props.put("type", "oracle_coherence");
    props.put("ctxType", "applicationServers");
    
    Map queryParams = new HashMap<String,String>();    
    return URLUtil.getURL(getQualifiedPath(sContext,"ias/coherence/cachePerfViewAll"), props, queryParams);
  }


  /**
   * List all the components in the current view for debugging.
   * @param parentComp
   */  
  private void listComponents(UIComponent parentComp)
  {
    System.out.println("COmponent id: "+parentComp.getId());
    Iterator<UIComponent> itr = parentComp.getFacetsAndChildren();
    
    while( itr.hasNext() )
    {
      UIComponent childComp = itr.next();
      // A child that has children of its own is printed by the recursive call's first line; a leaf
      // child is printed here.
      if ( childComp.getChildCount() != 0 )
      {
        listComponents(childComp);
      }
      else
      {
        System.out.println("Component id: "+childComp.getId());
      }
      
    }
  }
  
  
  //Coherence Region Starts
  /*
   *  This returns the targetList and status Pie chart data from the model bean for this request.
   *  These data is used to display the status pie chart and targets table.  
   *  
   */

  public Map<Integer,Series> getTargetStatusPieSeriesList()
  {
    
    // Returns null when the group model is not in page flow scope.
    CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
    
    if ( groupModel != null )
    {
      
      List<Color> colorList = groupModel.getTargetStatusPieColors();          
      // MWMUtil turns the model's colour list into the chart's series map.
      return MWMUtil.getSeriesMap(colorList);
    }
    
    return null;
  }


  public int getTargetStatusPieLabelPosition()
  {
    CoherenceGroupRegionModel  groupModel = getCoherenceGroupRegionModel();
    if ( groupModel != null )
    {
      // Falls back to 0 when there is no group model.
      return groupModel.getTargetStatusPieLabelPosition();      
    }
    return 0;
  }




  public List<Object[]> getTargetStatusPieData()
  {
    
    /*   
     * Get the counted Status from group Model
     */

    CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
    
    if ( groupModel != null )
    {
      // Rows for the pie chart come straight from the group model, without copying.
      return groupModel.getTargetStatusPieData();
    }
    
    return null;
  }

 /**
  * Returns the unfiltered cluster list; getSelectedCluster searches this list, not the filtered
  * one.
  */
 public List<CoherenceClusterInfo> getClusterList()
 {
   CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
   if ( groupModel != null )
   {
     return groupModel.getClusterList();
   }
   
   return null;
 }


  /**
  *
  *To filter targets when the selected status changes
  *
  * @param event
  * @throws Exception
  */ 
   public void filterTargetsByStatus(ValueChangeEvent event) throws Exception 
   {   
  
     //Remove Old seletableModel from page flow scope
     PageUtil.removePageFlowScopeParam(COH_TBL_MODEL);
     
     // The cached table model is removed before this step for a reason: updateDetailRegion calls
     // getFilteredClusterList, which returns any cached model unchanged. Without the removal, the
     // detail region would still show the first row of the old filter.
     CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
     if ( groupModel != null )
     {
         // The component's new value must be a String; any other type throws ClassCastException.
         String selStatus = (String) event.getNewValue();
         
         //Filter the targets and set SelStatus;
         groupModel.setSelectedStatus(selStatus);
         // The selected status is stored first and then passed to filterTarget, so later renders
         // and getCoherenceGroupHomeURL see the same status.
         groupModel.filterTarget(null, selStatus);
     }
     
     //Refresh the table
     AdfUtil.addPartialTarget (findComponent(FacesContext.getCurrentInstance().getViewRoot(), "clusterTable"));

     
     //Refresh the detail region
     updateDetailRegion();
    
  }
     

   /**
    * Handles the query panel event the same way as filterTargetsByStatus but keeps the selected
    * status and calls filterTarget with two nulls. The event itself is not read.
    */
   public void filterTargets(QueryEvent event) throws Exception
   {
     //Remove Old seletableModel from page flow scope
     PageUtil.removePageFlowScopeParam(COH_TBL_MODEL);

     
     CoherenceGroupRegionModel groupModel = getCoherenceGroupRegionModel();
     if ( groupModel != null )
     {
         //Filter the targets
         groupModel.filterTarget(null, null);
     }
     //Refresh the table
     AdfUtil.addPartialTarget (findComponent(FacesContext.getCurrentInstance().getViewRoot(), "clusterTable"));

     // Refresh the details region
     updateDetailRegion();

   }


   /**
    * Points the master-detail region at the first row of the filtered table; an empty or absent
    * list clears it with (null, false). When no group model exists it returns without touching the
    * detail region.
    */
   public void updateDetailRegion() throws Exception
   {
     
     CoherenceGroupRegionModel model = getCoherenceGroupRegionModel();
     if ( model == null )
     {
       return;
     }
     
     // After a filter handler has removed the cache, this call builds a new table model and stores
     // it in page flow scope again.
     CollectionModel collModel = getFilteredClusterList();
     
     if ( collModel != null && collModel.getRowCount() > 0 )
     {
       // Row 0 is read through the table model, so it follows whatever order that model presents.
       CoherenceClusterInfo clusterInfo = (CoherenceClusterInfo) collModel.getRowData(0);
       
       CoherenceMasterDetailRegionView.updateDetailRegion(clusterInfo, true);      
     }
     else
     {
       CoherenceMasterDetailRegionView.updateDetailRegion(null, false);      
     }
   }


   /*
    *  Returns the list of filtered targets
    *  @return CollectionModel
    *  
    */
   public CollectionModel getFilteredClusterList() throws Exception 
   {  
 
     /*
      * Get the Selectable Model from the pageflow scope param.If it is present just use that instead of creating a new one.
      */
     selectableModel = (SelectableTableModel)PageUtil.getPageFlowScopeParam(COH_TBL_MODEL);
     
     // A cached model is returned as it is, so filtering the group model has no effect on the
     // table until COH_TBL_MODEL is removed.
     if(selectableModel != null)
       {
       return selectableModel; 
       }
     
     CoherenceGroupRegionModel model = getCoherenceGroupRegionModel();
     if(model == null)
         return null;
     
     // The filtered list wins whenever it is non-null, even if it is empty; the full cluster list
     // is used only when no filter has been applied.
     List clusterList = null; 
 
     //Get the filtered targets if present
     if(model.getFilteredTargetList() != null)
         clusterList =  model.getFilteredTargetList();
     else
         clusterList =  model.getClusterList();  
     
     // create and return the filter model
     return getSelectableModel(clusterList, model);   
     
   } 
 
  /**
   * Create Selectable Model for table
   * 
   * @param clusterList
   * @param model
   * @return
   */
  private SelectableTableModel getSelectableModel(List clusterList, CoherenceGroupRegionModel model) 
  {
      // Wraps the list in a new model, sorts it only on the first build in this bean, and stores
      // it in page flow scope so that later calls return it. SortCriterion's second argument is
      // isAscending, so false sorts by alertsHidden in descending order.
      selectableModel =  new SelectableTableModel(clusterList,true);
      
      //If first time load, sort table by alertsHidden
      if(m_firstServerTableBinding)
      {
          selectableModel.setSortCriteria(Collections.singletonList(new SortCriterion("alertsHidden", false)));
          
          m_firstServerTableBinding = false;
      }
      
      // Set the object to the page flow scope param
      PageUtil.setPageFlowScopeParam(COH_TBL_MODEL,selectableModel);
  
      return selectableModel;
  }

     
  /**
   * Linear scan of the unfiltered cluster list that returns the first cluster whose target equals
   * selectedCohTarget. It returns null when no list exists, no target is set or nothing matches.
   */
  private CoherenceClusterInfo getSelectedCluster()
  {
    List<CoherenceClusterInfo> clusterList = getClusterList();
   
    if ( clusterList == null )
    {
      return null;
    }
    
    Iterator<CoherenceClusterInfo> itr = clusterList.iterator();
    
    while( itr.hasNext() )
    {
      CoherenceClusterInfo clusterInfo = itr.next();
      if ( selectedCohTarget != null && selectedCohTarget.equals(clusterInfo.getTarget()))
      {
        return clusterInfo;
      }
    }
    
    return null;
  }

 /**
  * Reads the model under the model bean's page flow scope name on every call, so each method sees
  * whatever instance is stored at that moment; this is null if none is stored.
  */
 private CoherenceGroupRegionModel getCoherenceGroupRegionModel()
 {
   CoherenceGroupRegionModel model = (CoherenceGroupRegionModel) PageUtil.getPageFlowScopeParam("emas_model_coherence_region_CoherenceGroupRegionModel");
   
   return model;
 }
 
 public String getStatusDownIcon()
 {
   return "/images/Target_Down_16.png";
 }
 
 public String getStatusUpIcon()
 {
   return "/images/Target_Up_16.png";
 }
 
 /**
  * Sends an empty ctxType, unlike the node and home URLs, which send "applicationServers".
  */
 public String getAlertsPageURL()
 {
     Map alertPageUrlMap = new HashMap();
   
   alertPageUrlMap.put("target",selectedCohTarget);
   alertPageUrlMap.put("type", "oracle_coherence");
   alertPageUrlMap.put("ctxType", "");
   alertPageUrlMap.put("pageType", alertPageType);
   alertPageUrlMap.put("curStatus", curStatus);
   alertPageUrlMap.put("alertType", alertType);
   alertPageUrlMap.put("memberStatus", memberStatus);
   
   return getAlertsPageURL(alertPageUrlMap);  
 }
 /**
  * Builds the policy-violations URL from the target plus the policy severity and event fields.
  */
 public String getPoliciesPageURL()
 {
     Map policiesPageUrlMap = new HashMap();
   
   policiesPageUrlMap.put("target",selectedCohTarget);
   policiesPageUrlMap.put("type", "oracle_coherence");
   policiesPageUrlMap.put("ctxType", "");
   policiesPageUrlMap.put("severityType", policySeverityType);
   policiesPageUrlMap.put("event", policyPageEvent);
  
   
   return getPoliciesPageURL(policiesPageUrlMap);  
 }

public void setPageType(String pageType) {
    this.pageType = pageType;
}

public String getPageType() {
    return pageType;
}

    /**
     * Resolves the "AVAILABILITY" page through IntegrationManager with target, type and the
     * page-supplied pageType.
     */
    public String getStatusPageURL() {
        FacesContext fContext = FacesContext.getCurrentInstance();
            ServletRequest request = (ServletRequest)fContext.getExternalContext().getRequest();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
            
            Map statusPageUrlMap = new HashMap();
          
          statusPageUrlMap.put("target",selectedCohTarget);
          statusPageUrlMap.put("type", "oracle_coherence");
          statusPageUrlMap.put("pageType", pageType);
            
            String statusPageUrl = IntegrationManager.getPageURL(context, request, "AVAILABILITY" , statusPageUrlMap);
            
            
            return statusPageUrl;
        }
/**
 * Handles a click on the status pie: it reads the "label" attribute from a series or data handle,
 * asks the model for the matching status key and stores it as the selected status. It does not
 * refilter or refresh the table itself.
 */
public void drilldownClickRequest(ClickEvent event) throws Exception
  {
      // Stays empty when the handle is of neither kind or has no series attributes, and that empty
      // label is then passed to getStatusKey.
      String statusLabel = "";
      String selectedStatus = null;
      ComponentHandle handle = event.getComponentHandle();      
      if (handle instanceof SeriesComponentHandle) 
      {
          SeriesComponentHandle sHandle = (SeriesComponentHandle) handle;  
  
          Attributes[] seriesInfo = sHandle.getSeriesAttributes();
          
          if ( seriesInfo != null )
          {
            for( Attributes attrs : seriesInfo )
            {
              // With several attributes, each assignment overwrites the last, so the final label
              // wins.
              statusLabel = attrs.getValue("label").toString();            
            }
          }

      }

      //Data handle
      if (handle instanceof DataComponentHandle) 
      { 

        DataComponentHandle dHandle = (DataComponentHandle) handle; 
       
        Attributes[] seriesInfo = dHandle.getSeriesAttributes();
        
        if ( seriesInfo != null )
        {
          for( Attributes attrs : seriesInfo )
          {
            statusLabel = attrs.getValue("label").toString();            
          }
        }
        
      }
    
            
    CoherenceGroupRegionModel model = getCoherenceGroupRegionModel();
    
    if ( model != null )
    {
      selectedStatus = model.getStatusKey(statusLabel);
                
      model.setSelectedStatus(selectedStatus);
    }
    

  }

  /**
   * Expects the group model to be present; true when the model reports at least one cluster with
   * an upgrade issue.
   */
  public boolean getShowUpgradeMessage()
  {
    CoherenceGroupRegionModel model = getCoherenceGroupRegionModel();
    Map<String,String> clusters = model.getUpgradeIssueClusters();
    
    return clusters != null && clusters.size() > 0;
  }

  
  /**
   * Joins the distinct values of the upgrade-issue map, comma-separated, and inserts them as
   * argument {0} of the UPGRADER_MSG_FOR_EXALOGIC message. For example, values hostA, hostA, hostB
   * give "hostA,hostB". With no issues the argument is an empty string.
   */
  public String getUpgradeMessage()
  {    
    StringBuilder agents = new StringBuilder();
    
    CoherenceGroupRegionModel model = getCoherenceGroupRegionModel();
    Map<String,String> clusters = model.getUpgradeIssueClusters();      
    
    if(clusters!=null && clusters.size() > 0)
    {
      boolean first = true;
      for(String name : clusters.values())
      {                
          // Repeats are detected by searching the text built so far instead of keeping a separate
          // set.
          if(agents.indexOf(name) != -1)
            continue;

          // The flag keeps a comma off the front, so commas appear only between names.
          if(first){
            first = false;
          }
          else
            agents.append(",");

          agents.append(name);
      }
    }
    
    return getMessage("UPGRADER_MSG_FOR_EXALOGIC", new String[]{ agents.toString()});
  }

  public String getSelectedCohTarget()
  {
    return selectedCohTarget;
  }

  public void setAlertPageType(String alertPageType)
  {
    this.alertPageType = alertPageType;
  }

  public String getAlertPageType()
  {
    return alertPageType;
  }

  public void setCurStatus(String curStatus)
  {
    this.curStatus = curStatus;
  }

  public String getCurStatus()
  {
    return curStatus;
  }

  public void setAlertType(String alertType)
  {
    this.alertType = alertType;
  }

  public String getAlertType()
  {
    return alertType;
  }

  public void setMemberStatus(String memberStatus)
  {
    this.memberStatus = memberStatus;
  }

  public String getMemberStatus()
  {
    return memberStatus;
  }

  public void setPolicySeverityType(String policySeverityType)
  {
    this.policySeverityType = policySeverityType;
  }

  public String getPolicySeverityType()
  {
    return policySeverityType;
  }

  public void setPolicyPageEvent(String policyPageEvent)
  {
    this.policyPageEvent = policyPageEvent;
  }

  public String getPolicyPageEvent()
  {
    return policyPageEvent;
  }
}
