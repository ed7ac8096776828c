/*
 * Wires Exalogic-specific collaborators into the framework's dynamic patch integrator. The
 * constructor resolves the Exalogic component from the deployment options and the plan target type
 * from the targets, then builds one credentials handler from both. The system-instance processor
 * and the runtime-data populator share that handler, while the system-instance builder gets the
 * component. Every getter returns a new object on each call, and the builder and processor both
 * use the inherited target-to-patch map.
 */
package oracle.sysman.as.exalogic.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.exalogic.exapatch.oplanintg.intgfactory.ExalogicOPlanIntegrationFactory;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.as.exalogic.dpIntg.credentials.BaseCredentialsHandler;
import oracle.sysman.as.exalogic.dpIntg.credentials.CredentialsHandler;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELMultiPatchProcessor;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELProcedureInputPopulator;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELRuntimeDataPopulator;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELStepsMapper;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELSystemInstanceBuilder;
import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELSystemInstanceProcessor;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.DynamicPatchDPIntegratorImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

public class ELDynamicPatchDPIntegratorImpl extends DynamicPatchDPIntegratorImpl
{

	/**
	 * Plan target type derived from the target set in the constructor; it stays null until
	 * setTargetTypeIfNotSet runs.
	 */
	private String m_patchPlanTargetType;
	private ExalogicMetadata.Component m_component;
	/**
	 * Created once per integrator and shared by every processor and populator this class hands
	 * out, so they all see the same credential state.
	 */
	private CredentialsHandler m_credentialsHandler;

	public ELDynamicPatchDPIntegratorImpl(Map<Target, List<Patch>> targetToPatchMap, DeploymentOption options, boolean isOHBasedTarget) {
		super(targetToPatchMap, options,isOHBasedTarget);
		// Order matters: the component and target type must be resolved first, because
		// BaseCredentialsHandler is built with both and would otherwise receive null.
		try {
			setComponent();
			setTargetTypeIfNotSet(targetToPatchMap.keySet());
			m_credentialsHandler = new BaseCredentialsHandler(m_component, m_patchPlanTargetType);
			// Gives the handler the same target set the framework was constructed with, right
			// after creating it.
			m_credentialsHandler.getTargetsForCredentials(targetToPatchMap.keySet());
		}
		catch (PatchingCentralFwkException pcfe)
		{
			// The constructor cannot declare the checked framework exception, so it is wrapped
			// unchecked; any credential setup failure aborts construction of the integrator.
			throw new IllegalStateException(pcfe);
		}
	}

	@Override
	public OPlanIntgFactory getOplanIntgFactory() {
		return (new ExalogicOPlanIntegrationFactory());
	}

	public SystemInstanceBuilder getSystemInstanceBuilder()
	{
		// The builder gets the framework's target map plus the component resolved in the
		// constructor.
		return new ELSystemInstanceBuilder(targetToPatchMap,m_component);
	}

	public ProcInputPopulator getProcInputPopulator()
	{
		return (new ELProcedureInputPopulator());
	}

	public StepsMapper getStepsMapper()
	{
		return (new ELStepsMapper());
	}

	public MultiPatchProcessor getMultiPatchProcessor()
	{
		return (new ELMultiPatchProcessor());
	}

	public SystemInstanceProcessor getSystemInstanceProcessor()
	{
		// Shares m_credentialsHandler with getRuntimeDataPopulator rather than creating a second
		// handler.
		return new ELSystemInstanceProcessor(targetToPatchMap, m_credentialsHandler);
	}

	public RuntimeDataPopulator getRuntimeDataPopulator()
	{
		return (new ELRuntimeDataPopulator(m_credentialsHandler,isOHBasedTarget));
	}

	private void setComponent()
	{
		// Only the first resolved component is kept; a later call cannot replace it.
		if (null == m_component)
		{
			m_component = ExalogicDeployerUtil.getComponentFromDeploymentOptions(options);
		}
	}

	private void setTargetTypeIfNotSet(Iterable<Target> p_targets)
	{
		if (null == m_patchPlanTargetType)
		{
			// A single type is derived from the whole target collection, not from each target.
			m_patchPlanTargetType = ExalogicDeployerUtil.getTargetTypeFromTarget(p_targets);
		}
	}
}
