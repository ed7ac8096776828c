package oracle.sysman.db.restfulapi.discovery.beans;

/**
 * The result of promoting one target candidate: the target, the result's id and description,
 * and the message of adding it to its groups.
 */
public class TargetPromoted {

  private String targetName;
  private String targetType;
  private String resultId;
  private String resultDescription;
  private String groupsMessage;

  public TargetPromoted(String targetName, String targetType, String resultId, String resultDescription,
                        String groupsMessage) {
    this.targetName = targetName;
    this.targetType = targetType;
    this.resultId = resultId;
    this.resultDescription = resultDescription;
    this.groupsMessage = groupsMessage;
  }

  public String getTargetName() {
    return targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public String getResultId() {
    return resultId;
  }

  public String getResultDescription() {
    return resultDescription;
  }

  public String getGroupsMessage() {
    return groupsMessage;
  }
}
