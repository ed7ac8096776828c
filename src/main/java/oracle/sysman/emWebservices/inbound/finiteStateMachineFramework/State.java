package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * A class describing a "state" in the state-machine. Each state object should have a "name" and should implement the executeUsing method which perfrom
 * whate'er actions need to be performed as part of this state. Concrete transitions must implement this method
 */
public abstract class State
{
	private String mName;

	public State(String name)
	{
		mName = name;
	}

	public abstract void executeUsing(ExecutionContext ec, InputEvent ie) throws StateExecutionException, CorruptDataSetException;

	/**
	 * Names are compared ignoring case. A non-State argument throws ClassCastException, and a null
	 * argument throws NullPointerException.
	 */
	public boolean equals(Object s)
	{
		return this.mName.equalsIgnoreCase(( (State) s ).getName());
	}

	public String toString()
	{
		return this.getClass().getName();
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * The hash is derived from the name, ignoring case, so that states which are equal share a hash.
	 */
	public int hashCode()
	{
		return mName == null ? 0 : mName.toUpperCase(java.util.Locale.ROOT).toLowerCase(java.util.Locale.ROOT).hashCode();
	}
}
