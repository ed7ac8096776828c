package oracle.sysman.cfw.fleetops.ui.mw;

/**
 * Data class for storing user preferences of fleet operations.
 */
public class CfwFleetOperationsUserPref {
	/**
	 * A null item value here means no preference has been chosen yet.
	 */
	private String serviceTypeItemValue = null;
	private String opTypeItemValue = null;
	/**
	 * The same default of 7 is used for both the day range and the chart period.
	 */
	public static final int DEFAULT_DAYS = 7;	
	/**
	 * This value only seeds projProcessThreshold. The setters do not check range, so zero or
	 * negative values are stored as given.
	 */
	public static final int DEFAULT_PROJ_PROC_THR_VAL = 10;	
	public static final int DEFAULT_DASH_COLS = 3;
	private int noOfDays = DEFAULT_DAYS;
	private int projProcessThreshold = DEFAULT_PROJ_PROC_THR_VAL;
	private int dashCols = DEFAULT_DASH_COLS;
	private int chartPeriodSelection = DEFAULT_DAYS;
	
	
	public CfwFleetOperationsUserPref(){
		super();
	}
	
	/**
	 * Sets the noOfDays
	 */
	public void setNoOfDays(int noOfDays) {
		this.noOfDays = noOfDays;
	}

	/**
	 * Gets the noOfDays
	 */
	public int getNoOfDays() {
		return noOfDays;
	}
	
	/**
	 * Sets the dashboard columns
	 * 
	 * @param dashCols
	 */
	public void setDashCols(int dashCols) {
		this.dashCols = dashCols;
	}
	
	/**
	 * Gets the dashCols
	 */
	public int getDashCols() {
		return dashCols;
	}
	
	/**
	 * Sets the chartPeriodSelection
	 * 
	 * @param chartPeriodSelection
	 */
	public void setChartPeriodSelection(int chartPeriodSelection) {
		this.chartPeriodSelection = chartPeriodSelection;
	}
	
	/**
	 * Gets the chartPeriodSelection
	 */
	public int getChartPeriodSelection() {
		return chartPeriodSelection;
	}
	
	/**
	 * Sets the chosen projected processing threshold
	 * 
	 * @param projProcessThreshold
	 */
	public void setProjProcessThreshold(int projProcessThreshold) {
		this.projProcessThreshold = projProcessThreshold;
	}

	/**
	 * Gets the projProcessThreshold
	 */
	public int getProjProcessThreshold() {
		return projProcessThreshold;
	}

	/**
	 * Sets the opTypeItemValue
	 */
	public void setOpTypeItemValue(String opTypeItemValue) {
		this.opTypeItemValue = opTypeItemValue;
	}

	/**
	 * Gets the opTypeItemValue
	 */
	public String getOpTypeItemValue() {
		return opTypeItemValue;
	}

	/**
	 * Sets the serviceTypeItemValue
	 */
	public void setServiceTypeItemValue(String serviceTypeItemValue) {
		this.serviceTypeItemValue = serviceTypeItemValue;
	}

	/**
	 * Gets the serviceTypeItemValue
	 */
	public String getServiceTypeItemValue() {
		return serviceTypeItemValue;
	}

	
}
