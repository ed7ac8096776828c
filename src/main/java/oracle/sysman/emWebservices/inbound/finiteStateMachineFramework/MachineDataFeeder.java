package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing a generic "feeder" used by the state-machine. Implementation of this generic class will be responsible for "feeding" input to the
 * state machine.
 */
public abstract class MachineDataFeeder
{
	protected DataSet mDataSet;

	protected MachineDataFeeder(DataSet ds)
	{
		mDataSet = ds;
	}

	public abstract boolean hasMoreInput();

	public abstract InputEvent getNextInputEvent();
}
