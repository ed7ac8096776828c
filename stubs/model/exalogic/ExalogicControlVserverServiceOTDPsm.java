/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceOTDPsm, the control vServers' service of the PSM OTD. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceOTDPsm extends ExalogicControlVserverService {
}
