/*
 * Stand-in for the system patching model's model.common.Host, a host of the system. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package model.common;

public class Host extends AbstractBaseTarget {
}
