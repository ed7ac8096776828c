package oracle.sysman.core.common.initialsetup;

/**
 * The callback of one initial setup task: it tells whether the task has been done.
 */
public abstract class AbstractSetupProcessor
{
  public abstract boolean queryStatusCompletion() throws InitialSetupException;
}
