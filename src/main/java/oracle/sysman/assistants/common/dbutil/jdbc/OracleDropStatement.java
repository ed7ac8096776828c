package oracle.sysman.assistants.common.dbutil.jdbc;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * This concrete subclass of <code>OracleDDLStatement</code> represents the
 * Oracle DROP statement. In order for its statements to be picked up by
 * <code>OracleExecutionTypeFactory</code>, we must create a class for DROP.
 * @stubclass
 */
class OracleDropStatement extends OracleDDLStatement
{
  /**
   * Constructs a DROP statement instance with the specified delimiters and
   * block delimiter.
   * @param delimiters a <code>char</code> array containing the delimters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   */
  OracleDropStatement(char[] delimiters, char blockDelimiter)
  {
    m_delimiters     = delimiters;
    m_blockDelimiter = blockDelimiter;
  }
  
  /**
   * Executes this DROP statement. 
   * @param engine a <code>JDBCEngine</code> to be used to execute the DROP statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException
  {
    // The statement runs exactly as extracted; a missing object fails according to the engine's
    // error handling.
    engine.executeSql(getSQLStatement());
  }
  
  /**
   * Returns a <code>String</code> representation of this <code>DropStatement</code>. 
   * @return a <code>String</code> representation of this <code>DropStatement</code>.
   */
  public String toString() { return "DROP Statement"; }	
}
