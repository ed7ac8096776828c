/*
 * Holds the state behind a table of service infrastructure filters for an event rule, along with
 * the dialog used to add or edit a filter. The constructor reads the EvtSelection stored in
 * pageFlowScope.srcData and turns each matching criterion of its AttrCriSet entries into a display
 * map in selectedServiceInfraRuleList. Add, edit and remove actions change both that list and the
 * selection's AttrCriSet list, and edit and remove address both lists by the same table row index.
 * onAddRow or onEditRow fills the dialog fields selectedFilterName, selectedOperatorName and
 * filterValue. The dialog listener then reads those fields, and nullifyValues clears them
 * afterwards.
 */
package oracle.sysman.core.services.ui.regions.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/*
Bean class of service test alert card    
 */
public class ServiceInfraAlertRegionBean
{
  /**
   * Holds the rule's event selection. Each row added through the dialog appends one AttrCriSet to
   * it.
   */
  private EvtSelection selectionDetails = null;
  private String _evt_class           = null;
  private String selectedEvtLabel   = null;

  private boolean isEditRegion               = false;
  /**
   * Set by onEditRow and read by the dialog listener to choose between updating the row at
   * editRowValue and appending a new row.
   */
  private boolean editRow                    = false;
  
  private Integer editRowValue;
  private String selectedFilterName;
  /**
   * Holds the filter name the edited row had before the dialog. Its criterion is removed from the
   * set before the new one is added, because the dialog may change the name.
   */
  private String oldFilterName;
  private String selectedOperatorName;
  private String filterValue;
  /**
   * Each map uses the six keys below. The *Description entries hold localized labels for display,
   * and the others hold the raw names and value stored in the criterion.
   */
  private List<Map<String, String>> selectedServiceInfraRuleList = new ArrayList<Map<String, String>>();

  private boolean rowSelected         = false;
  private boolean sloTypeselected     = false;
  /**
   * Both flags return to their defaults in nullifyValues and onEditRow.
   */
  private boolean operatorEnable      = true;

  private final String FILTER_NAME        = "filterName";
  private final String FILTER_NAME_DESCRIPTION = "filterNameDescription";
  private final String FILTER_EXPRESSION  = "expression";
  private final String FILTER_EXPRESSION_DESCRIPTION = "expressionDescription";
  private final String FILTER_VALUE       = "filterValue";
  private final String FILTER_VALUE_DESCRIPTION = "filterValueDescription";
  private final String SVC_INFRA_TABLE_ID = "svcTbl";
  
  private static final String RESOURCE_BUNDLE = "oracle.sysman.sdkImpl.core.aslm.rsc.SdkcoreAslmPublicUiMsg";
  /**
   * Loaded once when the class loads, using the execution context's locale at that moment, and
   * shared by every instance.
   */
  private static ResourceBundle svcInfra = ResourceBundle.getBundle(RESOURCE_BUNDLE,EMExecutionContext.getExecutionContext().getLocale());
  private String EQUAL_LABEL = svcInfra.getString("EQUALS");
  private final String SELENIUM_LABEL = svcInfra.getString("ServiceTest_SELENIUM");
  private final String OATS_LABEL     = svcInfra.getString("ServiceTest_ATS");
  /**
   * These are the stored test type values. The matching *_LABEL fields are their localized display
   * text.
   */
  private final String SELENIUM= "SELENIUM";
  private final String OATS= "OATS";
  
  /**
   * Default constructor
   */
  public ServiceInfraAlertRegionBean()
  {
    // Clears the row list first, so prepareData fills it only from the current selection.
    resetValues();
    prepareData();
    String mode=RulesUtil.getRegionMode();
    // Any mode other than "edit" leaves isEditRegion false.
    if(mode.equals("edit"))
      this.isEditRegion=true;
    RulesUtil.refreshUIById(SVC_INFRA_TABLE_ID); 
    
  }
  
  /**
   * Method to load the existing selections into the filter list
   */
  private void prepareData()
  {
    // pageFlowScope.srcData must resolve to an EvtSelection, because the next line calls into it
    // directly.
    selectionDetails = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
    _evt_class = selectionDetails.getEventClass();
    List<AttrCriSet> allSelections = selectionDetails.getAllSelections();

    // Each set yields zero or more rows, one for each SvcInfraFilter constant that has a criterion
    // in that set.
    for (AttrCriSet criSet : allSelections) {
    	readCriterion(criSet);
    }
    
  }
  
  /**
   * @param criSet
   */
  private void readCriterion(AttrCriSet criSet)
  {
    for (SvcInfraFilter svcInfraFilter : SvcInfraFilter.values()) {
      // Criteria are looked up by the constant's name, so enum names double as criterion attribute
      // names.
      AttrCriterion attrCriterion = criSet.getCriteria(svcInfraFilter.name());

      if (attrCriterion != null) {
        Operator operator = attrCriterion.getOperator();
        String value = attrCriterion.getValue();

        Map<String, String> filterMap = new HashMap<String, String>();
        filterMap.put(FILTER_NAME, svcInfraFilter.name());
        filterMap.put(FILTER_NAME_DESCRIPTION, svcInfraFilter.getDescription());
        // Only EQUAL and the OATS or SELENIUM values get a label. Any other operator or value gets
        // a null description.
        filterMap.put(FILTER_EXPRESSION_DESCRIPTION, getOperatorDescription(operator.name()));
        filterMap.put(FILTER_EXPRESSION, operator.name());
        filterMap.put(FILTER_VALUE, value);
        filterMap.put(FILTER_VALUE_DESCRIPTION, getValueDescription(value));
        
        selectedServiceInfraRuleList.add(filterMap);
      }
    }
    
  }
  
  /**
   * Method to handle add event
   */
  public void onAddRow(ActionEvent actionEvent)
  {
     // reset edit row operation
      editRow=false;
      nullifyValues();
      // set default filter and operator
      selectedFilterName=SvcInfraFilter.test_type.name();
      selectedOperatorName = Operator.EQUAL.name();
     
  }
  
  /**
   * Listener on Add event dialog
   */
  public void selectServiceInfraAlertListener(DialogEvent dialogEvent)
  {
    // An outcome other than ok changes no data, but the table is still refreshed and the dialog
    // fields are still cleared.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      Map<String, String> filterMap = new HashMap<String, String>();
      if (editRow && editRowValue!=null) {
        // The existing map is updated in place, so the table row changes without being re-added.
        // The AttrCriSet at the same index has its old criterion removed before the new one is
        // added.
        filterMap = selectedServiceInfraRuleList.get(editRowValue);
        populateMap(filterMap);        
        AttrCriSet attrCriSet =selectionDetails.getAllSelections().get(editRowValue);
        attrCriSet.rmCriteria(oldFilterName);
        createCriterion(attrCriSet, filterMap);
        editRow = false;
      }
      
       else {
        // A new row adds a new AttrCriSet holding one criterion to the selection and appends the
        // map to the list, so each list grows by one.
        populateMap(filterMap);
        writeData(filterMap);
        selectedServiceInfraRuleList.add(filterMap);
      }
    }
    RulesUtil.refreshUIById(SVC_INFRA_TABLE_ID); 
    nullifyValues();
  }
  
  /** 
   *Nullify dialog values 
   */
     private void nullifyValues() {      
         selectedFilterName=null;
         selectedOperatorName=null;
         filterValue=null;
         oldFilterName=null;   
          sloTypeselected=false;
          operatorEnable=true;
             
      }


  /**
   * populate map of filters
   * @param filterMap
   */
  private void populateMap(Map<String, String> filterMap)
    {   
      // valueOf throws IllegalArgumentException when the name matches no constant, and
      // NullPointerException when it is null, so a filter must be chosen before ok.
      String filterName=SvcInfraFilter.valueOf(selectedFilterName).name();
      filterMap.put(FILTER_NAME,filterName);
      filterMap.put(FILTER_NAME_DESCRIPTION, SvcInfraFilter.valueOf(selectedFilterName).getDescription());
      filterMap.put(FILTER_EXPRESSION, selectedOperatorName);
      filterMap.put(FILTER_EXPRESSION_DESCRIPTION,getOperatorDescription(selectedOperatorName));
      filterMap.put(FILTER_VALUE, filterValue);
      filterMap.put(FILTER_VALUE_DESCRIPTION, getValueDescription(filterValue));
  }  
    
    /**
   * Method to get description of operator value
   *
   * @param operator
   */
  private String getOperatorDescription(String operator)
  {
    String val = null;
    // For example, "EQUAL" maps to EQUAL_LABEL, while null or any other name returns null.
    if (operator != null && operator.equals(Operator.EQUAL.name().toString())) {
      val = EQUAL_LABEL;
    }
    return val;
  }
  
  /**
   * Method to get description of individual filter value
   *
   * @param value
   */
  private String getValueDescription(String value)
  {
    String val = null;
    if (value!= null) {
      // "OATS" maps to OATS_LABEL and "SELENIUM" maps to SELENIUM_LABEL. Null or free text such as
      // "abc" returns null.
      if (OATS.equals(value)) {
          val = OATS_LABEL;
        }  else if(SELENIUM.equals(value))
          {
            val = SELENIUM_LABEL;
          }
  }
  return val;
 }
  
 /**
  * Write data to Selection Details
  * @param filterMap
  */
  private void writeData(Map<String, String> filterMap)
  {
    // The set is created from the selection but added to it only after its criterion is attached.
    AttrCriSet attrCriSet =selectionDetails.createAttrCriSet();
    createCriterion(attrCriSet, filterMap);
    selectionDetails.addSelection(attrCriSet);
        
  }
  
  /**
   * Create Criterion on AttrCriSet
   * @param attrCriSet
   * @param filterMap
   */
  private void createCriterion(AttrCriSet attrCriSet, Map<String, String> filterMap)
  { 
    AttrCriterion attrCriterion = attrCriSet.CreateAttrCriterion();
    // Passing the name through valueOf and back makes an unknown filter name fail here instead of
    // being stored.
    attrCriterion.setAttrName(SvcInfraFilter.valueOf(filterMap.get(FILTER_NAME)).name());
    attrCriterion.setOperator(Operator.valueOf(filterMap.get(FILTER_EXPRESSION)));
    attrCriterion.setValue(filterMap.get(FILTER_VALUE));      
    attrCriSet.addCriteria(attrCriterion);
  }

  
  /**
   * Method to handle row selection event
   */
  public void onRowSelect(SelectionEvent selectionEvent)
  {
    RichTable t=(RichTable)selectionEvent.getSource();
    RowKeySet rks=selectionEvent.getAddedSet();
    // rowSelected becomes true only when the event added at least one row key. The toolbar
    // component is then refreshed so it renders with the new state.
    Iterator rksIterator=rks.iterator();
    if(rksIterator.hasNext())
      this.rowSelected=true;
    else
      this.rowSelected=false;
    RulesUtil.refreshUIById("tblToolbar");
  }

 /**
   * Method to handle row remove event
   */
  public void onRemoveRows(ActionEvent actionEvent)
  {
    RichTable table=this.getSelTable(SVC_INFRA_TABLE_ID);
    Iterator i = table.getSelectedRowKeys().iterator();
   
    while(i.hasNext()) {
      // Row keys are Integer indices into the row list.
      Integer rowKey=(Integer)i.next();
      table.setRowKey(rowKey);
      // The int cast selects List.remove(int index) rather than remove(Object), which would look
      // for an Integer element.
      selectedServiceInfraRuleList.remove((int)rowKey);
      selectionDetails.getAllSelections().remove(rowKey.intValue());
    }
    rowSelected=false;
    // After removal the selection and rowSelected are cleared, and the table's parent is
    // refreshed.
    table.getSelectedRowKeys().clear();
    RulesUtil.refreshUI(table.getParent());

  }
  
  /**
   * Method to handle row edit event
   */
  public void onEditRow(ActionEvent actionEvent)
  {
    // The dialog listener reads this flag to update the row in place instead of appending a new
    // one.
    editRow=true;   
    RichTable table=this.getSelTable(SVC_INFRA_TABLE_ID);
    Iterator i = table.getSelectedRowKeys().iterator();
      // When several rows are selected, the dialog fields end up holding the values of the last
      // key iterated.
      while(i.hasNext()) {
      Integer rowKey=(Integer)i.next();
      table.setRowKey(rowKey);
      editRowValue=rowKey;
      // Row data is the HashMap that readCriterion or the dialog listener stored for this row.
      HashMap h=(HashMap)table.getRowData();     
      selectedFilterName = (String)h.get(FILTER_NAME);
      // Kept so the listener can remove the criterion under its previous name if the filter
      // changes.
      oldFilterName=selectedFilterName;
      selectedOperatorName=(String)h.get(FILTER_EXPRESSION);
      filterValue=(String)h.get(FILTER_VALUE);
      operatorEnable=true;
      sloTypeselected=false;
     }
  }
  
  
  /**
   * Method to get list containing all Filters
   */
  public List getAllFilters()
  {
   // Builds one option for each SvcInfraFilter constant in declaration order, labelled with its
   // description and valued with its name.
   List<SelectItem> ls =new ArrayList<SelectItem>();
   SelectItem si;
      for(SvcInfraFilter obj: SvcInfraFilter.values())
       {
        si=new SelectItem();
        si.setLabel(obj.getDescription());
        si.setValue(obj.name());
        ls.add(si);
       }    
    return ls;  
  }
  
  /**
   * Opertor is returned EQUAL
   * @return
   */
  public List getAllOperators()
  {
    List<SelectItem> ls =new ArrayList<SelectItem>();
    // EQUAL is the only operator offered, so the stored expression is always that name when chosen
    // from this list.
    SelectItem si = new SelectItem();
    si.setLabel(EQUAL_LABEL);
    si.setValue(Operator.EQUAL.name());
    ls.add(si);
    return ls; 
  }
  
  /**
   * Method to get list containing Test Types
   */
  public List getTestTypes()
  {
    // Offers two options, OATS then SELENIUM, whose values getValueDescription maps back to the
    // same labels.
    List<SelectItem> ls =new ArrayList<SelectItem>();
    SelectItem si = new SelectItem();
    si.setLabel(OATS_LABEL);
    si.setValue(OATS);
    ls.add(si);
    si = new SelectItem();
    si.setLabel(SELENIUM_LABEL);
    si.setValue(SELENIUM);
    ls.add(si);
    
    return ls; 
   
  }
  
  /**
   * @param tableId
   */
  public RichTable getSelTable(String tableId)
  {
    // Finds the component by id from the view root and casts it, so the id must name a RichTable.
    RichTable rt =(RichTable)RulesUtil.findComponentInRoot(tableId);
    return rt;
  }
  
  /**
   *
   * @return String 
   */
  public String getSpEvtLabel()
  {
    // The label is resolved once per bean from the event class and cached afterwards.
    if(selectedEvtLabel == null)
      selectedEvtLabel = RulesUtil.getSelectedEvtLabel(_evt_class);
     return selectedEvtLabel;
  }
  /**
   * Reset all the selected filters in region.
   */
  private void resetValues()
  {
    // Empties the list of rows shown in the table.
    selectedServiceInfraRuleList.clear();
  }
  
  /**
  * @param isEditRegion
  * <b>Access</b> public
  */
 public void setIsEditRegion(boolean isEditRegion)
 {
   this.isEditRegion = isEditRegion;
 }
 
 /**
  * @return
  * <b>Access</b> public
  */
 public boolean isIsEditRegion()
 {
   return isEditRegion;
 }
 /**
  * @param _selectionDetails
  * <b>Access</b> public
  */
 public void setSelectionDetails(EvtSelection _selectionDetails)
 {
   this.selectionDetails = _selectionDetails;
 }

 
 /**
  * @return
  * <b>Access</b> public
  */
 public EvtSelection getSelectionDetails()
 {
   return selectionDetails;
 }
 
 /**
  * @return Returning selectedFilterName
  * <b>Access</b> public
  */
 public String getSelectedFilterName()
 {
   return selectedFilterName;
 }
 
 /**
  * @param s the selectedFilterName to set
  * <b>Access</b> public
  */
 public void setSelectedFilterName(String s)
 {
   this.selectedFilterName= s;
 }
 
/**
 * @return Returning selectedOperatorName
 * <b>Access</b> public
 */
public String getSelectedOperatorName()
{
  return selectedOperatorName;
}

public void setFilterValue(String s)
{
  this.filterValue =s;
}

public String getFilterValue()
{
  return filterValue;
}

/**
 * @param s the selectedOperatorName to set
 * <b>Access</b> public
 */
public void setSelectedOperatorName(String s)
{    
  this.selectedOperatorName =s;  
}

/**
 *
 * @return List<Map<String, String>> selectedServiceInfraRules
 */
public List<Map<String, String>> getSelectedServiceInfraRules()
{
  // Returns the list itself, so callers see later changes made by the listeners.
  return selectedServiceInfraRuleList;
}

/**
 * @param editRow
 * <b>Access</b> public
 */
public void setEditRow(boolean editRow)
{
  this.editRow = editRow;
}

/**
 * @return
 * <b>Access</b> public
 */
public boolean isEditRow()
{
  return editRow;
}

public boolean isOperatorEnable()
{
  return operatorEnable;
}

public void setOperatorEnable(boolean val)
{
  operatorEnable = val;
}

public boolean isSloTypeselected()
{
  return sloTypeselected;
}

public void setSloTypeselected(boolean val)
{
  sloTypeselected = val;
}
/**
 * This listener is used to handle events change in operator type
 * @param valueChangeEvent
 */
public void onExpressionChange(ValueChangeEvent valueChangeEvent)
{
  // The new value must be non-null, because toString is called on it.
  this.selectedOperatorName=valueChangeEvent.getNewValue().toString();
}

/**
 * This listener is used to handle events change in filter value
 * @param valueChangeEvent
 */
public void onFilterValueChange(ValueChangeEvent valueChangeEvent)
{
  // Stores the text form of the new value, which must be non-null.
  this.filterValue=valueChangeEvent.getNewValue().toString();
}

public boolean isRowSelected()
{
  return rowSelected;
}
}
