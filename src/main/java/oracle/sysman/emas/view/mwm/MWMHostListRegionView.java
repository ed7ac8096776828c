/*
 * Handles the host list region's events and builds its links. Row selection, chart drill-down,
 * table filter and page search events are fed into the page-flow-scoped MWMHostListRegionModel,
 * and the wrapper's table model is rebuilt from it. URLs are built for the host home, metric
 * details and availability pages and for the host region page. The model and the wrapper are
 * looked up in pageFlowScope through EMObjectUtil; the model field is also filled at construction
 * and reassigned by some getters. After each filter or search, the model's criteria are set,
 * initializeData refetches the rows, the wrapper is rebuilt, and components are marked for partial
 * refresh.
 */
package oracle.sysman.emas.view.mwm;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.binding.BindingContainer;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.RegionNavBean;
import oracle.sysman.emas.model.mwm.MWMHostListRegionInfo;
import oracle.sysman.emas.model.mwm.MWMHostListRegionModel;
import oracle.sysman.emas.model.mwm.MWMUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SelectionListener;

public class MWMHostListRegionView
{

    private static final LoggerWrapper s_log   = LoggerWrapper.getLogger(MWMHostListRegionView.class);

    /**
     * Filled when the view is created. getHostHomePageUrl and getMemoryCpuUrl read this field
     * directly instead of going through the lazy getter.
     */
    private MWMHostListRegionModel  m_mwmHostListRegionModel = (MWMHostListRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostListRegionModel");
    private MWMHostListRegionModelWrapper m_mwmHostListRegionModelWrapper;
    private ResourceBundle m_bundle;

    /**
     * The lookup is repeated only while the field is null, so a model that exists is reused.
     */
    private MWMHostListRegionModel getMWMHostListRegionModel()
    {
      if(m_mwmHostListRegionModel == null)
      {
            m_mwmHostListRegionModel = (MWMHostListRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostListRegionModel");
      }
      return m_mwmHostListRegionModel;
    }

  private MWMHostListRegionModelWrapper getMWMHostListRegionModelWrapper()
    {
      if(m_mwmHostListRegionModelWrapper == null)
      {
            m_mwmHostListRegionModelWrapper = (MWMHostListRegionModelWrapper)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostListRegionModelWrapper");
      }
      return m_mwmHostListRegionModelWrapper;
    }
    public void hostTableSelection(SelectionEvent selectionEvent)
            throws InstantiationException
    {
        // The bundle is loaded on each selection but is not read later in this method.
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg",getMWMHostListRegionModel().getLocale());

        // The event is handled only when the model's selection flag is Boolean true; a null or
        // false flag ignores it.
        if (new Boolean(true).equals(getMWMHostListRegionModel().getSelection()))
        {

            String selectedHost = null;
          RichTable memTable = (RichTable)selectionEvent.getComponent();
          List memList = TableUtilBean.getSelectedRowData(memTable);


           // With several selected rows, the last row's host name is kept; an empty selection
           // leaves selectedHost null.
           for(Object host:memList )
           {
             MWMHostListRegionInfo hostInfo = (MWMHostListRegionInfo)host;
             selectedHost=hostInfo.getHostName();
           }
          Map<String,Object> attributes = memTable.getAttributes();
          // MWMHostBean.handleEvent reads this attribute from the event's source component.
          attributes.put("SELECTED_HOST", selectedHost);
            BindingContainer          bindingContainer =  BindingContext.getCurrent().getCurrentBindingsEntry();


          // The same selection event is passed to the listener of the
          // "mwmHostSelectionEventBinding" event binding. If the binding or its listener is
          // missing, nothing is forwarded.
          JUEventBinding            eventBinding  =  (JUEventBinding)bindingContainer.get("mwmHostSelectionEventBinding");
          if (eventBinding != null)
          {

            SelectionListener selectionListener =
              (SelectionListener)eventBinding.getListener();
            if (selectionListener != null)
            {
              selectionListener.processSelection(selectionEvent);
            } // end if
          } // end if
        } // end if
    }

    public String getHostHomePageUrl()
    {

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest request =
            (ServletRequest) fContext.getExternalContext().getRequest();

        ServletContext context = (ServletContext)fContext.getExternalContext().getContext();

        Map<String, String> hostHomePageUrlMap = new HashMap<String, String>();

        hostHomePageUrlMap.put("target", m_mwmHostListRegionModel.getLinkTarget());
        hostHomePageUrlMap.put("type", m_mwmHostListRegionModel.getLinkType());
        // The context type is fixed to "hosts", while target and type come from the model's link
        // fields.
        hostHomePageUrlMap.put("ctxType", "hosts");

        // The URL is resolved by IntegrationManager from the page key "host_homepage" and the
        // parameter map.
        String metricDetailsPageUrl = IntegrationManager.getPageURL(context, request, "host_homepage", hostHomePageUrlMap);

        return metricDetailsPageUrl;
    }

      public String getMemoryCpuUrl()
    {

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest request =
            (ServletRequest) fContext.getExternalContext().getRequest();

        ServletContext context = (ServletContext)fContext.getExternalContext().getContext();

        Map<String, String> memoryCpuUrlMap = new HashMap<String, String>();

        memoryCpuUrlMap.put("target", m_mwmHostListRegionModel.getLinkTarget());
        memoryCpuUrlMap.put("type", m_mwmHostListRegionModel.getLinkType());
        memoryCpuUrlMap.put("pageType", m_mwmHostListRegionModel.getPageType());
        memoryCpuUrlMap.put("metricColumn", m_mwmHostListRegionModel.getMetricColumn());
        memoryCpuUrlMap.put("metric", m_mwmHostListRegionModel.getMetric());
        memoryCpuUrlMap.put("event", m_mwmHostListRegionModel.getEvent());

        // The metric details URL carries the model's page type, metric column, metric and event
        // along with the link target and type.
        String metricDetailsPageUrl = IntegrationManager.getPageURL(context, request, "METRIC_DETAILS", memoryCpuUrlMap);

        return metricDetailsPageUrl;
    }

  public void drilldownClickRequest(ClickEvent event) throws Exception {

    String statusLabel = "";
        ComponentHandle handle = event.getComponentHandle();
        // Both series and data item clicks are handled the same way, by reading the series
        // attributes of the clicked element.
        if (handle instanceof SeriesComponentHandle) {
            Attributes[] seriesInfo = ((SeriesComponentHandle)handle).getSeriesAttributes();
             if(seriesInfo!=null)
             {
               // When several series attributes are present, the last label wins; it is then
               // mapped to a status key through getStatusKey.
               for (Attributes attrs: seriesInfo) {
                    statusLabel = attrs.getValue("label").toString();
                }

              getMWMHostListRegionModel().setStatus(getMWMHostListRegionModel().getStatusKey(statusLabel));
             }
        }
        if (handle instanceof DataComponentHandle) {
            Attributes[] seriesInfo = ((DataComponentHandle)handle).getSeriesAttributes();
             if(seriesInfo!=null)
             {
               for (Attributes attrs: seriesInfo) {
                    statusLabel = attrs.getValue("label").toString();
                }

              getMWMHostListRegionModel().setStatus(getMWMHostListRegionModel().getStatusKey(statusLabel));
             }
        }

  }



    public String getHostUrl()
    {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("target", getMWMHostListRegionModel().getTargetName());
        urlParams.put("type", getMWMHostListRegionModel().getTargetType());
        String status=getMWMHostListRegionModel().getStatus();
        // A null status is sent as an empty string, so the "status" parameter is always present.
        if(status==null)
          status="";
        urlParams.put("status",status);
        // Builds a link to the "as/mwm/mwmHost" region with target, type and status.
        String url = RegionNavBean.getUrlWithParams("as/mwm/mwmHost", urlParams);

        return url;
    }

        public String getStatusPageUrl()
    {

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest request =
            (ServletRequest) fContext.getExternalContext().getRequest();

        ServletContext context = (ServletContext)fContext.getExternalContext().getContext();

    // The model is looked up again before building the URL, replacing the field.
    m_mwmHostListRegionModel = (MWMHostListRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostListRegionModel");

        Map statusPageUrlMap = new HashMap<String, String>();

        statusPageUrlMap.put("target", m_mwmHostListRegionModel.getLinkTarget());
        statusPageUrlMap.put("type", m_mwmHostListRegionModel.getLinkType());
        statusPageUrlMap.put("pageType", m_mwmHostListRegionModel.getPageType());


        // The availability page URL is resolved from the link target, link type and page type.
        String statusPageUrl = IntegrationManager.getPageURL(context, request, "AVAILABILITY", statusPageUrlMap);

        return statusPageUrl;
    }



  public Map<Integer, Series> getHostStatusPieSeriesList()
    {
        // The model is looked up again on each call, so the colors reflect the current page-flow
        // model.
        m_mwmHostListRegionModel = (MWMHostListRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostListRegionModel");
        List<Color> colorList  = m_mwmHostListRegionModel.getHostStatusPieColors();

        // The pie chart's colors are turned into a map of series through MWMUtil.
        return MWMUtil.getSeriesMap(colorList);
    }

    public QueryDescriptor getQueryDescriptor()
    {
        return getMWMHostListRegionModel().getTableDescriptor();
    }

    public void processTableFilter(QueryEvent event)
    {
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)event.getDescriptor();
        Map<String, Object> filterCriteria = descriptor.getFilterCriteria();
        String hostName    = "";
        String status      = "";
        String cnName      = "";

        // Criteria missing from the map leave their field as an empty string, and that empty value
        // is then set on the model.
        if(filterCriteria != null && !filterCriteria.isEmpty()) {
          Set<String> keySet = filterCriteria.keySet();
          for(String key: keySet) {
            Object filterValue = filterCriteria.get(key);
            // Host and network names are run through validateStringLength with a limit of 200,
            // while status is used as given. Other keys are only logged.
            if(key.equals("hostName"))
              hostName = MWMUtil.validateStringLength((String)filterValue, 200);
            else if(key.equals("status"))
              status = (String)filterValue;
            else if(key.equals("ovsDisplayName"))
              cnName = MWMUtil.validateStringLength((String)filterValue, 200);
            else
             if (s_log.isDebugEnabled())
                s_log.debug("Key Not Found");
          }
        }

         // The order matters. Criteria are set, then initializeData fetches rows, then
         // initTreeModel reads the new host objects. After that, initRowSelection selects the
         // first row and raiseContextualEvent publishes that row's host.
         getMWMHostListRegionModel().setSearchHost(hostName);
         getMWMHostListRegionModel().setSearchOvs(cnName);
         getMWMHostListRegionModel().setStatus(status);
         getMWMHostListRegionModel().initializeData(); // fetch the records
      getMWMHostListRegionModelWrapper().initTreeModel(); // Prepare the data model
      getMWMHostListRegionModelWrapper().initRowSelection();
      getMWMHostListRegionModelWrapper().raiseContextualEvent();


      // Every component with id "hostPie" is added as a partial target, so the pie chart redraws
      // with the filtered counts.
      List<UIComponent> chart =
            MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(),
                              "hostPie");
      for (UIComponent comp: chart) {
            if (comp != null) {
                RequestContext reqCntx = RequestContext.getCurrentInstance();
                reqCntx.addPartialTarget(comp);
            }
        }


    }

    public void doPgSearch(String searchTargetType, String searchTargetName,String searchTargetStatus)
    {

         // Unlike processTableFilter, this search rebuilds the table model but neither resets the
         // row selection nor raises a contextual event.
         getMWMHostListRegionModel().setPgSearch(searchTargetType, searchTargetName,searchTargetStatus);
         getMWMHostListRegionModel().initializeData(); // fetch the records

         getMWMHostListRegionModelWrapper().initTreeModel(); // Prepare the data model

      // Every component with id "ps23" is added as a partial target, so it is redrawn after the
      // search.
      List<UIComponent> tables =MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(),"ps23");
      for (UIComponent table: tables) {
      if (table != null) {
      RequestContext reqCntx = RequestContext.getCurrentInstance();
                reqCntx.addPartialTarget(table);
      }
      }


    }


}
