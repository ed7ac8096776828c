package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.UIXTable;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.PerfData;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServiceMetricsView
{

  /**
   * Name under which this bean is expected to be registered.
   */
  public static final String BEAN_NAME = "workplace_service_metrics_view";
  /**
   * Passed only to the count charts (usage counts and operation counts), together with their
   * graph, in the setters below; the average-time and throughput charts use the one-argument
   * setGraph.
   */
  public static final double MIN_AUTO_MAJOR_TICK_STEP = 1.0d;

  protected static final Logger s_log =
      Logger.getLogger(ServiceMetricsView.class, WorkplaceMsg.class.getName());

  // panel component used to switch the service metric page during partial refresh
  protected UIComponent mSwitcherParentPanel = null;

  // Tooltip holders for every instance of UIChart
  protected CustomToolTipCallback      worklistUsageCountToolTip                      = null;
  protected CustomToolTipCallback      worklistAvgProcessingTimeToolTip               = null;

  protected CustomToolTipCallback      tasksUsageCountToolTip                         = null;
  protected CustomToolTipCallback      tasksAvgProcessingTimeToolTip                  = null;

  protected CustomToolTipCallback      pageAggregatedOperationCountToolTip            = null;
  protected CustomToolTipCallback      pageAggregatedOperationAvgTimeToolTip          = null;

  protected CustomToolTipCallback      searchUsageCountToolTip                        = null;
  protected CustomToolTipCallback      searchAvgTimeToolTip                           = null;

  protected CustomToolTipCallback      announcementAggregatedOperationCountToolTip    = null;
  protected CustomToolTipCallback      announcementAggregatedOperationAvgTimeToolTip  = null;

  protected CustomToolTipCallback      contentRepositoryAggregatedOperationCountToolTip   = null;
  protected CustomToolTipCallback      contentRepositoryAggregatedOperationAvgTimeToolTip = null;
  protected CustomToolTipCallback      contentRepositoryDownloadThroughputToolTip         = null;
  protected CustomToolTipCallback      contentRepositoryUploadThroughputToolTip           = null;

  protected CustomToolTipCallback      producerTopNCountToolTip                       = null;
  protected CustomToolTipCallback      producerTopNAvgToolTip                         = null;

  protected CustomToolTipCallback      portletTopNCountToolTip                        = null;
  protected CustomToolTipCallback      portletTopNAvgToolTip                          = null;

  /**
   * Graph bindings; each setter also hands the graph to the matching tooltip holder, so the
   * getter's holder is tied to the bound chart.
   */
  protected UIGraph producerTopNCountGraph = null;
  protected UIGraph producerTopNAvgGraph = null;
  protected UIGraph portletTopNCountGraph = null;
  protected UIGraph portletTopNAvgGraph = null;
  protected UIGraph worklistUsageCountGraph = null;
  protected UIGraph worklistAvgProcessingTimeGraph = null;
  protected UIGraph  tasksUsageCountGraph = null;
  protected UIGraph  tasksAvgProcessingTimeGraph = null;
  protected UIGraph  pageAggregatedOperationCountGraph = null;
  protected UIGraph   pageAggregatedOperationAvgTimeGraph = null;
  protected UIGraph   searchUsageCountGraph = null;
  protected UIGraph   searchAvgTimeGraph = null;
  protected UIGraph   announcementAggregatedOperationCountGraph = null;
  protected UIGraph   announcementAggregatedOperationAvgTimeGraph = null;
  protected UIGraph   contentRepositoryAggregatedOperationCountGraph = null;
  protected UIGraph   contentRepositoryAggregatedOperationAvgTimeGraph = null;
  protected UIGraph   contentRepositoryDownloadThroughputGraph = null;
  protected UIGraph   contentRepositoryUploadThroughputGraph = null;

  /**
   * Sets the parent panel component used to switch the service metric page
   * during partial refresh.
   * 
   * @param comp The parent component of the panel.
   */
  public void setSwitcherParentPanel(UIComponent comp)
  {
    mSwitcherParentPanel = comp;
  }


  /**
   * Returns the parent panel component used to switch. The panel is responsible
   * to manipulate the service metric page during partial refresh.
   * 
   * @return The parent panel component
   */
  public UIComponent getSwitcherParentPanel()
  {
    return mSwitcherParentPanel;
  }

  /**
   * Refreshes the service metric page switcher by adding the page to partial
   * target.
   * 
   * @param ae
   */
  public void refreshSwitcher(ActionEvent ae)
  {
    // The selected metric id is read from page flow scope; only the portlet and producer pages
    // keep a row selection, so only those two ids reset it here and every other page is refreshed
    // without touching the model.
    String serviceName = 
                        (String)RequestContext.getCurrentInstance().getPageFlowScope().get(
                            "SELECTED_METRICS_ID");
    if (null!=serviceName  && 
        ("PORTLETS_ID".equals(serviceName) || 
         "PTL_PRODUCER_ID".equals(serviceName)))
    {
      List<PerfData> selectedRowsData = new ArrayList<PerfData>();
      // Passing an empty list with showSelected false clears any earlier row selection and the
      // portlet filter, so switching back to a portlet or producer page starts from the unfiltered
      // view.
      updateModelSelectedRows(selectedRowsData, false);
    }
    // The panel is added as a partial target even when no metric id is set, so the switcher always
    // re-renders on this action.
    RequestContext.getCurrentInstance().addPartialTarget(mSwitcherParentPanel);
  }

  /**
   * Forces the chart to load the selected row data, if any, as its data
   * source.
   * 
   * @param ae
   */
  @SuppressWarnings("unused")
  public void refreshChartData(ActionEvent ae)
  {
    // The table is looked up relative to the component that fired the event, so the button must
    // sit in the same naming container as "portletsMetricTable".
    UIXTable portletsMetricsTable =
        (UIXTable)ae.getComponent().findComponent("portletsMetricTable");
    RowKeySet selectedRows = portletsMetricsTable.getSelectedRowKeys();
    // The table's current row key is saved because the loop below moves it through each selected
    // row; it is put back at the end so later rendering sees the row it had before.
    Object backupKey = portletsMetricsTable.getRowKey();
    // A null or empty selection only raises a warning message; the model is left unchanged and no
    // chart is refreshed.
    if (null==selectedRows || selectedRows.isEmpty())
    {
      // popup message
      String errorMessage =
          WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),
                                                "PORTLET_METRICS_SEL_ROW",
                                                null, NLSUtil.getClientLocale());
      WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_WARN,
                                        errorMessage, errorMessage);
    }
    else
    {
      // Rows are visited in the order the selection set returns them, and that order is the order
      // handed to the model.
      Iterator selectRowItr = selectedRows.iterator();
      List<PerfData> selectedRowsData = new ArrayList<PerfData>();
      while (selectRowItr.hasNext())
      {
        // Get the row data for the selected row
        portletsMetricsTable.setRowKey(selectRowItr.next());
        PerfData rowData = (PerfData)portletsMetricsTable.getRowData();
        selectedRowsData.add(rowData);
      }
      // The two top N charts are re-rendered only when the model was found and updated; when the
      // model is missing the user sees the error message and the charts keep their old data.
      if (updateModelSelectedRows(selectedRowsData, true))
      {
        // Both ids are resolved from the event component, so the charts must be reachable from it
        // by findComponent.
        RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNCount"));
        RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNAvgTime"));
      }
    }
    // restore the table's current row
    portletsMetricsTable.setRowKey(backupKey);
    
  }
  
  /**
   * Pushes the selected rows into the service config model and returns true only when the model
   * exists. With showSelected false the portlet filter is also set to null, so a cleared selection
   * never leaves a stale filter behind.
   */
  protected boolean updateModelSelectedRows(List<PerfData> selectedRowsData, boolean showSelected)
  {
    ServiceConfigModel model = getModel();
    // A missing model raises an error-level faces message, and getModel has already logged it, so
    // callers only need to check the result.
    if (null == model)
    {
      // popup message
      String errorMessage =
          WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),
                                                "PORTLET_METRICS_SEL_ROW_ERROR",
                                                null, NLSUtil.getClientLocale());
      WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_ERROR,
                                        errorMessage, errorMessage);
      
      return false;
    }
    else
    {
      // The flag is set before the rows so both are in place before any later read of the model in
      // this request.
      model.setShowSelectedRows(showSelected);
      model.setPortalMetricsSelectedRow(selectedRowsData);
      if (!showSelected)
      {
        model.setFilterByPortlet(null);
      }
      return true;
    }
  }
  
  /**
   * Resolves the model from view scope on every call rather than caching it, so each action sees
   * the model of the current view. Returns null, after logging a severe entry with the expression,
   * when the view has none.
   */
  protected ServiceConfigModel getModel()
  {
    ServiceConfigModel model =
      (ServiceConfigModel)EMObjectUtil.getEMObject("viewScope.webcenter_service_config_model");
    if (null == model)
    {
      s_log.severe("EM-02003",
                   new Object[] { "viewScope.webcenter_service_config_model" });
    }
    return model;
  }

  
  /**  
   * Gets the Tooltip holder for worklist tasks usage count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getWorklistUsageCountToolTip()
  {
    // Created on first use; the graph setters call this getter, so the holder exists before
    // setGraph is called on it.
    if (worklistUsageCountToolTip == null)
      worklistUsageCountToolTip = new CustomToolTipImpl();

    return worklistUsageCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for worklist tasks average processing time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getWorklistAvgProcessingTimeToolTip()
  {
    if (worklistAvgProcessingTimeToolTip == null)
      worklistAvgProcessingTimeToolTip = new CustomToolTipImpl();

    return worklistAvgProcessingTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for worklist taskflow usage count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getTasksUsageCountToolTip()
  {
    if (tasksUsageCountToolTip == null)
      tasksUsageCountToolTip = new CustomToolTipImpl();

    return tasksUsageCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for worklist taskflow average processing time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getTasksAvgProcessingTimeToolTip()
  {
    if (tasksAvgProcessingTimeToolTip == null)
      tasksAvgProcessingTimeToolTip = new CustomToolTipImpl();

    return tasksAvgProcessingTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for page aggregated operation count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getPageAggregatedOperationCountToolTip()
  {
    if (pageAggregatedOperationCountToolTip == null)
      pageAggregatedOperationCountToolTip = new CustomToolTipImpl();

    return pageAggregatedOperationCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for page aggregated operation average time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getPageAggregatedOperationAvgTimeToolTip()
  {
    if (pageAggregatedOperationAvgTimeToolTip == null)
      pageAggregatedOperationAvgTimeToolTip = new CustomToolTipImpl();

    return pageAggregatedOperationAvgTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for search usage count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getSearchUsageCountToolTip()
  {
    if (searchUsageCountToolTip == null)
      searchUsageCountToolTip = new CustomToolTipImpl();

    return searchUsageCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for search average time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getSearchAvgTimeToolTip()
  {
    if (searchAvgTimeToolTip == null)
      searchAvgTimeToolTip = new CustomToolTipImpl();

    return searchAvgTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for announcement aggregated operation count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getAnnouncementAggregatedOperationCountToolTip()
  {
    if (announcementAggregatedOperationCountToolTip == null)
      announcementAggregatedOperationCountToolTip = new CustomToolTipImpl();

    return announcementAggregatedOperationCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for announcement aggregated operation average time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getAnnouncementAggregatedOperationAvgTimeToolTip()
  {
    if (announcementAggregatedOperationAvgTimeToolTip == null)
      announcementAggregatedOperationAvgTimeToolTip = new CustomToolTipImpl();

    return announcementAggregatedOperationAvgTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for content repository aggregated operation count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getContentRepositoryAggregatedOperationCountToolTip()
  {
    if (contentRepositoryAggregatedOperationCountToolTip == null)
      contentRepositoryAggregatedOperationCountToolTip = new CustomToolTipImpl();

    return contentRepositoryAggregatedOperationCountToolTip;
  }

  /**  
   * Gets the Tooltip holder for content repository aggregated operation average time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getContentRepositoryAggregatedOperationAvgTimeToolTip()
  {
    if (contentRepositoryAggregatedOperationAvgTimeToolTip == null)
      contentRepositoryAggregatedOperationAvgTimeToolTip = new CustomToolTipImpl();

    return contentRepositoryAggregatedOperationAvgTimeToolTip;
  }

  /**  
   * Gets the Tooltip holder for content repository download throughput chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getContentRepositoryDownloadThroughputToolTip()
  {
    if (contentRepositoryDownloadThroughputToolTip == null)
      contentRepositoryDownloadThroughputToolTip = new CustomToolTipImpl();

    return contentRepositoryDownloadThroughputToolTip;
  }

  /**  
   * Gets the Tooltip holder for content repository upload throughput chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getContentRepositoryUploadThroughputToolTip()
  {
    if (contentRepositoryUploadThroughputToolTip == null)
      contentRepositoryUploadThroughputToolTip = new CustomToolTipImpl();

    return contentRepositoryUploadThroughputToolTip;
  }
  
  /**
   * @param worklistUsageCountGraph the worklistUsageCountGraph to set
   */
  public void setWorklistUsageCountGraph(UIGraph worklistUsageCountGraph)
  {
    // The holder is cast to CustomToolTipImpl because setGraph is not part of
    // CustomToolTipCallback; replacing the getter's return type with another callback would fail
    // here at run time.
    this.worklistUsageCountGraph = worklistUsageCountGraph;
    ((CustomToolTipImpl)getWorklistUsageCountToolTip()).setGraph(worklistUsageCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the worklistUsageCountGraph
   */
  public UIGraph getWorklistUsageCountGraph()
  {
    return worklistUsageCountGraph;
  }

  /**
   * @param worklistAvgProcessingTimeGraph the worklistAvgProcessingTimeGraph to set
   */
  public void setWorklistAvgProcessingTimeGraph(UIGraph worklistAvgProcessingTimeGraph)
  {
    this.worklistAvgProcessingTimeGraph = worklistAvgProcessingTimeGraph;
    ((CustomToolTipImpl)getWorklistAvgProcessingTimeToolTip()).setGraph(worklistAvgProcessingTimeGraph);
  }

  /**
   * @return the worklistAvgProcessingTimeGraph
   */
  public UIGraph getWorklistAvgProcessingTimeGraph()
  {
    return worklistAvgProcessingTimeGraph;
  }

  /**
   * @param tasksUsageCountGraph the tasksUsageCountGraph to set
   */
  public void setTasksUsageCountGraph(UIGraph tasksUsageCountGraph)
  {
    this.tasksUsageCountGraph = tasksUsageCountGraph;
    ((CustomToolTipImpl)getTasksUsageCountToolTip()).setGraph(tasksUsageCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the tasksUsageCountGraph
   */
  public UIGraph getTasksUsageCountGraph()
  {
    return tasksUsageCountGraph;
  }

  /**
   * @param tasksAvgProcessingTimeGraph the tasksAvgProcessingTimeGraph to set
   */
  public void setTasksAvgProcessingTimeGraph(UIGraph tasksAvgProcessingTimeGraph)
  {
    this.tasksAvgProcessingTimeGraph = tasksAvgProcessingTimeGraph;
    ((CustomToolTipImpl)getTasksAvgProcessingTimeToolTip()).setGraph(tasksAvgProcessingTimeGraph);
  }

  /**
   * @return the tasksAvgProcessingTimeGraph
   */
  public UIGraph getTasksAvgProcessingTimeGraph()
  {
    return tasksAvgProcessingTimeGraph;
  }

  /**
   * @param pageAggregatedOperationCountGraph the pageAggregatedOperationCountGraph to set
   */
  public void setPageAggregatedOperationCountGraph(UIGraph pageAggregatedOperationCountGraph)
  {
    this.pageAggregatedOperationCountGraph = pageAggregatedOperationCountGraph;
    ((CustomToolTipImpl)getPageAggregatedOperationCountToolTip()).setGraph(pageAggregatedOperationCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the pageAggregatedOperationCountGraph
   */
  public UIGraph getPageAggregatedOperationCountGraph()
  {
    return pageAggregatedOperationCountGraph;
  }

  /**
   * @param pageAggregatedOperationAvgTimeGraph the pageAggregatedOperationAvgTimeGraph to set
   */
  public void setPageAggregatedOperationAvgTimeGraph(UIGraph pageAggregatedOperationAvgTimeGraph)
  {
    this.pageAggregatedOperationAvgTimeGraph = pageAggregatedOperationAvgTimeGraph;
    ((CustomToolTipImpl)getPageAggregatedOperationAvgTimeToolTip()).setGraph(pageAggregatedOperationAvgTimeGraph);
  }

  /**
   * @return the pageAggregatedOperationAvgTimeGraph
   */
  public UIGraph getPageAggregatedOperationAvgTimeGraph()
  {
    return pageAggregatedOperationAvgTimeGraph;
  }

  /**
   * @param searchUsageCountGraph the searchUsageCountGraph to set
   */
  public void setSearchUsageCountGraph(UIGraph searchUsageCountGraph)
  {
    this.searchUsageCountGraph = searchUsageCountGraph;
    ((CustomToolTipImpl)getSearchUsageCountToolTip()).setGraph(searchUsageCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the searchUsageCountGraph
   */
  public UIGraph getSearchUsageCountGraph()
  {
    return searchUsageCountGraph;
  }

  /**
   * @param searchAvgTimeGraph the searchAvgTimeGraph to set
   */
  public void setSearchAvgTimeGraph(UIGraph searchAvgTimeGraph)
  {
    this.searchAvgTimeGraph = searchAvgTimeGraph;

    ((CustomToolTipImpl)getSearchAvgTimeToolTip()).setGraph(searchAvgTimeGraph);
  }

  /**
   * @return the searchAvgTimeGraph
   */
  public UIGraph getSearchAvgTimeGraph()
  {
    return searchAvgTimeGraph;
  }

  /**
   * @param announcementAggregatedOperationCountGraph the announcementAggregatedOperationCountGraph to set
   */
  public void setAnnouncementAggregatedOperationCountGraph(UIGraph announcementAggregatedOperationCountGraph)
  {
    this.announcementAggregatedOperationCountGraph = announcementAggregatedOperationCountGraph;
    ((CustomToolTipImpl)getAnnouncementAggregatedOperationCountToolTip()).setGraph(announcementAggregatedOperationCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the announcementAggregatedOperationCountGraph
   */
  public UIGraph getAnnouncementAggregatedOperationCountGraph()
  {
    return announcementAggregatedOperationCountGraph;
  }

  /**
   * @param announcementAggregatedOperationAvgTimeGraph the announcementAggregatedOperationAvgTimeGraph to set
   */
  public void setAnnouncementAggregatedOperationAvgTimeGraph(UIGraph announcementAggregatedOperationAvgTimeGraph)
  {
    this.announcementAggregatedOperationAvgTimeGraph = announcementAggregatedOperationAvgTimeGraph;
    ((CustomToolTipImpl)getAnnouncementAggregatedOperationAvgTimeToolTip()).setGraph(announcementAggregatedOperationAvgTimeGraph);
  }

  /**
   * @return the announcementAggregatedOperationAvgTimeGraph
   */
  public UIGraph getAnnouncementAggregatedOperationAvgTimeGraph()
  {
    return announcementAggregatedOperationAvgTimeGraph;
  }

  /**
   * @param contentRepositoryAggregatedOperationCountGraph the contentRepositoryAggregatedOperationCountGraph to set
   */
  public void setContentRepositoryAggregatedOperationCountGraph(
                                                                UIGraph contentRepositoryAggregatedOperationCountGraph)
  {
    this.contentRepositoryAggregatedOperationCountGraph = contentRepositoryAggregatedOperationCountGraph;
    ((CustomToolTipImpl)getContentRepositoryAggregatedOperationCountToolTip()).setGraph(contentRepositoryAggregatedOperationCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the contentRepositoryAggregatedOperationCountGraph
   */
  public UIGraph getContentRepositoryAggregatedOperationCountGraph()
  {
    return contentRepositoryAggregatedOperationCountGraph;
  }

  /**
   * @param contentRepositoryAggregatedOperationAvgTimeGraph the contentRepositoryAggregatedOperationAvgTimeGraph to set
   */
  public void setContentRepositoryAggregatedOperationAvgTimeGraph(
                                                                  UIGraph contentRepositoryAggregatedOperationAvgTimeGraph)
  {
    this.contentRepositoryAggregatedOperationAvgTimeGraph = contentRepositoryAggregatedOperationAvgTimeGraph;
    ((CustomToolTipImpl)getContentRepositoryAggregatedOperationAvgTimeToolTip()).setGraph(contentRepositoryAggregatedOperationAvgTimeGraph);
  }

  /**
   * @return the contentRepositoryAggregatedOperationAvgTimeGraph
   */
  public UIGraph getContentRepositoryAggregatedOperationAvgTimeGraph()
  {
    return contentRepositoryAggregatedOperationAvgTimeGraph;
  }

  /**
   * @param contentRepositoryDownloadThroughputGraph the contentRepositoryDownloadThroughputGraph to set
   */
  public void setContentRepositoryDownloadThroughputGraph(
                                                          UIGraph contentRepositoryDownloadThroughputGraph)
  {
    this.contentRepositoryDownloadThroughputGraph = contentRepositoryDownloadThroughputGraph;
    ((CustomToolTipImpl)getContentRepositoryDownloadThroughputToolTip()).setGraph(contentRepositoryDownloadThroughputGraph);
  }

  /**
   * @return the contentRepositoryDownloadThroughputGraph
   */
  public UIGraph getContentRepositoryDownloadThroughputGraph()
  {
    return contentRepositoryDownloadThroughputGraph;
  }

  /**
   * @param contentRepositoryUploadThroughputGraph the contentRepositoryUploadThroughputGraph to set
   */
  public void setContentRepositoryUploadThroughputGraph(
                                                        UIGraph contentRepositoryUploadThroughputGraph)
  {
    this.contentRepositoryUploadThroughputGraph = contentRepositoryUploadThroughputGraph;
    ((CustomToolTipImpl)getContentRepositoryUploadThroughputToolTip()).setGraph(contentRepositoryUploadThroughputGraph);
  }

  /**
   * @return the contentRepositoryUploadThroughputGraph
   */
  public UIGraph getContentRepositoryUploadThroughputGraph()
  {
    return contentRepositoryUploadThroughputGraph;
  }
  
  /**
   * Gets the Tooltip holder for producers top N usage count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getProducerTopNCountToolTip()
  {
    if (producerTopNCountToolTip == null)
      producerTopNCountToolTip = new CustomToolTipImpl();

    return producerTopNCountToolTip;
  }

  /**
   * Gets the Tooltip holder for producers top N avg time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getProducerTopNAvgToolTip()
  {
    if (producerTopNAvgToolTip == null)
      producerTopNAvgToolTip = new CustomToolTipImpl();

    return producerTopNAvgToolTip;
  }
  
  /**
   * Gets the Tooltip holder for portlets top N usage count chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getPortletTopNCountToolTip()
  {
    if (portletTopNCountToolTip == null)
      portletTopNCountToolTip = new CustomToolTipImpl();

    return portletTopNCountToolTip;
  }

  /**
   * Gets the Tooltip holder for portlets top N avg time chart.
   * @return Tooltip holder for chart. 
   */
  public CustomToolTipCallback getPortletTopNAvgToolTip()
  {
    if (portletTopNAvgToolTip == null)
      portletTopNAvgToolTip = new CustomToolTipImpl();

    return portletTopNAvgToolTip;
  }


  /**
   * @param graph producer top N count graph of SDF to set
   */
  public void setProducerTopNCountGraph(UIGraph graph)
  {
    producerTopNCountGraph = graph;
    ((CustomToolTipImpl)getProducerTopNCountToolTip()).setGraph(producerTopNCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the producerTopNCountGraph
   */
  public UIGraph getProducerTopNCountGraph()
  {
    return producerTopNCountGraph;
  }

  /**
   * @param graph producer top N avg graph of SDF to set
   */
  public void setProducerTopNAvgGraph(UIGraph graph)
  {
    producerTopNAvgGraph = graph;
    ((CustomToolTipImpl)getProducerTopNAvgToolTip()).setGraph(producerTopNAvgGraph);
  }

  /**
   * @return the producerTopNAvgGraph
   */
  public UIGraph getProducerTopNAvgGraph()
  {
    return  producerTopNAvgGraph;
  }

  /**
   * @param graph portlet top N count graph of SDF to set
   */
  public void setPortletTopNCountGraph(UIGraph graph)
  {
    portletTopNCountGraph = graph;
    ((CustomToolTipImpl)getPortletTopNCountToolTip()).setGraph(portletTopNCountGraph, MIN_AUTO_MAJOR_TICK_STEP);
  }

  /**
   * @return the portletTopNCountGraph
   */
  public UIGraph getPortletTopNCountGraph()
  {
    return portletTopNCountGraph;
  }

  /**
   * @param graph portlet top N avg graph of SDF to set
   */
  public void setPortletTopNAvgGraph(UIGraph graph)
  {
    portletTopNAvgGraph = graph;
    ((CustomToolTipImpl)getPortletTopNAvgToolTip()).setGraph(portletTopNAvgGraph);
  }

  /**
   * @return the portletTopNAvgGraph
   */
  public UIGraph getPortletTopNAvgGraph()
  {
    return  portletTopNAvgGraph;
  }
}
