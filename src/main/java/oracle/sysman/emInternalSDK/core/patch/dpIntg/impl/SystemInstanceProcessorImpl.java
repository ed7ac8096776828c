/*
 * Implements SystemInstanceProcessor with a process method whose body is empty, so a call leaves
 * the system instance, facade and options as they were.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import model.SystemInstance;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

public class SystemInstanceProcessorImpl implements SystemInstanceProcessor 
{
    @Override
	public void process(SystemInstance targetConfig, OPlanFacade oplanFacade, DeploymentOption options, OptionData.OperationType operation)
	{
	}
}
