/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.IdentityDirectory. The
 * enterprise directory server is not rebuilt: this one holds its users and groups in memory, and
 * starts empty. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.igf.ids;

public class IdentityDirectory {
  private final UserManager _users = new UserManager();
  private final GroupManager _groups = new GroupManager();

  public UserManager getUserManager() {
    return _users;
  }

  public GroupManager getGroupManager() {
    return _groups;
  }
}
