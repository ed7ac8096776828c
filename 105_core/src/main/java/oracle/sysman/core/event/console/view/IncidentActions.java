/*
 * Handles the incident console's update actions. onTableSelect turns the selected table rows into
 * IssueSummary objects and per-type counts. prepareDataForBulkEdit resets the edit fields and
 * prepares instructions when the popup opens, and handleMultipleUpdates or an OK in the dialog
 * runs the chosen command. One selected issue is updated through a CommandHandler; several go to a
 * TaskHelper on a one-thread executor while a status dialog shows progress, and pollListner
 * appends summaries and stops polling once the IssueListModel reports all done. Selection, counts,
 * command name and edit values are instance fields shared by these steps, so selection must come
 * first.
 */
package oracle.sysman.core.event.console.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.PopupFetchListener;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.rsc.EventSysMsg;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.EventsIntgManager;
import oracle.sysman.core.event.console.model.ProgressRangeModel;
import oracle.sysman.core.event.console.model.TaskHelper;
import oracle.sysman.core.event.console.model.region.IssueListModel;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.region.IssueListView;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/*
 * View backing bean for Actions performed on Incidents
 * such as Edit, View workflow and status of issues, start/stop polling etc.
 */
public class IncidentActions
{

    ///////////////////// Inner Classes and constants /////////////////////////////

    public static enum UserType {
        OWNER,
        SOURCE_OWNER,
        LAST_UPDATED_BY
    }

    // Allow attrib update - indicate whether multiple attributes can be updated or not
    // Add Comment should NOT update attributes
    private boolean mAllowAttribUpdate = true;

    //////////////////////////////// Static Members /////////////////////////////////

    public static final int CHECK_LAST_UPDATED = 1;
    public static final int CHECK_EVENT_TRIGGERED = 2;

    private static final String ZERO = "0";
    private static final String ONE = "1";

    /**
     * Resource bundle name passed to EventMessageUtil.getLocalizedLabel in handleMultipleUpdates,
     * together with an English default text for each key.
     */
    private final String RSCBUNDLE_EVENT_UI = "oracle.sysman.core.event.ui.CoreEventUiMsg";

    public static final String INCIDENT = "Incident";
    public static final String PROBLEM = "Problem";

    /**
     * String forms of the issue type codes; the code below compares the numeric type from
     * IssueSummary.getIssueType, counting 1 as an incident and 2 as a problem.
     */
    public static final String INCIDENT_TYPE="1";
    public static final String PROBLEM_TYPE="2";

    private ResourceBundle reqRB;
    private int countTotal = 0;

    /**
     * Number of selected incidents plus problems, set by onTableSelect; rows of any other type are
     * not counted, so it can be lower than getCountSelected(). doBulkUpdate uses it to choose the
     * single or multi path, and multiSelectUpdate divides by it.
     */
    private int mCountSelected = 0;

    /**
     * Per-type selection counts, rebuilt by each onTableSelect on an issue table; they choose the
     * wording of the count line in getBulkUpdInstruction1.
     */
    private int mNumIncToUpdate = 0;
    private int mNumPbmToUpdate = 0;

    /**
     * Ids and summaries of the selected rows, replaced with new lists on every selection event;
     * index 0 of selIssues is the issue used by every single-selection path.
     */
    private List<String> selIssueIDs;
    private List<IssueSummary> selIssues;

    /**
     * Divider line written between the steps of the status message log.
     */
    private static String SEPARATOR = "--------------------------";
    private static String NEW_LINE = "\n";

    private Logger mLogger = Logger.getLogger(IncidentActions.class.getName());
    private String mBulkResState;
    private String mBulkProblemResState;
    private String mBulkOwner;
    private String mBulkPriority;
    private String mBulkComment;
    private String mBulkEscLvl;
    private String mBulkJIRA;
    private String mJIRAURL;
    private boolean mRemoveJIRA;
    private boolean mBulkAck;
    /**
     * Client locale captured when the bean is created and used for the owner validation messages.
     */
    Locale locale = NLSUtil.getClientLocale();
    private List<String> bulkUpdErrorMessages;
    private String commandName;
    /**
     * True asks the back end to skip notifications, but only for the clear command; the UI sees it
     * inverted as keepNotification.
     */
    private boolean skipNotification = false;
    /**
     * Set by onTableSelect: true unless some selected incident has a ticket type other than EXT or
     * SR.
     */
    private boolean disableJIRAUpdate;
    /**
     * Instruction lines for the bulk edit popup, rebuilt by prepareBulkIssueUpdateInstructions
     * each time the popup opens.
     */
    private List<String> mBulkIssueUpdateInstructions;
    private String mDefaultDisplayTZ;
    private String updateStatus;
    /**
     * Components bound from the page: the poll drives pollListner, the popup hosts the status
     * dialog, and the dialog is re-rendered through partial targets. setPollingInterval does
     * nothing while the poll is unbound.
     */
    private RichPoll pollComponent;
    private RichPopup popupComponent;
    private RichDialog dlkStatusUpdate;
    /**
     * One worker thread, so TaskHelper runs queued by successive bulk updates execute one after
     * another; close() shuts it down and multiSelectUpdate creates a new pool when needed.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Command name kept for the popup UI; prepareDataForBulkEdit sets it only for MANAGE_BULK and
     * BULK_ADD_COMMENT, and otherwise it keeps its earlier value.
     */
    private String mCommandForBulkUpdate;
    /**
     * Phase flags for the UI: pre-start is set on selection and cleared when doBulkUpdate begins;
     * completed is set when a single update returns or when pollListner sees every issue done.
     */
    private boolean mUpdateCompleted;
    private boolean mUpdatePreStart;
    private String mBulkUpdateResult;
    /**
     * Counts the pollListner passes that appended the final summaries; reset to 0 on each
     * selection so the summary is added once per run.
     */
    private int loopCount;

    //////// Attribute accessor methods -- for JSF EL binding  ///////////

    public void setBulkResState(String state)
    {
        mBulkResState = state;
    }

    public String getBulkResState()
    {
        return mBulkResState;
    }

    public void setBulkOwner(String mBulkOwner)
    {
        this.mBulkOwner = mBulkOwner;
    }

    public String getBulkOwner()
    {
        return mBulkOwner;
    }

    public void setBulkPriority(String mBulkPriority)
    {
        this.mBulkPriority = mBulkPriority;
    }

    public String getBulkPriority()
    {
        return mBulkPriority;
    }

    public void setBulkComment(String mBulkComment)
    {
        this.mBulkComment = mBulkComment;
    }

    public String getBulkComment()
    {
        return mBulkComment;
    }

    public void setBulkEscLvl(String mBulkEscLvl)
    {
        this.mBulkEscLvl = mBulkEscLvl;
    }

    public String getBulkEscLvl()
    {
        return mBulkEscLvl;
    }

    /**
     * The value written here is overwritten by the next onTableSelect, which recomputes it from
     * the selected rows.
     */
    public void setCountSelected(int count)
    {
        mCountSelected = count;
    }

    public int getCountSelected()
    {
        // Returns the number of collected issue ids, not mCountSelected; the two differ when the
        // selection holds rows whose type is neither 1 nor 2, and the result is 0 before any
        // selection.
        if (selIssueIDs == null)
        {
            return 0;
        } else
        {
            return selIssueIDs.size();
        }
    }

    public void setBulkAck(boolean mBulkAck)
    {
        this.mBulkAck = mBulkAck;
    }

    public boolean isBulkAck()
    {
        return mBulkAck;
    }

    public boolean isAllowAttribUpdate()
    {
        return mAllowAttribUpdate;
    }

    public int getNumIncToUpdate()
    {
        return mNumIncToUpdate;
    }

    public int getNumPbmToUpdate()
    {
        return mNumPbmToUpdate;
    }

    public String getCommandForBulkUpdate()
    {
        return mCommandForBulkUpdate;
    }

    public void setBulkProblemResState(String mBulkProblemResState)
    {
        this.mBulkProblemResState = mBulkProblemResState;
    }

    public String getBulkProblemResState()
    {
        return mBulkProblemResState;
    }

    public void setSkipNotification(boolean skipNotification)
    {
        this.skipNotification = skipNotification;
    }

    public boolean isKeepNotification()
    {
        // keepNotification and skipNotification are two views of one field, so setting either one
        // changes the other.
        return !skipNotification; // invert
    }

    public void setKeepNotification(boolean skipNotification)
    {
        this.skipNotification = !skipNotification;
    }

    public boolean isSkipNotification()
    {
        return skipNotification;
    }

    ////////////////////// Helper / Formatting Methods ////////////////////

    private ResourceBundle getRB()
    {
        // The bundle is loaded once per bean with the client locale of that first call and reused
        // afterwards.
        if (reqRB == null)
        {
            Locale currentLocale = NLSUtil.getClientLocale();
            reqRB = ResourceBundle.getBundle(EventSysMsg.class.getName(), currentLocale);
        }
        return reqRB;
    }

    private void logDebug(String msg)
    {
        mLogger.fine("IncidentActions : " + msg);
    }

    /**
     * Triggers Update for the Incident/Problems selected, shows an interim
     * Status update Dialog and launches an async thread for processing
     * multiple issues.
     *
     * @param selIssues list of IssueSummary objects containing minimum information
     * about the selected list.
     */
    public void multiSelectUpdate(List<IssueSummary> selIssues)
    {
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        IssueListModel ilm = getIssueModel();
        LinkedList<IssueSummary> issuesToProcess = new LinkedList<IssueSummary>();

        // Only issues whose status in the model is UPDATE_TO_BE_DONE are queued; push adds at the
        // head, so the queue holds them in reverse iteration order.
        Iterator procIssueIter = ilm.getIssuesToUpdate().values().iterator();
        while (procIssueIter.hasNext())
        {
            EventUpdateStatus currIssueStatus = (EventUpdateStatus) procIssueIter.next();
            if (currIssueStatus.getStatus().equals(Status.UPDATE_TO_BE_DONE))
            {
                issuesToProcess.push(currIssueStatus.getIssue());
            }
        }

        // The message log is reused across runs, so earlier messages are cleared before the new
        // ones are written.
        if (ilm.getStatusUpdateMsgs() == null)
        {
            ilm.setStatusUpdateMsgs(new LinkedList<String>());
        } else
        {
            ilm.getStatusUpdateMsgs().clear();
        }
        // Add initial messages for Step 1 - analysis
        ilm.getStatusUpdateMsgs().add(getBulkUpdInstruction1() + " " +
                                      ConsoleUtil.getUiMessage("BULK_UPD_MSG1"));
        ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_MSG2_CANCEL"));
        if (isSkipNotification())
        {
            ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_SKIP_NOTIF_CHOICE_INFO"));
        }
        // Step 1 lists the analysis of which issues can be updated and step 2 the processing
        // count; pollListner later adds steps 3 and 4 to the same log.
        ilm.getStatusUpdateMsgs().add(SEPARATOR);
        ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_STEP1_HEADING_ANALYSIS"));
        ilm.getStatusUpdateMsgs().add(ilm.getFormattedIssueUpdateAnalysis());

        ilm.getStatusUpdateMsgs().add(SEPARATOR);
        ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_STEP2_HEADING_PROCESSING"));
        int countToProcess = issuesToProcess.size();
        if (countToProcess == 0)
        {
            ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_MSG_NOTHING_TO_PROCESS"));
        } else
        {
            // For example, with 4 issues queued the step 2 line is built from
            // BULK_UPD_MSG_ATTEMPT_PROCESS with the parameter "4".
            String[] nlsP =
                new String[] {
                Integer.toString(issuesToProcess.size())
            };
            ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_MSG_ATTEMPT_PROCESS",
                                                                   nlsP));
        }

        // Poll once a second so the dialog shows progress while the background task updates the
        // model; pollListner stops polling when all issues are done.
        setPollingInterval(1000);

        int sleepInterval = 0;
        // No task is started when nothing is queued. sleepInterval divides 5000 by the selected
        // count, so 10 selected issues give 500 and more than 5000 give 0 through integer
        // division; the value is handed to TaskHelper.
        if (issuesToProcess.size() > 0)
        {
            // - try updating within 5 seconds
            sleepInterval = 5000/mCountSelected;

            //lets do the whole update
            HashMap attribsMap = constructBulkUpdateMap(commandName);

            // The security context and application module are read on the request thread at the
            // start of the method and handed to the task with the queue, command, attribute map
            // and model.
            TaskHelper task =
                new TaskHelper(issuesToProcess, commandName, attribsMap, am, ilm, sleepInterval,
                               securityContext);
            // close() may have shut the executor down; a fresh one-thread pool is created so a
            // later update can still run.
            if (executor.isShutdown())
            {
                executor = Executors.newFixedThreadPool(1);
            }
            executor.execute(task);
        }
    }


    /**
     * Perform the actual bulk update, for multiSelect or singleSelect,
     * depending on number of issues to update. Depending on the number and the
     * potential long-running issue with update, an async thread may be launched internally.
     */
    private void doBulkUpdate()
    {
        // A missing action attribute leaves commandName null; returning here also keeps the later
        // equals calls on commandName from failing.
        if (commandName == null)
        {
            return;
        }
        setUpdatePreStart(false);
        // Branching uses mCountSelected from the last selection: more than one goes to the
        // background path, exactly one is handled in this request, and zero does nothing.
        if (mCountSelected > 1)
        {
            if ((selIssues != null) && (selIssues.size() > 0))
            {
                // Sets the dialog heading for the command; commands not listed keep the previous
                // status text.
                if ("BULK_ADD_COMMENT".equals(commandName))
                {
                    setUpdateStatus(ConsoleUtil.getUiMessage("ADD_COMMENT_WITH_ELLIPSIS"));
                }
                else if ("BULK_ACKNOWLEDGE".equals(commandName))
                {
                    setUpdateStatus(ConsoleUtil.getUiMessage("ACKNOWLEDE_WITH_ELLIPSIS"));
                }
                else if ("MANAGE_BULK".equals(commandName))
                {
                    setUpdateStatus(ConsoleUtil.getUiMessage("MANAGE_WITH_ELLIPSIS"));
                }
                else if ("BULK_ISSUE_CLEAR".equals(commandName))
                {
                    setUpdateStatus(ConsoleUtil.getUiMessage("CLEAR_WITH_ELLIPSIS"));
                }
                else if ("BULK_UPDATE_JIRA_ID".equals(commandName))
                {
                    setUpdateStatus(ConsoleUtil.getUiMessage("UPDATE_JIRA_ID"));
                }

                // The progress model is set to -1 while work is pending and to 1 by pollListner
                // once all issues are done; the popup is shown and the dialog re-rendered before
                // the task is started.
                getProgressRangeModel().setValue(-1L);
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                popupComponent.show(hints);
                AdfUtil.addPartialTarget(dlkStatusUpdate);

                // The call is made to multiSelectUpdate Method
                multiSelectUpdate(selIssues);
            }
        }
        else if (mCountSelected == 1)
        {
            // Single path: the handler for the command comes from EventsIntgManager, and the
            // Command carries the issue type, the launch source and the row count.
            IssueSummary issue = selIssues.get(0);
            CommandHandler cmdHandler = EventsIntgManager.getInstance().getCommandHandler(commandName);
            HashMap attribs = new HashMap();

            // Add action type and other parameters for the IssueHandler
            attribs.put("actionIssueType", Integer.toString(issue.getIssueType()));
            attribs.put("actionLaunch", "INCIDENT_MANAGER");

            attribs.put("numberOfRows", mCountSelected);

            Command cmd = new Command(commandName, attribs, mCountSelected);

            // the skip notification choice is kept only for the clear command
            if (!"BULK_ISSUE_CLEAR".equals(commandName))
            {
                // This resets the bean field itself, so after a non-clear single update the skip
                // choice is gone for later updates too.
                setSkipNotification(false);
            }

            processCommand(cmdHandler, cmd, issue);
            // The list is refreshed right after the synchronous update so the table shows the new
            // state.
            refreshDataAfterSingleUpdate();
        }
    }

    public void setPollingInterval(int pollingInterval)
    {
        // A negative interval, as passed by pollListner and popupCancelListener, turns ADF polling
        // off; the poll is added as a partial target so the new interval reaches the client.
        if (pollComponent != null)
        {
            pollComponent.setInterval(pollingInterval);
            AdfUtil.addPartialTarget(pollComponent);
        }
    }

    private void refreshDataAfterSingleUpdate()
    {
        IssueListView modelView = getIssueView();
        modelView.handlePageRefresh();
    }

    /*
     * returns the action and alerts involved in editing type
     */
    private String getSingleUpdateAction()
    {
        // Maps commandName and the first selected issue's type to an action key: acknowledge gives
        // the incident key for type 1 and the problem key for any other type, clear and
        // add-comment switch on types 1 to 3, and suppress and manage ignore the type. An
        // unmatched command or type yields null.
        int type = selIssues.get(0).getIssueType();
        String action = null;
        if ("BULK_ACKNOWLEDGE".equals(commandName))
        {
            if (type == 1)
            {
                action = "INCIDENT_DETAIL_ACKNOWLEDGE";
            }
            else
            {
                action = "PROBLEM_DETAIL_ACKNOWLEDGE";
            }
        }
        else if ("BULK_ISSUE_CLEAR".equals(commandName))
        {
            switch (type)
            {
            case 1:
                action = "INC_DETAIL_CLEAR";
                break;
            case 2:
                action = "PROBLEM_DETAIL_CLEAR";
                break;
            case 3:
                action = "EVENT_DETAIL_CLEAR";
                break;
            }
        }
        else if ("BULK_ADD_COMMENT".equals(commandName))
        {
            switch (type)
            {
            case 1:
            case 2:
                action = "ISSUE_DETAIL_ADD_COMMENT";
                break;
            case 3:
                action = "EVENT_DETAIL_ADD_COMMENT";
                break;
            }
        }
        else if ("BULK_SUPPRESS".equals(commandName))
        {
            action = "ISSUE_DETAIL_SUPPRESS";
        }
        else if ("MANAGE_BULK".equals(commandName))
        {
            action = "EDIT_ISSUE_WORKFLOW_ATTRIBS";
        }
        return action;
    }

    ////////////////////////////// UI Action Listener handlers /////////////////////////////////////////////////////////////

    public void handleBulkIssueUpdate(ActionEvent ae)
    {
        // The command comes from the action attribute of the component that fired the event; a
        // null event does nothing.
        if (ae == null)
        {
            return;
        }
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();

        commandName = (String)attribs.get("action");

        doBulkUpdate();
    }

    /**
     * Performs a multi-select update of issues in the list.
     */
    public void handleMultipleUpdates(ActionEvent ae)
    {
        // Message keys and English fallbacks for the owner check below; the key and fallback are
        // replaced when the check itself fails.
        String errMsgKey = "USER_DO_NOT_EXIST";
        String defaultErrMsg = "User does not exist";
        String errMsgDetailKey = "USER_DO_NOT_EXIST_DETAIL";
        String defaultErrMsgDetail = "Enter name of an existing user";

        // verify the input value is an existing em user
        RichInputText inputIssueOwner = (RichInputText) ConsoleUtil.findComponentInRoot("incUpdOwner");
        // When the owner field is not on the page the value becomes empty and the check is
        // skipped; a blank owner skips it as well.
        String ownerValue = inputIssueOwner == null ? "" : (String) inputIssueOwner.getValue();
        if (!RulesUtil.isEmpty(ownerValue))
        {
            ownerValue = ownerValue.trim();
            try
            {
                // An unknown user marks the field invalid, attaches the error to it and returns
                // before any update runs.
                if (ConsoleUtil.isValidEmUser(ownerValue) == false)
                {
                    FacesContext fc = FacesContext.getCurrentInstance();
                    inputIssueOwner.setValid(false);
                    FacesMessage message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                         EventMessageUtil.getLocalizedLabel(locale, errMsgKey,
                                                                            RSCBUNDLE_EVENT_UI,
                                                                            defaultErrMsg),
                                         // summary
                                         EventMessageUtil.getLocalizedLabel(locale, errMsgDetailKey,
                                                                            RSCBUNDLE_EVENT_UI,
                                                                            defaultErrMsgDetail));
                    // detail
                    fc.addMessage(inputIssueOwner.getClientId(fc), message);
                    return;
                }
            }
            catch (SQLException se)
            {
                // A SQLException during the lookup is shown as a system error on the owner field
                // with no detail text, and again no update runs.
                errMsgKey = "ERR_VALIDATE_SYSTEM_ERROR";
                defaultErrMsg = "Unable to validate user due to system error.";
                FacesContext fc = FacesContext.getCurrentInstance();
                fc.addMessage(inputIssueOwner.getClientId(fc),
                              new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               EventMessageUtil.getLocalizedLabel(locale, errMsgKey,
                                                                                  RSCBUNDLE_EVENT_UI,
                                                                                  defaultErrMsg),
                                               null));
                return;
            }
        }

        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();

        commandName = (String)attribs.get("action");
        // check validity for bulk Acknowledge
        if ("BULK_ACKNOWLEDGE".equals(commandName))
        {
            IssueListModel ilm = getIssueModel();
            ilm.checkValidityForUpdate(commandName);
            togglePollComponent(ae);
        }

        // A single selection is processed directly by doBulkUpdate
        doBulkUpdate();
        // The single path finishes inside doBulkUpdate, so completion is flagged at once, while
        // the multi path leaves that to pollListner; acknowledge fires the bound listener a second
        // time after the update.
        if (mCountSelected == 1)
        {
            setUpdateCompleted(true);
            if ("BULK_ACKNOWLEDGE".equals(commandName))
            {
                togglePollComponent(ae);
            }
        }
    }

    public void togglePollComponent(ActionEvent ae)
    {
        // Looks up the page-definition event binding updateIssueEventBinding in the current
        // binding container and passes the event to its action listener.
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        JUEventBinding eventBinding = null;
        eventBinding = (JUEventBinding) bindings.get("updateIssueEventBinding");
        ActionListener al = (ActionListener) eventBinding.getListener();
        al.processAction(ae);
    }

    public void togglePollComponent(PopupFetchEvent ae)
    {
        // Same as the ActionEvent form, but through updateIssuePopupBinding and its popup-fetch
        // listener.
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        JUEventBinding eventBinding = null;
        eventBinding = (JUEventBinding) bindings.get("updateIssuePopupBinding");
        PopupFetchListener pl = (PopupFetchListener) eventBinding.getListener();
        pl.processPopupFetch(ae);
    }
    
    private String getBulkUpdInstruction1()
    {
        // Picks the message by which counts are positive: 3 incidents and 2 problems give
        // COUNT_INC_PBM with parameters "3" and "2", while 3 incidents alone give COUNT_INCIDENTS
        // with "3". With both counts zero no branch runs and a null key and parameters are passed
        // on.
        String[] params = null;
        String nlsId = null;
        if (mNumIncToUpdate > 0 && mNumPbmToUpdate > 0)
        {
            nlsId = "COUNT_INC_PBM";
            params =
                new String[] {
                "" + mNumIncToUpdate, "" + mNumPbmToUpdate
            };
        }
        else if (mNumIncToUpdate > 0)
        {
            nlsId = "COUNT_INCIDENTS";
            params =
                new String[]
                {
                    "" + mNumIncToUpdate
                };
        }
        else if (mNumPbmToUpdate > 0)
        {
            nlsId = "COUNT_PROBLEMS";
            params =
                new String[]
                {
                    "" + mNumPbmToUpdate
                };
        }
        return ConsoleUtil.getUiMessage(nlsId, params);
    }

    /**
     * Prepare bulk update parameters and attributes corresponding to a command
     *
     * @param command
     * @return HashMap
     */
    private HashMap<String, Object> constructBulkUpdateMap(String command)
    {
        HashMap<String, Object> attribsMap = new HashMap<String, Object>();

        // The acknowledgement entry has a null value, so only the presence of the ACKNOWLEDGEMENT
        // key carries the choice.
        if ("BULK_ACKNOWLEDGE".equals(command))
        {
            attribsMap.put("ACKNOWLEDGEMENT", null);
        }
        else if (command.equals("MANAGE_BULK"))
        {
            if (mBulkAck)
            {
                attribsMap.put("ACKNOWLEDGEMENT", null);
            }
            // Empty strings from the form count as no change, so only filled-in fields are put
            // into the map.
            if (mBulkResState != null && !mBulkResState.isEmpty())
            {
                attribsMap.put("INC_RES_STATE", mBulkResState);
            }
            if (mBulkProblemResState != null && !mBulkProblemResState.isEmpty())
            {
                attribsMap.put("PRB_RES_STATE", mBulkProblemResState);
            }
            if (mBulkOwner != null && !mBulkOwner.isEmpty())
            {
                attribsMap.put("OWNER", mBulkOwner);
            }
            if (mBulkEscLvl != null && !mBulkEscLvl.isEmpty())
            {
                // The escalation text is parsed into an Integer and the priority number is mapped
                // to a PriorityCode; text that is not a number throws NumberFormatException here.
                attribsMap.put("ESCALATION", new Integer(mBulkEscLvl));
            }
            if (mBulkPriority != null && !mBulkPriority.isEmpty())
            {
                attribsMap.put("PRIORITY",
                               PriorityCode.getPriorityCode(Integer.parseInt(mBulkPriority)));
            }
            // Removing the ticket takes precedence over a new ticket id, and both variants add
            // JIRA_SKIP_EXCEPTION.
            if (mRemoveJIRA)
            {
                attribsMap.put("REMOVE_JIRAID", true);
                attribsMap.put("JIRA_SKIP_EXCEPTION", true);
            }
            else if ((mBulkJIRA != null) && (!mBulkJIRA.equals("")))
            {
                attribsMap.put("JIRAID", mBulkJIRA);

                // enable partial update without exceptions
                attribsMap.put("JIRA_SKIP_EXCEPTION", true);
            }
        }

        // The comment is added for every command when it is set, even when empty;
        // prepareDataForBulkEdit resets it to null each time the popup opens.
        if (mBulkComment != null)
        {
            attribsMap.put("_userComment", mBulkComment);
        }

        // These two checks read the commandName field rather than the command argument; the shown
        // callers give both the same value.
        if (commandName.equals("BULK_ISSUE_CLEAR") && skipNotification)
        {
            attribsMap.put("SKIP_NOTIFICATION", "YES");
        }

        if (commandName.equals("BULK_UPDATE_JIRA_ID"))
        {
            // When removal is not chosen the ticket id is put even if it is null.
            if (mRemoveJIRA)
            {
                attribsMap.put("REMOVE_JIRAID", true);
            }
            else
            {
                attribsMap.put("JIRAID", mBulkJIRA);
            }
        }
        return attribsMap;
    }

    /**
     * Prepare bulk update parameters and attributes corresponding to a command
     * as well as to an issue type ( Incident / Problem )
     *
     * @param issue
     * @param command
     * @return HashMap
     */
    private HashMap<String, Object> constructBulkUpdateMap(IssueSummary issue, String command)
    {
        HashMap<String, Object> attribsMap = constructBulkUpdateMap(command);
        // Adds a generic RES_STATE on top of the command map: type 1 takes the incident resolution
        // state and type 2 the problem one, other types get none. For example, MANAGE_BULK with an
        // incident state set, on a type 1 issue, yields both INC_RES_STATE and RES_STATE with that
        // value.
        switch (issue.getIssueType())
        {
        case 1:
            if (mBulkResState != null && !mBulkResState.isEmpty())
            {
                attribsMap.put("RES_STATE", mBulkResState);
            }
            break;
        case 2:
            if (mBulkProblemResState != null && !mBulkProblemResState.isEmpty())
            {
                attribsMap.put("RES_STATE", mBulkProblemResState);
            }
            break;
        }

        return attribsMap;
    }

    /////////////// Bulk Update Info initialization methods ////////////////////////////

    public void prepareDataForBulkEdit(PopupFetchEvent popupEvt)
    {
        // The bulk edit fields are cleared each time the popup opens. The problem resolution
        // state and the ticket fields are not reset here.
        mAllowAttribUpdate = true;
        mBulkResState = null;
        mBulkOwner = null;
        mBulkPriority = null;
        mBulkComment = null;
        mBulkEscLvl = null;
        mBulkAck = false;

        // Command setup runs only when a selection exists; with none, only the field reset above
        // happens.
        if ((selIssues != null) && (selIssues.size() > 0))
        {
            UIXComponent actionItem = (UIXComponent) popupEvt.getSource();
            Map attribs = actionItem.getAttributes();

            commandName = (String)attribs.get("action");
            prepareBulkIssueUpdateInstructions(); // initialize the instr list in advance
            IssueListModel ilm = getIssueModel();
            ilm.checkValidityForUpdate(commandName); // init analysis

            if ("MANAGE_BULK".equals(commandName))
            {
                mCommandForBulkUpdate = "MANAGE_BULK";

                // For a single issue the acknowledge box starts from the issue's current state;
                // for several it starts unchecked.
                if (mCountSelected == 1)
                {
                    IssueSummary oneIssue = selIssues.get(0);

                    mBulkAck = oneIssue.isAcknowledged();
                }
            }
            else if ("BULK_ADD_COMMENT".equals(commandName))
            {
                // Add Comment turns attribute updates off. The flag is turned back on each time
                // the popup opens.
                mAllowAttribUpdate = false;
                mCommandForBulkUpdate = "BULK_ADD_COMMENT";
            }
            else if ("BULK_ISSUE_CLEAR".equals(commandName))
            {
                ilm.getFormattedIssueUpdateAnalysis();
            }
            // Fires the bound event listener with the popup's source wrapped as an ActionEvent,
            // after the analysis for this command has run.
            togglePollComponent(new ActionEvent((UIXComponent) popupEvt.getSource()));
        }

    }


    private void prepareBulkIssueUpdateInstructions()
    {
        // A new list is built on each call; each listed command starts with the count line, clear
        // adds a confirmation and manage and suppress add guidance, and an unknown command leaves
        // the list empty.
        mBulkIssueUpdateInstructions = new ArrayList<String>();
        if ("BULK_ISSUE_CLEAR".equals(commandName))
        {
            mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
            mBulkIssueUpdateInstructions.add(NEW_LINE);
            mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("CONFIRM_CLEAR_MULTIPLE_MSG"));
            // The extra problem warning for clear is added only when problems are among the
            // selection.
            if (mNumPbmToUpdate > 0)
            {
                mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("CONFIRM_CLEAR_MULTIPLE_PBM_MSG"));
            }
        }
        else if ("MANAGE_BULK".equals(commandName))
        {
            mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
            mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("BULK_UPD_MANAGE_INSTRUCTION"));
        }
        else if ("BULK_SUPPRESS".equals(commandName))
        {
            mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
            mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("SUPPRESS_INSTRUCTIONS_INC"));
        }
        else if ("BULK_ADD_COMMENT".equals(commandName))
        {
            mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
        }
        else if ("BULK_UPDATE_JIRA_ID".equals(commandName))
        {
            mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
        }
    }

    public List<String> getBulkIssueUpdateInstructions()
    {
        return mBulkIssueUpdateInstructions;
    }


    /**
     * Process an issue using a command handler.
     *
     * @param cmdHandler
     * @param cmd
     * @param issue
     * @return EventUpdateStatus
     */
    private EventUpdateStatus processCommand(CommandHandler cmdHandler, Command cmd,
                                             IssueSummary issue)
    {
        // Uses the current skipNotification field, which doBulkUpdate clears first for commands
        // other than clear.
        return processCommand(cmdHandler, cmd, issue, skipNotification);
    }


    private EventUpdateStatus processCommand(CommandHandler cmdHandler, Command cmd,
                                             IssueSummary issue,
                                             boolean skipNotification)
    {
        cmdHandler.setCommand(cmd);
        // For commands other than MANAGE_BULK the map starts empty, so acknowledge and add-comment
        // send only the comment, and clear and the ticket command only the extras below.
        HashMap<String, Object> attrMap = new HashMap<String, Object>();

        // prepare bulk update parameters and attributes
        if (commandName.equals("MANAGE_BULK"))
        {
            attrMap = constructBulkUpdateMap(issue, commandName);
        }

        // For MANAGE_BULK this puts the same comment value that constructBulkUpdateMap already
        // added.
        if (mBulkComment != null)
        {
            attrMap.put("_userComment", mBulkComment);
        }

        if (commandName.equals("BULK_ISSUE_CLEAR") && skipNotification)
        {
            attrMap.put("SKIP_NOTIFICATION", "YES");
        }

        if (commandName.equals("BULK_UPDATE_JIRA_ID"))
        {
            if (mRemoveJIRA)
            {
                attrMap.put("REMOVE_JIRAID",
                            true);
            }
            else
            {
                attrMap.put("JIRAID",
                            mBulkJIRA);
            }
        }

        // call process Action for each command handler
        EventUpdateStatus status = cmdHandler.doAction(issue, attrMap);

        return (status);

    }


    public void onTableSelect(SelectionEvent selectionEvent)
    {
        // pessimistic refresh condition needs to be re-evaluated when table selection is made
        ConsoleUtil.resetRefreshCondition(true);
        GenericTableSelectionHandler.makeCurrent(selectionEvent);
        // Fresh lists and flags are made for every selection event; for tables whose issueType
        // attribute is not ISSUE only this reset happens, and the counts keep their earlier
        // values.
        selIssueIDs = new ArrayList<String>();
        selIssues = new ArrayList<IssueSummary>();
        setUpdateCompleted(false);
        setUpdatePreStart(true);
        // Resetting loopCount lets pollListner append the final summary for the next run.
        loopCount = 0;

        Map attribs = selectionEvent.getComponent().getAttributes();

        String tableIssueType = (String)attribs.get("issueType");
        String iteratorName = null;
        if ("ISSUE".equals(tableIssueType))
        {
            iteratorName = "DashboardListIterator";
            RichTable _table = (RichTable) selectionEvent.getSource();
            // Counters and ticket flags restart for this selection; disableJIRAUpdate starts true
            // and is cleared by the first row that qualifies.
            mNumIncToUpdate = 0;
            mNumPbmToUpdate = 0;
            String issueId = null;
            String issueType = null;
            disableJIRAUpdate = true;
            mRemoveJIRA = false;

            RowKeySet rks = _table.getSelectedRowKeys();
            int countSelection = rks.getSize();

            Iterator rksIterator = rks.iterator();
            int currCounter = 0;
            int myCounter = 0;
            while (rksIterator.hasNext())
            {
                List keyList = (List) rksIterator.next();

                Row selectedNode = null;
                // setRowKey moves the table to each selected key so getRowData returns that row's
                // binding.
                _table.setRowKey(keyList);

                JUCtrlHierNodeBinding wrappedRow = (JUCtrlHierNodeBinding) _table.getRowData();

                // A key with no row binding is skipped, but a binding without a row ends the
                // handler early, leaving the lists partly filled and the model not updated.
                if (wrappedRow == null)
                {
                    continue;
                }
                selectedNode = wrappedRow.getRow();
                if (selectedNode == null)
                {
                    return;
                }
                String selectedIssueId = null;
                String issueNum = null;
                String tgtName = null;
                Date closedDate = null;

                String attrIssueId = null;
                String attrAutoClear = null;
                String attrMsg = null;
                boolean isIssueAck = false;


                attrIssueId = "IssueId";
                issueNum = selectedNode.getAttribute("IssueNum").toString();
                attrAutoClear = "AutoClear";
                issueType = selectedNode.getAttribute("IssueType").toString();
                int selIssueType = Integer.parseInt(issueType);

                attrMsg = "SummaryMsgLocalized";
                // JIRA update is enabled by any selected incident without an EXT or SR ticket
                String ticketType = (String) selectedNode.getAttribute("TicketType");

                if (!"EXT".equals(ticketType)
                    && !"SR".equals(ticketType)
                    && selIssueType==1)
                {
                    disableJIRAUpdate = false;
                }

                // The ticket id and link are overwritten for each row, so they come from the last
                // row iterated: a JIRA ticket row followed by a row without one leaves both null.
                if ("JIRA".equals(ticketType))
                {
                    mBulkJIRA = (String)selectedNode.getAttribute("TicketId");
                    mJIRAURL = EventUtility.constructURLFromJIRAID(mBulkJIRA);
                }
                else
                {
                    mBulkJIRA = null;
                    mJIRAURL = null;
                }

                closedDate = null;

                String issueAck = (String)selectedNode.getAttribute("AckLabel");
                // Only an AckLabel equal to YES, in any letter case, counts as acknowledged.
                isIssueAck = issueAck.equalsIgnoreCase("YES");

                Raw tempIssueId = (Raw) selectedNode.getAttribute(attrIssueId);
                // The auto-clear, open and ADR flags arrive as numeric attributes in which 1 means
                // true and any other value false.
                int issueAutoClear =
                    ((oracle.jbo.domain.Number) selectedNode.getAttribute(attrAutoClear)).intValue();
                int issueOpen =
                    ((oracle.jbo.domain.Number) selectedNode.getAttribute("OpenStatus")).intValue();

                int adrIssue =
                    ((oracle.jbo.domain.Number) selectedNode.getAttribute("IsAdrAware")).intValue();

                boolean isIssueAutoClear = (issueAutoClear == 1) ? true : false;
                boolean isIssueOpen = (issueOpen == 1) ? true : false;

                boolean isADRIssue = (adrIssue == 1) ? true : false;
                selIssueIDs.add(tempIssueId.stringValue());

                String issueMsg = selectedNode.getAttribute(attrMsg).toString();
                oracle.jbo.domain.Date jboDateUpd =
                    (oracle.jbo.domain.Date) selectedNode.getAttribute("LastUpdatedDate");
                // The last-updated time is converted from GMT to the server's default time zone
                // before it is stored in the summary.
                Date issueLastUpd =
                    NLSUtil.getConvertedTimestamp(jboDateUpd.getValue(), "GMT+00:00",
                                                  TimeZone.getDefault().getID());
                Object oTgtName = selectedNode.getAttribute("TargetName");
                if (oTgtName != null)
                {
                    tgtName = oTgtName.toString();
                }

                if (currCounter == 0)
                {
                    // timezone used must be of the session.
                    mDefaultDisplayTZ = NLSUtil.getDefaultTimeZone();
                }
                
                IssueSummary issueSummary =
                new IssueSummary(tempIssueId.stringValue(), selIssueType, issueLastUpd,
                        issueNum, issueMsg, tgtName, closedDate,
                        isIssueAutoClear, isIssueOpen,
                        isIssueAck, isADRIssue);

                selIssues.add(issueSummary);

                // Only types 1 and 2 are counted; rows of other types are still added to both
                // lists.
                switch (selIssueType)
                {
                case 1:
                    mNumIncToUpdate++;
                    break;
                case 2:
                    mNumPbmToUpdate++;
                    break;
                }

                myCounter++;
                logDebug("Count : " + myCounter + ", msg = " + issueMsg);
            }
            // For example, 2 incidents, 1 problem and 1 type 3 row give 3 here, while
            // getCountSelected returns 4.
            mCountSelected = mNumIncToUpdate + mNumPbmToUpdate;
            logDebug("TOTAL Count : " + mCountSelected);
            logDebug("===============");

            // pessimistic refresh condition needs to be re-evaluated
            // when table selection is made
            ConsoleUtil.resetRefreshCondition(true);

            IssueListModel ilm = getIssueModel();
            // Old per-issue statuses are dropped before the new selection is handed to the model.
            ilm.setIssuesUpdateStatus(new HashMap<>());

            ilm.setIssuesToUpdate(selIssues);
        }
    }

    ////////////// User Selector Methods //////////////////////////////
    public void prepareUserSelector(ActionEvent ae)
    {
        if (ae == null)
        {
            return;
        }
        UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        Object oContext = attribs.get("actionContext");
        // The BULK_UPDATE context fills the single owner field, so it uses single selection; other
        // contexts allow several principals.
        if ((oContext != null) && ("BULK_UPDATE".equals((String) oContext)))
        {
            // The options are - UserRoleSelectorBean.SelectionMode.SINGLE or
            // UserRoleSelectorBean.SelectionMode.MULTIPLE
            userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
        }
        else
        {
            userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
        }
        // The options are - EMUserRoleService.EMPrincipalTypeFilter.USER, EMUserRoleService.EMPrincipalTypeFilter.ROLE,
        // EMUserRoleService.EMPrincipalTypeFilter.BOTH
        userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);

        // The search starts from the owner text already entered.
        String ownerSearchText = getBulkOwner();
        userSelector.setSearchPrincipalName(ownerSearchText);

        UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    }

    public void returnFromUserSelector(ReturnEvent re)
    {
        UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
        if (bean == null)
        {
            return;
        }
        // Cancel or an empty selection leaves the owner unchanged; otherwise the first principal
        // becomes the bulk owner, and only in the BULK_UPDATE context.
        List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
        if (principals == null || principals.size() == 0)
        {
            return;
        }
        UIXComponent actionItem = (UIXComponent) re.getSource();
        Map attribs = actionItem.getAttributes();
        Object oContext = attribs.get("actionContext");
        if ((oContext != null) && ("BULK_UPDATE".equals((String) oContext)))
        {
            mBulkOwner = principals.get(0).getPrincipalName();
        }
    }


    ////// Utility Methods ////////////////////////
    private IssueListModel getIssueModel(){
        // Resolved from page flow scope on each call, so every step of the flow works on the same
        // list model; the view comes from backing bean scope.
        return (IssueListModel)AdfUtil.resolveVariable("pageFlowScope.listModel");
        
    }
    
    private IssueListView getIssueView(){
        return (IssueListView)AdfUtil.resolveVariable("backingBeanScope.listView");
        
    }
    

    private ProgressRangeModel getProgressRangeModel()
    {
        return (ProgressRangeModel) AdfUtil.resolveVariable("pageFlowScope.progressRangeModel");
    }

    public void setUpdateStatus(String updateStatus)
    {
        this.updateStatus = updateStatus;
    }

    public String getUpdateStatus()
    {
        return updateStatus;
    }

    public boolean isUpdateCompleted()
    {
        return mUpdateCompleted;
    }

    public void setUpdateCompleted(boolean mUpdateCompleted)
    {
        this.mUpdateCompleted = mUpdateCompleted;
    }

    public void setUpdatePreStart(boolean mUpdatePreStart)
    {
        this.mUpdatePreStart = mUpdatePreStart;
    }

    public boolean isUpdatePreStart()
    {
        return mUpdatePreStart;
    }

    public boolean isAllDone()
    {
        return getIssueModel().isAllDone();
    }

    public void close()
    {
        // Tasks already submitted still run; new ones are refused until multiSelectUpdate replaces
        // the executor.
        executor.shutdown();
    }

    public void refreshDialogComponent()
    {
        AdfUtil.addPartialTarget(dlkStatusUpdate);
    }

    public void pollListner(PollEvent pollEvent)
    {
        if (isAllDone())
        {
            // The error and overall summaries are appended only on the first poll that sees all
            // done; polls that arrive later skip them.
            if (loopCount == 0)
            {
                getProgressRangeModel().setValue(1L);
                IssueListModel ilm = getIssueModel();
                ilm.getStatusUpdateMsgs().add(SEPARATOR);
                ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_STEP3_HEADING_ERROR_SUMMARY"));
                ilm.getStatusUpdateMsgs().add(ilm.getFormattedBulkUpdateSummaryOfErrors());

                ilm.getStatusUpdateMsgs().add(SEPARATOR);
                ilm.getStatusUpdateMsgs().add(ConsoleUtil.getUiMessage("BULK_UPD_STEP4_HEADING_OVERALL_SUMMARY"));
                ilm.getStatusUpdateMsgs().addAll(ilm.getIssueUpdateSummaryMessages());
                loopCount++;
            }
            // Completion is flagged and polling stopped, while the dialog is re-rendered on every
            // poll, done or not.
            setUpdateCompleted(true);
            setPollingInterval(-1);
        }
        refreshDialogComponent();
    }

    public void setDlkStatusUpdate(RichDialog dlkStatusUpdate)
    {
        this.dlkStatusUpdate = dlkStatusUpdate;
    }

    public RichDialog getDlkStatusUpdate()
    {
        return dlkStatusUpdate;
    }

    public void dialogListener(DialogEvent dialogEvent)
    {
        if (dialogEvent == null)
        {
            return;
        }

        // Only OK or Yes starts the update; the dialog is passed on as the event source, so its
        // action attribute names the command.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok ||
            dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
        {
            handleMultipleUpdates(new ActionEvent((UIXComponent) dialogEvent.getSource()));
        }
    }

    public void popupCancelListener(PopupCanceledEvent popupCanceledEvent)
    {
        // Cancelling the popup stops polling and fires the bound event listener; a background task
        // already running is not stopped here.
        setPollingInterval(-1);
        togglePollComponent(new ActionEvent((UIXComponent) popupCanceledEvent.getSource()));
    }

    public void cancelListner(ActionEvent actionEvent)
    {
        // Refreshes the list so any changes made before the cancel are shown.
        refreshDataAfterSingleUpdate();
    }

    public void setPollComponent(RichPoll pollComponent)
    {
        this.pollComponent = pollComponent;
    }

    public RichPoll getPollComponent()
    {
        return pollComponent;
    }

    public void setBulkJIRA(String mBulkJIRA){
        this.mBulkJIRA = mBulkJIRA;
    }

    public String getBulkJIRA(){
        return mBulkJIRA;
    }

    public void setRemoveJIRA(boolean mRemoveJIRA){
        this.mRemoveJIRA = mRemoveJIRA;
    }

    public boolean isRemoveJIRA(){
        return mRemoveJIRA;
    }

    public void setJIRAURL(String mJIRAURL){
        this.mJIRAURL = mJIRAURL;
    }

    public String getJIRAURL(){
        return mJIRAURL;
    }

    public void setPopupComponent(RichPopup popupComponent)
    {
        this.popupComponent = popupComponent;
    }

    public RichPopup getPopupComponent()
    {
        return popupComponent;
    }

    public void jiraValueChangeListener(ValueChangeEvent valueChangeEvent){
        String jiraID = (String)valueChangeEvent.getNewValue();
        // Keeps the entered ticket id and its link in step, then re-renders component plam2.
        mBulkJIRA = jiraID;
        mJIRAURL = EventUtility.constructURLFromJIRAID(mBulkJIRA);
        ConsoleUtil.updateUIComponent("plam2");
    }

    public void openTargetInNewTab(ActionEvent ae){
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        String target = (String)attribs.get("target");
        String type = (String)attribs.get("type");

        // convert target name to url
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("target", target);
        paramsMap.put("type", type);
        // The target name and type come from component attributes and IntegrationManager turns
        // them into the home page URL, which a window.open script added to the response opens on
        // the client.
        String targetHomePageURL = IntegrationManager.getTargetHomepageURL(type, paramsMap);

        // open in new tab using javascript
        ExtendedRenderKitService erks =
            (ExtendedRenderKitService)Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                                  ExtendedRenderKitService.class);
        StringBuilder script = new StringBuilder();
        script.append("window.open(\"" + targetHomePageURL + "\");");
        erks.addScript(FacesContext.getCurrentInstance(), script.toString());
    }

    public void openInNewTab(ActionEvent ae){
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        String issueId = (String)attribs.get("issueId");
        String viewId = (String)attribs.get("viewId");

        // construct url
        String url =
            ControllerContext.getInstance().getGlobalViewActivityURL(viewId) + "?issueID=" +
            issueId;

        // open in new tab using javascript
        ExtendedRenderKitService erks =
            (ExtendedRenderKitService)Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                                  ExtendedRenderKitService.class);
        // The view's global URL gets the issue id as the issueID query parameter; the script runs
        // on the client when this response is rendered.
        StringBuilder script = new StringBuilder();
        script.append("window.open(\"" + url + "\");");
        erks.addScript(FacesContext.getCurrentInstance(), script.toString());
    }

    public boolean isDisableJIRAUpdate(){
        // JIRA update is also off when EventUtility reports it disabled, whatever the selection.
        return disableJIRAUpdate || EventUtility.isJIRAUpdateDisabled();
    }

    public void setDisableJIRAUpdate(boolean disableJIRAUpdate){
        this.disableJIRAUpdate = disableJIRAUpdate;
    }

    public boolean isBulkAcknowledgeAllowed()
    {
        boolean allow = false;
        // A single issue may be acknowledged only when it is open and not yet acknowledged, while
        // several issues are allowed without checking each one.
        int numSel = getCountSelected();

        // ignore if there are no selected issues.
        if (numSel == 0)
        {
            return false;
        }
        else if ((numSel == 1) && (selIssues != null))
        {
            IssueSummary oneIssue = selIssues.get(0);
            if (!oneIssue.isAcknowledged() && oneIssue.isOpen())
            {
                allow = true;
            }
            else
            {
                allow = false;
            }
        }
        else
        {
            allow = true; // multiple selection case
        }

        return allow;
    }

    /*
     * Return true unless the single selected issue is closed or auto-clearing.
     */
    public boolean isBulkClearAllowed()
    {
        boolean allow = false;
        int numSel = getCountSelected();

        // ignore if there are no selected issues.
        if (numSel == 0)
        {
            return false;
        }
        else if ((numSel == 1) && (selIssues != null))
        {
            IssueSummary oneIssue = selIssues.get(0);
            if(! oneIssue.isOpen())
            {
                allow = false;
            }
            else if (oneIssue.isAutoClear())
            {
                allow = false;
            }
            else
            {
                allow = true;
            }
        }
        else
        {
            // More than one selection is allowed here without looking at the states of the issues.
            allow = true; // multiple selection case
        }

        return allow;
    }
    
    /*
     * Return true unless the single selected issue is closed.
     */
    public boolean isBulkManageAllowed()
    {
        boolean allow = false;
        int numSel = getCountSelected();

        // ignore if there are no selected issues.
        if (numSel == 0)
        {
            return false;
        }
        else if ((numSel == 1) && (selIssues != null))
        {
            IssueSummary oneIssue = selIssues.get(0);
            if(! oneIssue.isOpen())
            {
                allow = false;
            }
            else
            {
                allow = true;
            }
        }
        else
        {
            // As with clear, a multiple selection is allowed without checking whether each issue
            // is open.
            allow = true; // multiple selection case
        }

        return allow;
    }
    /**
     * Command chosen by the last action, popup fetch or dialog; null until one of them has run.
     */
    public String getCommandName(){
        return commandName;
    }
}
