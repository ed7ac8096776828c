/*
 * Static patch integrator that passes the Oracle-home flag to the framework and to every
 * ELDataBuilderFactoryImpl it returns, whose runtime data builders get the same flag.
 */
package oracle.sysman.as.exalogic.dpIntg;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.StaticPatchDPIntegratorImpl;

public class ELStaticPatchDPIntegratorImpl extends StaticPatchDPIntegratorImpl {

	public ELStaticPatchDPIntegratorImpl(boolean isOHBasedTarget)
	{
		super(isOHBasedTarget);
	}

	public DataBuilderFactory getDataBuilderFactory()
	{
		return new ELDataBuilderFactoryImpl(isOHBasedTarget);
	}

}
