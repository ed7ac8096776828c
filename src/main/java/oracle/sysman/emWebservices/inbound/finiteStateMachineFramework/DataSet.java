package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

import java.util.HashMap;

/**
 * Class describing a "dataset" used by the state-machine for its operation. A dataset can contain key-value pairs where each key and value is simply an
 * instance of java.lang.Object. The idea behind this class is to provide the means for sharing information amomngst the various states. For instance, if
 * one execution context has computed a value and stored it in the dataset, then the same can be retrieved and used by the next execution context.
 */
public class DataSet
{
	/**
	 * This is a raw HashMap, so there is no typing and no synchronization. Putting an existing
	 * name again replaces the earlier value, and null keys and null values are both accepted.
	 */
	private HashMap mDataTable;

	public DataSet()
	{
		mDataTable = new HashMap();
	}

	public void addDataItem(String name, Object value)
	{
		mDataTable.put(name, value);
	}

	public Object getDataItem(String name)
	{
		// This returns null both for a missing name and for a name that was stored with a null
		// value.
		return mDataTable.get(name);
	}
}
