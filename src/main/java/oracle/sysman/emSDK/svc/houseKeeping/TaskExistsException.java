package oracle.sysman.emSDK.svc.houseKeeping;

/**
 * Thrown when a house keeping task is added under an id that a scheduled task already has.
 */
public class TaskExistsException extends Exception
{
  private static final long serialVersionUID = 1L;

  public TaskExistsException(String message)
  {
    super(message);
  }
}
