package oracle.sysman.emdrep.jobs.procedure.dal;

/**
 * Interface for a synchronous AQ function.
 */
public interface SyncFunction extends AQFunction
{
  /**
   * Performs the work and returns its result.
   */
  public Object execute();
}
