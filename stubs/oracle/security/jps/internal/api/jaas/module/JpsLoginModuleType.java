/*
 * Stand-in for the security framework's
 * oracle.security.jps.internal.api.jaas.module.JpsLoginModuleType, the kinds of login. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.internal.api.jaas.module;

public enum JpsLoginModuleType {
  USER_AUTHENTICATION, USER_ASSERTION
}
