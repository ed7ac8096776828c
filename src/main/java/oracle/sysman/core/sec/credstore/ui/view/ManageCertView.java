/*
 * Backing bean for an ADF page that lists, filters, imports and downloads trusted certificates.
 * The constructor finds a TrustCredsTypeHandler in page-flow scope, registers itself on it, and
 * fills three select-item lists (alias, subject, PEM certificate) from the ManageCertModel the
 * handler exposes. Importing runs through a popup fetch listener that resets the
 * ManageCertPageModel, a file-upload listener that stores the keystore stream, and a dialog
 * listener that imports, replaces the handler's assigned lists and re-runs the
 * findTrustCredsAssigned binding. Downloading takes two requests: one stores the single selected
 * row and queues an action on a hidden button, and the hidden button's download listener writes
 * that row's PEM text. Filtering pushes the alias and subject search values into bindings, sets a
 * session flag, swaps the handler's assigned list and re-renders the table and toolbar by partial
 * targets.
 */
package oracle.sysman.core.sec.credstore.ui.view;

import com.sun.faces.component.visit.FullVisitContext;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.component.UIViewRoot;
import javax.faces.component.visit.VisitCallback;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.ui.RichTableUtil;
import oracle.sysman.core.sec.credstore.ui.SecurityKeystoreMsg;
import oracle.sysman.core.sec.credstore.ui.TrustCredsTypeHandler;
import oracle.sysman.core.sec.credstore.ui.model.ManageCertModel;
import oracle.sysman.core.sec.credstore.ui.pagemodel.ManageCertPageModel;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCred;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

public class ManageCertView {
	
	/**
	 * Builds the bean around the handler stored under pageFlowScope.credsBean, failing with a
	 * localized EMSystemException when that variable resolves to null. The handler is set before
	 * anything else because both model accessors below read it.
	 */
	public ManageCertView() throws EMCredentialException {
		setTrustCredsTypeHandler((TrustCredsTypeHandler) (AdfUtil.resolveVariable("pageFlowScope.credsBean")));    
		if (getTrustCredsTypeHandler() == null) {
    		ResourceBundle rb =
    			   ResourceBundle.getBundle(
    					   SecurityKeystoreMsg.class.getName(),
    					   AdfUtil.getClientLocale());
    		LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_TRUST_CREDS_HANDLER_REQD"));
    		
    		throw new EMSystemException(MessageType.ERROR, msg, null);
    	}
    	// The handler keeps a reference to this view, and the view reaches the page model and
    	// model through the handler, so the two objects are linked both ways.
    	getTrustCredsTypeHandler().setManageCertView(this);
    	// Passing false fills the lists without building the clear-fields script, so
    	// getClearButtonClientId is not called while the clear button may still be unbound.
    	doRefresh(false);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Member Variables 
    ////////////////////////////////////////////////////////////////////////////
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ManageCertView.class);
    public static final String BEAN_NAME = "core_security_credstore_Monitoring_ManageCertView";
    
    /**
     * Single source of both ManageCertModel and ManageCertPageModel; every list setter, listener
     * and filter method reads through it.
     */
    private TrustCredsTypeHandler trustCredsTypeHandler = null;
    private UISelectItems m_trustCredsAliasList;
    private UISelectItems m_trustCredsSubjectList;
    private UISelectItems m_trustCredsPemCertList = null;
    private RichCommandToolbarButton monitoringTestBtn;
    private RichCommandToolbarButton setCredsBtn;
    /**
     * These four buttons are held as ComponentReference objects and resolved again on every get,
     * unlike the buttons and popup held directly below; their getters return null until the
     * matching setter has run.
     */
    private ComponentReference setJKSCredsBtn;
    private ComponentReference downloadButton;
    private ComponentReference clearButton;
    private ComponentReference hiddenDownloadButton;
    private RichPopup impCertPopup;
    /**
     * Certificate table whose selected row keys drive getCurrentSelection; impCrt_dialogListener
     * restores it from the request-scope key IMPORT_CERT_CERTIFICATE_TABLE when this field is
     * still null.
     */
    private RichTable certificateTable;
    private RichDialog impCertDialog;

    /**
     * Handles Page refresh for the client side
     * Gets the data for various lists from back end and, if requested,
     * queues a client event that clears the search boxes
     */
/////////////////////////////////////////////////////////////////////////////
    //handle fresh and refresh condition
  ///////////////////////////////////////////////////////////////////////////////////////////////////// 
    public void doRefresh(boolean clearSearchFields) {
    	  //load Alias list
    	UISelectItems uISelectItems = new UISelectItems();
    	// A new UISelectItems is made for each of the three lists on every refresh, and each
    	// setter both fills it from the model and stores it, so the bound components get new list
    	// objects instead of mutated ones.
    	setTrustCredsAliasList(uISelectItems);//this method also populates the list data
    	  //load Cred Subject List
    	uISelectItems = new UISelectItems();
    	setTrustCredSubjectList(uISelectItems);//this method also populates the list data
    	//load Pem Cert List
    	uISelectItems = new UISelectItems();
    	setTrustCredsPemCertList(uISelectItems);//this method also populates the list data
    	// When true, adds a script that finds the clear button on the client by absolute id and
    	// queues a custom "clearSearchFields" event. The server handles that event in
    	// clearSearchFields(ClientEvent), which runs clearTrustCredFilter. The clear button must
    	// be bound, since getClearButtonClientId dereferences it.
    	if(clearSearchFields){
    	FacesContext facesContext = FacesContext.getCurrentInstance();
		ExtendedRenderKitService erks =
			(ExtendedRenderKitService)Service.getService(facesContext.getRenderKit(),
				ExtendedRenderKitService.class);
		String script = " var source = AdfPage.PAGE.findComponentByAbsoluteId(\""+getClearButtonClientId()+"\");\n AdfCustomEvent.queue(source,\""+"clearSearchFields\", {}, false);";
		erks.addScript(facesContext, script);
    	}
    }
    
    
        
    //////////////////////////////////////////////////////////////////////////////////////////////////
    
                
    /** Popup fetch listener for the JKS certificate import popup "p321".
     * Resets the import fields of the page model and the stale
     * values of the popup's components.
    */
    public void impJKS_FetchListener(PopupFetchEvent event) {
    	// The popup is located by a full view-tree visit on the id "p321". If it is not found,
    	// neither the page model nor the popup's fields are reset.
    	RichPopup popup = (RichPopup) findComponentByVisitTree("p321");
    	ResourceBundle rb =
 			   ResourceBundle.getBundle(
 					   SecurityKeystoreMsg.class.getName(),
 					   AdfUtil.getClientLocale());
			String fetchTargetId = event.getLaunchSourceClientId();
			if (popup != null) {				
				ManageCertPageModel pageModel = getManageCertPageModel();
				if (pageModel != null) {
					//Sets the flag for the Java Keystore File Upload popup
					pageModel.setImpCertPwd("");
					pageModel.setFileCertificateJKSFlag(true);
					pageModel.setJavaKeystoreInputStream(null);
					pageModel.setTargettype(getTrustCredsTypeHandler().getTargetType());
					pageModel.setTargetname(getTrustCredsTypeHandler().getTargetName());
				}
				else{
					final String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
					s_log.error(msg);
				}			
				// Clears submitted and local values left in the popup's inputs by an earlier
				// opening.
				RichTableUtil.resetStaleValues(popup);				
			}
		}
		
    /**
     * Dialog listener for the certificate import. On "ok" the certificates are
     * imported through the page model. Afterwards the table selection is reset and,
     * if certificates were imported and the password was valid, the imported list
     * is set into the TrustCredsTypeHandler and the table data is refreshed.
     * 	  
     * @param event 
      */  
     
    
    public void impCrt_dialogListener(DialogEvent event) throws InterruptedException {     	
    	// A null event returns before anything else, so the table selection is not reset and
    	// "importApplied" is not put into request scope.
    	if(event == null){
    		return;
    	}
    	// Stays true unless the import fails with a message containing the localized
    	// ERROR_VALID_PWD_REQD text. A false value keeps the handler's lists unchanged after the
    	// import.
    	boolean isValidPassword = true;
    	ManageCertPageModel pageModel = null;
    	pageModel  = getManageCertPageModel();
    	ResourceBundle rb =
  			   ResourceBundle.getBundle(
  					   SecurityKeystoreMsg.class.getName(),
  					   AdfUtil.getClientLocale());

    	//Fall back to the certificate table stored in request scope
    	if(getCertificateTable()==null){
    	// Fallback for when the table binding has not been set on this bean: the table object is
    	// taken from request scope instead.
    	ADFContext adfCtx = ADFContext.getCurrent();    	
      	Object certificateTable = adfCtx.getRequestScope().get("IMPORT_CERT_CERTIFICATE_TABLE");
    	if(certificateTable!=null){
    		setCertificateTable((RichTable)certificateTable);
    	  }
    	}
		if (pageModel != null) {
	        // Only the outcome name "ok" imports. Any other outcome skips the import but still
	        // falls through to the selection reset and the importApplied handling below.
	        String outcome = event.getOutcome().name();
	        String compId = event.getComponent().getId(); 
	        if(outcome.equals("ok") ){	        		        		          	
	        	try{
		        	  // In JKS mode with no uploaded stream, the thrown exception is caught by the
		        	  // handler below. Its message is not the password message, so the file inputs
		        	  // are cleared and the error dialog is shown.
		        	  if(pageModel.isFileCertificateJKSFlag() && pageModel.getJavaKeystoreInputStream() == null){
		        		  final LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_SELECT_A_JKS_FILE"));
		        		  throw new EMSystemException(MessageType.ERROR, msg, null);
		        	  } 
		        	  pageModel.importCertificates();
		        	  // After a successful import, rows left expanded in the certificate table are
		        	  // collapsed.
		        	  this.certificateTable.getDisclosedRowKeys().clear();
	        	}catch(EMSystemException e){
	        		// Sorts errors by a substring match on the localized text. For example, a
	        		// wrong password leaves the chosen file in place so the user can retry with
	        		// another password, while any other failure also clears the file inputs. Both
	        		// cases show the error dialog.
	        		String conciseMsg = e.getConciseMessage().getLocalizedMessage();
	        		rb.getString("ERROR_VALID_PWD_REQD");
	        		if(conciseMsg.contains(rb.getString("ERROR_VALID_PWD_REQD"))){
	        			isValidPassword = false;
	        		}
	        		else{
	        			clearInputFile();
	        		}
	        		RichTableUtil.showMessageDialog(e);
	        	}
	        }	    	        
		}
		else{
			final String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
			s_log.error(msg);
		}
		// Runs for every non-null event, whatever the outcome or error: it disables the
		// selection-dependent toolbar buttons and clears the table selection.
		resetTableSelection();
		//-----------------------------------------------------------
		TrustCreds importedTrustCreds = getManageCertModel().getImportedTrustCreds();
        
        // The lists are replaced only when the model reports imported credentials and the password
        // was not rejected. Otherwise only the importApplied flag is published.
        if(importedTrustCreds != null && isValidPassword){
        	ADFContext adfCtx = ADFContext.getCurrent();
        	// The handler's importApplied value is copied into request scope in both branches, so
        	// the page can read it after the dialog closes.
        	adfCtx.getRequestScope().put("importApplied", getTrustCredsTypeHandler().getImportApplied());	
        	
    		//create a trustCredsAssigned List
    		List<TrustCred> importedTrustCredsAssigned =
    		    getTrustCredsTypeHandler().createTrustCredList(importedTrustCreds);
    		//set this List into TrustCredsTypeHandler    		
    		getTrustCredsTypeHandler().setTrustCredsAssigned(importedTrustCredsAssigned);
    		//also set unfiltered TrustCredsAssigned List
    		getTrustCredsTypeHandler().setUnfilteredTrustCredsAssigned(
    		    getTrustCredsTypeHandler().createTrustCredList(importedTrustCreds, false));
    		
    		//refresh the model's Alias, Pem Cert and Subject list data
    		ManageCertModel modelBean = getManageCertModel();
    		// The model rebuilds its alias, PEM and subject list data first, because the
    		// doRefresh(true) that follows reads that data through the three list setters.
    		// Reversing the order would fill the lists from the old data.
    		modelBean.doRefresh();

        	// reload the lists and clear the search fields
    		doRefresh(true);            	
        	
        	// Re-runs the findTrustCredsAssigned operation binding so the table reads the newly
        	// assigned list from the handler.
        	BindingContainer bindings2 = BindingContext.getCurrent().getCurrentBindingsEntry();
       		//re-run the operation that reads the TrustCredsAssigned list
       	 	OperationBinding findTrustCredsAssigned = bindings2.getOperationBinding("findTrustCredsAssigned");
          
       	 	findTrustCredsAssigned.execute(); 
         
       	 	
        }
        else{
        	ADFContext adfCtx = ADFContext.getCurrent();
        	adfCtx.getRequestScope().put("importApplied", getTrustCredsTypeHandler().getImportApplied());
        }
}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**Value Change listener for the select one choice control to select subject name
     * @param valueChangeEvent
     */ 
    public void credSubjectSelectionChangedListener(ValueChangeEvent valueChangeEvent) {
    	
    	ManageCertModel modelBean = getManageCertModel();
    	String subjectName = (String)valueChangeEvent.getNewValue();
    	// Stores the chosen subject in the model; setTrustCredFilter later reads it from there as
    	// the subject filter.
    	modelBean.setSubjectName(subjectName);
    	
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * This method is called to show the
     * "upload JKS file" Popup
     *@param actionEvent 
     */
    public void prepareEditJKSCredPopup(ActionEvent actionEvent) {
    	// togglePopup adds a show() script when its flag is false and a hide() script when it is
    	// true, so false here opens the upload popup.
    	boolean isShown = false;
  	  	//popup target ID is p321 for the JKS File upload
  	  	togglePopup("p321", isShown);
    }
    ////////////////////////////////////////////////////////////////////////////// 
    public void prepareForDownloadAction(ActionEvent actionEvent) throws EMCredentialException {

    try {    	
    	  // Selection errors (no row or more than one row) become a page-level error FacesMessage
    	  // with a null client id instead of propagating. In that case no download script is
    	  // queued.
    	  prepareCertDownload();	            
         } catch (EMCredentialException e) {
              FacesMessage message =
                 new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
              FacesContext.getCurrentInstance().addMessage(null, message);
        }        
    }    

    //This function is used to get the PEM Certificate Values
    //over to the file to be generated
    public void downloadFileListener(FacesContext context,
                                       OutputStream outputStream) throws IOException, EMCredentialException {    	
    	// Reads the TrustCred that prepareCertDownload stored in the model. This listener runs on
    	// the hidden download button's action, which that method queues from the client.
    	TrustCred trustCred = getManageCertModel().getDownloadCertificateSelection();                                          
          if(trustCred != null){            	
        	  String pemCert = null;
        	  pemCert = trustCred.getPemCert();
              // Writes the PEM text as UTF-8. The flush is needed because the writer buffers
              // characters; without it the text might never reach the response stream. The stream
              // itself is left open for its owner.
              OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
              outputStreamWriter.write(pemCert);
              outputStreamWriter.flush();
        }
        else{      	
        	// With no stored selection the download fails with the CERT_NOT_SELECTED text from the
        	// CoreSecurityUiMsg bundle.
        	String msg = getNLS("CERT_NOT_SELECTED");
        	throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
        }
    }
    
    /** Single Selection Listener on the table
     * @param selectionEvent
     */
    public void tableRowSelectionListener(SelectionEvent selectionEvent) {
    	//unused
    }
    
    
    public void prepareTestCredential(ActionEvent actionEvent) {
    
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private ManageCertPageModel getManageCertPageModel() {
    	// Both model accessors return null when no handler is set, and callers that check the
    	// result log ERROR_MSG_GET_OBJECT instead of proceeding.
    	ManageCertPageModel manageCertPageModel = null;
    	if (getTrustCredsTypeHandler() != null) {
    		manageCertPageModel = getTrustCredsTypeHandler().getManageCertPageModel();
    	}
    	return manageCertPageModel;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private ManageCertModel getManageCertModel() {
    	ManageCertModel manageCertModel = null;
    	if (getTrustCredsTypeHandler() != null) {
    		manageCertModel = getTrustCredsTypeHandler().getManageCertModel();
    	}
    	return manageCertModel;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * This method is invoked when the JKS File is selected it sets the InputStream
     * of JKS file into PageModel.
     * @param event
     * @throws AbortProcessingException
     */
    public void jksFileUploaded(ValueChangeEvent event)throws AbortProcessingException {    	
    	ManageCertPageModel pageModel = getManageCertPageModel();
    	ResourceBundle rb =
  			   ResourceBundle.getBundle(
  					   SecurityKeystoreMsg.class.getName(),
  					   AdfUtil.getClientLocale());
    	if(pageModel != null){
    	try{
    	  // The stored stream is what impCrt_dialogListener checks for null before it imports in
    	  // JKS mode.
    	  UploadedFile file = (UploadedFile)event.getNewValue();
    	  // A null file is logged and turned into an AbortProcessingException that stops
    	  // processing of this event.
    	  if(file == null){
          	s_log.error("file.getInputStream is null");
          	final String msg = rb.getString("ERROR_GET_STRING_FROM_JKS_FILE");
          	throw new AbortProcessingException(msg);
          }    	  
    	  pageModel.setJavaKeystoreInputStream(file.getInputStream());    	  
    	}
    	catch(Exception e){
    		// The broad catch would otherwise swallow that abort, so it is rethrown as is. Other
    		// failures, such as one from getInputStream, are shown in the error dialog instead.
    		if(e instanceof AbortProcessingException){
    			throw (AbortProcessingException)e;
    		}
    		RichTableUtil.showMessageDialog(e);
    	}
    	}
    	else{
    		final String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
    		s_log.error(msg);
    	}
       } 
    /** Utility Function called from impCrt_dialogListener
     *  This function clears the input file(JKS/PEM Fom)
     *  when the import fails for a reason other than an invalid password
     * 
     */
    private void clearInputFile(){
    	
    	// Resets both file inputs, the PEM one and the JKS one, looked up by id. The page model's
    	// stream is dropped only when the JKS input is found, so the next "ok" requires a new
    	// upload.
    	RichInputFile inputFile = (RichInputFile)
		findComponentByVisitTree("mngCrtIPFile");
    	if(inputFile != null){
    		inputFile.resetValue();
    	}
    	
    	inputFile = (RichInputFile)
		findComponentByVisitTree("mngCrtIPJKSFile");
    	if(inputFile != null){
    		inputFile.resetValue();
    		ManageCertPageModel pageModel = getManageCertPageModel();
    		if(pageModel != null){
    			pageModel.setJavaKeystoreInputStream(null);
    	}
    		else{
    			  ResourceBundle rb =
 			  			   ResourceBundle.getBundle(
 			  					   SecurityKeystoreMsg.class.getName(),
 			  					   AdfUtil.getClientLocale());

    			final String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
    			s_log.error(msg);
    		}
    	}
    	
    }

    /**
     * This function disables the selection dependent buttons on the
     * certificate (table) page and clears the table selection.
     */
    private void resetTableSelection(){
       // These buttons are found by absolute search expressions under "emT:mngCrt06", unlike the
       // other lookups here, which use a view-tree visit. A null result simply skips that button.
       FacesContext facesCtx = FacesContext.getCurrentInstance();
       RichCommandToolbarButton genCSRButton =
       (RichCommandToolbarButton)facesCtx.getViewRoot().findComponent("emT:mngCrt06:mngCrtGenCSRButton");
       RichCommandToolbarButton exportButton =  
       (RichCommandToolbarButton)facesCtx.getViewRoot().findComponent("emT:mngCrt06:mngCrtExportButton");
       RichCommandToolbarButton removeButton =  
       (RichCommandToolbarButton)facesCtx.getViewRoot().findComponent("emT:mngCrt06:mngCrtDeleteButton");
       RichCommandToolbarButton changePwdButton =  
       (RichCommandToolbarButton)facesCtx.getViewRoot().findComponent("emT:mngCrt06:mngCrtChgPwdButton");
       // Each button is changed only if it is currently enabled: it is disabled and given its
       // disabled icon, so repeated calls have no further effect.
       if ((removeButton != null) && (removeButton.isDisabled() == false)) {
    	   removeButton.setDisabled(true);
    	   removeButton.setIcon("/images/delete_dis.png");
       }
       if ((exportButton != null) && (exportButton.isDisabled() == false)) {
    	   exportButton.setDisabled(true);
    	   exportButton.setIcon("/images/export_dis.png");
       }
       if ((genCSRButton != null) && (genCSRButton.isDisabled() == false)) {
    	   genCSRButton.setDisabled(true);
    	   genCSRButton.setIcon("/images/export_dis.png");
       }
       if (changePwdButton != null && !changePwdButton.isDisabled()) {
           changePwdButton.setDisabled(true);
           changePwdButton.setIcon("/images/update_dis.png");
       }       
       //-------------------------------------------------------------------
        UIComponent polTable = findComponentByVisitTree("mgCrt01"); 
		 if (polTable != null) {
             RichTable table = (RichTable) polTable;
             if(TableUtilBean.getSelectedRowData(table) != null){
 			 RowKeySet keySet = table.getSelectedRowKeys();
 			 keySet.clear();
             }            
         }
    }
    
    /**
     * Searches the whole view tree for the component with the given id.
     * @param id
     * @return the first component found, or null
     */
    public UIComponent findComponentByVisitTree(final String id) {
        // Visits the whole view tree with a full visit context and compares plain component ids,
        // not client ids. When several naming containers hold the same id, the first one in visit
        // order is returned, and COMPLETE stops the walk there.
        FacesContext ctx = FacesContext.getCurrentInstance();
        UIViewRoot root = ctx.getViewRoot();

        // A one-element array serves as a holder the anonymous callback can write to.
        final UIComponent[] found = new UIComponent[1];

        root.visitTree(
            new FullVisitContext(ctx),
            new VisitCallback() {

                public VisitResult visit(VisitContext context,
                                         UIComponent component) {
                    if (component.getId().equals(id)) {
                        found[0] = component;
                        return VisitResult.COMPLETE;
                    }
                    return VisitResult.ACCEPT;
                }
            });

        if (found[0] == null) {
            return null;
        }
        return found[0];
    }   
     //////////////////////////////////////////////////////////////////////////////////////////////
    
        // Returns a List of all the (alias, pemCert, subject) tuples that are currently selected
        // in the table. Each such tuple is stored as an instance of TrustCred.
        public List<TrustCred> getCurrentSelection() {
          
          // step 1: get the selected row keys of the table
          // step 2: set the current row to each selected key
          // step 3: read the row's attributes into a TrustCred and add it to the list.
		
        	List<TrustCred> list = new Vector<TrustCred>();
	    	// Returns one TrustCred per selected row key, in the key set's iteration order, and an
	    	// empty list when no row is selected. After the loop the table's current row stays at
	    	// the last key visited.
	    	String alias = null;
	    	String subject = null;
	    	String pemCert = null;

	    	// step 1
	    	RowKeySet selectedKeySet = certificateTable.getSelectedRowKeys();
	    	if (selectedKeySet != null) {
	    		
	    		// step 2
	    		Iterator it = selectedKeySet.iterator();
	    		
	    		while (it.hasNext()){

	    			Object rowKey = it.next();
	    			// Setting the row key makes getRowData return that row's binding node.
	    			certificateTable.setRowKey(rowKey);

	    			// step 3
	    			JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) certificateTable.getRowData();
	    			// The attribute names "alias", "subject" and "pemCert" must match the row
	    			// binding's attribute names. The TrustCred constructor takes alias, pemCert
	    			// and subject in that order, not in the order they are read.
	    			alias = (String) row.getAttribute( "alias");
	    			subject = (String) row.getAttribute( "subject");
	    			pemCert = (String) row.getAttribute( "pemCert");

	    			TrustCred rec = new TrustCred(alias, pemCert, subject);
	    			list.add(rec);
	    		}
	    	} 		    
	    	return list; //one entry for every selected row
    }
          
     //////////////////////////////////////////////////////////////////////////////////////////////
      
	/*
             * Stores the single selected certificate for download and
             * queues an action event on the hidden download button.
             * Exactly one row has to be selected.
             */
	private void prepareCertDownload() throws EMCredentialException{
		 // Exactly one row is required. For example, zero selected rows give SELECT_ONE_ROW and
		 // two give SELECT_ONLY_ONE_ROW, and either exception is turned into a FacesMessage by
		 // prepareForDownloadAction.
		 List<TrustCred> list = getCurrentSelection();
         if (list.size() == 0) {
        	 String msg = getNLS("SELECT_ONE_ROW");
             throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
         } else if (list.size() > 1) {
        	 String msg = getNLS("SELECT_ONLY_ONE_ROW");             
             throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
         } else {
        	 //remember the certificate just selected (single-row selection only)
        	 getManageCertModel().setDownloadCertificateSelection(list.get(0));
         }	
         
         // The script finds the hidden download button on the client and queues an AdfActionEvent
         // on it with a full submit and no expected response, because a file download response
         // cannot be delivered through a partial page request.
         FacesContext facesContext = FacesContext.getCurrentInstance();
     	 ExtendedRenderKitService erks =
 			(ExtendedRenderKitService)Service.getService(facesContext.getRenderKit(),
 				ExtendedRenderKitService.class);
 		
 		String script = " var exportCmd = AdfPage.PAGE.findComponentByAbsoluteId(\"" + getHiddenDownloadButtonClientId() + "\");\n var actionEvent = new AdfActionEvent(exportCmd);\n actionEvent.forceFullSubmit();\n actionEvent.noResponseExpected();\n actionEvent.queue();";         
         erks.addScript(facesContext, script);
         
	}
      ///////////////////////////////////////////////////////////////////////////////////////////////
     
        
      /////////////////////////////////////////////////////////////////////////////////////////////
       /**
        * handles NLS
        * @param nlsid
        * @param args
        * @return
        */
        private String getNLS(String nlsid, Object[] args) {
        // Resolves keys against the CoreSecurityUiMsg bundle, not the SecurityKeystoreMsg bundle
        // that the other messages in this class use.
        return EMCredentialUtil.getLocalizedString(
        "oracle.sysman.core.security.ui.CoreSecurityUiMsg",
        nlsid, args, nlsid);
        }
        private String getNLS(String nlsid) {
        return getNLS(nlsid, null);
        }
   
        ////////////////////////////////////////////////////////////////////////////////////////
        public void setCertificateTable(RichTable certificateTable) {
    		this.certificateTable = certificateTable;
    	}

    	public RichTable getCertificateTable() {
    		return certificateTable;
    	}
    	////////////////////////////////////////////////////////////////////////////////////////////
      
       public void setImpCertDialog(RichDialog impCertDialog) {
 		this.impCertDialog = impCertDialog;
 	}

 	public RichDialog getImpCertDialog() {
 		return impCertDialog;
 	}
 ////////////////////////////////////////////////////////////////////////////////////////
 	public void setTrustCredsTypeHandler(TrustCredsTypeHandler trustCredsTypeHandler) {
        this.trustCredsTypeHandler = trustCredsTypeHandler;
    }

    public TrustCredsTypeHandler getTrustCredsTypeHandler() {
        return trustCredsTypeHandler;
    }

    /**
     * Called both by the JSF binding and by doRefresh. With a model present, the component's value
     * is replaced by the model's alias items; with no model, the component is stored unchanged.
     */
    public void setTrustCredsAliasList(UISelectItems m_trustCredsAliasList) {
        ManageCertModel modelBean = getManageCertModel();
        if (modelBean != null) {
            List<SelectItem> data = modelBean.getTrustCredsAliasListData();
            m_trustCredsAliasList.setValue(data);
        }
        this.m_trustCredsAliasList = m_trustCredsAliasList;
    }    
    
    public UISelectItems getTrustCredsAliasList() {
        return m_trustCredsAliasList;
    }

    //////////////////////////////////////////////////////////////////////////
    
    public void setTrustCredSubjectList(UISelectItems m_trustCredsSubjectList) {
        // With a model present, the subject items come from the model. Otherwise they are built
        // from the handler's assigned list with an empty first item. For example, subjects "CN=a"
        // and "CN=b" give the items "", "CN=a" and "CN=b", and repeated subjects are listed once
        // per credential.
        ManageCertModel modelBean = getManageCertModel();
        if (modelBean != null) {
            List<SelectItem> data = modelBean.getTrustCredsSubjectListData();
            m_trustCredsSubjectList.setValue(data);
            List<SelectItem> data2 = null;        
            data2 = (List<SelectItem>) m_trustCredsSubjectList.getValue();
        } else {
            List<SelectItem> data = null;
            data = new ArrayList<SelectItem>();
            SelectItem subjectItem = new SelectItem("", "");
            data.add(subjectItem);
                        
            List<TrustCred> trustCredsAssigned = getTrustCredsTypeHandler().getTrustCredsAssigned();

            Integer i = 0;
            for (TrustCred trustCred : trustCredsAssigned) {
                String subject = trustCred.getSubject();
                subjectItem = new SelectItem(subject, subject);
                data.add(subjectItem);
                i++;
            }
            m_trustCredsSubjectList.setValue(data);
            List<SelectItem> data2 = null;
            data2 = (List<SelectItem>) m_trustCredsSubjectList.getValue();

        }
        this.m_trustCredsSubjectList = m_trustCredsSubjectList;
    }

    public UISelectItems getTrustCredSubjectList() {
        return m_trustCredsSubjectList;
    }

    ///////////////////////////////////////////////////////////////////////////////////

    public void setTrustCredsPemCertList(UISelectItems m_trustCredsPemCertList) {
        // Same pattern as the alias list: the model's PEM certificate items are set when a model
        // exists, and the component is stored either way.
        ManageCertModel modelBean = getManageCertModel();
        if (modelBean != null) {
            List<SelectItem> data = modelBean.getTrustCredsPemCertListData();
            m_trustCredsPemCertList.setValue(data);
        }
        this.m_trustCredsPemCertList = m_trustCredsPemCertList;
    }

    public UISelectItems getTrustCredsPemCertList() {
        return m_trustCredsPemCertList;
    }


    public String setTrustCredFilter() throws EMCredentialException {      

        // The filter values come from the model, where the search fields and
        // credSubjectSelectionChangedListener store them.
        ManageCertModel modelBean = getManageCertModel();
    	String aliasName = modelBean.getAliasName();
        String subjectName = modelBean.getSubjectName();

        //Update the alias and subjectName bindings with the filters specified on the search
        //fields before building the filtered list of trustCreds.
        AdfUtil.setBoundAttributeValue("subjectNameVarAttr", subjectName);
        AdfUtil.setBoundAttributeValue("aliasNameVarAttr", aliasName);    
        
        ADFContext adfCtx = ADFContext.getCurrent();
    	// The session flag is the string "true" here and "false" after clearTrustCredFilter.
    	adfCtx.getSessionScope().put("filterApplied", "true");
        //get the current list of alias, pemCert, subject tuples
                            
        List<TrustCred> unFilteredTrustCredsAssigned  = null;
        // The source is the currently assigned list, which after an earlier filter is already a
        // filtered one. clearTrustCredFilter restores the full list from the handler's unfiltered
        // copy.
        unFilteredTrustCredsAssigned = getTrustCredsTypeHandler().getTrustCredsAssigned();

        //convert the list into a TrustCreds object
        TrustCreds unFilteredTrustCreds = null;
        unFilteredTrustCreds =
                getTrustCredsTypeHandler().createTrustCredsFromList(unFilteredTrustCredsAssigned);
                         
    	List<TrustCred> filteredTrustCredsAssigned = null;
    		filteredTrustCredsAssigned = getTrustCredsTypeHandler().createTrustCredList(unFilteredTrustCreds);
    	//set this List into TrustCredsTypeHandler
    		getTrustCredsTypeHandler().setTrustCredsAssigned(filteredTrustCredsAssigned);
    	
    		//trigger a table refresh (findTrustCredsAssigned)
        	
        	BindingContainer bindings2 = BindingContext.getCurrent().getCurrentBindingsEntry();
       		// Re-runs findTrustCredsAssigned so the table binding reads the replaced list.
       		OperationBinding findTrustCredsAssigned = bindings2.getOperationBinding("findTrustCredsAssigned");
       		findTrustCredsAssigned.execute(); 
       		
       		// The table "mgCrt01" and the toolbar "srchCrttoolbar" are added as partial targets so
       		// they are redrawn in this response.
       		UIComponent mgCrt01UIComponent = findComponentByVisitTree("mgCrt01");
       		UIComponent srchCrttoolBarUIComponent = findComponentByVisitTree("srchCrttoolbar");
       		AdfUtil.addPartialTarget(mgCrt01UIComponent);
       		AdfUtil.addPartialTarget(srchCrttoolBarUIComponent);
     
        // An empty outcome string matches no navigation case, so the page stays where it is.
        return "";
    }
    
    
    public String clearTrustCredFilter() {
    	
    	// Empties the model's filter values and nulls the two bound attributes, the reverse of
    	// what setTrustCredFilter sets.
    	String aliasName = "";
    	String subjectName = "";
    	
        ManageCertModel modelBean = getManageCertModel();
        modelBean.setAliasName(aliasName);
        modelBean.setSubjectName(subjectName);
        
        AdfUtil.setBoundAttributeValue("subjectNameVarAttr", null);
        AdfUtil.setBoundAttributeValue("aliasNameVarAttr", null);
        
    	ADFContext adfCtx = ADFContext.getCurrent();
    	adfCtx.getSessionScope().put("filterApplied", "false");
        
    	List<TrustCred> unFilteredTrustCredsAssigned  = null;
      	// Puts back the unfiltered list that impCrt_dialogListener stored at import time, then
      	// re-runs findTrustCredsAssigned so the table shows every certificate again.
      	unFilteredTrustCredsAssigned = getTrustCredsTypeHandler().getUnfilteredTrustCredsAssigned();
      	getTrustCredsTypeHandler().setTrustCredsAssigned(unFilteredTrustCredsAssigned);
      	
      	
    	BindingContainer bindings2 = BindingContext.getCurrent().getCurrentBindingsEntry();
   		OperationBinding findTrustCredsAssigned = bindings2.getOperationBinding("findTrustCredsAssigned");
   		findTrustCredsAssigned.execute();
   		
   		UIComponent mgCrt01UIComponent = findComponentByVisitTree("mgCrt01");
   		UIComponent srchCrttoolBarUIComponent = findComponentByVisitTree("srchCrttoolbar");
   		AdfUtil.addPartialTarget(mgCrt01UIComponent);
   		AdfUtil.addPartialTarget(srchCrttoolBarUIComponent);
   		
   		
   		// Both the submitted and the local value of each search field are cleared, so the next
   		// render shows the fields empty and does not resubmit the old text. Both fields are then
   		// redrawn.
   		RichInputText mngCrtAliasSrchInputText = (RichInputText)findComponentByVisitTree("mngCrtAliasSrch");
		mngCrtAliasSrchInputText.setSubmittedValue("");
		mngCrtAliasSrchInputText.resetValue();
		RichSelectOneChoice mngCrtSubjectSrchSOC = (RichSelectOneChoice)findComponentByVisitTree("mngCrtSubjectSrch");
		mngCrtSubjectSrchSOC.setSubmittedValue("");
		mngCrtSubjectSrchSOC.resetValue();
   		AdfUtil.addPartialTarget(mngCrtAliasSrchInputText);
   		AdfUtil.addPartialTarget(mngCrtSubjectSrchSOC);
   		
        return "";
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Handles the "clearSearchFields" client event so that the values on 
     * Server are also reset
     * @param clientEvent
     */
    public void clearSearchFields(ClientEvent clientEvent) {
    	// Receives the "clearSearchFields" client event queued by doRefresh(true), so the
    	// server-side filter state and the bindings are reset together with the client fields.
    	clearTrustCredFilter();
    }
    
    public void togglePopup(String popupId, boolean isShown){
		 
			//Toggle show/hide using PopUp ID
		 
			    FacesContext context = FacesContext.getCurrentInstance();
			    UIComponent mgCrt01UIComponent = findComponentByVisitTree(popupId);
			    // The popup must exist in the view, since its client id is read to build the
			    // script. A true flag adds a hide() call and a false flag adds a show() call.
			    RichPopup popup = (RichPopup) findComponentByVisitTree(popupId);
			    ExtendedRenderKitService service =(ExtendedRenderKitService)
			    Service.getRenderKitService(context, ExtendedRenderKitService.class);
			    if(isShown){
			            service.addScript(context,"var popup = AdfPage.PAGE.findComponent(\""
			                                + popup.getClientId(context) + "\"); popup.hide();");
			       }else{
			            service.addScript(context,"var popup = AdfPage.PAGE.findComponent(\""
			                                + popup.getClientId(context) + "\"); popup.show();");
			       }       
		    }

    public void setClearButton(RichCommandToolbarButton clearButton) {
    	// Wrapping the component in a ComponentReference lets the getter resolve it again in later
    	// requests. getClearButtonClientId needs this setter to have run.
    	this.clearButton = ComponentReference.newUIComponentReference(clearButton);
    }

    public RichCommandToolbarButton getClearButton() {
    	if(clearButton!=null)
    	{
    		return (RichCommandToolbarButton) this.clearButton.getComponent();
    	}
    	return null;
    }
    /**
     * Client id of the clear button, used by doRefresh(true) to target the custom event; it
     * requires a bound clear button.
     */
    public String getClearButtonClientId(){
    	FacesContext ctx = FacesContext.getCurrentInstance();

		getClearButton().getClientId(ctx);
		return getClearButton().getClientId(ctx);
    }
	////////////////////////////////////////////////////////////////////////////////////////////

	public void setMonitoringTestBtn(RichCommandToolbarButton monitoringTestBtn) {
		this.monitoringTestBtn = monitoringTestBtn;
	}

	public RichCommandToolbarButton getMonitoringTestBtn() {
		return monitoringTestBtn;
	}

	public void setSetCredsBtn(RichCommandToolbarButton setCredsBtn) {
		this.setCredsBtn = setCredsBtn;
	}

	public RichCommandToolbarButton getSetCredsBtn() {
		return setCredsBtn;
	}
	public void setSetJKSCredsBtn(RichCommandToolbarButton setJKSCredsBtn) {
		this.setJKSCredsBtn = ComponentReference.newUIComponentReference(setJKSCredsBtn);
	}

	public RichCommandToolbarButton getSetJKSCredsBtn() {
		if(setJKSCredsBtn!=null)
	    {
			return (RichCommandToolbarButton) this.setJKSCredsBtn.getComponent();
	    }
	    return null;
	}
	public void setDownloadButton(RichCommandToolbarButton downloadButton) {
		this.downloadButton = ComponentReference.newUIComponentReference(downloadButton);
	}

	public RichCommandToolbarButton getDownloadButton() {
		if(downloadButton!=null)
		{
			return (RichCommandToolbarButton) this.downloadButton.getComponent();
		}
		return null;
	}

	/**
	 * Same contract as the clear button: the download button must have been bound through its
	 * setter before this is called.
	 */
	public String getDownloadButtonClientId(){
    	FacesContext ctx = FacesContext.getCurrentInstance();

		getDownloadButton().getClientId(ctx);
		return getDownloadButton().getClientId(ctx);
    }

	public void setHiddenDownloadButton(RichCommandToolbarButton hiddenDownloadButton) {
		this.hiddenDownloadButton = ComponentReference.newUIComponentReference(hiddenDownloadButton);
	}

	public RichCommandToolbarButton getHiddenDownloadButton() {
		if(hiddenDownloadButton!=null)
		{
			return (RichCommandToolbarButton) this.hiddenDownloadButton.getComponent();
		}
		return null;
	}
	
	 /**
	  * Used by prepareCertDownload to target the client-side action event; the hidden download
	  * button must be bound.
	  */
	 public String getHiddenDownloadButtonClientId(){
	    	FacesContext ctx = FacesContext.getCurrentInstance();

			getHiddenDownloadButton().getClientId(ctx);
			return getHiddenDownloadButton().getClientId(ctx);
	    }

	public void setImpCertPopup(RichPopup impCertPopup) {
		this.impCertPopup = impCertPopup;
	}

	public RichPopup getImpCertPopup() {
		return impCertPopup;
	}
	
}
