package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Base of the checked exceptions that the state machine raises: a corrupt data set, no next
 * state, a failed state execution or the end of the transitions.
 */
public class FSMException extends Exception
{
	static final long serialVersionUID = 1L;

	public FSMException(Exception e)
	{
		super(e);
	}

	public FSMException(String s)
	{
		super(s);
	}
}
