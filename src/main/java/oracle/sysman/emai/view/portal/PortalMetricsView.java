/*
 * Backs a portal metrics page in three ways. A drop-down choice decides which of four statistics
 * panels is visible, a table action copies the selected portlet rows into the metrics model for
 * the charts, and five disclosable tab items are kept mutually exclusive. The model is looked up
 * from view scope on each use, and the id of the disclosed tab is stored there as the service ID.
 * When each tab item is bound, its setter reads that service ID back to restore which tab is open.
 * Binding the tabbed panel seeds the service ID from page-flow scope unless inter-page parameters
 * carry one.
 */
package oracle.sysman.emai.view.portal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.portal.PerfData;
import oracle.sysman.emai.model.portal.PortalMetricsModel;
import oracle.sysman.emai.rsc.portal.PortalMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PortalMetricsView
{

  /**
   * A panel is visible only when the choice's current value equals its id.
   */
  static final String PORTAL_STATS_PANEL_ID = "Portal_Stats_Panel";
  static final String PRODUCER_STATS_PANEL_ID = "Producer_Stats_Panel";
  static final String PORTLET_STATS_PANEL_ID = "Portlet_Stats_Panel";
  static final String CACHE_STATS_PANEL_ID = "Cache_Stats_Panel";
  /**
   * Key under which setPanelTabbed1 reads the selected service ID from page-flow scope.
   */
  public static final String SELECTED_METRICS_ID = "SELECTED_METRICS_ID";

  public static final String BEAN_NAME = "portal_metrics_view";
  protected static final Logger s_log = Logger.getLogger(PortalMetricsView.class, PortalMsg.class.getName());

  protected RichSelectOneChoice selectOneChoice1;

  protected RichPanelTabbed mPanelTabbed1;

  protected RichShowDetailItem mPageShowDetailItem;
  protected RichShowDetailItem mCacheShowDetailItem;
  protected RichShowDetailItem mRepositoryShowDetailItem;
  protected RichShowDetailItem mProducerShowDetailItem;
  protected RichShowDetailItem mPortletShowDetailItem;

  public void setSelectOneChoice1(RichSelectOneChoice selectOneChoice1)
  {
    this.selectOneChoice1 = selectOneChoice1;
  }

  public RichSelectOneChoice getSelectOneChoice1()
  {
    return selectOneChoice1;
  }

  /**
   * A null or unmatched choice value makes all four visibility checks return false, so no
   * statistics panel shows.
   */
  public boolean isPortalStatsPanelVisible()
  {
    String value = (String) selectOneChoice1.getValue();
    return PORTAL_STATS_PANEL_ID.equals(value);
  }

  public boolean isProducerStatsPanelVisible()
  {
    String value = (String) selectOneChoice1.getValue();
    return PRODUCER_STATS_PANEL_ID.equals(value);
  }

  public boolean isPortletStatsPanelVisible()
  {
    String value = (String) selectOneChoice1.getValue();
    return PORTLET_STATS_PANEL_ID.equals(value);
  }

  public boolean isCacheStatsPanelVisible()
  {
    String value = (String) selectOneChoice1.getValue();
    return CACHE_STATS_PANEL_ID.equals(value);
  }

  /**
   * Walks the table's selected row keys, moving the table's current row to each so getRowData
   * returns that row, and hands the gathered PerfData rows to the model. The two chart components
   * are redrawn by partial refresh only when the model update succeeds.
   */
  public void refreshChartData(ActionEvent ae)
  {
    UIXTable portletsMetricsTable = (UIXTable) ae.getComponent().findComponent("portletsMetricTable");
    RowKeySet selectedRows = portletsMetricsTable.getSelectedRowKeys();
    // The loop moves the table's current row, so the key is saved here and restored at the end in
    // both branches, leaving the table's currency as it was.
    Object backupKey = portletsMetricsTable.getRowKey();
    if (selectedRows != null && !selectedRows.isEmpty())
    {
      Iterator selectRowItr = selectedRows.iterator();
      List<PerfData> selectedRowsData = new ArrayList<PerfData>();
      while (selectRowItr.hasNext())
      {
        portletsMetricsTable.setRowKey(selectRowItr.next());
        PerfData rowData = (PerfData) portletsMetricsTable.getRowData();
        selectedRowsData.add(rowData);
      }
      if (updateModelSelectedRows(selectedRowsData))
      {
        RequestContext.getCurrentInstance().addPartialTarget(
            ae.getComponent().findComponent("sdfPortlet_TopNCount"));
        RequestContext.getCurrentInstance().addPartialTarget(
            ae.getComponent().findComponent("sdfPortlet_TopNAvgTime"));
      }
    }
    else
    {
      // With no selection the model is left untouched and only a warning is shown.
      pushFacesMessage(FacesMessage.SEVERITY_WARN, "Select atleast one row to refresh the charts.",
                       "Select atleast one row to refresh the charts.");
    }
    portletsMetricsTable.setRowKey(backupKey);
  }

  /**
   * Looks the model up from view scope on each call; a missing model is logged and null is
   * returned.
   */
  protected PortalMetricsModel getModel()
  {
    PortalMetricsModel model = (PortalMetricsModel) EMObjectUtil.getEMObject("viewScope.portal_metrics_model");
    if (model == null)
      s_log.severe("EM-02068", new Object[]{"viewScope.portal_metrics_model"});

    return model;
  }

  /**
   * Sets the show-selected-rows flag, then stores the list; returns false with an error message
   * when no model is found, which skips the chart redraw.
   */
  protected boolean updateModelSelectedRows(List<PerfData> selectedRowsData)
  {
    PortalMetricsModel model = getModel();
    if (model == null)
    {
      pushFacesMessage(FacesMessage.SEVERITY_ERROR, "Unable to set the selected value", "Unable to set the selected value");
      return false;
    }
    model.setShowSelectedRows(true);
    model.setPortalMetricsSelectedRow(selectedRowsData);
    return true;
  }

  /**
   * Adds a global message (null client id), so it is not tied to any component.
   */
  protected void pushFacesMessage(FacesMessage.Severity msgSeverity, String summaryMsg, String detailedMsg)
  {
    FacesMessage message = new FacesMessage(msgSeverity, summaryMsg, detailedMsg);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }


  /**
   * Each disclose handler stores the id of the component that raised the event as the model's
   * service ID, then opens only its own item and closes the other four.
   */
  public void disclosePageEngine(DisclosureEvent disclosureEvent) {
    String id = disclosureEvent.getComponent().getId();
    getModel().setServiceID(id);


    mPageShowDetailItem.setDisclosed(true);
    mCacheShowDetailItem.setDisclosed(false);
    mRepositoryShowDetailItem.setDisclosed(false);
    mProducerShowDetailItem.setDisclosed(false);
    mPortletShowDetailItem.setDisclosed(false);
  }

  public void discloseCache(DisclosureEvent disclosureEvent) {
    String id = disclosureEvent.getComponent().getId();
    getModel().setServiceID(id);


    mPageShowDetailItem.setDisclosed(false);
    mCacheShowDetailItem.setDisclosed(true);
    mRepositoryShowDetailItem.setDisclosed(false);
    mProducerShowDetailItem.setDisclosed(false);
    mPortletShowDetailItem.setDisclosed(false);
  }

  public void discloseRepository(DisclosureEvent disclosureEvent) {
    String id = disclosureEvent.getComponent().getId();
    getModel().setServiceID(id);


    mPageShowDetailItem.setDisclosed(false);
    mCacheShowDetailItem.setDisclosed(false);
    mRepositoryShowDetailItem.setDisclosed(true);
    mProducerShowDetailItem.setDisclosed(false);
    mPortletShowDetailItem.setDisclosed(false);
  }

  public void discloseProducer(DisclosureEvent disclosureEvent) {
    String id = disclosureEvent.getComponent().getId();
    getModel().setServiceID(id);

    mPageShowDetailItem.setDisclosed(false);
    mCacheShowDetailItem.setDisclosed(false);
    mRepositoryShowDetailItem.setDisclosed(false);
    mProducerShowDetailItem.setDisclosed(true);
    mPortletShowDetailItem.setDisclosed(false);
  }

  /**
   * The portlet filter and the selected-row state are cleared first, so the portlet tab opens
   * without a filter or a row selection left over from an earlier chart refresh.
   */
  public void disclosePortlet(DisclosureEvent disclosureEvent) {
    // reset filterByPortlet attribute in model
    getModel().setFilterByPortlet(null);
    getModel().setShowSelectedRows(false);
    getModel().setPortalMetricsSelectedRow(null);

    String id = disclosureEvent.getComponent().getId();
    getModel().setServiceID(id);

    mPageShowDetailItem.setDisclosed(false);
    mCacheShowDetailItem.setDisclosed(false);
    mRepositoryShowDetailItem.setDisclosed(false);
    mProducerShowDetailItem.setDisclosed(false);
    mPortletShowDetailItem.setDisclosed(true);
  }

  /**
   * Binding setters restore disclosure from the model's service ID: an item opens when its id
   * equals that ID. Unlike the other four, the page item also opens when either id is null, so it
   * is the default tab; e.g. with no stored service ID the page item opens and cache, repository,
   * producer and portlet stay closed.
   */
  public void setPageShowDetailItem(RichShowDetailItem pageShowDetailItem) {

    mPageShowDetailItem = pageShowDetailItem;
    String id1 = mPageShowDetailItem.getId();
    String id2 = getModel().getServiceID();
    if (id1 != null && id2 != null)
    {
      if (id1.equals(id2)) mPageShowDetailItem.setDisclosed(true);
      else mPageShowDetailItem.setDisclosed(false);
    }
    else mPageShowDetailItem.setDisclosed(true);
  }

  public RichShowDetailItem getPageShowDetailItem() {
    return mPageShowDetailItem;
  }

  /**
   * Same rule as the page item, except that a null id on either side leaves this item closed.
   */
  public void setCacheShowDetailItem(RichShowDetailItem cacheShowDetailItem) {

    mCacheShowDetailItem = cacheShowDetailItem;
    String id1 = mCacheShowDetailItem.getId();
    String id2 = getModel().getServiceID();

    if (id1 != null && id2 != null)
    {
      if (id1.equals(id2)) mCacheShowDetailItem.setDisclosed(true);
      else mCacheShowDetailItem.setDisclosed(false);
    }
    else mCacheShowDetailItem.setDisclosed(false);
  }

  public RichShowDetailItem getCacheShowDetailItem() {
    return mCacheShowDetailItem;
  }

  public void setRepositoryShowDetailItem(RichShowDetailItem repositoryShowDetailItem) {

    mRepositoryShowDetailItem = repositoryShowDetailItem;
    String id1 = mRepositoryShowDetailItem.getId();
    String id2 = getModel().getServiceID();

    if (id1 != null && id2 != null)
    {
      if (id1.equals(id2)) mRepositoryShowDetailItem.setDisclosed(true);
      else mRepositoryShowDetailItem.setDisclosed(false);
    }
    else mRepositoryShowDetailItem.setDisclosed(false);
  }

  public RichShowDetailItem getRepositoryShowDetailItem() {
    return mRepositoryShowDetailItem;
  }

  /**
   * E.g. a stored service ID equal to this producer item's id opens it, while the other items
   * compare unequal and close.
   */
  public void setProducerShowDetailItem(RichShowDetailItem producerShowDetailItem) {

    mProducerShowDetailItem = producerShowDetailItem;
    String id1 = mProducerShowDetailItem.getId();
    String id2 = getModel().getServiceID();

    if (id1 != null && id2 != null)
    {
      if (id1.equals(id2)) mProducerShowDetailItem.setDisclosed(true);
      else mProducerShowDetailItem.setDisclosed(false);
    }
    else mProducerShowDetailItem.setDisclosed(false);
  }

  public RichShowDetailItem getProducerShowDetailItem() {
    return mProducerShowDetailItem;
  }

  public void setPortletShowDetailItem(RichShowDetailItem portletShowDetailItem) {

    mPortletShowDetailItem = portletShowDetailItem;
    String id1 = mPortletShowDetailItem.getId();
    String id2 = getModel().getServiceID();

    if (id1 != null && id2 != null)
    {
      if (id1.equals(id2)) mPortletShowDetailItem.setDisclosed(true);
      else mPortletShowDetailItem.setDisclosed(false);
    }
    else mPortletShowDetailItem.setDisclosed(false);
  }

  public RichShowDetailItem getPortletShowDetailItem() {
    return mPortletShowDetailItem;
  }




  /**
   * Seeds the model's service ID from the page-flow value, which may be null. The seed applies
   * when there is no inter-page message bean, when its params are null or empty, or when they lack
   * a serviceID entry; if params carry a serviceID, the model's current service ID is left
   * unchanged.
   */
  public void setPanelTabbed1(RichPanelTabbed panelTabbed1) {
    mPanelTabbed1 = panelTabbed1;


    // get PageFlowScope variable
    Map pageFlow = RequestContext.getCurrentInstance().getPageFlowScope();
    String pageFlowServiceID = (String) pageFlow.get(SELECTED_METRICS_ID);

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null) {
      // set value in model
      getModel().setServiceID(pageFlowServiceID);
    } else {
      Map params = ipmBean.getParams();
      if (params == null || params.isEmpty()) {
        // set value in model
        getModel().setServiceID(pageFlowServiceID);
      } else {
        String serviceID = (String) params.get("serviceID");
        if (serviceID == null) {
          // set value in model
          getModel().setServiceID(pageFlowServiceID);
        }
      }
    }

  }

  public RichPanelTabbed getPanelTabbed1() {
    return mPanelTabbed1;
  }
}
