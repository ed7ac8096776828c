package oracle.sysman.ai.compositeapp.pojo.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DynamicRegions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DynamicRegions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}dynamicRegion" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicRegions", propOrder = {
    "dynamicRegion"
})
public class DynamicRegions {

    // The schema requires at least one dynamicRegion, but the unmarshaller is not given a schema,
    // so an empty list is still possible.
    @XmlElement(required = true)
    protected List<DynamicRegion> dynamicRegion;

    /**
     * Gets the value of the dynamicRegion property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dynamicRegion property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDynamicRegion().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DynamicRegion }
     * 
     * 
     */
    public List<DynamicRegion> getDynamicRegion() {
        // The list is created lazily, so this getter never returns null, and adding items changes
        // this object directly.
        if (dynamicRegion == null) {
            dynamicRegion = new ArrayList<DynamicRegion>();
        }
        return this.dynamicRegion;
    }

}
