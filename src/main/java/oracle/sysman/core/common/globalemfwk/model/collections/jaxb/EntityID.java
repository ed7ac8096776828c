package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityKey"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityValue"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "entityKey", "entityValue" })
@XmlRootElement(name = "EntityID")
public class EntityID
{

	// Both children are required and propOrder fixes EntityKey before EntityValue, so reordering
	// the fields or propOrder changes the marshalled element order.
	@XmlElement(name = "EntityKey", required = true)
	protected EntityKey entityKey;
	// Holds only the declared type of the value, not a value itself; either field may still be
	// null when built by hand.
	@XmlElement(name = "EntityValue", required = true)
	protected EntityValue entityValue;

	/**
	 * Gets the value of the entityKey property.
	 * @return possible object is {@link EntityKey }
	 */
	public EntityKey getEntityKey()
	{
		return entityKey;
	}

	/**
	 * Sets the value of the entityKey property.
	 * @param value allowed object is {@link EntityKey }
	 */
	public void setEntityKey(EntityKey value)
	{
		this.entityKey = value;
	}

	/**
	 * Gets the value of the entityValue property.
	 * @return possible object is {@link EntityValue }
	 */
	public EntityValue getEntityValue()
	{
		return entityValue;
	}

	/**
	 * Sets the value of the entityValue property.
	 * @param value allowed object is {@link EntityValue }
	 */
	public void setEntityValue(EntityValue value)
	{
		this.entityValue = value;
	}

}
