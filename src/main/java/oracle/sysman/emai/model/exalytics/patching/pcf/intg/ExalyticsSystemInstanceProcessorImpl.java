/*
 * Satisfies the SystemInstanceProcessor contract for Exalytics with a process method that accepts
 * the system instance, facade, deployment options and operation type but does nothing with any of
 * them.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import model.SystemInstance;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

public class ExalyticsSystemInstanceProcessorImpl implements
		SystemInstanceProcessor {

	@Override
	public void process(SystemInstance targetConfig, OPlanFacade oplanFacade,
			DeploymentOption options, OptionData.OperationType operation) {
		// no op
	}
}
