package oracle.sysman.emInternalSDK.cfw.core.request;

/**
 * The groups of request states that a user chooses to be notified of.
 */
public enum RequestStatusCategory
{
  SCHEDULED("Scheduled"),
  PENDING_APPROVAL("Pending Approval"),
  IN_PROGRESS("In Progress"),
  SUCCESS("Succeeded"),
  FAILED("Failed"),
  CANCELLED("Cancelled");

  private final String m_displayName;

  private RequestStatusCategory(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }
}
