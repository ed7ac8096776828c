/*
 * Named metric holder whose label, current and average values and link flag are all set after
 * construction. It keeps the data source it was created with and hands link actions back to that
 * source, passing its own name.
 */
package oracle.sysman.emas.sdk.model.perf;

public class Ad4jMetric
{
	private String m_name;

	private String m_displayLabel;

	private Number m_currentValue;

	private Number m_averageValue;

	private boolean m_hasLink;

	private Ad4jDataSource m_parentDataSource;

	public Ad4jMetric(String name, Ad4jDataSource parentDataSource)
	{
		m_name = name;
		m_parentDataSource = parentDataSource;
	}

	public String getName()
	{
		return m_name;
	}

	public String getDisplayLabel()
	{
		return m_displayLabel;
	}

	public void setDisplayLabel(String displayLabel)
	{
		m_displayLabel = displayLabel;
	}

	public Number getCurrentValue()
	{
		return m_currentValue;
	}

	public void setCurrentValue(Number currentValue)
	{
		m_currentValue = currentValue;
	}

	public Number getAverageValue()
	{
		return m_averageValue;
	}

	public void setAverageValue(Number averageValue)
	{
		m_averageValue = averageValue;
	}

	public boolean getHasLink()
	{
		return m_hasLink;
	}

	public void setHasLink(boolean b)
	{
		m_hasLink = b;
	}

	public String handleLinkAction()
	{
		// Throws NullPointerException if the metric was built with a null data source; the hasLink
		// flag is not checked before delegating.
		return m_parentDataSource.handleLinkAction(m_name);
	}
}
