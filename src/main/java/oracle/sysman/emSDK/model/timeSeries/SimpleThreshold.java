package oracle.sysman.emSDK.model.timeSeries;

import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Implementation of a simple {@link TimeSeriesDataSource.Threshold Threshold}.
 * 
 */
public class SimpleThreshold implements TimeSeriesDataSource.Threshold
{
	private String m_id;
	private String m_label;
	private Number m_value;
	/**
	 * Stays null when the three-argument constructor is used.
	 */
	private ChartDataSource.ThresholdOperator m_operator;

	/**
	 * Constructs a simple threshold reference.
	 * 
	 * @param id		the threshold id
	 * @param label		the threshold label
	 * @param value		the threshold value
	 */
	public SimpleThreshold(String id, String label, Number value)
	{
		m_id = id;
		m_label = label;
		m_value = value;
	}
        /**
	 * Constructs a simple threshold reference.
	 * 
	 * @param id		the threshold id
	 * @param label		the threshold label
	 * @param value		the threshold value
	 * @param operator	comparison operator used with the value
	 */
	public SimpleThreshold(String id, String label, Number value, ChartDataSource.ThresholdOperator operator)
	{
		m_id = id;
		m_label = label;
		m_value = value;
		m_operator = operator;
	}

	public String getId()
	{
		return m_id;
	}

	public String getLabel()
	{
		return m_label;
	}

	public Number getValue()
	{
		return m_value;
	}
        
        public ChartDataSource.ThresholdOperator getOperator()
	{
		return m_operator;
	}

	/**
	 * Threshold objects are equal if the Id's and value are equal.
	 * 
	 * @return	true if the objects are equals
	 */
	public boolean equals(Object obj)
	{
		// Only id and value take part in equality; label and operator are ignored, so thresholds
		// that differ only in operator compare equal. Any Threshold implementation can match, not
		// just SimpleThreshold.
		return obj instanceof TimeSeriesDataSource.Threshold &&
			equals(m_id, ((TimeSeriesDataSource.Threshold)obj).getId()) &&
			equals(m_value, ((TimeSeriesDataSource.Threshold)obj).getValue());
	}

	/**
	 * Returns the hashcode for the object.
	 * 
	 * @return	the hashcode for the object
	 */
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal thresholds hash alike. A null field
		// contributes 0.
		return hashCode(m_id) ^ hashCode(m_value);
	}

	/**
	 * Null-safe comparison: two nulls are equal, one null never is, otherwise the first object's
	 * equals decides.
	 */
	private static boolean equals(Object a, Object b)
	{
		if (a == null && b == null) return true;

		// use class' equals if both non-null
		if (a != null && b != null) return a.equals(b);

		// if only one is null, can't be equal
		return false;
	}

	private static int hashCode(Object obj)
	{
		return obj == null ? 0 : obj.hashCode();
	}

}
