package oracle.sysman.assistants.common.dbutil;

/**
 * Told of each statement the SQL engine has run.
 */
public interface ProgressListener
{
  public void statementExecuted(String fileName, String statement);
}
