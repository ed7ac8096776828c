/*
 * Backing-bean logic for a page that manages agent storage locations. It turns button, dialog,
 * table-selection and popup events into calls on a page model that is looked up from page-flow
 * scope on every use. Most handlers ask the model to act and then do one of two things: for work
 * submitted as a job, they record the job and show the job popup; otherwise they show an inline
 * confirmation message. They then repaint page regions found by fixed component ids. Delete,
 * activate and deactivate set the model's pending action and open a confirmation dialog whose Yes
 * button comes back through handleConfirmation. The job and confirmation popups are reached
 * through component references set by the page bindings, so those setters must run before the
 * popups are shown.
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
import oracle.adf.view.rich.component.rich.RichPopup.PopupHints;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.AgentStoragePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIExternalStorageLocation;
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
 * View bean for Agent Storage management page.
 */
public class AgentStorageViewBean implements ConfirmationDlgListener {
    /**
     * Reference of Job Submission Popup.
     */
    private ComponentReference<RichPopup> m_jobPopup=null ;

    /**
     * Reference of Confirmation Popup.
     */
    private ComponentReference<RichPopup> m_confirmationPopup ;

    /**
     * Reference of quota allocation Popup.
     */
    private RichPopup m_quotaPopup ;

    /**
     * Location table bound through setLocTable; stays null until the page binds a table, and
     * getLocTable then returns null.
     */
    private ComponentReference<RichTable> m_locTable ;

    /**
     * Acts only for the dialog's Yes button (id sdk_cnf_yes_id); any other source does nothing.
     * The model runs whichever action delete, activate or deactivate stored earlier, and the text
     * it returns is shown as an inline confirmation.
     */
    public void handleConfirmation(ActionEvent event) {

        AgentStoragePageModel pm = getPageModel() ;
        if(event.getComponent().getId().equals("sdk_cnf_yes_id") ){

            String inlineMsg = pm.invokeAction() ;

            /** Resolve any partial triggers*/
            UIComponent comp = event.getComponent() ;
            // pc1 is found from the button and repainted; t1 is looked up under pc1 so its row
            // selection is cleared after the action. The code assumes both components exist.
            comp = comp.findComponent("pc1");
            AdfUtil.addPartialTarget(comp);
            RichTable rTbl= (RichTable)comp.findComponent("t1");
            rTbl.getSelectedRowKeys().clear();

            /* display confirmation message */
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Copies the selected row into the model as the current agent location. It then repaints m1,
     * found from the table's parent, and t2 inside m1, so regions that depend on the selection
     * show the new row.
     */
    public void handleSelectAgentLoc(SelectionEvent event) {
        /** gathering POJO data at Model layer for the selected Storage Location */
        AgentStoragePageModel pm = getPageModel() ;
        pm.setSelectedAgentLocation(TableUtilBean.getSelectedRowData(event)) ;

        UIComponent comp = (UIComponent)event.getSource();
        comp = comp.getParent() ;
        comp = comp.findComponent("m1");
        AdfUtil.addPartialTarget(comp) ;
        comp = comp.findComponent("t2") ;
        AdfUtil.addPartialTarget(comp) ;

    }

    /**
    * Handles the agent location check accessibility action.
    * 
    * @param event
    */
    public void handleCheckAccessibility(ActionEvent event) {
        // A null result from the model means the check passed. In that case a success message is
        // built from the selected location; a non-null result is the model's own text and is shown
        // unchanged.
        AgentStoragePageModel  pm=getPageModel();
        String detailMsg = pm.checkWritbleAgentLocAccessibility();

        if (detailMsg == null) {
            UIExternalStorageLocation agentLoc =   pm.getSelectedAgentLocation();
            String locName =        agentLoc.getName();
            String hostName =       agentLoc.getHost();
            String locPath =        agentLoc.getFilePath();

            // The bundle message receives its arguments in this order: name, host, path.
            Object[] args = { locName, hostName, locPath };

            detailMsg =
                    UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AGT_LOC_ACCESSIBLE_DONE_MSG", args, NLSUtil.getClientLocale());
        }
        
        /* display confirmation message */
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");
        }
    
    /**
    * Handles 'Move' action on agent location
    * 
    * @param event -  ActionEvent ui component
    */
    public void handleMoveEntityFromAgentLoc(ActionEvent event) {
        // Both the ActionEvent and the DialogEvent entry points delegate here, because the shared
        // handler needs only FacesEvent.getComponent.
        handleMoveEntityFromAgentLocation(event);
    }

    /**
    * Handles 'Move' action on agent location
    * 
    * @param event -  DialogEvent ui component
    */
    public void handleMoveEntityFromExtAgentLoc(DialogEvent event) {
        handleMoveEntityFromAgentLocation(event);
    }

    /** Moves entity files out of the selected agent location,
    * by job for a writable agent, directly otherwise.
    */
   public void handleMoveEntityFromAgentLocation(FacesEvent event) {
        AgentStoragePageModel pm=getPageModel();
        if ((UIUtil.WRITABLE_AGENT).equals(pm.getAgentType()))
            {
            Job job=pm.moveEntityFilesFromAgentLocation() ;
            pm.setLastSubmittedJob(job) ;

            // showjobPopup dereferences m_jobPopup, so setJobPopup must have been called before
            // this branch runs.
            showjobPopup() ;
            }
        else
            {
            // The direct move returns a message that is shown without waiting for a job.
            String msg=pm.moveEntityFromRefAgentLocation() ;

             /** display confirmation message */
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, false, "emT:inlineMsgParentLayout");
             // t1 is searched from the event source so its selection can be cleared, then the
             // source is repainted; t1 must be reachable from the button or dialog that fired the
             // event.
             UIComponent comp = event.getComponent();
             RichTable rTbl=(RichTable)comp.findComponent("t1");
             rTbl.getSelectedRowKeys().clear();
             AdfUtil.addPartialTarget(comp);
            }


    }

    /** show job popup. used in backing beans
     *
     */
    private void showjobPopup() {
        // Empty hints show the popup with default placement. m_jobPopup starts null and is set
        // only by setJobPopup.
        PopupHints hints = new PopupHints();

        (m_jobPopup.getComponent ()).show(hints);
        
    }

    /**
     * Chooses the target-selector setup by agent type: the upload variant for a writable agent,
     * the plain one otherwise. It then passes that bean to TargetSelectorUtils; the chosen host
     * comes back through returnFromTargetSelector.
     */
    public void prepareTargetSelector(ActionEvent event) {
       TargetSelectorUIBean targetSelectorUIBean =null;
       AgentStoragePageModel pm=getPageModel();
       if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
       targetSelectorUIBean = UIUtil.getTSBeanForUpload();
       else
        targetSelectorUIBean = UIUtil.getTSBean();
       TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
        
    }

    /**
     * Submits the purge job from the dialog, records it as the model's last job and shows the job
     * popup; this path shows no message dialog.
     */
    public void handlePurgeFilesFromAGENTLocs(DialogEvent event) {
        AgentStoragePageModel pm=getPageModel();
            Job job=pm.submitPurgeFromAGENTLocationsJob() ;
            pm.setLastSubmittedJob(job) ;
            showjobPopup() ;
    }

    /**
     * Callback method for Target Selector.
     * 
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re) {

        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

        AgentStoragePageModel pm = getPageModel();
        
        // A null bean or an empty selection list skips everything below, leaving the model and
        // page as they were.
        List selHost = bean != null ? bean.getSelectedTargets() : null;
        if(selHost != null && selHost.size() > 0){
        /**
         * Set the selected host name
         */
        pm.setSelectedHostName(bean.getSelectedTargets().get(0).getTargetName());
        // Only the first selected target becomes the host. The selected location is then cleared
        // so that a file choice made before the host change does not remain, and exaDlg is
        // repainted.
        pm.setSelectedLocation((List)null);

        UIComponent comp = re.getComponent();
        comp = comp.findComponent("exaDlg");

        /**
         *Resolve any partial triggers
         */
        AdfUtil.addPartialTarget(comp);
    }
    }

    /**
     * Get PageModel instance for this page
     *
     * @return
     */
    public AgentStoragePageModel getPageModel() {
        // Every handler goes through this lookup instead of keeping the model in a field, so the
        // model's state lives in page-flow scope.
        return(AgentStoragePageModel)AdfUtil.resolveVariable("pageFlowScope.core_swlib_agent_storage_pageModel");
    }

     /**
      * File-Selector dialog handler for AGENT Defined location
      *
      * @param event return event from the file selector
      */
     public void returnFromRFB(ReturnEvent event) {
         // The cast expects an ArrayList or null. The list becomes the model's selected location,
         // and exaDlg is repainted to show it.
         List selFiles = (ArrayList)event.getReturnValue();
         getPageModel().setSelectedLocation(selFiles);
         UIComponent comp = event.getComponent();
         comp = comp.findComponent("exaDlg");

         AdfUtil.addPartialTarget(comp);
     }

    

    public void reimportMetadata(ActionEvent event) {
        AgentStoragePageModel pm=getPageModel();
        // Only the metadata job is recorded as the last submitted job; the refresh job's result is
        // discarded.
        Job job=pm.submitRegisterMetadataJob("reconfigure");
        //Always submit refresh job with metadata job
        pm.submitRefreshLocationStatsJob();
        pm.setLastSubmittedJob(job) ;
        showjobPopup() ;
 }

    /**
     * Handles every button of the location dialog. Only okbtn saves. Every source then resets
     * sname, hides exaPop and clears the selection of t1 if that table is found.
     */
    public void handleDialog(ActionEvent event) {

        AgentStoragePageModel pm = getPageModel();
        UIComponent comp;
        RichPopup popup;
        

        /** save the data at next layer if OK button is hit*/
        UIComponent source = ((UIComponent)event.getSource());
        if (source.getId().equals("okbtn")) {
            // When the save reports the first location configured, metadata registration and a
            // stats refresh are submitted and the registration job is recorded. Otherwise only a
            // save-success message is placed on the model.
            boolean firstLocConfigured =pm.saveAgentLocation();
            String inlineMsg=null;
            Job job=null;
            if(firstLocConfigured)
                {
                job=pm.submitRegisterMetadataJob();
                pm.setLastSubmittedJob(job) ;
                pm.submitRefreshLocationStatsJob();
                }
            else
                {
                inlineMsg=pm.getSaveAGTLocSuccMsg(false) ;
                pm.setConfMsg(inlineMsg);
                }

            /**
             * Resolve any partial triggers */
            comp = source.findComponent("pc1");
            AdfUtil.addPartialTarget(comp);

            /**
             * Reduce the search upwards
             */
            comp = comp.getParent();
            // Climbs four parents from pc1 before searching for psl1, so that the search reaches a
            // region outside the dialog. The chain assumes pc1 has at least four ancestors, while
            // a missing psl1 is tolerated.
            comp = comp.getParent();
            comp = comp.getParent();
            comp = comp.getParent();
            comp = comp.findComponent("psl1");
            if (comp != null) {
                AdfUtil.addPartialTarget(comp);
            }

            /**
             * Store this to use too, in confirmation dialog...
             */
            pm.setSelectedAgentSrcLocName(pm.getStorageName());
            PopupHints hints = new PopupHints();
            // getConfirmationPopup returns null until setConfirmationPopup has been called, so
            // that binding must exist before OK is pressed.
            getConfirmationPopup().show(hints);
        }

        /** Resetting name field of the stored location to blank */
        RichInputText name = (RichInputText)source.findComponent("sname");
        // This runs for every button, so cancelling also clears the typed name. sname and exaPop
        // must both be found from the source.
        name.resetValue();

        /** hide the popup dialog */
        popup = (RichPopup)source.findComponent("exaPop");
        popup.hide();

        // Unlike the lookups above, a missing t1 is tolerated here.
        RichTable rTbl= (RichTable)source.findComponent("t1");
        if(rTbl!=null)
             rTbl.getSelectedRowKeys().clear();

    }

    /**
     * An unused location gets a DELETE confirmation dialog. A used location instead opens a move
     * popup: mvagpu for a writable agent, mvexag otherwise.
     */
    public void deleteAgentLocation(ActionEvent event) {

        AgentStoragePageModel pm = getPageModel();

        boolean used = pm.isAGTLocUsed();

        // For a writable agent the model checks for a related migration job first; the result is
        // not read here.
        if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
           pm.checkRelatedMigJob();

        // Name, host and path pass through UIUtil.sanitize before they are put into the question
        // text.
        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
       
        /**
         * Check if this location is being used. i.e., files stored in this
         * location are being referred to by any deployments/jobs/patches
         */
        if (!used) {
            pm.setAction("DELETE");

            String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";

            Locale locale = NLSUtil.getClientLocale();

            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);

            // The popup id path depends on agent type: emT:r2 for a writable agent, emT:r1
            // otherwise.
            if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
               data.setCompleteId("emT:r2:confirmPopup");
            else
               data.setCompleteId("emT:r1:confirmPopup");
            

            String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
            String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());

            Object[] args = { locName, hostName, locPath };

            String cm =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_EXT_AGT_QUES", args, NLSUtil.getClientLocale());

            /** Set confirmation message and button labels */
            data.setQuestionText(cm);
            data.setYesButtonLabelKey("REMOVE_LBL");

            // The expression names this bean, a ConfirmationDlgListener, as the receiver of the
            // dialog's answer, which leads to handleConfirmation running DELETE.
            ConfirmationDlgUtil.showConfirmationDlg(data,          // ConfirmationData
                    "backingBeanScope.core_swlib_agent_storage_viewBean");

        } else {
            UIComponent comp = event.getComponent();
            RichPopup popup = null;
            
            if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
               popup = (RichPopup)comp.findComponent("mvagpu");
            else
               popup = (RichPopup)comp.findComponent("mvexag");

                 // If neither popup id is found, the click has no visible effect.
                 if (popup != null) {
                PopupHints hints = new PopupHints();
                popup.show(hints);
                   }    
                }
    }

    /**
     * Follows the same confirmation flow as delete, but without a usage check: it stores ACTIVATE
     * as the pending action, builds the question from the sanitized name, host and path, and
     * labels the Yes button ACTIVATE_LBL.
     */
    public void activateAgentLocation(ActionEvent event) {

        AgentStoragePageModel pm = getPageModel();
        pm.setAction("ACTIVATE");

        String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";

        Locale locale = NLSUtil.getClientLocale();

        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);

        if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
           data.setCompleteId("emT:r2:confirmPopup");
        else
           data.setCompleteId("emT:r1:confirmPopup");

        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
        String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
        String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());

        Object[] args = { locName, hostName, locPath };

        String cm =
            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_LOC_QUESTION_ID", args, NLSUtil.getClientLocale());

        /** Set confirmation message and button labels */
        data.setQuestionText(cm);
        data.setYesButtonLabelKey("ACTIVATE_LBL");

        /** Show the dialog box */
        ConfirmationDlgUtil.showConfirmationDlg(data,          // ConfirmationData
                "backingBeanScope.core_swlib_agent_storage_viewBean");
    }

    /**
     * Mirrors activateAgentLocation with the DEACTIVATE action, question key and button label;
     * handleConfirmation later carries the action out.
     */
    public void deActivateAgentLocation(ActionEvent event) {
        AgentStoragePageModel pm = getPageModel();
        pm.setAction("DEACTIVATE");

        String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";

        Locale locale = NLSUtil.getClientLocale();

        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);

        if(pm.getAgentType().equals(UIUtil.WRITABLE_AGENT))
           data.setCompleteId("emT:r2:confirmPopup");
        else
           data.setCompleteId("emT:r1:confirmPopup");

        String locName = UIUtil.sanitize(pm.getSelectedAGTLocName());
        String hostName = UIUtil.sanitize(pm.getSelectedAGTLocHostName());
        String locPath = UIUtil.sanitize(pm.getSelectedAGTLocPath());

        Object[] args = { locName, hostName, locPath };

        String cm =
            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DEACTIVATE_LOC_QUESTION_ID", args, NLSUtil.getClientLocale());

        /** Set confirmation message and button labels */
        data.setQuestionText(cm);
        data.setYesButtonLabelKey("DEACTIVATE_LBL");

        /** Show the dialog box */
        ConfirmationDlgUtil.showConfirmationDlg(data,          // ConfirmationData
                "backingBeanScope.core_swlib_agent_storage_viewBean");
    }

    

   /**
    * Puts a fresh credential bean on the model, walks up from the clicked component to pc1 and
    * opens the crdP popup under it. pc1 must be an ancestor of the clicked component for the loop
    * to end.
    */
   public void handleCurrentAgentLoc(ActionEvent event) {
      
       AgentStoragePageModel pm = getPageModel();
       
       pm.setNewCredBean() ;
       
       UIComponent comp = event.getComponent() ;
       
       while(!(comp.getId().equals("pc1")) )
            comp=comp.getParent();

       comp = comp.findComponent("crdP") ;

       PopupHints hints = new PopupHints();
       ((RichPopup)comp).show(hints);
       
       }

 public void handleEditAGTLocCred(DialogEvent event) {
        AgentStoragePageModel  pm=getPageModel();

        // The model returns a message only when there is something to report; a null result shows
        // nothing.
        String detailMsg = pm.editAGTLocCred();

        if( null!= detailMsg){
                  /** display confirmation message */
                  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");  
        }
 }

 public void handleEditAGTLoc(DialogEvent event) {
 
        AgentStoragePageModel pm=getPageModel();
        // After the edit, itnl1 is reset and t1's selection cleared; both must exist under the
        // dialog, while pc1 is repainted only if it is found.
        String detailMsg=pm.editAGTLoc() ;

        UIComponent comp = event.getComponent() ;
        RichInputText rText=(RichInputText)comp.findComponent("itnl1") ;
        rText.resetValue();

        RichTable rTable = (RichTable)comp.findComponent("t1");
        rTable.getSelectedRowKeys().clear();

        comp=comp.findComponent("pc1");
        if(comp!=null){
          AdfUtil.addPartialTarget(comp);
        }

       /** display confirmation message */
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");                

}

public void handleAgentLocRefresh(ActionEvent event) {

      // A null result means a refresh job was started, so the job popup is shown; a non-null
      // result is shown as a message instead. pc1 is repainted in both cases.
      String inlineMsg = getPageModel().refreshLocationStats();

      if(null== inlineMsg){
         showjobPopup();
      }
      else{
           /** display confirmation message */
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, false, "emT:inlineMsgParentLayout");
           }

    UIComponent comp = event.getComponent();
    comp = comp.findComponent("pc1");

    AdfUtil.addPartialTarget(comp);

    }

 public void handleJobDetailsView(ActionEvent actionEvent) {

       // Redirects to the job run page for the model's execution id; with a null id nothing
       // happens. An IOException from the redirect is only printed, and the user stays on this
       // page.
       String execId= getPageModel().getJobExecutionId();

        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExternalContext exContext = facesContext.getExternalContext();
        ServletContext servletContext =(ServletContext)facesContext.getExternalContext().getContext();

        String jobRunUrl="";
        if(execId!=null){
             JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
             jobRunUrl = urlCreator.createJobsRunPageURL( servletContext );
             try {
                 exContext.redirect(jobRunUrl);
             } catch (IOException e) {
             e.printStackTrace();
                }

         }
    }

    public void setJobPopup(RichPopup m_jobPopup) {
        // The popup is wrapped in a ComponentReference, which looks the component up again when
        // getComponent is called rather than holding the instance.
        this.m_jobPopup = ComponentReference.newUIComponentReference(m_jobPopup);
    }

    public RichPopup getJobPopup() {
        return m_jobPopup== null ? null : m_jobPopup.getComponent () ;
    }

    /**
     * Prepares the model for migration with the newly chosen plugin type and repaints ph12, so the
     * part of the dialog that depends on the type is redrawn.
     */
    public void handleMigDestPluginTypeChange(ValueChangeEvent event) {
        String newValue = (String)event.getNewValue();
        getPageModel().prepareForMigration(newValue);
        
       UIComponent comp = event.getComponent() ; 

       comp=comp.findComponent("ph12");
       AdfUtil.addPartialTarget(comp);
}

    public void handleMigratePrepare(PopupFetchEvent event) {
        // The fetch-time call passes null, while handleMigDestPluginTypeChange repeats the same
        // preparation with the chosen type.
        AgentStoragePageModel pm=getPageModel() ;
        //don't pass any value as this is in popupfetch
        pm.prepareForMigration(null);
       
    }

    /**
     * Only repaints ph12, found from the parent of the changed field; the model is not touched.
     */
    public void handleMovingToLocChange(ValueChangeEvent valueChangeEvent) {
        UIComponent comp = valueChangeEvent.getComponent();
        comp = comp.getParent().findComponent("ph12");
        AdfUtil.addPartialTarget(comp);
    }

    /**
     * Climbs three parents from the button to reach the container that holds mvagpu, then cancels
     * that popup. This chain fixes how deep the button may sit under that container.
     */
    public void handleMigRemCancel(ActionEvent event) {
        UIComponent comp = event.getComponent(); 

        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.getParent();
        comp = comp.findComponent("mvagpu") ;
        ((RichPopup)comp).cancel();
       
    
    }

    public void prepareForEditAGTLoc(PopupFetchEvent popupFetchEvent) {
          // Lets the model set up its edit state each time the edit popup's content is fetched.
          getPageModel().prepareForEdit();
    }

    public void handleAllocateQuota(DialogEvent dialogEvent) {
        AgentStoragePageModel pm = getPageModel();
        // allocateQuota reports through the model's confirmation message, which is read after the
        // call; a null or empty message shows no dialog.
        pm.allocateQuota();

        if(null!= pm.getConfMsg() && !pm.getConfMsg().isEmpty()){
        /** display confirmation message */
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, pm.getConfMsg(), false, "emT:inlineMsgParentLayout");
        }
    }

    public void setQuotaPopup(RichPopup quotaPopup) {
        // Unlike the job and confirmation popups, the quota popup is stored as the component
        // itself rather than as a ComponentReference.
        this.m_quotaPopup = quotaPopup;
    }

    public RichPopup getQuotaPopup() {
        return m_quotaPopup;
    }

    public void handleQuotaPopup(ActionEvent actionEvent) {
        
        // Relies on setQuotaPopup having bound the popup beforehand.
        RichPopup popup = getQuotaPopup();
        PopupHints hints = new PopupHints();
        popup.show(hints);

    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.m_confirmationPopup = ComponentReference.newUIComponentReference(confirmationPopup);
    }

    public RichPopup getConfirmationPopup() {
        return m_confirmationPopup== null ? null : m_confirmationPopup.getComponent () ;
    }

    public void handlePurge(ActionEvent actionEvent) {
        
       AgentStoragePageModel pm =  getPageModel();
       boolean reqd =  pm.isPurgeReqd();;
       
       // When the model says a purge is required, shrpu is opened to confirm it; otherwise UIUtil
       // raises the no-deleted-entities exception.
       if(reqd){
          UIComponent comp = actionEvent.getComponent(); 

          RichPopup popup = (RichPopup)comp.findComponent("shrpu");
          PopupHints hints = new PopupHints();
          popup.show(hints);
       }else{
           
           UIUtil.throwNoDeletedEntitiesException() ;
           }
    }

    /**
     * Stores a reference to the location table; the first time a table is
     * set, its row selection is cleared.
     */
      
      public void setLocTable(RichTable t) {
        // The first non-null table passed in has its selected row keys cleared. Every call,
        // including that first one, then replaces the stored reference with one built from t.
        if(m_locTable == null && t != null){m_locTable = ComponentReference.newUIComponentReference(t);
        RichTable tt = t;
        if(tt.getSelectedRowKeys() != null){
            tt.getSelectedRowKeys().clear();
        }
        }
        m_locTable = ComponentReference.newUIComponentReference(t);
    }

   /**
     * Call this method to get a reference to the table.
     */
    public RichTable getLocTable() {
        // Returns null until setLocTable has stored a reference.
        RichTable rT = m_locTable==null ? null : m_locTable.getComponent();
        return rT;
    }

}
