/*
 * Queues a tape copy job on a Recovery Appliance database as one step of a deployment procedure.
 * execute gets the repository connection, procedure manager and execution data, then hands off to
 * processData. processData reads the first target in "databaseList" and opens a connection from
 * its DB_NAME, DB_TYPE and credential. It then reads job_name, format_str, auto_backup_prefix and
 * tag from the procedure variables. queueCopyToTapeJob binds these values to the
 * DBMS_RA.queue_sbt_backup_task call and runs it, and its finally block writes a readable form of
 * the call to the procedure output.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.rsc.AmProcedureMsg;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Procedure DP, internally it uses dbms_ra.queue_sbt_backup_task calls to create jobs for backup to tape for BR.
 * 
 *
 */
public class AmCopyToTapeJobDP extends AmBaseDP implements Function
{

	/**
	 * The four placeholders are filled in queueCopyToTapeJob by parameter name: template_name,
	 * format, autobackup_prefix and tag.
	 */
	public static final String QUEUE_SBT_JOB = "call DBMS_RA.queue_sbt_backup_task(?,?,?,?)";
	/**
	 * Loaded once in the constructor and used by processData to format the output messages about
	 * protected objects.
	 */
	ResourceBundle m_resourceBundle = null;

	private Logger m_logger = Logger
			.getLogger("oracle.sysman.am.br.procedure.AmCopyToTapeJobDP");

	/**
	 * Initialize bundle.
	 */
	public AmCopyToTapeJobDP()
	{
		m_logger.fine("AmCopyToTapeJobDP constructor");
		// The bundle is chosen for the client locale, so the output messages follow the user's
		// language rather than the server's.
		m_resourceBundle = ResourceBundle.getBundle(AmProcedureMsg.class
				.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * Internally calls queue sbt backup task for the first target selected by user. {@inheritDoc}
	 * 
	 */
	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException
	{
		m_logger.fine("InitSystemPurgeDP:execute()");
		try
		{
			// If the connection, the procedure manager or the execution data is null, execute
			// returns null without queuing anything and without reporting an error.
			Connection repConn = execContext.getConnection();
			if (repConn != null)
			{
				ProcedureManager procManager = ProcedureManagerFactory
						.instance(repConn).getManager();
				if (procManager != null)
				{
					ExecutionData execData = execContext.getExecutionData();
					if (execData != null)
					{
						processData(procManager, execData, execContext);
					} // if (execData != null)
				} // if (procManager != null)
			} // if (repConn != null)
			return null;
		}
		catch (Throwable ex)
		{
			m_logger.severe(ex.getMessage(), ex);
			try
			{
				// Any failure is logged, then its text is written to the procedure output before
				// being rethrown as a ProcedureException.
				execContext.writeOutput(ex.toString());
			}
			catch (Throwable ex1)
			{
				m_logger.severe(ex1.toString(), new Object[]
				{});
				// If writing the output also fails, the thrown exception wraps this second
				// failure, and the original one appears only in the log.
				throw new ProcedureException(ex1.getMessage(), ex1);
			}
			throw new ProcedureException(ex.getMessage(), ex);
		}
	}// execute()

	/**
	 * Process data for the first target and call jobs internally.
	 * 
	 * @param pm
	 * @param ed
	 * @param exeContext
	 * @throws SQLException
	 * @throws DAOException
	 * @throws EMCredentialException
	 */
	@SuppressWarnings (
	{ "unchecked" })
	private void processData(ProcedureManager pm, ExecutionData ed,
			ExecutionContext exeContext) throws SQLException,
			DAOException,
			EMCredentialException
	{

		// Only the first target in this list is processed.
		Variable<TargetList> databaseList = ed.getVariable("databaseList");
		TargetList dbTargetList = databaseList.getValue();
		List<Target> targetItems = dbTargetList.getValues();
		// A null target list skips the whole step silently.
		if (targetItems != null)
		{
			Target dbTargetItem = targetItems.get(0);

			// pull out db parameters
			String database = ((ScalarValue) dbTargetItem
					.getProperty("DB_NAME")).getActualValue();
			String type = ((ScalarValue) dbTargetItem.getProperty("DB_TYPE"))
					.getActualValue();
			String protectedObject = ((ScalarValue) dbTargetItem
					.getProperty("PROTECTED_OBJECT_NAME")).getActualValue();
			String usePP = ((ScalarValue) dbTargetItem
					.getProperty("USE_PROTECTED_POLICY")).getActualValue();
			String avmTargetName = ((ScalarValue) dbTargetItem
					.getProperty("AVM_TARGET_NAME")).getActualValue();

			EMCredentialReference dbRef = dbTargetItem
					.getCredentials().get("dbCredsList");
			// When the target names an AVM target and its credential is a credential set, the set
			// reference is pointed at the AVM target name before the connection info is built from
			// it.
			if (avmTargetName != null && avmTargetName.length() > 0 && dbRef != null &&
					dbRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbRef;
				credRefSet.setTargetName(avmTargetName);
			}

			// The target data source is built from the first target's name, type and credential,
			// with "EM ZDLRA Admin Connection" as the connection label.
			EmDataSource ds = EmDataSourceFactory
					.createTargetDataSource(JdbcConnectionInfoFactory
							.createConnectionInfo(database, type, dbRef,
									"EM ZDLRA Admin Connection"));

			// get the target database connection
			Connection conn = ds.getConnection();
			// get template name parameter from the deployment procedure
			// variables

			Variable<ScalarValue> sv = ed.getVariable("job_name");
			// job_name is read directly, while the optional variables below go through
			// getDPVariableValue, which gives null when they are absent.
			ScalarValue value = sv.getValue();
			String jobName = value.getActualValue();
			String format = null;
			String autoBackupPrefix = null;
			String tag = null;
			// A null target connection means no job is queued and no message is written.
			if (conn != null)
			{
				OutputWriter ow = null;
				ow = OutputWriterFactory.createDPOutputWriter(exeContext);

				// queue the copy to tape job

				format = getDPVariableValue(ed, "format_str");
				autoBackupPrefix = getDPVariableValue(ed,
						"auto_backup_prefix");
				tag = getDPVariableValue(ed, "tag");
				queueCopyToTapeJob(conn, ow, jobName, format, autoBackupPrefix,
						tag);

				// A message is written only after the queue call returns without an exception and
				// the protected object name is non-empty. USE_PROTECTED_POLICY "true" selects the
				// PP message and "false" selects the PDB message. Any other value, including null,
				// writes nothing.
				if (protectedObject != null && protectedObject.length() > 0)
				{
					if ("true".equals(usePP))
					{
						writeDpOutput(ow, MessageFormat.format(m_resourceBundle
								.getString("AMCT_COMPUTE_OUTPUT_MESSAGE_PP"),
								protectedObject));
					}
					else if ("false".equals(usePP))
					{
						writeDpOutput(ow, MessageFormat.format(m_resourceBundle
								.getString("AMCT_COMPUTE_OUTPUT_MESSAGE_PDB"),
								protectedObject));
					}
				}

			}// if (conn != null)
		}// if (targetItems != null)
	}// processData()

	/**
	 * Fetches a specific DP variable from execution data
	 * 
	 * @param ed
	 * @param variableName
	 * @return
	 */
	private String getDPVariableValue(ExecutionData ed, String variableName)
	{
		// Returns null if the execution data, the name, the variable or the variable's value is
		// null. Otherwise the value is cast to ScalarValue and its actual value is returned.
		if (ed != null)
		{
			if (variableName != null)
			{
				if (ed.getVar(variableName) != null
						&& ed.getVar(variableName).getValue() != null)
				{
					return ((ScalarValue) ed.getVar(variableName).getValue())
							.getActualValue();
				}
			}
		}

		return null;
	}// getDPVariableValue();

	/**
	 * 
	 * @param conn
	 * @param ow
	 * @param jobName
	 * @param format
	 * @param autoBackupPrefix
	 * @param tag
	 * @throws SQLException
	 */
	private void queueCopyToTapeJob(Connection conn, OutputWriter ow,
			String jobName, String format, String autoBackupPrefix, String tag) throws SQLException 
	{
		CallableStatement callStat = null;
		String sqlQuery = null;
		try
		{
			// This text is built only for the output log. The executed statement gets its values
			// through bind parameters, not from this string.
			sqlQuery = "DBMS_RA.queue_sbt_backup_task(template_name => '" + jobName +"', format => '"+format+"', autobackup_prefix => '"+autoBackupPrefix+"' tag=> '"+tag+"')";
			callStat = conn.prepareCall(QUEUE_SBT_JOB);
			callStat.setString("template_name", jobName);
			callStat.setString("format", format);
			callStat.setString("autobackup_prefix", autoBackupPrefix);
			callStat.setString("tag", tag);
			callStat.executeUpdate();
		}
		catch (SQLException e)
		{
			// The exception is rethrown unchanged, but the finally block still runs first, so the
			// call text reaches the output even on failure.
			throw e;
		}
		finally
		{
			// The target connection passed in from processData is closed here together with the
			// statement. The call is then written to the output through the PL_SQL message,
			// whether or not it succeeded.
			JDBCUtil.close(conn, callStat);
			String msgs = mResourceBundle.getString("PL_SQL");
			msgs = MessageFormat.format(msgs, sqlQuery);

			// write log includes "\n" separator
			writeDpOutputNewLines(ow, msgs);
		}
	}// queueCopyToTapeJob();

}
