package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

/**
 * Mutable bean for one named property of a source (its name, value and type, with the source and
 * analytic it belongs to); all fields start null.
 */
public class GefSourceProp {

	private String sourceId = null;
	private String analyticId = null;
	private String propertyName = null;
	private String propertyValue = null;
	private String propertyType = null;
	private Date creationDate = null;

	public GefSourceProp() {
		super();
	}

	/**
	 * A property that belongs to no source yet, as the bulk calls bind it (name, value, type).
	 */
	public GefSourceProp(String propertyName, String propertyValue, String propertyType) {
		super();
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
		this.propertyType = propertyType;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setAnalyticId(String analyticId) {
		this.analyticId = analyticId;
	}

	public void setpropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getpropertyName() {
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
}
