package oracle.sysman.core.perfpage.uimodel;

import java.util.ArrayList;
import java.util.List;

/**
 * ChartDef class defines a chart.  
 *
 */
public class ChartDef {
	
	/**
	 * flag indicating if the chart has multiple keys
	 */
	private boolean m_multiKey;
	
	/**
	 * type of the chart
	 */
	private String m_type;
	
	/**
	 * list of series used in the chart
	 */
	private List<SeriesDef> m_series = new ArrayList<SeriesDef>();
	
	/**
	 * Default constructor
	 */
	public ChartDef() {
	}
	
	/**
	 * Sets the flag indicating if the chart has multiple keys
	 * 
	 * @param multiKey  flag indicating if the chart has multiple keys
	 */
	public void setMultiKey(boolean multiKey) {
		m_multiKey = multiKey;
	}
	
	/**
	 * Gets the flag indicating if the chart has multiple keys
	 * 
	 * @return boolean  flag indicating if the chart has multiple keys
	 */
	public boolean isMultiKey() {
		// False until setMultiKey(true) is called.
		return m_multiKey;
	}
	
	/**
	 * Sets the chart type
	 * 
	 * @param type  chart type
	 */
	public void setType(String type) {
		m_type = type;
	}
	
	/**
	 * Gets the chart type
	 * 
	 * @return chart type
	 */
	public String getType() {
		// Null until setType is called.
		return m_type;
	}
	
	/**
	 * Gets the series used in the chart
	 * 
	 * @return series used in the chart
	 */
	public List<SeriesDef> getSeries() {
		// Returns the live list, not a copy, and there is no setter, so series are added through
		// it. It starts empty and is never null.
		return m_series;
	}
}
