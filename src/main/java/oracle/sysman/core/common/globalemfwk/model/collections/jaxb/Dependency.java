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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}ReferencedEntityType"/>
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
{ "referencedEntityType" })
@XmlRootElement(name = "Dependency")
public class Dependency
{

	// Required in the schema, yet this field stays null if the element was absent and validation
	// was off; callers should check before use.
	@XmlElement(name = "ReferencedEntityType", required = true)
	protected ReferencedEntityType referencedEntityType;

	/**
	 * Gets the value of the referencedEntityType property.
	 * @return possible object is {@link ReferencedEntityType }
	 */
	public ReferencedEntityType getReferencedEntityType()
	{
		return referencedEntityType;
	}

	/**
	 * Sets the value of the referencedEntityType property.
	 * @param value allowed object is {@link ReferencedEntityType }
	 */
	public void setReferencedEntityType(ReferencedEntityType value)
	{
		this.referencedEntityType = value;
	}

}
