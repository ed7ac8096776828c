/*
 * Backs the incident detail panel of the incident console with JSF/ADF event handlers. They load
 * tab contents when tabs are disclosed, route menu and dialog commands to command handlers, and
 * validate edited fields. They also create tickets through a connector and submit corrective
 * actions. Nearly every handler reads or updates the shared IncidentDetail model obtained from
 * ConsoleUtil, and many ask the console application module to repopulate rows. Selected-event data
 * flows from the current row of IncidentEventsIterator into that model and into session variables.
 * The JIRA flags set by the page are consumed and then cleared when the manage dialog is closed.
 */
package oracle.sysman.core.event.console.view;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.connector.framework.InvokeMethodResult;
import oracle.sysman.core.event.console.model.EventDetail;
import oracle.sysman.core.event.console.model.IncidentDetail;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.swb.framework.mos.MosUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
 * This class provides data and functionality for events shown in the Incident panel of the Master Detail
 * section in the Master Detail Page for Incident Manager
 *
 */

public class IncidentDetailView extends DetailView
{
    private static final String NODETYPE_ATTRIBUTE = "NodeType";
    private static final String NODETYPE_SEQUENCE = "SEQUENCE";
    private static final String NODETYPE_EVTINSEQ = "EVTINSEQ";
    /**
     * Limit on the UTF-8 encoded length of the summary, not on its character count;
     * validateSummary compares the encoded byte total against it.
     */
    private static final int SUMMARY_MAX_SIZE = 4000; //In bytes
    /**
     * Component ids looked up in the page or dynamic region to switch between detail tabs and to
     * repaint the general tab.
     */
    private static String DETAIL_PANEL_TABBED = "pt1";
    private static String ISSUE_DETAIL_EVENTS_TAB = "sdiIssueDetailEvents";
    private static String ISSUE_DETAIL_GENERAL_TAB = "sdiIssueDetGeneral";
    /**
     * Cached display values for the selected event; null means nothing was selected yet, which
     * makes the getters read the current events row on demand.
     */
    private String selectedEventMessage = null;
    private String selectedSignatureId = null;
    /**
     * Set as a side effect of getGroupingInst and read through isGroupedJustByRule, so the page
     * must evaluate the header text before it reads this flag.
     */
    private boolean groupedJustByRule = false;
    private RichPopup recommendedCAPopup;
    /**
     * Both flags are set from the page through the overridden setters and reset to false after
     * every manage-dialog close.
     */
    private boolean disableJIRAUpdate;
    private boolean removeJIRA;

    public IncidentDetailView() {
        super();
    }

    /**
     * When 'Related Incidents' tab is clicked, Related incidents table gets populated
     *
     * @param evt DisclosureEvent
     */
    public void handleRelatedIncTab(DisclosureEvent evt)
    {
        if (evt.isExpanded()) {
            // The two bindings re-run their queries only when the tab opens; collapsing the tab
            // leaves the loaded rows as they are.
            AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
            AdfUtil.invokeEL("#{bindings.ExecuteWithParams3.execute}");
        }
    }


    /**
     * We have a single action handler for all the commands in Incident Manager. This method
     * is invoked on any command of Master Detail or a command in context menu of Master Grid
     * and it maps the command to its handler and processes it for a single issue.
     *
     * @param ae ActionEvent for the command of pageDef
     */
    public void handleActionEvent(ActionEvent ae)
    {
       // The clicked component carries the command name in its "action" attribute, and all of its
       // attributes are passed on with the command so the handler can read extra parameters.
       UIXComponent actionItem = (UIXComponent)ae.getSource();
       Map attribs = actionItem.getAttributes();
       String commandName = (String)attribs.get("action");
       CommandHandler cmdHandler = getCommandHandler(commandName);
       Command                        cmd = new Command(commandName, attribs, 1);

       processCommand(cmdHandler, cmd);
    }

    @Override
    public boolean handleManageDialogActions(ActionEvent ae)
    {
        boolean incidentUpdated = super.handleManageDialogActions(ae);

        return incidentUpdated;
    }

    @Override
    public boolean handleManageDialogActions(DialogEvent ae)
    {
        // The ticket ID is cleared on the model before the superclass saves the incident, so the
        // removal is part of the same update.
        if(removeJIRA)
        {
            IncidentDetail detail = ConsoleUtil.getIncidentDetail();
            detail.setTicketID(null);
        }
        boolean incidentUpdated = super.handleManageDialogActions(ae);
        //Save button disabled if create/edit was not clicked
        disableJIRAUpdate = false;
        removeJIRA = false;
        return incidentUpdated;
    }

    /**
     * Runs the command of the confirmation dialog when it is confirmed.
     *
     * @param de DialogEvent
     */
    public void handleConfirmationDialogEvent(DialogEvent de)
    {
        // Any outcome other than ok or yes, such as cancel, leaves the command unexecuted.
        if (de.getOutcome() == DialogEvent.Outcome.ok ||
            de.getOutcome() == DialogEvent.Outcome.yes) {
            UIXComponent actionItem = (UIXComponent)de.getSource();
            Map attribs = actionItem.getAttributes();
            String commandName = (String)attribs.get("action");
            CommandHandler cmdHandler = getCommandHandler(commandName);
            Command cmd = new Command(commandName, attribs, 1);

            processCommand(cmdHandler, cmd);
        }
    }

    /**
     * Handler for ok outcome of edit metriccall edit incident dialog
     * @param de
     */
    @Override
    public void handleIssueEditDialog(DialogEvent de)
    {
        super.handleIssueEditDialog(de);
    }
    /**
     * Handler for ok outcome of the suppress dialog
     * @param de
     */
    public void handleSuppressDialog(DialogEvent de)
    {
        // The model is read from pageFlowScope under "issueDetModel" rather than through
        // ConsoleUtil, so the dialog must run inside the page flow that put it there.
        Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");

        IncidentDetail det = (IncidentDetail)pageScopeMap.get("issueDetModel");
        Date suppDate = det.getClearSpecifiedDate();
        
	// Suppressing until a specified time needs a date; without one the dialog is rejected and
	// nothing is saved.
	if(suppDate == null && det.getSelectedStatefulClearChoice().equals("SUPPRESS_SP_TIME"))
	{
		ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("INVALID_SUPPRESSION_DATE"));
		return ;
	}
        handleIssueEditDialog(de);
    }

    /**
     * Handles the return event when any of the commands are run from Master or Detail section
     *
     * @param re ReturnEvent
     */
    public void handleReturnEvent(ReturnEvent re)
    {
       doRefresh();
    }

    /**
     * Handler when disclosure state of events tab is changed.
     *
     * @param evt DisclosureEvent
     */
    public void handleEventsTabDisclosure(DisclosureEvent evt)
    {
        // A null event is treated as an expansion, which lets showEventsTab force a reload without
        // a real disclosure event.
        if (evt == null || evt.isExpanded()) {
            // Get the model from BC layer
            boolean showEventSeq = ConsoleUtil.getIncidentDetail()
                                    .isShowSequences();
            String strIncId = ConsoleUtil.getIncidentDetail().getIssueID();
            IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();

            // Sequence mode loads events grouped into sequences; otherwise every event of the
            // incident is loaded flat.
            if (showEventSeq) {
                am.populateEventsForIncident(strIncId);
            } else {
                am.populateAllEventsForIncident(strIncId);
            }
        }
        // The detail region is refreshed even when the tab is collapsed.
        super.refreshDetail();
    }

    /**
     * Handle action event on SwitchMode button
     *
     * @param ae ActionEvent
     */
    public void handleSwitchMode(ActionEvent ae)
    {
        boolean showEventSeq = ConsoleUtil.getIncidentDetail()
                                .isShowSequences();

        // The mode is flipped on the model first, so the reload below and later calls to
        // isEventSequenceMode both see the new mode.
        ConsoleUtil.getIncidentDetail().setShowSequences(!showEventSeq);
        showEventSeq = !showEventSeq;

        String strIncId = ConsoleUtil.getIncidentDetail().getIssueID();
        IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();

        if (showEventSeq) {
            am.populateEventsForIncident(strIncId);
        } else {
            am.populateAllEventsForIncident(strIncId);
        }
        super.refreshDetail();
    }

    /**
     * Returns the the current view mode
     *
     * @return true if the view mode is sequence, false if its all events
     */
    public boolean isEventSequenceMode() {
        return ConsoleUtil.getIncidentDetail().isShowSequences();
    }

    /**
     * Refreshes the incident summary view by populating the incident view and invokes AMValidationCycle
     */
    public void doRefresh() {
        // refresh should force a db hit otherwise after editing and doing refresh we may get older values
        ConsoleUtil.refreshIssueListVO(true, 1);
        // After the issue list is re-queried, the page and the master/detail regions are repainted
        // so they show the fresh rows.
        RefreshBean.refreshPage();
        refreshMasterDetailUI();
    }


    /**
     * Event handler when an event item in incident details page (topmost tab region) is selected
     *
     * @param selectionEvent SelectionEvent
     */
    public void onEventSelect(SelectionEvent selectionEvent) {
        // Make the selected node the current row of the tree
        GenericTableSelectionHandler.makeCurrentTree(selectionEvent);
        // makeCurrentTree has already moved the iterator, so the current row here is the node the
        // user selected.
        DCBindingContainer bc  = (DCBindingContainer)BindingContext.getCurrent()
                                                                   .getCurrentBindingsEntry();
        DCIteratorBinding iter = bc.findIteratorBinding("IncidentEventsIterator");
        Row rw = iter.getCurrentRow();

        // Set the details of the selected event in Incident model
        String eventSeqID         = rw.getAttribute("EventSeqId").toString();
        String eventOpenStatus    = rw.getAttribute("OpenStatus").toString();
        String eventLastUpdatedDate = rw.getAttribute("LastUpdatedDate").toString();
        String eventSignatureId = rw.getAttribute("SignatureId").toString();
        String targetGuid = ((RAW)rw.getAttribute("TargetGuid")).stringValue();

        // OpenStatus is stored as a string attribute but passed to the model as an int; a
        // non-numeric value would throw NumberFormatException here.
        int    evtOpenStatus      = Integer.parseInt(eventOpenStatus);
        IncidentDetail incDet     = ConsoleUtil.getIncidentDetail();
        incDet.setSelectedEventAttribs(eventSeqID, evtOpenStatus, eventLastUpdatedDate,eventSignatureId);

        // The selection is also kept in session variables so later requests can read it without
        // going back to the iterator.
        ConsoleUtil.setSessionVar("selEvtSeq", "" + eventSeqID);
        ConsoleUtil.setSessionVar("selEvtLastUpdatedDate", "" + eventLastUpdatedDate);
        ConsoleUtil.setSessionVar("selEvtTargetGuid", ""+targetGuid);
        Object message = rw.getAttribute("MsgLocalizedLabel");
        String evtMsg = message != null ? message.toString() : "";

        // Messages over 100 characters are cut to their first 99 characters plus "...", so a
        // 150-character message becomes 102 characters.
        if ( (evtMsg != null) && (!evtMsg.isEmpty()) && (evtMsg.length() > 100) )
        {
            evtMsg = evtMsg.substring(0, 99) + "...";
        }
        setSelectedEventMessage(evtMsg);
        setSelectedSignatureId(rw.getAttribute("SignatureId").toString());
        // Event history is reloaded only while the history view is active, using the signature ID
        // just stored on the model.
        if(ConsoleUtil.getIncidentDetail().isShowEventHistory())
        {
            ConsoleUtil.getApplicationModuleForConsole().populateEventHistory(ConsoleUtil.getIncidentDetail().getSelEvtSignatureId());
        }
    }

    /**
     * called when the Related MOS tab is expanded or collapsed
     * @param dl
     */
    public void handleMOSTab(DisclosureEvent dl)
    {
        boolean loadMOS = dl.isExpanded();

        // Only an expansion sets the refresh flag; collapsing the tab does not reset it here.
        if(loadMOS) {
            IncidentDetail model = ConsoleUtil.getIncidentDetail();
            model.setRefreshMOSTab(loadMOS);
        }
    }

    /**
     * On expansion, loads the notifications of the issue currently shown in the detail panel
     * through the console application module.
     */
    public void handleNotifications(DisclosureEvent dl)
    {
        if(dl.isExpanded())
        {
            String issueId  = ConsoleUtil.getIssueDetail().getIssueID();
            IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
            am.populateIssueNotifications(issueId);
        }
    }

    /**
     * On expansion, loads the annotations of the issue currently shown in the detail panel.
     */
    public void handleAnnotations(DisclosureEvent dl)
    {
        if(dl.isExpanded())
        {
            String issueId  = ConsoleUtil.getIssueDetail().getIssueID();
            IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
            am.populateIssueAnnotations(issueId);
        }
    }
    /**
     * called when the Related Events tab is expanded or collapsed
     * @param dl
     */
    public void handleRelEvtTab(DisclosureEvent dl)
    {
        boolean loadRelEvt = dl.isExpanded();

        if(loadRelEvt) {
            IncidentDetail model = ConsoleUtil.getIncidentDetail();
            model.setRefreshRelEvtTab(loadRelEvt);
        }
    }

    /**
     * Handler when disclosure state of 'Related Metrics' tab is changed.
     *
     * @param dl DisclosureEvent
     */
    public void handleRelatedMetricsTab(DisclosureEvent dl)
    {
        boolean loadRelatedMetrics = dl.isExpanded();

        // Related metrics are recomputed on each expansion rather than cached.
        if(loadRelatedMetrics) {
            IncidentDetail model = ConsoleUtil.getIncidentDetail();
            model.refreshRelatedMetrics();
        }
    }
    
    /*
     * Handle the ticketing incident creation dialog event
     * @param dialogEvent
     */
    public void handleTicketingActionDialog(DialogEvent dialogEvent)
    {
    	OracleConnection conn = null;
    	Locale locale = NLSUtil.getClientLocale();
    	InvokeMethodResult result = null;
    	// The ticket is created only when the user confirms; any other outcome returns without
    	// creating it or refreshing.
    	if(dialogEvent.getOutcome() == DialogEvent.Outcome.ok || dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
    	{
    		try
    		{
    			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
    			IncidentDetail model = ConsoleUtil.getIncidentDetail();
    			// The incident is handed to the connector and template chosen on the model's
    			// ticket device, using the execution context's database connection.
    			result = ConnectorAPI.delegateIncidentRequest(model.getIncident(), model.getTicketDevice().getConnectorGUID(), model.getTicketDevice().getTemplateGUID(), conn);
       			String label = null;
    			String[] param=new String[1];

    			if (result.succeed())
    			{
    				// On success, the external ticket ID returned by the connector is placed in
    				// the localized confirmation message.
    				param[0] = result.getExternalID();
    				label = EventMessageUtil.getLocalizedLabel(locale, "CREATE_TICKET_SUCCEED_CONSOLE",
                                "oracle.sysman.core.connector.common.util.ConnectorMsg",
                                param, "CREATE_TICKET_SUCCEED_CONSOLE");
                        ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                                    label, null);
    			}
    			else
    			{
    				label = EventMessageUtil.getLocalizedLabel(locale, "CREATE_TICKET_FAIL_CONSOLE",
                                "oracle.sysman.core.connector.common.util.ConnectorMsg", "CREATE_TICKET_FAIL_CONSOLE");
                        ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
                                                    label, null);
    			}
    		}
    		catch (Exception e)
    		{
                // result is assigned only after delegateIncidentRequest returns, so an exception
                // thrown by that call leaves it null and takes the generic failure branch.
                if (result!=null && result.succeed())
                {
                    //The ticket was created but a later step failed,
                    //so show the message of that failure
                    ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
                                                e.getLocalizedMessage(), null);
                   
                }
                else
                {
                    String label = EventMessageUtil.getLocalizedLabel(locale, "CREATE_TICKET_FAIL_CONSOLE",
                            "oracle.sysman.core.connector.common.util.ConnectorMsg", "CREATE_TICKET_FAIL_CONSOLE");
                    ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
                                                label, null);
                    
                }
    		}
			// The model and the page are refreshed whether ticket creation succeeded, failed or
			// threw, so the ticket column reflects the final state.
			refreshModel();
			doRefresh();	
    	}
    }
   
    
    /**
     * Field validator for the suppress-until date: a date earlier than the current time marks the
     * input invalid and shows an error, while an empty date passes.
     */
    public void validateSuppressedToDate(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
    	boolean isValidInt = false;
    	boolean isValidLen = false;
    	Date inputDate = (Date) object;

    	if(inputDate != null && inputDate.before(new Date()))
    	{
    		ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("INVALID_SUPPRESSION_DATE"));
    		((RichInputDate)uIComponent).setValid(false);
    	}
    }
    public void handleMultipleEventSrcAction(ActionEvent ae)
    {
        // Switches focus to the events tab and then loads it through a synthetic expanded
        // disclosure event, as if the user had opened the tab.
        ConsoleUtil.setFocusOnTabInDynRegion(DETAIL_PANEL_TABBED, ISSUE_DETAIL_EVENTS_TAB);
        UIComponent comp = ConsoleUtil.findComponentInDynRegion(DETAIL_PANEL_TABBED);
        handleEventsTabDisclosure(new DisclosureEvent(comp, true));
    }
 
    /* Toggles between incident history view and current events view
     */
    public void handleSwitchEvtHistView(ActionEvent ae)
    {
        // The toggle happens first, so history is loaded only when this click turned the history
        // view on.
        ConsoleUtil.getIncidentDetail().toggleShowEventHistory();
        if(ConsoleUtil.getIncidentDetail().isShowEventHistory())
            ConsoleUtil.getApplicationModuleForConsole().populateEventHistory(ConsoleUtil.getIncidentDetail().getSelEvtSignatureId());
    }


    public void setSelectedEventMessage(String selectedEventMessage) {
        this.selectedEventMessage = selectedEventMessage;
    }

    public String getSelectedEventMessage() {
        // Lazily fills both the message and the signature ID from the current events row when no
        // selection has been recorded.
        if (selectedEventMessage == null)
            populateDataFromEvtSeqTable();
        return selectedEventMessage;
    }

    /*
     * Method to get the event message and event signature id of the current event row
     */
    private void populateDataFromEvtSeqTable() {
        DCBindingContainer bc  = (DCBindingContainer)BindingContext.getCurrent()
                                                                   .getCurrentBindingsEntry();
        DCIteratorBinding iter = null;
        iter = bc.findIteratorBinding("IncidentEventsIterator");

        Row rw = iter.getCurrentRow();
        Object message = rw.getAttribute("MsgLocalizedLabel");
        String evtMsg  = "";

        // A missing label leaves the message as an empty string instead of failing on toString.
        if(message != null)
            evtMsg = rw.getAttribute("MsgLocalizedLabel").toString();

        if ( (evtMsg != null) && (!evtMsg.isEmpty()) && (evtMsg.length() > 100) )
        {
            evtMsg = evtMsg.substring(0, 99) + "...";
        }

        selectedEventMessage = evtMsg;
        String signatureId = rw.getAttribute("SignatureId").toString();
        selectedSignatureId = signatureId;
        String eventSeqID         = rw.getAttribute("EventSeqId").toString();
        String eventOpenStatus    = rw.getAttribute("OpenStatus").toString();
        String eventLastUpdatedDate = rw.getAttribute("LastUpdatedDate").toString();
        int    evtOpenStatus      = Integer.parseInt(eventOpenStatus);
        IncidentDetail incDet     = ConsoleUtil.getIncidentDetail();
        incDet.setSelectedEventAttribs(eventSeqID, evtOpenStatus, eventLastUpdatedDate,signatureId);
    }


    public boolean isShowEvtHist()
    {
        return ConsoleUtil.getIncidentDetail().isShowEventHistory();
    }

    public String getSelectedSignatureId() {
        // Shares the lazy fill with getSelectedEventMessage, so whichever getter runs first
        // populates both fields.
        if (selectedSignatureId == null)
            populateDataFromEvtSeqTable();
        return selectedSignatureId;
    }

    public void setSelectedSignatureId(String selectedSignatureId) {
        this.selectedSignatureId = selectedSignatureId;
    }

    /*
     * Summary validations
     * The summary max size is 4000 bytes and a character
     * may take between 1 to 4 bytes per character, 
     * so we determine the representation size in bytes for the summary to validate it
     */
    public void validateSummary(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
    	String summary = (String)object;
    	Charset utf8 = Charset.forName("UTF-8");
    	// encode returns a buffer whose limit is the number of encoded bytes, so this is the
    	// summary's size in UTF-8.
    	int currentSize = utf8.encode(summary).limit();
    	if(currentSize > SUMMARY_MAX_SIZE)
    	{
    		/*
    		 * Determine the characters that exceed the maximum size, but only if the current summary size exceeds it
    		 */
    		// Encode one character at a time from the end until the size fits
    		CharsetEncoder encoder = utf8.newEncoder();
    		//Position to check the maximum size from the last character
    		int index = summary.length() - 1;
    		// Prepare the buffers for encoding, use rewind to immediately reuse them
    		CharBuffer in = CharBuffer.allocate(2);
    		ByteBuffer out = ByteBuffer.allocate(4);
    		// Trailing code points are removed one at a time from the total. For example, 4002
    		// ASCII characters start at 4002 bytes; two passes move index from 4001 to 3999 and
    		// bring the size to 4000, which ends the loop.
    		while(currentSize > SUMMARY_MAX_SIZE)
    		{
    			//Encode the character at the index and subtract its size
    			in.clear();
    			// codePointBefore(index + 1) returns a whole code point ending at index, so a
    			// surrogate pair is counted once and moves index back by two.
    			in.put(Character.toChars(summary.codePointBefore(index + 1))).flip();
    			index -= in.limit();
    			// rewind resets the position to zero, so after encoding the position equals the
    			// number of bytes this code point took.
    			out.rewind();
    			encoder.encode(in, out, false);
    			currentSize -= out.position();
    		}
    		//Determine the number of characters that exceed the maximum storage, index was just decreased
    		String exceededChars = String.valueOf(summary.length() - 1 - index);
 	        ((RichInputText)uIComponent).setValid(false);
 	        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
 	        		EventMessageUtil.getLocalizedLabel(locale, "EDIT_SUMMARY_MAX_SIZE",
     					                               "oracle.sysman.core.event.ui.CoreEventUiMsg", "Maximum size exceeded"),
 	        		EventMessageUtil.getLocalizedLabel(locale, "EDIT_SUMMARY_MAX_SIZE_DETAIL",
 	        				                            "oracle.sysman.core.event.ui.CoreEventUiMsg", new String[] { exceededChars }, "The summary has exceeded the maximum size."));
 	        FacesContext fc = FacesContext.getCurrentInstance();
 	        // The message is attached to this component's client ID so it appears next to the
 	        // summary field.
 	        fc.addMessage(uIComponent.getClientId(fc), message);
 	        
    	}
    }

    /**
     * This method is called from ADF dialog launched from incident detail for manual
     * CA execution.
     *
     * @param returnEvent ReturnEvent
     */
    public void doRefresh(ReturnEvent returnEvent) {
        refreshModel();
        doRefresh();
        refreshDetail();
    }


    /**
     * Fills the shared corrective-action message bean before the dialog opens: the selected
     * event's class as the event type, the incident's target, a SUBMIT action and the
     * dialog-region page type.
     */
    public void prepareCADialog(ActionEvent actionEvent) {
        String jobId = (String)actionEvent.getComponent().getAttributes().get("jobId");

        IncidentDetail incModel = ConsoleUtil.getIncidentDetail();
        List<String> inctypes = new ArrayList<String>();

        inctypes.add(incModel.getEvent().getDetail().getEventClass());
        caMessageBean.setEventType(inctypes);
        caMessageBean.setTargetType(incModel.getTargetType());
        caMessageBean.setTargetName(incModel.getTargetName());
        caMessageBean.setAction(CAMessageTypes.Action.SUBMIT);
        caMessageBean.setPageType(CAMessageTypes.PageType.ADF_2_DIALOG_REGION);
        caMessageBean.setEventId(incModel.getEvent().getDetail().getEventID());

        // A job ID is passed on only when the launching component supplied a non-empty one.
        if (jobId != null && !jobId.equals("")) {
            caMessageBean.setJobId(jobId);
        }
    }

    public void returnFromCADialog(ReturnEvent returnEvent) {
        List<CAData> caSubmitted = null;
        IncidentDetail incModel = ConsoleUtil.getIncidentDetail();
        EventDetail evtModel = incModel.getEvent();
        CAMessageBean caMessageBeanOut = (CAMessageBean)returnEvent.getReturnValue();


        // When the dialog returns no bean, nothing is recorded or refreshed.
        if (caMessageBeanOut == null)
            return;
        caSubmitted = caMessageBeanOut.getSelectedCA();
        evtModel.setCAJobAvailable(true);

        String caSelected = "";
        // Joins the chosen corrective-action names with ", ", so names A and B become "A, B".
        for (int i = 0; i < caSubmitted.size(); i++) {
            if (i == caSubmitted.size() - 1)
                caSelected = caSelected + caSubmitted.get(i).getCAName();
            else
                caSelected = caSelected + caSubmitted.get(i).getCAName() + ", ";
        }
        // A failure to write the annotation is shown to the user, but the history refresh and
        // popup below still run.
        try
        {
        evtModel.addManualCAAnnotation(caSelected);
        }
        catch(EventManagerException e)
        {
            ConsoleUtil.showErrorMessage(e.getMessage());
        }
        refreshCAHistoryTable();
        // Only the first submitted corrective action is stored on the model for the popup shown
        // next.
        incModel.setCAManualExec(caSubmitted.get(0));
        RulesUtil.showPopup(null, "popCAMs");
    }
    /*
     * Refresh the incidents model so that updates to the history table are reflected
     */
    private void refreshCAHistoryTable()
    {
        doRefresh();
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bc.findIteratorBinding("IncCAAnnotationsIterator");
        iter.executeQuery();
        UIComponent table = ConsoleUtil.findComponentInRoot(ISSUE_DETAIL_GENERAL_TAB);
        // The general tab may not be in the component tree, in which case no partial repaint is
        // requested.
        if (table != null)
        {
            AdfUtil.addPartialTarget(table);
        }
    }
    
    /**
     * Submits the event's suggested corrective action as the current user. Any exception is shown
     * as an error and ends the method before the success message.
     */
    public void handleSuggestedCALaunch(DialogEvent de)
    {
        IncidentDetail inc = ConsoleUtil.getIncidentDetail();
        Connection conn = null;
        CallableStatement stmt = null;
        String executionID = null;
        try
        {
            EventUpdateManager updMgr = EventUpdateManager.getInstance();
            updMgr.submitCAForEvent(inc.getEvent().getSuggestedCAID(),
                                    inc.getEvent().getDetail().getEventID(),
                                    inc.getEvent().getDetail().getSequenceID(),
                                    EMExecutionContext.getExecutionContext().getEMUser(),
                                    EMExecutionContext.getExecutionContext().getConnection());
        }
        catch (Exception se) 
        {
           ConsoleUtil.showErrorMessage(se.getMessage());
           return;
        }
        String [] params = { inc.getEvent().getSuggestedCAName() };
        String msg = EventMessageUtil.getLocalizedLabel(
                locale,
                "CA_SUBMIT_SUCCESS",
                "oracle.sysman.core.event.ui.CoreEventUiMsg",
                params,
                "Corrective action " + inc.getEvent().getSuggestedCAName()
                + " submitted Successfully.");
        ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
    }
    
    public void showEventsTab(ActionEvent actionEvent) 
    {
        RichPanelTabbed richPanelTabbed =
            (RichPanelTabbed)ConsoleUtil.findComponentInRoot(DETAIL_PANEL_TABBED);
        // Every child of the tabbed panel is treated as a show-detail item; only the events tab is
        // disclosed and all the others are closed.
        for (UIComponent child : richPanelTabbed.getChildren()) {
            RichShowDetailItem sdi = (RichShowDetailItem)child;
            if (sdi.getId().equals(ISSUE_DETAIL_EVENTS_TAB)) {
                sdi.setDisclosed(true);
            } else {
                sdi.setDisclosed(false);
            }
        }
        // Passing null makes handleEventsTabDisclosure reload the events as if the tab had been
        // expanded.
        handleEventsTabDisclosure(null);
    }

    /**
     * Get the generic incident details view header
     * @return
     */
    public String getGroupingEvtInst()
    {
        IncidentDetail inc = ConsoleUtil.getIncidentDetail();
        // The formatted grouping rule fills the message parameter; the English text is the
        // fallback when the bundle key is missing.
        String[] params = { inc.getGroupingRuleFormatted() };
        String msg = EventMessageUtil.getLocalizedLabel(locale,
                                                        "GROUP_INC_EVT_DETAILS_INST",
                                                        "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                        params,
                                                        "Events are grouped into this incident by rule " +
                                                        inc.getGroupingRuleFormatted());
        return msg;
    }

    /**
     * Get the incident details view header
     * @return
     */
    public String getGroupingInst()
    {
        IncidentDetail inc = ConsoleUtil.getIncidentDetail();
        String [] params = { inc.getGroupingRuleFormatted(),  getGroupingCritConcat()};
        String msg = "";
        // The branch is chosen by whether the concatenated grouping criteria are empty; with no
        // criteria the rule-only wording is used and the flag is set.
        if ((params.length > 1 && params[1].isEmpty()))
        {
            groupedJustByRule = true;
            msg = EventMessageUtil.getLocalizedLabel(locale, "GROUP_INC_DETAILS_INST_RULE_ONLY",
                                                     "oracle.sysman.core.event.ui.CoreEventUiMsg", params,
                                                             "This incident contains events that" +
                    "match rule" + inc.getGroupingRuleFormatted() + ".");
        }
        else
        {
            groupedJustByRule = false;
            msg = EventMessageUtil.getLocalizedLabel(locale, "GROUP_INC_DETAILS_INST",
                                                     "oracle.sysman.core.event.ui.CoreEventUiMsg", params,
                                                             "This incident contains events that" +
                    "match rule" + inc.getGroupingRuleFormatted() + " grouped by" + getGroupingCritConcat() + ".");
        }
        return msg;
    }

    /**
     * Helper method to concat the grouping criteria attributes
     * @return
     */
    private String getGroupingCritConcat() {
        IncidentDetail inc = ConsoleUtil.getIncidentDetail();
        StringBuilder groupingCriteria = new StringBuilder();
        // Criteria appear in the key iteration order of the incident's grouping-attribute map.
        HashMap<String, String> attr =
            inc.getIncident().getGroupingAttributes();
        Iterator<String> it = attr.keySet().iterator();
        String key = "";

        while (it.hasNext()) {
            key = it.next();
            // A separator goes before every item but the first: ", " in general and " and " before
            // the last key, so keys for event name, target name and target type read "event name,
            // target name and target type".
            if (groupingCriteria.length() > 0) {
                if (it.hasNext())
                    groupingCriteria.append(", ");
                else
                    groupingCriteria.append(" and ");
            }           
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.EVENT_NAME.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("GROUP_EVENT_NAME")).toLowerCase(locale));
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.HOST_TARGET.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("GROUP_HOST_TARGET")).toLowerCase(locale));
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.PARENT_TARGET_TYPE.getID())) {
                // Parent-target-type grouping gets its own localized phrase that includes the
                // ancestor's type label instead of a plain lowercased label.
                String[] params = { inc.getParentTargetTypeLabel(inc.getGroupingParentTargetName()) };
                String msg = EventMessageUtil.getLocalizedLabel(locale, "ANCESTOR_OF_TYPE", "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                                                params, "Ancestor of type" );
                groupingCriteria.append(msg);
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.CATEGORY.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("EVENT_CATEGORY")).toLowerCase(locale));
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.TARGET_NAME.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("TARGET_NAME_LABEL")).toLowerCase(locale));
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.SOURCE_OBJECT.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("GROUP_SOURCE_OBJECT_NAME")).toLowerCase(locale));
            }
            if (key.equals(GroupIncMsgFactory.GroupingCriteria.TARGET_TYPE.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("TARGET_TYPE_LABEL")).toLowerCase(locale));
            }
            if(key.equals(GroupIncMsgFactory.GroupingCriteria.CUSTOM_COMPRESSION_KEY.getID())) {
                groupingCriteria.append((ConsoleUtil.getUiMessage("CUSTOM_COMPRESSION_KEY")).toLowerCase(locale));
            }
        }
        return groupingCriteria.toString();
    }

    public boolean isGroupedJustByRule()
    {
        return groupedJustByRule;
    }
    public void recomendedCAInfo(ActionEvent actionEvent) {
        UIComponent source = (UIComponent)actionEvent.getSource();
        // The clicked component's "jobId" attribute identifies the recommended corrective action
        // whose details the popup will show.
        String param = (String)actionEvent.getComponent().getAttributes().get("jobId");
        ConsoleUtil.getIncidentDetail()
                   .getEvent()
                   .setRecommendedCAInfoId(param);
        RichPopup popup = getRecommendedCAPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        // The popup is aligned after the end of the clicked component and launched from it, so it
        // opens beside the link.
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source)
             .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source)
             .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);
        popup.show(hints);
    }

    /**
     * Runs when the popup fetches its content and fills the corrective-action attributes table of
     * the current event.
     */
    public void populateCAAttributes(PopupFetchEvent popupFetchEvent) {
        EventDetail detail =
            ConsoleUtil.getIncidentDetail().getEvent();
        detail.populateCAAttributesTable();
    }

    public String getSrUrl() {
        String srNumber = ConsoleUtil.getIncidentDetail().getDisplayTicketID();
        // With no ticket ID the link target is empty.
        if (srNumber == null)
            return "";
        String viewSrUrl = MosUtil.getViewSrUrl(srNumber);
        // A leading "/em" is stripped, so "/em/x" becomes "/x"; other URLs are returned unchanged.
        if (viewSrUrl.startsWith("/em"))
            viewSrUrl = viewSrUrl.substring(3);
        return viewSrUrl;
    }
    public boolean isRenderLargeIncidentTip() {
        int eventsCount = 0;
        
        eventsCount = ConsoleUtil.getIncidentDetail().getNumEvents();
        // The tip shows from 100 events upward, so exactly 100 events already shows it.
        if(eventsCount >= 100)
        {
            return true;
        }
        return false;
    }

	@Override
	public void jiraValueChangeListener(ValueChangeEvent valueChangeEvent) {
		String jiraID = (String)valueChangeEvent.getNewValue();
		IncidentDetail incident = ConsoleUtil.getIncidentDetail();
		// The ticket URL is built from the newly entered ID, keeping both fields in step on the
		// model.
		incident.setTicketID(jiraID);
		incident.setTicketURL(EventUtility.constructURLFromJIRAID(jiraID));
	}

	@Override
	public void setDisableJIRAUpdate(boolean disableJIRAUpdate) {
		this.disableJIRAUpdate = disableJIRAUpdate;
	}

	public boolean getDisableJIRAUpdate() {
		return disableJIRAUpdate;
	}

	@Override
	public void setRemoveJIRA(boolean removeJIRA) {
		this.removeJIRA = removeJIRA;
	}

	@Override
	public boolean isRemoveJIRA() {
		return removeJIRA;
	}

	public void flipShowMoreRunbookSessions(ActionEvent actionEvent) {
		// The model is taken from pageFlowScope under "issueDetModel", and each call inverts its
		// flag for showing the full runbook session list.
		Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
		IssueDetail det = (IssueDetail)pageScopeMap.get("issueDetModel");
		det.setShowRunbookSessionFulllist(!det.isShowRunbookSessionFulllist());
	}
}
