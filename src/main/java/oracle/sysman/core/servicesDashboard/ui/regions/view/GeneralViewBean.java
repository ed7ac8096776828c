package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.servicesDashboard.regions.data.SvcStatusData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

/**
 * Bean class to handle view layer interactions for general region 
 *
 */
public class GeneralViewBean {
	/**
	 * Backs the general region: the region title, the target name and type, and the service data.
	 */
	private static final Logger m_log = Logger.getLogger(GeneralViewBean.class );
	//User Defined Title for general region
	private String userDefinedTitle = null;
	private String m_targetName = null;
	private String m_targetType = null;
	public GeneralViewBean() {
		super();
	}

	public void setUserDefinedTitle(String userDefinedTitle) {
		this.userDefinedTitle = userDefinedTitle;
	}

	public String getUserDefinedTitle() {
		return userDefinedTitle;
	}

	/**
	 * Reads the service data and initializes the complete page for general region
	 * 1. Reads service data from SvcStatusData class
	 * 2. Intializes general view page
	 */
	public void initializeView()
	{		
		// The bundle is loaded before the try block because the error handler also needs it for
		// its message text.
		ResourceBundle bundle = 
		ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc" + "." +"GensvcResourceBundle"
									, EMExecutionContext.getExecutionContext().getLocale());
		try{
			//If a user defined title is specified for the general region, use it
			if(getUserDefinedTitle() != null && getUserDefinedTitle().length() != 0){
				RegionUtil.setRegionTitle(getUserDefinedTitle());
			}
			else{
				//Use the default region title
			    RegionUtil.setRegionTitle(bundle.getString("GENERAL"));
			}
			//Set the target name
			getServiceData().setTargetName(getTargetName());
			//Set the tartget type
			getServiceData().setTargetType(getTargetType());
			//Read the service data
			getServiceData().initializeData();
		}
		catch(AslmException ex){
			//If there was an exception, initialize the page with error message and show a faces error	
			AslmImplUtil.logSevereException(m_log, 
					"Error occurred while initializing data in the general region ointhe service home page", ex);
			// Failures are logged and shown as a page message rather than rethrown, so the region
			// still renders.
			FacesContext context = FacesContext.getCurrentInstance();

			FacesMessage fMessage = 
				new FacesMessage(FacesMessage.SEVERITY_ERROR,
								 bundle.getString("REGION_ERR_MSG"),
								 bundle.getString("REGION_ERR_MSG"));

			// A null client id makes this a global message, not one tied to a component.
			context.addMessage(null, fMessage);
		}
		
	}
	/**
	 * Sets the Target Name of the service
	 * @param m_targetName - Name of the service
	 */
	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}
	/**
	 * Sets the Target Type of the service
	 * @param m_targetType - Type of the service
	 */
	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}
	
	/**
	 * Gets the backing bean 
	 * @return Model(Backing Bean)
	 */
	public SvcStatusData getServiceData()
	{
		return (SvcStatusData) AdfUtil.resolveVariable("pageFlowScope.svcStatusData");
	
	}
	
	
}
