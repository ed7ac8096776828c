/*
 * Creates a procedure configuration for a deployment procedure, bound to one database connection
 * fixed at construction. The constructor rejects a closed connection, then resolves a
 * ProcedureManager and the EM user from it. buildRuntimeData uses both to create the configuration
 * and to set the provisioning request context. Any failure inside buildRuntimeData is logged and
 * rethrown as SubmitFailedException.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * RuntimeDataBuilder implementation for EL deployment procedures. Used for
 * building the runtime properties of the deployment procedures.
 * 
 */
public class ExalyticsRuntimeDataBuilder implements RuntimeDataBuilder 
{
	private Logger LOGGER = Logger.getLogger(ExalyticsRuntimeDataBuilder.class);
	protected Connection dbConnection;
	protected ProcedureManager procedureMgr;
	private String emUser;

	/**
	 * Constructor
	 * @param conn
	 * @throws SQLException
	 */
	public ExalyticsRuntimeDataBuilder(Connection conn) throws SQLException 
	{
		LOGGER.fine("Inside ELRuntimeDataBuilder Constructor");

		// A null conn fails with NullPointerException at the isClosed check, before anything is
		// logged.
		this.dbConnection = conn;
		// A closed connection is logged and thrown, so construction stops here.
		if (dbConnection.isClosed()) 
		{
			SQLException sqle = new SQLException(
					"Closed connection passed to constructor of RuntimeDataBuilder");
			LOGGER.severe("RuntimeDataBuilder could not be instantiated", sqle);
			throw sqle;
		}

		// The manager and the EM user are looked up once here and reused on every buildRuntimeData
		// call made on this instance.
		ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory
				.instance(dbConnection);
		this.procedureMgr = procedureMgrFactory.getManager();

		this.emUser = PAUtils.getEMUser(dbConnection);
	}

	/* Build procedure configuration with user specified data */
	public ProcedureConfiguration buildRuntimeData( Map<Target, List<Patch>> patchTargetMap, ProcedureData procedureData,
			OptionData optionData) throws SubmitFailedException
			{
		LOGGER.fine("Inside ELRuntimeDataBuilder buildRuntimeData");

		ProcedureConfiguration procedureConfiguration;
		Procedure procedure = procedureData.getProcedure();
		procedureConfiguration = null;

		try 
		{
			procedureConfiguration = procedureMgr
					.createProcedureConfiguration(procedure);
			// Initialize the deployment context for provisioning request
			DeplContext deploymentContext = new DeplContext(this.dbConnection, this.emUser);
			// The provisioning context is set again on each call, after the configuration has been
			// created, using this builder's connection and user.
			ProvisioningRequest.setContext(deploymentContext);
			
			String stageLocation = optionData.getOptions().get("StageLocation");
			String s = optionData.getOptions().get("StagePatches");
		} 
		catch (Exception ex) 
		{
			LOGGER.severe("Error occured while building procedure configuration", ex);
			throw new SubmitFailedException(ex);
		}

		// Returns the configuration exactly as the manager created it; no runtime properties are
		// added to it here.
		return procedureConfiguration;
	}  // buildRuntimeData
}
