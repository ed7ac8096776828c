// Stand-in for the application server's weblogic.security.Security: the subject that the
// running code acts for, taken from the current access control context.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

public class Security
{
  public static Subject getCurrentSubject()
  {
    return Subject.getSubject(AccessController.getContext());
  }
}
