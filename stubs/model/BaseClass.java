/*
 * Stand-in for the system patching model's model.BaseClass, the root type of the system's
 * components. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package model;

public class BaseClass {
}
