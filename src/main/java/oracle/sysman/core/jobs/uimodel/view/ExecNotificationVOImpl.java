package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object behind the notifications of a job execution (the module's execNotification1),
 * whose rows are ExecNotificationVORowImpl.
 */
public class ExecNotificationVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public ExecNotificationVOImpl()
  {
  }
}
