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
 * Oracle DEFINE statement.
 * 
 */
class OracleDefineStatement extends ANSISQLStatementType
{
  /**
   * Constructs a DEFINE statement instance with the specified delimiters, block delimiter
   * and database type.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   * @param dbType a <code>String</code> containing the database type.
   */
  OracleDefineStatement(char[] delimiters, char blockDelimiter, String dbType)
  {
    m_delimiters    = delimiters;
    m_blockDelimiter = blockDelimiter;
    m_dbType = dbType;
  }

  /**
   * Extracts the DEFINE SQL statement from the specified SQL script reader and
   * prints it to the specified print writer.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    String define = null;
    // set for SET PATH / SET SCHEMA statements, which are not stored as variables
    boolean flag = false;
    
    // Non-Oracle types (neither ORACLE, EBR nor JAVADB) read up to the statement terminator, so a
    // SET or DEFINE may span several lines; Oracle-style types take a single line only.
    if(!("ORACLE".equalsIgnoreCase(m_dbType) || "EBR".equalsIgnoreCase(m_dbType) || "JAVADB".equalsIgnoreCase(m_dbType))) {
      // Only one or two delimiters are handled; any other length skips the terminator search and
      // leaves the cleaned statement to what the reader already holds.
      if(m_delimiters.length == 1) findTerminator(reader, m_delimiters[0]);
      else if(m_delimiters.length == 2) findTerminator(reader, m_delimiters[0], m_delimiters[1]);
      setCleanedSQLString(reader, out);
      define = getSQLStatement();
      
      // substring(3) assumes the statement starts with a three-letter keyword such as SET; "SET
      // PATH x" gives "PATH x". A statement shorter than three characters throws here.
      final boolean pathString = define.substring(3).trim().startsWith("PATH") || define.substring(3).trim().startsWith("path");
      final boolean schemaString = define.substring(3).trim().startsWith("SCHEMA") || define.substring(3).trim().startsWith("schema");
      if (
          ((define.indexOf("SET ") > -1) || (define.indexOf("set ") > -1)) && pathString
         ||
          ((define.indexOf("SET ") > -1) || (define.indexOf("set ") > -1)) && schemaString
         )
      {
        // The flag keeps SET PATH and SET SCHEMA out of the variable map below, so execute can
        // send them to the database instead.
        flag = true;
      }
    }
    else {
      // The trimmed line is only used for logging and parsing; the statement stored for execution
      // is the saved text with substitution variables replaced.
      define = reader.readLine().trim();
      String statement = reader.getSavedString().trim();
      statement = reader.substituteVariables(statement);
      setSQLStatement(statement);
      
      final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
      final Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
      
      if (logLevel != null && logLevel != LoggingManager.LEVEL_ERROR && logLevel != LoggingManager.LEVEL_WARNING) {
        final String message = m_dateFormat.format(new Date(System.currentTimeMillis())) + 
          " rcu:Extracted SQL Statement: [" + define + "]";
        out.println(message);
        out.flush();
      }
    } //end else
    
    // This logs again whatever the type, so Oracle-style types can print the extracted statement
    // twice.
    final SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    if (LoggingManager.getLogger().getLevel() != LoggingManager.LEVEL_ERROR &&
                LoggingManager.getLogger().getLevel() != LoggingManager.LEVEL_WARNING) {
      String message = m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted SQL Statement: [" + define + "]";
      out.println(message);
      out.flush();
    }

    // ignore SET DEFINED (ON/OFF) command
    if(define.trim().startsWith("SET ") || define.trim().startsWith("set "))
    {
      if((define.indexOf("DEFINE ") > -1) || (define.indexOf("define ") > -1))
      {
          // indexOf must be greater than zero, so OFF or off only counts when it is not at the
          // very start; "SET DEFINE OFF" turns substitution off and anything else turns it on.
          if((define.indexOf("OFF") > 0) || (define.indexOf("off") > 0))
          {
            reader.setReplaceVariables(false);
          }
          else
          {
            reader.setReplaceVariables(true);
          }
          // SET DEFINE only toggles substitution and never defines a variable, so processing stops
          // here.
          return;
      }
    }

    /**
     * Don't process if the executiontype is ORACLE
     */
    if (! ("ORACLE".equalsIgnoreCase(m_dbType) || "EBR".equalsIgnoreCase(m_dbType))) {
      if (!flag){
        // A DEFINE without '=' only displays a variable in SQL*Plus, so nothing is stored.
        if (define.indexOf("=") < 0)
          return;
        // Only one trailing terminator is removed; "x=1;;" keeps one semicolon in the value.
        if (define.endsWith("@") || define.endsWith(";") || define.endsWith("/"))
          define = define.substring(0, define.length() - 1);
        if (define.startsWith("DEFINE ") || define.startsWith("define "))
          define = define.substring(6);
        else
          // remove SET
          define = define.substring(3);
        int indexOfEqual = define.indexOf("=");
        String name = define.substring(0, indexOfEqual);
        name = name.trim();
        String value = define.substring(indexOfEqual + 1);
        value = value.trim();
        // Matching quotes are not required: a value starting with ' and ending with " is still
        // unquoted, and a lone quote character becomes empty.
        if ((value.startsWith("\"") || value.startsWith("'")) &&
            (value.endsWith("\"") || value.endsWith("'")))
          value = value.substring(1, value.length() - 1);
        // check if variables need to be replaced
        boolean replaceVar = reader.isReplaceVariablesEnabled();
        // Substitution is forced on for the value so that defines built from other variables
        // expand even under SET DEFINE OFF, and the previous setting is restored afterwards.
        if (replaceVar == false)
          reader.setReplaceVariables(true);
        value = reader.substituteVariables(value);      
        if (replaceVar == false)
          reader.setReplaceVariables(replaceVar);
        // A later DEFINE with the same name overwrites the earlier value.
        reader.m_substVariableMap.put(name, value);
      }
    }
    /**
     * else handling the define statement as prompted by the rcuExecutionType.
     * We are here because the rcuExecutionType is ORACLE or EBR
     */
    else {
      if (define.indexOf("=") < 0)
        return;
      /*
       * Remove the semicolon from the actual define statement
       */
      if (define.endsWith(";"))
        define = define.substring(0, define.length() - 1);

      // remove DEFINE
      define = define.substring(6);
      int indexOfEqual = define.indexOf("=");
      String name = define.substring(0, indexOfEqual);
      name = name.trim();
      String value = define.substring(indexOfEqual + 1);
      value = value.trim();
      if ((value.startsWith("\"") || value.startsWith("'")) &&
          (value.endsWith("\"") || value.endsWith("'")))
        value = value.substring(1, value.length() - 1);
      // check if variables need to be replaced
      boolean replaceVar = reader.isReplaceVariablesEnabled();
      if (replaceVar == false)
        reader.setReplaceVariables(true);
      value = reader.substituteVariables(value);      
      if (replaceVar == false)
        reader.setReplaceVariables(replaceVar);
      reader.m_substVariableMap.put(name, value);      
    } // end else do if rcuExecutionType is ORACLE
  }

  /**
   * Executes the DEFINE statement using the specified JDBC Engine instance.
   * Only SET PATH / SET SCHEMA statements (with block delimiter '@') and
   * MYSQL SET statements are sent to the database.
   * @param engine a <code>JDBCEngine</code> to be used to execute the DEFINE statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException
  {
    // The '@' block delimiter marks the type whose SET PATH and SET SCHEMA go to the database;
    // every other DEFINE only changes the reader state during extraction.
    if(m_blockDelimiter == '@'){
      // execute SET PATH / SET SCHEMA statements
      final boolean pathString = getSQLStatement().substring(3).trim().startsWith("PATH")||getSQLStatement().substring(3).trim().startsWith("path");
      final boolean schemaString = getSQLStatement().substring(3).trim().startsWith("SCHEMA")||getSQLStatement().substring(3).trim().startsWith("schema");
      if (
             ((getSQLStatement().indexOf("SET ") > -1) || (getSQLStatement().indexOf("set ") > -1)) && pathString
             ||
             ((getSQLStatement().indexOf("SET ") > -1) || (getSQLStatement().indexOf("set ") > -1)) && schemaString
         )
           {
             engine.executeSql(getSQLStatement());
           }
    }
    // For MYSQL any statement starting with SET runs on the server; if it is also a SET PATH or SET
    // SCHEMA under '@', it runs twice.
    if(   ("MYSQL".equalsIgnoreCase(m_dbType)) && 
          (getSQLStatement().trim().startsWith("SET ") || getSQLStatement().trim().startsWith("set "))
      ){
       engine.executeSql(getSQLStatement());
    }
  }
  
  /**
   * Returns a <code>String</code> representation of this <code>DefineStatement</code>.
   * @return a <code>String</code> representation of this <code>DefineStatement</code>.
   */
  public String toString() { return "DEFINE Statement"; }	
}
