/*
 * Stand-in for the system patching model's model.exalytics.ExalyticsSystem, an Exalytics system,
 * the root of its tree. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package model.exalytics;

import model.common.AbstractBaseTarget;

public class ExalyticsSystem extends AbstractBaseTarget {
}
