package oracle.sysman.core.probanalysis.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.MetricDependency;
import oracle.sysman.emdrep.registry.probanal.SourceMetric;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 *         The ImportChartSetUIBean class provide the methods and attributes for
 *         the import chartset functionality
 */

public class ImportChartSetUIBean
{
    private static final Logger s_log = Logger.getLogger( ImportChartSetUIBean.class );

    /**
     * UploadedFile instance object declaration
     */
    private UploadedFile importFile;

    /**
     * Oracle RichInputFile instance object declaration
     */
    private RichInputFile inputFileImportFile;

    /**
     * popup window for uploading a xml file
     */
    private RichPopup importPopUp;

    /**
     * This is the oracle RichInputText handle to input for UI renaming of the chartset
     */
    private RichInputText inputTextRename;

    /**
     * This holds the value for renaming of chartset if any
     */
    private String inputCSName;

    /**
     * This flag is used for displaying the error message
     */
    private boolean displayErrorMsg;

    /**
     * Output text component for the import warning
     */
    private RichOutputText outputWarning;

    /*
     * The bundle name
     */
    private static final String RESOURCE_BUNDLE = "oracle.sysman.core.probanalysis.ui.CoreProbanalysisUiMsg";
    private static final String CHARTSET_NAME_DEFAULT_ERROR = "CHARTSET_NAME_DEFAULT_ERROR";
    private static final String CHARTSET_NAME_EXISTS_ERROR = "CHARTSET_NAME_EXISTS_ERROR";

    /**
     * The import error message.
     */
    private String importError;

    /**
     * This method sets the inputFileImportFile variable to a new value
     *
     * @param inputFileImportFile the new value of the inputFileImportFile
     *        variable
     */
    public void setInputFileImportFile(RichInputFile inputFileImportFile)
    {
        this.inputFileImportFile = inputFileImportFile;
    }

    /**
     * This method returns the value of the inputFileImportFile variable
     *
     * @return the value of the inputFileImportFile variable
     */
    public RichInputFile getInputFileImportFile()
    {
        return this.inputFileImportFile;
    }

    /**
     * This method is called when the user invokes the import function in the
     * UI.
     *
     * @param popupFetchEvent - PopupFetchEvent
     */
    public void onImportPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        // Clears both the error text and the uploaded file, so each opening of the popup starts
        // empty. The OK handler also calls this method with a null event to reset after a failure.
        setImportError(null);
        // Reset the messages everytime the popup is fetched
        setImportFile(null);

    }

    /**
     * This method sets the importFile variable to a new value
     *
     * @param importFile the new value of the importFile variable
     */
    public void setImportFile(UploadedFile importFile)
    {
        this.importFile = importFile;
    }

    /**
     * This method returns the value of the importFile variable
     *
     * @return the value of the importFile variable
     */
    public UploadedFile getImportFile()
    {
        return importFile;
    }

    /**
     * This method returns the value of the importPopUp variable
     *
     * @return the value of the importPopUp variable
     */
    public RichPopup getImportPopUp()
    {
        return importPopUp;
    }

    /**
     * This method sets the importPopUp variable to a new value
     *
     * @param popupImportMext the new value of the importPopUp variable
     */
    public void setImportPopUp(RichPopup popupImportMext)
    {
        importPopUp = popupImportMext;
    }

    /**
     * Handles the OK action of the import dialog: parses the uploaded file
     * and imports the chart sets it contains under the given chart set name.
     * If the name is already taken, "_1" is appended until a valid name is found.
     *
     * @param dialogEvent - ActionEvent
     */

    public void onImportDialogOK(ActionEvent dialogEvent)
    {
        RichPopup popup = getImportPopUp();
        InputStream is = null;
        MetricDependency handler = null;

        // A missing file or filename stops the import and shows an error; the input component is
        // re-rendered through a partial target.
        if (importFile == null || importFile.getFilename() == null)
        {
            FacesContext context = FacesContext.getCurrentInstance();

            String localizedMsg = ViewUtil.getLocalizedMsg("NO_FILE_SELECTED",RESOURCE_BUNDLE);

            FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);

            context.addMessage(null, msg);
            onImportPopupFetch(null);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getInputFileImportFile());
            return;
        }

        // Only null is rejected here; an empty name reaches the import unless validateInputName
        // has already marked the field invalid.
        if(this.inputCSName == null)
        {
            FacesContext context = FacesContext.getCurrentInstance();

            String localizedMsg = ViewUtil.getLocalizedMsg("CHART_SET_NAME_ERROR",RESOURCE_BUNDLE);

            FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);

            context.addMessage( null, msg );
            onImportPopupFetch(null);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getInputFileImportFile());
            return;
        }


        try
        {
                is = importFile.getInputStream();
                handler = new MetricDependency();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Any parse or I/O failure is reported as IMPORT_FILE_ERROR.
                factory.setNamespaceAware(true);
                factory.setValidating(false);
                // do not resolve external entities from the uploaded file
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                SAXParser parser = factory.newSAXParser();

                parser.parse( is, handler );

        }
        catch (Exception e) {
            // Unlike the checks above, this path keeps the uploaded file and does not reset the
            // popup.
            String localizedMsg = ViewUtil.getLocalizedMsg("IMPORT_FILE_ERROR",RESOURCE_BUNDLE);
            setDisplayErrorMsg(true);
            setImportError(localizedMsg);
            FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);
            context.addMessage( null, msg );
            return;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException ioe)
                {
                    s_log.info("Unable to close the import file stream");
                }
            }
        }


        // Parsing can succeed without a metadata version; a null or empty version is rejected
        // before any chart set is imported.
        if (handler.getVersion() == null || handler.getVersion().equalsIgnoreCase(""))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            String localizedMsg = ViewUtil.getLocalizedMsg("EMPTY_METADATA_VERSION",RESOURCE_BUNDLE);
            FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);
            context.addMessage( null, msg );
            onImportPopupFetch(null);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getInputFileImportFile());
            return;
        }

        Vector<SourceMetric> dependencies = handler.getDependencies();

        // A file with no source metrics is treated as an import error and nothing is changed.
        if (dependencies == null || dependencies.size() == 0)
        {
                String localizedMsg = ViewUtil.getLocalizedMsg("IMPORT_FILE_ERROR",RESOURCE_BUNDLE);
                setDisplayErrorMsg(true);
                setImportError(localizedMsg);
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);
                context.addMessage( null, msg );
                return;
        }


        try
        {
            List<String[]> display = new ArrayList<String[]>();

            for( int i = 0; dependencies != null && i < dependencies.size(); i++ )
            {
                SourceMetric sm = dependencies.get( i );
                // Every source metric takes the file-level target type before the name check and
                // the import.
                sm.setTargetType(handler.getTargetType());
                // Each source metric may end up under a different name if the requested one is
                // already taken, so the actual name is collected for the summary.
                String csName = importChartSet( sm, this.inputCSName );
                String[] e =
                    new String[] {
                                   sm.getMetricName() + ":" + sm.getMetricColumn(), csName
                                 };
                // the 0th index will have the source metric's metric name concatenated with the metric column
                // and the 1st index will have the chart set name
                display.add( e );
            }

            StringBuilder buf = new StringBuilder();
            // The summary is built as a header, one line per imported metric, and then a
            // disclaimer, all from the bundle.
            buf.append( ViewUtil.resolveString( RESOURCE_BUNDLE, true, "IMPORT_SUCCESS_1", null ) );
            for( int i = 0; i < display.size(); i++ )
            {
                String[] obj = display.get( i );
                buf.append( ViewUtil.resolveString( RESOURCE_BUNDLE, true, "IMPORT_SUCCESS_2", new Object[] {obj[0],obj[1]} ) );
            }

            buf.append( ViewUtil.resolveString( RESOURCE_BUNDLE, true, "IMPORT_DISCLAIMER", null ) );

            AdfUtil.showMessageDialog( null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", buf.toString(), true, "emT:inlineMsgParentLayout" );

            // The name is cleared only on success, so a failed import keeps it for the next try.
            setInputCSName( "" );

            popup.hide();
            ViewUtil.doToolBarAndChartPanelRefresh();
        }

        catch (Exception ex)
        {
            String localizedMsg = ViewUtil.getLocalizedMsg("INVALID_METADATA",RESOURCE_BUNDLE);
            setDisplayErrorMsg(true);
            setImportError(localizedMsg);
            FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, localizedMsg);
            context.addMessage( null, msg );
            return;
        }
    }


    /*
     * Method called while importing a chartset
     * Imports under the given name if it is valid, otherwise appends "_1"
     * and retries; returns the name that was used
     */
    private String importChartSet( SourceMetric sm, String inputCSName ) throws Exception
    {
        // Recursion appends "_1" each time, so "cs" becomes "cs_1", then "cs_1_1", until
        // checkChartsetNameValidity accepts a name. It ends only when some name is accepted.
        String csName = inputCSName;

        if( ViewUtil.getModel().checkChartsetNameValidity( inputCSName, sm ) )
        {
            ViewUtil.getModel().importChartSet( sm, inputCSName );
            // Chart set data is reloaded after each single import, so the next name check sees the
            // set just added.
            ViewUtil.getModel().initializeChartSetData();
        }

        else
        {
            csName = csName + "_1";
            csName = importChartSet( sm, csName );
        }

        return csName;
    }

    /**
     * This method handles the cancel operation in the dialog.
     *
     * @param dialogEvent - ActionEvent
     */
    public void onImportDialogCancel(ActionEvent dialogEvent)
    {
        RichPopup popup = getImportPopUp();
        // Cancel leaves the stored file and name unchanged; onImportPopupFetch clears them the
        // next time the popup opens.
        popup.cancel();
    }

    /**
     * This method validates the new chartset name entered in the input field;
     * empty names and the default chartset name are rejected
     *
     */

    public void validateInputName( ValueChangeEvent valueChangeEvent )
    {
        String csName = (String) valueChangeEvent.getNewValue();
        // A null or empty value falls to the else branch. A name equal to ViewUtil.DEFAULT is
        // rejected, and the field is marked invalid through the RichInputText cast.
        if ( csName != null && !csName.isEmpty())
        {
            s_log.info("SAVE_CHARTS:Inside Validator the local value is = " + csName);
            if(csName.equals(ViewUtil.DEFAULT))
            {
                FacesContext fc = FacesContext.getCurrentInstance();
                UIComponent uIComponent = valueChangeEvent.getComponent();
                String errormsg = ViewUtil.getLocalizedMsg( CHARTSET_NAME_DEFAULT_ERROR, RESOURCE_BUNDLE );
                FacesMessage msg = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, errormsg );
                fc.addMessage( uIComponent.getClientId( fc ), msg );
                ( (RichInputText)uIComponent ).setValid( false );
            }
        }

        else
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIComponent uIComponent = valueChangeEvent.getComponent();
            // Summary and detail are passed as literal keys, not localized text.
            FacesMessage message = new FacesMessage(
                                                    FacesMessage.SEVERITY_ERROR,
                                                    "NAME_EMPTY",
                                                     "FIELD_EMPTY_RECOMMENDATION" );

                fc.addMessage( uIComponent.getClientId( fc ),
                                                       message );
                ( (RichInputText)uIComponent ).setValid( false );

        }
    }

    /**
     * This method is called and it sets the import error message
     *
     */

    public void setImportError( String mextImportError )
    {
        this.importError = mextImportError;
    }

    /**
     * This method returns the import error message
     *
     */
    public String getImportError()
    {
        return importError;
    }

    /**
     * This method is called and it sets the outputWarning variable
     *
     */
    public void setOutputWarning( RichOutputText outputWarning )
    {
        this.outputWarning = outputWarning;
    }

    /**
     * This method returns the value of the outputWarning variable
     *
     */
    public RichOutputText getOutputWarning()
    {
        return outputWarning;
    }

    /**
     * This method is called and it sets the displayErrorMsg variable
     *
     */
    public void setDisplayErrorMsg( boolean displayErrorMsg )
    {
        this.displayErrorMsg = displayErrorMsg;
    }

    /**
     * This method returns the value of the displayErrorMsg variable
     *
     */
    public boolean isDisplayErrorMsg()
    {
        return displayErrorMsg;
    }

    /**
     * This method sets the value of the inputCSName variable
     *
     */
    public void setInputCSName( String displayName )
    {
        this.inputCSName = displayName;
    }

    /**
     * This method returns the value of the inputCSName variable
     *
     */

    public String getInputCSName()
    {
        return inputCSName;
    }

    /**
     * This method sets the value of the inputTextRename variable
     *
     */
    public void setInputTextRename( RichInputText inputDisplayName )
    {
        this.inputTextRename = inputDisplayName;
    }

    /**
     * This method returns the value of the inputTextRename variable
     *
     */
    public RichInputText getInputTextRename()
    {
        return inputTextRename;
    }

    /**
     * This method is called and it handles the import dialog upon value change
     * event
     *
     */
    public void handleImportDialog(ValueChangeEvent valueChangeEvent) {
    }
}
