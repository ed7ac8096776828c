/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceOTDInfra, the control vServers' service of the infrastructure OTD. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceOTDInfra extends ExalogicControlVserverService {
}
