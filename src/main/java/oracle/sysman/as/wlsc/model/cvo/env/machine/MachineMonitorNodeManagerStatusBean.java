package oracle.sysman.as.wlsc.model.cvo.env.machine;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * The status of the node manager of a machine: reachable or not (or not configured), its version,
 * and the exception class of a failed query.
 */
public class MachineMonitorNodeManagerStatusBean extends ConsoleValueObject
{
  private Handle handle;
  private String status;
  private String exception;
  private String version;

  public Handle getHandle()
  {
    return handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getException()
  {
    return exception;
  }

  public void setException(String exception)
  {
    this.exception = exception;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }
}
