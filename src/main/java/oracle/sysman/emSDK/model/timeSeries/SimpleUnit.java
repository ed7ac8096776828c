package oracle.sysman.emSDK.model.timeSeries;

/**
 * Implementation of a simple {@link TimeSeriesDataSource.Unit Unit}: the unit of measure of a
 * series and its display label.
 */
public class SimpleUnit implements TimeSeriesDataSource.Unit
{
	private String m_id;
	private String m_label;

	/**
	 * Constructs a simple unit reference.
	 * 
	 * @param id		the unit id
	 * @param label		the unit label
	 */
	public SimpleUnit(String id, String label)
	{
		m_id = id;
		m_label = label;
	}

	public String getId()
	{
		return m_id;
	}

	public String getLabel()
	{
		return m_label;
	}
}
