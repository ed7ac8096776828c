package oracle.sysman.core.event.console.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.EventsIntgManager;
import oracle.sysman.core.event.console.model.EventDetail;
import oracle.sysman.core.event.console.model.IncidentDetail;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.console.model.ProblemDetail;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.app.ConsoleFilter;
import oracle.sysman.sdkimpl.core.uifwk.model.template.genRegion.GeneralInfoDialogModel;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Detail-page backing bean for events, incidents and problems; command actions run through
 * processCommand, which refreshes the page model and re-renders the page.
 */
public class DetailView extends ConsoleView
{
    private Logger mLogger = Logger.getLogger(DetailView.class.getName());

    /**
     * Manage dialog button ids are matched with contains(), so any id holding "cancel" or "ok"
     * triggers that branch.
     */
    private final String DialogCancelBtn = "cancel";
    private final String DialogOkBtn = "ok";
    private final String MANAGE_POPUP     = "manageIssuePopup";
    private final String MANAGE_DIALOG = "dlgEdit";
    private final String OWNER_INPUT_FIELD_NAME = "selOwnerBtn";

    protected CAMessageBean caMessageBean = new CAMessageBean();
    protected List<CAData> selected_ca= new ArrayList<CAData>();
    protected RichPopup recommendedCAPopup;
    protected static final String UI_JOBID = "jobId";

    /**
     * Gets the execution url for corrective action
     *
     * @return String context url in external context
     */
    public String getCAUrl()
    {
        String url = null;
        // A corrective action with no execution id yields a null URL.
        String execId = (String)AdfUtil.resolveVariable("row.CaExecutionId");

        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        String execution_link = null;
        HashMap pageParam = new HashMap();
        if(execId != null) {
                execution_link = ServletUtil.getServletContextPath(request, "jobs/results");
            pageParam.put("execId",execId);
            pageParam.put("runsOrExecutionsChoice", "exec");
            pageParam.put("integratorsAppContext", "CAMetricAlert");
            // Web tester and EM CLI agents keep the navigation; other agents suppress it only when
            // coexist mode is enabled.
            if((!UserAgentUtil.isUserAgentWebTester(request) && !UserAgentUtil.isUserAgentEmCli(request)) && ConsoleFilter.isCoexistEnabled()) //For ATS (Automation Testing Suite) from Web tester we include navigation 
                pageParam.put("_em.noNav", "true");
            url = URLUtil.getURL(execution_link,pageParam);
        }
        return url;
    }

    /**
     * Refreshes the LEFT_REGION in Detail View
     */
    public void refreshDetail()
    {
        updateUIComponent("r1");
    }

    /**
     * Refreshes the master detail component
     */
    public void refreshMasterDetailComponent()
    {
        updateUIComponent("pt1");
    }

    /**
     * Refreshes the whole page.
     */
    public void refreshPage()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();

        //Get current page's UI root component - "d1"
        //Additional null check added here to avoid exception. 
        //Main reason for adding null check is: Some time we are getting null for d1.
        UIComponent comp = (UIComponent) facesContext.getViewRoot().findComponent("d1");

        if (comp != null) {
            //Add partial target to d1 cause whole page to be rendered. 
            AdfUtil.addPartialTarget(comp);
        }
        // Runs even when "d1" was not found.
        RefreshBean.refreshPage();
    }

    public String getViewRootName()
    {
        // Prefix of nested naming containers prepended to every id passed to updateUIComponent, so
        // "r1" resolves to "emT:lrmd1:tbmd1:r1".
        return "emT:lrmd1:tbmd1:";
    }

    public void updateUIComponent(String name)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // An id that does not resolve is skipped with no error and no refresh.
        UIXComponent comp = (UIXComponent) facesContext.getViewRoot().findComponent(getViewRootName() + name);

        if (comp != null) {
            RequestContext.getCurrentInstance().addPartialTarget(comp);
        }
    }

    /**
     * Gets the detail page command handler from EventsIntgManager, or a default handler
     * @param commandName command name
     */

    public CommandHandler getCommandHandler(String commandName)
    {
        // Commands with no registered handler fall back to a plain CommandHandler, so this never
        // returns null.
        CommandHandler cmdHandler = EventsIntgManager.getInstance().getCommandHandler(commandName);
        if(null != cmdHandler)
        {
            return cmdHandler;
        }
        else
        {
            return new CommandHandler();
        }
    }

    /**
     * processes the command - an interface to use command handlers
     * @param cmdHandler event console Command handler
     * @param cmd        command
     * @return int       action result
     */
    protected int processCommand(CommandHandler cmdHandler, Command cmd)
    {
        // Order matters: the command is bound before doAction, and the model is reloaded before
        // the page re-renders so the page shows post-action data.
        cmdHandler.setCommand(cmd);
        int action = cmdHandler.doAction();
        // set a value on a view scope that can be mapped in the jspx so that an STA refresh occurs on the browser
        Map viewScopeMap = (Map)AdfUtil.resolveVariable("viewScope");
        // A fresh millisecond timestamp changes a view-scope value the page binds to, forcing a
        // browser refresh.
        viewScopeMap.put("EVT_CONSOLE_LAST_UPDATE",  "" + new Date().getTime());
        refreshModel();
        refreshPage();
        return action;
    }

    /**
     * refreshes the model
     */
    protected void refreshModel()
    {
        Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
        String issueId = (String)pageScopeMap.get("issueID");
        String mode = (String)pageScopeMap.get("issueType");

        // Without an issue type no model is refreshed.
        if(mode == null){
            return;
        }

        // Events are refreshed only when an issue id is present; incident and problem models
        // refresh without one.
        if(mode.equals("EVENT") && issueId != null){
            EventDetail det = (EventDetail)pageScopeMap.get("evtDetModel");
            String sequenceId = det != null ? det.getEventSequenceID() : null;
            if(det != null)
            {
                 // refresh by the reported date when it is known, otherwise by the sequence ID
                 Object objDate = pageScopeMap.get("eventReportedDate");
                 if(objDate != null) {
                                     String rptDateStr = (String)objDate;
                                     det.updateModel(issueId, rptDateStr);
                                } else {
                            // The sequence id is non-null only when det is non-null, which this
                            // branch already ensures.
                            det.updateModel(sequenceId);
                        }
            }
        }
        if(mode.equals("INCIDENT")){
            IncidentDetail det = (IncidentDetail)pageScopeMap.get("issueDetModel");
            if(det != null){
                det.updateModel();
            }
        }
        if(mode.equals("PROBLEM")){
            ProblemDetail det = (ProblemDetail)pageScopeMap.get("probDetModel");
            if(det == null){
                // A problem model may sit under either key; "probDetModel" is checked first.
                det = (ProblemDetail)pageScopeMap.get("issueDetModel");
            }
            if(det != null){
                det.updateModel();

            }
        }
    }

    protected void processAction(ActionEvent ae)
    {
        //Get the component which raise the event
        UIXComponent actionItem = (UIXComponent)ae.getSource();

        Map attribs = actionItem.getAttributes();
        String commandName = (String)attribs.get("action");
        CommandHandler cmdHandler = getCommandHandler(commandName);
        // The 1 passed to every Command built here is a constant across all call sites in this
        // class.
        Command cmd = new Command(commandName, attribs, 1);
        processCommand(cmdHandler, cmd);
    }

    /**
     * Handles the managed events in event details view.
     * This function is used to handle the manage command in event details view.
     *
     * @param actionEvent dialog event
     * @return true if the issue was updated
     */
    public boolean handleManageDialogActions(DialogEvent actionEvent)
    {
        // Returns true only when validation passed and the dialog carried an action command; a
        // cancel outcome returns false with nothing done.
        boolean issueUpdated = false;

        if (actionEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            //call validate
                StringBuilder errMsgKey = new StringBuilder();
                StringBuilder defaultErrMsg = new StringBuilder();
            RichInputText inputIssueOwner = (RichInputText)ConsoleUtil.findComponentInRoot("inputIssueOwner");
            // A missing owner field leaves the owner as an empty string for validation.
            Object ownerValue = "";
            if(inputIssueOwner != null)
            {
                ownerValue = inputIssueOwner.getValue();
            }
            RichDialog manageDialog = (RichDialog)ConsoleUtil.findComponentInRoot(MANAGE_DIALOG);
            Map attribs = manageDialog.getAttributes();
            Integer issueType = (Integer)attribs.get("issueType");

            // The validator fills errMsgKey and defaultErrMsg, which are then used to build the
            // localized error message.
            if (!validateUser((String)ownerValue, issueType, errMsgKey, defaultErrMsg))
            {
                FacesContext fc = FacesContext.getCurrentInstance();
                if (inputIssueOwner != null)
                {
                    inputIssueOwner.setValid(false);
                }
                    String msg = EventMessageUtil.getLocalizedLabel(locale, errMsgKey.toString(), "oracle.sysman.core.event.ui.CoreEventUiMsg", defaultErrMsg.toString());
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                // The message is tied to the owner field's client id, when that field exists, so
                // it shows beside that input.
                fc.addMessage(inputIssueOwner != null ? inputIssueOwner.getClientId(fc) : null, message);
            }
            else
            {
                String commandName = (String)attribs.get("action");
                if(commandName != null)
                {
                    CommandHandler cmdHandler = getCommandHandler(commandName);
                    Command cmd = new Command(commandName, attribs, 1);
                    processCommand(cmdHandler, cmd);
                    issueUpdated = true;
                }
            }
        }
        return issueUpdated;
    }


    /**
     * Button-driven variant of the manage dialog; unlike the DialogEvent variant it closes the
     * popup itself on cancel and on success.
     */
    public boolean handleManageDialogActions(ActionEvent actionEvent) 
    {
        boolean issueUpdated = false;
            StringBuilder errMsgKey = new StringBuilder();
            StringBuilder defaultErrMsg = new StringBuilder();
        UIComponent source    = (UIComponent)actionEvent.getSource();
        // Cancel is checked before ok, so an id containing both strings is treated as cancel.
        if (source.getId().contains(DialogCancelBtn)) {
            RulesUtil.closePopup(MANAGE_POPUP); 
            return issueUpdated;
        }
        
        if (source.getId().contains(DialogOkBtn))
        {
            RichInputText inputIssueOwner = (RichInputText)ConsoleUtil.findComponentInRoot("inputIssueOwner");
            Object ownerValue = "";
            if(inputIssueOwner != null)
            {
                ownerValue = inputIssueOwner.getValue();
            }
            RichDialog manageDialog = (RichDialog)ConsoleUtil.findComponentInRoot(MANAGE_DIALOG);
            Map attribs = manageDialog.getAttributes();
            Integer issueType = (Integer)attribs.get("issueType");

            if (!validateUser((String)ownerValue, issueType, errMsgKey, defaultErrMsg))
            {
                FacesContext fc = FacesContext.getCurrentInstance();
                if (inputIssueOwner != null)
                {
                    inputIssueOwner.setValid(false);
                }
                    String msg = EventMessageUtil.getLocalizedLabel(locale, errMsgKey.toString(), "oracle.sysman.core.event.ui.CoreEventUiMsg", defaultErrMsg.toString());
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                fc.addMessage(inputIssueOwner != null ? inputIssueOwner.getClientId(fc) : null, message);
                    // the user gets prompted to stay on the dialog.
            }
            else
            {
                String commandName = (String)attribs.get("action");
                if(commandName != null)
                {
                    CommandHandler cmdHandler = getCommandHandler(commandName);
                    Command cmd = new Command(commandName, attribs, 1);
                    processCommand(cmdHandler, cmd);
                    issueUpdated = true;
                    // The popup is closed only after a successful command, so validation failures
                    // keep it open.
                    RulesUtil.closePopup(MANAGE_POPUP);
                }
            }
        }
        return issueUpdated;
    }


    /**
     * Validates the user
     * @param user
     * @param issueType
     * @param errMsgKey
     * @param defaultErrMsg
     * @return boolean
     */

    public boolean validateUser(String user, Integer issueType, StringBuilder errMsgKey, StringBuilder defaultErrMsg)
    {
        // The original owner and issue id are null when no issue model is in page-flow scope.
        IssueDetail issueDet = getIssueDetail();
        String origOwner = issueDet != null ? issueDet.getOrigOwner() : null;
        String issueId = issueDet != null ? issueDet.getIssueID() : null;
        return ConsoleUtil.validateUserAssignmentForIssue(user, origOwner, issueType, issueId, errMsgKey, defaultErrMsg);
    }

    /**
     * This handles the dialog events on the entities.
     * @param de Dialog event.
     */
    public void handleIssueEditDialog(DialogEvent de)
    {
        if(de == null)
        {
            return;
        }
        // Both ok and yes outcomes run the command; other outcomes are ignored.
        if(de.getOutcome() == DialogEvent.Outcome.ok || de.getOutcome() == DialogEvent.Outcome.yes)
        {
            //Get the component which raise the event
            UIXComponent actionItem = (UIXComponent)de.getSource();

            Map attribs = actionItem.getAttributes();
            String commandName = (String)attribs.get("action");
            if(commandName == null)
            {
                return;
            }
            CommandHandler cmdHandler = getCommandHandler(commandName);
            Command cmd = new Command(commandName, attribs, 1);
            processCommand(cmdHandler, cmd);
        }
    }

    /**
     * Refreshes the left and right regions on resolve/Suppress in Issue and Event Details.
     */
    public void refreshMasterDetailUI()
    {
        refreshPage();
    }

    public void processGeneralRegion(ActionEvent ae)
    {
        //Get the component which raise the event
        UIXComponent actionItem = (UIXComponent)ae.getSource();
        Map attribs = actionItem.getAttributes();
        String tgtName = (String) attribs.get("ISS_TGT_NAME");
        String tgtType = (String) attribs.get("ISS_TGT_TYPE");
        if (tgtName == null ||  tgtType == null) {
            return;
        }


        // The target has to be bound before the dialog region is set up, and both before the
        // scripts switch the header dialog to the popup.
        bindTargetNameAndType(tgtName, tgtType);
        bindGeneralRegionDialog();
        AdfUtil.addScript("SDKheader.hideDialog();");
        AdfUtil.addScript("SDKheader.showPopup();");

    }

     private void bindGeneralRegionDialog() {
        // Bind General Dialog Box
        GeneralInfoDialogModel genObj = getGeneralInfoDialogModel();
        genObj.setRegionBound("/WEB-INF/config/adfc/emcore-uifwk-generalRegion_task_flow#uifwk-generalRegion_task_flow");
        genObj.setGeneralInfoDialog();
    }
    private void bindTargetNameAndType(String targetName, String targetType) {
        GeneralInfoDialogModel genObj = getGeneralInfoDialogModel();
        genObj.setTargetName(targetName);
        genObj.setTargetType(targetType);
    }


    private GeneralInfoDialogModel getGeneralInfoDialogModel() {
        // Reuses the view-scope dialog model and creates and stores one on first use, so all
        // callers in a view share one instance.
        GeneralInfoDialogModel genObj = (GeneralInfoDialogModel)EMObjectUtil.getEMObject("viewScope.sdkimpl_uifwk_template_general_info_dialog_model", true);
        if (genObj == null) {
            genObj = new GeneralInfoDialogModel();
            AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
            Map<String, Object> viewScope = adf.getViewScope();
            viewScope.put("sdkimpl_uifwk_template_general_info_dialog_model", genObj);
        }
        return genObj;
    }
    /**
     * This will return the incident detail model.
     * @return IncidentDetail
     */
    private IncidentDetail getIncidentDetailModel()
    {
        IncidentDetail det = null;

        Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
        Object issueDetail = pageScopeMap.get("issueDetModel");
        if((issueDetail != null) && (issueDetail instanceof IncidentDetail))
        {
            det = (IncidentDetail)issueDetail;
        }
        return det;
    }

     /**
     * This will return the problem detail model.
     * @return ProblemDetail
     */
    private ProblemDetail getProblemDetailModel()
    {
        ProblemDetail det = null;

        Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
        Object issueDetail = pageScopeMap.get("probDetModel");
        if((issueDetail != null) && (issueDetail instanceof ProblemDetail))
        {
            det = (ProblemDetail)issueDetail;
        }
        return det;
    }
    /**
     * This will retrieve the issue detail from both problem as well as an incident. This is used for API's which are common
     * between Problem and an Incident.
     * @return IssueDetail
     */
    private IssueDetail getIssueDetail()
    {
        IssueDetail det = null;

        Map pageScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
        // "issueDetModel" takes precedence over "probDetModel"; the cast fails if the stored
        // object is not an IssueDetail.
        Object issueDetail = pageScopeMap.get("issueDetModel");
        if (issueDetail == null) {
            issueDetail = pageScopeMap.get("probDetModel");
        }
        if((issueDetail != null) )
        {
            det = (IssueDetail)issueDetail;
        }
        return det;
    }

    @Override
    public void prepareUserSelector(ActionEvent ae)
    {
        IssueDetail det = getIssueDetail();
        if (det == null) {
            return;
        }
        // set value of skipping client side validation as false so that we can validate entry in returnFromUserSelector function.
        det.setSkipClientSideOwnerValidation(false);

        //Acquires User Selector using Factory and initializes the parameters from a Utility class.
        UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
        userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
        // The issue id scopes the VIEW_ISSUES privilege check, limiting the selector to users who
        // may view this issue.
        userSelector.setResourceId(det.getIssueID());//Pass the issue ID as the Resource ID
        userSelector.setPrivName("VIEW_ISSUES");
        userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
        
        //Automatic selection of Owner.
        String ownerSearchText = det.getOwner();
        // Prefills the search with the current owner.
        userSelector.setSearchPrincipalName(ownerSearchText);
        
        //Initialize common parameters for the User Selector using a Utility Class.
        UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    }

    @Override
    public void returnFromUserSelector(ReturnEvent re)
    {
        IssueDetail det = getIssueDetail();
        if (det == null) {
            return;
        }

        // skip client side validation as we are validating it there
        det.setSkipClientSideOwnerValidation(true);

        UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
        if (bean == null) {
            return;
        }

        List<EMUserRolePrincipal> principals = (List<EMUserRolePrincipal>) bean.getSelectedPrincipals();
        if ((principals == null) || (principals.size() == 0)) {
            // an empty selection keeps the previously selected owner
            return;
        }

        // Single selection mode means only the first principal is used.
        EMUserRolePrincipal cUser = principals.get(0);
        det.setOwner(cUser.getPrincipalName());
        // Re-renders the owner field so the new owner is shown.
        updateUIComponent(OWNER_INPUT_FIELD_NAME);
    }

    /**
     * Opens the home page of the target in a new browser tab
     */
    @Override
    public void openTargetInNewTab(ActionEvent ae)
    {

            //Get the component which raise the event
            UIXComponent actionItem = (UIXComponent)ae.getSource();

            // Read the attributes. The target name and target type information is maintained in the "target" and "type" attributes.
            // Retrieve them and set it on the parameter map
            Map attribs = actionItem.getAttributes();

            String target = (String)attribs.get("target");
            String type = (String)attribs.get("type");
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("target", target);
            paramsMap.put("type", type);
            // Target name and type are read unchecked from attributes; the URL is chosen by target
            // type.
            String targetHomePageURL = IntegrationManager.getTargetHomepageURL(type, paramsMap);

            ExtendedRenderKitService erks = (ExtendedRenderKitService)
            Service.getRenderKitService(FacesContext.getCurrentInstance(),
                            ExtendedRenderKitService.class);
            StringBuilder script = new StringBuilder();
            // The URL is placed inside a double-quoted JavaScript string as is.
            script.append("window.open(\"" + targetHomePageURL + "\");");

            //Use the Extended Render Kit Service to render the script
            erks.addScript(FacesContext.getCurrentInstance(),script.toString());

    }

    /**
     * setter and getter for calling job results from corrective action
     */
    public void setCaMessageBean(CAMessageBean caMessageBean) 
    {
        this.caMessageBean = caMessageBean;
    }

    public CAMessageBean getCaMessageBean() 
    {
        return caMessageBean;
    }

    public void setSelected_ca(List<CAData> selected_ca) 
    {
        this.selected_ca = selected_ca;
    }

    public List<CAData> getSelected_ca() 
    {
        return selected_ca;
    }

    public void setRecommendedCAPopup(RichPopup recommendedCAPopup) 
    {
        this.recommendedCAPopup = recommendedCAPopup;
    }

    public RichPopup getRecommendedCAPopup() 
    {
        return recommendedCAPopup;
    }

    /**
     * Create the specified view in a separate browser tab.
     * @param ae ActionEvent
     */
    public void openInNewTab(ActionEvent ae) 
    {
        //Get the component which raise the event
        UIXComponent actionItem = (UIXComponent)ae.getSource();

        // Read the attributes to find the view id and the issueId
        Map attribs = actionItem.getAttributes();

        String issueId= (String)attribs.get("issueId");
        String viewId= (String)attribs.get("viewId");

        // The issue id is appended without encoding; a missing attribute appends the text "null".
        String url = ControllerContext.getInstance().getGlobalViewActivityURL(viewId) + "?issueID=" + issueId;
        ExtendedRenderKitService erks =
                    (ExtendedRenderKitService)Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                                          ExtendedRenderKitService.class);
        StringBuilder script = new StringBuilder();
        script.append("window.open(\"" + url + "\");");

        erks.addScript(FacesContext.getCurrentInstance(), script.toString());
    }
}
