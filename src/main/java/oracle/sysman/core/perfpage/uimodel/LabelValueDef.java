/*
 * Holds one label-value pair of a LabelValueSectionDef as plain fields, set and read through
 * paired accessors that store values as given, without checks.
 */
package oracle.sysman.core.perfpage.uimodel;

/**
 * LabelValueDef class defines a label-value pair.
 *
 */
public class LabelValueDef {
	
	private String m_metric;
	private String m_column;
	private String m_label;
	/**
	 * Both flags default to false until set, and the hasKeys flag is read through getHasKeys
	 * rather than an is-prefixed getter.
	 */
	private boolean m_numeric;
	private boolean m_hasKeys;

	public void setMetric(String metric) { m_metric = metric; }
	public String getMetric() {return m_metric; }

	public void setColumn(String column) { m_column = column; }
	public String getColumn() { return m_column; }

	public void setLabel(String label) { m_label = label; }
	public String getLabel() { return m_label; }

	public void setNumeric(boolean numeric) { m_numeric = numeric; }
	public boolean isNumeric() { return m_numeric; }

	public void setHasKeys(boolean hasKeys) { m_hasKeys = hasKeys; }
	public boolean getHasKeys() { return m_hasKeys; }
}
