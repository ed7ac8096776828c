/*
 * Holds a label, a value and optional help text. Equality, hashing and ordering all use only the
 * label, so two pairs with the same label but different values are equal, hold one slot in a hash
 * set, and sort as ties.
 */
package oracle.sysman.emas.model.audit;

/**
 * Utility class representing label-value pair
 * 
 */
public class LabelValue implements Comparable
{
	private String m_label;
	private String m_value;
	private String m_helpText;

	// Constructor with Label-Value pair
	public LabelValue(String label, String value)
	{
		this.m_label = label;
		this.m_value = value;
	}

	// Constructor with Label-Value pair and help text
	public LabelValue(String label, String value, String helpText)
	{
		this.m_label = label;
		this.m_value = value;
		this.m_helpText = helpText;
	}

	/**
	 * Leaves the label, value and help text all null.
	 */
	public LabelValue()
	{
	}

	public String getValue()
	{
		return this.m_value;
	}

	public String getLabel()
	{
		return this.m_label;
	}

	public void setValue(String value)
	{
		this.m_value = value;
	}

	public void setLabel(String label)
	{
		this.m_label = label;
	}

	/**
	 * Only the label is compared; the value and the help text do not matter.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		}
		if(!(obj instanceof LabelValue))
		{
			return false;
		}
		LabelValue tmp = (LabelValue)obj;
		if(tmp.getLabel().equals(this.getLabel()))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes only the label, which keeps the hash consistent with equals; a null label hashes
		// to 0.
		return this.m_label == null ? 0 : this.m_label.hashCode();
	}

	@Override
	public int compareTo(Object t)
	{
		// Casts its argument to LabelValue, so other element types in the same sorted collection
		// throw ClassCastException. Orders by String.compareTo, so "B" sorts before "a".
		return this.m_label.compareTo(((LabelValue)t).getLabel());

	}
	
	public void setHelpText(String helpText) {
		this.m_helpText = helpText;
	}
	
	public String getHelpText() {
		return this.m_helpText;
	}
	
}
