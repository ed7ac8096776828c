package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing the "context" within which the state machine will execute its transitions. Each transition is given an instance of this class to
 * work with. Concrete classes extending this one are expected to define the "getResult()" method.
 */
public abstract class ExecutionContext
{
	protected InputEvent currentInputEvent;

	public void setCurrentInputEvent(InputEvent ie)
	{
		currentInputEvent = ie;
	}

	public InputEvent getCurrentInputEvent()
	{
		return currentInputEvent;
	}

	public abstract void put(String key, Object value);

	public abstract Object get(String key);

	public abstract ExecutionResult getResult();
}
