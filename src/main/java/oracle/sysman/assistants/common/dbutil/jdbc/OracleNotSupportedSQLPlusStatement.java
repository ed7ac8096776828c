package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * This class handles the statements that are not supported in SQLPlus mode.
 * 
 *
 */
class OracleNotSupportedSQLPlusStatement extends ANSISQLStatementType
{
  /**
   * Statements of this type are read and logged but never sent to the database.
   */
  OracleNotSupportedSQLPlusStatement(char[] delimiters, char blockDelimiter)
  {
    m_delimiters    = delimiters;
    m_blockDelimiter = blockDelimiter;
  }

  /**
   * Extracts the one-line SQLplus command from the SQL script, prints it out,
   * and throws it away.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    String skipLine = null;
    final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    // Only one line is consumed, so a command that continues onto later lines is not skipped as a
    // whole.
    skipLine = reader.readLine();   
    setSQLStatement(skipLine);
    // A null or empty line is stored as the statement but is not logged.
    if (skipLine != null && skipLine.length() > 0)
    {
      String message = m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted SQL Statement: [" + skipLine + "]";
      out.println(message);
      final Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
      // The skip note appears only at levels more verbose than LEVEL_NOTIFICATION.
      if (logLevel != null && logLevel.intValue() < LoggingManager.LEVEL_NOTIFICATION.intValue()){
       out.println(m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Skipping Statement");
      }
      out.flush();
    }
  }
  
  /**
   * Does nothing for this SQLplus statement.
   * @param engine a <code>JDBCEngine</code> to be used to execute the DEBUG statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException { }
  
  /**
   * Returns a <code>String</code> representation of this <code>DebugStatement</code>.
   * @return a <code>String</code> representation of this <code>DebugStatement</code>.
   */
  public String toString() { return "Debug Statement"; }	
}
