/*
 * Identifies one chart by target type, target name, metric group, metric column and key value,
 * plus a flag for showing a priority chart. There is no logic beyond the accessors.
 */
package oracle.sysman.core.metrics.ui;

public class TargetTypeChart {

	private String targetType;
	private String targetName;
	private String metricGroup;
	private String metricColumn;
	private String keyValue;
	private boolean displayPriorityChart;
	
	/**
	 * Fills the five identifying fields; displayPriorityChart stays false until
	 * setDisplayPriorityChart is called.
	 */
	public TargetTypeChart(String targetType,
			               String targetName, 
			               String metricGroup,
			               String metricColumn,
			               String keyValue) {
		this.targetType = targetType;
		this.targetName = targetName;
		this.metricGroup = metricGroup;
		this.metricColumn = metricColumn;
		this.keyValue = keyValue;
	}
	
	/**
	 * Leaves every string null and the flag false, so the setters must supply all values.
	 */
	public TargetTypeChart() {
		
	}
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setMetricGroup(String metricGroup) {
		this.metricGroup = metricGroup;
	}

	public String getMetricGroup() {
		return metricGroup;
	}

	public void setMetricColumn(String metricColumn) {
		this.metricColumn = metricColumn;
	}

	public String getMetricColumn() {
		return metricColumn;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setDisplayPriorityChart(boolean displayPriorityChart) {
		this.displayPriorityChart = displayPriorityChart;
	}

	public boolean isDisplayPriorityChart() {
		return displayPriorityChart;
	}

}
