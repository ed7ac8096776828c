/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceSIM, the control vServers' service of SIM. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceSIM extends ExalogicControlVserverService {
}
