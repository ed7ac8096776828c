package oracle.sysman.sdkImpl.cfw.core.serviceinstance;

/**
 * The status of a service instance as the cloud framework shows it, from the current availability
 * status code of the instance's target (the CURRENT_STATUS of the repository). A remote host that
 * can't be reached shows as UNREACHABLE; a code with no status of its own shows as UNKNOWN.
 */
public enum ServiceInstanceStatusCode
{
  DOWN(0),
  UP(1),
  ERROR(2),
  AGENT_DOWN(3),
  UNREACHABLE(4),
  BLACKOUT(5),
  UNKNOWN(6);

  private static final int REMOTE_HOST_UNREACHABLE = 7;

  private final int code;

  ServiceInstanceStatusCode(int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }

  /**
   * The status of an availability status code; null or a code of no status gives UNKNOWN.
   */
  public static ServiceInstanceStatusCode getStatus(Integer statusCode)
  {
    if (statusCode == null)
      return UNKNOWN;
    if (statusCode.intValue() == REMOTE_HOST_UNREACHABLE)
      return UNREACHABLE;
    for (ServiceInstanceStatusCode status : values())
    {
      if (status.code == statusCode.intValue())
        return status;
    }
    return UNKNOWN;
  }
}
