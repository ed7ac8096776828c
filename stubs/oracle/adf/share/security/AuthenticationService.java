/*
 * Stand-in for the application-development framework's
 * oracle.adf.share.security.AuthenticationService: the sign-out of the current faces request's
 * user. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.adf.share.security;

import java.io.IOException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

public class AuthenticationService {
  /** Ends the session and sends the browser to the given URL; outside a faces request, nothing. */
  public void logout(String endURL, Object extra) {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null)
      return;
    ExternalContext ec = fc.getExternalContext();
    ec.invalidateSession();
    try {
      ec.redirect(endURL);
      fc.responseComplete();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
