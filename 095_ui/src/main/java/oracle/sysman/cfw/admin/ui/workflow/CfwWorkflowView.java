/*
 * Backs the setup workflow page by restoring, tracking and caching each user's workflow selection
 * and refreshing the page parts bound to it. On construction, initDefaultValues chooses the
 * starting state from a CFWWORKFLOW request parameter, a cfwstepkey in view scope, the per-user
 * cache entry, or else the first service type. The listeners copy the selections of the
 * view-scoped CfwWorkflowModel into workflowState and write it to the cache, so a later view built
 * for the same user can restore them. When a submission GUID is set, it can also redirect to the
 * execution tracking page of that procedure run.
 */
package oracle.sysman.cfw.admin.ui.workflow;

import java.sql.Connection;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CfwWorkflowView
{
    RichTreeTable m_treeTableBinding;
    private RichPanelGroupLayout m_workflowStepsBinding;
    private RichPanelGroupLayout m_workflowBinding;
    private RichPanelHeader m_panelHeaderBinding;
    private String cfwstepkey;
    private String familyName;
    /**
     * Prefix of the cache key; the EM user name is appended, so each user has a separate saved
     * state.
     */
    private static String CACHE_SEL = "_CFWADMIN_SETUP_WORKFLOW_SELECTION";
    private static final long CACHE_TIME = 1800000; // 30 mins in milliseconds
    
    /**
     * Never null after construction, because every path of initDefaultValues either creates one or
     * restores it from the cache.
     */
    private CfwWorkflowState workflowState;
    /**
     * Submission ID of a procedure run; a non-empty value enables the tracking link.
     */
    private String m_requestSubmissionGuid;
    private String m_confirmationMessage;
    private static Logger LOGGER = Logger.getLogger(CfwWorkflowView.class);

    public CfwWorkflowView()
    {
        initDefaultValues();
    }
    
    /**
     * Convenience method for storing the workflow state of the current user in the cache.
     * @param value The value to store.
     */
    private void cacheValue(CfwWorkflowState value) {
        FacesContext context = FacesContext.getCurrentInstance();       
        // Resolves the cache service through the servlet context of the current request's session;
        // getSession(true) creates a session if none exists.
        ServletContext servletContext = ((HttpServletRequest)context.
        		getExternalContext().getRequest()).getSession(true).getServletContext();
        CacheManager cacheManager = (CacheManager)
                ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        
        String cacheVal = CACHE_SEL + EMExecutionContext.getExecutionContext().getEMUser();
        cacheManager.setCachedObject(cacheVal, value, CACHE_TIME);
    }

    
    private void initDefaultValues()
    {  
    	InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    	// A step key in view scope means the service type is being switched, and it takes
    	// precedence over the cached state.
    	String serviceTypeSelection = (String)
                AdfUtil.resolveVariable("viewScope.keyAttrs.cfwstepkey");
    	String workflow = null;

    	workflow = (String) ipmBean.getParams().get("CFWWORKFLOW");
    	// When the request carries a CFWWORKFLOW parameter, only an empty workflowState is
    	// created and nothing else is initialized.
    	if (workflow != null) {
    		workflowState = new CfwWorkflowState();
    		return;
    	}
    	if (serviceTypeSelection != null) {  // updating service type.
    		workflowState = new CfwWorkflowState();
    		// When the model has a workflow for this type, this also writes the new selection to
    		// the cache through saveWorkflowState.
    		updateWorkflowStepSelection(serviceTypeSelection);
    	} else {
    		/*
    		 * Get saved workflow state, if any.
    		 */
	        FacesContext context = FacesContext.getCurrentInstance();       
	        ServletContext servletContext = ((HttpServletRequest)context.
	        		getExternalContext().getRequest()).getSession(true).getServletContext();
	        CacheManager cacheManager = (CacheManager)
	                ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
	        String cacheVal = CACHE_SEL + EMExecutionContext.getExecutionContext().getEMUser();
	        // Null when nothing is cached for this user, which leads to the first-time setup in
	        // the else branch.
	        workflowState = (CfwWorkflowState) cacheManager.getCachedObject(cacheVal);
	    	if (workflowState != null) {
	    		// Service value and workflow are restored only when the cached state holds a
	    		// workflow; the show flag and step weight are restored either way.
	    		if (workflowState.getWorkflow() != null) {
		    		getModel().setSelectedServiceValue(workflowState.getWorkflow().getValue());
		    		getModel().setSelectedWorkflow(workflowState.getWorkflow());
	    		}
	    		getModel().setShowWorkflow(workflowState.isShowWorkflow());
	    		getModel().setSelectedStepWeight(workflowState.getStepWeight());
	    		getModel().setPageParam();
			    /**
			     * if target has a value, clear out showWorkflow
			     * so workflow steps page is not shown.
			     */
			    String type = (String) ipmBean.getParams().get("target");
			    // The target parameter overrides the restored show flag after setPageParam has
			    // already run, and only the model flag is cleared, not the cached one.
			    if (type != null) {
		    		getModel().setShowWorkflow(false);
			    }
    		} else {
    			workflowState = new CfwWorkflowState();
    			/**
    			 * Initial setup. Choose workflow for first service type.
    			 * Leave in a collapsed state in this case.
    			 */
		    	List<SelectItem> selections = getModel().getAllServiceTypeItems();
		    	// With no service types the model is left untouched and the new state stays empty.
		    	if (selections != null && selections.size() > 0) {
		    		String initialSelection = (String)selections.get(0).getValue();
		    		getModel().setSelectedServiceValue(initialSelection);
		    		getModel().setShowWorkflow(false);
		    	}
    		}
    	}
    }
    
    public void saveWorkflowState() {
    	// Copies the model's current selection into workflowState and caches it; a selected
    	// workflow is required because getName is called on it without a null check.
    	CfwWorkflow wf = getModel().getSelectedWorkflow();
    	workflowState.setWorkflow(wf);
		workflowState.setTreeSelection(wf.getName());
    	workflowState.setShowWorkflow(getModel().isShowWorkflow());
    	workflowState.setStepWeight(getModel().getSelectedStepWeight());
    	cacheValue(workflowState);
    }
    
    public void svcTypeSelectItemChangeListener(ValueChangeEvent valueChangeEvent) {
        String svcType = (String) valueChangeEvent.getNewValue();
        // The new selection is cached before the redirect, so the rebuilt cfw-setup-workflow view
        // can find it in the cache.
        updateWorkflowStepSelection(svcType);
        CfwAdminUiUtil.redirectToView("cfw-setup-workflow", null);
    }
    
    private void updateWorkflowStepSelection(String svcType) {
   		// Selects the service type in the model; if the model then yields a workflow, it jumps to
   		// that workflow's lowest-weight step, shows the steps panel and saves the state, otherwise
   		// only the service value changes.
   		getModel().setSelectedServiceValue(svcType);
   		CfwWorkflow wf = getModel().getSelectedWorkflow();
    	if (wf != null) {
    		int first = wf.getFirstStep();
	    	getModel().setSelectedStepWeight(first);
    		getModel().setShowWorkflow(true);
    		getModel().setPageParam();
    		saveWorkflowState();
    	}
    }
    
    public void stepActionListener(ActionEvent actionEvent) {
    	// Unlike saveWorkflowState, this tolerates a null selected workflow, and the tree
    	// selection then keeps its previous value.
    	CfwWorkflowModel model = getModel();
    	workflowState.setShowWorkflow(model.isShowWorkflow());
    	workflowState.setStepWeight(model.getSelectedStepWeight());
    	workflowState.setWorkflow(model.getSelectedWorkflow());
    	if (model.getSelectedWorkflow() != null) {
    		workflowState.setTreeSelection(model.getSelectedWorkflow().getName());
    	}
    	cacheValue(workflowState);
    	getModel().setPageParam();
    	refreshPage();
    }
    
    public void setTreeTableBinding(RichTreeTable treeTableBinding) {
        // Only the first binding, when no table was bound before, runs updateSelection; later
        // rebinding does not.
        boolean isFirstLoading = m_treeTableBinding == null;
        m_treeTableBinding = treeTableBinding;
        if (isFirstLoading) {
            updateSelection();
        }
    }

    public RichTreeTable getTreeTableBinding() {
        return m_treeTableBinding;
    }
    
    protected CfwWorkflowModel getModel() {
    	// Looks the model up in view scope on every call instead of holding a reference.
    	CfwWorkflowModel model = (CfwWorkflowModel) EMObjectUtil.getEMObject("viewScope.cfw_setup_workflow_model");
		return model;            
    }

    public void updateSelection() {
        // Pushes the cached workflow's service value back into the model, but only once the model
        // has tree data and the state holds a workflow.
        if (null != getModel().getTreeData()) {
			CfwWorkflow wf = null;
	    	if (workflowState != null) {
				wf = workflowState.getWorkflow();
				if (wf != null) {
					getModel().setSelectedServiceValue(wf.getValue());
				}
    		}           	
        }
    }
    
    public boolean isChargebackEnabled() {
    	return CfwCommonUtil.isAddOnInstalled(
    			CfwAdminUiUtil.CAT_PLUGIN_ID);
    }
    
    public void refreshPage() {
    	// Adds each bound component that exists to the partial refresh targets, then re-syncs the
    	// model's service value through updateSelection.
    	if (getWorkflowStepsBinding() != null) {
    		AdfUtil.addPartialTarget(getWorkflowStepsBinding());
    	}
    	if (getWorkflowBinding() != null) {
    		AdfUtil.addPartialTarget(getWorkflowBinding());
    	}
    	if (getPanelHeaderBinding() != null) {
    		AdfUtil.addPartialTarget(getPanelHeaderBinding());
    	}
    	if (getTreeTableBinding() != null) {
    		AdfUtil.addPartialTarget(getTreeTableBinding());
    	}
    	updateSelection();
    }


	public void setWorkflowStepsBinding(
			RichPanelGroupLayout workflowStepsBinding) {
		this.m_workflowStepsBinding = workflowStepsBinding;
	}

	public RichPanelGroupLayout getWorkflowStepsBinding() {
		return m_workflowStepsBinding;
	}

	public void setWorkflowBinding(RichPanelGroupLayout m_workflowBinding) {
		this.m_workflowBinding = m_workflowBinding;
	}

	public RichPanelGroupLayout getWorkflowBinding() {
		return m_workflowBinding;
	}

	public void setCfwstepkey(String cfwstepkey) {
		this.cfwstepkey = cfwstepkey;
	}

	public String getCfwstepkey() {
		return cfwstepkey;
	}
	
	public String getWorkflowTitle(){
		// Also stores the name in familyName as a side effect; a null name falls back to the plain
		// title.
		familyName = getModel().getWorkflowName();
		if (familyName != null) {
   			return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE_FAMILY", familyName);
		}
		return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE");
    }

    public RichPanelHeader getPanelHeaderBinding() {
        return m_panelHeaderBinding;
    }

    public void setPanelHeaderBinding(RichPanelHeader m_panelHeaderBinding) {
        this.m_panelHeaderBinding = m_panelHeaderBinding;
    }
    
    public void hideLicense(ValueChangeEvent vce) {
        // A null new value is ignored; any other value must be a Boolean or the cast throws.
        if (vce.getNewValue() != null) {
        	getModel().setShowLicenseWarning((Boolean)vce.getNewValue());
        }
    }
    
    
    public void processRequestSubmissionProcedureUrlSelection(ActionEvent actionEvent)
    {
        try {
        	// Example: with a GUID set, the first execution found for that submission ID is looked
        	// up and the browser is redirected to its tracking URL.
        	String deprovisionProcedureGuid= getRequestSubmissionGuid();
        	if (null!=deprovisionProcedureGuid && !"".equals(deprovisionProcedureGuid)) 
        	{
        		try 
        		{
        			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        			// Sets CfwContext up with the request's connection, locale and user; the
        			// finally block removes it again, and removeContext runs even when no GUID is
        			// set.
        			CfwContext.setContext(conn,
        					EMExecutionContext.getExecutionContext().getLocale(),
        					EMExecutionContext.getExecutionContext().getEMUser());
        			FacesContext ctx = FacesContext.getCurrentInstance();      
        			ServletContext servletContext = (ServletContext) ctx.getExternalContext().getContext();      
        			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
        			ProcedureExecutionManager peManager = pmFactory.getExecutionManager(); 
        			// Takes the first execution info for the submission; an empty list throws
        			// IndexOutOfBoundsException, which the outer catch logs.
        			ProcedureExecutionInfo peInfo = (ProcedureExecutionInfo) peManager.getExecutionInfosBySubmissionID(deprovisionProcedureGuid).get(0);
        			ProcedureUIManager puiManager = pmFactory.getUIManager();
        			FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(), servletContext));

        		} catch (PAFException pafe) 
        		{
        			// Procedure-framework errors are logged here; any other exception, including a
        			// failed redirect, is logged by the outer handler.
        			LOGGER.warning(pafe.getMessage(), pafe);
        		}
        	}
        } catch (Exception e) {
            LOGGER.warning(e.getMessage(), e);
        } finally {
        	CfwContext.removeContext();
        }
    }
    
    
    public boolean isRequestSubmissionProcedureUrlAvailable() 
    {
    	// True only for a non-null, non-empty GUID, the same test that
    	// processRequestSubmissionProcedureUrlSelection applies before redirecting.
    	if (null!=getRequestSubmissionGuid() && !"".equals(getRequestSubmissionGuid()))
    		return true;
    	else return false;
    }
    

    public void setRequestSubmissionGuid(String m_requestSubmissionGuid) {
		this.m_requestSubmissionGuid = m_requestSubmissionGuid;
	}

	public String getRequestSubmissionGuid() {
		return m_requestSubmissionGuid;
	}
	
	public void setConfirmationMessage(String m_confirmationMessage) {
		this.m_confirmationMessage = m_confirmationMessage;
	}

	public String getConfirmationMessage() {
		return m_confirmationMessage;
	}	
}
