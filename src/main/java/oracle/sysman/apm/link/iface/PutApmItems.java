package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.model.types.TargetReference;

/**
 * <p>Java class for putApmItems complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="putApmItems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="items" type="{http://apm.sysman.oracle/model/types}StructuredItem" maxOccurs="unbounded"/>
 *         &lt;element name="target" type="{http://apm.sysman.oracle/model/types}TargetType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "putApmItems", propOrder = {
    "items",
    "target"
})
public class PutApmItems {

    // Required and unbounded, so a valid request sends at least one StructuredItem.
    @XmlElement(required = true)
    protected List<StructuredItem> items;
    // Optional in the schema with minOccurs 0, so null is valid here and the element is simply
    // left out.
    protected TargetReference target;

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
        // Lazy creation keeps the getter from ever returning null.
        if (items == null) {
            items = new ArrayList<StructuredItem>();
        }
        // Returns the live list; items added to it are marshalled in the request.
        return this.items;
    }

    /**
     * Gets the value of the target property.
     *
     * @return
     *     possible object is
     *     {@link TargetReference }
     *
     */
    public TargetReference getTarget() {
        // May be null, since the target element is optional.
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value
     *     allowed object is
     *     {@link TargetReference }
     *
     */
    public void setTarget(TargetReference value) {
        // Passing null clears the target, so it is not marshalled at all.
        this.target = value;
    }

}
