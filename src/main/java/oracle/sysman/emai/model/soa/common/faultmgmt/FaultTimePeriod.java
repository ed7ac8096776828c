package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * This enum represents the time period filter for the fault search. There are 3 options.
 */
public enum FaultTimePeriod {
	LAST_1_DAY(1), CUSTOM(2), NONE(3);

	private int value;

	private FaultTimePeriod(int value) {
		this.value = value;
	}

	public int getCode() {
		return this.value;
	}
};
