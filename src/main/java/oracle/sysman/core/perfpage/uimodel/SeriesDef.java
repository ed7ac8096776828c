package oracle.sysman.core.perfpage.uimodel;

import java.util.List;

/**
 * SeriesDef class defines the series defined in a chart widget.
 *
 */
public class SeriesDef {
	
	/**
	 * series metric
	 */
	private String m_metric;
	
	/**
	 * series column name in the target metric data
	 */
	private String m_column;
	
	/**
	 * series target association
	 */
	private String m_targetAssoc;
	
	/**
	 * target type for the series target association
	 */
	private String m_assocTargetType;
	
	/**
	 * target names of the associated target of the series target association
	 */
	private List<String> m_assocTargetNames;
	
	/**
	 * Default constructor
	 */
	public SeriesDef() {
	}
	
	/**
	 * Sets the series metric
	 * 
	 * @param name series metric
	 */
	public void setMetric(String name) {
		m_metric = name;
	}
	
	/**
	 * Gets the series metric
	 * 
	 * @return series metric
	 */
	public String getMetric() {
		return m_metric;
	}
	
	/**
	 * Sets the series column name in the target metric data
	 * 
	 * @param column series column name in the target metric data
	 */
	public void setColumn(String column) {
		m_column = column;
	}
	
	/**
	 * Gets the series column name in the target metric data
	 * 
	 * @return series column name in the target metric data
	 */
	public String getColumn() {
		return m_column;
	}
	
	/**
	 * Sets the series target association
	 * 
	 * @param name series target association
	 */
	public void setTargetAssoc(String name) {
		// Stored as given. The association's target type and target names are separate fields and
		// are neither cleared nor checked when this changes.
		m_targetAssoc = name;
	}
	
	/**
	 * Gets the series target association
	 * 
	 * @return series target association
	 */
	public String getTargetAssoc() {
		return m_targetAssoc;
	}

	/**
	 * Sets the series target type for the series target association
	 * 
	 * @param type series target type for the series target association
	 */
	public void setAssocTargetType(String type) {
		m_assocTargetType = type;
	}
	
	/**
	 * Gets the series target type for the series target association
	 * 
	 * @return series target type for the series target association
	 */
	public String getAssocTargetType() {
		return m_assocTargetType;
	}
	
	/**
	 * Sets the target names of the associated target of the series target association
	 * 
	 * @param names target names of the associated target of the series target association
	 */
	public void setAssocTargetNames(List<String> names) {
		// Keeps the caller's list itself, not a copy, so later changes the caller makes to that
		// list show through getAssocTargetNames.
		m_assocTargetNames = names;
	}
	
	/**
	 * Gets the target names of the associated target of the series target association
	 * 
	 * @return  target names of the associated target of the series target association
	 */
	public List<String> getAssocTargetNames() {
		// May return null. This list has no initial value and stays null until setAssocTargetNames
		// runs, unlike the lists in ChartDef, TableDef and LabelValueSectionDef.
		return m_assocTargetNames;
	}
}
