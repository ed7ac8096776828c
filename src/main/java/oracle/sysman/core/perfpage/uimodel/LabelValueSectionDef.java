package oracle.sysman.core.perfpage.uimodel;

import java.util.ArrayList;
import java.util.List;

/**
 * LabelValueSectionDef class defines a label-value section.
 *
 */
public class LabelValueSectionDef {
	
	private String m_title;
	private String m_commonMetric;
	private List<LabelValueDef> m_labelValues = new ArrayList<LabelValueDef>();
	
	/**
	 * Default constructor
	 */
	public LabelValueSectionDef() {
	}
	
	/**
	 * Sets the title of the section
	 * 
	 * @param title of the section
	 */
	public void setTitle(String title) {
		m_title = title;
	}
	
	/**
	 * Gets the title of the section
	 * 
	 * @return title of the section
	 */
	public String getTitle() {
		return m_title;
	}
	
	/**
	 * Sets a common metric of the label-value pairs in the section
	 * 
	 * @param commonMetric of the label-value pairs in the section
	 */
	public void setCommonMetric(String commonMetric) {
		// Stored as given. Nothing in this class applies it to the pairs, each of which keeps its
		// own metric.
		m_commonMetric = commonMetric;
	}
	
	/**
	 * Gets a common metric of the label-value pairs in the section
	 * 
	 * @return commonMetric of the label-value pairs in the section
	 */
	public String getCommonMetric() {
		return m_commonMetric;
	}
	
	/**
	 * Gets the label-value pairs defined in the section
	 * 
	 * @return label-value pairs defined in the section
	 */
	public List<LabelValueDef> getLabelValues() {
		// Returns the live list, not a copy, and there is no setter, so pairs are added through
		// it. It starts empty and is never null.
		return m_labelValues;
	}
}
