/*
 * Backing bean for a fleet operations page. It keeps the filter parameters and turns them into a
 * list of removable filter entries. It hands loading, quick search, selection tracking and state
 * changes of operations to a CfwFleetOperationsModel, which initializeData creates anew on each
 * call. Most other methods dereference that model and the filter parameters, so initializeData has
 * to run first. A table selection stores the first selected row in the model, the isCan predicates
 * ask the model about it, and updateOperation sends the chosen state change and then refreshes the
 * page.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityDetObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CfwFleetOperationsView extends EMObject {

  /**
   * Filter parameters for the list. initializeData creates them when none were set,
   * updateUIFilters and quickSearch read them, and removeFilter clears them field by field.
   */
  private CfwFleetOperationsFilterParam fleetOperationsFilterParam;

  private RichTable fleetOpsTable;

  private RichCommandToolbarButton suspendButton;
  private RichCommandToolbarButton resumeButton;
  private RichCommandToolbarButton stopButton;
  /**
   * Null until initializeData runs. Each later initializeData call replaces it with a fresh
   * instance.
   */
  private CfwFleetOperationsModel fleetOperationsModel = null;
  private RichSelectOneChoice searchCriteriaComp = null;
  /**
   * Options for the status choice list, refilled by loadStatusItems.
   */
  private List<SelectItem> statusItems = new ArrayList<>();
  /**
   * Maps a Status string to its localized label. loadStatusItems writes the same four keys on
   * every call, so repeated calls overwrite entries rather than add new ones.
   */
  private HashMap<String, String> executionStatusMap = new HashMap<>();
  /**
   * Raised by updateUIFilters when at least one filter entry exists. Only removeFilter lowers it.
   */
  private boolean filterApplied = false;
  private RichPanelGroupLayout filterBar;
  /**
   * One entry per active filter, rebuilt from the filter parameters by updateUIFilters.
   */
  private List<CfwFleetOperationsUiFilterParam> filters = new ArrayList<>();

  private static final Logger logger =
    Logger.getLogger(CfwFleetOperationsView.class);

  /**
   * The filter parameters must exist before updateUIFilters, which dereferences them. The model is
   * then loaded with the status, time window, service type and operation type taken from those
   * parameters.
   */
  public void initializeData() {

    if (null == this.fleetOperationsFilterParam) {
      fleetOperationsFilterParam = new CfwFleetOperationsFilterParam();
    }
    updateUIFilters();
    fleetOperationsModel = new CfwFleetOperationsModel();
    fleetOperationsModel.initializeData(fleetOperationsFilterParam.getStatus(),
                                        fleetOperationsFilterParam.getTimePeriodStart(),
                                        fleetOperationsFilterParam.getTimePeriodEnd(),
                                        fleetOperationsFilterParam.getServiceType(),
                                        fleetOperationsFilterParam.getOpType());
    loadStatusItems();
  }

  /**
   * Builds entries in the fixed order service type, operation type, time period, each holding a
   * type, a value and a display label. Status never becomes an entry here.
   */
  public void updateUIFilters() {
    this.filters.clear();
    if (null != fleetOperationsFilterParam.getServiceType()) {
      CfwFleetOperationsUiFilterParam serviceTypeFilter =
        new CfwFleetOperationsUiFilterParam(CfwFleetOperationsUiFilterParam.SERVICE_TYPE,
                                            fleetOperationsFilterParam.getServiceType(),
                                            FleetOperationUtil.getServiceTypeName(fleetOperationsFilterParam.getServiceType()));
      this.filters.add(serviceTypeFilter);
    }

    if (null != fleetOperationsFilterParam.getOpType()) {
      // The operation type label is looked up with the service type as well, so the two are read
      // as a pair.
      CfwFleetOperationsUiFilterParam opTypeFilter =
        new CfwFleetOperationsUiFilterParam(CfwFleetOperationsUiFilterParam.OP_TYPE,
                                            fleetOperationsFilterParam.getOpType(),
                                            FleetOperationUtil.getActionName(fleetOperationsFilterParam.getServiceType(),
                                                                             fleetOperationsFilterParam.getOpType()));
      this.filters.add(opTypeFilter);
    }

    // Only the start date is tested, but the end date is formatted too, so the two are set
    // together. removeFilter likewise clears both at once.
    if (null != fleetOperationsFilterParam.getTimePeriodStart()) {
      DateFormat summaryDateFormat =
        DateFormat.getDateInstance(DateFormat.SHORT,
                                   EMExecutionContext.getExecutionContext().getLocale());
      // The text is the two dates in the locale's short style joined by " - ". The same string
      // serves as both the entry's value and its label.
      String dateFilterValue =
        summaryDateFormat.format(fleetOperationsFilterParam.getTimePeriodStart()) +
        " - " +
        summaryDateFormat.format(fleetOperationsFilterParam.getTimePeriodEnd());
      CfwFleetOperationsUiFilterParam cfwFleetOperationsUiFilterParam =
        new CfwFleetOperationsUiFilterParam(CfwFleetOperationsUiFilterParam.TIME_PERIOD,
                                            dateFilterValue, dateFilterValue);
      this.filters.add(cfwFleetOperationsUiFilterParam);
    }

    // An empty list leaves the flag as it was; lowering it is left to removeFilter.
    if (!this.filters.isEmpty()) {
      setFilterApplied(true);
    }
  }

  /**
   * The map and the list receive the same four status/label pairs. Status.EXECUTING is shown with
   * the "RUNNING" resource string.
   */
  public void loadStatusItems() {
    executionStatusMap.put(Status.SCHEDULED.toString(),
                           CfwFleetopsUiUtil.getResourceString("SCHEDULED"));
    executionStatusMap.put(Status.EXECUTING.toString(),
                           CfwFleetopsUiUtil.getResourceString("RUNNING"));
    executionStatusMap.put(Status.FAILED.toString(),
                           CfwFleetopsUiUtil.getResourceString("FAILED"));
    executionStatusMap.put(Status.COMPLETED.toString(),
                           CfwFleetopsUiUtil.getResourceString("COMPLETED"));

    // Cleared first because initializeData calls this each time; without it, each call would add
    // four duplicate options.
    statusItems.clear();
    SelectItem item =
      new SelectItem(Status.SCHEDULED.toString(), CfwFleetopsUiUtil.getResourceString("SCHEDULED"));
    statusItems.add(item);

    item =
        new SelectItem(Status.EXECUTING.toString(), CfwFleetopsUiUtil.getResourceString("RUNNING"));
    statusItems.add(item);

    item =
        new SelectItem(Status.FAILED.toString(), CfwFleetopsUiUtil.getResourceString("FAILED"));
    statusItems.add(item);

    item =
        new SelectItem(Status.COMPLETED.toString(), CfwFleetopsUiUtil.getResourceString("COMPLETED"));
    statusItems.add(item);
  }

  /**
   * Only records the typed term in the model. No search runs until quickSearch.
   */
  public void updateSearchTerm(ValueChangeEvent vce) {
    if (vce != null) {
      this.getFleetOperationsModel().setSearchTerm((String)vce.getNewValue());
    }
  }

  /**
   * The search uses the model's search type and term together with the time window, service type
   * and operation type of the filter parameters; the status parameter is not passed. The result
   * replaces the model's operation list.
   */
  public void quickSearch(ActionEvent ae) {
    if (ae == null)
      return;

    this.getFleetOperationsModel().setFleetOperations(this.getFleetOperationsModel().quickSearch(this.getFleetOperationsModel().getSearchType(),
                                                      this.getFleetOperationsModel().getSearchTerm(),
                                                      fleetOperationsFilterParam.getTimePeriodStart(),
                                                      fleetOperationsFilterParam.getTimePeriodEnd(),
                                                      fleetOperationsFilterParam.getServiceType(),
                                                      fleetOperationsFilterParam.getOpType()));
    // Must follow the list replacement so that elapsed times are worked out for the new rows.
    this.getFleetOperationsModel().calculateElapsedTime();
  }

  public void operationSelectionListener(SelectionEvent selectionEvent) {
    if (selectionEvent != null) {
      List<FleetOperationActivityDetObj> selectedOperations =
        TableUtilBean.getSelectedRowData(selectionEvent);
      if (selectedOperations != null && !selectedOperations.isEmpty()) {
        // Only the first selected row is kept. An empty or null selection clears the model's
        // selected operation.
        this.getFleetOperationsModel().setSelectedFleetOperation(selectedOperations.get(0));
      } else {
        this.getFleetOperationsModel().setSelectedFleetOperation(null);
      }
      // The three toolbar buttons are added as partial targets, so they re-render and reflect the
      // newly selected operation.
      RowKeySet selection = this.fleetOpsTable.getSelectedRowKeys();
      if (selection != null) {
        AdfUtil.addPartialTarget(suspendButton);
        AdfUtil.addPartialTarget(resumeButton);
        AdfUtil.addPartialTarget(stopButton);
      }
    }
  }

  /**
   * Returns false without asking the model when nothing is selected. Otherwise the model decides
   * for the "SUSPEND" action.
   */
  public boolean isCanSuspendOperation() {
    boolean canSuspend = false;
    if (this.getFleetOperationsModel().getSelectedFleetOperation() == null)
      return canSuspend;
    canSuspend = this.getFleetOperationsModel().canAllowOperation(this.getFleetOperationsModel().getSelectedFleetOperation(),
                                                                  "SUSPEND");
    return canSuspend;
  }

  /**
   * Same pattern as the suspend check, using the "RESUME" action.
   */
  public boolean isCanResumeOperation() {
    boolean canResume = false;
    if (this.getFleetOperationsModel().getSelectedFleetOperation() == null)
      return canResume;
    canResume = this.getFleetOperationsModel().canAllowOperation(this.getFleetOperationsModel().getSelectedFleetOperation(),
                                                                 "RESUME");
    return canResume;
  }

  /**
   * Same pattern as the suspend check, using the "STOP" action.
   */
  public boolean isCanStopOperation() {
    boolean canStop = false;
    if (this.getFleetOperationsModel().getSelectedFleetOperation() == null)
      return canStop;
    canStop = this.getFleetOperationsModel().canAllowOperation(this.getFleetOperationsModel().getSelectedFleetOperation(),
                                                               "STOP");
    return canStop;
  }

  /**
   * Ids are compared ignoring case: ctbsuspend maps to SUSPENDED_USER, ctbresume to EXECUTING, and
   * ctbstop to STOPPED. For any other id the state stays empty and the operation null, and both
   * are still passed to the model.
   */
  public void updateOperation(ActionEvent ae) {
    if (ae == null)
      return;
    String operation = "";
    FleetOperationActivityDetObj fleetOperationActivityDetObj = null;
    // The id of the toolbar button that fired the event selects the new state.
    if ("ctbsuspend".equalsIgnoreCase(ae.getComponent().getId())) {
      operation = "SUSPENDED_USER";
      fleetOperationActivityDetObj =
          this.getFleetOperationsModel().getSelectedFleetOperation();
    }
    if ("ctbresume".equalsIgnoreCase(ae.getComponent().getId())) {
      operation = "EXECUTING";
      fleetOperationActivityDetObj =
          this.getFleetOperationsModel().getSelectedFleetOperation();
    }
    if ("ctbstop".equalsIgnoreCase(ae.getComponent().getId())) {
      operation = "STOPPED";
      fleetOperationActivityDetObj =
          this.getFleetOperationsModel().getSelectedFleetOperation();
    }

    // Error resource keys are built from the target state. For example, a failed stop looks up
    // ERROR_FLEET_OPERATION_ACTION_STOPPED for the title and
    // ERROR_FLEET_OPERATION_ACTION_STOPPED_MSG for the message. Exceptions other than SQLException
    // and PAFException propagate and skip the page refresh.
    try {
      this.getFleetOperationsModel().updateFleetOperation(fleetOperationActivityDetObj,
                                                          operation);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                "SUCCESS", CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_UPDATE_SUCCESS_MSG"),
                                true);
    } catch (SQLException e) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                                                                operation),
                                CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                                    operation +
                                                                    "_MSG"),
                                true);
      logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                        operation +
                                                        "_MSG"), e);
    } catch (PAFException e) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                                                                operation),
                                CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                                    operation +
                                                                    "_MSG"),
                                true);
      logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ACTION_" +
                                                        operation +
                                                        "_MSG"), e);
    }

    // Runs after both success and a caught failure, so the page is reloaded either way.
    RefreshBean.refreshPage();
  }

  /**
   * An entry with a non-null value counts as still applied.
   */
  public void removeFilter() {
    int filtersApplied = 0;
    // Filters whose value has been cleared are removed from the filter parameters.
    for (CfwFleetOperationsUiFilterParam filter : this.filters) {
      if (filter.getValue() != null) {
        filtersApplied++;
      } else {
        // Clearing the service type clears the operation type too, since that entry's label is
        // looked up together with the service type.
        if (CfwFleetOperationsUiFilterParam.SERVICE_TYPE.equalsIgnoreCase(filter.getType())) {
          fleetOperationsFilterParam.setServiceType(null);
          fleetOperationsFilterParam.setOpType(null);
        }

        if (CfwFleetOperationsUiFilterParam.OP_TYPE.equalsIgnoreCase(filter.getType())) {
          fleetOperationsFilterParam.setOpType(null);
        }

        if (CfwFleetOperationsUiFilterParam.TIME_PERIOD.equalsIgnoreCase(filter.getType())) {
          fleetOperationsFilterParam.setTimePeriodStart(null);
          fleetOperationsFilterParam.setTimePeriodEnd(null);
        }
      }
    }

    // Lowered only when no entry kept a value, which includes an empty list. initializeData may
    // raise it again if entries remain.
    if (filtersApplied == 0) {
      setFilterApplied(false);
    }
    // With the STATUS search type, the current search term becomes the status filter, so the
    // reload in initializeData uses it. Other search types leave the status parameter unchanged.
    if ("STATUS".equalsIgnoreCase(this.getFleetOperationsModel().getSearchType())) {
      fleetOperationsFilterParam.setStatus(fleetOperationsModel.getSearchTerm());
    }
    // Rebuilds the entries from the reduced parameters and reloads a new model. The filter bar is
    // then redrawn as a partial target.
    initializeData();
    AdfUtil.addPartialTarget(this.filterBar);
  }


  public boolean isOpcModeEnabled() {
    return OracleCloudUtil.isOpcModeEnabled();
  }

  public void setFleetOperationsModel(CfwFleetOperationsModel fleetOperationsModel) {
    this.fleetOperationsModel = fleetOperationsModel;
  }

  public CfwFleetOperationsModel getFleetOperationsModel() {
    return fleetOperationsModel;
  }

  /**
   * loadStatusItems writes into whichever map is set here.
   */
  public void setExecutionStatusMap(HashMap<String, String> executionStatusMap) {
    this.executionStatusMap = executionStatusMap;
  }

  public HashMap<String, String> getExecutionStatusMap() {
    return executionStatusMap;
  }

  public void setSuspendButton(RichCommandToolbarButton suspendButton) {
    this.suspendButton = suspendButton;
  }

  public RichCommandToolbarButton getSuspendButton() {
    return suspendButton;
  }

  public void setResumeButton(RichCommandToolbarButton resumeButton) {
    this.resumeButton = resumeButton;
  }

  public RichCommandToolbarButton getResumeButton() {
    return resumeButton;
  }

  public void setStopButton(RichCommandToolbarButton stopButton) {
    this.stopButton = stopButton;
  }

  public RichCommandToolbarButton getStopButton() {
    return stopButton;
  }

  public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp) {
    this.searchCriteriaComp = searchCriteriaComp;
  }

  public RichSelectOneChoice getSearchCriteriaComp() {
    return searchCriteriaComp;
  }

  public void setFleetOpsTable(RichTable fleetOpsTable) {
    this.fleetOpsTable = fleetOpsTable;
  }

  public RichTable getFleetOpsTable() {
    return fleetOpsTable;
  }

  public void setFleetOperationsFilterParam(CfwFleetOperationsFilterParam fleetOperationsFilterParam) {
    this.fleetOperationsFilterParam = fleetOperationsFilterParam;
  }

  public CfwFleetOperationsFilterParam getFleetOperationsFilterParam() {
    return fleetOperationsFilterParam;
  }

  /**
   * loadStatusItems clears and refills the list set here in place.
   */
  public void setStatusItems(List<SelectItem> statusItems) {
    this.statusItems = statusItems;
  }

  public List<SelectItem> getStatusItems() {
    return statusItems;
  }

  public void setFilterApplied(boolean filterApplied) {
    this.filterApplied = filterApplied;
  }

  public boolean isFilterApplied() {
    return filterApplied;
  }

  public void setFilterBar(RichPanelGroupLayout filterBar) {
    this.filterBar = filterBar;
  }

  public RichPanelGroupLayout getFilterBar() {
    return filterBar;
  }


  /**
   * updateUIFilters clears and refills the list set here in place, and removeFilter reads it.
   */
  public void setFilters(List<CfwFleetOperationsUiFilterParam> filters) {
    this.filters = filters;
  }

  public List<CfwFleetOperationsUiFilterParam> getFilters() {
    return filters;
  }
}
