/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.UserManager, the users
 * of the directory. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.igf.ids;

public class UserManager extends EntityManager<User> {
  public ResultSet<User> searchUsers(SearchFilter filter, SearchOptions options) throws IDSException {
    return search(filter, options);
  }

  public User searchUser(String name, ReadOptions options) throws IDSException {
    return find(name);
  }
}
