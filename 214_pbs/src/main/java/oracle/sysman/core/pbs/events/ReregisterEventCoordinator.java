package oracle.sysman.core.pbs.events;

import oracle.sysman.emdrep.failover.OMSReregisterListener;

/**
 * Runs the event coordinator's re-registration (the heartbeat recorder's reregister callback) on
 * request, as the event bus admin message that tests it asks: the coordinator and the notification
 * manager stop their masters and start again.
 */
public class ReregisterEventCoordinator implements OMSReregisterListener
{
  public void reRegister() throws Exception
  {
    EventCoordinator coordinator = EventCoordinator.getInstance();
    if (coordinator != null)
      coordinator.reRegister();
  }
}
