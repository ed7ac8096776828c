/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.User. The
 * directory server is not rebuilt: a user of the in-memory directory. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

public class User extends Subject {
  public User(String name, String displayname, String description) {
    super(name, displayname, description);
  }
}
