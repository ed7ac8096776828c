/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.User, a user entry. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.igf.ids;

import java.security.Principal;
import java.util.Map;

public class User extends Entity {
  public User(Principal principal, Map<String, Attribute> attributes) {
    super(principal, attributes);
  }

  public String getName() {
    return getPrincipal().getName();
  }
}
