package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing the "end" state of the state machine. The state transitions return such a state when the input has been exhausted and no more
 * transitions are possible.
 */
public abstract class EndState extends State
{
	public EndState(String name)
	{
		super(name);
	}

	/**
	 * Machine never calls this on an end state, because reaching one stops the run before
	 * execution.
	 */
	public abstract void executeUsing(ExecutionContext context, InputEvent ie) throws StateExecutionException, CorruptDataSetException;
}
