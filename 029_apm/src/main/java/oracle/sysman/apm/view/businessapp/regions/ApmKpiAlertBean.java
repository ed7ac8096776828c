/*
 * Backs a popup that lists, adds, edits and removes rule criteria sets held in an EvtSelection
 * taken from page flow scope. The constructor builds label maps for KPI types, entity types and
 * KPI metrics, the last fetched through the RUEI metrics web service. It then reads the mode and
 * srcData and builds the table rows from srcData. Selecting a row enables edit and remove, create
 * and edit preload the input fields and show the popup, and the dialog action writes a new
 * criteria set into srcData. After every change initUiBean rebuilds the rows from srcData, so
 * srcData holds the rules and apmKpiAlertsMap is a view derived from it that also serves the
 * duplicate check.
 */
package oracle.sysman.apm.view.businessapp.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.apm.rsc.ApmKpiEventMsg;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.metrics.RueiMetricsServiceClient;
import oracle.sysman.apm.ruei.ws.types.metrics.Metric;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This is the ADF backing bean for the APM KPIs rules popup dialog.
 */
public class ApmKpiAlertBean {
  // Private fields & constants
  
  /**
   * The mode determines what actions are allowed to be done inside
   * this popup UI bean.
   */
  private String mode;
  /**
   * A rules data structure that holds all the UI information
   */
  private EvtSelection srcData;
  private static final String CREATE_MODE = "CREATE";
  private static final String EDIT_MODE   = "EDIT";
  private static final String VIEW_MODE   = "VIEW";
  /**
   * The model backing bean for the rules data table in UI
   */
  private HashMap<String,HashMap<String,Object>> apmKpiAlertsMap;
  /**
   * Joins the key fields; a value that itself contains ";" can make two different rules
   * produce the same key.
   */
  private static final String STR_DELIM = ";";
  /**
   * These names are keys into each row map built by initUiBean; the *_ATTR names below are the
   * criterion attribute names used in srcData and in the map built by popupDialogAction.
   */
  private static final String KPITYPE_KEY = "kpiType";
  private static final String KPINAME_KEY = "kpiName";
  private static final String ENTITYTYPE_KEY = "entityType";
  private static final String ENTITYNAME_KEY = "entityName";
  private static final String KPIMETRIC_KEY = "kpiMetric";
  private static final String KPITYPE_DISPLAY_KEY = "kpiTypeDisplay";
  private static final String ENTITYTYPE_DISPLAY_KEY = "entityTypeDisplay";
  /**
   * Each row keeps its own AttrCriSet, so remove and edit can hand that exact object to
   * rmSelection.
   */
  private static final String ATTRCRISET_KEY = "attrCriSet";

  private static final String KPITYPE_ATTR = "apm_kpi_type";
  private static final String KPINAME_ATTR = "apm_kpi_name";
  private static final String ENTITYTYPE_ATTR = "apm_entity_type";
  private static final String ENTITYNAME_ATTR = "apm_entity_name";
  private static final String KPIMETRIC_ATTR = "apm_kpi_metric";
  /**
   * Enable/disable single button fields
   */
  private boolean viewMode;
  /**
   * editMode is true only between editButtonListener and the dialog action, where it makes
   * popupDialogAction remove the selected rule before adding the new one.
   */
  private boolean editMode;
  private boolean createButtonDisabled;
  private boolean editButtonDisabled;
  private boolean removeButtonDisabled;
  /**
   * Input fields inside the popup UI 
   */
  private String kpitypeInput;
  private String kpinameInput;
  private String entitytypeInput;
  private String entitynameInput;
  private String kpimetricInput;
  /**
   * selectedRow is the row map of the current table selection, or null when nothing is selected;
   * initUiBean resets it to null after every rebuild.
   */
  private HashMap<String,Object> selectedRow;
  /**
   * Translation maps for human-readable version of terse rules text
   */
  private final HashMap<String,String> kpiTypeTranslation;
  private final HashMap<String,String> entityTypeTranslation;
  /**
   * Maps a metric's canonical name to its display name, with "%" as the wildcard entry.
   */
  private final HashMap<String,String> kpiMetricTranslation;
  /** 
   * Binding UI components to identifiable objects in backend, so that the back end
   * can target the UI component for management
   */
  private RichTable rulesTableBinding;
  /**
   * The page sets this binding; while it is null, invokeRuleInputPopup does nothing.
   */
  private RichPopup ruleInputPopupBinding;
  /**
   * Created lazily by getMetricsServiceClient unless a client is supplied through the setter.
   */
  private RueiMetricsServiceClient metricsServiceClient;
  /**
   * Logger
   */
  private static final Logger logger = Logger.getLogger(ApmKpiAlertBean.class);
  
  // Constructor
  
  public ApmKpiAlertBean()
  {
      // Initialize translation maps
      HttpServletRequest req = getRequestObj();
      // Needs an active FacesContext, because getRequestObj dereferences the current instance.
      ResourceBundle res = NLSUtil.getBundle(ApmKpiEventMsg.class.getName(), req);

      // LinkedHashMap keeps insertion order, so each choice list shows the wildcard first and then
      // the entries in the order written here.
      kpiTypeTranslation = new LinkedHashMap();
      kpiTypeTranslation.put("%", res.getString("WILDCARD_TYPE"));
      kpiTypeTranslation.put("real_user",               res.getString("REAL_USER_KPI_NLSID"));
      kpiTypeTranslation.put("business_transaction",    res.getString("BUSINESS_TRANSACTION_KPI_NLSID"));

      entityTypeTranslation = new LinkedHashMap();
      entityTypeTranslation.put("%", res.getString("WILDCARD_TYPE"));
      entityTypeTranslation.put("ruei_suite",           res.getString("RUEI_SUITE_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_FUS",           res.getString("RUEI_SUITE_FUS_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_FCUB",           res.getString("RUEI_SUITE_FCUB_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_JDE",           res.getString("RUEI_SUITE_JDE_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_WLP",           res.getString("RUEI_SUITE_WLP_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_EBS",           res.getString("RUEI_SUITE_EBS_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_PSFT",          res.getString("RUEI_SUITE_PSFT_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_ADF",           res.getString("RUEI_SUITE_ADF_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_SBL",           res.getString("RUEI_SUITE_SBL_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_suite_FCDB",  res.getString("RUEI_SUITE_FCDB_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_application",     res.getString("RUEI_APPLICATION_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("ruei_service",         res.getString("RUEI_SERVICE_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("business_transaction", res.getString("BUSINESS_TRNSACTION_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("service",              res.getString("SERVICE_APM_ENTITY_NLSID"));
      entityTypeTranslation.put("service_endpoint",     res.getString("SERVICE_ENDPOINT_APM_ENTITY_NLSID"));
      
      kpiMetricTranslation = new LinkedHashMap();
      kpiMetricTranslation.put("%", res.getString("WILDCARD_TYPE"));
      // Gives an empty list when there is no RUEI id or the call fails, which leaves only the
      // wildcard metric.
      List<Metric> rueiMetrics = getRueiMetrics();
      for(Metric rueiMetric : rueiMetrics){
          // Only metrics whose type value is "kpi" become choices.
          if( rueiMetric.getType().value().equals("kpi") ){
              kpiMetricTranslation.put(rueiMetric.getCanonicalName(), rueiMetric.getDisplayName());
          }
      }            
      // Init create event context fields
      mode = (String)AdfUtil.resolveVariable("pageFlowScope.mode");
      srcData = (EvtSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
      // Init popup fields
      viewMode = VIEW_MODE.equalsIgnoreCase(mode);
      editMode = false;
      createButtonDisabled = false;
      // Edit and remove stay disabled until a row is selected.
      editButtonDisabled = true;
      removeButtonDisabled = true;
      // Init UI data model
      initUiBean(srcData);
  }
  
  // Action Listeners
  
  public void onRowSelect(SelectionEvent selectionEvent)
  {
    // The added set holds the rows newly selected by this event; when it is empty the selection
    // was cleared, so the buttons are disabled and selectedRow is dropped.
    RowKeySet          rks           = selectionEvent.getAddedSet();
    Iterator           rksIterator   = rks.iterator();
    
    if(rksIterator.hasNext())
    {
      editButtonDisabled = false;
      removeButtonDisabled = false;
      RichTable srcTable = (RichTable)selectionEvent.getComponent();
      // The row data is one of the maps built by initUiBean, which carries the raw values and the
      // AttrCriSet.
      selectedRow = (HashMap<String,Object>)srcTable.getSelectedRowData();
    }
    else
    {
      editButtonDisabled = true;
      removeButtonDisabled = true;
      selectedRow = null;
    }
  }

  public void createButtonListener(ActionEvent actionEvent)
  {
    // Every action listener returns at once in view mode, so no rule can change there.
    if(viewMode){ return; }
    
    // Clearing editMode makes the dialog action only add a rule, with no removal.
    editMode = false;
    
    // Each field defaults to "%", the wildcard entry of its choice list.
    kpitypeInput = "%";
    kpinameInput = "%";
    entitytypeInput = "%";
    entitynameInput = "%";
    kpimetricInput = "%";
    
    invokeRuleInputPopup();
    
  }

  public void removeButtonListener(ActionEvent actionEvent)
  {
    if(viewMode){ return; }
    if(selectedRow == null){ return;}
    
    // This removes the exact criteria set object from srcData; the rebuild that follows drops its
    // row.
    AttrCriSet toRemove = (AttrCriSet)selectedRow.get(ATTRCRISET_KEY);
    
    if(toRemove != null)
    {
      removeRule(toRemove);
    }
    
    initUiBean(srcData);
  }

  public void editButtonListener(ActionEvent actionEvent)
  {
    if(viewMode){ return; }
    if(selectedRow == null){ return;}
    
    editMode = true;
    
    // The inputs are prefilled with the row's raw values, not its display labels, so the choice
    // lists can match them.
    kpitypeInput = (String)selectedRow.get(KPITYPE_KEY);
    kpinameInput = (String)selectedRow.get(KPINAME_KEY);
    entitytypeInput = (String)selectedRow.get(ENTITYTYPE_KEY);
    entitynameInput = (String)selectedRow.get(ENTITYNAME_KEY);
    kpimetricInput = (String)selectedRow.get(KPIMETRIC_KEY);
    
    invokeRuleInputPopup();
    
  }

  public void popupDialogAction(DialogEvent dialogEvent)
  {
    if(viewMode){ return; }
    
    // An edit is a removal of the old rule followed by creation of a new one from the inputs.
    if(editMode && (selectedRow != null))
    {
      AttrCriSet toRemove = (AttrCriSet)selectedRow.get(ATTRCRISET_KEY);
      
      if(toRemove != null)
      {
        removeRule(toRemove);
        // Keep the duplicate check in createRule from matching the rule just removed
        apmKpiAlertsMap.remove(calcKeyUiModel(selectedRow));
      }
    }
    
    // The map is keyed by criterion attribute names, so createRule can use the keys directly and
    // calcKeyRuleModel can read them.
    HashMap<String,String> newRule = new HashMap<String,String>();
    newRule.put(KPITYPE_ATTR, kpitypeInput);
    newRule.put(KPINAME_ATTR, kpinameInput);
    newRule.put(ENTITYTYPE_ATTR, entitytypeInput);
    newRule.put(ENTITYNAME_ATTR, entitynameInput);
    newRule.put(KPIMETRIC_ATTR, kpimetricInput);
    
    createRule(newRule);
    
    // The rebuild also clears the selection, so the next edit needs a fresh row selection.
    initUiBean(srcData);
    
  }
  
  // Private helper methods
  
  private void initUiBean(EvtSelection selection)
  {
    // Rows are keyed by the combined key, so rules with the same type, name, entity type,
    // entity name and metric collapse to one row, and the last one read wins.
    apmKpiAlertsMap = new LinkedHashMap();
    
    // A null list gives an empty table.
    List<AttrCriSet> allSelections = selection.getAllSelections();
    if(allSelections != null)
    {
      for(AttrCriSet cs : allSelections)
      {
        // Extract the values
        String kpitype = "";
        AttrCriterion kpitype_criterion = cs.getCriteria(KPITYPE_ATTR);
        if(kpitype_criterion != null)
        {
            kpitype = kpitype_criterion.getValue();
        }
        String kpiname = "";
        AttrCriterion kpiname_criterion = cs.getCriteria(KPINAME_ATTR);
        if(kpiname_criterion != null)
        {
            kpiname = kpiname_criterion.getValue();
        }
        String entitytype = "";
        AttrCriterion entitytype_criterion = cs.getCriteria(ENTITYTYPE_ATTR);
        if(entitytype_criterion != null)
        {
            entitytype = entitytype_criterion.getValue();
        }
        String entityname = "";
        AttrCriterion entityname_criterion = cs.getCriteria(ENTITYNAME_ATTR);
        if(entityname_criterion != null)
        {
            entityname = cs.getCriteria(ENTITYNAME_ATTR).getValue();
        }
        String kpimetric = "";
        AttrCriterion kpimetric_criterion = cs.getCriteria(KPIMETRIC_ATTR);
        if(kpimetric_criterion != null)
        {
            kpimetric = cs.getCriteria(KPIMETRIC_ATTR).getValue();
        }
        // Update the map
        String kpitype_display = kpiTypeTranslation.get(kpitype); 
        String entitytype_display = entityTypeTranslation.get(entitytype); 
        HashMap<String,Object> rowToAdd = new HashMap<String,Object>();
        rowToAdd.put(KPITYPE_KEY, kpitype);
        rowToAdd.put(KPINAME_KEY, kpiname);
        rowToAdd.put(ENTITYTYPE_KEY, entitytype);
        rowToAdd.put(ENTITYNAME_KEY, entityname);
        rowToAdd.put(KPIMETRIC_KEY, kpimetric);
        rowToAdd.put(KPITYPE_DISPLAY_KEY, kpitype_display);
        rowToAdd.put(ENTITYTYPE_DISPLAY_KEY, entitytype_display);
        rowToAdd.put(ATTRCRISET_KEY, cs);
        
        apmKpiAlertsMap.put(calcKeyUiModel(rowToAdd), rowToAdd);
      }      
    }    
    
    // After a rebuild nothing is selected, so the buttons are reset to match.
    editButtonDisabled = true;
    removeButtonDisabled = true;
    
    selectedRow = null;
    if(rulesTableBinding != null)
    {
      // Clears the table's own selection so that it agrees with selectedRow being null.
      rulesTableBinding.getSelectedRowKeys().clear();
    }
  }
  
  /**
   * The new rule is skipped when a row already has the same key; for example, a second rule with
   * values real_user, %, ruei_suite, % and % matches the key real_user;%;ruei_suite;%;% and adds
   * nothing.
   */
  private void createRule(HashMap<String,String> newRule)
  {
    // Check if there is a duplicate rule
    if(apmKpiAlertsMap.get(calcKeyRuleModel(newRule)) != null){ return; }  
    // Create an ADF bean criteria set
    AttrCriSet toAdd = srcData.createAttrCriSet();
    
    // Adds one criterion per entry, each with operator LIKE, giving five criteria per rule as
    // popupDialogAction builds it.
    for(String currAttr : newRule.keySet())
    {
      // Retrieve the value
      String currValue = newRule.get(currAttr);
      // Create the ADF bean criterion corresponding to the cell
      AttrCriterion currCriterion = toAdd.CreateAttrCriterion();
      currCriterion.setAttrName(currAttr);
      currCriterion.setValue(currValue);
      currCriterion.setOperator(Operator.LIKE);
      // Add the criterion to the set
      toAdd.addCriteria(currCriterion);
    }
    // Add the AttrCriSet to EvtSelection just once to finish it off
    srcData.addSelection(toAdd);        
    
    return;
  }
  
  /**
   * Ignores null, otherwise delegates to srcData.rmSelection.
   */
  private void removeRule(AttrCriSet toRemove)
  {
    // Do nothing if the rule to be removed does not exist
    if(toRemove == null){ return; }
    
    srcData.rmSelection(toRemove);
    
    return;
  }
  
  private void invokeRuleInputPopup()
  {
    if(ruleInputPopupBinding == null){ return; }
    
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    ruleInputPopupBinding.show(ph);
  }
  
  /**
   * Joins the four fields with ";". Callers append the metric, so real_user, %, ruei_suite and %
   * give real_user;%;ruei_suite;%.
   */
  public static String calcKey(String kpiType, String kpiName, String entityType, String entityName)
  {
    return kpiType + STR_DELIM + kpiName + STR_DELIM + entityType + STR_DELIM + entityName;
  }
  
  /**
   * Reads the row-map keys and returns null after logging if any of the four key fields is null.
   * The metric is not checked, so a null metric is appended as the text "null".
   */
  public static String calcKeyUiModel(HashMap<String,Object> uiRowModel)
  {
    // Check for unexpected input
    String kpiType = (String)uiRowModel.get(KPITYPE_KEY);
    String kpiName = (String)uiRowModel.get(KPINAME_KEY);
    String entityType = (String)uiRowModel.get(ENTITYTYPE_KEY);
    String entityName = (String)uiRowModel.get(ENTITYNAME_KEY);
    
    if(kpiType == null || kpiName == null || entityType == null || entityName == null)
    {
      logger.info(String.format("calcKeyUiModel got invalid input (%s,%s,%s,%s)", kpiType, kpiName, entityType, entityName));
      return null;
    }
    
    return calcKey(kpiType, kpiName, entityType, entityName) + STR_DELIM + uiRowModel.get(KPIMETRIC_KEY);
  }
  
  /**
   * Builds the same key as calcKeyUiModel from a map keyed by attribute names, so a new rule and
   * an existing row with equal values produce equal keys, which is what the duplicate check in
   * createRule compares.
   */
  public static String calcKeyRuleModel(HashMap<String,String> ruleRowModel)
  {
    // Check for unexpected input
    String kpiType = (String)ruleRowModel.get(KPITYPE_ATTR);
    String kpiName = (String)ruleRowModel.get(KPINAME_ATTR);
    String entityType = (String)ruleRowModel.get(ENTITYTYPE_ATTR);
    String entityName = (String)ruleRowModel.get(ENTITYNAME_ATTR);
    
    if(kpiType == null || kpiName == null || entityType == null || entityName == null)
    {
      logger.info(String.format("calcKeyRuleModel got invalid input (%s,%s,%s,%s)", kpiType, kpiName, entityType, entityName));
      return null;
    }
    
    return calcKey(kpiType, kpiName, entityType, entityName) + STR_DELIM + ruleRowModel.get(KPIMETRIC_ATTR);
  }

  /**
   * Casts the current faces request to HttpServletRequest; it needs an active FacesContext.
   */
  public static HttpServletRequest getRequestObj()
  {
      FacesContext context         = FacesContext.getCurrentInstance();
      ExternalContext  extContext  = context.getExternalContext();
      Object           request     = extContext.getRequest();
      
      return (HttpServletRequest) request;
  }

  // Property accessors
  
  public List<HashMap<String,Object>> getApmKpiAlerts()
  {
    // Returns a fresh list on each call, in the map's insertion order, so changing the list does
    // not change the rows.
    return new ArrayList<HashMap<String,Object>>(apmKpiAlertsMap.values());
  }
  
  public List<SelectItem> getKpiTypeChoices()
  {
    List<SelectItem> toReturn = new ArrayList<SelectItem>();
    
    // Each SelectItem pairs the raw value, used as the item value, with its translated label.
    for(String currKey : kpiTypeTranslation.keySet())
    {
      toReturn.add(new SelectItem(currKey, kpiTypeTranslation.get(currKey)));
    }
    
    return toReturn;
  }
  
  public List<SelectItem> getEntityTypeChoices()
  {
    List<SelectItem> toReturn = new ArrayList<SelectItem>();
    
    for(String currKey : entityTypeTranslation.keySet())
    {
      toReturn.add(new SelectItem(currKey, entityTypeTranslation.get(currKey)));
    }
    
    return toReturn;
  }

  public List<SelectItem> getKpiMetricChoices()
  {
    List<SelectItem> toReturn = new ArrayList<SelectItem>();
    
    for(String currKey : kpiMetricTranslation.keySet())
    {
      toReturn.add(new SelectItem(currKey, kpiMetricTranslation.get(currKey)));
    }
    
    return toReturn;
  }
  
  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    return mode;
  }

  public void setSrcData(EvtSelection srcData)
  {
    this.srcData = srcData;
  }

  public EvtSelection getSrcData()
  {
    return srcData;
  }

  public void setViewMode(boolean viewMode)
  {
    this.viewMode = viewMode;
  }

  public boolean isViewMode()
  {
    return viewMode;
  }

  public void setCreateButtonDisabled(boolean createButtonDisabled)
  {
    this.createButtonDisabled = createButtonDisabled;
  }

  public boolean isCreateButtonDisabled()
  {
    return createButtonDisabled;
  }

  public void setEditButtonDisabled(boolean editButtonDisabled)
  {
    this.editButtonDisabled = editButtonDisabled;
  }

  public boolean isEditButtonDisabled()
  {
    return editButtonDisabled;
  }

  public void setRemoveButtonDisabled(boolean removeButtonDisabled)
  {
    this.removeButtonDisabled = removeButtonDisabled;
  }

  public boolean isRemoveButtonDisabled()
  {
    return removeButtonDisabled;
  }



  public void setKpitypeInput(String kpitypeInput)
  {
    this.kpitypeInput = kpitypeInput;
  }

  public String getKpitypeInput()
  {
    return kpitypeInput;
  }

  public void setKpinameInput(String kpinameInput)
  {
    this.kpinameInput = kpinameInput;
  }

  public String getKpinameInput()
  {
    return kpinameInput;
  }

  public void setEntitytypeInput(String entitytypeInput)
  {
    this.entitytypeInput = entitytypeInput;
  }

  public String getEntitytypeInput()
  {
    return entitytypeInput;
  }

  public void setEntitynameInput(String entitynameInput)
  {
    this.entitynameInput = entitynameInput;
  }

  public String getEntitynameInput()
  {
    return entitynameInput;
  }

  public void setRulesTableBinding(RichTable rulesTableBinding)
  {
    this.rulesTableBinding = rulesTableBinding;
  }

  public RichTable getRulesTableBinding()
  {
    return rulesTableBinding;
  }

  public void setRuleInputPopupBinding(RichPopup ruleInputPopupBinding)
  {
    this.ruleInputPopupBinding = ruleInputPopupBinding;
  }

  public RichPopup getRuleInputPopupBinding()
  {
    return ruleInputPopupBinding;
  }

  public void setKpimetricInput(String kpimetricInput)
  {
    this.kpimetricInput = kpimetricInput;
  }

  public String getKpimetricInput()
  {
    return kpimetricInput;
  }

  /**
   * Creates the client on first use and reuses it afterwards.
   */
  public RueiMetricsServiceClient getMetricsServiceClient()
  {
    if(metricsServiceClient == null){
      metricsServiceClient = new RueiMetricsServiceClient();
    }
    return metricsServiceClient;
  }

  public void setMetricsServiceClient(RueiMetricsServiceClient metricsServiceClient)
  {
    this.metricsServiceClient = metricsServiceClient;
  }

  /**
   * Never returns null: every failure path ends in an empty list.
   */
  public List<Metric> getRueiMetrics()
  {
      // Only the newest registered RUEI id is used; a null or empty id skips the service call and
      // just logs.
      String rueiId = RueiUtil.getNewestRegisteredRueiId();
      List<Metric> result = null;
      if ( rueiId != null && !"".equals(rueiId)){
          try
          {
              result = getMetricsServiceClient().listRueiMetrics(rueiId, "");
          }
          catch (RUEIWSException ex)
          {
              logger.severe(String.format("Failed to initialize ruei metrics based on rueiID: %s", rueiId), ex);
          }
      }else{
          logger.info(String.format("No ruei metrics initialized (no rueiID)"));
      }
      if(result == null) {
          return Collections.emptyList();
      }
    return result;
  }
  
}
