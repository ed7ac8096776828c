/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceTASCentral, the control vServers' service of TAS central. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceTASCentral extends ExalogicControlVserverService {
}
