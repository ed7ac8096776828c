package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;

/**
 * This concrete subclass of <code>ANSISQLStatementType</code> represents the
 * Oracle UNDEFINE statement.
 * 
 */
class OracleUnDefineStatement extends ANSISQLStatementType
{
  /**
   * Constructs an UNDEFINE statement instance with the specified delimiters, block delimter and
   * database type.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   * @param dbType a <code>String</code> containing the database type.
   */
  OracleUnDefineStatement(char[] delimiters, char blockDelimiter, String dbType)
  {
    m_delimiters    = delimiters;
    m_blockDelimiter = blockDelimiter;
    m_dbType = dbType;
  }
  
  /**
   * Extracts the UNDEFINE SQL statement from the specified SQL script reader and
   * prints it to the specified print writer.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    String undefine = null;
    /**
     * Only processed if the executiontype is ORACLE or EBR
     */
    if (("ORACLE".equalsIgnoreCase(m_dbType) || "EBR".equalsIgnoreCase(m_dbType))) {
      // A null line at end of script throws a NullPointerException on trim before the emptiness
      // check.
      undefine = reader.readLine().trim();
      if(StringUtil.isEmpty(undefine))
        return;
      String statement = reader.getSavedString().trim();
      statement = reader.substituteVariables(statement);
      setSQLStatement(statement);
      
      final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
      final Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
      
      if (logLevel != null && logLevel != LoggingManager.LEVEL_ERROR && logLevel != LoggingManager.LEVEL_WARNING) {
        final String message = m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted SQL Statement: [" + undefine + "]";
        out.println(message);
        out.flush();
      }
      // remove trailing ;
      if (undefine.endsWith(";"))
          undefine = undefine.substring(0, undefine.length() - 1);
      
      // remove UNDEFINE
      undefine = undefine.substring(8);      
      String name = undefine;
      name = name.trim();

      // avoid NPE
      if(reader.m_substVariableMap != null && reader.m_substVariableMap.containsKey(name))
      {
        reader.m_substVariableMap.remove(name);
        // The message shows the text after UNDEFINE before trimming, so any leading space stays in
        // it.
        final String message = m_dateFormat.format(new Date(System.currentTimeMillis())) +  " rcu:Undefine : [" + undefine + "]";
        out.println(message);
        out.flush();
      }
    } //end if oracle
  }
  
  /**
   * Executes the UNDEFINE statement using the specified JDBC Engine instance.
   * This method does nothing.
   * @param engine a <code>JDBCEngine</code> to be used to execute the UNDEFINE statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException
  {
  }
  
  /**
   * Returns a <code>String</code> representation of this <code>UndefineStatement</code>.
   * @return a <code>String</code> representation of this <code>UndefineStatement</code>.
   */
  public String toString() { return "UNDEFINE Statement"; }	
}
