/*
 * Backs a page for editing the warning and critical thresholds of a JVM pool, shown as a
 * view-scoped ThresholdTree of root, metric and leaf nodes. The threshold and samples change
 * listeners check each edit, push valid values to the application module at once, and enable the
 * save button. saveListener checks that each metric's warning threshold stays at or below its
 * critical one, then commits the application module transaction and navigates back.
 * returnToTargetListener rolls back instead. A popup hosts a corrective action task flow whose id
 * is switched between the real flow and an empty id as the popup opens, cancels or returns. Every
 * listener relies on "poolName" being in view scope.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Transaction;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * The page binds saveButton and the two input texts through the setters below, and the listeners
 * use them to repaint or reset those components.
 */
public class PoolThresholdView {
  
  // Task flow shown in the corrective action popup
  private String taskFlowId = "/WEB-INF/e2e/ad4j/jvmd_setup/pool_corrective_action-task-flow.xml#pool_corrective_action-task-flow";
  /**
   * Given to the popup's dynamic region while the popup is closed; showPopup switches back to
   * taskFlowId.
   */
  private String emptyTaskFlowId = "";
  /**
   * Starts as the real flow, so getDynamicTaskFlowId returns it before any popup event has fired.
   */
  private String currentTaskFlowId = taskFlowId;

  RichCommandButton saveButton = null;
  /**
   * Held as the string "true" or "false" and read through getDisableSaveButton. It starts as
   * "true", so saving stays off until a listener stores a change.
   */
  private String disableSaveButton = "true";
  private RichInputText thresholdInputText;
  private RichInputText sampleInputText;

  /**
   * Component id used by the three listeners to find the tree table in the view root and to
   * refresh it by id.
   */
  private static final String THRSHOLD_TREE_TBL_ID = "thrstre";

  public PoolThresholdView() {
    super();
  }

  /**
   * Returns without navigating or resetting the button if the view-scoped tree or its model is
   * missing.
   */
  public void saveListener(ActionEvent actionEvent) {
    ThresholdTree thresholdTree = (ThresholdTree) AdfFacesContext.getCurrentInstance().getViewScope().get("thresholdTree");

    if (null == thresholdTree) {
      return;
    }

    ChildPropertyTreeModel tree = (ChildPropertyTreeModel) thresholdTree.getTreeModel();

    if (null == tree) {
      return;
    }

    // Top-level row 0 is the root node, whose metric holds the pool name. If that name is null or
    // empty, validation and commit are skipped, but the button is still disabled and navigation
    // still happens.
    tree.setRowIndex(0);

    ThresholdTree.ThresholdTreeNode root = (ThresholdTree.ThresholdTreeNode) tree.getRowData();
    if (null != root) {
      String poolName = root.getMetric();
      if ((null != poolName) && (!"".equals(poolName))) {
        AppModuleAM am = getAM();

        // Descends into the root's children. Each child is a metric node whose two leaves are read
        // at indices 0 and 1.
        tree.enterContainer();
        for (int i = 0; i < tree.getRowCount(); i++) {
          tree.setRowIndex(i);

          ThresholdTree.ThresholdTreeNode midnote = (ThresholdTree.ThresholdTreeNode) tree.getRowData();
          int metricNo = midnote.getMetricnumber();
          String metric = midnote.getMetric();
          String name = ThresholdTree.getMetricName(metric);
          // Steps into this metric's leaves. The exitContainer below returns to the metric level,
          // so the loop's setRowIndex(i) addresses the next metric.
          tree.enterContainer();
          tree.setRowIndex(0);

          ThresholdTree.ThresholdTreeNode leaf1 = (ThresholdTree.ThresholdTreeNode) tree.getRowData();
          String leaf1Metric = leaf1.getMetric();
          int leaf1Threshold = leaf1.getThreshold();
          int leaf1Samples = leaf1.getSamples();

          tree.setRowIndex(1);
          ThresholdTree.ThresholdTreeNode leaf2 = (ThresholdTree.ThresholdTreeNode) tree.getRowData();
          String leaf2Metric = leaf2.getMetric();
          int leaf2Threshold = leaf2.getThreshold();
          int leaf2Samples = leaf2.getSamples();

          tree.exitContainer();

          // the warning (Y) threshold must not exceed the critical (R) threshold
          if (leaf1Metric.equalsIgnoreCase("R") && leaf2Metric.equalsIgnoreCase("Y") && leaf1Threshold < leaf2Threshold) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.SAVE_WARNING1",
                                                                                                       name +
                                                                                                       ": The warning threshold cannot be greater than the critical threshold",
                                                                                                       new String[] { name }),
                                      oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.SAVE_WARNING1",
                                                                                                       name +
                                                                                                       ": The warning threshold cannot be greater than the critical threshold",
                                                                                                       new String[] { name }));
            // Returning here skips the commit, so edits already pushed to the application module
            // stay pending and the save button stays enabled.
            return;
          } else if (leaf1Metric.equalsIgnoreCase("Y") && leaf2Metric.equalsIgnoreCase("R") && leaf1Threshold > leaf2Threshold) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.SAVE_WARNING1",
                                                                                                       name +
                                                                                                       ": The warning threshold cannot be greater than the critical threshold",
                                                                                                       new String[] { name }),
                                      oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.SAVE_WARNING1",
                                                                                                       name +
                                                                                                       ": The warning threshold cannot be greater than the critical threshold",
                                                                                                       new String[] { name }));
            return;
          }
        }

        // Reached only after every metric passes. It persists the updatePoolThreshold and
        // updateActionUrl changes that the listeners made.
        Transaction txn = am.getTransaction();
        if (txn != null) {
          txn.commit();
        }
      }
    }

    setDisableSaveButton("true");
    oracle.sysman.e2e.view.ad4j.utils.UIUtil.pprComp(saveButton);

    // toString makes a missing "poolName" entry fail with a NullPointerException.
    String targetName = AdfFacesContext.getCurrentInstance().getViewScope().get("poolName").toString();
    navigate(targetName, "java_virtual_machine_pool");

    // Fetches the bundle message with targetName as its argument. The given text is the fallback.
    String mesg =
      oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.POOL_INFO_UPDATED_MSG", "JVM Pool " + targetName + " updated",
                                                                       new String[] { targetName });

    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, mesg, mesg, false);
  }


  /**
   * getAM casts the result to DCBindingContainer to reach the iterator binding.
   */
  private BindingContainer getMyBindings() {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer myBindings = (BindingContainer) bindingContext.getCurrentBindingsEntry();
    return myBindings;
  }

  /**
   * Runs the page's Rollback operation binding to discard uncommitted threshold and action edits,
   * then navigates back as saveListener does.
   */
  public void returnToTargetListener(ActionEvent actionEvent) {
    String targetName = null;
    InterPageMessageBean.getCurrentInstance();

    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    bc.getOperationBinding("Rollback").execute();

    String poolName = AdfFacesContext.getCurrentInstance().getViewScope().get("poolName").toString();
    targetName = poolName;

    navigate(targetName, "java_virtual_machine_pool");
  }


  /**
   * Closes the popup that contains the clicked component.
   */
  public void returnToSetupListener(ActionEvent actionEvent) {
    UIComponent comp = actionEvent.getComponent();

    getParentPopup(comp).cancel();
  }

  /**
   * Walks up the parent chain until it meets a RichPopup. If it reaches a null parent, it returns
   * a new unattached popup, so callers can call cancel() without a null check.
   */
  protected RichPopup getParentPopup(UIComponent comp) {
    if (comp == null) {
      return new RichPopup();
    }
    if (comp instanceof RichPopup) {
      return (RichPopup) comp;
    }
    return getParentPopup(comp.getParent());
  }

  /**
   * Read by the popup's dynamic region to choose which task flow to load.
   */
  public String getDynamicTaskFlowId() {
    return currentTaskFlowId;
  }

  /**
   * Clearing the id when the popup is cancelled leaves the region empty, and showPopup restores it
   * on the next fetch.
   */
  public void cancelPopup(PopupCanceledEvent popupCanceledEvent) {
    currentTaskFlowId = emptyTaskFlowId;
  }

  public void showPopup(PopupFetchEvent popupFetchEvent) {
    currentTaskFlowId = taskFlowId;
  }

  public void setCurrentTaskFlowId(String tskFlowId) {
    currentTaskFlowId = tskFlowId;
  }

  /**
   * Runs when the region's flow navigates. It reads the "Notification" attribute, clears the task
   * flow id and closes the popup before acting on the value.
   */
  public void onReturn(RegionNavigationEvent regionNavigationEvent) {
    UIComponent comp = regionNavigationEvent.getComponent();
    Object o = comp.getAttributes().get("Notification");

    currentTaskFlowId = emptyTaskFlowId;
    getParentPopup(comp).cancel();

    if (o != null) {
      // Removing the attribute keeps a later region navigation from applying the same action
      // again.
      comp.getAttributes().remove("Notification");
      String action = (String) o;
      // get the metric tree and anything that's currently selected
      RichTreeTable metricTree = (RichTreeTable) oracle.sysman.e2e.view.ad4j.utils.UIUtil.findComponentInRoot(THRSHOLD_TREE_TBL_ID);

      if (metricTree == null) {
        return;
      }

      ThresholdTree thresholdTree = (ThresholdTree) AdfFacesContext.getCurrentInstance().getViewScope().get("thresholdTree");

      if (null == thresholdTree) {
        return;
      }

      // An empty action is passed to updateActionUrl as null.
      if (action.equals("")) {
        action = null;
      }

      // The metric number and metric of the tree's selected node identify the row to update. The
      // tree is then rebuilt and repainted, and saving is enabled because the change is pending
      // until commit.
      ThresholdTree.ThresholdTreeNode treenode =
        (ThresholdTree.ThresholdTreeNode) oracle.sysman.e2e.view.ad4j.utils.UIUtil.getSelectedNodeFromTreeTable(metricTree);
      if (treenode != null) {
        AppModuleAM am = getAM();
        String poolName = AdfFacesContext.getCurrentInstance().getViewScope().get("poolName").toString();
        am.updateActionUrl(poolName, treenode.getMetricnumber(), treenode.getMetric(), action);
        thresholdTree.rebuildTree();
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.pprComp(metricTree);
        setDisableSaveButton("false");
      }
    }
  }


  /**
   * Uses the tree table's current row as the edited node. Both branches accept only 0 to 100 and
   * differ only in the error message key, chosen by whether the metric number is 0.
   */
  public void onThresholdChange(ValueChangeEvent valueChangeEvent) {
    UIComponent comp = valueChangeEvent.getComponent();
    boolean save = true;
    // get the metric tree and anything that's currently selected
    RichTreeTable metricTree = (RichTreeTable) oracle.sysman.e2e.view.ad4j.utils.UIUtil.findComponentInRoot(THRSHOLD_TREE_TBL_ID);
    if (metricTree == null) {
      return;
    }
    ThresholdTree.ThresholdTreeNode treenode = (ThresholdTree.ThresholdTreeNode) metricTree.getRowData();
    int metric = treenode.getMetricnumber();
    if (metric == 0) {
      if (!validatePercentage(valueChangeEvent.getNewValue())) {
        String errorTitle = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.ERROR", "");
        String errorMsg = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.CPU_ERROR", "");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.displayPopupMessage("", AdfUtil.MESSAGE_TYPE.ERROR, errorTitle, errorMsg);
        save = false;
      }
    } else {
      if (!validatePercentage(valueChangeEvent.getNewValue())) {
        String errorTitle = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.ERROR", "");
        String errorMsg = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.ERROR_EMPTY", "");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.displayPopupMessage("", AdfUtil.MESSAGE_TYPE.ERROR, errorTitle, errorMsg);
        save = false;
      }
    }
    if (treenode != null) {
      try {
        AppModuleAM am = getAM();
        String poolName = AdfFacesContext.getCurrentInstance().getViewScope().get("poolName").toString();

        if (save) {
          // Stores the new threshold with the node's existing sample count. For example, editing
          // 70 to 75 sends 75 and leaves the samples unchanged.
          am.updatePoolThreshold(poolName, treenode.getMetricnumber(), treenode.getMetric(), (Integer) valueChangeEvent.getNewValue(),
                                 (Integer) treenode.getSamples());
          oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent(THRSHOLD_TREE_TBL_ID);
          setDisableSaveButton("false");
        } else {
          // On invalid input, the bound threshold field is reset to its old value and no update is
          // sent.
          getThresholdInputText().setValue(valueChangeEvent.getOldValue());
          oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent(THRSHOLD_TREE_TBL_ID);
        }
      } catch (Exception e) {
        // Any failure while updating leaves the save button disabled.
        setDisableSaveButton("true");
      }
    }
  }

  /**
   * Accepts only an Integer from 0 to 100 inclusive. A null fails on unboxing, and any other type
   * fails the cast. Both failures are caught and return false. For example, 100 returns true, 101
   * returns false, and the string "50" returns false.
   */
  public boolean validatePercentage (Object ob)
  { 
  	try {
  	    int val = (Integer)ob;
  		if( val < 0 || val > 100)
  	  		return false;
  		else
  			return true;
  	} catch (Exception e) {
  		return false;
  	}
  }

  /**
   * Applies no range check. Only a null or non-Integer value is rejected. A valid value is sent
   * with the node's current threshold.
   */
  public void onSamplesChange(ValueChangeEvent valueChangeEvent) {
    UIComponent comp = valueChangeEvent.getComponent();
    boolean save = true;
    // get the metric tree and anything that's currently selected
    RichTreeTable metricTree = (RichTreeTable) oracle.sysman.e2e.view.ad4j.utils.UIUtil.findComponentInRoot(THRSHOLD_TREE_TBL_ID);
    if (metricTree == null) {
      return;
    }

    ThresholdTree.ThresholdTreeNode treenode = (ThresholdTree.ThresholdTreeNode) metricTree.getRowData();
    if (treenode != null) {
      AppModuleAM am = getAM();

      String poolName = AdfFacesContext.getCurrentInstance().getViewScope().get("poolName").toString();
      int newVal = 0;
      try {
        newVal = (Integer) valueChangeEvent.getNewValue();
      } catch (Exception e) {
        save = false;
      }
      if (save) {
        am.updatePoolThreshold(poolName, treenode.getMetricnumber(), treenode.getMetric(), (Integer) treenode.getThreshold(),
                               (Integer) valueChangeEvent.getNewValue());
        setDisableSaveButton("false");
      } else {
        String errorTitle = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolthreshold.ERROR", "");
        String errorMsg = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("poolsample.ERROR_EMPTY", "");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.displayPopupMessage("", AdfUtil.MESSAGE_TYPE.ERROR, errorTitle, errorMsg);

        // A rejected value resets the samples field to its old value and refreshes the tree table.
        getSampleInputText().setValue(valueChangeEvent.getOldValue());
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent(THRSHOLD_TREE_TBL_ID);
      }
    }
  }

  /**
   * Reaches the application module through the data control of the "JvmPoolThresholdIterator"
   * binding, so the current binding container must define that iterator.
   */
  private AppModuleAM getAM() {
    DCBindingContainer bc = (DCBindingContainer) getMyBindings();
    DCIteratorBinding iter = bc.findIteratorBinding("JvmPoolThresholdIterator");
    DCDataControl dc = iter.getDataControl();
    AppModuleAM am = (AppModuleAM) dc.getDataProvider();
    return am;
  }

  /**
   * Also repaints saveButton through partial page rendering, so the new disabled state shows
   * without a full page refresh.
   */
  public void setDisableSaveButton(String disableSaveButton) {
    this.disableSaveButton = disableSaveButton;

    oracle.sysman.e2e.view.ad4j.utils.UIUtil.pprComp(saveButton);
  }

  public String getDisableSaveButton() {
    return disableSaveButton;
  }

  public void setSaveButton(RichCommandButton saveButton) {
    this.saveButton = saveButton;
  }

  public RichCommandButton getSaveButton() {
    return saveButton;
  }

  /**
   * If the page flow scope's "redirect" entry is "true", uses outcome callParent2 with value=pool.
   * Otherwise it passes target and type through the inter-page message parameters and uses
   * callParent1.
   */
  private void navigate(String targetName, String targetType) {
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    String returnToSetupPage = (String) context.getPageFlowScope().get("redirect");
    String outcome = null;
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    if (null != returnToSetupPage && returnToSetupPage.equals("true")) {
      outcome = "callParent2";
      ipmbMap.put("value", "pool");
    } else {
      ipmbMap.put("target", targetName);
      ipmbMap.put("type", targetType);
      outcome = "callParent1";
    }
    Map pageFlowScopeMap = context.getPageFlowScope();
    // Navigation is handled only when a page flow scope map exists.
    if (null != pageFlowScopeMap) {
      FacesContext fcontext = FacesContext.getCurrentInstance();
      NavigationHandler nh = fcontext.getApplication().getNavigationHandler();
      nh.handleNavigation(fcontext, null, outcome);
    }
  }

  /**
   * Bound by the page. onThresholdChange resets this field's value after a rejected edit.
   */
  public void setThresholdInputText(RichInputText thresholdInputText) {
    this.thresholdInputText = thresholdInputText;
  }

  public RichInputText getThresholdInputText() {
    return thresholdInputText;
  }

  public void setSampleInputText(RichInputText sampleInputText) {
    this.sampleInputText = sampleInputText;
  }

  public RichInputText getSampleInputText() {
    return sampleInputText;
  }
}
