/*
 * Supplies the generic-service steps of a create-service train: two regions, a general step and a
 * system step, spread over a train of maxStops stops. ServiceWizardTrainView.preTask calls
 * createTrainStopDisabledMap to fill both TreeMaps under the keys "step1" to "stepLast", then
 * reads the title map through createTrainStepTitleMaps, so that order is required. Region URLs and
 * step descriptions come from two parallel lists, and toRegionIndex picks the entry for a stop. On
 * submit the page-flow train model bean is saved as a new service, a confirmation or error message
 * is queued, and a flow outcome string is returned.
 */
package oracle.sysman.core.serviceswizard.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.serviceswizard.model.GenericServiceModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.GeneralStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.ServiceWizardTrainModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.SystemStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.view.regions.AbstractRegionTrainView;

public class GenericServiceTrainView extends AbstractRegionTrainView {
	private static Logger s_log = Logger.getLogger(GenericServiceTrainView.class);

	/**
	 * Keyed "step1" to "step(maxStops-1)" plus "stepLast"; a true value marks that stop as
	 * disabled. createTrainStopDisabledMap fills both maps and returns the field itself, so
	 * callers hold these same instances.
	 */
	protected Map<String, Boolean> m_trainStopSeqMap = new TreeMap<String, Boolean>();
	protected Map<String, String> m_trainStepNameMap = new TreeMap<String, String>();

	/**
	 * Parallel lists: index 0 holds the general step and index 1 the system step, for both the
	 * region URL and its description.
	 */
	private  ArrayList m_trainStepRegions;
	private  ArrayList m_trainStepDesc;

	private  int step = 1;
	/**
	 * Copied once at construction from ServiceWizardTrainView.MAX_TRAIN_STOPS (3), so stops run 1
	 * to 3 while only two regions exist.
	 */
	private  int maxStops = ServiceWizardTrainView.MAX_TRAIN_STOPS;

	
	public GenericServiceTrainView() {
		m_trainStepRegions = new ArrayList();
		m_trainStepDesc = new ArrayList();
		m_trainStepRegions.add("/WEB-INF/sdk/core/aslm/regions/wizard/general-step-task-flow.xml#general-step-task-flow");
		m_trainStepRegions.add("/WEB-INF/sdk/core/aslm/regions/wizard/system-step-task-flow.xml#system-step-task-flow");

		m_trainStepDesc.add(ServiceUtil.getServiceResourceMsgBundle().getString("GENERAL_STEP_LABEL"));
		m_trainStepDesc.add(ServiceUtil.getServiceResourceMsgBundle().getString("SYSTEM_STEP_LABEL"));
	}

	@Override
	public Map<String, Boolean> createTrainStopDisabledMap() {
		// With maxStops 3 the loop writes step1=false with the general label and step2=true with
		// an empty title, then stepLast=false with the system label, so only the first and last
		// stops can be selected. Calling this again overwrites the same keys.
		Boolean isEnabled = false;
		for (int i = 1; i <= maxStops - 1; i++) {
			isEnabled = checkTrainStepDisabled(i);
			m_trainStopSeqMap.put("step" + i, isEnabled);
			m_trainStepNameMap.put("step" + i, getTrainStepName(i));
		}
		isEnabled = checkTrainStepDisabled(maxStops);
		m_trainStopSeqMap.put("stepLast", isEnabled);
		m_trainStepNameMap.put("stepLast" , getTrainStepName(maxStops));
		return m_trainStopSeqMap;
	}

	/**
	 * Returns true (disabled) for every stop except the first and the last.
	 */
	private Boolean checkTrainStepDisabled(int stepId) {
		if (stepId == 1)
			return false;
		if (stepId == maxStops)
			return false;
		return true;
	}

	/**
	 * The first stop gets the general label and the last the system label; every middle stop gets
	 * an empty title.
	 */
	private String getTrainStepName(int Id)
	{
		if (Id == 1)
			return ServiceUtil.getServiceResourceMsgBundle().getString("GENERAL_STEP_LABEL");
		if (Id == maxStops)
			return ServiceUtil.getServiceResourceMsgBundle().getString("SYSTEM_STEP_LABEL");

		return "";
	}

	@Override
	public String doSubmit(int currentStep, String currentStepName) {
		return handleGenericServiceAdd();
	}

	public String doCancel(int currentStep, String currentStepName) {
		return ServiceWizardTrainView.CANCEL_TRAIN_FLOW;
	}

	@Override
	public  String doPrev(int currentStep, String currentStepName) {
		step = currentStep;
		return "";
	}

	@Override
	public  String doNext(int currentStep, String currentStepName) {
		step = currentStep;
		return "";
	}

	@Override
	public  String getCurrentRegionUrl(int currentStep,
			String currentStepName) {
		// Steps are 1-based while the list is 0-based; the last stop maps to the last region.
		return (String) m_trainStepRegions.get(toRegionIndex(currentStep));
	}

	/**
	 * With maxStops 3, stop 1 gives index 0, stop 3 gives size()-1 = 1, and stop 2 gives 2-1 = 1,
	 * so the middle stop also shows the system entry. Callers must pass a stop from 1 to maxStops,
	 * since other values fall outside the two-entry lists.
	 */
	private int toRegionIndex(int currentStep) {
		if (currentStep == maxStops)
			return m_trainStepRegions.size() - 1;
		return currentStep - 1;
	}

	private String handleGenericServiceAdd() {
		// The whole train model bean is what gets saved; the two step beans are read from it only
		// to build the success message and the log line.
		ServiceWizardTrainModelBean serviceWizardTrainModelBean = (ServiceWizardTrainModelBean) ServiceUtil
				.getBean("pageFlowScope.sdkImpl_core_aslm_trainModelBean");

		GeneralStepModelBean genStepModBean = (GeneralStepModelBean) serviceWizardTrainModelBean
				.getModelBean("GeneralStepModelBean");
		
		SystemStepModelBean sysStepModBean = (SystemStepModelBean) serviceWizardTrainModelBean
				.getModelBean("SystemStepModelBean");

		GenericServiceModel gm = new GenericServiceModel();
		// Any failure queues an error FacesMessage and returns STOP_TRAIN_FLOW, which
		// ServiceWizardTrainView.doSubmit turns into a stopped train rather than a submit.
		try {
			gm.doSave(serviceWizardTrainModelBean);

		} catch (AslmException e) {
			// The message starts as the internal-error text and is replaced for two codes: -1
			// selects the NO_SYSTEM_SELECTED key and 20500 the TARGET_ALREADY_EXISTS_ERR key. Each
			// lookup passes a fallback text.
			String msg = GenSvcUtil.getLocalizedString(
					ServiceUtil.getCurrentRequest(),
					"INTERNAL_ERR",  GensvcResourceBundle.class.getName(),
					"Internal error. Check log for more details.");
			if (e.getCode() == -1) {
				msg = GenSvcUtil.getLocalizedString(
						ServiceUtil.getCurrentRequest(),
						"NO_SYSTEM_SELECTED", GensvcResourceBundle.class.getName(),
						"Internal error. Check log for more details.");
			}
			if (e.getCode() == 20500) {
				msg = GenSvcUtil.getLocalizedString(
						ServiceUtil.getCurrentRequest(),
						"TARGET_ALREADY_EXISTS_ERR",  GensvcResourceBundle.class.getName(),
						"Target already exists.");
			}
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, msg,
							msg));
			return ServiceWizardTrainView.STOP_TRAIN_FLOW;
		} catch (Exception e) {
			// Only failures that are not AslmException are logged here, and the user sees the
			// generic internal-error text.
			s_log.severe("Failed to create generic service", e);
			String msg = GenSvcUtil.getLocalizedString(
					ServiceUtil.getCurrentRequest(),
					"INTERNAL_ERR", GensvcResourceBundle.class.getName(),
					"Internal error. Check log for more details.");
			FacesContext.getCurrentInstance().addMessage(
				null,
				new FacesMessage(FacesMessage.SEVERITY_ERROR, msg,
						msg));
			return ServiceWizardTrainView.STOP_TRAIN_FLOW;
		}

		// The bundle is loaded for the execution context's locale, and args[0] (service name) and
		// args[1] (localized target type label) fill the success pattern's first two arguments.
		java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), EMExecutionContext
				.getExecutionContext().getLocale());

		String[] args = new String[2];
		args[0] = genStepModBean.getServiceName(); // service name
		args[1] =  TargetMetricUtil.getLocalizedTargetTypeLabel(  ServiceUtil.getCurrentRequest(), genStepModBean.getServiceType()); //service type		

		// Popup generic service create success message.
		AdfUtil
				.passMessage(
						AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						null,
						MessageFormat.format(rb.getString("SVC_WIZARD_CREATION_SUCCESS_MESSAGE"), args),
						true);
		
		// The guard skips building the concatenated log string when fine logging is off.
		if (s_log.isFineEnabled()) {
			s_log.fine("Exit:Created service target with params:"
					+sysStepModBean.getSelectedSystemName()+":"
					+sysStepModBean.getSelectedSystemType()+":"
					+genStepModBean.getServiceName()+":"
					+genStepModBean.getTimeZone());
		}
		
		return ServiceWizardTrainView.SUBMIT_TRAIN_FLOW;

	}

	@Override
	public String getCurrentStepNameDesc(int currentStep,
			String currentStepName) {
		// Steps are 1-based here too; the last stop maps to the last description.
		return (String) m_trainStepDesc.get(toRegionIndex(currentStep));
	}

	/**
	 * Returns the map filled by createTrainStopDisabledMap; it is still empty if that method has
	 * not run.
	 */
	@Override
	public Map<String, String> createTrainStepTitleMaps() {
		return m_trainStepNameMap;
	}

	@Override
	public String getPageHeader() {
		return ServiceUtil.getServiceResourceMsgBundle().getString("CREATE_GENERIC_SERVICE");
	}
}
