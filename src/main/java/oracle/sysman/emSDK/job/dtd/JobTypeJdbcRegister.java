/*
 * Registers job types in a database. For each type it generates the SQL into a shared in-memory
 * buffer, wraps it in BEGIN and END, and executes that block through a callable statement. The
 * buffer keeps every block written so far, so printJobTypeSql saves the SQL of all registered
 * types to one file.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

public class JobTypeJdbcRegister
{

	private Connection m_conn;
	private StringWriter m_writer;

	public JobTypeJdbcRegister(Connection conn)
	{
		m_conn = conn;
		m_writer = new StringWriter(2048);
	}

	public void registerJobType(JobType jobType, int echo) throws IOException,
			SQLException
	{
		CallableStatement stmt = null;
		try
		{
			int start = m_writer.getBuffer().length();
			m_writer.write("BEGIN "+"\n");
			// The JDBC flag is on while writeSQL writes and is reset before the block is executed.
			jobType.setJdbcFlag();
			jobType.writeSQL(m_writer, echo);
			jobType.resetJdbcFlag();
			m_writer.write("END; "+"\n\n");
			// Only the text written by this call is sent, as one anonymous PL/SQL block.
			stmt = m_conn.prepareCall(m_writer.getBuffer().substring(start));
			stmt.execute();
		} finally
		{
			JDBCUtil.close(stmt);
		}
	}

	public void printJobTypeSql(String outFileName) throws Exception
	{
		try (FileWriter fw = new FileWriter(outFileName);)
		{
			try (BufferedWriter bw = new BufferedWriter(fw);)
			{
				bw.write(m_writer.toString());
				bw.flush();
			}
		}
	}
}
