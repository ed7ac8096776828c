/*
 * Holds one sort key: a property name, a direction and a NullCondition. equals and hashCode
 * compare all three fields, so two criteria with the same values are interchangeable in lists and
 * hash-based collections.
 */
package oracle.sysman.core.model.tgtctls.common.process;

/**
 * Wrapped Sort Criterion
 * 
 * From a list of instantiations of WrappedSortCriterion, an overall ordering can be
 * yielded when using a sorted method
 */

public class WrappedSortCriterion
{
	public WrappedSortCriterion(String property, boolean isAscending)
	{
		// Uses NULL_LESSER when no null handling is given.
		this(property, isAscending, NullCondition.NULL_LESSER);
	}
	
	public WrappedSortCriterion(String property, boolean isAscending, NullCondition nullCondition)
	{
		m_property = property;
		m_ascending = isAscending;
		m_nullCondition = nullCondition;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj==null)
		{
			return false;
		}
		else if(obj==this)
		{
			return true;
		}
		else if(!(obj instanceof WrappedSortCriterion))
		{
			return false;
		}
		else
		{
			WrappedSortCriterion sc = (WrappedSortCriterion)obj;
			// Needs a non-null property, because m_property.equals is called directly.
			return (m_property.equals(sc.getProperty())) && (m_ascending==sc.isAscending()) && (m_nullCondition==sc.getNullCondition());
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// XOR with -1 flips every bit for ascending criteria, so the two directions of the same
		// property and null rule hash differently.
		return m_property.hashCode() ^ (m_ascending ? -1:0) ^ m_nullCondition.hashCode();
	}
	
	public String getProperty()
	{
		return m_property;
	}
	
	public boolean isAscending()
	{
		return m_ascending;
	}
	
	public NullCondition getNullCondition()
	{
		return m_nullCondition;
	}

	public enum NullCondition
	{
		NULL_GREATER,
		NULL_LESSER,
		NULL_ALWAYS_TOP,
		NULL_ALWAYS_BOTTOM;
	}
	
	private String m_property;
	private boolean m_ascending;
	private NullCondition m_nullCondition;
}
