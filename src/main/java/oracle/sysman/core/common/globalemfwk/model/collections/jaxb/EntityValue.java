package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *   &lt;attribute name="type" use="required" type="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}DataType" />
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EntityValue")
public class EntityValue
{

	/**
	 * The attribute is required, but an attribute text outside the DataType names is not mapped to
	 * a constant and may leave this null.
	 */
	@XmlAttribute(name = "type", required = true)
	protected DataType type;

	/**
	 * Gets the value of the type property.
	 * @return possible object is {@link DataType }
	 */
	public DataType getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * @param value allowed object is {@link DataType }
	 */
	public void setType(DataType value)
	{
		this.type = value;
	}

}
