/*
 * Stand-in for the system patching model's model.exalytics.ExalyticsMachine, a machine of an
 * Exalytics system. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package model.exalytics;

import model.common.AbstractBaseTarget;

public class ExalyticsMachine extends AbstractBaseTarget {
}
