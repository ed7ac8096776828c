package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * Compares targets by the counts stored under the given keys, in key order,
 * and falls back to the target name.
 */
public class AvailabilityGroupComparator implements Comparator, Serializable
{
	private String keys[];
	private TargetNameComparator m_nameComparator = new TargetNameComparator();

	public AvailabilityGroupComparator(String[] keys)
	{
		this.keys = keys;
	}

	public AvailabilityGroupComparator(String upKey, String downKey)
	{
		this.keys = new String [] {downKey, upKey};
	}

	/**
	 * Group status considers the summary counts of the child targets
	 * of the current target.
	 *  The counts are compared in the order down, status pending,
	 *  blackout, up; a lower count sorts first.
	 */
	public AvailabilityGroupComparator(String upKey, String downKey,
			String blackoutKey, String statusPendingKey)
	{
		this.keys = new String[] { downKey, statusPendingKey, blackoutKey,
				upKey };
	}
	public AvailabilityGroupComparator(String upKey, String downKey,
			String blackoutKey, String unknownKey, String statusPendingKey,
			String errorKey,String agentUnreachableKey,
			String agentDownKey)
	{
		this.keys = new String[]{ 
				errorKey, 
				agentUnreachableKey, 
				agentDownKey, 
				downKey, 
				statusPendingKey, 
				blackoutKey, 
				upKey, 
				unknownKey };
		
	}
	public int compare(Object o1, Object o2)
	{
		DataObject obj1 = (DataObject) o1;
		DataObject obj2 = (DataObject) o2;
		// A null key array falls straight through to the name comparison.
		for (int i = 0; (keys != null) && (i < keys.length); i++)
		{
			// A null key is skipped, so the shorter constructors can pass null for counts they do
			// not track.
			if (keys[i] == null)
				continue;

			// A count that is missing or unparsable becomes -1, which sorts before a count of
			// zero.
			int numTargets1 = -1;
			try
			{
				Object val = obj1.selectValue(null, keys[i]);
				if (val instanceof String)
					numTargets1 = Integer.parseInt((String) val);
				else if (val instanceof Integer)
					numTargets1 = ((Integer) val).intValue();
			}
			catch (Exception e)
			{
				// targets without access may not have counts
				numTargets1 = -1;
			}

			int numTargets2 = -1;
			try
			{
				Object val = obj2.selectValue(null, keys[i]);
				if (val instanceof String)
					numTargets2 = Integer.parseInt((String) val);
				else if (val instanceof Integer)
					numTargets2 = ((Integer) val).intValue();
			}
			catch (Exception e)
			{
				// targets without access may not have counts
				numTargets2 = -1;
			}

			if (numTargets1 != numTargets2)
			{
				// The first key whose counts differ decides the order, and a lower count sorts
				// first.
				return numTargets1 - numTargets2;
			}
		}

		return m_nameComparator.compare(o1, o2);
	}

}
