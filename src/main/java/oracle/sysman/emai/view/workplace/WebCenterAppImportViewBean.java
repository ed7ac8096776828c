package oracle.sysman.emai.view.workplace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.pagemodel.workplace.WebCenterAppImportPageModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceAppMsg;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * View bean for importing a WebCenter application archive, either from a path on the server or
 * from a file uploaded by the client.
 */
public class WebCenterAppImportViewBean extends EMASObject {



    /** Holds path of the import file if specified */
    private String mImportArchiveLocation = "";

    private final static String WEBCENTER_BUNDLE = "oracle.sysman.emai.rsc.workplace.WorkplaceMsg";

    /** Holds Path of the import file in tempfile uploaded from client */
    private String mImportTempArchiveLocation = "";

    /** Whether import is to be done using file from local server */
    private boolean mImportDumpFromServer = false;

    /** Whether import is to be done using file from client */
    private boolean mImportDumpFromClient = true;

    public static final String BEAN_NAME = "viewScope.emai_view_workplace_WebCenterAppImportViewBean";
    
    private static final String _CONF_POPUP = "impConfPopup";
	/**
	 * Static, so the first popup client id found is cached for every instance and user; a page
	 * whose popup has a different client id still gets the cached one.
	 */
	private static String _DOWNLOAD_POPUP_ID;
	
    /** Creates a new instance of WebCenterAppImportViewBean */
    public WebCenterAppImportViewBean() {

    }


    /**
     * Validation messages are queued first; the import runs only when the chosen source has a
     * usable location.
     */
    public void doImport(ActionEvent ae)
    {
    	if(!validateImportInput()) {return;}
    	WebCenterAppImportPageModel pageModel = (WebCenterAppImportPageModel)
                EMObjectUtil.getEMObject("viewScope.emai_pagemodel_workplace_WebCenterAppImportPageModel");
    	if(pageModel == null)
    	{
			pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, "", WorkplaceJMXUtil.getTranslatedMessage(
					WorkplaceAppMsg.class.getName(), "IMPORT_ERROR_UNEXPECTED", null, NLSUtil.getClientLocale()), null);
    		return;
    	}
    	try
    	{
    		// The server flag wins when both flags are set, matching validateImportInput.
    		if(this.mImportDumpFromServer)
    		{
    			pageModel.doImport(mImportArchiveLocation);
    		}
    		else if(this.mImportDumpFromClient)
    		{
    			pageModel.doImport(mImportTempArchiveLocation);
    		}

    		String successMsg= WorkplaceJMXUtil.getTranslatedMessage(

    				WorkplaceAppMsg.class.getName(), "IMPORT_SUCCESS_MSG", null,null);

    		// Success is reported only when doImport returns without throwing.
    		pushFacesErrorMessage(FacesMessage.SEVERITY_INFO, null, successMsg, null);

    	}
    	catch(EMApplicationException e)
    	{
        	String msgSummary = WorkplaceJMXUtil.getTranslatedMessage(
        			WorkplaceMsg.class.getName(), "EM-02026", null, null);

        	// Assumes getExceptionMessage() is non-null; only its parts are checked.
        	if(e.getExceptionMessage().getConciseMessage() != null )
        	{
        		msgSummary = e.getExceptionMessage().getConciseMessage().getLocalizedMessage();
        	}

        	// The detail defaults to the summary so the popup never shows an empty detail.
        	String msgDetail = msgSummary;
        	if(e.getExceptionMessage().getDetailMessage() != null )
        	{
        		msgDetail = e.getExceptionMessage().getDetailMessage().getLocalizedMessage();
        	}

        	// Now show the msgSummary and msgDetail in ErrorPopupData

        	// get the resource bundle, locale
        	Locale loc = NLSUtil.getClientLocale();


        	ErrorPopupData error = new ErrorPopupData(WEBCENTER_BUNDLE, "APP_IMPORT_FAILED_TITLE", null,null,e, loc);
        	error.setEmErrorDetailMsg(msgDetail);
        	ErrorPopupUtil.showErrorPopup(error);
    	}
    	catch (EMSystemException e)
    	{
        	String msgSummary = WorkplaceJMXUtil.getTranslatedMessage(

        			WorkplaceMsg.class.getName(), "EM-02026", null, null);
        	if(e.getConciseMessage() != null && e.getConciseMessage().getLocalizedMessage() != null)
        	{
        		msgSummary = e.getConciseMessage().getLocalizedMessage();
        	}

        	String msgDetail = msgSummary;
        	if(e.getDetailMessage() != null && e.getDetailMessage().getLocalizedMessage() != null)
        	{
        		msgDetail = e.getDetailMessage().getLocalizedMessage();
        	}

        	// Now show the msgSummary and msgDetail in ErrorPopupData

        	// get the resource bundle, locale
        	Locale loc = NLSUtil.getClientLocale();


        	ErrorPopupData error = new ErrorPopupData(WEBCENTER_BUNDLE, "APP_IMPORT_FAILED_TITLE", null,null,e, loc);
        	error.setEmErrorDetailMsg(msgDetail);
        	ErrorPopupUtil.showErrorPopup(error);
    	}
    }


    /** Sets import archive location.
     * @param importLocation importLocation
     */
    public void setImportArchiveLocation(String importLocation)
    {
        this.mImportArchiveLocation = importLocation;
    }

    /** Returns import archive file location
     * @return import archive file location
     */
    public String getImportArchiveLocation()
    {
        return this.mImportArchiveLocation;
    }

    /** Sets temp import archive location.
     * @param importLocation importLocation
     */
    public void setImportTempArchiveLocation(String importLocation)
    {
        this.mImportTempArchiveLocation = importLocation;
    }

    /** Returns temp import archive file location
     * @return temp import archive file location
     */
    public String getImportTempArchiveLocation()
    {
        return this.mImportTempArchiveLocation;
    }

    /** Sets  mImportDumpFromServer variable to indicate Import is to be
     * done using file from local server
     * @param importFromServer importFromServer
     */
    public void setImportDumpFromServer(boolean importFromServer)
    {
        this.mImportDumpFromServer = importFromServer;
    }

    /** Returns whether Import is to be done using file from local server
     * @return mImportDumpFromServer
     */
    public boolean isImportDumpFromServer()
    {
        return this.mImportDumpFromServer;
    }

    /** Sets  mImportDumpFromClient variable to indicate Import is to be
     * done using file from client
     * @param importFromClient importFromClient
     */
    public void setImportDumpFromClient(boolean importFromClient)
    {
        this.mImportDumpFromClient = importFromClient;
    }

    /** Returns whether Import is to be done using file from client
     * @return mImportDumpFromClient
     */
    public boolean isImportDumpFromClient()
    {
        return this.mImportDumpFromClient;
    }

    /**
     * Returns boolean value based on whether import inputs are valid
     * @return boolean value based on whether import inputs are valid
     */
    private boolean validateImportInput()
    {
        // Every failing branch queues its own message before returning false, so the user sees why
        // the import was refused.
        boolean retVal = true;

        if(mImportDumpFromServer) // import from server
        {
            if(mImportArchiveLocation == null || mImportArchiveLocation.length()==0)
            {
            	retVal = false;
            	pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, "", WorkplaceJMXUtil.getTranslatedMessage(
            			WorkplaceAppMsg.class.getName(), "IMPORT_FILE_LOCATION_SERVER", null,NLSUtil.getClientLocale()), null);
            }
            else
            {
                File toImportEar = new  File(mImportArchiveLocation);
                // A path that exists but is a directory is rejected like a missing file;
                // readability is not checked.
                if(! toImportEar.exists() || toImportEar.isDirectory())
                {
                	retVal = false;
                	pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, "", WorkplaceJMXUtil.getTranslatedMessage(
                			WorkplaceAppMsg.class.getName(), "IMPORT_ERROR_TS_FILE_NOT_FOUND", null,NLSUtil.getClientLocale()), null);
                }
            }
        }
        else if(mImportDumpFromClient)
        {
            // Unlike the server path, the client path is trimmed, so whitespace alone counts as
            // unset.
            if(mImportTempArchiveLocation == null || mImportTempArchiveLocation.trim().length()==0)
            {
            	retVal = false;
            	pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, "", WorkplaceJMXUtil.getTranslatedMessage(
            			WorkplaceAppMsg.class.getName(), "IMPORT_SELECT_FILE_LOCATION", null,NLSUtil.getClientLocale()), null);
            }
        }
        else
        {
        	retVal = false;
        	pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, "", WorkplaceJMXUtil.getTranslatedMessage(
        			WorkplaceAppMsg.class.getName(), "IMPORT_SELECT_FILE_CHECK", null,NLSUtil.getClientLocale()), null);
        }

        return retVal;
    }

    /** Callback listener to be invoked when file is uploaded on the client machine.
     * Controller method uses the uploaded file to  assign the tmp output location.
     * @param event event
     */
    public void fileUploaded(ValueChangeEvent event)
    {
        Object eventValue = event.getNewValue();
        final String METHOD_NAME = "fileUploaded";
        if(eventValue != null && eventValue instanceof UploadedFile)
        {
            UploadedFile file = (UploadedFile)event.getNewValue();
            try{
                InputStream in = file.getInputStream();
                try {
                    // The suffix has no dot, so names end in "...ear" rather than ".ear".
                    File exportTmpFile = File.createTempFile("export","ear");
                    FileOutputStream out =  new FileOutputStream(exportTmpFile);
                    // The streams are closed whether or not the copy succeeds.
                    try {
                        copyFile(in,out);
                    } finally {
                        out.close();
                    }
                    mImportTempArchiveLocation = exportTmpFile.getAbsolutePath();
                    // Deleted only on JVM exit, so each upload leaves a file until then.
                    exportTmpFile.deleteOnExit();
                } finally {
                    in.close();
                }

            }
            catch (java.io.IOException e){
            	pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, null, e.getLocalizedMessage(), null);
            }
        }

    }


    /** This utility method copies the file specified by input stream to
     *  output stream.
     * @param in in
     * @param out out
     * @throws IOException IOException
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 2048-byte chunks until end of stream; it does not close or flush either
        // stream.
        byte[] buf = new byte[2048];
        int i = 0;
        while ((i = in.read(buf)) != -1)
        {
            out.write(buf, 0, i);
        }

    }
    /**
     * Null clientId makes the message global rather than tied to a component.
     */
    private void pushFacesErrorMessage(FacesMessage.Severity severity, String summary, String detail, String clientId)
    {
        FacesMessage errorMessage = new FacesMessage(severity,summary, detail);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        facesContext.addMessage(clientId,errorMessage);
    }
    
    /**
     * Looks up the confirmation popup relative to the event's component once, then queues script
     * to show it.
     */
    public void openConfirmationPopup(ActionEvent event){

		if(_DOWNLOAD_POPUP_ID == null){

			UIComponent popup = event.getComponent().findComponent(_CONF_POPUP);

			// If the popup is not found, the id stays null and showOrHidePopup does nothing.
			if(popup != null){

				_DOWNLOAD_POPUP_ID = popup.getClientId(FacesContext.getCurrentInstance());
			}

		}
		ServiceViewHelper.showOrHidePopup(_DOWNLOAD_POPUP_ID, ServiceViewHelper.SHOW_POPUP);
    }
}
