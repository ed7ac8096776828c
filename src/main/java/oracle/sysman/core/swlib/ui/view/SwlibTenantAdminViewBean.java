/*
 * Backs the software library tenant admin page with event handlers for adding, editing, checking,
 * refreshing, activating, deactivating and removing OMS locations, and for quotas, tenant
 * configuration, purges, credentials and job links. Each handler resolves the page model from
 * pageFlowScope and delegates the work to it, so this bean keeps only bound component references.
 * Actions that need a yes/no answer first store a SwlibTenantAdminPageModel.Action on the page
 * model and open the confirmation dialog; handleConfirmation later runs the work for that stored
 * action. Job-submitting handlers record the job on the page model and open the bound job popup.
 * Screen refreshes find components by id in the tree, so several handlers depend on the page's
 * exact nesting.
 */
package oracle.sysman.core.swlib.ui.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibTenantAdminPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * <br>Description   : <br>[ swlib Tenant Admin view bean ]</br>
 */
public class SwlibTenantAdminViewBean implements ConfirmationDlgListener
{
    /**
     * Bound through setJobPopup; showjobPopup dereferences it directly, so the binding must exist
     * before any purge, move or tenant-config job is submitted.
     */
    private ComponentReference<RichPopup> m_jobPopup;
    /**
     * Bound through setConfirmationPopup and shown after a storage location is saved or a
     * dedicated tenant config submits no job.
     */
    private ComponentReference<RichPopup> m_confirmationPopup;
    /**
     * Table of tenant locations; handleAllocateQuota clears its selection and refreshes its parent
     * panel collection.
     */
    private ComponentReference<RichTable> m_tenantLocTable;
    /**
     * Kept as a plain field so handleNewLocCred can refresh the credential name field after a
     * credential is created.
     */
    private RichInputText                 m_credNameInputText;
    public SwlibTenantAdminViewBean()
    {
        super();
    };

    /**
     * Only the yes button (id sdk_cnf_yes_id) does anything; the action it runs is the one stored
     * by handleOMSLocRemove, handleActivateEvent or handleDeactivateEvent before the dialog
     * opened.
     */
    @Override
    public void handleConfirmation(ActionEvent event)
    {
        UIComponent comp = event.getComponent();

        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            SwlibTenantAdminPageModel pm = this.getPageModel();
            SwlibTenantAdminPageModel.Action action = pm.getCurrentAction();
            String inlineMsg = null;
            boolean isEXT = false;
            boolean showMsg = true;
            switch (action) {
            case OMS_LOC_REMOVE:
                inlineMsg = pm.removeOMSLocation();
                break;
            case OMS_LOC_ACTIVATE:
                inlineMsg = pm.activateSelectedOMSLocation();
                break;
            case OMS_LOC_DEACTIVATE:
                inlineMsg = pm.deActivateSelectedOMSLocation();
                break;
            // Tenant config shows its own popup in handleConfigureTenant, so no inline message is
            // added here.
            case CONFIG_TENANT:
                showMsg = false;
                break;
            }
            if (showMsg) {
                // The page model's returned text is shown in the inline message area under
                // emT:inlineMsgParentLayout.
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true,
                        "emT:inlineMsgParentLayout");
            }
            //need to deselect the oms table

            RichTable rTbl = null;
            // Looks up the OMS location table oslt inside panel collection pc1, found from the
            // dialog button's naming container.
            if (!isEXT) {
                comp = comp.findComponent("pc1");
                rTbl = (RichTable) comp.findComponent("oslt");
            } else {
                comp = comp.findComponent("pc2");
                rTbl = (RichTable) comp.findComponent("extlt");
            }
            // Clearing the selection means the next toolbar action needs a fresh row pick, and
            // handleOMSLocSelection then resets the stored action.
            if (rTbl != null && null != rTbl.getSelectedRowKeys()) {
                rTbl.getSelectedRowKeys().clear();
            }

            // Refreshes the whole panel collection so the table and its toolbar redraw with the
            // changed location state.
            AdfUtil.addPartialTarget(comp);
        }

    }

    /**
     * Saves the edited location and shows the result, then resets input it1 so the dialog does not
     * keep the submitted value and clears the oslt selection. Both it1 and oslt must be reachable
     * from the dialog's naming container, since their lookups are used without null checks.
     */
    public void handleEditOMSLoc(DialogEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String detailMsg = pm.editOMSLocation();
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                "emT:inlineMsgParentLayout");
        UIComponent comp = event.getComponent();
        RichInputText rText = (RichInputText) comp.findComponent("it1");
        rText.resetValue();
        RichTable rTable = (RichTable) comp.findComponent("oslt");
        rTable.getSelectedRowKeys().clear();
        // Climbs exactly three levels from the dialog to reach the container that holds pgl1;
        // changing the page nesting breaks this lookup.
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.findComponent("pgl1");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Records the new writable mechanism on the page model, then refreshes pgl2 so fields that
     * depend on it re-render.
     */
    public void handleWritableMechanismChange(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setCurrentWritableMechanism(newValue);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("pgl2");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * The submitted job is stored on the page model before the job popup is shown.
     */
    public void handlePurgeFilesFromOMSLocs(DialogEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        Job job = pm.submitPurgeFromOMSLocationsJob();
        pm.setLastSubmittedJob(job);
        showjobPopup();
    }

    /**
     * Same sequence as the purge handler: submit the move job, record it, open the job popup.
     */
    public void handleMoveEntityFromOMSLocation(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        Job job = pm.moveEntityFilesFromOMSLocation();
        pm.setLastSubmittedJob(job);
        showjobPopup();
    }

    /**
     * Empty hints show the popup at its default position.
     */
    private void showjobPopup()
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_jobPopup.getComponent().show(hints);
    }

    /**
     * Prepares migration with no plugin type when the popup loads; handleMigDestPluginTypeChange
     * repeats this with the chosen type.
     */
    public void handleMigratePrepare(PopupFetchEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.prepareForTenantMigration(null);
    }

    /**
     * Saves the new OMS storage, then reads its name and path back from the page model to build
     * the success text. The text goes to setConfMsg rather than the inline area and is presented
     * by the bound confirmation popup, which getConfirmationPopup returns as null when unbound.
     */
    public void handleReturnAddStorageEvent(DialogEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.saveOMSStorage();
        String detailMsg = null;
        String locName = pm.getOMSStorageName();
        String locPath = pm.getOMSStoragePath();
        // Name then path, in the order the bundle key is formatted with.
        Object[] args =
                { locName, locPath };
        detailMsg =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_OMS_LOC_SUCC_MSG", args,
                        NLSUtil.getClientLocale());

        pm.setConfMsg(detailMsg);
        UIComponent comp = event.getComponent();
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.findComponent("pgl1");
        AdfUtil.addPartialTarget(comp);
        // Relative id pc1:oslt is resolved from pgl1 to find the OMS table inside its panel
        // collection.
        RichTable rt = (RichTable) comp.findComponent("pc1:oslt");
        if (rt != null && rt.getSelectedRowKeys() != null)
            rt.getSelectedRowKeys().clear();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        getConfirmationPopup().show(hints);
    }

    /**
     * A null result from checkOMSLocAccessibility means the location is reachable, so a success
     * text with its name and path is built; any other result is shown as it is.
     */
    public void handleCheckOMSLocAccessibility(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String detailMsg = pm.checkOMSLocAccessibility();
        if (detailMsg == null) {
            String locName = pm.getSelectedOMSLocName();
            String locPath = pm.getSelectedOMSLocPath();
            Object[] args =
                    { locName, locPath };
            detailMsg =
                    UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACCESSIBLE_DONE_MSG", args,
                            NLSUtil.getClientLocale());
        }
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                "emT:inlineMsgParentLayout");
    }

    /**
     * Stores the selected row on the page model and resets the stored action, then refreshes t1
     * and m2 so toolbar buttons re-evaluate their render rules.
     */
    public void handleOMSLocSelection(SelectionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setSelectedOMSLoc(TableUtilBean.getSelectedRowData(event));
        pm.setCurrentAction(null);
        //always set action default to  null for table selection event
        // otherwise when earlier action failed, the selection would carry
        // the failed action, then the purge/refresh button would not render
        UIComponent comp = event.getComponent();
        comp = comp.getParent();
        comp = comp.findComponent("t1");
        AdfUtil.addPartialTarget(comp);
        // m2 is searched from t1, so it must be reachable from t1's naming container.
        comp = comp.findComponent("m2");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * A null result means the stats were refreshed, and client script showpopup_p1 opens a popup;
     * otherwise the returned text is shown inline, with false as the flag where most other
     * handlers pass true. The pc1 collection is refreshed either way.
     */
    public void handleOMSLocRefresh(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String inlineMsg = pm.refreshLocationStats();
        if (null == inlineMsg) {
            AdfUtil.addScript("showpopup_p1();");
        } else {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, false,
                    "emT:inlineMsgParentLayout");
        }
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("pc1");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Builds confirmation data from the core swlib message bundle and client locale, with the
     * question text and yes-button label key. The completion id targets emT:r5:confirmPopup, and
     * the reply comes back through this class's handleConfirmation as the ConfirmationDlgListener.
     */
    public void launchConfirmationDialog(String text, String yesButtonLabelId)
    {
        // show the confirmation dialog
        String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";
        Locale locale = NLSUtil.getClientLocale();
        ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);
        data.setQuestionText(text);
        data.setYesButtonLabelKey(yesButtonLabelId);
        data.setCompleteId("emT:r5:confirmPopup");

        ConfirmationDlgUtil.showConfirmationDlg(data,
                "core_swlib_tenantadmin_console_viewBean");

    }

    /**
     * Name and path are sanitized before being formatted into the message. An unused location gets
     * OMS_LOC_REMOVE and a yes/no dialog; a used one gets MIGRATE_AND_REMOVE and opens popup
     * mvputen, so its content can be moved first.
     */
    public void handleOMSLocRemove(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
        String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
        boolean used = pm.isSelectedOMSLocUsed();
        //check if there are related relocate or delete jobs which are in queue or running
        pm.checkRelatedMigJob();
        if (!used) {
            pm.setCurrentAction(SwlibTenantAdminPageModel.Action.OMS_LOC_REMOVE);
            Object[] args =
                    { locName, locPath };
            String cm =
                    UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_REMOVE_CONFIRMATION_MSG",
                            args, NLSUtil.getClientLocale());
            launchConfirmationDialog(cm, "REMOVE_LBL");
        } else {
            pm.setCurrentAction(SwlibTenantAdminPageModel.Action.MIGRATE_AND_REMOVE);
            UIComponent comp = event.getComponent();
            RichPopup popup = (RichPopup) comp.findComponent("mvputen");
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        }

    }

    /**
     * The action is stored before the dialog opens, because handleConfirmation reads it when the
     * user answers.
     */
    public void handleActivateEvent(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = getPageModel();
        pm.setCurrentAction(SwlibTenantAdminPageModel.Action.OMS_LOC_ACTIVATE);
        String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
        String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
        Object[] args =
                { locName, locPath };
        String cm =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOC_ACTIVATE_CONFIRMATION_MSG",
                        args, NLSUtil.getClientLocale());
        launchConfirmationDialog(cm, "ACTIVATE_LBL");
    }

    /**
     * Mirrors handleActivateEvent but uses the tenant deactivate message key and the deactivate
     * button label.
     */
    public void handleDeactivateEvent(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = getPageModel();
        pm.setCurrentAction(SwlibTenantAdminPageModel.Action.OMS_LOC_DEACTIVATE);
        String locName = UIUtil.sanitize(pm.getSelectedOMSLocName());
        String locPath = UIUtil.sanitize(pm.getSelectedOMSLocPath());
        Object[] args =
                { locName, locPath };
        String cm =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                        "TENANT_LOC_DEACTIVATE_CONFIRMATION_MSG", args, NLSUtil.getClientLocale());
        launchConfirmationDialog(cm, "DEACTIVATE_LBL");
    }

    /**
     * Removes the selected location with no confirmation step, then clears and refreshes the OMS
     * table.
     */
    public void handleRemoveOMSLocation(ActionEvent event)
    {
        getPageModel().removeOMSLocation();
        refreshOMSConfigTabPanelCollection(event.getComponent());
    }

    /**
     * Looks up pc1 from comp's naming container, clears the oslt selection inside it and refreshes
     * the collection.
     */
    private void refreshOMSConfigTabPanelCollection(UIComponent comp)
    {
        // find panelcollection of oms tab
        comp = comp.findComponent("pc1");
        AdfUtil.addPartialTarget(comp);
        RichTable rTbl = (RichTable) comp.findComponent("oslt");
        if (rTbl != null) {
            rTbl.getSelectedRowKeys().clear();
        }
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Resolved on each call, so handlers always work on the page model of the current page flow.
     */
    private SwlibTenantAdminPageModel getPageModel()
    {
        String pageModelName = "pageFlowScope.core_swlib_tenantadmin_console_pageModel";
        return (SwlibTenantAdminPageModel) AdfUtil.resolveVariable(pageModelName);
    }

    /**
     * Recomputes migration choices for the chosen destination plugin type, then refreshes mten to
     * show them.
     */
    public void handleMigDestPluginTypeChange(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        SwlibTenantAdminPageModel pm = getPageModel();
        pm.prepareForTenantMigration(newValue);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("mten");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Refreshes ph12ten, a sibling found through the changed field's parent.
     */
    public void handleMovingToLocChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent comp = valueChangeEvent.getComponent();
        comp = comp.getParent().findComponent("ph12ten");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Assumes the button sits in a panel group layout inside a dialog inside a popup; each cast
     * fails with ClassCastException if that nesting changes. The mvputen popup is then found from
     * the outer popup and cancelled.
     */
    public void handleMigRemCancel(ActionEvent event)
    {
        UIComponent comp = event.getComponent();
        comp = (RichPanelGroupLayout) comp.getParent();
        comp = (RichDialog) comp.getParent();
        comp = (RichPopup) comp.getParent();
        comp = comp.findComponent("mvputen");
        ((RichPopup) comp).cancel();
    }

    /**
     * handleTenantConfig returns a job or null. After popup p3 closes, dedicated mode shows the
     * job popup when a job was submitted and the confirmation popup when not; other usage modes
     * show nothing here. The usage mode is cleared only after it has been checked.
     */
    public void handleConfigureTenant(ActionEvent actionEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        Job fromRootToTenantLocation = null;
        fromRootToTenantLocation = pm.handleTenantConfig();
        pm.setCurrentAction(SwlibTenantAdminPageModel.Action.CONFIG_TENANT);

        UIComponent comp = actionEvent.getComponent();
        comp = comp.getParent();
        UIComponent popup = comp.findComponent("p3");

        ((RichPopup) popup).cancel();

        // Only the exact, case-sensitive value Dedicated takes this branch.
        if ("Dedicated".equals(pm.getUsageMode())) {
            if ((null != fromRootToTenantLocation)) {
                showjobPopup();
            } else {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                getConfirmationPopup().show(hints);
            }

        }
        pm.setUsageMode(null);
        // From p3's parent, three more levels up is where pgl1 is looked for; the refresh is
        // skipped if it is not found.
        comp = comp.getParent().getParent().getParent();
        comp = comp.findComponent("pgl1");
        if (null != comp) {
            AdfUtil.addPartialTarget(comp);
        }

    }

    /**
     * Closes popup p3, found from the cancel button, without touching the page model.
     */
    public void cancelConfigureTenant(ActionEvent actionEvent)
    {
        UIComponent comp = actionEvent.getComponent();
        UIComponent popup = comp.findComponent("p3");

        ((RichPopup) popup).cancel();
    }

    /**
     * Returns null until setJobPopup has been called.
     */
    public RichPopup getJobPopup()
    {
        return ((m_jobPopup == null) ? null : m_jobPopup.getComponent());
    }

    public void setJobPopup(RichPopup p)
    {
        // The component is kept through ComponentReference so the bean does not hold the component
        // instance across requests.
        m_jobPopup = ComponentReference.<RichPopup> newUIComponentReference(p);
    }

    /**
     * With no execution id nothing happens; otherwise the job run page URL is built from the
     * servlet context and the browser is redirected. A failed redirect only prints the stack trace
     * and the user stays on this page.
     */
    public void handleJobDetailsView(ActionEvent actionEvent)
    {
        String execId = this.getPageModel().getJobExecutionId();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExternalContext exContext = facesContext.getExternalContext();
        ServletContext servletContext =
                (ServletContext) facesContext.getExternalContext().getContext();
        String jobRunUrl = "";
        if (execId != null) {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
            jobRunUrl = urlCreator.createJobsRunPageURL(servletContext);

            try {

                exContext.redirect(jobRunUrl);
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the storage type through the same setter as the writable mechanism handler, then
     * refreshes s8.
     */
    public void handleStorageTypeChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent comp = valueChangeEvent.getComponent();
        String newValue = (String) valueChangeEvent.getNewValue();
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setCurrentWritableMechanism(newValue);
        comp = comp.getParent();
        comp = comp.findComponent("s8");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Clears storage name, host and location before recording the new mode, so choices made under
     * the old mode do not carry over; location is reset to an empty string rather than null.
     */
    public void handleUsageModeChangeConfig(ValueChangeEvent valueChangeEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setStorageName(null);
        pm.setSelectedHostName(null);
        pm.setSelectedLocation("");
        pm.setUsageMode((String) valueChangeEvent.getNewValue());
        UIComponent comp = valueChangeEvent.getComponent();
        comp = comp.getParent();
        comp = comp.findComponent("g2");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Checks the root location, then opens p3 aligned after the start of the launching component.
     */
    public void handleRootLocNotCreated(ActionEvent actionEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.checkRootLocCreated();
        RichPopup rp = (RichPopup) actionEvent.getComponent().findComponent("p3");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent())
                .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent())
                .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                        RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        rp.show(hints);
    }

    /**
     * Clears the tenant table selection and refreshes the table's parent panel collection. The
     * confirmation text is shown only when it is non-null and non-empty; m_tenantLocTable must
     * already be bound.
     */
    public void handleAllocateQuota(DialogEvent dialogEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.allocateQuota();
        if (null != this.m_tenantLocTable.getComponent().getSelectedRowKeys()) {
            this.m_tenantLocTable.getComponent().getSelectedRowKeys().clear();
        }

        // The cast requires the table's direct parent to be a RichPanelCollection.
        RichPanelCollection pc1 =
                (RichPanelCollection) this.m_tenantLocTable.getComponent()
                        .getParent();
        AdfUtil.addPartialTarget(pc1);

        if (null != pm.getConfMsg() && !pm.getConfMsg().isEmpty()) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, pm.getConfMsg(),
                    false, "emT:inlineMsgParentLayout");
        }

    }

    public void setConfirmationPopup(RichPopup p)
    {
        m_confirmationPopup = ComponentReference.<RichPopup> newUIComponentReference(p);
    }

    public RichPopup getConfirmationPopup()
    {
        return ((m_confirmationPopup == null) ? null : m_confirmationPopup
                .getComponent());
    }

    /**
     * Does nothing for a null table or a null selection set.
     */
    public void clearTenantLocTable(RichTable t)
    {

        if (null != t && null != (t.getSelectedRowKeys())) {
            t.getSelectedRowKeys().clear();
        }
    }

    /**
     * When a purge is needed, the PURGE action is stored and popup shrpu opens; otherwise control
     * goes to UIUtil.throwNoDeletedEntitiesException.
     */
    public void handlePurge(ActionEvent actionEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        boolean reqd = pm.isPurgeReqd();
        if (reqd) {
            pm.setCurrentAction(SwlibTenantAdminPageModel.Action.PURGE);
            UIComponent comp = actionEvent.getComponent();
            RichPopup popup = (RichPopup) comp.findComponent("shrpu");
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        } else {
            UIUtil.throwNoDeletedEntitiesException();
        }

    }

    /**
     * Loads the upload target-selector bean into the target selector parameters before the
     * selector opens.
     */
    public void prepareTargetSelector(ActionEvent event)
    {
        TargetSelectorUIBean targetSelectorUIBean = null;
        targetSelectorUIBean = UIUtil.getTSBeanForUpload();
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    /**
     * Only the first selected target is used as the host, and nothing changes when none is
     * selected.
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        // Fetching the user selected Host
        List selHost = bean.getSelectedTargets();
        if (selHost != null && selHost.size() > 0) {
            this.getPageModel().setSelectedHostName(
                    bean.getSelectedTargets().get(0).getTargetName());
            // The cast picks the List overload of setSelectedLocation, since a String overload is
            // also called elsewhere in this class.
            this.getPageModel().setSelectedLocation((List) null);

            UIComponent comp = re.getComponent();
            comp = comp.findComponent("pff");
            AdfUtil.addPartialTarget(comp);
        }
    }

    public void returnFromRFB(ReturnEvent event)
    {
        // The returned file list is stored as it is, and the caller's parent is refreshed to show
        // it.
        List selFiles = (ArrayList) event.getReturnValue();
        this.getPageModel().setSelectedLocation(selFiles);
        UIComponent comp = event.getComponent();
        comp = comp.getParent();
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Hidden while the stored action is OMS_LOC_REMOVE, MIGRATE_AND_REMOVE or PURGE; shown for a
     * null action or any other. For example, after a row selection resets the action to null, it
     * returns true.
     */
    public boolean isRenderAllocateQuotaButton()
    {
        SwlibTenantAdminPageModel.Action action = this.getPageModel().getCurrentAction();
        if ((null != action)
                && (action.equals(SwlibTenantAdminPageModel.Action.OMS_LOC_REMOVE)
                        || action.equals(SwlibTenantAdminPageModel.Action.MIGRATE_AND_REMOVE) || action
                        .equals(SwlibTenantAdminPageModel.Action.PURGE))) {
            return false;
        }
        return true;
    }

    /**
     * On the first non-null binding, any selection left on the table is cleared. The reference is
     * then replaced on every call, so it follows the latest component instance.
     */
    public void setTenantLocTable(RichTable t)
    {
        if (((m_tenantLocTable == null) && (t != null))) {
            m_tenantLocTable = ComponentReference.<RichTable> newUIComponentReference(t);
            RichTable tt = t;
            if (null != tt.getSelectedRowKeys()) {
                tt.getSelectedRowKeys().clear();
            }
        }
        m_tenantLocTable = ComponentReference.<RichTable> newUIComponentReference(t);
    }

    public RichTable getTenantLocTable()
    {
        return ((m_tenantLocTable == null) ? null : m_tenantLocTable.getComponent());

    }

    /**
     * Blanks the name and path fields and marks the action OMS_LOC_ADD each time the add popup
     * loads.
     */
    public void handleAddOMSLocPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setOMSStorageName(null);
        pm.setOMSStoragePath(null);
        pm.setCurrentAction(SwlibTenantAdminPageModel.Action.OMS_LOC_ADD);

    }

    public void setCredNameInputText(RichInputText credNameInputText)
    {
        this.m_credNameInputText = credNameInputText;
    }

    public RichInputText getCredNameInputText()
    {
        return m_credNameInputText;
    }

    /**
     * Creates the credential, refreshes the credential name field when it is bound, and shows any
     * returned text.
     */
    public void handleNewLocCred(DialogEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String detailMsg = pm.newLocCred();
        if (null != this.getCredNameInputText()) {
            AdfUtil.addPartialTarget(this.getCredNameInputText());
        }
        if (detailMsg != null) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                    "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Resets the credential bean, then climbs until it reaches a component with id pgl1; the
     * button must sit under one, or the walk runs off the tree. Popup crdQ is then found from
     * there and shown.
     */
    public void handleNewOMSLocCred(ActionEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setNewCredBean();

        UIComponent comp = event.getComponent();
        while (!comp.getId().equals("pgl1") == true) {
            comp = comp.getParent();
        }
        comp = comp.findComponent("crdQ");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        ((RichPopup) comp).show(hints);

    }

    /**
     * Resets the credential bean each time the credential popup loads, so earlier input is
     * dropped.
     */
    public void handleCredPopupFetch(PopupFetchEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        pm.setNewCredBean();
    }

    /**
     * Saves the credential edit and shows the returned text only when it is non-null.
     */
    public void handleEditLocCred(DialogEvent event)
    {
        SwlibTenantAdminPageModel pm = this.getPageModel();
        String detailMsg = pm.editLocCred();
        if (detailMsg != null) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true,
                    "emT:inlineMsgParentLayout");
        }

    }
}
