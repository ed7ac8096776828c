package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sort complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="sort">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="layer" type="{http://model.apm.sysman.oracle/types}layerUsage"/>
 *         &lt;element name="item" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dir" type="{http://model.apm.sysman.oracle/types}sortDirection"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sort", propOrder = {
	"layer",
	"item",
	"dir"
})
public class Sort {

	// All three elements are required by the schema; none is checked for null here.
	@XmlElement(required = true)
	protected LayerUsage layer;
	// Holds the item name as a plain string; nothing here checks it against the layer's items.
	@XmlElement(required = true)
	protected String item;
	// A null direction is accepted here even though the element is required.
	@XmlElement(required = true)
	protected SortDirection dir;

	/**
	 * Gets the value of the layer property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LayerUsage }
	 *     
	 */
	public LayerUsage getLayer() {
		return layer;
	}

	/**
	 * Sets the value of the layer property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LayerUsage }
	 *     
	 */
	public void setLayer(LayerUsage value) {
		this.layer = value;
	}

	/**
	 * Gets the value of the item property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getItem() {
		return item;
	}

	/**
	 * Sets the value of the item property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setItem(String value) {
		this.item = value;
	}

	/**
	 * Gets the value of the dir property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SortDirection }
	 *     
	 */
	public SortDirection getDir() {
		return dir;
	}

	/**
	 * Sets the value of the dir property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link SortDirection }
	 *     
	 */
	public void setDir(SortDirection value) {
		this.dir = value;
	}

}
