/*
 * Stand-in for the security framework's oracle.security.jps.service.policystore.search.ComparatorType (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.security.jps.service.policystore.search;

public enum ComparatorType {
  EQUALITY
}
