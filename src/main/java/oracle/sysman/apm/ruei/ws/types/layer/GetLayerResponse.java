package oracle.sysman.apm.ruei.ws.types.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getLayerResponse complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="getLayerResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="layers" type="{http://model.apm.sysman.oracle/types}layer" maxOccurs="unbounded"/>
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
@XmlType(name = "getLayerResponse", propOrder = {
	"layers"
})
public class GetLayerResponse {

	// At least one layer is required by the schema; nothing here enforces it.
	@XmlElement(required = true)
	protected List<Layer> layers;

	/**
	 * Gets the value of the layers property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the layers property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getLayers().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Layer }
	 * 
	 * 
	 */
	public List<Layer> getLayers() {
		// Created on first access so reading a response without layers gives an empty list.
		if (layers == null) {
			layers = new ArrayList<Layer>();
		}
		return this.layers;
	}

}
