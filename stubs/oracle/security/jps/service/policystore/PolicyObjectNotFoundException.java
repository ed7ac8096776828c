/*
 * Stand-in for the security framework's
 * oracle.security.jps.service.policystore.PolicyObjectNotFoundException. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore;

import oracle.security.jps.JpsException;

public class PolicyObjectNotFoundException extends JpsException {
  public PolicyObjectNotFoundException(String message) {
    super(message);
  }
}
