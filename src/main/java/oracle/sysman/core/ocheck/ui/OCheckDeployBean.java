/*
 * Backs pages that list targets in three tables (missing, lagging, current) and turns row
 * selections into deploy or undeploy requests. Each action handler collects the selected rows
 * through getSelectedTargets, which also stores the first selected row's target type and label in
 * shared fields. The handler then passes that type and the names to a named operation binding
 * through executeOperation, queues a confirmation, commits and navigates, rolling back and
 * rethrowing on a JboException. Messages and page titles come from a resource bundle chosen by the
 * execution context locale.
 */
package oracle.sysman.core.ocheck.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class OCheckDeployBean {
  /**
   * Deploys to the rows selected in the missing-targets table; an empty selection returns a null
   * outcome, so navigation stays on the current view.
   */
  public String onDeploy() {
    List tgtList = getSelectedTargets(getMissingTargetsBinding());
    if (tgtList.isEmpty()) {
      return null;
    }
    // Must follow getSelectedTargets, which sets m_targetType; all selected names are sent under
    // the first selected row's type.
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("targetType", m_targetType);
    params.put("targetNames", tgtList);
    try {
      executeOperation("updateOCheckForTargets", params);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, getLocalizedMsg("CONFIRMATION"),
                          getLocalizedMsg("DEPLOY_SUBMIT_MSG", new Object[] { m_targetTypeLabel }), true);
      // Reached only if the update operation reported no errors, because executeOperation throws
      // on the first binding error.
      executeOperation("Commit", null);
      return "goto_core-ocheck-pending-operations";
    }
    catch (JboException je) {
      // Rollback also goes through executeOperation, so an error during rollback is thrown in
      // place of je.
      executeOperation("Rollback", null);
      throw je;
    }
  }

  /**
   * Resolves the binding container of the page handling the current request, so operation names
   * must exist in that page's bindings.
   */
  public static BindingContainer getBindings() {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /** Runs the named operation binding and rethrows its first error, if any. */
  public static Object executeOperation(String operation, Map<String, Object> paramMap) {
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding(operation);
    // A null or empty map leaves the binding's parameter map as it was, so values put there by an
    // earlier call stay in place.
    if (paramMap != null && !paramMap.isEmpty()) {
      for (String paramName : paramMap.keySet()) {
        operationBinding.getParamsMap().put(paramName, paramMap.get(paramName));
      }
    }
    Object result = operationBinding.execute();
    // Execution reports failures on the binding rather than by throwing, so the errors list must
    // be checked; only the first error is rethrown.
    List errors = operationBinding.getErrors();
    if (!errors.isEmpty()) {
      JboException e = (JboException) errors.get(0);
      throw e;
    }
    return result;
  }

  /**
   * Shared state written by getSelectedTargets and read by the handler that called it, so both
   * fields reflect the latest selection read.
   */
  private String m_targetType      = null;
  private String m_targetTypeLabel = null;

  /**
   * A null table yields an empty list with no dialog; a table with no selected rows shows an error
   * dialog and yields an empty list. Selecting rows A then B yields [A, B], with type and label
   * taken from A.
   */
  public List getSelectedTargets(RichTable targetListTable) {
    ArrayList<String> targetList = new ArrayList<String>();
    boolean first = true;
    if (targetListTable == null)
      return targetList;

    RowKeySet rks = targetListTable.getSelectedRowKeys();
    Iterator keyIter = rks.iterator();

    if (!keyIter.hasNext()) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getLocalizedMsg("NO_SELECTED_TGTS"),
                                getLocalizedMsg("NO_SELECTED_TGTS_DETAIL"));
      return targetList;
    }
    CollectionModel cm = (CollectionModel) targetListTable.getValue();
    while (keyIter.hasNext()) {
      Object rowKey = keyIter.next();
      // Moves the model's current row so getRowData returns the row for this key.
      cm.setRowKey(rowKey);
      JUCtrlHierNodeBinding assocBinding = (JUCtrlHierNodeBinding) cm.getRowData();
      // Keys whose row data is null are skipped, so the list can be shorter than the selection.
      if (assocBinding != null) {
        EMViewRowImpl targetRow = (EMViewRowImpl) assocBinding.getRow();
        String targetName = (String) targetRow.getAttribute("TargetName");
        // Only the first added row sets the type fields; later rows of another type keep the first
        // row's type.
        if (first) {
          m_targetType = (String) targetRow.getAttribute("TargetType");
          m_targetTypeLabel = (String) targetRow.getAttribute("TypeDisplayName");
          first = false;
        }
        targetList.add(targetName);
      }
    }
    return targetList;
  }

  public void setMissingTargetsBinding(RichTable missingTargetsBinding) {
    this.missingTargetsBinding = missingTargetsBinding;
  }

  public RichTable getMissingTargetsBinding() {
    return missingTargetsBinding;
  }

  /**
   * Same flow as onDeploy and the same update operation, but reads the lagging-targets table.
   */
  public String onUpdate() {
    List tgtList = getSelectedTargets(getLaggingTargetsBinding());
    if (tgtList.isEmpty()) {
      return null;
    }
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("targetType", m_targetType);
    params.put("targetNames", tgtList);
    try {
      executeOperation("updateOCheckForTargets", params);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, getLocalizedMsg("CONFIRMATION"),
                          getLocalizedMsg("DEPLOY_SUBMIT_MSG", new Object[] { m_targetTypeLabel }), true);
      executeOperation("Commit", null);
      return "goto_core-ocheck-pending-operations";
    }
    catch (JboException je) {
      executeOperation("Rollback", null);
      throw je;
    }
  }

  /**
   * Removes the deployment from the targets selected in the lagging table, then commits.
   */
  public String onUndeployLagging() {
    List tgtList = getSelectedTargets(getLaggingTargetsBinding());
    if (tgtList.isEmpty()) {
      return null;
    }
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("targetType", m_targetType);
    params.put("targetNames", tgtList);
    try {
      executeOperation("undeployOCheckForTargets", params);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, getLocalizedMsg("CONFIRMATION"),
                          getLocalizedMsg("UNDEPLOY_SUBMIT_MSG", new Object[] { m_targetTypeLabel }), true);
      executeOperation("Commit", null);
      return "goto_core-ocheck-pending-operations";
    }
    catch (JboException je) {
      executeOperation("Rollback", null);
      throw je;
    }
  }

  /**
   * Same undeploy flow as onUndeployLagging, applied to the current-targets table.
   */
  public String onUndeployCurrent() {
    List tgtList = getSelectedTargets(getCurrentTargetsBinding());
    if (tgtList.isEmpty()) {
      return null;
    }
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("targetType", m_targetType);
    params.put("targetNames", tgtList);
    try {
      executeOperation("undeployOCheckForTargets", params);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, getLocalizedMsg("CONFIRMATION"),
                          getLocalizedMsg("UNDEPLOY_SUBMIT_MSG", new Object[] { m_targetTypeLabel }), true);
      executeOperation("Commit", null);
      return "goto_core-ocheck-pending-operations";
    }
    catch (JboException je) {
      executeOperation("Rollback", null);
      throw je;
    }
  }

  public void setLaggingTargetsBinding(RichTable laggingTargetsBinding) {
    this.laggingTargetsBinding = laggingTargetsBinding;
  }

  public RichTable getLaggingTargetsBinding() {
    return laggingTargetsBinding;
  }

  public void setCurrentTargetsBinding(RichTable currentTargetsBinding) {
    this.currentTargetsBinding = currentTargetsBinding;
  }

  public RichTable getCurrentTargetsBinding() {
    return currentTargetsBinding;
  }

  /**
   * Despite the name, this tests whether the table has any rows, not whether one is selected: a
   * bound table of three unselected rows gives true, and an unbound table gives false.
   */
  public boolean isMissingRowSel() {
    if (missingTargetsBinding != null) {
      return missingTargetsBinding.getRowCount() > 0;
    }
    return false;
  }

  public boolean isLaggingRowSel() {
    if (laggingTargetsBinding != null) {
      return laggingTargetsBinding.getRowCount() > 0;
    }
    return false;
  }

  public boolean isCurrentRowSel() {
    if (currentTargetsBinding != null) {
      return currentTargetsBinding.getRowCount() > 0;
    }
    return false;
  }

  public void setDeployStatusBinding(RichTable deployStatusBinding) {
    this.deployStatusBinding = deployStatusBinding;
  }

  public RichTable getDeployStatusBinding() {
    return deployStatusBinding;
  }

  public static String getLocalizedMsg(String key) {
    return getLocalizedMsg(key, null);
  }

  /**
   * Any failure, including a missing bundle or key, is swallowed and yields the empty string.
   * Formatting runs only when params are given: pattern "Sent for {0}" with {"Host"} becomes "Sent
   * for Host", while with no params the pattern text is returned unformatted.
   */
  public static String getLocalizedMsg(String key, Object[] params) {
    String msg = "";
    ResourceBundle rb = null;
    try {
      rb = ResourceBundle.getBundle("oracle.sysman.core.ocheck.ui." + "CoreOcheckUiMsg", EMExecutionContext
                                    .getExecutionContext().getLocale());
      msg = rb.getString(key);
      if (params != null && params.length > 0) {
        msg = MessageFormat.format(msg, params);
      }
    }
    catch (MissingResourceException mre) {}
    catch (Exception e) {}
    return msg;
  }

  /**
   * A missing key gives an empty string, which is still passed to the title formatter.
   */
  public String getDeployStatusPageTitle() {
    return PageUtil.getFormattedPageTitle(getLocalizedMsg("DIAGNOSTIC_CHECK_DEPLOYMENTS"));
  }

  public String getPendingOperationsPageTitle() {
    return PageUtil.getFormattedPageTitle(getLocalizedMsg("PENDING_DEPLOY_OPERATIONS"));
  }

  public String getCurrentTargetsPageTitle() {
    return PageUtil.getFormattedPageTitle(getLocalizedMsg("CURRENT_TARGETS"));
  }

  public String getLaggingTargetsPageTitle() {
    return PageUtil.getFormattedPageTitle(getLocalizedMsg("LAGGING_TARGETS"));
  }

  public String getMissingTargetsPageTitle() {
    return PageUtil.getFormattedPageTitle(getLocalizedMsg("MISSING_TARGETS"));
  }

  /**
   * Component references injected by the pages through the setters; they stay null until a page
   * binds them, which the null checks above allow for.
   */
  private RichTable missingTargetsBinding;
  private RichTable laggingTargetsBinding;
  private RichTable currentTargetsBinding;
  private RichTable deployStatusBinding;
}
