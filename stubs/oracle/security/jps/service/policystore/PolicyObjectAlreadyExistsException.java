/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.PolicyObjectAlreadyExistsException (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.security.jps.service.policystore;

import oracle.security.jps.JpsException;

public class PolicyObjectAlreadyExistsException extends JpsException {
  public PolicyObjectAlreadyExistsException(String message) {
    super(message);
  }
}
