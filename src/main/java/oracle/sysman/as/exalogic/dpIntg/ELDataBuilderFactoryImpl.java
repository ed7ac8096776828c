package oracle.sysman.as.exalogic.dpIntg;

import java.sql.Connection;

import oracle.sysman.as.exalogic.dpIntg.dpprocessors.ELRuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;

/**
 * Builder class to return the data builder objects for Exalogic Components
 */
public class ELDataBuilderFactoryImpl	implements DataBuilderFactory
{

	/**
	 * Reference to target being an OH based target or not
	 */

	protected boolean isOHBasedTarget;

	/**
	 * Constructor
	 */
	public ELDataBuilderFactoryImpl(boolean isOHBasedTarget) {
		this.isOHBasedTarget = isOHBasedTarget;
	}

	/**
	 * The connection and procedure data are ignored; only the Oracle-home flag given at
	 * construction reaches the builder.
	 */
	public RuntimeDataBuilder getRuntimeDataBuilder(Connection conn, ProcedureData procData) throws SubmitFailedException
	{
		// A new builder is returned on every call.
		return new ELRuntimeDataBuilder(isOHBasedTarget);	
	}
}
