/*
 * Backs the IWS report page: it collects a date range, report format, partition and composite
 * selection, and passes them to IWSReportModel to prepare configuration data, generate a report or
 * save configuration. Every model call returns a response typed SUCCESS, SUCCESS_WITH_ERROR or
 * EXCEPTION, and each handler sends the non-success cases to an error popup, a credentials popup
 * or a page message. The model is looked up in initialize, and every handler depends on that
 * lookup having run first. The composite selection is a shared string that the target selector or
 * the component-selection event fills in, a partition change clears, and prepareReport parses.
 * After a successful generation the page is asked to run a client script, and fileDownloadListener
 * streams the model's generated report text.
 */
package oracle.sysman.emai.view.soa.iws;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.TargetComponent;
import oracle.sysman.emai.model.soa.common.TargetComponentSelectionData;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.iws.IWSReportModel;
import oracle.sysman.emai.model.soa.regions.faultmgmt.ErrorMessage;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import org.joda.time.DateTime;

/**
 * <B>Description:</B><BR>
 * The View class for IWS Report generation.
 */

public class IWSReportView {

    /**
     * Expression key under which this bean is stored, so other code can look it up by name.
     */
    public static String BEAN_NAME = "viewScope.emai_view_soa_iws_IWSReportView";
    /**
     * Written after each selected composite entry, so a selection of two reads like "A;B;";
     * prepareReport splits on it again.
     */
    private static final String          selectedCompDelim       = ";";
    /**
     * Written after each composite name in the list sent to the model, e.g. "A#-#B#-#".
     */
    private static final String          compositeDelim          = "#-#";
    private static final Logger          s_log                   = Logger.getLogger(IWSReportView.class);
    private IWSReportModel               iwsModel;
    private Date                         validStartDate;
    private Date                         validEndDate;
    /**
     * The HTML default matches the default reportFileName; updateReportFormatSelection changes the
     * two together so they stay in step.
     */
    private IWSReportModel.REPORT_FORMAT reportFormat            = IWSReportModel.REPORT_FORMAT.HTML;
    private Date                         selectedStartDate;
    private Date                         selectedEndDate;
    /**
     * The pattern's Z writes the zone offset without a colon, e.g. +0530; start and end dates both
     * pass through this one formatter.
     */
    private DateFormat                   iso8601DateFormat       = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private String                       reportFileName          = "iwsreport.html";
    private RichButton                   downloadButton;
    /**
     * Set true only after initializePopup returns SUCCESS; from then on prepareIwsConfigPopup
     * skips the model call and just shows the popup.
     */
    private boolean                      isPopupInitialized;
    private RichPopup                    iwsConfigPopup;
    private RichPopup                    tgtCompSelectorPopup;
    private RichOutputText               dataCollectionDescription;
    private RichOutputText               selectedCompositesText;
    /**
     * These four option lists are built lazily on first read and then reused for the bean's
     * lifetime.
     */
    private List<SelectItem>             customPartitionList;
    private List<SelectItem>             customSnapshotList;
    private List<SelectItem>             customiwsCollectionValuesList;
    private List<SelectItem>             customCollectionLevelList;
    private String                       prefCredMessage;

    private RichPopup                    credPopup;
    private RichPopup                    errorPopup;
    private String                       errorMsg;
    private String                       conciseErrorMsg;

    /**
     * Holds entries each followed by ';', in the form "name [version];" or a target display name;
     * null means no composite filter.
     */
    private String                       selectedComposites;                                                                    //This variable is used to store selected composites.
    private String                       selectedPartition;
    /**
     * Set true when the target-component popup is opened and never cleared in this class.
     */
    private boolean                      loadtgtSelData;

    public IWSReportView() {
        super();
    }

    @PostConstruct
    public void initialize() {
        // Everything else uses iwsModel, so this lookup must come before any handler runs; get(0)
        // below needs a non-empty partition list, or construction throws.
        iwsModel = (IWSReportModel) EMObjectUtil.getEMObject("viewScope.emai_model_soa_iws_IWSReportModel");
        setDefaultDate();
        setSelectedPartition(iwsModel.getPartitionList().get(0));

    }



    /**
     * Asks the model to prepare config data and returns the response so prepareIwsConfigPopup can
     * decide whether the popup counts as initialized; on SUCCESS it shows the description of the
     * current collection level.
     */
    private IWSReportModel.IWSOperationResponse initializePopup() {
        IWSReportModel.IWSOperationResponse response = iwsModel.prepareIWSConfigData();

        switch (response.getResponseType()) {
            case SUCCESS:
                String currCollectionLevelDescription = null;
                // Finds the enum constant whose toString equals the model's current level; with no
                // match the description stays null and the output text is cleared.
                for (IWSReportModel.COLLECTION_VALUES value : IWSReportModel.COLLECTION_VALUES.values()) {
                    if (value.toString().equals(iwsModel.getCurrentCollectionLevel())) {
                        currCollectionLevelDescription = value.getDescription();
                        break;
                    }
                }
                dataCollectionDescription.setValue(currCollectionLevelDescription);
                break;
            // SUCCESS_WITH_ERROR shows the error message, and prepareIwsConfigPopup still treats it
            // as not initialized, so the config popup stays hidden.
            case SUCCESS_WITH_ERROR:
                showErrorPopup(response.getResponseMessage());
                break;
            case EXCEPTION:
                Exception e = response.getEx();

                // Exceptions are checked in this order: soa-infra property failures are logged
                // with their properties and shown as a page message, missing credentials open the
                // credentials popup for the named target, and anything else goes to the error
                // popup as its toString.
                if (e instanceof SoaInfraPropertiesException) {
                    s_log.severe("IWSReportModel- getIWSConfigMap Error fetching soa-infra properties",
                                 new Object[] { ((SoaInfraPropertiesException) e).getProps().toString() });
                    SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
                } else if (e instanceof CredentialNotFoundException) {
                    s_log.severe(" IWSReportModel getIWSConfigMap: CredentialNotFoundException ", e);
                    showCredPopup(((CredentialNotFoundException) e).getTargetName());
                } else {
                    s_log.severe(" IWSReportModel getIWSConfigMap: Exception ", e);
                    showErrorPopup(e.toString());
                }
                break;
        }

        return response;
    }




    /**
     * Writes whatever report text the model currently holds, encoded as UTF-8; the flush is needed
     * because the writer is never closed, so buffered characters would otherwise not reach the
     * response stream.
     */
    public void fileDownloadListener(FacesContext facesContext, OutputStream outputStream) throws UnsupportedEncodingException,
                                                                                                  IOException {

        OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
        String report = iwsModel.getGeneratedReport();
        writer.write(report);
        writer.flush();

    }

    /**
     * Limits the selector to the composite target type within the currently selected partition;
     * the four false flags are passed to the model unchanged.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {
        List<String> childTypes = new ArrayList<String>();
        childTypes.add("oracle_soa_composite");
        iwsModel.prepareTargetSelector(childTypes, false, false, false, false, getSelectedPartition());
    }

    public void returnFromTargetSelector(ReturnEvent re) {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        // A cancelled or closed dialog returns no selector bean; nothing is selected then.
        if (bean == null) {
            return;
        }
        // A null target list leaves the earlier selection untouched; otherwise each display name
        // gets a trailing ';', e.g. targets A and B give "A;B;".
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        s_log.info("targets : " + targets, new Object[] {});
        if (targets != null) {
            StringBuilder compName = new StringBuilder();
            for (TargetSelectorTarget target : targets) {
                compName.append(target.getDisplayName()).append(IWSReportView.selectedCompDelim);
            }
            setSelectedComposites(compName.toString());
            selectedCompositesText.setValue(getSelectedComposites());
        }
    }

    /**
     * The config data is prepared on the first click, or again after any earlier non-SUCCESS
     * attempt, because every other response type resets the flag; the popup is shown only once
     * preparation has succeeded.
     */
    public void prepareIwsConfigPopup(ActionEvent actionEvent) {
        if (!isPopupInitialized) {
            IWSReportModel.IWSOperationResponse response = initializePopup();
            switch (response.getResponseType()) {
                case SUCCESS:
                    isPopupInitialized = true;
                    break;
                default:
                    isPopupInitialized = false;
                    break;
            }
        }

        if (isPopupInitialized) {
            iwsConfigPopup.show(new RichPopup.PopupHints());
        }
    }

    /**
     * Checks the dates, turns the selection string into the model's composite list, asks the model
     * for the report, and then reacts to the response type.
     */
    public void prepareReport(ActionEvent act) {
        //Date validation
        if ((new DateTime(selectedStartDate)).compareTo(new DateTime(selectedEndDate)) >= 0) {
            // The start must be strictly before the end, so equal dates are rejected too; the key
            // goes through showErrorPopup's scenario lookup like any other error text.
            showErrorPopup("Date_Validation_Issue");
            return;
        }

        String selectedCompositeList = null;

        // This reads the field, not getSelectedComposites, so the placeholder text shown for an
        // empty selection is never parsed as a composite name.
        if (selectedComposites != null) {
            StringBuilder composites = new StringBuilder();
            // Worked example: "Order [1.0];Bill [2.0];" splits into two entries, each keeps only
            // the text before its first space, and the result is "Order#-#Bill#-#"; split drops
            // the trailing empty entry.
            String[] compositesSplit = selectedComposites.split(selectedCompDelim);
            for (String comp : compositesSplit) {
                String[] internalCompSplit = comp.split(" ");
                // An entry made only of spaces splits into an empty array, so index 0 throws and
                // the catch drops that entry.
                try {
                    composites.append(internalCompSplit[0]).append(IWSReportView.compositeDelim);
                } catch (Exception e) {
                    //ignore
                }
            }

            // If no entry produced a name, the list stays null and the model gets no composite
            // filter.
            if (composites.length() > 0) {
                selectedCompositeList = composites.toString();
            }

        }

        // Both dates are sent as ISO-style strings from iso8601DateFormat, together with the
        // current format and partition.
        IWSReportModel.IWSOperationResponse response =
            iwsModel.generateIWSReport(getIsoDateString(selectedStartDate), getIsoDateString(selectedEndDate), reportFormat, selectedPartition,
                                       selectedCompositeList);

        switch (response.getResponseType()) {
            case SUCCESS:
                // On success the response carries a script that makes the browser call
                // customHandler() after the request completes.
                FacesContext context = FacesContext.getCurrentInstance();
                ExtendedRenderKitService erks =
                    (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
                erks.addScript(context, "customHandler();");
                break;
            case SUCCESS_WITH_ERROR:
                String responseMessage = response.getResponseMessage();
                showErrorPopup(responseMessage);

                break;
            case EXCEPTION:
                Exception ex = response.getEx();

                if (ex instanceof SoaInfraPropertiesException) {
                    s_log.severe("IWSReportModel Error fetching soa-infra properties",
                                 new Object[] { ((SoaInfraPropertiesException) ex).getProps().toString() });
                    SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);

                } else if (ex instanceof CredentialNotFoundException) {
                    s_log.severe(" IWSReportModel : CredentialNotFoundException ", ex);
                    showCredPopup(((CredentialNotFoundException) ex).getTargetName());
                } else {
                    s_log.severe(" IWSReportModel : Exception ", ex);
                    showErrorPopup(ex.toString());

                }
                break;
        }
    }

    /**
     * Matches the new value against each REPORT_FORMAT constant's toString and derives the file
     * extension from getValue; a null or unmatched value leaves both the format and the file name
     * unchanged.
     */
    public void updateReportFormatSelection(ValueChangeEvent event) {
        if (event.getNewValue() == null) {
            return;
        }
        String newFormat = (String) event.getNewValue();
        for (IWSReportModel.REPORT_FORMAT format : IWSReportModel.REPORT_FORMAT.values()) {
            if (format.toString().equals(newFormat)) {
                reportFormat = format;
                reportFileName = "iwsreport." + reportFormat.getValue();
                return;
            }
        }
    }


    /**
     * Worked example: with the current time as day 0, the allowed window runs from day -8 to day
     * +1 and the initial selection from day -7 to now; nothing here forces later selections to
     * stay inside that window.
     */
    private void setDefaultDate() {
        Date currentDate = new Date();
        setValidStartDate((new DateTime(currentDate)).minusDays(8).toDate());
        selectedStartDate = (new DateTime(currentDate)).minusDays(7).toDate();

        setValidEndDate((new DateTime(currentDate)).plusDays(1).toDate());
        selectedEndDate = currentDate;

    }

    public void updateSelectedStartDate(ValueChangeEvent event) {

        // A null new value is ignored, so clearing the field keeps the earlier start date.
        if (event.getNewValue() != null) {
            selectedStartDate = (Date) event.getNewValue();
        }
    }


    public void updateSelectedEndDate(ValueChangeEvent event) {

        // As with the start date, a null new value keeps the earlier end date.
        if (event.getNewValue() != null) {
            selectedEndDate = (Date) event.getNewValue();
        }
    }

    public void setValidStartDate(Date validStartDate) {
        this.validStartDate = validStartDate;
    }

    public Date getValidStartDate() {
        return validStartDate;
    }

    public void setValidEndDate(Date validEndDate) {
        this.validEndDate = validEndDate;
    }

    public Date getValidEndDate() {
        return validEndDate;
    }

    private String getIsoDateString(Date date) {

        return iso8601DateFormat.format(date);
    }

    public void setSelectedComposites(String selectedComposites) {
        this.selectedComposites = selectedComposites;
    }

    /**
     * Returns a localized placeholder message while nothing is selected, so the page text never
     * shows null.
     */
    public String getSelectedComposites() {
        if (this.selectedComposites == null) {
            return SOADataUtil.getMessage("IWS_TGT_SEL_COMPOSITE", null);
        }
        return this.selectedComposites;
    }

    public void setSelectedPartition(String selectedPartition) {
        this.selectedPartition = selectedPartition;
    }

    public String getSelectedPartition() {
        return selectedPartition;
    }

    public void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    public String getReportFileName() {
        return reportFileName;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public void setSelectedStartDate(Date selectedStartDate) {
        this.selectedStartDate = selectedStartDate;
    }

    public void setSelectedEndDate(Date selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    public void closeCredPopup(ActionEvent actionEvent) {
        closeCredPopup();
    }

    public void closeErrorPopup(ActionEvent actionEvent) {
        closeErrorPopup();
    }

    public void setDownloadButton(RichButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    public RichButton getDownloadButton() {
        return downloadButton;
    }

    public void setIwsConfigPopup(RichPopup iwsConfigPopup) {
        this.iwsConfigPopup = iwsConfigPopup;
    }

    public RichPopup getIwsConfigPopup() {
        return iwsConfigPopup;
    }

    public void setTgtCompSelectorPopup(RichPopup tgtCompSelectorPopup) {
        this.tgtCompSelectorPopup = tgtCompSelectorPopup;
    }

    public RichPopup getTgtCompSelectorPopup() {
        return tgtCompSelectorPopup;
    }

    public void onDataCollectionLevelChange(ValueChangeEvent valueChangeEvent) {

        // Uses the same constant lookup as initializePopup; a value that matches no constant
        // clears the description.
        String newVal = (String) valueChangeEvent.getNewValue();
        String description = null;
        for (IWSReportModel.COLLECTION_VALUES value : IWSReportModel.COLLECTION_VALUES.values()) {
            if (value.toString().equals(newVal)) {
                description = value.getDescription();
                break;
            }
        }

        dataCollectionDescription.setValue(description);
    }

    /**
     * Composites belong to one partition, so the selection is cleared and the text falls back to
     * the placeholder from getSelectedComposites.
     */
    public void onPartitionLevelChange(ValueChangeEvent valueChangeEvent) {
        //Clean up composite selection for old partition
        setSelectedComposites(null);
        selectedCompositesText.setValue(getSelectedComposites());
    }

    public void setDataCollectionDescription(RichOutputText dataCollectionDescription) {
        this.dataCollectionDescription = dataCollectionDescription;
    }

    public RichOutputText getDataCollectionDescription() {
        return dataCollectionDescription;
    }


    public void setSelectedCompositesText(RichOutputText selectedCompositesText) {
        this.selectedCompositesText = selectedCompositesText;
    }

    public RichOutputText getSelectedCompositesText() {
        return selectedCompositesText;
    }

    public void setCustomSnapshotList(List<SelectItem> customSnapshotList) {
        this.customSnapshotList = customSnapshotList;
    }

    /**
     * Built once from the model's snapshot intervals, each used as both value and label; later
     * model changes are not picked up unless the setter replaces the list.
     */
    public List<SelectItem> getCustomSnapshotList() {
        if (customSnapshotList == null) {
            customSnapshotList = new ArrayList<SelectItem>();
            final List<String> snapShotIntervalList = iwsModel.getSnapShotIntervalList();
            for (String snapShotIntervalValue : snapShotIntervalList) {
                customSnapshotList.add(new SelectItem(snapShotIntervalValue, snapShotIntervalValue));
            }
        }
        return customSnapshotList;
    }

    public void setCustomPartitionList(List<SelectItem> customPartitionList) {
        this.customPartitionList = customPartitionList;
    }

    /**
     * Built once from the model's partition list, the same list initialize takes its default
     * partition from.
     */
    public List<SelectItem> getCustomPartitionList() {

        if (customPartitionList == null) {
            customPartitionList = new ArrayList<SelectItem>();
            final List<String> partitionList = iwsModel.getPartitionList();
            for (String partitionName : partitionList) {
                customPartitionList.add(new SelectItem(partitionName, partitionName));
            }

        }
        return customPartitionList;
    }

    public void setCustomCollectionLevelList(List<SelectItem> customCollectionLevelList) {
        this.customCollectionLevelList = customCollectionLevelList;
    }

    /**
     * Unlike the other lists, this one comes from the COLLECTION_VALUES constants rather than from
     * the model, with each constant's toString used as both value and label.
     */
    public List<SelectItem> getCustomCollectionLevelList() {
        if (customCollectionLevelList == null) {
            customCollectionLevelList = new ArrayList<SelectItem>();

            for (IWSReportModel.COLLECTION_VALUES value : IWSReportModel.COLLECTION_VALUES.values()) {
                customCollectionLevelList.add(new SelectItem(value.toString(), value.toString()));
            }
        }

        return customCollectionLevelList;
    }

    public void setCustomiwsCollectionValuesList(List<SelectItem> customiwsCollectionValuesList) {
        this.customiwsCollectionValuesList = customiwsCollectionValuesList;
    }

    /**
     * Built once from the model's IWS collection values and cached like the other lists.
     */
    public List<SelectItem> getCustomiwsCollectionValuesList() {
        if (customiwsCollectionValuesList == null) {
            customiwsCollectionValuesList = new ArrayList<SelectItem>();

            final List<String> iwsCollectionValuesList = iwsModel.getIwsCollectionValuesList();
            for (String val : iwsCollectionValuesList) {
                customiwsCollectionValuesList.add(new SelectItem(val, val));
            }
        }
        return customiwsCollectionValuesList;
    }

    public void closeIwsConfigPopup(ActionEvent actionEvent) {
        iwsConfigPopup.hide();
    }

    /**
     * Whatever the outcome, the config popup is hidden at the end; only SUCCESS shows an inline
     * confirmation, and the error cases open the error popup on top.
     */
    public void saveIwsConfiguration(ActionEvent actionEvent) {
        IWSReportModel.IWSOperationResponse response = iwsModel.saveIWSConfig();

        switch (response.getResponseType()) {
            case SUCCESS:
                SOADataUtil.showInlineMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "IWS_CONFIG_SAVED_SUCCESS", null);
                break;
            case SUCCESS_WITH_ERROR:
                showErrorPopup(response.getResponseMessage());

                break;
            case EXCEPTION:
                showErrorPopup(response.getEx().toString());
                break;
        }
        iwsConfigPopup.hide();
    }

    /**
     * The flag is set before the popup is shown so that its content sees it as true when it
     * renders.
     */
    public void prepareTgtSelPopup(ActionEvent actionEvent) {
        setLoadtgtSelData(true);
        tgtCompSelectorPopup.show(new RichPopup.PopupHints());
    }

    /**
     * Fills the credentials message with the target name and two localized strings, then shows the
     * popup only if one is bound.
     */
    public void showCredPopup(String target) {
        String msg = SOADataUtil.getMessage("PREF_CREDS_NOT_SET_LINK", new Object[] { target, SOADataUtil.getMessage("MGMT_SELF_CHECK", null),
                                                                                      SOADataUtil.getMessage("OK", null) });
        setPrefCredMessage(msg);
        RichPopup popup = getCredPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        if (popup != null) {
            popup.show(hints);
        }
    }

    /**
     * Unlike showCredPopup, this does not check for null, so the popup must be bound before it is
     * closed.
     */
    public void closeCredPopup() {
        RichPopup popup = getCredPopup();
        popup.hide();
    }

    /**
     * Tries the IWS-specific scenario message first and falls back to the general one; the
     * fallback must not return null, since its detail message is read right after.
     */
    public void showErrorPopup(String ex) {
        ErrorMessage msg = null;
        msg = SOADataUtil.getIWSErrorMsgByScenario(ex);
        if (msg == null) {
            msg = SOADataUtil.getErrMsgByScenario(ex);
        }

        // The raw input is logged only when the resolved detail equals the localized ERR_CONN_001
        // message.
        if (msg.getDetailMsg() != null && msg.getDetailMsg().equals(SOADataUtil.getMessage("ERR_CONN_001", null))) {
            s_log.severe("Error in IWS Report ", new Object[] { ex });
        }
        setErrorMsg(msg.getDetailMsg());
        setConciseErrorMsg(msg.getConciseMsg());

        RichPopup popup = getErrorPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        // The messages are stored even when no popup is bound, so a later popup show still
        // displays them.
        if (popup != null) {
            popup.show(hints);
        }
    }

    /**
     * Like closeCredPopup, this needs a bound popup.
     */
    public void closeErrorPopup() {
        RichPopup popup = getErrorPopup();
        popup.hide();
    }


    public void setPrefCredMessage(String prefCredMessage) {
        this.prefCredMessage = prefCredMessage;
    }

    public String getPrefCredMessage() {
        return prefCredMessage;
    }

    public void setCredPopup(RichPopup credPopup) {
        this.credPopup = credPopup;
    }

    public RichPopup getCredPopup() {
        return credPopup;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setConciseErrorMsg(String conciseErrorMsg) {
        this.conciseErrorMsg = conciseErrorMsg;
    }

    public String getConciseErrorMsg() {
        return conciseErrorMsg;
    }

    public void setErrorPopup(RichPopup errorPopup) {
        this.errorPopup = errorPopup;
    }

    public RichPopup getErrorPopup() {
        return errorPopup;
    }

    public void setLoadtgtSelData(boolean loadtgtSelData) {
        this.loadtgtSelData = loadtgtSelData;
    }

    public boolean isLoadtgtSelData() {
        return loadtgtSelData;
    }

    /**
     * Builds "name [version];" for each component, e.g. name Order and version 1.0 give "Order
     * [1.0];", which prepareReport later cuts down to "Order"; a null or empty payload keeps the
     * earlier selection.
     */
    public void handleTgtCompSelectionEvent(TargetComponentSelectionData payload) {
        s_log.severe("handleTgtCompSelectionEvent - event received", new Object[0]);
        
        if (payload != null) {
            final List<TargetComponent> data = payload.getData();
            if (data != null && data.size() > 0) {
                StringBuilder compName = new StringBuilder();
                for (TargetComponent comp : data) {
                    compName.append(comp.getComponentName());
                    compName.append(" [");
                    compName.append(comp.getComponentVersion());
                    compName.append("]");
                    compName.append(";");
                }

                setSelectedComposites(compName.toString());
                selectedCompositesText.setValue(getSelectedComposites());
            }
        }
        // Done in every case, so the text is re-rendered and the selector popup is closed even
        // when the payload had no data.
        AdfFacesContext.getCurrentInstance().addPartialTarget(selectedCompositesText);
        tgtCompSelectorPopup.hide();
    }
}
