package oracle.sysman.emSDK.core.extensibility.util;

/**
 * 
 * Defines the API for any object wanting to check for progress.
 * 
 */
public interface ProgressListener
{
  /**
   * Method invoked to report the progress of the operation the listener is monitoring.
   * 
   * @param event
   *            The event description.
   */
  public void onProgress(String event);
}
