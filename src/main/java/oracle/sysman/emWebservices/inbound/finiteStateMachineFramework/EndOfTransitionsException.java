package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing an exception which arises when the state-machine has reached the normal end of state-transitions. The accompanying
 * ExecutionResult object will describe the results.
 */
public class EndOfTransitionsException extends FSMException
{
	private ExecutionResult mResult;
	static final long serialVersionUID = 2L;
	public EndOfTransitionsException(Exception re)
	{
		super(re);
	}

	public EndOfTransitionsException(String s)
	{
		super(s);
	}

	/**
	 * This is the constructor Machine uses when a transition reaches an EndState before the input
	 * runs out. The result it carries is the context's result at that point.
	 */
	public EndOfTransitionsException(ExecutionResult result)
	{
		super("Unexpected end of state transitions");
		mResult = result;
	}

	public ExecutionResult getResult()
	{
		// This is null unless the exception was built with the ExecutionResult constructor.
		return mResult;
	}
}
