/*
 * Backs the cluster table region of a console page: it runs server lifecycle operations (start,
 * stop, force stop, restart, suspend, force suspend, resume) on the selected table rows, feeds a
 * status pie chart and filters the table when a slice is clicked. Each operation takes two steps.
 * First, a get*ServerListConfirmation getter splits the selection through the model, stores the
 * included handles on the model and sets the dialog fields (type, icon, button texts). Then the
 * matching go*Confirmed dialog listener calls a do* method, which passes those stored handles to
 * the model's doControlTask and reports the result. The getter must therefore run before its
 * listener, and the two share state only through the model's included handles and this bean's
 * dialog fields.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.SeriesComponentInfo;
import oracle.sysman.as.wlsc.model.cluster.ClusterTableRegionModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.utils.ServerTaskHandler;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.as.WLFarmHomeView;

/**
 * Most state sits in the model bean returned by getModel(); this class holds only component
 * bindings and the dialog settings that the confirmation getters compute.
 */
public class ClusterTableRegionViewBean
  extends BaseTableViewBean
{
  /**
   * Logger tied to the cluster message bundle; the control-task and hopping-link failures are
   * logged through it as warnings.
   */
  private static final Logger LOG = Logger.getLogger(ClusterTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  
  /**
   * Scoped EL name under which this bean is registered.
   */
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_cluster_ClusterTableRegionViewBean";
  private final String CANCEL_KEY = "server.operation.cancel.msg";
  private final String EXCL_CNFRM = "server.table.excluded.confirm.msg";
  /**
   * The two dialog type values below are the only ones this class ever assigns to dialogType.
   */
  private String dialogTypeOkCancel = "okCancel";
  private String dialogTypeCancel = "cancel";
  /**
   * Null until a confirmation getter reaches a non-empty case; the getter that finds nothing to
   * report leaves the previous value in place.
   */
  private String dialogType;
  
  /**
   * OK button label; set only in the OK/Cancel case, so a later cancel-only dialog keeps whatever
   * text was set before.
   */
  private String okText;
  
  private String cancelText;
  
  private String iconSource;
  
  /**
   * Component bindings; only the main table area is used by this class, which re-renders it after
   * a pie slice click.
   */
  private UIComponent _chartAreaUIComponent;
  
  private UIComponent _statusPieChartUIComponent;
  
  private UIComponent _mainTableAreaUIComponent;
  
  /**
   * Returns the pageFlowScope key of the ClusterTableRegionModelBean that the getModel() casts
   * throughout this class expect.
   */
  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableRegionModelBean";
  }
  
  public Class getModelBeanClass()
  {
    return ClusterTableRegionModelBean.class;
  }
  
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
  
  /**
   * These three flags are passed straight through from the model so the page can test them.
   */
  public boolean isDomainEnv()
  {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    return model.isDomainEnv();
  }

  public boolean isDomainMonitor()
  {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    return model.isDomainMonitor();
  }

  public boolean isDomainControl()
  {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    return model.isDomainControl();
  }
  
  /**
   * Each do* method only picks the ServerTaskHandler command; all of them share _doControlTask,
   * which acts on the handles stored by the last confirmation getter.
   */
  public List[] doStart() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.start); }

  public List[] doStop() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.stop); }

  public List[] doForcedStop() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.forceStop); }

  public List[] doRestartSSL() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.restartSSL); }

  public List[] doSuspend() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.suspend); }

  public List[] doForcedSuspend() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.forceSuspend); }

  public List[] doResume() throws Exception { return _doControlTask(ServerTaskHandler.ControlCommands.resume); }

  /**
   * Runs the command against model.getIncludedHandles(), not the current table selection, so the
   * handles stored by the confirmation getter decide which servers are affected. On success the
   * table is re-rendered so row status refreshes. On failure the table is not re-rendered; the
   * exception is logged and rethrown so the go* listener can show the error popup.
   */
  private List[] _doControlTask(ServerTaskHandler.ControlCommands command) throws Exception {
    List[] results;
    try {
      ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
      results = model.doControlTask(model.getIncludedHandles(), command);
      getTable().renderUIComponent();
    }
    catch (Exception e) {
      LOG.warning("Exception occurs when executing the control task.", e);
      
      throw e;
    } 
  
    return results;
  }

  /**
   * Builds the result dialog text. If list is non-empty, model.listAsArray turns it into [included
   * text, excluded text]. The success message prefixes the included text, the excluded text
   * follows on a new line, and each entry of list[1] is appended with a trailing line separator.
   * For example, included "s1", nothing excluded and one error "e" gives "<success>s1e\n". An
   * empty array instead gives an error dialog with the cancel message.
   */
  private void displayMessage(List[] list, String successKey) {
    String msg = null;
    if (list.length > 0) {
      StringBuffer finalMsg = new StringBuffer();
      ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
      Object[] ret = model.listAsArray(list);
      String included = (String)ret[0];
      String excluded = (String)ret[1];
      if (included.length() > 0) {
        // Only this branch sets msg, which is what the excluded branch checks before adding a
        // separator.
        msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", successKey) + ret[0];
        
        finalMsg.append(msg);
      } 
      if (excluded.length() > 0) {
        if (msg != null) {
          finalMsg.append(System.getProperty("line.separator"));
        }
        finalMsg.append(ret[1]);
      } 
  
      // list[1] is indexed directly, so any non-empty result must have at least two lists.
      if (list[1].size() > 0) {
        StringBuffer error = new StringBuffer();
        for (Object s : list[1]) {
          error.append(s);
          error.append(System.getProperty("line.separator"));
        } 
        finalMsg.append(error.toString());
      } 
      // The same text is passed as both summary and detail of the inline confirmation message.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg
          .toString(), finalMsg
          .toString(), true, "emT:inlineMsgParentLayout");
    }
    else {
      msg = 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.operation.cancel.msg");
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
    } 
  }
  
  /**
   * Shows the generic cancel message as the popup summary and the exception's own message as its
   * detail.
   */
  private void displayError(Exception e) {
    String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.operation.cancel.msg");
    
    GeneralViewUtils.launchErrorPopup(msg, e.getMessage(), e);
  }

  /**
   * Dialog listener for start; the event is not read. Any exception from the task becomes an error
   * popup instead of escaping to the framework. The other go* listeners follow the same pattern
   * with their own command and success key.
   */
  public void goStartConfirmed(DialogEvent event) {
    try {
      List[] list = doStart();
      displayMessage(list, "server.start.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  /**
   * Same as goStartConfirmed, but runs stop and reports with server.stop.msg.
   */
  public void goStopConfirmed(DialogEvent event) {
    try {
      List[] list = doStop();
      displayMessage(list, "server.stop.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  /**
   * Runs force stop; the success key here differs from the confirmation key spelling used by its
   * getter.
   */
  public void goForceStopConfirmed(DialogEvent event) {
    try {
      List[] list = doForcedStop();
      displayMessage(list, "server.forcestop.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  /**
   * Runs the restartSSL command; its confirmation text comes from
   * getRestartServerListConfirmation.
   */
  public void goRestartConfirmed(DialogEvent event) {
    try {
      List[] list = doRestartSSL();
      displayMessage(list, "server.restart.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  public void goSuspendConfirmed(DialogEvent event) {
    try {
      List[] list = doSuspend();
      displayMessage(list, "server.suspend.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  public void goForceSuspendConfirmed(DialogEvent event) {
    try {
      List[] list = doForcedSuspend();
      displayMessage(list, "server.forcesuspend.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  public void goResumeConfirmed(DialogEvent event) {
    try {
      List[] list = doResume();
      displayMessage(list, "server.resume.msg");
    }
    catch (Exception e) {
      displayError(e);
    } 
  }

  /**
   * Evaluated as the stop dialog's text, this getter also has side effects: it overwrites the
   * model's included handles and the dialog fields. There are four cases. If both lists are
   * non-empty, it returns an HTML message listing both with OK/Cancel. If only excluded servers
   * remain, it returns HTML with a warning and a close-only button. If only included servers
   * remain, it returns plain text with OK/Cancel. If neither, it returns "" and leaves the dialog
   * fields unchanged.
   */
  public String getStopServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    // stopConfirm returns [included text, excluded text, included handles]; the two texts are
    // inserted raw inside the UL tags.
    Object[] ret = model.stopConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    // These handles are what doStop later acts on, even when included is empty.
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.shutdown.step1.title");
      
      return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.shutdown.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.shutdown.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.shutdown.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic as the stop getter, using forceStopConfirm and the forced-shutdown
   * message and title keys.
   */
  public String getForceStopServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.forceStopConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.forceshutdown.step1.title");
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + " </UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.forcedshutdown.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.forceshutdown.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.forcedshutdown.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic, using suspendConfirm and the suspend keys; it prepares the handles for
   * doSuspend.
   */
  public String getSuspendServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.suspendConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.suspend.step1.title");
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + " </UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.suspend.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.suspend.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.suspend.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic, using forceSuspendConfirm; the HTML here has no spaces around the first
   * UL tag, unlike the other getters.
   */
  public String getForceSuspendServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.forceSuspendConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.forcesuspend.step1.title");
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + 
        "<UL>" + ret[1] + 
        " </UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.forcedsuspend.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + "<UL>" + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.forcesuspend.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.forcedsuspend.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic, using startConfirm and the start keys; it prepares the handles for
   * doStart.
   */
  public String getStartServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.startConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.start.step1.title");
      
      return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.start.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.start.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.start.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic, using restartSSLConfirm with the restart keys; it feeds doRestartSSL.
   */
  public String getRestartServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.restartSSLConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.restart.step1.title");
      
      return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.restart.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.restart.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.restart.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Same four-case logic, using resumeConfirm and the resume keys; it prepares the handles for
   * doResume.
   */
  public String getResumeServerListConfirmation() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    Object[] ret = model.resumeConfirm(rows);
    String included = (String)ret[0];
    String excluded = (String)ret[1];
    model.setIncludedHandles((List)ret[2]);
    if (included.length() > 0 && excluded.length() > 0) {
      setConfTypeDialogParams("core.server.lifecycle.resume.step1.title");
      
      return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL>  </br> " + 
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.resume.confirm.msg") + " <UL> " + ret[0] + "</UL>  </html>";
    }
    if (included.length() == 0 && excluded.length() > 0) {
      setCloseTypeDialogParams();
      
      return "<html>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.excluded.confirm.msg") + " <UL> " + ret[1] + "</UL> </html>";
    }
    if (included.length() > 0 && excluded.length() == 0) {
      setConfTypeDialogParams("core.server.lifecycle.resume.step1.title");
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "server.table.included.resume.confirm.msg") + ret[0];
    } 
    return "";
  }
  
  /**
   * Options for the status filter. The leading empty item stands for no status filter. Each other
   * item takes its value from a servers.integer.* message key and its label from the matching
   * status key, both from the server bundle, so values and labels come from resources rather than
   * literals.
   */
  public List<SelectItem> getStatus() {
    List<SelectItem> options = new ArrayList<SelectItem>();
    options.add(new SelectItem("", ""));
    options.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.zero"), MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.status.down")));
    options.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.one"), MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.status.up")));
    options.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.six"), MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.status.unknown")));
    return options;
  }
  
  public UIComponent getChartAreaUIComponent() { return _chartAreaUIComponent; }

  public void setChartAreaUIComponent(UIComponent chartAreaUIComponent) { _chartAreaUIComponent = chartAreaUIComponent; }

  public UIComponent getStatusPieChartUIComponent() { return _statusPieChartUIComponent; }

  public void setStatusPieChartUIComponent(UIComponent statusPieChartUIComponent) { _statusPieChartUIComponent = statusPieChartUIComponent; }

  public UIComponent getMainTableAreaUIComponent() { return _mainTableAreaUIComponent; }

  public void setMainTableAreaUIComponent(UIComponent mainTableAreaUIComponent) { _mainTableAreaUIComponent = mainTableAreaUIComponent; }

  /**
   * Rows for the status pie chart, passed through from the model.
   */
  public List<Object[]> getStatusPieData() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    return model.getStatusPieData();
  }
  
  /**
   * True only when the model returns at least one pie row; a null list counts as none.
   */
  public boolean getDoClustersExist() {
    List<Object[]> clusters = getStatusPieData();
    if (clusters != null && clusters.size() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Series styling keyed by series index, built by WLFarmHomeView from the model's status colors.
   */
  public Map<Integer, Series> getStatusPieSeriesList() {
    ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
    Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getStatusPieColor());
    return map;
  }
  
  /**
   * Filters the table to the clicked slice's status. An index of -1 or a row with no status ends
   * the handler with nothing re-rendered.
   */
  public void doPieSliceStatusClicked(ClickEvent event) {
    int rowIndex = getClickedPieSliceRowIndex(event);
    if (rowIndex != -1) {
      ClusterTableRegionModelBean model = (ClusterTableRegionModelBean)getModel();
      String clusterState = model.getEMStatusByRowIndex(rowIndex);
      if (clusterState == null) {
        return;
      }
      
      // Filter the table by the status of the clicked slice
      TableUIBean tBean = getTable();
      if (tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null) {
        // The status entry is written into the existing filter criteria, replacing any earlier
        // status filter and keeping any other criteria.
        Map<String, Object> criteria = ((FilterableQueryDescriptor)tBean.getQueryDescriptor()).getFilterCriteria();
        criteria.put("status", clusterState);
        // A QueryEvent is built for the table's own component and descriptor, so the filter runs
        // as if the user had submitted it.
        QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
        tBean.processTableFilter(qEvent);
      } 
  
      // Runs even when the table or descriptor is missing, so the area is refreshed whenever a
      // status was found.
      renderUIComponent(getMainTableAreaUIComponent());
    } 
  }
  
  /**
   * Maps a chart click to a pie data row. A data-cell click yields its row and a series click
   * yields its series index. Any other component, or a null info, yields -1, which
   * doPieSliceStatusClicked treats as no slice.
   */
  private int getClickedPieSliceRowIndex(ClickEvent event) {
    ComponentHandle handle = event.getComponentHandle();
    
    ComponentInfo info = handle.getComponentInfo();
    int rowIndex = -1;
    
    if (info != null && DataComponentInfo.class.isAssignableFrom(info.getClass())) {
      int col = ((DataComponentInfo)info).getColumn();
      int row = ((DataComponentInfo)info).getRow();
      rowIndex = row;
    }
    else if (info != null && SeriesComponentInfo.class.isAssignableFrom(info.getClass())) {
      int series = ((SeriesComponentInfo)info).getSeries();
      int edge = ((SeriesComponentInfo)info).getEdge();
      rowIndex = series;
    } 
  
    return rowIndex;
  }
  
  /**
   * Link text from the model's shared helper, using the cluster label key and the cluster table
   * page id. On any exception it logs a warning and returns "" so page rendering continues.
   */
  public String getWLSCHoppingLinkText() {
    String result = "";
    try {
      result = 
        getModel().getWLSCHoppingLinkTextGnrl("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "clusters.label", "CoreClusterClusterTablePage");
    }
    catch (Exception e) {
      LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage(), new Object[0]);
    } 
    return result;
  }
  
  /**
   * Sets the dialog to OK/Cancel with the confirmation icon. Cancel is labelled from the global
   * bundle and OK from the core bundle using the operation's title key.
   */
  private void setConfTypeDialogParams(String okTextKey) {
    setDialogType(this.dialogTypeOkCancel);
    setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
    setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "button.cancel.label"));
    setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", okTextKey));
  }
  
  /**
   * Sets the dialog to cancel-only with the warning icon, labelling its single button with the
   * close label; okText is not cleared.
   */
  private void setCloseTypeDialogParams() {
    setDialogType(this.dialogTypeCancel);
    setIconSource("sdk_EmImageMap.commonIcons.warningIcon");
    setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "BUTTON_CLOSE_LABEL"));
  }
  
  /**
   * Plain accessors for the dialog fields that the confirmation getters fill and the page reads.
   */
  public void setDialogType(String dialogType) { this.dialogType = dialogType; }

  public String getDialogType() { return this.dialogType; }

  public void setOkText(String okText) { this.okText = okText; }

  public String getOkText() { return this.okText; }

  public void setCancelText(String cancelText) { this.cancelText = cancelText; }

  public String getCancelText() { return this.cancelText; }

  public void setIconSource(String iconSource) { this.iconSource = iconSource; }

  public String getIconSource() { return this.iconSource; }
}
