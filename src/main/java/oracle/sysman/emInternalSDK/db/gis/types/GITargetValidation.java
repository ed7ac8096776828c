package oracle.sysman.emInternalSDK.db.gis.types;

import java.util.List;

/**
 * The outcome of checking a fleet operation's targets against its image: Success or Error, the
 * message to show, and the targets that the operation keeps.
 */
public class GITargetValidation
{
  private String status;
  private String message;
  private List<String> targetNameList;

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setTargetNameList(List<String> targetNameList)
  {
    this.targetNameList = targetNameList;
  }

  public List<String> getTargetNameList()
  {
    return targetNameList;
  }
}
