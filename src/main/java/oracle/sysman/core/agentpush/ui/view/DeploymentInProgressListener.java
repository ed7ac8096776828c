/*
 * Handles the events of the deployment-in-progress page: poll, manual refresh, refresh-frequency
 * change, row selection and the show-only-failures checkboxes. Most handlers resolve the page
 * model from pageFlowScope under one EL name, change a setting on it, then call refresh, which
 * reloads the model and marks the tree table and details panel for partial re-render. Manual
 * refresh first runs updateDeployStateAndUiXML, which picks between the JNDI-cached session state
 * and the repository copy before loading the session through JNDIStatusManager. The selected row,
 * host and group are held in fields of this listener between events.
 */
package oracle.sysman.core.agentpush.ui.view;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.SessionVOAccessAndStore;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.view.pageModel.DeploymentInProgressMetaPageModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.DeploymentInProgressPageModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DeploymentInProgressListener
{
	
    /**
     * Last row chosen in the details table; hostname is copied from it, and group is only taken
     * when that host name is non-blank.
     */
    private DeploymentInProgressMetaPageModel currentRow=null;    
    private String column=null;
    private String hostname=null;
    private String group=null;
	private String sessionId=null;
    /**
     * Naming-container prefix put before every component id passed to AdfUtil.addPartialTriggers,
     * so "timer" becomes "emT:timer".
     */
    private final static String TEMPLATE_ID = "emT:";
    
    /**
     * Navigation outcomes exposed only through the getters and setters below; nothing else in this
     * class reads them.
     */
    private String unmanagedHostTargetsPage = "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets";
    private String emHomePage = "goto_core-uifwk-console-home";

	/**
	 * Poll events from the page timer take the same path as a direct refresh call.
	 */
	public void refresh(PollEvent event) {
		refresh();
	}

	/**
	 * add the component as a partial target to the specified component.
	 */
	public void refreshProgressUI() {
		AdfUtil.addPartialTriggers(TEMPLATE_ID + "tbmd1:tree_table");
		AdfUtil.addPartialTriggers(TEMPLATE_ID + "tbmd1:details_panel");

	}

	public void refresh() {
		// The page model is resolved afresh on each call rather than cached in a field.
		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel) AdfUtil
				.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
		Logger logger = inSessionPageModel.getLogger();
		logger.info("ProgressListener refresh called");

		// The model is reloaded before the partial targets are added, so the re-rendered table and
		// details panel show the reloaded data.
		inSessionPageModel.refresh();
		refreshProgressUI();
	}
	
	public void refreshPage()
	{
		Logger.logS("refreshPage called");

		// Re-renders the whole splitter, not just the table and details panel that
		// refreshProgressUI targets.
		AdfUtil.addPartialTriggers(TEMPLATE_ID + "panelSplitter");
	}
	
	
 public void	updateDeployStateAndUiXML(String sessionId)
 {
	 Logger.logS("Inside updateDeployStateAndUiXML");
	 
	 // The multi-OMS flag is read over a short-lived store whose connection is closed straight
	 // away, before any JNDI work.
	 SessionVOAccessAndStore sessionVoStore = new SessionVOAccessAndStore();
	 boolean isMultiOMS = sessionVoStore.isOmsMultiOMS();
	 sessionVoStore.closeConnection();
	 
	 JNDIStatusManager jsm = null;
	 try {
		// If the lookup fails, the reload below is skipped.
		jsm = JNDIStatusManager.getInstance();
		
	  }
	 
	 catch (NamingException e) 
	 {
		e.printStackTrace();
		Logger.logS("JNDI status manager lookup failed; skipping reload for session Id" + sessionId);
		return;
	 }
	 ModelDeploySessionVo mdlDeploySessionVo =null;
	 	 

	 // Only with multiple OMS is the JNDI cache checked first; with a single OMS the code goes
	 // straight to getModelDeploySessionVo below.
	 if (isMultiOMS==true)
	 {
		 //if it is a multi oms scenario and jndi contents do not exist,
		 //get Ui and deploy state xmls from the repository and update jndi
		 
		 Logger.logS("This is a  multi oms scenario");
		 
		 mdlDeploySessionVo = jsm.getModelDeploySessionVoFromCache(sessionId);
		 
		 // No cached entry: the UI and deploy-state XMLs for this session are fetched from the
		 // repository.
		 if (mdlDeploySessionVo == null )
		 {  
			 
			 Logger.logS(" Get Ui.xml and Deploy state xml from repository");				 
			 //This will make a call to the db, get the ui xml from it
			 //parse and and upate jndi with moddel deploysessionvo
			 SessionVOAccessAndStore sessionForXmls = new SessionVOAccessAndStore();
			 sessionForXmls.getUIAndDeploystateXmls(sessionId);
			 sessionForXmls.closeConnection();
		}
		else
		{
			 // While the deployer is running the cached state is left untouched; the log line also
			 // records the ended and aborted flags.
			 if (mdlDeploySessionVo.isDeployerRunning() == true )
				 
			{
				Logger.logS("Do not disturb the jndi since deployer is running or session ended " + mdlDeploySessionVo.isDeployerRunning() + 
						" " +mdlDeploySessionVo.sessionEnded() + " " + mdlDeploySessionVo.isSessionAborted());

			  }
			 else
			 {
				 Logger.logS("Deployer is not running so remove stale jndi cache and load from repository");
				 //jndi might have been updated with stale deployer running sessionid 
				 //or session has ended or aborted so get fresh from repository 
				 
 			     SessionVOAccessAndStore sessionForXmls = new SessionVOAccessAndStore();
				 // The repository copy is loaded before the stale JNDI entry is deleted; a failed
				 // delete is only logged and the load below still runs.
				 sessionForXmls.getUIAndDeploystateXmls(sessionId);
				 sessionForXmls.closeConnection();
				 
				 //remove stale jndi state if present
				 try {
					 Logger.logS("Deleting stale jndi state for session Id" + sessionId);
					 jsm.deleteJNDIState(sessionId);
				 } 
				 catch (NamingException e1) 
				 {
					Logger.logS("Deleting jndi state for session Id failed" + sessionId);
					}  
				}
		    }
	       }
	 
	    //Load modeldeploysessionvo . If the repository cache is present this will set
        //it to jndi with right information 
		//If the repository cache is not present this will return a NULL value
	 
	    mdlDeploySessionVo = jsm.getModelDeploySessionVo(sessionId,true);
	    
	    // A null result is not logged, and the method returns quietly.
	    if ( mdlDeploySessionVo != null )
	    {
	    	Logger.logS(" Loading ModelDeploySessionVo Successful" + mdlDeploySessionVo);
	    }
	 
 }
 
 public void manualRefresh(ActionEvent event) 
 {
	 Logger.logS("manualRefresh called");
	 
	 DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel) AdfUtil
	 .resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");


	 // A null or blank session id skips the state reload, but the view is still refreshed below.
	 if (inSessionPageModel.getSessionId() != null 
			 						&& 
		!inSessionPageModel.getSessionId().trim().equals(""))
	 {
		  Logger.logS("Calling updateDeployStateAndUiXML ");
		  updateDeployStateAndUiXML(inSessionPageModel.getSessionId());
	 }
	 //refresh the view.
	 refresh();
}	 

	public void handleValueChange(ValueChangeEvent event) {
		// The new value is cast to String and stored on the model whatever it is; "-1" marks
		// manual refresh and here only adds a log line.
		String refreshFreq = (String) event.getNewValue();
		Logger.logS("handleValueChange:setting refresh freq as " + refreshFreq);

		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel) AdfUtil
				.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");

		inSessionPageModel.setRefreshFreqSelected(refreshFreq);
		if (refreshFreq.equals("-1")) {
			Logger.logS("set manual refresh enabled");
		}
		Logger.logS("***************************VALUE CHANGE EVENT***************");

		// The timer component is re-rendered once the model holds the new frequency.
		AdfUtil.addPartialTriggers(TEMPLATE_ID + "timer");
	}
	//the row to store the selected Host and Group to display the details.
    public void processDetailsSelection(SelectionEvent event){
    	System.out.println("&&&&&&&&&&Inside processDetailsSelection");
		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil
		.resolveVariable(
				"pageFlowScope.core_agentpush_depinprogresspagemodel");
		
		if(inSessionPageModel == null){
			Logger.logS("Deployment in Progress Page Model is null");
			return;
		}
		
		Logger logger = inSessionPageModel.getLogger();
		
    	// Only the first selected row is used; with no selection nothing changes and the previous
    	// currentRow stays.
    	List selectedRows = TableUtilBean.getSelectedRowData(event);
    	if(selectedRows != null && selectedRows.size() > 0){
    		currentRow = (DeploymentInProgressMetaPageModel) selectedRows.get(0);
    		hostname = currentRow.getHostName();
    		logger.info("!!!!! processDetailsSelection hostname "+hostname);
    		logger.info("!!!!! processDetailsSelection group "+group);


    		// A blank host name leaves the model's selection alone; otherwise the model switches
    		// to host-row mode with group selection cleared, loads the details for that group and
    		// host, and the UI is refreshed.
    		if(hostname != null && !hostname.trim().equals("")){
        		group = currentRow.getGroup();
        		inSessionPageModel.setSelectedDeploymentInProgressMetaPageModel(currentRow);
        		inSessionPageModel.setSelectedHost(hostname);
        		inSessionPageModel.setSelectedGroup(group);
        		logger.info("processDetailsSelection setRemotehostRowSelected=true");
        		inSessionPageModel.setRemotehostRowSelected(true);
        		inSessionPageModel.setGroupSelected(false);
        		inSessionPageModel.setDetailsBean(group,hostname);
        		refreshProgressUI();
    		}else{
    			logger.info("selectedRows is null or size=0");
    		}
        }
	}
    
    public void processRemotePrereqsShowOnlyFailures(ValueChangeEvent valueChangeEvent){
    	Logger.logS("processRemotePrereqsShowOnlyFailures");
		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil
		.resolveVariable(
				"pageFlowScope.core_agentpush_depinprogresspagemodel");
		
		if(inSessionPageModel != null){
			// The checkbox value is unboxed from Boolean, stored on the model, and the page is
			// refreshed so the filtered rows show.
			boolean value = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
			Logger.logS("value from check box = "+value);
			inSessionPageModel.setRemotePrereqShowOnlyFailures(value);
			refresh();
		}

	}    
	
    public void processInstallDetailsShowOnlyFailures(ValueChangeEvent valueChangeEvent){
    	Logger.logS("processRemotePrereqsShowOnlyFailures");
		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil
		.resolveVariable(
				"pageFlowScope.core_agentpush_depinprogresspagemodel");
		
		if(inSessionPageModel != null){
			// Same pattern as the prerequisite filter, applied to the install details flag.
			boolean value = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
			Logger.logS("value from check box = "+value);
			inSessionPageModel.setInstallDetailsShowOnlyFailures(value);
			
			refresh();
		}

	}        
    
    public void processInitializationDetailsShowOnlyFailures(ValueChangeEvent valueChangeEvent){
    	Logger.logS("processRemotePrereqsShowOnlyFailures");
		DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil
		.resolveVariable(
				"pageFlowScope.core_agentpush_depinprogresspagemodel");
		
		if(inSessionPageModel != null){
			// Same pattern again, for the initialization details flag.
			boolean value = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
			Logger.logS("value from check box = "+value);
			inSessionPageModel.setInitializationShowOnlyFailures(value);
			
			refresh();
		}

	}    
    
	public void initializeDisclosureListener(DisclosureEvent disclosureEvent){
	}
	
	public void setUnmanagedHostTargetsPage(String unmanagedHostTargetsPage) {
		this.unmanagedHostTargetsPage = unmanagedHostTargetsPage;
	}
	
	public String getUnmanagedHostTargetsPage() {
		return unmanagedHostTargetsPage;
	}
	
	public void setEmHomePage(String emHomePage) {
		this.emHomePage = emHomePage;
	}
	
	public String getEmHomePage() {
		return emHomePage;
	}

	/**
	 * This field is separate from the page model's session id, which is the one manualRefresh
	 * uses.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
