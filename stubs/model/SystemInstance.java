/*
 * Stand-in for the system patching model's model.SystemInstance: the configuration of one
 * engineered system that a patching plan is made for. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package model;

public class SystemInstance {
}
