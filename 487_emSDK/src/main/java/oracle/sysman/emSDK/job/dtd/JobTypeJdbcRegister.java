package oracle.sysman.emSDK.job.dtd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds one anonymous PL/SQL block per registration and runs it as a single callable statement.
 * The writer is never cleared, so printJobTypeSql writes the SQL of every registration made
 * through this instance; each call sends only its own block.
 */
public class JobTypeJdbcRegister
{
	private static final Logger m_log = Logger.getLogger(JobTypeJdbcRegister.class);

	private Connection m_conn;
	private StringWriter m_writer;

	/**
	 * Constructor.
	 * 
	 * @param jdbConn
	 *            jdbc connection.
	 */
	public JobTypeJdbcRegister(Connection jdbConn)
	{
		m_conn = jdbConn;
		m_writer = new StringWriter(2048);
	}

	/**
	 * Registers the job type by building its SQL block and executing it through the JDBC connection. At finest log level
	 * the SQL is also written to a file in the temp directory.
	 * 
	 * @param jobType
	 *            job type to register.
	 * @param options
	 *            options passed on when writing the job type SQL.
	 * @throws IOException
	 *             if any error occurs while writing the job type SQL.
	 * @throws SQLException
	 *             if any error occurs while executing the job type SQL.
	 */
	public void registerJobType(JobType jobType, int options) throws IOException, SQLException
	{
		CallableStatement stmt = null;

		try
		{
			int start = m_writer.getBuffer().length();
			m_writer.write("BEGIN \n");
			// The JDBC flag is set only around writeSQL so the job type emits SQL for a JDBC call.
			// If writeSQL throws, resetJdbcFlag is skipped and the flag stays set on the job type.
			jobType.setJdbcFlag();
			jobType.writeSQL(m_writer, options);
			jobType.resetJdbcFlag();
			m_writer.write("END; \n\n");

			// The dump file is named from the system temp directory, the job type name and a
			// second-resolution timestamp, for example createJT_MyType_20240131235959.sql. Failure
			// to write it is logged and does not stop registration.
			if (m_log.isFinestEnabled())
			{
				String timestamp = DateTimeFormatter.ofPattern("uuuuMMddHHmmss").format(LocalDateTime.now());
				try
				{
					printJobTypeSql(System.getProperty("java.io.tmpdir") + File.separator + "createJT_" + jobType.getName() + "_"
							+ timestamp + ".sql");
				}
				catch (Exception e)
				{
					m_log.finest("Unable to print job type SQL :" + e.getMessage(), e);
				}
			}
			// The statement is closed in the finally block even when execute fails; SQLException
			// still propagates to the caller.
			stmt = m_conn.prepareCall(m_writer.getBuffer().substring(start));
			stmt.execute();

		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Method prints job type SQL to an output file.
	 * 
	 * @param outFileName
	 *            to which job type needs to be written.
	 * @throws Exception
	 */
	public void printJobTypeSql(String outFileName) throws Exception
	{
		// Writes whatever the writer holds so far, which may cover several registered job types.
		// An existing file with the same name is overwritten.
		try (FileWriter fw = new FileWriter(outFileName))
		{
			try (BufferedWriter bw = new BufferedWriter(fw))
			{
				bw.write(m_writer.toString());
				bw.flush();
			}
		}
	}

}
