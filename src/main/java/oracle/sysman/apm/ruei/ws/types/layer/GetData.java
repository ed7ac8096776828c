package oracle.sysman.apm.ruei.ws.types.layer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getData complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="getData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="selects" type="{http://model.apm.sysman.oracle/types}layerSelection" maxOccurs="unbounded"/>
 *         &lt;element name="filters" type="{http://model.apm.sysman.oracle/types}filter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="sorts" type="{http://model.apm.sysman.oracle/types}sort" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="limit" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="offset" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/types")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getData", propOrder = {
	"emGuids",
	"periodFrom",
	"periodTo",
	"selects",
	"filters",
	"sorts",
	"limit",
	"offset"
})
public class GetData {

	// At least one GUID is required by the schema; the list may still be empty when marshalled.
	@XmlElement(required = true)
	protected List<String> emGuids;
	// Optional, and written as xsd:dateTime; null leaves the element out of the request.
	@XmlSchemaType(name = "dateTime")
	protected Date periodFrom;
	@XmlSchemaType(name = "dateTime")
	protected Date periodTo;
	// At least one selection is required by the schema; nothing here checks the list is non-empty.
	@XmlElement(required = true)
	protected List<LayerSelection> selects;
	// Optional; no filters or sorts simply means these lists stay empty or null.
	protected List<Filter> filters;
	protected List<Sort> sorts;
	// BigInteger follows xsd:integer, so no range is enforced here; null omits the element.
	protected BigInteger limit;
	// Optional like limit; any value, negative included, is passed through unchecked.
	protected BigInteger offset;

	/**
	 * Gets the value of the emGuids property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the emGuids property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getEmGuids().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getEmGuids() {
		// Lazily created so callers can add GUIDs without a null check.
		if (emGuids == null) {
			emGuids = new ArrayList<String>();
		}
		return this.emGuids;
	}

	/**
	 * Gets the value of the periodFrom property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Date }
	 *     
	 */
	public Date getPeriodFrom() {
		return periodFrom;
	}

	/**
	 * Sets the value of the periodFrom property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Date }
	 *     
	 */
	public void setPeriodFrom(Date value) {
		// Stores the given Date reference as is; later changes to that Date show up here.
		this.periodFrom = value;
	}

	/**
	 * Gets the value of the periodTo property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Date }
	 *     
	 */
	public Date getPeriodTo() {
		return periodTo;
	}

	/**
	 * Sets the value of the periodTo property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Date }
	 *     
	 */
	public void setPeriodTo(Date value) {
		// No ordering against periodFrom is checked; a period ending before it starts is accepted.
		this.periodTo = value;
	}

	/**
	 * Gets the value of the selects property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the selects property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSelects().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LayerSelection }
	 * 
	 * 
	 */
	public List<LayerSelection> getSelects() {
		// Created on first access; the live list is what marshalling sends.
		if (selects == null) {
			selects = new ArrayList<LayerSelection>();
		}
		return this.selects;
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
	 * {@link Filter }
	 * 
	 * 
	 */
	public List<Filter> getFilters() {
		// Returns an empty list rather than null when no filters were given.
		if (filters == null) {
			filters = new ArrayList<Filter>();
		}
		return this.filters;
	}

	/**
	 * Gets the value of the sorts property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the sorts property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSorts().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Sort }
	 * 
	 * 
	 */
	public List<Sort> getSorts() {
		// Sort order in the request follows the order of this list.
		if (sorts == null) {
			sorts = new ArrayList<Sort>();
		}
		return this.sorts;
	}

	/**
	 * Gets the value of the limit property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getLimit() {
		return limit;
	}

	/**
	 * Sets the value of the limit property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setLimit(BigInteger value) {
		this.limit = value;
	}

	/**
	 * Gets the value of the offset property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset() {
		return offset;
	}

	/**
	 * Sets the value of the offset property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset(BigInteger value) {
		this.offset = value;
	}

}
