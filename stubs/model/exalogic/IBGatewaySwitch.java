/*
 * Stand-in for the system patching model's model.exalogic.IBGatewaySwitch, an InfiniBand gateway switch. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class IBGatewaySwitch extends ExalogicBase {
}
