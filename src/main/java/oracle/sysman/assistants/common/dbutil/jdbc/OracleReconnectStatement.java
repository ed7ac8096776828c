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
 * RECONNECT statement.
 */
class OracleReconnectStatement extends ANSISQLStatementType
{
  /**
   * Constructs a RECONNECT statement instance with the specified delimiters and block
   * delimiter.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   */
  OracleReconnectStatement(char[] delimiters, char blockDelimiter)
  {
    m_delimiters     = delimiters;
    m_blockDelimiter = blockDelimiter;
  }
  
  /**
   * Extracts the RECONNECT statement from the SQL script, prints it, and throws it away.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    // The line is only logged; the stored statement is always the fixed word RECONNECT.
    final String reconnect = reader.readLine();
    final Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
    
    if (logLevel != null && logLevel != LoggingManager.LEVEL_ERROR &&
        logLevel != LoggingManager.LEVEL_WARNING) {
      out.println(m_dateFormat.format(new Date(System.currentTimeMillis())) +
        " rcu:Extracted SQL Statement: [" + reconnect + "]");
      out.flush();
    }
    
    setSQLStatement("RECONNECT");
  }
  
  /**
   * Executes the RECONNECT statement using the specified JDBC Engine instance. 
   * @param engine a <code>JDBCEngine</code> to be used to execute the RECONNECT statement.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   * @throws SQLFatalErrorException if a fatal SQL error occurs.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException  
  {
    // This does not send SQL; the engine reconnects itself, so getSQLStatement is never used.
    engine.reconnect();
  }
  
  /**
   * Returns a <code>String</code> representation of this <code>ReconnectStatement</code>.
   * @return a <code>String</code> representation of this <code>ReconnectStatement</code>.
   */
  public String toString() { return "RECONNECT Statement"; }	
}
