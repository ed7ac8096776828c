/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlVserverServiceCloudUI, the control vServers' service of the cloud UI. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlVserverServiceCloudUI extends ExalogicControlVserverService {
}
