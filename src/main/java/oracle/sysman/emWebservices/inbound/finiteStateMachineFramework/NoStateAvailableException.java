package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing an exception which arises when no "next" state can be computed from the state-transitions object.
 */
public class NoStateAvailableException extends FSMException
{
	static final long serialVersionUID = 5L;

	public NoStateAvailableException(Exception re)
	{
		super(re);
	}

	public NoStateAvailableException(String s)
	{
		super(s);
	}
}
