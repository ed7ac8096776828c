/*
 * Stand-in for the security framework's
 * oracle.security.jps.service.policystore.search.ComparatorType. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.service.policystore.search;

public enum ComparatorType {
  EQUALITY
}
