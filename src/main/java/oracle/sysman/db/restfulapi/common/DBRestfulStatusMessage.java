package oracle.sysman.db.restfulapi.common;

import java.util.List;

/**
 * The messages that the database REST API answers about a request's outcome, such as the
 * reasons it was refused.
 */
public class DBRestfulStatusMessage
{
  private List<String> errorMessages;

  public DBRestfulStatusMessage(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }
}
