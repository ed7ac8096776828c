package oracle.sysman.ai.siteguard.pojo.procedure;

/**
 * The direction in which a step of an operation plan is moved.
 */
public enum MoveType {

	UP,
	DOWN;

}
