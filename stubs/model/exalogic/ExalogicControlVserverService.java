/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverService, a service of the control vServers. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverService extends ExalogicBase {
}
