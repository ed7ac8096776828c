/*
 * Mutable bean for one named property with a category, a value and a type, all plain strings, plus
 * warehouseId, analyticId and two timestamps. It carries the same warehouseId and analyticId pair
 * as GefWHConsumer, and that pair is the only data the two share. Nothing here checks that the
 * pair matches the consumer whose list holds this property.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

public class GefWHConsumerProp {

	private String warehouseId = null;
	private String analyticId = null;
	private String propertyCategory = null;
	private String propertyName = null;
	private String propertyValue = null;
	/**
	 * propertyValue and propertyType are both free strings; this class never converts the value
	 * according to the type.
	 */
	private String propertyType = null;
	private Date creationDate = null;
	private Date lastUpdateDate = null;

	public GefWHConsumerProp() {
		super();
	}

	/**
	 * Assigns all eight fields as given, nulls included; unlike the GefWHConsumer constructor, it
	 * leaves no field out.
	 */
	public GefWHConsumerProp(String warehouseId, String analyticId, String propertyCategory, String propertyName,
			String propertyValue, String propertyType, Date creationDate, Date lastUpdateDate) {
		super();
		this.warehouseId = warehouseId;
		this.analyticId = analyticId;
		this.propertyCategory = propertyCategory;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
		this.propertyType = propertyType;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setAnalyticId(String analyticId) {
		this.analyticId = analyticId;
	}

	public String getAnalyticId() {
		return analyticId;
	}

	public void setPropertyCategory(String propertyCategory) {
		this.propertyCategory = propertyCategory;
	}

	public String getPropertyCategory() {
		return propertyCategory;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

}
