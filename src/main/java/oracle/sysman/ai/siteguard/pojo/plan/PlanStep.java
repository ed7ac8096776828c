package oracle.sysman.ai.siteguard.pojo.plan;

import oracle.sysman.ai.siteguard.pojo.db.OperationType;

/**
 * Plain holder for one plan step; every field starts null and the setters accept null.
 */
public class PlanStep {

	protected OperationType operation;
	protected String description;
	protected String targetListName;
	/**
	 * Typed as SupportedTargetType, so only its listed constants can be stored.
	 */
	protected SupportedTargetType targetType;

	/**
	 * Gets the value of the operation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link oracle.sysman.ai.siteguard.pojo.db.OperationType }
	 *     
	 */
	public OperationType getOperation() {
		return operation;
	}

	/**
	 * Sets the value of the operation property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link oracle.sysman.ai.siteguard.pojo.db.OperationType }
	 *     
	 */
	public void setOperation(OperationType value) {
		this.operation = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	public String getTargetListName() {
		return targetListName;
	}

	public void setTargetListName(String value) {
		this.targetListName = value;
	}

	public SupportedTargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(SupportedTargetType value) {
		this.targetType = value;
	}
}
