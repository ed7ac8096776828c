/*
 * Adds four operation-list filters to the paging and sorting settings shared through
 * QueryCriteria: ruLike and reposAdminUserLike text, an inPastDays count and a status. Each is a
 * nullable reference that stays null until its setter is called.
 */
package oracle.sysman.core.mtmomspatcher.filters;

public class OperationQueryCriteria extends QueryCriteria {
	private String ruLike;
	private Integer inPastDays;
	private String status;
	private String reposAdminUserLike;

	public OperationQueryCriteria() {
	}

	public void setRuLike(String ruLike) {
		this.ruLike = ruLike;
	}

	public String getRuLike() {
		return ruLike;
	}

	public void setInPastDays(Integer inPastDays) {
		this.inPastDays = inPastDays;
	}

	public Integer getInPastDays() {
		return inPastDays;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setReposAdminUserLike(String reposAdminUserLike) {
		this.reposAdminUserLike = reposAdminUserLike;
	}

	public String getReposAdminUserLike() {
		return reposAdminUserLike;
	}

	/**
	 * Copies the base fields first through copyBaseClassAttributes, then the four filters; a field
	 * added to this class must also be added here or copies will drop it.
	 */
	@Override
	public OperationQueryCriteria copy() {
		OperationQueryCriteria newObj = new OperationQueryCriteria();
		super.copyBaseClassAttributes(newObj);
		newObj.ruLike = this.ruLike;
		newObj.inPastDays = this.inPastDays;
		newObj.status = this.status;
		newObj.reposAdminUserLike = this.reposAdminUserLike;
		return newObj;
	}
}
