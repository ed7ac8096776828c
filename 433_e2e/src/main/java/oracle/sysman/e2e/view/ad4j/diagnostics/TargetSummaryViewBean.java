/*
 * Backs a table of JVM targets, where the user selects a JVM and then activates or deactivates it
 * through confirmation dialogs. getViewModel fetches the model bean from page flow scope and
 * caches it, and every data operation goes through it. rowSelectionListener stores the chosen row
 * in selectedRow and copies its name, type and state. The dialog listeners then use that row to
 * call EJBUtil.enableDisableJvm and reload everything through refreshAll. They finish by putting a
 * result text in msg and showing confirmPopup. A row must therefore be selected before the dialogs
 * or the getActivateMsg and getDeactivateMsg getters are used.
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.model.ad4j.diagnostics.TargetSummaryModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ViewBean class for TargetSummaryTab .
 */
public class TargetSummaryViewBean 
{
  

  private String targetName;
  private String targetType;

 
  public final static String                  BEAN_NAME =
    "emas_jvmd_targetSummaryView";
  /**
   * Null until the first successful getViewModel lookup, then reused for the life of this bean.
   */
  private TargetSummaryModelBean model;

  /**
   * Logger instance for this class
   */
  private final static Ad4jLogger logger = 
            Ad4jLogger.getInstance(TargetSummaryViewBean.class);
  
  /**
   * Table to show Jvm names associated with host.
   */
  private RichTable targetSummaryTable;

  /**
   * Set by rowSelectionListener, cleared by regionPreTask, and read by both dialog listeners and
   * the two confirmation-message getters.
   */
  private TargetSummaryData selectedRow;

  public static final String      BULK_DIAG_WIZARD_VIEW          =
    "goto_bulkdiagagent_wizard";
  
  /**
   * Popup bound from the page; showConfirmDialog shows it unconditionally, so it must be bound
   * before a dialog listener finishes.
   */
  private RichPopup confirmPopup;
  
  /**
   * Result text written by showConfirmDialog just before the popup opens, so the popup reads the
   * text for the current action through getMsg.
   */
  private String msg; 
  
  /**
   * Holds the model's isActivateButtonDisabled answer for the selected JVM, refreshed on selection
   * and after each activate or deactivate call.
   */
  private boolean jvmEnabled = false;
  
  /**
   * Activate and deactivate buttons bound from the page; refreshActivateDeactivate repaints only
   * those that are bound.
   */
  private RichCommandToolbarButton activate;
  
  private RichCommandToolbarButton deactivate;

  /**
   * Method used to launch bulk diagnostics agent deployment wizard.
   * @return outcome of bulk agent deployment wizard link
   */
  public String launchBulkAgentDeploymentWizard()
  {
    // Stores the current URL before returning the outcome the navigation rules use to open the
    // bulk agent wizard.
    TrainNavigationUtil.storeCurrentURL();
    return "navToBulkdiagagent";
  }


  /**
   * If the model is already cached it is returned at once. Otherwise it is looked up under
   * "emas_jvmd_targetSummaryModel". If that entry is absent the field stays null, so the next call
   * looks it up again.
   */
  public TargetSummaryModelBean getViewModel() 
    {
        if (model != null) 
        {
          return model;
        }
         
        Map pageFlowScope =  
                AdfFacesContext.getCurrentInstance().getPageFlowScope();

        if(pageFlowScope != null) 
        {
          // The cast requires the scope entry to be a TargetSummaryModelBean, or a
          // ClassCastException is thrown.
          model = 
                  (TargetSummaryModelBean)pageFlowScope.get("emas_jvmd_targetSummaryModel");
      
        return model;
        }
        return null;
    }       
    
        
   /**
   * Refreshes the target summary table.
   */
  private void initTable() 
  {
    // Partial refresh happens only once the table is bound; before that the call does nothing.
    if(null != targetSummaryTable)
    {
      UIUtil.pprComp(targetSummaryTable);
    }
  }
    
    
  /**
  * Reloads the model data and clears the selection before the region renders.
  * @return the "init_model" outcome
  */
    public String regionPreTask() 
  {
      // Data is reloaded first, then the selection is dropped, so the dialog listeners cannot act
      // on a row from earlier data.
      getViewModel().initializeData();
      selectedRow = null;

      return ("init_model");
    }
    
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetSummaryTable(RichTable targetSummaryTable)
  {
    this.targetSummaryTable = targetSummaryTable;
  }

  public RichTable getTargetSummaryTable()
  {
    return this.targetSummaryTable;
  }
  
  /**
   * Method for activate & deactive button enablement.
   * @return true , If any JVM selected.
   */
  public boolean isButtonEnable()
  {
      // An unbound table counts as no selection. Otherwise, one or more selected row keys (for
      // example one key, size 1) give true and an empty set gives false.
      if (targetSummaryTable == null) {
        return false;
      }

    RowKeySet selectedRowKeys = null;
    if (targetSummaryTable != null)
    {
        selectedRowKeys = targetSummaryTable.getSelectedRowKeys();
      if(selectedRowKeys !=  null && selectedRowKeys.size() > 0)
    {
      return true;
    }
  }
    return false;
  }
  
  /**
   * Listener for row selection.
   * @param selectionEvent
   */
  public void rowSelectionListener(SelectionEvent selectionEvent)
  {
      if (targetSummaryTable != null) {
    // When no row is selected, the stored selection is cleared and nothing else changes.
    selectedRow = (TargetSummaryData)targetSummaryTable.getSelectedRowData();
      if (selectedRow == null) {
        return;
      }
      // The name and type shown for the target come from the selected row, replacing any values
      // set earlier through the setters.
      targetName = selectedRow.getJvm_name();
          targetType = selectedRow.getTargetType();
      // The numeric id is turned into a string by concatenation (id 42 becomes "42"), which is the
      // key form the model methods take.
      boolean jvmEnabled = getViewModel().isActivateButtonDisabled(selectedRow.getJvmId() + "");
      setJvmEnabled(jvmEnabled);
      }
  }

  /**
   * Listener action for dialog box for  Activate JVM.
   * @param event
   */
  public void enableJVMPopupLsnr(DialogEvent  event) 
  {
    // Only a "yes" answer does anything; any other outcome leaves state unchanged and shows no
    // result popup.
    if (event.getOutcome().equals(DialogEvent.Outcome.yes)) 
    {
      TargetSummaryData node = selectedRow;
      String msg = null;
      if (node != null)
      {
        try {
          // When isPoolMonitoringDisabled returns false, enableDisableJvm is never called, and the
          // message warns about the node's pool instead.
          boolean poolMonitoringEnabled = getViewModel().isPoolMonitoringDisabled(node.getJvmId() + "");
          if (!poolMonitoringEnabled) {
            msg = UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_POOL_WARN", "", new Object[] { node.getPool() });
          } else {
            // true asks for activation; the same call with false deactivates.
            boolean result = EJBUtil.enableDisableJvm(node.getJvmId() + "", true);
            if (result) {
              // Data is reloaded before the model is asked again, so the check below sees the
              // state after the call.
              refreshAll();
              // A true EJB result is not enough: the success text is used only if the model now
              // reports the activate button disabled; otherwise the failure text is used.
              boolean jvmEnabled = getViewModel().isActivateButtonDisabled(node.getJvmId() + "");
              setJvmEnabled(jvmEnabled);
              if (jvmEnabled) {
                msg = UIUtil.getResourceBundleString("CONFIRM_ACTIVATION_SUCC", "", new Object[] { node.getJvm_name() });
              } else {
                msg = UIUtil.getResourceBundleString("JDASS_ACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name() });
              }
            } else {
              msg = UIUtil.getResourceBundleString("JDASS_ACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name() });
            }
          }
        } catch (Exception e) {
          // The exception is logged and the failure text is used, so the user still gets a result
          // popup.
          logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception while active of jvm: ", e);
          msg = UIUtil.getResourceBundleString("JDASS_ACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name() }); 
        }
        showConfirmDialog(msg);
      }
    }
  }

  /**
   * Listener action for dialog box for  Deactivate JVM.
   * @param event
   */
  public void diableJVMPopupLsnr(DialogEvent  event) 
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes)) 
    {
      TargetSummaryData node = selectedRow;
      String msg = null;

      if (node != null)
      {
        try {
          boolean result = EJBUtil.enableDisableJvm(node.getJvmId() + "", false);
          if (result) {
            refreshAll();
            // Deactivation counts as successful when either check is false. For example, activate
            // disabled (true) and pool monitoring disabled false gives false, which leads to the
            // success text.
            boolean jvmEnabled = getViewModel().isActivateButtonDisabled(node.getJvmId() + "") && getViewModel().isPoolMonitoringDisabled(node.getJvmId() + "");
            setJvmEnabled(jvmEnabled);
            if (!jvmEnabled) {
              msg = UIUtil.getResourceBundleString("CONFIRM_DEACTIVATION_SUCC", "", new Object[] { node.getJvm_name() });
            } else {
              msg = UIUtil.getResourceBundleString("JDASS_DEACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name() });
            }
          } else {
            msg = UIUtil.getResourceBundleString("JDASS_DEACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name() });
          }
        } catch (Exception e) {
          logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception while deactive of jvm: ", e);
          msg = UIUtil.getResourceBundleString("JDASS_DEACTIVATION_FAILED_MSG_CONFIRM", "", new Object[] { node.getJvm_name()});
        }
        showConfirmDialog(msg);
      }
    }
  }
  /**
   * Stores the text before showing the popup so the popup renders it through getMsg; default hints
   * are used.
   */
  private void showConfirmDialog(String msg) {
    this.msg = msg;
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    confirmPopup.show(hints);
  }

  /**
   * Returns activation confirmation message based on selected JVM.
   * @return confirmation message 
   */
  public String getActivateMsg() {
          // Reads selectedRow without a check, so it may only be evaluated while a row is
          // selected.
          String msg = UIUtil.getResourceBundleString("CONFIRM_ACTIVATION_MSG",
                          "", new Object[] { selectedRow.getJvm_name() });
          return msg;
  }

  /**
   * Returns deactivation confirmation message based on selected JVM.
   * @return confirmation message
   */
  public String getDeactivateMsg() {
          String msg = UIUtil.getResourceBundleString("CONFIRM_DEACTIVATION_MSG",
                          "", new Object[] { selectedRow.getJvm_name() });
          return msg;
  }
  /**
   * Value change listener for Find TargetSummary drop down list.
   * @param valueChangeEvent
   */
  public void findTargetSummaryListener(ValueChangeEvent valueChangeEvent) 
  {
    // Non-String values, including null, are ignored and the model keeps its previous filter
    // value.
    Object newValue = valueChangeEvent.getNewValue();
    if (newValue instanceof String) 
    {
      getViewModel().setFindTargetSummDrop((String)newValue);
    }
  }

  /**
   * Value change listener for Find TargetSummary text field.
   * @param valueChangeEvent
   */
   public void findTargetSummTextListn(ValueChangeEvent valueChangeEvent) 
  {
    Object newValue = valueChangeEvent.getNewValue();
    if (newValue instanceof String) 
    {    
        getViewModel().setFindTargetSummText((String)newValue);    
    }
    }
  
    
  /**
   * action listener for search button.
   * @param actionEvent
   */
  public void searchActionListener(ActionEvent actionEvent) 
  {
    // The filter values stored by the two find listeners take effect only here, when data is
    // reloaded and the table repainted.
    getViewModel().initializeData();
    initTable();
  }
  
  public void setConfirmPopup(RichPopup confirmPopup) {
    this.confirmPopup = confirmPopup;
  }

  public RichPopup getConfirmPopup() {
    return confirmPopup;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getMsg() {
    return msg;
  }

    public void setJvmEnabled(boolean jvmEnabled) {
        this.jvmEnabled = jvmEnabled;
    }

    public boolean isJvmEnabled() {
        return jvmEnabled;
    }
    /**
     * Reloads the data and refreshes the table, the buttons and the summary fields.
     */
    private void refreshAll(){
      // Data is reloaded first so that the table, buttons and the components with these ids
      // repaint with the new values.
      getViewModel().initializeData();
      initTable();
      refreshActivateDeactivate();
      UIUtil.refreshComponent("rec_cnt");
      UIUtil.refreshComponent("prcs_tim");
      UIUtil.refreshComponent("prcs_tim1");
      UIUtil.refreshComponent("assc_tgt");
      UIUtil.refreshComponent("dwn_tgt");
    }
    
    /**
     * Refresh activate deactivate button.
     */
    private void refreshActivateDeactivate(){
      if(deactivate != null)
        AdfUtil.addPartialTarget(deactivate);
      if(activate != null)
        AdfUtil.addPartialTarget(activate);
    }

    /**
     * @param activate the activate to set
     */
    public void setActivate(RichCommandToolbarButton activate) {
            this.activate = activate;
    }

    /**
     * @return the activate
     */
    public RichCommandToolbarButton getActivate() {
            return activate;
    }

    /**
     * @param deactivate the deactivate to set
     */
    public void setDeactivate(RichCommandToolbarButton deactivate) {
            this.deactivate = deactivate;
    }

    /**
     * @return the deactivate
     */
    public RichCommandToolbarButton getDeactivate() {
            return deactivate;
    }
    
    /**
     * Always returns the same fixed deployment method string.
     */
    public String getJvmdDeploymentMethod() {
        return "DeploymentByJvmdDP";
    }
  }
