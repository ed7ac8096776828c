/*
 * Backs the pages of a wizard that deploys or redeploys SOA composites: the archive and plan
 * choice, the target or application choice, and a progress dialog. User choices are kept as deploy
 * attributes and page-flow scope entries, and the real work is handed to a DeployModel.
 * _initWizard seeds the attributes once per page flow from the train bean. After that,
 * processCurrentStepAction routes each step to goLoadArchive and goSetTarget, in an order that
 * depends on deploy versus redeploy and on whether a target was preselected. goTask runs the task,
 * and the progress dialog then polls goProgressPolled; its message, header, icon and interval
 * getters all branch on the model's integer task state.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.soa.mgmt.base.view.util.SOAViewUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.deploy.DeployConstants;
import oracle.sysman.emai.model.sca.deploy.DeployModel;
import oracle.sysman.emai.model.sca.deploy.SOADeployTargetInfo;
import oracle.sysman.emai.model.sca.deploy.SOADeployedAppInfo;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.model.sca.util.WASTargetUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Builds on DeployWizardViewBeanBase, whose deploy-attribute map, page-flow scope helpers, model
 * accessor and train bean accessor the methods here rely on. Public getters feed page bindings,
 * and the go methods carry out wizard steps.
 */
public class DeployWizardSelectArchiveViewBean extends DeployWizardViewBeanBase {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardSelectArchiveViewBean.class);
	
	/**
	 * Managed-bean name that getViewBean resolves through AdfUtil and casts to this class.
	 */
	public static final String BEAN_NAME = "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean";
	
	//  Keys for deploy attributes
	
	public static final String COMPOSITE_NAME = "compositeName";
	public static final String COMPOSITE_REVISION = "compositeRevision";
	/**
	 * Boolean that goSetDefaultProperties copies to the model. _initWizard sets it to TRUE for
	 * both deploy and redeploy, so the new revision is made default unless the user clears the
	 * option.
	 */
	public static final String COMPOSITE_DEFAULT_OPTION = "compositeDefaultOption";
	public static final String COMPOSITE_NON_DEFAULT_OPTION = "compositeNonDefaultOption";
	
	/**
	 * Set by goLoadArchive from the archive's composite count. The message getters choose the
	 * multi-composite texts only when it is exactly TRUE, so null counts as a single composite.
	 */
	public static final String HAS_MULTIPLE_COMPOSITES = "hasMultipleComposites";
	public static final String HAS_MULTIPLE_DEPLOY_TARGETS = "hasMultipleDeployTargets";
	
	/**
	 * Holds "passed" or "failed" according to whether the model reported partitions during
	 * _initWizard. On failure, PARTITION_MANAGE_TARGET names the SOA infrastructure target that
	 * toManagePartition navigates to.
	 */
	public static final String PARTITION_CHECK = "partitonCheck";
	public static final String PARTITION_MANAGE_TARGET = "partitonManageTarget";
	
	public static final String SHOW_RETIRED_COMPOSITES = "showRetiredComposites";
	
	/**
	 * Deploy command string. When it is absent, _initWizard copies it from the train bean and
	 * passes it to initDeployer.
	 */
	public static final String COMMAND = "command";
	public static final String APP_NAME = "applicationId";
	public static final String PLAN_VER = "planVersion";
	public static final String APP_ARCHIVE_NAME = "applicationArchiveName";
	public static final String MODULE_TYPE = "archiveType";
	public static final String MODULE_TYPE_DISPSTR = "archiveTypeDispStr";
	/**
	 * Path handed onward for the chosen archive. It is set from the upload in archiveUploaded or
	 * from the trimmed server path in goLoadArchive, and finally overwritten with the model's
	 * archive path after buildup.
	 */
	public static final String ARCHIVE_PATH = "archiveFileLoc";
	public static final String ARCHIVE_SERVER_PATH = "archiveServerPath";
	
	public static final String ARCHIVE_LOCAL_PATH = "archiveLocalPath";
	public static final String ARCHIVE_UPLOAD_PATH = "archiveUploadPath";
	public static final String ARCHIVE_UPLOAD_FILE = "archiveUploadFile";
	/**
	 * ARCHIVE_FILE_OPTION and ARCHIVE_LOC_OPTION choose between an uploaded archive and a path on
	 * the server. goLoadArchive tests the file option first, so when both are TRUE the upload
	 * wins.
	 */
	public static final String ARCHIVE_FILE_OPTION = "archiveFileOption";
	public static final String ARCHIVE_LOC_OPTION = "archiveLocOption";
	
	public static final String PLAN_OPTION = "planUploadingOption";

	public static final String PLAN_PATH = "planFileLoc";
	public static final String PLAN_SERVER_PATH = "planServerPath";
	public static final String PLAN_LOCAL_PATH = "planLocalPath";
	public static final String PLAN_UPLOAD_PATH = "planUploadPath";
	public static final String PLAN_UPLOAD_FILE = "planUploadFile";
	public static final String PLAN_FILE_OPTION = "planFileOption";
	public static final String PLAN_LOC_OPTION = "planLocOption";
	/**
	 * The three plan options are tested in the order included, file, location. The first TRUE one
	 * decides the plan upload option given to the model, and none TRUE leaves the plan path null.
	 */
	public static final String PLAN_INCLUDED_OPTION = "planIncludedOption";
	public static final String PLAN_OPTION_DISP_STR = 	"planOptionDisplayString";
	public static final String CONTEXT_TARGET_NAME = "targetName";
	public static final String CONTEXT_TARGET_TYPE = "targetType";
	
	public static final String SELECTED_TARGET_NAME = "selectedTargetName";
	public static final String SELECTED_TARGET_TYPE = "selectedTargetType";
	
	public static final String SELECTED_TARGET_DISP_NAME = "selectedTargetDispName";
	public static final String SELECTED_TARGET_DISP_TYPE = "selectedTargetDispType";
	public static final String SELECTED_PARTITION_DISPLAY_NAME = "selectedPartitionDispName";
	/**
	 * Reset to FALSE each time the target table or deployed-apps table model is built anew.
	 */
	public static final String PRESELECTED_TARGET_MATCHED = "pre-selectedTargetMatched";
	
	public static final String RETURN_ACTION = "returnAction";
	
	public static final String SELECTED_REGISTERED_APP = "selectedRegrsteredApp";
	public static final String SELECTED_REGISTERED_APP_DISP_STR = "selectedRegrsteredAppDispStr";

	public static final String WIZARD_STEP = "wizardStep";
	
	public static final String RETURN_TO_APP_PORTAL_PAGE_LABEL = "returnToAppPortalPageLabel";
	
	public static final String DEPLOY_MODEL_DISP_STR = "deployModeDispStr";
	
	
	/**
	 * Number of polls seen while the task state is discovery pending. _initWizard resets it to
	 * zero, and goProgressPolled stops waiting once it passes three.
	 */
	public static final String PAGEFLOW_KEY_DISCOVER_POLLS = "deploymentWizard_discoverPolls";
	public static final String PAGEFLOW_KEY_DEPLOY_STEP = "deploymentWizard_deploymentStep";
	/**
	 * Page-flow cache keys for lazily built tables and models. Removing or nulling an entry makes
	 * the matching getter rebuild it from the model on its next call.
	 */
	public static final String PAGEFLOW_KEY_TARGET_TABLE = "deploymentWizard_targetTable";
	public static final String PAGEFLOW_KEY_TARGET_APP_TREE = "deploymentWizard_targetAppTree";
	public static final String PAGEFLOW_KEY_DEPLOYED_APP_TABLE = "deploymentWizard_deployedAppTable";
	/**
	 * Cleared by goLoadArchive after buildup, so getDeployCompositesTable rereads the composites
	 * of the newly loaded archive.
	 */
	public static final String PAGEFLOW_KEY_COMPOSITE_DEPLOY_TABLE = "deploymentWizard_deployedCompositeTable";
    public static final	String PAGEFLOW_KEY_MDS_REPOS_TABLE = "deploymentWizard_mdsReposTable";
    public static final	String PAGEFLOW_KEY_TASK_TABLE = "deploymentWizard_taskTable";
    public static final	String PAGEFLOW_KEY_WEBMODULE_TABLE = "deploymentWizard_webModuleTable";
    public static final String PAGEFLOW_KEY_WEBSERVICE_EJBMODULE_TABLE = "deploymentWizard_webServiceEjbModuleTable";
    public static final String PAGEFLOW_KEY_DEPLOYMENT_PROGRESS_MODEL = "deploymentWizard_progressModel";
    public static final String PAGEFLOW_KEY_PARENT_APP_TAGS = "deploymentWizard_parentAppTags";
    public static final String PAGEFLOW_KEY_WEB_SITE_TAGS = "deploymentWizard_webSiteTags";
    public static final String PAGEFLOW_KEY_VALIDATOR = "deploymentWizard_validator";
    public static final String PAGEFLOW_KEY_REGISTERED_APP_TABLE = "deploymentWizard_registeredApps";
    public static final String PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE = "deploymentWizard_sharedMDSReposTable";
    public static final String PAGEFLOW_KEY_AVAILABLE_MDS_REPOS = "deploymentWizard_availableMDSRepos";
    public static final String PAGEFLOW_KEY_WEBCENTER_CONN_TABLE = "deploymentWizard_webCenterConnTreeTable";
    public static final String PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE = "deploymentWizard_targetMDSReposTable";
    public static final String PAGEFLOW_KEY_COMPOSITE_INFO_TABLE = "deploymentWizard_compositeInfoTable";
	
	/**
	 * Set by showComposites and cleared by resetTaskflowContexts. It decides whether
	 * getCompositesTaskflowId returns an empty id or the composites list flow.
	 */
	private boolean _showComposites;
	/**
	 * Popup bound from the page. Being transient, it is left out of Java serialization of the
	 * bean.
	 */
	private transient UIComponent _compositePopup;
	
	public DeployWizardSelectArchiveViewBean() {	
		super();
	}
	

	public void initializeData() {
		super.initializeData();
	}
	
	/**
	 * Looks up the current instance by BEAN_NAME and casts whatever the variable resolver returns
	 * to this type.
	 */
	public static DeployWizardSelectArchiveViewBean getViewBean()
	{
		return (DeployWizardSelectArchiveViewBean) AdfUtil.resolveVariable(BEAN_NAME);
	}

	/**
	 * Runs the parent set-up, then seeds the session at most once per page flow, so coming back to
	 * the first step keeps the choices already made.
	 */
	protected void _initWizard() throws Exception{
		if( s_log.isInfoEnabled()){
			s_log.info(" ---------------- _initWizard:  + called" );
		}
		super._initWizard();
		
		
		// The flag is stored right after clearSession, so any later call in the same page flow
		// skips this whole block.
		if(getPageFlowScopeParam("deploymentWizard_sessionInitialized") == null)
		{
			setPageFlowScopeParam(PAGEFLOW_KEY_DISCOVER_POLLS, new Integer(0));
			clearSession();
			setPageFlowScopeParam("deploymentWizard_sessionInitialized", Boolean.TRUE);
			DeployWizardTrainViewBean trainBean = getTrainBean();
			// Attributes already supplied take priority; each one still null is filled from the
			// train bean below.
			String compName = (String)_getDeployAttribute(COMPOSITE_NAME);
			String command = (String)_getDeployAttribute(COMMAND);
			String targetName = (String)_getDeployAttribute(CONTEXT_TARGET_NAME);
			String targetType = (String)_getDeployAttribute(CONTEXT_TARGET_TYPE);
			if( compName == null )
			{
				CompositeDN selectedDN = trainBean.getCompositeDN();
				
				if( selectedDN != null )
				{
					_setDeployAttribute(COMPOSITE_NAME, selectedDN.getName());
					_setDeployAttribute(COMPOSITE_REVISION, selectedDN.getRevision());
					// The composite's parent is cast to PartitionDN, so a preselected composite
					// has to sit directly under a partition for this to succeed.
					_setDeployAttribute(SELECTED_PARTITION_DISPLAY_NAME, ((PartitionDN)selectedDN.getParent()).getName());			
				}
				
			}
			if( command == null )
			{
				command = trainBean.getCommand();
				_setDeployAttribute(COMMAND,command );
			}
			
			if(targetName == null)
			{
				String target = trainBean.getTarget();
				_setDeployAttribute(CONTEXT_TARGET_NAME,target );
			}
			
			if( targetType == null )
			{
				String type = trainBean.getType();
				_setDeployAttribute(CONTEXT_TARGET_TYPE,type );
			}
			
			DeployModel model = getDeployModel();
			// A null command falls back to the deploy command for initDeployer, while
			// setDeploymentSessionType receives the command exactly as read.
			model.initDeployer(command==null?DeployConstants.DeployCommands.deploy.toString():command, getLocale());
			model.setDeploymentSessionType(command);
			
			if(trainBean.getCompositeDN() != null)
			{
				model.setPreselectedComposite(trainBean.getCompositeDN());
			}
			
			if(trainBean.getPartitionDN() != null)
			{
				model.setPreselectedPartition(trainBean.getPartitionDN());
			}
			
			if(isDeploy())
			{
				// Deploy defaults are an uploaded archive, the plan included in the archive, and
				// the new revision made default; no preselected target has been matched yet.
				_setDeployAttribute(ARCHIVE_FILE_OPTION, Boolean.TRUE);
				_setDeployAttribute(PLAN_INCLUDED_OPTION, Boolean.TRUE);
				_setDeployAttribute(COMPOSITE_DEFAULT_OPTION, Boolean.TRUE);
				_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);
				
				if(model.hasPartitions())
				{
					_setDeployAttribute(PARTITION_CHECK, "passed");
				}
				else
				{
					_setDeployAttribute(PARTITION_CHECK, "failed");
					// Without partitions, the SOA infrastructure instance name is saved so
					// toManagePartition can take the user there to manage partitions.
					String soaInfraTarget = (TargetUtil.getInstance(null).getSOAInfraInstance(model)).getName();
					if (soaInfraTarget != null)
					{
						_setDeployAttribute(PARTITION_MANAGE_TARGET, soaInfraTarget);
					}
				}
			}
			else if(isRedeploy())
			{
				// Redeploy uses the same archive, plan and default-revision defaults as deploy,
				// without the partition check.
				_setDeployAttribute(COMPOSITE_DEFAULT_OPTION, Boolean.TRUE);
				_setDeployAttribute(ARCHIVE_FILE_OPTION, Boolean.TRUE);
				_setDeployAttribute(PLAN_INCLUDED_OPTION, Boolean.TRUE);
				
				if(model.isTargetPreselected())
				{
					// With a preselected target, the first selected deployed application becomes
					// the one to redeploy, and its target text becomes the displayed target. The
					// selection is synchronised before it is read, the same order goSetTarget
					// uses.
					this.getDeployAppsTableModel().syncRowSelection();
					Object selectedRow = this.getDeployAppsTableModel().getFirstSelectedRowData();	
					if (selectedRow != null && selectedRow instanceof  SOADeployedAppInfo)
					{
						SOADeployedAppInfo selected = (SOADeployedAppInfo)selectedRow;
						SOADeployTargetInfo selectedTarget = selected.getDeployTarget();
						String targetDisp = selectedTarget.getText();
						model.setSelectedApplicationInfo(selected);
						_setDeployAttribute(SELECTED_TARGET_DISP_NAME, targetDisp);
					}
				}
			}
		}
	}
	
	/**
	 * Drops the cached MDS, web module, task and web site tables, so lists built for an earlier
	 * archive are rebuilt on demand once a new archive is loaded.
	 */
	@SuppressWarnings("unchecked")
    protected void _initForNewArchive()
    {
		removePageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_WEBMODULE_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_TASK_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_WEB_SITE_TAGS);
    }
	
	
	public String getApplicationName() {
		return GeneralUtil.trimString((String)_getDeployAttribute(APP_NAME));
	}
	
	/**
	 * processCurrentStepAction uses this to decide which step loads the archive and which records
	 * the target.
	 */
	public boolean isTargetPreselected()
	{
		
		
		DeployModel model = getDeployModel();
		return model.isTargetPreselected();
	}
	
	/**
	 * Returns the deployed applications of the first selected row in the target table, or null
	 * when no row is selected.
	 */
	public List<SOADeployedAppInfo> getAppsOnSelectedTarget()
	{
		SOADeployTargetInfo selected = (SOADeployTargetInfo)getDeployTargetTableModel().getFirstSelectedRowData();
		if(selected != null)
		{
			return selected.getDeployedAppsInfo();
		}
		
		return null;
		
	}
	
	
	/**
	 * Raw task state from the model, on which getDeployPollInterval branches.
	 */
	public int getDeployStatus() {
		DeployModel model = getDeployModel();
		int state = model.getDeployTaskState();
		return state;
	}
	
	/**
	 * Builds the inline text passed along when the progress dialog navigates away. State 2 reports
	 * the selected target as awaiting discovery and state 1 reports the deployed composites. State
	 * -1 and any other state give an empty string.
	 */
	public String getDeployConfirmationInlineMessage() {
    	
    	DeployModel model = getDeployModel();
    	int status = model.getDeployTaskState();
    	String deployTarget = (String)_getDeployAttribute(SELECTED_TARGET_DISP_NAME);
    	String temp = null;
    	List<CompositeDN> compDNs = model.getCompositeDNs();
    	// The composite display string is computed up front, even for states that do not use it.
    	String compositeStr = DeployWizardPageUtil.getCompositeDisplayString(compDNs);
    	
		switch (status) {
			case -1:	
				break;
			case 2:
				if(model.isRedeploy())
				{
					temp = getLocalizedMessage("REDEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION");
					return MessageFormat.format(temp, deployTarget);
					
				}
				else
				{
					temp = getLocalizedMessage("DEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION");
					return MessageFormat.format(temp,deployTarget);
				}
			case 1:
				
				if(model.isRedeploy())
				{
					 temp = getLocalizedMessage("REDEPLOY_PROGRESS_COMPLETE");
					 return MessageFormat.format(temp,compositeStr);
				}
				else
				{
					
					// The singular text is used only for exactly one composite; an empty list also
					// takes the plural text.
					if(compDNs.size() == 1)
					{
						temp = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE_SINGLE");
					}
					else
					{
						 temp = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE");
					}
					
					return MessageFormat.format(temp,compositeStr);
				}
				default:
					break;
				
			}
    	
			return "";
			
		}
	
	/**
	 * Joins two localized texts. The WAS variants are used when TargetUtil.getInstance returns a
	 * WASTargetUtil, and the multi-composite first part is used only when HAS_MULTIPLE_COMPOSITES
	 * is TRUE.
	 */
	public String getSingleTargetDeployMsg() {
		TargetUtil targetUtil = TargetUtil.getInstance(null);
		Boolean hasMultipleComps = (Boolean) _getDeployAttribute(HAS_MULTIPLE_COMPOSITES);
		
		if (targetUtil instanceof WASTargetUtil) {
			if (hasMultipleComps != null && hasMultipleComps.equals(Boolean.TRUE)) {
				return getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG1_MULTI_WAS") + getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG2_WAS");
			} else {
				return getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG1_WAS") + getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG2_WAS");
			}
		} else {
			if (hasMultipleComps != null && hasMultipleComps.equals(Boolean.TRUE)) {
				return getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG1_MULTI") + getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG2");
			} else {
				return getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG1") + getLocalizedMessage("SELECT_SINGLE_TARGET_PAGE_MSG2");
			}
		}
	}
	
	/**
	 * Single-text counterpart of getSingleTargetDeployMsg, chosen by the same WAS and
	 * multi-composite tests.
	 */
	public String getMultiTargetDeployMsg() {
		TargetUtil targetUtil = TargetUtil.getInstance(null);
		Boolean hasMultipleComps = (Boolean) _getDeployAttribute(HAS_MULTIPLE_COMPOSITES);
		
		if (targetUtil instanceof WASTargetUtil) {
			if (hasMultipleComps != null && hasMultipleComps.equals(Boolean.TRUE)) {
				return getLocalizedMessage("SELECT_TARGET_PAGE_MSG_MULTI_WAS");
			} else {
				return getLocalizedMessage("SELECT_TARGET_PAGE_MSG_WAS");
			}
		} else {
			if (hasMultipleComps != null && hasMultipleComps.equals(Boolean.TRUE)) {
				return getLocalizedMessage("SELECT_TARGET_PAGE_MSG_MULTI");
			} else {
				return getLocalizedMessage("SELECT_TARGET_PAGE_MSG");
			}
		}
	}
	
	/**
	 * Header text for the target details, with a WAS variant when the target utility is a
	 * WASTargetUtil.
	 */
	public String getSelectTargetHeader() {
		TargetUtil targetUtil = TargetUtil.getInstance(null);
		
		if (targetUtil instanceof WASTargetUtil) {
			return getLocalizedMessage("SELECT_TARGET_DETAILS_HD_WAS");
		} else {
			return getLocalizedMessage("SELECT_TARGET_DETAILS_HD");
		}
	}
    
	/**
	 * Full-page counterpart of the inline message. State -1 formats a failure text with the
	 * composites, and 0 returns the in-progress text without formatting. State 1 matches the
	 * inline completion text, and 2 uses the discovery-pending keys without the confirmation
	 * suffix. Any other state returns an empty string.
	 */
	public String getDeployConfirmationMessage() {
    	
    	DeployModel model = getDeployModel();
    	int status = model.getDeployTaskState();
    	String deployTarget = (String)_getDeployAttribute(SELECTED_TARGET_DISP_NAME);
    	String temp = null;
    	List<CompositeDN> compDNs = model.getCompositeDNs();
    	String compositeStr = DeployWizardPageUtil.getCompositeDisplayString(compDNs);
    	
			switch (status) {
			case -1:	
				if(model.isRedeploy())
				{
					temp = getLocalizedMessage("REDEPLOY_PROGRESS_FAILED");
					return MessageFormat.format(temp, compositeStr);
				}
				else
				{
					temp = getLocalizedMessage("DEPLOY_PROGRESS_FAILED");
					return MessageFormat.format(temp, compositeStr);
				}
			case 0:
				
				if(model.isRedeploy())
				{
					temp = getLocalizedMessage("REDEPLOY_PROGRESS_PAGE_MSG");
					return temp;		
				}
				else
				{
					temp = getLocalizedMessage("DEPLOY_PROGRESS_PAGE_MSG");
					return temp;		
				}
			case 1:
				
				
				if(model.isRedeploy())
				{
					 temp = getLocalizedMessage("REDEPLOY_PROGRESS_COMPLETE");
					 return MessageFormat.format(temp,compositeStr);
				}
				else
				{
					
					if(compDNs.size() == 1)
					{
						temp = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE_SINGLE");
					}
					else
					{
						 temp = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE");
					}
					
					return MessageFormat.format(temp,compositeStr);
				}
			case 2:
				if(model.isRedeploy())
				{
					temp = getLocalizedMessage("REDEPLOY_PROGRESS_DISCOVERY_PENDING");
					return MessageFormat.format(temp, deployTarget);
					
				}
				else
				{
					temp = getLocalizedMessage("DEPLOY_PROGRESS_DISCOVERY_PENDING");
					return MessageFormat.format(temp,deployTarget);
				}
			}
		return "";
	}
    
/**
 * Maps the task state to a message type string: -1 gives error, 0 and 2 give information, 1 gives
 * confirmation, and any other value gives warning.
 */
public String getDeployConfirmationMessageType()
    {		
		DeployModel model = getDeployModel();	
		int status = model.getDeployTaskState();
		switch (status)
		{
			case -1:
				return "error";			
			case 0:
				return "information";						
			case 1:
				return "confirmation";			
			case 2:
				return "information";	
			default: 
				return "warning";
		}
	}
    
/**
 * Picks the page icon by task state, with 0 and 2 sharing the same process image. Any other state
 * has no icon and returns null.
 */
public String getDeployConfirmationPageIcon()
{		
		DeployModel model = getDeployModel();	
		int status = model.getDeployTaskState();
		switch (status)
		{
			case -1:
				return "/images/error16.gif";			
			case 0:
				return "/images/processWind_ena.png";						
			case 1:
				return "/images/confirmation16.gif";			
			case 2:
				return "/images/processWind_ena.png";		
		}
    return null;
}

/**
 * Picks a redeploy or deploy header for each of the four known states; any other state gives an
 * empty string.
 */
public String getDeployConfirmationPageHeader() {
	
	DeployModel model = getDeployModel();
	int status = model.getDeployTaskState();	
	
	switch(status)
	{
		case -1:
			if(model.isRedeploy())		
				return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_FAILED");
			else
				return getLocalizedMessage("PAGE_HD_DEPLOY_FAILED");
		case 0:
			if(model.isRedeploy())
				return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_PROGRESS");
			else
				return getLocalizedMessage("PAGE_HD_DEPLOY_PROGRESS");
		case 1:
			if(model.isRedeploy())
				return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_COMFIRMATION");
			else
				return getLocalizedMessage("PAGE_HD_DEPLOY_COMFIRMATION");
		case 2:
			if(model.isRedeploy())
				return getLocalizedMessage("PAGE_HD_REDEPLOY_DISCOVERY_PENDING");
			else
				return getLocalizedMessage("PAGE_HD_DEPLOY_DISCOVERY_PENDING");
	}
    return "";
}
	
	/**
	 * Joins the model's progress entries into one HTML fragment. Each entry is a map holding an
	 * optional Long timestamp and a message string. The timestamp is printed with Date.toString
	 * inside brackets, and every entry ends with a br tag.
	 */
	public String getProgressMessage()
	{
		
		DeployModel model = getDeployModel();
		List messages = model.getDeployProgressMessage();
		StringBuffer result = new StringBuffer();
		for(int i=0;i<messages.size();i++)
		{
			Map messageEntry = (Map)messages.get(i);
			Long ts = (Long)messageEntry.get("timestamp");
			String message = (String)messageEntry.get("message");
			
			if(ts != null)
			{
				String timestamps = new Date(ts.longValue()).toString();
				result.append("[");
				result.append(timestamps);
				result.append("] ");
			}
			
			// Only one leading and one trailing newline are stripped, so an entry does not open or
			// close with an empty line; for example "\nDone\n" becomes "Done".
			if(message.startsWith("\n"))message = message.substring(1);
			if(message.endsWith("\n"))message = message.substring(0, message.length()-1);

			// Angle brackets are escaped before the br tags are inserted, so those tags are not
			// themselves escaped. For example, "a<b\n" becomes "a&lt;b".
			message = message.replaceAll("<", "&lt;");
			message = message.replaceAll(">", "&gt;");
			message = message.replaceAll("\n", "<br>");
			// Tabs widen into a run of non-breaking spaces, and commas are replaced by spaces.
			message = message.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;");
			message = message.replaceAll(",", " ");
			
			
			result.append(message);
			result.append("<br>");
		}
		
		
		return result.toString();
		
	}
	
	
	
	/**
	 * Stores the uploaded archive through the model. The local file name is kept for display, and
	 * the server-side path is kept for deploy. A failure is logged and reported to the user, and
	 * the stored archive paths are cleared.
	 */
	public void archiveUploaded(ValueChangeEvent event)
	{
		Object eventValue = event.getNewValue();
		// Only an UploadedFile value is handled; a null or other value leaves the stored
		// attributes untouched.
		if (eventValue != null && eventValue instanceof UploadedFile) 
		{
			try
			{
				UploadedFile file = (UploadedFile)event.getNewValue();
				String localFileName = file.getFilename();
				File f = getDeployModel().uploadArchive(file);
				// The server-side copy returned by uploadArchive goes to ARCHIVE_UPLOAD_PATH,
				// which goLoadArchive reads for the file option. ARCHIVE_PATH gets the same path,
				// so it is set before any buildup.
				_setDeployAttribute(ARCHIVE_UPLOAD_PATH, f.getAbsolutePath());
				_setDeployAttribute(ARCHIVE_LOCAL_PATH, localFileName);
				_setDeployAttribute(ARCHIVE_UPLOAD_FILE,file);
				_setDeployAttribute(ARCHIVE_PATH, f.getAbsolutePath());
			}
			catch(Exception e)
			{
				s_log.error("Exception occured when loading uploaded file", e);
				// Only the two paths are removed, while the local name and uploaded file stay as
				// they were; goLoadArchive then reads a null upload path.
				_removeDeployAttribute(ARCHIVE_UPLOAD_PATH);
				_removeDeployAttribute(ARCHIVE_PATH);
				_addErrorMessage(getLocalizedMessage("ERROR_INVALID_ARCHIVE"), e);
			}
		}
	}
	
	/**
	 * Plan counterpart of archiveUploaded. The model stores the plan, and both the upload path and
	 * PLAN_PATH get its absolute path, while the local file name also becomes the plan display
	 * string. On failure only the two paths are removed, so _validatePlanPath later rejects the
	 * file option.
	 */
	public void planUploaded(ValueChangeEvent event) {

		Object eventValue = event.getNewValue();

		if (eventValue != null && eventValue instanceof UploadedFile)
		{

			UploadedFile file = (UploadedFile) event.getNewValue();

			try {
					String localFileName = file.getFilename();
					File f = getDeployModel().uploadPlan(file);
					_setDeployAttribute(PLAN_UPLOAD_PATH, f.getAbsolutePath());
					_setDeployAttribute(PLAN_LOCAL_PATH, localFileName);
					_setDeployAttribute(DeployWizardSelectArchiveViewBean.PLAN_OPTION_DISP_STR,localFileName);
					_setDeployAttribute(PLAN_UPLOAD_FILE,file);
					_setDeployAttribute(PLAN_PATH, f.getAbsolutePath());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				_removeDeployAttribute(PLAN_UPLOAD_PATH);
				_removeDeployAttribute(PLAN_PATH);
				_addErrorMessage(getLocalizedMessage("ERROR_INVALID_PLAN"), e);
			}

		}

	}
	
/**
 * Runs the deploy. For deploy and redeploy the default-revision choice is first copied to the
 * model. Then the task is created, given the train bean's credentials and executed, and a client
 * script opens the progress dialog. Any exception is logged and shown as a failed-deploy message
 * instead, and the dialog script is not added.
 */
public void goTask(ActionEvent event) {
    
    	
    	DeployModel model = getDeployModel();
    	
    	try {
    		if(model.isDeploy() || model.isRedeploy())
    		{
    			this.goSetDefaultProperties();
    		}
			
    		model.createTask(false);  
    		
    		DeployWizardTrainViewBean trainBean = getTrainBean();
    		model.setCredentials(trainBean.getCredentials());
			model.execute();
			AdfUtil.addScript("showDeployProgressDialog();");
			
		} catch (Exception e) {
			s_log.error( "-------------------- error = ", e );
			e.printStackTrace();
			_addErrorMessage(getLocalizedMessage(model.isRedeploy() ? "REDEPLOY_PAGE_HD_DEPLOY_FAILED" : "PAGE_HD_DEPLOY_FAILED"), e);
		}
		
		 
	}
 
    /**
     * Passes the saved SOA infrastructure target and its type as parameters, then navigates by the
     * submit_to_manage_partition outcome and jumps to the render response phase.
     */
    public void toManagePartition(ActionEvent event) {
		
		DeployWizardPageUtil.setIpmBeanParem("target",_getDeployAttribute(PARTITION_MANAGE_TARGET));
		DeployWizardPageUtil.setIpmBeanParem("type","oracle_soainfra");
		FacesContext context = FacesContext.getCurrentInstance();
		Application application = context.getApplication();
		NavigationHandler navHandler = application.getNavigationHandler();
		navHandler.handleNavigation(context, null, "submit_to_manage_partition");
		context.renderResponse();
						
	}

    
/**
 * Poll listener for the progress dialog. In the discovery-pending state it counts the poll, asks
 * the model to complete discovery and rereads the state. While the task is not complete and at
 * most three polls have been counted, it only refreshes the dialog. Otherwise it picks a landing
 * page and navigates there with a confirmation message.
 */
public void goProgressPolled(PollEvent event) {
    	
    	DeployModel model = getDeployModel();
    	int status = model.getDeployTaskState();
    	Integer polls = (Integer)getPageFlowScopeParam(PAGEFLOW_KEY_DISCOVER_POLLS);
    	
    	// 2: discovery pending
    	if(status == 2)
    	{
    		
    		if(polls == null)
    		{
    			polls = new Integer(0);
    		}
    		else
    		{
    			// With the counter starting at zero from _initWizard, successive pending polls
    			// raise it to 1, 2, 3 and 4. The fourth fails the at-most-three test and leads to
    			// navigation, even though discovery has not finished.
    			polls = polls.intValue() + 1;
    		}
    		setPageFlowScopeParam(PAGEFLOW_KEY_DISCOVER_POLLS, polls);
    		
    		try
    		{
    			// A discovery failure is only logged; the state read right after it decides what
    			// happens next.
    			model.completeDiscovery();
    		}
    		catch(Throwable ex)
    		{
    			s_log.error("Error discovering the target for deploy changes", ex);
    		}
    		status = model.getDeployTaskState();
    	}
    	
    	// 1: completed, 0: in progress
    	if( status != 1 && polls.intValue() <= 3)
    	{
    		// In-progress polls change nothing. Any other unfinished state, failure included, asks
    		// for the idProgressDialog component to be rendered again.
    		if(status != 0)
    		{
    			this.
	    		_renderComponent(event.getComponent(),"idProgressDialog");
    		}

    	} 
    	else
    	{
	    		DeployWizardTrainViewBean trainBean = getTrainBean();
	    		String com = trainBean.getCommand();
	    		// valueOf throws IllegalArgumentException when the train bean's command is not the
	    		// name of a DeployCommands constant.
	    		DeployConstants.DeployCommands command = DeployConstants.DeployCommands.valueOf(com);
	    		String targetPath = null;
	    		if (command == DeployConstants.DeployCommands.deploy || command == DeployConstants.DeployCommands.redeploy)  {
	    			List<CompositeDN> compDNs = getDeployModel().getCompositeDNs();
	    			
	    			// Only a deploy or redeploy of exactly one composite can land on that
	    			// composite's own target page.
	    			if (compDNs.size() == 1) {
	    				CompositeDN compDN = compDNs.get(0);
	    				List<SOADeployTargetInfo> deployTargets = getDeployModel().getDeploymentTargets();
	    						
	    				TargetInstance compositeEMTarget = null;
	    				// The loop reads only the first deployment target and then stops, so the
	    				// composite's target is looked up there alone; an empty list leaves it
	    				// null.
	    				for (SOADeployTargetInfo deployTarget : deployTargets) {
	    					compositeEMTarget = deployTarget.getEMTargetForComposite(compDN);
	    					break;
	    				}
	    				if ((compositeEMTarget != null)) {
			    			DeployWizardPageUtil.setIpmBeanParem("target",compositeEMTarget.getName());
			    			DeployWizardPageUtil.setIpmBeanParem("type","oracle_soa_composite");
			    			targetPath = "submit_to_new_target";
			    	    }
	    			}
	    		}
	    		
	    		// Fallback: the first deployment target that reports a SOA infrastructure target
	    		// sends the user to that target's composites tab.
	    		if (targetPath == null) {
	    		
	    			List<SOADeployTargetInfo> deployTargets = getDeployModel().getDeploymentTargets();
	    			
	    			
	    			for (SOADeployTargetInfo deployTarget : deployTargets) {
	    				String soaInfraTargetName = deployTarget.getSOAInfraTarget();
	    				if (soaInfraTargetName != null) {
	    					DeployWizardPageUtil.setIpmBeanParem("target", soaInfraTargetName);
	    					DeployWizardPageUtil.setIpmBeanParem("type","oracle_soainfra");
	    					DeployWizardPageUtil.setIpmBeanParem("selectedTab", "compositesTab");
	    				    targetPath =  "submit_to_deploy_target";
	    					break;
	    				}
	    				
	    			}
	    		}
	    		
	    		// SDK_REFRESH_PAGE is set to true, and the header and inline message for the
	    		// current state are passed on before navigating by the chosen outcome. When no
	    		// landing page was found, nothing navigates.
	    		if (targetPath != null) {
	    			DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
	    			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, this.getDeployConfirmationPageHeader(), this.getDeployConfirmationInlineMessage(), true);
	    			FacesContext context = FacesContext.getCurrentInstance();
	    			Application application = context.getApplication();
	    			NavigationHandler navHandler = application.getNavigationHandler();
	    			navHandler.handleNavigation(context, null, targetPath);
	    			context.renderResponse();
	    		} 
    	}
		
		
	}
	

		/**
		 * Reads the archive and plan choices and loads the archive into the model. The archive
		 * source is recorded even when isGoNext is false. Only going forward validates the plan,
		 * rebuilds the deployer and refreshes the composite and target attributes. Any failure
		 * other than an EMSystemException is wrapped in one that carries the invalid-archive text
		 * and the cause's message.
		 */
		public String goLoadArchive(boolean isGoNext)  
	   {		
		   
			// Cached tables from an earlier archive are dropped first, in either direction.
			_initForNewArchive();
			DeployModel model = getDeployModel();
			String archiveFilePath = null;
			String planFilePath = null;
			Boolean archiveFileOption = (Boolean)_getDeployAttribute(ARCHIVE_FILE_OPTION );	
			Boolean archiveLocOption = (Boolean)_getDeployAttribute(ARCHIVE_LOC_OPTION);
			Boolean planIncludedOption = (Boolean)_getDeployAttribute(PLAN_INCLUDED_OPTION);
			Boolean planFileOption = (Boolean)_getDeployAttribute(PLAN_FILE_OPTION);
			Boolean planLocption = (Boolean)_getDeployAttribute(PLAN_LOC_OPTION);
			
			boolean fArchiveUploaded = false;
			boolean fPlanUploaded = false;
			
			if(archiveFileOption != null && archiveFileOption)
			{
				fArchiveUploaded = true;
				// Upload option: the path of the server-side copy comes from archiveUploaded, and
				// any typed server path is removed.
				archiveFilePath = (String)_getDeployAttribute(ARCHIVE_UPLOAD_PATH);
				_removeDeployAttribute(ARCHIVE_SERVER_PATH);
			}
			else if(archiveLocOption != null && archiveLocOption)
			{
				// Server-path option: the trimmed path becomes ARCHIVE_PATH and the upload
				// leftovers are removed. If neither option is TRUE, archiveFilePath stays null.
				archiveFilePath = (String)_getDeployAttribute(ARCHIVE_SERVER_PATH);
				archiveFilePath = GeneralUtil.trimString(archiveFilePath);
				_removeDeployAttribute(ARCHIVE_LOCAL_PATH);
				_removeDeployAttribute(ARCHIVE_UPLOAD_FILE);
				_setDeployAttribute(ARCHIVE_PATH, archiveFilePath);
			}
			
			if(!isGoNext)
			{
				return "";
			}
			
			try
			{
			
			if(planIncludedOption != null && planIncludedOption)
			{
				// Plan inside the archive: PLAN_PATH is cleared, the model is given the option
				// "new", and no plan file is validated.
				_setDeployAttribute(PLAN_PATH, null);
				model.setPlanUploadOption("new");
				_setDeployAttribute(DeployWizardSelectArchiveViewBean.PLAN_OPTION_DISP_STR,getLocalizedMessage("PLAN_NEW_PLAN_OPTION_DISP_TEXT"));
			}
			else if(planFileOption != null && planFileOption)
			{
				fPlanUploaded = true;
				// Uploaded plan: the model takes PLAN_PATH straight from the attribute map, while
				// validation checks the upload path, which has to name an existing file.
				planFilePath = (String)_getDeployAttribute(PLAN_UPLOAD_PATH);
				model.setPlanPath((String)(getDeployAttributes().get(PLAN_PATH)));
				model.setPlanUploadOption("file");
				_validatePlanPath(planFilePath);
			}
			else if(planLocption != null && planLocption)
			{
				// Plan on the server: the untrimmed attribute is stored as PLAN_PATH and as the
				// display string, while the trimmed copy is validated and passed to the deployer.
				planFilePath = (String)_getDeployAttribute(PLAN_SERVER_PATH);
				planFilePath = GeneralUtil.trimString(planFilePath);
				_setDeployAttribute(PLAN_PATH, _getDeployAttribute(PLAN_SERVER_PATH));
				model.setPlanUploadOption("pathOnServer");
				_setDeployAttribute(DeployWizardSelectArchiveViewBean.PLAN_OPTION_DISP_STR, _getDeployAttribute(PLAN_SERVER_PATH));
				_validatePlanPath(planFilePath);
			}

			
			// The deployer is reset with the archive path, the upload flag and the plan path. The
			// archive name is read after the reset and before buildup.
			model.resetDeployerForNewArchive(archiveFilePath, fArchiveUploaded, planFilePath);
			String archiveName = model.getApplicationArchiveName();
			model.buildup();
			
			List<CompositeDN> compDNs = model.getCompositeDNs();
			setPageFlowScopeParam(PAGEFLOW_KEY_COMPOSITE_DEPLOY_TABLE, null);
			
			// For uploads, the attributes are refreshed with the paths the model holds after
			// buildup.
			if(fArchiveUploaded)
			{
				_setDeployAttribute(ARCHIVE_UPLOAD_PATH,model.getArchivePath());
			}
			
			if(fPlanUploaded)
			{
				_setDeployAttribute(PLAN_UPLOAD_PATH,model.getPlanPath());
			}
			
			
			if( compDNs != null)
			{
				// More than one composite only sets the flag; otherwise the first composite's name
				// and revision are recorded. A null list leaves HAS_MULTIPLE_COMPOSITES as it was.
				if(compDNs.size() > 1)
				{
					_setDeployAttribute(HAS_MULTIPLE_COMPOSITES, Boolean.TRUE);
				}
				else
				{
					CompositeDN compDN= compDNs.get(0);;
					_setDeployAttribute(COMPOSITE_NAME, compDN.getName());
					_setDeployAttribute(COMPOSITE_REVISION, compDN.getRevision());
					
					_setDeployAttribute(HAS_MULTIPLE_COMPOSITES, Boolean.FALSE);
				}
			}
			
			// HAS_MULTIPLE_DEPLOY_TARGETS is TRUE only for two or more available targets; zero or
			// one gives FALSE.
			List<AbstractTreeNode> targets = model.getAvailableDeployTargets();
			if(targets.size() > 1)
			{
				_setDeployAttribute(HAS_MULTIPLE_DEPLOY_TARGETS, Boolean.TRUE);
			}
			else
				_setDeployAttribute(HAS_MULTIPLE_DEPLOY_TARGETS, Boolean.FALSE);
			
		
			
			_setDeployAttribute(ARCHIVE_PATH,model.getArchivePath());
			_setDeployAttribute(PLAN_PATH,model.getPlanPath());
			_setDeployAttribute(APP_ARCHIVE_NAME,archiveName);
			
			return "";
			
			}
			catch(EMSystemException e)
			{
				// An EMSystemException, such as the one from _validatePlanPath, is rethrown
				// unchanged instead of being wrapped.
				e.printStackTrace();
				throw e;
			}
			catch(Exception e)
			{
				LocalizedMessage msg1 = new LocalizedMessage(getLocalizedMessage("ERROR_INVALID_ARCHIVE"));
				LocalizedMessage msg2 = new LocalizedMessage(e.getMessage());
				EMSystemException esc = new EMSystemException(MessageType.ERROR, msg1,msg2, e);
				throw esc;
			}

		
	   }
		
		/**
		 * Throws an EMSystemException, with the invalid-plan text as both summary and detail, when
		 * the path is null or nothing exists there on the file system this process sees. An
		 * existing directory also passes.
		 */
		private void _validatePlanPath(String planFilePath)
		{
			boolean validPlan = true;
			if(planFilePath != null)
			{
				File planFile = new File(planFilePath);
				if(!planFile.exists())
				{
					validPlan = false;
				}
				
			}
			else
			{
				validPlan = false;
			}
			
			if(!validPlan)
			{
				LocalizedMessage msg = new LocalizedMessage(getLocalizedMessage("ERROR_INVALID_PLAN"));
				throw new EMSystemException(MessageType.ERROR, msg,msg, null);
			}
					
		}
		
	  /**
	   * Records the chosen deploy targets or the application to redeploy. For deploy, when going
	   * forward, a selected target that already holds any of the archive's composites aborts with
	   * an error naming both, and an empty selection is refused. For redeploy, a selected deployed
	   * application is required in either direction. Its composite name, revision, partition and
	   * target text are then stored.
	   */
	  @SuppressWarnings("unchecked")
	  public String goSetTarget(boolean isGoNext)   {
		     
		     DeployModel model = getDeployModel(); 
		     List<Object> selectedRows;
		    
		     
		    if(isDeploy())
		    {
				  getDeployTargetTableModel().syncRowSelection();
				selectedRows = getDeployTargetTableModel().getSelectedRowData();		
								
				if (selectedRows != null && selectedRows.size() > 0) {
				    List<SOADeployTargetInfo> selecteds = new ArrayList<SOADeployTargetInfo> ();
				    for( int i = 0;i < selectedRows.size();i++ )		{
					// The composites are reread for each row. The duplicate check runs only when
					// isGoNext is true, so going back skips it.
					List<CompositeDN> compDNs = model.getCompositeDNs();
					SOADeployTargetInfo currTarget = (SOADeployTargetInfo)selectedRows.get( i );
					if(isGoNext)
					{
						for(CompositeDN currDN:compDNs)	{
							if( currTarget.hasComposite( currDN ) ){
									LocalizedMessage msg1 = new LocalizedMessage("Summary:");
									String msgStr = getLocalizedMessage("ERROR_DEPLOY_COMPOSITE_REVISION_FOUND");
									msgStr = MessageFormat.format(msgStr,currDN.getDisplayName(),currTarget.getText());
									LocalizedMessage msg2 = new LocalizedMessage(msgStr);
									throw new EMSystemException(MessageType.ERROR, msg1,msg2);
							}
						}
					}
					selecteds.add(currTarget);	
					//Select the partition if only one partition target.
					if(currTarget.getPartitionCount() == 1)
					{
					   
						currTarget.setSelectedPartition(  (PartitionDN)currTarget.getPartitionTargets().get(0));
						
					}
				}
				
				// The whole selection replaces the model's deployment targets, and the target and
				// partition display strings are built from it.
				model.setDeploymentTargets(selecteds);
				_setDeployAttribute(SELECTED_TARGET_DISP_NAME, DeployWizardPageUtil.getSelectedTargetDisplayString(selecteds));
				_setDeployAttribute(SELECTED_PARTITION_DISPLAY_NAME,DeployWizardPageUtil.getSelectedPartitionDisplayString(selecteds));
			}
			else if (isGoNext){
				
				// Going back with no selection leaves the model's targets as they were; only going
				// forward raises this error.
				LocalizedMessage msg1 = new LocalizedMessage("Summary:");
				LocalizedMessage msg2 = new LocalizedMessage(getLocalizedMessage("ERROR_NO_TARGET_SELECTED"));
				throw new EMSystemException(MessageType.ERROR, msg1,msg2);						
			}
			
			if( s_log.isDebugEnabled() ){
				s_log.debug(selectedRows);
			}
		     }
	     
		    if(isRedeploy())
		    {
		    	this.getDeployAppsTableModel().syncRowSelection();
			    
			    Object selectedRow = this.getDeployAppsTableModel().getFirstSelectedRowData();	
				if(selectedRow == null || !(selectedRow instanceof SOADeployedAppInfo))
				{
					LocalizedMessage msg1 = new LocalizedMessage("Summary:");
					LocalizedMessage msg2 = new LocalizedMessage(getLocalizedMessage("REDEPLOY_ERROR_NO_APP_SELECTED"));
					throw new EMSystemException(MessageType.ERROR, msg1,msg2);
				}
				
				SOADeployedAppInfo selected = (SOADeployedAppInfo)selectedRow;
				SOADeployTargetInfo selectedTarget = selected.getDeployTarget();
				String targetDisp = selectedTarget.getText();
				model.setSelectedApplicationInfo(selected);
				_setDeployAttribute(SELECTED_TARGET_DISP_NAME,targetDisp );
				_setDeployAttribute(COMPOSITE_NAME, selected.getCompositeDN().getName());
				_setDeployAttribute(COMPOSITE_REVISION, selected.getCompositeDN().getRevision());
				// The composite's parent is cast to PartitionDN to get the partition display name.
				_setDeployAttribute(SELECTED_PARTITION_DISPLAY_NAME,((PartitionDN)selected.getCompositeDN().getParent()).getName());
		    }
	     
			return null;
			 
	   }
	  
	  /**
	   * Copies COMPOSITE_DEFAULT_OPTION to the model's default flag, with null counting as false.
	   * goTask calls this before creating the task.
	   */
	  public String goSetDefaultProperties()
	  {
		  DeployModel model = getDeployModel();		  
		  Boolean defaultOption = (Boolean)_getDeployAttribute(COMPOSITE_DEFAULT_OPTION );
		  if( defaultOption != null && defaultOption)
		  {
			 model.setAsDefault(true); 
		  }
		  else
		  {
			  model.setAsDefault(false);
		  }
		  
		  return null;
	  }
	  
	 /**
	  * Maps wizard steps to actions. Deploy loads the archive in STEP1 and records targets in
	  * STEP2, and with a preselected target it also records the target in STEP1. Redeploy with a
	  * preselected target loads the archive in STEP1, then in STEP2 records the target and loads
	  * the archive again. Without one, STEP1 records the application and STEP2 loads the archive.
	  * Other steps do nothing.
	  */
	 public void processCurrentStepAction(DeployWizardTrainViewBean.Step currentStep,boolean isGoNext)
	  {
		 DeployModel model = getDeployModel();
		 switch (currentStep)
		 {
			 case STEP1:
				if(model.isDeploy())
				{
					goLoadArchive(isGoNext);
					// goLoadArchive runs first, so an exception it throws stops the step before
					// target selection.
					if(this.isTargetPreselected())
					{
						goSetTarget(isGoNext);
					}
				}
				else if(model.isRedeploy())
				{
					if(this.isTargetPreselected())
					{
						goLoadArchive(isGoNext);
					}
					else
					{
						goSetTarget(isGoNext);
					}
				}
				break;
				
			case STEP2:
				if(model.isDeploy())
				{
					goSetTarget(isGoNext);
				}
				else if(model.isRedeploy())
				{
					if(this.isTargetPreselected())
					{
						goSetTarget(isGoNext);
					}
					goLoadArchive(isGoNext);
				}
				break;
				

		}

	  }
	  
	/**
	 * Returns the composites list cached in page-flow scope, filling it from the model on first
	 * use. If reading fails, an empty list is returned but not cached, so the next call tries
	 * again.
	 */
	@SuppressWarnings("unchecked")
    public List<CompositeDN> getDeployCompositesTable()
    {
		List<CompositeDN> tm = (List<CompositeDN>)getPageFlowScopeParam(PAGEFLOW_KEY_COMPOSITE_DEPLOY_TABLE);
		if(tm == null)
		{
			try {
				
				DeployModel model = this.getDeployModel();
				List<CompositeDN> compDNs = model.getCompositeDNs();
				
				setPageFlowScopeParam(PAGEFLOW_KEY_COMPOSITE_DEPLOY_TABLE, compDNs);
				tm = compDNs;
				
			}
			catch (Exception e) {
				e.printStackTrace();
				s_log.warn(e);
				tm	= new ArrayList<CompositeDN>();
			}
			
		}
		
		return tm;
	}
	
	/**
	 * Same lazy pattern for the deployed applications. Building a new table model also resets
	 * PRESELECTED_TARGET_MATCHED to FALSE, and a failure returns an uncached empty model.
	 */
	@SuppressWarnings("unchecked")
	public SelectableTableModel getDeployAppsTableModel()
	{
		SelectableTableModel tm = (SelectableTableModel)getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYED_APP_TABLE);
		if(tm == null)
		{
			try {
				
				DeployModel model = this.getDeployModel();
				List<SOADeployedAppInfo> apps = model.getDeployedApps();
				tm = new SelectableTableModel(apps);
				_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);
				setPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYED_APP_TABLE, tm);
				
			}
			catch (Exception e) {
				e.printStackTrace();
				s_log.warn(e);
				tm	= new SelectableTableModel(new ArrayList());
			}
			
		}
		
		return tm;
	}
	 
	 /**
	  * Returns the first available target; an empty list makes List.get throw
	  * IndexOutOfBoundsException.
	  */
	 public AbstractTreeNode getDeployTarget()
	 {
		
		 DeployModel model = getDeployModel();
		 List<AbstractTreeNode> targets = model.getAvailableDeployTargets();
		 return targets.get(0);
	 }
	
	
	/**
	 * Same lazy pattern for the available deploy targets used by goSetTarget and
	 * getAppsOnSelectedTarget. A failure is logged and an uncached empty model is returned.
	 */
	@SuppressWarnings("unchecked")
	public SelectableTableModel getDeployTargetTableModel()
	{
		SelectableTableModel tm = (SelectableTableModel)getPageFlowScopeParam(PAGEFLOW_KEY_TARGET_TABLE);
		if(tm == null)
		{
			try {
				
				DeployModel model = this.getDeployModel();
				List<AbstractTreeNode> targets = model.getAvailableDeployTargets();
				tm = new SelectableTableModel(targets);
				_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);
				setPageFlowScopeParam(PAGEFLOW_KEY_TARGET_TABLE, tm);
			}
			catch (Exception e) {
				e.printStackTrace();
				s_log.warn("Exception in getting target tree model",e);
				tm	= new SelectableTableModel(new ArrayList());
			}
			
		}
		
		return tm;
	}
	
	/**
	 * Maps the task state to a poll interval. State 1 gives 1, 0 and -10 give 2000, and 2 gives
	 * 1000; every other state, -1 included, gives -1.
	 */
	public int getDeployPollInterval() {
		
		int status = this.getDeployStatus();
    	
    	if(status == 1 )
    		return 1;
    	if((status == 0 )
    			 || (status == -10)
				 )
    		return 2000;
    	else if(status == 2)
    	{
    		return 1000;
    	}

		return -1;
			
	}
	
	/**
	 * Returns the cached progress model, or a new DefaultBoundedRangeModel(-1,-1) that is not
	 * stored in page-flow scope. When the model reports a percentage other than -1, the maximum
	 * becomes 100 and the value that percentage, so 40 shows as 40 of 100. Otherwise the range
	 * keeps its previous values.
	 */
	@SuppressWarnings("unchecked")
	public BoundedRangeModel getDeployProgressModel()
	{
		DefaultBoundedRangeModel progressModel = (DefaultBoundedRangeModel)getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYMENT_PROGRESS_MODEL);
		if(progressModel == null)
		{
			progressModel = new DefaultBoundedRangeModel(-1,-1);
		}
		
		DeployModel model = getDeployModel();
		int percent = model.getDeployTaskCompletedPercentage();
		if(percent != -1)
		{
			progressModel.setMaximum(100);
			progressModel.setValue(percent);
		}
		
		return progressModel;
	}
	
	/**
	 * Enables the composites region before the popup opens, so getCompositesTaskflowId stops
	 * returning the empty id.
	 */
	public void showComposites(ActionEvent event)
	{
		_showComposites = true;
		_showCompositesPopup((UIComponent) event.getSource());
	}
	
	public UIComponent getCompositesPopup()
	{
		return _compositePopup;
	}

	public void setCompositesPopup(UIComponent compositeDetailsPopup)
	{
		this._compositePopup = compositeDetailsPopup;
	}
	
	/**
	 * An empty task-flow id keeps the composites region unloaded until showComposites is invoked.
	 * Once it is invoked, the composites list task-flow id is returned.
	 */
	public String getCompositesTaskflowId()
	{
		if (!_showComposites)
			return "";
		else
			return "/WEB-INF/soa/mgmt/composites/soa-composites-list.xml#soa-composites-list";
	}
	
 	/**
 	 * Returns the composites region to the empty task-flow id until showComposites is called
 	 * again.
 	 */
 	public void resetTaskflowContexts()
 	{
 		_showComposites = false;
 	}
	
	/**
	 * Queues an error FacesMessage tied to no component, with the given summary and the
	 * exception's message as detail.
	 */
	private void _addErrorMessage(String summary, Exception e)
	{
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, e.getMessage()));
	}
	
	/**
	 * Shows the popup bound through setCompositesPopup by way of SOAViewUtil.
	 */
	protected void _showCompositesPopup(UIComponent invComp)
	{
		SOAViewUtil.showPopup(getCompositesPopup()); 
	}
	
}
