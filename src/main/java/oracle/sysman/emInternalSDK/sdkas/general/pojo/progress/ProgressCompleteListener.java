package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

/**
 * Told when a task that the progress page follows has completed.
 */
public interface ProgressCompleteListener
{
  /**
   * Called once, when the progress is completed.
   */
  void progressComplete();
}
