/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.intg.OPlanIntgFactory, the
 * integration that a plan is made for. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.oplan.sdk.intg;

public interface OPlanIntgFactory {
}
