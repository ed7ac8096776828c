/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.UserManager. The
 * directory server is not rebuilt: its users are held in memory and the directory starts empty. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

import java.util.List;

import org.openliberty.arisidbeans.PropertyFilterValue;

public class UserManager {
  private static final Directory<User> s_directory = new Directory<User>();

  /** A manager of the directory that the configuration names (null: the default one). */
  public UserManager(Object config) {
  }

  /** The users that meet every condition of the filters. */
  public List<User> searchUsers(List<PropertyFilterValue> filters) {
    return s_directory.search(filters);
  }

  /** The same search, handed out a page at a time. */
  public PagedResults<User> searchUsersbyPage(List<PropertyFilterValue> filters) {
    return new PagedResults<User>(s_directory.search(filters));
  }
}
