/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceOTDExt, the control vServers' service of the external OTD. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceOTDExt extends ExalogicControlVserverService {
}
