package oracle.sysman.core.common.events.model;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/** A privilege (such as MANAGE_INCIDENT or MANAGE_PROBLEM) on an issue, by the issue's id. */
public class IssuePermission extends EMPermission
{
  public IssuePermission(String issueId, String privilege)
  {
    super(issueId, privilege);
  }
}
