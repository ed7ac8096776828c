package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * <p>
 * Contains the character processing necessary to process an Oracle DDL (Data Definition  
 * Language) Statement.  
 * <p>
 * In SQL*Plus, the terminator character for DDL is usually the semicolon character (;) or the 
 * forward slash character (/).
 */
class OracleDDLStatement extends ANSISQLStatementType
{
  OracleDDLStatement()
  {
  }

  OracleDDLStatement(char[] delimiter, char blockDelimiter)
/**
 * @param		delimiter		the statement delimiter characters
 * @param		blockDelimiter		the character terminating a block
 */
  {
    m_delimiters = delimiter;
    m_blockDelimiter = blockDelimiter;
  }

  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out)
      throws IOException
  {
    // Only one or two delimiters are handled. With any other count, no terminator search happens
    // before the statement is cleaned.
    if (m_delimiters.length == 1)
    {
      findTerminator(reader, m_delimiters[0]);
    }
    else if (m_delimiters.length == 2)
    {
      findTerminator(reader, m_delimiters[0], m_delimiters[1]);
    }
    setCleanedSQLString(reader, out);
  }

  public void execute(JDBCEngine engine)
      throws SQLFatalErrorException, InterruptedException
  {
    /*
     * Execute the DDL statement
     */
    engine.executeSql(getSQLStatement());

    String upperCaseSql = getSQLStatement().toUpperCase(Locale.US);
    // A match needs SESSION and CURRENT_SCHEMA after position 0, following the ALTER prefix.
    if (upperCaseSql.startsWith("ALTER") && upperCaseSql.indexOf("SESSION") > 0
        && upperCaseSql.indexOf("CURRENT_SCHEMA") > 0)
    {
      //If the DDL is changing the current_schema, invoke the setEffectiveUser API
      int index = upperCaseSql.indexOf("=");
      // Everything after the first '=' becomes the schema name. It is taken from the original-case
      // statement and needs at least one char after '='. For "ALTER SESSION SET CURRENT_SCHEMA=HR"
      // that gives "HR".
      if (index > 0 && upperCaseSql.length() > (index + 1))
      {
        engine.setEffectiveUser(getSQLStatement().substring(index + 1));
      }
    }
  }

  public String toString()
  {
    return ("DDL Statement");
  }
}
