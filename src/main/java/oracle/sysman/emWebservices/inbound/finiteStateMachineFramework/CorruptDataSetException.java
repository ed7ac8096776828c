package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing an exception which arises when the data-set used by the state machine is found in an inconsistent state.
 */
public class CorruptDataSetException extends FSMException
{
	static final long serialVersionUID = 1L;
	public CorruptDataSetException(Exception re)
	{
		super(re);
	}

	public CorruptDataSetException(String s)
	{
		super(s);
	}

}
