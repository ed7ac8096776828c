package oracle.sysman.as.wlsc.model.cvo.env.task;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the targets of a deployment task: the target, its status and the messages of its
 * failures, one a line.
 */
public class TargetStatusBean extends ConsoleValueObject
{
  private Handle handle;
  private String status;
  private String messages;

  public Handle getHandle()
  {
    return this.handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getMessages()
  {
    return this.messages;
  }

  public void setMessages(String messages)
  {
    this.messages = messages;
  }
}
