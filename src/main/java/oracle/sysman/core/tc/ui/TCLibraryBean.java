/*
 * Holds view-scoped state for the template collection library page: the list of all template
 * collections, the one selected, and the flags that drive the edit and delete controls. A caller
 * stores a selection with setSelectedTC and then runs fetchDataForSelectedRow. That step picks the
 * delete popup, switches to edit mode, checks the FULL_TC privilege and re-queries the association
 * view object for the collection's id. getSelectedTreeState rebuilds the main table's selected row
 * key from the selected name, and reset returns the page to its entry state.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sql.RAW;
import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class TCLibraryBean extends EMObject
{

  
  private final int EDIT_ACTION=2;
  private final int CREATE_ACTION=1;
  private final int VIEW_ACTION=3;
  /**
   * ENTRY_ACTION (0) is also detailAction's starting value, so isFirstLoad stays true until a row
   * is selected or fetched.
   */
  private final int ENTRY_ACTION=0;
  
  private int detailAction=0;
  private boolean privilegedUser = false;
  /**
   * Holds "deleteConfirmation" when the selected collection has no associations and "cannotDelete"
   * otherwise; getDeletePopup blanks it for users without FULL_TC.
   */
  private String deletePopup = null;
  private List<TemplateCollection> tcList=null;
  /**
   * Starts as an empty TemplateCollection rather than null, so getters called before any selection
   * read its defaults.
   */
  private TemplateCollection selectedTC = new TemplateCollection();
  
  // Check authorization for CREATE_TC priv, only then show the button
  private boolean enableCreate = true;
  /**
   * Returned as is by getTcRegionParams, so callers fill it in place; handleClickTC reads its
   * "tcId" entry as an Integer.
   */
  private HashMap tcRegionParams = new HashMap();
  
  /**
   * Locale and message bundle are fixed when the bean is created and used for every formatted
   * message it returns.
   */
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  private static final Category s_log =
        Category.getInstance("TCLibraryBean");

  
  public TCLibraryBean()
  {
    super();

  }
  
  /**
   * Loads the collection list and sets enableCreate from the CREATE_TC permission.
   */
  public void initializeData() 
  {
    initUITable();
    
    // Check authorization for CREATE_TC priv, only then show the button
    enableCreate = EMAuthzService.checkEMPermission("TEMPLATECOLLECTION", "CREATE_TC");
  }
  
  /**
   * Reloads the list and drops the selection; nulling _selectedState makes the next
   * getSelectedTreeState call rebuild an empty key set.
   */
  public void reset()
  {
    initUITable();
    
    this.detailAction=ENTRY_ACTION;
    this.selectedTC = new TemplateCollection();    
    _selectedState = null;
  }
 
  public void fetchDataForSelectedRow() {
    
    if(selectedTC == null)
      return;
    
    // Example: an assoc count of 0 gives "deleteConfirmation", while 3 gives "cannotDelete".
    if(selectedTC.getAssocCount() == 0)
      deletePopup = "deleteConfirmation";
    else
      deletePopup = "cannotDelete";
    
    // Leaving ENTRY_ACTION makes isFirstLoad false from here on.
    detailAction = EDIT_ACTION;
    
    // Set the page context name to the TC guid for security
    EMContext context = EMContext.getCurrentEMContext();
    // With no current context the page name is not set, but the remaining steps still run.
    if (context != null) {
      ContextObject obj = context.getPageContext();
      obj.setName(selectedTC.getTcGuid());
    }
    
    // Full TC privilege allows editing the selected TC
    privilegedUser = EMAuthzService.checkEMPermission("TEMPLATECOLLECTION", "FULL_TC");
    
    BindingContainer bindings = getBindingContainer();
    if (bindings != null) {
      DCBindingContainer bc = (DCBindingContainer)bindings;
      // The association view object lives in the application module behind the
      // TemplateCollectionAMDataControl data control.
      ApplicationModule am = (ApplicationModule)bc.findDataControl("TemplateCollectionAMDataControl").getApplicationModule();
      
      // Reset VO to new selected TC
      loadTcAgAssocDetails(am);
    }
  }
  
  protected BindingContainer getBindingContainer() {
      return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  private RichTable getTcTable()
  {
    // Finds the library table by its full component id path; TCLibraryViewBean uses the same id.
    RichTable tcTable = (RichTable) AdfUtil.findComponent("emT:pt3:pcl:mainT");
    
    return tcTable;
  }
  
  private RichTable getTcAssocTable()
  {
    RichTable tcAssocTable = (RichTable) AdfUtil.findComponent("pcl3:tcabl");

    return tcAssocTable;
  }
  
  private RowKeySet _selectedState;
  
  public RowKeySet getSelectedTreeState ()
  {
    RichTable tcTable = getTcTable();
    
    // Built once and cached; a new key set is made only while the cache is null or empty.
    // setSelectedTC and reset clear it, so a new selection rebuilds it.
    if (_selectedState == null || _selectedState.size() == 0) 
    {
      RowKeySet tableState = new RowKeySetImpl();
      // Wraps the table's value as a CollectionModel so rows can be walked by index.
      CollectionModel model = ModelUtils.toCollectionModel(tcTable.getValue());
      tableState.setCollectionModel(model);
      
      if(selectedTC.getTcName() != null && selectedTC.getTcName().length() > 0)
      {
        Object rowKey = findRowKey(model, selectedTC.getTcName());
        if(rowKey != null)
        {
          // Clears the model's current row, which findRowKey left on the last row it visited.
          model.setRowKey(null);  
          tableState.add(rowKey);
        }
      }
      
      _selectedState = tableState;
    }
    return _selectedState;
  }
  
  /**
   * Walks rows in index order and returns the key of the first row whose name equals selectedTC's
   * name, or null if none match.
   */
  private Object findRowKey(CollectionModel model, String tcName)
  {
    TemplateCollection findObj = null;
    
    for (int i = 0; i < model.getRowCount(); i++) 
    {
      model.setRowIndex(i);
      findObj = (TemplateCollection)model.getRowData();
      if(findObj != null)
      {
        String currTCName = findObj.getTcName();
        if(selectedTC.getTcName().equals(currTCName))
          return model.getRowKey();
      }
    }  
    
    return null;
  }
  
  private void loadTcAgAssocDetails(ApplicationModule am)
  {
    ViewObject vo = am.findViewObject("TcAgAssoc3");  
    // Binds the TC_ID named parameter to the selected collection's id and re-runs the query, so
    // the association table shows only that collection's rows.
    vo.setNamedWhereClauseParam("TC_ID", selectedTC.getTcId());
    vo.executeQuery();  
  }
  
  /**
   * Function to clear the selection on the TC AG Assoc table
   * 
   * @param table
   */
   private void clearSelection(RichTable table)
   {
     if(table!=null)
     {
       RowKeySet keySet =table.getSelectedRowKeys();
       if(keySet!=null)
         keySet.clear();
     }
   }
   
   /**
    * Picks one of three messages by association count. A count of 0 gives TC_ASSOC_WITH_NO_AG and
    * also sets deletePopup to "deleteConfirmation". A count of 1 gives the single-group form. Any
    * other count, for example 4, fills the name and 4 into TC_ASSOC_WITH_AG.
    */
   public String getDisassociatePopUpMsg()
   {
     int assocs = selectedTC.getAssocCount();
     String msg = "";
     
     if(assocs == 0)
     {
       deletePopup = "deleteConfirmation";
       msg = MessageFormat.format(tcMsg.getString("TC_ASSOC_WITH_NO_AG"), selectedTC.getTcName());
     }
     else if(assocs == 1)
       msg = MessageFormat.format(tcMsg.getString("TC_ASSOC_WITH_SINGLE_AG"), selectedTC.getTcName());
     else
       msg = MessageFormat.format(tcMsg.getString("TC_ASSOC_WITH_AG"), selectedTC.getTcName(), assocs);
     
     return msg;
   }
   
   /**
    * Maps each selected association row's admin group guid (the AgGuid RAW as a string) to the
    * selected collection's name. An empty selection gives an empty map, and repeated guids
    * collapse into one entry.
    */
   public Map<String, String> getSelectedAdminGroupsAssocMap()
   {
     RichTable tcAgAssocTable = getTcAssocTable();
     RowKeySet rows =  tcAgAssocTable.getSelectedRowKeys();
     JUCtrlHierBinding treeBinding=null;
     JUCtrlHierNodeBinding rowData=null;
     Row row = null;
     Map<String,String> selectedAdminGroupsAssocMap= new HashMap<String,String>();
     String adminGroup ="";
     String adminGroupGuid="";
     
     if(rows.size()>0)
     {
       // access the selections row set
       Iterator rksIterator = rows.iterator();
       //get the underlying tree binding
       treeBinding=(JUCtrlHierBinding)((CollectionModel)tcAgAssocTable.getValue()).getWrappedData();

       while(rksIterator.hasNext()){
          List key = (List)rksIterator.next();
          rowData=(JUCtrlHierNodeBinding)treeBinding.findNodeByKeyPath(key);
          row=rowData.getRow();
          adminGroup = (String)row.getAttribute("TargetName");
          adminGroupGuid=((RAW)row.getAttribute("AgGuid")).stringValue();
          selectedAdminGroupsAssocMap.put(adminGroupGuid,selectedTC.getTcName());
       }
       
       // The selection is cleared after reading, so a second call returns an empty map until the
       // user selects again.
       clearSelection(tcAgAssocTable);
     }
     
     return selectedAdminGroupsAssocMap;
   }

  /**
   * Users without FULL_TC always get null, and the stored value is wiped as well.
   */
  public String getDeletePopup() {
    if(!privilegedUser)
      deletePopup = null;
    return deletePopup;
  }

  
  public boolean isFirstLoad()
  {
    if(detailAction==ENTRY_ACTION)
      return true;
    else
      return false;
  }
  
  public String getTcInstructionsText()
  {
    List<TemplateType> teList =
      TCIntgManager.getAllTemplateTypes();
  
    // The instruction text uses the first three template types; missing ones are left blank.
    if(teList != null && teList.size() > 0)
    {
      // Example: with two template types, t1 is the second type's display name and t2 is blank.
      String t1 = teList.size() > 1 ? teList.get(1).getDisplayName() : "";
      String t2 = teList.size() > 2 ? teList.get(2).getDisplayName() : "";
      String insText = MessageFormat.format(tcMsg.getString("TC_LIBRARY_INSTR"), teList.get(0).getDisplayName(), t1, t2);
      return insText;
    }
    else
      return "";
  }
  public int getDetailAction() {
    return detailAction;
  }
 
  public boolean isPrivilegedUser() {
    return privilegedUser;
  }
  
  /**
   * Replaces the list with a fresh one from TCUtil; other handlers call this to refresh the table
   * after changes.
   */
  public void initUITable()
  {
    tcList = TCUtil.getAllTemplateCollections();    
  }
  
  public void setTcList(List<TemplateCollection> tcList) {
    this.tcList = tcList;
  }

  public List<TemplateCollection> getTcList() {
    return tcList;
  }

  /**
   * Clearing the cached key set makes getSelectedTreeState rebuild it from the new collection's
   * name.
   */
  public void setSelectedTC(TemplateCollection selectedTC) {
    this.selectedTC = selectedTC;
    _selectedState = null;
  }

  public TemplateCollection getSelectedTC() {
    return selectedTC;
  }
  
  public boolean isEnableCreate() {
    return enableCreate;
  }

  public HashMap getTcRegionParams() {
    return tcRegionParams;
  }
}
