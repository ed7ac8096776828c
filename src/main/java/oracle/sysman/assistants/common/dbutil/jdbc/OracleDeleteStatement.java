package oracle.sysman.assistants.common.dbutil.jdbc;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * This concrete subclass of <code>OracleDMLStatement</code> represents the
 * Oracle DELETE statement. In order for its statements to be picked up by
 * <code>OracleExecutionTypeFactory</code>, we must create a class for DELETE.
 * 
 */
class OracleDeleteStatement extends OracleDMLStatement
{
  /**
   * Constructs a DELETE statement instance with the specified delimters and
   * block delimiter.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   */
  OracleDeleteStatement(char[] delimiters, char blockDelimiter)
  {
    m_delimiters     = delimiters;
    m_blockDelimiter = blockDelimiter;
  }
  
  /**
   * Executes this DELETE statement. 
   * @param engine a <code>JDBCEngine</code> to be used to execute the DELETE statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException {
    // The statement text runs exactly as extracted, with no check of the number of rows affected.
    engine.executeSql(getSQLStatement());
  }

  /**
   * Returns a <code>String</code> representation of this <code>DeleteStatement</code>.
   * @return a <code>String</code> representation of this <code>DeleteStatement</code>.
   */
  public String toString() { return "DELETE Statement"; }	
}
