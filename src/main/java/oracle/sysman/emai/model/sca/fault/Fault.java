package oracle.sysman.emai.model.sca.fault;

import java.util.Date;

/**
 * This class represents a fault
 */
public class Fault implements IFault {
	/**
	 * Plain value holder; every field starts null or false and no setter validates its input.
	 */
	private String _id; // fault id
	/**
	 * Recovery actions are meant only for faults marked recoverable; defaults to false until set.
	 */
	private boolean _recoverable; // boolean indicating if the fault is
									// recoverable or not
	private boolean _isRejected = false; // boolean indicating if the fault
											// is rejected
	private String _longErrorMessage; // long error message of the fault
	private String _shortErrorMessage; // short error message of the fault
	private Date _time; // time of the fault
	private FaultType _type; // type of fault
	/**
	 * Handle into the SOA management facade used to locate the same fault again when acting on it.
	 */
	private oracle.soa.management.facade.Fault _faultLocator;
	/**
	 * Filled only for policy-related faults; null otherwise.
	 */
	private OWSMPolicyDetails _owsmDetails;

	/**
	 * Setter method to set fault id
	 */
	@Override
	public void setId(String id) {
		_id = id;
	}

	/**
	 * Method to fetch the fault id
	 */
	@Override
	public String getId() {
		return _id;
	}

	/**
	 * Setter method to set recoverable field
	 */
	@Override
	public void setRecoverable(boolean recoverable) {
		_recoverable = recoverable;
	}

	/**
	 * To check if fault is recoverable or not recoverable
	 */
	@Override
	public boolean isRecoverable() {
		return _recoverable;
	}

	@Override
	public boolean isRejected() {
		// Independent of the recoverable flag; a fault can carry both settings.
		return _isRejected;
	}

	@Override
	public void setRejected(boolean isRejected) {
		_isRejected = isRejected;
	}

	/**
	 * Allows to set long message of the fault
	 */
	@Override
	public void setLongErrorMessage(String errorMsg) {
		_longErrorMessage = errorMsg;
	}

	/**
	 * To fetch the long error message of the fault
	 */
	@Override
	public String getLongErrorMessage() {
		return _longErrorMessage;
	}

	/**
	 * To set the short error message of the fault
	 */
	@Override
	public void setShortErrorMessage(String errorMsg) {
		_shortErrorMessage = errorMsg;
	}

	/**
	 * To fetch the short error message of the fault
	 */
	@Override
	public String getShortErrorMessage() {
		return _shortErrorMessage;
	}

	/**
	 * To set the time of the fault
	 */
	@Override
	public void setTime(Date faultTime) {
		_time = faultTime;
	}

	/**
	 * To fetch the time of the fault.
	 */
	@Override
	public Date getTime() {
		// Returns the stored Date itself, so a caller that changes it also changes this fault's
		// time.
		return _time;

	}

	/**
	 * Method to set the fault locator
	 */
	@Override
	public void setFaultLocator(oracle.soa.management.facade.Fault faultLocator) {
		_faultLocator = faultLocator;
	}

	/**
	 * Method to get the fault locator
	 */
	@Override
	public oracle.soa.management.facade.Fault getFaultLocator() {
		return _faultLocator;
	}

	/**
	 * Method to fetch the type of fault
	 */
	@Override
	public FaultType getType() {
		return _type;
	}

	@Override
	public void setType(FaultType type) {
		_type = type;
	}

	@Override
	public OWSMPolicyDetails getOWSMPolicyDetails() {
		return _owsmDetails;
	}

	@Override
	public void setOWSMPolicyDetails(OWSMPolicyDetails details) {
		_owsmDetails = details;
	}
}
