// Stand-in for the application server's weblogic.servlet.security.ServletAuthentication: runAs
// makes a subject the user of the request's session. The application server is not rebuilt; the
// console keeps its own user in its security context, so here the session is left as it is.
package weblogic.servlet.security;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

public class ServletAuthentication
{
  public static void runAs(Subject subject, HttpServletRequest request)
  {
  }
}
