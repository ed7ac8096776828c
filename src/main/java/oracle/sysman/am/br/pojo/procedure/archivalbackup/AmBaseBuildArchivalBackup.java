/*
 * Prepares the target list for an archival-backup job and decides, through the
 * runCreateArchivalBkup job variable, whether the create step should run. execute sets up output
 * and context, then processData reads the job variables and branches. A single-database submission
 * takes database names straight from the target items. A fleet submission first calls getPdbList
 * to query the active databases under a protection policy, then calls the subclass's
 * populateDbItems to turn the template target into one target per database. getPdbList fills
 * archivalBkupPdbList and policy before populateDbItems reads them, and the connection opened
 * there is released when execute finishes.
 */
package oracle.sysman.am.br.pojo.procedure.archivalbackup;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AmBaseBuildArchivalBackup extends AmBaseDP
{
	private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.archivalbackup.AmBaseBuildArchivalBackup");

	protected String raTargetName;
	
	/**
	 * Starts true, and processData overwrites it from submissionType before anything reads it.
	 */
	protected boolean singleDb = true;
    /**
     * Opened only in getPdbList, so it stays null on the single-database path; execute's finally
     * block releases it in either case.
     */
    protected Connection raTargetConnection = null;

	protected ExecutionData execData;
	protected TargetList abTargetList;
	protected List<Target> targetItems;
	/**
	 * Database unique names gathered for this run; whether it is empty decides
	 * runCreateArchivalBkup, and in fleet mode populateDbItems creates one target per entry.
	 */
	protected ArrayList<String> archivalBkupPdbList = new ArrayList<String>();

	/**
	 * Set only on the fleet path, from the protectionPolicy variable, and used only to fill in the
	 * fleet messages.
	 */
	protected String policy = null;
	
	public Object execute(ExecutionContext execContext, Object[] arg) throws ProcedureException
	{
		m_out = OutputWriterFactory.createDPOutputWriter(execContext);

		try
		{
			setExecutionContext(execContext);
			// With no repository connection or no execution data, nothing is processed and
			// runCreateArchivalBkup stays unset.
			if (getRepConn() != null)
			{
				execData = getExecData();
				if (execData != null)
				{
					processData();
				}
			}
		}
		catch (AMManageException ex) {
			writeNewLine(m_out);
			m_logger.severe(ex.getMessage(), ex);

			// A message id is looked up in the resource bundle to give the localized text; without
			// one, the exception's own message is passed on.
			if(ex.getMessageId() != null) {
				// if there is a message Id, get the corresponding error message
				// from the resource bundle.
				throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
			}	else {
				throw new ProcedureException(ex.getMessage(), ex);
			}
		}
		catch (Exception ex){
			m_logger.severe(ex.getMessage(), ex);
			throw new ProcedureException(ex.getMessage(), ex);
		}
        finally {
            // Runs on success and on every failure path, so a connection opened by getPdbList is
            // released even when the query or populateDbItems throws.
            releaseDbConnection(raTargetConnection);
        }

		return null;  // we don't need to return anything
	}

	protected void processData()
			throws SQLException, DAOException, EMCredentialException, AMManageException
	{
		abTargetList = execData.getTargetList("archivalBkupList");
		targetItems = abTargetList.getValues();

		raTargetName = getVariableValue(execData, "raTargetName");

		String submissionType = getVariableValue(execData, "submissionType");
		// Calling equals on the constant means a null submissionType cannot throw; null or any
		// other value selects the fleet path.
		singleDb = "createArchivalBackupDatabase".equals(submissionType);

		// A missing target list skips all output and leaves runCreateArchivalBkup unset.
		if (targetItems != null) {
			if (singleDb) {
				for (int i=0; i<targetItems.size(); i++)
				{
					String dbUniqueName = ((ScalarValue)targetItems.get(i).getProperty("dbUniqueName")).getActualValue();
					archivalBkupPdbList.add(dbUniqueName);
				}
				// Only the first item is renamed to its dbUniqueName, and it is read
				// unconditionally, so at least one item is expected on this path.
				Target dbTargetItem = targetItems.get(0);
				String dbUniqueName = ((ScalarValue)dbTargetItem.getProperty("dbUniqueName")).getActualValue();
				dbTargetItem.setName(dbUniqueName);
			}
			else {
				// The order matters: populateDbItems builds its targets from the names that
				// getPdbList has just collected.
				getPdbList();
				populateDbItems();
			}

			writeSeparatorDpOutput(m_out);

			if (!archivalBkupPdbList.isEmpty()) {
				if (singleDb) {
					writeListDpOutput(m_out, mResourceBundle.getString("ARCHIVAL_BKUP_TO_BE_CREATED_PDB_LIST"), archivalBkupPdbList);
				}
				else {
					String msg = MessageFormat.format(mResourceBundle.getString("FLEET_ARCHIVAL_BKUP_TO_BE_CREATED_PDB_LIST"), policy);
					writeListDpOutput(m_out, msg, archivalBkupPdbList);
				}

				// Downstream steps read this variable, so a list of one or more databases enables
				// the create step and an empty list disables it.
				setVariableValue(execData, "runCreateArchivalBkup", "true");
			}
			else {
				// In single-database mode an empty list prints no extra message and only sets the
				// variable to false.
				if (!singleDb) {
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("FLEET_ARCHIVAL_BKUP_NO_ACTIVE_PDB_FOR_POLICY"), policy));
					writeNewLine(m_out);
				}
				setVariableValue(execData, "runCreateArchivalBkup", "false");
			}

			writeDpOutput(m_out,  "----------------------------------------------------------\n");
		}
	}

	protected void getPdbList() throws SQLException, DAOException, EMCredentialException, AMManageException {
		policy = getVariableValue(execData, "protectionPolicy");

		List < ProtectedDatabaseTargetDbEntityRow > pdbEntityData = null;
		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
		Map<String, String> rules = new HashMap<String, String>();
		// The two rules narrow the DAO query to databases that are ACTIVE and protected by the
		// chosen policy.
		rules.put("DatabaseState", "ACTIVE");
		rules.put("ProtectionPolicies", policy);

		EMCredentialReference raAdminCred = null;

		String raAdminGuid = getVariableValue(execData, "raAdminGuid");
		String zdlraDBType = getZDLRADbType(raTargetName);

		try {
			raAdminCred = getRaAdminCred(raAdminGuid, raTargetName);
			mJdbcConnectionInfo = extractTargetDbConnectionParams(raAdminCred, raTargetName, zdlraDBType, getRepConn());
			// When no connection info comes back, the connection stays null and the query is still
			// made with that null connection.
			if (mJdbcConnectionInfo != null) {
				raTargetConnection =
						createTargetDbConnection(mJdbcConnectionInfo);
			}
			pdbEntityData = pdbDao.getProtectedDatabasesTargetDetailBasic(getRepConn(), raTargetConnection, rules, raTargetName, null, null);
			pdbEntityData.forEach((entityRow) -> {
				// The RACATALOG entry is left out, so no archival backup is built for it.
				if (!"RACATALOG".equals(entityRow.getDbUniqueName())) {
					archivalBkupPdbList.add(entityRow.getDbUniqueName());
				}
			});
		}
		catch (Exception e) {
			m_logger.severe("AmBaseBuildArchivalBackup:getPdbList error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_ERROR_FETCHING_PDB_LIST_POLICY");
			throw new AMManageException(failMsg + e);
		}
	}

	protected abstract void populateDbItems() throws AMManageException;
}
