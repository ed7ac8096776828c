/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceSDI, the control vServers' service of the service deployment infrastructure. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceSDI extends ExalogicControlVserverService {
}
