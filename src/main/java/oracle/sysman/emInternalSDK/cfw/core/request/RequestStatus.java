package oracle.sysman.emInternalSDK.cfw.core.request;

/**
 * The states of a request of the cloud framework; the repository keeps a request's state by its
 * name.
 */
public enum RequestStatus
{
  APPROVAL_PENDING,
  APPROVAL_REJECTED,
  ERROR_APPROVING,
  SCHEDULING,
  SCHEDULED,
  ERROR_SCHEDULING,
  IN_PROGRESS,
  EXECUTING,
  SUCCESS,
  PARTIAL_SUCCEEDED,
  INCOMPLETE,
  EXECUTION_ERROR,
  NO_QUOTA_ERROR,
  NO_RESOURCE_ERROR,
  CANCELLED,
  ENDING,
  ENDED,
  ERROR_ENDING,
  CLEANUP_SCHEDULED,
  CLEANING_UP,
  CLEANED,
  CLEANUP_ERROR,
  CLEANUP_FAILED;

  /**
   * The state of the name, null for null or a name of no state.
   */
  public static RequestStatus getRequestStatusFromString(String status)
  {
    if (status == null)
      return null;
    for (RequestStatus value : values())
    {
      if (value.name().equalsIgnoreCase(status.trim()))
        return value;
    }
    return null;
  }
}
