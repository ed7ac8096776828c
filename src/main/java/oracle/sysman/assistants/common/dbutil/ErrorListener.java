package oracle.sysman.assistants.common.dbutil;

/**
 * Told of the errors met while running SQL and actions.
 */
public interface ErrorListener
{
  public void gotError();

  public void handleFatalError(String[] error);

  /**
   * @return true to go on after the error, false to stop
   */
  public boolean handleNonIgnorableError(String[] error);
}
