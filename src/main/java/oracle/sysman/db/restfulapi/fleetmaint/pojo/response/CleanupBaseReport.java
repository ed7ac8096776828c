package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * What every cleanup report carries: the message of the cleanup's outcome. The Oracle home and
 * the CDB reports add their lists.
 */
public class CleanupBaseReport
{
  private String message;

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }
}
