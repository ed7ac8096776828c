package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * State transition table for the finite state machine framework.
 */
public interface StateTransitions
{
	/**
	 * This can throw NoStateAvailableException when no transition matches, and Machine passes that
	 * on to its caller unchanged.
	 */
	public State getNextStateFor(InputEvent ie, State currentState, ExecutionContext ec) throws NoStateAvailableException;

	public InitialState getInitialState();
}
