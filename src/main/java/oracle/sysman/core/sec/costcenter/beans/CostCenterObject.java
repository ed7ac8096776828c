/*
 * Holds a cost center name paired with the organizational entity it belongs to, built either from
 * two strings or from a database STRUCT record.
 */
package oracle.sysman.core.sec.costcenter.beans;

import java.sql.SQLException;

import oracle.sql.STRUCT;

@SuppressWarnings("unused")
public class CostCenterObject {
	private String costCenterName;
	private String entityName;

	public CostCenterObject() {
	}

	public CostCenterObject(String costCenterName, String entityName) {
		this.costCenterName = costCenterName;
		this.entityName = entityName;
	}

	/**
	 * Reads attribute 0 as the cost center name and attribute 1 as the entity name; fewer than two
	 * attributes, or non-String values, throw at runtime.
	 */
	public CostCenterObject(STRUCT record) throws SQLException {
		Object[] attributes = record.getAttributes();
		this.costCenterName = (String) attributes[0];
		this.entityName = (String) attributes[1];
	}

	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}

	public String getCostCenterName() {
		return costCenterName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

}
