package oracle.sysman.emas.view.jeeappcomp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.jeeappcomp.JavaEECompUploadPageModel;
import oracle.sysman.emas.rsc.jeeappcomp.JavaEEAppCompMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * View bean for Upload dialog  
 * 
 */
public class JavaEECompUploadViewBean
{
	/**
	 * Handle to the EL holding the UploadRegionPageModel 
	 */
	private String		m_pgModelName					= "pageFlowScope.jee_app_comp_upload_pageModel";
	
	private JavaEECompUploadPageModel getPageModel()
	{
		// The page model lives in page flow scope and is looked up through this EL expression on
		// every call, so every handler works on the state of the current page flow.
		return (JavaEECompUploadPageModel)AdfUtil.resolveVariable(m_pgModelName);
		
	}

	private ResourceBundle getRscBundle()
	{
		return ResourceBundle.getBundle(JavaEEAppCompMsg.class.getName(), NLSUtil.getClientLocale());
	}

	/** 
	 * Part of the lifecycle of a download action.The framework
	 * invokes this method to write a file as a content of the http reponse.
	 * 
	 * @param context - FacesContext jsf context 
	 * @param out - OutputStream - 
	 * @throws IOException - may be thrown while doing I/O operations
	 */	
	public void downLoadFiles(FacesContext context, OutputStream out) throws IOException
	{
		JavaEECompUploadPageModel pm = getPageModel();
		InputStream input = pm.getUploadRegionState().getInputStreamOfFileToBeDownload();

		byte[] buffer = new byte[4096];
		int count = 0;
		int n = 0;

		// Copies the stream to the response in 4096-byte chunks until read returns -1, writing
		// only the n bytes actually read each time; for example, a 10000-byte file goes out as
		// 4096, 4096 and then 1808 bytes.
		try
		{
			while(-1 != (n = input.read(buffer)))
			{
				out.write(buffer, 0, n);
				count += n;
			}
		}
		finally
		{
			input.close();
		}

	}

	
	/**
	 * Handler for return from Add External Location dialog
	 * @param event
	 */
	public void handleSelectExternalLocation(DialogEvent event)
	{
		// Stores the location chosen in the external location dialog, then refreshes pgl22 so that
		// it shows the selection.
		getPageModel().getUploadRegionState().setSelectedExternalStorageLocation();
		UIComponent comp = event.getComponent();
		comp = comp.findComponent("pgl22");
		AdfUtil.addPartialTarget(comp);
	}

	/**
	 * Handle the writeable location type change
	 * @param event
	 */
	public void handleWritableStorageTypeChange(ValueChangeEvent event)
	{
		String newValue = (String)event.getNewValue();
		// The selector is refreshed for the new storage type, and wlocpg is re-rendered to match.
		getPageModel().getUploadRegionState().setWritbaleLocSelectorRefresh(newValue);
		UIComponent comp = event.getComponent();
		comp = comp.findComponent("wlocpg");
		AdfUtil.addPartialTarget(comp);
	}

	/**
	 * Handle the external location type change
	 * @param event
	 */
	public void handleExternalLocationChange(ValueChangeEvent event)
	{
		String newValue = (String)event.getNewValue();
		getPageModel().getUploadRegionState().setExtLocSelectorRefresh(newValue);
		UIComponent comp = event.getComponent();
		comp = comp.findComponent("pgl02");
		AdfUtil.addPartialTarget(comp);
	}
	
	/**
	 * Handler for return from TargetSelector
	 * @param re
	 */
	public void returnFromTargetSelector(ReturnEvent re)
	{		
		TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
		if(bean != null)
		{
			List hosts = bean.getSelectedTargets();
			if((hosts != null) && (hosts.size()>0))
			{
				// Only the first selected target is taken; single selection is switched on in
				// prepareTargetSelector, so the list is expected to hold at most one host.
				getPageModel().getUploadRegionState().setSelectedHost(bean.getSelectedTargets().get(0).getTargetName()); 
				UIComponent comp = re.getComponent();
				comp = comp.findComponent("pgl2");
				AdfUtil.addPartialTarget(comp);
			}
		}	
	}

	/**
	 * Prepare the Target Selector dialog for host only.
	 *  
	 * 
	 * @param event - ActionEvent
	 */
	public void prepareTargetSelector(ActionEvent event)
	{
		// Builds a fresh selector configuration on each open; it is limited to the host target
		// type and handed to the selector through setTargetSelectorParameters.
		TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
		
		m_targetSelectorUIBean.setPageHeader("Search and Select: Hosts");
		m_targetSelectorUIBean.setSimpleSearchFilters(1);
		TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
		List<String> types = new ArrayList<String> ();
		types.add("host");
		tsSearchBean.setTargetTypes(types);
		tsSearchBean.setTargetTypesToChooseFrom(types);
		m_targetSelectorUIBean.setSearchBean(tsSearchBean);

		m_targetSelectorUIBean.setSingleSelect(true);
		TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	}
	
	/**
	 * Handler for Upload Mechanism Change
	 * @param event
	 */
	public void handleUploadMechanismChange(ValueChangeEvent event)
	{
		// Refresh the source file selection page group and the toolbar pagegroup

		UIComponent comp = event.getComponent();
		// The second lookup starts from the component found here, so "toolbar" is resolved
		// relative to pgl2 and not relative to the event source.
		comp = comp.findComponent("pgl2");	
		RequestContext.getCurrentInstance().addPartialTarget(comp);
		comp = comp.findComponent("toolbar");        	
		RequestContext.getCurrentInstance().addPartialTarget(comp);
		
	}
	
	/**
	 * Handler for return of Add Target Location Dialog
	 * @param event
	 */
	public void handleReturnAddExternalDialog(DialogEvent event)
	{    	
    	UIComponent comp = event.getComponent();
    	comp = comp.findComponent("pgl22");
    	RequestContext.getCurrentInstance().addPartialTarget(comp);    	
	}
	
	/**
	 * Handler for return of Add File to Read Only Storage Dialog
	 * @param event
	 */
	public void handleReturnDialog(DialogEvent event)
	{    	
    	String location = getPageModel().getUploadRegionState().getSelectedWritableStorageLocation();
    	// A location that is null or only whitespace counts as missing; the error is shown and the
    	// selection is neither stored nor reset.
    	if ((null == location) || (0 == location.trim().length()))
    	{
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getRscBundle().getString("SELECT_UPLOAD_LOCATION"));
    		return;
    	}
    	
    	//getting the storage selection
    	//now that return dialog was successfully executed we
    	//obtain the selected host and configured location and 
    	//reset the selction values in the Location Selection Bean.
    	getPageModel().getUploadRegionState().setSelectedWritableStorageLocation();
    	
    	// The partial targets are added after the selection has been stored, so that ph1 and ph0
    	// render the new location. The reset that follows must stay last, because it clears the
    	// values that were just read.
    	UIComponent comp = event.getComponent();
    	comp = comp.findComponent("ph1");
    	RequestContext.getCurrentInstance().addPartialTarget(comp);
    	comp = comp.findComponent("ph0");
    	RequestContext.getCurrentInstance().addPartialTarget(comp);
    	
    	// reinitialize the values in the location selection bean to initial values
    	getPageModel().getUploadRegionState().resetStorageLocationSelection();
	}
	

	/**
	 * Handler for ValueChangeEvent for uploaded sourcefile
	 * @param event
	 */
	public void handleUploadEvent(ValueChangeEvent event)
	{
		
		UIComponent comp = event.getComponent();
		UploadedFile uploadFile = (UploadedFile)event.getNewValue();
		
		return;
	}
	
	/**
	 * Handler for OK click of the source file dialog
	 * @param event
	 */
	public void handleReturnFromUploadDialog(DialogEvent event)
	{   
    	UIComponent comp = event.getComponent();
    	RichInputFile inputFile = (RichInputFile)comp.findComponent("uploadInputFile");

    	UploadedFile file = (UploadedFile)inputFile.getValue();
    	
    	RichInputText inputText = (RichInputText)comp.findComponent("it1");
    	String text = (String)inputText.getValue();
    	
    	// Checks go from both values missing, to the file missing, to the name missing, so the
    	// user gets one message that names everything still required.
    	if(file == null && (text == null || text.isEmpty()))
    	{
    		// null filename and name
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getRscBundle().getString("NAME_AND_SELECT_SOURCE_FILE"));   
    		return;
    	}
    	if(file == null)
    	{
    		// null filename
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getRscBundle().getString("SELECT_SOURCE_FILE"));   
    		return;   		
    	}
    	if(text == null || text.isEmpty())
    	{
    		// empty name
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getRscBundle().getString("NAME_REQUIRED"));   
    		return;
    	}
    	else
    	{
        	// both filename and name are there
        	JavaEECompUploadPageModel pageModel = getPageModel();           
            // addFileEntry can reject the file with an EMApplicationException; in that case the
            // entry is not added and the concise localized message is shown as an error.
            try {
            	pageModel.getUploadRegionState().addFileEntry(file);
            	RequestContext.getCurrentInstance().addPartialTarget(inputFile);
            	comp = comp.findComponent("pgl2");
            	RequestContext.getCurrentInstance().addPartialTarget(comp);
            	comp = comp.findComponent("pgl1");
            	RequestContext.getCurrentInstance().addPartialTarget(comp);
                
            }
            catch (EMApplicationException e)
            {
            	String statusMsg = e.getExceptionMessage().getConciseMessage().getLocalizedMessage();
            	// On failure the source component and pgl2 are still refreshed, so the dialog
            	// reflects the current state next to the error.
            	RequestContext.getCurrentInstance().addPartialTarget(comp);
            	comp = comp.findComponent("pgl2");
            	RequestContext.getCurrentInstance().addPartialTarget(comp);
            	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, statusMsg);       	
            }    		
    	}
	    return;     
	}
	

	/**
	 * Selection listener for source file table - handles
	 * deselection as well
	 */
	public void handleFileEntrySelectionEvent(SelectionEvent event)
	{
		JavaEECompUploadPageModel pageModel = getPageModel();

		UIComponent comp = event.getComponent();
		// Set the selected row data as per the currently
		// selected rows
		
		pageModel.getUploadRegionState().setSelectedFileEntries(TableUtilBean.getSelectedRowData(event));
		// The lookup moves to the parent first, so that ctb2 is found relative to the table's
		// container rather than the table itself.
		comp = comp.getParent();
		comp = comp.findComponent("ctb2");
		RequestContext.getCurrentInstance().addPartialTarget(comp);
		return;
	}

	/**
	 * Handler for filesetTable remove - handles
	 * in doc removal of the selected source file entries
	 * (enabled only during edit of existing set)
	 */
	public void handleFileEntriesRemoveEvent(ActionEvent event)
	{
		JavaEECompUploadPageModel pageModel = getPageModel();

    	pageModel.getUploadRegionState().removeFileEntries();
    	
    	UIComponent comp = event.getComponent();

    	RichTable upTB = (RichTable)comp.findComponent("upldTbl");
    
    	// After the entries are removed, the table's selected row keys are cleared, so that no key
    	// of a removed entry stays selected.
    	upTB.getSelectedRowKeys().clear();
    	comp = comp.findComponent("upldF");
		RequestContext.getCurrentInstance().addPartialTarget(comp);
	}


	/**
	 * Handler for Edit File Set Event - enter
	 * edit of an existing set
	 */
	public void handleEditFileSetEvent(ActionEvent event)
	{
		JavaEECompUploadPageModel pageModel = getPageModel();

    	// Switches the file set into edit mode; handleUndoFileSetChangesEvent turns it off again.
    	pageModel.getUploadRegionState().setEditFileSet(true);
    	
    	UIComponent comp = event.getComponent();
    	comp = comp.findComponent("upldF");	
	}

	/**
	 * Handler for undoFileSetChanges - undo changes in edit mode
	 */
	public void handleUndoFileSetChangesEvent(ActionEvent event)
	{
		JavaEECompUploadPageModel pageModel = getPageModel();

		//set editfileset to false
    	pageModel.getUploadRegionState().setEditFileSet(false);
	}

	/**
	 *Return listener for the add Remote File Dialog 
	 */
	public void returnListener(ReturnEvent event)
	{
		// The return value of the remote file dialog is expected to be an ArrayList of the
		// selected files.
		ArrayList selFiles = (ArrayList)event.getReturnValue();
		getPageModel().getUploadRegionState().addRemoteFiles(selFiles);
	    
    	UIComponent comp = event.getComponent();
    	comp = comp.findComponent("upldF");	
		RequestContext.getCurrentInstance().addPartialTarget(comp);
	}

	public void handleFileUploadTypeEvent(ValueChangeEvent event)
	{
		String newValue = (String)event.getNewValue();
		getPageModel().getUploadRegionState().setUploadType(newValue);

    	UIComponent comp = event.getComponent();
    	comp = comp.findComponent("upldF");	
		RequestContext.getCurrentInstance().addPartialTarget(comp);
	}

	public void handleFileTypeChange(ValueChangeEvent event)
	{
		String newType = (String)event.getNewValue();
		String oldType = (String)event.getOldValue();
		String statusMsg = getPageModel().getUploadRegionState().updateFileType(newType, oldType);
    	// A null status or the literal "SUCCESS" accepts the new type; any other string is treated
    	// as an error message for display.
    	if (null != statusMsg && !statusMsg.equals("SUCCESS"))
    	{
    		RichSelectOneChoice choice = (RichSelectOneChoice) event.getComponent();
    		// The choice is set back to the old type and re-rendered, so the screen matches the
    		// state that updateFileType left unchanged.
    		choice.setValue(oldType);
    		RequestContext.getCurrentInstance().addPartialTarget(choice);
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, statusMsg);      	
    	}
	}
	
	public void prepareLocalFileSelection(PopupFetchEvent popupFetchEvent)
	{
    	UIComponent comp = popupFetchEvent.getComponent();
    	RichInputFile inputFile = (RichInputFile)comp.findComponent("uploadInputFile");
    	if(inputFile != null)
    	{
    		// The file and name fields are cleared each time the popup is fetched, so a reopened
    		// dialog never shows values from an earlier attempt; either field may be absent, which
    		// is why both are null-checked.
    		inputFile.resetValue();
    	}
    	RichInputText inputText = (RichInputText)comp.findComponent("it1");
    	if(inputText != null)
    	{
    		inputText.resetValue();
    	}    	
		
	}
}
