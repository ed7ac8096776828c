/*
 * Backing bean for the historical portal metrics page. It extends PortalMetricsView and looks up
 * its model from view scope on every getModel call. refreshChartData copies the portlet table's
 * selected rows into the model, then re-renders the portlet charts. Each chart panel setter stores
 * the bound panel and registers it with the time selector under a fixed id. The portlet Top-N
 * count and average-time panels use one of two slots, chosen by whether the model has a portlet
 * filter. Clearing that filter through resetValues switches them back to the main slots.
 */
package oracle.sysman.emai.view.portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emai.model.portal.HistoricalPortalMetricsModel;
import oracle.sysman.emai.model.portal.PerfData;
import oracle.sysman.emai.rsc.portal.PortalMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class HistoricalPortalMetricsView extends PortalMetricsView
{
  public static final String BEAN_NAME = "portal_historical_metrics_view";

  protected static final Logger s_log =
    Logger.getLogger(HistoricalPortalMetricsView.class, PortalMsg.class.getName());

  /**
   * Chart panels bound from the page; each is kept after being registered with the time selector
   * in its setter.
   */
  private UIChartPanel pageEngineHTTPResponseCodesChartPanel;
  private UIChartPanel producersTopNCountChartPanel;
  private UIChartPanel producersTopNAvgTimeChartPanel ;
  private UIChartPanel portletsTopNCountChartPanel ;
  private UIChartPanel portletsTopNAvgTimeChartPanel ;
  private UIChartPanel webCachePMDCacheChartPanel  ;
  private UIChartPanel portalCacheSystemChartPanel ;  
  private UIChartPanel portalCacheUserChartPanel ;
  private UIChartPanel repositoryHTTPResponseCodesChartPanel  ;
  private UIChartPanel connPoolMetricChartPanel  ;
  /**
   * Hold the portlet Top-N panels while a portlet filter is set; they are filled only through the
   * portlet Top-N setters.
   */
  private UIChartPanel producerPortletsTopNCountChartPanel  ;
  private UIChartPanel producerPortletsTopNAvgTimeChartPanel  ;


  /**
   * Nothing is cached, so each call repeats the view-scope lookup. When the model is missing it
   * logs EM-02068 with the expression and returns null. updateModelSelectedRows checks for that
   * null; the other callers here use the result directly.
   */
  @Override
  protected HistoricalPortalMetricsModel getModel()
  {
    HistoricalPortalMetricsModel model =
      (HistoricalPortalMetricsModel) EMObjectUtil.getEMObject("viewScope.portal_historical_metrics_model");
    if (model == null)
    {
      s_log.severe("EM-02068",
                   new Object[] { "viewScope.portal_historical_metrics_model" });
    }
    return model;
  }


  /**
   * Marks the model to show selected rows, then stores the row data and the matching portlet maps.
   * A missing model pushes an error and returns false, so refreshChartData skips the chart
   * refresh.
   */
  protected boolean updateModelSelectedRows(List<PerfData> selectedRowsData, 
                                            List<Map<String, Object>> selectedPortlets)
  {
    HistoricalPortalMetricsModel model = getModel();
    if (model == null)
    {
      pushFacesMessage(FacesMessage.SEVERITY_ERROR,
                       "Unable to set the selected value",
                       "Unable to set the selected value");
      return false;
    }

    model.setShowSelectedRows(true);
    model.setPortalMetricsSelectedRow(selectedRowsData);
    model.setSelectedPortlets(selectedPortlets);
    return true;
  }
  
  @Override
  public void refreshChartData(ActionEvent ae)
  {
    // The table is found by id relative to the component that fired the action.
    UIXTable portletsMetricsTable =  (UIXTable)ae.getComponent().findComponent("portletsMetricTable");
    RowKeySet selectedRows = portletsMetricsTable.getSelectedRowKeys();
    // The loop below moves the table's current row, so the original row key is saved and restored
    // at the end.
    Object backupKey = portletsMetricsTable.getRowKey();
    
    if (selectedRows != null && !selectedRows.isEmpty())
    {
        Iterator selectRowItr = selectedRows.iterator();
        List<PerfData> selectedRowsData = new ArrayList<PerfData>();
        List<Map<String, Object>> selectedPortlets = new ArrayList<Map<String, Object>>();
        // Each selected key becomes the current row so its PerfData can be read; two selected rows
        // give two PerfData entries and two maps, in the iterator's order.
        while(selectRowItr.hasNext())
        {
          portletsMetricsTable.setRowKey(selectRowItr.next());
          PerfData rowData = (PerfData)portletsMetricsTable.getRowData();
          selectedRowsData.add(rowData);
          
          // Maps hold the row's name, provider name and provider type from the string params. The
          // four delta metrics come from the int params.
          Map<String, Object> portletMap = new HashMap<String, Object>();
          portletMap.put("Name", rowData.getParamSix());
          portletMap.put("ProviderName", rowData.getParamFive());
          portletMap.put("ProviderType", rowData.getParamFour()); 
          portletMap.put("http200.percent.emgcDelta", rowData.getParamIntFive());
          portletMap.put("cacheHits.percent.emgcDelta", rowData.getParamIntSix()); 
          portletMap.put("executeTime.completed.emgcDelta", rowData.getParamIntSeven());
          portletMap.put("executeTime.avg.emgcDelta", rowData.getParamIntEight());
          selectedPortlets.add(portletMap);
        }
        
        if(updateModelSelectedRows(selectedRowsData, selectedPortlets))
        {
          // Re-renders the two portlet Top-N charts and both portlet line charts, then resets
          // portlet names on a freshly looked-up model.
          RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNCount"));
          RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNAvgTime"));
          RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("portletsLineChart1"));
          RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("portletsLineChart2"));
          getModel().resetPortletNames();
        }
    }
    else
    {
      // With no selection only a warning is shown and the model is not changed.
      pushFacesMessage(FacesMessage.SEVERITY_WARN, "Select atleast one row to refresh the charts.",
      "Select atleast one row to refresh the charts.");
    }
    
    // Restores the table's current row whether or not rows were selected.
    portletsMetricsTable.setRowKey(backupKey); 
  }  
  
   /**
    * Clears the portlet filter and the selected-row state so the portlet Top-N getters return the
    * main panels again. The selected portlet maps are left as they are.
    */
   public void resetValues(DisclosureEvent disclosureEvent)
   {
     HistoricalPortalMetricsModel model = getModel();
     model.setFilterByPortlet(null);
     model.setShowSelectedRows(false);
     model.setPortalMetricsSelectedRow(null);
   }
  
  public void setPageEngineHTTPResponseCodesChartPanel(UIChartPanel pageEngineHTTPResponseCodesChartPanel)
  {
    this.pageEngineHTTPResponseCodesChartPanel = pageEngineHTTPResponseCodesChartPanel;
    // Each setter registers its panel with the time selector under its own id.
    TimeSelectorCorrChartUtil.hookup(this.pageEngineHTTPResponseCodesChartPanel, "pERespCodeCP");
  }

  public UIChartPanel getPageEngineHTTPResponseCodesChartPanel()
  {
    return pageEngineHTTPResponseCodesChartPanel;
  }

  public void setProducersTopNCountChartPanel(UIChartPanel producersTopNCountChartPanel)
  {
    this.producersTopNCountChartPanel = producersTopNCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.producersTopNCountChartPanel, "producersInvCP");
  }

  public UIChartPanel getProducersTopNCountChartPanel()
  {
    return producersTopNCountChartPanel;
  }

  public void setProducersTopNAvgTimeChartPanel(UIChartPanel producersTopNAvgTimeChartPanel)
  {
    this.producersTopNAvgTimeChartPanel = producersTopNAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.producersTopNAvgTimeChartPanel, "producersTimeCP");
  }

  public UIChartPanel getProducersTopNAvgTimeChartPanel()
  {
    return producersTopNAvgTimeChartPanel;
  }

  public void setPortletsTopNCountChartPanel(UIChartPanel portletsTopNCountChartPanel)
  {
    // A null or empty filter stores the panel in the main slot as portletsInvCP. Any other filter,
    // such as abc, stores it in the producer slot as popupportletsInvCP.
    if(getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet()))
    {
      this.portletsTopNCountChartPanel = portletsTopNCountChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletsTopNCountChartPanel, "portletsInvCP");
    }
    else
    {
      producerPortletsTopNCountChartPanel = portletsTopNCountChartPanel;
      TimeSelectorCorrChartUtil.hookup(producerPortletsTopNCountChartPanel, "popupportletsInvCP");
    } 
  }

  public UIChartPanel getPortletsTopNCountChartPanel()
  {
    // Uses the same filter test as the setter, so it returns the slot the panel was stored in
    // while the filter is unchanged.
    if(getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet()))
    {
        return portletsTopNCountChartPanel;
    }    
    else
      {
        return producerPortletsTopNCountChartPanel;
    
      }
  }

  public void setPortletsTopNAvgTimeChartPanel(UIChartPanel portletsTopNAvgTimeChartPanel)
  {
    // Same slot choice as the count panel: main slot with portletsTimeCP when unfiltered, producer
    // slot with popupportletsTimeCP when a filter is set.
    if(getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet()))
    {
      this.portletsTopNAvgTimeChartPanel = portletsTopNAvgTimeChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletsTopNAvgTimeChartPanel, "portletsTimeCP");
    }
    else
    {
      producerPortletsTopNAvgTimeChartPanel = portletsTopNAvgTimeChartPanel;
      TimeSelectorCorrChartUtil.hookup(producerPortletsTopNAvgTimeChartPanel, "popupportletsTimeCP");
    } 
  }

  public UIChartPanel getPortletsTopNAvgTimeChartPanel()
  {
    // Returns the slot that matches the current filter, like the count panel getter.
    if(getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet()))
    {
        return portletsTopNAvgTimeChartPanel;
    }    
    else
      {
        return producerPortletsTopNAvgTimeChartPanel;
    
      }
  }

  public void setWebCachePMDCacheChartPanel(UIChartPanel webCachePMDCacheChartPanel)
  {
    this.webCachePMDCacheChartPanel = webCachePMDCacheChartPanel;
    // Registered under cacheStatCP.
    TimeSelectorCorrChartUtil.hookup(this.webCachePMDCacheChartPanel, "cacheStatCP");
  }

  public UIChartPanel getWebCachePMDCacheChartPanel()
  {
    return webCachePMDCacheChartPanel;
  }

  public void setPortalCacheSystemChartPanel(UIChartPanel portalCacheSystemChartPanel)
  {
    this.portalCacheSystemChartPanel = portalCacheSystemChartPanel;
    // The system and user portal cache panels are registered under cacheSystCP and cacheUserCP
    // respectively.
    TimeSelectorCorrChartUtil.hookup(this.portalCacheSystemChartPanel, "cacheSystCP");
  }

  public UIChartPanel getPortalCacheSystemChartPanel()
  {
    return portalCacheSystemChartPanel;
  }
 
  public void setPortalCacheUserChartPanel(UIChartPanel portalCacheUserChartPanel)
  {
    this.portalCacheUserChartPanel = portalCacheUserChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.portalCacheUserChartPanel, "cacheUserCP");
  }


  public UIChartPanel getPortalCacheUserChartPanel()
  {
    return portalCacheUserChartPanel;
  }

  public void setRepositoryHTTPResponseCodesChartPanel(UIChartPanel repositoryHTTPResponseCodesChartPanel)
  {
    this.repositoryHTTPResponseCodesChartPanel = repositoryHTTPResponseCodesChartPanel;
    // Repository response-code panel registers as reRespCP, alongside the connection pool panel
    // below as reConnPoolCP.
    TimeSelectorCorrChartUtil.hookup(this.repositoryHTTPResponseCodesChartPanel, "reRespCP");
  }

  public UIChartPanel getRepositoryHTTPResponseCodesChartPanel()
  {
    return repositoryHTTPResponseCodesChartPanel;
  }

  public void setConnPoolMetricChartPanel(UIChartPanel connPoolMetricChartPanel)
  {
    this.connPoolMetricChartPanel = connPoolMetricChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.connPoolMetricChartPanel, "reConnPoolCP");
  }

  public UIChartPanel getConnPoolMetricChartPanel()
  {
    return connPoolMetricChartPanel;
  }
}
