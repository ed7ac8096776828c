package oracle.sysman.cfw.cloudapi.pojo.usages;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * Properties that are null are left out of the JSON. A usage with no unit or serviceFamily set has
 * no such key at all.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL) 
@JsonPropertyOrder({"id","name","type","serviceType","serviceFamily","allowed","used","canonicalLink","selfLink"})

public class Usage extends CfwRESTfulResource{

	// These fields shadow state in CfwRESTfulResource. The overridden id and name accessors read
	// and write only these copies.
	private String id;
	private String name;
	private String serviceType;
	private String serviceFamily;

	// allowed and used are kept as strings, so their format and unit are up to whoever sets them.
	// Nothing here parses or checks them.
	private String allowed;
	private String used;

	// unit is not in the property order, so Jackson writes it after the listed properties.
	private String unit;
		
	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @param name the name to set
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * @return the serviceType
	 */
	public String getServiceType() {
		return serviceType;
	}

	/**
	 * @param allowed the allowed to set
	 */
	public void setAllowed(String allowed) {
		this.allowed = allowed;
	}

	/**
	 * @return the allowed
	 */
	public String getAllowed() {
		return allowed;
	}

	/**
	 * @param used the used to set
	 */
	public void setUsed(String used) {
		this.used = used;
	}

	/**
	 * @return the used
	 */
	public String getUsed() {
		return used;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param serviceFamily the serviceFamily to set
	 */
	public void setServiceFamily(String serviceFamily) {
		this.serviceFamily = serviceFamily;
	}

	/**
	 * @return the serviceFamily
	 */
	public String getServiceFamily() {
		return serviceFamily;
	}

	
}
