/*
 * Stand-in for the system patching model's model.exadata.DBNode, a database or cluster of an
 * engineered system as a component of its tree. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package model.exadata;

import model.common.AbstractBaseTarget;

public class DBNode extends AbstractBaseTarget {
}
