/*
 * Stand-in for the identity governance user and role library's oracle.igf.userrole.Subject (the part that users and roles share). The
 * directory server is not rebuilt: an entry of the in-memory directory, with its name, display name and description. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.userrole;

public class Subject {
  private final String _name;
  private final String _displayname;
  private final String _description;

  public Subject(String name, String displayname, String description) {
    _name = name;
    _displayname = displayname;
    _description = description;
  }

  public String getName() {
    return _name;
  }

  public String getDisplayname() {
    return _displayname;
  }

  public String getDescription() {
    return _description;
  }

  /** The value of a searchable property: name or displayname. */
  String getProperty(String property) {
    return "displayname".equals(property) ? _displayname : _name;
  }
}
