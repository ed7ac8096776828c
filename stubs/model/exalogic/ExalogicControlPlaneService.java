/*
 * Stand-in for the system patching model's model.exalogic.ExalogicControlPlaneService, a control service of the compute nodes. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ExalogicControlPlaneService extends ExalogicBase {
}
