/*
 * Holds the settings of one column in a TableDef's column list as plain fields, set and read
 * through paired accessors that store values as given, without checks.
 */
package oracle.sysman.core.perfpage.uimodel;

/**
 * ColumnDef class defines a table column.
 *
 */
public class ColumnDef {
	
	private String m_name;
	/**
	 * Stays null until setSort is called; SortDirection offers only ASCENDING or DESCENDING.
	 */
	private SortDirection m_sort;
	private String m_propName;
	private String m_header;
	private boolean m_numeric;

	public void setName(String name) { m_name = name; }
	public String getName() {return m_name; }

	public void setSort(SortDirection sort) { m_sort = sort; }
	public SortDirection getSort() { return m_sort; }

	public void setPropName(String propName) { m_propName = propName; }
	public String getPropName() {return m_propName; }

	public void setHeader(String header) { m_header = header; }
	public String getHeader() { return m_header; }

	public void setNumeric(boolean numeric) { m_numeric = numeric; }
	public boolean isNumeric() { return m_numeric; }

}
