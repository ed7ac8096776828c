/*
 * Factory for the writable procedure model: one no-argument creator for each step, phase and
 * definition kind, plus creators for bindings and credential definitions that take their data up
 * front.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import java.util.List;

import oracle.sysman.emSDK.core.job.NLSedString;

public interface IMetadataFactory {


	/**
	 * Takes the name, type, flags and property pairs, each pair a String array, together with
	 * procedure, phase and binding step arguments.
	 */
	IBinding createBinding(String name,
			String type, Boolean required, Boolean multi,
			List<String[]> propertyPairs, Boolean systemBinding,IProcedure m_proc, IPhase phase, IBindingStep jobStep);

	IComputationalStep createComputationalStep();

	IProcedureStep createProcedureStep();

	IProcedureStepRef createProcedureStepRef();

	ITargetListDef createTargetListDef();

	IPropertyDef createPropertyDef();

	IVariableDef createVariableDef();

	IFunctionDef createFunction();

	IJobStep createJobStep();

	IParallelPhase createParallelPhase();

	IRollingPhase createRollingPhase();

	IHostCommandStep createHostCommandStep();

	IManualStep createManualStep();

	IComponentStep createComponentStep();

	IDirectiveStep createDirectiveStep();

	IRegisteredComponentStep createRegisteredComponentStep();

	IFileTransferStep createFileTransferStep();

	/**
	 * Builds a usage from its name, attribute, credential types, default credential set, localized
	 * display name and description, and a default flag.
	 */
	ICredentialUsageDef createCredentialUsageDef(String usage,
			String att, List<String> credTypes, String defCredSet,
			NLSedString displayName, NLSedString desc, boolean isDefault);

	ICredentialBinding createCredentialBinding(String name, String description);

}
