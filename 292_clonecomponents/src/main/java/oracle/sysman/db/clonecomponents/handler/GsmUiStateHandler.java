/*
 * Handles one submitted request for a database clone component's wizard or edit page. handle
 * copies the component state, mode, operation context, page context, source type and input beans
 * from the request map into fields, and every other method reads those fields, so handle must run
 * first on each request. Edit mode with a save operation goes to handleSaveOperation, which writes
 * bean input into the ComponentState. Every other combination goes to handleFinishOperation, which
 * validates input, may attach a new FileSet and, for reference homes, builds a job that handle
 * puts back into the map. User-input problems surface as EMApplicationException and other failures
 * as EMSystemException.
 */
package oracle.sysman.db.clonecomponents.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.clonecomponents.jobs.CloneDbOhCompJob;
import oracle.sysman.db.clonecomponents.pojo.CloneExternalStorageDbOhCompBean;
import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhSwlibManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * UIStateHandler Implementation for Database Component, used by cloneComp UI Component model
 */

public class GsmUiStateHandler implements UIStateHandler
{

	/**
	 * Taken from the request by handle, which throws when it is null; later steps read its
	 * properties and write config, revision and FileSet data back into it.
	 */
	private ComponentState _compState;
	/**
	 * Compared with CREATE_MODE and EDIT_MODE; a null or other value makes both mode checks false.
	 */
	private String _compMode;
	/**
	 * Selects the branch in every handler: "ReferenceHome" or "ExternalStorage". Any other
	 * non-null value passes handle's null check but matches neither branch, so save and finish
	 * then write no storage or config data.
	 */
	private String _entityUploadType;
	/**
	 * Required by handle, which throws when the map holds none.
	 */
	private Constants.OperationContext _operCtx;
	/**
	 * Copied from the component state's type; only READY and ACTIVE change behaviour, in the
	 * finish path.
	 */
	private StateType _compStatus;
	private String _pageCtx;
	/**
	 * Each bean is read from the map only for its matching source type.
	 */
	private CloneReferenceDbOhCompBean _compRefBean;
	private CloneExternalStorageDbOhCompBean _compExtBean;
	/**
	 * May be null; fetchCredReferenceGuid then returns an empty guid.
	 */
	private EMCredsSegmentBean _credSegmentBean;

	private static final String CLASS_NAME = GsmUiStateHandler.class
			.getName();
	/**
	 * Log messages are looked up in the named clone-components resource bundle.
	 */
	private static Logger m_log = Logger.getLogger(CLASS_NAME,
			"oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");
	/*
	 *  (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler#isCreateMode()
	 */
	
	
	@Override
	public boolean isCreateMode()
	{
		// Calling equals on the constant keeps a null mode from throwing and simply yields false.
		return Constants.CREATE_MODE.equals(_compMode);
	}

	/*
	 *  (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler#isEditMode()
	 */
	@Override
	public boolean isEditMode()
	{
		return Constants.EDIT_MODE.equals(_compMode);
	}

	/*
	 *  (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler#isComponentReadyOrActive()
	 */
	@Override
	public boolean isComponentReadyOrActive()
	{
		// Used by the finish path to decide whether an existing reference home can be kept without
		// building a new FileSet.
		return (StateType.READY.equals(_compStatus) ||
				StateType.ACTIVE.equals(_compStatus));
	}
	
	@Override
	public boolean isReferenceType()
	{
		// A null source type yields false rather than an exception.
		return "ReferenceHome".
				equals(_entityUploadType);
	}
	
	@Override
	public boolean isExternalStorageType()
	{
		return "ExternalStorage".
				equals(_entityUploadType);
	}
	
	@Override
	public boolean isSaveOperation()
	{
		return Constants.OperationContext.SAVE.equals(_operCtx);
	}
	
	@Override
	public boolean isFinishOperation()
	{
		return Constants.OperationContext.FINISH.equals(_operCtx);
	}
	
	@Override
	public boolean isNextOperation()
	{
		return Constants.OperationContext.NEXT.equals(_operCtx);
	}
	
	@Override
	public boolean isTabbedOperation()
	{
		// ON_SUBMIT counts as a tabbed operation.
		return Constants.OperationContext.ON_SUBMIT.equals(_operCtx);
	}
	
	@Override
	public boolean isConfigurePage()
	{
		return Constants.CONFIGURE_CONTEXT.equals(_pageCtx);
	}
	
	public boolean isUploadFileLocConfigured(){
		
		CloneOhSwlibManager cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();
		// Asks the software library manager for the configured read-only storage types and their
		// location names.
		Map<StoragePluginType, List<String>> swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredReadOnlyStorageTypeAndNames();
		
		//if there are of storage types configured, then mark this as true
		if(swlibStorageTypesAndLocs != null && !swlibStorageTypesAndLocs.isEmpty()){
		    return true;
		}	
		return false;
	}
	
	/**
	 * Fills the shared fields from the request map and dispatches; a non-null job from the finish
	 * path is stored under CUSTOM_JOB_PARAM_INFO.
	 */
	public void handle(Map oswMap)
	{
		Job job = null;
		try
		{
			//Retrieve component state object from request
			_compState = ((ComponentState) oswMap.get(Constants.COMP_STATE_PARAM));
			// Aborts before any other field is read, so later methods can assume a component
			// state.
			if(_compState == null)
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while processing the requested event. Check the log for details."),
						new LocalizedMessage("ComponentState is not initialized."));

			_compMode = (String) oswMap.get(Constants.MODE_PARAM);
			_compStatus = _compState.getStateType();
			_operCtx = (Constants.OperationContext)(oswMap.get(Constants.OPERATION_CONTEXT_PARAM));
			if(_operCtx == null)
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while processing the requested operation. Check the log for details."), 
						new LocalizedMessage("The Operation context is invalidated"));	
			
			_pageCtx = (String)oswMap.get(Constants.CONTENT_CONTEXT_PARAM);
			// In create mode the map value below replaces whatever the entity property holds; if
			// that map key is absent the type becomes null and the check after it throws.
			_entityUploadType = CloneOhCompHelper.getEntityPropStrValue(_compState.getEntityPropertyDictionary(), "sourceType");
			//in create mode, populate the _entityUploadType using unique key. This is for first call of create mode
			if(isCreateMode())
				_entityUploadType	= (String)oswMap.get("CLONE_ENITITY_SRC_TYPE");
			
			if(_entityUploadType == null)
				throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage("An error was occured while reading the EntityProperties of DB Component. Check the log for details."), 
						new LocalizedMessage("Entity Source Type is null/Invalidd"));	

			//retrieve dbohCompBean from request
			if(isReferenceType()){
				_compRefBean = (CloneReferenceDbOhCompBean)oswMap.get("cloneSubTypeRefHomeMapKey");
				_credSegmentBean = (EMCredsSegmentBean)oswMap.get("cloneRefOhCredSegBeanKey");

			}
			else if(isExternalStorageType()){
				_compExtBean = (CloneExternalStorageDbOhCompBean)oswMap.get("cloneSubTypeExtStorageMapKey");
			}
			//handle / process the operations (next, finish, edit(save)
			if(isEditMode()){
				if(isTabbedOperation() && isConfigurePage()){
				}
				if(isSaveOperation()){
					handleSaveOperation();
					return;
				}
			}
		
			job = handleFinishOperation();
			// The job is null for external storage and for an unchanged edited reference home, so
			// nothing is added to the map then.
			if(job != null)
				oswMap.put(Constants.CUSTOM_JOB_PARAM_INFO, job);
		}
		catch(EMApplicationException aExp){
			throw aExp;
		}
		catch(EMSystemException emExp){
			throw emExp;
		}
		catch(Exception exp){
			m_log.warning("An Exception has occurred while saving Database Component Config Properties.", exp);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while saving Config properties. Check the log for details."), null);
		}	
	}

	/**
	 * Validates the bean for the current source type and collects every problem into one message,
	 * each part followed by "<br>". If any text collected, it throws a single ERROR
	 * EMApplicationException wrapped in "<html>"; a clean pass returns normally. Called from the
	 * finish path before any FileSet is created.
	 */
	private void handleNextOperation(){

		String wrkDir = null; 
		String host = null; 
		String homeLoc = null;
		String msg = "";
		String ohSize = null;
		String fullFilePath = null;
		String[] fileNPath = null;	
		EMCredentialReference credentialReference = null;
		// Resource strings are resolved in the client's locale, not the execution context's.
		Locale locale = NLSUtil.getClientLocale();

		try{
			//First validate the Storage information, if there is any error, populate the error message and mark validation as false
			//check required properties and show error if not filed
			if(isReferenceType()){
				host = _compRefBean.getHostedBy();
				homeLoc = _compRefBean.getOracleHomeLocation();
				wrkDir = _compRefBean.getWorkingDirectory();

				//TODO - check the Credentials for Home (both un-preferred, preferred and loc should be looped)
				if(!isEmptyString(host) && !isEmptyString(homeLoc)){ 
					
					try{
						credentialReference = _credSegmentBean.getCredentialReference();
											
						// A reference whose credentials are not selected adds a message that names
						// the host.
						boolean areCredsSelected = CloneOhCompHelper.areCredsSelected(credentialReference);
						if(!areCredsSelected)
							msg = msg + CloneOhCompHelper.getFormattedString("oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg", "NO_PREFERRED_CREDS_SET_ERR_MSG", new Object[] {host}, locale)
							+ "<br>";
					}
					catch (EMCredentialException emce){
						// The credential error text is appended instead of thrown, so the
						// remaining checks still add their messages.
						msg = msg + emce.getMessage(locale) + "<br>";
					}

				}
				else{
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg", "NO_HOME_SPECIFIED_ERR_MSG", locale) + "<br>";
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg", "NO_CREDS_SET_ERR_MSG", locale)+ "<br>" +
					CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg", "NO_CREDS_WITH_OUT_HOST", locale)+ "<br>";	
				}
				
				// The working directory is checked whether or not the host and home checks passed.
				if(isEmptyString(wrkDir))
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "NO_WORK_DIR_SPECIFIED_ERR_MSG", locale) + "<br>";
			}
			else if(isExternalStorageType()){
				// With no read-only storage configured it stops at once with a WARNING, skipping
				// the archive checks; the two texts are joined without a "<br>".
				if(!isUploadFileLocConfigured()){
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "NO_RO_SWLIB_LOC_CONFIGURED_ERR_MSG", locale);
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg", "NO_RO_SWLIB_LOC_CONFIGURED_STOP_POCEED", locale);
					LocalizedMessage lmsg = new LocalizedMessage("<html>"+msg+"</html>");
					throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.WARNING, lmsg, lmsg));    
				}

				fullFilePath = _compExtBean.getFilePathOfArchive();
				if(isEmptyString(fullFilePath))
					msg = msg + CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "NO_ARCHIVE_PATH_SPECIFIED_ERR_MSG", locale);
				else{
					// As used here, index 1 of the result is the file name; a null result skips
					// both name checks.
					fileNPath = CloneOhCompHelper.getPathAndFileNameFromFullySpecifiedFile(fullFilePath, "");
					if(fileNPath != null){
						String filePath = fileNPath[0];
						String fileName = fileNPath[1];

						if(isEmptyString(fileName))
							msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "INVALID_ARCHIVE_FILE_ERR_MSG", locale);
						else //valid filename check the extension
							if(!fileName.endsWith(".zip"))
								msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg", "INVALID_ARCHIVE_FILE_EXT_ERR_MSG", locale);
					}
				}
			}

			//If there is any error, then a localized message should be thrown as application exception
			if(!isEmptyString(msg)){
				// Any collected text, even from one failed check, becomes an ERROR shown as HTML
				// on the page.
				LocalizedMessage lmsg = new LocalizedMessage("<html>"+msg+"</html>");
				EMApplicationExceptionMessage emAppExMsg = new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg);
				throw new EMApplicationException(emAppExMsg);
			}
		}
		catch(EMApplicationException aExp){
			throw aExp;
		}
		catch(EMSystemException emExp){
			throw emExp;
		}
		catch(Exception exp){
			m_log.warning("An Exception has occurred while handling next operation for Database Component.", exp);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while performing the requested operation. Check the log for details."), null);
		}
	}
	/*
	 *  Handle save operation; 
	 *  - populate all input values in the input pojo and store it to in-memory ComponentState; this is to validate input while creating
	 *    and also use ComponentState during Edit
	 */

	private void handleSaveOperation()
	{
		String credRefGuid = null;
		CloneOhCompManager cloneOhCompManager = null;
		try
		{
			//if mode is create, then save the entity upload type property
			if(isCreateMode()){
				// Stores the chosen source type in the entity dictionary before the config
				// properties are written.
				populateSelectedEntitySrcTypeProp();
			}

			//get the uploadType and populateStorageconfigs properties
			if(isReferenceType()){
				// Saves the credential reference and records its guid on the bean only when one
				// was produced.
				credRefGuid = fetchCredReferenceGuid();
				//populate the credential Guid	
				if(!isEmptyString(credRefGuid))
					_compRefBean.setCredRefenceGuid(credRefGuid);
				// The factory context is set once from the execution context's connection, locale
				// and user, and reused while it stays set.
				if(!CloneOhCompFactory.isCloneOhContextSet()){			
					EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
					Connection conn = emCtx.getConnection();
					Locale locale = emCtx.getLocale();
					String loginUser = emCtx.getEMUser();
					CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
				}
				cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();				
				// Clone variables are looked up by the bean's Oracle home target guid.
				_compRefBean.setCloneVariablesMap(cloneOhCompManager.fetchCloneVariables(_compRefBean.getOhTargetGuid()));
		
				//populate the attachments before storing the configs
				String products = _compRefBean.getProducts();
				// Attachments are derived from the bean's products first because the populate
				// calls below read them from the bean.
				_compRefBean.setAttachments(CloneOhCompHelper.getCloneAttachments(products,"oracle.sysman.db"));
				CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);
				CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);
			}	
			else if(isExternalStorageType()){
				CloneOhCompHelper.populateConfigPropsFromExternalBean(_compState, _compExtBean);
				CloneOhCompHelper.populateRevisionParamsFromExternalBean(_compState, _compExtBean);		
			}
		}
		catch(EMApplicationException aExp){
			throw aExp;
		}
		catch(EMSystemException emExp){
			throw emExp;
		}
		catch(EMCredentialException credExp){
			m_log.warning("An Exception has occurred while saving credential properties for Database Component.", credExp);
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("Unexpected error while Saving Credentail Properties. Check the log for details."), 
					null);
		}
		catch(Exception exp){
			m_log.warning("An Exception has occurred while saving configuration properties for Database Component.", exp);
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("Unexpected error while Saving configuration Properties. Check the log for details."), 
					null);
		}
	}

	/**
	 * Validates input and writes the bean data into the component state; for a new or changed
	 * reference home it also attaches a FileSet and returns the job built from the bean. It
	 * returns null for external storage and for an unchanged reference home being edited.
	 */
	private Job handleFinishOperation(){
		
		EMExecutionContext emCtx = null;
		Locale locale = null;
		String loginUser = null;
		Connection conn = null;
		String products = null;
		String credRefGuid = null;
		FileSet fs = null;
		Job job = null;
		boolean createFs = true;
		CloneDbOhCompJob compJobObj = null;
		Map<String, String> cloneVars = null;
		CloneOhCompManager cloneOhCompManager = null;
		
		try{
			// The clone component context must exist before the helper and manager calls below.
			if(!CloneOhCompFactory.isCloneOhContextSet()){
				emCtx = EMExecutionContext.getExecutionContext();
				conn = emCtx.getConnection();
				locale = emCtx.getLocale();
				loginUser = emCtx.getEMUser();
				CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
			}

			//if mode is create, then save the entity upload type property
			if(isCreateMode()){
				populateSelectedEntitySrcTypeProp();
             }
			
			//if it is refer type, validate credentials and host/ohloc else if it is archive type upload the archive file
			if(isReferenceType()){
				
				// Validation runs first, so invalid input throws before any FileSet is created or
				// credentials are saved.
				handleNextOperation();
				
				//if it is edit mode and component status is ready / active and same home is selected, then dont create the fs; 
				//just store std config properties, instead of storage config properties
				if(isEditMode() && isComponentReadyOrActive() && !isDifferentHomeSelected()){
					credRefGuid = fetchCredReferenceGuid();
					if(!isEmptyString(credRefGuid))
						_compRefBean.setCredRefenceGuid(credRefGuid);
					CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);					
					CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);					
					return job;//TODO - recheck this condition
				}
				//this is the case of create mode; Edit mode when not ready or active and and different home is selected 
				fs = CloneOhCompHelper.createFileSetForRefHomeStorage(_compRefBean);
				_compState.setFileSet(fs);
				//populate the credential Guid	
			
				credRefGuid = fetchCredReferenceGuid();			
				// Here credentials are mandatory: with no segment bean or no reference the guid is
				// empty and an ERROR is thrown.
				if(isEmptyString(credRefGuid))
					throw new EMSystemException(MessageType.ERROR, 
							new LocalizedMessage("No Creds specified. Please provide valid credentials from Creds segment"), 
							null);
				_compRefBean.setCredRefenceGuid(credRefGuid);
					
				//populate the attachments before storing the configs
				products = _compRefBean.getProducts();
				_compRefBean.setAttachments(CloneOhCompHelper.getCloneAttachments(products,"oracle.sysman.db"));
				
				cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();				
				cloneVars = cloneOhCompManager.fetchCloneVariables(_compRefBean.getOhTargetGuid());
				_compRefBean.setCloneVariablesMap(cloneVars);
				
				//populate the standard config and revision params; Storage config Properties will be retrieved from the FileSet during install
				CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);
				CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);

				// Built only after guid, attachments and clone variables are on the bean, since
				// the job is created from it.
				compJobObj = new CloneDbOhCompJob(_compRefBean);
				job = compJobObj.getJobObject();
			}			
			else if(isExternalStorageType()){
					
				//if it is edit mode and archive file is not chagned, them dont create / update the fs
				if(isEditMode() && !isDifferentArchiveSelected()) 
					createFs = false;
				if(createFs){			
					handleNextOperation();
					if(!CloneOhCompFactory.isCloneOhContextSet()){			
						emCtx = EMExecutionContext.getExecutionContext();
						conn = emCtx.getConnection();
						locale = emCtx.getLocale();
						loginUser = emCtx.getEMUser();
						CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
						CloneOhCompFactory.setCloneOhSwlibContext(conn, locale, loginUser);
					}
					
					fs = CloneOhCompHelper.createFileSetForExternalStorage(_compExtBean);
					_compState.setFileSet(fs);
				}

				// Config and revision properties are written whether or not a new FileSet was
				// created.
				CloneOhCompHelper.populateConfigPropsFromExternalBean(_compState, _compExtBean);
				CloneOhCompHelper.populateRevisionParamsFromExternalBean(_compState, _compExtBean);
			}
		}
		catch(EMApplicationException aExp){
			throw aExp;
		}
		catch(EMSystemException emExp){
			throw emExp;
		}
		catch(StorageException sExp){
			m_log.warning("An Exception has occurred while saving the files associated with DB clone component.", sExp);
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("Error saving the files associated with clone component. Please check the log for details."), null);
		}
		catch(IllegalArgumentException iExp) {
			m_log.warning("An Exception has occurred validating user input.", iExp);
			LocalizedMessage lmsg = new LocalizedMessage(iExp.getMessage());
			throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));    
		}
		catch(EMCredentialException cExp) {
			m_log.warning("An Exception has occurred validating user input.", cExp);
			LocalizedMessage lmsg = new LocalizedMessage(cExp.getMessage());
			throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));    
		}
		catch(Exception exp){
			m_log.warning("An Exception has occurred while creating Database clone component.", exp);
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("Unexpected error while creating clone component. Please check the log for details."), null);
		}
		return job;
	}
	
	/**
	 * Sets the "sourceType" entity property's initial value to the current source type and writes
	 * the dictionary back to the state, so later reads of that property from the state return it.
	 */
	public void populateSelectedEntitySrcTypeProp() throws PropertyException, ComponentException{
		EntityPropertyType newPropType = null;
		EntityPropertyDictionary prodDict = _compState.getEntityPropertyDictionary();
		//update the entity property dictionary first
		EntityPropertyType ePropType = prodDict.getType("sourceType");
		//set the initial value for this property
		newPropType = prodDict.setInitialValue(ePropType, _entityUploadType);
		prodDict.putType("sourceType", newPropType);
		//reset the state again
		_compState.setEntityPropertyDictionary(prodDict);
	}
	
	/**
	 * Compares the stored NAME_HomeLocation and NAME_Hostname with the bean by exact,
	 * case-sensitive match. It returns true when no configuration properties exist or either
	 * stored value is blank. Example: stored host "h1" and home "/u01/db" against a bean with the
	 * same pair gives false; bean host "h2" gives true.
	 */
	private boolean isDifferentHomeSelected() throws ComponentException, PropertyException{
		String ohLoc = "";
		String host = "";
		
		PropertySetter propSetter = _compState.getConfigurationProperties();
		if(propSetter != null) {
			ohLoc = propSetter.getAsString("NAME_HomeLocation");
			host = propSetter.getAsString("NAME_Hostname");
			if(!isEmptyString(ohLoc) && !isEmptyString(host)){
				return !(ohLoc.equals(_compRefBean.getOracleHomeLocation()) && 
						host.equals(_compRefBean.getHostedBy()));
			}	
		}
		return true;
	}
	/**
	 * Compares the stored storage type, location name and archive path with the bean and returns
	 * true if any pair differs. Blank on both sides counts as equal, so null and "" match. With no
	 * configuration properties it returns false, unlike the home check, which defaults to true.
	 * Example: stored path "a.zip" against bean "b.zip" gives true.
	 */
	private boolean isDifferentArchiveSelected()
		throws ComponentException, PropertyException{
		
		String propPluginType = "";
		String beanPluginType = "";
		String propPluginLoc = "";
		String beanPluginLoc = "";
		String propPluginFile = "";
		String beanPluginFile = "";
		boolean changed =  false;
		
		PropertySetter props = _compState.getConfigurationProperties();
		if (props != null) {
			// The bean's storage type is turned into the same string form stored under
			// "storagePluginValue" before comparing.
			beanPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compExtBean.getExternalStrorageType(), null);
			propPluginType = props.getAsString("storagePluginValue");

			if (!isEmptyString(beanPluginType)) {
				if (!beanPluginType.equals(propPluginType))
					changed = true;
			}
			else {
				if (!isEmptyString(propPluginType))
					changed = true;
			}

			propPluginLoc = props.getAsString("storagePluginLocName");
			beanPluginLoc = _compExtBean.getExternalStorageName();

			if (!isEmptyString(beanPluginLoc)) {
				if (!beanPluginLoc.equals(propPluginLoc))
					changed = true;
			}
			else {
				if (!isEmptyString(propPluginLoc))
					changed = true;
			}
			
			propPluginFile = props.getAsString("archiveFilePathOnLocation");
			beanPluginFile = _compExtBean.getFilePathOfArchive();

			if (!isEmptyString(propPluginFile)) {
				if (!propPluginFile.equals(beanPluginFile))
					changed = true;
			}
			else {
				if (!isEmptyString(beanPluginFile))
					changed = true;
			}
		}

		return changed;
	}
	/**
	 * Returns "" when there is no segment bean or no credential reference; otherwise saves the
	 * reference through the credential service and returns its guid, throwing a system error when
	 * the guid comes back empty.
	 */
	private String fetchCredReferenceGuid()
		throws EMCredentialException,SQLException
	{
		String credRefGuid = "";
		EMSecurityContext sc = null;
		EMCredentialService cs = null;
		EMCredentialReference credentialReference = null;
		Connection conn = null;

		if(_credSegmentBean != null){
			sc = EMSecurityContext.getSecurityContext(); 
			credentialReference = _credSegmentBean.getCredentialReference();
			if(credentialReference != null){
				conn = EMSecurityContext.getConnection();
				cs = EMSecurityContext.getCredentialService();
				credRefGuid = cs.saveCredentialReference(conn, credentialReference);
				if(isEmptyString(credRefGuid)){
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while saving Credential details. Please checkthe log for details."), null);
				}
				// The save is committed here so the guid points at a stored reference before the
				// bean records it.
				conn.commit();
			}
		}
		return 	credRefGuid;
	}
	private boolean isEmptyString(String str){
		// Null, empty and whitespace-only strings all count as empty.
		return str != null && str.trim().length() != 0 ? false:true;
	}
}
