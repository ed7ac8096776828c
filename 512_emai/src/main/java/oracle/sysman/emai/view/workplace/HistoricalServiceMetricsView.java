/*
 * Backs the historical service metrics page as a JSF managed bean. It reuses its parent's
 * behavior, but points it at a HistoricalMetricsModel fetched by EL from view scope on each
 * getModel call. refreshChartData is the action path: it walks the rows selected in the portlet
 * metrics table and turns each PerfData into a map of named metric values. It then stores both
 * lists in the model through updateModelSelectedRows, and only when that succeeds it queues four
 * chart components for partial refresh and resets the table names. Every chart panel setter stores
 * its panel and registers it with TimeSelectorCorrChartUtil under its own key. The two portlet
 * top-N accessors choose between a main field and an alternate field by the model's current
 * portlet filter, so they need the model to exist when they run.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emai.model.workplace.HistoricalMetricsModel;
import oracle.sysman.emai.model.workplace.PerfData;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Managed bean for the historical service metrics charts.
 * This class has similar features as its parent class. It works with the historical metrics model,
 * hence overrides some of the features of parent bean.
 */
public class HistoricalServiceMetricsView extends ServiceMetricsView {

	// The identifier by which this bean can be accessed using expression language
	public static final String BEAN_NAME        = "workplace_historical_service_metrics_view";
	
	/**
	 * Built with the WorkplaceMsg class name as its second argument; it is used only in getModel,
	 * to log a severe entry with a message id when the model lookup returns null.
	 */
	private static final Logger s_log           = Logger.getLogger(HistoricalServiceMetricsView.class, WorkplaceMsg.class.getName());
	
	/** Variables to hold references to charts */
	private UIChartPanel        producerTopNCountChartPanel;
	/**
	 * Each panel field stays null until the page binding calls its setter; the getters hand back
	 * whatever instance was stored last.
	 */
	private UIChartPanel        producerTopNAvgChartPanel;
	private UIChartPanel        portletTopNCountChartPanel;
	private UIChartPanel        portletTopNAvgChartPanel;
	
	/**
	 * Worklist, tasks and the services below come in pairs: a count panel registered under a key
	 * ending in InvCP and an average-time panel under a key ending in TimeCP.
	 */
	private UIChartPanel        worklistUsageCountChartPanel;
	private UIChartPanel        worklistAvgProcessingTimeChartPanel;
	
	private UIChartPanel        tasksUsageCountChartPanel;
	private UIChartPanel        tasksAvgProcessingTimeChartPanel;
	
	private UIChartPanel        pageAggregatedOperationCountChartPanel;
	private UIChartPanel        pageAggregatedOperationAvgTimeChartPanel;
	
	private UIChartPanel        searchUsageCountChartPanel;
	private UIChartPanel        searchAvgTimeChartPanel;
	
	private UIChartPanel        announcementAggregatedOperationCountChartPanel;
	private UIChartPanel        announcementAggregatedOperationAvgTimeChartPanel;
	
	/**
	 * The content repository has four panels: besides the count and average-time pair, a download
	 * and an upload throughput panel, each with its own key.
	 */
	private UIChartPanel        contentRepositoryAggregatedOperationCountChartPanel;
  private UIChartPanel        contentRepositoryAggregatedOperationAvgTimeChartPanel;
  private UIChartPanel        contentRepositoryDownloadThroughputChartPanel;
  private UIChartPanel        contentRepositoryUploadThroughputChartPanel;
	
  private UIChartPanel        eventsAggregatedOperationCountChartPanel;
  private UIChartPanel        eventsAggregatedOperationAvgTimeChartPanel;

  private UIChartPanel        extappAggregatedOperationCountChartPanel;
  private UIChartPanel        extappAggregatedOperationAvgTimeChartPanel;
  
  /**
   * A single panel with no average-time partner, registered under extappPopularCP.
   */
  private UIChartPanel        externalAppPopularExtAppChartPanel;
	
  private UIChartPanel        forumAggregatedOperationCountChartPanel;
  private UIChartPanel        forumAggregatedOperationAvgTimeChartPanel;
  
  private UIChartPanel        listAggregatedOperationCountChartPanel;
  private UIChartPanel        listAggregatedOperationAvgTimeChartPanel;
  
  private UIChartPanel        peopleConnectionAggregatedOperationCountChartPanel;
  private UIChartPanel        peopleConnectionAggregatedOperationAvgTimeChartPanel;
  
  private UIChartPanel        pollAggregatedOperationCountChartPanel;
  private UIChartPanel        pollAggregatedOperationAvgTimeChartPanel;
  
  private UIChartPanel        mailAggregatedOperationCountChartPanel;
  private UIChartPanel        mailAggregatedOperationAvgTimeChartPanel;
	
  private UIChartPanel        notesAggregatedOperationCountChartPanel;
  private UIChartPanel        notesAggregatedOperationAvgTimeChartPanel;
  
  private UIChartPanel        impAggregatedOperationCountChartPanel;
  private UIChartPanel        impAggregatedOperationAvgTimeChartPanel;
  
  /**
   * These alternates are written and read only through the portlet top-N accessors, and only while
   * the model holds a non-empty portlet filter; they have no public accessors of their own.
   */
  private UIChartPanel        portletProducerTopNCountChartPanel;
  private UIChartPanel        portletProducerTopNAvgChartPanel;
  

	/**
	 * @see oracle.sysman.emai.view.workplace.ServiceMetricsView#updateModelSelectedRows(java.util.List, boolean)
	 */
  @Override
  @SuppressWarnings("unchecked")
  protected boolean updateModelSelectedRows(List<PerfData> selectedRowsData, boolean showSelected) {
    // Delegates to the three-argument form with null portlets. Because that method skips
    // setSelectedPortlets on null, the model keeps the portlet maps it already held, while the
    // selected rows and the show-selected flag are still replaced.
    return updateModelSelectedRows(selectedRowsData, null, showSelected);
  }

  /**
   * This method is used to refresh the charts in the portlet metrics page
   * for the rows selected in the portlet metrics table.
   * @param ae the action event
   */
  @Override
  @SuppressWarnings("unchecked")
  public void refreshChartData(ActionEvent ae) {
  	// Looks the table up relative to the component that fired the action, so the id is resolved
  	// inside that component's naming container rather than from the view root.
  	UIXTable portletsMetricsTable = (UIXTable)ae.getComponent().findComponent("portletsMetricTable");
    // The selection holds row keys, not row data; each row is reached below by making its key
    // current on the table.
    RowKeySet selectedRows = portletsMetricsTable.getSelectedRowKeys();
    // The loop moves the table's current row, so the original key is saved here and put back at
    // the end of the method, on both the selected and the empty path.
    Object backupKey = portletsMetricsTable.getRowKey();

    // if no rows are selected then add a warning message
    if (selectedRows != null && !selectedRows.isEmpty()) {
      // RowKeySet is walked with a raw Iterator, which is why the method suppresses unchecked
      // warnings; the key order decides the order of both lists built in the loop.
      Iterator selectRowItr = selectedRows.iterator();
      // selectedRowsData and selectedPortlets grow in step, one entry per key, so index i in one
      // list describes the same row as index i in the other.
      List<PerfData> selectedRowsData = new ArrayList<PerfData>();
      List<Map<String, Object>> selectedPortlets =  new ArrayList<Map<String, Object>>();
      
      while (selectRowItr.hasNext()) {
        // Setting the row key makes that row current, so getRowData on the next line returns the
        // data for this key; without it every pass would read the same row.
        portletsMetricsTable.setRowKey(selectRowItr.next());

        // The cast assumes every row of this table is a PerfData; any other row type throws
        // ClassCastException here.
        PerfData rowData = (PerfData) portletsMetricsTable.getRowData();
        
        selectedRowsData.add(rowData);
        // A fresh map per row gives the generic PerfData slots fixed metric names. For example,
        // Name comes from paramOne, Producer from paramTwo and the average processing time from
        // paramFloatOne.
        Map<String, Object> portletMap = new HashMap<String, Object>();
        portletMap.put("Name", rowData.getParamOne());   
        portletMap.put("Producer", rowData.getParamTwo());
        portletMap.put("ProducerType", rowData.getParamThree());
        portletMap.put("Status", rowData.getParamFour());
        portletMap.put("Availability.emgcDelta", rowData.getParamIntThree());
        // Only the invocation counts are wrapped as Float, so an int of 42 is stored as 42.0f; the
        // other slots go into the map as their getters return them. The delta invocation count
        // below is converted the same way.
        portletMap.put("invocations.emgcDelta", new Float(rowData.getParamIntFour()));
        portletMap.put("processingTime.avg.emgcDelta", rowData.getParamFloatOne());
        portletMap.put("http2xx.completed.emgcDelta", rowData.getParamIntSix());
        portletMap.put("http3xx.completed.emgcDelta", rowData.getParamIntSeven());
        portletMap.put("http4xx.completed.emgcDelta", rowData.getParamIntEight());
        portletMap.put("http5xx.completed.emgcDelta", rowData.getParamIntNine());
        portletMap.put("http2xx.avg.emgcDelta", rowData.getParamFloatTwo());
        portletMap.put("http3xx.avg.emgcDelta", rowData.getParamFloatThree());
        portletMap.put("http4xx.avg.emgcDelta", rowData.getParamFloatFour());
        portletMap.put("http5xx.avg.emgcDelta", rowData.getParamFloatFive());
        //-----------------------------------------------------------------------------------------------
        portletMap.put("Availability.delta.emgcDelta", rowData.getParamIntTen());
        portletMap.put("invocations.delta.emgcDelta", new Float(rowData.getParamIntEleven()));
        portletMap.put("processingTime.avg.delta.emgcDelta", rowData.getParamFloatFourteen());
        portletMap.put("http2xx.completed.delta.emgcDelta", rowData.getParamIntTwelve());
        portletMap.put("http3xx.completed.delta.emgcDelta", rowData.getParamIntThirteen());
        portletMap.put("http4xx.completed.delta.emgcDelta", rowData.getParamIntFourteen());
        portletMap.put("http5xx.completed.delta.emgcDelta", rowData.getParamIntFifteen());
        portletMap.put("http2xx.avg.delta.emgcDelta", rowData.getParamFloatFifteen());
        portletMap.put("http3xx.avg.delta.emgcDelta", rowData.getParamFloatSixteen());
        portletMap.put("http4xx.avg.delta.emgcDelta", rowData.getParamFloatSeventeen());
        portletMap.put("http5xx.avg.delta.emgcDelta", rowData.getParamFloatEighteen());
        
        // The map is added after all of its keys are filled, one map per selected key, matching
        // the PerfData just added to selectedRowsData.
        selectedPortlets.add(portletMap);
      }

      // Update the model and UI with selected rows
      if (updateModelSelectedRows(selectedRowsData, selectedPortlets, true)) {
      	//refresh portlet top N charts.
      	RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNCount"));
      	// Both top-N targets are queued only when the model update returned true. A missing model
      	// leaves the charts untouched and shows the error pushed by updateModelSelectedRows
      	// instead.
      	RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("sdfPortlet_TopNAvgTime"));
      	//refresh remained portlet charts.
        RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("portlLineChart1"));
        // The two line charts are re-rendered in the same partial response as the top-N charts, so
        // all four render after the new selection is stored.
        RequestContext.getCurrentInstance().addPartialTarget(ae.getComponent().findComponent("portlLineChart2"));
      	
        // Runs only after the model already holds the new selection, and goes through a fresh
        // getModel lookup rather than a held reference.
        getModel().resetPortletsMetricTableNames();
      }
    } else {
      // For a null or empty selection the model is left unchanged. The text is fetched by key for
      // the client locale with no arguments and pushed as a warning, used as both summary and
      // detail.
      String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "PORTLET_METRICS_SEL_ROW",
          null,
          NLSUtil.getClientLocale());

      // Severity WARN, unlike the ERROR pushed when the model itself is missing, so the two cases
      // can be told apart on the page.
      WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_WARN, errorMessage, errorMessage);
    }

    // Reached on both branches, restoring the key saved before the loop so the table's current row
    // is as it was before the action.
    portletsMetricsTable.setRowKey(backupKey);
  }

  /**
   * Updates the model with the selected rows and, when given, the selected portlets.
   */
  @SuppressWarnings("unchecked")
  protected boolean updateModelSelectedRows(List<PerfData> selectedRowsData,
                                            List<Map<String, Object>> selectedPortlets,
                                            boolean showSelected) {
    // Stays false unless the model is found, so a false result tells the caller that nothing was
    // written to the model.
    boolean returnStatus = false;
    HistoricalMetricsModel model = getModel();

    // If model is null dump the method and add appropriate error message
    if (model == null) {
      // Uses its own message key, separate from the empty-selection warning in refreshChartData.
      String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "PORTLET_METRICS_SEL_ROW_ERROR",
          null, NLSUtil.getClientLocale());

      WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);

      // Returning here skips every model setter below, so a missing model can't leave a
      // half-updated selection.
      return returnStatus;
    }
    // If all ok, update the model with this data
    else {
      // The flag and the rows are always replaced together on this path; an empty list still
      // overwrites the previous selection.
      model.setShowSelectedRows(showSelected);
      model.setPortalMetricsSelectedRow(selectedRowsData);

      // Reset the filter name in model
      if (!showSelected) {
        // Clearing the filter also changes which field the portlet top-N accessors use: with a
        // null filter they return to the main panels instead of the alternates.
        model.setFilterByPortlet(null);
      }
      
      // Set the selected portlets to model
      if(null != selectedPortlets) {
        // A null list leaves the model's earlier portlet maps in place, which the two-argument
        // override depends on to change only the rows.
        model.setSelectedPortlets(selectedPortlets);
      }
      
      // Set only after every setter above has run without throwing.
      returnStatus = true;
    }

    return returnStatus;
  }

  /**
   * @see oracle.sysman.emai.view.workplace.ServiceMetricsView#getModel()
   */
  @Override
  protected HistoricalMetricsModel getModel() {
    // The model is resolved by EL on every call instead of being kept in a field, so each caller
    // sees the instance held by the current view scope. The portlet top-N accessors can trigger
    // two lookups per call.
    HistoricalMetricsModel model = (HistoricalMetricsModel) EMObjectUtil.getEMObject("viewScope.webcenter_historical_metrics_model");

    if (model == null) {
      // Only logs; null is still returned to the caller. updateModelSelectedRows turns that into
      // an error message for the user.
      s_log.severe("EM-02003", new Object[] { "viewScope.webcenter_historical_metrics_model" });
    }

    return model;
  }

	/**
	 * @param producerTopNCountChartPanel the producerTopNCountChartPanel to set
	 */
	public void setProducerTopNCountChartPanel(UIChartPanel producerTopNCountChartPanel) {
		this.producerTopNCountChartPanel = producerTopNCountChartPanel;
		// Registers the panel with the time selector utility under a key. Each setter in this
		// class passes a different key, so no two panels are hooked up under the same one.
		TimeSelectorCorrChartUtil.hookup(this.producerTopNCountChartPanel, "prodInvCP");
	}

	/**
	 * @return the producerTopNCountChartPanel
	 */
	public UIChartPanel getProducerTopNCountChartPanel() {
		// Returns null until the page has bound the panel through the setter.
		return producerTopNCountChartPanel;
	}

	/**
	 * @param producerTopNAvgChartPanel the producerTopNAvgChartPanel to set
	 */
	public void setProducerTopNAvgChartPanel(UIChartPanel producerTopNAvgChartPanel) {
		// The field is assigned before hookup, so the utility receives the same instance the
		// getter later returns.
		this.producerTopNAvgChartPanel = producerTopNAvgChartPanel;
		TimeSelectorCorrChartUtil.hookup(this.producerTopNAvgChartPanel, "prodTimeCP");
	}

	/**
	 * @return the producerTopNAvgChartPanel
	 */
	public UIChartPanel getProducerTopNAvgChartPanel() {
		// Plain read of the field; no hookup happens here.
		return producerTopNAvgChartPanel;
	}
	
	/**
   * @param portletTopNCountChartPanel the portletTopNCountChartPanel to set
   */
  public void setPortletTopNCountChartPanel(UIChartPanel portletTopNCountChartPanel) {
    // Null and the empty string both count as no filter. With no filter, the panel is stored in
    // portletTopNCountChartPanel under portlInvCP. With a filter such as "X", it is stored in
    // portletProducerTopNCountChartPanel under popupportlInvCP, so one binding feeds two fields
    // and two keys.
    if (getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet())) {
      this.portletTopNCountChartPanel = portletTopNCountChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletTopNCountChartPanel, "portlInvCP");
    } else {
      this.portletProducerTopNCountChartPanel = portletTopNCountChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletProducerTopNCountChartPanel, "popupportlInvCP");
    }
  }

  /**
   * @return the portletTopNCountChartPanel
   */
  public UIChartPanel getPortletTopNCountChartPanel() {
    // Uses the same test as the setter, so it returns the field the setter wrote as long as the
    // filter has not changed in between. Otherwise it returns the other field.
    if (getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet())) {
      return portletTopNCountChartPanel;
    } else {
      return portletProducerTopNCountChartPanel;
    }
  }

  /**
   * @param portletTopNAvgChartPanel the portletTopNAvgChartPanel to set
   */
  public void setPortletTopNAvgChartPanel(UIChartPanel portletTopNAvgChartPanel) {
    // Same routing as the count chart: no filter means portletTopNAvgChartPanel with portlTimeCP,
    // and a non-empty filter means the alternate field with popupportlTimeCP.
    if (getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet())) {
      this.portletTopNAvgChartPanel = portletTopNAvgChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletTopNAvgChartPanel, "portlTimeCP");
    } else {
      this.portletProducerTopNAvgChartPanel = portletTopNAvgChartPanel;
      TimeSelectorCorrChartUtil.hookup(this.portletProducerTopNAvgChartPanel, "popupportlTimeCP");
    }
  }

  /**
   * @return the portletTopNAvgChartPanel
   */
  public UIChartPanel getPortletTopNAvgChartPanel() {
    // Chooses the field by the filter at the time of this call, matching the setter's
    // null-or-empty test.
    if (getModel().getFilterByPortlet() == null || "".equals(getModel().getFilterByPortlet())) {
      return portletTopNAvgChartPanel;
    } else {
      return portletProducerTopNAvgChartPanel;
    }
  }
  
  /**
	 * @param worklistUsageCountChartPanel the worklistUsageCountChartPanel to set
	 */
	public void setWorklistUsageCountChartPanel(UIChartPanel worklistUsageCountChartPanel) {
		// The worklist count panel is registered under worklistInvCP, separate from the
		// average-time panel below.
		this.worklistUsageCountChartPanel = worklistUsageCountChartPanel;
		TimeSelectorCorrChartUtil.hookup(this.worklistUsageCountChartPanel, "worklistInvCP");
	}

  /**
   * @return the worklistUsageCountChartPanel
   */
  public UIChartPanel getWorklistUsageCountChartPanel() {
    return worklistUsageCountChartPanel;
  }

  /**
   * @param worklistAvgProcessingTimeChartPanel the worklistAvgProcessingTimeChartPanel to set
   */
  public void setWorklistAvgProcessingTimeChartPanel(UIChartPanel worklistAvgProcessingTimeChartPanel) {
    // Paired with the count panel above but hooked up under worklistTimeCP, so each worklist chart
    // is registered on its own.
    this.worklistAvgProcessingTimeChartPanel = worklistAvgProcessingTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.worklistAvgProcessingTimeChartPanel, "worklistTimeCP");
  }

  /**
   * @return the worklistAvgProcessingTimeChartPanel
   */
  public UIChartPanel getWorklistAvgProcessingTimeChartPanel() {
    return worklistAvgProcessingTimeChartPanel;
  }

  /**
   * @param tasksUsageCountChartPanel the tasksUsageCountChartPanel to set
   */
  public void setTasksUsageCountChartPanel(UIChartPanel tasksUsageCountChartPanel) {
    // The tasks pair follows the worklist pattern, with the count panel under tasksInvCP.
    this.tasksUsageCountChartPanel = tasksUsageCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.tasksUsageCountChartPanel, "tasksInvCP");
  }

  /**
   * @return the tasksUsageCountChartPanel
   */
  public UIChartPanel getTasksUsageCountChartPanel() {
    return tasksUsageCountChartPanel;
  }

  /**
   * @param tasksAvgProcessingTimeChartPanel the tasksAvgProcessingTimeChartPanel to set
   */
  public void setTasksAvgProcessingTimeChartPanel(UIChartPanel tasksAvgProcessingTimeChartPanel) {
    // The tasks average-time panel uses tasksTimeCP; replacing the panel runs the hookup again for
    // the new instance.
    this.tasksAvgProcessingTimeChartPanel = tasksAvgProcessingTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.tasksAvgProcessingTimeChartPanel, "tasksTimeCP");
  }

  /**
   * @return the tasksAvgProcessingTimeChartPanel
   */
  public UIChartPanel getTasksAvgProcessingTimeChartPanel() {
    return tasksAvgProcessingTimeChartPanel;
  }

  /**
   * @param pageAggregatedOperationCountChartPanel the pageAggregatedOperationCountChartPanel to set
   */
  public void setPageAggregatedOperationCountChartPanel(UIChartPanel pageAggregatedOperationCountChartPanel) {
    // The page-operations count panel is hooked up under pageInvCP.
    this.pageAggregatedOperationCountChartPanel = pageAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.pageAggregatedOperationCountChartPanel, "pageInvCP");
  }

  /**
   * @return the pageAggregatedOperationCountChartPanel
   */
  public UIChartPanel getPageAggregatedOperationCountChartPanel() {
    return pageAggregatedOperationCountChartPanel;
  }

  /**
   * @param pageAggregatedOperationAvgTimeChartPanel the pageAggregatedOperationAvgTimeChartPanel to set
   */
  public void setPageAggregatedOperationAvgTimeChartPanel(UIChartPanel pageAggregatedOperationAvgTimeChartPanel) {
    // The page-operations average-time panel is hooked up under pageTimeCP.
    this.pageAggregatedOperationAvgTimeChartPanel = pageAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.pageAggregatedOperationAvgTimeChartPanel, "pageTimeCP");
  }

  /**
   * @return the pageAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getPageAggregatedOperationAvgTimeChartPanel() {
    return pageAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param searchUsageCountChartPanel the searchUsageCountChartPanel to set
   */
  public void setSearchUsageCountChartPanel(UIChartPanel searchUsageCountChartPanel) {
    // The search count panel is hooked up under searchInvCP.
    this.searchUsageCountChartPanel = searchUsageCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.searchUsageCountChartPanel, "searchInvCP");
  }

  /**
   * @return the searchUsageCountChartPanel
   */
  public UIChartPanel getSearchUsageCountChartPanel() {
    return searchUsageCountChartPanel;
  }

  /**
   * @param searchAvgTimeChartPanel the searchAvgTimeChartPanel to set
   */
  public void setSearchAvgTimeChartPanel(UIChartPanel searchAvgTimeChartPanel) {
    // The search average-time panel is hooked up under searchTimeCP.
    this.searchAvgTimeChartPanel = searchAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.searchAvgTimeChartPanel, "searchTimeCP");
  }

  /**
   * @return the searchAvgTimeChartPanel
   */
  public UIChartPanel getSearchAvgTimeChartPanel() {
    return searchAvgTimeChartPanel;
  }

  /**
   * @param announcementAggregatedOperationCountChartPanel the announcementAggregatedOperationCountChartPanel to set
   */
  public void setAnnouncementAggregatedOperationCountChartPanel(UIChartPanel announcementAggregatedOperationCountChartPanel) {
    // The announcement panels use the short prefix ann, so this count panel is hooked up under
    // annInvCP.
    this.announcementAggregatedOperationCountChartPanel = announcementAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.announcementAggregatedOperationCountChartPanel, "annInvCP");
  }

  /**
   * @return the announcementAggregatedOperationCountChartPanel
   */
  public UIChartPanel getAnnouncementAggregatedOperationCountChartPanel() {
    return announcementAggregatedOperationCountChartPanel;
  }

  /**
   * @param announcementAggregatedOperationAvgTimeChartPanel the announcementAggregatedOperationAvgTimeChartPanel to set
   */
  public void setAnnouncementAggregatedOperationAvgTimeChartPanel(UIChartPanel announcementAggregatedOperationAvgTimeChartPanel) {
    // The announcement average-time panel is hooked up under annTimeCP.
    this.announcementAggregatedOperationAvgTimeChartPanel = announcementAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.announcementAggregatedOperationAvgTimeChartPanel, "annTimeCP");
  }

  /**
   * @return the announcementAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getAnnouncementAggregatedOperationAvgTimeChartPanel() {
    return announcementAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param contentRepositoryAggregatedOperationCountChartPanel the contentRepositoryAggregatedOperationCountChartPanel to set
   */
  public void setContentRepositoryAggregatedOperationCountChartPanel(UIChartPanel contentRepositoryAggregatedOperationCountChartPanel) {
    // The content repository panels use the prefix doclib in their keys; this is the count panel,
    // under doclibInvCP.
    this.contentRepositoryAggregatedOperationCountChartPanel = contentRepositoryAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.contentRepositoryAggregatedOperationCountChartPanel, "doclibInvCP");
  }

  /**
   * @return the contentRepositoryAggregatedOperationCountChartPanel
   */
  public UIChartPanel getContentRepositoryAggregatedOperationCountChartPanel() {
    return contentRepositoryAggregatedOperationCountChartPanel;
  }

  /**
   * @param contentRepositoryAggregatedOperationAvgTimeChartPanel the contentRepositoryAggregatedOperationAvgTimeChartPanel to set
   */
  public void setContentRepositoryAggregatedOperationAvgTimeChartPanel(UIChartPanel contentRepositoryAggregatedOperationAvgTimeChartPanel) {
    // The content repository average-time panel is hooked up under doclibTimeCP.
    this.contentRepositoryAggregatedOperationAvgTimeChartPanel = contentRepositoryAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.contentRepositoryAggregatedOperationAvgTimeChartPanel, "doclibTimeCP");
  }

  /**
   * @return the contentRepositoryAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getContentRepositoryAggregatedOperationAvgTimeChartPanel() {
    return contentRepositoryAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param contentRepositoryDownloadThroughputChartPanel the contentRepositoryDownloadThroughputChartPanel to set
   */
  public void setContentRepositoryDownloadThroughputChartPanel(UIChartPanel contentRepositoryDownloadThroughputChartPanel) {
    // The throughput panels break the InvCP/TimeCP pattern; download is hooked up under
    // doclibDownloadCP.
    this.contentRepositoryDownloadThroughputChartPanel = contentRepositoryDownloadThroughputChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.contentRepositoryDownloadThroughputChartPanel, "doclibDownloadCP");
  }

  /**
   * @return the contentRepositoryDownloadThroughputChartPanel
   */
  public UIChartPanel getContentRepositoryDownloadThroughputChartPanel() {
    return contentRepositoryDownloadThroughputChartPanel;
  }

  /**
   * @param contentRepositoryUploadThroughputChartPanel the contentRepositoryUploadThroughputChartPanel to set
   */
  public void setContentRepositoryUploadThroughputChartPanel(UIChartPanel contentRepositoryUploadThroughputChartPanel) {
    // Upload throughput is hooked up under doclibUploadCP, distinct from the download key.
    this.contentRepositoryUploadThroughputChartPanel = contentRepositoryUploadThroughputChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.contentRepositoryUploadThroughputChartPanel, "doclibUploadCP");
  }

  /**
   * @return the contentRepositoryUploadThroughputChartPanel
   */
  public UIChartPanel getContentRepositoryUploadThroughputChartPanel() {
    return contentRepositoryUploadThroughputChartPanel;
  }

  /**
   * @param eventsAggregatedOperationCountChartPanel the eventsAggregatedOperationCountChartPanel to set
   */
  public void setEventsAggregatedOperationCountChartPanel(UIChartPanel eventsAggregatedOperationCountChartPanel) {
    // The events count panel is hooked up under eventsInvCP.
    this.eventsAggregatedOperationCountChartPanel = eventsAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.eventsAggregatedOperationCountChartPanel, "eventsInvCP");
  }

  /**
   * @return the eventsAggregatedOperationCountChartPanel
   */
  public UIChartPanel getEventsAggregatedOperationCountChartPanel() {
    return eventsAggregatedOperationCountChartPanel;
  }

  /**
   * @param eventsAggregatedOperationAvgTimeChartPanel the eventsAggregatedOperationAvgTimeChartPanel to set
   */
  public void setEventsAggregatedOperationAvgTimeChartPanel(UIChartPanel eventsAggregatedOperationAvgTimeChartPanel) {
    // The events average-time panel is hooked up under eventsTimeCP.
    this.eventsAggregatedOperationAvgTimeChartPanel = eventsAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.eventsAggregatedOperationAvgTimeChartPanel, "eventsTimeCP");
  }

  /**
   * @return the eventsAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getEventsAggregatedOperationAvgTimeChartPanel() {
    return eventsAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param extappAggregatedOperationCountChartPanel the extappAggregatedOperationCountChartPanel to set
   */
  public void setExtappAggregatedOperationCountChartPanel(UIChartPanel extappAggregatedOperationCountChartPanel) {
    // The extapp count panel is hooked up under extappInvCP, separate from the
    // popular-applications panel, which uses extappPopularCP.
    this.extappAggregatedOperationCountChartPanel = extappAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.extappAggregatedOperationCountChartPanel, "extappInvCP");
  }

  /**
   * @return the extappAggregatedOperationCountChartPanel
   */
  public UIChartPanel getExtappAggregatedOperationCountChartPanel() {
    return extappAggregatedOperationCountChartPanel;
  }

  /**
   * @param extappAggregatedOperationAvgTimeChartPanel the extappAggregatedOperationAvgTimeChartPanel to set
   */
  public void setExtappAggregatedOperationAvgTimeChartPanel(UIChartPanel extappAggregatedOperationAvgTimeChartPanel) {
    // The extapp average-time panel is hooked up under extappTimeCP.
    this.extappAggregatedOperationAvgTimeChartPanel = extappAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.extappAggregatedOperationAvgTimeChartPanel, "extappTimeCP");
  }

  /**
   * @return the extappAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getExtappAggregatedOperationAvgTimeChartPanel() {
    return extappAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param forumAggregatedOperationCountChartPanel the forumAggregatedOperationCountChartPanel to set
   */
  public void setForumAggregatedOperationCountChartPanel(UIChartPanel forumAggregatedOperationCountChartPanel) {
    // The forum count panel is hooked up under forumInvCP.
    this.forumAggregatedOperationCountChartPanel = forumAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.forumAggregatedOperationCountChartPanel, "forumInvCP");
  }

  /**
   * @return the forumAggregatedOperationCountChartPanel
   */
  public UIChartPanel getForumAggregatedOperationCountChartPanel() {
    return forumAggregatedOperationCountChartPanel;
  }

  /**
   * @param forumAggregatedOperationAvgTimeChartPanel the forumAggregatedOperationAvgTimeChartPanel to set
   */
  public void setForumAggregatedOperationAvgTimeChartPanel(UIChartPanel forumAggregatedOperationAvgTimeChartPanel) {
    // The forum average-time panel is hooked up under forumTimeCP.
    this.forumAggregatedOperationAvgTimeChartPanel = forumAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.forumAggregatedOperationAvgTimeChartPanel, "forumTimeCP");
  }

  /**
   * @return the forumAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getForumAggregatedOperationAvgTimeChartPanel() {
    return forumAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param listAggregatedOperationCountChartPanel the listAggregatedOperationCountChartPanel to set
   */
  public void setListAggregatedOperationCountChartPanel(UIChartPanel listAggregatedOperationCountChartPanel) {
    // The list count panel is hooked up under listInvCP.
    this.listAggregatedOperationCountChartPanel = listAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.listAggregatedOperationCountChartPanel, "listInvCP");
  }

  /**
   * @return the listAggregatedOperationCountChartPanel
   */
  public UIChartPanel getListAggregatedOperationCountChartPanel() {
    return listAggregatedOperationCountChartPanel;
  }

  /**
   * @param listAggregatedOperationAvgTimeChartPanel the listAggregatedOperationAvgTimeChartPanel to set
   */
  public void setListAggregatedOperationAvgTimeChartPanel(UIChartPanel listAggregatedOperationAvgTimeChartPanel) {
    // The list average-time panel is hooked up under listTimeCP.
    this.listAggregatedOperationAvgTimeChartPanel = listAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.listAggregatedOperationAvgTimeChartPanel, "listTimeCP");
  }

  /**
   * @return the listAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getListAggregatedOperationAvgTimeChartPanel() {
    return listAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param peopleConnectionAggregatedOperationCountChartPanel the peopleConnectionAggregatedOperationCountChartPanel to set
   */
  public void setPeopleConnectionAggregatedOperationCountChartPanel(UIChartPanel peopleConnectionAggregatedOperationCountChartPanel) {
    // The people connection panels use the shorter prefix people; this count panel is hooked up
    // under peopleInvCP.
    this.peopleConnectionAggregatedOperationCountChartPanel = peopleConnectionAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.peopleConnectionAggregatedOperationCountChartPanel, "peopleInvCP");
  }

  /**
   * @return the peopleConnectionAggregatedOperationCountChartPanel
   */
  public UIChartPanel getPeopleConnectionAggregatedOperationCountChartPanel() {
    return peopleConnectionAggregatedOperationCountChartPanel;
  }

  /**
   * @param peopleConnectionAggregatedOperationAvgTimeChartPanel the peopleConnectionAggregatedOperationAvgTimeChartPanel to set
   */
  public void setPeopleConnectionAggregatedOperationAvgTimeChartPanel(UIChartPanel peopleConnectionAggregatedOperationAvgTimeChartPanel) {
    // The people connection average-time panel is hooked up under peopleTimeCP.
    this.peopleConnectionAggregatedOperationAvgTimeChartPanel = peopleConnectionAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.peopleConnectionAggregatedOperationAvgTimeChartPanel, "peopleTimeCP");
  }

  /**
   * @return the peopleConnectionAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getPeopleConnectionAggregatedOperationAvgTimeChartPanel() {
    return peopleConnectionAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param pollAggregatedOperationCountChartPanel the pollAggregatedOperationCountChartPanel to set
   */
  public void setPollAggregatedOperationCountChartPanel(UIChartPanel pollAggregatedOperationCountChartPanel) {
    // The poll count panel is hooked up under pollInvCP.
    this.pollAggregatedOperationCountChartPanel = pollAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.pollAggregatedOperationCountChartPanel, "pollInvCP");
  }

  /**
   * @return the pollAggregatedOperationCountChartPanel
   */
  public UIChartPanel getPollAggregatedOperationCountChartPanel() {
    return pollAggregatedOperationCountChartPanel;
  }

  /**
   * @param pollAggregatedOperationAvgTimeChartPanel the pollAggregatedOperationAvgTimeChartPanel to set
   */
  public void setPollAggregatedOperationAvgTimeChartPanel(UIChartPanel pollAggregatedOperationAvgTimeChartPanel) {
    // The poll average-time panel is hooked up under pollTimeCP.
    this.pollAggregatedOperationAvgTimeChartPanel = pollAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.pollAggregatedOperationAvgTimeChartPanel, "pollTimeCP");
  }

  /**
   * @return the pollAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getPollAggregatedOperationAvgTimeChartPanel() {
    return pollAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param mailAggregatedOperationCountChartPanel the mailAggregatedOperationCountChartPanel to set
   */
  public void setMailAggregatedOperationCountChartPanel(UIChartPanel mailAggregatedOperationCountChartPanel) {
    // The mail count panel is hooked up under mailInvCP.
    this.mailAggregatedOperationCountChartPanel = mailAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.mailAggregatedOperationCountChartPanel, "mailInvCP");
  }

  /**
   * @return the mailAggregatedOperationCountChartPanel
   */
  public UIChartPanel getMailAggregatedOperationCountChartPanel() {
    return mailAggregatedOperationCountChartPanel;
  }

  /**
   * @param mailAggregatedOperationAvgTimeChartPanel the mailAggregatedOperationAvgTimeChartPanel to set
   */
  public void setMailAggregatedOperationAvgTimeChartPanel(UIChartPanel mailAggregatedOperationAvgTimeChartPanel) {
    // The mail average-time panel is hooked up under mailTimeCP.
    this.mailAggregatedOperationAvgTimeChartPanel = mailAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.mailAggregatedOperationAvgTimeChartPanel, "mailTimeCP");
  }

  /**
   * @return the mailAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getMailAggregatedOperationAvgTimeChartPanel() {
    return mailAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param notesAggregatedOperationCountChartPanel the notesAggregatedOperationCountChartPanel to set
   */
  public void setNotesAggregatedOperationCountChartPanel(UIChartPanel notesAggregatedOperationCountChartPanel) {
    // The notes count panel is hooked up under notesInvCP.
    this.notesAggregatedOperationCountChartPanel = notesAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.notesAggregatedOperationCountChartPanel, "notesInvCP");
  }

  /**
   * @return the notesAggregatedOperationCountChartPanel
   */
  public UIChartPanel getNotesAggregatedOperationCountChartPanel() {
    return notesAggregatedOperationCountChartPanel;
  }

  /**
   * @param notesAggregatedOperationAvgTimeChartPanel the notesAggregatedOperationAvgTimeChartPanel to set
   */
  public void setNotesAggregatedOperationAvgTimeChartPanel(UIChartPanel notesAggregatedOperationAvgTimeChartPanel) {
    // The notes average-time panel is hooked up under notesTimeCP.
    this.notesAggregatedOperationAvgTimeChartPanel = notesAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.notesAggregatedOperationAvgTimeChartPanel, "notesTimeCP");
  }

  /**
   * @return the notesAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getNotesAggregatedOperationAvgTimeChartPanel() {
    return notesAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param impAggregatedOperationCountChartPanel the impAggregatedOperationCountChartPanel to set
   */
  public void setImpAggregatedOperationCountChartPanel(UIChartPanel impAggregatedOperationCountChartPanel) {
    // The imp count panel is hooked up under impInvCP.
    this.impAggregatedOperationCountChartPanel = impAggregatedOperationCountChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.impAggregatedOperationCountChartPanel, "impInvCP");
  }

  /**
   * @return the impAggregatedOperationCountChartPanel
   */
  public UIChartPanel getImpAggregatedOperationCountChartPanel() {
    return impAggregatedOperationCountChartPanel;
  }

  /**
   * @param impAggregatedOperationAvgTimeChartPanel the impAggregatedOperationAvgTimeChartPanel to set
   */
  public void setImpAggregatedOperationAvgTimeChartPanel(UIChartPanel impAggregatedOperationAvgTimeChartPanel) {
    // The imp average-time panel is hooked up under impTimeCP.
    this.impAggregatedOperationAvgTimeChartPanel = impAggregatedOperationAvgTimeChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.impAggregatedOperationAvgTimeChartPanel, "impTimeCP");
  }

  /**
   * @return the impAggregatedOperationAvgTimeChartPanel
   */
  public UIChartPanel getImpAggregatedOperationAvgTimeChartPanel() {
    return impAggregatedOperationAvgTimeChartPanel;
  }

  /**
   * @param externalAppPopularExtAppChartPanel the externalAppPopularExtAppChartPanel to set
   */
  public void setExternalAppPopularExtAppChartPanel(UIChartPanel externalAppPopularExtAppChartPanel) {
    // The only setter without a count or average-time partner; it is hooked up under
    // extappPopularCP.
    this.externalAppPopularExtAppChartPanel = externalAppPopularExtAppChartPanel;
    TimeSelectorCorrChartUtil.hookup(this.externalAppPopularExtAppChartPanel, "extappPopularCP");
  }

  /**
   * @return the externalAppPopularExtAppChartPanel
   */
  public UIChartPanel getExternalAppPopularExtAppChartPanel() {
    // Returns null until the page has bound this panel, like every other panel getter here.
    return externalAppPopularExtAppChartPanel;
  }
}
