package oracle.sysman.emai.model.bi;

/**
 * A named process that has a status and can be started, stopped and restarted.
 */
public interface ManagedProcess
{
  /**
   * @return the name
   */
  String getName();

  /**
   * @return the status
   */
  Status getStatus();

  /**
   * @param status the status to set
   */
  void setStatus(Status status);

  /**
   * Start the server.
   */
  void start();

  /**
   * Stop the server.
   */
  void stop();

  /**
   * Restart the server.
   */
  void restart();

}
