package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteApmItemsForTarget complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="deleteApmItemsForTarget">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="isCascading" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteApmItemsForTarget", propOrder = {
    "emGuids",
    "isCascading"
})
public class DeleteApmItemsForTarget {

    // Required and unbounded, so a valid request names at least one GUID.
    @XmlElement(required = true)
    protected List<String> emGuids;
    // A primitive boolean defaults to false, so a request that never calls setIsCascading is sent
    // as non-cascading rather than omitted.
    protected boolean isCascading;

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
        // Lazy creation keeps the getter from ever returning null; an empty list writes no emGuids
        // elements, which breaks the one-or-more rule of the schema.
        if (emGuids == null) {
            emGuids = new ArrayList<String>();
        }
        return this.emGuids;
    }

    /**
     * Gets the value of the isCascading property.
     *
     */
    public boolean isIsCascading() {
        // JAXB names the getter isIsCascading because the field already starts with "is"; renaming
        // it would change the property binding.
        return isCascading;
    }

    /**
     * Sets the value of the isCascading property.
     *
     */
    public void setIsCascading(boolean value) {
        this.isCascading = value;
    }

}
