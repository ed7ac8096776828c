/*
 * Backs the Software Library pages that view or edit one entity (a library component). The
 * constructor builds a map of step contents, each holding a localized label and a task flow. A
 * caller sets the entity URN and mode, then calls initializeData. That call loads the component,
 * works out edit permission and fills m_inputMap, the parameter map shared with the step regions,
 * action handlers, the save methods and isFileSetAltered. saveEntity writes the collected
 * component state back and can stream local files; saveEntityAndSubmitJob then submits a job.
 * navigationMethod hands return parameters to the next page through the InterPageMessageBean.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UIContent;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UploadFilesPageModel;
import oracle.sysman.swlib.common.SwlibAccessControl;
import oracle.sysman.swlib.common.SwlibActionType;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.spi.storage.AbstractFileSet;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;

/**
 * <p>Specialized page model implementation that is responsible for the view/edit
 * page operations. This page model implements the model layer for the view and 
 * edit pages in a given context of the Software Library's user flows.
 * </p>
 * 
 * <p>The steps rendered for an entity are held in a content map keyed by step name.
 * Attributes and child page components which are specific to a given entity type
 * reside on the configure step.
 * </p>
 */
public class ViewEditPageModel extends EMObject
{
  
  /**
   * Logger instance for reporting and debugging error/warning/info/debug messages
   */
  private static final Logger s_log = Logger.getLogger("core.swlib.ui");
  
  /**
   * Must be set before initializeData, or that method only logs a warning and clears the content
   * map; saveEntity replaces it with the URN of the saved component.
   */
  String                      m_entityUrn        = null;
  /**
   * Filled from the component version in initializeData and passed to the privilege checks in
   * hasEditEntityPriv.
   */
  String                      m_entityRevision   = null;
  /**
   * Compared against the view and edit mode constants with equals, so a null mode makes
   * initializeData, getEntityName and isEditBTNRendered throw NullPointerException.
   */
  String	                  m_mode             = Constants.VIEW_MODE;
  /**
   * Raw map handed to the step regions as input parameters and to every action handler; it also
   * carries values back from the regions, such as the upload region state and the property
   * dictionary.
   */
  Map                         m_inputMap         = new HashMap();
  String                      m_entityName;
  ComponentState              m_compState;
  String                      m_type;
  String                      m_subtype;
  /**
   * Key into m_contentMap that selects which step's action handler invokeActionHandler runs.
   */
  String                      m_currentStep      = "step1";
  /**
   * True only when the subtype allows UI edits, the user holds edit or delete privilege and the
   * tenant allows the edit action; getEditBTNDisabled returns its negation.
   */
  Boolean 					  m_hasEditPermission = false;
  /**
   * Set when, in edit mode, any entry of a writeable file set is still INPROGRESS; the page then
   * loads no state and shows no steps.
   */
  boolean                     m_statusInProgress = false;

  //Content of each step, keyed by step name
  Map<String, UIContent>      m_contentMap       = new HashMap<String, UIContent>();
  
  /**
   * Passed to the regions under "uploadSrcInstrTip"; nothing here assigns another value.
   */
  String	                  m_uploadTip        = "";

  //Outcome of the action taken from the view page.
  String                      m_actionOutcome    = null;
  
  //Input parameters that can be passed to the view page automatically after 
  //performing operations on the view page.
  String                      m_returnURLParams  = null;
 
  /**
   * Fixed describe task flow reference, parsed on each call to getDynamicTaskFlowId.
   */
  private String taskFlowId="/WEB-INF/core/swlib/core-swlib-describe-task-flow.xml#core-swlib-describe-task-flow";   
  
  /**
   * Labels are resolved once, with the client locale at construction time, so a later locale
   * change does not relabel the steps.
   */
  public ViewEditPageModel()
  {
    Locale locale = NLSUtil.getClientLocale();
    
    //--------------------------------- Step 1 -----------------------------------//
    String text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DESCRIBE_LBL", locale);
    UIContent u1 = new UIContent(text, Constants.DESCRIBE_CONTEXT, UIUtil.DESCRIBE_TASK_FLOW_ID, false, null); 
    m_contentMap.put("step1", u1);
    
    
    //------------------------------- Steps 2 and 3 -------------------------------//
    text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CONFIGURE_LBL", locale);
    UIContent u2 = new UIContent(text, Constants.CUSTOM_STEP_CONTEXT, UIUtil.CUSTOM_STEP_TASK_FLOW_ID, false, null);
    m_contentMap.put("step2", u2);
    // Steps 2 and 3 share the configure label, but each has its own context and task flow.
    UIContent u3 = new UIContent(text, Constants.CONFIGURE_CONTEXT, UIUtil.CONFIGURE_TASK_FLOW_ID, false, null);
    m_contentMap.put("step3", u3);
    
    
    //--------------------------------- Step 4 -----------------------------------//
    text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SELECT_FILES_LBL", locale);
    UIContent u4 = new UIContent(text, Constants.UPLOAD_CONTEXT, UIUtil.UPLOAD_TASK_FLOW_ID, false, null);
    m_contentMap.put("step4", u4);
    
    
    //--------------------------------- Step 5 -----------------------------------//
    text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SET_DIRECTIVES_LBL", locale);
    UIContent u5 = new UIContent(text, Constants.SET_DIRECTIVES_CONTEXT, UIUtil.SET_DIRECTIVES_TASK_FLOW_ID, false, null);
    m_contentMap.put("step5", u5);
  
    //--------------------------------- End --------------------------------------//
  }
  
  /**
   * Order matters: the context is set, the component is fetched, the revision is read before the
   * privilege checks, and only then are state and input parameters loaded. A missing component
   * leaves the model empty without clearing the steps.
   */
  public void initializeData()
  {
	boolean error = false;
	try
	{
	    //Load the components here irrespective of the mode
        if (m_entityUrn == null)
        {
          //System Error
          error = true;
          // Returning here still runs the finally block, which clears the content map because
          // error is already true.
          s_log.warning("Input parameter to ViewEditPageModel is null", new Object[]{});
          return;
        }
        
        setSwlibContext();
      
        // A malformed URN string raises UrnException, which is turned into an EMSystemException
        // below; a null result skips all loading.
        Component comp = getComponentManager().getComponent(URN.fromString(m_entityUrn));
        if (null != comp)
        {
          m_entityName = comp.getDisplayName();
          m_entityRevision = comp.getVersion();
          // Short-circuit order: the subtype check runs first, and the privilege and tenant checks
          // only when the earlier ones pass.
          m_hasEditPermission = (SWLibUtil.isEditAllowedFromUI(comp.getSubtype()) && 
        		  				 hasEditEntityPriv(comp.getUrn()) && 
        		  				 TenantUtil.checkActionAllowed(SwlibActionType.EDIT, comp.getTenantId()));
          
          //If the mode is edit, ensure that the logged in user has i.e editEntityPriv on this entity 
          //else throw an exception
          if (m_mode.equals(Constants.EDIT_MODE))
          {
            // Edit mode itself is gated only by the privilege check; the subtype and tenant
            // conditions affect only the edit button state.
            if (!hasEditEntityPriv(comp.getUrn()))
            {
              Locale locale   = NLSUtil.getClientLocale();
              String user     = EMExecutionContext.getExecutionContext().getEMUser();
              String action   = UIUtil.getLocalizedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "EDIT_ARG", locale);
              Object[] args   = new Object[] {user, action};
              String errMsg   = UIUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "ERR_NOT_SUFFICIENT_PRIVS_ON_ENTITY", args, locale);
              
              error = true;
              // Thrown after error is set, so the finally block empties the content map and no
              // step renders.
              throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null);
            }
          }//end - if(mode == edit)
          
          // In-progress files are checked only in edit mode and only for writeable file sets; the
          // scan stops at the first INPROGRESS entry.
          if(m_mode.equals(Constants.EDIT_MODE)){
        	  FileSet fs = comp.getFileSet();
        	  if(fs instanceof WriteableFileSet){
        		  Iterable<FileEntry> fileEntries = fs.getFileEntries();
        		  if(fileEntries != null){
        			  for(FileEntry fe : fileEntries){
        				  if(FileEntryStatusType.INPROGRESS.equals(fe.getStatus())){
        					  m_statusInProgress = true;
        					  break;
        				  }
        			  }
        		  }
        	  }
          }
          if(!m_statusInProgress){
        	  //Get the content variables from the backend
        	  m_compState = new ComponentState(comp);
        	  m_type = comp.getType().getKey().toString();
        	  if(comp.getSubtype() != null){
        		  m_subtype = comp.getSubtype().getKey().toString();
        	  }
        	  m_inputMap.put(Constants.COMP_STATE_PARAM, m_compState);

        	  // Unlike m_entityName, which uses getDisplayName() without a locale, the region
        	  // receives the display name and description localized for the client.
        	  m_inputMap.put(Constants.ENTITY_DISPLAY_NAME, comp.getDisplayName(NLSUtil.getClientLocale()));
        	  m_inputMap.put(Constants.ENTITY_DESC, comp.getDescription(NLSUtil.getClientLocale()));
        	  m_inputMap.put(Constants.MODE_PARAM, m_mode);
        	  m_inputMap.put("uploadSrcInstrTip", m_uploadTip);
        	  m_inputMap.put("preselectWritableStorageLoc", "N");
        	  // The file set is read from the component state and stored as the existing file set;
        	  // saveEntity and isFileSetAltered compare new uploads against it.
        	  FileSet fs = m_compState.getFileSet();
        	  if(fs != null)
        	  {
        		  m_inputMap.put(SWLibUtil.EXISTING_FILE_SET, fs);
        	  }
        	  // Adjusts the step contents built in the constructor for this type, subtype and
        	  // mode.
        	  UIUtil.initializeContentMap(m_contentMap, m_type, m_subtype, m_mode);
          }

        }//end - if component was found.
 	}
    catch (ComponentException ce)
    {
    	//Invalid edit request.
    	error = true;
    	// Component lookup failures are reported through the helper as an application error.
    	SWLibUtil.throwEMApplicationException(ce, s_log);
    }
	catch(UrnException urnexe)
	{
		error = true;
		throw new EMSystemException(MessageType.ERROR,
									new LocalizedMessage("An error was encountered while loading the page." +
															" Please see logs for detail."),
									null,
									urnexe);
	}
	catch(SwlibMetadataException me)
    {
	  error = true;
	  throw new EMSystemException(MessageType.ERROR,
              new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."),
              null,
              me);
    }
	catch(StorageException se)
	{
		error = true;
		throw new EMSystemException(MessageType.ERROR,
									new LocalizedMessage("An error was encountered while loading the page." +
															" Please see logs for detail."),
									null,
									se);
	}  
	finally{
		// Clearing the map makes getTaskFlowId return the dummy task flow for every step.
		if(error || m_statusInProgress){
			m_contentMap.clear();
		}
	}
  }//end - initializeData()
  
  /**
   * Lets the page tell that the file set was still being uploaded, which is why no steps are
   * shown.
   */
  public boolean getFileSetStatus(){
	  return m_statusInProgress;
  }
  public void setActionOutcome(String actionOutcome)
  {
    m_actionOutcome = actionOutcome;
  }
  
  public String getActionOutcome()
  {
    return m_actionOutcome;
  }
  
  public void setReturnURLParams(String params)
  {
    m_returnURLParams = params;
  }
  
  public String getReturnURLParams()
  {
    return m_returnURLParams;
  }
  
  public String doCancel()
  {
    return navigationMethod("cancel");
  }
  
  /**
   * A stored action outcome takes precedence over the argument, and only then are the return
   * parameters copied. For example, "a=1&b=2" puts a→1 and b→2 into the bean's parameter map and
   * returns m_actionOutcome.
   */
  public String navigationMethod(String actionOutcome)
  {
    if (m_actionOutcome != null)
    {
      //Put the return parameters into the IPMB
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      
      if (m_returnURLParams != null && !m_returnURLParams.equals(""))
      { 
        // Query-string style parsing with no decoding, so any '=' or '&' inside a value breaks the
        // pair.
        String[] params = m_returnURLParams.split("&");
        if (params != null && params.length > 0)
        {
          for (String param : params)
          {
            // Pairs that do not split into exactly two parts are dropped: "k=" becomes ["k"]
            // because split drops trailing empty strings, and "a=b=c" yields three parts.
            String[] nameValue = param.split("=");
            if (nameValue != null && nameValue.length == 2)
            {
              ipmbMap.put(nameValue[0], nameValue[1]);
            }
          }
        } //end - if (params in the url were found)
        else
        { 
          //There could be only one param here
          String[] nameValue = m_returnURLParams.split("=");
          if (nameValue != null && nameValue.length == 2)
          {
            ipmbMap.put(nameValue[0], nameValue[1]);
          } 
        }
      }
      
      return m_actionOutcome;
    }
    
    return actionOutcome;
  }
  
  public Map getContentMap()
  {
    return m_contentMap;
  }
  
  public String getEntityDisplayName()
  {
    return m_entityName;
  }
  
  /**
   * Header text is formatted with the name and revision; the bundle key depends on whether the
   * mode is edit.
   */
  public String getEntityName()
  {
    Object args[] = new Object[] {m_entityName, m_entityRevision};
    
    if (m_mode.equals(Constants.EDIT_MODE))
    {
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_ENTITY_HDR_LBL", args, NLSUtil.getClientLocale());
    }
    else
    {
      return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "VIEW_ENTITY_HDR_LBL", args, NLSUtil.getClientLocale());
    }
  }
  
  /**
   * The edit button appears only in view mode; whether it is enabled is decided separately by
   * getEditBTNDisabled.
   */
  public boolean isEditBTNRendered()
  {
	 boolean rendered = false;
	 
	 if(m_mode.equals(Constants.VIEW_MODE)){
		 rendered = true;
	 }
	 
	 return rendered;
  }
  
  public boolean getEditBTNDisabled()
  {
	  return !m_hasEditPermission;
  }
  
  public Map getRegionInputParam()
  {
    return m_inputMap;
  }
  
  public void setEntityUrn(String urn)
  {
    m_entityUrn = urn;
  }
  
  public String getEntityUrn()
  {
    return m_entityUrn;
  }
  
  public void setMode(String mode)
  {
    m_mode = mode;
  }
  
  public String getMode()
  {
    return m_mode;
  }
  
  /**
   * Must run before ComponentManager calls; a SQLException is passed to the helper with a context
   * message.
   */
  private void setSwlibContext()
  {
    try
    {
      SWLibUtil.setSwlibContext();
    }
    catch (SQLException e)
    {
      SWLibUtil.throwEMException(e, "Exception when setting the Swlib context");
    }
  }
  
  private ComponentManager getComponentManager() throws ComponentException
  {
    return ComponentManagerFactory.getInstance().getComponentManager();
  }
  
  /**
   * The handler class is named by the current step's content and created by reflection, so it
   * needs an accessible no-argument constructor. The content and operation context keys are added
   * to m_inputMap only for the length of the call, and they are removed only if handle returns
   * normally.
   */
  public void invokeActionHandler(Constants.OperationContext operCtx)
  {
    UIContent c = m_contentMap.get(m_currentStep);
    
    try
    {
      String className = c.getActionHandler();
      // Empty and literal "null" class names both mean the step has no handler, and nothing runs.
      if (className != null && !className.equals("") && !className.equals("null"))
      {
        Class handlerClass = Class.forName(className);
        UIStateHandler actionHandler = (UIStateHandler)handlerClass.newInstance();    
        m_inputMap.put(Constants.CONTENT_CONTEXT_PARAM, c.getInternalName());
        m_inputMap.put(Constants.OPERATION_CONTEXT_PARAM, operCtx);
        actionHandler.handle(m_inputMap);
        m_inputMap.remove(Constants.CONTENT_CONTEXT_PARAM);
        m_inputMap.remove(Constants.OPERATION_CONTEXT_PARAM);
      }
    }
    catch(ClassNotFoundException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered during loading the page." +
                                                       " Please see the logs for detail."),
                                  null,
                                  e);
    }
    catch(InstantiationException ie)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered during loading the page." +
                                                       " Please see the logs for detail."),
                                  null,
                                  ie);
    }
    catch(IllegalAccessException ile)
    {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("An error was encountered during loading the page." +
                                                         " Please see the logs for detail."),
                                    null,
                                    ile);
    }
            
  }//end - invokeActionHandler()
  
  /**
   * Both values are overwritten by initializeData when the file set is not in progress.
   */
  public void setType(String type)
  {
    m_type = type;
  }
  
  public void setSubtype(String subtype)
  {
    m_subtype = subtype;
  }
  
  public String saveEntity()
  {
    return saveEntity(false);
  }
  
  /**
   * Returns the URN of the updated component. Files streamed from the local machine are uploaded
   * only after updateComponent, because the upload info is built from the saved component's URN.
   */
  public String saveEntity(boolean upload)
  {
    try 
    {
      setSwlibContext();
      ComponentManager mgr = getComponentManager();
      UploadFilesPageModel.UploadFilesRegionState uploadState = null;
      FileTransferManager ftmgr = null;
      Map<String, FileEntryStreamUploadInfo> streamMap = null;
      if(upload)
      {
        // The state's type is set from the current file set before the new file set is created and
        // associated.
        FileSet readyOnlyFilset = m_compState.getFileSet();
        UIUtil.setComponentStateType(m_compState, readyOnlyFilset);
        ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
        uploadState = (UploadFilesPageModel.UploadFilesRegionState) m_inputMap.get(Constants.UPLOAD_FILES_REGION_STATE);
        // The returned map holds stream upload info for the files picked on the local machine,
        // keyed by String; it is used only when the upload mechanism is LOCAL_MACHINE.
        streamMap = UIUtil.createAndAssociateFileSet(uploadState, m_compState, ftmgr, (FileSet)m_inputMap.get(SWLibUtil.EXISTING_FILE_SET)); 
        
      }
      // The dictionary edited in a region replaces the state's dictionary only when the region
      // flagged it as changed.
      if (m_inputMap.containsKey("DictionaryChanged") && (Boolean)m_inputMap.get("DictionaryChanged"))
      {
    	  m_compState.setPropertyDictionary((PropertyDictionary)m_inputMap.get("DictionaryKey"));
      }
      Component comp = mgr.updateComponent(m_compState, true);
      URN compURN = comp.getUrn();
      //Upload the files streamed from the local machine
      if(upload && !streamMap.isEmpty() && uploadState != null && 
          uploadState.getUploadMechanism().equals(UploadFilesPageModel.UploadMechanism.LOCAL_MACHINE))
      {
        FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(compURN, streamMap);
        
        comp = mgr.uploadFiles(fsUploadInfo);
      }
      // Keeps the model pointing at the saved entity, so later calls use the URN of the saved
      // component.
      m_entityUrn = compURN.toString();
    }
    catch (ComponentException ce)
    {
      //Invalid edit request.
      SWLibUtil.throwEMApplicationException(ce, s_log);
    }
    catch (TransferException txexe)
    {
      SWLibUtil.throwEMException(txexe,
                                 "An error was encountered during saving entity " +
                                 m_compState.getDisplayName() + ". Please see logs for detail.");
    }
    catch (StorageException sexe)
    {
      SWLibUtil.throwEMException(sexe,
                                 "An error was encountered during saving entity " +
                                 m_compState.getDisplayName() + ". Please see logs for detail.");
    }

    return m_entityUrn;
  }
  
  /**
   * Saves with upload first. If the component state's file set is read-only, it returns null and
   * submits no job; otherwise it submits a job built from m_inputMap for the saved URN. Any
   * exception is rethrown through the helper.
   */
  public Job saveEntityAndSubmitJob()
  {
    String urn = saveEntity(true);
    Job job = null;
    try
    {
      FileSet readOnlyFileSet = m_compState.getFileSet();
      if(readOnlyFileSet != null && readOnlyFileSet instanceof AbstractReadOnlyFileSet)
      {
        return null;
      }
      job = UIUtil.submitJob(m_inputMap, urn);
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e,
                                 "An error was encountered during saving entity " +
                                 m_compState.getDisplayName());
    }
    return job;
  }
  
  /**
   * Called as the user discloses a step; it decides which handler invokeActionHandler uses.
   */
  public void setCurrentDisclosedStep(String currentStep)
  {
    m_currentStep = currentStep;    
  }
 
  public TaskFlowId getDynamicTaskFlowId()
  {
    return TaskFlowId.parse(taskFlowId); 
  }
      
  public String getStep1RegionID()
  {
    return getTaskFlowId("step1");
  }
  
  public String getStep2RegionID()
  {
    return getTaskFlowId("step2");
  }
        
  public String getStep3RegionID()
  {
    return getTaskFlowId("step3");
  }
  
  public String getStep4RegionID()
  {
    return getTaskFlowId("step4");
  }
  
  public String getStep5RegionID()
  {
    return getTaskFlowId("step5");
  }
  
  public String getStep6RegionID()
  {
    return getTaskFlowId("step6");
  }
  
  public String getStep7RegionID()
  {
    return getTaskFlowId("step7");
  }
  
  /**
   * Steps missing from the map, such as step6 and step7 unless initializeContentMap adds them, or
   * every step after the map is cleared, get the dummy task flow id.
   */
  public String getTaskFlowId(String step)
  {
    UIContent c = m_contentMap.get(step);
    if (c != null)
    {
      return c.getRegionID();
    }
    
    return UIUtil.DUMMY_TASK_FLOW_ID;
  }
  
  /**
   * Either delete or edit privilege on the entity at m_entityRevision is enough.
   */
  private boolean hasEditEntityPriv(URN urn)
  {
	  boolean hasPermission = false;
	  
	  if(SwlibAccessControl.hasDeletePriv(urn, m_entityRevision) || 
		 SwlibAccessControl.hasEditPriv(urn, m_entityRevision))
	  {
		  hasPermission = true;
	  }
	  
      return hasPermission;
  }

	/**
	 * Reports a change when any referred or writeable entry is not an existing entry, or when the
	 * total entry count differs from the existing file set's count. Returns false when no upload
	 * region state is present.
	 */
	public boolean isFileSetAltered() {
		boolean fileSetChanged = false;

		UploadFilesPageModel.UploadFilesRegionState uploadState = (UploadFilesPageModel.UploadFilesRegionState) m_inputMap
				.get(Constants.UPLOAD_FILES_REGION_STATE);
		if (uploadState != null) {
			List<UIFileEntry> newRfFiles = uploadState.getReferredFiles();
			List<UIFileEntry> newWrFiles = uploadState.getFileEntries();
			Iterator it = null;
			UIFileEntry uife1 = null;
			// When there are referred files, they are scanned for new entries together with the
			// writeable files; otherwise only the writeable files are scanned. The count check
			// below can also flag the change.
			if (newRfFiles.size() > 0) {
				List<UIFileEntry> allFiles = new ArrayList<UIFileEntry>(newRfFiles);
				if (newWrFiles != null) {
					allFiles.addAll(newWrFiles);
				}
				it = allFiles.iterator();
			} else {
				if (newWrFiles.size() > 0) {
					it = newWrFiles.iterator();
				}
			}
			if (it != null) {
				while (it.hasNext()) {
					uife1 = (UIFileEntry) it.next();
					// A file entry that is not an existing one is a change.
					if (!uife1.isExistingFileEntry()) {
						fileSetChanged = true;
						break;
					}
				}
			}
			// For example, with 3 existing entries and 2 writeable plus 1 referred entry, all of
			// them existing, 3 equals 3 and no change is flagged; deleting one entry gives 2
			// against 3, which flags a change.
			int totalNewEntries = ((newWrFiles != null) ? newWrFiles.size() : 0)
					+ ((newRfFiles != null) ? newRfFiles.size() : 0);
			// -1 means no existing file set was stored, and then the count comparison is skipped.
			int numExistingEntries = -1;
			if (m_inputMap.containsKey(SWLibUtil.EXISTING_FILE_SET)) {
				numExistingEntries = ((AbstractFileSet) m_inputMap
						.get(SWLibUtil.EXISTING_FILE_SET))
						.getFileEntriesCount();
			}
			if ((numExistingEntries != -1)
					&& ((totalNewEntries != numExistingEntries))) {
				fileSetChanged = true;
			}
		}// end - if(uploadState != null)
		return fileSetChanged;
	}
}
