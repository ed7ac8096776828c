package oracle.sysman.core.mext.view;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.agent.expr.ComputeExpressionParse;
import oracle.sysman.emSDK.agent.expr.javacc.ParseException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.CollectionsSettingUpdate;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Editable TrainBean for the MExt CREATE wizard.
 *
 */
public class CreateWizardTrainBean extends AbstractTrainViewBean
{
  public static final String[] COMPUTE_EXPR_PREVALS = {
     "__interval", "__sysdate", "__GMTdate", "__contains",
     "__beginswith", "__endswith", "__matches", "__delta",
     "__leadingchars", "__trailingchars", "__substringpos",
     "__is_null", "__length", "__to_upper", "__to_lower",
     "__ceil", "__floor", "__round"
  };

  private Map catPropsTaskFlowProps = new HashMap();
  
  private Map catPropsTaskFlowParams = new HashMap();
  
  private List<NVPair> childtargetTypes = new ArrayList<NVPair>();

  /** Column List Popup Window title */
  private String columnPopupTitle = "";
  
  /** Attachment Popup Window title */
  private String attachmentPopupTitle = "";
  
  /** User clicks an Add button*/
  private boolean insertOp = false;
  
  private boolean computeExprValid = false;
  private static String computeExRegion = "emT:pgl11";  
  private int numColumns = -1;
  private int numKeyColumns = 0;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);

  //Booleans to help warning/crit threshold validation
  private boolean warnThresholdComparable = false;
  private boolean critThresholdComparable = false;
  private String comparisonTestString = "";

  
  HashMap<String, String> warningThresholdsByKeyMap = null;
  HashMap<String, String> criticalThresholdsByKeyMap = null;

  /**
   * Method called when a popupFetchEvent event occurs
   */
  public void onEditPopupFetch(PopupFetchEvent popupFetchEvent) 
  {
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();    
    
    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();

    String existColName = null;
    if (curCol != null)
    {
      existColName = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    }    
  
    if (popupFetchEvent.getLaunchSourceClientId().contains("ctbAdd")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch ctbAdd", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createColumn();
    
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");  
      setTempUnitValue(null);
      setOtherUnitValue(null);
      setOtherUnit(false);
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addDelta")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addDelta", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createDeltaMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[] {existColName});
      }      
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addRate1")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addRate", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createRatePerMinMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[] {existColName});
      }      
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addRate2")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addRate", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createRatePerFiveMinMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[] {existColName});
      }      
    }
    else
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch ctbEdit", new Object[0]);

      // Every launch source other than the four add buttons is handled as an edit of the current
      // row.
      insertOp = false;
      
      //Save data if user hits cancel - we need to retrieve this data
      saveColumn();

      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_EDIT_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        // The rate prefixes are tested before "Delta_" on purpose. A name that contains more than
        // one prefix is labelled by the first branch that matches.
        if (existColName.contains("Rate_Per_Min_"))
        {
          // The base name is taken as everything after the prefix length, so this assumes the
          // prefix starts the name. For "Rate_Per_Min_cpu" the title shows "cpu".
          String baseColName = existColName.substring("Rate_Per_Min_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[] {baseColName});
        }
        else if (existColName.contains("Rate_Per_5Min_"))
        {
          String baseColName = existColName.substring("Rate_Per_5Min_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
             MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[] {baseColName});
        }
        else if (existColName.contains("Delta_"))
        {
          String baseColName = existColName.substring("Delta_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
            MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[] {baseColName});
        }
      }      
    }

    // Each popup opening starts from a clean state: threshold comparability, the per-key threshold
    // maps and expression validity are all reset. Nothing carries over from the previous popup.
    warnThresholdComparable = false;
    critThresholdComparable = false;
    warningThresholdsByKeyMap = new HashMap<>();
    criticalThresholdsByKeyMap = new HashMap<>();
    computeExprValid = false;
  }
  
  public String getColumnPopupTitle()
  {
    return columnPopupTitle;
  }
  
  public String getAttachmentPopupTitle()
  {
    return attachmentPopupTitle;
  }
  
  /**
   * Method called when a popupCanceledEvent event occurs
   */
  public void onEditPopupCancel(PopupCanceledEvent popupCanceledEvent) 
  {
    // insertOp was set when the popup opened. Cancelling an add drops the new row, while
    // cancelling an edit puts back the values saved in the snapshot.
    if (insertOp)
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("popupCanceledEvent ctbAdd", new Object[0]);
      
      //Remove row from Columns VO
      removeColumn();
    }
    else
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("popupCanceledEvent ctbEdit", new Object[0]);
      
      //Restore saved data
      restoreColumn();
    }
  }

  //Variables used to store edits
  //User will have the option to cancel what they've done
 
  private String tempColumnName                    = null; 
  private String tempColumnDisplayName             = null;
  private oracle.jbo.domain.Number tempIsKey                      = null;
  private oracle.jbo.domain.Number tempValueType                     = null;
  private oracle.jbo.domain.Number tempComparisonOperator         = null;
  private String tempWarningThreshold              = null;
  private String tempCriticalThreshold             = null;
  private String tempComputeExpr                   = null;
  private oracle.jbo.domain.Number tempTransient                  = null;  
  private oracle.jbo.domain.Number tempManuallyClear              = null;
  private oracle.jbo.domain.Number tempNumOccurances              = null;
  private String tempMessage                       = null;
  private String tempClearMessage                  = null;
  private String tempMetricCategory                = null;

  /**
   * Save value of variables incase user goes cancel
   */
  public void saveColumn()
  {
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    // The current row is assumed to be present; a null row fails on the first getter.
    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();

    tempColumnName = currColRow.getColumnName();
    tempColumnDisplayName = currColRow.getColumnDisplayName();
    // A null IsKey or ValueType on the row would throw here, unlike the operator, ManuallyClear
    // and NumOccurances, which are null-checked.
    tempIsKey = new oracle.jbo.domain.Number(currColRow.getIsKey());
    tempValueType = new oracle.jbo.domain.Number(currColRow.getValueType());
    
    if (currColRow.getComparisonOperator() != null)
      tempComparisonOperator  = new oracle.jbo.domain.Number(currColRow.getComparisonOperator());
    else
      tempComparisonOperator = null;
    
    tempWarningThreshold  = currColRow.getWarningThreshold();
    tempCriticalThreshold = currColRow.getCriticalThreshold();

    tempComputeExpr = currColRow.getComputeExpr();
    if (tempComputeExpr != null && tempComputeExpr.trim().length() > 0)
    {
      setComputeExpDisclosed();
    }
    
    tempTransient = currColRow.getTransient11();
    
    if ( currColRow.getManuallyClear() != null)
      tempManuallyClear = new oracle.jbo.domain.Number(currColRow.getManuallyClear());
    else
      tempManuallyClear = new oracle.jbo.domain.Number(0);
    
    if (currColRow.getNumOccurances() != null)
      tempNumOccurances = new oracle.jbo.domain.Number(currColRow.getNumOccurances());
    else
      tempNumOccurances = null;
    
    tempMessage = currColRow.getMessage();
    tempClearMessage = currColRow.getClearMessage();
    tempMetricCategory = currColRow.getMetricCategory();
    
    currColRow.setColumnUnitNlsid(null);
    setOtherUnitValue(null);
    setOtherUnit(false);
    setTempUnitValue(currColRow.getColumnUnit());
    
    // A unit with no NLS id counts as a free-text unit. The row is switched to the "OTHER" choice,
    // the text is kept as both the other-unit value and the row's NLS id field, and the dialog
    // then shows the free-text field.
    if (currColRow.getColumnUnit() != null && currColRow.getColumnUnit().trim().length() > 0)
    {
      String columnUnitNlsID = getColumnUnitNldId(currColRow.getColumnUnit());
    
      if (columnUnitNlsID == null || columnUnitNlsID.trim().length() == 0)
      {
        setOtherUnitValue(currColRow.getColumnUnit());
        currColRow.setColumnUnitNlsid(currColRow.getColumnUnit());
        currColRow.setColumnUnit("Other".toUpperCase());
        setTempUnitValue("Other");
        setOtherUnit(true);
      }    
    } 
  }
  
  /**
   * Restore value of variables incase user goes cancel
   */
  public void restoreColumn()
  {
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();

    currColRow.setColumnName(tempColumnName);
    currColRow.setColumnDisplayName(tempColumnDisplayName);
    currColRow.setIsKey(tempIsKey);
    currColRow.setValueType(tempValueType);
    currColRow.setComparisonOperator(tempComparisonOperator);
    currColRow.setWarningThreshold(tempWarningThreshold);
    currColRow.setCriticalThreshold(tempCriticalThreshold);
    currColRow.setComputeExpr(tempComputeExpr);
    currColRow.setTransient11(tempTransient);
    currColRow.setManuallyClear(tempManuallyClear);
    currColRow.setNumOccurances(tempNumOccurances);
    currColRow.setMessage(tempMessage);
    currColRow.setClearMessage(tempClearMessage);
    currColRow.setMetricCategory(tempMetricCategory);
    // This step undoes the "OTHER" substitution made in saveColumn. The free-text unit goes back
    // into ColumnUnit and the NLS id is cleared.
    if (isOtherUnit() && getOtherUnitValue() != null)
    {
      currColRow.setColumnUnit(getOtherUnitValue());
      currColRow.setColumnUnitNlsid(null);
    } 
    // A row with no unit never keeps an NLS id.
    if (currColRow.getColumnUnit() == null)
    {
      currColRow.setColumnUnitNlsid(null);
    }
    
  }
  
  /*
   * Get Number of key columns in DCIteratorBinding
   */
  private int getNumKeyColumns()
  {
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    
    // Only rows in the iterator's current range are counted, and IsKey must be non-null on each of
    // them. A value of 1 marks a key column.
    Row[] rows = dcColumnsIter.getAllRowsInRange();
    int numKeys = 0;
    for (Row row : rows)
    {
      oracle.jbo.domain.Number isKey = ((EmMextColumnsVORowImpl)row).getIsKey();
      if (isKey.intValue() == 1)
        numKeys++;
    }
    
    return numKeys;    
  }

  /**
   * Method called when a dialog event occurs in Edit Column popup Window
   * @param dialogEvent 
   */
  public void onEditDialog(DialogEvent dialogEvent) 
  {
    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");


    // Thresholds are cross-checked only when both warning and critical were flagged as comparable.
    // A failure is shown on the threshold field but does not stop the rest of the dialog handling.
    if((warnThresholdComparable && critThresholdComparable) && !comparisonTest(comparisonOperator))
    {
      //comparisonTest failed
      FacesContext fc = FacesContext.getCurrentInstance();
      UIComponent component = AdfUtil.findComponent("emT:it12");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, comparisonTestString );
      fc.addMessage(component.getClientId(fc), message);
    }
    
    warnThresholdComparable = false;
    critThresholdComparable = false;
    
    numKeyColumns = getNumKeyColumns();
    // More than 7 key columns, or more than 20 columns in all, raises an error message, but the
    // dialog still goes on. numColumns starts at -1, so the column check cannot fire until it has
    // been set.
    if (numKeyColumns > 7)
    {
      MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "TOTAL_NUM_KEY_COLS_ERR");
    }

    if (numColumns > 20)
    {
      MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "TOTAL_NUM_COLS_ERR");
    }
 
    // The expression is checked again on every dialog event. An empty expression returns 0 here
    // and adds no message.
    validateComputeExpr();

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();
    // Same unit normalisation as in restoreColumn, so a committed row carries the free-text unit
    // and no NLS id.
    if (isOtherUnit() && getOtherUnitValue() != null)
    {
      currColRow.setColumnUnit(getOtherUnitValue());
      currColRow.setColumnUnitNlsid(null);
    } 
    if (currColRow.getColumnUnit() == null)
    {
      currColRow.setColumnUnitNlsid(null);
    }  
        
  }

  public void validateComputeExpr(ActionEvent dialogEvent) 
  {
    int success = validateComputeExpr();
    String errorMsg = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent uIComponent = AdfUtil.findComponent("emT:compExp");
    
    // Return codes from validateComputeExpr(): 0 means empty, 1 means it parsed, and -1 means a
    // parse error that has already been reported. Only 0 and 1 add a message here.
    if (success == 0)
    {
      errorMsg = MextUiUtil.getLocalizedMsg("EXPR_VALIDATE_EMPTY_MSG");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
      return;
    }
    else if (success == 1)
    {
      String successMsg = MextUiUtil.getLocalizedMsg("EXPR_VALIDATE_SUCCESS_MSG");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, successMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(true);
      return;
    }    
  }
  

  /**
   * Test compute expression
   */
  public int validateComputeExpr() 
  {
    // Retrieve value of Compute expression
    String computeExpr = (String) AdfUtil.resolveVariable("bindings.ComputeExpr.inputValue");
    String existColName = (String) AdfUtil.resolveVariable("bindings.ColumnName.inputValue");
    

    if (computeExpr == null || computeExpr.trim().length() == 0)
    {
      return 0; 
    }
    
    computeExpr = computeExpr.trim();      
  
    Set<String> columns = new HashSet<String>();
    
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();  
    // Only columns listed before the one being edited count as known to the parser, so an
    // expression may refer to earlier columns only. The walk stops at the edited column's own
    // name, and an added row that sits last sees every other column.
    for (Row row: colIter.getAllRowsInRange())
    {
      String colName = ((EmMextColumnsVORowImpl)row).getColumnName();
      
      // Assumes every row has a column name; a null name throws here.
      if (colName.equals(existColName)) 
        break;
  
      columns.add(((EmMextColumnsVORowImpl)row).getColumnName());
    }

    String errorMsg = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent uIComponent = AdfUtil.findComponent("emT:compExp");
    FacesMessage message = null;
    
    try
    {
      // Throws ParseException when the expression is invalid or refers to a name not in the
      // columns set built above.
      ComputeExpressionParse.testParse(computeExpr, columns);
    }
    catch (ParseException e)
    {
      errorMsg = MextUiUtil.resolveString(true, "EXPR_VALIDATE_ERROR_MSG", new Object[] {e.getMessage()});
      message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
      return -1;
    }
      
    // Marked valid only after a successful parse. Any edit to the text clears this flag in
    // onComputeExprChange.
    computeExprValid = true;
    
    AdfUtil.addPartialTarget(computeExRegion);    

    return 1;
  }

  
  public void onComputeExprChange(ValueChangeEvent valueChangeEvent)
  { 
    computeExprValid = false;
    AdfUtil.addPartialTarget(computeExRegion);    
  }
  
  
  public String getComputeExprHelp()
  {
    // Fills 27 resource parameters, which the COMPUTE_EXPR_HELP text uses as positions 0-26. Slots
    // 0-17 take the 18 COMPUTE_EXPR_PREVALS entries and slots 18-26 take nine
    // COMPUTE_EXPR_EXAMPLES entries, so adding a prefix function means changing both bounds and
    // the resource text.
    Object[] params = new Object[27];
    int i = 0;
    while (i <= 17)
    {
      params[i] = COMPUTE_EXPR_PREVALS[i];
      i ++;
    }
    
    int t = 0;
    while ( i <= 26)
    {
      params[i] = COMPUTE_EXPR_EXAMPLES[t];
      i ++;
      t ++;
    }
    
    return MextUiUtil.resolveString(true, "COMPUTE_EXPR_HELP", params);
  }
  
  public void onTargetTypeChange(ValueChangeEvent valueChangeEvent)
  {
    // The task-flow properties are reset to an empty ID first, so that a repository-side ME, which
    // returns early, shows no category-properties task flow.
    catPropsTaskFlowProps = new HashMap();
    catPropsTaskFlowProps.put("taskFlowID", "");
    
    if (isReposME())
      return;
      
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

    if (curRow != null)
    {
      // Adapter and child type depend on the target type and are cleared before the new value is
      // applied. processUpdates then pushes the submitted target type into the row before it is
      // read.
      curRow.setAdapterType(null);
      curRow.setAdapterName(null);   
      curRow.setChildTargetType(null);   

      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance()); 
      String targetType = curRow.getTargetType();
      
      catPropsTaskFlowProps = MextUiModelUtil.getCatPropsTaskFlowProps(targetType);  
      
      catPropsTaskFlowParams.put("targetType", targetType);
      
      getCollectionAttributes();
      
      populateChildTargetTypes(targetType, true);
      //Update adapter list
      (AdfFacesContext.getCurrentInstance()).addPartialTarget(getSelectAdapterName());
    }  
  }

  /** 
   * Value change listener for the child target type selection.
   */
  public void onChildTargetTypeChange(ValueChangeEvent valueChangeEvent)
  {
    if (isReposME())
    {
      return;
    }

    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();

    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

    if (curRow != null)
    {
      curRow.setAdapterType(null);
      curRow.setAdapterName(null);   
        
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());    

      //Update adapter list
      (AdfFacesContext.getCurrentInstance()).addPartialTarget(getSelectAdapterName());
    }      
  }

  private void populateChildTargetTypes(String targetType, boolean resetSelection)
  {
    if (isReposME())
    {
      return;
    }    

    childtargetTypes = new ArrayList<NVPair>();
    
    String childTypeLabel = "";

    NVPair nvPair = null;
    
    Connection newConn = null;
    try
    {
      newConn = EMExecutionContext.getExecutionContext().getConnection();

      List<String> agentSideTargetTypes = CollectionsSettingUpdate.getAgentSideTargetTypes(newConn, targetType);

      // A child list is built only when the first agent-side type differs from the target type
      // itself. Otherwise childtargetTypes stays empty and isShowChildTargetTypes returns false.
      if (agentSideTargetTypes != null && agentSideTargetTypes.size() > 0 && !(agentSideTargetTypes.get(0).equals(targetType)))
      {
        for (String childType : agentSideTargetTypes)
        {
          childTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(childType);
          // Falls back to the raw type name when it has no localized label.
          childTypeLabel = childTypeLabel != null ? childTypeLabel : childType;

          nvPair = new NVPair(childTypeLabel, childType); 
          childtargetTypes.add(nvPair);
         }

        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
  
        if (curRow != null)
        {
          
          childTypeLabel = curRow.getChildTargetType();
      
          // The first child type is selected on a target-type change, or when nothing has been
          // chosen yet.
          if (resetSelection || childTypeLabel == null)
             curRow.setChildTargetType(agentSideTargetTypes.get(0));
      
        }
      }
    }
    catch (Exception e) 
    {
      m_log.severe("populatedChildTargetTypes : Got Exception\n" + 
      MextUtil.getStackTrace(e), new Object[0]);
    }
    finally 
    {
      JDBCUtil.close(newConn);
    }  
  }

  public boolean isShowChildTargetTypes()
  {
    return (childtargetTypes.size() > 0);
  }
 
}
