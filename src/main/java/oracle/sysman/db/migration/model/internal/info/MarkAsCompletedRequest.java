/*
 * Plain request bean carrying an action, an execution id, a comment and a revert flag, each a
 * string with a matching getter and setter and no checks.
 */
package oracle.sysman.db.migration.model.internal.info;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

public class MarkAsCompletedRequest implements MigrationRequestPayload {

	private String action;
	private String executionId;
	private String comment;
	/**
	 * Kept as a String rather than a boolean, so the text the caller sends is stored unchanged.
	 */
	private String revertStatusChange;

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setRevertStatusChange(String revertStatusChange) {
		this.revertStatusChange = revertStatusChange;
	}

	public String getRevertStatusChange() {
		return revertStatusChange;
	}

}
