package oracle.sysman.emai.view.soa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.TargetComponent;
import oracle.sysman.emai.model.soa.common.TargetComponentSelectionData;
import oracle.sysman.emai.model.soa.regions.TargetComponentSelectorModel;
import oracle.sysman.emai.model.soa.regions.faultmgmt.ErrorMessage;
import oracle.sysman.emai.model.soa.regions.tgtCompSelector.DeployedCompositesJMXCallException;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for the target component selector: the table selection mode, filtering, polling until
 * the asynchronous fetch ends, and handing the selection back through an event binding.
 */
public class TargetComponentSelectorView {
    public static String BEAN_NAME = "viewScope.emai_view_soa_TgtCompSelectorView";
    private static Logger s_log = Logger.getLogger(TargetComponentSelectorView.class);
    private RichTable tgtCompTable = null;
    private TargetComponentSelectorModel tgtSelectorModel;
    private boolean isSelectBtnDisabled = true;
    private TableQueryBean filterBean;
    private String rowSelectionMode;
    private String selectionModeDisplayText;
    /**
     * Poll period in milliseconds. Setting it to -1 stops the poll.
     */
    private int pollInterval = 1000;
    private RichPoll pollComp;
    private DefaultBoundedRangeModel progressBound;
    private boolean isDataFetchDone;
    private RichProgressIndicator progressIndicator;

    /**
     * Row selection modes.
     */
    public enum ROW_SELCTION_MODE {
	/**
	 * The values must match the table rowSelection attribute strings, because they are passed to
	 * it directly.
	 */
	NONE("none"), SINGLE("single"), MULTIPLE("multiple"), // multiple select
							      // with ctrl key
	MULTIPLE_NO_SELECT_ALL("multipleNoSelectAll"); // selction is alloed via
						       // ctrl key and select al

	private String value;

	ROW_SELCTION_MODE(String value) {
	    this.value = value;
	}

	public String getValue() {
	    return value;
	}

    }

    /**
     * @param rowSelectionMode
     *            the rowSelectionMode to set
     */
    public final void setRowSelectionMode(String rowSelectionMode) {
	this.rowSelectionMode = rowSelectionMode;
    }

    /**
     * @return the rowSelectionMode
     */
    public final String getRowSelectionMode() {
	return this.rowSelectionMode;
    }

    /**
     * @param selectionModeDisplayText the selectionModeDisplayText to set
     */
    public void setSelectionModeDisplayText(String selectionModeDisplayText) {
        this.selectionModeDisplayText = selectionModeDisplayText;
    }

    /**
     * @return the selectionModeDisplayText
     */
    public String getSelectionModeDisplayText() {
        return selectionModeDisplayText;
    }

    /**
     * @param filterBean the filterBean to set
     */
    public void setFilterBean(TableQueryBean filterBean) {
        this.filterBean = filterBean;
    }

    /**
     * @return the filterBean
     */
    public TableQueryBean getFilterBean() {
        return filterBean;
    }

    /**
     * @param isSelectBtnDisabled
     *            the isSelectBtnDisabled to set
     */
    public void setIsSelectBtnDisabled(boolean isSelectBtnDisabled) {
	this.isSelectBtnDisabled = isSelectBtnDisabled;
    }

    /**
     * @return the isSelectBtnDisabled
     */
    public boolean isIsSelectBtnDisabled() {
	return this.isSelectBtnDisabled;
    }

    public void setTgtCompTable(RichTable tgtCompTable) {
	this.tgtCompTable = tgtCompTable;
    }

    public RichTable getTgtCompTable() {
	return this.tgtCompTable;
    }

    /**
     * @param pollInterval
     *            the pollInterval to set
     */
    public void setPollInterval(int pollInterval) {
	this.pollInterval = pollInterval;
    }

    /**
     * @return the pollInterval
     */
    public int getPollInterval() {
	return this.pollInterval;
    }

    /**
     * @param pollComp
     *            the pollComp to set
     */
    public void setPollComp(RichPoll pollComp) {
	this.pollComp = pollComp;
    }

    /**
     * @return the pollComp
     */
    public RichPoll getPollComp() {
	return this.pollComp;
    }

    /**
     * @param progressBound
     *            the progressBound to set
     */
    public void setProgressBound(DefaultBoundedRangeModel progressBound) {
	this.progressBound = progressBound;
    }

    /**
     * @return the progressBound
     */
    public DefaultBoundedRangeModel getProgressBound() {
	return this.progressBound;
    }

    /**
     * @param isDataFetchDone
     *            the isDataFetchDone to set
     */
    public void setIsDataFetchDone(boolean isDataFetchDone) {
	this.isDataFetchDone = isDataFetchDone;
    }

    /**
     * @return the isDataFetchDone
     */
    public boolean isIsDataFetchDone() {
	return this.isDataFetchDone;
    }

    /**
     * @param progressIndicator
     *            the progressIndicator to set
     */
    public void setProgressIndicator(RichProgressIndicator progressIndicator) {
	this.progressIndicator = progressIndicator;
    }

    /**
     * @return the progressIndicator
     */
    public RichProgressIndicator getProgressIndicator() {
	return this.progressIndicator;
    }

    /**
     * Runs once per view-scope instance. The model bean must already exist, because selection mode
     * is read from it without a null check.
     */
    @PostConstruct
    public void initialize() {
	progressBound = new DefaultBoundedRangeModel();
	// A value and maximum of -1 put the progress indicator in indeterminate mode until the fetch
	// ends.
	progressBound.setValue(-1);
	progressBound.setMaximum(-1);
	this.setFilterBean(new TableQueryBean());

	this.tgtSelectorModel = (TargetComponentSelectorModel) EMObjectUtil.getEMObject("viewScope.emai_model_soa_TgtCompSelectorModel");
	String selectionMode = tgtSelectorModel.getSelectionMode(); // get the
								    // selection
								    // mode,
								    // whether
								    // single/multiple
	if (selectionMode == null || selectionMode.isEmpty()) {
	    // if no selection mode is specified, then by default we will
	    // give only single row selection.
	    setRowSelectionMode(ROW_SELCTION_MODE.SINGLE.getValue());
	    setSelectionModeDisplayText(SOADataUtil.getMessage("SINGLE_SELECT", null));
	} else {
	    // Matching ignores case. Any unknown text falls back to single selection, just as empty or
	    // null does.
	    if (selectionMode.equalsIgnoreCase(ROW_SELCTION_MODE.MULTIPLE_NO_SELECT_ALL.getValue())) {
		setRowSelectionMode(ROW_SELCTION_MODE.MULTIPLE_NO_SELECT_ALL.getValue());
		setSelectionModeDisplayText(SOADataUtil.getMessage("MULTI_SELECT", null));
	    } else if (selectionMode.equalsIgnoreCase(ROW_SELCTION_MODE.MULTIPLE.getValue())) {
		setRowSelectionMode(ROW_SELCTION_MODE.MULTIPLE.getValue());
		setSelectionModeDisplayText(SOADataUtil.getMessage("MULTI_SELECT", null));
	    } else { // default to single selection
		setRowSelectionMode(ROW_SELCTION_MODE.SINGLE.getValue());
		setSelectionModeDisplayText(SOADataUtil.getMessage("SINGLE_SELECT", null));
	    }
	}
    }

    public void processSelection(SelectionEvent event) {
	// The Select button is enabled only while at least one row is selected.
	RowKeySet selectedTgtComps = getTgtCompTable().getSelectedRowKeys();
	if (selectedTgtComps.size() > 0) {
	    this.isSelectBtnDisabled = false;
	} else {
	    this.isSelectBtnDisabled = true;
	}
    }

    /**
     * Get the selected data from table for callback method to consume.
     *
     * @return the selected target components
     */
    private List<TargetComponent> getSelectedData() {
	List<TargetComponent> tgtComponents = new ArrayList<TargetComponent>();
	RowKeySet selectedTgtComps = getTgtCompTable().getSelectedRowKeys();
	Iterator selectedTgtCompsIter = selectedTgtComps.iterator();
	TargetComponent currentRowSelection = null;
	String key = null;
	while (selectedTgtCompsIter.hasNext()) {
	    // Each row key is parsed as an index into the current table model list. A key that is not
	    // an integer throws NumberFormatException.
	    key = selectedTgtCompsIter.next().toString();
	    // The index refers to the filtered list that the table shows, not to the full fetched
	    // data.
	    currentRowSelection = this.tgtSelectorModel.getTgtCompDataTableModel().get(Integer.parseInt(key));
	    tgtComponents.add(currentRowSelection);
	}

	return tgtComponents;
    }

    /**
     * 'Select' button invoked.
     *
     * @param actionEvent
     */
    public void onDataSelection(ActionEvent actionEvent) {
	TargetComponentSelectionData payload = new TargetComponentSelectionData();
	payload.setData(getSelectedData());
	tgtSelectorModel.setPayLoad(payload);
	sendEvent(actionEvent);

    }

    /**
     * Cancel button invoked.
     *
     * @param actionEvent
     */
    public void onCancelPressed(ActionEvent actionEvent) {

	// This is when user presses cancel, the payload gets a list of
	// components with size 0, which tells
	// the call back method, that user cancelled the selction.
	TargetComponentSelectionData payload = new TargetComponentSelectionData();
	// An empty list, rather than null, tells the caller that the user cancelled.
	payload.setData(new ArrayList<TargetComponent>());
	tgtSelectorModel.setPayLoad(payload);
	sendEvent(actionEvent);
    }

    /**
     * Called on data selection or cancel; passes the action event to the
     * listener of the event binding so the caller receives the payload.
     *
     * @param actionEvent
     */
    private void sendEvent(ActionEvent actionEvent) {
	// Send the data to caller by invoking the listener of the
	// 'eventBinding' binding.
	JUEventBinding eventBinding =
	    (JUEventBinding) BindingContext.getCurrent().getCurrentBindingsEntry().get("eventBinding");
	// The "eventBinding" entry must exist in the current bindings, or this throws
	// NullPointerException.
	ActionListener actionListener = (ActionListener) eventBinding.getListener();
	actionListener.processAction(actionEvent);
    }


    //------------------- Filter / Query Listener--------------
    public void processQuery(QueryEvent event) throws Exception {

	s_log.severe("TargetComponentSelectorView -> onQueryApplied" + event, new Object[]{});

	/* apply the filter on the original model list and set the filtered result to
	 the table model, so a new query does not need a server call
	 */
	List<TargetComponent> filteredComp =
	    getFilterBean().processTableFilter(this.tgtSelectorModel.getTgtCompData());

	// The full list from the model stays as it was, so each new query filters all the data again
	// rather than only the last result.
	this.tgtSelectorModel.setTgtCompDataTableModel(filteredComp);

    }

    /** Poll listener, triggered with the configured interval time (default is set to 1s).
     * At every stage, check if the isDataFetchDone flag is set or not. Once the
     * Model sets this flag, the View (this class) disables the ProgressBar and Poll is stopped.
     * @param pollEvent
     */
    public void pollListnerEvt(PollEvent pollEvent) {

        // Nothing happens until the model marks the fetch as done. Until then the poll keeps
        // firing.
        if (this.tgtSelectorModel.isIsDataFetchDone()) {

           // Errors are shown on the same poll that ends the fetch, so they appear alongside the
           // table refresh.
           if(this.tgtSelectorModel.getOperationException() != null )processOperationException(tgtSelectorModel.getOperationException());

            this.isDataFetchDone=true;

            // The poll component must be refreshed below, or the client never sees the new -1
            // interval and keeps polling.
            this.pollInterval = -1; // stop the poll, data fetch done.. disable the progress bar
            /*
             * partial refresh of the poll, the table and the progress indicator
             */
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.pollComp);
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.tgtCompTable);
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.progressIndicator);

        }
    }

    /** handles all the exception, if any from server side. Error code is explicit way to detect what kind of exception has occurred
     * 101    // Need 13.2.2.0.x. Please refresh Monitoring Plugin within this target
     * 102    // username not present
     * 103    // password not present
     * 104    // no soainfa
     * 107    // connection exception
     * @param exception
     */
    private void processOperationException(DeployedCompositesJMXCallException exception) {

        int errorCode = exception.getErrorCode();

        // Codes 102 and 103 share one message about missing credentials. Any other code is mapped
        // by the exception text, and nothing is shown if no scenario matches.
        switch (errorCode) {

        case 101:
            SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MON_PLUGIN_VER", new Object[] { "13.2.2.0.0" });
            break;

        case 102:
        case 103:
           SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "MISSING_CREDS_TEXT_FOR_INSTANCE_SEARCH", null);
           break;

        case 104:
           SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
           break;

        case 107:
           SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "SOA_CONNECT_ERROR_MSG_CONCISE", null);
           break;
        default:
                ErrorMessage message = SOADataUtil.getErrMsgByScenario(exception.getMessage());
            if(message != null)
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message.getConciseMsg(), message.getDetailMsg());
        }
    }
}
