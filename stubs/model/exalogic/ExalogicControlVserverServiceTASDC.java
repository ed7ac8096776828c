/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceTASDC, the control vServers' service of TAS DC. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceTASDC extends ExalogicControlVserverService {
}
