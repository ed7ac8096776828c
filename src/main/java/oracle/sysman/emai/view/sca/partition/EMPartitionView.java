/*
 * Backing bean for a SOA partition home page that fills InterPageMessageBean parameters to go to
 * the deploy, composite-home or manage-partitions pages, filters the composite list, and opens two
 * popups hosting lifecycle task flows. Each bulk or partition action records an operation name,
 * and the task-flow id and title getters read that name to pick what the popup loads. Both popups
 * open only after a target status check, and the lifecycle callbacks close the popups, set a
 * one-shot composite refresh flag or navigate away. toPartitionDelete uses the partition stored by
 * partitionDeleted and the parent target stored when the partition popup opened.
 */
package oracle.sysman.emai.view.sca.partition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryListener;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.soa.mgmt.base.view.util.SOAViewUtil;
import oracle.soa.mgmt.console.model.composites.CompositesBulkLifeCycleCallback;
import oracle.soa.mgmt.console.model.composites.CompositesCallback;
import oracle.soa.mgmt.console.model.partition.PartitionContext;
import oracle.soa.mgmt.console.model.partition.PartitionLifeCycleCallback;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emai.model.sca.SOARuntimeModel;
import oracle.sysman.emai.model.sca.partition.EMPartitionModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.composite.infra.CompositesFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.view.sca.SOARuntimeView;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

/**
 * SOA partition view bean.
 * 
 */
public final class EMPartitionView extends SOARuntimeView implements PartitionLifeCycleCallback, CompositesBulkLifeCycleCallback,
                                                               CompositesCallback, QueryListener {
  
  public EMPartitionView() {
    super();
  }

  /**
   * Composite deploy user action.
   * @return next page outcome string
   */
  public String deployComposite() {
    // Passes the current target name and type plus the partition name; the model's context must be
    // a PartitionContext for the cast to succeed.
    SOARuntimeModel model = getModel();
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.put("target", model.getTargetName());
    params.put("type", model.getTargetType());
    
    PartitionContext partitionContext = (PartitionContext)model.getContext();
    params.put("partition", partitionContext.getPartitionDN().getName());
       
    return "goto_as_soa_deploy_launch";
  }
  
  /**
   * User table action to navigate to a composite details page. 
   * @return next page outcome string
   */
  public String toCompositeDetails() {
    SOARuntimeModel model = getModel();
    TargetUtil targetUtil = TargetUtil.getInstance(model);

    // _selComposite is whatever showCompositeDetails last stored, so the table must report the
    // selection before this action runs.
    String compositeTarget = targetUtil.getCompositeTargetName(model, _selComposite);
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.put("target", compositeTarget);
    params.put("type", "oracle_soa_composite");
    ipmBean.setParams(params);
    
    return "goToCompositeHome";
  }

  /**
   * Start all composites
   * @param event action event
   */
  public void startAll(ActionEvent event) {
    // The recorded name drives getBulkLifeCycleOpTitle and getBulkLifeCycleTaskflowId; if the
    // target is down the popup is not shown, but the name stays set until resetTaskflowContexts.
    _bulkOpSelected = "startAll";
    _showBulkLCPopup((UIComponent)event.getSource());
  }
  
  /**
   * Stop all composites
   * @param event action event
   */
  public void stopAll(ActionEvent event) {
    _bulkOpSelected = "stopAll";
    _showBulkLCPopup((UIComponent)event.getSource());
  }
  
  /**
   * Retire all composites
   * @param event action event
   */
  public void retireAll(ActionEvent event) {
    _bulkOpSelected = "retireAll";
    _showBulkLCPopup((UIComponent)event.getSource());
  }
  
  /**
   * Activate all composites
   * @param event action event
   */
  public void activateAll(ActionEvent event) {
    _bulkOpSelected = "activateAll";
    _showBulkLCPopup((UIComponent)event.getSource());
  }
  
  /**
   * Undeploy all composites
   * @param event action event
   */
  public void undeployFromPartition(ActionEvent event) {
    _bulkOpSelected = "undeployAll";
    _showBulkLCPopup((UIComponent)event.getSource());
  }
  
  /**
   * Do composite search.
   * @param event action event
   */
  public void doCompositeSearch(ActionEvent event) {
    _doCompositeSearch();
  }
  
  @Override
  public void processQuery(QueryEvent event) {
    // The query component and the search button share the same filter logic.
    _doCompositeSearch();
  }

  private void _doCompositeSearch() {
    CompositesFilter filter = ((EMPartitionModel)getModel()).getFilter();
    
    // Leaving the hint text or an empty string in the field clears the name filter, e.g. a field
    // still showing the hint gives a null filter, while "Order" filters on "Order".
    if (!_compositeStr.equals(getHintString()) && !_compositeStr.equals("")) {
      filter.setCompositeNameFilter(_compositeStr);
    } else {
      filter.setCompositeNameFilter(null);
    }
    // The composite table learns of the new filter only through this flag, read by
    // isCompositeRefreshRequired.
    _refreshComposites = true;
  }

  /**
   * Set composite search filter.
   * @param compositeStr
   */
  public void setCompositeSearch(String compositeStr) {
    _compositeStr = compositeStr;
  }
  
  /**
   * Get composite search filter.
   * @return composite search filter.
   */
  public String getCompositeSearch() {
    if (_compositeStr == null) {
      // Seeds the field with the hint text on first read, which is why _doCompositeSearch treats a
      // value equal to the hint as no filter.
      _compositeStr = getHintString();
    }
    return _compositeStr;
  }

  /**
   * Look up the Composite hint string.
   * @return String
   */
  public String getHintString() {
    Locale locale = getModel().getLocale();
    return ResourceUtils.getAppMessage("COMPOSITE_SEARCH_HINT_STR", locale);
  }
  
  /**
   * Trigger the requested lifecycle client event.
   * @param event client event
   */
  public void initLifeCycle(ClientEvent event) {
    // Only "deletePartition" opens the partition popup; any other value is taken as a bulk
    // operation name, and a name unknown to getBulkLifeCycleOpTitle makes that getter throw.
    String partitionAction = (String)event.getParameters().get("partitionAction");
    if (partitionAction.equals("deletePartition")) {
      _partitionOpSelected = partitionAction;
      _showPartitionLCPopup(null);
    } else {
      _bulkOpSelected = partitionAction;
      _showBulkLCPopup(null);
    }
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    // Clears the action in the inter-page parameters once it has been dispatched.
    params.put("partitionAction", null);
    ipmBean.setParams(params);
  }
  
  public UIComponent getBulkLifecyclePopup() {
    return _bulkLifeCyclePopup;
  }

  public void setBulkLifecyclePopup(UIComponent bulkLifeCyclePopup) {
    _bulkLifeCyclePopup = bulkLifeCyclePopup;
  }

  public UIComponent getPartitionLifecyclePopup() {
    return _partitionLifeCyclePopup;
  }

  public void setPartitionLifecyclePopup(UIComponent partitionLifeCyclePopup) {
    this._partitionLifeCyclePopup = partitionLifeCyclePopup;
  }

  /**
   * Reset taskflow contexts
   * @param event
   */
  public void resetTaskflowContexts(ClientEvent event) {
    resetTaskflowContexts();
  }

  public void resetTaskflowContexts() {
    // With both names null, both task-flow id getters return an empty string.
    _bulkOpSelected = null;
    _partitionOpSelected = null;
  }

  /**
   * Get the bulk lifecycle operation
   * @return lifecylce operation label
   */
  public String getBulkLifeCycleOperation() {
    return _bulkOpSelected;
  }
  
  public String getBulkLifeCycleTaskflowId() {
    // An empty id is returned while no bulk operation has been chosen; any chosen operation uses
    // the same task flow, and the operation name tells it what to do.
    if (_bulkOpSelected == null) {
      return "";
    } else {
      return "/WEB-INF/soa/mgmt/composites/soa-composite-bulk-lifecycle.xml#soa-composite-bulk-lifecycle";
    }
  }
  
  public String getPartitionLifeCycleTaskflowId() {
    if (_partitionOpSelected == null) {
      return "";
    } else {
      return "/WEB-INF/soa/mgmt/partition/soa-partition-lifecycle.xml#soa-partition-lifecycle";
    }
  }
  
  public String getBulkLifeCycleOpTitle() {
    Locale locale = getModel().getLocale();
    // Maps the five bulk operation names to their localized headers; null or any other name
    // throws, so this must only be read while an operation is set.
    if ("startAll".equals(_bulkOpSelected)) {
      return ResourceUtils.getMgmtMessage("PARTITION_COMPOSITES_START_ALL_HEADER", locale);
    } else if ("stopAll".equals(_bulkOpSelected)) {
      return ResourceUtils.getMgmtMessage("PARTITION_COMPOSITES_STOP_ALL_HEADER", locale);
    } else if ("retireAll".equals(_bulkOpSelected)) {
      return ResourceUtils.getMgmtMessage("PARTITION_COMPOSITES_RETIRE_ALL_HEADER", locale);
    } else if ("activateAll".equals(_bulkOpSelected)) {
      return ResourceUtils.getMgmtMessage("PARTITION_COMPOSITES_ACTIVATE_ALL_HEADER", locale);
    } else if ("undeployAll".equals(_bulkOpSelected)) {
      return ResourceUtils.getMgmtMessage("PARTITION_COMPOSITES_UNDEPLOY_ALL_HEADER", locale);
    } else {
      throw new RuntimeException("Unknown bulk lifecycle operation " + _bulkOpSelected);
    }
  }
  
  public boolean isCompositeRefreshRequired() {
    // The local flag is consumed: after a search the first call returns true and later calls
    // return false, unless the model itself still reports that a refresh is required.
    boolean refreshComposites = _refreshComposites;
    if (_refreshComposites) {
      _refreshComposites = false;
    }
    boolean modelRefreshed = getModel().isTaskflowRefreshRequired();
    return refreshComposites || modelRefreshed;
  }
  
  public void bulkOpCompleted() {
    _refreshComposites = true;
    // Besides the table refresh, an undeploy of all composites reloads the whole page.
    if ("undeployAll".equals(_bulkOpSelected)) {
      RefreshBean.refreshPage();
    }
    _closeBulkLCPopup();
  }
  
  public void bulkOpCancelled() {
    _closeBulkLCPopup();
  }

  // not applicable for Partition home page.
  @Override
  public void partitionCreated(PartitionDN createdPartition) {
      // This page works on an existing partition, so the create callback always throws.
      throw new RuntimeException("create partition from partition home not supported.");
  }
  
  // delete presented from partition lifecycle operation popup.
  @Override
  public void partitionDeleted(PartitionDN deletedPartition) {
      // Kept for toPartitionDelete, which names this partition in its confirmation message.
      _deletedPartition = deletedPartition;
  }

  public String toPartitionDelete() {
      // Closes the popup, passes a confirmation that names the deleted partition to the next page,
      // and navigates to the manage-partitions page of the SOA infra target captured in
      // _showPartitionLCPopup.
      _closePartitionLCPopup();
      Locale locale = getModel().getLocale();

      String header = ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_HEADER", locale);
      String details =
          ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_DETAILS",
                                      new String[] { _deletedPartition.getName() }, locale);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      Map params = ipmBean.getParams();
      params.put("target", _partitionParentTarget);
      params.put("type", "oracle_soainfra");
      ipmBean.setParams(params);

      return "goToSOAManagePartitions";
  }

  public void partitionOpCancelled() {
      _closePartitionLCPopup();
  }

  public void showCompositeDetails(CompositeDN selComposite) {
      _selComposite = selComposite;
  }

  public boolean isPartitionAvailable(PartitionDN partition) {
      TargetUtil targetUtil = TargetUtil.getInstance(getModel());
      String partitionTargetName = targetUtil.getPartitionTargetName(getModel(), partition);
      // A null target name is read as the partition no longer existing; the transient target cache
      // is cleared and false is returned.
      if (partitionTargetName == null) {
          // the partition disappeared
          WLTransientTargetProvider.clearCache();
          return false;
      }
      return true;
  }

  public void partitionCheckTimedout(PartitionDN partition) {
      Locale locale = getModel().getLocale();

      String header = ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_HEADER", locale);
      String details =
        ResourceUtils.getAppMessage("PARTITION_DELETE_PARTIAL_CONFIRM_DETAILS",
                                    new String[] { partition.getName() }, locale);
      
      // Unlike toPartitionDelete, this shows the partial-delete confirmation as a dialog on the
      // current page instead of passing it to another page.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
  }

  protected void _showBulkLCPopup(UIComponent invComp) {
    // A down target shows a warning and leaves the popup closed.
    if (doTargetDownCheck()) {
      return;
    }
    SOAViewUtil.showPopup(getBulkLifecyclePopup()); 
  }

  protected void _closeBulkLCPopup() {
    SOAViewUtil.hidePopup(getBulkLifecyclePopup());
  }
  
  protected void _showPartitionLCPopup(UIComponent invComp) {
      if (doTargetDownCheck()) {
        return;
      }
      SOARuntimeModel model = getModel();
      TargetUtil targetUtil = TargetUtil.getInstance(model);
      // Stored now because after the partition is deleted this page's own target no longer leads
      // back to its parent.
      _partitionParentTarget = targetUtil.getSOAInfraName(model);

      SOAViewUtil.showPopup(getPartitionLifecyclePopup()); 
  }

  protected void _closePartitionLCPopup() {
      SOAViewUtil.hidePopup(getPartitionLifecyclePopup());
  }

  /**
   * Returns true only when the response metric for this target is exactly 0; a missing status, any
   * other value or any Throwable (which is logged) returns false, so the popup still opens.
   */
  protected boolean doTargetDownCheck() {
    SOARuntimeModel model = getModel();
    String target = model.getTargetName();
    String type = model.getTargetType();
    try {
      MetricTargetDetail metricTarget = new MetricTargetDetail(target, type);
      List<MetricTargetDetail> metricTargets = new ArrayList<MetricTargetDetail>();
      metricTargets.add(metricTarget);
      
      // The metric lookup is keyed by the same MetricTargetDetail instance that was passed in the
      // request list.
      Map<MetricTargetDetail, Integer> responseMetrics = MetricUtil.getResponseMetrics(metricTargets);
      Integer statusVal = responseMetrics.get(metricTarget);
      if (statusVal != null) {
        // a response status of 0 means the target is down
        if (statusVal.equals(0)) {
          Locale locale = model.getLocale();
          String header = ResourceUtils.getAppMessage("SOA_INFRA_MENU_UNAVAILABLE_SUMM", locale);
          String details = ResourceUtils.getAppMessage("SOA_INFRA_MENU_UNAVAILABLE_DESC", locale);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, header, details, true);
          return true;
        }
      }
    } catch (Throwable ex) {
      _sLog.error("Error retrieving the status of " + target + "," + type, ex);
    }
    
    return false;
  }
  
  /**
   * One-shot flag set by searches and completed bulk operations, and cleared on the first read by
   * isCompositeRefreshRequired.
   */
  private boolean _refreshComposites = false;
  private CompositeDN _selComposite;
  private String _compositeStr;
  /**
   * Names of the pending bulk and partition operations; null means no task flow is loaded in the
   * matching popup.
   */
  private String _bulkOpSelected;
  private String _partitionOpSelected;
  private PartitionDN _deletedPartition;
  private String _partitionParentTarget;
  /**
   * UI component bindings are transient, so they are not kept when the bean is serialized.
   */
  private transient UIComponent _bulkLifeCyclePopup;
  private transient UIComponent _partitionLifeCyclePopup;
  
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(EMPartitionView.class);
}
