/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.Role. The
 * directory server is not rebuilt: a role of the in-memory directory. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

public class Role extends Subject {
  public Role(String name, String displayname, String description) {
    super(name, displayname, description);
  }
}
