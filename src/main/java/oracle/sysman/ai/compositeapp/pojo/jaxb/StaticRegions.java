package oracle.sysman.ai.compositeapp.pojo.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StaticRegions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StaticRegions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded">
 *         &lt;element ref="{}staticRegion"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StaticRegions", propOrder = {
    "staticRegion"
})
public class StaticRegions {

    // The schema repeats the sequence at least once, yet an unmarshalled object can still hold an
    // empty list.
    @XmlElement(required = true)
    protected List<StaticRegion> staticRegion;

    /**
     * Gets the value of the staticRegion property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the staticRegion property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStaticRegion().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StaticRegion }
     * 
     * 
     */
    public List<StaticRegion> getStaticRegion() {
        // The list is created on first access and never returned as null; edits to it change this
        // object.
        if (staticRegion == null) {
            staticRegion = new ArrayList<StaticRegion>();
        }
        return this.staticRegion;
    }

}
