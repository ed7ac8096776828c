/*
 * Backs a rule-editing region that lists the metric groups chosen for an event rule, each with the
 * collection error types it should match. Two structures are kept in step: selectedGroups holds
 * one map per table row, and the EventSelection held in pageFlowScope holds one criteria set per
 * group, made of metric_group, sys_target_type and sys_severity criteria. The constructor rebuilds
 * the rows from criteria sets already present. A popup fetch picks add or edit mode from the
 * launching toolbar button. The dialog listener then either turns each ticked MetricGroup row into
 * a new map and criteria set, skipping duplicates, or rebuilds the edited group's set. Removing
 * rows deletes from both structures.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.ui.view.util.CacheData;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * State carries across requests: onEditRow sets editMetricRow and editedRow for the dialog
 * listener to read, and selectedTgtType and selectedErrorTypes hold the dialog inputs until
 * resetDialogValues or resetValues replaces them.
 */
public class MetricErrorRegionBean
{
  /**
   * Shared selection model whose criteria-set list is changed in place, so every add, edit or
   * removal here is seen by other users of pageFlowScope.srcData.
   */
  private EventSelection selectionDetails = null;
  private String _evt_class = null;
  private String selectedTgtType = null;
  /**
   * Holds severity internal values as strings. Each new row map stores this same list object, so
   * resets assign a fresh list instead of clearing it, which would empty the saved rows.
   */
  private List<String> selectedErrorTypes = new ArrayList();

  static final String METRIC_GROUP_NAME = "metric_group";
  private boolean isEditRegion = false;
  /**
   * Id of the component refreshed after the dialog changes the table.
   */
  private final String tblParentId = "pgl00";
  
  private static final String addToolbarButtonId = "ctb1";   // id of 'Add' toolbar button, checked when the popup is shown
  private static final String editToolbarButtonId = "ctb2";   // id of 'Edit' toolbar button, checked when the popup is shown


  /*
   * Data backing the ui table of the metric error region.
   * Each row is a map describing one selected metric group: target type, target type label,
   * group name, group label, selected error types and their display string.
   */
  private List<HashMap> selectedGroups = new ArrayList<HashMap>();
  private static final Logger s_log =
    Logger.getLogger("oracle.sysman.core.event.rules.ui.view.region.MetricErrorRegionBean");
  private static final String TGT_TYPE = "TargetType";
  private static final String TGT_TYPE_LABEL = "TargetTypeLabel";
  private static final String GROUP_NAME = "MetricGroupName";
  private static final String GROUP_LABEL = "MetricGroupLabel";
  private static final String GROUP_LABEL_NLSID = "MetricGroupLabelNlsid";
  private static final String GROUP_GUID = "MetricGroupGuid";
  private static final String ERROR_TYPES = "errTypes";
  private static final String STR_SEPERATOR = ",";
  private static final String KEY_SEPERATOR = "|";


  public MetricErrorRegionBean()
  {
    String mode     = RulesUtil.getRegionMode();
    // Only the exact value "edit" enables edit mode; any other mode leaves isEditRegion false.
    if(mode.equals("edit"))
    {
      isEditRegion = true;
    }

    prepareData();
  }


  private void prepareData()
  {
    // The row list is built from whatever EventSelection is in pageFlowScope.srcData at
    // construction time.
    selectionDetails = (EventSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
    _evt_class = selectionDetails.getEventClass();
    initUiBean2(selectionDetails);
  }

  /**
   * The new set is appended to the live selection list before any criteria are added, so the
   * caller fills it in place.
   */
  private AttrCriSet createNewCriteriaSet(EventSelection _selectionDetails)
  {
    List<AttrCriSet> allSelections = _selectionDetails.getAllSelections();
    AttrCriSet cs = _selectionDetails.createAttrCriSet();
    allSelections.add(cs);
    return cs;
  }

  public void setSelectionDetails(EventSelection _selectionDetails)
  {
    selectionDetails = _selectionDetails;
  }

  public EventSelection getSelectionDetails()
  {
    return selectionDetails;
  }

  public List getAllSeverities()
  {
    // Resolves the id of the sys_severity system attribute and returns the value list registered
    // for it.
    long id = MetadataUtil.getSystemAttributeId("sys_severity");
    return RulesMetadataUtil.getValuesList(id);

  }

  public List getAllTgtTypes() {
    return RulesUtil.getTgtTypes(selectionDetails.getTgtTypes());
  }

  public void setSelectedErrorTypes(List selectedErrorTypes) {
    this.selectedErrorTypes = selectedErrorTypes;
  }

  public List getSelectedErrorTypes() {
    return selectedErrorTypes;
  }

  public void setSelectedGroups(List<HashMap> selectedGroups) {
    this.selectedGroups = selectedGroups;
  }

  public List<HashMap> getSelectedGroups() {
    return selectedGroups;
  }

  /**
   * Creates a criterion on the set, fills its name, operator and single value, attaches it, and
   * returns it for further changes.
   */
  private AttrCriterion addSingleValueCri(AttrCriSet cs, String attrName, Operator op, String value)
  {
    AttrCriterion kCri = cs.CreateAttrCriterion();
    kCri.setAttrName(attrName);
    kCri.setOperator(op);
    kCri.setValue(value);
    cs.addCriteria(kCri);
    return kCri;
  }

  /**
   * Same as addSingleValueCri but with a value list, used with Operator.IN.
   */
  private AttrCriterion addMultiValueCri(AttrCriSet cs, String attrName, Operator op, List<String> values)
  {
    AttrCriterion kCri = cs.CreateAttrCriterion();
    kCri.setAttrName(attrName);
    kCri.setOperator(op);
    kCri.setValues(values);
    cs.addCriteria(kCri);
    return kCri;
  }

  private void procesSingleSelection(HashMap h)
  {
    // one new criteria set per selected metric group: group name, target type and all selected severities
    AttrCriSet cs = createNewCriteriaSet(selectionDetails);
    addSingleValueCri(cs, METRIC_GROUP_NAME, Operator.EQUAL, (String)h.get(GROUP_NAME));
    addSingleValueCri(cs, "sys_target_type", Operator.EQUAL, (String)h.get(TGT_TYPE));
    // The row's ERROR_TYPES list is passed by reference, so the criterion and the row map share
    // one list.
    addMultiValueCri(cs, "sys_severity", Operator.IN, (List)h.get(ERROR_TYPES));
  }

  public void setSelectedTgtType(String selectedTgtType) {
    this.selectedTgtType = selectedTgtType;
  }

  public String getSelectedTgtType() {
    return selectedTgtType;
  }

  /**
   * Comma-joins the strings in order, for example ["a","b","c"] gives "a,b,c"; an empty list gives
   * "".
   */
  String getListAsString(List<String> l)
  {
    String r = "";
    int i = 0;
    for(String s:l)
    {
      r = r + ((i++ > 0) ? STR_SEPERATOR : "") + s;
    }
    return r;
  }
    
  private HashMap<Object , HashMap> selectedGroupsMap = new HashMap<Object, HashMap>();
  
  /**
   * build selectedGroup list by reading existing criteria set.
   * @param _selectionDetails
   */
  private void initUiBean2(EventSelection _selectionDetails) {
    // Sets lacking a group name or target type are logged and skipped, so they stay in the
    // selection but get no table row.
    List<AttrCriSet> allSelections = _selectionDetails.getAllSelections();
    for(AttrCriSet cs : allSelections)
    {
      AttrCriterion tType = cs.getCriteria("sys_target_type");  // may be null
      AttrCriterion grpName = cs.getCriteria(METRIC_GROUP_NAME);
      AttrCriterion sev = cs.getCriteria("sys_severity");
      if((grpName==null)||(tType==null))
      {
        s_log.severe("encountering empty metric group name or target type. Skip current processing");
        continue;
      }
      HashMap h = new HashMap();
      String tgtType = tType.getValue().toString();
      String grp = grpName.getValue().toString();
      if(tType !=null)
      {
        h.put(TGT_TYPE,tgtType);
        h.put(TGT_TYPE_LABEL, CacheData.getTgtTypeLabel(tgtType));
      } else {
         h.put(TGT_TYPE, "MISSING");
      }
      h.put(GROUP_NAME, grp);
      h.put(GROUP_LABEL, CacheData.getMtrGrpLabel(tgtType, grp));
      // Key joins target type and group name with a colon, for example "host" and "Load" give
      // "host:Load".
      h.put(GROUP_GUID, getGroupGuidKey(tgtType, grp));
      h.put(ERROR_TYPES, sev.getValues());
      // The "severity" entry is the display string shown in the table, built from labels that
      // getAllErrTypes cached.
      h.put("severity", getErrTypeListAsString(sev.getValues()));
      selectedGroups.add(h);
    }
  }
  
  String getGroupGuidKey(String tgtType , String grpName)
  {
    return tgtType + ":" +grpName;
  }


  /**
   * Builds the three dialog options from the CRITICAL, WARNING and CLEAR internal values as
   * strings. Each label is also stored in CacheData so getErrTypeListAsString can turn saved
   * values back into labels.
   */
  static List<SelectItem> getAllErrTypes()
  {
    List<SelectItem> list = new ArrayList<SelectItem>();
    SelectItem si1 = new SelectItem();
    si1.setLabel(RulesUtil.getLocalizedMsg("COLLECTION_FAILURE"));
    si1.setValue(""+SeverityCode.CRITICAL.getInternalValue());
    CacheData.setErrTypeLabel(si1.getValue().toString(), si1.getLabel());

    SelectItem si2 = new SelectItem();
    si2.setLabel(RulesUtil.getLocalizedMsg("COLLECTION_ERROR"));
    si2.setValue(""+SeverityCode.WARNING.getInternalValue());
    CacheData.setErrTypeLabel(si2.getValue().toString(), si2.getLabel());

    SelectItem si3 = new SelectItem();
    Locale locale=RulesUtil.getClientLocale();
    si3.setLabel(SeverityCode.CLEAR.getLocalizedLabel(locale));
    si3.setValue(""+SeverityCode.CLEAR.getInternalValue());
    CacheData.setErrTypeLabel(si3.getValue().toString(), si3.getLabel());
    list.add(si1);
    list.add(si2);
    list.add(si3);
    return list;
  }

  /**
   * Field initializers run before the constructor body, so the labels are cached before
   * prepareData builds row display strings.
   */
  List<SelectItem> allErrTypes = getAllErrTypes();
  public List<SelectItem> getErrTypeOptions()
  {
    return allErrTypes;
  }

  private String getLabelForSeverity(int s)
  {
  
    if(s==SeverityCode.CRITICAL.getInternalValue())
    {
      return RulesUtil.getLocalizedMsg("COLLECTION_FAILURE");
    }
    if(s==SeverityCode.WARNING.getInternalValue())
    {
      return RulesUtil.getLocalizedMsg("COLLECTION_ERROR");
    }
    return "severity not defined.";
  }

  /**
   * Matching on the id suffix copes with naming-container prefixes in the client id; a null id or
   * any other source leaves the state unchanged.
   */
  public void onShowPopupBehaviour(PopupFetchEvent pfe) {
      String id= pfe.getLaunchSourceClientId();
      if(id !=null) {
          if (id.endsWith(addToolbarButtonId)) onAddRow();
          else if (id.endsWith(editToolbarButtonId)) onEditRow();
      }
  }


  public void diaglogListener3(DialogEvent dialogEvent)
  {
    String skippedGroups = "";

    // In edit mode the edited group's criteria set is dropped and rebuilt from the dialog's error
    // types, and the method returns; only add mode checks the dialog outcome.
    if(editMetricRow) {
        HashMap h = editedRow.get(0);
        //replace the group's criteria set with one holding the new error types
        syncSelectedGroups(h);

        h.put(ERROR_TYPES,selectedErrorTypes);
        h.put("severity", getErrTypeListAsString(selectedErrorTypes));
        procesSingleSelection(h);  //process selection
        resetDialogValues();
        //refresh ui to reflect change in table data /header1
        RulesUtil.refreshUIById(tblParentId);
        return;
    }


    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // Compared by validateSelection to tell whether this dialog added any group.
      int beforeSize = selectedGroups.size();
      RowIterator metricGroupVo = RulesUtil.getVO("MetricGroup");
      // Resets the iterator so first() walks every MetricGroup row from the start.
      metricGroupVo.reset();
      /*
       * Loop through all the selected row in Metric group UI table.
       * Recreate the information to be saved in uiBeans.
       * save them
       */
      for(Row m = metricGroupVo.first(); m != null; m = metricGroupVo.next()) {
        Boolean sel = (Boolean) m.getAttribute("Selected");
        boolean selected = false;
        // A null Selected attribute counts as not ticked.
        if (sel != null)
          selected = sel;
        if (selected) {
          String returnMsg = handleOneRow(m);
          if(returnMsg != null) {
            // Labels of already-chosen groups are collected as HTML list items for the warning
            // message.
            skippedGroups += "<li>"+returnMsg+"</li>";
          }
        }
      }


      // When nothing was added and nothing was skipped, the error is shown and the dialog values
      // are kept for another try.
      if(!validateSelection(beforeSize,skippedGroups))
        return;

      resetDialogValues();
      RulesUtil.refreshUIById(tblParentId);
      // Groups that were added stay saved, and the skipped ones are reported as a warning.
      if(skippedGroups.length()>0)
       showMetricGroupAlreadySelectedValidationError(skippedGroups);
    }
  }

  private void showMetricGroupAlreadySelectedValidationError(String metricList)
  {
    Object[] arguments = {metricList};
    RulesUtil.showMsgWithParam("GROUP_ALREADY_SELECTED", FacesMessage.SEVERITY_WARN, null,
               FacesContext.getCurrentInstance(), arguments);
  }

  /*
   * @param : Row which contain selected row in Dialog Table
   * Function : create a hash map for one metric group selected from Dialog
   * return : MetricGroup label if already selected else null
   */
  private String handleOneRow(Row m)
  {

    //return group label if already selected
    if(isGroupAlreadySelected((String)m.getAttribute(TGT_TYPE),(String)m.getAttribute(GROUP_NAME)))
    {
      return (String)m.getAttribute(GROUP_LABEL);
    }
    String returnMsg = null;
    // save the information in selectedGroups
    HashMap h = new HashMap();
    h.put(TGT_TYPE,m.getAttribute(TGT_TYPE));
    h.put(TGT_TYPE_LABEL, CacheData.getTgtTypeLabel(m.getAttribute(TGT_TYPE).toString()));
    h.put(GROUP_NAME, m.getAttribute(GROUP_NAME));
    h.put(GROUP_LABEL, m.getAttribute(GROUP_LABEL));
    // Caching the label lets a later rebuild through CacheData.getMtrGrpLabel show it.
    CacheData.setMtrGrpLabel(m.getAttribute(TGT_TYPE).toString(), m.getAttribute(GROUP_NAME).toString(),
                             m.getAttribute(GROUP_LABEL).toString());
    h.put(GROUP_LABEL_NLSID, m.getAttribute(GROUP_LABEL_NLSID));
    h.put(ERROR_TYPES, selectedErrorTypes);
    h.put("severity", getErrTypeListAsString(selectedErrorTypes));
    selectedGroups.add(h);

    procesSingleSelection(h);
     //uncheck the selected row , done after saving
    m.setAttribute("Selected", Boolean.FALSE);
    return returnMsg;
  }

  /**
   * Returns on the first row whose target type and group name both match, ignoring case.
   */
  boolean isGroupAlreadySelected(String tgtType , String grpName)
  {
    boolean exist = false;
    for(HashMap h:selectedGroups)
    {
      String t = h.get(TGT_TYPE).toString();
      String g = h.get(GROUP_NAME).toString();
      if(t.equalsIgnoreCase(tgtType)&&g.equalsIgnoreCase(grpName))
      {
        exist = true;
        return exist;
      }
    }
    return exist;
  }


  /**
   * Maps each internal value to its cached label and comma-joins them in order.
   */
  String getErrTypeListAsString(List<String> l)
  {
    String r = "";
    int i = 0;
    for(String s:l)
    {
      r = r + ((i++>0)?STR_SEPERATOR:"")+CacheData.getErrTypeLabel(s);
    }
    return r;
  }

  /**
   * Only the first selected row key is used, so editedRow holds at most one map. The dialog is
   * prefilled with that row's target type and its own error-type list.
   */
  public void onEditRow()

  {
    String tableId = "meTable";
    editMetricRow = true;
    RichTable table = getSelTable(tableId);
    Iterator selection = table.getSelectedRowKeys().iterator();
    editedRow.clear();
    if(selection.hasNext()) {
      Integer rowKey = (Integer)selection.next();
      table.setRowKey(rowKey);
      HashMap row = (HashMap)table.getRowData();
      editedRow.add(row);
      setSelectedTgtType((String)row.get(TGT_TYPE));
      setSelectedErrorTypes((List)row.get(ERROR_TYPES));
    }

  }

  /*
   * Function : remove the rows for UI table
   */
  public void onRemoveRows(ActionEvent actionEvent)
  {
    String tableId = "meTable";
    RichTable table = getSelTable(tableId);
    Iterator selection = table.getSelectedRowKeys().iterator();
    // Rows are gathered before any removal because the row keys are list positions, and removing
    // during the walk would make later keys point to other rows.
    List<HashMap> rowsToRemove = new ArrayList<HashMap>();
    while(selection.hasNext()) {
      Integer rowKey = (Integer)selection.next();
      table.setRowKey(rowKey);
      rowsToRemove.add((HashMap)table.getRowData());
    }
    for(HashMap row : rowsToRemove) {
      selectedGroups.remove(row);
      //remove it from selection details now as well.
      syncSelectedGroups(row);
    }
    // Keeps the toolbar's delete state in line with the cleared table selection.
    rowSelected = false; // reset it when row removed
    table.getSelectedRowKeys().clear();      // resetting selected rows on removal
    RulesUtil.refreshUI(table.getParent());  // refreshing the selected table parent
  }

  /**
   * Removes the first criteria set matching the row's target type and group name, ignoring case.
   * Returning right after the removal keeps the for-each loop from advancing over the changed
   * list.
   */
  private void syncSelectedGroups(HashMap rowToDelete)
  {

    List<AttrCriSet> allSelections = selectionDetails.getAllSelections();
    for(AttrCriSet as : allSelections)
    {
      AttrCriterion acTgtType = as.getCriteria("sys_target_type");
      AttrCriterion acGrpName = as.getCriteria(METRIC_GROUP_NAME);
      if(acTgtType != null && acGrpName != null &&
        acTgtType.getValue().equalsIgnoreCase((String)rowToDelete.get(TGT_TYPE)) 
        && acGrpName.getValue().equalsIgnoreCase((String)rowToDelete.get(GROUP_NAME)))
      {
        allSelections.remove(as);
        return;
      }
    }
    

}

   boolean rowSelected = false;
  /**
   * rowSelected becomes true only when the event added at least one row key, and the toolbar is
   * refreshed so its buttons follow it.
   */
  public void onRowSelect(SelectionEvent selectionEvent)
  {
    RichTable t = (RichTable)selectionEvent.getSource();
    RowKeySet rks = selectionEvent.getAddedSet();
    Iterator rksIterator = rks.iterator();
    if (rksIterator.hasNext())
      rowSelected = true;
    else
      rowSelected = false;
    RulesUtil.refreshUIById("tblToolbar");    // enabling/disabling the delete toolbar command button
  }

  public RichTable getSelTable(String tableId)
  {
    RichTable rt = (RichTable)RulesUtil.findComponentInRoot(tableId);
    return rt;
  }
    
  public boolean isRowSelected() {
    return rowSelected;
  }


  private void resetDialogValues()
  {
    selectedErrorTypes = new ArrayList<String>();
    selectedTgtType = "";  
  }


  public void setIsEditRegion(boolean isEditRegion) {
    this.isEditRegion = isEditRegion;
  }

  public boolean isIsEditRegion() {
    return isEditRegion;
  }

    /**
     * A non-empty value is trimmed, bound to theTgtType and the query re-run; a null or empty
     * value leaves the view object alone, but the tree is still refreshed.
     */
    public void onTgtTypeChange(ValueChangeEvent valueChangeEvent) {
      selectedTgtType = (String)valueChangeEvent.getNewValue();
        if(selectedTgtType != null && selectedTgtType.length()>0)
        {
          selectedTgtType = selectedTgtType.trim();
          ViewObject vo = RulesUtil.getAM().findViewObject("MetricGroup");
          VariableValueManager vm = vo.ensureVariableManager();
          vm.setVariableValue("theTgtType", selectedTgtType);
          vo.setQueryMode(4);
          vo.executeQuery();
        }
        RulesUtil.refreshUIById("grpTree");
    }
    private void resetValues() {
      selectedTgtType = null;
      selectedErrorTypes = new ArrayList<String>();
    }
    
    /**
     * Leaves edit mode, clears the dialog inputs, binds theTgtType to '%' and loads an empty row
     * set so the tree stays empty until a target type is picked.
     */
    public void onAddRow() {
    editMetricRow = false;
    resetValues();
    ViewObject vo = RulesUtil.getAM().findViewObject("MetricGroup");
    VariableValueManager vm = vo.ensureVariableManager();
    vm.setVariableValue("theTgtType", '%');
    vo.executeEmptyRowSet();
  }


  private boolean editMetricRow = false;
  public void setEditMetricRow(boolean editMetricRow) {
    this.editMetricRow = editMetricRow;
  }

  public boolean isEditMetricRow() {
    return editMetricRow;
  }

  /**
   * Holds the row being edited; the dialog listener reads index 0.
   */
  List<HashMap> editedRow = new ArrayList<HashMap>();
  public List<HashMap> getEditedRow() {
    return editedRow;
  }
  
  private void rmAllSelections()
  {
    selectionDetails.getAllSelections().clear();
  }
  
  /**
   * Looked up from the event class on first call and cached afterwards.
   */
  public String getSpEvtLabel()
  {
    if(null == selectedEvtLabel)
      selectedEvtLabel = RulesUtil.getSelectedEvtLabel(_evt_class);
    return selectedEvtLabel;
  }
  
  String selectedEvtLabel = null;

  /**
   * Shows an error when the dialog added no metric group and skipped none.
   * @param beforeSize -- Size of selectedGroups  before Adding attributes
   * @param skippedGroups - list of metric group not selected because already selected
   * @return false if no metric group was selected
   */

  public boolean validateSelection(int beforeSize,String skippedGroups)
  {
    // Fails only when the list size is unchanged and no group was skipped as a duplicate.
    if((selectedGroups.size() == beforeSize)&&(RulesUtil.isEmpty(skippedGroups)))
    {
      RulesUtil.showMsg("METRIC_GROUP_REQUIRED", FacesMessage.SEVERITY_ERROR, null,
                 FacesContext.getCurrentInstance());
      return false;
    }
    return true;
  }

}
