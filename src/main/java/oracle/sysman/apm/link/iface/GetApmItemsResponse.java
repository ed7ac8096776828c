package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * <p>Java class for getApmItemsResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getApmItemsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="items" type="{http://apm.sysman.oracle/model/types}StructuredItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getApmItemsResponse", propOrder = {
    "items"
})
public class GetApmItemsResponse {

    // Required and unbounded, so a valid response carries at least one item; an empty list would
    // marshal without any items element.
    @XmlElement(required = true)
    protected List<StructuredItem> items;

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
     * {@link StructuredItem }
     *
     *
     */
    public List<StructuredItem> getItems() {
        // Lazy creation means the getter never returns null.
        if (items == null) {
            items = new ArrayList<StructuredItem>();
        }
        // Returns the live list, so additions become part of the response.
        return this.items;
    }

}
