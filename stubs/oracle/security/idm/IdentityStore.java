/*
 * Stand-in for the security platform's oracle.security.idm.IdentityStore, an open connection to a
 * directory of users and groups below a base DN. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.security.idm;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class IdentityStore {
  private final DirContext _context;
  private final String _baseDN;

  IdentityStore(DirContext context, String baseDN) {
    _context = context;
    _baseDN = baseDN;
  }

  /** Closes the connection to the directory. */
  public void close() throws NamingException {
    _context.close();
  }
}
