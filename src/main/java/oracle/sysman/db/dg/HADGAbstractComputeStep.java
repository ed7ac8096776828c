/*
 * Abstract base for Data Guard job compute steps, built on HAAbstractComputeStep. It adds a shared
 * logger and two message bundles resolved with the client locale when each instance is created. It
 * also offers helpers that subclasses call from executeComputeStep: one builds a ConfigBean for a
 * target and turns every failure into a ProcedureException, one prints a table, one checks a
 * database name and one logs a warnings map. ProtectionModeComputeStep uses getConfigBean,
 * validateDB and handleWarnings in that order.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep;

/**
 * Base compute step for Data Guard operations.
 */
public abstract class HADGAbstractComputeStep extends HAAbstractComputeStep
{
	/**
	 * Static, so a single logger serves every subclass instance.
	 */
	public static final EMLogger m_logger        = new EMLogger("oracle.sysman.db.dg.HADGAbstractComputeStep");
	
	/**
	 * Each instance resolves its bundles at construction; getString on a key that the bundle lacks
	 * throws MissingResourceException.
	 */
	protected ResourceBundle m_dgBundle = ResourceBundle.getBundle(
			DGMsg.class.getName(), NLSUtil.getClientLocale());
	
	protected ResourceBundle m_dbBundle = ResourceBundle.getBundle(
			DBMsg.class.getName(), NLSUtil.getClientLocale());

	protected ConfigBean getConfigBean(Target target, 
			ServletContext context,
			EMCredentialReference dbCredRef,
			EMCredentialReference dbHostCredRef, ResourceBundle resourceBundle) throws ProcedureException 
	{
		ConfigBean bean = null;
		try
		{	
			// A null target returns null without any exception, so the caller must handle a null
			// bean.
			if (target != null)
				bean = StandbyUtil.prepareConfigBean(target.getName(), target.getType(), dbCredRef, dbHostCredRef,
						context, getNormalRepConn(), resourceBundle);
		}
		catch (VxxStandbyException e)
		{
			// The failure becomes a ProcedureException whose text comes from resourceBundle and
			// names the target; the original exception is logged but not attached as the cause.
			m_logger.error("HADGAbstractComputeStep.getConfigBean(): exception occured while retriving configuration information:  ",e);
			throw new ProcedureException(
					StandbyUtil.getMessage("VERIFY_DP_CONFIGURATION_FETCH_ERROR",
							new String[] { target.getName(), target.getType(), e.getLocalizedMessage() }, resourceBundle));
			
		}
		catch(SQLException e)
		{
			// SQL and credential failures share the same TARGET_DB_CONNECTION_DP_ERROR message and
			// differ only in the logged text.
			m_logger.error("HADGAbstractComputeStep.getConfigBean(): exception occured while connecting to database: ",e);
			throw new ProcedureException(
					StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",new String[] { e.getLocalizedMessage() },resourceBundle));
		}
		catch(EMCredentialException e)
		{
			m_logger.error("HADGAbstractComputeStepgetConfigBean(): exception occured while connecting to database: ",e);
			throw new ProcedureException(
					StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",new String[] { e.getLocalizedMessage() },resourceBundle));
		}
		catch (Exception ex)
		{
			// Any other exception, including runtime exceptions from prepareConfigBean, maps to
			// UNEXPECTED_EXCEPTION.
			m_logger.error("HADGAbstractComputeStep.getConfigBean(): unexpected exception occured ",ex);
			throw new ProcedureException(
					StandbyUtil.getMessage("UNEXPECTED_EXCEPTION",new String[] { ex.getLocalizedMessage() },resourceBundle));
		}
		return bean;
	}
	
	/**
	 * Writes the table's column names and rows to the job log.
	 * @param table
	 */
	protected void displayTable(SimpleTableUIDataSource table) 
	{
		// The output is a header line of column names each followed by one space, then one line
		// per row with cells followed by two spaces, then a blank line; two columns A and B with
		// one row x, y give "A B \nx  y  \n\n". Every cell must be non-null, because toString is
		// called on it.
		StringBuilder sb = new StringBuilder();
		for (String columnName : table.getColumnNames())

			sb.append(columnName).append(" ");
		sb.append("\n");
		// Iterate through table, rows and columns
		for (int i = 0; i < table.getRowCount(); i++)
		{
			for (int j = 0; j < table.getColumnCount(); j++)
					sb.append(table.getDataAt(i, j).toString()).append("  ");
			sb.append("\n");
		}
		sb.append("\n");
		// The whole table goes to the job log in a single write.
		writeDebugMsgToJobLog(sb.toString());
	}
	
	/**
	 * Checks that the database name given as input matches the one in the configuration.
	 * @param primaryDB
	 * @param inputDB
	 * @throws ProcedureException
	 */
	protected void validateDB(String primaryDB, String inputDB) throws ProcedureException
	{

		// The comparison ignores case, so "ORCL" and "orcl" match; primaryDB must be non-null. On
		// a mismatch both names are logged and a localized DP_DB_MISMATCH error is thrown.
		if (!primaryDB.equalsIgnoreCase(inputDB))
		{
			m_logger.error("HADGAbstractComputeStep.validateDB(): Name of the database provided ["
					+ inputDB
					+ "] does not match with the database in the Data Guard configuration ["
					+ primaryDB + "]");
			throw new ProcedureException(
					m_dgBundle.getString("DP_DB_MISMATCH"));
		}
	}

	protected void handleWarnings(Hashtable<String, String> warngs, String warnMsg) 
	{
		// A null or empty map writes nothing, and a null warnMsg falls back to the DG_DP_WARNINGS
		// heading.
		if (warngs != null && warngs.size() > 0) 
		{
			StringBuilder warnSB = new StringBuilder();
			warnSB.append(warnMsg != null ? warnMsg : m_dgBundle
					.getString("DG_DP_WARNINGS"));

			// Keys are used only to fetch values; each value ends with a newline, and the order
			// follows the Hashtable's key iteration, which is unspecified.
			for (String key : warngs.keySet())
				warnSB.append(warngs.get(key)).append("\n");

			// Print warnings!
			writeDebugMsgToJobLog(warnSB.toString());
		}
	}
}
