/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.RoleManager. The
 * directory server is not rebuilt: its roles are held in memory and the directory starts empty. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

import java.util.List;

import org.openliberty.arisidbeans.PropertyFilterValue;

public class RoleManager {
  private static final Directory<Role> s_directory = new Directory<Role>();

  /** A manager of the directory that the configuration names (null: the default one). */
  public RoleManager(Object config) {
  }

  /** The roles that meet every condition of the filters. */
  public List<Role> searchRoles(List<PropertyFilterValue> filters) {
    return s_directory.search(filters);
  }

  /** The same search, handed out a page at a time. */
  public PagedResults<Role> searchRolesbyPage(List<PropertyFilterValue> filters) {
    return new PagedResults<Role>(s_directory.search(filters));
  }
}
