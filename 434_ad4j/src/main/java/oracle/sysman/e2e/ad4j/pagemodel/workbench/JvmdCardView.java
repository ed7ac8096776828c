/*
 * Backs the JVM diagnostics workbench page with view-scoped state: the editable filter criteria
 * tree, the selected card, graph preferences, selected table rows and import and popup fields.
 * Filter edits go through a new JvmdCriteriaBuilder on each call, applied to the stored criteria
 * tree. Only the active part of the tree is turned into SQL or display text.
 * refreshComponentsOnFilterEvent saves that SQL so isCardDirty can later tell whether the filter
 * changed since it was last applied. The refresh flags are flipped rather than set, so each apply
 * changes the bound value, and auto-refresh and slider timing are handed to WorkbenchPageModel's
 * current instance.
 */
package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.sysman.e2e.ad4j.model.filter.Conjunction;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.JvmdCriteriaBuilder;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.model.filter.SQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class JvmdCardView
{
  /**
   * Full editable criteria tree, inactive sub-criteria included. The constructor fills it with the
   * default criteria, and onResetCriteria or setWorkbenchCriteria replace it.
   */
  private Criteria              workbenchCriteria        = null;
  public static final String    BEAN_NAME                 = "emas_ad4j_view_workbench_jvmdCardView";
  public static final String    FILTER_PANEL_COMPONENT_ID = "pglFF";
  /**
   * The same filter panel id in relative and absolute form. refreshGlobalFilterComponents passes
   * the plain, relative and absolute forms to UIUtil.refreshComponent.
   */
  public static final String    FILTER_PANEL_COMPONENT_ID_RELATIVE = "::svCmp:" + FILTER_PANEL_COMPONENT_ID;
  public static final String    FILTER_PANEL_COMPONENT_ID_ABSOLUTE = ":emT:svCmp:" + FILTER_PANEL_COMPONENT_ID;
  public static final String    LAUNCH_FILTER_ACTION_COMPONENT_ID = "imgcrit";
  public static final String    LAUNCH_FILTER_ACTION_COMPONENT_ID_ABSOLUTE = ":emT:svCmp:" + LAUNCH_FILTER_ACTION_COMPONENT_ID;

  private   WorkbenchSet workbenchSet = new WorkbenchSet();

  public void setWorkbenchSet(WorkbenchSet workbenchSet) {
	this.workbenchSet = workbenchSet;
  }

  public WorkbenchSet getWorkbenchSet() {
	return workbenchSet;
  }

/**
 * Name of the card now shown. cardSelector replaces it, mapping first-level names through
 * firstLevelCards.
 */
private String cardSelected = "oviewjvms";
  /**
   * masterGraphSelected holds the pending choice from the preferences UI. masterGraph takes that
   * value only when setPreferences runs.
   */
  private String masterGraphSelected = "threadState";
  private String masterGraph = "threadState";
  private String progressPopupTitle = "";

  public void setProgressPopupTitle(String progressPopupTitle) {
	this.progressPopupTitle = progressPopupTitle;
}

public String getProgressPopupTitle() {
	return progressPopupTitle;
}

public void setProgressPopupMsg(String progressPopupMsg) {
	this.progressPopupMsg = progressPopupMsg;
}

public String getProgressPopupMsg() {
	return progressPopupMsg;
}

private String progressPopupMsg = "";


  public void setMasterGraph(String masterGraph)
  {
    this.masterGraph = masterGraph;
  }

  public String getMasterGraph()
  {
    return masterGraph;
  }

  public void setMasterGraphSelected(String masterGraphSelected)
  {
    this.masterGraphSelected = masterGraphSelected;
  }

  public String getMasterGraphSelected()
  {
    return masterGraphSelected;
  }

  /**
   * Refresh flags whose value carries no meaning of its own. Each refresh flips them so anything
   * bound to them sees a change.
   */
  private Boolean refreshRegion = false;
  private Boolean refreshJvmSummaryRegion = false;
  private  List   setList;
  
  public void setRefreshJvmSummaryRegion(Boolean refreshJvmSummaryRegion) {
	this.refreshJvmSummaryRegion = refreshJvmSummaryRegion;
  }

  public Boolean getRefreshJvmSummaryRegion() {
	return refreshJvmSummaryRegion;
  }

private Boolean refreshThreadGraph = false;
  private  Integer selectedRowIndex= null;
  private UploadedFile file;
  private InputStream importFileStream;
  
  public void setSelectedRowIndex(Integer selectedRowIndex) {
	this.selectedRowIndex = selectedRowIndex;
  }

  /**
   * snapType changes only in snapTypeValueChangeListner. setSnapType leaves the field as it is.
   */
  private boolean snapType=true;
  private String popupIdTobeRefreshed;
  
  public void setSnapType(boolean snaptype)
  {
  }
  
  public void setPopupIdTobeRefreshed(String popupIdTobeRefreshed) 
  {
	  this.popupIdTobeRefreshed = popupIdTobeRefreshed;
  }

  public String getPopupIdTobeRefreshed() 
  {
	  return this.popupIdTobeRefreshed;
  }
  
  public boolean isSnapType()
  {
    return this.snapType;
  }
  
  public void setImportFileStream(InputStream importFileStream) {
    this.importFileStream = importFileStream;
  }

  public InputStream getImportFileStream() {
    return importFileStream;
  }
  
  DiagnosticCollectionInstance importCollectionInstance;

  public void setImportCollectionInstance(
      DiagnosticCollectionInstance importCollectionInstance) {
    this.importCollectionInstance = importCollectionInstance;
  }

  public DiagnosticCollectionInstance getImportCollectionInstance() {
    return importCollectionInstance;
  }
  
  
  
    
  private String setQuery;
  
  public void setSetQuery(String setQuery) 
  {
    this.setQuery = setQuery;
  }

  public String getSetQuery() 
  {
    return this.setQuery;
  }

  
  RichInputFile     inputFileComponent;
  
  
  public void setInputFileComponent(RichInputFile inputFileComponent)
  {
    // A null component is ignored, so the previously bound input file component is kept.
    if(inputFileComponent != null)
      this.inputFileComponent = inputFileComponent;
  }

  public RichInputFile getInputFileComponent()
  {
    return inputFileComponent;
  }


  public void setFile(UploadedFile file)
  {
    this.file = file;
  }

  public UploadedFile getFile()
  {
    return file;
  }
  
  private String impCollectionName;
  public void setImpCollectionName(String impCollectionName) {
	this.impCollectionName = impCollectionName;
  }

  public String getImpCollectionName() {
	return impCollectionName;
  }

  private String impCollectionDesc;
  public void setImpCollectionDesc(String impCollectionDesc) {
	this.impCollectionDesc = impCollectionDesc;
}

public String getImpCollectionDesc() {
	return impCollectionDesc;
}

/**
 * SQL of the criteria when a filter was last applied. It starts empty, so a default criteria that
 * produces SQL counts as dirty until the first apply.
 */
private String appliedCriteriaSQLString = "";
   
  /**
   * Sorted set of selected table rows. Adding an index twice keeps one entry, and the button-state
   * methods read its size.
   */
  private TreeSet<Integer> selectedRowIndexs = null;

  public static final Map<String, String> firstLevelCards;
  
  /**
   * Maps a first-level card name to its default second-level card. cardSelector uses the default
   * only when no child tab is disclosed.
   */
  static
  {
    firstLevelCards = new HashMap<String, String>(4);
    firstLevelCards.put("oviewrequest", "request");
    firstLevelCards.put("external", "oviewexresources");
    firstLevelCards.put("internal", "oviewinresources");
    firstLevelCards.put("code", "methods");
  }
  
  private static Logger s_log = Logger.getLogger("JvmdCardView.class");
  
  
  public JvmdCardView() 
  {
    // Starts from the builder's default criteria and turns off TimeSelectorModel auto-update when
    // the bean is built.
    this.workbenchCriteria = getCriteriaBuilder().createDefaultWorkbenchCriteria();
    selectedRowIndexs = new TreeSet<Integer>();
    TimeSelectorModel.getInstance().setAutoUpdate(false);
  }
  
  public void clearSelectedRowIndexs()
  {
    selectedRowIndexs.clear();
  }
  
  /**
   * Adds the index to the set and also records it as the single selectedRowIndex, so the last
   * added index wins there.
   */
  public void setSelectedRowIndexs(Integer index)
  {
	    selectedRowIndexs.add(index);
	    setSelectedRowIndex(index);
  }
  
  public TreeSet<Integer> getSelectedRowIndexs()
  {
    return selectedRowIndexs;
  }

  public static JvmdCardView getInstance()
  {
    // Reads the bean from the ADF view scope under BEAN_NAME. It returns null if no bean is stored
    // under that name yet.
    return (JvmdCardView) AdfFacesContext.getCurrentInstance().getViewScope().get(BEAN_NAME);
  }

  /**
   * Dirty when the present SQL differs from the SQL saved at the last apply. For example, editing
   * a value after an OK dialog makes the strings differ until the next apply.
   */
  public boolean isCardDirty() 
  {
    return !(appliedCriteriaSQLString.equals(getWorkbenchCriteriaSql()));
  }

  
  public void handleSearchPopupFetch(PopupFetchEvent evt)
  {
    WorkbenchPageModel.getInstance().disableAutoRefreshOnPopup(evt);
  }
  
  /**
   * Parses "name=value,ignore=flag". For "F=abc,ignore=true", delimIndex is 1 and the ignore
   * marker starts at 5. The flag is read from 5+8=13 as "true", the name is "F" and the value is
   * "abc".
   */
  public void setReqUrlParamAsSearchField(String fieldParamCsv)
  {
    //A valid specification is needed with pattern fieldName=fieldValue,ignore=true.
    //Otherwise return with doing nothing.
    if(fieldParamCsv == null)
      return;
    
    int delimIndex = fieldParamCsv.indexOf("=");
    // Rejects text with no '=', a leading '=' (index 0) or an '=' as the last character.
    if(delimIndex < 1 ||  delimIndex == fieldParamCsv.length() - 1)
      return;
    
    final String IGNORE_DELIM = ",ignore=";
    int delimIndexIgnore = fieldParamCsv.indexOf(IGNORE_DELIM);
    if(delimIndexIgnore < 0)
      return;
    // Boolean.valueOf gives true only for "true" in any case; any other text, such as "yes", gives
    // false.
    boolean ignoreField = Boolean.valueOf(fieldParamCsv.substring(IGNORE_DELIM.length() + delimIndexIgnore));
    
    String fieldName = fieldParamCsv.substring(0, delimIndex);
    String fieldValue = fieldParamCsv.substring(1 + delimIndex, delimIndexIgnore);
    
    if(fieldName == null ||  fieldName.isEmpty() || fieldValue == null || fieldValue.isEmpty())
      return;

    // FieldMetadata.valueOf takes the trimmed name and throws IllegalArgumentException if it
    // matches no constant.
    FieldMetadata fieldMetadata = FieldMetadata.valueOf(fieldName.trim());
    getCriteriaBuilder().addFieldToWorkbenchCriteria(this.workbenchCriteria, fieldMetadata, Arrays.asList(fieldValue));
    
    // An ignored field stays in the editable tree but is marked inactive, so getWorkbenchCriteria
    // and the SQL leave it out.
    if(ignoreField)
    {
      Criteria fc = getCriteriaBuilder().getSubCriteriaForField(this.workbenchCriteria, fieldMetadata);
      fc.setActive(false);
    }
    
    // After the field is added, any DURATION, SQL_ELAPSED_DURATION and STATE sub-criteria are
    // removed from the tree, each only if present.
    Criteria fieldCriteria = null;
    fieldCriteria = getCriteriaBuilder().getSubCriteriaForField(this.workbenchCriteria, FieldMetadata.DURATION);
    if(fieldCriteria != null)
      getCriteriaBuilder().removeSubCriteria(this.workbenchCriteria, fieldCriteria);
    
    fieldCriteria = getCriteriaBuilder().getSubCriteriaForField(this.workbenchCriteria, FieldMetadata.SQL_ELAPSED_DURATION);
    if(fieldCriteria != null)
      getCriteriaBuilder().removeSubCriteria(this.workbenchCriteria, fieldCriteria);
    
    fieldCriteria = getCriteriaBuilder().getSubCriteriaForField(this.workbenchCriteria, FieldMetadata.STATE);
    if(fieldCriteria != null)
      getCriteriaBuilder().removeSubCriteria(this.workbenchCriteria, fieldCriteria);
  }

  public void setSearchConjunction(String conjunctionOperator)
  {
    // Any text other than OR, matched without case, gives AND, and a null also gives AND. Applying
    // refreshes at once, so the new conjunction becomes the applied SQL.
    this.workbenchCriteria.setConjunction(Conjunction.OR.getAsString().equalsIgnoreCase(conjunctionOperator) ? Conjunction.OR: Conjunction.AND);
    refreshComponentsOnFilterEvent(null);
  }

  public String getSearchConjunction()
  {
    return this.workbenchCriteria.getConjunction().getAsString().trim();
  }

  public void addToGlobalCriteria(FieldMetadata fieldMetadata, List<String> fieldValues)
  {
    getCriteriaBuilder().addFieldToWorkbenchCriteria(this.workbenchCriteria, fieldMetadata, fieldValues);
  }
  
  public void handleSearchPopupCanceled(PopupCanceledEvent evt)
  {
    WorkbenchPageModel.getInstance().enableAutoRefreshOnPopup(evt);
    // Re-renders the popup's parent after a cancel, after auto-refresh has been turned back on.
    UIComponent popup = (UIComponent)evt.getSource();
    UIComponent parent = popup.getParent();
    UIUtil.refreshComponent(parent);
  }
  
  public void refreshComponentsOnFilterEvent(FacesEvent evt)
  {
    // Saves the SQL first, so isCardDirty returns false until the criteria are edited again.
    appliedCriteriaSQLString = getWorkbenchCriteriaSql();
    WorkbenchPageModel.getInstance().setRefreshSliderTiming(false);
        refreshRegion = !refreshRegion;
        refreshThreadGraph = !refreshThreadGraph;
  }

  public void handleFilterDialogEvent(DialogEvent evt)
  {
    // Auto-refresh is turned back on for every outcome, but the filter is applied only when the
    // outcome is ok.
    WorkbenchPageModel.getInstance().enableAutoRefreshOnPopup(null);
    if(evt.getOutcome().equals(DialogEvent.Outcome.ok))
    {
        refreshComponentsOnFilterEvent(evt);
    }
  }
  
  
  public void setWorkbenchCriteria(Criteria criteria)
  {
    this.workbenchCriteria = criteria;
  }

  /**
   * Builds the active part of the workbench criteria.
   * @return criteria
   */
  public Criteria getWorkbenchCriteria()
  {
    return new JvmdCriteriaBuilder().createActiveWorkbenchCriteria(this.workbenchCriteria);
  }
  
  /**
   * Returns the live tree rather than a copy of the active part, so edits made through it change
   * this bean's state directly.
   */
  public Criteria getWorkbenchCriteriaForEdit()
  {
    return this.workbenchCriteria;
  }
  
  public String getWorkbenchCriteriaSql()
  {
    // Gives an empty string when the criteria are missing, inactive or empty, and
    // isWorkbenchCriteriaEmpty relies on that.
    if(this.workbenchCriteria == null || !this.workbenchCriteria.isActive() || this.workbenchCriteria.isEmpty())
      return "";
    
    SQLCriteriaConverter sqlConverter = new SQLCriteriaConverter((short) 8);
    sqlConverter.setTableAlias("");
    sqlConverter.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
    // Converts only the active criteria from getWorkbenchCriteria, not the editable tree, and a
    // null result becomes an empty string.
    String sqlNoBindVar =  sqlConverter.getAsSQLString(getWorkbenchCriteria());
    if(sqlNoBindVar != null)
      return sqlNoBindVar.trim();
    else
      return "";
  }
  
  public String getTargetList()
  {
    // The first line is the Manage Targets label, then one line per current target name.
    StringBuilder sb = new StringBuilder();
    sb.append(UIUtil.getResourceBundleString("MANAGE_TARGETS_MENU", "Manage Targets..."));
    List<TargetInstance> tagets = WorkbenchPageModel.getInstance().getCurrentTargetInstanceList();
    for(TargetInstance tgt : tagets)
    {
      sb.append("\n").append(tgt.getTargetName());
    }
    
	return sb.toString();
  }

  
  public String getWorkbenchCriteriaAsDisplayString()
  {
    if(this.workbenchCriteria == null || !this.workbenchCriteria.isActive() || this.workbenchCriteria.isEmpty())
      return "";
    
    // Adds the heading line only when the recursive walk produced some text.
    String critDisplayStr = processCriteria(this.workbenchCriteria);
    if(!critDisplayStr.trim().isEmpty())
      critDisplayStr = UIUtil.getResourceBundleString("ACTIVE_FILTER_CRITERIA", "Active Search Criteria")+" \n"+critDisplayStr;
    return critDisplayStr;
  }
  
  /**
   * Walks the tree depth first: first a "label operator values" line for this node, then its
   * sub-criteria in order. An inactive or empty node is skipped together with its subtree. For
   * example, an operator whose SQL form is LIKE is shown as "like".
   */
  private String processCriteria(Criteria wc)
  {
    String critDisplayStr = "";
    if(wc == null || wc.isEmpty() || !wc.isActive())
      return critDisplayStr;
    
    String critField = wc.getFieldName();
    String critVal = wc.getValueCsv();
    String critOp = wc.getOperator() != null ? wc.getOperator().getAsSQLString().toLowerCase() : null;
    if(critField != null && !critField.isEmpty())
    { 
      // Uses the field name itself when the bundle has no label for the field's key.
      String fieldLabel= UIUtil.getResourceBundleString(wc.getFieldLabelUIBundleKey(), critField);
      critDisplayStr +=fieldLabel+" "+critOp+" "+critVal+"\n";
    }
    
    List<Criteria> criteriaList = wc.getSubCriteriaList();
    if(criteriaList != null)
    {
      for(int i=0; i < criteriaList.size(); i++)
      {
        critDisplayStr += processCriteria(criteriaList.get(i));
      }
    }
    return critDisplayStr;
  }
  
  /**
   * Present only so the property can be bound for writing; the SQL is always derived from the
   * criteria.
   */
  public void setWorkbenchCriteriaSql(String sql)
  {
    //Nothing to do
  }
  
  public boolean isWorkbenchCriteriaEmpty()
  {
    return getWorkbenchCriteriaSql().isEmpty();
  }
  
  public Map<String, Criteria> getWorkbenchCriteriaMap()
  {
    return getCriteriaBuilder().getWorkbenchCriteriaMap(this.workbenchCriteria);
  }
  
  /**
   * Provides the map used to display child criteria for global crit
   * @return field (param) name to operators map
   */
  public Map<String, List<SelectItem>> getFieldToOperatorSelectItemsMap()
  {
    // One entry per FieldMetadata constant, keyed by its name. Each item's value is the Operator
    // and its label is that operator's SQL string.
    Map<String, List<SelectItem>> operatorsMap = new HashMap<String, List<SelectItem>>();
    for(FieldMetadata fmd : FieldMetadata.values())
    {
      List<SelectItem> operators = new ArrayList<SelectItem>();
      operatorsMap.put(fmd.name(), operators);
      for(Operator op : fmd.getSupportedOperators())
      {
        String operatorLabel = op.getAsSQLString();
        operators.add(new SelectItem(op, operatorLabel));
      }
    }
    return operatorsMap;
  }
  
  public void onAddField(ActionEvent event)
  {
    // The field to add comes from the "fieldName" attribute of the pressed component; nothing
    // happens without it.
    String fieldNameToAdd = (String)((UIComponent)event.getSource()).getAttributes().get("fieldName");
    if(fieldNameToAdd != null)
    {
      getCriteriaBuilder().addFieldToWorkbenchCriteria(getWorkbenchCriteriaForEdit(), fieldNameToAdd);
      UIUtil.refreshComponent(FILTER_PANEL_COMPONENT_ID);
    }
  }
  
  /**
   * Reads "cardName" from the disclosed component. For a first-level card it starts with the
   * mapped default and then takes the first disclosed RichShowDetailItem under the first child's
   * "center" facet.
   */
  public void cardSelector(DisclosureEvent event) 
  {
    UIComponent source = (UIComponent)event.getSource();
    cardSelected = (String)source.getAttributes().get("cardName");
  
    if(firstLevelCards.containsKey(cardSelected))
    {
      cardSelected = firstLevelCards.get(cardSelected);
      List<UIComponent> secondLevelTabs = source.getChildren().get(0).getFacet("center").getChildren();
      for(UIComponent tab : secondLevelTabs)
      {
        if(tab instanceof RichShowDetailItem)
        {
          RichShowDetailItem showDetail = (RichShowDetailItem)tab;
          if(showDetail.isDisclosed())
          {
            cardSelected = (String)showDetail.getAttributes().get("cardName");
            break;
          }
        }
      }
    }
  }
  
  public void onRemoveField(ActionEvent event)
  {
    // The removed criteria's values are cleared before it is unlinked from the tree. Afterwards
    // the inputs of the grid row (the source's grandparent) are reset so they do not show the
    // removed values.
    Criteria fieldCriteria = (Criteria)((UIComponent)event.getSource()).getAttributes().get("criteriaToRemove");
    if(fieldCriteria != null)
    {
      fieldCriteria.clearAllValues();
      getCriteriaBuilder().removeSubCriteria(getWorkbenchCriteriaForEdit(), fieldCriteria);
      UIComponent gridRowComponent = ((UIComponent)event.getSource()).getParent().getParent();
      resetSearchInputComponents(gridRowComponent);
      refreshGlobalFilterComponents();
    } 
  }
  
  private void resetSearchInputComponents(UIComponent gridRowComponent)
  {
    // Each input in the row is looked up by id and reset only if found, so rows missing some
    // inputs still work.
    RichInputText itComp = (RichInputText)gridRowComponent.findComponent("it012");
    if(itComp != null)
    {
      itComp.resetValue();
      UIUtil.refreshComponent(itComp);
    }
    RichInputText itsComp = (RichInputText)gridRowComponent.findComponent("it012s");
    if(itsComp != null)
    {
      itsComp.resetValue();
      UIUtil.refreshComponent(itsComp);
    }
    
    RichSelectOneChoice socComp = (RichSelectOneChoice)gridRowComponent.findComponent("soc012");
    if(socComp != null)
    {
      socComp.resetValue();
      UIUtil.refreshComponent(socComp);
    }
    socComp = (RichSelectOneChoice)gridRowComponent.findComponent("soc013");
    if(socComp != null)
    {
      socComp.resetValue();
      UIUtil.refreshComponent(socComp);
    }
    socComp = (RichSelectOneChoice)gridRowComponent.findComponent("soc011");
    if(socComp != null)
    {
      socComp.resetValue();
      UIUtil.refreshComponent(socComp);
    }
    
    RichSelectBooleanCheckbox cbComp = (RichSelectBooleanCheckbox)gridRowComponent.findComponent("sbcignr");
    if(cbComp != null)
    {
      cbComp.resetValue();
      UIUtil.refreshComponent(cbComp);
    }
  }
  
  /**
   * Refreshes the filter panel components and toggles the region refresh flags
   */
  private void refreshGlobalFilterComponents()
  {
  	UIUtil.refreshComponent(FILTER_PANEL_COMPONENT_ID);
  	UIUtil.refreshComponent(FILTER_PANEL_COMPONENT_ID_RELATIVE);
  	UIUtil.refreshComponent(FILTER_PANEL_COMPONENT_ID_ABSOLUTE);
  	UIUtil.refreshComponent(LAUNCH_FILTER_ACTION_COMPONENT_ID_ABSOLUTE);
    // Flipping both flags also redraws regions bound to them, as in
    // refreshComponentsOnFilterEvent, but without saving the applied SQL.
    refreshRegion = !refreshRegion;
    refreshThreadGraph = !refreshThreadGraph;
  }
  
  public void onClearFieldValue(ActionEvent event)
  {
    // Unlike onRemoveField, this clears the values but keeps the sub-criteria in the tree. It also
    // refreshes the component named by the "partialTarget" attribute.
    Criteria fieldCriteria = (Criteria)((UIComponent)event.getSource()).getAttributes().get("criteriaToRemove");
    if(fieldCriteria != null)
    {
      fieldCriteria.clearAllValues();
      refreshGlobalFilterComponents();
      UIUtil.refreshComponent((String)((UIComponent)event.getSource()).getAttributes().get("partialTarget"));
    } 
  }
  
  public void onClearAllCriteriaValues(ActionEvent event)
  {
    // Clears values across the whole tree but keeps its structure, while onResetCriteria replaces
    // the tree with the default.
    this.workbenchCriteria.clearAllValues();
    refreshComponentsOnFilterEvent(event);
  }
  
  public void onResetCriteria(ActionEvent event)
  {
    this.workbenchCriteria = new JvmdCriteriaBuilder().createDefaultWorkbenchCriteria();
    refreshComponentsOnFilterEvent(event);
  }
  
  /**
   * Builds a new builder on each call, so no builder instance is shared between calls, and
   * subclasses can override it.
   */
  protected JvmdCriteriaBuilder getCriteriaBuilder()
  {
    return new JvmdCriteriaBuilder();
  }
  
  public List<SelectItem> suggestItems(FacesContext facesContext, AutoSuggestUIHints autoSuggestUIHints)
  {
    return WorkbenchPageModel.getInstance().suggestItems(facesContext, autoSuggestUIHints);
  }

  public String getCardSelected() {
    return cardSelected;
  }

  public void setPreferences(ActionEvent dialogEvent){
    // Commits the pending graph choice. The default graph points are then rebuilt for the current
    // graph, and also for the comparison graph in COMPARE and COMPARE_TO_SET modes.
    masterGraph = masterGraphSelected;
    WorkbenchPageModel wbpm = WorkbenchPageModel.getInstance();
    wbpm.setGraphHeight(wbpm.getMasterGraphHeight().toString());
    
    wbpm.getCurrentGraphTimeBean().setDefaultGraphPoints(masterGraph, wbpm.getGraphPointType());
    if(workbenchSet.mode == WorkbenchSet.DisplayModeEnum.COMPARE || workbenchSet.mode == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET){
        wbpm.getCompareWithGraphTimeBean().setDefaultGraphPoints(masterGraph, wbpm.getGraphPointType());
    }
    WorkbenchPageModel.getInstance().setRefreshSliderTiming(false);
    UIUtil.refreshComponent("prefmenu");
    // Both setters are called with the flipped value, so setRefreshThreadGraph also refreshes its
    // chart components.
    setRefreshThreadGraph(!getRefreshThreadGraph());
    
    setRefreshRegion(!getRefreshRegion());
  }
  
  public void setSetList(List setList) {
	this.setList = setList;
  }

  public List getSetList() {
	return setList;
  }
  
  public void setRefreshRegion(Boolean refreshRegion){
    this.refreshRegion = refreshRegion;
  }
  
  public Boolean getRefreshRegion(){
    return this.refreshRegion;
  }

  public void setRefreshThreadGraph(Boolean refreshThreadGraph) {
    // Each call refreshes these four components before storing the value, even when the value does
    // not change.
    UIUtil.refreshComponent("masterG");
    UIUtil.refreshComponent("ntgtMsg");
    UIUtil.refreshComponent("setMenu");
    UIUtil.refreshComponent("charts");
    this.refreshThreadGraph = refreshThreadGraph;
  }

  public Boolean getRefreshThreadGraph() {
    return refreshThreadGraph;
  }

  public Integer getSelectedRowIndex() {
    return selectedRowIndex;
  }
  
  
  public void snapTypeValueChangeListner(ValueChangeEvent event)
  {
    // Updates snapType from the new value and refreshes "dur1" so the duration input shows the
    // change.
    snapType = (Boolean) event.getNewValue();  
	   
    UIUtil.refreshComponent("dur1");
  }
  
  public boolean isButtonDisabled()
  {
    // Enabled only when exactly one row is selected; with zero rows or with two or more it stays
    // disabled.
    if(selectedRowIndexs != null && !selectedRowIndexs.isEmpty() && selectedRowIndexs.size() <= 1)
      return false;
    return true;   
  }
  
  public boolean isRemoveButtonDisabled()
  {
    // Enabled as soon as one or more rows are selected.
    if(selectedRowIndexs != null && !selectedRowIndexs.isEmpty())
      return false;
    return true;   
  }

}
