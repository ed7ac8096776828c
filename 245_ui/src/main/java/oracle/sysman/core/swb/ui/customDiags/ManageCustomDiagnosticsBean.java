package oracle.sysman.core.swb.ui.customDiags;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.AttributeBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.core.mos.model.httpconn.HTTPConnectionWorker;
import oracle.sysman.emSDK.core.mos.model.httpconn.ISupportConnection;
import oracle.sysman.emSDK.core.mos.model.httpconn.SupportConnectionFactory;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swb.BaseIncident;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.mos.MosUtil;
import oracle.sysman.eml.swb.objmanager.ProblemHandler;

import org.apache.commons.io.IOUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * ManageCustomDiagnosticsBean.java Backing bean for importing, exporting, and
 * maintaining custom DA menus.
 */
public class ManageCustomDiagnosticsBean extends EMObject {

    /**
     * Attribute name used to pass the custom DA menu name between two pages.
     */
    public static final String customMenuParam = "customDaMenuName";

    private String daMenuName;

    private UploadedFile file;

    private static Logger s_logger = Logger.getLogger(ManageCustomDiagnosticsBean.class);

    /**
     * Session incident key built from the target type and target name. This
     * ensures that only one key is used for a single target, so each target
     * has its own unique incident and its own unique key in the sessionMap.
     */
    private String incidentSessionKey;

    private String srdcNumber;

    private MOSSession mosSession;

    private boolean disableMosDownload = false;

    private static final String DOWNLOAD_URL = "/oauth/main/downloadattachmentprocessor?attachid=<param1>%3ADAMENU&docType=DIAGNOSTIC%20TOOLS&action=download";

    public static ManageCustomDiagnosticsBean getInstance() {
        return (ManageCustomDiagnosticsBean) AdfUtil.resolveVariable("viewScope.core_swb_manageCustomDiagnostics");
    }

    public void initializeData() {
        // There is one incident key per target type and name, so runDaMenu reuses the same session
        // incident for every run against that target. This must run before runDaMenu, because
        // otherwise the key is "swbIncidentKey.null.null".
        this.incidentSessionKey = "swbIncidentKey." + getTargetType() + "." + getTargetName();
        initializeMosData();
    }

    /**
     * Deletes the selected menu from the viewable tree.
     */
    public void deleteMenu() {

        DCBindingContainer bindings = SwbUtils.getBindings();
        AttributeBinding binding = (AttributeBinding) bindings.get("DaMenuName");
        String customDaMenuName = (String) binding.getInputValue();

        // Remove the Da Menu
        bindings.getOperationBinding("Delete").execute();

        // Commit and look for errors
        OperationBinding method = bindings.getOperationBinding("Commit");
        method.execute();
        // The confirmation appears only if the commit raised no errors. The menu name is read
        // before the delete because the binding no longer holds that row afterwards.
        if (method.getErrors().isEmpty()) {
            SwbUtils.addConfirmationMessageInLine("MANAGE_CUSTOM_DIAGNOSTICS_DELETE", customDaMenuName);
        }
    }

    /**
     * Uploads a file from the user directly into the database, eliminating the
     * need to write to a local directory. The following is done upon invocation:
     * Verify that an attachment has been selected Verify that the file ends in
     * .xml Validate the available DA menus Validate the xml contents according
     * to an .xsd Commit data to the database
     */
    public void uploadAttach() {

        // Set up variables for fileup
        DCBindingContainer bindings = SwbUtils.getBindings();
        String errorMsg;

        if (this.file == null) {
            SwbUtils.addErrorMessage("MANAGE_CUSTOM_DIAGNOSTICS_NO_FILE");
            return;
        }
        // The content is read and validated before the name is checked, so invalid XML is reported
        // ahead of a name clash. A null result means an error message has already been added.
        ClobDomain daMenuClob = createClobDomain();

        if (daMenuClob == null) {
            this.file = null;
            return;
        }

        String menuName = file.getFilename();

        // The length test adds nothing: any name ending in ".xml" is already at least 4
        // characters. A file named exactly ".xml" is accepted, with an empty base name.
        if ((menuName.endsWith(".xml")) && (menuName.length() >= 4)) {

            // check to see if the menu name exists already
            if (SwbUtils.doesMenuExist(this.daMenuName, menuName)
                    || (menuName.equals(this.daMenuName + ".xml")))
            {
                errorMsg = "MANAGE_CUSTOM_DIAGNOSTICS_NAME_EXISTS";
                SwbUtils.addErrorMessage(errorMsg);
                this.file = null;
                return;
            }

        } else {

            errorMsg = "ERROR_MENU_NAME";
            SwbUtils.addErrorMessage(errorMsg);
            this.file = null;
            return;
        }

        // set the DA menu name and the contents proceed with putting the menu
        // into the database
        ((AttributeBinding) bindings.get("DaMenu")).setInputValue(daMenuClob);
        ((AttributeBinding) bindings.get("DaMenuName")).setInputValue(menuName);

        // Perform commit
        OperationBinding method = bindings.getOperationBinding("Commit");
        method.execute();

        // Unsuccessful upload
        if (!method.getErrors().isEmpty()) {
            method = bindings.getOperationBinding("Rollback");
            method.execute();

        } else {
            SwbUtils.addConfirmationMessageInLine("MANAGE_CUSTOM_DIAGNOSTICS_IMPORT_SUCC", menuName);
        }
    }

    /**
     * Gets DA menu template from the agent.
     * 
     * @return the menu template, or null if it could not be loaded
     */
    public ClobDomain getMenuTemplate() {

        String defaultMenuPath;
        ClobDomain result;
        CoreDriver driver;

        try {
            driver = SwbUtils.getDriver(getTargetName(), getTargetType());
            defaultMenuPath = driver.getDaFile("menu", "menu_template");
            result = new ClobDomain(defaultMenuPath);
        }

        catch (DiagException swbe) {
            result = null;
            s_logger.severe("Could not load default menu template", swbe);
        }

        return result;
    }

    /**
     * Gets an incident for DA menu and sets up facesflow and parameters.
     * 
     * @return the navigation outcome
     */
    public String runDaMenu() {

        BaseIncident incident = null;
        String daMenuName, incidentId = "";

        // we require an incident, let's see if one exists already in the
        // sessionMap
        Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");
        DCBindingContainer bindings = SwbUtils.getBindings();
        // Determine the selected DA Menu name so we can write it on the manual
        // incident page
        AttributeBinding binding = (AttributeBinding) bindings.get("DaMenuName");
        daMenuName = (String) binding.getInputValue();

        // if incident exists, retrieve it
        if ((sessionMap != null) && (sessionMap.containsKey(this.incidentSessionKey))) {

            incidentId = (String) sessionMap.get(this.incidentSessionKey);

        } else {

            try {
                // we do not have an incident, so create one
                ProblemHandler problemHandler = new ProblemHandler();
                problemHandler.setDriverFactory(new DriverFactory(getTargetType(), getTargetName()));

                // A manual incident of category "Other" is created. Its problem gets a localized
                // description so it can be identified later.
                incident = (BaseIncident) (Object) problemHandler.createManualIncident("Other");

                incidentId = Long.toString(incident.getIncidentId());

                SwbUtil.addProblemDesc(getTargetName(), getTargetType(), incident.getProblemId(),
                        SwbUtils.getLocalizedString("MANAGE_CUSTOM_DIAGNOSTICS_PROB_DESC"));

                if (sessionMap != null) {
                    // store it into the session so that it may be used for
                    // other runs and checked for
                    sessionMap.put(this.incidentSessionKey, incidentId);
                    s_logger.fine("SessionMap updated key, Incident ID: " + incidentId);
                }

            } catch (DiagException diagEx) {
                s_logger.severe("Method generateIncident failed with Diagexception", new Object[0]);
                throw new EMSystemException(MessageType.ERROR,
                        SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
                        SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), diagEx);
            }
        }
        // The task flow reads these page-flow keys, and returnPage brings the user back to this
        // page afterwards.
        Map properties = RequestContext.getCurrentInstance().getPageFlowScope();
        properties.put("returnPage", "manageCustomDiagnostics");
        properties.put("incidentId", incidentId);
        properties.put(customMenuParam, daMenuName);
        properties.put("targetType", getTargetType());
        properties.put("targetName", getTargetName());

        return "goto_core-swb-collection-train-task-flow";
    }

    /**
     * Downloads an attachment from MOS given an SRDC number. Method uses the
     * external API to get a connection which allows the attachment to be
     * downloaded. We then store the DA menu and set the appropriate message.
     * 
     * Parameter srdcNumber will be set in the SRDC dialog box when the
     * downloadSrdcAttachment method is called. The properties file will
     * determine which strings to use for the download and commit messages.
     */
    public void downloadSrdcAttachment() {

        InputStream is = null;
        Writer writer = null;
        ClobDomain result = null;
        String fileName;
        String mosDownloadURL;
        String daMenuReferenceId;
        String description;

        // create the file name, removing periods on the SRDC number
        fileName = srdcNumber.replaceAll("\\.", "") + ".xml";

        result = new ClobDomain();

        try {
            // The SRDC number is inserted verbatim in place of "<param1>" with no URL encoding, so
            // it has to contain only characters that are valid in a query string.
            mosDownloadURL = DOWNLOAD_URL.replace("<param1>", srdcNumber);

            // Get HTTP Connection using external API
            ISupportConnection supportConn = HTTPConnectionWorker.getMOSConnection();
            is = supportConn.doGetAsInputStream(mosSession, mosDownloadURL);

            description = SwbUtils.getLocalizedString("MANAGE_CUSTOM_DIAGNOSTICS_DEFAULT_DESC", srdcNumber);
            daMenuReferenceId = srdcNumber;

            // store the attachment into the database
            result = createClobDomain(writer, is, result);

            if (result == null) {
                return;
            }

            // The write goes through upsertDaMenu rather than the Commit binding, so the table
            // iterator has to be requeried afterwards for the new row to appear.
            SwbUtils.upsertDaMenu(daMenuName, fileName, result.toString(), description, daMenuReferenceId);

            // display success message
            SwbUtils.addConfirmationMessageInLine("MANAGE_CUSTOM_DIAGNOSTICS_NOTE_SUCC", srdcNumber);

        } catch (MOSException me) {

            s_logger.severe("Unable to grab MOS connection", me);
            // we couldn't get to MOS
            SwbUtils.addErrorMessage("MANAGE_CUSTOM_DIAGNOSTICS_NOTE_ERROR");
            return;

        } catch (IOException ioEx) {

            s_logger.severe("Unable to download SRDC menu", ioEx);
            // we got a connection but couldn't use the stream
            SwbUtils.addErrorMessage("MANAGE_CUSTOM_DIAGNOSTICS_NOTE_BAD");
            return;

        } catch (DiagException de) {

            s_logger.severe("An error has occurred", de);
            // no agent
            SwbUtils.addErrorMessage("MANAGE_CUSTOM_DIAGNOSTICS_NOTE_ERROR");
            return;

        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(writer);
            // The MOS session is destroyed on every path, success or failure. A second download
            // from the same bean therefore reuses a mosSession that has already been destroyed
            // unless initializeData runs again first.
            SupportConnectionFactory.destroySupportConnection(mosSession);
        }
    }

    /**
     * Initializes data on import menu. Any time the menu is "recalled" into the
     * viewspace, we need to make sure that we are getting new data. Without
     * this loopback (basically resetting data to an empty collection) we will
     * also be restricted to importing only one menu.
     */
    public void initializePopup() {

        file = null;
        // A fresh row is created through CreateWithParams2 each time the popup opens. Without it,
        // the popup would keep editing the previously imported row.
        OperationBinding method = SwbUtils.getBinding("CreateWithParams2");
        method.execute();
    }

    /**
     * hit-and-run on the MOS credentials. If the MOS data doesn't exist,
     * disable the MOS download tab.
     */
    private void initializeMosData() {
        String mosRegWarning;

        mosSession = MosUtil.getMosSession(SwbUtils.getServletRequest());
        // if mosSession is null, that means we are not logged in
        if (mosSession == null) {
            mosRegWarning = SwbUtils.getLocalizedString("MANAGE_CUSTOM_DIAGNOSTICS_MOS_NOTREG");
            // The text is wrapped in html tags so the dialog renders any markup contained in the
            // localized string.
            mosRegWarning = "<html>" + mosRegWarning + "</html>";

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, mosRegWarning, mosRegWarning, true);

            // A null session means there is no MOS login. The download tab is disabled instead of
            // failing later, when downloadSrdcAttachment uses mosSession.
            setDisableMosDownload(true);
        }
    }

    /**
     * Creates a ClobDomain from the uploaded file's InputStream.
     * 
     * @return the validated menu contents, or null if reading or validation failed
     */
    private ClobDomain createClobDomain() {
        InputStream is = null;
        Writer writer = null;
        ClobDomain clobDomain = new ClobDomain();

        try {
            is = file.getInputStream();
            clobDomain = createClobDomain(writer, is, clobDomain);

        } catch (IOException e) {
            s_logger.severe("Could not upload DA menu file", e);
            SwbUtils.addErrorMessage("ERROR_MENU_IMPORT");
            return null;
        } catch (DiagException de) {
            s_logger.severe("Could not upload DA menu file", de);
            SwbUtils.addErrorMessage("ERROR_MENU_IMPORT");
            return null;

        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(writer);
        }

        return clobDomain;

    }

    /**
     * The writer argument is only a placeholder. It is reassigned to the CLOB's stream, so a
     * caller's own close of its variable acts on null; this stream is closed here once copied.
     */
    private ClobDomain createClobDomain(Writer writer, InputStream inputStream, ClobDomain clobDomain)
            throws IOException, DiagException {

        CoreDriver driver;

        driver = SwbUtils.getDriver(getTargetName(), getTargetType());

        // Read the .xsd from the agent
        String xsdFile = driver.getDaFile("xsd", null);

        // Set the ClobDomain writer
        writer = clobDomain.getCharacterOutputStream();

        writeInputStreamToWriter(inputStream, writer);
        writer.close();

        // The content is validated after it has been fully copied. Invalid XML gives null, which
        // callers treat as failure.
        if (!SwbUtils.validateXML(clobDomain.toString(), xsdFile)) {
            clobDomain = null;
        }

        return clobDomain;
    }

    private void writeInputStreamToWriter(InputStream in, Writer out) throws IOException {

        // The input is decoded as UTF-8 whatever encoding the XML declares. The data is copied in
        // chunks of up to 10000 characters until end of stream.
        InputStreamReader isr = new InputStreamReader(in, "UTF-8");
        char[] buffer = new char[10000];
        int charsRead = 0;

        while ((charsRead = isr.read(buffer, 0, 10000)) != -1) {
            out.write(buffer, 0, charsRead);
        }

    }

    public void setDisableMosDownload(boolean disableMosDownload) {
        this.disableMosDownload = disableMosDownload;
    }

    public boolean isDisableMosDownload() {
        return this.disableMosDownload;
    }

    public void setDaMenuName(String daMenuName) {
        this.daMenuName = daMenuName;
    }

    public String getDaMenuName() {
        return this.daMenuName;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }

    public UploadedFile getFile() {
        return this.file;
    }

    public void setSrdcNumber(String srdcNumber) {
        this.srdcNumber = srdcNumber;
    }

    public String getSrdcNumber() {
        return this.srdcNumber;
    }

}
