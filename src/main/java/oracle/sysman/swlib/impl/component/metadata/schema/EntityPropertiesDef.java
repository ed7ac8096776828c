package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for entityPropertiesDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="entityPropertiesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="EntityProperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityPropertiesDef", propOrder = { "entityProperty" })
public class EntityPropertiesDef
{

	// Optional and unbounded, so zero EntityProperty elements is valid and gives an empty list.
	@XmlElement(name = "EntityProperty")
	protected List<EntityPropertyDef> entityProperty;

	/**
	 * Gets the value of the entityProperty property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the entityProperty property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEntityProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EntityPropertyDef }
	 * 
	 * 
	 */
	public List<EntityPropertyDef> getEntityProperty()
	{
		// Created on first access so callers never see null.
		if (this.entityProperty == null)
		{
			this.entityProperty = new ArrayList<EntityPropertyDef>();
		}
		return this.entityProperty;
	}

}
