package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing the "initial" state of the state machine. This class is just a marker whose presence signifies where the transitions should start.
 * Transition-specific details can then be implemented after deriving from this class.
 */
public abstract class InitialState extends State
{
	protected InitialState(String name)
	{
		super(name);
	}

	/**
	 * The initial state performs no action of its own. Transitions begin from here.
	 */
	public void executeUsing(ExecutionContext ec, InputEvent ie) throws StateExecutionException, CorruptDataSetException
	{
		///Initial state execution is effectively a no-op
	}

}
