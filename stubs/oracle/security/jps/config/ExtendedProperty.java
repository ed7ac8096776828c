/*
 * Stand-in for the security framework's oracle.security.jps.config.ExtendedProperty, extra
 * attributes of an application role. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.security.jps.config;

public class ExtendedProperty {
}
