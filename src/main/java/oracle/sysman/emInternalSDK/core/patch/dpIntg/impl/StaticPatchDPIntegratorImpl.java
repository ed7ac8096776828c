/*
 * Supplies the parts used for static patch deployment integration: each getter returns a new data
 * builder factory, option processor or procedure mapper. The Oracle-home-based flag from the
 * constructor goes to the factory and the mapper; the option processor takes none.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.StaticPatchDPIntegrator;

public class StaticPatchDPIntegratorImpl implements StaticPatchDPIntegrator {
	protected boolean isOHBasedTarget = false;

	public StaticPatchDPIntegratorImpl(boolean isOHBasedTarget) {
		this.isOHBasedTarget = isOHBasedTarget;
	}
	
	@Override
	public DataBuilderFactory getDataBuilderFactory() {
		return new DataBuilderFactoryImpl(isOHBasedTarget);
	}

	@Override
	public OptionProcessor getOptionProcessor() {
		return new OptionProcessorImpl();
	}

	@Override
	public ProcedureMapper getProcedureMapper() {
		return new ProcedureMapperImpl(isOHBasedTarget);
	}

}
