/*
 * Backs the Oracle Cloud service setup landing page. On construction it chooses a service type,
 * taken from the selectedServiceType inter-page parameter or else the first loaded type, and
 * pushes it into the view-scoped CfwOracleCloudSetupModel, showing the service region. The page
 * title is derived from the model's selection. An action redirects to the tracking page of the
 * procedure behind a submitted request.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.setup;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwOracleCloudSetupView
{
    public CfwOracleCloudSetupView()
    {
      initDefaultValues();
    }
	
	private static final Logger LOGGER              = Logger
            .getLogger(CfwOracleCloudSetupView.class);
	private String              m_requestSubmissionGuid;
	private String              m_confirmationMessage;
	/**
	 * Filled by getServiceTypeTitle with the model's localized display name, so after a title read
	 * it holds that name, not a type key.
	 */
	private String              selectedServiceType;
	private RichPanelHeader     m_panelHeaderBinding;
	private RichPanelGroupLayout m_setupRegionBinding;
	/**
	 * Holds the service type name chosen at construction, or null when none was chosen.
	 */
	private String              inputSvcType;
	
	private void initDefaultValues()
	{
	    // Retrieve the page parameters to check if former predecided service needs to display.
	     InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	     // A non-null parameter wins even if it does not match a loaded type; getSvcTypeName then
	     // returns null and the generic title is used.
	     String serviceTypeSelection = (String)ipmBean.getParams().get("selectedServiceType");
	     
	     // Display the selected service
	     if(serviceTypeSelection != null)
	     {
	    	 getModel().setShowSvcTypeRegion(true);
	         getModel().setSelectedSvcType(serviceTypeSelection);
	    	 inputSvcType = serviceTypeSelection;
	     }
	     // Display the default service, if there are services to display
	     else
	     {
	    	 // With a null or empty list nothing is selected and the region flag keeps its
	    	 // default, so the page shows the generic landing title.
	    	 if(getModel().getServiceTypeData() != null && !getModel().getServiceTypeData().isEmpty())
	    	 {
	    		 getModel().setShowSvcTypeRegion(true);
	    		 // For example, if the loaded list holds types A then B, A becomes both the model
	    		 // selection and inputSvcType.
	    		 serviceTypeSelection = getModel().getServiceTypeData().get(0).getSummary().getName();  
	             getModel().setSelectedSvcType(serviceTypeSelection);
	    	     inputSvcType = serviceTypeSelection;
	    	 }
	     }
	}

	/**
	 * Looks up the model by its view-scope EL name on each call; the constructor depends on it
	 * being resolvable at that point.
	 */
	protected CfwOracleCloudSetupModel getModel()
	{
		CfwOracleCloudSetupModel model = (CfwOracleCloudSetupModel) EMObjectUtil
				.getEMObject("viewScope.cfw_oracle_cloud_setup_model");
		return model;
	}
	

   /**
    * Uses the localized display name when the model has a shown, known selection; otherwise it
    * returns the generic landing page title.
    */
   public String getServiceTypeTitle()
   {
	   selectedServiceType = getModel().getSvcTypeName();
      if (selectedServiceType != null)
         return CfwAdminUiUtil.getResourceString(
               "CLOUD_LANDING_SERVICE_TYPE_TITLE", selectedServiceType);

      return CfwAdminUiUtil
            .getResourceString("CLOUD_SERVICE_LANDING_PAGE_TITLE");
   }
   
	/**
	 * Redirects to the tracking URL of the procedure in charge of the
	 * submitted request.
	 * 
	 * @param actionEvent
	 *            the event triggering the action/
	 */
	public void processRequestSubmissionProcedureUrlSelection(ActionEvent actionEvent) {
		// CfwContext is set before the procedure lookup and removed in the finally on every path.
		// The first execution info for the submission ID supplies the GUID for the tracking URL,
		// and an empty list throws from get(0) and is logged by the outer catch.
		try {
			String deprovisionProcedureGuid = getRequestSubmissionGuid();
			if (null != deprovisionProcedureGuid
					&& !"".equals(deprovisionProcedureGuid)) {
				try {
					Connection conn = EMExecutionContext.getExecutionContext()
							.getConnection();
					CfwContext.setContext(conn, EMExecutionContext
							.getExecutionContext().getLocale(),
							EMExecutionContext.getExecutionContext().getEMUser());
					FacesContext ctx = FacesContext.getCurrentInstance();
					ServletContext servletContext = (ServletContext) ctx
							.getExternalContext().getContext();
					ProcedureManagerFactory pmFactory = ProcedureManagerFactory
							.instance(conn);
					ProcedureExecutionManager peManager = pmFactory
							.getExecutionManager();
					ProcedureExecutionInfo peInfo = peManager
							.getExecutionInfosBySubmissionID(
									deprovisionProcedureGuid).get(0);
					ProcedureUIManager puiManager = pmFactory.getUIManager();
					FacesContext
							.getCurrentInstance()
							.getExternalContext()
							.redirect(
									puiManager.getExecutionTrackingURL(
											peInfo.getGUID(), servletContext));
				} catch (PAFException pafe) {
					LOGGER.warning(pafe.getMessage(), pafe);
				}
			}
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
		} finally {
			CfwContext.removeContext();
		}
	}

  /**
   * @return true if a procedure url is available.
   */
	public boolean isRequestSubmissionProcedureUrlAvailable() {
		// Same null-or-empty GUID test the redirect action applies before it looks anything up.
		if (null != getRequestSubmissionGuid()
				&& !"".equals(getRequestSubmissionGuid())) {
			return true;
		}
		return false;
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

	public void setPanelHeaderBinding(RichPanelHeader m_panelHeaderBinding) {
		this.m_panelHeaderBinding = m_panelHeaderBinding;
	}

	public RichPanelHeader getPanelHeaderBinding() {
		return m_panelHeaderBinding;
	}

	/**
	 * A value set here is replaced on the next getServiceTypeTitle call.
	 */
	public void setSelectedServiceType(String selectedServiceType) {
		this.selectedServiceType = selectedServiceType;
	}

	public String getSelectedServiceType() {
		return selectedServiceType;
	}

	public void setSetupRegionBinding(RichPanelGroupLayout m_setupRegionBinding)
	{
		this.m_setupRegionBinding = m_setupRegionBinding;
	}

	public RichPanelGroupLayout getSetupRegionBinding()
	{
		return m_setupRegionBinding;
	}

	public void setInputSvcType(String inputSvcType) {
		this.inputSvcType = inputSvcType;
	}

	public String getInputSvcType() {
		return inputSvcType;
	}
}
