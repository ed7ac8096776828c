/*
 * Backs a page-flow region that lists applications. It reads the shared list model from page-flow
 * scope, reloads it when a filter, a status choice, a page search or a chart click changes the
 * criteria, and builds navigation URLs from model values. The filter handlers follow one sequence:
 * update the model's criteria, call initializeData, refresh the wrapper, then mark each component
 * with id psl1 for partial refresh. Row selection copies the chosen application's name and type
 * onto the table's attributes and forwards the event to the listener of the
 * mwmAppSelectionEventBinding binding. The application name used for the Camm link comes from
 * setAppName, not from the model.
 */
package oracle.sysman.emas.view.mwm;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.binding.BindingContainer;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.RegionNavBean;
import oracle.sysman.emas.model.mwm.MWMAppListRegionInfo;
import oracle.sysman.emas.model.mwm.MWMAppListRegionModel;
import oracle.sysman.emas.model.mwm.MWMUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SelectionListener;

public class MWMAppListRegionView
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(MWMAppListRegionView.class);
  /**
   * Cached model. The constructor fills it from page-flow scope, and getParTargetUrl,
   * getStatusPageUrl and getAppStatusPieSeriesList fetch it again and overwrite it on every call.
   */
  private MWMAppListRegionModel m_mwmAppListRegionModel;
  /**
   * Wrapper fetched lazily from page-flow scope. The filter handlers use it to refresh the tree
   * model, the row selection and the contextual event.
   */
  private MWMAppListRegionModelWrapper m_mwmAppListRegionModelWrapper;
  private String m_targetName;
  private String m_targetType;
  /**
   * Set only through setAppName and read only by getCammPageUrl, so it stays null until a caller
   * sets it.
   */
  private String m_appName;

  private SelectItem[] m_domainList;
  /**
   * Message bundle loaded for the model's locale on every table selection.
   */
  private ResourceBundle m_bundle;

  /**
       * Create a MWMAppListRegionView object.
       */
  public MWMAppListRegionView()
  {
    // Get MWMAppListRegionModel
    m_mwmAppListRegionModel = (MWMAppListRegionModel)
      EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModel");
    // Target name and type are copied once, at construction. The URL builders read these values
    // from the model instead of from these fields.
    m_targetName = m_mwmAppListRegionModel.getTargetName();
    m_targetType = m_mwmAppListRegionModel.getTargetType();
  }

  private MWMAppListRegionModel getMWMAppListRegionModel()
  {
    // The model is fetched only while the field is null; after that the same instance is reused.
    if (m_mwmAppListRegionModel == null)
    {
      m_mwmAppListRegionModel = (MWMAppListRegionModel)
        EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModel");
    }
    return m_mwmAppListRegionModel;
  }

  private MWMAppListRegionModelWrapper getMWMAppListRegionModelWrapper() 
  {
    if (m_mwmAppListRegionModelWrapper == null)
    {
      m_mwmAppListRegionModelWrapper = (MWMAppListRegionModelWrapper)
        EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModelWrapper");
    }
    return m_mwmAppListRegionModelWrapper;
  }

  /**
       * Method invoked when the row in the table is selected
       *  
       * @param event selection event 
       */
  public void appTableSelection(SelectionEvent event)
  {
    // The bundle is loaded before the selection check, so it is refreshed even when selection is
    // disabled and the method returns early.
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg",
                                        getMWMAppListRegionModel().getLocale());

    //If row selection is not enabled, don't do anything
    if (!new Boolean(true).equals(getMWMAppListRegionModel().getSelection()))
    {
      // A selection is handled only when the model's selection flag equals Boolean.TRUE. A null or
      // false flag ends the method here.
      return;
    }

    String selectedAppName = null;
    String selectedAppType = null;
    FacesContext.getCurrentInstance();
    RichTreeTable memTable = (RichTreeTable)event.getComponent();

    List<MWMAppListRegionInfo> memList = 
            (List<MWMAppListRegionInfo>)TableUtilBean.getSelectedRowData(memTable);

    // Each pass overwrites the pair, so when several rows are selected the last row in the list
    // wins. An empty list leaves both values null, and nulls are stored.
    for (MWMAppListRegionInfo app : memList) 
    {
      selectedAppName = app.getAppName();
      selectedAppType = app.getType();
    }

    // The name and type are put on the table, which is the event's source, before the event is
    // forwarded below.
    Map<String, Object> attributes = memTable.getAttributes();
    attributes.put("SELECTED_APP_NAME", selectedAppName);
    attributes.put("SELECTED_APP_TYPE", selectedAppType);

    BindingContainer bindingContainer = 
      BindingContext.getCurrent().getCurrentBindingsEntry();
    
    // The event binding is looked up by name in the current binding container. If the binding or
    // its listener is absent, nothing is forwarded and only the attributes above are set.
    JUEventBinding eventBinding = 
        (JUEventBinding)bindingContainer.get("mwmAppSelectionEventBinding");
    if (eventBinding != null) 
      {
      SelectionListener selectionListener =  (SelectionListener)eventBinding.getListener();
    
      if (selectionListener != null) 
      {
        selectionListener.processSelection(event);
      }
    }
  }

  /**
       * Method invoked to filter the applications.
       * 
       * @param event ActionEvent object.
       */
  public void filterApps(ActionEvent event)
  {
    // Reloads the model's data first, then refreshes the wrapper's tree model, row selection and
    // contextual event, in the same order as filterAppsByStatus.
    getMWMAppListRegionModel().initializeData();
    getMWMAppListRegionModelWrapper().initTreeModel();
    getMWMAppListRegionModelWrapper().initRowSelection();
    getMWMAppListRegionModelWrapper().raiseContextualEvent();

    // Each component with id psl1 under the view root is added as a partial target so the client
    // redraws it. Null entries in the returned list are skipped.
    List<UIComponent> comps = 
    MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), 
                          "psl1");
    for (UIComponent comp : comps) 
    {
      if (comp != null) 
      {
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(comp);
      }
    }
  }
  
  /**
   * Stores the newly chosen status on the model, then runs the same reload and refresh sequence as
   * filterApps. The event's new value is cast to String.
   */
  public void filterAppsByStatus(ValueChangeEvent event) {

    String selStatus = (String)event.getNewValue();
    getMWMAppListRegionModel().setStatus(selStatus);
    
    getMWMAppListRegionModel().initializeData();
    getMWMAppListRegionModelWrapper().initTreeModel();
    getMWMAppListRegionModelWrapper().initRowSelection();
    getMWMAppListRegionModelWrapper().raiseContextualEvent();

    List<UIComponent> comps = 
    MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), 
                          "psl1");
    for (UIComponent comp : comps) 
    {
      if (comp != null) 
      {
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(comp);
      }
    }
  }
  
  
  /**
   * Add functionality to Handle Page Level Search Actions
   *
   * @param searchTargetType New Search TargetType
   * @param searchTargetName New Search TargetName
   * @param searchTargetStatus New Search Status
   * @category Page Level Search 
   */
    public void doPgSearch(String searchTargetType, 
                     String searchTargetName, String searchTargetStatus) 
    {
   		// Stores the search criteria, reloads the data and rebuilds the tree model. Unlike the
   		// filter handlers, it does not refresh the row selection or raise the contextual event.
   		getMWMAppListRegionModel().setPgSearch(searchTargetType,
                                             searchTargetName, searchTargetStatus);
    	getMWMAppListRegionModel().initializeData();
      getMWMAppListRegionModelWrapper().initTreeModel();
        
        List<UIComponent> tables = 
            MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), 
                                  "psl1");
        
        for (UIComponent table : tables) {
            if (table != null) {
                RequestContext reqCntx = RequestContext.getCurrentInstance();
                reqCntx.addPartialTarget(table);
            }
        }
    }

  /**
       *  Return the Camm page URL associated with this view
       */
  public String getCammPageUrl()
  {
    // Example: the result links to ocamm/ocammSearch with requestName BookmarkedViewLogon,
    // viewName WindowView.Application.Summary, viewContext set to applicationID|name (using the
    // converted name), and fromTarget and fromType taken from the model.
    Map<String, String> urlParams = new HashMap<String, String>();
    urlParams.put("requestName", "BookmarkedViewLogon");
    urlParams.put("viewName", "WindowView.Application.Summary");

    // Creating Context Name and the Application Name.
    String appName = m_appName;
    // The stored name goes through WLSUtils.runtimeMbeanAppName before it is placed in the view
    // context.
    appName = WLSUtils.runtimeMbeanAppName(appName);

    // Create view context parameter
    String viewContextVal = "applicationID" + 
      "|" + appName;
    urlParams.put("viewContext", viewContextVal);

    // Add the originating target name and type.
    urlParams.put("fromTarget", 
                  getMWMAppListRegionModel().getTargetName());
    urlParams.put("fromType", 
                  getMWMAppListRegionModel().getTargetType());

    String cammUrl = 
      RegionNavBean.getUrlWithParams("ocamm/ocammSearch", urlParams);

    return cammUrl;
  }

  /**
       * Method to return the URL of the Parent Target
       * 
       @return parent target url.
       */

  public String getParTargetUrl()
  {
    // Fetches the model again from page-flow scope and overwrites the cached field before reading
    // the parent application's target and type.
    m_mwmAppListRegionModel = (MWMAppListRegionModel)
      EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModel");
    Map pageUrlMap = new HashMap<String, String>();
    pageUrlMap.put("target", 
                   m_mwmAppListRegionModel.getParAppTarget());
    pageUrlMap.put("type", 
                   m_mwmAppListRegionModel.getParAppType());
    // The parent type selects the homepage and is also sent as the type parameter.
    return IntegrationManager.getTargetHomepageURL(m_mwmAppListRegionModel.getParAppType(), 
                                                   pageUrlMap);
  }

  public void setAppName(String appName)
  {
    this.m_appName = appName;
  }

  public String getAppName()
  {
    return m_appName;
  }

  /**
   * Chart click handler. It reads the label of the clicked series and sets the model's status to
   * the key that getStatusKey returns for that label.
   */
  public void drilldownClickRequest(ClickEvent event) throws Exception
  {

    String statusLabel = "";
    ComponentHandle handle = event.getComponentHandle();

    if (handle instanceof SeriesComponentHandle)
    {
      SeriesComponentHandle hdl = (SeriesComponentHandle)handle;

      Attributes seriesInfo[] = hdl.getSeriesAttributes();

      if (seriesInfo != null)
      {
        // When there are several attribute sets, the last label wins. An empty array leaves
        // statusLabel as the empty string, which is still passed to getStatusKey.
        for (Attributes attrs : seriesInfo)
        {
          statusLabel = attrs.getValue("label").toString();
        }
        getMWMAppListRegionModel().setStatus(getMWMAppListRegionModel().getStatusKey(statusLabel));
      }
    }

    // This is a separate if rather than else-if, so a handle that matches both types runs both
    // blocks.
    if (handle instanceof DataComponentHandle)
    {
      DataComponentHandle hdl = (DataComponentHandle)handle;

      Attributes seriesInfo[] = hdl.getSeriesAttributes();
      if (seriesInfo != null)
      {
        for (Attributes attrs : seriesInfo)
        {
          statusLabel = attrs.getValue("label").toString();

        }

        getMWMAppListRegionModel().setStatus(getMWMAppListRegionModel().getStatusKey(statusLabel));
      }
    }

  }

  /**
   * Example: with target name t1, target type x and a null status, the URL for as/mwm/mwmApp
   * carries target=t1, type=x and an empty status parameter.
   */
  public String getAppUrl()
  {
    Map<String, String> urlParams = new HashMap<String, String>();

    urlParams.put("target", 
                  getMWMAppListRegionModel().getTargetName());
    urlParams.put("type", 
                  getMWMAppListRegionModel().getTargetType());

    // Add status key based on the status set in the Model
    String status = getMWMAppListRegionModel().getStatus();

    // A null status is sent as an empty string, so the status parameter is always present.
    if (status == null)
    {
      status = "";
    }
    urlParams.put("status", status);

    String url = RegionNavBean.getUrlWithParams("as/mwm/mwmApp", urlParams);

    return url;
  }
  
  /**
   * Builds the AVAILABILITY page URL from the model's link target, link type and page type, using
   * the servlet request and context of the current FacesContext. The model is fetched again first.
   */
  public String getStatusPageUrl() {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletRequest request = (ServletRequest)fContext.getExternalContext().getRequest();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
    m_mwmAppListRegionModel = (MWMAppListRegionModel)
    EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModel");
    Map statusPageUrlMap = new HashMap<String, String>();
    statusPageUrlMap.put("target", 
                   m_mwmAppListRegionModel.getLinkTarget());
    statusPageUrlMap.put("type", 
                   m_mwmAppListRegionModel.getLinkType());
    statusPageUrlMap.put("pageType", 
                   m_mwmAppListRegionModel.getPageType());
    
    String statusPageUrl = IntegrationManager.getPageURL(context, request,
                                                "AVAILABILITY",
                                                statusPageUrlMap);
    return statusPageUrl;
  }
  
  /**
   * Fetches the model again and turns its pie colour list into a map of series keyed by Integer,
   * through MWMUtil.getSeriesMap.
   */
  public Map<Integer,Series> getAppStatusPieSeriesList() {
    m_mwmAppListRegionModel = (MWMAppListRegionModel)
    EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMAppListRegionModel");
    List<Color> colorList = m_mwmAppListRegionModel.getAppStatusPieColors();
    Map<Integer, Series> seriesMap = MWMUtil.getSeriesMap(colorList);
    return seriesMap;
    
}
  
  /**
   * Reads the host name and type from the cached field without fetching it again, so it relies on
   * the constructor or an earlier getter having set the field. The URL is for the host_homepage
   * page.
   */
  public String getAppHostUrl(){
     Map<String, String> appHostUrlMap = new HashMap();
    appHostUrlMap.put("target", m_mwmAppListRegionModel.getHostName());
    appHostUrlMap.put("type", m_mwmAppListRegionModel.getHostType());
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletRequest request = (ServletRequest)fContext.getExternalContext().getRequest();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
    String appHostUrl = IntegrationManager.getPageURL(context, request, "host_homepage", appHostUrlMap);
    return appHostUrl;
    
}
}
