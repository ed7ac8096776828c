/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServicePSM, the control vServers' service of the PaaS service manager. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServicePSM extends ExalogicControlVserverService {
}
