package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * One statement of a SQL script: it reads its own text from the script and runs it on the JDBC
 * engine.
 */
public abstract class SQLStatementType
{
  private String m_sqlStatement;

  /**
   * Reads the statement's text from the reader, which stands at its start.
   */
  public abstract void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException;

  public abstract void execute(JDBCEngine engine)
    throws SQLFatalErrorException, InterruptedException, DatabaseObjectCreationException;

  public String getSQLStatement()
  {
    return m_sqlStatement;
  }

  public void setSQLStatement(String statement)
  {
    m_sqlStatement = statement;
  }
}
