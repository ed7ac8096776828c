package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityID" maxOccurs="unbounded"/>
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
{ "entityID" })
@XmlRootElement(name = "EntityIDKeyValueDef")
public class EntityIDKeyValueDef
{

	// Each EntityID pairs a key with a typed value; the schema needs one or more entries, but the
	// getter below only guarantees a non-null list, possibly empty.
	@XmlElement(name = "EntityID", required = true)
	protected List<EntityID> entityID;

	/**
	 * Gets the value of the entityID property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a 
	 * <CODE>set</CODE> method for the entityID property.
	 * @return the live list of EntityID objects.
	 */
	public List<EntityID> getEntityID()
	{
		// Lazy creation lets callers add to the returned list directly, which is the only way to
		// populate it since there is no setter.
		if(entityID == null)
		{
			entityID = new ArrayList<EntityID>();
		}
		return this.entityID;
	}

}
