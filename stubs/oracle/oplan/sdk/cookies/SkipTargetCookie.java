/*
 * Stand-in for the patch planner's oracle.oplan.sdk.cookies.SkipTargetCookie: set on a target of a
 * system instance, the plan builds no steps of these phases for it. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk.cookies;

import oracle.opatch.system.automation.jaxb.PhaseType;

public class SkipTargetCookie {
    private final PhaseType[] phases;

    public SkipTargetCookie(PhaseType[] phases) {
        this.phases = phases.clone();
    }
}
