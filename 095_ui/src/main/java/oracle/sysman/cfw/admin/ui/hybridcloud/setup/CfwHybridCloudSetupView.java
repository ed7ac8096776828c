/*
 * Backs the hybrid cloud setup workflow page, driving the view-scoped CfwHybridCloudSetupModel and
 * keeping the user's workflow selection in a shared CacheManager entry. On construction, unless
 * the CFWWORKFLOW page parameter is present, it selects a default service type, moves the model to
 * that workflow's first step and caches the state. Service-type changes and step-list selections
 * update the model, copy the selection into the CfwWorkflowState and cache it under a per-user
 * key. The page then either redirects or re-renders through partial targets. It also redirects to
 * the tracking page of a submitted procedure.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.setup;

import java.sql.Connection;
import java.util.Iterator;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.admin.ui.workflow.CfwWorkflow;
import oracle.sysman.cfw.admin.ui.workflow.CfwWorkflowState;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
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

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CfwHybridCloudSetupView
{
  /**
   * Package-private; its setter runs updateSelection only when the previous binding was null.
   */
  RichTreeTable             m_treeTableBinding;
  private RichPanelGroupLayout   m_workflowStepsBinding;
  private RichPanelGroupLayout   m_workflowBinding;
  private RichPanelHeader   m_panelHeaderBinding;
  private String            familyName;
  private RichListView      listView;
  /**
   * Key prefix for the cached workflow state; cacheValue appends the EM user name so each user has
   * a separate entry.
   */
  private static String CACHE_SEL = "_CFWADMIN_SETUP_WORKFLOW_SELECTION";
  /**
   * 30 * 60 * 1000 = 1,800,000, passed to setCachedObject as the entry lifetime.
   */
  private static final long  CACHE_TIME  = (30 * 60 * 1000); // set timeout as
                                                             // 30 minute
  private CfwWorkflowState  workflowState;
  private String            m_requestSubmissionGuid;
  private String            m_confirmationMessage;


  private static Logger      LOGGER              = Logger
                                                     .getLogger(CfwHybridCloudSetupView.class);

  /**
   * Default constructor for CfwHybridCloudSetupView
   */
  public CfwHybridCloudSetupView()
  {
      initDefaultValues();
  }

  /**
   * Gets the ServletContext through the session, creating one if needed, looks up the CacheManager
   * service by class name, and stores the state under CACHE_SEL plus the current EM user.
   */
  private void cacheValue(CfwWorkflowState value)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext = ((HttpServletRequest) context
        .getExternalContext().getRequest()).getSession(true)
        .getServletContext();
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
        servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheVal = CACHE_SEL + EMExecutionContext.getExecutionContext().getEMUser();
    cacheManager.setCachedObject(cacheVal, value, CACHE_TIME);
  }

  /**
   * On a post-back the CFWWORKFLOW parameter is present and only an empty workflowState is
   * created; nothing else is initialized.
   */
  private void initDefaultValues()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    String workflow = (String) ipmBean.getParams().get("CFWWORKFLOW");
    workflowState = new CfwWorkflowState();
    // Detected post-back. Do not initialize.
    if(workflow != null)
    {
      return;
    }
    // If no workflow exists for this default service type, only the model's service value changes
    // and nothing is cached.
    updateWorkflowStepSelection("OPC_DBCS_SERVICE_TYPE");
  }
  
  /**
   * Requires a selected workflow, otherwise wf.getName() throws; updateWorkflowStepSelection calls
   * it only after its own null check.
   */
  public void saveWorkflowState()
  {
      CfwWorkflow wf = getModel().getSelectedWorkflow();
      workflowState.setWorkflow(wf);
      workflowState.setTreeSelection(wf.getName());
      workflowState.setShowWorkflow(getModel().isShowWorkflow());
      workflowState.setStepWeight(getModel().getSelectedStepWeight());
      cacheValue(workflowState);
  }

  /**
   * The new value is used as the service type, and the redirect reloads the workflow view with the
   * new selection.
   */
  public void svcTypeSelectItemChangeListener(ValueChangeEvent valueChangeEvent)
  {
      String svcType = (String) valueChangeEvent.getNewValue();
      updateWorkflowStepSelection(svcType);
      CfwAdminUiUtil.redirectToView("cfw-setup-workflow",null);
  }

  /**
   * Sets the service value and reads the workflow it resolves to. When a workflow exists, the
   * first step is selected and shown, page parameters are set and the state is cached; a null
   * workflow leaves the rest unchanged.
   */
  private void updateWorkflowStepSelection(String svcType)
  {
      getModel().setSelectedServiceValue(svcType);
      CfwWorkflow wf = getModel().getSelectedWorkflow();
      if(wf != null)
      {
          int first = wf.getFirstStep();
          getModel().setSelectedStepWeight( first);
          getModel().setShowWorkflow(true);
          getModel().setPageParam();
          
          saveWorkflowState();
      }
  }

  /**
   * Uses the first selected row key as an Integer index into model.getWorkflowSteps(), then
   * selects and shows that step's weight and caches the resulting state.
   */
  public void stepActionListener(SelectionEvent selectEvent)
  {
      RichListView lv = (RichListView) selectEvent.getSource();
      RowKeySet rks = lv.getSelectedRowKeys();

      // we're only interested in the first selected row.
      Iterator expandIter = rks.iterator();
      Integer selectedIdx = null;
      // Only the first key is taken; with an empty selection selectedIdx stays null and the
      // listener returns without changing the step.
      if ((expandIter != null) && expandIter.hasNext())
      {
          // The loop stops at the first non-null key; null keys are skipped, and if every key is
          // null the method returns below.
          while (expandIter.hasNext() && (selectedIdx == null))
          {
              selectedIdx = (Integer) expandIter.next();
          }
      }
      if (selectedIdx == null)
      {
          return;
      }
      CfwHybridCloudSetupModel model = getModel();
      // Determine which node is selected
      CfwWorkflowStep selectedWorkFlow = (CfwWorkflowStep) model.getWorkflowSteps().get(
              selectedIdx);

      // Show the workflow of corresponding step
      model.setShowWorkflow(true);
      model.setSelectedStepWeight(selectedWorkFlow.getStepWeight());

      // Save the state to retrieve in later request handling;
      InterPageMessageBean ipmBean = InterPageMessageBean
              .getCurrentInstance();
      // Adds the "setupworkflow" flag to the shared inter-page parameters before the state is
      // cached.
      ipmBean.getParams().put("setupworkflow", "true");
      workflowState.setShowWorkflow(model.isShowWorkflow());
      workflowState.setStepWeight(model.getSelectedStepWeight());
      workflowState.setWorkflow(model.getSelectedWorkflow());
      // getSelectedWorkflow can be null, in which case setWorkflow above received null and the
      // tree selection keeps its previous value.
      if(model.getSelectedWorkflow() != null)
          workflowState.setTreeSelection(model.getSelectedWorkflow().getName());
      cacheValue(workflowState);
      // Page parameters are set before the partial refresh so the re-rendered regions see the new
      // step.
      getModel().setPageParam();
      refreshPage();
  }

  /**
   * Accessor for treeTableBinding
   */
  public void setTreeTableBinding ( RichTreeTable treeTableBinding )
  {
    // treeTree Binding is null when it is first loaded
    boolean isFirstLoading = (m_treeTableBinding == null);

    // The check above must run before the assignment, because afterwards the field is never null.
    m_treeTableBinding = treeTableBinding;

    if ( isFirstLoading )
    {
      updateSelection();
    }
  }

  /**
   * Accessor for treeTableBinding
   */
  public RichTreeTable getTreeTableBinding ()
  {
    return m_treeTableBinding;
  }
  
  /**
   * Resolves the view-scoped model through its EL name on every call instead of holding it in a
   * field.
   */
  protected CfwHybridCloudSetupModel getModel()
  {
      CfwHybridCloudSetupModel model = (CfwHybridCloudSetupModel) EMObjectUtil
              .getEMObject("viewScope.cfw_hybrid_setup_model");
      return model;
  }

  /**
   * Restores the selected service value from the saved workflow state.
   */
  public void updateSelection ()
  {
      // Runs only once the model has tree data, and copies the cached workflow's value back into
      // the model's service selection.
      if(null != getModel().getTreeData())
      {
          CfwWorkflow wf = null;
          if(workflowState != null)
          {
              wf = workflowState.getWorkflow();
              if(wf != null)
                  getModel().setSelectedServiceValue(wf.getValue());
          }
      }
  }

  public boolean isChargebackEnabled()
  {
      // True when the add-on identified by CfwAdminUiUtil.CAT_PLUGIN_ID is installed.
      return CfwCommonUtil.isAddOnInstalled(CfwAdminUiUtil.CAT_PLUGIN_ID);
  }
  
  /**
   * Adds every bound region to the partial refresh, skipping bindings not yet set, then restores
   * the service selection.
   */
  public void refreshPage()
  {
      if ( getWorkflowStepsBinding() != null )
      {
        AdfUtil.addPartialTarget(getWorkflowStepsBinding());
      }
      if ( getWorkflowBinding() != null )
      {
        AdfUtil.addPartialTarget(getWorkflowBinding());
      }
      if ( getPanelHeaderBinding() != null )
      {
        AdfUtil.addPartialTarget(getPanelHeaderBinding());
      }
      if ( getTreeTableBinding() != null )
      {
        AdfUtil.addPartialTarget(getTreeTableBinding());
      }
      updateSelection();
  }

  public void setWorkflowStepsBinding ( RichPanelGroupLayout workflowStepsBinding )
  {
      this.m_workflowStepsBinding = workflowStepsBinding;
  }

  public RichPanelGroupLayout getWorkflowStepsBinding ()
  {
      return m_workflowStepsBinding;
  }

  public void setWorkflowBinding(RichPanelGroupLayout m_workflowBinding)
  {
      this.m_workflowBinding = m_workflowBinding;
  }

  public RichPanelGroupLayout getWorkflowBinding()
  {
      return m_workflowBinding;
  }
  
  public String getWorkflowTitle()
  {
      // Stores the model's workflow name in familyName; a non-null name picks the family-specific
      // title resource.
      familyName = getModel().getWorkflowName();
      if(familyName != null)
          return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE_FAMILY",familyName);
      return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE");
  }

  public void setPanelHeaderBinding(RichPanelHeader m_panelHeaderBinding)
  {
      this.m_panelHeaderBinding = m_panelHeaderBinding;
  }

  public RichPanelHeader getPanelHeaderBinding()
  {
      return m_panelHeaderBinding;
  }
  
  public void hideLicense(ValueChangeEvent vce)
  {
  	// A null new value is ignored; otherwise it is cast to Boolean and stored as the
  	// license-warning flag.
  	if(vce.getNewValue() !=  null)
  	{
  		getModel().setShowLicenseWarning((Boolean) vce.getNewValue());
  	}
  }
    
    /**
     * Redirects to the tracking URL of the procedure in charge of the submitted request.
     * @param actionEvent the event triggering the action/
     */  
    public void processRequestSubmissionProcedureUrlSelection(ActionEvent actionEvent)
    {
      // The outer finally removes the CfwContext on every path, including when the GUID is empty.
      // An empty execution-info list makes get(0) throw, which the outer catch logs.
      try
      {
        String deprovisionProcedureGuid = getRequestSubmissionGuid();
        if (null != deprovisionProcedureGuid && !"".equals(deprovisionProcedureGuid))
        {
          try
          {
            // CfwContext is set from the current connection, locale and EM user before the
            // procedure managers are used.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            CfwContext.setContext(
                conn, 
                EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
            FacesContext ctx = FacesContext.getCurrentInstance();
            ServletContext servletContext =
                (ServletContext) ctx.getExternalContext().getContext();
            ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
            ProcedureExecutionManager peManager =
                pmFactory.getExecutionManager();
            ProcedureExecutionInfo peInfo =
                peManager.getExecutionInfosBySubmissionID(deprovisionProcedureGuid).get(0);
            ProcedureUIManager puiManager = pmFactory.getUIManager();
            FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(), servletContext));
          }
          catch (PAFException pafe)
          {
            LOGGER.warning(pafe.getMessage(), pafe);
          }
        }
      }
      catch (Exception e)
      {
        LOGGER.warning(e.getMessage(), e);
      }
      finally
      {
        CfwContext.removeContext();
      }
    }
  
  
  /**
   * @return true if a procedure url is available.
   */
  public boolean isRequestSubmissionProcedureUrlAvailable()
  {
      // Applies the same null-or-empty test that the redirect action uses before it looks anything
      // up.
      if (null != getRequestSubmissionGuid() && !"".equals(getRequestSubmissionGuid()))
      {
        return true;
      }
      return false;
  }
  
    public void setRequestSubmissionGuid(String m_requestSubmissionGuid)
    {
        this.m_requestSubmissionGuid = m_requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid()
    {
        return m_requestSubmissionGuid;
    }

    public void setConfirmationMessage(String m_confirmationMessage)
    {
        this.m_confirmationMessage = m_confirmationMessage;
    }

    public String getConfirmationMessage()
    {
        return m_confirmationMessage;
    }
    /**
     * stepActionListener reads the list view from the event source, not from this field.
     */
    public void setListView(RichListView listView)
    {
        this.listView = listView;
    }

    public RichListView getListView()
    {
        return listView;
    }
}
