package oracle.sysman.core.model.tgtctls.common.repos;

import java.io.Serializable;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * ColumnMetadata
 * 
 * Contains metadata for a table view of EM Data.  One object corresponds to one column.
 * 
 * This is used generically to define the header and content of an information
 * dense view of some related data.  For instance, a table view of repository jobs
 * needs to know which data to retrieve from the repository, but also how
 * to display that data.  By querying an array of ColumnMetadata, this module
 * describes both jobs.
 *
 */
public class ColumnMetadata implements Cloneable, Comparable<ColumnMetadata>, Serializable {
	
	/**
	 * Instantiates a new column metadata.
	 * 
	 * @param id the column ID
	 * 
	 * @throws IllegalArgumentException if id is null
	 */
	public ColumnMetadata(String id) {
		// The failure is logged and then rethrown, so construction with a null id still fails.
		try {
			setColumnId(id);
		} catch (IllegalArgumentException e)
		{
			m_log.error("Error constructing ColumnMetadata", e);
			throw e;
		}
		
	}
	
	/** {@inheritDoc} */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy. Fields are strings, primitives and a Class, so the copy shares no mutable
		// state.
		return super.clone();
	}
	
	/** {@inheritDoc} */
	@Override
	public int compareTo(ColumnMetadata cmd)
	{
		if(cmd==null)
		{
			return 1;
		}
		else if(TargetPropertyCMD.Property.TARGET_NAME.name().equals(cmd.getColumnId()))
		{
			return TargetPropertyCMD.Property.TARGET_NAME.name().equals(getColumnId()) ? 0 : 1;
		}
		else if(TargetPropertyCMD.Property.TARGET_NAME.name().equals(getColumnId()))
		{
			return -1;
		}
		else if(cmd.getColumnDisplayIndex()==getColumnDisplayIndex())
		{
			return 0;
		}
		else
		{
			return (getColumnDisplayIndex()<cmd.getColumnDisplayIndex()) ? -1 : 1;
		}
	}
	
	/**
	 * Sets the column ID.
	 * 
	 * @param id the new column ID
	 */
	private void setColumnId(String id)
	{
		if(id==null)
		{
			throw new IllegalArgumentException("ID cannot be NULL!");
		}
		
		m_id = id;
	}

	/**
	 * Gets the column ID.
	 * 
	 * @return the column ID
	 */
	public String getColumnId()
	{
		return m_id;
	}
	
	/**
	 * Sets the label.
	 * 
	 * @param label the new label
	 */
	public void setColumnLabel(String label)
	{
		m_label = label;
	}
	
	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	public String getColumnLabel()
	{
		return m_label;
	}
	
	/**
	 * Sets the abbreviation.
	 * 
	 * @param abbreviation the new abbreviation
	 */
	public void setColumnAbbreviation(String abbreviation)
	{
		m_abbreviation = abbreviation;
	}
	
	/**
	 * Gets the abbreviation.
	 * 
	 * @return the abbreviation
	 */
	public String getColumnAbbreviation()
	{
		return m_abbreviation;
	}
	
	/**
	 * Gets the display header.  Returns the abbreviation, if available.  If not,
	 * returns the label, if available.  If not, returns the column ID.
	 * 
	 * @return the display header
	 */
	public String getColumnDisplayHeader() {
		// Example: with no abbreviation and label "Name", the header is "Name". With neither set,
		// it is the id.
		return (getColumnAbbreviation() != null) ? getColumnAbbreviation() : (getColumnLabel() != null) ? getColumnLabel() : getColumnId();
	}
	
	/**
	 * Sets the width of the column (used by default while sizing columns)
	 * 
	 * @param width the new column width
	 */
	public void setColumnWidth(int width)
	{
		m_width = width;
	}
	
	/**
	 * Gets the width of the column (used by default while sizing columns)
	 * 
	 * @return the column width
	 */
	public int getColumnWidth()
	{
		return m_width;
	}
	
	/**
	 * Sets the column visible.
	 * 
	 * @param visible set TRUE to display the column on a table
	 */
	public void setColumnVisible(boolean visible)
	{
		m_visible = visible;
	}
	
	/**
	 * Checks if is column visible.
	 * 
	 * @return true, if is column visible
	 */
	public boolean isColumnVisible()
	{
		return m_visible;
	}
	
	/**
	 * Sets the column display index (used by any table using columns to determine
	 * order of columns).
	 * 
	 * @param displayIndex the new column display index
	 */
	public void setColumnDisplayIndex(int displayIndex)
	{
		m_displayIndex = displayIndex;
	}
	
	/**
	 * Gets the column display index.
	 * 
	 * @return the column display index
	 */
	public int getColumnDisplayIndex()
	{
		return m_displayIndex;
	}
	
	/**
	 * Sets the column sorted.
	 * 
	 * @param sorted set TRUE if the column should be sorted
	 */
	public void setColumnSorted(boolean sorted)
	{
		m_sorted = sorted;
	}
	
	/**
	 * Checks if is column sorted.
	 * 
	 * @return true, if is column sorted
	 */
	public boolean isColumnSorted()
	{
		return m_sorted;
	}
	
	/**
	 * Sets the column sort tier ( used when sorting columns)
	 * 
	 * @param sortTier the new column sort tier
	 */
	public void setColumnSortTier(int sortTier)
	{
		m_sortTier = sortTier;
	}
	
	/**
	 * Gets the column sort tier ( used when sorting columns)
	 * 
	 * @return the column sort tier
	 */
	public int getColumnSortTier()
	{
		return m_sortTier;
	}
	
	/**
	 * The object type that is expected in this column
	 * 
	 * @param expectedClass the new column expected class
	 */
	public void setColumnExpectedClass(Class expectedClass)
	{
		m_expectedClass = expectedClass;
	}

	/**
	 * The object type that is expected in this column
	 * 
	 * @return the column expected class
	 */
	public Class getColumnExpectedClass()
	{
		return m_expectedClass;
	}
	
	public void setColumnSortAscending(boolean sortAscending)
	{
		m_sortAscending = sortAscending;
	}
	
	public boolean isColumnSortAscending()
	{
		return m_sortAscending;
	}
	/**
	 * Sets the display description (used as a tool-tip, etc)
	 * 
	 * @param displayDescription the new display description
	 */
	public void setDisplayDescription(String displayDescription)
	{
		m_displayDescription = displayDescription;
	}
	
	/**
	 * Gets the display description (used as a tool-tip, etc)
	 * 
	 * @return the display description
	 */
	public String getDisplayDescription()
	{
		return m_displayDescription;
	}
	
	private static final Log4jLogger m_log = Log4jLogger.getLogger(ColumnMetadata.class);
	private String m_id = null;
	private String m_label = null;
	private String m_abbreviation = null;
	/**
	 * Default width in the units the table uses.
	 */
	private int m_width = 100;
	private boolean m_visible = true; 
	/**
	 * -1 means no display index was assigned.
	 */
	private int m_displayIndex = -1;
	private boolean m_sorted = false;
	private boolean m_sortAscending = true;
	private int m_sortTier = 0;
	private Class m_expectedClass = null;
	private boolean m_sortable = true;
	private String m_displayDescription;

	public void setColumnSortable(boolean sortable) {
		m_sortable = sortable;
	}

	public boolean isColumnSortable() {
		return m_sortable;
	}
	
}
