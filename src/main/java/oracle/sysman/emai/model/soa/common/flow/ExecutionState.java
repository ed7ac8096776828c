/*
 * Declares the execution states used for flow searches and results; each constant carries a fixed
 * integer code, readable through getCode.
 */
package oracle.sysman.emai.model.soa.common.flow;

/**
 * The possible execution states for composite instances.
 *
 */
public enum ExecutionState {
	ALL (11),
	ALL_ACTIVE (9),
	RUNNING (5),
	SUSPENDED (1),
	RECOVERY (4),
	ALL_INACTIVE (10),
	COMPLETED (7),
	FAILED (6),
	ABORTED (2),
	STALE (3),
	UNKNOWN (8);

	/**
	 * Codes run from 1 to 11 with no repeats and do not follow declaration order, so ordinal()
	 * cannot stand in for getCode().
	 */
	private int code;

	ExecutionState (int code)
	{
	    this.code = code;
	}

	public int getCode()
	{
	    return code;
	}
}
