/*
 * Acts as the train bean for the service wizard and hands all step-specific work to an
 * AbstractRegionTrainView chosen by target type. preTask reads pageFlowScope.targetType, gets the
 * matching view from TrainViewMetadataGen and caches its stop-disabled and title maps, and every
 * delegating method relies on preTask having run first. Navigation calls the delegate before the
 * base class moves the train, and submit turns the delegate's stop outcome into a halted train.
 */
package oracle.sysman.core.serviceswizard.ui.view;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.util.TrainViewMetadataGen;
import oracle.sysman.sdkImpl.core.aslm.ui.view.regions.AbstractRegionTrainView;

public class ServiceWizardTrainView extends AbstractTrainViewBean {

	private static Logger s_log = Logger.getLogger(ServiceWizardTrainView.class);

	/**
	 * This field is not final, and GenericServiceTrainView copies it when constructed, so a later
	 * change does not reach existing instances.
	 */
	protected static int MAX_TRAIN_STOPS = 3;
	public static String SUBMIT_TRAIN_FLOW = "submit";
	public static String CANCEL_TRAIN_FLOW = "cancel";
	public static String STOP_TRAIN_FLOW = "stopTrain";

	protected Map<String, Boolean> m_trainStopSeqMap;
	protected Map<String, String> m_titleMap;
	
	protected String targetType =null;

	private AbstractRegionTrainView trainView = null;
	
	public ServiceWizardTrainView() {
		super();
		setVerticalTrainLayout(true);
	}

	public Object getResult() {
		return null;
	}

	public String getProcessName() {
		return trainView.getPageHeader();
	}

	public void processCancel(ActionEvent actionEvent) {
	}

	public void processSubmit(ActionEvent actionEvent) {
	}

	/**
	 * A STOP_TRAIN_FLOW result sets the base class's stop flag and returns a null outcome, which
	 * in JSF keeps the current view. Any other result, including an empty string, submits.
	 */
	public String doSubmit() {
		String ret = trainView.doSubmit(getCurrentStep(), getCurrentStepName());
		if (STOP_TRAIN_FLOW.equals(ret)) {
			return setStopTrain();
		} else {
			return SUBMIT_TRAIN_FLOW;
		}
	}

	public String doCancel() {
		return CANCEL_TRAIN_FLOW;
	}
	
	protected String setStopTrain() {
		super.setStopTrain(true);
		return null;
	}


	public Map<String, Boolean> getTrainStopDisabled() {
		return m_trainStopSeqMap;
	}

	// Resolves the target-specific train view and builds its stop and title maps.
	public void preTask() {
		targetType = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
		if (s_log.isFineEnabled()) {
			s_log.fine("Enter:preTask:Target type:" + targetType);
		}
		try {
			trainView = (AbstractRegionTrainView) TrainViewMetadataGen.getTrainViewObject(targetType);
		} catch (AslmException e) {
			s_log.severe(e.getLocalizedMessage(), e);
		}
		// The maps are built by the delegate on each preTask call, and getTrainStopDisabled and
		// getTitleMap return them as they are.
		m_trainStopSeqMap = trainView.createTrainStopDisabledMap();
		m_titleMap = trainView.createTrainStepTitleMaps();
	}

	public TaskFlowId getDynamicTaskFlowId() {
		return TaskFlowId.parse(trainView.getCurrentRegionUrl(
				getCurrentStep(), getCurrentStepName()));
	}

	@Override
	public String doNext() {
		// The delegate is called with the current step before the base class navigates.
		trainView.doNext(getCurrentStep(), getCurrentStepName());
		return super.doNext();
	}

	@Override
	public String doPrev() {
		trainView.doPrev(getCurrentStep(), getCurrentStepName());
		return super.doPrev();
	}

	public String getCurrentStepNameDesc() {
		return trainView.getCurrentStepNameDesc(getCurrentStep(),
				getCurrentStepName());
	}

	public Map<String, String> getTitleMap() {
		return m_titleMap;
	}
}
