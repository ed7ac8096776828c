package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * An initialization parameter that a SPA task or trial changes: its name, its v$parameter type,
 * the value it has now and the value it takes for the trial.
 */
public class InitParam {

	// v$parameter.TYPE of a string parameter
	public static final int STRING_TYPE = 2;

	String name;

	// v$parameter.TYPE: 1 boolean, 2 string, 3 integer, 4 parameter file, 6 big integer
	Integer type;

	String currentValue;

	String changedValue;

	// v$parameter.ISSES_MODIFIABLE: TRUE or FALSE
	String isSessionModifiable;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setChangedValue(String changedValue) {
		this.changedValue = changedValue;
	}

	public String getChangedValue() {
		return changedValue;
	}

	public void setIsSessionModifiable(String isSessionModifiable) {
		this.isSessionModifiable = isSessionModifiable;
	}

	@JsonIgnore
	public boolean isSessionModifiable() {
		return "TRUE".equalsIgnoreCase(isSessionModifiable);
	}

	@JsonIgnore
	public boolean isStringType() {
		return type != null && type.intValue() == STRING_TYPE;
	}

	/**
	 * Hidden (underscore) parameters don't show in v$parameter until they are set.
	 */
	@JsonIgnore
	public boolean isHiddenParameter() {
		return name != null && name.startsWith("_");
	}

	public void validate() throws IllegalArgumentException {
		PerfUtils.validateRequiredParameter("name", name);
		PerfUtils.validateRequiredParameter("type", type);
		PerfUtils.validateRequiredParameter("changedValue", changedValue);
	}
}
