package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing an exception which arises during state-execution.
 */
public class StateExecutionException extends FSMException
{
	static final long serialVersionUID = 7L;
	public StateExecutionException(Exception re)
	{
		super(re);
	}

	public StateExecutionException(String s)
	{
		super(s);
	}

}
