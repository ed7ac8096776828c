package oracle.sysman.apm.ruei.ws.types.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for layer complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="layer">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="usage" type="{http://model.apm.sysman.oracle/types}layerUsage"/>
 *         &lt;element name="entity" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayEntity" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="items" type="{http://model.apm.sysman.oracle/types}layerItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer", propOrder = {
	"usage",
	"entity",
	"displayEntity",
	"items"
})
public class Layer {

	// All four elements are required by the schema, but the setters accept null without a check.
	@XmlElement(required = true)
	protected LayerUsage usage;
	@XmlElement(required = true)
	protected String entity;
	// Kept separate from entity, which is the value other requests refer to.
	@XmlElement(required = true)
	protected String displayEntity;
	// At least one item required by the schema; the list may still be empty in memory.
	@XmlElement(required = true)
	protected List<LayerItem> items;

	/**
	 * Gets the value of the usage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LayerUsage }
	 *     
	 */
	public LayerUsage getUsage() {
		return usage;
	}

	/**
	 * Sets the value of the usage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LayerUsage }
	 *     
	 */
	public void setUsage(LayerUsage value) {
		this.usage = value;
	}

	/**
	 * Gets the value of the entity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getEntity() {
		return entity;
	}

	/**
	 * Sets the value of the entity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setEntity(String value) {
		this.entity = value;
	}

	/**
	 * Gets the value of the displayEntity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDisplayEntity() {
		return displayEntity;
	}

	/**
	 * Sets the value of the displayEntity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDisplayEntity(String value) {
		this.displayEntity = value;
	}

	/**
	 * Gets the value of the items property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the items property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getItems().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LayerItem }
	 * 
	 * 
	 */
	public List<LayerItem> getItems() {
		// Created lazily so getItems never returns null.
		if (items == null) {
			items = new ArrayList<LayerItem>();
		}
		// Returns the live list; edits change what this layer marshals.
		return this.items;
	}

}
