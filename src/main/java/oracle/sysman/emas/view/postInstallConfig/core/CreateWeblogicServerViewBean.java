package oracle.sysman.emas.view.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.core.CreateWeblogicMachineModel;
import oracle.sysman.emas.model.postInstallConfig.core.CreateWeblogicServerModel;
import oracle.sysman.emas.model.postInstallConfig.core.WeblogicClusterInfo;
import oracle.sysman.emas.model.postInstallConfig.core.WeblogicMachineInfo;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.util.LabeledFacesMessage;

/**
 * View bean object that backs the create weblogic server page provided
 * by Pic Framework Core.
 **/
public class CreateWeblogicServerViewBean extends EMASObject
{
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
	
	/**
	 * Default Constructor.
	 */
	public CreateWeblogicServerViewBean()
	{
	}

	/**
	 * Action method that is called when the response to the create weblogic
	 * server page is response create.  This method starts the server creation
	 * as background work and shows the progress popup.
	 * 
	 * @return String containing the navigation outcome for the button action.
	 * @throws Exception if any error occurs.
	 */
	public String createWeblogicServer() throws Exception
	{
		// Any exception thrown while preparing the work is logged through the connection factory
		// and then rethrown, so the caller still sees the failure.
		try
		{
			String componentId = "emT:machineTable";
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent component = context.getViewRoot().findComponent(componentId);
			// Selection is read straight from the machine table component in the view tree, so
			// this id must match the page's table id.
			List<WeblogicMachineInfo> selectedMachines = TableUtilBean.getSelectedRowData(component);

			ObjectName selectedMachineON = null;

			// Both models are looked up from view scope, so the values the user typed on this page
			// are the ones used here.
			CreateWeblogicServerModel beanObject = (CreateWeblogicServerModel)EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_core_CreateWeblogicServerModel");

			CreateWeblogicMachineModel machineModel = null;

			// create a new machine if requested
			if ("CreateWeblogicMachine".equals(beanObject.getWeblogcMachineOption()))
			{
				machineModel = (CreateWeblogicMachineModel)EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_core_CreateWeblogicMachineModel");
				// When a new machine is created no existing machine is passed; the machine model
				// carries the new machine's details instead.
				selectedMachineON = null;

				String name = machineModel.getInfo().getName();
				if (name != null)
					name = name.trim();
				// A name made only of blanks counts as empty, because it was trimmed above. The
				// error message is queued and null keeps the user on the page.
				if (name == null || name.length() == 0)
				{
					String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_MachineNameEmpty"), null);

					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
					FacesContext.getCurrentInstance().addMessage(null, message);
					return null;
				}


			}
			else
			{
				// Reusing an existing machine needs at least one selected row. Only the first
				// selected row is used.
				if (selectedMachines==null || selectedMachines.size() < 1)
				{
					String msg = MessageFormat.format(m_bundle.getString("createWls_NoMachineSelected"), null);

					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
					FacesContext.getCurrentInstance().addMessage(null, message);
					return null;
				}
				selectedMachineON = selectedMachines.get(0).getObjectName();
			}

			// find selected cluster
			componentId = "emT:clusterTable";
			component = context.getViewRoot().findComponent(componentId);
			List<WeblogicClusterInfo> selectedClusters = TableUtilBean.getSelectedRowData(component);

			ObjectName selectedClusterON = null;
			// A cluster is optional: with no selection a null cluster name is passed to the server
			// creation.
			if (selectedClusters != null && selectedClusters.size() > 0)
				selectedClusterON = selectedClusters.get(0).getObjectName();

			// create the server
			String serverName = beanObject.getName();
			Object[] args = { serverName };

			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			String userName = securityContext.getEMUser();
			// The message store id ties the background work to the progress popup that polls it,
			// so the same id goes to both the param and the work.
			String messageStoreId = MessageStore.getInstance().register("createWeblogicServer", userName);

			ProgressRegionParam param = new ProgressRegionParam();
			String taskName = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreatingTitle"), args);
			param.setTaskName(taskName);
			param.setCancelButtonVisible(false);
			// Polls once per second, which is 1000 ms.
			param.setPollInterval(1000);
			param.setMessageStoreId(messageStoreId);
		    param.setDisplayAllProgressTexts(true);
		    // An empty success action means nothing is navigated to when the work completes.
		    param.setSuccessAction("");

			WorkWrapper wrapper = new WorkWrapper();
			wrapper.setProcessingObject(beanObject);
			wrapper.setMethod("createServer");
			// The argument types must match the createServer signature on the model in order and
			// count, and they must line up one to one with the arguments below.
			wrapper.setArgTypes(
				new Class[] {
						String.class,  
						Integer.class,  
						ObjectName.class,
					    ObjectName.class,
					    CreateWeblogicMachineModel.class, 
					    MBeanServerConnection.class,
					    ProgressRegionParam.class,
					    String.class});

			wrapper.setArgs(new Object[] { 
					serverName,
					new Integer(beanObject.getListenPort()),
					selectedMachineON,
					selectedClusterON, 
					machineModel, 
					getEditMBeanConnection(),
					param,
					messageStoreId});		

			ProgressRegionView view = (ProgressRegionView)AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
			// The task is marked incomplete before the work is queued so the popup does not show
			// the last task's finished state.
			view.setTaskComplete(false);

			// The param must be in page flow scope before the popup opens, because the popup
			// region reads it from there.
			RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
			WorkManager.getInstance().addWork(wrapper);
			ProgressRegionView.showProgressRegionPopup();
		}
		catch(Exception ex)
		{
			EMASConnectionFactory.logThrowable(ex);
			throw ex;
		}

		// An empty outcome gives no navigation rule, so the page stays while the popup shows
		// progress.
		return "";
	}
	
	/**
	 * Action method that is called when the response to the create weblogic
	 * server page is response cancel.  This method ignores the user input
	 * and returns the navigation outcome.
	 * @return String containing the navigation outcome for the button action.
	 * @throws Exception if any error occurs.
	 */
	public String cancelCreateWeblogicServer() throws Exception
	{
		return "pic_create_success";
	}

	
	/**
	 * Validate the port number.
	 * @param context FacesContext object for the request.
	 * @param component UIComponent that is being validated.
	 * @param value Object containing the value of the component to be validated.
	 * @throws ValidatorException if any error occurs.
	 */
	public void validatePortNumber(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		String v = "";
		if (value != null) {
		    v = ((String)value).trim();
		}
		
		// Empty input passes here. Otherwise only ASCII digits forming a port from 1 to 65535 are
		// accepted. The message text is empty and only the component's label is attached.
		if (!"".equals(v) && (!v.matches("0*[0-9]{1,5}") || Integer.parseInt(v) < 1 || Integer.parseInt(v) > 65535)) {
		    LabeledFacesMessage lfm = new LabeledFacesMessage(FacesMessage.SEVERITY_ERROR, "", "");
		    lfm.setLabel(component.getAttributes().get("label"));
		    throw new ValidatorException(lfm);
		}
	}

	
	/**
	 * The bundle is resolved from the locale once, when the bean is created.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

}
