/*
 * Backs the metric extension import popup, keeping the dialog's form values and driving the
 * data-control operations that import an archive. Fetching the popup clears the form. Uploading a
 * file copies it into a BLOB and asks "getArchiveMextDetails" for the archive's metadata. The bean
 * then checks create permission, fills the fields and runs "validateImportME". Edits to name or
 * version run that validation again, and OK runs "importMext1" and then commits or rolls back. A
 * separate @PostConstruct path uses bookmark properties (target type, name, event context) to set
 * query parameters and refresh the view objects.
 */
package oracle.sysman.core.mext.view;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class MextLibraryImportBean 
{
	/**
	 * Archive bytes shared between validateMext and onImportDialogOK; validateInputFile assigns it
	 * only after the archive's details were read without error, and onImportDialogOK refuses to
	 * import while it is null.
	 */
	BlobDomain mextArchive = null;	
	/**
	 * Extension name shown to the user without the "ME$" prefix; the prefix is stripped when an
	 * archive is read and added back before validation or import, e.g. "ME$CPU" is shown as "CPU".
	 */
	private String 			renameMext = null;      
	private String 			mextDisplayName = null;
	private String 			mextVersion = null;
	private String           mextVerComment = null;
	/**
	 * Holds the localized target type label for display, while mextTargetType holds the raw type
	 * that onImportDialogOK passes to the import.
	 */
	private String 			mextType = null;
	private String			mextRunsOn = null;
	private String 			mextDesc = null;
	private Boolean 			enableInput = null;
	private String 			importError = null;
	/**
	 * Repository flag string read from the archive; a case-insensitive "TRUE" marks a repository
	 * extension, any other value (including null) an agent extension.
	 */
	private String 			isRepo = null;
	/**
	 * A single space until an archive is read, after which it holds the archive's source value.
	 */
	private String 			source = " ";
	private UploadedFile 		importFile = null;
	private RichPopup 		popupImportMext;
	private RichInputFile 	inputFileImportFile;
	private RichInputText 	inputTextRenameMext; 
	private RichInputText 	inputDisplayName;
	private RichInputNumberSpinbox 	inputVersion;
	private RichInputText 	inputVerComment;
	private RichInputText 	inputType;
	private RichInputText 	inputRunsOn;
	private RichInputText 	inputDesc;

	private RichOutputText    outputWarning; 
	/**
	 * Together with mextName and eventContext, read by handleBookmarkParameters; mextTargetType is
	 * also overwritten by validateInputFile with the archive's raw target type.
	 */
	private String mextTargetType = null;
	private String mextName = null;
	private String eventContext = null;

 	/**
 	 * Drives display of importError; set true whenever a read, permission check or validation
 	 * reports an error, false when validation passes.
 	 */
 	private boolean displayErrorMsg = false;
	/**
	 * Lengths are compared with String.length(), so 64 characters pass and 65 are rejected.
	 */
	private static final int MEXT_NAME_MAX_LENGTH = 64;
	private static final int MEXT_DISPLAY_NAME_MAX_LENGTH = 64;
	/**
	 * Client id of the popup region re-rendered through partial page rendering after the form
	 * state changes.
	 */
	private static final String MEXT_IMPORT_POPUP = "emT:pc1:d2";
	private static Logger m_log = Logger.getLogger(MextLibraryImportBean.class);

	public MextLibraryImportBean()
	{
	}
	/**
	 * Every operation in this bean is looked up by name in the current page's binding container,
	 * so these names must exist in the page definition.
	 */
	public BindingContainer getBindings()
 	{
		return BindingContext.getCurrent().getCurrentBindingsEntry();
	}
	/**
	 * Commits pending work in the data control; called only after an import that reported no
	 * errors.
	 */
	public void callCommit()
	{
		BindingContainer bindings = getBindings();
      		OperationBinding operationBinding = bindings.getOperationBinding("Commit");
      		operationBinding.execute();
	}
	/**
	 * Discards pending work in the data control; used after each validation and after a failed
	 * import so nothing they touched stays pending.
	 */
	public void callRollback()
        {
                BindingContainer bindings = getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Rollback");
                operationBinding.execute();
        }
	/**
	 * Resets every form value and error flag so a reopened dialog starts empty; enableInput is
	 * false so fields stay read-only until an archive has been read.
	 */
	public void onImportMextPopupFetch(PopupFetchEvent popupFetchEvent) 
	{
		setRenameMext(null);
		setMextDisplayName(null);
		setMextVersion(null);
		setMextVerComment(null);
		setMextType(null);
		setMextRunsOn(null);
		setMextDesc(null);
		setImportFile(null);
		setImportError(null);
		setEnableInput(false);
		// Clears the file component's submitted value so the previous upload does not show again;
		// requires the component binding to be set before the popup is fetched.
		getInputFileImportFile().resetValue();
		displayErrorMsg = false;
		AdfUtil.addPartialTarget(MEXT_IMPORT_POPUP);
	}
  	/**
   	 * Setter for popup.
   	 */
  	public void setPopupImportMext(RichPopup popupImportMext) 
  	{
    		this.popupImportMext = popupImportMext;
  	}
  	/**
   	 * Getter for popup.
   	 */
  	public RichPopup getPopupImportMext() 
  	{
    		return popupImportMext;
  	}
  	public boolean isOkDisabled() 
  	{
		// True until an uploaded file with a name is present; it does not look at mextArchive,
		// which onImportDialogOK checks separately.
		return importFile == null || importFile.getFilename() == null;
  	}
	public void onImportDialogOK( ActionEvent dialogEvent )
	{
  		RichPopup popup = getPopupImportMext();
		// All three must be present; otherwise the else branch hides the popup and warns that no
		// file was selected.
		if(importFile != null &&  importFile.getFilename() != null && mextArchive != null)
		{
			String rename = getRenameMext();
			// Re-adds the prefix stripped on upload, e.g. "CPU" becomes "ME$CPU"; a null or empty
			// rename is passed unchanged.
			if(rename != null && rename.length() > 0) rename = "ME$" + rename;
			// Uses the raw target type, not the localized label held in mextType.
			MetricExtension mextDetails = new MetricExtension(rename, getMextTargetType(), getMextVersion(), getMextDesc(), getMextDisplayName(), getMextVerComment(), getIsRepo());
			mextDetails.setSource(getSource());

			BindingContainer bindings = getBindings();

               		OperationBinding operationBinding = bindings.getOperationBinding("importMext1");
			operationBinding.getParamsMap().put("mextArchive", mextArchive);
			operationBinding.getParamsMap().put("mextDetails", mextDetails);

               		Object result = operationBinding.execute();
			// The MextID is read only on the success path, to fill the confirmation message with
			// its name and version.
			MextID mextID = (MextID) result;

			List errors = operationBinding.getErrors();

			// Only the first error is reported; the transaction is rolled back and the archive
			// dropped, so the user must upload the file again before retrying.
			if (!errors.isEmpty()) 
			{
				JboException exceptionBase = (JboException) errors.get(0);

				callRollback();

 				FacesContext context = FacesContext.getCurrentInstance();
            			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, null, exceptionBase.getBaseMessage());
            			context.addMessage(null, msg);
		 		mextArchive = null;
 				popup.hide();
				return;
		        }
			if (m_log.isLoggable(Level.INFO))
			m_log.info("onImportDialogOK: Before Commit");

			// Commit happens only after the import reported no errors.
			callCommit();

			// Confirmation text is built from the MextID returned by the import, e.g. a name and
			// version such as "ME$CPU" and 2.
			AdfUtil.showMessageDialog(null,  AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", MextUiUtil.resolveString(true, "MEXT_IMPORT_SUCCESS", new Object[] {mextID.getName(), mextID.getVersion()}), true, "emT:inlineMsgParentLayout");	
  			popup.hide();
		}	
		else 
		{
  			popup.hide();

 			FacesContext context = FacesContext.getCurrentInstance();
            		FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, null, MextUiUtil.resolveString(true, "MEXT_NO_FILE_SELECTED", null));
            		context.addMessage(null, msg);
		}

		return;
	}
	/**
	 * Closes the popup without touching the form; state is cleared on the next popup fetch
	 * instead.
	 */
	public void onImportDialogCancel(ActionEvent dialogEvent )
	{
                RichPopup popup = getPopupImportMext();
                popup.cancel();	
	}
  	/**	
   	* Setter for inputFileImportFile.
   	*/	
  	public void setInputFileImportFile(RichInputFile inputFileImportFile) 
  	{
    		this.inputFileImportFile = inputFileImportFile;
  	}

  	/**
   	* Getter for inputFileImportFile.
   	*/
  	public RichInputFile getInputFileImportFile() 
  	{
    		return inputFileImportFile;
  	}
	public void setImportFile( UploadedFile importFile ) 
	{
		this.importFile = importFile;
	}
	/**
	 * Runs "validateImportME" with importWithNextVer false, and sets or clears importError and
	 * displayErrorMsg from the first reported error. It then re-renders the popup and always rolls
	 * back, so validation leaves no pending changes for the later import to commit.
	 */
	public void validateMext(MetricExtension mextDetails)
	{
		BindingContainer bindings = getBindings();
               	OperationBinding operationBinding = bindings.getOperationBinding("validateImportME");

		operationBinding.getParamsMap().put("mextArchive", mextArchive);
		operationBinding.getParamsMap().put("mextDetails", mextDetails);
                operationBinding.getParamsMap().put("importWithNextVer", false);
		operationBinding.execute();

		List errors = operationBinding.getErrors();
                if(!errors.isEmpty())
                 {
                        JboException exceptionBase = (JboException) errors.get(0);
			setImportError(exceptionBase.getBaseMessage());
			setDisplayErrorMsg(true);
		}
		else {
			setImportError(null);
			setDisplayErrorMsg(false);
		}

  		AdfUtil.addPartialTarget(MEXT_IMPORT_POPUP);
	        callRollback();
	}
  	/**
  	 * Client-side checks only: null or empty gives an "empty" error, more than 64 characters gives
  	 * a length error, and the component is marked invalid; a valid display name triggers no server
  	 * validation.
  	 */
  	public void validateInputDisplayName(ValueChangeEvent valueChangeEvent) 
  	{
		String mextDisplayName = (String)valueChangeEvent.getNewValue();

		if(mextDisplayName != null && ( !mextDisplayName.isEmpty()))
		{
			if (mextDisplayName.length() > MEXT_DISPLAY_NAME_MAX_LENGTH) 
			{		
				FacesContext fc = FacesContext.getCurrentInstance();
				UIComponent iText = valueChangeEvent.getComponent();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
									MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null), 
									MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
									
				fc.addMessage(iText.getClientId(fc), message);
				((RichInputText)iText).setValid(false);		
  			}
			
		} 
		else
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			UIComponent iText = valueChangeEvent.getComponent();
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
							    	MextUiUtil.resolveString(true, "MEXT_DISPLAY_NAME_EMPTY", null),
								MextUiUtil.resolveString(true, "FIELD_EMPTY_RECOMMENDATION", null));

			fc.addMessage(iText.getClientId(fc), message);
	        	((RichInputText)iText).setValid(false);
			
			
		}
	}
  	/**
  	 * Empty or over-long names are rejected on the component; a valid name is prefixed and
  	 * validated against the archive together with the other current form values.
  	 */
  	public void validateInputName(ValueChangeEvent valueChangeEvent) 
  	{
		String mextName = (String)valueChangeEvent.getNewValue();

		if(mextName != null && ( !mextName.isEmpty()))
		{
			if (mextName.length() > MEXT_NAME_MAX_LENGTH) 
			{		
				FacesContext fc = FacesContext.getCurrentInstance();
				UIComponent iText = valueChangeEvent.getComponent();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
									MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null), 
									MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
									
				fc.addMessage(iText.getClientId(fc), message);
				((RichInputText)iText).setValid(false);		
  			}
			else 
			{	
				String rename = mextName;
				if(rename != null && rename.length() > 0) rename = "ME$" + rename;
				// Built with the six-argument constructor, so no repository flag is passed here,
				// unlike the version and OK paths.
				MetricExtension mextDetails = 
					new MetricExtension(rename, getMextType(), getMextVersion(), getMextDesc(), getMextDisplayName(), getMextVerComment());
				
				validateMext(mextDetails);
			}
		} 
		else
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			UIComponent iText = valueChangeEvent.getComponent();
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
							    	MextUiUtil.resolveString(true, "MEXT_NAME_EMPTY", null),
								MextUiUtil.resolveString(true, "FIELD_EMPTY_RECOMMENDATION", null));

			fc.addMessage(iText.getClientId(fc), message);
	        	((RichInputText)iText).setValid(false);		
		}
	}
  	/**
  	 * A non-empty version triggers server validation that combines the new version with the
  	 * current rename and form values; an empty one is flagged as invalid on the component.
  	 */
  	public void validateInputVersion(ValueChangeEvent valueChangeEvent) 
  	{
		String mextVer = (String)valueChangeEvent.getNewValue();

		if(mextVer != null && ( !mextVer.isEmpty()))
		{
			// Uses the stored rename, not the name field's pending value, and adds the "ME$"
			// prefix as on the other paths.
			String rename = getRenameMext();
			if(rename != null && rename.length() > 0) rename = "ME$" + rename;
			MetricExtension mextDetails = 
				new MetricExtension(rename, getMextType(), mextVer, getMextDesc(), getMextDisplayName(), getMextVerComment(), getIsRepo());
				validateMext(mextDetails);
		} 
		else
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			UIComponent iText = valueChangeEvent.getComponent();
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
								MextUiUtil.resolveString(true, "MEXT_VERSION_NAME_EMPTY", null),
								MextUiUtil.resolveString(true, "FIELD_EMPTY_RECOMMENDATION", null));

			fc.addMessage(iText.getClientId(fc), message);
			((RichInputText)iText).setValid(false);		
		}
	}
  	/**
  	 * Handles a new upload: copies it into a BLOB, reads the archive's details, checks the
  	 * caller's create permission, then fills the form and validates. Each failure step reports an
  	 * error and returns early, so later steps never see a partly read archive.
  	 */
  	public void validateInputFile(ValueChangeEvent valueChangeEvent) 
  	{
  		RichInputFile inputFileComponent = (RichInputFile)valueChangeEvent.getComponent();	
 		// Stored at once so isOkDisabled follows the newly selected file.
 		importFile = (UploadedFile)valueChangeEvent.getNewValue();

 		if(importFile != null )
 		{
     		 	InputStream is = null;
			// Local BLOB that shadows the field; it becomes this.mextArchive only once the details
			// read succeeds.
			BlobDomain mextArchive = new BlobDomain();

    			try 
    			{
      		 		is = importFile.getInputStream();

				// Copies the whole uploaded stream into the BLOB's binary stream before any
				// metadata is read.
				MextUtil.copyInputToOutputStream(is, mextArchive.getBinaryOutputStream());
  			}
			catch (SQLException ex) 
			{
				FacesContext context = FacesContext.getCurrentInstance();
              			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, null, 
							MextUiUtil.resolveString(true, "MEXT_INTERNAL_ERR", null) + "\n" + MextUtil.getStackTrace(ex));
             			context.addMessage(null, msg);

                      		setImportFile(null);
                      		inputFileComponent.resetValue();
                      		AdfUtil.addPartialTarget(inputFileComponent);
                      		return;
  			}
			catch (IOException ex) 
			{
 				FacesContext context = FacesContext.getCurrentInstance();
              			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, null, 
							MextUiUtil.resolveString(true, "MEXT_IO_EXCEPTION", null) + "\n" + ex.getMessage());
             			context.addMessage(null, msg);
			
                      		setImportFile(null);
                       		inputFileComponent.resetValue();
                       		AdfUtil.addPartialTarget(inputFileComponent);
                      		return;
			}

			BindingContainer bindings = getBindings();

               		// Reads the archive's metadata and returns it as a MetricExtension, or reports
               		// errors through the binding.
               		OperationBinding operationBinding = bindings.getOperationBinding("getArchiveMextDetails");
			operationBinding.getParamsMap().put("mextArchive", mextArchive);
               		Object result = operationBinding.execute();

			List errors = operationBinding.getErrors();

			// The first error becomes the popup's error text; the data control is rolled back and
			// the file selection is cleared.
			if (!errors.isEmpty()) 
			{
				JboException exceptionBase = (JboException) errors.get(0);

				setImportError(exceptionBase.getBaseMessage());

				setDisplayErrorMsg(true);

				OperationBinding rbackBinding = bindings.getOperationBinding("Rollback");
				rbackBinding.execute();

                                setImportFile(null);
                                inputFileComponent.resetValue();
                                AdfUtil.addPartialTarget(inputFileComponent);
 				mextArchive = null;

                                return;
                        }
			// A null result with no errors leaves the form exactly as it was.
			if(result != null)
			{
 				this.mextArchive = mextArchive;

				MetricExtension mextDetails = (MetricExtension)result;
				String mextName = mextDetails.getName();
				
				// Strips the prefix for display, e.g. "ME$CPU" becomes "CPU"; names without it are
				// kept as they are.
				if(mextName.startsWith("ME$")) mextName = mextName.substring("ME$".length());  
				
				String isRepos = mextDetails.getIsRepos();

	
				// Case-insensitive match, so "true" or "True" both select the repository label;
				// null, empty or any other value selects the agent label.
				if(isRepos != null && !isRepos.equals("") && isRepos.toUpperCase(java.util.Locale.US).equals("TRUE"))
				 {
					 setMextRunsOn(MextUiUtil.resolveString(true, "REPOSME_TEXT", null));
				 }
				else
				{
					setMextRunsOn(MextUiUtil.resolveString(true, "AGENTME_TEXT", null));
				}

				// Repository extensions need repository create permission, other extensions need
				// ordinary create permission. On failure the error names the current EM user and
				// the method returns before the fields are filled or enableInput is set.
				if(isRepos != null && !isRepos.equals("") && isRepos.toUpperCase(java.util.Locale.US).equals("TRUE"))
				{ 
					/* Check if user has permission to create repository extension */
					if(!MextCheckPermission.hasCreateRepoPermission())
					{
						setImportError(MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[]{EMExecutionContext.getExecutionContext().getEMUser()}));
						setDisplayErrorMsg(true);
                                      		AdfUtil.addPartialTarget(inputFileComponent);
 				      		mextArchive = null;

						return;
					}
					else
					{
						setDisplayErrorMsg(false);
					}
				}
				else if(!MextCheckPermission.hasCreatePermission())
				{
					setImportError(MextUiModelUtil.resolveString(true, "ERROR_NO_DESIGNER_PRIVILEGE", "oracle.sysman.core.mext.ui.CoreMextUiMsg",
						new Object[]{EMExecutionContext.getExecutionContext().getEMUser()}));
					setDisplayErrorMsg(true);
                                	AdfUtil.addPartialTarget(inputFileComponent);
					mextArchive = null;
                                	return;
				}

				setRenameMext(mextName);
				setMextDisplayName(mextDetails.getDisplayName());
				setMextVersion(mextDetails.getVersion());
				setMextVerComment(mextDetails.getVersionComment());
				setMextDesc(mextDetails.getDescription());
				// The raw type is kept for the import call, and the localized label goes into
				// mextType for display.
				setMextTargetType(mextDetails.getType());

				String mextType = TargetMetricUtil.getLocalizedTargetTypeLabel(mextDetails.getType());
				setMextType(mextType);

				setIsRepo(mextDetails.getIsRepos());
				setSource(mextDetails.getSource());

				// Editing is allowed only once an archive has been read and the permission check
				// has passed.
				setEnableInput(true);

				AdfUtil.addPartialTarget(MEXT_IMPORT_POPUP);
					
				// Validates the archive as read, so a conflict appears before the user edits any
				// field.
				validateMext(mextDetails);
  				}
  			}

	}
  public UploadedFile getImportFile() 
  {
    return importFile;
  }
	
  public void setInputTextRenameMext(RichInputText inputTextRenameMext) {
    this.inputTextRenameMext = inputTextRenameMext;
  }
  
  public RichInputText getInputTextRenameMext() {
    return inputTextRenameMext;
  }
  public void setRenameMext(String renameMext) 
  {
    this.renameMext = renameMext;
  }
  public String getRenameMext() 
  {
    return renameMext;
  }
	
  public void setMextVersion(String mextVersion) 
  {
    this.mextVersion = mextVersion;
  }
  public String getMextVersion() 
  {
    return mextVersion;
  }
  public void setMextTargetType(String mextTargetType) 
  {
    this.mextTargetType = mextTargetType;
  }
  public String getMextTargetType() 
  {
    return mextTargetType;
  }
  
  public void setMextName(String mextName) 
  {
    this.mextName = mextName;
  }

  public String getMextName() 
  {
    return mextName;
  }
  public void setEventContext(String eventContext) 
  {
    this.eventContext = eventContext;
  }

  public String getEventContext() 
  {
    return eventContext;
  }
  
  /**
   * Runs once the bean's managed properties have been injected. Without both target type and name
   * it returns early and skips even the final refresh. Otherwise it sets the name and type query
   * parameters, may pick a version from the target in eventContext, and refreshes the view
   * objects.
   */
  @PostConstruct
  public void handleBookmarkParameters() 
  {
	  if(mextTargetType==null || mextTargetType.isEmpty() || mextName==null || mextName.isEmpty())
		  return;
	/* query targetType and name */
	Map<String, Object> paramMap = new HashMap<String, Object>();
	paramMap.put("value",    mextTargetType);
	MextUiUtil.executeOperation("setQueryTargetType", paramMap);
	// Reuses the map and overwrites "value"; this is only correct because the previous operation
	// has already been executed.
	paramMap.put("value",    mextName);
	MextUiUtil.executeOperation("setQueryName", paramMap);
	
	/*
	 * query and fetch extension version
	 */
	
	// if an event context (target name) is present, look up the extension version deployed on that target
	
	if(eventContext!=null && !eventContext.isEmpty())
	{
		// Cleared because findDeployedMextVersion takes different keys and would otherwise also
		// get the stale "value" entry.
		paramMap.clear();
		paramMap.put("targetType", mextTargetType);
		paramMap.put("mextName", mextName);
		paramMap.put("targetName", eventContext);
		MextDetails details = (MextDetails)MextUiUtil.executeOperation("findDeployedMextVersion", paramMap);
		if(details!=null) 
		{
			oracle.jbo.domain.Number version = details.getMextID().getVersion();
			//if found and has Published status (or user may create extensions) then set it as queryVersion parameter
			if(details.getStatus().equals("Published") || MextCheckPermission.hasCreatePermission())
			{
				paramMap.clear();
				paramMap.put("value", version);
				MextUiUtil.executeOperation("setQueryVersion", paramMap);
				String infoHdr = MextUiUtil.getLocalizedMsg("INFORMATION_LABEL");
			      	String infoMsg = MextUiUtil.resolveString(true, "MEXT_EVENT_CTX_INFO", new Object[] {mextName, version.stringValue(), eventContext});
			      	AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, infoHdr, infoMsg, true);
			}
			else
			{
				String warnHdr = MextUiUtil.getLocalizedMsg("WARNING_LABEL");
			      	String warnMsg = MextUiUtil.resolveString(true, "MEXT_EVENT_CTX_WARNING", new Object[] {mextName, version.stringValue(), eventContext});
			      	AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, warnHdr, warnMsg, true);
			}
		}
	}
	
	//call refresh to display VO contents
	MextUiUtil.executeOperation("refreshVOs", null);
   }


  
  public void setInputVersion( RichInputNumberSpinbox inputTextVersionMext) {
    this.inputVersion = inputTextVersionMext;
  }
  
  public RichInputNumberSpinbox getInputVersion() {
    return inputVersion;
  }

  public void setMextVerComment(String mextVerComment) 
  {
    this.mextVerComment = mextVerComment;
  }
  
  public String getMextVerComment() 
  {
    return mextVerComment;
  }
	
  public void setInputVerComment( RichInputText inputTextVerComment) {
    this.inputVerComment = inputTextVerComment;
  }
  public RichInputText getInputVerComment() {
    return inputVerComment;
  }
	
  public void setMextType(String mextType) 
  {
    this.mextType = mextType;
  }
  
  public String getMextType() 
  {
    return mextType;
  }

  public void setMextDesc(String mextDesc) {
    this.mextDesc = mextDesc;
  }
  public String getMextDesc() {
    return mextDesc;
  }

  public void setInputType(RichInputText inputType) {
    this.inputType = inputType;
  }
  public RichInputText getInputType() {
    return inputType;
  }
	
  public void setInputDesc(RichInputText inputDesc) {
    this.inputDesc = inputDesc;
  }
  public RichInputText getInputDesc() {
    return inputDesc;
  }

  public void setEnableInput(Boolean enableInput) 
  {
    this.enableInput = enableInput;
  }
  public Boolean getEnableInput() 
  {
    return enableInput;
  }

  public void setImportError(String mextImportWarning) 
  {
    this.importError = mextImportWarning;
  }
  public String getImportError() 
  {
    return importError;
  }

  public void setOutputWarning(RichOutputText outputWarning) 
  {
    this.outputWarning = outputWarning;
  }
  public RichOutputText getOutputWarning() 
  {
    return outputWarning;
  }
  
  public void setDisplayErrorMsg(boolean displayErrorMsg) 
  {
    this.displayErrorMsg = displayErrorMsg;
  }

  public boolean isDisplayErrorMsg() 
  {
    return displayErrorMsg;
  }
 public void setMextDisplayName(String mextDisplayName) {
    this.mextDisplayName = mextDisplayName;
  }
  public String getMextDisplayName() {
    return mextDisplayName;
  }
 public void setInputDisplayName(RichInputText inputDisplayName) {
    this.inputDisplayName = inputDisplayName;
  }
  public RichInputText getInputDisplayName() {
    return inputDisplayName;
 }
  public void setMextRunsOn(String mextRunsOn) 
  {
    this.mextRunsOn = mextRunsOn;
  }
  
  public String getMextRunsOn() 
  {
    return mextRunsOn;
  }
  public void setInputRunsOn(RichInputText inputRunsOn) {
    this.inputRunsOn = inputRunsOn;
  }
  public RichInputText getInputRunsOn() {
    return inputRunsOn;
 }

	public void setIsRepo(String isRepo) 
	{
		this.isRepo = isRepo;
	}
	public String getIsRepo() 
	{
		return isRepo;
	}
	public void setSource(String source) 
	{
		this.source = source;
	}
	public String getSource() 
	{
		return source;
	}
}
