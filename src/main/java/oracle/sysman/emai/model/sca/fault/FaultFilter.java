/*
 * Holds the criteria for selecting faults: an id, an error message text, a time window, a
 * recoverable flag and a type, each stored and returned as given.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.Date;

/**
 * 
 * This class represents all the available criteria for filtering the faults
 *
 */
public class FaultFilter implements IFaultFilter {
	private String _id;
	private String _errorMessage;
	private Date _faultTimeFrom;
	private Date _faultTimeTo;
	/**
	 * A Boolean rather than a boolean, so it can be null as well as true or false; a caller that
	 * unboxes a null result of isRecoverable gets a NullPointerException.
	 */
	private Boolean _recoverable;
	private FaultType _type;

	@Override
	public String getId() {
		return _id;
	}

	@Override
	public void setId(String id) {
		_id = id;

	}

	@Override
	public String getErrorMessage() {
		return _errorMessage;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		_errorMessage = errorMessage;

	}

	@Override
	public Date getFaultTimeFrom() {
		return _faultTimeFrom;
	}

	@Override
	public void setFaultTimeFrom(Date faultTimeFrom) {
		_faultTimeFrom = faultTimeFrom;
	}

	@Override
	public Date getFaultTimeTo() {
		return _faultTimeTo;
	}

	/**
	 * Each bound is stored independently, so nothing checks that the end comes after the start.
	 */
	@Override
	public void setFaultTimeTo(Date faultTimeTo) {
		_faultTimeTo = faultTimeTo;

	}

	@Override
	public Boolean isRecoverable() {
		return _recoverable;
	}

	@Override
	public void setRecoverable(Boolean recoverable) {
		_recoverable = recoverable;

	}

	@Override
	public FaultType getType() {
		return _type;
	}

	@Override
	public void setType(FaultType type) {
		_type = type;

	}

}
