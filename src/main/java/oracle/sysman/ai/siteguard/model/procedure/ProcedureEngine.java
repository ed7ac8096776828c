package oracle.sysman.ai.siteguard.model.procedure;

import java.sql.Connection;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This engine will handle all operations related to parsing a procedure
 *
 */
public class ProcedureEngine 
{
	private static Logger LOGGER = Logger.getLogger(ProcedureEngine.class);
	private Connection connection = null;
	
	/**
	 * Create a ProcedureEngine
	 * @param connection - Connection to Repository
	 */
	public ProcedureEngine(Connection connection) 
	{
		this.connection = connection;
	}
	
	/**
	 * Get the latest Procedure for procedureName 
	 * @param procedureName - Name of the Procedure
	 * @return Procedure 
	 * @throws SiteGuardProcedureException 
	 */
	public Procedure getProcedure(String procedureName) throws SiteGuardProcedureException 
	{
		ProcedureManager procMgr = getProcedureManager();
		LOGGER.info("Executing test " + procedureName);
		Procedure procedure = null;
		
		try 
		{
			procedure = procMgr.getLatestProcedureByName(procedureName);
			
			return procedure;
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			// The cause is unwrapped for its message; a PAFException raised without a cause
			// reports its own message instead.
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
	}
	
	/**
	 * Create a procedure manager and return it
	 * @return ProcedureManager
	 * @throws SiteGuardProcedureException 
	 */
	public ProcedureManager getProcedureManager() throws SiteGuardProcedureException 
	{
		// A new manager is fetched from the factory on every call and nothing is cached; each call
		// checks the connection again.
		ProcedureManager procedureManager = ProcedureManagerFactory.instance(getConnection()).getManager();
		
		return procedureManager;
	}

	/**
	 * Create a procedure configuration manager and return it
	 * @return ProcedureConfigurationManager
	 * @throws SiteGuardProcedureException 
	 */
	public ProcedureConfigurationManager getProcedureConfigManager() throws SiteGuardProcedureException
	{
		ProcedureConfigurationManager procedureConfigurationManager = ProcedureManagerFactory.instance(getConnection()).getConfigurationManager();
		
		return procedureConfigurationManager;
	}

	/**
	 * Get the latest Procedure configuration for procedureName 
	 * @param procedureName - Name of the Procedure
	 * @return Procedure Configuration - configuration for an instance of procedure (default param values)
	 * @throws SiteGuardProcedureException 
	 */
	public ProcedureConfiguration getProcedureConfiguration(String procedureName) throws SiteGuardProcedureException
	{
		// Get the Procedure
		Procedure procedure = getProcedure(procedureName);
		
		return getProcedureConfiguration(procedure);
		
	}
	
	
	/**
	 * Create and store a Procedure configuration for procedure 
	 * @param procedure - Procedure
	 * @return Procedure Configuration - configuration for an instance of procedure (default param values)
	 * @throws SiteGuardProcedureException 
	 */
	public ProcedureConfiguration getProcedureConfiguration(Procedure procedure) throws SiteGuardProcedureException
	{
		ProcedureConfiguration procedureConfig = null;
		
		try 
		{
			// Get the Procedure Manager
			ProcedureManager procMgr = getProcedureManager();
			
			// Create the configuration
			procedureConfig = procMgr.createProcedureConfiguration(procedure);
			
			// Store it
			procMgr.saveProcedureConfiguration(procedureConfig);			
			
			
			return procedureConfig;
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
	}

	/**
	 * Returns null without touching the repository when procedureConfig is null; otherwise saves
	 * it and returns its GUID.
	 */
	public String saveProcedureConfiguration(ProcedureConfiguration procedureConfig) throws SiteGuardProcedureException 
	{
		String configGUID = null;
		
		// Get the Procedure Manager
		ProcedureManager manager = getProcedureManager();
		
		try 
		{
			if(procedureConfig != null)
			{				
				// Store it
				manager.saveProcedureConfiguration(procedureConfig);	
				
				// Get its GUID
				configGUID = procedureConfig.getGUID();
			}
			
			return configGUID;
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			// Unlike the other methods, this wraps the whole exception rather than taking the
			// message of its cause.
			throw new SiteGuardProcedureException (pafe);
		}
	}

	/**
	 * A null GUID is ignored, which makes deleting nothing a no-op.
	 */
	public void deleteProcedureConfiguration(String configGuid) throws SiteGuardProcedureException 
	{
		// Get the Procedure Manager
		ProcedureManager manager = getProcedureManager();
		
		try 
		{
			// If the Guid has been provided
			if(configGuid != null)
			{
				manager.deleteProcedureConfiguration(configGuid);
			}
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
	}

	/**
	 * Returns the GUID that submitProcedure hands back, or null when there is no configuration to
	 * submit.
	 */
	public String submitProcedureConfiguration(ProcedureConfiguration procedureConfig) throws SiteGuardProcedureException 
	{
		String procedureGUID = null;
		
		// Get the Procedure Manager
		ProcedureManager manager = getProcedureManager();
		
		try 
		{
			if(procedureConfig != null)
			{
				procedureGUID = manager.submitProcedure(procedureConfig);
			}
			
			return procedureGUID;
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
	}
	
	/**
	 * Returns null for a null GUID without asking the repository.
	 */
	public ProcedureConfiguration retrieveProcedureConfiguration(String configGUID) throws SiteGuardProcedureException 
	{
		ProcedureConfiguration procedureConfig = null;
		
		try 
		{
			// Get the Procedure Manager
			ProcedureManager manager = getProcedureManager();
			if(configGUID != null)
			{
				procedureConfig = manager.getProcedureConfiguration(configGUID);
			}
			
			return procedureConfig;
		}
		catch (PAFException pafe)
		{
			pafe.printStackTrace();
			throw new SiteGuardProcedureException(pafe.getCause() != null ? pafe.getCause().getMessage() : pafe.getMessage());
		}
	}

	/**
	 * Get a connection to the repository
	 * @return Connection - connection to repository
	 * @throws SiteGuardProcedureException 
	 */
	private Connection getConnection() throws SiteGuardProcedureException 
	{
		// A null connection only fails on first use, not in the constructor, so every public
		// method can throw for it.
		if (connection != null)
		{
			return connection;
		}
		else
		{
			throw new SiteGuardProcedureException("Connection to OMS Repository is null");
		}
	}
		
}
