/*
 * Turns JSF events from an agent storage-location page into calls on a page model fetched from
 * page-flow scope, then opens popups, shows messages or re-renders components. Each handler gets
 * the page model through getPageModel, runs one model action, and then shows the job popup when a
 * job was submitted, shows a message dialog with the returned text, or adds components as partial
 * targets. Delete, activate and deactivate first store an action name on the model and open the
 * shared confirmation dialog, and handleConfirmation later runs that stored action through
 * invokeAction. The popups and the tenant location table are held as component references bound
 * through setters, so those setters must run before any handler that uses them.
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
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.AgentTenantStoragePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIExternalStorageLocation;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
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
 * Implements the confirmation listener, and launchConfirmationDialog passes this bean's
 * backing-bean scope name to the confirmation dialog.
 */
public class AgentTenantStorageViewBean implements ConfirmationDlgListener
{
    /**
     * ComponentReference looks the component up again on getComponent, so these fields keep no
     * direct link to a component tree; a null field means the matching setter has not run.
     */
    private ComponentReference<RichPopup> m_jobPopup                        = null;
    private ComponentReference<RichPopup> m_quotaPopup;
    private ComponentReference<RichPopup> m_confirmationPopup;
    private ComponentReference<RichTable> m_tenantLocTable;

    /**
     * Sets the model action to ADD whenever the agent popup content is fetched, so code that reads
     * the action sees an add rather than a value left over from an earlier delete, activate or
     * deactivate.
     */
    public void handleAgentPopupFetch(PopupFetchEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        pm.setAction("ADD");
    }
    /**
     * Acts only when the firing component's id is the yes button id; any other button leaves the
     * model untouched. It runs whichever action setAction stored last, for example DELETE after
     * deleteAgentLocation.
     */
    public void handleConfirmation(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        if ((event.getComponent().getId()).equals("sdk_cnf_yes_id")) {
            String inlineMsg = pm.invokeAction();
            UIComponent comp = event.getComponent();
            // pc1 is looked up from the button and t1 from pc1, so the table must be reachable
            // from that panel collection; clearing its selection stops a removed or changed row
            // from staying selected after the refresh.
            comp = comp.findComponent("pc1");

            AdfUtil.addPartialTarget(comp);
            RichTable rTbl = (RichTable)comp.findComponent("t1");
            rTbl.getSelectedRowKeys().clear();

            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Stores the clicked row as the selected agent location and resets the action to null, so a
     * pending ADD or DELETE does not carry over to the new selection.
     */
    public void handleSelectAgentLoc(SelectionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        pm.setSelectedAgentLocation(TableUtilBean.getSelectedRowData(event));
        pm.setAction(null);
        UIComponent comp = (UIComponent)event.getSource();
        comp = comp.getParent();
        // m1 is looked up from the table's parent and t2 from m1, so both must be reachable in
        // that order for the two refreshes to work.
        comp = comp.findComponent("m1");
        AdfUtil.addPartialTarget(comp);
        comp = comp.findComponent("t2");
        AdfUtil.addPartialTarget(comp);
    }

    public void handleCheckAccessibility(ActionEvent event)
    {

        AgentTenantStoragePageModel pm = getPageModel();
        // A null return means the check passed, and the success text is then built here; any other
        // return is the failure text and is shown as it is.
        String detailMsg = pm.checkWritbleAgentLocAccessibility();
        if (detailMsg == null) {
            UIExternalStorageLocation agentLoc = pm.getSelectedAgentLocation();
            String locName = agentLoc.getName();
            String hostName = agentLoc.getHost();
            String locPath = agentLoc.getFilePath();
            // For example, name L1, host h1 and path /a give the arguments {L1, h1, /a}, which are
            // formatted into AGT_LOC_ACCESSIBLE_DONE_MSG in the client locale.
            Object[] args = { locName, hostName, locPath };
            detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AGT_LOC_ACCESSIBLE_DONE_MSG", args,
                                                  NLSUtil.getClientLocale());
        }

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");

    }

    /**
     * Entry point for a plain action button; it shares handleMoveEntityFromAgentLocation with the
     * dialog entry point below.
     */
    public void handleMoveEntityFromAgentLoc(ActionEvent event)
    {
        handleMoveEntityFromAgentLocation(event);
    }

    /**
     * Entry point for a dialog; both entry points can delegate because both event types are
     * FacesEvent.
     */
    public void handleMoveEntityFromExtAgentLoc(DialogEvent event)
    {
        handleMoveEntityFromAgentLocation(event);
    }

    public void handleMoveEntityFromAgentLocation(FacesEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // A writable agent moves its files through a submitted job that is tracked in the job
        // popup. Every other agent type gets a direct call that returns a message at once.
        if (UIUtil.WRITABLE_AGENT.equals(pm.getAgentType())) {
            Job job = pm.moveEntityFilesFromAgentLocation();
            pm.setLastSubmittedJob(job);
            showjobPopup();
        } else {
            String msg = pm.moveEntityFromRefAgentLocation();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, false, "emT:inlineMsgParentLayout");
            UIComponent comp = event.getComponent();
            // t1 is searched from the event component, and its selection is cleared so no moved
            // row stays selected; the event component itself is then re-rendered.
            RichTable rTbl = (RichTable)comp.findComponent("t1");
            rTbl.getSelectedRowKeys().clear();
            AdfUtil.addPartialTarget(comp);
        }
    }

    /**
     * Relies on setJobPopup having bound the popup; the empty hints show it at its default
     * position.
     */
    private void showjobPopup()
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_jobPopup.getComponent().show(hints);
    }

    public void prepareTargetSelector(ActionEvent event)
    {
        // Builds a single-select host selector and hands it to TargetSelectorUtils; the host is
        // picked in the selector, not here.
        TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
        String tgtTitle =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_TGT_SEL_TITLE", NLSUtil.getClientLocale());
        m_targetSelectorUIBean.setPageHeader(tgtTitle);

        m_targetSelectorUIBean.setSimpleSearchFilters(1);
        TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
        List<String> types = new ArrayList<String>();

        AgentTenantStoragePageModel pm = getPageModel();

        // Only for writable agents is the search narrowed by SQL to hosts that also run an agent
        // target and a console OMS whose state is UP.
        if (pm.getAgentType().equals(UIUtil.WRITABLE_AGENT)) {
            // Restrict the selectable hosts to those running an OMS console that is up
            String sql =
                "SELECT distinct target_guid from mgmt_targets where target_type='host' AND  host_name IN " +
                "(SELECT distinct t.host_name FROM mgmt_oms_states os, mgmt_current_availability ca, mgmt_targets t " +
                "WHERE os.host_name = t.host_name AND t.target_type = 'oracle_emd' AND t.target_guid = ca.target_guid AND " +
                "upper(os.status) ='UP' AND application_type = 'console')";
            List hidden = new ArrayList();
            // The SQL filter goes in the hidden filter list and applies together with the host
            // type restriction set below.
            hidden.add(new SQLTargetFilter(sql));
            tsSearchBean.setHiddenFilters(hidden);
        }
        types.add("host");
        // The same one-entry list serves as both the searched types and the types the user can
        // choose, so only hosts can be picked.
        tsSearchBean.setTargetTypes(types);
        tsSearchBean.setTargetTypesToChooseFrom(types);
        m_targetSelectorUIBean.setSearchBean(tsSearchBean);
        m_targetSelectorUIBean.setSingleSelect(true);
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    /**
     * Submits the purge job, records it as the last submitted job and opens the job popup, the
     * same path a writable-agent move takes.
     */
    public void handlePurgeFilesFromAGENTLocs(DialogEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        Job job = pm.submitPurgeFromAGENTLocationsJob();
        pm.setLastSubmittedJob(job);
        showjobPopup();
    }

    public void returnFromTargetSelector(ReturnEvent re)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)(re.getReturnValue());
        AgentTenantStoragePageModel pm = getPageModel();
        List selHost = bean.getSelectedTargets();
        // An empty or null selection changes nothing. Otherwise the first selected host's name is
        // stored and the chosen location list is reset, so files picked earlier are not kept with
        // the new host.
        if ((null != selHost) && (0 < selHost.size())) {
            pm.setSelectedHostName(bean.getSelectedTargets().get(0).getTargetName());
            pm.setSelectedLocation((List)null);
            UIComponent comp = re.getComponent();
            // Refreshes exaDlg when it can be found, otherwise d4; when neither is found nothing
            // is refreshed.
            comp = comp.findComponent("exaDlg");
            if (comp == null) {
                comp = re.getComponent().findComponent("d4");
            }
            if (null != comp) {
                AdfUtil.addPartialTarget(comp);
            }
        }
    }

    public AgentTenantStoragePageModel getPageModel()
    {
        // Resolves the page model by expression on every call rather than caching it, so each
        // handler works on the current page-flow instance.
        return (AgentTenantStoragePageModel)AdfUtil.resolveVariable("pageFlowScope.core_swlib_agent_tenant_storage_pageModel");
    }

    public void returnFromRFB(ReturnEvent event)
    {
        // The browser's return value is cast to ArrayList and stored as the selected location;
        // then exaDlg, or d4 when exaDlg is absent, is refreshed.
        List selFiles = (ArrayList)event.getReturnValue();
        getPageModel().setSelectedLocation(selFiles);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("exaDlg");
        if (comp == null) {
            comp = event.getComponent().findComponent("d4");
        }
        AdfUtil.addPartialTarget(comp);
    }

    public void handleDialog(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        UIComponent source = ((UIComponent)event.getSource());
        // Only the okbtn button saves. Any other button skips straight to resetting the name field
        // and hiding the popup.
        if (source.getId().equals("okbtn")) {
            pm.saveAgentLocation();
            String inlineMsg = null;
            // The success message is stored as the confirmation text before the confirmation popup
            // opens, and the storage name becomes the selected source location name.
            inlineMsg = pm.getSaveAGTLocSuccMsg(false);
            pm.setConfMsg(inlineMsg);
            m_tenantLocTable.getComponent().getSelectedRowKeys().clear();
            // Casts the table's direct parent, so the tenant table must sit right inside a panel
            // collection; that collection is re-rendered to show the cleared selection.
            RichPanelCollection pc1 = (RichPanelCollection)m_tenantLocTable.getComponent().getParent();
            AdfUtil.addPartialTarget(pc1);
            pm.setSelectedAgentSrcLocName(pm.getStorageName());
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            getConfirmationPopup().show(hints);
        }
        // Resetting sname drops its submitted value whatever button was pressed, so the next
        // opening of exaPop starts from the model value.
        RichInputText name = (RichInputText)source.findComponent("sname");
        name.resetValue();
        RichPopup popup = (RichPopup)source.findComponent("exaPop");
        popup.hide();
    }

    public void deleteAgentLocation(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // Whether the location is in use is read before the migration-job check; that result alone
        // chooses between the delete confirmation and the move popup.
        boolean used = pm.isWritableAGTLocUsed();
        if (pm.getAgentType().equals(UIUtil.WRITABLE_AGENT)) {
            pm.checkRelatedMigJob();
        }
        // Name, host and path are passed through UIUtil.sanitize before they are placed into the
        // question text.
        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
        if (!used) {
            pm.setAction("DELETE");
            String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
            String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());
            Object[] args = { locName, hostName, locPath };
            String cm =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_EXT_AGT_QUES", args,
                                          NLSUtil.getClientLocale());
            launchConfirmationDialog(cm, "REMOVE_LBL");
        } else {
            // For an in-use location, only a writable agent opens the mvagpu popup. For other
            // agent types popup stays null and nothing is shown.
            UIComponent comp = event.getComponent();
            RichPopup popup = null;
            if (pm.getAgentType().equals(UIUtil.WRITABLE_AGENT)) {
                popup = (RichPopup)comp.findComponent("mvagpu");
            }
            if (popup != null) {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                //this will show popup
                popup.show(hints);
            }
        }
    }

    public void activateAgentLocation(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // ACTIVATE is stored first, so handleConfirmation runs it if the user confirms. The
        // question embeds the sanitized name, host and path, and the yes button uses ACTIVATE_LBL.
        pm.setAction("ACTIVATE");
        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
        String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
        String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());
        Object[] args = { locName, hostName, locPath };
        String cm =
            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_LOC_QUESTION_ID", args,
                                      NLSUtil.getClientLocale());
        launchConfirmationDialog(cm, "ACTIVATE_LBL");
    }

    public void deActivateAgentLocation(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // Same pattern as activation with DEACTIVATE, DEACTIVATE_LOC_QUESTION_ID and
        // DEACTIVATE_LBL.
        pm.setAction("DEACTIVATE");
        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
        String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
        String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());
        Object[] args = { locName, hostName, locPath };
        String cm =
            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DEACTIVATE_LOC_QUESTION_ID", args,
                                      NLSUtil.getClientLocale());
        launchConfirmationDialog(cm, "DEACTIVATE_LBL");
    }

    // Launch the confirmation popup
    public void launchConfirmationDialog(String text, String yesButtonLabelId)
    {
        // Bundle given to ConfirmationData together with the yes-button label key, so keys such as
        // REMOVE_LBL, ACTIVATE_LBL and DEACTIVATE_LBL are passed with this bundle name.
        final String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";
        Locale locale = NLSUtil.getClientLocale();

        //Create Confirmation Data Object
        ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);

        data.setQuestionText(text);
        data.setYesButtonLabelKey(yesButtonLabelId);
        // The complete id is an absolute client id, so the page must contain a component at
        // emT:r5:r1:confirmPopup.
        data.setCompleteId("emT:r5:r1:confirmPopup");
        //Launch the Popup
        ConfirmationDlgUtil.showConfirmationDlg(data, "backingBeanScope.core_swlib_agent_tenant_storage_viewBean");
    }

    public void handleCurrentAgentLoc(ActionEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // A fresh credential bean is set before the popup opens, so each opening starts with new
        // credential state.
        pm.setNewCredBean();
        UIComponent comp = event.getComponent();
        // Walk up to the enclosing panel collection
        while (true) {
            if (comp.getId().equals("pc1")) {
                break;
            } else {
                comp = comp.getParent();
            }
        }
        comp = comp.findComponent("crdP");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        ((RichPopup)comp).show(hints);
    }

    public void handleEditAGTLocCred(DialogEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        String detailMsg = pm.editAGTLocCred();
        // A null result shows no dialog; only returned text is displayed.
        if (detailMsg != null) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");
        }
    }

    public void handleEditAGTLoc(DialogEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        String detailMsg = pm.editAGTLoc();
        UIComponent comp = event.getComponent();
        // Resets itnl1 so the next edit shows the model value rather than the last submitted text.
        // It then clears t1's selection and refreshes pc1 if pc1 is found.
        RichInputText rText = (RichInputText)comp.findComponent("itnl1");
        rText.resetValue();
        RichTable rTable = (RichTable)comp.findComponent("t1");
        rTable.getSelectedRowKeys().clear();
        comp = comp.findComponent("pc1");
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");
    }

    public void handleAgentLocRefresh(ActionEvent event)
    {
        // A null return shows the job popup; any returned text is shown as an inline message
        // instead. pc1 is refreshed in both cases.
        String inlineMsg = getPageModel().refreshLocationStats();
        if (null == inlineMsg) {
            showjobPopup();
        } else {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, false, "emT:inlineMsgParentLayout");
        }
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("pc1");
        AdfUtil.addPartialTarget(comp);
    }

    public void handleJobDetailsView(ActionEvent actionEvent)
    {
        // Without an execution id nothing happens. Otherwise the job run page URL is built from
        // the servlet context and the browser is redirected to it.
        String execId = getPageModel().getJobExecutionId();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExternalContext exContext = facesContext.getExternalContext();

        ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();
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
     * Wraps the bound popup in a component reference; showjobPopup depends on this having run.
     */
    public void setJobPopup(RichPopup m_jobPopup)
    {
        this.m_jobPopup = ComponentReference.newUIComponentReference(m_jobPopup);
    }

    public RichPopup getJobPopup()
    {
        // Returns null while no popup is bound.
        return m_jobPopup == null ? null : m_jobPopup.getComponent();
    }

    public void handleMigDestPluginTypeChange(ValueChangeEvent event)
    {
        String newValue = (String)event.getNewValue();
        // Rebuilds the migration state for the newly chosen plug-in type and re-renders ph12 so
        // the page shows it.
        getPageModel().prepareForMigration(newValue);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("ph12");
        AdfUtil.addPartialTarget(comp);
    }

    public void handleMigratePrepare(PopupFetchEvent event)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // Prepares migration with no type chosen each time the migrate popup is fetched, before
        // any type change arrives through handleMigDestPluginTypeChange.
        pm.prepareForMigration(null);
    }

    public void handleMovingToLocChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent comp = valueChangeEvent.getComponent();
        // ph12 is looked up from the parent of the changed field and re-rendered.
        comp = comp.getParent().findComponent("ph12");
        AdfUtil.addPartialTarget(comp);
    }

    public void handleMigRemCancel(ActionEvent event)
    {
        UIComponent comp = event.getComponent();
        // Climbs exactly three parents from the button before searching for mvagpu, so the
        // button's nesting depth under that container must stay the same.
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.findComponent("mvagpu");
        ((RichPopup)comp).cancel();
    }

    public void prepareForEditAGTLoc(PopupFetchEvent popupFetchEvent)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // Lets the model fill its edit state before the edit popup content is rendered.
        pm.prepareForEdit();
    }

    public void handleTenantStatusChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent comp = valueChangeEvent.getComponent();
        // Re-renders pgl41, which is looked up from the parent of the changed status field.
        comp = comp.getParent().findComponent("pgl41");
        AdfUtil.addPartialTarget(comp);
    }
    public void returnFromTargetSelectorForReconfig(ReturnEvent re)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)(re.getReturnValue());
        AgentTenantStoragePageModel pm = getPageModel();
        List selHost = bean.getSelectedTargets();
        // Same host handling as returnFromTargetSelector, but it refreshes exaDlg1 and dialog1
        // independently, each only when found.
        if ((null != selHost) && (0 < selHost.size())) {
            pm.setSelectedHostName(bean.getSelectedTargets().get(0).getTargetName());
            pm.setSelectedLocation((List)null);
            UIComponent comp = re.getComponent();
            comp = comp.findComponent("exaDlg1");
            if (null != comp) {
                AdfUtil.addPartialTarget(comp);
            }
            comp = re.getComponent();
            comp = comp.findComponent("dialog1");
            if (null != comp) {
                AdfUtil.addPartialTarget(comp);
            }
        }
    }

    public void returnFromRFBforReconfig(ReturnEvent event)
    {
        // Same as returnFromRFB, but it refreshes exaDlg1 and dialog1 independently, each only
        // when present.
        List selFiles = (ArrayList)event.getReturnValue();
        getPageModel().setSelectedLocation(selFiles);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("exaDlg1");
        if (null != comp) {
            AdfUtil.addPartialTarget(comp);
        }
        comp = event.getComponent();
        comp = comp.findComponent("dialog1");
        if (null != comp) {
            AdfUtil.addPartialTarget(comp);
        }
    }
    /**
     * Method to handle Allocate Quota .
     * @param dialogEvent
     */
    public void handleAllocateQuota(DialogEvent dialogEvent)
    {
        AgentTenantStoragePageModel pm = getPageModel();
        // After allocation the tenant table selection is cleared and its parent panel collection
        // re-rendered. The model's confirmation text is shown only when it is non-null and
        // non-empty.
        pm.allocateQuota();
        if (null != m_tenantLocTable.getComponent().getSelectedRowKeys()) {
            m_tenantLocTable.getComponent().getSelectedRowKeys().clear();
        }
        RichPanelCollection pc1 = (RichPanelCollection)m_tenantLocTable.getComponent().getParent();
        AdfUtil.addPartialTarget(pc1);
        if (null != pm.getConfMsg() && !pm.getConfMsg().isEmpty()) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, pm.getConfMsg(), false,
                                      "emT:inlineMsgParentLayout");
        }
    }
    /**
     * Set Quota Popup component
     * @param quotaPopup
     */
    public void setQuotaPopup(RichPopup quotaPopup)
    {
        // Stores a reference rather than the popup itself; getQuotaPopup returns null until this
        // has run.
        this.m_quotaPopup = ComponentReference.newUIComponentReference(quotaPopup);
    }
    /**
     * Get Quota Popup component
     * @return
     */
    public RichPopup getQuotaPopup()
    {
        return m_quotaPopup == null ? null : m_quotaPopup.getComponent();
    }
    /**
     * Shows the quota popup.
     * @param actionEvent
     */
    public void handleQuotaPopup(ActionEvent actionEvent)
    {
        getPageModel();
        // The popup comes from setQuotaPopup's binding and is shown with default hints.
        RichPopup popup = getQuotaPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
    }
    /**
     * Sets the confirmation popup component
     * @param confirmationPopup
     */
    public void setConfirmationPopup(RichPopup confirmationPopup)
    {
        // handleDialog shows this popup after a successful save, so it must be bound first.
        this.m_confirmationPopup = ComponentReference.newUIComponentReference(confirmationPopup);
    }
    /**
     * Gets the confirmation popup component
     * @return
     */
    public RichPopup getConfirmationPopup()
    {
        return m_confirmationPopup == null ? null : m_confirmationPopup.getComponent();
    }
    /**
     * Shows the purge confirmation popup if the page model reports that a purge is required,
     * otherwise reports that there are no deleted entities.
     * @param actionEvent
     */
    public void handlePurge(ActionEvent actionEvent)
    {
        //Check if purge is required i.e isPurgeReqd = true
        AgentTenantStoragePageModel pm = getPageModel();
        // When a purge is needed, the shrpu popup found from the button is opened. Otherwise
        // UIUtil.throwNoDeletedEntitiesException is called and no popup opens.
        boolean reqd = pm.isPurgeReqd();
        if (reqd == true) {
            UIComponent comp = actionEvent.getComponent();
            RichPopup popup = (RichPopup)comp.findComponent("shrpu");
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        } else {
            UIUtil.throwNoDeletedEntitiesException();
        }
    }
    public void setTenantLocTable(RichTable t)
    {
        // On the first non-null binding, any selected rows are cleared so the table starts with no
        // selection. The field is then replaced on every call.
        if ((m_tenantLocTable == null) && (t != null)) {
            m_tenantLocTable = ComponentReference.newUIComponentReference(t);
            RichTable tt = t;
            if (tt.getSelectedRowKeys() != null) {
                tt.getSelectedRowKeys().clear();
            }
        }
        this.m_tenantLocTable = ComponentReference.newUIComponentReference(t);
    }

    public RichTable getTenantLocTable()
    {
        // Returns null until setTenantLocTable has bound a table.
        return m_tenantLocTable == null ? null : m_tenantLocTable.getComponent();

    }
}
