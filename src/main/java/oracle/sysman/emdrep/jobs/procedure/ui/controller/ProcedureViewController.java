/*
 * Builds the read-only view page for a procedure and handles the buttons pressed on it.
 * prepareData first sets every button and column flag to a hidden default, loads the procedure
 * bean, and then adds request attributes on top: permission-based disabled flags, nested-mode
 * hiding, mutability and version checks for Revert, executability for Run, tree data and a
 * breadcrumb. Later setAttribute calls replace earlier ones, so the order of these steps decides
 * each button's final state. handleEvent passes every event to an HGrid proxy bean kept in the
 * request under "proxyBean", then dispatches on the event name to the edit, create-like, revert,
 * launch or done target. Launch and the help topic read the procedure bean from the session
 * through PAUtil.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.ProcedureActionsManager;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProcedureDetailsUtil;

/**
 * The <code>ProcedureViewController</code> controller displays procedure in view mode..
 *
 */

public class ProcedureViewController extends 
            ProvisioningAdvisorBasePageHandler
{

    /**
     * Class-wide logger; its finer and finest messages are each guarded by a level check.
     */
    private static final Logger s_log = Logger
            .getLogger(ProcedureViewController.class);
    
    /**
     * Override prepareData - performs page initialization
     * 
     * @param pageInfo
     * @return returns forward/redirect page
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected PageForward prepareData(final PageInfo pageInfo)
            throws ServletException, IOException
    {

        // prepareData works only through request attributes, so everything set below is read by
        // the page for this request alone.
        final HttpServletRequest request = pageInfo.getServletRequest();
        // The returned session is discarded; per the Servlet API this call creates a session if
        // none exists yet.
        request.getSession();


        // read view mode; nested mode hides the action buttons
        String mode = PAUtil.getProperty(pageInfo, "procViewMode");
        // The comparison ignores case, so "Nested" or "NESTED" also selects nested mode; a missing
        // property gives false, because equalsIgnoreCase on a null argument returns false.
        boolean isNestedMode = "nested".equalsIgnoreCase(mode);

        // Runs before any procedure-specific flag so that the later setAttribute calls override
        // these defaults and are not overwritten by them.
        initializeRenderedAttributes(request);

        // Delegates to ProcedureDetailsUtil with reload set to true; a null result means no
        // procedure could be resolved for this request.
        ProcedureBean procedureBean = initializeProcedureViewCommon(pageInfo,
                true);

        // Without a bean, none of the later steps can run, since each one dereferences
        // procedureBean.
        if (procedureBean == null)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("No ProcedureBean"
                        + " or procedure GUID present."
                        + "Redirecting to Procedure Activity page");
            }

            showErrorMessage(request,
                    new LocalizableString.Resource(
                            "PA_ERROR_NO_PROCEDURE_SPECIFIED"));
            
            // Returns early with a forward rather than a redirect, so the error message set on
            // this request stays visible on the target page.
            return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
        }
        
        // Only disabled flags are set here; where a permission is granted the attribute stays
        // unset rather than being set to false.
        if(!procedureBean.canEdit())
        {
            request.setAttribute("editBtnDisabled", Boolean.TRUE);
        }
        
        if(!procedureBean.canCreateLike())
        {
            request.setAttribute( "createLikeBtnDisabled", Boolean.TRUE);
        }
        if(!procedureBean.canRevert())
        {
            request.setAttribute("revertBtnDisabled", Boolean.TRUE);
        }
        if(!procedureBean.canLaunch())
        {
            request.setAttribute("runBtnDisabled", Boolean.TRUE);
        }
        
        // Nested mode hides the four action buttons but still sets their disabled flags and
        // tooltips below; those values take effect only if the buttons are rendered.
        if (isNestedMode)
        {
            request.setAttribute("editBtnRendered", Boolean.FALSE);
            request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
            request.setAttribute("revertBtnRendered", Boolean.FALSE);
            request.setAttribute("runBtnRendered", Boolean.FALSE);
        }
        
        // The flag lookup can fail with PAFException; the failure is only logged, so the page
        // still renders without that flag.
        try
        {            
            ProcedureDetailsUtil.setNGFlag(request, procedureBean.getProcedure());
        }
        catch (PAFException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("error while setting showNotification flag");
            }
        }

        // Initialize tooltip bundle values for Edit
        request.setAttribute("editBtnShortDesc", PAUtil
                .getPAResourceString(request, "PA_EDIT_BTN_TIP"));
        // Default Revert tooltip; the two branches below may replace it with a reason the button
        // is disabled.
        request.setAttribute("revertBtnShortDesc", PAUtil
                .getPAResourceString(request, "PA_REVERT_BTN_TIP"));

        // An immutable procedure overrides the canEdit and canRevert results above, disabling Edit
        // and Revert together with tooltips that explain why.
        if (!procedureBean.getProcedure().isMutable())
        {
            // if procedure isn't mutable then disable Edit button
            request.setAttribute("editBtnDisabled", Boolean.TRUE);
            request.setAttribute("editBtnShortDesc", PAUtil
                    .getPAResourceString(request,
                            "PA_EDIT_BUTTON_DISABLED_TIP"));

            // also, disable Revert button with appropriate tooltip
            request.setAttribute("revertBtnDisabled", Boolean.TRUE);
            request.setAttribute("revertBtnShortDesc", PAUtil
                    .getPAResourceString(request,
                            "PA_REVERT_PROCEDURE_BUTTON_DISABLED_TIP"));
        }
        else
        // check whether current procedure has any previous
        // version available..
        {
            try
            {
                // Version lookup by the procedure GUID; it is done only for mutable procedures,
                // since Revert is already disabled otherwise.
                List versions = PAFDataSource.instance()
                        .getAllVersionsForProcedure(
                                procedureBean.getProcedure().getGUID());

                // Exactly one stored version means there is nothing to revert to. For example, a
                // list of size 1 disables Revert with the no-previous-version tooltip, while a
                // list of size 3 leaves the flag from canRevert unchanged.
                if ((versions == null) || (versions.size() == 1)) // no previous
                // version
                {
                    request.setAttribute("revertBtnDisabled", Boolean.TRUE);
                    request.setAttribute("revertBtnShortDesc", PAUtil
                            .getPAResourceString(request,
                                    "PA_REVERT_PROCEDURE_BUTTON_DISABLED_NO_PREV_VERSION_TIP"));
                }
            }
            catch (SQLException sqle)
            {
                if (s_log.isFinerEnabled())
                {
                    s_log
                            .finest(
                                    "Could not retrieve versions of this procedure to enable Revert for it. Revert disabled by default.",
                                    sqle);
                }

                // show a criticial error
                showErrorMessage(request, new LocalizableString.Resource(
                        "PA_UNEXPECTED_ERROR_CRITICAL"));
                // On a database failure, Revert is disabled as a fallback and a critical error is
                // shown, but the page still goes on to render.
                request.setAttribute("revertBtnDisabled", Boolean.TRUE);
            }
        }

        // Enable/disable Launch button..
        ProcedureTypeImpl procType = (ProcedureTypeImpl) procedureBean
                .getProcedure().getProcedureType();

        // A null type skips this branch and goes to the else-if below. A type that exists but is
        // not framework executable always disables Run, whatever canLaunch returned.
        if ((procType != null) && !procType.isFrameworkExecutable()) // if
        // procedure
        // is
        // not
        // launchable
        // from
        // PAF
        {
            // This overrides any runBtnDisabled value set earlier and gives the reason the
            // procedure cannot be run from here.
            request.setAttribute("runBtnDisabled", Boolean.TRUE);
            request.setAttribute("runBtnShortDesc", PAUtil
                    .getPAResourceString(request,
                            "PA_RUN_BTN_DISABLED_NOT_RUNNABLE_FROM_PAF_TIP"));

        }
        else if (!isNestedMode && procedureBean.canLaunch()) 
        {
            // Explicitly re-enables Run and sets its normal tooltip, but only outside nested mode
            // and only when launch is permitted. When canLaunch is false, the TRUE flag set
            // earlier remains and no tooltip is set.
            request.setAttribute("runBtnDisabled", Boolean.FALSE);
            request.setAttribute("runBtnShortDesc", PAUtil
                    .getPAResourceString(request, "PA_RUN_BTN_TIP"));
        }

        // build tree data..
        request.setAttribute("procedureTreeData", procedureBean
                .getTreeDataFromProcedure(pageInfo, true, false));

        // Initialize notification status clist
        ProcedureEditController.initializeNotificationStatusList(request);

        // .. update breadcrumb for this page
        String breadCrumbName = PAUtil.getPAResourceString(request,
                "PA_VIEW_BC")
                + procedureBean.getTranslatedName(NLSUtil
                        .getClientLocale(request));

        // The crumb name is the localized prefix followed by the procedure name translated for the
        // client locale. It is registered under "procedureView" with the current query parameters
        // so the crumb can rebuild this page.
        setBreadCrumb(request, breadCrumbName, "procedureView", pageInfo
                .getQueryParams());


        // The base class finishes page preparation after all request attributes for this page have
        // been set.
        return super.prepareData(pageInfo);

    }


    /**
     * Override handleEvent base class method
     * 
     * @param pageInfo
     * @return PageForward page to
     * @throws IOException
     * @throws ServletException
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
            ServletException
    {
        // handleEvent returns null when there is no event to handle, when the event name matches
        // no branch, or when a launch fails.
        final HttpServletRequest request = pageInfo.getServletRequest();
        pageInfo.getPath();
        HttpSession session = request.getSession();

        PageForward pForward = null;
        // The event is resolved for this controller class; a null name skips all handling,
        // including the HGrid proxy.
        String eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());

        if (eventName != null)
        {
            // reuse proxy bean from request or create a new one
            HGridProxyBean bean = (HGridProxyBean) request
                    .getAttribute("proxyBean");

            // Reuses a proxy bean already placed in the request, for example by
            // initializeHGridProxy, and creates one only when none is present.
            if (bean == null)
            {
                bean = new HGridProxyBean();

            }

            // Every recognized event goes to the HGrid bean first, before the button dispatch
            // below, so tree-state handling happens even when a button event follows.
            bean.handleHGridEvent(pageInfo);

            // set back proxy bean in request
            request.setAttribute("proxyBean", bean);

            // The GUID comes from the page properties, not from the session bean, and is passed
            // unchanged to the edit, create-like and revert targets.
            String guid = PAUtil.getProperty(pageInfo, "guid");

            if (eventName.equals("editProcedure")) // Edit procedure button
            {
                // Edit and create-like share one helper; the final flag is false for editing the
                // existing procedure and true for create-like.
                pForward = ProcedureLibraryUtil.getPageForwardToEditPage(
                        request, guid, false);

            }
            else if (eventName.equals("createLikeProcedure")) // Create like
            {

                pForward = ProcedureLibraryUtil.getPageForwardToEditPage(
                        request, guid, true);

            }
            else if (eventName.equals("revert")) // Revert procedure event
            {
                // The revert page receives the GUID as a forward property rather than a query
                // parameter.
                pForward = PAUtil.forwardPage(request, "paf/procedureRevert");
                pForward.setForwardProperty("guid", guid); // pass guid
            }
            else if (eventName.equals("launch")) // Run (launches Procedure
                                                    // interview)
            {

                // Launch uses the procedure bean held in the session, unlike the other branches,
                // which use only the GUID property.
                ProcedureBean procedureBean = PAUtil
                        .getProcedureBean(session);
                if (procedureBean == null)
                {
                    showErrorMessage(request, new LocalizableString.Resource(
                            "PA_ERROR_NO_PROCEDURE_SPECIFIED"));
                    return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
                }
                ProcedureImpl proc = procedureBean.getProcedure();

                // The manager wraps the procedure info in a ProcedureObject and is given the same
                // event name, "launch", to act on.
                ProcedureActionsManager mgr = new ProcedureActionsManager(
                        new ProcedureObject(proc.getInfo()), pageInfo);

                try
                {
                    pForward = mgr.handleAction(pageInfo, eventName);
                }
                catch (PAFException e)
                {
                    // On failure pForward stays null and only an error message is added, so the
                    // caller gets no explicit target page.
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Failed to launch procedure interview",
                                e);
                    }

                    // Show error message
                    showErrorMessage(pageInfo.getServletRequest(),
                            "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
                            "PA_CANNOT_LAUNCH_INTW_ERR_MSG");

                }
            } else if (eventName.equals("done"))
            {
            	// go back to the previous page in the breadcrumb
                BreadCrumbBean bcBean = getBreadCrumbBean(request, false /* do not remove crumbs*/);
                // The crumbs are kept (false) because this only reads the previous entry and does
                // not step back through the trail.
                String prevPageURL = bcBean.getPreviousPageURL();
                // Stored crumb URLs have no "paf/" prefix, so it is added here; for example
                // "procedureLibrary" becomes "paf/procedureLibrary".
                String prevPage = (prevPageURL == null) ? null : "paf/" + prevPageURL;
                
                if (prevPage == null) 
                {
                    // With no earlier crumb, Done falls back to the Provisioning Advisor home
                    // page.
                    pForward = PAUtil.forwardPage(request, "paf/provisioningAdvisor");
                }
                else
                {
                    // A redirect, unlike the forwards above, makes the browser load the previous
                    // page with a new request.
                    pForward = PAUtil.redirectPage(request, prevPage);
                }
            }
            
            
        }

        return pForward;
    }

    /**
     * Static method to initialize proxy bean
     * 
     * @param request
     */
    public static void initializeHGridProxy(HttpServletRequest request)
    {
        // Idempotent: a bean already in the request is kept, so any state it holds survives
        // repeated calls.
        if (request.getAttribute("proxyBean") == null) // if not initialized yet
        {
            request.setAttribute("proxyBean", new HGridProxyBean());
        }
    }

    /**
     * Method to initialize ProcedureBean and intialize Procedure in that bean
     * 
     * @param pageInfo
     *            current page info object
     * @param reload
     *            boolean passed on to decide whether the procedure is
     *            reloaded
     * @returns procedure bean
     */
    public ProcedureBean initializeProcedureViewCommon(PageInfo pageInfo,
            boolean reload)
    {
        // Public wrapper so that callers and subclasses share the same bean lookup; reload is
        // passed through unchanged.
        return ProcedureDetailsUtil.initializeProcedureBean(pageInfo, reload);
    }  

    /**
     * This method initializes all required boolean attributes of this page
     * 
     * @param request
     */
    private void initializeRenderedAttributes(HttpServletRequest request)
    {

        // hide all buttons by default
        request.setAttribute("viewBtnRendered", Boolean.FALSE);
        // Every action button starts hidden; prepareData later sets only the Edit, Create Like,
        // Revert and Run flags.
        request.setAttribute("cancelBtnRendered", Boolean.FALSE);
        request.setAttribute("saveBtnRendered", Boolean.FALSE);
        request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
        request.setAttribute("stopBtnRendered", Boolean.FALSE);
        request.setAttribute("abortBtnRendered", Boolean.FALSE);
        request.setAttribute("pauseBtnRendered", Boolean.FALSE);
        request.setAttribute("resumeBtnRendered", Boolean.FALSE);
        request.setAttribute("retryBtnRendered", Boolean.FALSE);
        request.setAttribute("deployBtnRendered", Boolean.FALSE);
        request.setAttribute("debugBtnRendered", Boolean.FALSE);

        // set page mode
        request.setAttribute("displayPage", "view");

        // Show Step and Type column by default
        request.setAttribute("stepColumn", new Boolean(true));
        // Of the tree-table columns, only Step, Type and Description start visible in view mode.
        request.setAttribute("stepColumnWithoutLink", Boolean.FALSE);
        request.setAttribute("breakpointColumn", new Boolean(false));
        request.setAttribute("typeColumn", new Boolean(true));

        request.setAttribute("descriptionColumn", new Boolean(true));
        request.setAttribute("errorHandlingColumn", new Boolean(false));

        request.setAttribute("executionPrivilegeColumn", Boolean.FALSE);
        request.setAttribute("deleteColumn", new Boolean(false));
        request.setAttribute("enabledColumn", new Boolean(false));
        request.setAttribute("statusColumn", new Boolean(false));
        request.setAttribute("startDateColumn", new Boolean(false));
        request.setAttribute("elapsedTimeColumn", new Boolean(false));
        request.setAttribute("completedDateColumn", new Boolean(false));

        request.setAttribute("credUsages", Boolean.FALSE); // hide creds table by default

        // Check box selection must be disabled
        request.setAttribute("tableActionRendered", new Boolean(false));
        // Row selection and the row-editing buttons stay hidden because this page is read-only.
        request.setAttribute("hGridSelectionRendered", new Boolean(false));
        request.setAttribute("enabledBtnRendered", new Boolean(false));
        request.setAttribute("disabledBtnRendered", new Boolean(false));
        request.setAttribute("deleteBtnRendered", new Boolean(false));
        request.setAttribute("insertBtnRendered", new Boolean(false));
        request.setAttribute("ignoreBtnRendered", new Boolean(false));
        request.setAttribute("editStepBtnRendered", new Boolean(false));
    }

    /**
     * Initialize help topic shown on the header
     * 
     * @param request
     */
    @Override
    protected void initializeHelpTopicLink(HttpServletRequest request)
    {
        // Uses the session bean, so the help topic follows the procedure last stored there.
        HttpSession session = request.getSession();
        ProcedureBean procedure = PAUtil
                .getProcedureBean(session);

        // A procedure-specific helpset takes precedence; without a bean or helpset the generic
        // view-procedure topic is used.
        if (procedure != null && procedure.getProcedureHelpset() != null)
        {
            // set procedure specific help topic
            this.setHelpTopic(request, procedure.getProcedureHelpset());
        }
        else
        {
            // set default help topic for Procedure View
            this.setHelpTopic(request, "paf_cs_view_procedure");
        }
    }

}
