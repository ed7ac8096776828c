/*
 * Holds one status change: the target name, type and resulting AvailState. handleAdminMsg creates
 * it, and the work manager's worker runs handle, which delivers the change to every handler
 * registered in TargetStatusChangeListener at that moment.
 */
package oracle.sysman.emdrep.target.changelsnr;

import java.util.Collection;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.changelsnr.TargetStatusChangeListener.TargetStatusChangeListenerHandler;

class TargetStatusChangeListenerWork
{
  private static final Logger s_log = Logger.getLogger(TargetStatusChangeListenerWork.class);

  private String  m_targetName;
  private String  m_targetType;
  private AvailState m_state;

  public TargetStatusChangeListenerWork(String name, String type, AvailState state)
  {
    m_targetName = name;
    m_targetType = type;
    m_state = state;
  }

  /**
   * Handlers are read when the work runs, not when it is queued, so handlers added or removed in
   * between are reflected. Each call has its own try block, so a handler that throws is logged and
   * the remaining handlers still run.
   */
  public void handle()
  {
    Collection<TargetStatusChangeListenerHandler> handlers = TargetStatusChangeListener.getHandlers();

    for (TargetStatusChangeListenerHandler handler : handlers)
    {
      try
      {
        if(s_log.isFinestEnabled())
        {
          s_log.finest("Executing handler for: " + this + " :: Handler: " + handler.getHandlerName());
        }

        handler.handleTargetStatusChange(m_targetName, m_targetType, m_state);
      }
      catch (Exception e)
      {
        s_log.warning("Failed to update handler with target status change. " + handler.getHandlerName(), e);
      }
    }

  }



  /**
   * Used in the worker's and handle's log messages to identify the item.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer(512);
    sb.append("Work for Target [").append(m_targetName).append(",").append(m_targetType).append("]");
    sb.append(" => Status [").append(m_state).append("]");
    return sb.toString();
  }

}
