package oracle.sysman.emai.model.irm.pojo;

/**
 * The units of a time period, by the values that the periods' unit holds.
 */
public enum TimePeriodUnits {

	MINUTES, HOURS, DAYS, MONTHS, YEARS;

	public String value() {
		return name();
	}
}
