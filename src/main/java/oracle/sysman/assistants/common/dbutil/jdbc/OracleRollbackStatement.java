package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * This concrete subclass of <code>ANSISQLStatementType</code> represents the
 * ROLLBACK statement.
 */
class OracleRollbackStatement extends ANSISQLStatementType
{
  /**
   * Constructs a ROLLBACK statement instance with the specified delimiters and block
   * delimiter.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   */
  OracleRollbackStatement(char[] delimiters, char blockDelimiter)
  {
    m_delimiters     = delimiters;
    m_blockDelimiter = blockDelimiter;
  }
 
  /**
   * Extracts the ROLLBACK statement from the SQL script, prints it out, and throws it away.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    final String rollback = reader.readLine();    
    final Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
    // Unlike the other statements, ROLLBACK is logged only at TRACE or PERFORMANCE level.
    if (logLevel != null && (logLevel == LoggingManager.LEVEL_TRACE || logLevel == LoggingManager.LEVEL_PERFORMANCE)) {
      out.println(m_dateFormat.format(new Date(System.currentTimeMillis())) +
      " rcu:Extracted SQL Statement: [" + rollback + "]");
      out.flush();
    }
    // The script text is replaced by a plain ROLLBACK, so any clauses on the line, such as a
    // savepoint, are dropped.
    setSQLStatement("ROLLBACK"); 
  }
  
  /**
   * Executes the ROLLBACK statement using the specified JDBC Engine instance.
   * @param engine a <code>JDBCEngine</code> to be used to execute the ROLLBACK statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException   
  {
    engine.executeSql(getSQLStatement());
  }
  
  /**
   * Returns a <code>String</code> representation of this <code>RollbackStatement</code>.
   * @return a <code>String</code> representation of this <code>RollbackStatement</code>.
   */
  public String toString() { return "ROLLBACK Statement"; }	
}
