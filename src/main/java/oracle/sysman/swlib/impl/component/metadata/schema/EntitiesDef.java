package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for entitiesDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="entitiesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Entity" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="EntityXml" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entitiesDef", propOrder = { "entity", "entityXml" })
public class EntitiesDef
{

	// Both lists are optional and unbounded; propOrder writes all Entity elements before any
	// EntityXml element.
	@XmlElement(name = "Entity")
	protected List<EntityDef> entity;
	@XmlElement(name = "EntityXml")
	protected List<StubDef> entityXml;

	/**
	 * Gets the value of the entity property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the entity property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEntity().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EntityDef }
	 * 
	 * 
	 */
	public List<EntityDef> getEntity()
	{
		// Never returns null; an entities element with no children yields an empty list after the
		// first call.
		if (this.entity == null)
		{
			this.entity = new ArrayList<EntityDef>();
		}
		return this.entity;
	}

	/**
	 * Gets the value of the entityXml property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the entityXml property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEntityXml().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link StubDef }
	 * 
	 * 
	 */
	public List<StubDef> getEntityXml()
	{
		// The returned list is live, so adding StubDef items here changes what is marshalled.
		if (this.entityXml == null)
		{
			this.entityXml = new ArrayList<StubDef>();
		}
		return this.entityXml;
	}

}
