package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for putApmItemsResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="putApmItemsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="apmGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "putApmItemsResponse", propOrder = {
    "apmGuids"
})
public class PutApmItemsResponse {

    // Required and unbounded, so a valid response holds at least one GUID.
    @XmlElement(required = true)
    protected List<String> apmGuids;

    /**
     * Gets the value of the apmGuids property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the apmGuids property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getApmGuids().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getApmGuids() {
        // Creating the list lazily lets callers fill it without a null check.
        if (apmGuids == null) {
            apmGuids = new ArrayList<String>();
        }
        // The live list is returned, so later changes are seen in the marshalled response.
        return this.apmGuids;
    }

}
