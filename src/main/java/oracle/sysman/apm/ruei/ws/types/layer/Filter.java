package oracle.sysman.apm.ruei.ws.types.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;

/**
 * <p>Java class for filter complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="filter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="layer" type="{http://model.apm.sysman.oracle/types}layerUsage"/>
 *         &lt;element name="filters" type="{http://apm.sysman.oracle/model/types}columnFilter" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter", propOrder = {
	"layer",
	"filters"
})
public class Filter {

	// Required by the schema, yet the setter accepts null and nothing here checks it before
	// marshalling.
	@XmlElement(required = true)
	protected LayerUsage layer;
	// Schema demands at least one column filter; the list itself may still be empty.
	@XmlElement(required = true)
	protected List<ColumnFilter> filters;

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
	 * Gets the value of the filters property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the filters property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getFilters().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ColumnFilter }
	 * 
	 * 
	 */
	public List<ColumnFilter> getFilters() {
		// Lazily created so getFilters never returns null, even when the element was absent.
		if (filters == null) {
			filters = new ArrayList<ColumnFilter>();
		}
		// The returned list is the field itself, so adds made by the caller become part of this
		// filter.
		return this.filters;
	}

}
