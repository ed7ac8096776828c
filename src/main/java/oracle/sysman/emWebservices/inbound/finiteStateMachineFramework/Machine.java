package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing a "machine" which executes a set of states one after another. The state transitions are defined in a concrete subclass of
 * StateTransitions. This "machine" uses the transition object to get the transitions and then executes each state. The output from the machine is an
 * ExecutionResult.
 */
public class Machine
{
	public Machine()
	{
	}

	/**
	 * The loop walks input events until the feeder returns null. It only calls getNextInputEvent
	 * and never hasMoreInput. Reaching an EndState while input is still arriving throws
	 * EndOfTransitionsException, which carries the result.
	 */
	public ExecutionResult executeUsing(MachineDataFeeder dataFeeder, StateTransitions transitions, ExecutionContext context)
			throws StateExecutionException, NoStateAvailableException, CorruptDataSetException, EndOfTransitionsException
	{
		State currentState;
		InputEvent inputEvent;

		currentState = transitions.getInitialState();
		while ( ( inputEvent = dataFeeder.getNextInputEvent() ) != null )
		{
			currentState = transitions.getNextStateFor(inputEvent, currentState, context);
			if ( currentState instanceof EndState )
			{
				throw new EndOfTransitionsException(context.getResult());
			}
			else
			{
				currentState.executeUsing(context, inputEvent);
			}

		}

		// If the feeder supplies no events at all, currentState stays as the initial state, so
		// this always throws. An end state is never executed, so every exit from this method
		// except a completed run is by exception.
		if ( !( currentState instanceof EndState ) )
		{
			throw new UnstableMachineStateException("Unexpected end of input. State transitions have not completed.");
		}

		return context.getResult();

	}
}
