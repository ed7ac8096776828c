package oracle.sysman.core.pbs.failover;

import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;

/**
 * The heartbeat recorder of the upload application (PBS): the management server's heartbeat, on
 * a thread of its own name, whose repository session is tagged as this recorder's.
 */
public class PbsOMSHeartbeatRecorder extends OMSHeartbeatRecorder
{
  public PbsOMSHeartbeatRecorder()
  {
    super("PbsOMSHeartbeatThread");
  }
}
