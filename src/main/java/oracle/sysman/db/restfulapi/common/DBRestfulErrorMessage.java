package oracle.sysman.db.restfulapi.common;

import java.util.List;

/**
 * The messages that the database REST API answers when a request fails: what went
 * wrong.
 */
public class DBRestfulErrorMessage
{
  private List<String> errorMessages;

  public DBRestfulErrorMessage(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }
}
