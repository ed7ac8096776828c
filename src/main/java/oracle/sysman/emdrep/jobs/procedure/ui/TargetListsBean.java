package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialUsageDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IMetadataFactory;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureManagerFactory;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.UIAction;
import oracle.sysman.emdrep.jobs.procedure.ui.util.MessageUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class TargetListsBean
{
  /** Parent backing bean */
  private ProcedureBean m_procedureBean;

  /** Table data, loaded from the procedure data structure */
  private Map<Integer, Map> m_tableData;

  /** Flag used to decide between loading from the procedure data structure or from the servlet request */
  private boolean m_isDirty;

  /** Create a new target list action */
  private AddTargetListAction addTargetListAction;

  /** Delete a target list action */
  private DeleteTargetListAction deleteTargetListAction;

  /** Map storing target list actions, keyed by event name */
  private Map<String, UIAction> targetListsEvents;

  private static final String ROW_KEY = "ROW_KEY";

  private static final String INTERNAL_NAME = "INTERNAL_NAME";

  private static final String DISABLE_INTERNAL_NAME = "DISABLE_INTERNAL_NAME";

  private static final String DISPLAY_NAME = "DISPLAY_NAME";

  private static final String DESCRIPTION = "DESCRIPTION";

  private static final String REQUIRED = "REQUIRED";

  private static final String TYPE = "TYPE";

  private static final String NEW = "NEW";

  /** DISABLE_ROW_SEL - controls whether row check box is disable|enable */
  private static final String DISABLE_ROW_SEL = "DISABLE_ROW_SEL";

  /** Name of the HTML component rendered for this page */
  private static final String TARGET_LISTS_TABLE = "_targetListsTable";

  private static final String ADD_TARGET_LIST = "addTargetList";

  private static final String DELETE_TARGET_LIST = "deleteTargetList";

  /** Error on save command */
  private static final String COMMON_ERROR = "COMMON_ERROR";

  /** Row key counter, shared by all instances; incremented for every row added to a table */
  private static int rowKey = 0;

  /** Advances the shared row key counter and returns the new value */
  private static synchronized int nextRowKey()
  {
    return ++rowKey;
  }

  class CredentialInfo {
    String usage;
    String att;
    String[] credTypes;
    String defCredSet;
    String displayName;
    String desc;
    boolean isDefault;

    CredentialInfo(String usage, String att, String[] credTypes, String defCredSet, String displayName,
                   String desc, boolean isDefault) {
      this.usage = usage;
      this.att = att;
      this.credTypes = credTypes;
      this.defCredSet = defCredSet;
      this.displayName = displayName;
      this.desc = desc;
      this.isDefault = isDefault;
    }
  }
  
  CredentialInfo[] credentialInfos = null;

  /**
   * The first entry is the default usage, the second is not; both are host credentials whose
   * default set is HostCredsNormal.
   */
  private void initCredentialInfos() {
    credentialInfos =
        new CredentialInfo[] {
          new CredentialInfo("defaultHostCred","host", new String[] {"HostCreds"}, "HostCredsNormal", PAUtil.getPAResourceString(getLocale(),"HOST_CRED_NORMAL"), PAUtil.getPAResourceString(getLocale(),"HOST_CRED_NORMAL_DESC"), true),
          new CredentialInfo("priv_creds","host", new String[] {"HostCreds"}, "HostCredsNormal", PAUtil.getPAResourceString(getLocale(),"HOST_CRED_PRIV"), PAUtil.getPAResourceString(getLocale(),"HOST_CRED_PRIV_DESC"), false)
        };
  }

  /** Constructor
   *
   * @param procedureBean Procedure backing bean
   *
   */
  public TargetListsBean(ProcedureBean procedureBean)
  {
    this.m_procedureBean = procedureBean;
    this.addTargetListAction = new AddTargetListAction(getLocale());
    this.deleteTargetListAction = new DeleteTargetListAction(getLocale());
    // Actions are found by event name, so the names from getManagedEvents must match the ones used
    // here.
    this.targetListsEvents = new HashMap();
    targetListsEvents.put(this.addTargetListAction.getName(), this.addTargetListAction);
    targetListsEvents.put(this.deleteTargetListAction.getName(), this.deleteTargetListAction);

    // Load table data from server proxy data structure
    loadTableDataFromProc();
  }

  /**
   * Load table data from the procedure data structure
   */
  private void loadTableDataFromProc()
  {
    m_tableData = new TreeMap();

    List<TargetListDef> targetLists = this.m_procedureBean.getProcedure().getTargetListDefs();

    for (TargetListDef targetList: targetLists) {
        // The counter is static, so keys keep growing across all beans and reloads and are never
        // reused; a reload gives every row a new key.
        Integer rowKeyValue = new Integer(nextRowKey());
        m_tableData.put(rowKeyValue, buildTargetListRowFromTargetList(rowKeyValue.toString(), targetList));
    }
    m_isDirty = false;
  }

  /**
   * Build a new target list row based on a TargetList proxy.
   *
   * @param rKey The row key
   * @param targetList The target list
   * @return A target list map
   */
  private Map buildTargetListRowFromTargetList(String rKey, TargetListDef targetList)
  {
    Map map = new HashMap();

    map.put(ROW_KEY, rKey);
    map.put(INTERNAL_NAME, targetList.getName());
    // Lists loaded from the procedure keep their internal name locked; only rows added in the page
    // can have it edited.
    map.put(DISABLE_INTERNAL_NAME, Boolean.toString(Boolean.TRUE));
    map.put(DISPLAY_NAME, targetList.getDisplayName().getString(getLocale()));
    map.put(DESCRIPTION, targetList.getDescription().getString(getLocale()));
    map.put(TYPE, PAUtil.getPAResourceString(getLocale(), "STRING_TYPE_VAR"));
    map.put(REQUIRED, Boolean.toString(targetList.isRequired()));
    map.put(NEW, Boolean.toString(Boolean.FALSE));
    // Row selection is disabled for lists that are already stored and enabled only for lists that
    // are still new, so only new lists can be picked for deletion.
    map.put(DISABLE_ROW_SEL, Boolean.toString(!((TargetListDefImpl)targetList).isNew()));

    return map;
  }

  /**
   * Get the current locale of the procedure
   * @return A locale object detailing the current language of the procedure
   */
  private Locale getLocale()
  {
    return m_procedureBean.getLocale();
  }

  /**
   * Build a new, empty, row
   * @param rKey Row key
   * @return A new row
   */
  private Map buildEmptyTargetListRow(String rKey)
  {
    return buildTargetListRow(new HashMap(), rKey, "", false, "", "", false, true, false);
  }

  private Map buildTargetListRow(Map map, String rKey, String name, boolean disableInternalName,
                                 String displayName, String description, boolean required,
                                 boolean newTargetList, boolean disableRowSelection)
  {
    map.put(ROW_KEY, rKey);
    map.put(INTERNAL_NAME, name);
    map.put(DISABLE_INTERNAL_NAME, Boolean.toString(disableInternalName));
    map.put(DISPLAY_NAME, displayName);
    map.put(DESCRIPTION, description);
    map.put(TYPE, PAUtil.getPAResourceString(getLocale(), "STRING_TYPE_VAR"));
    map.put(REQUIRED, Boolean.toString(required));
    map.put(NEW, Boolean.toString(newTargetList));
    // Unlike the other flags this stores a Boolean object, not its string form; code that reads
    // DISABLE_ROW_SEL back as a String must allow for that.
    map.put(DISABLE_ROW_SEL, disableRowSelection);

    return map;
  }

  /**
   * Update table data with values from the ServletRequest
   * @param request ServletRequest, containing form input
   */
  public void updateTableData(HttpServletRequest request)
  {
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, TARGET_LISTS_TABLE);

    for (int i = 0; i < dataSet.getLength(); i++)
    {
      DataObject row = dataSet.getItem(i);

      String key = (String) row.selectValue(null, ROW_KEY);
      String name = (String) row.selectValue(null, INTERNAL_NAME);
      String displayName = (String) row.selectValue(null, DISPLAY_NAME);
      String disableInternalNameStr = (String)row.selectValue(null, DISABLE_INTERNAL_NAME);
      String desc = (String) row.selectValue(null, DESCRIPTION);
      String required = (String) row.selectValue(null, REQUIRED);
      String newVal = (String)row.selectValue(null, NEW);
      String disableRowSel = (String)row.selectValue(null, DISABLE_ROW_SEL);

      // The row is looked up by the ROW_KEY sent back with the form, so each submitted key must
      // already be in m_tableData; the map returned by get is updated in place.
      buildTargetListRow(m_tableData.get(new Integer(key)), key, name, Boolean.parseBoolean(disableInternalNameStr),
                         displayName, desc, Boolean.parseBoolean(required), Boolean.parseBoolean(newVal),
                         Boolean.parseBoolean(disableRowSel));
    }
  }
 
  /**
   * Save target list data, from both the servlet request and existing (non-modified) table data.
   * @param request ServletRequest, containing form input
   */
  public boolean saveTableData(HttpServletRequest request)
  {
    // Load target list data from the servlet request
    updateTableData(request);
    // Validate target list data
    Map<String, List<String>> validationResult = validateTableData(request);
    // If validation fails, then return false, otherwise, save data in the procedure object
    if (validationResult.size() == 0) {
      // Save all editable fields in the proxy
      saveTableDataInProcedure();
      return true;
    }
    // Else, there are errors so display a suitable error message telling the user the validation problems
    String errorMessage = buildErrorMessage(validationResult, request);
    MessageUtil.showMessageDirect(request, "error",
        PAUtil.getPAResourceString(request, "TARGET_LIST_EDIT_ERROR"), errorMessage);
    return false;
  }

  /**
   * Build an error message detailing validation errors in the target list
   * @param validationResult Map<String, List<String>>, validation errors. Keys represent row numbers, values are a list of validation error messages for each row
   * @param request ServletRequest, the current client request
   * @return Error message
   */
  private String buildErrorMessage(Map<String, List<String>> validationResult, HttpServletRequest request)
  {
    StringBuffer errMessage = new StringBuffer();
    boolean isFirstRow = true;
    // The error map is a HashMap, so rows need not appear in row order in the message.
    for (String rowNum: validationResult.keySet()) {
      // The common error is appended separately after the row errors.
      if (COMMON_ERROR.equals(rowNum))
        continue;
      if (!isFirstRow)
        errMessage.append("; ");
      errMessage.append(PAUtil.getPAResourceString(request, "ROW_ERROR_PREFIX", rowNum));
      errMessage.append(validationResult.get(rowNum).toString()).append(".");
      isFirstRow = false;
    }
    
    List<String> commonError = validationResult.get(COMMON_ERROR);
    // Only the first common error is shown; validation puts exactly one message under
    // COMMON_ERROR.
    if (commonError != null && commonError.size() > 0)
      errMessage.append(" ").append(commonError.get(0));
    
    return errMessage.toString();
  }

  /**
   * Validate table data from the ServletRequest prior to saving.
   * @param request ServletRequest, containing form input
   * @return Validation errors keyed by row number, plus COMMON_ERROR for duplicate names; empty if validation passed
   */
  private Map<String, List<String>> validateTableData(HttpServletRequest request)
  {
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, TARGET_LISTS_TABLE);
    List<String> names = new ArrayList();
    Map<String, List<String>>validationErrors = new HashMap();
    for (int i = 0; i < dataSet.getLength(); i++)
    {
      List<String> rowErrors = new ArrayList();
      DataObject row = dataSet.getItem(i);
      String key = (String) row.selectValue(null, ROW_KEY);
      String name = (String) row.selectValue(null, INTERNAL_NAME);

      // Collect names for the duplicate check
      if (!JCLUtil.isEmpty(name))
        names.add(name);
      
      String displayName = (String) row.selectValue(null, DISPLAY_NAME);

      if (JCLUtil.isEmpty(name)) {
        rowErrors.add(PAUtil.getPAResourceString(request, "EMPTY_TARGET_LIST_NAME_ERROR"));
      } else if (!isValidInternalName(name)) {
        rowErrors.add(PAUtil.getPAResourceString(request, "INVALID_INTERNAL_NAMES_ERROR", name));
      } else {
        // Any name that already exists in the procedure is reported, even when the row is that
        // existing list. A table that shows a stored list will therefore always fail validation.
        TargetListDef targetList = this.m_procedureBean.getProcedure().getTargetListDef(name);
        if (targetList != null) {
          rowErrors.add(PAUtil.getPAResourceString(request, "REDUNDANT_TARGET_LIST_NAMES_ERROR", name));
        }
      }
      if (JCLUtil.isEmpty(displayName))
        rowErrors.add(PAUtil.getPAResourceString(request, "EMPTY_TARGET_LIST_DISPLAY_NAME_ERROR"));

      if (rowErrors.size() > 0) {
        // Rows are reported by 1-based position in the submitted form, not by row key; the first
        // row is "1".
        validationErrors.put(Integer.toString(i+1), rowErrors);
      }
    }
    
    // Check for duplicate names
    List<String> duplicateNames = findDuplicates(names);
    if (duplicateNames.size() > 0) {
      List<String> commonErr = new ArrayList();
      commonErr.add(PAUtil.getPAResourceString(request, "REPEATING_TARGET_LIST_NAMES_ERROR", duplicateNames.toString()));
      validationErrors.put(COMMON_ERROR, commonErr);
    }

    return validationErrors;
  }

  // A valid name starts with a letter, followed by letters, digits or underscores
  private boolean isValidInternalName(String name)
  {
    // The pattern is compiled on every call; matches() needs the whole name to fit, so "1a" and
    // "a-b" fail while "a_1" passes.
    final Pattern pattern = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    final Matcher matcher = pattern.matcher(name);

    return matcher.matches();
  }

  /**
   * Get the target list from the procedure object
   * @param name Name of the target list.
   * @param targetLists List<TargetListDef>, the set of target lists.
   * @return TargetListDef, the target list.
   */
  private TargetListDef getTargetListDef(String name, List<TargetListDef> targetLists)
  {
    TargetListDef targetListDef = null;
    // The loop does not stop at the first match, so when names repeat the last matching list wins.
    for (TargetListDef existingTargetList: targetLists) {
      String varName = existingTargetList.getName();
      if (varName.equals(name))
        targetListDef = existingTargetList;
    }
    return targetListDef;
  }

  /**
   * Get target table data
   * @return The table data collection
   */
  public Collection<Map> getTableData()
  {
    // If we are dirty, the table data has been saved into the procedure data structure, so reload it from there
    if (m_isDirty) {
      // After a save the table is rebuilt from the procedure, which gives new row keys and shows
      // rows added in the page as stored lists.
      loadTableDataFromProc();
    }
   
    Collection<Map> data = m_tableData.values();
    return data;
  }

  /**
   * Get the add target list action
   *
   * @return Add target list action
   */
  public AddTargetListAction getAddTargetListAction()
  {
    return addTargetListAction;
  }

  public DeleteTargetListAction getDeleteTargetListAction()
  {
    return deleteTargetListAction;
  }

  /**
   * Add new target list.
   */
  public class AddTargetListAction extends UIAction
  {
    /**
     * Constructor, sets Action name and display and descriptions
     * @param locale The active locale
     */
    public AddTargetListAction(Locale locale)
    {
      super(ADD_TARGET_LIST, "ADD_TARGET_LIST", "ADD_TARGET_LIST_DESC", locale);
    }

    /**
     * Add a new target list, current data is updated from the request, then a new empty entry is added to the table.
     * @param pageInfo Page information
     * @return null, stay on the same page
     */
    @Override
    public PageForward handleAction(PageInfo pageInfo)
    {
      // Update table data from the servlet request
      updateTableData(pageInfo.getServletRequest());
      
      // Increment row key
      Integer rk = new Integer(nextRowKey());
      // This advances the counter a second time, so new rows take every other key (e.g. 5 and then
      // 7); rk1 is not read.
      String rk1 = Integer.toString(nextRowKey());
      
      // Add an empty row
      m_tableData.put(rk, buildEmptyTargetListRow(rk.toString()));
      
      // Returning null keeps the user on the same page.
      return null;
    }
  }

  /**
   * Delete an existing target list
   */
  public class DeleteTargetListAction extends UIAction
  {
    /**
     * Constructor, sets Action name and display and descriptions
     * @param locale The locale used during construction
     */
    public DeleteTargetListAction(Locale locale)
    {
      super(DELETE_TARGET_LIST, "DELETE_TARGET_LIST", "DELETE_TARGET_LIST_DESC", locale);
    }

    @Override
    public PageForward handleAction(PageInfo pageInfo)
    {
      // Update table data from the servlet request
      HttpServletRequest request = pageInfo.getServletRequest();
      // Edits in the other rows are copied into the table first so that they survive the delete.
      updateTableData(request);

      // Check for selected row and delete
      ServletRequestDataSet dataSet = new ServletRequestDataSet(request, TARGET_LISTS_TABLE);
      int selectedIndex = SingleSelectionBean.getSelectedIndex(dataSet);
      // A negative index means no row was selected, and an error message is shown instead.
      if (selectedIndex < 0) {
        MessageUtil.showMessageDirect(request, "error",
                PAUtil.getPAResourceString(request, "TARGET_LIST_EDIT_ERROR"),
                PAUtil.getPAResourceString(request, "NO_TARGET_LIST_SELECTED_DELETE_ERROR"));
        return null;
      } else{
        DataObject row = dataSet.getItem(selectedIndex);
        String key = (String)row.selectValue(null, ROW_KEY);
        String name = (String)row.selectValue(null, INTERNAL_NAME);
        String newVal = (String)row.selectValue(null, NEW);
        boolean isNew = Boolean.parseBoolean(newVal);

        // The row leaves the table in every case, but the list is removed from the procedure only
        // if it was already stored; a new row was never added there.
        m_tableData.remove(new Integer(key));
        if (!isNew) 
          m_procedureBean.getProcedure().removeTargetListDef(name);
      }
      return null;
    }
  }

  /**
   * Save table data into the procedure data structure. Note that all editable fields are saved, not just the fields that
   * have changed.
   */
  public void saveTableDataInProcedure()
  {
    // Iterate through the table data object
    for (Map row: m_tableData.values()) {
      boolean isNew = Boolean.valueOf((String)row.get("NEW"));
      String name = (String)row.get("INTERNAL_NAME");
      String displayName = (String)row.get("DISPLAY_NAME");
      String desc = (String)row.get("DESCRIPTION");
      String required = (String)row.get("REQUIRED");
      TargetListDefImpl targetList = null;
      // A new list is created through the metadata factory, attached to the procedure and then
      // given the default credential usages. An existing list is found by name instead.
      if (isNew) {
        ProcedureImpl proc = this.m_procedureBean.getProcedure();
        IProcedureManagerFactory factory = new IProcedureManagerFactory(PAFDepot.instance().getRepoConnection());
        IMetadataFactory metadataFtry = factory.getMetadataFactory();
        targetList = (TargetListDefImpl)metadataFtry.createTargetListDef();
        targetList.setName(name);
        targetList.setNew(isNew);
        targetList.setParentGraphNode(proc);
        proc.addTargetListDef(targetList);
        
        // The credential descriptors are rebuilt for every new list, so their display strings
        // follow the current locale.
        initCredentialInfos();
        
        for (CredentialInfo credentialInfo : credentialInfos) {
          // Create with the default credential 'normal'
          ICredentialUsageDef credential = createCredential(credentialInfo, metadataFtry);
          // Add new credential usage def to the target list
          targetList.addCredentialUsageDef(credential);
        }
      } else {
        List<TargetListDef>targetLists = this.m_procedureBean.getProcedure().getTargetListDefs();
        // This returns null when no list has this name, and updateTargetListWithInputs would then
        // fail on it.
        targetList = (TargetListDefImpl)getTargetListDef(name, targetLists);
      }
      // Update target list with inputs
      updateTargetListWithInputs(targetList, displayName, desc, required);
    }
    // Mark table data as dirty so that it will be refreshed on next display
    m_isDirty = true;
  }

  // Create credential
  private ICredentialUsageDef createCredential(CredentialInfo credentialInfo,
                                              IMetadataFactory metadataFtry) {
    List<String> credTypes = new ArrayList<String>();
    for (String credType : credentialInfo.credTypes) {
      credTypes.add(credType);
    }
    // The two null arguments are passed as given; the credential types are copied into a new list
    // from the array.
    ICredentialUsageDef credential = 
      metadataFtry.createCredentialUsageDef(credentialInfo.usage,
                                            credentialInfo.att,
                                            credTypes,
                                            credentialInfo.defCredSet,
                                            null,
                                            null,
                                            credentialInfo.isDefault);
    // Display text is stored under fixed resource keys shared by all host credential usages, with
    // localised strings as the value.
    credential.setDisplayName("HOST_CREDS_NAME", credentialInfo.displayName);
    credential.setDescription("HOST_CREDS_DESC", credentialInfo.desc); 
    return credential;
  }

  /**
   * Update a target list with the inputs given from table data
   * @param targetList, The target list retrieved from the procedure data structure
   * @param displayName, The target list display name
   * @param desc, The target list description
   * @param required, "false" or "true" depending on whether this is a required target list to execute the procedure
   */
  private void updateTargetListWithInputs(TargetListDef targetList, String displayName, String desc, String required)
  {
    TargetListDefImpl targetListImpl = (TargetListDefImpl)targetList;
    targetListImpl.setDisplayName(displayName);
    targetListImpl.setDescription(desc);
    targetListImpl.setRequired(Boolean.parseBoolean(required));
  }

  /**
   * Find duplicate entries in a list
   * @param list, an entry list
   * @return List<String>, a list containing the duplicate entries
   */
  public List<String> findDuplicates(List<String> list)
  {
    final List<String> result = new ArrayList();

    // A null or empty list gives an empty result, never null.
    if (list != null && list.size() > 0) {
      Set<String> set = new HashSet();

      for (String item : list) {
        // HashSet.add returns false for a value it already holds, so every repeat after the first
        // is collected.
        if (!set.add(item))
          result.add(item);
      }
    }
    return result;
  }

  /**
   * Get map of target list events
   * @return Target list events, keyed by event name
   */
  public Map<String, UIAction> getTargetListsEvents()
  {
    return targetListsEvents;
  }

  /**
   * Returns a new list on each call, holding the names of the two events this bean handles.
   */
  public static List<String> getManagedEvents() {
    List<String> events = new ArrayList<String>();
    events.add(ADD_TARGET_LIST);
    events.add(DELETE_TARGET_LIST);
    return events;
  }
}
