/*
 * Holds the backing-bean actions for the plugin deployment status page. Poll, table-selection,
 * filter and log-dialog listeners push user input into the shared DeploymentStatusModel, which
 * comes from PLAUtils. The getter methods build the drop-down choice lists, and each list starts
 * with an ALL entry. Plugin names come from the model; status, destination, content and action
 * values come from DeploymentStatusUtils and get their labels from the plugin-deploy resource
 * strings. The job action builds a results URL for an execution and redirects the browser to it.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentStatusUtils;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.extensibility.ui.pla.model.DeploymentStatusModel;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DeploymentStatusView 
{
    public DeploymentStatusView() 
    {
    }

    public void processPollEvent(PollEvent pe)
    {
        // A poll tick does nothing except reset the shared model, so the page reads deployment
        // status again on each poll interval.
        PLAUtils.getDeploymentStatusModel().reset();
    }
    
    public void tableSelectionListener(SelectionEvent selectionEvent) 
    {
        RichTable table     = (RichTable)selectionEvent.getSource();
        // The cast assumes every row of the table is a PluginDeploymentStatus; the null check
        // below guards only the model, so a null selection is still passed on.
        PluginDeploymentStatus selectedStatus   = (PluginDeploymentStatus)PLAUtils.getSelectedTableData(table);
        if(PLAUtils.getDeploymentStatusModel() != null)
        {
            PLAUtils.getDeploymentStatusModel().setSelectedPluginStatus(selectedStatus);
        }
    } 
    
    //
    //  Filters the activities by the filter type chosen in the search filter
    //
    public void filterActivities(ActionEvent event)
    {
        // FILTER_TYPE is an attribute of the component that fired the action. The type is stored
        // before the filter runs, so filtering uses the new choice.
        String filterType = (String)event.getComponent().getAttributes().get("FILTER_TYPE");
        PLAUtils.getDeploymentStatusModel().setFilterType(filterType);
        PLAUtils.getDeploymentStatusModel().filterActivitiesForSearchFilter();
    }

    
    //
    //  Redirects to the job results page of the selected execution
    //
    public void redirectToJobActivityPage(ActionEvent event)
    {
        // Nothing happens when the firing component carries no EXECUTION_ID attribute.
        String execId       = (String)event.getComponent().getAttributes().get("EXECUTION_ID");
        String jobUrl       = null;
        if(execId != null)
        {
            // Create a jobresult url
            JobResultsURLCreator jobresultURL = new JobResultsURLCreator(execId);
            jobresultURL.setShowExpendedResults(true);
            // build the jobs run page url
            FacesContext context        = FacesContext.getCurrentInstance();
            HttpServletRequest request  = (HttpServletRequest) context.getExternalContext().getRequest();
            ServletContext sCon         = request.getSession().getServletContext();
            // The servlet context is taken from the current request's session, and the jobs run
            // page URL is built against it.
            jobUrl                      = jobresultURL.createJobsRunPageURL(sCon);
            
            jobUrl                      = appendJobCtx(jobUrl);
            try
            {
                context.getExternalContext().redirect(jobUrl);
            }
            catch(IOException e)
            {   
                e.printStackTrace();
                // A failed redirect is printed to stderr and also shown to the user as an error
                // message with an empty summary.
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage());
            }
        }
     }

    private String appendJobCtx(String url)
    {
        // The parameter is joined with "&", so a URL such as jobs?x=1 becomes
        // jobs?x=1&integratorsAppContext=plaUi; this form expects the URL to already have a query
        // part.
        String appCtx       = "integratorsAppContext=plaUi";
        url                 = url + "&" + appCtx; 
        return url;
     }
    
    //
    // launch the log information in the dialog box
    //
    public void launchLogInfoDialog(ActionEvent event)
    {
        EMPluginDeploymentStep step;
        step                            = (EMPluginDeploymentStep)event.getComponent().getAttributes().get("SELECTED_STEP");
        DeploymentStatusModel model     = PLAUtils.getDeploymentStatusModel();
        model.setSelectedStep(step);
        // The step's stored log host value is resolved through the model and written back onto the
        // step before the popup opens. That way the log dialog shows the resolved host name for
        // the step selected above.
        String hostName                =  model.getHostName(step.getLogLocationHostName());
        step.setLogLocationHostName(hostName);
        PLAUtils.launchPopupDialog("popups:logp1");
    }

    //
    //Return list of SelectItem for plugin names of the current deployment status
    //
    public List<SelectItem> getPluginNameSelectItems()
    {
        List<Map<String, String>> nameList = PLAUtils.getDeploymentStatusModel().getPluginNameList();
        // The capacity is one more than the number of names, to make room for the leading ALL
        // entry.
        List<SelectItem> selectItems    = new ArrayList<SelectItem>(nameList.size() + 1);
        selectItems.add(new SelectItem("ALL", PLAUtils.getResourceString("PLA_ALL")));
        for(Map<String, String> map:nameList)
        {
            // Each map gives PLUGIN_ID as the option value and DISPLAY_NAME as the visible label.
            selectItems.add(new SelectItem(map.get("PLUGIN_ID"), map.get("DISPLAY_NAME")));
        }
        return selectItems;
    }
    
    
    //
    //Return list of SelectItem for Status  of the current deployment status
    //
    public List<SelectItem> getDeploymentStatusItems()
    {
        List<String> statusList         = DeploymentStatusUtils.getDeploymentStatusList();
        List<SelectItem> selectItems    = new ArrayList<SelectItem>(statusList.size());
        // add All at the beginning 
        selectItems.add(new SelectItem("ALL", PLAUtils.getResourceString("PLA_ALL")));
        for(String status:statusList)
        {
            // The raw status string is the option value, and its label is looked up in the
            // plugin-deploy resource strings.
            selectItems.add(new SelectItem(status, PLAUtils.getEMPluginDeployResourceString(status)));
        }
        return selectItems;
    }
    
    //
    //Return list of SelectItem for Destination types  of the current deployment status
    //
    public List<SelectItem> getDestTypeItems()
    {
        // REPOS is removed by its NLS id, so this list holds NLS ids, and those ids are also used
        // as the option values below.
        List<String> typeList           = DeploymentStatusUtils.getDestTypeList();
        // repository destinations are not shown
        typeList.remove(EMPluginDeploymentDestinationType.REPOS.getNlsId());
        List<SelectItem> selectItems    = new ArrayList<SelectItem>(typeList.size());
        // add All at the beginning 
        selectItems.add(new SelectItem("ALL", "All"));
        for(String type:typeList)
        {
            selectItems.add(new SelectItem(type, PLAUtils.getEMPluginDeployResourceString(type)));
        }
        return selectItems;
    }
    
    //
    //Return list of SelectItem for plugin content types
    //
    public List<SelectItem> getPluginContentTypeItems()
    {
        List<String> typeList           = DeploymentStatusUtils.getPluginContentTypeList();
        List<SelectItem> selectItems    = new ArrayList<SelectItem>(typeList.size());
        // add All at the beginning 
        selectItems.add(new SelectItem("ALL", "All"));
        for(String type:typeList)
        {
            selectItems.add(new SelectItem(type, PLAUtils.getEMPluginDeployResourceString(type)));
        }
        return selectItems;
    }
    
    //
    //Return list of SelectItem for Action types in step records of the current deployment status
    //
    public List<SelectItem> getActionTypeItems()
    {
        List<String> actionList         = DeploymentStatusUtils.getActionTypeList();
        List<SelectItem> selectItems    = new ArrayList<SelectItem>(actionList.size());
        // Unlike the plugin-name and status lists, the ALL label here is the literal "All" and not
        // the localized PLA_ALL string.
        selectItems.add(new SelectItem("ALL", "All"));
        for(String action:actionList)
        {
            selectItems.add(new SelectItem(action, PLAUtils.getEMPluginDeployResourceString(action)));
        }
        return selectItems;
    }
    
}
