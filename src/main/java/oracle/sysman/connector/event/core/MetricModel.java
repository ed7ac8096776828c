/*
 * Holds the description of one metric: name, labels, unit, description, producer id, usage type
 * and target type, plus arrays of column names and categories. Plain getters and setters read and
 * write these fields without checking anything. Unless set, the producer id defaults to "mom", the
 * usage type to 1 and the target type to the empty string.
 */
package oracle.sysman.connector.event.core;

import org.apache.log4j.Category;

/**
 *
 * This class is Metric description class which contains description of the metric.
 *
 */
public class MetricModel 
{


	private static final Category logger               = Category.getInstance(MetricModel.class);

	private String m_labelname;
	private String m_producer_id = "mom";
	private String m_metric_name;
	private String[] m_metric_columns = null;
	private String[] m_category_list = null;
	private int    m_usage_type = 1;
	private String m_metric_label;
	private String m_description;
	private String m_unit;
	private String m_shortname;

	private String m_targetType = "";
	{

		// This instance initialiser runs before the constructor on every new model. It seeds five
		// columns, metric1 to metric5, each paired with a single-space category at the same index.
		m_metric_columns  = new String[5];
		m_metric_columns[0]="metric1";
		m_metric_columns[1]="metric2";
		m_metric_columns[2]="metric3";
		m_metric_columns[3]="metric4";
		m_metric_columns[4]="metric5";
		m_category_list  = new String[5];

		m_category_list[0]=" ";
		m_category_list[1]=" ";
		m_category_list[2]=" ";
		m_category_list[3]=" ";
		m_category_list[4]=" ";
	}

	public MetricModel()
	{}

	/**
	 * The array itself is returned and stored, not a copy, so a change a caller makes to a
	 * returned array also changes this model.
	 */
	public String[] getCategoryList()
	{
		return m_category_list;
	}

	public void setCategoryList(String[] m_category_list)
	{
		this.m_category_list = m_category_list;
	}

	public String getDescription() {
		return m_description;
	}
	public void setDescription(String m_description) {
		this.m_description = m_description;
	}

	public String getLabelName() {
		return m_labelname;
	}
	public void setLabelName(String m_labelname) {
		this.m_labelname = m_labelname;
	}
	public String[] getMetricColumns()
	{
		return m_metric_columns;
	}
	public void setMetricColumns(String[] m_metric_columns) {
		this.m_metric_columns = m_metric_columns;
	}
	public String getMetricLabel() {
		return m_metric_label;
	}
	public void setMetricLabel(String m_metric_label) {
		this.m_metric_label = m_metric_label;
	}
	public String getMetricName() {
		return m_metric_name;
	}
	public void setMetricName(String m_metric_name) {
		this.m_metric_name = m_metric_name;
	}
	public String getProducerId() {
		return m_producer_id;
	}
	public void setProducerId(String m_producer_id) {
		this.m_producer_id = m_producer_id;
	}
	public String getShortname() {
		return m_shortname;
	}
	public void setShortname(String m_shortname) {
		this.m_shortname = m_shortname;
	}
	public String getUnit() {
		return m_unit;
	}
	public void setUnit(String m_unit) {
		this.m_unit = m_unit;
	}
	public int getUsageType() {
		return m_usage_type;
	}
	public void setUsageType(int m_usage_type) {
		this.m_usage_type = m_usage_type;
	}

	public String getTargetType() {
		return m_targetType;
	}


	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}
}
