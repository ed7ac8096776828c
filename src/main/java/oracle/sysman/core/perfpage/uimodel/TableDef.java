package oracle.sysman.core.perfpage.uimodel;

import java.util.ArrayList;
import java.util.List;

/**
 * TableDef class defines a table.
 *
 */
public class TableDef {
	
	private String m_title;
	/**
	 * Null until setMetric is called.
	 */
	private String m_metric;
	private List<ColumnDef> m_columns = new ArrayList<ColumnDef>();
	
	/**
	 * Default constructor
	 */
	public TableDef() {
	}
	
	/**
	 * Sets the title of the table
	 * 
	 * @param title of the table
	 */
	public void setTitle(String title) {
		m_title = title;
	}
	
	/**
	 * Gets the title of the table
	 * 
	 * @return title of the table
	 */
	public String getTitle() {
		return m_title;
	}
	
	/**
	 * Sets the metric for the table
	 * 
	 * @param metric for the table
	 */
	public void setMetric(String metric) {
		m_metric = metric;
	}
	
	/**
	 * Gets the metric for the table
	 * 
	 * @return metric for the table
	 */
	public String getMetric() {
		return m_metric;
	}
	
	/**
	 * Gets the columns defined in the table
	 * 
	 * @return columns for the table
	 */
	public List<ColumnDef> getColumns() {
		// Returns the live list, not a copy, and there is no setter, so columns are added through
		// it in order. It starts empty and is never null.
		return m_columns;
	}
}
