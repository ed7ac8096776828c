package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * <p>
 * Contains the character processing necessary to process an Oracle <code>COMMIT</code> 
 * Statement.  The current implementation ignores the optional parameters processed 
 * by the Oracle <code>COMMIT</code>.
 */
class OracleCommitStatement extends ANSISQLStatementType
{
  OracleCommitStatement(char[] delimiters, char blockDelimiter)
/**
 * @param		delimiters		the statement delimiter characters
 * @param		blockDelimiter		the character terminating a block
 */
  {
    m_delimiters = delimiters;
    m_blockDelimiter = blockDelimiter;
  }

  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out)
      throws IOException
  {
    SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    // The whole COMMIT line is used up. Any options on it are logged but dropped.
    String commit = reader.readLine();
    Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
    // Only the trace and performance levels log the extracted text, with a millisecond timestamp.
    if (logLevel != null && (logLevel == LoggingManager.LEVEL_TRACE || logLevel == LoggingManager.LEVEL_PERFORMANCE))
    {
      out.println(m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted SQL Statement: ["+commit+"]");
      out.flush();
    }
    // A bare COMMIT is always stored, whatever options were written.
    setSQLStatement("COMMIT");
  }

  public void execute(JDBCEngine engine)
      throws SQLFatalErrorException, InterruptedException
  {
    /*
     * Execute the COMMIT statement
     */
    engine.executeSql(getSQLStatement());
  }

  public String toString()
  {
    return ("COMMIT Statement");
  }
}
