package oracle.sysman.emai.model.soa.common;

import java.io.Serializable;

/**
 * The error part of an OutputObject: a summary for the user and the error behind it.
 */
public class ErrorOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	private String errorSummary;
	private Throwable errorObject;

	public ErrorOutput(String errorSummary, Throwable errorObject) {
		this.errorSummary = errorSummary;
		this.errorObject = errorObject;
	}

	public String getErrorSummary() {
		return this.errorSummary;
	}

	public Throwable getErrorObject() {
		return this.errorObject;
	}

}
