package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

/**
 * Mutable bean for one named property of an analytic (its category, name, value and type); all
 * fields start null.
 */
public class GefAnalyticProp {

	private String analyticId = null;
	private String propertyCategory = null;
	private String propertyName = null;
	private String propertyValue = null;
	private String propertyType = null;
	private Date creationDate = null;
	private Date lastUpdateDate = null;

	public GefAnalyticProp() {
		super();
	}

	/**
	 * Stores every argument as given, as the analytic's property rows hold them.
	 */
	public GefAnalyticProp(String analyticId, String propertyCategory, String propertyName, String propertyValue,
			String propertyType, Date creationDate, Date lastUpdateDate) {
		super();
		this.analyticId = analyticId;
		this.propertyCategory = propertyCategory;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
		this.propertyType = propertyType;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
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
}
