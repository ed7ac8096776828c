/*
 * Backing bean for a table of JDBC data sources that tracks which rows are selected, runs control
 * operations such as start, stop, suspend, shrink, reset and clear cache, builds confirmation text
 * for them, and runs connection tests. goDatasourceSelected turns the selected table rows into
 * DSRuntimeInfo objects and stores them twice: in the control model (DSControlModelBean), which
 * the confirmation and action methods read, and as a scope parameter on the table model, which
 * isRowSelected reads. A popup or button first tells the control model which action was chosen
 * through actionSelected. _goAction then runs that action against the first selected runtime and
 * refreshes the table. The control model is resolved lazily and cached in a field. Test results
 * are cached as a scope parameter until a new test popup is launched.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.JDBCDataSourceMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCDataSourceTestResultBean;
import oracle.sysman.as.wlsc.model.jdbc.DSTblRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSControlModelBean;
import oracle.sysman.emas.model.jdbc.DSRuntimeInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DSTblRegionViewBean extends BaseTableViewBean {
  private static final Logger LOG = Logger.getLogger(DSTblRegionViewBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
  public static final String BEAN_NAME =
    "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jdbc_DSTblRegionViewBean";
  /**
   * Bundle for the per-action message keys that the control model hands back in its action info
   * array; it differs from the bundle returned by getMsgResourceClassName.
   */
  private String JDBCMsgRscBundle = "oracle.sysman.emas.rsc.jdbc.JDBCMsg";

  @Override
  public String getModelBeanName() {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jdbc_DSTblRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
  }

  /**
   * These scope checks cast getModel() and call it with no null check, unlike getGoDetailsAction
   * and getCallingTab, which fall back to defaults.
   */
  public boolean isDomainMonitor() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isDomainMonitor();
  }

  public boolean isDomainControl() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isDomainControl();
  }

  public boolean isServerMonitor() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isServerMonitor();
  }

  public boolean isServerControl() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isServerControl();
  }

  public boolean isClusterMonitor() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isClusterMonitor();
  }

  public boolean isMonitorScope() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isMonitorScope();
  }

  public boolean isControlScope() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    return model.isControlScope();
  }

  /**
   * Cached control model; a null lookup result is not remembered, so the lookup is tried again on
   * the next call.
   */
  private DSControlModelBean _dsControlModel = null;

  /**
   * Tries expression-language resolution first and EMObjectUtil as a fallback; a thrown exception
   * is logged and treated like a failed lookup, and a null result is logged as a warning. Every
   * caller in this bean returns early on null.
   */
  public DSControlModelBean getDSControlModel() {
    if (_dsControlModel != null)
      return _dsControlModel;
    String modelBean = "pageFlowScope.emas_model_jdbc_DSControlModelBean";
    try {
      _dsControlModel = (DSControlModelBean)AdfUtil.resolveVariable(modelBean);
      if (_dsControlModel == null) {
        _dsControlModel = (DSControlModelBean)EMObjectUtil.getEMObject(modelBean);
      }
    } catch (Exception e) {
      // Falls through to the null check below, so a failed lookup returns null instead of
      // propagating.
      LOG.severe(e.getMessage(), e);
    }

    if (_dsControlModel == null) {
      LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.get.model.bean"), new Object[] { });
      return null;
    }

    return _dsControlModel;
  }

  /**
   * The client id of the component that launched the popup is used as the action key, so the model
   * knows which operation the popup confirms.
   */
  public void goInitConfirmPopup(PopupFetchEvent pfe) {
    DSControlModelBean model = getDSControlModel();
    if (model == null)
      return;

    model.actionSelected(pfe.getLaunchSourceClientId());
  }

  /**
   * Returns null when there is no control model, no action info, no message key at index 4 or no
   * runtime list; otherwise it formats that key's message with {0} set to the selected data source
   * name and {1} set to the runtime list.
   */
  public String getActionConfirmMsg() {
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return null;

    List<DSRuntimeInfo> dsRuntimeInfos = model.getSystemDSRuntimeList();
    StringBuffer sb = new StringBuffer();
    if (dsRuntimeInfos != null) {
      for (DSRuntimeInfo rInfo : dsRuntimeInfos) {
        if (sb.length() > 0) {
          sb.append(",");
        }
        sb.append(rInfo.getText());
      }
    }

    Object[] actionInfo = model.getSelectedActionInfo();
    // The comma-joined list is built before this check, so it is discarded when the check fails;
    // the action info must have at least five entries.
    if (actionInfo == null || actionInfo[4] == null || dsRuntimeInfos == null) {
      return null;
    }

    String temp = MessageUtils.getLocalizedMessage(JDBCMsgRscBundle, (String)actionInfo[4]);
    // The second argument separates the names by commas. For example, runtimes "s1" and "s2"
    // give "s1,s2".
    return MessageFormat.format(temp, model.getSelectedDatasourceName(), sb.toString());
  }

  /**
   * Runs whatever action was already chosen through actionSelected; the boolean result is ignored.
   */
  public void goAction(DialogEvent event) {
    _goAction();
  }

  /**
   * The button's own component id is the action key, so a button id must match one the control
   * model recognizes.
   */
  public void goAction(ActionEvent actionEvent) {
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return;
    model.actionSelected(actionEvent.getComponent().getId());
    _goAction();
  }

  /**
   * Returns false only when doAction throws; it returns true when there is no control model
   * (nothing is done) or the action succeeded, and goActionConfirmed relies on this to decide
   * whether to show its success message.
   */
  public boolean _goAction() {
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return true;

    List<DSRuntimeInfo> dsRuntimeInfos = _getSelectedDatasources();
    // Only the first selected runtime becomes the target, even when several rows are selected.
    model.setSelectedDSRuntime(dsRuntimeInfos.get(0));

    Object[] actionInfo = model.getSelectedActionInfo();
    try {
      model.doAction();
      String msg = "";
      // Success text comes from action info index 2, for example with data source "ds1" and
      // runtime text "s1", formatted as {0}=ds1 and {1}=s1; this dialog is shown in addition to
      // the one goActionConfirmed shows.
      if (actionInfo != null && dsRuntimeInfos.get(0) != null) {
        msg = MessageUtils.getLocalizedMessage(JDBCMsgRscBundle, (String)actionInfo[2]);
        msg = MessageFormat.format(msg, model.getSelectedDatasourceName(), dsRuntimeInfos.get(0).getText());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                  "emT:inlineMsgParentLayout");
      }

      //refresh the table in ui.
      getTable().renderUIComponent();
      ((DSTblRegionModelBean)getModel()).initData();
      // Reloading the model data and clearing the table's collection model makes the table show
      // the states that follow the action.
      getTable().clearCollectionModel();

      return true;

    } catch (Exception e) {
      //report the error when the action fails
      String msg = "";
      // Failure text comes from action info index 3 and stays empty when there is no action info;
      // it is reported together with the exception.
      if (actionInfo != null && dsRuntimeInfos.get(0) != null) {
        msg =
          MessageFormat.format(MessageUtils.getLocalizedMessage(JDBCMsgRscBundle, (String)actionInfo[3]),
                               model.getSelectedDatasourceName(), dsRuntimeInfos.get(0).getText());
      }
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      GeneralViewUtils.reportErrorOnOperation(e, msg);
      return false;
    }
  }

  /**
   * Maps each confirmation dialog id to the button id the control model expects, then runs the
   * action. For example, DST_FrcStpDlg selects forceStopBtn and reuses the stop success key. The
   * force suspend dialog likewise reuses the suspend success key.
   */
  public void goActionConfirmed(DialogEvent event) {
    String compId = event.getComponent().getId();
    String sucessMsgKey = "";

    // Any outcome other than "no" counts as confirmation.
    if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
      boolean succeed = true;
      DSControlModelBean model = getDSControlModel();

      if (model == null)
        return;

      if ("DST_StrtDlg".equals(compId)) {
        model.actionSelected("startBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.start.operation.success";
      }
      if ("DST_StpDlg".equals(compId)) {
        model.actionSelected("stopBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.stop.operation.success";
      }
      if ("DST_FrcStpDlg".equals(compId)) {
        model.actionSelected("forceStopBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.stop.operation.success";
      }
      if ("DST_RsmDlg".equals(compId)) {
        model.actionSelected("resumeBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.resume.operation.success";
      }
      if ("DST_SspndDlg".equals(compId)) {
        model.actionSelected("suspendBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.suspend.operation.success";
      }
      if ("DST_FrcSspndDlg".equals(compId)) {
        model.actionSelected("forceSuspendBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.suspend.operation.success";
      }
      if ("DST_ShrnkDlg".equals(compId)) {
        model.actionSelected("shrinkBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.shrink.operation.success";
      }
      if ("DST_RstDlg".equals(compId)) {
        model.actionSelected("resetBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.reset.operation.success";
      }
      if ("DST_ClrCchDlg".equals(compId)) {
        model.actionSelected("clearCacheBtn");
        succeed = _goAction();
        sucessMsgKey = "jdbc.datasource.clearcache.operation.success";
      }

      // Skipped only when _goAction reported a thrown action, whose error was already reported
      // there.
      if (succeed) {
        String msg = MessageUtils.getLocalizedMessage(getMsgResourceClassName(), sucessMsgKey);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                  "emT:inlineMsgParentLayout");

      }
    }
  }

  //operation indices follow the action order of DSControlModelBean

  public String getStartDSListConfirmation(){
                   // The index picks the control model's disabled-state list for that operation,
                   // and the key is the heading shown above the acceptable data sources.
                   return getOperationDSListConfirmation(0, "jdbc.datasource.start.operation");
  }
  
  public String getStopDSListConfirmation(){
                   return getOperationDSListConfirmation(1, "jdbc.datasource.stop.operation");    
  }
  
  public String getForceStopDSListConfirmation(){
                   return getOperationDSListConfirmation(2, "jdbc.datasource.forcestop.operation");    
  }
  
  public String getResumeDSListConfirmation(){
                   return getOperationDSListConfirmation(3, "jdbc.datasource.resume.operation");    
  }
  
  public String getSuspendDSListConfirmation(){
                   return getOperationDSListConfirmation(4, "jdbc.datasource.suspend.operation");    
  }
  
  public String getForceSuspendDSListConfirmation(){
                   return getOperationDSListConfirmation(5, "jdbc.datasource.forcesuspend.operation" );    
  }
  
  public String getShrinkDSListConfirmation(){
                   return getOperationDSListConfirmation(6, "jdbc.datasource.shrink.operation" );    
  }
  
  public String getResetDSListConfirmation(){
                   return getOperationDSListConfirmation(7, "jdbc.datasource.reset.operation" );    
  }
  
  public String getClearCacheDSListConfirmation(){
                   return getOperationDSListConfirmation(8, "jdbc.datasource.clearcache.operation" );    
  }

  /**
   * Formats an entry as name followed by the runtime text in parentheses, for example "ds1 (s1)".
   */
  private String _getDSInstanceDisplayString(DSRuntimeInfo dsRuntimeInfo) {
    if (dsRuntimeInfo == null)
      return "";
    return dsRuntimeInfo.getName() + " (" + dsRuntimeInfo.getText() + ")";
  }

  /**
   * Splits the selected data sources into those the operation accepts and those whose state is in
   * the disabled list. The result is an HTML fragment with up to two headed lists. A row with a
   * null state always counts as acceptable. Returns an empty string when nothing is selected or no
   * selection list was stored.
   */
  public String getOperationDSListConfirmation(int operation , String operKey) {
                   List<DSRuntimeInfo> dsRuntimeInfos = _getSelectedDatasources();
                   if (dsRuntimeInfos == null)
                                    return "";
                   // Fetched once per call and checked against each selected row's state.
                   List disabledStates = getDisabledStates(operation);
                   boolean gotProblem = false;
                   StringBuffer ok = null;
                   StringBuffer notok = null;
           
                   for (DSRuntimeInfo dsRuntimeInfo : dsRuntimeInfos) {
                                    // Example: with rows A (state not in the list) and B (state in
                                    // the list), A goes into the accepted list and B into the
                                    // incompatible list.
                                    if (dsRuntimeInfo.getState() == null || !disabledStates.contains(dsRuntimeInfo.getState())) {
                                                     if (ok == null) {
                                                                      ok = new StringBuffer();
                                                     }
                                                     ok.append("<li>");
                                                     ok.append(_getDSInstanceDisplayString(dsRuntimeInfo));
                                                     ok.append("</li>");
                                    } else {
                                                     gotProblem = true;
                                                     if (notok == null) {
                                                                      notok = new StringBuffer();
                                                     }
                                                     notok.append("<li>");
                                                     notok.append(_getDSInstanceDisplayString(dsRuntimeInfo));
                                                     notok.append("</li>");                              
                                    }
                   }

                   // For that example the result is the operation heading, "<ul><li>A…</li></ul>",
                   // then the incompatible-state heading and "<ul><li>B…</li></ul>"; a list with
                   // no entries adds neither its heading nor its tags.
                   StringBuffer result = new StringBuffer();

                   if (ok != null) {
                                    result.append(MessageUtils.getLocalizedMessage(getMsgResourceClassName(),operKey));
                                    result.append("<ul>");
                                    result.append(ok.toString());
                                    result.append("</ul>");
                   }
                   if (notok != null) {
                                    result.append(MessageUtils.getLocalizedMessage(getMsgResourceClassName(), "jdbc.datasource.operation.incompatible.dsstate"));
                                    result.append("<ul>");
                                    result.append(notok.toString());
                                    result.append("</ul>");
                   }
                   return result.toString();
  }

  /**
   * Clears the cached disabling map, then rebuilds the selection list from the table's selected
   * row keys. It builds each DSRuntimeInfo from the row's runtime MBean object name and copies the
   * row's state. Because the selected data source name is set inside the loop, the last row
   * iterated sets it. Exceptions are only logged.
   */
  public void goDatasourceSelected(SelectionEvent selectionEvent) {
    _actionDisablingMap = null;
    List<DSRuntimeInfo> selectedNodes = new ArrayList<DSRuntimeInfo>();
    try {
      RichTable table = (RichTable)getTable().getTableUIComponent();
      if (table == null) {
        LOG.warning("Unexpected error. Not able to get reference to table model.", new Object[] { });
        return;
      }

      DSControlModelBean model = getDSControlModel();
      if (model == null)
        return;

      DSRuntimeInfo selectedNode = null;
      RowKeySet selectedRowKey = table.getSelectedRowKeys();
      // The table's current row is moved to read each selected row, so the original row key is
      // saved here and restored after the loop.
      Object oldRowKey = table.getRowKey();
      for (Iterator iter = selectedRowKey.iterator(); iter.hasNext(); ) {
        table.setRowKey(iter.next());
        JDBCDataSourceMonitorStatisticsTableBean cvo =
          (JDBCDataSourceMonitorStatisticsTableBean)table.getRowData();
        model.setSelectedDatasourceName(cvo.getName());
        selectedNode =
          new DSRuntimeInfo(cvo.getJdbcDataSourceRuntimeMBeanObjName(), null, getModel().getMasConn());
        selectedNode.setState(cvo.getState());
        selectedNodes.add(selectedNode);
      }
      table.setRowKey(oldRowKey);

      // An empty selection stores null in the control model, so _getSelectedDatasources returns
      // null and the confirmation text becomes empty; both dummy-node branches store the same
      // list.
      if ((selectedNodes == null) || selectedNodes.size() == 0) {
        LOG.warning("No row selected", new Object[] { });
        model.setSystemDSRuntimeList(null);
      } else {
        if (selectedNode.isDummyNode()) {
          model.setSystemDSRuntimeList(selectedNodes);
        } else {
          model.setSystemDSRuntimeList(selectedNodes);
        }
      }
      // Stored even when empty, so isRowSelected then returns false.
      _setSelectedRows(selectedNodes);
    } catch (Exception e) {
      LOG.warning("Exception received while selecting a datasource node.", 
                  e);
    }
  }

  /**
   * Null when there is no control model or no list has been stored since the last empty selection.
   */
  public List<DSRuntimeInfo> _getSelectedDatasources() {
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return null;

    return model.getSystemDSRuntimeList();
  }

  /**
   * Scope parameter key for the selection list on the table model; filtering and attribute changes
   * reset it to null.
   */
  private final String SELECTED_DS_KEY = "SELECTED_DS_KEY";

  private List<DSRuntimeInfo> _getSelectedRows() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    if (model == null)
      return null;
    return (List<DSRuntimeInfo>)model.getScopeParameter(SELECTED_DS_KEY);
  }

  private void _setSelectedRows(List<DSRuntimeInfo> data) {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    if (model == null)
      return;
    model.setScopeParameter(SELECTED_DS_KEY, data);
  }

  /**
   * True only for a stored, non-empty list.
   */
  public boolean isRowSelected() {
    List<DSRuntimeInfo> dsInfos = _getSelectedRows();
    return dsInfos != null && dsInfos.size() > 0 ? true : false;
  }

  private List<SelectItem> _datasourceTypeSelectOptions;

  /**
   * Built once per bean instance; the first option is an empty string, followed by localized
   * labels for the GENERIC, AGL, PROXY and UCP keys.
   */
  public List<SelectItem> getDatasourceTypeSelectOptions() {
    if (_datasourceTypeSelectOptions == null) {
      String[] options =
        new String[] { "", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", 
                                                            "GENERIC"), 
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", 
                                                        "AGL"), 
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", 
                                                        "PROXY"), 
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg", 
                                                        "UCP") };
      _datasourceTypeSelectOptions = GeneralUtil.getSelectChoiceUIData(options);
    }

    return _datasourceTypeSelectOptions;
  }

  /**
   * A hidden name column takes precedence over scope; without a model, or with neither scope, the
   * monitoring outcome is returned.
   */
  public String getGoDetailsAction() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    if (model != null) {
      if (model.getHideNameColumn())
        return "goto_as_wlsc_jdbc_dsgridlinkmntdetails";
      else if (model.isControlScope())
        return "goto_as_wlsc_jdbc_control_dsgridlinkmntdetails";
      else if (model.isMonitorScope())
        return "goto_as_wlsc_jdbc_monitoring_dsgridlinkmntdetails";
    }
    return "goto_as_wlsc_jdbc_monitoring_dsgridlinkmntdetails";
  }

  /**
   * Control scope selects dsdtab4; anything else, including a missing model, selects dsdtab3.
   */
  public String getCallingTab() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    if (model != null) {
      if (model.isControlScope())
        return "dsdtab4";
      else if (model.isMonitorScope())
        return "dsdtab3";
    }
    return "dsdtab3";
  }

  //Control operations should not be displayed unles one of the these roles is assigned to 
  //the user group : Admin, Deployer, Operator

  public boolean isControlOperationsEnabled() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    // The roles are passed as one comma-separated string; a missing model disables the operations.
    if (model != null)
      return model.checkTargetRole("Admin,Deployer,Operator");
    return false;
  }

  private Map<String, Boolean> _actionDisablingMap;

  /**
   * Returns the control model's map directly, or a new empty map when there is no control model.
   */
  public Map<String, Boolean> getActionDisablingMap() {
    if (_actionDisablingMap != null)
      return _actionDisablingMap;
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return new HashMap<String, Boolean>();

    return model.getActionDisablingMap();
  }

  /**
   * Returns the states that block operation i, in the control model's action order, or an empty
   * list when there is no control model, which lets every row pass.
   */
  public List getDisabledStates(int i) {
    DSControlModelBean model = getDSControlModel();

    if (model == null)
      return new ArrayList();

    return model.getDisabledStates(i);
  }

  /**
   * Scope parameter key under which the last test result table model is cached.
   */
  private static final String TEST_RESULT_TABLE_MODEL = "TEST_RESULT_TABLE_MODEL";

  /**
   * Reuses the cached result model if one is present. Otherwise it reads the selected row beans,
   * restoring the current row key afterwards, passes them to testDS, and wraps the results in a
   * SortableModel that is cached. The table model is not null-checked here.
   */
  public SortableModel getTestDS() {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    SortableModel tm = (SortableModel)model.getScopeParameter(TEST_RESULT_TABLE_MODEL);
    if (tm == null) {
      RichTable table = (RichTable)getTable().getTableUIComponent();
      if (table == null) {
        LOG.warning("Unexpected error. Not able to get reference to table model.", new Object[] { });
        return null;
      }

      RowKeySet selectedRowKey = table.getSelectedRowKeys();
      Iterator iter = selectedRowKey.iterator();
      Object oldRowKey = table.getRowKey();
      List<JDBCDataSourceMonitorStatisticsTableBean> cvos =
        new ArrayList<JDBCDataSourceMonitorStatisticsTableBean>();
      while (iter.hasNext()) {
        table.setRowKey(iter.next());
        JDBCDataSourceMonitorStatisticsTableBean cvo =
          (JDBCDataSourceMonitorStatisticsTableBean)table.getRowData();
        cvos.add(cvo);
      }
      table.setRowKey(oldRowKey);

      List<JDBCDataSourceTestResultBean> list = model.testDS(cvos);
      tm = new SortableModel(list);
      model.setScopeParameter(TEST_RESULT_TABLE_MODEL, tm);
    }
    return tm;
  }

  /**
   * Removing the cached result makes the next getTestDS call test the current selection again.
   */
  public void goTestDSPopupLaunched(PopupFetchEvent event) {
    DSTblRegionModelBean model = (DSTblRegionModelBean)getModel();
    if (model != null) {
      model.removeScopeParameter(TEST_RESULT_TABLE_MODEL);
    }
  }

  /**
   * The return value of getDSControlModel is unused; the call only makes sure the control model is
   * resolved and cached.
   */
  public void processTableFilter(QueryEvent event) {
    TableUIBean table = getTable();
    if (table != null) {
      table.processTableFilter(event);
      getDSControlModel();
      //clear the stored row selection
      _setSelectedRows(null);
    }
  }

  /**
   * Same sequence as processTableFilter, applied to attribute change events.
   */
  public void goAttributeChanged(AttributeChangeEvent event) {
    TableUIBean table = getTable();
    if (table != null) {
      table.goAttributeChanged(event);
      getDSControlModel();
      //clear the stored row selection
      _setSelectedRows(null);
    }
  }
}
