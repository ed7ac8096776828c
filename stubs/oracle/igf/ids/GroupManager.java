/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.GroupManager, the groups
 * of the directory. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.igf.ids;

public class GroupManager extends EntityManager<Group> {
  public ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions options) throws IDSException {
    return search(filter, options);
  }
}
