package oracle.sysman.core.mext.view;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterCredRefImpl;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterSettingImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterCredRefVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CreateWizardTrainBean extends AbstractTrainViewBean 
{
  private String operationType;
  private oracle.jbo.domain.Number mextVersionId;
  private String mextType;
  private String mextNameOrig = null;
  private String targetTypeOrig = null;
  private boolean propsCreated;
  private String oldTargetType;
  private String oldMextName;
  private oracle.jbo.domain.Number oldAdapterType;
  private String oldAdapterName;
  private String mextDisplayName;
  private String mextName;
  private oracle.jbo.domain.Number mextVersion; 
  private String displayMextName;
  private List<String> daysOfWeek = new ArrayList<String>();

  private Map catPropsTaskFlowProps = new HashMap();
  private Map catPropsTaskFlowParams = new HashMap();
  private List<TargetTypeProperty> defaultTargetTypeProperties = null;
  private List<TargetTypeProperty> targetTypeProperties;
  private int numTargetTypeProperties = 0;

  private int numColumns = -1;
  private int newColumnIndex0 = -1;
  private int numKeyColumns = 0;
  List<String> oldVersionCols = new ArrayList<String>();

  private List<MextAdapterCredRef> credRefs = null;
  private Map<String, MextAdapterCredRef> credRefsMap = null;

  private TreeModel treeModel;
  private List<String> columnNames;
  private List<MextTargetSelection> m_selectedTargets;
  private MextAdapterCredRef primaryCred = null;
      
  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);

  public static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);

  private String adapterRegionID = null;
  private MextAdapterSetting adapterSetting = null;
  private boolean adapterSettingRefreshNeeded = false;
  private boolean adapterCredsRefreshNeeded = false;
  private boolean adapterPojoToBCRefreshNeeded = false;

  public String stepMethod0()
  {
    initializeVariables();
    // operationType and mextType must be non-null here, or equals throws.
    if (operationType.equals("CREATE_NEW"))
    {
      setExistingMextVersion(false);
      setCreateMode(true);
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = false;
      executeOperation("CreateInsert");
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }
      }
    }
    else if (operationType.equals("CREATE_LIKE"))
    {
      setExistingMextVersion(false);
      setCreateMode(true);
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = true;
      setCustomizableCredentials();
      HashMap<String,Object> params = new HashMap<String,Object>();
      params.put("mextVersionId", mextVersionId);
      executeOperation("createLike", params);
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }

      }
    }
    else if (operationType.equals("CREATE_NEXT_VERSION"))
    {
      setExistingMextVersion(true);
      setCreateMode(false);
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = true;
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      setCustomizableCredentials();
      HashMap<String,Object> params = new HashMap<String,Object>();
      params.put("mextVersionId", mextVersionId);
      // The version shown in the header comes from the MextID that createNextVersion returns, not
      // from the version read from the binding before the call.
      MextID baseMext = (MextID) executeOperation("createNextVersion", params);
      mextVersion = baseMext.getVersion();
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, baseMext.getName(), baseMext.getVersion()});
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }

      }
    }
    else if (operationType.equals("VIEW"))
    {
      setExistingMextVersion(true);
      setCreateMode(false);
      setViewMode(true);
      propsCreated = true;
      setCustomizableCredentials();
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
    }
    else if (operationType.equals("EDIT"))
    {
      setExistingMextVersion(true);
      setCreateMode(false);
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)AdfUtil.evaluateExpression("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      // Editing version 1 is treated as editing a new MEXT, so an existing-version state is
      // cleared for the first version.
      if (version != null && version.equals(new oracle.jbo.domain.Number(1))) { 
       setExistingMextVersion(false);
      }
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = true;
      setCustomizableCredentials();
      String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
      // The original name and target type are kept so that later steps can compare them against
      // edits.
      mextNameOrig = mextName;
      targetTypeOrig = targetType;
    }
    else
    {
      // Unknown operation types leave the wizard through "cancel" before any collection or
      // target-type setup runs.
      return "cancel";
    }
    // A fresh start always forces stepMethod2 to copy the adapter settings into the MEXT row.
    adapterPojoToBCRefreshNeeded = true;
    getCollectionAttributes();
    // Create default properties for target type
    String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    catPropsTaskFlowProps = MextUiModelUtil.getCatPropsTaskFlowProps(targetType);
    catPropsTaskFlowParams.put("targetType",targetType);
    populateChildTargetTypes(targetType, false);
    populateValidIfList();
    return "continue";
  }

  // Returns first 50 chars of the passed string
  private String truncateString(String fullString)
  {
    // A null string throws here. Strings of 50 characters or fewer are returned unchanged.
    return fullString.substring(0, Math.min(fullString.length(), 50));    
  }

  /**
   * This evaluates the expression against the current Faces context, so it only works while a
   * Faces request is active.
   */
  public Object evalEL(String elExpr, Class returnClass) 
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
    ValueExpression ve = ef.createValueExpression(ctx.getELContext(),
                                                  elExpr, returnClass);
    Object ret = ve.getValue(ctx.getELContext());
    return ret;
  }

 /**
  * 
  * @return Always returns "continue"
  */
  public String saveState() 
  {
    // The current values are recorded so that stepMethod1 can tell whether the target type or
    // adapter changed. The recreate check relies on the three adapter-related values.
    oldTargetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    oldMextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
    oldAdapterType = (oracle.jbo.domain.Number)evalEL("#{bindings.AdapterType.inputValue}", oracle.jbo.domain.Number.class);
    oldAdapterName = (String)evalEL("#{bindings.AdapterName.inputValue}", String.class);
    if (m_log.isLoggable(Level.INFO)) {
      m_log.info("saveState: oldTargetType="+oldTargetType);
      m_log.info("saveState: oldMextName="+oldMextName);
      m_log.info("saveState: oldAdapterType="+oldAdapterType);
      m_log.info("saveState: oldAdapterName="+oldAdapterName);
    }
    return "continue";  // --- Always proceed with page transition
  }

  /**
   * Validates the user input of the current wizard step before moving to the next one.
   *
   * @return String Navigation action. Returns null to prevent navigating to the next specified page.
   */
  @Override
  public String doNext()
  { 
    if (getCurrentStep() == 1) 
    {
      // Validate user input on the first step
      FacesContext context = FacesContext.getCurrentInstance();
      // Target Type
      String targetType = (String)AdfUtil.resolveVariable("bindings.TargetType1.inputValue");
      if (targetType == null || targetType.isEmpty())
      {
        FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          MextUiUtil.getLocalizedMsg("VALUE_REQUIRED"),
          MextUiUtil.getLocalizedMsg("TARGET_TYPE_EMPTY"));
        context.addMessage("emT:socTargetType", message);
        getInputTargetType().setValid(false);
        return null;
      }
      // Collection schedule
      Integer collTimeUnit = (Integer)AdfUtil.resolveVariable("bindings.CollectionTimeUnit.inputValue");
      setMextCollTimeUnit(collTimeUnit);
      // Time unit 3 requires at least one weekday and 4 requires a day-of-month value. Any other
      // unit skips the schedule check. A null unit throws when it is unboxed here.
      if (collTimeUnit == 3)
      {
        List<String> daysOfWeek = (List<String>)AdfUtil.resolveVariable("pageFlowScope.trainBean.daysOfWeek");
        if (daysOfWeek == null || daysOfWeek.isEmpty())
        {
          UIComponent component = AdfUtil.findComponent("emT:daysOfWeek");
          FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            MextUiUtil.resolveString(true, "SCHEDULE_EMPTY", null),
            MextUiUtil.resolveString(true, "WEEKLY_TIP", null));
          context.addMessage(component.getClientId(context), message);
          ((RichSelectManyChoice)component).setValid(false);
          return null;
        }
      }
      else if (collTimeUnit == 4)
      {
        String daysOfMonth = (String)AdfUtil.resolveVariable("bindings.Month.inputValue");
        if (daysOfMonth == null || daysOfMonth.isEmpty())
        {
          UIComponent component = AdfUtil.findComponent("emT:it5");
          FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            MextUiUtil.getLocalizedMsg("SCHEDULE_EMPTY"),
            MextUiUtil.getLocalizedMsg("MONTHLY_TIP"));
          context.addMessage(component.getClientId(context), message);
          ((RichInputText)component).setValid(false);
          return null;
        }
      }
      // Adapter Name
      String adapterName = (String)AdfUtil.resolveVariable("bindings.AdapterName1.inputValue");
      // A missing adapter name is an error only for agent-side MEs.
      if ((adapterName == null || adapterName.isEmpty()) && !isReposME())   // Repository side MEs could have no adapter
      {
        FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          MextUiUtil.getLocalizedMsg("VALUE_REQUIRED"),
          MextUiUtil.getLocalizedMsg("ADAPTER_NAME_EMPTY"));
        context.addMessage("emT:socAdapterName", message);
        getSelectAdapterName().setValid(false);
        return null;
      }
      setCollectionAttributes();
      // The valid-if list is saved only in the modes that write this MEXT. CREATE_NEXT_VERSION and
      // VIEW do not save it.
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE") || operationType.equals("EDIT"))
      {
        saveValidIfList();
      }
    }
    else if (getCurrentStep() == 2 && !operationType.equals("VIEW") && isReposME())
    {
      // Validate user input on the second page
      if (!validateReposSql())
      {
        return null;
      }
    }
    else if (getCurrentStep() == 3)
    {
      // This blocks the next step when every column is a key column. A step with zero columns
      // passes the check.
      if ((numKeyColumns == numColumns) && (numColumns > 0))
      {
       MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "ONLY_KEY_COLS_ERR");
       return null;
      }
    }
  
    return super.doNext();
  }

  public String stepMethod1()
  {
    if (m_log.isLoggable(Level.INFO)) {
      m_log.info("stepMethod1: Entering");
    }
    String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    oracle.jbo.domain.Number adapterType = (oracle.jbo.domain.Number)evalEL("#{bindings.AdapterType.inputValue}", oracle.jbo.domain.Number.class);
    String adapterName = (String)evalEL("#{bindings.AdapterName.inputValue}", String.class);
    if (isReposME()) 
    {
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      {
        mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
        // In CREATE_NEXT_VERSION, stepMethod1 returns before this point, so this line is never
        // reached in that mode.
        mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
        String reviewMextName = mextName;
        // The review header shows the name with the "ME$" prefix even if the user left it out, and
        // always shows version "1" for a new repository-side ME.
        if (!reviewMextName.startsWith("ME$")) { reviewMextName = "ME$" + reviewMextName; } 
        displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, reviewMextName, "1"});
      }
      if (!targetType.equals(oldTargetType))
      {
        oldTargetType = targetType;
      }
      if (operationType.equals("CREATE_NEXT_VERSION"))
      { 
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        // The names of the columns in the previous version are captured before the columns step.
        // The list is cleared first so that repeated visits do not duplicate entries.
        oldVersionCols.clear();
        for (Row row : colIter.getAllRowsInRange())
        {
          oldVersionCols.add(((EmMextColumnsVORowImpl)row).getColumnName());
        }
      }
      // Repository-side MEs skip adapter properties, target type properties and the adapter
      // setting entirely.
      return null;  // Repository side MEs don't have adapters
    }
    if (!operationType.equals("VIEW"))
    {
      // Properties are rebuilt when none exist yet, or when the target type, adapter type or
      // adapter name differs from what saveState or the last rebuild recorded. Any of these three
      // being null here throws, because equals is called on the new value.
      if (!propsCreated
            || !targetType.equals(oldTargetType)
            || !adapterType.equals(oldAdapterType)
            || !adapterName.equals(oldAdapterName))
       {       
          // Re-creating the properties discards the adapter setting, so the setting and the
          // credentials are both flagged for refresh. This makes stepMethod1 and stepMethod3
          // reload them rather than reuse values for the previous adapter.
          m_log.info("stepMethod1: recreating adapter props");
          executeOperation("callCreateAdapterProps");  // Adapter or target type has been changed, re-create props
          oldTargetType = targetType;
          oldAdapterType = adapterType;
          oldAdapterName = adapterName;
          propsCreated = true;
          adapterSetting = null;
          adapterSettingRefreshNeeded = true;
          adapterCredsRefreshNeeded = true;
       }       
       else 
       {
          m_log.info("stepMethod1: refreshing adapter props");
          executeOperation("callRefreshAdapterProps");  // Refresh adapter props
       }
       adapterPojoToBCRefreshNeeded = true;
     }
     setCustomizableCredentials();
     mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
     mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
     displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
  
     // Populate target type properties
     HashMap<String,Object> params = new HashMap<String,Object>();
     params.put("targetType",targetType);
     List<TargetTypeProperty> instProps = (List<TargetTypeProperty>) MextUiUtil.executeOperation("getTargetTypeProperties", params);
     this.targetTypeProperties = new ArrayList<TargetTypeProperty>();
     // defaultTargetTypeProperties must be non-null before this step, or addAll throws. The
     // defaults are listed before the properties specific to the target type.
     this.targetTypeProperties.addAll(defaultTargetTypeProperties);
     this.targetTypeProperties.addAll(instProps);
     this.numTargetTypeProperties = targetTypeProperties.size();

     // Retrieve adapter setting
     if (adapterSetting == null || adapterSettingRefreshNeeded) 
     {
       if (m_log.isLoggable(Level.FINE)) {
         m_log.fine("stepMethod1: retrieving adapter settings");
       }
       adapterSetting = (MextAdapterSetting) executeOperation("getMextAdapterSetting");
       // The generic adapter region is used unless the binding supplies a non-empty custom region.
       adapterRegionID = "/WEB-INF/core/mext/adapter/adapter-generic-region.xml#adapter-generic-region";
       ((MextAdapterSettingImpl) adapterSetting).setCreateNewMode(!isExistingMextVersion());
       String customRegion = (String)AdfUtil.resolveVariable("bindings.AdapterRegion.inputValue");
       // The setting is in create mode only when the MEXT version is not an existing one.
       if (customRegion != null && !customRegion.isEmpty())
       {
         adapterRegionID = customRegion;
       }
       adapterSettingRefreshNeeded = false;
     }
     setCollectionAttributes();
     return "continue";
  }

  public int getNumTargetTypeProperties()
  {
    return numTargetTypeProperties;
  } 

  public String stepMethod2()
  {
    // newColumnIndex0 is computed only once per bean and is never reset here. It is one past the
    // count of columns whose NewColumn is 0. For example, 4 existing columns give 5. A separate
    // iterator is used so the bound iterator's current row is not moved.
    if (newColumnIndex0 == -1) 
    {
      int oldCols = 0;
      DCIteratorBinding  dcColumnsIter = getColumnsIteratorBinding();
      RowSetIterator colIter = dcColumnsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
      while (colIter.hasNext())
      {
        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();
        // This throws if a row has a null NewColumn.
        if (colRow.getNewColumn().equals(NUMBER_FALSE))
        {
          oldCols++;
        }
      }
      newColumnIndex0 = oldCols + 1;
    }
    if (!operationType.equals("VIEW") && adapterPojoToBCRefreshNeeded && !isReposME())
    {
      // Copy the adapter settings into the current MEXT row
      DCBindingContainer bindings = (DCBindingContainer) getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
      RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
      try {
        ((MextAdapterSettingImpl) adapterSetting).getValues(curRow);
      } catch (Exception e) {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, MextUiUtil.getLocalizedMsg("INVALID_ADAPTER_PROPERTIES"), e.getMessage());
        fc.addMessage(null, message);
        return null;
      }
      // This is set after copying so that the next stepMethod1 re-reads the adapter setting from
      // the model instead of reusing the instance that was just copied.
      adapterSettingRefreshNeeded = true;
    }
    if (!operationType.equals("VIEW") && isReposME())
    {
      createReposMEColumns();
    }
    return "continue";
  }

  public String stepMethod3()
  {
    if (m_log.isLoggable(Level.FINE)) {
      m_log.fine("stepMethod3: retrieving adapter credential settings");
    }
    credRefs = (List<MextAdapterCredRef>) executeOperation("getAllAdapterCredRefs");
    credRefsMap = new HashMap<String, MextAdapterCredRef>();
    primaryCred = null;   
    for (MextAdapterCredRef credRef: (List<MextAdapterCredRef>) credRefs)
    {
      credRefsMap.put(credRef.getName(), credRef);
      // Only the first credential with usage 1 becomes primaryCred. If none has usage 1,
      // primaryCred stays null.
      if (primaryCred == null && credRef.getCredUsage() == 1) 
      {
        primaryCred = credRef;
      }
    }
    // Both flags are cleared because the credentials have just been reloaded and the settings have
    // already been pushed to the model.
    adapterCredsRefreshNeeded = false;
    adapterPojoToBCRefreshNeeded = false;
    return "continue";
  }
  
  public String stepMethod4()
  {
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
    if (!operationType.equals("VIEW"))
    {
      // Copy the credential reference settings into the credential rows
      RowIterator credsIter = curRow.getEmMextAdapterCredRef();
      credsIter.reset();
      while (credsIter.hasNext())
      {
        EmMextAdapterCredRefVORowImpl credsVo = (EmMextAdapterCredRefVORowImpl) credsIter.next();
        String credName = credsVo.getCredrefName();
        // Credential rows with no matching name in credRefsMap are left unchanged. This relies on
        // stepMethod3 having built credRefsMap first; if it has not, the lookup throws.
        MextAdapterCredRef cred = credRefsMap.get(credName);
        if (cred != null) 
        {
          ((MextAdapterCredRefImpl) cred).getValues(credsVo);
        }
      }
    }
    // Drop test targets of another target type, then check test targets for the primary credential
    if (m_selectedTargets != null && m_selectedTargets.size() > 0)
    {
      String testTargetType = m_selectedTargets.get(0).getTargetType();
      // Test targets chosen for another target type are discarded together with their cached tree
      // and columns. oldTargetType must be set by this point, or the call throws.
      if (!oldTargetType.equals(testTargetType))
      {
        m_selectedTargets.clear();
        treeModel = null;
        columnNames = null;
      }
      checkTestTargetsConfiguredForPrimaryCred();
    }
    adapterPojoToBCRefreshNeeded = false;
    return "continue";
  }
}
