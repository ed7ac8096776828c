/*
 * Holds the result of a page activity: an outcome string, an optional detail object and an
 * optional error message, all set only in the constructors.
 */
package oracle.sysman.db.rac.model.util;

import java.io.Serializable;

public class ActivityOutcome implements Serializable
{
	private Object detail;
	private String errorMsg;
	private String outcome;

	/**
	 * The two-argument form leaves errorMsg null, so callers of getErrorMsg must handle null.
	 */
	public ActivityOutcome(String outcome, Object detail)
	{
		this.outcome = outcome;
		this.detail = detail;
	}

	public ActivityOutcome(String outcome, Object detail, String errorMsg)
	{
		this.detail = detail;
		this.outcome = outcome;
		this.errorMsg = errorMsg;
	}

	/**
	 * Returns the outcome string.
	 */
	public String toString()
	{
		return outcome;
	}

	public Object getDetail()
	{
		return detail;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public String getOutcome()
	{
		return outcome;
	}
}
