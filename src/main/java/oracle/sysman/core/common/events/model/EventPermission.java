package oracle.sysman.core.common.events.model;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/** A privilege (such as MANAGE_EVENT) on an event, by the event's sequence id. */
public class EventPermission extends EMPermission
{
  public EventPermission(String eventSequenceId, String privilege)
  {
    super(eventSequenceId, privilege);
  }
}
