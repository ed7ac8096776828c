package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing an exception that arises when the machine ends execution in an unstable state
 */
public class UnstableMachineStateException extends StateExecutionException
{
	static final long serialVersionUID = 8L;
	public UnstableMachineStateException(Exception e)
	{
		super(e);
	}

	public UnstableMachineStateException(String msg)
	{
		super(msg);
	}

}
