/*
 * Backs a host summary region that lists middleware targets in a filterable table and builds links
 * to a chosen target's home, availability, configuration-change and metric detail pages. Two
 * page-flow-scoped objects are looked up by expression on first use and cached in fields. The page
 * model supplies the raw target rows and the link parameters. The region model holds the table's
 * query descriptor and does the filtering. getMiddleWareTargets rebuilds the wrapped list on every
 * call and records its size for getMiddleWareTargetCount, and processTableFilter hands the filter
 * row to the region model and then marks each tgtsTbl component for partial refresh.
 */
package oracle.sysman.emas.view.mwm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMHostSummaryRegionModel;
import oracle.sysman.emas.model.mwm.MWMUtil;
import oracle.sysman.emas.model.mwm.MiddleWareTargetInfo;
import oracle.sysman.emas.pagemodel.mwm.MWMHostSummaryRegionPageModel;

public class MWMHostSummaryRegionView
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(MWMHostSummaryRegionView.class);
  /**
   * Cached after the first lookup; if the pageFlowScope expression resolves to null, the field
   * stays null and the next call looks it up again.
   */
  private MWMHostSummaryRegionPageModel m_MWMHostSummaryRegionPageModel;
  private MWMHostSummaryRegionModel m_MWMHostSummaryRegionModel;
  
  /**
   * Rebuilt as a fresh list by initialize; it is null only until initialize first runs.
   */
  private List <MiddleWareTargetInfo>  m_middleWareTargets;
  /**
   * Set only by getMiddleWareTargets, so it stays 0 until that getter runs even if initialize was
   * called directly.
   */
  private int m_middleWareTargetCount;

  public MWMHostSummaryRegionView()
  {
  }

  private MWMHostSummaryRegionPageModel getMWMHostSummaryRegionPageModel()
  {
    if (m_MWMHostSummaryRegionPageModel == null)
    {
       m_MWMHostSummaryRegionPageModel = (MWMHostSummaryRegionPageModel)
                EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_mwm_MWMHostSummaryRegionPageModel");
    }
    return m_MWMHostSummaryRegionPageModel;
  }
  public MWMHostSummaryRegionModel getMWMHostSummaryRegionModel()
  {
      if (m_MWMHostSummaryRegionModel == null){
          m_MWMHostSummaryRegionModel = (MWMHostSummaryRegionModel)
                                               EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostSummaryRegionModel");
      }
      return m_MWMHostSummaryRegionModel;
  }
  
  /**
   * Sets the list of middleware target to UI table object
   * @return  the list of middleware targets
   */
  public  List <MiddleWareTargetInfo>  getMiddleWareTargets()
  { 
    // Reloads from the page model on each call, so the rows always reflect what the page model
    // currently holds, and the list is non-null before the size() calls below.
    initialize();
    s_log.debug("Middleware targets count: "+ m_middleWareTargets.size());
    // For example, three rows from the page model give a count of 3, which stays 3 until the next
    // call.
    m_middleWareTargetCount = m_middleWareTargets.size();
    return m_middleWareTargets;
  }
  
  /**
   * initializes middleware targets
   */
  public void initialize()
  {
    // Each element is one target's raw map; the whole map goes to MiddleWareTargetInfo and no keys
    // are read here.
    List<HashMap> middleWareTargets = getMWMHostSummaryRegionPageModel().getMiddleWareTargets();

    // The list is replaced before the null check, so a null result from the page model gives an
    // empty table rather than the previous rows.
    m_middleWareTargets = new ArrayList <MiddleWareTargetInfo> ();
    
    if (middleWareTargets != null)
    {
      for (int index = 0; index < middleWareTargets.size(); index++)
      {
        HashMap middleWareTargetMap = middleWareTargets.get(index);
        MiddleWareTargetInfo  targetInfo = new MiddleWareTargetInfo(middleWareTargetMap);
        m_middleWareTargets.add(targetInfo);
      }
    } 
  }
  
   
  /**
   * Returns the count of middleware targets computed by the last call to getMiddleWareTargets.
   * @return  count of middleware targets
   */
  public int getMiddleWareTargetCount()
  {
    return m_middleWareTargetCount;
  }
  /**
   * Returns the parameters for the middleware target home page
   * @return map with target name, target type and context type
   */
  public HashMap<String, String> getMiddleWareTragetHomePageUrlMap()
  { 
   // Values are read fresh from the page model on each call and may be null; HashMap stores null
   // values without error.
   String m_middleWareTargetName = getMWMHostSummaryRegionPageModel().getMiddleWareTargetName();
   String m_middleWareTargetType = getMWMHostSummaryRegionPageModel().getMiddleWareTargetType();
   String m_ctxType = getMWMHostSummaryRegionPageModel().getCtxType();
    
   Map<String, String> m_middleWareTragetHomePageUrlMap = new HashMap<String,String>();
   
   m_middleWareTragetHomePageUrlMap.put("target", m_middleWareTargetName);
   m_middleWareTragetHomePageUrlMap.put("type", m_middleWareTargetType);
   m_middleWareTragetHomePageUrlMap.put("ctxType", m_ctxType);
    
   // The map was created as a HashMap, so this cast always succeeds.
   return (HashMap)m_middleWareTragetHomePageUrlMap;
  }
  
  /**
   *  Returns the middleware target home page url
   * @return  url for the middle ware home page
   */
  public String getMiddleWareTargetHomePageUrl()
  { 
    // Only name and type go in as parameters; the type is also passed separately as the first
    // argument.
    Map pageUrlMap = new HashMap<String,String>();
    pageUrlMap.put("target", getMWMHostSummaryRegionPageModel().getMiddleWareTargetName());
    pageUrlMap.put("type", getMWMHostSummaryRegionPageModel().getMiddleWareTargetType());
    return IntegrationManager.getTargetHomepageURL(getMWMHostSummaryRegionPageModel().getMiddleWareTargetType(), pageUrlMap);
  }

  /**
   * Returns the middleware target configuration change page url
   * @return middleware target configuration change page url
   */
  public String getMiddleWareTargetConfigChgPageUrl()
  {
    String middleWareTargetConfigChgPageUrl = getMWMHostSummaryRegionPageModel().getConfigUrl();
    return middleWareTargetConfigChgPageUrl;
  }

  /**
   * Returns the middle ware target status page url
   * @return middle ware target status page url
   */
  public String getMiddleWareTargetStatusPageUrl()
  {
      // Requires a current faces request: the servlet request and context come from FacesContext,
      // which is null outside one.
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletRequest request =
          (ServletRequest)fContext.getExternalContext().getRequest();
      ServletContext context  =
          (ServletContext) fContext.getExternalContext().getContext();
      Map  statusPageUrlMap= new HashMap<String, String>();
      statusPageUrlMap.put("target", getMWMHostSummaryRegionPageModel().getMiddleWareTargetName());
      statusPageUrlMap.put("type", getMWMHostSummaryRegionPageModel().getMiddleWareTargetType());
      statusPageUrlMap.put("pageType", getMWMHostSummaryRegionPageModel().getPageType());
      // Target name, type and page type from the page model are the parameters for the
      // AVAILABILITY page URL.
      String statusPageUrl = IntegrationManager.getPageURL(context, request,"AVAILABILITY", statusPageUrlMap);
      return statusPageUrl;
  }
  
  /**
   * @return  the query descriptor of the targets table
   */
  public QueryDescriptor getQueryDescriptor()
  {
    return getMWMHostSummaryRegionModel().getTableDescriptor();
  }
  
  
  /**
  * This method is the listener method for the search in table
  * @param e the query event
  */ 
  public void processTableFilter(QueryEvent e)
  {
    // Assumes the table filter always sends a FilterableQueryDescriptor; any other descriptor type
    // throws ClassCastException here.
    FilterableQueryDescriptor queryDescriptor = (FilterableQueryDescriptor)e.getDescriptor();
    Map<String,Object> filterCriteriaMap = queryDescriptor.getFilterCriteria();
    // Criteria missing from the map reach the model as empty strings.
    String name = "";
    String status = "";
    String type = "";

    if(filterCriteriaMap != null &&  !filterCriteriaMap.isEmpty())
    {
      Set<String> keySet = filterCriteriaMap.keySet();
      for(String key : keySet)
      {
        Object value = filterCriteriaMap.get(key);
      
        // Each value is cast to String; unknown keys only produce a debug line. For example,
        // {name=web1, status=Up} filters with name web1, status Up and an empty type.
        if(key.equals("name"))
        {
           name = (String) value;
        }
        else if(key.equals("status"))
        {
           status = (String) value;
        }
        else if(key.equals("type"))
        {
           type = (String) value;
        }
        else if (s_log.isDebugEnabled())
        {
            s_log.debug("Key Not Found");
        }
      }
    }
    // Runs even when the criteria map is null or empty, passing three empty strings.
    getMWMHostSummaryRegionModel().filterMWTargets(name, status, type);
    // Every component with id tgtsTbl in the view tree is added as a partial target so each copy
    // re-renders with the filtered rows in this response.
    List<UIComponent> compList = MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), "tgtsTbl");
    for (UIComponent o_UIComponent : compList)
    {
          AdfUtil.addPartialTarget(o_UIComponent);
    }
      
  }
  /**
   * Uses the link target and link type rather than the middleware target name and type used by the
   * other links, plus page type, metric column, metric and event, to build a METRIC_DETAILS URL;
   * like the status URL it needs a current FacesContext.
   */
  public String getMemoryCpuUrl() {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletRequest request = (ServletRequest) fContext.getExternalContext().getRequest();
    ServletContext context = (ServletContext) fContext.getExternalContext().getContext();
    Map<String, String> memoryCpuUrlMap = new HashMap<String, String>();

    memoryCpuUrlMap.put("target", getMWMHostSummaryRegionPageModel().getLinkTarget());
    memoryCpuUrlMap.put("type",  getMWMHostSummaryRegionPageModel().getLinkType());
    memoryCpuUrlMap.put("pageType",  getMWMHostSummaryRegionPageModel().getPageType());
    memoryCpuUrlMap.put("metricColumn", getMWMHostSummaryRegionPageModel().getMetricColumn());
    memoryCpuUrlMap.put("metric", getMWMHostSummaryRegionPageModel().getMetric());
    memoryCpuUrlMap.put("event", getMWMHostSummaryRegionPageModel().getEvent());
    
    String metricDetailsPageUrl = IntegrationManager.getPageURL(context, request,"METRIC_DETAILS",  memoryCpuUrlMap);
    return metricDetailsPageUrl;
  }
}
