package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * <p>
 * Contains the character processing necessary to process an Oracle DML (Data Manipulation 
 * Language) Statement.  
 * <p>
 * In SQL*Plus, the terminator character for DML is usually the semicolon character (;) or the 
 * forward slash character (/).
 */
class OracleDMLStatement extends ANSISQLStatementType
{
  OracleDMLStatement()
  {
  }

  OracleDMLStatement(char[] delimiters, char blockDelimiter)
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
    // One delimiter or a pair of them, as for DDL. Other counts skip the terminator search.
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
     * Execute the DML statement
     */
    engine.executeSql(getSQLStatement());
  }

  public String toString()
  {
    return ("DML Statement");
  }
}
