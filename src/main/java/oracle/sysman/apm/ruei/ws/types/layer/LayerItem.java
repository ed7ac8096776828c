package oracle.sysman.apm.ruei.ws.types.layer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.ruei.ws.types.common.NvPair;

/**
 * <p>Java class for layerItem complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="layerItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="type" type="{http://model.apm.sysman.oracle/types}layerType"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="items" type="{http://model.apm.sysman.oracle/types}layerItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="decimals" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="unit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="showType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="clickout" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="style" type="{http://model.apm.sysman.oracle/types}nvPair" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layerItem", propOrder = {
	"type",
	"name",
	"displayName",
	"items",
	"decimals",
	"unit",
	"showType",
	"_default",
	"clickout",
	"style"
})
public class LayerItem {

	// Items nest through the items list below, so a layer item can form a tree of any depth.
	@XmlElement(required = true)
	protected LayerType type;
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String displayName;
	// Optional child items of the same type; absent children leave this null until getItems is
	// called.
	protected List<LayerItem> items;
	// Required by the schema; BigInteger follows xsd:integer and no range is checked.
	@XmlElement(required = true)
	protected BigInteger decimals;
	@XmlElement(required = true)
	protected String unit;
	protected String showType;
	// Named with a leading underscore because default is a Java keyword; the XML element is still
	// default.
	@XmlElement(name = "default")
	protected Boolean _default;
	protected String clickout;
	// Optional name value pairs; an absent style element leaves this null.
	protected List<NvPair> style;

	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LayerType }
	 *     
	 */
	public LayerType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LayerType }
	 *     
	 */
	public void setType(LayerType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the displayName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the value of the displayName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDisplayName(String value) {
		this.displayName = value;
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
		// Lazily created; an item without children yields an empty list.
		if (items == null) {
			items = new ArrayList<LayerItem>();
		}
		return this.items;
	}

	/**
	 * Gets the value of the decimals property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getDecimals() {
		return decimals;
	}

	/**
	 * Sets the value of the decimals property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setDecimals(BigInteger value) {
		this.decimals = value;
	}

	/**
	 * Gets the value of the unit property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Sets the value of the unit property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUnit(String value) {
		this.unit = value;
	}

	/**
	 * Gets the value of the showType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getShowType() {
		return showType;
	}

	/**
	 * Sets the value of the showType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setShowType(String value) {
		this.showType = value;
	}

	/**
	 * Gets the value of the default property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isDefault() {
		// Returns null when the element was absent, so unboxing it directly can throw.
		return _default;
	}

	/**
	 * Sets the value of the default property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setDefault(Boolean value) {
		this._default = value;
	}

	/**
	 * Gets the value of the clickout property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClickout() {
		return clickout;
	}

	/**
	 * Sets the value of the clickout property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClickout(String value) {
		this.clickout = value;
	}

	/**
	 * Gets the value of the style property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the style property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getStyle().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link NvPair }
	 * 
	 * 
	 */
	public List<NvPair> getStyle() {
		// Created on first access; the live list is what gets marshalled.
		if (style == null) {
			style = new ArrayList<NvPair>();
		}
		return this.style;
	}

}
