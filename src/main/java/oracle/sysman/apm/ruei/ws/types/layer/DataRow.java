package oracle.sysman.apm.ruei.ws.types.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataRow complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="dataRow">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="columns" type="{http://model.apm.sysman.oracle/types}dataColumn" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataRow", propOrder = {
	"columns"
})
public class DataRow {

	// The schema requires at least one column, but nothing here enforces it; an empty list still
	// marshals, just as zero column elements.
	@XmlElement(required = true)
	protected List<DataColumn> columns;

	/**
	 * Gets the value of the columns property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the columns property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getColumns().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DataColumn }
	 * 
	 * 
	 */
	public List<DataColumn> getColumns() {
		// Created on first access, so callers never see null even when no columns were
		// unmarshalled.
		if (columns == null) {
			columns = new ArrayList<DataColumn>();
		}
		// Returns the live list owned by this row; changes made through it are what gets
		// marshalled.
		return this.columns;
	}

}
