/*
 * A deprecated class that only forwards both constructors to the internal SDK SortVector.
 */
package oracle.sysman.util.jdk;

@Deprecated
public class SortVector extends oracle.sysman.emInternalSDK.core.util.jdk.SortVector
{
	/**
	 * @param initialCapacity
	 */
	public SortVector(int initialCapacity)
	{
		super(initialCapacity);
	}

	/**
	 * @param initialCapacity
	 * @param increment
	 */
	public SortVector(int initialCapacity, int increment)
	{
		super(initialCapacity, increment);
	}
}
