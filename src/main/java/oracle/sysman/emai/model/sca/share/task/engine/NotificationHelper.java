/*
 * Has no fields or methods beyond a no-argument constructor that calls Object's.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

public class NotificationHelper
{

  public NotificationHelper()
  {
    super();
  }
}
