/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserver, a virtual server of the control stack. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserver extends VServer {
}
