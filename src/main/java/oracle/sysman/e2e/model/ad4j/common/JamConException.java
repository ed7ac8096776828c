/*
 * Checked exception for the data-access layer that carries either an Ad4jErrMsgID error code or an
 * Integer error id. Code-based constructors default to DEFAULT and leave the id null. Id-based
 * constructors leave the code null.
 */
package oracle.sysman.e2e.model.ad4j.common;

import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;

public class JamConException extends Exception {
	private static final long serialVersionUID = 1L;

	private Ad4jErrMsgID.ErrorCodeEnum errorCode;

	private Integer ErrorId;
	
	/**
	 * Error ids meant for the Integer constructors.
	 */
	public static final Integer JVM_NOT_ACTIVE = 1; 
	
	public static final Integer ENGINE_NOT_RECHABLE = 2; 

	public JamConException(String mesg) {
		super(mesg);
		setErrorCode(Ad4jErrMsgID.ErrorCodeEnum.DEFAULT);
	}

	public JamConException(String mesg, Ad4jErrMsgID.ErrorCodeEnum code) {
		super(mesg);
		setErrorCode(code);
	}

	public JamConException(String mesg, Throwable cause) {
		super(mesg, cause);
		setErrorCode(Ad4jErrMsgID.ErrorCodeEnum.DEFAULT);
	}

	public JamConException(String mesg, Throwable cause,
			Ad4jErrMsgID.ErrorCodeEnum code) {
		super(mesg, cause);
		setErrorCode(code);
	}

	public Ad4jErrMsgID.ErrorCodeEnum getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Ad4jErrMsgID.ErrorCodeEnum errCode) {
		this.errorCode = errCode;
	}
	
	public JamConException(String mesg, Integer errorId) {
		super(mesg);
		setErrorId(errorId);
	}

	public JamConException(String mesg, Throwable cause,
			Integer errorId) {
		super(mesg, cause);
		setErrorId(errorId);
	}
	
	/**
	 * Builds an exception with an empty message, identified only by its id.
	 */
	public JamConException(Integer errorId) {
		super("");
		setErrorId(errorId);
	}
	
	public void setErrorId(Integer ErrorId) {
		this.ErrorId = ErrorId;
	}
	
	public Integer getErrorId() {
		return ErrorId;
	}

}
