package oracle.sysman.db.restfulapi.discovery.beans;

/**
 * A target group: a discovered target may be added to it (em_groups_ui.add_to_groups takes the
 * group's name and type); the group list names the repository's groups.
 */
public class Group {

  /** The type of the groups that targets are added to. */
  public static final String GROUP_TYPE = "composite";

  private String id;
  private String groupName;
  private String type = GROUP_TYPE;

  public Group(String groupName) {
    this.groupName = groupName;
  }

  public Group(String id, String groupName) {
    this.id = id;
    this.groupName = groupName;
  }

  public String getId() {
    return id;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getType() {
    return type;
  }
}
