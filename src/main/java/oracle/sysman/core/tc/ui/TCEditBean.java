/*
 * Backing bean for creating, editing and viewing a template collection. The caller sets
 * detailAction and tcId first, then initRegion loads the working collection (selectedTC) and a
 * separate stored copy (cachedSelectedTC) with their included entities. It also picks the first
 * template type as the type being edited, along with that type's library page map. The page edits
 * selectedTC. calculatePendingTargets diffs it against a freshly loaded stored copy to list
 * targets awaiting sync, and save runs the createTC or editTC binding, then commits or rolls back
 * and shows a dialog. FunctorMap fields give the page per-key lookups of type labels, type
 * contents and target type names.
 */
package oracle.sysman.core.tc.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.uifwk.ui.pagepub.PublishedPageNav;

import org.apache.log4j.Category;

public class TCEditBean {
  
	/**
	 * Action codes held in detailAction: 0 is the entry state with nothing selected, 1 is create,
	 * 2 is edit and 3 is view.
	 */
	private final int EDIT_ACTION = 2;
	private final int CREATE_ACTION = 1;
	private final int ENTRY_ACTION = 0;
	private final int VIEW_ACTION = 3;
	private int tcId = 0;
	private boolean showAuditDetails = false;
  private int detailAction = 0;
  /**
   * Values 1 and 2 choose between the two header variants in getPanelHeaderText.
   */
  private int regionContext = 1;
  private Map<String,Object> returnContext = new HashMap<String,Object>();
  private boolean returnToParent = false;
  /**
   * calculateTemplatesLibraryOutCome changes this to "goto_TemplatesLibrary" on success or
   * "failed" on error.
   */
  private String returnAction = "returnToParent";
  private String templatesLibraryOutCome = "";
  private boolean privilegedUser = false;
  /**
   * Left null until getTemplateTypes first fills it.
   */
  private List<TemplateType> templateTypes =  null;
  /**
   * Stays -1 when no template types exist, which is also the id passed to TCIntgManager lookups in
   * that case.
   */
  private int editEntityType = -1;
  /**
   * Read by calculateTemplatesLibraryOutCome through its "PAGE_TYPE", "PAGE_ID" and "ACTION" keys.
   */
  private Map editEntityTypeLibraryPage = new HashMap();
	
	private TemplateCollection selectedTC = new TemplateCollection();
	/**
	 * The header reads the name from this copy, so it keeps showing the stored name while the user
	 * edits selectedTC. A failed edit restores the name from it.
	 */
	private TemplateCollection cachedSelectedTC = new TemplateCollection();//This is cached copy of the selected TC.
	
  private Map viewTaskFlowParams = new HashMap();
  
	Locale locale = EMExecutionContext.getExecutionContext().getLocale(); 
	ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),locale); 
	
	private static final Category s_log = Category.getInstance("TCEditBean");

	/**
	 * setDetailAction and setTcId must be called before this method, because both decide what gets
	 * loaded. In the entry state the previously held collections are kept and only their entities
	 * are reloaded.
	 */
	public void initRegion(){
		
		if (detailAction == ENTRY_ACTION)  {
      showAuditDetails = false;
    }
		else if (detailAction == CREATE_ACTION)  {
			// Create starts from two empty collections, so the stored copy has nothing to diff
			// against.
			selectedTC = new TemplateCollection();
			cachedSelectedTC = new TemplateCollection();
      showAuditDetails = false;
      privilegedUser = true; //when creating TC, it is by default set to full access
		}
		else{
			selectedTC = TCUtil.getTemplateCollection(tcId);
			// Builds a separate object from the loaded values, so setTcName on selectedTC leaves
			// this copy's name unchanged.
			cachedSelectedTC = new TemplateCollection(selectedTC.getTcId(),selectedTC.getTcName(),selectedTC.getTcOwner(),
				                                        selectedTC.getDescription(),selectedTC.getCreatedDate(),
                                                selectedTC.getLastUpdatedDate(),selectedTC.getLastUpdatedBy(),
                                                selectedTC.getTcGuid(),
																							  selectedTC.getAssocCount());
			showAuditDetails = true;
      EMContext context = EMContext.getCurrentEMContext();
      // The page context is named with the collection GUID only when an EM context exists.
      if (context != null){
        ContextObject obj = context.getPageContext();        
        obj.setName(selectedTC.getTcGuid());
      }
      // Only existing collections are permission-checked. Together with showAuditDetails, this
      // result drives isRightPaneDisabled.
      privilegedUser = EMAuthzService.checkEMPermission("TEMPLATECOLLECTION", "FULL_TC");
		}
		
		// Both collections load their entities, so the working and stored entity lists start out
		// equal.
		selectedTC.loadIncludedEntitiesFromDB();
		cachedSelectedTC.loadIncludedEntitiesFromDB();
    
    // The first type in the list becomes the default edit type, and its library page map is
    // fetched to match.
    if (getTemplateTypes().size()>0 ){
    editEntityType = getTemplateTypes().get(0).getTypeId();
    editEntityTypeLibraryPage = TCIntgManager.getTemplateType(editEntityType).getLibraryPageURL();
    }else{
      editEntityType = -1;
    }
	}
	
  
  /**
   * Fetched once and then cached for the bean's lifetime, so types added later are not seen.
   */
  public List<TemplateType> getTemplateTypes(){
    if (templateTypes == null){ 
      templateTypes =  TCIntgManager.getAllTemplateTypes();
    }
    return templateTypes;
  }
  
  /**
   * Included entities are keyed by type id. When the map or the entry is missing, a new empty list
   * is returned, and anything added to that list is not kept in selectedTC.
   */
  public List<TemplateEntity> getCurrentTypeIncludedEntities(){
  
    if (selectedTC.getIncludedEntities() != null && selectedTC.getIncludedEntities().get(editEntityType) != null ) {
      return selectedTC.getIncludedEntities().get(editEntityType);
    }
    return new ArrayList<TemplateEntity>();
  
  
  }
  
  /**
   * Runs the binding container's "Commit" operation; save calls this only after the save operation
   * reported no errors.
   */
  private void commitChanges(){
    BindingContainer bindings = getBindingContainer();       
    OperationBinding obCommit = (OperationBinding)bindings.getOperationBinding("Commit");
    obCommit.execute();
  
  
  }
  
  /**
   * Runs the "Rollback" operation; save calls this on every failure path.
   */
  public void revertOp(){
    BindingContainer bindings = getBindingContainer();       
    OperationBinding obRollback = (OperationBinding)bindings.getOperationBinding("Rollback");
    obRollback.execute();
  
  
  }
  
  /**
   * Stays null until calculatePendingTargets runs.
   */
  private List<Map> pendingTargetsDetail = null;
  private boolean targetsNotAffected = true;
  
  public boolean isTargetsNotAffected(){
    return targetsNotAffected;
  }
  /**
   * Returns true when at least one target row was produced. Stats are fetched only when the
   * collection has associated admin groups and the diff is non-empty; otherwise pendingTargets
   * stays empty and the result is false. For example, stats of {"Metrics": {"host": [a, b]}} give
   * one row with targetType "host", templateType "Metrics", the two-name list and targetCount 2.
   */
  public boolean calculatePendingTargets(){
  
  	Map<String,Map<String,List<String>>> pendingTargets = new HashMap<String,Map<String,List<String>>>();
  	Set<String> agGuids = TCUtil.getAssociatedAdminGroups(tcId);
    // Reloads the stored copy from the database so the diff runs against what is saved now. This
    // also updates the name the header shows.
    cachedSelectedTC =  TCUtil.getTemplateCollection(tcId);
  	cachedSelectedTC.loadIncludedEntitiesFromDB();		
  	Map<Integer, Set<String>> affectedProperties = TCUtil.getTCDifference(cachedSelectedTC, selectedTC);
  	if(agGuids.size() > 0 && affectedProperties.size() > 0) {
  		pendingTargets = TCUtil.getTCPendingTargetsStats(affectedProperties, agGuids);
  	}	
  	//these are the pending targets that need to be synced
    pendingTargetsDetail = new ArrayList();
    targetsNotAffected = true;
  	// Rows come out grouped by template type in TCIntgManager's order. Stats are keyed by each
  	// type's display name, and types with no entry add no rows.
  	for (TemplateType templType: TCIntgManager.getAllTemplateTypes()){
  			
	  
			String templateType = templType.getDisplayName();    
			if (pendingTargets.containsKey(templateType)) {
		    List<Map> pendingTargetsByType = new ArrayList<Map>();
				for(String targetType:pendingTargets.get(templateType).keySet()) {
          Map targetTypeMap = new HashMap();
          targetTypeMap.put("targetType",targetType);
          targetTypeMap.put("templateType",templateType);
          targetTypeMap.put("targetList",pendingTargets.get(templateType).get(targetType));
          targetTypeMap.put("targetCount",pendingTargets.get(templateType).get(targetType).size());
          pendingTargetsDetail.add(targetTypeMap);
          
          // Any single row marks the targets as affected.
          if (targetsNotAffected) {
            targetsNotAffected = false;
          }
        }
        
      } 
    } 
    return !targetsNotAffected;
  
  }
  
  public List getPendingTargetsDetail(){
     return pendingTargetsDetail;
  }
  
	/**
	 * Returns false, and the edit is rolled back, when the name is blank, when create returns a
	 * negative id, or when the save operation records errors. On success the change is committed
	 * and a confirmation dialog is shown.
	 */
	public boolean save(){
		BindingContainer bindings = getBindingContainer();       
    boolean valid = true;
  
    OperationBinding obSave = null;
    
    // This local shadows the field. It stays -1 when detailAction is neither create nor edit, so
    // that case takes the duplicate-name branch.
    int tcId = -1;
    
    //first validate the TC name. If the name is blank, then throw an error and return.
    if (selectedTC.getTcName() == null || selectedTC.getTcName().trim().length() == 0) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,tcMsg.getString("TC_CREATE_BLANK_ERROR"),tcMsg.getString("TC_CREATE_BLANK_ERROR"));
      valid = false;
       revertOp(); //revert all operations
      return valid;

    }
    else{
      //now check if the TC name is unique. If not, then throw an error and return.    
      if(detailAction == CREATE_ACTION) {
            // The name is trimmed before it is sent, and the operation's Integer result is the new
            // collection id.
            obSave = (OperationBinding)bindings.getOperationBinding("createTC");                      
            obSave.getParamsMap().put("tcName",selectedTC.getTcName().trim());
            obSave.getParamsMap().put("description",selectedTC.getDescription());
            obSave.getParamsMap().put("entities",selectedTC.getIncludedEntities());
            tcId = (Integer)obSave.execute();
            
  	  }	
      else if (detailAction == EDIT_ACTION) {
        obSave = (OperationBinding)bindings.getOperationBinding("editTC");
        obSave.getParamsMap().put("tcId",selectedTC.getTcId());
        obSave.getParamsMap().put("tcName",selectedTC.getTcName().trim());
        obSave.getParamsMap().put("description",selectedTC.getDescription());
        obSave.getParamsMap().put("entities",selectedTC.getIncludedEntities());
        // On edit the id comes from selectedTC and the operation's result is ignored, so an edit
        // failure shows up only through obSave's errors.
        tcId = selectedTC.getTcId();
        obSave.execute();
        

        
		  }
      
     
		  if(tcId < 0 ) //this will be -1, if the name was duplicate
	    {
        
	       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                             MessageFormat.format(tcMsg.getString("TC_CREATE_DUP_ERROR"),selectedTC.getTcName()),
	                           MessageFormat.format(tcMsg.getString("TC_CREATE_DUP_ERROR"),selectedTC.getTcName()));
         revertOp(); //revert all operations
	       valid = false;
         return valid;
	     }
      else if (obSave.getErrors().size() == 0){
        valid = true;
        int action = 0;
        String message = "";
        
        if (detailAction == CREATE_ACTION) {
          action = EDIT_ACTION;
          
          if (selectedTC.getTcName() != null && selectedTC.getTcName().length() > 0 ){
                             message = MessageFormat.format(tcMsg.getString("CREATE_TEMPLATE_MSG_SUCC"),selectedTC.getTcName());
          }  
          
   	    }	
        else {
          action = VIEW_ACTION;
          
          if (selectedTC.getTcName() != null && selectedTC.getTcName().length() > 0  ){
                     message = MessageFormat.format(tcMsg.getString("EDIT_TEMPLATE_MSG_SUCC"),selectedTC.getTcName());
          } 
   		  }
        
    
        commitChanges(); //called this method to make sure all the DML gets committed to the database.
  	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,message,message,true);
        // Refreshes the inline message layout component so the confirmation appears without a full
        // page reload.
        AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
        
    	            	  
	    }
      else{
        //process errors
        valid =  false;
        // Stays 0 unless an error's cause is present. The loop keeps the SQL error code of the
        // last error that carries a cause.
        int errCode = 0;     
        List errors = obSave.getErrors();
        Iterator it = errors.iterator();
        while(it.hasNext()) {
          
          // Each recorded error is treated as a JboException whose cause, when present, is a
          // SQLException.
          SQLException ex = (SQLException)((JboException)it.next()).getCause();
          if(ex != null) {
            errCode =ex.getErrorCode();
          }
        }
        if(detailAction == CREATE_ACTION) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                    MessageFormat.format(tcMsg.getString("CREATE_TEMPLATE_MSG_ERROR"),selectedTC.getTcName()),
                                    MessageFormat.format(tcMsg.getString("CREATE_TEMPLATE_MSG_ERROR"),selectedTC.getTcName()));  
        }
        else {
          
          // Restores the stored name so a rejected rename does not stay on screen, and the error
          // text uses the stored name.
          selectedTC.setTcName(cachedSelectedTC.getTcName());
          String errorMsg="";
          // Code 20507 selects the ERR_SYNC_RUNNING_EDIT_TC text; any other code, including 0,
          // uses the generic edit error.
          if (errCode == 20507) {
            errorMsg = MessageFormat.format(tcMsg.getString("ERR_SYNC_RUNNING_EDIT_TC"),selectedTC.getTcName());
          }
          
          else{
              errorMsg = MessageFormat.format(tcMsg.getString("EDIT_TEMPLATE_MSG_ERROR"),selectedTC.getTcName());
          }
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,errorMsg,errorMsg);
        }
         revertOp(); //revert all operations
        
      }
    }
    return valid;
		 	
	 	 
	}
  
  /**
   * The library page map must contain "PAGE_TYPE". "SDK_PAGE" navigates through PublishedPageNav
   * using its "PAGE_ID" as sdk_page_id, while "NEW_PAGE" uses its "ACTION" value as the outcome.
   * Any other page type leaves both the outcome and returnAction unchanged.
   */
  public void calculateTemplatesLibraryOutCome(){
    Map<String,String>params = new HashMap<String,String>();
    Locale locale_l = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle tcBundle = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale_l);
    if (editEntityTypeLibraryPage.get("PAGE_TYPE").equals("SDK_PAGE")){
      String sdkPageId = (String)editEntityTypeLibraryPage.get("PAGE_ID");
      params.put("sdk_page_id",sdkPageId);
      PublishedPageNav publishPage = new PublishedPageNav();
      try{
      templatesLibraryOutCome = publishPage.navigate(params);
      returnAction = "goto_TemplatesLibrary";
      }
      catch(Exception ex){
        // The message is formatted with an empty argument array, so the bundle text is used with
        // no substitutions.
        String errorMsg = MessageFormat.format(tcBundle.getString("NAVIGATION_ERROR"),new Object[]{});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,errorMsg,errorMsg);
        returnAction = "failed";
      } 
      
    }
    else if(editEntityTypeLibraryPage.get("PAGE_TYPE").equals("NEW_PAGE")){
      try{
      templatesLibraryOutCome = (String)editEntityTypeLibraryPage.get("ACTION");
      returnAction = "goto_TemplatesLibrary";
      }
      catch(Exception ex){
        String errorMsg = MessageFormat.format(tcBundle.getString("NAVIGATION_ERROR"),new Object[]{});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,errorMsg,errorMsg);
        returnAction = "failed";
      } 
    
    }
    
  
  
  }
  
  /**
   * Save, commit and rollback all go through the binding container current for the request.
   */
  protected BindingContainer getBindingContainer(){
  
  // get the current binding container
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  
  }
  
  /**
   * The pane is disabled when nothing is selected, or when an existing collection
   * (showAuditDetails is true only after loading by id) is shown to a user without FULL_TC. Create
   * is therefore never disabled.
   */
  public boolean isRightPaneDisabled(){
   
   
    if(detailAction == ENTRY_ACTION || (!privilegedUser && showAuditDetails))
       return true;
    else
      return false;
  
  }
  
  /**
   * The key is a TemplateType. When selectedTC has an entity map, the label combines the display
   * name and the entity count; for example, a type with 3 entities is formatted as
   * TYPE_DISPLAY_WITH_CONTENTS with the name and "3". That map must contain an entry for every
   * type looked up, because the count is read without a null check.
   */
  private FunctorMap typeNameWithContents = 
        new FunctorMap() {

        public Object get(Object key) {
            TemplateType type = (TemplateType)key;
            String displayStr = "";
            if (selectedTC.getIncludedEntities() != null) {
              String numEntities = String.valueOf((selectedTC.getIncludedEntities().get(Integer.valueOf(type.getTypeId()))).size());
              displayStr = MessageFormat.format(tcMsg.getString("TYPE_DISPLAY_WITH_CONTENTS"),type.getDisplayName(),numEntities);
            }
            else{
              displayStr = type.getDisplayName();
            }
            return displayStr;
        }
  };
  
  public FunctorMap getTypeNameWithContents(){
      return typeNameWithContents; 
  }
  
  /**
   * Falls back to the raw target type string when no localized label is found.
   */
  private FunctorMap tgtTypeDisplayName =  new FunctorMap() {
        public Object get(Object targetType) {
        
        String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel((String)targetType);
        return targetTypeLabel!=null?targetTypeLabel:targetType;      
        }
  
  };
  
  public FunctorMap getTgtTypeDisplayName(){
  return  tgtTypeDisplayName ;
  
  }
  
  /**
   * Works like getCurrentTypeIncludedEntities but for any TemplateType key, returning a new empty
   * list when the type has no entry.
   */
  private FunctorMap typeContents =   
                          new FunctorMap() {

                          public Object get(Object key) {
                              TemplateType type = (TemplateType)key;
                              if (selectedTC.getIncludedEntities() != null && selectedTC.getIncludedEntities().get(type.getTypeId()) != null ) {
                                return selectedTC.getIncludedEntities().get(type.getTypeId());
                                
                              }
                              else{
                              
                                return new ArrayList<TemplateEntity>();
                              
                              }
                          }
    };
  
    public FunctorMap getTypeContents(){
           return typeContents;
    }
  
  
    /**
     * Looks up editEntityType, which is -1 when no template types exist.
     */
    public String getCurrentTemplateTypeDisplayName(){
      
       return TCIntgManager.getTemplateType(editEntityType).getDisplayName();  
      
    }
  
    public Map getEditEntityTypeLibraryPage(){
       return editEntityTypeLibraryPage;
    }
  
  
    public boolean isShowAuditDetails() {
	    return showAuditDetails;
	}

	public int getDetailAction() {
		return detailAction;
	}

    public void setTcId(int tcId) {
        this.tcId = tcId;
    }
	
	public int getTcId() {
		return tcId;
	}
  
	 public void setDetailAction(int detailAction) {
        this.detailAction = detailAction;
  }
  
    public void setRegionContext(int regionContext) {
        this.regionContext = regionContext;
    }
  
    
	public int getRegionContext() {
		return regionContext;
	}
  
  public int getEditEntityType(){
     return editEntityType; 
  }
  
  public TemplateCollection getSelectedTC(){
     return selectedTC; 
  }
  
  public boolean isReturnToParent(){
    return returnToParent;
  }
 
   
  public String getReturnAction(){  
  
    return returnAction;
  
  }
  
  
  /**
   * Returns the view task-flow map of the type currently being edited.
   */
  public Map getViewTemplateEntityMap(){
      
    TemplateType templateType = TCIntgManager.getTemplateType(editEntityType);
    return templateType.getViewTemplateEntityTaskFlowMap();
        
  }
  
  public String getTemplatesLibraryOutCome(){
      
    return templatesLibraryOutCome;
  
  }


/**
 * The entry state shows TEMPLATE_DETAILS in region context 1 and a single space in context 2.
 * Create uses the plain create text. Edit and view format the name from cachedSelectedTC, so the
 * header keeps the stored name during edits; view in context 2 also yields a single space.
 */
public String getPanelHeaderText(){
  String header = "";
  
  if (detailAction == ENTRY_ACTION){
    if(regionContext == 1 )
       header = tcMsg.getString("TEMPLATE_DETAILS");
    else if(regionContext == 2 ){
      header = tcMsg.getString("NO_ASSOCIATED_TC_DETAILS");
      header = " ";
    }
    
  }
  else if (detailAction == CREATE_ACTION)  
    header = tcMsg.getString("CREATE_TEMPLATE_MSG");
  else if(detailAction == EDIT_ACTION) {
    
    header = MessageFormat.format(tcMsg.getString("EDIT_TEMPLATE_MSG"),cachedSelectedTC.getTcName());
  }
  
  else if(detailAction == VIEW_ACTION) {
    
     if(regionContext == 1)
         header = MessageFormat.format(tcMsg.getString("VIEW_TEMPLATE_MSG"),cachedSelectedTC.getTcName());
     else if(regionContext == 2){
         header = tcMsg.getString("ASSOCIATED_TC_DETAILS");
         header = " ";    
     }
	}	
  
  return header;
}
  

  public void setReturnContext(Map<String, Object> returnContext) {
    this.returnContext = returnContext;
  }

  public Map<String, Object> getReturnContext() {
    return returnContext;
  }
  
  /**
   * Reads the "actionOutcome" entry as a String, which is null when the return context has no such
   * entry.
   */
  public String getReturnContextOutCome(){
  
    return (String)returnContext.get("actionOutcome");  
  
  }

  public void setEditEntityTypeLibraryPage(Map editEntityTypeLibraryPage) {
    this.editEntityTypeLibraryPage = editEntityTypeLibraryPage;
  }

  public void setEditEntityType(int editEntityType) {
    this.editEntityType = editEntityType;
  }
  
  public void setReturnAction(String returnAction) {
    this.returnAction = returnAction;
  }
  
  
public boolean isPrivilegedUser(){
    return privilegedUser;  
}

  /**
   * Copies the entries into a new map, so later changes to the caller's map are not seen here. A
   * null or empty argument leaves an empty map.
   */
  public void setViewTaskFlowParams(Map viewTaskFlowParams) {
    this.viewTaskFlowParams = new HashMap();
    if (viewTaskFlowParams != null && viewTaskFlowParams.keySet().size()>0){
      this.viewTaskFlowParams.putAll(viewTaskFlowParams);      
    
    }
    
  }

  public Map getViewTaskFlowParams() {
    return viewTaskFlowParams;
  }

    
}
