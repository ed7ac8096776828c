package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * <p>
 * Contains the character processing necessary to process an Oracle <code>BEGIN/END</code> 
 * Statement block.
 */
class OracleBeginBlockStatement extends OracleDMLStatement
{

  OracleBeginBlockStatement(char[] delimiters, char blockDelimiter)
/**
 * @param		delimiters		the statement delimiter characters
 * @param		blockDelimiter		the character terminating the block
 */
  {
    m_delimiters = delimiters;
    m_blockDelimiter = blockDelimiter;
  }

  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out)
      throws IOException
  {
    // An anonymous block ends only at the block delimiter, so any statement delimiters inside the
    // body do not cut it short.
    findTerminator(reader, m_blockDelimiter);
    setCleanedSQLString(reader, out);
  }

  public String toString()
  {
    return ("BEGIN/END Anonymous Block");
  }
}
