/*
 * Carries one warehouse property as read-only data: the constructor stores all seven values and
 * there are no setters, but only the category, name, value and type have getters.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

/**
 * Bean for one named property of a warehouse, as a warehouse property row holds it.
 */
public class GefWarehouseProp {

	/**
	 * The warehouse id and both dates are kept but cannot be read back through this class, so code
	 * that needs them must get them elsewhere.
	 */
	private String warehouseId = null;
	private String propertyCategory = null;
	private String propertyName = null;
	private String propertyValue = null;
	private String propertyType = null;
	private Date creationDate = null;
	private Date lastUpdateDate = null;

	/**
	 * Stores every argument as given.
	 */
	public GefWarehouseProp(String warehouseId, String propertyCategory, String propertyName,
			String propertyValue, String propertyType, Date creationDate, Date lastUpdateDate) {
		super();
		this.warehouseId = warehouseId;
		this.propertyCategory = propertyCategory;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
		this.propertyType = propertyType;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getPropertyCategory() {
		return propertyCategory;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public String getPropertyType() {
		return propertyType;
	}
}
