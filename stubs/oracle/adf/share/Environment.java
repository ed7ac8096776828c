/*
 * Stand-in for the application-development framework's oracle.adf.share.Environment: the
 * environment of an ADFContext, here its faces request. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.share;

import javax.faces.context.ExternalContext;

public class Environment {
  private final ExternalContext _external;

  Environment(ExternalContext external) {
    _external = external;
  }

  /** The request of the faces request under way, or null outside one. */
  public Object getRequest() {
    return (_external == null) ? null : _external.getRequest();
  }
}
