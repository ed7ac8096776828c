/*
 * Drives export of software library entities. Entities, a single host and a location are picked
 * through selector dialogs and stored in the view-scoped page model. On export, if file entries
 * are not ready, an HTML confirmation listing up to nine entity and path pairs is shown, and
 * handleConfirmation runs the export when the user answers yes. exportInternal submits the job,
 * formats a success message, and puts that message and the execution id into inter-page message
 * parameters before opening a popup by script. doExport returns the "export" outcome under the
 * same readiness condition that lets handleExportEntities export without asking.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.swlib.ui.pagemodel.ExportEntitiesPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;

/**
 * Implements the confirmation dialog listener so that the dialog shown by handleExportEntities
 * calls back into handleConfirmation.
 */
public class ExportEntitiesViewBean implements oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener
{
    /**
     * The yes button runs the export, which puts ACTION "export" into the returned map. The no
     * button stores the literal string "null", not a null value. Any other button id returns an
     * empty map.
     */
    public HashMap handleConfirmation(javax.faces.event.ActionEvent event,
                                      HashMap confirmInputData)
    {
        HashMap action = new HashMap();
        
        String eventId = event.getComponent().getId();
        
        if (eventId.equals("sdk_cnf_yes_id"))
        {
            exportInternal(action);
        }
        else if (eventId.equals("sdk_cnf_no_id"))
        {
            action.put("ACTION", "null");
        }

        return action;
    }
    
    /**
     * Action is null when called directly from handleExportEntities without a dialog; then no
     * ACTION entry is written.
     */
    private void exportInternal(HashMap action)
    {
        ExportEntitiesPageModel pm = getPageModel();
        oracle.sysman.emSDK.job.model.Job job = pm.submitExportJob();
        // When no job comes back, the job name stays null and is still passed into the message
        // arguments.
        String jobName = null;
        if(job != null)
        {
            jobName = job.getName();
        }
        String parFile = pm.getPARFile();
        String loc = pm.getDirLocation();
        String hostName = pm.getHostName();
        // The job name, PAR file, directory location and host name fill the message arguments in
        // this order.
        Object[] args = {jobName, parFile, loc, hostName};
        String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                     "EXPORT_JOB_SUB_MSG",
                                                     args,
                                                     oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
        // job may be null here, as checked above, so the execution id is stored only when a job
        // was returned.
        if(job != null)
        {
            // The execution id is published only for a real job, while the success message below
            // is published in either case.
            oracle.sysman.emSDK.pagemodel.InterPageMessageBean.getCurrentInstance().getParams().put("lastJobExecId", job.getExecutionId());
        }
        oracle.sysman.emSDK.pagemodel.InterPageMessageBean.getCurrentInstance().getParams().put("sucMessage", detailMsg);
        //showPopup using script
        oracle.sysman.emSDK.view.util.AdfUtil.addScript("showpopup_p1();");
                
        if(action != null)
        {
            action.put("ACTION", "export");
        }
    }
    
    public void handleExportEntities(javax.faces.event.ActionEvent event)
    {
        ExportEntitiesPageModel pm = getPageModel();
        Map<TableNode, String> nodes = pm.getNodesWithNonReadyFileEntries();
        // Export proceeds without asking when all entries are ready or no non-ready node is found.
        // For example, if areAllFileEntriesReady is false but the map is empty, the export runs
        // directly.
        if(pm.areAllFileEntriesReady() || nodes.size() <= 0)
        {
            exportInternal(null);
        }
        else
        {
            ConfirmationData data = null;
            
            String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";
            java.util.Locale locale = oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale();

            data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale );
            data.setCompleteId("confirmPopup");
            
            //now fill in question
            String cm = null;
            // More than nine non-ready nodes selects the "_MORE" wording, because the list below
            // is cut at nine. For example, 12 nodes give that wording with nine list items.
            if(nodes.size() > 9)
            {
                cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                               "WARN_EXPORT_ALL_FE_NOT_READY_MORE",
                                               new Object[0],
                                               oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());                
            }
            else
            {
                cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                               "WARN_EXPORT_ALL_FE_NOT_READY",
                                               new Object[0],
                                               oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
            }
            String ename = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                     "ENTITY_NAME",
                                                     new Object[0],
                                                     oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
            String fePath = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                      "FILE_ENTRY_PATH",
                                                      new Object[0],
                                                      oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
            StringBuffer msgBuf = new StringBuffer("<html><body>");    
            msgBuf.append(cm);
            msgBuf.append("<ul>");
            // The counter is incremented before the check, so the loop breaks on the tenth node.
            // Which nine nodes appear follows the map's keySet iteration order.
            int i = 0;     
            for(TableNode tn : nodes.keySet())
            {
                i++;
                if(i > 9)
                {
                    //list at most 9 entities
                    break;
                }
                ComponentSummary cs = tn.getComponentSummary();
                String entityName = cs.getDisplayName();
                String fe = nodes.get(tn);
                // Names and paths are escaped because they are placed inside HTML question text.
                msgBuf.append("<li>" + escapeHtml(entityName) + ", " + escapeHtml(fe) + "</li>");
            }
            msgBuf.append("</ul></body></html>");      
            data.setQuestionText(msgBuf.toString());
            // The yes button label comes from the EXPORT_ACTION key in the bundle passed to
            // ConfirmationData.
            data.setYesButtonLabelKey("EXPORT_ACTION");        

            // The second argument names this bean, so the dialog's button events reach
            // handleConfirmation.
            ConfirmationDlgUtil.showConfirmationDlg(data, 
                                                    "core_swlib_export_entities_viewBean");  
        }
    }
    
    /**
     * Escapes the five HTML-significant characters. Null input returns null, which StringBuffer
     * concatenation then renders as "null". Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        // The capacity is only a starting size; each escaped character makes the output longer
        // than the input.
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++)
        {
            char c = s.charAt(k);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe is written as the numeric reference &#39;.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    public void returnFromEntitySelector(org.apache.myfaces.trinidad.event.ReturnEvent event)
    {
        EntitySelParam param = (EntitySelParam)event.getReturnValue();
        ExportEntitiesPageModel pm = getPageModel();
        // With no return value the page model and components are left unchanged.
        if(param != null)
        {
            pm.setExportingEntities(param.getSelectedComponents());        

            // After the selection is stored, the toolbar "tlbaa", the selected-entities table
            // "exEnt" and "tt3" are all re-rendered so they show the new entities.
            UIComponent compOrig = event.getComponent();
            UIComponent comp = null;
            //rerender the toolbar
            comp = compOrig.findComponent("tlbaa");
            oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
            //selected entities table
            comp = compOrig.findComponent("exEnt");
            oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
            comp = compOrig.findComponent("tt3");
            oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
        }
    }
    
    public void handleSelection(org.apache.myfaces.trinidad.event.SelectionEvent event)
    {  
        ExportEntitiesPageModel pm = getPageModel();
        // The selected rows are handed to the page model, then the "tlbr" toolbar, looked up from
        // the table's parent, is re-rendered.
        List<TableNode> selRows = TableUtilBean.getSelectedRowData(event);
        pm.setSelectedEntities(selRows);
        //refresh the table tool bar
        UIComponent comp = event.getComponent();
        comp = comp.getParent();
        comp = comp.findComponent("tlbr");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
    }
    
    public void handleRemove(javax.faces.event.ActionEvent event)
    {
        ExportEntitiesPageModel pm = getPageModel();
        // After the page model removes entries, "ph0" and "tt3" are re-rendered to match.
        pm.remove();
        UIComponent compOrig = event.getComponent();
        UIComponent comp = null;
        comp = compOrig.findComponent("ph0");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
        comp = compOrig.findComponent("tt3");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
    }

    public ExportEntitiesPageModel getPageModel()
    {
        return (ExportEntitiesPageModel)AdfUtil.resolveVariable("viewScope.core_swlib_export_entities_pageModel");
    }
    
    /**
     * Sets up a single-select selector limited to the host target type, with a localized page
     * header. TargetSelectorUtils then stores these settings for the selector dialog.
     */
    public void prepareTargetSelector(javax.faces.event.ActionEvent event)
    {
        //initialize the target selector
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        //setting the page header
        String tgtTitle =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_TGT_SEL_TITLE", oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
        targetSelectorUIBean.setPageHeader(tgtTitle);
        targetSelectorUIBean.setSimpleSearchFilters(1);
        TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
        List<String> types = new ArrayList<String>();
        // The same one-element list restricts both the searched target types and the types offered
        // for choice to "host".
        types.add("host");
        tsSearchBean.setTargetTypes(types);
        tsSearchBean.setTargetTypesToChooseFrom(types);
        targetSelectorUIBean.setSearchBean(tsSearchBean);
    
        targetSelectorUIBean.setSingleSelect(true);
    
    
        //set the target selector parameters
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);        
    }
    
    public void returnFromTargetSelector(org.apache.myfaces.trinidad.event.ReturnEvent re)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        ExportEntitiesPageModel pm = getPageModel();
        // No bean or an empty selection leaves the host unchanged.
        List selHost = bean != null ? bean.getSelectedTargets() : null;
        if(selHost != null && selHost.size() > 0)
        {
            String oldHostName = pm.getHostName();
            // Only the first selected target is used, matching the single-select setup in
            // prepareTargetSelector.
            String newHostName = bean.getSelectedTargets().get(0).getTargetName();
            pm.setHostName(newHostName);
            UIComponent comp = re.getComponent();
            comp = comp.findComponent("plamaa");
            oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
            
            // The location is reset only when a previous host existed and differs from the new
            // one, so a first pick keeps any location. For example, switching host A to B with
            // location "/tmp/x" set clears it and re-renders "plamab".
            if(oldHostName != null && !oldHostName.equals(newHostName))
            {
                //see if the location has been set. If it has, then we have to reset it
                //and refresh the textfield
                String selLoc = getPageModel().getDirLocation();
                // An empty location string is treated the same as an unset one and left alone.
                if(selLoc != null && !"".equals(selLoc))
                {
                    getPageModel().setDirLocation(null);
                    comp = re.getComponent();
                    comp = comp.findComponent("plamab");
                    oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
                    comp = re.getComponent();
                }
            }
        }
    }
    
    public void returnFromLocationSelector(org.apache.myfaces.trinidad.event.ReturnEvent revent)
    {
        // The selector's return value is cast to ArrayList and handed to the page model as is, so
        // a null return is passed through unchanged.
        List selFiles = (ArrayList)revent.getReturnValue();
        getPageModel().setSelectedLocation(selFiles);
        UIComponent comp = revent.getComponent();
        comp = comp.findComponent("plamab");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);        
    }
    
    public void passwordValidator(FacesContext facesContext,
                                  UIComponent uIComponent,
                                  Object value)
    {
        // Follows the JSF validator signature and leaves the check on the submitted value to the
        // page model.
        getPageModel().passwordValidator((String)value);
    }
    
    /**
     * Returning null keeps the current view when confirmation is still needed; otherwise "export"
     * is the navigation outcome.
     */
    public String doExport()
    {
        ExportEntitiesPageModel pm = getPageModel();
        Map<TableNode, String> nodes = pm.getNodesWithNonReadyFileEntries();
        if(!pm.areAllFileEntriesReady() && nodes.size() > 0)
        {
            return null;
        }
        else
        {
            return "export";
        }
    }
}
