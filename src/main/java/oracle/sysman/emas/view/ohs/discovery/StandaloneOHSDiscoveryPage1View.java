package oracle.sysman.emas.view.ohs.discovery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.model.ohs.discovery.DiscoveryStatus;
import oracle.sysman.emas.model.ohs.discovery.OHSDiscoveryUtil;
import oracle.sysman.emas.pagemodel.ohs.StandaloneOHSDiscoveryPageModel;
import oracle.sysman.emas.view.ohs.FilebrowserOHSBean;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View bean for the first standalone OHS discovery page. Page state is held in the shared page
 * model, and this class only moves values between the UI components and that model.
 */
public class StandaloneOHSDiscoveryPage1View
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(StandaloneOHSDiscoveryPage1View.class);
	public static final String BEAN_NAME = "viewScope.emas_view_ohs_DiscoveryPage1View";

	private StandaloneOHSDiscoveryPageModel pageModel;
	private UIXInput m_fileSelectionInput;
	private UIXInput m_httpdConfFileSelectionInput;

	private FilebrowserOHSBean m_filebrowserTestBean = null;
	private ArrayList<SelectItem > versionList = new ArrayList <SelectItem>();

	public StandaloneOHSDiscoveryPage1View()
	{
		super();
		// The model is looked up, not created, so this view and the page share one model instance.
		// If the lookup returns null, every handler below fails.
		this.pageModel = (StandaloneOHSDiscoveryPageModel) EMObjectUtil.getEMObject("viewScope.emas_ohs_DiscoveryPageModel");
		for (String version : OHSDiscoveryUtil.SUPPORTED_OHS_VERSIONS)
		{
//			Version 10.1.3 is not offered
			if(!version.equals("10.1.3"))
				versionList.add(new SelectItem(version,version));
		}
	}

	public void buttonPressed_AddTarget(ActionEvent actionEvent)
	{
		String errorMessage="";
		DiscoveryStatus status = null;

		try
		{
			/**
			 * Make sure that the form inputs are validated and discovery could begin
			 */
			status = pageModel.validateDiscoveryInputs();
			// Any error stops the action before discovery, so a target is never saved from input
			// that failed validation.
			if (!status.getErrors().isEmpty())
			{
				for (String error : status.getErrors())
				{
					// All errors are joined into one dialog, one per line; for example, two errors
					// give "a\nb\n".
					errorMessage += error + "\n";
				}
				s_log.error("Validation Failed. Error Message :"+errorMessage);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,null,errorMessage);
				return;
			}
		}
		catch (SQLException e)
		{
			errorMessage = e.getMessage();
			s_log.error("Error while validation. Error Message :"+errorMessage,e);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,null,errorMessage);
			return;
		}
		/**
		 * Discover & save the target
		 */
		pageModel.discoverAndSaveOHSTarget();
	}

	public void prepareTargetSelector(ActionEvent ae)
	{
		/**
		 * Configure the target selector to search for the target
		 */
		TargetSelectorUIBean uiBean = new TargetSelectorUIBean();

		//List of target types to filter by
		List<String> targetTypes = new ArrayList<String>();

		//Search for host targets
		targetTypes.add("host");

		//pass the target type to the selector
		uiBean.getSearchBean().setTargetTypes(targetTypes);

		//Do we want to disable multiple selections or not
		uiBean.setSingleSelect(true);

		//Initialise the selector with any created parameters above
		TargetSelectorUtils.setTargetSelectorParameters(uiBean);
	}

	/**
	 * Close the Target selector and save the selected target name to the form
	 * @param re
	 */
	public void returnFromTargetSelector(ReturnEvent re)
	{
		/**
		 * Get the selected targets from the Target selector
		 */
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
		if (bean != null)
		{
			List<TargetSelectorTarget> targets = bean.getSelectedTargets();
			if (targets != null && targets.size() > 0)
			{
				// Only the first selection is used; single select is set in prepareTargetSelector,
				// so there should be just one.
				TargetSelectorTarget host = targets.get(0);

				/**
				 * Get the name of the host
				 */
				String hostName = host.getHostName();
				pageModel.setMachineName(hostName);

				/**
				 * Get the agent url
				 */
				String emdUrl = host.getEmdUrl();
				pageModel.setAgentUrl(emdUrl);

				/**
				 * Generate an ohs target name based on machine name
				 */
				String targetName = hostName + "_ohs";
				pageModel.setTargetName(targetName);

				/**
				 * Update the target name field in the UI with generated target and refresh
				 */
				fillInputBoxTargetName(targetName, (UIComponent) re.getSource(), RequestContext
						.getCurrentInstance());
				
				/**
				 * Update the agent url field in the UI with the agent url and refresh
				 */
				fillInputBoxAgentURL(emdUrl, (UIComponent) re.getSource(), RequestContext
						.getCurrentInstance());
			}
		}

		/**
		 * Finally render the response once you are back with all data updates
		 */
		FacesContext.getCurrentInstance().renderResponse();
	}    
	/**
	 * The return listener for the OHS Home fileSelection Bean.
	 * @param event ReturnEvent passed in by the Popup
	 */
	@SuppressWarnings("rawtypes")
	public void returnListener(ReturnEvent event)
	{
		String finalVal = "";
		ArrayList selFiles = (ArrayList)event.getReturnValue();
		if(selFiles != null)
		{
			// Each row's path and name are joined with no separator, so the path is expected to
			// end with a separator. If several rows come back, their paths run together into one
			// string.
			for(int i=0; i<selFiles.size(); i++)
			{
				Map oneRow = (Map)selFiles.get(i);
				String parentPath = (String)oneRow.get("path");
				String filename = (String)oneRow.get("name");
				finalVal += (parentPath+filename);
			}
			// The submitted value is cleared first; otherwise a pending submitted value would be
			// shown instead of the new value.
			getFileSelectionInput().setSubmittedValue(null);
			getFileSelectionInput().setValue(finalVal);

			/**
			 * Update the model with this new value
			 */
			pageModel.setOracleHomePath(finalVal);
			RequestContext adfContext = RequestContext.getCurrentInstance();
			// Adding the input as a partial target repaints it without reloading the whole page.
			adfContext.addPartialTarget(getFileSelectionInput());
		}
	}

	/**
	 * The return listener for the OHS HTTPD CONF fileSelection Bean.
	 * @param event ReturnEvent passed in by the Popup
	 */
	@SuppressWarnings("rawtypes")
	public void httpdConfReturnListener(ReturnEvent event)
	{
		String finalVal = "";
		ArrayList selFiles = (ArrayList)event.getReturnValue();
		if(selFiles != null)
		{
			// This works the same way as returnListener, except that the result is stored as the
			// httpd.conf path.
			for(int i=0; i<selFiles.size(); i++)
			{
				Map oneRow = (Map)selFiles.get(i);
				String parentPath = (String)oneRow.get("path");
				String filename = (String)oneRow.get("name");
				finalVal += (parentPath+filename);
			}
			getHttpdConfFileSelectionInput().setSubmittedValue(null);
			getHttpdConfFileSelectionInput().setValue(finalVal);
			/**
			 * Update the model with this new value
			 */
			pageModel.setHttpdConfPath(finalVal);
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(getHttpdConfFileSelectionInput());
		}
	}

	/**
	 * Sets the two version flags from the version prefix. For example, "11.1.1" gives 11plus only,
	 * and "12.2.1" or "14.1.1" gives 12plus only. Exactly one flag or neither is set, never both.
	 * A null new value throws a NullPointerException.
	 */
	public void selectTargetVersion(ValueChangeEvent vce){
		String newValue = (String) vce.getNewValue();
		if(newValue.startsWith("11")){
			pageModel.set11plusTarget(true);
			pageModel.set12plusTarget(false);
		}
		else if(newValue.startsWith("12") || newValue.startsWith("14")){
			pageModel.set11plusTarget(false);
			pageModel.set12plusTarget(true);
		}
		else{
			//include for 10.1.3 & others
			pageModel.set11plusTarget(false);
			pageModel.set12plusTarget(false);
		}
	}

	public void setFilebrowserTestBean(FilebrowserOHSBean m_filebrowserTestBean)
	{
		this.m_filebrowserTestBean = m_filebrowserTestBean;
	}

	public FilebrowserOHSBean getFilebrowserTestBean()
	{
		return m_filebrowserTestBean;
	}

	public void setFileSelectionInput(UIXInput m_fileSelectionInput)
	{
		this.m_fileSelectionInput = m_fileSelectionInput;
	}

	public UIXInput getFileSelectionInput()
	{
		return m_fileSelectionInput;
	}

	public void setHttpdConfFileSelectionInput(UIXInput m_httpdConfFileSelectionInput)
	{
		this.m_httpdConfFileSelectionInput = m_httpdConfFileSelectionInput;
	}

	public UIXInput getHttpdConfFileSelectionInput()
	{
		return m_httpdConfFileSelectionInput;
	}

	public ArrayList getVersionList()
	{
		return versionList;
	}

	/**
	 * The value is trimmed before it is checked, so leading or trailing spaces are not rejected
	 * here. A null value is checked as the text "null".
	 */
	public void validateTargetName(FacesContext facesContext,
			UIComponent uiComponent, Object value)
	{
		String lValue = String.valueOf(value);
		lValue = lValue.trim();
		String summaryMsg =null;
		boolean lIsValidChar = true;
		if(!OHSDiscoveryUtil.validateTargetName(lValue))
		{
			lIsValidChar = false;
			summaryMsg = OHSUtil.getMessage("INVALID_CHARACTERS");
		}
		if(summaryMsg  != null)
		{
			FacesMessage message = new FacesMessage();
			message.setSummary(summaryMsg);
			message.setSeverity(FacesMessage.SEVERITY_WARN);

			// The message has warning severity, but throwing the exception still makes the input
			// fail validation.
			throw new ValidatorException(message);
		}

	}

	/**
	 * Fill the target name based on the targetname provided in targetName field, to be used with refreshing the Adf UI
	 * @param targetName - Target Name to fill
	 * @param pSource - Source component
	 * @param pAdfContext - The context to handle the refresh for
	 */
	private void fillInputBoxTargetName(String targetName, UIComponent pSource, RequestContext pAdfContext)
	{
		// Null or empty values leave the field untouched, so an earlier value stays. The component
		// ID is resolved relative to the source component of the return event.
		if(targetName != null && !targetName.isEmpty())
		{
			RichInputText comp1 = (RichInputText) pSource.findComponent("emT:tgName");
			comp1.setSubmittedValue(targetName);
			pAdfContext.addPartialTarget(comp1);
		}
	}
	
	/**
	 * Fill the agent url field based on the agent url provided, to be used with refreshing the Adf UI
	 * @param targetName - Agent URL to fill
	 * @param pSource - Source component
	 * @param pAdfContext - The context to handle the refresh for
	 */
	private void fillInputBoxAgentURL(String targetName, UIComponent pSource, RequestContext pAdfContext)
	{
		if(targetName != null && !targetName.isEmpty())
		{
			RichInputText comp1 = (RichInputText) pSource.findComponent("emT:agtUrl");
			comp1.setSubmittedValue(targetName);
			pAdfContext.addPartialTarget(comp1);
		}
	}
}
