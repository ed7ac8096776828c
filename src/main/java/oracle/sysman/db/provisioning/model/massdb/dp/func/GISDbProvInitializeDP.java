/*
 * Turns a maintenance window id into two job variables: TOP_LEVEL_VERB, chosen from the window's
 * purpose, and MAINTENANCE_PURPOSE, the purpose text itself. The job calls execute, which builds a
 * GIMaintenanceWindowManager on the step's connection and then runs setMaintenanceWindowsPurpose.
 * That method reads MAINTENANCE_WINDOW_ID, asks the manager for that window's definitions and
 * matches the purpose against fixed lists of names. A SQLException from the lookup, or a
 * LockedVariableException from setting a variable, is logged at severe level and rethrown as a
 * ProcedureException.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step that reads the maintenance window purpose and derives TOP_LEVEL_VERB from it, then
 * copies the purpose itself into MAINTENANCE_PURPOSE for later steps.
 */
public class GISDbProvInitializeDP extends DbProvCommonComputeStep
{
	/**
	 * Holds the id read from the job variable MAINTENANCE_WINDOW_ID. It is the only key passed to
	 * getMaintenanceWindowDefinitions.
	 */
	private String mMaintenanceWindowId = null;
	
	/**
	 * Stays null until execute assigns it, and each call to execute replaces it with a new manager
	 * on the current connection.
	 */
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	
	/**
	 * Shared by all instances of the step and used only for the severe message written before an
	 * exception is rethrown.
	 */
	private static final Logger logger                               = Logger.getLogger(GISDbProvInitializeDP.class);
	/**
	 * Set from the first window definition. This exact text, not the verb derived from it, is what
	 * ends up in MAINTENANCE_PURPOSE.
	 */
	private String            mMaintenanceWindowPurpose;
	
	public Object execute() throws ProcedureException
	{
		// The manager is built from this step's connection, so it must be created before
		// setMaintenanceWindowsPurpose, which uses it.
		this.giMaintenanceWindowManager = new GIMaintenanceWindowManager(this.getConn());
		setMaintenanceWindowsPurpose();
		// Nothing is returned. The step's results are only the job variables it sets.
		return null;
	}
	
	
	/**
	 * Maps the purpose to a verb, matching case-insensitively, so "update_db" and "UPDATE_DB" both
	 * give PATCHING_DB. A purpose matching no branch leaves TOP_LEVEL_VERB untouched but still
	 * sets MAINTENANCE_PURPOSE.
	 */
	private void setMaintenanceWindowsPurpose() throws ProcedureException
	{
		// The value is not checked here, so whatever the variable holds is passed straight to the
		// manager as the window id.
		this.mMaintenanceWindowId       = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		
		try
		{
			// Only the first definition returned for the window id is used. An empty list throws
			// IndexOutOfBoundsException, which is not caught here, and a null purpose makes the
			// first equalsIgnoreCase below throw NullPointerException.
			this.mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(this.mMaintenanceWindowId).get(0).getmPurpose();
		}
		catch (SQLException e)
		{
			// The empty Object array supplies no format arguments because the message is already
			// built by concatenation.
			logger.severe("Unable to get the maintenance window purpose: " + e.getMessage(),
					new Object[0]);
			// Only the message text is carried over, so the SQLException is not attached as the
			// cause.
			throw new ProcedureException("Unable to get the maintenance window purpose: " + e.getMessage());
		}
		// Branch order matters only if a purpose is added to two lists; the first match wins. GI
		// updates and rollbacks map to PATCHING, while database, RAC, SIHA and PDB ones map to
		// PATCHING_DB.
		if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")))
		{
			try
			{
				// In every branch, a LockedVariableException from setVariableValue is logged and
				// rethrown as a ProcedureException. That ends the step before MAINTENANCE_PURPOSE
				// is set.
				setVariableValue("TOP_LEVEL_VERB", "PROVISIONING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")))
		{
			try
			{
				// equalsIgnoreCase compares whole strings, so PS_UPDATE_GI does not match here. It
				// falls through to the PATCHSET_UPG branch instead.
				setVariableValue("TOP_LEVEL_VERB", "PATCHING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_PDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")))
		{
			try
			{
				// UPGRADE_PDB is handled here, while UPGRADE_DB and UPGRADE_RACDB take the
				// MIGRATE_NONCDB_PDB branch further down.
				setVariableValue("TOP_LEVEL_VERB", "PATCHING_DB");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE"))
		{
			try
			{
				// CLEANUP_SOFTWARE is the only purpose that yields the CLEANUP verb.
				setVariableValue("TOP_LEVEL_VERB", "CLEANUP");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_DB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_RACDB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_GI")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_GI")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GIMR")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_GIMR")) ||
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GIMR")))
		{
			try
			{
				// The GIMR update, upgrade and rollback purposes land here, while
				// DEPLOY_GIMR_SOFTWARE matched the PROVISIONING branch first.
				setVariableValue("TOP_LEVEL_VERB", "PATCHSET_UPG");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("MIGRATE_LISTENER")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")))
		{
			try
			{
				// The verb has the same text as one of its purposes. ROLLBACK_LISTENER maps to
				// this same verb, so a rollback cannot be told apart from a migration by
				// TOP_LEVEL_VERB alone.
				setVariableValue("TOP_LEVEL_VERB", "MIGRATE_LISTENER");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_DB")) || 
				(this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_RACDB")))
		{
			try
			{
				// Only the non-PDB database upgrades reach this branch. Each of them sets
				// MIGRATE_NONCDB_PDB.
				setVariableValue("TOP_LEVEL_VERB", "MIGRATE_NONCDB_PDB");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE"))
		{
			try
			{
				// Each Exadata purpose has its own branch and its own verb. For example,
				// DEPLOY_EXADATA_SOFTWARE gives EXADATA_PROVISIONING.
				setVariableValue("TOP_LEVEL_VERB", "EXADATA_PROVISIONING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UNDEPLOY_EXADATA_SOFTWARE"))
		{
			try
			{
				setVariableValue("TOP_LEVEL_VERB", "UNDEPLOY_EXADATA_PROVISIONING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE"))
		{
			try
			{
				setVariableValue("TOP_LEVEL_VERB", "UPDATE_EXADATA_PROVISIONING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))
		{
			try
			{
				// This is the last recognized purpose. Any other value, such as an unlisted name,
				// skips every branch and leaves TOP_LEVEL_VERB with whatever value it already had.
				setVariableValue("TOP_LEVEL_VERB", "ROLLBACK_EXADATA_PROVISIONING");
			}
			catch (LockedVariableException e)
			{
				logger.severe("Unable to set Top level variable ID: " + e.getMessage(),
						new Object[0]);
				throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
			}
		}
		
	    // Runs for every purpose, including ones no branch above recognized, so
	    // MAINTENANCE_PURPOSE always reflects the stored value.
	    try
	    {
	      // The value is stored exactly as read, keeping its original case. For example,
	      // "update_db" stays lowercase here even though the verb lookup ignored case.
	      setVariableValue("MAINTENANCE_PURPOSE", this.mMaintenanceWindowPurpose);
	    }
	    catch (LockedVariableException e)
	    {
	      logger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
	      // As with the other handlers, only the message text of the LockedVariableException is
	      // kept in the new ProcedureException.
	      throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
	    }   
	}


}
