package oracle.sysman.e2e.ad4j.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean that contains all logic on UI components from [Application Server] Alert Setup dialog.
 *
 */
public class JvmDiagAlertBean
{
  /*Constants*/
  private static final String VIEW_MODE = "VIEW";
  /**
   * Key under which the rule set is stored; nothing shown in this class reads it.
   */
  private static final String ATTRCRISET_KEY = "attrCriSet";
  /**
   * Attribute name shared by the rule criteria and the UI row maps, so one key addresses a metric
   * in both models.
   */
  private static final String METRIC_NAME_ATTR = "jvmdiag_metric_name";
  private static final String METRIC_DISPLAY = "metricDisplay";

  /*Decides whether user is in view mode or not*/
  private boolean viewMode;

  /*Determines whether the current dialog is to be used to create new rules OR edit existing ones*/
  private boolean editMode;

  /*Meant to represent what is displayed in a iterator-based table on the UI*/
  private Map<String,HashMap<String,Object>> jvmDiagAlertsMap;

  /*JSF Managed Property Bindings*/
  private RichTable rulesTableBinding;
  private RichPopup ruleInputPopupBinding;

  /*Controls whether [Create] or [Remove] buttons should be enabled*/
  private boolean createButtonDisabled;
  private boolean removeButtonDisabled;

  /*Metric names chosen in the rule input dialog*/
  private List metricNameInputs;
  private String metricNameInput;

  /*The row that needs to be deleted OR edited using dialog popup*/
  private HashMap<String,Object> selectedRow;

  /*The (read-only) mode selected by user for this page/tab*/
  private String mode = (String) AdfUtil.resolveVariable("pageFlowScope.mode");

  /*Data structure holding incoming information from EM side, needs to be updated*/
  private EvtSelection srcData = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

  /*Maps metric names to their translated display names*/
  private final Map<String, String> metricNameTranslation = new HashMap<String, String>();

  /**
   * Field initializers run before this body, so mode and srcData are already resolved from
   * pageFlowScope here; initUiBean needs srcData to be non-null.
   */
  public JvmDiagAlertBean() {
        
    /*List of translations*/
    this.metricNameTranslation.put("IO",         UIUtil.getResourceBundleString("poolthreshold.IO",         "IO Wait (thread count)"        ));
    // Keys must equal the metric values stored in the rules; a value with no entry here gets a
    // null display name in the table.
    this.metricNameTranslation.put("RHeap",      UIUtil.getResourceBundleString("poolthreshold.RHeap",      "Resident Heap Usage (%)"       ));
    this.metricNameTranslation.put("Run",        UIUtil.getResourceBundleString("poolthreshold.Run",        "Running State (thread count)"  ));
    this.metricNameTranslation.put("OSR",        UIUtil.getResourceBundleString("poolthreshold.OSR",        "OS Response Time (microseconds)"  ));
    this.metricNameTranslation.put("Lock",       UIUtil.getResourceBundleString("poolthreshold.Lock",       "Lock (thread count)"           ));
    this.metricNameTranslation.put("Heap",       UIUtil.getResourceBundleString("poolthreshold.Heap",       "Heap Usage (%)"                ));
    this.metricNameTranslation.put("Net",        UIUtil.getResourceBundleString("poolthreshold.Net",        "Network Wait (thread count)"   ));
    this.metricNameTranslation.put("RMI",        UIUtil.getResourceBundleString("poolthreshold.RMI",        "Number of [RMI] Threads"       ));
    this.metricNameTranslation.put("JCPU",       UIUtil.getResourceBundleString("poolthreshold.JCPU",       "JVM CPU Usage (%)"             ));
    this.metricNameTranslation.put("DB",         UIUtil.getResourceBundleString("poolthreshold.DB",         "DB Wait (thread count)"        ));
    this.metricNameTranslation.put("CPU",        UIUtil.getResourceBundleString("poolthreshold.CPU",        "Host CPU Usage (%)"            ));
    this.metricNameTranslation.put("GC",         UIUtil.getResourceBundleString("poolthreshold.GC",         "GC Overhead(%)"                ));
    // The map key "Nstuck" and the bundle key "poolthreshold.NStuck" differ in case, so they must
    // be changed separately.
    this.metricNameTranslation.put("Nstuck",     UIUtil.getResourceBundleString("poolthreshold.NStuck",     "Number of [STUCK] Threads"));

    // Case-insensitive match, so "view" or "View" also makes the dialog read-only; a null mode
    // gives false.
    this.viewMode = VIEW_MODE.equalsIgnoreCase(this.mode);
    this.editMode = false;
    this.createButtonDisabled = false;
    this.removeButtonDisabled = true;
    initUiBean(this.srcData);
  }

  /******************************************************************************
   *                            Backing Bean                                    *
   ******************************************************************************/
  /**
   * Called whenever a row slelction is detected in the uiTable on dialog
   * @param selectionEvent
   */
  public void onRowSelect(SelectionEvent selectionEvent) {
    // Only rows added by this event are checked; a deselect-only event leaves nothing to act on,
    // so Remove is disabled.
    final RowKeySet rks = selectionEvent.getAddedSet();
    final Iterator rksIterator = rks.iterator();

    if (rksIterator.hasNext()) {
      this.removeButtonDisabled = false;
      final RichTable srcTable = (RichTable) selectionEvent.getComponent();
      // The row is read from the table's current selection, not from the added key; with single
      // selection these agree.
      this.selectedRow = ((HashMap<String,Object>) srcTable.getSelectedRowData());
    } else {
      this.removeButtonDisabled = true;
      this.selectedRow = null;
    }
  }/*End of onRowSelect*/

  /**
   * Called in response to the [Remove] button being actioned on UI
   * @param actionEvent
   */
  public void removeButtonListener(ActionEvent actionEvent) {
    // Listeners return early in view mode even if the UI fails to disable the button.
    if (this.viewMode) {
      return;
    } /*Sanity-check(s)*/
    if (this.selectedRow == null) {
      return;
    }

    /*Now do the actual work*/
    final String toRemove = (String) selectedRow.get(METRIC_NAME_ATTR);
    if (toRemove != null) {
      removeRule(toRemove);
    }
    // Rebuild after removal so the table matches srcData; this also clears the selection and
    // disables Remove again.
    initUiBean(this.srcData);
  }/*End of removeButtonListener*/

  /**
   * Called in response to [Create] button being actioned
   * @param actionEvent
   */
  public void createButtonListener(ActionEvent actionEvent) {
    if (this.viewMode) {
      return;
    } /*Sanity-check(s)*/
    this.editMode = false;
    // "%" is the match-all pattern used with the LIKE operator that createRule sets.
    this.metricNameInput = "%";
    /*clear lists as they would have stale data*/
    if (this.metricNameInputs != null) {
      // Clearing the list in place also empties any list the page passed in through the setter.
      this.metricNameInputs.clear();
    }
    invokeRuleInputPopup();
  }/*End of createButtonListener*/

  /**
   * To be called when [Create] or [Edit] buttons on uiTable are actioned
   * @param dialogEvent
   */
  public void popupDialogAction(DialogEvent dialogEvent) {
    if (this.viewMode) {
      return;
    } /*Sanity-check(s)*/
    /*Determine whether we are currently editing an existing rule OR creating a new one*/
    if (this.editMode && this.selectedRow != null) {
      // In edit mode the old rule is removed first, so re-saving the same metric does not hit the
      // duplicate check in createRule.
      final String toRemove = (String) selectedRow.get(METRIC_NAME_ATTR);
      if (toRemove != null) {
        removeRule(toRemove);
      }
    }
    /*Guts of creation operation*/
    HashMap<String, String> newRule = new HashMap<String, String>();
    String tmpValue = "";
    // Throws NullPointerException if no selection list was ever set.
    for (int i=0; i<this.metricNameInputs.size(); i++)
    {
      tmpValue = (String) metricNameInputs.get(i);
      // The same map is reused, so each pass overwrites the single metric entry before createRule
      // reads it.
      newRule.put(METRIC_NAME_ATTR,  tmpValue);
      /*add a rule to the underlying action request*/
      createRule(newRule);
    }
    /*Clean data structures that needed creation of that rule*/
    newRule = new HashMap<String, String>();
    // Rebuild so metrics added in this loop show up and later duplicate checks see them.
    initUiBean(this.srcData);
  }/*End of popupDialogAction*/

  /******************************************************************************
   *                         Data access methods                                *
   ******************************************************************************/
  /**
   * Create a rule(details provided via the newRule reference passed in) in the underlying model
   * @param newRule
   */
  private void createRule(HashMap<String, String> newRule) {
    /*First ensure a similar rule doesn't exist yet*/
      if(this.jvmDiagAlertsMap.get(calcKeyRuleModel(newRule)) == null) {
    /*No rules exist yet OR non-existent*/
    AttrCriSet toAdd = this.srcData.createAttrCriSet();
    // Each map entry becomes one LIKE criterion; a metric name without wildcards matches only that
    // exact name.
    for(String currAttr : newRule.keySet()) {
      String currValue = newRule.get(currAttr);
      AttrCriterion currCriterion = toAdd.CreateAttrCriterion();
      currCriterion.setAttrName(currAttr);
      currCriterion.setValue(currValue);
      currCriterion.setOperator(Operator.LIKE);
      toAdd.addCriteria(currCriterion);
    }
    this.srcData.addSelection(toAdd);
    }
  }/*End of createRule*/

  /**
   * Remove a rule from the underlying model depending on the metric name passed in
   * As of right now we assume a single rule for each metric
   * @param toRemove
   */
  private void removeRule(String toRemove) {
    /*Sanity-check(s)*/
    if (toRemove == null) {
      // Removes only the first matching set; the rest stay if several rules share the metric.
      return;
    }
    /*Perform the actual work*/
    List<AttrCriSet> listOfCS = this.srcData.getAllSelections();
    AttrCriSet selectedToRemove = null;
    for (AttrCriSet cs : listOfCS) {
      final AttrCriterion ac = cs.getCriteria(METRIC_NAME_ATTR);
      if (ac != null && toRemove.equals(ac.getValue())) {
        selectedToRemove = cs;
        break;
      }
    }
    // Also runs when nothing matched, passing null to rmSelection.
    this.srcData.rmSelection(selectedToRemove);
  }/*End of removeRule*/

  /**
   * Shows the rule input popup, if it is bound
   */
  private void invokeRuleInputPopup() {
    // Without a bound popup, Create is a no-op.
    if(this.ruleInputPopupBinding == null) {return;}
    final RichPopup.PopupHints ph = new RichPopup.PopupHints();
    this.ruleInputPopupBinding.show(ph);
  }/*End of invokeRuleInputPopup*/

  /**
   * Determine contents of the uiBean
   * @param selection
   */
  private void initUiBean(EvtSelection selection) {
    // A new map replaces the old one so removed rules disappear; duplicate metric keys collapse to
    // one row.
    this.jvmDiagAlertsMap = new HashMap<String, HashMap<String, Object>>();
    /*Rebuild the UI map from all selections*/
    List<AttrCriSet> allSelections = selection.getAllSelections();
    for (AttrCriSet cs : allSelections) {
      // Every selection must carry a metric-name criterion, or this throws NullPointerException.
      String metricName = cs.getCriteria(METRIC_NAME_ATTR).getValue();
      String metricDisplay = this.metricNameTranslation.get(metricName);
      /*Create a row in the map for this selection*/
      HashMap<String, Object> rowToAdd = new HashMap<String, Object>();
      rowToAdd.put(METRIC_NAME_ATTR, metricName);
      rowToAdd.put(METRIC_DISPLAY, metricDisplay);
      this.jvmDiagAlertsMap.put(calcKeyUiModel(rowToAdd), rowToAdd);
    }
    this.removeButtonDisabled = true;
    this.selectedRow = null;
    if (this.rulesTableBinding != null) {
      // Clearing the table keys keeps the visible selection in step with selectedRow, which is now
      // null.
      this.rulesTableBinding.getSelectedRowKeys().clear();
    }
  }/*End of initUiBean*/

  /******************************************************************************
   *                         Getters and Setters                                *
   ******************************************************************************/
  public void setMode(String mode) {
    this.mode = mode;
  }
  public String getMode() {
    return mode;
  }

  public void setSrcData(EvtSelection srcData) {
    this.srcData = srcData;
  }
  public EvtSelection getSrcData() {
    return srcData;
  }

  public void setViewMode(boolean viewMode) {
    this.viewMode = viewMode;
  }
  public boolean isViewMode() {
    return viewMode;
  }

  public void setCreateButtonDisabled(boolean createButtonDisabled) {
    this.createButtonDisabled = createButtonDisabled;
  }
  public boolean isCreateButtonDisabled() {
    return createButtonDisabled;
  }

  public void setRemoveButtonDisabled(boolean removeButtonDisabled) {
    this.removeButtonDisabled = removeButtonDisabled;
  }
  public boolean isRemoveButtonDisabled() {
    return removeButtonDisabled;
  }

  public void setRulesTableBinding(RichTable rulesTableBinding) {
    this.rulesTableBinding = rulesTableBinding;
  }
  public RichTable getRulesTableBinding() {
    return rulesTableBinding;
  }

  public void setRuleInputPopupBinding(RichPopup ruleInputPopupBinding) {
    this.ruleInputPopupBinding = ruleInputPopupBinding;
  }
  public RichPopup getRuleInputPopupBinding() {
    return ruleInputPopupBinding;
  }

  /******************************************************************************
   *                      Key calculation methods                               *
   ******************************************************************************/
  public static String calcKeyUiModel(HashMap<String, Object> uiRowModel)
  {
    final String metricName = (String) uiRowModel.get(METRIC_NAME_ATTR);
    if (metricName == null) {
      return null;
    }
    return (metricName);
  }/*End of calcKeyUiModel*/

  /**
   * The duplicate key must match calcKeyUiModel so createRule can look rule maps up in the UI map.
   */
  public static String calcKeyRuleModel(HashMap<String, String> ruleRowModel)
  {
    final String metricName = ruleRowModel.get(METRIC_NAME_ATTR);
    if (metricName == null) {
      return null;
    }
    return (metricName);
  }/*End of calcKeyRuleModel*/

  /******************************************************************************
   *                              Model Bindings                                *
   ******************************************************************************/
  public List<HashMap<String, Object>> getJvmDiagAlerts()
  {
    // A fresh copy each call, in HashMap order, so row order is not stable.
    return (new ArrayList<HashMap<String, Object>>(this.jvmDiagAlertsMap.values()));
  }/*End of getJvmDiagAlerts*/

  public List<SelectItem> getMetricNameChoices() {
    List<SelectItem> toReturn = new ArrayList<SelectItem>();
    // The choice order follows HashMap iteration, not insertion order.
    for (String currKey : this.metricNameTranslation.keySet()) {
      toReturn.add(new SelectItem(currKey, this.metricNameTranslation.get(currKey)));
    }
    return(toReturn);
  }/*End of getMetricNameChoices*/

  public void setMetricNameInput(String metricNameInput) {
    this.metricNameInput = metricNameInput;
  }
  public String getMetricNameInput() {
    return metricNameInput;
  }

  public void setMetricNameInputs(List metricNameInputs) {
    this.metricNameInputs = metricNameInputs;
  }
  public List getMetricNameInputs() {
    return metricNameInputs;
  }
}/*End of JvmDiagAlertBean*/
